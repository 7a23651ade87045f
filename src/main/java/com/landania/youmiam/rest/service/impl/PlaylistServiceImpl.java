/*
 * Loads one page of the demo playlist. DemoUtils picks the playlist id from the context, and the
 * sponsor object is reduced to its sponsored flag and deepness before the request is enqueued.
 */
package com.landania.youmiam.rest.service.impl;

import android.content.Context;

import com.landania.youmiam.Application;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.Sponsor.Sponsor;
import com.landania.youmiam.rest.service.PlaylistService;
import com.landania.youmiam.util.DemoUtils;

import retrofit2.Callback;

/**
 * PlaylistService calls that pick their playlist themselves.
 */
public class PlaylistServiceImpl {

    /**
     * The service is fetched at call time, since this helper is built inside RestClient's
     * constructor, before Application holds the client.
     */
    private PlaylistService service() {
        return Application.getRestClient().getPlaylistService();
    }

    /**
     * One page of the demo playlist, the one chosen for the phone's language.
     */
    public void getFeedDemo(Context context, Sponsor sponsor, int page, int limit, Callback<FeedObject> callback) {
        // The last two arguments are always true and null for demo pages.
        service().getPlaylist(DemoUtils.getIdPlaylistDemo(context), page, limit,
                Sponsor.isSponsoredForSponsorObject(sponsor), Sponsor.deepnessForSponsorObject(sponsor),
                true, null).enqueue(callback);
    }
}
