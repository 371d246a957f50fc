/*
 * Wraps the room_list_item layout in an object whose final fields hold its root ConstraintLayout,
 * five ImageViews and one TextView. Both inflate overloads end in bind, which looks up each child
 * once by id and passes them to the private constructor. If any looked-up id is absent, bind
 * throws instead of returning a partly filled object, so every field of an instance is non-null.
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

public final class RoomListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is not a separate child: bind puts the root view itself here, so this field and getRoot()
   * refer to the same object.
   */
  @NonNull
  public final ConstraintLayout frameLayoutTeam;

  @NonNull
  public final ImageView roomImgBox;

  @NonNull
  public final ImageView roomImgGuild;

  @NonNull
  public final ImageView roomImgHorn;

  @NonNull
  public final ImageView roomImgPresident;

  @NonNull
  public final ImageView roomImgReceiver;

  @NonNull
  public final TextView roomTextName;

  private RoomListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout frameLayoutTeam, @NonNull ImageView roomImgBox,
      @NonNull ImageView roomImgGuild, @NonNull ImageView roomImgHorn,
      @NonNull ImageView roomImgPresident, @NonNull ImageView roomImgReceiver,
      @NonNull TextView roomTextName) {
    this.rootView = rootView;
    this.frameLayoutTeam = frameLayoutTeam;
    this.roomImgBox = roomImgBox;
    this.roomImgGuild = roomImgGuild;
    this.roomImgHorn = roomImgHorn;
    this.roomImgPresident = roomImgPresident;
    this.roomImgReceiver = roomImgReceiver;
    this.roomTextName = roomTextName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build layout params for the root. Attaching is done by
    // hand below so that root is always the layout's own top view, which bind needs, and never the
    // parent.
    View root = inflater.inflate(R.layout.room_list_item, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException, not with the missing-view error.
      ConstraintLayout frameLayoutTeam = (ConstraintLayout) rootView;

      id = R.id.room_img_box;
      ImageView roomImgBox = rootView.findViewById(id);
      if (roomImgBox == null) {
        break missingId;
      }

      id = R.id.room_img_guild;
      ImageView roomImgGuild = rootView.findViewById(id);
      if (roomImgGuild == null) {
        break missingId;
      }

      id = R.id.room_img_horn;
      ImageView roomImgHorn = rootView.findViewById(id);
      if (roomImgHorn == null) {
        break missingId;
      }

      id = R.id.room_img_president;
      ImageView roomImgPresident = rootView.findViewById(id);
      if (roomImgPresident == null) {
        break missingId;
      }

      id = R.id.room_img_receiver;
      ImageView roomImgReceiver = rootView.findViewById(id);
      if (roomImgReceiver == null) {
        break missingId;
      }

      id = R.id.room_text_name;
      TextView roomTextName = rootView.findViewById(id);
      if (roomTextName == null) {
        break missingId;
      }

      return new RoomListItemBinding((ConstraintLayout) rootView, frameLayoutTeam, roomImgBox,
          roomImgGuild, roomImgHorn, roomImgPresident, roomImgReceiver, roomTextName);
    }
    // id still holds the id assigned just before the break. For example, if room_img_box is found
    // and room_img_guild is not, the message ends with room_img_guild's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
