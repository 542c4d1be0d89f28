/*
 * Supplies the editor's display strings as a ListResourceBundle: one static table pairs each
 * lookup key with the text shown for it, and getContents hands that table to the base class, which
 * indexes it on first lookup. Keys are plain strings, often the English text itself and sometimes
 * an identifier such as saveTip or FILE_MODIFIED, so callers depend on the exact key spelling
 * while values can change freely. Values carry their own markup, such as an ampersand before one
 * letter, HTML underline tags, or a {0} placeholder in MessageFormat syntax, and the code that
 * reads them has to interpret it. For example, the key "Do you want to save changes to " has a
 * trailing space and no placeholder, but its value ends in "{0}?".
 */
package com.sybase.central.editor;

import java.util.ListResourceBundle;

/**
 * Resource bundle for all the text used in the Sybase Central Editor.
 */
public class SCEditorResourceBundle extends ListResourceBundle {

    /**
     * ListResourceBundle calls this when it first needs to build its lookup table. It reads index
     * 0 of each row as the String key and index 1 as the value, and it throws NullPointerException
     * if either one is null.
     */
    @Override
    public Object[][] getContents() {
        // Hands back the shared static array itself, not a copy, so every instance reads the same
        // rows. The base class copies the pairs into its own map, so changing an array slot after
        // an instance has been queried does not change what that instance returns.
        return contents;
    }

    /**
     * The indentation that groups menu entries is only visual: all keys share one flat namespace,
     * and a repeated key would replace the earlier row's value in the base class's map. Different
     * keys can share the same text, as CancelFind and Cancel both give "Cancel". One label can
     * also have a platform row, as Customize... gives "&Options..." while Customize..._Mac gives
     * "Preferences...". FormatCodeSample joins its lines with \n and ends with a quote that is
     * never closed, so the sample shows an open string next to closed strings, a comment and a
     * number.
     */
    static final Object[][] contents = {
        // status display
        {"Page: ", "Page: "},
        {" Column: ", " Column: "},
        {"Line: ", "Line: "},
        {"READ ONLY", "Read Only"},

        // generic window titles
        {"Find in Files 1", "Find in Files 1"},
        {"Find in Files 2", "Find in Files 2"},
        {"Results", "Results"},

        // menu items
        {"File", "&File"},
            {"New...", "&New..."},
                {"newTip", "New"},
                {"Create a new document", "Create a new document"},
            {"Open...", "&Open..."},
                {"openTip", "Open"},
                {"Open an existing document", "Open an existing document"},
            {"Close", "&Close"},
                {"closeTip", "Close"},
                {"Close document", "Close document"},
            {"Save", "&Save"},
                {"saveTip", "Save"},
                {"saveTitle", "Save"},
                {"Saves the document", "Saves the document"},
            {"Save File As...", "Save File &As..."},
                {"saveFileAsTip", "Save file as"},
                {"saveFileAsTitle", "Save As"},
                {"Saves the document with a new name", "Saves the document with a new name"},
            {"Save All", "Save A&ll"},
                {"saveAllTip", "Save all"},
                {"Save all documents", "Save all documents"},
            {"Recent Files", "Recent Files"},
                {"Empty", "Empty"},
            {"Print...", "&Print..."},
                {"printTip", "Print"},
                {"Print this document", "Print this document"},
            {"Exit", "E&xit"},
                {"exitTip", "Exit"},
                {"Quit this editor session", "Quit this editor session"},
        {"Edit", "&Edit"},
            {"Undo", "&Undo"},
                {"undoTip", "Undo"},
                {"Undo last change", "Undo last change"},
            {"Redo", "&Redo"},
                {"redoTip", "Redo"},
                {"Redo last change", "Redo last change"},
            {"Cut", "Cu&t"},
                {"cutTip", "Cut"},
                {"Cut selected text", "Cut selected text"},
            {"Copy", "&Copy"},
                {"copyTip", "Copy"},
                {"Copy selected text to clipboard", "Copy selected text to clipboard"},
            {"Paste", "&Paste"},
                {"pasteTip", "Paste"},
                {"Paste clipboard contents to selected area", "Paste clipboard contents to selected area"},
            {"Delete", "&Delete"},
                {"deleteTip", "Delete"},
                {"Delete selected text", "Delete selected text"},
            {"SelectAll", "Select &All"},
                {"selectAllTip", "Select all"},
                {"Select the entire document", "Select the entire document"},
            {"GoToMenu", "&Go To..."},
                {"goToMenuTip", "Go to specified line"},
                {"Go to specified line", "Go to specified line"},
        {"Advanced", "Ad&vanced"},
            {"IndentLeftMenu", "&Decrease Line Indent"},
                {"IndentLeftMenuTip", "Shift the selected lines left"},
                {"IndentLeftMenuLongDesc", "Shift the selected lines left"},
            {"IndentRightMenu", "&Increase Line Indent"},
                {"IndentRightMenuTip", "Shift the selected lines right"},
                {"IndentRightMenuLongDesc", "Shift the selected lines right"},
            {"AddRemoveDoubleDashCommentMenu", "Add/Remove Double &Hyphen Comments"},
                {"AddRemoveDoubleDashCommentMenuTip", "Add or remove double hyphen comments"},
                {"AddRemoveDoubleDashCommentMenuLongDesc", "Add or remove double hyphen comments"},
            {"AddRemoveDoubleSlashCommentMenu", "Add/Remove Double &Slash Comments"},
                {"AddRemoveDoubleSlashCommentMenuTip", "Add or remove double slash comments"},
                {"AddRemoveDoubleSlashCommentMenuLongDesc", "Add or remove double slash comments"},
        {"Search", "&Search"},
            {"Find/Replace...", "&Find/Replace..."},
                {"findReplaceTip", "Find/replace"},
                {"Find/replace text in document", "Find/replace text in document"},
            {"Find Next", "Find Ne&xt"},
                {"findNextTip", "Find next"},
                {"Finds next occurrence of specified text", "Finds next occurrence of specified text"},
            {"Find In Files", "Find &In Files"},
                {"findInFilesTip", "Find in files"},
                {"Searches for text in files", "Searches for text in files"},
        {"Tools", "&Tools"},
            {"Customize...", "&Options..."},
                {"customizeTip", "Options"},
                {"Customize..._Mac", "Preferences..."},
                {"customizeTip_Mac", "Preferences"},
                {"Customize the editors settings", "Customize the editor's settings"},
        {"Window", "&Window"},
            {"CloseWindow", "Cl&ose"},
                {"closeWindowTip", "Close window"},
                {"Closes the window", "Closes the window"},
            {"Close All", "Close A&ll"},
                {"closeAllWindowsTip", "Close all"},
                {"Closes all open windows", "Closes all open windows"},
            {"Next", "Ne&xt"},
                {"nextWindowTip", "Next"},
                {"Activates the next window", "Activates the next window"},
            {"Previous", "Pre&vious"},
                {"previousWindowTip", "Previous"},
                {"Activates the previous window", "Activates the previous window"},
            {"Cascade", "&Cascade"},
                {"cascadeWindowsTip", "Cascade"},
                {"Arranges the windows as overlapping tiles", "Arranges the windows as overlapping tiles"},
            {"Tile Horizontally", "Tile &Horizontally"},
                {"tileWindowsHorizontallyTip", "Tile horizontally"},
                {"Arranges the windows as horizontal, nonoverlapping tiles", "Arranges the windows as horizontal, nonoverlapping tiles"},
            {"Tile Vertically", "Tile &Vertically"},
                {"tileWindowsVerticallyTip", "Tile vertically"},
                {"Arranges the windows as vertical, nonoverlapping tiles", "Arranges the windows as vertical, nonoverlapping tiles"},
            {"Windows", "&Windows"},
                {"windowsTip", "Windows"},
                {"Manages the currently open windows", "Manages the currently open windows"},
                {"List windows", "List windows"},
        {"Help", "&Help"},
            {"About", "&About"},
                {"aboutTip", "About"},

        {"Open", "Open"},

        // find/replace dialog
        {"Find/Replace", "Find/Replace"},
        {"Find:", "F&ind:"},
        {"Replace:", "R&eplace:"},
        {"Search Direction", "Search Direction"},
            {"Up", "&Up"},
                {"UpTip", "Search backwards in the document from the current cursor position"},
            {"Down", "&Down"},
                {"DownTip", "Search forwards in the document from the current cursor position"},
        {"Match Case", "&Match Case"},
            {"matchCaseTip", "Find only text strings that exactly match the case of the search string"},
        {"Whole Word", "&Whole Word"},
            {"wholeWordTip", "Only find text that matches search string and is preceded and followed by a blank, punctuation, or the start or end of a line"},
        {"Look In Selection", "Look In &Selection"},
            {"lookInSelectionTip", "Limit search area to selected text"},
        {"Find", "&Find"},
            {"findTip", "Start the search"},
            {"findComponent", "The text to search for"},
        {"CancelFind", "Cancel"},
            {"cancelTip", "Cancel the current operation and close the dialog"},
        {"Replace", "&Replace"},
            {"replaceTip", "Replace the found text with the text in the replace field"},
        {"Replace All", "Replace &All"},
            {"replaceAllTip", "Replace all occurence of the search text with text in the replace field, without asking confirmation for each replace"},
            {"replaceComponent", "The text to replace"},

        // find-messages
        {"The search text was not found.  Do you wish to continue searching from the beginning?", "The search text was not found.  Do you wish to continue searching from the beginning?"},
        {"The search text was not found.  Do you wish to continue searching from the end?", "The search text was not found.  Do you wish to continue searching from the end?"},
        {"Finished searching.", "Finished searching."},

        // customizer
        {"customizationGroupTitle", "Editor"},
        {"Editor", "Editor"},
        {"verticalScrollBar", "&Vertical scroll bar"},
            {"verticalScrollBarTip", "Show the editor's vertical scroll bar"},
        {"horizontalScrollBar", "&Horizontal scroll bar"},
            {"horizontalScrollBarTip", "Show the editor's horizontal scroll bar"},
        {"dragAndDrop", "&Drag-and-drop text editing"},
            {"dragAndDropTip", "Enable drag-and-drop text editing"},

        // Automatic Indentation
        {"AutoIndentPrompt", "Select how you would like your code to be automatically indented as you type. Choose none to disable automatic indentation."},
        {"Automatic Indentation", "Automatic Indentation"},
        {"Columns between indent stops:", "Columns between &indent stops:"},
        {"Columns between tab stops:", "Columns between &tab stops:"},
        {"EntireBlocksText", "Indent <u>&e</u>ntire blocks"},
        {"WithinBlocksText", "Indent <u>&w</u>ithin blocks"},

        // Tab Policy
        {"InsertTabs", "Ta&bs if the indent stop is also a tab stop; spaces otherwise"},
        {"None", "&None"},
        {"Spaces only", "&Spaces only"},
        {"Tabs", "Tabs"},

        // Tab settings
        {"Tab and Indent Stops", "Tab and Indent Stops"},
        {"Tab/Indent Stops Label", "Use these options to set the location of tab and indent stops. Pressing the tab key advances to the next indent stop. A tab character advances to the next tab stop."},
        {"Tab Policy", "Tab Policy"},
        {"TabPolicyPrompt", "Select what you would like to insert when you press the tab key."},

        // Customizer for formatting
        {"Format", "Format"},
            {"Text Selection", "Text Selection"},
                {"Text", "Text"},
                {"Keywords", "Keywords"},
                {"Comment", "Comment"},
                {"Number", "Number"},
                {"String", "String"},
                {"Open String", "Open String"},
                {"Operators", "Operators"},
                {"Punctuation", "Punctuation"},
                {"Break Point Margin", "Break Point Margin"},
            {"Foreground", "&Foreground:"},
                {"Foreground Title", "Foreground"},
            {"Background", "&Background:"},
                {"Background Title", "Background"},
            {"Font", "F&ont:"},
            {"Style", "&Style:"},
                {"Plain", "Plain"},
                {"Italic", "Italic"},
                {"Bold", "Bold"},
                {"Italic+Bold", "Italic+Bold"},
            {"Font size", "Fo&nt size:"},
            {"Caret color", "&Caret color:"},
                {"Caret Color Title", "Caret color"},
            {"HighlightSample", "Sample"},
            {"Reset All", "&Reset All"},
                {"ResetAllTip", "Reset all values back to the default"},
            {"AaBbCcXxYyZz", "AaBbCcXxYyZz"},
            {"FormatCodeSample",
"// This is a comment\n" +
"CREATE PROCEDURE sp_myproc()\n" +
"BEGIN\n" +
"    INSERT INTO t1\n" +
"    VALUES( 5467, 'a string' );\n" +
"END\n" +
"\n" +
"SELECT *\n" +
"FROM t1\n" +
"WHERE text = 'open string"},
        {"Sample text", "Sample text"},
        {"Language Element", "&Language element:"},

        // Printing options
        {"Print", "Print"},
            {"PrintHeader", "&Header:"},
            {"PrintFooter", "&Footer:"},
            {"PrintFontSize", "Fo&nt size:"},
            {"PrintFilename", "File Name"},
            {"PrintFileDate", "File Date"},
            {"PrintFileTime", "File Time"},
            {"PrintPageNumber", "Page Number"},
            {"PrintPageCount", "Page Count"},
            {"PrintCurrentTime", "Current Time"},
            {"PrintCurrentDate", "Current Date"},
            {"PrintLeftAlign", "Left Align"},
            {"PrintCenter", "Center"},
            {"PrintRightAlign", "Right Align"},
            {"PrintHeaderTip", "Click to display a list of items you can include in the header and a list of alignment options.  Select an item to insert it's corresponding code.  The default alignment is center."},
            {"PrintFooterTip", "Click to display a list of items you can include in the footer and a list of alignment options.  Select an item to insert it's corresponding code.  The default alignment is center."},
        {"Custom", "Custom"},

        // Color Names
        {"Black", "Black"},
        {"Blue", "Blue"},
        {"Cyan", "Cyan"},
        {"DarkGray", "DarkGray"},
        {"Gray", "Gray"},
        {"Green", "Green"},
        {"LightGray", "LightGray"},
        {"Magenta", "Magenta"},
        {"Orange", "Orange"},
        {"Pink", "Pink"},
        {"Red", "Red"},
        {"White", "White"},
        {"Yellow", "Yellow"},

        // About
        {"About Sybase Central Editor", "About Sybase Central Editor"},
        {"Sybase Central Editor", "Sybase Central Editor"},

        // Go to dialog
        {"Go To", "Go To"},
        {"Go to line:", "Go to line:"},

        // Breakpoints
        {"EnableBreakPoint", "&Enable Breakpoint"},
        {"DisableBreakPoint", "&Disable Breakpoint"},
        {"InsertBreakPoint", "&Insert Breakpoint"},
        {"RemoveBreakPoint", "&Remove Breakpoint"},
        {"EditBreakPoint", "Edit &Breakpoint"},

        // File Errors
        {"Canceled by user", "Canceled by user"},
        {"Do you want to save changes to ", "Do you want to save changes to {0}?"},
        {"Error", "Error"},
        {"Failed to write to \"", "Failed to write to \""},
        {"Failed to open \"", "Failed to open \""},
        {"File Read Error", "File Read Error"},
        {"FILE_MODIFIED", "The file has been modified"},
        {"FILE_MODIFIED_LONG", "\n\nThis file has been modified outside of the editor.\n" +
                "Do you want to reload it and lose the changes made in the editor?"},
        {"FILE_PRINTING_TITLE", "File still printing"},
        {"FILE_PRINTING", "Would you like to wait until the print job is complete?"},

        // Customizer
        {"CUSTOMIZER_PROPERTY_ERROR", "Unable to write to the file:\n{0}\n\nProperty" + " changes will not be saved."},
        {"CUSTOMIZER_PROPERTY_ERROR_TITLE", "Error Saving Properties"},

        // Out Of Memory
        {"OUT_OF_MEMORY_TITLE", "Out Of Memory"},
        {"OUT_OF_MEMORY_ON_LOAD", "The process has run out of memory loading the file.  The contents of the editor " +
              "will be cleared."},

        // Standard Ok/Cancel Buttons
        {"OK", "  OK  "},
        {"Cancel", "Cancel"},
            {"OKdescription", "Processes your input and does any default action, such as closing the dialog"},
        {"Yes", "Yes"},
        {"No", "No"},

        // accessible
        {"EditorAccessibleName", "Editor"},

        {"?", "?"}
    };
}
