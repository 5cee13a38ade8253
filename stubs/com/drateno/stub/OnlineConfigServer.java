package com.drateno.stub;

import com.drateno.onlineconfig.Yodo1OnlineConfig;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

/**
 * STAND-IN for the online config server, which cannot be had here. It listens on 127.0.0.1 at the
 * port of online_config_url in drateno_config.properties and serves, from the class path,
 * onlineconfig/&lt;appKey&gt;.json at that path (?appKey=...) and rewardgame/&lt;name&gt; at
 * /rewardgame/&lt;name&gt;; anything else is 404.
 */
public class OnlineConfigServer {
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) return;
        URI address = URI.create(Yodo1PropertiesUtils.getInstance().getBasicConfigValue("online_config_url"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", address.getPort()), 0);
        server.createContext(address.getPath(), exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String appKey = query != null && query.startsWith("appKey=") ? query.substring("appKey=".length()) : "";
            serve(exchange, appKey.matches("[A-Za-z0-9_-]+") ? "onlineconfig/" + appKey + ".json" : null);
        });
        server.createContext("/rewardgame/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/rewardgame/".length());
            serve(exchange, name.matches("[A-Za-z0-9_.-]+") ? "rewardgame/" + name : null);
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        server = null;
    }

    private static void serve(HttpExchange exchange, String resource) throws IOException {
        InputStream in = resource == null ? null : OnlineConfigServer.class.getClassLoader().getResourceAsStream(resource);
        byte[] body = in == null ? "not found".getBytes(StandardCharsets.UTF_8)
                : Yodo1OnlineConfig.readAll(in).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(in == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
