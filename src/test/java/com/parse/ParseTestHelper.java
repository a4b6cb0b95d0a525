/*
 * reset tears down Parse's static setup, so the next test's app start initializes it again.
 * waitFor polls a condition while running queued main-looper work, where Parse and Graph callbacks
 * land. request and find call the local server over HTTP with the master key, apart from the
 * device's session. The system property "parse.server" gives the base URL, and each path is
 * appended to it as is.
 */
package com.parse;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** Test helper: resets Parse between tests, waits on the main looper, asks the local server. */
public final class ParseTestHelper {

    public static void reset() {
        try {
            Parse.destroy();
        } catch (NullPointerException e) {
            // The eventually queue's onDestroy fails under Robolectric; the resets below still run.
        }
        // The plugins and the Facebook utilities' static fields are cleared, so the next app start
        // sets them up again instead of keeping this test's instances.
        ParsePlugins.reset();
        Parse.disableLocalDatastore();
        ParseFacebookUtils.controller = null;
        ParseFacebookUtils.isInitialized = false;
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // For example, a condition still false after 30 seconds fails the test with "timed out"
        // instead of hanging the build.
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            // idle runs tasks posted to the main thread, such as login callbacks; the short sleep
            // lets background work progress between polls.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The first object on the server under the path that matches the query, or null. */
    public static JSONObject find(String path, JSONObject where) throws Exception {
        // The where clause is JSON, URL-encoded into the query; an empty "results" array makes
        // optJSONObject(0) return null.
        return request("GET", path + "?where=" + URLEncoder.encode(where.toString(), "UTF-8"), null)
                .getJSONArray("results").optJSONObject(0);
    }

    public static JSONObject request(String method, String path, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("parse.server") + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_APPLICATION_ID");
        // The master key lets tests read and write any record, whatever access rules the app's
        // users have.
        connection.setRequestProperty("X-Parse-Master-Key", "ifgfconnect-master-key");
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The "\\A" delimiter makes the Scanner return the whole body as one token; an error
            // status makes getInputStream throw an IOException, so failed requests surface as
            // exceptions.
            return new JSONObject(scanner.useDelimiter("\\A").next());
        }
    }
}
