/*
 * Streams a collection as a JSON object whose "results" member is an array. A start overload opens
 * the object and the array, each writeObject or writeCT call appends one element, and end closes
 * both, so the calls must come in that order. The isFirst flag, reset by each start, puts a
 * separator before every element except the first. writeSingleCT stands apart: it writes a whole
 * document holding one named complex object under "results" and leaves isFirst untouched.
 */
package org.odata4j.format.json;

import java.io.Writer;
import java.util.List;

import org.odata4j.core.OComplexObject;
import org.odata4j.core.OProperty;
import org.odata4j.edm.EdmType;
import org.odata4j.format.json.JsonWriter;
import org.odata4j.format.StreamedCollectionFormatWriter;
import org.odata4j.util.IURIInfo;

public class JsonStreamedCollectionFormatWriter implements StreamedCollectionFormatWriter {
  private JsonFormatWriterUtil jsonUtil;
  /**
   * Stays true until the first element after start is written, so with three elements separators
   * go before the second and third only.
   */
  private boolean isFirst;
  /**
   * type is set only by the EdmType start and typeName only by the String start; writeObject reads
   * type for values that are not complex objects, while writeCT reads typeName.
   */
  private EdmType type;
  private String typeName;

  public JsonStreamedCollectionFormatWriter(String callback, IURIInfo uriInfo, Writer writer) {
    this.jsonUtil = new JsonFormatWriterUtil(new JsonWriter(writer), uriInfo, callback);
  }

  @Override
  public void start(String collectionName, EdmType elementType) {
    this.jsonUtil.startJson();
    JsonWriter jsw = this.jsonUtil.getJsonWriter();
    jsw.startObject();
    jsw.writeName("results");
    jsw.startArray();
    this.isFirst = true;
    this.type = elementType;
  }

	@Override
	public void start(String collectionName, String typeName) {
		this.jsonUtil.startJson();
		JsonWriter jsw = this.jsonUtil.getJsonWriter();
		jsw.startObject();
		jsw.writeName("results");
		jsw.startArray();
		this.isFirst = true;
		this.typeName = typeName;
	}
	
  @Override
  public void end() {
    JsonWriter jsw = this.jsonUtil.getJsonWriter();
    jsw.endArray();
    jsw.endObject();
    this.jsonUtil.endJson();
  }

  @Override
  public void writeObject(Object obj) {
    JsonWriter jsw = this.jsonUtil.getJsonWriter();
    if (!this.isFirst) {
      jsw.writeSeparator();
    } else {
      this.isFirst = false;
    }

    if (obj instanceof OComplexObject)
      this.jsonUtil.writeValue(((OComplexObject)obj).getType(), (OComplexObject)obj);
    else
      this.jsonUtil.writeValue(this.type, obj);
  }
  
  @Override
  public void writeCT(List<OProperty<?>> properties) {
	  JsonWriter jsw = this.jsonUtil.getJsonWriter();
	    if (!this.isFirst) {
	      jsw.writeSeparator();
	    } else {
	      this.isFirst = false;
	    }
	  this.jsonUtil.writeComplexObject(typeName, properties);
  }
  
  @Override
	public void writeSingleCT(String key, String typeName, List<OProperty<?>> properties) {
		this.jsonUtil.startJson();
	    JsonWriter jsw = this.jsonUtil.getJsonWriter();
	    jsw.startObject();
	    jsw.writeName("results");
	    jsw.startObject();
	    jsw.writeName(key);
		this.jsonUtil.writeComplexObject(typeName, properties);
	    jsw.endObject();
	    jsw.endObject();
		this.jsonUtil.endJson();
	}
}
