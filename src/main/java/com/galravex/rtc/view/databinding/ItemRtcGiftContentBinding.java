/*
 * Binds a gift content row holding two TextViews, a number and a text, under a ConstraintLayout
 * root. inflate loads the layout and relies on bind to resolve both views in order; any missing
 * view ends binding with a NullPointerException whose message carries that view's resource name.
 * Fields are final and set only through the private constructor.
 */
package com.galravex.rtc.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galravex.rtc.view.R;

public final class ItemRtcGiftContentBinding implements ViewBinding {
  /**
   * Exposed through getRoot as the row's top-level view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvItemGiftNum;

  @NonNull
  public final TextView tvItemGiftText;

  private ItemRtcGiftContentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvItemGiftNum,
      @NonNull TextView tvItemGiftText) {
    this.rootView = rootView;
    this.tvItemGiftNum = tvItemGiftNum;
    this.tvItemGiftText = tvItemGiftText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRtcGiftContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRtcGiftContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the branch below, which calls addView on parent and so needs it
    // non-null.
    View root = inflater.inflate(R.layout.item_rtc_gift_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRtcGiftContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Looked up first, so when both TextViews are missing this is the id reported.
      TextView tvItemGiftNum = (TextView) rootView.findViewById(R.id.tv_item_gift_num);
      if (tvItemGiftNum == null) {
        id = R.id.tv_item_gift_num;
        break missingId;
      }

      // Reached only after tvItemGiftNum was found.
      TextView tvItemGiftText = (TextView) rootView.findViewById(R.id.tv_item_gift_text);
      if (tvItemGiftText == null) {
        id = R.id.tv_item_gift_text;
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the layout.
      return new ItemRtcGiftContentBinding((ConstraintLayout) rootView, tvItemGiftNum,
          tvItemGiftText);
    }
    // Reached only by break, which always sets id first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
