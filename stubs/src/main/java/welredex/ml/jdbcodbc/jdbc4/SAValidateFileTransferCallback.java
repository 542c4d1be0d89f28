// Stand-in: the vendor driver's callback that allows (1) or refuses (0) a client file transfer
// (see IDriver); forWrite is 1 for a write.
package welredex.ml.jdbcodbc.jdbc4;

public interface SAValidateFileTransferCallback
{
    int callback(String filename, int forWrite);
}
