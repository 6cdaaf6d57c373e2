/*
 * Static helpers that build and show the app's dialogs: shopping-cart confirmation, coupon
 * claiming with a loading dialog and a timed task, 56-layout and general confirmation prompts, and
 * permission, font, clock, dark-mode, wallpaper and delete prompts, with several methods only
 * forwarding to DialogUtilHelper. Coupon claims flow from the short getJudgmentToGetCoupons
 * overloads into the full one, which reads the comma-terminated "coupon_id" preference, then
 * either jumps straight through jumpPage or shows the loading dialog, appends the id with
 * saveCouponId and calls getVoucherCollection. That method posts a GetVoucherCollectionTask on
 * ThreadManager and schedules a CouponTimerTask 3000 ms later, both holding the same dialog and
 * task. Shared static state is dialogShowing and voucherTimer. Most show() calls sit in try
 * blocks, so a failure while showing is logged rather than thrown.
 */
package com.evmerel.theme.rich.payment.utils;

import com.evmerel.theme.utils.CommonUtils2;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ResDialogClickListener;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ThemeUiHelper;
import com.evmerel.theme.aigc.utils.AigcDialogClickListener;
import app.account.BusinessAbilityHelper;
import app.cpd.DialogButtonListener;
import app.format.TextHelper;
import router.ServiceLocator;
import com.evmerel.theme.apply.ApplyService;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import promotion.card.PromCardData;
import com.evmerel.theme.service.ClickCallback;
import com.evmerel.theme.task.GetVoucherCollectionTask;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.DialogUtilHelper;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.widget.ShoppingCardLayout;
import com.torviria.widget.button.VButton;
import com.torviria.widget.dialog.VDialog;
import com.torviria.widget.dialog.VDialogBuilder;
import com.vivo.vivowidget.AnimRoundRectButton;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * Declared abstract and holding only static members, so it is used without creating instances.
 */
public abstract class DialogUtils {

	/**
	 * Set to true only in showShoppingCarDialog, after show() returns without throwing; its
	 * buttons, a cancel and a focus loss set it back to false.
	 */
	public static boolean dialogShowing = false;

	/**
	 * Overwritten with a new Timer by every getVoucherCollection call that gets a non-empty coupon
	 * URL, so it refers only to the most recent timer.
	 */
	public static Timer voucherTimer;

	/**
	 * @param activity 当前页面
	 * @param voucher_type 优惠券类型
	 * @param couponId 领取的优惠券id
	 * @param url 获取优惠券的url
	 * @param componentsType 跳转类型, 见jumpPage
	 * @param promCardData 卡片相关数据,用于跳转
	 */
	public static void getJudgmentToGetCoupons(final Activity activity, final int voucher_type, final String couponId, final String url, int componentsType, PromCardData promCardData) {
		// Forwards to the full overload with only the card data set: banner, theme item and view
		// item are null, the int positions and types are -1, and the flags are false, so of
		// jumpPage's cases only case 1 has its data here.
		DialogUtils.getJudgmentToGetCoupons(activity, voucher_type, couponId, url, componentsType, promCardData, null, -1, null, false, false, -1, null, false, -1);
	}

	/**
	 * 展示添加购物车UI
	 * @param context  当前页面context
	 * @param confirmButtonListener  点击去结算 listener
	 * @param cancelButtonListener   点击继续逛逛 listener
	 * @param themeItem              当前选择 theme item
	 * @param integerHashMap         属性值
	 * @param promotionPrice         上报参数
	 * @param owned                  为true时设置为系统弹窗
	 * @return Dialog this
	 */
	public static Dialog showShoppingCarDialog(Context context, final DialogInterface.OnClickListener confirmButtonListener, final DialogInterface.OnClickListener cancelButtonListener, ThemeItem themeItem, HashMap<String, Integer> integerHashMap, int promotionPrice, boolean owned) {
		// sNewStyle is a static flag on VDialogBuilder and is set before the builder is
		// constructed; nothing in this method resets it, so it stays true for builders created
		// later.
		VDialogBuilder.sNewStyle = true;
		VDialogBuilder alertBuilder = new VDialogBuilder(context, -1);
		// Inflated with a null parent, so the root view's own layout attributes are not applied
		// until setView places it in the dialog.
		View shoppingCarView = LayoutInflater.from(context).inflate(R.layout.diy_shopping_car_layout, null);

		// True overseas or on any ROM other than the 16 version; only a domestic device on ROM 16
		// lets the next button wrap to two lines.
		boolean isEightRealEightLanguage = DeviceTypeUtils.isOverseas() || !OsVersionUtils.isSystemRom16Version();
		if (!isEightRealEightLanguage) {
			VButton vButton = shoppingCarView.findViewById(R.id.btn_dialog_next);
			// The null check covers a layout variant without a btn_dialog_next view.
			if (vButton != null) {
				vButton.setMaxLines(2);
			}
		}

		alertBuilder.setView(shoppingCarView);
		// The dialog must exist before the listeners below are built, because each of them is
		// handed this instance.
		final VDialog dialog = alertBuilder.create();
		dialog.setCanceledOnTouchOutside(true);
		// Back and a tap outside end as the negative button ("continue browsing") does.
		dialog.setOnCancelListener(d -> new ConfirmDialogClickListener(cancelButtonListener, dialog).onClick(null));

		// Title, button listeners and content are set only when the inflated root is a
		// ShoppingCardLayout; any other root is shown as inflated, with no button listeners.
		if (shoppingCarView instanceof ShoppingCardLayout) {
			ShoppingCardLayout shoppingCardLayout = (ShoppingCardLayout) shoppingCarView;
			shoppingCardLayout.setTitle(R.string.payment_begin_dialog_title);
			// The negative button uses the same ConfirmDialogClickListener wrapper as the cancel
			// path above, while the positive button uses DismissDialogClickListener; both wrap the
			// caller's listener together with the dialog.
			shoppingCardLayout.setNegativeButtonListener((new ConfirmDialogClickListener(cancelButtonListener, dialog)));
			shoppingCardLayout.setPositiveButtonListener((new DismissDialogClickListener(confirmButtonListener, dialog)));
			shoppingCardLayout.updateLayout(themeItem, integerHashMap);
		}
		//设置系统弹窗dialog
		if (owned) {
			// Only owned=true changes the window type; owned is also passed to the focus listener
			// below, which receives every argument of this call.
			ThemeUtils.setWindowType(dialog.getWindow());
		}
		ThemeUiHelper.setWindowFocusChangeListener(dialog, new WindowFocusDismissListener(dialog, context, confirmButtonListener, cancelButtonListener, themeItem, integerHashMap, promotionPrice, owned));
		try {
			// dialogShowing is set only after show() returns; if show() throws, the catch skips
			// both the flag and the report, and the dialog is still returned.
			dialog.show();
			dialogShowing = true;
			//上报数据
			boolean isNotsupport = false;
			if (integerHashMap != null) {
				// Only whether the "notsupport" key is present matters, not its value; with a null
				// map the flag stays false and the report gets the null map.
				isNotsupport = integerHashMap.containsKey("notsupport");
			}
			// promotionPrice is reported as given, whereas the overload without a price reports
			// -1.
			VivoDataReporter.getInstance().reportOnPayOrderDialogInfo("009|000|55|064", themeItem, integerHashMap, isNotsupport, promotionPrice);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returned whether or not show() succeeded, so the caller may get a dialog that is not on
		// screen.
		return dialog;
	}


	/**
	 * @param activity 当前页面
	 * @param voucher_type 优惠券类型
	 * @param couponId 领取的优惠券id
	 * @param url 获取优惠券的url
	 * @param componentsType 跳转类型, 见jumpPage
	 * @param bannerItem 当前选择的banner
	 * @param resType 资源类型
	 */
	public static void getJudgmentToGetCoupons(final Activity activity, final int voucher_type, final String couponId, final String url, int componentsType, BannerItem bannerItem, int resType) {
		// Only the banner and resType are filled in; card data, theme item and view item are null,
		// so the data matches jumpPage case 3.
		DialogUtils.getJudgmentToGetCoupons(activity, voucher_type, couponId, url, componentsType, null, bannerItem, resType, null, false, false, -1, null, false, -1);
	}

	/**
	 * 展示购物车收录dialog
	 * @param context                   当前页面context
	 * @param confirmButtonListener     确定回调
	 * @param cancelButtonListener      取消回调
	 * @param themeItem                 选择商品对象
	 * @param integerHashMap            选择商品属性
	 */
	public static void showShoppingCarDialog(Context context, final DialogInterface.OnClickListener confirmButtonListener, final DialogInterface.OnClickListener cancelButtonListener, ThemeItem themeItem, HashMap<String, Integer> integerHashMap) {
		// This overload builds through VDialogToolUtils, and its listeners receive the tool object
		// rather than a dialog; it sets no cancel, focus or window-type handling and never touches
		// dialogShowing.
		VDialogToolUtils builder = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -1);

		View shoppingCarView = LayoutInflater.from(context).inflate(R.layout.diy_shopping_car_layout, null);

		boolean isEightRealEightLanguage = DeviceTypeUtils.isOverseas() || !OsVersionUtils.isSystemRom16Version();
		if (!isEightRealEightLanguage) {
			VButton vButton = shoppingCarView.findViewById(R.id.btn_dialog_next);
			if (vButton != null) {
				vButton.setMaxLines(2);
			}
		}

		if (shoppingCarView instanceof ShoppingCardLayout) {
			ShoppingCardLayout shoppingCardLayout = (ShoppingCardLayout) shoppingCarView;
			shoppingCardLayout.setTitle(R.string.payment_begin_dialog_title);
			// Negative and positive clicks wrap the caller's listeners together with the builder
			// tool, which is what gives them access to the dialog once it has been created.
			shoppingCardLayout.setNegativeButtonListener((new DialogToolClickListener(cancelButtonListener, builder)));
			shoppingCardLayout.setPositiveButtonListener((new DialogDismissClickListener(confirmButtonListener, builder)));
			shoppingCardLayout.updateLayout(themeItem, integerHashMap);
		}
		try {
			// One chain attaches the view, creates the dialog and shows it, so a failure at any of
			// these steps lands in the catch and skips the report.
			builder.setView(shoppingCarView).create().show();
			//上报数据
			boolean isNotsupport = false;
			if (integerHashMap != null) {
				isNotsupport = integerHashMap.containsKey("notsupport");
			}

			// This overload takes no price and reports -1 in its place.
			VivoDataReporter.getInstance().reportOnPayOrderDialogInfo("009|000|55|064", themeItem, integerHashMap, isNotsupport, -1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param activity 当前页面
	 * @param voucher_type 优惠券类型
	 * @param couponId 领取的优惠券id
	 * @param url 获取优惠券的url
	 * @param componentsType 跳转类型, 见jumpPage
	 * @param themeItem 当前选择的资源
	 * @param resType 资源类型
	 * @param is_showDialog  传给跳转逻辑
	 * @param owned  传给跳转逻辑
	 */
	public static void getJudgmentToGetCoupons(final Activity activity, final int voucher_type, final String couponId, final String url, int componentsType, ThemeItem themeItem, int resType, boolean is_showDialog, boolean owned) {
		// Card, banner and view item are null; themeItem, is_showDialog and owned reach
		// ResListUtils.startBannerClick through jumpPage case 2.
		DialogUtils.getJudgmentToGetCoupons(activity, voucher_type, couponId, url, componentsType, null, null, resType, themeItem, is_showDialog, owned, -1, null, false, -1);
	}


	/**
	 * 本地未记录该优惠券id时, 显示等待dialog并去领取优惠券; 已记录时直接跳转相应页面
	 *
	 * @param activity 当前页面
	 * @param voucher_type 优惠券类型
	 * @param couponId 领取的优惠券id
	 * @param url 获取优惠券的url
	 * @param componentsType 跳转类型, 见jumpPage
	 * @param promCardData 卡片相关数据,用于跳转
	 * @param bannerItem 当前选择的banner
	 * @param resType 资源类型
	 * @param is_showDialog  传给跳转逻辑
	 * @param owned  传给跳转逻辑
	 * @param posInSubView 点击item在subview内的位置
	 * @param viewItem 当前选择的模块
	 * @param isFromSubView 是否从subview内点击
	 * @param automType 传给跳转逻辑
	 */
	public static void getJudgmentToGetCoupons(final Activity activity, final int voucher_type, final String couponId, final String url, int componentsType, PromCardData promCardData, BannerItem bannerItem, int resType, ThemeItem themeItem, boolean is_showDialog, boolean owned, int posInSubView, ViewItemVo viewItem, boolean isFromSubView, int automType) {
		// With no network the method does nothing at all: no dialog, no saved id and no jump, even
		// for a coupon that is already stored.
		if (NetworkUtilities.isNetworkDisConnect()) {
			return;
		}
		// 显示领取优惠券等待动画
		ThemeLog.e("DialogUtils", "getJudgmentToGetCoupons : " + componentsType);
		VDialogToolUtils vDialogTool = VDialogToolUtils.newInstance();
		// The loading dialog is built on every call, but only the claim paths below show it; it
		// cannot be cancelled by back or slide-down, so it stays up until code closes it.
		vDialogTool.buildVigourDialogBuilder(true, activity, -1).setVigourLoadingLayout(activity.getResources().getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getReceiveCouponStrId())).setCancelable(false).setCancelOnSlideDown(false).create();
		// The dialog is read from the tool after create(), because the builder chain returns the
		// tool, not the dialog.
		Dialog receiveCoupon = vDialogTool.getDialog();
		//设置系统弹窗dialog
		ThemeUtils.setWindowType(receiveCoupon.getWindow());

		// Stored as a comma-terminated list, e.g. "12,34," after saveCouponId has been called with
		// 12 and then 34.
		String couponIdList = SharedPrefUtils.getStringSPValue("coupon_id", "");
		//sp没有存储,保存优惠券id 拉起领券
		if (couponIdList.isEmpty()) {
			// Show, save, request, in that order: the id is stored before the claim's outcome is
			// known, so a later call with the same id takes the direct-jump branch whatever this
			// claim returns.
			showOrDismiss(receiveCoupon, 1);
			//保存id信息
			saveCouponId(couponId);
			//调用领取优惠券接口
			getVoucherCollection(activity, receiveCoupon, voucher_type, couponId, url, componentsType, promCardData, bannerItem, resType, themeItem, is_showDialog, owned, posInSubView, viewItem, isFromSubView, automType);
		} else {
			//已领取过该优惠券时跳过领券
			if (("," + SharedPrefUtils.getStringSPValue("coupon_id", "")).contains("," + couponId + ",")) {
				//跳转相应页面
				if (voucher_type == 1) {
					// The check above puts a comma before the stored list and around the id so
					// that only whole ids match: with "12,34," stored, couponId "4" tests
					// ",12,34," for ",4," and fails, while "34" matches ",34,". Only voucher types
					// 1 and 2 jump; any other type with a stored id returns without showing
					// anything.
					DialogUtils.jumpPage(activity, componentsType, promCardData, bannerItem, resType, themeItem, is_showDialog, owned, posInSubView, viewItem, isFromSubView, automType);
				} else if (voucher_type == 2) {
					DialogUtils.jumpPage(activity, componentsType, promCardData, bannerItem, resType, themeItem, is_showDialog, owned, posInSubView, viewItem, isFromSubView, automType);
				}
			} else {
				// An id not yet in the list follows the same show, save and request steps as an
				// empty preference.
				showOrDismiss(receiveCoupon, 1);
				//保存id信息
				saveCouponId(couponId);
				//调用领取优惠券接口
				getVoucherCollection(activity, receiveCoupon, voucher_type, couponId, url, componentsType, promCardData, bannerItem, resType, themeItem, is_showDialog, owned, posInSubView, viewItem, isFromSubView, automType);
			}
		}
	}

	/**
	 * 显示购物车收录dialog
	 * @param context                   当前Activity的context
	 * @param confirmButtonListener     去结算响应点击
	 * @param cancelButtonListener      继续逛逛响应点击
	 * @param themeItem            选择的商品对象
	 * @param integerHashMap            选择的商品属性，作为上报参数使用
	 * @param promotionPrice            上报参数
	 * @return Dialog
	 */
	public static Dialog showShoppingCarDialog(Context context, final DialogInterface.OnClickListener confirmButtonListener, final DialogInterface.OnClickListener cancelButtonListener, ThemeItem themeItem, HashMap<String, Integer> integerHashMap, int promotionPrice) {
		// Delegates with owned=false, so the window type stays unchanged.
		return showShoppingCarDialog(context, confirmButtonListener, cancelButtonListener, themeItem, integerHashMap, promotionPrice, false);
	}

	/**
	 * 按componentType跳转相应页面
	 */
	public static void jumpPage(Context context, int componentType, PromCardData promCardData, BannerItem bannerItem, int resoureType, ThemeItem themeItem, boolean is_showDialog, boolean owned, int posInSubView, ViewItemVo viewItem, boolean isFromSubView, int automType) {
		PluginUtils.appendIntAndDebug("jumpPage componentsType : ", componentType, "DialogUtils");

		// Codes 1 to 4 pick the target: 1 uses the card data, 2 the theme item and flags, 3 the
		// banner plus the banner's own resType, and 4 the view item's destination, title, category
		// and relation info with the subview position; any other code does nothing.
		switch (componentType) {
			case 1:
				BusinessAbilityHelper.handleJumpCard(context, promCardData);
				break;
			case 2:
				ResListUtils.startBannerClick(context, themeItem, resoureType, is_showDialog, owned, -1);
				break;
			case 3:
				ResListUtils.startBannerClick(context, bannerItem, -1, resoureType, bannerItem.getResType());
				break;
			case 4:
				ResListUtils.doClickWork(context, posInSubView, viewItem.getContentDestination(), viewItem.getTitle(), viewItem.getCategory(), viewItem.getRelationInfo(), isFromSubView, automType);
				break;
		}
	}

	/**
	 * 非pad设备上按宽度dp变化比例调整dialog宽度
	 *
	 * @param window dialog所在窗口
	 */
	public static void adjustDialogWidthDpChange(Window window) {
		// Pads keep the dialog's default width.
		if (CommonUtils2.getInstance().isPad()) {
			return;
		}

		// d is the screen's width-dp change rate; at exactly 1 the width is left as it is.
		float d = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
		if (d != 1 && window != null) {
			View parentPanel = window.findViewById(R.id.parentPanel);
			// parentPanel is looked up by id in the window's view tree; a window without that view
			// is left untouched.
			if (parentPanel != null) {
				ViewGroup.LayoutParams layoutParams = parentPanel.getLayoutParams();
				// The base dialog_width in pixels is scaled and truncated: for example 301 px ×
				// 1.5 = 451.5, stored as 451.
				layoutParams.width = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.dialog_width) * d);
				parentPanel.setLayoutParams(layoutParams);
			}
		}
	}


	/**
	 * 保存优惠券id, 以逗号分隔追加
	 *
	 * @param couponId 优惠券id
	 */
	public static void saveCouponId(String couponId) {
		// The list only grows: ids are never removed and no duplicate check is made, so saving 12
		// twice gives "12,12,".
		String couponIdList = SharedPrefUtils.getStringSPValue("coupon_id", "");
		if (couponIdList.isEmpty()) {
			// Every id is written with a trailing comma, which the ",id," match in
			// getJudgmentToGetCoupons relies on to find the last id in the list.
			SharedPrefUtils.putStringSPValue("coupon_id", couponId + ",");
		} else {
			SharedPrefUtils.putStringSPValue("coupon_id", couponIdList + couponId + ",");
		}
	}


	/**
	 * 展示或者隐藏dialog
	 *
	 * @param isShow 1 展示 其他 隐藏
	 */
	public static void showOrDismiss(Dialog dialog, int isShow) {
		try {
			// Any value other than 1, including 0 or a negative number, dismisses the dialog; an
			// exception from show() or dismiss() is printed, not thrown.
			if (isShow == 1) {
				dialog.show();
			} else {
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 调用领取优惠券接口, 并启动3秒的超时计时
	 */
	public static void getVoucherCollection(Context activity, Dialog receiveCouponDialog, int voucher_type, String couponId, String url, int componentsType, PromCardData promCardData, BannerItem bannerItem, int resType, ThemeItem themeItem, boolean is_showDialog, boolean owned, int posInSubView, ViewItemVo viewItem, boolean isFromSubView, int automProdType) {
		ThemeLog.d("DialogUtils", "getVoucherCollection componentsType : " + componentsType);
		// 拼接领取优惠券的url
		String couponUrl = ThemeUriUtils.getInstance().geGiftVoucherCoupon(voucher_type, couponId, url);
		if (TextUtils.isEmpty(couponUrl)) {
			return;
		}
		final GetVoucherCollectionTask mGetVoucherCollectionTask = new GetVoucherCollectionTask();
		// The callback gets the task itself, voucher_type and every jump argument; the timer task
		// below gets the same dialog and task but not voucher_type.
		mGetVoucherCollectionTask.setCallbacks(new VoucherCollectionCallback(receiveCouponDialog, voucher_type, activity, componentsType, promCardData, bannerItem, resType, themeItem, is_showDialog, owned, posInSubView, viewItem, isFromSubView, automProdType, mGetVoucherCollectionTask));

		// The coupon URL is the task's only parameter, passed in a one-element array.
		ThreadManager.getInstance().postTask(mGetVoucherCollectionTask, new String[]{couponUrl});

		voucherTimer = new Timer();
		// Scheduled right after the task is posted, it fires once after 3000 ms whatever state the
		// task is in by then.
		voucherTimer.schedule(new CouponTimerTask(activity, receiveCouponDialog, mGetVoucherCollectionTask, componentsType, promCardData, bannerItem, resType, themeItem, is_showDialog, owned, posInSubView, viewItem, isFromSubView, automProdType), 3000);
	}

	/**
	 * 点击功能按钮时继续执行回调, 随后关闭dialog
	 */
	public static void setBtnClickEvent(int viewID, Dialog dialog, ContinueCallback callback, int operateType, boolean isDataOperate) {
		// Only the function button runs the callback; every other view id, cancel included, just
		// closes the dialog.
		if (viewID == R.id.button_dialog_function) {
			callback.continueEvent(operateType, isDataOperate);
		}

		try {
			// cancel() rather than dismiss(), so any cancel listener on the dialog also runs
			// before it closes.
			dialog.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 56弹窗按钮操作, 上报点击后关闭dialog
	 */
	public static void setBtnClickIncident(int viewID, Dialog dialog, IncidentCallback continueTask, int operateType, boolean isDataOperate, Context context, int dialogID) {
		// With no callback the method returns at once, so the dialog stays open and no click is
		// reported.
		if (continueTask == null) {
			ThemeLog.d("DialogUtils", "dialogBtnListener is null");
			return;
		}
		if (viewID == R.id.button_dialog_function) {
			// In the 56 layout the function button switches to the launcher layout and reports
			// action 2 instead of continuing; is56Layout() is read again after toLauncherLayout,
			// so the reported flag shows the state after the switch.
			if (ThemeUtils.is56Layout()) {
				ThemeUtils.toLauncherLayout(context);
				VivoDataReporter.getInstance().report56DialogClick(dialogID, ThemeUtils.is56Layout() ? 1 : 0, 2);
			} else {
				continueTask.continueIncident(operateType, isDataOperate);
			}
		}
		if (viewID == R.id.button_dialog_cancel) {
			// Cancel reports action 4 in the 56 layout and 3 otherwise; a function click outside
			// the 56 layout reports nothing here.
			VivoDataReporter.getInstance().report56DialogClick(dialogID, ThemeUtils.is56Layout() ? 1 : 0, ThemeUtils.is56Layout() ? 4 : 3);
		}

		try {
			dialog.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通用按钮ui
	 * @param btn
	 * @param title 按钮文字资源id
	 */
	public static void setBtnUi(AnimRoundRectButton btn, int title) {
		// title is a string resource id, not literal text.
		btn.setText(title);
		btn.setShowLineBg(false);
		btn.setShowRoundRectBg(false);
	}

	/**56弹窗
	 * @param textMsg 文本提示内容
	 * @param text1 positive按钮的显示文本
	 * @param text2 negative按钮的显示文本
	 * @param dialogListener 自定义监听回调类
	 * @param codeId 为4且非56布局时显示标题
	 * @param isContinueTask 传给按钮回调
	 * @param dialogID 弹窗标识ID，用来上报数据使用
	 */
	public static void show56informationDialog(Context context, int textMsg, int text1, int text2, IncidentCallback dialogListener, int codeId, boolean isContinueTask, int dialogID) {
		VDialogBuilder builder = new VDialogBuilder(context, 0);
		View dialog56View = View.inflate(context, R.layout.dialog_behavior_nonet_layout, null);
		TextView dialogTitle = dialog56View.findViewById(R.id.dialog_title);

		// The title shows only for codeId 4 outside the 56 layout; in every other case it is
		// hidden and the message gets a margin_48 top margin.
		if (codeId == 4 && (!ThemeUtils.is56Layout())) {
			dialogTitle.setText(R.string.confirm_buy_theme);
		} else {
			dialogTitle.setVisibility(View.GONE);
			TextView dialogMessage = dialog56View.findViewById(R.id.dialog_msg);
			// The cast requires the message view's parent to be a LinearLayout; any other parent
			// type would throw ClassCastException here.
			LinearLayout.LayoutParams linearParam = (LinearLayout.LayoutParams) dialogMessage.getLayoutParams();
			linearParam.topMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_48);
			dialogMessage.setLayoutParams(linearParam);
		}
		// Looked up again because the variable above exists only inside the else block.
		TextView dialogMessage = dialog56View.findViewById(R.id.dialog_msg);
		dialogMessage.setGravity(Gravity.LEFT);
		dialogMessage.setText(textMsg);
		AnimRoundRectButton button1 = dialog56View.findViewById(R.id.button_dialog_function);
		setBtnUi(button1, text1);
		AnimRoundRectButton button2 = dialog56View.findViewById(R.id.button_dialog_cancel);
		setBtnUi(button2, text2);

		// The title gets its typeface even when it has just been hidden.
		dialogTitle.setTypeface(FontUtils.getHanYiTypeface(75, 0, true, true));
		button1.setTypeface(FontUtils.getHanYiTypeface(70, 0, true, true));
		// The same color is used for the function button's rounded frame and its text.
		int tangColor = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color));
		ThemeIconUtils.setViewRoundCornerFrameBackground(
				button1,
				ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_23),
				ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_3),
				2,
				tangColor);
		button1.setTextColor(tangColor);
		builder.setView(dialog56View);
		final VDialog dialog = builder.create();
		// The two listeners differ only in their button and the last argument, 0 for the function
		// button and 1 for cancel; both need the dialog created just above.
		button1.setOnClickListener(new IncidentButtonClickListener(button1, dialog, dialogListener, codeId, isContinueTask, context, dialogID, 0));
		button2.setOnClickListener(new IncidentButtonClickListener(button2, dialog, dialogListener, codeId, isContinueTask, context, dialogID, 1));
		// Back can close the dialog; that path goes through no button listener, so the click
		// methods above do not run.
		dialog.setCancelable(true);

		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 访问所有文件申请弹窗
	 */
	public static void showAccessRequestDialog(Activity mContext, DialogConfirmListener confirmListener) {
		// A null activity shows nothing and calls neither listener.
		if (mContext == null) {
			return;
		}
		try {
			int tangColor = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color));
			// The positive button color is applied to the shown dialog at the end of the chain;
			// any exception while building or showing is logged by the catch.
			VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, mContext, -2).setTitle(ThemeApp.getInstance().getResources().getString(R.string.request_manage_all_file_permission)).setMessage(ThemeApp.getInstance().getResources().getString(R.string.access_request_manage_files_os_6_0)).setPositiveButton(ThemeApp.getInstance().getResources().getString(R.string.to_set_permission), new StoragePermissionClickListener(mContext, confirmListener)).setNegativeButton(ThemeApp.getInstance().getResources().getString(R.string.cancel), new NegativeClickListener(confirmListener)).create().show().setPositiveButtonColor(tangColor);
		} catch (Exception e) {
			TextHelper.logExceptionError(e, new StringBuilder("showAccessRequestDialog exception:"), "DialogUtils");
		}
	}

	/**
	 * Delegates to ThemeUtilsHelperImpl; the cast requires getInstance() to return that class, or
	 * a ClassCastException is thrown.
	 */
	public static void showCheckCalendarStoragePermissionsDialog(Context mContext) {
		((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).showCheckCalendarStoragePermissionsDialog(mContext);
	}

	/**
	 * 清除字体相关提示弹窗
	 *
	 * @param context            上下文对象
	 * @param title              标题
	 * @param message            提示内容
	 * @param firstButtonName    positive按钮文字
	 * @param secondButtonName   neutral按钮文字
	 * @param paymentMarker      按钮回调
	 */
	public static void showClearFontWriteDialog(Context context, int title, int message, int firstButtonName, int secondButtonName, PaymentMarker paymentMarker) {
		VDialogToolUtils vDialogTool = VDialogToolUtils.newInstance();
		// Each step is a separate call on the same tool, so the title, message and buttons are
		// added to the builder made here before create() and show().
		vDialogTool.buildVigourDialogBuilder(true, context, -3);
		vDialogTool.setTitle(title);
		vDialogTool.setMessage(message);
		vDialogTool.setPositiveButton(firstButtonName, new ClearFontClickListener(paymentMarker));
		// The second button is a neutral, not a negative, button; both listeners receive the same
		// paymentMarker.
		vDialogTool.setNeutralButton(secondButtonName, new ClearFontCancelClickListener(paymentMarker));
		vDialogTool.create();
		vDialogTool.show();
	}

	/**
	 * 显示时钟更新弹窗
	 *
	 * @param sizeStr 更新大小文字
	 * @param negativeClickListener 取消按钮回调
	 * @param positiveClickListener 更新按钮回调
	 */
	public static void showClockUpdateDialog(Context context, String sizeStr, DialogInterface.OnClickListener negativeClickListener, DialogInterface.OnClickListener positiveClickListener) {
		VDialogToolUtils vDialogTool = VDialogToolUtils.newInstance();
		vDialogTool.buildVigourDialogBuilder(true, context, -1);
		View dialogView = View.inflate(context, R.layout.clock_update_dialog_layout, null);
		TextView messageTv = dialogView.findViewById(R.id.update_dialog_msg);
		TextView sizeTv = dialogView.findViewById(R.id.update_dialog_size);
		TextView titleTv = dialogView.findViewById(R.id.update_dialog_title);
		messageTv.setText(R.string.clock_update_msg);
		sizeTv.setText(sizeStr);
		titleTv.setText(R.string.clock_update_title);
		vDialogTool.setView(dialogView);
		// The cancel and update buttons wrap the caller's listeners in different classes, each of
		// which also receives the tool.
		vDialogTool.setNegativeButton(R.string.cancel, new DialogDismissListener(negativeClickListener, vDialogTool));
		vDialogTool.setPositiveButton(R.string.clock_update_sure, new DismissClickListener(positiveClickListener, vDialogTool));
		int tangColor = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color));
		// Back and slide-down cancellation are switched off only after the dialog is already
		// showing.
		vDialogTool.create().show().setPositiveButtonColor(tangColor);
		vDialogTool.setCancelable(false);
		vDialogTool.setCancelOnSlideDown(false);
	}

	/**
	 * 关闭深色模式弹窗
	 */
	public static void showCloseNightModeDialog(Context mContext, DialogInterface.OnClickListener positiveClickListener, DialogInterface.OnClickListener negativeClickListener) {
		// Strings come from the application's resources, not from mContext, so they are loaded
		// even when mContext is null, although then nothing is shown.
		Resources res = ThemeApp.getInstance().getResources();
		String title = res.getString(R.string.turn_off_dark_mode);
		String content = res.getString(R.string.turn_off_dark_mode_detail_tip);
		if (mContext != null) {
			try {
				int tangColor = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color));
				VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, mContext, -2).setTitle(title).setMessage(content).setPositiveButton(ThemeApp.getInstance().getResources().getString(R.string.sure), new DismissForwardClickListener(positiveClickListener)).setNegativeButton(ThemeApp.getInstance().getResources().getString(R.string.cancel), new DismissDelegateClickListener(negativeClickListener)).create().show().setPositiveButtonColor(tangColor);
			} catch (Exception e) {
				TextHelper.logExceptionError(e, new StringBuilder("showCommonDialog ex:"), "DialogUtils");
			}
		}
	}

	/**
	 * 普通确认dialog
	 * @param context
	 * @param messageId 提示内容
	 * @param positiveId 确认按钮文字
	 * @return dialog
	 */
	public static Dialog showConfirmDialog(Context context, int messageId, int positiveId, ContinueCallback callback, int operateType, boolean isDataOperate) {
		// Cancelable is true, so back closes this dialog without going through
		// ContinueClickListener.
		VDialogToolUtils dialogTool = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -2)
				.setTitle(R.string.resources_updating)
				.setMessage(messageId).setCancelable(true)
				.setPositiveButton(positiveId, new ContinueClickListener(callback, operateType, isDataOperate))
				.setNegativeButton(R.string.cancel, new ResDialogClickListener(15))
				.create();
		Dialog dialog = dialogTool.getDialog();

		try {
			// Only after show() succeeds is the positive color set and, on phones, the window
			// moved to bottom-centre and resized; pads keep the default placement.
			dialogTool.show().setPositiveButtonColor(context.getColor(R.color.theme_color));

			if (!CommonUtils2.getInstance().isPad()) {
				Window window = dialog.getWindow();
				if (window != null) {
					window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
				}

				// adjustDialogWidthDpChange accepts a null window and then changes nothing.
				adjustDialogWidthDpChange(window);
			}
		} catch (Exception e) {
			ThemeLog.e("DialogUtils", "", e);
		}
		// Returned even when showing failed and the exception was logged.
		return dialog;
	}

	/**
	 * 优惠券兑换弹窗
	 *
	 * @param context   当前context
	 * @param confirmDialogConfirmListener 兑换按钮点击事件回调
	 */
	public static void showCouponsExchangeDialog(Context context, String leftCoupon, String nameInfo, String negative, String position, DialogConfirmListener confirmDialogConfirmListener) {
		// Forwarded unchanged to DialogUtilHelper, as are the other one-line methods that call it.
		DialogUtilHelper.getInstance().showCouponsExchangeDialog(context, leftCoupon, nameInfo, negative, position, confirmDialogConfirmListener);
	}


	/**
	 * 自定义混排弹窗
	 * @param context                   上下文信息
	 * @param list                      列表值
	 * @param dialogInterfaceCallback   确定按钮响应
	 */
	public static void showCustomMashUpDialog(Context context, List<Integer> list, DialogInterface.OnClickListener dialogInterfaceCallback, ClickCallback clickCallback, View.OnClickListener onClickListener, ThemeItem themeItem) {
		DialogUtilHelper.getInstance().showCustomMashUpDialog(context, list, dialogInterfaceCallback, clickCallback, onClickListener, themeItem);
	}

	/**
	 * 删除确认弹窗
	 * @param msg 提示内容
	 * @param callback 删除、取消回调
	 */
	public static void showDelDialog(Context context, String msg, CancelDeleteCallback callback) {
		if (context == null) {
			return;
		}

		View dialogView = View.inflate(context, R.layout.delete_font_dialog_layout, null);
		// The typeface is loaded even when the context is not an Activity and nothing is shown.
		Typeface typeface = FontUtils.getHanYiTypeface(75, 0, true, true);

		VDialogToolUtils dialogTool = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -3)
				.setMessage(msg).setPositiveButton(R.string.delete, new DeleteCallbackClickListener(callback)).setNeutralButton(R.string.cancel, new CancelCallbackClickListener(callback)).create();
		// Only an Activity context shows the dialog; with any other context it is built but never
		// shown.
		if (context instanceof Activity) {
			dialogTool.show();
			// The message view is read after show() and only when the dialog is a VDialog.
			if (dialogTool.getDialog() instanceof VDialog) {
				// The message view is restyled only after show(), and only when the dialog is an
				// VDialog.
				TextView vTitle = ((VDialog) dialogTool.getDialog()).getMessageView();
				vTitle.setTypeface(typeface);
				// A fixed 16 sp size is used, set after show() on the already-visible message
				// view.
				vTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			}
		}
	}

	/**
	 * Builds a title-and-message dialog with optional buttons, sets its window type, shows it with
	 * back, slide-down and outside-tap cancelling turned off, and returns the dialog.
	 */
	public static Dialog showDialogWithText(Context context, String title, String msg, String ps, String ng, DialogInterface.OnClickListener posiListener, DialogInterface.OnClickListener negListener) {
		VDialogToolUtils dialogTool = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -2)
				.setTitle(title)
				.setMessage(msg);
		// Each button is added only when its label is non-empty, so empty labels leave out that
		// button; with both empty the dialog has no buttons at all.
		if (!TextUtils.isEmpty(ps)) {
			dialogTool.setPositiveButton(ps, new DialogButtonListener(1, posiListener));
		}

		if (!TextUtils.isEmpty(ng)) {
			dialogTool.setNegativeButton(ng, new DialogButtonListener(2, negListener));
		}

		dialogTool.create();

		Dialog dialog = dialogTool.getDialog();
		//设置系统弹窗dialog
		ThemeUtils.setWindowType(dialog.getWindow());
		// Cancel settings are applied after show(), on the dialog that is already showing.
		dialogTool.show().setPositiveButtonColor(context.getColor(R.color.jovime_input_method_dialog)).setCancelOnSlideDown(false).setCancelable(false).setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * 重复资源提示弹窗
	 * @param dialogInterfaceOnClickListener   确定按钮回调
	 * @param btnCancelListener   返回按钮回调
	 * @return  VDialogToolUtils
	 */
	public static VDialogToolUtils showDuplicateResourceHint(Context context, String descript, int downloadCount, int dialogType, DialogInterface.OnClickListener dialogInterfaceOnClickListener, DialogInterface.OnClickListener btnCancelListener) {
		return DialogUtilHelper.getInstance().showDuplicateResourceHint(context, descript, downloadCount, dialogType, dialogInterfaceOnClickListener, btnCancelListener);
	}


	/**
	 * 翻转样式数量达到上限(300)提示弹窗
	 */
	public static void showFlipStyleMaxTip(Context context) {
		// 300 is passed as the format argument of the message string.
		VDialogToolUtils dialogTool = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -2)
				.setTitle(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getFlipStyleMaxDlialogTitelStrId()).setMessage(context.getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getFlipStyleMaxDialogMsgStrId(), 300))
				.setPositiveButton(R.string.flip_style_max_tip_dialog_confirm_btn, new AigcDialogClickListener(context, 2))
				.setNegativeButton(R.string.cancel, new ResDialogClickListener(16))
				.create();
		dialogTool.show();
	}

	/**
	 * 普通operate弹窗
	 * @param messageId 提示内容
	 * @param positiveId 确认按钮文字
	 */
	public static void showGeneralConfirmDialog(Context context, int messageId, int positiveId, ContinueCallback callback, int operateType, boolean isDataOperate) {
		VDialogBuilder builder = new VDialogBuilder(context, 0);
		View generalLayout = View.inflate(context, R.layout.dialog_behavior_notitle_layout, null);
		TextView dialogMessage = generalLayout.findViewById(R.id.dialog_msg);
		dialogMessage.setGravity(Gravity.CENTER_HORIZONTAL);
		dialogMessage.setText(messageId);
		AnimRoundRectButton button1 = generalLayout.findViewById(R.id.button_dialog_function);
		setBtnUi(button1, positiveId);
		AnimRoundRectButton button2 = generalLayout.findViewById(R.id.button_dialog_cancel);
		setBtnUi(button2, R.string.cancel);
		builder.setView(generalLayout);
		final VDialog dialog = builder.create();
		button1.setOnClickListener(new DialogButtonClickListener(button1, dialog, callback, operateType, isDataOperate, 0));
		button2.setOnClickListener(new DialogButtonClickListener(button2, dialog, callback, operateType, isDataOperate, 1));
		button2.setOnClickListener(new DialogButtonClickListener(button2, dialog, callback, operateType, isDataOperate, 2));
		// Not cancelable, so back does not close it; only the buttons' listeners do.
		dialog.setCancelable(false);
		try {
			dialog.show();
			// The exposure, with dialog id 6, is reported only after show() returns without an
			// exception.
			VivoDataReporter.getInstance().report56DialogExpose(6, ThemeUtils.is56Layout() ? 1 : 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A message-only dialog with a give-up positive button and a cancel negative button; any
	 * exception while building or showing is logged, not thrown.
	 */
	public static void showGiveUpSpecialTryDialog(Context mContext, String msg, DialogInterface.OnClickListener positiveClickListener, DialogInterface.OnClickListener negativeClickListener) {
		try {
			int tangColor = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color));
			VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, mContext, -2).setMessage(msg).setPositiveButton(ThemeApp.getInstance().getResources().getString(R.string.benefit_try_give_up), new ZeroIndexClickForwarderCopy(positiveClickListener)).setNegativeButton(ThemeApp.getInstance().getResources().getString(R.string.cancel), new ZeroIndexClickForwarder(negativeClickListener)).create().show().setPositiveButtonColor(tangColor);
		} catch (Exception e) {
			TextHelper.logExceptionError(e, new StringBuilder("showGiveUpSpecialTryDialog exception:"), "DialogUtils");
		}
	}

	/**
	 * 金币兑换弹窗
	 *
	 * @param mContext              当前context
	 */
	public static Dialog showGoldExchangeDialog(Context mContext, String details, ThemeItem themeItem, DialogConfirmListener confirmDialogConfirmListener) {
		return DialogUtilHelper.getInstance().showGoldExchangeDialog(mContext, details, themeItem, confirmDialogConfirmListener);
	}

	/**
	 * 金币不足 公用弹窗
	 *
	 * @param mContext              当前context
	 * @param item      当前商品
	 */
	public static void showGoldShortageDialog(Context mContext, ThemeItem item) {
		DialogUtilHelper.getInstance().showGoldShortageDialog(mContext, item);
	}


	/**
	 * 输入法资源不适配弹窗提示
	 * @param context
	 * @param title
	 */
	public static void showInputResourceNotAdaptDialog(Context context, int title, DialogInterface.OnClickListener positiveClickListener, DialogInterface.OnClickListener negativeClickListener) {
		DialogUtilHelper.getInstance().showInputResourceNotAdaptDialog(context, title, positiveClickListener, negativeClickListener);
	}

	/**
	 * 加载中弹窗
	 *
	 * @param activity 上下文
	 * @param descript 提示文字资源id
	 *
	 */
	public static Dialog showLoadingDialog(Context activity, int descript) {
		// The dialog is returned created but not shown, so the caller must call show(); it cannot
		// be cancelled by back.
		VDialogBuilder loadBuilder = new VDialogBuilder(activity, -1);

		// descript is a string resource id resolved with the given context, so an unknown id
		// throws here.
		String message = activity.getString(descript);
		loadBuilder.setLoadingMessage(message);
		loadBuilder.setCancelable(false);
		return loadBuilder.create(); // 返回配置好的dialog
	}

	/**
	 * 当前应用的壁纸不支持单独替换时的提示弹窗
	 *
	 * @param context
	 * @param positiveClickListener
	 * @param negativeClickListener
	 * @param apply 110 或 109, 决定提示中两项的顺序
	 */
	public static void showNotSupportApplyAloneDialog(Context context, DialogInterface.OnClickListener positiveClickListener, DialogInterface.OnClickListener negativeClickListener, int apply) {
		if (context == null) {
			return;
		}
		Resources res = ThemeApp.getInstance().getResources();
		String title = "";
		String subTitle = "";
		String alsoSubTitle = "";
		// Only 110 and 109 fill the two subtitles, in opposite order; any other value leaves both
		// empty, so the title is the base text alone.
		if (apply == 110) {
			subTitle = res.getString(R.string.tab_unlock);
			alsoSubTitle = res.getString(R.string.flag_as_wallpaper_text);
		} else if (apply == 109) {
			subTitle = res.getString(R.string.flag_as_wallpaper_text);
			alsoSubTitle = res.getString(R.string.tab_unlock);
		}
		title = res.getString(R.string.applied_wallpapers_not_support_individual_replacement) + subTitle;
		String name = res.getString(R.string.wallpaper);
		ApplyService applyService = ServiceLocator.getService(ApplyService.class);
		ThemeLog.d("DialogUtils", "isLiveWallpaper=" + applyService.curWallpaperIsLiveWallpaper() + " isBehaviourWallpaper=" + applyService.curWallpaperIsBehaviorWallpaper());
		// Behavior wallpaper is checked before live wallpaper, so if both report true the
		// behavior-wallpaper name is used; otherwise the plain wallpaper name stays.
		if (applyService.curWallpaperIsBehaviorWallpaper()) {
			name = res.getString(R.string.behavior_wallpaper);
		} else if (applyService.curWallpaperIsLiveWallpaper()) {
			name = res.getString(R.string.live_wallpaper);
		}

		// The format gets the wallpaper name, subTitle and alsoSubTitle in that order.
		String content = res.getString(R.string.applied_not_support_replacing_alone_are_you_sure_apply_theme_to_also, name, subTitle, alsoSubTitle);
		try {
			// Not cancelable by back; the positive button color is set after show(), and any
			// exception is logged.
			VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -2).setTitle(title).setMessage(content).setPositiveButton(res.getString(R.string.sure), new DialogButtonListener(3, positiveClickListener)).setNegativeButton(res.getString(R.string.cancel), new DialogButtonListener(4, negativeClickListener)).create().show().setPositiveButtonColor(context.getColor(R.color.jovime_input_method_dialog)).setCancelable(false);
		} catch (Exception e) {
			TextHelper.logExceptionError(e, new StringBuilder("showCommonDialog ex:"), "DialogUtils");
		}
	}

	/**
	 * 当前输入法不支持弹窗提示
	 * @param context
	 * @param noSupportType
	 * @param positiveClickListener
	 * @param negativeClickListener
	 */
	public static void showNowNotJoviInputMethodDialog(Context context, int noSupportType, DialogInterface.OnClickListener positiveClickListener, DialogInterface.OnClickListener negativeClickListener) {
		DialogUtilHelper.getInstance().showNowNotJoviInputMethodDialog(context, noSupportType, positiveClickListener, negativeClickListener);
	}


	public static void showUnableDownloadDialog(Context activity, boolean istelephone, boolean isAIDraw) {
		// Forwards both flags unchanged to DialogUtilHelper.
		DialogUtilHelper.getInstance().showUnableDownloadDialog(activity, istelephone,isAIDraw);
	}
}
