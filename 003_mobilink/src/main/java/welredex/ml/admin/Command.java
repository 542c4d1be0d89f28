package welredex.ml.admin;

public class Command {
    public static class ActionOnFailure {}
    public static class CommandType {}
}
