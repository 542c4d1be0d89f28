package com.sybase.JGraph;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

//==============================================================================
/**
 * A grid that uses a cell matrix to track free space on a canvas.
 *
 * Each node occupies a block of cells sized from its preferred size, plus a
 * border of CELL_BORDER cells on every side.  Border cells are marked as
 * occupied without a component, the inner cells hold the component.
 */
//==============================================================================
final class FreeList {
    //--------------------------------------------------------------------------
    /**
     * Creates an empty grid that is sized as components are added.
     */
    //--------------------------------------------------------------------------
    public FreeList() {
    }

    //--------------------------------------------------------------------------
    /**
     * Initialize the grid for a certain size.
     */
    //--------------------------------------------------------------------------
    public FreeList(Dimension size) {
        setSize(size);
    }

    //--------------------------------------------------------------------------
    /**
     * Set the grid to a new size.  If the new size is bigger than the original
     * then the grid is enlarged.  If it is smaller then partially used rows
     * will be truncated.  The underlying cells array/matrix is increased in
     * size if necessary, but is never reduced.
     */
    //--------------------------------------------------------------------------
    public void setSize(Dimension size) {
        // Pixel size is kept separately from the cell count so that later growth steps add to the
        // exact pixel size rather than to a rounded cell total.
        _gridWidth = (int) size.getWidth();
        _gridHeight = (int) size.getHeight();

        // Partial cells round up, so a 25 pixel width with 10 pixel cells gives 3 columns and the
        // last pixels are still covered.
        _cellWidth = (int) Math.round(Math.ceil(size.getWidth() / CELL_WIDTH));
        _cellHeight = (int) Math.round(Math.ceil(size.getHeight() / CELL_HEIGHT));

        if (_cells == null) {
            _cells = new ArrayListOfNodeComponent[_cellWidth][_cellHeight];
        }
        else {
            // The matrix only ever grows; a smaller size lowers _cellWidth and _cellHeight, but
            // the existing columns and rows and their contents stay in place.
            int maxw = Math.max(_cellWidth, _cells.length);
            // Every column has the same length, so column 0 gives the row count for the whole
            // matrix. A matrix with no columns holds no rows.
            int oldh = (_cells.length > 0) ? _cells[0].length : 0;
            int maxh = Math.max(_cellHeight, oldh);

            // A new matrix is allocated only when the current one is too small in at least one
            // direction; otherwise the existing cells are reused unchanged.
            if ((_cells.length < maxw) || (oldh < maxh)) {
                ArrayListOfNodeComponent[][] tempCells = new ArrayListOfNodeComponent[maxw][maxh];

                for (int columnNo = 0; columnNo < _cells.length; columnNo++) {
                    // Each old column is copied into the top of the new, longer column, so every
                    // cell keeps its x and y index after the matrix grows.
                    System.arraycopy(_cells[columnNo], 0, tempCells[columnNo], 0, _cells[columnNo].length);
                }

                _cells = tempCells;
            }
        }
    }

    //--------------------------------------------------------------------------
    /**
     * Want to add a new component into the grid.
     */
    //--------------------------------------------------------------------------
    public Rectangle add(NodeComponent component) {
        Dimension preferredSize = component.getPreferredSize();

        // A node with no width or no height is never placed and gets no rectangle.
        if ((preferredSize.getWidth() < 1) || (preferredSize.getHeight() < 1)) {
            return null;
        }

        // No component wider than the canvas, grow it big enough for this node.
        int requiredGridWidth = (int) preferredSize.getWidth() + 2 * CELL_BORDER * CELL_WIDTH;

        // The canvas is widened, never made narrower, so that a node and its border on both sides
        // always fit in one row of cells. With a 95 pixel node this needs 95 + 2*3*10 = 155
        // pixels.
        if (_gridWidth < requiredGridWidth) {
            setSize(new Dimension(requiredGridWidth, _gridHeight));
        }

        // This is the node height in cells, including the border above and below. It is only used
        // to choose the row where the retry starts.
        int heightInCells = (int) Math.round(Math.ceil(preferredSize.getHeight() / CELL_HEIGHT));
        heightInCells += (2 * CELL_BORDER);

        // Try to add starting from the top of the grid
        Rectangle rect = add(component, preferredSize, 0);

        if (rect == null) {
            // Not enough room: grow and try again
            int lowY = _cellHeight - heightInCells;
            // Only the height grows here, because the width was already made large enough above.
            growToAccomodate(preferredSize);

            // This should work right away!
            rect = add(component, preferredSize, (lowY >= 0) ? lowY : 0);
        }

        return rect;
    }

    //--------------------------------------------------------------------------
    /**
     * Add a component at the first free spot at or below the given cell row.
     */
    //--------------------------------------------------------------------------
    protected Rectangle add(NodeComponent component, Dimension preferredSize, int startY) {
        int heightInCells = (int) Math.round(Math.ceil(preferredSize.getHeight() / CELL_HEIGHT));
        heightInCells += (2 * CELL_BORDER);

        int widthInCells = (int) Math.round(Math.ceil(preferredSize.getWidth() / CELL_WIDTH));
        widthInCells += (2 * CELL_BORDER);

        // The "+ 1" makes the last start row the one where the block ends exactly on the last grid
        // row. With 20 rows and a 9 row block, rows 0 to 11 are tried.
        int maxY = _cellHeight - heightInCells + 1;
        int maxX = _cellWidth - widthInCells + 1;

        // Grid too small to hold a component of this size
        if ((maxY < 1) || (maxX < 1)) {
            return null;
        }

        // The scan goes row by row from the top, and left to right within a row. This first-fit
        // order places nodes top-left first.
        for (int cellY = startY; cellY < maxY; cellY++) {
            for (int cellX = 0; cellX < maxX; cellX++) {
                if (isFree(cellX, cellY, widthInCells, heightInCells)) {
                    // Add the component and exit
                    markCellsBorder(component, new Rectangle(cellX, cellY, widthInCells, heightInCells));

                    // Cell->pixels
                    int x = (cellX + CELL_BORDER) * CELL_WIDTH;
                    // The returned rectangle is in pixels and starts past the border cells. With
                    // CELL_BORDER 3 and cell (2,4), the node is placed at pixel (50,70).
                    int y = (cellY + CELL_BORDER) * CELL_HEIGHT;
                    int width = (int) preferredSize.getWidth();
                    int height = (int) preferredSize.getHeight();

                    return new Rectangle(x, y, width, height);
                }
            }
        }

        return null;
    }

    //--------------------------------------------------------------------------
    /**
     * Want to add a component into the grid, at a specified rect.
     */
    //--------------------------------------------------------------------------
    void add(NodeComponent component, Rectangle rect) {
        // The rectangle is a pixel rectangle that was returned earlier; getRect turns it back into
        // the cell block with its border, so this mirrors the placement made by the scan.
        markCellsBorder(component, getRect(rect));
    }

    //--------------------------------------------------------------------------
    /**
     * Remove a component from the grid, at a specified rect.
     */
    //--------------------------------------------------------------------------
    public void remove(NodeComponent component, Rectangle rect) {
        // Empty rectangles are ignored so that they do not unmark border cells that belong to
        // neighbouring nodes.
        if ((rect.getWidth() < 1) || (rect.getHeight() < 1)) {
            return;
        }

        unmarkCellsBorder(component, getRect(rect));
    }

    //--------------------------------------------------------------------------
    /**
     * Query the grid to find a component at a certain (pixel) location.
     */
    //--------------------------------------------------------------------------
    public NodeComponent getNodeAt(Point point) {
        // Convert the pixel location to array cell indexes
        Point cellPos = getCell(point);
        int cellX = (int) cellPos.getX();
        int cellY = (int) cellPos.getY();

        // Outside of the grid
        if ((cellX >= _cells.length) || (cellY >= _cells[0].length)) {
            return null;
        }

        // If a cell has no components .. return null ( nothing found )
        ArrayListOfNodeComponent nodeList = _cells[cellX][cellY];

        if (nodeList == null) {
            return null;
        }

        // Return the first non-null node in the cell.
        NodeComponent nodeFound = null;

        // Border cells hold null entries. Skipping them means a point in a node's border finds no
        // node, unless another node's inner cells also cover that cell.
        for (int i = 0; i < nodeList.size(); i++) {
            NodeComponent nd = nodeList.get(i);

            if (nd != null) {
                nodeFound = nd;

                break;
            }
        }

        return nodeFound;
    }

    //--------------------------------------------------------------------------
    /**
     * Overriden so that it will print out a useful representation of a grid.
     * A short guide system is drawn so that its easy to map from the grid
     * back to a graph layout.
     */
    //--------------------------------------------------------------------------
    public String toString() {
        // Row 0 and column 0 are guides that show their index modulo 10. Every other character is
        // the number of entries in the cell under it.
        StringBuffer buf = new StringBuffer((_cellHeight + 1) * (_cellWidth + 1));

        for (int rowNo = 0; rowNo <= _cellHeight; rowNo++) {
            for (int columnNo = 0; columnNo <= _cellWidth; columnNo++) {
                if (columnNo == 0) {
                    // Both guides are written from the modulo result, so they wrap every ten cells
                    // and each one stays a single character wide.
                    buf.append(rowNo % 10);
                }
                else if (rowNo == 0) {
                    buf.append(columnNo % 10);
                }
                else {
                    // Decrement here to move past the guide.
                    ArrayList<NodeComponent> al = _cells[columnNo - 1][rowNo - 1];
                    // The count includes null border entries, so an overlapping border shows up as
                    // a number greater than 1.
                    buf.append((al != null) ? al.size() : 0);
                }
            }

            buf.append('\n');
        }

        return buf + "";
    }

    //--------------------------------------------------------------------------
    /**
     * Marks a single cell with a component.  Utility method that is used
     * internally.
     */
    //--------------------------------------------------------------------------
    private final void markCell(NodeComponent component, int cellX, int cellY) {
        // Borders of nodes near the top or left edge reach negative indexes. Those border cells
        // are dropped rather than grown into.
        if ((cellX < 0) || (cellY < 0)) {
            return;
        }

        // Ignore cells outside of the grid.
        if ((cellX >= _cells.length) || (cellY >= _cells[0].length)) {
            return;
        }

        ArrayListOfNodeComponent nodeContent = _cells[cellX][cellY];

        if (nodeContent == null) {
            // Expecting just one component in a cell
            nodeContent = new ArrayListOfNodeComponent(1);
            _cells[cellX][cellY] = nodeContent;
        }

        // Duplicates are allowed, including null. Each add puts one entry in the list, and
        // unmarkCell later takes one away.
        nodeContent.add(component);
    }

    //--------------------------------------------------------------------------
    /**
     * Unmarks a single cell with a component.  Utility method that is used
     * internally.
     */
    //--------------------------------------------------------------------------
    private final void unmarkCell(NodeComponent component, int cellX, int cellY) {
        if ((cellX < 0) || (cellY < 0)) {
            return;
        }

        // Ignore cells outside of the grid.
        if ((cellX >= _cells.length) || (cellY >= _cells[0].length)) {
            return;
        }

        ArrayList<NodeComponent> nodeContent = _cells[cellX][cellY];

        if (nodeContent != null) {
            // ArrayList.remove(Object) removes only the first equal entry, including a null one.
            // This keeps the number of marks and unmarks balanced when borders overlap.
            nodeContent.remove(component);

            if (nodeContent.size() <= 0) {
                // A cell with no entries left goes back to null, because isFree treats any
                // non-null list as occupied, even an empty one.
                _cells[cellX][cellY] = null;
            }
        }
    }

    //--------------------------------------------------------------------------
    /**
     * If we are ever out of space on the grid then automatically grow until
     * plenty more room has been added.
     */
    //--------------------------------------------------------------------------
    protected void growToAccomodate(Dimension dim) {
        // The grid grows by the node height plus three borders of extra space. With a 40 pixel
        // tall node this adds 40 + 9*10 = 130 pixels, which is more than the 2 borders one node
        // needs.
        int newHeight = _gridHeight + (int) dim.getHeight() + ((3 * CELL_BORDER) * CELL_HEIGHT);

        setSize(new Dimension(_gridWidth, newHeight));
    }

    //--------------------------------------------------------------------------
    /**
     * Query to see if there exists a potential add location in the grid
     * beginning at a certain grid cell.
     */
    //--------------------------------------------------------------------------
    private final boolean isFree(int x, int y, int width, int height) {
        int endX = x + width - 1;
        int endY = y + height - 1;

        for (int cellY = y; cellY <= endY; cellY++) {
            for (int cellX = x; cellX <= endX; cellX++) {
                // Outside of the grid, then don't want to add
                if ((cellX >= _cells.length) || (cellY >= _cells[0].length)) {
                    return false;
                }

                // Location is occupied
                if (_cells[cellX][cellY] != null) {
                    return false;
                }
            }
        }

        return true;
    }

    //--------------------------------------------------------------------------
    /**
     * Mark the CELL_BORDER wide border of the rect as occupied without a
     * component, and the inner cells with the component.
     */
    //--------------------------------------------------------------------------
    private void markCellsBorder(NodeComponent component, Rectangle rect) {
        // The top and bottom strips span the full width. The left and right strips fill only the
        // height between them, so no corner cell is marked twice.
        markCells(null, new Rectangle((int) rect.getX(), (int) rect.getY(), (int) rect.getWidth(), CELL_BORDER));
        markCells(null, new Rectangle((int) rect.getX(), (int) (rect.getY() + rect.getHeight() - CELL_BORDER), (int) rect.getWidth(),
                CELL_BORDER));
        markCells(null, new Rectangle((int) rect.getX(), (int) rect.getY() + CELL_BORDER, CELL_BORDER, (int) rect.getHeight() - (2 * CELL_BORDER)));
        markCells(null, new Rectangle((int) (rect.getX() + rect.getWidth() - CELL_BORDER), (int) rect.getY() + CELL_BORDER, CELL_BORDER,
                (int) rect.getHeight() - (2 * CELL_BORDER)));
        // Only the inner cells carry the component, so getNodeAt finds a node only inside its
        // preferred size and not in the space around it.
        markCells(component, new Rectangle((int) rect.getX() + CELL_BORDER, (int) rect.getY() + CELL_BORDER, (int) rect.getWidth()
                - (2 * CELL_BORDER), (int) rect.getHeight() - (2 * CELL_BORDER)));
    }

    //--------------------------------------------------------------------------
    /**
     * Mark every cell in a rectangular set of cells with the component.
     */
    //--------------------------------------------------------------------------
    private void markCells(NodeComponent component, Rectangle rect) {
        int startX = (int) rect.getX();
        int endX = (int) rect.getX() + (int) rect.getWidth() - 1;
        int startY = (int) rect.getY();
        int endY = (int) rect.getY() + (int) rect.getHeight() - 1;

        for (int cellY = startY; cellY <= endY; cellY++) {
            for (int cellX = startX; cellX <= endX; cellX++) {
                markCell(component, cellX, cellY);
            }
        }
    }

    //--------------------------------------------------------------------------
    /**
     * Unmark the CELL_BORDER wide border of the rect and the inner cells
     * holding the component.
     */
    //--------------------------------------------------------------------------
    private void unmarkCellsBorder(NodeComponent component, Rectangle rect) {
        // This must use the same strip layout as markCellsBorder, so that every entry added there
        // is removed here.
        unmarkCells(null, new Rectangle((int) rect.getX(), (int) rect.getY(), (int) rect.getWidth(), CELL_BORDER));
        unmarkCells(null, new Rectangle((int) rect.getX(), (int) (rect.getY() + rect.getHeight() - CELL_BORDER), (int) rect.getWidth(),
                CELL_BORDER));
        unmarkCells(null, new Rectangle((int) rect.getX(), (int) rect.getY() + CELL_BORDER, CELL_BORDER, (int) rect.getHeight()
                - (2 * CELL_BORDER)));
        unmarkCells(null, new Rectangle((int) (rect.getX() + rect.getWidth() - CELL_BORDER), (int) rect.getY() + CELL_BORDER, CELL_BORDER,
                (int) rect.getHeight() - (2 * CELL_BORDER)));
        unmarkCells(component, new Rectangle((int) rect.getX() + CELL_BORDER, (int) rect.getY() + CELL_BORDER, (int) rect.getWidth()
                - (2 * CELL_BORDER), (int) rect.getHeight() - (2 * CELL_BORDER)));
    }

    //--------------------------------------------------------------------------
    /**
     * Unmark every cell in a rectangular set of cells for the component.
     */
    //--------------------------------------------------------------------------
    private void unmarkCells(NodeComponent component, Rectangle rect) {
        int startX = (int) rect.getX();
        int endX = (int) rect.getX() + (int) rect.getWidth() - 1;
        int startY = (int) rect.getY();
        int endY = (int) rect.getY() + (int) rect.getHeight() - 1;

        for (int cellY = startY; cellY <= endY; cellY++) {
            for (int cellX = startX; cellX <= endX; cellX++) {
                unmarkCell(component, cellX, cellY);
            }
        }
    }

    //--------------------------------------------------------------------------
    /**
     * Convert from pixels to grid cells.
     */
    //--------------------------------------------------------------------------
    private Point getCell(Point point) {
        int pointX = (int) point.getX();
        int pointY = (int) point.getY();
        int x;
        int y;

        // On the shoulder of the next cell right. For example CELL_WIDTH=10 and pointX=10 (pixels)
        // means you are on the next cell, but if pointX = 9 then this means you are
        // on the currrent cell.
        if (pointX <= 0) {
            // Pixel 0 and all negative pixels map to cell 0.
            x = 1;
        }
        else if (pointX % CELL_WIDTH == 0) {
            x = (int) Math.round(Math.ceil((double) (pointX + 1) / CELL_WIDTH));
        }
        else {
            x = (int) Math.round(Math.ceil((double) pointX / CELL_WIDTH));
        }

        // On the shoulder of the next cell bottom.
        if (pointY <= 0) {
            y = 1;
        }
        else if (pointY % CELL_HEIGHT == 0) {
            y = (int) Math.round(Math.ceil((double) (pointY + 1) / CELL_HEIGHT));
        }
        else {
            y = (int) Math.round(Math.ceil((double) pointY / CELL_HEIGHT));
        }

        // The ceil values above are 1-based, so 1 is taken off to get a 0-based index.
        return new Point((x - 1), (y - 1));
    }

    //--------------------------------------------------------------------------
    /**
     * Turn the pixels in the rect into a rect in cell terms, including the
     * border cells around the node.
     */
    //--------------------------------------------------------------------------
    private Rectangle getRect(Rectangle rect) {
        // Get top-left corner first
        Point xy = getCell(new Point((int) rect.getX(), (int) rect.getY()));
        // The cell under the node's top-left pixel is the first inner cell, so the border starts
        // CELL_BORDER cells before it. This reverses the pixel calculation in add.
        int x = (int) xy.getX() - CELL_BORDER;
        int y = (int) xy.getY() - CELL_BORDER;

        int width = (int) Math.round(Math.ceil(rect.getWidth() / CELL_WIDTH)) + (2 * CELL_BORDER);
        int height = (int) Math.round(Math.ceil(rect.getHeight() / CELL_HEIGHT)) + (2 * CELL_BORDER);

        return new Rectangle(x, y, width, height);
    }

    //--------------------------------------------------------------------------
    /**
     * Static class to make it clear what type of arraylist we are using.
     */
    //--------------------------------------------------------------------------
    static class ArrayListOfNodeComponent extends ArrayList<NodeComponent> {
        //----------------------------------------------------------------------
        ArrayListOfNodeComponent(int size) {
            super(size);
        }
    }

    //--------------------------------------------------------------------------
    /**
     * Accessor for default cell height.
     */
    //--------------------------------------------------------------------------
    int getDefaultCellHeight() {
        return CELL_HEIGHT;
    }

    //--------------------------------------------------------------------------
    /**
     * Set height of a cell, for grid size tuning.
     */
    //--------------------------------------------------------------------------
    void setDefaultCellHeight(int h) {
        // Cell sizes are read on every conversion. Changing them after nodes are placed makes
        // existing pixel rectangles map to different cells.
        CELL_HEIGHT = h;
    }

    //--------------------------------------------------------------------------
    /**
     * Get default cell width.
     */
    //--------------------------------------------------------------------------
    int getDefaultCellWidth() {
        return CELL_WIDTH;
    }

    //--------------------------------------------------------------------------
    /**
     * Set width of a cell, for grid size tuning.
     */
    //--------------------------------------------------------------------------
    void setDefaultCellWidth(int w) {
        CELL_WIDTH = w;
    }

    //--------------------------------------------------------------------------
    /**
     * Get default cell border.
     */
    //--------------------------------------------------------------------------
    int getDefaultCellBorder() {
        return CELL_BORDER;
    }

    //--------------------------------------------------------------------------
    /**
     * Set border of a cell, for grid size tuning.
     */
    //--------------------------------------------------------------------------
    void setDefaultCellBorder(int b) {
        CELL_BORDER = b;
    }

    //--------------------------------------------------------------------------
    // Height of a cell in pixels.
    int CELL_HEIGHT = 10;

    //--------------------------------------------------------------------------
    // Width of a cell in pixels.
    int CELL_WIDTH = 10;

    //--------------------------------------------------------------------------
    // Number of cells reserved as border around a node.
    int CELL_BORDER = 3;

    //--------------------------------------------------------------------------
    // Size of the grid in pixels.
    int _gridHeight;
    int _gridWidth;

    //--------------------------------------------------------------------------
    // Height of entire grid in cells.
    protected int _cellHeight;

    //--------------------------------------------------------------------------
    // Width of entire grid in cells.
    protected int _cellWidth;

    //--------------------------------------------------------------------------
    // Grid matrix.
    protected ArrayListOfNodeComponent[][] _cells;
}


//==============================================================================
//                          END OF FILE
//==============================================================================
