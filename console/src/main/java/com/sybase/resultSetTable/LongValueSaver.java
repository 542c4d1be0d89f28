package com.sybase.resultSetTable;

import com.sybase.util.SybFileFilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handles saving {@link LongBinaryValue} and {@link LongTextValue} contained in a single
 * table cell to a file.
 */
class LongValueSaver {

    /**
     * @return the default file type when a file chooser dialog displays a list
     *         of possible file types.
     */
    static int getDefaultFilterIndex() {
        // Holds whatever getSupportedFilters last computed, so it only matches the filters from
        // the most recent call; it is -1 before any call and after a call with a null value.
        return _filterIndex;
    }

    /**
     * @return an array of file types (filters) that are supported for saving the
     *         given value contained in the given cell in the given table. The
     *         last filter in the array is a filter that represents all possible
     *         file types.
     */
    static SybFileFilter[] getSupportedFilters(NullAwareTable table, LongValue value,
            int row, int col) {

        ResultSetTableResourcesBase resources = ResultSetTableResourcesBase.getBundle();
        ArrayList<SybFileFilter> filters = new ArrayList<SybFileFilter>();
        // The column type is read before the value is checked, so a table whose model is not a
        // ResultSetTableModel fails here even for a null value.
        String colType = ((ResultSetTableModel) table.getModel()).getColumnTypeName(col);

        // Start with no default filter index set
        _filterIndex = -1;

        if (value instanceof LongTextValue) {
            String stringValue = ((LongTextValue) value).getTruncatedValue();

            // Add an option to save the value as plain text
            filters.add(new SybFileFilter("txt", resources.getString("TEXT_FILE_DESCRIPTION")));
            // Plain text is always the first filter for text values, so index 0 is the fallback
            // default when no richer format is recognised.
            _filterIndex = 0;
            // SVG, GML, KML and HTML are tried in that order and at most one is added, so a value
            // holding both an svg and a gml tag only offers svg.
            if (containsSVG(stringValue)) {
                filters.add(new SybFileFilter("svg", resources.getString("SVG_FILE_DESCRIPTION")));
                // Make this the default filter
                _filterIndex = filters.size() - 1;
            } else if (containsGML(stringValue)) {
                filters.add(new SybFileFilter("gml", resources.getString("GML_FILE_DESCRIPTION")));
                // Make this the default filter
                _filterIndex = filters.size() - 1;
            } else if (containsKML(stringValue)) {
                filters.add(new SybFileFilter("kml", resources.getString("KML_FILE_DESCRIPTION")));
                // Make this the default filter
                _filterIndex = filters.size() - 1;
            } else if (containsHTML(stringValue)) {
                filters.add(new SybFileFilter(new String[] { "html", "htm" }, resources
                        .getString("HTML_FILE_DESCRIPTION")));
                // Make this the default filter
                _filterIndex = filters.size() - 1;
            }

            // XML is checked after the markup formats and overrides their default, so an XML
            // column holding SVG defaults to xml with svg still listed before it.
            if (colType.equalsIgnoreCase("XML") || XMLEncodingFinder.isXML(stringValue)) {
                filters.add(new SybFileFilter("xml", resources.getString("XML_FILE_DESCRIPTION")));
                // Make this the default filter
                _filterIndex = filters.size() - 1;
            }
        } else if (value instanceof LongBinaryValue) {
            byte[] bytesValue = ((LongBinaryValue) value).getTruncatedValue();

            // The format codes below come from ImageProcessor; an unrecognised value adds no image
            // filter and leaves the default unset.
            int fileFormat = ImageProcessor.getImageFormat(bytesValue);
            switch (fileFormat) {
                case ImageProcessor.FORMAT_GIF: // GIF
                    filters.add(new SybFileFilter("gif", resources.getString("GIF_FILE_DESCRIPTION")));
                    _filterIndex = filters.size() - 1;
                    break;
                case ImageProcessor.FORMAT_JPEG: // JPEG
                    filters.add(new SybFileFilter(new String[] { "jpg", "jpeg", "jpe", "jfif" }, resources
                            .getString("JPEG_FILE_DESCRIPTION")));
                    _filterIndex = filters.size() - 1;
                    break;
                case ImageProcessor.FORMAT_BITMAP: // BMP
                    filters.add(new SybFileFilter("bmp", resources.getString("BMP_FILE_DESCRIPTION")));
                    _filterIndex = filters.size() - 1;
                    break;
                case ImageProcessor.FORMAT_PNG: // PNG
                    filters.add(new SybFileFilter("png", resources.getString("PNG_FILE_DESCRIPTION")));
                    _filterIndex = filters.size() - 1;
                    break;
                default:
                    // Nothing to do
            }

            // Compressed formats only become the default when no image format was found, because
            // an image match already set _filterIndex to 0.
            if (isGZIP(bytesValue)) {
                filters.add(new SybFileFilter("gz", resources.getString("GZIP_FILE_DESCRIPTION")));
                // Unless an image format was found make this the default filter.
                _filterIndex = _filterIndex >= 0 ? _filterIndex : filters.size() - 1;
            } else if (isZIP(bytesValue)) {
                filters.add(new SybFileFilter("zip", resources.getString("ZIP_FILE_DESCRIPTION")));
                _filterIndex = _filterIndex >= 0 ? _filterIndex : filters.size() - 1;
            }
        } else if (value != null) {
            // Should never happen
            throw new IllegalArgumentException("Value type not recognized: " + value.getClass());
        }

        // Add an option to save the value as any file type
        if (value != null) {
            // The all-files filter is always last, so the default index never points at it unless
            // nothing else was added before it.
            filters.add(SybFileFilter.getAllFilesFilter());

            // A binary value with no recognised format ends here with only the all-files filter at
            // index 0.
            if (_filterIndex == -1) {
                _filterIndex = 0;
            }
        }

        // A null value gives an empty array and leaves _filterIndex at -1.
        return filters.toArray(new SybFileFilter[0]);
    }

    /**
     * Saves the given {@link LongValue} to the given file.
     *
     * @param value the value.
     * @param file the file.
     * @param options saving options.
     * @throws java.io.IOException if an I/O error occurs.
     */
    static void save(LongValue value, File file, SaveOptions options)
            throws IOException {
        if (value == null)
            throw new IllegalArgumentException("Value cannot be null");

        // Binary is checked first; a value that were both kinds would be saved as binary.
        if (value instanceof LongBinaryValue) {
            saveBinary((LongBinaryValue) value, file, options);
        }
        else if (value instanceof LongTextValue) {
            saveText((LongTextValue) value, file, options);
        }
        else {
            throw new IllegalArgumentException("Value type not recognized: "
                    + value.getClass());
        }
    }

    /**
     * Finds the first opening tag whose name is in the fixed set; tag names are compared
     * case-sensitively, so "<HTML>" does not count.
     */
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
            // Other tags such as "<div>" are skipped and the search continues past them.
            if (validHTMLTags.contains(matcher.group(1))) {
                return true;
            }
        }
        return false;
    }

    private static boolean containsKML(String stringValue) {
        if (stringValue == null || stringValue.isEmpty()) return false;

        // The embedded flags make this expression match opening tags
        // case-insensitively.
        Pattern pattern = Pattern.compile("(?id)<kml");
        Matcher matcher = pattern.matcher(stringValue);
        if (matcher.find()) {
            return true;
        }
        return false;
    }

    private static boolean containsGML(String stringValue) {
        if (stringValue == null || stringValue.isEmpty()) return false;

        // The embedded flags make this expression match opening tags
        // case-insensitively.
        Pattern pattern = Pattern.compile("(?id)<gml");
        Matcher matcher = pattern.matcher(stringValue);
        if (matcher.find()) {
            return true;
        }
        return false;
    }

    private static boolean containsSVG(String stringValue) {
        if (stringValue == null || stringValue.isEmpty()) return false;

        // The embedded flags make this expression match opening tags
        // case-insensitively.
        Pattern pattern = Pattern.compile("(?id)<svg");
        Matcher matcher = pattern.matcher(stringValue);
        if (matcher.find()) {
            return true;
        }
        return false;
    }

    private static boolean isGZIP(byte[] binValue) {
        // Tests the two-byte gzip signature; a value shorter than two bytes is never treated as
        // gzip.
        return binValue.length >= 2 && binValue[0] == 31 && binValue[1] == -117;
    }

    private static boolean isZIP(byte[] binValue) {
        // Tests the four-byte local-file-header signature that starts a zip archive.
        return binValue.length >= 4 && binValue[0] == 80 && binValue[1] == 75
                && binValue[2] == 3 && binValue[3] == 4;
    }

    private static void saveBinary(LongBinaryValue value, File file, SaveOptions options)
            throws IOException {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            // The target is opened, and truncated, before the source is read, so a failure reading
            // the source still leaves an empty or partial target file.
            fos = new FileOutputStream(file);
            // A partial value keeps the complete data in a file; without that file only the
            // truncated bytes in memory can be written.
            if (value.isPartialValue() && value.getFile() != null) {
                fis = new FileInputStream(value.getFile());
                // The whole source file is mapped at once, so its size is limited to what a single
                // mapping can hold.
                MappedByteBuffer mbb = fis.getChannel().map(
                        FileChannel.MapMode.READ_ONLY, 0, fis.getChannel().size());
                // A single channel write is relied on to drain the whole mapped buffer.
                fos.getChannel().write(mbb);
            }
            else {
                fos.write(value.getTruncatedValue());
            }
        }
        finally {
            // Close errors are swallowed so the first failure inside the try is the one that
            // propagates.
            if (fis != null) {
                try {
                    fis.close();
                }
                catch (IOException ex) {
                    // Ignore
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                }
                catch (IOException ex) {
                    // Ignore
                }
            }
        }
    }

    private static void saveText(LongTextValue value, File file, SaveOptions options)
            throws IOException {
        InputStreamReader isr = null;
        OutputStreamWriter osw = null;
        try {
            // Without a charset the platform default encoding is used for the output file.
            if (options != null && options.getCharset() != null) {
                osw = new OutputStreamWriter(new FileOutputStream(file),
                        options.getCharset());
            }
            else {
                osw = new OutputStreamWriter(new FileOutputStream(file));
            }
            if (value.isPartialValue() && value.getFile() != null) {
                // The backing file of a partial text value is always decoded as UTF-8, whatever
                // charset is chosen for output.
                isr = new InputStreamReader(new FileInputStream(value.getFile()), "utf8");
                char[] buffer = new char[4096];
                int numRead;
                while ((numRead = isr.read(buffer)) != -1) {
                    osw.write(buffer, 0, numRead);
                }
            }
            else {
                // Only the truncated text is written when there is no backing file, even if the
                // value is marked partial.
                osw.write(value.getTruncatedValue());
            }
            osw.flush();
        }
        finally {
            if (isr != null) {
                try {
                    isr.close();
                }
                catch (IOException ex) {
                    // Ignore
                }
            }
            if (osw != null) {
                try {
                    osw.close();
                }
                catch (IOException ex) {
                    // Ignore
                }
            }
        }
    }

    private static int _filterIndex = -1;

    /**
     * A set of options used for saving.
     */
    static class SaveOptions {

        SaveOptions(Charset charset) {
            _charset = charset;
        }

        Charset getCharset() {
            return _charset;
        }

        void setCharset(Charset charset) {
            _charset = charset;
        }

        private Charset _charset = null;
    }
}
