/*
 * Binds layout_wheat_preface, whose ConstraintLayout root holds three ConstraintLayout containers,
 * several custom views of this module, TextViews, plain Views and an included bottom layout. bind
 * walks sixteen ids in a fixed order and casts each view to its declared type. For the included
 * layout it delegates to LayoutVoiceFreeRoomBottomBinding.bind, so those children are reachable
 * through icVoiceBottom. The constructor is called only when every lookup succeeds; the first
 * missing view ends the walk with a NullPointerException that names it. inflate creates the tree
 * and feeds its root into the same bind path.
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

import com.galravex.rtc.view.ImageTextView;
import com.galravex.rtc.view.R;
import com.galravex.rtc.view.RTCRoomListView;
import com.galravex.rtc.view.RelationBoxTopTabView;
import com.galravex.rtc.view.TeamRoomMembersListView;
import com.galravex.rtc.view.VRoomWheatPrefaceView;

public final class LayoutWheatPrefaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backPopWindowIc;

  @NonNull
  public final ConstraintLayout clVoicePatternSwitch;

  @NonNull
  public final ConstraintLayout clVoiceTopTab;

  @NonNull
  public final ConstraintLayout clVoiceTopTitle;

  /**
   * This field holds a nested binding, not a view. Its getRoot() is the view found under
   * ic_voice_bottom, and its fields reach the children inside that included layout.
   */
  @NonNull
  public final LayoutVoiceFreeRoomBottomBinding icVoiceBottom;

  @NonNull
  public final RTCRoomListView rvRtcRoomList;

  @NonNull
  public final TeamRoomMembersListView rvTeamRoomList;

  @NonNull
  public final VRoomWheatPrefaceView rvWheatPrefaceList;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final ImageTextView tvRoomNo;

  @NonNull
  public final ImageTextView tvRoomOnLineNum;

  @NonNull
  public final TextView tvVoicePatternSwitch;

  /**
   * Typed as a plain View because bind does no cast for this id, nor for viewSwitch and
   * viewTopLine, so any view class satisfies it.
   */
  @NonNull
  public final View viewBottomLine;

  @NonNull
  public final View viewSwitch;

  @NonNull
  public final View viewTopLine;

  @NonNull
  public final RelationBoxTopTabView viewTopTab;

  private LayoutWheatPrefaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backPopWindowIc, @NonNull ConstraintLayout clVoicePatternSwitch,
      @NonNull ConstraintLayout clVoiceTopTab, @NonNull ConstraintLayout clVoiceTopTitle,
      @NonNull LayoutVoiceFreeRoomBottomBinding icVoiceBottom, @NonNull RTCRoomListView rvRtcRoomList,
      @NonNull TeamRoomMembersListView rvTeamRoomList,
      @NonNull VRoomWheatPrefaceView rvWheatPrefaceList, @NonNull TextView tvRoomName,
      @NonNull ImageTextView tvRoomNo, @NonNull ImageTextView tvRoomOnLineNum,
      @NonNull TextView tvVoicePatternSwitch, @NonNull View viewBottomLine, @NonNull View viewSwitch,
      @NonNull View viewTopLine, @NonNull RelationBoxTopTabView viewTopTab) {
    this.rootView = rootView;
    this.backPopWindowIc = backPopWindowIc;
    this.clVoicePatternSwitch = clVoicePatternSwitch;
    this.clVoiceTopTab = clVoiceTopTab;
    this.clVoiceTopTitle = clVoiceTopTitle;
    this.icVoiceBottom = icVoiceBottom;
    this.rvRtcRoomList = rvRtcRoomList;
    this.rvTeamRoomList = rvTeamRoomList;
    this.rvWheatPrefaceList = rvWheatPrefaceList;
    this.tvRoomName = tvRoomName;
    this.tvRoomNo = tvRoomNo;
    this.tvRoomOnLineNum = tvRoomOnLineNum;
    this.tvVoicePatternSwitch = tvVoicePatternSwitch;
    this.viewBottomLine = viewBottomLine;
    this.viewSwitch = viewSwitch;
    this.viewTopLine = viewTopLine;
    this.viewTopTab = viewTopTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWheatPrefaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWheatPrefaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the layout root, not the parent, is returned and
    // passed to bind. addView then attaches it if asked.
    View root = inflater.inflate(R.layout.layout_wheat_preface, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWheatPrefaceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error
    int id;
    // Lookups run in the order below, and a break on the first null skips all later ones, so only
    // one missing id is reported per call.
    missingId: {
      id = R.id.backPopWindowIc;
      ImageView backPopWindowIc = (ImageView) rootView.findViewById(id);
      if (backPopWindowIc == null) {
        break missingId;
      }

      id = R.id.cl_voice_pattern_switch;
      ConstraintLayout clVoicePatternSwitch = (ConstraintLayout) rootView.findViewById(id);
      if (clVoicePatternSwitch == null) {
        break missingId;
      }

      id = R.id.cl_voice_top_tab;
      ConstraintLayout clVoiceTopTab = (ConstraintLayout) rootView.findViewById(id);
      if (clVoiceTopTab == null) {
        break missingId;
      }

      id = R.id.cl_voice_top_title;
      ConstraintLayout clVoiceTopTitle = (ConstraintLayout) rootView.findViewById(id);
      if (clVoiceTopTitle == null) {
        break missingId;
      }

      id = R.id.ic_voice_bottom;
      // Fetched as a plain View because its class is checked by the nested bind rather than here.
      View icVoiceBottom = rootView.findViewById(id);
      if (icVoiceBottom == null) {
        break missingId;
      }
      // The nested bind repeats the same lookup-and-break walk inside the included layout and also
      // casts this view to ConstraintLayout. If one of its five looked-up views is missing, it
      // throws its own NullPointerException. The outer walk then stops here, and the ids after
      // ic_voice_bottom are never searched.
      LayoutVoiceFreeRoomBottomBinding binding_icVoiceBottom = LayoutVoiceFreeRoomBottomBinding.bind(icVoiceBottom);

      id = R.id.rv_rtc_room_list;
      RTCRoomListView rvRtcRoomList = (RTCRoomListView) rootView.findViewById(id);
      if (rvRtcRoomList == null) {
        break missingId;
      }

      id = R.id.rv_team_room_list;
      TeamRoomMembersListView rvTeamRoomList = (TeamRoomMembersListView) rootView.findViewById(id);
      if (rvTeamRoomList == null) {
        break missingId;
      }

      id = R.id.rv_wheat_preface_list;
      VRoomWheatPrefaceView rvWheatPrefaceList = (VRoomWheatPrefaceView) rootView.findViewById(id);
      if (rvWheatPrefaceList == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = (TextView) rootView.findViewById(id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.tv_room_no;
      ImageTextView tvRoomNo = (ImageTextView) rootView.findViewById(id);
      if (tvRoomNo == null) {
        break missingId;
      }

      id = R.id.tv_room_on_line_num;
      ImageTextView tvRoomOnLineNum = (ImageTextView) rootView.findViewById(id);
      if (tvRoomOnLineNum == null) {
        break missingId;
      }

      id = R.id.tv_voice_pattern_switch;
      TextView tvVoicePatternSwitch = (TextView) rootView.findViewById(id);
      if (tvVoicePatternSwitch == null) {
        break missingId;
      }

      id = R.id.view_bottom_line;
      View viewBottomLine = rootView.findViewById(id);
      if (viewBottomLine == null) {
        break missingId;
      }

      id = R.id.view_switch;
      View viewSwitch = rootView.findViewById(id);
      if (viewSwitch == null) {
        break missingId;
      }

      id = R.id.view_top_line;
      View viewTopLine = rootView.findViewById(id);
      if (viewTopLine == null) {
        break missingId;
      }

      id = R.id.view_top_tab;
      RelationBoxTopTabView viewTopTab = (RelationBoxTopTabView) rootView.findViewById(id);
      if (viewTopTab == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only at this point, after all sixteen lookups have
      // succeeded, so a root of another class throws ClassCastException here.
      return new LayoutWheatPrefaceBinding((ConstraintLayout) rootView, backPopWindowIc,
          clVoicePatternSwitch, clVoiceTopTab, clVoiceTopTitle, binding_icVoiceBottom, rvRtcRoomList,
          rvTeamRoomList, rvWheatPrefaceList, tvRoomName, tvRoomNo, tvRoomOnLineNum,
          tvVoicePatternSwitch, viewBottomLine, viewSwitch, viewTopLine, viewTopTab);
    }
    // For example, with view_switch missing, id is R.id.view_switch and getResourceName returns a
    // string of the form package:id/view_switch, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
