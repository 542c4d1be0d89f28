/*
 * Lays out a document element for printing as a vertical box with one WrappedLine child per child
 * element, each wrapped to the view width. Breaks are computed on demand by
 * calculateBreakPosition, which loads text into the shared lineBuffer segment; painting, line
 * counting and both position mappings repeat the same break loop. Because wordWrap is false, a
 * line breaks after the last character that fits rather than at a word boundary. paintPage
 * paginates by remembering which rows the previous page used, so the page index may only move
 * forward. Tabs expand to fixed stops of indent size times the width of 'm'.
 */
package com.sybase.central.editor;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.event.DocumentEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.BoxView;
import javax.swing.text.Element;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;
import javax.swing.text.LayeredHighlighter;
import javax.swing.text.Position;
import javax.swing.text.Segment;
import javax.swing.text.TabExpander;
import javax.swing.text.Utilities;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

class PrintView extends BoxView implements TabExpander {

    PrintView(Element el, View parent, int width, int height, FontMetrics fm) {
        super(el, View.Y_AXIS);

        metrics = fm;
        // Example: an indent size of 4 with an 'm' 8 pixels wide gives tab stops every 32 pixels.
        tabSize = getTabSize() * metrics.charWidth('m');
        lineBuffer = new Segment();
        wordWrap = false;
        // CompositeView.setParent loads the children through loadChildren, so it must come before
        // setSize and layout, which size those children.
        setParent(parent);
        setSize(width, height);
        layout(width, height);
    }

    /**
     * Sums the wrapped display lines of every child by stepping from break to break through each
     * child's offsets.
     */
    int calculateTotalLineCount() {
        int nlines = 0;
        int nchildren = getViewCount();
        for (int i = 0; i < nchildren; i++) {
            View c = getView(i);

            int p = c.getEndOffset();

            for (int cnt = c.getStartOffset();
                    cnt < p;
                    nlines++) {
                int a = calculateBreakPosition(cnt, p);

                // A break equal to the start means not even one character fits, so the rest of the
                // child counts as one line and the loop still ends.
                cnt = a == cnt ? p : a;
            }
        }

        return nlines;
    }

    protected int getTabSize() {
        return SCEditorProperties.getIndentSize();
    }

    boolean paintPage(Graphics g, int page_height, int page_index,
            boolean draw_header, boolean draw_footer) {
        // A later page starts on the row after the last one painted; a repeated call with the same
        // index repaints the same rows.
        if (page_index > _pageIndex) {
            _firstOnPage = _lastOnPage + 1;
            if (_firstOnPage >= getViewCount()) {
                return false;
            }
            _pageIndex = page_index;
        }

        // Rows are laid out in one tall column, so the page's first row gives the y offset
        // subtracted from every row painted on it.
        int page_top = getOffset(Y_AXIS, _firstOnPage);
        // The footer reserves one text line. Example: page_top 500, page_height 700, line height
        // 14 gives page_bottom 1186.
        int page_bottom = (page_top + page_height) -
                (draw_footer ? metrics.getHeight() : 0);

        Rectangle alloc = new Rectangle();
        for (int i = _firstOnPage, count = getViewCount(); i < count; i++) {
            alloc.x = getOffset(X_AXIS, i);
            // A header pushes every row down by one line height.
            alloc.y = getOffset(Y_AXIS, i) +
                    (draw_header ? metrics.getHeight() : 0);
            alloc.width = getSpan(X_AXIS, i);
            alloc.height = getSpan(Y_AXIS, i);

            // don't print row if any part of it would be below the
            // bottom margin, unless it is the first row on the page
            if (alloc.y + alloc.height > page_bottom && i > _firstOnPage) {
                break;
            }

            // Recorded here so the next page's first row follows the last row that fit on this
            // one.
            _lastOnPage = i;

            // adjust row so it starts at top of page
            alloc.y -= page_top;

            paintChild(g, alloc, i);
        }

        return true;
    }

    /**
     * Pagination state kept between paintPage calls.
     */
    int _firstOnPage = 0;
    int _lastOnPage = 0;
    int _pageIndex = 0;

    FontMetrics metrics;
    /**
     * Scratch segment overwritten by every loadText and drawText call, so its contents are only
     * valid right after the call that filled it.
     */
    Segment lineBuffer;
    /**
     * True only inside setSize when the width changes, which makes WrappedLine recount its lines
     * during the resulting layout.
     */
    boolean widthChanging;
    int tabSize;
    boolean wordWrap;

    /**
     * Paints the whole element as wrapped lines from the top of the allocation, with layered
     * highlights under each segment.
     */
    public void paint(Graphics g, Shape allocation) {
        Rectangle alloc = (Rectangle) allocation;
        int x = alloc.x;
        int y = alloc.y + metrics.getAscent();

        JTextComponent tc = (JTextComponent) getContainer();
        Highlighter h = tc.getHighlighter();
        LayeredHighlighter dh = (h instanceof LayeredHighlighter) ?
                (LayeredHighlighter) h : null;

        // p0 holds the end offset and p1 the start.
        int p0 = getEndOffset();
        int p1 = getStartOffset();
        for (int cnt = p1; cnt < p0; ) {
            int p = calculateBreakPosition(cnt, p0);
            if (dh != null) {
                // On the last segment the highlight stops one offset short of the element's end.
                if (p == p0) {
                    // last line to paint
                    dh.paintLayeredHighlights(g, cnt, p - 1, allocation, tc,
                            this);
                } else {
                    dh.paintLayeredHighlights(g, cnt, p, allocation, tc, this);
                }
            }

            drawLine(cnt, p, g, x, y);
            // A zero-width step jumps to the end, so the loop always finishes.
            cnt = p == cnt ? p0 : p;

            y += metrics.getHeight();
        }
    }

    /**
     * Finds the child of this view's element that holds p0; a leaf is drawn in one pass, otherwise
     * each child run in the range is drawn in turn, with x carried from one run to the next. A bad
     * location leaves the line partly drawn.
     */
    protected void drawLine(int p0, int p1, Graphics g, int x, int y) {
        Element lineElement = getElement();
        Element elem = lineElement.getElement(
                lineElement.getElementIndex(p0));
        try {
            if (elem.isLeaf()) {
                drawText(p0, p1, g, x, y);
            } else {
                int cnt = elem.getElementIndex(p0);
                int end = elem.getElementIndex(p1);
                for (int i = cnt; i <= end; i++) {
                    Element child = elem.getElement(i);
                    int s = Math.max(child.getStartOffset(), p0);
                    int e = Math.min(child.getEndOffset(), p1);
                    x = drawText(s, e, g, x, y);
                }
            }
        } catch (BadLocationException e) {
        }
    }

    private int drawText(int p0, int p1, Graphics g, int x, int y)
            throws BadLocationException {
        // Clamped because an element's end offset can pass the document length by one.
        p1 = Math.min(getDocument().getLength(), p1);
        getDocument().getText(p0, p1 - p0, lineBuffer);
        // Returns the x just past the drawn text, which drawLine uses as the next run's start.
        return Utilities.drawTabbedText(lineBuffer, x, y, g, this, p0);
    }

    protected final Segment getLineBuffer() {
        return lineBuffer;
    }

    /**
     * Loads the text from p0 to p1 and measures it from x = 0 against the view width; the result
     * is an absolute offset, equal to p0 when nothing fits. The text stays in lineBuffer for the
     * caller.
     */
    protected int calculateBreakPosition(int p0, int p1) {
        loadText(p0, p1);
        int width = getWidth();
        int offset = 0;
        if (wordWrap) {
            offset = Utilities.getBreakLocation(lineBuffer, metrics, 0, width,
                    this, p0);
        } else {
            offset = TextUtilities.getTabbedTextOffset(lineBuffer, metrics,
                    0, width, this,
                    p0);
        }

        return p0 + offset;
    }

    /**
     * Creates one WrappedLine for each child element; the factory is not used.
     */
    protected void loadChildren(ViewFactory f) {
        Element elem = getElement();
        int n = elem.getElementCount();
        if (n > 0) {
            View[] added = new View[n];
            for (int i = 0; i < n; i++) {
                added[i] = new WrappedLine(elem.getElement(i));
            }
            replace(0, 0, added);
        }
    }

    /**
     * Keeps the child views in step with the element's children by replacing the removed views
     * with new WrappedLines at the changed index.
     */
    void updateChildren(DocumentEvent ev, Shape a) {
        Element elem = getElement();
        DocumentEvent.ElementChange ec =
                ev.getChange(elem);
        if (ec != null) {
            Element[] removedElements = ec.getChildrenRemoved();
            Element[] addedElements = ec.getChildrenAdded();
            View[] added = new View[addedElements.length];
            for (int i = 0; i < addedElements.length; i++) {
                added[i] = new WrappedLine(addedElements[i]);
            }

            replace(ec.getIndex(), removedElements.length, added);
            // Only with an allocation does it ask for a new layout and repaint the whole
            // container.
            if (a != null) {
                preferenceChanged(null, true, true);
                getContainer().repaint();
            }
        }
    }

    final void loadText(int p0, int p1) {
        try {
            getDocument().getText(p0, p1 - p0, lineBuffer);
        } catch (BadLocationException e) {
        }
    }

    /**
     * Returns the next multiple of tabSize strictly past x. Example: tabSize 32, x 40 gives 64,
     * and x 64 gives 96; tabOffset is ignored.
     */
    public float nextTabStop(float x, int tabOffset) {
        int ntabs = ((int) x) / tabSize;
        return (ntabs + 1) * tabSize;
    }

    public void setSize(float width, float height) {
        int targetSpan = (int) width;
        int currentSpan = getWidth();

        // The flag stays set only for the super.setSize call, which lays out the children again.
        if (targetSpan != currentSpan) {
            preferenceChanged(null, true, true);
            widthChanging = true;
        }
        super.setSize(width, height);
        widthChanging = false;
    }

    public float getPreferredSpan(int axis) {
        return super.getPreferredSpan(axis);
    }

    public float getMinimumSpan(int axis) {
        return super.getMinimumSpan(axis);
    }

    public float getMaximumSpan(int axis) {
        return super.getMaximumSpan(axis);
    }

    /**
     * The children are updated first so the lookup by offset sees the new set of views; the child
     * holding the change then updates itself.
     */
    public void insertUpdate(DocumentEvent ev, Shape shape, ViewFactory vf) {
        updateChildren(ev, shape);
        Rectangle alloc = (shape != null && isAllocationValid()) ?
                getInsideAllocation(shape) : null;
        View child =
                getViewAtPosition(ev.getOffset(), alloc);
        if (child != null) {
            child.insertUpdate(ev, alloc, vf);
        }
    }

    public void removeUpdate(DocumentEvent ev, Shape shape, ViewFactory vf) {
        updateChildren(ev, shape);
        Rectangle alloc = (shape != null && isAllocationValid()) ?
                getInsideAllocation(shape) : null;
        View child =
                getViewAtPosition(ev.getOffset(), alloc);
        if (child != null) {
            child.removeUpdate(ev, alloc, vf);
        }
    }

    /**
     * Only the child set is updated here; no child is told of the change.
     */
    public void changedUpdate(DocumentEvent ev, Shape shape, ViewFactory vf) {
        updateChildren(ev, shape);
    }

    /**
     * View for one logical line, which may paint as several wrapped lines; nlines caches their
     * count.
     */
    class WrappedLine extends View {

        WrappedLine(Element elem) {
            super(elem);
        }

        final int calculateLineCount() {
            int nlines = 0;
            int p0 = getEndOffset();
            for (int cnt = getStartOffset(); cnt < p0; nlines++) {
                int p = calculateBreakPosition(cnt, p0);
                cnt = p == cnt ? p0 : p;
            }
            return nlines;
        }

        public float getPreferredSpan(int axis) {
            switch (axis) {
            case View.X_AXIS:
                return getWidth();
            case View.Y_AXIS:
                // A zero count is always recomputed, and all counts are recomputed while the width
                // is changing.
                if ((nlines == 0) || widthChanging) {
                    nlines = calculateLineCount();
                }
                return nlines * metrics.getHeight();
            default:
                throw new IllegalArgumentException("Invalid axis: " + axis);
            }
        }

        /**
         * Same break loop as the outer paint, but without highlights.
         */
        public void paint(Graphics g, Shape a) {
            Rectangle alloc = (Rectangle) a;
            int x = alloc.x;
            int y = alloc.y + metrics.getAscent();

            int p0 = getEndOffset();
            int p1 = getStartOffset();
            for (int cnt = p1; cnt < p0; ) {
                int p = calculateBreakPosition(cnt, p0);
                drawLine(cnt, p, g, x, y);
                cnt = (p == cnt) ? p0 : p;
                y += metrics.getHeight();
            }
        }

        public Shape modelToView(int pos, Shape a, Position.Bias b)
                throws BadLocationException {

            Rectangle alloc = a.getBounds();
            alloc.height = metrics.getHeight();
            alloc.width = 1;
            int p0 = getEndOffset();
            int p1 = getStartOffset();
            // With backward bias the character before pos is tested, so a position on a wrap
            // boundary maps to the end of the upper line. Example: segments 0-10 and 10-20, pos
            // 10: backward tests 9 and lands on the first line; forward lands at the start of the
            // second.
            int testP = (b == Position.Bias.Forward) ? pos : Math.max(p1,
                    pos - 1);
            for (int cnt = p1; cnt < p0; ) {
                int p = calculateBreakPosition(cnt, p0);
                if ((pos >= cnt) && (testP < p)) {
                    loadText(cnt, pos);
                    // The x offset is the width of the text from the segment start up to pos.
                    alloc.x += TextUtilities.getTabbedTextWidth(lineBuffer,
                            metrics,
                            alloc.x, PrintView.this, cnt);
                    return alloc;
                } else if ((p == p0) && (pos == p0)) {
                    if (pos > cnt) {
                        loadText(cnt, pos);
                        alloc.x += TextUtilities.getTabbedTextWidth(lineBuffer,
                                metrics,
                                alloc.x, PrintView.this, cnt);
                    }
                    return alloc;
                }
                cnt = (p == cnt) ? p0 : p;
                alloc.y += alloc.height;
            }

            // Reached only when pos lies outside this element.
            throw new BadLocationException(null, pos);
        }

        public int viewToModel(float fx, float fy, Shape a,
                Position.Bias[] bias) {
            // PENDING: should properly return Bias.
            bias[0] = Position.Bias.Forward;

            Rectangle alloc = (Rectangle) a;
            int x = (int) fx;
            int y = (int) fy;
            if (y < alloc.y) {
                // above the area covered by this view, so the position
                // is assumed to be the start of the coverage for this view.
                return getStartOffset();
            } else if (y > alloc.y + alloc.height) {
                // below the area covered by this view, so the position
                // is assumed to be the end of the coverage for this view.
                return getEndOffset() - 1;
            } else {
                // positioned within the coverage of this view vertically,
                // so we figure out which line the point falls on and then
                // search within the line fragment.
                alloc.height = metrics.getHeight();
                int p0 = getEndOffset();
                int p1 = getStartOffset();
                for (int cnt = p1; cnt < p0; ) {
                    int p = calculateBreakPosition(cnt, p0);
                    // Walks down one line height per segment until the segment holding y is found.
                    if ((y >= alloc.y) && (y < (alloc.y + alloc.height))) {
                        if (x < alloc.x) {
                            // point is to the left of the line
                            return cnt;
                        } else if (x > alloc.x + alloc.width) {
                            // point is to the right of the line
                            return p;
                        } else {
                            // Determine the offset into the text
                            int index = TextUtilities.getTabbedTextOffset(
                                    lineBuffer,
                                    metrics,
                                    alloc.x, x, PrintView.this, cnt);
                            // Clamped so the result never reaches the element's end offset.
                            return Math.min(cnt + index, p0 - 1);
                        }
                    }
                    alloc.y += alloc.height;
                    cnt = (p == cnt) ? p0 : p;

                }

            }

            // A point within the vertical bounds but below every line maps to the last position.
            return getEndOffset() - 1;
        }

        /**
         * A changed line count asks the parent for a new height only and repaints the whole
         * container; otherwise only this line's area is repainted.
         */
        public void insertUpdate(DocumentEvent e, Shape a, ViewFactory f) {
            int nl = calculateLineCount();
            if (nlines != nl) {
                nlines = nl;
                PrintView.this.preferenceChanged(this, false, true);
                getContainer().repaint();
            } else if (a != null) {
                Component c = getContainer();
                Rectangle alloc = (Rectangle) a;
                c.repaint(alloc.x, alloc.y, alloc.width, alloc.height);
            }
        }

        /**
         * Same handling as insertUpdate.
         */
        public void removeUpdate(DocumentEvent e, Shape a, ViewFactory f) {
            int nl = calculateLineCount();
            if (nlines != nl) {
                nlines = nl;
                PrintView.this.preferenceChanged(this, false, true);
                getContainer().repaint();
            } else if (a != null) {
                Component c = getContainer();
                Rectangle alloc = (Rectangle) a;
                c.repaint(alloc.x, alloc.y, alloc.width, alloc.height);
            }
        }

        int nlines;
    }
}
