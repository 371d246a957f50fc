/*
 * Binds an item layout with a background view, three icon ImageViews, a down ImageView and a name
 * TextView under a ConstraintLayout root. inflate builds the tree and forwards to bind, which
 * resolves the six children in declaration order and stops at the first that is missing. Every
 * field is final and non-null once the constructor runs, because the constructor is private and
 * called only after all lookups succeed.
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

public final class ItemWheatPrefaceBinding implements ViewBinding {
  /**
   * Returned by getRoot for the caller to attach or display.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivItemDown;

  /**
   * Typed as plain View, so the layout may use any view class under this id without breaking the
   * binding.
   */
  @NonNull
  public final View ivItemInfoBg;

  @NonNull
  public final ImageView ivItemInfoHead;

  @NonNull
  public final ImageView ivItemInfoIcon;

  @NonNull
  public final ImageView ivItemTaboo;

  @NonNull
  public final TextView tvItemInfoName;

  private ItemWheatPrefaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivItemDown, @NonNull View ivItemInfoBg, @NonNull ImageView ivItemInfoHead,
      @NonNull ImageView ivItemInfoIcon, @NonNull ImageView ivItemTaboo,
      @NonNull TextView tvItemInfoName) {
    this.rootView = rootView;
    this.ivItemDown = ivItemDown;
    this.ivItemInfoBg = ivItemInfoBg;
    this.ivItemInfoHead = ivItemInfoHead;
    this.ivItemInfoIcon = ivItemInfoIcon;
    this.ivItemTaboo = ivItemTaboo;
    this.tvItemInfoName = tvItemInfoName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWheatPrefaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWheatPrefaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater leaves attaching to the addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_wheat_preface, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWheatPrefaceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Checked first, so its id is reported whenever it is missing, whatever else is absent.
      ImageView ivItemDown = (ImageView) rootView.findViewById(R.id.iv_item_down);
      if (ivItemDown == null) {
        id = R.id.iv_item_down;
        break missingId;
      }

      // No cast here, so only a missing view can fail this step.
      View ivItemInfoBg = rootView.findViewById(R.id.iv_item_info_bg);
      if (ivItemInfoBg == null) {
        id = R.id.iv_item_info_bg;
        break missingId;
      }

      ImageView ivItemInfoHead = (ImageView) rootView.findViewById(R.id.iv_item_info_head);
      if (ivItemInfoHead == null) {
        id = R.id.iv_item_info_head;
        break missingId;
      }

      ImageView ivItemInfoIcon = (ImageView) rootView.findViewById(R.id.iv_item_info_icon);
      if (ivItemInfoIcon == null) {
        id = R.id.iv_item_info_icon;
        break missingId;
      }

      ImageView ivItemTaboo = (ImageView) rootView.findViewById(R.id.iv_item_taboo);
      if (ivItemTaboo == null) {
        id = R.id.iv_item_taboo;
        break missingId;
      }

      // Final lookup before the constructor.
      TextView tvItemInfoName = (TextView) rootView.findViewById(R.id.tv_item_info_name);
      if (tvItemInfoName == null) {
        id = R.id.tv_item_info_name;
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new ItemWheatPrefaceBinding((ConstraintLayout) rootView, ivItemDown, ivItemInfoBg,
          ivItemInfoHead, ivItemInfoIcon, ivItemTaboo, tvItemInfoName);
    }
    // id was set by the break that led here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
