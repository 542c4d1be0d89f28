package welredex.ml.admin;

public class AgentInfo {
}
