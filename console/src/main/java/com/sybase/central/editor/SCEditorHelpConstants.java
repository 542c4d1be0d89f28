package com.sybase.central.editor;

/**
*
* Constants which are relevant for the use of the SQL Central editor
* interface.
*
*/
interface SCEditorHelpConstants {
    //
    // Public Static Constants.
    //
    String SCEDITOR_HELP_FILE                       = "sqlanywhere_";

    /**
     * Help topic identifiers; the value of each equals its name.
     */
    String HELP_SCEDITOR_FORMAT_CUSTOMIZATION       = "HELP_SCEDITOR_FORMAT_CUSTOMIZATION";

    String HELP_SCEDITOR_PRINT_CUSTOMIZATION        = "HELP_SCEDITOR_PRINT_CUSTOMIZATION";

    String HELP_SCEDITOR_TAB_CUSTOMIZATION          = "HELP_SCEDITOR_TAB_CUSTOMIZATION";
}
