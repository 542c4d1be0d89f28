/*
 * Represents one SISSet as a container node in the plugin tree. It shows one folder column and a
 * cached context menu with import, export and properties. On its first open it fills itself with
 * child nodes for the set's notifiers, gateways and carriers. The menu items carry command ids
 * 3001, 3002 and 107, and onCommand switches on those same ids, so changing an id in one place
 * means changing it in the other. Each command opens a modal dialog through SCDialogSupport.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCMenu;
import com.sybase.central.DefaultSCMenuItem;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCHeader;
import com.sybase.central.SCMenu;
import com.sybase.mobilink.CarrierSet;
import com.sybase.mobilink.CompositeGatewaySet;
import com.sybase.mobilink.NotifierSet;
import com.sybase.mobilink.SISSet;

import java.util.Enumeration;

import javax.swing.JFrame;

public class SISSetBO extends BaseContainer {
  /**
   * The wrapped set; the child nodes and every dialog opened from this node read from or write to
   * this object.
   */
  private SISSet _sis = null;
  private ProviderSupport _pSupport;
  private DefaultSCMenu _contextMenu = null;
  protected static final int COL_FOLDERS = 0;

  protected SISSetBO(MLPlugin provider, BaseContainer parentItem, SISSet sis) {
    super(provider, parentItem, true, ProviderSupport.get(provider).getString("D_SIS"));
    _sis = sis;
    _pSupport = ProviderSupport.get(provider);
    // Called for its effect when the node is made; any returned value is discarded.
    _sis.getSettings();
  }
  
  public SISSet getSIS() {
    return _sis;
  }
   
  public SCHeader[] getHeadingInfo() {
    String str  = _pSupport.getString("H_FOLDER");
    return new SCHeader[] { new SCHeader(str, COL_FOLDERS, 600) };
  }
    
  public SCMenu getContextMenu() {
    // Built lazily on the first request and then cached, so later calls return the same menu and
    // its items are added only once.
    if (_contextMenu == null) {
      _contextMenu = new DefaultSCMenu("context menu");
      
      String str = _pSupport.getString("M_SIS_IMPORT");
      String desc = _pSupport.getString("HINT_SIS_IMPORT");
      DefaultSCMenuItem miImport= new DefaultSCMenuItem(2, 
                                                        str, desc, 3001);
      miImport.setMnemonic(_pSupport.getMnemonic("M_MNEM_SIS_IMPORT"));
      _contextMenu.addItem(miImport);

      str = _pSupport.getString("M_SIS_EXPORT");
      desc = _pSupport.getString("HINT_SIS_EXPORT");
      DefaultSCMenuItem miExport= new DefaultSCMenuItem(2, 
                                                        str, desc, 3002);
      miExport.setMnemonic(_pSupport.getMnemonic("M_MNEM_SIS_EXPORT"));
      _contextMenu.addItem(miExport);

      // separator
      _contextMenu.addItem(new DefaultSCMenuItem());

      str = _pSupport.getString("M_PROPERTIES");
      desc = _pSupport.getString("HINT_PROPERTIES");
      DefaultSCMenuItem miProperties= new DefaultSCMenuItem(2, 
                                                            str, desc, 107);      
      miProperties.setMnemonic(_pSupport.getMnemonic("M_MNEM_PROPERTIES"));
      _contextMenu.addItem(miProperties);

    }
    
    return _contextMenu;
  }
  
  /**
   * Matches the ids given to the context-menu items; any other id falls to default and does
   * nothing.
   */
  public void onCommand(JFrame frame, int menuId, Enumeration e, int viewId) {

    switch (menuId) {

    case 107:
      SCDialogSupport dsProperties = Support.getViewerSupport().getDialogSupport(frame);
      dsProperties.setDialogController(new GlobalSettingsProperties(dsProperties, _provider, this));
      dsProperties.setTitle(_pSupport.getString("GLOBALSETTINGS_TITLE"));
      dsProperties.setStandardButtons(true);
      dsProperties.setHelpButton(true);
      dsProperties.setResizable(true);
      dsProperties.setModal(true);
      dsProperties.render();
      // Runs once the modal dialog closes, whether it was confirmed or cancelled, so the node
      // shows any settings the dialog changed.
      this.redisplay();
      break;
      
    case 3001:
      ProviderSupport importSupport = ProviderSupport.get(_provider);
      SCDialogSupport dsImport = importSupport.getDialogSupport(frame);
      dsImport.setDialogController(new SISImportWizard(null, dsImport, _provider, importSupport, _sis, this));
      dsImport.setStandardButtons(true);
      dsImport.setResizable(true);
      dsImport.setModal(true);
      dsImport.setHelpButton(true);
      // Only a true result from render triggers a refresh, and the refresh goes to the parent
      // container, which must be a BaseContainer or the cast throws.
      if (dsImport.render()) {
        ((BaseContainer) _parent).refresh();
      }
      break;

    case 3002:
      ProviderSupport exportSupport = ProviderSupport.get(_provider);
      SCDialogSupport dsExport = exportSupport.getDialogSupport(frame);
      dsExport.setDialogController(new SISExportWizard(null, dsExport, _provider, exportSupport, _sis, this));
      dsExport.setStandardButtons(true);
      dsExport.setResizable(true);
      dsExport.setModal(true);
      dsExport.setHelpButton(true);
      // Same rule as import: the parent is refreshed only when render returns true.
      if (dsExport.render()) {
        ((BaseContainer) _parent).refresh();
      }
      break;

    default:
      break;
    }
  }

  public void open(int nOpenHow) {
    // Once _isOpened is set, later calls do nothing, so the three children are never added twice;
    // close() runs before they are added.
    if (!_isOpened) {
      this.close();

      // retrieve the NotifierSet object and put it in this cache
      NotifierSet ns = _sis.getNotifiers();
      this.addItem(new NotifierSetBO(_provider, this, ns));

      // retrieve the CompositeGatewaySet object and put it in this cache
      CompositeGatewaySet cgs = _sis.getGateways();
      this.addItem(new CompositeGatewaySetBO(_provider, this, cgs));

      // retrieve the CarrierSet object and put it in this cache
      CarrierSet cs = _sis.getCarriers();
      this.addItem(new CarrierSetBO(_provider, this, cs));
      
      // Set only after all three children are added; if a getter or constructor above throws, the
      // flag stays false and the next open tries again.
      _isOpened = true;
    }
  }

}
