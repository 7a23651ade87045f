/*
 * Plays a looping, initially muted video in a VideoView inflated from view_video_player, with a
 * button that toggles sound. startVideo sets the path and starts playback. Once the media is
 * prepared, it scales the view so the video fills it with cropping and wires the volume button to
 * that MediaPlayer. stop, play and pulse map to the VideoView's suspend, resume and stopPlayback.
 */
package com.landania.youmiam.ui.view

import android.content.Context
import android.media.MediaPlayer
import android.view.View
import android.widget.ImageButton
import android.widget.MediaController
import android.widget.RelativeLayout
import android.widget.VideoView

import com.landania.youmiam.R

class VideoPlayer : RelativeLayout, MediaPlayer.OnPreparedListener {

    /**
     * Flag which help to handle user activation of volume
     */
    private var isSoundEnabled = false

    /**
     * Constructor
     */
    constructor(c: Context): super(c) {
        View.inflate(c, R.layout.view_video_player, this)
    }

    /**
     * Start the video
     */
    fun startVideo(url: String){
        val mediaController = MediaController(context)

        //TODO set a loader here
        this.findViewById<VideoView>(R.id.video_player).setVideoPath(url)

        //TODO add the previewview
        this.findViewById<VideoView>(R.id.video_player).start()

        // Restarting on completion loops the video until stop or pulse is called.
        this.findViewById<VideoView>(R.id.video_player).setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
            override fun onCompletion(mediaPlayer: MediaPlayer?) {
                this@VideoPlayer.findViewById<VideoView>(R.id.video_player).start()
            }
        })

        this.findViewById<VideoView>(R.id.video_player).setOnPreparedListener(object : MediaPlayer.OnPreparedListener {

            override fun onPrepared(mediaPlayer: MediaPlayer?) {
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
                    // Example: a 1920x1080 video in a 1080x1080 view gives videoRatio 1.78 and
                    // screenRatio 1.0, so scaleX is 1.78 and the sides overflow. A 1080x1920 video
                    // gives 0.5625, so scaleY becomes about 1.78 instead.
                    val videoRatio = mediaPlayer!!.getVideoWidth() / mediaPlayer.videoHeight.toFloat()
                    val screenRatio = (this@VideoPlayer.findViewById<VideoView>(R.id.video_player) as VideoView).width / (this@VideoPlayer.findViewById<VideoView>(R.id.video_player) as VideoView).height.toFloat()

                    val scaleX = videoRatio / screenRatio
                    if (scaleX >= 1f) {
                        (this@VideoPlayer.findViewById<VideoView>(R.id.video_player) as VideoView).scaleX = scaleX
                    } else {
                        (this@VideoPlayer.findViewById<VideoView>(R.id.video_player) as VideoView).scaleY = 1f / scaleX
                    }
                }
                else{
                    // Below API 26, the MediaPlayer's own crop-to-fit scaling is used instead of
                    // scaling the view.
                    mediaPlayer!!.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
                }
                // The VideoView only hands out its MediaPlayer through these callbacks, so volume
                // control is wired here, after preparation.
                setVolumeControl(mediaPlayer as MediaPlayer)
            }
        })
    }

    /**
     * Volume user interactions
     * @param mp: current media player
     */
    private fun setVolumeControl(mp: MediaPlayer) {
        //ui state
        this.findViewById<ImageButton>(R.id.volumeButton).alpha = 0.5f
        // Playback starts muted, with the button dimmed to half opacity.
        mp.setVolume(0f, 0f)

        this.findViewById<ImageButton>(R.id.volumeButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The flag holds the current state. A click switches to the other state (muted at
                // alpha 0.5, or full volume at alpha 1.0) and then inverts the flag.
                if(isSoundEnabled){
                    this@VideoPlayer.findViewById<ImageButton>(R.id.volumeButton).alpha = 0.5f
                    mp.setVolume(0f, 0f)
                }
                else{
                    this@VideoPlayer.findViewById<ImageButton>(R.id.volumeButton).alpha = 1.0f
                    mp.setVolume(1f, 1f)
                }
                isSoundEnabled = !isSoundEnabled
            }
        })
    }

    /**
     * The class's own listener method does nothing; startVideo installs a separate listener on the
     * VideoView.
     */
    override fun onPrepared(p0: MediaPlayer?) {

    }

    /**
     * suspend releases the player's resources while the view keeps its video, and play's resume
     * reopens it.
     */
    fun stop(){
        this.findViewById<VideoView>(R.id.video_player).suspend()
    }

    fun play(){
        this.findViewById<VideoView>(R.id.video_player).resume()
    }

    /**
     * Stop the current video content
     */
    fun pulse(){
        // FeedObjectVideoView calls this from its stop, before replacing the player.
        this.findViewById<VideoView>(R.id.video_player).stopPlayback()
    }
}
