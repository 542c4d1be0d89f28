package welredex.ml.admin;

public class TaskRecipient {
}
