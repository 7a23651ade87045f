/*
 * Sends Branch's GET and POST calls through one OkHttp client. Both public methods build an OkHttp
 * Request and pass it to execute. execute runs the call synchronously on the caller's thread and
 * wraps the body text and status code in a BranchResponse. Any IOException becomes a
 * no-connectivity Branch error, and its cause is not passed on.
 */
package com.landania.youmiam.rest;

import org.json.JSONObject;

import java.io.IOException;

import io.branch.referral.BranchError;
import io.branch.referral.network.BranchRemoteInterface;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Branch's network layer while the backend setting is set: Branch's requests go through an HTTP
 * client with the LocalBackendInterceptor, so they reach the backend of the setting like every other
 * request of the app.
 */
public class LocalBranchRemoteInterface extends BranchRemoteInterface {

    /**
     * One client per instance, reused by every call, so OkHttp can pool connections; the
     * interceptor is its only setting.
     */
    private final OkHttpClient mClient = new OkHttpClient.Builder().addInterceptor(new LocalBackendInterceptor()).build();

    @Override
    public BranchResponse doRestfulGet(String url) throws BranchRemoteException {
        return execute(new Request.Builder().url(url).get().build());
    }

    @Override
    public BranchResponse doRestfulPost(String url, JSONObject payload) throws BranchRemoteException {
        // payload must be non-null, since its toString text becomes the request body.
        return execute(new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json"), payload.toString())).build());
    }

    private BranchResponse execute(Request request) throws BranchRemoteException {
        // try-with-resources closes the response, and with it the connection, so the body is read
        // in full inside the block.
        try (Response response = mClient.newCall(request).execute()) {
            // A non-2xx status is not treated as an error here: the code and body go to Branch as
            // they came.
            return new BranchResponse(response.body() == null ? null : response.body().string(), response.code());
        } catch (IOException e) {
            throw new BranchRemoteException(BranchError.ERR_BRANCH_NO_CONNECTIVITY);
        }
    }
}
