/*
 * Builds an area chart by reusing the line chart and changing its drawing style, with a localized
 * menu name and icon.
 */
package com.sybase.resultSetTable;

import com.sybase.util.Chart;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

class AreaChart extends LineChart
{

	public JComponent getChart()
	{
		// Reuses the component the line chart builds, then restyles it.
		Chart chart = (Chart)super.getChart();
		chart.setStyle(2);
		return chart;
	}

	public String getName()
	{
		return ResultSetTableResourcesBase.getBundle().get("CHART_NAME_AREA");
	}

	public Icon getIcon()
	{
		return new ImageIcon(ResultSetTableImages.getImage("chart_area", ResultSetTableImages.TYPE_MENU));
	}
}
