/*
 * Holds the server endpoint strings used across the app and static fields holding the logged-in
 * user's details. It also has two helpers that build the token and tokenTime parameters sent with
 * authenticated requests. OrderFragment, for example, pairs ORDERALL with getToken, getTime and
 * ID.
 */
package ralvonia.ralvonia.Utils;

/**
 * 存放所有接口和链接的类
 */

public class Constants {
    public static final String SUBMITLOGIN = "http://203.0.113.10/webapp/thirdLogin/return?";//第三方登录地址
    public static final String LOGIN = "http://203.0.113.10/webapp/login?";//正常登录的接口
    public static final String MAIN_URL = "http://203.0.113.10";//主地址
    public static final String TEST_MAIN_URL = "http://10.1.2.54";//测试地址
    /**
     * Some endpoints already include their query, such as a fixed typeId; the ones ending in "?"
     * get their parameters added by the request builder.
     */
    public static final String HOME_SHUFFING = "http://203.0.113.10/webapp/websiteImages?typeId=27";// 获取首页轮播图
    public static final String SHOWWELCOME = "http://203.0.113.10/webapp/websiteProfile/info?type=appConfig";// 是否显示欢迎界面
    public static final String WELCOME = "http://203.0.113.10/webapp/websiteImages?typeId=28";//欢迎界面图片
    public static final String WELCOME_30 = "http://203.0.113.10/webapp/websiteImages?typeId=30";//欢迎界面图片
    public static final String HOME_FREE = "http://203.0.113.10/webapp/front/freeCourse?";//免费课程的地址
    public static final String HOME_HOT = "http://203.0.113.10/webapp/front/topCourse?";//热'销地址
    public static final String HOME_GOOD = "http://203.0.113.10/webapp/front/newCourse?";//精'选地址
    public static final String DIRECTORY = "http://203.0.113.10/webapp/front/kpoint?";//前程目录
    public static final String DETAILS = "http://203.0.113.10/webapp/front/couinfo?";//课程介绍
    public static final String SENDVALIDATION = "http://203.0.113.10/webapp/sendPhoneRegister?";//发送手机验证
    public static final String REGISTERED = "http://203.0.113.10/webapp/websiteProfile/info?";//注册界面，验证手机号码是否已经被注册了
    public static final String REGISTERED_SEND = "http://203.0.113.10/webapp/createuser?";//发送注册信息
    public static final String SENDEMAIL = "http://203.0.113.10/webapp/user/sendEmailCode?";//发送邮箱
    public static final String SEARCHRECOMMEND = "http://203.0.113.10/webapp/front/searchRecommend?";//搜索页面推荐信息
    public static final String SENDTOKEN = "http://203.0.113.10/webapp/user/changePwd?";//申请token
    public static final String MODIFYPWD = "http://203.0.113.10/webapp/updatePwd?";//修改密码
    public static final String SENDCHECK = "http://203.0.113.10/webapp/user/findPassCheck?";//申请校验码
    public static final String LIVE = "http://203.0.113.10/webapp/front/showLivelist?";//直播
    public static final String ON_DEMAND = "http://203.0.113.10/webapp/video/url?";//直播流
    public static final String KPOINTDOWN = "http://203.0.113.10/webapp/course/kpointDown?";//获取下载提示链接
    public static final String COURSECARD = "http://203.0.113.10/webapp/course/activationcard?";//课程密钥激活
    public static final String SUBMITORDER = "http://203.0.113.10/webapp/addOrder?";//订单提交接口
    public static final String REQUESTDATA = "http://203.0.113.10/webapp/order/payStatus?";//获取支付状态的接口
    public static final String SHAREURL = "http://203.0.113.10/front/couinfo?";//分享Url
    public static final String SENDCRASHHANDLER = "http://203.0.113.10/image/uploadfile?";//上传错误信息
    public static final String COUPON = "http://203.0.113.10/webapp/coupon/queryByCourse?";//查询优惠券
    public static final String USECOUPON = "http://203.0.113.10/webapp/coupon/check?";//使用优惠券
    //订单
    public static final String ORDERALL = "http://203.0.113.10/webapp/myOrderList?";//全部
    /**
     * Used by OrderFragment.cancelOrder as a POST with orderId.
     */
    public static final String ORDERALL_CANCEL = "http://203.0.113.10/webapp/cancleoder?";//取消订单
    /**
     * Used by OrderFragment.repayOrder; its entity is forwarded to BuyNowActivity under
     * "aneworder".
     */
    public static final String ANEW = "http://203.0.113.10/webapp/order/repayInfo?";//对订单重新支付
    public static final String ANEWTWO = "http://203.0.113.10/webapp/order/repay?";//对订单重新支付
    public static final String ABOUT = "http://203.0.113.10/webapp/websiteProfile/info?";//关于
    public static final String SETSHARESDK = "http://203.0.113.10/webapp/websiteProfile/info?";//获取shareAppKey
    //搜索记录
    public static final String FIND = "http://203.0.113.10/webapp/front/discoverRecommend?";//搜索页面发现
    public static final String COURSE = "http://203.0.113.10/webapp/cou/list?";//搜索课程
    public static final String MECOURSE = "http://203.0.113.10/webapp/myCourse?";//我的课程
    public static final String COURSE_COMMENT = "http://203.0.113.10/webapp/ajax/queryCommon?";//课程评论
    public static final String COURSE_COMMENT_RELEASE = "http://203.0.113.10/webapp/ajax/addcomment?";//课程评论发布
    //会员领取
    public static final String ASSOCIATOR = "http://203.0.113.10/webapp/user/associator?";//获取会员信息
    public static final String BUY_ASSOCIATOR = "http://203.0.113.10/webapp/user/payassociator?";//购买会员权限
    public static final String RECORDASSOCIATOR = "http://203.0.113.10/webapp/user/associatorRecord?";//购买会员记录
    public static final String COUPONS = "http://203.0.113.10/webapp/myCouPon?";//优惠券
    public static final String AODIANYUN = "http://chat-service.example/api/RoomAssist/getDmsConfig?";//敖电云配置
    public static final String SENDMEASSAGE = "http://chat-service.example/api/JiaoYuUserInfo/dmsMsgPublish?";//发布敖电云信息
    //收藏
    public static final String COLLECTION = "http://203.0.113.10/webapp/user/myFavorites?";//我的收藏
    public static final String CREATEFAVORITES = "http://203.0.113.10/webapp/user/createfavorites?";//收藏课程
    public static final String DELETEFAVEORITE = "http://203.0.113.10/webapp/user/deleteFaveorite?";//取消收藏
    //消息
    public static final String SOCKET = "http://10.1.2.182:3000";
    public static final String MESSAGE = "http://203.0.113.10/webapp/queryUnReadLetter?";//未读消息
    public static final String REMOVEMESSAGE = "http://203.0.113.10/webapp/delLetterInbox?";//删除消息
    public static final String MEMESSAGE = "http://203.0.113.10/webapp/letter?";//查看消息详情
    //通知
    public static String INVITE = "OFF";//是否包含邀请码
    public static String NAME;//昵称
    public static String NAMEIMG;//头像
    /**
     * Sent as userId by the order requests; it is 0 until something assigns it.
     */
    public static int ID;
    /**
     * Starts false and is changed only by code outside this class.
     */
    public static boolean LOGIN_BOOLEAN = false;//标志，用来标记用户是否已经登陆了。
    public static final String HIDEIMG = "http://203.0.113.10/webapp/queryUserById?";//隐藏图片
    public static final String MYACCOUNT = "http://203.0.113.10/webapp/myAccount?";//我的账户
    public static final String OLDACCOUNT = "http://203.0.113.10/webapp/user/bundingOld?";//往期账号
    public static final String NEWACCOUNT = "http://203.0.113.10/webapp/user/bundingNew?";//新的账号
    public static final String UPLOADING = "http://203.0.113.10/image/appupload?";//上传头像
    public static final String UPLOADINGHIDE = "http://203.0.113.10/webapp/user/updateImg?";//上传头像隐藏部分
    public static final String PERSONALMODIFY = "http://203.0.113.10/webapp/updateUser?";//个人信息修改
    public static String APPID = "微信appid";//微信appid
    public static final String QUESTION_NOT_FAVORITE = "http://203.0.113.10/webapp/exam/notFavorite?";//取消收藏题目
    public static String DownloadToken = "";//下载用的token
    public static boolean one;//是否版本需要更新

    /**
     * Hashes a fixed prefix followed by the same digits that getTime returns; a request sends
     * both, so the receiver can recompute the hash. If encoding throws, the stack trace is logged
     * and null is returned.
     */
    public static String getToken() {
        // 获取token
        String token = null;
        try {
            token = MD5Encoder.encode("TOKEN_SALT" + Utils.timeToSeconds(Utils.getCurrentTime_Today()) + "000");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }

    public static String getTime() {
        // Appends three zeros to whatever timeToSeconds returns; for example, 12 gives "12000".
        return Utils.timeToSeconds(Utils.getCurrentTime_Today()) + "000";
    }
}
