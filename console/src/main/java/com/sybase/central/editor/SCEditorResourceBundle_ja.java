/*
 * Supplies the Japanese-locale strings for the editor's user interface as a ListResourceBundle:
 * menu labels, tooltips, find/replace dialog text, customization panel labels, print header and
 * footer options, color names and message-box text. Callers do not read the table directly;
 * ResourceBundle.getBundle picks this class by its _ja suffix when the requested locale is
 * Japanese, and getString then looks a key up among the pairs returned by getContents. Most keys
 * are the English display text itself, while others are identifiers such as those ending in Tip
 * for tooltips or _Mac for alternate labels. A key must therefore match the caller's string
 * exactly, including trailing spaces and punctuation. Keys absent here fall through to the parent
 * bundle, if the base name has one.
 */
package com.sybase.central.editor;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means getContents is the only member this class has to supply; the
 * superclass provides key lookup, the key set and the fallback to a parent bundle. The class is
 * public and declares no constructor, so it has the implicit public no-argument constructor that
 * ResourceBundle.getBundle needs in order to create it reflectively.
 */
public class SCEditorResourceBundle_ja extends ListResourceBundle
{
    /**
     * Returns the same static array on every call rather than a fresh one, so a caller that wrote
     * into a row would change what any later reader of the array sees. ListResourceBundle reads
     * these pairs when the first lookup is made. Each row must be exactly a String key followed by
     * its value, and a null key or value makes that loading throw NullPointerException.
     */
    public Object[][] getContents()
    { 
        // The table is static and the class holds no per-instance state, so every instance of this
        // bundle returns the identical array.
        return SCEditorResourceBundle_ja.contents; 
    }
    
    /**
     * Each row pairs a lookup key with a Japanese value written as Unicode escapes, which keeps
     * the source pure ASCII whatever encoding the compiler assumes. Keys must be unique. Mnemonic
     * markers such as an ampersand before a letter live inside the value text itself. Values
     * containing {0} use java.text.MessageFormat placeholder syntax. The save-changes value puts
     * {0} at its start, so a file name has to be passed as a format argument; appending it to the
     * end would not fill that slot. The two failure prefixes repeat their keys unchanged, the OK
     * value is padded with two spaces on each side, and FormatCodeSample joins its lines with \n.
     */
    static final Object[][] contents = 
    {
        // Page
        {"Page: ", "\u30da\u30fc\u30b8 : "},
        // Column
        {" Column: ", "\u30ab\u30e9\u30e0 : "},
        // Line
        {"Line: ", "\u884c : "},
        // Read Only
        {"READ ONLY", "\u8aad\u307f\u8fbc\u307f\u5c02\u7528"},
        // Find in files 1
        {"Find in Files 1", "\u30d5\u30a1\u30a4\u30eb\u304b\u3089\u691c\u7d22 1"},
        // Find in files 2
        {"Find in Files 2", "\u30d5\u30a1\u30a4\u30eb\u304b\u3089\u691c\u7d22 2"},
        // Find results
        {"Results", "\u7d50\u679c"},
        
        // File menu
        {"File", "\u30d5\u30a1\u30a4\u30eb(&F)"},
        // New
        {"New...", "\u65b0\u898f(&N)..."},
        {"newTip", "\u65b0\u898f"},
        {"Create a new document", "\u65b0\u3057\u3044\u30c9\u30ad\u30e5\u30e1\u30f3\u30c8\u3092\u4f5c\u6210\u3057\u307e\u3059"},
        // Open
        {"Open...", "\u958b\u304f(&O)..."},
        {"openTip", "\u958b\u304f"},
        {"Open an existing document", "\u65e2\u5b58\u306e\u30c9\u30ad\u30e5\u30e1\u30f3\u30c8\u3092\u958b\u304d\u307e\u3059"},
        // Close
        {"Close", "\u9589\u3058\u308b(&C)"},
        {"closeTip", "\u9589\u3058\u308b"},
        {"Close document", "\u30c9\u30ad\u30e5\u30e1\u30f3\u30c8\u3092\u9589\u3058\u307e\u3059"},
        // Save
        {"Save", "\u4fdd\u5b58(&S)"},
        {"saveTip", "\u4fdd\u5b58"},
        {"saveTitle", "\u4fdd\u5b58"},
        {"Saves the document", "\u30c9\u30ad\u30e5\u30e1\u30f3\u30c8\u3092\u4fdd\u5b58\u3057\u307e\u3059"},
        // Save As
        {"Save File As...", "\u540d\u524d\u3092\u4ed8\u3051\u3066\u4fdd\u5b58(&A)..."},
        {"saveFileAsTip", "\u540d\u524d\u3092\u4ed8\u3051\u3066\u4fdd\u5b58"},
        {"saveFileAsTitle", "\u540d\u524d\u3092\u4ed8\u3051\u3066\u4fdd\u5b58"},
        {"Saves the document with a new name", "\u30c9\u30ad\u30e5\u30e1\u30f3\u30c8\u306b\u65b0\u3057\u3044\u540d\u524d\u3092\u4ed8\u3051\u3066\u4fdd\u5b58\u3057\u307e\u3059"},
        // Save All
        {"Save All", "\u3059\u3079\u3066\u4fdd\u5b58(&L)"},
        {"saveAllTip", "\u3059\u3079\u3066\u4fdd\u5b58"},
        {"Save all documents", "\u3059\u3079\u3066\u306e\u30c9\u30ad\u30e5\u30e1\u30f3\u30c8\u3092\u4fdd\u5b58\u3057\u307e\u3059"},
        // Recent files
        {"Recent Files", "\u6700\u8fd1\u4f7f\u3063\u305f\u30d5\u30a1\u30a4\u30eb"},
        {"Empty", "\u306a\u3057"},
        // Print
        {"Print...", "\u5370\u5237(&P)..."},
        {"printTip", "\u5370\u5237"},
        {"Print this document", "\u3053\u306e\u30c9\u30ad\u30e5\u30e1\u30f3\u30c8\u3092\u5370\u5237\u3057\u307e\u3059"},
        // Exit
        {"Exit", "\u7d42\u4e86(&X)"},
        {"exitTip", "\u7d42\u4e86"},
        {"Quit this editor session", "\u30a8\u30c7\u30a3\u30bf\u30bb\u30c3\u30b7\u30e7\u30f3\u3092\u7d42\u4e86\u3057\u307e\u3059"},
        
        // Edit menu
        {"Edit", "\u7de8\u96c6(&E)"},
        // Undo
        {"Undo", "\u5143\u306b\u623b\u3059(&U)"},
        {"undoTip", "\u5143\u306b\u623b\u3059"},
        {"Undo last change", "\u6700\u5f8c\u306e\u5909\u66f4\u3092\u5143\u306b\u623b\u3057\u307e\u3059"},
        // Redo
        {"Redo", "\u3084\u308a\u76f4\u3057(&R)"},
        {"redoTip", "\u3084\u308a\u76f4\u3057"},
        {"Redo last change", "\u6700\u5f8c\u306e\u5909\u66f4\u3092\u3084\u308a\u76f4\u3057\u307e\u3059"},
        // Cut
        {"Cut", "\u5207\u308a\u53d6\u308a(&T)"},
        {"cutTip", "\u5207\u308a\u53d6\u308a"},
        {"Cut selected text", "\u9078\u629e\u3057\u305f\u30c6\u30ad\u30b9\u30c8\u3092\u5207\u308a\u53d6\u308a\u307e\u3059"},
        // Copy
        {"Copy", "\u30b3\u30d4\u30fc(&C)"},
        {"copyTip", "\u30b3\u30d4\u30fc"},
        {"Copy selected text to clipboard", "\u9078\u629e\u3057\u305f\u30c6\u30ad\u30b9\u30c8\u3092\u30af\u30ea\u30c3\u30d7\u30dc\u30fc\u30c9\u306b\u30b3\u30d4\u30fc\u3057\u307e\u3059"},
        // Paste
        {"Paste", "\u8cbc\u308a\u4ed8\u3051(&P)"},
        {"pasteTip", "\u8cbc\u308a\u4ed8\u3051"},
        {"Paste clipboard contents to selected area", "\u30af\u30ea\u30c3\u30d7\u30dc\u30fc\u30c9\u306e\u5185\u5bb9\u3092\u9078\u629e\u7bc4\u56f2\u306b\u8cbc\u308a\u4ed8\u3051\u307e\u3059"},
        // Delete
        {"Delete", "\u524a\u9664(&D)"},
        {"deleteTip", "\u524a\u9664"},
        {"Delete selected text", "\u9078\u629e\u3057\u305f\u30c6\u30ad\u30b9\u30c8\u3092\u524a\u9664\u3057\u307e\u3059"},
        // Select All
        {"SelectAll", "\u3059\u3079\u3066\u9078\u629e(&A)"},
        {"selectAllTip", "\u3059\u3079\u3066\u9078\u629e"},
        {"Select the entire document", "\u30c9\u30ad\u30e5\u30e1\u30f3\u30c8\u5168\u4f53\u3092\u9078\u629e\u3057\u307e\u3059"},
        // Go To        
        {"GoToMenu", "\u79fb\u52d5(&G)..."},
        {"goToMenuTip", "\u6307\u5b9a\u884c\u307e\u3067\u79fb\u52d5"},
        {"Go to specified line", "\u6307\u5b9a\u3057\u305f\u884c\u307e\u3067\u79fb\u52d5\u3057\u307e\u3059"},
        // Advance
        {"Advanced", "\u8a73\u7d30(&V)"},
        // Indent Left
        {"IndentLeftMenu", "\u884c\u30a4\u30f3\u30c7\u30f3\u30c8\u306e\u6e1b\u5c11(&D)"},
        {"IndentLeftMenuTip", "\u9078\u629e\u3057\u305f\u884c\u3092\u5de6\u306b\u79fb\u52d5"}, 
        {"IndentLeftMenuLongDesc", "\u9078\u629e\u3057\u305f\u884c\u3092\u5de6\u306b\u79fb\u52d5\u3057\u307e\u3059"},
        // Indent Right
        {"IndentRightMenu", "\u884c\u30a4\u30f3\u30c7\u30f3\u30c8\u306e\u5897\u52a0(&I)"},
        {"IndentRightMenuTip", "\u9078\u629e\u3057\u305f\u884c\u3092\u53f3\u306b\u79fb\u52d5"},
        {"IndentRightMenuLongDesc", "\u9078\u629e\u3057\u305f\u884c\u3092\u53f3\u306b\u79fb\u52d5\u3057\u307e\u3059"},
        // Add/Remove double hyphen comment
        {"AddRemoveDoubleDashCommentMenu", "\u4e8c\u91cd\u30cf\u30a4\u30d5\u30f3\u30b3\u30e1\u30f3\u30c8\u306e\u8ffd\u52a0\uff0f\u524a\u9664(&H)"},
        {"AddRemoveDoubleDashCommentMenuTip", "\u4e8c\u91cd\u30cf\u30a4\u30d5\u30f3\u306e\u30b3\u30e1\u30f3\u30c8\u306e\u8ffd\u52a0\u307e\u305f\u306f\u524a\u9664"}, 
        {"AddRemoveDoubleDashCommentMenuLongDesc", "\u4e8c\u91cd\u30cf\u30a4\u30d5\u30f3\u306e\u30b3\u30e1\u30f3\u30c8\u3092\u8ffd\u52a0\u307e\u305f\u306f\u524a\u9664\u3057\u307e\u3059"},
        // Add/Remove double slash comment
        {"AddRemoveDoubleSlashCommentMenu", "\u4e8c\u91cd\u30b9\u30e9\u30c3\u30b7\u30e5\u30b3\u30e1\u30f3\u30c8\u306e\u8ffd\u52a0\uff0f\u524a\u9664(&S)"},
        {"AddRemoveDoubleSlashCommentMenuTip", "\u4e8c\u91cd\u30b9\u30e9\u30c3\u30b7\u30e5\u306e\u30b3\u30e1\u30f3\u30c8\u306e\u8ffd\u52a0\u307e\u305f\u306f\u524a\u9664"}, 
        {"AddRemoveDoubleSlashCommentMenuLongDesc", "\u4e8c\u91cd\u30b9\u30e9\u30c3\u30b7\u30e5\u306e\u30b3\u30e1\u30f3\u30c8\u3092\u8ffd\u52a0\u307e\u305f\u306f\u524a\u9664\u3057\u307e\u3059"},
        
        // Search menu
        {"Search", "\u691c\u7d22(&S)"},
        // Find/Replace
        {"Find/Replace...", "\u691c\u7d22\uff0f\u7f6e\u63db(&F)..."},
        {"findReplaceTip", "\u691c\u7d22\uff0f\u7f6e\u63db"},
        {"Find/replace text in document", "\u30c9\u30ad\u30e5\u30e1\u30f3\u30c8\u5185\u306e\u30c6\u30ad\u30b9\u30c8\u3092\u691c\u7d22\uff0f\u7f6e\u63db\u3057\u307e\u3059"},
        // Find Next
        {"Find Next", "\u6b21\u3092\u691c\u7d22(&X)"},
        {"findNextTip", "\u6b21\u3092\u691c\u7d22"},
        {"Finds next occurrence of specified text", "\u6b21\u3092\u691c\u7d22\u3057\u307e\u3059"},
        // Find in Files
        {"Find In Files", "\u30d5\u30a1\u30a4\u30eb\u304b\u3089\u691c\u7d22(&I)"},
        {"findInFilesTip", "\u30d5\u30a1\u30a4\u30eb\u304b\u3089\u691c\u7d22"},
        {"Searches for text in files", "\u30d5\u30a1\u30a4\u30eb\u304b\u3089\u30c6\u30ad\u30b9\u30c8\u3092\u691c\u7d22\u3057\u307e\u3059"},
        
        // Tools menu
        {"Tools", "\u30c4\u30fc\u30eb(&T)"},
        // Customize Editor
        {"Customize...", "\u30aa\u30d7\u30b7\u30e7\u30f3(&O)..."},
        {"customizeTip", "\u30aa\u30d7\u30b7\u30e7\u30f3"},
        // Customize Editor for Mac
        {"Customize..._Mac", "\u30e6\u30fc\u30b6\u8a2d\u5b9a..."},
        {"customizeTip_Mac", "\u30e6\u30fc\u30b6\u8a2d\u5b9a"},    
        {"Customize the editors settings", "\u30a8\u30c7\u30a3\u30bf\u8a2d\u5b9a\u3092\u30ab\u30b9\u30bf\u30de\u30a4\u30ba\u3057\u307e\u3059"},
        
    // Window Menu ========================================================================================
    
        {"Window", "\u30a6\u30a3\u30f3\u30c9\u30a6(&W)"},
        // Close Window
        {"CloseWindow", "\u9589\u3058\u308b(&O)"},
        {"closeWindowTip", "\u30a6\u30a3\u30f3\u30c9\u30a6\u3092\u9589\u3058\u308b"},
        {"Closes the window", "\u30a6\u30a3\u30f3\u30c9\u30a6\u3092\u9589\u3058\u307e\u3059"},
        // Close All
        {"Close All", "\u3059\u3079\u3066\u9589\u3058\u308b(&L)"},
        {"closeAllWindowsTip", "\u3059\u3079\u3066\u9589\u3058\u308b"},
        {"Closes all open windows", "\u958b\u3044\u3066\u3044\u308b\u30a6\u30a3\u30f3\u30c9\u30a6\u3092\u3059\u3079\u3066\u9589\u3058\u307e\u3059"},
        // Next
        {"Next", "\u6b21\u3078(&X)"},
        {"nextWindowTip", "\u6b21\u3078"},
        {"Activates the next window", "\u6b21\u306e\u30a6\u30a3\u30f3\u30c9\u30a6\u3092\u30a2\u30af\u30c6\u30a3\u30d6\u306b\u3057\u307e\u3059"},
        // Previous
        {"Previous", "\u524d\u3078(&V)"},
        {"previousWindowTip", "\u524d\u3078"},
        {"Activates the previous window", "\u524d\u306e\u30a6\u30a3\u30f3\u30c9\u30a6\u3092\u30a2\u30af\u30c6\u30a3\u30d6\u306b\u3057\u307e\u3059"},
        // Cascade Windows
        {"Cascade", "\u30ab\u30b9\u30b1\u30fc\u30c9(&C)"},
        {"cascadeWindowsTip", "\u30ab\u30b9\u30b1\u30fc\u30c9"},
        {"Arranges the windows as overlapping tiles", "\u30a6\u30a3\u30f3\u30c9\u30a6\u3092\u91cd\u306d\u3066\u8868\u793a\u3057\u307e\u3059"},
        // Tile Windows Horizontally
        {"Tile Horizontally", "\u4e0a\u4e0b\u306b\u4e26\u3079\u3066\u8868\u793a(&H)"},
        {"tileWindowsHorizontallyTip", "\u4e0a\u4e0b\u306b\u4e26\u3079\u3066\u8868\u793a"},
        {"Arranges the windows as horizontal, nonoverlapping tiles", "\u30a6\u30a3\u30f3\u30c9\u30a6\u3092\u91cd\u306d\u306a\u3044\u3067\u4e0a\u4e0b\u306b\u4e26\u3079\u3066\u8868\u793a\u3057\u307e\u3059"},
        // Tile Windows Vertically
        {"Tile Vertically", "\u5de6\u53f3\u306b\u4e26\u3079\u3066\u8868\u793a(&V)"},
        {"tileWindowsVerticallyTip", "\u5de6\u53f3\u306b\u4e26\u3079\u3066\u8868\u793a"},
        {"Arranges the windows as vertical, nonoverlapping tiles", "\u30a6\u30a3\u30f3\u30c9\u30a6\u3092\u91cd\u306d\u306a\u3044\u3067\u5de6\u53f3\u306b\u4e26\u3079\u3066\u8868\u793a\u3057\u307e\u3059"},
        // Windows...
        {"Windows", "\u30a6\u30a3\u30f3\u30c9\u30a6(&W)"},
        {"windowsTip", "\u30a6\u30a3\u30f3\u30c9\u30a6"},
        {"Manages the currently open windows", "\u73fe\u5728\u958b\u3044\u3066\u3044\u308b\u30a6\u30a3\u30f3\u30c9\u30a6\u3092\u7ba1\u7406\u3057\u307e\u3059"},
        // List windows
        {"List windows", "\u30a6\u30a3\u30f3\u30c9\u30a6\u3092\u4e00\u89a7\u8868\u793a\u3057\u307e\u3059"},
        
    // Help Menu ========================================================================================    
        {"Help", "\u30d8\u30eb\u30d7(&H)"},
        // About
        {"About", "\u30d0\u30fc\u30b8\u30e7\u30f3\u60c5\u5831(&A)"},
        {"aboutTip", "\u30d0\u30fc\u30b8\u30e7\u30f3\u60c5\u5831"},

    // ToolBar ========================================================================================
        {"Open", "\u958b\u304f"},
        {"Find/Replace", "\u691c\u7d22\uff0f\u7f6e\u63db"},
    // FIND/REPLACE DIALOG STRINGS =========================================================================
        
        // Find (show)
        {"Find:", "\u691c\u7d22(&I) :"},
        // Replace (show)
        {"Replace:", "\u7f6e\u63db(&E) :"},
        // Search Direction
        {"Search Direction", "\u691c\u7d22\u65b9\u5411"},
        // Up
        {"Up", "\u4e0a\u3078(&U)"},
        {"UpTip", "\u73fe\u5728\u306e\u30ab\u30fc\u30bd\u30eb\u4f4d\u7f6e\u304b\u3089\u9006\u65b9\u5411\u306b\u30c9\u30ad\u30e5\u30e1\u30f3\u30c8\u5185\u3092\u691c\u7d22\u3057\u307e\u3059"},
        // Down
        {"Down", "\u4e0b\u3078(&D)"},
        {"DownTip", "\u73fe\u5728\u306e\u30ab\u30fc\u30bd\u30eb\u4f4d\u7f6e\u304b\u3089\u9806\u65b9\u5411\u306b\u30c9\u30ad\u30e5\u30e1\u30f3\u30c8\u5185\u3092\u691c\u7d22\u3057\u307e\u3059"},
        // Case Sensitive
        {"Match Case", "\u5927\u6587\u5b57\u3068\u5c0f\u6587\u5b57\u3092\u533a\u5225(&M)"},
        {"matchCaseTip", "\u691c\u7d22\u6587\u5b57\u5217\u3068\u5927\u6587\u5b57\uff0f\u5c0f\u6587\u5b57\u304c\u5b8c\u5168\u306b\u4e00\u81f4\u3059\u308b\u6587\u5b57\u5217\u306e\u307f\u691c\u7d22\u3057\u307e\u3059"},
        // Whole Words Only
        {"Whole Word", "\u5b8c\u5168\u306b\u4e00\u81f4\u3059\u308b\u5358\u8a9e(&W)"},
        {"wholeWordTip", "\u691c\u7d22\u6587\u5b57\u5217\u3068\u4e00\u81f4\u3057\u3001\u524d\u5f8c\u306b\u7a7a\u767d\u3001\u53e5\u8aad\u70b9\u3001\u884c\u306e\u958b\u59cb\u307e\u305f\u306f\u7d42\u308f\u308a\u304c\u3042\u308b\u6587\u5b57\u5217\u306e\u307f\u3092\u691c\u7d22\u3057\u307e\u3059"},
        // Look in selected range
        {"Look In Selection", "\u9078\u629e\u3057\u305f\u7bc4\u56f2\u3092\u691c\u7d22(&S)"},
        {"lookInSelectionTip", "\u9078\u629e\u3057\u305f\u30c6\u30ad\u30b9\u30c8\u7bc4\u56f2\u5185\u306e\u307f\u3092\u691c\u7d22\u3057\u307e\u3059"},
        // Find Now
        {"Find", "\u691c\u7d22(&F)"},
        {"findTip", "\u691c\u7d22\u3092\u958b\u59cb\u3057\u307e\u3059"},
        // Sentence: Find what:
        {"findComponent", "\u691c\u7d22\u3059\u308b\u6587\u5b57\u5217"},
        // Cancel
        {"CancelFind", "\u30ad\u30e3\u30f3\u30bb\u30eb"},
        {"cancelTip", "\u73fe\u5728\u306e\u51e6\u7406\u3092\u53d6\u308a\u6d88\u3057\u3001\u30c0\u30a4\u30a2\u30ed\u30b0\u3092\u9589\u3058\u307e\u3059"},
        // Replace
        {"Replace", "\u7f6e\u63db(&R)"},
        {"replaceTip", "\u691c\u7d22\u3055\u308c\u305f\u6587\u5b57\u5217\u3092\u3001\u7f6e\u63db\u30d5\u30a3\u30fc\u30eb\u30c9\u5185\u306e\u6587\u5b57\u5217\u306b\u7f6e\u63db\u3057\u307e\u3059"},
        // Replace All
        {"Replace All", "\u3059\u3079\u3066\u7f6e\u63db(&A)"},
        {"replaceAllTip", "\u30e6\u30fc\u30b6\u306b\u78ba\u8a8d\u305b\u305a\u306b\u3001\u691c\u7d22\u3055\u308c\u305f\u6587\u5b57\u5217\u3059\u3079\u3066\u3092\u7f6e\u63db\u30d5\u30a3\u30fc\u30eb\u30c9\u5185\u306e\u6587\u5b57\u5217\u306b\u4e00\u62ec\u7f6e\u63db\u3057\u307e\u3059"},
        // Sentence: Replace with:
        {"replaceComponent", "\u7f6e\u63db\u5f8c\u306e\u6587\u5b57\u5217"},
        // Dialog Box Text  
        {"The search text was not found.  Do you wish to continue searching from the beginning?",
             "\u691c\u7d22\u6587\u5b57\u5217\u306f\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3067\u3057\u305f\u3002\u3082\u3046\u4e00\u5ea6\u5148\u982d\u304b\u3089\u691c\u7d22\u3092\u884c\u3044\u307e\u3059\u304b ?"},
        {"The search text was not found.  Do you wish to continue searching from the end?", 
             "\u691c\u7d22\u6587\u5b57\u5217\u306f\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3067\u3057\u305f\u3002\u3082\u3046\u4e00\u5ea6\u6700\u5f8c\u304b\u3089\u691c\u7d22\u3092\u884c\u3044\u307e\u3059\u304b ?"},
        {"Finished searching.", "\u691c\u7d22\u304c\u7d42\u4e86\u3057\u307e\u3057\u305f\u3002"},

    // CUSTOMIZATION STRINGS ==============================================================================
        // Title
        {"customizationGroupTitle", "\u30a8\u30c7\u30a3\u30bf"},
        // Editor Category
        {"Editor", "\u30a8\u30c7\u30a3\u30bf"},
        // Vertical Scroll Bar
        {"verticalScrollBar", "\u5782\u76f4\u30b9\u30af\u30ed\u30fc\u30eb\u30d0\u30fc(&V)"},
        {"verticalScrollBarTip", "\u30a8\u30c7\u30a3\u30bf\u306e\u5782\u76f4\u30b9\u30af\u30ed\u30fc\u30eb\u30d0\u30fc\u3092\u8868\u793a\u3057\u307e\u3059"},
        // Horizontal Scroll Bar
        {"horizontalScrollBar", "\u6c34\u5e73\u30b9\u30af\u30ed\u30fc\u30eb\u30d0\u30fc(&H)"},
        {"horizontalScrollBarTip", "\u30a8\u30c7\u30a3\u30bf\u306e\u6c34\u5e73\u30b9\u30af\u30ed\u30fc\u30eb\u30d0\u30fc\u3092\u8868\u793a\u3057\u307e\u3059"},
        // Drag And Drop
        {"dragAndDrop", "\u30c6\u30ad\u30b9\u30c8\u306e\u30c9\u30e9\u30c3\u30b0\u30a2\u30f3\u30c9\u30c9\u30ed\u30c3\u30d7\u7de8\u96c6(&D)"},
        {"dragAndDropTip", "\u30c6\u30ad\u30b9\u30c8\u306e\u30c9\u30e9\u30c3\u30b0\u30a2\u30f3\u30c9\u30c9\u30ed\u30c3\u30d7\u7de8\u96c6\u3092\u6709\u52b9\u306b\u3057\u307e\u3059"},
        // Auto Indent Text Area
        {"AutoIndentPrompt", "\u5165\u529b\u3059\u308b\u3068\u304d\u306b\u30b3\u30fc\u30c9\u3092\u3069\u306e\u3088\u3046\u306b\u81ea\u52d5\u7684\u306b\u30a4\u30f3\u30c7\u30f3\u30c8\u3059\u308b\u304b\u9078\u629e\u3057\u307e\u3059\u3002\u81ea\u52d5\u30a4\u30f3\u30c7\u30f3\u30c8\u3092\u7121\u52b9\u306b\u3059\u308b\u306b\u306f\u3001\u300c\u306a\u3057\u300d\u3092\u9078\u629e\u3057\u307e\u3059\u3002"},
        // Auto Indent Group
        {"Automatic Indentation", "\u81ea\u52d5\u30a4\u30f3\u30c7\u30f3\u30c8"},
        // Indent Stop Box
        {"Columns between indent stops:", "\u30a4\u30f3\u30c7\u30f3\u30c8\u30b9\u30c8\u30c3\u30d7\u9593\u306e\u30ab\u30e9\u30e0(&I) :"},
        // Tab Stop Box
        {"Columns between tab stops:", "\u30bf\u30d6\u30b9\u30c8\u30c3\u30d7\u9593\u306e\u30ab\u30e9\u30e0(&T) :"},
        // Indent whole selected text
        {"EntireBlocksText", "\u30a4\u30f3\u30c7\u30f3\u30c8<u></u>\u5168\u4f53\u306e\u30d6\u30ed\u30c3\u30af(&E)"},
        // Indent within text area
        {"WithinBlocksText", "\u30d6\u30ed\u30c3\u30af\u5185\u306e<u></u>\u30a4\u30f3\u30c7\u30f3\u30c8(&W)"},
        // Indent With Tabs checkbox
        {"InsertTabs", "\u30a4\u30f3\u30c7\u30f3\u30c8\u30b9\u30c8\u30c3\u30d7\u304c\u30bf\u30d6\u30b9\u30c8\u30c3\u30d7\u3067\u3082\u3042\u308b\u5834\u5408\u306b\u306f\u30bf\u30d6\u3001\u305d\u3046\u3067\u306a\u3044\u5834\u5408\u306b\u306f\u30b9\u30da\u30fc\u30b9(&B)"},
        // None
        {"None", "\u306a\u3057(&N)"},
        // Spaces Only
        {"Spaces only", "\u30b9\u30da\u30fc\u30b9\u306e\u307f(&S)"},
        // Tabs
        {"Tabs", "\u30bf\u30d6"},
        // Tab & Indent Stops
        {"Tab and Indent Stops", "\u30bf\u30d6\u30b9\u30c8\u30c3\u30d7\u3068\u30a4\u30f3\u30c7\u30f3\u30c8\u30b9\u30c8\u30c3\u30d7"},
        // Tab & Indent Stops Label
        {"Tab/Indent Stops Label", "\u30bf\u30d6\u30b9\u30c8\u30c3\u30d7\u3068\u30a4\u30f3\u30c7\u30f3\u30c8\u30b9\u30c8\u30c3\u30d7\u306e\u5834\u6240\u3092\u8a2d\u5b9a\u3059\u308b\u306b\u306f\u3001\u3053\u308c\u3089\u306e\u30aa\u30d7\u30b7\u30e7\u30f3\u3092\u4f7f\u7528\u3057\u307e\u3059\u3002\u30bf\u30d6\u30ad\u30fc\u3092\u62bc\u3059\u3068\u3001\u6b21\u306e\u30a4\u30f3\u30c7\u30f3\u30c8\u30b9\u30c8\u30c3\u30d7\u307e\u3067\u9032\u307f\u307e\u3059\u3002\u30bf\u30d6\u6587\u5b57\u306f\u6b21\u306e\u30bf\u30d6\u30b9\u30c8\u30c3\u30d7\u307e\u3067\u9032\u307f\u307e\u3059\u3002"},
        // Tab Policy Group
        {"Tab Policy", "\u30bf\u30d6\u30dd\u30ea\u30b7\u30fc"},
        // Tab Policy Prompt
        {"TabPolicyPrompt", "\u30bf\u30d6\u30ad\u30fc\u3092\u62bc\u3057\u305f\u3068\u304d\u306b\u4f55\u3092\u633f\u5165\u3059\u308b\u306e\u304b\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002"},
        // Format Group
        {"Format", "\u30d5\u30a9\u30fc\u30de\u30c3\u30c8"},
        // Text Selection Group
        {"Text Selection", "\u30c6\u30ad\u30b9\u30c8\u306e\u9078\u629e"},
        // Heading Text
        {"Text", "\u30c6\u30ad\u30b9\u30c8"},
        // Heading Keywords
        {"Keywords", "\u30ad\u30fc\u30ef\u30fc\u30c9"},
        // Heading Comments
        {"Comment", "\u30b3\u30e1\u30f3\u30c8"},
        // Heading Numbers
        {"Number", "\u6570\u5b57"},
        // Heading Strings
        {"String", "\u6587\u5b57\u5217"},
        // Heading Open String
        {"Open String", "\u6587\u5b57\u5217\u306e\u30aa\u30fc\u30d7\u30f3"},
        // Heading Operators
        {"Operators", "\u6f14\u7b97\u5b50"},    
        // Heading Punctuation
        {"Punctuation", "\u53e5\u8aad\u8868\u8a18"},
        // Heading Break Point Margin
        {"Break Point Margin", "\u30d6\u30ec\u30fc\u30af\u30dd\u30a4\u30f3\u30c8\u30de\u30fc\u30b8\u30f3"},
        // Foreground
        {"Foreground", "\u30d5\u30a9\u30a2\u30b0\u30e9\u30a6\u30f3\u30c9(&F) :"},
        {"Foreground Title", "\u30d5\u30a9\u30a2\u30b0\u30e9\u30a6\u30f3\u30c9"},
        // Background
        {"Background", "\u30d0\u30c3\u30af\u30b0\u30e9\u30a6\u30f3\u30c9(&B) :"},
        {"Background Title", "\u30d0\u30c3\u30af\u30b0\u30e9\u30a6\u30f3\u30c9"},
        // Choose Font
        {"Font", "\u30d5\u30a9\u30f3\u30c8(&O) :"},
        // Font Style
        {"Style", "\u30b9\u30bf\u30a4\u30eb(&S) :"},
        // Plain
        {"Plain", "\u6a19\u6e96"},
        // Italic
        {"Italic", "\u659c\u4f53"},
        // Bold
        {"Bold", "\u592a\u5b57"},
        // Italic-bold
        {"Italic+Bold", "\u659c\u4f53\uff0b\u592a\u5b57"},
        // Font Sizes
        {"Font size", "\u30d5\u30a9\u30f3\u30c8\u30b5\u30a4\u30ba(&N) :"},
        // Caret Color
        {"Caret color", "\u8131\u5b57\u8a18\u53f7\u306e\u8272(&C) :"},
        {"Caret Color Title", "\u8131\u5b57\u8a18\u53f7\u306e\u8272"},
        // Highlight Sample
        {"HighlightSample", "\u30b5\u30f3\u30d7\u30eb"},
        //Reset All
        {"Reset All", "\u3059\u3079\u3066\u30ea\u30bb\u30c3\u30c8(&R)"},
        {"ResetAllTip", "\u3059\u3079\u3066\u306e\u5024\u3092\u30c7\u30d5\u30a9\u30eb\u30c8\u306b\u623b\u3059"},
        
        // FONTS: Sample Strings
        {"AaBbCcXxYyZz", "AaBbCcXxYyZz"},
        
        {"FormatCodeSample", 
        "//\u3053\u308c\u306f\u30b3\u30e1\u30f3\u30c8\u3067\u3059\u3002\n" + 
        "CREATE PROCEDURE sp_myproc()\n" +
        "BEGIN\n" + 
        "    INSERT INTO t1\n" +
        "    VALUES( 5467, '\u6587\u5b57\u5217' );\n" + 
        "END\n\n" + 
        "SELECT *\n" + 
        "FROM t1\n" + 
        "WHERE text = '\u6587\u5b57\u5217\u306e\u30aa\u30fc\u30d7\u30f3"},
        
        // Editor Sample
        {"Sample text", "\u30b5\u30f3\u30d7\u30eb\u30c6\u30ad\u30b9\u30c8"},

        {"Language Element", "\u8a00\u8a9e\u306e\u8981\u7d20(&L) :"},
        
        // Print
        {"Print", "\u5370\u5237"},
        // Header
        {"PrintHeader", "\u30d8\u30c3\u30c0(&H) :"},
        // Footer
        {"PrintFooter", "\u30d5\u30c3\u30bf\u30fc(&F) :"},
        // Font Size
        {"PrintFontSize", "\u30d5\u30a9\u30f3\u30c8\u30b5\u30a4\u30ba(&N) :"},
        // Filename
        {"PrintFilename", "\u30d5\u30a1\u30a4\u30eb\u540d"},
        // File Date
        {"PrintFileDate", "\u30d5\u30a1\u30a4\u30eb\u306e\u65e5\u4ed8"},
        // File Time
        {"PrintFileTime", "\u30d5\u30a1\u30a4\u30eb\u306e\u6642\u523b"},
        // Page Number
        {"PrintPageNumber", "\u30da\u30fc\u30b8\u756a\u53f7"},
        // Page Count
        {"PrintPageCount", "\u30da\u30fc\u30b8\u6570"},
        // Current Time
        {"PrintCurrentTime", "\u73fe\u5728\u306e\u6642\u523b"},
        // Current Date
        {"PrintCurrentDate", "\u73fe\u5728\u306e\u65e5\u4ed8"},
        // Left Align
        {"PrintLeftAlign", "\u5de6\u63c3\u3048"},
        // Center Align
        {"PrintCenter", "\u4e2d\u592e\u63c3\u3048"},
        // Right Align
        {"PrintRightAlign", "\u53f3\u63c3\u3048"},
        // Header Tip
        {"PrintHeaderTip", "\u30af\u30ea\u30c3\u30af\u3059\u308b\u3068\u3001\u30d8\u30c3\u30c0\u306b\u542b\u3081\u308b\u3053\u3068\u304c\u3067\u304d\u308b\u9805\u76ee\u306e\u4e00\u89a7\u3068\u3001\u6587\u5b57\u63c3\u3048\u30aa\u30d7\u30b7\u30e7\u30f3\u306e\u4e00\u89a7\u304c\u8868\u793a\u3055\u308c\u307e\u3059\u3002\u5bfe\u5fdc\u3059\u308b\u30b3\u30fc\u30c9\u3092\u633f\u5165\u3059\u308b\u9805\u76ee\u3092\u9078\u629e\u3057\u307e\u3059\u3002\u30c7\u30d5\u30a9\u30eb\u30c8\u306e\u6587\u5b57\u63c3\u3048\u306f\u4e2d\u592e\u63c3\u3048\u3067\u3059\u3002"},
        // Footer Tip
        {"PrintFooterTip", "\u30af\u30ea\u30c3\u30af\u3059\u308b\u3068\u3001\u30d5\u30c3\u30bf\u306b\u542b\u3081\u308b\u3053\u3068\u304c\u3067\u304d\u308b\u9805\u76ee\u306e\u4e00\u89a7\u3068\u3001\u6587\u5b57\u63c3\u3048\u30aa\u30d7\u30b7\u30e7\u30f3\u306e\u4e00\u89a7\u304c\u8868\u793a\u3055\u308c\u307e\u3059\u3002\u5bfe\u5fdc\u3059\u308b\u30b3\u30fc\u30c9\u3092\u633f\u5165\u3059\u308b\u9805\u76ee\u3092\u9078\u629e\u3057\u307e\u3059\u3002\u30c7\u30d5\u30a9\u30eb\u30c8\u306e\u6587\u5b57\u63c3\u3048\u306f\u4e2d\u592e\u63c3\u3048\u3067\u3059\u3002"},
        // Custom
        {"Custom", "\u30ab\u30b9\u30bf\u30e0"},
        // Colors
        {"Black", "\u9ed2"},
        {"Blue", "\u9752"},
        {"Cyan", "\u30b7\u30a2\u30f3"},
        {"DarkGray", "\u30c0\u30fc\u30af\u30b0\u30ec\u30fc"},
        {"Gray", "\u30b0\u30ec\u30fc"},
        {"Green", "\u7dd1"},
        {"LightGray", "\u30e9\u30a4\u30c8\u30b0\u30ec\u30fc"},
        {"Magenta", "\u30de\u30bc\u30f3\u30bf"},
        {"Orange", "\u30aa\u30ec\u30f3\u30b8"},
        {"Pink", "\u30d4\u30f3\u30af"},
        {"Red", "\u8d64"},
        {"White", "\u767d"},
        {"Yellow", "\u9ec4"},

    // ABOUT STRINGS ======================================================================================
        {"About Sybase Central Editor", "Sybase Central Editor \u306b\u3064\u3044\u3066"},
        {"Sybase Central Editor", "Sybase Central Editor"},

    // GO TO STRINGS =======================================================================================
        {"Go To", "\u79fb\u52d5"},
        {"Go to line:", "\u6b21\u306e\u884c\u306b\u79fb\u52d5 :"},
    // BREAK POINT STRINGS ============================================================================
        {"EnableBreakPoint", "\u30d6\u30ec\u30fc\u30af\u30dd\u30a4\u30f3\u30c8\u3092\u6709\u52b9\u306b\u3059\u308b(&E)"},
        {"DisableBreakPoint", "\u30d6\u30ec\u30fc\u30af\u30dd\u30a4\u30f3\u30c8\u3092\u7121\u52b9\u306b\u3059\u308b(&D)"},
        {"InsertBreakPoint", "\u30d6\u30ec\u30fc\u30af\u30dd\u30a4\u30f3\u30c8\u306e\u633f\u5165(&I)"},
        {"RemoveBreakPoint", "\u30d6\u30ec\u30fc\u30af\u30dd\u30a4\u30f3\u30c8\u306e\u524a\u9664(&R)"},
        {"EditBreakPoint", "\u30d6\u30ec\u30fc\u30af\u30dd\u30a4\u30f3\u30c8\u306e\u7de8\u96c6(&B)"},

    // DIALOG BOX TEXTS
        // Canceled by user
        {"Canceled by user", "\u30e6\u30fc\u30b6\u306b\u3088\u308b\u30ad\u30e3\u30f3\u30bb\u30eb"},
        // Confirmation dialog before closing or saving a file.  
        {"Do you want to save changes to ", "{0} \u3078\u306e\u5909\u66f4\u3092\u4fdd\u5b58\u3057\u307e\u3059\u304b ?"},
        // Error
        {"Error", "\u30a8\u30e9\u30fc"},
        // Could not write to specified file
        {"Failed to write to \"", "Failed to write to \""},
        // Could not open specified file
        {"Failed to open \"", "Failed to open \""},
        // File read error title
        {"File Read Error", "\u30d5\u30a1\u30a4\u30eb\u306e\u8aad\u307f\u8fbc\u307f\u30a8\u30e9\u30fc"},
        // File has been modified
        {"FILE_MODIFIED", "\u30d5\u30a1\u30a4\u30eb\u304c\u5909\u66f4\u3055\u308c\u3066\u3044\u307e\u3059"},
        {"FILE_MODIFIED_LONG", 
              "\n\n\u3053\u306e\u30d5\u30a1\u30a4\u30eb\u306f\u3001\u30a8\u30c7\u30a3\u30bf\u5916\u3067\u5909\u66f4\u3055\u308c\u3066\u3044\u307e\u3059\u3002\n" +
              "\u518d\u30ed\u30fc\u30c9\u3057\u3066\u3001\u30a8\u30c7\u30a3\u30bf\u3067\u5909\u66f4\u3057\u305f\u5185\u5bb9\u3092\u6d88\u53bb\u3057\u307e\u3059\u304b ?"},
        // Printing the file
        {"FILE_PRINTING_TITLE", "\u30d5\u30a1\u30a4\u30eb\u306e\u5370\u5237\u4e2d"},
        // Wait for the print job
        {"FILE_PRINTING", 
              "\u5370\u5237\u30b8\u30e7\u30d6\u304c\u5b8c\u4e86\u3059\u308b\u307e\u3067\u5f85\u6a5f\u3057\u307e\u3059\u304b ?"},
        // Property Error for the Customizer
        {"CUSTOMIZER_PROPERTY_ERROR", "\u30d5\u30a1\u30a4\u30eb\u306b\u66f8\u304d\u8fbc\u3081\u307e\u305b\u3093 : \n" +
              "{0}\n\n\u30d7\u30ed\u30d1\u30c6\u30a3\u306e\u5909\u66f4\u306f\u4fdd\u5b58\u3055\u308c\u307e\u305b\u3093\u3002"},
        // Property Error title
        {"CUSTOMIZER_PROPERTY_ERROR_TITLE", "\u30d7\u30ed\u30d1\u30c6\u30a3\u306e\u4fdd\u5b58\u30a8\u30e9\u30fc"},
        // Out of Memory title 
        {"OUT_OF_MEMORY_TITLE", "\u30e1\u30e2\u30ea\u4e0d\u8db3\u3067\u3059"},
        // Out of Memory when loading a file
        {"OUT_OF_MEMORY_ON_LOAD", 
              "\u30d5\u30a1\u30a4\u30eb\u306e\u30ed\u30fc\u30c9\u306b\u5fc5\u8981\u306a\u30e1\u30e2\u30ea\u304c\u4e0d\u8db3\u3057\u3066\u3044\u307e\u3059\u3002" +
              "\u30a8\u30c7\u30a3\u30bf\u306e\u5185\u5bb9\u306f\u30af\u30ea\u30a2\u3055\u308c\u307e\u3059\u3002"},
        // Click to confirm what you typed and remove dialog box.
        {"OK", "  OK  "},
        // Cancel the function you are in and close dialog box.
        {"Cancel", "\u30ad\u30e3\u30f3\u30bb\u30eb"},
        {"OKdescription", "\u5165\u529b\u5185\u5bb9\u3092\u51e6\u7406\u3057\u3001\u30c0\u30a4\u30a2\u30ed\u30b0\u3092\u9589\u3058\u308b\u306a\u3069\u30c7\u30d5\u30a9\u30eb\u30c8\u306e\u30a2\u30af\u30b7\u30e7\u30f3\u3092\u884c\u3044\u307e\u3059"},
        {"Yes", "\u306f\u3044"},
        {"No", "\u3044\u3044\u3048"},
        // Accessible Name
        {"EditorAccessibleName", "\u30a8\u30c7\u30a3\u30bf"},
        
        {"?", "?"},
    };
}
