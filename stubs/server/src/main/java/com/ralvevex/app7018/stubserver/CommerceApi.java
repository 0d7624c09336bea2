/*
 * Registers routes on the StubServer that answer from the in-memory Store: category and product
 * views, per-user wishes, coupon checks, purchases and bookings. A purchase prices each ordered
 * line, takes the amounts from product or dimension quantities, records what it took so that
 * deleting a purchase of status 0 puts them back, and then goes through payment, which accepts
 * cash or registers a payment and returns a billing URL. Free booking times come from the
 * recursive combinations method, which steps through the day's opening periods by the booking
 * interval and tries each staff member of a service. For a chain of services, each later service
 * must start right where the one before it ends.
 */
package com.ralvevex.app7018.stubserver;
// Stands in for the business's backend: shop, wishes, coupons, purchases and bookings (ShopApi, BookingApi, their MyAccountApi lists).

import static com.ralvevex.app7018.stubserver.StubServer.Auth.OPTIONAL;
import static com.ralvevex.app7018.stubserver.StubServer.Auth.USER;
import static com.ralvevex.app7018.stubserver.StubServer.OK;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class CommerceApi {
    private static final int PAGE = 10;

    private CommerceApi() { }

    static void register(StubServer s) {
        Store st = s.store;
        // ShopApi
        s.route("GET", "CategoryProduct/app/{parentId}", OPTIONAL, c -> {
            int parent = c.p(1).isEmpty() ? 0 : c.pi(1);
            JsonArray out = new JsonArray();
            for (JsonObject cat : st.list("shopCategories", x -> x.get("_parentId").getAsInt() == parent)) {
                JsonObject v = cat.deepCopy();
                v.addProperty("isAnySubCategory", st.find("shopCategories", "_parentId", cat.get("id")) != null);
                out.add(v);
            }
            return out;
        });
        s.route("GET", "v2/Product/App/ByCategory", OPTIONAL, c -> {
            Integer category = c.qi("categoryId");
            List<JsonObject> items = new ArrayList<>();
            st.list("products", p -> category == null || p.get("_categoryId").getAsInt() == category).forEach(p -> items.add(product(st, c, p)));
            return Store.page(items, "id", c.qi("id"), PAGE);
        });
        s.route("GET", "v2/Product/App/{id}", OPTIONAL, c -> product(st, c, st.need("products", "id", c.pi(1), "ERROR_PRODUCT_ID_IS_INCORRECT")));
        s.route("POST", "Wish", USER, c -> {
            JsonObject p = st.need("products", "id", Store.num(c.jo(), "productId", 0), "ERROR_PRODUCT_ID_IS_INCORRECT");
            if (wish(st, c, p.get("id").getAsInt()) == null)
                st.arr("wishes").add(Store.obj("wishId", st.nextId("wishes", "wishId"), "productId", p.get("id"), "_userId", c.uid()));
            return OK;
        });
        s.route("DELETE", "Wish/{id}", USER, c -> {
            JsonObject w = wish(st, c, c.pi(1));
            if (w == null) throw new ApiError(400, "ERROR_PRODUCT_ID_IS_INCORRECT");
            st.arr("wishes").remove(w);
            return OK;
        });
        s.route("GET", "Wish/Paginated", USER, c -> Store.page(wishes(st, c), "wishId", c.qi("wishId"), PAGE));
        s.route("GET", "Wish", USER, c -> wishes(st, c));
        s.route("POST", "Coupon/shop", OPTIONAL, c -> coupon(st, c, true));
        s.route("POST", "v2/Purchase/Create", USER, c -> purchase(s, c));
        s.route("DELETE", "Purchase", USER, c -> {
            JsonObject p = ownPurchase(st, c, c.qi("purchaseId"));
            if (Store.num(p, "status", 0) != 0) throw new ApiError(400, "ERROR_PURCHASE_ID_IS_INCORRECT");
            for (JsonElement e : p.getAsJsonArray("_stock")) {
                JsonObject taken = e.getAsJsonObject(), target = stockHolder(st, taken);
                if (target != null) target.addProperty("quantity", Store.num(target, "quantity", 0) + taken.get("amount").getAsInt());
            }
            st.arr("purchases").remove(p);
            return OK;
        });
        s.route("GET", "Purchase/MyPurchases", USER, c -> {
            List<JsonObject> mine = st.list("purchases", p -> p.get("_userId").getAsInt() == c.uid());
            mine.sort(Comparator.comparingInt((JsonObject p) -> -p.get("id").getAsInt()));
            return Store.page(mine, "id", c.qi("purchaseId"), PAGE);
        });
        s.route("GET", "Purchase/{purchaseId}", USER, c -> ownPurchase(st, c, c.pi(1)));

        // BookingApi and the bookings of the profile
        s.route("GET", "v2/categories", OPTIONAL, c -> st.list("bookingCategories", x -> Store.bool(x, "isVisible")));
        s.route("GET", "v2/appointments", OPTIONAL, c -> {
            JsonArray out = new JsonArray();
            st.list("services", x -> x.get("_categoryId").getAsInt() == c.qi("categoryId")).forEach(x -> out.add(service(st, x)));
            return out;
        });
        s.route("GET", "v2/appointments/{id}", OPTIONAL, c -> {
            JsonObject sv = service(st, c, c.pi(1));
            JsonArray staffs = new JsonArray();
            staffOf(st, sv).forEach(x -> staffs.add(x));
            return Store.obj("staffs", staffs, "timeBetweenAppointments", Store.num(sv, "timeBetweenAppointments", 0),
                    "isGroupAppointment", Store.bool(sv, "isGroupAppointment"), "duration", sv.get("duration"));
        });
        s.route("POST", "v2/calendar/{id}/dates", OPTIONAL, c -> {
            List<JsonObject> chain = chain(st, c, c.pi(1), c.jo().getAsJsonArray("suggestions"));
            LocalDate day = Store.ldt(c.jo().get("startTime").getAsLong()).toLocalDate();
            JsonArray out = new JsonArray();
            for (int i = 0; i < 60 && out.size() < 10; i++, day = day.plusDays(1))
                if (combinations(st, c, chain, 0, day, null).size() > 0) out.add(Store.obj("date", Store.ms(day.atStartOfDay())));
            return out;
        });
        s.route("POST", "v2/calendar/{id}/suggested", OPTIONAL, c -> {
            List<JsonObject> chain = chain(st, c, c.pi(1), c.jo().getAsJsonArray("suggestions"));
            JsonArray days = new JsonArray();
            for (LocalDate day : range(c)) {
                JsonArray combos = combinations(st, c, chain, 0, day, null);
                if (combos.size() > 0) days.add(Store.obj("day", Store.ms(day.atStartOfDay()), "combinations", combos));
            }
            return Store.obj("workingHours", workingHours(c, chain), "days", days);
        });
        s.route("POST", "v2/calendar/{id}", OPTIONAL, c -> {
            List<JsonObject> chain = chain(st, c, c.pi(1), new JsonArray());
            JsonArray days = new JsonArray();
            for (LocalDate day : range(c)) {
                JsonArray sessions = new JsonArray();
                for (JsonElement combo : combinations(st, c, chain, 0, day, null)) {
                    JsonObject session = combo.getAsJsonObject().deepCopy();
                    session.remove("combinations");
                    sessions.add(session);
                }
                if (sessions.size() > 0) days.add(Store.obj("date", Store.ms(day.atStartOfDay()), "sessions", sessions));
            }
            return Store.obj("workingHours", workingHours(c, chain), "days", days);
        });
        s.route("POST", "Coupon/booking", OPTIONAL, c -> coupon(st, c, false));
        s.route("POST", "v2/bookings/CreateBookingsWithInfo", USER, c -> book(s, c));
        s.route("GET", "v2/bookings/Profile", USER, c -> {
            List<JsonObject> mine = new ArrayList<>();
            st.list("bookings", b -> b.get("_userId").getAsInt() == c.uid()).forEach(b -> mine.add(appointment(st, c, b)));
            mine.sort(Comparator.comparingLong((JsonObject b) -> -b.get("bookingDate").getAsLong()));
            return Store.page(mine, "bookingInfoId", c.qi("bookingInfoId"), PAGE);
        });
        s.route("GET", "v2/bookings/{bookingInfoId}", USER, c -> appointment(st, c, ownBooking(st, c, "bookingInfoId", c.p(1))));
        s.route("DELETE", "v2/bookings/{referenceNumber}", USER, c -> {
            JsonObject b = ownBooking(st, c, "referenceNumber", c.p(1));
            if (!appointment(st, c, b).get("isAbleToCancel").getAsBoolean()) throw new ApiError(400, "ERROR_UNABLE_TO_CANCEL_BOOKING");
            b.addProperty("status", 1);
            return OK;
        });
    }

    // ---- products and wishes
    static JsonObject product(Store st, Call c, JsonObject p) {
        JsonObject v = p.deepCopy();
        v.addProperty("isWished", c.user != null && wish(st, c, p.get("id").getAsInt()) != null);
        for (JsonElement comp : v.has("components") ? v.getAsJsonArray("components") : new JsonArray())
            Store.defaults(comp.getAsJsonObject(), "files", new JsonArray(), "isVisible", true);
        return Store.defaults(v, "additionalProducts", new JsonArray(), "components", new JsonArray(), "descriptions", new JsonArray(),
                "files", new JsonArray(), "isAnyComponent", false, "numberOfFreeComponents", 0, "productsForSet", new JsonArray(),
                "quantity", 0, "categoryName", "", "isDeleted", false, "dimensions", new JsonArray(), "discount", 0,
                "isDiscount", false, "prices", new JsonArray(), "isAnyDimension", false);
    }

    private static JsonObject wish(Store st, Call c, int productId) {
        for (JsonObject w : st.list("wishes", w -> w.get("_userId").getAsInt() == c.uid()))
            if (w.get("productId").getAsInt() == productId) return w;
        return null;
    }

    private static List<JsonObject> wishes(Store st, Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : st.list("wishes", w -> w.get("_userId").getAsInt() == c.uid())) {
            JsonObject v = product(st, c, st.find("products", "id", w.get("productId")));
            v.add("wishId", w.get("wishId"));
            v.add("productId", w.get("productId"));
            out.add(v);
        }
        return out;
    }

    // ---- coupons
    private static JsonObject coupon(Store st, Call c, boolean shop) {
        return couponOf(st, findCoupon(st, c.q("couponCode")), c.json().getAsJsonArray(), shop);
    }

    private static JsonObject findCoupon(Store st, String code) {
        for (JsonObject x : st.list("coupons", x -> true)) if (Store.str(x, "code").equalsIgnoreCase(code)) return x;
        throw new ApiError(400, "ERROR_COUPON_CODE_IS_INVALID");
    }

    private static double couponDiscount(JsonObject coupon, int currencyId, double price) {
        if (coupon.has("percentDiscountAmount")) return price * coupon.get("percentDiscountAmount").getAsDouble() / 100;
        return Math.min(price, price(coupon.getAsJsonArray("discounts"), currencyId));
    }

    private static double price(JsonArray prices, int currencyId) {
        if (prices == null || prices.size() == 0) return 0;
        for (JsonElement p : prices) if (p.getAsJsonObject().get("currencyId").getAsInt() == currencyId) return p.getAsJsonObject().get("value").getAsDouble();
        return prices.get(0).getAsJsonObject().get("value").getAsDouble();
    }

    private static JsonObject currency(Call c, int currencyId) {
        JsonArray all = c.app.getAsJsonObject("appConfig").getAsJsonArray("currencies");
        for (JsonElement x : all) if (x.getAsJsonObject().get("id").getAsInt() == currencyId) return x.getAsJsonObject();
        return all.get(0).getAsJsonObject();
    }

    private static int userCurrency(Call c) {
        return Store.num(c.user.has("settings") && c.user.get("settings").isJsonObject() ? c.user.getAsJsonObject("settings") : null, "currencyId", 0);
    }

    // ---- purchases
    private static JsonObject purchase(StubServer s, Call c) {
        Store st = s.store;
        JsonObject in = c.jo(), settings = c.app.getAsJsonObject("appConfig").getAsJsonObject("settings");
        JsonObject currency = currency(c, userCurrency(c));
        int cur = currency.get("id").getAsInt();
        JsonArray order = in.getAsJsonArray("orderProducts");
        if (order == null || order.size() == 0) throw new ApiError(400, "ERROR_PRODUCT_QUANTITY_IS_INCORRECT");
        JsonObject coupon = null;
        if (!Store.str(in, "couponCode").isEmpty()) {
            JsonArray ids = new JsonArray();
            order.forEach(o -> ids.add(o.getAsJsonObject().get("productId")));
            coupon = couponOf(st, findCoupon(st, Store.str(in, "couponCode")), ids, true);
        }
        JsonArray products = new JsonArray(), stock = new JsonArray();
        double total = 0, discount = 0;
        for (JsonElement e : order) {
            JsonObject o = e.getAsJsonObject();
            JsonObject p = st.need("products", "id", Store.num(o, "productId", 0), "ERROR_PRODUCT_ID_IS_INCORRECT");
            int amount = Store.num(o, "amount", 0);
            JsonObject holder = p;
            if (o.has("dimensionId") && !o.get("dimensionId").isJsonNull()) {
                holder = null;
                for (JsonElement d : p.getAsJsonArray("dimensions"))
                    if (d.getAsJsonObject().get("id").getAsInt() == o.get("dimensionId").getAsInt()) holder = d.getAsJsonObject();
                if (holder == null) throw new ApiError(400, "ERROR_SUB_PRODUCT_ID_IS_INCORRECT");
            }
            if (amount <= 0 || Store.num(holder, "quantity", 0) < amount) throw new ApiError(400, "ERROR_PRODUCT_QUANTITY_IS_INCORRECT");
            double unit = price(holder.getAsJsonArray("prices"), cur);
            double unitDiscounted = Store.bool(holder, "isDiscount") ? unit - unit * holder.get("discount").getAsDouble() / 100 : unit;
            JsonArray components = new JsonArray();
            double componentsPrice = 0;
            int freeLeft = Store.num(p, "numberOfFreeComponents", 0);
            for (JsonElement ce : o.has("components") ? o.getAsJsonArray("components") : new JsonArray()) {
                JsonObject pick = ce.getAsJsonObject(), comp = null;
                for (JsonElement x : p.has("components") ? p.getAsJsonArray("components") : new JsonArray())
                    if (x.getAsJsonObject().get("productId").getAsInt() == Store.num(pick, "componentId", -1)) comp = x.getAsJsonObject();
                if (comp == null) throw new ApiError(400, "ERROR_SUB_PRODUCT_ID_IS_INCORRECT");
                int paid = Store.num(pick, "amount", 0), free = Store.num(pick, "numberOfFree", 0);
                if (paid + free == 0) continue;
                if (free > freeLeft || paid < 0) throw new ApiError(400, "ERROR_PRODUCT_QUANTITY_IS_INCORRECT");
                freeLeft -= free;
                double cp = price(comp.getAsJsonArray("prices"), cur) * paid;
                componentsPrice += cp;
                components.add(Store.obj("productComponents", new JsonArray(), "price", cp, "priceWithDiscount", cp, "amount", paid + free,
                        "name", comp.get("productName"), "files", comp.has("files") ? comp.get("files") : new JsonArray(), "currency", currency));
            }
            double line = unitDiscounted * amount + componentsPrice * amount;
            double lineDiscount = coupon != null && Store.containsInt(coupon, "applicantIds", p.get("id").getAsInt()) && coupon.get("type").getAsInt() == 1
                    ? couponDiscount(coupon, cur, line) : 0;
            total += line;
            discount += lineDiscount;
            holder.addProperty("quantity", Store.num(holder, "quantity", 0) - amount);
            stock.add(Store.obj("productId", p.get("id"), "dimensionId", holder == p ? null : holder.get("id"), "amount", amount));
            products.add(Store.obj("productComponents", components, "price", unit * amount + componentsPrice * amount, "priceWithDiscount", line - lineDiscount,
                    "amount", amount, "name", p.get("name"), "files", p.has("files") ? p.get("files") : new JsonArray(), "currency", currency));
        }
        double shipment = 0;
        JsonObject delivery = in.has("delivery") && in.get("delivery").isJsonObject() ? in.getAsJsonObject("delivery") : new JsonObject();
        if ("0".equals(Store.str(delivery, "type"))) {
            if (!Store.bool(settings, "isDeliveryPaymentAvailable")) throw new ApiError(400, "AN_INTERNAL_SERVER_ERROR");
            JsonObject provider = null;
            for (JsonElement x : c.app.getAsJsonObject("appConfig").getAsJsonArray("shipmentProviders"))
                if (x.getAsJsonObject().get("id").getAsInt() == Store.num(delivery, "shipmentProviderId", -1)) provider = x.getAsJsonObject();
            if (provider == null) throw new ApiError(400, "AN_INTERNAL_SERVER_ERROR");
            for (JsonElement x : provider.getAsJsonArray("shipmentPrices")) {
                JsonObject sp = x.getAsJsonObject();
                if (sp.get("currencyId").getAsInt() != cur) continue;
                boolean free = Store.bool(provider, "isMinimumPriceEnabled") && total - discount >= sp.get("minimumPriceForFreeShipping").getAsDouble();
                shipment = free ? 0 : sp.get("value").getAsDouble();
            }
            if (coupon != null && coupon.get("type").getAsInt() == 0 && coupon.getAsJsonArray("applicantIds").size() > 0) shipment = 0;
        }
        JsonObject info = delivery.has("deliveryInfo") && delivery.get("deliveryInfo").isJsonObject() ? delivery.getAsJsonObject("deliveryInfo") : c.user;
        if (Store.str(info, "phoneNumber").isEmpty()) throw new ApiError(400, "ERROR_PHONE_NUMBER_FOR_PURCHASE_IS_REQUIRED");
        int id = st.nextId("purchases", "id");
        double price = Math.round((total - discount + shipment) * 100) / 100.0;
        JsonObject purchase = Store.obj("id", id, "_userId", c.uid(), "price", price, "discount", Math.round(discount * 100) / 100.0,
                "shipmentPrice", shipment, "products", products, "currency", currency, "status", 0, "orderedDate", Store.now(),
                "deliveredTime", 0, "_delivery", delivery, "_comment", in.get("comment"), "_paymentType", Store.num(in, "paymentType", 0), "_stock", stock);
        st.arr("purchases").add(purchase);
        return payment(s, c, settings, Store.num(in, "paymentType", 0), Store.num(in, "paymentProvider", 0), "purchase", id,
                "Order #" + id, price, currency);
    }

    private static JsonObject couponOf(Store st, JsonObject k, JsonArray ids, boolean shop) {
        if (k.get("validUntil").getAsLong() < Store.now()) throw new ApiError(400, "ERROR_COUPON_IS_EXPIRED");
        int target = k.get("target").getAsInt();
        if (shop != target <= 2) throw new ApiError(400, "ERROR_COUPON_HAS_ANOTHER_DESTINATION");
        JsonArray applicants = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject item = st.find(shop ? "products" : "services", "id", id.getAsInt());
            if (item == null) continue;
            boolean applies = target == 2 || target == 5
                    || (target == 0 || target == 3) && item.get("id").getAsInt() == Store.num(k, "_targetId", -1)
                    || (target == 1 || target == 4) && item.get("_categoryId").getAsInt() == Store.num(k, "_targetId", -1);
            if (applies) applicants.add(id.getAsInt());
        }
        JsonObject out = Store.obj("applicantIds", applicants, "discounts", k.get("discounts"), "type", k.get("type"));
        if (k.has("percentDiscountAmount")) out.add("percentDiscountAmount", k.get("percentDiscountAmount"));
        return out;
    }

    private static JsonObject payment(StubServer s, Call c, JsonObject settings, int paymentType, int provider, String kind, int refId,
                                      String title, double amount, JsonObject currency) {
        if (paymentType == 1) {
            if (!Store.bool(settings, "isCashPaymentAvailable")) throw new ApiError(400, "AN_INTERNAL_SERVER_ERROR");
            return Store.obj("redirectUrl", null, "parameters", null, "paymentProvider", provider);
        }
        if (!Store.bool(settings, "isCreditCardPaymentAvailable") || settings.getAsJsonArray("availablePaymentProviders").size() == 0)
            throw new ApiError(400, "OWNER_HASN'T_ANY_CREDENTIALS_FOR_CREDIT_CART_PAYMENT");
        int id = s.newPayment(c, kind, refId, title, amount, currency);
        return Store.obj("redirectUrl", s.baseUrl() + "billing/" + id, "parameters", null, "paymentProvider", provider);
    }

    private static JsonObject ownPurchase(Store st, Call c, Integer id) {
        JsonObject p = id == null ? null : st.find("purchases", "id", id);
        if (p == null || p.get("_userId").getAsInt() != c.uid()) throw new ApiError(400, "ERROR_PURCHASE_ID_IS_INCORRECT");
        return p;
    }

    private static JsonObject stockHolder(Store st, JsonObject taken) {
        JsonObject p = st.find("products", "id", taken.get("productId"));
        if (p == null || taken.get("dimensionId").isJsonNull()) return p;
        for (JsonElement d : p.getAsJsonArray("dimensions"))
            if (d.getAsJsonObject().get("id").getAsInt() == taken.get("dimensionId").getAsInt()) return d.getAsJsonObject();
        return null;
    }

    // ---- booking: services, staff, free times
    private static JsonObject service(Store st, Call c, int id) { return st.need("services", "id", id, "ERROR_SERVICE_ID_IS_INCORRECT"); }

    private static JsonObject service(Store st, JsonObject sv) {
        JsonObject v = sv.deepCopy();
        JsonArray suggestions = new JsonArray();
        for (JsonElement id : sv.getAsJsonArray("_suggestionIds")) {
            JsonObject a = st.find("services", "id", id.getAsInt());
            suggestions.add(Store.obj("id", a.get("id"), "name", a.get("name"), "price", a.get("price"), "duration", a.get("duration"), "imageName", a.get("imageName")));
        }
        v.add("suggestions", suggestions);
        return Store.defaults(v, "requestDeposit", new JsonArray(), "discount", new JsonArray(), "description", "");
    }

    private static List<JsonObject> staffOf(Store st, JsonObject sv) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : sv.getAsJsonArray("_staffIds")) {
            JsonObject x = st.find("staff", "staffId", id.getAsInt());
            out.add(Store.obj("staffId", x.get("staffId"), "name", x.get("name"), "color", x.get("color"), "imageName", x.get("imageName")));
        }
        return out;
    }

    private static List<JsonObject> chain(Store st, Call c, int serviceId, JsonArray suggestions) {
        List<JsonObject> chain = new ArrayList<>();
        chain.add(service(st, c, serviceId));
        if (suggestions != null) for (JsonElement id : suggestions) chain.add(service(st, c, id.getAsInt()));
        return chain;
    }

    private static List<LocalDate> range(Call c) {
        LocalDate from = Store.ldt(c.jo().get("startTime").getAsLong()).toLocalDate();
        LocalDate to = Store.ldt(c.jo().get("endTime").getAsLong()).toLocalDate();
        List<LocalDate> days = new ArrayList<>();
        for (LocalDate d = from; !d.isAfter(to) && days.size() < 93; d = d.plusDays(1)) days.add(d);
        return days;
    }

    /** Opening periods of a day, as [start, end] millis of day, from the app's daily schedules. */
    private static List<long[]> periods(Call c, LocalDate day) {
        List<long[]> out = new ArrayList<>();
        int dow = day.getDayOfWeek().getValue() % 7;
        for (JsonElement d : c.app.getAsJsonObject("appConfig").getAsJsonArray("sessions")) {
            if (d.getAsJsonObject().get("dayOfWeek").getAsInt() != dow) continue;
            for (JsonElement p : d.getAsJsonObject().getAsJsonArray("sessions"))
                out.add(new long[]{p.getAsJsonObject().get("startTime").getAsLong(), p.getAsJsonObject().get("endTime").getAsLong()});
        }
        return out;
    }

    private static JsonObject workingHours(Call c, List<JsonObject> chain) {
        long start = Long.MAX_VALUE, end = 0;
        for (JsonElement d : c.app.getAsJsonObject("appConfig").getAsJsonArray("sessions"))
            for (JsonElement p : d.getAsJsonObject().getAsJsonArray("sessions")) {
                start = Math.min(start, p.getAsJsonObject().get("startTime").getAsLong());
                end = Math.max(end, p.getAsJsonObject().get("endTime").getAsLong());
            }
        int duration = 0;
        for (JsonObject sv : chain) duration += sv.get("duration").getAsInt();
        return Store.obj("startTime", start, "endTime", end, "duration", duration);
    }

    private static boolean staffFree(Store st, int staffId, long start, long end, JsonObject ignoring) {
        for (JsonObject b : st.list("bookings", b -> b.get("status").getAsInt() == 0 && b != ignoring))
            for (JsonElement e : b.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("staffId").getAsInt() != staffId) continue;
                long s = item.get("start").getAsLong();
                long f = s + st.find("services", "id", item.get("serviceId")).get("duration").getAsInt() * 60_000L;
                if (s < end && start < f) return false;
            }
        return true;
    }

    /** Whether the staff member can give the service from start: inside opening hours, on a working day, free and not too soon. */
    private static boolean bookable(Store st, Call c, JsonObject sv, int staffId, long start) {
        long end = start + sv.get("duration").getAsInt() * 60_000L;
        long upfront = c.app.getAsJsonObject("appConfig").getAsJsonObject("settings").get("upfrontBookingPeriod").getAsLong();
        if (start < Store.now() + upfront) return false;
        LocalDateTime t = Store.ldt(start);
        JsonObject staff = st.find("staff", "staffId", staffId);
        if (staff.has("_days") && !Store.containsInt(staff, "_days", t.getDayOfWeek().getValue() % 7)) return false;
        long dayStart = Store.ms(t.toLocalDate().atStartOfDay());
        boolean open = false;
        for (long[] p : periods(c, t.toLocalDate())) open |= start - dayStart >= p[0] && end - dayStart <= p[1];
        return open && staffFree(st, staffId, start, end, null);
    }

    /** Free combinations for chain[index..] on a day; at a fixed start when 'at' is given. */
    private static JsonArray combinations(Store st, Call c, List<JsonObject> chain, int index, LocalDate day, Long at) {
        JsonArray out = new JsonArray();
        if (index >= chain.size()) return out;
        JsonObject sv = chain.get(index);
        long step = c.app.getAsJsonObject("appConfig").getAsJsonObject("bookingSettingsConfig").get("bookingInterval").getAsInt() * 60_000L;
        List<Long> starts = new ArrayList<>();
        if (at != null) starts.add(at);
        else for (long[] p : periods(c, day)) for (long t = p[0]; t < p[1]; t += step) starts.add(Store.ms(day.atStartOfDay()) + t);
        long duration = sv.get("duration").getAsInt() * 60_000L;
        for (long start : starts)
            for (JsonObject staff : staffOf(st, sv)) {
                if (!bookable(st, c, sv, staff.get("staffId").getAsInt(), start)) continue;
                JsonArray next = combinations(st, c, chain, index + 1, day, start + duration);
                if (index + 1 < chain.size() && next.size() == 0) continue;
                out.add(Store.obj("staff", staff, "service", service(st, sv), "startTime", start, "endTime", start + duration, "combinations", next));
            }
        return out;
    }

    // ---- bookings
    private static JsonObject book(StubServer s, Call c) {
        Store st = s.store;
        JsonObject in = c.jo(), settings = c.app.getAsJsonObject("appConfig").getAsJsonObject("settings");
        if (Store.str(c.user, "phoneNumber").isEmpty()) throw new ApiError(400, "ERROR_PHONE_NUMBER_FOR_BOOKING_IS_REQUIRED");
        JsonObject pay = in.getAsJsonObject("paymentInfo");
        JsonObject currency = currency(c, Store.num(pay, "currencyId", userCurrency(c)));
        int cur = currency.get("id").getAsInt();
        JsonArray requested = in.getAsJsonArray("bookings");
        if (requested == null || requested.size() == 0) throw new ApiError(400, "ERROR_SERVICE_ID_IS_INCORRECT");
        JsonObject coupon = null;
        if (!Store.str(in, "coupon").isEmpty()) {
            JsonArray ids = new JsonArray();
            requested.forEach(r -> ids.add(r.getAsJsonObject().get("appointmentId")));
            coupon = couponOf(st, findCoupon(st, Store.str(in, "coupon")), ids, false);
        }
        JsonObject booking = Store.obj("id", st.nextId("bookings", "id"), "_userId", c.uid(), "status", 0, "comment", in.get("comment"),
                "currencyId", cur, "items", new JsonArray());
        booking.addProperty("bookingInfoId", booking.get("id").getAsInt());
        booking.addProperty("referenceNumber", "R" + (1000 + booking.get("id").getAsInt()));
        double price = 0, discount = 0, deposit = 0;
        List<String> names = new ArrayList<>();
        st.arr("bookings").add(booking);
        try {
            for (JsonElement e : requested) {
                JsonObject r = e.getAsJsonObject(), sv = service(st, c, Store.num(r, "appointmentId", 0));
                long start = r.get("bookingTime").getAsLong();
                if (start < Store.now()) throw new ApiError(400, "ERROR_TIME_FOR_BOOKING_IS_EXPIRED");
                Integer staffId = r.has("staffId") && !r.get("staffId").isJsonNull() ? r.get("staffId").getAsInt() : null;
                if (staffId != null && !Store.containsInt(sv, "_staffIds", staffId)) throw new ApiError(400, "ERROR_STAFF_ID_IS_INCORRECT");
                if (staffId == null) {
                    for (JsonElement id : sv.getAsJsonArray("_staffIds")) if (staffId == null && bookable(st, c, sv, id.getAsInt(), start)) staffId = id.getAsInt();
                    if (staffId == null) throw new ApiError(400, "ERROR_BOOKING_NO_STAFF_AVAILABLE");
                } else if (!bookable(st, c, sv, staffId, start)) {
                    long end = start + sv.get("duration").getAsInt() * 60_000L;
                    throw new ApiError(400, staffFree(st, staffId, start, end, null) ? "ERROR_TIME_FOR_BOOKING_IS_NOT_AVAILABLE" : "ERROR_TIME_FOR_BOOKING_IS_NOT_FREE");
                }
                booking.getAsJsonArray("items").add(Store.obj("serviceId", sv.get("id"), "staffId", staffId, "start", start));
                double p = price(sv.getAsJsonArray("price"), cur), d = price(sv.getAsJsonArray("discount"), cur);
                if (coupon != null && Store.containsInt(coupon, "applicantIds", sv.get("id").getAsInt())) d += couponDiscount(coupon, cur, p - d);
                price += p;
                discount += Math.min(p, d);
                deposit += price(sv.getAsJsonArray("requestDeposit"), cur);
                names.add(Store.str(sv, "name"));
            }
        } catch (ApiError e) {
            st.arr("bookings").remove(booking);
            throw e;
        }
        booking.addProperty("price", Math.round((price - discount) * 100) / 100.0);
        booking.addProperty("discount", Math.round(discount * 100) / 100.0);
        booking.addProperty("deposit", deposit);
        JsonObject view = appointment(st, c, booking);
        JsonArray services = view.getAsJsonArray("appointments");
        JsonObject info = Store.obj("reference", booking.get("referenceNumber"), "title", String.join(", ", names),
                "startTime", services.get(0).getAsJsonObject().get("startDate"), "endTime", services.get(services.size() - 1).getAsJsonObject().get("endDate"));
        JsonObject purchase = null;
        if (Store.num(pay, "type", 1) == 0) {
            double amount = Store.bool(pay, "isFull") || deposit == 0 ? booking.get("price").getAsDouble() : deposit;
            purchase = payment(s, c, settings, 0, Store.num(pay, "paymentProvider", 0), "booking", booking.get("id").getAsInt(),
                    "Booking " + booking.get("referenceNumber").getAsString(), amount, currency);
        }
        return Store.obj("purchaseResponse", purchase == null ? JsonNull.INSTANCE : purchase, "bookingInfo", info);
    }

    private static JsonObject ownBooking(Store st, Call c, String key, String value) {
        JsonObject b = st.find("bookings", key, value);
        if (b == null || b.get("_userId").getAsInt() != c.uid()) throw new ApiError(400, "ERROR_BOOKING_ID_IS_INCORRECT");
        return b;
    }

    private static JsonObject appointment(Store st, Call c, JsonObject b) {
        JsonObject currency = currency(c, Store.num(b, "currencyId", 0));
        int cur = currency.get("id").getAsInt();
        JsonArray services = new JsonArray(), staffs = new JsonArray();
        int duration = 0;
        long first = Long.MAX_VALUE;
        for (JsonElement e : b.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject(), sv = st.find("services", "id", item.get("serviceId"));
            JsonObject staff = st.find("staff", "staffId", item.get("staffId"));
            long start = item.get("start").getAsLong();
            int minutes = sv.get("duration").getAsInt();
            duration += minutes;
            first = Math.min(first, start);
            services.add(Store.obj("name", sv.get("name"), "duration", minutes,
                    "price", Store.obj("value", price(sv.getAsJsonArray("price"), cur), "currency", currency),
                    "startDate", start, "endDate", start + minutes * 60_000L));
            staffs.add(Store.obj("name", staff.get("name"), "imageName", staff.get("imageName"), "comment", staff.get("comment")));
        }
        long cancelBefore = c.app.getAsJsonObject("appConfig").getAsJsonObject("settings").get("bookingCancellationTime").getAsLong();
        int status = b.get("status").getAsInt();
        if (status == 0 && first + duration * 60_000L < Store.now()) status = 2;
        return Store.obj("bookingInfoId", b.get("bookingInfoId"), "isAbleToCancel", status == 0 && first - Store.now() > cancelBefore,
                "bookingDate", first, "status", status, "referenceNumber", b.get("referenceNumber"), "id", b.get("id"),
                "deposit", b.get("deposit"), "discount", b.get("discount"), "duration", duration, "price", b.get("price"),
                "appointments", services, "staffs", staffs, "currency", currency);
    }
}
