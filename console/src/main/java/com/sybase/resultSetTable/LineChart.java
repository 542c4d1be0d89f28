package com.sybase.resultSetTable;

import com.sybase.util.Chart;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybComboBox;
import com.sybase.util.SybLabel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Line chart type for a table selection: the first column feeds the X axis and every other valid
 * column can be a Y series.
 */
class LineChart implements ChartType { // NO_UCD
	private ResultSetTableResourcesBase _bundle = null;

	private ResultSetTable _rst = null;
	private ArrayList<Object> _xSeries = null;
	private ArrayList<ArrayList<Object>> _ySeries = null;
	private HashMap<String, Integer> _itemMap = null;
	private String[] _columnNames = null;

	private Chart _chart;
	private JPanel _optionsPanel;

	private SybLabel[] _seriesLabels = null;
	private SybComboBox[] _seriesColumnBoxes = null;
	private SybCheckBox[] _seriesCheckBoxes = null;

	/**
	 * Series colours are picked by series position and wrap around after eight, so a ninth series
	 * reuses red.
	 */
	private static Color[] _colors = { Color.red, Color.blue, Color.green, Color.orange, Color.magenta, Color.yellow, Color.cyan, Color.pink };

	LineChart() {
		_bundle = ResultSetTableResourcesBase.getBundle();
	}

	@Override
	public void releaseResources() {
		_rst = null;
		_xSeries = null;
		_ySeries = null;
		_itemMap = null;
		_columnNames = null;

		if (_chart != null) {
			_chart.releaseResources();
			_chart = null;
		}

		_optionsPanel = null;
		_seriesLabels = null;
		_seriesColumnBoxes = null;
		_seriesCheckBoxes = null;
	}

	/**
	 * Set a reference to the ResultSetTable that this chart is visualizing
	 * 
	 * @param rst
	 *            An open scrollable table
	 */
	@Override
	public void setResultSetTable(ResultSetTable rst) {
		// The selected columns are read from rst rather than _rst, so this must run before
		// anything else uses _rst.
		ScrollableResultSet resultSet = rst.getScrollableResultSet();

		// Get valid columns in the currently selected range.
		int[] columns = getValidColumns(rst);
		// Counts how often each column label has appeared, so duplicate labels get distinct
		// display names.
		HashMap<String, Integer> columnLabelCount = new HashMap<String, Integer>();

		_rst = rst;

		// The final map should contain all valid and selected columns, no need to re-create it if
		// it exists.
		if (_itemMap == null) {
			_itemMap = new HashMap<String, Integer>();
		} else {
			_itemMap.clear();
		}
		// Sorting keeps the display names in column order, so index 0 is the lowest valid column
		// and becomes the default X axis.
		Arrays.sort(columns);

		_columnNames = new String[columns.length];
		for (int i = 0; i < _columnNames.length; ++i) {
			String label = resultSet.getColumnLabel(columns[i]);

			if (columnLabelCount.containsKey(label)) {
				// The second column labelled "A" becomes "A [2]" and the third "A [3]"; the first
				// keeps the plain label.
				int num = columnLabelCount.get(label) + 1;
				columnLabelCount.put(label, new Integer(num));
				_columnNames[i] = String.format("%1$s [%2$s]", label, num);
			} else {
				columnLabelCount.put(label, new Integer(1));
				_columnNames[i] = label;
			}
			// The display name is the key back to the result set column, which is why duplicate
			// labels must be made unique first.
			_itemMap.put(_columnNames[i], columns[i]);
		}
	}

	/**
	 * Get selected values in a column
	 * 
	 * @param columnIndex
	 *            Zero-based column index in result set
	 * @return The values of the selected rows in the column
	 */
	private ArrayList<Object> getSeriesForColumn(int columnIndex) {
		ArrayList<Object> result = new ArrayList<Object>();
		// Values follow the table's row selection order, so X and Y series of the same selection
		// line up point for point.
		int[] selectedRows = _rst.getSelectedRows();

		for (int i = 0; i < selectedRows.length; ++i) {
			result.add(_rst.getValueAt(selectedRows[i], columnIndex));
		}

		return result;
	}

	/**
	 * Determine whether line chart is valid for this set of selected cells. Requires at least 2
	 * rows and 2 columns, with at least 2 of the columns being numeric type
	 * 
	 * @param rst
	 *            A scrollable table
	 * @return true if the current selection can be charted
	 */
	@Override
	public boolean canChart(ResultSetTable rst) {
		int[] selectedColumns = rst.getSelectedColumns();
		int[] selectedRows = rst.getSelectedRows();

		// A line needs at least two points and an X column plus a Y column.
		if (selectedColumns.length < 2 || selectedRows.length < 2) {
			return false;
		}

		// Must have numeric columns that can be plotted: 1 for the X axis and at least 1 for the
		// Y axis.
		int[] columns = getValidColumns(rst);

		// Even with two or more columns selected, fewer than two numeric columns leaves nothing to
		// plot against X.
		if (columns.length < 2) {
			return false;
		}

		return true;
	}

	/**
	 * Get the valid columns for plotting as a line chart.
	 * 
	 * @param rst
	 *            The table to be charted.
	 * @return The columns that can be plotted in a line chart.
	 */
	private int[] getValidColumns(ResultSetTable rst) {
		// Only numeric SQL types are kept; all other columns are dropped from the chart.
		int[] selectedColumns = rst.getSelectedColumns();
		int[] selectedRows = rst.getSelectedRows();
		ArrayList<Integer> columnList = new ArrayList<Integer>();
		ScrollableResultSet resultSet = rst.getScrollableResultSet();

		// The selection is walked backwards, so columnList holds indices in reverse order;
		// setResultSetTable sorts them afterwards.
		for (int i = selectedColumns.length - 1; i >= 0; --i) {
			int type = resultSet.getColumnType(selectedColumns[i]);

			switch (type) {
			case java.sql.Types.BIT:
			case java.sql.Types.TINYINT:
			case java.sql.Types.SMALLINT:
			case java.sql.Types.INTEGER:
			case java.sql.Types.FLOAT:
			case java.sql.Types.REAL:
			case java.sql.Types.DOUBLE:
			case java.sql.Types.NUMERIC:
			case java.sql.Types.DECIMAL:
				// This block only walks the rows and changes nothing; the column is added whatever
				// the nullability or the values.
				if (resultSet.getColumnNullability(i) != java.sql.DatabaseMetaData.columnNoNulls) {
					// Walk the selection while values are present.
					for (int j = selectedRows.length - 1; j >= 0 && rst.getValueAt(j, i) != null; --j) {
					}
				}
				// The table column index selectedColumns[i] is stored, not the loop position.
				columnList.add(selectedColumns[i]);
				break;
			default:
				break;
			}
		}

		// The copy keeps list order, so the array stays reversed until the caller sorts it.
		int[] result = new int[columnList.size()];
		for (int i = columnList.size() - 1; i >= 0; --i) {
			result[i] = columnList.get(i);
		}

		return result;
	}

	/**
	 * Chart name
	 */
	@Override
	public String getName() {
		return _bundle.get("CHART_NAME_LINE");
	}

	/**
	 * Get button icon
	 */
	@Override
	public Icon getIcon() {
		// Builds a new icon on every call.
		return new ImageIcon(ResultSetTableImages.getImage("chart_line", ResultSetTableImages.TYPE_MENU));
	}

	/**
	 * Get the chart component itself
	 */
	@Override
	public JComponent getChart() {
		// Created lazily once and reused, so later options and refreshes all draw on the same
		// component.
		if (_chart == null) {
			_chart = new Chart();
			_chart.setBackground(Color.white);
			_chart.setGridColor(Color.black);
			_chart.setXTrackLineShown(false);
			_chart.setGridLinesDrawn(false);
			_chart.setLabelColor(Color.black);
			_chart.setToolTipsShown(false);
			_chart.setShowSlider(false);
			_chart.setAutoScaleXAxis(true);
			_chart.setStyle(1);

			_chart.setBorder(BorderFactory.createLineBorder(Color.gray));
		}

		return _chart;
	}

	/**
	 * Get a panel containing options for display, e.g. which columns are the series for the chart.
	 */
	@Override
	public JComponent getOptionsPane() {
		if (_optionsPanel != null) {
			return _optionsPanel;
		}

		// The listeners and refreshChart below write to _chart, so it must exist before the panel
		// is built.
		if (_chart == null) {
			getChart();
		}

		// Built once per object; after releaseResources clears it, the next call rebuilds it from
		// the current _columnNames.
		_optionsPanel = new JPanel(new GridBagLayout());

		SybLabel xLabel = new SybLabel(_bundle.get("X_AXIS_LABEL"));
		_optionsPanel.add(xLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		// _columnNames must already be set by setResultSetTable and hold at least one name, or
		// index 0 below fails.
		SybComboBox comboBox = new SybComboBox(_columnNames);
		xLabel.setLabelFor(comboBox);
		comboBox.setSelectedIndex(0);
		_chart.setXAxisText(comboBox.getSelectedItem().toString());
		// The initial X series reads the selected name's column through _itemMap.
		_xSeries = getSeriesForColumn(_itemMap.get(comboBox.getSelectedItem()));

		comboBox.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					SybComboBox cb = (SybComboBox) e.getSource();
					// Maps the shown name back to its result set column; unboxing throws if the
					// name is missing from _itemMap.
					int index = _itemMap.get(cb.getSelectedItem());

					if (index >= 0) {
						_chart.setXAxisText(cb.getSelectedItem().toString());
						_xSeries = getSeriesForColumn(index);
						refreshChart();
					}
				}
			}
		});

		_optionsPanel.add(comboBox, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		// One Y row for each column after the first, so N names give N-1 series rows.
		_seriesLabels = new SybLabel[_columnNames.length - 1];
		_seriesColumnBoxes = new SybComboBox[_columnNames.length - 1];
		_seriesCheckBoxes = new SybCheckBox[_columnNames.length - 1];
		_ySeries = new ArrayList<ArrayList<Object>>();

		JPanel seriesPane = new JPanel(new GridBagLayout());
		seriesPane.setBorder(BorderFactory.createTitledBorder(_bundle.get("SERIES_PANEL_TITLE")));

		for (int i = 1; i <= _columnNames.length - 1; ++i) {
			_ySeries.add(getSeriesForColumn(i));

			SybCheckBox checkBox = new SybCheckBox();
			_seriesCheckBoxes[i - 1] = checkBox;
			checkBox.setSelected(true);
			// A cleared checkbox disables its combo box, and refreshChart skips disabled boxes, so
			// the series disappears.
			checkBox.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					SybCheckBox cb = (SybCheckBox) e.getSource();
					int index = -1;

					// Finds which series row fired by object identity, since one listener class
					// serves every row.
					for (int i = 0; i < _seriesCheckBoxes.length; ++i) {
						if (_seriesCheckBoxes[i] == cb) {
							index = i;
							break;
						}
					}

					if (index != -1) {
						boolean checked = cb.isSelected();

						_seriesLabels[index].setEnabled(checked);
						_seriesColumnBoxes[index].setEnabled(checked);
						refreshChart();
					}
				}
			});
			seriesPane.add(checkBox, new GridBagConstraints(0, i, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));

			SybLabel yLabel = new SybLabel("" + i + ": ");
			// Colour is set on the label and later copied to the chart series, so the label
			// doubles as the series legend.
			yLabel.setForeground(_colors[(i - 1) % _colors.length]);
			_seriesLabels[i - 1] = yLabel;
			seriesPane.add(yLabel, new GridBagConstraints(1, i, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));

			comboBox = new SybComboBox(_columnNames);
			_seriesColumnBoxes[i - 1] = comboBox;
			yLabel.setLabelFor(comboBox);
			// Row i starts on column name i, so every column after the first is plotted at the
			// start.
			comboBox.setSelectedIndex(i);
			comboBox.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						SybComboBox cb = (SybComboBox) e.getSource();
						int index = _itemMap.get(cb.getSelectedItem());

						if (index >= 0) {
							refreshChart();
						}
					}
				}
			});
			seriesPane.add(comboBox, new GridBagConstraints(2, i, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		}
		_optionsPanel.add(seriesPane, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));

		SybCheckBox gridLines = new SybCheckBox(_bundle.get("CHKBX_GRID_LINES"));
		gridLines.setSelected(_chart.areGridLinesDrawn());
		gridLines.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				SybCheckBox cb = (SybCheckBox) e.getSource();

				_chart.setGridLinesDrawn(cb.isSelected());
			}
		});
		// Placed below the series pane and spanning three grid columns.
		_optionsPanel.add(gridLines, new GridBagConstraints(0, _columnNames.length, 3, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));

		refreshChart();
		return _optionsPanel;
	}

	/**
	 * Update X/Y series values based on currently selected columns etc., and redraw chart.
	 */
	private void refreshChart() {
		// Must match the array length built in getOptionsPane, so it relies on _columnNames being
		// unchanged since then.
		final int numSeries = _columnNames.length - 1;
		ArrayList<String> namesList = new ArrayList<String>();
		// Rebuilt from the combo boxes on every refresh; the lists built in getOptionsPane are
		// replaced here.
		_ySeries = new ArrayList<ArrayList<Object>>();

		for (int i = 0; i < numSeries; ++i) {
			if (_seriesColumnBoxes[i].isEnabled()) {
				String name = _seriesColumnBoxes[i].getSelectedItem().toString();

				namesList.add(name);
				// Re-reads the selected rows, so a refresh also picks up a changed row selection.
				_ySeries.add(getSeriesForColumn(_itemMap.get(name)));
			}
		}

		if (namesList.size() > 0) {
			_chart.setSeriesNames(namesList.toArray(new String[0]));
			_chart.setSeriesData(_xSeries, _ySeries);

			// A single series names the Y axis; with several, the axis is left blank and the
			// series names identify them.
			if (namesList.size() == 1) {
				_chart.setYAxisText(namesList.get(0));
			} else {
				_chart.setYAxisText("");
			}

			int seriesCounter = 0;
			// Only enabled rows are counted, so chart series indices stay dense and match the
			// order of namesList.
			for (int i = 0; i < numSeries; ++i) {
				if (_seriesColumnBoxes[i].isEnabled()) {
					_chart.setSeriesColor(seriesCounter++, _seriesLabels[i].getForeground());
				}
			}
		} else {
			_chart.setYAxisText("");
			_chart.clear();
		}

		// Applied again after the data is replaced.
		_chart.setShowSlider(false);
	}
}
