/*
 * Streams entities and their expanded links as nested JSON, using two stacks to decide where
 * separators go. infoStack holds one Info for the top level plus one per open link, counting the
 * entities written at that level and whether the next one is first. isFirstPropertyStack holds one
 * entry per open entity, recording whether a member has been written yet so that a following link
 * gets a separator. Calls must nest, with links started and ended inside an entity, because peek
 * on an empty Stack throws EmptyStackException.
 */
package org.odata4j.format.json;

import java.io.Writer;
import java.util.Stack;

import org.odata4j.core.OEntity;
import org.odata4j.core.OLink;
import org.odata4j.format.json.JsonWriter;
import org.odata4j.format.StreamedFormatWriterBase;
import org.odata4j.util.IURIInfo;

public class JsonStreamedFormatWriter extends StreamedFormatWriterBase {
  private Stack<Info> infoStack;
  private Stack<IsFirstProperty> isFirstPropertyStack;
  protected final JsonFormatWriterUtil jsonUtil;

  protected JsonStreamedFormatWriter(String callback,
                                     IURIInfo uriInfo,
                                     Writer writer) {
    this.jsonUtil = new JsonFormatWriterUtil(new JsonWriter(writer), uriInfo, callback);
    this.infoStack =  new Stack<Info>();
    this.isFirstPropertyStack =  new Stack<IsFirstProperty>();
    // This base Info covers top-level entities, so an entity written outside any link still has a
    // level to count against.
    this.infoStack.push(new Info());
  }

  @Override
  protected void startOEntityImpl(OEntity entity) {
    Info info = this.infoStack.peek();
    IsFirstProperty newIsFirstProperty = new IsFirstProperty();
    info.count++;
    this.jsonUtil.startOEntity(entity, true, info.isFirst);
    if (info.isFirst) {
      info.isFirst = false;
    }

    // Because of the short-circuit, writeMetadata runs only for an entity with no properties; if
    // either produced output, the next link needs a separator.
    if (entity != null && (entity.getProperties().size() != 0 || this.jsonUtil.writeMetadata(true, entity))) {
      newIsFirstProperty.isFirst = false;
    }
    this.isFirstPropertyStack.push(newIsFirstProperty);
  }

  @Override
  protected void endOEntityImpl(OEntity entity) {
    this.jsonUtil.endOEntity(entity);
    this.isFirstPropertyStack.pop();
  }

  @Override
  protected void startLinkImpl(OLink link, OEntity etnity) {
    IsFirstProperty peekIsFirstProperty = this.isFirstPropertyStack.peek();
    this.infoStack.push(new Info());
    this.jsonUtil.startLink(link, true, peekIsFirstProperty.isFirst);
    if (peekIsFirstProperty.isFirst) {
      peekIsFirstProperty.isFirst = false;
    }
  }

  @Override
  protected void endLinkImpl(OLink link) {
    Info linkInfo = this.infoStack.pop();
    // A single-valued link whose expansion wrote no entity (count 0) gets a JSON null, so the
    // member still has a value; collection links skip this.
    if (linkInfo.count == 0 && !link.isCollection()) {
      this.jsonUtil.getJsonWriter().writeNull();
    }
    this.jsonUtil.endLink(link, true);
  }

  @Override
  protected void writeDeferredLinkImpl(OLink link, OEntity entity) {
    IsFirstProperty peekIsFirstProperty = this.isFirstPropertyStack.peek();
    this.jsonUtil.writeDeferredLink(link, entity, peekIsFirstProperty.isFirst);
    if (peekIsFirstProperty.isFirst) {
      peekIsFirstProperty.isFirst = false;
    }
  }

  private static class Info {
    public boolean isFirst = true;
    public int count = 0;
  }

  private static class IsFirstProperty {
    public boolean isFirst = true;
  }
}
