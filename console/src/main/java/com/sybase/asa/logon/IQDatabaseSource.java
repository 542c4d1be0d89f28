package com.sybase.asa.logon;

import com.sybase.logon.AbstractConnectionInfo;

/**
 * The logon source for SAP IQ databases: the SQL Anywhere logon source with the IQ title, ODBC
 * driver and advanced options, giving IQConnectionInfo.
 */
public class IQDatabaseSource extends ASADatabaseSource {

	public IQDatabaseSource() {
		super();
	}

	@Override
	public String getDisplayName() {
		return _res.get("SYBASE_IQ");
	}

	@Override
	public String getDatabaseTypeTitle() {
		return _res.get("CONNECT_TO_IQ");
	}

	@Override
	protected ASAAdvancedPage createAdvancedPage(final boolean showConnectionName) {
		return new IQAdvancedPage(_res.get("OTHER_TAB"), showConnectionName);
	}

	@Override
	protected String[] getODBCDriverNamePrefixes() {
		return new String[] { "Sybase IQ" };
	}

	@Override
	protected String getODBCDriverName() {
		// Takes the name from a fresh IQConnectionInfo, so it matches the kind of info
		// getConnectionInfo returns.
		return new IQConnectionInfo().getODBCDriverName();
	}

	@Override
	public AbstractConnectionInfo getConnectionInfo() {
		AbstractConnectionInfo ci = super.getConnectionInfo();
		// IQ info is returned as it is. Any other result must be an ASAConnectionInfo, or the cast
		// throws ClassCastException.
		return ci instanceof IQConnectionInfo ? ci : new IQConnectionInfo((ASAConnectionInfo) ci);
	}
}
