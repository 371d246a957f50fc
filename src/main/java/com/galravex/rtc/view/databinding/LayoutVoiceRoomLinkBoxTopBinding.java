/*
 * Binds layout_voice_room_link_box_top and keeps just its root ConstraintLayout. Both inflate
 * paths build the tree and end in bind, which validates only the root.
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

public final class LayoutVoiceRoomLinkBoxTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LayoutVoiceRoomLinkBoxTopBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVoiceRoomLinkBoxTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVoiceRoomLinkBoxTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_voice_room_link_box_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVoiceRoomLinkBoxTopBinding bind(@NonNull View rootView) {
    // This null check on the root is the one failure path, since there are no child ids to look
    // up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast is where a root that is not a ConstraintLayout fails, with ClassCastException.
    return new LayoutVoiceRoomLinkBoxTopBinding((ConstraintLayout) rootView);
  }
}
