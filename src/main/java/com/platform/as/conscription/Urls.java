/*
 * Holds the addresses the app calls, as string constants. Each server endpoint is BASE_URL with a
 * path appended, and because every piece is a compile-time constant the joined strings are
 * constants too, so editing BASE_URL moves all of them at once. The nested WebUrl group mixes
 * endpoints on the same server with complete external addresses that do not depend on BASE_URL,
 * and Phone holds a single number string.
 */
package com.platform.as.conscription;

public class Urls {

    /**
     * Root for every relative endpoint below; it ends in a slash, so the paths in the outer class
     * start without one and join into a single well-formed address.
     */
    public static final String BASE_URL = "http://203.0.113.10/";
    //注册
    public static final String SIGN_UP = BASE_URL+"index/User/register";
    //登录
    public static final String LOGIN_URL = BASE_URL+"index/User/signin";
    //验证码
    public static final String MOBILE_CODE = BASE_URL+"index/User/sendCode";
    //重置密码
    public static final String RESET_PWD_URL = BASE_URL+"index/User/ForgetPassword";
    //修改密码
    public static final String MODIFY_PWD_URL = BASE_URL+"index/User/updatePassword";
    //首页轮播图
    public static final String HOME_BANNER_URL = BASE_URL+"index/apiget/getRotationImg";
    //启动页广告
    public static final String SPLASH_URL = BASE_URL+"index/apiget/getAdvertising";
    //通知列表
    public static final String NOTIFICATION_LIST_URL = BASE_URL+"index/apiget/getNotification";
    //文章列表
    public static final String ARTICLE_LIST_URL = BASE_URL+"index/apiget/getArticleList";
    //问题列表
    public static final String QUESTION_LIST_URL = BASE_URL+"index/apiget/getQuestionsList";
    //引导页
    public static final String GUIDE_PAGE_URL = BASE_URL+"index/apiget/getBootpage";
    //搜索
    public static final String SEARCH_URL = BASE_URL+"index/search/search";
    //收藏
    public static final String COLLECTION_URL = BASE_URL+"index/User/Collection";
    //是否收藏了
    public static final String IS_COLLECTION_URL = BASE_URL+"index/User/isCollection";
    //提交报名信息
    public static final String APPLY_INFO = BASE_URL+"index/User/Preciseenrolment";
    //提交问题
    public static final String COMMIT_QUESTION = BASE_URL+"index/User/AddAsk";
    //我的问题列表
    public static final String MY_QUESTION_LIST_URL = BASE_URL+"index/User/MyAskList";
    //获取版本
    public static final String GET_VERSION_URL = BASE_URL+"index/apiget/getVersion";

    //历史数据
    public static final String HISTORY_LIST_URL = BASE_URL+"index/User/";

    /**
     * Inner (non-static) class used only as a namespace: its members are static constants, read as
     * Urls.WebUrl.NAME, so no instance is needed. The two detail addresses end in a slash, so a
     * value a caller appends becomes the last path segment.
     */
    public class WebUrl{
        //视频
        public static final String VIDEO_URL = Urls.BASE_URL+"index/apiget/video";
        //女兵来报
        public static final String NVBING_URL = "https://account.chsi.com.cn/passport/login?entrytype=zbbmwb&service=https%3A%2F%2Fwww.gfbzb.gov.cn%2Fj_spring_cas_security_check";
        //男兵来报
        public static final String NANBING_URL = "https://account.chsi.com.cn/passport/login?entrytype=zbbmwb&service=https%3A%2F%2Fwww.gfbzb.gov.cn%2Fj_spring_cas_security_check";
        //应征入伍公告
        public static final String BINGYI_URL = "https://www.gfbzb.gov.cn/bydj/";
        //士官招生公告
        public static final String SHIGUAN_URL = "https://www.gfbzb.gov.cn/sgzz/";
        //文章详情
        public static final String ARTICLE_DETAILS_URL = BASE_URL+"/index/apiget/getArticInfo/articId/";
        //通知详情链接
        public static final String NOTIFY_URL = BASE_URL+"/index/apiget/getNotificationInfo/nid/";
    }

    public class Phone{
        //电话
        public static final String PHONE_NUM = "0000-12345678";
    }
}
