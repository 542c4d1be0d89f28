package com.sybase.util;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.Icon;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 *  This class displays a simple message with the option of
 *  accessing detailed error information.
 *
 */
public class DetailsErrorDialog extends DetailsDialog {
	
	/**
	 * This function will show the details dialog
	 *
	 * @param parent The parent (owner) component
	 * @param title The title of the message
	 * @param message The top text part
	 * @param detailsMessage The text part to be show upon users' request
	 * @param helpListener The listener to be called if the user asks for help.
	 */
	public static void showDialog(Component parent, String title, String message, 
                                  String detailsMessage, DetailsDialogHelpListener helpListener){
		
		// A null icon makes the overload below use the option pane error icon.
		showDialog(parent, title, null, message, detailsMessage, helpListener);
        
	}

    /**
     * This function will show the details dialog
     *
     * @param parent The parent (owner) component
     * @param title The title of the message
     * @param icon The icon to be used.
     * @param message The top text part
     * @param detailsMessage The text part to be show upon users' request
     * @param helpListener The listener to be called if the user asks for help.
     */
    public static void showDialog(Component parent, String title, 
                                  Icon icon, String message,
                                  String detailsMessage, DetailsDialogHelpListener helpListener){

        // Any component resolves to its enclosing window so the dialog is owned and centred
        // correctly; a null parent yields an ownerless dialog.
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
        
        // A window that is not a Frame is cast to Dialog; a different kind of Window owner would
        // throw ClassCastException.
        if( (ancestor != null) && !(ancestor instanceof Frame) )
        {
            dialog = new DetailsDialog((Dialog)ancestor, title, message, detailsMessage, helpListener);
        }
        else
        {
            // A null ancestor also takes this branch, passing a null Frame owner.
            dialog = new DetailsDialog((Frame)ancestor, title, message, detailsMessage, helpListener);
        }

        if ( icon != null )
            dialog.setIcon(icon);
        else
            dialog.setIcon(UIManager.getIcon("OptionPane.errorIcon"));
            
        // Blocks until the modal dialog is closed.
        dialog.setVisible(true);
        
    }

	/**
	 * This function will show the details dialog with an error message
     *
     * @param frame The parent frame of this dialog.
	 * @param title The title of the message
	 * @param message The top text part
	 * @param detailsMessage The text part to be show upon users' request
	 * @param helpListener The listener to be called if the user asks for help.
	 */
	public static void showDetailsErrorDialog(Frame frame, String title, String message, 
                                              String detailsMessage, DetailsDialogHelpListener helpListener){
		
		// The icon is set after construction because create() has already run, replacing the
		// default chosen there.
		DetailsDialog dialog = new DetailsDialog(frame, title, message, detailsMessage, helpListener);
		
		// Set the icon to be used.
		dialog.setIcon(UIManager.getIcon("OptionPane.errorIcon"));

		dialog.setVisible(true);
        
	}

	/**
	 * This function will show the details dialog with an error message
     *
     * @param dialog The dialog to use as the parent for this error dialog.
	 * @param title The title of the message
	 * @param message The top text part
	 * @param detailsMessage The text part to be show upon users' request
	 * @param helpListener The listener to be called if the user asks for help.
	 */
	public static void showDetailsErrorDialog(Dialog dialog, String title, String message, 
                                              String detailsMessage, DetailsDialogHelpListener helpListener){
		
		DetailsDialog errorDialog = new DetailsDialog(dialog, title, message, detailsMessage, helpListener);
		
		// Set the icon to be used.
		errorDialog.setIcon(UIManager.getIcon("OptionPane.errorIcon"));

		errorDialog.setVisible(true);
        
	}

	/**
	 * This function will show the details dialog with an error message
     *
     * @param frame The parent frame of this dialog.
	 * @param title The title of the message
	 * @param errorMessage The top text part
     * @param t The Throwable object
	 * @param helpListener The listener to be called if the user asks for help.
	 */
	public static void showDetailsErrorDialog(Frame frame, String title, String errorMessage, 
                                              Throwable t, DetailsDialogHelpListener helpListener){
		
		// The Throwable's stack trace becomes the details text; a null Throwable throws
		// NullPointerException.
		DetailsDialog dialog = new DetailsDialog(frame, title, errorMessage, t, helpListener);
		
		// Set the icon to be used.
		dialog.setIcon(UIManager.getIcon("OptionPane.errorIcon"));

		dialog.setVisible(true);
        
	}

	/**
	 * This function will show the details dialog with an error message
     *
     * @param owner The dialog to use as the parent for this error dialog.
	 * @param title The title of the message
	 * @param errorMessage The top text part
     * @param t The Throwable object
	 * @param helpListener The listener to be called if the user asks for help.
	 */
	public static void showDetailsErrorDialog(Dialog owner, String title, String errorMessage, 
                                              Throwable t, DetailsDialogHelpListener helpListener){
		
		DetailsDialog dialog = new DetailsDialog(owner, title, errorMessage, t, helpListener);
		
		// Set the icon to be used.
		dialog.setIcon(UIManager.getIcon("OptionPane.errorIcon"));

		dialog.setVisible(true);
        
	}

}
