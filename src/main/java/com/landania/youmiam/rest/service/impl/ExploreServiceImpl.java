/*
 * Enqueues the explore shortcuts request; results and failures reach the caller only through the
 * given callback.
 */
package com.landania.youmiam.rest.service.impl;

import com.landania.youmiam.Application;
import com.landania.youmiam.model.explore.Shortcut;

import java.util.List;

import retrofit2.Callback;

/**
 * ExploreService calls for the explore home.
 */
public class ExploreServiceImpl {

    /**
     * No api key or paging is sent with this call.
     */
    public void shortcuts(Callback<List<Shortcut>> callback) {
        // Fetched at call time, since this helper is built before Application holds the client.
        Application.getRestClient().getExploreService().shortcuts().enqueue(callback);
    }
}
