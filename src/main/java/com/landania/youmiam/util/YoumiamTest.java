/*
 * Returns a fixed list of sample News entries, one per in-app destination, such as content pages,
 * profile tabs, settings and feature screens.
 */
package com.landania.youmiam.util;

import com.landania.youmiam.model.explore.News;

import java.util.ArrayList;

public class YoumiamTest {

    // ==============================================================================================
    // Getter

    public static ArrayList<News> getNewsTest() {

        // A new list is built on each call, so callers can change it without affecting later
        // calls.
        final ArrayList<News> listNews = new ArrayList<>();


        // Each entry passes, in order, a display title, "TEST", "1", a destination key and a
        // target, which is a numeric id, a user slug or null.
        listNews.add(new News("Playlist", "TEST", "1", "playlist", "35291"));
        listNews.add(new News("Recipe", "TEST", "1", "recipe", "8378"));
        listNews.add(new News("User", "TEST", "1", "user", "sample-tester"));
        listNews.add(new News("Book", "TEST", "1", "book", "28174"));
        listNews.add(new News("Profile Recipe", "TEST", "1", "profile_recipe", "sample-tester"));
        listNews.add(new News("Profile Playlist", "TEST", "1", "profile_playlist", "sample-tester"));
        listNews.add(new News("Profile Miam", "TEST", "1", "profile_miam", "sample-tester"));
        listNews.add(new News("Profile Followers", "TEST", "1", "profile_followers", "sample-tester"));
        listNews.add(new News("Profile Followings", "TEST", "1", "profile_followings", "sample-tester"));
        listNews.add(new News("Follow User", "TEST", "1", "follow_user", "sample-chef"));
        listNews.add(new News("Comments", "TEST", "1", "comments", "1404"));
        // The entries from here onward, apart from the two below, pass null as their last
        // argument.
        listNews.add(new News("Notifications", "TEST", "1", "notifications", null));
        listNews.add(new News("Settings Email", "TEST", "1", "settings-email", null));
        listNews.add(new News("Settings Push", "TEST", "1", "settings-push", null));
        listNews.add(new News("Youmiamator", "TEST", "1", "youmiamator", null));
        listNews.add(new News("Explore", "TEST", "1", "explore", null));
        listNews.add(new News("Search", "TEST", "1", "search", null));
        listNews.add(new News("Onboarding", "TEST", "1", "onboarding", null));
        listNews.add(new News("Invite Facebook Friends", "TEST", "1", "invite_facebook_friends", null));
        // The last argument here is the plain word "test", not an id or a slug.
        listNews.add(new News("Search Users", "TEST", "1", "search_users", "test"));
        listNews.add(new News("Create Recipe", "TEST", "1", "create_recipe", null));
        // This entry passes a numeric id, like the content entries near the top.
        listNews.add(new News("Notification Users", "TEST", "1", "notification_users", "24297"));
        listNews.add(new News("Fridge", "TEST", "1", "fridge", null));
        listNews.add(new News("Activate Push Notif", "TEST", "1", "activate_push_notif", null));
        listNews.add(new News("My Profile", "TEST", "1", "my_profile", null));


        // The list holds 25 entries, in the order they were added.
        return listNews;
    }


}
