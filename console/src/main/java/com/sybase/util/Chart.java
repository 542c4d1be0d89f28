package com.sybase.util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * An X/Y chart of one or more series that share their X values. Style 0 draws the points, 1 joins
 * them with lines, 2 fills the area under each line. Values are numbers (booleans count 1 and 0,
 * other values are read from their text); a point whose X or Y value can't be read is left out.
 * The X axis is scaled to the data when auto scaling is on, else it starts at 0.
 */
public class Chart extends JComponent
{
    public static final int STYLE_POINTS = 0;
    public static final int STYLE_LINES = 1;
    public static final int STYLE_AREA = 2;

    /**
     * The number of intervals on each axis; ticks are drawn for t from 0 to TICKS, which gives six
     * labels per axis.
     */
    private static final int TICKS = 5;
    /**
     * The diameter in pixels of the dots drawn by STYLE_POINTS; each dot is centred by subtracting
     * half of it (2, by integer division).
     */
    private static final int POINT_SIZE = 5;

    private int _style = STYLE_LINES;
    private Color _gridColor = Color.black;
    private Color _labelColor = Color.black;
    private boolean _gridLinesDrawn = false;
    private boolean _toolTipsShown = false;
    private boolean _autoScaleXAxis = false;
    private String _xAxisText = "";
    private String _yAxisText = "";
    private String[] _seriesNames = new String[0];
    /**
     * Colors indexed by series. The list may hold null gaps, and those series fall back to the
     * foreground color.
     */
    private final List<Color> _seriesColors = new ArrayList<Color>();
    /**
     * The X values shared by every series, NaN where a value is unreadable. They are kept in the
     * order given and sorted only while drawing.
     */
    private double[] _x = new double[0];
    /**
     * One array per series, indexed like _x; a shorter array simply has no points beyond its end.
     */
    private final List<double[]> _y = new ArrayList<double[]>();
    /**
     * The X range and pixel edges of the plot area at the last paint, kept for getToolTipText.
     */
    private double _plotMinX = 0, _plotMaxX = 1;
    private int _plotLeft = 0, _plotRight = 1;

    public Chart()
    {
        setOpaque(true);
        setPreferredSize(new Dimension(400, 300));
    }

    public void setStyle(int style)
    {
        _style = style;
        repaint();
    }

    public void setGridColor(Color c)
    {
        _gridColor = c;
        repaint();
    }

    public void setLabelColor(Color c)
    {
        _labelColor = c;
        repaint();
    }

    public void setGridLinesDrawn(boolean b)
    {
        _gridLinesDrawn = b;
        repaint();
    }

    public boolean areGridLinesDrawn()
    {
        return _gridLinesDrawn;
    }

    /**
     * Whether a vertical line follows the mouse along the X axis. This chart draws none, so the
     * setting, which the callers turn off, is not kept.
     */
    public void setXTrackLineShown(boolean b)
    {
    }

    /**
     * Whether a tool tip shows the values under the mouse; with it on, the tip gives the X value
     * and the series values of the nearest point.
     */
    public void setToolTipsShown(boolean b)
    {
        _toolTipsShown = b;
        // Swing asks getToolTipText(MouseEvent) only while the tip text is not null, so the empty
        // string turns tips on and null turns them off.
        setToolTipText(b ? "" : null);
    }

    /**
     * Whether a slider for scrolling along the X axis is shown. This chart has none, so the
     * setting, which the callers turn off, is not kept.
     */
    public void setShowSlider(boolean b)
    {
    }

    public void setAutoScaleXAxis(boolean b)
    {
        _autoScaleXAxis = b;
        repaint();
    }

    public void setXAxisText(String text)
    {
        _xAxisText = text != null ? text : "";
        repaint();
    }

    public void setYAxisText(String text)
    {
        _yAxisText = text != null ? text : "";
        repaint();
    }

    public void setSeriesNames(String[] names)
    {
        _seriesNames = names != null ? names.clone() : new String[0];
        repaint();
    }

    public void setSeriesColor(int series, Color color)
    {
        // Pads the list with nulls so that any series index can be set. For example, setting
        // series 3 on an empty list grows it to four entries, with indices 0 to 2 left null.
        while (_seriesColors.size() <= series)
        {
            _seriesColors.add(null);
        }
        _seriesColors.set(series, color);
        repaint();
    }

    /**
     * Sets the X values and, for each series, its Y values (one per X value).
     */
    public void setSeriesData(List<?> xValues, List<? extends List<?>> yValues)
    {
        _x = toDoubles(xValues);
        // Series are replaced, not merged, and a null yValues leaves no series at all.
        _y.clear();
        if (yValues != null)
        {
            for (List<?> series : yValues)
            {
                _y.add(toDoubles(series));
            }
        }
        repaint();
    }

    /**
     * Removes all data.
     */
    public void clear()
    {
        _x = new double[0];
        _y.clear();
        _seriesNames = new String[0];
        repaint();
    }

    public void releaseResources()
    {
        clear();
        // Unlike clear, this also forgets the series colors.
        _seriesColors.clear();
    }

    private static double[] toDoubles(List<?> values)
    {
        if (values == null)
        {
            return new double[0];
        }
        double[] result = new double[values.size()];
        for (int i = 0; i < result.length; i++)
        {
            result[i] = toDouble(values.get(i));
        }
        return result;
    }

    /**
     * NaN marks an unusable value: null and "abc" both give NaN. The text is trimmed first, so "
     * 2.5 " reads as 2.5.
     */
    static double toDouble(Object o)
    {
        if (o instanceof Number)
        {
            return ((Number) o).doubleValue();
        }
        if (o instanceof Boolean)
        {
            return ((Boolean) o).booleanValue() ? 1 : 0;
        }
        if (o != null)
        {
            try
            {
                return Double.parseDouble(o.toString().trim());
            }
            catch (NumberFormatException e)
            {
                // not a number: the point is left out
            }
        }
        return Double.NaN;
    }

    private Color getSeriesColor(int series)
    {
        Color c = series < _seriesColors.size() ? _seriesColors.get(series) : null;
        return c != null ? c : getForeground();
    }

    @Override
    protected void paintComponent(Graphics g0)
    {
        // Works on a copy of the graphics so that the antialiasing, translation and strokes set
        // here do not reach the caller's graphics; the copy is disposed in finally.
        Graphics2D g = (Graphics2D) g0.create();
        try
        {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            Insets in = getInsets();
            int w = getWidth() - in.left - in.right;
            int h = getHeight() - in.top - in.bottom;
            if (isOpaque())
            {
                g.setColor(getBackground());
                g.fillRect(in.left, in.top, w, h);
            }
            g.translate(in.left, in.top);
            paintChart(g, w, h);
        }
        finally
        {
            g.dispose();
        }
    }

    private void paintChart(Graphics2D g, int w, int h)
    {
        FontMetrics fm = g.getFontMetrics();
        int lineHeight = fm.getHeight();

        // Value ranges
        double minX = _autoScaleXAxis ? Double.POSITIVE_INFINITY : 0, maxX = Double.NEGATIVE_INFINITY;
        double minY = Double.POSITIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY;
        // An X value widens the range only at an index where at least one series has a readable Y
        // value. Without auto scaling, minX starts at 0, so the axis begins at 0 or lower.
        for (int i = 0; i < _x.length; i++)
        {
            if (Double.isNaN(_x[i]))
            {
                continue;
            }
            for (double[] ys : _y)
            {
                if (i < ys.length && !Double.isNaN(ys[i]))
                {
                    minX = Math.min(minX, _x[i]);
                    maxX = Math.max(maxX, _x[i]);
                    minY = Math.min(minY, ys[i]);
                    maxY = Math.max(maxY, ys[i]);
                }
            }
        }
        // With no usable point, maxX stays at negative infinity, so the ranges fall back to 0..1
        // and the axes and labels can still be drawn.
        boolean hasData = maxX >= minX && maxY >= minY;
        if (!hasData)
        {
            minX = 0; maxX = 1; minY = 0; maxY = 1;
        }
        // The Y range includes 0 for area charts, whose fill reaches down to 0, and whenever X
        // auto scaling is off. For example, Y values 5 to 9 give a range of 0..9.
        if (_style == STYLE_AREA || !_autoScaleXAxis)
        {
            minY = Math.min(minY, 0);
        }
        // A single value would make a range of zero width and divide by zero in the mapping below.
        // Widening it by 1 puts the value at the low edge, so X = 3 gives 3..4.
        if (maxX == minX) { maxX = minX + 1; }
        if (maxY == minY) { maxY = minY + 1; }

        // Plot area: room for tick labels, axis texts and the legend
        int legendHeight = _seriesNames.length > 1 ? lineHeight + 4 : 0;
        // The left margin is the widest Y label plus 6 pixels, plus one line height for the
        // rotated Y axis text when there is one. The legend row is reserved only when there is
        // more than one series name.
        int tickWidth = Math.max(fm.stringWidth(format(minY)), fm.stringWidth(format(maxY))) + 6;
        int left = 8 + (_yAxisText.isEmpty() ? 0 : lineHeight) + tickWidth;
        int right = w - 12;
        int top = 8 + legendHeight;
        int bottom = h - 8 - lineHeight - (_xAxisText.isEmpty() ? 0 : lineHeight) - 4;
        // Saved before the size check, so tooltips use the latest range even when the plot is too
        // small to draw.
        _plotMinX = minX; _plotMaxX = maxX; _plotLeft = left; _plotRight = right;
        if (right <= left || bottom <= top)
        {
            return;
        }

        // Grid, axes and tick labels
        g.setColor(_labelColor);
        // Tick t sits at the fraction t/TICKS of both ranges. With a range of 0..10 the labels
        // read 0, 2, 4, 6, 8 and 10; pixel positions use integer division.
        for (int t = 0; t <= TICKS; t++)
        {
            double vy = minY + (maxY - minY) * t / TICKS;
            int py = bottom - (bottom - top) * t / TICKS;
            double vx = minX + (maxX - minX) * t / TICKS;
            int px = left + (right - left) * t / TICKS;
            // Grid lines at t = 0 are skipped because they would lie on the axes drawn after the
            // loop. The dash is 2 pixels on and 2 off, and the stroke is reset afterwards so
            // labels and axes are not dashed.
            if (_gridLinesDrawn && t > 0)
            {
                g.setColor(_gridColor);
                g.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f, new float[] { 2f, 2f }, 0f));
                g.drawLine(left, py, right, py);
                g.drawLine(px, top, px, bottom);
                g.setStroke(new BasicStroke());
                g.setColor(_labelColor);
            }
            String sy = format(vy);
            // Y labels end 4 pixels left of the axis and are centred on the tick by half the
            // ascent; X labels are centred under their tick.
            g.drawString(sy, left - 4 - fm.stringWidth(sy), py + fm.getAscent() / 2);
            String sx = format(vx);
            g.drawString(sx, px - fm.stringWidth(sx) / 2, bottom + 4 + fm.getAscent());
        }
        g.setColor(_gridColor);
        g.drawLine(left, top, left, bottom);
        g.drawLine(left, bottom, right, bottom);

        // Axis texts
        g.setColor(_labelColor);
        if (!_xAxisText.isEmpty())
        {
            g.drawString(_xAxisText, left + (right - left - fm.stringWidth(_xAxisText)) / 2,
                bottom + 4 + lineHeight + fm.getAscent());
        }
        if (!_yAxisText.isEmpty())
        {
            AffineTransform old = g.getTransform();
            // After a rotation of -90 degrees the text runs upward and the rotated x is minus the
            // screen y. The negative x therefore centres the text along the plot height, and 8
            // plus the ascent places it at the left edge.
            g.rotate(-Math.PI / 2);
            g.drawString(_yAxisText, -(top + (bottom - top + fm.stringWidth(_yAxisText)) / 2), 8 + fm.getAscent());
            g.setTransform(old);
        }

        // Legend, when there is more than one series
        if (legendHeight > 0)
        {
            int lx = left;
            // Each entry is an 8-pixel swatch, its name, and 12 pixels of space. A name is listed
            // even for a series without data, and series beyond the names get no entry.
            for (int s = 0; s < _seriesNames.length; s++)
            {
                g.setColor(getSeriesColor(s));
                g.fillRect(lx, 8 + (lineHeight - 8) / 2, 8, 8);
                g.setColor(_labelColor);
                g.drawString(_seriesNames[s], lx + 12, 8 + fm.getAscent());
                lx += 12 + fm.stringWidth(_seriesNames[s]) + 12;
            }
        }

        // Without data, only the axes on the default 0..1 range and the legend are drawn.
        if (!hasData)
        {
            return;
        }

        // Series, in the order of the X values
        Integer[] order = new Integer[_x.length];
        for (int i = 0; i < order.length; i++)
        {
            order[i] = i;
        }
        // Indices are sorted by X value so that lines and areas run left to right even when X
        // values arrive unordered. Double.compare puts NaN X values last, and those are skipped
        // below.
        java.util.Arrays.sort(order, (a, b) -> Double.compare(_x[a], _x[b]));
        for (int s = 0; s < _y.size(); s++)
        {
            double[] ys = _y.get(s);
            Color color = getSeriesColor(s);
            Polygon line = new Polygon();
            for (int k = 0; k < order.length; k++)
            {
                int i = order[k];
                if (i >= ys.length || Double.isNaN(_x[i]) || Double.isNaN(ys[i]))
                {
                    continue;
                }
                // A linear mapping: minX lands on left and maxX on right, and Y is subtracted from
                // bottom because pixels grow downward. With a range of 0..10 over 200 pixels, X =
                // 5 lands at left + 100.
                int px = left + (int) Math.round((_x[i] - minX) / (maxX - minX) * (right - left));
                int py = bottom - (int) Math.round((ys[i] - minY) / (maxY - minY) * (bottom - top));
                line.addPoint(px, py);
            }
            if (line.npoints == 0)
            {
                continue;
            }
            // The pixel row of Y = 0, which is the floor of the area fill. It stays inside the
            // plot in area mode, because that mode keeps 0 in the Y range.
            int zeroY = bottom - (int) Math.round((0 - minY) / (maxY - minY) * (bottom - top));
            switch (_style)
            {
            case STYLE_AREA:
                Polygon area = new Polygon(line.xpoints, line.ypoints, line.npoints);
                area.addPoint(line.xpoints[line.npoints - 1], zeroY);
                area.addPoint(line.xpoints[0], zeroY);
                // The fill uses the series color at alpha 96 of 255, so overlapping series and the
                // grid show through; the outline is then drawn in the full color.
                g.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), 96));
                g.fillPolygon(area);
                g.setColor(color);
                g.drawPolyline(line.xpoints, line.ypoints, line.npoints);
                break;
            case STYLE_POINTS:
                g.setColor(color);
                for (int p = 0; p < line.npoints; p++)
                {
                    g.fillOval(line.xpoints[p] - POINT_SIZE / 2, line.ypoints[p] - POINT_SIZE / 2, POINT_SIZE, POINT_SIZE);
                }
                break;
            // Any other style value, STYLE_LINES included, draws a polyline 1.5 pixels wide.
            default:
                g.setColor(color);
                g.setStroke(new BasicStroke(1.5f));
                g.drawPolyline(line.xpoints, line.ypoints, line.npoints);
                g.setStroke(new BasicStroke());
                break;
            }
        }
    }

    @Override
    public String getToolTipText(java.awt.event.MouseEvent e)
    {
        if (!_toolTipsShown || _x.length == 0)
        {
            return null;
        }
        // The nearest X value, by position across the plot area.
        double minX = Double.POSITIVE_INFINITY, maxX = Double.NEGATIVE_INFINITY;
        for (double x : _x)
        {
            if (!Double.isNaN(x)) { minX = Math.min(minX, x); maxX = Math.max(maxX, x); }
        }
        if (maxX < minX)
        {
            return null;
        }
        // Maps the mouse X back through the range and plot edges of the last paint. The event is
        // in component coordinates, so the left inset is taken off before the plot offset, and
        // Math.max keeps the divisor at least 1.
        double target = _plotMinX + (_plotMaxX - _plotMinX) * (e.getX() - getInsets().left - _plotLeft) / Math.max(1, _plotRight - _plotLeft);
        // Finds the index whose X value is closest to the target, keeping the first one on a tie.
        // The check above guarantees at least one readable X, so best is valid afterwards.
        int best = -1;
        for (int i = 0; i < _x.length; i++)
        {
            if (!Double.isNaN(_x[i]) && (best < 0 || Math.abs(_x[i] - target) < Math.abs(_x[best] - target)))
            {
                best = i;
            }
        }
        // The tip reads like "Time = 3, Reads = 12": the X axis text and value, then name and
        // value for each series with a readable value at that index.
        StringBuilder sb = new StringBuilder(_xAxisText).append(" = ").append(format(_x[best]));
        for (int s = 0; s < _y.size(); s++)
        {
            double[] ys = _y.get(s);
            if (best < ys.length && !Double.isNaN(ys[best]))
            {
                sb.append(", ").append(s < _seriesNames.length ? _seriesNames[s] : "").append(" = ").append(format(ys[best]));
            }
        }
        return sb.toString();
    }

    private static String format(double v)
    {
        // Whole numbers below 1e15 print without decimals, so 4.0 shows as "4". Other values get
        // three significant digits: 0.12345 shows as "0.123" and 1e20 as "1.00e+20".
        if (v == Math.rint(v) && Math.abs(v) < 1e15)
        {
            return Long.toString((long) v);
        }
        return String.format("%.3g", v);
    }
}
