package org.odata4j.format.json;

import java.io.Reader;
import java.util.List;

import org.odata4j.core.OProperty;
import org.odata4j.format.FormatParser;
import org.odata4j.format.Settings;
import org.odata4j.format.json.JsonEntryFormatParser;

/**
 * Parses the JSON payload of one property, {"d": {"Name": value}} or {"Name": value}, typed by
 * the property of the entity set named in the settings. The payload has the form of an entry
 * holding the one property, so odata4j's entry parser reads it.
 */
public class JsonPropertyFormatParser implements FormatParser<OProperty<?>> {
  private final Settings settings;

  public JsonPropertyFormatParser(Settings settings) {
    this.settings = settings;
  }

  /**
   * @throws IllegalArgumentException when the payload does not hold exactly one property
   */
  @Override
  public OProperty<?> parse(Reader reader) {
    // The payload is read as an entry of the entity set named in the settings; its one member
    // becomes the entity's one property.
    List<OProperty<?>> properties = new JsonEntryFormatParser(settings).parse(reader).getEntity().getProperties();
    // Zero or several properties are rejected, so extra members fail rather than being silently
    // dropped.
    if (properties.size() != 1) {
      throw new IllegalArgumentException("a property payload holds one property, not " + properties.size());
    }
    return properties.get(0);
  }
}
