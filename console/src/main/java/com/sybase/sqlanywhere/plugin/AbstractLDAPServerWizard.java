/*
 * Builds the shared pages of a modal wizard that collects LDAP server settings: a name page, an
 * authentication URL page, a search URL page and a timeout page, with the deploy step left to
 * subclasses. The authentication page builds a URL from encryption type, host and port. Its verify
 * stores that URL in _authUrl, and the search page appends node, attributes, scope and filter to
 * it. Each derived field follows its inputs until the user types into it, which sets an override
 * flag and freezes the field. The search page stores itself in _searchURLPage from its constructor
 * so the authentication page can call setRefresh on it.
 */
package com.sybase.sqlanywhere.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.sqlanywhere.util.SQLAnyButtonGroup;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyGroupBoxGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyImageLoader;
import com.sybase.sqlanywhere.util.SQLAnyIntegerSpinner;
import com.sybase.sqlanywhere.util.SQLAnyIntegerTextField;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyLongSpinner;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyPasswordField;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.util.DialogUtils;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybRadioButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

/**
 * Holds the state that the inner pages share. _searchURLPage links the authentication page to the
 * search page, and _authUrl carries the verified authentication URL between them. Subclasses
 * supply the pages through addPages and the final step through deploy.
 */
public abstract class AbstractLDAPServerWizard extends SQLAnyBaseWizardDialogController
{
	//---------------------------------------------------------
	// Enumerated Types

	public enum EncryptionType
	{
		NONE( "ldap", 389, false ),
		TLS( "ldap", 389, true ),
		SSL( "ldaps", 636, false );

		/**
		 * These values are set once by the enum constructor and are read only through the getters
		 * below.
		 */
		protected String _urlPrefix;
		protected int _defaultPort;
		protected boolean _startTLS;

		EncryptionType( String urlPrefix, int defaultPort, boolean startTLS )
		{
			_urlPrefix = urlPrefix;
			_defaultPort = defaultPort;
			_startTLS = startTLS;
		}

		public String buildAuthenticationURL( String host, Integer port )
		{
			if( host == null || host.isEmpty() || port == null )
			{
				return null;
			}
			return _urlPrefix + "://" + host + ':' + String.valueOf( port ) + '/';
		}

		public String getURLPrefix()
		{
			return _urlPrefix;
		}

		public int getDefaultPort()
		{
			return _defaultPort;
		}

		public boolean getStartTLS()
		{
			return _startTLS;
		}
	}

	//---------------------------------------------------------
	// Constants

	protected static final Icon ICON_LDAPSERVER_WIZ = SQLAnyImageLoader.getImageIcon( "ldapserverwiz", SQLAnyImageLoader.TYPE_WIZARD_PAGE_TITLE );

	//---------------------------------------------------------
	// Instance Variables

	protected SearchURLPage _searchURLPage;

	/**
	 * Holds the trimmed authentication URL copied by AuthenticationURLPage.verify and read by the
	 * search page when it rebuilds its URL. It stays null until that verify has run, and a null
	 * value makes buildSearchURL return null.
	 */
	private String _authUrl;

	//---------------------------------------------------------
	// Constructors

	protected AbstractLDAPServerWizard( SCDialogSupport dialogSupport,
									   int numPages )
			throws Exception
	{
		// Gives the base controller a page array of numPages slots, all initially null.
		super( dialogSupport, new SCPageController[ numPages ] );
	}

	//---------------------------------------------------------
	// Static Methods

	static public boolean showDialog( SCDialogSupport dialogSupport )
	{
		// Sets up the dialog as a modal, resizable wizard with the standard buttons and no help
		// button. It then passes back whatever render reports.
		dialogSupport.setTitle( SQLAnySupport.getString( "LDAPSERVER_WIZ_WINT" ) );
		dialogSupport.setResizable( true );
		dialogSupport.setStandardButtons( true );
		dialogSupport.setHelpButton( false );
		dialogSupport.setModal( true );
		if( dialogSupport.render() )
		{
			return true;
		}
		return false;
	}

	//---------------------------------------------------------
	// Methods

	protected abstract void addPages( SCDialogSupport dialogSupport ) throws Exception;

	public abstract boolean deploy();

	/**
	 * Drops the link to the search page before the base class releases the rest of the wizard.
	 */
	public void releaseResources()
	{
		_searchURLPage = null;
		super.releaseResources();
	}

	//---------------------------------------------------------
	// Inner Classes

	public abstract class NamePage
			extends SQLAnyBaseWizardPageController
			implements DocumentListener
	{
		//---------------------------------------------------------
		// Instance Variables

		protected SQLAnyMultiLineLabel _introductionTextMultiLineLabel;
		/**
		 * The name field is the page's only input, and its content alone decides whether the
		 * wizard may move on.
		 */
		protected SQLAnyLabel _nameTextLabel;
		protected SQLAnyTextField _nameTextField;

		//---------------------------------------------------------
		// Constructors

		protected NamePage( SCDialogSupport dialogSupport,
							String pageDescription )
		{
			// Stacks the intro text, the name label and the name field in one column. A final glue
			// row takes all spare vertical weight, which keeps the rows packed at the top. _init
			// runs last because it needs the finished text field.
			super( dialogSupport,
					ICON_LDAPSERVER_WIZ,
					SQLAnySupport.getString( "LDAPSERVER_WIZ_WIZT_NAME" ),
					pageDescription );
			_introductionTextMultiLineLabel = new SQLAnyMultiLineLabel(
					getPageIntroText() );
			_panel.add( _introductionTextMultiLineLabel,
					0, 0,
					0, 1,
					1.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS );
			_nameTextField = new SQLAnyTextField();
			_nameTextField.setPreferredWidth( 550 );
			_nameTextLabel = new SQLAnyLabel(
					SQLAnySupport.getString( "LDAPSERVER_WIZ_QUEM_NAME" ) );
			_nameTextLabel.setLabelFor( _nameTextField );
			_panel.add( _nameTextLabel,
					0, 1,
					0, 1,
					0.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS );
			_panel.add( _nameTextField,
					0, 2,
					0, 1,
					1.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS );
			_panel.add( Box.createGlue(),
					0, 3,
					0, 1,
					0.0, 1.0,
					GridBagConstraints.CENTER,
					GridBagConstraints.VERTICAL,
					SQLAnyPanelConstants.INSETS_NONE );
			_init();
		}

		//---------------------------------------------------------
		// Abstract Methods

		protected abstract String getPageIntroText();

		//---------------------------------------------------------
		// Methods

		protected void _init()
		{
			// Every edit to the name field reaches enableComponents through the three
			// DocumentListener methods below.
			_nameTextField.getDocument().addDocumentListener( this );
		}

		public void enableComponents()
		{
			// Proceed is enabled only when the name contains a non-space character. For example, "
			// " trims to length 0 and keeps the buttons disabled, while " a " trims to "a" and
			// enables them.
			setProceedButtonsEnabled( _nameTextField.getText().trim().length() > 0 );
		}

		public abstract boolean verify();

		public void releaseResources()
		{
			// The listener is detached while the field reference still exists, because detaching
			// needs the field's document; the fields are cleared only afterwards.
			_nameTextField.getDocument().removeDocumentListener( this );
			_introductionTextMultiLineLabel = null;
			_nameTextLabel = null;
			_nameTextField = null;
			super.releaseResources();
		}

		//---------------------------------------------------------
		// Interface DocumentListener Methods

		public void changedUpdate( DocumentEvent e )
		{
			// Insert, remove and attribute changes are all treated the same: the proceed state is
			// checked again.
			enableComponents();
		}

		public void insertUpdate( DocumentEvent e )
		{
			enableComponents();
		}

		public void removeUpdate( DocumentEvent e )
		{
			enableComponents();
		}
	}

	//---------------------------------------------------------
	// Inner Classes

	public abstract class AuthenticationURLPage
			extends SQLAnyBaseWizardPageController
			implements ItemListener,
			DocumentListener
	{
		//---------------------------------------------------------
		// Instance Variables

		protected boolean _isAutomaticallyUpdatingPort;
		/**
		 * _isAutomaticallyUpdatingPort is true only while _updatePort writes the port field.
		 * _isPortOverridden becomes true once the user has typed a port that parses as an integer,
		 * and while it is true encryption changes leave the port alone.
		 */
		protected boolean _isPortOverridden;
		/**
		 * Set only while _updateAuthenticationURL writes the URL field, so the document events
		 * caused by that write are not taken as user input.
		 */
		protected boolean _isAutomaticallyUpdatingAuthenticationURL;
		/**
		 * True while the user-typed authentication URL is non-empty; host, port and encryption
		 * edits then no longer rewrite it.
		 */
		protected boolean _isAuthenticationURLOverridden;
		/**
		 * Set when the trusted certificates file name is edited after setup. This page only
		 * records the change and never reads it back.
		 */
		protected boolean _wasTrustedCertificatesFileChanged;

		protected SQLAnyMultiLineLabel _authenticationURLTextMultiLineLabel;
		protected SQLAnyLabel _encryptionTypeTextLabel;
		protected SybRadioButton _noneRadioButton;
		protected SybRadioButton _tlsRadioButton;
		protected SybRadioButton _sslRadioButton;
		protected SQLAnyMultiLineLabel _hostAndPortTextMultiLineLabel;
		protected SQLAnyLabel _hostTextLabel;
		protected SQLAnyTextField _hostTextField;
		protected SQLAnyLabel _portTextLabel;
		protected SQLAnyIntegerTextField _portTextField;
		protected SQLAnyLabel _authenticationURLTextLabel;
		protected SQLAnyTextField _authenticationURLTextField;
		protected SQLAnyGroupBoxGridBagPanel _trustedCertificatesFilePanel;
		protected SQLAnyMultiLineLabel _trustedCertificatesFileTextMultiLineLabel;
		protected SQLAnyLabel _trustedCertificatesFileTextLabel;
		protected TrustedCertificatesFileNameEditor _trustedCertificatesFileNameEditor;
		/**
		 * Installed on the certificate file name field in _init; every insert, remove and replace
		 * on that field passes through it.
		 */
		protected TrustedCertificatesDocumentFilter _trustedCertificatesDocumentFilter;

		//---------------------------------------------------------
		// Constructors

		public AuthenticationURLPage( SCDialogSupport dialogSupport,
									  boolean isConnectionLocal,
									  String trustedCertificatesFileName )
				throws Exception
		{
			// Rows from top to bottom: the explanation, the encryption radio row, the host and
			// port row, a bracket drawing, the derived authentication URL row, the trusted
			// certificates group and a final glue row. The bracket sits between the inputs and the
			// URL they produce, which shows how one feeds the other.
			super( dialogSupport,
					ICON_LDAPSERVER_WIZ,
					SQLAnySupport.getString( "LDAPSERVER_WIZ_WIZT_AUTHENTICATION_URL" ),
					SQLAnySupport.getString( "LDAPSERVER_WIZ_WIZD_AUTHENTICATION_URL" ) );
			_authenticationURLTextMultiLineLabel = new SQLAnyMultiLineLabel(
					SQLAnySupport.getString( "LDAPSERVER_WIZ_SENT_AUTHENTICATION_URL" ) );
			_panel.add( _authenticationURLTextMultiLineLabel,
					0, 0,
					0, 1,
					1.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS );
			SQLAnyGridBagPanel encryptionPanel = new SQLAnyGridBagPanel(
					SQLAnyPanelConstants.INSETS_NONE );
			_encryptionTypeTextLabel = new SQLAnyLabel(
					SQLAnySupport.getString( "LDAPSERVER_WIZ_QUES_ENCRYPTION_TYPE" ) );

			_noneRadioButton = new SybRadioButton(
					SQLAnySupport.getString( "LDAPSERVER_WIZ_RADB_NO_ENCRYPTION" ) );
			_tlsRadioButton = new SybRadioButton(
					SQLAnySupport.getString( "LDAPSERVER_WIZ_RADB_LDAP_WITH_TLS" ) );
			_sslRadioButton = new SybRadioButton(
					SQLAnySupport.getString( "LDAPSERVER_WIZ_RADB_SECURE_LDAP" ) );
			// Grouping makes the three choices exclusive, and _init selects None so the page
			// starts with one choice set.
			SQLAnyButtonGroup.createButtonGroup( new SybRadioButton[]{ _noneRadioButton,
					_tlsRadioButton,
					_sslRadioButton } );

			encryptionPanel.add( _encryptionTypeTextLabel,
					0, 0,
					0, 1,
					0.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS );
			encryptionPanel.add( _noneRadioButton,
					0, 1,
					1, 1,
					0.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS );
			encryptionPanel.add( _tlsRadioButton,
					1, 1,
					1, 1,
					0.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS );
			encryptionPanel.add( _sslRadioButton,
					2, 1,
					1, 1,
					0.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS );
			// Glue in the fourth column takes the spare width, so the three radio buttons stay
			// packed at the left.
			encryptionPanel.add( Box.createGlue(),
					3, 1,
					0, 1,
					1.0, 0.0,
					GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS_NONE );
			_panel.add( encryptionPanel,
					0, 1,
					0, 1,
					1.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS_NONE );

			SQLAnyGridBagPanel hostPortPanel = new SQLAnyGridBagPanel(
					SQLAnyPanelConstants.INSETS_NONE );
			_hostAndPortTextMultiLineLabel = new SQLAnyMultiLineLabel(
					SQLAnySupport.getString( "LDAPSERVER_WIZ_QUES_HOST_AND_PORT" ) );
			_hostTextField = new SQLAnyTextField();
			_hostTextLabel = new SQLAnyLabel(
					SQLAnySupport.getString( "LDAPSERVER_WIZ_LBCM_HOST" ) );
			_hostTextLabel.setLabelFor( _hostTextField );
			_portTextField = new SQLAnyIntegerTextField();
			// Sized to six digits, which covers every port up to 65535.
			_portTextField.setPreferredWidthToDigits( 6 );
			_portTextField.setHorizontalAlignment( SwingConstants.LEFT );
			_portTextLabel = new SQLAnyLabel(
					SQLAnySupport.getString( "LDAPSERVER_WIZ_LBCM_PORT" ) );
			_portTextLabel.setLabelFor( _portTextField );
			hostPortPanel.add( _hostAndPortTextMultiLineLabel,
					0, 0,
					0, 1,
					1.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS );
			hostPortPanel.add( _hostTextLabel,
					0, 1,
					1, 1,
					0.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS );
			hostPortPanel.add( _hostTextField,
					1, 1,
					1, 1,
					1.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS );
			hostPortPanel.add( _portTextLabel,
					2, 1,
					1, 1,
					0.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS );
			hostPortPanel.add( _portTextField,
					3, 1,
					0, 1,
					0.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS );
			_panel.add( hostPortPanel,
					0, 2,
					0, 1,
					1.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS_NONE );
			_panel.add( new BracketPanel(),
					0, 3,
					0, 1,
					1.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS );
			_authenticationURLTextField = new SQLAnyTextField();
			_authenticationURLTextLabel = new SQLAnyLabel(
					SQLAnySupport.getString( "LDAPSERVER_WIZ_LBCM_AUTHENTICATION_URL" ) );
			_authenticationURLTextLabel.setLabelFor( _authenticationURLTextField );
			_panel.add( _authenticationURLTextLabel,
					0, 4,
					1, 1,
					0.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS );
			_panel.add( _authenticationURLTextField,
					1, 4,
					0, 1,
					1.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS );
			_trustedCertificatesFilePanel = new SQLAnyGroupBoxGridBagPanel(
					SQLAnySupport.getString( "LDAPSERVER_WIZ_TPNL_TRUSTED_CERTIFICATES_FILE" ) );
			_trustedCertificatesFileTextMultiLineLabel = new SQLAnyMultiLineLabel(
					getTrustedCertText() );
			_trustedCertificatesFileNameEditor = new TrustedCertificatesFileNameEditor();
			_trustedCertificatesFileNameEditor.getTextField().setPreferredWidth( 400 );
			_trustedCertificatesFileTextLabel = new SQLAnyLabel(
					SQLAnySupport.getString( "LDAPSERVER_WIZ_LBCM_TRUSTED_CERTIFICATES_FILE" ) );
			_trustedCertificatesFileTextLabel.setLabelFor(
					_trustedCertificatesFileNameEditor.getTextField() );
			_trustedCertificatesFilePanel.add( _trustedCertificatesFileTextMultiLineLabel,
					0, 0,
					0, 1,
					1.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS );
			_trustedCertificatesFilePanel.add( _trustedCertificatesFileTextLabel,
					0, 1,
					1, 1,
					0.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS );
			_trustedCertificatesFilePanel.add( _trustedCertificatesFileNameEditor,
					1, 1,
					0, 1,
					1.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS_NONE );
			_panel.add( _trustedCertificatesFilePanel,
					0, 5,
					0, 1,
					1.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS );
			_panel.add( Box.createGlue(),
					0, 6,
					0, 1,
					1.0, 1.0,
					GridBagConstraints.CENTER,
					GridBagConstraints.BOTH,
					SQLAnyPanelConstants.INSETS_NONE );
			// Initial values and listeners are set only after every control exists, because _init
			// touches most of them.
			_init( isConnectionLocal, trustedCertificatesFileName );
		}

		//---------------------------------------------------------
		// Abstract Methods

		protected abstract String getTrustedCertText();

		//---------------------------------------------------------
		// Methods

		protected void _init( boolean isConnectionLocal,
							  String trustedCertificatesFileName )
				throws Exception
		{
			_trustedCertificatesFileNameEditor.setDialogSupport( _dialogSupport );
			_trustedCertificatesFileNameEditor.setConnectionLocal( isConnectionLocal );
			_trustedCertificatesFileNameEditor.setAutoAppendDefaultExtensionEnabled( false );
			// None is selected, and its default port 389 is written before any listener is
			// attached. Because of that, this first write neither sets the port override flag nor
			// calls the search page, which may not exist yet.
			_noneRadioButton.setSelected( true );
			_updatePort();
			// The initial file name goes in before the document filter and this page's listener
			// are installed, so it does not count as a user change to the certificates file.
			_trustedCertificatesFileNameEditor.setFileName( trustedCertificatesFileName );
			// The cast to AbstractDocument throws ClassCastException if the editor's text field
			// uses another Document type.
			_trustedCertificatesDocumentFilter = new TrustedCertificatesDocumentFilter();
			((AbstractDocument) (_trustedCertificatesFileNameEditor
					.getTextField()
					.getDocument())).setDocumentFilter( _trustedCertificatesDocumentFilter );
			// Listeners are added last, once all initial values are in place. From here on, every
			// selection or edit keeps the port, the URL and the search page in step.
			_noneRadioButton.addItemListener( this );
			_tlsRadioButton.addItemListener( this );
			_sslRadioButton.addItemListener( this );
			_hostTextField.getDocument().addDocumentListener( this );
			_portTextField.getDocument().addDocumentListener( this );
			_authenticationURLTextField.getDocument().addDocumentListener( this );
			_trustedCertificatesFileNameEditor.addDocumentListener( this );
		}

		protected EncryptionType _getEncryptionType()
		{
			// SSL is tested first, then TLS. When neither is selected, which includes None being
			// selected, the result is NONE.
			if( _sslRadioButton.isSelected() )
			{
				return EncryptionType.SSL;
			}
			else if( _tlsRadioButton.isSelected() )
			{
				return EncryptionType.TLS;
			}
			return EncryptionType.NONE;
		}

		protected void _updatePort()
		{
			// A port the user entered always wins, and encryption changes do not replace it.
			if( _isPortOverridden )
			{
				return;
			}
			// The flag wraps setValue so that _handleDocumentEvent does not read this write as the
			// user overriding the port. For example, switching to SSL writes 636, the events it
			// raises see the flag, and _isPortOverridden stays false.
			_isAutomaticallyUpdatingPort = true;
			_portTextField.setValue( _getEncryptionType().getDefaultPort() );
			_isAutomaticallyUpdatingPort = false;
		}

		protected void _updateAuthenticationURL()
		{
			// A URL the user typed is kept as it is until they clear it.
			if( _isAuthenticationURLOverridden )
			{
				return;
			}
			_isAutomaticallyUpdatingAuthenticationURL = true;
			_authenticationURLTextField.setText(
					_getEncryptionType().buildAuthenticationURL(
							_hostTextField.getText().trim(),
							_portTextField.getIntegerValue() ) );
			_isAutomaticallyUpdatingAuthenticationURL = false;
		}

		public void enableComponents()
		{
			// The trusted certificates group only applies to TLS and SSL, so it is enabled only
			// when None is not selected.
			boolean enable = !_noneRadioButton.isSelected();
			_trustedCertificatesFilePanel.setEnabled( enable );
			_trustedCertificatesFileTextMultiLineLabel.setEnabled( enable );
			_trustedCertificatesFileTextLabel.setEnabled( enable );
			_trustedCertificatesFileNameEditor.setEnabled( enable );
			// Proceed requires a non-blank authentication URL, whether it was derived or typed.
			setProceedButtonsEnabled( !_authenticationURLTextField.getText().trim().isEmpty() );
		}

		public boolean verify()
		{
			// Publishes the trimmed URL to the outer _authUrl, where the search page reads it when
			// it rebuilds the search URL. This page accepts any input at this step.
			_authUrl = _authenticationURLTextField.getText().trim();
			return true;
		}

		public void releaseResources()
		{
			// Listeners are removed while the fields still exist; each field is cleared only after
			// all listeners are gone.
			_noneRadioButton.removeItemListener( this );
			_tlsRadioButton.removeItemListener( this );
			_sslRadioButton.removeItemListener( this );
			_hostTextField.getDocument().removeDocumentListener( this );
			_portTextField.getDocument().removeDocumentListener( this );
			_authenticationURLTextField.getDocument().removeDocumentListener( this );
			_trustedCertificatesFileNameEditor.removeDocumentListener( this );
			_authenticationURLTextMultiLineLabel = null;
			_encryptionTypeTextLabel = null;
			_noneRadioButton = null;
			_tlsRadioButton = null;
			_sslRadioButton = null;
			_hostAndPortTextMultiLineLabel = null;
			_hostTextLabel = null;
			_hostTextField = null;
			_portTextLabel = null;
			_portTextField = null;
			_authenticationURLTextLabel = null;
			_authenticationURLTextField = null;
			_trustedCertificatesFilePanel = null;
			_trustedCertificatesFileTextMultiLineLabel = null;
			_trustedCertificatesFileTextLabel = null;
			_trustedCertificatesFileNameEditor = null;
			_trustedCertificatesDocumentFilter = null;
			super.releaseResources();
		}

		//---------------------------------------------------------
		// Interface ItemListener Methods

		public void itemStateChanged( ItemEvent e )
		{
			if( e.getStateChange() == ItemEvent.SELECTED )
			{
				_updatePort();
				_updateAuthenticationURL();
				_searchURLPage.setRefresh();
				enableComponents();
			}
		}

		//---------------------------------------------------------
		// Interface DocumentListener Methods

		public void changedUpdate( DocumentEvent e )
		{
			// Insert, remove and attribute changes all go to one dispatcher.
			_handleDocumentEvent( e );
		}

		public void insertUpdate( DocumentEvent e )
		{
			_handleDocumentEvent( e );
		}

		public void removeUpdate( DocumentEvent e )
		{
			_handleDocumentEvent( e );
		}

		protected void _handleDocumentEvent( DocumentEvent e )
		{
			// The dispatcher decides what to do by comparing the changed document with each
			// field's document by identity.
			Document document = e.getDocument();
			if( document == _hostTextField.getDocument() )
			{
				// A host change rebuilds the URL, checks proceed again and tells the search page
				// its base URL may have changed.
				_updateAuthenticationURL();
				enableComponents();
				_searchURLPage.setRefresh();
			}
			else if( document == _portTextField.getDocument() )
			{
				// A user edit sets the override flag only while the field parses to an integer.
				// Clearing it gives null, resets the flag, and lets the next encryption change
				// fill in its default again. For example, typing 10389 sets the flag, so a later
				// switch to SSL keeps 10389.
				if( !_isAutomaticallyUpdatingPort )
				{
					_isPortOverridden = (_portTextField.getIntegerValue() != null);
				}
				// The URL is rebuilt even when the port was written by _updatePort. The
				// itemStateChanged path rebuilds it again right after, with the same result.
				_updateAuthenticationURL();
				enableComponents();
				_searchURLPage.setRefresh();
			}
			else if( document == _authenticationURLTextField.getDocument() )
			{
				// Only a user's own edit changes the override flag. Typing a non-blank URL freezes
				// the field, and erasing it hands control back to _updateAuthenticationURL.
				if( !_isAutomaticallyUpdatingAuthenticationURL )
				{
					_isAuthenticationURLOverridden =
							!_authenticationURLTextField.getText().trim().isEmpty();
				}
				enableComponents();
				_searchURLPage.setRefresh();
			}
			else if( document == _trustedCertificatesFileNameEditor.getTextField().getDocument() )
			{
				// A file name edit does not affect the URL or the proceed state; it is only
				// recorded in the flag.
				_wasTrustedCertificatesFileChanged = true;
			}
		}
	}

	//---------------------------------------------------------
	// Inner Classes

	protected abstract class SearchURLPage
			extends SQLAnyBaseWizardPageController
			implements DocumentListener,
			ItemListener
	{
		//---------------------------------------------------------
		// Instance Variables

		protected boolean _isAutomaticallyUpdatingSearchURL;
		/**
		 * True while the user-typed search URL is non-blank; it stops node, attribute, scope,
		 * filter and refresh updates from rewriting the field.
		 */
		protected boolean _isSearchURLOverridden;

		protected SQLAnyMultiLineLabel _searchURLTextMultiLineLabel;
		protected SQLAnyLabel _nodeTextLabel;
		protected SQLAnyTextField _nodeTextField;
		protected SQLAnyLabel _attributesTextLabel;
		protected SQLAnyTextField _attributesTextField;
		protected SQLAnyLabel _scopeTextLabel;
		protected SybRadioButton _baseRadioButton;
		protected SybRadioButton _oneRadioButton;
		protected SybRadioButton _subRadioButton;
		protected SQLAnyLabel _filterTextLabel;
		protected SQLAnyTextField _filterTextField;
		protected SQLAnyLabel _searchURLTextLabel;
		protected SQLAnyTextField _searchURLTextField;
		protected SQLAnyMultiLineLabel _accessTextMultLineLabel;
		protected SQLAnyLabel _accessDNTextLabel;
		protected SQLAnyTextField _accessDNTextField;
		protected SybCheckBox _hasPasswordCheckBox;
		protected SQLAnyPasswordField _passwordTextField;

		//---------------------------------------------------------
		// Constructors

		public SearchURLPage( SCDialogSupport dialogSupport )
				throws Exception
		{
			// Rows from top to bottom: the explanation, a criteria grid, a bracket, the derived
			// search URL, a separator, the access DN and password group, and glue. In the criteria
			// grid, node and attributes share the first row and scope and filter share the second,
			// with each field taking half the spare width.
			super( dialogSupport,
					ICON_LDAPSERVER_WIZ,
					SQLAnySupport.getString( "LDAPSERVER_WIZ_WIZT_SEARCH_URL" ),
					SQLAnySupport.getString( "LDAPSERVER_WIZ_WIZD_SEARCH_URL" ) );
			// The page stores itself in the outer field before building any controls. The
			// authentication page's listeners call setRefresh through this field.
			_searchURLPage = this;
			_searchURLTextMultiLineLabel = new SQLAnyMultiLineLabel(
					SQLAnySupport.getString( "LDAPSERVER_WIZ_SENC_SEARCH_URL" ) );
			_panel.add( _searchURLTextMultiLineLabel,
					0, 0,
					0, 1,
					1.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS );
			SQLAnyGridBagPanel criteriaPanel = new SQLAnyGridBagPanel(
					SQLAnyPanelConstants.INSETS_NONE );
			_nodeTextField = new SQLAnyTextField();
			_nodeTextLabel = new SQLAnyLabel(
					SQLAnySupport.getString( "LDAPSERVER_WIZ_LBCM_NODE" ) );
			_nodeTextLabel.setLabelFor( _nodeTextField );
			criteriaPanel.add( _nodeTextLabel,
					0, 0,
					1, 1,
					0.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS );
			criteriaPanel.add( _nodeTextField,
					1, 0,
					1, 1,
					0.5, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS );
			_attributesTextField = new SQLAnyTextField();
			_attributesTextLabel = new SQLAnyLabel(
					SQLAnySupport.getString( "LDAPSERVER_WIZ_LBCM_ATTRIBUTES" ) );
			_attributesTextLabel.setLabelFor( _attributesTextField );
			criteriaPanel.add( _attributesTextLabel,
					2, 0,
					1, 1,
					0.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS );
			criteriaPanel.add( _attributesTextField,
					3, 0,
					0, 1,
					0.5, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS );
			_scopeTextLabel = new SQLAnyLabel(
					SQLAnySupport.getString( "LDAPSERVER_WIZ_LABC_SCOPE" ) );
			criteriaPanel.add( _scopeTextLabel,
					0, 1,
					1, 1,
					0.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS );
			SQLAnyGridBagPanel scopePanel = new SQLAnyGridBagPanel(
					SQLAnyPanelConstants.INSETS_NONE );
			_baseRadioButton = new SybRadioButton(
					SQLAnySupport.getString( "LDAPSERVER_WIZ_RADB_BASE" ) );
			_oneRadioButton = new SybRadioButton(
					SQLAnySupport.getString( "LDAPSERVER_WIZ_RADB_ONE" ) );
			_subRadioButton = new SybRadioButton(
					SQLAnySupport.getString( "LDAPSERVER_WIZ_RADB_SUB" ) );
			SQLAnyButtonGroup.createButtonGroup( new SybRadioButton[]{ _baseRadioButton,
					_oneRadioButton,
					_subRadioButton } );
			scopePanel.add( _baseRadioButton,
					0, 0,
					1, 1,
					0.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS );
			scopePanel.add( _oneRadioButton,
					1, 0,
					1, 1,
					0.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS );
			scopePanel.add( _subRadioButton,
					2, 0,
					1, 1,
					0.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS );
			// Glue after the three scope buttons keeps them packed at the left of their cell.
			scopePanel.add( Box.createGlue(),
					3, 0,
					0, 1,
					1.0, 0.0,
					GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS_NONE );
			criteriaPanel.add( scopePanel,
					1, 1,
					1, 1,
					0.5, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS_NONE );
			_filterTextField = new SQLAnyTextField();
			_filterTextLabel = new SQLAnyLabel(
					SQLAnySupport.getString( "LDAPSERVER_WIZ_LBCM_FILTER" ) );
			_filterTextLabel.setLabelFor( _filterTextField );
			criteriaPanel.add( _filterTextLabel,
					2, 1,
					1, 1,
					0.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS );
			criteriaPanel.add( _filterTextField,
					3, 1,
					0, 1,
					0.5, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS );
			// Gives the node, attributes, scope and filter cells a common width so the two
			// criteria rows line up in columns.
			DialogUtils.makeComponentsSameWidth( new JComponent[]{ _nodeTextField,
					_attributesTextField,
					scopePanel,
					_filterTextField } );
			_panel.add( criteriaPanel,
					0, 1,
					0, 1,
					1.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS_NONE );
			_panel.add( new BracketPanel(),
					0, 2,
					0, 1,
					1.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS );
			_searchURLTextField = new SQLAnyTextField();
			_searchURLTextLabel = new SQLAnyLabel(
					SQLAnySupport.getString( "LDAPSERVER_WIZ_LBCM_SEARCH_URL" ) );
			_searchURLTextLabel.setLabelFor( _searchURLTextField );
			_panel.add( _searchURLTextLabel,
					0, 3,
					1, 1,
					0.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS );
			_panel.add( _searchURLTextField,
					1, 3,
					0, 1,
					1.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS );
			// Separates the derived URL above from the access credentials below, which do not take
			// part in the URL.
			_panel.add( new JSeparator(),
					0, 4,
					0, 1,
					0.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS );
			SQLAnyGridBagPanel accessPanel = new SQLAnyGridBagPanel(
					SQLAnyPanelConstants.INSETS_NONE );
			_accessTextMultLineLabel = new SQLAnyMultiLineLabel(
					SQLAnySupport.getString( "LDAPSERVER_WIZ_SENT_ACCESS_DN_AND_PWD" ) );
			accessPanel.add( _accessTextMultLineLabel,
					0, 0,
					0, 1,
					1.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS );
			_accessDNTextField = new SQLAnyTextField();
			_accessDNTextLabel = new SQLAnyLabel(
					SQLAnySupport.getString( "LDAPSERVER_WIZ_LBCM_ACCESS_DN" ) );
			_accessDNTextLabel.setLabelFor( _accessDNTextField );
			accessPanel.add( _accessDNTextLabel,
					0, 1,
					1, 1,
					0.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS );
			accessPanel.add( _accessDNTextField,
					1, 1,
					0, 1,
					1.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS );
			_hasPasswordCheckBox = new SybCheckBox(
					SQLAnySupport.getString( "LDAPSERVER_WIZ_CHKC_ACCESS_PWD" ) );
			_passwordTextField = new SQLAnyPasswordField();
			_passwordTextField.setPreferredWidth( 200 );
			accessPanel.add( _hasPasswordCheckBox,
					0, 2,
					1, 1,
					0.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS );
			accessPanel.add( _passwordTextField,
					1, 2,
					0, 1,
					1.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS );
			_panel.add( accessPanel,
					0, 5,
					0, 1,
					1.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS_NONE );
			_panel.add( Box.createGlue(),
					0, 6,
					0, 1,
					1.0, 1.0,
					GridBagConstraints.CENTER,
					GridBagConstraints.BOTH,
					SQLAnyPanelConstants.INSETS_NONE );
			_init();
		}

		//---------------------------------------------------------
		// Methods

		protected void _init()
				throws Exception
		{
			// The password checkbox starts selected before its listener is attached, so no event
			// fires now. No scope radio is selected, so _getScopeText falls back to sub. The
			// access DN and password fields get no listener and do not affect the URL or the
			// proceed state.
			_hasPasswordCheckBox.setSelected( true );
			_nodeTextField.getDocument().addDocumentListener( this );
			_attributesTextField.getDocument().addDocumentListener( this );
			_baseRadioButton.addItemListener( this );
			_oneRadioButton.addItemListener( this );
			_subRadioButton.addItemListener( this );
			_filterTextField.getDocument().addDocumentListener( this );
			_searchURLTextField.getDocument().addDocumentListener( this );
			_hasPasswordCheckBox.addItemListener( this );
		}

		public void refresh()
		{
			// Rebuilds the search URL from the current _authUrl, which changes each time the
			// authentication page's verify runs. An overridden search URL is left as it is.
			_updateSearchURL();
		}

		protected String _getScopeText()
		{
			// Tests base, then one. Any other state, including no selection, yields sub.
			if( _baseRadioButton.isSelected() )
			{
				return "base";
			}
			if( _oneRadioButton.isSelected() )
			{
				return "one";
			}
			return "sub";
		}

		public String buildSearchURL( String authenticationURL,
									  String node,
									  String attributes,
									  String scope,
									  String filter )
		{
			// A missing authentication URL yields null, so the search URL field stays empty until
			// one exists. Null parts after it become empty strings, so all three ? separators are
			// always present.
			if( authenticationURL == null || authenticationURL.isEmpty() )
			{
				return null;
			}
			if( node == null )
			{
				node = "";
			}
			if( attributes == null )
			{
				attributes = "";
			}
			if( scope == null )
			{
				scope = "";
			}
			if( filter == null )
			{
				filter = "";
			}
			return authenticationURL +
					(authenticationURL.charAt( authenticationURL.length() - 1 ) != '/' ? "/" : "") +
					node + '?' +
					attributes + '?' +
					scope + '?' +
					filter;
		}

		protected void _updateSearchURL()
		{
			if( _isSearchURLOverridden )
			{
				return;
			}
			// The flag wraps setText so that _handleDocumentEvent does not treat this write as the
			// user overriding the search URL.
			_isAutomaticallyUpdatingSearchURL = true;
			_searchURLTextField.setText( buildSearchURL( _authUrl,
					_nodeTextField.getText().trim(),
					_attributesTextField.getText().trim(),
					_getScopeText(),
					_filterTextField.getText().trim() ) );
			_isAutomaticallyUpdatingSearchURL = false;
		}

		public void enableComponents()
		{
			// The password field follows the checkbox, and proceed requires a non-blank search
			// URL.
			_passwordTextField.setEnabled( _hasPasswordCheckBox.isSelected() );
			setProceedButtonsEnabled( !_searchURLTextField.getText().trim().isEmpty() );
		}

		public abstract boolean verify();

		public void releaseResources()
		{
			// Listeners are removed while the fields still exist; the references are cleared only
			// after all listeners are gone.
			_nodeTextField.getDocument().removeDocumentListener( this );
			_attributesTextField.getDocument().removeDocumentListener( this );
			_baseRadioButton.removeItemListener( this );
			_oneRadioButton.removeItemListener( this );
			_subRadioButton.removeItemListener( this );
			_filterTextField.getDocument().removeDocumentListener( this );
			_searchURLTextField.getDocument().removeDocumentListener( this );
			_hasPasswordCheckBox.removeItemListener( this );
			_searchURLTextMultiLineLabel = null;
			_nodeTextLabel = null;
			_nodeTextField = null;
			_attributesTextLabel = null;
			_attributesTextField = null;
			_scopeTextLabel = null;
			_baseRadioButton = null;
			_oneRadioButton = null;
			_subRadioButton = null;
			_filterTextLabel = null;
			_filterTextField = null;
			_searchURLTextLabel = null;
			_searchURLTextField = null;
			_accessTextMultLineLabel = null;
			_accessDNTextLabel = null;
			_accessDNTextField = null;
			_hasPasswordCheckBox = null;
			_passwordTextField = null;
			super.releaseResources();
		}

		//---------------------------------------------------------
		// Interface DocumentListener Methods

		public void changedUpdate( DocumentEvent e )
		{
			_handleDocumentEvent( e );
		}

		public void insertUpdate( DocumentEvent e )
		{
			_handleDocumentEvent( e );
		}

		public void removeUpdate( DocumentEvent e )
		{
			_handleDocumentEvent( e );
		}

		protected void _handleDocumentEvent( DocumentEvent e )
		{
			Document document = e.getDocument();
			// Node, attribute and filter edits rebuild the derived URL and then check proceed
			// again.
			if( (document == _nodeTextField.getDocument()) ||
					(document == _attributesTextField.getDocument()) ||
					(document == _filterTextField.getDocument()) )
			{
				_updateSearchURL();
				enableComponents();
			}
			else if( document == _searchURLTextField.getDocument() )
			{
				// Only the user's own edits set or clear the override. Erasing the field lets the
				// next criteria change refill it.
				if( !_isAutomaticallyUpdatingSearchURL )
				{
					_isSearchURLOverridden = !_searchURLTextField.getText().trim().isEmpty();
				}
				enableComponents();
			}
		}

		//---------------------------------------------------------
		// Interface ItemListener Methods

		public void itemStateChanged( ItemEvent e )
		{
			Object source = e.getSource();
			if( (source == _baseRadioButton) ||
					(source == _oneRadioButton) ||
					(source == _subRadioButton) )
			{
				// Only the newly selected scope triggers a rebuild, so each switch rebuilds once.
				if( e.getStateChange() == ItemEvent.SELECTED )
				{
					_updateSearchURL();
				}
			}
			else if( source == _hasPasswordCheckBox )
			{
				// Both checking and unchecking update the password field's enabled state.
				enableComponents();
			}
		}
	}

	//---------------------------------------------------------
	// Inner Classes

	protected abstract class TimeoutPage
			extends SQLAnyBaseWizardPageController
	{
		//---------------------------------------------------------
		// Instance Variables

		protected SQLAnyMultiLineLabel _connectionTimeoutTextMultiLineLabel;
		protected SQLAnyLabel _connectionTimeoutTextLabel;
		protected SQLAnyLongSpinner _connectionTimeoutSpinner;
		protected SQLAnyComboBox<String> _connectionTimeoutUnitsComboBox;
		protected SQLAnyMultiLineLabel _connectionRetriesTextMultiLineLabel;
		protected SQLAnyLabel _connectionRetriesTextLabel;
		protected SQLAnyIntegerSpinner _connectionRetriesSpinner;
		/**
		 * When true, a units combo box offers milliseconds or seconds. When false, the combo box
		 * stays null and a fixed seconds label is shown in its place.
		 */
		protected boolean _allowTimeoutInMS;

		//---------------------------------------------------------
		// Constructors

		public TimeoutPage( SCDialogSupport dialogSupport,
				int type,
				int timeoutValue,
				int maxTimeout,
				int retriesValue,
				int maxRetries,
				boolean allowTimeoutInMS )
		{
			// The type argument is passed through to the base page controller, unlike the other
			// pages.
			super( dialogSupport,
					ICON_LDAPSERVER_WIZ,
					SQLAnySupport.getString( "LDAPSERVER_WIZ_WIZT_TIMEOUT" ),
					SQLAnySupport.getString( "LDAPSERVER_WIZ_WIZD_TIMEOUT" ),
					type );
			SQLAnyLabel connectionTimeoutLabel = null;
			_allowTimeoutInMS = allowTimeoutInMS;
			_connectionTimeoutTextMultiLineLabel = new SQLAnyMultiLineLabel(
					SQLAnySupport.getString( "LDAPSERVER_WIZ_SENT_CONNECTION_TIMEOUT" ) );
			// The spinner accepts values from 1 up to maxTimeout.
			_connectionTimeoutSpinner = new SQLAnyLongSpinner( 1L, maxTimeout );
			_connectionTimeoutTextLabel = new SQLAnyLabel(
					SQLAnySupport.getString( "LDAPSERVER_WIZ_QUEM_CONNECTION_TIMEOUT" ) );
			_connectionTimeoutTextLabel.setLabelFor( _connectionTimeoutSpinner );
			// Either the units combo box or a plain seconds label is created here, and the
			// matching one fills the cell next to the spinner below.
			if( allowTimeoutInMS )
			{
				_connectionTimeoutUnitsComboBox = new SQLAnyComboBox<String>();
			}
			else
			{
				_connectionTimeoutUnitsComboBox = null;
				connectionTimeoutLabel = new SQLAnyLabel(
						SQLAnySupport.getString( "LDAPSERVER_WIZ_TIMEOUT_UNITS_SECONDS" ) );
			}
			_panel.add( _connectionTimeoutTextMultiLineLabel,
					0, 0,
					0, 1,
					1.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS );
			_panel.add( _connectionTimeoutTextLabel,
					0, 1,
					0, 1,
					0.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS );
			_panel.add( _connectionTimeoutSpinner,
					0, 2,
					1, 1,
					0.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS );
			if( allowTimeoutInMS )
			{
				_panel.add( _connectionTimeoutUnitsComboBox,
						1, 2,
						0, 1,
						0.0, 0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE,
						SQLAnyPanelConstants.INSETS );
			}
			else
			{
				_panel.add( connectionTimeoutLabel,
						1, 2,
						0, 1,
						0.0, 0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE,
						SQLAnyPanelConstants.INSETS );
			}
			_connectionRetriesTextMultiLineLabel = new SQLAnyMultiLineLabel(
					SQLAnySupport.getString( "LDAPSERVER_WIZ_SENT_CONNECTION_RETRIES" ) );
			_connectionRetriesSpinner = new SQLAnyIntegerSpinner( 1, 1, maxRetries );
			_connectionRetriesTextLabel = new SQLAnyLabel(
					SQLAnySupport.getString( "LDAPSERVER_WIZ_QUEM_CONNECTION_RETRIES" ) );
			_connectionRetriesTextLabel.setLabelFor( _connectionRetriesSpinner );
			_panel.add( _connectionRetriesTextMultiLineLabel,
					0, 3,
					0, 1,
					1.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS );
			_panel.add( _connectionRetriesTextLabel,
					0, 4,
					0, 1,
					0.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS );
			_panel.add( _connectionRetriesSpinner,
					0, 5,
					0, 1,
					0.0, 0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS );
			// Glue on the last row takes the spare space so the timeout and retry rows stay packed
			// at the top.
			_panel.add( Box.createGlue(),
					0, 6,
					0, 1,
					1.0, 1.0,
					GridBagConstraints.CENTER,
					GridBagConstraints.BOTH,
					SQLAnyPanelConstants.INSETS_NONE );
			// Runs after layout, because it fills the combo box and sets both spinners.
			_init( timeoutValue, retriesValue );
		}

		//---------------------------------------------------------
		// Methods

		protected void _init( int connectionTimeoutMS, int connectionRetries )
		{
			// Milliseconds is added first, then seconds. The selection below matches these same
			// localized strings.
			if( _allowTimeoutInMS )
			{
				_connectionTimeoutUnitsComboBox.addItem(
						SQLAnySupport.getString( "LDAPSERVER_WIZ_TIMEOUT_UNITS_MILLISECONDS" ) );
				_connectionTimeoutUnitsComboBox.addItem(
						SQLAnySupport.getString( "LDAPSERVER_WIZ_TIMEOUT_UNITS_SECONDS" ) );
			}
			long connectionTimeoutValue = connectionTimeoutMS;
			if( _allowTimeoutInMS )
			{
				// Whole seconds are shown in seconds, and anything else is shown in milliseconds.
				// For example, 30000 becomes 30 with seconds selected, and 1500 stays 1500 with
				// milliseconds. When the units choice is not offered, the value goes to the
				// spinner unconverted.
				if( connectionTimeoutValue % 1000 == 0 )
				{
					connectionTimeoutValue /= 1000;
					_connectionTimeoutUnitsComboBox.setSelectedItem(
							SQLAnySupport.getString( "LDAPSERVER_WIZ_TIMEOUT_UNITS_SECONDS" ) );
				}
				else
				{
					_connectionTimeoutUnitsComboBox.setSelectedItem(
							SQLAnySupport.getString( "LDAPSERVER_WIZ_TIMEOUT_UNITS_MILLISECONDS" ) );
				}
			}
			_connectionTimeoutSpinner.setValue( connectionTimeoutValue );
			_connectionRetriesSpinner.setValue( connectionRetries );
		}

		protected long getConnTimeoutInMS()
		{
			// Reverses _init's conversion by matching the selected unit against the localized
			// seconds text and multiplying by 1000 on a match. For example, 30 with seconds gives
			// 30000, while 1500 with milliseconds stays 1500.
			long timeoutValue = _connectionTimeoutSpinner.getLongValue();
			String selectedUnits = _connectionTimeoutUnitsComboBox.getSelectedString();
			if( selectedUnits.equals(
					SQLAnySupport.getString( "LDAPSERVER_WIZ_TIMEOUT_UNITS_SECONDS" ) ) )
			{
				timeoutValue *= 1000;
			}
			return timeoutValue;
		}

		public abstract boolean verify();

		public void releaseResources()
		{
			// Clears every control reference, including the combo box, before the base class
			// releases its own resources.
			_connectionTimeoutTextMultiLineLabel = null;
			_connectionTimeoutTextLabel = null;
			_connectionTimeoutSpinner = null;
			_connectionRetriesTextMultiLineLabel = null;
			_connectionRetriesTextLabel = null;
			_connectionRetriesSpinner = null;
			_connectionTimeoutUnitsComboBox = null;
			super.releaseResources();
		}
	}

	//---------------------------------------------------------
	// Inner Classes

	protected static class BracketPanel
			extends JPanel
	{
		//---------------------------------------------------------
		// Constants

		protected static final int SIZE = 12;
		/**
		 * LINE_THICKNESS and the half thickness derived from it place the stems so they sit evenly
		 * on either side of the panel's center.
		 */
		protected static final int LINE_THICKNESS = 2;
		/**
		 * One 12 by 12 size serves as minimum, preferred and maximum, which fixes the height. Its
		 * width in the layout comes from the horizontal fill.
		 */
		protected static final Dimension DIMENSION = new Dimension( SIZE, SIZE );

		//---------------------------------------------------------
		// Constructors

		protected BracketPanel()
		{
			// The panel is not opaque, so the parent's background shows through and only the gray
			// lines are painted.
			setOpaque( false );
			setMinimumSize( DIMENSION );
			setPreferredSize( DIMENSION );
			setMaximumSize( DIMENSION );
		}

		//---------------------------------------------------------
		// Methods

		// Draws a bracket that joins the fields above into a single point below.
		public void paintComponent( Graphics graphics )
		{
			Graphics2D graphics2D = (Graphics2D) graphics;
			int width = getWidth();
			int height = getHeight();
			int middleWidth = width / 2;
			int middleHeight = height / 2;
			// oddWidth adds the leftover pixel of an odd width to the right bar so that bar still
			// reaches the edge. For example, width 101 gives a right bar 50 wide instead of 49.
			int oddWidth = width % 2;
			// For width 100 and height 12: middleWidth is 50 and middleHeight is 6. The stems
			// start at x 47 and x 51, each 2 wide, leaving a 2-pixel gap around x 50. The bars sit
			// at y 5, with the left bar covering x 0 to 49 and the right bar covering x 51 to 100.
			int square2LeftRight = middleWidth + LINE_THICKNESS - HALF_LINE_THICKNESS;
			int square4LeftRight = middleWidth - LINE_THICKNESS - HALF_LINE_THICKNESS;
			int square2TopBottom = middleHeight - HALF_LINE_THICKNESS;
			int square1And2Width = middleWidth - HALF_LINE_THICKNESS;
			graphics2D.setColor( Color.GRAY );
			// The outer arms run down from the top to the middle height at the left and right
			// edges.
			graphics2D.fillRect( 0, 0, LINE_THICKNESS, middleHeight );
			graphics2D.fillRect( width - LINE_THICKNESS, 0, LINE_THICKNESS, middleHeight );
			// Two stems run from the middle height to the bottom, one on each side of the center.
			graphics2D.fillRect( square4LeftRight, middleHeight, LINE_THICKNESS, middleHeight );
			graphics2D.fillRect( square2LeftRight, middleHeight, LINE_THICKNESS, middleHeight );
			// Horizontal bars at mid-height join each outer arm to its stem.
			graphics2D.fillRect( 0, square2TopBottom, square1And2Width, LINE_THICKNESS );
			graphics2D.fillRect( square2LeftRight,
					square2TopBottom,
					square1And2Width + oddWidth,
					LINE_THICKNESS );
		}

		//---------------------------------------------------------
		// Constants

		protected static final int HALF_LINE_THICKNESS = LINE_THICKNESS / 2;
	}

	//---------------------------------------------------------
	// Inner Classes

	protected class TrustedCertificatesFileNameEditor
			extends SQLAnyFileNameEditor
	{
		/**
		 * Passes the base class a localized browse label and the cer extension. _init later turns
		 * off the automatic appending of a default extension.
		 */
		protected TrustedCertificatesFileNameEditor()
		{
			super( SQLAnySupport.getString( "LDAPSERVER_WIZ_BTTE_BROWSE" ),
					4,
					4096L,
					"cer",
					true );
		}

		protected void showBrowser()
		{
			// Delegates unchanged to the base class's file browser.
			super.showBrowser();
		}
	}

	/**
	 * Sends every insert, remove and replace through _isChangeAllowed. Returning early drops the
	 * edit, so the document stays the same and fires no event.
	 */
	protected class TrustedCertificatesDocumentFilter
			extends DocumentFilter
	{
		public void insertString( FilterBypass fb,
								  int offset,
								  String string,
								  AttributeSet attr )
				throws BadLocationException
		{
			if( !_isChangeAllowed() )
			{
				return;
			}
			// Passes the edit on to the default DocumentFilter behaviour, which applies it through
			// the FilterBypass.
			super.insertString( fb, offset, string, attr );
		}

		public void remove( FilterBypass fb,
							int offset,
							int length )
				throws BadLocationException
		{
			if( !_isChangeAllowed() )
			{
				return;
			}
			super.remove( fb, offset, length );
		}

		public void replace( FilterBypass fb,
							 int offset,
							 int length,
							 String string,
							 AttributeSet attr )
				throws BadLocationException
		{
			if( !_isChangeAllowed() )
			{
				return;
			}
			super.replace( fb, offset, length, string, attr );
		}

		protected boolean _isChangeAllowed()
		{
			// Every edit is allowed here, so the file name field behaves as if there were no
			// filter unless a subclass overrides this method.
			return true;
		}
	}
}
