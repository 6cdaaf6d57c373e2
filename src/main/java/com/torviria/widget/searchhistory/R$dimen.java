/*
 * Lists dimension resource ids for the search history and search recommend views as static
 * integers, grouped into list style, tag style and recommend entries. Names ending in rom15_0 and
 * rom16_0 are separate ids, so reading one gives nothing about the other. The class holds no logic
 * and cannot be instantiated.
 */
package com.torviria.widget.searchhistory;

/**
 * The ids form one unbroken run of 55 values, from 2131168524 to 2131168578. Their numeric order
 * follows the alphabetical order of the names rather than the order written here. For example,
 * alldelete_icon_symbol_padding_rom15_0 holds the lowest value although it is listed fifth.
 */
public final class R$dimen {
        //历史搜索View的整个高度
        public static int torviria_vsearchhistory_height_rom16_0 = 2131168528;
        //搜索历史标题的字体大小
        public static int torviria_vsearchhistory_title_text_size_rom16_0 = 2131168573;
        //搜索历史标题中"删除全部"的字体大小
        public static int torviria_vsearchhistory_alldelete_text_size_rom16_0 = 2131168527;
        //搜索历史标题中"删除全部"的图标大小
        public static int torviria_vsearchhistory_alldelete_size_rom16_0 = 2131168526;

//============================================列表样式================================================
        //历史搜索标题中"删除全部"的图标、符号内边距-15.0
        public static int torviria_vsearchhistory_alldelete_icon_symbol_padding_rom15_0 = 2131168524;
        //历史搜索标题中"删除全部"的图标、符号大小-15.0
        public static int torviria_vsearchhistory_alldelete_icon_symbol_size_rom15_0 = 2131168525;
        //单个搜索历史item的高度
        public static int torviria_vsearchhistory_item_height_rom16_0 = 2131168530;
        //列表样式中，单个搜索历史item中文本字体大小
        public static int torviria_vsearchhistory_item_text_size_rom16_0 = 2131168531;
        //列表样式中，单个搜索历史item中删除图标大小
        public static int torviria_vsearchhistory_item_deleteicon_size_rom16_0 = 2131168529;
        //列表样式中，"删除全部"的位置
        public static int torviria_vsearchhistory_list_alldelete_pos_rom16_0 = 2131168532;
        //列表样式中，"删除全部"文本字体大小
        public static int torviria_vsearchhistory_list_alldelete_text_size_rom16_0 = 2131168533;
        //列表样式中，搜索历史单行item高度
        public static int torviria_vsearchhistory_one_line_height_rom16_0 = 2131168537;
        //列表样式中，默认行高
        public static int torviria_vsearchhistory_list_default_line_height_rom16_0 = 2131168534;

//============================================标签样式================================================
        //标签样式中的高度
        public static int torviria_vsearchhistory_tag_height_rom16_0 = 2131168565;
        //标签样式中，删除图标大小
        public static int torviria_vsearchhistory_tag_deleteicon_size_rom16_0 = 2131168560;
        //标签样式中，L7标签高度
        public static int torviria_vsearchhistory_tag_7_tag_height_rom15_0 = 2131168555;
        //标签样式中，L5标签高度
        public static int torviria_vsearchhistory_tag_5_tag_height_rom15_0 = 2131168549;
        //标签样式中，L4标签高度-缅语
        public static int torviria_vsearchhistory_tag_4_tag_height_burmese_rom15_0 = 2131168544;
        //标签样式中，L5标签高度-缅语
        public static int torviria_vsearchhistory_tag_5_tag_height_burmese_rom15_0 = 2131168548;
        //标签样式中，"删除全部"图标的偏移距离
        public static int torviria_vsearchhistory_tag_alldeleteicon_start_margin_rom16_0 = 2131168556;
        //标签样式中，"删除全部"文本的偏移距离
        public static int torviria_vsearchhistory_tag_alldeletetext_start_margin_rom16_0 = 2131168557;
        //标签样式中，标签布局的起始和结束边距
        public static int torviria_vsearchhistory_tag_layout_start_end_rom16_0 = 2131168566;
        //标签样式中，搜索历史标签item的间距
        public static int torviria_vsearchhistory_tag_margin_start_end_rom16_0 = 2131168568;
        /**
         * The top margin of tag items has its own id, separate from the start/end spacing above;
         * top sorts after start_end, giving 2131168569 against 2131168568.
         */
        public static int torviria_vsearchhistory_tag_margin_top_rom16_0 = 2131168569;
        /**
         * Listed after the top margin but holds the smaller id, 2131168567, because bottom sorts
         * before both start_end and top.
         */
        public static int torviria_vsearchhistory_tag_margin_bottom_rom16_0 = 2131168567;
        //标签样式中，文本大小
        public static int torviria_vsearchhistory_tag_text_size_rom16_0 = 2131168571;
        //标签样式中，文本和图标的起始间距
        public static int torviria_vsearchhistory_tag_text_start_margin_rom16_0 = 2131168572;
        //标签样式中，删除图标的默认间距
        public static int torviria_vsearchhistory_tag_text_default_margin_rom16_0 = 2131168570;
        /**
         * From here to the blank line, the names end in rom15_0. They cover line heights, tag
         * heights and font_level_width_add values for the numbers 4 to 7, burmese variants for
         * some of them, and icon sizes for close, delete symbol and expand.
         */
        public static int torviria_vsearchhistory_tag_4_line_height_burmese_rom15_0 = 2131168543;
        public static int torviria_vsearchhistory_tag_5_font_level_width_add_rom15_0 = 2131168545;
        public static int torviria_vsearchhistory_tag_5_line_height_burmese_rom15_0 = 2131168546;
        public static int torviria_vsearchhistory_tag_5_line_height_rom15_0 = 2131168547;
        public static int torviria_vsearchhistory_tag_6_font_level_width_add_rom15_0 = 2131168550;
        public static int torviria_vsearchhistory_tag_6_line_height_rom15_0 = 2131168551;
        public static int torviria_vsearchhistory_tag_6_tag_height_rom15_0 = 2131168552;
        public static int torviria_vsearchhistory_tag_7_font_level_width_add_rom15_0 = 2131168553;
        public static int torviria_vsearchhistory_tag_7_line_height_rom15_0 = 2131168554;
        public static int torviria_vsearchhistory_tag_close_icon_size_rom15_0 = 2131168558;
        public static int torviria_vsearchhistory_tag_delete_icon_symbol_size_rom15_0 = 2131168559;
        public static int torviria_vsearchhistory_tag_expand_icon_size_rom15_0 = 2131168561;
        /**
         * These burmese width additions are named four_level, five_level and font_level rather
         * than by digit, so a search for tag_4 or tag_5 will not find them.
         */
        public static int torviria_vsearchhistory_tag_five_level_width_add_burmese_rom15_0 = 2131168562;
        public static int torviria_vsearchhistory_tag_font_level_width_add_burmese_rom15_0 = 2131168563;
        public static int torviria_vsearchhistory_tag_four_level_width_add_burmese_rom15_0 = 2131168564;
        //开始和结束处的距离
        public static int torviria_vsearchhistory_margin_start_rom16_0 = 2131168536;
        /**
         * Written after margin_start but its id is one lower: 2131168535 against 2131168536.
         */
        public static int torviria_vsearchhistory_margin_end_rom16_0 = 2131168535;

        /**
         * The five pad_ entries are separate ids from their unprefixed counterparts, where one
         * exists, so changing one does not change the other.
         */
        public static int torviria_vsearchhistory_pad_item_height_rom16_0 = 2131168538;
        public static int torviria_vsearchhistory_pad_list_alldelete_pos_rom16_0 = 2131168539;
        public static int torviria_vsearchhistory_pad_margin_start_rom16_0 = 2131168540;
        public static int torviria_vsearchhistory_pad_tag_layout_start_end_rom16_0 = 2131168541;
        public static int torviria_vsearchhistory_pad_title_height_rom16_0 = 2131168542;

//============================================搜索推荐================================================
        public static int torviria_vsearchrecommend_first_grid_start_margin_rom16_0 = 2131168574;
        /**
         * The first grid item and the other grid items get separate start margins, and a pad_
         * variant exists only for the first. The last two entries are horizontal margins for the
         * list and the title.
         */
        public static int torviria_vsearchrecommend_other_grid_start_margin_rom16_0 = 2131168575;
        public static int torviria_vsearchrecommend_pad_first_grid_start_margin_rom16_0 = 2131168576;
        public static int torviria_vsearchrecommend_pad_list_horizontal_margin_rom16_0 = 2131168577;
        public static int torviria_vsearchrecommend_pad_title_horizontal_margin_rom16_0 = 2131168578;

        private R$dimen() {
        }
    }
