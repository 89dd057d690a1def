package huya.com.screenmaster.util;

import java.io.Serializable;

/**
 * A grid position handed to the online preview in its extras: column x and row y, counted from 1
 * for grid items; (0, 0) stands for the splash. Its text form is the "location" of the reports.
 */
public class Point implements Serializable {

    private static final long serialVersionUID = 1L;

    public final int x;

    public final int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return x + "," + y;
    }
}
