package com.sybase.resultSetTable;

import com.sybase.util.Chart;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * A chart that graphs selected data using a scatter plot representation. 
*/
class PointChart extends LineChart
{
   public JComponent getChart()
   {
      // Reuses the line chart and switches its style to 0 to draw it as points.
      Chart chart = (Chart) super.getChart();
      chart.setStyle(0);
      return chart;
   }

   public String getName()
   {
      return ResultSetTableResourcesBase.getBundle().get("CHART_NAME_SCATTER_PLOT");
   }

   public Icon getIcon()
   {
      // The TYPE_MENU argument is passed to the image loader as given.
      return new ImageIcon(ResultSetTableImages.getImage(ResultSetTableImages.SCATTER_PLOT_CHART, ResultSetTableImages.TYPE_MENU));
   }

}
