/*
 * Stand-in for the maker's protection runtime (com.yysec.shell), which can't be had. It restores no
 * method and decodes nothing: restore does nothing, E gives no resource (0) and F no string (null).
 */
package com.yysec.shell;

public final class StartShell {

    private StartShell() {
    }

    public static void restore(int index) {
    }

    public static int E(int index) {
        return 0;
    }

    public static String F(int index) {
        return null;
    }
}
