package welredex.ml.admin;

public class FileTransferCommand {
    public static class TransferDirection {}
}
