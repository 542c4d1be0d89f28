package welredex.ml.admin;

public class AdminConn {
}
