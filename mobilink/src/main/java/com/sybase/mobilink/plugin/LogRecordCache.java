package com.sybase.mobilink.plugin;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Provides direct access to log records so that they can be used in a TableModel.
 */

class LogRecordCache {
    /**
     * Marks a total that is not known until the end of the log has been read.
     */
    static final int UNKNOWN = -1;

    private LogFile               _file;
    /**
     * Stays UNKNOWN until a read falls short, after which it is the exact record count.
     */
    private int                   _size = UNKNOWN;
    private ArrayList<LogFile.Record> _cache = null;

    /**
     * Constructs a LogRecordCache object for the given File object.
     *
     * @param file File object.
     * @throws IOException If an I/O error occurs.
     */
    LogRecordCache(File file) throws IOException {
        // Opens the file at once, so an I/O error comes out of the constructor.
        _file = new LogFile(file);
        _file.open();
        _cache = new ArrayList<LogFile.Record>();
    }

    /**
     * Returns the number of records in the log.
     *
     * @return The numbers of records in the log or UNKNOWN if the size is unknown.
     */
    int getSize() {
        return _size;
    }

    /**
     * Get a cached record, caching more records as needed.
     *
     * @param index Index of record to get.
     * @return The requested record, or null if the index is too big.
     */
    LogFile.Record get(int index) {
        // Reads ahead only up to the requested index; nothing is read past it.
        if (index >= _cache.size() && _size == UNKNOWN) {
            int startSize = _cache.size();
            // For example, with 10 records cached and index 14, 5 more records are read.
            int needed = index - startSize + 1;
            int numberCached = cacheRecords(needed);
            // Reading fewer than needed means the log ended, so the count is now final.
            if (numberCached != needed) {
                _size = _cache.size();
            }
        }

        LogFile.Record record;
        if (index < _cache.size()) {
            record = _cache.get(index);
        } else {
            record = null;
        }
        return record;
    }

    /**
     * Reads records from the log file into the cache.
     *
     * @param n Number of records to read.
     * @return The number of records read, or less than n if the end of the log is reached.
     */
    private int cacheRecords(int n) {
        int i;
        for (i = 0; i < n; ++i) {
            LogFile.Record record = _file.readRecord();
            if (record == null) {
                break;
            }
            _cache.add(record);
        }

        // Returns fewer than n when the log runs out; the caller treats this as the end.
        return i;
    }

    /**
     * Returns the number of records in the cache.
     * FOR DEBUGGING ONLY.  DO NOT USE IN FINISHED CODE.
     *
     * @return The number of records in the cache.
     */
    int getCacheSize() {
        return _cache.size();
    }

    /**
     * Clears the cache and resets the size to UNKNOWN.
     */
    void clear() {
        // The log is rewound, so reading starts over from the first record.
        _file.reset();
        _cache.clear();
        _size = UNKNOWN;
    }

    void releaseResources() {
        if (_cache != null) {
            _cache.clear();
            _cache = null;
        }
        // Called after the cache is released, so this object can't be used afterwards.
        _file.close();
        _file = null;
    }
}
