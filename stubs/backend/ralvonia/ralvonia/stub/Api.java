// Stand-in for the site's server, which can't be had: the stub backend's endpoint rules.
// Every answer is computed from the in-memory state (Data) and the request's params.
package ralvonia.ralvonia.stub;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.stream.Collectors;

import ralvonia.ralvonia.stub.Data.*;

final class Api {
    final Data d;
    final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final List<String> crashReports = new ArrayList<>();
    private final Map<String, Function<Map<String, String>, Map<String, Object>>> routes = new HashMap<>();
    private final Random random = new Random();
    private Map<String, byte[]> files;

    Api(Data d) {
        this.d = d;
        for (Course c : d.courses) {
            if (c.title == null) c.title = c.courseName;
            if (c.logo == null) c.logo = "/images/course/" + c.courseId + ".jpg";
            if (c.context == null) c.context = c.courseName + "：课程介绍";
        }
        routes.put("login", this::login);
        routes.put("createuser", p -> register(p, false));
        routes.put("user/bundingNew", p -> register(p, true));
        routes.put("user/bundingOld", this::bundingOld);
        routes.put("thirdLogin/return", this::thirdLogin);
        routes.put("sendPhoneRegister", this::sendCode);
        routes.put("user/findPassCheck", this::findPassCheck);
        routes.put("updatePwd", this::updatePwd);
        routes.put("queryUserById", this::queryUser);
        routes.put("updateUser", this::updateUser);
        routes.put("image/appupload", this::appupload);
        routes.put("user/updateImg", this::updateImg);
        routes.put("image/uploadfile", p -> { crashReports.add(s(p, "errorMessage")); return ok("上传成功", null); });
        routes.put("websiteProfile/info", p -> d.profile.containsKey(s(p, "type")) ? ok("查询成功", d.profile.get(s(p, "type"))) : fail("无此配置"));
        routes.put("cou/list", this::courseList);
        routes.put("front/couinfo", this::couinfo);
        routes.put("front/kpoint", this::kpointList);
        routes.put("video/url", p -> video(p, false));
        routes.put("course/kpointDown", p -> video(p, true));
        routes.put("ajax/queryCommon", this::comments);
        routes.put("ajax/addcomment", this::addComment);
        routes.put("user/createfavorites", p -> favorite(p, true));
        routes.put("user/deleteFaveorite", p -> favorite(p, false));
        routes.put("addOrder", this::addOrder);
        routes.put("coupon/queryByCourse", this::coupons);
        routes.put("coupon/check", this::checkCoupon);
        routes.put("order/repay", this::repay);
        routes.put("order/payStatus", p -> order(p) == null ? fail("订单不存在")
                : "SUCCESS".equals(order(p).states) ? ok("支付成功", null) : fail("订单未支付"));
        routes.put("cancleoder", this::cancel);
        routes.put("myOrderList", this::orderList);
        routes.put("order/repayInfo", this::repayInfo);
        routes.put("myCourse", this::myCourse);
        routes.put("user/associatorRecord", this::memberRecords);
    }

    /** Returns null when key is no endpoint (then the caller serves static bytes). */
    Map<String, Object> handle(String key, Map<String, String> p, Map<String, byte[]> files) {
        Function<Map<String, String>, Map<String, Object>> h = routes.get(key);
        if (h == null) return null;
        // the app reads the clock twice (getToken, then getTime): the second may have turned in between
        String t = s(p, "tokenTime"), token = s(p, "token");
        if (!md5("TOKEN_SALT" + t).equalsIgnoreCase(token)
                && !(t.matches("\\d+") && md5("TOKEN_SALT" + (Long.parseLong(t) - 1000)).equalsIgnoreCase(token))) return fail("token错误");
        this.files = files;
        return h.apply(p);
    }

    // ---- users ----
    private Map<String, Object> login(Map<String, String> p) {
        User u = byAccount(s(p, "account"));
        if (u == null) return fail("账号不存在");
        if (!u.password.equals(s(p, "password"))) return fail("密码错误");
        return ok("登录成功", session(u));
    }

    private Map<String, Object> register(Map<String, String> p, boolean bunding) {
        String name = s(p, "userName"), email = s(p, "email"), mobile = s(p, "mobile");
        if (name.isEmpty() && email.isEmpty() && mobile.isEmpty()) return fail("账号不能为空");
        if (s(p, "password").isEmpty()) return fail("密码不能为空");
        if (byAccount(name) != null || byAccount(email) != null || byAccount(mobile) != null) return fail("账号已存在");
        if ("ON".equals(d.profile.get("registerController").get("phoneProving"))
                && !mobile.isEmpty() && !s(p, "mobileCode").equals(codes.get(mobile))) return fail("验证码错误");
        User u = new User();
        u.userId = d.users.stream().mapToInt(x -> x.userId).max().orElse(0) + 1;
        u.userName = name; u.email = email; u.mobile = mobile; u.password = s(p, "password");
        u.displayName = !name.isEmpty() ? name : !mobile.isEmpty() ? mobile : email;
        if (bunding) u.profileIds.add(s(p, "userProfileId"));
        d.users.add(u);
        return ok(bunding ? "绑定成功" : "注册成功", m("user", session(u)));
    }

    private Map<String, Object> bundingOld(Map<String, String> p) {
        User u = byAccount(s(p, "account"));
        if (u == null) return fail("账号不存在");
        if (!u.password.equals(s(p, "password"))) return fail("密码错误");
        u.profileIds.add(s(p, "userProfileId"));
        return ok("绑定成功", session(u));
    }

    /** Keeps the platform's profile; a bound one logs its user in, an unbound one is answered for binding. */
    private Map<String, Object> thirdLogin(Map<String, String> p) {
        Profile f = d.profiles.stream().filter(x -> x.name.equals(s(p, "name")) && x.openId.equals(s(p, "openId")))
                .findFirst().orElse(null);
        if (f == null) {
            f = new Profile();
            f.userProfileId = String.valueOf(d.profiles.size() + 1);
            f.name = s(p, "name"); f.openId = s(p, "openId");
            d.profiles.add(f);
        }
        f.userName = s(p, "userName"); f.userIcon = "/images/profile/" + f.userProfileId + ".png";
        String id = f.userProfileId;
        User u = d.users.stream().filter(x -> x.profileIds.contains(id)).findFirst().orElse(null);
        return u != null ? ok("登录成功", session(u)) : ok("请绑定账号", f);
    }

    private Map<String, Object> sendCode(Map<String, String> p) {
        if (!s(p, "mobile").matches("1\\d{10}")) return fail("手机号格式错误");
        makeCode(s(p, "mobile"));
        return ok("发送成功", "验证码已发送至" + s(p, "mobile"));
    }

    private Map<String, Object> findPassCheck(Map<String, String> p) {
        if (byMobile(s(p, "mobile")) == null) return fail("该手机号未注册");
        makeCode(s(p, "mobile"));
        return ok("验证码已发送", null);
    }

    private Map<String, Object> updatePwd(Map<String, String> p) {
        User u = byMobile(s(p, "mobile"));
        if (u == null) return fail("该手机号未注册");
        if (!s(p, "code").equals(codes.get(u.mobile))) return fail("验证码错误");
        if (s(p, "newPwd").isEmpty()) return fail("密码不能为空");
        u.password = s(p, "newPwd");
        return ok("修改成功", null);
    }

    private Map<String, Object> queryUser(Map<String, String> p) {
        User u = user(i(p, "userId"));
        if (u == null) return fail("用户不存在");
        return ok("查询成功", m("userId", u.userId, "userName", u.userName, "displayName", u.displayName,
                "email", u.email, "mobile", u.mobile, "picImg", u.picImg));
    }

    private Map<String, Object> updateUser(Map<String, String> p) {
        User u = user(i(p, "userId"));
        if (u == null) return fail("用户不存在");
        if (s(p, "displayName").isEmpty()) return fail("昵称不能为空");
        u.displayName = s(p, "displayName");
        return ok("修改成功", null);
    }

    private Map<String, Object> appupload(Map<String, String> p) {
        byte[] b = files.get("uploadfile");
        if (b == null) return fail("请选择文件");
        String path = "/images/upload/" + (uploads.size() + 1) + "_" + System.currentTimeMillis() + ".jpg";
        uploads.put(path, b);
        return ok("上传成功", path);
    }

    private Map<String, Object> updateImg(Map<String, String> p) {
        User u = user(i(p, "userId"));
        if (u == null) return fail("用户不存在");
        if (s(p, "picImg").isEmpty()) return fail("头像不能为空");
        u.picImg = s(p, "picImg");
        return ok("修改成功", null);
    }

    // ---- courses ----
    private Map<String, Object> courseList(Map<String, String> p) {
        int sub = i(p, "subjectId"), teacher = i(p, "teacherId"), year = i(p, "years");
        String sell = s(p, "sellType"), name = s(p, "courseName");
        List<Course> list = d.courses.stream().filter(c ->
                (sub <= 0 || c.subjectId == sub || parentOf(c.subjectId) == sub)
                        && (sell.isEmpty() || sell.equals(c.sellType))
                        && (!"true".equals(s(p, "isFree")) || c.currentPrice == 0)
                        && (!"true".equals(s(p, "queryAudition")) || kpoints(c).stream().anyMatch(k -> k.free))
                        && (teacher <= 0 || c.teacherId == teacher) && (year <= 0 || c.years == year)
                        && c.courseName.contains(name)).collect(Collectors.toList());
        Comparator<Course> byTime = Comparator.comparing(c -> c.addTime);
        Comparator<Course> order = Comparator.comparingInt(c -> c.courseId);
        switch (s(p, "order")) {
            case "BYGONE": order = byTime.thenComparing(order); break;
            case "NEW": order = byTime.reversed().thenComparing(order); break;
            case "FOLLOW": order = Comparator.<Course>comparingInt(c -> -c.pageBuycount).thenComparing(order); break;
            case "ASCENDING": order = Comparator.<Course>comparingDouble(c -> c.currentPrice).thenComparing(order); break;
            case "DESCENDING": order = Comparator.<Course>comparingDouble(c -> -c.currentPrice).thenComparing(order); break;
        }
        list.sort(order);
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("parentSubjectList", d.subjects.stream().filter(s -> s.parentId == 0).map(s -> m("subjectId", s.subjectId,
                "subjectName", s.subjectName, "subjectList", d.subjects.stream().filter(c -> c.parentId == s.subjectId)
                        .map(c -> m("subjectId", c.subjectId, "subjectName", c.subjectName)).collect(Collectors.toList())))
                .collect(Collectors.toList()));
        e.put("memberTypeList", d.memberTypes);
        e.put("teacherList", d.teachers);
        e.put("subjectYearList", d.years);
        e.put("courseList", page(list, p, e).stream().map(this::courseJson).collect(Collectors.toList()));
        return ok("查询成功", e);
    }

    private Map<String, Object> couinfo(Map<String, String> p) {
        Course c = course(i(p, "courseId"));
        if (c == null) return fail("课程不存在");
        int uid = i(p, "userId");
        List<Kpoint> ks = kpoints(c);
        Kpoint first = ks.stream().filter(k -> k.free).findFirst().orElse(ks.isEmpty() ? null : ks.get(0));
        User u = user(uid);
        return ok("查询成功", m("course", courseJson(c), "isok", mayWatch(uid, c),
                "isFavorites", u != null && u.favorites.contains(c.courseId), "freeVideoId", first == null ? 0 : first.kpointId,
                "shareUrl", "http://203.0.113.10/front/couinfo/" + c.courseId,
                "coursePackageList", c.courseIds.stream().map(id -> courseJson(course(id))).collect(Collectors.toList())));
    }

    private Map<String, Object> kpointList(Map<String, String> p) {
        Course c = course(i(p, "courseId"));
        if (c == null) return fail("课程不存在");
        return ok("查询成功", m("kpointList", kpoints(c).stream().map(k -> m("kpointId", k.kpointId, "name", k.name,
                "videoType", k.videoType, "free", k.free)).collect(Collectors.toList())));
    }

    private Map<String, Object> video(Map<String, String> p, boolean down) {
        int kid = i(p, "kpointId");
        for (Course c : d.courses) for (Kpoint k : c.kpoints) {
            if (k.kpointId != kid) continue;
            if (!k.free && !mayWatch(i(p, "userId"), c)) return fail("您需要购买课程");
            if (down) return "96koo".equals(k.videoType) ? ok("查询成功", m("kpointId", k.kpointId, "name", k.name, "vid", k.vid))
                    : fail("该视频不支持下载");
            return ok("查询成功", m("videotype", k.videoType, "type", "VIDEO", "url", k.url, "token", k.token, "vid", k.vid,
                    "PartnerId", k.PartnerId, "courseKpoint", m("kpointId", k.kpointId, "name", k.name)));
        }
        return fail("视频不存在");
    }

    private Map<String, Object> comments(Map<String, String> p) {
        List<Comment> list = d.comments.stream().filter(c -> c.otherId == i(p, "otherId"))
                .sorted(Comparator.<Comment, String>comparing(c -> c.addTime).thenComparingInt(c -> c.commentId).reversed())
                .collect(Collectors.toList());
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("commentList", page(list, p, e).stream().map(c -> {
            User u = user(c.userId);
            return m("commentId", c.commentId, "userName", u.displayName, "picImg", u.picImg, "content", c.content, "addTime", c.addTime);
        }).collect(Collectors.toList()));
        return ok("查询成功", e);
    }

    private Map<String, Object> addComment(Map<String, String> p) {
        if (user(i(p, "userId")) == null) return fail("请先登录");
        if (course(i(p, "otherId")) == null) return fail("课程不存在");
        if (s(p, "content").trim().isEmpty()) return fail("评论内容不能为空");
        Comment c = new Comment();
        c.commentId = d.comments.stream().mapToInt(x -> x.commentId).max().orElse(0) + 1;
        c.otherId = i(p, "otherId"); c.userId = i(p, "userId"); c.content = s(p, "content"); c.addTime = now("yyyy-MM-dd HH:mm:ss", 0);
        d.comments.add(c);
        return ok("评论成功", null);
    }

    private Map<String, Object> favorite(Map<String, String> p, boolean add) {
        User u = user(i(p, "userId"));
        if (u == null) return fail("请先登录");
        Integer cid = i(p, "courseId");
        if (course(cid) == null) return fail("课程不存在");
        if (add == u.favorites.contains(cid)) return fail(add ? "已收藏该课程" : "未收藏该课程");
        if (add) u.favorites.add(cid); else u.favorites.remove(cid);
        return ok(add ? "收藏成功" : "取消收藏成功", null);
    }

    // ---- orders ----
    private Map<String, Object> addOrder(Map<String, String> p) {
        User u = user(i(p, "userId"));
        if (u == null) return fail("请先登录");
        Order o = new Order();
        if (!s(p, "type_pay").equals("COURSE")) return fail("订单类型错误");
        Course c = course(i(p, "courseId"));
        if (c == null) return fail("课程不存在");
        if (isBought(u.userId, c.courseId)) return fail("您已购买该课程");
        Coupon cp = coupon(p);
        if (!s(p, "couponCode").isEmpty() && cp == null) return fail("该优惠券不可用");
        o.orderType = "COURSE"; o.courseId = c.courseId; o.sumMoney = cp == null ? c.currentPrice : payMoney(c, cp);
        if (cp != null) cp.used = true;
        o.orderId = d.orders.stream().mapToInt(x -> x.orderId).max().orElse(0) + 1;
        o.orderNo = now("yyyyMMddHHmmss", 0) + o.orderId;
        o.userId = u.userId; o.states = "INIT"; o.createTime = now("yyyy-MM-dd HH:mm:ss", 0);
        if (!s(p, "payType").isEmpty()) o.payType = s(p, "payType");
        d.orders.add(o);
        return ok("下单成功", m("orderId", o.orderId, "orderNo", o.orderNo));
    }

    private Map<String, Object> coupons(Map<String, String> p) {
        if (course(i(p, "courseId")) == null) return fail("课程不存在");
        return ok("查询成功", d.coupons.stream().filter(x -> usable(x, p))
                .map(x -> m("couponCode", x.code, "title", x.title, "amount", x.amount)).collect(Collectors.toList()));
    }

    private Map<String, Object> checkCoupon(Map<String, String> p) {
        Course c = course(i(p, "courseId"));
        if (c == null) return fail("课程不存在");
        Coupon x = coupon(p);
        if (x == null) return fail("该优惠券不可用");
        return ok("优惠券可用", m("couponCode", x.code, "title", x.title, "payMoney", payMoney(c, x)));
    }

    /** The user's unused coupon named by couponCode that applies to courseId; null if none. */
    private Coupon coupon(Map<String, String> p) {
        return d.coupons.stream().filter(x -> x.code.equals(s(p, "couponCode")) && usable(x, p)).findFirst().orElse(null);
    }

    private static boolean usable(Coupon x, Map<String, String> p) {
        return x.userId == i(p, "userId") && !x.used && (x.courseId == 0 || x.courseId == i(p, "courseId"));
    }

    private static double payMoney(Course c, Coupon x) { return Math.max(0, c.currentPrice - x.amount); }

    private Map<String, Object> repay(Map<String, String> p) {
        Order o = order(p);
        if (o == null) return fail("订单不存在");
        if ("CANCEL".equals(o.states)) return fail("订单已取消");
        if (!s(p, "payType").isEmpty()) o.payType = s(p, "payType");
        return ok("查询成功", m("orderId", o.orderId, "orderNo", o.orderNo));
    }

    private Map<String, Object> cancel(Map<String, String> p) {
        Order o = order(p);
        if (o == null) return fail("订单不存在");
        if (!"INIT".equals(o.states)) return fail("订单不能取消");
        o.states = "CANCEL";
        return ok("取消成功", null);
    }

    private Map<String, Object> orderList(Map<String, String> p) {
        List<Order> list = d.orders.stream().filter(o -> o.userId == i(p, "userId")
                && (s(p, "state").isEmpty() || s(p, "state").equals(o.states)))
                .sorted(Comparator.<Order, String>comparing(o -> o.createTime).thenComparingInt(o -> o.orderId).reversed())
                .collect(Collectors.toList());
        Map<String, Object> e = new LinkedHashMap<>();
        List<Order> rows = page(list, p, e);
        // the site's server leaves the list out when there are none
        e.put("orderList", rows.isEmpty() ? null : rows.stream().map(o -> m("orderId", o.orderId, "orderNo", o.orderNo,
                "orderType", o.orderType, "states", o.states, "sumMoney", o.sumMoney, "createTime", o.createTime,
                "courseName", o.courseId > 0 ? course(o.courseId).courseName : o.title)).collect(Collectors.toList()));
        return ok("查询成功", e);
    }

    private Map<String, Object> repayInfo(Map<String, String> p) {
        Order o = order(p);
        if (o == null) return fail("订单不存在");
        if (!"INIT".equals(o.states)) return fail("订单状态错误");
        Course c = course(o.courseId);
        return ok("查询成功", m("orderId", o.orderId, "orderNo", o.orderNo, "orderType", o.orderType, "sumMoney", o.sumMoney,
                "courseName", c != null ? c.courseName : o.title, "logo", c != null ? c.logo : "",
                "teacherName", c != null ? teacherName(c) : "", "courseId", o.courseId));
    }

    private Map<String, Object> myCourse(Map<String, String> p) {
        int uid = i(p, "userId");
        List<Course> list = d.courses.stream().filter(c -> isBought(uid, c.courseId)
                && (s(p, "sellType").isEmpty() || s(p, "sellType").equals(c.sellType))).collect(Collectors.toList());
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("courseList", page(list, p, e).stream().map(this::courseJson).collect(Collectors.toList()));
        return ok("查询成功", e);
    }

    private Map<String, Object> memberRecords(Map<String, String> p) {
        List<MemberRecord> list = d.memberRecords.stream().filter(r -> r.userId == i(p, "userId"))
                .sorted(Comparator.<MemberRecord, String>comparing(r -> r.orderCreateTime).reversed()).collect(Collectors.toList());
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("memberRecordDTOs", page(list, p, e));
        return ok("查询成功", e);
    }

    /** The only way an order becomes paid (a test's own call). */
    void markPaid(int orderId) {
        Order o = d.orders.stream().filter(x -> x.orderId == orderId).findFirst().orElse(null);
        if (o == null || "SUCCESS".equals(o.states)) return;
        o.states = "SUCCESS";
        if (o.courseId > 0) {
            user(o.userId).bought.add(o.courseId);
            course(o.courseId).pageBuycount++;
        }
        if ("MEMBER".equals(o.orderType)) {
            MemberRecord r = new MemberRecord();
            r.userId = o.userId; r.memberTitle = o.title; r.orderNo = o.orderNo; r.orderCreateTime = o.createTime;
            r.price = o.sumMoney; r.beginDate = now("yyyy-MM-dd", 0); r.endDate = now("yyyy-MM-dd", 1);
            d.memberRecords.add(r);
        }
    }

    // ---- helpers ----
    boolean isBought(int uid, int cid) {
        User u = user(uid);
        return u != null && u.bought.stream().anyMatch(b -> b == cid || course(b).courseIds.contains(cid));
    }

    private boolean mayWatch(int uid, Course c) { return c.currentPrice == 0 || isBought(uid, c.courseId); }

    private List<Kpoint> kpoints(Course c) {
        List<Kpoint> ks = new ArrayList<>(c.kpoints);
        for (int id : c.courseIds) ks.addAll(course(id).kpoints);
        return ks;
    }

    private Map<String, Object> courseJson(Course c) {
        return m("courseId", c.courseId, "courseName", c.courseName, "title", c.title, "logo", c.logo, "context", c.context,
                "currentPrice", c.currentPrice, "sourcePrice", c.sourcePrice, "bargaining", c.bargaining, "loseType", c.loseType,
                "loseTime", c.loseTime, "endTime", c.endTime, "pageBuycount", c.pageBuycount, "sellType", c.sellType,
                "teacherName", teacherName(c));
    }

    private String teacherName(Course c) {
        return d.teachers.stream().filter(t -> t.id == c.teacherId).map(t -> t.name).findFirst().orElse("");
    }

    private int parentOf(int subjectId) {
        return d.subjects.stream().filter(s -> s.subjectId == subjectId).mapToInt(s -> s.parentId).findFirst().orElse(0);
    }

    private <T> List<T> page(List<T> all, Map<String, String> p, Map<String, Object> entity) {
        int size = i(p, "pageSize") > 0 ? i(p, "pageSize") : 10, cur = Math.max(1, i(p, "currentPage"));
        int total = (all.size() + size - 1) / size;
        entity.put("page", m("currentPage", cur, "pageSize", size, "totalPageSize", total,
                "totalResultSize", all.size(), "last", cur >= total));
        return new ArrayList<>(all.subList(Math.min((cur - 1) * size, all.size()), Math.min(cur * size, all.size())));
    }

    private void makeCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("[StubBackend] 验证码 " + mobile + " : " + code);
    }

    private Map<String, Object> session(User u) {
        u.lastSystemTime = String.valueOf(System.currentTimeMillis());
        return m("userId", u.userId, "displayName", u.displayName, "picImg", u.picImg, "lastSystemTime", u.lastSystemTime);
    }

    User byAccount(String a) {
        return a.isEmpty() ? null : d.users.stream().filter(u -> a.equals(u.userName) || a.equals(u.mobile) || a.equals(u.email))
                .findFirst().orElse(null);
    }

    private User byMobile(String mobile) {
        return mobile.isEmpty() ? null : d.users.stream().filter(u -> mobile.equals(u.mobile)).findFirst().orElse(null);
    }

    User user(int id) { return d.users.stream().filter(u -> u.userId == id).findFirst().orElse(null); }

    private Course course(int id) { return d.courses.stream().filter(c -> c.courseId == id).findFirst().orElse(null); }

    /** The order named by orderId; when userId is sent it must be that user's. */
    private Order order(Map<String, String> p) {
        return d.orders.stream().filter(o -> o.orderId == i(p, "orderId") && (i(p, "userId") == 0 || o.userId == i(p, "userId")))
                .findFirst().orElse(null);
    }

    private static String s(Map<String, String> p, String k) { return p.getOrDefault(k, ""); }

    private static int i(Map<String, String> p, String k) {
        try { return Integer.parseInt(s(p, k).trim()); } catch (NumberFormatException e) { return 0; }
    }

    private static String now(String fmt, int plusYears) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, plusYears);
        return new SimpleDateFormat(fmt).format(cal.getTime());
    }

    static String md5(String text) {
        try {
            byte[] b = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, b));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) map.put((String) kv[k], kv[k + 1]);
        return map;
    }

    static Map<String, Object> ok(String message, Object entity) { return m("success", true, "message", message, "entity", entity); }

    static Map<String, Object> fail(String message) { return m("success", false, "message", message, "entity", null); }
}
