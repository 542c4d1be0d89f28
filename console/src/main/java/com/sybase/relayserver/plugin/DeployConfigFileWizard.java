package com.sybase.relayserver.plugin;

import com.welredex.errorreporting.ExceptionHandler;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.relayserver.RelayServer;
import com.sybase.relayserver.RelayServerConfigurationFile;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseTask;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardPageController;
import com.sybase.sqlanywhere.plugin.SQLAnyTaskCancelledException;
import com.sybase.sqlanywhere.plugin.SQLAnyTaskStatusDialog;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyImageLoader;
import com.sybase.sqlanywhere.util.SQLAnyIntegerTextField;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;
import com.sybase.sqlanywhere.util.SQLAnyPasswordField;
import com.sybase.sqlanywhere.util.SQLAnyRadioButton;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.util.DialogUtils;
import com.sybase.util.Platform;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybOptionPane;
import com.sybase.util.SybRadioButton;
import com.sybase.util.UIUtils;

import welredex.ml.rs.AdminChannel;
import welredex.ml.rs.RSException;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * Wizard dialog that deploys a RS configuration file.
 */
class DeployConfigFileWizard extends SQLAnyBaseWizardDialogController
{
	//---------------//
	// ATTRIBUTES    //
	//---------------//

	private static final String DEPLOY_CONFIG_FILE_URL = "deployConfigFileURL";

	/** Wizard's icon. */
	private static final Icon ICON_DEPLOY_CONFIG_FILE_WIZ =
	SQLAnyImageLoader.getImageIcon("rsconfigfiledeploywiz", SQLAnyImageLoader.TYPE_WIZARD_PAGE_TITLE);

	// The relay server configuration file to deploy.
	private RelayServerConfigurationFile _configFile = null;

	/**
	 * Information about each relay server in the farm.
	 */
	static class ServerInfo
	{
		String                       host        = null;
		int                          httpPort    = -1;
		int                          httpsPort   = -1;
		String                       description = null;
		RelayServerConfigurationFile configFile  = null;
		byte[]						 rawConfigFile = null;
		
		ServerInfo(String host, int httpPort, int httpsPort, String description,
			RelayServerConfigurationFile configFile, byte[] rawConfigFile)
		{
			this.host        = host;
			this.httpPort    = httpPort;
			this.httpsPort   = httpsPort;
			this.description = description;
			this.configFile  = configFile;
			this.rawConfigFile = rawConfigFile;
		}
	}
	
	/**
	 * Indicates that there was a problem adding a server to the server list.
	 */
	static class AddServerException extends Exception
	{
		AddServerException(String msg, Throwable cause)
		{
			super(msg, cause);
		}
	}
	
	/**
	 * The list of servers in the farm.
	 */
	private ArrayList<ServerInfo>      _servers = null;
	private SQLAnyBaseWizardPageController _serverListPage = null;

	/**
	 * The URL suffix, username, and password entered by the user.
	 */
	private String                 _urlSuffix = null;
	private String                 _userName  = null;
	private char[]				   _password  = null;
	
	//---------------//
	// OPERATIONS    //
	//---------------//

	static boolean showWizard(Window parent, RelayServerConfigurationFile configFile)
	{
		SCDialogSupport ds = Support.createDialogSupport(parent);
		ds.setDialogController(new DeployConfigFileWizard(ds, configFile));
		ds.setTitle(Support.getString("WINT_DEPLOY_CONFIG_FILE_WIZ"));
		ds.setResizable(true);
		ds.setStandardButtons(true);
		ds.setHelpButton(false);
		ds.setModal(true);

		return ds.render();
	}
	
	/**
	 * Creates a controller object for the dialog to do its job.
	 */
	private DeployConfigFileWizard(SCDialogSupport dialogSupport, RelayServerConfigurationFile configFile)
	{
		super(dialogSupport, null);
		_configFile   = configFile;
		_servers      = new ArrayList<ServerInfo>();
		IdentificationPage identificationPage = new IdentificationPage(dialogSupport);
		_serverListPage = new ServerListPage(dialogSupport);
		_pageControllers = new SCPageController[] { identificationPage, _serverListPage };
	}

	/**
	 * Deploys the configuration file to the servers in our list on a background
	 * thread while a status dialog is shown.
	 */
	public boolean deploy()
	{
		DeployStatusDialog dlg = new DeployStatusDialog(_dialogSupport.getJDialog(), Support.getString("RSCONFIGFILE_DEPLOY_DLG_WINT"));
		SwingWorker      task = new MySwingWorker(dlg);
		return dlg.open(task);
	}
	
	/**
	 * Rebuilds the list of servers.  This also makes sure all the servers in the
	 * farm of every server in our list has been included.
	 */
	private void rebuildServerList()
	{
		int      i;
		int      httpPort;
		int      httpsPort;
		
		// Start with the servers of the farm in the configuration file.
		_servers.clear();
		RelayServer[] servers = _configFile.getRelayServerFarm().getRelayServers();
		for (i = 0; i < servers.length; i++)
		{
			try
			{
				if (servers[i].isUsingHTTP())
				{
					httpPort = servers[i].getHTTPPort();
				}
				else
				{
					httpPort = -1;
				}
				if (servers[i].isUsingHTTPS())
				{
					httpsPort = servers[i].getHTTPSPort();
				}
				else
				{
					httpsPort = -1;
				}
				addServer(servers[i].getHost(), httpPort, httpsPort, servers[i].getDescription());
			}
			catch (AddServerException asex)
			{
				if (askRetryIgnore(Support.getString("DEPLOY_CONFIG_FILE_WINT_ERROR"), 
					SybMessageFormat.format(Support.getString("DEPLOY_CONFIG_FILE_ERRM_COULD_NOT_CONNECT_TO_HOST"),
					new Object[] { servers[i].getHost() }), asex, null) == JOptionPane.OK_OPTION)
				{
					// Retry steps the index back one so the loop's increment lands on the same
					// server and addServer runs again for it. Choosing ignore leaves that server
					// out of the list, and any servers in its farm are never looked up.
					--i;
				}
			}
		}

		// Now iterate through the servers adding any servers in THEIR configuration files.
		// Servers added here are appended to the list and get checked in turn.
		for (int j = 0; j < _servers.size(); j++)
		{
			ServerInfo si = _servers.get(j);
			// A listed entry can have no configuration object, for example when it was built with
			// a null one. That entry has no farm to follow, so it is skipped.
			if (si.configFile == null)
			{
				continue;
			}
			
			servers = si.configFile.getRelayServerFarm().getRelayServers();
			for (i = 0; i < servers.length; i++)
			{
				String host = servers[i].getHost();
				if (servers[i].isUsingHTTP())
				{
					httpPort = servers[i].getHTTPPort();
				}
				else
				{
					httpPort = -1;
				}
				if (servers[i].isUsingHTTPS())
				{
					httpsPort = servers[i].getHTTPSPort();
				}
				else
				{
					httpsPort = -1;
				}
				String description = servers[i].getDescription();
				
				// Add servers that are not in the list yet; if one can't be reached,
				// warn the user that the file can't be deployed to all servers.
				if (!isInServerList(host))
				{
					try
					{
						addServer(host, httpPort, httpsPort, description);
					}
					catch (AddServerException asex)
					{
						if (askRetryIgnore(Support.getString("DEPLOY_CONFIG_FILE_WINT_ERROR"), 
							SybMessageFormat.format(Support.getString("DEPLOY_CONFIG_FILE_ERRM_COULD_NOT_CONNECT_TO_HOST"),
							new Object[] { host }), asex,
							SybMessageFormat.format(Support.getString("DEPLOY_CONFIG_FILE_WARN_CANT_DEPLOY_TO_ALL_SERVERS"),
							new Object[] { si.host, host })) == JOptionPane.OK_OPTION)
						{
							// Same retry idea for a host that only a listed server's farm names.
							// The host is checked with isInServerList again, so a retry can never
							// add it twice.
							--i;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Displays an error dialog (in the swing thread) asking the user what to do: retry or
	 * ignore.
	 */
	private int askRetryIgnore(final String title, final String msg, final Throwable x, final String msg2)
	{
		// A one-element array lets the anonymous Runnable write a result that the calling thread
		// reads after invokeAndWait returns. If the wait is interrupted or the dialog throws, the
		// slot keeps its default of 0. 0 equals JOptionPane.OK_OPTION, so those cases count as
		// retry.
		final int[] retcode = new int[1];

		try
		{
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run()
				{
					// x.getLocalizedMessage() can be null. The null check further down covers
					// that, but adding the cause text first would give the string "null" followed
					// by the cause.
					String detail = x.getLocalizedMessage();
					if (x.getCause() != null && x.getCause().getLocalizedMessage() != null)
					{
						detail += "\n" + x.getCause().getLocalizedMessage();
					}
					SybRadioButton retryRadb	= new SybRadioButton(Support.getString("DEPLOY_CONFIG_FILE_ARI_RETRY_RADB"));
					SybRadioButton ignoreRadb	= new SybRadioButton(Support.getString("DEPLOY_CONFIG_FILE_ARI_IGNORE_RADB"));
					JPanel		   panel		= new JPanel();
					
					panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
					SybLabel lbl = new SybLabel(msg);
					Font f = lbl.getFont();
					lbl.setFont(f.deriveFont(Font.BOLD, f.getSize2D() + 2));
					panel.add(lbl);
					if (detail != null)
					{
						panel.add(new SybMultiLineLabel(detail));
					}
					if (msg2 != null)
					{
						panel.add(new SybMultiLineLabel(msg2));
					}
					panel.add(Box.createVerticalStrut(5));
					panel.add(new SybLabel(Support.getString("DEPLOY_CONFIG_FILE_ARI_QUEST_WHAT_TO_DO")));
					panel.add(retryRadb);
					panel.add(ignoreRadb);
					ButtonGroup grp = new ButtonGroup();
					grp.add(retryRadb);
					grp.add(ignoreRadb);
					// Retry starts selected, so closing the message box without choosing anything
					// counts as retry.
					retryRadb.setSelected(true);
					SybOptionPane.showMessageDialog(
						getJDialog(), 
						panel,
						title,
						JOptionPane.ERROR_MESSAGE
					);
					if (retryRadb.isSelected())
					{
						retcode[0] = JOptionPane.OK_OPTION;
					}
					else
					{
						retcode[0] = JOptionPane.NO_OPTION;
					}
				}
			});
		}
		catch (InterruptedException ie)
		{
			// ignore.
		}
		catch (InvocationTargetException ite)
		{
			ExceptionHandler.handleException(ite);
		}

		return retcode[0];
	}
	
	/**
	 * Returns true if the specified host (or ip address) is in the server list.
	 */
	private boolean isInServerList(String host)
	{
		boolean found = false;
		
		for (ServerInfo si : _servers)
		{
			if (si.host.equals(host))
			{
				found = true;
				break;
			}
		}
		
		return found;
	}

	/**
	 * Adds a relay server to our list.  This method throws an AddServerException
	 * if there was a problem connecting to the relay server or reading its
	 * configuration.
	 */
	private void addServer(String host, int httpPort, int httpsPort, String description) throws AddServerException
	{
		byte[]		                 configFileBits = null;
		
		StringBuilder                sb  = new StringBuilder();
		
		if (httpsPort != -1)
		{
			sb.append("https://");
		}
		else
		{
			sb.append("http://");
		}
		sb.append(host);
		sb.append(':');
		if (httpsPort != -1)
		{
			sb.append(Integer.toString(httpsPort));
		}
		else
		{
			sb.append(Integer.toString(httpPort));
		}
		// _urlSuffix is set when the identification page is left, and it always starts with "/".
		// This method must therefore not run before that page has been verified.
		sb.append(_urlSuffix);
		
		try
		{
			// A null password is passed as null, not as an empty string. verifyOnDeactivation sets
			// it to null whenever the user name is blank.
			configFileBits = AdminChannel.getRSConfig(sb.toString(), _userName, _password == null ? null : new String(_password));
			RelayServerConfigurationFile configFile = new RelayServerConfigurationFile();
			// The configuration file object takes a Reader; the downloaded bytes are decoded
			// with the platform's default charset.  The raw bytes are kept as well.
			configFile.read(new InputStreamReader(new ByteArrayInputStream(configFileBits)));
			// The server is added only after it was reached and its file parsed. Any failure above
			// leaves _servers unchanged.
			_servers.add(new ServerInfo(host, httpPort, httpsPort, description, configFile, configFileBits));
		}
		catch (RSException x)
		{
			throw new AddServerException(Support.getString("DEPLOY_CONFIG_FILE_ERRM_CANT_READ_CONFIG_FILE"), x);
		}
		catch (UnknownHostException uhex)
		{
			throw new AddServerException(SybMessageFormat.format(Support.getString("DEPLOY_CONFIG_FILE_ERRM_UNKNOWN_HOST"),
				new Object[] { host }), uhex);
		}
		catch (SocketTimeoutException stex)
		{
			throw new AddServerException(Support.getString("DEPLOY_CONFIG_FILE_ERRM_SOCKET_TIMEOUT"), stex);
		}
		catch (ConnectException cx)
		{
			throw new AddServerException(Support.getString("DEPLOY_CONFIG_FILE_ERRM_CONNECTION_REFUSED"), cx);
		}
		catch (IOException iex)
		{
			throw new AddServerException(Support.getString("DEPLOY_CONFIG_FILE_ERRM_IO_EXCEPTION"), iex);
		}
	}
	
	//---------------//
	// INNER CLASSES //
	//---------------//

	/**
	 * In the identification page, the user enters the url suffix, user name, and password.
	 */
	private class IdentificationPage extends SQLAnyBaseWizardPageController
	{
		private SQLAnyTextField       _urlSuffix      = null;
		private SQLAnyTextField       _userName       = null;
		private SQLAnyPasswordField   _password       = null;

		private IdentificationPage(SCDialogSupport dialogSupport)
		{
			super(dialogSupport, ICON_DEPLOY_CONFIG_FILE_WIZ,
				Support.getString("DEPLOY_CONFIG_FILE_WIZT_IDENTIFICATION"),
				Support.getString("DEPLOY_CONFIG_FILE_WIZD_IDENTIFICATION"));
			
			int row = 0;
			
			_panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			
			// A suffix saved in the profile from an earlier run wins. The platform default is used
			// only when nothing, or an empty string, was saved.
			String url = Support.getProfile().readString(DEPLOY_CONFIG_FILE_URL);
			if (url == null || url.isEmpty())
			{
				if (Platform.isWindows())
				{
					url = "/ias_relay_server/admin/rs_admin.dll";
				}
				else
				{
					url = "/admin/iarelayserver/";
				}
			}
			
			_urlSuffix = new SQLAnyTextField(60);
			_urlSuffix.setText(url);
			SybLabel urlLbl = new SybLabel(Support.getString("DEPLOY_CONFIG_FILE_LBCM_URL"));
			urlLbl.setLabelFor(_urlSuffix);
			_panel.add(urlLbl, 0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0));
			_panel.add(_urlSuffix, 0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0));

			SQLAnyMultiLineLabel example = new SQLAnyMultiLineLabel(Support.getString("RSCONFIGFILE_DEPLOY_DLG_EXAMPLE_LABL"));
			example.setForeground(SystemColor.controlDkShadow);
			_panel.add(example, 0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 15, 0));
			
			SybLabel sent = new SybLabel(Support.getString("DEPLOY_CONFIG_FILE_SENT_CRENDENTIALS"));
			_panel.add(sent, 0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 10, 0));

			_userName = new SQLAnyTextField();
			SybLabel userNameLbl = new SybLabel(Support.getString("DEPLOY_CONFIG_FILE_LBCM_USERNAME"));
			userNameLbl.setLabelFor(_userName);
			_panel.add(userNameLbl, 0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 0));
			_panel.add(_userName, 0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0));

			_password = new SQLAnyPasswordField();
			SybLabel passwordLbl = new SybLabel(Support.getString("DEPLOY_CONFIG_FILE_LBCM_PASSWORD"));
			passwordLbl.setLabelFor(_password);
			_panel.add(passwordLbl, 0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 5));
			_panel.add(_password, 0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));

			// "push" the components to the top.
			_panel.add(Box.createVerticalGlue(), 0, row++, 1, 1, 0.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0));
		}
		
		public boolean verify()
		{
			if (_urlSuffix.getText().trim().isEmpty())
			{
				// The URL suffix is required.
				SybOptionPane.showMessageDialog(_dialogSupport.getJDialog(),
						Support.getString("DEPLOY_CONFIG_FILE_ERRM_INVALID_URL"),
						Support.getString("DEPLOY_CONFIG_FILE_ERRM_INVALID_URL_TITLE"),
						JOptionPane.ERROR_MESSAGE);
				_urlSuffix.requestFocusInWindow();
				return false;
			}
			
			return true;
		}
		
		public boolean verifyOnDeactivation()
		{
			// A blank user name drops both credentials, so nothing is sent even if a password was
			// typed.
			String userName = _userName.getText().trim();
			char[] password = _password.getPassword();
			if (userName.isEmpty())
			{
				userName = null;
				password = null;
			}
			
			String urlSuffix = _urlSuffix.getText().trim();
			// The suffix is saved as the user typed it, trimmed. The leading "/" is added only to
			// the value used for URLs.
			Support.getProfile().writeString(DEPLOY_CONFIG_FILE_URL, urlSuffix);
			if (!urlSuffix.startsWith("/"))
			{
				urlSuffix = "/" + urlSuffix;
			}
			// Each field of the outer wizard must be set before the rebuild dialog below starts,
			// because rebuildServerList builds its URLs from them.
			DeployConfigFileWizard.this._urlSuffix = urlSuffix;
			
			DeployConfigFileWizard.this._userName = userName;
			DeployConfigFileWizard.this._password = password;
			
			// Rebuild the list of servers whenever we leave this page.  This is annoying
			// for "< Back" users, but, what the hell.
			RebuildServerListDialog dlg = new RebuildServerListDialog(getJDialog(), Support.getString("DEPLOY_CONFIG_FILE_RSLD_WINT"));
			// create() blocks until the background rebuild finishes, so the server list is
			// complete before the next page shows. The page is always left even if some hosts were
			// ignored; returning true does not depend on the rebuild result.
			dlg.create();
			_serverListPage.setRefresh();

			return true;
		}
		
		public void releaseResources()
		{
			// There are no inner classes or listeners involved with this class, so we don't
			// have to do anything here.
			_urlSuffix   = null;
			_userName    = null;
			_password    = null;
			
			super.releaseResources();
		}
	}

	/**
	 * The second page shows a table of the relay servers in the farm and allows
	 * the user to add to it.
	 */
	private class ServerListPage extends SQLAnyBaseWizardPageController
	implements ActionListener, ListSelectionListener
	{
		private JTable          _serverTable  = null; // The table showing the relay servers in the farm.
		private MyTableModel    _model        = null; // Supplies data to the table.
		private SybButton       _add          = null; // Lets the user add a server.
		private SybButton       _edit         = null; // Lets the user edit the selected server.
		private SybButton       _remove       = null; // Lets the user remove a server.
		
		ServerListPage(SCDialogSupport dialogSupport)
		{
			super(dialogSupport, ICON_DEPLOY_CONFIG_FILE_WIZ,
				Support.getString("DEPLOY_CONFIG_FILE_WIZT_SERVERLIST"),
				Support.getString("DEPLOY_CONFIG_FILE_WIZD_SERVERLIST"),
				SCDialogSupport.FINISH);
			
			_panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			_model         = new MyTableModel();
			_serverTable   = new JTable(_model);
			_serverTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			_serverTable.getTableHeader().setReorderingAllowed(false);
			_serverTable.setGridColor(SystemColor.controlShadow);
			_serverTable.getSelectionModel().addListSelectionListener(this);
			UIUtils.setTabMovesFocus(_serverTable, UIUtils.FocusKey.TAB);
			// Enter is unbound in the table, so it reaches the wizard's default button instead of
			// moving the row selection.
			_serverTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
				"none");
			
			Dimension size = _serverTable.getPreferredScrollableViewportSize();
			// A preferred viewport taller than 300 pixels is cut to 200. A table that fits within
			// 300 keeps its own size.
			if (size.height > 300)
			{
				size.height = 200;
				_serverTable.setPreferredScrollableViewportSize(size);
			}
			
			JScrollPane sp = new JScrollPane(_serverTable);

			SybLabel tableLabel = new SybLabel(Support.getString("DEPLOY_CONFIG_FILE_SERVERLIST_RELAY_SERVERS_LBCM"));
			tableLabel.setLabelFor(_serverTable);
			
			_add = new SybButton(Support.getString("DEPLOY_CONFIG_FILE_BTTE_ADD"));
			_add.addActionListener(this);
			_edit = new SybButton(Support.getString("DEPLOY_CONFIG_FILE_BTTE_EDIT"));
			_edit.addActionListener(this);
			_remove = new SybButton(Support.getString("DEPLOY_CONFIG_FILE_BTTN_REMOVE"));
			_remove.addActionListener(this);

			DialogUtils.makeComponentsSameWidth(new JComponent[] { _add, _edit, _remove});
			SQLAnyGridBagPanel buttonPanel = new SQLAnyGridBagPanel();
			buttonPanel.add(_add,      0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 5));
			buttonPanel.add(_edit,     1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 5));
			buttonPanel.add(_remove,   2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 0));

			_panel.add(tableLabel,   0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0));
			_panel.add(sp,           0, 1, 0, 1, 1.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH,       new Insets(0, 0, 5, 0));
			_panel.add(buttonPanel,  0, 2, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH,       new Insets(0, 0, 0, 0));
		}
		
		public boolean onSetActive()
		{
			boolean retcode = super.onSetActive();
			
			// Selects the first row when rows exist but none is selected. The selection listener
			// then enables Edit and Remove.
			if (_serverTable.getRowCount() > 0 && _serverTable.getSelectedRowCount() == 0)
			{
				_serverTable.setRowSelectionInterval(0, 0);
			}
			
			return retcode;
		}

		public boolean verify()
		{
			// The farm has to have at least one relay server.
			if (_servers.size() == 0)
			{
				Support.showError(getJDialog(), Support.getString("DEPLOY_CONFIG_FILE_ERRM_SELECT_A_RELAY_SERVER"));
				_add.requestFocusInWindow();
				return false;
			}

			return true;
		}
		
		public void releaseResources()
		{
			_serverTable.getSelectionModel().removeListSelectionListener(this);
			if (_add != null)
			{
				_add.removeActionListener(this);
				_add = null;
			}
			if (_edit != null)
			{
				_edit.removeActionListener(this);
				_edit = null;
			}
			if (_remove != null)
			{
				_remove.removeActionListener(this);
				_remove = null;
			}
			_serverTable = null;
			
			super.releaseResources();
		}
		
		public void refresh()
		{
			_model.fireTableDataChanged();
		}
		
		public void actionPerformed(ActionEvent e)
		{
			Object src = e.getSource();
			
			if (src == _add)
			{
				handleAdd();
			}
			else if (src == _edit)
			{
				handleEdit();
			}
			else if (src == _remove)
			{
				handleRemove();
			}
		}
		
		/**
		 * Displays a dialog allowing the user to add a single relay server.
		 */
		private void handleAdd()
		{
			String host;
			int httpPort;
			int httpsPort;
			
			AddEditRelayServerDialog dlg = new AddEditRelayServerDialog(getJDialog(), Support.getString("DEPLOY_CONFIG_FILE_ASD_WINT"));
			if (dlg.open())
			{
				host      = dlg.getHost();
				httpPort  = dlg.getHTTPPort();
				httpsPort = dlg.getHTTPSPort();
				AddingServerDialog dlg2 = new AddingServerDialog(getJDialog(), Support.getString("DEPLOY_CONFIG_FILE_ASD_WINT"), 
					host, httpPort, httpsPort);
				if (dlg2.create())
				{
					refresh();
				}
			}
		}
		
		/**
		 * Deletes the selected server.
		 */
		private void handleRemove()
		{
			int sel = _serverTable.getSelectedRow();
			if (sel == -1)
			{
				return;
			}
			
			if (Support.showQuestionYesNo(getJDialog(), Support.getString("DEPLOY_CONFIG_FILE_SERVERLIST_QUEST_DELETE_SERVERS")) == JOptionPane.YES_OPTION)
			{
				// The table row index is used directly as the list index. This holds because the
				// table cannot be sorted and columns cannot be reordered.
				_servers.remove(sel);
				refresh();
				
				// The selection gets messed up, pick the closest server.
				int count = _serverTable.getRowCount();
				if (count > 0)
				{
					// After a removal, a selection past the end moves to the new last row. For
					// example, removing row 2 of 3 rows leaves 2 rows, so row 1 is selected.
					if (sel >= _serverTable.getRowCount())
					{
						sel = count - 1;
					}
					_serverTable.setRowSelectionInterval(sel, sel);
				}
			}
		}
		
		/**
		 * Lets the user edit a server.
		 */
		private void handleEdit()
		{
			String host;
			int    httpPort;
			int    httpsPort;
			
			int sel = _serverTable.getSelectedRow();
			if (sel == -1)
			{
				return;
			}
			
			ServerInfo si = _servers.get(sel);
			AddEditRelayServerDialog dlg = new AddEditRelayServerDialog(getJDialog(), Support.getString("DEPLOY_CONFIG_FILE_SERVERLIST_EDIT_SERVER_WINT"));
			dlg.setHostAndPort(si.host, si.httpPort, si.httpsPort);
			if (dlg.open())
			{
				host      = dlg.getHost();
				httpPort  = dlg.getHTTPPort();
				httpsPort = dlg.getHTTPSPort();

				// Only remove and add if something changed. If the user didn't "really" edit anything,
				// just ignore the entire thing.
				if (!host.equals(si.host) || httpPort != si.httpPort || httpsPort != si.httpsPort)
				{
					// Add the server to make sure it can be connected to and remove the
					// the old one.
					if (addServer(host, httpPort, httpsPort))
					{
						// Removes by object, not by index. addServer appended a new entry, so the
						// index of the old one is still valid, but the object is the safer key.
						_servers.remove(si);
						_model.fireTableDataChanged();
					}
				}
			}
		}
		
		/**
		 * Async task that adds a relay server to the server list while a status
		 * dialog is shown to the user.
		 */
		class AddServerTask extends SQLAnyBaseTask<Object, RSException>
		{
			private String _host;
			private int    _httpPort;
			private int	   _httpsPort;
			
			AddServerTask(String host, int httpPort, int httpsPort)
			{
				super(Support.getString("DEPLOY_CONFIG_FILE_ASD_WINT"));
				_host      = host;
				_httpPort  = httpPort;
				_httpsPort = httpsPort;
			}

			/**
			 * @see com.sybase.sqlanywhere.plugin.SQLAnyBaseTask#cancel()
			 */
			@Override
			public void cancel()
			{
				// Cancelling is not supported.
			}

			/**
			 * @see com.sybase.sqlanywhere.plugin.SQLAnyBaseTask#execute()
			 */
			@Override
			protected void execute()
			{
				try
				{
					// The outer addServer is named explicitly. The page has its own three-argument
					// addServer, which would otherwise shadow it.
					DeployConfigFileWizard.this.addServer(_host, _httpPort, _httpsPort, null);
					// The result is either Boolean.TRUE or the AddServerException. The caller
					// tells the two apart with instanceof.
					storeResult(Boolean.TRUE);
				}
				catch(AddServerException x)
				{
					storeResult(x);
				}
			}
		}

		/**
		 * This method performs the task of adding a server to the server list, 
		 * including showing a dialog explaining what's happening to the user.
		 * This method does not update the table; that's up to the caller.
		 */
		private boolean addServer(String host, int httpPort, int httpsPort)
		{
			boolean retcode = false;
			
			AddServerTask        task = new AddServerTask(host, httpPort, httpsPort);
			SQLAnyTaskStatusDialog dd = new SQLAnyTaskStatusDialog(getJDialog(),
				Support.getString("DEPLOY_CONFIG_FILE_SERVERLIST_ADDING_SERVER_WINT"), false,
				new SQLAnyBaseTask<?, ?>[] { task });
			dd.start();
			// Displays the status dialog with a 1000 ms value. The result is read only after this
			// call returns.
			dd.display(1000);
			try
			{
				Object result = task.getResult();
				if (result instanceof Boolean)
				{
					retcode = true;
				}
				else if (result instanceof Exception)
				{
					Support.showDetailsError(getJDialog(), (Exception) result, 
						Support.getString("DEPLOY_CONFIG_FILE_ERRM_COULD_NOT_ADD_SERVER"));
				}
			}
			catch (RSException rse)
			{
				Support.showDetailsError(getJDialog(), rse, Support.getString("DEPLOY_CONFIG_FILE_ERRM_COULD_NOT_ADD_SERVER"));
			}
			catch (SQLAnyTaskCancelledException x)
			{
				// User cancelled.
			}
			
			return retcode;
		}

		public void valueChanged(ListSelectionEvent e)
		{
			enableButtons();
		}
		
		/**
		 * This determines if the buttons (currently just Edit and Remove) need to be
		 * enabled or disabled.
		 */
		private void enableButtons()
		{
			int sel = _serverTable.getSelectedRow();
			_edit.setEnabled(sel != -1);
			_remove.setEnabled(sel != -1);
		}
		
		//----------------//
		// INNER CLASSES  //
		//----------------//

		/**
		 * The table model supplies all the data to _serverTable.
		 */
		private class MyTableModel extends AbstractTableModel
		{
			MyTableModel()
			{
			}
			
			public int    getColumnCount()
			{
				return 4;
			}
			
			public Class  getColumnClass(int column)
			{
				return String.class;
			}

			public String getColumnName(int column)
			{
				String retcode;
				
				if (column == 0)
				{
					retcode = Support.getString("DEPLOY_CONFIG_FILE_TBLH_HOST");
				}
				else if (column == 1)
				{
					retcode = Support.getString("DEPLOY_CONFIG_FILE_TBLH_HTTP_PORT");
				}
				else if (column == 2)
				{
					retcode = Support.getString("DEPLOY_CONFIG_FILE_TBLH_HTTPS_PORT");
				}
				else
				{
					retcode = Support.getString("DEPLOY_CONFIG_FILE_TBLH_DESCRIPTION");
				}

				return retcode;
			}
			
			public int    getRowCount()
			{
				return _servers.size();
			}
			
			public Object getValueAt(int row, int column)
			{
				String retcode;

				if (row >= _servers.size() || column > 3)
				{
					retcode = "";
				}
				else
				{
					ServerInfo si = _servers.get(row);
					if (column == 0)
					{
						retcode = si.host;
					}
					else if (column == 1)
					{
						if (si.httpPort < 0)
						{
							retcode = "";
						}
						else
						{
							retcode = Integer.toString(si.httpPort);
						}
					}
					else if (column == 2)
					{
						if (si.httpsPort < 0)
						{
							retcode = "";
						}
						else
						{
							retcode = Integer.toString(si.httpsPort);
						}
					}
					else
					{
						retcode = si.description;
						if (retcode == null)
						{
							retcode = "";
						}
					}
				}

				return retcode;
			}

			public boolean isCellEditable(int row, int column)
			{
				return false;
			}
		}
	}
	
	/**
	 * This is a superclass for other "background task" dialogs.  The dialog shows a label
	 * and a close button.  The label text is supplied by a subclass.  Once the close
	 * button is enabled, create() returns false (i.e. an AddServerException occurred).
	 */
	abstract class DoInBackgroundDialog extends JDialog implements ActionListener
	{
		private SybLabel         _label        = null; // The "Connecting..." label.
		private SybLabel         _reasonLabel  = null; // Spacer label below the message.
		private SybButton        _close        = null; // "Close" button.
		protected AddServerException _error    = null; // the AddServerException that occured.

		DoInBackgroundDialog(Window parent, String title)
		{
			// Document-modal, so setVisible(true) in create() blocks the caller until the worker
			// hides the dialog.
			super(parent, title, Dialog.ModalityType.DOCUMENT_MODAL);
			// The user cannot close the dialog while the work runs. done() allows closing only
			// once an error is shown.
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		}

		/**
		 * Displays a dialog showing the user what's happening while we try to do
		 * something a little longer.  This method returns true if the result of doIt()
		 * was successful.
		 */
		boolean create()
		{
			createUI();
			// The worker starts before setVisible(true) blocks. done() runs on the event thread,
			// and it can run before the dialog is visible when the work is very quick.
			new AddingServerWorker().execute();
			setVisible(true);
			destroyUI();
			
			// Success means only that _error is still null. RebuildServerListDialog never sets
			// _error, so a rebuild always reports success.
			return _error == null;
		}
		
		/**
		 * Returns the status message that is displayed to the user (e.g.
		 * "Connecting to {0}...").
		 */
		protected abstract String getMessage();

		/**
		 * Does the actual work.
		 */
		protected abstract void doIt();

		class AddingServerWorker extends SwingWorker<Void, Void>
		{
			public Void doInBackground()
			{
				doIt();
				return null;
			}
			
			protected void done()
			{
				// If done() runs before the dialog became visible, it returns without hiding
				// anything. In that case setVisible(true) in create() would not be closed by the
				// worker.
				if (!isVisible())
				{
					return;
				}
				
				// If there was an error, show the error message and enable the
				// close button. Otherwise, by now whatever we were trying to do
				// happened, so we can close the dialog.
				if (_error != null)
				{
					_label.setText(_error.getLocalizedMessage());
					_close.setEnabled(true);
					setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

					// Repack and center the dialog.
					pack();
					setLocationRelativeTo(getParent());
				}
				else
				{
					// Hiding the dialog on success returns control from setVisible(true) in
					// create().
					setVisible(false);
				}
			}
		}

		private void createUI()
		{
			JPanel contentPanel = new JPanel(new GridBagLayout());
			contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			
			_label = new SybLabel(getMessage());
			_label.setIcon(SQLAnyImageLoader.getImageIcon("rsserver", SQLAnyImageLoader.TYPE_PUSH_BUTTON));
			contentPanel.add(_label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

			// Blank label below the message. Using setAlignmentX on the component only works
			// with the BoxLayout layout manager, not GridBagLayout.
			_reasonLabel = new SybLabel(" ");
			_reasonLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
			contentPanel.add(_reasonLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 42, 0, 0), 0, 0));

			JPanel bottomPanel = new JPanel();
			bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.X_AXIS));
			
			_close = new SybButton(Support.getString("DEPLOY_CONFIG_FILE_SERVERLIST_CLOSE_BTTN"));
			_close.setEnabled(false);
			_close.addActionListener(this);

			// Center the Close button.
			bottomPanel.add(Box.createHorizontalGlue());
			bottomPanel.add(_close);
			bottomPanel.add(Box.createHorizontalGlue());
			
			contentPanel.add(bottomPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));

			// A 300-pixel strut in row 99 keeps the dialog from shrinking narrower than that,
			// whatever the message length.
			contentPanel.add(Box.createHorizontalStrut(300),
				new GridBagConstraints(0, 99, 0, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			
			getContentPane().add(contentPanel);
			pack();
			setResizable(false);
			setLocationRelativeTo(getParent());
		}
		
		private void destroyUI()
		{
			_label       = null;
			_reasonLabel = null;
			// destroyUI runs after setVisible(true) returns, so _close is always set here.
			_close.removeActionListener(this);
			_close       = null;
			
			DialogUtils.removeComponents(this);
		}
		
		public void actionPerformed(ActionEvent e)
		{
			if (e.getSource() == _close)
			{
				setVisible(false);
			}
		}
	}
		
	/**
	 * Dialog that displays a message while connecting to a particular host and
	 * the close button when connecting failed.
	 */
	class AddingServerDialog extends DoInBackgroundDialog
	{
		private String _host;
		private int    _httpPort;
		private int	   _httpsPort;

		AddingServerDialog(Window parent, String title, String host, int httpPort, int httpsPort)
		{
			super(parent, title);
			
			_host      = host;
			_httpPort  = httpPort;
			_httpsPort = httpsPort;
		}

		/**
		 * @see com.sybase.relayserver.plugin.DeployConfigFileWizard.DoInBackgroundDialog#getMessage()
		 */
		@Override
		protected String getMessage()
		{
			return SybMessageFormat.format(Support.getString("DEPLOY_CONFIG_FILE_ASD_ADDING_SERVER_LABL"),
				new Object[] { _host });
		}

		/**
		 * @see com.sybase.relayserver.plugin.DeployConfigFileWizard.DoInBackgroundDialog#doIt()
		 */
		@Override
		protected void doIt()
		{
			_error = null;
			try
			{
				addServer(_host, _httpPort, _httpsPort, null);
			}
			catch (AddServerException rse)
			{
				_error = rse;
			}
		}
	}
	
	/**
	 * Dialog that displays a message while rebuilding the server list.
	 */
	class RebuildServerListDialog extends DoInBackgroundDialog
	{
		RebuildServerListDialog(Window parent, String title)
		{
			super(parent, title);
		}

		/**
		 * @see com.sybase.relayserver.plugin.DeployConfigFileWizard.DoInBackgroundDialog#getMessage()
		 */
		@Override
		protected String getMessage()
		{
			return Support.getString("DEPLOY_CONFIG_FILE_RSLD_LABL");
		}

		/**
		 * @see com.sybase.relayserver.plugin.DeployConfigFileWizard.DoInBackgroundDialog#doIt()
		 */
		@Override
		protected void doIt()
		{
			// The rebuild handles its own errors with retry/ignore prompts, so _error stays null.
			_error = null;
			rebuildServerList();
		}
	}

	/**
	 * This dialog lets the user enter the host and port of a relay server.
	 */
	static class AddEditRelayServerDialog extends JDialog implements ActionListener, ItemListener
	{
		private boolean                  _retcode        = false; // Was OK selected?
		private String                   _host           = null;  // host, set when OK has successfully been pressed.
		private int                      _httpPort       = -1;    // HTTP port, valid if >= 0
		private int						 _httpsPort		 = -1;	  // HTTPS port, valid if >= 0 
		private JTextField               _hostField      = null;  // Where host goes.
		private SQLAnyRadioButton           _useHTTP        = null;  // if checked, use HTTP.
		private SQLAnyLabel					_httpPortLabel  = null;  // HTTP port.
		private SQLAnyIntegerTextField		_httpPortField  = null;
		private SQLAnyRadioButton           _useHTTPS       = null;  // if checked, use HTTPS.
		private SQLAnyLabel 				_httpsPortLabel = null;  // HTTPS port
		private SQLAnyIntegerTextField 		_httpsPortField = null;    // HTTPS port.
		private SybButton                _ok             = null;
		private SybButton                _cancel         = null;
		
		AddEditRelayServerDialog(Window parent, String title)
		{
			super(parent, title, Dialog.ModalityType.DOCUMENT_MODAL);
		}
		
		String getHost()
		{
			return _host;
		}
		
		int getHTTPPort()
		{
			return _httpPort;
		}

		int getHTTPSPort()
		{
			return _httpsPort;
		}
		
		/**
		 * The input values for this dialog can be initialized to these
		 * values.
		 */
		void setHostAndPort(String host, int httpPort, int httpsPort)
		{
			_host = host;
			_httpPort = httpPort;
			_httpsPort = httpsPort;
		}

		/**
		 * Displays this dialog.  This method returns true if the user
		 * pressed "OK".
		 */
		boolean open()
		{
			_retcode = false;
			createUI();
			setVisible(true);
			destroyUI();
			
			return _retcode;
		}
		
		private void createUI()
		{
			int row = 0;
			
			SQLAnyGridBagPanel contentPanel = new SQLAnyGridBagPanel();
			contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			_hostField = new JTextField(30);
			// In edit mode the field is filled from setHostAndPort. In add mode _host is still
			// null and the field stays empty.
			if (_host != null)
			{
				_hostField.setText(_host);
			}
			SQLAnyLabel hostLbl = new SQLAnyLabel(Support.getString("ADDEDITRELAYSERVER_HOST_LBCM"));
			hostLbl.setLabelFor(_hostField);
			contentPanel.add(hostLbl, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 5));
			contentPanel.add(_hostField, 1, row++, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0));
			
			SQLAnyLabel useLbl = new SQLAnyLabel(Support.getString("ADDEDITRELAYSERVER_PROTOCOL_LABC"));
			contentPanel.add(useLbl, 0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 0, 0, 0));

			_useHTTP = new SQLAnyRadioButton(Support.getString("ADDEDITRELAYSERVER_USE_HTTP_RADB"));
			_useHTTP.addItemListener(this);
			
			_httpPortField = new SQLAnyIntegerTextField();
			_httpPortField.setHorizontalAlignment(JTextField.LEADING);
			_httpPortLabel = new SQLAnyLabel(Support.getString("ADDEDITRELAYSERVER_HTTP_PORT_LBCM"));
			_httpPortLabel.setLabelFor(_httpPortField);
			// -1 means that protocol is not in use. The field then shows the standard port, 80
			// here and 443 below, as a suggestion.
			if (_httpPort != -1)
			{
				_httpPortField.setValue(_httpPort);
			}
			else
			{
				_httpPortField.setValue(80);
			}

			contentPanel.add(_useHTTP, 0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 0));
			contentPanel.add(_httpPortLabel, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 20, 5, 5));
			contentPanel.add(_httpPortField, 1, row++, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0));

			_useHTTPS = new SQLAnyRadioButton(Support.getString("ADDEDITRELAYSERVER_USE_HTTPS_RADB"));
			_useHTTPS.addItemListener(this);
			
			_httpsPortField = new SQLAnyIntegerTextField();
			_httpsPortField.setHorizontalAlignment(JTextField.LEADING);
			_httpsPortLabel = new SQLAnyLabel(Support.getString("ADDEDITRELAYSERVER_HTTPS_PORT_LBCM"));
			_httpsPortLabel.setLabelFor(_httpsPortField);
			if (_httpsPort != -1)
			{
				_httpsPortField.setValue(_httpsPort);
			}
			else
			{
				_httpsPortField.setValue(443);
			}

			contentPanel.add(_useHTTPS, 0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 0));
			contentPanel.add(_httpsPortLabel, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 20, 5, 5));
			contentPanel.add(_httpsPortField, 1, row++, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0));

			ButtonGroup bg = new ButtonGroup();
			bg.add(_useHTTP);
			bg.add(_useHTTPS);
			
			// HTTP is chosen only when it alone has a port. Otherwise HTTPS is selected, which is
			// also the default for a new server.
			if (_httpsPort == -1 && _httpPort != -1)
			{
				_useHTTP.setSelected(true);
			}
			else
			{
				_useHTTPS.setSelected(true);
			}
			enableComponents();
			
			// Push the stuff up
			contentPanel.add(Box.createVerticalGlue(), 0, row++, 1, 1, 0.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0));

			_ok = new SybButton(Support.getString("ADDEDITRELAYSERVER_OK_BTTN"));
			_cancel = new SybButton(Support.getString("ADDEDITRELAYSERVER_CANCEL_BTTN"));
			DialogUtils.makeComponentsSameWidth(new JComponent[] { _ok, _cancel });
			SQLAnyGridBagPanel buttonPanel = new SQLAnyGridBagPanel();
			buttonPanel.add(_ok,     0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_END,   GridBagConstraints.NONE, new Insets(0, 0, 0, 5));
			buttonPanel.add(_cancel, 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 0));
			contentPanel.add(buttonPanel, 0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0));
			
			_ok.addActionListener(this);
			_cancel.addActionListener(this);
			
			getContentPane().add(contentPanel);
			pack();
			// The packed size becomes the minimum, so the dialog can grow but never cut off
			// fields.
			setMinimumSize(getPreferredSize());
			setLocationRelativeTo(getParent());

			getRootPane().setDefaultButton(_ok);
			// Make escape key do the same thing as pressing cancel.
			KeyStroke escapeKey  = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
			ActionMap actionMap   = _cancel.getActionMap();
			// WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component has focus. The action
			// only hides the dialog, so open() returns false as it does for Cancel.
			InputMap inputMap     = _cancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
			inputMap.put(escapeKey, "escapeClosesWindow");
			actionMap.put("escapeClosesWindow", new AbstractAction() {
				public void actionPerformed(ActionEvent ae)
				{
					setVisible(false);
				}
			});
		}
		
		private void destroyUI()
		{
			getRootPane().setDefaultButton(null);
			_ok.removeActionListener(this);
			_ok = null;
			_cancel.removeActionListener(this);
			_cancel = null;
			_hostField = null;
			_useHTTP.removeItemListener(this);
			_useHTTP = null;
			_httpPortField = null;
			_httpPortLabel = null;
			_useHTTPS.removeItemListener(this);
			_useHTTPS = null;
			_httpsPortField = null;
			_httpsPortLabel = null;
			
			
			DialogUtils.removeComponents(this);
		}
		
		private void enableComponents()
		{
			boolean selected = _useHTTP.isSelected();
			_httpPortLabel.setEnabled(selected);
			_httpPortField.setEnabled(selected);
			selected = _useHTTPS.isSelected();
			_httpsPortLabel.setEnabled(selected);
			_httpsPortField.setEnabled(selected);
		}

		public void itemStateChanged(ItemEvent e)
		{
			// We only get called when either the HTTP or HTTPS checkbox
			// is toggled on.
			enableComponents();
		}

		public void actionPerformed(ActionEvent e)
		{
			Object src = e.getSource();
			
			if (src == _ok)
			{
				handleOK();
			}
			else if (src == _cancel)
			{
				setVisible(false);
			}
		}
		
		private void handleOK()
		{
			String host       = null;
			int    httpPort   = -1;  // only used if _useHTTP is checked.
			int	   httpsPort  = -1;  // only used if _useHTTPS is checked.
			
			// host can't be empty
			host = _hostField.getText().trim();
			if (host.isEmpty())
			{
				Support.showError(this, Support.getString("ADDEDITRELAYSERVER_ERRM_HOST_CANT_BE_EMPTY"));
				_hostField.requestFocusInWindow();
				return;
			}
			if (_useHTTP.isSelected())
			{
				httpPort = _httpPortField.getValue();
				// Only the selected protocol's port is checked; 1 to 65535 is the valid TCP port
				// range. The other field's value is ignored.
				if (!(httpPort >= 1 && httpPort <= 65535))
				{
					Support.showError(this, Support.getString("ADDEDITRELAYSERVER_ERRM_BAD_HTTP_PORT"));
					_httpPortField.requestFocusInWindow();
					return;
				}
			}
			if (_useHTTPS.isSelected())
			{
				httpsPort = _httpsPortField.getValue();
				if (!(httpsPort >= 1 && httpsPort <= 65535))
				{
					Support.showError(this, Support.getString("ADDEDITRELAYSERVER_ERRM_BAD_HTTPS_PORT"));
					_httpsPortField.requestFocusInWindow();
					return;
				}
			}

			// The dialog is hidden first, but the results below are stored before control returns
			// to open(). Both run on the event thread, so open() reads complete values.
			setVisible(false);
			_host = host;
			// Exactly one of the two ports ends up set and the other is -1, because the radio
			// buttons are in one group.
			if (_useHTTP.isSelected())
			{
				_httpPort = httpPort;
			}
			else
			{
				_httpPort = -1;
			}
			if (_useHTTPS.isSelected())
			{
				_httpsPort = httpsPort;
			}
			else
			{
				_httpsPort = -1;
			}
			_retcode = true;
		}
	}
	
	/**
	 * Background worker that deploys the configuration file to each server in the list.
	 */
	class MySwingWorker extends SwingWorker<Void, Void> implements Runnable
	{
		private DeployStatusDialog _dlg;
		
		MySwingWorker(DeployStatusDialog dlg)
		{
			_dlg = dlg;
		}
		
		protected Void doInBackground() throws Exception
		{
			DeferredMessenger deferredMessenger = null;
			
			_dlg.addLine(Support.getString("RSCONFIGFILE_DEPLOY_DLG_CHECKING"));
			
			// Iterate through all the servers and compare their configurations.  If any
			// of them differ, ask the user whether to continue.
			RelayServerConfigurationFile toMatch = null;
			for (int i = 0; i < _servers.size(); i++)
			{
				RelayServerConfigurationFile cf = _servers.get(i).configFile;
				// Servers without a parsed file, or with an empty one, are left out of the
				// comparison. Their deployment still goes ahead below.
				if (cf == null || cf.isEmpty())
				{
					continue;
				}

				// First server to compare against?
				if (toMatch == null)
				{
					toMatch = cf;
				}
				else if (!toMatch.isSame(cf))
				{
					// They are different; ask the user what to do.
					if (deferredMessenger == null)
					{
						deferredMessenger = new DeferredMessenger();
					}
					deferredMessenger.setContents(Support.getString("RSCONFIGFILE_DEPLOY_DLG_QUEST_DIFFERENT_CONFIGS"),
						Support.getString("RSCONFIGFILE_DEPLOY_DLG_CONFIRM_WINT"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
					try
					{
						SwingUtilities.invokeAndWait(deferredMessenger);
						// Anything other than NO, including closing the box, goes on with
						// deployment. NO ends the task without a close button and without the done
						// line.
						if (deferredMessenger.getRetcode() != JOptionPane.NO_OPTION)
						{
							break;
						}
						else
						{
							return null;
						}
					}
					catch (InterruptedException ie)
					{
						// ignore.
						break;
					}
					catch (InvocationTargetException ite)
					{
						ExceptionHandler.handleException(ite);
						break;
					}
				}
			}
			
			// Read the config file into a byte buffer so we don't have to keep doing
			// so while we're deploying.
			byte[] configFileAsByteArray = null;
			FileInputStream fis = null;
			try
			{
				fis = new FileInputStream(_configFile.getFile());
				// Sizes the buffer from available() and fills it with one read call. The whole
				// file is expected to be available and read in one go.
				configFileAsByteArray = new byte[fis.available()];
				fis.read(configFileAsByteArray);
			}
			catch (IOException ex)
			{
				if (deferredMessenger == null)
				{
					deferredMessenger = new DeferredMessenger();
				}
				deferredMessenger.setContents(SybMessageFormat.format(Support.getString("RSCONFIGFILE_DEPLOY_DLG_ERRM_COULD_NOT_READ_CONFIG"),
					new Object[] { ex.getLocalizedMessage() }), Support.getString("RSCONFIGFILE_DEPLOY_DLG_ERROR_WINT"), JOptionPane.ERROR_MESSAGE,
					JOptionPane.ERROR_MESSAGE);
				try
				{
					SwingUtilities.invokeAndWait(deferredMessenger);
				}
				catch (InterruptedException ie)
				{
					// ignore.
				}
				catch (InvocationTargetException ite)
				{
					ExceptionHandler.handleException(ite);
				}
				// When the local file cannot be read, nothing is deployed to any server.
				return null;
			}
			finally
			{
				if (fis != null)
				{
					try
					{
						fis.close();
					}
					catch (IOException ioex)
					{
						// ignore.
					}
				}
			}
			
			StringBuilder       sb       = new StringBuilder();
			ServerInfo			si       = null;
			for (int i = 0; i < _servers.size(); i++)
			{
				si = _servers.get(i);

				_dlg.addLine(SybMessageFormat.format(Support.getString("RSCONFIGFILE_DEPLOY_DLG_DEPLOYING_MSG"), 
					new Object[] { si.host }));

				sb.setLength(0);
				if (si.httpsPort != -1)
				{
					sb.append("https://");
				}
				else
				{
					sb.append("http://");
				}
				sb.append(si.host);
				sb.append(':');
				if (si.httpsPort != -1)
				{
					sb.append(Integer.toString(si.httpsPort));
				}
				else
				{
					sb.append(Integer.toString(si.httpPort));
				}
				sb.append(_urlSuffix);
				
				try
				{
					AdminChannel.applyRSConfig(sb.toString(), _userName, _password == null ? null : new String(_password), configFileAsByteArray);
				}
				catch (Exception ex)
				{
					// Only RS and I/O failures ask the user. Any other exception goes to the
					// handler, and the loop moves on to the next server.
					if (ex instanceof RSException || ex instanceof IOException)
					{
						if (deferredMessenger == null)
						{
							deferredMessenger = new DeferredMessenger();
						}
						_dlg.addLine(ex.getLocalizedMessage());
						deferredMessenger.setContents(SybMessageFormat.format(Support.getString("DEPLOY_CONFIG_FILE_ERRM_COULD_NOT_DEPLOY_RETRY"), 
							new Object[] { si.host }), Support.getString("RSCONFIGFILE_DEPLOY_DLG_ERROR_WINT"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
						try
						{
							SwingUtilities.invokeAndWait(deferredMessenger);
							if (deferredMessenger.getRetcode() == JOptionPane.YES_OPTION)
							{
								// Yes steps the index back so the same server is tried again on
								// the next pass. No logs that the server was skipped and moves on.
								--i;
							}
							else
							{
								_dlg.addLine(SybMessageFormat.format(Support.getString("DEPLOY_CONFIG_FILE_ERRM_WAS_NOT_DEPLOYED"), 
									new Object[] { si.host }));
							}
						}
						catch (InterruptedException ie)
						{
							// An interrupted wait stops the whole deployment. The close button is
							// not shown on this path.
							_dlg.addLine(Support.getString("DEPLOY_CONFIG_FILE_ERRM_DEPLOYMENT_ABORTED"));
							return null;
						}
						catch (InvocationTargetException ite)
						{
							ExceptionHandler.handleException(ite);
						}
					}
					else
					{
						ExceptionHandler.handleException(ex);
					}
				}
			}
			
			_dlg.addLine(Support.getString("RSCONFIGFILE_DEPLOY_DLG_DONE"));
			_dlg.showCloseButton();

			return null;
		}
		
		/**
		 * This class is used to get a message to the user while deploying.
		 */
		class DeferredMessenger implements Runnable
		{
			private String _message;
			private String _title;
			private int _optionType;
			private int _messageType;
			private int _retcode;		
			
			/**
			 * One messenger is reused for each prompt. Its contents are set on the worker thread
			 * and read in run() on the event thread, so both methods are synchronized.
			 */
			synchronized void setContents(String message, String title,
				int optionType, int messageType)
			{
				_message = message;
				_title = title;
				_optionType = optionType;
				_messageType = messageType;
			}
			
			synchronized int getRetcode()
			{
				return _retcode;
			}
			
			// must be synchronized so we don't trip over each other.
			public synchronized void run()
			{
				// ERROR_MESSAGE means a plain message box, and _retcode keeps its previous value.
				// Every other type shows a confirm dialog whose answer goes to _retcode.
				if (_messageType == JOptionPane.ERROR_MESSAGE)
				{
					SybOptionPane.showMessageDialog(
						getJDialog(), 
						_message,
						_title,
						_optionType
					);
				}
				else
				{
					_retcode = SybOptionPane.showConfirmDialog(
						getJDialog(), 
						_message,
						_title,
						_optionType
					);
				}
			}
		}
	}
}
