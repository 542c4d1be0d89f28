package com.sybase.asa.logon;

import com.sybase.asa.logon.PropertyMetaData.PropType;

/**
 * The network page of the SQL Anywhere logon source: the TCP/IP options (LINKS=TCPIP(...)) and the
 * TLS encryption options (ENC=TLS(...)).
 */
class ASANetworkPage extends NetworkPageBase {

	private PropertyMetaData[] _tcpMetaData;
	private PropertyMetaData[] _encMetaData;

	ASANetworkPage(String name) {
		super(name);
	}

	@Override
	public PropertyMetaData[] getTCPMetaData() {
		// Called from the base constructor, before the fields of this class are initialized.
		if (_tcpMetaData == null) {
			_tcpMetaData = new PropertyMetaData[] {
				new PropertyMetaData("HOST", "Host", PropType.STRING),
				new PropertyMetaData("PORT", "ServerPort", "", PropType.INTEGER, false, 0L, 65535L, null, false, ""),
				new PropertyMetaData("(other)", null, LogonResourcesBase.getBundle().get("(other)"), PropType.STRING) };
		}
		return _tcpMetaData;
	}

	@Override
	public PropertyMetaData[] getEncMetaData() {
		if (_encMetaData == null) {
			_encMetaData = new PropertyMetaData[] {
				new PropertyMetaData("trusted_certificates", "trusted_certificates", PropType.FILE),
				new PropertyMetaData("identity", "identity", PropType.FILE),
				new PropertyMetaData("identity_password", "identity_password", PropType.PASSWORD) };
		}
		return _encMetaData;
	}
}
