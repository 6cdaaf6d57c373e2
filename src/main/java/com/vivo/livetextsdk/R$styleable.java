/*
 * Groups attribute IDs into int arrays, one array per styleable name, and pairs each array with
 * int index constants that give every attribute's position in it. Passing an array to
 * obtainStyledAttributes yields a TypedArray indexed by array position, so an attribute is read by
 * passing its index constant. An array's order must match its index constants, because the
 * constants are bare positions. The array values are in ascending order, and many equal fields of
 * R$attr.
 */
package com.vivo.livetextsdk;

/**
 * Neither the index constants nor the arrays are final, so their values are read at run time
 * rather than inlined.
 */
public final class R$styleable {
    /**
     * This one-element styleable pairs index 0 with R$attr.maxHeight, 2130969913.
     */
    public static int DeliveryTimeLineRecyclerView_maxHeight = 0;
    public static int[] DeliveryTimeLineRecyclerView = {2130969913};
    /**
     * MantleView's only element, at index 0, is R$attr.live_text_just_drawline, 2130969783.
     */
    public static int MantleView_live_text_just_drawline = 0;
    public static int[] MantleView = {2130969783};
    /**
     * RoundImageView's only element, at index 0, is R$attr.borderRadius, 2130968792.
     */
    public static int RoundImageView_borderRadius = 0;
    public static int[] RoundImageView = {2130968792};
    /**
     * Index 0 holds 16842927, the smallest value and the only one not taken from R$attr. Its
     * constant name marks it as the framework gravity attribute, and its low value is why it sorts
     * first.
     */
    public static int ScrollNumberPickerLiveText_android_gravity = 0;
    /**
     * Indices 1 to 3 hold 2130969780 to 2130969782, the capital-S live_text_Scroll attributes, so
     * here slot i holds 2130969779 + i.
     */
    public static int ScrollNumberPickerLiveText_live_text_ScrollIndicatorSize = 1;
    public static int ScrollNumberPickerLiveText_live_text_ScrollItemSpace = 2;
    public static int ScrollNumberPickerLiveText_live_text_ScrollItemTextSize = 3;
    /**
     * Index 4 jumps to 2130969784 because 2130969783 is MantleView's attribute instead. From here
     * on, slot i holds 2130969780 + i, up to index 37 with 2130969817.
     */
    public static int ScrollNumberPickerLiveText_live_text_pickerBanner = 4;
    public static int ScrollNumberPickerLiveText_live_text_pickerTextColor = 5;
    public static int ScrollNumberPickerLiveText_live_text_pickerTextSize = 6;
    public static int ScrollNumberPickerLiveText_live_text_scrollItemColor = 7;
    public static int ScrollNumberPickerLiveText_live_text_scrollItemHeight = 8;
    public static int ScrollNumberPickerLiveText_live_text_scrollItemPickerGap = 9;
    public static int ScrollNumberPickerLiveText_live_text_scrollItemSize = 10;
    public static int ScrollNumberPickerLiveText_live_text_scroll_atmospheric = 11;
    public static int ScrollNumberPickerLiveText_live_text_scroll_curtain = 12;
    public static int ScrollNumberPickerLiveText_live_text_scroll_curtain_color = 13;
    public static int ScrollNumberPickerLiveText_live_text_scroll_curved = 14;
    public static int ScrollNumberPickerLiveText_live_text_scroll_cyclic = 15;
    public static int ScrollNumberPickerLiveText_live_text_scroll_data = 16;
    public static int ScrollNumberPickerLiveText_live_text_scroll_indicator = 17;
    /**
     * As a worked example, reading with
     * ScrollNumberPickerLiveText_live_text_scroll_indicator_color passes 18. Slot 18 is 2130969780
     * + 18 = 2130969798, which equals R$attr.live_text_scroll_indicator_color.
     */
    public static int ScrollNumberPickerLiveText_live_text_scroll_indicator_color = 18;
    public static int ScrollNumberPickerLiveText_live_text_scroll_indicator_size = 19;
    public static int ScrollNumberPickerLiveText_live_text_scroll_item_align = 20;
    public static int ScrollNumberPickerLiveText_live_text_scroll_item_space = 21;
    public static int ScrollNumberPickerLiveText_live_text_scroll_item_string_size = 22;
    public static int ScrollNumberPickerLiveText_live_text_scroll_item_text_color = 23;
    public static int ScrollNumberPickerLiveText_live_text_scroll_item_text_size = 24;
    public static int ScrollNumberPickerLiveText_live_text_scroll_item_text_space = 25;
    public static int ScrollNumberPickerLiveText_live_text_scroll_maximum_width_text = 26;
    public static int ScrollNumberPickerLiveText_live_text_scroll_maximum_width_text_position = 27;
    public static int ScrollNumberPickerLiveText_live_text_scroll_same_width = 28;
    public static int ScrollNumberPickerLiveText_live_text_scroll_selected_item_position = 29;
    public static int ScrollNumberPickerLiveText_live_text_scroll_selected_item_text_color = 30;
    public static int ScrollNumberPickerLiveText_live_text_scroll_textSize_changed = 31;
    public static int ScrollNumberPickerLiveText_live_text_scroll_unit_text_color = 32;
    public static int ScrollNumberPickerLiveText_live_text_scroll_unit_text_gap = 33;
    public static int ScrollNumberPickerLiveText_live_text_scroll_unit_text_size = 34;
    public static int ScrollNumberPickerLiveText_live_text_scroll_visible_item_count = 35;
    public static int ScrollNumberPickerLiveText_live_text_selectedItemColor = 36;
    public static int ScrollNumberPickerLiveText_live_text_selectedItemSize = 37;
    /**
     * The array has thirty-eight elements, matching index constants 0 to 37. Adding an attribute
     * means inserting its ID in ascending position and renumbering every index constant after it.
     */
    public static int[] ScrollNumberPickerLiveText = {16842927, 2130969780, 2130969781, 2130969782, 2130969784,
            2130969785, 2130969786, 2130969787, 2130969788, 2130969789, 2130969790, 2130969791, 2130969792, 2130969793,
            2130969794, 2130969795, 2130969796, 2130969797, 2130969798, 2130969799, 2130969800, 2130969801, 2130969802,
            2130969803, 2130969804, 2130969805, 2130969806, 2130969807, 2130969808, 2130969809, 2130969810, 2130969811,
            2130969812, 2130969813, 2130969814, 2130969815, 2130969816, 2130969817};
    /**
     * ShadowLayout has fifty-nine attributes, at indices 0 to 58. bottomShow at index 0 equals
     * R$attr.bottomShow, 2130968805.
     */
    public static int ShadowLayout_bottomShow = 0;
    /**
     * Index 1 holds 2130968930, which is not among the R$attr fields. The cornerRadius, dx and dy
     * entries at indices 2 to 8 are.
     */
    public static int ShadowLayout_clickable = 1;
    public static int ShadowLayout_cornerRadius = 2;
    public static int ShadowLayout_cornerRadiusLeftBottom = 3;
    public static int ShadowLayout_cornerRadiusLeftTop = 4;
    public static int ShadowLayout_cornerRadiusRightBottom = 5;
    public static int ShadowLayout_cornerRadiusRightTop = 6;
    public static int ShadowLayout_dx = 7;
    public static int ShadowLayout_dy = 8;
    /**
     * The hl_ entries fill indices 9 to 41 with consecutive values, so slot i holds 2130969425 +
     * i. For example, hl_shadowLimit at 27 is 2130969452.
     */
    public static int ShadowLayout_hl_angle = 9;
    public static int ShadowLayout_hl_bindTextView = 10;
    public static int ShadowLayout_hl_centerColor = 11;
    public static int ShadowLayout_hl_cornerRadius = 12;
    public static int ShadowLayout_hl_cornerRadius_leftBottom = 13;
    public static int ShadowLayout_hl_cornerRadius_leftTop = 14;
    public static int ShadowLayout_hl_cornerRadius_rightBottom = 15;
    public static int ShadowLayout_hl_cornerRadius_rightTop = 16;
    public static int ShadowLayout_hl_endColor = 17;
    public static int ShadowLayout_hl_layoutBackground = 18;
    public static int ShadowLayout_hl_layoutBackground_clickFalse = 19;
    public static int ShadowLayout_hl_layoutBackground_true = 20;
    public static int ShadowLayout_hl_shadowColor = 21;
    public static int ShadowLayout_hl_shadowHidden = 22;
    public static int ShadowLayout_hl_shadowHiddenBottom = 23;
    public static int ShadowLayout_hl_shadowHiddenLeft = 24;
    public static int ShadowLayout_hl_shadowHiddenRight = 25;
    public static int ShadowLayout_hl_shadowHiddenTop = 26;
    public static int ShadowLayout_hl_shadowLimit = 27;
    public static int ShadowLayout_hl_shadowOffsetX = 28;
    public static int ShadowLayout_hl_shadowOffsetY = 29;
    public static int ShadowLayout_hl_shadowSymmetry = 30;
    public static int ShadowLayout_hl_shapeMode = 31;
    public static int ShadowLayout_hl_startColor = 32;
    public static int ShadowLayout_hl_strokeColor = 33;
    public static int ShadowLayout_hl_strokeColor_true = 34;
    public static int ShadowLayout_hl_strokeWith = 35;
    public static int ShadowLayout_hl_stroke_dashGap = 36;
    public static int ShadowLayout_hl_stroke_dashWidth = 37;
    public static int ShadowLayout_hl_text = 38;
    public static int ShadowLayout_hl_textColor = 39;
    public static int ShadowLayout_hl_textColor_true = 40;
    public static int ShadowLayout_hl_text_true = 41;
    /**
     * isShowShadow, isSym, leftShow and rightShow at indices 42 to 45 equal the R$attr fields of
     * the same names.
     */
    public static int ShadowLayout_isShowShadow = 42;
    public static int ShadowLayout_isSym = 43;
    public static int ShadowLayout_leftShow = 44;
    public static int ShadowLayout_rightShow = 45;
    /**
     * In the shadow run, slot i holds 2130970309 + i for indices 46 to 49. The value then steps
     * from 2130970358 to 2130970360, so for indices 50 to 57 it is 2130970310 + i.
     */
    public static int ShadowLayout_shadowBackColor = 46;
    public static int ShadowLayout_shadowBackColorClicked = 47;
    /**
     * shadowBottomShow (index 48, 2130970357) is a different attribute from bottomShow (index 0),
     * and reading one index never returns the other's value.
     */
    public static int ShadowLayout_shadowBottomShow = 48;
    public static int ShadowLayout_shadowColor = 49;
    public static int ShadowLayout_shadowCornerRadius = 50;
    public static int ShadowLayout_shadowDx = 51;
    public static int ShadowLayout_shadowDy = 52;
    public static int ShadowLayout_shadowLeftShow = 53;
    /**
     * shadowLimit at index 54 equals R$attr.shadowLimit, 2130970364. It is separate from
     * hl_shadowLimit at index 27.
     */
    public static int ShadowLayout_shadowLimit = 54;
    public static int ShadowLayout_shadowRightShow = 55;
    public static int ShadowLayout_shadowTopShow = 56;
    public static int ShadowLayout_shadowmIsIntercept = 57;
    /**
     * topShow, index 58, is the last and largest element, 2130970832, equal to R$attr.topShow.
     */
    public static int ShadowLayout_topShow = 58;
    /**
     * The array length of fifty-nine must stay one more than the highest index constant, 58.
     */
    public static int[] ShadowLayout = {2130968805, 2130968930, 2130969046, 2130969047, 2130969048, 2130969049,
            2130969050, 2130969245, 2130969246, 2130969434, 2130969435, 2130969436, 2130969437, 2130969438, 2130969439,
            2130969440, 2130969441, 2130969442, 2130969443, 2130969444, 2130969445, 2130969446, 2130969447, 2130969448,
            2130969449, 2130969450, 2130969451, 2130969452, 2130969453, 2130969454, 2130969455, 2130969456, 2130969457,
            2130969458, 2130969459, 2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465, 2130969466,
            2130969578, 2130969584, 2130969748, 2130970183, 2130970355, 2130970356, 2130970357, 2130970358, 2130970360,
            2130970361, 2130970362, 2130970363, 2130970364, 2130970365, 2130970366, 2130970367, 2130970832};

    /**
     * The private constructor keeps this holder uninstantiable.
     */
    private R$styleable() {
    }
}
