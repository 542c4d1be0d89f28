/*
 * Checks Task.checkForErrors case by case, without a database. Each test builds a task, adds
 * commands through newCommand, and compares the errors found, in the order returned, as
 * type@commandNumber strings. The last test writes a task to a temporary file with Admin.saveTask
 * and reads it back with Admin.loadTask.
 */
package welredex.ml.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules by which a remote task is checked before it is deployed, and its file form.
 */
public class TaskRulesTest {

    /**
     * JUnit makes a new folder for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * An error tied to one command carries that command's index from 0; a task-level error carries
     * -1, as in TASK_HAS_NO_COMMANDS@-1.
     */
    private static String errors(Task t) throws AdminException {
        List<String> list = new ArrayList<>();
        for (Task.ErrorDesc e : t.checkForErrors(null)) {
            list.add(e.getErrorType() + "@" + e.getCommandNumber());
        }
        return list.toString();
    }

    @Test
    public void aTaskNeedsCommands() throws Exception {
        assertEquals("[TASK_HAS_NO_COMMANDS@-1]", errors(new Task("empty")));
    }

    @Test
    public void databaseCommandsNeedARemoteDatabaseClass() throws Exception {
        Task t = new Task("t");
        ((SQLScriptCommand) t.newCommand(Command.CommandType.SQL_SCRIPT)).setSQL("SELECT 1");
        ((OSCommand) t.newCommand(Command.CommandType.OS_COMMAND)).setCommandLine("ls");
        // Only the SQL script at index 0 is flagged; the OS command at index 1 needs no remote
        // database class.
        assertEquals("[COMMAND_REQUIRES_RDB_CLASS@0]", errors(t));
        t.setRemoteDBClassName("field");
        assertEquals("[]", errors(t));
    }

    @Test
    public void commandsNeedTheirParameters() throws Exception {
        Task t = new Task("t");
        t.setRemoteDBClassName("field");
        t.newCommand(Command.CommandType.SQL_SCRIPT);
        t.newCommand(Command.CommandType.SYNC);
        FileCopyCommand copy = (FileCopyCommand) t.newCommand(Command.CommandType.FILE_COPY);
        copy.setSourceFilename("a.txt");
        t.newCommand(Command.CommandType.FILE_TRANSFER);
        // Each command reports its own missing value: the SQL text, the sync profile, the copy's
        // destination (its source is set) and the transfer's remote file name.
        assertEquals("[PARAMETER_NOT_SET@0, SYNC_PROFILE_NOT_SET@1, DST_FILENAME_NOT_SET@2, REMOTE_FILENAME_NOT_SET@3]", errors(t));
    }

    @Test
    public void fileTransfersStayInTheServersFolder() throws Exception {
        Task t = new Task("t");
        FileTransferCommand ft = (FileTransferCommand) t.newCommand(Command.CommandType.FILE_TRANSFER);
        ft.setRemoteFilename("data.txt");
        ft.setServerFilename("../secret.txt");
        ft.setServerSubdir("in/../../out");
        // A file name starting with .. and a subdirectory that climbs two levels after going down
        // one both lead outside the server's folder, and both are refused; plain relative paths
        // pass.
        assertEquals("[BAD_SERVER_FILE_NAME@0, BAD_SERVER_SUB_DIR@0]", errors(t));
        ft.setServerFilename("data.txt");
        ft.setServerSubdir("in/today");
        assertEquals("[]", errors(t));
    }

    @Test
    public void aSchemaNameChangeIsLastExclusiveAndReportedAtOnce() throws Exception {
        Task t = new Task("t");
        t.setRemoteDBClassName("field");
        t.newSchemaNameCommand().setNewSchemaName("field");
        ((SQLScriptCommand) t.newCommand(Command.CommandType.SQL_SCRIPT)).setSQL("SELECT 1");
        // All four faults come back together: the schema change is not last, its new name equals
        // the current class field, the task is not exclusive, and status handling is not
        // immediate.
        assertEquals("[SCHEMA_NAME_CHANGE_MUST_BE_LAST@0, SCHEMA_NAME_MUST_CHANGE@0, EXCLUSIVE_REQUIRED@-1,"
            + " SYNC_STATUS_IMMEDIATE_REQUIRED@-1]", errors(t));

        // Moving the first command down puts the schema change at index 1, the last place.
        t.moveCommandDown(t.getCommand(0));
        ((SchemaNameCommand) t.getCommand(1)).setNewSchemaName("field_v2");
        t.setExclusive(true);
        t.setNormalStatusHandlingOption(Task.StatusHandlingOption.SYNC_IMMEDIATE);
        // Both status options are set to SYNC_IMMEDIATE before the check comes back empty.
        t.setErrorStatusHandlingOption(Task.StatusHandlingOption.SYNC_IMMEDIATE);
        assertEquals("[]", errors(t));
    }

    @Test
    public void aConditionNeedsARemoteDatabaseClass() throws Exception {
        Task t = new Task("t");
        ((OSCommand) t.newCommand(Command.CommandType.OS_COMMAND)).setCommandLine("ls");
        t.setSQLCondition("SELECT 1");
        // A SQL condition on a task with no remote database class is a task-level error.
        assertEquals("[CONDITION_ERROR@-1]", errors(t));
    }

    @Test
    public void aTaskIsSavedToAFileAndLoadedBack() throws Exception {
        Task t = new Task("refresh");
        t.setDescription("refreshes the price list");
        t.setRemoteDBClassName("field");
        t.setMaxRetryAttempts(3);
        ((SQLScriptCommand) t.newCommand(Command.CommandType.SQL_SCRIPT)).setSQL("DELETE FROM price\nWHERE 1 = 1");
        SyncCommand sync = (SyncCommand) t.newCommand(Command.CommandType.SYNC);
        sync.setSyncProfileName("prices");
        // The second ActionOnFailure constant is used, whatever its name, so the value checked
        // after loading is not the first constant.
        sync.setActionOnFailure(Command.ActionOnFailure.values()[1]);
        File file = new File(folder.getRoot(), "refresh.mlt");

        Admin.saveTask(file.getPath(), t);
        Task back = Admin.loadTask(file.getPath());

        assertEquals("refresh", back.getName());
        assertEquals("refreshes the price list", back.getDescription());
        assertEquals("field", back.getRemoteDBClassName());
        assertEquals(3, back.getMaxRetryAttempts());
        assertEquals(2, back.getCommandCount());
        assertEquals("DELETE FROM price\nWHERE 1 = 1", ((SQLScriptCommand) back.getCommand(0)).getSQL());
        assertEquals("prices", ((SyncCommand) back.getCommand(1)).getSyncProfileName());
        assertEquals(Command.ActionOnFailure.values()[1], back.getCommand(1).getActionOnFailure());
        // The loaded task still passes every rule.
        assertTrue(errors(back).equals("[]"));
    }
}
