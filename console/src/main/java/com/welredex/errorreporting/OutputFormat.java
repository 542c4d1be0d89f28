/*
 * Package-local name for the JDK's internal serializer output format.
 */
package com.welredex.errorreporting;

@SuppressWarnings("restriction")
class OutputFormat extends com.sun.org.apache.xml.internal.serialize.OutputFormat {

}
