/*
 * Holds id resources as static ints for containers, masks, lines, resize handles and other named
 * elements. Alongside these sit tag_ ids and ids whose names read like attribute values, such as
 * gone, visible, wrap_content, horizontal, left and right. Every field is simply an id; none is
 * tied in this code to a View constant or a layout parameter value.
 */
package com.vivo.libresponsive;

public final class R$id {
  public static int btn_toggle_side = 2131296629;
  public static int centre = 2131296711;
  public static int compress = 2131296789;
  public static int container_content = 2131296800;
  public static int container_side_content = 2131296803;
  public static int content_container = 2131296808;
  public static int content_layout = 2131296813;
  public static int content_mask = 2131296818;
  public static int content_side_resize_handle_view = 2131296827;
  public static int doubleSide = 2131297085;
  public static int doubleSideTransition = 2131297086;
  public static int empty_container = 2131297145;
  public static int fill_parent = 2131297240;
  public static int follow_main_side = 2131297279;
  public static int follow_no = 2131297280;
  public static int follow_supply_side = 2131297281;
  public static int full = 2131297344;
  /**
   * gone, invisible and visible hold resource ids, not the View.GONE, View.INVISIBLE and
   * View.VISIBLE flags, so they must not be passed to setVisibility.
   */
  public static int gone = 2131297400;
  public static int horizontal = 2131297448;
  public static int invisible = 2131297580;
  public static int left = 2131297783;
  public static int main_container = 2131297980;
  public static int main_layout = 2131297982;
  public static int main_layout_mask = 2131297983;
  public static int main_mask = 2131297984;
  public static int main_side = 2131297987;
  /**
   * main_side_container and main_side_container_side are two different ids, as are main_side,
   * main_side_content and main_side_line.
   */
  public static int main_side_container = 2131297988;
  public static int main_side_container_side = 2131297989;
  public static int main_side_content = 2131297990;
  public static int main_side_line = 2131297991;
  public static int main_side_resize_handle_view = 2131297992;
  public static int match_parent = 2131298015;
  public static int modal = 2131298074;
  public static int normal = 2131298197;
  public static int partial = 2131298363;
  public static int phone = 2131298388;
  public static int right = 2131298710;
  public static int split_line = 2131299129;
  public static int standard = 2131299142;
  public static int statusbar_content_edit_mask = 2131299173;
  public static int statusbar_main_edit_mask = 2131299174;
  public static int statusbar_main_layout_mask = 2131299175;
  public static int statusbar_split_line = 2131299176;
  public static int statusbar_splitview = 2131299177;
  public static int supply_side = 2131299215;
  public static int supply_side_container = 2131299216;
  public static int supply_side_line = 2131299217;
  /**
   * If one of these tag_ ids is passed as the key to View.setTag(int, Object), it meets that
   * method's rule that keys be resource ids.
   */
  public static int tag_atom_compress_view_id = 2131299273;
  public static int tag_responsive_status = 2131299289;
  public static int tag_rxui_fouce_type_animator = 2131299290;
  public static int tag_rxui_fragment_getview_oncreateview = 2131299291;
  public static int tag_rxui_fragment_mask_view = 2131299292;
  public static int tag_rxui_response_attrs = 2131299293;
  public static int tag_rxui_transitionPosition = 2131299294;
  public static int tag_rxui_view_fragment_object = 2131299295;
  public static int tag_rxui_view_fragment_onfocuschangecallback = 2131299296;
  public static int tag_rxui_view_fragment_resume_focue = 2131299297;
  public static int tag_sideview_fragment_mask_view = 2131299299;
  public static int translate = 2131299455;
  public static int vertical = 2131299790;
  public static int view_portrait_mask = 2131299823;
  public static int visible = 2131299887;
  public static int wrap_content = 2131300012;

  /**
   * Private constructor; only the static fields are used.
   */
  private R$id() {
  }
}
