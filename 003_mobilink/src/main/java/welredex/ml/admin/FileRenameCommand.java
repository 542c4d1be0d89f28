package welredex.ml.admin;

public class FileRenameCommand {
}
