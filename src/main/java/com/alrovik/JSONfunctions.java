package com.alrovik;

import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/**
 * Fetches a URL with a GET and reads its body as one JSON object. Runs on the caller's thread, so
 * callers use it from an AsyncTask.
 */
public class JSONfunctions {

    /**
     * Returns the parsed object, or null when the fetch or the parse fails.
     */
    public static JSONObject getJSONfromURL(String url) {
        HttpURLConnection connection = null;
        try {
            // Callers put values into the query as they are; the URI constructor escapes what is
            // not allowed in a URL (spaces, non-ASCII) and keeps '&', '=', '+' and '/' unchanged.
            URL parsed = new URL(url);
            URI uri = new URI(parsed.getProtocol(), parsed.getUserInfo(), parsed.getHost(),
                    parsed.getPort(), parsed.getPath(), parsed.getQuery(), null);

            connection = (HttpURLConnection) new URL(uri.toASCIIString()).openConnection();
            connection.setRequestMethod("GET");

            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            in.close();

            return new JSONObject(body.toString("UTF-8"));
        } catch (Exception e) {
            Log.e("JSONfunctions", "Error reading " + url + ": " + e.toString());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
