package org.odata4j.format;

import java.util.Stack;

import org.odata4j.core.OEntity;
import org.odata4j.core.OLink;

/**
 * Keeps the open entities and links, so a format only writes each step given the entity or link
 * it belongs to, and counts the entities written at the top level.
 */
public abstract class StreamedFormatWriterBase implements StreamedFormatWriter {

  private final Stack<OEntity> entities = new Stack<OEntity>();
  private final Stack<OLink> links = new Stack<OLink>();

  /** The number of top-level entities written so far. */
  protected int numEntities = 0;

  @Override
  public void startOEntity(OEntity entity) {
    // Entities written inside an open link are expansions, so they are not counted as top-level.
    if (links.isEmpty()) {
      numEntities++;
    }
    entities.push(entity);
    startOEntityImpl(entity);
  }

  @Override
  public void endOEntity() {
    // Pops the entity last started, so calls must nest; an unmatched endOEntity throws
    // EmptyStackException.
    endOEntityImpl(entities.pop());
  }

  @Override
  public void startLink(OLink link) {
    links.push(link);
    // The link belongs to the entity open now; with no open entity, peek throws
    // EmptyStackException.
    startLinkImpl(link, entities.peek());
  }

  @Override
  public void endLink() {
    endLinkImpl(links.pop());
  }

  @Override
  public void writeDeferredLink(OLink link) {
    // A deferred link also goes to the innermost open entity, and it needs no endLink.
    writeDeferredLinkImpl(link, entities.peek());
  }

  protected abstract void startOEntityImpl(OEntity entity);

  protected abstract void endOEntityImpl(OEntity entity);

  protected abstract void startLinkImpl(OLink link, OEntity entity);

  protected abstract void endLinkImpl(OLink link);

  protected abstract void writeDeferredLinkImpl(OLink link, OEntity entity);
}
