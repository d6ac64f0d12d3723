// Stand-in for the watch cloud server (AqshApi): a plain local HTTP server over a JSON-seeded state.
package com.lanlerio.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.config.CryptoUtil;

/**
 * Answers the app's requests on 127.0.0.1 from collections of records seeded from
 * cloud/seed.json. cloud/routes.json maps each path (the last segment of the URL path, the AqshApi
 * method's name) to one operation over a collection:
 * <pre>
 * "path": {"op": login|list|one|add|save|update|delete|file, "from": collection,
 *          "where": {field: param}, "set": {field: param}, "join": {answerField: "{field}-{field}"},
 *          "flat": true, "password": param, "answer": {constant fields}, "signed": false,
 *          "page": param, "size": param, "key": the field an add numbers (default "id"),
 *          "after": param, "limit": n, "stamp": {field: pattern}, "offer": param, "exists": message,
 *          "pays": {"where": {field: param}, "set": {field: param}}}
 * </pre>
 * where: records whose field equals the request parameter ("param[]": is one of its ","-separated
 * values; "=text": equals the text). set: fields written from parameters ("=text": the text;
 * "{param}": the field that parameter names; default: every parameter but the protocol ones;
 * file parts of an add or update are stored in "files" and their path in "path"). The answer is
 * {"status": 1, "data": records or record} (flat: the record's fields at the top), join fields built over the
 * records and joined by ",", and the row's constant answer fields. page/size: a list answers the
 * page-th (from 1) size records when the request has both; after/limit: a list answers at most
 * limit records past the one whose id is the request's cursor (from the first when none is).
 * An add writes the stamp fields as the request's time (timestamppp, UTC) in their pattern, and
 * the price and months of the offered product (member_offers' data) whose noid is the offer
 * parameter; an add whose where finds a record is refused with the exists message. pays: an
 * update pays the last unpaid "orders" record its where finds ("paid": 1); for a one-time product
 * (the updated record's issub not 1) it writes its set into the updated records and moves their
 * end_time on by the order's months, from now or from a later end. A request must carry the sign
 * the app computes (CryptoUtil over the sorted parameters, with either of the app's secrets)
 * unless its row says "signed": false; a bad sign gets HTTP 403. "{server}" in an answer is this
 * server's url (the seeded ads' image urls).
 */
public final class CloudServer {

    private static final String[] SECRETS = {"YOUR_SIGN_SECRET", "SECRPRO"};
    private static final List<String> PROTOCOL = Arrays.asList("language", "timestamppp", "sign_flag", "sign", "token");
    private static final Type TABLE = new TypeToken<Map<String, Map<String, Object>>>() { }.getType();
    private static final Type STATE = new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType();

    private final Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private final Map<String, Map<String, Object>> routes = gson.fromJson(resource("routes.json"), TABLE);
    private final Map<String, List<Map<String, Object>>> state = gson.fromJson(resource("seed.json"), STATE);
    private final HttpServer http;
    /** The parameters of the last request, for tests. */
    public volatile Map<String, String> lastParams;

    private CloudServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", exchange -> {
            try {
                handle(exchange);
            } finally {
                exchange.close();
            }
        });
        http.start();
    }

    /** Starts a server with a fresh copy of the seed; port 0 takes a free port. */
    public static CloudServer start(int port) throws IOException {
        return new CloudServer(port);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Cloud stand-in on " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8093).url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized List<Map<String, Object>> collection(String name) {
        if (!state.containsKey(name)) {
            state.put(name, new ArrayList<Map<String, Object>>());
        }
        return state.get(name);
    }

    private static InputStreamReader resource(String name) {
        return new InputStreamReader(CloudServer.class.getResourceAsStream("/cloud/" + name), StandardCharsets.UTF_8);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        List<String[]> query = pairs(ex.getRequestURI().getRawQuery());
        List<String[]> body = new ArrayList<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] bytes = readAll(ex.getRequestBody());
        if (type.startsWith("multipart/")) {
            multipart(bytes, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), body, files);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            body = pairs(new String(bytes, StandardCharsets.UTF_8));
        }
        Map<String, String> params = new LinkedHashMap<>();
        for (List<String[]> list : Arrays.asList(query, body)) {
            for (String[] p : list) {
                if (!params.containsKey(p[0])) {
                    params.put(p[0], p[1]);
                }
            }
        }
        String[] segments = ex.getRequestURI().getPath().split("/");
        if (segments.length > 2 && "app".equals(segments[1])) {
            params.put("token", segments[2]);
        }
        lastParams = params;
        String path = segments.length == 0 ? "" : segments[segments.length - 1];
        Map<String, Object> row = routes.get(path);
        if (row == null) {
            send(ex, 404, answer(0, "no route " + path));
        } else if (!Boolean.FALSE.equals(row.get("signed")) && !signed(query, body, params.get("sign"))) {
            send(ex, 403, answer(0, "bad sign"));
        } else {
            run(ex, row, params, files);
        }
    }

    /** The sign as SignInterceptor makes it: query names once (first value), form fields each time. */
    private static boolean signed(List<String[]> query, List<String[]> body, String sign) {
        List<String> names = new ArrayList<>();
        Map<String, String> values = new HashMap<>();
        for (String[] p : query) {
            if (!"sign".equals(p[0]) && !values.containsKey(p[0])) {
                names.add(p[0]);
                values.put(p[0], p[1]);
            }
        }
        for (String[] p : body) {
            if (!"sign".equals(p[0])) {
                names.add(p[0]);
                values.put(p[0], p[1]);
            }
        }
        Collections.sort(names);
        for (String secret : SECRETS) {
            StringBuilder sb = new StringBuilder(secret);
            for (String name : names) {
                sb.append(name).append(values.get(name));
            }
            if (CryptoUtil.digestForSign(sb.append(secret).toString()).equals(sign)) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private void run(HttpExchange ex, Map<String, Object> row, Map<String, String> params, Map<String, byte[]> files) throws IOException {
        String op = (String) row.get("op");
        List<Map<String, Object>> from = collection((String) row.get("from"));
        List<Map<String, Object>> found = find(from, (Map<String, String>) row.get("where"), params);
        Map<String, Object> record = found.isEmpty() ? null : found.get(0);
        Map<String, Object> answer = answer(1, null);
        if ("login".equals(op)) {
            if (record == null || !CryptoUtil.sha256OfMd5(str(record.get("password"))).equals(params.get((String) row.get("password")))) {
                answer = answer(0, "wrong account or password");
            } else {
                Map<String, Object> user = new LinkedHashMap<>(record);
                user.remove("password");
                answer.put("data", user);
                answer.put("token", UUID.randomUUID().toString());
            }
        } else if ("list".equals(op)) {
            String page = params.get((String) row.get("page")), size = params.get((String) row.get("size"));
            if (page != null && size != null) {
                int n = Integer.parseInt(size), first = Math.min((Integer.parseInt(page) - 1) * n, found.size());
                found = found.subList(first, Math.min(first + n, found.size()));
            }
            String after = params.get((String) row.get("after"));
            int next = 0, limit = row.get("limit") == null ? found.size() : ((Number) row.get("limit")).intValue();
            for (int i = 0; i < found.size(); i++) {
                next = after != null && after.equals(str(found.get(i).get("id"))) ? i + 1 : next;
            }
            found = found.subList(next, Math.min(next + limit, found.size()));
            answer.put("data", found);
            Map<String, String> joins = (Map<String, String>) row.get("join");
            for (Map.Entry<String, String> join : joins == null ? Collections.<Map.Entry<String, String>>emptySet() : joins.entrySet()) {
                List<String> parts = new ArrayList<>();
                for (Map<String, Object> r : found) {
                    parts.add(render(join.getValue(), r));
                }
                answer.put(join.getKey(), String.join(",", parts));
            }
        } else if ("one".equals(op)) {
            answer = answer(record == null ? 0 : 1, null);
            if (record != null && Boolean.TRUE.equals(row.get("flat"))) {
                answer.putAll(record);
            } else {
                answer.put("data", record);
            }
        } else if ("add".equals(op) && record != null && row.get("exists") != null) {
            answer = answer(0, (String) row.get("exists"));
        } else if ("add".equals(op) || "save".equals(op) && found.isEmpty()) {
            Map<String, Object> added = new LinkedHashMap<>();
            long id = 1;
            String key = row.containsKey("key") ? (String) row.get("key") : "id";
            for (Map<String, Object> r : from) {
                String rid = str(r.get(key));
                id = rid != null && rid.matches("\\d+") ? Math.max(id, Long.parseLong(rid) + 1) : id;
            }
            write(added, row, params);
            Map<String, String> stamp = (Map<String, String>) row.get("stamp");
            for (Map.Entry<String, String> s : stamp == null ? Collections.<Map.Entry<String, String>>emptySet() : stamp.entrySet()) {
                added.put(s.getKey(), utc(s.getValue()).format(new Date(Long.parseLong(params.get("timestamppp")))));
            }
            String noid = params.get((String) row.get("offer"));
            for (Map<String, Object> offer : noid == null ? Collections.<Map<String, Object>>emptyList() : collection("member_offers")) {
                for (Map<String, Object> product : (List<Map<String, Object>>) offer.get("data")) {
                    if (noid.equals(product.get("noid"))) {
                        added.put("price", product.get("price"));
                        added.put("months", product.get("months"));
                    }
                }
            }
            added.put(key, id);
            store(added, id, files);
            from.add(added);
            answer.put("id", id);
        } else if ("update".equals(op) || "save".equals(op)) {
            Map<String, Object> pays = (Map<String, Object>) row.get("pays"), order = null;
            for (Map<String, Object> r : pays == null ? Collections.<Map<String, Object>>emptyList() : find(collection("orders"), (Map<String, String>) pays.get("where"), params)) {
                order = r.get("paid") == null ? r : order;
            }
            for (Map<String, Object> r : found) {
                write(r, row, params);
                store(r, r.get("id"), files);
                if (order != null && !"1".equals(str(r.get("issub")))) {
                    write(r, pays, params);
                    extend(r, ((Number) order.get("months")).intValue());
                }
            }
            if (order != null) {
                order.put("paid", 1L);
            }
            answer = answer(found.isEmpty() ? 0 : 1, null);
        } else if ("delete".equals(op)) {
            from.removeAll(found);
        } else if ("file".equals(op)) {
            if (record == null) {
                send(ex, 404, answer(0, "no file"));
                return;
            }
            byte[] data = Base64.getDecoder().decode(str(record.get("data")));
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
            ex.sendResponseHeaders(200, data.length);
            ex.getResponseBody().write(data);
            return;
        } else {
            answer = answer(0, "not found");
        }
        if (row.get("answer") != null) {
            answer.putAll((Map<String, Object>) row.get("answer"));
        }
        send(ex, 200, answer);
    }

    private static List<Map<String, Object>> find(List<Map<String, Object>> from, Map<String, String> where, Map<String, String> params) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> r : from) {
            boolean match = true;
            for (Map.Entry<String, String> w : where == null ? Collections.<Map.Entry<String, String>>emptySet() : where.entrySet()) {
                String field = str(r.get(w.getKey()));
                String param = w.getValue();
                match &= param.startsWith("=") ? param.substring(1).equals(field) : param.endsWith("[]") ? params.containsKey(param = param.substring(0, param.length() - 2))
                        && Arrays.asList(params.get(param).split(",")).contains(field) : String.valueOf(params.get(param)).equals(field);
            }
            if (match) {
                found.add(r);
            }
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    private static void write(Map<String, Object> record, Map<String, Object> row, Map<String, String> params) {
        Map<String, String> set = (Map<String, String>) row.get("set");
        if (set == null) {
            for (Map.Entry<String, String> p : params.entrySet()) {
                if (!PROTOCOL.contains(p.getKey())) {
                    record.put(p.getKey(), p.getValue());
                }
            }
        } else {
            for (Map.Entry<String, String> s : set.entrySet()) {
                String field = s.getKey().startsWith("{") ? params.get(s.getKey().replaceAll("[{}]", "")) : s.getKey();
                if (field != null && s.getValue().startsWith("=")) {
                    record.put(field, s.getValue().substring(1));
                } else if (params.containsKey(s.getValue()) && field != null) {
                    record.put(field, params.get(s.getValue()));
                }
            }
        }
    }

    /** Keeps the request's file parts in "files" under the record's id; the record's "path" names the last. */
    private void store(Map<String, Object> record, Object id, Map<String, byte[]> files) {
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            Map<String, Object> stored = new LinkedHashMap<>();
            stored.put("path", "files/" + id + "/" + file.getKey());
            stored.put("data", Base64.getEncoder().encodeToString(file.getValue()));
            collection("files").add(stored);
            record.put("path", stored.get("path"));
        }
    }

    private static SimpleDateFormat utc(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /** Moves the record's end_time on by months, from now or from its end when that is later. */
    private static void extend(Map<String, Object> record, int months) {
        Calendar end = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        try {
            end.setTimeInMillis(Math.max(end.getTimeInMillis(), utc("yyyy-MM-dd HH:mm:ss").parse(String.valueOf(record.get("end_time"))).getTime()));
        } catch (ParseException e) {
            // no end yet: from now
        }
        end.add(Calendar.MONTH, months);
        record.put("end_time", utc("yyyy-MM-dd HH:mm:ss").format(end.getTime()));
    }

    private static String render(String template, Map<String, Object> record) {
        Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(template);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String value = str(record.get(m.group(1)));
            m.appendReplacement(sb, Matcher.quoteReplacement(value == null ? "" : value));
        }
        return m.appendTail(sb).toString();
    }

    /** A stored value as the app sends it: whole numbers without a fraction. */
    private static String str(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value == null ? null : String.valueOf(value);
    }

    private static Map<String, Object> answer(int status, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        if (message != null) {
            answer.put("message", message);
        }
        return answer;
    }

    private void send(HttpExchange ex, int code, Map<String, Object> answer) throws IOException {
        byte[] data = gson.toJson(answer).replace("{server}", url()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(code, data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
    }

    private static List<String[]> pairs(String text) throws IOException {
        List<String[]> pairs = new ArrayList<>();
        for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
            int i = pair.indexOf('=');
            pairs.add(new String[]{URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8")});
        }
        return pairs;
    }

    /** Splits a multipart body into text parts and file parts (those with a filename). */
    private static void multipart(byte[] bytes, String boundary, List<String[]> texts, Map<String, byte[]> files) {
        String body = new String(bytes, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || part.startsWith("--")) {
                continue;
            }
            String headers = part.substring(0, head);
            byte[] content = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (file.find()) {
                files.put(file.group(1), content);
            } else if (name.find()) {
                texts.add(new String[]{name.group(1), new String(content, StandardCharsets.UTF_8)});
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
