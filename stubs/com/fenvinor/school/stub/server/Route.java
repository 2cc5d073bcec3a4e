/*
 * Stand-in for the app's backend server, which can't be had here: one row of the route table
 * (Routes), that is, which collection of the data set an endpoint answers from and how
 * (one record, a list, a paged list in a wrapper object, or a write), plus decorations that put
 * what the app wrote earlier (favourites, likes, joins, follows, paid orders...) into the answer.
 *
 * Links, used for keys and decorations, are written "field=source": field is a dotted path in the
 * record looked at; source is "$param" (a request parameter), ".path" (a dotted path in the record
 * being answered), "@today" or a literal. A bare "name" means "name=$name". Keys pick records:
 * a key whose parameter is absent or empty is skipped, and a record lacking the field matches any
 * value (it is a default); a key written "!name" is strict (empty or missing never matches).
 * An array in a record matches any of its values. Decoration links are always strict.
 * Decorations apply to the answered record (or each listed one; a path starting with "^" to a
 * paged answer's wrapper or an "as" wrapper), and on a write to the new record before it is kept.
 * A write (add, remove, toggle, choose, or a call marked owned) belongs to a user: without a
 * user_id it is refused with the service's not-logged-in code, and nothing is kept.
 */
package com.fenvinor.school.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Route {
    enum Kind { ONE, LIST, PAGE, ADD, REMOVE, TOGGLE, CHOOSE, CALL }

    /** What a write answers: an empty object, the new record's id as a string, or the record. */
    enum Answer { EMPTY, ID, RECORD }

    interface Handler {
        Reply handle(Call call);
    }

    /** One request: its endpoint path, its parameters (query and form) and the server. */
    static final class Call {
        final String path;
        final Map<String, String> params;
        final Store store;
        final StandInServer server;

        Call(String path, Map<String, String> params, Store store, StandInServer server) {
            this.path = path;
            this.params = params;
            this.store = store;
            this.server = server;
        }

        String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        /** The request's parameters as a record, without the signature fields. */
        JsonObject form() {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (!e.getKey().equals("sign") && !e.getKey().equals("signType") && !e.getKey().equals("service")) {
                    o.addProperty(e.getKey(), e.getValue());
                }
            }
            return o;
        }
    }

    static final class Reply {
        final String code;
        final String message;
        final JsonElement result;

        Reply(String code, String message, JsonElement result) {
            this.code = code;
            this.message = message;
            this.result = result;
        }

        static Reply ok(JsonElement result) {
            return new Reply(StandInServer.OK, "ok", result);
        }

        static Reply fail(String code, String message) {
            return new Reply(code, message, null);
        }
    }

    static final class Link {
        final String field;
        final String source;
        final boolean strict;

        Link(String spec) {
            strict = spec.startsWith("!");
            String s = strict ? spec.substring(1) : spec;
            int eq = s.indexOf('=');
            field = eq < 0 ? s : s.substring(0, eq);
            source = eq < 0 ? "$" + s : s.substring(eq + 1);
        }

        String value(JsonObject self, Call c) {
            if (source.startsWith("$")) {
                return c.params.get(source.substring(1));
            }
            if (source.startsWith(".")) {
                List<String> v = self == null ? new ArrayList<>() : Store.values(self, source.substring(1));
                return v.isEmpty() ? null : v.get(0);
            }
            return source.equals("@today") ? Store.today() : source;
        }

        static Link[] all(String... specs) {
            Link[] links = new Link[specs.length];
            for (int i = 0; i < specs.length; i++) {
                links[i] = new Link(specs[i]);
            }
            return links;
        }
    }

    private static final class Deco {
        final String kind;
        final String path;
        final boolean outer;
        final String coll;
        final Link[] links;
        final JsonElement yes;
        final JsonElement no;
        Route inner;
        String field;

        Deco(String kind, String path, String coll, Link[] links, JsonElement yes, JsonElement no) {
            this.kind = kind;
            this.outer = path.startsWith("^");
            this.path = outer ? path.substring(1) : path;
            this.coll = coll;
            this.links = links;
            this.yes = yes;
            this.no = no;
        }
    }

    final String path;
    final Kind kind;
    final String coll;
    private Link[] keys = {};
    private String field = "list";
    private String as;
    private String searchParam;
    private String searchField;
    private String joinColl;
    private String joinField;
    private Link[] unique;
    private Answer answer = Answer.EMPTY;
    private String idsParam;
    private String source;
    private Handler handler;
    private boolean owned;
    private final List<Deco> decos = new ArrayList<>();
    private final Map<String, String> userFields = new LinkedHashMap<>();
    private final JsonObject sets = new JsonObject();

    Route(String path, Kind kind, String coll) {
        this.path = path;
        this.kind = kind;
        this.coll = coll;
        owned = kind == Kind.ADD || kind == Kind.REMOVE || kind == Kind.TOGGLE || kind == Kind.CHOOSE;
        userFields.put("user_name", "name");
        userFields.put("user_image", "image");
    }

    // ---- builders (used by Routes) ----

    Route keys(String... links) {
        keys = Link.all(links);
        return this;
    }

    /** The wrapper's field that holds a paged list. */
    Route field(String name) {
        field = name;
        return this;
    }

    /** Answers {name: record} instead of the record itself. */
    Route as(String name) {
        as = name;
        return this;
    }

    Route search(String param, String recordField) {
        searchParam = param;
        searchField = recordField;
        return this;
    }

    /** Each listed record is replaced by the record of coll whose id is the listed record's field. */
    Route join(String collection, String recordField) {
        joinColl = collection;
        joinField = recordField;
        return this;
    }

    /** A write, a removal or a toggle acts on the records matching these links. */
    Route unique(String... links) {
        unique = Link.all(links);
        return this;
    }

    Route answer(Answer a) {
        answer = a;
        return this;
    }

    Route choose(String param, String from) {
        idsParam = param;
        source = from;
        return this;
    }

    Route handler(Handler h) {
        handler = h;
        return this;
    }

    /** Whether the call belongs to a user (needs a user_id); writes do, unless made anyone's. */
    Route owned(boolean byUser) {
        owned = byUser;
        return this;
    }

    /** On a write: copy the writer's user field into the record's field, unless sent. */
    Route user(String recordField, String userField) {
        userFields.put(recordField, userField);
        return this;
    }

    /** On a write: a fixed field of the new record. */
    Route set(String name, Object value) {
        sets.add(name, json(value));
        return this;
    }

    /** Sets path to yes when a record of coll matches the links, else to no (null: left as it is). */
    Route flag(String path, String coll, Object yes, Object no, String... links) {
        decos.add(new Deco("flag", path, coll, Link.all(links), json(yes), no == null ? null : json(no)));
        return this;
    }

    Route count(String path, String coll, String... links) {
        decos.add(new Deco("count", path, coll, Link.all(links), null, null));
        return this;
    }

    /** Sets path to the list of the matching records of coll. */
    Route nest(String path, String coll, String... links) {
        decos.add(new Deco("nest", path, coll, Link.all(links), null, null));
        return this;
    }

    /** Sets path to the first matching record of coll, if any. */
    Route pick(String path, String coll, String... links) {
        decos.add(new Deco("pick", path, coll, Link.all(links), null, null));
        return this;
    }

    /** Sets path to the value at field of the first matching record of coll (null when it has none). */
    Route take(String path, String coll, String field, String... links) {
        Deco d = new Deco("take", path, coll, Link.all(links), null, null);
        d.field = field;
        decos.add(d);
        return this;
    }

    /** Decorates each record of the array field (set by an earlier decoration) as the inner route does its records. */
    Route each(String field, Route inner) {
        Deco d = new Deco("each", field, null, new Link[0], null, null);
        d.inner = inner;
        decos.add(d);
        return this;
    }

    /** Sets path to the value of source (".path", "$param" or a literal), when it has one. */
    Route copy(String path, String source) {
        decos.add(new Deco("copy", path, null, Link.all("value=" + source), null, null));
        return this;
    }

    // ---- serving ----

    Reply serve(Call c) {
        Store s = c.store;
        if (owned && c.param("user_id").isEmpty()) {
            return Reply.fail(StandInServer.NOT_LOGGED_IN, "not logged in");
        }
        switch (kind) {
            case ONE: {
                JsonElement rec = best(s, coll, c);
                if (rec == null) {
                    return Reply.fail(StandInServer.NOT_FOUND, "no record for " + path);
                }
                return Reply.ok(wrap(rec.deepCopy(), c));
            }
            case LIST:
            case PAGE: {
                List<JsonElement> items = new ArrayList<>();
                for (JsonElement e : s.get(coll)) {
                    if (e.isJsonObject() ? keyScore(e.getAsJsonObject(), c) >= 0 : keys.length == 0) {
                        items.add(e);
                    }
                }
                if (searchParam != null && !c.param(searchParam).isEmpty()) {
                    items.removeIf(e -> !e.isJsonObject() || Store.values(e, searchField).stream()
                            .noneMatch(v -> v.contains(c.param(searchParam))));
                }
                if (joinColl != null) {
                    List<JsonElement> joined = new ArrayList<>();
                    for (JsonElement e : items) {
                        List<String> id = Store.values(e, joinField);
                        JsonObject target = id.isEmpty() ? null : s.byId(joinColl, id.get(0));
                        if (target != null) {
                            joined.add(target);
                        }
                    }
                    items = joined;
                }
                JsonObject pager = new JsonObject();
                JsonArray page = new JsonArray();
                for (JsonElement e : page(items, c, pager)) {
                    JsonElement copy = e.deepCopy();
                    if (copy.isJsonObject()) {
                        decorate(copy.getAsJsonObject(), false, c);
                    }
                    page.add(copy);
                }
                if (kind == Kind.LIST) {
                    return Reply.ok(page);
                }
                JsonElement head = coll.equals(path) ? null : best(s, path, c);
                JsonObject wrapper = head != null && head.isJsonObject() ? head.getAsJsonObject().deepCopy() : new JsonObject();
                wrapper.add(field, page);
                wrapper.add("pager", pager);
                decorate(wrapper, true, c);
                return Reply.ok(wrapper);
            }
            case ADD: {
                if (unique != null && !matching(s, coll, unique, null, c).isEmpty()) {
                    return Reply.ok(answer(matching(s, coll, unique, null, c).get(0)));
                }
                JsonObject rec = record(c);
                decorate(rec, false, c);
                return Reply.ok(answer(s.add(coll, rec)));
            }
            case REMOVE:
                s.remove(coll, o -> matches(o, unique, null, c));
                return Reply.ok(new JsonObject());
            case TOGGLE:
                if (s.remove(coll, o -> matches(o, unique, null, c)) == 0) {
                    s.add(coll, record(c));
                }
                return Reply.ok(new JsonObject());
            case CHOOSE: {
                String user = c.param("user_id");
                s.remove(coll, o -> Store.values(o, "user_id").contains(user));
                JsonArray chosen = new JsonArray();
                for (String id : c.param(idsParam).split("[,;|\\s]+")) {
                    if (id.isEmpty()) {
                        continue;
                    }
                    JsonObject from = s.byId(source, id);
                    JsonObject rec = from == null ? new JsonObject() : from.deepCopy();
                    rec.addProperty("id", id);
                    rec.addProperty("user_id", user);
                    s.get(coll).add(rec);
                    chosen.add(rec.deepCopy());
                }
                return Reply.ok(chosen);
            }
            default: {
                Reply r = handler.handle(c);
                if (r.result != null && r.result.isJsonObject() && StandInServer.OK.equals(r.code)) {
                    return Reply.ok(wrap(r.result, c));
                }
                return r;
            }
        }
    }

    /** A new record from the request: its form, the fixed fields and the writer's user fields. */
    JsonObject record(Call c) {
        JsonObject rec = c.form();
        for (Map.Entry<String, JsonElement> e : sets.entrySet()) {
            rec.add(e.getKey(), e.getValue().deepCopy());
        }
        JsonObject user = c.store.byId("users", c.param("user_id"));
        if (user != null) {
            for (Map.Entry<String, String> e : userFields.entrySet()) {
                if (!rec.has(e.getKey()) && user.has(e.getValue())) {
                    rec.add(e.getKey(), user.get(e.getValue()).deepCopy());
                }
            }
        }
        return rec;
    }

    private JsonElement answer(JsonObject rec) {
        switch (answer) {
            case ID:
                return rec.get("id").deepCopy();
            case RECORD:
                return rec.deepCopy();
            default:
                return new JsonObject();
        }
    }

    private JsonElement wrap(JsonElement rec, Call c) {
        if (rec.isJsonObject()) {
            decorate(rec.getAsJsonObject(), false, c);
        }
        if (as == null) {
            return rec;
        }
        JsonObject wrapper = new JsonObject();
        wrapper.add(as, rec);
        decorate(wrapper, true, c);
        return wrapper;
    }

    /** The record of the collection that matches the keys most closely, or null. */
    private JsonElement best(Store s, String collection, Call c) {
        JsonElement best = null;
        int bestScore = -1;
        for (JsonElement e : s.get(collection)) {
            int score = e.isJsonObject() ? keyScore(e.getAsJsonObject(), c) : 0;
            if (score > bestScore) {
                best = e;
                bestScore = score;
            }
        }
        return best;
    }

    /** -1 when a key rules the record out, else how many keys it matched. */
    private int keyScore(JsonObject rec, Call c) {
        int score = 0;
        for (Link k : keys) {
            String v = k.value(null, c);
            if ((v == null || v.isEmpty()) && !k.strict) {
                continue;
            }
            List<String> have = Store.values(rec, k.field);
            if (have.isEmpty() && !k.strict) {
                continue;
            }
            if (v == null || !have.contains(v)) {
                return -1;
            }
            score++;
        }
        return score;
    }

    private static boolean matches(JsonObject candidate, Link[] links, JsonObject self, Call c) {
        for (Link l : links) {
            String v = l.value(self, c);
            if (v == null || !Store.values(candidate, l.field).contains(v)) {
                return false;
            }
        }
        return true;
    }

    private static List<JsonObject> matching(Store s, String coll, Link[] links, JsonObject self, Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.objects(coll)) {
            if (matches(o, links, self, c)) {
                out.add(o);
            }
        }
        return out;
    }

    private void decorate(JsonObject target, boolean outer, Call c) {
        for (Deco d : decos) {
            if (d.outer != outer) {
                continue;
            }
            if (d.kind.equals("each")) {
                JsonElement a = target.get(d.path);
                for (JsonElement e : a != null && a.isJsonArray() ? a.getAsJsonArray() : new JsonArray()) {
                    if (e.isJsonObject()) {
                        d.inner.decorate(e.getAsJsonObject(), false, c);
                    }
                }
                continue;
            }
            if (d.kind.equals("copy")) {
                String v = d.links[0].value(target, c);
                if (v != null) {
                    Store.put(target, d.path, new JsonPrimitive(v));
                }
                continue;
            }
            List<JsonObject> found = matching(c.store, d.coll, d.links, target, c);
            switch (d.kind) {
                case "flag":
                    if (!found.isEmpty() || d.no != null) {
                        Store.put(target, d.path, (found.isEmpty() ? d.no : d.yes).deepCopy());
                    }
                    break;
                case "count":
                    Store.put(target, d.path, new JsonPrimitive(found.size()));
                    break;
                case "take": {
                    List<String> v = found.isEmpty() ? new ArrayList<>() : Store.values(found.get(0), d.field);
                    Store.put(target, d.path, v.isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(v.get(0)));
                    break;
                }
                case "nest": {
                    JsonArray a = new JsonArray();
                    found.forEach(o -> a.add(o.deepCopy()));
                    Store.put(target, d.path, a);
                    break;
                }
                default:
                    if (!found.isEmpty()) {
                        Store.put(target, d.path, found.get(0).deepCopy());
                    }
            }
        }
    }

    /** The page asked for by page_num and page_size (or pageSize); all items without page_num. */
    static List<JsonElement> page(List<JsonElement> items, Call c, JsonObject pager) {
        int num = number(c.param("page_num"), 0);
        int size = number(c.param("page_size"), number(c.param("pageSize"), 10));
        if (num <= 0) {
            num = 1;
            size = Math.max(items.size(), 1);
        }
        size = Math.max(size, 1);
        int from = Math.min(items.size(), (num - 1) * size);
        pager.addProperty("page_num", num);
        pager.addProperty("page_size", size);
        pager.addProperty("total_num", items.size());
        pager.addProperty("total_page", (items.size() + size - 1) / size);
        return items.subList(from, Math.min(items.size(), from + size));
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static JsonElement json(Object v) {
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        return new JsonPrimitive(String.valueOf(v));
    }
}
