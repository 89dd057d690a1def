/*
 * Stand-in for the maker's protection runtime (com.yysec.shell): the checked exception that a
 * method body not restored by the runtime throws.
 */
package com.yysec.shell;

public class StartException extends Exception {

    public StartException(String message) {
        super(message);
    }
}
