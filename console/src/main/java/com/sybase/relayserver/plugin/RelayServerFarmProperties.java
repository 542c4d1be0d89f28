package com.sybase.relayserver.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.relayserver.RelayServerFarm;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController;
import com.sybase.sqlanywhere.util.SQLAnyCheckBox;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyIntegerTextField;
import com.sybase.sqlanywhere.util.SQLAnySlider;
import com.sybase.util.SybCardLayoutPanel;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybMultiLineLabel;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A dialog for showing the properties of a Relay Server Farm.
 */
@SuppressWarnings("serial")
class RelayServerFarmProperties extends SQLAnyBasePropertiesDialogController {
  /**
   * The relay server farm
   */
  private RelayServerFarm _relayServerFarm;


  /**
   * Display the dialog
   */
  static boolean showDialog(Window owner, RelayServerFarm relayServerFarm) {
    SCDialogSupport dialogSupport = Support.createDialogSupport(owner);
    dialogSupport.setDialogController(new RelayServerFarmProperties(dialogSupport, relayServerFarm));
    dialogSupport.setTitle(Support.getString("WINT_RELAY_SERVER_FARM_PROPERTIES"));
    dialogSupport.setResizable(true);
    dialogSupport.setStandardButtons(true);
    dialogSupport.setModal(true);
    // The dialog is modal, so this returns only after the user closes it; the result comes from
    // SCDialogSupport.render.
    return dialogSupport.render();
  }


  /**
   * Mark the dialog as no longer modified.
   * 
   * @return <code>true</code> always
   */
  public boolean deploy() {
    // Each page writes its values to the farm object in its own deploy; this only resets the
    // modified flag so the dialog does not treat the edits as still pending.
    clearModified();
    return true;
  }


  /**
   * This constructor is private because the dialog is shown using a static method.
   */
  private RelayServerFarmProperties(SCDialogSupport dialogSupport, RelayServerFarm relayServerFarm) {
    super(dialogSupport, null);

    _relayServerFarm = relayServerFarm;
    // The page order here fixes the tab order: General first, then Network. Both pages read
    // _relayServerFarm during construction, so it must be assigned first.
    _pageControllers = new SCPageController[] { new GeneralPage(dialogSupport), new NetworkPage(dialogSupport) };
  }


  /**
   * A page controller for the General Page
   */
  class GeneralPage extends SQLAnyBasePropertiesPageController implements ChangeListener, ItemListener {
    /**
     * The shared memory size. See {@link #_memSizeMultiplier}.
     */
    private SQLAnyIntegerTextField _memSize;

    /**
     * This combo box supplies the multiplier to be applied to {@link #_memSize} to produce a size in
     * bytes.
     */
    private SQLAnyComboBox<MultiplierItem> _memSizeMultiplier;

    /**
     * A slider that controls the server's "verbosity".
     */
    private SQLAnySlider _verbosity;

    /**
     * A label associated with the {@link #_verbosity} slider that summarizes the selected level.
     */
    private SybLabel _verbositySummary;

    /**
     * This panel contains the details labels associated with the {@link #_verbositySummary} text, one
     * per verbosity level.
     */
    private SybCardLayoutPanel _verbosityDetailsPanel;


    /**
     * Constructor.
     */
    GeneralPage(SCDialogSupport dialogSupport) {
      super(dialogSupport, Support.getString("TABP_GENERAL"));

      // Create the user interface
      createUI();

      // Set the initial values
      setInitialValues();

      // Sync the enable/disable
      enableControls();
    }


    /**
     * Display the help for this page.
     */
    public void showHelp() {
      Support.showHelpIndex("HELP_RS_RELAY_SERVER_FARM_PS_GENERAL_PAGE", _dialogSupport);
    }


    /**
     * Deploy the changed properties.
     * 
     * @return <code>false</code> if the properties did not pass validation, otherwise <code>true</code>.
     */
    public boolean deploy() {
      // Default of 10485760 bytes (10 MB); it is only kept when the text cannot be parsed as an
      // int or the size in bytes does not fit in an int, since a blank field is rejected first.
      int size = 10485760;
      String sizestr = _memSize.getText().trim();

      if (sizestr.isEmpty()) {
        // Cannot leave blank!
        Support.showWarning(_dialogSupport.getJDialog(), Support.getString("RELAY_SERVER_FARM_PS_ERRM_NO_SHMEM"));
        _memSize.requestFocusInWindow();
        return false;
      }

      try {
        // A non-numeric or out-of-range value such as "99999999999" throws here and falls back to
        // 10 MB without warning the user.
        long bytes = Integer.parseInt(sizestr);

        // Calculate number of bytes
        for (int l = _memSizeMultiplier.getSelectedIndex(); l > 0; l--) {
          bytes *= 1024;
        }
        size = (bytes == (int) bytes) ? (int) bytes : 10485760;
      } catch (NumberFormatException nfe) {
        // Fall back to 10 MB
        size = 10485760;
      }

      _relayServerFarm.setSharedMemorySize(size);
      _relayServerFarm.setVerbosity(_verbosity.getValue());
      return true;
    }


    /**
     * Initialize the widgets with the farm's initial values.
     */
    private void setInitialValues() {
      // Shared memory size
      int memSize = _relayServerFarm.getSharedMemorySize();

      // Picks the largest unit that divides the size exactly, so the value shown times the unit
      // gives back the stored size. Example: 10485760 is not a multiple of 1073741824 but is of
      // 1048576, so it shows as "10" MB. A stored 0 divides evenly by everything and shows as "0"
      // GB.
      if (memSize % 1073741824 == 0) {
        _memSizeMultiplier.setSelectedIndex(3); // GB
        // The selected index must match the multiplier order built in createUI, because deploy
        // turns the index back into a power of 1024.
        _memSize.setText(Integer.toString(memSize / 1073741824));
      } else if (memSize % 1048576 == 0) {
        _memSizeMultiplier.setSelectedIndex(2); // MB
        _memSize.setText(Integer.toString(memSize / 1048576));
      } else if (memSize % 1024 == 0) {
        _memSizeMultiplier.setSelectedIndex(1); // KB
        _memSize.setText(Integer.toString(memSize / 1024));
      } else {
        _memSizeMultiplier.setSelectedIndex(0); // bytes
        _memSize.setText(Integer.toString(memSize));
      }

      // Logging level.
      _verbosity.setValue(_relayServerFarm.getVerbosity());
      // setValue may not fire a change event if the slider already holds the value, so the summary
      // and details card are set explicitly here.
      setVerbosityText();
    }


    /**
     * Create the UI for this panel.
     */
    private void createUI() {
      _panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

      Insets bottom10 = new Insets(0, 0, 10, 5);
      Insets bottom0 = new Insets(0, 0, 0, 0);

      // Shared memory size
      _memSize = new SQLAnyIntegerTextField(this, 5);
      // Pinning the minimum size stops GridBagLayout from shrinking the field to nothing when the
      // dialog gets narrow.
      _memSize.setMinimumSize(_memSize.getPreferredSize());

      // The order of these items matters: deploy uses the selected index as the exponent of 1024,
      // and the multiplier values stored in each item are not read there.
      _memSizeMultiplier = new SQLAnyComboBox<MultiplierItem>(new MultiplierItem[] { new MultiplierItem(
          1,
          Support.getString("RELAY_SERVER_FARM_PS_MEMSIZE_UNITS_BYTES")), new MultiplierItem(
          1024,
          Support.getString("RELAY_SERVER_FARM_PS_MEMSIZE_UNITS_KB")), new MultiplierItem(
          1048576,
          Support.getString("RELAY_SERVER_FARM_PS_MEMSIZE_UNITS_MB")), new MultiplierItem(
          1073741824,
          Support.getString("RELAY_SERVER_FARM_PS_MEMSIZE_UNITS_GB")) });

      SybLabel memSizeLabel = new SybLabel(Support.getString("RELAY_SERVER_FARM_PS_MEMSIZE_LBCM"));
      memSizeLabel.setLabelFor(_memSize);

      _panel.add(
          memSizeLabel,
          0,
          0,
          1,
          1,
          0.0,
          0.0,
          GridBagConstraints.LINE_START,
          GridBagConstraints.NONE,
          bottom10);
      _panel.add(_memSize, 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, bottom10);
      _panel.add(
          _memSizeMultiplier,
          2,
          0,
          1,
          1,
          1.0,
          0.0,
          GridBagConstraints.LINE_START,
          GridBagConstraints.NONE,
          new Insets(0, 0, 10, 0));

      // The slider for controlling this server's logging level.
      _verbosity = new SQLAnySlider(this, SwingConstants.HORIZONTAL, 0, 5, 0);
      _verbosity.setMajorTickSpacing(1);
      _verbosity.setMinorTickSpacing(1);
      _verbosity.setSnapToTicks(true);
      _verbosity.setPaintLabels(true);
      _verbosity.setPaintTicks(true);
      _verbosity.setOpaque(false);
      _verbosity.addChangeListener(this);

      // Create the labels to display the summary and details.
      _verbositySummary = new SybLabel(" ");
      Font font = _verbositySummary.getFont().deriveFont(Font.BOLD);
      _verbositySummary.setFont(font);

      // Put the six verbose details into a card layout panel.
      int labelWidth = 45;
      String[] textKeys = new String[] {
          "RELAY_SERVER_FARM_PS_VERBOSITY_0_LABL",
          "RELAY_SERVER_FARM_PS_VERBOSITY_1_LABL",
          "RELAY_SERVER_FARM_PS_VERBOSITY_2_LABL",
          "RELAY_SERVER_FARM_PS_VERBOSITY_3_LABL",
          "RELAY_SERVER_FARM_PS_VERBOSITY_4_LABL",
          "RELAY_SERVER_FARM_PS_VERBOSITY_5_LABL" };

      _verbosityDetailsPanel = new SybCardLayoutPanel();

      // Each card is named by its index so setVerbosityText can select it with Integer.toString of
      // the slider value.
      for (int i = 0; i < textKeys.length; i++) {
        _verbosityDetailsPanel.addCard(new SybMultiLineLabel(Support.getString(textKeys[i]), labelWidth), Integer.toString(i));
      }

      // Panel that hosts the slider, the summary and the details panel.
      SQLAnyGridBagPanel verbosityPanel = new SQLAnyGridBagPanel();

      Border tbBorder = BorderFactory.createTitledBorder(Support.getString("RELAY_SERVER_FARM_PS_VERBOSITY_LABL"));
      Border emptyBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
      Border compoundBorder = BorderFactory.createCompoundBorder(tbBorder, emptyBorder);
      verbosityPanel.setBorder(compoundBorder);

      // Insets
      Insets right15 = new Insets(0, 0, 0, 15);
      Insets bottom5 = new Insets(0, 0, 5, 0);

      // Add the slider to the left
      verbosityPanel.add(
          _verbosity,
          0,
          5,
          1,
          6,
          0.0,
          1.0,
          GridBagConstraints.FIRST_LINE_START,
          GridBagConstraints.NONE,
          right15);
      // Add the labels and details panel to the right.
      verbosityPanel.add(
          _verbositySummary,
          1,
          5,
          1,
          1,
          1.0,
          0.0,
          GridBagConstraints.FIRST_LINE_START,
          GridBagConstraints.HORIZONTAL,
          bottom5);
      verbosityPanel.add(
          _verbosityDetailsPanel,
          1,
          6,
          1,
          1,
          1.0,
          0.0,
          GridBagConstraints.FIRST_LINE_START,
          GridBagConstraints.HORIZONTAL,
          bottom5);

      // Add the panel.
      _panel.add(
          verbosityPanel,
          0,
          1,
          0,
          1,
          1.0,
          0.0,
          GridBagConstraints.LINE_START,
          GridBagConstraints.HORIZONTAL,
          new Insets(0, 0, 0, 0));

      // Add glue to absorb extra vertical space
      _panel.add(
          Box.createVerticalGlue(),
          0,
          3,
          0,
          1,
          0.0,
          1.0,
          GridBagConstraints.LINE_START,
          GridBagConstraints.VERTICAL,
          bottom0);

      // Make the panel at least 400 pixels tall
      _panel.add(
          Box.createVerticalStrut(400),
          99,
          0,
          1,
          0,
          0.0,
          1.0,
          GridBagConstraints.LINE_START,
          GridBagConstraints.VERTICAL,
          bottom0);
    }


    /**
     * Free the references held by this page and then call
     * {@link SQLAnyBasePropertiesPageController#releaseResources}.
     */
    public void releaseResources() {
      if (_memSize != null) {
        _memSize.releaseResources();
        _memSize = null;
      }

      if (_verbosity != null) {
        // The listener is removed before the slider is released so no stateChanged can reach this
        // page after its fields are cleared.
        _verbosity.removeChangeListener(this);
        _verbosity.releaseResources();
        _verbosity = null;
      }

      _memSizeMultiplier = null;
      _verbositySummary = null;
      _verbosityDetailsPanel = null;
      // The page panel is dropped here as well, so no method that draws on _panel may run after
      // this.
      _panel = null;

      // The superclass is called last so its cleanup runs after this page has detached its own
      // listeners.
      super.releaseResources();
    }


    /**
     * Update the details and notes text to match the new value of the slider. This is only called if the state of
     * the slider changes.
     */
    public void stateChanged(ChangeEvent changeEvent) {
      // Only the verbosity slider's events are handled; other sources registered with this page
      // are ignored.
      if (changeEvent.getSource() == _verbosity) {
        setVerbosityText();
      }
    }


    /**
     * Set the summary and details text to match the value of the slider.
     */
    private void setVerbosityText() {
      // The same string serves as the argument to the summary message and as the card name, so the
      // two always describe one level.
      String verbositystr = Integer.toString(_verbosity.getValue());

      _verbositySummary.setText(SybMessageFormat.format(
          Support.getString("RELAY_SERVER_FARM_PS_VERBOSITY_SUMMARY_LABL"),
          new Object[] { verbositystr }));

      _verbosityDetailsPanel.setSelectedCard(verbositystr);
    }


    /**
     * Fired when an item's state changes.
     */
    public void itemStateChanged(ItemEvent evt) {
      // Kept so the page still meets the ItemListener contract; enableControls currently changes
      // nothing here.
      enableControls();
    }


    /**
     * Call this when a widget changes state.
     */
    private void enableControls() {
      // Nothing on this page is enabled or disabled.
    }
  }


  /**
   * A page controller for the Network Page
   */
  class NetworkPage extends SQLAnyBasePropertiesPageController implements ActionListener {
    private SybCheckBox _useUploadPadding;
    private SybMultiLineLabel _aboutUploadPadding;
    private SQLAnyIntegerTextField _uploadPaddingSize;
    private SybLabel _uploadPaddingSizeLabel;
    private SybLabel _uploadPaddingSizeUnit;


    /**
     * Constructor.
     */
    NetworkPage(SCDialogSupport dialogSupport) {
      super(dialogSupport, Support.getString("TABP_NETWORK"));

      // Create the user interface
      createUI();

      // Set the initial values
      setInitialValues();

      // Make sure the enable/disable controls initialized properly
      enableControls();
    }


    /**
     * Display the help for this page.
     */
    public void showHelp() {
      Support.showHelpIndex("HELP_RS_RELAY_SERVER_FARM_PS_NETWORK_PAGE", _dialogSupport);
    }


    /**
     * Deploy the changed properties.
     * 
     * @return <code>false</code> if the properties did not pass validation, otherwise <code>true</code>.
     */
    public boolean deploy() {
      int paddingSize = 0;

      // A cleared check box always stores 0, whatever the text field holds; 0 is how the farm
      // represents padding being off.
      if (_useUploadPadding.isSelected()) {
        paddingSize = _uploadPaddingSize.getValue();
        // With the box checked, zero or a negative number is rejected, because storing 0 would
        // turn padding off, which contradicts the check box.
        if (paddingSize <= 0) {
          // Missing padding size when check box is checked!
          Support.showWarning(_dialogSupport.getJDialog(), Support.getString("RELAY_SERVER_FARM_PS_ERRM_NO_PAD_SIZE"));
          _uploadPaddingSize.requestFocusInWindow();
          return false;
        }
      }

      _relayServerFarm.setUploadPaddingSize(paddingSize);

      return true;
    }


    /**
     * Initialize the widgets with the farm's initial values.
     */
    private void setInitialValues() {
      int paddingSize = _relayServerFarm.getUploadPaddingSize();

      // Zero means padding is off. The field is still filled with the default padding size so that checking the box
      // gives a sensible starting size rather than an empty field.
      if (paddingSize == 0) {
        // Padding is disabled
        _useUploadPadding.setSelected(false);
        _uploadPaddingSize.setValue(RelayServerFarm.DEFAULT_UPLOAD_PAD_SIZE); // default padding size
      } else {
        // Override the default padding value.
        _useUploadPadding.setSelected(true);
        _uploadPaddingSize.setValue(paddingSize);
      }
    }


    /**
     * Create the UI for this panel.
     */
    private void createUI() {
      int row = 0;

      _panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

      Insets top0right5 = new Insets(0, 5, 0, 0);
      Insets top0 = new Insets(0, 0, 0, 0);
      Insets left20right5 = new Insets(0, 20, 0, 5);

      // Upload padding.
      _useUploadPadding = new SQLAnyCheckBox(
          this,
          Support.getString("RELAY_SERVER_FARM_PS_USE_UPLOAD_PADDING_CB"));
      // An action listener rather than an item listener, so enableControls runs on user clicks;
      // setInitialValues calls setSelected, so the constructor calls enableControls itself
      // afterwards.
      _useUploadPadding.addActionListener(this);

      _aboutUploadPadding = new SybMultiLineLabel(Support.getString("RELAY_SERVER_FARM_PS_ABOUT_UPLOAD_PADDING"));
      _uploadPaddingSize = new SQLAnyIntegerTextField(this, 5);

      _uploadPaddingSizeLabel = new SybLabel(Support.getString("RELAY_SERVER_FARM_PS_UPLOAD_PADDING_SIZE_LABC"));
      _uploadPaddingSizeLabel.setLabelFor(_uploadPaddingSize);

      _uploadPaddingSizeUnit = new SybLabel(Support.getString("RELAY_SERVER_FARM_PS_UPLOAD_PADDING_SIZE_UNIT_LABL"));

      SQLAnyGridBagPanel padPanel = new SQLAnyGridBagPanel();

      Border nonePanelBorder = BorderFactory.createTitledBorder(Support.getString("RELAY_SERVER_FARM_PS_UPLOAD_PADDING_TITLE"));
      Border emptyBorder = BorderFactory.createEmptyBorder(5, 10, 10, 10);
      Border compoundBorder = BorderFactory.createCompoundBorder(nonePanelBorder, emptyBorder);

      padPanel.setBorder(compoundBorder);

      padPanel.add(
          _aboutUploadPadding,
          0,
          row++,
          0,
          1,
          1.0,
          0.0,
          GridBagConstraints.LINE_START,
          GridBagConstraints.HORIZONTAL,
          new Insets(0, 5, 10, 0));
      padPanel.add(
          _useUploadPadding,
          0,
          row++,
          0,
          1,
          1.0,
          0.0,
          GridBagConstraints.LINE_START,
          GridBagConstraints.HORIZONTAL,
          top0);
      // Indented 20 pixels so the size row reads as subordinate to the check box above it.
      padPanel.add(
          _uploadPaddingSizeLabel,
          0,
          row,
          1,
          1,
          0.0,
          0.0,
          GridBagConstraints.LINE_START,
          GridBagConstraints.NONE,
          left20right5);
      padPanel.add(
          _uploadPaddingSize,
          1,
          row,
          1,
          1,
          0.0,
          0.0,
          GridBagConstraints.LINE_START,
          GridBagConstraints.NONE,
          top0);
      // row++ here ends the size row; later rows would start below it.
      padPanel.add(
          _uploadPaddingSizeUnit,
          2,
          row++,
          1,
          1,
          0.0,
          0.0,
          GridBagConstraints.LINE_START,
          GridBagConstraints.NONE,
          top0right5);

      _panel.add(
          padPanel,
          0,
          1,
          0,
          1,
          1.0,
          0.0,
          GridBagConstraints.LINE_START,
          GridBagConstraints.HORIZONTAL,
          new Insets(0, 0, 0, 0));

      // Add glue to absorb extra vertical space
      _panel.add(
          Box.createVerticalGlue(),
          0,
          99,
          0,
          1,
          0.0,
          1.0,
          GridBagConstraints.LINE_START,
          GridBagConstraints.VERTICAL,
          new Insets(0, 0, 0, 0));
    }


    /**
     * Free the references held by this page and then call
     * {@link SQLAnyBasePropertiesPageController#releaseResources}.
     */
    public void releaseResources() {
      // The null check lets releaseResources run more than once without failing.
      if (_useUploadPadding != null) {
        _useUploadPadding.removeActionListener(this);
        _useUploadPadding = null;
      }

      _aboutUploadPadding = null;
      _uploadPaddingSizeLabel = null;
      _uploadPaddingSize = null;
      _uploadPaddingSizeUnit = null;

      super.releaseResources();
    }


    /**
     * Call this when a widget changes state.
     */
    private void enableControls() {
      // The label and unit are enabled together with the field so the whole size row appears
      // inactive when padding is off.
      boolean enabled = _useUploadPadding.isSelected();

      _uploadPaddingSize.setEnabled(enabled);
      _uploadPaddingSizeLabel.setEnabled(enabled);
      _uploadPaddingSizeUnit.setEnabled(enabled);
    }


    /**
     * Fired when the Use Upload Padding check box is selected or deselected.
     */
    public void actionPerformed(ActionEvent evt) {
      enableControls();
    }
  }
}
