/*
 * Wraps a component in a scroll pane whose lower-right corner is a drag handle, and reports the
 * requested size to registered listeners instead of resizing itself. The inner corner component
 * records where a drag starts and calls requestResize with the offset from that point on each
 * later drag event and on release. requestResize zeroes any axis whose resizing is turned off,
 * clamps the size to the corner size, and hands one shared event to every listener in order. The
 * two allow flags are read both when choosing the cursor and when building the event.
 */
package com.sybase.util;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 *  This subclass of JScrollPane provides a resizable surface in the lower right.
 */
public class ResizableScrollPane extends JScrollPane {
    ////////////////////////////////////////////////////////////////////
    //// instance variables
    ////////////////////////////////////////////////////////////////////
    private boolean _allowHorizontalResizing = true;
    private boolean _allowVerticalResizing = true;
    /**
     * Holds a Cursor type constant that the corner reads on mouse entry and during drags;
     * setResizeCursor keeps it in step with the two allow flags.
     */
    private int _resizingCursor = Cursor.SE_RESIZE_CURSOR;  // changed depending on _allow...Resize flags
    /**
     * Listeners are called in the order they were added; the same listener added twice is notified
     * twice.
     */
    private ArrayList<ResizableScrollPaneListener> _listeners;

    ////////////////////////////////////////////////////////////////////
    //// constructors
    ////////////////////////////////////////////////////////////////////

    /**
     *  Constructor.
     */
    public ResizableScrollPane(JComponent component) {
        super(component);

        _listeners = new ArrayList<>();

        // The corner is installed at construction, so setResizeBoxToolTipText can always cast the
        // lower-right corner back to ResizableCorner unless a caller replaces it.
        setCorner(JScrollPane.LOWER_RIGHT_CORNER, new ResizableCorner());
        // Both scroll bars are forced on so that the lower-right corner always exists and the drag
        // handle stays visible.
        setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    }

    ////////////////////////////////////////////////////////////////////
    //// public methods
    ////////////////////////////////////////////////////////////////////

    /**
     *  Turns vertical resizing on/off.
     */
    public void setAllowVerticalResizing(boolean flag) {
        _allowVerticalResizing = flag;

        // Recomputes the cursor at once; a cursor already set on the corner changes only at the
        // next mouse entry or drag.
        setResizeCursor();
    }

    /**
     *  Turns horizontal resizing on/off.
     */
    public void setAllowHorizontalResizing(boolean flag) {
        _allowHorizontalResizing = flag;

        setResizeCursor();
    }

    /**
     * Sets the tooltip text of the lower right corner.
     *
     * @param text    the tooltip text for the corner
     */
    public void setResizeBoxToolTipText(String text) {
        ((ResizableCorner)getCorner(JScrollPane.LOWER_RIGHT_CORNER)).setToolTipText(text);
    }
    
    ////////////////////////////////////////////////////////////////////
    //// private methods
    ////////////////////////////////////////////////////////////////////

    /**
     *  Sets the resize cursor based on whether or not we allow horizontal/vertical resizing.
     */
    private void setResizeCursor() {
        // Both axes allowed gives the diagonal cursor and vertical only gives the south cursor;
        // every other case, including both turned off, gives the east cursor.
        if (_allowVerticalResizing && _allowHorizontalResizing) {
            _resizingCursor = Cursor.SE_RESIZE_CURSOR;

        } else if (_allowVerticalResizing) {
            _resizingCursor = Cursor.S_RESIZE_CURSOR;

        } else {
            _resizingCursor = Cursor.E_RESIZE_CURSOR;
        }
    }

    ////////////////////////////////////////////////////////////////////
    //// inner classes
    ////////////////////////////////////////////////////////////////////
    private class ResizableCorner extends JComponent implements MouseListener,
                                                                MouseMotionListener {
        /**
         * Side length of the corner in pixels; requestResize also uses it as the smallest width
         * and height it will report.
         */
        static final int SIZE = 16;

        /**
         * Cursor type last applied during the current drag, compared so that setCursor is called
         * only when the pane's cursor choice changes.
         */
        private int _cursor = 0;
        private boolean _dragInProgress = false;
        /**
         * Start of the current drag in corner coordinates; every resize offset is measured from
         * this one point, not from the previous event.
         */
        private Point _initialDragPoint = null;
        
        /**
         * The corner listens to its own mouse events, so drags are only seen when they start on
         * the corner.
         */
        ResizableCorner() {
            addMouseListener(this);
            addMouseMotionListener(this);
        }

        public void paintComponent(Graphics g) {
            Graphics2D g2D = (Graphics2D)g;

            Rectangle r = getBounds();

            // Fills the background with the system control color before the dots are drawn over
            // it.
            g2D.setColor(SystemColor.control);
            g2D.fillRect(r.x, r.y, r.width, r.height);

            // draw a triangle of grip dots in the lower right
            for (int row = 0; row < 3; ++row) {
                for (int column = 0; column <= row; ++column) {
                    // Dots sit on a 4-pixel grid: column 0, 1, 2 give x = 11, 7, 3, and row 0, 1,
                    // 2 give y = 3, 7, 11, so row 0 has one dot at (11, 3) and row 2 has three
                    // dots along y = 11, forming a right-aligned triangle of six dots.
                    int x = 0xf - (4 * (column + 1));
                    int y = 0xf - (4 * (3 - row));

                    // The highlight square is drawn one pixel down and right, then the shadow
                    // square covers all of it but its lower-right edge, giving each dot a raised
                    // look.
                    g2D.setColor(SystemColor.controlHighlight);
                    g2D.fillRect(x + 1, y + 1, 2, 2);

                    g2D.setColor(SystemColor.controlShadow);
                    g2D.fillRect(x, y, 2, 2);
                }
            }
        }

        ////////////////////////////////////////////////////////////////
        //// MouseListener interface implementation
        ////////////////////////////////////////////////////////////////
        public void mouseEntered(MouseEvent e) {
            setCursor(Cursor.getPredefinedCursor(_resizingCursor));
        }

        /**
         * While dragging, the pointer can leave the small corner, so the resize cursor is kept
         * until the button is released.
         */
        public void mouseExited(MouseEvent e) {
            if (!_dragInProgress) {
                setCursor(null);
            }
        }

        public void mousePressed(MouseEvent e) {}
        /**
         * A press and release with no drag in between never sets _dragInProgress, so a plain click
         * requests no resize.
         */
        public void mouseReleased(MouseEvent e) {
            if (_dragInProgress) {
                _dragInProgress = false;
                setCursor(null);

                Point p = e.getPoint();

                // Sends the final offset from the drag start, e.g. start (8, 8) and release at
                // (58, 28) requests +50 wide and +20 high.
                requestResize(p.x - _initialDragPoint.x, p.y - _initialDragPoint.y);
            }
        }

        public void mouseClicked(MouseEvent e) {
        }

        ////////////////////////////////////////////////////////////////
        //// MouseMotionListener interface implementation
        ////////////////////////////////////////////////////////////////
        public void mouseMoved(MouseEvent e) {
            // Only changes the cursor while a drag is flagged in progress, switching it to the
            // pane's current cursor choice.
            if (_dragInProgress) {
                if (_cursor != _resizingCursor) {
                    _cursor = _resizingCursor;

                    setCursor(Cursor.getPredefinedCursor(_cursor));
                }
            }
        }

        public void mouseDragged(MouseEvent e) {
            Point p = e.getPoint();

            // The first drag event only records the start point and sets the cursor; it fires
            // nothing because the offset would be zero.
            if (!_dragInProgress) {
                _initialDragPoint = p;
                _cursor = _resizingCursor;
                setCursor(Cursor.getPredefinedCursor(_cursor));
                _dragInProgress = true;

            } else {
                // Each later drag event fires a request with the total offset from the start, so
                // listeners get a running request rather than small increments.
                requestResize(p.x - _initialDragPoint.x, p.y - _initialDragPoint.y);
            }
        }
    }

    /**
     *  Fire event notifying potential listeners that we are resizing
     *  the scroll pane.
     *
     *  @param deltaWidth The change in the width.
     *  @param deltaHeight The change in the height.
     */
    private void requestResize(int deltaWidth, int deltaHeight) {
        ResizableScrollPaneEvent event = null;

        // The event is built lazily inside the loop, so with no listeners no bounds are read and
        // nothing is computed.
        for (int i = 0; i < _listeners.size(); i++) {
            if (event == null) {
                Rectangle rect = getBounds();

                // Disabled axes are zeroed before the event is built, so both the new size and the
                // reported change ignore that axis.
                if (!_allowHorizontalResizing) {
                    deltaWidth = 0;
                }

                if (!_allowVerticalResizing) {
                    deltaHeight = 0;
                }

                // The proposed size is the current bounds plus the offset, e.g. width 200 with
                // deltaWidth -190 gives 10.
                event = new ResizableScrollPaneEvent(this,
                                                     rect.width + deltaWidth,
                                                     rect.height + deltaHeight,
                                                     deltaWidth,
                                                     deltaHeight);

                // make sure height and width don't become too small
                if (event.width < ResizableCorner.SIZE) {
                    // Clamps to the corner size after construction; in the example above width
                    // becomes 16 while widthChange keeps -190.
                    event.width = ResizableCorner.SIZE;
                }

                if (event.height < ResizableCorner.SIZE) {
                    event.height = ResizableCorner.SIZE;
                }
            }

            ResizableScrollPaneListener listener = _listeners.get(i);

            // Every listener receives the same event object, so a change one listener makes to its
            // public fields is seen by the listeners after it.
            listener.scrollPaneResize(event);
        }
    }

    public void addResizableScrollPaneListener(ResizableScrollPaneListener l) {
        _listeners.add(l);
    }

    public void removeResizableScrollPaneListener(ResizableScrollPaneListener l) {
        _listeners.remove(l);
    }    
}
