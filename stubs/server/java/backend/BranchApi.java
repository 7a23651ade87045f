/*
 * Keeps short links in memory: /v1/url files the request's data under a new code, and an install
 * or open whose intent or link URL ends in that code gets a copy marked as clicked.
 */
package backend;

import backend.BackendServer.Req;
import backend.BackendServer.Resp;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The stand-in for the link service the app's Branch SDK calls (api2.branch.io, /v1/...): sessions
 * (install, open) and short links (url, https://link.cookbook.example/CODE) kept with their data.
 * An open of the app from a short link answers that link's data, as a click on it would; the other
 * calls (profile, logout, close...) get a plain session answer.
 */
class BranchApi {

    static final String LINK_HOST = "link.cookbook.example";

    private final Map<String, JsonObject> mLinks = new LinkedHashMap<>();

    Resp handle(Req r) {
        JsonObject body = r.body();
        switch (r.path) {
            case "/v1/install":
            case "/v1/open":
                JsonObject data = clicked(body);
                JsonObject session = Api.o("session_id", "session-" + (mLinks.size() + 1), "identity_id", "identity-1",
                        "device_fingerprint_id", "device-1", "link", "https://" + LINK_HOST + "/a/identity-1");
                session.addProperty("data", (data == null ? Api.o("+clicked_branch_link", false) : data).toString());
                return new Resp(200, session, null);
            case "/v1/url":
                // Codes run l1, l2 and so on in order, where Branch issues random ones.
                String code = "l" + (mLinks.size() + 1);
                JsonObject link = body.has("data") && body.get("data").isJsonObject() ? body.getAsJsonObject("data").deepCopy() : new JsonObject();
                for (String k : new String[]{"channel", "campaign", "feature", "stage"}) {
                    if (body.has(k)) {
                        link.add("~" + k, body.get(k));
                    }
                }
                mLinks.put(code, link);
                return new Resp(200, Api.o("url", "https://" + LINK_HOST + "/" + code), null);
            default:
                return new Resp(200, Api.o("session_id", "session-0", "identity_id", "identity-1",
                        "link", "https://" + LINK_HOST + "/a/identity-1"), null);
        }
    }

    /** The data of the short link the app was opened with, if any, marked as clicked. */
    private JsonObject clicked(JsonObject body) {
        for (String k : new String[]{"external_intent_uri", "android_app_link_url", "link_identifier"}) {
            JsonElement uri = body.get(k);
            if (uri != null && uri.isJsonPrimitive()) {
                String s = uri.getAsString();
                JsonObject link = mLinks.get(s.substring(s.lastIndexOf('/') + 1));
                if (link != null) {
                    JsonObject data = link.deepCopy();
                    data.addProperty("+clicked_branch_link", true);
                    return data;
                }
            }
        }
        return null;
    }
}
