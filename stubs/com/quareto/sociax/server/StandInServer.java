// Stands in for the app server (the <site>/api.php?mod=..&act=.. service of auctions, shop, orders, payments,
// live rooms and accounts), which is not rebuilt: a small HTTP server on 127.0.0.1 that answers mod/act with
// the file <data>/<mod>/<act>.json of the data folder it is given (a JSON error with status 404 when there is
// none) and records every request in order (method, mod, act, parameters, uploaded file names), for the test
// that started it and in its log. It holds no answers of its own.
package com.quareto.sociax.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {

    /** One recorded request. */
    public static class Request {
        public final String method;
        public final String mod;
        public final String act;
        public final Map<String, String> params;
        public final List<String> files;

        Request(String method, Map<String, String> params, List<String> files) {
            this.method = method;
            this.mod = params.get("mod");
            this.act = params.get("act");
            this.params = params;
            this.files = files;
        }

        @Override
        public String toString() {
            return method + " " + mod + "/" + act + " " + params + (files.isEmpty() ? "" : " files=" + files);
        }
    }

    private final HttpServer server;
    private final File data;
    private final List<Request> requests = new ArrayList<Request>();

    /** Starts answering on 127.0.0.1:port (0 = any free port) from the folder data. */
    public StandInServer(File data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    /** The site address to give the app (Api.setHost). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The requests received so far, in order. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<Request>(requests);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        List<String> files = new ArrayList<String>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
        } else {
            parseForm(new String(body, "UTF-8"), params);
        }
        Request request = new Request(exchange.getRequestMethod(), params, files);
        synchronized (requests) {
            requests.add(request);
        }
        System.out.println("[stand-in server] " + request);

        File file = new File(new File(data, String.valueOf(request.mod)), request.act + ".json");
        byte[] out;
        int status;
        if (file.isFile()) {
            out = Files.readAllBytes(file.toPath());
            status = 200;
        } else {
            out = ("{\"status\":0,\"msg\":\"stand-in server: no data for mod=" + request.mod + " act=" + request.act
                    + " (" + file.getPath().replace("\\", "/") + ")\"}").getBytes("UTF-8");
            status = 404;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** Fields go into params; each file part records its file name. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, List<String> files)
            throws IOException {
        String text = new String(body, "ISO-8859-1");
        for (String part : text.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            String name = attribute(headers, "name");
            String filename = attribute(headers, "filename");
            if (filename != null) {
                files.add(new String(filename.getBytes("ISO-8859-1"), "UTF-8"));
            } else if (name != null) {
                params.put(name, new String(value.getBytes("ISO-8859-1"), "UTF-8"));
            }
        }
    }

    private static String attribute(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int start = i + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
