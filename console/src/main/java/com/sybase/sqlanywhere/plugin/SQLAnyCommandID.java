/*
 * Integer command identifiers: two base values, 3000 and 4000, plus service and data-row commands
 * numbered just above 3000, with service actions in the 3010s and row actions in the 3020s.
 */
package com.sybase.sqlanywhere.plugin;

public class SQLAnyCommandID {
    public static final int SALIB_CMD = 3000;

    public static final int PLUGIN_CMD = 4000;

    public static final int NEW_SERVICE = 3001;

    public static final int SERVICE_START = 3011;

    public static final int SERVICE_STOP = 3012;

    public static final int SERVICE_PAUSE = 3013;

    public static final int SERVICE_CONTINUE = 3014;

    public static final int DATA_ADD_ROW = 3021;

    public static final int DATA_EDIT_ROW = 3022;

    public static final int DATA_DELETE_ROW = 3023;

    public static final int DATA_UPDATE_ROW = 3024;

    public static final int DATA_CANCEL_ROW = 3025;
}
