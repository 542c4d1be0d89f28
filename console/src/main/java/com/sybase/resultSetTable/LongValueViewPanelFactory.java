package com.sybase.resultSetTable;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class LongValueViewPanelFactory {

    /**
     * Creates a view panel of the given type.
     *
     * @param dialog the dialog the view panel will be added to.
     * @param panelClass the class of view panel to create.
     * @return the view panel.
     */
    static LongValueViewPanel createViewPanel(LongValueDialog dialog,
            Class<? extends LongValueViewPanel> panelClass) {
        LongValueViewPanel viewPanel = null;
        try {
            Constructor<? extends LongValueViewPanel> constructor = panelClass
                    .getDeclaredConstructor(LongValueDialog.class);
            // The panel class must declare a constructor taking exactly a LongValueDialog; any
            // access level is found, but newInstance still enforces access checks.
            viewPanel = constructor.newInstance(dialog);
        }
        catch (InvocationTargetException ex) {
            // Rethrow the exception thrown by the panel's constructor.
            if (ex.getCause() instanceof RuntimeException) {
                // Unchecked exceptions from the constructor are rethrown unwrapped so callers see
                // the original type.
                throw (RuntimeException) ex.getCause();
            }
            throw new RuntimeException(ex.getCause());
        }
        catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }
        catch (InstantiationException ex) {
            throw new RuntimeException(ex);
        }
        catch (NoSuchMethodException ex) {
            throw new RuntimeException(ex);
        }
        return viewPanel;
    }

    static ArrayList<Class<? extends LongValueViewPanel>> getSuitableViews(NullAwareTable table,
            LongValue value, int row, int col) {
        ResultSetTableModel model = ((ResultSetTableModel) table.getModel());
        String colType = model.getColumnTypeName(col);

        Connection connection = model.getConnection();
        // If the metadata lookup fails, the empty product name and version -1 make every SQL
        // Anywhere check below false, hiding the spatial view.
        String prod = "";
        int version = -1;
        try {
            DatabaseMetaData metaData = connection.getMetaData();
            prod = metaData.getDatabaseProductName();
            version = metaData.getDatabaseMajorVersion();
        }
        catch (SQLException ex) {
            prod = "";
            version = -1;
        }

        ArrayList<Class<? extends LongValueViewPanel>> suitableViews
                = new ArrayList<Class<? extends LongValueViewPanel>>();

        if (value instanceof LongTextValue) {
            String stringValue = ((LongTextValue) value).getTruncatedValue();
            boolean xmlValue = false;
            if (colType.equalsIgnoreCase("XML") || XMLEncodingFinder.isXML(stringValue)) {
                xmlValue = true;
            } else {
                // A character column is guessed to be XML when the value starts with '<' and ends
                // with '>'; a value of length two or less such as "<>" is excluded.
                int type = model.getColumnType(col);
                if (type == Types.CHAR || type == Types.VARCHAR
                    || type == Types.LONGVARCHAR
                    || type == Types.NCHAR
                    || type == Types.NVARCHAR
                    || type == Types.LONGNVARCHAR) {

                    xmlValue = stringValue.length() > 2
                               && stringValue.startsWith("<")
                               && stringValue.endsWith(">");
                }
            }
            if (xmlValue) {
                suitableViews.add(XMLViewPanel.class);
                suitableViews.add(XMLTreeViewPanel.class);
                // At most one of SVG and HTML is added, and SVG takes priority.
                if (containsSVG(stringValue)) {
                    suitableViews.add(SVGViewPanel.class);
                } else if (containsHTML(stringValue)) {
                    suitableViews.add(HTMLViewPanel.class);
                }
            } else if (colType.equalsIgnoreCase("ST_Geometry")) {
                // An ST_Geometry value in text form gets XML views when it starts with '<'; one
                // starting with '{' only gets plain text.
                if (stringValue.startsWith("<")){
                    suitableViews.add(XMLViewPanel.class);
                    suitableViews.add(XMLTreeViewPanel.class);
                } else if (stringValue.startsWith("{")) {
                    suitableViews.add(TextViewPanel.class);
                } else {
                    suitableViews.add(TextViewPanel.class);
                    // Other textual ST_Geometry values get the spatial view only on SQL Anywhere
                    // 12 or later.
                    if (prod.equalsIgnoreCase("SQL Anywhere") && version >= 12) {
                        suitableViews.add(SpatialViewPanel.class);
                    }
                }
            } else {
                suitableViews.add(TextViewPanel.class);

                if (containsHTML(stringValue)) {
                    suitableViews.add(HTMLViewPanel.class);
                }
            }
        } else if (value instanceof LongBinaryValue) {
            LongBinaryValue binValue = (LongBinaryValue) value;

            if (colType.equalsIgnoreCase("ST_Geometry")) {
                if (prod.equalsIgnoreCase("SQL Anywhere") && version >= 12) {
                    suitableViews.add(SpatialViewPanel.class);
                }
            } else {
                boolean isImage = false;
                // A partial value is tested from its backing file so the check sees the complete
                // data rather than the truncated bytes.
                if (binValue.isPartialValue()) {
                    isImage = ImageProcessor.isImage(binValue.getFile());
                } else {
                    isImage = ImageProcessor.isImage(binValue.getTruncatedValue());
                }

                if (isImage) {
                    suitableViews.add(ImageViewPanel.class);
                }
            }

            // The binary view is always offered, so a binary value never returns an empty list.
            suitableViews.add(BinaryViewPanel.class);
        } else {
            // Should never happen unless LongValue has been subclassed
            throw new IllegalStateException("Unrecognized value type: "
                    + value.getClass().toString());
        }

        return suitableViews;
    }

    private static boolean containsHTML(String stringValue) {
        if (stringValue == null || stringValue.isEmpty()) return false;

        Set<String> validHTMLTags;
        String[] validTagsArray = { "html", "body", "p", "b", "i", "br", "hr", "font",
                "img" };
        validHTMLTags = new HashSet<String>(Arrays.asList(validTagsArray));

        // The following regular expression, which is applied at any index and
        // beyond, matches HTML opening tags (not closing ones e.g. "</br>"). The
        // name of the tag is stored in group 1 (Please note that the tag's
        // attributes are not stored in any group). The expression does the following:
        //
        // <             literal '<'
        // ( and )       beginning and end of group 1
        // [a-zA-Z]      any character: a letter
        // [\w]*         shorthand character class: any word character
        // (?: and )     logical grouping (for grouping quantifier *)
        // \s            space character class: white space
        // \"            literal '"'
        // [^"]+         character class: any character except '"' (logical NOT)
        // *             quantifier: previous group appears at least 0 times
        // [^>]*\s       character class: any character except '>' (logical NOT),
        //               ... quantifier: previous expression appears 0 or more
        //               ... times, space character class: white space.
        // ?             quantifier: previous expression appears at most one time.
        //               Used here for XHTML tags with no content e.g. <img />
        // >             literal '>'.
        String regex = "<([a-zA-Z][a-z_A-Z0-9]*)(?:\\s\"[^\"]+\")*[^>]*\\s?>";

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(stringValue);

        // Search stringValue for opening HTML tags. If one is found return true
        // since we know that stringValue contains at least one opening tag.
        while (matcher.find()) {
            if (validHTMLTags.contains(matcher.group(1))) {
                return true;
            }
        }
        return false;
    }

    private static boolean containsSVG(String stringValue) {
        if (stringValue == null || stringValue.isEmpty()) return false;

        // The embedded flags make this expression match opening tags
        // case-insensitively.
        Pattern pattern = Pattern.compile("(?id)<svg[^>]*");
        Matcher matcher = pattern.matcher(stringValue);
        if (matcher.find()) {
            return true;
        }
        return false;
    }
}
