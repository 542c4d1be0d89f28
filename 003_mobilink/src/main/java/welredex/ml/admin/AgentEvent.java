package welredex.ml.admin;

public class AgentEvent {
    public static class EventClass {}
}
