package app.client;

/**
 * Who this client is, as the backend is told on each request (client_id, client_version,
 * client_product).
 */
public interface ClientInfo {
    String getAppName();

    String getVersion();

    String getId();

    default String getProduct() {
        return getAppName();
    }

    default String getVersionName() {
        return getVersion();
    }
}
