/*
 * Simplified Chinese print dialog strings under the base bundle's keys, found by ResourceBundle
 * for the zh_CN locale.
 */
package com.sybase.util;

public class PrintDialogResources_zh_CN extends PrintDialogResourcesBase {
	/**
	 * Unlike the other tables, this text is written directly, so the source must be compiled with
	 * an encoding that holds these characters.
	 */
	static final Object[][] _contents = { { PRINT_DIALOG_TITLE, "打印" },
			{ SELECT_PRINTER, "选择打印机" }, { PRINTER_PROPERTIES, "打印机(&R)..." },
			{ NO_PRINTERS_HAVE_BEEN_INSTALLED, "尚未安装打印机" }, { COPIES, "副本" },
			{ NUMBER_OF_COPIES, "份数(&C):" }, { ORIENTATION, "方向" },
			{ PORTRAIT, "纵向(&P)" }, { LANDSCAPE, "横向(&L)" }, { PAGE_SETUP, "页(&G)..." },
			{ ZOOM, "缩放" }, { SCALE_TO_FIT_PAPER, "缩放为适合纸张大小(&S)" },
			{ SHEETS_WIDE, "表宽(&W)" }, { SHEETS_HIGH, "表高(&H)" }, { CANCEL_BUTTON, "取消" },
			{ OK_BUTTON, "确定" } };

	public Object[][] getContents() {
		return _contents;
	}
}
