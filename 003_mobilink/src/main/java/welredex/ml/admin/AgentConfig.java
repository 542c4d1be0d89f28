package welredex.ml.admin;

public class AgentConfig {
}
