package com.sybase.mobilink.plugin;

import com.sybase.asa.MessageText;
import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.CompositeGatewaySet;
import com.sybase.mobilink.Gateway;

import javax.swing.JFrame;

class GatewayWizard extends DefaultSCDialogController
                    implements MLResourceConstants {

  private CompositeGatewaySet _gatewaySet;
  private Gateway _newGateway;
  private ProviderSupport _ps;

  private String _startName;
  /**
   * Static counter, so each wizard opened in this JVM gets a different start name.
   */
  private static int _numObjectsCreated = 0;

  /**
   * Starts the creation wizard for a gateway.
   *
   * @param frame Frame with which this wizard is associated.
   * @param ps Provider support used for strings, dialogs and errors.
   * @param gatewaySet Composite set holding all gateway types.
   *
   * @return The result of rendering the wizard dialog; false if the
   *         ml_property table does not exist.
   */
  protected static boolean displayWizard(
      JFrame frame, ProviderSupport ps, CompositeGatewaySet gatewaySet) {

    boolean result = false;

    // verify that the ml_property table exists
    if (gatewaySet.getDatabase().hasTable("ml_property") != null) {
      // Example: the first call builds the start name "temp creator"."0" and the second builds
      // "temp creator"."1".
      String gatewayName = String.valueOf(_numObjectsCreated++);
      String creator = "temp creator";
      // The extra 5 in the capacity covers the four quote marks and the dot.
      String startName = new StringBuffer(creator.length() + gatewayName.length() + 5)
                    .append('\"').append(creator).append("\".\"")
                    .append(gatewayName).append('\"').toString();

      SCDialogSupport dialogSupport = ps.getDialogSupport(frame);
      GatewayWizard wizard = new GatewayWizard(ps, dialogSupport,
        gatewaySet, startName);

      // initialize the dialog
      dialogSupport.setDialogController(wizard);
      dialogSupport.setStandardButtons(true);
      dialogSupport.setResizable(true);
      dialogSupport.setModal(true);
      dialogSupport.setHelpButton(true);

      // Blocks until the modal dialog closes.
      result = dialogSupport.render();

    } else {
      // Without ml_property no wizard is shown and false is returned.
      ps.showError(frame, ps.getString("ERR_BAD_SETUP_SCRIPT"));
    }

    return result;
  }

  /**
   * Gains a reference to information the various components (pages)
   * of the wizard might need.
   *
   * @param ps Provider support used for strings, dialogs and errors.
   * @param dialogSupport Object used to display dialogs on the screen.
   * @param gatewaySet Composite set holding all gateway types.
   * @param startName The name we use until we release the gateway.
   */
  private GatewayWizard(ProviderSupport ps, SCDialogSupport dialogSupport,
                        CompositeGatewaySet gatewaySet, String startName) {

    // pass it on through to our superclass
    super(dialogSupport, null, 1);

    // record the information we were passed
    _ps = ps;
    _gatewaySet = gatewaySet;
    _startName = startName;

    // create the pages for the wizard

    try {
      // Exceptions while building the page are swallowed, leaving the page array possibly
      // incomplete.
      super._pageControllers = new SCPageController[1];

      super._pageControllers[0] = new GatewayWizPage1(this,
        dialogSupport, new GatewayWizPage1GO(ps), ps);

    } catch (Exception e) {
    }
  }

  public CompositeGatewaySet getCompositeGatewaySet() {
    return _gatewaySet;
  }

  /**
   * Returns the name we want to use while the gateway is "unfinished".
   *
   * @return The name used for the gateway we are creating.
   */
  public String getStartName() { return _startName; }

  /**
   * Remembers the new gateway we are temporarily creating.
   *
   * @param gateway The gateway we are creating.
   */
  public void setNewGateway(Gateway gateway) {
    _newGateway = gateway;
  }

  /**
   * Called when the user presses the finish button.
   *
   * @return True if the wizard should finish; false if the wizard should not
   *         finish and wait for the user to press finish again.
   */
  public boolean onWizardFinish() {
    try {
      if (_newGateway != null) {
        // Applies the user's name and description over the temporary start name set at creation.
        _newGateway.setName(((GatewayWizPage1) _pageControllers[0]).getName());
        _newGateway.setDesc(((GatewayWizPage1) _pageControllers[0]).getDesc());
        // A false return is turned into an exception so it takes the same error path.
        if (!_newGateway.getParent().add(_newGateway)) {
          throw new Exception();
        }
      }
    } catch (Exception ex) {
      String message;
      message = new MessageText(_ps.getString("ERR_CREATE")).toString();

      String exceptionMsg = ex.getLocalizedMessage();
      // Exceptions created by this method have no message, so only the base text is shown for
      // them.
      if (exceptionMsg != null) {
        message += new StringBuffer("\n").append(exceptionMsg).toString();
      }

      _ps.showError(super._dialogSupport.getJDialog(), message);
    }

    // Reached even after an error, so the superclass still decides whether the wizard closes.
    return super.onWizardFinish();
  }

  /**
   * Called by the wizard implementation when the wizard is no longer needed.
   */
  public void releaseResources() {
    _gatewaySet = null;
    _newGateway = null;
    _ps = null;

    super.releaseResources();
  }
}
