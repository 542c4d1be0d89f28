/*
 * Shows a modal, fixed-size property dialog for one subscription, with a single General page that
 * only displays labels. The static entry point builds the dialog support and installs this
 * controller. It then sets the title from the subscription's display name and returns the result
 * of render. The controller caches the business object and the subscription it wraps. The inner
 * page lays out caption/value label pairs in a grid, then fills or hides them based on what the
 * subscription's database reports it supports. Both the page and the controller drop their
 * references in releaseResources before delegating to the superclass.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.Subscription;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Window;

import javax.swing.Box;
import javax.swing.JSeparator;

/**
 * Provide mini Subscription Property Sheet
 */
class SubscriptionProperties extends SQLAnyBasePropertiesDialogController {
	/**
	 * The controller is installed before the title and render calls, because building the
	 * controller is what creates the General page and fills its labels.
	 */
	static boolean showDialog(Window owner, SubscriptionBO subscriptionBO) {
		SCDialogSupport dialog = Support.createDialogSupport(owner);
		dialog.setDialogController(new SubscriptionProperties(dialog, subscriptionBO));
		// The localized pattern gets the subscription's display name substituted as its single
		// argument.
		dialog.setTitle(MessageText.format(Support.getString("SUBSCRIPT_PROP_WINT"), new Object[] {subscriptionBO.getDisplayName()}));		

		dialog.setResizable(false);
		dialog.setStandardButtons(true);
		dialog.setModal(true);

		return dialog.render();
	}
	
	private SubscriptionBO		_subscriptionBO;
	private Subscription		_subscription;
	
	private SubscriptionProperties(SCDialogSupport dialog, SubscriptionBO subscriptionBO) {
		// The superclass receives a one-slot page array that is still empty; the constructor fills
		// slot 0 after the fields are set.
		super(dialog, new SCPageController[1]);
		_subscriptionBO = subscriptionBO;
		// This must run before the page is built. The page constructor calls _init, which reads
		// _subscription and _subscriptionBO through the outer instance, so swapping this line with
		// the next would throw a NullPointerException.
		_subscription = subscriptionBO.getSubscription();
		_pageControllers[0] = new SubscriptionPropGeneralPage(dialog);
	}

	/**
	 * The general page of the dialog.
	 */
	private class SubscriptionPropGeneralPage extends SQLAnyBasePropertiesPageController {
		/**
		 * Each row pairs a caption label (the ...TextLabel fields) with a value label; keeping
		 * both lets _init hide a row as a unit.
		 */
		private SQLAnyLabel	_subscriptionIconLabel;
		private SQLAnyLabel	_subscriptionNameLabel;
		private SQLAnyLabel _typeTextLabel;
		private SQLAnyLabel _typeLabel;
		private SQLAnyLabel _remoteIdTextLabel;
		private SQLAnyLabel _remoteIdLabel;
		private SQLAnyLabel _userTextLabel;
		private SQLAnyLabel _userLabel;
		private SQLAnyLabel _subscriptionIdTextLabel;
		private SQLAnyLabel _subscriptionIdLabel;
		private SQLAnyLabel _progressTextLabel;
		private SQLAnyLabel _progressLabel;
		private SQLAnyLabel _lastUploadTimeTextLabel;
		private SQLAnyLabel _lastUploadTimeLabel;
		private SQLAnyLabel _lastDownloadTimeTextLabel;
		private SQLAnyLabel _lastDownloadTimeLabel;

		private SubscriptionPropGeneralPage(SCDialogSupport dialog) {
			super(dialog, Support.getString("TABP_GENERAL"));
			
			_subscriptionIconLabel = new SQLAnyLabel();
			_subscriptionNameLabel = new SQLAnyLabel();
			// The arguments follow the GridBagConstraints constructor order, where a grid width of
			// 0 equals GridBagConstraints.REMAINDER. So the name label and the separators span the
			// rest of their rows.
			_panel.add(_subscriptionIconLabel, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
			_panel.add(_subscriptionNameLabel, 1, 0, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
			_panel.add(new JSeparator(), 0, 1, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
			
			_typeTextLabel = new SQLAnyLabel(Support.getString("LABC_TYPE"));
			// The type value is a fixed localized string rather than data from the subscription,
			// so _init never updates it.
			_typeLabel = new SQLAnyLabel(Support.getString("LABL_SUBSCRIPTION"));
			_panel.add(_typeTextLabel, 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
			_panel.add(_typeLabel, 1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
			
			_remoteIdTextLabel = new SQLAnyLabel(Support.getString("LABC_REMOTE_ID"));
			_remoteIdLabel = new SQLAnyLabel();
			_panel.add(_remoteIdTextLabel, 0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
			_panel.add(_remoteIdLabel, 1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
			
			_userTextLabel = new SQLAnyLabel(Support.getString("LABC_USER"));
			_userLabel = new SQLAnyLabel();
			_panel.add(_userTextLabel, 0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
			_panel.add(_userLabel, 1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
			
			_subscriptionIdTextLabel = new SQLAnyLabel(Support.getString("LABC_SUBSCRIPTION_ID"));
			_subscriptionIdLabel = new SQLAnyLabel();
			_panel.add(_subscriptionIdTextLabel, 0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
			_panel.add(_subscriptionIdLabel, 1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
			
			_panel.add(new JSeparator(), 0, 6, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
			
			_progressTextLabel = new SQLAnyLabel(Support.getString("LABC_PROGRESS"));
			_progressLabel = new SQLAnyLabel();
			_panel.add(_progressTextLabel, 0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
			_panel.add(_progressLabel, 1, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
			
			_lastUploadTimeTextLabel = new SQLAnyLabel(Support.getString("LABC_LAST_UPLOAD_TIME"));
			_lastUploadTimeLabel = new SQLAnyLabel();
			_panel.add(_lastUploadTimeTextLabel, 0, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
			_panel.add(_lastUploadTimeLabel, 1, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
			
			_lastDownloadTimeTextLabel = new SQLAnyLabel(Support.getString("LABC_LAST_DOWNLOAD_TIME"));
			_lastDownloadTimeLabel = new SQLAnyLabel();
			_panel.add(_lastDownloadTimeTextLabel, 0, 9, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
			_panel.add(_lastDownloadTimeLabel, 1, 9, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
			
			// The glue in row 10 takes all spare space with weight 1.0 in both directions, which
			// keeps rows 0 to 9 packed at the top.
			_panel.add(Box.createGlue(), 0, 10, 0, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
			// This zero-weight rigid area at cell 0,0 spans the remaining width and height and
			// gives the page a 300 by 200 pixel minimum. The non-resizable dialog keeps that size
			// even when several rows are hidden.
			_panel.add(Box.createRigidArea(new Dimension(300, 200)), 0, 0, 0, 0, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE, 0, 0);

			// Called last because it writes into labels that must already exist.
			_init();
		}
		
		private void _init() {
		    // The database's capability flags decide which rows are filled and which are hidden.
		    Database database = _subscription.getDatabase();
			_subscriptionIconLabel.setIcon(_subscriptionBO.getLargeImage());
			_subscriptionNameLabel.setText(_subscription.getPublicationName());
			
			// When remote ids are unsupported, both the caption and the value are hidden, so no
			// empty row with a caption is shown.
			if (database.hasSubscriptionRemoteId()) {
				_remoteIdLabel.setText(_subscription.getRemoteId());
			} else {
				_remoteIdTextLabel.setVisible(false);
				_remoteIdLabel.setVisible(false);
			}
			
			_userLabel.setText(_subscription.getUserName());
			// One flag controls three rows together. For example, when it is false, rows 5, 8 and
			// 9 disappear while user (row 4) and progress (row 7) still show.
			if (database.hasSubscriptionSubscriptionIdAndLastUploadAndDownloadTimes()) {
				_subscriptionIdLabel.setText(String.valueOf(_subscription.getSubscriptionId()));
				_lastUploadTimeLabel.setText(_subscriptionBO.getDisplayTimestamp(_subscription.getLastUploadTime(), true));
				_lastDownloadTimeLabel.setText(_subscriptionBO.getDisplayTimestamp(_subscription.getLastDownloadTime(), true));
			} else {
				_subscriptionIdTextLabel.setVisible(false);
				_subscriptionIdLabel.setVisible(false);
				_lastUploadTimeTextLabel.setVisible(false);
				_lastUploadTimeLabel.setVisible(false);
				_lastDownloadTimeTextLabel.setVisible(false);
				_lastDownloadTimeLabel.setVisible(false);
			}

			// Progress is set outside both conditionals, so it is filled whatever the database
			// supports.
			_progressLabel.setText(_subscriptionBO.getDisplayProgress());
		}


		/**
		 * Opens the help topic for this page, tied to the page's dialog support.
		 */
		public void showHelp() {
			Support.showHelpIndex("HELP_ML_SUBSCRIPTION_PROP_GENERAL", _dialogSupport);
		}
		
		/**
		  * {@inheritDoc}
		  */
		public void releaseResources() {
			// Clears all sixteen label references declared on the page, then lets the superclass
			// release its own state.
			_subscriptionIconLabel = null;
			_subscriptionNameLabel = null;
			_typeTextLabel = null;
			_typeLabel = null;
			_remoteIdTextLabel = null;
			_remoteIdLabel = null;
			_userTextLabel = null;
			_userLabel = null;
			_subscriptionIdTextLabel = null;
			_subscriptionIdLabel = null;
			_progressTextLabel = null;
			_progressLabel = null;
			_lastUploadTimeTextLabel = null;
			_lastUploadTimeLabel = null;
			_lastDownloadTimeTextLabel = null;
			_lastDownloadTimeLabel = null;
			super.releaseResources();
		}
	}

	/**
	  * {@inheritDoc}
	  */
	public void releaseResources() {
		// Drops the cached business object and subscription before delegating, so the controller
		// holds no data references after release.
		_subscriptionBO = null;
		_subscription = null;
		super.releaseResources();
	}
}
