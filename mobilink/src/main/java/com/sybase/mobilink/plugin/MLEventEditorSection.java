package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyImageLoader;
import com.sybase.sqlanywhere.util.SQLAnyUtils;

import welredex.ml.design.event.MLEventID;
import welredex.ml.design.event.MLScriptType;
import welredex.ml.design.schema.DTableReference;

import java.net.URL;
import java.text.DecimalFormat;

import javax.swing.text.Position;

/**
 * The block information necessary to generate a specific script.
 *
 */
class MLEventEditorSection extends MLEventEditorSectionKey {

    /** The generated section type. */
    static final byte GENERATED = 0;

    /** The overridden section type. */
    static final byte OVERRIDDEN = 1;

    /** The user-defined section type. */
    static final byte USER_DEFINED = 2;

    /** Formatter for offset. */
    private static final DecimalFormat OFFSET_FORMAT = new DecimalFormat("00000");



    /** The key information. */
    private MLEventEditorSectionKey _key;

    /** The header begin position. */
    private Position _hb;

    /** The header end position. */
    private Position _he;

    /** The footer begin position. */
    private Position _fb;

    /** The footer end position. */
    private Position _fe;

    /** The section type (GENERATED, OVERRIDDEN, or USER_DEFINED). */
    private byte _type;

    /** The scripting language. */
    private MLScriptType _language;

    /** Flag indicating whether or not the event has errors. */
    private boolean _hasError;

    /** Any error message. */
    private String _errorMessage;

    /** Flag indicating whether or not the event script has been modified from the default. */
    private boolean _isModified;

    /** Cached tool tip text. */
    private String _toolTipText;



    /**
     * Returns a text string suitable for display in the UI for the specified section type.
     *
     * @param   type    The section type.
     * @return  The text string suitable for display in the UI.
     */
    static String getDisplayType(byte type) {
        // Unknown types get a parenthesized unknown label instead of an exception.
        switch (type) {
            case GENERATED:
                return Support.getString("LABL_GENERATED");
            case OVERRIDDEN:
                return Support.getString("LABL_OVERRIDDEN");
            case USER_DEFINED:
                return Support.getString("LABL_USER_DEFINED");
            default:
                return Support.getString("LABL_UNKNOWN_PARENTHESIZED");
        }
    }

    /** Returns a text string suitable for display in the UI for the specified script language. */
    static String getDisplayLanguage(MLScriptType language) {
        if (language == MLScriptType.SQL) {
            return Support.getString("LABL_SQL");
        } else if (language == MLScriptType.JAVA) {
            return Support.getString("LABL_JAVA");
        } else if (language == MLScriptType.DNET) {
            return Support.getString("LABL_DOT_NET");
        } else {
            // Shouldn't happen...
            return Support.getString("LABL_UNKNOWN_PARENTHESIZED");
        }
    }

    /**
     * Creates an event section.
     *
     * @param   key         The event section key.
     * @param   hb          The header begin position.
     * @param   he          The header end position.
     * @param   fb          The footer begin position.
     * @param   fe          The footer end position.
     * @param   type        The section type (GENERATED, OVERRIDDEN, or USER_DEFINED).
     * @param   language    The scripting language.
     * @param   hasError    Whether or not the event has errors (only applies to GENERATED).
     * @param   errorMessage    The error message.
     */
    MLEventEditorSection(MLEventEditorSectionKey key, Position hb, Position he, Position fb, Position fe, byte type, MLScriptType language, boolean hasError, String errorMessage) {
        // The key's table and event are copied into the superclass, so the section compares and
        // hashes like its key.
        super(key.getTable(), key.getEventID());

        _key = key;
        _hb = hb;
        _he = he;
        _fb = fb;
        _fe = fe;
        _type = type;
        _language = language;
        _hasError = hasError;
        _errorMessage = errorMessage;
    }

    /**
     * Called to destroy this object and release any resources it uses.
     *
     * @see MLEventEditorSectionKey#destroy()
     */
    void destroy() {
        // Setting the position fields to null makes every later offset getter throw a
        // NullPointerException.
        _key = null;
        _hb = null;
        _he = null;
        _fb = null;
        _fe = null;
        _language = null;
        _errorMessage = null;
        _toolTipText = null;

        super.destroy();
    }

    /**
     * Returns the section key.
     *
     * @return  The section key.
     */
    MLEventEditorSectionKey getKey() {
        return _key;
    }

    /**
     * Returns the header begin offset for the section.
     *
     * @return  The header begin offset for the section.
     */
    int getHeaderBeginOffset() {
        // Offsets are read from Position objects, so they follow the document as text is inserted
        // or removed.
        return _hb.getOffset();
    }

    /**
     * Returns the header end offset for the section.
     *
     * @return  The header end offset for the section.
     */
    int getHeaderEndOffset() {
        return _he.getOffset();
    }

    /**
     * Returns the footer begin offset for the section.
     *
     * @return  The footer begin offset for the section.
     */
    int getFooterBeginOffset() {
        return _fb.getOffset();
    }

    /**
     * Returns the footer end offset for the section.
     *
     * @return  The footer end offset for the section.
     */
    int getFooterEndOffset() {
        return _fe.getOffset();
    }

    /**
     * Returns the section type.
     *
     * @return  The section type (GENERATED, OVERRIDDEN, or USER_DEFINED).
     */
    byte getType() {
        return _type;
    }

    /**
     * Sets the section type.
     *
     * @param   type    The section type (GENERATED, OVERRIDDEN, or USER_DEFINED).
     */
    void setType(byte type) {
        _type = type;
        // Type, language and modified state all appear in the tool tip, so each setter clears the
        // cache so that it is rebuilt.
        _toolTipText = null;
    }

    /**
     * Returns the section language.
     *
     * @return  The section language.
     */
    MLScriptType getLanguage() {
        return _language;
    }

    /**
     * Sets the section language.
     *
     * @param   language    The section language.
     */
    void setLanguage(MLScriptType language) {
        _language = language;
        _toolTipText = null;
    }

    /**
     * Returns whether or not the event has errors;
     * only applies to GENERATED scripts.
     *
     * @return  Whether or not the event has errors.
     */
    boolean hasError() {
        // The error flag is ignored for overridden and user-defined sections even if it was set at
        // construction.
        return (_type == GENERATED) && _hasError;
    }

    /**
     * Returns the event error message.
     *
     * @return  The event error message.
     */
    String getErrorMessage() {
        // The message is returned no matter which type the section has.
        return _errorMessage;
    }

    /**
     * Returns whether or not the event script has been modified from the default.
     *
     * @return  true if the event script has been modified from the default, false if not.
     */
    boolean isModified() {
        return _isModified;
    }

    /**
     * Set whether or not this event script has been modified from the default.
     *
     * @param   modified    true if the event script has been modified from the default, false if not.
     */
    void setModified(boolean modified) {
        _isModified = modified;
        _toolTipText = null;
    }

    /**
     * Returns the tool tip text for display in the UI.
     *
     * @return  The tool tip text for display in the UI.
     */
    String getToolTipText() {
        // Return the tooltip text that is already cached if there is any; otherwise, build it and cache it.
        if (_toolTipText != null)
            return _toolTipText;

        // Built once and then cached until one of the setters clears it.
        _toolTipText = _buildToolTipText();
        return _toolTipText;
    }

    /**
     * Replaces the header begin position of this section.
     *
     * @param   position    The new position.
     */
    void fixupHeaderBeginPosition(Position position) {
        // Only the header begin position can be replaced; the other three stay as constructed.
        _hb = position;
    }

    /**
     * Called to get a displayable string describing the contents of this object.
     *
     * @return  Displayable string describing the contents of this object.
     */
    String debugString() {
        // Offsets are zero-padded to five digits, for example 42 prints as 00042, so the columns
        // line up in debug output.
        return "[ " + OFFSET_FORMAT.format(getHeaderBeginOffset()) + '-' + OFFSET_FORMAT.format(getHeaderEndOffset())
            + ' ' + OFFSET_FORMAT.format(getFooterBeginOffset()) + '-' + OFFSET_FORMAT.format(getFooterEndOffset()) + " ]: "
            + _key.debugString() + ' ' + getDisplayType(_type)  + ' ' + getDisplayLanguage(_language);
    }

    /**
     * Builds the tool tip text for display in the UI.
     *
     * @return  The tool tip text for display in the UI.
     */
    private String _buildToolTipText() {
        StringBuilder builder = new StringBuilder(128);

        DTableReference table = _key.getTable();
        MLEventID eventID = _key.getEventID();

        String moduleName;
        URL imageURL;
        // A null table marks a connection event, which gets the connection script icon instead of
        // the table icon.
        if (table == null) {
            moduleName = "/com/sybase/sqlanywhere/util/connscript16.png";
        } else {
            moduleName = "/com/sybase/sqlanywhere/util/tablescript16.png";
        }
        // The image resource is looked up relative to the image loader class; a missing resource
        // leaves imageURL null and the next line throws.
        imageURL = SQLAnyImageLoader.class.getResource(moduleName);

        builder.append("<html><body style=\"margin:4pt\"><table border=0 cellspacing=0 cellpadding=1>");
        builder.append("<tr>"); // row 1
        builder.append("<td><img src=\"").append(imageURL.toExternalForm()).append("\"></td>");
        builder.append("<td colspan=2><b>").append(eventID.getEventName()).append("</b></td>");
        builder.append("</tr>");

        // The owner-qualified table row appears only for table events.
        if (table != null) {
            builder.append("<tr>"); // row 2
            builder.append("<td>&nbsp;</td>");
            builder.append("<td colspan=2><b>").append(SQLAnyUtils.buildNameWithOwner(table.getTableName(), table.getOwnerName())).append("</b></td>");
            builder.append("</tr>");
        }

        builder.append("<tr>"); // row 3
        builder.append("<td>&nbsp;</td>");
        builder.append("<td>").append(Support.getString("LABC_TYPE")).append("</td>");
        builder.append("<td>").append(getDisplayType(_type)).append("</td>");
        builder.append("</tr>");

        builder.append("<tr>"); // row 4
        builder.append("<td>&nbsp;</td>");
        builder.append("<td>").append(Support.getString("LABC_LANGUAGE")).append("</td>");
        builder.append("<td>").append(getDisplayLanguage(_language)).append("</td>");
        builder.append("</tr>");

        builder.append("<tr>"); // row 5
        builder.append("<td>&nbsp;</td>");
        builder.append("<td>").append(Support.getString("LABC_MODIFIED")).append("</td>");
        builder.append("<td>").append(Support.getYesNoLabelString(_isModified)).append("</td>");
        builder.append("</tr>");

        builder.append("</table></body></html>");

        return builder.toString();
    }

}
