/*
 * Defines the integer codes that tag commands and callbacks and the string keys that go with them,
 * all as static fields with no methods or state. The command codes are grouped into numeric bands
 * set out by the heading comments: internal events from 1, assistant from 10001, login from 20001,
 * payment from 30001, shared callbacks from 40001, and secretary, light/vibration and
 * authentication from 50001, 50101 and 50201. The FAKE_ page codes form a separate set whose
 * values reuse the same small numbers. The int fields are compile-time constants, so Java copies
 * their values into the classes that read them, and changing a value here needs those classes
 * rebuilt too.
 */
package com.vivo.unionsdk.cmd;

/**
 * 事件参数定义
 */
public class CommandParams {
    /**
     * ------------- 内部事件 1 - 9999 -------------
     */
    // 配置变更
    public static final int COMMAND_CONFIGURATION_CHANGED = 1;
    // 客户端启动
    public static final int COMMAND_CLIENT_LAUNCH = 2;
    // 点击登录
    public static final int COMMAND_CLIENT_LOGIN = 3;
    // client -> union 反馈是否检查 (CLIENT - CHECK - APP)
    public static final int COMMAND_APP_CHECKED_CALLBACK = 4;
    // 客户端请求登出
    public static final int COMMAND_CLIENT_REQUEST_LOGOUT = 6;
    // union -> client 写入
    public static final int COMMAND_PREFS_WRITE_CALLBACK = 7;
    // 角色信息上报
    public static final int COMMAND_ROLE_INFO_REPORT = 8;
    // 恢复登录状态
    public static final int COMMAND_RESTORE_LOGIN_STATE = 9;
    // 跳转到指定的 Activity
    public static final int COMMAND_JUMP_TO_ACTIVITY = 10;
    // 重新链接远程（aidl）service
    public static final int COMMAND_CLIENT_RECONNECT_REMOTE = 11;
    // 数据上报配置变更
    public static final int COMMAND_TRACK_CONFIG_CHANGED = 12;
    // 请求社区信息
    public static final int COMMAND_REQUEST_COMMUNITY_INFO = 13;
    // 请求实名信息
    public static final int COMMAND_REQUEST_REAL_NAME_INFO = 14;
    // 公共命令
    public static final int COMMAND_COMMON_COMMAND = 15;
    // 注册账户信息
    public static final int COMMAND_REGISTER_ACCOUNT_INFO = 16;
    // 发送渠道信息
    public static final int COMMAND_SEND_CHANNEL_INFO_COMMAND = 17;
    // 跳转 Activity失败后，间接跳转页面
    public static final int COMMAND_JUMP_PAGE_INDIRECTLY = 18;
    /**
     * Internal event codes here use the values 1 to 19, except 5, with no duplicates. A new
     * internal code must avoid all of them and stay below 10000, where the assistant band starts.
     */
    public static final int COMMAND_APK_DEGRADE = 19;

    // 标记页面类型的参数键值
    public static final String KEY_JUMP_TYPE = null;

    // H5 页面的 URL 参数
    public static final String KEY_JUMP_URI = null;

    // 标记是否来自小助手
    public static final String KEY_IS_LOGIN_FROM_ASSIST = null;

    // 包名
    public static final String KEY_CLIENT_PKG = null;

    // 全屏参数
    public static final String KEY_FULL_SCREEN = null;

    // 横竖屏参数
    public static final String KEY_SCREEN_ORIENTATION = null;

    // 公共跳转链接相关
    public static final String GAME_OPEN_JUMP_URL = null;
    /**
     * This field and the next three sit under the shared jump-link heading with
     * GAME_OPEN_JUMP_URL. They are String keys, so they never clash with the int codes in this
     * class.
     */
    public static final String OPEN_JUMP_URL = null;
    /**
     * One of the string keys grouped under the jump-link heading.
     */
    public static final String OPEN_JUMP_SCHEME = null;
    /**
     * One of the string keys grouped under the jump-link heading.
     */
    public static final String OPEN_JUMP_HOST = null;
    /**
     * The last of the four OPEN_JUMP_ keys, all declared together.
     */
    public static final String OPEN_JUMP_PATH = null;

    // web页面跳转来源
    public static final String JUMP_FROM = null;

    /**
     * A string key declared next to JUMP_FROM under the web-jump-source heading.
     */
    public static final String REAL_NAME_FROM_SDK = null;

    // 最近一次登录的账号 openId
    public static final String KEY_LAST_LOGIN_OPEN_ID = null;
    // SDK 版本号
    public static final String KEY_SDK_VERSION = null;
    // 是否激活
    public static final String KEY_IS_ACTIVATE = null;

    // 分页大小
    public static final String KEY_PAGE_SIZE = null;
    // Web 页面是否隐藏导航栏
    public static final String KEY_WEB_TYPE_HIDE_NAV_BAR = null;

    /**
     * ------------- ACTS 回调 -------------
     */
    // ACTS 登录回调
    public static final int COMMAND_ACTS_LOGIN_CALLBACK = 20004;

    /**
     * ------------- ASSIST 回调 10000 - 19999 -------------
     */
    // 显示小助手悬浮球
    public static final int COMMAND_SHOW_ASSIT_VIEW = 10001;

    // 隐藏小助手悬浮球
    public static final int COMMAND_HIDE_ASSIT_VIEW = 10002;

    // 悬浮球点击事件
    public static final int COMMAND_ASSIT_CLICK_CALLBACK = 10003;

    // 悬浮球位置改变
    public static final int COMMAND_ASSIT_POS_CHANGE_CALLBACK = 10004;

    // 悬浮球视图释放
    public static final int COMMAND_ASSIT_VIEW_RELEASED_CALLBACK = 10005;

    // 辅助设置
    public static final int COMMAND_ASSIT_SETTINGS_REQUEST_CALLBACK = 10006;

    // 小助手点击消息
    public static final int COMMAND_ASSIT_NOTIFY_CLICK = 10007;

    /**
     * ------------- 登录回调 20000 - 29999 -------------
     */
    // 登录成功回调
    public static final int COMMAND_ACCOUNT_LOGIN_CALLBACK = 20001;

    // 用户登出回调
    public static final int COMMAND_ACCOUNT_LOGOUT_CALLBACK = 20002;

    // 用户取消登录事件回调
    public static final int COMMAND_ACCOUNT_LOGIN_CANCEL_CALLBACK = 20003;

    // 联合登录SDK退出事件回调
    public static final int COMMAND_UNION_EXIT_CALLBACK = 20005;

    // 社区信息请求回调
    public static final int COMMAND_REQUEST_COMMUNITY_INFO_CALLBACK = 20006;

    // 实名信息请求回调
    public static final int COMMAND_REQUEST_REAL_NAME_INFO_CALLBACK = 20007;

    // 填写实名信息结果回调
    public static final int COMMAND_FILL_REAL_NAME_CALLBACK = 20008;

    /**
     * ------------- 支付回调 30000 - 39999 -------------
     */
    // 支付成功的回调
    public static final int COMMAND_PAY_SUCCESS_CALLBACK = 30001;

    // 支付中，用户取消的回调
    public static final int COMMAND_PAY_CANCEL_CALLBACK = 30002;

    // 支付失败的回调
    public static final int COMMAND_PAY_FAILED_CALLBACK = 30003;

    // 查询订单
    public static final int COMMAND_QUERY_ORDER = 30004;

    /**
     * This code is one above COMMAND_QUERY_ORDER (30004), pairing the request with its callback.
     * The same plus-one pattern pairs COMMAND_AUTHENTIC 50201 with 50202.
     */
    public static final int COMMAND_QUERY_ORDER_CALLBACK = 30005;

    //签约支付回调
    public static final int COMMAND_SIGN_PAY_CALLBACK = 30006;

    //补单消息处理
    public static final int COMMAND_MISS_ORDER_HANDLER = 30008;

    /**
     * ------------- 支付注单 30000 - 39999 -------------
     */
    // 发送注单
    public static final int COMMAND_SEND_COMPLETE_ORDER = 30007;


    /**
     * ------------- 公用通道方法获取辅助类回调 40000 -------------
     */
    // 公用回调
    public static final int COMMAND_COMMON_CALLBACK = 40001;
    // 获取 AppId 回调
    public static final int COMMAND_APPID_CALLBACK = 40002;
    // 获取设备指纹
    public static final int COMMAND_FINGER_CODE_CALLBACK = 40003;


    /**
     * ------------- 数字秘书相关请求 50000 -------------
     */
    // 打开秘书
    public static final int COMMAND_SHOW_SECRETARY = 50004;

    // 更新红点
    public static final int COMMAND_SECRETARY_UNREAD_CALLBACK = 50003;

    //秘书信息请求回调
    public static final int COMMAND_REQUEST_SECRETARY_INFO_CALLBACK = 50002;
    // 注册秘书
    public static final int COMMAND_REG_SECRETARY = 50001;

    /**
     * ------------- 灯效与振动 50100 -------------
     */
    // 显示酷光灯
    public static final int COMMAND_SHOW_COOL_LIGHT = 50101;

    // 查询振动是否可使用
    public static final int COMMAND_QUERY_VIBRATE_ENABLE_STATUS = 50102;

    // 震动结果
    public static final int COMMAND_VIBRATE_ENABLE_STATUS_CALLBACK = 50103;

    // 执行震动
    public static final int COMMAND_GAME_VIBRATE = 50104;

    // 取消震动
    public static final int COMMAND_CANCEL_VIBRATE = 50105;

    /**
     * ------------- 鉴权相关请求 50200 -------------
     */
    // 鉴权
    public static final int COMMAND_AUTHENTIC = 50201;

    // 鉴权回调
    public static final int COMMAND_AUTHENTIC_CALLBACK = 50202;

    // 获取最新注单事件
    public static final int COMMAND_PAY_GAME_ORDER_INFO = 50203;
    /**
     * This callback code is one above COMMAND_PAY_GAME_ORDER_INFO (50203). It is the highest value
     * used in the 50200 band, so the next free code there is 50205.
     */
    public static final int COMMAND_PAY_GAME_ORDER_INFO_CALLBACK = 50204;

    /**
     * ------------- 假页面回调等事件 0 - 99 -------------
     */
    // 默认的 Activity，跳转 Web 方式
    public static final int FAKE_DEFAULT = 0;

    // 社区的 web 页面
    public static final int FAKE_WEB = 1;

    // 用户登录页面
    public static final int FAKE_ACCOUNT_LOGIN = 2;

    // 游戏支付选择页面
    public static final int FAKE_PAYMENT_SELECT = 3;
    /**
     * Page codes come from a different set than command codes. For example, 13 here equals
     * COMMAND_REQUEST_COMMUNITY_INFO, so a switch that mixed the two sets would fail to compile
     * because of duplicate case labels.
     */
    public static final int FAKE_PAYMENT_SELECT_CHANNEL = 13;

    // 充值页面
    public static final int FAKE_PAYMENT_RECHARGE = 14;

    //签约支付
    public static final int FAKE_PAYMENT_SIGN = 49;

    // 应用检查页面
    public static final int FAKE_APP_CHECKER = 25;
    /**
     * This value is one above FAKE_APP_CHECKER (25), keeping the two app-check pages next to each
     * other in value.
     */
    public static final int FAKE_APP_CHECK_INSTALL = 26;

    /**
     * The 0–99 page codes are not declared in value order; for example, 49 is declared before 25.
     * A new code therefore has to be checked against every FAKE_ value, including 39 and 40
     * further down.
     */
    public static final int FAKE_PAYMENT_SINGLE = 27;
    // 用户的活动信息
    public static final int FAKE_ACTIVITIES_LOGIN = 30;
    /**
     * This code is one above FAKE_ACTIVITIES_LOGIN (30), pairing the login and exit activity
     * pages.
     */
    public static final int FAKE_ACTIVITIES_EXIT = 31;
    /**
     * The values taken so far in the 0–99 page range are 0–3, 13, 14, 25–27, 30, 31, 39, 40, 45,
     * 49 and 53.
     */
    public static final int FAKE_PAYMENT_WITHHOLD = 45;

    //填写实名信息
    public static final int FAKE_FILL_REAL_NAME = 53;

    /**
     * ------------- 业务页面统一跳转 1000 - 1099 -------------
     */
    // 用户授权页面
    public static final int FAKE_PERMISSION_ACTIVITY = 1000;
    // web 页面
    public static final int FAKE_SDK_WEB_ACTIVITY = 1001;
    // 反沉迷
    public static final int FAKE_ANTI_ADDICTION_ACTIVITY = 1004;

    // 非 vivo 设备的授权页面
    public static final int FAKE_NON_VIVO_PERMISSION_ACTIVITY = 1003;
    /**
     * This value fills the gap between 1001 and 1003, so the unified-jump band now uses 1000 to
     * 1004 with no duplicates. The next free code in that band is 1005.
     */
    public static final int FAKE_AUTH_DIALOG_ACTIVITY = 1002;

    /**
     * ------------- 其他支付页面 -------------
     */
    /*无 V 币支付*/
    public static final int FAKE_NO_VCOIN_PAYMENT = 39;
    //直接支付
    public static final int FAKE_PAYMENT_DIRECT = 40;
}
