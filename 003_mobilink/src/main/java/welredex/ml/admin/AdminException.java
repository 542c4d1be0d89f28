package welredex.ml.admin;

public class AdminException {
}
