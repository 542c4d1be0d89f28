package welredex.ml.admin;

public class RemoteDBClass {
}
