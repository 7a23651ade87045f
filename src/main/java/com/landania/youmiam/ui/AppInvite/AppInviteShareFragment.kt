/*
 * Presents a list of ways to share an app invite, and each tap follows the same path: the progress
 * bar is shown, an analytics event is recorded with that medium, and, for most media,
 * ShareUtils.inviteFriendUrlString is asked for a link and a message that come back through a
 * callback, where the share action is built. The progress bar is hidden inside that callback just
 * before the share starts, so it stays visible while the link is pending. moreTapped does not wait
 * for a callback and hands the medium straight to ShareUtils.shareInviteFriends. The bottom button
 * returns to the friends invite screen, or opens it.
 */
package com.landania.youmiam.ui.AppInvite

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.landania.youmiam.R
import com.landania.youmiam.ui.dialog_fragment.AlertDialogFragment
import com.landania.youmiam.ui.fragment.abs.AbstractAppBarFragment
import com.landania.youmiam.util.Analytics.AnalyticsUtils
import com.landania.youmiam.util.FragmentUtils
import com.landania.youmiam.util.ShareUtils

class AppInviteShareFragment : AbstractAppBarFragment() {


    /**
     * ButterKnife fills this in onCreateView, so it is lateinit, and reading it before that bind
     * throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.progress)
    lateinit var mProgressBar: ProgressBar

    override fun initToolbar(v: View?) {
        super.initToolbar(v)
        showBackNavigation()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_app_invite_share, container, false)
        // Binding has to happen here, before onViewCreated tints mProgressBar and before any click
        // reaches the @OnClick methods below.
        ButterKnife.bind(this, v)
        return v
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        // The tint below calls mutate() first, so the colour filter changes only this bar's
        // drawable state and not state shared with other views that load the same drawable; SRC_IN
        // keeps the spinner's shape and replaces its colour.
        super.onViewCreated(view, savedInstanceState)
        //Change progress color
        mProgressBar.indeterminateDrawable.mutate()
                .setColorFilter(resources.getColor(R.color.color_red), PorterDuff.Mode.SRC_IN)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //Set title
        val actionBar = (activity as AppCompatActivity).supportActionBar
        // The cast above throws if the host is not an AppCompatActivity; if the host has no action
        // bar, the safe call leaves the title unset.
        actionBar?.title = resources.getString(R.string.app_invite_share_link)
    }

    /**
     * The screen is recorded on every resume, which includes coming back from the app a share was
     * sent to.
     */
    override fun onResume() {
        super.onResume()
        //track Analytics
        AnalyticsUtils.getInstance().screen("Invite - Share link")
    }

    /**
     * Sends plain text to one app package, with the message and the link joined by a newline:
     * message M and url U become "M", then a line break, then "U".
     */
    @OnClick(R.id.messenger)
    protected fun messengerTapped() {
        showProgressbar()

        val medium = "Messenger"
        trackTapped(medium)

        ShareUtils.inviteFriendUrlString(activity, medium, object : ShareUtils.BranchCallback{
            override fun shortUrlGenerated(url: String, message: String) {
                val textToShare = message + "\n" + url

                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.putExtra(Intent.EXTRA_TEXT, textToShare)
                sendIntent.type = "text/plain"
                // Pinning the package stops the system chooser from appearing; if that app is
                // missing, startActivity throws ActivityNotFoundException and the catch shows a
                // toast instead.
                sendIntent.`package` = "com.facebook.orca"

                try {
                    hideProgressbar()
                    startActivity(sendIntent)
                } catch (ex: ActivityNotFoundException) {
                    hideProgressbar()
                    Toast.makeText(context, context!!.resources.getString(R.string.invite_messenger_missing_description), Toast.LENGTH_SHORT).show()
                }
            }
        })

    }

    /**
     * Unlike the text-based media, the link goes in as the content URL and the message as the
     * quote of a Facebook SDK ShareLinkContent, which ShareDialog then shows.
     */
    @OnClick(R.id.facebook)
    protected fun facebookTapped() {
        showProgressbar()

        val medium = "Facebook"
        trackTapped(medium)

        ShareUtils.inviteFriendUrlString(activity, medium, object : ShareUtils.BranchCallback{
            override fun shortUrlGenerated(url: String, message: String) {

                val content = ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(url))
                        .setQuote(message)
                        .build()
                hideProgressbar()
                ShareDialog.show(activity, content)
            }
        })
    }

    /**
     * Opens the messaging app with ACTION_VIEW and an "sms_body" extra instead of ACTION_SEND, and
     * no package is pinned.
     */
    @OnClick(R.id.sms)
    protected fun smsTapped() {
        showProgressbar()

        val medium = "SMS"
        trackTapped(medium)

        ShareUtils.inviteFriendUrlString(activity, medium, object : ShareUtils.BranchCallback{
            override fun shortUrlGenerated(url: String, message: String) {
                val textToShare = message + "\n" + url
                val sendIntent = Intent(Intent.ACTION_VIEW)
                sendIntent.putExtra("sms_body", textToShare)
                // This MIME type with ACTION_VIEW opens the messaging app; on a device without
                // one nothing is launched.
                sendIntent.type = "vnd.android-dir/mms-sms"
                hideProgressbar()
                // The progress bar is already hidden above, so a missing app leaves the screen as
                // it was, with no message.
                try {
                    startActivity(sendIntent)
                } catch (ex: ActivityNotFoundException) {
                    // No messaging app available; nothing to open.
                }
            }
        })
    }

    /**
     * Follows messengerTapped, but a missing app shows an AlertDialogFragment with a title and a
     * description instead of a toast; "What's App" is the exact value sent as Invite_type.
     */
    @OnClick(R.id.whatsApp)
    protected fun whatsAppTapped() {
        showProgressbar()

        val medium = "What's App"
        trackTapped(medium)

        ShareUtils.inviteFriendUrlString(activity, medium, object : ShareUtils.BranchCallback{
            override fun shortUrlGenerated(url: String, message: String) {
                val whatsappIntent = Intent(Intent.ACTION_SEND)
                whatsappIntent.type = "text/plain"
                whatsappIntent.`package` = "com.whatsapp"
                val textToShare = message + "\n" + url

                whatsappIntent.putExtra(Intent.EXTRA_TEXT, textToShare)
                try {
                    hideProgressbar()
                    // The intent is started through the host activity, not through the fragment's
                    // own startActivity.
                    activity!!.startActivity(whatsappIntent)
                } catch (ex: ActivityNotFoundException) {
                    hideProgressbar()
                    val title = resources.getString(R.string.invite_whatsapp_missing_title)
                    val newMessage = resources.getString(R.string.invite_whatsapp_missing_description)
                    AlertDialogFragment.show(title, newMessage, fragmentManager)
                }
            }
        })
    }

    /**
     * No app is launched: the joined message and link go onto the clipboard as plain text, then an
     * info dialog tells the user.
     */
    @OnClick(R.id.copy)
    protected fun copyTapped() {
        showProgressbar()

        val medium = "Copy"
        trackTapped(medium)


        ShareUtils.inviteFriendUrlString(activity, medium, object : ShareUtils.BranchCallback{
            override fun shortUrlGenerated(url: String, message: String) {
                val textToShare = message + "\n" + url
                val clipboard = activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("", textToShare)
                clipboard.setPrimaryClip(clip)
                hideProgressbar()

                val title = resources.getString(R.string.for_info)
                val newMessage = resources.getString(R.string.app_invite_share_link_copy_message)
                AlertDialogFragment.show(title, newMessage, fragmentManager)
            }
        })

    }

    /**
     * Showing and hiding the progress bar happen in the same call here, because no callback is
     * awaited before ShareUtils.shareInviteFriends runs.
     */
    @OnClick(R.id.more)
    protected fun moreTapped() {
        showProgressbar()

        val medium = "More"
        trackTapped(medium)

        hideProgressbar()
        ShareUtils.shareInviteFriends(activity, medium)
    }

    /**
     * If the fragment below this one in the container is already AppInviteFriendsFragment, the
     * stack is popped back to it, so no second copy is pushed.
     */
    @OnClick(R.id.button)
    protected fun buttonTapped() {
        val fragment = containerFragment.previousFragment
        if (fragment is AppInviteFriendsFragment) {
            containerFragment.onBackPressed()
        } else {
            FragmentUtils.pushAppInviteFriends(containerFragment)
        }
    }

    /**
     * Records one "Invite - Shared link" event whose Invite_type property is the medium; for
     * example, copyTapped sends Invite_type = "Copy".
     */
    private fun trackTapped(medium: String) {
        val properties = HashMap<String, Any>()
        properties["Invite_type"] = medium
        AnalyticsUtils.getInstance().track("Invite - Shared link", properties)
    }

    /**
     * GONE also removes the bar from layout, so it takes no space while hidden.
     */
    protected fun hideProgressbar() {
        mProgressBar!!.visibility = View.GONE
    }

    protected fun showProgressbar() {
        mProgressBar!!.visibility = View.VISIBLE
    }

    companion object {

        /**
         * The arguments bundle stays empty, and nothing in this fragment reads arguments.
         */
        fun create(): AppInviteShareFragment {
            val bundle = Bundle()
            val fragment = AppInviteShareFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
