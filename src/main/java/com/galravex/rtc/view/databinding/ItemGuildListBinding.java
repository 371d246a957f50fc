/*
 * Binds a guild list row whose LinearLayout root holds three TextViews. inflate loads the layout
 * and calls bind, which looks the three views up in a fixed order and stops at the first one not
 * found. On success the binding owns no state beyond these final references, so it can be created
 * per row and read freely.
 */
package com.galravex.rtc.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galravex.rtc.view.R;

public final class ItemGuildListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createDateTv;

  @NonNull
  public final TextView gameServiceInfoTv;

  @NonNull
  public final TextView guildNameTv;

  private ItemGuildListBinding(@NonNull LinearLayout rootView, @NonNull TextView createDateTv,
      @NonNull TextView gameServiceInfoTv, @NonNull TextView guildNameTv) {
    this.rootView = rootView;
    this.createDateTv = createDateTv;
    this.gameServiceInfoTv = gameServiceInfoTv;
    this.guildNameTv = guildNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuildListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuildListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_guild_list, parent, false);
    // Only reached with attachToParent true, which needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuildListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run createDateTv, then gameServiceInfoTv, then guildNameTv; if gameServiceInfoTv
      // and guildNameTv were both absent, the exception would name only gameServiceInfoTv.
      TextView createDateTv = (TextView) rootView.findViewById(R.id.createDateTv);
      if (createDateTv == null) {
        id = R.id.createDateTv;
        break missingId;
      }

      TextView gameServiceInfoTv = (TextView) rootView.findViewById(R.id.gameServiceInfoTv);
      if (gameServiceInfoTv == null) {
        id = R.id.gameServiceInfoTv;
        break missingId;
      }

      TextView guildNameTv = (TextView) rootView.findViewById(R.id.guildNameTv);
      if (guildNameTv == null) {
        id = R.id.guildNameTv;
        break missingId;
      }

      // The root must be a LinearLayout; another root type throws ClassCastException even when all
      // three children were found.
      return new ItemGuildListBinding((LinearLayout) rootView, createDateTv, gameServiceInfoTv,
          guildNameTv);
    }
    // Reached only through a break, so id holds the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
