/*
 * Builds the three endpoint URLs once from the api_base_url string resource. post sends each
 * request on its own new thread with HttpURLConnection, writes the JSON body and reads the reply.
 * It hands back either a parsed JSONObject or an ANError through a main-looper Handler, so the
 * callbacks may touch views.
 */
package com.dravorio.utills;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.dravorio.cellconnect.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * JSON POST requests to the game server, whose address is the api_base_url setting. Replies are
 * handed to the caller on the main thread.
 */
public class APICall {
    private static APICall instance;

    public final String leaderBoard;
    public final String mobileReg;
    public final String settings;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface MyResponse {
        void onSuccess(JSONObject response);

        void onError(ANError anError);
    }

    private APICall(Context context) {
        // Endpoint names are appended to the base exactly as they are, so a base of .../api/ gives
        // .../api/settings.
        String base = context.getString(R.string.api_base_url);
        leaderBoard = base + "leaderboard";
        mobileReg = base + "mobile_reg";
        settings = base + "settings";
    }

    public static synchronized APICall getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's Context is used; every later call gets the same instance.
            instance = new APICall(context.getApplicationContext());
        }
        return instance;
    }

    public void post(final String url, final JSONObject body, final MyResponse response) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json");
                    // Both the connect and read timeouts are 10 seconds, so a stalled server ends
                    // in onError.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setDoOutput(true);
                    OutputStream out = connection.getOutputStream();
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                    out.close();
                    int code = connection.getResponseCode();
                    // Any status outside 200 to 299 becomes an ANError built from the error body
                    // text, which is empty when the server sends no body.
                    if (code / 100 != 2) {
                        deliver(response, null, new ANError(read(connection.getErrorStream()), null));
                        return;
                    }
                    deliver(response, new JSONObject(read(connection.getInputStream())), null);
                } catch (Exception e) {
                    // Network failures, timeouts and a success body that is not JSON all end up
                    // here as an ANError that carries the exception text.
                    deliver(response, null, new ANError(e.toString(), e));
                }
            }
        }).start();
    }

    private void deliver(final MyResponse response, final JSONObject result, final ANError error) {
        // Posting to the main looper means the callback never runs on the worker thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    response.onError(error);
                } else {
                    response.onSuccess(result);
                }
            }
        });
    }

    private static String read(InputStream in) throws java.io.IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        // The bytes are gathered first and decoded once, so a multi-byte UTF-8 character split
        // across two reads stays intact.
        return bytes.toString("UTF-8");
    }

    /**
     * Lower-case hex MD5 of the text, the request's "same" value.
     */
    public static String getMd5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps the leading zero of each byte, so the result is always 32 hex
                // characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
