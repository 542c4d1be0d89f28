package com.sybase.resultSetTable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URI;

import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.image.ImageTranscoder;

/**
 * @see SVGTranscoder.Transcode
 */
public class SVGTranscoder {
    final public static int PNG = 0;
    final public static int JPEG = 1;
    final public static int TIFF = 2;

    /**
     * Given a SVG Document, it is converted to an image. A URI is used to
     * specify the location of the SVG document.
     * 
     * @param svg URI to the SVG document to be converted
     * @param sImage File containing transcoded image.
     * @param mode One of PNG, JPEG or TIFF.
     */
    static public void Transcode(final URI svg, final File sImage, int mode)
            throws Exception {
        // Failures, including IOException and TranscoderException, are passed on to the caller.
        try {
            final OutputStream simageStream = new FileOutputStream(sImage);
            try {
                Transcode(svg, simageStream, mode);
                // The stream is flushed before the finally block closes it, even if transcoding
                // fails.
                simageStream.flush();
            } finally {
                simageStream.close();
            }
        } catch (Exception exc) {
            if (exc instanceof RuntimeException) {
                throw (RuntimeException) exc;
            }
            throw exc;
        }
    }

    /**
     * Given a SVG Document, it is converted to an image. A URI is used to
     * specify the location of the SVG document.
     */
    static public void Transcode(final URI svg, final OutputStream sImage,
            int mode) throws Exception {
        ImageTranscoder t;
        // Any mode other than PNG, JPEG or TIFF falls back to PNG output.
        if (mode == JPEG) {
            t = new org.apache.batik.transcoder.image.JPEGTranscoder();
            // Set the encoding quality.
            t.addTranscodingHint(
                    org.apache.batik.transcoder.image.JPEGTranscoder.KEY_QUALITY,
                    new Float(.8));
        } else if (mode == PNG) {
            t = new org.apache.batik.transcoder.image.PNGTranscoder();
        } else if (mode == TIFF) {
            t = new org.apache.batik.transcoder.image.TIFFTranscoder();
        } else {
            // Unknown mode: produce a PNG.
            t = new org.apache.batik.transcoder.image.PNGTranscoder();
        }

        try {
            // The SVG is read from the URI's string form, so the URI must be one Batik can
            // resolve.
            t.transcode(new TranscoderInput(svg.toString()),
                    new TranscoderOutput(sImage));
        } catch (org.apache.batik.transcoder.TranscoderException exc) {
            throw exc;
        }
    }

}
