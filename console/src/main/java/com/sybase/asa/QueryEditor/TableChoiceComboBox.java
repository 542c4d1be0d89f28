package com.sybase.asa.QueryEditor;

import com.sybase.util.FontHelper;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class TableChoiceComboBox
    extends JComboBox<Object>
    implements ActionListener {
    
    TableChoiceComboBox(QueryEditor qe) {
        super();
		FontHelper.setListCellRendererForComponent(this);
        this.addActionListener(this);
        parentForm = qe;
    }  
	
    /**
     * The flag swallows any event raised by selectedItemChanged after a join edit, so no second
     * query change is fired.
     */
    @Override
	public void actionPerformed(ActionEvent actionEvent) {
        if (_ignoreTableChange) {
            _ignoreTableChange = false;
        } else {
            Object selectedItem = getSelectedItem();            
            if (selectedItem instanceof JoinModel) {
				// The dialog edits a copy, so cancelling leaves the chosen join untouched; changes
				// are copied back only when it returns 1.
				DefaultJoinModel joinModel = new DefaultJoinModel(true,  parentForm.getModel());
				DefaultJoinModel.copy((DefaultJoinModel)selectedItem, joinModel);
                JoinDialog jd;
                if (parentForm._parentWindow instanceof Dialog) {
                    jd = new JoinDialog((Dialog)parentForm._parentWindow, parentForm, joinModel);
                } else {
                    jd = new JoinDialog((Frame)parentForm._parentWindow, parentForm, joinModel);
                }
                int retval = jd.showJoinDialog();
                jd.destroy();
                if (retval == 1) {
					DefaultJoinModel.copy(joinModel, (DefaultJoinModel)selectedItem);
                    _ignoreTableChange = true;
                    selectedItemChanged();
                    _ignoreTableChange = false;
                    // JOIN_TABLES_CHANGED is the event this combo box always sends for a table-choice
                    // change.
                    parentForm._model.fireQueryChanged(parentForm._model, EventTypes.JOIN_TABLES_CHANGED, actionEvent);
                }
            } else {
                parentForm._model.fireQueryChanged(parentForm._model, EventTypes.JOIN_TABLES_CHANGED, actionEvent);
            }
                
        }
    }
    // Notifies the action listeners with a plain action event.
    @Override
	protected void fireActionEvent() {
		// One event object is created lazily and shared by every listener.
		ActionEvent e = null;
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2) {
			if (listeners[i]==ActionListener.class) {
				if (e == null) {
					e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, this.getActionCommand());
				}
				((ActionListener) listeners[i+1]).actionPerformed(e);
			}
		}
    }
            
    boolean _ignoreTableChange = false;
    private QueryEditor parentForm = null;
}
