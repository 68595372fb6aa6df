// Stand-in for the game server: answers settings, leaderboard and mobile_reg from a small data file.
package com.dravorio.server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public class GameServer {
    public final Map<String, String[]> registered = new ConcurrentHashMap<>();
    private final JsonObject data;
    private final HttpServer http;

    private GameServer(File dataFile) throws IOException {
        try (Reader r = new FileReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static GameServer start(File dataFile) throws IOException {
        return new GameServer(dataFile);
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange x) throws IOException {
        JsonObject in = new JsonObject(), out = new JsonObject();
        try (Reader r = new InputStreamReader(x.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement e = JsonParser.parseReader(r);
            if (e.isJsonObject()) in = e.getAsJsonObject();
        } catch (JsonParseException ignored) {
        }
        String path = x.getRequestURI().getPath().substring(1);
        boolean reg = path.equals("mobile_reg");
        int code = 200;
        if (!reg && !path.equals("settings") && !path.equals("leaderboard")) {
            code = 404;
            out.addProperty("msg", "Unknown request");
        } else if (!has(in, reg ? new String[]{"same", "dev", "contact", "name"} : new String[]{"same", "dev_id"})) {
            out.addProperty("Success", "False");
            out.addProperty("msg", "Missing field");
        } else {
            out.addProperty("Success", "True");
            if (reg) {
                registered.put(in.get("dev").getAsString(), new String[]{in.get("contact").getAsString(), in.get("name").getAsString()});
            } else if (path.equals("settings")) {
                out.add("reward_day", data.get("reward_day"));
            } else {
                JsonArray today = ranked("today", Integer.MAX_VALUE), mine = new JsonArray();
                for (JsonElement e : today)
                    if (e.getAsJsonObject().get("dev_id").getAsString().equals(in.get("dev_id").getAsString())) mine.add(e);
                out.add("previosday_winner", ranked("yesterday", 3));
                out.add("today", today);
                out.add("myrank", mine);
            }
        }
        byte[] b = out.toString().getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json");
        x.getResponseHeaders().set("Connection", "close");
        x.sendResponseHeaders(code, b.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(b);
        }
    }

    private static boolean has(JsonObject in, String[] keys) {
        for (String k : keys)
            if (!in.has(k) || !in.get(k).isJsonPrimitive() || in.get(k).getAsString().isEmpty()) return false;
        return true;
    }

    private JsonArray ranked(String list, int max) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(list)) l.add(e.getAsJsonObject().deepCopy());
        l.sort(Comparator.comparingInt(o -> -o.get("score").getAsInt()));
        JsonArray a = new JsonArray();
        for (JsonObject o : l.subList(0, Math.min(max, l.size()))) {
            String[] r = registered.get(o.get("dev_id").getAsString());
            if (r != null) o.addProperty("name", r[1]);
            o.addProperty("rank", a.size() + 1);
            a.add(o);
        }
        return a;
    }
}
