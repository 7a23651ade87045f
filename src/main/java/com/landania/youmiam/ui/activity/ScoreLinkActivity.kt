/*
 * Activity for the referral congratulation screen, which shows a user list in a RecyclerView and
 * has a button to share the current user's referral link. onCreate attaches the adapter field to
 * the list and requests a user list through the Application client. It passes a response that
 * meets both checks to showFriends, which writes a count message and gives one item per user to
 * the adapter. The share button calls shareLink. shareLink builds Branch link properties from the
 * session user's remote id and does the link and share-chooser work on a background thread. It
 * then puts the progress bar and button back on the UI thread.
 */
package com.landania.youmiam.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.landania.youmiam.Application
import com.landania.youmiam.model.User.User
import com.xwray.groupie.f

import e.b_2
import e.d_2
import e.l

import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.LinkProperties

class ScoreLinkActivity : Activity() {

    /**
     * One adapter instance is shared by two methods: onCreate attaches it to the recycler, and
     * showFriends passes each user item to it.
     */
    private val adapter: f = f()



        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            // Inflate our UI from its XML layout description.
            setContentView(com.landania.youmiam.R.layout.modal_referral_congrats)
            val rv = findViewById<RecyclerView>(com.landania.youmiam.R.id.referral_recycler)
            rv.setLayoutManager(LinearLayoutManager(this.getApplicationContext()));
            val rv1 = findViewById<RecyclerView>(com.landania.youmiam.R.id.referral_recycler)
            rv1.adapter = adapter
            val client = Application.c()
            // The Throwable callback does nothing, so on that path the list stays empty and the
            // congrats text stays as inflated.
            client.a().b().a(object : d_2<List<User>> {
                override fun a(call: b_2<List<User>>, t: Throwable) {

                }

                override fun a(call: b_2<List<User>>, response: l<List<User>>) {
                    // showFriends is reached only when c() is true and d() is non-null; the let is
                    // there because d() is still typed nullable.
                    if (response.c() && response.d() != null) {

                        response.d()?.let {
                            showFriends(it)
                        }
                    }

                }
            })

            findViewById<Button>(com.landania.youmiam.R.id.shareButton).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    shareLink()
                }
            })

        }

        private fun shareLink() {
            val session = Application.d()
            val user = session.e()
            val userId = user.remoteId.toString()
            val buo = BranchUniversalObject()
            val linkProperties = LinkProperties()
            linkProperties.b("referral")
            linkProperties.a(userId)
            // The desktop URL's tag parameter holds the bare user id, so remote id 42 gives
            // branch_tags=42.
            linkProperties.a("\$desktop_url", "recipes.example/register/?branch_campaign=referral&branch_tags="+userId)

            // Branch generates the short link synchronously, so it runs off the UI thread
            val shareRunnable = Runnable {
                val result = buo.a(applicationContext, linkProperties)
                Log.i("URLSHORT", result)

                val sharingIntent = Intent(android.content.Intent.ACTION_SEND)
                sharingIntent.setType("text/plain")
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Sharing URL")
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, result)
                startActivity(Intent.createChooser(sharingIntent, "Share URL"))


                // View changes must run on the UI thread. This hides the progress bar and shows
                // the button again after the chooser has been started.
                runOnUiThread {
                    findViewById<ProgressBar>(com.landania.youmiam.R.id.progresslink).visibility = View.INVISIBLE
                    findViewById<Button>(com.landania.youmiam.R.id.shareButton).visibility = View.VISIBLE
                }

            }
            Thread(shareRunnable).start()
            io.branch.referral.c_2.b(applicationContext)
        }

    private fun showFriends(it: List<User>) {
        val congrats = findViewById<TextView>(com.landania.youmiam.R.id.congrats)
        // With three users the message reads "Bravo, 3 de tes amis…". An empty list still shows
        // the message with 0 and adds no items.
        congrats.text = "Bravo, "+ it.size + " de tes amis se sont inscrits grace a toi."
        for (u in it){
            val item = com.landania.youmiam.ui.c.b.c_2(u)
            adapter.b(item)
        }


    }
    }
