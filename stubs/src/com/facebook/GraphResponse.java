/*
 * Stand-in for the Facebook SDK's GraphResponse: the answer of a stand-in graph request.
 */
package com.facebook;

import org.json.JSONObject;

/**
 * Answer of a GraphRequest; the object is null when no account answered.
 */
public class GraphResponse {

    private final JSONObject mJSONObject;

    GraphResponse(JSONObject object) {
        mJSONObject = object;
    }

    public JSONObject getJSONObject() {
        return mJSONObject;
    }
}
