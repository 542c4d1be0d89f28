package welredex.ml.admin;

public class RemoteInfo {
}
