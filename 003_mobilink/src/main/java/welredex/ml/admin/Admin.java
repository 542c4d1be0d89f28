package welredex.ml.admin;

public class Admin {
}
