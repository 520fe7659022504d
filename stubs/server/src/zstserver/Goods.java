package zstserver;

import static zstserver.Json.num;
import static zstserver.Json.obj;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * Goods of the alliance platforms (1 Taobao, 2 JD, 4 PDD, 5 Tmall), filtered, sorted and paged
 * from goods.json. List items share one shape (the app's TbkShopItemBean); PDD items also carry
 * PDD's own keys, and PDD prices are in cents as PDD gives them.
 */
final class Goods {
    private static final Set<Long> TAOBAO = Set.of(1L, 5L), JD = Set.of(2L), PDD = Set.of(4L);
    private final ZstServer s;

    Goods(ZstServer s) { this.s = s; }

    void register(Map<String, Function<Req, Map<String, Object>>> routes) {
        routes.put("sdt/goods/index/search/v2", this::search);
        routes.put("sdt/goods/index", this::mall);
        routes.put("sdt/goods/allianceplat/type", r -> obj("data", categories(platforms(r.num(1, "platform")))));
        routes.put("sdt/goods/allianceplat/type/banners", this::banners);
        routes.put("sdt/find/union/platform/recomend/goods", this::recommend);
        routes.put("sdt/get/union/platform/good/detail", this::detail);
        routes.put("sdt/taobao/detail/*", r -> obj("data", "@/h5/detail/" + item(r.tail, TAOBAO).get("id") + ".html"));
        routes.put("sdt/goods/hotSearch/getWords", r -> obj("data", goods().get("hotWords")));
        routes.put("sdt/tbk/find/dgMaterial", this::material);
        routes.put("sdt/tbk/category/list", r -> obj("data", page(r, categories(TAOBAO))));
        routes.put("sdt/jdk/find/category", r -> obj("data", page(r, categories(JD))));
        routes.put("sdt/pdd/ddf/find/findDdkGoodsOptGet", r -> obj("data", page(r, categories(PDD))));
        routes.put("sdt/tbk/item/list", r -> itemList(r, TAOBAO));
        routes.put("sdt/jdk/find/goodslist", r -> itemList(r, JD));
        routes.put("sdt/pdd/ddf/find/findDdkGoodsList", r -> itemList(r, PDD));
    }

    // ---------------------------------------------------------------- data access

    private Map<String, Object> goods() { return Json.map(s.data("goods")); }

    private List<Map<String, Object>> all() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : Json.list(goods().get("items"))) out.add(Json.map(o));
        return out;
    }

    static Map<String, Object> find(ZstServer s, String id) {
        for (Object o : Json.list(Json.map(s.data("goods")).get("items"))) {
            if (String.valueOf(Json.map(o).get("id")).equals(id)) return Json.map(o);
        }
        return null;
    }

    private static long platform(Map<String, Object> g) { return (long) num(g.get("platform")); }

    /** The item with this id on one of the platforms, or the refusal the app treats as "gone" (914006). */
    private Map<String, Object> item(String id, Set<Long> platforms) {
        Map<String, Object> g = find(s, id);
        if (g == null || !platforms.contains(platform(g))) throw new ZstServer.Fail(914006, "商品不存在或已下架(914006)");
        return g;
    }

    private Map<String, Object> category(Object cid) {
        for (Object o : Json.list(goods().get("categories"))) {
            if (String.valueOf(Json.map(o).get("id")).equals(String.valueOf(cid))) return Json.map(o);
        }
        return obj("id", cid, "opt_id", cid, "name", "");
    }

    /** Taobao (1, or 6) covers Tmall too; 3 (the points mall) and others mean every platform. */
    private static Set<Long> platforms(int p) {
        return p == 1 || p == 6 ? TAOBAO : p == 2 || p == 4 || p == 5 ? Set.of((long) p) : Set.of(1L, 2L, 4L, 5L);
    }

    /** Categories that have goods on the platforms: {id, opt_id, name}. */
    private List<Object> categories(Set<Long> platforms) {
        List<Object> out = new ArrayList<>();
        for (Object c : Json.list(goods().get("categories"))) {
            String id = String.valueOf(Json.map(c).get("id"));
            if (all().stream().anyMatch(g -> platforms.contains(platform(g)) && id.equals(String.valueOf(g.get("cid"))))) out.add(c);
        }
        return out;
    }

    private static double finalPrice(Map<String, Object> g) {
        return Accounts.round2(num(g.get("price")) - num(g.get("coupon")));
    }

    // ---------------------------------------------------------------- filtering, sorting, paging

    /** Goods on the platforms, filtered by category, shop, keyword, coupon and price range, then sorted. */
    private List<Map<String, Object>> query(Req r, Set<Long> platforms, boolean couponOnly) {
        String cid = r.str("cid", "category_id", "categoryId", "typeId", "typeIdPath", "opt_id", "eliteId");
        cid = cid.substring(cid.lastIndexOf('/') + 1);
        String keyword = r.str("keyword", "keywords", "q", "key").toLowerCase();
        if (keyword.equals("综合")) keyword = ""; // the apps' first tab, "all goods"
        for (Object o : Json.list(goods().get("categories"))) {
            Map<String, Object> c = Json.map(o);
            String id = String.valueOf(c.get("id")), opt = String.valueOf(c.get("opt_id"));
            if (keyword.equals(id) || keyword.equals(opt) || keyword.equals(c.get("name"))) { // a keyword naming a category selects it
                cid = id;
                keyword = "";
            }
            if (cid.equals(opt)) cid = id;
        }
        double min = r.dbl(0, "start_price", "startPrice", "priceFrom", "minPrice");
        double max = r.dbl(0, "end_price", "endPrice", "priceTo", "maxPrice");
        String shop = r.str("shopId", "brandId");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : all()) {
            String text = (g.get("title") + " " + g.get("shop") + " " + category(g.get("cid")).get("name")).toLowerCase();
            boolean hit = platforms.contains(platform(g))
                    && (cid.isEmpty() || cid.equals(String.valueOf(g.get("cid"))))
                    && (shop.isEmpty() || shop.equals(String.valueOf(g.get("shopId"))))
                    && (!couponOnly || num(g.get("coupon")) > 0)
                    && finalPrice(g) >= min && (max <= 0 || finalPrice(g) <= max);
            for (String term : keyword.split("\\s+")) hit &= text.contains(term);
            if (hit) out.add(g);
        }
        sort(out, r.str("sort", "sort_type", "sortType"), r.str("sortby", "order"));
        return out;
    }

    /**
     * Sort codes as the app sends them (1 price after coupon, 2 coupon, 3 commission, 4 vouchers,
     * 5 sales) or words such as "price_asc" / "total_sales_des"; sortby asc or desc. No code keeps data order.
     */
    private static void sort(List<Map<String, Object>> list, String sort, String sortby) {
        String k = sort.toLowerCase();
        Function<Map<String, Object>, Double> key = k.equals("1") || k.contains("price") ? Goods::finalPrice
                : k.equals("2") || k.contains("coupon") ? g -> num(g.get("coupon"))
                : k.equals("3") || k.contains("commission") || k.contains("rate") ? g -> finalPrice(g) * num(g.get("rate"))
                : k.equals("4") || k.contains("voucher") ? g -> num(g.get("vouchers"))
                : k.equals("5") || k.contains("sale") || k.contains("volume") ? g -> num(g.get("volume")) : null;
        if (key == null) return;
        Comparator<Map<String, Object>> c = Comparator.comparing(key);
        list.sort((sortby + " " + k).toLowerCase().matches(".*(desc|_des).*") ? c.reversed() : c);
    }

    /** Page pageNum (or page...) of pageSize (default 20). */
    private static <T> List<Object> page(Req r, List<T> list) {
        int page = Math.max(1, r.num(1, "pageNum", "page", "pageNo", "page_no", "pageIndex"));
        int size = Math.min(1000, Math.max(1, r.num(20, "pageSize", "page_size", "size", "limit")));
        int from = (int) Math.min(list.size(), (long) (page - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private List<Object> listItems(Req r, List<Map<String, Object>> goods) {
        List<Object> out = new ArrayList<>();
        for (Object g : page(r, goods)) out.add(listItem(Json.map(g)));
        return out;
    }

    private static Object pdd(List<Object> items) {
        return obj("goods_search_response", obj("goods_list", items, "total_count", items.size()));
    }

    // ---------------------------------------------------------------- shapes

    private static String img(Map<String, Object> g, String suffix) {
        return "@/img/g" + g.get("id") + suffix + ".png?c=" + g.get("color");
    }

    private static String plain(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.2f", v);
    }

    private static long seconds(Object date) {
        return LocalDate.parse(String.valueOf(date)).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    /**
     * One list item as TbkShopItemBean reads it: Taobao and Tmall items carry platform "1" / "5",
     * JD items no platform and sellerType -1, PDD items ispinduoduo and prices in cents.
     */
    Map<String, Object> listItem(Map<String, Object> g) {
        long p = platform(g);
        double price = num(g.get("price")), coupon = num(g.get("coupon")), rate = num(g.get("rate"));
        int unit = p == 4 ? 100 : 1;
        String id = String.valueOf(g.get("id"));
        Map<String, Object> c = category(g.get("cid"));
        Map<String, Object> m = new LinkedHashMap<>();
        if (p == 1 || p == 5) m.put("platform", String.valueOf(p));
        m.putAll(obj("num_iid", id, "title", g.get("title"), "pict_url", img(g, ""),
                "zk_final_price_wap", Accounts.round2(price * unit),
                "coupon_info", plain(coupon * unit), "coupon_amount", coupon,
                "coupon_url", coupon > 0 ? "@/h5/coupon/" + id + ".html" : "", "coupon_id", coupon > 0 ? "cp" + id : "",
                "commission", p == 4 ? plain(rate * 10) : plain(Accounts.round2(finalPrice(g) * rate / 100)),
                "volume", g.get("volume"), "shop_title", g.get("shop"), "shopId", g.get("shopId"), "category_id", g.get("cid"),
                "category_name", c.get("name"), "shoppingVouchers", g.get("vouchers"), "ispinduoduo", p == 4,
                "sellerType", p == 2 ? -1 : p == 5 ? 1 : p == 4 ? 2 : 0, "user_type", p == 5 ? 1 : 0));
        if (p == 4) {
            m.putAll(obj("goods_id", Long.parseLong(id), "goods_name", g.get("title"), "goods_thumbnail_url", img(g, ""),
                    "min_group_price", Math.round(price * 100), "coupon_discount", Math.round(coupon * 100),
                    "opt_id", c.get("opt_id")));
        }
        return m;
    }

    // ---------------------------------------------------------------- handlers

    private Map<String, Object> search(Req r) {
        int p = "1".equals(r.str("isTmall")) ? 5 : r.num(1, "searchPlatform", "platform");
        List<Map<String, Object>> hits = query(r, platforms(p), "1".equals(r.str("isHasCoupon")));
        List<Object> items = listItems(r, hits);
        return obj("data", p == 4 ? pdd(items) : items, "total", hits.size());
    }

    /** The points mall: every platform; isShowInCallfeeArea=1 keeps goods that take vouchers. */
    private Map<String, Object> mall(Req r) {
        List<Map<String, Object>> hits = query(r, platforms(0), false);
        if ("1".equals(r.str("isShowInCallfeeArea"))) hits.removeIf(g -> num(g.get("vouchers")) <= 0);
        return obj("data", listItems(r, hits), "total", hits.size());
    }

    private Map<String, Object> itemList(Req r, Set<Long> platforms) {
        boolean coupon = "1".equals(r.str("isHasCoupon")) || "true".equals(r.str("has_coupon", "with_coupon"));
        List<Map<String, Object>> hits = query(r, platforms, coupon);
        return obj("data", listItems(r, hits), "total", hits.size());
    }

    /** Taobao material list: coupon goods only, coupon_info as Taobao's "满X元减Y元", no platform key. */
    private Map<String, Object> material(Req r) {
        List<Map<String, Object>> hits = query(r, TAOBAO, true);
        List<Object> items = listItems(r, hits);
        for (Object o : items) {
            Map<String, Object> m = Json.map(o);
            m.remove("platform");
            m.put("coupon_info", "满" + plain(num(m.get("zk_final_price_wap"))) + "元减" + m.get("coupon_info") + "元");
        }
        return obj("data", items, "total", hits.size());
    }

    /** bannerList: the 3 best sellers of the platform and category (typeId); brandList: their shops. */
    private Map<String, Object> banners(Req r) {
        List<Map<String, Object>> hits = query(r, platforms(r.num(1, "platform")), false);
        sort(hits, "5", "desc");
        List<Object> bannerList = new ArrayList<>();
        Map<Object, Map<String, Object>> brands = new LinkedHashMap<>();
        for (Map<String, Object> g : hits) {
            if (bannerList.size() < 3) bannerList.add(obj("goodsId", g.get("id"), "title", g.get("title"),
                    "urlPath", img(g, "w") + "&w=750&h=300", "targetHref", "@/h5/detail/" + g.get("id") + ".html"));
            brands.putIfAbsent(g.get("shopId"), obj("shopId", g.get("shopId"), "shopName", g.get("shop"),
                    "logo", "@/img/shop" + g.get("shopId") + ".png?c=" + g.get("color")));
        }
        return obj("data", obj("bannerList", bannerList, "brandList", new ArrayList<>(brands.values())));
    }

    /** Up to 6 best sellers of the platform (type), in the category given by cid (PDD) or cname (JD). */
    private Map<String, Object> recommend(Req r) {
        int p = r.num(1, "type");
        String cid = r.str("cid"), cname = r.str("cname");
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> g : all()) {
            Map<String, Object> c = category(g.get("cid"));
            if (platforms(p).contains(platform(g)) && (cname.isEmpty() || cname.equals(c.get("name")))
                    && (cid.isEmpty() || cid.equals(String.valueOf(c.get("id"))) || cid.equals(String.valueOf(c.get("opt_id"))))) {
                hits.add(g);
            }
        }
        sort(hits, "5", "desc");
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> g : hits.subList(0, Math.min(6, hits.size()))) items.add(listItem(g));
        return obj("referenceItems", p == 4 ? pdd(items) : items);
    }

    /** Detail in the shape GoodDetailActivity reads for the type: Taobao/Tmall (1, 5), JD (2) or PDD (4). */
    private Map<String, Object> detail(Req r) {
        int type = r.num(1, "type");
        Map<String, Object> g = item(r.need("goodsId"), type == 5 ? TAOBAO : platforms(type));
        String id = String.valueOf(g.get("id"));
        double price = num(g.get("price")), coupon = num(g.get("coupon"));
        Map<String, Object> c = category(g.get("cid"));
        List<String> gallery = List.of(img(g, ""), img(g, "a"), img(g, "b"));
        Object total = g.get("couponTotal"), remain = g.get("couponRemain");
        long start = seconds(g.get("couponStart")), end = seconds(g.get("couponEnd"));
        if (platform(g) == 2) {
            String link = coupon > 0 ? "@/h5/jdcoupon/" + id + ".html" : "";
            return obj("collectionState", 0, "jdImgTextUrl", "@/h5/detail/" + id + ".html",
                    "data", obj("skuId", Long.parseLong(id), "skuName", g.get("title"), "picUrl", img(g, ""),
                            "wlPrice", plain(price), "wlPrice_after", plain(finalPrice(g)), "discount", plain(coupon),
                            "beginTime", start, "endTime", end, "couponList", link, "cname", c.get("name")),
                    "couponData", coupon <= 0 ? null : List.of(obj("discount", coupon, "link", link,
                            "remainNum", remain, "num", total, "beginTime", start, "endTime", end)));
        }
        if (platform(g) == 4) {
            return obj("collectionState", 0, "data", obj("goods_id", Long.parseLong(id), "goods_name", g.get("title"),
                    "goods_thumbnail_url", img(g, ""), "goods_gallery_urls", gallery,
                    "min_group_price", Math.round(price * 100), "coupon_discount", Math.round(coupon * 100),
                    "coupon_start_time", start, "coupon_end_time", end, "coupon_remain_quantity", remain,
                    "coupon_total_quantity", total, "sold_quantity", g.get("volume"), "category_id", c.get("opt_id")));
        }
        return obj("collectionState", 0,
                "data", obj("num_iid", id, "title", g.get("title"), "pic_url", img(g, ""), "thumb", gallery,
                        "coupon_price", plain(price), "volume", g.get("volume"), "user_type", platform(g) == 5 ? 1 : 0,
                        "coupon_click_url", "@/h5/coupon/" + id + ".html"),
                "couponData", obj("coupon_amount", plain(coupon), "coupon_start_time", g.get("couponStart"),
                        "coupon_end_time", g.get("couponEnd"), "coupon_remain_count", remain, "coupon_total_count", total));
    }
}
