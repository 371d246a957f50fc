/*
 * Wraps the layout_voice_free_room_bottom layout so callers reach its views through typed final
 * fields instead of repeated lookups. Either inflate overload creates the view tree and hands its
 * root to bind. A caller with an existing root can also pass it straight to bind. bind looks up
 * each child by id in a fixed order, casts it to its declared type, and builds the binding only
 * when all five are found; otherwise it throws. The references are set once in the constructor and
 * never replaced.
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
import com.galravex.rtc.view.chat.GMChatTipView;

public final class LayoutVoiceFreeRoomBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView rtcImgHorn;

  @NonNull
  public final ImageView rtcImgReceiver;

  @NonNull
  public final ImageView rtcTvSpeakNo;

  /**
   * Not looked up by id: bind assigns the root itself here, so this field and getRoot() return the
   * same ConstraintLayout object.
   */
  @NonNull
  public final ConstraintLayout rtcVoiceBottom;

  @NonNull
  public final TextView tabooTv;

  @NonNull
  public final GMChatTipView tipMessage;

  private LayoutVoiceFreeRoomBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView rtcImgHorn, @NonNull ImageView rtcImgReceiver,
      @NonNull ImageView rtcTvSpeakNo, @NonNull ConstraintLayout rtcVoiceBottom,
      @NonNull TextView tabooTv, @NonNull GMChatTipView tipMessage) {
    this.rootView = rootView;
    this.rtcImgHorn = rtcImgHorn;
    this.rtcImgReceiver = rtcImgReceiver;
    this.rtcTvSpeakNo = rtcTvSpeakNo;
    this.rtcVoiceBottom = rtcVoiceBottom;
    this.tabooTv = tabooTv;
    this.tipMessage = tipMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVoiceFreeRoomBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVoiceFreeRoomBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it. attachToRoot is
    // false so the layout root itself comes back, and addView below attaches it when asked.
    View root = inflater.inflate(R.layout.layout_voice_free_room_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVoiceFreeRoomBottomBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error
    int id;
    missingId: {
      id = R.id.rtc_img_horn;
      ImageView rtcImgHorn = (ImageView) rootView.findViewById(id);
      if (rtcImgHorn == null) {
        break missingId;
      }

      id = R.id.rtc_img_receiver;
      ImageView rtcImgReceiver = (ImageView) rootView.findViewById(id);
      if (rtcImgReceiver == null) {
        break missingId;
      }

      id = R.id.rtc_tv_speak_no;
      ImageView rtcTvSpeakNo = (ImageView) rootView.findViewById(id);
      if (rtcTvSpeakNo == null) {
        break missingId;
      }

      ConstraintLayout rtcVoiceBottom = (ConstraintLayout) rootView;

      id = R.id.tabooTv;
      TextView tabooTv = (TextView) rootView.findViewById(id);
      if (tabooTv == null) {
        break missingId;
      }

      id = R.id.tip_message;
      GMChatTipView tipMessage = (GMChatTipView) rootView.findViewById(id);
      if (tipMessage == null) {
        break missingId;
      }

      return new LayoutVoiceFreeRoomBottomBinding((ConstraintLayout) rootView, rtcImgHorn,
          rtcImgReceiver, rtcTvSpeakNo, rtcVoiceBottom, tabooTv, tipMessage);
    }
    // This line is reached only through a break, and id still holds the lookup that failed. For
    // example, a missing rtc_img_receiver gives a name of the form package:id/rtc_img_receiver,
    // and the ids after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
