/*
 * Holds the app's server endpoint URLs as static strings and offers one HMAC-SHA256 hex helper.
 * Each URL is built once, when the class is initialised, by joining a host constant with a path.
 * Readers see production URLs until an instance sets env, isTestEnv, overrideFlag or useAltHost
 * (plus the static overrideHost or globalHost when used) and calls initBaseUrls. That method
 * rewrites the non-final URL fields in place by replacing their origin or host text. The fields
 * are shared statics, so the rewrite affects every reader in the process, and fields declared
 * final keep their production values in every environment.
 */
package com.evmerel.theme.utils;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;

/**
 * Declared abstract, so initBaseUrls, being an instance method, can only run through a subclass
 * instance, while the static URLs and hmacSha256Hex are reached through the class name with no
 * instance at all.
 */
public abstract class BottomTabHelper {

    /**
     * Production API origin, scheme included, that every field built as baseUrl plus a path starts
     * with. initBaseUrls finds those fields by searching for this exact text, so if it were
     * reassigned after class initialisation the replace calls would no longer match the URLs
     * already built from the old value.
     */
    public static String baseUrl = "https://api.example";
    /**
     * Test API origin put in place of baseUrl by the test branch. That branch may overwrite it
     * first (isTestEnv, test2, test3), so the value used is whatever it holds just before the
     * replace calls; the pre branch declares its own local origin and never reads this field.
     */
    public static String testBaseUrl = "https://apitest.example";
    /**
     * Bare host name without scheme. The useAltHost branch puts it in place of the global host
     * text and, prefixed with https, in place of the baseUrl origin; the two final global-resource
     * URLs near the end embed it at class initialisation, so a later assignment reaches only URLs
     * that initBaseUrls rewrites.
     */
    public static String globalHost = "global.example";
    /**
     * Replacement for a full origin in the overrideFlag branch, where it takes the place of text
     * that includes the https scheme, so whatever it holds must carry its own scheme for the
     * rewritten URLs to have one.
     */
    public static String overrideHost = "";
    /**
     * Host joined into the global URLs below at class initialisation; static initialisers run in
     * textual order and a forward reference by simple name does not compile, so it has to stay
     * declared above every field that uses it.
     */
    public static String globalDomain = "global.example";
    /**
     * Host without scheme that replaces the secure API host in the test branch; test2 overwrites
     * it first, and the affected URLs are then switched from https to http.
     */
    public static String testSecureHost = "secure-api-test.example";
    /**
     * Cash service origin with scheme, put in place of the production cash origin by the test
     * branch; test2 overwrites it before use.
     */
    public static String cashTestBaseUrl = "https://cash-test.example";

    /**
     * Read only when env names none of the test or pre environments and isTestEnv is false; the
     * exact, case-sensitive value yes selects the overrideHost rewrite and takes priority over
     * useAltHost.
     */
    public String overrideFlag = "";
    /**
     * Compared with TextUtils.equals, which is case-sensitive and tolerates null: test, test2 and
     * test3 select the test branch, pre selects the pre branch, and any other value, null
     * included, falls through to the production branch.
     */
    public String env = "";
    /**
     * Forces the test branch whatever env says, and because it is checked first inside that branch
     * it also wins over test2 and test3 when testBaseUrl is chosen.
     */
    public boolean isTestEnv = false;
    /**
     * Consulted only in the production branch and only when overrideFlag is not yes; with both
     * unset no URL is rewritten.
     */
    public boolean useAltHost = false;

    /**
     * Global-domain URLs from here on are fixed at class initialisation from globalDomain. The
     * test and pre branches never touch any of them; only the production branch redirects some,
     * and the ones it never names, such as this one, keep the value computed here in every
     * environment.
     */
    public static String PAPER_RES_LIST_URI = "https://" + globalDomain + "/v3/list/paper?";
    public static String GLOBAL_RESOURCE_SCENE_LIST_URL = "https://" + globalDomain + "/v3/list/scene?";
    public static String AI_ART_GALLERY_URL = "https://" + globalDomain + "/h5/ai-art-gallery";
    public static String QUICK_GAME_URL = "https://" + globalDomain + "/h5/quick-game";
    public static String GOLD_CENTER_URL = "https://" + globalDomain + "/h5/gold-center";
    public static String GOLD_CENTER_PRE_URL = "https://pre." + globalDomain + "/h5/gold-center";
    /**
     * Copies the reference GOLD_CENTER_URL holds at class initialisation; reassigning either field
     * later does not change the other, and the same holds for the pre pair below.
     */
    public static String Gold_Center_URL = GOLD_CENTER_URL;
    public static String Gold_Center_PRE_URL = GOLD_CENTER_PRE_URL;
    /**
     * Built from baseUrl, yet initBaseUrls never names it, so unlike the other data report URLs it
     * keeps the production origin in the test and pre environments.
     */
    public static String dataResRebuyReportUrl = baseUrl + "/datagather/rebuy?";
    public static String RECORD_URL = "https://" + globalDomain + "/v3/record/report";
    public static String X3 = "https://" + globalDomain + "/v3/record/x3";
    public static String RESOURCE_LIST_URI = "https://" + globalDomain + "/v3/list/resource?";
    public static String RING_RESOURCE_LIST_URI = "https://" + globalDomain + "/v3/list/ring?";
    public static String PRD_ENTRANCE_URL = "https://" + globalDomain + "/h5/entrance";
    /**
     * Test and production entrance URLs are both precomputed here; initBaseUrls does not switch
     * between them, and the gold entrance pair below behaves the same way.
     */
    public static String TEST_ENTRANCE_URL = "https://test." + globalDomain + "/h5/entrance";
    public static String GOLD_ENTRANCE_URL = "https://" + globalDomain + "/h5/gold-entrance";
    public static String GOLD_ENTRANCE_URL_TEST = "https://test." + globalDomain + "/h5/gold-entrance";
    /**
     * memberCenterH5Url is declared far below but is a static final String set from a literal,
     * which makes it a compile-time constant. The qualified reference therefore compiles and
     * yields its text here; a non-constant field read this way before its own initialiser runs
     * would still be null.
     */
    public static String DEFAULT_MEMBER_HOMEPAGE_URL = BottomTabHelper.memberCenterH5Url;
    /**
     * Copies the reference above at initialisation; it does not follow later changes to either
     * field.
     */
    public static String defaultMemberHomepageUrl = DEFAULT_MEMBER_HOMEPAGE_URL;
    /**
     * From here to basicConfigUrl, the global URLs are redirected only in the production branch,
     * either to overrideHost by full origin or to globalHost by bare host; the test and pre
     * branches leave them on the global domain.
     */
    public static String layoutUrl = "https://" + globalDomain + "/v3/layout/layout?id=";
    public static String topicUrl = "https://" + globalDomain + "/v3/recommend/topic?";
    public static String themeLayoutUrl = "https://" + globalDomain + "/v3/layout/theme?";
    /**
     * Being final it cannot be reassigned, so initBaseUrls leaves it on the global domain even
     * when the other layout URLs around it are redirected.
     */
    public static final String wallpaperLayoutUrl =  "https://" + globalDomain + "/v3/layout/wallpaper?";
    public static String fontLayoutUrl = "https://" + globalDomain + "/v3/layout/font?";
    public static String launcherLayoutUrl = "https://" + globalDomain + "/v3/layout/launcher?";
    public static String lockscreenLayoutUrl = "https://" + globalDomain + "/v3/layout/lockscreen?";
    public static String resourceListUrl = "https://" + globalDomain + "/v3/resource/list?";
    public static String resourceDetailsUrl = "https://" + globalDomain + "/v3/resource/details?";
    public static String resourceDetailsByResUrl = "https://" + globalDomain + "/v3/resource/detailsByRes?";
    public static String relateRecommendUrl = "https://" + globalDomain + "/v3/recommend/relate?";
    public static String hotwordUrl = "https://" + globalDomain + "/hotword/query.do?";
    public static String searchQueryUrl = "https://" + globalDomain + "/search/query.do?";
    public static String mainSetUrl = "https://" + globalDomain + "/layout/query/mainSet.do?";
    public static String wallpaperImgsUrl = "https://" + globalDomain + "/client/wallpaper/imgs?";
    public static String wallpaperCatesUrl = "https://" + globalDomain + "/client/wallpaper/cates?";
    public static String basicConfigUrl = "https://" + globalDomain + "/basicConfig/query.do?";

    /**
     * These five payment URLs follow the same rule as the layout URLs above: only the override and
     * useAltHost cases of the production branch redirect them, and the test and pre branches keep
     * them on the global domain.
     */
    public static String checkBoughtUrl = "https://" + globalDomain + "/payment/checkBought.do?";
    public static String createOrderUrl = "https://" + globalDomain + "/payment/createOrder.do?";
    public static String authorizeUrl = "https://" + globalDomain + "/payment/authorize.do?";
    public static String checkPaymentUrl = "https://" + globalDomain + "/payment/checkPayment.do?";
    public static String boughtListUrl = "https://" + globalDomain + "/payment/boughtList.do?";

    /**
     * URLs built as baseUrl plus a path, like this one, are found by the test and pre branches
     * through a search for the baseUrl text; a new field of this kind follows the environment only
     * if it gets its own replace line in each branch.
     */
    public static String api19Url = baseUrl + "/api19.do?";
    public static String api11Url = baseUrl + "/api11.do?";
    public static String api15Url = baseUrl + "/api15.do?";
    public static String api13Url = baseUrl + "/api13.do?";

    /**
     * Lives on a separate secure host instead of baseUrl. The test branch swaps that host for
     * testSecureHost and then turns every https in the string into http; the pre branch swaps in a
     * pre host and keeps https.
     */
    public static String secureApi14Url = "https://secure-api.example/api14.do?";
    /**
     * Unlike secureApi14Url, this variant is on baseUrl and follows the ordinary baseUrl swaps in
     * the test and pre branches.
     */
    public static String api14Url = baseUrl + "/api14.do?";
    public static String api1Url = baseUrl + "/api1.do?";
    /**
     * Member-service URLs use their own origin. The test and pre branches replace that whole
     * origin with their member-test or member-pre counterparts, and the production branch leaves
     * them untouched whatever the flags say.
     */
    public static String memberCardQueryUrl = "https://member.example/api/member/card/query?";
    public static String api2Url = baseUrl + "/api2.do?";
    public static String api12Url = baseUrl + "/api12.do?";
    public static String api8Url = baseUrl + "/api8.do?";
    public static String api9Url = baseUrl + "/api9.do?";
    public static String api10Url = baseUrl + "/api10.do?";
    public static String api16Url = baseUrl + "/api16.do?";
    public static String api25Url = baseUrl + "/api25.do?";
    public static String api18Url = baseUrl + "/api18.do?";
    /**
     * The comment URLs, like most baseUrl URLs between here and api24Url, are redirected in test
     * and pre only; the production branch does not move them to overrideHost or globalHost.
     */
    public static String commentListUrl = baseUrl + "/comment/list.do?";
    public static String commentSubmitUrl = baseUrl + "/v3/comment/submit?";
    public static String commentCheckUrl = baseUrl + "/v3/comment/check?";

    public static String realNameJudgeUrl = baseUrl + "/realName/judge.do?";
    /**
     * upgradeUrl is one of the few baseUrl URLs redirected in all four cases: test, pre, override
     * and useAltHost.
     */
    public static String upgradeUrl = baseUrl + "/v3/upgrade/upgrade?";
    public static String api24Url = baseUrl + "/api24.do?";
    /**
     * Same path as wallpaperImgsUrl but on baseUrl. The test and pre branches rewrite this pair,
     * while the global-domain pair is rewritten only by the production branch, so the two pairs
     * never both follow the same environment.
     */
    public static String wallpaperImgsBaseUrl = baseUrl + "/client/wallpaper/imgs?";
    public static String wallpaperCatesBaseUrl = baseUrl + "/client/wallpaper/cates?";

    /**
     * Recommendation, user info, column and author URLs are rewritten in test and pre only.
     */
    public static String localRecommendUrl = baseUrl + "/api/recommend/local.do?";
    public static String discountNotifyUrl = baseUrl + "/res/collection/discount/notify.do?";
    public static String userInfoUrl = baseUrl + "/api/user/info/query.do?";
    public static String columnQueryUrl = baseUrl + "/api/column/query.do?";
    public static String authorFollowUrl = baseUrl + "/api/author/follow.do?";

    /**
     * The three redeem URLs follow baseUrl; the member redeem URL after them is matched by the
     * member origin instead.
     */
    public static String redeemResourceListUrl = baseUrl + "/api/redeem/resource/list.do?";
    public static String redeemedListUrl = baseUrl + "/api/redeem/redeemed/list.do?";
    public static String redeemResourceUrl = baseUrl + "/api/redeem/resource/redeem.do?";
    public static String memberRedeemCreateUrl = "https://member.example/api/member/redeem/create?";

    /**
     * All sixteen data report URLs from here down are redirected in every case initBaseUrls
     * handles: to testBaseUrl, to the pre origin, to overrideHost, or to https plus globalHost.
     */
    public static String dataUserDownloadReportUrl = baseUrl + "/datagather/userdlreport?";
    public static String dataPageClickReportUrl = baseUrl + "/datagather/pagecl?";
    public static String dataTryPurchaseReportUrl = baseUrl + "/datagather/trypurchase?";
    public static String dataUserReportUrl = baseUrl + "/datagather/user?";
    public static String dataTimeReportUrl = baseUrl + "/datagather/time?";
    public static String dataExposeReportUrl = baseUrl + "/datagather/expose?";
    public static String dataPageExposeReportUrl = baseUrl + "/datagather/page_expose?";
    public static String dataPayClickReportUrl = baseUrl + "/datagather/paycl?";
    public static String dataUsingReportUrl = baseUrl + "/datagather/using?";
    public static String dataPageClickV2ReportUrl = baseUrl + "/datagather/page_click?";
    public static String dataApplicationReportUrl = baseUrl + "/datagather/application?";
    public static String dataUserUpdateReportUrl = baseUrl + "/datagather/userupdate?";
    public static String dataPapersReportUrl = baseUrl + "/datagather/papers?";
    public static String dataH5ReportUrl = baseUrl + "/datagather/h5?";
    public static String dataUserStatusReportUrl = baseUrl + "/datagather/userstatus?";
    public static String dataExchangeReportUrl = baseUrl + "/datagather/exchange?";

    /**
     * These four api URLs change only in the test and pre branches.
     */
    public static String api20Url = baseUrl + "/api20.do?";
    public static String api23Url = baseUrl + "/api23.do?";
    public static String api21Url = baseUrl + "/api21.do?";
    public static String api22Url = baseUrl + "/api22.do?";

    /**
     * ringAuditionQueryUrl and apiResourceListUrl are rewritten only in test and pre.
     */
    public static String ringAuditionQueryUrl = baseUrl + "/resource/ring/audition/query.do?";
    public static String apiResourceListUrl = baseUrl + "/api/resource/list.do?";
    public static String api5Url = baseUrl + "/api5.do?";
    public static String api3Url = baseUrl + "/api3.do?";
    public static String api7Url = baseUrl + "/api7.do?";
    public static String api4Url = baseUrl + "/api4.do?";
    public static String api6Url = baseUrl + "/api6.do?";
    /**
     * api27Url, api29Url and api28Url, together with the payment, deduct, quit and sign URLs that
     * follow, are redirected in all four cases, so production overrides reach them as well as test
     * and pre.
     */
    public static String api27Url = baseUrl + "/api27.do?";
    /**
     * Final, so initBaseUrls cannot reassign it and it stays on the production origin in every
     * environment; unlike most neighbours it ends without a question mark.
     */
    public static final String collectCancelUrl = baseUrl + "/v4/resource/collect/cancel.do";
    public static String api29Url = baseUrl + "/api29.do?";
    public static String api28Url = baseUrl + "/api28.do?";
    public static String boughtBatchCheckUrl = baseUrl + "/payment/bought/batch/check.do?";
    public static String createUnionOrderUrl = baseUrl + "/payment/createUnionOrder.do?";
    public static String authorizeBatchUrl = baseUrl + "/payment/authorize/batch.do?";
    public static String deductAuthorizeUrl = baseUrl + "/api/payment/deduct/authorize.do?";
    public static String boughtQuitUrl = baseUrl + "/payment/bought/quit.do?";
    public static String signQueryUrl = baseUrl + "/api/user/sign/query.do?";

    public static String signCompleteUrl = baseUrl + "/api/user/sign/complete.do?";

    public static String recommendSignUrl = baseUrl + "/api/recommend/sign.do?";
    public static final String faqUrl = "https://faq.example/faqstatic/index.html?appCode=theme";
    public static final String faqPageFragment = "#/ps/07b1feaa-eac1-11ef-b847-e291bffa9d38";
    public static final String realNameUrl = "https://passport.example/pass/account/center/main/realName?source=app&client_id=YOUR_CLIENT_ID";
    public static final String goldCenterPreUrl = "http://h5-pre.example/gold-center/index.html#/welfare?sink=1";
    public static final String goldCenterUrl = "https://h5.example/gold-center/index.html#/welfare?sink=1";
    public static String avatarUrl = "https://" + "account-global.example" + "/v2/main/getAvatar";
    public static final String pointTaskListUrl = "https://points-h5.example/#/taskList";

    /**
     * Points service URL on its own host; the test branch changes only its scheme to http and
     * keeps the production host, and no other branch touches it.
     */
    public static String pointUserInfoUrl = "https://points.example/api/client/getUserInfo.do?";
    /**
     * The download failure, tag and startup recommendation URLs are redirected in all four cases,
     * like the payment group above.
     */
    public static String downloadFailReportUrl = baseUrl + "/monitor/download/fail.do?";

    public static String tagPreferenceRecommendUrl = baseUrl + "/api/user/tag/preference/recommend.do?";
    public static String tagReportUrl = baseUrl + "/api/user/tag/report.do?";
    public static String startupRecommendUrl = baseUrl + "/api/recommend/startup.do?";

    /**
     * Final and on its own host, so no environment setting changes it.
     */
    public static final String adRequestUrl = "https://ads.example/sdk/feeds/req?";

    /**
     * Task, promotion card, page query and resourceListAltUrl are redirected in all four cases;
     * resourceFeedbackTagsUrl is redirected in test and pre only.
     */
    public static String taskActionReportUrl = baseUrl + "/api/user/task/action/report.do?";
    public static String promotionCardQueryUrl = baseUrl + "/api/promotionCard/query.do?";
    public static String pageQueryUrl = baseUrl + "/api/page/query.do?";
    /**
     * Has the same text as apiResourceListUrl but is a separate field, so each is rewritten by its
     * own line; only this one is also redirected by the production-branch overrides.
     */
    public static String resourceListAltUrl = baseUrl + "/api/resource/list.do?";
    public static String resourceFeedbackTagsUrl = baseUrl + "/api/resource/feedback/tags/query.do?";

    public static final String quickGameHapUrl = "hap://app/com.vivo.quickgamecenter?__SRC__={packageName:com.evmerel.theme,type:my_page}";
    /**
     * The cpd fetch, quota, task and free-fetch URLs change in test and pre only; couponQueryUrl
     * after them is redirected in all four cases.
     */
    public static String cpdFetchAppListUrl = baseUrl + "/api/cpd/fetchAppList.do?";
    public static String cpdRemainingQuotaUrl = baseUrl + "/api/cpd/queryRemainingQuota.do?";
    public static String cpdTaskCompleteUrl = baseUrl + "/api/cpd/taskComplete.do?";
    public static String cpdFreeFetchAppListUrl = baseUrl + "/api/cpd/freeFetchAppList.do?";
    public static String couponQueryUrl = baseUrl + "/api/coupon/query.do?";

    /**
     * On the secure host. The test branch swaps the host and then lowers the scheme to http in a
     * second step; the pre branch swaps the host only.
     */
    public static String searchKeySuggestUrl = "https://secure-api.example/api/search/key/suggest.do?";
    /**
     * The seven aifont URLs follow baseUrl in test and pre and are left alone by the production
     * branch.
     */
    public static String aifontManuscriptUploadUrl = baseUrl + "/api/aifont/manuscript/upload.do?";
    public static String aifontTaskSubmitUrl = baseUrl + "/api/aifont/task/submit.do?";
    public static String aifontTaskListUrl = baseUrl + "/api/aifont/task/list.do?";
    public static String aifontTaskGetOneUrl = baseUrl + "/api/aifont/task/getOne.do?";
    public static String aifontTaskCancelUrl = baseUrl + "/api/aifont/task/cancel.do?";
    public static String aifontTaskUpdateUrl = baseUrl + "/api/aifont/task/update.do?";
    public static String aifontNameCheckUrl = baseUrl + "/api/aifont/name/check.do?";

    /**
     * These two sit on baseUrl and follow the baseUrl swaps, not the cash origin swaps applied to
     * the two fields after them.
     */
    public static String cashRedeemUrl = baseUrl + "/api/payment/cash/redeem.do?";
    public static String cashPreRedeemUrl = baseUrl + "/api/payment/cash/preRedeem.do?";
    /**
     * Cash service origin. The test branch substitutes cashTestBaseUrl, the pre branch a pre cash
     * origin, and the production branch leaves it; tasksStateUrl below follows the same rules.
     */
    public static String cashAccountBalanceUrl = "https://cash.example/api/account/balance?";
    public static String tasksStateUrl = "https://cash.example/api/tasks/state";

    public static String couponSendUrl = baseUrl + "/api/coupon/send.do?";
    public static String userActionReportUrl = baseUrl + "/api/user/action/report.do?";

    /**
     * The text recommendation, cold-start check, trend, exception report and try-out config URLs
     * are rewritten in test and pre only.
     */
    public static String textRecommendListUrl = baseUrl + "/api/text/recommend/queryList.do?";
    public static String coldstartCheckUrl = baseUrl + "/api/user/tag/coldstart/v2/check.do?";
    public static String resourceTrendBestUrl = baseUrl + "/resource/detail/trend/best.do?";
    public static String exceptionReportUrl = baseUrl + "/api/exception/report.do?";
    public static String resourceTryoutConfigUrl = baseUrl + "/api/resource/tryout/config.do?";

    /**
     * Follows the same secure-host rules as secureApi14Url: host swap plus http in test, host swap
     * only in pre.
     */
    public static String searchRecommendUrl = "https://secure-api.example/api/search/recommend.do?";
    /**
     * Author space, preview, custom page and exposure URLs change in test and pre only.
     */
    public static String authorSpaceUrl = baseUrl + "/api/author/space.do?";
    public static String resourcePreviewUrl = baseUrl + "/resource/v7/preview.do?";
    public static String customPageQueryUrl = baseUrl + "/api/page/custom/query.do?";
    public static String exposureReportUrl = baseUrl + "/api/exposure/report.do?";
    /**
     * initBaseUrls never names listAdUrl, so it keeps the production origin in every environment.
     */
    public static String listAdUrl = baseUrl + "/api/ad/list.do?";

    /**
     * Rewritten by the test branch only; the pre branch and the production overrides leave it on
     * the production origin.
     */
    public static String marketingPlaceQueryUrl = baseUrl + "/api/marketing/charge/queryPlace.do?";
    /**
     * filterTagUrl, relationResourceListUrl and paymentIdentifyRecommendUrl follow baseUrl in test
     * and pre only; couponBriefQueryUrl is redirected in all four cases.
     */
    public static String filterTagUrl = baseUrl + "/tag/filtertag.do?";
    public static String relationResourceListUrl = baseUrl + "/api/relationResource/list.do?";
    public static String couponBriefQueryUrl = baseUrl + "/api/coupon/queryBrief.do?";
    /**
     * Redirected in test, pre and the override case, but not in the useAltHost case.
     */
    public static String couponRecommendUrl = baseUrl + "/api/coupon/recommend.do?";
    public static String paymentIdentifyRecommendUrl = baseUrl + "/api/payment/recommend/identify.do?";
    public static String memberCouponQueryUrl = "https://member.example/api/member/coupon/query?";
    public static String recommendDetailSideslipUrl = baseUrl + "/api/recommend/detail/sideslip.do?";
    public static String memberLoginUrl = "https://member.example/api/member/login?";
    public static String memberInfoUrl = "https://member.example/api/member/info?";
    public static String memberInvalidReportUrl = "https://member.example/api/member/invalid/report?";
    public static String memberResourceUseReportUrl = baseUrl + "/api/user/member/resource/use/report.do?";
    public static String memberPlanBestQueryUrl = "https://member.example/api/member/plan/best/query?";
    public static String memberOrderCreateUrl = "https://member.example/api/member/order/create?";
    /**
     * The constant that DEFAULT_MEMBER_HOMEPAGE_URL above depends on; if it stopped being a final
     * field set from a constant expression, that earlier field would be initialised to null.
     */
    public static final String memberCenterH5Url = "https://ai-h5.example/member/index.html?sink=2";
    /**
     * Rewritten in test and pre only, like recommendSceneQueryUrl and the two coupon URLs below.
     */
    public static String cpdSspAdvertisementListUrl = baseUrl + "/api/cpd/fetch/ssp/advertisementList.do?";

    public static String recommendSceneQueryUrl = baseUrl + "/api/recommend/scene/query.do?";

    public static String couponReceiveUrl = baseUrl + "/api/coupon/receive.do?";
    public static String couponBestQueryUrl = baseUrl + "/api/coupon/query/best.do?";

    public static String memberResourceRetentionQueryUrl = "https://member.example/api/member/popup/resourceRetention/query?";
    public static String memberBenefitQueryUrl = "https://member.example/api/member/benefit/query?";
    public static String memberRenewalReportUrl = "https://member.example/api/member/renewal/report?";
    /**
     * The two cold-start URLs follow baseUrl in test and pre only.
     */
    public static String coldstartResourceRecommendUrl = baseUrl + "/api/user/tag/coldstart/v2/resource/recommend.do?";
    public static String coldstartPrivilegeApplyUrl = baseUrl + "/api/user/tag/coldstart/v2/privilege/apply.do?";

    /**
     * tabQueryUrl, searchRecommendResourcesUrl, aigcConfigQueryUrl and resourceDownloadReportUrl
     * change in test and pre only.
     */
    public static String tabQueryUrl = baseUrl + "/api/tab/query.do?";

    public static String searchRecommendResourcesUrl = baseUrl + "/api/search/recommendResources.do?";

    public static String memberExcitationGiveResourceUrl = "https://member.example/api/member/excitation/qualification/pay/giveresource?";

    public static String aigcConfigQueryUrl = baseUrl + "/api/aigc/config/query.do?";

    public static String memberBenefitStatsUrl = "https://member.example/api/member/benefitStats/queryBrief?";

    public static String resourceDownloadReportUrl = baseUrl + "/resource/download/report.do?";

    /**
     * The three privacy origins are constants, so privacyApplicationUrl can be rewritten by
     * replacing the production origin with the test or pre one.
     */
    public static final String privacyBaseUrl = "https://privacy.example";
    public static final String privacyTestBaseUrl = "https://privacy-test.example";
    public static final String privacyPreBaseUrl = "https://privacy-pre.example";
    /**
     * Defined after privacyBaseUrl, so the qualified reference reads an already-set value; the
     * test branch moves it to the test privacy origin and the pre branch to the pre one.
     */
    public static String privacyApplicationUrl = BottomTabHelper.privacyBaseUrl + "/#/application?";

    /**
     * Both test and pre move this to the same pre H5 origin; AI_ART_GALLERY_URL above is a
     * separate field that stays on the global domain.
     */
    public static String aiArtGalleryUrl = "https://ai-h5.example/ai-art-h5/index.html#/gallery?sink=2&useloading=1";

    /**
     * Ends with a question mark so initBaseUrls can append an env parameter directly. In test it
     * moves to the pre H5 origin, becomes http and gains env=test; in pre it keeps https and gains
     * env=pre. Each call in those environments appends the parameter again.
     */
    public static String cpdAppDetailH5Url = "https://ai-h5.example/h5-privacy/cpd-app-detail/index.html?";

    /**
     * The attribution, availability, order check, token and outer list URLs follow baseUrl in test
     * and pre only.
     */
    public static String attributionReportUrl = baseUrl + "/api/attribution/report.do?";

    public static String resourceAvailableCheckUrl = baseUrl + "/api/user/resource/available/check.do?";
    public static String orderCreateCheckUrl = baseUrl + "/payment/order/create/check.do?";
    public static String tempAccessTokenUrl = baseUrl + "/api/auth/getTempAccessToken.do?";
    public static String outerResourceListUrl = baseUrl + "/resource/outer/query/list.do?";
    public static String promotionSearchKeyUrl = baseUrl + "/api/promotion/search/key.do?";

    /**
     * The two cpd URLs here, like signEntryUrl below, change in test and pre only.
     */
    public static String cpdAdvertisementAppListUrl = baseUrl + "/api/cpd/fetch/advertisement/appList.do?";
    public static String cpdFeedbackReportUrl = baseUrl + "/api/cpd/feedback/report.do?";
    /**
     * A file-system path rather than a URL, and no environment setting touches it.
     */
    public static final String customFramePath = "/system/etc/custom/frame";

    public static String emptyUrlSuffix = "";
    /**
     * Each of these begins with an ampersand and ends with an equals sign, so it fits after an
     * existing query parameter, with its value written straight after it.
     */
    public static final String dynamicWallpaperTypesParam = "&dynamicWallpaperSecondaryTypes=";
    public static final String officialThemeTypesParam = "&officialThemeSecondaryTypes=";
    public static final String staticWallpaperTypesParam = "&staticWallpaperSecondaryTypes=";
    public static String signEntryUrl = baseUrl + "/api/user/sign/entry.do?";

    public String customBaseHost = "";

    /**
     * The final baseUrl URLs from here are fixed at class initialisation; initBaseUrls cannot
     * reassign them, so they keep the production origin in test and pre as well.
     */
    public static final String eventTrackingUrl = baseUrl + "/v4/event/eventTracking.do";
    public static final String cpdValidityPeriodUrl = baseUrl + "/api/cpd/res/validityPeriod.do?";
    public static final String cpdHasRecordUrl = baseUrl + "/api/cpd/res/hasCpdRecord.do?";
    public static final String cpdHasRecordV2Url = baseUrl + "/api/cpd/res/v2/hasCpdRecord.do?";
    public static final String batchResourceBriefQueryUrl = baseUrl + "/v4/resource/batchQueryResourceBrief.do?";

    /**
     * Built from globalHost at class initialisation, so only the value it holds then is used;
     * later assignments to globalHost, which the useAltHost branch reads, do not reach this final
     * field or the next one.
     */
    public static final String globalResourceListUrl = "https://" + globalHost + "/v4/resource/list.do";
    public static final String globalResourceSceneListUrl = "https://" + globalHost + "/v4/resource/resourceSceneList.do";
    public static final String searchRecommendResourcesLegacyUrl = baseUrl + "/search/recommendResources.do";

    /**
     * The three popup member URLs are matched by the member origin and move to member-test or
     * member-pre only.
     */
    public static String memberExpireRenewalQueryUrl = "https://member.example/api/member/popup/expireRenewal/query?";
    public static String memberExpireRenewalReportUrl = "https://member.example/api/member/popup/expireRenewal/report?";
    public static String memberNonMemberGuideQueryUrl = "https://member.example/api/member/popup/nonMember/guide/query?";

    public static String empty = "";

    // 以 key 计算 content 的 HmacSHA256，返回十六进制串；content 为空或初始化失败时返回空串
    public static String hmacSha256Hex(String key, String content) {
        // Computes an HMAC-SHA256 of content, keyed by the UTF-8 bytes of key, and returns it as
        // lowercase hex; a 32-byte digest becomes a 64-character string. Most failures are turned
        // into an empty result instead of being thrown, but a null key fails in getBytes with an
        // exception neither catch clause handles, so it reaches the caller.
        String result = "";
        // Declared outside the try so the second stage can tell whether getInstance succeeded; it
        // is non-null even when init fails afterwards.
        Mac hMac = null;
        try {
            // If getInstance throws NoSuchAlgorithmException, hMac stays null and the check below
            // skips hashing, leaving the empty result.
            hMac = Mac.getInstance("HmacSHA256");
            String secretKey = key;
            SecretKeySpec sk = new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256");
            // If init throws InvalidKeyException the Mac exists but is not initialised; doFinal on
            // it then throws IllegalStateException, which the general catch below absorbs, so the
            // caller still gets an empty string.
            hMac.init(sk);
        } catch (NoSuchAlgorithmException e) {
            ThemeLog.error("BottomTabHelper-IM", "getEncriptString NoSuchAlgorithmException: e = ", e);
        } catch (InvalidKeyException e) {
            ThemeLog.error("BottomTabHelper-IM", "getEncriptString InvalidKeyException: e = ", e);
        }
        // TextUtils.isEmpty is true for null and for a zero-length string, so both skip hashing
        // and return the empty result rather than the HMAC of an empty message.
        if (hMac != null && !TextUtils.isEmpty(content)) {
            try {
                // Content is encoded as UTF-8, like the key, so non-ASCII text yields the same
                // digest whatever the platform default charset is.
                byte[] bytes = hMac.doFinal(content.getBytes(StandardCharsets.UTF_8));
                // Hex.encodeHex yields a char array of lowercase hex digits, two per byte, and
                // String.valueOf(char[]) builds a string from those characters rather than the
                // array's identity text.
                result = String.valueOf(Hex.encodeHex(bytes));
            } catch (Exception e) {
                androidx.compose.material.ripple.n_2.w("getEncriptString , hMac.doFinal  err : ", e,
                        "BottomTabHelper-IM");
            }
        }
        // result stays empty on every failure path, so the return value alone cannot separate a
        // failure from empty content.
        return result;
    }

    /**
     * Rewrites the static URL fields for one of three environments: test, pre or production. Each
     * rewrite is a String.replace of a known origin or host with another, which changes every
     * occurrence and leaves the string as it was when the text is absent. A second call starts
     * from the rewritten values, so most replacements no longer match, while the cpdAppDetailH5Url
     * append in test and pre repeats.
     */
    public void initBaseUrls() {
        // Any of test, test2, test3 or isTestEnv selects this branch, and pre is checked only
        // after it, so isTestEnv true with env pre still gets the test URLs. The global-domain
        // URLs are not touched here.
        if (TextUtils.equals(env, "test") || isTestEnv || TextUtils.equals(env, "test2") || TextUtils.equals(env, "test3")) {
            // 测试环境
            if (isTestEnv) {
                // isTestEnv picks this origin even when env is test2 or test3, because it is
                // checked first; with env test and isTestEnv false none of these cases runs and
                // testBaseUrl keeps its declared value.
                testBaseUrl = "https://api-test.example";
            } else if (TextUtils.equals(env, "test2")) {
                // test2 sends the API, secure host and cash origin to plain-http hosts;
                // testSecureHost is given without a scheme because it replaces only the host part
                // of the secure URLs.
                testBaseUrl = "http://10.101.20.107:8080";
                testSecureHost = "10.101.12.220:8080";
                cashTestBaseUrl = "http://10.101.12.231:8080";
            } else if (TextUtils.equals(env, "test3")) {
                // test3 changes only the API origin; the secure host and cash origin keep their
                // declared test values.
                testBaseUrl = "http://172.22.211.19:80";
            }

            // From here on each baseUrl URL has its production origin swapped for testBaseUrl; for
            // example apiResourceListUrl becomes testBaseUrl followed by /api/resource/list.do?.
            apiResourceListUrl = apiResourceListUrl.replace(baseUrl, testBaseUrl);
            api19Url = api19Url.replace(baseUrl, testBaseUrl);
            api11Url = api11Url.replace(baseUrl, testBaseUrl);
            resourcePreviewUrl = resourcePreviewUrl.replace(baseUrl, testBaseUrl);
            api15Url = api15Url.replace(baseUrl, testBaseUrl);
            relationResourceListUrl = relationResourceListUrl.replace(baseUrl, testBaseUrl);

            // Member URLs are switched by their own origin text, not by baseUrl, because they are
            // not built from it.
            memberLoginUrl = memberLoginUrl.replace("https://member.example", "https://member-test.example");
            memberInfoUrl = memberInfoUrl.replace("https://member.example", "https://member-test.example");
            couponReceiveUrl = couponReceiveUrl.replace(baseUrl, testBaseUrl);
            couponBestQueryUrl = couponBestQueryUrl.replace(baseUrl, testBaseUrl);
            memberInvalidReportUrl = memberInvalidReportUrl.replace("https://member.example", "https://member-test.example");
            memberResourceUseReportUrl = memberResourceUseReportUrl.replace(baseUrl, testBaseUrl);
            memberOrderCreateUrl = memberOrderCreateUrl.replace("https://member.example", "https://member-test.example");
            memberResourceRetentionQueryUrl = memberResourceRetentionQueryUrl.replace("https://member.example", "https://member-test.example");
            memberBenefitQueryUrl = memberBenefitQueryUrl.replace("https://member.example", "https://member-test.example");
            memberRenewalReportUrl = memberRenewalReportUrl.replace("https://member.example", "https://member-test.example");
            couponRecommendUrl = couponRecommendUrl.replace(baseUrl, testBaseUrl);
            memberCouponQueryUrl = memberCouponQueryUrl.replace("https://member.example", "https://member-test.example");
            recommendDetailSideslipUrl = recommendDetailSideslipUrl.replace(baseUrl, testBaseUrl);
            memberPlanBestQueryUrl = memberPlanBestQueryUrl.replace("https://member.example", "https://member-test.example");


            api13Url = api13Url.replace(baseUrl, testBaseUrl);
            // Two steps: the bare secure host becomes testSecureHost, then every https in the
            // string becomes http, so the result reads http, then testSecureHost, then /api14.do?.
            secureApi14Url = secureApi14Url.replace("secure-api.example", testSecureHost);
            // replace lowers every occurrence of https, not only the scheme; in this URL only the
            // scheme contains it.
            secureApi14Url = secureApi14Url.replace("https", "http");

            // Same two-step host and scheme change as secureApi14Url.
            searchRecommendUrl = searchRecommendUrl.replace("secure-api.example", testSecureHost);
            searchRecommendUrl = searchRecommendUrl.replace("https", "http");

            api14Url = api14Url.replace(baseUrl, testBaseUrl);
            api1Url = api1Url.replace(baseUrl, testBaseUrl);
            memberCardQueryUrl = memberCardQueryUrl.replace("https://member.example", "https://member-test.example");
            api2Url = api2Url.replace(baseUrl, testBaseUrl);
            api12Url = api12Url.replace(baseUrl, testBaseUrl);
            api8Url = api8Url.replace(baseUrl, testBaseUrl);
            api9Url = api9Url.replace(baseUrl, testBaseUrl);
            api10Url = api10Url.replace(baseUrl, testBaseUrl);
            api16Url = api16Url.replace(baseUrl, testBaseUrl);
            api25Url = api25Url.replace(baseUrl, testBaseUrl);
            api18Url = api18Url.replace(baseUrl, testBaseUrl);
            commentListUrl = commentListUrl.replace(baseUrl, testBaseUrl);
            commentSubmitUrl = commentSubmitUrl.replace(baseUrl, testBaseUrl);
            commentCheckUrl = commentCheckUrl.replace(baseUrl, testBaseUrl);
            realNameJudgeUrl = realNameJudgeUrl.replace(baseUrl, testBaseUrl);

            upgradeUrl = upgradeUrl.replace(baseUrl, testBaseUrl);
            api24Url = api24Url.replace(baseUrl, testBaseUrl);
            tabQueryUrl = tabQueryUrl.replace(baseUrl, testBaseUrl);
            wallpaperImgsBaseUrl = wallpaperImgsBaseUrl.replace(baseUrl, testBaseUrl);
            wallpaperCatesBaseUrl = wallpaperCatesBaseUrl.replace(baseUrl, testBaseUrl);

            localRecommendUrl = localRecommendUrl.replace(baseUrl, testBaseUrl);
            discountNotifyUrl = discountNotifyUrl.replace(baseUrl, testBaseUrl);
            userInfoUrl = userInfoUrl.replace(baseUrl, testBaseUrl);
            columnQueryUrl = columnQueryUrl.replace(baseUrl, testBaseUrl);
            authorFollowUrl = authorFollowUrl.replace(baseUrl, testBaseUrl);

            redeemResourceListUrl = redeemResourceListUrl.replace(baseUrl, testBaseUrl);
            redeemedListUrl = redeemedListUrl.replace(baseUrl, testBaseUrl);
            redeemResourceUrl = redeemResourceUrl.replace(baseUrl, testBaseUrl);
            memberRedeemCreateUrl = memberRedeemCreateUrl.replace("https://member.example", "https://member-test.example");

            dataUserDownloadReportUrl = dataUserDownloadReportUrl.replace(baseUrl, testBaseUrl);
            dataPageClickReportUrl = dataPageClickReportUrl.replace(baseUrl, testBaseUrl);
            dataTryPurchaseReportUrl = dataTryPurchaseReportUrl.replace(baseUrl, testBaseUrl);
            dataUserReportUrl = dataUserReportUrl.replace(baseUrl, testBaseUrl);
            dataTimeReportUrl = dataTimeReportUrl.replace(baseUrl, testBaseUrl);
            dataExposeReportUrl = dataExposeReportUrl.replace(baseUrl, testBaseUrl);
            dataPageExposeReportUrl = dataPageExposeReportUrl.replace(baseUrl, testBaseUrl);
            dataPayClickReportUrl = dataPayClickReportUrl.replace(baseUrl, testBaseUrl);
            dataUsingReportUrl = dataUsingReportUrl.replace(baseUrl, testBaseUrl);
            dataPageClickV2ReportUrl = dataPageClickV2ReportUrl.replace(baseUrl, testBaseUrl);
            dataApplicationReportUrl = dataApplicationReportUrl.replace(baseUrl, testBaseUrl);
            dataUserUpdateReportUrl = dataUserUpdateReportUrl.replace(baseUrl, testBaseUrl);
            dataPapersReportUrl = dataPapersReportUrl.replace(baseUrl, testBaseUrl);
            dataH5ReportUrl = dataH5ReportUrl.replace(baseUrl, testBaseUrl);
            dataUserStatusReportUrl = dataUserStatusReportUrl.replace(baseUrl, testBaseUrl);
            dataExchangeReportUrl = dataExchangeReportUrl.replace(baseUrl, testBaseUrl);

            api20Url = api20Url.replace(baseUrl, testBaseUrl);
            api23Url = api23Url.replace(baseUrl, testBaseUrl);
            api21Url = api21Url.replace(baseUrl, testBaseUrl);
            api22Url = api22Url.replace(baseUrl, testBaseUrl);
            ringAuditionQueryUrl = ringAuditionQueryUrl.replace(baseUrl, testBaseUrl);

            api5Url = api5Url.replace(baseUrl, testBaseUrl);
            api3Url = api3Url.replace(baseUrl, testBaseUrl);
            api7Url = api7Url.replace(baseUrl, testBaseUrl);
            api4Url = api4Url.replace(baseUrl, testBaseUrl);
            api6Url = api6Url.replace(baseUrl, testBaseUrl);
            api27Url = api27Url.replace(baseUrl, testBaseUrl);
            api29Url = api29Url.replace(baseUrl, testBaseUrl);
            api28Url = api28Url.replace(baseUrl, testBaseUrl);
            deductAuthorizeUrl = deductAuthorizeUrl.replace(baseUrl, testBaseUrl);
            boughtQuitUrl = boughtQuitUrl.replace(baseUrl, testBaseUrl);

            signQueryUrl = signQueryUrl.replace(baseUrl, testBaseUrl);
            signCompleteUrl = signCompleteUrl.replace(baseUrl, testBaseUrl);
            recommendSignUrl = recommendSignUrl.replace(baseUrl, testBaseUrl);
            // Only the scheme is lowered; the points host stays the production one, and neither
            // the pre nor the production branch changes this URL.
            pointUserInfoUrl = pointUserInfoUrl.replace("https", "http");
            boughtBatchCheckUrl = boughtBatchCheckUrl.replace(baseUrl, testBaseUrl);
            createUnionOrderUrl = createUnionOrderUrl.replace(baseUrl, testBaseUrl);
            authorizeBatchUrl = authorizeBatchUrl.replace(baseUrl, testBaseUrl);

            downloadFailReportUrl = downloadFailReportUrl.replace(baseUrl, testBaseUrl);
            tagPreferenceRecommendUrl = tagPreferenceRecommendUrl.replace(baseUrl, testBaseUrl);
            tagReportUrl = tagReportUrl.replace(baseUrl, testBaseUrl);
            startupRecommendUrl = startupRecommendUrl.replace(baseUrl, testBaseUrl);

            taskActionReportUrl = taskActionReportUrl.replace(baseUrl, testBaseUrl);
            promotionCardQueryUrl = promotionCardQueryUrl.replace(baseUrl, testBaseUrl);
            pageQueryUrl = pageQueryUrl.replace(baseUrl, testBaseUrl);
            resourceListAltUrl = resourceListAltUrl.replace(baseUrl, testBaseUrl);
            resourceFeedbackTagsUrl = resourceFeedbackTagsUrl.replace(baseUrl, testBaseUrl);
            paymentIdentifyRecommendUrl = paymentIdentifyRecommendUrl.replace(baseUrl, testBaseUrl);
            couponBriefQueryUrl = couponBriefQueryUrl.replace(baseUrl, testBaseUrl);
            couponQueryUrl = couponQueryUrl.replace(baseUrl, testBaseUrl);

            // 搜索联想词 secure host
            searchKeySuggestUrl = searchKeySuggestUrl.replace("secure-api.example", testSecureHost);
            // Scheme change after the host swap above, giving the same http form as
            // secureApi14Url.
            searchKeySuggestUrl = searchKeySuggestUrl.replace("https", "http");
            aifontManuscriptUploadUrl = aifontManuscriptUploadUrl.replace(baseUrl, testBaseUrl);
            aifontTaskSubmitUrl = aifontTaskSubmitUrl.replace(baseUrl, testBaseUrl);
            aifontTaskListUrl = aifontTaskListUrl.replace(baseUrl, testBaseUrl);
            aifontTaskCancelUrl = aifontTaskCancelUrl.replace(baseUrl, testBaseUrl);
            aifontTaskUpdateUrl = aifontTaskUpdateUrl.replace(baseUrl, testBaseUrl);
            aifontTaskGetOneUrl = aifontTaskGetOneUrl.replace(baseUrl, testBaseUrl);
            aifontNameCheckUrl = aifontNameCheckUrl.replace(baseUrl, testBaseUrl);
            cpdFetchAppListUrl = cpdFetchAppListUrl.replace(baseUrl, testBaseUrl);
            cpdRemainingQuotaUrl = cpdRemainingQuotaUrl.replace(baseUrl, testBaseUrl);
            cpdTaskCompleteUrl = cpdTaskCompleteUrl.replace(baseUrl, testBaseUrl);
            searchRecommendResourcesUrl = searchRecommendResourcesUrl.replace(baseUrl, testBaseUrl);
            // Cash URLs have their whole origin replaced by cashTestBaseUrl, scheme included, so
            // in test2 they become plain http.
            cashAccountBalanceUrl = cashAccountBalanceUrl.replace("https://cash.example", cashTestBaseUrl);
            tasksStateUrl = tasksStateUrl.replace("https://cash.example", cashTestBaseUrl);
            cpdFreeFetchAppListUrl = cpdFreeFetchAppListUrl.replace(baseUrl, testBaseUrl);
            marketingPlaceQueryUrl = marketingPlaceQueryUrl.replace(baseUrl, testBaseUrl);
            cashRedeemUrl = cashRedeemUrl.replace(baseUrl, testBaseUrl);
            cashPreRedeemUrl = cashPreRedeemUrl.replace(baseUrl, testBaseUrl);
            couponSendUrl = couponSendUrl.replace(baseUrl, testBaseUrl);
            userActionReportUrl = userActionReportUrl.replace(baseUrl, testBaseUrl);
            textRecommendListUrl = textRecommendListUrl.replace(baseUrl, testBaseUrl);
            exceptionReportUrl = exceptionReportUrl.replace(baseUrl, testBaseUrl);
            resourceTrendBestUrl = resourceTrendBestUrl.replace(baseUrl, testBaseUrl);
            coldstartCheckUrl = coldstartCheckUrl.replace(baseUrl, testBaseUrl);
            resourceTryoutConfigUrl = resourceTryoutConfigUrl.replace(baseUrl, testBaseUrl);
            authorSpaceUrl = authorSpaceUrl.replace(baseUrl, testBaseUrl);
            customPageQueryUrl = customPageQueryUrl.replace(baseUrl, testBaseUrl);
            exposureReportUrl = exposureReportUrl.replace(baseUrl, testBaseUrl);
            filterTagUrl = filterTagUrl.replace(baseUrl, testBaseUrl);

            recommendSceneQueryUrl = recommendSceneQueryUrl.replace(baseUrl, testBaseUrl);
            aigcConfigQueryUrl = aigcConfigQueryUrl.replace(baseUrl, testBaseUrl);

            coldstartResourceRecommendUrl = coldstartResourceRecommendUrl.replace(baseUrl, testBaseUrl);
            coldstartPrivilegeApplyUrl = coldstartPrivilegeApplyUrl.replace(baseUrl, testBaseUrl);

            memberBenefitStatsUrl = memberBenefitStatsUrl.replace("https://member.example", "https://member-test.example");
            memberExpireRenewalQueryUrl = memberExpireRenewalQueryUrl.replace("https://member.example", "https://member-test.example");
            memberExpireRenewalReportUrl = memberExpireRenewalReportUrl.replace("https://member.example", "https://member-test.example");
            memberNonMemberGuideQueryUrl = memberNonMemberGuideQueryUrl.replace("https://member.example", "https://member-test.example");
            memberExcitationGiveResourceUrl = memberExcitationGiveResourceUrl.replace("https://member.example", "https://member-test.example");
            resourceDownloadReportUrl = resourceDownloadReportUrl.replace(baseUrl, testBaseUrl);
            // In test the gallery goes to the pre H5 origin, the same one the pre branch uses.
            aiArtGalleryUrl = aiArtGalleryUrl.replace("https://ai-h5.example", "https://ai-h5-pre.example");
            // Rewritten through the constant origins: the test privacy origin here, the pre one in
            // the pre branch.
            privacyApplicationUrl = privacyApplicationUrl.replace(privacyBaseUrl, privacyTestBaseUrl);

            attributionReportUrl = attributionReportUrl.replace(baseUrl, testBaseUrl);
            resourceAvailableCheckUrl = resourceAvailableCheckUrl.replace(baseUrl, testBaseUrl);
            orderCreateCheckUrl = orderCreateCheckUrl.replace(baseUrl, testBaseUrl);
            tempAccessTokenUrl = tempAccessTokenUrl.replace(baseUrl, testBaseUrl);
            outerResourceListUrl = outerResourceListUrl.replace(baseUrl, testBaseUrl);

            signEntryUrl = signEntryUrl.replace(baseUrl, testBaseUrl);
            cpdSspAdvertisementListUrl = cpdSspAdvertisementListUrl.replace(baseUrl, testBaseUrl);

            promotionSearchKeyUrl = promotionSearchKeyUrl.replace(baseUrl, testBaseUrl);
            cpdAdvertisementAppListUrl = cpdAdvertisementAppListUrl.replace(baseUrl, testBaseUrl);
            cpdFeedbackReportUrl = cpdFeedbackReportUrl.replace(baseUrl, testBaseUrl);
            // Pre H5 origin first, then http, then env=test appended after the existing question
            // mark, giving index.html?env=test.
            cpdAppDetailH5Url = cpdAppDetailH5Url.replace("https://ai-h5.example", "https://ai-h5-pre.example");
            cpdAppDetailH5Url = cpdAppDetailH5Url.replace("https", "http");
            // 标识当前为调试环境
            cpdAppDetailH5Url += "env=test";
        } else if (TextUtils.equals(env, "pre")) {
            // 预发环境
            String testBaseUrl = "https://api-pre.example";
            // A local testBaseUrl shadows the static field in this branch, so the pre origin is
            // used only here and the static testBaseUrl keeps whatever it held. The branch covers
            // largely the same baseUrl fields as the test branch but moves the secure, cash and
            // member hosts to pre hosts and never lowers any scheme.
            apiResourceListUrl = apiResourceListUrl.replace(baseUrl, testBaseUrl);
            api19Url = api19Url.replace(baseUrl, testBaseUrl);
            api11Url = api11Url.replace(baseUrl, testBaseUrl);
            resourcePreviewUrl = resourcePreviewUrl.replace(baseUrl, testBaseUrl);
            api15Url = api15Url.replace(baseUrl, testBaseUrl);
            relationResourceListUrl = relationResourceListUrl.replace(baseUrl, testBaseUrl);
            couponReceiveUrl = couponReceiveUrl.replace(baseUrl, testBaseUrl);
            couponBestQueryUrl = couponBestQueryUrl.replace(baseUrl, testBaseUrl);
            memberResourceUseReportUrl = memberResourceUseReportUrl.replace(baseUrl, testBaseUrl);
            couponRecommendUrl = couponRecommendUrl.replace(baseUrl, testBaseUrl);
            recommendDetailSideslipUrl = recommendDetailSideslipUrl.replace(baseUrl, testBaseUrl);

            api13Url = api13Url.replace(baseUrl, testBaseUrl);
            // The secure host becomes its pre counterpart with https kept, unlike the test branch.
            secureApi14Url = secureApi14Url.replace("secure-api.example", "secure-api-pre.example");
            searchRecommendUrl = searchRecommendUrl.replace("secure-api.example", "secure-api-pre.example");
            api14Url = api14Url.replace(baseUrl, testBaseUrl);
            api1Url = api1Url.replace(baseUrl, testBaseUrl);
            api2Url = api2Url.replace(baseUrl, testBaseUrl);
            api12Url = api12Url.replace(baseUrl, testBaseUrl);
            api8Url = api8Url.replace(baseUrl, testBaseUrl);
            api9Url = api9Url.replace(baseUrl, testBaseUrl);
            api10Url = api10Url.replace(baseUrl, testBaseUrl);
            api16Url = api16Url.replace(baseUrl, testBaseUrl);
            api25Url = api25Url.replace(baseUrl, testBaseUrl);
            api18Url = api18Url.replace(baseUrl, testBaseUrl);
            commentListUrl = commentListUrl.replace(baseUrl, testBaseUrl);
            commentSubmitUrl = commentSubmitUrl.replace(baseUrl, testBaseUrl);
            commentCheckUrl = commentCheckUrl.replace(baseUrl, testBaseUrl);
            realNameJudgeUrl = realNameJudgeUrl.replace(baseUrl, testBaseUrl);

            upgradeUrl = upgradeUrl.replace(baseUrl, testBaseUrl);
            api24Url = api24Url.replace(baseUrl, testBaseUrl);
            tabQueryUrl = tabQueryUrl.replace(baseUrl, testBaseUrl);
            wallpaperImgsBaseUrl = wallpaperImgsBaseUrl.replace(baseUrl, testBaseUrl);
            wallpaperCatesBaseUrl = wallpaperCatesBaseUrl.replace(baseUrl, testBaseUrl);

            localRecommendUrl = localRecommendUrl.replace(baseUrl, testBaseUrl);
            discountNotifyUrl = discountNotifyUrl.replace(baseUrl, testBaseUrl);
            userInfoUrl = userInfoUrl.replace(baseUrl, testBaseUrl);
            columnQueryUrl = columnQueryUrl.replace(baseUrl, testBaseUrl);
            authorFollowUrl = authorFollowUrl.replace(baseUrl, testBaseUrl);

            redeemResourceListUrl = redeemResourceListUrl.replace(baseUrl, testBaseUrl);
            redeemedListUrl = redeemedListUrl.replace(baseUrl, testBaseUrl);
            redeemResourceUrl = redeemResourceUrl.replace(baseUrl, testBaseUrl);
            memberRedeemCreateUrl = memberRedeemCreateUrl.replace("https://member.example", "https://member-pre.example");

            dataUserDownloadReportUrl = dataUserDownloadReportUrl.replace(baseUrl, testBaseUrl);
            dataPageClickReportUrl = dataPageClickReportUrl.replace(baseUrl, testBaseUrl);
            dataTryPurchaseReportUrl = dataTryPurchaseReportUrl.replace(baseUrl, testBaseUrl);
            dataUserReportUrl = dataUserReportUrl.replace(baseUrl, testBaseUrl);
            dataTimeReportUrl = dataTimeReportUrl.replace(baseUrl, testBaseUrl);
            dataExposeReportUrl = dataExposeReportUrl.replace(baseUrl, testBaseUrl);
            dataPageExposeReportUrl = dataPageExposeReportUrl.replace(baseUrl, testBaseUrl);
            dataPayClickReportUrl = dataPayClickReportUrl.replace(baseUrl, testBaseUrl);
            dataUsingReportUrl = dataUsingReportUrl.replace(baseUrl, testBaseUrl);
            dataPageClickV2ReportUrl = dataPageClickV2ReportUrl.replace(baseUrl, testBaseUrl);
            dataApplicationReportUrl = dataApplicationReportUrl.replace(baseUrl, testBaseUrl);
            dataUserUpdateReportUrl = dataUserUpdateReportUrl.replace(baseUrl, testBaseUrl);
            dataPapersReportUrl = dataPapersReportUrl.replace(baseUrl, testBaseUrl);
            dataH5ReportUrl = dataH5ReportUrl.replace(baseUrl, testBaseUrl);
            dataUserStatusReportUrl = dataUserStatusReportUrl.replace(baseUrl, testBaseUrl);
            dataExchangeReportUrl = dataExchangeReportUrl.replace(baseUrl, testBaseUrl);

            api20Url = api20Url.replace(baseUrl, testBaseUrl);
            api23Url = api23Url.replace(baseUrl, testBaseUrl);
            api21Url = api21Url.replace(baseUrl, testBaseUrl);
            api22Url = api22Url.replace(baseUrl, testBaseUrl);
            ringAuditionQueryUrl = ringAuditionQueryUrl.replace(baseUrl, testBaseUrl);
            cpdSspAdvertisementListUrl = cpdSspAdvertisementListUrl.replace(baseUrl, testBaseUrl);

            api5Url = api5Url.replace(baseUrl, testBaseUrl);
            api3Url = api3Url.replace(baseUrl, testBaseUrl);
            api7Url = api7Url.replace(baseUrl, testBaseUrl);
            api4Url = api4Url.replace(baseUrl, testBaseUrl);
            api6Url = api6Url.replace(baseUrl, testBaseUrl);
            api27Url = api27Url.replace(baseUrl, testBaseUrl);
            api29Url = api29Url.replace(baseUrl, testBaseUrl);
            api28Url = api28Url.replace(baseUrl, testBaseUrl);
            deductAuthorizeUrl = deductAuthorizeUrl.replace(baseUrl, testBaseUrl);
            boughtQuitUrl = boughtQuitUrl.replace(baseUrl, testBaseUrl);

            signQueryUrl = signQueryUrl.replace(baseUrl, testBaseUrl);
            signCompleteUrl = signCompleteUrl.replace(baseUrl, testBaseUrl);
            recommendSignUrl = recommendSignUrl.replace(baseUrl, testBaseUrl);

            boughtBatchCheckUrl = boughtBatchCheckUrl.replace(baseUrl, testBaseUrl);
            createUnionOrderUrl = createUnionOrderUrl.replace(baseUrl, testBaseUrl);
            authorizeBatchUrl = authorizeBatchUrl.replace(baseUrl, testBaseUrl);

            downloadFailReportUrl = downloadFailReportUrl.replace(baseUrl, testBaseUrl);
            tagPreferenceRecommendUrl = tagPreferenceRecommendUrl.replace(baseUrl, testBaseUrl);
            tagReportUrl = tagReportUrl.replace(baseUrl, testBaseUrl);
            startupRecommendUrl = startupRecommendUrl.replace(baseUrl, testBaseUrl);

            taskActionReportUrl = taskActionReportUrl.replace(baseUrl, testBaseUrl);
            promotionCardQueryUrl = promotionCardQueryUrl.replace(baseUrl, testBaseUrl);
            pageQueryUrl = pageQueryUrl.replace(baseUrl, testBaseUrl);
            resourceListAltUrl = resourceListAltUrl.replace(baseUrl, testBaseUrl);
            resourceFeedbackTagsUrl = resourceFeedbackTagsUrl.replace(baseUrl, testBaseUrl);
            paymentIdentifyRecommendUrl = paymentIdentifyRecommendUrl.replace(baseUrl, testBaseUrl);
            couponBriefQueryUrl = couponBriefQueryUrl.replace(baseUrl, testBaseUrl);
            couponQueryUrl = couponQueryUrl.replace(baseUrl, testBaseUrl);

            // 搜索联想词 secure host
            searchKeySuggestUrl = searchKeySuggestUrl.replace("secure-api.example", "secure-api-pre.example");
            // The suggest URL gets the pre secure host without the scheme change the test branch
            // applies.
            aifontManuscriptUploadUrl = aifontManuscriptUploadUrl.replace(baseUrl, testBaseUrl);
            aifontTaskSubmitUrl = aifontTaskSubmitUrl.replace(baseUrl, testBaseUrl);
            aifontTaskListUrl = aifontTaskListUrl.replace(baseUrl, testBaseUrl);
            aifontTaskCancelUrl = aifontTaskCancelUrl.replace(baseUrl, testBaseUrl);
            aifontTaskUpdateUrl = aifontTaskUpdateUrl.replace(baseUrl, testBaseUrl);
            aifontTaskGetOneUrl = aifontTaskGetOneUrl.replace(baseUrl, testBaseUrl);
            aifontNameCheckUrl = aifontNameCheckUrl.replace(baseUrl, testBaseUrl);
            cpdFetchAppListUrl = cpdFetchAppListUrl.replace(baseUrl, testBaseUrl);
            cpdRemainingQuotaUrl = cpdRemainingQuotaUrl.replace(baseUrl, testBaseUrl);
            cpdTaskCompleteUrl = cpdTaskCompleteUrl.replace(baseUrl, testBaseUrl);
            searchRecommendResourcesUrl = searchRecommendResourcesUrl.replace(baseUrl, testBaseUrl);
            cpdFreeFetchAppListUrl = cpdFreeFetchAppListUrl.replace(baseUrl, testBaseUrl);
            cashRedeemUrl = cashRedeemUrl.replace(baseUrl, testBaseUrl);
            cashPreRedeemUrl = cashPreRedeemUrl.replace(baseUrl, testBaseUrl);
            couponSendUrl = couponSendUrl.replace(baseUrl, testBaseUrl);
            userActionReportUrl = userActionReportUrl.replace(baseUrl, testBaseUrl);
            textRecommendListUrl = textRecommendListUrl.replace(baseUrl, testBaseUrl);
            exceptionReportUrl = exceptionReportUrl.replace(baseUrl, testBaseUrl);
            resourceTrendBestUrl = resourceTrendBestUrl.replace(baseUrl, testBaseUrl);
            coldstartCheckUrl = coldstartCheckUrl.replace(baseUrl, testBaseUrl);
            resourceTryoutConfigUrl = resourceTryoutConfigUrl.replace(baseUrl, testBaseUrl);
            authorSpaceUrl = authorSpaceUrl.replace(baseUrl, testBaseUrl);
            customPageQueryUrl = customPageQueryUrl.replace(baseUrl, testBaseUrl);
            exposureReportUrl = exposureReportUrl.replace(baseUrl, testBaseUrl);
            filterTagUrl = filterTagUrl.replace(baseUrl, testBaseUrl);

            recommendSceneQueryUrl = recommendSceneQueryUrl.replace(baseUrl, testBaseUrl);
            aigcConfigQueryUrl = aigcConfigQueryUrl.replace(baseUrl, testBaseUrl);

            coldstartResourceRecommendUrl = coldstartResourceRecommendUrl.replace(baseUrl, testBaseUrl);
            coldstartPrivilegeApplyUrl = coldstartPrivilegeApplyUrl.replace(baseUrl, testBaseUrl);
            aiArtGalleryUrl = aiArtGalleryUrl.replace("https://ai-h5.example", "https://ai-h5-pre.example");
            cpdAppDetailH5Url = cpdAppDetailH5Url.replace("https://ai-h5.example", "https://ai-h5-pre.example");
            // In pre, cpdAppDetailH5Url keeps https on the pre H5 origin and ends with env=pre.
            cpdAppDetailH5Url += "env=pre";
            privacyApplicationUrl = privacyApplicationUrl.replace(privacyBaseUrl, privacyPreBaseUrl);
            attributionReportUrl = attributionReportUrl.replace(baseUrl, testBaseUrl);
            resourceAvailableCheckUrl = resourceAvailableCheckUrl.replace(baseUrl, testBaseUrl);
            orderCreateCheckUrl = orderCreateCheckUrl.replace(baseUrl, testBaseUrl);
            tempAccessTokenUrl = tempAccessTokenUrl.replace(baseUrl, testBaseUrl);
            outerResourceListUrl = outerResourceListUrl.replace(baseUrl, testBaseUrl);

            // The cash origin goes to its pre counterpart; the test branch takes its replacement
            // from cashTestBaseUrl instead.
            cashAccountBalanceUrl = cashAccountBalanceUrl.replace("https://cash.example", "https://cash-pre.example");
            tasksStateUrl = tasksStateUrl.replace("https://cash.example", "https://cash-pre.example");

            // All member URLs move from the member origin to the member-pre origin.
            memberLoginUrl = memberLoginUrl.replace("https://member.example", "https://member-pre.example");
            memberInfoUrl = memberInfoUrl.replace("https://member.example", "https://member-pre.example");
            memberInvalidReportUrl = memberInvalidReportUrl.replace("https://member.example", "https://member-pre.example");
            memberOrderCreateUrl = memberOrderCreateUrl.replace("https://member.example", "https://member-pre.example");
            memberResourceRetentionQueryUrl = memberResourceRetentionQueryUrl.replace("https://member.example", "https://member-pre.example");
            memberBenefitQueryUrl = memberBenefitQueryUrl.replace("https://member.example", "https://member-pre.example");
            memberRenewalReportUrl = memberRenewalReportUrl.replace("https://member.example", "https://member-pre.example");
            memberCouponQueryUrl = memberCouponQueryUrl.replace("https://member.example", "https://member-pre.example");
            memberPlanBestQueryUrl = memberPlanBestQueryUrl.replace("https://member.example", "https://member-pre.example");
            memberCardQueryUrl = memberCardQueryUrl.replace("https://member.example", "https://member-pre.example");
            memberBenefitStatsUrl = memberBenefitStatsUrl.replace("https://member.example", "https://member-pre.example");
            memberExpireRenewalQueryUrl = memberExpireRenewalQueryUrl.replace("https://member.example", "https://member-pre.example");
            memberExpireRenewalReportUrl = memberExpireRenewalReportUrl.replace("https://member.example", "https://member-pre.example");
            memberNonMemberGuideQueryUrl = memberNonMemberGuideQueryUrl.replace("https://member.example", "https://member-pre.example");
            memberExcitationGiveResourceUrl = memberExcitationGiveResourceUrl.replace("https://member.example", "https://member-pre.example");
            resourceDownloadReportUrl = resourceDownloadReportUrl.replace(baseUrl, testBaseUrl);

            signEntryUrl = signEntryUrl.replace(baseUrl, testBaseUrl);
            promotionSearchKeyUrl = promotionSearchKeyUrl.replace(baseUrl, testBaseUrl);
            cpdAdvertisementAppListUrl = cpdAdvertisementAppListUrl.replace(baseUrl, testBaseUrl);
            cpdFeedbackReportUrl = cpdFeedbackReportUrl.replace(baseUrl, testBaseUrl);
        } else {
            // Reached when env is none of the test names or pre and isTestEnv is false.
            // overrideFlag yes takes precedence; otherwise useAltHost decides; with neither set
            // nothing is rewritten and the values from class initialisation remain.
            if (TextUtils.equals(overrideFlag, "yes")) {
                // 用 overrideHost 替换主机部分
                layoutUrl = layoutUrl.replace("https://global.example", overrideHost);
                // Global URLs are matched by their full https origin and baseUrl URLs by baseUrl,
                // and both are replaced by overrideHost, which thus supplies the scheme as well;
                // topicUrl, for example, becomes overrideHost followed by /v3/recommend/topic?.
                topicUrl = topicUrl.replace("https://global.example", overrideHost);
                themeLayoutUrl = themeLayoutUrl.replace("https://global.example", overrideHost);
                fontLayoutUrl = fontLayoutUrl.replace("https://global.example", overrideHost);
                launcherLayoutUrl = launcherLayoutUrl.replace("https://global.example", overrideHost);
                lockscreenLayoutUrl = lockscreenLayoutUrl.replace("https://global.example", overrideHost);
                resourceListUrl = resourceListUrl.replace("https://global.example", overrideHost);
                resourceDetailsUrl = resourceDetailsUrl.replace("https://global.example", overrideHost);
                resourceDetailsByResUrl = resourceDetailsByResUrl.replace("https://global.example", overrideHost);
                relateRecommendUrl = relateRecommendUrl.replace("https://global.example", overrideHost);
                hotwordUrl = hotwordUrl.replace("https://global.example", overrideHost);
                searchQueryUrl = searchQueryUrl.replace("https://global.example", overrideHost);
                wallpaperCatesUrl = wallpaperCatesUrl.replace("https://global.example", overrideHost);
                wallpaperImgsUrl = wallpaperImgsUrl.replace("https://global.example", overrideHost);
                mainSetUrl = mainSetUrl.replace("https://global.example", overrideHost);
                // upgradeUrl is built from baseUrl, so it is matched by that origin rather than
                // the global one, as are the data report and later URLs in this case;
                // BottomTabHelper.baseUrl is the same static field.
                upgradeUrl = upgradeUrl.replace(BottomTabHelper.baseUrl, overrideHost);
                basicConfigUrl = basicConfigUrl.replace("https://global.example", overrideHost);

                dataUserDownloadReportUrl = dataUserDownloadReportUrl.replace(BottomTabHelper.baseUrl, overrideHost);
                dataPageClickReportUrl = dataPageClickReportUrl.replace(BottomTabHelper.baseUrl, overrideHost);
                dataTryPurchaseReportUrl = dataTryPurchaseReportUrl.replace(BottomTabHelper.baseUrl, overrideHost);
                dataUserReportUrl = dataUserReportUrl.replace(BottomTabHelper.baseUrl, overrideHost);
                dataTimeReportUrl = dataTimeReportUrl.replace(BottomTabHelper.baseUrl, overrideHost);
                dataExposeReportUrl = dataExposeReportUrl.replace(BottomTabHelper.baseUrl, overrideHost);
                dataPageExposeReportUrl = dataPageExposeReportUrl.replace(BottomTabHelper.baseUrl, overrideHost);
                dataPayClickReportUrl = dataPayClickReportUrl.replace(BottomTabHelper.baseUrl, overrideHost);
                dataUsingReportUrl = dataUsingReportUrl.replace(BottomTabHelper.baseUrl, overrideHost);
                dataPageClickV2ReportUrl = dataPageClickV2ReportUrl.replace(BottomTabHelper.baseUrl, overrideHost);
                dataApplicationReportUrl = dataApplicationReportUrl.replace(BottomTabHelper.baseUrl, overrideHost);
                dataUserUpdateReportUrl = dataUserUpdateReportUrl.replace(BottomTabHelper.baseUrl, overrideHost);
                dataPapersReportUrl = dataPapersReportUrl.replace(BottomTabHelper.baseUrl, overrideHost);
                dataH5ReportUrl = dataH5ReportUrl.replace(BottomTabHelper.baseUrl, overrideHost);
                dataUserStatusReportUrl = dataUserStatusReportUrl.replace(BottomTabHelper.baseUrl, overrideHost);
                dataExchangeReportUrl = dataExchangeReportUrl.replace(BottomTabHelper.baseUrl, overrideHost);
                // The five global payment URLs are matched by the full global origin, like the
                // layout URLs above.
                checkBoughtUrl = checkBoughtUrl.replace("https://global.example", overrideHost);
                createOrderUrl = createOrderUrl.replace("https://global.example", overrideHost);
                authorizeUrl = authorizeUrl.replace("https://global.example", overrideHost);
                checkPaymentUrl = checkPaymentUrl.replace("https://global.example", overrideHost);
                boughtListUrl = boughtListUrl.replace("https://global.example", overrideHost);

                api27Url = api27Url.replace(BottomTabHelper.baseUrl, overrideHost);
                api29Url = api29Url.replace(BottomTabHelper.baseUrl, overrideHost);
                api28Url = api28Url.replace(BottomTabHelper.baseUrl, overrideHost);
                deductAuthorizeUrl = deductAuthorizeUrl.replace(BottomTabHelper.baseUrl, overrideHost);
                boughtQuitUrl = boughtQuitUrl.replace(BottomTabHelper.baseUrl, overrideHost);
                signQueryUrl = signQueryUrl.replace(BottomTabHelper.baseUrl, overrideHost);
                signCompleteUrl = signCompleteUrl.replace(BottomTabHelper.baseUrl, overrideHost);
                recommendSignUrl = recommendSignUrl.replace(BottomTabHelper.baseUrl, overrideHost);
                boughtBatchCheckUrl = boughtBatchCheckUrl.replace(BottomTabHelper.baseUrl, overrideHost);
                createUnionOrderUrl = createUnionOrderUrl.replace(BottomTabHelper.baseUrl, overrideHost);
                authorizeBatchUrl = authorizeBatchUrl.replace(BottomTabHelper.baseUrl, overrideHost);
                downloadFailReportUrl = downloadFailReportUrl.replace(BottomTabHelper.baseUrl, overrideHost);
                tagPreferenceRecommendUrl = tagPreferenceRecommendUrl.replace(BottomTabHelper.baseUrl, overrideHost);
                tagReportUrl = tagReportUrl.replace(BottomTabHelper.baseUrl, overrideHost);
                startupRecommendUrl = startupRecommendUrl.replace(BottomTabHelper.baseUrl, overrideHost);
                taskActionReportUrl = taskActionReportUrl.replace(BottomTabHelper.baseUrl, overrideHost);
                promotionCardQueryUrl = promotionCardQueryUrl.replace(BottomTabHelper.baseUrl, overrideHost);
                pageQueryUrl = pageQueryUrl.replace(BottomTabHelper.baseUrl, overrideHost);
                resourceListAltUrl = resourceListAltUrl.replace(BottomTabHelper.baseUrl, overrideHost);
                couponBriefQueryUrl = couponBriefQueryUrl.replace(BottomTabHelper.baseUrl, overrideHost);
                couponQueryUrl = couponQueryUrl.replace(BottomTabHelper.baseUrl, overrideHost);
                // Only the override case moves couponRecommendUrl; the useAltHost case leaves it
                // on baseUrl.
                couponRecommendUrl = couponRecommendUrl.replace(BottomTabHelper.baseUrl, overrideHost);
            } else if (useAltHost) {
                // 切换到 globalHost 指定的海外主机
                layoutUrl = layoutUrl.replace("global.example", globalHost);
                // Here the bare host text is replaced and the https already in the string stays,
                // so globalHost carries no scheme; while globalHost still holds its declared value
                // these global URLs come out unchanged.
                topicUrl = topicUrl.replace("global.example", globalHost);
                themeLayoutUrl = themeLayoutUrl.replace("global.example", globalHost);
                fontLayoutUrl = fontLayoutUrl.replace("global.example", globalHost);
                launcherLayoutUrl = launcherLayoutUrl.replace("global.example", globalHost);
                lockscreenLayoutUrl = lockscreenLayoutUrl.replace("global.example", globalHost);
                resourceListUrl = resourceListUrl.replace("global.example", globalHost);

                resourceDetailsUrl = resourceDetailsUrl.replace("global.example", globalHost);
                resourceDetailsByResUrl = resourceDetailsByResUrl.replace("global.example", globalHost);
                relateRecommendUrl = relateRecommendUrl.replace("global.example", globalHost);
                hotwordUrl = hotwordUrl.replace("global.example", globalHost);
                searchQueryUrl = searchQueryUrl.replace("global.example", globalHost);
                wallpaperCatesUrl = wallpaperCatesUrl.replace("global.example", globalHost);
                wallpaperImgsUrl = wallpaperImgsUrl.replace("global.example", globalHost);
                mainSetUrl = mainSetUrl.replace("global.example", globalHost);
                // baseUrl URLs do not contain the global host text, so they are matched by the
                // full baseUrl origin and given https plus globalHost; upgradeUrl, for example,
                // becomes https, then globalHost, then /v3/upgrade/upgrade?.
                upgradeUrl = upgradeUrl.replace(baseUrl, "https://" + globalHost);
                basicConfigUrl = basicConfigUrl.replace("global.example", globalHost);
                dataUserDownloadReportUrl = dataUserDownloadReportUrl.replace(baseUrl, "https://" + globalHost);
                dataPageClickReportUrl = dataPageClickReportUrl.replace(baseUrl, "https://" + globalHost);
                dataTryPurchaseReportUrl = dataTryPurchaseReportUrl.replace(baseUrl, "https://" + globalHost);
                dataUserReportUrl = dataUserReportUrl.replace(baseUrl, "https://" + globalHost);
                dataTimeReportUrl = dataTimeReportUrl.replace(baseUrl, "https://" + globalHost);
                dataExposeReportUrl = dataExposeReportUrl.replace(baseUrl, "https://" + globalHost);
                dataPageExposeReportUrl = dataPageExposeReportUrl.replace(baseUrl, "https://" + globalHost);
                dataPayClickReportUrl = dataPayClickReportUrl.replace(baseUrl, "https://" + globalHost);
                dataUsingReportUrl = dataUsingReportUrl.replace(baseUrl, "https://" + globalHost);
                dataPageClickV2ReportUrl = dataPageClickV2ReportUrl.replace(baseUrl, "https://" + globalHost);
                dataApplicationReportUrl = dataApplicationReportUrl.replace(baseUrl, "https://" + globalHost);
                dataUserUpdateReportUrl = dataUserUpdateReportUrl.replace(baseUrl, "https://" + globalHost);
                dataPapersReportUrl = dataPapersReportUrl.replace(baseUrl, "https://" + globalHost);
                dataH5ReportUrl = dataH5ReportUrl.replace(baseUrl, "https://" + globalHost);
                dataUserStatusReportUrl = dataUserStatusReportUrl.replace(baseUrl, "https://" + globalHost);
                dataExchangeReportUrl = dataExchangeReportUrl.replace(baseUrl, "https://" + globalHost);

                // Payment URLs get the bare-host swap, keeping their https scheme.
                checkBoughtUrl = checkBoughtUrl.replace("global.example", globalHost);
                createOrderUrl = createOrderUrl.replace("global.example", globalHost);
                authorizeUrl = authorizeUrl.replace("global.example", globalHost);
                checkPaymentUrl = checkPaymentUrl.replace("global.example", globalHost);
                boughtListUrl = boughtListUrl.replace("global.example", globalHost);

                api27Url = api27Url.replace(baseUrl, "https://" + globalHost);
                api29Url = api29Url.replace(baseUrl, "https://" + globalHost);
                api28Url = api28Url.replace(baseUrl, "https://" + globalHost);
                deductAuthorizeUrl = deductAuthorizeUrl.replace(baseUrl, "https://" + globalHost);
                boughtQuitUrl = boughtQuitUrl.replace(baseUrl, "https://" + globalHost);
                signQueryUrl = signQueryUrl.replace(baseUrl, "https://" + globalHost);
                signCompleteUrl = signCompleteUrl.replace(baseUrl, "https://" + globalHost);
                recommendSignUrl = recommendSignUrl.replace(baseUrl, "https://" + globalHost);
                boughtBatchCheckUrl = boughtBatchCheckUrl.replace(baseUrl, "https://" + globalHost);
                createUnionOrderUrl = createUnionOrderUrl.replace(baseUrl, "https://" + globalHost);
                authorizeBatchUrl = authorizeBatchUrl.replace(baseUrl, "https://" + globalHost);
                downloadFailReportUrl = downloadFailReportUrl.replace(baseUrl, "https://" + globalHost);
                tagPreferenceRecommendUrl = tagPreferenceRecommendUrl.replace(baseUrl, "https://" + globalHost);
                tagReportUrl = tagReportUrl.replace(baseUrl, "https://" + globalHost);
                startupRecommendUrl = startupRecommendUrl.replace(baseUrl, "https://" + globalHost);
                avatarUrl = avatarUrl.replace("account-global.example", "account-global.example");
                taskActionReportUrl = taskActionReportUrl.replace(baseUrl, "https://" + globalHost);
                promotionCardQueryUrl = promotionCardQueryUrl.replace(baseUrl, "https://" + globalHost);
                pageQueryUrl = pageQueryUrl.replace(baseUrl, "https://" + globalHost);
                resourceListAltUrl = resourceListAltUrl.replace(baseUrl, "https://" + globalHost);
                couponBriefQueryUrl = couponBriefQueryUrl.replace(baseUrl, "https://" + globalHost);
                couponQueryUrl = couponQueryUrl.replace(baseUrl, "https://" + globalHost);
            }
        }
    }
}
