package com.sybase.mobilink.plugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * LogFile represents a MobiLink server log file. It can read and parse the file into records.
 */

class LogFile {
    /**
     * EXTRA marks a line that starts with a blank, taken as continuing the record before it; it
     * carries no time.
     */
    enum RecordType {
        EXTRA,
        INFORMATION,
        WARNING,
        ERROR
    };

    static class Record {
        private RecordType _type;
        private long _time;
        private String _message;

        Record(long time, RecordType type, String message) {
            _time = time;
            _type = type;
            _message = message;
        }

        RecordType getType() {
            return _type;
        }

        /**
         * The number of milliseconds since January 1, 1970.
         *
         * @return Number of millisconds since January 1, 1970.
         */
        long getTime() {
            return _time;
        }

        String getMessage() {
            return _message;
        }
    }

    enum FilterResult {
        ACCEPT,
        REJECT,
        REJECT_REMAINDER
    };

    /**
     * Filter for deciding which records are acceptable.
     */
    interface Filter {
        /**
         * Finds out if the addFile should accept a record.
         *
         * @param time Time associated with the record.
         * @param type Type record.
         * @param message The log message.
         * @return FilterResult indicating if the record is accepted.
         */
        public FilterResult acceptRecord(long time, RecordType type, String message);
    }

    /**
     * SimpleDateFormat is not thread-safe, so this shared static parser is only used while holding
     * _dateParserLock.
     */
    private static SimpleDateFormat _dateParser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static Object           _dateParserLock = new Object();

    private File                    _file;
    private long                    _size = 0;
    private Record                  _record = null;
    private boolean                 _done = false;
    /**
     * Null until open is called; readRecord needs open to have succeeded first.
     */
    private BufferedReader          _reader;


    /**
     * Constructs a log file object for the given File object. Does not open the file.
     *
     * @param file File to read.
     */
    LogFile(File file) {
        _file = file;
    }

    /**
     * Return Java file object.
     *         return Java File object for this log file.
     */
    File getFile() {
        return _file;
    }

    /**
     * Opens this log file.
     *
     * @throws IOException Thrown if an I/O error occurs.
     */
    void open() throws IOException {
        _reader = new BufferedReader(new FileReader(_file));
    }

    /**
     * Resets the read request postioning so that the next read begins at
     * the start of the log file.
     */
    void reset() {
        // Clears the pushed-back record and the end flag so reading begins again from the first
        // line.
        _done = false;
        _record = null;
        if (_reader != null) {
            try {
                _reader.close();
            } catch (IOException e) {
            }
        }
        try {
            // If reopening fails the reader is left closed, readLine then throws, and readRecord
            // reports end of file.
            open();
        } catch (IOException e) {
        }
    }

    /**
     * Closes the log file.
     */
    void close() {
        // After close the object can't be reopened, because the file reference is dropped.
        _file = null;
        _size = 0;
        if (_reader != null) {
            try {
                _reader.close();
            } catch (IOException e) {
            }
            _reader = null;
        }
    }

    /**
     * Read a record from the log file.
     *
     * @return The read record.
     */
    Record readRecord() {
        // Once end of file or a read error is seen, every later call returns null until reset is
        // called.
        if (_done) {
            return null;
        }

        // See if there's a record that was "pushed back".
        if (_record != null) {
            Record record = _record;
            _record = null;
            return record;
        }

        Record record = null;

        // Read the file until an acceptable record is found.
        while (true) {
            // Read a line from the log file.
            String line;
            try {
                line = _reader.readLine();
            } catch (IOException e) {
                // An I/O error is treated the same as end of file.
                line = null;
            }

            if (line == null) {
                // End of file or I/O error.
                _done = true;
                return record;
            }

            // 24 characters is the shortest line with a 3-character prefix, a 19-character
            // timestamp and the separator before the message at index 24; shorter lines are
            // skipped.
            if (line.length() < 24) {
                // Line is too short to be acceptable.
                continue;
            }

            // Get the record type.
            char ch = line.charAt(0);

            RecordType type;
            if (ch == 'I') {
                type = RecordType.INFORMATION;
            } else if (ch == 'W') {
                type = RecordType.WARNING;
            } else if (ch == 'E') {
                type = RecordType.ERROR;
            } else if (ch == ' ') {
                type = RecordType.EXTRA;
            } else {
                // Line isn't acceptable.
                continue;
            }

            // Parse the date/time, if there is one.
            long time = 0;
            if (ch != ' ') {
                // Columns 3 to 21 hold the timestamp, for example "2009-05-01 12:30:45", which is
                // 19 characters.
                String timeStr = line.substring(3, 22);
                try {
                    Date date;
                    synchronized (_dateParserLock) {
                        date = _dateParser.parse(timeStr);
                    }
                    if (date == null) {
                        // A line whose timestamp can't be parsed is skipped, not returned with a
                        // zero time.
                        continue;
                    }

                    time = date.getTime();
                } catch (ParseException e) {
                    continue;
                }
            }

            // We have an acceptable line.
            // Get the message, and create a Record.
            String message = line.substring(24, line.length());
            record = new Record(time, type, message);
            break;
        }

        return record;
    }

    /**
     * Returns a log record to the log file so that it will be the next thing read.
     * Useful when a Filter looks past a record that it wants to accept.
     *
     * @param record Record to unread.
     */
    void unreadRecord(Record record) {
        // Only one record can be pushed back; a second call before a read replaces the first.
        _record = record;
    }
}
