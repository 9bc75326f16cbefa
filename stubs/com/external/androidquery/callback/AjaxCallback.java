// Stand-in for the outside AndroidQuery library's AjaxCallback (the app's fork, whose result is a
// public String). It holds one request (url, type, params, headers), POSTs it over
// HttpURLConnection on a background thread (form-urlencoded, or multipart/form-data when a param is
// a java.io.File) and hands the reply to callback() on the main thread.
package com.external.androidquery.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AjaxCallback<T> {
    public String result;
    private String url;
    private Class<T> type;
    private Map<String, ?> params = new HashMap<String, Object>();
    private final Map<String, String> headers = new HashMap<String, String>();
    private AjaxStatus status;

    public AjaxCallback<T> url(String url) {
        this.url = url;
        return this;
    }

    public AjaxCallback<T> type(Class<T> type) {
        this.type = type;
        return this;
    }

    public AjaxCallback<T> params(Map<String, ?> params) {
        this.params = params;
        return this;
    }

    public AjaxCallback<T> header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, ?> getParams() {
        return params;
    }

    public AjaxStatus getStatus() {
        return status;
    }

    /** Called on the main thread with the reply, or a null object when the request failed. */
    public void callback(String url, T object, AjaxStatus status) {
    }

    /** Sends the request on a background thread; the reply reaches callback() on the main thread. */
    public void async() {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            public void run() {
                final T object = request();
                handler.post(new Runnable() {
                    public void run() {
                        callback(url, object, status);
                    }
                });
            }
        }).start();
    }

    @SuppressWarnings("unchecked")
    private T request() {
        try {
            // A java.io.File among the params makes the request multipart/form-data.
            boolean multipart = false;
            for (Object value : params.values()) multipart |= value instanceof File;
            String boundary = "AjaxCallback" + System.nanoTime();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (Map.Entry<String, ?> e : params.entrySet()) {
                Object value = e.getValue();
                if (multipart) {
                    String filename = value instanceof File ? "\"; filename=\"" + ((File) value).getName() : "";
                    body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + filename + "\"\r\n\r\n").getBytes("UTF-8"));
                    body.write(value instanceof File ? Files.readAllBytes(((File) value).toPath()) : String.valueOf(value).getBytes("UTF-8"));
                    body.write("\r\n".getBytes("UTF-8"));
                } else {
                    if (body.size() > 0) body.write('&');
                    body.write((URLEncoder.encode(e.getKey(), "UTF-8") + "=" + URLEncoder.encode(String.valueOf(value), "UTF-8")).getBytes("UTF-8"));
                }
            }
            if (multipart) body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Always sends a POST, even with no params; the library sends a GET when no params are
            // given.
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", multipart ? "multipart/form-data; boundary=" + boundary
                    : "application/x-www-form-urlencoded; charset=UTF-8");
            for (Map.Entry<String, String> h : headers.entrySet()) {
                if (h.getKey().length() > 0) connection.setRequestProperty(h.getKey(), h.getValue());
            }
            OutputStream out = connection.getOutputStream();
            out.write(body.toByteArray());
            out.close();
            int code = connection.getResponseCode();
            status = new AjaxStatus(code, connection.getResponseMessage());
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            connection.disconnect();
            result = bytes.toString("UTF-8");
            if (code >= 400) return null;
            // A reply that is not JSON throws here and lands in the catch as code -101, with
            // result still holding the text, where the library reports a reply it cannot parse as
            // TRANSFORM_ERROR (-103); any type but JSONObject gets the raw String, while the
            // library converts to types such as JSONArray, byte[] and Bitmap.
            if (type == JSONObject.class) return (T) new JSONObject(result);
            return (T) result;
        } catch (Exception e) {
            status = new AjaxStatus(-101, e.toString());
            return null;
        }
    }
}
