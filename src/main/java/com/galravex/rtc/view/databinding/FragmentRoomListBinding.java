/*
 * Holds direct references to the views of the room list layout so callers skip repeated lookups.
 * inflate builds the view tree and passes its root to bind, which finds the RecyclerView once and
 * throws if it is absent. The root FrameLayout is kept twice, as rootView and as frameLayoutTeam,
 * because bind reuses the root itself rather than searching for a child.
 */
package com.galravex.rtc.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galravex.rtc.view.R;

public final class FragmentRoomListBinding implements ViewBinding {
  /**
   * The top of the inflated tree, handed out by getRoot for use as the fragment's content view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutTeam;

  @NonNull
  public final RecyclerView roomList;

  private FragmentRoomListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayoutTeam, @NonNull RecyclerView roomList) {
    this.rootView = rootView;
    this.frameLayoutTeam = frameLayoutTeam;
    this.roomList = roomList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout params; attaching is done
    // next only on request, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_room_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomListBinding bind(@NonNull View rootView) {
    // The root must itself be a FrameLayout, or this cast throws ClassCastException.
    FrameLayout frameLayoutTeam = (FrameLayout) rootView;

    RecyclerView roomList = (RecyclerView) rootView.findViewById(R.id.room_list);
    if (roomList == null) {
      // getResourceName turns the numeric id into its full resource name so the message says which
      // view was missing.
      String missingId = rootView.getResources().getResourceName(R.id.room_list);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FragmentRoomListBinding((FrameLayout) rootView, frameLayoutTeam, roomList);
  }
}
