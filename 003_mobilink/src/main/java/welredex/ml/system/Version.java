package welredex.ml.system;

public class Version {
}
