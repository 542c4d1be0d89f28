/*
 * Supplies the Query Editor's icons and images. The string constants name image resources, and the
 * two static methods pass one of those names, a resolution and this class's Class object to
 * ImageLoader, returning its result unchanged.
 */
package com.sybase.asa.QueryEditor;

import com.sybase.asa.common.ASAComponentsImageLoader;
import com.sybase.util.ImageLoader;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * This class contains a collection of static methods
 * which return the icons and images used in the QueryEditor.
 * <p>
 * Internal use ONLY
 *
 */
public class QueryEditorImageLoader extends ASAComponentsImageLoader
{
    // image resources.
    public static final String TABLE_JOIN_TABLE  = "table_join_table";
    /**
     * Several values differ from their field names (ASCENDING is "up", REMOVE is "delete"), so a
     * resource is named by the string value.
     */
    public static final String ASCENDING     = "up";
    public static final String DESCENDING    = "down";
    public static final String ADD           = "add";
    /**
     * Each *_ROLLOVER value except QUERY_EDITOR_ROLLOVER is its base constant's value plus
     * "_rollover", pairing an image with its rollover form.
     */
    public static final String ADD_ROLLOVER  = "add_rollover";
    public static final String EXPRESSION_EDITOR  = "expression_editor";
    public static final String EXPRESSION_EDITOR_ROLLOVER  = "expression_editor_rollover";
    public static final String CUBE  = "cube";
    public static final String CUBE_ROLLOVER  = "cube_rollover";
    public static final String REMOVE        = "delete";
    public static final String REMOVE_ROLLOVER = "delete_rollover";
    public static final String JOINED_TABLE  = "joined_table";
    public static final String MOVE_UP = "move_up";
    public static final String MOVE_UP_ROLLOVER = "move_up_rollover";
    public static final String MOVE_DOWN = "move_down";
    public static final String MOVE_DOWN_ROLLOVER = "move_down_rollover";
    public static final String ROLLUP  = "rollup";
    public static final String ROLLUP_ROLLOVER  = "rollup_rollover";
    public static final String SET  = "set";
    public static final String SET_ROLLOVER  = "set_rollover";
    public static final String QUERY_EDITOR_ROLLOVER  = "query_editor_rollover";

    /**
     * Delegates to ImageLoader.getImageIcon, with this class given as the first argument.
     */
    public static ImageIcon getImageIcon(String name, int resolution)
    {
        return ImageLoader.getImageIcon(QueryEditorImageLoader.class, name, resolution);
    }


    /**
     * Same delegation as getImageIcon, but returns an Image from ImageLoader.getImage.
     */
    public static Image getImage(String name, int resolution)
    {
        return ImageLoader.getImage(QueryEditorImageLoader.class, name, resolution);
    }
}
