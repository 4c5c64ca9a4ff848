/*
 * Stand-in for the app's backend (Urls.BASE_URL: the /index/ paths of HomeService and the pages
 * WebViewActivity loads), which can't be had. Data lives in memory, loaded at start from
 * seed.json beside this class; images are plain PNG placeholders served under /img/. SMS codes
 * can't be sent: sendCode prints them on the console.
 * Alone: java -cp <classes>:<this folder>:gson.jar stubs.backend.BackendServer [port]
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import javax.imageio.ImageIO;

public class BackendServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    static class Article { int id, cat_id, read; String title, author, created_at, content; List<String> thumb = new ArrayList<>(); }
    static class Notice { int id; String title, create_time, logo, content; }
    static class Banner { String logo, url; int is_jump, go_article_id; }
    static class Answer { String content; }
    static class Question { int id, user_id; String content, created_at; Answer answer; }
    static class Seed { String advert; List<String> guide; List<Banner> banners; List<Article> articles; List<Notice> notices; List<Question> questions; }

    private final HttpServer server;
    private final String base;
    private final Seed seed;
    private final List<Map<String, Object>> users = new ArrayList<>();   // id = index + 1
    private final Map<Object, String> passwords = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();           // "mobile/type" -> code not yet used
    // user id -> article id -> time; insertion order is oldest first
    private final Map<Object, LinkedHashMap<Integer, String>> history = new HashMap<>(), collections = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Random random = new Random();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try (Reader r = new InputStreamReader(BackendServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = GSON.fromJson(r, Seed.class);
        }
        // image names -> this server's URLs; newest first everywhere
        for (Article a : seed.articles) {
            List<String> urls = new ArrayList<>();
            for (String n : a.thumb) urls.add(img(n));
            a.thumb = urls;
        }
        for (Notice n : seed.notices) n.logo = img(n.logo);
        for (Banner b : seed.banners) {
            b.logo = img(b.logo);
            b.url = b.url.replace("{base}", base);
        }
        seed.articles.sort(Comparator.comparing((Article a) -> a.created_at).thenComparingInt(a -> a.id).reversed());
        seed.notices.sort(Comparator.comparing((Notice n) -> n.create_time).thenComparingInt(n -> n.id).reversed());
        seed.questions.sort(Comparator.comparing((Question q) -> q.created_at).thenComparingInt(q -> q.id).reversed());
        server.createContext("/", this::handle);
        server.start();
    }

    /** port 0: any free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** e.g. "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    /** The code sendCode issued for this mobile and type (0 sign-up, 1 reset) and not yet used, or null. */
    public synchronized String lastCode(String mobile, int type) {
        return codes.get(mobile + "/" + type);
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in at " + s.baseUrl());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        // the raw text: URI would read "//index/..." (WebViewActivity's URLs) as an authority
        String[] uri = ex.getRequestURI().toString().split("\\?", 2);
        String path = uri[0].replaceAll("/+", "/");
        Map<String, String> p = new LinkedHashMap<>();
        parse(uri.length > 1 ? uri[1] : null, p);
        parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
        byte[] body = null;
        String type = "text/html; charset=utf-8";
        if (path.matches("/img/[^/]+\\.png")) {
            body = png(path.substring(5, path.length() - 4));
            type = "image/png";
        } else if (path.equals("/index/apiget/video") || path.startsWith("/index/apiget/getArticInfo/")) {
            String html = page(path);
            if (html != null) body = html.getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/index/")) {
            Map<String, Object> answer = answer(path.substring(7), p);
            if (answer != null) {
                body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            }
        }
        int status = body == null ? 404 : 200;
        if (body == null) body = "<html><body>404 未找到</body></html>".getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private Map<String, Object> answer(String api, Map<String, String> p) {
        int page = num(p.get("page")), size = num(p.get("page_size"));
        Map<String, Object> u = user(p.get("user_id"));
        String mobile = p.get("mobile");
        switch (api) {
            case "apiget/getRotationImg":
                return ok(seed.banners);
            case "apiget/getAdvertising":
                return ok(one("img", img(seed.advert)));
            case "apiget/getBootpage": {
                List<String> urls = new ArrayList<>();
                for (String n : seed.guide) urls.add(img(n));
                return ok(one("guideimg", urls));
            }
            case "apiget/getArticleList": {
                List<Article> list = new ArrayList<>();
                for (Article a : seed.articles) if (a.cat_id == num(p.get("cat_id"))) list.add(a);
                return paged(list, page, size);
            }
            case "apiget/getNotification":
                if ("1".equals(p.get("is_notice"))) return ok(seed.notices.isEmpty() ? null : seed.notices.get(0));
                return paged(seed.notices, page, size);
            case "search/search": {
                String text = p.get("search");
                if (text == null || text.trim().isEmpty()) return fail(400, "请输入搜索内容");
                List<Object> hits = new ArrayList<>();
                for (Article a : seed.articles) {
                    if (!a.title.contains(text.trim())) continue;
                    Map<String, Object> source = one("id", a.id);
                    source.put("title", a.title);
                    hits.add(one("_source", source));
                }
                return paged(hits, page, size);
            }
            case "apiget/getQuestionsList":
                return paged(seed.questions, page, size);
            case "User/MyAskList": {
                if (u == null) return fail(404, "用户不存在");
                List<Question> list = new ArrayList<>();
                for (Question q : seed.questions) if (q.user_id == (Integer) u.get("id")) list.add(q);
                return paged(list, page, size);
            }
            case "User/sendCode": {
                int type = num(p.get("type"));
                if (mobile == null || mobile.trim().isEmpty()) return fail(400, "请输入手机号");
                if (type == 0 && byMobile(mobile) != null) return fail(400, "该手机号已注册");
                if (type == 1 && byMobile(mobile) == null) return fail(404, "用户不存在");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile + "/" + type, code);
                System.out.println("[SMS] mobile " + mobile + " type " + type + " code " + code);
                return ok(null);
            }
            case "User/register": {
                if (!codeMatches(p, 0)) return fail(400, "验证码错误");
                if (byMobile(mobile) != null) return fail(400, "该手机号已注册");
                Map<String, Object> nu = new LinkedHashMap<>();
                nu.put("id", users.size() + 1);
                for (Map.Entry<String, String> e : p.entrySet()) {
                    if (!e.getKey().equals("password") && !e.getKey().equals("code")) nu.put(e.getKey(), e.getValue());
                }
                nu.put("avatar", img("avatar"));
                users.add(nu);
                passwords.put(nu.get("id"), p.get("password"));
                codes.remove(mobile + "/0");
                return ok(null);
            }
            case "User/signin": {
                Map<String, Object> found = byMobile(mobile);
                if (found == null) return fail(404, "用户不存在");
                if (!Objects.equals(passwords.get(found.get("id")), p.get("password"))) return fail(401, "密码错误");
                return ok(Collections.singletonList(found));
            }
            case "User/ForgetPassword": {
                Map<String, Object> found = byMobile(mobile);
                if (found == null) return fail(404, "用户不存在");
                if (!codeMatches(p, 1)) return fail(400, "验证码错误");
                if (!Objects.equals(p.get("new_pwd"), p.get("confirmpassword"))) return fail(400, "两次密码不一致");
                passwords.put(found.get("id"), p.get("new_pwd"));
                codes.remove(mobile + "/1");
                return ok(null);
            }
            case "User/updatePassword":
                if (u == null) return fail(404, "用户不存在");
                if (!Objects.equals(passwords.get(u.get("id")), p.get("old_pwd"))) return fail(400, "原密码错误");
                if (!Objects.equals(p.get("new_pwd"), p.get("confirmpassword"))) return fail(400, "两次密码不一致");
                passwords.put(u.get("id"), p.get("new_pwd"));
                return ok(null);
            case "User/Collection":
            case "User/isCollection": {
                if (u == null) return fail(404, "用户不存在");
                Article a = article(num(p.get("articId")));
                if (a == null) return fail(404, "文章不存在");
                LinkedHashMap<Integer, String> marks = marks(collections, u);
                if (api.equals("User/Collection") && marks.remove(a.id) == null) marks.put(a.id, now());
                return ok(one("is_collection", marks.containsKey(a.id) ? 1 : 0));
            }
            case "User/MyHistoricalRead":
            case "User/MyCollectionList": {
                if (u == null) return fail(404, "用户不存在");
                List<Object> list = new ArrayList<>();
                for (Map.Entry<Integer, String> e : marks(api.equals("User/MyHistoricalRead") ? history : collections, u).entrySet()) {
                    Article a = article(e.getKey());
                    Map<String, Object> item = one("id", a.id);
                    item.put("title", a.title);
                    item.put("logo", a.thumb.isEmpty() ? img("logo") : a.thumb.get(0));
                    item.put("thumb", a.thumb);
                    item.put("create_time", e.getValue());
                    list.add(0, item);
                }
                return paged(list, page, size);
            }
            case "User/Preciseenrolment":
                if (u == null) return fail(404, "用户不存在");
                for (String k : Arrays.asList("interest", "hobby", "speciality", "other")) u.put(k, p.get(k));
                return ok(null);
            case "User/AddAsk": {
                if (u == null) return fail(404, "用户不存在");
                String content = p.get("content");
                if (content == null || content.trim().isEmpty()) return fail(400, "请输入问题内容");
                Question q = new Question();
                q.id = seed.questions.size() + 1;
                q.user_id = (Integer) u.get("id");
                q.content = content;
                q.created_at = now();
                seed.questions.add(0, q);
                return ok(q);
            }
            default:
                return null;
        }
    }

    // apiget/video, or apiget/getArticInfo/articId/{id}/type/{0 article, 1 notice}[/user_id/{uid}]
    private String page(String path) {
        if (path.equals("/index/apiget/video")) {
            return html("征兵宣传视频", "<p>征兵宣传视频</p>");
        }
        String[] s = path.substring("/index/apiget/getArticInfo/".length()).split("/");
        Map<String, String> kv = new HashMap<>();
        for (int i = 0; i + 1 < s.length; i += 2) kv.put(s[i], s[i + 1]);
        int id = num(kv.get("articId"));
        if ("1".equals(kv.get("type"))) {
            for (Notice n : seed.notices) {
                if (n.id == id) return html(n.title, "<p>" + n.create_time + "</p><p>" + (n.content == null ? n.title : n.content) + "</p>");
            }
            return null;
        }
        Article a = article(id);
        if (a == null) return null;
        a.read++;
        Map<String, Object> u = user(kv.get("user_id"));
        if (u != null) {
            LinkedHashMap<Integer, String> marks = marks(history, u);
            marks.remove(a.id);
            marks.put(a.id, now());
        }
        StringBuilder b = new StringBuilder("<p>" + a.author + " " + a.created_at + " 阅读 " + a.read + "</p>");
        for (String t : a.thumb) b.append("<img src=\"").append(t).append("\" width=\"100%\">");
        b.append("<p>").append(a.content == null ? a.title : a.content).append("</p>");
        return html(a.title, b.toString());
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }

    private Map<String, Object> paged(List<?> all, int page, int size) {
        if (size <= 0) size = 10;
        int from = Math.min(Math.max(page - 1, 0) * size, all.size());
        Map<String, Object> r = ok(new ArrayList<>(all.subList(from, Math.min(from + size, all.size()))));
        r.put("ext", one("page_total", (all.size() + size - 1) / size));
        return r;
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> r = fail(200, "ok");
        r.put("data", data);
        return r;
    }

    private static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> r = one("code", code);
        r.put("msg", msg);
        r.put("data", null);
        return r;
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    private boolean codeMatches(Map<String, String> p, int type) {
        String code = codes.get(p.get("mobile") + "/" + type);
        return code != null && code.equals(p.get("code"));
    }

    private Map<String, Object> user(String id) {
        int i = num(id);
        return i >= 1 && i <= users.size() ? users.get(i - 1) : null;
    }

    private Map<String, Object> byMobile(String mobile) {
        for (Map<String, Object> u : users) if (Objects.equals(u.get("mobile"), mobile)) return u;
        return null;
    }

    private Article article(int id) {
        for (Article a : seed.articles) if (a.id == id) return a;
        return null;
    }

    private static LinkedHashMap<Integer, String> marks(Map<Object, LinkedHashMap<Integer, String>> all, Map<String, Object> u) {
        LinkedHashMap<Integer, String> m = all.get(u.get("id"));
        if (m == null) all.put(u.get("id"), m = new LinkedHashMap<>());
        return m;
    }

    private String img(String name) {
        return base + "img/" + name + ".png";
    }

    // a solid colour picked from the name
    private byte[] png(String name) throws IOException {
        byte[] b = images.get(name);
        if (b == null) {
            int w = 160, h = 100;
            int[] pixels = new int[w * h];
            Arrays.fill(pixels, java.awt.Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f));
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            image.setRGB(0, 0, w, h, pixels, 0, w);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            images.put(name, b = out.toByteArray());
        }
        return b;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static void parse(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
