// A stand-in for the league's web server: a small replacement used by the start and the tests.
package bravetix.sapphire.leagueserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers the requests the app makes to the league's web server, on 127.0.0.1. Every reply is
 * selected or computed from the data file {@code /leagueserver/league.json} on the class path
 * (images from {@code /leagueserver/images/}). The host part of a URL plays no part: only the path,
 * the query and the posted form fields do.
 */
public final class LeagueServer {

    private static final String DATA = "/leagueserver/league.json";
    private static final String IMAGES = "/leagueserver/images/";
    private static final String[] TABLES = {
        "competitions", "countries", "groups", "managers", "teams", "players", "matches", "scores", "translations"
    };
    private static final Pattern LEADERBOARDS =
        Pattern.compile("^/API/1/Competitions/(-?\\d+)/Leaderboards/?$");
    private static final Pattern APP_LEADERBOARD =
        Pattern.compile("^/API/1/Competitions/(-?\\d+)/AppLeaderboards/(-?\\d+)/?$");
    private static final Pattern ADVERT = Pattern.compile("^/advert/([a-z0-9]+)\\.jpg$");

    /** One league of the data file, with its rows as JSON objects keyed by the app's field names. */
    private static final class League {
        final String site;
        JSONObject settings;
        String minVersion;
        boolean expired;
        boolean adverts;
        final Map<String, List<JSONObject>> tables = new LinkedHashMap<>();
        /** Leaderboards: id, competitionid, name, cols [{name,label}], rows [{...}]. */
        final List<JSONObject> leaderboards = new ArrayList<>();

        League(String site) {
            this.site = site;
        }

        List<JSONObject> rows(String table) {
            List<JSONObject> rows = tables.get(table);
            return rows == null ? Collections.<JSONObject>emptyList() : rows;
        }
    }

    /** Who a passcode belongs to in a league. */
    private static final class Owner {
        final char kind; // 'A' admin, 'T' team, 'P' player
        final int id;

        Owner(char kind, int id) {
            this.kind = kind;
            this.id = id;
        }
    }

    /** A reply: status, content type and body. */
    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final String summary;

        Reply(int status, String type, byte[] body, String summary) {
            this.status = status;
            this.type = type;
            this.body = body;
            this.summary = summary;
        }

        static Reply text(int status, String type, String text) {
            String s = text.replace('\n', ' ').replace('\r', ' ');
            if (s.length() > 100) {
                s = s.substring(0, 100) + "... (" + text.length() + " chars)";
            }
            return new Reply(status, type, text.getBytes(StandardCharsets.UTF_8), s);
        }

        static Reply json(Object json) {
            return text(200, "application/json; charset=utf-8", json.toString());
        }

        static Reply plain(String text) {
            return text(200, "text/plain; charset=utf-8", text);
        }

        static Reply html(int status, String html) {
            return text(status, "text/html; charset=utf-8", html);
        }

        static Reply notFound() {
            return text(404, "text/plain; charset=utf-8", "Not Found");
        }
    }

    private final Map<String, League> leagues = new LinkedHashMap<>();
    private final List<String> outbox = new CopyOnWriteArrayList<>();
    private final Set<Integer> finished = ConcurrentHashMap.newKeySet();
    private HttpServer server;
    private ExecutorService executor;

    private LeagueServer() {
    }

    /** Starts the server on 127.0.0.1 at the given port (0 = a free port), after loading its data. */
    public static LeagueServer start(int port) {
        LeagueServer ls = new LeagueServer();
        try {
            ls.load(new String(readResource(DATA), StandardCharsets.UTF_8));
            ls.server = HttpServer.create(
                new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), port), 0);
            ls.executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "league-server");
                t.setDaemon(true);
                return t;
            });
            ls.server.setExecutor(ls.executor);
            ls.server.createContext("/", ls::handle);
            ls.server.start();
        } catch (IOException | JSONException e) {
            if (ls.server != null) {
                ls.stop();
            }
            throw new IllegalStateException("league server could not start: " + e.getMessage(), e);
        }
        System.out.println("[league] listening on " + ls.address() + " with leagues " + ls.leagues.keySet());
        return ls;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String address() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    /** One entry per email.php request: its decoded form, fields in posted order. */
    public List<String> outbox() {
        return Collections.unmodifiableList(outbox);
    }

    /** The match ids posted to matchfinish.php. */
    public Set<Integer> finishedMatches() {
        return Collections.unmodifiableSet(finished);
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        LeagueServer ls = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(ls::stop));
        System.out.println("[league] serving at " + ls.address() + " until killed");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- data

    private static byte[] readResource(String name) throws IOException {
        try (InputStream in = LeagueServer.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException("not on the class path: " + name);
            }
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void load(String text) throws JSONException {
        JSONObject root = new JSONObject(text);
        JSONObject columns = root.getJSONObject("columns");
        JSONObject all = root.getJSONObject("leagues");
        Iterator<String> keys = all.keys();
        while (keys.hasNext()) {
            String site = keys.next();
            JSONObject src = all.getJSONObject(site);
            League league = new League(site.toLowerCase());
            league.settings = src.getJSONObject("settings");
            league.minVersion = src.optString("minversion", "0");
            league.expired = src.optInt("expired") == 1;
            league.adverts = src.optInt("adverts") == 1;
            for (String table : TABLES) {
                league.tables.put(table, rows(columns.getJSONArray(table), src.optJSONArray(table)));
            }
            JSONArray boards = src.optJSONArray("leaderboards");
            for (int i = 0; boards != null && i < boards.length(); i++) {
                league.leaderboards.add(leaderboard(boards.getJSONArray(i)));
            }
            // leaderboard1..8 of a competition: the ids of its leaderboards, 0 when none.
            for (JSONObject comp : league.rows("competitions")) {
                int n = 0;
                for (JSONObject lb : league.leaderboards) {
                    if (lb.getInt("competitionid") == comp.getInt("competitionid") && n < 8) {
                        comp.put("leaderboard" + (++n), lb.getInt("id"));
                    }
                }
                while (n < 8) {
                    comp.put("leaderboard" + (++n), 0);
                }
            }
            leagues.put(league.site, league);
        }
    }

    /** Turns rows given as arrays into objects keyed by the column names; missing values are 0. */
    private static List<JSONObject> rows(JSONArray cols, JSONArray data) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (int r = 0; data != null && r < data.length(); r++) {
            JSONArray row = data.getJSONArray(r);
            JSONObject o = new JSONObject();
            for (int c = 0; c < cols.length(); c++) {
                o.put(cols.getString(c), c < row.length() ? row.get(c) : 0);
            }
            out.add(o);
        }
        return out;
    }

    private static JSONObject leaderboard(JSONArray a) throws JSONException {
        JSONArray names = a.getJSONArray(3);
        JSONArray labels = a.getJSONArray(4);
        JSONArray cols = new JSONArray();
        for (int i = 0; i < names.length(); i++) {
            cols.put(new JSONObject().put("name", noBrackets(names.getString(i)))
                .put("label", noBrackets(labels.getString(i))));
        }
        JSONArray rows = new JSONArray();
        JSONArray data = a.getJSONArray(5);
        for (int r = 0; r < data.length(); r++) {
            JSONArray row = data.getJSONArray(r);
            JSONObject o = new JSONObject();
            for (int i = 0; i < names.length() && i < row.length(); i++) {
                Object v = row.get(i);
                o.put(noBrackets(names.getString(i)), v instanceof String ? noBrackets((String) v) : v);
            }
            rows.put(o);
        }
        return new JSONObject().put("id", a.getInt(0)).put("competitionid", a.getInt(1))
            .put("name", a.getString(2)).put("cols", cols).put("rows", rows);
    }

    /** The app cuts the leaderboard text at brackets, so none may appear inside the arrays. */
    private static String noBrackets(String s) {
        return s.replace('[', '(').replace(']', ')');
    }

    // ---------------------------------------------------------------- requests

    private void handle(HttpExchange ex) {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        Map<String, String> fields = new LinkedHashMap<>();
        Reply reply;
        try {
            parseForm(ex.getRequestURI().getRawQuery(), fields);
            byte[] body = readAll(ex.getRequestBody());
            if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), fields);
            }
            reply = route(path, fields);
        } catch (Throwable t) {
            reply = Reply.text(500, "text/plain; charset=utf-8", "Internal error: " + t);
        }
        System.out.println("[league] " + method + " " + path + " " + fields + " -> " + reply.status + " " + reply.summary);
        try {
            ex.getResponseHeaders().set("Content-Type", reply.type);
            boolean head = "HEAD".equalsIgnoreCase(method);
            ex.sendResponseHeaders(reply.status, head ? -1 : (reply.body.length == 0 ? -1 : reply.body.length));
            if (!head && reply.body.length > 0) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(reply.body);
                }
            }
        } catch (Throwable t) {
            System.out.println("[league] could not send reply to " + path + ": " + t);
        } finally {
            ex.close();
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s; // a stray '%' is kept as sent
        }
    }

    private Reply route(String path, Map<String, String> f) throws JSONException, IOException {
        League lg = leagues.get(f.getOrDefault("sitename", "").trim().toLowerCase());
        switch (path) {
            case "/translate.php": return translate(lg, f);
            case "/translationlist.php": return list(lg, "translations");
            case "/codecheck.php": return codecheck(lg, f);
            case "/compselect.php": return list(lg, "competitions");
            case "/countryselect.php": return list(lg, "countries");
            case "/groupselect.php": return list(lg, "groups");
            case "/managerselect.php": return list(lg, "managers");
            case "/matchselectall.php": return matches(lg, f);
            case "/teamselectnew.php": return teams(lg, f);
            case "/playerselectnew.php": return players(lg, f);
            case "/scoreselect.php": return scores(lg, f);
            case "/customerselect.php": return customers();
            case "/advertcheck.php": return Reply.plain(lg != null && lg.adverts ? "1" : "0");
            case "/matchfinish.php": return matchfinish(f);
            case "/email.php": return email(f);
            case "/knockout.php": return page(lg, f, "Knockout Draw", 1);
            case "/double.php": return page(lg, f, "Double Elimination Draw", 2);
            case "/start.php": return page(lg, f, "Start", -1);
            case "/live.php": return page(lg, f, "Live Scores", -1);
            default: break;
        }
        Matcher m = ADVERT.matcher(path);
        if (m.matches()) {
            return image(m.group(1) + ".jpg");
        }
        m = LEADERBOARDS.matcher(path);
        if (m.matches()) {
            return leaderboards(lg, Integer.parseInt(m.group(1)));
        }
        m = APP_LEADERBOARD.matcher(path);
        if (m.matches()) {
            return appLeaderboard(lg, Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)));
        }
        return Reply.notFound();
    }

    private static Reply list(League lg, String table) {
        JSONArray a = new JSONArray();
        if (lg != null) {
            for (JSONObject row : lg.rows(table)) {
                a.put(row);
            }
        }
        return Reply.json(a);
    }

    private static Reply translate(League lg, Map<String, String> f) {
        if (lg == null) {
            return Reply.html(200, "<html><head><title>Not Found</title></head><body><h1>Not Found</h1>"
                + "<p>No league called " + esc(f.getOrDefault("sitename", "")) + ".</p></body></html>");
        }
        return Reply.json(new JSONArray().put(lg.settings));
    }

    private static double version(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private static Owner owner(League lg, String code) {
        if (lg == null || code == null || code.trim().isEmpty()) {
            return null;
        }
        code = code.trim();
        if (code.equals(lg.settings.optString("password"))) {
            return new Owner('A', 0);
        }
        for (JSONObject t : lg.rows("teams")) {
            if (code.equals(t.optString("code"))) {
                return new Owner('T', t.optInt("teamid"));
            }
        }
        for (JSONObject p : lg.rows("players")) {
            if (code.equals(p.optString("code"))) {
                return new Owner('P', p.optInt("playerid"));
            }
        }
        return null;
    }

    private static Reply codecheck(League lg, Map<String, String> f) {
        if (lg == null) {
            return Reply.plain("0");
        }
        if (lg.expired) {
            return Reply.plain("-1");
        }
        double posted = version(f.getOrDefault("version", ""));
        double min = version(lg.minVersion);
        if (!Double.isNaN(posted) && !Double.isNaN(min) && posted < min) {
            return Reply.plain("1");
        }
        Owner o = owner(lg, f.get("code"));
        if (o == null) {
            return Reply.plain("0");
        }
        return Reply.plain((o.kind == 'P' ? "P:" : "T:") + o.id);
    }

    /** The unfinished matches of a code: a team's home or away, a player's home or away, all for admin. */
    private List<JSONObject> openMatches(League lg, Owner o) {
        List<JSONObject> out = new ArrayList<>();
        if (lg == null || o == null) {
            return out;
        }
        for (JSONObject m : lg.rows("matches")) {
            if (m.optInt("finished") == 1 || finished.contains(m.optInt("matchid"))) {
                continue;
            }
            boolean mine;
            switch (o.kind) {
                case 'A': mine = true; break;
                case 'T': mine = m.optInt("hometeamid") == o.id || m.optInt("awayteamid") == o.id; break;
                default: mine = m.optInt("homeplayerid") == o.id || m.optInt("awayplayerid") == o.id; break;
            }
            if (mine) {
                out.add(m);
            }
        }
        return out;
    }

    private static JSONObject matchReply(JSONObject m) throws JSONException {
        JSONObject o = new JSONObject();
        Iterator<String> k = m.keys();
        while (k.hasNext()) {
            String key = k.next();
            if (!key.equals("finished")) {
                o.put(key, m.get(key));
            }
        }
        return o;
    }

    private Reply matches(League lg, Map<String, String> f) throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject m : openMatches(lg, owner(lg, f.get("code")))) {
            a.put(matchReply(m));
        }
        return Reply.json(a);
    }

    private static int teamOfPlayer(League lg, int playerid) {
        for (JSONObject p : lg.rows("players")) {
            if (p.optInt("playerid") == playerid) {
                return p.optInt("teamid");
            }
        }
        return 0;
    }

    /** The team ids for a code: those in its matches (a team code always has its own team). */
    private Set<Integer> teamIds(League lg, Owner o) {
        Set<Integer> ids = new LinkedHashSet<>();
        if (lg == null || o == null) {
            return ids;
        }
        if (o.kind == 'T') {
            ids.add(o.id);
        }
        for (JSONObject m : openMatches(lg, o)) {
            if (o.kind == 'P') {
                for (String k : new String[] {"homeplayerid", "awayplayerid"}) {
                    int t = teamOfPlayer(lg, m.optInt(k));
                    if (t != 0) {
                        ids.add(t);
                    }
                }
            } else {
                ids.add(m.optInt("hometeamid"));
                ids.add(m.optInt("awayteamid"));
            }
        }
        if (o.kind == 'P') {
            int own = teamOfPlayer(lg, o.id);
            if (own != 0) {
                ids.add(own);
            }
        }
        return ids;
    }

    private Reply teams(League lg, Map<String, String> f) {
        JSONArray a = new JSONArray();
        Set<Integer> ids = teamIds(lg, owner(lg, f.get("code")));
        if (lg != null) {
            for (JSONObject t : lg.rows("teams")) {
                if (ids.contains(t.optInt("teamid"))) {
                    a.put(t);
                }
            }
        }
        return Reply.json(a);
    }

    private Reply players(League lg, Map<String, String> f) {
        JSONArray a = new JSONArray();
        if (lg == null) {
            return Reply.json(a);
        }
        Owner o = owner(lg, f.get("code"));
        Set<Integer> teams = teamIds(lg, o);
        Set<Integer> named = new LinkedHashSet<>();
        for (JSONObject m : openMatches(lg, o)) {
            named.add(m.optInt("homeplayerid"));
            named.add(m.optInt("awayplayerid"));
        }
        if (o != null && o.kind == 'P') {
            named.add(o.id);
        }
        Set<Integer> seen = new LinkedHashSet<>();
        for (JSONObject p : lg.rows("players")) {
            int id = p.optInt("playerid");
            if ((teams.contains(p.optInt("teamid")) || named.contains(id)) && seen.add(id)) {
                a.put(p);
            }
        }
        return Reply.json(a);
    }

    private static Reply scores(League lg, Map<String, String> f) {
        JSONArray a = new JSONArray();
        String id = f.getOrDefault("matchid", "").trim();
        if (lg != null) {
            for (JSONObject s : lg.rows("scores")) {
                if (s.optString("matchid").equals(id)) {
                    a.put(s);
                }
            }
        }
        return Reply.json(a);
    }

    private Reply customers() throws JSONException {
        JSONArray a = new JSONArray();
        for (String site : leagues.keySet()) {
            a.put(new JSONObject().put("site", site));
        }
        return Reply.json(a);
    }

    private Reply matchfinish(Map<String, String> f) {
        try {
            finished.add(Integer.parseInt(f.getOrDefault("matchid", "").trim()));
            return Reply.plain("1");
        } catch (NumberFormatException e) {
            return Reply.plain("0");
        }
    }

    private Reply email(Map<String, String> f) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : f.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        outbox.add(sb.toString());
        return Reply.plain("1");
    }

    private static Reply image(String name) throws IOException {
        byte[] bytes;
        try (InputStream in = LeagueServer.class.getResourceAsStream(IMAGES + name)) {
            if (in == null) {
                return Reply.notFound();
            }
            bytes = readAll(in);
        }
        return new Reply(200, "image/jpeg", bytes, "<" + bytes.length + " bytes image/jpeg>");
    }

    private static JSONObject competition(League lg, int id) {
        if (lg != null) {
            for (JSONObject c : lg.rows("competitions")) {
                if (c.optInt("competitionid") == id) {
                    return c;
                }
            }
        }
        return null;
    }

    private static Reply leaderboards(League lg, int comp) throws JSONException {
        if (competition(lg, comp) == null) {
            return Reply.notFound();
        }
        JSONArray a = new JSONArray();
        for (JSONObject lb : lg.leaderboards) {
            if (lb.getInt("competitionid") == comp) {
                a.put(new JSONObject().put("id", lb.getInt("id")).put("name", lb.getString("name")));
            }
        }
        return Reply.json(a);
    }

    private static Reply appLeaderboard(League lg, int comp, int id) throws JSONException {
        if (competition(lg, comp) == null) {
            return Reply.notFound();
        }
        for (JSONObject lb : lg.leaderboards) {
            if (lb.getInt("competitionid") == comp && lb.getInt("id") == id) {
                return Reply.json(new JSONObject().put("cols", lb.getJSONArray("cols"))
                    .put("rows", lb.getJSONArray("rows")));
            }
        }
        return Reply.notFound();
    }

    /** A plain page naming the page and the league; format >= 0 lists that format's competitions. */
    private static Reply page(League lg, Map<String, String> f, String title, int format) {
        if (lg == null) {
            return Reply.html(404, "<html><head><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>No league called " + esc(f.getOrDefault("sitename", "")) + ".</p></body></html>");
        }
        String name = Character.toUpperCase(lg.site.charAt(0)) + lg.site.substring(1);
        StringBuilder sb = new StringBuilder();
        sb.append("<html><head><title>").append(title).append(" - ").append(esc(name))
            .append("</title></head><body><h1>").append(title).append("</h1><h2>").append(esc(name))
            .append("</h2><ul>");
        for (JSONObject c : lg.rows("competitions")) {
            if (format < 0 || c.optInt("format") == format) {
                sb.append("<li>").append(esc(c.optString("name"))).append("</li>");
            }
        }
        sb.append("</ul></body></html>");
        return Reply.html(200, sb.toString());
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
