package com.sybase.resultSetTable;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.Arrays;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.text.MaskFormatter;

// Class for editing a uniqueidentifier cell
//
class UniqueIdentifierEditor extends BinaryCellEditor
{
  // Format mask used with the MaskFormatter
  //
  private static final String GUID_MASK = "HHHHHHHH-HHHH-HHHH-HHHH-HHHHHHHHHHHH";
  /**
   * Same 32 hex digits as GUID_MASK without the four hyphen positions, used when hyphens are off.
   */
  private static final String PLAIN_GUID_MASK = "HHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH";

  // Keep a reference to the Formatted field for convenience
  //
  private BorderlessFormattedTextField _formattedField;

  /**
   * Chooses the mask, the clear value and the hyphen skipping in stringToBlob, so all three stay
   * consistent with the renderer's output.
   */
  private boolean _useHyphens = true;

  // Constructor
  //
  UniqueIdentifierEditor(boolean useHyphens)
  {
    // Save the format of the GUID display
    //
    _useHyphens = useHyphens;
  }

  // Return the value to be used by the editor component
  //
  protected String convertCellValueToString(Object value)
  {
    // Cell value may be a byte array or already a string
    //
    if (value instanceof byte[])
    {
      // Shares the renderer's formatting so the text placed in the mask matches what the cell
      // displayed.
      return UniqueIdentifierRenderer.blobToString((byte[])value, _useHyphens);
    }
    else if (value instanceof String)
    {
      return (String)value;
    }
    else
    {
      // A null value is not handled here and would throw.
      return value.toString();
    }
  }

  // Return the value to update the cell with,
  // given the String value of the edit control
  //
  protected Object convertStringToCellValue(String editValue)
  {
    return stringToBlob(editValue);
  }

  // Convert a String representation of a UUID (with or without
  // embedded dashes) to a byte array.
  //
  private byte[] stringToBlob(String s)
  {
    // Always 16 bytes; digits not supplied or not parsed stay zero.
    byte[] hex = new byte[16];
    Arrays.fill(hex, (byte)0);

    int hex_ix = 0;
    try
    {
      // Reads two hex digits per byte; the loop's i+=1 plus the one at the end of the body steps
      // two characters.
      for (int i=0; i<s.length(); i+=1)
      {
        // Skip over the hyphen characters
        //
        if (_useHyphens && (i == 8 || i == 13 || i == 18 || i == 23))
          continue;

        int digitVal1 = Character.digit(s.charAt(i), 16);
        // An odd count of digits makes charAt(i + 1) go past the end, which is not caught by the
        // NumberFormatException handler.
        int digitVal2 = Character.digit(s.charAt(i + 1), 16);
        if ((digitVal1 == -1) || (digitVal2 == -1))
        {
          // Reached for any non-hex character; the catch below keeps the bytes parsed so far,
          // leaving the rest zero.
          throw new NumberFormatException("Invalid hex number: " +
                                          s.charAt(i) + s.charAt(i+1));
        }

        hex[hex_ix++] = (byte)((digitVal1 * 16) + digitVal2);

        // Stops after 16 bytes, so anything past 32 hex digits is ignored.
        if (hex_ix == 16)
          return hex;

        i += 1;
      }
    }
    catch (NumberFormatException e)
    {
      // If there is a NumberFormatException while parsing the characters,
      // return the array as it currently exists.
    }

    return hex;
  }

  // Load the Masked Edit component and set the value for editing
  //
  protected void setEditorValue(Object value)
  {
    // Relies on createEditor having built the field first; _formattedField is null until then.
    _formattedField.setText(convertCellValueToString(value));
    showEditorCard();
  }

  // Clear the edit control
  //
  protected void clearEditorValue()
  {
    // The all-zero placeholder matches the mask in use, so it always parses.
    if (_useHyphens)
      _formattedField.setValue("00000000-0000-0000-0000-000000000000");
    else
      _formattedField.setValue("00000000000000000000000000000000");

    showEditorCard();
  }

  // Return the current value of the cell editor - force a commitEdit
  // to make sure the value of the text component has been applied
  // to the value of the formatted field
  //
  protected Object getEditorValue()
  {
    try
    {
      // Without this, typed text that has not yet been committed would not be reflected by
      // getValue.
      _formattedField.commitEdit();
    }
    catch (java.text.ParseException e)
    {
      // Ignore exception and allow value as is to be passed to cell
    }
    return _formattedField.getValue();
  }

  // Formatted Text Field used in the Editor
  //
  private JFormattedTextField getFormattedField()
  {
    if (_formattedField == null)
    {
      try
      {
        // Create field with a mask for editing a GUID
        //
        MaskFormatter maskFmt;
        if (_useHyphens)
          maskFmt = new MaskFormatter(GUID_MASK);
        else
          maskFmt = new MaskFormatter(PLAIN_GUID_MASK);

        // Unfilled positions show '0', so partial input still forms 32 hex digits.
        maskFmt.setPlaceholderCharacter('0');

        _formattedField = new BorderlessFormattedTextField(maskFmt);
        // Losing focus commits the text instead of reverting it.
        _formattedField.setFocusLostBehavior(JFormattedTextField.COMMIT);

        // Set listeners for keys & text changes
        //
        _formattedField.addKeyListener(this);
        _formattedField.getDocument().addDocumentListener(this);
      }
      catch (java.text.ParseException pex)
      {
        // PARSE EXCEPTIONS - THE MASK STRING IS BAD
      }
    }

    // Stays null if the mask fails to parse.
    return _formattedField;
  }

  // Editor Component for the table cell
  //
  protected Component createEditor(JTable table, int selectedRow)
  {
    return getFormattedField();
  }

  // Debug output switch
  //
  private static boolean dbgEnabled()
  {
    return false;
  }

  // Remove the border from the formatted text field
  //
  static class BorderlessFormattedTextField extends JFormattedTextField
  {
    BorderlessFormattedTextField(JFormattedTextField.AbstractFormatter maskFmt)
    {
      super(maskFmt);

      // Bind the ENTER (COMMIT) and ESCAPE keys to do nothing
      //
      InputMap imap = this.getInputMap(JComponent.WHEN_FOCUSED);
      // Leaves Enter and Escape to the table's own bindings rather than the field's commit/cancel
      // actions.
      imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "null");
      imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "null");
    }

    /**
     * Ignoring every border, including those set by look and feel, keeps the editor flush with the
     * cell.
     */
    public void setBorder(javax.swing.border.Border border)
    {
      // No border
    }
  }
}
