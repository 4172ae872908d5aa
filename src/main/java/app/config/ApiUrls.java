package app.config;

/**
 * 接口与H5地址，全部由一个根地址拼成。
 * 根地址取系统属性 app.baseUrl，默认指向本机的后台（stubs/server）。
 */
public final class ApiUrls {

    public static final String BASE_URL = System.getProperty("app.baseUrl", "http://127.0.0.1:8080/");

    private static final String API = BASE_URL + "api/";
    private static final String H5 = BASE_URL + "h5/";

    //自己的H5页面，地址以它开头的页面会加上token和userId
    public static final String H5_DOMAIN_URL = H5 + "app/";

    //用户
    public static final String LOGIN_URL = API + "user/login";
    public static final String CODE_LOGIN = API + "user/codeLogin";
    public static final String REGISTER_URL = API + "user/register";
    public static final String BIND_PHONE_URL = API + "user/bindPhone";
    public static final String FORGET_PASSWORD = API + "user/forgetPassword";
    public static final String WX_LOGIN_URL = API + "user/wxLogin";
    public static final String USER_INFO_URL = API + "user/info";
    public static final String LOGOUT = API + "user/logout";
    public static final String CANCEL_ACCOUNT = API + "user/cancel";

    //短信验证码，useType区分登录1、注册2、绑定3、找回密码4
    public static final String GET_CODE = API + "sms/sendCode";
    /**
     * Aliases of GET_CODE. Changing GET_CODE moves all three.
     */
    public static final String GET_CODE_URL = GET_CODE;
    public static final String SEND_CODE_URL = GET_CODE;
    public static final String SEND_VERIFY_CODE = GET_CODE;

    //设备、登录、申请记录
    public static final String ADD_RECORD = API + "record/add";

    //首页
    public static final String PARAMETER_URL = API + "dict/items";
    public static final String CHECK_VERSION_URL = API + "app/checkVersion";
    public static final String PRODUCT_STATUS_URL = API + "product/status";
    /**
     * Backend address that returns a repayment link. It is not REPAYMENT_URL, which is an own H5
     * page.
     */
    public static final String REPAYMENT_URL_API = API + "product/repaymentUrl";
    /**
     * CMS addresses sit directly under BASE_URL, not under api/.
     */
    public static final String BANNER_LIST_URL = BASE_URL + "appcms/CmsSubject/banner";
    public static final String GUIDE_URL = BASE_URL + "appcms/CmsSubject/guide";

    //资讯
    public static final String INFO_LIST_URL = BASE_URL + "appcms/CmsSubject/list?";

    //消息
    public static final String MSG_LIST = API + "msg/list";
    public static final String UPDATE_MSG_STATUS = API + "msg/updateStatus";

    //反馈
    public static final String UPLOAD_FILE = API + "file/upload";
    public static final String FEEDBACK = API + "feedback/add";

    //H5认证
    public static final String OCR_ORDER_URL = API + "verify/ocrOrder";
    public static final String FACE_ORDER_URL = API + "verify/faceOrder";

    //协议，后面接协议编号
    public static final String AGREEMENT_URL = H5 + "agreement?id=";
    /**
     * Aliases ending in "id=", so callers append only the number. USER_AGREEMENT_URL fixes it to
     * 1.
     */
    public static final String H5_AGREEMENT_URL = AGREEMENT_URL;
    public static final String AGREEMENT_H5_URL = AGREEMENT_URL;
    public static final String USER_AGREEMENT_URL = AGREEMENT_URL + "1";
    /**
     * Pages under H5 but outside H5_DOMAIN_URL (agreement, about, article) do not match that
     * prefix, so they get no token or userId.
     */
    public static final String ABOUT_URL = H5 + "about";

    //详情页，后面接编号
    public static final String INFO_DETAIL_URL = H5 + "article?id=";
    /**
     * Lives under H5_DOMAIN_URL, so message pages count as own pages.
     */
    public static final String MSG_DETAIL_URL = H5_DOMAIN_URL + "message?id=";
    public static final String NOTICE_DETAIL_URL = MSG_DETAIL_URL;

    //我的
    public static final String REPAYMENT_URL = H5_DOMAIN_URL + "repayment";
    public static final String BILL_URL = H5_DOMAIN_URL + "bill";
    public static final String PRODUCT_URL = H5_DOMAIN_URL + "product";
    public static final String FEATURE_URL = H5_DOMAIN_URL + "feature";
    public static final String HELP_URL = H5_DOMAIN_URL + "help";
    public static final String INVITE_URL = H5_DOMAIN_URL + "invite";

    //首页入口
    public static final String MAKE_MONEY_URL = H5_DOMAIN_URL + "makeMoney";
    public static final String BENEFITS_URL = H5_DOMAIN_URL + "benefits";
    public static final String INCREASE_CREDIT_LIMIT_URL = H5_DOMAIN_URL + "creditLimit";
    public static final String KNOW_PRODUCT_URL = H5_DOMAIN_URL + "knowProduct";
    public static final String BORROW_MONEY_URL = H5_DOMAIN_URL + "borrowMoney";
    public static final String BANNER_URL = H5_DOMAIN_URL + "banner";

    //借款流程状态页
    public static final String STATUS_10_URL = H5_DOMAIN_URL + "status?code=10";
    /**
     * The status pages differ only in the code value, e.g. STATUS_60_URL ends in "status?code=60".
     */
    public static final String STATUS_60_URL = H5_DOMAIN_URL + "status?code=60";
    public static final String STATUS_61_URL = H5_DOMAIN_URL + "status?code=61";
    public static final String STATUS_62_URL = H5_DOMAIN_URL + "status?code=62";
    public static final String STATUS_90_URL = H5_DOMAIN_URL + "status?code=90";
    public static final String STATUS_91_URL = H5_DOMAIN_URL + "status?code=91";
    public static final String STATUS_92_URL = H5_DOMAIN_URL + "status?code=92";
    public static final String STATUS_400_URL = H5_DOMAIN_URL + "status?code=400";
    public static final String STATUS_500_URL = H5_DOMAIN_URL + "status?code=500";
}
