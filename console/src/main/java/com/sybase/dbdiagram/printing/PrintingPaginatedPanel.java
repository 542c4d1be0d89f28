package com.sybase.dbdiagram.printing;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

public class PrintingPaginatedPanel extends PrintingPanel
{
    private TreeMap<MyKey, PrintingComponent> _sortedComponents;
    private ArrayList<MyKey> _pageStarts;
    private int _minPageHeight;
    
    public PrintingPaginatedPanel()
	{
		super(null);

		_sortedComponents = new TreeMap<MyKey, PrintingComponent>();
		// _components is a live view of the sorted map, so the inherited panel code iterates
		// children in (y, x) order.
		_components = _sortedComponents.values();
		_pageStarts = new ArrayList<MyKey>();
		_minPageHeight = 0;
	}

    /**
	 * This will allow us to easily free up image resources, etc. on this
	 * component and it's children.
	 */
	
	public void releaseResources()
	{
		if (_pageStarts != null)
		{
			_pageStarts.clear();
			_pageStarts = null;
		}

		_sortedComponents = null;
		
		super.releaseResources();
	}

	public void add(PrintingComponent component)
	{
		if(isPaginated())
		{
		    // Any change to the layout discards the pages; callers must paginate again before
		    // printing.
		    _pageStarts.clear();
		}

		// Components at identical (x, y) are told apart by the order they were added in, so each
		// is kept.
		MyKey key = new MyKey(component);
		key.order = _sortedComponents.size();
		_sortedComponents.put(key, component);
		
		childAdded(component);
	}
    
	protected void childHeightChanged(PrintingComponent component,
		int oldHeight, int newHeight)
	{
	    if(isPaginated())
	    {
	        _pageStarts.clear();
	    }
	    super.childHeightChanged(component, oldHeight, newHeight);
	}

	protected void childYChanged(PrintingComponent component, int oldY, int newY)
	{
	    if(isPaginated())
	    {
	        _pageStarts.clear();
	    }
	    super.childYChanged(component, oldY, newY);
	}

	public int getMinPageHeight()
	{
	    if(! _heightIsValid)
	        validateHeight();

	    return _minPageHeight;
	}

	public int getPageCount()
	{
	    if(! isPaginated())
	    {
	        throw new IllegalStateException(
	                "getPageCount() called when panel is not paginated.");
	    }

	    // The list holds one extra end marker, so n starts mean n-1 pages.
	    return _pageStarts.size() - 1;
	}
	
	public int getPageStart(int page)
	{
		if(! isPaginated())
		{
		    throw new IllegalStateException(
		            "getPageStart() called when panel is not paginated.");
		}

		return _pageStarts.get(page).y;
	}

	public boolean isPaginated()
	{
	    return _pageStarts.size() > 0;
	}

	/**
	 * Splits the contained components (horizontally) into chunks "pageSize"
	 * tall.  A best effort is made to keep each in a "page", but if one
	 * is taller than "pageSize", then it will exclusively occupy a "page"
	 * by itself.
	 * 
	 * @param pageSize
	 */
	
	public void paginate(int pageSize)
	{

		_pageStarts.clear();
		if (_sortedComponents.size() == 0)
			return;

		if(! _heightIsValid)
		    validateHeight();
		
		Iterator<PrintingComponent> iter = _components.iterator();

		PrintingComponent pg = iter.next();

		// Set the page start of the first page to be the y-position of
		// the first component.
		_pageStarts.add(new MyKey(pg));

		// A page ends pageSize below the y of the component that began it.
		int nextPageStart = pg.getY() + pageSize;

		// Each new page starts on the first component to extend below
		// the end of the current page. This ensures that each component
		// will display completely on a page, unless there is one that
		// is just taller than one page.
		while (iter.hasNext())
		{
			pg = iter.next();
			
			int bottom = pg.getY() + pg.getHeight();
			// A component that fits wholly before the page end stays on the current page even if
			// it starts late.
			if (bottom > nextPageStart)
			{
				_pageStarts.add(new MyKey(pg));
				nextPageStart = pg.getY() + pageSize;
			}
		}

		// End marker keyed just past the last component's y, so the half-open subMap range of the
		// final page includes every component on that last row.
		_pageStarts.add(new MyKey(0, pg.getY() + 1));
	}

	public void printPage(Graphics g, int page)
	{
		if(! isPaginated())
		{
		    throw new IllegalStateException(
		            "printPage() called when panel is not paginated.");
		}

		if((page < 0) || (page >= _pageStarts.size() - 1))
		{
			throw new IllegalArgumentException(
				 "pageIndex '" + page + "' is invalid.");
		}

		// Keys taken at pagination time; if a component moves later, the clear in childYChanged
		// forces repagination.
		Iterator<PrintingComponent> iter = 
			_sortedComponents.subMap(_pageStarts.get(page),
					_pageStarts.get(page + 1)).values().iterator();

		g.translate(_x, _y);

		while (iter.hasNext())
		{
			iter.next().print(g);
		}

		g.translate(-_x, -_y);
	}

	protected void updateHeightBasedOnChild(PrintingComponent component)
	{
        // Tracks the tallest single child, the least page size that avoids splitting one.
        _minPageHeight = Math.max(_minPageHeight, component.getHeight());
	    super.updateHeightBasedOnChild(component);
	}

    protected void validateHeight()
	{
        _minPageHeight = 0;
        super.validateHeight();
    }
    
    private class MyKey implements Comparable<MyKey>
    {
    	int x;
    	int y;
    	// Order of adding; 0 in the page keys, which so begin before every component at their (x, y).
    	int order;
    	
    	MyKey()
    	{
    		x = 0;
    		y = 0;
    	}

    	MyKey(int x, int y)
    	{
    		this.x = x;
    		this.y = y;
    	}

    	MyKey(PrintingComponent pc)
    	{
    		x = pc.getX();
    		y = pc.getY();
    	}
    	
		public int compareTo(MyKey otherKey)
		{
			// Orders by y, then x, then order of adding, which makes the map iterate top to bottom,
			// left to right.
			if(y == otherKey.y)
			    return x == otherKey.x ? order - otherKey.order : x - otherKey.x;

			return y - otherKey.y;
		}

		public boolean equals(MyKey otherKey)
		{
			return (y == otherKey.y) && (x == otherKey.x);
		}
    }
}
