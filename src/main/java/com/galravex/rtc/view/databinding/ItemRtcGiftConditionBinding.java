/*
 * Binds a gift condition row made of an icon ImageView and a TextView inside a ConstraintLayout
 * root. inflate creates the view tree and forwards it to bind; bind checks the icon first and the
 * text second, and either fills every field or throws. The two lookups share one exit path that
 * turns the failing id into a readable resource name.
 */
package com.galravex.rtc.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galravex.rtc.view.R;

public final class ItemRtcGiftConditionBinding implements ViewBinding {
  /**
   * getRoot hands this back so the row can be added to a list or parent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivItemConditionIcon;

  @NonNull
  public final TextView tvItemConditionText;

  private ItemRtcGiftConditionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivItemConditionIcon, @NonNull TextView tvItemConditionText) {
    this.rootView = rootView;
    this.ivItemConditionIcon = ivItemConditionIcon;
    this.tvItemConditionText = tvItemConditionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRtcGiftConditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRtcGiftConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; that is left to the optional addView call below.
    View root = inflater.inflate(R.layout.item_rtc_gift_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRtcGiftConditionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // If the view with this id is not an ImageView, the cast fails with ClassCastException
      // rather than the missing-view exception.
      ImageView ivItemConditionIcon = (ImageView) rootView.findViewById(R.id.iv_item_condition_icon);
      if (ivItemConditionIcon == null) {
        id = R.id.iv_item_condition_icon;
        break missingId;
      }

      // Checked only once the icon was found, so when both views are missing the message names the
      // icon.
      TextView tvItemConditionText = (TextView) rootView.findViewById(R.id.tv_item_condition_text);
      if (tvItemConditionText == null) {
        id = R.id.tv_item_condition_text;
        break missingId;
      }

      // Requires a ConstraintLayout root.
      return new ItemRtcGiftConditionBinding((ConstraintLayout) rootView, ivItemConditionIcon,
          tvItemConditionText);
    }
    // Builds the message from the resource name of whichever lookup broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
