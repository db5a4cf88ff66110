// Stand-in for the app's REST server: a small in-memory pharmacy (catalog, pharmacies, offers,
// blog, users, addresses and orders) served over HTTP on this machine. Every answer is the
// {status, message, data} envelope the app reads; status 1 is success. It also stands in for the
// payment gateway (charges that stay unpaid: nothing here captures one) and for reverse geocoding
// (the nearest of its own cities).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    private static final int PAGE_SIZE = 2;
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    public final Map<String, JsonObject> users = new LinkedHashMap<>();          // username -> user
    final Map<String, String> passwords = new HashMap<>();                // username -> password
    public final Map<String, List<JsonObject>> addresses = new HashMap<>();      // username -> addresses
    public final Map<String, List<JsonObject>> orders = new HashMap<>();         // username -> orders
    public final List<JsonObject> messages = new ArrayList<>();                  // contact-us messages
    public final Map<String, JsonObject> charges = new LinkedHashMap<>();        // gateway id -> charge
    public final List<byte[]> documents = new ArrayList<>();                     // uploaded images, by number
    public final Set<String> unreachable = ConcurrentHashMap.newKeySet();        // routes whose calls get no answer
    private final JsonArray categories = new JsonArray();
    private final JsonArray products = new JsonArray();
    private final JsonArray pharmacies = new JsonArray();
    private final JsonArray governates = new JsonArray();
    private final JsonArray offers = new JsonArray();
    private final JsonArray packages = new JsonArray();
    private final JsonArray topics = new JsonArray();
    private int nextId = 100;

    public StubServer() throws IOException {
        seed();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    /** The base URL to give the app, ending in /api/. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    // ---- data -------------------------------------------------------------------------------

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private void seed() {
        categories.add(obj("id", 1, "name", "Vitamins", "image", ""));
        categories.add(obj("id", 2, "name", "Pain relief", "image", ""));
        products.add(obj("id", 11, "category", 1, "name", "Vitamin C", "price", "2.500", "image", "", "desc", "1000 mg tablets", "points", 5, "quantity", 1));
        products.add(obj("id", 12, "category", 1, "name", "Vitamin D", "price", "3.000", "image", "", "desc", "Drops", "points", 6, "quantity", 1));
        products.add(obj("id", 13, "category", 1, "name", "Zinc", "price", "1.250", "image", "", "desc", "Capsules", "points", 2, "quantity", 1));
        products.add(obj("id", 21, "category", 2, "name", "Paracetamol", "price", "0.750", "image", "", "desc", "500 mg", "points", 1, "quantity", 1));
        JsonArray capital = new JsonArray();
        capital.add(obj("id", 101, "name", "Sharq", "value", "Sharq", "lat", 29.379, "lng", 47.990));
        capital.add(obj("id", 102, "name", "Dasman", "value", "Dasman", "lat", 29.394, "lng", 48.002));
        JsonArray hawalli = new JsonArray();
        hawalli.add(obj("id", 201, "name", "Salmiya", "value", "Salmiya", "lat", 29.334, "lng", 48.076));
        governates.add(obj("id", 1, "name", "Capital", "cities", capital));
        governates.add(obj("id", 2, "name", "Hawalli", "cities", hawalli));
        pharmacies.add(pharmacy(1, "Green Cross", 4.5f, "08:00", "22:00", 1.0, new int[]{101, 102, 201}, new int[][]{{11, 50}, {12, 3}, {21, 50}}));
        pharmacies.add(pharmacy(2, "Night Care", 4.0f, "00:00", "00:00", 0.5, new int[]{101}, new int[][]{{11, 1}, {13, 8}}));
        pharmacies.add(pharmacy(3, "Salmiya Health", 3.5f, "09:00", "21:00", 0.0, new int[]{201}, new int[][]{{21, 5}}));
        pharmacies.add(pharmacy(4, "Gulf Pharmacy", 4.2f, "08:00", "23:00", 0.75, new int[]{201}, new int[][]{{12, 4}}));
        offers.add(obj("id", 1, "product_id", 11, "name", "Vitamin C pack", "image", "", "price", "2.000", "old_price", "2.500", "percent", 20.0, "end_date", java.time.LocalDate.now().plusMonths(1).toString()));
        offers.add(obj("id", 2, "product_id", 21, "name", "Paracetamol", "image", "", "price", "0.600", "old_price", "0.750", "percent", 20.0, "end_date", java.time.LocalDate.now().plusMonths(2).toString()));
        packages.add(obj("id", 1, "product_id", 12, "name", "Winter pack", "image", "", "price", "4.000"));
        for (int i = 1; i <= 3; i++)
            topics.add(obj("id", i, "title", "Health tip " + i, "content", "<p>Tip number " + i + "</p>", "image", "", "views", 10 * i));
    }

    private JsonObject pharmacy(int id, String name, float rate, String start, String end, double delivery, int[] cityIds, int[][] stock) {
        JsonObject p = obj("id", id, "name", name, "image", "", "rate", rate, "work_start", start, "work_end", end, "delivery_cost", delivery);
        JsonArray cities = new JsonArray();
        for (int c : cityIds) cities.add(city(c));
        p.add("cities", cities);
        JsonObject s = new JsonObject();
        for (int[] line : stock) s.addProperty(String.valueOf(line[0]), line[1]);
        p.add("stock", s);
        return p;
    }

    private JsonObject city(int id) {
        for (JsonElement g : governates)
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("cities"))
                if (c.getAsJsonObject().get("id").getAsInt() == id) return c.getAsJsonObject();
        return null;
    }

    private JsonObject byId(JsonArray list, int id) {
        for (JsonElement e : list) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private int stock(JsonObject pharmacy, int productId) {
        JsonElement q = pharmacy.getAsJsonObject("stock").get(String.valueOf(productId));
        return q == null ? 0 : q.getAsInt();
    }

    private boolean servesCity(JsonObject pharmacy, int cityId) {
        for (JsonElement c : pharmacy.getAsJsonArray("cities")) if (c.getAsJsonObject().get("id").getAsInt() == cityId) return true;
        return false;
    }

    /** A pharmacy as the app sees it: no stock table, optionally with the stock of some products. */
    private JsonObject publicPharmacy(JsonObject p, JsonArray wanted, int quantityOf) {
        JsonObject out = p.deepCopy();
        out.remove("stock");
        if (wanted != null) {
            JsonArray lines = new JsonArray();
            for (JsonElement w : wanted) {
                int id = w.getAsJsonObject().get("id").getAsInt();
                JsonObject product = byId(products, id);
                if (product != null) lines.add(obj("name", product.get("name").getAsString(), "quantity", stock(p, id)));
            }
            out.add("products", lines);
        }
        out.addProperty("quantity", quantityOf > 0 ? stock(p, quantityOf) : 0);
        return out;
    }

    private JsonArray pharmaciesWith(int productId) {
        JsonArray list = new JsonArray();
        for (JsonElement p : pharmacies)
            if (stock(p.getAsJsonObject(), productId) > 0) list.add(publicPharmacy(p.getAsJsonObject(), null, productId));
        return list;
    }

    // ---- HTTP -------------------------------------------------------------------------------

    private static JsonObject ok(JsonElement data) {
        return ok("", data);
    }

    /** A success with a message for the user. */
    private static JsonObject ok(String message, JsonElement data) {
        JsonObject o = obj("status", 1, "message", message);
        o.add("data", data);
        return o;
    }

    private static JsonObject fail(String message) {
        return obj("status", 0, "message", message);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/api/".length());
        if (path.startsWith("pay/")) {
            paymentPage(ex, charges.get(path.substring("pay/".length())));
            return;
        }
        if (path.startsWith("documents/")) {
            send(ex, 200, "image/*", documents.get(Integer.parseInt(path.substring("documents/".length()))));
            return;
        }
        if (unreachable.contains(path.split("/")[0])) {
            ex.close();     // the connection drops before any answer
            return;
        }
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        byte[] raw = ex.getRequestBody().readAllBytes();
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        // A form with files is read byte for byte; multipart() decodes its text fields.
        String body = new String(raw, contentType.startsWith("multipart/") ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
        String user = userOf(ex.getRequestHeaders().getFirst("Auth"));
        JsonObject answer;
        try {
            answer = route(path, q, body, contentType, user);
        } catch (RuntimeException e) {
            answer = fail("Bad request: " + e.getMessage());
        }
        send(ex, answer == null ? 404 : 200, "application/json; charset=utf-8",
                (answer == null ? "{}" : answer.toString()).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private String userOf(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Map.Entry<String, JsonObject> e : users.entrySet())
            if (token.equals(e.getValue().get("authorization").getAsString())) return e.getKey();
        return null;
    }

    private JsonObject json(String body) {
        return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private JsonObject route(String path, Map<String, String> q, String body, String contentType, String user) {
        String[] parts = path.split("/");
        switch (parts[0]) {
            case "login": return login(json(body));
            case "register": return register(json(body));
            case "forget_password": {
                String email = str(json(body), "email");
                for (JsonObject u : users.values())
                    if (email.equalsIgnoreCase(str(u, "email")) || email.equals(str(u, "username")))
                        return ok("A recovery link was sent to " + str(u, "email"), new JsonObject());
                return fail("No account with that email");
            }
            case "charges": return parts.length == 1 ? createCharge(json(body)) : charges.get(parts[1]);
            case "geocode": return geocode(q.getOrDefault("latlng", ""));
            case "home_screen": return ok(obj("categories", categories, "governates", governates));
            case "governates": return ok(obj("governates", governates));
            case "pages": return ok(obj("pages", List.of(obj("title", "About us", "content", "<p>Your neighbourhood pharmacy.</p>"))));
            case "contact_info": return ok(obj("site", obj("email", "care@pharmacy.example", "phone", "22223333", "mobile", "99998888",
                    "facebook", "", "twitter", "", "instagram", "", "snapchat", "", "youtube", "", "lat", "29.37", "lng", "47.98")));
            case "contact": {
                JsonObject m = json(body);
                if (str(m, "message").isEmpty()) return fail("Message is empty");
                messages.add(m);
                return ok("Thank you, " + str(m, "name") + ": your message was sent", new JsonObject());
            }
            case "category": return categoryProducts(Integer.parseInt(parts[1]), q);
            case "search": return search(json(body), Integer.parseInt(q.getOrDefault("page", "1")));
            case "offers": return offers();
            case "offer": {
                JsonObject offer = byId(offers, Integer.parseInt(parts[1]));
                if (offer == null) return fail("No such offer");
                JsonObject o = offer.deepCopy();
                o.add("pharmacies", pharmaciesWith(o.get("product_id").getAsInt()));
                return ok(obj("offer", o, "currency", "KWD"));
            }
            case "package": {
                JsonObject pack = byId(packages, Integer.parseInt(parts[1]));
                if (pack == null) return fail("No such package");
                JsonObject p = pack.deepCopy();
                JsonObject product = byId(products, p.get("product_id").getAsInt());
                p.add("products", GSON.toJsonTree(List.of(obj("name", product.get("name").getAsString(), "price", product.get("price").getAsString()))));
                p.add("pharmacies", pharmaciesWith(p.get("product_id").getAsInt()));
                return ok(obj("package", p, "currency", "KWD"));
            }
            case "blog": {
                int page = Integer.parseInt(q.getOrDefault("page", "1"));
                return ok(obj("data", obj("blog", page(topics, page), "last_page", lastPage(topics.size()))));
            }
            case "topic": {
                JsonObject topic = byId(topics, Integer.parseInt(parts[1]));
                if (topic == null) return fail("No such topic");
                topic.addProperty("views", topic.get("views").getAsInt() + 1);
                return ok(obj("topic", topic));
            }
            default: break;
        }
        if (user == null) return fail("Please sign in first");
        switch (parts[0]) {
            case "profile": {
                JsonObject r = json(body);
                JsonObject u = users.get(user);
                String username = str(r, "username");
                if (!username.isEmpty() && !username.equals(user)) {
                    if (users.containsKey(username)) return fail("This username is taken");
                    users.put(username, users.remove(user));
                    passwords.put(username, passwords.remove(user));
                    if (addresses.containsKey(user)) addresses.put(username, addresses.remove(user));
                    if (orders.containsKey(user)) orders.put(username, orders.remove(user));
                    u.addProperty("username", username);
                    user = username;
                }
                for (String k : new String[]{"name", "email", "phone", "civil_id", "gender"})
                    if (!str(r, k).isEmpty()) u.addProperty(k, str(r, k));
                if (!str(r, "password").isEmpty()) passwords.put(user, str(r, "password"));
                return ok("Your details are saved, " + str(u, "name"), obj("user", u));
            }
            case "addresses": return ok(obj("addresses", addresses.getOrDefault(user, List.of())));
            case "add_address": {
                JsonObject r = json(body);
                if (str(r, "title").isEmpty() || city(r.get("city_id").getAsInt()) == null) return fail("Title and area are required");
                JsonObject a = r.deepCopy();
                a.addProperty("id", nextId++);
                a.addProperty("city", city(r.get("city_id").getAsInt()).get("name").getAsString());
                addresses.computeIfAbsent(user, k -> new ArrayList<>()).add(a);
                return ok(obj("addresses", addresses.get(user)));
            }
            case "cart": return cartCheck(json(body));
            case "checkout": return checkout(user, multipart(body, contentType));
            case "orders": {
                JsonArray list = new JsonArray();
                for (JsonObject o : orders.getOrDefault(user, List.of()))
                    list.add(obj("id", o.get("id").getAsInt(), "total_price", str(o, "total_price"), "pharmacy", str(o, "pharmacy"),
                            "date", str(o, "date"), "status_value", str(o, "status_value"), "points", o.get("points").getAsInt()));
                return ok(obj("orders", list));
            }
            case "order": {
                for (JsonObject o : orders.getOrDefault(user, List.of()))
                    if (o.get("id").getAsInt() == Integer.parseInt(parts[1])) return ok(obj("order", o));
                return fail("No such order");
            }
            case "notifications": {
                JsonArray list = new JsonArray();
                for (JsonObject o : orders.getOrDefault(user, List.of()))
                    list.add(obj("title", "Order #" + o.get("id").getAsInt() + ": " + str(o, "status_value"), "order_id", o.get("id").getAsInt()));
                return ok(obj("notifications", list));
            }
            case "points": {
                JsonArray list = new JsonArray();
                int total = 0, month = 0, week = 0, day = 0;
                java.time.LocalDate today = java.time.LocalDate.now();
                java.time.LocalDate weekStart = today.with(java.time.temporal.TemporalAdjusters.previousOrSame(java.time.DayOfWeek.MONDAY));
                for (JsonObject o : orders.getOrDefault(user, List.of())) {
                    int points = o.get("points").getAsInt();
                    java.time.LocalDate date = java.time.LocalDate.parse(str(o, "date"));
                    list.add(obj("id", o.get("id").getAsInt(), "points", points, "date", str(o, "date")));
                    total += points;
                    if (date.getYear() == today.getYear() && date.getMonth() == today.getMonth()) month += points;
                    if (!date.isBefore(weekStart) && !date.isAfter(today)) week += points;
                    if (date.equals(today)) day += points;
                }
                return ok(obj("orders", list, "total", total, "month", month, "week", week, "day", day));
            }
            default: return null;
        }
    }

    private JsonArray page(JsonArray all, int page) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) out.add(all.get(i));
        return out;
    }

    private static int lastPage(int size) {
        return Math.max(1, (size + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    private JsonObject login(JsonObject r) {
        String name = str(r, "username");
        for (Map.Entry<String, JsonObject> e : users.entrySet()) {
            JsonObject u = e.getValue();
            if ((name.equals(e.getKey()) || name.equalsIgnoreCase(str(u, "email")) || name.equals(str(u, "phone")))
                    && str(r, "password").equals(passwords.get(e.getKey())))
                return ok("Welcome back, " + str(u, "name"), obj("user", u));
        }
        return fail("Wrong username or password");
    }

    private JsonObject register(JsonObject r) {
        String name = str(r, "username");
        if (name.isEmpty() || str(r, "password").isEmpty()) return fail("Username and password are required");
        if (users.containsKey(name)) return fail("This username is taken");
        JsonObject u = obj("name", str(r, "name"), "email", str(r, "email"), "phone", str(r, "phone"), "username", name,
                "civil_id", str(r, "civil_id"), "gender", str(r, "gender"), "authorization", UUID.randomUUID().toString());
        users.put(name, u);
        passwords.put(name, str(r, "password"));
        return ok("Welcome, " + str(u, "name"), obj("user", u));
    }

    private JsonObject categoryProducts(int categoryId, Map<String, String> q) {
        JsonObject category = byId(categories, categoryId);
        if (category == null) return fail("No such category");
        String name = q.getOrDefault("product_name", "").toLowerCase();
        JsonArray found = new JsonArray();
        for (JsonElement p : products) {
            JsonObject product = p.getAsJsonObject();
            if (product.get("category").getAsInt() == categoryId && product.get("name").getAsString().toLowerCase().contains(name))
                found.add(product);
        }
        int page = Integer.parseInt(q.getOrDefault("page", "1"));
        return ok(obj("category", category, "currency", "KWD", "data", obj("products", page(found, page), "last_page", lastPage(found.size()))));
    }

    /** Pharmacies serving the city whose name matches; for "products", only those that stock the whole cart. */
    private JsonObject search(JsonObject r, int page) {
        int cityId = r.get("city_id").getAsInt();
        String name = str(r, "pharmacy_name").toLowerCase();
        JsonArray cart = r.has("products") && r.get("products").isJsonArray() ? r.getAsJsonArray("products") : null;
        boolean forCart = "products".equals(str(r, "type")) && cart != null;
        JsonArray found = new JsonArray();
        for (JsonElement e : pharmacies) {
            JsonObject p = e.getAsJsonObject();
            if (!servesCity(p, cityId) || !p.get("name").getAsString().toLowerCase().contains(name)) continue;
            boolean stocked = true;
            if (forCart)
                for (JsonElement w : cart)
                    if (stock(p, w.getAsJsonObject().get("id").getAsInt()) < w.getAsJsonObject().get("quantity").getAsInt()) stocked = false;
            if (stocked) found.add(publicPharmacy(p, forCart ? cart : null, 0));
        }
        return ok(obj("currency", "KWD", "data", obj("pharmacies", page(found, page), "last_page", lastPage(found.size()))));
    }

    private JsonObject offers() {
        // Grouped by their product's category, named after it.
        JsonArray categorized = new JsonArray();
        for (JsonElement c : categories) {
            JsonArray group = new JsonArray();
            for (JsonElement offer : offers)
                if (byId(products, offer.getAsJsonObject().get("product_id").getAsInt()).get("category").getAsInt() == c.getAsJsonObject().get("id").getAsInt())
                    group.add(offer);
            if (!group.isEmpty()) categorized.add(obj("title", str(c.getAsJsonObject(), "name"), "offers", group));
        }
        return ok(obj("offers", offers, "packages", packages, "offers_categorized", categorized));
    }

    /** The product's price: an offer's while one runs on it, else the catalogue's. */
    private String priceOf(JsonObject product) {
        for (JsonElement e : offers) {
            JsonObject offer = e.getAsJsonObject();
            if (offer.get("product_id").getAsInt() == product.get("id").getAsInt()
                    && !java.time.LocalDate.parse(str(offer, "end_date")).isBefore(java.time.LocalDate.now()))
                return str(offer, "price");
        }
        return str(product, "price");
    }

    /** The pharmacy's invoice for the cart: each line at its price, plus its delivery cost. */
    private JsonObject cartCheck(JsonObject r) {
        JsonObject pharmacy = byId(pharmacies, r.get("pharmacy_id").getAsInt());
        if (pharmacy == null) return fail("No such pharmacy");
        if (!servesCity(pharmacy, r.get("city_id").getAsInt())) return fail("This pharmacy does not deliver to your area");
        JsonArray lines = new JsonArray();
        double price = 0;
        if (r.has("products") && r.get("products").isJsonArray())
            for (JsonElement w : r.getAsJsonArray("products")) {
                int id = w.getAsJsonObject().get("id").getAsInt();
                int quantity = w.getAsJsonObject().get("quantity").getAsInt();
                JsonObject product = byId(products, id);
                if (product == null || stock(pharmacy, id) < quantity) return fail("Not enough stock");
                double linePrice = Double.parseDouble(priceOf(product)) * quantity;
                price += linePrice;
                lines.add(obj("id", id, "name", product.get("name").getAsString(), "quantity", quantity, "price", money(linePrice)));
            }
        double delivery = pharmacy.get("delivery_cost").getAsDouble();
        return ok(obj("pharmacy_id", pharmacy.get("id").getAsInt(), "products", lines, "price", money(price),
                "delivery", money(delivery), "total_price", money(price + delivery), "currency", "KWD"));
    }

    private static String money(double value) {
        return String.format(java.util.Locale.US, "%.3f", value);
    }

    /** The form's fields, read from its bytes: each file is kept among the documents, and its field holds the file's address. */
    private Map<String, String> multipart(String body, String contentType) {
        Map<String, String> fields = new HashMap<>();
        Matcher b = Pattern.compile("boundary=([^;]+)").matcher(contentType);
        if (!b.find()) return fields;
        for (String part : body.split("--" + Pattern.quote(b.group(1)))) {
            Matcher m = Pattern.compile("name=\"([^\"]+)\"(; filename=\"[^\"]*\")?\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(.*)\\r\\n$", Pattern.DOTALL).matcher(part);
            if (!m.find()) continue;
            byte[] value = m.group(3).getBytes(StandardCharsets.ISO_8859_1);
            if (m.group(2) != null) documents.add(value);
            fields.merge(m.group(1), m.group(2) != null ? baseUrl() + "documents/" + (documents.size() - 1)
                    : new String(value, StandardCharsets.UTF_8), (x, y) -> x + "," + y);
        }
        return fields;
    }

    /** Places the order: the invoice is checked again and the order starts as pending. */
    private JsonObject checkout(String user, Map<String, String> f) {
        JsonObject pharmacy = byId(pharmacies, Integer.parseInt(f.getOrDefault("pharmacy_id", "0")));
        JsonObject address = null;
        for (JsonObject a : addresses.getOrDefault(user, List.of()))
            if (String.valueOf(a.get("id").getAsInt()).equals(f.get("address_id"))) address = a;
        if (pharmacy == null || address == null) return fail("Pharmacy and address are required");
        JsonArray cart = new JsonArray();
        String lines = f.getOrDefault("products", "");
        if (!lines.isEmpty())
            for (String line : lines.split(",")) {
                String[] idQuantity = line.split(":");
                cart.add(obj("id", Integer.parseInt(idQuantity[0]), "quantity", Integer.parseInt(idQuantity[1])));
            }
        JsonObject invoice = cartCheck(obj("pharmacy_id", pharmacy.get("id").getAsInt(), "city_id", address.get("city_id").getAsInt(), "products", cart));
        if (invoice.get("status").getAsInt() != 1) return invoice;
        JsonObject data = invoice.getAsJsonObject("data");
        int points = 0;
        JsonArray items = new JsonArray();
        for (JsonElement line : data.getAsJsonArray("products")) {
            JsonObject l = line.getAsJsonObject();
            points += byId(products, l.get("id").getAsInt()).get("points").getAsInt() * l.get("quantity").getAsInt();
            items.add(obj("name", str(l, "name"), "quantity", l.get("quantity").getAsInt(), "price", str(l, "price"), "notes", ""));
        }
        for (JsonElement line : cart) {
            JsonObject stock = pharmacy.getAsJsonObject("stock");
            String id = String.valueOf(line.getAsJsonObject().get("id").getAsInt());
            stock.addProperty(id, stock.get(id).getAsInt() - line.getAsJsonObject().get("quantity").getAsInt());
        }
        int id = nextId++;
        JsonObject order = obj("id", id, "image", "", "price", str(data, "price"), "delivery", str(data, "delivery"), "total_price", str(data, "total_price"),
                "date", java.time.LocalDate.now().toString(), "status", "pending", "status_value", "Pending", "address", str(address, "title"),
                "pay_type", f.getOrDefault("pay_type", "cash"), "tap_id", f.getOrDefault("tap_id", ""), "link", "", "currency", "KWD",
                "products", items,
                "images", f.containsKey("documents[]") ? List.of(f.get("documents[]").split(",")) : List.of(), "pharmacy", pharmacy.get("name").getAsString(), "points", points);
        orders.computeIfAbsent(user, k -> new ArrayList<>()).add(order);
        return ok(obj("order_id", id));
    }

    /** The gateway's charge: recorded as initiated, with the address of its payment page. */
    private JsonObject createCharge(JsonObject r) {
        String id = "chg_" + nextId++;
        JsonObject charge = r.deepCopy();
        charge.addProperty("id", id);
        charge.addProperty("object", "charge");
        charge.addProperty("status", "INITIATED");
        charge.add("transaction", obj("url", baseUrl() + "pay/" + id));
        charges.put(id, charge);
        return charge;
    }

    /** The charge's payment page: its amount, and the way back to the shop's return address. */
    private void paymentPage(HttpExchange ex, JsonObject charge) throws IOException {
        String page = charge == null ? "No such charge" : "<p>" + str(charge, "amount") + " " + str(charge, "currency") + "</p><a href=\""
                + str(charge.getAsJsonObject("redirect"), "url") + "?tap_id=" + str(charge, "id") + "\">Back to the shop</a>";
        send(ex, charge == null ? 404 : 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** Reverse geocoding: the nearest city within 10 km, as the geocoder's address components. */
    private JsonObject geocode(String latlng) {
        String[] point = latlng.split(",");
        double lat = Double.parseDouble(point[0]), lng = Double.parseDouble(point[1]);
        JsonObject nearest = null, governate = null;
        double best = 10;
        for (JsonElement g : governates)
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("cities")) {
                JsonObject city = c.getAsJsonObject();
                double dLat = Math.toRadians(city.get("lat").getAsDouble() - lat);
                double dLng = Math.toRadians(city.get("lng").getAsDouble() - lng) * Math.cos(Math.toRadians(lat));
                double km = 6371 * Math.hypot(dLat, dLng);
                if (km < best) {
                    best = km;
                    nearest = city;
                    governate = g.getAsJsonObject();
                }
            }
        JsonArray components = new JsonArray();
        components.add(obj("long_name", nearest == null ? "Unlisted area" : str(nearest, "value"), "types", List.of("locality", "political")));
        if (governate != null) components.add(obj("long_name", str(governate, "name"), "types", List.of("administrative_area_level_1", "political")));
        // Unlike a real reverse geocoder, which names the country a point lies in, this stub adds
        // Kuwait for every point. Where none of its own cities lies within 10 km, it still answers
        // OK, with "Unlisted area" as the locality and no governorate.
        components.add(obj("long_name", "Kuwait", "types", List.of("country", "political")));
        return obj("status", "OK", "results", List.of(obj("address_components", components)));
    }

    /** Moves an order on, as the pharmacy would: "en_route" carries a tracking link. */
    public void setOrderStatus(int orderId, String status, String statusValue, String link) {
        for (List<JsonObject> list : orders.values())
            for (JsonObject o : list)
                if (o.get("id").getAsInt() == orderId) {
                    o.addProperty("status", status);
                    o.addProperty("status_value", statusValue);
                    o.addProperty("link", link);
                }
    }
}
