package com.sybase.mobilink.plugin;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.border.Border;

/**
 * A button that is placed over the right edge of a table cell.
 */

public class PopupMenuButton extends JButton implements FocusListener {

    private JTable  _table;         // Table in use, or null
    private int     _width;         // Width of button
    private int     _height;        // Height of button
    private Border  _rendererBorder;    // Border for table cell renderer
    /**
     * The pair -1, -1 means the button is not on any cell; focusGained and hideFromTable rely on
     * this value.
     */
    private int     _row = -1;      // Row the button is placed on, or -1
    private int     _col = -1;      // Column the button is placed on, or -1

    // If this is set to true, the focus listener will emulate a mouse down
    private boolean _override = false;

    /**
     * Create a new popup menu button
     * @param text button's label
     */
    PopupMenuButton(String text) {
        super(text);

        _height = getPreferredSize().height;
        // The button is square at first, as wide as its preferred height; refreshLocation later
        // sets the height to the cell height but the width stays fixed.
        _width = _height;
        addFocusListener(this);
    }

    /**
     * Move the button to a cell in a table
     * @param row The button's row position
     * @param col The button's column position
     * @param table JTable to move button to
     */
    public void moveToCell(int row, int col, JTable table) {
        // On a new table the button is added as a child of that table. Moving within the same
        // table to the same cell returns early and leaves _override as it is.
        if (_table != table) {
            _table = table;
            _table.add(this);
        } else {
            if (_row == row && _col == col) {
                return;
            }
        }

        _row = row;
        _col = col;

        setEnabled(true);
        refreshLocation();

        Dimension buttonSize = new Dimension(_width, _height);
        if (!buttonSize.equals(this.getSize())) {
            this.setSize(buttonSize);
            this.setPreferredSize(buttonSize);
            this.setMaximumSize(buttonSize);
            fireStateChanged();
        }
        _override = false;
    }

    public void refreshLocation() {
        if (_table != null) {
            Rectangle rect = _table.getCellRect(_row, _col, false);
            // Aligns the button's right edge with the cell's right edge.
            setLocation(rect.x + rect.width - _width, rect.y);
            _height = rect.height;
            fireStateChanged();
        }
    }

    // Hide the button
    public void hideFromTable() {
        _row = -1;
        _col = -1;

        setEnabled(false);
        // Moved to negative coordinates by its own size so it sits fully outside the visible
        // table.
        setLocation(-this.getWidth(), -this.getHeight());

        _override = false;
        fireStateChanged();
    }

    /**
     * Return the row in which the button is located
     * @return Row
     */
    public int getCurrentRow() {
        return _row;
    }

    /**
     * Return the column in which the button is located
     * @return Column
     */
    public int getCurrentCol() {
        return _col;
    }

    /**
     * Return the parent table
     * @return table
     */
    public JTable getParentTable() {
        return _table;
    }

    /**
     * Return the border for a renderer of the cell under the button
     * @return border
     */
    public Border getCellRendererBorder() {
        if (_rendererBorder == null) {
            // The right inset equals the button width so a cell renderer's text does not run under
            // the button. It is created once, so later width changes would not reach it.
            _rendererBorder = BorderFactory.createEmptyBorder(0, 0, 0, _width);
        }

        return _rendererBorder;
    }

    /**
     * Emulate a mouse down
     */
    public void emulateMouseDown() {
        _override = true;
        // The press itself happens in focusGained, which sees _override set and arms the model.
        this.grabFocus();
        fireStateChanged();
    }

    /**
     * Emulate a mouse up
     */
    public void emulateMouseUp() {
        // Clears the flag first so a later focus gain does not press the button again.
        _override = false;

        ButtonModel buttonModel = this.getModel();
        buttonModel.setArmed(false);
        buttonModel.setPressed(false);
    }

    /**
     * Return whether or not the button is pressed.
     *
     * @return true if the button is pressed, false otherwise
     */
    public boolean isPressed() {
        return this.getModel().isPressed();
    }


    /**
     * Destroy the menu button.
     *
     */
    public void destroy() {
        this.removeFocusListener(this);
    }

    void armAndPress() {
        ButtonModel buttonModel = this.getModel();

        setSelected(true);
        buttonModel.setArmed(true);
        buttonModel.setPressed(true);
    }

    public void focusGained(FocusEvent fe) {

        // If the focus gain is temporary, don't do anything
        if (fe.isTemporary()) {
        }

        // Otherwise, if the override flag is set, emulate a mouse down
        else if (_override) {
            armAndPress();

        // Or if the row and column are invalid, give focus to the parent table
        } else if ((_row == -1) || (_col == -1)) {
            // With no cell assigned, the button hands focus back to its table. This assumes _table
            // is set, which holds only once moveToCell has run.
            _table.grabFocus();
        }
    }

    public void focusLost(FocusEvent fe) {
    }
}
