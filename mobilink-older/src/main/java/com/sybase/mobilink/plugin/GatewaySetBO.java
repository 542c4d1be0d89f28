/*
 * Serves as an abstract container base that keeps a GatewaySet and the plugin's provider support.
 * It exposes the set to callers and supplies three localized column headers.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCHeader;
import com.sybase.mobilink.GatewaySet;

/**
 * Base class for gateway set containers.
 */

public abstract class GatewaySetBO extends BaseContainer {

  private GatewaySet _gateways = null;
  private ProviderSupport _pSupport;

  /**
   * Column indexes tagged onto the headers; subclasses can reuse them to match their values to
   * columns.
   */
  static protected final int COL_NAME = 0;
  static protected final int COL_ENABLED = 1;
  static protected final int COL_DESC = 2;

  protected GatewaySetBO(MLPlugin mlPlugin, BaseContainer parent,
                          GatewaySet gateways, String id) {
    super(mlPlugin, parent, false, id);
    _gateways = gateways;
    _pSupport = mlPlugin.getProviderSupport();
  }

  public GatewaySet getGateways() { return _gateways; }

  /**
   * Looks up the titles again on each call and returns a new array each time.
   */
  public SCHeader[] getHeadingInfo() {
    String name = _pSupport.getString("H_NAME");
    String enabled = _pSupport.getString("H_ENABLED");
    String desc = _pSupport.getString("H_DESC");

    SCHeader[] columnHeaders = new SCHeader[] {
      new SCHeader(name, COL_NAME, 170),
      new SCHeader(enabled, COL_ENABLED, 100),
      new SCHeader(desc, COL_DESC, 320)
    };

    return columnHeaders;
  }
}
