/*
 * Describes running one operating-system command line on the device; Task.checkForErrors reports
 * PARAMETER_NOT_SET when that line is null or only whitespace.
 */
package welredex.ml.admin;

/**
 * Runs a command of the device's operating system.
 */
public class OSCommand extends Command {
    static final String COMMAND_LINE = "command_line";

    OSCommand() {
        super(CommandType.OS_COMMAND);
    }

    public String getCommandLine() {
        return _get(COMMAND_LINE);
    }

    public void setCommandLine(String commandLine) {
        _set(COMMAND_LINE, commandLine);
    }

    @Override
    String requiredProperty() {
        return COMMAND_LINE;
    }
}
