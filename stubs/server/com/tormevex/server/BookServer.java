package com.tormevex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in of the book server: answers the client's GETs from the data files beside this class
 * (data.json: categories, books, default books, update record, ad configuration; chapters.txt: the
 * paragraphs chapter texts are made of; cover.png; tbook.apk, the update file).
 */
public class BookServer implements HttpHandler {
    private final HttpServer server;
    private final JsonObject data;
    private final String[] paragraphs;

    private BookServer(HttpServer server) throws IOException {
        this.server = server;
        data = JsonParser.parseString(new String(resource("data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        paragraphs = new String(resource("chapters.txt"), StandardCharsets.UTF_8).trim().split("\n");
    }

    /** Listens on localhost:port; throws IOException when the port is taken. */
    public static BookServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BookServer handler = new BookServer(http);
        http.createContext("/", handler);
        http.start();
        return handler;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18018;
        start(port);
        System.out.println("book server on http://localhost:" + port + "/");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        try {
            Object reply;
            if (path.equals("book")) {
                reply = book(find(q.get("id")), true, base);
            } else if (path.equals("books")) {
                JsonArray list = new JsonArray();
                for (String id : q.get("ids").split(",")) {
                    JsonObject b = byId(Long.parseLong(id.trim()));
                    if (b != null) {
                        list.add(book(b, false, base));
                    }
                }
                reply = list;
            } else if (path.equals("relevant")) {
                JsonObject b = find(q.get("id"));
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("books")) {
                    JsonObject o = e.getAsJsonObject();
                    if (o != b && str(o, "category").equals(str(b, "category"))) {
                        list.add(book(o, false, base));
                    }
                }
                reply = list;
            } else if (path.equals("chapter")) {
                JsonObject b = find(q.get("book"));
                int n = (int) (Long.parseLong(q.get("chapter")) - num(b, "id") * 100);
                if (n < 1 || n > b.getAsJsonArray("chapters").size()) {
                    throw new IllegalStateException("no chapter");
                }
                JsonObject c = chapter(b, n);
                c.addProperty("content", text(b, n));
                reply = c;
            } else if (path.equals("mall")) {
                reply = mall(q.get("gender"), base);
            } else if (path.equals("categories")) {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("categories")) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    c.remove("gender");
                    list.add(c);
                }
                reply = list;
            } else if (path.equals("defaultbooks")) {
                JsonArray list = new JsonArray();
                for (JsonElement id : data.getAsJsonArray("defaultBooks")) {
                    list.add(book(byId(id.getAsLong()), false, base));
                }
                reply = list;
            } else if (path.equals("ad/config")) {
                reply = data.get("adConfig");
            } else if (path.equals("app/update")) {
                reply = data.get("update");
            } else if (path.equals("cover.png") || path.equals(str(data.getAsJsonObject("update"), "url"))) {
                reply = resource(path.substring(path.indexOf('/') + 1));
            } else {
                throw new IllegalStateException("no such path");
            }
            send(ex, HttpURLConnection.HTTP_OK, reply);
        } catch (IllegalStateException e) {
            send(ex, HttpURLConnection.HTTP_NOT_FOUND, "{\"error\":\"" + e.getMessage() + "\"}");
        } catch (RuntimeException e) {
            send(ex, HttpURLConnection.HTTP_BAD_REQUEST, "{\"error\":\"bad request\"}");
        }
    }

    private JsonObject find(String id) {
        JsonObject b = byId(Long.parseLong(id));
        if (b == null) {
            throw new IllegalStateException("no book " + id);
        }
        return b;
    }

    private JsonObject byId(long id) {
        for (JsonElement e : data.getAsJsonArray("books")) {
            if (num(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The book as the client's bean: chapter count, size, cover, gender type computed; chapter list when asked. */
    private JsonObject book(JsonObject b, boolean withChapters, String base) {
        JsonObject o = b.deepCopy();
        JsonArray names = o.getAsJsonArray("chapters");
        o.remove("chapters");
        JsonArray chapters = new JsonArray();
        long size = 0;
        for (int n = 1; n <= names.size(); n++) {
            chapters.add(chapter(b, n));
            size += text(b, n).length();
        }
        if (withChapters) {
            o.add("chapters", chapters);
        }
        o.addProperty("chapterNum", names.size());
        o.addProperty("size", size);
        o.addProperty("mainImage", base + "cover.png");
        o.addProperty("type", str(parentOf(str(b, "category")), "name"));
        return o;
    }

    private JsonObject chapter(JsonObject b, int n) {
        JsonObject c = new JsonObject();
        c.addProperty("chapter", num(b, "id") * 100 + n);
        c.addProperty("name", "第" + "一二三四五六七八九十".charAt(n - 1) + "章 " + b.getAsJsonArray("chapters").get(n - 1).getAsString());
        return c;
    }

    /** Ten paragraphs of the pool, starting at a place given by book and chapter. */
    private String text(JsonObject b, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            sb.append("\u3000\u3000").append(paragraphs[(int) ((num(b, "id") * 3 + n + i) % paragraphs.length)]).append("\r\n");
        }
        return sb.toString();
    }

    private JsonObject parentOf(String categoryName) {
        long parent = 0;
        for (JsonElement e : data.getAsJsonArray("categories")) {
            if (str(e.getAsJsonObject(), "name").equals(categoryName)) {
                parent = num(e.getAsJsonObject(), "parentId");
            }
        }
        for (JsonElement e : data.getAsJsonArray("categories")) {
            if (num(e.getAsJsonObject(), "id") == parent) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no category " + categoryName);
    }

    /** datas[0]: the first book of each category of the gender (head pager); then one entry per category. */
    private JsonObject mall(String gender, String base) {
        JsonObject top = null;
        for (JsonElement e : data.getAsJsonArray("categories")) {
            if (gender != null && gender.equals(str(e.getAsJsonObject(), "gender"))) {
                top = e.getAsJsonObject();
            }
        }
        if (top == null) {
            throw new IllegalStateException("no gender " + gender);
        }
        JsonArray head = new JsonArray();
        JsonArray datas = new JsonArray();
        datas.add(mallCategory("精选", 0, head));
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (num(c, "parentId") != num(top, "id")) {
                continue;
            }
            JsonArray books = new JsonArray();
            for (JsonElement be : data.getAsJsonArray("books")) {
                if (str(be.getAsJsonObject(), "category").equals(str(c, "name"))) {
                    books.add(book(be.getAsJsonObject(), false, base));
                }
            }
            if (books.size() > 0) {
                head.add(books.get(0));
            }
            datas.add(mallCategory(str(c, "name"), 1, books));
        }
        JsonObject mall = new JsonObject();
        mall.add("datas", datas);
        return mall;
    }

    private static JsonObject mallCategory(String type, int showType, JsonArray books) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("showType", showType);
        o.add("bookIds", books);
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static long num(JsonObject o, String key) {
        return o.get(key).getAsLong();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, Object reply) throws IOException {
        byte[] body = reply instanceof byte[] ? (byte[]) reply : reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] resource(String name) throws IOException {
        InputStream in = BookServer.class.getResourceAsStream(name);
        if (in == null) {
            throw new IOException("missing data file " + name);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
