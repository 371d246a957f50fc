/*
 * Binds the view_team_room_members layout under a ConstraintLayout root. The children are two
 * plain Views, two ConstraintLayout Groups, a TextView, an ImageView and a RecyclerView. Every
 * path ends in bind, which requires all seven ids to resolve before calling the private
 * constructor. A constructed instance therefore never holds a null field.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galravex.rtc.view.R;

public final class ViewTeamRoomMembersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is typed only as View, so any widget with this id satisfies the lookup.
   */
  @NonNull
  public final View bottomLine;

  /**
   * A Group is a ConstraintLayout helper. findViewById returns it like any other view with this
   * id.
   */
  @NonNull
  public final Group contentViewGroup;

  @NonNull
  public final TextView emptyDescTv;

  @NonNull
  public final Group emptyGroupView;

  @NonNull
  public final ImageView emptyIv;

  @NonNull
  public final RecyclerView tempRoomMembersRv;

  @NonNull
  public final View topLine;

  private ViewTeamRoomMembersBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLine, @NonNull Group contentViewGroup, @NonNull TextView emptyDescTv,
      @NonNull Group emptyGroupView, @NonNull ImageView emptyIv,
      @NonNull RecyclerView tempRoomMembersRv, @NonNull View topLine) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.contentViewGroup = contentViewGroup;
    this.emptyDescTv = emptyDescTv;
    this.emptyGroupView = emptyGroupView;
    this.emptyIv = emptyIv;
    this.tempRoomMembersRv = tempRoomMembersRv;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTeamRoomMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTeamRoomMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root proper layout params while keeping
    // root as the layout's top view for bind.
    View root = inflater.inflate(R.layout.view_team_room_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTeamRoomMembersBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The lookups run alphabetically by id name. When several ids are missing, the first in that
    // order (bottomLine before topLine) is the one reported.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.contentViewGroup;
      Group contentViewGroup = rootView.findViewById(id);
      if (contentViewGroup == null) {
        break missingId;
      }

      id = R.id.emptyDescTv;
      TextView emptyDescTv = rootView.findViewById(id);
      if (emptyDescTv == null) {
        break missingId;
      }

      id = R.id.emptyGroupView;
      Group emptyGroupView = rootView.findViewById(id);
      if (emptyGroupView == null) {
        break missingId;
      }

      id = R.id.emptyIv;
      ImageView emptyIv = rootView.findViewById(id);
      if (emptyIv == null) {
        break missingId;
      }

      id = R.id.tempRoomMembersRv;
      RecyclerView tempRoomMembersRv = rootView.findViewById(id);
      if (tempRoomMembersRv == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      return new ViewTeamRoomMembersBinding((ConstraintLayout) rootView, bottomLine,
          contentViewGroup, emptyDescTv, emptyGroupView, emptyIv, tempRoomMembersRv, topLine);
    }
    // For example, if every id but tempRoomMembersRv resolves, the break comes after the sixth
    // lookup. id then still holds tempRoomMembersRv, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
