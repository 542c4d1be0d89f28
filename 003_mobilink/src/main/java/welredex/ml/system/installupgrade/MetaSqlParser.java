package welredex.ml.system.installupgrade;

public class MetaSqlParser {
}
