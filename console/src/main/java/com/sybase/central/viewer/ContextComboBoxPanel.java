package com.sybase.central.viewer;

import com.sybase.util.SybComboBox;
import com.sybase.util.SybLabel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * The context bar: a drop-down of the folders from the tree root down to the selected one;
 * choosing one selects it in the tree.
 */
class ContextComboBoxPanel extends JPanel implements ActionListener {

	private ViewerManager _viewerManager;
	private SybLabel _label;
	private SybComboBox<Object> _comboBox;

	ContextComboBoxPanel(ScjSession session, ViewerManager viewerManager) {
		super(new BorderLayout(5, 0));
		_viewerManager = viewerManager;
		setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
		_label = new SybLabel(ScjSession.getString("STR_CONTEXT_COMBO"));
		_comboBox = new SybComboBox<Object>();
		_comboBox.setRenderer(new SCDropDownTreeItemRenderer());
		_label.setLabelFor(_comboBox);
		add(_label, BorderLayout.WEST);
		add(_comboBox, BorderLayout.CENTER);
		_comboBox.addActionListener(this);
	}

	/**
	 * Lists the path to the selected tree item, the item itself selected.
	 */
	void updateDropDown(TreeItem treeItem) {
		// Detached while the list is rebuilt, so removeAllItems, addItem and setSelectedIndex do
		// not reach actionPerformed and select in the tree.
		_comboBox.removeActionListener(this);
		_comboBox.removeAllItems();
		if (treeItem != null) {
			TreeItem[] path = treeItem.getPath();
			for (int i = 0; i < path.length; i++) {
				_comboBox.addItem(path[i]);
			}
			// The last path entry is the item itself: for the path root, A, B it selects index 2
			// (B).
			_comboBox.setSelectedIndex(path.length - 1);
		}
		_comboBox.addActionListener(this);
	}

	/**
	 * Selects the folder above the selected one.
	 */
	void selectPreviousTreeItem() {
		int index = _comboBox.getSelectedIndex();
		if (index > 0) {
			// The listener stays attached here, so the change reaches actionPerformed and selects
			// that folder in the tree.
			_comboBox.setSelectedIndex(index - 1);
		}
	}

	public void actionPerformed(ActionEvent event) {
		Object item = _comboBox.getSelectedItem();
		// Skips selecting the item the tree already has selected.
		if (item instanceof TreeItem && item != _viewerManager.getSelectedTreeItem()) {
			_viewerManager.selectTreeItem(((TreeItem) item).getContainer());
		}
	}

	void releaseResources() {
		_comboBox.removeActionListener(this);
		_comboBox.removeAllItems();
		_viewerManager = null;
	}
}
