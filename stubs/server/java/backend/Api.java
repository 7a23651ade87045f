package backend;

import backend.BackendServer.HttpError;
import backend.BackendServer.Req;
import backend.BackendServer.Resp;
import backend.Store.Comment;
import backend.Store.Item;
import backend.Store.Notebook;
import backend.Store.Notif;
import backend.Store.Qty;
import backend.Store.ShopEntry;
import backend.Store.Step;
import backend.Store.User;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The API host of the stand-in for the app's REST backend (app-backend.example, paths /api/...):
 * one route per endpoint the app calls, answering the JSON shapes its deserializers read. Feed
 * entries, users, profiles, comments and notifications are rendered here from the {@link Store}.
 */
class Api {

    private final Store s;
    private final List<Object[]> mRoutes = new ArrayList<>();

    Api(Store store) {
        s = store;
        users();
        recipes();
        notebooks();
        others();
    }

    private void on(String method, String path, Function<Req, Object> handler) {
        mRoutes.add(new Object[]{method, path.split("/"), handler});
    }

    @SuppressWarnings("unchecked")
    Resp handle(Req r) {
        r.viewer = s.userByToken(r.p("apikey"));
        String[] segs = r.path.split("/");
        for (Object[] route : mRoutes) {
            String[] pat = (String[]) route[1];
            if (!route[0].equals(r.method) || pat.length != segs.length) {
                continue;
            }
            List<String> args = new ArrayList<>();
            boolean match = true;
            for (int i = 0; i < pat.length && match; i++) {
                if (pat[i].equals("*")) {
                    args.add(segs[i]);
                } else {
                    match = pat[i].equals(segs[i]);
                }
            }
            if (match) {
                r.args = args;
                Object out = ((Function<Req, Object>) route[2]).apply(r);
                return out instanceof Resp ? (Resp) out : new Resp(200, out == null ? new JsonObject() : (JsonElement) out, null);
            }
        }
        throw new HttpError(404, "Service inconnu : " + r.method + " " + r.path);
    }

    // ================================================================ JSON helpers

    static JsonElement j(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object e : (Collection<?>) v) {
                a.add(j(e));
            }
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** An object from key/value pairs; null values are left out. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                o.add((String) kv[i], j(kv[i + 1]));
            }
        }
        return o;
    }

    static int b(boolean v) {
        return v ? 1 : 0;
    }

    /** The page asked for: pages count from 1, 25 items by default. */
    static <T> List<T> page(List<T> all, Req r) {
        int page = Math.max(1, r.i("page", 1));
        int limit = r.i("limit", 25) > 0 ? r.i("limit", 25) : 25;
        int from = Math.min(all.size(), (page - 1) * limit);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    /** Numbers found in a parameter: "1,2", "[1,2]" or the keys and values of {"12": 1}. */
    static Set<Long> ids(String v) {
        Set<Long> out = new LinkedHashSet<>();
        if (v == null || v.trim().isEmpty()) {
            return out;
        }
        if (v.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(v).getAsJsonObject().entrySet()) {
                if (e.getKey().matches("\\d+")) {
                    out.add(Long.parseLong(e.getKey()));
                } else if (e.getValue().isJsonPrimitive() && e.getValue().getAsString().matches("\\d+")) {
                    out.add(e.getValue().getAsLong());
                } else if (e.getValue().isJsonObject()) {
                    out.addAll(ids(e.getValue().toString()));
                }
            }
            return out;
        }
        Matcher m = Pattern.compile("\\d+").matcher(v);
        while (m.find()) {
            out.add(Long.parseLong(m.group()));
        }
        return out;
    }

    /** The menu maker's criteria that a menu tree node's tags hold (Store.menuTree), or "". */
    static String criteria(String tags) {
        JsonElement c = tags != null && tags.trim().startsWith("{") ? JsonParser.parseString(tags).getAsJsonObject().get("criteria") : null;
        return c == null ? "" : c.getAsString();
    }

    /** Ids of an array of numbers, of objects with an id, or of a comma list. */
    static Set<Long> ids(JsonElement e) {
        Set<Long> out = new LinkedHashSet<>();
        if (e == null || e.isJsonNull()) {
            return out;
        }
        if (!e.isJsonArray()) {
            return ids(e.isJsonPrimitive() ? e.getAsString() : e.toString());
        }
        for (JsonElement x : e.getAsJsonArray()) {
            if (x.isJsonObject() && x.getAsJsonObject().has("id")) {
                out.add(x.getAsJsonObject().get("id").getAsLong());
            } else if (x.isJsonPrimitive()) {
                out.addAll(ids(x.getAsString()));
            }
        }
        return out;
    }

    User me(Req r) {
        if (r.viewer == null) {
            throw new HttpError(401, "Session expirée, reconnectez-vous.");
        }
        return r.viewer;
    }

    User user(long id) {
        User u = s.users.get(id);
        if (u == null) {
            throw new HttpError(404, "Utilisateur introuvable");
        }
        return u;
    }

    Item item(long id) {
        Item i = s.items.get(id);
        if (i == null || !i.published) {
            throw new HttpError(404, "Recette introuvable");
        }
        return i;
    }

    Notebook notebook(long id) {
        Notebook n = s.notebooks.get(id);
        if (n == null) {
            throw new HttpError(404, "Carnet introuvable");
        }
        return n;
    }

    Notebook ownNotebook(Req r, long id) {
        Notebook n = notebook(id);
        if (n.owner != me(r).id) {
            throw new HttpError(403, "Ce carnet n'est pas le vôtre");
        }
        return n;
    }

    // ================================================================ renderers

    JsonObject userSmall(User u, User viewer) {
        return o("id", u.id, "username", u.username, "followed", b(viewer != null && viewer.following.contains(u.id)),
                "filename", u.filename, "top_user", u.topUser, "credits", u.credits);
    }

    /** A user as UserDeserializer reads it; the account owner also gets settings and onboarding. */
    JsonObject userJson(User u, User viewer) {
        List<Item> own = s.itemsOf(u.id);
        int remiams = 0;
        for (Notebook n : s.notebooksOf(u.id)) {
            remiams += n.items.size();
        }
        JsonObject o = o("id", u.id, "username", u.username, "slug", u.username, "first_name", u.firstName,
                "last_name", u.lastName, "filename", u.filename, "description", u.description, "city", u.city,
                "website", u.website, "sex", u.sex, "gender", u.sex ? "M" : "F", "country_id", u.countryId,
                "locale", u.locale, "top_user", u.topUser, "credits", u.credits, "has_logo", false,
                "new_user", u.newUser, "user_type", o("name", u.userType), "meals_type_name", "",
                "recommandations", "true", "followed", b(viewer != null && viewer.following.contains(u.id)),
                "nb_followers", s.followers(u.id).size(), "nb_followings", u.following.size(),
                "nb_miams", u.miams.size(), "nb_items", own.size(), "nb_remiams", remiams,
                "nb_shoplist", u.shopping.size(), "sponsored", 0, "sponsored_nobrand", 0);
        if (u.filename != null) {
            o.addProperty("avatar", "https://static.cookbook.example/images/user-logo/originals/" + u.filename);
        }
        for (Item i : own) {
            if (i.photo != null) {
                o.addProperty("item_id", i.id);
                o.addProperty("item_filename", i.photo);
            }
        }
        if (viewer != null && viewer.id == u.id) {
            o.addProperty("has_password", u.password != null);
            o.addProperty("popup_mail", "0");
            if (u.facebookId != null) {
                o.addProperty("facebook_id", u.facebookId);
            }
            o.add("address", j(u.address));
            for (Map.Entry<String, Boolean> p : u.prefs.entrySet()) {
                o.addProperty(p.getKey(), p.getValue());
            }
            JsonObject rules = u.onboarding != null ? u.onboarding : o("onboarding", false);
            for (Map.Entry<String, JsonElement> e : rules.entrySet()) {
                o.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return o;
    }

    JsonObject profile(User u, User viewer) {
        JsonObject user = userJson(u, viewer);
        JsonArray books = new JsonArray();
        for (Notebook n : s.notebooksOf(u.id)) {
            books.add(notebookContent(n, viewer, n.items));
        }
        return o("user", user, "followed", user.get("followed"), "description", u.description,
                "nb_items", user.get("nb_items"), "nb_miams", user.get("nb_miams"),
                "nb_followers", user.get("nb_followers"), "nb_followings", user.get("nb_followings"),
                "nb_remiams", user.get("nb_remiams"), "nb_shoplist", user.get("nb_shoplist"),
                "nb_playlists", books.size(), "books", books);
    }

    JsonArray users(Collection<User> list, User viewer) {
        JsonArray a = new JsonArray();
        for (User u : list) {
            a.add(userJson(u, viewer));
        }
        return a;
    }

    List<User> usersById(Collection<Long> ids) {
        List<User> out = new ArrayList<>();
        for (Long id : ids) {
            if (s.users.containsKey(id)) {
                out.add(s.users.get(id));
            }
        }
        return out;
    }

    /** The unit's name for the value; none for unit 1 (unité), which the app's quantity picker leaves unwritten. */
    String unitName(long unitId, float value) {
        Store.Unit u = s.units.get(unitId);
        return u == null || unitId == 1 ? "" : value > 1 ? u.pluralName : u.singularName;
    }

    /** A unit as IngredientDeserializer reads it; null for none. */
    JsonObject unit(long unitId) {
        Store.Unit u = s.units.get(unitId);
        return u == null ? null : o("id", u.id, "singular_name", u.singularName, "plural_name", u.pluralName);
    }

    static String num(float v) {
        return v == Math.round(v) ? String.valueOf(Math.round(v)) : String.valueOf(Math.round(v * 10) / 10f).replace('.', ',');
    }

    /** One quantity as IngredientDeserializer reads it, its value scaled by factor. */
    JsonObject qty(Qty q, double factor) {
        float value = (float) (q.value * factor);
        Store.Ingredient ing = s.ingredients.get(q.ingredient);
        String text = value <= 0 ? (q.unit > 0 ? unitName(q.unit, 1) : q.quantity) : (num(value) + " " + unitName(q.unit, value)).trim();
        return o("id", q.id, "quantity", text, "value", value,
                "unit", unit(q.unit),
                "ingredient", ingredient(ing));
    }

    JsonObject ingredient(Store.Ingredient ing) {
        return ing == null ? o("id", 0, "name", "") : o("id", ing.id, "name", ing.name, "description", ing.description,
                "filename", ing.filename, "family", b(ing.family), "unit_family", ing.unitFamily);
    }

    JsonArray tagList(Collection<Long> ids) {
        JsonArray a = new JsonArray();
        for (Long id : ids) {
            Store.Tag t = s.tags.get(id);
            if (t != null) {
                a.add(o("id", t.id, "name", t.name, "active", true, "forbidden", t.forbidden));
            }
        }
        return a;
    }

    static final String[] TYPE_NAMES = {"", "recipe", "video", "book", "article", "user", "story"};

    /**
     * A feed entry as FeedObjectDeserializer reads it. servings > 0 scales a recipe; cart lists
     * the ingredients as a cart (shopping list) instead of steps.
     */
    JsonObject entry(Item i, User v, int servings, boolean cart) {
        JsonObject content = new JsonObject();
        if (i.type == 1) {
            int serv = servings > 0 ? servings : i.servings;
            double factor = i.servings > 0 ? serv / (double) i.servings : 1;
            content = o("bake_time", i.bakeTime, "wait_time", i.waitTime, "preparation_time", i.preparationTime,
                    "gesture_included", i.gestureIncluded, "difficulty", i.difficulty, "type", i.recipeType,
                    "servings", serv, "cost", i.cost);
            if (cart) {
                JsonObject c = new JsonObject();
                for (Step st : i.steps) {
                    for (Qty q : st.quantities) {
                        c.add("" + q.id, qty(q, factor));
                    }
                }
                content.add("cart", c);
            } else {
                JsonArray steps = new JsonArray();
                for (Step st : i.steps) {
                    JsonArray qs = new JsonArray();
                    for (Qty q : st.quantities) {
                        qs.add(qty(q, factor));
                    }
                    steps.add(o("id", st.id, "position", st.position, "instructions", st.instructions, "quantities", qs));
                }
                content.add("steps", steps);
            }
        } else if (i.type == 4) {
            content = o("view_url", i.viewUrl);
        } else if (i.type == 6) {
            content = o("pages", i.pages);
        }
        JsonArray previews = new JsonArray();
        previews.add(o("id", i.id * 10, "filename", i.photo, "type", "image", "entity_type", TYPE_NAMES[i.type]));
        if (i.video != null) {
            previews.add(o("id", i.id * 10 + 1, "filename", i.video, "type", "video", "entity_type", TYPE_NAMES[i.type]));
        }
        List<Comment> comments = s.commentsOf(i.id);
        JsonArray lastComments = new JsonArray();
        boolean commented = false;
        for (Comment c : comments) {
            commented |= v != null && c.author == v.id;
            if (comments.indexOf(c) >= comments.size() - 3) {
                lastComments.add(comment(c, v));
            }
        }
        User author = s.users.get(i.author);
        List<Long> miamers = s.miamers(i.id);
        List<Long> remiamers = s.remiamers(i.id);
        boolean recipe = i.type == 1;
        return o("id", i.id,
                "object", o("type", i.type, "content", content, "score", miamers.size(),
                        "share_url", "https://cookbook.example/" + TYPE_NAMES[i.type] + "/" + i.id, "name", i.name,
                        "description", i.description, "type_name", TYPE_NAMES[i.type]),
                "sponsor", o("sponsored", 0, "sponsored_nobrand", 0),
                "timestamp", o("created_at", i.createdAt, "updated_at", i.createdAt),
                "created_by", userSmall(author, v), "author", userSmall(author, v),
                "comments", o("id", i.id, "comments", lastComments),
                "statistics", o("nb_miams", miamers.size(), "nb_remiams", remiamers.size(),
                        "nb_follows", s.followers(i.author).size(), "nb_comments", comments.size(),
                        "nb_shoplists", s.shopCount(i.id), "nb_items", 1),
                "states", o("miamed", v != null && v.miams.contains(i.id), "remiamed", v != null && remiamers.contains(v.id),
                        "followed", v != null && v.following.contains(i.author), "commented", commented,
                        "shopped", v != null && s.shopEntry(v, i.id) != null),
                "previews", previews, "tags", tagList(s.tagsOf(i)), "onboarding", respectsOnboarding(i, v),
                "purchase", o("for_sale", i.forSale, "bought", s.bought(v, i.id, i.forSale)),
                "action", o("action", i.type == 4 ? "article" : i.type == 6 ? "story" : "recipe", "action_id", "" + i.id),
                "interactions", o("miamable", i.type != 6, "remiamable", i.type != 6, "followable", true,
                        "commentable", i.type != 6, "shoppable", recipe, "deliverable", recipe && i.deliverable));
    }

    JsonObject entry(Item i, User v) {
        return entry(i, v, 0, false);
    }

    JsonArray entries(Collection<Item> list, User v) {
        JsonArray a = new JsonArray();
        for (Item i : list) {
            a.add(entry(i, v));
        }
        return a;
    }

    /** The published items among the ids, in their order. */
    List<Item> publishedItems(List<Long> ids) {
        List<Item> list = new ArrayList<>();
        for (Long id : ids) {
            if (s.items.containsKey(id) && s.items.get(id).published) {
                list.add(s.items.get(id));
            }
        }
        return list;
    }

    JsonObject notebookContent(Notebook n, User v, List<Long> itemIds) {
        List<Item> list = publishedItems(itemIds);
        return o("id", n.id, "title", n.name, "name", n.name, "description", n.description,
                "cover", n.cover != null ? n.cover : list.isEmpty() ? null : list.get(0).photo,
                "purchases", n.forSale, "items", entries(list, v));
    }

    /** A notebook as a feed entry (object.type 3) holding the given page of its items. */
    JsonObject notebookEntry(Notebook n, User v, List<Long> itemIds) {
        User owner = s.users.get(n.owner);
        JsonArray previews = new JsonArray();
        for (Long id : n.items) {
            Item i = s.items.get(id);
            if (i != null && previews.size() < 4) {
                previews.add(o("id", i.id * 10, "filename", i.photo, "type", "image", "entity_type", "recipe"));
            }
        }
        return o("id", n.id,
                "object", o("type", 3, "content", notebookContent(n, v, itemIds), "name", n.name, "description", n.description,
                        "share_url", "https://cookbook.example/book/view-book/" + n.id, "type_name", "book"),
                "sponsor", o("sponsored", 0, "sponsored_nobrand", 0),
                "timestamp", o("created_at", n.createdAt, "updated_at", n.createdAt),
                "created_by", userSmall(owner, v), "author", userSmall(owner, v),
                "statistics", o("nb_miams", 0, "nb_remiams", 0, "nb_follows", n.followers.size(), "nb_comments", 0,
                        "nb_shoplists", 0, "nb_items", n.items.size()),
                "states", o("miamed", false, "remiamed", false, "followed", v != null && n.followers.contains(v.id),
                        "commented", false, "shopped", false),
                "previews", previews,
                "purchase", o("for_sale", n.forSale, "bought", s.bought(v, n.id, n.forSale)),
                "action", o("action", "book", "action_id", "" + n.id),
                "interactions", o("miamable", false, "remiamable", false, "followable", v == null || v.id != n.owner,
                        "commentable", false, "shoppable", false));
    }

    JsonArray notebookEntries(Collection<Notebook> list, User v) {
        JsonArray a = new JsonArray();
        for (Notebook n : list) {
            a.add(notebookEntry(n, v, n.items));
        }
        return a;
    }

    JsonObject comment(Comment c, User v) {
        String html = c.text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
        return o("id", c.id, "text", html, "created_by", userJson(s.users.get(c.author), v), "created_at", c.createdAt,
                "updated_at", c.createdAt, "checked", false);
    }

    JsonObject notification(Notif n) {
        User actor = s.users.get(n.actor);
        User me = s.users.get(n.user);
        boolean follows = me != null && me.following.contains(n.actor);
        Item i = s.items.get(n.item);
        return o("id", n.id, "text", n.text, "action", n.action, "action_id", n.actionId, "viewed", b(n.viewed),
                "clicked", b(n.clicked), "followed", follows, "time", n.time,
                "picto_right", "follow".equals(n.kind) ? null : n.kind,
                "left_item", actor == null ? null : o("filename", actor.filename, "type", "user-logo", "action", "user", "action_id", "" + actor.id),
                "right_item", i == null ? null : o("filename", i.photo, "type", "recipe", "action", "recipe", "action_id", "" + i.id),
                "followback", "follow".equals(n.kind) && !follows ? 1 : 0);
    }

    // ================================================================ users, sessions, shopping

    /** A new session of the user on the device that asked (its mobile_id). */
    Store.Token session(User u, Req r) {
        Store.Token t = s.issueToken(u.id);
        t.device = r.p("mobile_id");
        return t;
    }

    JsonObject tokenResponse(User u, Store.Token t) {
        JsonObject o = openApp(u);
        o.add("token", o("token", t.token, "secret", t.secret, "email", u.email, "expiry_date", Store.date(t.expiry)));
        o.addProperty("enabled", u.enabled);
        // new_user is true in the answer of the call that created the account only
        u.newUser = false;
        return o;
    }

    JsonObject openApp(User u) {
        int unseen = 0;
        for (Notif n : s.notifications) {
            unseen += n.user == u.id && !n.viewed ? 1 : 0;
        }
        return o("user", profile(u, u), "shoppingList", shoppingList(u), "unseen", unseen);
    }

    JsonArray shoppingList(User u) {
        JsonArray a = new JsonArray();
        for (ShopEntry e : u.shopping) {
            Item i = s.items.get(e.item);
            if (i != null) {
                a.add(entry(i, u, e.servings, true));
            }
        }
        return a;
    }

    /** Register checks, in the order the app's LoginFragment maps the codes to fields. */
    void checkRegister(String username, String password, String first, String last, String email) {
        if (username == null || username.trim().isEmpty()) {
            throw new HttpError(464, "Choisissez un nom d'utilisateur.");
        }
        if (username.length() < 3) {
            throw new HttpError(465, "Le nom d'utilisateur doit faire au moins 3 caractères.");
        }
        if (username.length() > 30) {
            throw new HttpError(478, "Le nom d'utilisateur doit faire au plus 30 caractères.");
        }
        if (!username.matches("[A-Za-z0-9_.-]+")) {
            throw new HttpError(466, "Le nom d'utilisateur ne peut contenir que des lettres, chiffres, points, tirets et _.");
        }
        if (s.userByName(username) != null) {
            throw new HttpError(460, "Ce nom d'utilisateur est déjà pris.");
        }
        if (password == null || password.isEmpty()) {
            throw new HttpError(476, "Choisissez un mot de passe.");
        }
        if (password.length() < 6) {
            throw new HttpError(475, "Le mot de passe doit faire au moins 6 caractères.");
        }
        checkName(first, 467);
        checkName(last, 471);
        checkEmail(email, null);
    }

    static void checkName(String name, int code) {
        if (name == null || name.trim().isEmpty()) {
            throw new HttpError(code, "Ce champ est obligatoire.");
        }
        if (name.trim().length() < 2) {
            throw new HttpError(code + 1, "Ce nom est trop court.");
        }
        if (name.length() > 50) {
            throw new HttpError(code + 2, "Ce nom est trop long.");
        }
        if (!name.matches("[\\p{L} '-]+")) {
            throw new HttpError(code + 3, "Ce nom contient des caractères non autorisés.");
        }
    }

    void checkEmail(String email, User self) {
        if (email == null || email.trim().isEmpty()) {
            throw new HttpError(462, "Indiquez votre adresse e-mail.");
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[a-zA-Z]{2,}")) {
            throw new HttpError(463, "Cette adresse e-mail n'est pas valide.");
        }
        if (email.length() > 100) {
            throw new HttpError(477, "Cette adresse e-mail est trop longue.");
        }
        for (User u : s.users.values()) {
            if (u != self && email.equalsIgnoreCase(u.email)) {
                throw new HttpError(461, "Cette adresse e-mail est déjà utilisée.");
            }
        }
    }

    User newUser(String username, String first, String last, String email, String language) {
        User u = new User();
        u.id = s.newId();
        u.username = username;
        u.firstName = first;
        u.lastName = last;
        u.email = email;
        u.locale = language == null || language.isEmpty() ? "fr" : language.toLowerCase();
        u.newUser = true;
        u.createdAt = Store.now();
        for (String p : new String[]{"mails_news_activated", "mails_onboardings_activated", "mails_interactions_activated",
                "mails_inspirations_activated", "push_notif_new_follow_activated", "push_notif_comment_activated",
                "push_notif_mention_activated", "push_notif_remiam_activated"}) {
            u.prefs.put(p, true);
        }
        s.users.put(u.id, u);
        return u;
    }

    private void users() {
        on("POST", "login", r -> {
            String token = r.p("token"), secret = r.p("secret"), name = r.p("username"), pwd = r.p("password");
            User u = null;
            if (token != null && !token.isEmpty()) {
                Store.Token t = s.tokens.get(token);
                if (t != null && t.secret.equals(secret) && t.expiry.getTime() > System.currentTimeMillis()) {
                    u = s.users.get(t.user);
                }
            } else if (name != null) {
                for (User c : s.users.values()) {
                    if ((name.equalsIgnoreCase(c.username) || name.equalsIgnoreCase(c.email)) && c.password != null && c.password.equals(pwd)) {
                        u = c;
                    }
                }
            }
            if (u == null) {
                throw new HttpError(401, "Identifiant ou mot de passe incorrect.");
            }
            return tokenResponse(u, session(u, r));
        });
        on("PUT", "register", r -> {
            String username = r.p("username"), pwd = r.p("password"), email = r.p("email");
            checkRegister(username, pwd, r.p("firstName"), r.p("lastName"), email);
            User u = newUser(username.trim(), r.p("firstName").trim(), r.p("lastName").trim(), email.trim(), r.p("language"));
            u.password = pwd;
            return tokenResponse(u, session(u, r));
        });
        on("PUT", "facebook/connect", r -> {
            String fbId = r.p("facebook_id");
            if (fbId == null || fbId.isEmpty()) {
                throw new HttpError(400, "Connexion Facebook impossible.");
            }
            User u = null;
            for (User c : s.users.values()) {
                if (fbId.equals(c.facebookId)) {
                    u = c;
                }
            }
            if (u == null) {
                String email = r.p("email");
                for (User c : s.users.values()) {
                    if (email != null && email.equalsIgnoreCase(c.email)) {
                        u = c;
                    }
                }
                if (u == null) {
                    String first = r.p("firstName") == null ? "Cuisinier" : r.p("firstName");
                    String base = Store.fold(first).replaceAll("[^a-z0-9]", "");
                    String username = base.isEmpty() ? "cuisinier" : base;
                    for (int n = 2; s.userByName(username) != null; n++) {
                        username = base + n;
                    }
                    u = newUser(username, first, r.p("lastName"), email, r.p("language"));
                }
                u.facebookId = fbId;
            }
            return tokenResponse(u, session(u, r));
        });
        on("DELETE", "logout", r -> {
            // the app sends no apikey here: the device's sessions end
            s.tokens.values().removeIf(t -> t.device != null && t.device.equals(r.p("mobile_id")));
            return null;
        });
        on("PUT", "open/app", r -> r.viewer == null ? o("unseen", 0) : openApp(r.viewer));
        on("GET", "reset/password", r -> {
            String name = r.p("username");
            for (User u : s.users.values()) {
                if (name != null && (name.equalsIgnoreCase(u.username) || name.equalsIgnoreCase(u.email))) {
                    return null;
                }
            }
            throw new HttpError(404, "Utilisateur inconnu");
        });
        on("PUT", "mail/edit", r -> {
            User me = me(r);
            checkEmail(r.p("email"), me);
            me.email = r.p("email").trim();
            return null;
        });
        on("PUT", "edit", r -> {
            User me = me(r);
            for (Map.Entry<String, String> f : r.form.entrySet()) {
                String k = f.getKey(), v = f.getValue();
                if (k.startsWith("mails_") || k.startsWith("push_")) {
                    me.prefs.put(k, v.equalsIgnoreCase("true") || v.equals("1"));
                } else if (k.equals("facebookId")) {
                    me.facebookId = v.isEmpty() ? null : v;
                } else if (k.equals("firstName")) {
                    me.firstName = v;
                } else if (k.equals("lastName")) {
                    me.lastName = v;
                } else if (k.equals("city")) {
                    me.city = v;
                } else if (k.equals("website")) {
                    me.website = v;
                } else if (k.equals("bio")) {
                    me.description = v;
                } else if (k.equals("language")) {
                    me.locale = v;
                } else if (k.equals("username") && !v.isEmpty() && !v.equalsIgnoreCase(me.username)) {
                    if (s.userByName(v) != null) {
                        throw new HttpError(460, "Ce nom d'utilisateur est déjà pris.");
                    }
                    me.username = v;
                }
            }
            return userJson(me, me);
        });
        on("PUT", "follow/user", r -> {
            s.follow(me(r), user(r.l("userId", 0)).id);
            return null;
        });
        on("DELETE", "follow/user", r -> {
            me(r).following.remove(r.l("userId", 0));
            return null;
        });
        on("GET", "followed/users", r -> {
            JsonObject o = new JsonObject();
            for (Long id : ids(r.p("usersIds"))) {
                o.addProperty("" + id, b(r.viewer != null && r.viewer.following.contains(id)));
            }
            return o;
        });
        on("GET", "followers/*", r -> users(page(usersById(s.followers(user(r.arg(0)).id)), r), r.viewer));
        on("GET", "followings/*", r -> users(page(usersById(user(r.arg(0)).following), r), r.viewer));
        on("GET", "miamers/*", r -> users(page(usersById(s.miamers(r.arg(0))), r), r.viewer));
        on("GET", "remiamers/*", r -> users(page(usersById(s.remiamers(r.arg(0))), r), r.viewer));
        on("GET", "explore/users/popular", r -> {
            List<User> all = new ArrayList<>(s.users.values());
            all.sort(Comparator.comparingInt((User u) -> -s.followers(u.id).size()).thenComparingLong(u -> u.id));
            return users(page(all, r), r.viewer);
        });
        on("GET", "users/recommended", r -> {
            List<User> all = new ArrayList<>();
            for (User u : s.users.values()) {
                if (r.viewer == null || (u.id != r.viewer.id && !r.viewer.following.contains(u.id))) {
                    if (!r.b("recipes", false) || !s.itemsOf(u.id).isEmpty()) {
                        all.add(u);
                    }
                }
            }
            all.sort(Comparator.comparingInt((User u) -> -s.itemsOf(u.id).size()));
            return users(page(all, r), r.viewer);
        });
        on("GET", "facebook/friends", r -> {
            List<User> all = new ArrayList<>();
            for (User u : s.users.values()) {
                if (u.facebookId != null && u != r.viewer) {
                    all.add(u);
                }
            }
            return users(page(all, r), r.viewer);
        });
        on("GET", "facebook/status", r -> {
            int friends = 0;
            for (User u : s.users.values()) {
                friends += u.facebookId != null && u != r.viewer ? 1 : 0;
            }
            return o("connected", b(r.viewer != null && r.viewer.facebookId != null), "nb_friends", friends);
        });
        on("GET", "referrals/users", r -> {
            List<User> found = new ArrayList<>();
            for (User u : s.users.values()) {
                if (u.referrer == me(r).id) {
                    found.add(u);
                }
            }
            return users(found, r.viewer);
        });
        on("GET", "profiles/*", r -> {
            String slug = r.args.get(0);
            User u = s.userByName(slug);
            if (u == null && slug.matches("\\d+")) {
                u = s.users.get(Long.parseLong(slug));
            }
            if (u == null) {
                throw new HttpError(404, "Utilisateur introuvable");
            }
            return profile(u, r.viewer);
        });
        on("GET", "profiles_by_ids/*", r -> profile(user(r.arg(0)), r.viewer));
        on("GET", "search/user", r -> {
            String q = Store.fold(r.p("query"));
            List<User> found = new ArrayList<>();
            for (User u : s.users.values()) {
                if (Store.fold(u.username).startsWith(q) && u != r.viewer) {
                    found.add(u);
                }
            }
            return users(found.subList(0, Math.min(10, found.size())), r.viewer);
        });
        on("GET", "notification/users", r -> {
            for (Notif n : s.notifications) {
                if (n.id == r.l("id", 0)) {
                    List<Long> actors = new ArrayList<>();
                    for (Notif other : s.notifications) {
                        if (other.user == n.user && other.kind.equals(n.kind) && other.item == n.item && !actors.contains(other.actor)) {
                            actors.add(other.actor);
                        }
                    }
                    return users(page(usersById(actors), r), r.viewer);
                }
            }
            throw new HttpError(404, "Notification introuvable");
        });
        on("GET", "shopping/list", r -> shoppingList(me(r)));
        on("PUT", "shopping/list", r -> {
            s.addToShopping(me(r), item(r.l("item", 0)), 0);
            return null;
        });
        on("DELETE", "shopping/list", r -> {
            me(r).shopping.remove(s.shopEntry(me(r), r.l("item", 0)));
            return null;
        });
        on("PUT", "shopping/list/items", r -> {
            User me = me(r);
            JsonElement list = r.json != null && r.json.isJsonArray() ? r.json : null;
            for (Map.Entry<String, JsonElement> e : r.body().entrySet()) {
                list = e.getValue().isJsonArray() ? e.getValue() : list;
            }
            for (Long id : ids(list)) {
                s.addToShopping(me, item(id), 0);
            }
            return null;
        });
    }

    // ================================================================ recipes, feeds, search

    /** Published items, newest first. */
    List<Item> published(int... types) {
        List<Item> out = new ArrayList<>();
        for (Item i : s.items.values()) {
            boolean typeOk = types.length == 0;
            for (int t : types) {
                typeOk |= i.type == t;
            }
            if (i.published && typeOk) {
                out.add(i);
            }
        }
        out.sort((a, c) -> c.createdAt.compareTo(a.createdAt));
        return out;
    }

    boolean textMatches(Item i, String query) {
        StringBuilder hay = new StringBuilder(i.name + " " + i.description + " " + s.users.get(i.author).username);
        for (Long t : s.tagsOf(i)) {
            hay.append(' ').append(s.tags.containsKey(t) ? s.tags.get(t).name : "");
        }
        for (Step st : i.steps) {
            for (Qty q : st.quantities) {
                Store.Ingredient ing = s.ingredients.get(q.ingredient);
                hay.append(' ').append(ing == null ? "" : ing.name);
            }
        }
        String folded = Store.fold(hay.toString());
        for (String word : Store.fold(query).split("[\\s,]+")) {
            if (!word.isEmpty() && !folded.contains(word)) {
                return false;
            }
        }
        return true;
    }

    Set<Long> ingredientIds(Item i) {
        Set<Long> out = new LinkedHashSet<>();
        for (Step st : i.steps) {
            for (Qty q : st.quantities) {
                out.add(q.ingredient);
                Store.Ingredient ing = s.ingredients.get(q.ingredient);
                if (ing != null && ing.familyId > 0) {
                    out.add(ing.familyId);
                }
            }
        }
        return out;
    }

    /** The filters of advanced search and recipes by tags, applied to one recipe. */
    boolean passes(Item i, Req r) {
        List<Long> tags = s.tagsOf(i);
        Set<Long> ings = ingredientIds(i);
        if (!tags.containsAll(ids(r.p("tags-admin"))) || !tags.containsAll(ids(r.p("diets")))) {
            return false;
        }
        for (Long t : ids(r.p("allergies"))) {
            if (tags.contains(t)) {
                return false;
            }
        }
        Set<Long> unliked = ids(r.p("ingredients-unlike"));
        unliked.addAll(ids(r.p("families-unlike")));
        for (Long id : unliked) {
            if (ings.contains(id)) {
                return false;
            }
        }
        Set<Long> wanted = ids(r.p("ingredients"));
        wanted.addAll(ids(r.p("families")));
        for (Long id : wanted) {
            if (!ings.contains(id)) {
                return false;
            }
        }
        return true;
    }

    /** Number of the given tags the item carries. */
    int tagScore(Item i, Set<Long> wanted) {
        int n = 0;
        for (Long t : s.tagsOf(i)) {
            n += wanted.contains(t) ? 1 : 0;
        }
        return n;
    }

    void order(List<Item> list, String field, boolean asc) {
        Comparator<Item> c;
        if ("time".equals(field)) {
            c = Comparator.comparingInt(i -> i.preparationTime + i.bakeTime + i.waitTime);
        } else if ("date".equals(field)) {
            c = Comparator.comparing(i -> i.createdAt);
        } else {
            c = Comparator.comparingInt(i -> s.miamers(i.id).size());
        }
        list.sort(asc ? c : c.reversed());
    }

    /** Whether the item has none of the viewer's onboarding allergies and disliked ingredients. */
    boolean respectsOnboarding(Item i, User v) {
        if (v == null || v.onboarding == null) {
            return true;
        }
        Set<Long> dislikes = ids(v.onboarding.get("dislike_ingredients"));
        dislikes.addAll(ids(v.onboarding.get("dislike_ingredients_families")));
        dislikes.retainAll(ingredientIds(i));
        Set<Long> allergies = ids(v.onboarding.get("allergies"));
        allergies.retainAll(s.tagsOf(i));
        return dislikes.isEmpty() && allergies.isEmpty();
    }

    /** Recipes matching the viewer's onboarding: liked trends first, allergies and dislikes left out. */
    List<Item> recommended(User v) {
        Set<Long> liked = v != null && v.onboarding != null ? ids(v.onboarding.get("trends")) : new LinkedHashSet<>();
        List<Item> out = new ArrayList<>();
        for (Item i : published(1, 2)) {
            if ((v == null || i.author != v.id) && respectsOnboarding(i, v)) {
                out.add(i);
            }
        }
        out.sort(byTagsThenMiams(liked));
        return out;
    }

    /** Most of the given tags first, then the most miamed. */
    Comparator<Item> byTagsThenMiams(Set<Long> tags) {
        return Comparator.comparingInt((Item i) -> -tagScore(i, tags)).thenComparingInt(i -> -s.miamers(i.id).size());
    }

    JsonObject popupFor(User v) {
        for (JsonElement e : s.misc.getAsJsonArray("popups")) {
            JsonObject p = e.getAsJsonObject();
            if (v != null && ids(p.get("users")).contains(v.id) && !s.popupsViewed.contains(v.id + ":" + p.get("track_id").getAsString())) {
                JsonObject out = p.deepCopy();
                out.remove("users");
                return out;
            }
        }
        return null;
    }

    /** The recipe fields of a create or edit body (keys as the app's recipe service sends them). */
    void applyRecipe(Item i, JsonObject b) {
        i.name = str(b, i.name, "name", "title");
        i.description = str(b, i.description, "description");
        i.servings = num(b, i.servings, "servings");
        i.preparationTime = num(b, i.preparationTime, "prepTime", "preparation_time");
        i.bakeTime = num(b, i.bakeTime, "bakeTime", "bake_time");
        i.waitTime = num(b, i.waitTime, "waitTime", "wait_time");
        i.difficulty = num(b, i.difficulty, "difficulty");
        i.cost = num(b, i.cost, "cost");
        i.recipeType = num(b, i.recipeType, "type");
        if (b.has("tags")) {
            i.tags = new ArrayList<>(ids(b.get("tags")));
        }
        Set<Long> deletedSteps = ids(first(b, "deleted_steps"));
        Set<Long> deletedQtys = ids(first(b, "deleted_quantities"));
        i.steps.removeIf(st -> deletedSteps.contains(st.id));
        for (Step st : i.steps) {
            st.quantities.removeIf(q -> deletedQtys.contains(q.id));
        }
        JsonElement steps = b.get("steps");
        if (steps == null || !steps.isJsonArray()) {
            return;
        }
        int position = 0;
        for (JsonElement se : steps.getAsJsonArray()) {
            JsonObject so = se.getAsJsonObject();
            position++;
            long stepId = num(so, 0, "id");
            Step st = null;
            for (Step old : i.steps) {
                st = old.id == stepId && stepId > 0 ? old : st;
            }
            if (st == null) {
                st = new Step();
                st.id = s.newId();
                i.steps.add(st);
            }
            st.position = num(so, position - 1, "position");
            st.instructions = str(so, st.instructions, "instruction", "instructions");
            JsonElement qs = first(so, "quantities");
            if (qs != null && qs.isJsonArray()) {
                st.quantities.clear();
                for (JsonElement qe : qs.getAsJsonArray()) {
                    JsonObject qo = qe.getAsJsonObject();
                    Qty q = new Qty();
                    q.id = s.newId();
                    q.ingredient = idOf(qo.get("ingredient"));
                    q.unit = idOf(qo.get("unit"));
                    q.value = (float) dbl(qo, "value");
                    q.quantity = str(qo, null, "quantity");
                    st.quantities.add(q);
                }
            }
        }
        i.steps.sort(Comparator.comparingInt(st -> st.position));
    }

    static JsonElement first(JsonObject o, String... keys) {
        for (String k : keys) {
            if (o.has(k) && !o.get(k).isJsonNull()) {
                return o.get(k);
            }
        }
        return null;
    }

    static String str(JsonObject o, String def, String... keys) {
        JsonElement e = first(o, keys);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : def;
    }

    /** An id given as a number or as an object with an id. */
    static long idOf(JsonElement e) {
        if (e != null && e.isJsonObject()) {
            e = e.getAsJsonObject().get("id");
        }
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber() ? e.getAsLong() : 0;
    }

    static double dbl(JsonObject o, String key) {
        JsonElement e = first(o, key);
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber() ? e.getAsDouble() : 0;
    }

    static int num(JsonObject o, int def, String... keys) {
        JsonElement e = first(o, keys);
        try {
            return e != null && e.isJsonPrimitive() ? (int) e.getAsDouble() : def;
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    /** Up to three other published recipes sharing the most tags with the item, the most miamed first among equals. */
    List<Item> sharingTags(Item item) {
        Set<Long> tags = new LinkedHashSet<>(s.tagsOf(item));
        List<Item> out = new ArrayList<>();
        for (Item i : published(1)) {
            if (i.id != item.id && tagScore(i, tags) > 0) {
                out.add(i);
            }
        }
        out.sort(byTagsThenMiams(tags));
        return out.subList(0, Math.min(3, out.size()));
    }

    Item ownItem(Req r, long id) {
        Item i = item(id);
        if (i.author != me(r).id) {
            throw new HttpError(403, "Cette recette n'est pas la vôtre");
        }
        return i;
    }

    private void recipes() {
        on("GET", "items/*", r -> {
            Item i = item(r.arg(0));
            JsonObject out = entry(i, r.viewer, r.i("servings", 0), false);
            out.add("recommandations", o("recommandations", entries(sharingTags(i), r.viewer)));
            return out;
        });
        on("GET", "edit/recipe/*", r -> entry(ownItem(r, r.arg(0)), r.viewer));
        on("GET", "stories/*", r -> entry(item(r.arg(0)), r.viewer));
        on("GET", "articles/*", r -> entry(item(r.arg(0)), r.viewer));
        on("GET", "explore", r -> {
            List<Item> all = published();
            order(all, "popularity", false);
            return entries(page(all, r), r.viewer);
        });
        on("GET", "social/feed", r -> {
            User me = me(r);
            JsonArray out = new JsonArray();
            Map<Long, User> miamer = new LinkedHashMap<>();
            List<Item> list = new ArrayList<>();
            for (Item i : published()) {
                if (i.author == me.id || me.following.contains(i.author)) {
                    list.add(i);
                } else {
                    for (Long f : me.following) {
                        if (s.users.containsKey(f) && s.users.get(f).miams.contains(i.id) && !miamer.containsKey(i.id)) {
                            miamer.put(i.id, s.users.get(f));
                            list.add(i);
                        }
                    }
                }
            }
            for (Item i : page(list, r)) {
                JsonObject e = entry(i, me);
                if (miamer.containsKey(i.id)) {
                    e.add("miamer", o("id", miamer.get(i.id).id, "username", miamer.get(i.id).username));
                }
                out.add(e);
            }
            return out;
        });
        on("GET", "recommended/feed", r -> {
            List<Item> list = recommended(r.viewer);
            JsonObject o = o("entity", entries(page(list, r), r.viewer), "recommended", list.size());
            JsonObject popup = r.i("page", 1) <= 1 ? popupFor(r.viewer) : null;
            if (popup != null) {
                o.add("popup", popup);
            }
            return o;
        });
        on("GET", "deliverables", r -> {
            List<Item> list = new ArrayList<>();
            for (Item i : r.b("onboarding", false) ? recommended(r.viewer) : published(1)) {
                if (i.deliverable && i.type == 1) {
                    list.add(i);
                }
            }
            return entries(page(list, r), r.viewer);
        });
        on("GET", "miams/*", r -> {
            List<Long> ids = new ArrayList<>(user(r.arg(0)).miams);
            Collections.reverse(ids);
            return entries(page(publishedItems(ids), r), r.viewer);
        });
        on("GET", "users/*/items", r -> {
            List<Item> list = new ArrayList<>();
            for (Item i : published()) {
                if (i.author == user(r.arg(0)).id && (r.p("query") == null || textMatches(i, r.p("query")))) {
                    list.add(i);
                }
            }
            return entries(page(list, r), r.viewer);
        });
        on("GET", "recipes/by/tags", r -> {
            Set<Long> wanted = ids(r.p("tags"));
            String criteria = criteria(r.p("tags"));
            List<Item> list = new ArrayList<>();
            // One tag id (a tag feed) or the youmiamator answers as JSON: recipes carrying all of them (and fitting its criteria).
            for (Item i : published(1, 2)) {
                if (tagScore(i, wanted) == wanted.size() && Store.fits(i, criteria) && passes(i, r)
                        && (r.p("seasons") == null || !r.b("seasons", false) || !s.tagsOf(i).isEmpty())) {
                    list.add(i);
                }
            }
            order(list, r.p("order") != null && r.p("order").contains("date") ? "date" : "popularity", false);
            list.sort(Comparator.comparingInt(i -> -tagScore(i, wanted)));
            return entries(page(list, r), r.viewer);
        });
        on("GET", "item/recommended/by/tag", r -> {
            Set<String> names = new LinkedHashSet<>();
            String tag = r.p("tag");
            if (tag != null && tag.trim().startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(tag).getAsJsonObject().entrySet()) {
                    names.add(Store.fold(e.getValue().getAsString()));
                }
            } else if (tag != null) {
                names.add(Store.fold(tag));
            }
            for (Item i : recommended(r.viewer)) {
                for (Long t : s.tagsOf(i)) {
                    if (s.tags.containsKey(t) && names.contains(Store.fold(s.tags.get(t).name))) {
                        return entry(i, r.viewer);
                    }
                }
            }
            throw new HttpError(404, "Aucune recette pour ce tag");
        });
        on("GET", "search/advanced", r -> {
            String query = r.p("query") == null ? "" : r.p("query");
            Set<Long> youmiamator = ids(r.p("youmiamator-tags"));
            String criteria = criteria(r.p("youmiamator-tags"));
            Set<Long> boost = ids(r.p("order-tags"));
            List<Item> list = new ArrayList<>();
            for (Item i : published()) {
                if (textMatches(i, query) && passes(i, r) && tagScore(i, youmiamator) == youmiamator.size() && Store.fits(i, criteria)) {
                    list.add(i);
                }
            }
            order(list, r.p("order_field"), r.i("order", 0) == 1);
            if (!boost.isEmpty()) {
                list.sort(Comparator.comparingInt(i -> -tagScore(i, boost)));
            }
            // Recipes that respect the viewer's onboarding come first: the app heads the rest "not recommended".
            list.sort(Comparator.comparing(i -> !respectsOnboarding(i, r.viewer)));
            JsonObject o = o("recipes", entries(page(list, r), r.viewer), "query", query);
            for (User u : s.users.values()) {
                if (!query.isEmpty() && Store.fold(u.username).equals(Store.fold(query))) {
                    o.add("sponso_user", userJson(u, r.viewer));
                }
            }
            return o;
        });
        on("GET", "autocomplete/words", r -> {
            String q = Store.fold(r.p("query"));
            Map<String, String[]> words = new LinkedHashMap<>();
            for (Store.Tag t : s.tags.values()) {
                words.putIfAbsent(Store.fold(t.name), new String[]{"tag", t.name});
            }
            for (Store.Ingredient i : s.ingredients.values()) {
                words.putIfAbsent(Store.fold(i.name), new String[]{"ingredient", i.name});
            }
            for (Item i : published()) {
                words.putIfAbsent(Store.fold(i.name), new String[]{"recipe", i.name});
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, String[]> w : words.entrySet()) {
                if (!q.isEmpty() && w.getKey().contains(q) && out.size() < r.i("limit", 10)) {
                    String[] v = w.getValue();
                    out.add(o("type", v[0], "singular", v[1], "plural", v[1], "fixed", v[1]));
                }
            }
            return out;
        });
        on("GET", "search", r -> {
            String q = r.p("query") == null ? "" : r.p("query");
            if (r.b("user", false)) {
                List<User> found = new ArrayList<>();
                for (User u : s.users.values()) {
                    String hay = Store.fold(u.username + " " + u.firstName + " " + u.lastName);
                    if (!q.trim().isEmpty() && hay.contains(Store.fold(q.trim()))) {
                        found.add(u);
                    }
                }
                return users(found, r.viewer);
            }
            if (r.b("ingredient", false)) {
                // With exclude_families_ingredients, members of a family that matched are left out.
                Set<Long> families = new LinkedHashSet<>();
                List<Store.Ingredient> found = new ArrayList<>();
                for (Store.Ingredient i : s.ingredients.values()) {
                    boolean ok = Store.fold(i.name).contains(Store.fold(q.trim())) && (r.b("families", false) || !i.family);
                    if (ok && (!r.b("no_brands", false) || !i.brand)) {
                        found.add(i);
                        families.add(i.family ? i.id : -1);
                    }
                }
                JsonArray out = new JsonArray();
                for (Store.Ingredient i : found) {
                    if (!r.b("exclude_families_ingredients", false) || !families.contains(i.familyId)) {
                        out.add(ingredient(i));
                    }
                }
                return out;
            }
            List<Item> list = new ArrayList<>();
            for (Item i : published()) {
                if (textMatches(i, q)) {
                    list.add(i);
                }
            }
            return entries(page(list, r), r.viewer);
        });
        on("GET", "contests/*", r -> {
            for (JsonElement c : s.misc.getAsJsonArray("contests")) {
                if (c.getAsJsonObject().get("id").getAsLong() == r.arg(0)) {
                    return c;
                }
            }
            throw new HttpError(404, "Concours introuvable");
        });
        on("PUT", "miam", r -> {
            s.miam(me(r), item(r.l("id", 0)));
            return null;
        });
        on("DELETE", "miam", r -> {
            me(r).miams.remove(r.l("id", 0));
            return null;
        });
        on("PUT", "playlist/item", r -> {
            s.remiam(me(r), item(r.l("itemId", 0)), ownNotebook(r, r.l("id", 0)));
            return null;
        });
        on("DELETE", "playlist/item", r -> {
            for (Notebook n : s.notebooksOf(me(r).id)) {
                n.items.remove(r.l("itemId", 0));
            }
            return null;
        });
        on("DELETE", "unpublish/recipe/*", r -> {
            ownItem(r, r.arg(0)).published = false;
            return null;
        });
        on("PUT", "recipe", r -> {
            Item i = new Item();
            i.id = s.newId();
            i.author = me(r).id;
            i.createdAt = Store.now();
            i.servings = 4;
            applyRecipe(i, r.body());
            if (i.name == null || i.name.trim().isEmpty()) {
                throw new HttpError(400, "Donnez un nom à votre recette.");
            }
            s.items.put(i.id, i);
            return entry(i, r.viewer);
        });
        on("PUT", "recipe/edit", r -> {
            Item i = ownItem(r, num(r.body(), 0, "id"));
            applyRecipe(i, r.body());
            return entry(i, r.viewer);
        });
        on("PUT", "recipes/*/tags", r -> {
            Item i = ownItem(r, r.arg(0));
            applyRecipe(i, r.body());
            return entry(i, r.viewer);
        });
        on("POST", "recipes/*/photos", r -> {
            Item i = ownItem(r, r.arg(0));
            if (r.files.isEmpty()) {
                throw new HttpError(400, "Aucune photo reçue");
            }
            String name = "recipe-" + i.id + "-" + s.newId() + ".jpg";
            s.photos.put(name, r.files.values().iterator().next());
            i.photo = name;
            return o("filename", name);
        });
        on("PUT", "click/external", r -> {
            s.externalClicks.add(r.body());
            return null;
        });
        on("PUT", "show", r -> {
            s.shown.add(r.json != null && r.json.isJsonObject() ? r.body() : o("items", r.json));
            return null;
        });
    }

    // ================================================================ notebooks, comments

    private void notebooks() {
        on("GET", "playlist", r -> {
            Notebook n = notebook(r.l("id", 0));
            return notebookEntry(n, r.viewer, page(n.items, r));
        });
        on("GET", "playlists", r -> {
            List<Notebook> list = new ArrayList<>(s.notebooks.values());
            list.sort(Comparator.comparingInt((Notebook n) -> -n.followers.size()));
            return notebookEntries(page(list, r), r.viewer);
        });
        on("GET", "users/*/playlists", r -> {
            User u = user(r.arg(0));
            List<Notebook> list = new ArrayList<>();
            for (Notebook n : s.notebooks.values()) {
                boolean bought = n.forSale && u.bought.contains(n.id);
                // purchases (the user's own profile) adds the notebooks bought to those owned and followed
                if (n.owner == u.id || n.followers.contains(u.id) || bought && r.b("purchases", false)) {
                    list.add(n);
                }
            }
            return notebookEntries(list, r.viewer);
        });
        on("PUT", "playlist", r -> {
            User me = me(r);
            String name = r.p("name");
            if (name == null || name.trim().isEmpty()) {
                throw new HttpError(400, "Donnez un nom à votre carnet.");
            }
            Notebook n = new Notebook();
            n.id = s.newId();
            n.owner = me.id;
            n.name = name.trim();
            n.description = r.p("description");
            n.createdAt = Store.now();
            s.notebooks.put(n.id, n);
            if (r.l("itemId", 0) > 0) {
                s.remiam(me, item(r.l("itemId", 0)), n);
            }
            return null;
        });
        on("PUT", "edit/playlist", r -> {
            Notebook n = ownNotebook(r, r.l("id", 0));
            if (r.p("name") == null || r.p("name").trim().isEmpty()) {
                throw new HttpError(400, "Donnez un nom à votre carnet.");
            }
            n.name = r.p("name").trim();
            n.description = r.p("description");
            return null;
        });
        on("DELETE", "playlist", r -> {
            s.notebooks.remove(ownNotebook(r, r.l("id", 0)).id);
            return null;
        });
        on("PUT", "follow", r -> {
            notebook(r.l("playlistId", 0)).followers.add(me(r).id);
            return null;
        });
        on("DELETE", "follow", r -> {
            notebook(r.l("id", 0)).followers.remove(me(r).id);
            return null;
        });
        on("GET", "comments/mobile", r -> {
            JsonArray global = new JsonArray();
            for (Comment c : s.commentsOf(item(r.l("item", 0)).id)) {
                global.add(comment(c, r.viewer));
            }
            return o("global", global, "steps", new JsonArray());
        });
        on("PUT", "comment/mobile", r -> {
            String text = r.p("text");
            if (text == null || text.trim().isEmpty()) {
                throw new HttpError(400, "Votre commentaire est vide.");
            }
            return comment(s.comment(me(r), item(r.l("item", 0)), text.trim()), r.viewer);
        });
    }

    // ================================================================ notifications, onboarding, tags, delivery

    /** Onboarding lists of the catalogue for a tag kind, as {id, name, photo}. */
    JsonArray rules(String kind) {
        JsonArray a = new JsonArray();
        for (Store.Tag t : s.tags.values()) {
            if (kind.equals(t.kind)) {
                a.add(o("id", t.id, "name", t.name, "photo", t.photo));
            }
        }
        return a;
    }

    JsonArray ruleList(JsonElement given, boolean ingredients) {
        JsonArray a = new JsonArray();
        for (Long id : ids(given)) {
            if (ingredients && s.ingredients.containsKey(id)) {
                a.add(o("id", id, "name", s.ingredients.get(id).name, "photo", s.ingredients.get(id).filename));
            } else if (!ingredients && s.tags.containsKey(id)) {
                a.add(o("id", id, "name", s.tags.get(id).name, "photo", s.tags.get(id).photo));
            }
        }
        return a;
    }

    private void others() {
        on("GET", "notifications", r -> {
            List<Notif> mine = new ArrayList<>();
            for (Notif n : s.notifications) {
                if (n.user == me(r).id) {
                    mine.add(0, n);
                }
            }
            JsonArray a = new JsonArray();
            for (Notif n : page(mine, r)) {
                a.add(notification(n));
            }
            return o("notifications", a);
        });
        on("PUT", "notifications/viewed", r -> {
            for (Notif n : s.notifications) {
                n.viewed |= n.user == me(r).id;
            }
            return o("unseen", 0);
        });
        on("PUT", "notification/users/follow", r -> {
            for (Notif n : s.notifications) {
                if (n.id == r.l("id", 0) && n.user == me(r).id) {
                    s.follow(me(r), n.actor);
                    n.clicked = true;
                    return null;
                }
            }
            throw new HttpError(404, "Notification introuvable");
        });
        on("PUT", "popup/viewed/*", r -> {
            s.popupsViewed.add((r.viewer == null ? 0 : r.viewer.id) + ":" + r.args.get(0));
            return null;
        });
        on("GET", "onboarding", r -> {
            JsonObject mine = r.viewer != null && r.viewer.onboarding != null ? r.viewer.onboarding : o("onboarding", false);
            JsonObject o = mine.deepCopy();
            if (r.b("trends", false)) {
                o.add("trends", rules("trend"));
            }
            if (r.b("allergies", false)) {
                o.add("allergies", rules("allergy"));
            }
            if (r.b("diets", false)) {
                o.add("diets", rules("diet"));
            }
            return o;
        });
        on("PUT", "onboarding", r -> {
            User me = me(r);
            JsonObject b = r.body();
            JsonElement sex = first(b, "sex");
            me.onboarding = o("onboarding", true,
                    "trends", ruleList(first(b, "tags_like", "trends"), false),
                    "allergies", ruleList(first(b, "allergies"), false), "diets", ruleList(first(b, "diets"), false),
                    "dislike_ingredients", ruleList(first(b, "ingredients_dislike", "dislike_ingredients"), true),
                    "dislike_ingredients_families", ruleList(first(b, "families_dislike", "dislike_ingredients_families"), true),
                    "sex", sex == null ? null : sex.getAsString().matches("1|true"),
                    "parents", num(b, 0, "parents"), "childs", num(b, 0, "childs"),
                    "cooking_level", num(b, -1, "cookingLevel", "cooking_level"), "birthday", str(b, null, "birthday"),
                    "no_dislikes", b.has("no_dislikes") && b.get("no_dislikes").getAsString().matches("1|true"), "filters", "{}");
            for (Long chef : ids(first(b, "follows"))) {
                if (s.users.containsKey(chef)) {
                    s.follow(me, chef);
                }
            }
            me.following.removeAll(ids(first(b, "unfollows")));
            return null;
        });
        on("GET", "search/tags", r -> {
            String q = Store.fold(r.p("query") == null ? "" : r.p("query").trim());
            List<Long> found = new ArrayList<>();
            for (Store.Tag t : s.tags.values()) {
                if ((q.isEmpty() ? r.b("pretag", false) && t.pretag : Store.fold(t.name).contains(q)) && !"admin".equals(t.kind)) {
                    found.add(t.id);
                }
            }
            return tagList(found);
        });
        on("GET", "shortcuts", r -> s.misc.get("shortcuts"));
        on("GET", "delivery/deliverable", r -> {
            User me = me(r);
            JsonObject address = r.p("address") == null ? new JsonObject() : JsonParser.parseString(r.p("address")).getAsJsonObject();
            long addressId = address.has("id") && address.get("id").getAsLong() > 0 ? address.get("id").getAsLong() : 0;
            if (addressId == 0) {
                addressId = s.newId();
                address.addProperty("id", addressId);
                me.address.add(address);
            }
            // a place the phone could not geocode comes without a postal code (null): no zone has it
            String postal = address.has("postal_code") && !address.get("postal_code").isJsonNull() ? address.get("postal_code").getAsString() : "";
            Set<Long> wanted = ids(r.p("providers_ids"));
            JsonArray providers = new JsonArray();
            for (JsonElement pe : s.misc.getAsJsonArray("providers")) {
                JsonObject p = pe.getAsJsonObject();
                boolean zone = false;
                for (JsonElement z : p.getAsJsonArray("postal_codes")) {
                    zone |= postal.startsWith(z.getAsString());
                }
                if (zone && (wanted.isEmpty() || wanted.contains(p.get("id").getAsLong()))) {
                    providers.add(provider(p, null));
                }
            }
            return o("address_id", addressId, "servings", servingsOf(me, ids(r.p("recipes_ids"))),
                    "providers", providers, "ingredients", cartOf(me, ids(r.p("recipes_ids")), 0));
        });
        on("GET", "delivery/store/ingredients", r -> {
            Set<Long> providerIds = ids(r.p("providers") == null ? null : JsonParser.parseString(r.p("providers")));
            JsonArray ingredients = r.p("ingredients") == null ? new JsonArray() : JsonParser.parseString(r.p("ingredients")).getAsJsonArray();
            for (JsonElement ie : ingredients) {
                // the app sends the unit's id alone: the answer names the unit, as the other delivery answers do
                ie.getAsJsonObject().add("unit", unit(idOf(ie.getAsJsonObject().get("unit"))));
            }
            JsonArray providers = new JsonArray();
            for (JsonElement pe : s.misc.getAsJsonArray("providers")) {
                if (providerIds.contains(pe.getAsJsonObject().get("id").getAsLong())) {
                    providers.add(provider(pe.getAsJsonObject(), ingredients));
                }
            }
            JsonObject cart = new JsonObject();
            for (int k = 0; k < ingredients.size(); k++) {
                cart.add("" + k, ingredients.get(k));
            }
            return o("address_id", r.l("address_id", 0), "servings", r.i("servings", 0), "providers", providers, "ingredients", cart);
        });
        on("GET", "delivery/update/ingredients", r -> {
            Set<Long> only = ids(r.p("ingredients_ids"));
            JsonObject all = cartOf(me(r), ids(r.p("recipes_ids")), r.i("servings", 0));
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> e : all.entrySet()) {
                long ing = e.getValue().getAsJsonObject().getAsJsonObject("ingredient").get("id").getAsLong();
                if (only.isEmpty() || only.contains(ing)) {
                    out.add(e.getKey(), e.getValue());
                }
            }
            return out;
        });
        on("PUT", "delivery/cart", r -> {
            JsonObject cart = r.body().deepCopy();
            long id = s.newId();
            cart.addProperty("cart_id", id);
            cart.addProperty("user", me(r).id);
            s.carts.add(cart);
            long provider = num(cart, 0, "provider_id");
            for (JsonElement pe : s.misc.getAsJsonArray("providers")) {
                if (pe.getAsJsonObject().get("id").getAsLong() == provider) {
                    return o("url", pe.getAsJsonObject().get("cart_url").getAsString() + id);
                }
            }
            throw new HttpError(404, "Enseigne inconnue");
        });
        on("GET", "franprix/recipes", r -> {
            JsonObject cart = o("user", me(r).id, "servings", r.i("servings", 0), "query", j(new ArrayList<>(r.query.keySet())));
            long id = s.newId();
            cart.addProperty("cart_id", id);
            s.carts.add(cart);
            return o("url", "https://shop.example/franprix/cart/" + id);
        });
    }

    int servingsOf(User u, Set<Long> recipes) {
        for (ShopEntry e : u.shopping) {
            if (recipes.isEmpty() || recipes.contains(e.item)) {
                return e.servings;
            }
        }
        return 4;
    }

    /** The ingredients of the recipes (shopping list servings, or the given servings), merged by ingredient and unit. */
    JsonObject cartOf(User u, Set<Long> recipes, int servings) {
        Map<String, Qty> merged = new LinkedHashMap<>();
        for (Long id : recipes) {
            Item i = s.items.get(id);
            if (i == null) {
                continue;
            }
            ShopEntry e = s.shopEntry(u, id);
            int serv = servings > 0 ? servings : e != null ? e.servings : i.servings;
            double factor = i.servings > 0 ? serv / (double) i.servings : 1;
            for (Step st : i.steps) {
                for (Qty q : st.quantities) {
                    String key = q.ingredient + "-" + q.unit;
                    Qty m = merged.get(key);
                    if (m == null) {
                        m = new Qty();
                        m.id = q.id;
                        m.ingredient = q.ingredient;
                        m.unit = q.unit;
                        merged.put(key, m);
                    }
                    m.value += (float) (q.value * factor);
                }
            }
        }
        JsonObject out = new JsonObject();
        for (Qty q : merged.values()) {
            out.add("" + q.id, qty(q, 1));
        }
        return out;
    }

    /** A provider; with the cart's ingredients, the products it sells, the ones it lacks and the price. */
    JsonObject provider(JsonObject p, JsonArray ingredients) {
        JsonObject products = p.getAsJsonObject("products");
        JsonArray sold = new JsonArray(), missing = new JsonArray();
        double price = 0;
        if (ingredients != null) {
            for (JsonElement ie : ingredients) {
                JsonObject q = ie.getAsJsonObject();
                String ingId = q.getAsJsonObject("ingredient").get("id").getAsString();
                if (products.has(ingId)) {
                    JsonObject product = products.getAsJsonObject(ingId).deepCopy();
                    product.addProperty("ingredient_id", Long.parseLong(ingId));
                    product.add("quantity", q.get("quantity"));
                    sold.add(product);
                    price += product.get("price").getAsDouble();
                } else {
                    missing.add(q);
                }
            }
        }
        return o("id", p.get("id"), "name", p.get("name"), "store_id", p.get("store_id"),
                "price", ingredients == null ? null : String.format(java.util.Locale.FRANCE, "%.2f €", price),
                "logo", p.get("logo"), "ingredients", sold, "missing_ingredients", missing);
    }
}
