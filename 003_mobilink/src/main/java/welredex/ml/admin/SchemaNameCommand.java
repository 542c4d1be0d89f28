package welredex.ml.admin;

public class SchemaNameCommand {
}
