/*
 * Lists custom attribute resource IDs as static int fields, with IDs rising in the ASCII order of
 * their names. R$styleable repeats many of these exact numbers inside its int arrays. A field here
 * and the matching array slot there therefore carry equal values, and that equality is what links
 * an attribute name to its position in a styleable.
 */
package com.vivo.livetextsdk;

/**
 * Static but non-final fields are read at run time and cannot appear where Java demands a constant
 * expression, such as a case label.
 */
public final class R$attr {
    /**
     * borderRadius, 2130968792, is the only element of R$styleable.RoundImageView.
     */
    public static int borderRadius = 2130968792;
    /**
     * bottomShow appears at index 0 of R$styleable.ShadowLayout. The five cornerRadius fields,
     * then dx and dy, fill indices 2 to 8 of that array.
     */
    public static int bottomShow = 2130968805;
    public static int cornerRadius = 2130969046;
    public static int cornerRadiusLeftBottom = 2130969047;
    public static int cornerRadiusLeftTop = 2130969048;
    public static int cornerRadiusRightBottom = 2130969049;
    public static int cornerRadiusRightTop = 2130969050;
    public static int dx = 2130969245;
    public static int dy = 2130969246;
    /**
     * isShowShadow, isSym and leftShow reappear at ShadowLayout indices 42, 43 and 44.
     */
    public static int isShowShadow = 2130969578;
    public static int isSym = 2130969584;
    public static int leftShow = 2130969748;
    /**
     * The three live_text_Scroll names start with a capital S, which sorts before lowercase
     * letters in ASCII. They therefore take the lowest IDs of the live_text_ run, 2130969780 to
     * 2130969782, ahead of live_text_just_drawline at 2130969783.
     */
    public static int live_text_ScrollIndicatorSize = 2130969780;
    public static int live_text_ScrollItemSpace = 2130969781;
    public static int live_text_ScrollItemTextSize = 2130969782;
    /**
     * live_text_just_drawline is the only element of R$styleable.MantleView. That is why the
     * ScrollNumberPickerLiveText array jumps from 2130969782 to 2130969784 around it.
     */
    public static int live_text_just_drawline = 2130969783;
    /**
     * From live_text_pickerBanner (2130969784) to live_text_selectedItemSize (2130969817), every
     * field here is also an element of R$styleable.ScrollNumberPickerLiveText, in the same order.
     */
    public static int live_text_pickerBanner = 2130969784;
    public static int live_text_pickerTextColor = 2130969785;
    public static int live_text_pickerTextSize = 2130969786;
    public static int live_text_scrollItemColor = 2130969787;
    public static int live_text_scrollItemHeight = 2130969788;
    public static int live_text_scrollItemPickerGap = 2130969789;
    public static int live_text_scrollItemSize = 2130969790;
    public static int live_text_scroll_atmospheric = 2130969791;
    public static int live_text_scroll_curtain = 2130969792;
    public static int live_text_scroll_curtain_color = 2130969793;
    public static int live_text_scroll_curved = 2130969794;
    public static int live_text_scroll_cyclic = 2130969795;
    public static int live_text_scroll_data = 2130969796;
    public static int live_text_scroll_indicator = 2130969797;
    public static int live_text_scroll_indicator_color = 2130969798;
    public static int live_text_scroll_indicator_size = 2130969799;
    public static int live_text_scroll_item_align = 2130969800;
    public static int live_text_scroll_item_space = 2130969801;
    public static int live_text_scroll_item_string_size = 2130969802;
    public static int live_text_scroll_item_text_color = 2130969803;
    public static int live_text_scroll_item_text_size = 2130969804;
    public static int live_text_scroll_item_text_space = 2130969805;
    public static int live_text_scroll_maximum_width_text = 2130969806;
    public static int live_text_scroll_maximum_width_text_position = 2130969807;
    public static int live_text_scroll_same_width = 2130969808;
    public static int live_text_scroll_selected_item_position = 2130969809;
    public static int live_text_scroll_selected_item_text_color = 2130969810;
    public static int live_text_scroll_textSize_changed = 2130969811;
    public static int live_text_scroll_unit_text_color = 2130969812;
    public static int live_text_scroll_unit_text_gap = 2130969813;
    public static int live_text_scroll_unit_text_size = 2130969814;
    public static int live_text_scroll_visible_item_count = 2130969815;
    public static int live_text_selectedItemColor = 2130969816;
    public static int live_text_selectedItemSize = 2130969817;
    /**
     * maxHeight, 2130969913, is the only element of R$styleable.DeliveryTimeLineRecyclerView.
     */
    public static int maxHeight = 2130969913;
    /**
     * rightShow is ShadowLayout index 45.
     */
    public static int rightShow = 2130970183;
    /**
     * scrollNumberPickerLiveText, 2130970240, occurs in no R$styleable array.
     */
    public static int scrollNumberPickerLiveText = 2130970240;
    /**
     * shadowBackColor, shadowColor and shadowLimit sit at ShadowLayout indices 46, 49 and 54.
     */
    public static int shadowBackColor = 2130970355;
    public static int shadowColor = 2130970358;
    public static int shadowLimit = 2130970364;
    /**
     * topShow holds the highest ID in this class and is the last element, index 58, of
     * R$styleable.ShadowLayout.
     */
    public static int topShow = 2130970832;

    /**
     * The sole constructor is private, so no instance of this holder can be made.
     */
    private R$attr() {
    }
}
