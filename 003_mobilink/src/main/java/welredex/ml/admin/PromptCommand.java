package welredex.ml.admin;

public class PromptCommand {
}
