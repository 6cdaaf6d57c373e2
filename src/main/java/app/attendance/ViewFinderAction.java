/*
 * Supplies a view for an item view on demand. invoke() switches on viewKind and returns a child
 * looked up in itemView, a newly built radio button, or a new AttendanceGearHolder wrapping
 * itemView. The result is typed as Object, so callers cast it to the type that matches the kind
 * they passed. A lookup for an ID that is not in the layout returns null.
 */
package app.attendance;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.attendance2.AttendanceGearHolder;
import com.evmerel.theme.external.R;
import com.torviria.widget.edittext.VEditText;
import com.torviria.widget.listitem.VListContent;
import com.torviria.widget.selection.VRadioButton;

import kotlin.jvm.functions.Function0;

public final class ViewFinderAction implements Function0 {
    /**
     * Selects what invoke() returns; kinds with no case fall to the default wallpaper-view lookup.
     */
    public final int viewKind;
    public final View itemView;

    public ViewFinderAction(View itemView, int viewKind) {
        super();
        this.viewKind = viewKind;
        this.itemView = itemView;
    }

    @Override
    public final Object invoke() {
      switch (viewKind) {
          // Kinds 5 and 0 return the same child. Other pairs share an ID the same way: 2/16,
          // 13/18, 14/19 and 15/20.
          case 5: {
              return (VListContent) this.itemView.findViewById(R.id.vlc_audio_material_item);
          }
          case 0:{
              return (VListContent) this.itemView.findViewById(R.id.vlc_audio_material_item);
          }
          // Kinds 6 and 1 build identical radio buttons that are returned unattached, for the
          // caller to place in a parent.
          case 6: {
              VRadioButton vRadioButton = new VRadioButton(this.itemView.getContext(), null);
              // -2, -2, 17 mean WRAP_CONTENT width and height with Gravity.CENTER.
              vRadioButton.setLayoutParams(new FrameLayout.LayoutParams(-2, -2, 17));
              vRadioButton.setMinHeight(0);
              vRadioButton.setMinWidth(0);
              // Click and focus are switched off, so the button only displays selection and
              // touches go to the row.
              vRadioButton.setClickable(false);
              vRadioButton.setFocusable(false);
              vRadioButton.setFocusableInTouchMode(false);
              vRadioButton.setRadioBackgroundColor(vRadioButton.getContext().getResources().getColor(R.color.theme_blue_color));
              return vRadioButton;
          }
          case 1: {
              VRadioButton vRadioButton = new VRadioButton(this.itemView.getContext(), null);
              vRadioButton.setLayoutParams(new FrameLayout.LayoutParams(-2, -2, 17));
              vRadioButton.setMinHeight(0);
              vRadioButton.setMinWidth(0);
              vRadioButton.setClickable(false);
              vRadioButton.setFocusable(false);
              vRadioButton.setFocusableInTouchMode(false);
              vRadioButton.setRadioBackgroundColor(vRadioButton.getContext().getResources().getColor(R.color.theme_blue_color));
              return vRadioButton;
          }
          case 2: {
              return (TextView) this.itemView.findViewById(R.id.edit_type_title);
          }

          case 7:{
              return (RecyclerView) this.itemView.findViewById(R.id.sub_horizontal_image_list);
          }
          case 8:{
              // Kinds 8, 11, 12, 15, 20, 24 and 26 return the plain View without a cast.
              return this.itemView.findViewById(R.id.background_color_layout);
          }
          case 9:{
              return (RecyclerView) this.itemView.findViewById(R.id.sub_horizontal_color_list);
          }
          case 10:{
              // Each call builds a new holder around the same itemView rather than reusing an
              // existing one.
              return new AttendanceGearHolder(this.itemView);
          }
          case 17:{
              return (RecyclerView) this.itemView.findViewById(R.id.sub_horizontal_list);
          }

          case 3:{
              return (RecyclerView) this.itemView.findViewById(R.id.audio_list);
          }

          case 16:{
              return (TextView) this.itemView.findViewById(R.id.edit_type_title);
          }

          case 22:{
              return (VEditText) this.itemView.findViewById(R.id.et_text_edit);
          }

          case 11:{
              return this.itemView.findViewById(R.id.color_item);
          }
          case 12:{
              return this.itemView.findViewById(R.id.selected_ring);
          }

          case 13:{
              return (ImageView) this.itemView.findViewById(R.id.item_image);
          }
          case 14:{
              return (TextView) this.itemView.findViewById(R.id.item_title);
          }
          case 15:{
              return this.itemView.findViewById(R.id.image_container);
          }

          case 18:{
              return (ImageView) this.itemView.findViewById(R.id.item_image);
          }

          case 19:{
              return (TextView) this.itemView.findViewById(R.id.item_title);
          }

          case 23:{
              return (ImageView) this.itemView.findViewById(R.id.iv_delete);
          }

          case 27:{
              return (TextView) this.itemView.findViewById(R.id.tv_count);
          }
          case 4: {
              return (VListContent) this.itemView.findViewById(R.id.custom_autio_text);
          }

          case 25: {
              return (TextView) this.itemView.findViewById(R.id.tv_error_tip);
          }
          case 21: {
              return (RecyclerView) this.itemView.findViewById(R.id.rv_text_edit);
          }
          case 20:
              return this.itemView.findViewById(R.id.image_container);
          case 24:{
              return this.itemView.findViewById(R.id.divider1);
          }
          case 26:{
              return this.itemView.findViewById(R.id.error_divider);
          }
          default: {
              // The default case reads its ID from a different R class than every other case.
              return (ImageView) this.itemView.findViewById(com.evmerel.theme.entrance.R.id.local_wallpaperview);
          }
      }
    }

}
