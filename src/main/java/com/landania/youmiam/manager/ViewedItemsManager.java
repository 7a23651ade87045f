/*
 * Records which feed items stay on screen and reports them to the server in batches.
 * startsShowingObject puts an info map per remote id under its feed name in viewingItems.
 * stopsShowingObject moves that map to viewedItems when the item stayed longer than MIN_TIME, and
 * may also fire a tracking event. flush stops every showing item, sends a per-feed snapshot of
 * viewedItems, and on success removeItems drops only those sent entries. Both maps are guarded by
 * synchronizing on the map objects, with viewingItems always taken before viewedItems.
 */
package com.landania.youmiam.manager;

import android.os.AsyncTask;

import com.landania.youmiam.Application;
import com.landania.youmiam.model.Article.Article;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.OnBoardingRule;
import com.landania.youmiam.model.Playlist;
import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.model.RemoteModel;
import com.landania.youmiam.model.Story.Story;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.model.Video.Video;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.AndroidUtils;
import com.landania.youmiam.util.deeplink.DeeplinkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewedItemsManager {
    /**
     * These keys name the fields of each item's info map, and the same maps are sent to the API by
     * flush.
     */
    private final String KEY_ID = "object_id";
    private final String KEY_TYPE = "type";
    private final String KEY_BRAND = "brand_id";
    private final String KEY_SPONSORED = "sponsored";
    private final String KEY_DEEPNESS = "deepness";
    private final String KEY_BOUGHT = "bought";
    private final String KEY_SALE = "for_sale";
    private final String KEY_ACTION = "action";
    private final String KEY_ACTION_ID = "action_id";
    private final String KEY_CTA = "has_cta";
    private final String KEY_TIME = "time";
    /**
     * Milliseconds, matching Calendar.getTimeInMillis: an item shown at 1000 and stopped at 1300
     * (300 ms) is dropped, while one stopped at 1500 (500 ms) is recorded.
     */
    private final long MIN_TIME = 400;
    /**
     * Both maps go from feed name to a map from remote id (boxed Long) to an info map;
     * viewingItems holds items on screen now, and viewedItems holds items waiting to be sent.
     */
    private HashMap viewingItems;
    private HashMap viewedItems;
    private static ViewedItemsManager instance;

    public ViewedItemsManager() {
        viewingItems = new HashMap();
        viewedItems = new HashMap();
    }

    public static ViewedItemsManager getInstance() {
        if (instance == null) {
            instance = new ViewedItemsManager();
        }
        return instance;
    }

    public void startsShowingObject (RemoteModel item, String feedName, int position, boolean sponsored) {
        synchronized (viewingItems) {
            if (feedName == null)
                return;

            if (viewingItems.get(feedName) == null) {
                viewingItems.put(feedName, new HashMap());
            }
            HashMap currentFeedDict = (HashMap) viewingItems.get(feedName);
            long id = item.getRemoteId();
            // Only the first start for an id in a feed is recorded, so repeated calls keep the
            // original start time.
            if (currentFeedDict!=null && currentFeedDict.get(id) == null) {
                HashMap infoValue = new HashMap();
                infoValue.put(KEY_TIME, Calendar.getInstance().getTimeInMillis());
                infoValue.put(KEY_BOUGHT, true);
                infoValue.put(KEY_SALE, false);
                infoValue.put(KEY_ID, item.getRemoteId());
                infoValue.put(KEY_DEEPNESS, position);
                infoValue.put(KEY_SPONSORED, sponsored);
                infoValue.put(KEY_CTA, false);
                // Feed objects take their brand from the creator's remote id, while OnBoardingRule
                // and User use their own remote id. Any other model type returns without being
                // recorded.
                if (item instanceof FeedObject) {
                    FeedObject feedItem = (FeedObject) item;
                    infoValue.put(KEY_BRAND, feedItem.getCreatedBy().getRemoteId());
                    if (item instanceof Recipe) {
                        infoValue.put(KEY_TYPE, "Recipe");
                    } else if (item instanceof Video) {
                        infoValue.put(KEY_TYPE, "Video");
                    } else if (item instanceof Playlist) {
                        infoValue.put(KEY_TYPE, "Playlist");
                    } else if (item instanceof Article) {
                        infoValue.put(KEY_TYPE, "Article");
                    } else if (item instanceof Story) {
                        infoValue.put(KEY_TYPE, "Story");
                    }
                    if (feedItem.getAdditionalBlock() != null) {
                        infoValue.put(KEY_CTA, true);
                        infoValue.put(KEY_ACTION, feedItem.getAdditionalBlock().getButtonAction());
                        infoValue.put(KEY_ACTION_ID, feedItem.getAdditionalBlock().getButtonActionId());
                    }
                } else if (item instanceof OnBoardingRule) {
                    infoValue.put(KEY_BRAND, item.getRemoteId());
                    infoValue.put(KEY_TYPE, "User");
                } else if (item instanceof User) {
                    infoValue.put(KEY_BRAND, item.getRemoteId());
                    // A User shown in the feed named "Adword" is typed "Adword" instead of "User".
                    if (feedName.equals("Adword")) {
                        infoValue.put(KEY_TYPE, "Adword");
                    } else {
                        infoValue.put(KEY_TYPE, "User");
                    }
                } else {
                    return;
                }

                currentFeedDict.put(id, infoValue);
            }
        }
    }

    public void stopsShowingObject(long id, String feedName) {
        synchronized (viewingItems) {
            synchronized (viewedItems) {
                if (feedName == null || viewedItems==null) {
                    return;
                }

                HashMap currentViewingFeedDict = (HashMap) viewingItems.get(feedName);
                if (currentViewingFeedDict != null) {
                    HashMap itemData = (HashMap) currentViewingFeedDict.get(id);
                    if (itemData != null) {
                        // The info map is moved as the same object into viewedItems; removeItems
                        // relies on that identity later.
                        if (Calendar.getInstance().getTimeInMillis() - (long)itemData.get(KEY_TIME) > MIN_TIME) {
                            if (viewedItems.get(feedName) == null) {
                                viewedItems.put(feedName, new HashMap());
                            }
                            HashMap currentViewedFeedDict = (HashMap) viewedItems.get(feedName);
                            currentViewedFeedDict.put(id, itemData);
                            // The CTA event is tracked only for entries with an additional block
                            // whose action DeeplinkUtils counts as deliverables. The object is
                            // looked up in the recipe table by id to add feed properties, and the
                            // listed tools are passed as excluded to track.
                            if ((Boolean)itemData.get(KEY_CTA)) {
                                if (DeeplinkUtils.isActionDeliverables((String)itemData.get(KEY_ACTION))) {
                                    HashMap properties = new HashMap();
                                    properties.put("Feed", feedName);

                                    RemoteModel remoteModel = Application.getDatabaseManager().getRecipeDao().findByRemoteId(id);
                                    if (remoteModel != null) {
                                        properties.putAll(AnalyticsUtils.feedObjectBasicProps((FeedObject) remoteModel, (int) itemData.get(KEY_DEEPNESS)));
                                    }
                                    String[] excludedTools = {"Branch", "Facebook", "Google", "Vero"};
                                    AnalyticsUtils.getInstance().track("Delivery - Recipe with CTA vignette viewed", properties, Arrays.asList(excludedTools));
                                }
                            }
                        }
                        // The entry leaves viewingItems whether or not it was shown long enough,
                        // so a later start for the same id begins a new timing.
                        currentViewingFeedDict.remove(id);
                    }
                }
            }
        }
    }

    private void stopsShowingAllObjects() {
        // Iterates over copies because stopsShowingObject removes entries from the live feed maps,
        // and removing from a map while iterating its key set would throw
        // ConcurrentModificationException.
        Map<String, Object> viewingItemsCopy = new HashMap<>(viewingItems);
        for (Object feedName : viewingItemsCopy.keySet() ){
            HashMap feedDict = new HashMap<>((HashMap)viewingItemsCopy.get(feedName));
            Iterator<Object> keys = feedDict.keySet().iterator();
            while (keys.hasNext()) {
                long remoteId = (long)keys.next();
                stopsShowingObject(remoteId, (String)feedName);
            }
        }
        viewingItems.clear();
    }

    public void flush() {
        // Without a logged-in user nothing is stopped or sent, and pending items stay for a later
        // flush.
        if (Application.getSessionManager().getUser()==null) {
            return;
        }
        this.stopsShowingAllObjects();
        synchronized (viewedItems) {
            if (viewedItems.size() > 0) {
                // Each feed map is copied so the request uses a fixed snapshot while new views can
                // still be added to the live maps. On failure nothing is removed, so the items are
                // sent again on the next flush.
                final Map<String, Object> viewedItemsCopy = new HashMap<>();
                for (Object feedName : viewedItems.keySet()) {
                    viewedItemsCopy.put((String) feedName, new HashMap((HashMap) viewedItems.get(feedName)));
                }
                HashMap itemsDicoToSend = convertDictForAPI(viewedItemsCopy);
                Application.getRestClient().getRecipeServiceImpl().show(itemsDicoToSend, new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful()) {
                            removeItems(viewedItemsCopy);
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {

                    }
                });
            }
        }
    }

    /**
     * Only the sent entries are removed, so ids added to a feed after the copy was made stay.
     * This runs under the viewedItems lock.
     */
    private void removeItems(final Map<String, Object> feedToItemsIds) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (viewedItems) {
                    for (Map.Entry<String, Object> entry : feedToItemsIds.entrySet()) {
                        HashMap sentFeed = (HashMap) entry.getValue();
                        HashMap liveFeed = (HashMap) viewedItems.get(entry.getKey());
                        if (liveFeed == null) {
                            continue;
                        }
                        for (Object id : sentFeed.keySet()) {
                            // Identity comparison keeps an entry that was recorded again after the
                            // snapshot, because re-recording stores a new info map object under
                            // the same id.
                            if (liveFeed.get(id) == sentFeed.get(id)) {
                                liveFeed.remove(id);
                            }
                        }
                        // Empty feed maps are dropped so flush does not send feeds with no items.
                        if (liveFeed.isEmpty()) {
                            viewedItems.remove(entry.getKey());
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the request body keyed by feed name. Only values whose class is exactly HashMap are
     * kept, and each feed's info maps are passed as a list to
     * AndroidUtils.phpRepresentationFromList, so the id keys are left out and each item is
     * identified by the object_id inside its map.
     */
    private HashMap convertDictForAPI(Map<String, Object> dict) {
        HashMap dicoToSend = new HashMap();
        for(Map.Entry<String, Object> entry : dict.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value.getClass().equals(HashMap.class)) {
                dicoToSend.put(key, AndroidUtils.phpRepresentationFromList(new ArrayList<>(((HashMap) value).values())));
            }
        }
        return dicoToSend;
    }
}
