package com.sybase.resultSetTable;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * A chart kind offered by ChartDialog. Instances are static and shared by all dialogs. getName()
 * is used as a lookup key, so it must be unique among types.
 */
interface ChartType
{
    /**
     * Releases resources held by the chart type.
     */
    public void releaseResources();

    /**
     * Returns if the given ResultSetTable can be presented with the given chart type.
     *
     * @param rst the result set table to check.
     * @return <code>true</code> if the data can be represented.
     */
    public boolean canChart(ResultSetTable rst);

    /**
     * Returns the human-readable name of the chart type.
     *
     * @return the human-readable name of the chart type.
     */
    public String getName();

    /**
     * Returns the icon representing this chart type.
     *
     * @return the icon representing this chart type.
     */
    public Icon getIcon();

    /**
     * Returns the chart itself.
     *
     * @return the chart.
     */
    public JComponent getChart();

    /**
     * Returns the options panel for the chart.
     *
     * @return the options panel to configure the given chart.
     */
    public JComponent getOptionsPane();

    /**
     * Set the result set table the chart is based upon.
     *
     * @param rst the result set table.
     */
    public void setResultSetTable(ResultSetTable rst);
}
