/*
 * Keeps two most-recent-first search histories, one global and one per user, each a list of
 * strings persisted under its own file name through AndroidUtils load and store. Adding a term
 * removes any equal entry, trims the list to make room, and puts the new term first, so a list
 * holds at most ten distinct terms.
 */
package com.landania.youmiam.util;

import com.landania.youmiam.Application;

import java.util.ArrayList;
import java.util.Iterator;

public class RecentSearchUtils {

    private final static String FILE_RECENTS_SEARCH = "FILE_RECENTS_SEARCH";
    private final static String FILE_USER_RECENTS_SEARCH = "FILE_USER_RECENTS_SEARCH";


    public static ArrayList<String> getGlobalRecentsSearch() {
        return getRecentsSearch(FILE_RECENTS_SEARCH);
    }

    public static void addGlobalRecentSearch(String s) {
        addRecentSearch(s, FILE_RECENTS_SEARCH);
    }

    public static ArrayList<String> getUserRecentsSearch() {
        return getRecentsSearch(FILE_USER_RECENTS_SEARCH);
    }

    public static void addUserRecentSearch(String s) {
        addRecentSearch(s, FILE_USER_RECENTS_SEARCH);
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<String> getRecentsSearch(String filename) {

        // Whatever load returns is cast without a check; a null result is replaced by an empty
        // list below.
        ArrayList<String> array_result = (ArrayList<String>) AndroidUtils.load(Application.getContext(), filename);

        if (array_result == null) {
            array_result = new ArrayList<>();
        }

        // ArrayList.remove(Object) drops only the first empty entry, if there is one.
        array_result.remove("");
        return array_result;
    }

    private static void addRecentSearch(String p_search, String filename) {

        // Ignores empty terms entirely, so nothing is stored for them.
        if (p_search.length() > 0) {

            // The de-duplicated list is stored before the reload below reads it. Re-adding "c" to
            // a ten-entry list therefore leaves nine entries, no trimming happens, and "c" moves
            // to the front.
            removeRecentSearchIfSame(p_search, filename);

            ArrayList<String> l_recents = getRecentsSearch(filename);

            // With ten entries the oldest one, which sits last, is dropped before inserting, so
            // the list never grows past ten.
            if (l_recents.size() > 9) {
                l_recents.remove(l_recents.size() - 1);
            }

            l_recents.add(0, p_search);
            AndroidUtils.store(Application.getContext(), filename, l_recents, 0);
        }
    }

    private static void removeRecentSearchIfSame(String p_search, String filename) {

        ArrayList<String> l_recents = getRecentsSearch(filename);
        String recentSearch;
        for (Iterator<String> i = l_recents.iterator(); i.hasNext(); ) {

            recentSearch = i.next();
            if (recentSearch.equals(p_search)) {
                i.remove();
            }
        }

        AndroidUtils.store(Application.getContext(), filename, l_recents, 0);
    }

}
