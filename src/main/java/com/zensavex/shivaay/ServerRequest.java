/*
 * Subclasses pass the script name and field pairs to the constructor, override onPostExecute, and
 * call execute(). doInBackground URL-encodes the pairs as one form body, posts it with 19 s
 * timeouts, and reads the body only on HTTP 200. Any exception is logged and leaves the reply
 * empty.
 */
package com.zensavex.shivaay;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts form fields (name, value, name, value, ...) to a backend script, Global.baseurl + script,
 * in the background, and hands the reply to onPostExecute on the UI thread: the body's lines joined,
 * or "" when the request fails or the status is not 200.
 */
public abstract class ServerRequest extends AsyncTask<Void, Void, String> {
    private final String script;
    private final String[] fields;

    public ServerRequest(String script, String... fields) {
        this.script = script;
        this.fields = fields;
    }

    @Override
    protected String doInBackground(Void... params) {
        StringBuilder reply = new StringBuilder();
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < fields.length; i += 2) {
                // The first pair gets no leading "&", and a null value is sent as an empty one.
                // For example, fields "email", "a b", "id", null give the body email=a+b&id=.
                form.append(i == 0 ? "" : "&").append(URLEncoder.encode(fields[i], "UTF-8")).append("=")
                        .append(URLEncoder.encode(fields[i + 1] == null ? "" : fields[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(Global.baseurl + script).openConnection();
            connection.setReadTimeout(19000);
            connection.setConnectTimeout(19000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                for (String line; (line = in.readLine()) != null; ) {
                    // readLine drops line breaks, so a reply of the two lines "ok" and "done"
                    // arrives as "okdone". Callers compare it against single-line texts.
                    reply.append(line);
                }
                in.close();
            }
        } catch (Exception e) {
            // Logged at debug level only. The caller sees the same empty string as for a non-200
            // status.
            Log.d("ServerRequest", script + ": " + e);
        }
        return reply.toString();
    }

    @Override
    protected abstract void onPostExecute(String reply);
}
