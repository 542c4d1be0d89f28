package welredex.ml.admin;

public class DropDBCommand {
}
