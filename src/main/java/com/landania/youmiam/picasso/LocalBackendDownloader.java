/*
 * Picasso downloader that rewrites each picture URL to the backend before opening the connection.
 * Application installs it only when the backend setting parses.
 */
package com.landania.youmiam.picasso;

import android.content.Context;
import android.net.Uri;

import com.landania.youmiam.rest.LocalBackendInterceptor;
import com.squareup.picasso.UrlConnectionDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Picasso's downloader while the backend setting is set: pictures are asked of the backend of the
 * setting, with the host the code named in the X-Forwarded-Host header.
 */
public class LocalBackendDownloader extends UrlConnectionDownloader {

    public LocalBackendDownloader(Context context) {
        super(context);
    }

    @Override
    protected HttpURLConnection openConnection(Uri uri) throws IOException {
        // The header takes the host from uri, not from the rewritten URL. A picture on host H at
        // /x.jpg is fetched from the backend's scheme, host and port at /x.jpg, with
        // X-Forwarded-Host set to H.
        HttpURLConnection connection = super.openConnection(Uri.parse(LocalBackendInterceptor.redirect(uri.toString())));
        connection.setRequestProperty("X-Forwarded-Host", uri.getHost());
        return connection;
    }
}
