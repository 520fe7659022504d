/*
 * Stand-in for the Novate HTTP library (com.tamic.novate), which is not served here: the members
 * that NavoteRequestUtil calls, doing the requests with okhttp3 and delivering the results on the
 * main thread through rxjava 1.
 */
package com.tamic.novate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class Novate {
    private final OkHttpClient client;
    private final String baseUrl;
    private final Map<String, String> headers;
    private final Map<String, Object> parameters;
    private final boolean log;

    private Novate(Builder builder) {
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder()
                .connectTimeout(builder.connectTimeout, TimeUnit.SECONDS);
        if (builder.sslSocketFactory != null) {
            try {
                okBuilder.sslSocketFactory(builder.sslSocketFactory);
            } catch (UnsupportedOperationException e) {
                // a JVM's platform can't read the trust manager out of a factory: keep its own
            }
        }
        if (builder.hostnameVerifier != null) {
            okBuilder.hostnameVerifier(builder.hostnameVerifier);
        }
        client = okBuilder.build();
        baseUrl = builder.baseUrl;
        headers = builder.headers;
        parameters = builder.parameters;
        log = builder.log;
    }

    /** POST of the params and the builder's parameters as a form. */
    public void post(String url, Map<String, Object> params, Subscriber<ResponseBody> subscriber) {
        form(url, params, subscriber);
    }

    public void form(String url, Map<String, Object> params, Subscriber<ResponseBody> subscriber) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : withParameters(params).entrySet()) {
            form.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        call(request(url(url, null)).post(form.build()), subscriber);
    }

    /** GET with the params and the builder's parameters as the query. */
    public void get(String url, Map<String, Object> params, Subscriber<ResponseBody> subscriber) {
        call(request(url(url, withParameters(params))).get(), subscriber);
    }

    /** POST of a ready body; the builder's parameters go into the query. */
    public void upload(String url, RequestBody body, Subscriber<ResponseBody> subscriber) {
        call(request(url(url, parameters)).post(body), subscriber);
    }

    public void uploadFlie(String url, RequestBody body, Subscriber<ResponseBody> subscriber) {
        upload(url, body, subscriber);
    }

    private Map<String, Object> withParameters(Map<String, Object> params) {
        Map<String, Object> all = new HashMap<>(parameters);
        if (params != null) {
            all.putAll(params);
        }
        return all;
    }

    private HttpUrl url(String path, Map<String, Object> query) {
        HttpUrl.Builder url = HttpUrl.get(baseUrl).resolve(path).newBuilder();
        if (query != null) {
            for (Map.Entry<String, Object> entry : query.entrySet()) {
                url.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return url.build();
    }

    private Request.Builder request(HttpUrl url) {
        Request.Builder request = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.header(header.getKey(), String.valueOf(header.getValue()));
        }
        return request;
    }

    private void call(Request.Builder builder, Subscriber<ResponseBody> subscriber) {
        Request request = builder.build();
        Observable.fromCallable(() -> {
            try (Response response = client.newCall(request).execute()) {
                if (log) {
                    // Logging here is one line per call with the method, URL and status code. No
                    // headers or bodies are written.
                    System.out.println("Novate " + request.method() + " " + request.url() + " -> " + response.code());
                }
                if (!response.isSuccessful()) {
                    throw new HttpException(response.code(), response.message());
                }
                // read here, off the main thread
                return ResponseBody.create(response.body().contentType(), response.body().bytes());
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post)).subscribe(subscriber);
    }

    /** A response with an HTTP error status. */
    static class HttpException extends RuntimeException {
        final int code;

        HttpException(int code, String message) {
            super(code + " " + message);
            this.code = code;
        }
    }

    public static final class Builder {
        private long connectTimeout = 10;
        private String baseUrl;
        private final Map<String, String> headers = new HashMap<>();
        private final Map<String, Object> parameters = new HashMap<>();
        private SSLSocketFactory sslSocketFactory;
        private HostnameVerifier hostnameVerifier;
        private boolean log;

        /**
         * This stub does not keep the context, which Novate uses for its cache and cookies.
         */
        public Builder(Context context) {
        }

        public Builder connectTimeout(int seconds) {
            connectTimeout = seconds;
            return this;
        }

        public Builder baseUrl(String url) {
            baseUrl = url;
            return this;
        }

        public Builder addHeader(Map<String, String> headers) {
            this.headers.putAll(headers);
            return this;
        }

        /** Parameters added to every request. */
        public Builder addParameters(Map<String, Object> parameters) {
            this.parameters.putAll(parameters);
            return this;
        }

        /** This stand-in keeps no cache. */
        public Builder addCache(boolean cache) {
            return this;
        }

        public Builder addLog(boolean log) {
            this.log = log;
            return this;
        }

        public Builder addSSLSocketFactory(SSLSocketFactory factory) {
            sslSocketFactory = factory;
            return this;
        }

        public Builder addHostnameVerifier(HostnameVerifier verifier) {
            hostnameVerifier = verifier;
            return this;
        }

        public Novate build() {
            return new Novate(this);
        }
    }
}
