package com.sybase.sqlanywhere.util;

import com.sybase.util.Dbg;
import com.sybase.util.Platform;
import com.sybase.util.win32.Win32Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility functions used by SQL Anywhere.
 */
@SuppressWarnings({"unchecked"})
public class SQLAnyUtils {

    //////////////////////////////////////////////////////////////////////
    // Variables
    //////////////////////////////////////////////////////////////////////

    public static final String STR_EMPTY = "";
    public static final String[] EMPTY_STRING_ARRAY = new String[0];
    public static final Vector EMPTY_VECTOR = new Vector(0);
    public static final String STR_NEWLINE = "\n";
    public static final String STR_NUL = "NUL";
    public static final String STR_SLASH_DEV_SLASH_NULL = "/dev/null";
    public static final String STR_DEFAULT_OBFUSCATION_TEXT = "***";

    private static final String STR_COMMA = ",";
    private static final String STR_COMMA_SPACE = ", ";
    private static final String STR_SPACE_DASH_SPACE = " - ";
    private static final String STR_SPACE_OPEN_PAREN = " (";
    private static final String STR_CLOSE_PAREN_SPACE_DASH_SPACE = ") - ";
    // The pattern matches only ASCII digits with an optional leading minus sign.
    private static final String REGEXP_POSITIVE_OR_NEGATIVE_INT = "-?[0-9]+"; // this will tokenize a string of integers

    // Inside a pair of double quotes, any number of non-double-quote characters or sequentially escaped double quotes.
    private static final String REGEXP_PROFILE_STRING = "\"([^\"]++|(\"\"))*\"";

    // US symbols keep output readable by Double.parseDouble whatever the default locale is.
    protected static final DecimalFormat DECIMAL_FORMAT_PARSABLE
            = new DecimalFormat("", DecimalFormatSymbols.getInstance(Locale.US));
    protected static final DecimalFormat DECIMAL_FORMAT_CURRENT_LOCALE = new DecimalFormat();
    protected static final char CHAR_MINUS_SIGN;
    protected static final char CHAR_DECIMAL_SEPARATOR;
    protected static final String STR_EXPONENT_SEPARATOR;
    protected static final String NUMBER_SIGNS;

    protected static final DateFormat DATE_FORMAT;
    protected static final DateFormat TIME_FORMAT;
    protected static final DateFormat FULL_TIMESTAMP_FORMAT;
    protected static final DateFormat ABRV_TIMESTAMP_FORMAT;
    protected static final DateFormat FULL_UTC_TIMESTAMP_FORMAT;
    protected static final DateFormat ABRV_UTC_TIMESTAMP_FORMAT;


    // Static Initializer
    static
    {
        // The locale symbols are captured once at class load; a later change of the default locale
        // is not reflected in convertToParsableAsDouble.
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        CHAR_MINUS_SIGN = symbols.getMinusSign();
        CHAR_DECIMAL_SEPARATOR = symbols.getDecimalSeparator();
        STR_EXPONENT_SEPARATOR = symbols.getExponentSeparator();

        // A run of 100 '#' characters, cut by formatDouble into optional-digit suffixes for its
        // patterns, so at most 100 optional decimal places are supported.
        char[] numberSigns = new char[100];
        Arrays.fill(numberSigns, '#');
        NUMBER_SIGNS = String.valueOf(numberSigns);

        DATE_FORMAT = DateFormat.getDateInstance();
        TIME_FORMAT = DateFormat.getTimeInstance(DateFormat.SHORT);
        FULL_TIMESTAMP_FORMAT = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL);
        ABRV_TIMESTAMP_FORMAT = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        FULL_UTC_TIMESTAMP_FORMAT = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.MEDIUM);
        ABRV_UTC_TIMESTAMP_FORMAT = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
    }


    //////////////////////////////////////////////////////////////////////
    // Methods - Files and Directories
    //////////////////////////////////////////////////////////////////////


    /**
     * Determine if a path is absolute.
     *
     * @param path  May not be null.
     */
    public static boolean isAbsolutePath(String path) {
        return new File(path).isAbsolute();
    }

    /**
     * Determine if there exists a file at a path.
     *
     * @param path  May not be null.
     */
    public static boolean isExistingFile(String path) {
        boolean r = false;
        File file = new File(path);

        if (file.exists() && file.isFile()) {
            r = true;
        }

        return r;
    }

    /**
     * Determine if there exists a directory at a path.
     *
     * @param path  May not be null.
     */
    public static boolean isExistingDirectory(String path) {
        // An empty path stands for the current directory and is reported as existing without
        // checking the file system.
        if (path.length() == 0) {
            return true; // empty means current directory!
        }

        boolean r = false;
        File dir = new File(path);

        if (dir.exists() && dir.isDirectory()) {
            r = true;
        }

        return r;
    }

    /**
     * Get the parent directory from a path.
     *
     * @param path  May not be null.
     */
    public static String getDirectoryFromPath(String path) {
        String r;
        File file = new File(path);
        String parent = file.getParent();

        if (parent != null) {
            r = parent;
        }
        else {
            r = "";
        }

        return r;
    }

    /**
     * Get the first existing directory from a path, walking up through the parent directories.
     * @param path  May not be null.
     */
    public static String getExistingDirectoryFromPath(String path) {
        if (path.length() == 0) {
            return path;
        }

        String r = "";
        File f = new File(path);

        // Climbs to the root. If no ancestor exists, which can happen for a relative path with
        // none existing, the result is "".
        while (f != null) {
            if (f.exists() && f.isDirectory()) {
                r = f.getPath();
                break;
            }

            f = f.getParentFile();
        }

        return r;
    }

    /**
     * Get the file name from a path, as returned by <code>File.getName()</code>.
     *
     * @param path  May not be null.
     */
    public static String getFileFromPath(String path) {
        String r;
        File file = new File(path);
        String name = file.getName();

        if (name != null) {
            r = name;
        }
        else {
            r = "";
        }

        return r;
    }

    /**
     * Get a file name without the extension from a path.
     *
     * @param path  May not be null.
     */
    public static String getFileWithoutExtensionFromPath(String path) {
        String r = getFileFromPath(path);
        int pos;

        if (r.length() > 0) {
            pos = r.lastIndexOf('.');
            // pos > 0 keeps dot-files such as ".profile" whole instead of yielding "".
            if (pos > 0) {
                r = r.substring(0, pos);
            }
        }

        return r;
    }

    /**
     * Get a file extension from a path.
     *
     * @param path  May not be null.
     */
    public static String getFileExtensionFromPath(String path) {
        String r = "";
        String file = getFileFromPath(path);
        int length = file.length();
        int pos;

        if (length > 0) {
            pos = file.lastIndexOf('.');
            // A leading dot or a trailing dot gives no extension.
            if ((pos > 0) && (pos < length - 1)) {
                r = file.substring(pos + 1);
            }
        }

        return r;
    }

    /**
     * Get the canonical path representation for a path.
     *
     * @param path  May not be null.
     */
    public static String getCanonicalPath(String path) {
        String r;
        File file = new File(path);

        try {
            r = file.getCanonicalPath();
        }
        catch (IOException e) {
            r = file.getAbsolutePath(); // if exception, use absolute path
        }

        return r;
    }

    /**
     * Build a full path name by combining a path and a file.  Works with null
     * path and filename, and path that doesn't end with file separator.
     *
     * @param path  May be null.
     * @param file  May be null.
     */
    public static String buildFullPathName(String path, String file) {
        String r;

        if (path == null) {
            r = file;
        }
        else if (file == null) {
            r = path;
        }
        else {
            int pathLength = path.length();

            // handle path not ending in file separator
            if ((pathLength > 0) && (path.charAt(pathLength - 1) != File.separatorChar)) {
                r = path + File.separatorChar + file;
            } else {
                r = path + file;
            }
        }

        return r;
    }

    /**
     * Created a directory if the path does not exist.  Also creates any
     * missing parent directories.
     *
     * @param path  May not be null.
     * @return <code>true</code> if successful.
     */
    public static boolean createDirectory(String path) {
        File f = new File(path);
        // mkdirs returns false when the directory already exists, so false does not always mean
        // failure.
        return f.mkdirs();
    }

    /**
     * Delete a file.
     *
     * @param path  May not be null.
     * @return <code>true</code> if successful.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.delete();
    }

    /**
     * Get the file name that represents a null device.  On
     * Windows platforms this is NUL.  Anything written to this file has no
     * effect.
     */
    public static String getNullDeviceFileName() {
        String r;

        if (Platform.isWindows()) {
            r = STR_NUL;
        }
        else {
            r = STR_SLASH_DEV_SLASH_NULL;
        }

        return r;
    }

    /**
     * Creates a BufferedReader for the supplied stream using the appropriate
     * locale specific encoding.
     *
     * @param input  May not be null.
     * @return BufferedReader.
     */
    public static BufferedReader createBufferedReaderForConsole(InputStream input) {
        InputStreamReader r;
        String encoding;

        r = null;
        encoding = getConsoleEncoding();
        // When the encoding is unknown or unsupported, this falls back to the platform default
        // charset.
        if (encoding != null) {
            try {
                r = new InputStreamReader(input, encoding);
            }
            catch (UnsupportedEncodingException e) {
                // Continue and attempt to create a reader without an encoding
            }
        }

        if (r == null) {
            r = new InputStreamReader(input);
        }
        return new BufferedReader(r);
    }

    /**
     * Returns the name of the charset used to encode characters written to an MS-DOS console window.
     *
     * @return The console encoding or null if it cannot be determined.
     */
    public static String getConsoleEncoding() {
        String r = null;
        if (Platform.isWindows() && Win32Util.isInstalled()) {
            int codePage = Win32Util.getConsoleCodePage();
            // A code page of 0 is treated as unknown.
            if (codePage != 0) {
                r = Win32Util.getCharsetNameForCodePage(codePage);
            }
        }
        return r;
    }

    //////////////////////////////////////////////////////////////////////
    // Methods - Strings
    //////////////////////////////////////////////////////////////////////

    public static String quote(String value, char quoteChar, char escapeChar, boolean useQuotes, boolean repeatQuoteChar) {
        // With useQuotes false and nothing to double, the input is returned as is, including null.
        // A null value with useQuotes true yields just two quote characters.
        if (!useQuotes && ((value == null) ||
                ((value.indexOf(quoteChar) == -1) && (value.indexOf(escapeChar) == -1)))) {
            return value;
        }

        // A quoteChar or escapeChar of '\0' means none. If quote and escape are the same
        // character, that character is doubled twice, so it appears three times.
        boolean hasEscapeChar = escapeChar != 0;
        int length = value != null ? value.length() : 0;
        // Worst case: every character is doubled, plus the two surrounding quotes.
        char[] buffer = new char[length * 2 + 2];
        int pos = 0;
        char ch;

        if (useQuotes) {
            buffer[pos++] = quoteChar; // put opening quote first.
        }
        for (int i = 0; i < length; i++) {
            ch = value.charAt(i);
            buffer[pos++] = ch;

            // The repeat flag is checked before the escape flag, matching the order unquote uses
            // to collapse pairs.
            if (repeatQuoteChar && (ch == quoteChar)) {
                buffer[pos++] = quoteChar;
            }
            if (hasEscapeChar && (ch == escapeChar)) {
                buffer[pos++] = escapeChar;
            }
        }
        if (useQuotes) {
            buffer[pos++] = quoteChar; // put closing quote last.
        }

        return new String(buffer, 0, pos);
    }

    public static String unquote(String value, char quoteChar, char escapeChar, boolean hasQuotes, boolean repeatQuoteChar) {
        // Only do work of scanning for quotes and escapes if we find them.
        if ((value == null) || (value.length() <= 1) ||
            ((value.indexOf(quoteChar) == -1) && (value.indexOf(escapeChar) == -1))) {
            return value;
        }

        boolean hasEscapeChar = escapeChar != 0;
        int length = value.length();
        int pos = 0;
        int startIdx;
        int endIdx;              
        char[] buffer;
        char ch;

        // Quotes are stripped only when the first occurrence of quoteChar is at index 0 and the
        // last occurrence is at the end. An input such as "\"" with length 2 leaves an empty
        // string.
        if (hasQuotes && (value.indexOf(quoteChar) == 0) && (value.lastIndexOf(quoteChar) == length - 1)) {
            startIdx = 1; // skip first
            endIdx = length - 1; // remove last quote
        }
        else {
            startIdx = 0;
            endIdx = length;
        }
        buffer = new char[endIdx - startIdx];

        for (int i = startIdx; i < endIdx; i++) {
            ch = value.charAt(i);

            // A lone quote or escape character that is not doubled is copied through unchanged.
            if (repeatQuoteChar && (ch == quoteChar) && (i < endIdx - 1) && (value.charAt(i + 1) == quoteChar)) {
                buffer[pos++] = quoteChar; // replace doubles with single
                i++; // skip next
            }
            else if (hasEscapeChar && (ch == escapeChar) && (i < endIdx - 1) && (value.charAt(i + 1) == escapeChar)) {
                buffer[pos++] = escapeChar; // replace doubles with single
                i++; // skip next
            }
            else
            {
                buffer[pos++] = ch;
            }
        }

        return new String(buffer, 0, pos); // new String from buffer
    }


     //////////////////////////////////////////////////////////////////////
    // Methods - String List
    //////////////////////////////////////////////////////////////////////

    public static String buildIntegerList(int[] numbers, String delim) {
        StringBuilder r = new StringBuilder();
        String numString;

        for (int number : numbers) {
            if (r.length() > 0) {
                r.append(delim);
            }

            numString = String.valueOf(number); // to string
            r.append(numString);
        }

        return r.toString();
    }

    public static String buildProfileIntegerList(int[] numbers) {
         return buildIntegerList(numbers, STR_COMMA);
    }

    // "1, 2, 3, 4"
    public static String buildSQLIntegerList(int[] numbers) {
        return buildIntegerList(numbers, STR_COMMA_SPACE); // build list with comma-space separator
    }

    public static String buildDisplayIntegerList(int[] numbers) {
        return buildIntegerList(numbers, STR_COMMA_SPACE); // build list with comma-space separator
    }

    /**
     *
     * @param list string to parse, may not be null
     * @param regex regular expression akin to REGEXP_POSITIVE_OR_NEGATIVE_INT
     * @return the parsed integers, never null; matches that cannot be parsed become 0
     */
    public static int[] parseIntegerList(String list, String regex) {
        ArrayList al = new ArrayList();
        // find() scans the whole input for successive matches, so text between matches, such as
        // commas and spaces, is skipped rather than reported.
        Matcher m = Pattern.compile(regex).matcher(list); // Tokenize entire string, not lines.
        String curr;
        Integer currInt;

        while (m.find()) {
            curr = m.group();

            try {
                currInt = Integer.valueOf(curr);
            }
            catch (NumberFormatException nfa) {
                // Matches that overflow int, such as "99999999999", are stored as 0 instead of
                // failing.
                currInt = 0;
            }

            al.add(currInt);
        }

        int size = al.size();
        int[] al2 = new int[size];

        for (int i = 0; i < size; i++) {
            al2[i] = (Integer) al.get(i);
        }

        return al2;
    }

    /**
     *
     * @param list string to parse, may not be null
     * @return the parsed integers, never null
     */
    public static int[] parseProfileIntegerList(String list) {
        return parseIntegerList(list, REGEXP_POSITIVE_OR_NEGATIVE_INT);
    }

    /**
     * Build a string list with the speficied string array, seperators and
     * quote characters.  Null and empty elements are skipped.
     *
     * @param list the array of strings to join.
     * @param separator the separator delimiter for the list.
     * @param quote quotation mark.
     * @param escape escape character that is doubled in the elements.
     * @param applyQuotes put quotes around each element.
     * @param applyInnerQuotes double quotation marks inside the elements.
     * @return the seperated, quoted list as <code>String</code>.
     */
    public static String buildStringList(String[] list, String separator,
                                         char quote, char escape,
                                         boolean applyQuotes,
                                         boolean applyInnerQuotes) {
        if (list == null) {
            return null;
        }

        StringBuilder r = new StringBuilder();
        String element;

        for (String aList : list) {
            element = aList;

            // Null and empty elements are dropped, so an empty element written into a list cannot
            // be read back as a position.
            if (element != null && element.length() != 0) {
                if (r.length() > 0) {
                    r.append(separator);
                }
                r.append(quote(element, quote, escape, applyQuotes, applyInnerQuotes));
            }
        }

        return r.toString();
    }

    public static String buildStringList(Collection<String> list, String separator,
                                         char quote, char escape,
                                         boolean applyQuotes,
                                         boolean applyInnerQuotes) {
        return buildStringList(list.toArray(new String[list.size()]), separator, quote, escape, applyQuotes, applyInnerQuotes);
    }

    public static String buildProfileStringList(String[] names) {
        // Profile lists double embedded double quotes and use no escape character, matching the
        // pattern that parseProfileStringList reads.
        return buildStringList(names, STR_COMMA, '"', '\0', true, true);
    }

    public static String buildSQLIdentifierList(String[] identifiers) {
        return buildStringList(identifiers, STR_COMMA_SPACE, '"', '\\', true, true);
    }

    public static String buildSQLStringList(String[] strings) {
        return buildStringList(strings, STR_COMMA_SPACE, '\'', '\\', true, true);
    }

    public static String buildSQLKeywordList(String[] strings) {
        return buildStringList(strings, STR_COMMA_SPACE, '\0', '\0', false, false);
    }

    public static String buildDisplayStringList(String[] strings) {
        return buildStringList(strings, STR_COMMA_SPACE, '\0', '\0', false, false);
    }

    public static String buildProfileStringList(Collection<String> names) {
        return buildProfileStringList(names.toArray(new String[names.size()]));
    }

    public static String buildSQLIdentifierList(Collection<String> identifiers) {
        return buildSQLIdentifierList(identifiers.toArray(new String[identifiers.size()]));
    }

    public static String buildSQLStringList(Collection<String> strings) {
        return buildSQLStringList(strings.toArray(new String[strings.size()]));
    }

    public static String buildSQLKeywordList(Collection<String> strings) {
        return buildSQLKeywordList(strings.toArray(new String[strings.size()]));
    }

    public static String buildDisplayStringList(Collection<String> strings) {
        return buildDisplayStringList(strings.toArray(new String[strings.size()]));
    }

    public static String[] parseStringList(String stringList, String regexp,
                                           char quote, char escape,
                                           boolean applyQuotes, boolean applyInnerQuotes) {
        ArrayList<String> arr = parseStringListIntoArrayList(stringList, regexp, quote, escape, applyQuotes, applyInnerQuotes);
        return arr.toArray(new String[arr.size()]);
    }
    public static ArrayList<String> parseStringListIntoArrayList(String stringList, String regexp,
                                           char quote, char escape,
                                           boolean applyQuotes, boolean applyInnerQuotes) {
        ArrayList<String> r = new ArrayList<String>();
        Matcher m = Pattern.compile(regexp).matcher(stringList); // Tokenize entire string, not lines.
        String curr;

        while (m.find()) {
            curr = m.group();

            // unquote() returns the string as is if it contains no quote or escape characters.  Therefore unquote()
            // is always called.
            r.add(unquote(curr, quote, escape, applyQuotes, applyInnerQuotes));
        }

        return r;
    }

    public static String[] parseProfileStringList(String stringList) {
        return parseStringList(stringList, REGEXP_PROFILE_STRING, '"', '\0', true, true);
    }
    public static ArrayList<String> parseProfileStringListIntoArrayList(String stringList) {
        return parseStringListIntoArrayList(stringList, REGEXP_PROFILE_STRING, '"', '\0', true, true);
    }

    /**
     * Check for equality between two strings.  This method is null
     * safe.
     *
     * This behaves differently than String.equals in that a null
     * string is considered equal to an empty string.
     *
     * @param source first <code>String</code> for comparison.
     * @param target second <code>String</code> for comparison.
     * @return <code>true</code> if equal.
     */
    public static boolean equals(String source, String target) {
        return equals(source, target, true);
    }

    public static boolean equals(String source, String target, boolean caseSensitive) {
        // Null and empty are treated as equal; null compared with a non-empty value is false.
        if (source == null || source.length() == 0) {
            return target == null || target.length() == 0;
        }

        return caseSensitive
                ? source.equals(target)
                : source.equalsIgnoreCase(target);
    }

    /**
     * Compare the values of two Booleans.  This method is null safe.
     * If a default value is passed in, it is used in place of a null
     * value; otherwise null only equals null.
     *
     * @param source first <code>Boolean</code> for comparison.
     * @param target second <code>Boolean</code> for comparison.
     * @param defaultValue default value to be used if one or both
     *        <code>Boolean</code>s are null.
     * @return <code>true</code> if equal.
     */
    public static boolean equals(Boolean source, Boolean target, Boolean defaultValue) {
        if (defaultValue == null) {
            // With no default, this calls the Object overload, so only null equals null.
            return equals(source, target);
        }

        boolean realSource = source == null ? defaultValue : source;
        boolean realTarget = target == null ? defaultValue : target;
        return realSource == realTarget;
    }

    /**
     * Compare the values of two Enums.  This method is null safe.
     * If a default value is passed in, it is used in place of a null
     * value; otherwise null only equals null.
     *
     * @param source first <code>Enum</code> for comparison.
     * @param target second <code>Enum</code> for comparison.
     * @param defaultValue default value to be used if one or both
     *        <code>Enum</code>s are null.
     * @return <code>true</code> if equal.
     */
    public static boolean equals(Enum source, Enum target, Enum defaultValue) {
        if (defaultValue == null) {
            return source == target;
        }
        
        Enum realSource = source == null ? defaultValue : source;
        Enum realTarget = target == null ? defaultValue : target;
        return realSource == realTarget;
    }

    public static boolean equals(byte[] source, byte[] target) {
        if (source == null || source.length == 0) {
            return target == null || target.length == 0;
        }

        return Arrays.equals(source, target);
    }

    public static boolean equals(int[] source, int[] target) {
        if (source == null || source.length == 0) {
            return target == null || target.length == 0;
        }

        return Arrays.equals(source, target);
    }

    public static boolean equals(Collection source, Collection target) {
        // A null collection and an empty one are equal. Otherwise the collection's own equals
        // decides, which can differ between list and set types.
        if (source == null || source.size() == 0) {
            return target == null || target.size() == 0;
        }

        return source.equals(target);
    }

    /**
     * Determine if two objects are equals.  This method is null safe.
     *
     * @param source first <code>Object</code> for comparison.
     * @param target second <code>Object</code> for comparison.
     * @return <code>true</code> if both objects are <code>null</code> or equal.
     */
    public static boolean equals(Object source, Object target) {
        if (source == null) {
            return target == null;
        }

        return source.equals(target);
    }

    /**
     * Builds the "Name with Owner" string: <code>name (owner)</code>.
     *
     * @param name  May not be null.
     * @param owner May be null.
     */
    public static String buildNameWithOwner(String name, String owner) {
        String r;

        if (owner == null) {
            r = name; // return name only if owner null
        }
        else {
            r = new StringBuilder(name.length() + owner.length() + 3).
                    append(name).
                    append(SQLAnyUtils.STR_SPACE_OPEN_PAREN).
                    append(owner).
                    append(')').toString();
        }

        return r;
    }

    /**
     * Builds the "Name with Name with Owner" string: <code>left - right (owner)</code>.
     *
     * @param left  May not be null.
     * @param right May not be null.
     * @param owner May not be null.
     * @return String with "Name with Name with Owner" format.
     */
    public static String buildNameWithNameWithOwner(String left, String right, String owner) {
        return new StringBuilder(left.length() + right.length() + owner.length() + 6).
                append(left).
                append(SQLAnyUtils.STR_SPACE_DASH_SPACE).
                append(right).
                append(SQLAnyUtils.STR_SPACE_OPEN_PAREN).
                append(owner).
                append(')').toString();
    }

    /**
     * Builds the "Name with User" string: <code>name - user</code>.
     *
     * @param name  May not be null.
     * @param user May not be null.
     * @return String with "Name with User" format.
     */
    public static String buildNameWithUser(String name, String user) {
        return new StringBuilder(name.length() + user.length() + 3).
                append(name).
                append(SQLAnyUtils.STR_SPACE_DASH_SPACE).
                append(user).toString();
    }

    /**
     * Builds the "Name with Owner with User" string: <code>name (owner) - user</code>.
     *
     * @param name  May not be null.
     * @param owner May not be null.
     * @param user  May not be null.
     * @return String with "Name with Owner with User" format.
     */
    public static String buildNameWithOwnerWithUser(String name, String owner, String user) {
        return new StringBuilder(name.length() + owner.length() + user.length() + 6).
                append(name).
                append(SQLAnyUtils.STR_SPACE_OPEN_PAREN).
                append(owner).
                append(SQLAnyUtils.STR_CLOSE_PAREN_SPACE_DASH_SPACE).
                append(user).toString();
    }

    /**
     * Reduces all sequential whitespace in the passed in string to
     * a single space.  <code>StringTokenizer</code> default delimeters
     * define whitespace - space, tab, newline, return, form feed.
     *
     * @param value the string to reduce
     * @return the reduced string
     */
    public static String compressWhitespace(String value) {
        if (value == null) {
            return null;
        }

        int length = value.length();

        if (length == 0) {
            return value;
        }

        StringTokenizer tokenizer = new StringTokenizer(value);
        StringBuilder buffer = new StringBuilder(length);

        while (tokenizer.hasMoreTokens()) {
            buffer.append(tokenizer.nextToken()).append(' ');
        }

        if (buffer.length() > 0) {
            // Every token is followed by a space, so the trailing one is dropped. An
            // all-whitespace input gives "".
            buffer.setLength(buffer.length() - 1); // remove the last space
        }

        return buffer.toString();
    }

    /**
     * Replace ranges of characters in a character sequence with a string constant.  This is what is refered to as
     * obfuscation, not encryption.
     *
     * @param s The character sequence containing the characters to replace
     * @param obfuscationText The string to replace the ranges of characters with
     * @param ranges Pairs of integers indicating the start (inclusive) and end (exclusive) points of the ranges.
     *   The values in this array must be a strictly increasing sequence of non-negative integers without any two
     *   values the same.
     * @return String
     */
    public static String obfuscateRanges(CharSequence s, String obfuscationText, Integer... ranges) {
        if (ranges == null) {
            return s.toString();
        }

        int length = ranges.length;
        if (length == 0) {
            return s.toString();
        }

        if (length % 2 != 0) {
            throw new IllegalArgumentException("The array of ranges contains an odd number of integers");
        }

        int lastEndIndex = -1;
        // The values must be strictly increasing, which also rules out negatives because the first
        // value has to exceed -1. Unboxing a null element throws NullPointerException.
        for (Integer index : ranges) {
            if (index <= lastEndIndex) {
                throw new IllegalArgumentException("The array of ranges is not a strictly increasing sequence of " +
                        "non-negative integers");
            }
            lastEndIndex = index;
        }

        // The text before the first range is kept, then each gap between the end of one range and
        // the start of the next, then the tail after the last end. Example: "password=secret;x"
        // with ranges (9, 15) gives "password=***;x".
        StringBuilder b = new StringBuilder(128);
        b.append(s.subSequence(0, ranges[0]));
        // i steps over range ends, so ranges[i] is an end and ranges[i+1] the next start; the
        // final range is handled after the loop.
        for (int i = 1,  limit = length - 2; i < limit; i += 2) {
            b.append(obfuscationText);
            b.append(s.subSequence(ranges[i], ranges[i+1]));
        }

        b.append(obfuscationText);
        // An end index beyond s.length() throws IndexOutOfBoundsException from subSequence; the
        // ranges are not checked against the length.
        b.append(s.subSequence(ranges[length - 1], s.length()));
        return b.toString();
    }

    /**
     * Replace ranges of characters in a character sequence with the text "***".  This is what is refered to as
     * obfuscation, not encryption.
     *
     * @param s The character sequence containing the characters to replace
     * @param ranges Pairs of integers indicating the start (inclusive) and end (exclusive) points of the ranges.
     *   The values in this array must be a strictly increasing sequence of non-negative integers without any two
     *   values the same.
     * @return String
     */
    public static String obfuscateRanges(CharSequence s, Integer... ranges) {
        return obfuscateRanges(s, SQLAnyUtils.STR_DEFAULT_OBFUSCATION_TEXT, ranges);
    }

    /**
     * Trim the right hand (end) side of a string, leaving the left hand side untouched.
     * <p>
     * Note that space characters are any character where <code>(int) char</code> <= (int) ' '.
     * 
     * @param s string to trim
     * @return String with no whitespace in the right-hand side of the string
     */
    public static String trimEnd(String s) {
        if ((s == null) || (s.length() == 0)) {
            return s;
        }

        int endIdx = s.length();
        char currentChar = s.charAt(endIdx - 1);

        // Characters up to 32, which includes control characters, count as whitespace. The scan
        // runs only when the last character qualifies.
        if (currentChar <= 32) {
            for (int i = endIdx - 1; i >= 0; i--) {
                currentChar = s.charAt(i);

                if (currentChar <= 32) {
                    --endIdx;
                }
                else {
                    break;
                }
            }

            s = s.substring(0, endIdx);
        }

        return s;
    }

    public static String removeCarriageReturns(String s) {
        if ((s == null) || (s.length() == 0)) {
            return s;
        }

        int length = s.length();
        StringBuilder buffer = new StringBuilder(length);

        for (int i = 0; i < length; i++) {
            if (s.charAt(i) != '\r') {
                buffer.append(s.charAt(i));
            }
        }

        return buffer.toString();
    }


    /**
     * Convert a binary (byte) array into the hex representation of the binary data.  Each byte
     * is written as "\x" followed by two lower case hex digits.
     * 
     * @param b Binary data
     * @return Hex format
     */
    public static String buildHexString(byte[] b) {
        int length = b.length;
        // Each byte takes four characters: a backslash, 'x' and two digits.
        StringBuilder buffer = new StringBuilder(length * 4);
        int unsignedByte;
        int top;
        int bottom;

        for (int currByte : b) {
            // Adding 256 maps a negative byte to its unsigned value. Example: -1 becomes 255,
            // written as "\xff".
            unsignedByte = (currByte < 0) ? currByte + 256 : currByte;

            top = unsignedByte >>> 4;
            bottom = unsignedByte & 0xF;

            buffer.append("\\x");

            if (top < 10) {
                buffer.append((char) ('0' + top));
            }
            else {
                buffer.append((char) ('a' + top - 10));
            }

            if (bottom < 10) {
                buffer.append((char) ('0' + bottom));
            }
            else {
                buffer.append((char) ('a' + bottom - 10));
            }
        }

        return buffer.toString();
    }


    /**
     * Convert a hex representation of binary data into a binary (byte) array.  This
     * method will not parse the "\x" prefixing each byte.
     * @param src hex digits; with an odd count the first digit forms the first byte
     * @return the bytes represented by the hex digits
     */
    public static byte[] getByteArrayFromHexString(String src) {
       int length = src.length();
        // The digit count may be odd; see the handling of the first digit below.
        boolean isEven = (length % 2 == 0) ? true : false;
        int arrayLength;
        byte[] result;
        int i, j;

        if (isEven) {
            arrayLength = length / 2;
        }
        else {
            arrayLength = length / 2 + 1;
        }

        result = new byte[arrayLength];
        // With an odd digit count, the first digit alone fills result[0] and pairing starts at
        // index 1. Example: "abc" gives {0x0a, 0xbc}.
        i = isEven ? 0 : 1;
        j = i;

        if (!isEven) {
            // Character.digit returns -1 for a non-hex character, which is stored without any
            // error.
            result[0] = (byte) Character.digit(src.charAt(0), 16);
        }

        for (; i < arrayLength; i++) {
            result[i] = (byte) (((Character.digit(src.charAt(j), 16) << 4) +
                                  Character.digit(src.charAt(j + 1), 16)));
            j += 2;
        }

        return result;
    }

    // Bit position is relative to the 0'th bit in the byte positioned at the byte array's last element.
    public static boolean isBitSet(byte[] value, int bitPosition) {
        // Bit 0 is the lowest bit of the last byte. Example: for a 2-byte array, bitPosition 9
        // gives 9/8 - 2 + 1 = 0, so byteOffset 0 (the first byte) and bit 1 within it. Positions
        // beyond the array give a negative offset and return false.
        int bytesArrayRelativeIndex = bitPosition / 8 - value.length + 1;
        int byteOffset = -bytesArrayRelativeIndex;

        // A negative bitPosition gives a negative remainder, and 1 << negative shifts by the low
        // five bits, so callers must pass a non-negative position.
        return ((byteOffset >= 0) && isBitSet(value[byteOffset], bitPosition % 8));
    }

    // Bit position 7 is the sign bit, the HOB (highest order bit).
    public static boolean isBitSet(byte value, int bitPosition) {
        return (value & (1 << bitPosition)) != 0;
    }

    public static void dumpBits(byte[] value) {
        // totalBits holds the byte count; it is multiplied by 8 here only to size the builders.
        int totalBits = value.length;
        StringBuilder sb = new StringBuilder(totalBits * 8);
        StringBuilder hob = new StringBuilder(totalBits * 8); // marks the lowest bit of each byte

        for (int i = value.length * 8 - 1; i >= 0; i--) {
            sb.append(isBitSet(value, i) ? "1" : "0");
            hob.append(((i % 8) == 0) ? "|" : " ");
        }

        Dbg.println(hob.toString());
        Dbg.println(sb.toString());
    }
    
    /**
     * Build an SQL statement from a list of SQL statements.  Strip away right hand side
     * semi colons and newlines and add the statement terminator, semicolon followed by a
     * new line.  This is done to insure the individual statements are parsed correctly
     * when the script is executed.
     * 
     * @param statements Array of SQL strings
     * @return String of SQL statements delimited by semicolon-newline
     */
    public static String buildScript(String... statements) {
        StringBuilder sb = new StringBuilder();

        for (String s : statements) {
            if (s != null) {
                String temp = s.trim();
                int endIdx = temp.length();
                char currentChar;

                // The trim is done first so that trailing spaces before a semicolon do not stop
                // the stripping. Spaces sitting between semicolons are not removed, though.
                while (endIdx > 0) {
                    currentChar = temp.charAt(endIdx - 1);

                    if ((currentChar == ';') || (currentChar == '\n')) {
                        endIdx--;
                    }
                    else {
                        break;
                    }
                }

                // Statements that are blank or consist only of semicolons are omitted entirely.
                if (endIdx > 0) {
                    sb.append(temp.substring(0, endIdx));
                    sb.append(";\n");
                }
            }
        }

        return sb.toString();
    }

    /**
     * Returns single string which will be a script of the individual Strings in the list.
     * See {@link #buildScript(String...)}.
     * @param statements List<String> consisting of the sql to include in script.
     * @return single script statement String.
     * 
     * @see #buildScript(String...)
     */
    public static String buildScript(List<String> statements) {
        return buildScript(statements.toArray(new String[statements.size()]));
    }

    /**
     * Called with text that is to be validated as being in the 24 hour format as used in TIME
     * primitive data types.  The format examples would be 0125 or 1432.  Must be two hour digits
     * followed by two minutes digits of an absolute time in a 24 hour clock.
     * 
     * @param value text to validate, may not be null
     * @return TRUE if text is a valid 24 hour time
     */
    public static boolean isValid24HourTime(String value) {
        boolean r = true;

        try {
            // The length is checked first so the substrings cannot throw. parseInt accepts a
            // leading sign, so "-100" passes as hour -1 and minute 0.
            if ((value.length() != 4) ||
                (Integer.parseInt(value.substring(0, 2)) > 23) ||
                (Integer.parseInt(value.substring(2)) > 59)) {
                r = false;
            }
        }
        catch (NumberFormatException e) {
            r = false;
        }

        return r;
    }
    public static String toString(Object o)
    {
        String r = null;
        
        if (o != null)
        {
            r = o.toString();
        }
        
        return r;
    }

    public static String formatDate(Date date, DateFormat dateFormat) {
        String r = null;

        if (date != null) {
            r = dateFormat.format(date);
        }

        return r;
    }

    public static String getDisplayDate(java.sql.Date date) {
        return formatDate(date, DATE_FORMAT);
    }

    public static String getDisplayTime(Time time) {
        return formatDate(time, TIME_FORMAT);
    }

    public static String getDisplayTimestamp(Timestamp timestamp, boolean fullFormat) {
        return formatDate(timestamp, (fullFormat ? FULL_TIMESTAMP_FORMAT : ABRV_TIMESTAMP_FORMAT));
    }

    public static String getDisplayUTCTimestamp(Timestamp timestamp, boolean fullFormat) {
        String r = null;
        if (timestamp != null) {
            r = formatDate(timestamp, (fullFormat ? FULL_UTC_TIMESTAMP_FORMAT : ABRV_UTC_TIMESTAMP_FORMAT));
            // The suffix is added after formatting; the formatter itself uses the default time
            // zone.
            r += " UTC";
        }
        return r;
    }

    public static String formatDouble(Double d, boolean currentLocale, int numSigniDigits,
            int largeNumberFormatExponent, int smallNumberFormatExponent) {
        String r = null;
        if (d != null) {
            r = formatDouble(d.doubleValue(), currentLocale, numSigniDigits,
                    largeNumberFormatExponent, smallNumberFormatExponent);
        }
        return r;
    }

    /**
     * Formats a <code>double</code> with a given number of significant digits, switching to
     * scientific notation for very large or very small values.
     *
     * @param d The <code>double</code> number to format and display
     * @param currentLocale Whether to format using the current locale
     * @param numSigniDigits The minimum number of significant digits to display
     * @param largeNumberFormatExponent This specifies the lowest
     * power of 10 that will force the number to be formatted in scientific
     * notation.  It may be positive or negative (but consider that user
     * readability for negative digits is not very high if negative).
     * @param smallNumberFormatExponent Opposite of <code>largeNumberFormatExponent</code> which is the
     * smallest scientific exponent to force the formatting.
     * @return <code>String</code> representation of the specified double.
     */
    public static String formatDouble(double d, boolean currentLocale, int numSigniDigits,
            int largeNumberFormatExponent, int smallNumberFormatExponent) {
        // The two DecimalFormat instances are shared static objects and applyPattern mutates them,
        // so concurrent calls to formatDouble can interfere with each other's pattern; callers on
        // several threads need their own synchronization.
        final DecimalFormat DECIMAL_FORMAT = (currentLocale ? DECIMAL_FORMAT_CURRENT_LOCALE : DECIMAL_FORMAT_PARSABLE);

        String r;

        if (Double.isNaN(d)) {
            r = "NaN";
        }
        else if (Double.isInfinite(d)) {
            r = d == Double.POSITIVE_INFINITY ? "Infinity" : "-Infinity";
        }
        else {
            int decimalPlaces;
            boolean exponential;
            double absD = Math.abs(d);
            // log10 of zero is negative infinity; the zero case below is tested before log is
            // used.
            double log = Math.log10(absD);

            if (absD == 0D) {
                decimalPlaces = 0;
                exponential = false;
            }
            else {
                if ((absD >= 1D) && (log < largeNumberFormatExponent)) {
                    // For values of 1 or more, (int) log is the number of integer digits minus
                    // one, and the pattern "0.0" already supplies one fractional digit, hence the
                    // extra 2. Example: 1234.5 with 6 significant digits gives log 3, so 6 - 3 - 2
                    // = 1 extra '#', pattern "0.0#", output "1234.5".
                    decimalPlaces = Math.max(0, numSigniDigits - (int) log - 2);
                    exponential = false;
                }
                else if ((absD < 1D) && (log >= -smallNumberFormatExponent - 1)) {
                    // For values below 1, log is negative and (int) truncates toward zero, so more
                    // decimal places are added as the value shrinks. Example: 0.0123 with 4
                    // significant digits gives log of about -1.91, (int) -1, so 4 + 1 - 1 = 4
                    // extra '#', pattern "0.0####".
                    decimalPlaces = numSigniDigits - (int) log - 1;
                    exponential = false;
                }
                else {
                    // In scientific notation one integer digit and the fixed ".0" digit are
                    // counted, leaving numSigniDigits - 2 optional digits.
                    decimalPlaces = numSigniDigits - 2;
                    exponential = true;
                }
            }

            // decimalPlaces must stay between 0 and 100 (the length of NUMBER_SIGNS), or substring
            // throws StringIndexOutOfBoundsException; a numSigniDigits below 2 in the exponential
            // branch, or large enough to pass 100, does that.
            String pattern = new StringBuilder("0.0").
                    append(NUMBER_SIGNS.substring(0, decimalPlaces)).
                    append((exponential ? "E0" : "")).toString();
            DECIMAL_FORMAT.applyPattern(pattern);

            r = DECIMAL_FORMAT.format(d);
        }

        return r;
    }

    /**
     * Returns the maximum number of characters needed to display a double formatted with
     * the same parameters, regardless of the actual value.  Essentially this is the biggest
     * it can be with the parameters.
     * <p>
     * Examples:
     * <p>
     * -2.5555500E-112<br>
     * 0.01234550<br>
     *
     * @param numSigniDigits The minimum number of significant digits to display
     * @param largeNumberFormatExponent This specifies the lowest
     * power of 10 that will force the number to be formatted in scientific
     * notation.  It may be positive or negative (but consider that user
     * readability for negative digits is not very high if negative).
     * @param smallNumberFormatExponent Opposite of <code>largeNumberFormatExponent</code> which is the
     * smallest scientific exponent to force the formatting.
     * @return int
     */
    public static int getFormatDoubleMaxCharCount(int numSigniDigits,
                                                  int largeNumberFormatExponent, int smallNumberFormatExponent) {

        int a;

        // This is the width when the large exponent exceeds the significant digit count, plus room
        // for the sign, separator and extra digit.
        if (largeNumberFormatExponent > numSigniDigits) {
            a = largeNumberFormatExponent + 3;
        }
        else {
            a = numSigniDigits + 2;
        }

        // 9 and numSigniDigits + 7 leave room for scientific notation with a sign, a separator and
        // an exponent of up to three digits with its sign. Example: 8 digits gives 15, which fits
        // "-2.5555500E-112".
        return Math.max(
                Math.max(9, a),
                Math.max(smallNumberFormatExponent + numSigniDigits + 3, numSigniDigits + 7));
    }

    /**
     * Converts a string representation of a number to a parsable string by
     * <code>Double.parseDouble</code>.  The locale's minus sign, decimal separator and
     * exponent separator will be converted to the English language default.
     *
     * @param s String that presumably contains formatted number
     * @return String that is <code>Double.parseDouble</code> compatible
     */
    public static String convertToParsableAsDouble(String s) {
        // The replacements run in order: minus sign, then decimal separator, then exponent. A
        // grouping separator is not touched, so input that contains one will still fail to parse.
        if (CHAR_MINUS_SIGN != '-') {
            s = s.replace(CHAR_MINUS_SIGN, '-');
        }

        if (CHAR_DECIMAL_SEPARATOR != '.') {
            s = s.replace(CHAR_DECIMAL_SEPARATOR, '.');
        }

        // The exponent separator is compared in upper case, so a locale using "e" is also left
        // unchanged. That is fine because Double.parseDouble accepts either case.
        if (!STR_EXPONENT_SEPARATOR.toUpperCase().equals("E")) {
            s = s.replace(STR_EXPONENT_SEPARATOR, "E");
        }

        return s;
    }

    /**
     * Rounds a <code>double</code> to user specified signficant number of digits.
     *
     * @param value The <code>double</code> to round
     * @param numSigniDigits The number of signficant digits
     * @return The rounded value
     */
    public static double roundDouble(double value, int numSigniDigits) {
        // largeNumberFormatExponent 1 sends every value of 10 or more to scientific notation, and
        // smallNumberFormatExponent 0 does the same for values below 0.1. The E0 output still
        // parses with Double.parseDouble because the format uses US symbols.
        String temp = formatDouble(value, false, numSigniDigits, 1, 0);

        // Double.parseDouble needs a period as the decimal separator.
        if (temp.indexOf(',') != -1) {
            temp = temp.replace(',', '.');
        }

        return Double.parseDouble(temp);
    }

    /**
     * Determines whether JFormattedTextField ultimately called this method.
     *
     * @return boolean indicating <code>JFormattedTextField</code>
     */
    public static boolean isJFormattedTextFieldHandlingFocusEvent() {
        // This walks the current thread's full stack, so its cost grows with stack depth on every
        // call.
        for (StackTraceElement se : Thread.currentThread().getStackTrace()) {
            if (se.getClassName().equals("javax.swing.JFormattedTextField") &&
                se.getMethodName().equals("processFocusEvent")) {
                return true;
            }
        }

        return false;
    }
}
