package zstserver;

import static zstserver.Json.obj;
import static zstserver.ZstServer.no;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/** Content from the data files: pictures, adverts, modules, weather, areas, scenic spots, versions, number config. */
final class Content {
    private static final int SPOT_PAGE_SIZE = 10;
    private final ZstServer s;
    /** Every area, flattened: code, name, grade (1 province, 2 city, 3 district), parent, isLastGrade. */
    private final List<Map<String, Object>> areas = new ArrayList<>();

    Content(ZstServer s) {
        this.s = s;
        flatten(Json.list(s.data("areas")), null, 1);
    }

    private void flatten(List<Object> level, Map<String, Object> parent, int grade) {
        for (Object o : level) {
            Map<String, Object> a = Json.map(o);
            List<Object> children = Json.list(a.get("children"));
            Map<String, Object> e = obj("code", a.get("code"), "name", a.get("name"), "letter", a.get("letter"),
                    "grade", grade, "isLastGrade", children.isEmpty() ? 1 : 0,
                    "parentCode", parent == null ? 0 : parent.get("code"),
                    "fullShortName", (parent == null ? "" : parent.get("fullShortName")) + "" + a.get("name"),
                    "parentSmArea", parent == null ? null : obj("code", parent.get("code"), "name", parent.get("name"),
                            "grade", parent.get("grade"), "parentCode", parent.get("parentCode")));
            areas.add(e);
            flatten(children, e, grade + 1);
        }
    }

    void register(Map<String, Function<Req, Map<String, Object>>> routes) {
        routes.put("sdt/app/imgs", this::images);
        routes.put("sdt/advert", r -> obj("indexBanner", c("advert")));
        routes.put("sdt/index/modules", r -> modules(0));
        routes.put("sdt/zst/muilpart/modules", r -> modules(r.num(0, "platform")));
        routes.put("tq/getTq", this::weather);
        routes.put("sdt/find/area/list", this::areaList);
        routes.put("sdt/tourism/senic/lists", this::spots);
        routes.put("sdt/app/version", this::version);
        routes.put("sdt/singlecall/number/prefix", r -> {
            Map<String, Object> p = s.content("prefix");
            Map<String, Object> out = obj("data", p);
            out.putAll(p);
            return out;
        });
    }

    private Object c(String key) { return Json.map(s.data("content")).get(key); }

    private static String norm(String city) { return city.trim().replaceAll("[市省区县]$", ""); }

    /** The place, normalised; a district the areas hold stands for its city, whose weather and spots it has. */
    private String city(String place) {
        String name = norm(place);
        for (Map<String, Object> a : areas) {
            if (Json.num(a.get("grade")) == 3 && norm(String.valueOf(a.get("name"))).equals(name)) {
                return norm(String.valueOf(Json.map(a.get("parentSmArea")).get("name")));
            }
        }
        return name;
    }

    private Map<String, Object> images(Req r) {
        Set<String> types = new HashSet<>(Arrays.asList(r.need("imgTypes").split("\\s*,\\s*")));
        List<Object> out = new ArrayList<>();
        for (Object o : Json.list(c("images"))) {
            if (types.contains(String.valueOf(Json.map(o).get("imgType")))) out.add(o);
        }
        out.sort(Comparator.comparingDouble(o -> Json.num(Json.map(o).get("sort"))));
        return obj("data", out);
    }

    private Map<String, Object> modules(int platform) {
        List<Object> out = new ArrayList<>();
        for (Object o : Json.list(c("modules"))) {
            if (Json.num(Json.map(o).get("platform")) == platform) out.add(o);
        }
        return obj("imgDomain", c("imgDomain"), "data", out);
    }

    private Map<String, Object> weather(Req r) {
        String city = city(r.need("cityName"));
        for (Object o : Json.list(c("weather"))) {
            if (norm(String.valueOf(Json.map(o).get("cityName"))).equals(city)) return obj("data", o);
        }
        throw no("暂无" + city + "的天气");
    }

    private Map<String, Object> areaList(Req r) {
        int code = r.num(0, "code");
        String search = r.str("fullShortName");
        List<Object> out = new ArrayList<>();
        if (code != 0) {
            if (areas.stream().noneMatch(a -> Json.num(a.get("code")) == code)) throw no("地区不存在");
            for (Map<String, Object> a : areas) if (Json.num(a.get("parentCode")) == code) out.add(a);
        } else if (!search.isEmpty()) {
            for (Map<String, Object> a : areas) {
                if (String.valueOf(a.get("fullShortName")).contains(norm(search))) out.add(a);
            }
        } else {
            for (Map<String, Object> a : areas) if (Json.num(a.get("grade")) == 1) out.add(a);
        }
        return obj("data", out);
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private Map<String, Object> spots(Req r) {
        String search = city(r.str("search_name"));
        double lng = r.dbl(0, "longitude"), lat = r.dbl(0, "latitude");
        boolean located = lng != 0 || lat != 0;
        int page = Math.max(1, r.num(1, "page"));
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Object o : Json.list(s.data("spots"))) {
            Map<String, Object> sp = Json.map(o);
            String text = "" + sp.get("name") + sp.get("address") + sp.get("city") + sp.get("province");
            if (!search.isEmpty() && !text.contains(search)) continue;
            double sLng = Json.num(sp.get("longitude")), sLat = Json.num(sp.get("latitude"));
            String id = String.valueOf(sp.get("id"));
            Map<String, Object> v = obj("id", sp.get("id"), "name", sp.get("name"), "address", sp.get("address"),
                    "city", sp.get("city"), "level_name", sp.get("level_name"), "advance", sp.get("advance"),
                    "thumbnail", "@/img/spot" + id + ".png?c=" + sp.get("color") + "&w=300&h=200",
                    "senicDetailUrl", "@/h5/senic/" + id + ".html", "longitude", sLng, "latitude", sLat,
                    "distance", located ? Accounts.round2(km(lat, lng, sLat, sLng)) : "");
            hits.add(v);
        }
        if (located) hits.sort(Comparator.comparingDouble(v -> Json.num(v.get("distance"))));
        int from = Math.min(hits.size(), (page - 1) * SPOT_PAGE_SIZE);
        List<Object> out = new ArrayList<>(hits.subList(from, Math.min(hits.size(), from + SPOT_PAGE_SIZE)));
        return obj("data", out, "page", page, "pageSize", SPOT_PAGE_SIZE, "total", hits.size());
    }

    /** The latest (by createTime, yyyy-MM-dd) version record of the type. */
    private Map<String, Object> version(Req r) {
        int type = r.num(1, "type");
        Map<String, Object> best = null;
        for (Object o : Json.list(c("versions"))) {
            Map<String, Object> v = Json.map(o);
            if (Json.num(v.get("type")) != type) continue;
            if (best == null || String.valueOf(v.get("createTime")).compareTo(String.valueOf(best.get("createTime"))) > 0) best = v;
        }
        if (best == null) throw no("暂无版本信息");
        return obj("data", best);
    }
}
