/*
 * Activity for the referral share screen, which opens ScoreLinkActivity when the score text is
 * tapped and shares a referral link from its button. A tap first shows the progress bar and
 * removes the button. shareLink then builds Branch link properties from the session user's remote
 * id. It runs link creation and the share chooser on a background thread and swaps the views back
 * on the UI thread when done.
 */
package com.landania.youmiam.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.landania.youmiam.Application

import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.LinkProperties

 class ShareLinkActivity : Activity() {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            // Inflate our UI from its XML layout description.
            setContentView(com.landania.youmiam.R.layout.modal_referral_share)

            findViewById<Button>(com.landania.youmiam.R.id.shareButton).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The button stays GONE until the worker thread restores it, so it cannot be
                    // tapped again while a share is in progress.
                    findViewById<ProgressBar>(com.landania.youmiam.R.id.progresslink).visibility = View.VISIBLE
                    findViewById<Button>(com.landania.youmiam.R.id.shareButton).visibility = View.GONE
                    shareLink()
                }
            })

            com.bumptech.glide.c_2.a(this).a("https://media.giphy.com/media/kKo2x2QSWMNfW/source.gif").a(findViewById<ImageView>(com.landania.youmiam.R.id.share_referral_image))


            findViewById<TextView>(com.landania.youmiam.R.id.score).setOnClickListener{
                val intent = Intent(this, ScoreLinkActivity::class.java)
                startActivity(intent)
            }

        }

        private fun shareLink() {
            val session = Application.d()
            val user = session.e()
            val userId = user.remoteId.toString()
            val buo = BranchUniversalObject()
            val linkProperties = LinkProperties()
            linkProperties.b("referral")
            linkProperties.a(userId)
            // Here the tag value is the user id wrapped in square brackets, so id 42 gives [42].
            linkProperties.a("\$desktop_url", "recipes.example/register/?branch_campaign=referral&branch_tags=["+userId+"]")

            // Branch generates the short link synchronously, so it runs off the UI thread
            val shareRunnable = Runnable {
                val result = buo.a(applicationContext, linkProperties)

                Log.i("URLSHORT", result)

                val sharingIntent = Intent(android.content.Intent.ACTION_SEND)
                sharingIntent.setType("text/plain")
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Sharing URL")
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, result)
                startActivity(Intent.createChooser(sharingIntent, "Share URL"))


                // This undoes the swap made in onClick. INVISIBLE keeps the progress bar's space
                // in the layout, so the button reappears without the layout shifting.
                runOnUiThread {
                    findViewById<ProgressBar>(com.landania.youmiam.R.id.progresslink).visibility = View.INVISIBLE
                    findViewById<Button>(com.landania.youmiam.R.id.shareButton).visibility = View.VISIBLE
                }

            }
            // shareLink returns as soon as the thread starts, so the click handler never waits on
            // link creation.
            Thread(shareRunnable).start()
            io.branch.referral.c_2.b(applicationContext)
        }
    }
