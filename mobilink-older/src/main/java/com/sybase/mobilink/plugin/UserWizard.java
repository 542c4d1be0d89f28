/*
 * Runs a one-page add-user dialog, but only for a database that has the ml_user table.
 * displayWizard gives a new User a temporary name, wraps a UserWizPage1 page in this controller
 * and renders the dialog modally. On finish, onWizardFinish copies the page's name and password
 * into that User and adds it to the UserSet, and any failure shows an error. releaseResources
 * drops the held references before the base class releases its own.
 */
package com.sybase.mobilink.plugin;

import com.sybase.asa.MessageText;
import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.User;
import com.sybase.mobilink.UserSet;

import javax.swing.JFrame;

class UserWizard extends DefaultSCDialogController
                         implements MLResourceConstants
{

    /**
     * The counter is static, so every call in the process shares it. It advances each time a
     * wizard is built, even if that dialog is later cancelled, so each temporary name gets a new
     * number.
     */
    private static int _numObjectsCreated = 0;
    private UserSet _users;
    private User _newUser;
    private ProviderSupport _ps;

    /**
     * Display the wizard
     * @param parentFrame the frame for the dialog.
     * @param users the UserSet collection for a database
     */
    protected static boolean displayWizard(JFrame parentFrame, 
                                           ProviderSupport providerSupport,
                                           UserSet users)
    {
        boolean finishOK = false;
        Database database = users.getDatabase();
        
        // A non-null result means the table exists. Otherwise only an error is shown and false is
        // returned without opening a dialog.
        if (database.hasTable("ml_user") != null)
        {
            //Create a user object whose name is unique.  Generate a unique name
            // by combining a static counter with creator.            
            String cntr = String.valueOf(_numObjectsCreated++);
            // The buffer is sized for the text, the counter digits and five quote and dot
            // characters. With a counter of 7 the name is "temp creator"."7", which is 12 + 1 + 5
            // = 18 characters.
            String newName = 
                new StringBuffer(
                        "temp creator".length() + 
                        cntr.length() + 5).
                        append('\"').
                        append("temp creator").
                        append("\".\"").
                        append(cntr).
                        append('\"').toString();
            User newUser = new User(database, users, newName);
            SCDialogSupport dialogSupport = providerSupport.
                getDialogSupport(parentFrame);
            
            // Create the pages that will go in this wizard.
            SCPageController[] pages = new SCPageController[1];            
            pages[0] = new UserWizPage1(dialogSupport, 
                new UserWizPage1GO(providerSupport), providerSupport, newUser);
                
            // Set the dialog.
            UserWizard controller =
              new UserWizard(pages, providerSupport, dialogSupport, users,
                             newUser);
            dialogSupport.setDialogController(controller);
            
            // Open the dialog.
            dialogSupport.setStandardButtons(true);
            dialogSupport.setResizable(true);
            dialogSupport.setModal(true);
            dialogSupport.setHelpButton(true);
            // The value that render returns becomes the method's result, and the method also
            // returns false when the table check fails.
            finishOK = dialogSupport.render();
        }
        else
        {
            providerSupport.showError(parentFrame,
                                      providerSupport.getString("ERR_BAD_SETUP_SCRIPT"));
        }
        return finishOK;
    }
   
    UserWizard(SCPageController[] pages, ProviderSupport providerSupport,
        SCDialogSupport dialogSupport, UserSet users, User newUser)
    {
        super(dialogSupport, pages, 1);
        _ps = providerSupport;
        _users = users;
        _newUser = newUser;
    }

    public boolean onWizardFinish()
    {
        boolean okToFinish = false;
        try 
        {
            // Index 0 is the UserWizPage1 built in displayWizard, and the cast assumes this
            // controller always holds that page first.
            _newUser.setUserName(((UserWizPage1) super._pageControllers[0]).getUserName());
            // hasPassword follows the radio button chosen last. A password typed and then cleared
            // by switching back to no password is therefore never used.
            if (((UserWizPage1) super._pageControllers[0]).hasPassword())
            {
                _newUser.setPassword(((UserWizPage1) super._pageControllers[0]).getPwdPassword());
            }
            else
            {
                _newUser.setPassword(null);
            }
            boolean ok = _users.add(_newUser);
            if (ok)
            {
                okToFinish = true;
            }
            else
            {
                // A false result from add is turned into an exception so it goes through the same
                // error path below. That exception has no message, so only the ERR_CREATE text is
                // shown.
                throw new Exception();
            }
        }
        catch (Exception e)
        {
            MessageText msgText = new MessageText(_ps.getString("ERR_CREATE"));
            String text = msgText.toString();
            String msg = e.getLocalizedMessage();
            if (msg != null)
            {
                text = text + "\n" + msg;
            }
            _ps.showError(super._dialogSupport.getJDialog(), text);
        }
        
        // The base class's finish handling runs only after a successful add, and on failure false
        // is returned without calling it.
        if (okToFinish)
        {
            return super.onWizardFinish();
        }
        
        return okToFinish;
    }
    
    public void releaseResources()
    {
        _users = null;
        _newUser = null;
        _ps = null;
        super.releaseResources();
    }

}
