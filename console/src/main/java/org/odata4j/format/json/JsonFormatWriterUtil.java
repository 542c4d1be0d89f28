package org.odata4j.format.json;

import java.net.URISyntaxException;
import java.util.List;

import javax.ws.rs.core.UriInfo;

import org.odata4j.core.OEntity;
import org.odata4j.core.OLink;
import org.odata4j.core.OProperty;
import org.odata4j.edm.EdmType;
import org.odata4j.format.SingleLink;
import org.odata4j.format.json.JsonFormatWriter;
import org.odata4j.format.json.JsonWriter;
import org.odata4j.internal.InternalUtil;
import org.odata4j.util.IURIBuilder;
import org.odata4j.util.IURIInfo;

/**
 * Writes the pieces of a JSON (verbose, OData V2) response one step at a time, for the streamed
 * writers: the "d" envelope, a feed or list of links around its items, and an entity opened before
 * its links and closed after them. Values are written as odata4j's JSON writers write them.
 */
class JsonFormatWriterUtil {
  private final JsonWriter jsonWriter;
  private final IURIInfo uriInfo;
  private final String callback;
  private final ValueWriter valueWriter = new ValueWriter();

  JsonFormatWriterUtil(JsonWriter jsonWriter, IURIInfo uriInfo, String callback) {
    this.jsonWriter = jsonWriter;
    this.uriInfo = uriInfo;
    this.callback = callback;
  }

  JsonWriter getJsonWriter() {
    return jsonWriter;
  }

  /**
   * Opens the response: the JSONP callback, if any, and {"d":
   */
  void startJson() {
    // With a callback the JSON is wrapped as callback(...), so endJson must close that after the
    // outer object.
    if (callback != null) {
      jsonWriter.startCallback(callback);
    }
    jsonWriter.startObject();
    // The caller writes the value of "d" next: a feed, a list of links or an entity.
    jsonWriter.writeName("d");
  }

  void endJson() {
    jsonWriter.endObject();
    if (callback != null) {
      jsonWriter.endCallback();
    }
  }

  /**
   * Opens a feed: {"__count": "n", "results": [
   */
  void startFeed(Integer count) {
    jsonWriter.startObject();
    // The count is written as a string, e.g. 42 gives "__count": "42". The separator keeps the
    // results member that follows valid.
    if (count != null) {
      jsonWriter.writeName("__count");
      jsonWriter.writeString(count.toString());
      jsonWriter.writeSeparator();
    }
    jsonWriter.writeName("results");
    jsonWriter.startArray();
  }

  /**
   * Closes a feed, with the link to the next page when there is a skip token.
   *
   * @param numEntities the number of entities of this page, taken from a $top of the request
   */
  void endFeed(String skipToken, int numEntities) {
    jsonWriter.endArray();
    // __next goes after the results array but inside the feed object, so the array must be closed
    // first.
    writeNext(skipToken, numEntities);
    jsonWriter.endObject();
  }

  /**
   * A list of links has the same envelope as a feed, with {"uri": ...} objects as its results.
   */
  void startRetrieveLinksResponse(Integer count) {
    startFeed(count);
  }

  void endRetrieveLinksResponse(String skipToken, int numLinks) {
    endFeed(skipToken, numLinks);
  }

  /**
   * Writes {"uri": ...}, after a separator unless it is the first item.
   */
  void writeLink(SingleLink link, boolean isFirst) {
    // The caller tracks which item is first; a wrong flag gives a leading or a missing comma.
    if (!isFirst) {
      jsonWriter.writeSeparator();
    }
    jsonWriter.startObject();
    jsonWriter.writeName("uri");
    jsonWriter.writeString(link.getUri());
    jsonWriter.endObject();
  }

  /**
   * Opens an entity and writes its metadata and properties; its links and its closing brace
   * follow. A null entity (an empty single-valued link) writes nothing.
   */
  void startOEntity(OEntity entity, boolean isResponse, boolean isFirst) {
    // endOEntity skips a null entity too, so the braces stay balanced.
    if (entity == null) {
      return;
    }
    if (!isFirst) {
      jsonWriter.writeSeparator();
    }
    jsonWriter.startObject();
    if (writeMetadata(isResponse, entity)) {
      jsonWriter.writeName("__metadata");
      jsonWriter.startObject();
      jsonWriter.writeName("uri");
      // The base URI followed by the entity's relative id; writeDeferredLink builds its links from
      // the same two parts.
      jsonWriter.writeString(uriInfo.getBaseUri().toString() + InternalUtil.getEntityRelId(entity));
      jsonWriter.writeSeparator();
      jsonWriter.writeName("type");
      jsonWriter.writeString(entity.getEntityType().getFullyQualifiedTypeName());
      if (entity.getEntityTag() != null) {
        jsonWriter.writeSeparator();
        jsonWriter.writeName("etag");
        jsonWriter.writeString(entity.getEntityTag());
      }
      jsonWriter.endObject();
      // The separator goes in only when properties follow, else the object would hold a dangling
      // comma.
      if (!entity.getProperties().isEmpty()) {
        jsonWriter.writeSeparator();
      }
    }
    // The properties come before the links the caller writes next; the object stays open until
    // endOEntity.
    valueWriter.writeProperties(jsonWriter, entity.getProperties());
  }

  /**
   * @return whether the entity is written with its __metadata: in a response, for an entity of a
   *         known type
   */
  boolean writeMetadata(boolean isResponse, OEntity entity) {
    // An entity without a type gets no __metadata, because the type member needs one.
    return isResponse && entity.getEntityType() != null;
  }

  void endOEntity(OEntity entity) {
    if (entity != null) {
      jsonWriter.endObject();
    }
  }

  /**
   * Starts an expanded link: its name, and for a collection {"results": [
   */
  void startLink(OLink link, boolean isResponse, boolean isFirst) {
    if (!isFirst) {
      jsonWriter.writeSeparator();
    }
    // A single-valued link gets no wrapper: the caller's next startOEntity writes its value
    // directly.
    jsonWriter.writeName(link.getTitle());
    if (link.isCollection()) {
      jsonWriter.startObject();
      jsonWriter.writeName("results");
      jsonWriter.startArray();
    }
  }

  /**
   * Must get the same link as startLink, so that the array and object it opened are closed.
   */
  void endLink(OLink link, boolean isResponse) {
    if (link.isCollection()) {
      jsonWriter.endArray();
      jsonWriter.endObject();
    }
  }

  /**
   * Writes a link that is not expanded: its name and {"__deferred": {"uri": ...}}.
   */
  void writeDeferredLink(OLink link, OEntity entity, boolean isFirst) {
    if (!isFirst) {
      jsonWriter.writeSeparator();
    }
    jsonWriter.writeName(link.getTitle());
    jsonWriter.startObject();
    jsonWriter.writeName("__deferred");
    jsonWriter.startObject();
    jsonWriter.writeName("uri");
    // Same base and relative id as the entity's __metadata uri, with the link title as the last
    // segment.
    jsonWriter.writeString(uriInfo.getBaseUri().toString() + InternalUtil.getEntityRelId(entity) + "/" + link.getTitle());
    jsonWriter.endObject();
    jsonWriter.endObject();
  }

  void writeValue(EdmType type, Object value) {
    valueWriter.writeValue(jsonWriter, type, value);
  }

  void writeComplexObject(String typeName, List<OProperty<?>> properties) {
    valueWriter.writeComplexObject(jsonWriter, null, typeName, properties);
  }

  /**
   * Writes "__next" with the request URI carrying the skip token. A $top of the request is cut by
   * the entities of this page, or dropped when they used it up; $skip only applies to the first
   * page.
   */
  private void writeNext(String skipToken, int numEntities) {
    if (skipToken == null) {
      return;
    }
    IURIBuilder builder = uriInfo.getRequestURIBuilder();
    String tops = uriInfo.getQueryParameters().getFirst("$top");
    // Example: $top=50 with 20 entities on this page gives $top=30 on the next. $top=20 with 20
    // gives 0, and $top is dropped. No $top gives -1, which also drops it. A $top that is not a
    // number throws NumberFormatException here.
    int top = tops == null ? -1 : Integer.parseInt(tops) - numEntities;
    if (top > 0) {
      builder.replaceQueryParam("$top", top);
    } else {
      builder.replaceQueryParam("$top");
    }
    String next;
    try {
      // $skip is dropped because it applied to the first page; the skip token marks where the next
      // page starts.
      next = builder.replaceQueryParam("$skiptoken", skipToken).replaceQueryParam("$skip").build().toString();
    } catch (URISyntaxException e) {
      // Rethrown unchecked, so the writer methods declare no checked exception.
      throw new IllegalArgumentException(e);
    }
    jsonWriter.writeSeparator();
    jsonWriter.writeName("__next");
    jsonWriter.writeString(next);
  }

  /**
   * Gives access to the value writing of odata4j's JSON writers.
   */
  private static class ValueWriter extends JsonFormatWriter<Object> {
    ValueWriter() {
      super(null);
    }

    @Override
    protected void writeContent(UriInfo uriInfo, JsonWriter jw, Object target) {
      // This class is used only for its value writing, so writing a whole content is refused.
      throw new UnsupportedOperationException();
    }

    @Override
    protected void writeValue(JsonWriter jw, EdmType type, Object value) {
      super.writeValue(jw, type, value);
    }

    @Override
    protected void writeComplexObject(JsonWriter jw, String name, String typeName, List<OProperty<?>> properties) {
      super.writeComplexObject(jw, name, typeName, properties);
    }

    void writeProperties(JsonWriter jw, List<OProperty<?>> properties) {
      writeOProperties(jw, properties);
    }
  }
}
