package welredex.ml.admin;

public class SQLScriptCommand {
}
