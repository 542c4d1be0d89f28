package com.sybase.sqlanywhere.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.sqlanywhere.util.SQLAnyButtonGroup;
import com.sybase.sqlanywhere.util.SQLAnyIconTextData;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTable;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.sqlanywhere.util.ServiceUtils;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybRadioButton;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Modal dialog that lets the user name a new service group or pick an existing one; the chosen
 * name is written into the caller's StringBuilder, which serves as an output parameter.
 */
class ServiceSetServiceGroupDialog extends SQLAnyBaseDialogController
{
    // selected service group from new or existing groups
    private StringBuilder _selectedServiceGroup;
    
    
    /**
     * Constructs and opens the dialog for selecting a service group to put system
     * service models in.
     * 
     * @param   parent
     * @param   selectedServiceGroup
     * 
     * @return  true if the user confirmed the dialog, false otherwise
     * 
     * @see ServiceSetServiceGroupDialog
     */
    static boolean showDialog(Window parent, StringBuilder selectedServiceGroup)
    {
        SCDialogSupport       dlg;
        ServiceSetServiceGroupDialog controller;

        // construct dialog using Central's factory method
        dlg = SQLAnySupport.createDialogSupport(parent);

        // create the dialog's controller        
        controller = new ServiceSetServiceGroupDialog(dlg, selectedServiceGroup);
        // The controller must be attached before render() so the support object can route page
        // events and the OK button to it.
        dlg.setDialogController(controller);

        // configure the Central dialog support
        dlg.setTitle(SQLAnySupport.getString("SERVICE_SET_GROUP_DLG_WINT"));
        dlg.setResizable(true);
        dlg.setStandardButtons(true);
        // Modal, so render() blocks until the dialog closes and its return value reflects the
        // user's choice.
        dlg.setModal(true);

        // render the dialog and return the result        
        return dlg.render();
    }

    
    /*
     * Private constructor. Instantiates and initializes the single page for the dialog.
     */
    private ServiceSetServiceGroupDialog(SCDialogSupport dbp, StringBuilder selectedServiceGroup)
    {
        // A one-element array holds the single page; its slot is filled just below, after the
        // output buffer is stored.
        super(dbp, new SCPageController[1]);
        
        // Keeps the caller's buffer rather than a copy, so deploy() appends straight into the
        // caller's object. The caller should pass an empty builder, since text is appended, not
        // replaced.
        _selectedServiceGroup   = selectedServiceGroup;
        // The page is an inner class that reads _selectedServiceGroup, so that field is set first.
        _pageControllers[0]     = new ServiceSetServiceGroupDialogPage(dbp);
    }


    /**
     * Clean up the selected service group field.
     * 
     * @see SQLAnyBaseDialogController#releaseResources()
     */
    public void releaseResources()
    {
        // Drops only this dialog's reference; the caller's builder and its contents are left
        // intact.
        _selectedServiceGroup = null;
        super.releaseResources();
    }
    
    
    /*
     * Controller for the single dialog page.
     */
    private class ServiceSetServiceGroupDialogPage extends SQLAnyBasePageController implements ItemListener, DocumentListener, ListSelectionListener, MouseListener
    {
        // UI components
        private SybRadioButton  _newServiceGroupRadioButton;    // radio button for creating a new service group
        private SybLabel        _serviceGroupNameTextLabel;     // label for text field
        private SQLAnyTextField _serviceGroupNameTextField;     // enter name for new service group
        private SybRadioButton  _existingServiceGroupRadioButton;   // radio button for selecting an existing service group
        private SQLAnyTable     _serviceGroupsTable;            // list existing service groups
        /**
         * Created at field initialization, so it exists before the constructor lays out the panel.
         */
        private SybMultiLineLabel _serviceGroupsMultiLineLabel =    // label/description
        										new SybMultiLineLabel(SQLAnySupport.getString("SERVICE_SET_GROUP_DLG_SENC_GROUPS"));
        
        /*
         * Constructor. Adds UI components to panel and fills the list of
         * existing service groups.
         */
        private ServiceSetServiceGroupDialogPage(SCDialogSupport dbp)
        {
            // The superclass supplies _panel, which every add() below relies on.
            super(dbp);
            
            // line 1: description label spans 2 columns and has filler
            _panel.add(_serviceGroupsMultiLineLabel, 
                        0, 0,
                        0, 1,
                        1.0, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL,
                        SQLAnyPanelConstants.INSETS,
                        0, 0);            

            // line 2: new service group radio button spans 3 columns and has filler at end
            _newServiceGroupRadioButton = new SybRadioButton(
                    SQLAnySupport.getString("SERVICE_SET_GROUP_DLG_RADB_NEW"));
            _panel.add(_newServiceGroupRadioButton, 
                        0, 1,
                        0, 1,
                        0.0, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        SQLAnyPanelConstants.INSETS,
                        0, 0);            
            
            // line 3: service group name label and textfield span 2 columns and have filler at end
            _serviceGroupNameTextField = new SQLAnyTextField();
            // Gives the text field a usable width even when it is empty.
            _serviceGroupNameTextField.setPreferredWidth(200);
            _serviceGroupNameTextLabel = new SybLabel(
                    SQLAnySupport.getString("SERVICE_SET_GROUP_DLG_LBCM_SERVICE_GROUP_NAME"));
            // Ties the label to the field so the label's mnemonic moves focus into the field.
            _serviceGroupNameTextLabel.setLabelFor(_serviceGroupNameTextField);
            _panel.add(_serviceGroupNameTextLabel, 
                        0, 2,
                        1, 1,
                        0.0, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        SQLAnyPanelConstants.INSETS_INDENT,
                        0, 0);            
            _panel.add(_serviceGroupNameTextField, 
                        1, 2,
                        0, 1,
                        1.0, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL,
                        SQLAnyPanelConstants.INSETS,
                        0, 0);            
            
            // line 4: existing service group radio button spans 2 columns and has filler at end
            _existingServiceGroupRadioButton = new SybRadioButton(
                    SQLAnySupport.getString("SERVICE_SET_GROUP_DLG_RADC_EXISTING"));
            _panel.add(_existingServiceGroupRadioButton, 
                        0, 3,
                        0, 1,
                        0.0, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        SQLAnyPanelConstants.INSETS,
                        0, 0);            
            
            // line 5: existing service group table spans 2 columns and has filler at end
            _serviceGroupsTable = new SQLAnyTable(new String[] {null});
            // The table has one column with a null name, and a header would only show an empty
            // bar.
            _serviceGroupsTable.setTableHeader(null);
            // deploy() reads a single selected row, so multiple selection is not allowed.
            _serviceGroupsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // The preferred size goes on the scroll pane, because that is the component added to
            // the panel.
            _serviceGroupsTable.getScrollPane().setPreferredSize(new Dimension(200, 200));
            _panel.add(_serviceGroupsTable.getScrollPane(), 
                        0, 4,
                        0, 1,
                        1.0, 1.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.BOTH,
                        SQLAnyPanelConstants.INSETS_INDENT,
                        0, 0);            
            
            // create button group to ensure only one option is selected at a time
            SQLAnyButtonGroup.createButtonGroup(
                    _newServiceGroupRadioButton, _existingServiceGroupRadioButton);
                        
            // Listeners are attached in _init() only after every component exists, since each
            // callback calls enableComponents(), which touches all of them.
            _init();
        }

        
        /*
         * Initialize UI.
         */
        private void _init()
        {
            // set the existing service groups
        	Vector<String> serviceGroups = ServiceUtils.getAllGroups();
            // Rows are added in the order getAllGroups() returns them, then sorted on column 0.
            Iterator<String> it = serviceGroups.iterator();
            while (it.hasNext())
            {
                _serviceGroupsTable.addRow(new Object[] { 
                        new SQLAnyIconTextData(ServiceBO.ICON_SERVICE_GROUP, it.next()) });
            }
            // Orders the existing groups by the text in the single column.
            _serviceGroupsTable.setSortColumn(0);

            // add the listeners
            _newServiceGroupRadioButton.addItemListener(this);
            // Listens to the field's Document, not the field itself, so every keystroke
            // re-evaluates whether OK is enabled.
            _serviceGroupNameTextField.getDocument().addDocumentListener(this);
            _existingServiceGroupRadioButton.addItemListener(this);
            _serviceGroupsTable.addListSelectionListener(this);
            // The mouse listener exists only to turn a double-click into an accepted choice.
            _serviceGroupsTable.addMouseListener(this);
        }


        /*
         * Enable components for entering a new service group or selecting an existing one.
         */
        public void enableComponents()
        {
            // Keeps the label, field, table and OK button consistent with whichever radio button
            // is selected.
            boolean newEnabled;    

            // If neither radio button is selected, this is false, so the table branch decides the
            // OK state.
            newEnabled = _newServiceGroupRadioButton.isSelected();
            
            // enable or disable the various components
            _serviceGroupNameTextLabel.setEnabled(newEnabled);
            _serviceGroupNameTextField.setEnabled(newEnabled);
            _serviceGroupsTable.setEnabled(!newEnabled);

            // A name made only of whitespace counts as empty, matching the trim() in deploy().
            if (newEnabled)
            {
                // enable OK button based on whether there is a service group entered
                setOkButtonEnabled((_serviceGroupNameTextField.getText().trim().length() > 0));
            } 
            else
            {
                // enabled OK button based on whether there is a service group selected
                setOkButtonEnabled((_serviceGroupsTable.getSelectedRowCount() > 0));
            }
        }


        /*
         * Deploys the UI components to the selected service group.
         */
        public boolean deploy()
        {
            // create a new service group by getting the value in the service group name
            // text field; otherwise get the selected service group name
            if (_newServiceGroupRadioButton.isSelected())
            {
                // Appends rather than replaces, so any text already in the caller's buffer stays
                // in front of the name.
                _selectedServiceGroup.append(_serviceGroupNameTextField.getText().trim());
            }
            else
            {
                // Relies on OK being enabled only when a row is selected; getSelectedRow() returns
                // -1 when nothing is selected.
                _selectedServiceGroup.append(_serviceGroupsTable.getTextAt(_serviceGroupsTable.getSelectedRow(), 0));
            }
            
            // Never vetoes closing; both branches are checked before OK can be pressed.
            return true;
        }

        
        /*
         * Shows the online help.
         */
        public void showHelp()
        {
            // Opens the help topic for this dialog, keyed by its help id.
            SQLAnySupport.showHelpIndex("HELP_SQLANY_SERVICE_SET_GROUP_DLG", _dialogSupport);
        }

        
        /*
         * Clean up references
         * 
         * @see SCPageController#releaseResources()
         */
        public void releaseResources()
        {
            _newServiceGroupRadioButton.removeItemListener(this);
            _serviceGroupNameTextField.getDocument().removeDocumentListener(this);
            _existingServiceGroupRadioButton.removeItemListener(this);
            _serviceGroupsTable.removeListSelectionListener(this);
            _serviceGroupsTable.removeMouseListener(this);
            // Listeners are detached before the table is destroyed and the fields are nulled, so
            // no late event reaches a null component.
            _serviceGroupsTable.destroy();

        	_newServiceGroupRadioButton     = null;
        	_serviceGroupNameTextLabel      = null;
        	_serviceGroupNameTextField      = null;
        	_existingServiceGroupRadioButton = null;
        	_serviceGroupsTable             = null;
        	_serviceGroupsMultiLineLabel    = null;
        	
            // The superclass is released last, because the steps above still use state it owns.
            super.releaseResources();
        }

        
        /*
         * All of the listener callbacks in this controller are interesting so they
         * are handled in a generalized way.
         * 
         * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
         */
        public void itemStateChanged(ItemEvent e)
        {
            // Fires for both radio buttons, for both select and deselect, so the enabled state is
            // recomputed twice per switch; this is harmless.
            enableComponents();
        }

        
        /*
         * All of the listener callbacks in this controller are interesting so they
         * are handled in a generalized way.
         * 
         * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
         */
        public void changedUpdate(DocumentEvent e)
        {
            enableComponents();
        }

        
        /*
         * All of the listener callbacks in this controller are interesting so they
         * are handled in a generalized way.
         * 
         * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
         */
        public void insertUpdate(DocumentEvent e)
        {
            enableComponents();
        }

        
        /*
         * All of the listener callbacks in this controller are interesting so they
         * are handled in a generalized way.
         * 
         * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
         */
        public void removeUpdate(DocumentEvent e)
        {
            enableComponents();
        }

        
        /*
         * All of the listener callbacks in this controller are interesting so they
         * are handled in a generalized way.
         * 
         * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
         */
        public void valueChanged(ListSelectionEvent e)
        {
            // Fires during selection adjustment as well; enableComponents() is idempotent, so
            // repeated calls are harmless.
            enableComponents();
        }


        /*
         * Implementation of the MouseListener.
         * 
         * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
         */
        public void mouseClicked(MouseEvent e)
        {
            // handle only when the mouse click count > 1 (ie. a double click)
            // and when there is a selected service group
            if ((e.getClickCount() > 1) && (_serviceGroupsTable.getSelectedRowCount() > 0))
            {
                // deploy and close the dialog
                deploy();
                // Closes as if OK were pressed, so the caller's render() returns true with the
                // buffer already filled by deploy().
                _dialogSupport.closeDialog(true);
                // Release is called here because this path bypasses the normal OK handling.
                _dialogSupport.releaseResources();
            }
        }


        /*
         * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
         */
        public void mouseEntered(MouseEvent e)
        {
        }


        /*
         * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
         */
        public void mouseExited(MouseEvent e)
        {
        }


        /*
         * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
         */
        public void mousePressed(MouseEvent e)
        {
        }


        /*
         * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
         */
        public void mouseReleased(MouseEvent e)
        {
        }
    }
}
