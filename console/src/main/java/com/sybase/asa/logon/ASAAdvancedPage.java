package com.sybase.asa.logon;

import com.sybase.asa.logon.PropertyMetaData.PropType;

/**
 * The advanced page of the SQL Anywhere logon source: the further connection parameters, under
 * their short names, with the descriptions of the logon resources.
 */
class ASAAdvancedPage extends AdvancedPageBase {

	protected PropertyMetaData[] _props;
	private final boolean _showConnectionName;

	/**
	 * @param name the (tab) name of the page
	 * @param showConnectionName whether the page offers the connection name (CON)
	 */
	ASAAdvancedPage(String name, boolean showConnectionName) {
		super(name);
		_showConnectionName = showConnectionName;
		init();
	}

	@Override
	PropertyMetaData[] getPropertyMetaData() {
		if (_props == null)
			createProps();
		return _props;
	}

	@Override
	void destroyUI() {
		_props = null;
		super.destroyUI();
	}

	/**
	 * Builds _props, ordered by name with "(other)" last.
	 */
	protected void createProps() {
		LogonResourcesBase res = LogonResourcesBase.getBundle();
		java.util.List<PropertyMetaData> props = new java.util.ArrayList<PropertyMetaData>();
		props.add(new PropertyMetaData("APP", "AppInfo", res.get("APP"), PropType.STRING));
		props.add(integer("CBSIZE", "CommBufferSize", res.get("CBSIZE"), true, 500, 65535));
		if (_showConnectionName)
			props.add(new PropertyMetaData("CON", "ConnectionName", res.get("CON"), PropType.STRING));
		props.add(new PropertyMetaData("COMP", "Compress", res.get("COMP"), PropType.BOOLEAN));
		props.add(integer("COMPTH", "CompressionThreshold", res.get("COMPTH"), true, 1, 32767));
		props.add(new PropertyMetaData("CS", "CharSet", res.get("CS"), PropType.STRING));
		props.add(new PropertyMetaData("DBS", "DatabaseSwitches", res.get("DBS"), PropType.STRING));
		props.add(new PropertyMetaData("DMRF", "DisableMultiRowFetch", res.get("DMRF"), PropType.BOOLEAN));
		props.add(new PropertyMetaData("ELEVATE", "Elevate", res.get("ASA_ADV_ELEVATE_DESC"), PropType.BOOLEAN));
		props.add(new PropertyMetaData("ENP", "EncryptedPassword", res.get("ENP"), PropType.PASSWORD));
		props.add(new PropertyMetaData("ESCAPE", "Escape", res.get("ASA_ADV_ESCAPE_DESCRIPTION"), PropType.STRING));
		props.add(new PropertyMetaData("FORCE", "ForceStart", res.get("FORCE"), PropType.BOOLEAN));
		props.add(integer("IDLE", "Idle", res.get("IDLE"), false, 0, 32767));
		props.add(new PropertyMetaData("KRB", "Kerberos", res.get("KRB"), PropType.STRING));
		props.add(new PropertyMetaData("LANG", "Language", res.get("LANG"), PropType.STRING));
		props.add(new PropertyMetaData("LCLOSE", "LazyClose", res.get("LCLOSE"), PropType.ENUM, false, 0L, 0L,
				new String[] { "YES", "NO", "AUTO" }, false, ""));
		props.add(new PropertyMetaData("LOG", "LogFile", res.get("LOG"), PropType.FILE));
		props.add(integer("LTO", "LivenessTimeout", res.get("LTO"), false, 0, 32767));
		props.add(new PropertyMetaData("NODE", "NodeType", res.get("NODE"), PropType.ENUM, false, 0L, 0L,
				new String[] { "DIRECT", "PRIMARY", "READONLY", "COPY", "MIRROR" }, false, ""));
		props.add(integer("PBUF", "PrefetchBuffer", res.get("PBUF"), true, 0, Long.MAX_VALUE));
		props.add(integer("PROWS", "PrefetchRows", res.get("PROWS"), false, 1, 1000));
		props.add(integer("RetryConnTO", "RetryConnectionTimeout", res.get("RetryConnTO"), false, 0, 32767));
		props.add(new PropertyMetaData("(other)", null, res.get("(other)"), PropType.STRING));
		_props = props.toArray(new PropertyMetaData[props.size()]);
	}

	private static PropertyMetaData integer(String name, String longName, String description, boolean units,
			long min, long max) {
		return new PropertyMetaData(name, longName, description, PropType.INTEGER, units, min, max, null, false, "");
	}
}
