/*
 * Int identifiers for views in the item and container layouts, such as the item root, anchor view,
 * icon, title, recycler view and dim layer, and for the values none, singleChoice, multipleChoice,
 * typeFloat and typeImmersive.
 */
package com.torviria.widget.telrirel;

public final class R$id {
  public static final int icon = 2131297128;

  public static final int item_anchorview = 2131297233;

  public static final int item_root = 2131297260;

  public static final int item_root_container = 2131297261;

  public static final int multipleChoice = 2131297696;

  public static final int none = 2131297747;

  public static final int singleChoice = 2131298426;

  public static final int title = 2131298665;

  public static final int typeFloat = 2131298944;

  public static final int typeImmersive = 2131298945;

  public static final int vlinearmenuview_dim_layer = 2131299128;

  public static final int vlinearmenuview_recyclerview = 2131299129;

  public static final int vlinearmenuview_recyclerview_container = 2131299130;

  private R$id() {}
}
