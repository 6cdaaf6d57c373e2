/*
 * Binds a TelriRelView's menu items into RecyclerView rows and sizes each row to fit the owner's
 * width. updateMenuData stores the items together with the row type, spacing and style.
 * onCreateViewHolder inflates one layout for that type. onBindViewHolder then sets margins,
 * padding and title style, splits the width, and wires up accessibility, the click handler, tints
 * and selection. Clicks go back through performMenuClick to the owner's listener. In the
 * talraLinType 1 path, totalItemsWidth, wideItemCount, widthAdjustable and fallbackWidth are
 * filled while position 0 binds, and later positions read those values. That path therefore
 * expects position 0 to have been bound with the current data.
 */
package talralin;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.grid.ResponsiveState;
import app.responsive.ResponsiveUtils;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.telrirel.R;
import com.torviria.widget.telrirel.TelriRelStyleUtils;
import com.torviria.widget.telrirel.TelriRelView;

import java.util.ArrayList;

import fontsymbol.FontSymbolSupport;

/** 线性菜单列表适配器。 */
public final class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Owner that supplies widths, paddings, tints, resource levels and the item-selected listener
	 * for every bind.
	 */
	public final TelriRelView menuView;
	/**
	 * Filled in place by updateMenuData. It may hold null entries, which getItemCount counts and
	 * onBindViewHolder skips.
	 */
	public final ArrayList<ToolbarMenuItem> menuItems = new ArrayList<>();
	/**
	 * Returned for every position, so all rows in one data set share a single inflated layout.
	 */
	public int viewType;
	public int menuStyle;
	public int itemSpacing;
	/**
	 * Number of non-null entries in menuItems. It is the divisor for the equal width splits, so it
	 * is never larger than getItemCount.
	 */
	public int visibleItemCount;
	/**
	 * Starts true. It is set false when every visible item is wide, and otherwise recomputed only
	 * while position 0 binds.
	 */
	public boolean widthAdjustable = true;
	/**
	 * Sum of full widths (text plus both paddings) of items wider than the equal share. It is
	 * reset and rebuilt only when position 0 binds.
	 */
	public int totalItemsWidth = 0;
	public int wideItemCount = 0;
	/**
	 * Widest title text width still below the maximum. It is computed once while it is 0, kept for
	 * later binds, and not cleared by updateMenuData.
	 */
	public int fallbackWidth;

	/**
	 * Only menuView is kept. The RecyclerView argument is not stored.
	 */
	public MenuAdapter(TelriRelView menuView, RecyclerView talraLin) {
		this.menuView = menuView;
	}

	/** 根据 itemId 触发菜单项点击事件。 */
	public static void performMenuClick(MenuAdapter adapter, int itemId) {
		// Linear search: with duplicate itemIds the first match wins. An unknown id ends the click
		// with no selection change and no callbacks.
		ToolbarMenuItem menuItem = null;
		ArrayList<ToolbarMenuItem> menuList = adapter.menuItems;
		if (menuList != null && !menuList.isEmpty()) {
			for (ToolbarMenuItem item : menuList) {
				if (item.itemId == itemId) {
					menuItem = item;
					break;
				}
			}
		} else {
			VLogUtils.d("TelriRelView", "getMenuByOrder mMenuList == null || mMenuList.isEmpty().");
		}
		if (menuItem == null) {
			VLogUtils.d("TelriRelView", "onClickMenu menuItem == null.");
			return;
		}
		// Selection is applied through TelriRelView before any listener callback, so listeners run
		// after the new selection is set.
		TelriRelView view = adapter.menuView;
		TelriRelView.selectMenuItem(view, menuItem);
		if (view.itemSelectedListener != null) {
			view.itemSelectedListener.onItemClick(menuItem.itemId);
			view.itemSelectedListener.onItemClick(menuItem);
			// itemSelectedListener is read again after the first two callbacks, so a listener that clears it there
			// also skips onItemAllMenuClick.
			if (view.itemSelectedListener != null) {
				view.itemSelectedListener.onItemAllMenuClick(menuItem);
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
		// Type 1 maps to the icon-only layout and type 2 to the title-right layout. Type 3 uses a
		// ROM 13.5 layout only when isItemLayoutValid(): immersive for menuStyle 1, float
		// otherwise. Every other case, including type 0, keeps titleBottomItemLayout.
		TelriRelView view = menuView;
		int layoutRes = view.titleBottomItemLayout;
		if (type == 1) {
			layoutRes = view.iconOnlyItemLayout;
		} else if (type == 2) {
			layoutRes = view.titleRightItemLayout;
		} else if (type == 3) {
			if (view.isItemLayoutValid()) {
				layoutRes = menuStyle == 1
						? R.layout.torviria_telrirel_title_bottom_item_immersive_rom13_5
						: R.layout.torviria_telrirel_title_bottom_item_float_rom13_5;
			}
		}
		// The view is not attached here because RecyclerView attaches it itself.
		View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
		MenuViewHolder vh = new MenuViewHolder(itemView);
		// findViewById returns null when a layout lacks the id. onBindViewHolder checks iconView
		// but uses itemRoot directly.
		vh.iconView = itemView.findViewById(R.id.icon);
		vh.titleView = itemView.findViewById(R.id.title);
		vh.itemContainer = itemView;
		vh.itemRoot = itemView.findViewById(R.id.item_root);
		vh.anchorView = itemView.findViewById(R.id.item_anchorview);
		return vh;
	}

	/** 更新菜单数据。 */
	public static void updateMenuData(MenuAdapter adapter, ArrayList<ToolbarMenuItem> menuList, int menuType, int spacing, int style) {
		adapter.viewType = menuType;
		adapter.menuStyle = style;
		adapter.itemSpacing = spacing;
		ArrayList<ToolbarMenuItem> items = adapter.menuItems;
		// The list is replaced in place, so the same ArrayList instance is kept across updates.
		VCollectionUtils.clearAndAddAll(items, menuList);
		// Null entries are skipped, e.g. [a, null, b] gives visibleItemCount 2 while getItemCount
		// stays 3.
		int count = 0;
		for (int i = 0; i < VCollectionUtils.size(items); i++) {
			ToolbarMenuItem item = VCollectionUtils.getItem(items, i);
			if (item != null) {
				count++;
			}
		}
		adapter.visibleItemCount = count;
	}

	public void setTitleMaxLines(MenuViewHolder holder, int itemWidth) {
		if (holder == null) return;
		Context context = menuView.context;
		// The line limit comes from an integer resource chosen by ROM variant. The same width is
		// then forced onto itemRoot.
		int maxLine = VResUtils.getInteger(context, VDeviceUtils.isAarOverSeasMergeRom(VRomVersionUtils.getMergedRomVersion(context))
				? R.integer.torviria_telrirel_item_title_maxline_vos5_0
				: R.integer.torviria_telrirel_item_title_maxline_rom13_5);
		holder.titleView.setMaxLines(maxLine);
		VViewUtils.setWidth(holder.itemRoot, itemWidth);
	}

	/** 标题单行放不下时将字号缩小一级，海外版必要时允许两行。 */
	public void adjustTitleTextSize(int displayWidth, ToolbarMenuItem item, MenuViewHolder holder) {
		if (holder == null) return;
		TextView titleTv = holder.titleView;
		if (titleTv == null) return;

		String title = item.title;
		if (TextUtils.isEmpty(title)) return;

		// A null paint measures as 0, which never exceeds displayWidth, so such a title is left
		// unchanged.
		Paint paint = titleTv.getPaint();
		int textOneLineNeedWidth = (int) (paint != null && !TextUtils.isEmpty(title) ? paint.measureText(title) : 0.0f);
		// The title is shrunk only if its single-line width exceeds a positive displayWidth.
		// textAdjusted tells onBindViewHolder that the text was already set here.
		if (textOneLineNeedWidth > displayWidth && displayWidth > 0 && !TextUtils.isEmpty(item.title)) {
			item.textAdjusted = true;
			float initTextSize = titleTv.getTextSize();
			float fontScale = menuView.getContext().getResources().getConfiguration().fontScale;
			// The step is one scaled pixel. If the system font level is above maxFontLevel, the
			// limited scale times density is used instead, e.g. a scale of 1.1 at density 3 gives
			// a step of 3.3 px.
			float scaleDensity = menuView.getContext().getResources().getDisplayMetrics().scaledDensity;
			if (menuView.maxFontLevel != -1
					&& VFontSizeLimitUtils.getCurFontLevel(menuView.getContext()) > menuView.maxFontLevel) {
				scaleDensity = VFontSizeLimitUtils.getCurrentLimitScale(menuView.getContext(), menuView.maxFontLevel)
						* menuView.getContext().getResources().getDisplayMetrics().density;
			}
			if (titleTv.getTextSize() < initTextSize) {
				VLogUtils.d("TelriRelView", "dealTextSizeAndMaxLines, holder.menuTittle.getTextSize() < initTextSize, return");
			} else {
				// A single step only, e.g. 42 px at a step of 3 becomes 39 px. A title that is
				// still too long is left to ellipsizing or, overseas, to a second line.
				VViewUtils.setTextSize(titleTv, TypedValue.COMPLEX_UNIT_PX, titleTv.getTextSize() - 1f * scaleDensity);
				// 要是海外版要进行特殊处理
				if (VRomVersionUtils.isOverSeas()) {
					// After the shrink the title is measured again. If it still overflows, bottom
					// padding is added and two lines are allowed.
					String title1 = item.title;
					Paint paint1 = titleTv.getPaint();
					int textOneLineWidth = (int) (paint1 != null && !TextUtils.isEmpty(title1) ? paint1.measureText(title1) : 0.0f);
					if (displayWidth < textOneLineWidth) {
						VViewUtils.setPaddingBottom(titleTv, VResUtils.getDimensionPixelSize(menuView.getContext(), R.dimen.torviria_telrirel_item_margin_bottom_immersive_rom16_0));
						titleTv.setMaxLines(2);
					}
					VLogUtils.d("TelriRelView", "dealTextSizeAndMaxLines displayWidth = " + displayWidth + ", textOneLineWidth = " + textOneLineWidth + ", finalScaleDensity = " + scaleDensity);
				}
				// The text is set here because onBindViewHolder skips its own setText once
				// textAdjusted is true.
				if (VViewUtils.isVisibility(titleTv) && item.textAdjusted) {
					titleTv.setText(item.title);
				}
			}
		}
		VLogUtils.d("TelriRelView", "onBindViewHolder isSupportAutoAdjustItemWidth = " + menuView.supportAutoAdjustItemWidth + ", textOneLineNeedWidth = " + textOneLineNeedWidth + ", itemTextWidthByLimit = " + displayWidth);
	}

	@Override
	public int getItemViewType(int position) {
		return viewType;
	}

	/** 计算可用总宽度：talraLinType 为 0 时扣除首尾两侧边距。 */
	public int getAlignedOffset(int containerWidth) {
		// For talraLinType 0 both side paddings are removed, e.g. 1080 - 48 - 48 = 984. Any other
		// type uses the full width.
		return menuView.talraLinType == 0 ? containerWidth - menuView.paddingStart - menuView.paddingEnd : containerWidth;
	}

	/** 按菜单风格和标题可见性设置父布局顶部间距及 anchor view 的对齐方式。 */
	public void applyImmersiveTopMargin(View anchorView, boolean visible) {
		if (anchorView == null) return;
		TelriRelView view = this.menuView;
		// A top-margin dimen is chosen only for a non-zero menuStyle with a visible title.
		// Otherwise the id stays 0.
		int topMarginDimenId = 0;
		if (this.menuStyle != 0 && visible) {
			topMarginDimenId = VDeviceUtils.isAarOverSeasMergeRom(view.getRomVersion())
					? (VRomVersionUtils.isGreaterThanVos5_0(anchorView.getContext())
					? R.dimen.torviria_telrirel_item_top_margin_immersive_vos6_0
					: R.dimen.torviria_telrirel_item_top_margin_immersive_vos5_0)
					: R.dimen.torviria_telrirel_item_top_margin_immersive_rom13_5;
		}
		VViewUtils.setPaddingTop((View) anchorView.getParent(), VResUtils.getDimensionPixelSize(anchorView.getContext(), topMarginDimenId));

		// With an immersive style and a title, only horizontal centering is used, so the top
		// padding places the anchor. Otherwise the anchor is centered both ways.
		int horizontalGravity = this.menuStyle != 0 && visible ? Gravity.CENTER_HORIZONTAL : Gravity.CENTER;
		if (anchorView.getLayoutParams() == null) return;
		ViewGroup.LayoutParams layoutParams = anchorView.getLayoutParams();
		// Only FrameLayout params are changed, and setLayoutParams runs only when the gravity
		// actually differs, which avoids a relayout on every bind.
		if (layoutParams instanceof FrameLayout.LayoutParams && ((FrameLayout.LayoutParams) layoutParams).gravity != horizontalGravity) {
			((FrameLayout.LayoutParams) layoutParams).gravity = horizontalGravity;
			anchorView.setLayoutParams(layoutParams);
		}
	}

	/** 设置标题文字样式：字重、字号、省略方式和边距，API 35 及以上启用 Elegant height。 */
	public void setupTitleStyle(TextView titleView, boolean isUseLand) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
			titleView.setUseBoundsForWidth(true);
			titleView.setShiftDrawingOffsetForStartOverhang(true);
			titleView.setElegantTextHeight(true);
		}
		TelriRelView view = this.menuView;
		// Style 16 uses a Roboto typeface at weight 500. Other styles use the ROM 14 weight
		// helper.
		if (VRomVersionUtils.isDomesticStyle16(view.getContext())) {
			titleView.setTypeface(VTextWeightUtils.getRobotoTypeface(500));
		} else {
			VTextWeightUtils.setTextWeightRom14(titleView, 50);
		}
		ResponsiveState responsiveState = view.responsiveState;
		float romVersion = view.getRomVersion();
		// The font-size limit is applied after the responsive size is set, so the limit is not
		// overwritten.
		TelriRelStyleUtils.applyTitleTextSize(titleView, responsiveState);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		VFontSizeLimitUtils.resetFontsizeIfneeded(view.context, titleView, view.maxFontLevel);

		// Both margins are always written, one to the style margin and the other to 0, so a
		// recycled view never keeps a margin from the other orientation.
		int marginStart = 0;
		if (isUseLand) {
			marginStart = TelriRelStyleUtils.getTitleMargin(this.menuView.context, this.menuStyle);
		}
		VViewUtils.setMarginStart(titleView, marginStart);

		int marginTop = 0;
		if (!isUseLand) {
			marginTop = TelriRelStyleUtils.getTitleMargin(this.menuView.context, this.menuStyle);
		}
		VViewUtils.setMarginTop(titleView, marginTop);
	}

	@Override
	public int getItemCount() {
		// Null entries are counted too. Their binds return early in onBindViewHolder.
		return VCollectionUtils.size(menuItems);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		MenuViewHolder vh = (MenuViewHolder) holder;
		ArrayList<ToolbarMenuItem> items = menuItems;
		// A null item returns before anything is set, so the holder keeps the state of its
		// previous bind.
		ToolbarMenuItem menuItem = VCollectionUtils.getItem(items, position);
		if (menuItem == null) return;
		TelriRelView view = menuView;
		// Width starts as floatWidth when talraLinType is 0 and immersiveWidth otherwise. When moreMenuVisible is set, the more-button width
		// is subtracted, for example 1080 - 144 = 936. moreBtnWidth is loaded from the dimen once and then
		// reused.
		int breakPointWidth = view.talraLinType == 0
				? view.floatWidth
				: view.immersiveWidth;
		if (view.moreMenuVisible) {
			if (view.moreBtnWidth == 0) {
				view.moreBtnWidth = VResUtils.getDimensionPixelSize(view.getContext(), R.dimen.torviria_telrirel_more_btn_width_rom16_0);
			}
			breakPointWidth -= view.moreBtnWidth;
		}
		VLogUtils.d("TelriRelView", "onBindViewHolder, containerWidth =" + breakPointWidth);
		// A non-positive width also returns early, leaving the title, click listener and selection
		// as they were before.
		if (breakPointWidth <= 0) return;
		int itemCount = VCollectionUtils.size(items);

		if (vh.iconView != null) {
			Drawable menuIcon = VResUtils.getDrawable(view.getContext(), 0);
			if (menuIcon == null) menuIcon = menuItem.iconDrawable;
			vh.iconView.setImageDrawable(menuIcon);
		}
		if (vh.iconView != null) {
			// The icon is forced square at the size the style utilities give for the current
			// responsive state and menuStyle.
			int iconSize = TelriRelStyleUtils.getItemIconSize(view.context, view.responsiveState, this.menuStyle, -1);
			VViewUtils.setWidthHeight(vh.iconView, iconSize, iconSize);
		}

		TextView titleTv = vh.titleView;
		View container = vh.itemContainer;
		boolean titleVisible = !TextUtils.isEmpty(menuItem.title);
		// An empty title is GONE. That visibility later decides the top margin, the title styling
		// and whether any text is set.
		VViewUtils.setVisibility(titleTv, titleVisible ? View.VISIBLE : View.GONE);
		// Only the first item gets paddingStart as its start margin, and only when talraLinType is 0; the other items
		// get itemSpacing.
		if (position == 0) {
			VViewUtils.setMarginStart(container, view.talraLinType == 0 ? view.paddingStart : 0);
		} else {
			VViewUtils.setMarginStart(container, itemSpacing);
		}
		if (position == itemCount - 1) {
			// 显示更多按钮时末项 marginEnd 为 0
			int lastItemMarginEnd = view.moreMenuVisible ? 0 : (view.talraLinType == 0 ? view.paddingEnd : 0);
			VViewUtils.setMarginEnd(container, lastItemMarginEnd);
		} else {
			VViewUtils.setMarginEnd(container, 0);
		}
		Context context = view.context;
		// The item's start/end padding depends on the ROM variant. Twice this value is taken from
		// every item width to get the title width, e.g. 300 - 2 × 12 = 276.
		int itemPaddingStartEnd = VResUtils.getDimensionPixelSize(context, VDeviceUtils.isAarOverSeasMergeRom(VRomVersionUtils.getMergedRomVersion(context))
				? R.dimen.torviria_telrirel_item_paddingstartend_vos5_0
				: R.dimen.torviria_telrirel_item_paddingstartend_rom13_5);
		VViewUtils.setPaddingRelativeStartEnd(vh.itemRoot, itemPaddingStartEnd, itemPaddingStartEnd);

		// 上下间距处理，需要放到上一个设置后面。
		boolean titleShown = VViewUtils.isVisibility(titleTv);
		applyImmersiveTopMargin(vh.anchorView, titleShown);

		if (VViewUtils.isVisibility(titleTv)) {
			// isUseLandStyle() 为 true 时图标与标题横向排列
			boolean isUseLand = view.isUseLandStyle();
			setupTitleStyle(titleTv, isUseLand);
			int anchorOrientation = isUseLand ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL;
			if (vh.anchorView instanceof LinearLayout && ((LinearLayout) vh.anchorView).getOrientation() != anchorOrientation) {
				((LinearLayout) vh.anchorView).setOrientation(anchorOrientation);
			}
		}

		// The flag is cleared on every bind so it only reflects adjustTitleTextSize calls made for
		// this bind.
		menuItem.textAdjusted = false;

		// 有效最小宽度：menuItemMinWidth 未设置时按 curBreakPointLevel 取对应的 dimen 资源
		int effectiveMinWidth = view.menuItemMinWidth > 0 ? view.menuItemMinWidth
				: (view.curBreakPointLevel == 1
						? VResUtils.getDimensionPixelSize(context, R.dimen.torviria_telrirel_min_menuitem_minwidth_rom16_0)
						: VResUtils.getDimensionPixelSize(context, R.dimen.torviria_telrirel_small_menuitem_minwidth_rom16_0));
		// With no non-null items there is nothing to divide by, so the bind stops before widths,
		// text, click handling and selection are set.
		if (visibleItemCount <= 0) return;
		// viewType 为 3 时按可见 item 个数特殊处理宽度
		if (VRomVersionUtils.isDomesticStyle16(view.getContext()) && viewType == 3) {
			// Set to 1 when device is 2, when device is 1 with orientation 1 or window 16, or when
			// device is 4 or 8. Set to 0 otherwise, or when responsiveState is null.
			int textColumns2 = 0;
			if (view.responsiveState != null) {
				int orientation = ResponsiveUtils.getOrientation(view.responsiveState.rotation);
				ResponsiveState responsiveState = view.responsiveState;
				int curDevice = responsiveState.device;
				textColumns2 = curDevice == 2 || (curDevice == 1 ? orientation == 1 || responsiveState.window == 16 : curDevice == 4 || curDevice == 8) ? 1 : 0;
			}
			if (textColumns2 != 0 && visibleItemCount == 1) {
				// A single item: the container spans the whole aligned width while itemRoot keeps
				// the fixed dp width chosen for the device.
				int totalAvailableWidth = getAlignedOffset(breakPointWidth);
				int itemWidth = VResUtils.dp2Px(menuStyle == 0 ? 158 : 226);
				ResponsiveState responsiveState = view.responsiveState;
				if (responsiveState != null) {
					itemWidth = responsiveState.device != 8 && responsiveState.device != 2 ? VResUtils.dp2Px(264) : VResUtils.dp2Px(310);
				}
				VViewUtils.setWidth(container, totalAvailableWidth);
				VViewUtils.setWidth(vh.itemRoot, itemWidth);
				adjustTitleTextSize(itemWidth - itemPaddingStartEnd * 2, menuItem, vh);
			} else if (textColumns2 != 0 && visibleItemCount == 2) {
				// Two items: each container gets half the width, and itemRoot is capped at the
				// style width, e.g. half of 984 = 492 against 678 (226 dp at density 3) gives 492.
				int totalAvailableWidth2 = getAlignedOffset(breakPointWidth);
				int itemWidth2 = VResUtils.dp2Px(menuStyle != 0 ? 226 : 158);
				int itemContainerWidth = totalAvailableWidth2 / 2;
				int itemWidth3 = itemWidth2 <= itemContainerWidth ? itemWidth2 : itemContainerWidth;
				VViewUtils.setWidth(container, itemContainerWidth);
				VViewUtils.setWidth(vh.itemRoot, itemWidth3);
				adjustTitleTextSize(itemWidth3 - itemPaddingStartEnd * 2, menuItem, vh);
			} else if (textColumns2 != 0 && visibleItemCount == 3) {
				// Three items: the container and itemRoot both take a third, e.g. 984 / 3 = 328,
				// leaving 328 - 24 = 304 for text.
				int TempMenuItemContainerWidth2 = getAlignedOffset(breakPointWidth) / 3;
				VViewUtils.setWidth(container, TempMenuItemContainerWidth2);
				VViewUtils.setWidth(vh.itemRoot, TempMenuItemContainerWidth2);
				adjustTitleTextSize(TempMenuItemContainerWidth2 - itemPaddingStartEnd * 2, menuItem, vh);
			} else if (view.talraLinType == 1) {
				// 两阶段分配：先统计文字超出等分宽度的 item，再把剩余宽度分给其余 item
				int maxTextWidth = VResUtils.dp2Px(view.itemTextMaxDisplayWidth);
				int doublePadding = itemPaddingStartEnd * 2;
				int textAreaWidthByMin = effectiveMinWidth - doublePadding;
				int totalAvailableWidth = getAlignedOffset(breakPointWidth);
				// 等分宽度 = 可分配区域 / item 个数
				int itemTotalWidthByEqual = totalAvailableWidth / visibleItemCount;
				// 首项绑定时统计超出等分宽度的 item 个数及其宽度之和
				if (position == 0 && titleTv != null && items != null) {
					totalItemsWidth = 0;
					wideItemCount = 0;
					for (int i = 0; i < items.size(); i++) {
						ToolbarMenuItem menuItemTemp = items.get(i);
						if (menuItemTemp != null) {
							int itemTotalWidth = TelriRelStyleUtils.getItemTextWidth(menuItemTemp, titleTv, maxTextWidth, textAreaWidthByMin) + doublePadding;
							if (itemTotalWidth > itemTotalWidthByEqual) {
								totalItemsWidth += itemTotalWidth;
								wideItemCount++;
							}
						}
					}
				}
				// The default is the maximum text width. It is kept when widths are not adjustable
				// and this title already reaches the maximum.
				int itemTextWidth2 = maxTextWidth;
				// When no title exceeds the equal share, every item gets that share minus its
				// padding.
				if (wideItemCount == 0) {
					itemTextWidth2 = itemTotalWidthByEqual - doublePadding;
				} else {
					// 可调节宽度 = 总可用宽度 - 较宽 item 占用的总宽度
					int adjustableWidth = totalAvailableWidth - totalItemsWidth;
					int adjustableInItemCount = visibleItemCount - wideItemCount;
					int adjustableEvenWidth;
					// When every visible item is wide, no share is left for narrow items, so
					// widths fall back to the fixed-width rules below.
					if (adjustableInItemCount <= 0) {
						widthAdjustable = false;
						adjustableEvenWidth = 0;
					} else {
						adjustableEvenWidth = adjustableWidth / adjustableInItemCount;
						if (position == 0) {
							boolean allItemsFitEqual = true;
							if (titleTv != null && items != null) {
								for (int i = 0; i < items.size(); i++) {
									ToolbarMenuItem menuItemTemp2 = items.get(i);
									if (menuItemTemp2 != null) {
										int itemTotalWidth = TelriRelStyleUtils.getItemTextWidth(menuItemTemp2, titleTv, maxTextWidth, textAreaWidthByMin) + doublePadding;
										// A narrow item that fits the equal share but not the
										// reduced share blocks adjustment, because shrinking it
										// would cut its title.
										if (itemTotalWidth <= itemTotalWidthByEqual && itemTotalWidth > adjustableEvenWidth) {
											allItemsFitEqual = false;
										}
									}
								}
							}
							widthAdjustable = allItemsFitEqual;
						}
					}
					int itemTextWidth = TelriRelStyleUtils.getItemTextWidth(menuItem, titleTv, maxTextWidth, textAreaWidthByMin);
					if (widthAdjustable) {
						// Wide items keep their own text width, and narrow items take the reduced
						// share minus padding.
						itemTextWidth2 = itemTextWidth > itemTotalWidthByEqual - doublePadding ? itemTextWidth : adjustableEvenWidth - doublePadding;
					} else if (itemTextWidth < maxTextWidth) {
						// 取所有未达到最大宽度的标题中最宽的一个作为统一宽度
						if (fallbackWidth == 0 && items != null) {
							// If every title reaches the maximum, this stays 0 and is searched
							// again on each bind.
							fallbackWidth = 0;
							for (int i = 0; i < items.size(); i++) {
								ToolbarMenuItem itemTemp3 = items.get(i);
								if (itemTemp3 != null) {
									int maxTextWidth2 = TelriRelStyleUtils.getItemTextWidth(itemTemp3, titleTv, maxTextWidth, textAreaWidthByMin);
									if (maxTextWidth2 < maxTextWidth && maxTextWidth2 > fallbackWidth) {
										fallbackWidth = maxTextWidth2;
									}
								}
							}
						}
						itemTextWidth2 = fallbackWidth;
					}
					// The item's full width is its text width plus both paddings. It is applied to
					// itemRoot next.
					itemTotalWidthByEqual = itemTextWidth2 + doublePadding;
				}
				VViewUtils.setWidth(vh.itemRoot, itemTotalWidthByEqual);
				adjustTitleTextSize(itemTextWidth2, menuItem, vh);
			} else {
				// For other talraLinType values, the width comes from TelriRelView's shared
				// calculation. Then the line limit and the one-step shrink are applied.
				int averageWidth = TelriRelView.calculateItemWidth(view, breakPointWidth, effectiveMinWidth, this.visibleItemCount,
						this.itemSpacing, view.paddingStart, view.paddingEnd, this.menuStyle);
				setTitleMaxLines(vh, averageWidth);
				adjustTitleTextSize(averageWidth - itemPaddingStartEnd * 2, menuItem, vh);
			}
		} else {
			// Outside the style 16 type 3 path the title is never shrunk. The width comes from the
			// shared calculation and the text is set directly, so titleTv must be present.
			int availableWidth = TelriRelView.calculateItemWidth(view, breakPointWidth, effectiveMinWidth, this.visibleItemCount,
					this.itemSpacing, view.paddingStart, view.paddingEnd, this.menuStyle);
			setTitleMaxLines(vh, availableWidth);
			titleTv.setText(menuItem.title);
		}
		// The text is set only when adjustTitleTextSize has not already set it in this bind.
		if (VViewUtils.isVisibility(titleTv) && !menuItem.textAdjusted) {
			titleTv.setText(menuItem.title);
		}

		// The icon and title are hidden from accessibility, and the anchor hides its descendants.
		// The row is announced through itemRoot's description and its selection delegate.
		VViewUtils.setImportantForAccessibility(vh.iconView, View.IMPORTANT_FOR_ACCESSIBILITY_NO);
		VViewUtils.setImportantForAccessibility(titleTv, View.IMPORTANT_FOR_ACCESSIBILITY_NO);
		VViewUtils.setImportantForAccessibility(vh.anchorView, View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
		vh.itemRoot.setContentDescription(VStringUtils.isEmpty(menuItem.title) ? null : menuItem.title);

		ViewCompat.setAccessibilityDelegate(vh.itemRoot, new SelectedAccessibilityDelegate(menuItem.selected));

		// The handler captures only itemId. performMenuClick looks the id up again in menuItems at
		// click time, so the click acts on the item that has that id then.
		vh.itemRoot.setOnClickListener(v -> MenuAdapter.performMenuClick(this, menuItem.itemId));

		VViewUtils.setClickAnimByTouchListener(vh.itemRoot);

		// The container is made visible on every bind that reaches this point.
		VViewUtils.setVisibility(container, View.VISIBLE);
		// The bound views are stored on the item so code outside the adapter can reach them.
		menuItem.bound = true;
		menuItem.containerView = vh.itemContainer;
		menuItem.rootView = vh.itemRoot;
		menuItem.anchorView = vh.anchorView;
		menuItem.iconView = vh.iconView;
		menuItem.titleView = vh.titleView;

		if (VRomVersionUtils.isDomesticStyle16(view.getContext())) {
			Drawable menuItemIcon = menuItem.iconDrawable != null ? menuItem.iconDrawable
					: VResUtils.getDrawable(view.getContext(), 0);
			// A font-symbol drawable with a non-null tint is tinted directly and centered without
			// scaling. Every other case tints the ImageView.
			if (!FontSymbolSupport.isAvailable()
					|| !FontSymbolSupport.getInstance().isSymbolDrawable(menuItemIcon)
					|| view.menuIconTint == null) {
				VViewUtils.setImageTintList(vh.iconView, view.menuIconTint);
			} else {
				FontSymbolSupport.setTint(menuItemIcon, 0, view.menuIconTint);
				ImageView.ScaleType menuItemIconScaleType = ImageView.ScaleType.CENTER;
				if (vh.iconView != null && menuItemIconScaleType != null) {
					vh.iconView.setScaleType(menuItemIconScaleType);
				}
			}
		} else {
			VViewUtils.setImageTintList(vh.iconView, view.menuIconTint);
		}
		VViewUtils.setTextColor(titleTv, view.menuTitleTint);

		menuItem.bindExtra(menuItem.extra);

		// Modes 0 and 2 follow each item's own checked flag. Any other menuSelectedChoiceMode leaves only the
		// last checked item in menuItems selected. setSelectedVisible runs only when the container's selection
		// differs.
		if (view.menuSelectedChoiceMode == 0) {
			if (container.isSelected() != menuItem.selected) {
				menuItem.setSelectedVisible(menuItem.selected);
			}
		} else if (view.menuSelectedChoiceMode == 2) {
			if (container.isSelected() != menuItem.selected) {
				menuItem.setSelectedVisible(menuItem.selected);
			}
		} else {
			// 其余模式只保留最后一个已选中的菜单项
			ToolbarMenuItem selectedItem = null;
			// This reads TelriRelView's own menuItems list, not this adapter's. For example, if
			// items 1 and 3 are both selected, only item 3 shows as selected.
			ArrayList<ToolbarMenuItem> menuItemList = view.menuItems;
			for (int j = 0; j < VCollectionUtils.size(menuItemList); j++) {
				ToolbarMenuItem item = VCollectionUtils.getItem(menuItemList, j);
				if (item != null && item.selected) {
					selectedItem = item;
				}
			}
			boolean isCurrentItemSelected = menuItem == selectedItem;
			if (container.isSelected() != isCurrentItemSelected) {
				menuItem.setSelectedVisible(isCurrentItemSelected);
			}
		}

		// Alpha is reset to fully opaque on every complete bind.
		VViewUtils.setViewAlpha(vh.itemRoot,1.0f);
	}
}
