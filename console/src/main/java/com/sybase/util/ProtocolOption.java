/*
 * Holds one protocol option: a protocol name, parameter names and values in parallel arrays, and a
 * link to the next option, so several options form a singly linked chain.
 */
package com.sybase.util;

public class ProtocolOption extends CommandLineOption
{
	ProtocolOption(int nId, String rawText, String protocolName, String names[], String values[])
	{
		super(nId, rawText);
		_protocolName = protocolName;
		_names = names;
		_values = values;
	}

	void setNextProtocol(ProtocolOption next)
	{
		_nextProtocol = next;
	}

	public String getRawText()
	{
		return value;
	}

	public String getProtocolName()
	{
		return _protocolName;
	}

	/**
	 * The count comes from the names array; getParameterValue expects the values array to hold an
	 * entry at each of these indexes.
	 */
	public int getParameterCount()
	{
		return _names.length;
	}

	public String getParameterName(int nIndex)
	{
		return _names[nIndex];
	}

	public String getParameterValue(int nIndex)
	{
		return _values[nIndex];
	}

	public ProtocolOption getNextProtocol()
	{
		return _nextProtocol;
	}

	String _protocolName;
	ProtocolOption _nextProtocol;
	String _names[];
	String _values[];
}
