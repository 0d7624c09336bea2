package com.ralvevex.app7018.stubserver;
// Stands in for the business's backend: app config, feed, gallery, events, addon pages, feedback and uploads.

import static com.ralvevex.app7018.stubserver.StubServer.Auth.OPTIONAL;
import static com.ralvevex.app7018.stubserver.StubServer.Auth.USER;
import static com.ralvevex.app7018.stubserver.StubServer.OK;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ContentApi {
    private static final int PAGE = 10;

    private ContentApi() { }

    static void register(StubServer s) {
        Store st = s.store;
        // AppConfigApi
        s.route("GET", "Application/AppConfigV2/{appId}", OPTIONAL, c -> {
            s.checkLicence(c.pi(1));
            return st.app(c.pi(1)).get("appConfig");
        });
        s.route("GET", "AppDetails/AppV2/{appId}", OPTIONAL, c -> {
            s.checkLicence(c.pi(1));
            JsonObject app = st.app(c.pi(1)), details = app.getAsJsonObject("appDetails").deepCopy();
            details.add("dailySchedules", app.getAsJsonObject("appConfig").get("sessions"));
            return details;
        });
        s.route("GET", "Config/Menu", OPTIONAL, c -> c.app.get("menuConfig"));

        // FeedApi, and the feeds of a profile
        s.route("GET", "v2/Feed/App/Pagination", OPTIONAL, c -> feedPage(st, c, st.list("feeds", f -> true), c.qi("feedId")));
        s.route("GET", "v2/Feed/Profile", OPTIONAL, c -> {
            Integer other = c.qi("anotherProfileClientId");
            int owner = other != null ? other : c.uid();
            return feedPage(st, c, st.list("feeds", f -> Store.num(f, "_ownerId", 0) == owner), c.qi("feedId"));
        });
        s.route("POST", "v2/Feed/App", USER, c -> {
            if (!Store.bool(c.app.getAsJsonObject("appConfig").getAsJsonObject("settings"), "canUserPostFeed"))
                throw new ApiError(403, "AN_INTERNAL_SERVER_ERROR");
            JsonObject in = c.jo();
            JsonObject f = Store.obj("id", st.nextId("feeds", "id"), "feedViewType", 0, "createdOn", Store.now(), "isOnlyForLoggedUsers", false,
                    "isWithTitle", Store.bool(in, "isWithTitle"), "title", in.get("title"), "visibilityType", 0, "pinnedDateTime", 0,
                    "imageName", in.get("imageName"), "videoName", in.get("videoName"), "url", in.get("url"), "description", in.get("description"),
                    "location", in.get("location"), "ownerType", 1, "isFixed", false, "_ownerId", c.uid(),
                    "attachments", in.has("attachments") ? measured(st, in.getAsJsonArray("attachments")) : new JsonArray(), "openGraph", in.get("openGraph"),
                    "_likedBy", new JsonArray(), "_reportedBy", new JsonArray());
            st.arr("feeds").add(f);
            return feed(st, c, f);
        });
        s.route("PUT", "v2/Feed/Client", USER, c -> {
            JsonObject in = c.jo(), f = ownFeed(st, c, Store.num(in, "id", 0));
            if (in.has("text")) f.add("title", in.get("text"));
            if (in.has("attachments")) measured(st, in.getAsJsonArray("attachments"));
            for (String k : new String[]{"description", "attachments", "openGraph"}) if (in.has(k)) f.add(k, in.get(k));
            if (in.has("isWithTitle")) f.addProperty("isWithTitle", Boolean.parseBoolean(in.get("isWithTitle").getAsString()));
            return Store.obj("id", f.get("id"), "text", f.get("title"), "description", f.get("description"),
                    "isWithTitle", String.valueOf(Store.bool(f, "isWithTitle")), "attachments", f.get("attachments"), "openGraph", f.get("openGraph"));
        });
        s.route("DELETE", "v2/Feed/Client/{id}", USER, c -> {
            JsonObject f = ownFeed(st, c, c.pi(1));
            st.arr("feeds").remove(f);
            st.list("feedComments", x -> x.get("feedId").getAsInt() == c.pi(1)).forEach(x -> st.arr("feedComments").remove(x));
            return OK;
        });
        s.route("GET", "Feed/{id}/CommentsPaginated", OPTIONAL, c -> {
            visibleFeed(st, c, c.pi(1));
            List<JsonObject> items = new ArrayList<>();
            st.list("feedComments", x -> x.get("feedId").getAsInt() == c.pi(1)).forEach(x -> items.add(comment(st, c, x)));
            Integer count = c.qi("count");
            return Store.page(items, "id", c.qi("commentId"), count == null ? PAGE : count);
        });
        s.route("GET", "Feed/{id}/Likes", OPTIONAL, c -> {
            JsonObject f = visibleFeed(st, c, c.pi(1));
            JsonArray likes = new JsonArray();
            int n = 0;
            for (JsonElement id : f.getAsJsonArray("_likedBy")) {
                likes.add(Store.obj("id", ++n, "createdOn", f.get("createdOn"), "ownerType", 1,
                        "owner", st.owner(Store.obj("_ownerId", id))));
            }
            return likes;
        });
        s.route("POST", "Feed/App/AddComment", USER, c -> {
            JsonObject f = visibleFeed(st, c, Store.num(c.jo(), "feedId", 0));
            JsonObject x = Store.obj("id", st.nextId("feedComments", "id"), "feedId", f.get("id"), "text", text(c),
                    "createdOn", Store.now(), "ownerType", 1, "_ownerId", c.uid());
            st.arr("feedComments").add(x);
            return comment(st, c, x);
        });
        s.route("PUT", "Comment", USER, c -> {
            ownComment(st, c, "feedComments", Store.num(c.jo(), "id", 0)).addProperty("text", text(c));
            return OK;
        });
        s.route("DELETE", "Feed/App/DeleteComment/{id}", USER, c -> {
            st.arr("feedComments").remove(ownComment(st, c, "feedComments", c.pi(1)));
            return OK;
        });
        s.route("POST", "Feed/App/Like", USER, c -> {
            Store.toggle(visibleFeed(st, c, Store.num(c.jo(), "feedId", 0)), "_likedBy", c.uid());
            return OK;
        });
        s.route("POST", "Feed/App/AddReport", USER, c -> {
            JsonObject f = visibleFeed(st, c, Store.num(c.jo(), "feedId", 0));
            if (!Store.containsInt(f, "_reportedBy", c.uid())) f.getAsJsonArray("_reportedBy").add(c.uid());
            return OK;
        });

        // GalleryApi
        s.route("GET", "v2/Album", OPTIONAL, c -> {
            List<JsonObject> albums = new ArrayList<>();
            for (JsonObject a : st.list("albums", a -> true)) {
                JsonObject v = a.deepCopy();
                v.addProperty("amountOfFiles", st.list("albumFiles", f -> f.get("_albumId").getAsInt() == a.get("id").getAsInt()).size());
                albums.add(v);
            }
            return Store.page(albums, "id", c.qi("id"), count(c));
        });
        s.route("GET", "v2/AlbumFiles", OPTIONAL, c -> {
            Integer album = c.qi("albumId");
            return albumFiles(st, c, album == null ? -1 : album);
        });
        s.route("GET", "AlbumFiles/All", OPTIONAL, c -> albumFiles(st, c, -1));
        s.route("POST", "AlbumFiles/Like", USER, c -> {
            Store.toggle(st.need("albumFiles", "id", Store.num(c.jo(), "ablumFileId", 0), "AN_INTERNAL_SERVER_ERROR"), "_likedBy", c.uid());
            return OK;
        });
        s.route("GET", "AlbumFile/Comments/{albumFileId}", OPTIONAL, c -> {
            List<JsonObject> items = new ArrayList<>();
            st.list("albumComments", x -> x.get("_albumFileId").getAsInt() == c.pi(1)).forEach(x -> items.add(comment(st, c, x)));
            return Store.page(items, "id", c.qi("id"), count(c));
        });
        s.route("POST", "AlbumFileComment", USER, c -> {
            JsonObject file = st.need("albumFiles", "id", Store.num(c.jo(), "albumFileId", 0), "AN_INTERNAL_SERVER_ERROR");
            JsonObject x = Store.obj("id", st.nextId("albumComments", "id"), "_albumFileId", file.get("id"), "text", text(c),
                    "createdOn", Store.now(), "ownerType", 1, "_ownerId", c.uid());
            st.arr("albumComments").add(x);
            return comment(st, c, x);
        });
        s.route("PUT", "AlbumFileComment", USER, c -> {
            ownComment(st, c, "albumComments", Store.num(c.jo(), "id", 0)).addProperty("text", text(c));
            return OK;
        });
        s.route("DELETE", "AlbumFileComment/{id}", USER, c -> {
            st.arr("albumComments").remove(ownComment(st, c, "albumComments", c.pi(1)));
            return OK;
        });
        s.route("POST", "AlbumFiles/IncrementAmountOfShares/{albumFileId}", OPTIONAL, c -> {
            JsonObject f = st.need("albumFiles", "id", c.pi(1), "AN_INTERNAL_SERVER_ERROR");
            f.addProperty("_shares", Store.num(f, "_shares", 0) + 1);
            return OK;
        });

        // EventApi
        s.route("GET", "AppEvent", OPTIONAL, c -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject e : events(st)) items.add(event(c, e));
            return Store.page(items, "id", c.qi("appEventId"), PAGE);
        });
        s.route("GET", "AppEvent/ByMonthDay", OPTIONAL, c -> {
            LocalDate first = Store.ldt(c.ql("dateStamp")).toLocalDate().withDayOfMonth(1);
            JsonArray days = new JsonArray();
            for (LocalDate d = first; d.getMonth() == first.getMonth(); d = d.plusDays(1))
                days.add(Store.obj("day", Store.ms(d.atStartOfDay()), "isEventsExists", !eventsOn(st, d).isEmpty()));
            return days;
        });
        s.route("GET", "AppEvent/ByDate", OPTIONAL, c -> {
            JsonArray out = new JsonArray();
            eventsOn(st, Store.ldt(c.ql("dateStamp")).toLocalDate()).forEach(e -> out.add(event(c, e)));
            return out;
        });
        s.route("GET", "AppEvent/{eventId}/Subscribe", USER, c -> subscribe(st, c, true));
        s.route("GET", "AppEvent/{eventId}/Unsubscribe", USER, c -> subscribe(st, c, false));
        s.route("GET", "AppEvent/{eventId}", OPTIONAL, c -> event(c, st.need("events", "id", c.pi(1), "AN_INTERNAL_SERVER_ERROR")));

        // AddonApi
        s.route("GET", "AppPage/Config", OPTIONAL, c -> {
            JsonObject page = st.need("appPages", "id", c.qi("pageId"), "AN_INTERNAL_SERVER_ERROR");
            JsonArray tabs = page.getAsJsonArray("tabs");
            JsonObject v = page.deepCopy();
            v.add("tabSections", sections(tabs.size() == 0 ? null : tabs.get(0).getAsJsonObject(), null));
            return v;
        });
        s.route("GET", "AppPage/Sections", OPTIONAL, c -> sections(tab(st, c.qi("tabId")), c.qi("lastSectionId")));
        s.route("POST", "AppPage/Email", OPTIONAL, c -> {
            String email = Store.str(c.jo(), "userEmail");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "AN_INTERNAL_SERVER_ERROR");
            StringBuilder body = new StringBuilder();
            for (JsonElement id : c.jo().getAsJsonArray("pageSectionIds")) {
                JsonObject section = section(st, id.getAsInt());
                body.append(Store.str(section, "title")).append("\n").append(Store.str(section, "description")).append("\n\n");
            }
            st.outbox.add(Store.obj("to", email, "subject", Store.str(c.app.getAsJsonObject("appDetails"), "name"), "body", body.toString().trim()));
            return OK;
        });

        // FeedbackApi
        s.route("GET", "Feedback/App/{type}", OPTIONAL, c ->
                st.list("feedbacks", f -> f.get("type").getAsInt() == c.pi(1) && Store.bool(f, "isActive") && f.get("applicationId").getAsInt() == c.appId()));
        s.route("POST", "Answer/Create", OPTIONAL, c -> {
            for (JsonElement a : c.jo().getAsJsonArray("data")) {
                JsonObject answer = a.getAsJsonObject().deepCopy();
                answer.addProperty("receivedOn", Store.now());
                st.answers.add(answer);
            }
            return OK;
        });

        // FileApi uploads; downloads are served under uploads/
        s.route("POST", "Upload", USER, c -> upload(st, c, "images"));
        s.route("POST", "Upload/Video", USER, c -> upload(st, c, "videos"));
        s.route("POST", "Upload/Sound", USER, c -> upload(st, c, "sounds"));
        s.route("POST", "Upload/File", USER, c -> upload(st, c, "files"));
    }

    private static int count(Call c) {
        Integer n = c.qi("count");
        return n == null ? PAGE : n;
    }

    private static String text(Call c) {
        String t = Store.str(c.jo(), "text").trim();
        if (t.isEmpty()) throw new ApiError(400, "AN_INTERNAL_SERVER_ERROR");
        return t;
    }

    // ---- feed
    private static JsonObject feedPage(Store st, Call c, List<JsonObject> feeds, Integer cursor) {
        feeds.sort(Comparator.comparing((JsonObject f) -> !Store.bool(f, "isFixed")).thenComparing(f -> -f.get("createdOn").getAsLong()));
        List<JsonObject> items = new ArrayList<>();
        feeds.forEach(f -> items.add(feed(st, c, f)));
        return Store.page(items, "id", cursor, PAGE);
    }

    static JsonObject feed(Store st, Call c, JsonObject f) {
        JsonObject v = f.deepCopy();
        int id = f.get("id").getAsInt();
        v.add("owner", f.has("_ownerId") ? st.owner(f) : admin(c));
        v.addProperty("isLiked", c.user != null && Store.containsInt(f, "_likedBy", c.uid()));
        v.addProperty("amountOfLikes", f.getAsJsonArray("_likedBy").size());
        v.addProperty("amountOfComments", st.list("feedComments", x -> x.get("feedId").getAsInt() == id).size());
        v.addProperty("amountOfReports", f.getAsJsonArray("_reportedBy").size());
        if (f.has("_productId")) v.add("product", CommerceApi.product(st, c, st.find("products", "id", f.get("_productId"))));
        if (f.has("_eventId")) v.add("event", event(c, st.find("events", "id", f.get("_eventId"))));
        return v;
    }

    private static JsonArray measured(Store st, JsonArray attachments) {
        for (JsonElement e : attachments) {
            JsonObject a = e.getAsJsonObject();
            if (a.has("mediaSize") && !a.get("mediaSize").isJsonNull()) continue;
            int[] size = Media.imageSize(st.media.get("images/" + Store.str(a, "thumbnail")));
            if (size != null) a.add("mediaSize", Store.obj("width", size[0], "height", size[1]));
        }
        return attachments;
    }

    private static JsonObject visibleFeed(Store st, Call c, int id) {
        JsonObject f = st.need("feeds", "id", id, "ERROR_FEED_ID_IS_INCORRECT");
        if (Store.bool(f, "isOnlyForLoggedUsers")) c.uid();
        return f;
    }

    private static JsonObject ownFeed(Store st, Call c, int id) {
        JsonObject f = st.need("feeds", "id", id, "ERROR_FEED_ID_IS_INCORRECT");
        if (Store.num(f, "_ownerId", 0) != c.uid()) throw new ApiError(403, "ERROR_FEED_ID_IS_INCORRECT");
        return f;
    }

    private static JsonObject admin(Call c) {
        JsonObject brand = c.app.getAsJsonObject("appConfig").getAsJsonObject("appBrand");
        return Store.obj("id", c.app.getAsJsonObject("adminMember").get("id"), "userName", brand.get("name"), "imageName", brand.get("imageName"));
    }

    private static JsonObject comment(Store st, Call c, JsonObject x) {
        JsonObject v = x.deepCopy();
        v.add("owner", x.has("_ownerId") ? st.owner(x) : admin(c));
        return Store.defaults(v, "commentAnswers", new JsonArray(), "feedId", 0, "parentCommentId", 0);
    }

    private static JsonObject ownComment(Store st, Call c, String collection, int id) {
        JsonObject x = st.need(collection, "id", id, "AN_INTERNAL_SERVER_ERROR");
        if (Store.num(x, "_ownerId", 0) != c.uid()) throw new ApiError(403, "AN_INTERNAL_SERVER_ERROR");
        return x;
    }

    // ---- gallery
    private static JsonObject albumFiles(Store st, Call c, int albumId) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject f : st.list("albumFiles", f -> albumId < 0 || f.get("_albumId").getAsInt() == albumId)) {
            JsonObject v = f.deepCopy();
            int id = f.get("id").getAsInt();
            v.addProperty("isLiked", c.user != null && Store.containsInt(f, "_likedBy", c.uid()));
            v.addProperty("amountOfLikes", f.getAsJsonArray("_likedBy").size());
            v.addProperty("amountOfComments", st.list("albumComments", x -> x.get("_albumFileId").getAsInt() == id).size());
            items.add(v);
        }
        return Store.page(items, "id", c.qi("id"), count(c));
    }

    // ---- events
    private static List<JsonObject> events(Store st) {
        List<JsonObject> list = st.list("events", e -> true);
        long now = Store.now();
        list.sort(Comparator.comparingLong(e -> {
            long start = e.get("startDate").getAsLong(), end = e.has("endDate") ? e.get("endDate").getAsLong() : start;
            return end < now ? Long.MAX_VALUE - start : start;
        }));
        return list;
    }

    private static List<JsonObject> eventsOn(Store st, LocalDate day) {
        long from = Store.ms(day.atStartOfDay()), to = Store.ms(day.plusDays(1).atStartOfDay());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : events(st)) {
            long start = e.get("startDate").getAsLong(), end = e.has("endDate") ? e.get("endDate").getAsLong() : start;
            if (start < to && end >= from) out.add(e);
        }
        return out;
    }

    static JsonObject event(Call c, JsonObject e) {
        JsonObject v = e.deepCopy();
        long end = e.has("endDate") ? e.get("endDate").getAsLong() : e.get("startDate").getAsLong();
        v.addProperty("isSubscribed", c.user != null && Store.containsInt(e, "_subscribers", c.uid()));
        v.addProperty("canSubscribe", Store.bool(e, "canSubscribe") && end > Store.ms(LocalDateTime.now(java.time.ZoneOffset.UTC)));
        return Store.defaults(v, "attachments", new JsonArray());
    }

    private static Object subscribe(Store st, Call c, boolean on) {
        JsonObject e = st.need("events", "id", c.pi(1), "AN_INTERNAL_SERVER_ERROR");
        if (on && !event(c, e).get("canSubscribe").getAsBoolean()) throw new ApiError(400, "AN_INTERNAL_SERVER_ERROR");
        if (Store.containsInt(e, "_subscribers", c.uid()) != on) Store.toggle(e, "_subscribers", c.uid());
        return OK;
    }

    // ---- addon pages
    private static JsonObject tab(Store st, Integer tabId) {
        for (JsonElement p : st.arr("appPages"))
            for (JsonElement t : p.getAsJsonObject().getAsJsonArray("tabs"))
                if (tabId != null && t.getAsJsonObject().get("id").getAsInt() == tabId) return t.getAsJsonObject();
        throw new ApiError(400, "AN_INTERNAL_SERVER_ERROR");
    }

    private static JsonObject section(Store st, int id) {
        for (JsonElement p : st.arr("appPages"))
            for (JsonElement t : p.getAsJsonObject().getAsJsonArray("tabs"))
                for (JsonElement x : t.getAsJsonObject().getAsJsonArray("_sections"))
                    if (x.getAsJsonObject().get("id").getAsInt() == id) return x.getAsJsonObject();
        throw new ApiError(400, "AN_INTERNAL_SERVER_ERROR");
    }

    private static JsonObject sections(JsonObject tab, Integer cursor) {
        List<JsonObject> items = new ArrayList<>();
        if (tab != null) tab.getAsJsonArray("_sections").forEach(x -> items.add(x.getAsJsonObject()));
        return Store.page(items, "id", cursor, PAGE);
    }

    // ---- uploads
    private static JsonArray upload(Store st, Call c, String kind) {
        Object[] part = Media.firstFilePart(c.body, c.header("Content-Type"));
        String original = (String) part[0], name = Media.storedName(original), thumbnail = "";
        st.media.put(kind + "/" + name, (byte[]) part[1]);
        if (kind.equals("images")) thumbnail = name;
        if (kind.equals("videos")) {
            thumbnail = Media.storedName("thumbnail.png");
            st.media.put("images/" + thumbnail, Media.placeholderPng(name));
        }
        JsonArray out = new JsonArray();
        out.add(Store.obj("fileName", name, "thumbnail", thumbnail, "displayName", original));
        return out;
    }
}
