package com.sybase.resultSetTable;

import javax.swing.ActionMap;

import org.apache.batik.swing.JSVGCanvas;
import org.apache.batik.swing.gvt.GVTTreeRendererAdapter;
import org.apache.batik.swing.gvt.GVTTreeRendererEvent;

/**
 * A component that draws an SVG document (set with setURI) and can be zoomed and panned through
 * the actions of its canvas action map. Its user agent is told when the drawing completes.
 */
class SVGViewer extends JSVGCanvas {

    /** The action that shows the whole document again, after zooming or panning. */
    static final String RESET_VIEW_ACTION = RESET_TRANSFORM_ACTION;

    /**
     * @param userAgent the user agent of the viewer
     * @param eventsEnabled whether the document's scripts get the user's events
     */
    SVGViewer(final SVGViewerUserAgent userAgent, boolean eventsEnabled) {
        super(userAgent, eventsEnabled, false);
        addGVTTreeRendererListener(new GVTTreeRendererAdapter() {
            @Override
            public void gvtRenderingCompleted(GVTTreeRendererEvent e) {
                userAgent.renderingCompleted();
            }
        });
    }

    /**
     * The actions of the canvas (ZOOM_IN_ACTION, ZOOM_OUT_ACTION, RESET_VIEW_ACTION, ...).
     */
    ActionMap getCanvasActionMap() {
        return getActionMap();
    }
}
