/*
 * Shows one article fetched by id and lets the user act on it. onCreate reads the id from the
 * arguments and registers with the event bus, and onCreateView binds the views and starts an
 * asynchronous request. A good response fills the WebView and the button texts, while a failure
 * only hides the progress bar. The loaded FeedObject is kept in mFeedObject and shared by the
 * share, miam, remiam and comment click handlers, which do nothing until a load succeeds. Bus
 * events redraw the three button texts from the event's object.
 */
package com.landania.youmiam.ui.Article

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.landania.youmiam.Application
import com.landania.youmiam.R
import com.landania.youmiam.bus.ReloadFeedObjectEvent
import com.landania.youmiam.model.Article.Article
import com.landania.youmiam.model.FeedObject.FeedObject
import com.landania.youmiam.rest.RestClient
import com.landania.youmiam.ui.dialog_fragment.PlaylistsPopupFragment
import com.landania.youmiam.ui.fragment.abs.AbstractAppBarFragment
import com.landania.youmiam.util.Analytics.AnalyticsUtils
import com.landania.youmiam.util.App.AppHelper
import com.landania.youmiam.util.BundleUtils
import com.landania.youmiam.util.BusUtils
import com.landania.youmiam.util.FragmentUtils
import com.landania.youmiam.util.ShareUtils
import com.landania.youmiam.util.device.DeviceHelper
import com.squareup.otto.Subscribe

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ArticleFragment : AbstractAppBarFragment() {

    /**
     * Read from the "feedObjectId" argument in onCreate and stays 0 when there are no arguments,
     * so the request is then made with id 0.
     */
    private var articleId: Long = 0
    /**
     * Null until a load succeeds, and clickShare ignores taps while it is null.
     */
    private var shareUrl: String? = null

    @BindView(R.id.progress)
    lateinit var progress: ProgressBar
    @BindView(R.id.webView)
    lateinit var webView: WebView

    @BindView(R.id.MiamButton)
    lateinit var miamButton: TextView

    @BindView(R.id.RemiamButton)
    lateinit var remiamButton: TextView


    @BindView(R.id.CommentButton)
    lateinit var commentButton: TextView


    /**
     * Assigned only in handleSuccess, and every click handler checks it for null before doing
     * anything.
     */
    private var mFeedObject: FeedObject? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            articleId = arguments!!.getLong("feedObjectId")
        }
        // Registering in onCreate and unregistering in onDestroy ties the subscription to the
        // fragment's life rather than to its view, so events can arrive whether or not a view
        // exists.
        BusUtils.getInstance().register(this)
    }

    override fun onDestroy() {
        BusUtils.getInstance().unregister(this)
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val rootView = inflater.inflate(R.layout.fragment_article, container, false)
        ButterKnife.bind(this, rootView)
        // Started only after ButterKnife.bind, because the success and failure paths write to the
        // bound views. Each time a view is created, a new request is sent.
        fetchArticle()

        return rootView
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mutate() gives this drawable its own state, so the red filter does not spread to other
        // progress bars that share the same drawable.
        progress.indeterminateDrawable.mutate().setColorFilter(resources.getColor(R.color.color_red), PorterDuff.Mode.SRC_IN)
    }

    private fun fetchArticle() {
        showProgressbar()
        val restClient: RestClient = Application.getRestClient()
        val call = restClient.itemService.getArticle(articleId)
        // A response counts as a success only if it has a successful status and a non-null body.
        // Anything else goes through handleFailure, just like a network error.
        call.enqueue(object : Callback<FeedObject> {
            override fun onResponse(call: Call<FeedObject>, response: Response<FeedObject>) {
                if (response.isSuccessful && response.body() != null) {
                    handleSuccess(response.body())
                } else {
                    handleFailure()
                }
            }

            override fun onFailure(call: Call<FeedObject>, t: Throwable) {
                handleFailure()
            }
        })
    }

    private fun handleSuccess(feedObject: FeedObject?) {

        // The reply can come back after the fragment is no longer usable, so nothing is touched
        // when isValid is false.
        if (!isValid || feedObject == null) {
            return
        }
        mFeedObject = feedObject
        shareUrl = feedObject.getShareUrl()

        val appCompatActivity = activity as AppCompatActivity
        val actionBar = appCompatActivity.supportActionBar
        if (actionBar != null) {
            actionBar.title = ""
        }

        // Only an Article with a url loads a page and hides the progress bar. JavaScript is turned
        // on and the user agent is set before loadUrl, so the first request already uses them.
        if (feedObject is Article && feedObject.url != null) {
            webView.settings.javaScriptEnabled = true
            webView.settings.javaScriptCanOpenWindowsAutomatically = true
            webView.settings.userAgentString = String.format("Youmiam/%s (Android, %s) (API, %s)", AppHelper.appVersion(), DeviceHelper.deviceVersion(), "5.07")
            webView.loadUrl(feedObject.url!!)

            hideProgressbar()
        }

        trackScreen(feedObject)

        // These checks only switch buttons to their set texts. A state that is not set leaves
        // whatever text the layout already had.
        if (feedObject.getStates().isMiamed()) {
            miamButton.text = "\ue90a"
        }

        if (feedObject.getStates().isRemiamed()) {
            remiamButton.text = "\ue93e"
        }

        if (feedObject.getStates().isCommented()) {
            commentButton.text = "\ue93f"
        }



    }

    private fun handleFailure() {
        if (!isValid) {
            return
        }
        hideProgressbar()
    }

    override fun initToolbar(view: View) {
        super.initToolbar(view)
        showBackNavigation()
    }

    protected fun hideProgressbar() {
        progress.visibility = View.GONE
    }

    protected fun showProgressbar() {
        progress.visibility = View.VISIBLE
    }

    @OnClick(R.id.ShareButton)
    protected fun clickShare() {
        if (shareUrl != null) {
            ShareUtils.share(context, shareUrl, null, null)
        }
    }

    @OnClick(R.id.MiamButton)
    protected fun clickMiam() {
        if (mFeedObject != null) {

            // The count and state change only after the server accepts the call. isMiamed is read
            // before it is flipped, so a true value means the request was an unmiam. Example:
            // nbMiams 5 and not miamed; miam succeeds, so nbMiams becomes 6, analytics event 1 is
            // tracked, the text is set and isMiamed becomes true.
            val callback: Callback<Void> = object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    if (response.isSuccessful)
                    {
                        if (mFeedObject!!.getStates().isMiamed)
                        {
                            mFeedObject!!.statistics.nbMiams = mFeedObject!!.statistics.nbMiams - 1
                            miamButton.text = "\ue929"
                        } else {
                            mFeedObject!!.statistics.nbMiams = mFeedObject!!.statistics.nbMiams + 1
                            val props = AnalyticsUtils.feedObjectProps(mFeedObject, mSource, 0, mSponsor)
                            AnalyticsUtils.track(1, props)
                            miamButton.text = "\ue90a"
                        }

                        mFeedObject!!.states.isMiamed = !mFeedObject!!.states.isMiamed
                    }
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    // Nothing to do
                }
            }
            // The current state picks between unmiam and miam, and only miam sends mSponsor.
            if (mFeedObject!!.getStates().isMiamed)
            {
                Application.getRestClient().getRecipeServiceImpl().unmiam(mFeedObject!!.getRemoteId(), callback)
            } else {

                Application.getRestClient().getRecipeServiceImpl().miam(mFeedObject!!.getRemoteId(), mSponsor,  callback)
            }
        }

    }

    @OnClick(R.id.RemiamButton)
    protected fun clickRemiam() {
        if (mFeedObject != null) {
            // Undoing a remiam updates the state, the count and the text before the request is
            // sent. Both the error status and onFailure set the state back to true and add the
            // count back.
            if (mFeedObject!!.getStates().isRemiamed) {
                mFeedObject!!.getStates().isRemiamed = false
                mFeedObject!!.statistics.nbRemiams = mFeedObject!!.statistics.nbRemiams - 1
                remiamButton.text = "\ue92c"
                Application.getRestClient().getRecipeServiceImpl().unremiam(mFeedObject!!.remoteId, object : Callback<Void> {
                    override fun onResponse(call: Call<Void>, response: Response<Void>) {
                        if (!response.isSuccessful) {
                            mFeedObject!!.getStates().isRemiamed = true
                            mFeedObject!!.statistics.nbRemiams = mFeedObject!!.statistics.nbRemiams + 1
                        }
                    }

                    override fun onFailure(call: Call<Void>, t: Throwable) {
                        mFeedObject!!.getStates().isRemiamed = true
                        mFeedObject!!.statistics.nbRemiams = mFeedObject!!.statistics.nbRemiams + 1
                    }
                })

            } else {

                // Remiaming makes no server call here. It opens the playlists popup with the
                // object, mSource, position 0 and mSponsor, shown through containerFragment's
                // child fragment manager.
                val builder = BundleUtils.Builder(mSource)
                        .feedObject(mFeedObject)
                        .position(0)
                        .sponsor(mSponsor)
                val playlistsPopupFragment = PlaylistsPopupFragment.create(builder)
                FragmentUtils.showDialog(containerFragment!!.childFragmentManager, playlistsPopupFragment as DialogFragment?)
            }
        }
    }

    @OnClick(R.id.CommentButton)
    protected fun clickComment() {
        if (mFeedObject != null) {
            // The comments screen gets the same bundle contents as the remiam popup: the object,
            // mSource, position 0 and mSponsor.
            val builder = BundleUtils.Builder(mSource)
                    .feedObject(mFeedObject)
                    .position(0)
                    .sponsor(mSponsor)
            FragmentUtils.pushComments(containerFragment, builder)
        }
    }

    private fun trackScreen(feedObject: FeedObject) {
        // The screen is reported as "Article", with the same position 0 and sponsor values that
        // the click handlers use.
        AnalyticsUtils.getInstance().screen("Article",  AnalyticsUtils.feedObjectProps(feedObject, mSource, 0, mSponsor))
    }


    @Subscribe
    fun onReloadRecipeEvent(event: ReloadFeedObjectEvent) {

        // Each button is set from the event's object, to its set or unset text, so a button that
        // was set can also go back. mFeedObject itself is not updated by this handler.
        if (event.feedObject.getStates().isMiamed) {
            miamButton.text = "\ue90a"
        } else {
            miamButton.text = "\ue929"
        }


        if (event.feedObject.getStates().isRemiamed) {
            remiamButton.text = "\ue93e"
        } else {
            remiamButton.text = "\ue92c"
        }

        if (event.feedObject.getStates().isCommented) {
            commentButton.text = "\ue93f"
        } else {
            commentButton.text = "\ue928"
        }

    }

    companion object {
        /**
         * The builder's bundle becomes the fragment's arguments, and onCreate reads the article id
         * from it under the key "feedObjectId".
         */
        fun create(builder: BundleUtils.Builder):
            ArticleFragment {

            val args = builder.bundle
            val fragment = ArticleFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
