/*
 * Binds layout_voice_room_link_box_center and holds only its root ConstraintLayout, with no child
 * fields. inflate creates the tree, optionally attaches it to a parent, and hands the root to
 * bind.
 */
package com.galravex.rtc.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galravex.rtc.view.R;

public final class LayoutVoiceRoomLinkBoxCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LayoutVoiceRoomLinkBoxCenterBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVoiceRoomLinkBoxCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVoiceRoomLinkBoxCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_voice_room_link_box_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVoiceRoomLinkBoxCenterBinding bind(@NonNull View rootView) {
    // Because no child views are bound, the null check on the root is the only validation before
    // construction.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than ConstraintLayout fails this cast with ClassCastException
    // rather than with the NullPointerException above.
    return new LayoutVoiceRoomLinkBoxCenterBinding((ConstraintLayout) rootView);
  }
}
