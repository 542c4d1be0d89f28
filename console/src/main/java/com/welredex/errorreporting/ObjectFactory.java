/*
 * Factory JAXB finds in this package for creating ErrorReport instances.
 */
package com.welredex.errorreporting;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {
  public ErrorReport createErrorReport() {
    return new ErrorReport();
  }
}
