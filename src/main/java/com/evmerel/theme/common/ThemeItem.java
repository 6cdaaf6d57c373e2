/*
 * Holds one theme-store resource as a mutable bean: identity, prices, rights, download and usage
 * flags, preview lists and display hints, with getters that sometimes fall back between paired
 * fields (thumbnail and thumbPath, path and filePath, previewUrl and previewList) whose setters
 * write both. Sameness comes from equals, which first requires equal getCategory and then compares
 * the identifier each category relies on. Two JSON round-trips, toWallpaperInfoString with
 * stringToWallpaperItem and toBehaviorWallpaperInfoString with stringToBHVItem, persist only a
 * handful of fields. A composite item keeps its parts in diyItems keyed by an int type:
 * updateDiyItems refreshes their prices from a fetched list, getUnpaidResList totals the tried
 * paid parts into this item's own price fields, and setNoUnpaidResList marks tried parts owned, so
 * the totals must be read before that last call. Bitmaps, system wallpaper objects, the scene
 * component and the ad wrapper are marked transient.
 */
package com.evmerel.theme.common;

import android.text.TextUtils;

import app.price.MathUtils;

import com.evmerel.individualize.common.OneShotExtra;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.bean.PreviewTagItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.cpd.bean.BannerCpdAppDetailBean;
import com.evmerel.theme.rich.cpd.bean.CpcAppDetailBean;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.GsonUtil.RawStringJsonAdapter;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.widget.component.author.ResAuthor;
import com.evmerel.theme.widgets.entry.WidgetExtra;
import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import wallpaper2.WallpaperHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Cloneable so that clone can use super.clone for a field-by-field shallow copy; equals
 * is overridden with category-specific rules that removeItem and getIndexInGroup also depend on
 * through List.contains, remove and indexOf.
 */
public class ThemeItem extends ComponentVo implements Cloneable {
    /**
     * The thumbnail and the preview images that the older list screens decode and keep on the item
     * while it is shown; they are never serialized.
     */
    private transient android.graphics.Bitmap bitmap;
    private transient java.util.ArrayList<android.graphics.Bitmap> previewBitmap;

    /** The system live wallpaper this item stands for, set by the loaders; not serialized. */
    public transient android.app.WallpaperInfo mWallpaperInfo;
    /** The intent that starts this system live wallpaper's service, set by the loaders; not serialized. */
    public transient android.content.Intent intent;

    public android.graphics.Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(android.graphics.Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public java.util.ArrayList<android.graphics.Bitmap> getPreviewBitmap() {
        return previewBitmap;
    }

    public void setPreviewBitmap(java.util.ArrayList<android.graphics.Bitmap> previewBitmap) {
        this.previewBitmap = previewBitmap;
    }

    /**
     * The like count shown on the older online preview screens, as the server sends it.
     */
    private String praisedTimes;

    public String getPraisedTimes() {
        return praisedTimes;
    }

    public void setPraisedTimes(String praisedTimes) {
        this.praisedTimes = praisedTimes;
    }

    /**
     * Whether the live wallpaper or scene desktop comes from a system app (set by the loaders).
     */
    private boolean systemApp;

    public boolean isSystemApp() {
        return systemApp;
    }

    public void setSystemApp(boolean systemApp) {
        this.systemApp = systemApp;
    }

    private String badgeTag = null;
    private boolean isSearchResult = false;
    /**
     * Keys under which toWallpaperInfoString writes, and stringToWallpaperItem reads back,
     * packageId, resId and name.
     */
    public static final String PKGID = "packageId";
    public static final String RESID = "resId";
    public static final String NAME = "name";
    /**
     * Starts empty rather than null; written only through setOldPackaegId.
     */
    private String oldPackageId = "";
    private String packageId = null;
    private String resId = null;
    private String name = null;
    private String subName = null;
    private String subListTypeValue = null;
    /**
     * Read through getThumbnail, which returns thumbPath instead while this is null or empty;
     * setThumbnail writes both fields, setThumbPath only the fallback, and both JSON round-trips
     * read and write this field directly.
     */
    private String thumbnail = "";
    //横屏缩略图
    private String landThumbNail = "";
    /**
     * Fallback for landThumbNail: getLandThumbNail returns this only while landThumbNail is empty,
     * and setLandThumbNail writes both, mirroring the thumbnail and thumbPath pair.
     */
    private String landThumbPath = "";
    //横向预览图
    private String landscapeThumbPath = "";

    //预览图
    private String preview = "";

    private String lockPreview = "";
    private String unfoldPreview = "";
    private String unfoldLockPreview = "";

    //折叠状态竖屏封面
    private String portraitPreviewUris = "";
    //展开状态竖屏封面
    private String unfoldPortraitThumbPath = "";

    private int wallpaperCanNotLauncherOnly = -1;
    private String wallpaper = "";
    private String author = null;
    private String authorId = null;
    private String version = null;
    /**
     * Starts as an empty list, so getRelatedResItems returns non-null until setRelatedResItems
     * stores null.
     */
    private List<ThemeItem> relatedResItems = new ArrayList<ThemeItem>();
    /**
     * Protected decimal string with "-1" as the initial value. setPrice refuses null or empty, so
     * once set it cannot be blanked through the setter, while getUnpaidResList assigns this field
     * directly with the bundle total or "-1".
     */
    protected String price = "-1";
    private String prePrice = "-1";
    /**
     * Float before-tax price, -1 until set; getUnpaidResList overwrites it with the float sum of
     * the tried paid parts' before-tax prices, or -1 when no part qualifies.
     */
    private float beforeTaxprice = -1;
    private float beforeTaxPreprice = -1;
    private String googlePriceStr = "-1";
    private String googlePrePriceStr = "-1";
    private String realTotalPrice = "-1";
    private String googlePrice = "";
    private String googlePrePrice = "";
    private String currencySymbol = ""; //货币符号
    private boolean isDiscount = false;
    private int mPayProcessType = 1;
    private String fontpath = null;
    private int edition = 0;
    private boolean has_update = false;
    private String viewId;
    public static final String OPTSTRING_PREVIEW_URLS = "previewUris";
    public static final String OPTSTRING_LAND_PREVIEW_URLS = "landscapePreviewUris";

    //非折叠屏预览图
    private List<String> previewUris;
    // 横屏预览图地址列表
    private List<String> landscapePreviewUris;

    /**
     * Replaced in the constructor by an empty list, so a fresh item has a non-null previewUrl;
     * setPreviewUrl stores the same reference in previewList, and getPreviewUrlList uses
     * previewList only while this is null or empty.
     */
    private ArrayList<String> previewUrl = null;
    private ArrayList<String> widgetPreviewPlaybackDuration = null;
    private ArrayList<String> widgetGifFirstFrame = null;
    private ArrayList<String> widgetType = null;
    private ArrayList<String> widgetPreviewUriList = null;
    private ArrayList<String> widgetSupportDarkList = null;
    private long downloadTime = 0;
    private String path = null;
    private int offestY = 0;
    private int pointDeduct = 0;
    private boolean isTryUsing = false;
    private boolean liveApplyLock = false;
    private boolean setColor = false;
    private boolean isShowDeleteDialog = true;
    private boolean isDownloadByOfficial = false;
    private boolean using = false;
    private boolean downloaded = false;
    /** Whether the live wallpaper's package is installed; set by the callers from the package manager. */
    private boolean installed = false;
    private boolean downloadedDelete = false;
    private boolean downloading = false;
    private boolean downloadingDeleteRes = false;
    private boolean bookingDownload = false;
    private int downloadNetChangedType = -1;
    private int downloadState = -1;
    private int progress = 0;
    private float lastProgress = -1;
    private int progressDeleteRes = 0;
    private int commentNum = 0;
    /**
     * Access right kept as text; the code here compares it with "free", "try" and "own". setRight
     * maps null or empty to "free", setNoUnpaidResList turns a part's "try" into "own", and
     * isIntendedForVipUse passes it to ThemeUtils.isTryuseRes.
     */
    private String mRight = "free";
    /**
     * Has a non-empty default; setOpenId ignores null, so only a non-null value, an empty one
     * included, replaces it.
     */
    private String mOpenId = "vivo";
    private int mVerifyFlag = 1;
    private boolean mPayed = false;
    private boolean mPayedUpdated = false;
    private boolean mDetailUpdateEnd = false;
    private boolean mIsExchange = false;
    private String mRedeemCode = "";
    private String packageName = null;
    private String sceneClassName = null;
    private String serviceName = null;
    private String mSetId = "";
    private String mBannerId = "";
    private int mCfrom = 0;
    private boolean mHasNext = false;
    private boolean mIsInnerRes = false;
    private boolean mIsRecommendRes = false;
    private int resSourceType = -1;
    private String mTraceInfo = "";
    //插入的banner推荐内容
    private ArrayList<BannerItem> mBannerItems = null;
    private int mRealItemPos = -1;
    /**
     * Remaining sale time as set by setEndLeftTime; getRealEndLeftTime subtracts the time since
     * mParseTime measured with System.currentTimeMillis, so both values must be in milliseconds.
     */
    private long mSaleEndLeftTime = 0;
    private long mParseTime = 0;
    /**
     * Parts of a composite item keyed by an int part type. updateDiyItems, getPaidResList,
     * getUnpaidResList and setNoUnpaidResList walk every value and skip null ones, and clone
     * copies only this map reference, so a clone and its source share the same map and the same
     * part objects.
     */
    private HashMap<Integer, ThemeItem> diyItems = new HashMap<>();
    /**
     * Per-type replacement flags; getDiyReplaced reads a type that was never set as false.
     */
    private HashMap<Integer, Boolean> diyReplaced = new HashMap<>();
    private boolean isDiyComplete = true;
    private boolean isItemReplaced = false;
    /**
     * Only showDiyExtra writes here, always with TRUE, and isShowDiyExtra reads a missing key as
     * false, so a type once marked stays marked for the life of the item.
     */
    private Map<Integer, Boolean> showDiyExtraMap = new HashMap<>();
    private boolean officialIntegrity = true;
    private String mPosition = "";
    private int mUseFlag = 0;
    private int mClockUseFlag = 0;
    private String screenRatio = "";
    private int mJumpSource = -1;
    private int paymentType = 0;

    private int deductPrice = 0;
    private int deductPoint = 0;

    private int isNightPearWallpaper = 0;
    private String isNightPearlive = "static";

    private int mDisplayId = 0;

    private int diversionFlag = 0;

    private int wallpaperJumpType = 0;
    private String wallpaperJumpParam = "";
    private String wallpaperJumpAppVercode = "";
    private String wallpaperJumpAppName = "";
    private String wallpaperJumpPkgName = "";
    private ArrayList<String> previewLandUrl = null;
    private ArrayList<String> ldLandscapePreviewUris = null;

    private int index = 0;
    private boolean isPaperDownCanceled = false;
    private boolean isDownCanceled = false;

    private int iconTopicType = 0;
    private boolean isFromBanner = false;
    private String overSeaPaperClassUrl = "";

    private boolean disReportPoint = false;
    private int mBannerType = 0;


    private int viewOrder = -1;
    private int viewType = -1;

    private int pfrom = 0;
    private int pageFrom = 0;
    private String videoUrl = "";
    private String gifVideoPlayTime = "";
    private String videoUnfoldUrl = "";

    private String localResType = "";

    public static final String COLORE_INTERVAL = "colorInterval";
    public static final String SCORE = "Score";
    public static final String STYLE = "style";
    public static final String CATEGORY = "category";
    public static final String EDITION = "edition";
    public static final String AUTHOR = "author";
    public static final String DESCRIPTION = "description";
    public static final String FIRST_FRAME_PREVIEW = "firstFramePreview";
    public static final String PRICE = "price";
    public static final String BEFORETAXPRICE = "beforeTaxprice";
    public static final String PREPRICE = "prePrice";
    public static final String BEFORETAXPREPRICE = "beforeTaxPreprice";
    public static final String THUMBPATH = "thumbPath";
    public static final String PRICEENDTIME = "priceEndTime";
    public static final String POINTDEDUCT = "pointDeduct";
    public static final String DIVERSIONFLAG = "diversionFlag";

    public static final String EXTRA_PARAM_APK_INSTALLING_HINT = "apkInstallingHint";
    public static final String EXTRA_PARAM_DOWNLOAD_PAUSE_HINT = "downloadPauseHint";

    private String requestId = "";
    private String requestTime = "";

    private boolean isFeatureList = false;
    private boolean isAiFont = false;
    private boolean mIsSearchHotRecommendRes = false;

    private int displayType = 0;
    private boolean showTrank = true;
    //字体阴影背景图id
    private int fontShadowDrawableId = -1;

    private int compatibility = 1;

    //字体背景颜色索引值
    private int bgColorIndex = -1;

    //新壁纸详情大小图
    private List<NewSizeResOnlineImg> newPreviewImgs = null;
    //壁纸支持的使用范围
    private int wallpaperUsageType = -1;
    /**
     * -2 until set, read and written only through getSolbeDorUsage and setSolbeDorUsage; the
     * usage-type field above it goes through getWallpaperUsage and setWallpaperUsage instead.
     */
    private int vedioRingTone = -2;
    private boolean isDefault = false;
    private String mColorInterval = "";
    private boolean mIntendedForVipUse = false;
    private String opactId = "";

    private boolean mIsAdaptDialogShow = false;
    private boolean isRelateRes = false;
    private String hardware = "";
    private String background = "";
    private String backgroundHue = "";
    private String launcherThumbNail = "";
    private boolean trialExplicit = false;
    //折扣活动
    private ArrayList<DisCount> disCountsList = null;
    private boolean isInBuyDialogBuy = false;
    private int applyType = 0;

    private int isStaticOnSecondary = -1;
    private int hide_wallpaper = 0;
    private int iconStyle = -1;
    private int supportApplyType = 0;
    private boolean isNeedRenovate = false;

    private int previewAdType = -1;
    private boolean isAdModule = false;
    /**
     * Initialised with an empty RequestAiItem, so getRequestAiItem returns non-null until
     * setRequestAiItem stores null.
     */
    private RequestAiItem requestAiItem = new RequestAiItem();
    private boolean isExtraLongTry = false;

    private String mPoints = "0";
    private boolean isLocalItem = false;

    //分拆应用数据
    private Map<Integer, DisassembleApplyItem> disassembleApplyItems;
    private boolean isDisassembleApply;
    private boolean disassembleApplyHasOfficial = false;
    private boolean disassembleApplyAllOfficial = false;
    private int previewBackgroundHue = -2;

    private String baiduSkinToken = "";

    private int compatibilityFlag = 0x0;
    private boolean isUsingIconsAfterUsingDiy = false;
    private int mEditType = 0;

    private int relyCapability = 0;
    private int wallpaperCustomProperty = 0;

    private int isDeepOpened = -1;

    public int isBlurOpen = -1;

    private boolean needDownloadStyle = true;
    private int validityPeriod = 0;
    private int validityPeriodMinute = 0;
    private boolean cpdResUsed = false;
    private boolean aiMaterial = false;
    private String tryType = "0";
    private long collectNum = 0;
    private boolean isAccessTopAds = false;
    private boolean isAccessBottomAds = false;
    private boolean isAccessVideoAds = false;
    private ArrayList<String> originPreviewUris = null;

    private boolean mNeedUpdateFlagColor = false;
    private int behaviorGroupType = ThemeConstants.BEHAVIOR_NAME_TYPE;

    private String thumbPath = "";
    private String thumbPath199 = "";
    /**
     * Fallback list for getPreviewUrlList and the last choice of getPreviews; setPreviewUrl
     * overwrites it with the same list object it stores in previewUrl.
     */
    private ArrayList<String> previewList = null;
    private ArrayList<String> ldPreviewList = null;
    /**
     * Fallback for getPath while path is empty; setPath writes both fields, setFilePath only this
     * one.
     */
    private String filePath = "";
    private ArrayList<String> thumbPathList = null;

    /**
     * String form of a JSONObject; setListJson stores String.valueOf(json), so a null argument is
     * kept as the text "null", not as null.
     */
    private String mListJson = null;
    private boolean forH5Try = false;
    /**
     * Chosen once per instance when the field is initialised, from DeviceTypeUtils.isOverseas;
     * existing items keep their value if that result later differs, and clone copies it as is.
     */
    private int waterFallItemType = DeviceTypeUtils.isOverseas() ? 259 : 13;

    private boolean isNativeAd = false;
    private transient com.vivo.ad.overseas.nativead.base.BaseAdWrap baseAdWrap = null;

    private String mContentId = "";

    private String cropflag = null;
    private boolean internalRes = false;
    private String groupTitle = "";

    // 行为规范相关字段
    private int innerId = -1;
    private boolean systemBehaviorRes = false;
    private int behaviorversion = 0;
    private int behaviortype = 0;
    private int lockengineversion = 0;
    //壁纸黑白度
    private int grayValue = -1;
    //默认播放状态
    private String playStyle = null;
    private int thumbGifPlayLimit = -1;
    private int unfoldType = 1;
    /** The live wallpaper's display mode, read from its description (extra_displayMode). */
    private int displayMode;

    /**
     * Raw category; getCategory returns it only while type is 0 and this is non-zero, otherwise it
     * returns type. setCategory writes both fields, while stringToBHVItem writes only this one.
     */
    private int category = -1;
    /**
     * Gson reads and writes this field through RawStringJsonAdapter instead of its default String
     * handling.
     */
    @JsonAdapter(RawStringJsonAdapter.class)
    private String extra = null;

    /**
     * Starts as an empty list so addOperateTag and getOperateTags work on a fresh item without a
     * null check.
     */
    private ArrayList<OperateTag> mOperateTags = new ArrayList<OperateTag>();
    private List<PreviewTagItem> exTagList;
    private String engineVersion;
    private String darkTags;
    private HashMap<String, Integer> integralMap;
    private ArrayList<String> tagList;
    private ArrayList<String> featureTagList;
    private ArrayList<ThemeItem> mAuthorList;

    private int showAuthorResourcesMore;
    private ArrayList<String> foldPreviewImageList;
    private String thumbnailV2 = "";

    private String localSymbol;

    private String showCashEntrance;
    private int timeLimitPrice;
    private String taskId;
    private String productDeductPercent;
    int apkResVersion;
    private BannerCpdAppDetailBean.CpdAppAdvertisementVO bannerCpdBean;

    //辅屏相关字段
    private int secondarySubtype;
    ArrayList<ViewItemVo> secondaryViews;

    private String sellingPoint;

    private String cId;
    private String targetId;
    /**
     * Read through getLWPackageType, which fills in "apk_res" the first time it finds this empty
     * on an item whose packageName is one fixed package name, so merely reading it can change the
     * item, including from inside equals.
     */
    private String lWPackageType;
    /** Set on live wallpapers that the official list also holds. */
    private boolean lWIsOffical;
    private String aword;
    private String amount;
    private String searchId;
    String resourcePathType;
    private int cashPrice;
    private boolean isOfficial;
    private int backType;
    private int subType;
    private String updateLog;
    private String lwMultiService;
    private int tabResId;
    private String tabResString;
    private long compareVersion;
    /**
     * Paired with category; see getCategory. It starts at 0, which makes getCategory fall back to
     * category, and that is -1 on a fresh item.
     */
    private int type;

    private boolean vipStatus;

    private String colid;

    private String lockId;

    private long mCollectionNum;

    /**
     * Instance fields despite the upper-case names; setPreviewDominant and setThumbDominant write
     * them and getPreviewADominant and getThumbDominant read them.
     */
    private int PREVIEW_DOMINANT_HUE;
    private int THUMB_DOMINANT_HUE;
    private String backgroundColor;
    /**
     * Accessed as getExpireTime and setExpireTime rather than through a name matching the field.
     */
    private long benefitExpireTime;
    /**
     * Accessed as getCollectState and setCollectState, and copied by getThemeItem.
     */
    private boolean collected;
    private String controlCenterStyleVersion;
    private long downloadId;
    private String downloadUrl;
    private int extraStyleCount;
    private String extraThumbPath;
    private List<String> feedbackTags;
    private String fromPkg;
    private String iconBackground;
    private boolean isOfficialRelated;
    private int layoutType;
    private int listAdPos;
    private String listenCount;
    private double mDeductPercent;
    private ArrayList<BannerItem> mPreviewBannerList;
    private ResourceExtraBean mResourceExtraBean;
    private int mVideoPosition;
    private long modifyTime;
    /**
     * Created lazily by getOneShotExtra and replaced wholesale by inflateOneShotExtra;
     * getOneShotExtraStr reads it without creating it.
     */
    OneShotExtra oneShotExtra;
    public String onlineThumbPath;
    private int orientation;
    private int preComponentPos;
    private String previewBackgroundPath;
    private String priceDiscount;
    /**
     * Boxed, so getPriceEndTime returns null until a value is set, and unboxing that result
     * without a null check throws NullPointerException.
     */
    private Long priceEndTime;
    private String privilegeToken;
    private int privilegeType;
    private String recommend;
    private ResAuthor resAuthorInfo;
    String resourcePackageName;
    private String ringtoneStatus;
    private boolean setHomeScreen;
    private boolean setLockScreen;
    private int showAdPos;
    private double sort;
    private String subTypeTags;
    private double taxRate;
    private String titleTag;
    private String typeTags;
    private boolean vipFreeUse;
    private List<WidgetExtra> widgetExtraList;

    public CpcAppDetailBean.AdInfoVO getAdInfoVO() {
        return adInfoVO;
    }

    public void setAdInfoVO(CpcAppDetailBean.AdInfoVO adInfoVO) {
        this.adInfoVO = adInfoVO;
    }

    private CpcAppDetailBean.AdInfoVO adInfoVO;
    private String algId;

    /**
     * Members of a group item. getIndexInGroup on each member looks itself up here and removeItem
     * removes from it, both through ThemeItem.equals, so a different instance that is equal by
     * those rules is found as well.
     */
    private ArrayList<ThemeItem> itemList;

    /**
     * The group item whose itemList holds this item; getGroupDate returns its name and
     * getIndexInGroup searches its list.
     */
    private ThemeItem groupThemeItem;

    /**
     * Appends to whatever list setOperateTags last stored, which may be shared with another item
     * through setOperateTags or getThemeItem; it throws if that setter stored null.
     */
    public void addOperateTag(OperateTag tag)
    {
        mOperateTags.add(tag);
    }

    /**
     * Empties the list in place, so any other item holding the same list object loses its tags
     * too.
     */
    public void clearOperateTags()
    {
        mOperateTags.clear();
    }

    /**
     * Serializable tag bean with public fields; the four-argument constructor assigns its
     * parameters in order to name, picUrl, tagtype and content, and the no-argument one leaves
     * every field at its default.
     */
    public static class OperateTag implements Serializable
    {
        public OperateTag() {
        }

        public OperateTag(String mName, String mPicUrl, int ntagtype, String mContent) {
            this.name = mName;
            this.picUrl = mPicUrl;
            this.tagtype = ntagtype;
            this.content = mContent;
        }

        public String name;
        public String picUrl;
        public int tagtype;
        /**
         * Values meant for tagtype; nothing in this class checks that tagtype holds one of them.
         */
        static public final int NORMAL_TYPE = 0;
        static public final int COUPON_TYPE = 1;
        static public final int TIEMLIMIT_TYPE = 2;
        static public final int POINT_TYPE = 3;
        public String content;
    }

    /**
     * Created on the first putExtraParams, so until then getExtraParams returns null for every key
     * instead of failing on a null map.
     */
    private HashMap<String, String> extraParams;

    public String getExtraParams(String key)
    {
        String value = null;
        if (extraParams != null)
            value = extraParams.get(key);
        return value;
    }

    /**
     * Creates the map on first use; putting an existing key replaces its value, and a null value
     * is stored as an entry that reads back as null.
     */
    public void putExtraParams(String key, String value)
    {
        if (extraParams == null)
            extraParams = new HashMap<String, String>();
        extraParams.put(key, value);
    }

    /**
     * Decides whether two items are the same store resource. Both must report the same
     * getCategory; a shared non-empty packageId then settles most categories, and the remaining
     * checks compare the identifier each category relies on. Reading getLWPackageType may set
     * lWPackageType on either item. Comparisons use TextUtils.equals, which treats two nulls as
     * equal, so some branches below match items that both lack the compared value.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof ThemeItem)) {
            return false;
        }

        ThemeItem item = (ThemeItem)obj;
        // Compares getCategory rather than the raw fields, so an item with type 0 and category 5
        // equals one on which setCategory(5) ran.
        if (item.getCategory() != getCategory()) {
            return false;
        }

        // PackageId shortcut: equal non-empty packageIds settle the match unless both items report
        // "apk_res" as their package type or the category is 13, which have their own rules below.
        // Example: two category-5 items with packageId "a1" are equal here whatever their resIds.
        if (!TextUtils.isEmpty(getPackageId()) && TextUtils.equals(getPackageId(), item.getPackageId())
                && !(TextUtils.equals(getLWPackageType(), item.getLWPackageType())
                && TextUtils.equals(item.getLWPackageType(), "apk_res"))
                && getCategory() != 13) {
            return true;
        }

        // Category 2 after the shortcut failed: apk_res items match by service and inner or
        // resource id, others by packageName, and an equal non-empty name is the last resort for
        // both.
        if (getCategory() == 2) {
            if (TextUtils.equals(getLWPackageType(), item.getLWPackageType())
                    && TextUtils.equals(getLWPackageType(), "apk_res")) {
                // Only for the same serviceName; different service names fall through to the name
                // check. Both inner: innerId decides; neither inner: resId decides; one of each:
                // innerId must match and be positive. Example: inner item with id 7 against a
                // non-inner one with id 7 gives true, while -1 against -1 gives false.
                if (TextUtils.equals(getServiceName(), item.getServiceName())) {
                    if (getIsInnerRes() && item.getIsInnerRes()) {
                        return getInnerId() == item.getInnerId();
                    }
                    if (!getIsInnerRes() && !item.getIsInnerRes()) {
                        return TextUtils.equals(getResId(), item.getResId());
                    }
                    return getInnerId() == item.getInnerId() && getInnerId() > 0;
                }
            } else {
                if (!TextUtils.isEmpty(getPackageName()) && TextUtils.equals(getPackageName(), item.getPackageName())) {
                    // Items under ThemeConstants.ONLINE_LIVE_PKG_NAME are told apart by resId; any
                    // other equal non-empty packageName alone means the same item.
                    if (TextUtils.equals(getPackageName(), ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
                        return TextUtils.equals(getResId(), item.getResId());
                    }
                    return true;
                }
            }
            // Reached when the branches above did not return, including when the apk_res service
            // names differ or the packageNames differ or are empty.
            if (!TextUtils.isEmpty(getName()) && TextUtils.equals(getName(), item.getName())) {
                return true;
            }
        } else if (getCategory() == 13) {
            // Category 13 skips the packageId shortcut. A non-zero behaviortype together with a
            // non-zero innerId, both equal on the two items, means the same item; innerId -1
            // counts as non-zero here.
            if (getBehaviortype() != 0 && getBehaviortype() == item.getBehaviortype() && getInnerId() != 0 && getInnerId() == item.getInnerId()) {
                return true;
            }
            // Otherwise, when neither item is inner, packageId equality decides and two null
            // packageIds count as equal; if either item is inner the method ends with false.
            if (getCategory() == item.getCategory() && !getIsInnerRes() && !item.getIsInnerRes()) {
                return TextUtils.equals(getPackageId(), item.getPackageId());
            }
        } else if (getCategory() == 1007) {
            // Category 1007 compares names only, so two items whose names are both null are equal.
            if (getCategory() == item.getCategory() && TextUtils.equals(getName(), item.getName())) {
                return true;
            }
        } else if (getCategory() == 17) {
            // Category 17 compares the skin token field; an empty token never matches, even
            // against another empty one.
            if (!TextUtils.isEmpty(getBaiduSkinToken()) && TextUtils.equals(getBaiduSkinToken(), item.getBaiduSkinToken())) {
                return true;
            }
        } else if (!TextUtils.isEmpty(getResId()) && TextUtils.equals(getResId(), item.getResId())) {
            return true;
        }

        return false;
    }

    /**
     * Same as updateDiyItems(itemList, true), so the parts' rights are refreshed together with
     * their prices.
     */
    public void updateDiyItems(ArrayList<ThemeItem> itemList) {
        updateDiyItems(itemList, true);
    }

    /**
     * Shallow copy from super.clone: collections, diy maps, bitmaps, the group item and the extras
     * stay shared with the source. Only previewUrl is replaced, and only when non-empty, by a new
     * list that setPreviewUrl also stores as previewList; with an empty previewUrl the clone
     * shares both lists. Returns null if super.clone throws CloneNotSupportedException or memory
     * runs out, so callers must check the result.
     */
    @Override
    public ThemeItem clone() {
        ThemeItem obj = null;
        try {
            obj = (ThemeItem) super.clone();
            if (getPreviewUrlList() != null && !getPreviewUrlList().isEmpty()) {
                obj.setPreviewUrl(new ArrayList<>(getPreviewUrlList()));
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();
        }

        return obj;
    }

    /**
     * For each non-null part, finds the first non-null item in itemList with the same resId and
     * copies its price, prePrice, before-tax price, google prices and, when isUpdatePrivilege is
     * true, its right; with false the parts keep their current rights. itemList must be non-null
     * whenever diyItems has entries. TextUtils.equals treats two nulls as equal, so a part without
     * a resId takes its values from the first list item without one.
     */
    public void updateDiyItems(ArrayList<ThemeItem> itemList, boolean isUpdatePrivilege) {
        if (diyItems != null && diyItems.size() > 0) {
            Set<Map.Entry<Integer, ThemeItem>> entry = diyItems.entrySet();
            if (entry == null) return;
            for (Map.Entry<Integer, ThemeItem> e : entry) {
                if(e == null) continue;
                ThemeItem diyItem = e.getValue();
                if(diyItem == null) continue;

                for (ThemeItem newItem : itemList) {
                    if(newItem == null) continue;
                    if (TextUtils.equals(diyItem.getResId(), newItem.getResId())) {
                        // setPrice ignores an empty new price, so the part keeps its old one;
                        // setRight turns an empty right into "free"; setGooglePrice stores a null
                        // google price as the text "null".
                        diyItem.setPrice(newItem.getPrice());
                        diyItem.setPrePrice(newItem.getPrePrice());
                        diyItem.setBeforeTaxprice(newItem.getBeforeTaxprice());
                        if (isUpdatePrivilege) {
                            diyItem.setRight(newItem.getRight());
                        }
                        diyItem.setGooglePrice(newItem.getGooglePrice());
                        diyItem.setGooglePrePrice(newItem.getGooglePrePrice());
                        // Stops at the first match, so later items in itemList with the same resId
                        // have no effect.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Matches when category equals getCategory and packageId is a non-empty equal packageId. For
     * category 9 it also accepts a packageId that fits WallpaperHelper.resIdPattern: the id with
     * ".jpg" appended is split by resolveLockscreenPathParts and part [1] must equal this item's
     * resId; that second branch checks the category argument only, not this item's own category.
     */
    @Deprecated
    public boolean equals(int category, String packageId) {
        if (category == getCategory() && !TextUtils.isEmpty(packageId) &&
                TextUtils.equals(packageId, getPackageId())) {
            return true;
        } else if(category == 9 &&
                !TextUtils.isEmpty(packageId) && WallpaperHelper.resIdPattern.matcher(packageId).matches()) {//需要加入静态壁纸中预加载的壁纸
            String resId = WallpaperHelper.resolveLockscreenPathParts(packageId  + ".jpg")[1];
            if(!TextUtils.isEmpty(resId) && TextUtils.equals(resId,getResId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rejects null, empty and the literal text "null", which String.valueOf produces for a null
     * reference.
     */
    private boolean isValidPath(String path) { return !TextUtils.isEmpty(path) && !TextUtils.equals(path, "null"); }

    /**
     * contains and remove both go through ThemeItem.equals, so the first member equal by those
     * rules is removed, not necessarily the same instance; a null itemList is left alone.
     */
    public void removeItem(ThemeItem item) {
        if(itemList != null && itemList.contains(item)) {
            itemList.remove(item);
        }
    }

    /**
     * Replaces any part already stored under the same type; null is stored as well, and the
     * walkers over diyItems skip it.
     */
    public void setDiyThemeItem(int type, ThemeItem item) {
        diyItems.put(type, item);
    }

    public void setDiyReplaced(int type, boolean isReplaced) {
        diyReplaced.put(type, isReplaced);
    }

    /**
     * Null when no part is stored for the type.
     */
    public ThemeItem getDiyThemeItem(int type) {
        return diyItems.get(type);
    }

    /**
     * Returns the live map, so a caller's changes act directly on this item's parts.
     */
    public HashMap<Integer,ThemeItem> getDiyItems() {
        return diyItems;
    }
    /**
     * A type that was never set reads as false instead of throwing on unboxing.
     */
    public boolean getDiyReplaced(int type) {
        Boolean isReplaced = diyReplaced.get(type);
        if (isReplaced == null)
            return false;
        else
            return isReplaced;
    }

    public ThemeItem getThemeItem(ThemeItem todoItem) {
        ThemeItem getItem = new ThemeItem();
        getItem.setCollectState(todoItem.getCollectState());
        getItem.setResId(todoItem.getResId());
        getItem.setCategory(todoItem.getCategory());
        getItem.setName(todoItem.getName());
        getItem.setPrice(todoItem.getPrice());
        getItem.setPrePrice(todoItem.getPrePrice());
        getItem.setDownloadUrl(todoItem.getDownloadUrl());
        getItem.setAuthor(todoItem.getAuthor());
        getItem.setAuthorId(todoItem.getAuthorId());
        getItem.setThemeStyle(todoItem.getThemeStyle());
        getItem.setEndLeftTime(todoItem.getEndLeftTime());
        getItem.setParseTime(todoItem.getParseTime());
        getItem.setDescription(todoItem.getDescription());
        // getCount returns the downloads field, and setDownloads writes the same field on the
        // copy.
        getItem.setDownloads(todoItem.getCount());
        getItem.setScore(todoItem.getScore());
        getItem.setCommentNum(todoItem.getCommentNum());
        getItem.setUpdateLog(todoItem.getUpdateLog());
        getItem.setSize(todoItem.getSize());
        getItem.setPreviewUrl(todoItem.getPreviewUrlList());
        getItem.setVersion(todoItem.getVersion());
        getItem.setModifyTime(todoItem.getModifyTime());
        getItem.setRecommend(todoItem.getRecommend());
        getItem.setTagList(todoItem.getTagList());
        getItem.setFeatureTagList(todoItem.getFeatureTagList());
        getItem.setCollectState(todoItem.getCollectState());
        getItem.setPointDeduct(todoItem.getPointDeduct());
        getItem.setBeforeTaxPreprice(todoItem.getBeforeTaxPreprice());
        getItem.setBeforeTaxprice(todoItem.getBeforeTaxprice());
        getItem.setCurrencySymbol(todoItem.getCurrencySymbol());
        getItem.setTaxRate(todoItem.getTaxRate());
        getItem.setVideoUrl(todoItem.getVideoUrl());
        getItem.setPreview(todoItem.getPreview());
        getItem.setOperateTags(todoItem.getOperateTags());
        getItem.setLimitAmount(todoItem.getLimitAmount());
        getItem.setCouponBalance(todoItem.getCouponBalance());
        getItem.setCouponType(todoItem.getCouponType());
        getItem.setDeductPercent(todoItem.getDeductPercent());
        getItem.setCollectionNum(todoItem.getCollectionNum());
        getItem.setAuthorList(todoItem.getAuthorList());
        getItem.setShowAuthorResourcesMore(todoItem.getShowAuthorResourcesMore());
        // setThumbnail writes thumbPath too, with whatever getThumbnail chose: thumbnail, or
        // thumbPath when thumbnail was empty.
        getItem.setThumbnail(todoItem.getThumbnail());
        getItem.setCashPrice(todoItem.getCashPrice());
        getItem.setDefault(todoItem.isDefault());
        getItem.setIsAdaptDialogShow(todoItem.isAdaptDialogShow());
        getItem.setThumbGifPlayLimit(todoItem.getThumbGifPlayLimit());
        getItem.setHasUpdate(todoItem.getHasUpdate());
        getItem.setEdition(todoItem.getEdition());
        getItem.setSubType(todoItem.getSubType());
        // List type 15 also carries the file path and packageId; for other list types the copy has
        // no packageId, so equals cannot use the packageId shortcut on it.
        if (todoItem.getListType() == 15) {
            getItem.setListType(todoItem.getListType());
            getItem.setFilePath(todoItem.getFilePath());
            getItem.setPackageId(todoItem.getPackageId());
        }

        return getItem;
    }

    /**
     * Collects the non-null parts whose right is "own", in the map's iteration order, without
     * merging duplicate resIds as getUnpaidResList does; returns an empty list when there are no
     * parts.
     */
    public ArrayList<ThemeItem> getPaidResList() {
        ArrayList<ThemeItem> paidList = new ArrayList<ThemeItem>();
        if (diyItems != null && diyItems.size() > 0) {
            Set<Map.Entry<Integer, ThemeItem>> entry = diyItems.entrySet();
            if (entry == null) return paidList;
            for (Map.Entry<Integer, ThemeItem> e : entry) {
                if (e != null) {
                    ThemeItem diyItem = e.getValue();
                    if (diyItem != null && TextUtils.equals(diyItem.getRight(), "own")) {
                        paidList.add(diyItem);
                    }
                }
            }
        }

        return paidList;
    }

    /**
     * Clears the restore items, the type array and the apply items by setting them to null; the
     * vip-use type array and the isDisassembleApply flags keep their values.
     */
    public void clearDisassembleApplyRestoreData() {
        setDisassembleApplyRestoreItems(null);
        setDisassembleApplyTypeArray(null);
        setDisassembleApplyItems(null);
    }

    private Map<Integer, ThemeItem> disassembleApplyRestoreItems;
    private ArrayList<Integer> disassembleApplyTypeArray;
    private ArrayList<Integer> disassembleApplyVipUseTypeArray;

    /**
     * Collects the parts whose right is "try" and whose price MathUtils.isFloatBiggerThanZero
     * accepts, one per resId, and as a side effect overwrites this item's price and beforeTaxprice
     * with their totals. When none qualify, those become "-1" and -1, replacing the previous
     * values, but an item without parts returns before touching them.
     */
    public ArrayList<ThemeItem> getUnpaidResList() {
        ArrayList<ThemeItem> unpaidList = new ArrayList<ThemeItem>();
        if (diyItems == null || diyItems.size() <= 0)
            return unpaidList;

        Set<Map.Entry<Integer, ThemeItem>> entry = diyItems.entrySet();
        if (entry == null)
            return unpaidList;

        // Sentinels written back into price and beforeTaxprice when no part qualifies.
        String total = "-1";
        float totalPrice = -1;

        for (Map.Entry<Integer, ThemeItem> e : entry) {
            if(e == null) continue;
            ThemeItem diyItem = e.getValue();
            if(diyItem == null) continue;

            // 试用且收费资源
            if (TextUtils.equals(diyItem.getRight(), "try") &&
                    MathUtils.isFloatBiggerThanZero(diyItem.getPrice()) ) {
                boolean isContains = false;
                if (unpaidList.size() == 0) {
                    // The first qualifying part starts the totals: MathUtils.bigDecimalAdd with
                    // "0" gives its price as the string sum, and the float total starts from 0
                    // rather than the -1 sentinel.
                    total = MathUtils.bigDecimalAdd(diyItem.getPrice(), "0");
                    totalPrice = 0.0F + diyItem.getBeforeTaxprice();
                    unpaidList.add(diyItem);
                } else {
                    for (ThemeItem item : unpaidList) {
                        if(item == null) continue;
                        // Parts sharing a resId are counted once; which of them ends up in the
                        // list depends on the HashMap iteration order.
                        if (TextUtils.equals(diyItem.getResId(), item.getResId())) {
                            isContains = true;
                            break;
                        }
                    }

                    if (!isContains) {
                        // Example: tried parts priced "1.5" and "2" with before-tax 1.2 and 1.8
                        // leave price as the bigDecimalAdd sum of 1.5 and 2 and beforeTaxprice at
                        // about 3.0.
                        total = MathUtils.bigDecimalAdd(total, diyItem.getPrice());
                        totalPrice += diyItem.getBeforeTaxprice();
                        unpaidList.add(diyItem);
                    }
                }
            }
        }

        // Assigned directly rather than through setPrice; after this call getPrice and
        // getBeforeTaxprice report the bundle totals instead of the item's own price.
        price = total;
        beforeTaxprice = totalPrice;

        return unpaidList;
    }

    /**
     * Marks every non-null part whose right is "try" as "own", whatever its price, so a later
     * getUnpaidResList finds nothing and resets the totals to "-1"; read the totals first. When
     * such a part is category 1, its resId is the one TryUseUtils holds for the special try-out
     * and the special count is 1, that try-out state is cleared (count -1, hasSpecialTryout false)
     * before the right changes.
     */
    public void setNoUnpaidResList() {
        if (diyItems == null || diyItems.size() <= 0)
            return;

        Set<Map.Entry<Integer, ThemeItem>> entry = diyItems.entrySet();
        if (entry == null)
            return;

        for (Map.Entry<Integer, ThemeItem> e : entry) {
            if(e == null) continue;
            ThemeItem diyItem = e.getValue();
            if(diyItem == null) continue;

            if (TextUtils.equals(diyItem.getRight(), "try")) {
                if(TryUseUtils.getSpecialTryUseSPtimes() == 1 && TextUtils.equals(TryUseUtils.getSpecialTryUseResId(), diyItem.getResId()) && diyItem.getCategory() == 1 ){
                    TryUseUtils.setSpecialTryUseSPtimes(-1);
                    TryUseUtils.hasSpecialTryout = false;
                }
                diyItem.setRight("own");
            }
        }
    }

    public int getPreviewADominant() {
        return PREVIEW_DOMINANT_HUE;
    }

    public void setPreviewDominant(int hue) {
        PREVIEW_DOMINANT_HUE = hue;
    }

    public  int getThumbDominant() {
        return THUMB_DOMINANT_HUE;
    }

    public void setThumbDominant(int hue) {
        THUMB_DOMINANT_HUE = hue;
    }

    /**
     * Only previewUrl gets a value here; every other field keeps its declared initialiser, so a
     * fresh item has price "-1", right "free", category -1, type 0 and therefore getCategory -1.
     */
    public ThemeItem() {
        previewUrl = new ArrayList<String>();
    }

    public String getBadgeTag() {
        return badgeTag;
    }

    public void setBadgeTag(String tag) {
        this.badgeTag = tag;
    }

    public boolean isSearchResult() {
        return isSearchResult;
    }

    public void setSearchResult(boolean isSearchResult) {
        this.isSearchResult = isSearchResult;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getGifVideoPlayTime() {
        return gifVideoPlayTime;
    }

    public void setGifVideoPlayTime(String gifVideoPlayTime) {
        this.gifVideoPlayTime = gifVideoPlayTime;
    }

    public String getVideoUnfoldUrl() {
        return videoUnfoldUrl;
    }

    public void setVideoUnfoldUrl(String videoUnfoldUrl) {
        this.videoUnfoldUrl = videoUnfoldUrl;
    }

    /**
     * Returns the downloads field; there is no getDownloads, and setDownloads is the matching
     * setter.
     */
    public String getCount() {
        return downloads;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    /**
     * Like extra, the five numbered extras are read and written by Gson through
     * RawStringJsonAdapter.
     */
    @JsonAdapter(RawStringJsonAdapter.class)
    private String extra1;
    @JsonAdapter(RawStringJsonAdapter.class)
    private String extra2;
    @JsonAdapter(RawStringJsonAdapter.class)
    private String extra3;
    @JsonAdapter(RawStringJsonAdapter.class)
    private String extra4;
    @JsonAdapter(RawStringJsonAdapter.class)
    private String extra5;

    public String getExtra1() {
        return extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public String getExtra3() {
        return extra3;
    }

    public String getExtra4() {
        return extra4;
    }

    public String getExtra5() {
        return extra5;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }

    public void setExtra4(String extra4) {
        this.extra4 = extra4;
    }

    public void setExtra5(String extra5) {
        this.extra5 = extra5;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Falls back to thumbPath only when thumbnail is null or empty and thumbPath is not; otherwise
     * returns thumbnail, even if both are empty.
     */
    public String getThumbnail() {
        if(TextUtils.isEmpty(thumbnail) && !TextUtils.isEmpty(thumbPath)){
            return thumbPath;
        }
        return thumbnail;
    }

    /**
     * Writes thumbPath first so getThumbPath and the fallback in getThumbnail agree with the new
     * value; setting null or empty clears both.
     */
    public void setThumbnail(String thumbnail) {
        setThumbPath(thumbnail);
        this.thumbnail = thumbnail;
    }

    public String getThumbPath199() {
        return thumbPath199;
    }

    public void setThumbPath199(String thumbPath199) {
        this.thumbPath199 = thumbPath199;
    }

    public void setFilePath(String path) {
        this.filePath = path;
    }

    public String getFilePath() {return filePath;}

    public void setThumbPathList(ArrayList<String> thumbPathList) {
        this.thumbPathList = thumbPathList;
    }

    /**
     * Never returns null; when unset it returns a new empty list on each call, so adding to that
     * list stores nothing on the item.
     */
    public ArrayList<String> getThumbPathList() {
        return thumbPathList == null ? new ArrayList<>() : thumbPathList;
    }

    public String getThumbnailV2() {
        return thumbnailV2;
    }

    public void setThumbnailV2(String thumbnailV2) {
        this.thumbnailV2 = thumbnailV2;
    }

    public String getFirstFrame() {
        return firstFrame;
    }

    public void setFirstFrame(String filePath) {
        this.firstFrame = filePath;
    }

    public String getEndFrame() {
        return endFrame;
    }

    public void setEndFrame(String filePath) {
        this.endFrame = filePath;
    }

    public String getFirstPreviewImagePath() {
        return firstPreviewImagePath;
    }

    public void setFirstPreviewImagePath(String filePath) {
        this.firstPreviewImagePath = filePath;
    }

    /**
     * Returns this so the call can be chained, unlike the other setters.
     */
    public ThemeItem setPos(int pos) {
        this.pos = pos;

        return this;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public ArrayList<BannerItem> getPreviewBannerList() {
        return mPreviewBannerList;
    }

    public void setPreviewBannerList(ArrayList<BannerItem> previewList) {
        this.mPreviewBannerList = previewList;
    }

    // The operation banner's picture URL and the list URL it opens (old operation pages).
    private String topIconUrl;
    private String topEntryUrl;

    public String getTopIconUrl() {
        return topIconUrl;
    }

    public void setTopIconUrl(String topIconUrl) {
        this.topIconUrl = topIconUrl;
    }

    public void setTopEntryUrl(String topEntryUrl) {
        this.topEntryUrl = topEntryUrl;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Ignores null or empty and keeps the previous value, initially "-1", so the price cannot be
     * cleared through this setter.
     */
    public void setPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return;
        }
        this.price = price;
    }

    /** Name of the promotion the item is sold under; empty when it is not on promotion. */
    private String promoteName;

    public String getPromoteName() {
        return promoteName;
    }

    public void setPromoteName(String promoteName) {
        this.promoteName = promoteName;
    }

    public String getPrePrice() {
        return prePrice;
    }

    public void setPrePrice(String prePrice) {
        this.prePrice = prePrice;
    }

    public float getBeforeTaxprice() {
        return beforeTaxprice;
    }

    public void setBeforeTaxprice(float beforeTaxprice) {
        this.beforeTaxprice = beforeTaxprice;
    }

    public float getBeforeTaxPreprice() {
        return beforeTaxPreprice;
    }

    public void setBeforeTaxPreprice(float beforeTaxPreprice) {
        this.beforeTaxPreprice = beforeTaxPreprice;
    }

    public String getGooglePrice() {
        return googlePrice;
    }

    /**
     * String.valueOf turns a null argument into the text "null"; setGooglePrePrice stores its
     * argument unchanged, so the two google fields handle null differently.
     */
    public void setGooglePrice(String googlePrice) {
        this.googlePrice = String.valueOf(googlePrice);
    }

    public String getGooglePriceStr() {
        return googlePriceStr;
    }

    public void setGooglePriceStr(String googlePriceStr) {
        this.googlePriceStr = googlePriceStr;
    }

    public String getGooglePrePriceStr() {
        return googlePrePriceStr;
    }

    public void setGooglePrePriceStr(String googlePrePriceStr) {
        this.googlePrePriceStr = googlePrePriceStr;
    }

    public String getGooglePrePrice() {
        return googlePrePrice;
    }

    public void setGooglePrePrice(String googlePrePrice) {
        this.googlePrePrice = googlePrePrice;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public boolean isDiscount() {
        return isDiscount;
    }

    public void setDiscount(boolean isDiscount) {
        this.isDiscount = isDiscount;
    }

    public int getPayProcessType() {
        return mPayProcessType;
    }

    public void setPayProcessType(int mPayProcessType) {
        this.mPayProcessType = mPayProcessType;
    }

    public String getRealTotalPrice() {
        return realTotalPrice;
    }

    public void setRealTotalPrice(String realTotalPrice) {
        this.realTotalPrice = realTotalPrice;
    }

    public double getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    public long getExpireTime() {
        return benefitExpireTime;
    }

    public void setExpireTime(long expireTime) {
        this.benefitExpireTime = expireTime;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String url) {
        this.downloadUrl = url;
    }

    public String getOldPackageId() {
        return oldPackageId;
    }

    public void setOldPackaegId(String oldPackageId) {
        this.oldPackageId = oldPackageId;
    }

    public String getUnfoldPreview() {
        return unfoldPreview;
    }

    public void setUnfoldPreview(String unfoldPreview) {
        this.unfoldPreview = unfoldPreview;
    }

    public String getLockPreview() {
        return lockPreview;
    }

    public void setLockPreview(String lockPreviewUrl) {
        this.lockPreview = lockPreviewUrl;
    }
    public String getUnfoldLockPreview(){
        return unfoldLockPreview;
    }
    public void setUnfoldLockPreview(String unfoldLockPreviewPath){
        this.unfoldLockPreview = unfoldLockPreviewPath;
    }

    public String getUnfoldPortraitThumbPath() {
        return unfoldPortraitThumbPath;
    }

    public void setUnfoldPortraitThumbPath(String unfoldPortraitThumbPath) {
        this.unfoldPortraitThumbPath = unfoldPortraitThumbPath;
    }

    /**
     * Picks the first path that isValidPath accepts, in order landscapeThumbPath, getLandThumbNail
     * (falling back to landThumbPath), then getThumbnail (falling back to thumbPath), and returns
     * null, not empty, when all fail. Example: landscapeThumbPath "null", landThumbNail empty and
     * landThumbPath "/a.png" give "/a.png".
     */
    public String getLandscapeThumbPath() {
        String path=null;
        if(isValidPath(landscapeThumbPath)){
            path= landscapeThumbPath;
        }else{
            String landThumbNail=getLandThumbNail();
            if(isValidPath(landThumbNail)){
                path=landThumbNail;
            }else{
                String thumbnail=getThumbnail();
                if(isValidPath(thumbnail)){
                    path=thumbnail;
                }
            }
        }
        return path;
    }

    public void setLandscapeThumbPath(String landscapeThumbPath) {
        this.landscapeThumbPath = landscapeThumbPath;
    }

    public String getLandThumbNail() {
        if(TextUtils.isEmpty(landThumbNail) && !TextUtils.isEmpty(landThumbPath)){
            return landThumbPath;
        }
        return landThumbNail;
    }

    /**
     * Writes landThumbPath too, as setThumbnail does for thumbPath, so both halves of the fallback
     * pair hold the same value afterwards.
     */
    public void setLandThumbNail(String landThumbNail) {
        setLandThumbPath(landThumbNail);
        this.landThumbNail = landThumbNail;
    }

    public void setLandThumbPath(String landThumbPath) {
        this.landThumbPath = landThumbPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getWallpaper() {
        return wallpaper;
    }

    public void setWallpaper(String wallpaper) {
        this.wallpaper = wallpaper;
    }

    public boolean getCollectState() {
        return collected;
    }

    public void setCollectState(boolean collect) {
        this.collected = collect;
    }

    public String getVideoThumbnailUrl() {
        return mVideoThumbnailUrl;
    }

    public void setVideoThumbnailUrl(String url) {
        this.mVideoThumbnailUrl = url;
    }

    public String getVideoGifUrl() {
        return mVideoGifUrl;
    }

    public void setVideoGifUrl(String url) {
        this.mVideoGifUrl = url;
    }

    public int getVideoPosition() {
        return mVideoPosition;
    }

    public void setVideoPosition(int position) {
        this.mVideoPosition = position;
    }

    public String getResourcePackageName() {
        return resourcePackageName;
    }

    public void setResourcePackageName(String resourcePackageName) {
        this.resourcePackageName = resourcePackageName;
    }

    public String getResourcePathType() {
        return resourcePathType;
    }

    public void setResourcePathType(String resourcePathType) {
        this.resourcePathType = resourcePathType;
    }

    public String getThemeStyle() {
        return style;
    }

    public void setThemeStyle(String style) {
        this.style = style;
    }

    public String getRight() {
        return mRight;
    }

    /**
     * Null or empty become "free", and this is the only writer of mRight, so getRight never
     * returns null or empty.
     */
    public void setRight(String mRight) {
        this.mRight = TextUtils.isEmpty(mRight) ? "free" : mRight;
    }
    public String getRingtoneStatus(){
        return this.ringtoneStatus;
    }

    public void setRingtoneStatus(String status){
        this.ringtoneStatus = status;
    }

    /**
     * True only for the exact status "1"; null, empty or any other text gives false.
     */
    public boolean isSupportRinging(){
        if(!TextUtils.isEmpty(this.ringtoneStatus)){
            return ringtoneStatus.equals("1");
        }
        return false;
    }

    public String getOpenId() {
        return mOpenId;
    }

    /**
     * Null is ignored and the previous value stays; an empty string is accepted and stored.
     */
    public void setOpenId(String openId) {
        if (openId == null)
            return;
        else
            this.mOpenId = openId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSceneClassName() {
        return sceneClassName;
    }

    public void setSceneClassName(String sceneClassName) {
        this.sceneClassName = sceneClassName;
    }

    public int getVerifyFlag() {
        return mVerifyFlag;
    }

    public void setVerifFlag(int mVerifyFlag) {
        this.mVerifyFlag = mVerifyFlag;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String Score) {
        this.score = Score;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getSysFontResPath() {
        return fontpath;
    }

    public void setSysFontResPath(String fontpath) {
        this.fontpath = fontpath;
    }

    public int getEdition() {
        return edition;
    }

    public void setEdition(int edition) {
        this.edition = edition;
    }

    public boolean getHasUpdate() {
        return has_update;
    }

    public void setHasUpdate(boolean has_update) {
        this.has_update = has_update;
    }

    /**
     * Backed by fileSize; getTotalSize reads the separate totalSize field.
     */
    public String getSize() {
        return fileSize;
    }

    public void setSize(String Size) {
        this.fileSize = Size;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getPreviewBackgroundPath() { return previewBackgroundPath; }

    public void setPreviewBackgroundPath(String path) { this.previewBackgroundPath = path; }


    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public int getOffestY() {
        return offestY;
    }

    public void setOffestY(int offestY) {
        this.offestY = offestY;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }
    /**
     * Returns filePath while path is null or empty and filePath is set, so an item given only
     * setFilePath still reports a path; otherwise returns path, possibly null.
     */
    public String getPath() {
        if(TextUtils.isEmpty(path) && !TextUtils.isEmpty(filePath)){
            return filePath;
        }
        return path;
    }
    public String getDesktopLayout() {
        return desktopLayout;
    }

    public void setDesktopLayout(String desktopLayout) {
        this.desktopLayout = desktopLayout;
    }
    /**
     * Writes filePath too, so getPath and getFilePath agree afterwards; setFilePath alone changes
     * only the fallback.
     */
    public void setPath(String path) {
        setFilePath(path);
        this.path = path;
    }

    // Set when applying this item must not raise a notification.
    private boolean noNotify = false;

    public boolean isNoNotify() {
        return noNotify;
    }

    public void setNoNotify(boolean noNotify) {
        this.noNotify = noNotify;
    }

    public long getParseTime() {
        return mParseTime;
    }

    public void setParseTime(long mParseTime) {
        this.mParseTime = mParseTime;
    }

    public String getLwMultiService() {
        return lwMultiService;
    }

    public void setLwMultiService(String lwMultiService) {
        this.lwMultiService = lwMultiService;
    }

    public int getProgressDeleteRes() {
        return progressDeleteRes;
    }

    public void setProgressDeleteRes(int progress) {
        this.progressDeleteRes = progress;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getSetId() {
        return mSetId;
    }

    public void setSetId(String setId) {
        this.mSetId = setId;
    }

    public int getBackType() {
        return backType;
    }

    public void setBackType(int backType) {
        this.backType = backType;
    }

    public boolean getHasPayed() {
        return mPayed;
    }

    /**
     * Also sets mPayedUpdated, which nothing in this class clears, so getPayedUpdated tells
     * whether the pay state was ever written rather than whether it changed.
     */
    public void setHasPayed(boolean payed) {
        this.mPayed = payed;
        mPayedUpdated = true;
    }

    public boolean getPayedUpdated() {
        return mPayedUpdated;
    }

    public boolean isOfficial() {
        return isOfficial;
    }

    public void setOfficial(boolean official) {
        isOfficial = official;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public boolean isLiveApplyLock() {
        return liveApplyLock;
    }

    public void setLiveApplyLock(boolean liveApplyLock) {
        this.liveApplyLock = liveApplyLock;
    }

    public boolean getIsTryUsing() {
        return isTryUsing;
    }

    /**
     * Takes a boxed Boolean and unboxes it into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setIsTryUsing(Boolean isTryUsing) {
        this.isTryUsing = isTryUsing;
    }

    public boolean getUsage() {
        return using;
    }

    public void setUsage(boolean using) {
        this.using = using;
    }

    public boolean getFlagDownload() {
        return downloaded;
    }

    public void setFlagDownload(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean getFlagInstalled() {
        return installed;
    }

    public void setFlagInstalled(boolean installed) {
        this.installed = installed;
    }

    public boolean getDownloadedDelete() {
        return downloadedDelete;
    }

    public void setDownloadedDelete(boolean downloadedDelete) {
        this.downloadedDelete = downloadedDelete;
    }

    public boolean getFlagDownloading() { 
        return downloading;
    }

    public void setFlagDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public boolean getDownloadingDeleteRes() {
        return downloadingDeleteRes;
    }

    public void setDownloadingDeleteRes(boolean downloadingDeleteRes) {
        this.downloadingDeleteRes = downloadingDeleteRes;
    }

    public boolean isBookingDownload() {
        return bookingDownload;
    }

    public void setBookingDownload(boolean bookingDownload) {
        this.bookingDownload = bookingDownload;
    }

    public int getDownloadNetChangedType() {
        return downloadNetChangedType;
    }

    public void setDownloadNetChangedType(int downloadNetChangedType) {
        this.downloadNetChangedType = downloadNetChangedType;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public int getDownloadingProgress() {
        return progress;
    }

    public void setDownloadingProgress(int progress) {
        this.progress = progress;
    }
    

    public float getLastProgress() {
        return lastProgress;
    }

    public void setLastProgress(float lastProgress) {
        this.lastProgress = lastProgress;
    }
    public boolean getDetailUpdateEnd() {
        return mDetailUpdateEnd;
    }

    public void setDetailUpdateEnd(boolean mDetailUpdateEnd) {
        this.mDetailUpdateEnd = mDetailUpdateEnd;
    }

    public boolean getIsExchange() {
        return mIsExchange;
    }

    public void setIsExchange(boolean isExchange) {
        this.mIsExchange = isExchange;
    }

    public boolean ismIsSearchHotRecommendRes() {
        return mIsSearchHotRecommendRes;
    }

    public void setmIsSearchHotRecommendRes(boolean mIsSearchHotRecommendRes) {
        this.mIsSearchHotRecommendRes = mIsSearchHotRecommendRes;
    }

    public String getRedeemCode() {
        return mRedeemCode;
    }

    public void setRedeemCode(String code) {
        this.mRedeemCode = code;
    }

    public void setmIsExchange(boolean exchange) {
        this.mIsExchange = exchange;
    }

    public int getUnfoldType() {
        return unfoldType;
    }

    public void setUnfoldType(int unfoldType) {
        this.unfoldType = unfoldType;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public String isShowCashEntrance() {
        return showCashEntrance;
    }

    public void setShowCashEntrance(String showCashEntrance) {
        this.showCashEntrance = showCashEntrance;
    }

    /**
     * Example: after stringToBHVItem on a fresh item (type 0) this returns 13, but on an item
     * where setCategory(9) ran earlier type stays 9 and the 13 is hidden.
     */
    public int getCategory() {
        if (type == 0 && category != 0) {
            return category;
        }
        return type;
    }

    /**
     * Keeps both fields equal, so getCategory returns exactly the value passed, 0 included, since
     * then type is 0 and category is 0.
     */
    public void setCategory(int category) {
        this.category = category;
        this.type = category;
    }

    public double getSort() {
        return sort;
    }

    public void setSort(double sort) {
        this.sort = sort;
    }

    public String getAlgId() {
        return algId;
    }

    public void setAlgId(String algId) {
        this.algId = algId;
    }

    /**
     * Debug text of identity, download and usage state; category is printed from the raw type
     * field, so it can differ from getCategory, and the text ends with a newline.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("packageId = ");
        sb.append(packageId);
        sb.append(", resId = ");
        sb.append(resId);
        sb.append(", name = ");
        sb.append(name);
        sb.append(", category = ");
        sb.append(type);
        sb.append(", subType=");
        sb.append(subType);
        sb.append(", thumbnail = ");
        sb.append(thumbnail);
        sb.append(", firstFrame=");
        sb.append(firstFrame);
        sb.append(", unfoldPreview=");
        sb.append(unfoldPreview);
        sb.append(", booking=");
        sb.append(bookingDownload);
        sb.append(", downloading=");
        sb.append(downloading);
        sb.append(", downloaded=");
        sb.append(getFlagDownload());
        sb.append(", downloadState=");
        sb.append(downloadState);
        sb.append(", officialIntegrity=");
        sb.append(officialIntegrity);
        sb.append(", using=");
        sb.append(using);
        sb.append(", unfoldType=");
        sb.append(unfoldType);
        sb.append(", netChangedType=");
        sb.append(downloadNetChangedType);
        sb.append(", previewList=");
        sb.append(getPreviewUrlList());
        sb.append(", edition=");
        sb.append(edition);
        sb.append(", path=");
        sb.append(getPath());
        sb.append(", themeStyle=");
        sb.append(getThemeStyle());
        sb.append(", progress=");
        sb.append(progress);
        sb.append(", secondarySubType=");
        sb.append(getSecondarySubtype());
        sb.append(", hasUpdate=");
        sb.append(getHasUpdate());
        sb.append("\n");

        return sb.toString();
    }

    /**
     * Writes packageId, resId, name, thumbnail, description and the wallpaperJump fields into a
     * JSON object string that stringToWallpaperItem reads back. org.json put drops keys whose
     * value is null, so unset ids or names are absent and the reader keeps the target item's
     * current values for them. Returns "" on JSONException.
     */
    public String toWallpaperInfoString() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(PKGID, packageId);
            jsonObject.put(RESID, resId);
            jsonObject.put(NAME, name);
            jsonObject.put("thumbnail", thumbnail);
            jsonObject.put("wallpaperJumpParam", wallpaperJumpParam);
            // Written as a number; stringToWallpaperItem reads it with getString and
            // NumberUtils.parseInt, which works because org.json getString turns numbers into
            // text.
            jsonObject.put("wallpaperJumpType", wallpaperJumpType);
            jsonObject.put("wallpaperJumpAppVercode", wallpaperJumpAppVercode);
            jsonObject.put("wallpaperJumpPkgName", wallpaperJumpPkgName);
            jsonObject.put("wallpaperJumpAppName", wallpaperJumpAppName);
            jsonObject.put(ThemeItem.DESCRIPTION, description);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Overwrites only the fields whose keys are present; a null or empty string changes nothing. A
     * parse failure is caught and printed, leaving the fields assigned before the failing key in
     * place, so a partial update is possible.
     */
    public void stringToWallpaperItem(String wallpaperinfo) {
        if (TextUtils.isEmpty(wallpaperinfo)) {
            return;
        }
        try {
            JSONObject jo = new JSONObject(wallpaperinfo);
            // Each has check keeps the item's current value when a key is missing; a key holding
            // JSON null yields the text "null" from getString.
            if (jo.has(PKGID)) {
                packageId = jo.getString(PKGID);
            }
            if (jo.has(RESID)) {
                resId = jo.getString(RESID);
            }
            if (jo.has(NAME)) {
                name = jo.getString(NAME);
            }
            if (jo.has("wallpaperJumpParam")) {
                wallpaperJumpParam = jo.getString("wallpaperJumpParam");
            }
            if (jo.has("wallpaperJumpType")) {
                wallpaperJumpType = NumberUtils.parseInt(jo.getString("wallpaperJumpType"));
            }
            if (jo.has("wallpaperJumpAppVercode")) {
                wallpaperJumpAppVercode = jo.getString("wallpaperJumpAppVercode");
            }

            if (jo.has("wallpaperJumpPkgName")) {
                wallpaperJumpPkgName = jo.getString("wallpaperJumpPkgName");
            }
            if (jo.has("wallpaperJumpAppName")) {
                wallpaperJumpAppName = jo.getString("wallpaperJumpAppName");
            }
            if (jo.has(ThemeItem.DESCRIPTION)) {
                description = jo.getString(ThemeItem.DESCRIPTION);
            }

            // While the network is disconnected and getPath (falling back to filePath) is
            // non-empty, the local path becomes the thumbnail instead of the stored value;
            // otherwise the JSON thumbnail is used when present, and missing keys leave thumbnail
            // unchanged.
            if (NetworkUtilities.isNetworkDisConnect() && !TextUtils.isEmpty(getPath())) {
                thumbnail = getPath();
            } else if (jo.has("thumbnail")) {
                thumbnail = jo.getString("thumbnail");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 返回Item的简要信息
    public String toSimpleString() {
        // Shorter debug line with identity, usage, path and download fields; like toString it
        // prints the raw type as category, and it reads downloaded directly rather than through
        // getFlagDownload.
        StringBuilder sb = new StringBuilder();
        sb.append("packageId = ");
        sb.append(packageId);
        sb.append(", resId = ");
        sb.append(resId);
        sb.append(", name = ");
        sb.append(name);
        sb.append(", category = ");
        sb.append(type);
        sb.append(", using=");
        sb.append(using);
        sb.append(", path=");
        sb.append(getPath());
        sb.append(", progress=");
        sb.append(progress);
        sb.append(", downloaded=");
        sb.append(downloaded);
        sb.append(", downloading=");
        sb.append(downloading);
        sb.append("\n");

        return sb.toString();
    }

    /**
     * Reads the keys toBehaviorWallpaperInfoString writes, each only when present, then sets
     * category to 13. A null or empty string changes nothing, and any exception is caught and
     * printed after the fields read so far have been assigned.
     */
    public void stringToBHVItem(String bhvInfoStr) {
        if (TextUtils.isEmpty(bhvInfoStr)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(bhvInfoStr);
            if (jsonObject.has("packageId")) {
                packageId = jsonObject.getString("packageId");
            }
            if (jsonObject.has("resId")) {
                resId = jsonObject.getString("resId");
            }
            if (jsonObject.has("name")) {
                name = jsonObject.getString("name");
            }
            // getInt fails on text that is not a number, and the catch below then stops the parse;
            // behaviortype and behaviorversion are read as text and parsed with
            // NumberUtils.parseInt instead.
            if (jsonObject.has("innerid")) {
                innerId = jsonObject.getInt("innerid");
            }
            if (jsonObject.has("behaviortype")) {
                behaviortype = NumberUtils.parseInt(jsonObject.getString("behaviortype"));
            }
            if (jsonObject.has("behaviorversion")) {
                behaviorversion = NumberUtils.parseInt(jsonObject.getString("behaviorversion"));
            }
            if (jsonObject.has("isInnerRes")) {
                mIsInnerRes = jsonObject.getBoolean("isInnerRes");
            }
            if (jsonObject.has("extraThumbPath")) {
                extraThumbPath = jsonObject.getString("extraThumbPath");
            }
            if (jsonObject.has("description")) {
                description = jsonObject.getString("description");
            }
            if (jsonObject.has("thumbnail")) {
                thumbnail = jsonObject.getString("thumbnail");
            }
            // Assigned after every key has been read, so it is skipped when any read throws; type
            // is untouched, so getCategory shows 13 only while type is 0.
            category = 13;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>Description:将行为规范item中的数据转换成json字符串
     * @return string with Behavior info
     */
    public String toBehaviorWallpaperInfoString() {
        // innerid, behaviortype and behaviorversion go out as numbers and isInnerRes as a boolean;
        // null strings are left out by put, as in toWallpaperInfoString, and a JSONException gives
        // "".
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("innerid", innerId);
            jsonObject.put("resId", resId);
            jsonObject.put("name", name);
            jsonObject.put("packageId", packageId);
            jsonObject.put("behaviortype", behaviortype);
            jsonObject.put("behaviorversion", behaviorversion);
            jsonObject.put("isInnerRes", mIsInnerRes);
            jsonObject.put("extraThumbPath", extraThumbPath);
            jsonObject.put("thumbnail", thumbnail);
            jsonObject.put("description", description);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public int getPointDeduct() {
        return pointDeduct;
    }

    public void setPointDeduct(int pointDeduct) {
        this.pointDeduct = pointDeduct;
    }

    /**
     * The stored value, without the elapsed-time correction that getRealEndLeftTime applies.
     */
    public long getEndLeftTime() {
        return mSaleEndLeftTime;
    }

    /**
     * Returns the stored remaining time unchanged when it is 0 or negative; otherwise subtracts
     * the milliseconds since mParseTime, treating a clock that moved backwards as no time spent.
     * Example: 60000 left, parsed 15000 ms ago gives 45000; the result goes negative once the sale
     * has ended, and with mParseTime still 0 it is far below zero.
     */
    public long getRealEndLeftTime() {
        if (mSaleEndLeftTime <= 0) {
            return mSaleEndLeftTime;
        }

        long spendTime = System.currentTimeMillis() - mParseTime;
        if (spendTime < 0) {
            spendTime = 0;
        }

        return (mSaleEndLeftTime - spendTime);
    }

    /**
     * Does not touch mParseTime; set that with setParseTime at the same moment, or
     * getRealEndLeftTime measures from a stale time.
     */
    public void setEndLeftTime(long endleftTime) {
        mSaleEndLeftTime = endleftTime;
    }

    public void setPosition(String position) {
        this.mPosition = position;
    }

    public String getPosition() {
        return mPosition;
    }

    public int getUseFlag() {
        return mUseFlag;
    }

    public void setUseFlag(int useFlag) {
        mUseFlag = useFlag;
    }

    public int getClockUseFlag() {
        return mClockUseFlag;
    }

    public void setClockUseFlag(int clockUseFlag) {
        mClockUseFlag = clockUseFlag;
    }

    public String getScreenRatio() {
        return screenRatio;
    }

    public void setScreenRatio(String screenRatio) {
        this.screenRatio = screenRatio;
    }

    //跳转渠道
    public int getJumpSource() {
        return mJumpSource;
    }

    public void setJumpSource(int source) {
        this.mJumpSource = source;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * Backed by deductPrice, not by pointDeduct or deductPoint, which have their own accessors.
     */
    public int getPointPrice() {
        return deductPrice;
    }

    public void setPointPrice(int deductPrice) {
        this.deductPrice = deductPrice;
    }

    public int getDeductPoint() {
        return deductPoint;
    }

    public void setDeductPoint(int deductPoint) {
        this.deductPoint = deductPoint;
    }

    public int getIsNightPearWallpaper() {
        return isNightPearWallpaper;
    }

    public void setIsNightPearWallpaper(int isNightPearWallpaper) {
        this.isNightPearWallpaper = isNightPearWallpaper;
    }

    public String getNightPearlive() {
        return isNightPearlive;
    }

    public void setNightPearlive(String isNightPearlive) {
        this.isNightPearlive = isNightPearlive;
    }

    public ArrayList<OperateTag> getOperateTags() {
        return mOperateTags;
    }

    public void setOperateTags(ArrayList<OperateTag> operateTags) {
        this.mOperateTags = operateTags;
    }

    public int getDiversionFlag() {
        return diversionFlag;
    }

    public void setDiversionFlag(int diversionFlag) {
        this.diversionFlag = diversionFlag;
    }

    public int getWallpaperJumpType() {
        return wallpaperJumpType;
    }

    public void setWallpaperJumpType(int wallpaperJumpType) {
        this.wallpaperJumpType = wallpaperJumpType;
    }

    public String getWallpaperJumpParam() {
        return wallpaperJumpParam;
    }

    public void setWallpaperJumpParam(String wallpaperJumpParam) {
        this.wallpaperJumpParam = wallpaperJumpParam;
    }

    public String getWallpaperJumpAppVercode() {
        return wallpaperJumpAppVercode;
    }

    public void setWallpaperJumpAppVercode(String wallpaperJumpAppVercode) {
        this.wallpaperJumpAppVercode = wallpaperJumpAppVercode;
    }

    public String getWallpaperJumpAppName() {
        return wallpaperJumpAppName;
    }

    public void setWallpaperJumpAppName(String wallpaperJumpAppName) {
        this.wallpaperJumpAppName = wallpaperJumpAppName;
    }

    public String getWallpaperJumpPkgName() {
        return wallpaperJumpPkgName;
    }

    public void setWallpaperJumpPkgName(String wallpaperJumpPkgName) {
        this.wallpaperJumpPkgName = wallpaperJumpPkgName;
    }

    public ArrayList<String> getPreviewLandUrl() {
        return previewLandUrl;
    }

    public void setPreviewLandUrl(ArrayList<String> previewLandUrl) {
        this.previewLandUrl = previewLandUrl;
    }

    public List<String> getPreviewUris() {
        return previewUris;
    }

    public void setPreviewUris(List<String> previewUris) {
        this.previewUris = previewUris;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean getPaperDownCaceled() {
        return isPaperDownCanceled;
    }

    public void setPaperDownCanceled(boolean isPaperDownCanceled) {
        this.isPaperDownCanceled = isPaperDownCanceled;
    }

    public boolean isDownCanceled() {
        return isDownCanceled;
    }

    public void setDownCanceled(boolean isDownCanceled) {
        this.isDownCanceled = isDownCanceled;
    }

    public int getIconTopicType() {
        return iconTopicType;
    }

    public void setIconTopicType(int iconTopicType) {
        this.iconTopicType = iconTopicType;
    }

    public boolean getIsFromBanner() {
        return isFromBanner;
    }

    public void setIsFromBanner(boolean isFromBanner) {
        this.isFromBanner = isFromBanner;
    }

    public String getOverSeaPaperClassUrl() {
        return this.overSeaPaperClassUrl;
    }

    public void setOverSeaPaperClassUrl(String overSeaPaperClassUrl) {
        this.overSeaPaperClassUrl = overSeaPaperClassUrl;
    }

    public boolean isDisReportPoint() {
        return disReportPoint;
    }

    public void setDisReportPoint(boolean disReportPoint) {
        this.disReportPoint = disReportPoint;
    }

    public int getBannerType(){
        return mBannerType;
    }
    public void setBannerType(int mBannerType){
        this.mBannerType=mBannerType;
    }

    public int getViewOrder() {
        return viewOrder;
    }

    public void setViewOrder(int order) {
        this.viewOrder = order;
    }

    public int getPfrom() {
        return pfrom;
    }

    public void setPfrom(int pfrom) {
        this.pfrom = pfrom;
    }

    public int getCfrom() {
        return mCfrom;
    }

    public void setCfrom(int mCfrom) {
        this.mCfrom = mCfrom;
    }

    public int getPageFrom() {
        return pageFrom;
    }

    public void setPageFrom(int pageFrom) {
        this.pageFrom = pageFrom;
    }

    public boolean getHasNext() {
        return mHasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.mHasNext = hasNext;
    }

    public void setIsInnerRes(boolean isInnerRes) {this.mIsInnerRes = isInnerRes;}
    public boolean getIsInnerRes() { return mIsInnerRes; }

    public boolean getIsRecommendResRes() { return mIsRecommendRes; }
    public void setIsRecommendResRes(boolean isRecommendRes) {this.mIsRecommendRes = isRecommendRes;}

    public void setResSourceType(int resSourceType) {this.resSourceType = resSourceType;}
    public int getResSourceType() { return resSourceType; }

    public String getTraceInfo() {
        return mTraceInfo;
    }

    /**
     * The value is stored after ThemeUtils.decodeUTF, so getTraceInfo returns the decoded form.
     */
    public void setTraceInfo(String traceInfo) {
        this.mTraceInfo = ThemeUtils.decodeUTF(traceInfo);
    }


    /**
     * Prefers previewUrl; only when it is null or empty and previewList has items does it return
     * previewList. The result can still be an empty list, or null after setPreviewUrl(null), and
     * it is returned live rather than copied.
     */
    public ArrayList<String> getPreviewUrlList() {
        if (previewUrl == null || previewUrl.size() == 0) {
            if (previewList != null && previewList.size() > 0) {
                return previewList;
            }
        }
        return previewUrl;
    }

    /**
     * Order of preference is previewUris, then previewUrl, each only when non-empty, then
     * previewList as it is, which may be null or empty. The cast requires previewUris to be an
     * ArrayList instance; any other List type throws ClassCastException.
     */
    public ArrayList<String> getPreviews(){
        if (previewUris!=null && !previewUris.isEmpty()){
            return (ArrayList<String>) previewUris;
        }

        if (previewUrl!=null && !previewUrl.isEmpty()){
            return previewUrl;
        }

        return previewList;
    }

    /**
     * Stores the same list object as previewList and previewUrl, so both fallbacks stay in step;
     * setPreviewList alone changes only the fallback.
     */
    public void setPreviewUrl(ArrayList<String> previewUrl) {
        setPreviewList(previewUrl);
        this.previewUrl = previewUrl ;
    }

    public void setPreviewList(ArrayList<String> previewList) {
        this.previewList = previewList;
    }
    public ArrayList<String> getPreviewList(){
        return previewList;
    }

    public void setLdPreviewList(ArrayList<String> ldPreviewList) {
        this.ldPreviewList = ldPreviewList;
    }
    public ArrayList<String> getLdPreviewList(){
        return ldPreviewList;
    }

    public long getCompareVersion() {
        return compareVersion;
    }

    public void setCompareVersion(long compareVersion) {
        this.compareVersion = compareVersion;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public boolean isFeatureList() {
        return isFeatureList;
    }

    public void setFeatureList(boolean featureList) {
        isFeatureList = featureList;
    }

    public boolean isAiFont() {
        return isAiFont;
    }

    public void setAiFont(boolean aiFont) {
        isAiFont = aiFont;
    }
    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public int getFontShadowDrawableId() {
        return fontShadowDrawableId;
    }

    public void setFontShadowDrawableId(int fontShadowDrawableId) {
        this.fontShadowDrawableId = fontShadowDrawableId;
    }

    public int getCompatibility() {
        return compatibility;
    }

    public void setCompatibility(int compatibility) {
        this.compatibility = compatibility;
    }

    public int getBgColorIndex() {
        return bgColorIndex;
    }

    public void setBgColorIndex(int bgColorIndex) {
        this.bgColorIndex = bgColorIndex;
    }

    public List<NewSizeResOnlineImg> getNewPreviewImgs() {
        return newPreviewImgs;
    }

    public void setNewPreviewImgs(List<NewSizeResOnlineImg> newPreviewImgs) {
        this.newPreviewImgs = newPreviewImgs;
    }

    public int getDisplayId() {
        return mDisplayId;
    }



    public void setDisplayId(int mDisplayId) {
        this.mDisplayId = mDisplayId;
    }

    public int getWallpaperUsage() {
        return wallpaperUsageType;
    }

    public void setWallpaperUsage(int param) { this.wallpaperUsageType = param; }

    public int getSolbeDorUsage() {
        return vedioRingTone;
    }

    public void setSolbeDorUsage(int param) { this.vedioRingTone = param; }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public String getColorInterval() {
        return mColorInterval;
    }

    public void setColorInterval( String interval ) {
        mColorInterval = interval;
    }


    public void setIntendedForVipUse( boolean isIntendForVip){
        mIntendedForVipUse = isIntendForVip;
    }

    /**
     * True only when the flag is set and ThemeUtils.isTryuseRes accepts the current right, so once
     * the right changes to owned this turns false without the flag being touched.
     */
    public boolean isIntendedForVipUse(){
        return mIntendedForVipUse && ThemeUtils.isTryuseRes(mRight);
    }

    public String getOpactId() {
        return opactId;
    }

    public void setOpactId(String opactId) {
        this.opactId = opactId;
    }

    public boolean isAdaptDialogShow() {
        return mIsAdaptDialogShow;
    }

    public void setIsAdaptDialogShow(boolean isAdaptDialogShow) {
        this.mIsAdaptDialogShow = isAdaptDialogShow;
    }

    public boolean isRelateRes() {
        return isRelateRes;
    }

    public void setRelateRes(boolean relateRes) {
        isRelateRes = relateRes;
    }

    public String getHardware() {
        return hardware;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getBackgroundHue() {
        return backgroundHue;
    }

    public void setBackgroundHue(String backgroundHue) {
        this.backgroundHue = backgroundHue;
    }
    public String getLauncherThumbNail() {
        return launcherThumbNail;
    }
    public void setLauncherThumbNail(String launcherThumbNail) {
        this.launcherThumbNail = launcherThumbNail;
    }

    public void setTrialExplicit(boolean trialExplicit) {
        this.trialExplicit= trialExplicit;
    }

    public boolean isTrialExplicit(){
        return  this.trialExplicit;
    }

    public boolean getIsInBuyDialogBuy() {
        return isInBuyDialogBuy;
    }

    public void setIsInBuyDialogBuy(boolean inBuyDialogBuy) {
        isInBuyDialogBuy = inBuyDialogBuy;
    }

    public ArrayList<DisCount> getDisCountsList() {
        return disCountsList;
    }

    public void setDisCountsList(ArrayList<DisCount> disCountsList) {
        this.disCountsList = disCountsList;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public int getIsStaticOnSecondary() {
        return isStaticOnSecondary;
    }

    public void setIsStaticOnSecondary(int isStaticOnSecondary) {
        this.isStaticOnSecondary = isStaticOnSecondary;
    }

    public int getHideWallpaper() {
        return hide_wallpaper;
    }
    public void setHideWallpaper(int hide) {
        hide_wallpaper = hide;
    }

    public int getIconStyle() {
        return iconStyle;
    }
    public void setIconStyle(int style) {
        this.iconStyle = style;
    }

    public void setSupportApplyType(int supportApplyType) {
        this.supportApplyType = supportApplyType;
    }

    public int getSupportApplyType() {
        return supportApplyType;
    }

    public boolean isNeedRenovate() {
        return isNeedRenovate;
    }

    public void setNeedRenovate(boolean isRenovate) {
        isNeedRenovate = isRenovate;
    }

    public int getPreviewAdType() {
        return previewAdType;
    }

    public void setPreviewAdType(int previewAdType) {
        this.previewAdType = previewAdType;
    }

    public boolean isAdModule() {
        return isAdModule;
    }

    public void setAdModule(boolean adModule) {
        isAdModule = adModule;
    }

    public RequestAiItem getRequestAiItem() {
        return requestAiItem;
    }

    public void setRequestAiItem(RequestAiItem requestAiItem) {
        this.requestAiItem = requestAiItem;
    }

    public boolean isExtraLongTry() {
        return isExtraLongTry;
    }

    public void setExtraLongTry(boolean extraLongTry) {
        isExtraLongTry = extraLongTry;
    }

    public String getPoints() {
        return mPoints;
    }

    public void setPoints(String mPoints) {
        this.mPoints = mPoints;
    }
    public boolean isLocalItem() {
        return isLocalItem;
    }

    public void setLocalItem(boolean localItem) {
        isLocalItem = localItem;
    }

    public Map<Integer,DisassembleApplyItem> getDisassembleApplyItems() {
        return disassembleApplyItems;
    }

    public void setDisassembleApplyItems(Map<Integer,DisassembleApplyItem> disassembleApplyItems) {
        this.disassembleApplyItems = disassembleApplyItems;
    }

    public Map<Integer, ThemeItem> getDisassembleApplyRestoreItems() {
        return disassembleApplyRestoreItems;
    }

    public void setDisassembleApplyRestoreItems(Map<Integer, ThemeItem> disassembleApplyRestoreItems) {
        this.disassembleApplyRestoreItems = disassembleApplyRestoreItems;
    }

    public ArrayList<Integer> getDisassembleApplyTypeArray() {
        return disassembleApplyTypeArray;
    }

    public void setDisassembleApplyTypeArray(ArrayList<Integer> disassembleApplyTypeArray) {
        this.disassembleApplyTypeArray = disassembleApplyTypeArray;
    }

    public ArrayList<Integer> getDisassembleApplyVipUseTypeArray() {
        return disassembleApplyVipUseTypeArray;
    }

    public void setDisassembleApplyVipUseTypeArray(ArrayList<Integer> disassembleApplyVipUseTypeArray) {
        this.disassembleApplyVipUseTypeArray = disassembleApplyVipUseTypeArray;
    }

    public boolean isDisassembleApply() {
        return isDisassembleApply;
    }

    public void setDisassembleApply(boolean disassembleApply) {
        isDisassembleApply = disassembleApply;
    }

    public boolean getDisassembleApplyHasOfficial() {
        return disassembleApplyHasOfficial;
    }

    public void setDisassembleApplyHasOfficial(boolean disassembleApplyHasOfficial) {
        this.disassembleApplyHasOfficial = disassembleApplyHasOfficial;
    }

    public boolean getDisassembleApplyAllOfficial() {
        return disassembleApplyAllOfficial;
    }

    public void setDisassembleApplyAllOfficial(boolean disassembleApplyAllOfficial) {
        this.disassembleApplyAllOfficial = disassembleApplyAllOfficial;
    }

    public int getPreviewBackgroundHue() {
        return previewBackgroundHue;
    }

    public void setPreviewBackgroundHue(int previewBackgroundHue) {
        this.previewBackgroundHue = previewBackgroundHue;
    }

    public String getBaiduSkinToken() {
        return baiduSkinToken;
    }

    public void setBaiduSkinToken(String baiduSkinToken) {
        this.baiduSkinToken = baiduSkinToken;
    }

    public int getCompatibilityFlag() {
        return compatibilityFlag;
    }

    public void setCompatibilityFlag(int compatibilityFlag) {
        this.compatibilityFlag = compatibilityFlag;
    }

    public boolean isUsingIconsAfterUsingDiy() {
        return isUsingIconsAfterUsingDiy;
    }

    public void setUsingIconsAfterUsingDiy(boolean usingIconsAfterUsingDiy) {
        isUsingIconsAfterUsingDiy = usingIconsAfterUsingDiy;
    }

    public int getEditType() {
        return mEditType;
    }

    public void setEditType(int editType) {
        this.mEditType = editType;
    }

    public int getRelyCapability() {
        return relyCapability;
    }

    public void setRelyCapability(int relyCapability) {
        this.relyCapability = relyCapability;
    }

    public int getWallpaperCustomProperty() {
        return wallpaperCustomProperty;
    }

    public void setWallpaperCustomProperty(int wallpaperCustomProperty) {
        this.wallpaperCustomProperty = wallpaperCustomProperty;
    }

    public int getIsDeepOpened() {
        return isDeepOpened;
    }

    public void setIsDeepOpened(int isDeepOpened) {
        this.isDeepOpened = isDeepOpened;
    }

    public int getIsBlurOpen() { return isBlurOpen; }

    public void setIsBlurOpen(int isBlurOpen) { this.isBlurOpen = isBlurOpen; }

    public boolean isNeedDownloadStyle() {
        return needDownloadStyle;
    }

    public void setNeedDownloadStyle(boolean needDownloadStyle) {
        this.needDownloadStyle = needDownloadStyle;
    }

    public int getValidityPeriod() {
        return validityPeriod;
    }

    public void setValidityPeriod(int validityPeriod) {
        this.validityPeriod = validityPeriod;
    }

    public int getValidityPeriodMinute() { return validityPeriodMinute; }

    public void setValidityPeriodMinute(int validityPeriodMinute) { this.validityPeriodMinute = validityPeriodMinute; }


    public boolean isCpdResUsed() {
        return cpdResUsed;
    }

    public void setCpdResUsed(boolean cpdResUsed) {
        this.cpdResUsed = cpdResUsed;
    }

    public boolean isAiMaterial() {
        return aiMaterial;
    }

    public void setAiMaterial(boolean aiMaterial) {
        this.aiMaterial = aiMaterial;
    }

    /**
     * Reports "1" whenever no version was set or an empty one was stored.
     */
    public String getControlCenterStyleVersion() {
        if(TextUtils.isEmpty(controlCenterStyleVersion)) {
            return "1";
        }

        return controlCenterStyleVersion;
    }

    public void setControlCenterStyleVersion(String version) {
        this.controlCenterStyleVersion = version;
    }

    public String getTryType() {
        return tryType;
    }

    public void setTryType(String tryType) {
        this.tryType = tryType;
    }


    public long getCollectionNum() {
        return mCollectionNum;
    }

    public void setCollectionNum(long collectionNum) {
        this.mCollectionNum = collectionNum;
    }

    public int getLimitAmount() {
        return mLimitAmount;
    }

    public void setLimitAmount(int limitAmount) {
        this.mLimitAmount = limitAmount;
    }

    public int getCouponBalance() {
        return mCouponBalance;
    }

    public void setCouponBalance(int couponBalance) {
        this.mCouponBalance = couponBalance;
    }

    public int getCouponType() {
        return mCouponType;
    }

    public void setCouponType(int couponType) {
        this.mCouponType = couponType;
    }

    public int getTimeLimitPrice() {
        return timeLimitPrice;
    }

    public void setTimeLimitPrice(int timeLimitPrice) {
        this.timeLimitPrice = timeLimitPrice;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

     public double getDeductPercent() {
        return mDeductPercent;
    }

    public void setDeductPercent(double deductPercent ) {
        this.mDeductPercent = deductPercent;
    }
    public void setPriceDiscount( String discount) {
        this.priceDiscount = discount;
    }

    public String getPriceDiscount() {
        return priceDiscount;
    }

    public Long getPriceEndTime() {
        return priceEndTime;
    }

    public void setPriceEndTime(Long priceEndTime) {
        this.priceEndTime = priceEndTime;
    }

    public String getProductDeductPercent() {
        return productDeductPercent;
    }

    public void setProductDeductPercent(String productDeductPercent) {
        this.productDeductPercent = productDeductPercent;
    }

    public ArrayList<ThemeItem> getAuthorList() {
        return mAuthorList;
    }

    public void setAuthorList(ArrayList<ThemeItem> authorList) {
        this.mAuthorList = authorList;
    }

    public int getShowAuthorResourcesMore() {
        return showAuthorResourcesMore;
    }

    public void setShowAuthorResourcesMore(int more) {
        this.showAuthorResourcesMore = more;
    }

    public ArrayList<String> getFeatureTagList() {
        return featureTagList;
    }

    public void setFeatureTagList(ArrayList<String> featureTagList) {
        this.featureTagList = featureTagList;
    }

    public ArrayList<String> getTagList() {
        return tagList;
    }

    public void setTagList(ArrayList<String> tagList) {
        this.tagList = tagList;
    }

    public List<String> getLandscapePreviewUris() {
        return landscapePreviewUris;
    }

    public void setLandscapePreviewUris(List<String> landscapePreviewUris) {
        this.landscapePreviewUris = landscapePreviewUris;
    }

    public ArrayList<String> getFoldPreviewImageList() {
        return foldPreviewImageList;
    }

    public void setFoldPreviewImageList(ArrayList<String> foldPreviewImageList) {
        this.foldPreviewImageList = foldPreviewImageList;
    }

    public HashMap<String, Integer> getIntegralMap() {
        return integralMap;
    }

    public void setIntegralMap(HashMap<String, Integer> integralMap) {
        this.integralMap = integralMap;
    }

    public String getDarkTags() {
        return darkTags;
    }

    public void setDarkTags(String darkTags) {
        this.darkTags = darkTags;
    }

    public String getDownLoadType() {
        return downLoadType;
    }

    public void setDownLoadType(String downLoadType) {
        this.downLoadType = downLoadType;
    }

    public String getGoogleProductId() {
        return googleProductId;
    }

    public void setGoogleProductId(String googleProductId) {
        this.googleProductId = googleProductId;
    }

    public String getGoogleCurrencySymbol() {
        return googleCurrencySymbol;
    }

    public void setGoogleCurrencySymbol(String googleCurrencySymbol) {
        this.googleCurrencySymbol = googleCurrencySymbol;
    }

    public int getWaterFallItemType() {
        return waterFallItemType;
    }

    public void setWaterFallItemType(int waterFallItemType) {
        this.waterFallItemType = waterFallItemType;
    }

    public ExtraRelatedData getExtraRelatedData() {
        return extraRelatedData;
    }

    public void setExtraRelatedData(ExtraRelatedData extraRelatedData) {
        this.extraRelatedData = extraRelatedData;
    }

    public boolean getForH5Try() {
        return forH5Try;
    }

    public void setForH5Try(boolean forH5Try) {
        this.forH5Try = forH5Try;
    }
    public String getLocalSymbol() {
        return localSymbol;
    }

    public void setLocalSymbol(String localSymbol) {
        this.localSymbol = localSymbol;
    }
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPrivilegeToken() {
        return privilegeToken;
    }

    public void setPrivilegeToken(String privilegeToken) {
        this.privilegeToken = privilegeToken;
    }

    public int getPrivilegeType() {
        return privilegeType;
    }

    public void setPrivilegeType(int privilegeType) {
        this.privilegeType = privilegeType;
    }

    public String getAword() {
        return aword;
    }

    public void setAword(String aword) {
        this.aword = aword;
    }

    public List<ThemeItem> getRelatedResItems() {
        return relatedResItems;
    }

    public void setRelatedResItems(List<ThemeItem> relatedResItems) {
        this.relatedResItems = relatedResItems;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String tId) {
        targetId = tId;
    }

    public String getSettingAction() {
        return settingAction;
    }

    public void settingAction(String settingAction) {
        this.settingAction = settingAction;
    }

    public String getCId() {
        return cId;
    }

    public void setCId(String cId) {
        this.cId = cId;
    }

    /**
     * Sets lWPackageType to "apk_res" when it is empty and packageName is one fixed package name,
     * and keeps that value, so the first read changes the item; any other empty value is returned
     * unchanged.
     */
    public String getLWPackageType() {
        if(TextUtils.isEmpty(lWPackageType)) {
            if(TextUtils.equals(packageName, "com.vivo.livewallpaper.box")) {
                lWPackageType = "apk_res";
            }
        }
        return lWPackageType;
    }

    public void setLWPackageType(String packageType) {
        lWPackageType = packageType;
    }

    public boolean getLWIsOffical() {
        return lWIsOffical;
    }

    public void setLWIsOffical(boolean isOffical) {
        lWIsOffical = isOffical;
    }

    public boolean isFilter() {
        return isFilter;
    }

    public void setFilter(boolean filter) {
        isFilter = filter;
    }

    public int getCashPrice() {
        return cashPrice;
    }

    public void setCashPrice(int cashPrice) {
        this.cashPrice = cashPrice;
    }

    public int getApkResVersion() {
        return apkResVersion;
    }

    public void setApkResVersion(int apkResVersion) {
        this.apkResVersion = apkResVersion;
    }

    public int getGrayValue() {
        return grayValue;
    }

    public void setGrayValue(int grayValue) {
        this.grayValue = grayValue;
    }

    public boolean isInternalRes() {
        return internalRes;
    }

    public void setInternalRes(boolean systemRes) {
        internalRes = systemRes;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String title) {
        groupTitle = title;
    }

    //行为规范
    public int getInnerId() {
        return innerId;
    }

    public void setInnerId(int innerId) {
        this.innerId = innerId;
    }

    public boolean isSystemBehaviorRes() {
        return systemBehaviorRes;
    }

    public void setSystemBehaviorRes(boolean systemBehaviorRes) {
        this.systemBehaviorRes = systemBehaviorRes;
    }

    /**
     * Written by the method settingAction and read by getSettingAction.
     */
    private String settingAction;

    public int getBehaviorversion() {
        return behaviorversion;
    }

    public void setBehaviorversion(int behaviorversion) {
        this.behaviorversion = behaviorversion;
    }

    public int getBehaviortype() {
        return behaviortype;
    }

    public void setBehaviortype(int behaviortype) {
        this.behaviortype = behaviortype;
    }

    public int getLockEngineVer() {
        return lockengineversion;
    }

    public void setLockEngineVer(int lockengineversion) {
        this.lockengineversion = lockengineversion;
    }

    public String getPlayStyle() {
        return playStyle;
    }

    public void setPlayStyle(String playStyle) {
        this.playStyle = playStyle;
    }

    public int getThumbGifPlayLimit() {
        return thumbGifPlayLimit;
    }

    public void setThumbGifPlayLimit(int thumbGifPlayLimit) {
        this.thumbGifPlayLimit = thumbGifPlayLimit;
    }

    public String getCropflag() {
        return cropflag;
    }

    public void setCropflag(String cropflag) {
        this.cropflag = cropflag;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public List<WidgetExtra> getWidgetExtraList() {
        return widgetExtraList;
    }

    public void setWidgetExtraList(List<WidgetExtra> widgetExtraList) {
        this.widgetExtraList = widgetExtraList;
    }

    public void setOrientation(int orientation){this.orientation = orientation;}

    public int getOrientation(){return orientation;}

    public boolean isNativeAd() {
        return isNativeAd;
    }

    public void setNativeAd(boolean isNativeAd) {
        this.isNativeAd = isNativeAd;
    }

    /** The loaded native ad shown in this item's slot; not kept when the item is serialized. */
    public com.vivo.ad.overseas.nativead.base.BaseAdWrap getBaseAdWrap() {
        return baseAdWrap;
    }

    public void setBaseAdWrap(com.vivo.ad.overseas.nativead.base.BaseAdWrap baseAdWrap) {
        this.baseAdWrap = baseAdWrap;
    }

    public String getContentId() {
        return mContentId;
    }

    public void setContentId(String contentId) {
        this.mContentId = contentId;
    }

    public String getPortraitPreviewUris() {
        return portraitPreviewUris;
    }

    public void setPortraitPreviewUris(String portraitPreviewUris) {
        this.portraitPreviewUris = portraitPreviewUris;
    }

    public int getPos() {
        return pos;
    }

    private int pos;
    private int pageType;

    public int getTabResId() {
        return tabResId;
    }

    public void setTabResId(int tabResId) {
        this.tabResId = tabResId;
    }

    public String getTabResString() {
        return tabResString;
    }

    public void setTabResString(String tabResString) {
        this.tabResString = tabResString;
    }

    public String getSubListTypeValue() {
        return subListTypeValue;
    }

    public void setSubListTypeValue(String subListType) {
        this.subListTypeValue = subListType;
    }

    public int getSecondarySubtype() {
        return secondarySubtype;
    }

    public void setSecondarySubtype(int secondarySubtype) {
        this.secondarySubtype = secondarySubtype;
    }

    public ArrayList<ViewItemVo> getSecondaryViews() {
        return secondaryViews;
    }

    public void setSecondaryViews(ArrayList<ViewItemVo> secondaryViews) {
        this.secondaryViews = secondaryViews;
    }

    public boolean isVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(boolean vipStatus) {
        this.vipStatus = vipStatus;
    }

    /**
     * Entry of disCountsList; getVipDisCount reads the first entry whose type is 1 and treats its
     * value as a percentage below 100.
     */
    public static class DisCount implements Serializable {
        private int type = 0;
        private int value = 0;

        public int getType() {
            return type;
        }

        public int getValue() {
            return value;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    public String getColid() {
        return colid;
    }

    public void setColid(String colid) {
        this.colid = colid;
    }

    public String getLockId() {
        return lockId;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public BannerCpdAppDetailBean.CpdAppAdvertisementVO getBannerCpdBean() {
        return bannerCpdBean;
    }

    public void setBannerCpdBean(BannerCpdAppDetailBean.CpdAppAdvertisementVO bannerCpdBean) {
        this.bannerCpdBean = bannerCpdBean;
    }

    public String getBannerId() {
        return mBannerId;
    }

    public void setBannerId(String bannerId) {
        this.mBannerId = bannerId;
    }

    public ArrayList<BannerItem> getBannerItems() {
        return mBannerItems;
    }

    public void setBannerItems(ArrayList<BannerItem> bannerItems) {
        this.mBannerItems = bannerItems;
    }

    public int getBehaviorGroupType() {
        return behaviorGroupType;
    }

    public void setBehaviorGroupType(int behaviorGroupType) {
        this.behaviorGroupType = behaviorGroupType;
    }

    public long getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(long collectNum) {
        this.collectNum = collectNum;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEngineVersion() {
        return engineVersion;
    }

    public void setEngineVersion(String engineVersion) {
        this.engineVersion = engineVersion;
    }

    public List<PreviewTagItem> getExTagList() {
        return exTagList;
    }

    public void setExTagList(List<PreviewTagItem> exTagList) {
        this.exTagList = exTagList;
    }

    public int getExtraStyleCount() {
        return extraStyleCount;
    }

    public void setExtraStyleCount(int extraStyleCount) {
        this.extraStyleCount = extraStyleCount;
    }

    /**
     * Backed by extraThumbPath, the same field the behavior JSON round-trip writes and reads under
     * the key "extraThumbPath".
     */
    public String getExtraThumbnail() {
        return extraThumbPath;
    }

    public void setExtraThumbnail(String extraThumbPath) {
        this.extraThumbPath = extraThumbPath;
    }

    public List<String> getFeedbackTags() {
        return feedbackTags;
    }

    public void setFeedbackTags(List<String> feedbackTags) {
        this.feedbackTags = feedbackTags;
    }

    public String getFromPkg() {
        return fromPkg;
    }

    public void setFromPkg(String fromPkg) {
        this.fromPkg = fromPkg;
    }

    /**
     * Returns the group item's name, possibly null, or "" when no group item is set.
     */
    public String getGroupDate() {
        if (groupThemeItem != null) {
            return groupThemeItem.getName();
        }
        return "";
    }

    public ThemeItem getGroupThemeItem() {
        return groupThemeItem;
    }

    public void setGroupThemeItem(ThemeItem groupThemeItem) {
        this.groupThemeItem = groupThemeItem;
    }

    public String getIconBackground() {
        return iconBackground;
    }

    public void setIconBackground(String iconBackground) {
        this.iconBackground = iconBackground;
    }

    /**
     * Position of this item in the group's itemList, found with indexOf and therefore
     * ThemeItem.equals, so the first member equal by those rules is reported even if it is a
     * different instance. Returns 0 with no group or an empty list and -1 when no member matches.
     */
    public int getIndexInGroup() {
        if (groupThemeItem != null) {
            ArrayList<ThemeItem> groupList = groupThemeItem.getItemList();
            if (groupList != null && groupList.size() > 0) {
                return groupList.indexOf(this);
            }
        }
        return 0;
    }

    public ArrayList<ThemeItem> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<ThemeItem> itemList) {
        this.itemList = itemList;
    }

    public ArrayList<String> getLdLandscapePreviewUris() {
        return ldLandscapePreviewUris;
    }

    public void setLdLandscapePreviewUris(ArrayList<String> ldLandscapePreviewUris) {
        this.ldLandscapePreviewUris = ldLandscapePreviewUris;
    }

    public int getListAdPos() {
        return listAdPos;
    }

    public void setListAdPos(int listAdPos) {
        this.listAdPos = listAdPos;
    }

    public String getListJson() {
        return mListJson;
    }

    /**
     * String.valueOf turns a null argument into the text "null", so getListJson then returns
     * "null" rather than null.
     */
    public void setListJson(JSONObject json) {
        mListJson = String.valueOf(json);
    }

    public String getListenCount() {
        return listenCount;
    }

    public void setListenCount(String listenCount) {
        this.listenCount = listenCount;
    }

    public String getLocalResType() {
        return localResType;
    }

    public void setLocalResType(String localResType) {
        this.localResType = localResType;
    }

    /**
     * Creates an empty OneShotExtra on the first call and keeps it, so edits to the returned
     * object stay on the item; from then on getOneShotExtraStr no longer returns "".
     */
    public OneShotExtra getOneShotExtra() {
        if (oneShotExtra == null) {
            oneShotExtra = new OneShotExtra();
        }
        return oneShotExtra;
    }

    /**
     * Returns "" when the object was never created or inflated, otherwise the JSON from
     * GsonUtil.bean2Json.
     */
    public String getOneShotExtraStr() {
        if (oneShotExtra != null) {
            return GsonUtil.bean2Json(oneShotExtra);
        }
        return "";
    }

    /**
     * Replaces the current object with whatever GsonUtil.json2Bean returns for the json,
     * discarding edits made through getOneShotExtra.
     */
    public void inflateOneShotExtra(String json) {
        oneShotExtra = GsonUtil.json2Bean(json, OneShotExtra.class);
    }

    public ArrayList<String> getOriginPreviewUris() {
        return originPreviewUris;
    }

    public void setOriginPreviewUris(ArrayList<String> originPreviewUris) {
        this.originPreviewUris = originPreviewUris;
    }

    public int getPreComponentPos() {
        return preComponentPos;
    }

    public void setPreComponentPos(int preComponentPos) {
        this.preComponentPos = preComponentPos;
    }

    public int getRealItemPos() {
        return mRealItemPos;
    }

    public void setRealItemPos(int realItemPos) {
        this.mRealItemPos = realItemPos;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public ResAuthor getResAuthorInfo() {
        return resAuthorInfo;
    }

    public void setResAuthorInfo(ResAuthor resAuthorInfo) {
        this.resAuthorInfo = resAuthorInfo;
    }

    public ResourceExtraBean getResourceExtraBean() {
        return mResourceExtraBean;
    }

    public void setResourceExtraBean(ResourceExtraBean resourceExtraBean) {
        this.mResourceExtraBean = resourceExtraBean;
    }

    public String getSearchId() {
        return searchId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public String getSellingPoint() {
        return sellingPoint;
    }

    public void setSellingPoint(String sellingPoint) {
        this.sellingPoint = sellingPoint;
    }

    public int getShowAdPos() {
        return showAdPos;
    }

    /**
     * Writes showAdPos, which getShowAdPos reads back.
     */
    public void setListShowPos(int showAdPos) {
        this.showAdPos = showAdPos;
    }

    /**
     * Boxes the primitive field; setShowTrank unboxes its argument, so passing null there throws
     * NullPointerException.
     */
    public Boolean getShowTrank() {
        return showTrank;
    }

    public void setShowTrank(Boolean showTrank) {
        this.showTrank = showTrank;
    }

    public String getSubTypeTags() {
        return subTypeTags;
    }

    public void setSubTypeTags(String subTypeTags) {
        this.subTypeTags = subTypeTags;
    }

    /**
     * Backed by widgetSupportDarkList.
     */
    public ArrayList<String> getSupportDarkList() {
        return widgetSupportDarkList;
    }

    public void setSupportDarkList(ArrayList<String> widgetSupportDarkList) {
        this.widgetSupportDarkList = widgetSupportDarkList;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTitleTag() {
        return titleTag;
    }

    public void setTitleTag(String titleTag) {
        this.titleTag = titleTag;
    }

    /**
     * Separate from getSize, which reads fileSize.
     */
    public String getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    public String getTypeTags() {
        return typeTags;
    }

    public void setTypeTags(String typeTags) {
        this.typeTags = typeTags;
    }

    public String getViewId() {
        return viewId;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    // 会员折扣：value 为百分比，转换为"几折"显示，如 85 -> 8.5
    public String getVipDisCount() {
        String discount = null;
        DisCount vipDisCount = null;
        try {
            if (disCountsList != null && disCountsList.size() > 0) {
                for (int i = 0; i < disCountsList.size(); i++) {
                    if (disCountsList.get(i) != null && disCountsList.get(i).getType() == 1) {
                        vipDisCount = disCountsList.get(i);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            androidx.compose.material.ripple.n_2.w("getVipDisCount err : ", e, "ThemeItem");
        }
        if (vipDisCount != null && vipDisCount.getValue() < 100) {
            discount = String.valueOf(vipDisCount.getValue() / 10.0);
            String[] parts = discount.split("\\.");
            // The fraction after the dot decides: "5" in "8.5" keeps the decimal form, "0" in
            // "8.0" returns only the whole part.
            if (parts.length >= 2 && NumberUtils.parseInt(parts[1]) == 0) {
                return parts[0];
            }
        }
        return discount;
    }

    public int getWallpaperCanNotLauncherOnly() {
        return wallpaperCanNotLauncherOnly;
    }

    public void setWallpaperCanNotLauncherOnly(int wallpaperCanNotLauncherOnly) {
        this.wallpaperCanNotLauncherOnly = wallpaperCanNotLauncherOnly;
    }

    public ArrayList<String> getWidgetGifFirstFrame() {
        return widgetGifFirstFrame;
    }

    public void setWidgetGifFirstFrame(ArrayList<String> widgetGifFirstFrame) {
        this.widgetGifFirstFrame = widgetGifFirstFrame;
    }

    public ArrayList<String> getWidgetPreviewPlaybackDuration() {
        return widgetPreviewPlaybackDuration;
    }

    public void setWidgetPreviewPlaybackDuration(ArrayList<String> widgetPreviewPlaybackDuration) {
        this.widgetPreviewPlaybackDuration = widgetPreviewPlaybackDuration;
    }

    public ArrayList<String> getWidgetPreviewUriList() {
        return widgetPreviewUriList;
    }

    public void setWidgetPreviewUriList(ArrayList<String> widgetPreviewUriList) {
        this.widgetPreviewUriList = widgetPreviewUriList;
    }

    public ArrayList<String> getWidgetType() {
        return widgetType;
    }

    public void setWidgetType(ArrayList<String> widgetType) {
        this.widgetType = widgetType;
    }

    public boolean isAccessBottomAds() {
        return isAccessBottomAds;
    }

    public void setAccessBottomAds(boolean accessBottomAds) {
        isAccessBottomAds = accessBottomAds;
    }

    public boolean isAccessTopAds() {
        return isAccessTopAds;
    }

    public void setAccessTopAds(boolean accessTopAds) {
        isAccessTopAds = accessTopAds;
    }

    public boolean isAccessVideoAds() {
        return isAccessVideoAds;
    }

    public void setAccessVideoAds(boolean accessVideoAds) {
        isAccessVideoAds = accessVideoAds;
    }

    public boolean isDiyComplete() {
        return isDiyComplete;
    }

    public void setIsDiyComplete(boolean isDiyComplete) {
        this.isDiyComplete = isDiyComplete;
    }

    public boolean isDownloadByOfficial() {
        return isDownloadByOfficial;
    }

    public void setDownloadByOfficial(boolean downloadByOfficial) {
        isDownloadByOfficial = downloadByOfficial;
    }

    /**
     * True only when mBannerItems is non-null and holds at least one entry.
     */
    public boolean isInsertBanner() {
        return mBannerItems != null && mBannerItems.size() > 0;
    }

    public boolean isItemReplaced() {
        return isItemReplaced;
    }

    public void setIsItemReplaced(boolean isItemReplaced) {
        this.isItemReplaced = isItemReplaced;
    }

    public boolean isNeedUpdateFlagColor() {
        return mNeedUpdateFlagColor;
    }

    public void setNeedUpdateFlagColor(boolean needUpdateFlagColor) {
        this.mNeedUpdateFlagColor = needUpdateFlagColor;
    }

    public boolean isOfficialIntegrity() {
        return officialIntegrity;
    }

    public void setOfficialIntegrity(boolean officialIntegrity) {
        this.officialIntegrity = officialIntegrity;
    }

    public boolean isOfficialRelated() {
        return isOfficialRelated;
    }

    public void setOfficialRelated(boolean officialRelated) {
        isOfficialRelated = officialRelated;
    }

    public boolean isSetColor() {
        return setColor;
    }

    public void setSetColor(boolean setColor) {
        this.setColor = setColor;
    }

    public boolean isSetHomeScreen() {
        return setHomeScreen;
    }

    public void setSetHomeScreen(boolean setHomeScreen) {
        this.setHomeScreen = setHomeScreen;
    }

    public boolean isSetLockScreen() {
        return setLockScreen;
    }

    public void setSetLockScreen(boolean setLockScreen) {
        this.setLockScreen = setLockScreen;
    }

    public boolean isShowDeleteDialog() {
        return isShowDeleteDialog;
    }

    public void setShowDeleteDialog(boolean showDeleteDialog) {
        isShowDeleteDialog = showDeleteDialog;
    }

    public boolean isShowDiyExtra(int type) {
        Boolean isShow = showDiyExtraMap.get(type);
        return isShow != null ? isShow : false;
    }

    /**
     * Sets the flag to TRUE; no method here clears it again.
     */
    public void showDiyExtra(int type) {
        showDiyExtraMap.put(type, Boolean.TRUE);
    }

    public boolean isVipFreeUse() {
        return vipFreeUse;
    }

    public void setVipFreeUse(boolean vipFreeUse) {
        this.vipFreeUse = vipFreeUse;
    }

    /**
     * Public-field bean stored in extraRelatedData; its two methods hand the whole object to the
     * OptimizedJsonWriter and OptimizedJsonReader runtime for writing and reading.
     */
    public static class ExtraRelatedData implements Serializable {
        public String mExtraPreviewUrl;
        public String mExtraLockPreviewUrl;
        public String mExtraThumbPath;
        public String mExtraResourcePathType;
        public String mExtraVideoUrl;

        /** Writes this bean as one JSON object, for its generated type adapter. */
        public void toJson$0(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
            optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
        }

        /** Fills this bean from one JSON object, for its generated type adapter. */
        public void fromJson$0(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
            optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
        }
    }

    /**
     * fileSize backs getSize and setSize, downloads backs getCount and setDownloads, and
     * description is also written and read by both JSON round-trips.
     */
    private String fileSize;
    private String downLoadType;
    private String googleProductId;
    private String googleCurrencySymbol;
    private String downloads;
    private String score;
    private String totalSize;
    private String mVideoThumbnailUrl;
    private String description;
    private String mVideoGifUrl;
    private String firstFrame;
    private String endFrame;
    private String firstPreviewImagePath;
    private String desktopLayout;

    /**
     * Backs getThemeStyle and setThemeStyle; toString prints it through getThemeStyle.
     */
    private String style;

    private boolean isFilter;

    private int mLimitAmount = 0;
    private int mCouponBalance = 0;
    private int mCouponType = 0;
    ExtraRelatedData extraRelatedData;

    /**
     * Width, height, scale and URL of one preview image in newPreviewImgs; scale is kept as a
     * string, and nothing here checks it against width and height.
     */
    public static class NewSizeResOnlineImg implements Serializable {
        private int width = 0;
        private int height = 0;
        private String scale = null;
        private String previewUrl = null;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public String getScale() {
            return scale;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setScale(String scale) {
            this.scale = scale;
        }

        public void setPreviewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
        }
    }

    // The scene launcher activity that shows this scene desktop; found at run time, so kept out of
    // serialization.
    private transient android.content.ComponentName sceneComp;

    public android.content.ComponentName getSceneComp() {
        return sceneComp;
    }

    public void setSceneComp(android.content.ComponentName sceneComp) {
        this.sceneComp = sceneComp;
    }
}
