/*
 * Shows a document-modal dialog that checks whether a host answers a reachability probe, running
 * the probe on a SwingWorker so the dialog can still repaint and be cancelled. create() builds the
 * UI, starts the worker, then blocks in setVisible(true) until the dialog is hidden, and only then
 * tears the components down. The worker fills result, reason and success off the event thread, and
 * done() copies them into the labels and relabels the button from Cancel to OK. The dismiss button
 * cancels a still-running worker and hides the dialog, which lets create() return.
 */
package com.sybase.asa.logon;

import com.sybase.logon.LogonImages;
import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

class PingDialog extends JDialog implements ActionListener
{
	/**
	 * Milliseconds passed to InetAddress.isReachable, so 10000 means the probe gives up after 10
	 * seconds.
	 */
	private static final int PING_TIMEOUT = 10000;

	private LogonResourcesBase _res;
	private String _host;
	private SybLabel _label;
	private SybLabel _reasonLabel;
	private SybButton _dismiss;
	private SwingWorker _worker = null;
	
	PingDialog( Window parent, String title, LogonResourcesBase res, String host )
	{
		super( parent, title, Dialog.ModalityType.DOCUMENT_MODAL );
		_res = res;
		_host = host;
	}

	void create()
	{
		createUI();
		PingWorker worker = new PingWorker();
		_worker = worker;
		// The worker must be started before setVisible(true), because showing a modal dialog
		// blocks this call until the dialog is hidden.
		worker.execute();
		setVisible( true );

		// Runs only after the dialog has been hidden, by either the Cancel or the OK button.
		destroyUI();
	}

	class PingWorker extends SwingWorker<Void,Void>
	{
		private String result;
		private String reason;
		private boolean success;

		/**
		 * Runs on a worker thread and touches no Swing components. UnknownHostException is caught
		 * before IOException because it is a subclass, so the unknown-host reason wins over the
		 * generic message.
		 */
		public Void doInBackground()
		{
			result = null;
			reason = null;
			success = false;
			try
			{
				InetAddress i = InetAddress.getByName( _host );
				if( i.isReachable( PING_TIMEOUT ) )
				{
					result = _res.getFormatted( "NETWORK_PING_SUCCESS_MSG", _host );
					success = true;
				}
				else
				{
					result = _res.getFormatted( "NETWORK_PING_FAILURE_MSG", _host );
					reason = _res.get( "NETWORK_PING_HOST_DID_NOT_RESPOND" );
				}
			}
			catch( UnknownHostException uhe )
			{
				result = _res.getFormatted( "NETWORK_PING_FAILURE_MSG", _host );
				reason = _res.get( "NETWORK_PING_UNKNOWN_HOST" );
			}
			catch( IOException ioe )
			{
				result = _res.getFormatted( "NETWORK_PING_FAILURE_MSG", _host );
				reason = ioe.getLocalizedMessage();
			}
			return null;
		}

		protected void done()
		{
			// done() runs on the event thread even after cancel(true). By then actionPerformed has
			// already hidden the dialog, so this return keeps done() away from the components that
			// destroyUI removes and from _dismiss, which it sets to null.
			if( !isVisible() )
			{
				// Dialog was dismissed
				return;
			}
			if( success )
				_label.setIcon( new ImageIcon( LogonImages.getImage("connect32") ) );
			else
				_label.setIcon( new ImageIcon( LogonImages.getImage("disconnect32") ) );
			_label.setText( result );
			// reason stays null only on success, so the reason label then keeps its blank
			// placeholder.
			if( reason != null )
				_reasonLabel.setText( reason );
			_dismiss.setText( _res.get( "OK" ) );
			pack();
		}
	};
	
	private void createUI()
	{
		JPanel p = new JPanel( new GridBagLayout() );
		p.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10) );
		ImageIcon icon = new ImageIcon( LogonImages.getImage("findServer") );
		_label = new SybLabel( _res.getFormatted( "NETWORK_PING_ADDRESS_MSG", _host ) );
		_label.setIcon( icon );
		_label.setIconTextGap( 10 );
		_label.setAlignmentX( LEFT_ALIGNMENT );
		icon.setImageObserver( _label );  // we do repainting of the ping animation
		p.add( _label, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0 ) );
		// A single space rather than an empty string gives this row a text height at the first
		// pack(), so the later reason text does not have to add a row.
		_reasonLabel = new SybLabel( " " );
		_reasonLabel.setAlignmentX( LEFT_ALIGNMENT );
		p.add( _reasonLabel, new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
					GridBagConstraints.HORIZONTAL, new Insets(0, 42, 0, 0), 0, 0 ) );
		
		JPanel pp = new JPanel();
		pp.setLayout( new BoxLayout( pp, BoxLayout.X_AXIS ) );
		_dismiss = new SybButton( _res.get( "Cancel" ) );
		pp.add( Box.createHorizontalGlue() );
		pp.add( _dismiss );
		pp.add( Box.createHorizontalGlue() );
		p.add( pp, new GridBagConstraints( 0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0 ) );
		_dismiss.addActionListener( this );
		getContentPane().add( p );
		pack();
		setResizable( false );
		setLocationRelativeTo( getParent() );
	}

	private void destroyUI()
	{
		_dismiss.removeActionListener( this );
		_dismiss = null;
		DialogUtils.removeComponents( this );
	}

	public void actionPerformed( ActionEvent e )
	{
		if( e.getSource() == _dismiss )
		{
			if( _worker != null && !_worker.isDone() )
			{
				// Passing true interrupts the worker thread, which may be waiting in isReachable.
				_worker.cancel( true );
			}
			
			setVisible( false );
		}
	}
	
}
