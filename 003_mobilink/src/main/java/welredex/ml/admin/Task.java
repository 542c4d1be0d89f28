package welredex.ml.admin;

public class Task {
}
