package com.sybase.odata.producer.database;

/**
 * The databases supported by the libraries. Database-specific code lies in the packages
 * sqlanywhere, iq and ase.
 */
public enum DatabaseProduct {
  /**
   * Each constant selects its own runtime delegate in DBRuntimeDelegate.
   */
  SA, ASE, IQ
}
