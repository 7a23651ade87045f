package com.landania.youmiam.rest.service

import com.landania.youmiam.model.FeedObject.FeedObject

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface ItemService {

    /**
     * Get information about a specific Story
     */
    @GET("stories/{storyId}")
    fun getStory(@Path("storyId") storyId: Long): Call<FeedObject>

    /**
     * Get information about a specific Article
     */
    @GET("articles/{articleId}")
    fun getArticle(@Path("articleId") articleId: Long): Call<FeedObject>
}
