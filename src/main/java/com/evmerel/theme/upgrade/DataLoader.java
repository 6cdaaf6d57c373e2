/*
 * Collects the constants shared by network loaders: request endpoints, query parameter keys, codes
 * marking where a click or download came from, paging and sort options, and key names for launcher
 * entries. Concrete subclasses extend this abstract class, which itself extends HttpResponed, and
 * reach the context passed at construction through getContext. The instance state is a context, an
 * optional handler, an HTTP connection, request parameters, a URL, a stop flag and a data-add
 * mode. shutDown is the only method in this class that touches the connection.
 */
package com.evmerel.theme.upgrade;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import com.vivo.vcard.net.HttpConnect;
import com.vivo.vcard.net.HttpResponed;

public abstract class DataLoader extends HttpResponed {
	
	/**
	 * Most endpoint constants below are built by appending a path to this base, so changing it
	 * moves all of them at once; the ones written as full strings do not follow it.
	 */
	public final static String BASE_URL = "http://store.vendor.example/port/";
	public final static String HUB_SEARCH_LIST_URL = "http://store.vendor.example/hub/search_hubapp";
	public final static String SEARCH_HOT_WORDS_URL = "http://store.vendor.example/search/hotwords";
	public final static String HUB_PACKAGE_LIST_URL = BASE_URL + "hubapps/";
	public final static String ADVERTISING_LIST_URL = BASE_URL + "advertisings/";
	public final static String ADVERTISING_PACKAGE_LIST_URL = BASE_URL + "advertisings_soft/";
	public final static String RECOMMENED_LIST_URL = BASE_URL + "packages_recommend/";
	public final static String SEARCH_LIST_URL = BASE_URL + "packages/";
	public final static String TOP_PACKAGE_LIST_URL = BASE_URL + "packages_top/";
	public final static String CATEGORY_LIST_URL = BASE_URL + "categories/";
	public final static String REGISTER_ACCOUNT_URL = BASE_URL + "userreg/";
	public final static String LOGIN_URL = BASE_URL + "userlogin/";
	public final static String UPDATE_ACCOUNT_URL = BASE_URL + "apkfileslist/";
	public final static String CREATE_COMMENT_URL = BASE_URL + "postComments/";
	public final static String PACKAGE_COMMENT_LIST_URL = BASE_URL + "comments/";
	public final static String PACKAGE_DETAIL_URL = BASE_URL + "package/";
	/**
	 * Same path as SEARCH_LIST_URL, so both constants reach one endpoint and a change to one must
	 * be made to the other.
	 */
	public final static String PACKAGE_LIST_URL = BASE_URL + "packages/";
	public final static String PACKAGE_UPDATE_URL = BASE_URL + "packages_update/";
	public final static String PACKAGE_INSTALL_ERR = BASE_URL + "reporterr/";
	/**
	 * Same path as PACKAGE_INSTALL_ERR.
	 */
	public final static String REPORT_BUG_URL = BASE_URL + "reporterr/";
	public final static String BAIDU_DOWNLOAD_LOG_URL = "http://store.vendor.example/appinfo/saveDownloadBaiduAppLog";
	public final static String PACKAGE_LIST = "http://store.vendor.example/topic/topics_soft";
	public  final static String SUBJECT_LIST = "http://store.vendor.example/topic/topics";
	
	public static final String RELATED_RECOMMEND_URL = "http://store.vendor.example/app/rec";
	public final static String MIEI_CODE_TAG = "imei";
	public final static String MODEL_NUMBER_TAG = "model";
	public final static String DB_VERSION = "dbversion";

    public static final String FROM_RELATED_REC_APP_TAG = "related";
    public static final String PARAM_RELATED_PACKAGE_NAME = "package_name";
    public static final String APP_VERSION_CODE = "app_version";
	
	public static final String CHECK_SYSTEM_UPDATE_URL = "http://upgrade.vendor.example/checkapp/query";
	public final static String REQUEST_SOURCE_TAG = "cs";
	public final static String PARAM_VERSION_CODE = "versioncode";

	/**
	 * Download source codes. For seven list codes declared further down, the download code is the
	 * list code plus 30: FROM_RECOMMEND 1 gives 31, FROM_ADVERTISMENT 2 gives 32, up to FROM_TOPIC
	 * 7 giving 37. The hub search download is 40 instead.
	 */
	public final static short FROM_SEARCH_LIST_APP_DOWNLOAD = 35;
	public final static short FROM_TOP_LIST_APP_DOWNLOAD = 34;
	public final static short FROM_RECOMMEND_LIST_APP_DOWNLOAD = 31;
	public final static short FROM_TOPIC_LIST_APP_DOWNLOAD = 37;
	public final static short FROM_TYPE_LIST_APP_DOWNLOAD = 33;
	public final static short FROM_HUB_SEACH_LIST_APP_DOWNLOAD = 40;
	public final static short FROM_HUB_APP_LIST_DOWNLOAD = 36;
    public final static short FROM_ADVERTISMENT_LIST_APP_DOWNLOAD = 32;
    public final static short FROM_HOTHUB_LIST_APP_DOWNLOAD = 38;
    
    /**
     * Hub category codes run from 41 to 49 in a fixed category order, and the matching download
     * codes in the next group are each 20 higher, so GAME 41 pairs with 61.
     */
    public final static short FROM_HUB_APP_GAME = 41;
    public final static short FROM_HUB_APP_SNS = 42;
    public final static short FROM_HUB_APP_LIFE = 43;
    public final static short FROM_HUB_APP_MOVIE = 44;
    public final static short FROM_HUB_APP_EBOOK = 45;
    public final static short FROM_HUB_APP_INFORMATION = 46;
    public final static short FROM_HUB_APP_MUSIC = 47;
    public final static short FROM_HUB_APP_AUDIO = 48;
    public final static short FROM_HUB_APP_READ = 49;
    
    public final static short FROM_HUB_APP_LIST_DOWNLOAD_GAME = 61;
    public final static short FROM_HUB_APP_LIST_DOWNLOAD_SNS = 62;
    public final static short FROM_HUB_APP_LIST_DOWNLOAD_LIFE = 63;
    public final static short FROM_HUB_APP_LIST_DOWNLOAD_MOVIE = 64;
    public final static short FROM_HUB_APP_LIST_DOWNLOAD_EBOOK = 65;
    public final static short FROM_HUB_APP_LIST_DOWNLOAD_INFORMATION = 66;
    public final static short FROM_HUB_APP_LIST_DOWNLOAD_MUSIC = 67;
    public final static short FROM_HUB_APP_LIST_DOWNLOAD_AUDIO = 68;
    public final static short FROM_HUB_APP_LIST_DOWNLOAD_READ = 69;
    
    /**
     * Hot hub codes repeat the hub groups in the same category order, 51 to 59, with their
     * download codes again 20 higher at 71 to 79; keep all four groups in step when adding a
     * category.
     */
    public final static short FROM_HOTHUB_APP_GAME = 51;
    public final static short FROM_HOTHUB_APP_SNS = 52;
    public final static short FROM_HOTHUB_APP_LIFE = 53;
    public final static short FROM_HOTHUB_APP_MOVIE = 54;
    public final static short FROM_HOTHUB_APP_EBOOK = 55;
    public final static short FROM_HOTHUB_APP_INFORMATION = 56;
    public final static short FROM_HOTHUB_APP_MUSIC = 57;
    public final static short FROM_HOTHUB_APP_AUDIO = 58;
    public final static short FROM_HOTHUB_APP_READ = 59;
    
    public final static short FROM_HOTHUB_APP_LIST_DOWNLOAD_GAME = 71;
    public final static short FROM_HOTHUB_APP_LIST_DOWNLOAD_SNS = 72;
    public final static short FROM_HOTHUB_APP_LIST_DOWNLOAD_LIFE = 73;
    public final static short FROM_HOTHUB_APP_LIST_DOWNLOAD_MOVIE = 74;
    public final static short FROM_HOTHUB_APP_LIST_DOWNLOAD_EBOOK = 75;
    public final static short FROM_HOTHUB_APP_LIST_DOWNLOAD_INFORMATION = 76;
    public final static short FROM_HOTHUB_APP_LIST_DOWNLOAD_MUSIC = 77;
    public final static short FROM_HOTHUB_APP_LIST_DOWNLOAD_AUDIO = 78;
    public final static short FROM_HOTHUB_APP_LIST_DOWNLOAD_READ = 79;
	
	/**
	 * App-level source codes. For search, top, type, recommend, hub and advertisement, the app
	 * code is the list code plus 7, for example FROM_SEARCH 5 and FROM_SEARCH_APP 12, but
	 * FROM_TOPIC 7 pairs with FROM_TOPIC_APP 15.
	 */
	public final static int FROM_SEARCH_APP = 12;
	public final static int FROM_TOP_APP = 11;
	public final static int FROM_TYPE_APP = 10;
	public final static int FROM_RECOMMEND_APP = 8;
	public final static short FROM_PACKAGE_UPDATE = 17;
	public final static int FROM_TOPIC_APP = 15;
	public final static int FROM_HUB_APP = 13;
	public final static short FROM_HUB_SEACH = 21;
	public final static short FROM_HUB_SEACH_APP = 22;
	/**
	 * Aliased to FROM_HUB_SEACH_APP, so both equal 22 and cannot be told apart by value.
	 */
	public final static short FROM_HUB_SEACH_APP_DOWNLOAD = FROM_HUB_SEACH_APP;
	public final static int FROM_SEARCH = 5;
	public final static int FROM_TOP = 4;
	public final static int FROM_TYPE = 3;
	public final static int FROM_RECOMMEND = 1;
	public final static int FROM_TOPIC = 7;
	public final static int FROM_HUB = 6;
    public final static int FROM_ADVERTISMENT_APP = 9;
    public final static int FROM_HOTHUB_APP = 14;
    public final static int FROM_ADVERTISMENT = 2;
	public static final short FROM_RELATED_REC_APP = 23;
	/**
	 * Likewise aliased, so both equal 23.
	 */
	public static final short FROM_RELATED_REC_APP_DOWNLOAD = FROM_RELATED_REC_APP;
	public static final int FROM_DATA_APP = 19;
    
	public static final short FROM_RELATED_REC_BAIDUAPP_DOWNLOAD = 240;
	public static final int FROM_BAIDU_APP = 160;
	
	public final static int SAVE_BAIDU_LOG = 210;
	public final static String PARAM_TARGET_BAIDU = "baidu";
	public final static String PARAM_TARGET_LOCAL = "local";
	public final static String PARAM_TARGET_UNKNOW = "unknown";
	/**
	 * PARAM_KEY_SEARCH_KEYWORD, PARAM_KEY_HUB_KEYWORD and PARAM_HUB_SEARCH_KEY all use the key
	 * "key", so a HashMap of request parameters can hold only one of them at a time.
	 */
	public final static String PARAM_KEY_SEARCH_KEYWORD = "key";
	public final static String PARAM_KEY_PAGE_INDEX = "page_index";
    public final static String PARAM_KEY_COUNTS_PER_PAGE = "apps_per_page";
    public final static int COUNT_PER_PAGE = 25;
    
    /**
     * Set to Integer.MAX_VALUE, which is above every other numeric code declared in this class.
     */
    public final static int MSG_GET_DATA_ERROR = Integer.MAX_VALUE;

    public final static String PARAM_KEY_PACKAGE_NAME = "package";
	
    public final static String PARAM_KEY_HUB_KEYWORD = "key";
	
    public final static String SEARCH_SUGGESTION = "http://store.vendor.example/search/sug";
    public final static String PARAM_KEY_SUGGESTION_KEY = "word";
    public final static String PARAM_HUB_SEARCH_KEY = "key";
    public final static String PARAM_HUB_SEARCH_WORD = "word";
	
    public final static String PARAM_KEY_TARGET = "target";
    public final static String PARAM_KEY_TOP_TYPE = "type";
    
    public final static String PARAM_KEY_CATEGORIY_TYPE = "categoriy_type";
    public final static int CATEGORIY_TYPE_SUBJECT = 0;
    public final static int CATEGORIY_TYPE_APPLICATION = 1;
    public final static int CATEGORIY_TYPE_GAME = 2;
    /**
     * The category parent, package parent, package and advertising id keys all use the name "id",
     * so putting more than one of them into the same parameter map keeps only the last value.
     */
    public final static String PARAM_KEY_CATEGORY_PARENT_ID = "id";
    public final static String PARAM_KEY_PACKAGE_PARENT_ID = "id";
    public final static String PARAM_KEY_WHICH_FROM_ID = "module_id";
    public final static String PARAM_KEY_PACKAGE_ID = "id";
    public final static String PARAM_KEY_PACKAGE_ORDER_TYPE = "order_type";
    public final static String PARAM_KEY_PACKAGE_PATCH_VERSION = "patch";
    public final static String PARAM_KEY_PACKAGE_CONTENT_COMPLETE  = "content_complete";
    public final static String PARAM_KEY_ADVERTISING_LIST_ID = "id";
    public final static String PARAM_KEY_PACKAGE_NEED_COMMENT = "need_comment";
    public final static String PARAM_KEY_PACKAGE_UPDATE_PACKAGES = "packages";
    
    public final static String PARAM_USER_ID = "user_id";
    public final static String PARAM_LOGIN_TYPE = "login_type";
    public final static String PARAM_KEY_USER_NAME = "user_name";
    public final static String PARAM_KEY_PASSWORD = "password";
    public final static String PARAM_KEY_EMAIL = "email";
    public final static String PARAM_KEY_COMMENT_CONTENT = "content";
    public final static String PARAM_KEY_COMMENT_SCORE = "score";
    public final static String PARAM_KEY_ADVERTISING_PACKAGE_LIST_ID = "id";

    public final static String PARAM_KEY_PACKAGE_BUG_CODE = "errCode";
    public final static String PARAM_KEY_PACKAGE_BUG_CONTENT = "content";
    public final static String PARAM_KEY_PACKAGE_ERR_TYPE = "type";

    
    /**
     * Static but not final, so any code can reassign these at run time and every instance sees the
     * change.
     */
    public static int DATA_ADD_TYPE_CLEAN = 0;
    public static int DATA_ADD_TYPE_APPEND = 1;

    public final static int CURRENT_APPSTORE_API = 0;
    
    public static final String CLICK_APP_FROM = "cfrom";
    
    private HttpConnect mHttpConnect = null;
    private static final boolean DEBUG = false;
    private static final String TAG = "DataLoader";
    /**
     * Also static and not final, so all instances share one value.
     */
    private static int CONNECT_RETRY_NUM = 3;
	/**
	 * Order types come in ascending and descending pairs, with even values ascending and odd
	 * values descending: time is 0 and 1, download is 2 and 3, score is 4 and 5.
	 */
	public final static int ORDER_TYPE_TIME_ASC = 0;
	public final static int ORDER_TYPE_TIME_DES = 1;
	public final static int ORDER_TYPE_DOWNLOAD_ASC = 2;
	public final static int ORDER_TYPE_DOWNLOAD_DES = 3;
	public final static int ORDER_TYPE_SCORE_ASC = 4;
	public final static int ORDER_TYPE_SCORE_DES = 5;
	
	public final static int TOP_TYPE_DOWNLOAD = 0;
	public final static int TOP_TYPE_SCORE = 1;
	public final static int TOP_TYPE_TIME = 2;
	public final static String ELAPSED_TIME_TAG = "elapsedtime";
    
    public final static String LAUNCHER_TYPE = "launcher_type";
    public final static String LAUNCHER_IMAGE_URL = "image_url";
    public final static String LAUNCHER_TITLE = "title";
    public final static String LAUNCHER_ID = "id";
    public final static String LAUNCHER_COUNT = "count";
    public final static String LAUNCHER_DETAIL = "detail";

	private HashMap<String, String> mRequestParams = null;
	private Context mContext = null;
	/**
	 * Protected so subclasses can set it; the initial -1 matches neither DATA_ADD_TYPE_CLEAN 0 nor
	 * DATA_ADD_TYPE_APPEND 1.
	 */
	protected int mDataAddType = -1;
	private Handler mHandler = null;
	private String mUrl = null;
	private boolean mStoped = false;
	
	
	
	/**
	 * Leaves mHandler null; use the two-argument constructor when a handler is needed.
	 */
	public DataLoader(Context context) {
		mContext = context;
	}
	
	public DataLoader(Context context, Handler handler) {
		mHandler = handler;
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * Expects mHttpConnect to be set, because disconnect is called on it directly; the field is
	 * then cleared, so the method can run only once for each connection.
	 */
	public void shutDown() {
		mHttpConnect.disconnect();
		mHttpConnect = null;
	}
}
