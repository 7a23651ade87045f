package backend;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * State of the stand-in for the app's REST backend (hosts app-backend.example,
 * track.app-backend.example, notifications.app-backend.example, static.recipes.example,
 * static.cookbook.example and the step-video host): users, recipes and other items, notebooks,
 * comments, notifications, shopping lists, tokens and what the tracking hosts received. Seeded from
 * the JSON files under /backend/ on the classpath. Tests read it through the plain getters; only
 * {@link #markBought} makes an item for sale bought.
 */
public class Store {

    static final Gson GSON = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    public static class User {
        public long id;
        public String username, password, email, firstName, lastName, description, city, website;
        public String filename, locale = "fr", facebookId, userType = "user", createdAt;
        public boolean sex, topUser, newUser;
        /** False for an account not activated yet (its mail not confirmed). */
        public boolean enabled = true;
        public int countryId;
        public long credits;
        /** The user whose invite link this user signed up with (0: none). */
        public long referrer;
        public Set<Long> following = new LinkedHashSet<>(), miams = new LinkedHashSet<>();
        public Set<Long> bought = new LinkedHashSet<>();
        public List<ShopEntry> shopping = new ArrayList<>();
        public Map<String, Boolean> prefs = new LinkedHashMap<>();
        public JsonObject onboarding;
        public List<JsonObject> address = new ArrayList<>();
    }

    public static class ShopEntry {
        public long item;
        public int servings;

        ShopEntry(long item, int servings) {
            this.item = item;
            this.servings = servings;
        }
    }

    /** A feed item: type 1 recipe, 2 video, 4 article, 6 story. */
    public static class Item {
        public long id, author;
        public int type = 1, recipeType, servings, preparationTime, bakeTime, waitTime, difficulty, cost;
        public String name, description, photo, video, viewUrl, createdAt;
        public boolean gestureIncluded, forSale, deliverable, published = true;
        public List<Long> tags = new ArrayList<>();
        public List<Step> steps = new ArrayList<>();
        public JsonArray pages;
    }

    public static class Step {
        public long id;
        public int position;
        public String instructions;
        public List<Qty> quantities = new ArrayList<>();
    }

    /** One ingredient quantity of a step: value in the unit (the app's unit ids, as in its res/raw/units.json; 0 = none), or a free text. */
    public static class Qty {
        public long id, ingredient, unit;
        public float value;
        public String quantity;
    }

    public static class Ingredient {
        public long id, familyId, unitFamily;
        public String name, description, filename;
        public boolean family, brand;
    }

    public static class Unit {
        public long id;
        public String singularName, pluralName;
    }

    /** kind: meal, trend, diet, allergy, season or admin. */
    public static class Tag {
        public long id;
        public String name, kind, photo;
        public boolean pretag, forbidden;
    }

    public static class Notebook {
        public long id, owner;
        public String name, description, cover, createdAt;
        public boolean forSale;
        public List<Long> items = new ArrayList<>();
        public Set<Long> followers = new LinkedHashSet<>();
    }

    public static class Comment {
        public long id, item, author;
        public String text, createdAt;
    }

    /** kind: miam_recipe, remiam_recipe, comment_recipe, mention_user or follow. */
    public static class Notif {
        public long id, user, actor, item, time;
        public String kind, text, action, actionId;
        public boolean viewed, clicked;
    }

    public static class Token {
        /** device: the mobile_id of the app that opened the session. */
        public String token, secret, device;
        public long user;
        public Date expiry;
    }

    /** What a tracking host received: type identify, screen or track, and the JSON body. */
    public static class Event {
        public final String type;
        public final JsonObject body;

        Event(String type, JsonObject body) {
            this.type = type;
            this.body = body;
        }
    }

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Long, Item> items = new LinkedHashMap<>();
    final Map<Long, Notebook> notebooks = new LinkedHashMap<>();
    final Map<Long, Ingredient> ingredients = new LinkedHashMap<>();
    final Map<Long, Unit> units = new LinkedHashMap<>();
    final Map<Long, Tag> tags = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Notif> notifications = new ArrayList<>();
    final Map<String, Token> tokens = new LinkedHashMap<>();
    final List<Event> tracked = new ArrayList<>();
    final List<String> notificationTracking = new ArrayList<>();
    final List<JsonObject> shown = new ArrayList<>(), externalClicks = new ArrayList<>(), carts = new ArrayList<>();
    final Map<String, byte[]> photos = new LinkedHashMap<>();
    final Set<String> popupsViewed = new LinkedHashSet<>();
    JsonObject misc, menugen;
    final Map<String, JsonElement> rulesFiles = new HashMap<>();
    long nextId = 10000;

    static Store load() {
        Store s = new Store();
        for (User u : s.list("users", new TypeToken<List<User>>() { })) {
            s.users.put(u.id, u);
        }
        for (Item i : s.list("items", new TypeToken<List<Item>>() { })) {
            s.items.put(i.id, i);
        }
        for (Notebook n : s.list("notebooks", new TypeToken<List<Notebook>>() { })) {
            s.notebooks.put(n.id, n);
        }
        JsonObject catalogue = s.read("catalogue.json");
        for (Unit u : GSON.<List<Unit>>fromJson(catalogue.get("units"), new TypeToken<List<Unit>>() { }.getType())) {
            s.units.put(u.id, u);
        }
        for (Ingredient i : GSON.<List<Ingredient>>fromJson(catalogue.get("ingredients"), new TypeToken<List<Ingredient>>() { }.getType())) {
            s.ingredients.put(i.id, i);
        }
        for (Tag t : GSON.<List<Tag>>fromJson(catalogue.get("tags"), new TypeToken<List<Tag>>() { }.getType())) {
            s.tags.put(t.id, t);
        }
        s.comments.addAll(s.list("comments", new TypeToken<List<Comment>>() { }));
        s.notifications.addAll(s.list("notifications", new TypeToken<List<Notif>>() { }));
        s.misc = s.read("misc.json");
        s.menugen = s.read("menugen.json");
        for (Map.Entry<String, JsonElement> e : s.read("onboarding_rules.json").entrySet()) {
            if (e.getValue().isJsonObject()) {
                s.rulesFiles.put(e.getKey(), e.getValue());
            }
        }
        return s;
    }

    /** A data file: a JSON object whose "about" key says what it holds. */
    private JsonObject read(String file) {
        try (InputStream in = Store.class.getResourceAsStream("/backend/" + file)) {
            if (in == null) {
                throw new IllegalStateException("missing data file /backend/" + file);
            }
            return JsonParser.parseString(new String(BackendServer.readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The list held under the key in the file KEY.json. */
    private <T> T list(String key, TypeToken<T> type) {
        return GSON.fromJson(read(key + ".json").get(key), type.getType());
    }

    long newId() {
        return ++nextId;
    }

    static String now() {
        return date(new Date());
    }

    /** The date form the app's DateDeserializer reads. */
    static String date(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(d);
    }

    /** Lower case without accents, for searching. */
    static String fold(String s) {
        return s == null ? "" : Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
    }

    // ---------------------------------------------------------------- test-facing getters

    public Map<Long, User> getUsers() {
        return users;
    }

    public User userByName(String username) {
        for (User u : users.values()) {
            if (u.username.equalsIgnoreCase(username)) {
                return u;
            }
        }
        return null;
    }

    public Map<Long, Item> getItems() {
        return items;
    }

    public Map<Long, Notebook> getNotebooks() {
        return notebooks;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public List<Notif> getNotifications() {
        return notifications;
    }

    public List<ShopEntry> getShoppingList(long userId) {
        return users.get(userId).shopping;
    }

    public Map<String, Token> getTokens() {
        return tokens;
    }

    public List<Event> getTrackedEvents(String type) {
        List<Event> out = new ArrayList<>();
        for (Event e : tracked) {
            if (e.type.equals(type)) {
                out.add(e);
            }
        }
        return out;
    }

    /** Notification tracking calls as "o:id", "d:id" or "c:id". */
    public List<String> getNotificationTracking() {
        return notificationTracking;
    }

    public List<JsonObject> getShownItems() {
        return shown;
    }

    public List<JsonObject> getCarts() {
        return carts;
    }

    public Map<String, byte[]> getPhotos() {
        return photos;
    }

    /** The only way an item or notebook for sale becomes bought. */
    public synchronized void markBought(long userId, long itemOrNotebookId) {
        users.get(userId).bought.add(itemOrNotebookId);
    }

    /** Issues a session token for the user, as login does. */
    public synchronized Token issueToken(long userId) {
        Token t = new Token();
        t.token = UUID.randomUUID().toString().replace("-", "");
        t.secret = UUID.randomUUID().toString().replace("-", "");
        t.user = userId;
        t.expiry = new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
        tokens.put(t.token, t);
        return t;
    }

    // ---------------------------------------------------------------- queries

    User userByToken(String token) {
        Token t = token == null ? null : tokens.get(token);
        return t == null ? null : users.get(t.user);
    }

    Set<Long> followers(long userId) {
        Set<Long> out = new LinkedHashSet<>();
        for (User u : users.values()) {
            if (u.following.contains(userId)) {
                out.add(u.id);
            }
        }
        return out;
    }

    List<Notebook> notebooksOf(long userId) {
        List<Notebook> out = new ArrayList<>();
        for (Notebook n : notebooks.values()) {
            if (n.owner == userId) {
                out.add(n);
            }
        }
        return out;
    }

    List<Item> itemsOf(long userId) {
        List<Item> out = new ArrayList<>();
        for (Item i : items.values()) {
            if (i.author == userId && i.published) {
                out.add(i);
            }
        }
        return out;
    }

    List<Long> miamers(long itemId) {
        List<Long> out = new ArrayList<>();
        for (User u : users.values()) {
            if (u.miams.contains(itemId)) {
                out.add(u.id);
            }
        }
        return out;
    }

    List<Long> remiamers(long itemId) {
        Set<Long> out = new LinkedHashSet<>();
        for (Notebook n : notebooks.values()) {
            if (n.items.contains(itemId)) {
                out.add(n.owner);
            }
        }
        return new ArrayList<>(out);
    }

    int shopCount(long itemId) {
        int n = 0;
        for (User u : users.values()) {
            n += shopEntry(u, itemId) != null ? 1 : 0;
        }
        return n;
    }

    ShopEntry shopEntry(User u, long itemId) {
        for (ShopEntry e : u.shopping) {
            if (e.item == itemId) {
                return e;
            }
        }
        return null;
    }

    List<Comment> commentsOf(long itemId) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments) {
            if (c.item == itemId) {
                out.add(c);
            }
        }
        return out;
    }

    /** purchase.bought: true for free items; for an item for sale, only once markBought was called. */
    boolean bought(User viewer, long id, boolean forSale) {
        return !forSale || (viewer != null && viewer.bought.contains(id));
    }

    /** Tag ids of the meal types, by recipe type 0-5 (main, starter, dessert, drink, sauce, brunch). */
    static final long[] MEAL_TAGS = {290, 454, 17, 124, 456, 455};

    /** The item's tags plus, for a recipe, the tag of its meal type. */
    List<Long> tagsOf(Item i) {
        List<Long> out = new ArrayList<>(i.tags);
        if (i.type == 1 && i.recipeType >= 0 && i.recipeType < MEAL_TAGS.length && !out.contains(MEAL_TAGS[i.recipeType])) {
            out.add(MEAL_TAGS[i.recipeType]);
        }
        return out;
    }

    // ---------------------------------------------------------------- changes

    void notify(User actor, long toUser, String kind, Item item, String text) {
        if (actor == null || toUser == actor.id || !users.containsKey(toUser)) {
            return;
        }
        Notif n = new Notif();
        n.id = newId();
        n.user = toUser;
        n.actor = actor.id;
        n.kind = kind;
        n.item = item == null ? 0 : item.id;
        n.text = "@U:" + actor.id + "-" + actor.username + ":U@ " + text
                + (item == null ? "" : " @R:" + item.id + "-" + item.name + ":R@");
        n.action = item == null ? "user" : "recipe";
        n.actionId = "" + (item == null ? actor.id : item.id);
        n.time = System.currentTimeMillis() / 1000;
        notifications.add(n);
    }

    void follow(User u, long other) {
        if (other != u.id && u.following.add(other)) {
            notify(u, other, "follow", null, "vous suit");
        }
    }

    void miam(User u, Item i) {
        if (u.miams.add(i.id)) {
            notify(u, i.author, "miam_recipe", i, "a miamé");
        }
    }

    void remiam(User u, Item i, Notebook n) {
        if (!n.items.contains(i.id)) {
            n.items.add(0, i.id);
            notify(u, i.author, "remiam_recipe", i, "a ajouté à son carnet " + n.name);
        }
    }

    Comment comment(User u, Item i, String text) {
        Comment c = new Comment();
        c.id = newId();
        c.item = i.id;
        c.author = u.id;
        c.text = text;
        c.createdAt = now();
        comments.add(c);
        notify(u, i.author, "comment_recipe", i, "a commenté");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("@U:(\\d+)-").matcher(text);
        while (m.find()) {
            if (Long.parseLong(m.group(1)) != i.author) {
                notify(u, Long.parseLong(m.group(1)), "mention_user", i, "vous a mentionné dans un commentaire sur");
            }
        }
        return c;
    }

    void addToShopping(User u, Item i, int servings) {
        if (shopEntry(u, i.id) == null) {
            u.shopping.add(new ShopEntry(i.id, servings > 0 ? servings : Math.max(1, i.servings)));
        }
    }

    // ---------------------------------------------------------------- static files

    /**
     * A rules file such as rules_fr.json or rules_3_fr.json; null when there is none. A language
     * without its own file gets the English one (the app retries its language file until it loads).
     */
    JsonElement rulesFile(String name) {
        String key = name.replace(".json", "");
        if (!rulesFiles.containsKey(key) && key.matches("rules_[a-z]+")) {
            key = "rules_en";
        }
        JsonElement e = rulesFiles.get(key);
        return e == null ? null : e.deepCopy();
    }

    /**
     * The menu tree for menugen_TYPE_bB_tT_dD_s0_LANG.json: the dish type's tree or the generic one,
     * each node also holding the type's meal tag and the criteria bB_tT_dD (which the results call
     * sends back with the node's tags), and counting the recipes that have its tags and fit them.
     */
    JsonElement menuTree(String file) {
        String[] parts = file.split("_");
        String type = parts.length > 1 ? parts[1] : "";
        String criteria = parts.length > 4 ? parts[2] + "_" + parts[3] + "_" + parts[4] : "";
        long mealTag = MEAL_TAGS[Arrays.asList(GSON.fromJson(menugen.get("types"), String[].class)).indexOf(type)];
        JsonObject tree = (menugen.has(type) ? menugen.get(type) : menugen.get("default")).deepCopy().getAsJsonObject();
        count(tree.getAsJsonObject("tree"), mealTag, criteria);
        return tree;
    }

    /** The most cost, preparation time and difficulty that steps 0, 1 and 2 of the menu maker's bars allow. */
    static final int[][] MENU_LIMITS = {{1, 2, Integer.MAX_VALUE}, {15, 30, Integer.MAX_VALUE}, {1, 2, Integer.MAX_VALUE}};

    /** The menu maker's criteria as the menu tree's file name gives them: bB_tT_dD. */
    private static final Pattern MENU_CRITERIA = Pattern.compile("b([0-2])_t([0-2])_d([0-2])");

    /** Whether the recipe fits the menu maker's criteria bB_tT_dD (anything else sets none). */
    static boolean fits(Item i, String criteria) {
        Matcher m = MENU_CRITERIA.matcher(criteria);
        if (!m.matches()) {
            return true;
        }
        int[] values = {i.cost, i.preparationTime, i.difficulty};
        for (int k = 0; k < values.length; k++) {
            if (values[k] > MENU_LIMITS[k][Integer.parseInt(m.group(k + 1))]) {
                return false;
            }
        }
        return true;
    }

    /** Adds the meal tag and the criteria to each node, and sets its count to the number of published recipes it holds. */
    private void count(JsonObject node, long mealTag, String criteria) {
        if (node == null) {
            return;
        }
        node.getAsJsonObject("tags").addProperty("" + mealTag, 1);
        int n = 0;
        for (Item i : items.values()) {
            boolean all = i.published && i.type == 1 && fits(i, criteria);
            List<Long> itemTags = tagsOf(i);
            for (String tag : node.getAsJsonObject("tags").keySet()) {
                all &= itemTags.contains(Long.parseLong(tag));
            }
            n += all ? 1 : 0;
        }
        node.addProperty("count", n);
        node.getAsJsonObject("tags").addProperty("criteria", criteria);
        count(node.getAsJsonObject("y"), mealTag, criteria);
        count(node.getAsJsonObject("n"), mealTag, criteria);
    }

    /**
     * WebVTT text for a step video: the path is the marker's link (…/NAME/NAME) followed by
     * _LANG.vtt. The first block is the text-less default style the app copies into every cue; it
     * sits past the end of any step video, so it never shows.
     */
    String subtitles(String path) {
        String base = path.substring(0, path.length() - 4);
        int underscore = base.lastIndexOf('_');
        if (underscore < 0) {
            return null;
        }
        String lang = base.substring(underscore + 1);
        base = base.substring(0, underscore);
        for (JsonElement v : misc.getAsJsonArray("videos")) {
            JsonObject video = v.getAsJsonObject();
            String link = video.get("link").getAsString();
            String linkPath = link.replaceFirst("^[a-z]+://[^/]+", "");
            String name = linkPath.substring(linkPath.lastIndexOf('/') + 1);
            if ((linkPath + "/" + name).equals(base) && video.getAsJsonObject("subtitles").has(lang)) {
                StringBuilder sb = new StringBuilder("23:59:59.000 --> 23:59:59.900 backgroundColor:R0G0B0A1 color:R255G255B255A1"
                        + " fontSize:17 position:H50%-V85% textAlignement:center\n\n");
                JsonArray cues = video.getAsJsonObject("subtitles").getAsJsonArray(lang);
                for (int i = 0; i < cues.size(); i++) {
                    sb.append(String.format("00:00:%02d.000 --> 00:00:%02d.900\n", i * 3, i * 3 + 2))
                            .append(cues.get(i).getAsString()).append("\n\n");
                }
                return sb.toString();
            }
        }
        return null;
    }
}
