package com.sybase.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Modal editor for the command line of each supported verb. Edits are held in the Verb objects
 * until OK writes them into the SCC and saves; Cancel leaves the SCC unchanged.
 */
class ConfigurationDialog
   extends JDialog
   implements ActionListener, DocumentListener, ListSelectionListener 
{   
   //////////////////////
   // Instance Members //
   //////////////////////
   
   /** The initial folder to use when importing or exporting command files. This is
    *  static so that it will still be used when a new instance of this class is opened. */
   private static File _initialBrowsingFolder = null;

   /** SCC provides configuration data source. */
   private BatchSCC _scc = null;
   
   /** The supported verbs. */
   private int _applicationSupportedVerbs;
   
   /** All the "verbs". */
   private JList<Object> _verbList = null;
   
   /** This is the command line for the currently selected verb. */
   private SybTextArea _commandLine = null;
   
   /** The "import" button. */
   private SybButton _import = null;

   /** The "export" button. */
   private SybButton _export = null;

   /** The "reset" button. */
   private SybButton _reset = null;

   /** The "ok" button. */
   private SybButton _ok     = null;

   /** The "cancel" button. */
   private SybButton _cancel = null;
   
   /** The font to use for verbs with command lines */
   final static Font BOLD_LABEL_FONT = UIManager.getDefaults().getFont("InternalFrame.titleFont");

   /** The font to use for other "normal" font */
   final static Font LABEL_FONT = UIManager.getDefaults().getFont("Label.font");
   
   /** Escape key. */
   private static final String ESCAPE_KEY_COMMAND = "EscapeKey";
   
   /** Enter key. */
   private static final String ENTER_KEY_COMMAND = "EnterKey";

   //////////////////////////
   // Static Inner Classes //
   //////////////////////////
   
   /** The cell renderer used to render the verbs in the list. */
   static class VerbRenderer extends DefaultListCellRenderer{
       /**
        * Renders verbs that have a non-empty command line in the bold font and the rest in the
        * normal font; either font is skipped if the look and feel does not define it.
        */
       public Component getListCellRendererComponent(JList list,
                                                     Object value,
                                                     int index,
                                                     boolean isSelected,
                                                     boolean cellHasFocus){
           
           Component c = super.getListCellRendererComponent(list, value, index,
                                                            isSelected, cellHasFocus);
           // Only Verb objects are placed in the list, so this cast holds for every row.
           Verb v = (Verb)value;
           final String cmdLine = v.getCommandLine();
           if(cmdLine != null && !cmdLine.isEmpty()){
               if(BOLD_LABEL_FONT != null){
                   setFont(BOLD_LABEL_FONT);
               }
           } else {
               if(LABEL_FONT != null){
                   setFont(LABEL_FONT);
               }
           }
           return c;
       }      
   }
   
   /** Represents a verb in the list of supported verbs. */
   static class Verb implements Comparable<Verb> {
      /** Used to compare verb names. */
      private static Collator _collator = null;
      
      /** The command ID. */
      int    _sccCommandID         = -1;
      
      /** The name. */
      String _name                 = null;
      
      /** The "original" command line that was in the register at start-up of application. */
      String _originalCommandLine  = null;
      
      /** The command line. */
      String _commandLine          = null;

      /** Constructor.
       * 
       * @param sccCommandID The command ID.
       * @param localizedNameBundleKey The key identifying the bundle value containing the name. */
      Verb(int sccCommandID, String localizedNameBundleKey) {
         super();
         
         _sccCommandID = sccCommandID;
         // The display name is looked up once here, so it keeps the locale in effect when the
         // dialog was built.
         _name         = SCCResourcesBase.getMessage(localizedNameBundleKey);
         // Shared static collator, reassigned by every new Verb; compareTo and equals use
         // whichever instance was set last.
         _collator     = Collator.getInstance();
         // The original command line is captured at construction. Export uses it to put the SCC
         // back the way it was after writing the file.
         _originalCommandLine = ((BatchSCC)BatchSCC.getSourceControl()).getCommandLine(sccCommandID);
         _commandLine = _originalCommandLine;
      }

      /** Returns the SCC command ID.
       * 
       * @return The SCC command ID.
       */
      int getID() {
          return _sccCommandID;
      }

      /** Returns the command line.
       * 
       * @return The command line.
       */
      String getCommandLine() {
          return _commandLine;
      }

      /** Returns the original command line.
       * 
       * @return The original command line.
       */
      String getOriginalCommandLine() {
          return _originalCommandLine;
      }
      
      /** Sets the command line.
       * 
       * @param commandLine The command line.
       */
      void setCommandLine(String commandLine) {
          _commandLine = commandLine;
      }

      /** Returns the name.
       * 
       * @return The name.
       */
      public String toString() {
         return _name;
      }
      
      /** Compares to verbs.
       * 
       * @param other Another verb.
       * @return =0 if equal, >0 if greater, <0 if smaller. */
      public int compareTo(Verb other) {
         return _collator.compare(_name, other._name);
      }
      
      /** Determines if this verb equals another verb.
       * 
       * @param other Another verb.
       * @return TRUE of FALSE. */
      public boolean equals(Object other) {
         // The instanceof test already rejects null; the separate null check adds nothing.
         if((other == null) || !(other instanceof Verb)) {
            return false;
         }
         
         // Equality uses collator rules while hashCode uses the raw string. Two names the collator
         // treats as equal but whose strings differ would break hash-based collections.
         return _collator.equals(_name, ((Verb)other)._name);
      }
      
      /** Returns a hash-code to use for this verb.
       * 
       * @return See description. */
      public int hashCode() {
         return _name.hashCode();
      }
   }
      
   //////////////////
   // Constructors //
   //////////////////

   /**
    * Constructor.
    * 
    * @param myOwner         FrameOwner.
    * @param myScc           SourceControl.
    * @param theSupportVerbs is a list of verbs to be supported ( acceptable values are 0 to 10 ). 
    */
   ConfigurationDialog(Frame myOwner, BatchSCC myScc, int[] theSupportVerbs) {
      // Super.
      super(myOwner, ModalityType.DOCUMENT_MODAL);
     
      // Both constructors open document-modal, so only the owner's document is blocked, and both
      // share this one setup path.
      init(myOwner, myScc, theSupportVerbs);
   }
   
   /**
    * Constructor.
    * 
    * @param myOwner         FrameOwner.
    * @param myScc           SourceControl.
    * @param theSupportVerbs is a list of verbs to be supported ( acceptable values are 0 to 10 ). 
    */
   ConfigurationDialog(Dialog myOwner, BatchSCC myScc, int[] theSupportVerbs) {
      // Super.
      super(myOwner, ModalityType.DOCUMENT_MODAL);
     
      init(myOwner, myScc, theSupportVerbs);
   }

   /**
    * Initializes this dialog.
    * 
    * @param myOwner         FrameOwner.
    * @param theScc          SourceControl.
    * @param theSupportVerbs is a list of verbs to be supported ( acceptable values are 0 to 10 ). 
    */
   private void init(Window myOwner, BatchSCC theScc, int[] theSupportVerbs) {
      _scc = theScc;
      
      GridBagConstraints gbc = null;
      
      // The panel with the form.
      JPanel form = new JPanel();
      form.setLayout(new GridBagLayout());
      
      // Shared constraints.
      gbc = new GridBagConstraints();
      gbc.gridheight = 1;
      gbc.gridwidth  = 1;
      
      // Create verb JList.
      Object[] cmds = null;
      // A null verb array means show all eleven verbs, IDs 0 to 10.
      if(theSupportVerbs == null) {
          cmds = new Object[] {
             new Verb(0,  "CMD0"),
             new Verb(1,  "CMD1"),
             new Verb(2,  "CMD2"),
             new Verb(3,  "CMD3"),
             new Verb(4,  "CMD4"),
             new Verb(5,  "CMD5"),
             new Verb(6,  "CMD6"),
             new Verb(7,  "CMD7"),
             new Verb(8,  "CMD8"),
             new Verb(9,  "CMD9"),
             new Verb(10, "CMD10")
          };
      } else {
    	  ArrayList<Object> verbs = new ArrayList<Object>();
    	  for(int i=0; i<theSupportVerbs.length; i++){
    		  // IDs outside 0 to 10 are silently dropped. A repeated ID adds a second Verb for the
    		  // same command.
    		  switch (theSupportVerbs[i]) {
    		  case 0:
    			  verbs.add(new Verb(0,  "CMD0"));
    			  break;
              case 1:
            	  verbs.add(new Verb(1, "CMD1"));
            	  break;
              case 2:
            	  verbs.add(new Verb(2, "CMD2"));
            	  break;
              case 3:
            	  verbs.add(new Verb(3, "CMD3"));
            	  break;
              case 4:
            	  verbs.add(new Verb(4, "CMD4"));
            	  break;
              case 5:
            	  verbs.add(new Verb(5, "CMD5"));
            	  break;
              case 6:
            	  verbs.add(new Verb(6, "CMD6"));
            	  break;
              case 7:
            	  verbs.add(new Verb(7, "CMD7"));
            	  break;
              case 8:
            	  verbs.add(new Verb(8, "CMD8"));
            	  break;
              case 9:
            	  verbs.add(new Verb(9, "CMD9"));
            	  break;
              case 10:
            	  verbs.add(new Verb(10, "CMD10"));
            	  break;
    		  }
    	  }
    	  cmds = new Object[verbs.size()];
    	  // The list is sorted by collated display name, so a row's position does not equal its
    	  // command ID. Always use getID() to find the command.
    	  verbs.toArray(cmds);
      }
	  
	  // Sort the Verbs.
	  Arrays.sort(cmds);
	  
	  _verbList = new JList<Object>(cmds);
	  _verbList.setCellRenderer(new VerbRenderer());
      JScrollPane sp   = new JScrollPane(_verbList);
      gbc.anchor       = GridBagConstraints.PAGE_START;
      gbc.fill         = GridBagConstraints.BOTH;
      gbc.gridx        = 0;
      gbc.gridy        = 1;
      gbc.weightx      = 0;
      gbc.weighty      = 0;
      gbc.insets       = new Insets(0, 0, 0, 10);
      form.add(sp, gbc);
       
      // Verb label.
      SybLabel ll      = new SybLabel(SCCResourcesBase.getMessage("BSCC02"));
      gbc.anchor       = GridBagConstraints.PAGE_START;
      gbc.fill         = GridBagConstraints.NONE;
      gbc.gridx        = 0;
      gbc.gridy        = 0;
      gbc.weightx      = 0;
      gbc.weighty      = 0;
      gbc.insets       = new Insets(0, 0, 5, 10);
      form.add(ll, gbc);
      ll.setLabelFor(_verbList);
       
      // Command line text area.
      _commandLine     = new SybTextArea();
      _commandLine.setTabMovesFocus(true);
      _commandLine.setLineWrap(true);
      _commandLine.setWrapStyleWord(true);
      gbc.anchor       = GridBagConstraints.PAGE_START;
      gbc.fill         = GridBagConstraints.BOTH;
      gbc.gridx        = 1;
      gbc.gridy        = 1;
      gbc.weightx      = 1.0;
      gbc.weighty      = 1.0;
      gbc.insets       = new Insets(0, 0, 0, 0);
      form.add(new JScrollPane(_commandLine), gbc);
      
      // Command line label.
      SybLabel cl      = new SybLabel(SCCResourcesBase.getMessage("BSCC03"));
      gbc.anchor       = GridBagConstraints.PAGE_START;
      gbc.fill         = GridBagConstraints.HORIZONTAL;
      gbc.gridx        = 1;
      gbc.gridy        = 0;
      gbc.weightx      = 0;
      gbc.weighty      = 0;
      gbc.insets       = new Insets(0, 0, 5, 0);
      form.add(cl, gbc);
      cl.setLabelFor(_commandLine);
      
      // Setup buttons.
      _import = new SybButton(SCCResourcesBase.getMessage("BSCC04"));
      _export = new SybButton(SCCResourcesBase.getMessage("BSCC05"));
      _reset  = new SybButton(SCCResourcesBase.getMessage("BSCC06"));
      _ok     = new SybButton(SCCResourcesBase.getMessage("BSCC07"));
      _cancel = new SybButton(SCCResourcesBase.getMessage("BSCC08"));
      // Only OK and Cancel are forced to the same width; Import, Export and Reset keep their
      // natural widths.
      DialogUtils.makeComponentsSameWidth(_ok, _cancel);
      JPanel b = new JPanel();
      b.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
      b.setLayout(new BoxLayout(b, BoxLayout.X_AXIS));
      b.add(Box.createHorizontalGlue());
      b.add(_import);
      b.add(Box.createHorizontalStrut(5));
      b.add(_export);
      b.add(Box.createHorizontalStrut(5));
      b.add(_reset);
      b.add(Box.createHorizontalStrut(5));
      b.add(_ok);
      b.add(Box.createHorizontalStrut(5));
      b.add(_cancel);
      
      // Assemble everything into the dialog.
      JPanel p = new JPanel(new BorderLayout());
      p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
      p.add(form,  BorderLayout.CENTER);
      p.add(b,     BorderLayout.SOUTH);
      getRootPane().getContentPane().add(p);
      
      // Setup key-bindings.
      getRootPane().setDefaultButton(_ok);
      getRootPane().registerKeyboardAction(this,
                                           ESCAPE_KEY_COMMAND, 
                                           KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
                                           JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      // Bound when the text area has focus, so Enter confirms the dialog instead of inserting a
      // newline; long commands are still shown across lines by the word wrap.
      _commandLine.registerKeyboardAction(this, 
                                          ENTER_KEY_COMMAND, 
                                          KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false),
                                          JComponent.WHEN_FOCUSED);
      setTitle(SCCResourcesBase.getMessage("BSCC01"));
      pack();
      // The minimum size is fixed at the packed size, so the dialog can grow but never shrink
      // below its first layout.
      setMinimumSize(getPreferredSize());

      if (myOwner != null) {
         setLocationRelativeTo(myOwner);
      }
      
      // Listeners are added only after layout and packing so that building the UI fires no events
      // into half-set-up state.
      _verbList.addListSelectionListener(this);
      _commandLine.getDocument().addDocumentListener(this);
      _ok.addActionListener(this);
      _cancel.addActionListener(this);
      _import.addActionListener(this);
      _export.addActionListener(this);
      _reset.addActionListener(this);

      // Ensure verb list and default selection.
      _verbList.requestFocusInWindow();
      // Selecting row 0 fires valueChanged, which fills the text area. With an empty list nothing
      // is selected and the text area stays blank.
      _verbList.setSelectedIndex(0);
   
   } // End of init().

   /**
    * Removes references to any instance members and otherwise sets this dialog up for
    * garbage collection.
    */
   void destroy()
   {
      // After destroy the component fields are null, so any later event handled by this instance
      // would throw.
      _scc = null;
      
      getRootPane().setDefaultButton(null);
      getRootPane().unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false));
      // The text area's document listener is not removed here, unlike the other listeners.
      _commandLine.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false));
      _verbList.removeListSelectionListener(this);
      _ok.removeActionListener(this);
      _cancel.removeActionListener(this);
      _import.removeActionListener(this);
      _export.removeActionListener(this);
      _reset.removeActionListener(this);
      
      _verbList = null;
      _commandLine = null;
      _import = null;
      _export = null;
      _reset = null;
      _ok = null;
      _cancel = null;
      
      DialogUtils.removeComponents(this);
      
   } // End of destroy().

   ////////////////////
   // Public Methods //
   ////////////////////

   /**
    * Handles the actions of the dialog's buttons and key-bindings.
    * 
    * @param e The action event that was triggered.
    */
   public void actionPerformed(ActionEvent e)
   {
      Object source = e.getSource();
      
      if (source == _ok)
      {
         handleOK();
      }
      else if (source == _cancel)
      {
         handleCancel();
      }
      else if (source == _import)
      {
         handleImport();
      }
      else if (source == _export)
      {
         handleExport();
      }
      else if (source == _reset)
      {
         handleReset();
      }
      else
      {
         // Key bindings arrive with this dialog as the event source, so they are told apart only
         // by their command string.
         String command = e.getActionCommand();
         
         if (command != null)
         {
            if (command.equals(ESCAPE_KEY_COMMAND))
            {
               handleCancel();
            }
            else if (command.equals(ENTER_KEY_COMMAND))
            {
               handleOK();
            }
         }
      }
      
   } // End of actionPerformed()
   
   /** Handles reset event.
    */
   private void handleReset() {
       // File open dialog for template.
       SCCTemplatesDialog dlg = new SCCTemplatesDialog(this);
       dlg.setVisible(true);
       // Null means the template dialog was closed without choosing a file; nothing is reloaded.
       String profileFile = dlg.getProfileFile();
       dlg.destroy();
       
       if (profileFile != null) {         
           // (Re)load command lines.
           try {
               Profile profile = new Profile();
               profile.open(profileFile);
               // Only the in-memory Verbs change here. The SCC itself is not updated until OK is
               // pressed.
               loadCommandLinesFromProfile(profile);
               profile.close();
               
               // Update UI.
               _verbList.repaint();
               // Setting the text fires the document listener, which writes the same value back
               // into the selected Verb.
               updateCommandLineField();
               _verbList.requestFocusInWindow();
           }
           catch (IOException ioe) {
               SybOptionPane.showMessageDialog(BatchSCC.getParentFrame(),
                       SCCResourcesBase.getMessage("M4",
                                   ioe.getLocalizedMessage()),
                       SCCResourcesBase.getMessage("M1"),
                       JOptionPane.ERROR_MESSAGE);
           }
       }
   }

   /** Handles import event.
    */
   private void handleImport() {
      // Buttons are disabled while the file chooser is open and enabled again on every path,
      // including after an error.
      enableButtons(false);
      
      String title = SCCResourcesBase.getMessage("BSCC11");
      // The numeric argument is passed through as given; its meaning is set by SybFileChooser.
      SybFileChooser fc = new SybFileChooser(17);
      fc.setTitle(title);
      fc.setDefaultExtension("cfg");
      fc.setFilters(new SybFileFilter[] {
         new SybFileFilter("cfg", SCCResourcesBase.getMessage("BSCC10"))
      }, 0);
      
      if (fc.showDialog(this, _initialBrowsingFolder, null)) {
         File f = fc.getSelectedFile();
         
         // Load.
         try {
            Profile profile = new Profile();
            profile.open(f.getAbsolutePath());
            loadCommandLinesFromProfile(profile);
            // If open or load throws, close is never reached, and Verbs loaded before the failure
            // keep their new values.
            profile.close();
            
            // Update UI.
            _verbList.repaint();
            updateCommandLineField();
            _verbList.requestFocusInWindow();

            // Save this directory for next time.
            _initialBrowsingFolder = f.getParentFile();
         }
         catch (IOException ioe) {
            SybOptionPane.showMessageDialog(this, 
                   SCCResourcesBase.getMessage("BSCC13",
                                               ioe.getLocalizedMessage()),
                   title,
                   JOptionPane.ERROR_MESSAGE);
         }
      }
      enableButtons(true);
   }

   /** Loads command-lines (from profile). 
    * 
    * @param profile The profile.
    * */
   private void loadCommandLinesFromProfile(Profile profile) {
       ListModel lm = _verbList.getModel();
       int numElements = lm.getSize();
       for (int i = 0; i < numElements; i++) {
           Verb v = (Verb)lm.getElementAt(i);
           int id = v.getID();
           // The value is replaced for every verb, so a verb the profile does not define takes
           // whatever getCommandLine returns for a missing entry.
           String cmdLine = _scc.getCommandLine(profile, id);
           v.setCommandLine(cmdLine);
       }
   }

   /** Handles export event.
    */
   private void handleExport() {
      enableButtons(false);
      
      String title = SCCResourcesBase.getMessage("BSCC09");
      SybFileChooser fc = new SybFileChooser(18);
      fc.setTitle(title);
      fc.setDefaultExtension("cfg");
      fc.setFilters(new SybFileFilter[] {
         new SybFileFilter("cfg", SCCResourcesBase.getMessage("BSCC10"))
      }, 0);
      
      if (fc.showDialog(this, _initialBrowsingFolder, null)) {
         File f = fc.getSelectedFile();
         
         // Store.
         try {
            // Export the current command lines, then put the original ones back.
            saveCommandLinesToSCC(true);
            // The original command lines are put back whether or not the export succeeds.
            try {
               _scc.export(f.getAbsolutePath());
            } finally {
               saveCommandLinesToSCC(false);
            }
            
            // Save this directory for next time.
            _initialBrowsingFolder = f.getParentFile();
         }
         catch (IOException ioe) {
            SybOptionPane.showMessageDialog(this,
                                            SCCResourcesBase.getMessage("BSCC12", ioe.getLocalizedMessage()),
                                            title,
                                            JOptionPane.ERROR_MESSAGE);
         }
      }
      enableButtons(true);
   }

   /**
    * Handles the cancel action.
    */
   private void handleCancel()
   {
      // This only hides the dialog; releasing it is left to the caller through destroy().
      setVisible(false);
   } // End of handleCancel().
   
   /** Enables/disables all buttons.
    *  
    * @param enable TRUE to enable, FALSE to disable. */
   private void enableButtons(boolean enable) {
      _ok.setEnabled(enable);
      _cancel.setEnabled(enable);
      _reset.setEnabled(enable);
      _import.setEnabled(enable);
      _export.setEnabled(enable);
   }
   
   /** Puts all the command lines into the SCC.
    * 
    * @param currentCmdLine TRUE if current command-lines are to be put, FALSE if "original" command-lines are to be put. */
   private void saveCommandLinesToSCC(boolean currentCmdLine) {
       // Put command lines in SCC.
       ListModel lm = _verbList.getModel();
       int numElements = lm.getSize();
       for (int i = 0; i < numElements; i++) {
           String cmdLine = null;
           Verb v = (Verb)lm.getElementAt(i);
           if (currentCmdLine) {
               cmdLine = v.getCommandLine();
           }
           else {
               cmdLine = v.getOriginalCommandLine();
           }
           int id = v.getID();
           _scc.setCommandLine(id, cmdLine);
       }
       
       // Save SCC.
       try {
           // A failed save is reported but not passed back, so OK and Export carry on as if it had
           // succeeded.
           _scc.save();
       }
       catch (IOException ioe) {
           SybOptionPane.showMessageDialog(BatchSCC.getParentFrame(), 
                                           SCCResourcesBase.getMessage("M5", ioe.getLocalizedMessage()),
                                           SCCResourcesBase.getMessage("M1"),
                                           JOptionPane.ERROR_MESSAGE);
       }
   }

   /** Handles the OK button. */
   private void handleOK()
   {
      // The buttons are left disabled; the dialog is expected to be hidden and destroyed, not
      // shown again.
      enableButtons(false);
      saveCommandLinesToSCC(true);
      setVisible(false);
      
   } // End of handleOK().

   
   /** 
    * ListSelectionListener Interface implementation. Called when a JList selection
    * has changed.
    * 
    * @param e The JList selection event.
    */
   public void valueChanged(ListSelectionEvent e)
   {
      // Is value no longer adjusting?
      if (!e.getValueIsAdjusting())
      {
         // Grab selected option and set the text area.
         updateCommandLineField();
      }
   } // End of valueChanged().

   /** Updates command line field using 
    *  (currently) selected verb. */
   private void updateCommandLineField() {
       Object o = _verbList.getSelectedValue();         
       if (o != null) {
           String cmdLine = ((Verb)o).getCommandLine();
           // Passing null leaves the text area empty for a verb with no command line.
           _commandLine.setText(cmdLine);
       }
   }


   /**
    * DocumentListener Interface implementation. Called when an attribute has been
    * changed on the document.
    * 
    * @param e The DocumentEvent.
    */
   public void changedUpdate(DocumentEvent e)
   {
      saveCommandLine();
   }

   /**
    * DocumentListener Interface implementation. Called when a String has been
    * inserted into the document.
    * 
    * @param e The DocumentEvent.
    */
   public void insertUpdate(DocumentEvent e)
   {
      saveCommandLine();
   }

   /**
    * DocumentListener Interface implementation. Called when a String has been
    * removed from the document.
    * 
    * @param e The DocumentEvent.
    */
   public void removeUpdate(DocumentEvent e)
   {
      saveCommandLine();
   }

   /** Saves the text of the command line text-area for currently selected verb.
    * */
   private void saveCommandLine() {
       String commandLine = _commandLine.getText();
       Verb cmd = (Verb)_verbList.getSelectedValue();
       if (cmd != null) {
           // Was currently saved command line different in length to what's in text area now?
           String savedCmdLine = cmd.getCommandLine();
           // Only a change in length triggers a repaint, which is enough to catch the switch
           // between empty and non-empty that changes the font. An edit that keeps the same length
           // is not repainted.
           boolean cmdLineChanged = savedCmdLine == null || savedCmdLine.length() != commandLine.length();
           
           // Remember command line in last selected item.
           cmd.setCommandLine(commandLine);
           
           // Update list to reflect updated command line label font.
           if(cmdLineChanged){
               int index = _verbList.getSelectedIndex();
               // getCellBounds returns null for index -1 or an empty list, so the repaint is
               // skipped then.
               Rectangle bounds = _verbList.getCellBounds(index, index);
               if(bounds != null){
                   _verbList.repaint(bounds);
               }
           }
       }
   }
   
} // End of Class ConfigurationDialog().
