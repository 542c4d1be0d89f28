package com.sybase.mobilink.plugin;

import com.sybase.util.SybButton;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * <p>A dialog for the user to select the options for testing the synchronization
 *    scripts. This dialog allows the user to specify the upload or download
 *    order of the selected tables in testing the synchronization scripts.</p>
 */
class TestScriptOptDialog extends DefaultSCPageController
	implements ActionListener, ListSelectionListener, MLResourceConstants {
	private SybButton		_okBtn;
	private SybButton		_cancelBtn;
	private SybButton		_helpBtn;
	private SybButton		_selectBtn;
	private SybButton		_unselectBtn;
	private SybButton		_defaultBtn;
	private SQLAnyLabel		_selectLabel;
	private SQLAnyLabel		_unselectLabel;
	private JList			_selectList;
	private JList			_unselectList;
	private DefaultListModel	_selectListModel;
	private DefaultListModel	_unselectListModel;
	/**
	 * Ids parallel the list models: entry i of _unselectIds belongs to element i of
	 * _unselectListModel, and likewise for the selected side; every move must keep both in step.
	 */
	private Vector		_unselectIds = new Vector();
	private Vector		_selectIds = new Vector();
	/**
	 * These are the caller's Vectors, not copies; on OK they are cleared and refilled in place so
	 * the caller sees the new order.
	 */
	private Vector		_orderTblNames;
	private Vector		_orderTblIds;
	private ProviderSupport	_ps;
	private String[]		_defaultTblNames = null;
	private String[]		_defaultTblIds = null;

	/**
	 * Shows the dialog allowing the user to select the order
	 * of the tables used in testing the synchronization scripts.
	 *
	 * @param  parent  The parent dialog.
	 * @param  plugin  The plug-in managing this dialog.
	 * @param  defaultTblNames  A Vector of names of the tables
	 *			available for ordering.
	 * @param  defaultTblIds	A Vector of ids of the tables
	 *				available for ordering.
	 * @param  orderTblNames  A Vector of names of the ordered tables;
	 *			receives the new order when OK is chosen.
	 * @param  orderTblIds	A Vector of ids of the ordered tables;
	 *				receives the new order when OK is chosen.
	 * @return  The result of rendering the dialog. FALSE if there was
	 *				a problem showing the dialog.
	 */
	static boolean displayTestScriptDialog(JDialog parent, MLPlugin plugin,
			Vector defaultTblNames, Vector defaultTblIds,
			Vector orderTblNames, Vector orderTblIds) {
		// Stays false if anything throws while building or rendering the dialog, since the
		// exception is swallowed.
		boolean		status = false;
		try {
			ProviderSupport ps = ProviderSupport.get(plugin);
			SCDialogSupport ds = ps.getDialogSupport(parent);
			ds.setDialogController(new DefaultSCDialogController(
				ds, new SCPageController[] {
				new TestScriptOptDialog(ds, ps, defaultTblNames,
					defaultTblIds, orderTblNames, orderTblIds)
				}, 0));
			ds.setTitle(ps.getString("MSG_TEST_OPTIONS_TITLE"));
			ds.setModal(true);
			ds.setResizable(true);
			ds.setHelpButton(true);
			// The page supplies its own OK, Cancel, Help and Default buttons, so the standard ones
			// are turned off.
			ds.setStandardButtons(false);
			status = ds.render();
		}
		catch (Exception e) {
		}
		return status;
	}

	TestScriptOptDialog(SCDialogSupport ds, ProviderSupport ps,
		Vector defaultTblNames, Vector defaultTblIds,
		Vector orderTblNames, Vector orderTblIds) throws Exception {
		super(ds, new TestScriptOptDlgPageGO(ps));
		_ps = ps;
		_orderTblNames = orderTblNames;
		_orderTblIds = orderTblIds;
		TestScriptOptDlgPageGO p = (TestScriptOptDlgPageGO)super.getJPanel();
		_okBtn = p.okButton;
		_cancelBtn = p.cancelButton;
		_helpBtn = p.helpButton;
		_selectBtn = p.addButton;
		_unselectBtn = p.deleteButton;
		_defaultBtn = p.defaultButton;
		_unselectList = p.tablesList;
		_unselectListModel = new DefaultListModel();
		_unselectList.setModel(_unselectListModel);
		_selectList = p.orderList;
		_selectListModel = new DefaultListModel();
		_selectList.setModel(_selectListModel);
		_okBtn.addActionListener(this);
		_cancelBtn.addActionListener(this);
		_helpBtn.addActionListener(this);
		_selectBtn.addActionListener(this);
		_unselectBtn.addActionListener(this);
		_defaultBtn.addActionListener(this);
		_unselectList.addListSelectionListener(this);
		_selectList.addListSelectionListener(this);
		// The id Vector is assumed to be at least as long as the name Vector; a shorter one makes
		// copyInto throw.
		int tblCount = defaultTblNames.size();
		if (tblCount != 0) {
			_defaultTblNames = new String[tblCount];
			_defaultTblIds = new String[tblCount];
			defaultTblNames.copyInto(_defaultTblNames);
			defaultTblIds.copyInto(_defaultTblIds);
		}
		else {
			// With no tables the default arrays stay null, and later code treats null as "nothing
			// to offer".
			_ps.showInfo(_dialogSupport.getJDialog(),
				_ps.getString("MSG_SYNC_TABLE_NONE"));
		}
		if (_defaultTblNames != null) {
			for (int i = 0; i < _defaultTblNames.length; i++) {
				_unselectListModel.addElement(_defaultTblNames[i]);
				_unselectIds.addElement(_defaultTblIds[i]);
			}
		}
		// Names already in the order move from the available list to the order list; removeElement
		// drops only the first equal entry, so duplicate names leave one behind.
		Enumeration en = _orderTblNames.elements();
		while (en.hasMoreElements()) {
			Object o = en.nextElement();
			_selectListModel.addElement(o);
			_unselectListModel.removeElement(o);
		}
		// Ids are moved in a separate pass, so they stay aligned with the names only if the order
		// Vectors are parallel and hold the same tables.
		en = _orderTblIds.elements();
		while (en.hasMoreElements()) {
			Object o = en.nextElement();
			_selectIds.addElement(o);
			_unselectIds.removeElement(o);
		}
	}

	public void onHelp() {
		_ps.showHelpIndex("MLH_DLG_SCRIPT_TEST_OPT", _dialogSupport);
	}

	public void actionPerformed(ActionEvent ae) {
		Object o = ae.getSource();
		if (o.equals(_okBtn)) {
			// An empty order while tables exist needs confirmation; answering No leaves the dialog
			// open and the caller's Vectors untouched.
			if ( _selectIds.size() == 0 && _defaultTblNames != null )
			{
				int ret = _ps.showQuestion(_dialogSupport.getJDialog(), _ps.getString("Q_NO_ORDER") );
				if ( ret == _ps.YES_BUTTON_CLICKED )
				{
					_orderTblNames.clear();
					_orderTblIds.clear();
					Enumeration en = _selectListModel.elements();
					while (en.hasMoreElements()) {
						_orderTblNames.addElement(en.nextElement());
					}
					en = _selectIds.elements();
					while (en.hasMoreElements()) {
						_orderTblIds.addElement(en.nextElement());
					}
					_dialogSupport.closeDialog(true);
					_dialogSupport.releaseResources();
				}

			}
			else {
				_orderTblNames.clear();
				_orderTblIds.clear();
				Enumeration en = _selectListModel.elements();
				while (en.hasMoreElements()) {
					_orderTblNames.addElement(en.nextElement());
				}
				en = _selectIds.elements();
				while (en.hasMoreElements()) {
					_orderTblIds.addElement(en.nextElement());
				}
				_dialogSupport.closeDialog(true);
				_dialogSupport.releaseResources();
			}
		}
		else if (o.equals(_cancelBtn)) {
			_dialogSupport.closeDialog(true);
			_dialogSupport.releaseResources();
		}
		else if (o.equals(_helpBtn)) {
			onHelp();
		}
		else if (o.equals(_defaultBtn)) {
			// Default puts every table in the order list in its original sequence and empties the
			// available list.
			_unselectListModel.removeAllElements();
			_selectListModel.removeAllElements();
			_unselectIds.removeAllElements();
			_selectIds.removeAllElements();
			if (_defaultTblNames != null) {
				for (int i = 0; i < _defaultTblNames.length; i++) {
					_selectListModel.addElement(_defaultTblNames[i]);
					_selectIds.addElement(_defaultTblIds[i]);
				}
			}
		}
		else if (o.equals(_selectBtn)) {
			// getSelectedIndices is ascending, so removing ids from the highest index down keeps
			// the lower indices valid; for indices 1 and 3, removing 1 first would shift the id at
			// 3 to 2.
			if (_unselectList.getSelectedIndex() != -1) {
				Object[] objs = _unselectList.getSelectedValues();
				int[] idxs = _unselectList.getSelectedIndices();
				for (int i = 0; i < objs.length; i++) {
					String name = (String)objs[i];
					// Moved tables are appended to the end of the order list, in the order they
					// were selected.
					_selectListModel.addElement(name);
					_unselectListModel.removeElement(name);
				}

				for (int i = 0; i < idxs.length; i++) {
					// this works because the index of the
					// unselect IDs correspond to the index
					// of the unselect list elements
					Object id = _unselectIds.elementAt(idxs[i]);
					_selectIds.addElement(id);
				}
				// must start from the other side due to shifting
				for (int i = idxs.length - 1; i >= 0; i--) {
					_unselectIds.removeElementAt(idxs[i]);
				}
			}
		}
		else if (o.equals(_unselectBtn)) {
			// Same index scheme as the add path, in the other direction; returned tables go to the
			// end of the available list rather than back to their old place.
			if (_selectList.getSelectedIndex() != -1) {
				Object[] objs = _selectList.getSelectedValues();
				int[] idxs = _selectList.getSelectedIndices();
				for (int i = 0; i < objs.length; i++) {
					_unselectListModel.addElement(objs[i]);
					_selectListModel.removeElement(objs[i]);
				}

				for (int i = 0; i < idxs.length; i++) {
					// this works because the index of the
					// select IDs correspond to the index
					// of the select list elements
					Object id = _selectIds.elementAt(idxs[i]);
					_unselectIds.addElement(id);
				}
				// must start from the other side due to shifting
				for (int i = idxs.length - 1; i >= 0; i--) {
					_selectIds.removeElementAt(idxs[i]);
				}
			}
		}
	}

	public void valueChanged(ListSelectionEvent lse) {
	}

	/**
	 * Listeners are detached and references cleared; no handler may run after this, since every
	 * field is then null.
	 */
	public void releaseResources() {
		_okBtn.removeActionListener(this);
		_cancelBtn.removeActionListener(this);
		_helpBtn.removeActionListener(this);
		_selectBtn.removeActionListener(this);
		_unselectBtn.removeActionListener(this);
		_defaultBtn.removeActionListener(this);
		_unselectList.removeListSelectionListener(this);
		_selectList.removeListSelectionListener(this);
		_okBtn = null;
		_cancelBtn = null;
		_helpBtn = null;
		_selectBtn = null;
		_unselectBtn = null;
		_defaultBtn = null;
		_selectLabel = null;
		_unselectLabel = null;
		_selectList = null;
		_unselectList = null;
		_selectListModel = null;
		_unselectListModel = null;
		_unselectIds = null;
		_selectIds = null;
		_ps = null;
		_defaultTblNames = null;
		_defaultTblIds = null;
		_orderTblNames = null;
		_orderTblIds = null;
	}
}
