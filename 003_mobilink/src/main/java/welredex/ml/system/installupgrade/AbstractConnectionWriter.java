package welredex.ml.system.installupgrade;

public class AbstractConnectionWriter {
}
