/*
 * Shows a long text value that holds an SVG document as a drawing. update clears the viewer and
 * starts a LongTextValueLoader; its callback writes the loaded text to a temporary file and points
 * the SVGViewer at that file's URI. destroy disposes the viewer, deletes the file and then runs
 * the base cleanup.
 */
package com.sybase.resultSetTable;

import com.sybase.util.FileUtil;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybOptionPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutionException;

import javax.swing.JOptionPane;

/**
 * View of a text value that holds an SVG document: the document drawn by an SVGViewer. The text is
 * written to a temporary file that the viewer reads.
 */
@SuppressWarnings("serial")
class SVGViewPanel extends LongValueViewPanel {

    /**
     * 4 * 1024 * 1024 = 4,194,304, the length limit handed to the loader.
     */
    private static final int MAX_LENGTH = 4 * 1024 * 1024;

    private final ResultSetTableResourcesBase _bundle = ResultSetTableResourcesBase.getBundle();
    private final SVGViewer _svgViewer;
    private LongTextValueLoader _loader = null;
    /**
     * Created on the first load and deleted in destroy.
     */
    private File _tempSVGFile = null;

    SVGViewPanel(LongValueDialog d) {
        super(d);
        setLayout(new BorderLayout());
        _svgViewer = new SVGViewer(new SVGViewerUserAgent(this), false);
        _svgViewer.setBackground(Color.white);
        add(_svgViewer, BorderLayout.CENTER);
    }

    @Override
    String getViewName() {
        return _bundle.getString("SVG_PREVIEW_TAB");
    }

    @Override
    protected void update() {
        // Clears the previous drawing while the new text loads.
        _svgViewer.setURI(null);
        _loader = new LongTextValueLoader((LongTextValue) dialog.getValue(), MAX_LENGTH, new Runnable() {
            public void run() {
                loadTextCallback();
            }
        });
        _loader.execute();
    }

    private void loadTextCallback() {
        // Null when no load is pending, as after the finally below has run; the callback then does
        // nothing.
        if (_loader == null)
            return;
        try {
            String svg = _loader.get();
            // Made only once, so each later update overwrites the same file.
            if (_tempSVGFile == null)
                _tempSVGFile = FileUtil.createSecureTempFile("svgview", ".svg");
            try (Writer w = new OutputStreamWriter(new FileOutputStream(_tempSVGFile), StandardCharsets.UTF_8)) {
                w.write(svg);
            }
            // The viewer loads and draws the file in the background.
            _svgViewer.setURI(_tempSVGFile.toURI().toString());
        } catch (InterruptedException e) {
            // the view stays empty
        } catch (ExecutionException | IOException e) {
            SybOptionPane.showMessageDialog(dialog, SybMessageFormat.format(_bundle.get("CANT_CREATE_PREVIEW_FILE"),
                    new Object[] { e.getLocalizedMessage() }), dialog.getTitle(), JOptionPane.ERROR_MESSAGE);
        } finally {
            // Cleared in every outcome, so a late repeat of this callback is ignored.
            _loader = null;
        }
    }

    @Override
    void destroy() {
        _svgViewer.dispose();
        if (_tempSVGFile != null) {
            _tempSVGFile.delete();
            _tempSVGFile = null;
        }
        super.destroy();
    }
}
