/* Stand-in for the YouTube Data API v3 (www.googleapis.com) and the search-suggestion service
   (suggestqueries.google.com): an HTTPS server on 127.0.0.1:443 answering from youtube-data.json. */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer implements HttpHandler {
    private static final String TOKEN_PREFIX = "ya29.stub.";
    private final List<Map<String, Object>> videos = new ArrayList<Map<String, Object>>();
    private final Map<String, Map<String, Object>> channels = new HashMap<String, Map<String, Object>>();
    private final Map<String, Map<String, Object>> videoById = new HashMap<String, Map<String, Object>>();
    private final Map<String, Map<String, Object>> playlists = new HashMap<String, Map<String, Object>>();
    private final Map<String, Map<String, Object>> accounts = new HashMap<String, Map<String, Object>>();

    ApiServer(String data) {
        Map<String, Object> root = map(Json.parse(data));
        index(root.get("channels"), "id", channels);
        index(root.get("videos"), "id", videoById);
        index(root.get("playlists"), "id", playlists);
        index(root.get("accounts"), "email", accounts);
        for (Object v : list(root.get("videos"))) {
            videos.add(map(v));
        }
    }

    public static void main(String[] args) throws Exception {
        String keystore = System.getProperty("stub.keystore", args.length > 0 ? args[0] : null);
        String data = System.getProperty("stub.data", args.length > 1 ? args[1] : null);
        char[] password = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(keystore);
        ks.load(in, password);
        in.close();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", new ApiServer(new String(Files.readAllBytes(Paths.get(data)), StandardCharsets.UTF_8)));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("api stand-in ready");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = params(ex.getRequestURI().getRawQuery());
        String token = p.containsKey("oauth_token") ? p.get("oauth_token") : p.get("access_token");
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (token == null && auth != null && auth.startsWith("Bearer ")) {
            token = auth.substring(7);
        }
        int code = 200;
        String type = "application/json; charset=UTF-8";
        String body;
        try {
            // Every method other than GET gets a 404 here, whatever the path, though the API
            // itself accepts writes such as inserting a playlist.
            if (!ex.getRequestMethod().equals("GET")) {
                throw notFound();
            } else if (path.equals("/complete/search")) {
                type = "text/xml; charset=UTF-8";
                body = suggest(p.get("q"));
            } else {
                body = Json.write(parts(answer(path, p, token), p.get("part")));
            }
        } catch (Fail f) {
            code = f.code;
            body = Json.write(f.json());
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private Map<String, Object> answer(String path, Map<String, String> p, String token) {
        if (path.equals("/youtube/v3/search")) {
            needKey(p, token);
            // Videos matching more of the query's words come first; a video matching none is left out.
            List<Map<String, Object>> hits = new ArrayList<Map<String, Object>>();
            for (int need = words(p.get("q")).length; need > 0; need--) {
                for (Map<String, Object> v : videos) {
                    if (score(v, p.get("q"), p.get("channelId")) == need) {
                        hits.add(v);
                    }
                }
            }
            // Only videos are returned here. The real search also returns channels and playlists
            // unless the request sets type=video, and this stub ignores type and every filter
            // besides q and channelId.
            Map<String, Object> r = obj("kind", "youtube#searchListResponse");
            int[] w = page(r, p, hits.size());
            r.put("regionCode", p.containsKey("regionCode") ? p.get("regionCode") : "US");
            List<Object> items = new ArrayList<Object>();
            for (Map<String, Object> v : hits.subList(w[0], w[1])) {
                items.add(obj("kind", "youtube#searchResult", "id", obj("kind", "youtube#video", "videoId", v.get("id")),
                        "snippet", snippet(v)));
            }
            r.put("items", items);
            return r;
        }
        if (path.equals("/youtube/v3/playlistItems")) {
            needKey(p, token);
            Map<String, Object> pl = playlists.get(p.get("playlistId"));
            if (pl == null) {
                throw new Fail(404, "youtube.playlistItem", "playlistNotFound",
                        "The playlist identified with the request's <code>playlistId</code> parameter cannot be found.",
                        "playlistId", "parameter");
            }
            List<Object> ids = list(pl.get("videos"));
            Map<String, Object> r = obj("kind", "youtube#playlistItemListResponse");
            int[] w = page(r, p, ids.size());
            if (w[1] - w[0] == w[2] && !r.containsKey("nextPageToken")) {
                // A full page always carries a token, as the service doesn't look ahead: its page may come back empty.
                r.put("nextPageToken", "p" + w[1]);
            }
            List<Object> items = new ArrayList<Object>();
            for (int k = w[0]; k < w[1]; k++) {
                Map<String, Object> v = videoById.get(ids.get(k));
                Map<String, Object> s = snippet(v);
                s.put("channelId", pl.get("channelId"));
                s.put("channelTitle", channelTitle(pl.get("channelId")));
                s.put("playlistId", pl.get("id"));
                s.put("position", k);
                s.put("resourceId", obj("kind", "youtube#video", "videoId", v.get("id")));
                s.put("videoOwnerChannelTitle", channelTitle(v.get("channelId")));
                s.put("videoOwnerChannelId", v.get("channelId"));
                String id = Base64.getEncoder().encodeToString((pl.get("id") + "." + v.get("id")).getBytes(StandardCharsets.UTF_8));
                items.add(obj("kind", "youtube#playlistItem", "id", id, "snippet", s,
                        "contentDetails", obj("videoId", v.get("id"), "videoPublishedAt", v.get("publishedAt"))));
            }
            r.put("items", items);
            return r;
        }
        if (path.equals("/youtube/v3/playlists")) {
            if (!"true".equals(p.get("mine"))) {
                throw new Fail(400, "youtube.parameter", "missingRequiredParameter",
                        "No filter selected. Expected one of: channelId, id, mine", "parameters.", "other");
            }
            List<Object> ids = list(account(token).get("playlists"));
            Map<String, Object> r = obj("kind", "youtube#playlistListResponse");
            int[] w = page(r, p, ids.size());
            List<Object> items = new ArrayList<Object>();
            for (Object id : ids.subList(w[0], w[1])) {
                Map<String, Object> pl = playlists.get(id);
                List<Object> vs = list(pl.get("videos"));
                items.add(obj("kind", "youtube#playlist", "id", id,
                        "snippet", obj("publishedAt", pl.get("publishedAt"), "channelId", pl.get("channelId"),
                                "title", pl.get("title"), "description", pl.get("description"),
                                "thumbnails", thumbnails(vs.isEmpty() ? "" : vs.get(0)),
                                "channelTitle", channelTitle(pl.get("channelId"))),
                        "contentDetails", obj("itemCount", vs.size())));
            }
            r.put("items", items);
            return r;
        }
        if (path.equals("/youtube/v3/activities")) {
            Map<String, Object> acct = account(token);
            if (!"true".equals(p.get("home"))) {
                throw new Fail(400, "youtube.parameter", "missingRequiredParameter",
                        "No filter selected. Expected one of: channelId, home, mine", "parameters.", "other");
            }
            List<Object> subs = list(acct.get("subscriptions"));
            List<Map<String, Object>> feed = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> v : videos) {
                if (subs.contains(v.get("channelId"))) {
                    feed.add(v);
                }
            }
            Collections.sort(feed, new Comparator<Map<String, Object>>() {
                @Override
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    return ((String) b.get("publishedAt")).compareTo((String) a.get("publishedAt"));
                }
            });
            Map<String, Object> r = obj("kind", "youtube#activityListResponse");
            int[] w = page(r, p, feed.size());
            List<Object> items = new ArrayList<Object>();
            for (Map<String, Object> v : feed.subList(w[0], w[1])) {
                Map<String, Object> s = snippet(v);
                s.put("type", "upload");
                // the app plays an activity by its id, so the id is the uploaded video's
                items.add(obj("kind", "youtube#activity", "id", v.get("id"), "snippet", s,
                        "contentDetails", obj("upload", obj("videoId", v.get("id")),
                                "duration", v.get("duration"), "viewCount", v.get("viewCount"))));
            }
            r.put("items", items);
            return r;
        }
        throw notFound();
    }

    /** Each item keeps only the parts that the request names; its kind and id always come. */
    private static Map<String, Object> parts(Map<String, Object> r, String part) {
        // Neither items nor responses carry an etag here, as the API's do.
        Set<String> keep = new HashSet<String>(Arrays.asList("kind", "id"));
        // A request with no part keeps only kind and id here. The API answers 400 for the missing
        // required parameter.
        for (String name : (part == null ? "" : part).split(",")) {
            keep.add(name.trim());
        }
        for (Object item : list(r.get("items"))) {
            map(item).keySet().retainAll(keep);
        }
        return r;
    }

    private int[] page(Map<String, Object> r, Map<String, String> p, int total) {
        int max = 5;
        if (p.containsKey("maxResults")) {
            if (!p.get("maxResults").matches("\\d{1,9}")) {
                throw new Fail(400, "youtube.parameter", "invalidParameter", "Invalid value for parameter maxResults",
                        "maxResults", "parameter");
            }
            max = Math.min(50, Integer.parseInt(p.get("maxResults")));
        }
        // Page tokens here are "p" and the start offset, e.g. "p10", and can be written by hand.
        // The API's tokens are opaque.
        String token = p.get("pageToken");
        int from = 0;
        if (token != null && !token.isEmpty()) {
            if (!token.matches("p\\d{1,9}")) {
                throw new Fail(400, "youtube.parameter", "invalidPageToken", "The request specifies an invalid page token.",
                        "pageToken", "parameter");
            }
            from = Math.min(total, Integer.parseInt(token.substring(1)));
        }
        int to = Math.min(total, from + max);
        if (to < total) {
            r.put("nextPageToken", "p" + to);
        }
        if (from > 0) {
            r.put("prevPageToken", "p" + Math.max(0, from - max));
        }
        r.put("pageInfo", obj("totalResults", total, "resultsPerPage", max));
        return new int[]{from, to, max};
    }

    private void needKey(Map<String, String> p, String token) {
        if (token != null) {
            account(token);
        } else if (p.get("key") == null || p.get("key").isEmpty()) {
            throw new Fail(400, "global", "badRequest", "The request is missing a valid API key.", null, null);
        }
    }

    private Map<String, Object> account(String token) {
        if (token == null) {
            throw new Fail(401, "global", "required", "Login Required.", "Authorization", "header");
        }
        // Any token of the form "ya29.stub." plus a name passes, and a name not in the data gets
        // an account with no playlists or subscriptions. The API accepts only tokens that Google
        // issued and that are still valid.
        if (!token.startsWith(TOKEN_PREFIX) || token.length() == TOKEN_PREFIX.length()) {
            throw new Fail(401, "global", "authError", "Invalid Credentials", "Authorization", "header");
        }
        Map<String, Object> a = accounts.get(token.substring(TOKEN_PREFIX.length()));
        return a != null ? a : obj("playlists", new ArrayList<Object>(), "subscriptions", new ArrayList<Object>());
    }

    private static String[] words(String q) {
        return q == null ? new String[]{""} : q.toLowerCase(Locale.ROOT).trim().split("\\s+");
    }

    private static int score(Map<String, Object> v, String q, String channelId) {
        if (channelId != null && !channelId.equals(v.get("channelId"))) {
            return 0;
        }
        String text = (v.get("title") + " " + v.get("description")).toLowerCase(Locale.ROOT);
        int n = 0;
        for (String word : new LinkedHashSet<String>(Arrays.asList(words(q)))) {
            if (text.contains(word)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Suggestions here are lowercased video titles that contain the query, at most 10, in data
     * order. Only q is read, and no query gives an empty list, whereas the service suggests from
     * its own search queries.
     */
    private String suggest(String q) {
        Set<String> titles = new LinkedHashSet<String>();
        for (Map<String, Object> v : videos) {
            String t = ((String) v.get("title")).toLowerCase(Locale.ROOT);
            if (q != null && titles.size() < 10 && t.contains(q.toLowerCase(Locale.ROOT))) {
                titles.add(t);
            }
        }
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\"?><toplevel>");
        for (String t : titles) {
            b.append("<CompleteSuggestion><suggestion data=\"")
                    .append(t.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;"))
                    .append("\"/></CompleteSuggestion>");
        }
        return b.append("</toplevel>").toString();
    }

    private Map<String, Object> snippet(Map<String, Object> v) {
        return obj("publishedAt", v.get("publishedAt"), "channelId", v.get("channelId"), "title", v.get("title"),
                "description", v.get("description"), "thumbnails", thumbnails(v.get("id")),
                "channelTitle", channelTitle(v.get("channelId")));
    }

    private String channelTitle(Object channelId) {
        Map<String, Object> c = channels.get(channelId);
        return c == null ? "" : (String) c.get("title");
    }

    private static Map<String, Object> thumbnails(Object videoId) {
        String u = "https://i.ytimg.com/vi/" + videoId + "/";
        return obj("default", obj("url", u + "default.jpg", "width", 120, "height", 90),
                "medium", obj("url", u + "mqdefault.jpg", "width", 320, "height", 180),
                "high", obj("url", u + "hqdefault.jpg", "width", 480, "height", 360));
    }

    private static Fail notFound() {
        return new Fail(404, "global", "notFound", "Not Found", null, null);
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> p = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                if (!p.containsKey(k)) {
                    p.put(k, eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }
        return p;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void index(Object entries, String key, Map<String, Map<String, Object>> into) {
        for (Object e : list(entries)) {
            into.put((String) map(e).get(key), map(e));
        }
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int k = 0; k < kv.length; k += 2) {
            m.put((String) kv[k], kv[k + 1]);
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return (List<Object>) o;
    }

    private static final class Fail extends RuntimeException {
        private final int code;
        private final String domain, reason, location, locationType;

        Fail(int code, String domain, String reason, String message, String location, String locationType) {
            super(message);
            this.code = code;
            this.domain = domain;
            this.reason = reason;
            this.location = location;
            this.locationType = locationType;
        }

        Map<String, Object> json() {
            Map<String, Object> e = obj("message", getMessage(), "domain", domain, "reason", reason);
            if (location != null) {
                e.put("location", location);
                e.put("locationType", locationType);
            }
            return obj("error", obj("code", code, "message", getMessage(), "errors", Collections.singletonList(e)));
        }
    }
}
