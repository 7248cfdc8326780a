// Stand-in for the shop's server (TableApi and ShopApi): a localhost HTTP server over in-memory tables seeded from shop-data.json.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Under /api/v2/ the table API: GET _table/{t} with filter, fields, order, limit and offset answers
 * {"resource": [...], "meta": {"count", "next"}} (next is 0 after the last page); POST _table/{t}
 * inserts (or, for a known id, updates) the records of {"resource": [...]}; PATCH _table/{t}/{id}
 * patches one; zakaznik/email/{e} and zakaznik/user/{uid} give a customer with its consent.
 * Under /api/shop/ the shop API (see ShopApi), whose lists answer {"items": [...], "count"}.
 * Any other path ending in an image extension is a plain one-colour PNG.
 */
public class ShopServer {
    /** A quoted value, in which '' stands for one quote. */
    private static final Pattern QUOTED = Pattern.compile("\\s*'((?:[^']|'')*)'");
    private static final Pattern COMPARISON = Pattern.compile("\\s*(\\w+)\\s*(<=|>=|!=|<>|=|<|>|LIKE\\b)\\s*", Pattern.CASE_INSENSITIVE);
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final HttpServer server;

    public ShopServer() throws IOException {
        JsonObject data = JsonParser.parseReader(new InputStreamReader(
                ShopServer.class.getResourceAsStream("shop-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (String table : data.keySet()) {
            List<JsonObject> rows = new ArrayList<>();
            data.getAsJsonArray(table).forEach(row -> rows.add(row.getAsJsonObject()));
            tables.put(table, rows);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server and prints its address, for AppConstants.SERVER_URL (-Dvipcard.server). */
    public static void main(String[] args) throws IOException {
        System.out.println(new ShopServer().url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String method = ex.getRequestMethod();
        JsonElement body = method.equals("GET") ? null : JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
        byte[] out;
        int status = 200;
        String type = "application/json";
        try {
            JsonElement result = null;
            if (path.startsWith("/api/v2/")) {
                result = tableApi(method, path.substring(8).split("/"), q, body);
            } else if (path.startsWith("/api/shop/")) {
                result = shopApi(method, path.substring(10).split("/"), q, body);
            } else if (path.matches(".*\\.(png|jpe?g|gif|webp)")) {
                type = "image/png";
            }
            if (type.equals("image/png")) {
                out = placeholder(path);
            } else if (result == null) {
                status = 404;
                out = "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
            } else {
                out = result.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            status = 400;
            JsonObject error = new JsonObject();
            error.addProperty("error", String.valueOf(e.getMessage()));
            out = error.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private JsonElement tableApi(String method, String[] p, Map<String, String> q, JsonElement body) {
        if (p[0].equals("zakaznik") && p.length == 3) {
            JsonObject customer = first("zakaznik", p[1].equals("email") ? "email" : "user_id", p[2]);
            return customer == null ? null : withConsent(customer);
        }
        String table = p[1];
        if (method.equals("PATCH")) {
            JsonObject row = first(table, "id", p[2]);
            if (row != null) {
                body.getAsJsonObject().entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
            }
            return row;
        }
        if (method.equals("POST")) {
            JsonArray saved = new JsonArray();
            body.getAsJsonObject().getAsJsonArray("resource").forEach(r -> saved.add(save(table, r.getAsJsonObject())));
            JsonObject result = new JsonObject();
            result.add("resource", saved);
            return result;
        }
        List<JsonObject> rows = rows(table).stream().map(r -> table.equals("nakup_polozka") ? withProduct(r) : r)
                .filter(filter(q.get("filter"))).sorted(order(q.get("order"))).collect(Collectors.toList());
        List<JsonObject> page = page(rows, q);
        int offset = number(q.get("offset"));
        JsonObject meta = new JsonObject();
        meta.addProperty("count", rows.size());
        meta.addProperty("next", offset + page.size() < rows.size() ? offset + page.size() : 0);
        JsonObject result = new JsonObject();
        result.add("resource", project(page, q.get("fields")));
        result.add("meta", meta);
        return result;
    }

    private JsonElement shopApi(String method, String[] p, Map<String, String> q, JsonElement body) {
        String what = p[0];
        if (what.equals("remote_config")) {
            return array(rows("remote_config"));
        }
        if (what.equals("cennik")) {
            return array(rows("cennik").stream().filter(z -> matches(z, "id_predajca", q.get("id_predajca"))
                    && (q.get("psc") == null || delivers(z, q.get("psc")))).collect(Collectors.toList()));
        }
        if (what.equals("zakaznik")) {
            if (method.equals("POST")) {
                JsonObject address = body.getAsJsonObject();
                address.addProperty("id_zakaznik", Integer.parseInt(p[1]));
                return save("zakaznik_adresa", address);
            }
            return array(rows("zakaznik_adresa").stream().filter(a -> matches(a, "id_zakaznik", p[1])).collect(Collectors.toList()));
        }
        if (what.equals("nakup") && method.equals("POST")) {
            return createPurchase(body.getAsJsonObject());
        }
        if (p.length > 1) {
            JsonObject row = first(what.equals("nakup") ? "nakup" : "predajca", "id", p[1]);
            return row == null ? null : what.equals("nakup") ? purchase(row) : row;
        }
        List<JsonObject> rows;
        if (what.equals("nakup")) {
            rows = rows("nakup").stream().filter(r -> matches(r, "id_zakaznik", q.get("id_zakaznik"))
                    && matches(r, "id_nakup_stav", q.get("id_nakup_stav"))).map(this::purchase).collect(Collectors.toList());
        } else {
            JsonObject search = JsonParser.parseString(q.get("filter")).getAsJsonObject();
            boolean offers = what.equals("ponuka");
            rows = rows(offers ? "produkt" : "predajca").stream().filter(r -> search.entrySet().stream().allMatch(e -> {
                String value = e.getValue().getAsString();
                switch (e.getKey()) {
                    case "query":
                        String like = " LIKE '%" + value.replace("'", "''") + "%')";
                        return filter("(nazov" + like + " OR (" + (offers ? "popis" : "slogan") + like).test(r);
                    case "psc":
                        String seller = (offers ? r.get("id_predajca") : r.get("id")).getAsString();
                        return rows("cennik").stream().anyMatch(z -> matches(z, "id_predajca", seller) && delivers(z, value));
                    default:
                        return matches(r, e.getKey(), value);
                }
            })).map(r -> offers ? withSeller(r) : r).collect(Collectors.toList());
        }
        rows.sort(order(q.get("order")));
        JsonObject result = new JsonObject();
        result.add("items", array(page(rows, q)));
        result.addProperty("count", rows.size());
        return result;
    }

    /** A basket becomes an order (nakup) with its items (nakup_polozka). */
    private JsonObject createPurchase(JsonObject basket) {
        JsonObject order = new JsonObject();
        for (String key : new String[]{"id_zakaznik", "id_nakup_stav", "suma", "poznamka", "id_donaskar"}) {
            if (basket.has(key)) {
                order.add(key, basket.get(key));
            }
        }
        order.add("datum_platba", basket.get("datum_platby"));
        order.add("adresa", basket.get("adresa_donasky"));
        order.addProperty("je_donaska", basket.has("is_osobny_odber") && !basket.get("is_osobny_odber").getAsBoolean());
        if (basket.has("cennik")) {
            order.add("cena_donasky", basket.getAsJsonObject("cennik").get("cena"));
        }
        JsonArray items = basket.has("polozky") ? basket.getAsJsonArray("polozky") : new JsonArray();
        // The delivery line (a product of category 99) is kept as the order's cena_donasky, not as an item.
        items.asList().removeIf(i -> i.getAsJsonObject().get("produkt") instanceof JsonObject
                && matches(i.getAsJsonObject().getAsJsonObject("produkt"), "id_kategoria", "99"));
        items.forEach(i -> {
            if (!order.has("id_predajca") && i.getAsJsonObject().has("id_predajca")) {
                order.add("id_predajca", i.getAsJsonObject().get("id_predajca"));
            }
        });
        JsonObject saved = save("nakup", order);
        items.forEach(i -> {
            i.getAsJsonObject().add("id_nakup", saved.get("id"));
            save("nakup_polozka", i.getAsJsonObject());
        });
        return saved;
    }

    private JsonObject save(String table, JsonObject record) {
        JsonObject row = record.has("id") && !record.get("id").isJsonNull() ? first(table, "id", record.get("id").getAsString()) : null;
        if (row == null) {
            row = record.deepCopy();
            row.addProperty("id", rows(table).stream().mapToInt(r -> r.get("id").getAsInt()).max().orElse(0) + 1);
            rows(table).add(row);
        } else {
            for (Map.Entry<String, JsonElement> e : record.entrySet()) {
                row.add(e.getKey(), e.getValue());
            }
        }
        return row;
    }

    private JsonObject purchase(JsonObject row) {
        JsonObject purchase = row.deepCopy();
        purchase.add("polozky", array(rows("nakup_polozka").stream().filter(i -> matches(i, "id_nakup", row.get("id").getAsString()))
                .map(this::withProduct).collect(Collectors.toList())));
        if (row.has("id_predajca")) {
            purchase.add("predajca", first("predajca", "id", row.get("id_predajca").getAsString()));
        }
        return purchase;
    }

    private JsonObject withProduct(JsonObject item) {
        JsonObject product = item.has("id_produkt") ? first("produkt", "id", item.get("id_produkt").getAsString()) : null;
        JsonObject copy = item.deepCopy();
        if (product != null) {
            if (!copy.has("produkt")) {
                copy.add("produkt", withSeller(product));
            }
            copy.add("id_lang", product.get("id_lang"));
        }
        return copy;
    }

    private JsonObject withSeller(JsonObject offer) {
        JsonObject copy = offer.deepCopy();
        copy.add("predajca", first("predajca", "id", offer.get("id_predajca").getAsString()));
        return copy;
    }

    private JsonObject withConsent(JsonObject customer) {
        JsonObject copy = customer.deepCopy();
        copy.add("zakaznik_suhlas", first("zakaznik_suhlas", "id_zakaznik", customer.get("id").getAsString()));
        return copy;
    }

    private List<JsonObject> rows(String table) {
        return tables.computeIfAbsent(table, t -> new ArrayList<>());
    }

    private JsonObject first(String table, String field, String value) {
        return rows(table).stream().filter(r -> matches(r, field, value)).findFirst().orElse(null);
    }

    /** A null value matches any row. */
    private static boolean matches(JsonObject row, String field, String value) {
        return value == null || compare(row.get(field), "=", value);
    }

    /** A zone without a postcode delivers everywhere. */
    private static boolean delivers(JsonObject zone, String psc) {
        return !zone.has("psc") || zone.get("psc").getAsString().isEmpty() || zone.get("psc").getAsString().equals(psc);
    }

    private static List<JsonObject> page(List<JsonObject> rows, Map<String, String> q) {
        int offset = Math.min(number(q.get("offset")), rows.size());
        int limit = number(q.get("limit"));
        return rows.subList(offset, limit > 0 ? Math.min(offset + limit, rows.size()) : rows.size());
    }

    private static JsonArray project(List<JsonObject> rows, String fields) {
        if (fields == null || fields.isEmpty() || fields.equals("*")) {
            return array(rows);
        }
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject picked = new JsonObject();
            for (String field : fields.split(",")) {
                if (row.has(field.trim())) {
                    picked.add(field.trim(), row.get(field.trim()));
                }
            }
            out.add(picked);
        }
        return out;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    private static int number(String value) {
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    /** "a ASC, b DESC": values compare as numbers when both are, else as text ignoring case; nulls first. */
    static Comparator<JsonObject> order(String order) {
        Comparator<JsonObject> result = (a, b) -> 0;
        for (String part : order == null || order.isBlank() ? new String[0] : order.split(",")) {
            String[] words = part.trim().split("\\s+");
            Comparator<JsonObject> by = (a, b) -> compareValues(a.get(words[0]), b.get(words[0]));
            result = result.thenComparing(words.length > 1 && words[1].equalsIgnoreCase("DESC") ? by.reversed() : by);
        }
        return result;
    }

    /** Parses filters such as (a=b) AND ((c LIKE '%x%') OR (d<5)) into a test on a row. */
    static Predicate<JsonObject> filter(String filter) {
        if (filter == null || filter.isBlank()) {
            return row -> true;
        }
        int[] pos = {0};
        Predicate<JsonObject> result = or(filter, pos);
        if (pos[0] < filter.trim().length()) {
            throw new IllegalArgumentException("Unexpected text in filter at " + pos[0] + ": " + filter);
        }
        return result;
    }

    private static Predicate<JsonObject> or(String s, int[] pos) {
        Predicate<JsonObject> result = and(s, pos);
        while (keyword(s, pos, "OR")) {
            result = result.or(and(s, pos));
        }
        return result;
    }

    private static Predicate<JsonObject> and(String s, int[] pos) {
        Predicate<JsonObject> result = term(s, pos);
        while (keyword(s, pos, "AND")) {
            result = result.and(term(s, pos));
        }
        return result;
    }

    private static Predicate<JsonObject> term(String s, int[] pos) {
        while (pos[0] < s.length() && s.charAt(pos[0]) == ' ') {
            pos[0]++;
        }
        if (pos[0] < s.length() && s.charAt(pos[0]) == '(') {
            pos[0]++;
            Predicate<JsonObject> inner = or(s, pos);
            while (pos[0] < s.length() && s.charAt(pos[0]) == ' ') {
                pos[0]++;
            }
            if (pos[0] >= s.length() || s.charAt(pos[0]) != ')') {
                throw new IllegalArgumentException("Missing ) in filter: " + s);
            }
            pos[0]++;
            return inner;
        }
        Matcher m = COMPARISON.matcher(s).region(pos[0], s.length());
        if (!m.lookingAt()) {
            throw new IllegalArgumentException("Bad condition in filter at " + pos[0] + ": " + s);
        }
        String field = m.group(1);
        String op = m.group(2).toUpperCase();
        Matcher quoted = QUOTED.matcher(s).region(m.end(), s.length());
        if (quoted.lookingAt()) {
            String text = quoted.group(1).replace("''", "'");
            pos[0] = quoted.end();
            return row -> compare(row.get(field), op, text);
        }
        // An unquoted value runs to the closing parenthesis or the next AND / OR.
        int end = s.length();
        for (String stop : new String[]{")", " AND ", " OR "}) {
            int at = s.indexOf(stop, m.end());
            if (at >= 0 && at < end) {
                end = at;
            }
        }
        String value = s.substring(m.end(), end).trim();
        pos[0] = end;
        return row -> compare(row.get(field), op, value);
    }

    private static boolean keyword(String s, int[] pos, String word) {
        int at = pos[0];
        while (at < s.length() && s.charAt(at) == ' ') {
            at++;
        }
        if (s.regionMatches(true, at, word, 0, word.length()) && at + word.length() < s.length()
                && (s.charAt(at + word.length()) == ' ' || s.charAt(at + word.length()) == '(')) {
            pos[0] = at + word.length();
            return true;
        }
        return false;
    }

    private static boolean compare(JsonElement actual, String op, String value) {
        if (actual == null || actual.isJsonNull()) {
            return value.equalsIgnoreCase("null") && op.equals("=");
        }
        if (!actual.isJsonPrimitive()) {
            return false;
        }
        if (op.equals("LIKE")) {
            String regex = Arrays.stream(value.split("%", -1)).map(Pattern::quote).collect(Collectors.joining(".*"));
            return Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.DOTALL).matcher(actual.getAsString()).matches();
        }
        int c = compareValues(actual, new JsonPrimitive(value));
        switch (op) {
            case "=": return c == 0;
            case "<": return c < 0;
            case ">": return c > 0;
            case "<=": return c <= 0;
            case ">=": return c >= 0;
            default: return c != 0;
        }
    }

    private static int compareValues(JsonElement a, JsonElement b) {
        boolean aNull = a == null || a.isJsonNull() || !a.isJsonPrimitive();
        boolean bNull = b == null || b.isJsonNull() || !b.isJsonPrimitive();
        if (aNull || bNull) {
            return Boolean.compare(!aNull, !bNull);
        }
        String x = a.getAsString();
        String y = b.getAsString();
        try {
            return Double.compare(Double.parseDouble(x), Double.parseDouble(y));
        } catch (NumberFormatException e) {
            return x.compareToIgnoreCase(y);
        }
    }

    /** A 32x32 PNG in one colour taken from the path, so different images look different. */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[32 * 32];
        Arrays.fill(pixels, 0x404040 | (path.hashCode() & 0xBFBFBF));
        image.setRGB(0, 0, 32, 32, pixels, 0, 32);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
