/*
 * Supplies the HANA logon advanced page with descriptors for four connection settings: autocommit,
 * current schema, isolation and reconnect. getPropertyMetaData builds the descriptor array on
 * first use and caches it in _props. destroyUI drops the cache, so the next call builds it again.
 * Each descriptor is named with the lowercased HANAConnectionInfo.ConnectionParameterName
 * constant, and its enum choices are the constant names of that class's value enums, so the page
 * and the connection settings use the same names.
 */
package com.sybase.asa.logon;

class HANAAdvancedPage
    extends AdvancedPageBase
{
    /**
     * Passes the message to the base page and then runs init.
     */
    HANAAdvancedPage(
                  String hmsg)
    {
        super(hmsg);
        init();
    }
    
    /**
     * The array is built lazily and the same instance is returned until destroyUI clears it.
     */
    public PropertyMetaData[] getPropertyMetaData()
    {
        if(_props == null)
            createMetaData();
        return _props;
    }
    
    @Override
    public void destroyUI()
    {
        // Clearing the cache here means a later getPropertyMetaData call builds fresh descriptors
        // rather than reusing ones made for the destroyed UI.
        _props = null;
        super.destroyUI();
    }

    private void createMetaData()
    {
        LogonResourcesBase lres = LogonResourcesBase.getBundle();
        // Names come out lowercased, for example CURRENT_SCHEMA gives "current_schema". The
        // autocommit and reconnect choices are "ON" and "OFF", and the isolation choices are the
        // four IsolationValue names in declaration order. Descriptions are looked up in the logon
        // resource bundle each time the array is built.
        _props = new PropertyMetaData[] {
            new PropertyMetaData(HANAConnectionInfo.ConnectionParameterName.AUTOCOMMIT.name().toLowerCase(),
                                 null,
                                 lres.get("HANA_ADV_AUTOCOMMIT_DESCRIPTION"),
                                 PropertyMetaData.PropType.ENUM,
                                 false,
                                 0L,
                                 0L,
                                 new String[] {HANAConnectionInfo.AutocommitValue.ON.name(), HANAConnectionInfo.AutocommitValue.OFF.name() },
                                 false,
                                 ""),

            new PropertyMetaData(HANAConnectionInfo.ConnectionParameterName.CURRENT_SCHEMA.name().toLowerCase(),
                                 null,
                                 lres.get("HANA_ADV_CURRENTSCHEMA_DESCRIPTION"),
                                 PropertyMetaData.PropType.STRING,
                                 false,
                                 0L,
                                 0L,
                                 null,
                                 false,
                                 ""),

            new PropertyMetaData(HANAConnectionInfo.ConnectionParameterName.ISOLATION.name().toLowerCase(),
                                 null,
                                 lres.get("HANA_ADV_ISOLATION_DESCRIPTION"),
                                 PropertyMetaData.PropType.ENUM,
                                 false,
                                 0L,
                                 0L,
                                 new String[] {HANAConnectionInfo.IsolationValue.TRANSACTION_READ_UNCOMMITTED.name(),
                                               HANAConnectionInfo.IsolationValue.TRANSACTION_READ_COMMITTED.name(),
                                               HANAConnectionInfo.IsolationValue.TRANSACTION_REPEATABLE_READ.name(),
                                               HANAConnectionInfo.IsolationValue.TRANSACTION_SERIALIZABLE.name() },
                                 false,
                                 ""),

            new PropertyMetaData(HANAConnectionInfo.ConnectionParameterName.RECONNECT.name().toLowerCase(),
                                 null,
                                 lres.get("HANA_ADV_RECONNECT_DESCRIPTION"),
                                 PropertyMetaData.PropType.ENUM,
                                 false,
                                 0L,
                                 0L,
                                 new String[] {HANAConnectionInfo.ReconnectValue.ON.name(), HANAConnectionInfo.ReconnectValue.OFF.name() },
                                 false,
                                 ""),
        };        
    }

    /**
     * Null until first requested and again after destroyUI.
     */
    private PropertyMetaData[] _props;
}
