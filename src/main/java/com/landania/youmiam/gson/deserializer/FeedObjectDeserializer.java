/*
 * Converts one feed entry from JSON into a FeedObject or one of its model subclasses. It first
 * unwraps optional "entity" and "item" wrappers, then picks the concrete instance from the numeric
 * type inside "object". Recipe and playlist content goes to RecipeDeserializer and
 * PlaylistDeserializer; without content, an existing row is looked up in the database. All shared
 * top-level fields are then set on whichever instance was chosen, and recommendations are parsed
 * by calling deserialize again on each entry. A result whose class is exactly Recipe is saved
 * through the application's recipe DAO before it is returned.
 */
package com.landania.youmiam.gson.deserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.landania.youmiam.Application;
import com.landania.youmiam.model.Article.Article;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.FeedObject.FeedObjectAction;
import com.landania.youmiam.model.FeedObject.FeedObjectAdditionalBlock;
import com.landania.youmiam.model.FeedObject.FeedObjectComment;
import com.landania.youmiam.model.FeedObject.FeedObjectComments;
import com.landania.youmiam.model.FeedObject.FeedObjectInteractions;
import com.landania.youmiam.model.FeedObject.FeedObjectPreview;
import com.landania.youmiam.model.FeedObject.FeedObjectStates;
import com.landania.youmiam.model.FeedObject.FeedObjectStatistics;
import com.landania.youmiam.model.FeedObject.FeedObjectTimestamp;
import com.landania.youmiam.model.Playlist;
import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.model.Story.Story;
import com.landania.youmiam.model.Story.StoryPage;
import com.landania.youmiam.model.Tag;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.model.Video.Video;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Gson deserializer for feed entries. It reads fields with the getAsLong, getAsString and getAsInt
 * helpers, which are not defined in this class, and with CommonDeserializer.getBoolean for sponsor
 * and user flags.
 */
public class FeedObjectDeserializer extends AbstractDeserializer<FeedObject> {

    /**
     * Numeric codes found in object.type. Only the value field is used, and only for equality
     * checks in deserialize. USER (5) has no branch of its own, so an entry of type 5, or of any
     * code not listed here, stays a plain FeedObject.
     */
    public enum FeedObjectType {
        RECIPE(1),
        VIDEO(2),
        PLAYLIST(3),
        ARTICLE(4),
        USER(5),
        STORY(6);

        /**
         * Compared against the integer read from object.type; each constant sets it once in its
         * constructor.
         */
        private int value = 0;

        FeedObjectType(int value) {
            this.value = value;
        }
    }

    /**
     * JSON keys read by deserialize and parseUser. Some are used at several nesting levels:
     * "comments" and "recommandations" name both an outer object and the array inside it, and
     * "action" names both a top-level object and the string inside it.
     */
    private static final String ITEM = "item";
    private static final String ENTITY = "entity";
    private static final String ID = "id";
    private static final String TYPE = "type";
    private static final String OBJECT = "object";
    private static final String CREATED_AT = "created_at";
    private static final String UPDATED_AT = "updated_at";
    private static final String TIMESTAMP = "timestamp";
    private static final String USERNAME = "username";
    private static final String CREATED_BY = "created_by";
    private static final String NAME = "name";
    private static final String CONTENT = "content";
    private static final String TYPE_NAME = "type_name";
    private static final String DESCRIPTION = "description";
    private static final String AUTHOR = "author";
    private static final String MIAMER = "miamer";
    private static final String REMIAMER = "remiamer";
    private static final String PLAYLIST = "playlist";
    private static final String COMMENTS = "comments";
    private static final String MIAMED = "miamed";
    private static final String REMIAMED = "remiamed";
    private static final String FOLLOWED = "followed";
    private static final String FILENAME = "filename";
    private static final String ENTITY_TYPE = "entity_type";
    private static final String PREVIEWS = "previews";
    private static final String ADDITIONAL_BLOCK = "additional_block";
    private static final String STATISTICS = "statistics";
    private static final String TOP_USER = "top_user";
    private static final String SCORE = "score";
    private static final String CREDITS = "credits";
    private static final String STATES = "states";
    private static final String COMMENTED = "commented";
    private static final String BTN_TXT = "btn_text";
    private static final String BUTTON = "button";
    private static final String POSITION = "position";
    private static final String INTERACTIONS = "interactions";
    private static final String PAGES = "pages";
    private static final String SPONSOR = "sponsor";
    private static final String SPONSORED = "sponsored";
    private static final String SPONSORED_NOBRAND = "sponsored_nobrand";
    private static final String ACTION = "action";
    private static final String ACTION_ID = "action_id";
    private static final String MIAMABLE = "miamable";
    private static final String REMIAMABLE = "remiamable";
    private static final String FOLLOWABLE = "followable";
    private static final String COMMENTABLE = "commentable";
    private static final String SHOPPABLE = "shoppable";
    private static final String DELIVERABLE = "deliverable";
    private static final String TAGS = "tags";
    private static final String TAGS_IDS = "tags_ids";
    private static final String RECOMMANDATIONS = "recommandations";
    private static final String VIEW_URL = "view_url";
    private static final String ORDER_DATA = "order_data";
    private static final String TEXT = "text";
    private static final String SHARE_URL = "share_url";
    private static final String NB_MIAMS = "nb_miams";
    private static final String NB_REMIAMS = "nb_remiams";
    private static final String NB_FOLLOWS = "nb_follows";
    private static final String NB_COMMENTS = "nb_comments";
    private static final String NB_SHOPLISTS = "nb_shoplists";
    private static final String NB_ITEMS = "nb_items";
    private static final String FOR_SALE = "for_sale";
    private static final String BOUGHT = "bought";
    private static final String PURCHASE = "purchase";
    private static final String ONBOARDING = "onboarding";
    private static final String SHOPPED = "shopped";


    /**
     * Builds the result in three stages: pick the concrete instance from "object", set the
     * object-level fields, then set every optional top-level section. typeOfT is never read, so
     * the type passed in has no effect on which model is built. Optional sections are guarded by
     * has(), but some nested keys are read without a check, so a missing nested key there fails
     * the whole entry.
     */
    @Override
    public FeedObject deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        FeedObject feedObject;
        JsonObject feedObjectJsonObject = json.getAsJsonObject();

        // Unwrapping happens in this order: entity first, then item. So {"entity":{"item":{...}}}
        // reaches the innermost object, {"item":{...}} alone also works, and an entity without an
        // item is used as it is.
        if(feedObjectJsonObject.has(ENTITY)) {
            feedObjectJsonObject = feedObjectJsonObject.getAsJsonObject(ENTITY);
        }

        if(feedObjectJsonObject.has(ITEM)) {
            feedObjectJsonObject = feedObjectJsonObject.getAsJsonObject(ITEM);
        }

        // Default instance. It remains the result when there is no "object" key, or when the type
        // code matches no branch below.
        feedObject = new FeedObject();

        // Stays 0 when the entry has no id. The 0 is still passed to the sub-deserializers and the
        // database lookups, but setRemoteId on the result is only called further down when the id
        // key exists.
        long remoteId = 0;
        if (feedObjectJsonObject.has(ID)) {
            remoteId = getAsLong(feedObjectJsonObject, ID);
        }

        // Everything inside "object" decides the concrete class. The fields read at the end of
        // this block are then applied to whichever instance was picked.
        if (feedObjectJsonObject.has(OBJECT)) {
            JsonObject objectJsonObject = feedObjectJsonObject.get(OBJECT).getAsJsonObject();


            // If "object" exists but has no type, the else branch below makes an empty Recipe, so
            // untyped objects are treated as recipes.
            if(objectJsonObject.has(TYPE)) {
                int objectType = objectJsonObject.get(TYPE).getAsInt();

                // A recipe with inline content is parsed by RecipeDeserializer with the id preset.
                // Without content, the locally stored recipe with this id is reused, or an empty
                // Recipe is made if none exists. Either way the fields set afterwards overwrite
                // what was loaded, and the save at the end persists the merged result.
                if (objectType == FeedObjectType.RECIPE.value) {
                    if (objectJsonObject.has(CONTENT)) {
                        JsonElement jsonElement = objectJsonObject.get(CONTENT);

                        RecipeDeserializer recipeDeserializer = new RecipeDeserializer();
                        recipeDeserializer.setRemoteId(remoteId);
                        feedObject = recipeDeserializer.deserialize(jsonElement, new TypeToken<Recipe>() { }.getType(), context);
                    } else {
                        Recipe anotherRecipe = Recipe.recipeFromDatabaseWithId(remoteId);
                        if (anotherRecipe == null) {
                            feedObject = new Recipe();
                        } else {
                            feedObject = anotherRecipe;
                        }
                    }
                } else if (objectType == FeedObjectType.VIDEO.value) {
                    // Videos get no content parsing; only the shared fields below fill them in.
                    feedObject = new Video();

                } else if (objectType == FeedObjectType.PLAYLIST.value) {
                    // Same pattern as recipes: inline content goes to PlaylistDeserializer,
                    // otherwise the stored playlist with this id is reused or an empty one is
                    // made.
                    if (objectJsonObject.has(CONTENT)) {
                        JsonElement jsonElement = objectJsonObject.get(CONTENT);
                        PlaylistDeserializer playlistDeserializer = new PlaylistDeserializer();
                        playlistDeserializer.setRemoteId(remoteId);
                        feedObject = playlistDeserializer.deserialize(jsonElement, new TypeToken<Playlist>() {
                        }.getType(), context);
                    } else {
                        Playlist anotherPlaylist = Playlist.playlistFromDatabaseWithId(remoteId);
                        if (anotherPlaylist == null) {
                            feedObject = new Playlist();
                        } else {
                            feedObject = anotherPlaylist;
                        }
                    }
                } else if (objectType == FeedObjectType.ARTICLE.value) {
                    // Only view_url is read from the article content, and only when content is a
                    // JSON object. Any other content shape leaves the article without a URL.
                    Article anArticle = new Article();

                    if (objectJsonObject.has(CONTENT)) {
                        JsonElement jsonElement = objectJsonObject.get(CONTENT);
                        if(jsonElement.isJsonObject()) {
                            JsonObject articleJsonObject = jsonElement.getAsJsonObject();

                            if(articleJsonObject.has(VIEW_URL)) {
                                String url = articleJsonObject.get(VIEW_URL).getAsString();
                                anArticle.setUrl(url);
                            }
                        }

                    }

                    feedObject = anArticle;
                } else if (objectType == FeedObjectType.STORY.value) {
                    // Each element of content.pages becomes a StoryPage. The pages replace the
                    // story's page list only when the pages key exists.
                    Story aStory = new Story();

                    if (objectJsonObject.has(CONTENT)) {
                        JsonElement jsonElement = objectJsonObject.get(CONTENT);
                        if(jsonElement.isJsonObject()) {
                            JsonObject storyJsonObject = jsonElement.getAsJsonObject();

                            if(storyJsonObject.has(PAGES)) {
                                JsonArray pagesJsonArray = storyJsonObject.get(PAGES).getAsJsonArray();

                                List<StoryPage> pagesArray = new ArrayList<>();

                                Iterator jsonArrayIterator = pagesJsonArray.iterator();
                                while (jsonArrayIterator.hasNext()) {
                                    // Every page must be a JSON object. Gson's getAsJsonObject
                                    // throws IllegalStateException for any other element, which
                                    // aborts the whole entry.
                                    JsonObject pageJsonObject = ((JsonElement) jsonArrayIterator.next()).getAsJsonObject();

                                    StoryPage feedObjectPreview = new StoryPage();
                                    // id, filename, type and entity_type are read without has()
                                    // checks. The next four fields are copied only when present,
                                    // so missing ones keep StoryPage's defaults.
                                    feedObjectPreview.setRemoteId(getAsLong(pageJsonObject, ID));
                                    feedObjectPreview.setFilename(getAsString(pageJsonObject, FILENAME));
                                    feedObjectPreview.setType(getAsString(pageJsonObject, TYPE));
                                    feedObjectPreview.setEntityType(getAsString(pageJsonObject, ENTITY_TYPE));
                                    if(pageJsonObject.has(ACTION)) {
                                        feedObjectPreview.setAction(getAsString(pageJsonObject, ACTION));
                                    }

                                    if(pageJsonObject.has(ACTION_ID)) {
                                        feedObjectPreview.setActionId(getAsString(pageJsonObject, ACTION_ID));
                                    }

                                    if(pageJsonObject.has(BTN_TXT)) {
                                        feedObjectPreview.setButtonText(getAsString(pageJsonObject, BTN_TXT));
                                    }

                                    if (pageJsonObject.has(POSITION)) {
                                        feedObjectPreview.setPosition(getAsInt(pageJsonObject, POSITION));

                                    }

                                    pagesArray.add(feedObjectPreview);
                                }

                                aStory.setPages(pagesArray);
                            }
                        }
                    }

                    feedObject = aStory;
                }
            } else {
                feedObject = new Recipe();
            }

            // These object-level fields are applied after the concrete instance is chosen. They
            // overwrite whatever the sub-deserializer or the database copy had set.
            if (objectJsonObject.has(SCORE)) {
                int score = objectJsonObject.get(SCORE).getAsInt();
                feedObject.setScore(score);
            }

            if(objectJsonObject.has(SHARE_URL)) {
                String shareUrl = objectJsonObject.get(SHARE_URL).getAsString();
                feedObject.setShareUrl(shareUrl);
            }

            // The top-level "name" further down is applied later, so when both are present it
            // replaces this value.
            if(objectJsonObject.has(NAME)) {
                String name = objectJsonObject.get(NAME).getAsString();
                feedObject.setName(name);
            }

            if(objectJsonObject.has(DESCRIPTION)) {
                String description = objectJsonObject.get(DESCRIPTION).getAsString();
                feedObject.setDescriptionText(description);
            }

            if(objectJsonObject.has(TYPE_NAME)) {
                String typeName = objectJsonObject.get(TYPE_NAME).getAsString();
                feedObject.setTypeName(typeName);
            }
        }
        // Applied after the object stage, so the entry's own id is what the result ends up with,
        // even for a reused database object.
        if (feedObjectJsonObject.has(ID)) {
            feedObject.setRemoteId(remoteId);
        }

        if(feedObjectJsonObject.has(ORDER_DATA)) {
            String orderData = feedObjectJsonObject.get(ORDER_DATA).getAsString();
            feedObject.setOrderData(orderData);
        }

        if(feedObjectJsonObject.has(NAME)) {
            feedObject.setName(feedObjectJsonObject.get(NAME).getAsString());
        }

        // Both flags are passed to CommonDeserializer.getBoolean whether or not their keys exist;
        // a missing key hands it null.
        if(feedObjectJsonObject.has(SPONSOR)) {
            JsonObject sponsorJsonObject = feedObjectJsonObject.get(SPONSOR).getAsJsonObject();
            boolean isSponsored = CommonDeserializer.getBoolean(sponsorJsonObject.get(SPONSORED));
            feedObject.setSponsored(isSponsored);

            boolean isSponsoredNoBrand = CommonDeserializer.getBoolean(sponsorJsonObject.get(SPONSORED_NOBRAND));
            feedObject.setSponsoredNoBrand(isSponsoredNoBrand);
        }

        // Dates go through the Gson context, so they are parsed by whatever Date adapter is
        // registered on the Gson instance that called this deserializer.
        if (feedObjectJsonObject.has(TIMESTAMP)) {
            JsonObject timestampJsonObject = feedObjectJsonObject.get(TIMESTAMP).getAsJsonObject();

            Date createdAt = context.deserialize(timestampJsonObject.get(CREATED_AT), new TypeToken<Date>() {
            }.getType());
            Date updatedAt = context.deserialize(timestampJsonObject.get(UPDATED_AT), new TypeToken<Date>() {
            }.getType());

            FeedObjectTimestamp timestamp = new FeedObjectTimestamp(createdAt, updatedAt);
            feedObject.setTimestamp(timestamp);
        }

        // created_by and author go through parseUser, which reads six optional fields. miamer and
        // remiamer further down only get id and username.
        if (feedObjectJsonObject.has(CREATED_BY)) {
            JsonObject userJsonObject = feedObjectJsonObject.get(CREATED_BY).getAsJsonObject();
            User user = parseUser(userJsonObject);

            feedObject.setCreatedBy(user);
        }

        if (feedObjectJsonObject.has(AUTHOR)) {
            JsonObject userJsonObject = feedObjectJsonObject.get(AUTHOR).getAsJsonObject();
            User user = parseUser(userJsonObject);
            feedObject.setAuthor(user);
        }

        // Only a reference is built here, with id and name. The playlist's other fields are not
        // read from this block.
        if (feedObjectJsonObject.has(PLAYLIST)) {
            JsonObject playlistJsonObject = feedObjectJsonObject.get(PLAYLIST).getAsJsonObject();

            Playlist playlist = new Playlist();
            playlist.setRemoteId(getAsLong(playlistJsonObject, ID));
            playlist.setName(getAsString(playlistJsonObject, NAME));

            feedObject.setPlaylist(playlist);
        }

        if (feedObjectJsonObject.has(MIAMER)) {
            JsonObject userJsonObject = feedObjectJsonObject.get(MIAMER).getAsJsonObject();
            User user = new User();
            user.setRemoteId(getAsLong(userJsonObject, ID));
            user.setUsername(getAsString(userJsonObject, USERNAME));

            feedObject.setMiamer(user);
        }

        if (feedObjectJsonObject.has(REMIAMER)) {
            JsonObject userJsonObject = feedObjectJsonObject.get(REMIAMER).getAsJsonObject();
            User user = new User();
            user.setRemoteId(getAsLong(userJsonObject, ID));
            user.setUsername(getAsString(userJsonObject, USERNAME));

            feedObject.setRemiamer(user);
        }

        // The outer comments object carries its own id and a nested "comments" array. Once the
        // outer key exists, that nested array must be present, because it is read without a has()
        // check.
        if (feedObjectJsonObject.has(COMMENTS)) {
            JsonObject parentCommentsJsonObject = feedObjectJsonObject.get(COMMENTS).getAsJsonObject();

            FeedObjectComments comments = new FeedObjectComments();
            comments.setRemoteId(getAsLong(parentCommentsJsonObject, ID));
            List<FeedObjectComment> commentsArray = new ArrayList<>();

            JsonArray commentsJsonArray = parentCommentsJsonObject.get(COMMENTS).getAsJsonArray();
            for (Iterator jsonArrayIterator = commentsJsonArray.iterator(); jsonArrayIterator.hasNext(); ) {
                JsonElement jsonElement = (JsonElement) jsonArrayIterator.next();
                // Each comment goes through the Gson context, so it is handled by whatever adapter
                // is registered for FeedObjectComment.
                FeedObjectComment aFeedObjectComment = context.deserialize(jsonElement, new TypeToken<FeedObjectComment>() { }.getType());
                commentsArray.add(aFeedObjectComment);
            }

            comments.setComments(commentsArray);

            feedObject.setComments(comments);
        }

        // Each count is optional; counts that are absent keep the defaults of a new
        // FeedObjectStatistics.
        if (feedObjectJsonObject.has(STATISTICS)) {
            JsonObject statisticsJsonObject = feedObjectJsonObject.get(STATISTICS).getAsJsonObject();

            FeedObjectStatistics statistics = new FeedObjectStatistics();

            if (statisticsJsonObject.has(NB_MIAMS)) {
                int nbMiams = statisticsJsonObject.get(NB_MIAMS).getAsInt();
                statistics.setNbMiams(nbMiams);
            }

            if(statisticsJsonObject.has(NB_REMIAMS)) {
                int nbRemiams = statisticsJsonObject.get(NB_REMIAMS).getAsInt();
                statistics.setNbRemiams(nbRemiams);
            }

            if(statisticsJsonObject.has(NB_FOLLOWS)) {
                int nbFollows = statisticsJsonObject.get(NB_FOLLOWS).getAsInt();
                statistics.setNbFollows(nbFollows);
            }

            if(statisticsJsonObject.has(NB_COMMENTS)) {
                int nbComments = statisticsJsonObject.get(NB_COMMENTS).getAsInt();
                statistics.setNbComments(nbComments);
            }

            if(statisticsJsonObject.has(NB_SHOPLISTS)) {
                int nbShoplists = statisticsJsonObject.get(NB_SHOPLISTS).getAsInt();
                statistics.setNbShoplists(nbShoplists);
            }

            if(statisticsJsonObject.has(NB_ITEMS)) {
                int nbItems = statisticsJsonObject.get(NB_ITEMS).getAsInt();
                statistics.setNbItems(nbItems);
            }

            feedObject.setStatistics(statistics);
        }

        if (feedObjectJsonObject.has(STATES)) {
            JsonObject statesJsonObject = feedObjectJsonObject.get(STATES).getAsJsonObject();

            FeedObjectStates states = new FeedObjectStates();

            // All five state flags are read without has() checks. When "states" is present, every
            // one of them must be present and boolean-convertible.
            boolean miamed = statesJsonObject.get(MIAMED).getAsBoolean();
            boolean remiamed = statesJsonObject.get(REMIAMED).getAsBoolean();
            boolean followed = statesJsonObject.get(FOLLOWED).getAsBoolean();
            boolean commented = statesJsonObject.get(COMMENTED).getAsBoolean();
            boolean shopped = statesJsonObject.get(SHOPPED).getAsBoolean();

            states.setMiamed(miamed);
            states.setRemiamed(remiamed);
            states.setFollowed(followed);
            states.setCommented(commented);
            states.setShopped(shopped);

            feedObject.setStates(states);
        }

        // Previews are parsed like story pages, but only the four base fields are read; there are
        // no optional button or action fields here.
        if (feedObjectJsonObject.has(PREVIEWS)) {
            JsonArray previewsAndMediaJsonArray = feedObjectJsonObject.get(PREVIEWS).getAsJsonArray();
            List<FeedObjectPreview> previewsArray = new ArrayList<>();

            for (Iterator jsonArrayIterator = previewsAndMediaJsonArray.iterator(); jsonArrayIterator.hasNext(); ) {
                JsonObject previewJsonObject = ((JsonElement) jsonArrayIterator.next()).getAsJsonObject();

                FeedObjectPreview feedObjectPreview = new FeedObjectPreview();
                feedObjectPreview.setRemoteId(getAsLong(previewJsonObject, ID));
                feedObjectPreview.setFilename(getAsString(previewJsonObject, FILENAME));
                feedObjectPreview.setType(getAsString(previewJsonObject, TYPE));
                feedObjectPreview.setEntityType(getAsString(previewJsonObject, ENTITY_TYPE));

                previewsArray.add(feedObjectPreview);
            }

            feedObject.setPreviews(previewsArray);
        }

        // The block-level text becomes the description. Text, action and action_id inside "button"
        // describe the button; each is optional.
        if (feedObjectJsonObject.has(ADDITIONAL_BLOCK)) {
            JsonObject additionalBlockJsonObject = feedObjectJsonObject.get(ADDITIONAL_BLOCK).getAsJsonObject();

            FeedObjectAdditionalBlock additionalBlock = new FeedObjectAdditionalBlock();

            if(additionalBlockJsonObject.has(TEXT)) {
                String text = additionalBlockJsonObject.get(TEXT).getAsString();
                additionalBlock.setDescriptionText(text);
            }

            if(additionalBlockJsonObject.has(BUTTON)) {
                JsonObject buttonJsonObject = additionalBlockJsonObject.get(BUTTON).getAsJsonObject();
                if(buttonJsonObject.has(TEXT)) {
                    String text = buttonJsonObject.get(TEXT).getAsString();
                    additionalBlock.setButtonText(text);
                }

                if(buttonJsonObject.has(ACTION)) {
                    String action = buttonJsonObject.get(ACTION).getAsString();
                    additionalBlock.setButtonAction(action);
                }

                if(buttonJsonObject.has(ACTION_ID)) {
                    String actionId = buttonJsonObject.get(ACTION_ID).getAsString();
                    additionalBlock.setButtonActionId(actionId);
                }
            }



            feedObject.setAdditionalBlock(additionalBlock);
        }

        // Accepts either an array of ids, such as [3,7], or an object whose values are ids, such
        // as {"a":3,"b":7}; keys are ignored and both examples give tags 3 and 7. Any other JSON
        // kind results in an empty tag list being set. A later "tags" key replaces this list.
        if (feedObjectJsonObject.has(TAGS_IDS)) {
            List<Tag> tagsArray = new ArrayList<>();

            if(feedObjectJsonObject.get(TAGS_IDS).isJsonArray()) {
                JsonArray tagsJsonArray = feedObjectJsonObject.get(TAGS_IDS).getAsJsonArray();

                for (Iterator jsonArrayIterator = tagsJsonArray.iterator(); jsonArrayIterator.hasNext(); ) {
                    JsonElement jsonElement = (JsonElement) jsonArrayIterator.next();

                    Tag aTag = new Tag();
                    aTag.setRemoteId(jsonElement.getAsLong());
                    tagsArray.add(aTag);
                }
            } else if(feedObjectJsonObject.get(TAGS_IDS).isJsonObject()) {
                JsonObject tagsJsonObject = feedObjectJsonObject.get(TAGS_IDS).getAsJsonObject();

                for (Object key: tagsJsonObject.keySet()) {
                    Tag aTag = new Tag();
                    aTag.setRemoteId(tagsJsonObject.get((String) key).getAsLong());
                    tagsArray.add(aTag);
                }
            }

            feedObject.setTags(tagsArray);
        }

        // The inner "recommandations" array is optional even when the outer object exists; without
        // it, no recommendation list is set.
        if (feedObjectJsonObject.has(RECOMMANDATIONS)) {
            JsonObject recommandationsJsonObject = feedObjectJsonObject.get(RECOMMANDATIONS).getAsJsonObject();

            if(recommandationsJsonObject.has(RECOMMANDATIONS)) {
                JsonArray recommandationsJsonArray = recommandationsJsonObject.get(RECOMMANDATIONS).getAsJsonArray();
                List<FeedObject> recommendedFeedObjectsArray = new ArrayList<>();

                for (Iterator jsonArrayIterator = recommandationsJsonArray.iterator(); jsonArrayIterator.hasNext(); ) {
                    JsonElement jsonElement = (JsonElement) jsonArrayIterator.next();
                    // Recursive call on the full entry, so recommended entries get the same
                    // unwrapping and type selection. Any of them that ends up exactly a Recipe is
                    // also saved. The Recipe TypeToken does not force a recipe, because typeOfT is
                    // ignored.
                    FeedObject aRecommendedFeedObject = this.deserialize(jsonElement, new TypeToken<Recipe>() { }.getType(), context);
                    recommendedFeedObjectsArray.add(aRecommendedFeedObject);
                }

                feedObject.setRecommendedFeedObjects(recommendedFeedObjectsArray);
            }
        }

        if(feedObjectJsonObject.has(ONBOARDING)) {
            boolean respectOnboarding = feedObjectJsonObject.get(ONBOARDING).getAsBoolean();
            feedObject.setRespectOnboarding(respectOnboarding);
        }

        // for_sale sets the premium flag and bought sets the availability flag; each is optional.
        if(feedObjectJsonObject.has(PURCHASE)) {
            JsonObject purchaseJsonObject = feedObjectJsonObject.get(PURCHASE).getAsJsonObject();

            if(purchaseJsonObject.has(FOR_SALE)) {
                boolean forSale = purchaseJsonObject.get(FOR_SALE).getAsBoolean();
                feedObject.setIsObjectPremium(forSale);
            }

            if(purchaseJsonObject.has(BOUGHT)) {
                boolean bought = purchaseJsonObject.get(BOUGHT).getAsBoolean();
                feedObject.setIsObjectAvailable(bought);
            }
        }

        if(feedObjectJsonObject.has(ACTION)) {
            JsonObject actionJsonObject = feedObjectJsonObject.get(ACTION).getAsJsonObject();

            FeedObjectAction action = new FeedObjectAction();
            // Both action and action_id are required once the top-level action object exists.
            String actionStr = actionJsonObject.get(ACTION).getAsString();
            String actionIdStr = actionJsonObject.get(ACTION_ID).getAsString();
            action.setAction(actionStr);
            action.setActionId(actionIdStr);

            feedObject.setAction(action);
        }

        // Full tag objects go through a fresh TagDeserializer. This runs after the tags_ids
        // branch, so when both keys exist this list replaces the id-only tags.
        if(feedObjectJsonObject.has(TAGS)) {

            JsonArray tagsJsonArray = feedObjectJsonObject.get(TAGS).getAsJsonArray();
            List<Tag> tagsArray = new ArrayList<>();

            TagDeserializer tagDeserializer = new TagDeserializer();

            for (Iterator jsonArrayIterator = tagsJsonArray.iterator(); jsonArrayIterator.hasNext(); ) {
                JsonElement jsonElement = (JsonElement) jsonArrayIterator.next();

                Tag aTag = tagDeserializer.deserialize(jsonElement, new TypeToken<Tag>(){}.getType(), context);
                tagsArray.add(aTag);
            }

            feedObject.setTags(tagsArray);
        }

        if (feedObjectJsonObject.has(INTERACTIONS)) {
            JsonObject interactionsJsonObject = feedObjectJsonObject.get(INTERACTIONS).getAsJsonObject();

            FeedObjectInteractions feedObjectInteractions = new FeedObjectInteractions();

            // The first five flags must be present; deliverable alone is optional and defaults to
            // false.
            boolean miamable = interactionsJsonObject.get(MIAMABLE).getAsBoolean();
            boolean remiamable = interactionsJsonObject.get(REMIAMABLE).getAsBoolean();
            boolean followable = interactionsJsonObject.get(FOLLOWABLE).getAsBoolean();
            boolean commentable = interactionsJsonObject.get(COMMENTABLE).getAsBoolean();
            boolean shoppable = interactionsJsonObject.get(SHOPPABLE).getAsBoolean();
            boolean deliverable = false;
            if(interactionsJsonObject.has(DELIVERABLE)) {
                deliverable = interactionsJsonObject.get(DELIVERABLE).getAsBoolean();
            }

            // One bit per allowed interaction
            int types = 0;

            if(miamable) {
                types = types | 1;
            }

            if(remiamable) {
                types = types | 2;
            }

            if(followable) {
                types = types | 4;
            }

            if(commentable) {
                types = types | 8;
            }

            if(shoppable) {
                types = types | 0x10;
            }

            if(deliverable) {
                types = types | 0x20;
            }

            feedObjectInteractions.setTypes(types);
            feedObject.setInteractions(feedObjectInteractions);
        }

        // This is an exact class match, so subclasses of Recipe are not saved here. The save
        // happens after every field is set, so the stored row includes all fields parsed from this
        // entry.
        if (feedObject.getClass().equals(Recipe.class)) {
            Application.getDatabaseManager().getRecipeDao().save((Recipe) feedObject);
        }

        return feedObject;
    }

    /**
     * Builds a User from created_by or author. Each of the six fields is copied only when present,
     * so missing ones keep User's defaults. The followed and top_user flags go through
     * CommonDeserializer.getBoolean rather than a direct getAsBoolean.
     */
    private User parseUser(JsonObject userJsonObject) {
        User user = new User();

        if (userJsonObject.has(ID)) {
            user.setRemoteId(getAsLong(userJsonObject, ID));
        }

        if (userJsonObject.has(USERNAME)) {
            user.setUsername(getAsString(userJsonObject, USERNAME));
        }

        if (userJsonObject.has(FOLLOWED)) {
            user.setFollowed(CommonDeserializer.getBoolean(userJsonObject.get(FOLLOWED)));
        }

        if (userJsonObject.has(FILENAME)) {
            user.setPictureFilename(getAsString(userJsonObject, FILENAME));
        }

        if(userJsonObject.has(TOP_USER)) {
            user.setTopUser(CommonDeserializer.getBoolean(userJsonObject.get(TOP_USER)));
        }

        if (userJsonObject.has(CREDITS)) {
            user.setCredits(getAsLong(userJsonObject, CREDITS));
        }
        return user;
    }
}
