/*
 * Binds the view_rtc_gift_condition layout: a RecyclerView and a TextView under a ConstraintLayout
 * root. The inflate overloads produce the root and hand it to bind. bind either finds both
 * children and builds the object, or throws naming the first id it could not find.
 */
package com.galravex.rtc.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galravex.rtc.view.R;

public final class ViewRtcGiftConditionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvConditionData;

  @NonNull
  public final TextView tvConditionText;

  private ViewRtcGiftConditionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvConditionData, @NonNull TextView tvConditionText) {
    this.rootView = rootView;
    this.rvConditionData = rvConditionData;
    this.tvConditionText = tvConditionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRtcGiftConditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRtcGiftConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done separately so that root stays
    // the layout's own top view.
    View root = inflater.inflate(R.layout.view_rtc_gift_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRtcGiftConditionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // rv_condition_data is checked before tv_condition_text, so when both are absent the error
    // reports rv_condition_data.
    missingId: {
      id = R.id.rv_condition_data;
      RecyclerView rvConditionData = rootView.findViewById(id);
      if (rvConditionData == null) {
        break missingId;
      }

      id = R.id.tv_condition_text;
      TextView tvConditionText = rootView.findViewById(id);
      if (tvConditionText == null) {
        break missingId;
      }

      return new ViewRtcGiftConditionBinding((ConstraintLayout) rootView, rvConditionData,
          tvConditionText);
    }
    // The message carries the id's resource name rather than its int value, so the missing view
    // can be read straight from the stack trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
