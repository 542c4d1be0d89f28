package com.sybase.asa.common;

import com.sybase.util.ImageLoader;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Image loader for this package. Each constant is an image name to pass to getImageIcon or
 * getImage, together with a size.
 */
public class ASAComponentsImageLoader extends ImageLoader {

    /**
     * The values are lookup names, so renaming a constant is harmless, but changing its string
     * changes which image is requested.
     */
    public static final String CONNECTION_VIEWER = "connection_viewer";
    public static final String MESSAGE_VIEWER = "message_viewer";
    public static final String PROPERTY_VIEWER = "property_viewer";
    public static final String UPDATE_SERVICE = "update_service";
    public static final String FEATURE_ENABLED = "feature_enabled";
    public static final String FEATURE_UNKNOWN = "feature_unknown";

    // Spatial and Location Images
    public static final String IMAGE = "image";
    public static final String FORMAT_TEXT = "format_text";
    /**
     * The constant name is singular but the value is plural; callers must use the value exactly as
     * written.
     */
    public static final String POLYGON_FILL = "polygons_fill";
    public static final String POLYGON_OUTLINE = "polygons_outline";
    public static final String RESET_VIEW = "resetview";
    public static final String SPATIAL_VIEW = "spatial";
    public static final String SHOW_SQL = "show_sql";
    public static final String HIDE_SQL = "hide_sql";
    public static final String XML_ATTRIBUTE = "xml_attribute";
    public static final String XML_ELEMENT = "xml_element";
    public static final String ZOOM_IN = "zoomin";
    public static final String ZOOM_OUT = "zoomout";
    // end Spatial and Location images

    /* root items in Object Viewer */
    public static final String ASA = "asa";
    public static final String ASE = "ase";
    public static final String HANA = "hana";

    /* Object Viewer hierarchy object images */
    public static final String TABLE = "table";
    public static final String GBLTEMPTABLE = "gbltemptable";
    public static final String MATVIEW = "matview";
    public static final String PKEY = "pkey";
    public static final String COLUMN = "column";
    public static final String VIEW = "view";
    public static final String INDEX = "index";
    public static final String PROC = "proc";
    public static final String QUERY_EDITOR = "queryeditor";
    public static final String USER = "user";
    public static final String GROUP = "group";
    public static final String ROLE = "role";
    public static final String ML_CMDLINE = "mlcmdline";

    public static final String DATABASE = "database";
    public static final String ENGINE = "engine";
    public static final String SERVER = "server";
    public static final String CONNUSER = "connuser";
    public static final String DBSPACE = "dbspace";
    public static final String REMSERVER = "remserver";
    public static final String SRUSER = "sruser";
    public static final String MLPLUGIN = "mlplugin";
    public static final String ML_LOGFILE = "ml_log";

    public static final String QAPLUGIN = "qaplugin";
    public static final String MIRRORING_SERVER = "mirroring_server";
    public static final String STATISTICS = "statistics";
    public static final String GREENLIGHT = "greenlight";
    public static final String REDLIGHT = "redlight";

    public static final String INDEX_CONSULTANT = "indexconsultant";

    /**
     * Gets the image represented by the name and size
     * 
     * @param name
     *            A name of the image
     * @param size
     *            The size of the image
     * @return An ImageIcon
     */
    public static ImageIcon getImageIcon(String name, int size) {
        // Passes this class as the anchor for the lookup, so image names resolve relative to this
        // class rather than to ImageLoader.
        return getImageIcon(ASAComponentsImageLoader.class, name, size);
    }

    /**
     * Gets the image represented by the name and size
     * 
     * @param name
     *            A name of the image
     * @param size
     *            The size of the image
     * @return An Image
     */
    public static Image getImage(String name, int size) {
        // Same anchor class as getImageIcon, so both methods look up the same image names.
        return getImage(ASAComponentsImageLoader.class, name, size);
    }

}
