/*
 * Binds the view_relation_box_tab layout: three LinearLayouts, four ImageViews and four TextViews
 * under a LinearLayout root. Callers inflate through either inflate overload or pass an existing
 * root to bind. bind finds the eleven children one at a time and stops at the first absent id, so
 * a constructed instance always holds every reference. The fields are final and the constructor is
 * private, so bind is the only way to build one.
 */
package com.galravex.rtc.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galravex.rtc.view.R;

public final class ViewRelationBoxTabBinding implements ViewBinding {
  /**
   * This is kept private and exposed only through getRoot(), which satisfies ViewBinding with the
   * narrower LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field is a LinearLayout even though its id starts with cl_. Its type comes from the cast
   * in bind, so a different widget under that id fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout clVoiceBox;

  @NonNull
  public final LinearLayout clVoiceGuild;

  @NonNull
  public final LinearLayout clVoiceOrganize;

  @NonNull
  public final ImageView ivTabBoxAndGuild;

  @NonNull
  public final ImageView ivVoiceBox;

  @NonNull
  public final ImageView ivVoiceGuild;

  @NonNull
  public final ImageView ivVoiceSpeak;

  @NonNull
  public final TextView tvTabAndBox;

  @NonNull
  public final TextView tvTabBox;

  @NonNull
  public final TextView tvTabGuild;

  @NonNull
  public final TextView tvVoiceOrganize;

  private ViewRelationBoxTabBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clVoiceBox, @NonNull LinearLayout clVoiceGuild,
      @NonNull LinearLayout clVoiceOrganize, @NonNull ImageView ivTabBoxAndGuild,
      @NonNull ImageView ivVoiceBox, @NonNull ImageView ivVoiceGuild,
      @NonNull ImageView ivVoiceSpeak, @NonNull TextView tvTabAndBox, @NonNull TextView tvTabBox,
      @NonNull TextView tvTabGuild, @NonNull TextView tvVoiceOrganize) {
    this.rootView = rootView;
    this.clVoiceBox = clVoiceBox;
    this.clVoiceGuild = clVoiceGuild;
    this.clVoiceOrganize = clVoiceOrganize;
    this.ivTabBoxAndGuild = ivTabBoxAndGuild;
    this.ivVoiceBox = ivVoiceBox;
    this.ivVoiceGuild = ivVoiceGuild;
    this.ivVoiceSpeak = ivVoiceSpeak;
    this.tvTabAndBox = tvTabAndBox;
    this.tvTabBox = tvTabBox;
    this.tvTabGuild = tvTabGuild;
    this.tvVoiceOrganize = tvVoiceOrganize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRelationBoxTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRelationBoxTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true. If it were true, inflate would
    // return the parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.view_relation_box_tab, parent, false);
    if (attachToParent) {
      // This throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRelationBoxTabBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The order of the lookups fixes which missing id gets reported. For example, a layout missing
    // both iv_voice_guild and tv_tab_box reports iv_voice_guild, because it is checked sixth and
    // tv_tab_box ninth.
    missingId: {
      id = R.id.cl_voice_box;
      LinearLayout clVoiceBox = rootView.findViewById(id);
      if (clVoiceBox == null) {
        break missingId;
      }

      id = R.id.cl_voice_guild;
      LinearLayout clVoiceGuild = rootView.findViewById(id);
      if (clVoiceGuild == null) {
        break missingId;
      }

      id = R.id.cl_voice_organize;
      LinearLayout clVoiceOrganize = rootView.findViewById(id);
      if (clVoiceOrganize == null) {
        break missingId;
      }

      id = R.id.iv_tab_box_and_guild;
      ImageView ivTabBoxAndGuild = rootView.findViewById(id);
      if (ivTabBoxAndGuild == null) {
        break missingId;
      }

      id = R.id.iv_voice_box;
      ImageView ivVoiceBox = rootView.findViewById(id);
      if (ivVoiceBox == null) {
        break missingId;
      }

      id = R.id.iv_voice_guild;
      ImageView ivVoiceGuild = rootView.findViewById(id);
      if (ivVoiceGuild == null) {
        break missingId;
      }

      id = R.id.iv_voice_speak;
      ImageView ivVoiceSpeak = rootView.findViewById(id);
      if (ivVoiceSpeak == null) {
        break missingId;
      }

      id = R.id.tv_tab_and_box;
      TextView tvTabAndBox = rootView.findViewById(id);
      if (tvTabAndBox == null) {
        break missingId;
      }

      id = R.id.tv_tab_box;
      TextView tvTabBox = rootView.findViewById(id);
      if (tvTabBox == null) {
        break missingId;
      }

      id = R.id.tv_tab_guild;
      TextView tvTabGuild = rootView.findViewById(id);
      if (tvTabGuild == null) {
        break missingId;
      }

      id = R.id.tv_voice_organize;
      TextView tvVoiceOrganize = rootView.findViewById(id);
      if (tvVoiceOrganize == null) {
        break missingId;
      }

      // The root is cast only now, so a non-LinearLayout root first passes all eleven id checks
      // and then fails with ClassCastException.
      return new ViewRelationBoxTabBinding((LinearLayout) rootView, clVoiceBox, clVoiceGuild,
          clVoiceOrganize, ivTabBoxAndGuild, ivVoiceBox, ivVoiceGuild, ivVoiceSpeak, tvTabAndBox,
          tvTabBox, tvTabGuild, tvVoiceOrganize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
