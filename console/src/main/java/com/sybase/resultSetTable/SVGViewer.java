package com.sybase.resultSetTable;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.geom.AffineTransform;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.DocumentLoader;
import org.apache.batik.bridge.GVTBuilder;
import org.apache.batik.bridge.ViewBox;
import org.apache.batik.gvt.CanvasGraphicsNode;
import org.apache.batik.gvt.CompositeGraphicsNode;
import org.apache.batik.gvt.GraphicsNode;
import org.apache.batik.util.XMLResourceDescriptor;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGSVGElement;

/**
 * A component that draws an SVG document (set with setURI) and can be zoomed through the actions
 * of its canvas action map. Its user agent reports the errors of a document and is told when the
 * drawing completes.
 */
class SVGViewer extends JComponent {

    /** The action that zooms in by a factor of two around the centre of the view. */
    static final String ZOOM_IN_ACTION = "ZoomIn";
    /** The action that zooms out by a factor of two around the centre of the view. */
    static final String ZOOM_OUT_ACTION = "ZoomOut";
    /** The action that shows the whole document again, after zooming. */
    static final String RESET_VIEW_ACTION = "ResetTransform";

    /**
     * @param userAgent the user agent of the viewer
     * @param eventsEnabled whether the document's scripts get the user's events (documents are
     *        drawn statically here, so no script runs either way)
     */
    SVGViewer(SVGViewerUserAgent userAgent, boolean eventsEnabled) {
        _userAgent = userAgent;
        setOpaque(true);
        _actions.put(ZOOM_IN_ACTION, new ZoomAction(2.0));
        _actions.put(ZOOM_OUT_ACTION, new ZoomAction(0.5));
        _actions.put(RESET_VIEW_ACTION, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                _zoom = new AffineTransform();
                repaint();
            }
        });
    }

    /**
     * The actions of the viewer (ZOOM_IN_ACTION, ZOOM_OUT_ACTION, RESET_VIEW_ACTION).
     */
    ActionMap getCanvasActionMap() {
        return _actions;
    }

    /** The URI of the document shown, or null. */
    String getURI() {
        return _uri;
    }

    /**
     * Shows the document at the URI (loaded in the background), or nothing for null. Errors of
     * the document go to the user agent's displayError.
     */
    void setURI(final String uri) {
        _uri = uri;
        // Each call gets a new generation. A worker started for an earlier URI sees the mismatch
        // in done() and drops its result.
        _generation++;
        _root = null;
        _document = null;
        // Each document starts unzoomed.
        _zoom = new AffineTransform();
        repaint();
        if (uri == null)
            return;
        final int generation = _generation;
        new SwingWorker<Object[], Void>() {
            @Override
            protected Object[] doInBackground() throws Exception {
                SAXSVGDocumentFactory factory = new SAXSVGDocumentFactory(XMLResourceDescriptor.getXMLParserClassName());
                SVGDocument document = factory.createSVGDocument(uri);
                BridgeContext context = new BridgeContext(_userAgent, new DocumentLoader(_userAgent));
                // STATIC builds the graphics tree once, with no scripting and no dynamic updates.
                context.setDynamicState(BridgeContext.STATIC);
                GraphicsNode root = new GVTBuilder().build(context, document);
                // The canvas node fits the view box into the user agent's viewport; the viewer
                // applies its own view box transform (getViewBoxTransform) when it paints.
                GraphicsNode canvas = root;
                if (root instanceof CompositeGraphicsNode && !((CompositeGraphicsNode) root).isEmpty())
                    canvas = (GraphicsNode) ((CompositeGraphicsNode) root).get(0);
                if (canvas instanceof CanvasGraphicsNode)
                    ((CanvasGraphicsNode) canvas).setViewingTransform(new AffineTransform());
                return new Object[] { document, root, context };
            }

            @Override
            protected void done() {
                // A newer setURI (or dispose) happened while this document loaded, so the result
                // is stale.
                if (generation != _generation)
                    return;
                try {
                    Object[] result = get();
                    _document = (SVGDocument) result[0];
                    _root = (GraphicsNode) result[1];
                    _context = (BridgeContext) result[2];
                    repaint();
                    // Posted after the repaint request. The generation is checked again because
                    // the URI may change before this runs.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            if (generation == _generation)
                                _userAgent.renderingCompleted();
                        }
                    });
                } catch (InterruptedException e) {
                    // nothing shown
                } catch (ExecutionException e) {
                    Throwable cause = e.getCause();
                    // A cause that is not an Exception, such as an Error, is reported as the
                    // ExecutionException itself.
                    _userAgent.displayError(cause instanceof Exception ? (Exception) cause : e);
                }
            }
        }.execute();
    }

    /**
     * The transform from the document's user space to the component: the view box fitted into the
     * component, then the zoom. Null when no document is shown.
     */
    AffineTransform getViewBoxTransform() {
        if (_root == null || _document == null)
            return null;
        SVGSVGElement svg = _document.getRootElement();
        AffineTransform at;
        String viewBox = svg.getAttributeNS(null, "viewBox");
        // DOM returns an empty string for an absent attribute. Without a view box, one user unit
        // is one pixel.
        if (viewBox != null && viewBox.length() > 0) {
            // This uses the component's current size, so the fit is recomputed on every paint and
            // follows resizing.
            at = ViewBox.getViewTransform(null, svg, getWidth(), getHeight(), _context);
        } else {
            at = new AffineTransform();
        }
        // result = zoom x viewBox. The zoom acts in component pixels, after the view box fit,
        // which is why ZoomAction centres on the component's centre.
        AffineTransform result = new AffineTransform(_zoom);
        result.concatenate(at);
        return result;
    }

    /** Releases the document. */
    void dispose() {
        setURI(null);
        // setURI does not clear the bridge context, so it is dropped here.
        _context = null;
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Work on a copy, so the transform and hints set below do not leak into other painting.
        // The copy is disposed in finally.
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setColor(getBackground());
            // The viewer is opaque, so every pixel must be filled even when no document is shown.
            g2.fillRect(0, 0, getWidth(), getHeight());
            AffineTransform at = getViewBoxTransform();
            if (at != null) {
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2.transform(at);
                _root.paint(g2);
            }
        } finally {
            g2.dispose();
        }
    }

    private class ZoomAction extends AbstractAction {
        private final double _factor;

        ZoomAction(double factor) {
            _factor = factor;
        }

        public void actionPerformed(ActionEvent e) {
            // For a 400x300 view the centre is (200, 150). Zooming in by 2 keeps (200, 150) fixed
            // and moves (0, 0) to (-200, -150).
            double cx = getWidth() / 2.0, cy = getHeight() / 2.0;
            AffineTransform t = AffineTransform.getTranslateInstance(cx, cy);
            t.scale(_factor, _factor);
            t.translate(-cx, -cy);
            // The new step is applied after the earlier zoom, so repeated zooms multiply: two
            // zoom-ins give a factor of 4.
            t.concatenate(_zoom);
            _zoom = t;
            repaint();
        }
    }

    private final SVGViewerUserAgent _userAgent;
    private final ActionMap _actions = new ActionMap();
    private String _uri = null;
    private int _generation = 0;
    private SVGDocument _document = null;
    private GraphicsNode _root = null;
    private BridgeContext _context = null;
    private AffineTransform _zoom = new AffineTransform();
}
