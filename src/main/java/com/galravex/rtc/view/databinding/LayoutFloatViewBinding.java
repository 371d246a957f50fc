/*
 * Binds a floating view layout: an animation view, an ImageView and a TextView inside a
 * ConstraintLayout root. inflate loads the layout and calls bind, which looks up the three
 * children in order and throws on the first missing one. The root is exposed twice, as rootView
 * through getRoot and as the public llFloatView, because bind uses the root itself for llFloatView
 * instead of looking up a child.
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

import com.galravex.rtc.view.HyLottieAnimationView;
import com.galravex.rtc.view.R;

public final class LayoutFloatViewBinding implements ViewBinding {
  /**
   * Same object as llFloatView once bound.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HyLottieAnimationView itemInfoAnimation;

  @NonNull
  public final ImageView ivFloatView;

  @NonNull
  public final ConstraintLayout llFloatView;

  @NonNull
  public final TextView tvVoiceHide;

  private LayoutFloatViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull HyLottieAnimationView itemInfoAnimation, @NonNull ImageView ivFloatView,
      @NonNull ConstraintLayout llFloatView, @NonNull TextView tvVoiceHide) {
    this.rootView = rootView;
    this.itemInfoAnimation = itemInfoAnimation;
    this.ivFloatView = ivFloatView;
    this.llFloatView = llFloatView;
    this.tvVoiceHide = tvVoiceHide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below only when asked, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.layout_float_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Cast to the layout's animation view type; a view of another class under this id throws
      // ClassCastException.
      HyLottieAnimationView itemInfoAnimation = (HyLottieAnimationView) rootView.findViewById(R.id.item_info_animation);
      if (itemInfoAnimation == null) {
        id = R.id.item_info_animation;
        break missingId;
      }

      ImageView ivFloatView = (ImageView) rootView.findViewById(R.id.iv_float_view);
      if (ivFloatView == null) {
        id = R.id.iv_float_view;
        break missingId;
      }

      // Taken from the root rather than found by id, so this step can never report a missing view;
      // it requires a ConstraintLayout root.
      ConstraintLayout llFloatView = (ConstraintLayout) rootView;

      // Looked up after ivFloatView, so when both are missing the message names ivFloatView.
      TextView tvVoiceHide = (TextView) rootView.findViewById(R.id.tv_voice_hide);
      if (tvVoiceHide == null) {
        id = R.id.tv_voice_hide;
        break missingId;
      }

      return new LayoutFloatViewBinding((ConstraintLayout) rootView, itemInfoAnimation, ivFloatView,
          llFloatView, tvVoiceHide);
    }
    // Reached only through a break, which assigned id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
