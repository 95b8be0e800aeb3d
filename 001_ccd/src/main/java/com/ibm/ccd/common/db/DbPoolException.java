/*
 * Checked exception with an optional message. DbConnectionBroker throws it when driver setup
 * fails, when the minimum connections cannot be opened at startup, or when close leaves
 * connections active.
 */
package com.ibm.ccd.common.db;

public class DbPoolException extends Exception {
    public static final String copyright = "Licensed Material - Property of Example Systems , 5724-I68. Copyright Example Systems 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Systems.";

    public DbPoolException() {
        super();
    }

    public DbPoolException(String s) {
        super(s);
    }
}
