// Stand-in for the site's server, which can't be had: the stub backend's in-memory state,
// seeded from stubs/backend/seed.json (Gson field names = seed keys).
package ralvonia.ralvonia.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Data {
    public static class Subject { public int subjectId, parentId; public String subjectName; }
    public static class Teacher { public int id; public String name; }
    public static class MemberType { public int id; public String title; }

    public static class Kpoint {
        public int kpointId;
        public String name, videoType, url = "", vid = "", token = "", PartnerId = "";
        public boolean free;
    }

    public static class Course {
        public int courseId, teacherId, subjectId, years, pageBuycount, loseType, loseTime;
        public String courseName, title, logo, context, addTime, bargaining = "", endTime = "2030-12-31", sellType = "COURSE";
        public double currentPrice, sourcePrice;
        public List<Integer> courseIds = new ArrayList<>();   // a package's courses
        public List<Kpoint> kpoints = new ArrayList<>();
    }

    public static class User {
        public int userId;
        public String userName = "", email = "", mobile = "", password, displayName, picImg = "/images/avatar/default.png", lastSystemTime = "";
        public List<Integer> bought = new ArrayList<>(), favorites = new ArrayList<>();
        public List<String> profileIds = new ArrayList<>();
    }

    /** A third-party (QQ / Wechat) profile; userIcon is its icon's path on the site. */
    public static class Profile { public String userProfileId, name, openId, userName, userIcon; }

    public static class Comment { public int commentId, otherId, userId; public String content, addTime; }

    public static class Order {
        public int orderId, userId, courseId;
        public String orderNo, orderType, states, createTime, payType = "ALIPAY", title = "";
        public double sumMoney;
    }

    /** A user's coupon: amount off, for one course (courseId) or for all (courseId 0). */
    public static class Coupon {
        public int userId, courseId;
        public String code, title;
        public double amount;
        public boolean used;
    }

    public static class MemberRecord {
        public int userId;
        public String memberTitle, orderNo, orderCreateTime, beginDate, endDate, imageUrlExpand = "/images/member/vip.png";
        public double price;
    }

    public List<Subject> subjects, years;
    public List<Teacher> teachers;
    public List<MemberType> memberTypes;
    public List<Course> courses;
    public List<User> users;
    public List<Comment> comments;
    public List<Order> orders;
    public List<MemberRecord> memberRecords;
    public List<Profile> profiles = new ArrayList<>();
    public List<Coupon> coupons;
    public Map<String, Map<String, String>> profile;
}
