package com.sybase.mobilink.plugin;

import com.sybase.asa.ASABaseGridBagPanel;
import com.sybase.asa.ASAButton;
import com.sybase.asa.ASAGOConstants;
import com.sybase.asa.ASALabel;
import com.sybase.asa.ASAList;
import com.sybase.asa.ASAMultiLineLabel;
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
     * No right inset, so the two buttons sit 10 pixels apart around the centre.
     */
    private static final Insets    INSETS_BUTTON    = new Insets(5, 5, 5, 0);

    ASALabel               iconLabel;
    ASAMultiLineLabel      noteLabel;
    ASAMultiLineLabel      questionLabel;
    ASAList                itemList;
    ASAButton              yesButton;
    ASAButton              noButton;


   /**
    * Constructs the user interface panes for the delete confirmation dialog
    * box.
    *
    * @param  sp  the provider support.
    */
   DeleteDlgPageGO ( ProviderSupport sp )
   {
       super();

       iconLabel           = new ASALabel ( new ImageIcon ( sp.getQuestionImage() ) );
       noteLabel           = new ASAMultiLineLabel ();
       // Hidden at creation; this class never sets any text on it.
       noteLabel.setVisible( false );
       questionLabel       = new ASAMultiLineLabel ( sp.getString ( "DELETE_CONFIRM_LABL" ) );

       itemList            = new ASAList();
       // The preferred size goes on the scroll pane, since the pane, not the list, is what the
       // layout holds.
       itemList.getScrollPane().setPreferredSize( new Dimension ( 200, 100 ) );

       add ( iconLabel,           0, 0, 1, 2, 0, 0, NORTHWEST, NONE, ASAGOConstants.INSETS, 0, 0 );
       add ( noteLabel,           1, 0, 1, 1, 1, 0, NORTHWEST, HORIZONTAL, ASAGOConstants.INSETS, 0, 0 );
       add ( questionLabel,       1, 1, 1, 1, 1, 0, NORTHWEST, HORIZONTAL, ASAGOConstants.INSETS, 0, 0 );
       add ( itemList.getScrollPane(), 1, 2, 1, 1, 1, 1, NORTHWEST, BOTH, ASAGOConstants.INSETS, 0, 0 );

       ASABaseGridBagPanel btnPanel = new ASABaseGridBagPanel ( ASAGOConstants.INSETS_NONE );

       yesButton = new ASAButton ( sp.getString ( "DELETE_BTTN_YES" ) );
       yesButton.setMnemonic ( sp.getMnemonic ( "DELETE_MNEM_YES" ) );
       noButton  = new ASAButton ( sp.getString ( "DELETE_BTTN_NO" ) );
       noButton.setMnemonic ( sp.getMnemonic ( "DELETE_MNEM_NO" ) );

       // Giving Yes and No the same width keeps the pair centred.
       DialogUtils.makeComponentsSameWidth( new ASAButton [] { yesButton, noButton } );

       // Equal weights of 0.5, with EAST and WEST anchors, push the two buttons together in the
       // middle.
       btnPanel.add ( yesButton, 0, 0, 1, 1, .5, 0, EAST,  NONE, INSETS_BUTTON, 0, 0 );
       btnPanel.add ( noButton,  1, 0, 1, 1, .5, 0, WEST,  NONE, INSETS_BUTTON, 0, 0 );

       // Width 0 makes the button row fill the rest of the row, under the icon column as well.
       add ( btnPanel, 0, 3, 0, 1, 1, 0, WEST, HORIZONTAL, ASAGOConstants.INSETS_NONE, 0, 0 );
   }
}
