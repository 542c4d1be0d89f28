package com.sybase.sqlanywhere.plugin;

import com.sybase.central.SCToolBarButton;
import com.sybase.util.SybToolBarButton;

import javax.swing.AbstractButton;
import javax.swing.Icon;

/**
 * A <code>SybToolBarButton</code> that can be used as a
 * <code>SCToolBarButton</code> bound to a command ID.
 */
public class SQLAnyToolBarButton extends SybToolBarButton implements SCToolBarButton {

    /** The command ID associated with this button. */
    private int _cmdId;

    /**
     * Constructor.
     *
     * @param cmdId The command ID.
     * @param icon The button icon.
     * @param toolTip The tool tip.
     */
    public SQLAnyToolBarButton(final int cmdId, final Icon icon, final String toolTip) {
        // Only the icon goes to the superclass; the tool tip is set afterwards on the constructed
        // button.
        super(icon);
        _cmdId = cmdId;
        setToolTipText(toolTip);
    }

    /**
     * Constructor.
     *
     * @param cmdId The command ID.
     * @param icon The button icon.
     * @param toolTip The tool tip.
     * @param enabled Set to <code>true</code> to enable the button,
     *        <code>false</code> to disable it.
     */
    public SQLAnyToolBarButton(final int cmdId, final Icon icon, final String toolTip,
            final boolean enabled) {
        // Buttons are enabled unless this constructor disables them.
        this(cmdId, icon, toolTip);
        setEnabled(enabled);
    }

    /**
     * Gets the button associated with this class.
     *
     * @return The button.
     */
    @Override
    public AbstractButton getButton() {
        // The component itself is the button the toolbar host places and enables.
        return this;
    }

    /**
     * The id of the command that this button executes.
     *
     * @return The id of the command.
     */
    @Override
    public int getCommandId() {
        // The command ID is fixed at construction and reports which command this button triggers.
        return _cmdId;
    }
}
