/*
 * Presents a list of files as one read-only byte stream whose offsets run through the files in
 * array order, with no gaps. The constructor opens every file and records each file's length and
 * its starting offset in the combined stream. The positional read finds the file that holds an
 * offset, memory-maps that file the first time it is touched, and copies bytes across file
 * boundaries. The InputStream methods share one logical offset in _position and delegate to that
 * read. seek and getFilePointer work through _currentFile and the position of that file's mapped
 * buffer.
 */
package com.welredex.mllv;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class MultiRandomAccessFile extends InputStream
{
    public MultiRandomAccessFile( 
        File[] files
        ) throws FileNotFoundException, IOException
    {
        final int maxFiles = files.length;

        _files = new RandomAccessFile[maxFiles];
        _lengths = new long[maxFiles];
        _startingPositions = new long[maxFiles];
        _totalLength = 0L;

        for( int i = 0;  i < maxFiles;  i++ ) 
        {
            _files[i] = new RandomAccessFile( files[i], "r" );
            if( i == 0 ) {
                _startingPositions[i] = 0;
            } else {
                // Each start is the previous start plus the previous length. For example, lengths
                // 100, 50 and 200 give starts 0, 100 and 150 and a total length of 350.
                _startingPositions[i] 
                    = _startingPositions[i - 1] + _files[i - 1].length();
            }

            _lengths[i] = _files[i].length();
            _totalLength += _lengths[i];
        }

        _currentFile = 0;
        _mark = _position = 0;
        // Buffers start out null; read maps each file only when it first needs bytes from it.
        _byteBuffers = new MappedByteBuffer[maxFiles];
    }

    public long getLength()
    {
        return( _totalLength );
    }

    public long getFilePointer() throws IOException
    {
        // The result is the current file's start plus its buffer's position. Before that file is
        // mapped, the result is just the file's start, and it can differ from _position, which the
        // InputStream methods advance.
        long filePointer = _startingPositions[_currentFile];
        if( _byteBuffers[_currentFile] != null ) {
            filePointer += _byteBuffers[_currentFile].position();
        }

        return( filePointer );
    }

    public void seek( long pos ) throws IOException 
    {
        // Each file whose start is at or below pos is checked. The file containing pos becomes
        // current and its buffer moves to the local offset, while earlier files have their buffers
        // rewound to 0. A pos at or past the total length matches no file, so _currentFile and
        // _position keep their old values.
        for( int i = 0;  i < _startingPositions.length;  i++ ) {
            if( pos >= _startingPositions[i] ) {
                if( pos < _startingPositions[i] + _lengths[i] ) {
                    _currentFile = i;
                    if( _byteBuffers[i] != null ) {
                        _byteBuffers[i].position(
                            (int)( pos - _startingPositions[i] )
                            );
                    }
                    _position = pos;
                } else {
                    if( _byteBuffers[i] != null ) {
                        _byteBuffers[i].position( 0 );
                    }
                }
            }
        }
    }

    // InputStream methods

    public int available()
    {
        // Bytes left from the logical position to the end, narrowed to int.
        return( (int) (_totalLength - _position) );
    }

    public void close() throws IOException
    {
        if( _files != null ) {
            for( int i = 0;  i < _files.length;  i++ ) {
                _files[i].close();
                _files[i] = null;
                _byteBuffers[i] = null;
            }
            _files = null;
            _byteBuffers = null;
            _mark = _position = _totalLength = 0;
        }

        // A mapping stays in place until its buffer is garbage collected. The buffer references
        // are therefore dropped and a collection is requested, so the mappings can go away along
        // with the closed files.
        System.gc();
    }

    public void mark( int readLimit )
    {
        // readLimit is ignored; the mark stays valid until the next mark call, because reset only
        // copies it back.
        _mark = _position;
    }

    public boolean markSupported()
    {
        return( true );
    }

    public int read() throws IOException 
    {
        final int n = read( _position, _oneByteArray, 0, 1 );

        if( n > 0 ) {
            _position++;
            final byte b = _oneByteArray[0];
            // Maps the signed byte into the 0 to 255 range that InputStream requires; for example,
            // -1 becomes 255.
            return( (b < 0) ? 256 + b : b );
        } else {
            return( -1 );
        }
    }

    public int read( byte[] b ) throws IOException
    {
        final int n = read( _position, b, 0, b.length );
        if( n > 0 ) {
            _position += n;
            return( n );
        } else {
            // The positional read returns 0 at or past the end, and that 0 is turned into the -1
            // end-of-stream value here.
            return( -1 );
        }
    }

    public int read( byte[] b, int off, int len ) throws IOException
    {
        final int n = read( _position, b, off, len );
        if( n > 0 ) {
            _position += n;
            return( n );
        } else {
            return( -1 );
        }
    }

    public void reset()
    {
        _position = _mark;
    }

    public long skip( long n )
    {
        long actual = n;
        // Example with a total of 350 and a position of 300: skip(100) moves to 400, the overshoot
        // of 50 is subtracted, and the result is 50 bytes skipped and a position of 350.
        _position += n;

        if( _position >= _totalLength ) {
            actual -= (_position - _totalLength);
            _position = _totalLength;
        }

        return( actual );
    }

    /** 
        Reads up to <i>length</i> bytes from the stream into the buffer. 
        Starts saving the data at buffer[offset]. Returns the number of 
        bytes read, or 0 if the position is past the end of the stream. 

        Exceptions:
            IOException - if a read error occurs
    **/
    public int read( 
        long position, 
        byte buffer[], 
        int offset, 
        int length 
        ) throws IOException
    {
        boolean found = false;

        // If the current file is past the position we're looking for,
        // start searching from the beginning.
        if( position < _startingPositions[_currentFile] ) {
            // Resetting to 0 lets the forward-only search below reach files that come before the
            // current one.
            _currentFile = 0;
        }

        // Find the starting file.
        for( int i = _currentFile;  i < _startingPositions.length;  i++ ) {
            if( position >= _startingPositions[i] 
            && position < _startingPositions[i] + _lengths[i] ) {
                _currentFile = i;
                found = true;
                break;
            }
        }

        // An offset outside every file finds nothing and returns 0. This covers offsets at or past
        // the end and offsets that would fall in a zero-length file.
        if( !found ) {
            return( 0 );
        }

        int totalRead = 0;
        int bytesToRead = length;

        while( bytesToRead > 0 ) {
            // How many bytes are left in this file?
            int maxRead = (int)(_lengths[_currentFile]
                - (position - _startingPositions[_currentFile]));

            // Example with starts 0, 100 and 150: a 60-byte read at 120 lands in file 1 at local
            // offset 20, where maxRead is 30. All 30 bytes are copied, so the loop moves to file 2
            // at 150, copies the remaining 30, and returns 60.
            int bytesRead = Math.min( bytesToRead, maxRead );

            // Has this buffer been mapped yet?
            if( _byteBuffers[_currentFile] == null ) {
                _byteBuffers[_currentFile] = _files[_currentFile].getChannel()
                    .map( 
                        FileChannel.MapMode.READ_ONLY, 
                        0L, 
                        _lengths[_currentFile] 
                    );
            }

            // Prepare the buffer to be read.
            _byteBuffers[_currentFile].position(
                (int)(position - _startingPositions[_currentFile])
                );

            _byteBuffers[_currentFile].get( 
                buffer,
                offset + totalRead,
                bytesRead
                );

            totalRead += bytesRead;
            bytesToRead -= bytesRead;
            position += bytesRead;

            // Copying less than remains in this file means the request ended inside it. Copying
            // exactly what remains means the file is used up, so the loop continues in the next
            // file, stopping after the last one.
            if( bytesRead != maxRead ) {
                // This read is complete.
                break;
            } else {
                // Go to the next file.
                if( _currentFile < (_files.length - 1) ) {
                    _currentFile++;
                } else {
                    // No more files to read.
                    break;
                }
            }
        }

        return( totalRead );
    }

    // Member variables
    private RandomAccessFile _files[];
    private long _lengths[];
    /**
     * Ascending start offsets of each file within the combined stream, indexed like _files.
     */
    private long _startingPositions[];
    private long _totalLength;
    private int _currentFile;
    /**
     * Logical offset shared by the InputStream read, skip, mark and reset methods.
     */
    private long _position;
    private long _mark;
    private byte[] _oneByteArray = new byte[1];
    /**
     * One mapping per file, filled in lazily by the positional read.
     */
    private MappedByteBuffer[] _byteBuffers;
}
