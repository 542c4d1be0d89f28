package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.CompositeGatewaySet;
import com.sybase.mobilink.Gateway;
import com.sybase.mobilink.GatewaySet;
import com.sybase.mobilink.MLException;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Controls the wizard dialog for creating a gateway
 */
class GatewayWizPage1 extends DefaultSCPageController
                      implements MLResourceConstants {

  private JTextField _nameFld;
  private JTextArea _descTxtArea;
  private SQLAnyComboBox _typeComboBox;
  ProviderSupport _ps;

  // The gateway made on finish, of the chosen type, not yet created.
  private Gateway _newGateway;

  GatewayWizPage1(CompositeGatewaySet gatewaySet,
                  SCDialogSupport dialogSupport, JPanel page, ProviderSupport ps) {

    // Pass up the constructor through our superclass
    super(dialogSupport, page, ps.getString("MSG_GATEWAY_WIZ_PAGE1"));
    _ps = ps;

    // get local references to GUI components
    GatewayWizPage1GO go = (GatewayWizPage1GO)page;
    _nameFld = go.nameFld;
    _descTxtArea = go.descTxtArea;
    _typeComboBox = go.typeComboBox;

    // The order added here is the order the gateway types appear in the combo box.
    _typeComboBox.addItem(new GatewayType("MSG_GATEWAY_TYPE_SMTP",
                                          gatewaySet.getSMTPGatewaySet()));
    _typeComboBox.addItem(new GatewayType("MSG_GATEWAY_TYPE_UDP",
                                          gatewaySet.getUDPGatewaySet()));
    _typeComboBox.addItem(new GatewayType("MSG_GATEWAY_TYPE_DEVICETRACKER",
                                          gatewaySet.getDeviceTrackerGatewaySet()));

  }

  /**
   * Called when the user presses the help button
   */
  public void onHelp() {
    _ps.showHelpIndex("MLH_WIZ_GATEWAY_NAME", super._dialogSupport);
  }

  /**
   * Called when the user presses the finish button
   */
  public boolean onWizardFinish() {
    // Stays false unless every check passes, so on any error the wizard remains open for another
    // try.
    boolean closeWizard = false;
    String name = getName();
    Gateway gateway = null;
    // A null or blank name does nothing and the wizard stays open, with no message shown.
    if (name != null) {
      name = name.trim();
      if (name.length() != 0) {
        GatewayType gatewayType = (GatewayType) _typeComboBox.getSelectedItem();

        // The object is built in the chosen type's set; the typed name is applied by the wizard
        // when it finishes.
        gateway = (Gateway) gatewayType.getFactory().newObjectInstance();

        try {
          String msg;
          // Checks run in order: creation, name validity, then uniqueness; only the first failure
          // is reported.
          if (gateway == null) {
            msg = _ps.getString("ERR_CREATE");
            _ps.showError(super._dialogSupport.getJDialog(), msg);
          } else if (!gateway.isNameOK(name)) {
            msg = _ps.getString("ERR_BAD_NAME");
            _ps.showError(super._dialogSupport.getJDialog(), msg);
          } else if (!gateway.isUnique(name)) {
            msg = MessageText.format(_ps.getString("ERR_CREATE_DUPLICATE"),
                                  name).toString();
            _ps.showError(super._dialogSupport.getJDialog(), msg);
          } else {
            closeWizard = true;
            _newGateway = gateway;
          }
        } catch (Exception ex) {
          String exceptionMsg  = ex.getLocalizedMessage();
          String baseErrorMsg  = MessageText.format(
            _ps.getString("ERR_BAD_SETUP_SCRIPT"), new Object[0]).toString();
          // The exception text is joined straight onto the base message with no separator.
          _ps.showError(super._dialogSupport.getJDialog(),
            baseErrorMsg + exceptionMsg);
        }
      }
    }
    return closeWizard;
  }

  protected String getName() { return _nameFld.getText(); }

  protected String getDesc() { return _descTxtArea.getText(); }

  /**
   * Clears references for garbage collection; the combo box field is not cleared here.
   */
  public void releaseResources() {

    _nameFld = null;
    _descTxtArea = null;
    _newGateway = null;
    _ps = null;

    super.releaseResources();
  }

  /**
   * Starts the creation wizard for a gateway, this one page. On finish the gateway of the chosen
   * type takes the page's name and description and is created.
   *
   * @param frame Frame with which this wizard is associated.
   * @param ps Provider support used for strings, dialogs and errors.
   * @param gatewaySet Composite set holding all gateway types.
   *
   * @return The result of rendering the wizard dialog; false if the
   *         ml_property table does not exist.
   */
  static boolean displayWizard(
      JFrame frame, final ProviderSupport ps, CompositeGatewaySet gatewaySet) {

    if (!gatewaySet.getDatabase().hasMLTable("ml_property")) {
      ps.showError(frame, ps.getString("ERR_BAD_SETUP_SCRIPT"));
      return false;
    }
    final SCDialogSupport dialogSupport = ps.getDialogSupport(frame);
    final GatewayWizPage1 page = new GatewayWizPage1(gatewaySet,
      dialogSupport, new GatewayWizPage1GO(ps), ps);
    return BaseWizard.renderWizard(dialogSupport,
      new DefaultSCDialogController(dialogSupport, new SCPageController[] { page }, 1) {
        public boolean onWizardFinish() {
          try {
            if (page._newGateway != null) {
              page._newGateway.setName(page.getName());
              page._newGateway.setDescription(page.getDesc());
              page._newGateway.create();
            }
          } catch (MLException ex) {
            BaseWizard.showCreateError(ps, dialogSupport, ex);
            return false;
          }
          return super.onWizardFinish();
        }
      });
  }

  /**
   * Combo box entry that pairs a localized label with the set used as its factory.
   */
  private final class GatewayType {
    private String _typeName;
    private GatewaySet _factory;

    GatewayType(String typeName, GatewaySet factory) {
      // The key is resolved at construction, so _ps must be set before any instance is made.
      _typeName = _ps.getString(typeName);
      _factory = factory;
    }

    public GatewaySet getFactory() { return _factory; }

    public String toString() {
      return _typeName;
    }
  }
}
