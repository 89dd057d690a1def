package huya.com.screenmaster.persistence.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A hot search word kept in the table hot_search_word, so the search screen can show the words
 * without asking the server again. Sorted by orderId, the word's place in the server's list.
 */
@DatabaseTable(tableName = "hot_search_word")
public class HotSearchWord implements Comparable<HotSearchWord> {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String name;

    @DatabaseField
    private int orderId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    @Override
    public int compareTo(HotSearchWord other) {
        return orderId < other.orderId ? -1 : (orderId == other.orderId ? 0 : 1);
    }
}
