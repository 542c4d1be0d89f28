package com.sybase.sqlanywhere.plugin;

import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCDialogSupport2;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;

import java.awt.Component;
import java.awt.FocusTraversalPolicy;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * A wrapper class for most of the basic functionality the framework uses on a dialog page controller. Implement
 * {@link #enableComponents()} to contain the code that needs to be run each time the page is activated. Implement
 * {@link #deploy()}, which is called when the ok button is pressed. Implement
 * {@link #showHelp()} to contain the code that needs to be run when the page’s help button is pressed.
 */
public abstract class SQLAnyBasePageController extends DefaultSCPageController
{
    /** button defined bit flags */
    protected static final int BACK   = 0x10;
    protected static final int NEXT   = 0x20;
    /**
     * FINISH has extra high bits besides 0x40, so it does not share the single-bit layout of the
     * other button flags.
     */
    protected static final int FINISH = 0x1000040;

    protected static final int CANCEL = 0x02;
    protected static final int OK     = 0x01;

    protected static final int APPLY  = 0x04;
    protected static final int HELP   = 0x08;

    /** the grid bag panel that the page is contained */
    protected SQLAnyGridBagPanel _panel;

    /** the controller of the dialog that contains this page */
    protected SQLAnyBaseDialogController _dialogController;

    /** a boolean indicating whether or not this page is active */
    protected boolean _isActive;


    /**
     * Creates a page controller using a new grid bag panel.
     *
     * @param support
     */
    public SQLAnyBasePageController(SCDialogSupport support)
    {
        super(support, new SQLAnyGridBagPanel());

        _init();
    }


    /**
     * Creates a page controller using the given panel.
     *
     * @param support
     * @param panel
     */
    public SQLAnyBasePageController(SCDialogSupport support, JPanel panel)
    {
        super(support, panel);

        _init();
    }


    /**
     * Creates a page controller using the given panel and title.
     *
     * @param support
     * @param panel
     * @param item
     */
    public SQLAnyBasePageController(SCDialogSupport support, JPanel panel, String item)
    {
        super(support, panel, item);

        _init();
    }


    /**
     * Initializes the instance variables used by the constructors.
     */
    private void _init()
    {
        JPanel panel;
        // _panel stays null when the supplied panel is not a grid bag panel.
        if ((panel = getJPanel()) instanceof SQLAnyGridBagPanel)
        {
            _panel = (SQLAnyGridBagPanel)panel;
        }
    }


    /**
     * Sets the ok (or finish for some pages) button to be either enabled or disabled.
     */
    public void setOkButtonEnabled(boolean state)
    {
        // This assumes the dialog has a standard OK button. If getStandardButtonById returns null,
        // it throws NullPointerException.
        _dialogSupport.getStandardButtonById(OK).setEnabled(state);
    }


    /**
     * Returns the dialog that this page is a part of.
     */
    public JDialog getJDialog()
    {
        return _dialogSupport.getJDialog();
    }


    /**
     * Enables or disables the page’s components as needed each time onSetActive is called.
     */
    public void enableComponents()
    {
    }


    /**
     * This is called when the ok button is pressed. Returns false if the page's changes could not be applied.
     */
    public boolean deploy()
    {
        return true;
    }


    /**
     * Shows the page’s help.
     */
    public void showHelp()
    {
    }


    /**
     * Moves the focus to the first component of the dialog. For dialog type 1 this always happens; for dialog
     * type 2 only before the dialog is showing, skipping a leading tabbed pane.
     */
    private void _setComponentFocus()
    {
        final int oper = _dialogController.getDialogType();

        // perform operation specific actions
        JDialog dialog;
        // Dialog type 1 always focuses the first component. Type 2 does so only on its first
        // activation, because the showing flag set in onSetActive stops later page changes from
        // moving the focus.
        if ((oper == 1)
                && ((dialog = _dialogSupport.getJDialog()) != null))
        {
            FocusTraversalPolicy policy;
            Component            component;

            if (((policy = dialog.getFocusTraversalPolicy()) != null)
                    && ((component = policy.getFirstComponent(
                                             dialog)) != null))
            {
                component.requestFocusInWindow();
            }
        }
        else if ((oper == 2)
                 && !_dialogController.isShowing()
                 && ((dialog = _dialogSupport.getJDialog()) != null))
        {
            FocusTraversalPolicy policy;
            Component            component;

            if (((policy = dialog.getFocusTraversalPolicy()) != null)
                    && ((component = policy.getFirstComponent(
                                             dialog)) != null))
            {
                // set the focus of the first tab to the first component
                if (component instanceof JTabbedPane)
                {
                    Component nextComp;

                    // When a tabbed pane leads, focus goes to the first control inside it. The
                    // pane itself keeps focus if nothing follows it, or if the next component is
                    // the OK button.
                    if (((nextComp =
                                    policy.getComponentAfter(dialog,
                                                             component)) == null)
                            || (nextComp
                                == _dialogSupport.getStandardButtonById(
                                               OK)))
                    {
                        component.requestFocusInWindow();
                    }
                    else
                    {
                        nextComp.requestFocusInWindow();
                    }
                }
                else
                {
                    component.requestFocusInWindow();
                }
            }
        }
    }


    /**
     * Shows this page (by making sure that the panel associated with this page controller is visible to the user).
     */
    public boolean onSetActive()
    {
        _isActive = true;

        // Without dialog support, the page is marked active but enableComponents and focusing are
        // skipped.
        if (_dialogSupport == null)
        {
            // no dialog support, nothing more to do
            return true;
        }

        this.enableComponents();

        // make sure we have a reference to the dialog controller
        if (_dialogController == null)
        {
            // The controller is looked up lazily on first activation. The support must implement
            // SCDialogSupport2 and return a SQLAnyBaseDialogController.
            _dialogController =
                    (SQLAnyBaseDialogController)((SCDialogSupport2)_dialogSupport).getDialogController();
        }

        // move the focus to the first component
        _setComponentFocus();

        // The showing flag is set after focusing, so the type 2 first-activation check in
        // _setComponentFocus still sees the dialog as not yet showing.
        _dialogController.setShowing(true);

        return true;
    }


    /**
     * Marks this page as inactive and returns true to inform the dialog that it can indeed leave the page.
     */
    public boolean onKillActive()
    {
        _isActive = false;

        return true;
    }


    /**
     * Deploys the information from this page when the ok button is pressed.
     *
     * @return boolean  true if the deploy method of this page comes back true, false otherwise
     */
    public boolean onOk()
    {
        return deploy();
    }


    /**
     * Calls the showHelp method of this page if the help button is pressed.
     */
    public void onHelp()
    {
        showHelp();
    }
}
