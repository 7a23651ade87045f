/*
 * OkHttp interceptor and static helpers that send requests to a backend chosen by a system
 * property. isSet and redirect read and parse the property on every call, so a change takes effect
 * at once; a value that does not parse leaves every URL untouched. The string form of redirect
 * serves Picasso, and the HttpUrl form serves this interceptor.
 */
package com.landania.youmiam.rest;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The setting that points the app at a backend on this machine: the system property
 * "youmiam.backend" (unset in normal use), a base URL such as http://localhost:8080. When it is
 * set, every request goes to that server with its path and query unchanged, and the host the code
 * named travels in the X-Forwarded-Host header.
 */
public class LocalBackendInterceptor implements Interceptor {

    public static final String SETTING = "youmiam.backend";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = redirect(request.url());
        // Comparing references works here because the private redirect returns the very same
        // object when the setting is unset; a rewritten URL is always a new object.
        if (url == request.url()) {
            return chain.proceed(request);
        }
        // header() replaces any X-Forwarded-Host already present on the request.
        return chain.proceed(request.newBuilder().url(url).header("X-Forwarded-Host", request.url().host()).build());
    }

    public static boolean isSet() {
        // True only when the property parses as an http or https URL; localhost:8080 without a
        // scheme counts as unset.
        return HttpUrl.parse(System.getProperty(SETTING, "")) != null;
    }

    /**
     * The URL on the backend of the setting, or the same URL when the setting is unset.
     */
    public static String redirect(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        // A string that is not an http or https URL is returned as is.
        return parsed == null ? url : redirect(parsed).toString();
    }

    private static HttpUrl redirect(HttpUrl url) {
        HttpUrl backend = HttpUrl.parse(System.getProperty(SETTING, ""));
        if (backend == null) {
            return url;
        }
        // Only scheme, host and port change; path, query and fragment stay, and any path in the
        // setting is ignored.
        return url.newBuilder().scheme(backend.scheme()).host(backend.host()).port(backend.port()).build();
    }
}
