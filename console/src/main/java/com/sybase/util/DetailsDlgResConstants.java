package com.sybase.util;

/**
 *  The resource bundle constant keys.
 *
 */
interface DetailsDlgResConstants {

    /** The OK button */
    static final String OK_BTN = "OK_BTN";

    /** The help button */
    static final String HELP_BTN = "HELP_BTN";

    /** The Copy to Clipboard button */
    static final String COPY_TO_CLIPBOARD_BTN = "COPY_TO_CLIPBOARD_BTN";
    /** The Show Details button */
    static final String SHOW_DETAILS_BTN = "SHOW_DETAILS_BTN";
    /** The Hide Details button */
    static final String HIDE_DETAILS_BTN = "HIDE_DETAILS_BTN";

}
