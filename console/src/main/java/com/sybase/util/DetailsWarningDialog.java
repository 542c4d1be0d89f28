package com.sybase.util;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 *  This class displays a simple message with the option of
 *  accessing detailed warning information.
 *
 */
public class DetailsWarningDialog extends DetailsDialog {
	
	/**
	 * This function will show the details dialog with a warning message
     *
     * @param parent The parent (owner) component
	 * @param title The message's title.
	 * @param message The top text part.
	 * @param detailsMessage The text part to be shown upon user's request.
	 * @param helpListener The listener to be called if the user asks for help.
	 */
	public static void showDialog(Component parent, String title, 
                                  String message, String detailsMessage,
                                  DetailsDialogHelpListener helpListener){
		
        // Any component resolves to its enclosing window; a null parent yields an ownerless
        // dialog.
        Window ancestor = null;
    
        if (parent != null) 
        {
            if (parent instanceof Window) 
            {
                ancestor = (Window) parent;
            }
            else 
            {
                ancestor = SwingUtilities.getWindowAncestor(parent);
            }
        }    
        
        DetailsDialog dialog;
        
        // A non-Frame window is cast to Dialog; a different Window subtype would throw
        // ClassCastException.
        if( (ancestor != null) && !(ancestor instanceof Frame) )
        {
            dialog = new DetailsDialog((Dialog)ancestor, title, message, detailsMessage, helpListener);
        }
        else
        {
            dialog = new DetailsDialog((Frame)ancestor, title, message, detailsMessage, helpListener);
        }
    
        // The warning icon replaces the error icon that create() installed by default.
        dialog.setIcon(UIManager.getIcon("OptionPane.warningIcon"));
        
        dialog.setVisible(true);
        
	}

	/**
	 * This function will show the details dialog with a warning message.
     *
     * @param frame The parent frame of this dialog.
	 * @param title The message's title.
	 * @param message The top text part.
	 * @param detailsMessage The text part to be shown upon user's request.
     * @param helpListener The listener to be called if the user asks for help.
	 */
	public static void showDetailsWarningDialog(Frame frame, String title, 
                                                String message, String detailsMessage,
                                                DetailsDialogHelpListener helpListener){

		// The warning icon is set after create() has already installed the error icon, so it
		// replaces it before the dialog shows.
		DetailsDialog dialog = new DetailsDialog(frame, title, message, detailsMessage, helpListener);
		
		// Set the icon to be used.
		dialog.setIcon(UIManager.getIcon("OptionPane.warningIcon"));

		dialog.setVisible(true);
        
	}

	/**
	 * This function will show the details dialog with a warning message.
     *
     * @param owner The dialog to use as the parent for this warning dialog.
	 * @param title The message's title.
	 * @param message The top text part.
	 * @param detailsMessage The text part to be shown upon user's request.
     * @param helpListener The listener to be called if the user asks for help.
	 */
	public static void showDetailsWarningDialog(Dialog owner, String title, 
                                                String message, String detailsMessage,
                                                DetailsDialogHelpListener helpListener){

		DetailsDialog warningDialog = new DetailsDialog(owner, title, message, detailsMessage, helpListener);
		
		// Set the icon to be used.
		warningDialog.setIcon(UIManager.getIcon("OptionPane.warningIcon"));

		warningDialog.setVisible(true);
        
	}

}
