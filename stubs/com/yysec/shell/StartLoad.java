/*
 * Stand-in for the maker's protection runtime (com.yysec.shell): loading it does nothing.
 */
package com.yysec.shell;

import android.content.Context;

public final class StartLoad {

    private StartLoad() {
    }

    public static void load(Context context) {
    }
}
