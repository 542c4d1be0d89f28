/*
 * Builds the user properties dialog with a single General page. It passes null pages to the
 * superclass, then fills _pageControllers with a UserPropPage1 over a new UserPropGeneralPageGO.
 * An exception from that page's constructor is caught and ignored.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.User;

public class UserProperties
   extends DefaultSCDialogController
   implements MLResourceConstants
{
   protected UserProperties(SCDialogSupport dialog, MLPlugin provider,
                            User user)
   {
      super(dialog, null, 2);

      try
      {
         _pageControllers = new SCPageController[1];
         _pageControllers[0] = new UserPropPage1(dialog,
               new UserPropGeneralPageGO(provider.getProviderSupport()),
                                                 provider, user);
      }
      catch (Exception ex)
      {
      }
   }
}
