package com.sybase.sqlanywhere.plugin;

import com.sybase.central.SCToolBarButton;
import com.sybase.sqlanywhere.util.SQLAnyCheckBox;

import javax.swing.AbstractButton;

/**
 * Extends <code>SQLAnyCheckBox</code> so that it can be used as a
 * <code>SCToolBarButton</code>.
 */
public class SQLAnyToolBarCheckBox extends SQLAnyCheckBox implements SCToolBarButton {

    /** The command ID associated with this check box. */
    private int _cmdId;

    public SQLAnyToolBarCheckBox(final int cmdId, final String text) {
        super(text);
        _cmdId = cmdId;
        // A toolbar check box does not take keyboard focus, so clicking it leaves focus on the
        // current view.
        setFocusable(false);
    }

    @Override
    public AbstractButton getButton() {
        return this;
    }

    @Override
    public int getCommandId() {
        return _cmdId;
    }
}
