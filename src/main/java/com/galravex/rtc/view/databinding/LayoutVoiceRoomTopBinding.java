/*
 * Binds layout_voice_room_top, which has a ConstraintLayout root and four TextViews looked up by
 * id. Both inflate overloads create the tree and delegate to bind. bind either returns a binding
 * holding all four views or throws, naming the first id it could not find. The references are
 * fixed at construction.
 */
package com.galravex.rtc.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galravex.rtc.view.R;

public final class LayoutVoiceRoomTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTopBackGuild;

  @NonNull
  public final TextView tvTopTabBox;

  @NonNull
  public final TextView tvTopTabGuild;

  @NonNull
  public final TextView tvTopTabTeam;

  private LayoutVoiceRoomTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvTopBackGuild, @NonNull TextView tvTopTabBox, @NonNull TextView tvTopTabGuild,
      @NonNull TextView tvTopTabTeam) {
    this.rootView = rootView;
    this.tvTopBackGuild = tvTopBackGuild;
    this.tvTopTabBox = tvTopTabBox;
    this.tvTopTabGuild = tvTopTabGuild;
    this.tvTopTabTeam = tvTopTabTeam;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVoiceRoomTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root keeps default layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVoiceRoomTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root itself, not the parent.
    // When attachToParent is set, addView attaches it afterwards.
    View root = inflater.inflate(R.layout.layout_voice_room_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVoiceRoomTopBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error
    int id;
    // Each lookup breaks out of the block on null and skips the constructor call. A view that
    // exists but has the wrong class fails at its cast with ClassCastException instead.
    missingId: {
      id = R.id.tv_top_back_guild;
      TextView tvTopBackGuild = (TextView) rootView.findViewById(id);
      if (tvTopBackGuild == null) {
        break missingId;
      }

      id = R.id.tv_top_tab_box;
      TextView tvTopTabBox = (TextView) rootView.findViewById(id);
      if (tvTopTabBox == null) {
        break missingId;
      }

      id = R.id.tv_top_tab_guild;
      TextView tvTopTabGuild = (TextView) rootView.findViewById(id);
      if (tvTopTabGuild == null) {
        break missingId;
      }

      id = R.id.tv_top_tab_team;
      TextView tvTopTabTeam = (TextView) rootView.findViewById(id);
      if (tvTopTabTeam == null) {
        break missingId;
      }

      return new LayoutVoiceRoomTopBinding((ConstraintLayout) rootView, tvTopBackGuild, tvTopTabBox,
          tvTopTabGuild, tvTopTabTeam);
    }
    // id is the last value assigned before the break. For example, if tv_top_tab_guild is absent,
    // the message ends with its resource name and tv_top_tab_team is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
