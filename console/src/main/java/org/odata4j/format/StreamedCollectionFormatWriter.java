package org.odata4j.format;

import java.util.List;

import org.odata4j.core.OProperty;
import org.odata4j.edm.EdmType;

/**
 * Writes the result of a service operation: a collection of primitive values (start with the
 * element type, writeObject each, end), a collection of complex values (start with the type name,
 * writeCT each, end), or a single complex value (writeSingleCT alone).
 */
public interface StreamedCollectionFormatWriter {

  /**
   * Starts a primitive collection written through writeObject. The String overload starts a
   * complex collection written through writeCT.
   */
  void start(String collectionName, EdmType elementType);

  void start(String collectionName, String typeName);

  void end();

  void writeObject(Object obj);

  void writeCT(List<OProperty<?>> properties);

  void writeSingleCT(String key, String typeName, List<OProperty<?>> properties);
}
