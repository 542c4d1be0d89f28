package com.sybase.util;

import java.lang.reflect.Method;
import java.util.StringTokenizer;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * JREUtils
 */
public class JREUtils
{
    private static Method _getDefaultRenderer = null;

    /**
     * Returns major.minor as a double, for example 1.8 for "1.8.0_161", or 0.0 when the property
     * is missing or cannot be parsed.
     */
    public static double getJDKVersion()
    {
        double version = 0.0;
        String versionText = System.getProperty("java.version");
        if ((versionText != null) && (versionText.isEmpty() == false))
        {
            // Remove double decimal points (for example Sun 1.5.0.1 has versions after
            // the first decimal point).   This code will convert the version to format
            // x.x  (for example, 1.5).
            versionText = versionText.trim();
            // Keeps one character after the first dot: "1.8.0_161" gives "1.8". A version with no
            // dot, such as "17", is kept whole.
            int dot = versionText.indexOf(".");
            if (dot != -1)
                versionText = versionText.substring(0, Math.min(dot + 2, versionText.length()));
            try
            {
                version = new Double(versionText);
            }
            catch (NumberFormatException exc)
            {
                // version will be 0.0
            }
        }
        return version;
    }

    /**
     * The first four numeric tokens are weighted 10000, 1000, 100 and 10, and any later ones are
     * added unweighted. For "1.8.0_161" this is 10000+8000+0+0+161 = 18161.
     */
    public static int getFullJDKVersion()
    {
        int version = 0;
        int multiple = 10000;
        
        // combine the numeric parts of the version string
        // i.e. for java.version=1.8.0_161 we extract the int 18161
        StringTokenizer st = new StringTokenizer(System.getProperty("java.version").trim(), "._-");
        while (st.hasMoreTokens())
        {
            String token = st.nextToken();
            try
            {
                int nextPart = Integer.parseInt(token);
                // From the fifth numeric token on, values are added without a weight.
                if (multiple > 10)
                {
                    version += nextPart * multiple;
                }
                else
                {
                    version += nextPart;
                }
            }
            catch (Exception exc)
            {
                // we got a token like "b19" 
            }
            finally
            {
                // The multiplier drops even for non-numeric tokens, so a token such as "b19" still
                // uses up one weight position.
                multiple /= 10;
            }
        }
        return version;
    }

    /**
     * Get the cell renderer associated with a column.
     * 
     * <p>Looks up the renderer in the column model's header renderer.  If a
     * renderer is not found there, the default renderer of the table's
     * header is used.
     * 
     * @param      table                   (I) Table from which to
     *                                     retrieve the cell renderer.
     * @param      column                  (I) index of the column from
     *                                     which to retrieve the cell
     *                                     renderer.
     * 
     * @return     TableCellRenderer       The renderer or null if none
     */
    public static TableCellRenderer getTableCellRenderer(JTable table, int column)
    {
    	// default return value
    	TableCellRenderer renderer = null;
    	
    	// see if this column has an associated header renderer 
    	renderer = table.getColumnModel().getColumn(column).getHeaderRenderer();

    	if ( renderer == null )
    	{
            // fall back to the default renderer of the table header,
            // looked up reflectively
            if (null == _getDefaultRenderer)
            {
                try
                {
                    // Found once and cached in a static field. Lookup failures are ignored,
                    // leaving the field null so the next call tries again.
                    _getDefaultRenderer = JTableHeader.class.getMethod("getDefaultRenderer", (Class[]) null);
                }
                catch (Exception e)
                {
                }
            }
            if (null != _getDefaultRenderer)
            {
                try
                {
                    // A table with no header makes invoke throw; the exception is caught and null
                    // is returned.
                    renderer = (TableCellRenderer) _getDefaultRenderer.invoke(table.getTableHeader());
                }
                catch (Exception e)
                {
                }
            }	
    	}
    	
    	return renderer;
    }
    
    
    public static boolean isAccessibilityExtensionLoaded()
    {
    	// Package.getPackage only reports packages whose classes this class loader has already
    	// loaded, so a false result may simply mean nothing has been loaded yet.
    	return (Package.getPackage("com.sun.java.accessibility") != null);
    }

}
