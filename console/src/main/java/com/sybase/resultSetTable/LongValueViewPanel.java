package com.sybase.resultSetTable;

import com.sybase.util.DialogUtils;

import javax.swing.JPanel;

/**
 * GUI panel used to display cell's value in a dialog using a certain view.
 */
abstract class LongValueViewPanel extends JPanel {

    /**
     * Constructs a new panel.
     *
     * @param dialog the dialog this panel is within.
     */
    LongValueViewPanel(LongValueDialog dialog) {
        // The dialog reference is released in destroy(), so subclasses must not use it afterwards.
        this.dialog = dialog;
    }

    /**
     * Called when a new value is displyed in the containing {@link LongValueDialog}.
     */
    final void valueChanged() {
        // The refresh is deferred until the panel is next shown, so hidden panels do no work for
        // values the user never looks at.
        needsUpdate = true;
    }

    /**
     * Updates the look of this panel to display the current value.
     */
    protected abstract void update();

    /**
     * Called when the panel is going away forever (i.e. the dialog is closed).
     */
    void destroy() {
        // After this the panel is unusable; showPanel may call update() with a null dialog.
        dialog = null;
        DialogUtils.removeComponents(this);
    }

    /**
     * @return the name of the view that this panel represents. This name is displayed
     *         in the view selection combo box.
     */
    abstract String getViewName();

    /**
     * Called when this panel becomes invisible (i.e. another panel is about to
     * be made visible).
     */
    void hidePanel() {
    }

    /**
     * Called when this panel becomes visible (i.e. just before it is made visible). This
     * the appropriate place to call {@link LongValueViewPanel#update()} from.
     */
    void showPanel() {
        if (needsUpdate) {
            update();
            // The flag is cleared only after update() returns, so an exception in update() makes
            // the next showPanel retry.
            needsUpdate = false;
        }
    }

    protected LongValueDialog dialog;
    protected boolean needsUpdate = true;

}
