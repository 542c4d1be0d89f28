package com.sybase.central.editor;

import com.sybase.util.FileUtil;
import com.sybase.util.Platform;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybOptionPane;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.SystemColor;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Contains static objects and methods for dealing with properties.
 */
class SCEditorProperties
{

    //
    // Constants used for the property names
    //

    private static final String EDITOR_VERTICAL_SCROLLBAR =
        "Editor.verticalScrollBar";

    private static final String EDITOR_HORIZONTAL_SCROLLBAR =
        "Editor.horizontalScrollBar";

    private static final String EDITOR_DRAG_AND_DROP_EDITING =
        "Editor.dragAndDropEditing";

    private static final String TABS_TAB_SIZE = "Tabs.tabSize";

    private static final String TABS_INDENT_SIZE = "Tabs.indentSize";

    private static final String EDITOR_KEEP_TABS = "Editor.keepTabs";

    private static final String TABS_AUTO_INDENT = "Tabs.autoIndent";

    private static final String EDITOR_SMART_INDENT_OPEN_BRACE =
        "Editor.smartIndentOpenBrace";

    private static final String EDITOR_SMART_INDENT_CLOSING_BRACE =
        "Editor.smartIndentClosingBrace";

    private static final String FORMAT_FONT = "Format.font";

    private static final String FORMAT_FONT_SIZE = "Format.fontSize";

    private static final String FORMAT_CARET_COLOR = "Format.caretColor";

    private static final String FORMAT_BREAK_POINT_MARGIN_FOREGROUND =
        "Format.breakPointMargin.foreground";

    private static final String FORMAT_BREAK_POINT_MARGIN_BACKGROUND =
        "Format.breakPointMargin.background";

    private static final String FORMAT_TEXT_SELECTION_FOREGROUND =
        "Format.textSelection.foreground";

    private static final String FORMAT_TEXT_SELECTION_BACKGROUND =
        "Format.textSelection.background";

    private static final String FORMAT_TEXT_FOREGROUND =
        "Format.text.foreground";

    private static final String FORMAT_TEXT_BACKGROUND =
        "Format.text.background";

    private static final String FORMAT_TEXT_STYLE = "Format.text.style";

    private static final String FORMAT_KEYWORDS_FOREGROUND =
        "Format.keywords.foreground";

    private static final String FORMAT_KEYWORDS_BACKGROUND =
        "Format.keywords.background";

    private static final String FORMAT_KEYWORDS_STYLE = "Format.keywords.style";

    private static final String FORMAT_COMMENT_FOREGROUND =
        "Format.comment.foreground";

    private static final String FORMAT_COMMENT_BACKGROUND =
        "Format.comment.background";

    private static final String FORMAT_COMMENT_STYLE = "Format.comment.style";

    private static final String FORMAT_NUMBER_FOREGROUND =
        "Format.number.foreground";

    private static final String FORMAT_NUMBER_BACKGROUND =
        "Format.number.background";

    private static final String FORMAT_NUMBER_STYLE = "Format.number.style";

    private static final String FORMAT_STRING_FOREGROUND =
        "Format.string.foreground";

    private static final String FORMAT_STRING_BACKGROUND =
        "Format.string.background";

    private static final String FORMAT_OPEN_STRING_FOREGROUND =
        "Format.openString.foreground";

    private static final String FORMAT_OPEN_STRING_BACKGROUND =
        "Format.openString.background";

    private static final String FORMAT_STRING_STYLE = "Format.string.style";

    private static final String FORMAT_OPEN_STRING_STYLE =
        "Format.openString.style";

    private static final String FORMAT_OPERATORS_FOREGROUND =
        "Format.operators.foreground";

    private static final String FORMAT_OPERATORS_BACKGROUND =
        "Format.operators.background";

    private static final String FORMAT_OPERATORS_STYLE =
        "Format.operators.style";

    private static final String FORMAT_PUNCTUATION_FOREGROUND =
        "Format.punctuation.foreground";

    private static final String FORMAT_PUNCTUATION_BACKGROUND =
        "Format.punctuation.background";

    private static final String FORMAT_PUNCTUATION_STYLE =
        "Format.punctuation.style";

    private static final String FORMAT_PRINT_FONT_SIZE =
        "Format.printFontSize";

    private static final String FORMAT_PRINT_HEADER =
        "Format.printHeader";
    private static final String FORMAT_PRINT_FOOTER =
        "Format.printFooter";

    private static final String FRAME_X = "Frame.x";

    private static final String FRAME_Y = "Frame.y";

    private static final String FRAME_WIDTH = "Frame.width";

    private static final String FRAME_HEIGHT = "Frame.height";

    private static final String EDITOR_DIVIDER_LOCATION =
        "Editor.dividerLocation";

    private static final String FIND_IN_FILES_WHAT = "FindInFiles.what";

    private static final String FIND_IN_FILES_TYPE = "FindInFiles.type";

    private static final String FIND_IN_FILES_FOLDER = "FindInFiles.folder";

    private static final String FIND_IN_FILES_MATCH_WHOLE_WORD =
        "FindInFiles.matchWholeWord";

    private static final String FIND_IN_FILES_MATCH_CASE =
        "FindInFiles.matchCase";

    private static final String FIND_IN_FILES_LOOK_IN_SUBFOLDERS =
        "FindInFiles.lookInSubfolders";

    private static final String FIND_IN_FILES_OUTPUT_TO_PANE_2 =
        "FindInFiles.outputToPane2";

    private static final String RECENT_FILES = "recentFiles";

    private static final String RECENT_SEARCH_STRINGS = "recentSearchStrings";

    //
    // Constants used for the style/indent options
    //

    static final int NONE = 0;

    static final int DEFAULT = 1;

    static final int SMART = 3;


    //
    // Constants used for the default values
    //

    private static final boolean DEFAULT_VERTICAL_SCROLLBAR = true;

    private static final boolean DEFAULT_HORIZONTAL_SCROLLBAR = true;

    private static final boolean DEFAULT_DRAG_AND_DROP_EDITING = true;

    private static final int DEFAULT_TAB_SIZE = 4;

    private static final int DEFAULT_INDENT_SIZE = 4;

    private static final boolean DEFAULT_KEEP_TABS = false;

    private static final int DEFAULT_AUTO_INDENT = NONE;

    private static final boolean DEFAULT_SMART_INDENT_OPEN_BRACE = false;

    private static final boolean DEFAULT_SMART_INDENT_CLOSING_BRACE = false;

    private static final Color DEFAULT_CARET_COLOR = SystemColor.textText;

    private static final Color DEFAULT_BREAKPOINT_MARGIN_FOREGROUND =
        SystemColor.controlText;
    
    private static final Color DEFAULT_BREAKPOINT_MARGIN_BACKGROUND =
        SystemColor.controlHighlight;

    private static final Color DEFAULT_TEXT_SELECTION_FOREGROUND =
        SystemColor.textHighlightText;

    private static final Color DEFAULT_TEXT_SELECTION_BACKGROUND =
        SystemColor.textHighlight;

    private static final Color DEFAULT_TEXT_FOREGROUND =
        SystemColor.textText;

    private static final Color DEFAULT_TEXT_BACKGROUND =
        SystemColor.window;

    private static final int DEFAULT_TEXT_STYLE = Font.PLAIN;

    private static final Color DEFAULT_KEYWORDS_FOREGROUND = Color.blue;

    private static final Color DEFAULT_KEYWORDS_BACKGROUND =
        SystemColor.window;

    private static final int DEFAULT_KEYWORDS_STYLE = Font.PLAIN;

    private static final Color DEFAULT_COMMENT_FOREGROUND =
        new Color(0x00, 0x80, 0x00);

    private static final Color DEFAULT_COMMENT_BACKGROUND =
        SystemColor.window;

    private static final int DEFAULT_COMMENT_STYLE = Font.PLAIN;

    private static final Color DEFAULT_NUMBER_FOREGROUND = Color.blue;

    private static final Color DEFAULT_NUMBER_BACKGROUND =
        SystemColor.window;

    private static final int DEFAULT_NUMBER_STYLE = Font.PLAIN;

    private static final Color DEFAULT_STRING_FOREGROUND = Color.red;

    private static final Color DEFAULT_STRING_BACKGROUND =
        SystemColor.window;

    private static final int DEFAULT_STRING_STYLE = Font.PLAIN;

    private static final Color DEFAULT_OPEN_STRING_FOREGROUND =
        SystemColor.window;

    private static final Color DEFAULT_OPEN_STRING_BACKGROUND =
        new Color(0xFF, 0x60, 0x60);

    private static final Color DEFAULT_OPERATORS_FOREGROUND =
        SystemColor.textText;

    private static final Color DEFAULT_OPERATORS_BACKGROUND =
        SystemColor.window;

    private static final int DEFAULT_OPERATORS_STYLE = Font.PLAIN;

    private static final Color DEFAULT_PUNCTUATION_FOREGROUND =
        SystemColor.textText;

    private static final Color DEFAULT_PUNCTUATION_BACKGROUND =
        SystemColor.window;

    private static final int DEFAULT_PUNCTUATION_STYLE = Font.PLAIN;

    private static final int DEFAULT_FRAME_HEIGHT = 400;

    private static final int DEFAULT_FRAME_WIDTH = 400;

    private static final int DEFAULT_DIVIDER_LOCATION = 100;

    private static final boolean DEFAULT_MATCH_WHOLE_WORD = false;

    private static final boolean DEFAULT_MATCH_CASE = false;

    private static final boolean DEFAULT_LOOK_IN_SUBFOLDERS = false;

    private static final boolean DEFAULT_OUTPUT_TO_PANE_2 = false;

    //
    // Local Variables
    //

    private static String DEFAULT_FONT; // initialized in static block

    private static String _propertyFileName;

    private static Properties _settings;

    private static String _pathSeparator;

    private static boolean _dirty;

    private static String[] _recentFiles;

    private static boolean _verticalScrollBar;

    private static boolean _horizontalScrollBar;

    private static boolean _dragAndDropEditing;

    private static int _tabSize;

    private static int _indentSize;

    private static boolean _keepTabs;

    private static int _autoIndent;

    private static boolean _smartIndentOpenBrace;

    private static boolean _smartIndentClosingBrace;

    private static String _font;

    private static int _fontSize;

    private static Color _caretColor;

    private static Color _breakPointMarginForeground;

    private static Color _breakPointMarginBackground;

    private static Color _textSelectionForeground;

    private static Color _textSelectionBackground;

    private static Color _textForeground;

    private static Color _textBackground;

    private static int _textStyle;

    private static Color _keywordsForeground;

    private static Color _keywordsBackground;

    private static int _keywordsStyle;

    private static Color _commentForeground;

    private static Color _commentBackground;

    private static int _commentStyle;

    private static Color _numberForeground;

    private static Color _numberBackground;

    private static int _numberStyle;

    private static Color _stringForeground;

    private static Color _stringBackground;

    private static int _stringStyle;

    private static Color _openStringForeground;

    private static Color _openStringBackground;

    private static int _openStringStyle;

    private static Color _operatorsForeground;

    private static Color _operatorsBackground;

    private static int _operatorsStyle;

    private static Color _punctuationForeground;

    private static Color _punctuationBackground;

    private static int _punctuationStyle;

    private static String _printHeader;

    private static String _printFooter;
    
    private static int _printFontSize;

    private static int _frameX;

    private static int _frameY;

    private static int _frameWidth;

    private static int _frameHeight;

    private static int _dividerLocation;

    private static String _findInFilesWhat;

    private static String _findInFilesType;

    private static String _findInFilesFolder;

    private static boolean _findInFilesMatchWholeWord;

    private static boolean _findInFilesMatchCase;

    private static boolean _findInFilesLookInSubfolders;

    private static boolean _findInFilesOutputToPane2;

    private static String _savedSearchList;


    /**
     * Builds DEFAULT_FONT before the fields below, because _font and setFormatValuesToDefault copy
     * it. The search tries the logical "Monospaced" font first, then a fixed list of common names,
     * then every installed family. It takes the first one that passes isFontMonospaced.
     */
    static
    {
        //
        // Initialize DEFAULT_FONT to a monospaced font, if there's one
        // available. Otherwise rely on Java's default monospaced font.
        //

        DEFAULT_FONT = "Monospaced";
        if (!isFontMonospaced(DEFAULT_FONT))
        {
            String[] fontNamesToCheck = {
                "Lucida Sans Typewriter", "Courier 10 Pitch",
                "Free Mono", "DejaVu Sans Mono",
                "Liberation Mono", "Nimbus Mono L" };
            // Set to null so the checks below can tell whether any candidate matched. If none
            // does, DEFAULT_FONT stays null.
            DEFAULT_FONT = null;
            for (String fontName : fontNamesToCheck)
            {
                if (isFontMonospaced(fontName))
                {
                    DEFAULT_FONT = fontName;
                    break;
                }
            }
            if (null == DEFAULT_FONT)
            {
                // get the list of installed fonts and try them
                String[] fontNames =
                    GraphicsEnvironment.getLocalGraphicsEnvironment()
                                       .getAvailableFontFamilyNames();
                for (String fontName : fontNames)
                {
                    if (isFontMonospaced(fontName))
                    {
                        DEFAULT_FONT = fontName;
                        break;
                    }
                }
            }
        }
        

        // The file name is appended straight onto the configuration directory string, with no
        // separator added here.
        _propertyFileName = Platform.getUserConfigurationDirectory(null) +
            ".SybaseCentralEditor16";
        _settings = null;
        _pathSeparator = System.getProperty("path.separator");
        _dirty = false;

        // A one-slot array holding null, not an empty array. Until reset() or setRecentFiles
        // replaces it, callers may see a null entry.
        _recentFiles = new String[] { null };
        _verticalScrollBar = DEFAULT_VERTICAL_SCROLLBAR;
        _horizontalScrollBar = DEFAULT_HORIZONTAL_SCROLLBAR;
        _dragAndDropEditing = DEFAULT_DRAG_AND_DROP_EDITING;
        _tabSize = DEFAULT_TAB_SIZE;
        _indentSize = DEFAULT_INDENT_SIZE;
        _keepTabs = DEFAULT_KEEP_TABS;
        _autoIndent = DEFAULT_AUTO_INDENT;
        _smartIndentOpenBrace = DEFAULT_SMART_INDENT_OPEN_BRACE;
        _smartIndentClosingBrace = DEFAULT_SMART_INDENT_CLOSING_BRACE;
        _font = DEFAULT_FONT;
        // Depends on UIManager defaults, so the look and feel must be usable when this class is
        // first loaded.
        _fontSize = getDefaultFontSize();
        _caretColor = DEFAULT_CARET_COLOR;
        _breakPointMarginForeground = DEFAULT_BREAKPOINT_MARGIN_FOREGROUND;
        _breakPointMarginBackground = DEFAULT_BREAKPOINT_MARGIN_BACKGROUND;
        _textSelectionForeground = DEFAULT_TEXT_SELECTION_FOREGROUND;
        _textSelectionBackground = DEFAULT_TEXT_SELECTION_BACKGROUND;
        _textForeground = DEFAULT_TEXT_FOREGROUND;
        _textBackground = DEFAULT_TEXT_BACKGROUND;
        _textStyle = DEFAULT_TEXT_STYLE;
        _keywordsForeground = DEFAULT_KEYWORDS_FOREGROUND;
        _keywordsBackground = DEFAULT_KEYWORDS_BACKGROUND;
        _keywordsStyle = DEFAULT_KEYWORDS_STYLE;
        _commentForeground = DEFAULT_COMMENT_FOREGROUND;
        _commentBackground = DEFAULT_COMMENT_BACKGROUND;
        _commentStyle = DEFAULT_COMMENT_STYLE;
        _numberForeground = DEFAULT_NUMBER_FOREGROUND;
        _numberBackground = DEFAULT_NUMBER_BACKGROUND;
        _numberStyle = DEFAULT_NUMBER_STYLE;
        _stringForeground = DEFAULT_STRING_FOREGROUND;
        _stringBackground = DEFAULT_STRING_BACKGROUND;
        _stringStyle = DEFAULT_STRING_STYLE;
        _openStringForeground = DEFAULT_OPEN_STRING_FOREGROUND;
        _openStringBackground = DEFAULT_OPEN_STRING_BACKGROUND;
        _openStringStyle = DEFAULT_STRING_STYLE;
        _operatorsForeground = DEFAULT_OPERATORS_FOREGROUND;
        _operatorsBackground = DEFAULT_OPERATORS_BACKGROUND;
        _operatorsStyle = DEFAULT_OPERATORS_STYLE;
        _punctuationForeground = DEFAULT_PUNCTUATION_FOREGROUND;
        _punctuationBackground = DEFAULT_PUNCTUATION_BACKGROUND;
        _punctuationStyle = DEFAULT_PUNCTUATION_STYLE;
        _printHeader = "";
        _printFooter = "";
        _printFontSize = getDefaultPrintFontSize();
        _frameX = 0;
        _frameY = 0;
        _frameWidth = DEFAULT_FRAME_WIDTH;
        _frameHeight = DEFAULT_FRAME_HEIGHT;
        _dividerLocation = DEFAULT_DIVIDER_LOCATION;
        _findInFilesWhat = "";
        _findInFilesType = "";
        _findInFilesFolder = "";
        _findInFilesMatchWholeWord = DEFAULT_MATCH_WHOLE_WORD;
        _findInFilesMatchCase = DEFAULT_MATCH_CASE;
        _findInFilesLookInSubfolders = DEFAULT_LOOK_IN_SUBFOLDERS;
        _findInFilesOutputToPane2 = DEFAULT_OUTPUT_TO_PANE_2;
        _savedSearchList = "";
    }

    /**
     * Determine if the Font passed in is monospace, by comparing the
     * widths of "l" and "W".
     */
    static boolean isFontMonospaced(String inFont)
    {
        // The size 20 only has to be large enough that the width of "l" and the width of "W" can
        // be told apart.
        Font f = new Font(inFont, Font.PLAIN, 20);
        // A font name that does not exist falls back to a substitute font. Requiring that these
        // glyphs can be displayed rejects fonts that cannot render basic Latin text.
        if (!f.canDisplay('S'))
        {
           return false;
        }
        try
        {
            if (!(f.canDisplay('l'))
                || (!f.canDisplay('W')))
               return false;
            FontRenderContext frc = new FontRenderContext(null, false, false);
            Rectangle2D r2do = f.getStringBounds("l", frc);
            Rectangle2D r2dw = f.getStringBounds("W", frc);
            // Exact floating-point equality is used. A proportional font always gives a narrower
            // "l" than "W", while a monospaced font gives identical advances.
            if (r2do.getWidth() == r2dw.getWidth())
            {
               return true;
            }
        }
        catch(NullPointerException npe)
        {
            return false;
        }
        return false;
    }

    /**
     * Loads the property file.
     */
    static void load()
    {
        // Loads only once per run. Later calls do nothing, even if the file has changed on disk in
        // the meantime.
        if (_settings == null)
        {
            // _settings is set before the read is tried. On a missing or unreadable file it stays
            // an empty Properties, so reset() will still run later and fall back to defaults for
            // every key.
            _settings = new Properties();

            try
            {
                _settings.loadFromXML(new BufferedInputStream(
                    new FileInputStream(_propertyFileName)));

                // reset() is reached only when the file parsed, so the in-memory values reflect
                // the file. On failure the defaults from the static block stay in place.
                reset();
            }
            catch (FileNotFoundException e)
            {
                // Some error happened while loading the property file, but it's
                // not a big deal.
            }
            catch (IOException e)
            {
                // Some error happened while loading the property file, but it's
                // not a big deal.
            }
        }
    }

    /**
     * Commits any in-memory changes to disk, makes the file readable only to
     * the current user, and updates the in-memory properties with the current
     * property file state. If the property file is up-to-date, this method
     * returns without having any effect.
     */
    static void store()
    {
        // Only setters and setFormatValuesToDefault mark the state dirty. If nothing changed since
        // the last load or store, the file is not rewritten.
        if (_dirty == false)
        {
            return;  // everything up-to-date already
        }

        // A fresh Properties is built from the current fields rather than editing _settings. Any
        // key this class does not write is lost from the file on save.
        Properties newSettings = new Properties();

        // RECENT_FILES
        if (_recentFiles == null)
        {
            newSettings.setProperty(RECENT_FILES, "");
        }
        else
        {
            StringBuilder sb = new StringBuilder();
            // Entries are joined with the platform path separator, which reset() splits on later.
            // An entry that itself contains the separator will come back as two entries. A null
            // entry, such as the single null slot set in the static block, is written as the text
            // "null".
            for (String f : _recentFiles)
            {
                // A separator goes before every entry except the first. If the first entry is an
                // empty string, sb stays empty and the next entry gets no separator in front of
                // it.
                if (sb.length() > 0)
                {
                    sb.append(_pathSeparator);
                }
                sb.append(f);
            }
            newSettings.setProperty(RECENT_FILES, sb.toString());
        }

        newSettings.setProperty(EDITOR_VERTICAL_SCROLLBAR,
            String.valueOf(_verticalScrollBar));

        newSettings.setProperty(EDITOR_HORIZONTAL_SCROLLBAR,
            String.valueOf(_horizontalScrollBar));

        newSettings.setProperty(EDITOR_DRAG_AND_DROP_EDITING,
            String.valueOf(_dragAndDropEditing));

        newSettings.setProperty(TABS_TAB_SIZE,
            String.valueOf(_tabSize));

        newSettings.setProperty(TABS_INDENT_SIZE,
            String.valueOf(_indentSize));

        newSettings.setProperty(EDITOR_KEEP_TABS,
            String.valueOf(_keepTabs));

        newSettings.setProperty(TABS_AUTO_INDENT,
            String.valueOf(_autoIndent));

        newSettings.setProperty(EDITOR_SMART_INDENT_OPEN_BRACE,
            String.valueOf(_smartIndentOpenBrace));

        newSettings.setProperty(EDITOR_SMART_INDENT_CLOSING_BRACE,
            String.valueOf(_smartIndentClosingBrace));

        // Properties.setProperty does not accept a null value, so _font must not be null here. It
        // is null when DEFAULT_FONT found no monospaced font and was never replaced.
        newSettings.setProperty(FORMAT_FONT,
            _font);

        newSettings.setProperty(FORMAT_FONT_SIZE,
            String.valueOf(_fontSize));

        // Colors are saved as the signed int from getRGB, which includes alpha. loadColorSetting
        // rebuilds them with new Color(int), which ignores alpha, so any transparency is not kept.
        newSettings.setProperty(FORMAT_CARET_COLOR,
            String.valueOf(_caretColor.getRGB()));

        newSettings.setProperty(FORMAT_BREAK_POINT_MARGIN_FOREGROUND,
            String.valueOf(_breakPointMarginForeground.getRGB()));

        newSettings.setProperty(FORMAT_BREAK_POINT_MARGIN_BACKGROUND,
            String.valueOf(_breakPointMarginBackground.getRGB()));
        
        newSettings.setProperty(FORMAT_TEXT_SELECTION_FOREGROUND,
            String.valueOf(_textSelectionForeground.getRGB()));

        newSettings.setProperty(FORMAT_TEXT_SELECTION_BACKGROUND,
            String.valueOf(_textSelectionBackground.getRGB()));

        newSettings.setProperty(FORMAT_TEXT_FOREGROUND,
            String.valueOf(_textForeground.getRGB()));

        newSettings.setProperty(FORMAT_TEXT_BACKGROUND,
            String.valueOf(_textBackground.getRGB()));

        newSettings.setProperty(FORMAT_TEXT_STYLE,
            String.valueOf(_textStyle));

        newSettings.setProperty(FORMAT_KEYWORDS_FOREGROUND,
            String.valueOf(_keywordsForeground.getRGB()));

        newSettings.setProperty(FORMAT_KEYWORDS_BACKGROUND,
            String.valueOf(_keywordsBackground.getRGB()));

        newSettings.setProperty(FORMAT_KEYWORDS_STYLE,
            String.valueOf(_keywordsStyle));

        newSettings.setProperty(FORMAT_COMMENT_FOREGROUND,
            String.valueOf(_commentForeground.getRGB()));

        newSettings.setProperty(FORMAT_COMMENT_BACKGROUND,
            String.valueOf(_commentBackground.getRGB()));

        newSettings.setProperty(FORMAT_COMMENT_STYLE,
            String.valueOf(_commentStyle));

        newSettings.setProperty(FORMAT_NUMBER_FOREGROUND,
            String.valueOf(_numberForeground.getRGB()));

        newSettings.setProperty(FORMAT_NUMBER_BACKGROUND,
            String.valueOf(_numberBackground.getRGB()));

        newSettings.setProperty(FORMAT_NUMBER_STYLE,
            String.valueOf(_numberStyle));

        newSettings.setProperty(FORMAT_STRING_FOREGROUND,
            String.valueOf(_stringForeground.getRGB()));

        newSettings.setProperty(FORMAT_STRING_BACKGROUND,
            String.valueOf(_stringBackground.getRGB()));

        newSettings.setProperty(FORMAT_OPEN_STRING_FOREGROUND,
            String.valueOf(_openStringForeground.getRGB()));

        newSettings.setProperty(FORMAT_OPEN_STRING_BACKGROUND,
            String.valueOf(_openStringBackground.getRGB()));

        newSettings.setProperty(FORMAT_STRING_STYLE,
            String.valueOf(_stringStyle));

        newSettings.setProperty(FORMAT_OPEN_STRING_STYLE,
            String.valueOf(_openStringStyle));

        newSettings.setProperty(FORMAT_OPERATORS_FOREGROUND,
            String.valueOf(_operatorsForeground.getRGB()));

        newSettings.setProperty(FORMAT_OPERATORS_BACKGROUND,
            String.valueOf(_operatorsBackground.getRGB()));

        newSettings.setProperty(FORMAT_OPERATORS_STYLE,
            String.valueOf(_operatorsStyle));

        newSettings.setProperty(FORMAT_PUNCTUATION_FOREGROUND,
            String.valueOf(_punctuationForeground.getRGB()));

        newSettings.setProperty(FORMAT_PUNCTUATION_BACKGROUND,
            String.valueOf(_punctuationBackground.getRGB()));

        newSettings.setProperty(FORMAT_PUNCTUATION_STYLE,
            String.valueOf(_punctuationStyle));

        newSettings.setProperty(FORMAT_PRINT_FONT_SIZE,
            String.valueOf(_printFontSize));

        newSettings.setProperty(FORMAT_PRINT_HEADER, String.valueOf(_printHeader));
        
        newSettings.setProperty(FORMAT_PRINT_FOOTER, String.valueOf(_printFooter));

        newSettings.setProperty(FRAME_X,
            String.valueOf(_frameX));

        newSettings.setProperty(FRAME_Y,
            String.valueOf(_frameY));

        newSettings.setProperty(FRAME_WIDTH,
            String.valueOf(_frameWidth));

        newSettings.setProperty(FRAME_HEIGHT,
            String.valueOf(_frameHeight));

        newSettings.setProperty(EDITOR_DIVIDER_LOCATION,
            String.valueOf(_dividerLocation));

        // These three strings must not be null, because setProperty would reject a null value. The
        // setters accept null.
        newSettings.setProperty(FIND_IN_FILES_WHAT, _findInFilesWhat);

        newSettings.setProperty(FIND_IN_FILES_TYPE, _findInFilesType);

        newSettings.setProperty(FIND_IN_FILES_FOLDER, _findInFilesFolder);

        newSettings.setProperty(FIND_IN_FILES_MATCH_WHOLE_WORD,
            String.valueOf(_findInFilesMatchWholeWord));

        newSettings.setProperty(FIND_IN_FILES_MATCH_CASE,
            String.valueOf(_findInFilesMatchCase));

        newSettings.setProperty(FIND_IN_FILES_LOOK_IN_SUBFOLDERS,
            String.valueOf(_findInFilesLookInSubfolders));

        newSettings.setProperty(FIND_IN_FILES_OUTPUT_TO_PANE_2,
            String.valueOf(_findInFilesOutputToPane2));

        newSettings.setProperty(RECENT_SEARCH_STRINGS, _savedSearchList);

        // Now write the property file
        FileOutputStream out = null;
        try
        {
            out = new FileOutputStream(_propertyFileName);
            // The XML format matches loadFromXML in load(). Switching only one side to plain text
            // would make every load fail silently and fall back to defaults.
            newSettings.storeToXML(out, "Sybase Central Editor settings");
            // The stream is closed here before the access change is applied to the file. The
            // finally block closes it again, which is harmless for FileOutputStream.
            out.close();

            // Make the property file readable only by the current user.

            FileUtil.limitAccessToCurrentUser(new File(_propertyFileName));

            // Update master record so that the store() and reset() methods
            // store and restore from the same objects

            if (_settings != null)
            {
                _settings.clear();
            }

            // From now on reset() restores the values that were just written, not the ones first
            // loaded.
            _settings = newSettings;
            _dirty = false;
        }
        catch (IOException e)
        {
            // A failed write keeps _dirty true and _settings unchanged, so the next store() tries
            // again.
            Object[] args = new Object[] { _propertyFileName };
            String msg = SybMessageFormat.format(
                ResourceManager.getI18NMessage("CUSTOMIZER_PROPERTY_ERROR"),
                args);
            String title = ResourceManager.getI18NMessage(
                "CUSTOMIZER_PROPERTY_ERROR_TITLE");
            SybOptionPane.showConfirmDialog(null, msg, title,
                JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
        }
        finally
        {
            if (out != null)
            {
                try
                {
                    out.close();
                }
                catch (IOException e) { }
            }
        }
    }

    /**
     * Replaces the current in-memory property values with those of the
     * loaded settings. If no settings have been loaded, this method returns
     * without having any effect.
     */
    static void reset()
    {
        if (_settings == null)
        {
            return;
        }

        // A missing key leaves _recentFiles null rather than empty. Callers of getRecentFiles must
        // handle both null and a zero-length array.
        String s = _settings.getProperty(RECENT_FILES, null);
        if (s != null)
        {
            int pos = 0;
            int posOld = 0;
            int count = 0;
            while (pos != -1)
            {
                // Counts the entries in the stored recent-files string by scanning for path
                // separators. The loop stops when the separator is found right at the scan start
                // (an empty entry or a leading separator), or after the last entry when indexOf
                // returns -1. For "a;b;c" with ';' as separator it finds 1, 3, then -1, so count
                // becomes 3.
                pos = s.indexOf(_pathSeparator, posOld);
                // An empty string gives pos == posOld == 0 at once, so count stays 0 and an empty
                // array results. A doubled separator such as "a;;b" also stops the count at the
                // empty slot, so entries after it are dropped.
                if (pos == posOld)
                {
                    break;
                }
                // When pos is -1, posOld becomes 0 and count still goes up by one. That final pass
                // is what counts the last entry, and the loop then ends because pos is -1.
                posOld = pos + 1;
                count++;
            }

            _recentFiles = new String[count];
            int p = 0;
            int pNew = 0;
            for (int i = 0; i < count; i++)
            {
                // Second pass over the same string: each entry runs from p up to the next
                // separator, or to the end of the string for the last counted entry.
                pNew = s.indexOf(_pathSeparator, p);
                if (pNew == -1)
                {
                    _recentFiles[i] = s.substring(p);
                }
                else
                {
                    _recentFiles[i] = s.substring(p, pNew);
                }
                // After the last entry pNew is -1, so p wraps to 0. This is harmless only because
                // the loop ends once count entries have been read.
                p = pNew + 1;
            }
        }
        else
        {
            _recentFiles = null;
        }

        _savedSearchList = _settings.getProperty(RECENT_SEARCH_STRINGS, "");

        _verticalScrollBar = loadBooleanSetting(EDITOR_VERTICAL_SCROLLBAR,
            DEFAULT_VERTICAL_SCROLLBAR);

        _horizontalScrollBar = loadBooleanSetting(EDITOR_HORIZONTAL_SCROLLBAR,
            DEFAULT_HORIZONTAL_SCROLLBAR);

        _dragAndDropEditing = loadBooleanSetting(EDITOR_DRAG_AND_DROP_EDITING,
            DEFAULT_DRAG_AND_DROP_EDITING);

        _tabSize = loadIntSetting(TABS_TAB_SIZE, DEFAULT_TAB_SIZE);

        _indentSize = loadIntSetting(TABS_INDENT_SIZE, DEFAULT_INDENT_SIZE);

        _keepTabs = loadBooleanSetting(EDITOR_KEEP_TABS, DEFAULT_KEEP_TABS);

        _autoIndent = loadIntSetting(TABS_AUTO_INDENT, DEFAULT_AUTO_INDENT);

        _smartIndentOpenBrace = loadBooleanSetting(
            EDITOR_SMART_INDENT_OPEN_BRACE, DEFAULT_SMART_INDENT_OPEN_BRACE);

        _smartIndentClosingBrace = loadBooleanSetting(
            EDITOR_SMART_INDENT_CLOSING_BRACE,
            DEFAULT_SMART_INDENT_CLOSING_BRACE);

        _font = _settings.getProperty(FORMAT_FONT, DEFAULT_FONT);

        _fontSize = loadIntSetting(FORMAT_FONT_SIZE, getDefaultFontSize());

        _caretColor = loadColorSetting(FORMAT_CARET_COLOR,
            DEFAULT_CARET_COLOR);

        _breakPointMarginForeground = loadColorSetting(
            FORMAT_BREAK_POINT_MARGIN_FOREGROUND,
            DEFAULT_BREAKPOINT_MARGIN_FOREGROUND);

        _breakPointMarginBackground = loadColorSetting(
            FORMAT_BREAK_POINT_MARGIN_BACKGROUND,
            DEFAULT_BREAKPOINT_MARGIN_BACKGROUND);

        _textSelectionForeground = loadColorSetting(
            FORMAT_TEXT_SELECTION_FOREGROUND,
            DEFAULT_TEXT_SELECTION_FOREGROUND);

        _textSelectionBackground = loadColorSetting(
            FORMAT_TEXT_SELECTION_BACKGROUND,
            DEFAULT_TEXT_SELECTION_BACKGROUND);

        _textForeground = loadColorSetting(FORMAT_TEXT_FOREGROUND,
            DEFAULT_TEXT_FOREGROUND);

        _textBackground = loadColorSetting(FORMAT_TEXT_BACKGROUND,
            DEFAULT_TEXT_BACKGROUND);

        _textStyle = loadIntSetting(FORMAT_TEXT_STYLE,
            DEFAULT_TEXT_STYLE);

        _keywordsForeground = loadColorSetting(FORMAT_KEYWORDS_FOREGROUND,
            DEFAULT_KEYWORDS_FOREGROUND);

        _keywordsBackground = loadColorSetting(FORMAT_KEYWORDS_BACKGROUND,
            DEFAULT_KEYWORDS_BACKGROUND);

        _keywordsStyle = loadIntSetting(FORMAT_KEYWORDS_STYLE,
            DEFAULT_KEYWORDS_STYLE);

        _commentForeground = loadColorSetting(FORMAT_COMMENT_FOREGROUND,
            DEFAULT_COMMENT_FOREGROUND);

        _commentBackground = loadColorSetting(FORMAT_COMMENT_BACKGROUND,
            DEFAULT_COMMENT_BACKGROUND);

        _commentStyle = loadIntSetting(FORMAT_COMMENT_STYLE,
            DEFAULT_COMMENT_STYLE);

        _numberForeground = loadColorSetting(FORMAT_NUMBER_FOREGROUND,
            DEFAULT_NUMBER_FOREGROUND);

        _numberBackground = loadColorSetting(FORMAT_NUMBER_BACKGROUND,
            DEFAULT_NUMBER_BACKGROUND);

        _numberStyle = loadIntSetting(FORMAT_NUMBER_STYLE,
            DEFAULT_NUMBER_STYLE);

        _stringForeground = loadColorSetting(FORMAT_STRING_FOREGROUND,
            DEFAULT_STRING_FOREGROUND);

        _stringBackground = loadColorSetting(FORMAT_STRING_BACKGROUND,
            DEFAULT_STRING_BACKGROUND);

        _openStringForeground = loadColorSetting(FORMAT_OPEN_STRING_FOREGROUND,
            DEFAULT_OPEN_STRING_FOREGROUND);

        _openStringBackground = loadColorSetting(FORMAT_OPEN_STRING_BACKGROUND,
            DEFAULT_OPEN_STRING_BACKGROUND);

        _stringStyle = loadIntSetting(FORMAT_STRING_STYLE,
            DEFAULT_STRING_STYLE);

        // Open-string style shares the string style default. No separate constant exists for it.
        _openStringStyle = loadIntSetting(FORMAT_OPEN_STRING_STYLE,
            DEFAULT_STRING_STYLE);

        _operatorsForeground = loadColorSetting(FORMAT_OPERATORS_FOREGROUND,
            DEFAULT_OPERATORS_FOREGROUND);

        _operatorsBackground = loadColorSetting(FORMAT_OPERATORS_BACKGROUND,
            DEFAULT_OPERATORS_BACKGROUND);

        _operatorsStyle = loadIntSetting(FORMAT_OPERATORS_STYLE,
            DEFAULT_OPERATORS_STYLE);

        _punctuationForeground = loadColorSetting(
            FORMAT_PUNCTUATION_FOREGROUND,
            DEFAULT_PUNCTUATION_FOREGROUND);

        _punctuationBackground = loadColorSetting(
            FORMAT_PUNCTUATION_BACKGROUND,
            DEFAULT_PUNCTUATION_BACKGROUND);

        _punctuationStyle = loadIntSetting(FORMAT_PUNCTUATION_STYLE,
            DEFAULT_PUNCTUATION_STYLE);

        // The print size falls back to the font size just loaded, not to getDefaultPrintFontSize,
        // so it has to be read after _fontSize.
        _printFontSize = loadIntSetting(FORMAT_PRINT_FONT_SIZE, _fontSize);

        _printHeader = _settings.getProperty(FORMAT_PRINT_HEADER, "");

        _printFooter = _settings.getProperty(FORMAT_PRINT_FOOTER, "");

        _frameX = loadIntSetting(FRAME_X, 0);

        _frameY = loadIntSetting(FRAME_Y, 0);

        _frameWidth = loadIntSetting(FRAME_WIDTH, DEFAULT_FRAME_WIDTH);

        _frameHeight = loadIntSetting(FRAME_HEIGHT, DEFAULT_FRAME_HEIGHT);

        _dividerLocation = loadIntSetting(EDITOR_DIVIDER_LOCATION,
            DEFAULT_DIVIDER_LOCATION);

        _findInFilesWhat = _settings.getProperty(FIND_IN_FILES_WHAT, "");

        _findInFilesType = _settings.getProperty(FIND_IN_FILES_TYPE, "");

        _findInFilesFolder = _settings.getProperty(FIND_IN_FILES_FOLDER, "");

        _findInFilesMatchWholeWord = loadBooleanSetting(
            FIND_IN_FILES_MATCH_WHOLE_WORD, DEFAULT_MATCH_WHOLE_WORD);

        _findInFilesMatchCase = loadBooleanSetting(FIND_IN_FILES_MATCH_CASE,
            DEFAULT_MATCH_CASE);

        _findInFilesLookInSubfolders = loadBooleanSetting(
            FIND_IN_FILES_LOOK_IN_SUBFOLDERS, DEFAULT_LOOK_IN_SUBFOLDERS);

        _findInFilesOutputToPane2 = loadBooleanSetting(
            FIND_IN_FILES_OUTPUT_TO_PANE_2, DEFAULT_OUTPUT_TO_PANE_2);

        // The values now match _settings, so nothing is waiting to be saved.
        _dirty = false;
    }

    /**
     * Loads a boolean setting from the underlying property file (or the
     * default setting, if no valid value could be found).
     */
    private static boolean loadBooleanSetting(String s,
        boolean defaultSetting)
    {
        // Any value other than a case-insensitive "true" reads as false. Only a missing or empty
        // value falls back to the default.
        String temp = _settings.getProperty(s);
        return ((temp == null || temp.isEmpty())?
            defaultSetting : Boolean.valueOf(temp).booleanValue());
    }

    /**
     * Loads an integer setting from the underlying property file (or the
     * default setting, if no valid value could be found).
     */
    private static int loadIntSetting(String propertyName,
        int defaultSetting)
    {
        // A missing, empty or non-numeric value leaves the default. Values outside the valid
        // range, such as a negative size, are passed through unchanged.
        int value = defaultSetting;
        String temp = _settings.getProperty(propertyName);
        if ((temp != null) && (!temp.isEmpty()))
        {
            try
            {
                value = Integer.parseInt(temp);
            }
            catch (NumberFormatException ignored)
            {
            }
        }
        return value;
    }

    /**
     * Loads an integer (RGB) setting from the underlying property file and
     * converts it into a Color object (or the default setting, if no valid
     * value could be found).
     */
    private static Color loadColorSetting(String propertyName,
        Color defaultSetting)
    {
        String temp = _settings.getProperty(propertyName);
        if ((temp == null) || (temp.isEmpty()))
        {
            return defaultSetting;
        }
        else
        {
            try
            {
                // Matches the signed getRGB form written by store(). For example, the stored text
                // "-16777216" gives opaque black.
                int rgb = Integer.parseInt(temp);
                return (new Color(rgb));
            }
            catch (NumberFormatException e)
            {
                return defaultSetting;
            }
        }
    }

    /**
     * Gets the array of recently opened files.
     */
    static String[] getRecentFiles()
    {
        return _recentFiles;
    }

    /**
     * Sets the array of recently opened files.
     */
    static void setRecentFiles(String[] f)
    {
        // A null argument becomes an empty array, unlike reset(), which stores null for a missing
        // key.
        if (f == null)
        {
            _recentFiles = new String[0];
        }
        else
        {
            // The array is copied so that later changes to the caller's array do not change the
            // saved list.
            _recentFiles = new String[f.length];
            System.arraycopy(f, 0, _recentFiles, 0, f.length);
        }
        _dirty = true;
    }

    /**
     * Gets the whether or not the editor shows a vertical scrollbar when
     * necessary.
     */
    static boolean getVerticalScrollBar()
    {
        return _verticalScrollBar;
    }

    /**
     * Sets whether or not the editor should show a vertical scrollbar when
     * necessary.
     */
    static void setVerticalScrollBar(boolean b)
    {
        _verticalScrollBar = b;
        _dirty = true;
    }

    /**
     * Gets the whether or not the editor shows a horizontal scrollbar when
     * necessary.
     */
    static boolean getHorizontalScrollBar()
    {
        return _horizontalScrollBar;
    }

    /**
     * Sets whether or not the editor should show a horizontal scrollbar
     * when necessary.
     */
    static void setHorizontalScrollBar(boolean b)
    {
        _horizontalScrollBar = b;
        _dirty = true;
    }

    /**
     * Gets whether or not drag-and-drop editing is enabled in the editor.
     */
    static boolean getDragAndDropEditing()
    {
        return _dragAndDropEditing;
    }

    /**
     * Sets whether or not drag-and-drop editing is enabled in the editor.
     */
    static void setDragAndDropEditing(boolean b)
    {
        _dragAndDropEditing = b;
        _dirty = true;
    }

    /**
     * Returns the number of spaces inserted when you press the tab key.
     */
    static int getTabSize()
    {
        return _tabSize;
    }

    /**
     * Sets the number of spaces inserted when you press the tab key.
     */
    static void setTabSize(int i)
    {
        _tabSize = i;
        _dirty = true;
    }

    /**
     * Returns the number of spaces inserted when you press the indent
     * key (or for a newline if smart indentation is enabled).
     */
    static int getIndentSize()
    {
        return _indentSize;
    }

    /**
     * Sets the number of spaces inserted when you press the indent
     * key (or for a newline if smart indentation is enabled).
     */
    static void setIndentSize(int i)
    {
        _indentSize = i;
        _dirty = true;
    }

    /**
     * Returns whether or not tab characters are kept verbatim (true),
     * or converted to a sequence of spaces (false).
     */
    static boolean getKeepTabs()
    {
        return _keepTabs;
    }

    /**
     * Specifies whether or not tab characters are kept verbatim (true),
     * or converted to a sequence of spaces (false).
     */
    static void setKeepTabs(boolean b)
    {
        _keepTabs = b;
        _dirty = true;
    }

    /**
     * Returns what type of automatic indentation is enabled.
     *
     * This value is one of SCEditorProperties.NONE, 
     * SCEditorProperties.DEFAULT, and SCEditorProperties.SMART.
     */
    static int getAutoIndent()
    {
        return _autoIndent;
    }

    /**
     * Sets what type of automatic indentation is enabled.
     *
     * This value is one of SCEditorProperties.NONE, 
     * SCEditorProperties.DEFAULT, and SCEditorProperties.SMART.
     */
    static void setAutoIndent(int i)
    {
        _autoIndent = i;
        _dirty = true;
    }

    /**
     * Returns whether the smart indentation for the open curly brace is enabled.
     */
    static boolean getSmartIndentOpenBrace()
    {
        return _smartIndentOpenBrace;
    }

    /**
     * Sets whether the  smart indentation for the open curly brace is enabled.
     */
    static void setSmartIndentOpenBrace(boolean b)
    {
        _smartIndentOpenBrace = b;
        _dirty = true;
    }

    /**
     * Returns whether the smart indentation for the closing curly brace is enabled.
     */
    static boolean getSmartIndentClosingBrace()
    {
        return _smartIndentClosingBrace;
    }

    /**
     * Sets whether the smart indentation for the closing curly brace is enabled.
     */
    static void setSmartIndentClosingBrace(boolean b)
    {
        _smartIndentClosingBrace = b;
        _dirty = true;
    }

    /**
     * Gets the font to use in the editor.
     */
    static String getFont()
    {
        return _font;
    }

    /**
     * Sets the font to use in the editor.
     */
    static void setFont(String s)
    {
        _font = s;
        _dirty = true;
    }

    /**
     * Gets the font size used by the editor.
     */
    static int getFontSize()
    {
        return _fontSize;
    }

    /**
     * Hack to fix up the height information on Windows
     */

    static int getDefaultFontSize()
    {
        // On Windows the text area font size is scaled to three quarters, for example 16 becomes
        // 12. Integer division drops any remainder, so 13 becomes 9.
        return (SCEditor.isWindows())
               ? ((UIManager.getDefaults().getFont("TextArea.font").getSize() * 3) / 4)
               : UIManager.getDefaults().getFont("TextArea.font").getSize();
    }

    static int getDefaultPrintFontSize()
    {
        return getDefaultFontSize();
    }

    /**
     * Sets the font size used by the editor.
     */
    static void setFontSize(int size)
    {
        _fontSize = size;
        _dirty = true;
    }

    /**
     * Gets the editor's caret color.
     */
    static Color getCaretColor()
    {
        return _caretColor;
    }

    /**
     * Sets the editor's caret color.
     */
    static void setCaretColor(Color c)
    {
        _caretColor = c;
        _dirty = true;
    }

    /**
     * Gets the break point margin foreground color.
     */
    static Color getBreakPointMarginForeground()
    {
        return _breakPointMarginForeground;
    }

    /**
     * Sets the break point foreground color.
     */
    static void setBreakPointMarginForeground(Color c)
    {
        _breakPointMarginForeground = c;
        _dirty = true;
    }

    /**
     * Gets the break point background color.
     */
    static Color getBreakPointMarginBackground()
    {
        return _breakPointMarginBackground;
    }

    /**
     * Sets the break point margin background color.
     */
    static void setBreakPointMarginBackground(Color c)
    {
        _breakPointMarginBackground = c;
        _dirty = true;
    }

    /**
     * Gets the text selection foreground color.
     */
    static Color getTextSelectionForeground()
    {
        return _textSelectionForeground;
    }

    /**
     * Sets the text selection foreground color.
     */
    static void setTextSelectionForeground(Color c)
    {
        _textSelectionForeground = c;
        _dirty = true;
    }

    /**
     * Gets the text selection background color.
     */
    static Color getTextSelectionBackground()
    {
        return _textSelectionBackground;
    }

    /**
     * Sets the text selection background color.
     */
    static void setTextSelectionBackground(Color c)
    {
        _textSelectionBackground = c;
        _dirty = true;
    }

    /**
     * Gets the "text" foreground color.  This color is used when it is not
     * one of the special color (comment, string, etc.).
     */
    static Color getTextForeground()
    {
        return _textForeground;
    }

    /**
     * Sets the "text" foreground color.  This color is used when it is not
     * one of the special color (comment, string, etc.).
     */
    static void setTextForeground(Color c)
    {
        _textForeground = c;
        _dirty = true;
    }

    /**
     * Gets the "text" background color.  This color is used when it is not
     * one of the special color (comment, string, etc.).
     */
    static Color getTextBackground()
    {
        return _textBackground;
    }

    /**
     * Sets the "text" background color.  This color is used when it is not
     * one of the special color (comment, string, etc.).
     */
    static void setTextBackground(Color c)
    {
        _textBackground = c;
        _dirty = true;
    }

    /**
     * Gets the "text" style.  This style is used when it is not one
     * of the special styles (underline, beg/end, etc.).
     * <p>
     * The value is stored as one of the following style constants defined in 
     * the <code>java.awt.Font</code> class:
     * <ul>
     * <li>Font.PLAIN
     * <li>Font.BOLD
     * <li>Font.ITALIC
     * <li>Font.BOLD | Font.ITALIC
     * </ul>
     */
    static int getTextStyle()
    {
        return _textStyle;
    }

    /**
     * Sets the "text" style.  This style is used when it is not one
     * of the special styles (underline, beg/end, etc.).
     * <p>
     * The value is stored as one of the following style constants defined in 
     * the <code>java.awt.Font</code> class:
     * <ul>
     * <li>Font.PLAIN
     * <li>Font.BOLD
     * <li>Font.ITALIC
     * <li>Font.BOLD | Font.ITALIC
     * </ul>
     */
    static void setTextStyle(int style)
    {
        _textStyle = style;
        _dirty = true;
    }

    /**
     * Gets the keywords foreground color.
     */
    static Color getKeywordsForeground()
    {
        return _keywordsForeground;
    }

    /**
     * Sets the keywords foreground color.
     */
    static void setKeywordsForeground(Color c)
    {
        _keywordsForeground = c;
        _dirty = true;
    }

    /**
     * Gets the keywords background color.
     */
    static Color getKeywordsBackground()
    {
        return _keywordsBackground;
    }

    /**
     * Sets the keywords background color.
     */
    static void setKeywordsBackground(Color c)
    {
        _keywordsBackground = c;
        _dirty = true;
    }

    /**
     * Gets the keywords style.
     * <p>
     * The value is stored as one of the following style constants defined in 
     * the <code>java.awt.Font</code> class:
     * <ul>
     * <li>Font.PLAIN
     * <li>Font.BOLD
     * <li>Font.ITALIC
     * <li>Font.BOLD | Font.ITALIC
     * </ul>
     */
    static int getKeywordsStyle()
    {
        return _keywordsStyle;
    }

    /**
     * Sets the keywords style.
     * <p>
     * The value is stored as one of the following style constants defined in 
     * the <code>java.awt.Font</code> class:
     * <ul>
     * <li>Font.PLAIN
     * <li>Font.BOLD
     * <li>Font.ITALIC
     * <li>Font.BOLD | Font.ITALIC
     * </ul>
     */
    static void setKeywordsStyle(int style)
    {
        _keywordsStyle = style;
        _dirty = true;
    }

    /**
     * Gets the comment foreground color.
     */
    static Color getCommentForeground()
    {
        return _commentForeground;
    }

    /**
     * Sets the comment foreground color.
     */
    static void setCommentForeground(Color c)
    {
        _commentForeground = c;
        _dirty = true;
    }

    /**
     * Gets the comment background color.
     */
    static Color getCommentBackground()
    {
        return _commentBackground;
    }

    /**
     * Sets the comment background color.
     */
    static void setCommentBackground(Color c)
    {
        _commentBackground = c;
        _dirty = true;
    }

    /**
     * Gets the comment style.
     * <p>
     * The value is stored as one of the following style constants defined in 
     * the <code>java.awt.Font</code> class:
     * <ul>
     * <li>Font.PLAIN
     * <li>Font.BOLD
     * <li>Font.ITALIC
     * <li>Font.BOLD | Font.ITALIC
     * </ul>
     */
    static int getCommentStyle()
    {
        return _commentStyle;
    }

    /**
     * Sets the comment style.
     */
    static void setCommentStyle(int style)
    {
        _commentStyle = style;
        _dirty = true;
    }

    /**
     * Gets the number foreground color.
     */
    static Color getNumberForeground()
    {
        return _numberForeground;
    }

    /**
     * Sets the number foreground color.
     */
    static void setNumberForeground(Color c)
    {
        _numberForeground = c;
        _dirty = true;
    }

    /**
     * Gets the number background color.
     */
    static Color getNumberBackground()
    {
        return _numberBackground;
    }

    /**
     * Sets the number background color.
     */
    static void setNumberBackground(Color c)
    {
        _numberBackground = c;
        _dirty = true;
    }

    /**
     * Gets the number style.
     * <p>
     * The value is stored as one of the following style constants defined in 
     * the <code>java.awt.Font</code> class:
     * <ul>
     * <li>Font.PLAIN
     * <li>Font.BOLD
     * <li>Font.ITALIC
     * <li>Font.BOLD | Font.ITALIC
     * </ul>
     */
    static int getNumberStyle()
    {
        return _numberStyle;
    }

    /**
     * Sets the number style.
     * <p>
     * The value is stored as one of the following style constants defined in 
     * the <code>java.awt.Font</code> class:
     * <ul>
     * <li>Font.PLAIN
     * <li>Font.BOLD
     * <li>Font.ITALIC
     * <li>Font.BOLD | Font.ITALIC
     * </ul>
     */
    static void setNumberStyle(int style)
    {
        _numberStyle = style;
        _dirty = true;
    }

    /**
     * Gets the string foreground color.
     */
    static Color getStringForeground()
    {
        return _stringForeground;
    }

    /**
     * Sets the string foreground color.
     */
    static void setStringForeground(Color c)
    {
        _stringForeground = c;
        _dirty = true;
    }

    /**
     * Gets the string background color.
     */
    static Color getStringBackground()
    {
        return _stringBackground;
    }

    /**
     * Sets the string background color.
     */
    static void setStringBackground(Color c)
    {
        _stringBackground = c;
        _dirty = true;
    }

    /**
     * Gets the string style.
     * <p>
     * The value is stored as one of the following style constants defined in 
     * the <code>java.awt.Font</code> class:
     * <ul>
     * <li>Font.PLAIN
     * <li>Font.BOLD
     * <li>Font.ITALIC
     * <li>Font.BOLD | Font.ITALIC
     * </ul>
     */
    static int getStringStyle()
    {
        return _stringStyle;
    }

    /**
     * Sets the string style.
     * <p>
     * The value is stored as one of the following style constants defined in 
     * the <code>java.awt.Font</code> class:
     * <ul>
     * <li>Font.PLAIN
     * <li>Font.BOLD
     * <li>Font.ITALIC
     * <li>Font.BOLD | Font.ITALIC
     * </ul>
     */
    static void setStringStyle(int style)
    {
        _stringStyle = style;
        _dirty = true;
    }

    /**
     * Gets the open string background color.
     */
    static Color getOpenStringBackground()
    {
        return _openStringBackground;
    }

    /**
     * Sets the open string background color.
     */
    static void setOpenStringBackground(Color c)
    {
        _openStringBackground = c;
        _dirty = true;
    }

    /**
     * Gets the open string foreground color.
     */
    static Color getOpenStringForeground()
    {
        return _openStringForeground;
    }

    /**
     * Sets the open string foreground color.
     */
    static void setOpenStringForeground(Color c)
    {
        _openStringForeground = c;
        _dirty = true;
    }

    /**
     * Gets the open string style.
     * <p>
     * The value is stored as one of the following style constants defined in 
     * the <code>java.awt.Font</code> class:
     * <ul>
     * <li>Font.PLAIN
     * <li>Font.BOLD
     * <li>Font.ITALIC
     * <li>Font.BOLD | Font.ITALIC
     * </ul>
     */
    static int getOpenStringStyle()
    {
        return _openStringStyle;
    }

    /**
     * Sets the open string style.
     * <p>
     * The value is stored as one of the following style constants defined in 
     * the <code>java.awt.Font</code> class:
     * <ul>
     * <li>Font.PLAIN
     * <li>Font.BOLD
     * <li>Font.ITALIC
     * <li>Font.BOLD | Font.ITALIC
     * </ul>
     */
    static void setOpenStringStyle(int style)
    {
        _openStringStyle = style;
        _dirty = true;
    }

    /**
     * Gets the operators foreground color.
     */
    static Color getOperatorsForeground()
    {
        return _operatorsForeground;
    }

    /**
     * Sets the operators foreground color.
     */
    static void setOperatorsForeground(Color c)
    {
        _operatorsForeground = c;
        _dirty = true;
    }

    /**
     * Gets the operators background color.
     */
    static Color getOperatorsBackground()
    {
        return _operatorsBackground;
    }

    /**
     * Sets the operators background color.
     */
    static void setOperatorsBackground(Color c)
    {
        _operatorsBackground = c;
        _dirty = true;
    }

    /**
     * Gets the operators style.
     * <p>
     * The value is stored as one of the following style constants defined in 
     * the <code>java.awt.Font</code> class:
     * <ul>
     * <li>Font.PLAIN
     * <li>Font.BOLD
     * <li>Font.ITALIC
     * <li>Font.BOLD | Font.ITALIC
     * </ul>
     */
    static int getOperatorsStyle()
    {
        return _operatorsStyle;
    }

    /**
     * Sets the operators style.
     * <p>
     * The value is stored as one of the following style constants defined in 
     * the <code>java.awt.Font</code> class:
     * <ul>
     * <li>Font.PLAIN
     * <li>Font.BOLD
     * <li>Font.ITALIC
     * <li>Font.BOLD | Font.ITALIC
     * </ul>
     */
    static void setOperatorsStyle(int style)
    {
        _operatorsStyle = style;
        _dirty = true;
    }

    /**
     * Gets the punctuation foreground color.
     */
    static Color getPunctuationForeground()
    {
        return _punctuationForeground;
    }

    /**
     * Sets the punctuation foreground color.
     */
    static void setPunctuationForeground(Color c)
    {
        _punctuationForeground = c;
        _dirty = true;
    }

    /**
     * Gets the punctuation background color.
     */
    static Color getPunctuationBackground()
    {
        return _punctuationBackground;
    }

    /**
     * Sets the punctuation background color.
     */
    static void setPunctuationBackground(Color c)
    {
        _punctuationBackground = c;
        _dirty = true;
    }

    /**
     * Gets the punctuation style.
     * <p>
     * The value is stored as one of the following style constants defined in 
     * the <code>java.awt.Font</code> class:
     * <ul>
     * <li>Font.PLAIN
     * <li>Font.BOLD
     * <li>Font.ITALIC
     * <li>Font.BOLD | Font.ITALIC
     * </ul>
     */
    static int getPunctuationStyle()
    {
        return _punctuationStyle;
    }

    /**
     * Sets the punctuation style.
     * <p>
     * The value is stored as one of the following style constants defined in 
     * the <code>java.awt.Font</code> class:
     * <ul>
     * <li>Font.PLAIN
     * <li>Font.BOLD
     * <li>Font.ITALIC
     * <li>Font.BOLD | Font.ITALIC
     * </ul>
     */
    static void setPunctuationStyle(int style)
    {
        _punctuationStyle = style;
        _dirty = true;
    }

    /**
     * Gets the font size used to print documents.
     */
    static int getPrintFontSize()
    {
        return _printFontSize;
    }

    /**
     * Sets the font size used to print documents.
     */
    static void setPrintFontSize(int size)
    {
        _printFontSize = size;
        _dirty = true;
    }

    /**
     * Gets the print header.
     */
    static String getPrintHeader()
    {
        return _printHeader;
    }

    /**
     * Sets the print header.
     */
    static void setPrintHeader(String newHeader)
    {
        _printHeader = newHeader;
        _dirty = true;
    }

    /**
     * Gets the print footer.
     */
    static String getPrintFooter()
    {
        return _printFooter;
    }

    /**
     * Sets the print footer.
     */
    static void setPrintFooter(String newFooter)
    {
        _printFooter = newFooter;
        _dirty = true;
    }

    /**
     * Gets the x location of the editor's main window.
     */
    static int getFrameX()
    {
        return _frameX;
    }

    /**
     * Sets the x location of the editor's main window.
     */
    static void setFrameX(int x)
    {
        _frameX = x;
        _dirty = true;
    }

    /**
     * Gets the y location of the editor's main window.
     */
    static int getFrameY()
    {
        return _frameY;
    }

    /**
     * Sets the y location of the editor's main window.
     */
    static void setFrameY(int y)
    {
        _frameY = y;
        _dirty = true;
    }

    /**
     * Gets the width of the editor's main window.
     */
    static int getFrameWidth()
    {
        return _frameWidth;
    }

    /**
     * Sets the width of the editor's main window.
     */
    static void setFrameWidth(int width)
    {
        _frameWidth = width;
        _dirty = true;
    }

    /**
     * Gets the height of the editor's main window.
     */
    static int getFrameHeight()
    {
        return _frameHeight;
    }

    /**
     * Sets the height of the editor's main window.
     */
    static void setFrameHeight(int height)
    {
        _frameHeight = height;
        _dirty = true;
    }

    static int getDividerLocation()
    {
        return _dividerLocation;
    }

    static void setDividerLocation(int pos)
    {
        _dividerLocation = pos;
        _dirty = true;
    }

    static String getFindInFilesWhat()
    {
        return _findInFilesWhat;
    }

    /**
     * Only some find-in-files accessors are synchronized, and they lock on the class. The
     * unsynchronized getters and the other setters take no lock.
     */
    static synchronized void setFindInFilesWhat(String what)
    {
        _findInFilesWhat = what;
        _dirty = true;
    }

    static String getFindInFilesType()
    {
        return _findInFilesType;
    }

    static synchronized void setFindInFilesType(String type)
    {
        _findInFilesType = type;
        _dirty = true;
    }

    static String getFindInFilesFolder()
    {
        return _findInFilesFolder;
    }

    static synchronized void setFindInFilesFolder(String folder)
    {
        _findInFilesFolder = folder;
        _dirty = true;
    }

    static synchronized boolean getFindInFilesMatchWholeWord()
    {
        return _findInFilesMatchWholeWord;
    }

    static synchronized void setFindInFilesMatchWholeWord(boolean b)
    {
        _findInFilesMatchWholeWord = b;
        _dirty = true;
    }

    static boolean getFindInFilesMatchCase()
    {
        return _findInFilesMatchCase;
    }

    static synchronized void setFindInFilesMatchCase(boolean b)
    {
        _findInFilesMatchCase = b;
        _dirty = true;
    }

    static boolean getFindInFilesLookInSubfolders()
    {
        return _findInFilesLookInSubfolders;
    }

    static synchronized void setFindInFilesLookInSubfolders(boolean b)
    {
        _findInFilesLookInSubfolders = b;
        _dirty = true;
    }

    static boolean getFindInFilesOutputToPane2()
    {
        return _findInFilesOutputToPane2;
    }

    static synchronized void setFindInFilesOutputToPane2(boolean b)
    {
        _findInFilesOutputToPane2 = b;
        _dirty = true;
    }

    /**
     * Sets stored format values to their defaults.
     */
    static void setFormatValuesToDefault()
    {
        // Only font, color and style values are reset. Tab, window, print and search settings keep
        // their current values.
        _font = DEFAULT_FONT;
        _fontSize = getDefaultFontSize();
        _caretColor = DEFAULT_CARET_COLOR;
        _breakPointMarginForeground = DEFAULT_BREAKPOINT_MARGIN_FOREGROUND;
        _breakPointMarginBackground = DEFAULT_BREAKPOINT_MARGIN_BACKGROUND;
        _textSelectionForeground = DEFAULT_TEXT_SELECTION_FOREGROUND;
        _textSelectionBackground = DEFAULT_TEXT_SELECTION_BACKGROUND;
        _textForeground = DEFAULT_TEXT_FOREGROUND;
        _textBackground = DEFAULT_TEXT_BACKGROUND;
        _textStyle = DEFAULT_TEXT_STYLE;
        _keywordsForeground = DEFAULT_KEYWORDS_FOREGROUND;
        _keywordsBackground = DEFAULT_KEYWORDS_BACKGROUND;
        _keywordsStyle = DEFAULT_KEYWORDS_STYLE;
        _commentForeground = DEFAULT_COMMENT_FOREGROUND;
        _commentBackground = DEFAULT_COMMENT_BACKGROUND;
        _commentStyle = DEFAULT_COMMENT_STYLE;
        _numberForeground = DEFAULT_NUMBER_FOREGROUND;
        _numberBackground = DEFAULT_NUMBER_BACKGROUND;
        _numberStyle = DEFAULT_NUMBER_STYLE;
        _stringForeground = DEFAULT_STRING_FOREGROUND;
        _stringBackground = DEFAULT_STRING_BACKGROUND;
        _stringStyle = DEFAULT_STRING_STYLE;
        _openStringForeground = DEFAULT_OPEN_STRING_FOREGROUND;
        _openStringBackground = DEFAULT_OPEN_STRING_BACKGROUND;
        _openStringStyle = DEFAULT_STRING_STYLE;
        _operatorsForeground = DEFAULT_OPERATORS_FOREGROUND;
        _operatorsBackground = DEFAULT_OPERATORS_BACKGROUND;
        _operatorsStyle = DEFAULT_OPERATORS_STYLE;
        _punctuationForeground = DEFAULT_PUNCTUATION_FOREGROUND;
        _punctuationBackground = DEFAULT_PUNCTUATION_BACKGROUND;
        _punctuationStyle = DEFAULT_PUNCTUATION_STYLE;

        // Marked dirty so that the defaults are written out on the next store().
        _dirty = true;
    }

    /**
     * Returns the string of saved searches.
     */
    static String getSavedSearches()
    {
        return _savedSearchList;
    }

    /**
     * Saves the string of saved searches.
     */
    static void setSavedSearches(String list)
    {
        // A null list is ignored. Otherwise the whole settings file is written immediately, not
        // only the search list.
        if (list != null)
        {
            _savedSearchList = list;
            _dirty = true;
            store();
        }
    }

}
