/*
 * Wraps CommentService.comment so callers pass only the text and the ids. The session token and a
 * fixed store name are filled in, and the call is enqueued, so the callback runs later rather than
 * before comment returns.
 */
package com.landania.youmiam.rest.service.impl;

import com.landania.youmiam.Application;
import com.landania.youmiam.model.FeedObject.FeedObjectComment;
import com.landania.youmiam.rest.service.CommentService;

import retrofit2.Callback;

/**
 * CommentService calls that add the session api key and the store.
 */
public class CommentServiceImpl {

    /**
     * Sent as the store argument of every comment call.
     */
    private static final String STORE_GOOGLE = "Google";

    /**
     * The service is fetched at call time, since this helper is built inside RestClient's
     * constructor, before Application holds the client.
     */
    private CommentService service() {
        return Application.getRestClient().getCommentService();
    }

    /**
     * Posts a comment on the item; commentsId is the id of the item's comment thread.
     */
    public void comment(String text, long itemId, long commentsId, Callback<FeedObjectComment> callback) {
        service().comment(Application.getSessionManager().getToken(), text, itemId, commentsId, STORE_GOOGLE).enqueue(callback);
    }
}
