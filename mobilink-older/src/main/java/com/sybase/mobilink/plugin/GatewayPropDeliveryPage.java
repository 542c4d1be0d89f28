package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyCheckBox;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyRadioButton;
import com.sybase.sqlanywhere.util.SQLAnyIntegerSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.mobilink.Gateway;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The Delivery property page for Gateway objects.
 *
 *
 * @see DefaultSCPageController
 */
public abstract class GatewayPropDeliveryPage extends DefaultSCPageController
implements DocumentListener, MLResourceConstants, ItemListener,
           ChangeListener
{
  //--------------------------------------------------------------------
  // Class members
  //--------------------------------------------------------------------

  /** Standard polling intervals */
  private PollingInterval[] _intervals =
  {
      new PollingInterval("GATEWAY_DELIVERY_AFTER30SEC", 30),
      new PollingInterval("GATEWAY_DELIVERY_AFTER1MIN",   1*60),
      new PollingInterval("GATEWAY_DELIVERY_AFTER5MIN",   5*60),
      new PollingInterval("GATEWAY_DELIVERY_AFTER10MIN", 10*60),
      new PollingInterval("GATEWAY_DELIVERY_AFTER15MIN", 15*60),
      new PollingInterval("GATEWAY_DELIVERY_AFTER20MIN", 20*60),
      new PollingInterval("GATEWAY_DELIVERY_AFTER25MIN", 25*60),
      new PollingInterval("GATEWAY_DELIVERY_AFTER30MIN", 30*60),
  };

  /** Property support instance. */
  ProviderSupport _ps;

  // Inner members
  private Gateway           _gateway;
  private boolean           _isModified;
  private SQLAnyCheckBox       _confirmCheckBox;
  private SQLAnyRadioButton    _predefinedRadioButton;
  private SQLAnyRadioButton    _customRadioButton;
  private SQLAnyComboBox       _pollComboBox;
  private SQLAnyLabel          _afterLabel;
  private SQLAnyIntegerSpinner        _minutesSpinBox;
  private SQLAnyLabel          _minutesLabel;
  private SQLAnyIntegerSpinner        _secondsSpinBox;
  private SQLAnyLabel          _secondsLabel;
  private SQLAnyRadioButton    _post900RadioButton;
  private SQLAnyRadioButton    _only900RadioButton;


  //--------------------------------------------------------------------
  // Constructor methods
  //--------------------------------------------------------------------

  /**
   * Protected constructor; should be invoked by sub-classes.
   *
   * @param dialogSupport  Dialog support of the hosting dialog.
   * @param gui    GatewayPropDeliveryPageGO which displays this business logic
   *   object.
   * @param mlp    MLPlugin which owns the current plug-in.
   * @param gate   Gateway whose properties are controlled by this business
   *   logic object.
   *
   * @throws Exception if the page could not be created.
   */
  protected GatewayPropDeliveryPage(SCDialogSupport dialogSupport,
      JPanel gui, MLPlugin mlp, Gateway gate) throws Exception
  {
    // Extend DefaultSCPageController by passing up the call link.
    super(dialogSupport, gui, ProviderSupport.get(mlp).getString("TABP_DELIVERY"));

    _gateway = gate;
    _ps = ProviderSupport.get(mlp);

    // The panel passed in must be a GatewayPropDeliveryPageGO, or this cast throws
    // ClassCastException.
    final GatewayPropDeliveryPageGO thisGUI = (GatewayPropDeliveryPageGO)gui;
 
    // Gateways with an acknowledgement timeout use the second confirm
    // checkbox; the others hide the timeout and client panels.
    if (_gateway.hasConfirmTimeout())
    {
      // A gateway with an ack timeout uses the second confirm checkbox, so every later read and
      // write of the confirm state goes through _confirmCheckBox rather than a fixed control.
      thisGUI.confirmCheckBox.setVisible(false);
      _confirmCheckBox = thisGUI.confirm2CheckBox;
    }
   else
    {
      thisGUI.timeoutPanel.setVisible(false);
      thisGUI.clientPanel.setVisible(false);
      _confirmCheckBox = thisGUI.confirmCheckBox;
    }


    _predefinedRadioButton = thisGUI.predefinedRadioButton;
    _customRadioButton     = thisGUI.customRadioButton;
    _pollComboBox          = thisGUI.pollComboBox;
    _afterLabel            = thisGUI.afterLabel;
    _minutesSpinBox        = thisGUI.minutesSpinBox;
    _minutesLabel          = thisGUI.minutesLabel;
    _secondsSpinBox        = thisGUI.secondsSpinBox;
    _secondsLabel          = thisGUI.secondsLabel;
    _post900RadioButton    = thisGUI.post900RadioButton;
    _only900RadioButton    = thisGUI.only900RadioButton;

    String ackTimeout = gate.getConfirmTimeout();

      // Parse the acknowledgement timeout (e.g. "1H 5M 30S") into seconds.
    int    timeoutValue = 0;
    if (ackTimeout != null)
    {
      StreamTokenizer stk = new StreamTokenizer(new StringReader(ackTimeout));
      boolean expectingNumber = true;
      int val = 0;
      for (;;)
      {
        try
        {
          int tok = stk.nextToken();
          if (tok == StreamTokenizer.TT_EOF)
          {
            // A trailing number with no unit still counts as seconds, so "90" yields 90.
            if (expectingNumber == false)
            {
              // We were in an incomplete state.  This could happen if
              // the number was missing its units, for example.
              timeoutValue += val;
            }
            break;
          }
          // A number that arrives while another is still waiting for its unit is skipped, and so
          // is a word that arrives with no number before it; "1H 5M 30S" parses to 3600 + 300 + 30
          // = 3930.
          if (expectingNumber && tok == StreamTokenizer.TT_NUMBER)
          {
            val = (int)stk.nval;
            expectingNumber = false;
          }
          else if (expectingNumber == false && tok == StreamTokenizer.TT_WORD)
          {
            // Only the first letter of the unit word is checked: 'h' multiplies by 3600, 'm' by
            // 60, and any other word, "S" included, adds the number as seconds.
            char ch = Character.toLowerCase(stk.sval.charAt(0));
            if (ch == 'h')
            {
              val *= 60 * 60;
            }
            else if (ch == 'm')
            {
              val *= 60;
            }
            timeoutValue += val;
            expectingNumber = true;
          }
        }
        catch (IOException ignore)
        {
          break;
        }
      }
    }
    // The timeout is held within 1..86399 seconds (one second short of a day), so a missing or
    // empty value shows as 1 second.
    if (timeoutValue < 1)
    {
      timeoutValue = 1;
    }
    else if (timeoutValue > (24 * 60 * 60 - 1))
    {
      timeoutValue = (24 * 60 * 60 - 1);
    }

    PollingInterval foundValue = null;
    for (int i = 0; i < _intervals.length; i++)
    {
      PollingInterval pi = _intervals[i];
      _pollComboBox.addItem(pi);
      // Only an exact match against the clamped value selects a predefined interval; every other
      // value opens in custom mode.
      if (pi.getSeconds() == timeoutValue)
      {
        foundValue = pi;
      }
    }

    if (foundValue != null)
    {
      // Select the predefined Polling Interval with exactly this time.
      _pollComboBox.setSelectedItem(foundValue);
      _predefinedRadioButton.setSelected(true);
      _pollComboBox.setEnabled(true);
      _afterLabel.setEnabled(false);
      _minutesSpinBox.setEnabled(false);
      _minutesLabel.setEnabled(false);
      _secondsSpinBox.setEnabled(false);
      _secondsLabel.setEnabled(false);
    }
    else
    {
      // Use the custom interval controls.
      _customRadioButton.setSelected(true);
      _pollComboBox.setEnabled(false);
      _afterLabel.setEnabled(true);
      _minutesSpinBox.setEnabled(true);
      _minutesLabel.setEnabled(true);
      _secondsSpinBox.setEnabled(true);
      _secondsLabel.setEnabled(true);
    }
    // The hours are folded into the minutes; for 3725 seconds this gives 5 seconds and 62
    // minutes, so no part of the timeout is lost from the spin boxes.
    int seconds = timeoutValue % 60;
    int castedValue = (timeoutValue/3600)*3600;
    timeoutValue -= castedValue;
    int minutes = (castedValue + timeoutValue) / 60;
    
    _minutesSpinBox.setValue(minutes);
    _secondsSpinBox.setValue(seconds);

    boolean confirmDelivery = gate.getConfirmDelivery();
    _confirmCheckBox.setSelected(confirmDelivery);


    // Set up listeners for the rest of the controls.
    _confirmCheckBox.addItemListener(this);
    _predefinedRadioButton.addItemListener(this);
    _customRadioButton.addItemListener(this);
    _pollComboBox.addItemListener(this);
    _minutesSpinBox.addChangeListener(this);
    _secondsSpinBox.addChangeListener(this);
    _post900RadioButton.addItemListener(this);
    _only900RadioButton.addItemListener(this);

  // The "only 900 listeners" option is used only for Gateways with an
  // ack timeout.
  if (_gateway.getListenersAre900() && _gateway.hasConfirmTimeout())
  {
    _only900RadioButton.setSelected(true);
  }
  else
  {
    _post900RadioButton.setSelected(true);
  }

    // Finally, enable the standard dialog buttons.
    dialogSupport.setEnabledStandardButtons(15);
  }


  //--------------------------------------------------------------------
  // SCWindow interface methods
  //--------------------------------------------------------------------

  /**
   * Called when the dialog is displayed.
   */
  public void onInitDialog()
  {
  }


  //--------------------------------------------------------------------
  // SCPageController interface methods
  //--------------------------------------------------------------------

  /**
   * Returns true if the property data on this page has been modified.
   */
  public boolean isModified()
  {
    return _isModified;
  }

  /**
   * Called to manually overwrite the state of this page's modification flag.
   */
  public void setModified(boolean modified)
  {
    _isModified = modified;
  }


  /**
   * Shows the help associated with this page.
   */
  public void onHelp()
  {
    _ps.showHelpIndex(this.getHelpID(), super._dialogSupport);
  }


  /**
   * Returns the ID of the help content associated with this page.
   */
  abstract protected String getHelpID();

  /**
   * Called when the OK button is pressed; stores the page's values in the
   * Gateway.
   */
  public boolean onOk()
  {
    boolean okToProceed = true;

    // Determine the correct state for confirm delivery.
      boolean newConfirm = _confirmCheckBox.isSelected();
      if (newConfirm != _gateway.getConfirmDelivery())
      {
        _gateway.setConfirmDelivery(newConfirm);
        _isModified = true;
      }

    int timeout;
    if (_predefinedRadioButton.isSelected())
    {
      // In predefined mode a combo item is assumed to be selected; the constructor always fills
      // the combo box.
      timeout =
        ((PollingInterval)_pollComboBox.getSelectedItem()).getSeconds();
    }
    else
    {
      // Custom mode builds the timeout only from minutes and seconds, with no hours term.
      timeout = _minutesSpinBox.getIntValue() * 60 + _secondsSpinBox.getIntValue();
    }

    if (timeout < 1)
    {
      timeout = 1;
    }
    else if (timeout > (24 * 60 * 60 - 1))
    {
      timeout = (24 * 60 * 60 - 1);
    }

    // Determine if there's an existing value.
    String ackTimeout = _gateway.getConfirmTimeout();

    // Figure out what the old value is, if any.
    int    oldValue = 0;
    // The stored value is parsed and clamped the same way as in the constructor, so an unchanged
    // setting compares equal and is not rewritten.
    if (ackTimeout != null)
    {
      StreamTokenizer stk = new StreamTokenizer(new StringReader(ackTimeout));
      boolean expectingNumber = true;
      int val = 0;
      for (;;)
      {
        try
        {
          int tok = stk.nextToken();
          if (tok == StreamTokenizer.TT_EOF)
          {
            if (expectingNumber == false)
            {
              // We were in an incomplete state.  This could happen if
              // the number was missing its units, for example.
              oldValue += val;
            }
            break;
          }
          if (expectingNumber && tok == StreamTokenizer.TT_NUMBER)
          {
            val = (int)stk.nval;
            expectingNumber = false;
          }
          else if (expectingNumber == false && tok == StreamTokenizer.TT_WORD)
          {
            char ch = Character.toLowerCase(stk.sval.charAt(0));
            if (ch == 'h')
            {
              val *= 60 * 60;
            }
            else if (ch == 'm')
            {
              val *= 60;
            }
            oldValue += val;
            expectingNumber = true;
          }
        }
         catch (IOException ignore)
        {
          break;
        }
      }
    }
    if (oldValue < 1)
    {
      oldValue = 1;
    }
    else if (oldValue > (24 * 60 * 60 - 1))
    {
      oldValue = (24 * 60 * 60 - 1);
    }

    // If the values are different, update the acktimeout in the Gateway.
    if (timeout != oldValue)
    {
      {
        // Interval has changed, so change the value.
        StringBuffer  newValue = new StringBuffer();

        // The timeout was already clamped above, so this check changes nothing.
        if (timeout < 1)
        {
          timeout = 1;
        }
        else if (timeout > (24 * 60 * 60 - 1))
        {
          timeout = (24 * 60 * 60 - 1);
        }

        // Build the string representing the time interval.
        if (timeout >= 60*60)
        {
          int hr = timeout / 3600;
          timeout -= hr * 3600;
          newValue.append(hr);
          newValue.append('H');
        }
        if (timeout >= 60)
        {
          int min = timeout / 60;
          timeout -= min * 60;
          if (newValue.length() > 0)
          {
            newValue.append(' ');
          }
          newValue.append(min);
          newValue.append('M');
        }
        if (newValue.length() > 0)
        {
          newValue.append(' ');
        }
        newValue.append(timeout);
        newValue.append('S');

        _gateway.setConfirmTimeout(newValue.toString());
        _isModified = true;
      }
    }

    boolean  newListen900 = _only900RadioButton.isSelected();
    if (newListen900 != _gateway.getListenersAre900())
    {
      _gateway.setListenersAre900(newListen900);
      _isModified = true;
      }

    return okToProceed;
  }


  /**
   * Called by the parent tab controller to release internal resources.
   */
  public void releaseResources()
  {
    // Listeners are removed before the fields are cleared; after this call the page must not
    // receive events.
    _ps = null;
    _gateway = null;
    _minutesSpinBox.removeChangeListener(this);
    _secondsSpinBox.removeChangeListener(this);
    _pollComboBox.removeItemListener(this);
    _predefinedRadioButton.removeItemListener(this);
    _customRadioButton.removeItemListener(this);
    _confirmCheckBox.removeItemListener(this);
    _post900RadioButton.removeItemListener(this);
    _only900RadioButton.removeItemListener(this);

    _post900RadioButton = null;
    _only900RadioButton = null;
    _predefinedRadioButton = null;
    _customRadioButton     = null;
    _afterLabel            = null;
    _minutesLabel          = null;
    _secondsLabel          = null;
    _pollComboBox          = null;
    _minutesSpinBox        = null;
    _secondsSpinBox        = null;

    super.releaseResources();
  }


  //--------------------------------------------------------------------
  // Listener implementation methods
  //--------------------------------------------------------------------

  /**
   * Update state of additional controls when an attribute changes.
   */
  public void changedUpdate(DocumentEvent ignore)
  {
  }

  /**
   * Update state of additional controls when an attribute changes.
   */
  public void insertUpdate(DocumentEvent ignore)
  {
    changedUpdate(ignore);
  }

  /**
   * Update state of additional controls when an attribute changes.
   */
  public void removeUpdate(DocumentEvent ignore)
  {
    changedUpdate(ignore);
  }

  /** Handles item state changes on the GUI components */
  public void itemStateChanged(ItemEvent event)
  {
    boolean isPredefined = _predefinedRadioButton.isSelected();
    _pollComboBox.setEnabled(isPredefined);

    boolean isCustom = !isPredefined;
    _afterLabel.setEnabled(isCustom);
    _minutesSpinBox.setEnabled(isCustom);
    _minutesLabel.setEnabled(isCustom);
    _secondsSpinBox.setEnabled(isCustom);
    _secondsLabel.setEnabled(isCustom);

        // The confirm checkbox is enabled only while "post 900" is selected.
        boolean isPost900 = _post900RadioButton.isSelected();
        _confirmCheckBox.setEnabled(isPost900);

    // Any item change marks the page modified, even one that ends on the original value.
    _isModified = true;
  }

  /** Handles changes in a spinbox. */
  public void stateChanged(ChangeEvent ignore)
  {
    _isModified = true;
  }


  //--------------------------------------------------------------------
  // Inner classes
  //--------------------------------------------------------------------

  /**
   * A predefined polling interval shown in the polling combo box.
   */
  private final class PollingInterval
  {
    private String _id;
    private String _display;
    private int _seconds;

    /**
     * Intervals are held in seconds; _id is the resource key for the displayed label.
     */
    PollingInterval(String id, int secs)
    {
      _id = id;
      _seconds = secs;
    }

    public int getSeconds()
    {
      return (_seconds);
    }

    public String toString()
    {
      // The label is looked up on first display and cached; _ps must still be set at that moment.
      if (_display == null)
      {
         _display = _ps.getString(_id);
      }

      return (_display);
    }
  }
}
