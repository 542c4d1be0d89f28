package welredex.ml.admin;

public class CreateDBCommand {
}
