package welredex.ml.admin;

public class TaskInfo {
}
