package org.odata4j.format;

/**
 * Writes a response holding one entity: start, the entity, end.
 */
public interface StreamedEntityFormatWriter extends StreamedFormatWriter {

  /**
   * The entity goes between start and end, through startOEntity and endOEntity.
   */
  void start();

  void end();
}
