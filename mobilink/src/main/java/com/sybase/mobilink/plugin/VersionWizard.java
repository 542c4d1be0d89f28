/*
 * Runs a modal two-page wizard that creates a new Version in the database behind a VersionSetBO.
 * The first page takes a name, enables its proceed buttons only while the trimmed name is
 * non-empty, and in verify rejects a name already in the folder. The second page takes a
 * description. Each page's deploy copies its input into the shared _version, and the wizard's own
 * deploy stores that version, wraps it in a VersionBO, adds it to the folder and puts it in an
 * ObjectRef. showDialog reads that ObjectRef after the dialog closes to select the new item.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Version;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseItem;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardPageController;
import com.sybase.sqlanywhere.util.ObjectRef;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Window;

import javax.swing.Box;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class VersionWizard extends SQLAnyBaseWizardDialogController {
   private VersionSetBO _versionSetBO;
   private Database _database;
   /**
    * Out parameter shared with showDialog; it receives the new VersionBO only when creation
    * succeeds.
    */
   private ObjectRef _refVarVersionBO;
   /**
    * One empty Version is shared by both pages, which fill in its name and description.
    */
   private Version _version;
   
   
   /**
    * Builds and shows the modal dialog, and returns the dialog's result once it closes.
    */
   static boolean showDialog(Window parent, VersionSetBO versionSetBO) {
      SCDialogSupport dlgSupport = Support.createDialogSupport(parent);
      ObjectRef refVarVersionBO = new ObjectRef();

      dlgSupport.setDialogController(new VersionWizard(dlgSupport,
         versionSetBO, refVarVersionBO));
      
      dlgSupport.setTitle(Support.getString("VERSION_WIZ_WINT"));
      dlgSupport.setResizable(true);
      dlgSupport.setStandardButtons(true);
      dlgSupport.setHelpButton(false); 
      dlgSupport.setModal(true);
      boolean result = dlgSupport.render();
      
      // Selects the new item only when the dialog succeeded and deploy stored a VersionBO; on a
      // failed create the reference stays null.
      if (result && (refVarVersionBO.object != null)) {
         ((SQLAnyBaseItem)refVarVersionBO.object).
            select((byte) 2);
      }

      return result;
   }


   private VersionWizard(SCDialogSupport dlgSupport,
         VersionSetBO versionSetBO, ObjectRef refVarVersionBO) { 
      // The array is sized for the two pages filled in below.
      super(dlgSupport, new SCPageController[2]);
      _versionSetBO = versionSetBO;
      // The version is bound to the database of the folder's version set, the same one the folder
      // lists.
      _database = versionSetBO.getVersions().getDatabase();
      _refVarVersionBO = refVarVersionBO;
      _version = new Version(_database);
      _pageControllers[0] = new VersionWizNamePage(dlgSupport);
      _pageControllers[1] = new VersionWizDescriptionPage(dlgSupport);           
   }  


   /**
    * create stores the version; only after it succeeds is the VersionBO added to the folder and
    * passed out. On MLException the error is shown and false is returned, leaving the folder
    * unchanged.
    */
   public boolean deploy() {
      try {
         _version.create();    
         VersionBO bo = new VersionBO(_versionSetBO, _version);
         _versionSetBO.addItem(bo, true);
         _refVarVersionBO.object = bo;
         return true;

      } catch (MLException e) {
         Support.showMLException(getJDialog(), e,
            Support.getString("VERSION_ERRM_CREATE_FAILED"));
         return false;
      }
   }


   public void releaseResources() {
      _versionSetBO = null;
      _database = null;
      _refVarVersionBO = null;
      _version = null;
      super.releaseResources();
   }

   
   private class VersionWizNamePage extends SQLAnyBaseWizardPageController
         implements DocumentListener {  
      private SQLAnyLabel _versionNameTextLabel;
      private SQLAnyTextField _versionNameTextField;         
      
      private VersionWizNamePage(SCDialogSupport dlgSupport) { 
         super(dlgSupport, MLPluginImageConstants.ICON_VERSION_WIZ,
               Support.getString("VERSION_WIZ_WIZT_NAME"),
               Support.getString("VERSION_WIZ_WIZD_NAME"),
               16777312);

         _versionNameTextField = new SQLAnyTextField();
         _versionNameTextField.setPreferredWidth(600);
         _versionNameTextLabel = new SQLAnyLabel(Support.getString(
            "VERSION_WIZ_QUEM_NAME"));
         _versionNameTextLabel.setLabelFor(_versionNameTextField);
         // The label, field and glue sit in grid rows 2, 3 and 4; the glue takes all vertical
         // weight, so label and field stay at the top.
         _panel.add(_versionNameTextLabel,
            0, 2, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
         _panel.add(_versionNameTextField, 0, 3, 0, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            SQLAnyPanelConstants.INSETS, 0, 0);
         _panel.add(Box.createGlue(), 0, 4, 0, 1, 0.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, 
            SQLAnyPanelConstants.INSETS_NONE, 0, 0);
         _init();
      } 
      
      
      /**
       * Every edit to the name text goes through the listener methods below to enableComponents.
       */
      private void _init() {          
         _versionNameTextField.getDocument().addDocumentListener(this);
      }
      
      
      /**
       * For example, "   " trims to an empty string, so the proceed buttons stay disabled until a
       * visible character is typed.
       */
      public void enableComponents() { 
         setProceedButtonsEnabled(
            _versionNameTextField.getText().trim().length() > 0);
      }


      /**
       * Checks the trimmed name against the folder's items; for example, "v1 " becomes "v1" and is
       * rejected if the folder already holds "v1". The error is shown and focus goes back to the
       * field. A lookup failure is shown and also returns false, so the wizard does not move on.
       */
      public boolean verify() { 
         String name = _versionNameTextField.getText().trim();
         
         try {
            if (_versionSetBO.getItem(name) == null) {                  
               return true;
               
            } else {   
               Support.showError(getJDialog(), 
                  Support.getString("VERSION_ERRM_NAME_EXISTS")); 
               _versionNameTextField.requestFocusInWindow();
               return false;
            }
            
         } catch (SQLAnyException e) {
            Support.showSQLAnyException(getJDialog(), e);
         }
         
         return false;         
      }
      
      
      /**
       * Stores the name trimmed exactly as verify checked it, so the stored name is the one tested
       * for duplicates.
       */
      public boolean deploy() {
         // Transfer user input.
         _version.setName(_versionNameTextField.getText().trim());
         return true;
      }
     
      
      /**
       * The listener is removed before the field is nulled, because the field is the only route to
       * its document.
       */
      public void releaseResources() {
         // Prevent memory leaks.
         _versionNameTextField.getDocument().removeDocumentListener(this);
         _versionNameTextLabel = null;
         _versionNameTextField = null;
         super.releaseResources();
      }


      /**
       * All three kinds of document change recompute the button state the same way.
       */
      public void changedUpdate(DocumentEvent e) {
         enableComponents();
      }


      public void insertUpdate(DocumentEvent e) {
         enableComponents();
      }


      public void removeUpdate(DocumentEvent e) {
         enableComponents();
      }
   }
   
   
   private class VersionWizDescriptionPage 
         extends SQLAnyBaseWizardPageController {
      private SQLAnyLabel _descriptionTextLabel;
      private SQLAnyTextArea _descriptionTextArea;         
      private SQLAnyLabel _finishTextLabel;
      
      
      private VersionWizDescriptionPage(SCDialogSupport dlgSupport) { 
         super(dlgSupport, MLPluginImageConstants.ICON_VERSION_WIZ,
               Support.getString("VERSION_WIZ_WIZT_DESCRIPTION"),
               Support.getString("VERSION_WIZ_WIZD_DESCRIPTION"),
               16777280);

         _descriptionTextArea = new SQLAnyTextArea();
         // The text area is placed through its scroll pane, so the preferred size and the panel
         // slot go to the scroll pane, not the area.
         _descriptionTextArea.getScrollPane().setPreferredSize(
            new Dimension(600, 100)); 
         _descriptionTextLabel = new SQLAnyLabel(Support.getString(
            "VERSION_WIZ_QUEM_DESCRIPTION"));
         _descriptionTextLabel.setLabelFor(_descriptionTextArea);
         _panel.add(_descriptionTextLabel,
            0, 0, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
         // Weight 1.0 both ways with BOTH fill lets the description box take the extra space when
         // the dialog is resized.
         _panel.add(_descriptionTextArea.getScrollPane(),
            0, 1, 0, 1, 1.0, 1.0, GridBagConstraints.WEST,
            GridBagConstraints.BOTH, 
            SQLAnyPanelConstants.INSETS, 0, 0);         
         _finishTextLabel = new SQLAnyLabel(Support.getString(
            "VERSION_WIZ_SENT_FINISH"));
         // The finish label sits below the text area, in grid row 2, with the wizard-finish
         // insets.
         _panel.add(_finishTextLabel,
            0, 2, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE,
            SQLAnyPanelConstants.INSETS_WIZARD_FINISH, 0, 0);
      } 
      
      
      /**
       * The description is stored as typed, without the trimming applied to the name.
       */
      public boolean deploy() {
         // Transfer user input.
         _version.setDescription(_descriptionTextArea.getText());
         return true;
      }
         
      
      /**
       * Nulls the three components before the base class releases its resources.
       */
      public void releaseResources() {
         // Prevent memory leaks.
         _descriptionTextLabel = null;
         _descriptionTextArea = null;
         _finishTextLabel = null;
         super.releaseResources();
      }
   }
}
