/*
 * Shows a video feed item by hosting a VideoPlayer inside the player ConstraintLayout. Each
 * configure stops and detaches the current player, builds a fresh one with a new id, starts the
 * recipe's video and attaches it. resume, pause and stop map to the player's play, stop (which
 * suspends) and pulse (which stops playback).
 */
package com.landania.youmiam.ui.view

import android.content.Context
import android.view.View

import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout

import com.landania.youmiam.R
import com.landania.youmiam.model.FeedObject.FeedObject
import com.landania.youmiam.model.Sponsor.Sponsor
import com.landania.youmiam.util.FeedUtils

/**
 * It handles video content type
 */
class FeedObjectVideoView(c: Context) : FeedObjectView(c), FeedObjectButtonsBarView.RecipeActionsListener {

    private var videoPlayer: VideoPlayer = VideoPlayer(c)

    @RequiresApi(17)
    override fun configure(recipe: FeedObject, source: FeedUtils.Source, position: Int, sponsor: Sponsor?) {
        super.configure(recipe, source, position, sponsor)
        // The old player is stopped and removed before it is replaced, so only one VideoPlayer
        // sits in the player layout after each configure.
        stop()
        this.findViewById<ConstraintLayout>(R.id.player).removeView(videoPlayer)
        videoPlayer = VideoPlayer(context)
        // generateViewId needs API 17, hence the annotation, and it gives the new player an id no
        // other view uses.
        videoPlayer.id = View.generateViewId()

        videoPlayer.let {
            // Any exception from starting the video is swallowed, so the player is still added to
            // the layout, only without playback.
            try {
                it.startVideo(recipe.videoUrlString())
            } catch (e: Exception) {
            }

        }
        this.findViewById<ConstraintLayout>(R.id.player).addView(videoPlayer)
    }

    fun resume() {
        videoPlayer.play()
    }

    fun pause() {
        videoPlayer.stop()
    }

    fun stop() {
        videoPlayer.pulse()
    }
}
