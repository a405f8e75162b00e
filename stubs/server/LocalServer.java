// Local replacement of the app's servers, on loopback, for tests and the start command. It is not
// the real portal: it stores what the app sends and answers from what it holds.
// - one Netty port (netty-socketio): the chat's Socket.IO v4 server (path /sio4, namespace
//   /chat_v1) and, for every other path, the plain HTTP APIs (portal REST, search, map open data,
//   CRM, and the stand-ins for the sign-in page and the payment gateway);
// - the next port: the voice assistant's gRPC service (ats.VoiceAssistantService).
// start() sets the system property "contour" to this server's address; the app's
// ContourPreferences points every base URL and host at it.
package server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;

import io.grpc.Server;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import io.netty.channel.ChannelPipeline;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;

import app.chat.repository.impl.ContourPreferences;

public final class LocalServer {
    private final Store store = new Store();
    private final Http.Routes routes = new Http.Routes();
    private final String host = InetAddress.getLoopbackAddress().getHostAddress();
    private SocketIOServer socketServer;
    private Server grpcServer;
    private int port;

    public static void main(String[] args) throws Exception {
        LocalServer server = start();
        server.seed();
        System.out.println("Local server on " + server.url() + " (voice gRPC on port " + (server.port() + 1) + ")");
        Thread.currentThread().join();
    }

    /**
     * Starts every server and points the app at them (system property "contour"). Within one JVM
     * every start reuses the port of the first one, so clients that an earlier test kept keep
     * working; stop() leaves the setting in place for that reason.
     */
    public static LocalServer start() throws IOException {
        LocalServer server = new LocalServer();
        String previous = ContourPreferences.contour();
        try {
            server.run(previous == null ? freePortPair() : URI.create(previous).getPort());
        } catch (Exception taken) {
            server.stop();
            server = new LocalServer();
            server.run(freePortPair());
        }
        System.setProperty(ContourPreferences.CONTOUR_PROPERTY, server.url());
        return server;
    }

    public void stop() {
        if (socketServer != null) socketServer.stop();
        if (grpcServer != null) grpcServer.shutdownNow();
    }

    /** A server push to every connected chat client: event's response name with payload. */
    public void push(app.chat.factory.SocketEvent event, com.google.gson.JsonElement payload) {
        socketServer.getNamespace("/chat_v1").getBroadcastOperations().sendEvent(event.getResponse(), Events.toJackson(payload));
    }

    /** Loads the start command's small data set (Seed) into the store. */
    public LocalServer seed() {
        Seed.into(store);
        return this;
    }

    public Store store() {
        return store;
    }

    public int port() {
        return port;
    }

    /** http://loopback:port, the value of the "contour" setting. */
    public String url() {
        return "http://" + host + ":" + port;
    }

    private void run(int port) throws IOException {
        this.port = port;
        String base = url();
        Configuration config = new Configuration();
        config.setHostname(host);
        config.setPort(port);
        config.getSocketConfig().setReuseAddress(true);
        config.setContext("/sio4");
        config.setAllowCustomRequests(true);
        // Events acknowledges each request itself (a chat whose assistant is offline leaves them unanswered).
        config.setAckMode(com.corundumstudio.socketio.AckMode.MANUAL);
        // Uploaded files and long chat histories exceed the 64 KB defaults.
        config.setMaxHttpContentLength(16 << 20);
        config.setMaxFramePayloadLength(16 << 20);
        socketServer = new SocketIOServer(config);
        socketServer.setPipelineFactory(new SocketIOChannelInitializer() {
            @Override
            protected void addSocketioHandlers(ChannelPipeline pipeline) {
                super.addSocketioHandlers(pipeline);
                pipeline.addBefore("wrongUrlBlocker", "rest", new Http.RestHandler(routes, base));
            }
        });
        SocketIONamespace chat = socketServer.addNamespace("/chat_v1");
        Events events = new Events(chat);

        PortalHandler.register(routes, store);
        PaymentHandler.register(routes, store);
        ProfileHandler.register(routes, events, store);
        ChatHandler.register(events, store);
        SearchHandler.register(routes, store);
        MapHandler.register(routes, store);
        CrmHandler.register(routes, store);
        StandIns.register(routes, store);

        socketServer.start();
        grpcServer = NettyServerBuilder.forAddress(new InetSocketAddress(host, port + 1))
                .withOption(io.grpc.netty.shaded.io.netty.channel.ChannelOption.SO_REUSEADDR, true)
                .addService(new VoiceService(store).bindService())
                .build()
                .start();
    }

    /** A free port whose successor is free too (the voice service takes port + 1). */
    private static int freePortPair() throws IOException {
        for (int i = 0; i < 20; i++) {
            try (ServerSocket first = new ServerSocket(0)) {
                int candidate = first.getLocalPort();
                if (candidate == 65535) continue;
                try (ServerSocket second = new ServerSocket(candidate + 1)) {
                    return candidate;
                } catch (IOException taken) {
                    // try another
                }
            }
        }
        throw new IOException("No two free neighbouring ports");
    }
}
