package welredex.ml.system.installupgrade;

public class MLSetupSQLException {
}
