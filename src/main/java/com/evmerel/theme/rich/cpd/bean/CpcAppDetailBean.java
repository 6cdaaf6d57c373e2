/*
 * Models a nested, serializable tree of records. An outer holder keeps an int stat, a message and
 * one info object. The info object's list holds entries, and each entry points to a large ad
 * record. That record links to app and rpk records, link records, materials, monitor and
 * viewability URL lists, and a placement record. Reading goes top down, for example
 * getData().getAdInfoVOList().get(i).getAppInfo().getAppInfo() reaches the app record. Apart from
 * two getters that turn a null id into -1, each getter returns its field exactly as stored, so
 * callers share nested lists, maps and objects. Only the placement record adds behavior, a shallow
 * clone and an ordering by descending ecpm.
 */
package com.evmerel.theme.rich.cpd.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Declares no setters and no constructor, so stat, msg and data keep their initial values unless
 * the fields are written directly, for example by reflection or deserialization. msg has no getter
 * at all. No serialVersionUID is declared here or in any nested class, so the serialization
 * runtime derives one from each class's shape. Adding, removing or retyping a field therefore
 * changes it and stops older serialized streams from being read.
 */
public class CpcAppDetailBean implements Serializable {

	/**
	 * Starts at 0, and getStat returns the raw int with no mapping, so 0 is also what a bean that
	 * was never filled reports.
	 */
	private int stat = 0;
	private String msg = "";
	/**
	 * Null until filled. On a fresh bean getData() returns null, so a chained read such as
	 * getData().getAdInfoVOList() throws NullPointerException unless it is checked first.
	 */
	private CpcAppDetailInfo data;

	/**
	 * Returns the stored info object itself, so changes made through the result are changes to
	 * this bean.
	 */
	public CpcAppDetailInfo getData() {
		return data;
	}

	/**
	 * Returns the primitive stat unchanged; with no setter, a value other than 0 can only come
	 * from writing the field directly.
	 */
	public int getStat() {
		return stat;
	}

	/**
	 * Info level of the tree. themeReqId and page have no accessors in this class, so only the ad
	 * entry list is readable through methods.
	 */
	public static class CpcAppDetailInfo implements Serializable {
		private String themeReqId;
		/**
		 * Declared as the concrete ArrayList, which is Serializable, so the list and its entries
		 * serialize along with the enclosing bean.
		 */
		private ArrayList<AdInfoVO> adInfoVOList;
		private Integer page;

		/**
		 * Returns the live list, or null if it was never filled. Adding or removing elements
		 * through the result changes what every later reader of this bean sees.
		 */
		public ArrayList<AdInfoVO> getAdInfoVOList() {
			return adInfoVOList;
		}
	}

	/**
	 * One ad entry holding an int button value, an index and the ad record. Only btn_name and
	 * listAdIndex have setters; adInfoDTO can be read but not replaced through methods.
	 */
	public static class AdInfoVO implements Serializable {
		/**
		 * Primitive int, so an unset value reads as 0 rather than null.
		 */
		private int btn_name;
		private AdInfoDTO adInfoDTO;
		private int listAdIndex;

		/**
		 * Returns the AdInfoDTO, not an AppInfoDTO. The app record sits one level deeper, so
		 * reaching it takes getAppInfo().getAppInfo(), with a null check on the first result.
		 */
		public AdInfoDTO getAppInfo() {
			return adInfoDTO;
		}

		public int getBtn_name() {
			return btn_name;
		}

		public int getListAdIndex() {
			return listAdIndex;
		}

		/**
		 * Both setters write without checks, so any int, including negative values, is stored as
		 * given.
		 */
		public void setBtn_name(int btn_name) {
			this.btn_name = btn_name;
		}

		public void setListAdIndex(int listAdIndex) {
			this.listAdIndex = listAdIndex;
		}
	}

	/**
	 * Flat ad record whose fields are all reference types, so every field except adCondition
	 * starts as null. It references the nested link, material, app, rpk, monitoring and placement
	 * types declared below. Its accessors store and return references unchanged, except getDspId,
	 * which replaces null with -1.
	 */
	public static class AdInfoDTO implements Serializable {
		private Integer adType;
		private String adGroupId;
		private String adUuid;
		private Long advertiserId;
		private String packageName;
		/**
		 * boost, pctrBais and pctr are wrappers that may be null. Unboxing a null one into double
		 * or float arithmetic throws NullPointerException, so check before use.
		 */
		private Double boost;
		private Float pctrBais;
		private Double pctr;
		private AppInfoDTO appInfo;
		private String showUrl;
		private String positionId;
		private Long adValue;
		private Short pkgReplace;
		private Integer customH5Source;
		private Long payEcpm;
		private Integer order;
		private Integer showTime;
		private String extMsg;
		private Long cacheExpires;
		private Long bidPrice;
		private Integer installed;
		private String linkUrl;
		private Integer index;
		private String installReferrer;
		private Long categoryId;
		private Integer cachePriority;
		private Integer adStyle;
		private String sourceAvatar;
		private String source;
		private String adText;
		/**
		 * Nothing in this class sorts, copies or deduplicates the list, so entries keep whatever
		 * order the list passed to the setter had.
		 */
		private List<Integer> showPriority;
		private Integer dldStyle;
		/**
		 * The only field in this class with an initializer, so a fresh record reports adCondition
		 * 0 while every other field reports null. setAdCondition(null) can still make it null.
		 */
		private Integer adCondition = 0;
		private List<ViewabilityUrlDTO> viewabilityUrls;
		/**
		 * ext, mixExtMap and vivodspExtMap are typed as the concrete HashMap. Their setters accept
		 * only HashMap instances, and their getters hand back the stored map for direct mutation.
		 */
		private HashMap<String, String> ext;
		private Integer templateId;
		private Integer subcode;
		private Integer fileFlag;
		private String loadParam;
		private Boolean walkAd;
		private Integer unionGameType;
		private Integer priority;
		private List<MonitorUrlDTO> monitorUrls;
		private Integer cacheLoadTime;
		private Integer commType;
		private MaterialsDTO materials;
		private Long materialsId;
		private Integer adId;
		private Integer bottomBarAction;
		private Integer customizedDownload;
		private QuickLinkDTO quickLink;
		private RpkAppDTO rpkApp;
		private String renderHtml;
		private String adDeclareUrl;
		private Integer adBidType;
		private HashMap<String, String> mixExtMap;
		private Integer biddingAd;
		private DeepLinkDTO deepLink;
		private HashMap<String, String> vivodspExtMap;
		private Integer backupAd;
		private Integer buttonDelayShow;
		private String easyPlayable;
		private Integer dldtype;
		/**
		 * Points to the placement record below, which can be cloned and sorted. The reference is
		 * stored as given, so two ad records set with the same object share one placement record.
		 */
		private CPDPlantInfo cpdPlantInfo;
		private Integer jumpButton;
		private String adLogo;
		private Integer dspId;
		private Integer thirdAdType;
		private Integer adPullType;
		private String rpkJumpToken;
		private Integer distributionType;
		private String token;
		private Integer clickArea;
		private Integer countdown;
		private String sdkToken;
		private String sdkPositionId;
		private Integer storageType;
		private Integer cvType;
		private String advertiserUuid;
		private Long cpc;
		private Integer biddingDisplayType;
		private FallbackDeepLinkDTO fallbackDeepLink;
		private Integer normId;
		private String guideBarTag;
		private Integer linkUrlPreload;
		private Integer clickRedirect;
		private Integer extcode;
		private Integer webviewType;
		private Integer supportRtb;
		private String targetTimes;
		private String sdkExtConfig;
		private CpdExtDTO cpdExt;
		private Integer originalWinAdType;
		private Integer mixAlter;
		private String palg;

		public Integer getAdBidType() {
			return adBidType;
		}

		/**
		 * Returns 0 for a fresh record because of the field initializer, unlike the other Integer
		 * getters here, which return null until set.
		 */
		public Integer getAdCondition() {
			return adCondition;
		}

		public String getAdDeclareUrl() {
			return adDeclareUrl;
		}

		public String getAdGroupId() {
			return adGroupId;
		}

		public Integer getAdId() {
			return adId;
		}

		public String getAdLogo() {
			return adLogo;
		}

		public Integer getAdPullType() {
			return adPullType;
		}

		public Integer getAdStyle() {
			return adStyle;
		}

		public String getAdText() {
			return adText;
		}

		public Integer getAdType() {
			return adType;
		}

		public String getAdUuid() {
			return adUuid;
		}

		public Long getAdValue() {
			return adValue;
		}

		public Long getAdvertiserId() {
			return advertiserId;
		}

		public String getAdvertiserUuid() {
			return advertiserUuid;
		}

		/**
		 * Returns the nested app record; this is the second step in the chain that starts at
		 * AdInfoVO.getAppInfo().
		 */
		public AppInfoDTO getAppInfo() {
			return appInfo;
		}

		public Integer getBackupAd() {
			return backupAd;
		}

		public Long getBidPrice() {
			return bidPrice;
		}

		public Integer getBiddingAd() {
			return biddingAd;
		}

		public Integer getBiddingDisplayType() {
			return biddingDisplayType;
		}

		public Double getBoost() {
			return boost;
		}

		public Integer getBottomBarAction() {
			return bottomBarAction;
		}

		public Integer getButtonDelayShow() {
			return buttonDelayShow;
		}

		public Long getCacheExpires() {
			return cacheExpires;
		}

		public Integer getCacheLoadTime() {
			return cacheLoadTime;
		}

		public Integer getCachePriority() {
			return cachePriority;
		}

		public Long getCategoryId() {
			return categoryId;
		}

		public Integer getClickArea() {
			return clickArea;
		}

		public Integer getClickRedirect() {
			return clickRedirect;
		}

		public Integer getCommType() {
			return commType;
		}

		public Integer getCountdown() {
			return countdown;
		}

		public Long getCpc() {
			return cpc;
		}

		public CpdExtDTO getCpdExt() {
			return cpdExt;
		}

		public CPDPlantInfo getCpdPlantInfo() {
			return cpdPlantInfo;
		}

		public Integer getCustomH5Source() {
			return customH5Source;
		}

		public Integer getCustomizedDownload() {
			return customizedDownload;
		}

		public Integer getCvType() {
			return cvType;
		}

		public DeepLinkDTO getDeepLink() {
			return deepLink;
		}

		public Integer getDistributionType() {
			return distributionType;
		}

		public Integer getDldStyle() {
			return dldStyle;
		}

		public Integer getDldtype() {
			return dldtype;
		}

		/**
		 * Never returns null, because a missing dspId becomes -1. After setDspId(null) this
		 * returns -1, and after setDspId(7) it returns 7. Callers therefore cannot tell an
		 * explicit -1 from an unset field. The field itself stays null.
		 */
		public Integer getDspId() {
			if (dspId == null) {
				return -1;
			}
			return dspId;
		}

		public String getEasyPlayable() {
			return easyPlayable;
		}

		/**
		 * Returns the stored map, or null if it was never set. No copy is made, so puts through
		 * the result change this record.
		 */
		public HashMap<String, String> getExt() {
			return ext;
		}

		public String getExtMsg() {
			return extMsg;
		}

		public Integer getExtcode() {
			return extcode;
		}

		public FallbackDeepLinkDTO getFallbackDeepLink() {
			return fallbackDeepLink;
		}

		public Integer getFileFlag() {
			return fileFlag;
		}

		public String getGuideBarTag() {
			return guideBarTag;
		}

		public Integer getIndex() {
			return index;
		}

		public String getInstallReferrer() {
			return installReferrer;
		}

		public Integer getInstalled() {
			return installed;
		}

		public Integer getJumpButton() {
			return jumpButton;
		}

		public String getLinkUrl() {
			return linkUrl;
		}

		public Integer getLinkUrlPreload() {
			return linkUrlPreload;
		}

		public String getLoadParam() {
			return loadParam;
		}

		public MaterialsDTO getMaterials() {
			return materials;
		}

		public Long getMaterialsId() {
			return materialsId;
		}

		public Integer getMixAlter() {
			return mixAlter;
		}

		public HashMap<String, String> getMixExtMap() {
			return mixExtMap;
		}

		/**
		 * The fully qualified return type names the same nested MonitorUrlDTO class as the field,
		 * so it matches the list type taken by setMonitorUrls.
		 */
		public List<com.evmerel.theme.rich.cpd.bean.CpcAppDetailBean.MonitorUrlDTO> getMonitorUrls() {
			return monitorUrls;
		}

		public Integer getNormId() {
			return normId;
		}

		public Integer getOrder() {
			return order;
		}

		public Integer getOriginalWinAdType() {
			return originalWinAdType;
		}

		public String getPackageName() {
			return packageName;
		}

		public String getPalg() {
			return palg;
		}

		public Long getPayEcpm() {
			return payEcpm;
		}

		public Double getPctr() {
			return pctr;
		}

		public Float getPctrBais() {
			return pctrBais;
		}

		public Short getPkgReplace() {
			return pkgReplace;
		}

		public String getPositionId() {
			return positionId;
		}

		public Integer getPriority() {
			return priority;
		}

		public QuickLinkDTO getQuickLink() {
			return quickLink;
		}

		public String getRenderHtml() {
			return renderHtml;
		}

		public RpkAppDTO getRpkApp() {
			return rpkApp;
		}

		public String getRpkJumpToken() {
			return rpkJumpToken;
		}

		public String getSdkExtConfig() {
			return sdkExtConfig;
		}

		public String getSdkPositionId() {
			return sdkPositionId;
		}

		public String getSdkToken() {
			return sdkToken;
		}

		public List<Integer> getShowPriority() {
			return showPriority;
		}

		public Integer getShowTime() {
			return showTime;
		}

		public String getShowUrl() {
			return showUrl;
		}

		public String getSource() {
			return source;
		}

		public String getSourceAvatar() {
			return sourceAvatar;
		}

		public Integer getStorageType() {
			return storageType;
		}

		public Integer getSubcode() {
			return subcode;
		}

		public Integer getSupportRtb() {
			return supportRtb;
		}

		public String getTargetTimes() {
			return targetTimes;
		}

		public Integer getTemplateId() {
			return templateId;
		}

		public Integer getThirdAdType() {
			return thirdAdType;
		}

		public String getToken() {
			return token;
		}

		public Integer getUnionGameType() {
			return unionGameType;
		}

		public List<ViewabilityUrlDTO> getViewabilityUrls() {
			return viewabilityUrls;
		}

		public HashMap<String, String> getVivodspExtMap() {
			return vivodspExtMap;
		}

		/**
		 * Boolean wrapper with three states: true, false, or null when unset. Using it directly in
		 * a condition throws NullPointerException when it is null. The get prefix is the one bean
		 * introspection recognizes for a Boolean wrapper; is works only for primitive boolean.
		 */
		public Boolean getWalkAd() {
			return walkAd;
		}

		public Integer getWebviewType() {
			return webviewType;
		}

		public void setAdBidType(Integer adBidType) {
			this.adBidType = adBidType;
		}

		public void setAdCondition(Integer adCondition) {
			this.adCondition = adCondition;
		}

		public void setAdDeclareUrl(String adDeclareUrl) {
			this.adDeclareUrl = adDeclareUrl;
		}

		public void setAdGroupId(String adGroupId) {
			this.adGroupId = adGroupId;
		}

		public void setAdId(Integer adId) {
			this.adId = adId;
		}

		public void setAdLogo(String adLogo) {
			this.adLogo = adLogo;
		}

		public void setAdPullType(Integer adPullType) {
			this.adPullType = adPullType;
		}

		public void setAdStyle(Integer adStyle) {
			this.adStyle = adStyle;
		}

		public void setAdText(String adText) {
			this.adText = adText;
		}

		public void setAdType(Integer adType) {
			this.adType = adType;
		}

		public void setAdUuid(String adUuid) {
			this.adUuid = adUuid;
		}

		public void setAdValue(Long adValue) {
			this.adValue = adValue;
		}

		public void setAdvertiserId(Long advertiserId) {
			this.advertiserId = advertiserId;
		}

		public void setAdvertiserUuid(String advertiserUuid) {
			this.advertiserUuid = advertiserUuid;
		}

		/**
		 * Replaces the nested app record by reference, so readers going through
		 * AdInfoVO.getAppInfo().getAppInfo() see the new object immediately.
		 */
		public void setAppInfo(AppInfoDTO appInfo) {
			this.appInfo = appInfo;
		}

		public void setBackupAd(Integer backupAd) {
			this.backupAd = backupAd;
		}

		public void setBidPrice(Long bidPrice) {
			this.bidPrice = bidPrice;
		}

		public void setBiddingAd(Integer biddingAd) {
			this.biddingAd = biddingAd;
		}

		public void setBiddingDisplayType(Integer biddingDisplayType) {
			this.biddingDisplayType = biddingDisplayType;
		}

		public void setBoost(Double boost) {
			this.boost = boost;
		}

		public void setBottomBarAction(Integer bottomBarAction) {
			this.bottomBarAction = bottomBarAction;
		}

		public void setButtonDelayShow(Integer buttonDelayShow) {
			this.buttonDelayShow = buttonDelayShow;
		}

		public void setCacheExpires(Long cacheExpires) {
			this.cacheExpires = cacheExpires;
		}

		public void setCacheLoadTime(Integer cacheLoadTime) {
			this.cacheLoadTime = cacheLoadTime;
		}

		public void setCachePriority(Integer cachePriority) {
			this.cachePriority = cachePriority;
		}

		public void setCategoryId(Long categoryId) {
			this.categoryId = categoryId;
		}

		public void setClickArea(Integer clickArea) {
			this.clickArea = clickArea;
		}

		public void setClickRedirect(Integer clickRedirect) {
			this.clickRedirect = clickRedirect;
		}

		public void setCommType(Integer commType) {
			this.commType = commType;
		}

		public void setCountdown(Integer countdown) {
			this.countdown = countdown;
		}

		public void setCpc(Long cpc) {
			this.cpc = cpc;
		}

		public void setCpdExt(CpdExtDTO cpdExt) {
			this.cpdExt = cpdExt;
		}

		public void setCpdPlantInfo(CPDPlantInfo cpdPlantInfo) {
			this.cpdPlantInfo = cpdPlantInfo;
		}

		public void setCustomH5Source(Integer customH5Source) {
			this.customH5Source = customH5Source;
		}

		public void setCustomizedDownload(Integer customizedDownload) {
			this.customizedDownload = customizedDownload;
		}

		public void setCvType(Integer cvType) {
			this.cvType = cvType;
		}

		public void setDeepLink(DeepLinkDTO deepLink) {
			this.deepLink = deepLink;
		}

		public void setDistributionType(Integer distributionType) {
			this.distributionType = distributionType;
		}

		public void setDldStyle(Integer dldStyle) {
			this.dldStyle = dldStyle;
		}

		public void setDldtype(Integer dldtype) {
			this.dldtype = dldtype;
		}

		/**
		 * Stores null as given. The getter masks null as -1, so code that reads the field directly
		 * or through serialization sees null while getDspId sees -1.
		 */
		public void setDspId(Integer dspId) {
			this.dspId = dspId;
		}

		public void setEasyPlayable(String easyPlayable) {
			this.easyPlayable = easyPlayable;
		}

		/**
		 * Keeps the caller's map instance, so later changes the caller makes to that map show
		 * through getExt.
		 */
		public void setExt(HashMap<String, String> ext) {
			this.ext = ext;
		}

		public void setExtMsg(String extMsg) {
			this.extMsg = extMsg;
		}

		public void setExtcode(Integer extcode) {
			this.extcode = extcode;
		}

		public void setFallbackDeepLink(FallbackDeepLinkDTO fallbackDeepLink) {
			this.fallbackDeepLink = fallbackDeepLink;
		}

		public void setFileFlag(Integer fileFlag) {
			this.fileFlag = fileFlag;
		}

		public void setGuideBarTag(String guideBarTag) {
			this.guideBarTag = guideBarTag;
		}

		public void setIndex(Integer index) {
			this.index = index;
		}

		public void setInstallReferrer(String installReferrer) {
			this.installReferrer = installReferrer;
		}

		public void setInstalled(Integer installed) {
			this.installed = installed;
		}

		public void setJumpButton(Integer jumpButton) {
			this.jumpButton = jumpButton;
		}

		public void setLinkUrl(String linkUrl) {
			this.linkUrl = linkUrl;
		}

		public void setLinkUrlPreload(Integer linkUrlPreload) {
			this.linkUrlPreload = linkUrlPreload;
		}

		public void setLoadParam(String loadParam) {
			this.loadParam = loadParam;
		}

		/**
		 * Stores the material object as given, so two ad records set with the same object share
		 * it.
		 */
		public void setMaterials(MaterialsDTO materials) {
			this.materials = materials;
		}

		public void setMaterialsId(Long materialsId) {
			this.materialsId = materialsId;
		}

		public void setMixAlter(Integer mixAlter) {
			this.mixAlter = mixAlter;
		}

		public void setMixExtMap(HashMap<String, String> mixExtMap) {
			this.mixExtMap = mixExtMap;
		}

		/**
		 * Stores the caller's list itself, so later edits to that list show through
		 * getMonitorUrls. The parameter uses the simple name of the same MonitorUrlDTO class that
		 * the getter spells out in full.
		 */
		public void setMonitorUrls(List<MonitorUrlDTO> monitorUrls) {
			this.monitorUrls = monitorUrls;
		}

		public void setNormId(Integer normId) {
			this.normId = normId;
		}

		public void setOrder(Integer order) {
			this.order = order;
		}

		public void setOriginalWinAdType(Integer originalWinAdType) {
			this.originalWinAdType = originalWinAdType;
		}

		public void setPackageName(String packageName) {
			this.packageName = packageName;
		}

		public void setPalg(String palg) {
			this.palg = palg;
		}

		public void setPayEcpm(Long payEcpm) {
			this.payEcpm = payEcpm;
		}

		public void setPctr(Double pctr) {
			this.pctr = pctr;
		}

		public void setPctrBais(Float pctrBais) {
			this.pctrBais = pctrBais;
		}

		public void setPkgReplace(Short pkgReplace) {
			this.pkgReplace = pkgReplace;
		}

		public void setPositionId(String positionId) {
			this.positionId = positionId;
		}

		public void setPriority(Integer priority) {
			this.priority = priority;
		}

		public void setQuickLink(QuickLinkDTO quickLink) {
			this.quickLink = quickLink;
		}

		public void setRenderHtml(String renderHtml) {
			this.renderHtml = renderHtml;
		}

		public void setRpkApp(RpkAppDTO rpkApp) {
			this.rpkApp = rpkApp;
		}

		public void setRpkJumpToken(String rpkJumpToken) {
			this.rpkJumpToken = rpkJumpToken;
		}

		public void setSdkExtConfig(String sdkExtConfig) {
			this.sdkExtConfig = sdkExtConfig;
		}

		public void setSdkPositionId(String sdkPositionId) {
			this.sdkPositionId = sdkPositionId;
		}

		public void setSdkToken(String sdkToken) {
			this.sdkToken = sdkToken;
		}

		public void setShowPriority(List<Integer> showPriority) {
			this.showPriority = showPriority;
		}

		public void setShowTime(Integer showTime) {
			this.showTime = showTime;
		}

		public void setShowUrl(String showUrl) {
			this.showUrl = showUrl;
		}

		public void setSource(String source) {
			this.source = source;
		}

		public void setSourceAvatar(String sourceAvatar) {
			this.sourceAvatar = sourceAvatar;
		}

		public void setStorageType(Integer storageType) {
			this.storageType = storageType;
		}

		public void setSubcode(Integer subcode) {
			this.subcode = subcode;
		}

		public void setSupportRtb(Integer supportRtb) {
			this.supportRtb = supportRtb;
		}

		public void setTargetTimes(String targetTimes) {
			this.targetTimes = targetTimes;
		}

		public void setTemplateId(Integer templateId) {
			this.templateId = templateId;
		}

		public void setThirdAdType(Integer thirdAdType) {
			this.thirdAdType = thirdAdType;
		}

		public void setToken(String token) {
			this.token = token;
		}

		public void setUnionGameType(Integer unionGameType) {
			this.unionGameType = unionGameType;
		}

		public void setViewabilityUrls(List<ViewabilityUrlDTO> viewabilityUrls) {
			this.viewabilityUrls = viewabilityUrls;
		}

		public void setVivodspExtMap(HashMap<String, String> vivodspExtMap) {
			this.vivodspExtMap = vivodspExtMap;
		}

		public void setWalkAd(Boolean walkAd) {
			this.walkAd = walkAd;
		}

		public void setWebviewType(Integer webviewType) {
			this.webviewType = webviewType;
		}
	}

	/**
	 * App record reached from AdInfoDTO.getAppInfo(). All fields are wrappers, strings or
	 * collections and start null. getApkId alone turns null into -1; every other getter returns
	 * the stored value.
	 */
	public static class AppInfoDTO implements Serializable {
		private String filters;
		private Long id;
		private String iconUrl;
		private String appPackage;
		private String downloadUrl;
		private Integer packageChannel;
		/**
		 * Each list element is a string-to-string map. The getter returns the outer list and its
		 * maps as stored, so editing either one edits this record.
		 */
		private ArrayList<HashMap<String, String>> permission;
		private String description;
		private String descriptionUrl;
		private String developer;
		private Float score;
		private Integer safe;
		private String downloadCount;
		private String md5;
		private String thirdStParam;
		private Long size;
		private String privacyPolicyUrl;
		private String permissionUrl;
		private Integer appointmentId;
		private Integer googleDld;
		private String name;
		private String versionName;
		private String channel;
		private Long versionCode;
		private Integer official;
		private Integer jumpH5;
		private Integer originPackageChannel;
		private Integer clickAreaDldtype;
		private Integer apkId;
		private String bottomButtonRgb;
		private String encryptParam;
		private String appointmentPackage;
		private Integer installedShow;
		private String promoteSlogan;
		private Integer browserDld;
		private Integer dldBitCtl;
		private String originChannel;
		private Integer clickBtnDldtype;
		private String channelTicket;
		private String className;
		private String quickOpenEncryptParam;
		private String videoGroundPic;
		private String originGroundPic;

		/**
		 * Null apkId reads as -1: a fresh record returns -1, and setApkId(12) makes it return 12.
		 * The field stays null, so -1 is a view produced here, not stored state.
		 */
		public Integer getApkId() {
			if (apkId == null) {
				return -1;
			}
			return apkId;
		}

		public String getAppPackage() {
			return appPackage;
		}

		public Integer getAppointmentId() {
			return appointmentId;
		}

		public String getAppointmentPackage() {
			return appointmentPackage;
		}

		public String getBottomButtonRgb() {
			return bottomButtonRgb;
		}

		public Integer getBrowserDld() {
			return browserDld;
		}

		public String getChannel() {
			return channel;
		}

		public String getChannelTicket() {
			return channelTicket;
		}

		public String getClassName() {
			return className;
		}

		public Integer getClickAreaDldtype() {
			return clickAreaDldtype;
		}

		public Integer getClickBtnDldtype() {
			return clickBtnDldtype;
		}

		public String getDescription() {
			return description;
		}

		public String getDescriptionUrl() {
			return descriptionUrl;
		}

		public String getDeveloper() {
			return developer;
		}

		public Integer getDldBitCtl() {
			return dldBitCtl;
		}

		public String getDownloadCount() {
			return downloadCount;
		}

		public String getDownloadUrl() {
			return downloadUrl;
		}

		public String getEncryptParam() {
			return encryptParam;
		}

		public String getFilters() {
			return filters;
		}

		public Integer getGoogleDld() {
			return googleDld;
		}

		public String getIconUrl() {
			return iconUrl;
		}

		public Long getId() {
			return id;
		}

		public Integer getInstalledShow() {
			return installedShow;
		}

		public Integer getJumpH5() {
			return jumpH5;
		}

		public String getMd5() {
			return md5;
		}

		public String getName() {
			return name;
		}

		public Integer getOfficial() {
			return official;
		}

		public String getOriginChannel() {
			return originChannel;
		}

		public String getOriginGroundPic() {
			return originGroundPic;
		}

		public Integer getOriginPackageChannel() {
			return originPackageChannel;
		}

		public Integer getPackageChannel() {
			return packageChannel;
		}

		public ArrayList<HashMap<String, String>> getPermission() {
			return permission;
		}

		public String getPermissionUrl() {
			return permissionUrl;
		}

		public String getPrivacyPolicyUrl() {
			return privacyPolicyUrl;
		}

		public String getPromoteSlogan() {
			return promoteSlogan;
		}

		public String getQuickOpenEncryptParam() {
			return quickOpenEncryptParam;
		}

		public Integer getSafe() {
			return safe;
		}

		public Float getScore() {
			return score;
		}

		public Long getSize() {
			return size;
		}

		public String getThirdStParam() {
			return thirdStParam;
		}

		public Long getVersionCode() {
			return versionCode;
		}

		public String getVersionName() {
			return versionName;
		}

		public String getVideoGroundPic() {
			return videoGroundPic;
		}

		public void setApkId(Integer apkId) {
			this.apkId = apkId;
		}

		public void setAppPackage(String appPackage) {
			this.appPackage = appPackage;
		}

		public void setAppointmentId(Integer appointmentId) {
			this.appointmentId = appointmentId;
		}

		public void setAppointmentPackage(String appointmentPackage) {
			this.appointmentPackage = appointmentPackage;
		}

		public void setBottomButtonRgb(String bottomButtonRgb) {
			this.bottomButtonRgb = bottomButtonRgb;
		}

		public void setBrowserDld(Integer browserDld) {
			this.browserDld = browserDld;
		}

		public void setChannel(String channel) {
			this.channel = channel;
		}

		public void setChannelTicket(String channelTicket) {
			this.channelTicket = channelTicket;
		}

		public void setClassName(String className) {
			this.className = className;
		}

		public void setClickAreaDldtype(Integer clickAreaDldtype) {
			this.clickAreaDldtype = clickAreaDldtype;
		}

		public void setClickBtnDldtype(Integer clickBtnDldtype) {
			this.clickBtnDldtype = clickBtnDldtype;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setDescriptionUrl(String descriptionUrl) {
			this.descriptionUrl = descriptionUrl;
		}

		public void setDeveloper(String developer) {
			this.developer = developer;
		}

		public void setDldBitCtl(Integer dldBitCtl) {
			this.dldBitCtl = dldBitCtl;
		}

		public void setDownloadCount(String downloadCount) {
			this.downloadCount = downloadCount;
		}

		public void setDownloadUrl(String downloadUrl) {
			this.downloadUrl = downloadUrl;
		}

		public void setEncryptParam(String encryptParam) {
			this.encryptParam = encryptParam;
		}

		public void setFilters(String filters) {
			this.filters = filters;
		}

		public void setGoogleDld(Integer googleDld) {
			this.googleDld = googleDld;
		}

		public void setIconUrl(String iconUrl) {
			this.iconUrl = iconUrl;
		}

		public void setId(Long id) {
			this.id = id;
		}

		public void setInstalledShow(Integer installedShow) {
			this.installedShow = installedShow;
		}

		public void setJumpH5(Integer jumpH5) {
			this.jumpH5 = jumpH5;
		}

		public void setMd5(String md5) {
			this.md5 = md5;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setOfficial(Integer official) {
			this.official = official;
		}

		public void setOriginChannel(String originChannel) {
			this.originChannel = originChannel;
		}

		public void setOriginGroundPic(String originGroundPic) {
			this.originGroundPic = originGroundPic;
		}

		public void setOriginPackageChannel(Integer originPackageChannel) {
			this.originPackageChannel = originPackageChannel;
		}

		public void setPackageChannel(Integer packageChannel) {
			this.packageChannel = packageChannel;
		}

		/**
		 * Stores the caller's list of maps without copying, so the caller and this record share
		 * the same list and maps.
		 */
		public void setPermission(ArrayList<HashMap<String, String>> permission) {
			this.permission = permission;
		}

		public void setPermissionUrl(String permissionUrl) {
			this.permissionUrl = permissionUrl;
		}

		public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
			this.privacyPolicyUrl = privacyPolicyUrl;
		}

		public void setPromoteSlogan(String promoteSlogan) {
			this.promoteSlogan = promoteSlogan;
		}

		public void setQuickOpenEncryptParam(String quickOpenEncryptParam) {
			this.quickOpenEncryptParam = quickOpenEncryptParam;
		}

		public void setSafe(Integer safe) {
			this.safe = safe;
		}

		public void setScore(Float score) {
			this.score = score;
		}

		public void setSize(Long size) {
			this.size = size;
		}

		public void setThirdStParam(String thirdStParam) {
			this.thirdStParam = thirdStParam;
		}

		public void setVersionCode(Long versionCode) {
			this.versionCode = versionCode;
		}

		public void setVersionName(String versionName) {
			this.versionName = versionName;
		}

		public void setVideoGroundPic(String videoGroundPic) {
			this.videoGroundPic = videoGroundPic;
		}
	}

	/**
	 * Small record with seven fields and plain accessors. No field has a default, so each getter
	 * returns null until its setter runs.
	 */
	public static class RpkAppDTO implements Serializable {
		private Long id;
		private String iconUrl;
		private String appPackage;
		private String name;
		private Long versionCode;
		private String thirdStParam;
		private Integer rpkType;

		public String getAppPackage() {
			return appPackage;
		}

		public String getIconUrl() {
			return iconUrl;
		}

		public Long getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public Integer getRpkType() {
			return rpkType;
		}

		public String getThirdStParam() {
			return thirdStParam;
		}

		public Long getVersionCode() {
			return versionCode;
		}

		public void setAppPackage(String appPackage) {
			this.appPackage = appPackage;
		}

		public void setIconUrl(String iconUrl) {
			this.iconUrl = iconUrl;
		}

		public void setId(Long id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setRpkType(Integer rpkType) {
			this.rpkType = rpkType;
		}

		public void setThirdStParam(String thirdStParam) {
			this.thirdStParam = thirdStParam;
		}

		public void setVersionCode(Long versionCode) {
			this.versionCode = versionCode;
		}
	}

	/**
	 * Pairs a url with a status and prints both in toString. DeepLinkDTO below has the same shape
	 * and format, and FallbackDeepLinkDTO the same two fields.
	 */
	public static class QuickLinkDTO implements Serializable {
		private String url;
		private Integer status;

		public Integer getStatus() {
			return status;
		}

		public String getUrl() {
			return url;
		}

		public void setStatus(Integer status) {
			this.status = status;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		@Override
		public String toString() {
			// Builds the string by concatenation and prints null fields as the word null. A url of
			// x with status 1 gives QuickLinkDTO{url='x', status=1}, and a fresh object gives
			// QuickLinkDTO{url='null', status=null}.
			return "QuickLinkDTO{" +
					"url='" + url + '\'' +
					", status=" + status +
					'}';
		}
	}

	/**
	 * Material record. zipUrls, fileUrlList and fileUrls are three separate lists, and zipUrl and
	 * fileUrl are separate single values. No accessor keeps any of them in step with another, so
	 * writing one leaves the others unchanged.
	 */
	public static class MaterialsDTO implements Serializable {
		private Integer materialLevel;
		private String uuid;
		private String dimensions;
		private String format;
		/**
		 * The list fields are stored and returned by reference, so each list is shared with
		 * whoever set or read it.
		 */
		private ArrayList<String> zipUrls;
		private String standardDimensions;
		private String summary;
		private ArrayList<String> fileUrlList;
		private String zipUrl;
		private String fileUrl;
		private String bgColor;
		private String title;
		private String backdropImg;
		private String avatarUrl;
		private ArrayList<String> fileUrls;
		private String searchColor;
		private String statusBarColor;
		private String cardImg;

		public String getAvatarUrl() {
			return avatarUrl;
		}

		public String getBackdropImg() {
			return backdropImg;
		}

		public String getBgColor() {
			return bgColor;
		}

		public String getCardImg() {
			return cardImg;
		}

		public String getDimensions() {
			return dimensions;
		}

		public String getFileUrl() {
			return fileUrl;
		}

		public ArrayList<String> getFileUrlList() {
			return fileUrlList;
		}

		public ArrayList<String> getFileUrls() {
			return fileUrls;
		}

		public String getFormat() {
			return format;
		}

		public Integer getMaterialLevel() {
			return materialLevel;
		}

		public String getSearchColor() {
			return searchColor;
		}

		public String getStandardDimensions() {
			return standardDimensions;
		}

		public String getStatusBarColor() {
			return statusBarColor;
		}

		public String getSummary() {
			return summary;
		}

		public String getTitle() {
			return title;
		}

		public String getUuid() {
			return uuid;
		}

		public String getZipUrl() {
			return zipUrl;
		}

		public ArrayList<String> getZipUrls() {
			return zipUrls;
		}

		public void setAvatarUrl(String avatarUrl) {
			this.avatarUrl = avatarUrl;
		}

		public void setBackdropImg(String backdropImg) {
			this.backdropImg = backdropImg;
		}

		public void setBgColor(String bgColor) {
			this.bgColor = bgColor;
		}

		public void setCardImg(String cardImg) {
			this.cardImg = cardImg;
		}

		public void setDimensions(String dimensions) {
			this.dimensions = dimensions;
		}

		public void setFileUrl(String fileUrl) {
			this.fileUrl = fileUrl;
		}

		public void setFileUrlList(ArrayList<String> fileUrlList) {
			this.fileUrlList = fileUrlList;
		}

		public void setFileUrls(ArrayList<String> fileUrls) {
			this.fileUrls = fileUrls;
		}

		public void setFormat(String format) {
			this.format = format;
		}

		public void setMaterialLevel(Integer materialLevel) {
			this.materialLevel = materialLevel;
		}

		public void setSearchColor(String searchColor) {
			this.searchColor = searchColor;
		}

		public void setStandardDimensions(String standardDimensions) {
			this.standardDimensions = standardDimensions;
		}

		public void setStatusBarColor(String statusBarColor) {
			this.statusBarColor = statusBarColor;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setUuid(String uuid) {
			this.uuid = uuid;
		}

		public void setZipUrl(String zipUrl) {
			this.zipUrl = zipUrl;
		}

		public void setZipUrls(ArrayList<String> zipUrls) {
			this.zipUrls = zipUrls;
		}
	}

	/**
	 * Same two fields as DeepLinkDTO but with no toString override, so printing it yields Object's
	 * class-name-and-hash form instead of the url and status.
	 */
	public static class FallbackDeepLinkDTO implements Serializable {
		private String url;
		private Integer status;

		public Integer getStatus() {
			return status;
		}

		public String getUrl() {
			return url;
		}

		public void setStatus(Integer status) {
			this.status = status;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}

	/**
	 * Holds a link url and its status, with a readable toString.
	 */
	public static class DeepLinkDTO implements Serializable {
		private String url;
		private Integer status;

		public Integer getStatus() {
			return status;
		}

		public String getUrl() {
			return url;
		}

		public void setStatus(Integer status) {
			this.status = status;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		@Override
		public String toString() {
			// Same format as QuickLinkDTO.toString with a DeepLinkDTO prefix; a url of y with
			// status 0 prints DeepLinkDTO{url='y', status=0}.
			return "DeepLinkDTO{" +
					"url='" + url + '\'' +
					", status=" + status +
					'}';
		}
	}

	/**
	 * Holds four values of its own. Its bidPrice is a separate field from AdInfoDTO.bidPrice, and
	 * nothing here copies one value to the other.
	 */
	public static class CpdExtDTO implements Serializable {
		private Long bidPrice;
		private String winNoticeUrl;
		private Long pstId;
		private Long price;

		public Long getBidPrice() {
			return bidPrice;
		}

		public Long getPrice() {
			return price;
		}

		public Long getPstId() {
			return pstId;
		}

		public String getWinNoticeUrl() {
			return winNoticeUrl;
		}

		public void setBidPrice(Long bidPrice) {
			this.bidPrice = bidPrice;
		}

		public void setPrice(Long price) {
			this.price = price;
		}

		public void setPstId(Long pstId) {
			this.pstId = pstId;
		}

		public void setWinNoticeUrl(String winNoticeUrl) {
			this.winNoticeUrl = winNoticeUrl;
		}
	}

	/**
	 * Monitor entry with six wrapper or string fields and plain accessors; all start null.
	 */
	public static class MonitorUrlDTO implements Serializable {
		private Integer level;
		private Integer type;
		private String url;
		private Integer scene;
		private Integer status;
		private Integer sdkType;

		public Integer getLevel() {
			return level;
		}

		public Integer getScene() {
			return scene;
		}

		public Integer getSdkType() {
			return sdkType;
		}

		public Integer getStatus() {
			return status;
		}

		public Integer getType() {
			return type;
		}

		public String getUrl() {
			return url;
		}

		public void setLevel(Integer level) {
			this.level = level;
		}

		public void setScene(Integer scene) {
			this.scene = scene;
		}

		public void setSdkType(Integer sdkType) {
			this.sdkType = sdkType;
		}

		public void setStatus(Integer status) {
			this.status = status;
		}

		public void setType(Integer type) {
			this.type = type;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		@Override
		public String toString() {
			// Prints only type, level and url, in that order, leaving out scene, status and
			// sdkType. Two entries that differ only in those fields therefore print the same. Type
			// 1, level 2 and url u give MonitorUrlDTO [type=1, level=2, url=u].
			return "MonitorUrlDTO [type=" + type + ", level=" + level + ", url=" + url + "]";
		}
	}

	/**
	 * Has the url, level and sdkType fields of MonitorUrlDTO plus action. It has no toString
	 * override, so it prints in Object's default form.
	 */
	public static class ViewabilityUrlDTO implements Serializable {
		private Integer action;
		private Integer sdkType;
		private String url;
		private Integer level;

		public Integer getAction() {
			return action;
		}

		public Integer getLevel() {
			return level;
		}

		public Integer getSdkType() {
			return sdkType;
		}

		public String getUrl() {
			return url;
		}

		public void setAction(Integer action) {
			this.action = action;
		}

		public void setLevel(Integer level) {
			this.level = level;
		}

		public void setSdkType(Integer sdkType) {
			this.sdkType = sdkType;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}

	/**
	 * Placement record whose primitives start at 0 or false and whose reference fields start at
	 * null. Its clone is shallow, and its natural order sorts by ecpm, largest first. accountUuid,
	 * bidWord and cvr2Score are declared at the end of the class body, after the methods that use
	 * them, which Java permits.
	 */
	public static class CPDPlantInfo implements Cloneable, Serializable,
			Comparable<CPDPlantInfo> {
		/**
		 * appId and ideaId are primitive long, so an unset id reads as 0 rather than null.
		 */
		private long appId;
		private long ideaId;
		private String appName;

		/**
		 * BigDecimal values are immutable, so a clone sharing them cannot change the original
		 * through them. They stay null until set.
		 */
		private BigDecimal price;
		private BigDecimal discountPrice;
		/**
		 * Explicitly 0, the same value a float field would get without an initializer.
		 */
		private float score = 0;
		private float ctrScore;
		private float cvrScore;

		private int appType1Id;
		private String appType2Id;

		private int showCount;
		private int downlandCount;
		/**
		 * Date is mutable and clone() shares it. Calling setTime on a clone's createTime,
		 * beginDate or endDate also changes the original's.
		 */
		private Date createTime;
		private int overBudget;
		private String desc;

		private int state;
		private int subType;
		private Integer planId;
		/**
		 * Explicitly 0, matching the default for int.
		 */
		private int chargeMode = 0;
		private String priceEncode;
		private String targetCvPriceEncode;
		private double compareNum;

		private Date beginDate;
		private Date endDate;

		private int placeType; // 推广位类型
		private String appPackage;
		private Integer risePercent;
		private int autoPriceCheck;
		private String placeCode;
		private Integer cvType; // 转化类型
		private int smartBidCheck;
		private String changeId;
		/**
		 * Declared as the Set interface, so whether this record serializes depends on the runtime
		 * set stored here being Serializable. clone() shares the same set object.
		 */
		private Set<Integer> targetedUserTags;
		/**
		 * pidBid, targetPrice, userAppBoostValue and the second Float fields are wrappers.
		 * Unboxing a null one into float throws NullPointerException.
		 */
		private Float pidBid;
		private Float targetPrice;
		private String boostChangeId;
		private Float userAppBoostValue;
		private BigDecimal gameLtv;

		private BigDecimal searchWordPackageBid;

		private int appType;
		private int ideaType;
		private Long materialId;
		private Double roughCvr;
		private Double roughCtr;
		private Long parentIdeaId;
		private Long parentAppId;
		private String icon;
		private String title;
		private String subTitle;
		private String url;
		/**
		 * Bean introspection derives property names from the accessors. isBackOperationIdea() with
		 * setBackOperationIdea() exposes a property named backOperationIdea, and isRta() with
		 * setRta() one named rta, not isRta.
		 */
		private boolean isBackOperationIdea;
		private Integer templateType;
		private float simpleSortScore;
		private boolean isRta;
		private String token;
		private String sspAdUuid;
		private Long advertisementId;
		/**
		 * Primitive float read by compareTo, so records never given an ecpm sort as 0.
		 */
		private float ecpm;
		private int cp;
		private String cpdps;

		private Integer secondCvType;
		private Float secondPidBid;
		private Float secondTargetPrice;
		private String secondTargetPriceEncode;

		private String tagA;
		private String tagB;

		/**
		 * Unlike AdInfoDTO.getDspId, the getter here returns null when unset instead of -1.
		 */
		private Integer dspId;
		private Double ltv;
		private Double payWill;

		/**
		 * Primitive flag read by isUseQaSmartPackage; false until set.
		 */
		private boolean useQaSmartPackage;

		private Integer winCvType;

		// 是否使用查词自动泛化
		private Boolean useQueryAutoGeneralization;

		/**
		 * Narrows Object.clone's return type to CPDPlantInfo. Because the class implements
		 * Cloneable, super.clone copies each field value: primitives are duplicated, while Dates,
		 * BigDecimals, the Set and strings are shared with the original. Callers still have to
		 * handle the declared checked CloneNotSupportedException.
		 */
		@Override
		public CPDPlantInfo clone() throws CloneNotSupportedException {
			return (CPDPlantInfo) super.clone();
		}

		/**
		 * Natural order is by ecpm, highest first, so Collections.sort or a PriorityQueue puts the
		 * largest ecpm at the head. Equal ecpm compares as 0, so a TreeSet or TreeMap using this
		 * order keeps only one of two records with the same ecpm.
		 */
		@Override
		public int compareTo(CPDPlantInfo info) {
			// A null argument compares as 1, placing this record after null rather than throwing.
			if (info == null) {
				return 1;
			}
			// The arguments are swapped relative to ascending order. With this.ecpm 2.5 and
			// info.ecpm 1.0, Float.compare(1.0, 2.5) gives -1, so this comes first. Float.compare
			// ranks NaN above every number and 0.0 above -0.0, so under the swap a NaN ecpm sorts
			// before all others and -0.0 sorts after 0.0.
			return Float.compare(info.getEcpm(), getEcpm());
		}

		/**
		 * Reads accountUuid, which is declared near the end of the class. Field position does not
		 * limit method access in Java.
		 */
		public String getAccountUuid() {
			return this.accountUuid;
		}

		public Long getAdvertisementId() {
			return this.advertisementId;
		}

		public long getAppId() {
			return this.appId;
		}

		public String getAppName() {
			return this.appName;
		}

		public String getAppPackage() {
			return this.appPackage;
		}

		public int getAppType() {
			return this.appType;
		}

		public int getAppType1Id() {
			return this.appType1Id;
		}

		public String getAppType2Id() {
			return this.appType2Id;
		}

		public int getAutoPriceCheck() {
			return this.autoPriceCheck;
		}

		public Date getBeginDate() {
			return this.beginDate;
		}

		/**
		 * Reads bidWord, which, like accountUuid, is declared at the end of the class; null until
		 * set.
		 */
		public String getBidWord() {
			return this.bidWord;
		}

		public String getBoostChangeId() {
			return this.boostChangeId;
		}

		public String getChangeId() {
			return this.changeId;
		}

		public int getChargeMode() {
			return this.chargeMode;
		}

		public double getCompareNum() {
			return this.compareNum;
		}

		public int getCp() {
			return this.cp;
		}

		public String getCpdps() {
			return this.cpdps;
		}

		public Date getCreateTime() {
			return this.createTime;
		}

		public float getCtrScore() {
			return this.ctrScore;
		}

		public Integer getCvType() {
			return this.cvType;
		}

		/**
		 * Returns cvr2Score, a primitive float declared last, so 0 until set.
		 */
		public float getCvr2Score() {
			return this.cvr2Score;
		}

		public float getCvrScore() {
			return this.cvrScore;
		}

		public String getDesc() {
			return this.desc;
		}

		public BigDecimal getDiscountPrice() {
			return this.discountPrice;
		}

		public int getDownlandCount() {
			return this.downlandCount;
		}

		/**
		 * Returns null when unset; AdInfoDTO.getDspId returns -1 in the same case.
		 */
		public Integer getDspId() {
			return this.dspId;
		}

		/**
		 * The value compareTo orders by, so any code that sorts these records depends on this
		 * getter.
		 */
		public float getEcpm() {
			return this.ecpm;
		}

		public Date getEndDate() {
			return this.endDate;
		}

		public BigDecimal getGameLtv() {
			return this.gameLtv;
		}

		public String getIcon() {
			return this.icon;
		}

		public long getIdeaId() {
			return this.ideaId;
		}

		public int getIdeaType() {
			return this.ideaType;
		}

		public Double getLtv() {
			return this.ltv;
		}

		public Long getMaterialId() {
			return this.materialId;
		}

		public int getOverBudget() {
			return this.overBudget;
		}

		public Long getParentAppId() {
			return this.parentAppId;
		}

		public Long getParentIdeaId() {
			return this.parentIdeaId;
		}

		public Double getPayWill() {
			return this.payWill;
		}

		public Float getPidBid() {
			return this.pidBid;
		}

		public String getPlaceCode() {
			return this.placeCode;
		}

		public int getPlaceType() {
			return this.placeType;
		}

		public Integer getPlanId() {
			return this.planId;
		}

		public BigDecimal getPrice() {
			return this.price;
		}

		public String getPriceEncode() {
			return this.priceEncode;
		}

		public Integer getRisePercent() {
			return this.risePercent;
		}

		public Double getRoughCtr() {
			return this.roughCtr;
		}

		public Double getRoughCvr() {
			return this.roughCvr;
		}

		public float getScore() {
			return this.score;
		}

		public BigDecimal getSearchWordPackageBid() {
			return this.searchWordPackageBid;
		}

		public Integer getSecondCvType() {
			return this.secondCvType;
		}

		public Float getSecondPidBid() {
			return this.secondPidBid;
		}

		public Float getSecondTargetPrice() {
			return this.secondTargetPrice;
		}

		public String getSecondTargetPriceEncode() {
			return this.secondTargetPriceEncode;
		}

		public int getShowCount() {
			return this.showCount;
		}

		public float getSimpleSortScore() {
			return this.simpleSortScore;
		}

		public int getSmartBidCheck() {
			return this.smartBidCheck;
		}

		public String getSspAdUuid() {
			return this.sspAdUuid;
		}

		public int getState() {
			return this.state;
		}

		public String getSubTitle() {
			return this.subTitle;
		}

		public int getSubType() {
			return this.subType;
		}

		public String getTagA() {
			return this.tagA;
		}

		public String getTagB() {
			return this.tagB;
		}

		public String getTargetCvPriceEncode() {
			return this.targetCvPriceEncode;
		}

		public Float getTargetPrice() {
			return this.targetPrice;
		}

		/**
		 * Returns the stored set, which any clone shares, so mutating it affects every record that
		 * holds it.
		 */
		public Set<Integer> getTargetedUserTags() {
			return this.targetedUserTags;
		}

		public Integer getTemplateType() {
			return this.templateType;
		}

		public String getTitle() {
			return this.title;
		}

		public String getToken() {
			return this.token;
		}

		public String getUrl() {
			return this.url;
		}

		/**
		 * Three-state Boolean in which null means never set, distinct from false. Unboxing it in a
		 * condition throws NullPointerException when it is null.
		 */
		public Boolean getUseQueryAutoGeneralization() {
			return this.useQueryAutoGeneralization;
		}

		public Float getUserAppBoostValue() {
			return this.userAppBoostValue;
		}

		public Integer getWinCvType() {
			return this.winCvType;
		}

		public boolean isBackOperationIdea() {
			return this.isBackOperationIdea;
		}

		public boolean isRta() {
			return this.isRta;
		}

		public boolean isUseQaSmartPackage() {
			return this.useQaSmartPackage;
		}

		public void setAccountUuid(String accountUuid) {
			this.accountUuid = accountUuid;
		}

		public void setAdvertisementId(Long advertisementId) {
			this.advertisementId = advertisementId;
		}

		public void setAppId(long appId) {
			this.appId = appId;
		}

		public void setAppName(String appName) {
			this.appName = appName;
		}

		public void setAppPackage(String appPackage) {
			this.appPackage = appPackage;
		}

		public void setAppType(int appType) {
			this.appType = appType;
		}

		public void setAppType1Id(int appType1Id) {
			this.appType1Id = appType1Id;
		}

		public void setAppType2Id(String appType2Id) {
			this.appType2Id = appType2Id;
		}

		public void setAutoPriceCheck(int autoPriceCheck) {
			this.autoPriceCheck = autoPriceCheck;
		}

		/**
		 * The setter name drops the is prefix of the field. Paired with isBackOperationIdea(), it
		 * gives a writable backOperationIdea bean property.
		 */
		public void setBackOperationIdea(boolean isBackOperationIdea) {
			this.isBackOperationIdea = isBackOperationIdea;
		}

		public void setBeginDate(Date beginDate) {
			this.beginDate = beginDate;
		}

		public void setBidWord(String bidWord) {
			this.bidWord = bidWord;
		}

		public void setBoostChangeId(String boostChangeId) {
			this.boostChangeId = boostChangeId;
		}

		public void setChangeId(String changeId) {
			this.changeId = changeId;
		}

		public void setChargeMode(int chargeMode) {
			this.chargeMode = chargeMode;
		}

		public void setCompareNum(double compareNum) {
			this.compareNum = compareNum;
		}

		public void setCp(int cp) {
			this.cp = cp;
		}

		public void setCpdps(String cpdps) {
			this.cpdps = cpdps;
		}

		public void setCreateTime(Date createTime) {
			this.createTime = createTime;
		}

		public void setCtrScore(float ctrScore) {
			this.ctrScore = ctrScore;
		}

		public void setCvType(Integer cvType) {
			this.cvType = cvType;
		}

		public void setCvr2Score(float cvr2Score) {
			this.cvr2Score = cvr2Score;
		}

		public void setCvrScore(float cvrScore) {
			this.cvrScore = cvrScore;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public void setDiscountPrice(BigDecimal discountPrice) {
			this.discountPrice = discountPrice;
		}

		public void setDownlandCount(int downlandCount) {
			this.downlandCount = downlandCount;
		}

		public void setDspId(Integer dspId) {
			this.dspId = dspId;
		}

		/**
		 * Changing ecpm on a record already inside a TreeSet, TreeMap or PriorityQueue does not
		 * reorder it, and later lookups there may miss it. Remove the record, update it and
		 * re-insert it instead.
		 */
		public void setEcpm(float ecpm) {
			this.ecpm = ecpm;
		}

		public void setEndDate(Date endDate) {
			this.endDate = endDate;
		}

		public void setGameLtv(BigDecimal gameLtv) {
			this.gameLtv = gameLtv;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public void setIdeaId(long ideaId) {
			this.ideaId = ideaId;
		}

		public void setIdeaType(int ideaType) {
			this.ideaType = ideaType;
		}

		public void setLtv(Double ltv) {
			this.ltv = ltv;
		}

		public void setMaterialId(Long materialId) {
			this.materialId = materialId;
		}

		public void setOverBudget(int overBudget) {
			this.overBudget = overBudget;
		}

		public void setParentAppId(Long parentAppId) {
			this.parentAppId = parentAppId;
		}

		public void setParentIdeaId(Long parentIdeaId) {
			this.parentIdeaId = parentIdeaId;
		}

		public void setPayWill(Double payWill) {
			this.payWill = payWill;
		}

		public void setPidBid(Float pidBid) {
			this.pidBid = pidBid;
		}

		public void setPlaceCode(String placeCode) {
			this.placeCode = placeCode;
		}

		public void setPlaceType(int placeType) {
			this.placeType = placeType;
		}

		public void setPlanId(Integer planId) {
			this.planId = planId;
		}

		public void setPrice(BigDecimal price) {
			this.price = price;
		}

		public void setPriceEncode(String priceEncode) {
			this.priceEncode = priceEncode;
		}

		public void setRisePercent(Integer risePercent) {
			this.risePercent = risePercent;
		}

		public void setRoughCtr(Double roughCtr) {
			this.roughCtr = roughCtr;
		}

		public void setRoughCvr(Double roughCvr) {
			this.roughCvr = roughCvr;
		}

		public void setRta(boolean isRta) {
			this.isRta = isRta;
		}

		public void setScore(float score) {
			this.score = score;
		}

		public void setSearchWordPackageBid(BigDecimal searchWordPackageBid) {
			this.searchWordPackageBid = searchWordPackageBid;
		}

		public void setSecondCvType(Integer secondCvType) {
			this.secondCvType = secondCvType;
		}

		public void setSecondPidBid(Float secondPidBid) {
			this.secondPidBid = secondPidBid;
		}

		public void setSecondTargetPrice(Float secondTargetPrice) {
			this.secondTargetPrice = secondTargetPrice;
		}

		public void setSecondTargetPriceEncode(String secondTargetPriceEncode) {
			this.secondTargetPriceEncode = secondTargetPriceEncode;
		}

		public void setShowCount(int showCount) {
			this.showCount = showCount;
		}

		public void setSimpleSortScore(float simpleSortScore) {
			this.simpleSortScore = simpleSortScore;
		}

		public void setSmartBidCheck(int smartBidCheck) {
			this.smartBidCheck = smartBidCheck;
		}

		public void setSspAdUuid(String sspAdUuid) {
			this.sspAdUuid = sspAdUuid;
		}

		public void setState(int state) {
			this.state = state;
		}

		public void setSubTitle(String subTitle) {
			this.subTitle = subTitle;
		}

		public void setSubType(int subType) {
			this.subType = subType;
		}

		public void setTagA(String tagA) {
			this.tagA = tagA;
		}

		public void setTagB(String tagB) {
			this.tagB = tagB;
		}

		public void setTargetCvPriceEncode(String targetCvPriceEncode) {
			this.targetCvPriceEncode = targetCvPriceEncode;
		}

		public void setTargetPrice(Float targetPrice) {
			this.targetPrice = targetPrice;
		}

		/**
		 * Stores the caller's set, so the caller, this record and any clone of it all share that
		 * same set.
		 */
		public void setTargetedUserTags(Set<Integer> targetedUserTags) {
			this.targetedUserTags = targetedUserTags;
		}

		public void setTemplateType(Integer templateType) {
			this.templateType = templateType;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setToken(String token) {
			this.token = token;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setUseQaSmartPackage(boolean useQaSmartPackage) {
			this.useQaSmartPackage = useQaSmartPackage;
		}

		public void setUseQueryAutoGeneralization(Boolean useQueryAutoGeneralization) {
			this.useQueryAutoGeneralization = useQueryAutoGeneralization;
		}

		public void setUserAppBoostValue(Float userAppBoostValue) {
			this.userAppBoostValue = userAppBoostValue;
		}

		public void setWinCvType(Integer winCvType) {
			this.winCvType = winCvType;
		}

		/**
		 * Concatenates many fields into one line. Null references print as null, and Dates and
		 * BigDecimals print through their own toString.
		 */
		@Override
		public String toString() {
			// Output leaves out parentAppId, isBackOperationIdea, token, sspAdUuid, the second
			// fields, tagA, tagB, dspId, ltv, payWill, useQaSmartPackage, winCvType,
			// useQueryAutoGeneralization, searchWordPackageBid, accountUuid, bidWord and
			// cvr2Score. Two records that differ only in these print alike.
			return "CPDPlantInfo [appId=" + this.appId + ", ideaId=" + this.ideaId
					+ ", appName=" + this.appName + ", price=" + this.price
					+ ", discountPrice=" + this.discountPrice + ", score="
					+ this.score + ", ctrScore=" + this.ctrScore + ", cvrScore="
					+ this.cvrScore + ", appType1Id=" + this.appType1Id
					+ ", appType2Id=" + this.appType2Id + ", showCount="
					+ this.showCount + ", downlandCount=" + this.downlandCount
					+ ", createTime=" + this.createTime + ", overBudget="
					+ this.overBudget + ", desc=" + this.desc + ", state="
					+ this.state + ", subType=" + this.subType + ", planId="
					+ this.planId + ", chargeMode=" + this.chargeMode
					+ ", priceEncode=" + this.priceEncode + ", targetCvPriceEncode="
					+ this.targetCvPriceEncode + ", compareNum=" + this.compareNum
					+ ", beginDate=" + this.beginDate + ", endDate=" + this.endDate
					+ ", placeType=" + this.placeType + ", appPackage="
					+ this.appPackage + ", risePercent=" + this.risePercent
					+ ", autoPriceCheck=" + this.autoPriceCheck + ", placeCode="
					+ this.placeCode + ", cvType=" + this.cvType
					+ ", smartBidCheck=" + this.smartBidCheck + ", changeId="
					+ this.changeId + ", targetedUserTags=" + this.targetedUserTags
					+ ", pidBid=" + this.pidBid + ", targetPrice=" + this.targetPrice
					+ ", boostChangeId=" + this.boostChangeId + ", userAppBoostValue="
					+ this.userAppBoostValue + ", gameLtv=" + this.gameLtv
					+ ", appType=" + this.appType + ", ideaType=" + this.ideaType
					+ ", materialId=" + this.materialId + ", roughCvr="
					+ this.roughCvr + ", roughCtr=" + this.roughCtr
					+ ", parentIdeaId=" + this.parentIdeaId + ", icon=" + this.icon
					+ ", title=" + this.title + ", subTitle=" + this.subTitle
					+ ", url=" + this.url + ", templateType=" + this.templateType
					+ ", simpleSortScore=" + this.simpleSortScore + ", cp=" + this.cp
					+ ", ecpm=" + this.ecpm + ", cpdps=" + this.cpdps + ", isRta="
					+ this.isRta + ", advertisementId=" + this.advertisementId + "]";
		}

		/**
		 * Declared after the methods. Java resolves field names across the whole class body, so
		 * getAccountUuid and setAccountUuid reach it regardless of position; toString does not
		 * include it.
		 */
		private String accountUuid;

		/**
		 * String field read and written by getBidWord and setBidWord; null until set, and absent
		 * from toString.
		 */
		private String bidWord;

		/**
		 * Primitive float, so getCvr2Score returns 0.0 before setCvr2Score runs; clone copies its
		 * value.
		 */
		private float cvr2Score;
	}
}
