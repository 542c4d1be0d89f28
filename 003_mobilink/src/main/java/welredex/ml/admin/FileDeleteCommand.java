package welredex.ml.admin;

public class FileDeleteCommand {
}
