/*
 * Prints a plan tree followed by extra pages that list each view's details as numbered HTML.
 * preparePrintout joins all the details into one HTML document and lays it out in a JTextPane at
 * twice the printable size. It then cuts the layout into PageView slices at text positions found
 * near each page bottom and stores them in _pageComponents. endPrintout maps each page index past
 * the tree pages to one slice, paints it at half scale in the printable area, and adds a footer
 * with the header text and a page number counted from the first detail page.
 */
package com.sybase.asa.planview;

import com.sybase.util.SybMessageFormat;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Date;
import java.util.Vector;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Extension of TreeGraph which generates documented output
 * when printed.
 */
final class DocumentedTreeGraph
        extends TreeGraph
{
    /**
     * Detail page slices in print order, indexed by endPrintout by detail page number.
     * preparePrintout appends entries and never removes them.
     */
    private Vector<PageView> _pageComponents = new Vector<PageView>();
    /**
     * Ratio of printed size to layout size: the text is laid out at 1/SCALE, twice the page size,
     * and drawn back at half, so it prints at half its normal size.
     */
    private static double SCALE = 0.5;

    /**
     * PageView represents a component which can be painted
     * to a clip created using information from a PageFormat.
     */
    private static class PageView
    {
        private JTextComponent _doc_view;
        private int _top;
        private int _bottom;

        /**
         * top and bottom arrive in layout pixels and are stored already scaled to printed size, so
         * 1000 becomes 500.
         */
        public PageView(JTextComponent doc_view, int top, int bottom)
        {
            _doc_view = doc_view;
            _top = (int)(top * SCALE);
            _bottom = (int)(((double)bottom) * SCALE);
        }

        public void print(Graphics2D g2d)
        {
            g2d.setClip(new Rectangle(0, 0, 
                                      _doc_view.getWidth(),
                                      _bottom - _top));

            // Scales by SCALE, then shifts up by the scaled top, so layout y = top lands at
            // printed y = 0. With top 1000, 1000 * 0.5 - 500 = 0.
            AffineTransform transform = 
                new AffineTransform(SCALE, 0,
                                    0, SCALE,
                                    0, -_top);
            g2d.transform(transform);
            _doc_view.getUI().paint(g2d, _doc_view);
            try
            {
                // Undoing the transform leaves g2d as endPrintout set it, so its later translate
                // back and the footer use page coordinates.
                g2d.transform(transform.createInverse());
            }
            catch(NoninvertibleTransformException ex)
            {
                throw new RuntimeException("Failed to invert transformation matrix");
            }
        }
    }

    public DocumentedTreeGraph(PlanElementView[] elements,
                                                 int ah, int dh,
                                                 int gap, String name,
                                                 AccessPlanViewer parent)
    {
        super(elements, ah, dh, gap, name, parent);
    }

    /**
     * Use pf to prepare an HTML view to be printed.
     */
    @Override
    protected void preparePrintout(Graphics2D g2d, 
                                   PageFormat pf, int page_index)
    {
        StringBuffer text_buffer = new StringBuffer();
        text_buffer.append("<html><body>");

        // Numbers start at 1 and follow the order of _views.
        for(int i = 0; i < _views.length; i++)
        {
            text_buffer.append("<br><strong><font size=+2>")
                       .append((i + 1) + ". ")
                       .append("</font></strong>");
            text_buffer.append(((_views[i]).
                              getElement()).getDetailsValue());
        }

        text_buffer.append("</body></html>");

        JTextPane doc_view = new JTextPane();
        doc_view.setEditorKit(new HTMLEditorKit());
        doc_view.setText(text_buffer.toString());

        // Dividing by SCALE lays the text out on a page twice the printable size, so 468 points
        // wide becomes 936.
        int width = (int)(pf.getImageableWidth() / SCALE);
        int height = (int)(pf.getImageableHeight() / SCALE);
        doc_view.setSize(width, height);

        int top = 0;
        int bottom = 0;

        Rectangle bounds = new Rectangle(0, 0, width, height);
        Shape glyph = null;

        Position.Bias[] bias = new Position.Bias[2];

        // Find the model offset at the bottom of the first page.
        int new_bottom = doc_view.getUI()
                                 .getRootView(doc_view)
                                 .viewToModel(0, (float)(top + height),
                                              bounds, bias);
        // The loop runs while the offset at the left edge, one page height below top, still lies
        // before the end of the document text.
        while(new_bottom < doc_view.getDocument().
                           getEndPosition().getOffset() - 1)
        {
            try
            {
                glyph = doc_view.getUI()
                                .getRootView(doc_view)
                                .modelToView(new_bottom, bounds, Position.Bias.Backward);
            }
            catch(BadLocationException ex)
            {
                throw new RuntimeException("Could not parse detail HTML.");
            }

            // The break is placed at the top of the line holding that offset plus the font's
            // maximum descent, and this becomes the next page's top, so a slice ends at a line
            // rather than mid-glyph.
            bottom = (int)(glyph.getBounds().getY()) +
                     doc_view.getFontMetrics(doc_view.getFont()).
                              getMaxDescent();

            // Grow the view by one page height below the
            // break so the next page break can be found.
            bounds = new Rectangle(0, 0, width, bottom + height);
            doc_view.setSize(width, bottom + height);

            // All PageViews share this one JTextPane, whose size keeps growing; each slice keeps
            // only its own top and bottom.
            _pageComponents.addElement(new PageView(doc_view, top, bottom));
            top = bottom;

            new_bottom = doc_view.getUI()
                                 .getRootView(doc_view)
                                 .viewToModel(0, (float)(top + height),
                                              bounds, bias);
        }

        // The last slice always gets a full page height, whatever text remains. It is added even
        // when the loop never ran, so there is at least one detail page.
        _pageComponents.addElement(new PageView(doc_view, top, 
                                                top + height));
    }

    /**
     * Use pf to print a page from an HTML view.
     */
    @Override
    protected int endPrintout(Graphics2D g2d,
                              PageFormat pf, int page_index)
    {
        // The detail pages follow the pages of the tree,
        // so their index is offset by the tree page count.
        if(page_index - _pages[0] * 
           _pages[1] < _pageComponents.size())
        {
            // Slices are painted relative to the printable origin and clipped to the printable
            // area.
            g2d.translate(pf.getImageableX(), pf.getImageableY());

            g2d.setClip(0, 0, 
                        (int)(pf.getImageableWidth()), 
                        (int)(pf.getImageableHeight()));

            _pageComponents.elementAt(page_index - 
                            _pages[0] * 
                            _pages[1]).print(g2d);

            g2d.translate(-pf.getImageableX(), -pf.getImageableY());
            // The clip is widened to the whole sheet before the footer is drawn, because the
            // footer sits below the printable area.
            g2d.setClip(0, 0, (int)(pf.getWidth()), (int)(pf.getHeight()));

            nonTreeFooter(g2d, pf, page_index);

            return Printable.PAGE_EXISTS;
        }
        else
            return Printable.NO_SUCH_PAGE;
    }

    private void nonTreeFooter(Graphics2D g2d, PageFormat pf, int page_index)
    {
        // The header text comes from the i18n message printable.header, filled with the current
        // time and the graph's name.
        final String str = SybMessageFormat.format(AccessPlanViewer.
                            getI18NMessage("printable.header"), 
                            new Object[] {new Date(System.currentTimeMillis()),
                                          getName()});

        Font new_font = g2d.getFont().deriveFont(Font.PLAIN, 8);

        g2d.setFont(new_font);

        int width = g2d.getFontMetrics().stringWidth(str);

        // The header is centered in the printable width, with its baseline one max ascent below
        // the printable bottom.
        g2d.drawString(str, (int)(pf.getImageableX() + 
                       (pf.getImageableWidth() - width) / 2.0), 
                       (int)(g2d.getFontMetrics().getMaxAscent() + 
                       pf.getImageableY() + 
                       pf.getImageableHeight()));

        // The arithmetic runs before the string concatenation, so with _pages of 2 and 3 (6 tree
        // pages), page_index 6 prints as 1.
        final String page_num_str = page_index + 1 -
                                    _pages[0] *
                                    _pages[1] + "";

        width = g2d.getFontMetrics().stringWidth(page_num_str);

        // The page number is drawn 8 points below the header line and centered the same way.
        g2d.drawString(page_num_str, 
                       (int)(pf.getImageableX() + 
                             (pf.getImageableWidth() - width) / 2.0),
                       (int)(g2d.getFontMetrics().getMaxAscent() + 
                       8 + 
                       pf.getImageableY() + 
                       pf.getImageableHeight()));
    }
}
