package welredex.ml.admin;

public class OSCommand {
}
