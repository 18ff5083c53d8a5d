package com.belravel.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

/**
 * Stand-in for the app's backend, which can't be had here: an HTTP server on localhost that
 * answers GET and POST alike with the file of its data folder at the request path (a file named
 * path?name=value first, for the first parameter of the request's query that has one; a folder
 * answers with its file named index; 404 when there is none), and appends each POST's path and body to posts.log in that folder. As the
 * account service it answers accounts/profile only to a request that carries a ticket (401).
 */
public class BackendServer {
    public static final String POST_LOG = "posts.log";

    private final HttpServer server;
    private final File folder;

    public BackendServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("POST".equals(exchange.getRequestMethod())) {
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            String entry = path + "\n" + new String(body, StandardCharsets.UTF_8) + "\n";
            synchronized (this) {
                Files.write(new File(folder, POST_LOG).toPath(), entry.getBytes(StandardCharsets.UTF_8),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
        }
        if (path.startsWith("/accounts/profile") && exchange.getRequestHeaders().getFirst("X-BelraVel-Ticket") == null) {
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
            return;
        }
        String query = exchange.getRequestURI().getRawQuery();
        File file = new File(folder, path).getCanonicalFile();
        if (file.isDirectory()) {
            file = new File(file, "index");
        }
        for (String parameter : query == null ? new String[0] : query.split("&")) {
            File variant = new File(folder, path + "?" + parameter).getCanonicalFile();
            if (variant.isFile()) {
                file = variant;
                break;
            }
        }
        boolean served = file.isFile() && file.getPath().startsWith(folder.getCanonicalPath());
        byte[] response = served ? Files.readAllBytes(file.toPath()) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", contentType(file.getName()));
        exchange.sendResponseHeaders(served ? 200 : 404, served ? response.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response);
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".xml")) return "application/xml";
        if (name.endsWith(".json")) return "application/json";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg")) return "image/jpeg";
        if (name.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }
}
