/*
 * Binds a team room member row: one TextView and five ImageViews under a ConstraintLayout root.
 * inflate loads the layout and passes its root to bind, which resolves the six views one by one in
 * a fixed order. The first failed lookup jumps past the constructor to a single exception that
 * names that view, so no binding is ever built with a null field. Once built, the binding is just
 * a holder of final references and keeps no other state.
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

public final class ItemTeamRoomMembersBinding implements ViewBinding {
  /**
   * getRoot returns this, the same view handed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView box996RoomMemberIv;

  @NonNull
  public final ImageView memberMicIv;

  @NonNull
  public final ImageView memberReceiverIv;

  @NonNull
  public final TextView nickNameTv;

  @NonNull
  public final ImageView speakingIv;

  @NonNull
  public final ImageView teamLeaderIv;

  private ItemTeamRoomMembersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView box996RoomMemberIv, @NonNull ImageView memberMicIv,
      @NonNull ImageView memberReceiverIv, @NonNull TextView nickNameTv,
      @NonNull ImageView speakingIv, @NonNull ImageView teamLeaderIv) {
    this.rootView = rootView;
    this.box996RoomMemberIv = box996RoomMemberIv;
    this.memberMicIv = memberMicIv;
    this.memberReceiverIv = memberReceiverIv;
    this.nickNameTv = nickNameTv;
    this.speakingIv = speakingIv;
    this.teamLeaderIv = teamLeaderIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeamRoomMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeamRoomMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the inflater from adding the view; the branch below does it when
    // requested, needing a non-null parent.
    View root = inflater.inflate(R.layout.item_team_room_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeamRoomMembersBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Order of lookups is box996RoomMemberIv, memberMicIv, memberReceiverIv, nickNameTv,
      // speakingIv, teamLeaderIv; with memberMicIv and speakingIv both missing, the message names
      // memberMicIv.
      ImageView box996RoomMemberIv = (ImageView) rootView.findViewById(R.id.box996RoomMemberIv);
      if (box996RoomMemberIv == null) {
        id = R.id.box996RoomMemberIv;
        break missingId;
      }

      ImageView memberMicIv = (ImageView) rootView.findViewById(R.id.memberMicIv);
      if (memberMicIv == null) {
        id = R.id.memberMicIv;
        break missingId;
      }

      ImageView memberReceiverIv = (ImageView) rootView.findViewById(R.id.memberReceiverIv);
      if (memberReceiverIv == null) {
        id = R.id.memberReceiverIv;
        break missingId;
      }

      // The only TextView in the row; the cast fails with ClassCastException if the view under
      // this id is of another type.
      TextView nickNameTv = (TextView) rootView.findViewById(R.id.nickNameTv);
      if (nickNameTv == null) {
        id = R.id.nickNameTv;
        break missingId;
      }

      ImageView speakingIv = (ImageView) rootView.findViewById(R.id.speakingIv);
      if (speakingIv == null) {
        id = R.id.speakingIv;
        break missingId;
      }

      // Last lookup; passing it means all six views were found.
      ImageView teamLeaderIv = (ImageView) rootView.findViewById(R.id.teamLeaderIv);
      if (teamLeaderIv == null) {
        id = R.id.teamLeaderIv;
        break missingId;
      }

      // Requires the root to be a ConstraintLayout.
      return new ItemTeamRoomMembersBinding((ConstraintLayout) rootView, box996RoomMemberIv,
          memberMicIv, memberReceiverIv, nickNameTv, speakingIv, teamLeaderIv);
    }
    // Turns the stored id into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
