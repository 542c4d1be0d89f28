/*
 * Builds and reads a compact index over one or more concatenated log files. createIndex starts a
 * worker thread that runs run, which scans the log for line feeds and groups continuation lines
 * (those starting with a space) into records. It parses each record with LogLineParser and, if the
 * client accepts it, appends two big-endian ints, the record's identifier code and its byte
 * offset, to a temporary index file. Once the index is built, open memory-maps that file,
 * getLineCount divides its length by eight, and getLine seeks to the stored offset, rereads and
 * parses the record and caches its text weakly. Callers must call open and then getLineCount
 * before getLine.
 */
package com.welredex.mllv;

import com.sybase.util.Dbg;
import com.sybase.util.FileUtil;
import com.sybase.util.Platform;
import com.sybase.util.win32.Win32Util;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.text.ParseException;
import java.util.Hashtable;
import java.util.WeakHashMap;

class Indexer implements Runnable {
    /**
     * These values are only compared with the current type in open, where a change of type
     * discards the row count and the cached lines.
     */
    public static final int IX_CHRONOLOGICAL = 1;
    public static final int IX_SESSION = 2;
    /**
     * Marks both an index type that is not yet set and a row count that is not yet computed.
     */
    private static final int UNKNOWN = -1;

    private File[] _logFileNames;
    protected IndexerClient _client;
    private MultiRandomAccessFile _logFile;
    private File _indexFile;
    private int _indexType;
    private int _rowCount;
    /**
     * Views the mapped index file as ints: row n is int 2n (identifier code) and int 2n+1 (the
     * record's byte offset).
     */
    private IntBuffer _cindex = null;
    private RandomAccessFile _cindexRAF = null;
    protected boolean _indexIsBuilt = false;
    protected boolean _isValid;
    private String _fileEncoding = null;
    private OutputStream _out = null;
    private IOException _ioException = null;
    /**
     * Maps a record's identifier text to the entry made for its first record since the last clear;
     * it is cleared at each header, at the start of each scan and when a scan ends.
     */
    private Hashtable<String, SyncIDEntry> _syncIDTable = new Hashtable<String, SyncIDEntry>();
    private LogLineParser _parser = new LogLineParser();
    private LogLineParser _headerParser = new LogLineParser();
    /**
     * _lastLine holds the record being assembled from a first line and its continuation lines, and
     * _lastLineByteOffset is where that first line starts.
     */
    private int _lastLineByteOffset;
    private StringBuilder _lastLine = new StringBuilder();
    /**
     * Written by the worker thread as lines are consumed, and read by getProgressPercentage.
     */
    private long _bytesProcessed = 0;
    protected Thread _workerThread = null;
    /**
     * Maps a row index to weakly held record text; it is created lazily by open, so getLine needs
     * open to have run.
     */
    protected WeakHashMap<Integer, WeakReference<String>> _lineCache = null;

    Indexer(File[] aLogFiles) throws IOException {
        _logFileNames = aLogFiles;
        _logFile = new MultiRandomAccessFile(_logFileNames);
        // When the Windows ANSI code page is 936, decode the log files as Cp936.
        if (Platform.isWindows() && Win32Util.isInstalled()) {
            if (Win32Util.getANSICodePage() == 936) {
                _fileEncoding = "Cp936";
            }
        }
    }

    /**
     * The reader starts at the log file's current position, so callers seek first; an unsupported
     * encoding name falls back to the platform default.
     */
    private BufferedReader createBufferedReaderForLogFile() {
        InputStreamReader inputStreamReader;
        if (_fileEncoding == null) {
            // Leaving out encoding, which means the default encoding will be used,
            // which is the one defined by the system property "file.encoding",
            // or Charset.defaultCharset(). So no UnsupportedEncodingException will
            // be thrown.
            inputStreamReader = new InputStreamReader(_logFile);
        }
        else {
            try {
                inputStreamReader = new InputStreamReader(_logFile, _fileEncoding);
            }
            catch (UnsupportedEncodingException ex) {
                // default encoding will be used, (file.encoding)
                inputStreamReader = new InputStreamReader(_logFile);
            }
        }
        return new BufferedReader(inputStreamReader);
    }

    /**
     * Releases the mapped index, the log files and the output stream and drops references, but
     * does not stop a running worker. Because _syncIDTable becomes null, createIndex cannot run
     * again on a closed instance.
     */
    void close() {
        if (_cindexRAF != null) {
            try {
                _cindexRAF.close();
            }
            catch (IOException ex) {
            }
            _cindexRAF = null;
        }
        _cindex = null;
        if (_logFile != null) {
            try {
                _logFile.close();
            }
            catch (IOException ex) {
            }
            _logFile = null;
        }
        closeIndexFile();
        _indexFile = null;
        _client = null;
        _lastLine = null;
        _logFileNames = null;
        _parser = null;
        if (_syncIDTable != null) {
            _syncIDTable.clear();
            _syncIDTable = null;
        }
        if (_lineCache != null) {
            _lineCache.clear();
        }
    }

    void destroy() {
        close();
        _workerThread = null;
    }

    /**
     * Any running scan is interrupted, and the new scan starts only after it has stopped.
     */
    void createIndex(IndexerClient aClient) throws IOException {
        // Joining the old thread lets its finally block finish with _out, _indexFile and
        // _workerThread before they are replaced.
        Thread previousThread = _workerThread;
        if (previousThread != null) {
            previousThread.interrupt();
            try {
                previousThread.join();
            }
            catch (InterruptedException ex) {
            }
        }

        // Each scan writes a fresh temporary file, which is removed at JVM exit if it is not
        // removed earlier.
        _indexFile = FileUtil.createSecureTempFile("mllog", ".cix");
        _indexFile.deleteOnExit();

        if (_lineCache != null) {
            _lineCache.clear();
        }

        _syncIDTable.clear();

        _lastLineByteOffset = 0;
        _lastLine.setLength(0);
        // Resetting the type makes the next open reset the row count and the line cache for the
        // new index.
        _indexType = UNKNOWN;
        _indexIsBuilt = false;
        // The old mapping is dropped so that open maps the new file instead of keeping the old
        // view.
        if (_cindexRAF != null) {
            try {
                _cindexRAF.close();
            }
            catch (IOException ex) {
            }
            _cindexRAF = null;
        }
        // Validity is reset before every scan. It is cleared only when a record is too short, a
        // record overflows the decode buffer or the scan fails.
        _isValid = true;
        _client = aClient;
        _workerThread = new Thread(this, "MobiLink log file indexer");
        _workerThread.start();
    }

    void interrupt() {
        if (_workerThread != null) {
            _workerThread.interrupt();
        }
    }

    /**
     * Maps the index file's length at this moment, so it must be called after the index is built;
     * the mapping is kept until close or the next createIndex.
     */
    void open(int aIndexType) throws IOException {
        if (_cindexRAF == null) {
            _cindexRAF = new RandomAccessFile(_indexFile, "r");
            _cindex = _cindexRAF
                    .getChannel()
                    .map(FileChannel.MapMode.READ_ONLY, 0, _cindexRAF.length())
                    .asIntBuffer();
        }

        if (aIndexType != _indexType) {
            _rowCount = UNKNOWN;
            if (_lineCache != null) {
                _lineCache.clear();
            }
            else {
                _lineCache = new WeakHashMap<Integer, WeakReference<String>>();
            }
            _indexType = aIndexType;
        }
    }

    boolean isIndexCreated() {
        return _indexIsBuilt;
    }

    int getLineCount() {
        // Each entry is two 4-byte ints, so a 4,000-byte index gives 500 rows; an I/O error
        // reading the length gives 0 rows.
        if (_rowCount == UNKNOWN) {
            try {
                if (_cindexRAF == null) {
                    throw new IllegalStateException(
                            "Attempted to get line count before opening");
                }
                // each entry is 8 bytes
                _rowCount = (int)(_cindexRAF.length() / 8);
            }
            catch (IOException ex) {
                _rowCount = 0;
            }
        }
        return _rowCount;
    }

    LogLineParser getLine(int aRowIndex) throws ParseException {
        String line = null;
        LogLineParser result = null;

        // After open, _rowCount stays UNKNOWN (-1) until getLineCount runs, and until then every
        // non-negative index is rejected.
        if (aRowIndex < 0 || aRowIndex > _rowCount) {
            throw new IllegalArgumentException("Line number " + aRowIndex
                    + " out of bounds");
        }

        Integer key = aRowIndex;

        // The cache holds only weak references, so text that has been collected is read again from
        // the log.
        WeakReference<String> lineRef = _lineCache.get(key);
        if (lineRef != null) {
            line = lineRef.get();
        }

        try {
            if (line == null) {
                line = readLineFromLogFile(aRowIndex);
                _lineCache.put(key, new WeakReference<String>(line));
            }
            // The same parser instance is returned on every call, so its contents change with the
            // next getLine.
            result = _parser;
            _parser.parse(line);
        }
        catch (IOException ioe) {
            // An I/O error while reading gives null instead of an exception.
            result = null;
        }
        return result;
    }

    boolean isLogFileValid() {
        return _isValid;
    }

    private String readLineFromLogFile(int aRowIndex) throws IOException {
        String result = null;
        try {
            // A row's byte offset is the second int of its pair; for example, row 3 reads int 7.
            result = readLineAtOffset(_cindex.get((aRowIndex * 2) + 1));
        }
        catch (IndexOutOfBoundsException ex) {
            throw ex;
        }
        return result;
    }

    /**
     * Rebuilds a record the way the scan grouped it: the first line is taken whole, later lines of
     * 24 characters or fewer are appended whole, longer lines starting with a space lose their
     * first 24 characters, and the first other line ends the record.
     */
    protected String readLineAtOffset(int aByteOffset) throws IOException {
        String line = null;
        _logFile.seek(aByteOffset);

        BufferedReader bReader = createBufferedReaderForLogFile();
        StringBuilder result = new StringBuilder(4096);
        while ((line = bReader.readLine()) != null) {
            if (result.length() <= 0) {
                result.append(line);
            }
            else if (line.length() <= 24) {
                result.append('\n');
                result.append(line);
            }
            else if (line.charAt(0) == ' ') {
                result.append('\n');
                result.append(line.substring(24));
            }
            else {
                break;
            }
        }
        return result.toString();
    }

    /**
     * Decodes one line at a time, not one read chunk at a time, so a line's bytes are always
     * decoded together and its byte length, inputBuffer.limit(), gives the exact offset of the
     * next line.
     */
    protected void scanLog() throws IOException, InterruptedException {
        Charset cs;
        if (_fileEncoding == null) {
            cs = Charset.defaultCharset();
        }
        else {
            try {
                cs = Charset.forName(_fileEncoding);
            }
            catch (Exception ex) {
                cs = Charset.defaultCharset();
            }
        }
        CharsetDecoder decoder = cs.newDecoder();
        // Undecodable bytes are replaced instead of failing the scan.
        decoder.onUnmappableCharacter(CodingErrorAction.REPLACE);
        decoder.onMalformedInput(CodingErrorAction.REPLACE);
        ByteBuffer inputBuffer;
        long lineByteOffset = 0;
        // Each read takes up to 8 KB, while the 64 KB buffer holds the bytes of a single line, so
        // a line longer than 64 KB overflows it.
        final int READ_BUFFER_SIZE = 8 * 1024;
        final int DECODE_BUFFER_SIZE = 64 * 1024;
        byte[] fileInputBuffer = new byte[READ_BUFFER_SIZE];
        inputBuffer = ByteBuffer.allocate(DECODE_BUFFER_SIZE);
        int bytesRead;

        try {
            int dataIndex;
            int dataStart;

            _logFile.seek(0L);

            while ((bytesRead = _logFile.read(fileInputBuffer)) != -1) {
                // Interruption is checked once per 8 KB chunk.
                if (Thread.currentThread().isInterrupted()) {
                    throw new InterruptedException();
                }
                dataStart = 0;
                for (dataIndex = 0; dataIndex < bytesRead; dataIndex++) {
                    if (fileInputBuffer[dataIndex] == '\n') {
                        // For example, with dataStart 10 and a line feed at index 49, bytes 10 to
                        // 49 (40 bytes) are copied and the next line starts at 50.
                        int copyLength = (dataIndex - dataStart) + 1; // include linefeed character
                        inputBuffer.put(fileInputBuffer, dataStart, copyLength);
                        dataStart = dataIndex + 1;
                        inputBuffer.flip();
                        decoder.reset();
                        String line = decoder.decode(inputBuffer).toString();
                        // A false result (a client stop or a too-short record) returns at once,
                        // and run still treats this as a finished index.
                        if (!processLine(line, (int) lineByteOffset, false)) {
                            return;
                        }
                        // Offsets are cumulative byte counts across all the log files and are
                        // stored as int.
                        lineByteOffset += inputBuffer.limit();
                        _bytesProcessed = lineByteOffset;
                        inputBuffer.clear();
                    }
                }
                // Bytes after the last line feed stay in inputBuffer and are completed by the next
                // chunk.
                if (dataStart < bytesRead) {
                    inputBuffer.put(fileInputBuffer, dataStart, bytesRead - dataStart);
                }
            }
            // Whatever remains at end of file is a final line with no line feed; if nothing
            // remains, the null line only flushes the pending record.
            inputBuffer.flip();
            if (inputBuffer.limit() > 0) {
                String line = decoder.decode(inputBuffer).toString();
                processLine(line, (int) lineByteOffset, true);
                _bytesProcessed = lineByteOffset + inputBuffer.limit();
            }
            else {
                processLine(null, 0, true);
            }
        }
        catch (CharacterCodingException ex) {
        }
        catch (BufferOverflowException ex) {
            // A single record is longer than the decode buffer
            _bytesProcessed = _logFile.getLength();
            _isValid = false;
            return;
        }
        finally {
            // Runs on every exit path, including an early return.
            _syncIDTable.clear();
        }
    }

    int getProgressPercentage() {
        // Rounds to the nearest percent; for example, 512 of 2,048 bytes gives 25.
        return (int)Math.round((_bytesProcessed * 100.0) / _logFile.getLength());
    }

    private boolean processLine(String aLine, int aLineByteOffset,
            boolean aEndOfFileFlag)
            throws IOException {
        boolean result = true;

        if (aLine == null && aEndOfFileFlag == true) {
            if (_lastLine.length() > 0) {
                result = processAndCheckForError(_lastLine.toString(),
                        _lastLineByteOffset);
            }
        }
        else {
            if (aLine.charAt(0) != ' ' || aEndOfFileFlag == true) {
                if (_lastLine.length() > 0) {
                    result = processAndCheckForError(_lastLine.toString(),
                            _lastLineByteOffset);
                    _lastLine.setLength(0);
                }
                if (aEndOfFileFlag == false) {
                    _lastLine.append(aLine);
                    _lastLineByteOffset = aLineByteOffset;
                }
                else {
                    result = processAndCheckForError(aLine, aLineByteOffset);
                }
            }
            else {
                _lastLine.append('\n');
                _lastLine.append(aLine.trim());
            }
        }
        return result;

    }

    /**
     * A record shorter than 24 characters marks the log invalid and stops the scan; longer records
     * go on to processLine2.
     */
    private boolean processAndCheckForError(String aLine, int aLineByteOffset)
            throws IOException {
        boolean result = true;
        if (aLine.length() < 24) {
            _isValid = false;
            result = false;
        }
        else {
            result = processLine2(aLine, aLineByteOffset);
        }
        return result;
    }

    // Return value of true indicates scan operation should continue
    // false indicates scan operation should end, defined by Indexer client.
    protected boolean processLine2(String aLine, int aLineByteOffset)
            throws IOException {
        boolean result = true;
        try {
            // A record that fails to parse is skipped with no index entry, and the scan continues.
            _parser.parse(aLine);
        }
        catch (ParseException e) {
            return true;
        }

        String identifier = _parser.getIdentifier();
        SyncIDEntry entry;
        if (identifier == null) {
            // Processing the header
            identifier = "";
            // A header starts a new group, so earlier entries are dropped and the header becomes
            // the entry for the empty identifier.
            _syncIDTable.clear();
        }
        entry = _syncIDTable.get(identifier);
        // The first record seen for an identifier since the last clear becomes that identifier's
        // header line, held weakly, and later records with the same identifier reuse this entry.
        if (entry == null) {
            entry = new SyncIDEntry(identifier, aLineByteOffset, aLine);
            _syncIDTable.put(identifier, entry);
        }

        if (_client != null) {
            LogLineParser header = null;

            String headerLine = entry.getHeaderLine();
            // Parsing is skipped when parsedLine reports true for this text; a header that fails
            // to parse skips the record but the scan continues, and collected header text gives
            // the client a null header.
            if (headerLine != null && !_headerParser.parsedLine(headerLine)) {
                try {
                    _headerParser.parse(headerLine);
                }
                catch (ParseException e) {
                    return true;
                }
            }
            if (headerLine != null) {
                header = _headerParser;
            }

            // IXRC_STOP falls through into IXRC_REJECT and returns false to end the scan;
            // IXRC_REJECT returns true without writing; IXRC_ACCEPT or any other value goes on to
            // write the entry.
            switch (_client.accept(_parser, header)) {
            case IndexerClient.IXRC_STOP: // stop index process
                result = false;
            case IndexerClient.IXRC_REJECT: // important to return here!
                return result;
            }
        }

        // Each accepted record adds 8 bytes, identifier code then byte offset, which is the layout
        // open and getLineCount read.
        writeInt(entry.getIdentifier());
        writeInt(aLineByteOffset);

        return result;
    }

    /**
     * Writes big-endian, the default byte order of the buffer mapped in open; for example, 300 is
     * written as the bytes 0, 0, 1, 44.
     */
    private void writeInt(int i) throws IOException {
        _out.write((i >>> 24) & 0xFF);
        _out.write((i >>> 16) & 0xFF);
        _out.write((i >>> 8) & 0xFF);
        _out.write((i) & 0xFF);

    }

    /**
     * Worker body: it opens the index file, scans, closes the file and marks the index built
     * before reporting IXRC_ACCEPT; interruption and failures go straight to the finally block.
     */
    public void run() {
        boolean abnormalTermination = false;
        _out = null;
        try {
            _out = new BufferedOutputStream(new FileOutputStream(_indexFile));
            scanLog();
            closeIndexFile();
            // Set even when the scan ended early because of a client stop or a too-short record.
            _indexIsBuilt = true;
            if (_client != null) {
                _client.notifyIndexCreated(IndexerClient.IXRC_ACCEPT);
            }
        }
        catch (InterruptedException ex) {
            abnormalTermination = true;
        }
        catch (IOException ex) {
            _isValid = false;
        }
        catch (Throwable ex) {
            _isValid = false;
        }
        finally {
            if (_out != null) {
                closeIndexFile();
                _out = null;
            }
            // Only an interrupted scan deletes its partial index. After other failures the file is
            // kept but _indexIsBuilt stays false, and the client is told, with the log marked
            // invalid, unless the scan was interrupted meanwhile.
            if (abnormalTermination == true) {
                _indexFile.delete();
            }
            else if (!_indexIsBuilt && _client != null && !Thread.currentThread().isInterrupted()) {
                _client.notifyIndexCreated(IndexerClient.IXRC_STOP);
            }
            _workerThread = null;
        }
    }

    /**
     * Closing the buffered stream flushes it, and errors on close are ignored.
     */
    private void closeIndexFile() {
        if (_out != null) {
            try {
                _out.close();
                _out = null;
            }
            catch (IOException ioe) {
            }
        }
    }

    /**
     * Turns an identifier's text into the int stored in the index and weakly keeps the first
     * record seen for that identifier as its header.
     */
    static class SyncIDEntry {
        private static final int NO_IDENTIFIER = 0;
        private static final int MAIN = -1;
        private int _identifier;
        private int _byteOffset;
        private WeakReference<String> _headerLine;

        SyncIDEntry(String aIDAsCharacters, int aByteOffset, String aHeaderLine) {
            // Null or empty text gives 0 and "MAIN" in any case gives -1; otherwise Integer.decode
            // applies, so "12" gives 12 and "0x1A" gives 26, and text that cannot be decoded gives
            // 0.
            if (aIDAsCharacters == null || aIDAsCharacters.length() == 0) {
                _identifier = NO_IDENTIFIER;
            }
            else if (aIDAsCharacters.equalsIgnoreCase("MAIN")) {
                _identifier = MAIN;
            }
            else {
                try {
                    _identifier = Integer.decode(aIDAsCharacters).intValue();
                }
                catch (NumberFormatException ex) {
                    _identifier = NO_IDENTIFIER;
                }
            }
            _byteOffset = aByteOffset;
            _headerLine = new WeakReference<String>(aHeaderLine);
        }

        int getByteOffset() {
            return _byteOffset;
        }

        int getIdentifier() {
            return _identifier;
        }

        String getHeaderLine() {
            return _headerLine.get();
        }
    }

    /**
     * Asks Dbg whether messages for this class's name are enabled.
     */
    private boolean dbgEnabled() {
        return Dbg.isMessageTypeEnabled(getClass().getName());
    }
}
