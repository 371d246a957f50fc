/*
 * Binds the window_voice_room layout under a LinearLayout root: two LinearLayouts, a
 * RelativeLayout, a plain View, and a nested binding for the bottom section. The inflate overloads
 * create the tree and pass its root to bind. bind looks up each id in order and wraps the bottom
 * section's view with LayoutVoiceRoomBottomBinding.bind. When an id is missing, the error names
 * the first id that was not found.
 */
package com.galravex.rtc.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galravex.rtc.view.R;

public final class WindowVoiceRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field holds the nested binding object for the bottom section, not its raw view.
   */
  @NonNull
  public final LayoutVoiceRoomBottomBinding layoutVoiceRoomBottom;

  @NonNull
  public final LinearLayout llVoiceRoomCenterParent;

  @NonNull
  public final LinearLayout llVoiceRoomTopParent;

  /**
   * Despite the ll prefix the type is RelativeLayout. The lookup in bind enforces that type by
   * assignment.
   */
  @NonNull
  public final RelativeLayout llVoiceWindowParent;

  @NonNull
  public final View viewVoiceWindowBlank;

  private WindowVoiceRoomBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutVoiceRoomBottomBinding layoutVoiceRoomBottom,
      @NonNull LinearLayout llVoiceRoomCenterParent, @NonNull LinearLayout llVoiceRoomTopParent,
      @NonNull RelativeLayout llVoiceWindowParent, @NonNull View viewVoiceWindowBlank) {
    this.rootView = rootView;
    this.layoutVoiceRoomBottom = layoutVoiceRoomBottom;
    this.llVoiceRoomCenterParent = llVoiceRoomCenterParent;
    this.llVoiceRoomTopParent = llVoiceRoomTopParent;
    this.llVoiceWindowParent = llVoiceWindowParent;
    this.viewVoiceWindowBlank = viewVoiceWindowBlank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowVoiceRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowVoiceRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params. Attaching is done below so that root stays the
    // layout's top view.
    View root = inflater.inflate(R.layout.window_voice_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowVoiceRoomBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.layout_voice_room_bottom;
      // This is looked up as a plain View because it is only handed on to the nested binding.
      View layoutVoiceRoomBottom = rootView.findViewById(id);
      if (layoutVoiceRoomBottom == null) {
        break missingId;
      }
      // This call is outside the missing-id check. Any exception thrown by the nested bind passes
      // straight up to the caller, and the remaining ids are never looked up.
      LayoutVoiceRoomBottomBinding binding_layoutVoiceRoomBottom = LayoutVoiceRoomBottomBinding.bind(layoutVoiceRoomBottom);

      id = R.id.ll_voice_room_center_parent;
      LinearLayout llVoiceRoomCenterParent = rootView.findViewById(id);
      if (llVoiceRoomCenterParent == null) {
        break missingId;
      }

      id = R.id.ll_voice_room_top_parent;
      LinearLayout llVoiceRoomTopParent = rootView.findViewById(id);
      if (llVoiceRoomTopParent == null) {
        break missingId;
      }

      id = R.id.ll_voice_window_parent;
      RelativeLayout llVoiceWindowParent = rootView.findViewById(id);
      if (llVoiceWindowParent == null) {
        break missingId;
      }

      id = R.id.view_voice_window_blank;
      View viewVoiceWindowBlank = rootView.findViewById(id);
      if (viewVoiceWindowBlank == null) {
        break missingId;
      }

      return new WindowVoiceRoomBinding((LinearLayout) rootView, binding_layoutVoiceRoomBottom,
          llVoiceRoomCenterParent, llVoiceRoomTopParent, llVoiceWindowParent, viewVoiceWindowBlank);
    }
    // For example, if the bottom section and both LinearLayouts resolve but ll_voice_window_parent
    // does not, the break leaves id at ll_voice_window_parent, and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
