/*
 * Builds a new UpdateServiceClient for the given node name on each call.
 */
package welredex.updateService;

public class ASAUpdateServiceClientFactory {
    public static UpdateServiceClient getInstance(String NodeName) {
        return  new UpdateServiceClient(NodeName);
    }
}
