/*
 * Shows the users returned by the user service's referrals call, using AppInviteFriendsAdapter in
 * a screen with a back arrow and pull-to-refresh disabled. onViewCreated sets the source, the
 * adapter and the base list fragment's loading flags. Each onResume calls onRefresh.
 * performLoading fetches the users asynchronously, hands them to the base class, shows the list
 * and rebuilds the adapter from mItems. Errors go to performAfterLoadingError with the HTTP code,
 * or with 0 when the request itself fails.
 */
package com.landania.youmiam.ui.AppInvite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.ButterKnife

import com.landania.youmiam.Application
import com.landania.youmiam.R
import com.landania.youmiam.model.User.User
import com.landania.youmiam.ui.fragment.abs.AbstractRecyclerViewFragment
import com.landania.youmiam.util.Analytics.AnalyticsUtils
import com.landania.youmiam.util.FeedUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AppInviteFriendsFragment : AbstractRecyclerViewFragment<User, AppInviteFriendsAdapter>() {


    /* ------------------------------------------*/
    /* MARK: - Lifecycle -                       */
    /* ------------------------------------------*/

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val rootView = inflater.inflate(R.layout.fragment_items_with_loaders, container, false)

        // Binding needs the inflated rootView, so it must come after inflation.
        ButterKnife.bind(this, rootView)

        return rootView
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mSource = FeedUtils.Source.UESRS_REGISTERED_FRIENDS
        mAdapter = AppInviteFriendsAdapter(context!!)
        mRecyclerView.adapter = mAdapter
        // The base fragment reads these flags: the bottom loader is off, and the first page is
        // loaded with the initial loading state.
        mBottomLoaderEnabled = false
        mLoadFirstPage = true
        mInitialLoading = true
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Swipe refresh is disabled, so the list reloads only through onResume; the safe call
        // skips layouts without a swipe layout.
        mSwipeRefreshLayout?.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        AnalyticsUtils.getInstance().screen("Invite - User list")
        // The list reloads every time the screen resumes, not only when it is first shown.
        onRefresh()

    }


    /* ------------------------------------------*/
    /* MARK: - Init View -                       */
    /* ------------------------------------------*/

    override fun initToolbar(view: View?) {
        super.initToolbar(view)
        mToolbar?.title = resources.getString(R.string.app_invite_friend_list_title)
        showBackNavigation()
    }



    /* ------------------------------------------*/
    /* MARK: - Load -                            */
    /* ------------------------------------------*/

    // Perform loading the items
    override fun performLoading() {
        val callInstance = Application.getRestClient().userService.referralsUsers
        callInstance.enqueue(object : Callback<List<User>> {
            override fun onResponse(call: Call<List<User>>, response: Response<List<User>>) {
                // A successful status with a null body is also sent to the error path.
                if (response.isSuccessful && response.body() != null) {
                    performAfterLoadingSuccess(response.body()!!)
                    this@AppInviteFriendsFragment.showList()
                    // The adapter reads mItems after performAfterLoadingSuccess has run, so it
                    // sees whatever that call stored.
                    mAdapter.refreshWithUsers(mItems)
                } else {
                    performAfterLoadingError(response.code())
                }
            }

            override fun onFailure(call: Call<List<User>>, t: Throwable) {
                // Failures with no HTTP response report code 0, which no HTTP status uses.
                performAfterLoadingError(0)
            }
        })
    }



    /* ------------------------------------------*/
    /* MARK: - Initialization -                  */
    /* ------------------------------------------*/

    companion object {

        /**
         * Attaches an empty arguments bundle; nothing in this class reads it.
         */
        fun create(): AppInviteFriendsFragment {
            val bundle = Bundle()
            val fragment = AppInviteFriendsFragment()
            fragment.arguments = bundle
            return fragment
        }


    }
}
