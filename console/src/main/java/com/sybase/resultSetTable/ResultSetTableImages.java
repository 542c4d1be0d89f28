/*
 * Supplies images for result-set table components by name and size type, handing each lookup to
 * ImageLoader with this class as the anchor. The constants name record-action and chart images;
 * getImage and getImageIcon accept any such name, and the record helpers fix the size to
 * TYPE_TOOLBAR.
 */
package com.sybase.resultSetTable;

import com.sybase.asa.common.ASAComponentsImageLoader;
import com.sybase.util.ImageLoader;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Icon factory for <code>ResultSetTable</code> components.
 */
public class ResultSetTableImages extends ASAComponentsImageLoader {
	/**
	 * The getXxxRec helpers below pass these same strings as literals, so renaming a record
	 * constant needs the matching helper changed too.
	 */
	public static final String ADD_RECORD = "record_add";

	public static final String EDIT_RECORD = "record_edit";

	public static final String DELETE_RECORD = "record_delete";

	public static final String UPDATE_RECORD = "record_update";

	public static final String CANCEL_RECORD = "record_cancel";

   /**
    * Chart classes pass these names to getImage, for example the scatter plot's menu icon.
    */
   public static final String AREA_CHART = "chart_area";

   public static final String LINE_CHART = "chart_line";

   public static final String SCATTER_PLOT_CHART = "chart_scatter";

	public static ImageIcon getImageIcon(String name, int size) {
		// Images are looked up relative to this class by name and size.
		return ImageLoader.getImageIcon(ResultSetTableImages.class, name, size);
	}

	/**
	 * Same lookup as getImageIcon but returns a plain Image, which callers may wrap in an
	 * ImageIcon.
	 */
	public static Image getImage(String name, int size) {
		return ImageLoader.getImage(ResultSetTableImages.class, name, size);
	}

	public static Image getAddRec() {
		// These helpers all use TYPE_TOOLBAR with the record image names.
		return getImage("record_add",TYPE_TOOLBAR);
	}

	public static Image getCancelRec() {
		return getImage("record_cancel",TYPE_TOOLBAR);
	}

	public static Image getDeleteRec() {
		return getImage("record_delete",TYPE_TOOLBAR);
	}

	public static Image getEditRec() {
		return getImage("record_edit",TYPE_TOOLBAR);
	}

	public static Image getUpdateRec() {
		return getImage("record_update",TYPE_TOOLBAR);
	}
}
