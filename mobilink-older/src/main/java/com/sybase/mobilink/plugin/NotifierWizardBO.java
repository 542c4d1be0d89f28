/*
 * Shows the add-notifier entry under a notifier set. Opening it runs the NotifierWizPage1 wizard
 * for the saved set. The parent container is refreshed only when the wizard returns true, so its
 * listing picks up the new notifier.
 */
package com.sybase.mobilink.plugin;

import com.sybase.mobilink.NotifierSet;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

class NotifierWizardBO extends BaseWizard
{

   // --- PRIVATE DATA FIELDS------------------------------------------------------
	private NotifierSet _notifiers;

	// --- CONSTRUCTORS----------------------------------------------------------
   
   public NotifierWizardBO(MLPlugin provider, BaseContainer parent, NotifierSet notifiers)
   {
      super( provider, parent, ProviderSupport.get(provider).getString( "MSG_NOTIFIER_ADD" ) );
		// save the underlying notifier set.
		_notifiers = notifiers;
   }

   // --- Base METHODS-------------------------------------------------------------

   public Icon getImage( boolean selected )
   {
      // Builds a new icon on each call.
      return new ImageIcon( MLImages.getAddNotifier() );
   }

   // --- DefaultSCItem METHODS-----------------------------------------------------

   public void openItem( JFrame parent )
   {
      // The parent must be a BaseContainer for this cast. It is refreshed only when the wizard
      // reports success.
      if ( NotifierWizPage1.displayWizard( parent, ProviderSupport.get(_provider), _notifiers ) )
		   ((BaseContainer)_parent).refresh();
   }
}
