package com.sybase.dbdiagram;

import com.sybase.asa.common.ASAComponentsImageLoader;
import com.sybase.dbdiagram.printing.PrintingComponent;
import com.sybase.dbdiagram.printing.PrintingLabel;
import com.sybase.dbdiagram.printing.PrintingPanel;
import com.sybase.util.SybLimitedWidthLabel;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybPathnameLabel;
import com.sybase.util.UIUtils;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.print.Printable;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

public class DBDiagramPanel extends JPanel implements Printable {

	static DBDiagramResourcesBase bundle = null;
	private static String _unknownValueStr = null;
	private static ToolTipCellRenderer _toolTipCellRenderer = null;

	// copy servers table model
	private StatisticsTableModel _copyServersTableModel = null;

	// topology diagram
	private TopologyPanel _topologyDiagramPanel;

    // mirror node
	private TopologyNode _mirrorNode;
	private GridBagConstraints _mirrorNodeGBC;

	// collapsible panels panel
	private JPanel _collapsiblePanelsPanel;

	// mirroring panel
	private DBDiagramCollapsiblePanel _mirroringPanel = null;

	private SybMultiLineLabel _copyNodeMLL = null;
	private SybMultiLineLabel _mirroringLabel = null;
	private SybLimitedWidthLabel _primaryNameLabel = null;
	private JLabel _psfLabel = null;
	private SybPathnameLabel _primaryStateFileLabel = null;
	private SybLimitedWidthLabel _arbiterNameLabel = null;
	private ClickablePanel _arbiterStatusClickPanel = null;
	private JLabel _arbiterStatusLabel = null;
	private SybLimitedWidthLabel _mirrorNameLabel = null;
	private ClickablePanel _mirrorStatusClickPanel = null;
	private JLabel _mirrorStatusLabel = null;
	private JLabel _mirroringStateLabel = null;
	private JLabel _mirroringModeLabel = null;

	private JLabel _pstLabel = null;
	private JLabel _psLabel = null;
	private JLabel _astLabel = null;
	private JLabel _anLabel = null;
	private JLabel _asLabel = null;
	private JLabel _mstLabel = null;
	private JLabel _mnLabel = null;
	private JLabel _mmLabel = null;
	private JLabel _mstatLabel = null;
	private JLabel _mssLabel = null;
	private JLabel _msLabel = null;
	private JLabel _mseqLabel = null;

	private JLabel _mirroringSeqLabel = null;
	private JLabel _mcdLabel = null;

	// ml server panel
	private DBDiagramCollapsiblePanel _mlServerPanel = null;
	private JLabel _mobilinkLabel = null;
	private JScrollPane _mobilinkScrollPane = null;
	private JTable _mobilinkTable = null;
	private JLabel _lastUploadDesc = null;
	private JLabel _lastUploadLabel = null;
	private JLabel _lastDownloadDesc = null;
	private JLabel _lastDownloadLabel = null;

	// QAnywhere panel
	private JLabel _qanywhereLabel = null;
	private JScrollPane _qanywhereScrollPane = null;
	private JTable _qanywhereTable = null;
	private JLabel _lastActivityDesc = null;
	private JLabel _lastActivityLabel = null;
	private JScrollPane _notifierScrollPane = null;
	private JTable _notifierTable = null;
	private JLabel _notifierCountDesc = null;
	private JLabel _notifierCountLabel = null;

	private JTable _copyServersTable = null;
	private JScrollPane _copyServersTableScrollPane = null;

	// Insets that leave a gap above a component.
	private static final Insets TOP_GAP_INSETS = new Insets(10, 0, 0, 0);

	private static final Insets INDENTED_DESCRIPTION_LABEL_INSETS = new Insets(
			0, 20, 0, 10);

	private static final PrintingLabelMetadata NORMAL_PRINTING_METADATA = new PrintingLabelMetadata(
			0, false, 4);

	private int _databaseVersion;

	private ActionListener _topologyActionListener;

	private ActionListener _collapsiblePanelActionListener;

	private FocusListener _collapsiblePanelFocusListener;

	/**
	 * Builds the print layout for the MobiLink server section. Components are stacked top to
	 * bottom by advancing y. Each table section prints either its table, when the on-screen table
	 * is visible, or a description with a value column to its right. The value columns are placed
	 * in a second pass, once the widest description is known.
	 */
	private PrintingPanel createMLServerPrintPanel(Graphics printGraphics,
			int printPanelWidth) {

		PrintingPanel printPanel = new PrintingPanel();
		PrintingComponent titleComponent = _mlServerPanel
				.createTitlePrintingComponent(printGraphics);
		printPanel.add(titleComponent);

		// Heading labels start at x. Tables and descriptions sit 20 further in, and widths are
		// split from what remains after that indent.
		int x = 32;
		int y = titleComponent.getHeight();
		y += 3;

		// tables and description labels are indented below their headings
		int indentedX = x + 20;
		// compute the remaining width after we've indented X
		int remainingPrintPanelWidth = printPanelWidth - indentedX;

		// Working copy of the shared metadata. Its maxWidth is changed for each description label,
		// so the shared constant must never be changed directly.
		PrintingLabelMetadata pm = NORMAL_PRINTING_METADATA.createCopy();

		// This tracks the widest description label printed in the left column. Later it sets where
		// the value column starts, so only descriptions whose values are printed to their right
		// may widen it.
		int leftColumnWidth = 0;

		PrintingComponent pl = createPrintingLabel(_mobilinkLabel.getText());
		pl.setLocation(x, y);
		printPanel.add(pl);
		y += pl.getHeight();

		PrintingComponent lastUploadPrintingPanel = null;
		// The table is printed only when it exists and its scroll pane is visible on screen.
		// Otherwise the last upload and download descriptions are printed instead.
		if (_mobilinkTable != null && _mobilinkScrollPane.isVisible()) {
			y += 5;
			PrintingLabelMetadata[] tempMDs = new PrintingLabelMetadata[3];

			// Set up a metadata object for the table header which tells us it
			// needs truncation.
			tempMDs[0] = NORMAL_PRINTING_METADATA.createCopy();
			// Only the first column truncates its header to fit. Each other column is capped at a
			// fraction of the indented width, a third here for three columns.
			tempMDs[0].truncateToFit = true;
			// set up the metadata for the remaining columns
			tempMDs[1] = NORMAL_PRINTING_METADATA.createCopy();
			tempMDs[1].maxWidth = remainingPrintPanelWidth / 3;
			// tempMDs[2] is the same object as tempMDs[1], not a copy, so the second and third
			// columns share one metadata instance and any later change to one applies to both.
			tempMDs[2] = tempMDs[1];

			pl = createPrintingTable(_mobilinkTable, tempMDs, remainingPrintPanelWidth);
			pl.setLocation(indentedX, y);

			printPanel.add(pl);

			y += pl.getHeight();
		} else if (_lastUploadDesc.isVisible()) {
			String[] labelTexts = new String[] { _lastUploadDesc.getText(),
					_lastDownloadDesc.getText() };
			pm.maxWidth = remainingPrintPanelWidth / 2;
			lastUploadPrintingPanel = createPrintingLabelsColumn(labelTexts,
					null, pm);
			lastUploadPrintingPanel.setLocation(indentedX, y);
			printPanel.add(lastUploadPrintingPanel);
			leftColumnWidth = lastUploadPrintingPanel.getWidth();
			y += lastUploadPrintingPanel.getHeight();
		}

		y += 10;
		// Stays null unless the last activity description is printed, and that happens only when
		// the QAnywhere table is not.
		PrintingLabel lastActivityPrintingLabel = null;
		// The QAnywhere heading and table are printed only for database versions below 16. From 16
		// on, only the last activity description can appear.
		if (_databaseVersion < 16) {
			pl = createPrintingLabel(_qanywhereLabel.getText());
			pl.setLocation(x, y);
			printPanel.add(pl);
			y += pl.getHeight();

			// print the QA table data (if the table is visible)
			if (_qanywhereTable != null && _qanywhereScrollPane.isVisible()) {
				y += 5;
				PrintingLabelMetadata[] tempMDs = new PrintingLabelMetadata[2];

				// Set up a metadata object for the table header which tells us it
				// needs
				// truncation.
				tempMDs[0] = NORMAL_PRINTING_METADATA.createCopy();
				tempMDs[0].truncateToFit = true;
				// set up the metadata for the second column
				tempMDs[1] = NORMAL_PRINTING_METADATA.createCopy();
				tempMDs[1].maxWidth = remainingPrintPanelWidth / 2;

				pl = createPrintingTable(_qanywhereTable, tempMDs, remainingPrintPanelWidth);
				pl.setLocation(indentedX, y);

				printPanel.add(pl);

				y += pl.getHeight();
			}
		}

		// Print the last activity description when the QAnywhere table isn't printed
		if ((_databaseVersion >= 16 || _qanywhereTable == null || !_qanywhereScrollPane
				.isVisible()) && _lastActivityDesc.isVisible()) {
			// A third of the width is not used here because the description is a single label,
			// truncated to half the indented width.
			pm.maxWidth = remainingPrintPanelWidth / 2;
			lastActivityPrintingLabel = createPrintingLabel(_lastActivityDesc
					.getText());
			pm.truncateLabel(lastActivityPrintingLabel);
			lastActivityPrintingLabel.setLocation(indentedX, y);
			printPanel.add(lastActivityPrintingLabel);
			leftColumnWidth = Math.max(leftColumnWidth,
					lastActivityPrintingLabel.getWidth());
			y += lastActivityPrintingLabel.getHeight();
		}

		y += 10;
		PrintingLabel notifierCountLabel = null;

		PrintingComponent notifierLabel = createPrintingLabel(bundle.getString("NOTIFIERS"));
		notifierLabel.setLocation(x, y);
		printPanel.add(notifierLabel);
		y += notifierLabel.getHeight();

		// The notifier heading is always printed. Below it goes either the table or the count
		// description, never both.
		if (_notifierTable != null && _notifierScrollPane.isVisible()) {
			y += 5;
			PrintingLabelMetadata[] tempMDs = new PrintingLabelMetadata[2];

			// Set up a metadata object for the table header which tells us it
			// needs
			// truncation.
			tempMDs[0] = NORMAL_PRINTING_METADATA.createCopy();
			tempMDs[0].truncateToFit = true;
			// set up the metadata for the second column
			tempMDs[1] = NORMAL_PRINTING_METADATA.createCopy();
			tempMDs[1].maxWidth = remainingPrintPanelWidth / 3;

			pl = createPrintingTable(_notifierTable, tempMDs, remainingPrintPanelWidth);
			pl.setLocation(indentedX, y);
			printPanel.add(pl);
			y += pl.getHeight();
		} else if (_notifierCountDesc.isVisible()) {
			pm.maxWidth = remainingPrintPanelWidth / 2;
			notifierCountLabel = createPrintingLabel(_notifierCountDesc
					.getText());
			pm.truncateLabel(notifierCountLabel);
			notifierCountLabel.setLocation(indentedX, y);
			printPanel.add(notifierCountLabel);
			leftColumnWidth = Math.max(leftColumnWidth,
					notifierCountLabel.getWidth());
		}

		/*
		 * Move to the right of the widest left column label so that the
		 * values stay aligned horizontally.
		 */
		x = indentedX + leftColumnWidth;
		x += 10;

		// Only print this set if we didn't print it above - i.e. the data table
		// isn't visible.
		if (lastUploadPrintingPanel != null) {
			String[] texts = new String[] { _lastUploadLabel.getText(),
					_lastDownloadLabel.getText() };
			// pm is replaced with a fresh copy here because the earlier branches changed its
			// maxWidth. The two blocks below keep using this copy and reset maxWidth each time.
			pm = NORMAL_PRINTING_METADATA.createCopy();
			pm.maxWidth = remainingPrintPanelWidth - x;
			PrintingComponent pc = createPrintingLabelsColumn(texts, null, pm);
			pc.setLocation(x, lastUploadPrintingPanel.getY());
			printPanel.add(pc);
		}

		// Only print this set if we didn't print it above - i.e. the data table
		// isn't visible.
		if (lastActivityPrintingLabel != null) {
			pm.maxWidth = remainingPrintPanelWidth - x;
			PrintingLabel valueLabel = createPrintingLabel(_lastActivityLabel.getText());
			pm.truncateLabel(valueLabel);
			valueLabel.setLocation(x, lastActivityPrintingLabel.getY());
			printPanel.add(valueLabel);
		}

		// The notifier count branch above does not advance y. The value is placed using the
		// description label's own Y instead.
		if (notifierCountLabel != null) {
			pm.maxWidth = remainingPrintPanelWidth - x;
			PrintingLabel valueLabel = createPrintingLabel(_notifierCountLabel.getText());
			pm.truncateLabel(valueLabel);
			valueLabel.setLocation(x, notifierCountLabel.getY());
			printPanel.add(valueLabel);
		}

		return printPanel;
	}

	/**
	 * Creates the mirror node disabled, wires it to the topology listener and places it in the
	 * topology diagram.
	 */
	private void createMirrorNode(String description) {
		_mirrorNode = new TopologyNode(bundle.getString("MIRROR_NODE"),
				Integer.MAX_VALUE, description, 100,
				ASAComponentsImageLoader.getImageIcon("database", 1002),
				4, true, true, bundle
						.getString("DB_MIRRORING_FEATURE"));
		_mirrorNode.setEnabled(false);
		_mirrorNode.addActionListener(_topologyActionListener);

		// Insert the mirror node in row 2
		_mirrorNodeGBC = new GridBagConstraints(0, 2, 1, 1, 0, 0,
				GridBagConstraints.PAGE_START, GridBagConstraints.NONE,
				DBDiagramUtils.ZERO_INSETS, 0, 0);
		_topologyDiagramPanel.add(_mirrorNode, _mirrorNodeGBC);
	}

	/**
	 * Builds the mirroring group as a two-column grid. Headings and notices span both columns,
	 * each detail row has a description at column 0 and its value at column 1, and row is advanced
	 * after each full grid row.
	 */
	private void createMirroringPanel() {
		JPanel mirroringExplorerBarGroup = UIUtils.createExplorerBarGroup();
		GridBagLayout gbl = new GridBagLayout();
		mirroringExplorerBarGroup.setLayout(gbl);
		int row = 0;

		_copyNodeMLL = new SybMultiLineLabel(
				bundle.getString("MIRROR_READ_ONLY_NOTICE"), 80);
		GridBagConstraints gbc = new GridBagConstraints(0, row, 2, 1, 0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				TOP_GAP_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_copyNodeMLL, gbc);
		++row;

		_mirroringLabel = new SybMultiLineLabel("");
		gbc = new GridBagConstraints(0, row, 2, 1, 1, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
				DBDiagramUtils.ZERO_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_mirroringLabel, gbc);
		++row;

		_pstLabel = new JLabel(bundle.getString("PRIMARY_SERVER"));
		gbc = new GridBagConstraints(0, row, 2, 1, 0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				TOP_GAP_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_pstLabel, gbc);
		++row;

		_psLabel = new JLabel(bundle.getString("NAME"));
		gbc = new GridBagConstraints(0, row, 1, 1, 0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				INDENTED_DESCRIPTION_LABEL_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_psLabel, gbc);
		// Value labels start with _unknownValueStr, so that static must be assigned before this
		// runs.
		_primaryNameLabel = new SybLimitedWidthLabel(_unknownValueStr);
		gbc = new GridBagConstraints(1, row, 1, 1, 1, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
				DBDiagramUtils.ZERO_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_primaryNameLabel, gbc);
		++row;

		_psfLabel = new JLabel(bundle.getString("STATE_FILE"));
		gbc = new GridBagConstraints(0, row, 1, 1, 0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				INDENTED_DESCRIPTION_LABEL_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_psfLabel, gbc);
		_primaryStateFileLabel = new SybPathnameLabel(_unknownValueStr,
				0);
		gbc = new GridBagConstraints(1, row, 1, 1, 1, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
				DBDiagramUtils.ZERO_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_primaryStateFileLabel, gbc);
		++row;

		_astLabel = new JLabel(bundle.getString("ARBITER_SERVER"));
		gbc = new GridBagConstraints(0, row, 2, 1, 0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				TOP_GAP_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_astLabel, gbc);
		++row;

		_anLabel = new JLabel(bundle.getString("NAME"));
		gbc = new GridBagConstraints(0, row, 1, 1, 0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				INDENTED_DESCRIPTION_LABEL_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_anLabel, gbc);
		_arbiterNameLabel = new SybLimitedWidthLabel(_unknownValueStr);
		gbc = new GridBagConstraints(1, row, 1, 1, 1, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
				DBDiagramUtils.ZERO_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_arbiterNameLabel, gbc);
		++row;

		_asLabel = new JLabel(bundle.getString("STATUS"));
		gbc = new GridBagConstraints(0, row, 1, 1, 0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				INDENTED_DESCRIPTION_LABEL_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_asLabel, gbc);
		// A 1x1 GridLayout makes the status label fill the clickable panel. The panel is disabled
		// until something enables it.
		_arbiterStatusClickPanel = new ClickablePanel(new GridLayout(1, 1));
		_arbiterStatusClickPanel.setEnabled(false);
		_arbiterStatusLabel = DBDiagramUtils
				.createJLabelForWarning(_unknownValueStr);
		_arbiterStatusClickPanel.add(_arbiterStatusLabel);
		gbc = new GridBagConstraints(1, row, 1, 1, 1, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				DBDiagramUtils.ZERO_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_arbiterStatusClickPanel, gbc);
		++row;

		_mstLabel = new JLabel(bundle.getString("MIRROR_SERVER"));
		gbc = new GridBagConstraints(0, row, 2, 1, 0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				TOP_GAP_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_mstLabel, gbc);
		++row;

		_mnLabel = new JLabel(bundle.getString("NAME"));
		gbc = new GridBagConstraints(0, row, 1, 1, 0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				INDENTED_DESCRIPTION_LABEL_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_mnLabel, gbc);
		_mirrorNameLabel = new SybLimitedWidthLabel(_unknownValueStr);
		gbc = new GridBagConstraints(1, row, 1, 1, 1, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
				DBDiagramUtils.ZERO_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_mirrorNameLabel, gbc);
		++row;

		_mstatLabel = new JLabel(bundle.getString("STATUS"));
		gbc = new GridBagConstraints(0, row, 1, 1, 0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				INDENTED_DESCRIPTION_LABEL_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_mstatLabel, gbc);
		_mirrorStatusClickPanel = new ClickablePanel(new GridLayout(1, 1));
		_mirrorStatusClickPanel.setEnabled(false);
		_mirrorStatusLabel = DBDiagramUtils
				.createJLabelForWarning(_unknownValueStr);
		_mirrorStatusClickPanel.add(_mirrorStatusLabel);
		gbc = new GridBagConstraints(1, row, 1, 1, 1, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				DBDiagramUtils.ZERO_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_mirrorStatusClickPanel, gbc);
		++row;

		_mssLabel = new JLabel(bundle.getString("MIRRORING_SYSTEM"));
		gbc = new GridBagConstraints(0, row, 2, 1, 0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				TOP_GAP_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_mssLabel, gbc);
		++row;

		_msLabel = new JLabel(bundle.getString("STATE"));
		gbc = new GridBagConstraints(0, row, 1, 1, 0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				INDENTED_DESCRIPTION_LABEL_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_msLabel, gbc);
		_mirroringStateLabel = new JLabel(_unknownValueStr);
		gbc = new GridBagConstraints(1, row, 1, 1, 1, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
				DBDiagramUtils.ZERO_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_mirroringStateLabel, gbc);
		++row;

		_mmLabel = new JLabel(bundle.getString("MODE"));
		gbc = new GridBagConstraints(0, row, 1, 1, 0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				INDENTED_DESCRIPTION_LABEL_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_mmLabel, gbc);
		_mirroringModeLabel = new JLabel(_unknownValueStr);
		gbc = new GridBagConstraints(1, row, 1, 1, 1, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
				DBDiagramUtils.ZERO_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_mirroringModeLabel, gbc);
		++row;

		_mseqLabel = new JLabel(bundle.getString("SEQUENCE"));
		gbc = new GridBagConstraints(0, row, 1, 1, 0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				INDENTED_DESCRIPTION_LABEL_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_mseqLabel, gbc);
		_mirroringSeqLabel = new JLabel(_unknownValueStr);
		gbc = new GridBagConstraints(1, row, 1, 1, 1, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
				DBDiagramUtils.ZERO_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_mirroringSeqLabel, gbc);
		++row;

		_mcdLabel = new JLabel(bundle.getString("MIRROR_COPY_SERVERS"));
		gbc = new GridBagConstraints(0, row, 2, 1, 0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				TOP_GAP_INSETS, 0, 0);
		// row is not advanced between this heading and the table model setup. It is advanced once,
		// just before the table is added below the heading.
		mirroringExplorerBarGroup.add(_mcdLabel, gbc);

		final String[] tableColumnHeaders = new String[]{
						bundle.getString("SERVER_NAME_COLUMN"),
						bundle.getString("STATE_COLUMN"),
						bundle.getString("NUM_CONNS_COLUMN") };
		// The column count comes from the header array so the model and its headers cannot
		// disagree.
		_copyServersTableModel = new StatisticsTableModel(
				tableColumnHeaders.length,
				tableColumnHeaders, 5);
		_copyServersTable = new JTable(_copyServersTableModel);
		TableColumnModel cm = _copyServersTable.getColumnModel();
		_copyServersTable.setTableHeader(new ToolTipTableHeader(cm));
		_copyServersTable.setAutoCreateRowSorter(true);
		_copyServersTable.setColumnSelectionAllowed(false);
		_copyServersTable.setDefaultRenderer(Object.class,
				_toolTipCellRenderer);
		_copyServersTable.setFocusable(false);
		// The table is display only: no focus, no row or column selection and no header
		// reordering. Sorting by clicking a header is still allowed.
		resizeTable(_copyServersTable, 0);

		_copyServersTable.setRowSelectionAllowed(false);
		_copyServersTable.getTableHeader().setReorderingAllowed(false);
		++row;

		// The table spans three grid columns, wider than the two used above, and is indented 20 to
		// line up with the description labels.
		gbc = new GridBagConstraints(0, row, 3, 1, 1, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
				new Insets(5, 20, 0, 0), 0, 0);
		_copyServersTableScrollPane = new JScrollPane(_copyServersTable);
		mirroringExplorerBarGroup.add(_copyServersTableScrollPane, gbc);

		// And finally we add the whole mirroring panel (with all the above in it)
		// to the collapsible panels panel.
		_mirroringPanel = new DBDiagramCollapsiblePanel(bundle
				.getString("DATABASE_MIRROR_TITLE"), ASAComponentsImageLoader
				.getImageIcon("mirroring_server", 1002),
				mirroringExplorerBarGroup);
		// The mirroring section starts collapsed. It is added at grid position 4 of the
		// collapsible panels panel.
		_mirroringPanel.setCollapsed(true);
		_mirroringPanel.addActionListener(_collapsiblePanelActionListener);
		_mirroringPanel.addFocusListener(_collapsiblePanelFocusListener);
		_mirroringPanel.setOpaque(false);
		_collapsiblePanelsPanel.add(_mirroringPanel,
				createCollapsiblePanelGBC(4));
	}

}
