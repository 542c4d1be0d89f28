package welredex.ml.design;

public class SyncModelMarshaller {
}
