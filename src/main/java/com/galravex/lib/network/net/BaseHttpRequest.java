package com.galravex.lib.network.net;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galravex.lib.network.net.bean.ResponseBean;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of every request: the address is setBaseUrl() + setUrl(), and the reply body is parsed with
 * setTypeReference(). The request runs on a shared background thread; the callback, if set, runs
 * on the main thread.
 */
public abstract class BaseHttpRequest<T> {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, r -> {
        Thread thread = new Thread(r, "rtc-http");
        thread.setDaemon(true);
        return thread;
    });

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private Callback<?> callback;

    public abstract String setBaseUrl();

    public abstract String setUrl();

    public abstract TypeReference<? extends T> setTypeReference();

    public Callback<?> getCallback() {
        return callback;
    }

    public void setCallback(Callback<?> callback) {
        this.callback = callback;
    }

    public void sendGetThreeRequest() {
        sendGetThreeRequest(Collections.emptyMap());
    }

    /**
     * GET, with the map as URL-encoded query parameters.
     */
    public void sendGetThreeRequest(Map<String, ?> params) {
        send("GET", params, null);
    }

    /**
     * POST, with the map as a JSON object body.
     */
    public void sendPostJsonThreeRequest(Map<String, ?> params) {
        send("POST", params, "application/json; charset=UTF-8");
    }

    /**
     * POST, with the map as a form body.
     */
    public void sendPostRequest(Map<String, ?> params) {
        send("POST", params, "application/x-www-form-urlencoded; charset=UTF-8");
    }

    /**
     * A null contentType means the parameters go into the query. A failed request or an
     * unreadable body reaches onRequestDefeat with code -1 and the failure's message.
     */
    private void send(String method, Map<String, ?> params, String contentType) {
        Callback<?> requestCallback = callback;
        EXECUTOR.execute(() -> {
            Object result = null;
            try {
                String url = setBaseUrl() + setUrl();
                if (contentType == null && !params.isEmpty()) {
                    url += "?" + encode(params);
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(method);
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                try {
                    if (contentType != null) {
                        String body = contentType.startsWith("application/json")
                                ? MAPPER.writeValueAsString(params) : encode(params);
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", contentType);
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(body.getBytes("UTF-8"));
                        }
                    }
                    try (InputStream in = connection.getInputStream()) {
                        result = MAPPER.readValue(in, setTypeReference());
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ResponseBean<Object> failure = new ResponseBean<>();
                failure.setCode(-1);
                failure.setMsg(e.toString());
                result = failure;
            }
            if (requestCallback != null) {
                ResponseBean<?> bean = (ResponseBean<?>) result;
                new Handler(Looper.getMainLooper()).post(() -> deliver(requestCallback, bean));
            }
        });
    }

    /**
     * Code 200 is a success; any other code is a defeat.
     */
    @SuppressWarnings("unchecked")
    private static void deliver(Callback<?> callback, ResponseBean<?> bean) {
        if (bean.getCode() == 200) {
            ((Callback<Object>) callback).onRequestSuccess(bean);
        } else {
            callback.onRequestDefeat(bean);
        }
    }

    private static String encode(Map<String, ?> params) throws Exception {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            Object value = entry.getValue();
            builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
        }
        return builder.toString();
    }

    /**
     * Result of a request, delivered on the main thread.
     */
    public abstract static class Callback<T> {

        public abstract void onRequestSuccess(T data);

        public abstract void onRequestDefeat(ResponseBean<?> data);
    }
}
