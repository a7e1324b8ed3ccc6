/*
 * Holds only compile-time constants, grouped into public static nested classes. The groups cover
 * event names, message texts, numeric result and state codes, size limits, timeouts, server
 * address pieces, header and method names, and the key strings used for reported attributes and
 * stored settings. There are no methods, no mutable state and no initialization order to respect,
 * because every member is a public static final String or int set from a literal. Java copies such
 * constant values into the classes that read them, so a changed value reaches other classes only
 * when they are recompiled too. Codes are plain ints rather than enums, so the same number means
 * different things in different groups, and the compiler will not catch a value from one group
 * passed where another group's value is expected.
 */
package com.reyun.solar.engine.utils;

/**
 * Members are reached as Command.Group.NAME without any instance. Several simple names repeat
 * across groups with different types or meanings, such as SOURCE_TYPE, CONTEXT_IS_NULL, POST,
 * APPINSTALL_SEND_SUCCESS and OAID. If two groups are statically imported at once, an unqualified
 * use of such a name is ambiguous and must be written with its group.
 */
public class Command {
    public static final String STAT_US_APPKEY = "YOUR_STAT_US_APPKEY";
    public static final String STAT_CN_APPKEY = "YOUR_STAT_CN_APPKEY";
    /**
     * The prefix ends with a hyphen, so any suffix concatenated to it stays visibly separate;
     * appending a counter of 3 gives the prefix text, the hyphen, then 3.
     */
    public static final String THREAD_PREFIX = "solar-engine-";

    /**
     * Set to 0, the same value as REPORT_MAX_REPORT_TASK_TIMEOUT_REAL_TIME below. The two are
     * separate constants, so editing one leaves the other at 0.
     */
    public static final int DEFAULT_TRACK_EVENT_REPORT_TIMEOUT = 0;

    /**
     * Holds 1000, the same number as DB.RECORDLOG_DB_MAX_SIZE, but the two are independent
     * constants and do not change together.
     */
    public static final int REPORT_MAX_EVENTS_CACHE_SIZE = 1000;


    /**
     * The three report timeouts carry no unit in their names. Read as milliseconds, 30000 is 30
     * seconds, the same span as Request.SE_TCP_REQUEST_TIMEOUT_SECONDS = 30 and
     * Request.SE_TCP_REQUEST_TIMEOUT_MILLISECONDS = 30000. Each is its own constant, so connect,
     * read and write can be changed apart.
     */
    public static final int REPORT_CONNECTION_TIMEOUT_DEFAULT = 30000;
    public static final int REPORT_READ_TIMEOUT_DEFAULT = 30000;
    public static final int REPORT_WRITE_TIMEOUT_DEFAULT = 30000;

    /**
     * The real-time pair sets a task timeout of 0 and an event batch size of 1. Compare this with
     * the cache size of 1000 above, which is a thousand times the batch size.
     */
    public static final int REPORT_MAX_REPORT_TASK_TIMEOUT_REAL_TIME = 0;
    public static final int REPORT_MAX_EVENTS_SIZE_REAL_TIME = 1;
    public static final int REPORT_MAX_RETRY_COUNT_DEFAULT = 1;

    /**
     * The string value, not the constant name, is the event name that goes out. Most values begin
     * with an underscore. Five do not: track_event_name_application_start_single, custom_event,
     * sdkRCRequestCost, sesdk_recordLog and timer_event. APP_IMPRESSION, APP_PURCHASE and
     * APP_REGISTER hold shortened texts. APPLICATION_CLICK and APP_CLICK hold two different
     * strings and are not interchangeable.
     */
    public static final String TRACK_EVENT_NAME_ABTESTING_SHUNT = "_abtesting_shunt";
    public static final String TRACK_EVENT_NAME_APPLICATION_CLICK = "_applicationClick";
    public static final String TRACK_EVENT_NAME_APPLICATION_START_SINGLE = "track_event_name_application_start_single";
    public static final String TRACK_EVENT_NAME_APP_AD_BUTTON_CLICK = "_appAdButtonClick";
    public static final String TRACK_EVENT_NAME_APP_AD_SHOW_END = "_appAdShowEnd";
    public static final String TRACK_EVENT_NAME_APP_AD_SHOW_START = "_appAdShowStart";
    public static final String TRACK_EVENT_NAME_APP_ATTR = "_appAttr";
    public static final String TRACK_EVENT_NAME_APP_CLICK = "_appClick";
    public static final String TRACK_EVENT_NAME_APP_COST_COINS = "_appCostCoins";
    public static final String TRACK_EVENT_NAME_APP_CRASH = "_appCrash";
    public static final String TRACK_EVENT_NAME_APP_END = "_appEnd";
    public static final String TRACK_EVENT_NAME_APP_END_PLAY = "_appEndPlay";
    public static final String TRACK_EVENT_NAME_APP_GAME_INIT_INFO = "_appGameInitInfo";
    public static final String TRACK_EVENT_NAME_APP_GET_COINS = "_appGetCoins";
    public static final String TRACK_EVENT_NAME_APP_IMPRESSION = "_appImp";
    public static final String TRACK_EVENT_NAME_APP_INSTALL = "_appInstall";
    public static final String TRACK_EVENT_NAME_APP_LOGIN = "_appLogin";
    public static final String TRACK_EVENT_NAME_APP_ORDER = "_appOrder";
    public static final String TRACK_EVENT_NAME_APP_PURCHASE = "_appPur";
    public static final String TRACK_EVENT_NAME_APP_REGISTER = "_appReg";
    public static final String TRACK_EVENT_NAME_APP_RE_ENGAGEMENT = "_appReEngagement";
    public static final String TRACK_EVENT_NAME_APP_START = "_appStart";
    public static final String TRACK_EVENT_NAME_APP_START_PLAY = "_appStartPlay";
    public static final String TRACK_EVENT_NAME_APP_UPDATE_LEVEL = "_appUpdateLevel";
    public static final String TRACK_EVENT_NAME_APP_VIEW_SCREEN = "_appViewScreen";
    public static final String TRACK_EVENT_NAME_CUSTOM_EVENT = "custom_event";
    public static final String TRACK_EVENT_NAME_DELETE = "_delete";
    public static final String TRACK_EVENT_NAME_DIVERSION_SERVICE = "_diversion_service";
    public static final String TRACK_EVENT_NAME_REQUEST_COST = "sdkRCRequestCost";
    public static final String TRACK_EVENT_NAME_SESDK_RECORD_LOG = "sesdk_recordLog";
    public static final String TRACK_EVENT_NAME_TIMER_EVENT = "timer_event";

    /**
     * The value is the standard Android permission string for reading network state. It is the
     * same permission that DebugMessage.DEBUG_MESSAGE_NETWORK_STATE tells the integrator to
     * declare in the manifest.
     */
    public static class Permission{

        /**
         * Allows an application to access information about networks
         */
        public static final String P_ACCESS_NETWORK_STATE = "android.permission.ACCESS_NETWORK_STATE";

    }

    /**
     * These are fixed texts for two pre-initialization outcomes and for init success. Anything
     * that matches them in log output needs the exact wording, case included, and the pre-init
     * texts and the init text differ in how they write SDK.
     */
    public static class Tips{

        public static final String PREINIT_SUCCESS = "solar engine sdk preInit success!";

        public static final String PREINIT_FAILED = "solar engine sdk preInit failed!";

        public static final String INIT_SUCCESS = "solar engine SDK init success!";

    }


    /**
     * These are human-readable texts, not codes. Several describe closely related conditions with
     * different wording, so any code that compares messages must use the exact constant. Examples
     * are RESPONSE_NULL, HTTP_RESPONSE_IS_NULL and RESPONSE_BODY_IS_NULL, or DATA_OBJECT_NO_DATA
     * and BODY_RESULT_IS_EMPTY.
     */
    public static class ErrorMessage {

        /**
         * eventModel is null
         */
        public static final String EVENTMODEL_CAN_NOT_NULL = "event model can not null";

        /**
         * FirstEventModel is null
         */
        public static final String FIRST_EVENT_MODEL_CAN_NOT_NULL = "first event model can not null";

        /**
         * Failed to read configuration information
         * (does not affect main business)
         */
        public static final String SDCARD_INFO_READ_FAILED = "Failed to read configuration information (does not affect main business)";

        /**
         * trackEvent is null
         */
        public static final String TRACKEVENT_IS_NULL = "trackEvent is null";

        public static final String META_INSTALLREFERRER_IS_EMPTY = "meta installreferrer is empty!";

        public static final String DATA_OBJECT_IS_NULL = "data object is null";
        public static final String DATA_OBJECT_NO_DATA = "data object no data";
        public static final String DATA_OBJECT_NO_STATUS = "data object no status";


        public static final String GET_HMAC_FAILED = "get hmac failed";

        /**
         * 请初始化SDK
         */
        public static final String ERROR_MESSAGE_INIT_SDK_FRIST = "please initialize the SDK first";

        /**
         * 请不要重复调用init
         */
        public static final String ERROR_MESSAGE_CALL_INITIALIZE_MORE_TIMES = "Please do not call init repeatedly";



        /**
         * advertiserID appID userId Token
         * can not be empty
         */
        public static final String ERROR_MESSAGE_ID_IS_EMPTY = "advertiserID appID userId or token can not be empty";

        /**
         * context can not be null
         */
        public static final String ERROR_MESSAGE_CONTEXT_IS_NULL = "context can not be null";

        /**
         * This text is in Chinese, unlike the English texts around it. A search of output for
         * English wording about a missing connection will not find it.
         * NetState.NETWORK_CAN_NOT_USE is a separate English text for a similar condition.
         */
        public static final String NO_NETWORK = "没有网络连接";


        /**
         * Error,IO exception
         */
        public static final String RESPONSE_IO = "Error,IO exception";

        /**
         * Error,okhttp is null
         */
        public static final String RESPONSE_OKHTTP = "Error,okhttp is null";

        /**
         * Error,response is null
         */
        public static final String RESPONSE_NULL = "Error,response is null";
        public static final String REQUEST_BODY_IS_NULL = "request body is null";

        /**
         * The http timeout must be > 0
         */
        public static final String TIMEOUT_ERROR = "The http timeout must be > 0";

        /**
         * request body length must be > 0
         */
        public static final String BODY_LENGTH_ERROR = "request body length must be > 0";

        /**
         * The request argument is null
         */
        public static final String HTTP_REQUEST_NULL = "The request argument is null";
        /**
         * The WebView, JS scheme and link texts sit in the same class as the HTTP texts. They are
         * told apart only by their wording.
         */
        public static final String WEBVIEW_IS_NULL = "webview is null";
        public static final String SCHEME_IS_NULL = "get Js scheme is null";
        public static final String TCP_RESPONSE_IS_NULL = "tcp response is null!";
        public static final String LINKS_IS_INVALID = "links is invalid";
        public static final String SCHEME_IS_ILLEGAL = "scheme is illegal";
        public static final String JS_FUNCTION_IS_NULL = "js function is null";
        public static final String GAID_IS_NULL = "get gaid failed , gaid is null!";
        public static final String HTTP_RESPONSE_IS_NULL = "http response is null";
        public static final String BODY_RESULT_IS_EMPTY = "body result is empty";
        public static final String SETTING_REQUEST_IS_NULL = "get setting request is null";
        public static final String PLEASE_PREINIT_FIRST = "please preInit first !";
        public static final String ERROR_MESSAGE_CUSTOMDOMAIN_IS_EMPTY = "Customdoamin with receiverDomain not found";
        public static final String SEVER_DATA_INVALID = "sever data invalid!";
        public static final String DISTINCTID_CREATE_FAILED = "distinctid create failed";
        public static final String SAVE_TO_CACHE_FAILED = "save to cache failed";
        public static final String RESPONSE_PARSE_ERROR = "response parse error";
        public static final String RESPONSE_BODY_IS_NULL = "response body is null";
    }

    /**
     * The codes fall into three groups. Values 0 to 2 are deeplink lookup results, values 1101 to
     * 1106 are deeplink failures, and -1 to -4 are HTTP client failures whose names line up with
     * the ErrorMessage texts RESPONSE_NULL, RESPONSE_OKHTTP and RESPONSE_IO. Keeping the groups in
     * separate numeric ranges lets one int carry a result from any of them without a collision
     * inside this class.
     */
    public static class CODE{

        /**
         * Only GET_DEEPLINKINFO_SUCCESS is 0, so a zero test separates success from every other
         * code here. URL_IS_EMPTY = 1 and URL_IS_INVALID = 2 share their numbers with unrelated
         * constants elsewhere, such as NetState.UNKNOWN = 1 and NetState.NETWORK_2G = 2.
         */
        public static final int GET_DEEPLINKINFO_SUCCESS = 0;
        public static final int URL_IS_EMPTY = 1;
        public static final int URL_IS_INVALID = 2;

        /**
         * The values in this range are 1101, 1102, 1104, 1105 and 1106, and they are not declared
         * in numeric order, since 1101 comes last. Check all of them before picking a new number.
         */
        public static final int DELAYDEEPLINK_NETWORK_ERROR = 1102;

        public static final int DEEPLINK_SERVER_ERROR = 1104;
        public static final int DEEPLINK_STATUS_ERROR = 1105;
        public static final int DEEPLINK_RESPONSE_NULL = 1106;
        public static final int SDK_CAUSE_EXCEPTION = 1101;


        /**
         * response is null
         */
        public static final int RESPONSE_NULL_CODE = -1;

        /**
         * okhttp is null
         */
        public static final int RESPONSE_OKHTTP_CODE = -2;

        /**
         * IO exception
         */
        public static final int RESPONSE_IO_ERROR_CODE = -3;

        /**
         * http response time out
         */
        public static final int RESPONSE_TIME_OUT_CODE = -4;
    }


    /**
     * For 2G to 5G the value equals the generation number, so NETWORK_4G is 4. WIFI jumps to 9 and
     * IWLAN is 6. UNKNOWN = 1 and UNKNOWN_NETWORK = -1 are different values, so a check against
     * one never matches the other. NETWORK_CAN_NOT_USE is a String placed among ints.
     */
    public static class NetState{
        public static final String NETWORK_CAN_NOT_USE = "network is can not use";
        public static final int UNCONNECTED = 0;
        public static final int UNKNOWN = 1;
        public static final int NETWORK_2G = 2;
        public static final int NETWORK_3G = 3;
        public static final int NETWORK_4G = 4;
        public static final int NETWORK_5G = 5;
        public static final int IWLAN = 6;
        public static final int WIFI = 9;
        public static final int UNKNOWN_NETWORK = -1;
    }

    public static class DebugMessage {
        /**
         * 请在AndroidManifest.xml文件注册权限android.permission.ACCESS_NETWORK_STATE
         */
        public static final String DEBUG_MESSAGE_NETWORK_STATE = "请在AndroidManifest.xml文件注册权限android.permission.ACCESS_NETWORK_STATE";
        /**
         * These are plain texts. The first one, above, is in Chinese and the rest are in English,
         * so matching on them needs the exact string.
         */
        public static final String DEBUG_MESSAGE_REPORT_SUCCESS = "event report success!";
        public static final String SUPERPROPERTIES_KEY_CANNOT_BE_NULL = "superproperties key cannot be null";
        public static final String PRESETEVENTPROPERTIES_CANNOT_BE_NULL = "preset event properties cannot be null";
        /**
         * Nearly every PresetAttrKey and most event names begin with the underscore that this text
         * forbids in properties. The rule it states keeps property names from looking like those
         * built-in keys.
         */
        public static final String CANNOT_STARTWITH_UNDERSCORE = "properties cannot start with an underscore";
        public static final String DATA_IS_CLEAR = "db data is clear";
    }

    /**
     * Init outcomes are ints: 0 for success and 101, 102, 103, 104 and 110 for failures. Some of
     * these numbers repeat elsewhere; for example, 101 is also
     * InstallEventStatusCode.APPINSTALL_INSERT_DB_FAILED. SOURCE_TYPE here holds the value "sdk",
     * while PresetAttrKey.SOURCE_TYPE holds the key "_source_type".
     */
    public static class Common {
        public static final int SDK_INIT_SUCCESS = 0;
        public static final int SDK_NOT_PREINIT = 101;
        public static final int APPKEY_IS_INVALID = 102;
        public static final int CONTEXT_IS_NULL = 103;
        public static final int CREATE_DISTINCT_ID_FAILED = 104;
        public static final int CUSTOMDOMAIN_FAILED = 110;
        /**
         * This is a String, whereas InstallEventStatusCode.APPINSTALL_SEND_SUCCESS is the int 202,
         * even though the two share a simple name.
         */
        public static final String APPINSTALL_SEND_SUCCESS = "appinstall_send_success";
        public static final String SOURCE_TYPE = "sdk";//SDK内置数据源类型
        public static final String UMENG_CHANNEL = "UMENG_CHANNEL";
        /**
         * LIBS_ANDROID, PLATFORM_ANDROID and ANDROID_PHONE are all 1 but describe different
         * attributes. ANDROID_TABLE = 2 differs only from ANDROID_PHONE, which makes those two a
         * device-type pair.
         */
        public static final int LIBS_ANDROID = 1;
        public static final int PLATFORM_ANDROID = 1;
        public static final int ANDROID_PHONE = 1;
        public static final int ANDROID_TABLE = 2;

    }

    /**
     * These are message texts for database steps. CONTEXT_IS_NULL here is a String, while
     * Common.CONTEXT_IS_NULL is the int 103, so the group must always be written out.
     */
    public static class DB {
        public static final String CONTEXT_IS_NULL = "database init falied,context is null";
        public static final String TABLE_CREATE_FAILED = "event table create failed";
        public static final String INSERT_EVENT_FAILED = "insert event to db failed";
        public static final String FIND_ALL_FAILED = "find event data by state failed";
        public static final String FIND_AND_DELETE_FAILED = "find event nums and delete failed";
        public static final String REMOVE_EVENT_FAILED = "remove event from db failed";
        public static final String UDATE_EVENT_FAILED = "update event db failed";
        public static final String INSERT_REMOTE_CONFIG_FAILED = "insert remote config to db failed";
        public static final String FIND_RC_AND_DELETE_FAILED = "find remote config nums and delete failed";
        public static final String REMOVE_REMOTE_CONFIG_FAILED = "remove remote config from db failed";
        public static final String UDATE_REMOTE_CONFIG_FAILED = "update remote config db failed";
        public static final String INSERT_RECORD_LOG_FAILED = "insert recordlog to db failed";
        public static final String FIND_ONE_FAILED = "find event data failed";
        public static final String UDATE_RECORD_LOG_FAILED = "update  record log db failed";
        public static final String REMOVE_RECORD_LOG_FAILED = "remove  record log from db failed";
        public static final String FIND_AND_DELETE_RECORD_LOG_FAILED = "find record log nums and delete failed";
        public static final String FIND_ALL_RECORD_LOG_FAILED = "find record log data by state failed";
        public static final String INSERT_SHUNT_FAILED = "insert se shunt to db failed";
        public static final String APPINSTALL_INSERT_SUCCESS = "_appInstall event insert success";

        /**
         * The four sizes relate by powers of ten. SHOULD_DELETE_DB_SIZE = 100 is 1% of DB_MAX_SIZE
         * = 10000. DB_RC_MAX_SIZE = 100000 is ten times DB_MAX_SIZE. RECORDLOG_DB_MAX_SIZE = 1000
         * is one tenth of DB_MAX_SIZE.
         */
        public static final int SHOULD_DELETE_DB_SIZE = 100;
        public static final int DB_MAX_SIZE = 10000;
        public static final int DB_RC_MAX_SIZE = 100000;
        public static final int RECORDLOG_DB_MAX_SIZE = 1000;

    }

    /**
     * Request.POST holds lowercase "post", while METHOD.POST holds uppercase "POST". String.equals
     * is case-sensitive, so the two are not interchangeable, and only the uppercase form matches
     * the standard HTTP method token.
     */
    public static class Request {
        //请求方式 POST
        public static final String POST = "post";
        /**
         * 60000 milliseconds is 60 seconds, the same span that SE_REQUEST_TIMEOUT gives as 60. The
         * two are kept as separate constants, so changing one does not change the other, and a
         * reader must know which unit a caller expects.
         */
        public static final int SE_REQUEST_TIMEOUT_MILLISECONDS = 60000;

        public static final int SE_REQUEST_TIMEOUT = 60;//部分接口超时参数

        /**
         * This is the same 30-second span written twice: 30 in seconds and 30000 in milliseconds.
         * Both must be edited together to keep them equal.
         */
        public static final int SE_TCP_REQUEST_TIMEOUT_SECONDS = 30;
        public static final int SE_TCP_REQUEST_TIMEOUT_MILLISECONDS = 30000;
        
        
        /**
         * Each full domain here ends with a slash, and the path constants further down start
         * without one. Domain plus path therefore gives exactly one slash between them. Adding a
         * leading slash to a path would produce two.
         */
        public static final String SYS_OFFICIAL_DOMAIN = "https://api-receiver.metrics-host.example/";//正式服务器地址

        public static final String SYS_OFFICIAL_US_DOMAIN = "https://vg-api-receiver.metrics-host.example/";//正式服务器地址

        
        public static final String SYS_TEST_DOMAIN = "https://stable.metrics-host.example/";

        public static final String SYS_RC_OFFICIAL_DOMAIN = "https://rule.metrics-host.example/";
        public static final String SYS_RC_TEST_DOMAIN = "http://test5.metrics-host.example/";
        
        /**
         * The setting domains form a CN and US pair. The US value differs from the CN one by its
         * leading vg- label.
         */
        public static final String SYS_SETTING_CN_DOMAIN = "https://rule.metrics-host.example/";//配置拉取
        public static final String SYS_SETTING_US_DOMAIN = "https://vg-rule.metrics-host.example/";
        
        
        public static final String SYS_SETTING_TEST = "http://stable.metrics-host.example/";


        /**
         * Each host prefix ends with a dot, so it forms a complete host name only when a domain is
         * appended after it. Each CN and VG pair differs only by a leading vg-, as in tcp-gateway.
         * and vg-tcp-gateway.
         */
        public static final String SYS_RECEIVER_CN_HOST = "tcp-receiver.";
        public static final String SYS_RECEIVER_VG_HOST = "vg-tcp-receiver.";
        public static final String SYS_REPORT_CN_HOST = "tcp-gateway.";
        public static final String SYS_REPORT_VG_HOST = "vg-tcp-gateway.";
        public static final String SYS_RULE_CN_HOST = "tcp-rule.";
        public static final String SYS_RULE_VG_HOST = "vg-tcp-rule.";

        /**
         * All six REQUEST_CONFIG hosts hold the same string, so choosing the CN or the VG one
         * gives the same result. Because they are separate constants, editing one leaves the other
         * five unchanged.
         */
        public static final String SYS_RULE_REQUEST_CONFIG_CN_HOST = "metrics-host.example";
        public static final String SYS_REPORT_REQUEST_CONFIG_CN_HOST = "metrics-host.example";
        public static final String SYS_RECEIVER_REQUEST_CONFIG_CN_HOST = "metrics-host.example";

        public static final String SYS_RULE_REQUEST_CONFIG_VG_HOST = "metrics-host.example";
        public static final String SYS_REPORT_REQUEST_CONFIG_VG_HOST = "metrics-host.example";
        public static final String SYS_RECEIVER_REQUEST_CONFIG_VG_HOST = "metrics-host.example";


        /**
         * These four hosts also hold one shared string, as do SYS_DEBUG_EVENT_HOST and
         * SYS_RECORD_LOG_HOST. Each can still be changed on its own.
         */
        public static final String DEBUG_REPORT_EVENT_HOST = "tracking-host.example";//集成助手验证地址
        public static final String SYS_REPORT_EVENT_HOST = "tracking-host.example";//发送数据地址
        public static final String SYS_GET_ATT_HOST = "tracking-host.example";//获取归因地址
        public static final String SYS_GET_SETTING_HOST = "tracking-host.example";//获取配置的拉取

        public static final String SYS_DEBUG_EVENT_HOST = "tracking-host.example";
        /**
         * All five test ports are 80, the default port for plain HTTP.
         */
        public static final int SYS_RECORD_TEST_PORT = 80;
        public static final int SYS_SETTING_TEST_PORT = 80;
        public static final int SYS_REPORT_TEST_PORT = 80;
        public static final int SYS_ATTR_TEST_PORT = 80;
        public static final int SYS_DEBUG_TEST_PORT = 80;


        /**
         * Like the production prefixes, each test prefix ends with a dot and needs a domain after
         * it. REPORT and RECORD share cn-test-gateway., and ATTR and DEBUG share cn-test-receiver.
         */
        public static final String SYS_SETTING_TEST_HOST = "cn-test-rule.";
        public static final String SYS_TEST_REPORT_HOST = "cn-test-gateway.";
        public static final String SYS_TEST_RECORD_HOST = "cn-test-gateway.";
        public static final String SYS_TEST_ATTR_HOST = "cn-test-receiver.";
        public static final String SYS_TEST_DEBUG_HOST = "cn-test-receiver.";
        public static final String SYS_RECORD_LOG_HOST = "tracking-host.example";


        /**
         * Paths carry no leading slash. SYS_OFFICIAL_DOMAIN + SYS_REPORT_EVENT yields the domain,
         * one slash, then datareceiver/receive/v1/api.
         */
        public static final String SYS_REPORT_EVENT = "datareceiver/receive/v1/api";//数据上报
        public static final String SYS_GET_ATT = "receiver/api/sdk/attr/v3";//获取归因

        /**
         * DEBUG_REPORT_EVENT differs from SYS_REPORT_EVENT only in its last segment, debugApi
         * instead of api.
         */
        public static final String DEBUG_REPORT_EVENT = "datareceiver/receive/v1/debugApi";
        public static final String SYS_DELAY_DEEPLINK = "receiver/api/sdk/deeplink";
        public static final String SYS_GET_SETTING = "rule/config/global/info";


    }

    /**
     * CONTENT_TYPE and ACCEPT_ENCODING are header names, while DEFAULT_CONTENT_TYPE_JSON is a
     * header value. The charset named inside that value is the same text as UTF_8, which is also a
     * standard Java charset name.
     */
    public static class HTTPHEADER {

        //请求包头类型
        public static final String CONTENT_TYPE = "Content-Type";

        //请求包头内容类型
        public static final String DEFAULT_CONTENT_TYPE_JSON = "application/json; charset=UTF-8";

        //编码格式
        public static final String UTF_8 = "UTF-8";

        //请求包头压缩类型
        public static final String ACCEPT_ENCODING = "Accept-Encoding";
    }


    /**
     * HTTP method names are case-sensitive, so these uppercase values are the standard tokens.
     * Request.POST, which is lowercase, does not equal METHOD.POST.
     */
    public static class METHOD {

        public static final String POST = "POST";
        public static final String GET = "GET";

    }


    /**
     * These keys are written in camelCase or snake_case and are different strings from the SPKEY
     * entries for similar states. For example, OAID_LIMIT_SOLARENGINE_STATE here is camelCase
     * text, while SPKEY.OAID_LIMIT_SOLARENGINE_STATE is all lowercase with underscores.
     */
    public static class CustomAttrKey {

        public static final String SDK_SET_UP_TIME = "sdk_set_up_time";
        public static final String GET_DEFERRED_DEEPLINK_DURATION = "getDeferredDeeplinkDuration";
        public static final String OAID_LIMIT_SOLARENGINE_STATE = "oaidLimitSolarEngineState";
        public static final String GAID_LIMIT_SOLARENGINE_STATE = "gaidLimitSolarEngineState";
        //获取oaid时重试的次数
        public static final String OAID_RETRY_TIMES = "oaid_retry_times";
    }

    /**
     * The values are -1, then 1 to 4, so 0 is not one of the event types. A zero-initialized int
     * field therefore matches none of them.
     */
    public static class EventType {
        //sdk内部事件
        public static final int SDK_RECORD_EVENT = -1;//SDK采集的Log 全部一Log形式记录,用于SDK运维日志


        public static final int SDK_PRESET_EVENT = 1;
        public static final int SDK_PREDEFINED_EVENT = 2;
        public static final int APP_PREDEFINED_EVENT = 3;
        //    		游戏数据事件，用户自行调用函数以上报该类数据
        public static final int APP_CUSTOM_EVENT = 4;
    }

    /**
     * Most keys begin with an underscore. The exceptions are CUSTOM_PROPERTIES, PROPERTIES and
     * SESDK_CRASH_MSG. Many keys equal the matching SPKEY value with an underscore added, such as
     * _distinct_id and distinct_id, but not all of them do, so neither form can always be derived
     * from the other.
     */
    public static class PresetAttrKey {


        public static final String FIRST_EVENT_CHECK_ID = "_first_event_check_id";

        //访次
        public static final String VISITOR_ID = "_visitor_id";

        //sdk版本
        public static final String LIB = "_lib";
        public static final String LIB_VERSION = "_lib_version";
        public static final String SUB_LIB_VERSION = "_sub_lib_version";


        //设备标识
        public static final String DISTINCT_ID_TYPE = "_distinct_id_type";
        public static final String DISTINCT_ID = "_distinct_id";
        public static final String TYPE = "_type";
        /**
         * The value is lowercase "_uuid", while SPKEY.SP_UUID holds uppercase "UUID". These differ
         * by more than the underscore.
         */
        public static final String UUID = "_uuid";
        public static final String BUILD_ID = "_build_id";

        public static final String IMEI1 = "_imei";
        public static final String IMEI2 = "_imei2";
        public static final String ANDROID_ID = "_android_id";
        public static final String GAID = "_gaid";
        public static final String MANUFACTURER = "_manufacturer";
        public static final String DEVICE_MODEL = "_device_model";
        public static final String OAID = "_oaid";

        //应用信息
        public static final String APPKEY = "_appkey";
        public static final String APP_NAME = "_app_name";
        public static final String PACKAGE_NAME = "_package_name";
        public static final String APP_VERSION = "_app_version";
        public static final String APP_VERSION_CODE = "_app_version_code";
        public static final String COMBINATION_ID = "_combination_id";
        public static final String TURL_ID = "_turl_id";

        //接入方信息
        public static final String ACCOUNT_ID = "_account_id";
        public static final String DEEPLINK_URL = "_deeplink_url";

        //用户属性来源
        public static final String USERSET_TYPE = "_userset_type";


        //环境属性
        public static final String PLATFORM = "_platform";
        public static final String OS_VERSION = "_os_version";
        public static final String OS_TYPE = "_os_type";
        public static final String INSTALL_VERSION = "_install_version";
        public static final String GOOGLE_PLAY_INSTANT = "_google_play_instant";
        public static final String SCREEN_HEIGHT = "_screen_height";
        public static final String SCREEN_WIDTH = "_screen_width";
        public static final String DEVICE_TYPE = "_device_type";
        public static final String SDK_TYPE = "_sdk_type";
        public static final String SOURCE_TYPE = "_source_type";
        public static final String INSTALL_REFERRER = "_install_referrer";


        //事件录制信息
        public static final String REFERRER_TITLE = "_referrer_title";
        public static final String REFERRER_NAME = "_referrer_name";
        public static final String PAGE_TITLE = "_page_title";
        public static final String PAGE_NAME = "_page_name";
        public static final String LOG_COUNT = "_log_count";
        public static final String OUT = "_out";
        public static final String DURATION = "_duration";
        public static final String EVENT_NAME = "_event_name";
        public static final String EVENT_ID = "_event_id";
        public static final String EVENT_CUSTOM_ID = "_event_custom_id";
        public static final String EVENT_TYPE = "_event_type";

        /**
         * 事件触发时间
         */
        public static final String TS = "_ts";

        /**
         * session id
         */
        public static final String SESSION_ID = "_session_id";


        public static final String IS_FIRST_TIME = "_is_first_time";
        public static final String IS_FIRST_DAY = "_is_first_day";
        public static final String CUSTOM_ID = "_custom_id";
        public static final String CUSTOM_PROPERTIES = "custom_properties";
        public static final String PROPERTIES = "properties";



        // 时区
        public static final String TIME_ZONE = "_time_zone";
        // 当前系统语言
        public static final String LANGUAGE = "_language";
        public static final String LOCALE = "_locale";
        /**
         * NETWORK_TYPE and DENSITY are keys only. The numbers they are paired with, such as
         * NetState values, come from other constants.
         */
        public static final String NETWORK_TYPE = "_network_type";//wifi,2g,3g
        public static final String DENSITY = "_density";//屏幕密度
        public static final String UA = "_ua";



        //install
        public static final String INSTALL_BEGIN_TIMESTAMP_SECONDS = "_install_begin_timestamp_seconds";
        /**
         * All four install timestamp keys end in _seconds. SPKEY holds the same four texts without
         * the leading underscore.
         */
        public static final String INSTALL_BEGIN_TIMESTAMP_SERVER_SECONDS = "_install_begin_timestamp_server_seconds";
        public static final String REFERRER_CLICK_TIMESTAMP_SECONDS = "_referrer_click_timestamp_seconds";
        public static final String REFERRER_CLICK_TIMESTAMP_SERVER_SECONDS = "_referrer_click_timestamp_server_seconds";
        // 渠道标
        public static final String CHANNEL = "_channel";


        public static final String USER_CUSTOM_ID = "_user_custom_id";


        public static final String PACKAGE_TYPE = "_package_type";//包类型


        public static final String SESDK_CRASH_MSG = "sesdk_crash_msg";

        public static final String UPT = "_upt";//data to receiver timestamp


        /**
         * This key reads experiment, while SPKEY.EXPERIMENTS_GROUP_ID_LIST reads experiments. So
         * it is not the stored key with an underscore added, unlike GROUP_ID_LIST below.
         */
        public static final String EXPERIMENT_GROUP_ID_LIST = "_experiment_group_id_list";
        public static final String GROUP_ID_LIST = "_group_id_list";

        public static final String SE_FROM = "_se_from";//归因来源
        public static final String SEDP_LINK = "_sedp_link";//sedp短连接
    }

    /**
     * All codes lie in the 20000s, but declaration order is not numeric order: 20015 to 20017 come
     * after 20019 and 20020. Check every value before choosing a new one, so that two names never
     * share a number.
     */
    public static class RecordType {
        //RecordLog的状态
        public static final int JSON_ERROR = 20001;
        public static final int DB_ERROR = 20002;
        public static final int NETWORK_ERROR = 20003;
        public static final int INSERT_FAILED = 20004;
        public static final int TRY_CATCH_EXCEPTION_ERROR = 20005;

        //归因
        public static final int SEND_INSTALL_SUCCESS = 20006;
        public static final int SEND_INSTALL_FAILED = 20007;


        //Deffered Deppelink
        public static final int GET_ATTR_FAILED = 20009;
        public static final int APP_TO_H5_FAILED = 20010;
        public static final int GET_JS_REQUEST_SUCCESS = 20011;
        public static final int SEND_APPDATA_TO_JS_SUCCESS = 20012;
        public static final int SEND_APPDATA_TO_JS_FAILED = 20013;

        public static final int GET_ADID_FAILED = 20019;
        public static final int GET_ADID_EXCEPTION = 20020;
        
        
        public static final int GET_REFERRER_SUCCESS = 20015;
        public static final int GET_REFERRER_FAILED = 20016;
        public static final int GET_REFERRER_EXCEPTION = 20017;

        public static final int GET_OAID_FAILED = 20022;
        public static final int GET_ATTR_RECORD = 20023;

        public static final int APPIMP_CREATE = 20024;
        public static final int APPIMP_SEND = 20025;
        public static final int GET_META_INSTALLREFERRER_FAILED = 20026;

        public static final int RC_REQUEST_COST = 20027;


    }

    /**
     * Success codes are in the 200s and failures in the 100s. The last digit is 1 for the database
     * insert and 2 for the send. For example, sending gives 202 on success and 102 on failure. The
     * value 101 also appears as Common.SDK_NOT_PREINIT, so the group must be known to read a code.
     */
    public static class InstallEventStatusCode {
        //_installEvent 的状态
        public static final int APPINSTALL_INSERT_DB_SUCCESS = 201;
        public static final int APPINSTALL_INSERT_DB_FAILED = 101;

        public static final int APPINSTALL_SEND_SUCCESS = 202;
        public static final int APPINSTALL_SEND_FAILED = 102;

    }

    public static class File {
        /**
         * 断点机制标记文件
         */
        public static final String FILE_EDITING = "SE_EDITING";
    }

    /**
     * These are operation names in camelCase, and each value equals the constant name written in
     * camel case.
     */
    public static class User {
        public static final String USER_ADD = "userAdd";
        public static final String USER_APPEND = "userAppend";
        public static final String USER_DELETE_BY_ACCOUNTID = "userDeleteByAccountId";
        public static final String USER_DELETE_BY_VISITORID = "userDeleteByVisitorId";
        public static final String USER_INIT = "userInit";
        public static final String USER_UNSET = "userUnset";
        public static final String USER_UPDATE = "userUpdate";
    }

    /**
     * These are lowercase report kinds. The text userset also appears inside the key
     * PresetAttrKey.USERSET_TYPE, which is _userset_type.
     */
    public static class ReportType {
        public static final String USERSET = "userset";
        public static final String EVENT = "event";
    }

    /**
     * The attribution codes are 1001, 1002 and 1004. They lie one hundred below the deeplink range
     * in CODE, so NETWORK_ERROR = 1001 is distinct from CODE.SDK_CAUSE_EXCEPTION = 1101.
     */
    public static class Attribution {
        public static final int NETWORK_ERROR = 1001;
        public static final int EXCEED_RETRY_TIMES = 1002;
        /**
         * 超过重试时限
         */
        public static final int EXCEED_ATTR_DEADLINE = 1004;
    }

    /**
     * Each value is the literal key text. Editing one, spelling included, produces a different
     * key, so a key's value must stay exactly as written for stored entries to be found again.
     */
    public static class SPKEY {
        public static final String SOLAR_ENGINE_SP = "solar_engine_sp";

        public static final String DISTINCTID = "distinct_id";
        public static final String DISTINCTID_TYPE = "distinct_id_type";

        public static final String SP_UUID = "UUID";

        public static final String ACCOUNT_ID = "account_id";
        public static final String COMBINATION_ID = "combination_id";
        public static final String FIRST_REQUEST_ATTR_TIME = "first_request_attr_time";
        /**
         * This value and FRIST_DAY_START_TIME and IS_FRIST_DAY keep the constant name's spelling
         * letter for letter. So device_modle is not PresetAttrKey.DEVICE_MODEL with its underscore
         * removed.
         */
        public static final String DEVICE_MODLE = "device_modle";
        public static final String VISITOR_ID = "visitor_id";
        public static final String SESSION_ID = "session_id";
        public static final String CURRENT_DATE = "current_date";
        public static final String FRIST_DAY_START_TIME = "frist_day_start_time";

        public static final String EXIT_APP_TIME = "exit_app_time";
        public static final String IS_FRIST_DAY = "is_frist_day";
        public static final String LOG_COUNT = "log_count";



        public static final String ANDROID_ID = "android_id";
        public static final String ADID = "adid";
        public static final String OAID = "oaid";

        public static final String OAID_LIMIT_SOLARENGINE_STATE = "oaid_limit_solarengine_state";
        public static final String GAID_LIMIT_SOLARENGINE_STATE = "gaid_limit_solarengine_state";

        public static final String MANUFACTURER = "manufacturer";
        public static final String OS_VERSION = "os_version";
        public static final String SETTING_REQUEST_TIME = "setting_request_time";
        public static final String SETTING_DATA = "setting_data";
        public static final String TURL_ID = "turl_id";

        /**
         * This is the only key in SPKEY that ends with an underscore, so it reads as the start of
         * a longer key. Appending x gives se_first_x.
         */
        public static final String SE_FIRST = "se_first_";
        public static final String SE_USER_PROPERTY = "se_user_property";
        public static final String ATTRIBUTION_CACHE = "attribution_cache";


        public static final String INSTALL_VERSION = "install_version";
        public static final String GOOGLE_PLAY_INSTANT = "google_play_instant";

        public static final String INSTALL_REFERRER = "install_referrer";
        public static final String INSTALL_BEGIN_TIMESTAMP_SECONDS = "install_begin_timestamp_seconds";
        public static final String INSTALL_BEGIN_TIMESTAMP_SERVER_SECONDS = "install_begin_timestamp_server_seconds";
        public static final String REFERRER_CLICK_TIMESTAMP_SECONDS = "referrer_click_timestamp_seconds";
        public static final String REFERRER_CLICK_TIMESTAMP_SERVER_SECONDS = "referrer_click_timestamp_server_seconds";


        /**
         * The key contains a capital E, and key lookups compare case-sensitively, so
         * se_append_data would be a different key.
         */
        public static final String APPEND_DATA = "se_appEnd_data";

        public static final String EXPERIMENTS_GROUP_ID_LIST = "experiments_group_id_list";
        public static final String GROUP_ID_LIST = "group_id_list";

        public static final String UA = "ua";

        public static final String IS_CLEAR_RC_CACHE = "is_clear_rc_cache";

        public static final String IS_SEND_DEBUG_MODEL_INSTALL_EVENT = "is_send_debug_model_install_event";

        public static final String IS_TRACK_APP_INSTALL = "is_track_appinstall";

        /**
         * The start and end interval keys form a pair, and each is a separate entry.
         */
        public static final String FIRST_DAY_START_TIME_INTERVAL = "first_day_start_time_interval";
        public static final String FIRST_DAY_END_TIME_INTERVAL = "first_day_end_time_interval";
        public static final String IS_PRE_INIT = "is_pre_init";

        public static final String IS_REFRESH_INSTALL = "is_refresh_install";
        public static final String INSTALL_STATE = "install_state";

        public static final String IS_SAVE_INSTALLREFERRER = "is_save_installreferrer";
        public static final String IS_SAVE_ADID = "is_save_adid";
        public static final String IS_SAVE_OAID = "is_save_oaid";
        public static final String ONE_ID = "one_id";

        
        public static final String RECIEVER_RESULT = "reciever_result";
        public static final String INSTALL_INSERT = "install_insert";
        public static final String INSTALL_SEND = "install_send";

        public static final String VERSION_CODE = "version_code";
        public static final String VERSION_NAME = "version_name";
    }

    public static class Log {
        /**
         * The header ends with a comma, so any text appended to it follows directly after that
         * comma, with no space added.
         */
        public static final String LOG_HEADER = "SolarEngineSDK Version:1.2.9.6,";
    }
}
