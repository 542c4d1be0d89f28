/*
 * Turns a synchronization model into XML text and back, using a StAX writer on the way out and, on
 * the way in, a small tree of Node objects that _parse builds and the _read methods then walk.
 * write emits the root syncModel element with the model's header attributes and, for a
 * DatabaseSyncModel, its database, schemas, remote connection, default settings, table mappings,
 * authentication, events and deployments. read rebuilds a DatabaseSyncModel from the same element
 * and attribute names, so the writing and reading halves must change together. A null value is
 * written as a missing attribute, and each reader supplies its own default for a missing
 * attribute. copy and fileForm reuse the same mapping writers and readers on in-memory text.
 */
package welredex.ml.design;

import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

import com.sybase.logon.AbstractConnectionInfo;

import welredex.ml.design.auth.AuthSettings;
import welredex.ml.design.auth.AuthType;
import welredex.ml.design.common.XMLFiles;
import welredex.ml.design.deploy.DeploySettings;
import welredex.ml.design.event.MLConnectionEvent;
import welredex.ml.design.event.MLEvent;
import welredex.ml.design.event.MLEventID;
import welredex.ml.design.event.MLScript;
import welredex.ml.design.event.MLScriptType;
import welredex.ml.design.event.MLTableEvent;
import welredex.ml.design.jdbc.DatabaseKind;
import welredex.ml.design.jdbc.JDBCType;
import welredex.ml.design.mapping.ColumnMapping;
import welredex.ml.design.mapping.ConflictDetection;
import welredex.ml.design.mapping.ConflictResolution;
import welredex.ml.design.mapping.DeleteTrackingMode;
import welredex.ml.design.mapping.DownloadDeleteSubset;
import welredex.ml.design.mapping.DownloadSubset;
import welredex.ml.design.mapping.DownloadType;
import welredex.ml.design.mapping.MappingDirection;
import welredex.ml.design.mapping.SyncSettings;
import welredex.ml.design.mapping.TableMapping;
import welredex.ml.design.mapping.ValueMapping;
import welredex.ml.design.schema.ConnectionInfo;
import welredex.ml.design.schema.DColumn;
import welredex.ml.design.schema.DColumnName;
import welredex.ml.design.schema.DColumnReference;
import welredex.ml.design.schema.DForeignKey;
import welredex.ml.design.schema.DSchema;
import welredex.ml.design.schema.DSpatialType;
import welredex.ml.design.schema.DStringType;
import welredex.ml.design.schema.DTable;
import welredex.ml.design.schema.DTableName;
import welredex.ml.design.schema.DTableReference;
import welredex.ml.design.schema.DType;
import welredex.ml.design.schema.FactoryLoader;

/**
 * Writes a synchronization model to its XML file form and reads it back; also copies mappings by
 * writing and reading them. A file names the version of the form it is in (fileSpecVersion);
 * files of a later version than this code writes are refused.
 */
public class SyncModelMarshaller {

    /**
     * Thrown when a file is of a later form than this code knows.
     */
    public static class UnsupportedFileSpec extends Exception {
        private static final long serialVersionUID = 1L;

        public UnsupportedFileSpec(String message) {
            super(message);
        }
    }

    /**
     * Every member is static, so the class is never instantiated.
     */
    private SyncModelMarshaller() {
    }

    // Writing ---------------------------------------------------------------------------

    static void write(SyncModel model, Writer writer) throws XMLStreamException {
        // The header attributes go out before any child element, because StAX takes attributes
        // only directly after a start element. The writer is flushed but not closed, so the caller
        // keeps ownership of it.
        XMLStreamWriter w = XMLFiles.newWriter(writer);
        w.writeStartDocument("UTF-8", "1.0");
        w.writeCharacters("\n");
        w.writeStartElement("syncModel");
        _attr(w, "fileSpecVersion", model.getFileSpecVersion());
        _attr(w, "versionMajor", model.getVersionMajor());
        _attr(w, "versionMinor", model.getVersionMinor());
        _attr(w, "versionPatch", model.getVersionPatch());
        _attr(w, "versionBuild", model.getVersionBuild());
        _attr(w, "name", model.getName());
        _attr(w, "publicationName", model.getPublicationName());
        _attr(w, "scriptVersion", model.getScriptVersion());
        // A null description gets no element at all; read then finds no description child and sets
        // the description to null.
        if (model.getDescription() != null) {
            _text(w, "description", model.getDescription());
        }
        // Only a DatabaseSyncModel has further content; any other model is written as the root
        // element with its attributes and description alone.
        if (model instanceof DatabaseSyncModel) {
            _writeDatabaseModel((DatabaseSyncModel) model, w);
        }
        w.writeEndElement();
        w.writeCharacters("\n");
        w.writeEndDocument();
        w.flush();
    }

    /**
     * The sections go out in a fixed order, but read finds each single section by element name, so
     * only the order of repeated elements (tableMapping, event, deploySettings) carries meaning.
     */
    private static void _writeDatabaseModel(DatabaseSyncModel m, XMLStreamWriter w) throws XMLStreamException {
        _simple(w, "database", "projectConsolidatedDatabaseName", m.getProjectConsolidatedDatabaseName(),
            "deployRemoteKind", m.getDeployRemoteKind());
        if (m.getConsolidatedSchema() != null) {
            w.writeStartElement("consolidatedSchema");
            _writeSchema(m.getConsolidatedSchema(), w);
            w.writeEndElement();
        }
        // The remote schema is stored only in its SA form; the UL form is not written, since
        // DatabaseSyncModel derives it from this one by copying.
        if (m.getASARemoteSchema() != null) {
            w.writeStartElement("remoteSchema");
            _writeSchema(m.getASARemoteSchema(), w);
            w.writeEndElement();
        }
        // The connection is kept as the class name of its AbstractConnectionInfo plus that
        // object's own serialized text; read recreates it through the class's no-argument
        // constructor and deserialize, so such a class needs that constructor.
        if (m.getRemoteConnectionInfo() != null
            && m.getRemoteConnectionInfo().getAbstractConnectionInfo() instanceof AbstractConnectionInfo) {
            AbstractConnectionInfo info = (AbstractConnectionInfo) m.getRemoteConnectionInfo().getAbstractConnectionInfo();
            _simple(w, "remoteConnection", "class", info.getClass().getName(), "data", info.serialize());
        }
        if (m.getDefaultSyncSettings() != null) {
            w.writeStartElement("defaultSyncSettings");
            _writeSyncSettings(m.getDefaultSyncSettings(), w);
            w.writeEndElement();
        }
        // getTableMappings returns a clone of the array in the model's order, and read returns the
        // mappings in that same order.
        for (TableMapping t : m.getTableMappings()) {
            _writeTableMapping(t, w);
        }
        AuthSettings auth = m.getAuthSettings();
        if (auth != null) {
            // A null type writes no attribute, and read then falls back to POP3; host and port are
            // written with toString and read back as strings.
            _simple(w, "authSettings", "enabled", auth.isEnabled(), "type", auth.getType(), "host", auth.getHost(), "port", auth.getPort());
        }
        // getEvents lists connection events before table events. An event with neither a generated
        // nor a user script is skipped, so it does not come back on reading.
        for (MLEvent event : m.getEvents()) {
            if (event.getGeneratedScript() == null && event.getUserScript() == null) {
                continue;
            }
            w.writeStartElement("event");
            _attr(w, "id", event.getEventID().name());
            if (event instanceof MLTableEvent) {
                // A table event carries its table as plain catalog, owner and table attributes;
                // read tells a table event from a connection event by whether the table attribute
                // is present.
                _tableAttrs(w, "", ((MLTableEvent) event).getTable());
            }
            _writeScript(w, "generatedScript", event.getGeneratedScript());
            _writeScript(w, "userScript", event.getUserScript());
            w.writeEndElement();
        }
        // listDeploySettings gives the latest deployment first, and that order is kept in the
        // file; read appends the list unchanged, so the order survives a round trip.
        List<DeploySettings> deployments = m.listDeploySettings();
        for (DeploySettings d : deployments) {
            w.writeStartElement("deploySettings");
            // Each deployment is a flat map of strings, written as one empty value element per
            // entry.
            for (Map.Entry<String, String> v : d.getValues().entrySet()) {
                _simple(w, "value", "name", v.getKey(), "value", v.getValue());
            }
            w.writeEndElement();
        }
    }

    /**
     * A null script writes no element; read then gets null from child() and passes null on, so
     * absence comes back as null.
     */
    private static void _writeScript(XMLStreamWriter w, String element, MLScript script) throws XMLStreamException {
        if (script == null) {
            return;
        }
        w.writeStartElement(element);
        _attr(w, "type", script.getType());
        _attr(w, "error", script.getErrorMessage());
        // Null text is written as empty content, which reads back as an empty string rather than
        // null. The attributes come before the characters because StAX closes the start tag as
        // soon as content is written.
        w.writeCharacters(script.getText() == null ? "" : script.getText());
        w.writeEndElement();
    }

    /**
     * Tables are opened with writeStartElement because they hold foreignKey children, while
     * columns are empty elements carrying everything in attributes.
     */
    private static void _writeSchema(DSchema s, XMLStreamWriter w) throws XMLStreamException {
        w.writeStartElement("schema");
        _attr(w, "name", s.getName());
        // The kind comes from the schema's factory; _readSchema uses it to pick the factory that
        // rebuilds the schema.
        _attr(w, "kind", s.getFactory().getDatabaseKind());
        for (DTable t : s.getTables()) {
            w.writeStartElement("table");
            _tableAttrs(w, "", t);
            _attr(w, "triggersUnavailable", t.getTriggersUnavailable());
            for (DColumn c : t.getColumns()) {
                w.writeEmptyElement("column");
                _attr(w, "name", c.getName());
                _attr(w, "ordinal", c.getOrdinal());
                DType type = c.getType();
                _attr(w, "typeName", type.getTypeName());
                _attr(w, "jdbcType", type.getType());
                // At most one of length (for string types) or spatial plus srid (for spatial
                // types) is written, and _readSchema chooses the type class from whichever is
                // present.
                if (type instanceof DStringType) {
                    _attr(w, "length", ((DStringType) type).getLength());
                } else if (type instanceof DSpatialType) {
                    _attr(w, "spatial", true);
                    _attr(w, "srid", ((DSpatialType) type).getSRID());
                }
                _attr(w, "nullable", c.isNullable());
                _attr(w, "default", c.getDefault());
                _attr(w, "primaryKey", c.isPrimaryKey());
            }
            for (DForeignKey k : t.getForeignKeys()) {
                w.writeStartElement("foreignKey");
                _attr(w, "name", k.getName());
                _attr(w, "pkCatalog", k.getPKTableCatalog());
                _attr(w, "pkSchema", k.getPKTableSchema());
                _attr(w, "pkTable", k.getPKTableName());
                // Pairs are written by index: the i-th column goes with the i-th primary key
                // column, so the primary key column list must be at least as long as the column
                // list.
                for (int i = 0; i < k.getColumns().size(); i++) {
                    _simple(w, "pair", "column", k.getColumns().get(i), "pkColumn", k.getPKColumns().get(i));
                }
                w.writeEndElement();
            }
            w.writeEndElement();
        }
        for (String p : s.getPublications()) {
            _simple(w, "publication", "name", p);
        }
        for (String p : s.getProcedures()) {
            _simple(w, "procedure", "name", p);
        }
        w.writeEndElement();
    }

    /**
     * The mapping's own syncSettings element, if any, precedes its column mappings, and column
     * mappings precede value mappings; _readTableMapping adds mappings in child order, so that
     * order is kept.
     */
    private static void _writeTableMapping(TableMapping t, XMLStreamWriter w) throws XMLStreamException {
        w.writeStartElement("tableMapping");
        _tableAttrs(w, "consolidated", t.getConsolidatedTable());
        // A mapping whose remote table was cleared writes no remote attributes and reads back with
        // a null remote table.
        _tableAttrs(w, "remote", t.getRemoteTable());
        _attr(w, "direction", t.getDirection());
        _attr(w, "enabled", t.isEnabled());
        if (t.getSyncSettings() != null) {
            _writeSyncSettings(t.getSyncSettings(), w);
        }
        for (ColumnMapping c : t.getMappings()) {
            _writeColumnMapping(c, w);
        }
        for (ValueMapping v : t.getValueMappings()) {
            _writeColumnMapping(v, w);
        }
        w.writeEndElement();
    }

    private static void _writeColumnMapping(ColumnMapping c, XMLStreamWriter w) throws XMLStreamException {
        // Value mappings share this writer because a ValueMapping is a ColumnMapping; only the
        // element name and the expression attribute differ, and _readColumnMapping switches on the
        // element name.
        w.writeEmptyElement(c instanceof ValueMapping ? "valueMapping" : "columnMapping");
        _attr(w, "consolidated", _name(c.getConsolidatedColumn()));
        _attr(w, "remote", _name(c.getRemoteColumn()));
        _attr(w, "enabled", c.isEnabled());
        if (c instanceof ValueMapping) {
            _attr(w, "expression", ((ValueMapping) c).getExpression());
        }
    }

    /**
     * Every setting is a flat attribute; null settings are left out, and _readSyncSettings then
     * falls back on either a fixed default or the value a fresh SyncSettings already holds.
     */
    private static void _writeSyncSettings(SyncSettings s, XMLStreamWriter w) throws XMLStreamException {
        w.writeStartElement("syncSettings");
        _attr(w, "databaseKind", s.getDatabaseKind());
        _attr(w, "downloadType", s.getDownloadType());
        _attr(w, "downloadTimestampColumn", _name(s.getDownloadTimestampColumn()));
        _attr(w, "downloadTimestampFromShadowTable", s.isDownloadTimestampFromShadowTable());
        _attr(w, "downloadTimestampUseColumnDefault", s.getDownloadTimestampUseColumnDefault());
        _attr(w, "downloadSubset", s.getDownloadSubset());
        _attr(w, "userNonJoinColumn", _name(s.getUserDownloadSubsetNonJoinColumn()));
        _attr(w, "userJoin", s.isUserDownloadSubsetJoin());
        // Join tables use prefixed attribute names, e.g. userJoinCatalog, userJoinOwner and
        // userJoinTable, which _table rebuilds from the same prefix.
        _tableAttrs(w, "userJoin", s.getUserDownloadSubsetJoinTable());
        _attr(w, "userJoinColumn", _name(s.getUserDownloadSubsetJoinColumn()));
        _attr(w, "userJoinLeft", _name(s.getUserDownloadSubsetJoinLeft()));
        _attr(w, "userJoinRight", _name(s.getUserDownloadSubsetJoinRight()));
        _attr(w, "remoteNonJoinColumn", _name(s.getRemoteDownloadSubsetNonJoinColumn()));
        _attr(w, "remoteJoin", s.isRemoteDownloadSubsetJoin());
        _tableAttrs(w, "remoteJoin", s.getRemoteDownloadSubsetJoinTable());
        _attr(w, "remoteJoinColumn", _name(s.getRemoteDownloadSubsetJoinColumn()));
        _attr(w, "remoteJoinLeft", _name(s.getRemoteDownloadSubsetJoinLeft()));
        _attr(w, "remoteJoinRight", _name(s.getRemoteDownloadSubsetJoinRight()));
        _attr(w, "customDownloadSubsetTableList", s.getCustomDownloadSubsetTableList());
        _attr(w, "customDownloadSubsetWhereClauses", s.getCustomDownloadSubsetWhereClauses());
        _attr(w, "downloadDeleteSubset", s.getDownloadDeleteSubset());
        _attr(w, "customDownloadDeleteSubsetTableList", s.getCustomDownloadDeleteSubsetTableList());
        _attr(w, "customDownloadDeleteSubsetWhereClauses", s.getCustomDownloadDeleteSubsetWhereClauses());
        _attr(w, "downloadDeletes", s.getDownloadDeletes());
        _attr(w, "deleteTrackingMode", s.getDeleteTrackingMode());
        _attr(w, "deleteTimestampColumn", _name(s.getDeleteTimestampColumn()));
        _attr(w, "deleteTrackingColumn", _name(s.getDeleteTrackingColumn()));
        _attr(w, "deletedValue", s.getDeletedValue());
        _attr(w, "nonDeletedValue", s.getNonDeletedValue());
        _attr(w, "conflictDetection", s.getConflictDetection());
        _attr(w, "conflictResolution", s.getConflictResolution());
        _attr(w, "timestampConflictColumn", _name(s.getTimestampConflictColumn()));
        // Extra shadow table columns are the only repeated part of the settings, written as child
        // elements after all the attributes.
        for (DColumnReference c : s.getShadowTableExtraColumns()) {
            _simple(w, "shadowColumn", "name", c.getName());
        }
        w.writeEndElement();
    }

    /**
     * Columns are stored by name only; a null column gives null and so no attribute.
     */
    private static String _name(DColumnName c) {
        return c == null ? null : c.getName();
    }

    /**
     * With an empty prefix the names are catalog, owner and table; with a prefix such as "remote"
     * they become remoteCatalog, remoteOwner and remoteTable. A null table writes nothing.
     */
    private static void _tableAttrs(XMLStreamWriter w, String prefix, DTableName t) throws XMLStreamException {
        if (t == null) {
            return;
        }
        _attr(w, prefix.isEmpty() ? "catalog" : prefix + "Catalog", t.getCatalog());
        _attr(w, prefix.isEmpty() ? "owner" : prefix + "Owner", t.getOwnerName());
        _attr(w, prefix.isEmpty() ? "table" : prefix + "Table", t.getTableName());
    }

    /**
     * Enums are written by name(), which is the form Enum.valueOf in Node.enumValue expects back;
     * everything else by toString(). For example a Boolean false becomes "false" and an Integer 30
     * becomes "30".
     */
    private static void _attr(XMLStreamWriter w, String name, Object value) throws XMLStreamException {
        if (value != null) {
            w.writeAttribute(name, value instanceof Enum ? ((Enum<?>) value).name() : value.toString());
        }
    }

    /**
     * Takes alternating attribute names and values: ("name", "x", "value", null) writes name="x"
     * and no value attribute. The arguments must come in pairs, or the loop reads past the end of
     * the array.
     */
    private static void _simple(XMLStreamWriter w, String element, Object... nameValues) throws XMLStreamException {
        w.writeEmptyElement(element);
        for (int i = 0; i < nameValues.length; i += 2) {
            _attr(w, (String) nameValues[i], nameValues[i + 1]);
        }
    }

    /**
     * writeCharacters escapes markup characters, so the text is stored as text and not as
     * elements.
     */
    private static void _text(XMLStreamWriter w, String element, String text) throws XMLStreamException {
        w.writeStartElement(element);
        w.writeCharacters(text);
        w.writeEndElement();
    }

    // Reading ---------------------------------------------------------------------------

    /**
     * An element read from the file, with its attributes, children and text.
     */
    private static final class Node {
        /**
         * Holds a whole element in memory so the readers can look children up by name and in any
         * order, which the forward-only stream cannot do.
         */
        final String name;
        /**
         * LinkedHashMap keeps the attributes in document order.
         */
        final Map<String, String> attrs = new LinkedHashMap<String, String>();
        final List<Node> children = new ArrayList<Node>();
        /**
         * Collects every text and CDATA event of the element, including whitespace between its
         * children; only the childless elements, description and scripts, use it.
         */
        final StringBuilder text = new StringBuilder();

        Node(String name) {
            this.name = name;
        }

        String get(String attr) {
            return attrs.get(attr);
        }

        /**
         * Boolean.parseBoolean reads any value other than "true", in any letter case, as false; a
         * missing attribute gives dflt.
         */
        boolean bool(String attr, boolean dflt) {
            String v = attrs.get(attr);
            return v == null ? dflt : Boolean.parseBoolean(v);
        }

        /**
         * A value that is not a decimal int makes Integer.parseInt throw NumberFormatException,
         * which read does not catch.
         */
        int integer(String attr, int dflt) {
            String v = attrs.get(attr);
            return v == null ? dflt : Integer.parseInt(v);
        }

        <E extends Enum<E>> E enumValue(Class<E> type, String attr, E dflt) {
            // The value must be the exact name of a constant of type, or Enum.valueOf throws
            // IllegalArgumentException; a missing attribute gives dflt, which may be null.
            String v = attrs.get(attr);
            return v == null ? dflt : Enum.valueOf(type, v);
        }

        /**
         * Returns the first child of that name, so a repeated single section is read from its
         * first occurrence.
         */
        Node child(String childName) {
            for (Node c : children) {
                if (c.name.equals(childName)) {
                    return c;
                }
            }
            return null;
        }

        List<Node> all(String childName) {
            List<Node> list = new ArrayList<Node>();
            for (Node c : children) {
                if (c.name.equals(childName)) {
                    list.add(c);
                }
            }
            return list;
        }
    }

    /**
     * Builds the Node tree in one pass: each start element is added to the element on top of the
     * stack, or becomes the root when the stack is empty, and is then pushed; each end element
     * pops. DTD support and external entities are turned off on the factory before the reader is
     * made.
     */
    private static Node _parse(Reader reader) throws XMLStreamException {
        XMLInputFactory factory = XMLInputFactory.newInstance();
        factory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
        factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        XMLStreamReader r = factory.createXMLStreamReader(reader);
        List<Node> stack = new ArrayList<Node>();
        Node root = null;
        while (r.hasNext()) {
            switch (r.next()) {
                case XMLStreamConstants.START_ELEMENT:
                    Node n = new Node(r.getLocalName());
                    for (int i = 0; i < r.getAttributeCount(); i++) {
                        n.attrs.put(r.getAttributeLocalName(i), r.getAttributeValue(i));
                    }
                    if (stack.isEmpty()) {
                        root = n;
                    } else {
                        stack.get(stack.size() - 1).children.add(n);
                    }
                    // Pushing after linking keeps the top of the stack as the element whose text
                    // and children are being read.
                    stack.add(n);
                    break;
                case XMLStreamConstants.END_ELEMENT:
                    stack.remove(stack.size() - 1);
                    break;
                // A parser may split one text run into several events, so text is appended rather
                // than set.
                case XMLStreamConstants.CHARACTERS:
                case XMLStreamConstants.CDATA:
                    if (!stack.isEmpty()) {
                        stack.get(stack.size() - 1).text.append(r.getText());
                    }
                    break;
                default:
                    break;
            }
        }
        // A document in which no start element was seen yields no root.
        if (root == null) {
            throw new XMLStreamException("The file holds no synchronization model");
        }
        return root;
    }

    /**
     * Always builds a DatabaseSyncModel. Each setter called along the way marks the model as
     * needing saving, so that flag is cleared at the very end.
     */
    static SyncModel read(Reader reader) throws XMLStreamException, UnsupportedFileSpec {
        Node root = _parse(reader);
        if (!root.name.equals("syncModel")) {
            throw new XMLStreamException("The file holds no synchronization model, but " + root.name);
        }
        // A file without fileSpecVersion counts as version 1. With CURRENT_FILE_SPEC_VERSION at 5,
        // a file saying 6 is refused before anything else is read, while versions 1 to 5 go on.
        int spec = root.integer("fileSpecVersion", 1);
        if (spec > SyncModel.CURRENT_FILE_SPEC_VERSION) {
            throw new UnsupportedFileSpec("The synchronization model file is of version " + spec
                + "; this program reads versions up to " + SyncModel.CURRENT_FILE_SPEC_VERSION + ".");
        }
        DatabaseSyncModel m = new DatabaseSyncModel();
        m.setName(root.get("name"));
        m.setPublicationName(root.get("publicationName"));
        m.setScriptVersion(root.get("scriptVersion"));
        Node description = root.child("description");
        m.setDescription(description == null ? null : description.text.toString());
        m.setVersionMajor(root.integer("versionMajor", 0));
        m.setVersionMinor(root.integer("versionMinor", 0));
        m.setVersionPatch(root.integer("versionPatch", 0));
        m.setVersionBuild(root.integer("versionBuild", 0));
        Node database = root.child("database");
        if (database != null) {
            m.setProjectConsolidatedDatabaseName(database.get("projectConsolidatedDatabaseName"));
            // setDeployRemoteKind turns any kind other than UL into SA, so the SA default here and
            // any other valid kind both end up as SA.
            m.setDeployRemoteKind(database.enumValue(DatabaseKind.class, "deployRemoteKind", DatabaseKind.SA));
        }
        Node cons = root.child("consolidatedSchema");
        // The schema element sits one level down, inside consolidatedSchema or remoteSchema, as
        // _writeDatabaseModel wrapped it.
        if (cons != null && cons.child("schema") != null) {
            m.setConsolidatedSchema(_readSchema(cons.child("schema")));
        }
        Node remote = root.child("remoteSchema");
        if (remote != null && remote.child("schema") != null) {
            // Uses the setter without a Diff, since no mappings have been read yet to bring up to
            // date.
            m.setASARemoteSchema(_readSchema(remote.child("schema")));
        }
        Node connection = root.child("remoteConnection");
        if (connection != null) {
            // A class that cannot be found, constructed or cast to AbstractConnectionInfo leaves
            // the model without a remote connection instead of failing the read.
            try {
                AbstractConnectionInfo info = (AbstractConnectionInfo) Class.forName(connection.get("class"))
                    .getDeclaredConstructor().newInstance();
                info.deserialize(connection.get("data"));
                m.setRemoteConnectionInfo(new ConnectionInfo(info));
            } catch (ReflectiveOperationException | ClassCastException e) {
                // the connection is asked for again when needed
            }
        }
        Node defaults = root.child("defaultSyncSettings");
        if (defaults != null && defaults.child("syncSettings") != null) {
            m.setDefaultSyncSettings(_readSyncSettings(defaults.child("syncSettings")));
        }
        List<TableMapping> mappings = new ArrayList<TableMapping>();
        for (Node t : root.all("tableMapping")) {
            mappings.add(_readTableMapping(t));
        }
        // setTableMappings is called even when no mappings were read, and it clones the array.
        m.setTableMappings(mappings.toArray(new TableMapping[mappings.size()]));
        // Without an authSettings element the model keeps the AuthSettings it was constructed
        // with.
        Node auth = root.child("authSettings");
        if (auth != null) {
            AuthSettings a = new AuthSettings();
            a.setEnabled(auth.bool("enabled", false));
            a.setType(auth.enumValue(AuthType.class, "type", AuthType.POP3));
            a.setHost(auth.get("host"));
            a.setPort(auth.get("port"));
            m.setAuthSettings(a);
        }
        for (Node e : root.all("event")) {
            // An unknown or missing id makes valueOf throw, which ends the whole read.
            MLEventID id = MLEventID.valueOf(e.get("id"));
            MLEvent event = e.get("table") != null
                ? new MLTableEvent(id, new DTableReference(e.get("catalog"), e.get("owner"), e.get("table")))
                : new MLConnectionEvent(id);
            event.setGeneratedScript(_readScript(e.child("generatedScript")));
            event.setUserScript(_readScript(e.child("userScript")));
            // updateEvent files the event under its ID, or under its table and ID, so a repeated
            // element replaces the earlier one.
            m.updateEvent(event);
        }
        List<DeploySettings> deployments = new ArrayList<DeploySettings>();
        for (Node d : root.all("deploySettings")) {
            DeploySettings settings = new DeploySettings();
            // Values go into a TreeMap, so each deployment's values come back sorted by name
            // whatever their order in the file.
            Map<String, String> values = new TreeMap<String, String>();
            for (Node v : d.all("value")) {
                values.put(v.get("name"), v.get("value"));
            }
            settings.setValues(values);
            deployments.add(settings);
        }
        // addDeploySettings would put each deployment at the front and reverse the list; appending
        // keeps the file's latest-first order and does not mark the model as changed. The notifier
        // check that follows is true only for files older than the current version that hold a
        // notifier element, e.g. version 4 with one, and false for version 5.
        m.addDeploySettingsAtEnd(deployments);
        // Earlier file versions kept notification settings in the model.
        m.setNotifierFound(spec < SyncModel.CURRENT_FILE_SPEC_VERSION && root.child("notifier") != null);
        // getFileSpecVersion then reports the version the file was in, e.g. 4 for an older file,
        // until writeModel sets it to the current one.
        m.setFileSpecVersion(spec);
        // Must come after every setter above; a freshly read model has nothing to save.
        m.setNeedsSaving(false);
        return m;
    }

    /**
     * The script keeps its text exactly as collected, whitespace included; a missing type means
     * SQL, and a missing error attribute gives a null error message.
     */
    private static MLScript _readScript(Node n) {
        if (n == null) {
            return null;
        }
        MLScript script = new MLScript(n.text.toString(), n.enumValue(MLScriptType.class, "type", MLScriptType.SQL));
        script.setErrorMessage(n.get("error"));
        return script;
    }

    private static DSchema _readSchema(Node s) {
        List<DTable> tables = new ArrayList<DTable>();
        for (Node t : s.all("table")) {
            // Tables and columns are read under the empty-prefix names that _tableAttrs and
            // _writeSchema wrote.
            DTable table = new DTable(t.get("catalog"), t.get("owner"), t.get("table"));
            table.setTriggersUnavailable(t.bool("triggersUnavailable", false));
            for (Node c : t.all("column")) {
                JDBCType jdbc = c.enumValue(JDBCType.class, "jdbcType", JDBCType.OTHER);
                DType type;
                // The type class is chosen from the attributes: spatial="true" gives a
                // DSpatialType from the type name and srid (null if absent); otherwise a length
                // gives a DStringType, e.g. length 30 gives a string type of length 30; anything
                // else a plain DType. A missing jdbcType means OTHER.
                if (c.bool("spatial", false)) {
                    type = new DSpatialType(c.get("typeName"), c.get("srid") == null ? null : Integer.valueOf(c.get("srid")));
                } else if (c.get("length") != null) {
                    type = new DStringType(c.get("typeName"), jdbc, c.integer("length", 0));
                } else {
                    type = new DType(c.get("typeName"), jdbc);
                }
                // Missing attributes mean ordinal 0, nullable, no default value and not part of
                // the primary key.
                table.addColumn(new DColumn(c.get("name"), c.integer("ordinal", 0), type, c.bool("nullable", true),
                    c.get("default"), c.bool("primaryKey", false)));
            }
            for (Node k : t.all("foreignKey")) {
                // Pairs are added in file order, which restores the index pairing _writeSchema
                // wrote them in.
                DForeignKey key = new DForeignKey(k.get("name"), k.get("pkCatalog"), k.get("pkSchema"), k.get("pkTable"));
                for (Node p : k.all("pair")) {
                    key.addColumnPair(p.get("column"), p.get("pkColumn"));
                }
                table.addForeignKey(key);
            }
            tables.add(table);
        }
        List<String> publications = new ArrayList<String>();
        for (Node p : s.all("publication")) {
            publications.add(p.get("name"));
        }
        List<String> procedures = new ArrayList<String>();
        for (Node p : s.all("procedure")) {
            procedures.add(p.get("name"));
        }
        // The kind, SA when absent, picks the factory, and that factory builds the schema object
        // from the collected tables, publications and procedures.
        return FactoryLoader.load(s.enumValue(DatabaseKind.class, "kind", DatabaseKind.SA)).createSchema(s.get("name"),
            tables.toArray(new DTable[tables.size()]), publications.toArray(new String[publications.size()]),
            procedures.toArray(new String[procedures.size()]));
    }

    private static TableMapping _readTableMapping(Node t) {
        TableMapping mapping = new TableMapping();
        // A null remote table is allowed; _table returns null when the remoteTable attribute is
        // missing.
        mapping.setConsolidatedTable(_table(t, "consolidated"));
        mapping.setRemoteTable(_table(t, "remote"));
        // Without the attributes, the direction is BOTH and the mapping is enabled.
        mapping.setDirection(t.enumValue(MappingDirection.class, "direction", MappingDirection.BOTH));
        mapping.setEnabled(t.bool("enabled", true));
        Node settings = t.child("syncSettings");
        if (settings != null) {
            mapping.setSyncSettings(_readSyncSettings(settings));
        }
        // Walks the children directly rather than using all(), so column and value mappings are
        // added in the single order they appear in the file.
        for (Node c : t.children) {
            if (c.name.equals("columnMapping") || c.name.equals("valueMapping")) {
                mapping.addMapping(_readColumnMapping(c));
            }
        }
        return mapping;
    }

    private static ColumnMapping _readColumnMapping(Node c) {
        ColumnMapping m;
        if (c.name.equals("valueMapping")) {
            // Both kinds are made with no-argument constructors, with no owning table mapping
            // given.
            ValueMapping v = new ValueMapping();
            v.setExpression(c.get("expression"));
            m = v;
        } else {
            m = new ColumnMapping();
        }
        m.setConsolidatedColumn(_column(c.get("consolidated")));
        m.setRemoteColumn(_column(c.get("remote")));
        // A mapping without the enabled attribute is enabled.
        m.setEnabled(c.bool("enabled", true));
        return m;
    }

    private static SyncSettings _readSyncSettings(Node n) {
        // A fresh SyncSettings for the kind, which is null when absent, supplies the defaults:
        // each enum setter gets the object's current value as fallback, so a missing attribute
        // keeps what the constructor chose.
        SyncSettings s = new SyncSettings(n.enumValue(DatabaseKind.class, "databaseKind", null));
        s.setDownloadType(n.enumValue(DownloadType.class, "downloadType", s.getDownloadType()));
        s.setDownloadTimestampColumn(n.get("downloadTimestampColumn"));
        s.setDownloadTimestampFromShadowTable(n.bool("downloadTimestampFromShadowTable", false));
        // This boolean and downloadDeletes default to true when absent; the other booleans read
        // here default to false.
        s.setDownloadTimestampUseColumnDefault(n.bool("downloadTimestampUseColumnDefault", true));
        s.setDownloadSubset(n.enumValue(DownloadSubset.class, "downloadSubset", s.getDownloadSubset()));
        // The two non-join columns are read as DColumnName and the other columns as
        // DColumnReference, while the download timestamp, delete timestamp and delete tracking
        // columns are passed on as plain strings.
        s.setUserDownloadSubsetNonJoinColumn(_columnName(n.get("userNonJoinColumn")));
        s.setUserDownloadSubsetJoin(n.bool("userJoin", false));
        s.setUserDownloadSubsetJoinTable(_table(n, "userJoin"));
        s.setUserDownloadSubsetJoinColumn(_column(n.get("userJoinColumn")));
        s.setUserDownloadSubsetJoinLeft(_column(n.get("userJoinLeft")));
        s.setUserDownloadSubsetJoinRight(_column(n.get("userJoinRight")));
        s.setRemoteDownloadSubsetNonJoinColumn(_columnName(n.get("remoteNonJoinColumn")));
        s.setRemoteDownloadSubsetJoin(n.bool("remoteJoin", false));
        s.setRemoteDownloadSubsetJoinTable(_table(n, "remoteJoin"));
        s.setRemoteDownloadSubsetJoinColumn(_column(n.get("remoteJoinColumn")));
        s.setRemoteDownloadSubsetJoinLeft(_column(n.get("remoteJoinLeft")));
        s.setRemoteDownloadSubsetJoinRight(_column(n.get("remoteJoinRight")));
        s.setCustomDownloadSubsetTableList(n.get("customDownloadSubsetTableList"));
        s.setCustomDownloadSubsetWhereClauses(n.get("customDownloadSubsetWhereClauses"));
        s.setDownloadDeleteSubset(n.enumValue(DownloadDeleteSubset.class, "downloadDeleteSubset", s.getDownloadDeleteSubset()));
        s.setCustomDownloadDeleteSubsetTableList(n.get("customDownloadDeleteSubsetTableList"));
        s.setCustomDownloadDeleteSubsetWhereClauses(n.get("customDownloadDeleteSubsetWhereClauses"));
        s.setDownloadDeletes(n.bool("downloadDeletes", true));
        s.setDeleteTrackingMode(n.enumValue(DeleteTrackingMode.class, "deleteTrackingMode", s.getDeleteTrackingMode()));
        s.setDeleteTimestampColumn(n.get("deleteTimestampColumn"));
        s.setDeleteTrackingColumn(n.get("deleteTrackingColumn"));
        s.setDeletedValue(n.get("deletedValue"));
        s.setNonDeletedValue(n.get("nonDeletedValue"));
        s.setConflictDetection(n.enumValue(ConflictDetection.class, "conflictDetection", s.getConflictDetection()));
        s.setConflictResolution(n.enumValue(ConflictResolution.class, "conflictResolution", s.getConflictResolution()));
        s.setTimestampConflictColumn(_column(n.get("timestampConflictColumn")));
        // Shadow columns are appended, in file order, to the list the settings object holds.
        for (Node c : n.all("shadowColumn")) {
            s.getShadowTableExtraColumns().add(new DColumnReference(c.get("name")));
        }
        return s;
    }

    /**
     * Works with a non-empty prefix only, since "" + "Table" is not the lowercase table name
     * _tableAttrs writes; empty-prefix names are read directly. Without the table name the whole
     * reference is null, even when a catalog or owner is present.
     */
    private static DTableReference _table(Node n, String prefix) {
        String name = n.get(prefix + "Table");
        return name == null ? null : new DTableReference(n.get(prefix + "Catalog"), n.get(prefix + "Owner"), name);
    }

    /**
     * Null in gives null out, so a missing attribute leaves the setting null.
     */
    private static DColumnReference _column(String name) {
        return name == null ? null : new DColumnReference(name);
    }

    private static DColumnName _columnName(String name) {
        return name == null ? null : new DColumnName(name);
    }

    // Copying ---------------------------------------------------------------------------

    /**
     * Copies a column (or value) mapping; the copy belongs to no table mapping.
     */
    public static ColumnMapping copy(ColumnMapping mapping) throws XMLStreamException {
        // Copies by round trip: writes the mapping's file form, parses it into a Node and reads a
        // new mapping from it, so the copy is built from new objects and any field the writer
        // leaves out is not carried over.
        return _readColumnMapping(_parse(new StringReader(fileForm(mapping))));
    }

    /**
     * Copies a table mapping with its settings and column mappings.
     */
    public static TableMapping copy(TableMapping mapping) throws XMLStreamException {
        // The same round trip for a whole table mapping: its table references, settings and column
        // mappings are all rebuilt from the text.
        return _readTableMapping(_parse(new StringReader(fileForm(mapping))));
    }

    /**
     * Gets the file form of a column (or value) mapping, as copy() writes it; mappings with the
     * same form are equal.
     */
    public static String fileForm(ColumnMapping mapping) {
        // The writer works on an in-memory StringWriter, so an XMLStreamException is rethrown
        // unchecked as IllegalStateException rather than declared.
        StringWriter out = new StringWriter();
        try {
            XMLStreamWriter w = XMLFiles.newWriter(out);
            _writeColumnMapping(mapping, w);
            // The flush pushes the buffered output into the StringWriter before its text is taken.
            w.writeEndDocument();
            w.flush();
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e);
        }
        return out.toString();
    }

    /**
     * Gets the file form of a table mapping with its settings and column mappings, as copy()
     * writes it; mappings with the same form are equal.
     */
    public static String fileForm(TableMapping mapping) {
        // No start-document is written, so the text is just the tableMapping element, which _parse
        // then takes as its root.
        StringWriter out = new StringWriter();
        try {
            XMLStreamWriter w = XMLFiles.newWriter(out);
            _writeTableMapping(mapping, w);
            // _writeTableMapping has already closed its element; the flush moves it into the
            // StringWriter.
            w.flush();
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e);
        }
        return out.toString();
    }
}
