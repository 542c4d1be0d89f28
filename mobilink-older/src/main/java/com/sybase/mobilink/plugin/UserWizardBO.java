/*
 * Adds an item that, when opened, runs the add-user wizard from UserWizPage1 for its UserSet. The
 * parent container is refreshed only when the wizard reports success. getImage builds a new icon
 * on every call and ignores isLarge.
 */
package com.sybase.mobilink.plugin;

import com.sybase.mobilink.UserSet;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * The UserWizardBO class is an SCItem that implements a user wizard.
 */
class UserWizardBO extends BaseWizard
{
    private UserSet _users;

    public UserWizardBO(MLPlugin plugin,
                        BaseContainer parent,
                        UserSet users)
    {
        super(plugin, parent, 
              ProviderSupport.get(plugin).getString("MSG_USER_ADD"));
        _users = users;
    }

    public Icon getImage(boolean isLarge)
    {
        return new ImageIcon(MLImages.getAddUser());
    }

    public void openItem(JFrame parentFrame)
    {
        boolean result = UserWizPage1.displayWizard(parentFrame, 
                                                  ProviderSupport.get(_provider),
                                                  _users);
        if (result)
        {
            ((BaseContainer)_parent).refresh();
        }
    }

}
