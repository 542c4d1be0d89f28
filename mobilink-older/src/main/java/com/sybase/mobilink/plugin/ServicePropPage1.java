/*
 * Fills the general-page panel's name and status labels from the service and its business object,
 * selects the radio button for the service's current start-up code, and listens to all three
 * buttons. A click on any of them sets the modified flag and changes the dialog's enabled standard
 * buttons. onOk writes the selected start-up code back to the service. releaseResources detaches
 * the listener and nulls the references, so it has to come last.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyRadioButton;
import com.sybase.sqlanywhere.util.Service;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * General-tab controller: shows the name and status and lets the user change how the service
 * starts.
 */
class ServicePropPage1 extends DefaultSCPageController implements ActionListener, MLResourceConstants {
   /**
    * These fields alias the panel's radio buttons; the controller does not create its own.
    */
   private SQLAnyRadioButton _autoRBtn;
   private SQLAnyRadioButton _manualRBtn;
   private SQLAnyRadioButton _disabledRBtn;
   private ServiceBO _bo;
   private Service _service;
   private MLPlugin _provider;
   private boolean _modified;

   /**
    * The panel must be a ServicePropGeneralPageGO, or the cast below throws ClassCastException.
    */
   protected ServicePropPage1(SCDialogSupport dialogSupport, JPanel panel, MLPlugin provider, Service service, ServiceBO bo) {
      super(dialogSupport, panel, ProviderSupport.get(provider).getString("TABP_GENERAL"));
      this._provider = provider;
      this._service = service;
      this._bo = bo;
      ServicePropGeneralPageGO panel2 = (ServicePropGeneralPageGO)panel;
      panel2.serviceNameLabel.setText(this._service.getName());
      panel2.statusTextLabel.setText(this._bo.getStatusName());
      this._autoRBtn = panel2.automaticRadioButton;
      this._manualRBtn = panel2.manualRadioButton;
      this._disabledRBtn = panel2.disabledRadioButton;
      // Listeners are attached before the switch selects a button, but setSelected fires no action
      // event, so opening the page leaves it unmodified.
      this._autoRBtn.addActionListener(this);
      this._manualRBtn.addActionListener(this);
      this._disabledRBtn.addActionListener(this);
      // Only start-up codes AUTOMATIC, MANUAL and DISABLED map to a button; any other value leaves
      // all three unselected.
      switch(service.getServiceStartup()) {
      case Service.AUTOMATIC:
         this._autoRBtn.setSelected(true);
         break;
      case Service.MANUAL:
         this._manualRBtn.setSelected(true);
         break;
      case Service.DISABLED:
         this._disabledRBtn.setSelected(true);
      }

   }

   public void onHelp() {
      ProviderSupport.get(this._provider).showHelpIndex("MLH_PROP_SERVICE_GEN", super._dialogSupport);
   }

   public void onInitDialog() {
      // Focus always goes to the automatic button, even when another start-up mode is selected.
      this._autoRBtn.requestFocus();
   }

   public boolean isModified() {
      return this._modified;
   }

   /**
    * Modified enables button mask 7; unmodified leaves mask 3, which has one bit fewer.
    */
   void setModified(boolean newState) {
      this._modified = newState;
      if (newState) {
         super._dialogSupport.setEnabledStandardButtons(7);
      } else {
         super._dialogSupport.setEnabledStandardButtons(3);
      }

   }

   public void actionPerformed(ActionEvent event) {
      Object source = event.getSource();
      // Events from any other source leave the flag unchanged.
      if (source == this._autoRBtn || source == this._manualRBtn || source == this._disabledRBtn ) {
         this.setModified(true);
      }

   }

   /**
    * The flag is cleared first and set again only when a start-up code is written, so with no
    * button selected nothing is saved and false is returned.
    */
   public boolean onOk() {
      boolean okPerformed = false;
      this._service.getServiceStartup();
      this.setModified(false);
      // The checks run in the order automatic, manual, disabled; the button group allows only one
      // selection, so at most one branch applies.
      if (this._autoRBtn.isSelected()) {
         this._service.setServiceStartup(Service.AUTOMATIC);
         okPerformed = true;
         this.setModified(true);
      } else if (this._manualRBtn.isSelected()) {
         this._service.setServiceStartup(Service.MANUAL);
         okPerformed = true;
         this.setModified(true);
      } else if (this._disabledRBtn.isSelected()) {
         this._service.setServiceStartup(Service.DISABLED);
         okPerformed = true;
         this.setModified(true);
      }

      return okPerformed;
   }

   /**
    * All fields are null afterwards, so a later onOk or onInitDialog would throw
    * NullPointerException.
    */
   public void releaseResources() {
      this._autoRBtn.removeActionListener(this);
      this._manualRBtn.removeActionListener(this);
      this._disabledRBtn.removeActionListener(this);
      this._autoRBtn = null;
      this._manualRBtn = null;
      this._disabledRBtn = null;
      this._bo = null;
      this._service = null;
      this._provider = null;
   }
}
