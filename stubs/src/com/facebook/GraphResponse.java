/*
 * Stand-in for the Facebook SDK's GraphResponse: the answer of a stand-in graph request. The
 * callback gets the answered object itself, so the response carries nothing.
 */
package com.facebook;

/**
 * Answer of a GraphRequest.
 */
public class GraphResponse {

    /**
     * No getError() or getJSONObject() here.
     */
    GraphResponse() {
    }
}
