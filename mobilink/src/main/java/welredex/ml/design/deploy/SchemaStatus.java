package welredex.ml.design.deploy;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.TreeSet;
import java.util.Vector;

import welredex.ml.design.DatabaseSyncModel;
import welredex.ml.design.generate.FileGenerator;

/**
 * Compares the objects a model's deployment creates in a consolidated database (timestamp
 * columns, shadow tables, triggers) with those other deployed script versions use, as the
 * ml_model_schema tables record them.
 */
public class SchemaStatus {

    private SchemaStatus() {
    }

    /**
     * Finds the uses, by deployed script versions, of the objects the model's deployment creates.
     * @param differentOnly only the uses of objects created differently (another checksum).
     * @return one entry per use: { script version, object type, owner, table, object name }.
     */
    public static Vector<String[]> checkModelSchema(Connection connection, DatabaseSyncModel model,
                                                    DeploySettings settings, boolean differentOnly) throws SQLException {
        Vector<String[]> uses = new Vector<String[]>();
        // Only a consolidated deployment that creates the schema makes these objects; otherwise no
        // use is reported.
        if (settings.getConsDeploy().getSchemaDeploy() != DeploySettings.SchemaDeployType.DEPLOY_SCHEMA_AND_OVERWRITE) {
            return uses;
        }
        // One prepared statement is reused for every object of the model.
        try (PreparedStatement ps = connection.prepareStatement(
                 "SELECT v.name, u.checksum FROM ml_model_schema_use u JOIN ml_script_version v ON v.version_id = u.version_id"
                 + " WHERE u.schema_type = ? AND u.schema_owner = ? AND u.table_name = ? AND u.object_name = ? ORDER BY v.name")) {
            for (FileGenerator.SchemaObject o : FileGenerator.getModelSchemaObjects(model)) {
                ps.setString(1, o.type);
                ps.setString(2, o.owner);
                ps.setString(3, o.table);
                ps.setString(4, o.name);
                try (ResultSet rs = ps.executeQuery()) {
                    while (rs.next()) {
                        // Uses by the model's own script version are included too;
                        // findConflictingVersions leaves them out.
                        if (!differentOnly || !o.getChecksum().equals(rs.getString(2))) {
                            // Entry layout: script version, object type, owner, table, object
                            // name.
                            uses.add(new String[] { rs.getString(1), o.type, o.owner, o.table, o.name });
                        }
                    }
                }
            }
        }
        return uses;
    }

    /**
     * Gets the script versions, other than a model's own, among the uses checkModelSchema found.
     */
    public static Vector<String> findConflictingVersions(String scriptVersion, Vector<String[]> uses) {
        // The tree set drops repeated versions and returns them sorted by name.
        TreeSet<String> versions = new TreeSet<String>();
        for (String[] use : uses) {
            if (!use[0].equals(scriptVersion)) {
                versions.add(use[0]);
            }
        }
        return new Vector<String>(versions);
    }
}
