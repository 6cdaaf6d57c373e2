/*
 * Maps each dimension resource name to an int ID, one public static field per name, for callers to
 * pass to a resource lookup; no dimension value is stored or computed here. The IDs rise by
 * exactly one from field to field, from 0x7f0708a2 at the top to 0x7f0709b6 at the bottom, with no
 * gaps or repeats. Many names come in sets that differ only by a suffix such as _4_flip, _4_fold
 * or _4_pad, and each member of a set has its own ID. The fields are static but not final, so each
 * read fetches the current value at run time, and none of them can serve as a switch case label.
 */
package com.evmerel.theme.behavior;

// Resource IDs of torviria button and dialog dimensions.
public final class R$dimen {

        /**
         * torviria_button_l_xl_padding_top_bottom (0x7f0708a2) and its _4_pad form (0x7f0708a3)
         * are two entries, so code that picks one ID never gets the other's dimension. The text
         * size pair below works the same way.
         */
        public static int torviria_button_l_xl_padding_top_bottom=0x7f0708a2;
        public static int torviria_button_l_xl_padding_top_bottom_4_pad=0x7f0708a3;
        public static int torviria_button_l_xl_text_size=0x7f0708a4;
        public static int torviria_button_l_xl_text_size_4_pad=0x7f0708a5;
        /**
         * The _row form directly below has its own ID, one higher (0x7f0708a6 here, 0x7f0708a7
         * there). Swapping the two names looks up a different entry.
         */
        public static int torviria_button_m_l_xl_min_text_size_rom15_0=0x7f0708a6;
        public static int torviria_button_m_l_xl_row_min_text_size_rom15_0=0x7f0708a7;
        /**
         * Three separate radius IDs exist among the buttons: this m_ form at 0x7f0708a8,
         * torviria_button_radius_rom13_0 at 0x7f0708ad and the s_ form at 0x7f0708af. A change to
         * one leaves the others untouched.
         */
        public static int torviria_button_m_radius_rom15_0=0x7f0708a8;
        /**
         * The rom13_5 and rom16_0 stroke widths are adjacent but distinct IDs, 0x7f0708a9 and
         * 0x7f0708aa. Code choosing between them must pick by name; neither serves as a default
         * for the other.
         */
        public static int torviria_button_m_stroke_width_rom13_5=0x7f0708a9;
        public static int torviria_button_m_stroke_width_rom16_0=0x7f0708aa;
        public static int torviria_button_m_text_size=0x7f0708ab;
        public static int torviria_button_min_sub_text_size_rom15_0=0x7f0708ac;
        public static int torviria_button_radius_rom13_0=0x7f0708ad;
        public static int torviria_button_s_min_text_size_rom15_0=0x7f0708ae;
        public static int torviria_button_s_radius_rom15_0=0x7f0708af;
        public static int torviria_button_s_row_min_text_size_rom15_0=0x7f0708b0;
        public static int torviria_button_s_text_size=0x7f0708b1;
        /**
         * torviria_button_state_fillet_rom15_0 (0x7f0708b2) and
         * torviria_button_state_single_fillet_rom15_0 (0x7f0708b7) are different entries, with the
         * four state paddings sitting between them.
         */
        public static int torviria_button_state_fillet_rom15_0=0x7f0708b2;
        /**
         * The state paddings form a grid of bottom and top, each with a rom13_5 and a rom16_0
         * form, giving four IDs from 0x7f0708b3 to 0x7f0708b6.
         */
        public static int torviria_button_state_padding_bottom_rom13_5=0x7f0708b3;
        public static int torviria_button_state_padding_bottom_rom16_0=0x7f0708b4;
        public static int torviria_button_state_padding_top_rom13_5=0x7f0708b5;
        public static int torviria_button_state_padding_top_rom16_0=0x7f0708b6;
        public static int torviria_button_state_single_fillet_rom15_0=0x7f0708b7;
        /**
         * The four stroke entries here all end in _rom13_0 and are separate from
         * torviria_button_m_stroke_width_rom13_5 and _rom16_0 above, despite the shared
         * stroke_width wording in the last one.
         */
        public static int torviria_button_stroke_end_width_rom13_0=0x7f0708b8;
        public static int torviria_button_stroke_fillet_rom13_0=0x7f0708b9;
        public static int torviria_button_stroke_radius_rom13_0=0x7f0708ba;
        public static int torviria_button_stroke_width_rom13_0=0x7f0708bb;
        public static int torviria_button_sub_text_size_rom15_0=0x7f0708bc;
        /**
         * The xl_min_height names exist only with a suffix (_4_pad, _4_pad_text, _rom13_0,
         * _rom15_0, _text_rom13_0); no plain torviria_button_xl_min_height field appears in this
         * class.
         */
        public static int torviria_button_xl_min_height_4_pad=0x7f0708bd;
        public static int torviria_button_xl_min_height_4_pad_text=0x7f0708be;
        public static int torviria_button_xl_min_height_rom13_0=0x7f0708bf;
        public static int torviria_button_xl_min_height_rom15_0=0x7f0708c0;
        public static int torviria_button_xl_min_height_text_rom13_0=0x7f0708c1;
        /**
         * These two coordinatorbase widths, levels l and m, sit inside the same ID run as the
         * button and dialog entries, between 0x7f0708c1 and 0x7f0708c4.
         */
        public static int torviria_coordinatorbase_actionview_width_widthlevel_l_rom16_0=0x7f0708c2;
        public static int torviria_coordinatorbase_actionview_width_widthlevel_m_rom16_0=0x7f0708c3;
        /**
         * The field holds only an ID, not the size in its name: torviria_dialog_360dp, for
         * example, is 0x7f0708c6, not 360. The real dimension comes from the resource lookup.
         */
        public static int torviria_dialog_20dp=0x7f0708c4;
        public static int torviria_dialog_31dp=0x7f0708c5;
        public static int torviria_dialog_360dp=0x7f0708c6;
        public static int torviria_dialog_392dp=0x7f0708c7;
        public static int torviria_dialog_428dp=0x7f0708c8;
        public static int torviria_dialog_467dp=0x7f0708c9;
        public static int torviria_dialog_500dp=0x7f0708ca;
        public static int torviria_dialog_542dp=0x7f0708cb;
        /**
         * The bounds height comes in a base form and a _4_fold form only, 0x7f0708cc and
         * 0x7f0708cd.
         */
        public static int torviria_dialog_bounds_height=0x7f0708cc;
        public static int torviria_dialog_bounds_height_4_fold=0x7f0708cd;
        public static int torviria_dialog_button_divider_height=0x7f0708ce;
        /**
         * This ID is a different entry from torviria_dialog_button_divider_height and from
         * torviria_dialog_divider_height.
         */
        public static int torviria_dialog_button_divider_height_fos=0x7f0708cf;
        /**
         * The fos15 entries are spread out rather than grouped: gutter at 0x7f0708d0, max width at
         * 0x7f0708d4, two-line min width at 0x7f07091a.
         */
        public static int torviria_dialog_button_gutter_fos15=0x7f0708d0;
        /**
         * The mark stroke width comes in base, _4_flip and _4_fold forms (0x7f0708d1 to
         * 0x7f0708d3), with no _4_pad form.
         */
        public static int torviria_dialog_button_mark_stroke_width=0x7f0708d1;
        public static int torviria_dialog_button_mark_stroke_width_4_flip=0x7f0708d2;
        public static int torviria_dialog_button_mark_stroke_width_4_fold=0x7f0708d3;
        public static int torviria_dialog_button_max_width_fos15=0x7f0708d4;
        /**
         * In each four-member set such as this one, the forms run base, _4_flip, _4_fold, _4_pad,
         * so their IDs are base, base+1, base+2 and base+3: here 0x7f0708d5 through 0x7f0708d8.
         */
        public static int torviria_dialog_button_min_height=0x7f0708d5;
        public static int torviria_dialog_button_min_height_4_flip=0x7f0708d6;
        public static int torviria_dialog_button_min_height_4_fold=0x7f0708d7;
        public static int torviria_dialog_button_min_height_4_pad=0x7f0708d8;
        /**
         * The _mark min heights form a second four-member set, 0x7f0708d9 to 0x7f0708dc, apart
         * from the plain min heights above.
         */
        public static int torviria_dialog_button_min_height_mark=0x7f0708d9;
        public static int torviria_dialog_button_min_height_mark_4_flip=0x7f0708da;
        public static int torviria_dialog_button_min_height_mark_4_fold=0x7f0708db;
        public static int torviria_dialog_button_min_height_mark_4_pad=0x7f0708dc;
        public static int torviria_dialog_button_min_width=0x7f0708dd;
        public static int torviria_dialog_button_min_width_4_flip=0x7f0708de;
        public static int torviria_dialog_button_min_width_4_fold=0x7f0708df;
        public static int torviria_dialog_button_min_width_4_pad=0x7f0708e0;
        /**
         * This ID and torviria_dialog_button_min_width_4_flip are separate entries with separate
         * IDs, not aliases. Check which suffix is meant before swapping one for the other.
         */
        public static int torviria_dialog_button_min_width_flip=0x7f0708e1;
        /**
         * torviria_dialog_button_min_width_m, _m_vos and _vos are three separate entries
         * (0x7f0708e2, 0x7f0708e3, 0x7f0708e5); none is a form of another.
         */
        public static int torviria_dialog_button_min_width_m=0x7f0708e2;
        public static int torviria_dialog_button_min_width_m_vos=0x7f0708e3;
        /**
         * This name ends in _pad_rom16_0, so it is a different entry from
         * torviria_dialog_button_min_width_4_pad.
         */
        public static int torviria_dialog_button_min_width_pad_rom16_0=0x7f0708e4;
        public static int torviria_dialog_button_min_width_vos=0x7f0708e5;
        /**
         * Bottom margin, plain margin and top margin of the button panel each come as a base,
         * _4_flip, _4_fold, _4_pad set of four, twelve IDs from 0x7f0708e6 to 0x7f0708f1.
         */
        public static int torviria_dialog_button_panel_bottom_margin=0x7f0708e6;
        public static int torviria_dialog_button_panel_bottom_margin_4_flip=0x7f0708e7;
        public static int torviria_dialog_button_panel_bottom_margin_4_fold=0x7f0708e8;
        public static int torviria_dialog_button_panel_bottom_margin_4_pad=0x7f0708e9;
        public static int torviria_dialog_button_panel_margin=0x7f0708ea;
        public static int torviria_dialog_button_panel_margin_4_flip=0x7f0708eb;
        public static int torviria_dialog_button_panel_margin_4_fold=0x7f0708ec;
        public static int torviria_dialog_button_panel_margin_4_pad=0x7f0708ed;
        public static int torviria_dialog_button_panel_top_margin=0x7f0708ee;
        public static int torviria_dialog_button_panel_top_margin_4_flip=0x7f0708ef;
        public static int torviria_dialog_button_panel_top_margin_4_fold=0x7f0708f0;
        public static int torviria_dialog_button_panel_top_margin_4_pad=0x7f0708f1;
        /**
         * The top margin is split further by for_list, for_list_mark and for_mark, each again a
         * set of four, so the right ID depends on both the content kind and the suffix.
         */
        public static int torviria_dialog_button_panel_top_margin_for_list=0x7f0708f2;
        public static int torviria_dialog_button_panel_top_margin_for_list_4_flip=0x7f0708f3;
        public static int torviria_dialog_button_panel_top_margin_for_list_4_fold=0x7f0708f4;
        public static int torviria_dialog_button_panel_top_margin_for_list_4_pad=0x7f0708f5;
        public static int torviria_dialog_button_panel_top_margin_for_list_mark=0x7f0708f6;
        public static int torviria_dialog_button_panel_top_margin_for_list_mark_4_flip=0x7f0708f7;
        public static int torviria_dialog_button_panel_top_margin_for_list_mark_4_fold=0x7f0708f8;
        public static int torviria_dialog_button_panel_top_margin_for_list_mark_4_pad=0x7f0708f9;
        public static int torviria_dialog_button_panel_top_margin_for_mark=0x7f0708fa;
        public static int torviria_dialog_button_panel_top_margin_for_mark_4_flip=0x7f0708fb;
        public static int torviria_dialog_button_panel_top_margin_for_mark_4_fold=0x7f0708fc;
        public static int torviria_dialog_button_panel_top_margin_for_mark_4_pad=0x7f0708fd;
        /**
         * The top stub sets repeat the top margin's layout. The ID after the _4_flip form
         * (0x7f0708ff) is 0x7f070900 for the _4_fold form, still exactly one apart.
         */
        public static int torviria_dialog_button_panel_top_stub=0x7f0708fe;
        public static int torviria_dialog_button_panel_top_stub_4_flip=0x7f0708ff;
        public static int torviria_dialog_button_panel_top_stub_4_fold=0x7f070900;
        public static int torviria_dialog_button_panel_top_stub_4_pad=0x7f070901;
        public static int torviria_dialog_button_panel_top_stub_for_list=0x7f070902;
        public static int torviria_dialog_button_panel_top_stub_for_list_4_flip=0x7f070903;
        public static int torviria_dialog_button_panel_top_stub_for_list_4_fold=0x7f070904;
        public static int torviria_dialog_button_panel_top_stub_for_list_4_pad=0x7f070905;
        public static int torviria_dialog_button_panel_top_stub_for_list_mark=0x7f070906;
        public static int torviria_dialog_button_panel_top_stub_for_list_mark_4_flip=0x7f070907;
        public static int torviria_dialog_button_panel_top_stub_for_list_mark_4_fold=0x7f070908;
        public static int torviria_dialog_button_panel_top_stub_for_list_mark_4_pad=0x7f070909;
        public static int torviria_dialog_button_panel_top_stub_for_mark=0x7f07090a;
        public static int torviria_dialog_button_panel_top_stub_for_mark_4_flip=0x7f07090b;
        public static int torviria_dialog_button_panel_top_stub_for_mark_4_fold=0x7f07090c;
        public static int torviria_dialog_button_panel_top_stub_for_mark_4_pad=0x7f07090d;
        /**
         * The has_icon and no_message stub sets (0x7f07090e to 0x7f070915) are separate from the
         * list and mark stubs above.
         */
        public static int torviria_dialog_button_panel_top_stub_has_icon=0x7f07090e;
        public static int torviria_dialog_button_panel_top_stub_has_icon_4_flip=0x7f07090f;
        public static int torviria_dialog_button_panel_top_stub_has_icon_4_fold=0x7f070910;
        public static int torviria_dialog_button_panel_top_stub_has_icon_4_pad=0x7f070911;
        public static int torviria_dialog_button_panel_top_stub_no_message=0x7f070912;
        public static int torviria_dialog_button_panel_top_stub_no_message_4_flip=0x7f070913;
        public static int torviria_dialog_button_panel_top_stub_no_message_4_fold=0x7f070914;
        public static int torviria_dialog_button_panel_top_stub_no_message_4_pad=0x7f070915;
        /**
         * The button text size comes as a set of four, 0x7f070916 to 0x7f070919, separate from the
         * torviria_button_*_text_size entries at the top.
         */
        public static int torviria_dialog_button_text_size=0x7f070916;
        public static int torviria_dialog_button_text_size_4_flip=0x7f070917;
        public static int torviria_dialog_button_text_size_4_fold=0x7f070918;
        public static int torviria_dialog_button_text_size_4_pad=0x7f070919;
        public static int torviria_dialog_button_two_line_min_width_fos15=0x7f07091a;
        /**
         * buttonbar_divider_height names are separate from torviria_dialog_button_divider_height
         * and its _fos form; this set and its for_mark set span 0x7f07091b to 0x7f070922.
         */
        public static int torviria_dialog_buttonbar_divider_height=0x7f07091b;
        public static int torviria_dialog_buttonbar_divider_height_4_flip=0x7f07091c;
        public static int torviria_dialog_buttonbar_divider_height_4_fold=0x7f07091d;
        public static int torviria_dialog_buttonbar_divider_height_4_pad=0x7f07091e;
        public static int torviria_dialog_buttonbar_divider_height_for_mark=0x7f07091f;
        public static int torviria_dialog_buttonbar_divider_height_for_mark_4_flip=0x7f070920;
        public static int torviria_dialog_buttonbar_divider_height_for_mark_4_fold=0x7f070921;
        public static int torviria_dialog_buttonbar_divider_height_for_mark_4_pad=0x7f070922;
        /**
         * The center content bottom padding has a base set and a no_button set, each of four, from
         * 0x7f070923 to 0x7f07092a.
         */
        public static int torviria_dialog_center_content_padding_bottom=0x7f070923;
        public static int torviria_dialog_center_content_padding_bottom_4_flip=0x7f070924;
        public static int torviria_dialog_center_content_padding_bottom_4_fold=0x7f070925;
        public static int torviria_dialog_center_content_padding_bottom_4_pad=0x7f070926;
        public static int torviria_dialog_center_content_padding_bottom_no_button=0x7f070927;
        public static int torviria_dialog_center_content_padding_bottom_no_button_4_flip=0x7f070928;
        public static int torviria_dialog_center_content_padding_bottom_no_button_4_fold=0x7f070929;
        public static int torviria_dialog_center_content_padding_bottom_no_button_4_pad=0x7f07092a;
        /**
         * The scrollable bottom padding comes in base, _4_fold and _4_pad forms only, so its IDs
         * run three in a row, 0x7f07092b to 0x7f07092d.
         */
        public static int torviria_dialog_center_content_padding_bottom_scrollable=0x7f07092b;
        public static int torviria_dialog_center_content_padding_bottom_scrollable_4_fold=0x7f07092c;
        public static int torviria_dialog_center_content_padding_bottom_scrollable_4_pad=0x7f07092d;
        /**
         * The end and start paddings each come in base, _4_fold and _4_pad forms, three IDs each.
         */
        public static int torviria_dialog_center_content_padding_end=0x7f07092e;
        public static int torviria_dialog_center_content_padding_end_4_fold=0x7f07092f;
        public static int torviria_dialog_center_content_padding_end_4_pad=0x7f070930;
        public static int torviria_dialog_center_content_padding_start=0x7f070931;
        public static int torviria_dialog_center_content_padding_start_4_fold=0x7f070932;
        public static int torviria_dialog_center_content_padding_start_4_pad=0x7f070933;
        /**
         * The top padding has a set of four, a no_title set of four and a scrollable set of three
         * (base, _4_fold, _4_pad), from 0x7f070934 to 0x7f07093e.
         */
        public static int torviria_dialog_center_content_padding_top=0x7f070934;
        public static int torviria_dialog_center_content_padding_top_4_flip=0x7f070935;
        public static int torviria_dialog_center_content_padding_top_4_fold=0x7f070936;
        public static int torviria_dialog_center_content_padding_top_4_pad=0x7f070937;
        public static int torviria_dialog_center_content_padding_top_no_title=0x7f070938;
        public static int torviria_dialog_center_content_padding_top_no_title_4_flip=0x7f070939;
        public static int torviria_dialog_center_content_padding_top_no_title_4_fold=0x7f07093a;
        public static int torviria_dialog_center_content_padding_top_no_title_4_pad=0x7f07093b;
        public static int torviria_dialog_center_content_padding_top_scrollable=0x7f07093c;
        public static int torviria_dialog_center_content_padding_top_scrollable_4_fold=0x7f07093d;
        public static int torviria_dialog_center_content_padding_top_scrollable_4_pad=0x7f07093e;
        /**
         * The fos and fos15 corner radii are distinct IDs, 0x7f07093f and 0x7f070940.
         */
        public static int torviria_dialog_corner_radius_fos=0x7f07093f;
        public static int torviria_dialog_corner_radius_fos15=0x7f070940;
        /**
         * For each corner radius level, the base name uses the torviria_ prefix but its _4_flip
         * and _4_fold forms use originui_. They still follow it by one and two: level 1 is
         * 0x7f070941, with 0x7f070942 and 0x7f070943 after it.
         */
        public static int torviria_dialog_corner_radius_level_1_rom14_0=0x7f070941;
        public static int originui_dialog_corner_radius_level_1_rom14_0_4_flip=0x7f070942;
        public static int originui_dialog_corner_radius_level_1_rom14_0_4_fold=0x7f070943;
        public static int torviria_dialog_corner_radius_level_2_rom14_0=0x7f070944;
        public static int originui_dialog_corner_radius_level_2_rom14_0_4_flip=0x7f070945;
        public static int originui_dialog_corner_radius_level_2_rom14_0_4_fold=0x7f070946;
        public static int torviria_dialog_corner_radius_level_3_rom14_0=0x7f070947;
        public static int originui_dialog_corner_radius_level_3_rom14_0_4_flip=0x7f070948;
        public static int originui_dialog_corner_radius_level_3_rom14_0_4_fold=0x7f070949;
        public static int torviria_dialog_corner_radius_level_4_rom14_0=0x7f07094a;
        public static int originui_dialog_corner_radius_level_4_rom14_0_4_flip=0x7f07094b;
        public static int originui_dialog_corner_radius_level_4_rom14_0_4_fold=0x7f07094c;
        /**
         * The rom13_5 corner radius uses the same mix of prefixes, torviria_ at 0x7f07094d and
         * originui_ for the flip and fold forms at 0x7f07094e and 0x7f07094f.
         */
        public static int torviria_dialog_corner_radius_rom13_5=0x7f07094d;
        public static int originui_dialog_corner_radius_rom13_5_4_flip=0x7f07094e;
        public static int originui_dialog_corner_radius_rom13_5_4_fold=0x7f07094f;
        /**
         * The description text size is a set of four, 0x7f070950 to 0x7f070953.
         */
        public static int torviria_dialog_description_text_size=0x7f070950;
        public static int torviria_dialog_description_text_size_4_flip=0x7f070951;
        public static int torviria_dialog_description_text_size_4_fold=0x7f070952;
        public static int torviria_dialog_description_text_size_4_pad=0x7f070953;
        /**
         * The desktop mode bar height is a single entry with no suffixed forms.
         */
        public static int torviria_dialog_desktop_mode_bar_height=0x7f070954;
        /**
         * The _rom15_0 entry two below is not a fold or flip form of this one; the three divider
         * heights are separate IDs, 0x7f070955 to 0x7f070957.
         */
        public static int torviria_dialog_divider_height=0x7f070955;
        public static int torviria_dialog_divider_height_4_fold=0x7f070956;
        public static int torviria_dialog_divider_height_rom15_0=0x7f070957;
        /**
         * The elevation comes in base and _4_fold forms only.
         */
        public static int torviria_dialog_elevation=0x7f070958;
        public static int torviria_dialog_elevation_4_fold=0x7f070959;
        /**
         * The icon-title bottom margin comes in base, _4_fold and _4_pad forms, 0x7f07095a to
         * 0x7f07095c.
         */
        public static int torviria_dialog_icon_title_bottom_margin=0x7f07095a;
        public static int torviria_dialog_icon_title_bottom_margin_4_fold=0x7f07095b;
        public static int torviria_dialog_icon_title_bottom_margin_4_pad=0x7f07095c;
        /**
         * The image message left margin has only base and _4_fold forms, while the image message
         * text size just below has all four.
         */
        public static int torviria_dialog_image_message_margin_left=0x7f07095d;
        public static int torviria_dialog_image_message_margin_left_4_fold=0x7f07095e;
        public static int torviria_dialog_image_message_text_size=0x7f07095f;
        public static int torviria_dialog_image_message_text_size_4_flip=0x7f070960;
        public static int torviria_dialog_image_message_text_size_4_fold=0x7f070961;
        public static int torviria_dialog_image_message_text_size_4_pad=0x7f070962;
        /**
         * torviria_dialog_line_spacing_extra (0x7f070963) and
         * torviria_dialog_message_line_space_extra (0x7f0709a1) differ in spelling and are
         * separate entries; one can't stand in for the other.
         */
        public static int torviria_dialog_line_spacing_extra=0x7f070963;
        public static int torviria_dialog_line_spacing_extra_4_fold=0x7f070964;
        /**
         * The list bottom padding and the list item bottom padding are separate sets of four,
         * 0x7f070965 to 0x7f070968 and 0x7f070969 to 0x7f07096c.
         */
        public static int torviria_dialog_list_bottom_padding=0x7f070965;
        public static int torviria_dialog_list_bottom_padding_4_flip=0x7f070966;
        public static int torviria_dialog_list_bottom_padding_4_fold=0x7f070967;
        public static int torviria_dialog_list_bottom_padding_4_pad=0x7f070968;
        public static int torviria_dialog_list_item_bottom_padding=0x7f070969;
        public static int torviria_dialog_list_item_bottom_padding_4_flip=0x7f07096a;
        public static int torviria_dialog_list_item_bottom_padding_4_fold=0x7f07096b;
        public static int torviria_dialog_list_item_bottom_padding_4_pad=0x7f07096c;
        /**
         * The multiline min height set (0x7f07096d to 0x7f070970) is separate from the singleline
         * set further down (0x7f070979 to 0x7f07097c).
         */
        public static int torviria_dialog_list_item_multiline_min_height=0x7f07096d;
        public static int torviria_dialog_list_item_multiline_min_height_4_flip=0x7f07096e;
        public static int torviria_dialog_list_item_multiline_min_height_4_fold=0x7f07096f;
        public static int torviria_dialog_list_item_multiline_min_height_4_pad=0x7f070970;
        /**
         * The end and start item paddings are each a set of four; start follows end, from
         * 0x7f070975.
         */
        public static int torviria_dialog_list_item_padding_end=0x7f070971;
        public static int torviria_dialog_list_item_padding_end_4_flip=0x7f070972;
        public static int torviria_dialog_list_item_padding_end_4_fold=0x7f070973;
        public static int torviria_dialog_list_item_padding_end_4_pad=0x7f070974;
        public static int torviria_dialog_list_item_padding_start=0x7f070975;
        public static int torviria_dialog_list_item_padding_start_4_flip=0x7f070976;
        public static int torviria_dialog_list_item_padding_start_4_fold=0x7f070977;
        public static int torviria_dialog_list_item_padding_start_4_pad=0x7f070978;
        public static int torviria_dialog_list_item_singleline_min_height=0x7f070979;
        public static int torviria_dialog_list_item_singleline_min_height_4_flip=0x7f07097a;
        public static int torviria_dialog_list_item_singleline_min_height_4_fold=0x7f07097b;
        public static int torviria_dialog_list_item_singleline_min_height_4_pad=0x7f07097c;
        /**
         * The item text size and sub item text size sets are separate, with the item top padding
         * set between them at 0x7f070981 to 0x7f070984.
         */
        public static int torviria_dialog_list_item_text_size=0x7f07097d;
        public static int torviria_dialog_list_item_text_size_4_flip=0x7f07097e;
        public static int torviria_dialog_list_item_text_size_4_fold=0x7f07097f;
        public static int torviria_dialog_list_item_text_size_4_pad=0x7f070980;
        public static int torviria_dialog_list_item_top_padding=0x7f070981;
        public static int torviria_dialog_list_item_top_padding_4_flip=0x7f070982;
        public static int torviria_dialog_list_item_top_padding_4_fold=0x7f070983;
        public static int torviria_dialog_list_item_top_padding_4_pad=0x7f070984;
        public static int torviria_dialog_list_sub_item_text_size=0x7f070985;
        public static int torviria_dialog_list_sub_item_text_size_4_flip=0x7f070986;
        public static int torviria_dialog_list_sub_item_text_size_4_fold=0x7f070987;
        public static int torviria_dialog_list_sub_item_text_size_4_pad=0x7f070988;
        /**
         * Each loading entry comes in base, _4_fold and _4_pad forms, giving three sets of three
         * from 0x7f070989 to 0x7f070991.
         */
        public static int torviria_dialog_loading_content_padding_bottom_no_button=0x7f070989;
        public static int torviria_dialog_loading_content_padding_bottom_no_button_4_fold=0x7f07098a;
        public static int torviria_dialog_loading_content_padding_bottom_no_button_4_pad=0x7f07098b;
        public static int torviria_dialog_loading_padding_top_no_title=0x7f07098c;
        public static int torviria_dialog_loading_padding_top_no_title_4_fold=0x7f07098d;
        public static int torviria_dialog_loading_padding_top_no_title_4_pad=0x7f07098e;
        public static int torviria_dialog_loading_text_margin_top=0x7f07098f;
        public static int torviria_dialog_loading_text_margin_top_4_fold=0x7f070990;
        public static int torviria_dialog_loading_text_margin_top_4_pad=0x7f070991;
        /**
         * The dialog margin, bottom margin and top margin are each a set of four, twelve IDs from
         * 0x7f070992 to 0x7f07099d.
         */
        public static int torviria_dialog_margin=0x7f070992;
        public static int torviria_dialog_margin_4_flip=0x7f070993;
        public static int torviria_dialog_margin_4_fold=0x7f070994;
        public static int torviria_dialog_margin_4_pad=0x7f070995;
        public static int torviria_dialog_margin_bottom=0x7f070996;
        public static int torviria_dialog_margin_bottom_4_flip=0x7f070997;
        public static int torviria_dialog_margin_bottom_4_fold=0x7f070998;
        public static int torviria_dialog_margin_bottom_4_pad=0x7f070999;
        public static int torviria_dialog_margin_top=0x7f07099a;
        public static int torviria_dialog_margin_top_4_flip=0x7f07099b;
        public static int torviria_dialog_margin_top_4_fold=0x7f07099c;
        public static int torviria_dialog_margin_top_4_pad=0x7f07099d;
        /**
         * The message icon size has base, _4_fold and _4_pad forms, 0x7f07099e to 0x7f0709a0.
         */
        public static int torviria_dialog_message_icon_size=0x7f07099e;
        public static int torviria_dialog_message_icon_size_4_fold=0x7f07099f;
        public static int torviria_dialog_message_icon_size_4_pad=0x7f0709a0;
        public static int torviria_dialog_message_line_space_extra=0x7f0709a1;
        public static int torviria_dialog_message_line_space_extra_4_fold=0x7f0709a2;
        public static int torviria_dialog_message_line_space_extra_4_pad=0x7f0709a3;
        /**
         * The no_title bottom padding has base, _4_flip and _4_fold forms only, while the no_title
         * top padding below has all four.
         */
        public static int torviria_dialog_message_padding_bottom_no_title=0x7f0709a4;
        public static int torviria_dialog_message_padding_bottom_no_title_4_flip=0x7f0709a5;
        public static int torviria_dialog_message_padding_bottom_no_title_4_fold=0x7f0709a6;
        public static int torviria_dialog_message_padding_top_no_title=0x7f0709a7;
        public static int torviria_dialog_message_padding_top_no_title_4_flip=0x7f0709a8;
        public static int torviria_dialog_message_padding_top_no_title_4_fold=0x7f0709a9;
        public static int torviria_dialog_message_padding_top_no_title_4_pad=0x7f0709aa;
        /**
         * The message text size is a set of four, 0x7f0709ab to 0x7f0709ae.
         */
        public static int torviria_dialog_message_text_size=0x7f0709ab;
        public static int torviria_dialog_message_text_size_4_flip=0x7f0709ac;
        public static int torviria_dialog_message_text_size_4_fold=0x7f0709ad;
        public static int torviria_dialog_message_text_size_4_pad=0x7f0709ae;
        /**
         * The vigour top padding has base, _4_flip and _4_fold forms, 0x7f0709af to 0x7f0709b1,
         * separate from the plain no_title top padding.
         */
        public static int torviria_dialog_message_vigour_padding_top_no_title=0x7f0709af;
        public static int torviria_dialog_message_vigour_padding_top_no_title_4_flip=0x7f0709b0;
        public static int torviria_dialog_message_vigour_padding_top_no_title_4_fold=0x7f0709b1;
        /**
         * The multi_type check button panel top margin is a set of four, 0x7f0709b2 to 0x7f0709b5.
         */
        public static int torviria_dialog_multi_type_check_btn_panel_margin_top=0x7f0709b2;
        public static int torviria_dialog_multi_type_check_btn_panel_margin_top_4_flip=0x7f0709b3;
        public static int torviria_dialog_multi_type_check_btn_panel_margin_top_4_fold=0x7f0709b4;
        public static int torviria_dialog_multi_type_check_btn_panel_margin_top_4_pad=0x7f0709b5;
        /**
         * At 0x7f0709b6 this is the last and highest ID in the class, and it has no suffixed
         * forms.
         */
        public static int torviria_dialog_multi_type_icon_size=0x7f0709b6;
    }
