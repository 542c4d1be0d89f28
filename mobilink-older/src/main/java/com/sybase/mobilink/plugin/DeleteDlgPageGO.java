/*
 * Builds the panel for the delete confirmation dialog: a question icon down the left, a hidden
 * note label, the question text, a scrollable list of the items to be deleted, and a Yes/No button
 * pair on the bottom row. DeleteDialog takes the list and buttons from the package-private fields,
 * fills the list, disables it and attaches its listeners and Y/N keys. Only the list row has
 * vertical weight, so when the dialog is resized the extra height goes to the list.
 */
package com.sybase.mobilink.plugin;

import static java.awt.GridBagConstraints.*;

import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.util.SybButton;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyList;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;
import com.sybase.util.DialogUtils;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.ImageIcon;

/**
 * Panel for the delete confirmation dialog box.
 */
class DeleteDlgPageGO
    extends MLGridBagPanel
{
    /**
     * Buttons get 5-pixel top, left and bottom insets and no right inset.
     */
    private static final Insets    INSETS_BUTTON    = new Insets(5, 5, 5, 0);

    SQLAnyLabel               iconLabel;
    SQLAnyMultiLineLabel      noteLabel;
    SQLAnyMultiLineLabel      questionLabel;
    SQLAnyList                itemList;
    SybButton              yesButton;
    SybButton              noButton;


   /**
    * Constructs the user interface panes for the delete confirmation dialog
    * box.
    *
    * @param  sp  the provider support.
    */
   DeleteDlgPageGO ( ProviderSupport sp )
   {
       super();

       iconLabel           = new SQLAnyLabel ( new ImageIcon ( sp.getQuestionImage() ) );
       noteLabel           = new SQLAnyMultiLineLabel ();
       // The note label keeps row 0 but stays hidden; nothing here gives it text or makes it
       // visible.
       noteLabel.setVisible( false );
       questionLabel       = new SQLAnyMultiLineLabel ( sp.getString ( "DELETE_CONFIRM_LABL" ) );

       itemList            = new SQLAnyList();
       // The preferred size goes on the scroll pane because the scroll pane, not the list, is what
       // gets added to the layout.
       itemList.getScrollPane().setPreferredSize( new Dimension ( 200, 100 ) );

       // The icon spans two rows, so it sits beside both the note and the question.
       add ( iconLabel,           0, 0, 1, 2, 0, 0, NORTHWEST, NONE, SQLAnyPanelConstants.INSETS, 0, 0 );
       add ( noteLabel,           1, 0, 1, 1, 1, 0, NORTHWEST, HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0 );
       add ( questionLabel,       1, 1, 1, 1, 1, 0, NORTHWEST, HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0 );
       // Weights on both axes and BOTH fill let the list grow when the resizable dialog is
       // enlarged.
       add ( itemList.getScrollPane(), 1, 2, 1, 1, 1, 1, NORTHWEST, BOTH, SQLAnyPanelConstants.INSETS, 0, 0 );

       SQLAnyGridBagPanel btnPanel = new SQLAnyGridBagPanel ( SQLAnyPanelConstants.INSETS_NONE );

       yesButton = new SybButton ( sp.getString ( "DELETE_BTTN_YES" ) );
       yesButton.setMnemonic ( sp.getMnemonic ( "DELETE_MNEM_YES" ) );
       noButton  = new SybButton ( sp.getString ( "DELETE_BTTN_NO" ) );
       noButton.setMnemonic ( sp.getMnemonic ( "DELETE_MNEM_NO" ) );

       // Runs after both labels are set, so the widths are equalized from the final texts.
       DialogUtils.makeComponentsSameWidth( new SybButton [] { yesButton, noButton } );

       // Each button has weight 0.5, with Yes anchored EAST and No anchored WEST, so the pair
       // meets in the middle of the row.
       btnPanel.add ( yesButton, 0, 0, 1, 1, .5, 0, EAST,  NONE, INSETS_BUTTON, 0, 0 );
       btnPanel.add ( noButton,  1, 0, 1, 1, .5, 0, WEST,  NONE, INSETS_BUTTON, 0, 0 );

       // The button panel starts at column 0 and spans the rest of the row, below the list.
       add ( btnPanel, 0, 3, 0, 1, 1, 0, WEST, HORIZONTAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0 );
   }
}
