/*
 * Wraps a com.sybase.util.ds.uaf.DiscoverySetting object through reflection, so the logon code can
 * read and save discovery settings while naming that class only as a string. Each method forwards
 * by name to the wrapped object's method or field through the MyReflectionProxy helpers.
 */
package com.sybase.ase.logon;

import com.sybase.util.ReflectionProxyException;

import java.util.List;

public class DiscoverySettingProxy extends MyReflectionProxy
{

  public DiscoverySettingProxy() throws ReflectionProxyException
  {
    super("com.sybase.util.ds.uaf.DiscoverySetting");
  }

  public DiscoverySettingProxy(Object obj)
  {
    super(obj);
  }


  /**
   * Builds the target with its three-String constructor, passing host, port and service in that
   * order.
   */
  public DiscoverySettingProxy(String host, String port, String service)
      throws ReflectionProxyException
  {
    super("com.sybase.util.ds.uaf.DiscoverySetting",
          new Class[] {
          String.class, String.class, String.class}
          , new Object[] {
          host, port, service});
  }

  public boolean hasDiscoverySettings()
  {
    return callBooleanMethod("hasDiscoverySettings", true);
  }

  public void saveDiscoverySettings(List<Object> settings) throws
      ReflectionProxyException
  {
    invokeMethod("saveDiscoverySettings",
                 new Class[] {
                 List.class}
                 , new Object[] {
                 settings});
  }

  public List<?> getDiscoverySettings() throws ReflectionProxyException
  {
    return (List<?>)invokeMethod("getDiscoverySettings", null, null);
  }

  public String getService() throws ReflectionProxyException
  {
    return (String)getFieldValue("service");
  }

  public String getHost() throws ReflectionProxyException
  {
    return (String)getFieldValue("host");
  }

  public String getPort() throws ReflectionProxyException
  {
    return (String)getFieldValue("port");
  }

  /**
   * Unlike the other getters, a reflection failure here yields null instead of propagating, so
   * callers must handle a null URL.
   */
  public String getURL()
  {
    try
    {
      return invokeStringMethod("getURL", null, null);
    }
    catch (ReflectionProxyException ex)
    {
      return null;
    }
  }

}
