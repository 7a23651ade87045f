/*
 * An OkHttp interceptor that adds session data to every outgoing request and reacts to two status
 * codes on the response. intercept takes a token and a language code from the session manager,
 * trying logged-in first and then demo mode. It adds them, plus fixed version and store values, as
 * query parameters. It then adds Accept, Authorization, User-Agent and a JSON context header built
 * from the REST client's context map. After the chain returns, it shows a toast on the current
 * activity for 503 and 498, and returns the response unchanged.
 */
package com.landania.youmiam.rest;

import android.app.Activity;
import android.widget.Toast;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.rest.Constants.NetworkConstants;
import com.landania.youmiam.util.AndroidUtils;
import com.landania.youmiam.util.App.AppHelper;
import com.landania.youmiam.util.DemoUtils;
import com.landania.youmiam.util.device.DeviceHelper;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONObject;

public class SessionRequestInterceptor implements Interceptor {

    /**
     * Replaces every code point outside printable ASCII with '?'.
     */
    public String toHumanReadableAscii(String s) {
        // Walks the string by code point and returns s itself when every code point is between 32
        // and 126. At the first other code point, it copies the prefix into an okio Buffer and
        // rewrites the rest: "Crème" becomes "Cr?me", and an emoji stored as a surrogate pair
        // yields a single '?'. OkHttp's header builder rejects control and non-ASCII characters in
        // values, so this keeps the context header from throwing.
        int n = s.length();
        for (int i = 0, c; i < n; i += Character.charCount(c)) {
            c = s.codePointAt(i);
            if (c > 31 && c < 127) continue;
            Buffer buffer = new Buffer();
            buffer.writeUtf8(s, 0, i);
            for (int j = i; j < n; j += Character.charCount(c)) {
                c = s.codePointAt(j);
                buffer.writeUtf8CodePoint(c > 31 && c < 127 ? c : '?');
            }
            return buffer.readUtf8();
        }
        return s; // return orignal if not needed
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request original = chain.request();
        // The same version literal is repeated for the version query parameter below; the two must
        // be changed together.
        final String userAgentVersion = String.format("Youmiam/%s (Android, %s) (API, %s)",
                AppHelper.appVersion(), DeviceHelper.deviceVersion(), "5.07");

        // Serialised to JSON on each request; any non-ASCII text in the map's values reaches the
        // server as '?'.
        final JSONObject context = new JSONObject(Application.getRestClient().getContextHashMap());
        final String stringContext = context.toString();

        // Logged-in status is checked before demo mode, so it wins if both are true. If neither is
        // true, both strings stay empty and are left out of the query.
        String token = "";
        String locale = "";
        if (Application.getSessionManager().isLogged()) {
            token = Application.getSessionManager().getToken();
            // A logged-in session takes its language from the user, while demo mode below takes it
            // from the phone.
            locale = AndroidUtils.getLanguageCodeFromUser(Application.getContext());
        } else if (Application.getSessionManager().isModeDemo()) {
            token = DemoUtils.getTokenDemo();
            locale = AndroidUtils.getLanguageCodeFromPhone(Application.getContext());
        }

        // ----- api_key in query -----
        HttpUrl apiKeyUrl = original.url();
        HttpUrl.Builder apiKeyUrlBuilder = apiKeyUrl.newBuilder();
        if (!token.isEmpty())
            apiKeyUrlBuilder.addQueryParameter(NetworkConstants.API_KEY, token);
        if (!locale.isEmpty())
            apiKeyUrlBuilder.addQueryParameter(NetworkConstants.LOCALE, locale);
        // addEncodedQueryParameter skips escaping, which these plain literals don't need.
        apiKeyUrlBuilder.addEncodedQueryParameter(NetworkConstants.VERSION, "5.07");
        apiKeyUrlBuilder.addEncodedQueryParameter(NetworkConstants.STORE, "Google");
        HttpUrl url = apiKeyUrlBuilder.build();

        // ----- headers -----
        final Headers originalHeaders = original.headers();
        // Headers are appended with add, not replaced. If the caller already set Accept or
        // User-Agent, the request carries both values.
        final Headers.Builder requestBuilder = originalHeaders.newBuilder();
        requestBuilder.add("Accept", "application/json");
        requestBuilder.add("Authorization", "auth-token");
        requestBuilder.add("User-Agent", userAgentVersion);
        requestBuilder.add("context", toHumanReadableAscii(stringContext));

        // Keeps the original method and body, so only the URL and headers differ from the caller's
        // request.
        final Request updated = original.newBuilder()
                .headers(requestBuilder.build())
                .method(original.method(), original.body())
                .url(url)
                .build();

        // proceed request
        final Response response = chain.proceed(updated);

        // The toast is posted through runOnUiThread because intercept can run off the main thread;
        // with no current activity nothing is shown. The response is returned untouched in every
        // case, so callers still see the 503 or 498.
        if (response != null) {
            final Activity currentActivity = Application.getActivityLifeCycleCallback().getCurrentActivity();
            if (currentActivity != null) {
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (response.code()) {
                            case 503:
                                String message503 = currentActivity.getResources().getString(R.string.api_error_503);
                                Toast.makeText(currentActivity, message503, Toast.LENGTH_SHORT).show();
                                break;
                            // The update-app title and message are joined with a newline into one
                            // toast.
                            case 498:
                                String messageTitle498 = currentActivity.getResources().getString(R.string.general_alert_update_app_title);
                                String messageSubtitle498 = currentActivity.getResources().getString(R.string.general_alert_update_app_message);
                                String message498 = messageTitle498 + "\n" + messageSubtitle498;
                                Toast.makeText(currentActivity, message498, Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });
            }
        }
        return response;
    }
}
