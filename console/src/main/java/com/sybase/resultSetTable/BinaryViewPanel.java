package com.sybase.resultSetTable;

import com.sybase.util.ImageLoader;
import com.sybase.util.SybButton;
import com.sybase.util.SybFileChooser;
import com.sybase.util.SybFileFilter;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybOptionPane;
import com.sybase.util.WarningBox;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.ExecutionException;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingWorker;
import javax.swing.text.BadLocationException;

/**
 * The panel displays a hex dump of a binary value in a text area.
 */
@SuppressWarnings("serial")
class BinaryViewPanel extends LongValueViewPanel
{
    /**
     * The maximum number of bytes shown.
     */
    private static final int        MAX_LENGTH        = Short.MAX_VALUE * 2 + 1;

    /**
     * Shared by all panels and loaded once, by the first constructor that finds it still null.
     */
    private static ResultSetTableResourcesBase _bundle = null;

    private WarningBox _warningBox;
    private JTextArea  _textArea;
    private JScrollPane _textScrollPane;
    private SybLabel    _textInfo;
    private SybButton   _saveButton;
    private boolean     _truncated = false;
    /**
     * Cleared when the worker's result has been handled and in destroy(); loadBinaryCallback
     * ignores a completion while this is null.
     */
    private SwingWorker<String, Void> _loader; 

    /**
     * Initialize a view panel for binary data.
     * 
     * @param dialog
     *            dialog containing the panel.
     */
    BinaryViewPanel(LongValueDialog dialog)
    {
        super(dialog);
        if (_bundle == null) _bundle = ResultSetTableResourcesBase.getBundle();
        initComponents();
    }

    /**
     * Free up resources, break any potential cycles.
     */
    @Override
    void destroy()
    {
        // Cleared first so a background load finishing after destroy returns early in
        // loadBinaryCallback instead of touching the nulled components.
        _loader = null;
        _warningBox = null;
        _textArea = null;
        _textScrollPane = null;
        _textInfo = null;
        _saveButton = null;
        super.destroy();
    }

    /**
     * Create GUI.
     */
    private void initComponents()
    {
        setLayout(new GridBagLayout());

        // The message quotes MAX_LENGTH (32767 * 2 + 1 = 65535 bytes). Closing the box only hides
        // it; setTruncated shows it again.
        _warningBox = new WarningBox(SybMessageFormat.format(_bundle.get("BINARY_TRUNCATION_WARNING"), new Object[] {MAX_LENGTH}),
            ImageLoader.getImageIcon(this.getClass(), "warn", ImageLoader.TYPE_PUSH_BUTTON));
        _warningBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                _warningBox.setVisible(false);
                validate();
            }
        });
        add(_warningBox, new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 1, 0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));

        _textArea = new JTextArea(12, 80);
        _textArea.setEditable(false);
        _textArea.setFont(new Font("Monospaced", Font.PLAIN, 12)); //$NON-NLS-1$
        _textArea.setTabSize(4);
        _textArea.setWrapStyleWord(true);
        _textArea.setLineWrap(false);
        _textScrollPane = new JScrollPane(_textArea);
        add(_textScrollPane, new GridBagConstraints(0, 1, GridBagConstraints.REMAINDER, 1, 1, 1, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

        // Sized with the longest text it will show, so the layout does not jump when the
        // truncation notice appears. The text is then blanked to a single space.
        _textInfo = new SybLabel(SybMessageFormat.format(_bundle.get("TRUNCATED_TEXT_LENGTH_INDICATOR"), new Object[] {MAX_LENGTH}));
        _textInfo.setMinimumSize(_textInfo.getPreferredSize());
        _textInfo.setText(" ");
        _textInfo.setForeground(SystemColor.controlDkShadow);
        add(_textInfo, new GridBagConstraints(0, 2, 1, 1, 1, 0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 10), 0, 0));

        _saveButton = new SybButton(_bundle.getString("SAVE_TO_FILE_BUTTON"), new ImageIcon(getClass().getResource("/com/sybase/util/save16.gif")));
        _saveButton.addActionListener(new ActionListener() {            
            @Override
            public void actionPerformed(ActionEvent e)
            {
                handleSave();
            }
        });
        add(_saveButton, new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.LAST_LINE_END, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
    }

    /**
     * Save the full value to a file; ask for a filename and format to store it with.
     */
    private void handleSave()
    {
        // Saves the whole value, not just the part shown in the dump. The dialog's value must be a
        // LongBinaryValue.
        LongBinaryValue value = (LongBinaryValue)dialog.getValue();

        // allow to save as any format
        SybFileFilter[] filters = LongValueSaver.getSupportedFilters(dialog.getTable(), value, dialog.getRow(), dialog.getColumn());
        int defaultFilterIndex = LongValueSaver.getDefaultFilterIndex();

        SybFileChooser fc = new SybFileChooser(18);
        fc.setFilters(filters, defaultFilterIndex);
        if (!fc.showDialog(dialog, new File(Preferences.get(Preferences.BROWSE_SAVE_FILE)), null)) return;

        // The save runs on the event thread. The finally block restores the cursor and button on
        // success, failure and the error return alike.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        _saveButton.setEnabled(false);
        try
        {
            LongValueSaver.save(value, fc.getSelectedFile(), null);
        }
        catch (IOException ex)
        {
            SybOptionPane.showMessageDialog(dialog, SybMessageFormat.format(_bundle.get("CANT_SAVE_TO_FILE"), new Object[] {ex.getLocalizedMessage()}),
              dialog.getTitle(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        finally
        {
            setCursor(null);
            _saveButton.setEnabled(true);
        }
    }

    /**
     * Convert the binary value to columns of hex numbers and characters.<br>
     * Each row consists of 16 bytes (or less if there are fewer remaining), the format is<br>
     * OFFSET: XX YY ...  XX YY -  XX YY ...  XX YY  CCCCCCCCCCCCCCCC.<br>
     * 
     * @param bytes
     *            the array containing the binary value.
     * @return a string with the formatted value.
     */
    private String formatBinaryContent(byte[] bytes)  
    {
        StringBuilder result = new StringBuilder();
        
        char[] chars = new char[16];
        // Caps the dump at MAX_LENGTH bytes even if a longer array is passed in.
        int limit = bytes.length > MAX_LENGTH ? MAX_LENGTH : bytes.length;
        for (int i = 0; i < limit; i++)
        {
            if (i % 16 == 0) // new line
            {
                if (result.length() > 0) result.append("\n"); //$NON-NLS-1$
                // Left-pads the offset to 8 hex digits, e.g. i = 32 gives "00000020".
                String offset = ("00000000" + Integer.toHexString(i)); //$NON-NLS-1$
                result.append(offset.substring(offset.length()-8));
                result.append(':');
                Arrays.fill(chars, ' ');
            }
            else if (i % 16 == 8) // mid of line
            {
                result.append(" -"); //$NON-NLS-1$
            }
            // A negative byte sign-extends, e.g. (byte)0xF0 gives "fffffff0", so only the last two
            // digits are kept.
            String byteStr = ("00" + Integer.toHexString(bytes[i])); //$NON-NLS-1$
            byteStr = byteStr.substring(byteStr.length()-2);
            result.append(" "); //$NON-NLS-1$
            result.append(byteStr);
            
            // This cast also sign-extends, so bytes 0x80-0xFF become chars U+FF80-U+FFFF.
            // Undefined and control chars show as '.'.
            char c = (char)bytes[i];
            if (Character.isDefined(c) && !Character.isISOControl(c))
            {
                chars[i % 16] = c;
            }
            else
            {
                chars[i % 16] = '.';
            }
            
            if (i % 16 == 15) // end of line
            {
                result.append("  "); //$NON-NLS-1$
                result.append(chars);
            }
            else if (i == bytes.length - 1) // last line with incomplete number of columns
            {
                String filler = "                                                  "; //$NON-NLS-1$
                result.append(filler.substring(0, 3 * (16 - i % 16) - 1));
                if (i % 16 < 8) result.append("  "); //$NON-NLS-1$
                result.append(chars);
            }            
        }

        return result.toString();
    }

    /**
     * Adjust accordingly if the text had to be truncated or not.
     * 
     * @param trunc <code>true</code>, if the text was truncated.
     */
    private void setTruncated(boolean trunc)
    {
        _truncated = trunc;
        _warningBox.setVisible(trunc);
        if (_truncated)
        {
            _textInfo.setText(SybMessageFormat.format(_bundle.get("TRUNCATED_TEXT_LENGTH_INDICATOR"), new Object[] {MAX_LENGTH}));
        }
        else
        {
            _textInfo.setText(" ");
        }
        validate();
    }

    /**
     * Return the name of this view.
     * 
     * @return the name of this view
     * @see com.sybase.resultSetTable.LongValueViewPanel#getViewName()
     */
    @Override
    String getViewName()
    {
        return _bundle.getString("BINARY_TAB"); //$NON-NLS-1$
    }

    /**
     * Hide the panel; nothing to do here.
     * @see com.sybase.resultSetTable.LongValueViewPanel#hidePanel()
     */
    @Override
    void hidePanel()
    {
    }

    /**
     * Convert the binary data to a hex dump in the background and display it.
     * 
     * @see com.sybase.resultSetTable.LongValueViewPanel#update()
     */
    @Override
    protected void update()
    {
        // Clears and locks the view before the background load; loadBinaryCallback re-enables it.
        _textArea.setText(""); //$NON-NLS-1$
        _textArea.setEnabled(false);
        _saveButton.setEnabled(false);
        _textInfo.setText(_bundle.getString("GENERAL_LOADING_MESSAGE")); //$NON-NLS-1$
        _textScrollPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        _loader = new SwingWorker<String, Void>()
        {
            @Override
            protected String doInBackground() throws IOException
            {
                LongBinaryValue value = (LongBinaryValue) dialog.getValue();

                // Reads at most MAX_LENGTH bytes. Whether that cut the value short is asked of the
                // value afterwards.
                return formatBinaryContent(value.getValueFromFile(MAX_LENGTH));
            }
            
            @Override
            protected void done()
            {
                loadBinaryCallback();
            }
        };
        
        _loader.execute();
    }
    
    /**
     * Show the hex dump once the background loader has finished.
     */
    private void loadBinaryCallback()
    {
        // Null here means destroy() has run, so the components are gone.
        if (_loader == null) return;
        
        _textScrollPane.setCursor(null);
        try
        {
            String text = _loader.get();
            
            try
            {
                _textArea.getDocument().insertString(0, text, null);
            }
            catch (BadLocationException e)
            {
                // can't happen here
            }
            // An empty value yields an empty dump, so there is nothing to save.
            if (!text.isEmpty())
            {
                _textArea.setCaretPosition(0);
                _saveButton.setEnabled(true);
            }
            else
            {
                _saveButton.setEnabled(false);
            }
            // Relies on the value remembering whether its last read was truncated.
            setTruncated(((LongBinaryValue)dialog.getValue()).wasLastValueTruncated());
            _textArea.setEnabled(true);
                
        }
        catch (InterruptedException e)
        {
            // cancelled, do nothing
        }
        catch (ExecutionException e)
        {
            // Wraps the IOException thrown by doInBackground.
            SybOptionPane.showMessageDialog(dialog, SybMessageFormat.format(
                _bundle.get("CANT_CREATE_PREVIEW_FILE"), new Object[] {e.getLocalizedMessage()}), dialog.getTitle(),
                JOptionPane.ERROR_MESSAGE);
            setTruncated(false);
        }
        finally
        {
            _loader = null;
        }
        
    }
    
    /**
     * Make sure the view is visible and set focus to text area.
     * @see com.sybase.resultSetTable.LongValueViewPanel#showPanel()
     */
    @Override
    void showPanel()
    {
        super.showPanel();
        // destroy() sets the text area to null.
        if (_textArea != null) _textArea.requestFocusInWindow();
    }
}
