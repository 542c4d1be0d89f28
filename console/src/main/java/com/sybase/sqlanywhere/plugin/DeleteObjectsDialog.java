package com.sybase.sqlanywhere.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.central.viewer.TransferableSCItem;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyIconTextData;
import com.sybase.sqlanywhere.util.SQLAnyList;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.util.DialogUtils;
import com.sybase.util.EmbeddedMnemonic;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMultiLineLabel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

/**
 * Implements the Delete Objects dialog for confirming the deletion of objects.
 *
 * @see SQLAnyBaseDialogController
 */
public class DeleteObjectsDialog
        extends SQLAnyBaseDialogController
{

    private static final Insets INSETS_BUTTON = new Insets(5, 5, 5, 0);
    private static final String ACTN_YES = "0";
    private static final String ACTN_NO = "1";
    /**
     * The keystroke is built from the lowercased mnemonic of the button label, so pressing the
     * unshifted letter triggers the button. These chars must match between registering and
     * unregistering.
     */
    private static char CHAR_ACTN_YES = Character.toLowerCase(EmbeddedMnemonic.getEmbeddedMnemonic(
            SQLAnySupport.getString("DELETE_OBJECTS_DLG_BTTN_YES")).getMnemonic());
    private static char CHAR_ACTN_NO = Character.toLowerCase(EmbeddedMnemonic.getEmbeddedMnemonic(
            SQLAnySupport.getString("DELETE_OBJECTS_DLG_BTTN_NO")).getMnemonic());

    private List _items;
    private boolean _isCutAction;
    private String _warning;


    /**
     * Creates and displays a dialog for deleting a list of objects.
     *
     * @param parent Window to be used as the parent for the dialog.
     * @param items List of model items that are to be deleted.
     * @return The user response: true for Yes or false for No.
     */
    public static boolean showDialog(Window parent, List items)
    {
        return showDialog(parent, items, false, null);
    }


    /**
     * Creates and displays a dialog for deleting a list of objects.
     *
     * @param parent Window to be used as the parent for the dialog.
     * @param items List of model items that are to be deleted.
     * @param isCutAction Indicates if this call is for a cut command
     * @param warning Warning string to be shown
     *
     * @return The user response: true for Yes or false for No.
     */
    public static boolean showDialog(Window parent, List items, boolean isCutAction, String warning)
    {
        SCDialogSupport dialogSupport = SQLAnySupport.createDialogSupport(parent);

        DeleteObjectsDialog dialogCntr =
                new DeleteObjectsDialog(dialogSupport, items, isCutAction, warning);
        dialogSupport.setDialogController(dialogCntr);

        // The title key depends on whether this is a cut or a delete. _init picks the matching
        // question text the same way.
        String title = isCutAction ? "DELETE_OBJECTS_DLG_WINT_CUT" : "DELETE_OBJECTS_DLG_WINT_DELETE";
        dialogSupport.setTitle(SQLAnySupport.getString(title));
        dialogSupport.setResizable(true);
        // The dialog's own Yes/No buttons replace the standard ones. Being modal, render blocks
        // until one of them closes the dialog.
        dialogSupport.setStandardButtons(false);
        dialogSupport.setModal(true);

        return dialogSupport.render();
    }


    /**
     * Construtor is only called by showDialog()
     */
    DeleteObjectsDialog(SCDialogSupport dialogSupport, List items, boolean isCutAction, String warning)
    {
        super(dialogSupport, new SCPageController[1]);
        // The outer fields must be assigned before the page is created, because the page
        // constructor calls _init, which reads _items, _warning and _isCutAction.
        _items = items;
        _isCutAction = isCutAction;
        _warning = warning;
        // The page fills the one slot reserved by the array passed to super.
        _pageControllers[0] = new DeleteObjectsDialogPage(dialogSupport);
    }


// methods

    public void releaseResources()
    {
        _items = null;
        _warning = null;
        super.releaseResources();
    }


// inner classes

    class DeleteObjectsDialogPage
            extends SQLAnyBasePageController
            implements ActionListener
    {

        // main GUI components
        SQLAnyGridBagPanel panel;
        SybLabel iconLabel;
        SybMultiLineLabel firstLabel;
        SybMultiLineLabel secondLabel;
        SQLAnyList<SQLAnyIconTextData> itemsList;
        SQLAnyGridBagPanel subPanel;
        SybButton yesButton;
        SybButton noButton;


        DeleteObjectsDialogPage(SCDialogSupport dialogSupport)
        {
            super(dialogSupport, new SQLAnyGridBagPanel());

            // create and add main GUI components
            panel = (SQLAnyGridBagPanel) getJPanel();

            // the icon goes in the first column
            iconLabel = new SybLabel(new ImageIcon(SQLAnySupport.getWarningImage()));
            panel.add(iconLabel,
                      0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                      SQLAnyPanelConstants.INSETS, 0, 0);

            // the first label sits beside the icon, the second spans the row below;
            // when there is no warning, only the first label is shown
            firstLabel = new SybMultiLineLabel();
            panel.add(firstLabel,
                      1, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                      SQLAnyPanelConstants.INSETS, 0, 0);

            secondLabel = new SybMultiLineLabel();
            // A gridwidth of 0 is GridBagConstraints.REMAINDER, so this label spans the full row
            // under the icon.
            panel.add(secondLabel,
                      0, 1, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                      SQLAnyPanelConstants.INSETS, 0, 0);

            // the list
            itemsList = new SQLAnyList<>();
            // This list is the only component with a y weight (1). When the dialog is resized, the
            // list takes all the extra height.
            itemsList.getScrollPane().setPreferredSize(new Dimension(250, 100));
            panel.add(itemsList.getScrollPane(),
                      0, 2, 0, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                      SQLAnyPanelConstants.INSETS, 0, 0);

            // the sub-panel with the buttons
            subPanel = new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_NONE);

            yesButton = new SybButton(SQLAnySupport.getString("DELETE_OBJECTS_DLG_BTTN_YES"));
            noButton = new SybButton(SQLAnySupport.getString("DELETE_OBJECTS_DLG_BTTN_NO"));

            // make buttons appear the same width
            DialogUtils.makeComponentsSameWidth(new SybButton[]{ yesButton, noButton });

            // The buttons have equal weights of 0.5, Yes is anchored east and No west, so the pair
            // meets in the middle of the row.
            subPanel.add(yesButton,
                         0, 0, 1, 1, 0.5, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                         INSETS_BUTTON, 0, 0);
            subPanel.add(noButton,
                         1, 0, 1, 1, 0.5, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                         INSETS_BUTTON, 0, 0);

            // add sub-panel to the dialog
            panel.add(subPanel,
                      0, 3, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                      SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            _init();
        }


        private void _init()
        {
            // fill the multi-line labels with the right text
            String secondLine = SQLAnySupport.getString(_isCutAction ? "DELETE_OBJECTS_DLG_QUES_CONFIRM_CUT" : "DELETE_OBJECTS_DLG_QUES_CONFIRM_DELETE");

            // An empty warning counts as no warning. The question then moves into the first label,
            // beside the icon, and the second label is hidden.
            if (_warning != null && _warning.length() > 0) {
                firstLabel.setText(_warning);
                secondLabel.setText(secondLine);
            } else {
                firstLabel.setText(secondLine);
                secondLabel.setVisible(false); // hide it
            }

            // fill the list with the given items
            SQLAnyBaseItem baseItem;
            // _items must not be null. An empty list, or one holding no usable items, shows an
            // empty list.
            for (Iterator it = _items.iterator() ; it.hasNext() ;) {
                Object item = it.next();
                if (item instanceof SQLAnyBaseItem) {
                    baseItem = (SQLAnyBaseItem) item;
                } else if (item instanceof TransferableSCItem) {
                    // A wrapped item is assumed to hold a SQLAnyBaseItem. Any other kind of
                    // wrapped item fails this cast.
                    baseItem = (SQLAnyBaseItem) ((TransferableSCItem) item).getSCItem();
                } else {
                    // Objects of any other type are skipped silently rather than rejected.
                    continue;
                }

                itemsList.addItem(new SQLAnyIconTextData(baseItem.getImage(),
                                                         baseItem.getDisplayName()));
            }

            // add and initialize components' listeners
            yesButton.addActionListener(this);
            // WHEN_IN_FOCUSED_WINDOW makes the letter work wherever focus sits in the dialog. The
            // keyboard action delivers ACTN_YES as its command, which actionPerformed checks
            // alongside the source.
            yesButton.registerKeyboardAction(this, ACTN_YES, KeyStroke.getKeyStroke(CHAR_ACTN_YES),
                                             SybButton.WHEN_IN_FOCUSED_WINDOW);
            noButton.addActionListener(this);
            noButton.registerKeyboardAction(this, ACTN_NO, KeyStroke.getKeyStroke(CHAR_ACTN_NO),
                                            SybButton.WHEN_IN_FOCUSED_WINDOW);
        }


        public void onInitDialog()
        {
            super.onInitDialog();

            // set the default button
            if (_dialogSupport != null) {
                // No is the default, so pressing Enter declines the deletion unless Yes is chosen
                // explicitly.
                _dialogSupport.getJDialog().getRootPane().setDefaultButton(noButton);
            }
        }


        public boolean onSetActive()
        {
            // give the No button the initial focus
            noButton.requestFocusInWindow();
            return super.onSetActive();
        }


        public void releaseResources()
        {
            yesButton.removeActionListener(this);
            // This keystroke must equal the one registered in _init, or the binding stays on the
            // button.
            yesButton.unregisterKeyboardAction(KeyStroke.getKeyStroke(CHAR_ACTN_YES));
            noButton.removeActionListener(this);
            noButton.unregisterKeyboardAction(KeyStroke.getKeyStroke(CHAR_ACTN_NO));
            super.releaseResources();
        }


        public void actionPerformed(ActionEvent actionevent)
        {
            Object source = actionevent.getSource();
            String actionCmd = actionevent.getActionCommand();

            // A mouse click matches on the source. The mnemonic key arrives through
            // registerKeyboardAction with command "0" or "1", so it is matched by command instead.
            if ((source == yesButton) || (actionCmd.equals(ACTN_YES))) {
                // The answer is handed over before resources are released, and the caller receives
                // it from render.
                _dialogSupport.closeDialog(true);
                _dialogSupport.releaseResources();
            } else if ((source == noButton) || (actionCmd.equals(ACTN_NO))) {
                _dialogSupport.closeDialog(false);
                _dialogSupport.releaseResources();
            }
        }
    }
}
