package com.sybase.resultSetTable;

import com.sybase.util.FontHelper;
import com.sybase.util.Platform;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.ResultSetMetaData;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableCellEditor;

/**
 * Base class for all cell editors in the JTable.  All cell editors may display 
 * these objects:
 * <ul>
 *  <li> A regular editor for the data (a JTextField or JComboBox or JPanel with 
 *    various editor widgets)
 *  <li> The word "(NULL)" italicized to indicate a null value (see 
 *    {@link NullAwareTable#getNullDisplayString()} and {@link #_nullLabel}
 *  <li> The word "(DEFAULT)" italicized to indicate the default value (see 
 *    {@link NullAwareTable#getDefaultValueDisplayString()} and {@link #_defaultLabel}
 *  <li> A file chooser button JButton (see {@link LongValueButton})
 *  <li> The filename of a file the user has chosen to retrieve
 *  <li> The word "(IMAGE)" italicized to indicate an image value
 * </ul>
*/
class BaseCellEditor extends AbstractCellEditor implements
    DocumentListener, FocusListener, KeyListener, TableCellEditor
{
    /** alignment of this cell editor */
    protected static final int LEFT_ALIGNMENT = 1;
    /** alignment of this cell editor */
    protected static final int RIGHT_ALIGNMENT = 2;

    /** names of the cards shown in the _cardPanel */
    private static final String EDITOR_CARD = "EDITOR_CARD";
    /**
     * Card names double as the keys given to CardLayout.show() and the values compared in
     * getCellEditorValue(), so each must stay distinct.
     */
    private static final String NULL_CARD = "NULL_CARD";
    private static final String DEFAULT_CARD = "DEFAULT_CARD";
    private static final String FILE_CARD = "FILE_CARD";
    private static final String IMAGE_CARD = "IMAGE_CARD";
    
    /**
     * Base CardLayout class which remembers which card is currently visible.<p>
     * 
     * Summary of the 5 cards:<br>
     *  EDITOR_CARD - the true data editor<br>
     *  NULL_CARD - a "(NULL)" text field<br>
     *  DEFAULT_CARD - a "(DEFAULT)" text field<br>
     *  FILE_CARD - the name of a chosen file<br>
     *  IMAGE_CARD - an "(IMAGE)" text field<br>
     * @see #show(Container, String) 
     */
    class MyCardLayout extends CardLayout 
    {
        /** name of last shown componenet */
         private String _lastCardName = null;

         /** 
          * centralized show method to properly set _lastCardName.
          * @see java.awt.CardLayout#show(Container, String)
          */
          @Override
         public void show(Container parent, String name) {
             // The name is recorded before delegating so getCurrentCardName() reflects this call
             // even though CardLayout itself exposes no current-card query.
             _lastCardName = name;
             super.show(parent, name);
         }
         
         /** 
          * @return current visible card.
          */
         String getCurrentCardName() {
             // Returns null until show() has been called once; getCellEditorValue() calls equals()
             // on this, so a card must be shown before a special item can be read.
             return _lastCardName;
         }
    }
    
    /** 
     * CardLayout which displays a different "card" depending on whether the 
     * cell value was set to null, "(Default)", a file or an image.  
     * By default it displays the _editorPanel (which is usually a JTextField) 
     * but if the value is null or "(Default)" or a file or an image
     * it will display one of the other cards.
     * */
    private MyCardLayout _cardLayout = null;
    
    /** panel which holds the cards */
    private JPanel _cardPanel = null;

    /** a JPanel which holds the above _editor object */
    private JPanel _editorPanel = null;
    
    /** These points to the special card for the NULL value.  The actual card
     * is a JPanel which contains a JTextField set to "(NULL)". */
    private JPanel _nullPanel = null;

    /** the JTextField which contains the "(NULL)" text in the _nullPanel */
    private JTextField _nullLabel = null;

    /** These points to the special card for the DEFAULT value.  The actual card
     * is a JPanel which contains a JTextField set to "(DEFAULT)". */
    private JPanel _defaultPanel = null;
    
    /** the JTextField which contains the "(DEFAULT)" text in the 
     * _defaultPanel */
    private JTextField _defaultLabel = null;
    
    /** These points to the special card for the File object.  The actual card
     * is a JPanel which contains a JTextField set to "(FILE)". */
    private JPanel _filePanel = null;
    
    /** the JTextField which contains the "(FILE)" text in the _filePanel */
    private JTextField _fileLabel = null;
    
    /** These points to the special card for the Image object.  The actual card
     * is a JPanel which contains a JTextField set to "(IMAGE)". */
    private JPanel _imagePanel = null;
    
    /** the JTextField which contains the "(IMAGE)" text in the _imagePanel */
    private JTextField _imageLabel = null;
    
    /**
     * quick access to the NullAwareTable associated with the data being edited
     */
    protected NullAwareTable _nat = null;
    
    /** true editor component which displays/browses/edits the cell value */
    protected Component _editor = null;
    /** true editor JTextField which is shared by the different cell editors
     * so that their fonts can be set the same. */
    protected JTextField _textField = null;
    /** the color of _textField */
    private Color _defaultTextFieldColor = null;
    /** Panel in the table cell which displays the editor and possibly a 
     * file chooser button. */
    protected JPanel _panel = null;  
    
    /** if true then either the null, "(DEFAULT)", a file or an image item is 
     * selected and the data editor is not shown */
    protected boolean _specialItemSelected = false;
    
    /** if true, "(NULL)" should show up in the list of cell values */
    protected boolean _showNullItem = false;
    /** String to use when displaying null values */
    protected String _nullDisplayText = "(NULL)";

    /** if true, "(DEFAULT)" should show up in the list of cell values */
    protected boolean _showDefaultValueItem = false;
    /** String to use when displaying the default value item */
    protected String _defaultDisplayText = "(DEFAULT)";
    /** index of the "(DEFAULT)" item in the list of cell values, -1 if none */
    protected int _defaultValueItemIndex = -1;

    /* file selected as the cell value, or null */
    protected RSTFile _fileItem = null; 
    /* String to use when displaying the file value item */
    protected String _fileDisplayText = "(FILE)";

    /* cached value of the long value retrieved or the blob value unless it 
     * is an image */
    protected LongValue _longValueItem = null;
    /** set to true if the user modified the value */
    protected boolean _isModified = false;
    
    /* cached value of the image retrieved */
    protected byte[] _imageItem = null;
    /* String to use when displaying the image value item */
    protected String _imageDisplayText = "(IMAGE)";

    /* default SQL type of unknown */
    protected static final int UNKNOWN_SQL_TYPE = 0;
    /* default SQL type of this column */
    protected int _sqlType = UNKNOWN_SQL_TYPE;
    /* if true, this column is a signed type */
    protected boolean _isSigned = false;
     /** default precision for unknown precision */
    protected static final int UNKNOWN_PRECISION = -1;
    /** precision of Types.Decimal or Types.Numeric or Types.VARCHAR columns */
    protected int _precision = UNKNOWN_PRECISION;
    /** default scale for unknown scale */
    protected static final int UNKNOWN_SCALE = -1;
    /** scale of Types.Decimal or Types.Numeric columns */
    protected int _scale = UNKNOWN_SCALE;
    
    /**
     * Constructor.
     */
    public BaseCellEditor() {
        super();
        // The background of a fresh JTextField is captured once so the read-only special-value
        // fields keep the normal editable look instead of the greyed non-editable background.
        _defaultTextFieldColor = (new JTextField()).getBackground();
    }
    
    /**
     * return the preferred text alignment of this type of editor.
     * @return {@link #LEFT_ALIGNMENT} (default) or 
     *      {@link #RIGHT_ALIGNMENT} 
     */
    protected int getAlignment() { 
        return LEFT_ALIGNMENT;
    }  
    
    /**
     * construct an appropriate editor for the datatype in column.  
     * @param table - NullAwareTable - containing the table where the cell is being edited
     * @param column - int - column to edit being edited.
     * @return Component -
     */
    protected Component createEditor(JTable table, int column) {
        // The text field is built once and reused across every edit, so its listeners are added
        // only once; adding them on each call would fire every key and document event several
        // times.
        if (_textField == null) {
            _textField = new JTextField();
            new FontHelper(_textField);
            _textField.addKeyListener(this);
            _textField.getDocument().addDocumentListener(this);
        }
        
        // Alignment is only ever set to RIGHT here and never reset to LEFT, which relies on
        // getAlignment() returning a fixed value for a given editor instance.
        if (getAlignment() == RIGHT_ALIGNMENT) {
            _textField.setHorizontalAlignment(JTextField.RIGHT);
        }
        
        return _textField;
    }
    
    /**
     * set the current cell editor value to a new value.  This is used when
     * the user has selected "(null)" and then switched to a valid item,
     * or when a file is selected so that its name shows up in the editor.
     * @param obj Object - new value for the current cell.
     */
    protected void setEditorValue(Object obj) {
        // Setting the text fires the document listener, which also marks the value modified; the
        // flag is set here so it holds even when the text is unchanged.
        _specialItemSelected = false;
        _isModified = true;
        _textField.setText(convertCellValueToString(obj));
        showEditorCard();
    }
    
    /** show the EDITOR_CARD in the _cardPanel */
    protected void showEditorCard() {
        // Goes through MyCardLayout.show() so the current card name stays in step with what is
        // visible.
        _cardLayout.show(_cardPanel, EDITOR_CARD);
    }
    
    /**
     * Return the editor's current value.  This is only called when 
     * _specialItemSelected is false.
     * @return Object - value
     */
    protected Object getEditorValue() {
        // Read only when no special item is selected, as the card shown decides the value
        // otherwise.
        return _textField.getText();
    }
    
    /**
     * clear the data from the editor so that setEditorValue() can be called to 
     * store a new value. 
     *
     */
    protected void clearEditorValue() {
        _textField.setText("");
    }

    /**
     * return true if table model is bound to a resultset which is inserting
     * a row and has a default value for the specified column, false if not or if
     * there isn't an underlying resultset.
     * @param column - int - current column.
     * @param table RSTableModel - model the jtable is bound to.
     * @return - true if a row is being inserted and there is an underlying 
     *      non-NULL default value for this column, false otherwise.
     */
    static public boolean shouldShowDefaultOption(int column, 
        ResultSetTableModel table)
    {
        // A null model, a model with no result set, or one not inserting a row all yield false, so
        // "(DEFAULT)" is offered only while inserting a new row.
        if (table == null)
            return false;

        ScrollableResultSet rs = table.getScrollableResultSet();
        if (rs == null) {
            return false;
        }

        // getInsertRow() returns -1 when no row is being inserted.
        if (table.getInsertRow() == -1) {
            return false;
        }

        String strDefaultValue = rs.getColumnDefaultValue(column);
        if (strDefaultValue != null) {
            // A default declared literally as NULL, in any case, counts as no default so it is not
            // offered twice alongside "(NULL)".
            return !strDefaultValue.equalsIgnoreCase("NULL");
        }
        
        // no underlying default value for this column!
        return false;
    }
    
    /**
     * return true if table model is bound to a result set which
     * allows NULL values in the current column, false if not or if
     * there isn't an underlying resultset.
     * @param column - int - current column.
     * @param table NullAwareTable - model the jtable is bound to.
     * @return - true if this column may allow NULL values, false if it 
     *      doesn't or there wasn't an underlying resultset.
     */
    static public boolean shouldShowNullOption(int column, ResultSetTableModel table) {
        // Unknown nullability (columnNullableUnknown) is treated as nullable; only an explicit
        // columnNoNulls hides the "(NULL)" option.
        if (table == null)
            return false;
        ScrollableResultSet rs = table.getScrollableResultSet();
        if (rs == null) {
            return false;
        }

        return (rs.getColumnNullability(column) != ResultSetMetaData.columnNoNulls);
    }
    
    /** 
     * Update the special values ( "(NULL)", "(DEFAULT)", "(IMAGE)" ) which can
     * be displayed in the current cell.
     * @param column - in - current column.
     */
    private void updateSpecialValues(int column) {
        // Both flags are cleared first so that settings from a previously edited column never
        // carry over to this one.
        _showDefaultValueItem = false;
        _showNullItem = false;
        
        // Requires the table's model to be a ResultSetTableModel; any other model throws
        // ClassCastException.
        ResultSetTableModel model = (ResultSetTableModel) _nat.getModel();
        boolean showNullOption = shouldShowNullOption(column, model);
        if (showNullOption) {
            _showNullItem = true;
            _nullDisplayText = _nat.getNullDisplayString();
        }
            
        boolean showDefaultOption = shouldShowDefaultOption(column, model);
        if (showDefaultOption) {
            _showDefaultValueItem = true;
            _defaultDisplayText = _nat.getDefaultValueDisplayString();
        }

        _imageDisplayText = _nat.getImageDisplayString();
    }

    /**
     * concrete classes can override for special handling of cell value.
     * @param obj - Object - value in the cell (could be anything)
     * @return String - meaningful value
     */
    protected String convertCellValueToString(Object obj) {
        // Throws NullPointerException on null; callers pass null only where a subclass overrides
        // this to handle it.
        return obj.toString();
    }
    
    /**
     * concrete classes can override for special handling of cell value.
     * @param str - String - meaningful value
     * @return Object - value in the cell (could be anything)
     */
    protected Object convertStringToCellValue(String str) {
        return str;
    }
    
    /** set the value that is initially displayed in the cell.  If the value is
     * null, then the trick is that a JTextField with a value of "(NULL)" in 
     * it will be displayed to the user.
     * 
     * @param value - Object - cell value to display, could be anything
     */
    private void setInitialValue(Object value) {
        // All cached special values are cleared first so nothing from the previous cell leaks into
        // this one.
        _fileItem = null;
        _longValueItem = null;
        _imageItem = null;
        _specialItemSelected = false;
        
        if (value instanceof LongValue) {  
            _longValueItem = (LongValue)value;
            // Only the truncated part is loaded into the editor; the full LongValue is kept so
            // that an unmodified cell returns the original object intact.
            value = _longValueItem.getTruncatedValue();
            
            boolean useImageItem =
                (value instanceof byte[] && ImageProcessor.isImage((byte[])value));
            
            if (useImageItem) {
                _specialItemSelected = true;
                _imageItem = (byte[]) value;
                // The card is shown after setEditorValue() would have set _isModified; the reset
                // at the end of this method undoes that for the initial load.
                _cardLayout.show(this._cardPanel, IMAGE_CARD);
            } else {
                this.setEditorValue(value);
                _cardLayout.show(this._cardPanel, EDITOR_CARD);
            }
        }
        else {
            if (value instanceof byte[] && ImageProcessor.isImage((byte[])value)) {
                _specialItemSelected = true;
                _imageItem = (byte[]) value;
                _cardLayout.show(this._cardPanel, IMAGE_CARD);
            }
            else
            if (value instanceof RSTFile) {
                _specialItemSelected = true;
                _fileItem = (RSTFile)value;
                _fileLabel.setText(_nat.getFileDisplayString(_fileItem));
                _cardLayout.show(this._cardPanel, FILE_CARD);
            }
            else if (value == null) {
                _specialItemSelected = true;
                _cardLayout.show(this._cardPanel, NULL_CARD);
            }
            else if (value instanceof DefaultValue) {
                _specialItemSelected = true;
                _cardLayout.show(this._cardPanel, DEFAULT_CARD);
            } else {
                this.setEditorValue(value);
                _cardLayout.show(this._cardPanel, EDITOR_CARD);
            }
        }
        // Cleared last because setEditorValue() and the document listener both set it while the
        // initial text is loaded.
        _isModified = false;
    }
    
    /**
     * configure the said text field to have the proper font, background 
     * color, key listener and border for a special value.
     * @param textField JTextField - text field to be set up for a special 
     *  value (null, default, image, file)
     */
    private void configureTextFieldForSpecialValue(JTextField textField) {
        Font font = textField.getFont();
        // Italic marks the text as a special value rather than real cell data, matching the
        // renderer.
        textField.setFont(font.deriveFont(Font.ITALIC));
        textField.setEditable(false);
        textField.setBackground(_defaultTextFieldColor);
        textField.getCaret().setVisible(false);
        // The key listener lets typing over a special value switch to the editor (see keyTyped).
        textField.addKeyListener(this);
        setEditorBorder(textField);

        if (getAlignment() == RIGHT_ALIGNMENT) {
            textField.setHorizontalAlignment(JTextField.RIGHT);
        }
    }

    /**
     * replace the value shown in the editor.
     * @param value Object - new cell value.
     */
    protected void modifyCellEditorValue(Object value)
    {
        setInitialValue(value);
    }

    public Object getCellEditorValue() {
        Object newValue = null;

        // The visible card, not the cached fields, decides which special value is returned, since
        // several caches may be set at once.
        if (_specialItemSelected) {
            // first of all, test the visible card to determine which was 
            // selected
            String cardName = _cardLayout.getCurrentCardName();
            if (cardName.equals(NULL_CARD)) {
                newValue = null;
            }
            else
            if (cardName.equals(DEFAULT_CARD)) {
                newValue = new DefaultValue();
            }
            else
            if (cardName.equals(FILE_CARD)) {
                newValue = _fileItem;
            }
            else
            if (cardName.equals(IMAGE_CARD)) {
                newValue = _imageItem;
            }
            else {
                // Reached when the visible card is EDITOR_CARD while a special item is flagged, so
                // the cached LongValue is returned.
                newValue = _longValueItem;
            }
        }
        else { // false
            // An untouched long value is returned as is, so its untruncated contents are not
            // replaced by the truncated text in the editor.
            if (_longValueItem != null && _isModified == false) {
                newValue = _longValueItem;
            } else {
                // Surrounding whitespace is always trimmed, so leading or trailing spaces typed by
                // the user are never stored.
                newValue = convertStringToCellValue(getEditorValue().toString().trim());
                // if it looks like a LongValue item, then create a new one
                // and throw away the old one.
                if (_longValueItem != null) {
                    // A new LongValue is built only when the converted type still matches the
                    // original kind; the old truncation length is kept so the display stays the
                    // same.
                    if (_longValueItem instanceof LongTextValue && newValue instanceof String) {
                        int truncationLength = _longValueItem.getTruncationLength();
                        _longValueItem = new LongTextValue((String)newValue, 
                            truncationLength, _nat, true);
                        newValue = _longValueItem;
                    }
                    else 
                    if (_longValueItem instanceof LongBinaryValue && newValue instanceof byte[]) {
                        int truncationLength = _longValueItem.getTruncationLength();
                        _longValueItem = new LongBinaryValue((byte[])newValue, 
                            truncationLength, _nat, true);
                        newValue = _longValueItem;
                    }
                    else {
                        // A type mismatch, such as text that did not parse as hex, drops the long
                        // value and returns the plain converted value.
                        _longValueItem = null;
                    }
                }
            }
        }
        return newValue;
    }
    
    /**
     * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(JTable, Object, boolean, int, int)
     */
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean arg2, int row, int column) {
        // Requires a NullAwareTable whose model is a ResultSetTableModel; both casts throw
        // otherwise.
        _nat = (NullAwareTable) table;
        
        ResultSetTableModel model = (ResultSetTableModel) _nat.getModel();
        ScrollableResultSet rs = model.getScrollableResultSet();
        if (rs != null) {
            // Column metadata is read fresh on each edit, since one editor instance serves every
            // row and may serve several columns.
            _sqlType = rs.getColumnType(column);
            _isSigned = rs.isColumnSigned(column);
            _precision = rs.getColumnPrecision(column);
            _scale = rs.getColumnScale(column);
        } else {
            _sqlType = UNKNOWN_SQL_TYPE;
            _isSigned = false;
            _precision = UNKNOWN_PRECISION;
            _scale = UNKNOWN_SCALE;
        }

        // Must run before the panels are first built below, as those read the display texts it
        // sets.
        updateSpecialValues(column);
        _editor = createEditor(table, column);
        // Combo boxes keep their own border; every other editor has its border removed so the card
        // border alone outlines the cell.
        if (!(_editor instanceof JComboBox)) {
            ((JComponent)_editor).setBorder(
                BorderFactory.createEmptyBorder());
        }
        // The panel and all cards are built only once and reused by later edits; only the editor
        // card's contents are replaced on each call.
        if (_panel == null) {
            // this JPanel overrides processKeyBinding( ) so that the 
            // navigation keys are swallowed while a child has the focus.
            _panel = 
                new JPanel(new BorderLayout()) {
                    protected boolean processKeyBinding(KeyStroke ks, 
                        KeyEvent e, int condition, 
                        boolean pressed) 
                    {
                        boolean result = false;
                        // Only bindings inherited from an ancestor of the focused child are
                        // affected; bindings on the panel itself still run normally.
                        if (condition == JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                        {
                            final int keyCode = ks.getKeyCode();
                            if (keyCode == KeyEvent.VK_LEFT ||
                                keyCode == KeyEvent.VK_RIGHT || 
                                keyCode == KeyEvent.VK_UP ||
                                keyCode == KeyEvent.VK_DOWN ||
                                keyCode == KeyEvent.VK_PAGE_UP ||
                                keyCode == KeyEvent.VK_PAGE_DOWN ||
                                keyCode == KeyEvent.VK_KP_LEFT ||
                                keyCode == KeyEvent.VK_KP_RIGHT ||
                                keyCode == KeyEvent.VK_KP_UP ||
                                keyCode == KeyEvent.VK_KP_DOWN)
                            {
                                // Claiming the arrow and paging keys as handled keeps them from
                                // reaching the table's ancestor bindings, so they move the caret
                                // rather than the cell selection.
                                result = true;
                            }
                        }
                        if (result == false) {
                            result = super.processKeyBinding(ks, e, condition, 
                                pressed);
                        }
                        return result;
                    }
                };
            
            _cardLayout = new MyCardLayout();
            _cardPanel = new JPanel(_cardLayout);

            // panel with a JTextField with the text "(NULL)" in it
            _nullPanel = new JPanel(new BorderLayout());
            // The label text is fixed when the panel is first built, so later changes to the
            // display string do not reach an existing editor.
            _nullLabel = new JTextField(_nullDisplayText);
            configureTextFieldForSpecialValue(_nullLabel);
            _nullPanel.add(_nullLabel, BorderLayout.CENTER);
            _cardPanel.add(_nullPanel, NULL_CARD);
            
            // panel with a JTextField with the text "(DEFAULT)" in it
            _defaultPanel = new JPanel(new BorderLayout());
            _defaultLabel = new JTextField(_defaultDisplayText);
            configureTextFieldForSpecialValue(_defaultLabel);
            _defaultPanel.add(_defaultLabel, BorderLayout.CENTER);
            _cardPanel.add(_defaultPanel, DEFAULT_CARD);
            
            // panel with a JTextField with the text "(FILE)" in it
            _filePanel = new JPanel(new BorderLayout());
            _fileLabel = new JTextField(_fileDisplayText);
            configureTextFieldForSpecialValue(_fileLabel);
            _filePanel.add(_fileLabel, BorderLayout.CENTER);
            _cardPanel.add(_filePanel, FILE_CARD);

            // panel with a JTextField with the text "(IMAGE)" in it
            _imagePanel = new JPanel(new BorderLayout());
            _imageLabel = new JTextField(_imageDisplayText);
            configureTextFieldForSpecialValue(_imageLabel);
            _imagePanel.add(_imageLabel, BorderLayout.CENTER);
            _cardPanel.add(_imagePanel, IMAGE_CARD);
           
            // the card holding the data editor
            _editorPanel = new JPanel(new BorderLayout());
            // Border is chosen using the _editor from the first call; later editors of another
            // kind do not change it.
            setEditorBorder(_editorPanel);
            _cardPanel.add(_editorPanel, EDITOR_CARD);

            // initialize and add the card panel to the panel
            _panel.add(_cardPanel, BorderLayout.CENTER);
            _panel.addFocusListener(this);
            _panel.addKeyListener(this);
        }

        // The editor is reinstalled every time because createEditor() may return a different
        // component for each column.
        _editorPanel.removeAll();
        _editorPanel.add(_editor, BorderLayout.CENTER);
        
        // setInitialValue will place items into the appropriate card and also
        // decide on a _specialItemSelected value
        setInitialValue(value);

        // get the LongValueButton and if appropriate, place it
        LongValueButton longValueButton = _nat.getLongValueButton();
        if (_nat.canColumnHaveButton(column)) {
            // The shared LongValueButton is moved into this panel or hidden from it, so only one
            // cell editor shows it at a time.
            longValueButton.moveToCellEditor(this, _panel, BorderLayout.EAST, row, column);
        }
        else {
            longValueButton.hideFromCellEditor();
        }

        return _panel;
    }

    /**
     * add a border matching the text color to a JComponent passed as a 
     * Component.
     * @param comp Component - 
     */
    private void setEditorBorder(Component comp) {
        // Skipped entirely when the current editor is a combo box, which draws its own border.
        if (comp instanceof JComponent && !(_editor instanceof JComboBox)) {
            ((JComponent)comp).setBorder(
                BorderFactory.createCompoundBorder(
                    // add a 1 pixel wide border in the foreground color
                    BorderFactory.createLineBorder(
                        comp.getForeground(), 1), 
                        // inset it 1 pixel. 
                        BorderFactory.createEmptyBorder(1, 1, 1, 1)));        
        }
    }
    
    /** 
     * {@inheritDoc}
     */
    public void focusLost(FocusEvent e) {
    }

    /**
     * @see FocusListener#focusGained(FocusEvent)
     */
    public void focusGained(FocusEvent e) {
        // Focus given to the wrapper panel is passed on to the real editor so typing reaches it.
        if (_editor != null && _editor instanceof JComponent) {
            JComponent c = (JComponent) _editor;
            c.requestFocusInWindow();
        }
    }

    /**
     * Enter key pressed processing.  If user pressed enter key then 
     * enterKeyPressed() is called for the table.  If the alt key was
     * pressed, the _longValueButton is triggered as though the user had clicked
     * it. 
     * @param e KeyEvent - key press event.
     */
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (_nat != null) {
                // Plain Enter ends the edit through the table; Alt+Enter opens the long value
                // button instead. The event is consumed in both cases.
                if ((e.getModifiersEx() & (KeyEvent.ALT_DOWN_MASK)) == 0) {
                    _nat.enterKeyPressed();
                }
                else {
                    _nat.longValueButtonClicked();
                }
            }
            // Consumed even when no table is set, so Enter never reaches the text field or the
            // table's default binding.
            e.consume();
        }
    }

    /**
     * when the user types in a character, if _specialItemSelected is true, then
     * the use really wants to edit the cell so switch to the user's editor on
     * the fly and place the character into the editor.  This handles the case
     * the user wants to override a "(NULL)" or "(DEFAULT)" special value.
     * @param e KeyEvent - type event.
     */
    public void keyTyped(KeyEvent e) {
        if (_specialItemSelected) { 
            final char keyChar = e.getKeyChar();

            // Tab is left alone so focus can move away without replacing the special value.
            if (keyChar == '\t') {
                return;
            }
        
            // ignore keys typed with modifiers other than shift
            if ((e.getModifiersEx() & ~KeyEvent.SHIFT_DOWN_MASK) != 0) {
                return;
            }
            _specialItemSelected = false;
            _cardLayout.show(_cardPanel, EDITOR_CARD);
            // The editor is cleared even for control characters, so for example Backspace over
            // "(NULL)" leaves an empty editor.
            clearEditorValue();

            if (Character.isDefined(keyChar) && !Character.isISOControl(keyChar)) {
                // Passes a one-character string, so the typed character replaces the special
                // value.
                setEditorValue(new String(new char[] {keyChar}));
            }
            _editor.requestFocusInWindow();

            if (Platform.isMacOS()) {
                // Deferred because the caret on macOS is placed only after focus settles; moving
                // it now would leave it before the typed character.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        final int textLength = _textField.getText().length();
                        if (textLength > 0) {
                            _textField.setCaretPosition(textLength);
                        }
                    }
                });
            }
        }
    }

    /**
     * see keyPressed().
     * @param e KeyEvent - key event.
     */
    public void keyReleased(KeyEvent e) {
    }

    /**
     * Any document change, including changes made in code, marks the value modified.
     */
    public void changedUpdate(DocumentEvent e) {_isModified = true;}
    public void insertUpdate(DocumentEvent e) {_isModified = true;}
    public void removeUpdate(DocumentEvent e) {_isModified = true;}
    
    
    /** set focus into the editor */
    void setFocus() {
        if (_editor != null) {
            _editor.requestFocusInWindow();
        }
    }

    /** 
     * debug output switch, always off. */
    private static boolean dbgEnabled() {return false;}
}
