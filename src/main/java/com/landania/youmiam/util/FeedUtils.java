/*
 * Lists the screens and channels a feed or list of items can come from. Each constant carries a
 * label and two switches for swipe-to-refresh and the bottom loading indicator. Each constant also
 * records the remote ids of loaded items flagged as sponsored, split into brand and no-brand sets,
 * as lists are passed to addSponsoredIds. Later per-id lookups read those sets to build a Sponsor
 * object or a category label. Enum constants are single instances, so every screen using the same
 * Source shares and fills the same sets.
 */
package com.landania.youmiam.util;

import com.landania.youmiam.model.RemoteModel;
import com.landania.youmiam.model.Sponsor.Sponsor;

import java.util.HashSet;
import java.util.List;

public class FeedUtils {

    public static enum Source {
        DELIVERABLES_FEED ("deliverables", true, true),
        SOCIAL_FEED ("social", true, true),
        RECOMMENDED_FEED("recommended", true, true),
        SEARCH ("search results", true, true),
        MIAMS ("miams", true, true),
        USER("profile", true, true),
        DISCOVER ("explore", true, true),
        PLAYLIST_IN_PROFILE ("playlist in profile", false, true),
        PLAYLIST ("playlist", true, true),
        DEMO ("demo", false, false),
        TAG("tags", false, false),
        FRIDGE_RECIPES("fridge_recipes", true, true),
        YOUMIAMATOR("youmiamator", true, true),

        RECIPE_DETAIL ("synopsis", false, false),
        RECIPE_PLAYER ("player", false, false),
        USER_LIST ("user list", false, false),
        USER_PROFILE("profile", false, false),
        WEB_NOTIFICATIONS ("notifications", false, false),
        PUSH_NOTIFICATIONS ("push", false, false),
        INAPP_POPUP ("inapp-popup", false, false),
        DEEPLINK ("deeplink", false, false),

        USER_RECOMMENDED ("recommended cell recommended users", true, true),
        PLAYLISTS ("playlists", true, true),
        RECIPE_RECOMMENDED("recipe recommended", true, true),

        SEARCH_AUTOCOMPLETE("search autocomplete", false, false),
        EXPLORE("explore", false, false),

        RECIPES_WEEK("recipes_week", true, true),

        USERS_PROPOSE_USERS ("propose_users", true, true),
        USERS_NOTIFICATIONS ("notification_users", true, true),
        USERS_TOP_USERS ("top_users", true, true),
        USERS_FOLLOWERS ("followers", true, true),
        USERS_FOLLOWINGS ("followings", true, true),
        USERS_ADDED ("added", true, true),
        USERS_MIAMS ("miams", true, true),
        USERS_SEARCH_SUGGERED ("search_users_suggered", true, true),
        USERS_SEARCH ("search_users", true, false),
        USERS_FACEBOOK_FRIENDS("facebook_friends", true, true),
        UESRS_REGISTERED_FRIENDS ("referral", false, true),

        CATEGORIES("categories", true, true),
        RECIPE_SHOPLIST ("shop list", true, true),
        ONBOARDING("onboarding", false, false),
        ADWORD("adword", false, false),
        CREATE_RECIPE("create_recipe", true, true),
        STORY("story", true, true);

        /**
         * Labels are not unique: USER and USER_PROFILE both use "profile", MIAMS and USERS_MIAMS
         * use "miams", and DISCOVER and EXPLORE use "explore". A label therefore can't be mapped
         * back to a single constant.
         */
        private String mName;
        private boolean mSwipeRefreshEnabled;
        private boolean mBottomLoaderEnabled;

        /**
         * These sets only grow for the life of the process, since nothing in this enum removes
         * ids. One id can sit in both sets.
         */
        private HashSet<Long> sponsoredItemsIds = new HashSet<>();
        private HashSet<Long> sponsoredItemsNoBrandIds = new HashSet<>();

        Source(String name, boolean swipeRefreshEnabled, boolean bottomLoaderEnabled) {
            this.mName = name;
            this.mSwipeRefreshEnabled = swipeRefreshEnabled;
            this.mBottomLoaderEnabled = bottomLoaderEnabled;
        }

        public String getName() {
            return mName;
        }

        public boolean isSwipeRefreshEnabled() {
            return mSwipeRefreshEnabled;
        }

        public boolean isBottomLoaderEnabled() {
            return mBottomLoaderEnabled;
        }

        public boolean itemIsSponsored(long itemId) {
            // An item counts as sponsored if its id is in either set.
            return sponsoredItemsIds.contains(itemId) || sponsoredItemsNoBrandIds.contains(itemId);
        }

        public boolean itemIsSponsoredForABrand(long itemId) {
            return sponsoredItemsIds.contains(itemId);
        }

        /**
         * A null list is ignored. An item with both flags set is added to both sets, and a
         * repeated id is stored only once.
         */
        public void addSponsoredIds(List<? extends RemoteModel> items) {
            if (items != null) {
                for (RemoteModel aRemoteModel : items) {
                    if (aRemoteModel.isSponsored()) {
                        sponsoredItemsIds.add(aRemoteModel.getRemoteId());
                    }
                    if (aRemoteModel.isSponsoredNoBrand()) {
                        sponsoredItemsNoBrandIds.add(aRemoteModel.getRemoteId());
                    }
                }
            }
        }

        /**
         * Returns null for ids of 0 or below and for ids in neither set. For example, id 42 found
         * only in the no-brand set gives Sponsor(true, originUserId, false).
         */
        public Sponsor createSponsorIfNeeded(long itemId, long originUserId) {
            if (itemId > 0) {
                boolean sponsored = itemIsSponsored(itemId);
                boolean sponsoredForABrand = itemIsSponsoredForABrand(itemId);
                if (sponsored) {
                    return new Sponsor(sponsored, originUserId, sponsoredForABrand);
                }
            }

            return null;
        }

        public String sponsoredCategory(long itemId) {
            // The brand set is checked first, so an id in both sets is reported as "Sponsored".
            if (sponsoredItemsIds.contains(itemId)) {
                return "Sponsored";
            } else if (sponsoredItemsNoBrandIds.contains(itemId)) {
                return "Sponsored_NoBrand";
            }

            return "Normal";
        }
    }
}
