package welredex.ml.admin;

public class SyncCommand {
}
