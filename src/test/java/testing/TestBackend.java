package testing;

import app.network.ServiceRegistry;
import org.robolectric.RuntimeEnvironment;
import stubs.backend.BackendServer;

/**
 * One backend stand-in for the whole test run, on a free loopback port: the app's API interfaces keep
 * the first proxy they make, so every test talks to the same server.
 */
public final class TestBackend {
    private static BackendServer server;

    public static synchronized BackendServer start() throws Exception {
        if (server == null) {
            server = new BackendServer(0, "ink.fury.idateon");
        }
        // Each test's Application sets the client up on the boot host again: point it back here.
        ServiceRegistry.INSTANCE.setup(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + server.port() + "/", "");
        return server;
    }
}
