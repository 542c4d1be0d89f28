/*
 * Controls the configuration tab of a service property dialog and binds the path field and
 * parameters area of a ServicePropConfigPageGO to a Service. Edits in either field mark the page
 * modified, which switches the dialog's standard buttons. onOk checks that the path names an
 * existing file before writing both values back to the service, and releaseResources detaches the
 * listeners and drops references.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.sqlanywhere.util.Service;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;

import java.io.File;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class ServicePropPage2 extends DefaultSCPageController implements DocumentListener, MLResourceConstants {
   private SQLAnyLabel _paramLabel;
   private SQLAnyTextField _filenameTxtFld;
   private SQLAnyTextArea _paramTxtArea;
   private Service _service;
   private MLPlugin _provider;
   private ProviderSupport _pSupport;
   private boolean _modified;

   /**
    * The panel must be a ServicePropConfigPageGO, or the cast throws ClassCastException. Listeners
    * are attached before the text is loaded, so a non-empty path or parameter string fires
    * insertUpdate and leaves the page modified right after construction.
    */
   public ServicePropPage2(SCDialogSupport dialogSupport, JPanel panel, MLPlugin provider, Service service) {
      super(dialogSupport, panel, ProviderSupport.get(provider).getString("TABP_CONFIG"));
      this._service = service;
      this._provider = provider;
      this._pSupport = ProviderSupport.get(provider);
      ServicePropConfigPageGO panel2 = (ServicePropConfigPageGO)panel;
      this._filenameTxtFld = panel2.filenameTextField;
      this._paramTxtArea = panel2.parametersTextArea;
      this._filenameTxtFld.getDocument().addDocumentListener(this);
      this._paramTxtArea.getDocument().addDocumentListener(this);
      this._filenameTxtFld.setText(this._service.getPath());
      this._paramTxtArea.setText(this._service.getParameters());
   }

   public void onHelp() {
      this._pSupport.showHelpIndex("MLH_PROP_SERVICE_CON", super._dialogSupport);
   }

   public void onInitDialog() {
      this._filenameTxtFld.requestFocus();
   }

   public boolean isModified() {
      return this._modified;
   }

   /**
    * Every document edit reaches this method through changedUpdate, so each keystroke re-applies
    * the button mask, 7 when modified and 3 when not.
    */
   void setModified(boolean newState) {
      this._modified = newState;
      if(newState) {
         super._dialogSupport.setEnabledStandardButtons(7);
      } else {
         super._dialogSupport.setEnabledStandardButtons(3);
      }
   }

   public void changedUpdate(DocumentEvent event) {
      this.setModified(true);
   }

   public void insertUpdate(DocumentEvent event) {
      this.changedUpdate(event);
   }

   public void removeUpdate(DocumentEvent event) {
      this.changedUpdate(event);
   }

   /**
    * The page is first set unmodified. Path and parameters are saved, and the page set modified
    * again, only when the path is an existing regular file; a directory fails isFile. Otherwise an
    * error dialog is shown, the page stays unmodified and false is returned.
    */
   public boolean onOk() {
      boolean okPerformed = false;
      String oldPath = this._filenameTxtFld.getText();
      this.setModified(false);
      File f = new File(oldPath);
      if (f.exists() && f.isFile()) {
         this._service.setPath(oldPath);
         this._service.setParameters(this._paramTxtArea.getText());
         okPerformed = true;
         this.setModified(true);
      } else {
         this._pSupport.showError(super._dialogSupport.getJDialog(), this._pSupport.getString("ERR_SERVICE_EXE_NOT_EXIST"));
      }

      return okPerformed;
   }

   /**
    * The listeners are removed before the fields are nulled because the documents can only be
    * reached through those fields.
    */
   public void releaseResources() {
      this._filenameTxtFld.getDocument().removeDocumentListener(this);
      this._paramTxtArea.getDocument().removeDocumentListener(this);
      this._paramLabel = null;
      this._filenameTxtFld = null;
      this._paramTxtArea = null;
      this._service = null;
      this._provider = null;
      this._pSupport = null;
   }
}
