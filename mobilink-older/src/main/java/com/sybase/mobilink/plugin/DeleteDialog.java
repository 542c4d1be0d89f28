package com.sybase.mobilink.plugin;

import com.sybase.util.SybButton;
import com.sybase.sqlanywhere.util.SQLAnyIconTextData;
import com.sybase.sqlanywhere.util.SQLAnyList;
import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCItem;
import com.sybase.central.SCPageController;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.KeyStroke;

/**
 * Dialog controller that displays a confirmation dialog box.
 */
class DeleteDialog
    extends DefaultSCPageController
    implements ActionListener, MLResourceConstants
{
    private SQLAnyList               _itemList;
    private SybButton             _yesBtn;
    private SybButton             _noBtn;


   /**
    * Creates and shows the delete confirmation dialog. This static method is
    * used in place of a constructor so that the dialog can be created,
    * initialized and rendered all in the same method call.
    *
    * @param  parent  the parent frame which dialog boxes are dependant on.
    * @param  ps      the provider support.
    * @param  items   the items which are to be deleted.
    * @param  columnId  the display column used for the item names.
    * @return         true if the user clicked Yes to delete the selected
    *                 items false if otherwise.
    */
    static boolean showDialog (
        JFrame parent,
        ProviderSupport ps,
        ArrayList items,
        int columnId )
    {
        // The controller is set before render so the Yes/No page is in place when the dialog
        // shows.
        SCDialogSupport dialog = ps.getDialogSupport( parent );
        dialog.setDialogController (
            new DefaultSCDialogController ( dialog,
                                    new SCPageController [] { new DeleteDialog ( parent, ps, dialog, items, columnId ) },
                                    0 ) );
        dialog.setTitle( ps.getString ( "MSG_DELETE_TITLE" ) );
        dialog.setModal( true );
        dialog.setResizable( true );
        dialog.setHelpButton( false );
        // The standard buttons are turned off; the page supplies its own Yes and No buttons.
        dialog.setStandardButtons( false );
        // The dialog is modal, so this returns the result of closeDialog(true or false) only after
        // the user answers.
        return dialog.render();
    }

    /**
     * Called when the page is initialized.
     */
    public void onInitDialog()
    {
       super.onInitDialog();
    }

    /**
     * Releases the resources held by this page.
     *
     */
    public void releaseResources()
    {
        // Listeners and key bindings are removed before the fields are nulled, because the fields
        // are needed to reach the buttons.
        _yesBtn.removeActionListener( this );
        _noBtn.removeActionListener( this );

        getJPanel().unregisterKeyboardAction ( KeyStroke.getKeyStroke( KeyEvent.VK_Y, 0 ) );
        getJPanel().unregisterKeyboardAction ( KeyStroke.getKeyStroke( KeyEvent.VK_N, 0 ) );

        _itemList.destroy();
        _itemList = null;
        _yesBtn   = null;
        _noBtn    = null;

        super.releaseResources();
    }


   /**
    * Closes the dialog when Yes or No is chosen.
    *
    * @param  e  the ActionEvent.
    */
    public void actionPerformed( ActionEvent e )
    {
        // A button click is matched by its source and a Y or N key press by its action command.
        if (e.getSource() == _yesBtn || e.getActionCommand().equals( "YES_BUTTON_CLICKED" ))
        {
            _dialogSupport.closeDialog( true );
            // Resources are released right after close, so this page must not be used again.
            _dialogSupport.releaseResources();
        }
        else if (e.getSource() == _noBtn || e.getActionCommand().equals( "NO_BUTTON_CLICKED" ))
        {
            _dialogSupport.closeDialog( false );
            _dialogSupport.releaseResources();
        }
    }


   /**
    * Creates a new instance of DeleteDialog.
    *
    * @param  parentFrame  the the parent frame which dialogs boxes are
    *         dependent on.
    * @param  sp           the provider support.
    * @param  sc           the SCDialogSupport this controller is bound to.
    * @param  items        the items which are to be deleted.
    * @param  columnId     the display column used for the item names.
    */
    DeleteDialog ( Component parentFrame, ProviderSupport sp,
                   SCDialogSupport sc, ArrayList items, int columnId )
    {
        super ( sc, new DeleteDlgPageGO( sp ) );

        // The panel is the DeleteDlgPageGO passed to super just above, so the cast always
        // succeeds.
        DeleteDlgPageGO jp = ( DeleteDlgPageGO )getJPanel();
        _itemList = jp.itemList;
        _yesBtn   = jp.yesButton;
        _noBtn    = jp.noButton;

        // Add the items affected by this delete event to the 
        // JList to be Display to the user.
        //
        DefaultListModel dfm = new DefaultListModel( );
        // Every item must be an SCItem; columnId picks which display column names each entry.
        for ( int it=0; it<items.size(); it++ )
            dfm.addElement( new SQLAnyIconTextData ( null, ((SCItem)items.get(it)).getDisplayName( columnId ) ) );

        ((JList)_itemList).setModel( dfm );
        // The list is shown for reading only and cannot be selected.
        _itemList.setEnabled( false );

        // Assign a listener to the yes and no buttons.
        _yesBtn.addActionListener( this );
        _noBtn.addActionListener( this );

        // Assign an action key for 'Y' and 'N' to work for yes and no buttons.
        jp.registerKeyboardAction ( this, "YES_BUTTON_CLICKED",
                KeyStroke.getKeyStroke( KeyEvent.VK_Y, 0 ), JComponent.WHEN_IN_FOCUSED_WINDOW );
        jp.registerKeyboardAction ( this, "NO_BUTTON_CLICKED",
                KeyStroke.getKeyStroke( KeyEvent.VK_N, 0 ), JComponent.WHEN_IN_FOCUSED_WINDOW );
    }
}
