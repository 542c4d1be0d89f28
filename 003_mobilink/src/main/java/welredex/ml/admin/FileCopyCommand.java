package welredex.ml.admin;

public class FileCopyCommand {
}
