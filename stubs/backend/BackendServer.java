// Stand-in for the wallet's backend server, which cannot be had here (see BackendServer).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the wallet's backend server, on loopback. Every request is a protobuf message POSTed
 * to its root; its type is the cmd of the header in the message's field 1 (else the "type" HTTP
 * header), and Handlers answers it. A GET is one of the web pages the app opens (documents,
 * function pages, feedback, store and dapp pages), made from the data file's pages; a POST to a
 * page is its form submitted.
 * Start: {@code BackendServer.start(port, rpcUrl, "stubs/backend-data.json")} (port 0 picks a free
 * one), or main, which takes the API and RPC addresses from the app's settings
 * (src/main/res/values/settings.xml) and an optional data file.
 */
public class BackendServer {
    private final HttpServer server;
    private final BackendState state;
    private final Handlers handlers;

    private BackendServer(int port, String rpcUrl, File dataFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        state = BackendState.load(dataFile, "http://" + server.getAddress().getHostString() + ":" + getPort() + "/");
        ChainReader chain = new ChainReader(rpcUrl, new File(dataFile.getParentFile(), state.chainData));
        handlers = new Handlers(state, chain);
    }

    /** Starts a server on that loopback port, answering from that data file and the chain node at rpcUrl. */
    public static BackendServer start(int port, String rpcUrl, String dataFile) throws IOException {
        BackendServer backend = new BackendServer(port, rpcUrl, new File(dataFile).getAbsoluteFile());
        backend.server.start();
        return backend;
    }

    /** What it knows: the data file's fields and what the app has sent (for tests that set a case up). */
    public BackendState state() {
        return state;
    }

    /** The port it listens on (the one chosen when it was given 0). */
    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        String settings = new String(Files.readAllBytes(Paths.get("src/main/res/values/settings.xml")), StandardCharsets.UTF_8);
        int port = URI.create(setting(settings, "api_url")).getPort();
        BackendServer backend = start(port, setting(settings, "rpc_url"), args.length > 0 ? args[0] : "stubs/backend-data.json");
        System.out.println("backend listening on http://127.0.0.1:" + backend.getPort() + "/");
    }

    private static String setting(String xml, String name) {
        Matcher m = Pattern.compile("name=\"" + name + "\"[^>]*>([^<]*)<").matcher(xml);
        if (!m.find()) {
            throw new IllegalStateException("no " + name + " in the app's settings");
        }
        return m.group(1).trim();
    }

    private void serve(HttpExchange exchange) throws IOException {
        int code = 200;
        byte[] reply;
        String contentType = "application/x-protobuf";
        try (InputStream in = exchange.getRequestBody()) {
            boolean post = exchange.getRequestMethod().equals("POST");
            if (post && exchange.getRequestURI().getPath().equals("/")) {
                byte[] body = in.readAllBytes();
                int type = Handlers.typeOf(body);
                if (type == 0 && exchange.getRequestHeaders().getFirst("type") != null) {
                    type = Integer.parseInt(exchange.getRequestHeaders().getFirst("type"));
                }
                reply = handlers.handle(type, body);
                if (reply == null) {
                    code = 404;
                    reply = ("no request type " + type).getBytes(StandardCharsets.UTF_8);
                }
            } else {
                contentType = "text/html; charset=utf-8";
                reply = page(exchange.getRequestURI(), post);
                if (reply == null) {
                    code = 404;
                    reply = "<html><body>no such page</body></html>".getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (IOException | RuntimeException e) {
            // A request it cannot read or answer (or a chain node that does not answer).
            code = 500;
            contentType = "text/plain";
            reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /**
     * A page by its path and id parameter ("doc?id=0", "feedback"; the app adds userId, language
     * and versionCode, which the page shows). Each page can call the app's JavaScript bridge
     * (android2Js) and has the getTxHash function the app calls after a payment. A page that
     * verifies has a form for the wallet it names (ttcWallet); submitted, the wallet is verified.
     */
    private byte[] page(URI uri, boolean submitted) {
        String id = null;
        String user = "";
        String wallet = "";
        for (String pair : uri.getRawQuery() == null ? new String[0] : uri.getRawQuery().split("&")) {
            String[] kv = pair.split("=", 2);
            String value = kv.length > 1 ? java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
            if (kv[0].equals("id")) {
                id = value;
            } else if (kv[0].equals("userId")) {
                user = value;
            } else if (kv[0].equals("ttcWallet")) {
                wallet = value;
            }
        }
        String path = uri.getPath().substring(1);
        BackendState.Page page = state.pages.getOrDefault(path + "?id=" + id, state.pages.get(path));
        if (page == null || submitted && !(page.verify && !wallet.isEmpty())) {
            return null;
        }
        if (submitted) {
            state.account(wallet).kyc = 2;
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(page.title)).append("</title>\n<script>\n")
                .append("function bridge(call) { var out = document.getElementById('out');"
                        + " if (!window.android2Js) { out.textContent = 'not in the app'; return; }"
                        + " out.textContent = String(call(window.android2Js)); }\n")
                .append("function getTxHash(hash) { document.getElementById('tx').textContent = hash; }\n")
                .append("</script></head><body>\n<h1>").append(escape(page.title)).append("</h1>\n<p>")
                .append(escape(page.text)).append("</p>\n");
        if (!user.isEmpty()) {
            html.append("<p>Wallet: <span id=\"user\">").append(escape(user)).append("</span></p>\n");
        }
        if (page.verify && !wallet.isEmpty()) {
            html.append("<form method=\"post\"><p>Wallet: ").append(escape(wallet)).append("</p><p id=\"kyc\">")
                    .append(state.account(wallet).kyc >= 2 ? "Verified" : "Not verified yet")
                    .append("</p><button type=\"submit\">Submit</button></form>\n");
        }
        html.append("<p><button onclick=\"bridge(function (a) { return a.getWalletAddress(); })\">Wallet address</button>\n")
                .append("<button onclick=\"bridge(function (a) { return a.getDeviceID(); })\">Device id</button>\n")
                .append("<button onclick=\"bridge(function (a) { a.copy2clipboard(document.title); return 'copied'; })\">Copy title</button>\n");
        if (page.order != null) {
            html.append("<button id=\"pay\" onclick=\"bridge(function (a) { a.pay('").append(escape(page.order))
                    .append("'); return 'paying'; })\">Pay order ").append(escape(page.order)).append("</button>\n");
        }
        html.append("<button onclick=\"bridge(function (a) { a.back(); return ''; })\">Back</button></p>\n")
                .append("<p id=\"out\"></p><p>Transaction: <span id=\"tx\"></span></p>\n</body></html>\n");
        return html.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }
}
