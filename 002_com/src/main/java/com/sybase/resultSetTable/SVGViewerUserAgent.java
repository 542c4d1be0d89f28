package com.sybase.resultSetTable;

import java.awt.Component;

import org.apache.batik.swing.svg.SVGUserAgentGUIAdapter;

/**
 * The user agent of an SVGViewer: it reports errors and messages of the SVG document with dialogs
 * over the given component, and is told when a document has been drawn.
 */
class SVGViewerUserAgent extends SVGUserAgentGUIAdapter {

    SVGViewerUserAgent(Component parent) {
        super(parent);
    }

    /**
     * Called on the event thread once the viewer has drawn its document.
     */
    public void renderingCompleted() {
    }
}
