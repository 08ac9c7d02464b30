/*
 * Starts, once per process, what the app talks to on this machine: an MQTT broker (Moquette, a real
 * broker from Maven Central) and the backend replacement (stub.server.StubServer), each on a free
 * port of 127.0.0.1, and points the app at them through the settings its own code reads:
 * psr.base_url (RetrofitManager) and psr.broker_url (MqttTableSync).
 */
package stub.host;

import io.moquette.broker.Server;
import stub.server.StubServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Properties;

public final class LocalBackend {
    private static StubServer server;

    private LocalBackend() {
    }

    public static synchronized StubServer start() throws Exception {
        if (server != null) {
            return server;
        }
        int brokerPort = freePort();
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", String.valueOf(brokerPort));
        config.setProperty("websocket_port", "disabled");
        config.setProperty("allow_anonymous", "true");
        config.setProperty("persistence_enabled", "false");
        new Server().startServer(config);
        String brokerUrl = "tcp://127.0.0.1:" + brokerPort;
        server = StubServer.start(Integer.getInteger("stub.port", 0), brokerUrl);
        System.setProperty("psr.base_url", server.baseUrl());
        System.setProperty("psr.broker_url", brokerUrl);
        return server;
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
