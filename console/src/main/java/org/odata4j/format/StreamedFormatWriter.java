package org.odata4j.format;

import org.odata4j.core.OEntity;
import org.odata4j.core.OLink;

/**
 * Writes entities one at a time as they are read. After startOEntity, each navigation property
 * of the entity is written either as a deferred link or as a startLink/endLink pair around the
 * entities it expands to; endOEntity then closes the entity.
 */
public interface StreamedFormatWriter {

  void startOEntity(OEntity entity);

  void endOEntity();

  /**
   * Each startLink needs its endLink before the owning entity's endOEntity, because links and
   * entities nest.
   */
  void startLink(OLink link);

  void endLink();

  void writeDeferredLink(OLink link);
}
