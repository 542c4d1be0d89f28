package welredex.ml.design.deploy;

public class DeployLocation {
}
