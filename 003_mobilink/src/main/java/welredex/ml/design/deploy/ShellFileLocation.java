package welredex.ml.design.deploy;

public class ShellFileLocation {
}
