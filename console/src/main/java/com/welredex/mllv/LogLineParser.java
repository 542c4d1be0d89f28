package com.welredex.mllv;

import com.sybase.util.Platform;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses a single line from a log file to determine the various
 * components of the line.
 */
public class LogLineParser
{
    static final char UNKNOWN_TYPE = '?';
    static final char INFORMATION  = 'I';
    static final char WARNING      = 'W';
    static final char ERROR        = 'E';

    private static SimpleDateFormat _dateParser =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private String _line;

    private char _type;             // I,W,E,?
    private String _message;        // everything after the <identifier>
    private Date _date;             // the date
    private String _identifier;     // the identifier, if any
    private String _clientType;     // e.g. DB2, ODBC, etc.
    private String _remoteID;
    private String _userName;
    private String _version;


    /**
     * Creates a new <code>LogLineParser</code>.
     */
    LogLineParser()
    {
    }


    /**
     * Gets the type of the given log line.
     * @param logLine a log line from a MobiLink log file.
     * @return the type of the given log line. The returned value will be one of
     * the constants <code>INFORMATION</code>, <code>WARNING</code>,
     * <code>ERROR</code>.
     */
    static char getType(String logLine)
    {
        char c;

        // Throws StringIndexOutOfBoundsException for an empty line. Unknown leading characters
        // count as information.
        c = logLine.charAt(0);
        switch( c )
        {
        case INFORMATION :
        case WARNING :
        case ERROR :
            return c;

        default:
            return INFORMATION;
        }
    }


    /**
     * Parses the given line. It is not the responsibility of this method to
     * determine whether or not the given line can be skipped. It could
     * be the very first line of the log file, which is not a normal
     * log line, but which is within acceptable parameters. This method
     * should throw a <code>ParseException</code> only if it cannot
     * handle the line without throwing an exception, or if the line is
     * not a normal line.
     * @param line the line to be parsed.
     * @throws ParseException if there is an error parsing the line
     */
    void parse(String line)
        throws ParseException
    {
        // Lines shorter than 24 characters are rejected. The date is read from characters 3 to 21
        // and position 24 is where the message starts.
        if ( line.length() < 24 )
        {
            throw new ParseException("Line is too short to be valid", 0);
        }

        _line = line;
        // Fields parsed earlier from the header line are reset so values from the previous line
        // are not carried over.
        _date = null;
        _remoteID = null;
        _clientType = null;
        _version = null;
        _userName = null;

        // The first character gives the line type; only I, W and E are accepted.
        _type = line.charAt(0);
        if ( (_type != INFORMATION) &&
             (_type != WARNING) &&
             (_type != ERROR) )
        {
            throw new ParseException("Invalid line: " + line, 0);
        }

        // A line of exactly 24 characters has no message, so the message is null.
        if ( line.length() > 24 )
        {
            if ( line.charAt(24) == '<' )
            {
                int pos = line.indexOf('>',25);
                if ( pos != -1 )
                {
                    // For "<abc> text" starting at position 24, the identifier is "abc" and the
                    // message is "text", skipping the single character after '>'.
                    _identifier = line.substring(25, pos);
                    if ( line.length() > pos + 2 )
                    {
                        _message = line.substring(pos + 2);
                    }
                    else
                    {
                        _message = "";
                    }
                }
                else
                {
                    _identifier = null;
                    // Without a closing '>', the '<' is kept as part of the message.
                    _message = line.substring(24, line.length());
                }
            }
            else
            { 
                _identifier = null;
                _message = line.substring(24, line.length());
            }
        }
        else
        {
            _identifier = null;
            _message = null;
        }
    }


    /**
     * Returns true if the <code>LogLineParser</code> has already parsed
     * the given log line. Calling this method is faster than obtaining the
     * log line and comparing it to the one in this log line parser.
     * @param line the line to compare to.
     */
    boolean parsedLine(String line)
    {
        // The parser keeps its state between calls, so callers can skip re-parsing a line it
        // already holds.
        return ((line != null) && line.equals(_line));
    }


    /**
     * Gets the message portion of the line.
     * @return the message portion of the line.
     */
    String getMessage()
    {
        return _message;
    }


    /**
     * Gets the timestamp portion of the line.
     * @return the timestamp portion of the line.
     */
    Date getDate()
        throws ParseException
    {
        if ( _date == null )
        {
            // The parsed date is cached and reset by each call to parse.
            _date = getDateFromString(getDateAsString());
        }
        return _date;
    }


    /**
     * Gets the date in the log format.
     * @return the date in the log format format
     */
    String getDateAsString()
    {
        // The timestamp is in characters 3 to 21, 19 characters in the form yyyy-MM-dd HH:mm:ss.
        return (new StringBuilder(_line.substring(3, 22))).toString();
    }


    /**
     * Parses the given date string in the default format of yyyy-mm-dd hh:mm:ss.
     * @param sDate the date string to be parsed
     * @return the date
     * @throws ParseException if the timestamp cannot be parsed
     */
    static Date getDateFromString(String sDate)
            throws ParseException
        {
            Date d = null;

            try
            {
                // The parser is shared and static, like DateRenderer's formatter, so the same
                // single-thread use applies.
                d = _dateParser.parse(sDate);
                if ( d == null )
                {
                    throw new ParseException("Malformed timestamp: " + sDate,
                                             0);
                }
            }
            catch(ParseException e)
            {
                throw new ParseException("Malformed timestamp: " + sDate, 0);
            }

            return d;
        }


    /**
     * Gets the type of this line.
     * @return the type of this line.
     */
    char getType()
    {
        return _type;
    }


    /**
     * Gets the identifier portion of this line.
     * @return the identifier portion of this line.
     */
    String getIdentifier()
    {
        return _identifier;
    }


    /**
     * Gets the remote ID portion of this line.
     * @return the remote ID portion of this line.
     */
    String getRemoteID()
    {
        // A line that is not a header leaves the field null, so the pattern is matched again on
        // every call.
        if ( _remoteID == null )
        {
            parseSyncHeaderLine();
        }
        return _remoteID;
    }


    /**
     * Gets the client type portion of this line.
     * @return the client type portion of this line.
     */
    String getClientType()
    {
        if ( _clientType == null )
        {
            parseSyncHeaderLine();
        }
        return _clientType;
    }


    /**
     * Gets the user name portion of this line.
     * @return the user name portion of this line.
     */
    String getUserName()
    {
        if ( _userName == null )
        {
            parseSyncHeaderLine();
        }
        return _userName;
    }


    /**
     * Gets the MobiLink version portion of this line.
     * @return the MobiLink version portion of this line.
     */
    String getVersion()
    {
         if( _version == null )
         {
             parseSyncHeaderLine();
         }
         return _version;
    }

    /**
     * Used to determine the words to look for when parsing lines
     * of a sync header message.
     */
    static class LocaleTokens
    {
        String lang;        // the language tokens are associated to
        /**
         * The three arrays are parallel, one entry per token.
         */
        String token[];     // what each token should look like
        int tokenPos[];     // the position the token is expected to be in
        int parmPos[];      // the positions of the parameters
                            // for each token

        LocaleTokens(String lang, String[] token,
                     int tokenPos[], int parmPos[])
        {
            this.lang = lang;
            this.token = token;
            this.tokenPos = tokenPos;
            this.parmPos = parmPos;
        }
    }


    // Patterns matching the sync header message in each supported language.
    // The groups are, in order: client type, remote ID, user name, version.

    final static Pattern _dePattern = Pattern.compile( "Anforderung von \"([^\"]+)\" für: Entfernte ID: ([^,]+), Benutzername: ([^,]+), Version: (.*)[\\r\\n]*" );
    /**
     * Groups are in order client type, remote ID, user name, version. The remote ID stops at a
     * space or comma, and the user name stops at a space.
     */
    final static Pattern _enPattern = Pattern.compile( "Request from \"([^\"]+)\" for: remote ID: ([^ ,]+), user name: ([^ ]+), version: (.*)[\\r\\n]*" );
    final static Pattern _frPattern = Pattern.compile( "Demande transmise par \"([^\"]+)\" pour : ID distant : ([^,]+), nom d'utilisateur : ([^,]+), version : ([^,]*)[\\r\\n]*" );
    final static Pattern _jaPattern = Pattern.compile( "\"([^\"]+)\" から要求されました。要求対象 : リモート ID(?:[ ]?+): ([^ ]+)、ユーザー名 : ([^ ]+)、バージョン : ([^ ]*)[\\r\\n]*" );
    final static Pattern _zhPattern = Pattern.compile( "来自 \"([^\"]+)\" 的请求，请求内容: 远程 ID:(.+)，用户名: (.+)，版本: (.*)[\\r\\n]*" );

    private Pattern _pattern  = null; // the pattern
    private Matcher _matcher = null;

    /**
     * Parses the current message that is believed to contain the sync header
     * information. If it is found to not have that information, the parsable
     * information will be set to null.
     */

    private void parseSyncHeaderLine()
    {
        // The pattern is chosen once per parser from the locale at first use; a later change of
        // locale is not noticed.
        if( _pattern == null )
        {
            // Pick a pattern based on the default locale.
            String lang = Locale.getDefault().getLanguage();
            if( Platform.isWindows() || Platform.isLinux() )
            {
                // French is used only on Windows; Linux with a French locale falls back to
                // English.
                if( lang.equals("fr") && !Platform.isLinux() )
                {
                    _pattern = _frPattern;
                }
                else if( lang.equals("de") )
                {
                    _pattern = _dePattern;
                }
                else if( lang.equals("ja") )
                {
                    _pattern = _jaPattern;
                }
                else if( lang.equals("zh") )
                {
                    _pattern = _zhPattern;
                }
                else
                {
                    _pattern = _enPattern;
                }
            }
            else
            {
                _pattern = _enPattern;
            }
            _matcher = _pattern.matcher("");
        }

        // A null message from a short line would make reset throw NullPointerException.
        _matcher.reset( _message);
        if( _matcher.matches() )
        {
            _clientType  = _matcher.group(1);
            _remoteID   = _matcher.group(2);
            _userName   = _matcher.group(3);
            // Empty groups give empty strings rather than null, so those fields are not matched
            // again.
            _version = _matcher.group(4);
        }
        else
        {
            _clientType = null;
            _remoteID = null;
            _userName = null;
            _version = null;
        }
    }
}
