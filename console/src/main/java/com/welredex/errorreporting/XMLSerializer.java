package com.welredex.errorreporting;

import com.sun.org.apache.xml.internal.serialize.OutputFormat;

/**
 * XMLSerializer creates a driver to serialize in the proper xml file format.
 * 
 */
class XMLSerializer extends com.sun.org.apache.xml.internal.serialize.XMLSerializer
{
	/**
	 * Only passes the output format to the JDK's internal serializer.
	 */
	XMLSerializer(OutputFormat of)
	{
		super(of);
	}
}
