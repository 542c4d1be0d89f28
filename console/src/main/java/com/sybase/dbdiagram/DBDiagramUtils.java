package com.sybase.dbdiagram;

import com.sybase.asa.common.ASAComponentsImageLoader;
import com.sybase.util.SybLabel;
import com.sybase.util.SybLimitedWidthLabel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * Static helpers for the diagram labels. init() must run before the clearWarning(JLabel) overload,
 * showWarning() or getHandCursor() are used, or they work with nulls.
 */
class DBDiagramUtils
{

    static final Insets ZERO_INSETS = new Insets(0,0,0,0);
    static final Insets LEFT_INSETS = new Insets(0,50,0,0);
    static final Dimension ZERO_SIZE = new Dimension(0,0);
    static final Color WARNING_COLOR = Color.red;

    /**
     * Stays null until init() loads it. showWarning() then sets a null icon, which shows no icon
     * at all.
     */
    static ImageIcon _warningIcon = null;

    private static Font _defaultFont = null;
    private static Color _defaultColor = null;
    private static Cursor _handCursor = null;
    private static boolean _isInitialized = false;

    /**
     * Add bold (font.BOLD) to the supplied Font
     * and return it.
     */

    static Font boldFont(Font font)
    {
        // OR-ing keeps any existing style bit, so an italic font comes back bold italic instead of
        // plain bold.
        return font.deriveFont(font.getStyle() | Font.BOLD);
    }


    /**
     * Set the Font attribute of the supplied JLabel to bold.
     */

    static void boldLabelFont(JLabel label)
    {
        Font font = label.getFont();
        label.setFont(font.deriveFont(font.getStyle() | Font.BOLD));
    }

    /**
     * Clear a warning from a label. Reset the label to
     * the default font and color, and set the icon to null.
     */

    static void clearWarning(JLabel label)
    {
        // Uses the font and color captured by init(). Before init() both are null, and the label
        // gets null for both.
        clearWarning(label, _defaultFont, _defaultColor);
    }


    /**
     * Clear a warning from a label. Reset the label to
     * the specified font and color, and set the icon to null.
     */

    static void clearWarning(JLabel label, Font font, Color color)
    {
        label.setFont(font);
		label.setForeground(color);
        label.setIcon(null);
    }


    /**
     * Create a new JLabel with no text, and leading text alignment.
     */

    static JLabel createJLabelForWarning()
    {
        // Empty text rather than null, so the label starts blank until a warning or value is set
        // on it.
        return createJLabelForWarning("");
    }


    /**
     * Create a new JLabel with the supplied text, and leading text alignment.
     */

    static JLabel createJLabelForWarning(String text)
    {
        // Starts with no icon. showWarning() adds the warning icon later, and clearWarning()
        // removes it again.
        return new JLabel(text, null, JLabel.LEADING);
    }


    /**
     * Create a new limited JLabel that has the desired limit to the
     * max width.
     */

    static JLabel createLimitedLabelForWarning(int maxWidth)
    {
        return new SybLimitedWidthLabel(maxWidth);
    }


    /**
     * Create a new SybLabel with the supplied text, and leading text alignment.
     */

    static SybLabel createSybLabelForWarning(String text)
    {
        return new SybLabel(text, null, JLabel.LEADING);
    }

    /**
     * Return the hand cursor; null until init() has been called.
     */
    static Cursor getHandCursor()
    {
        return _handCursor;
    }

    /**
     * Increase a Font's size by the specified number of points.
     */

    static Font increaseFontSize(Font font, float inc)
    {
        // getSize() is the integer point size, so a fractional size is rounded down first. For
        // example, 11.5pt with inc 2 gives 13pt, not 13.5pt.
        return font.deriveFont(font.getStyle(), font.getSize() + inc);
    }


    /**
     * Increase the size of a JLabels Font by the specified number of points.
     */

    static void increaseLabelFontSize(JLabel label, float inc)
    {
        Font font = label.getFont();
        label.setFont(font.deriveFont(font.getStyle(), font.getSize() + inc));
    }


    // Loads the default label font and color, the warning icon and the
    // hand cursor once, on the first call.

    static void init()
    {
        // Guards against reloading, so repeated calls are cheap. The flag is not synchronized, so
        // calls are expected on one thread.
        if (!_isInitialized)
        {
            _defaultFont = UIManager.getFont("Label.font");
            _defaultColor = UIManager.getColor("Label.foreground");
            _warningIcon = ASAComponentsImageLoader.getImageIcon("warn", ASAComponentsImageLoader.TYPE_PUSH_BUTTON);
            _handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
            _isInitialized = true;
        }
    }


    /**
     * Display a warning on the supplied JLabel.
     */

    static void showWarning(JLabel label)
    {
        showWarningFont(label);
        // Font and color are changed first. The icon is whatever init() loaded, which may be null.
        label.setIcon(_warningIcon);
    }


    /**
     * Show a warning by setting the JLabels font and color to show a warning.
     */

    static void showWarningFont(JLabel label)
    {
        boldLabelFont(label);
        label.setForeground(WARNING_COLOR);
    }


	/**
	 * Split's the mirroring options out based on ';'.
     * The substring is split based on ; if they are not inside { or (.
	 */
    static String[] splitMirroringOptions(String options) {
        // Example: "a;b(c;d);e" becomes ["a", "b(c;d)", "e"]. Any opener, '(' or '{', is balanced
        // by any closer, ')' or '}'.
        List<String> results = new ArrayList<String>();
        StringBuilder curString = new StringBuilder();

        // Keep track of the number of nested parenthesis.
        int nestedLevel = 0;

        for (int ii = 0; ii < options.length(); ii++) {
            char curChar = options.charAt(ii);

            // Empty segments between adjacent separators, as in "a;;b", are kept as "". An empty
            // input string yields an empty array.
            if (curChar == ';') {
                if (nestedLevel == 0) {
                    // Only split if we're not in parenthesis.
                    results.add(curString.toString());

                    // Reuses one builder for all segments instead of allocating one per segment.
                    curString.delete(0, curString.length());
                } else {
                    // If we're already nested then add the ;.
                    curString.append(curChar);
                }
            } else if (curChar == '(' || curChar == '{') {
                // At another nested level.
                curString.append(curChar);
                nestedLevel++;
            } else if (curChar == ')' || curChar == '}') {
                // Drop down a nested level.
                curString.append(curChar);
                nestedLevel--;
            } else {
                curString.append(curChar);
            }

        }

        // Get the last one.
        if (curString.length() > 0) {
            results.add(curString.toString());
        }
        return results.toArray(new String[0]);
    }
}
