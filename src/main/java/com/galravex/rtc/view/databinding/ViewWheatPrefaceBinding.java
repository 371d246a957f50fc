/*
 * Binds the view_wheat_preface layout under a ConstraintLayout root: a TextView, a Group, an
 * ImageView and a RecyclerView. The inflate overloads create the tree and pass its root to bind.
 * bind fills the fields only after all four ids resolve, and otherwise throws naming the first
 * absent one.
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

public final class ViewWheatPrefaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyDescTv;

  /**
   * A Group is a ConstraintLayout helper. Here it is only looked up by id, like the other
   * children.
   */
  @NonNull
  public final Group emptyGroupView;

  @NonNull
  public final ImageView emptyIv;

  @NonNull
  public final RecyclerView voicePositionList;

  private ViewWheatPrefaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyDescTv, @NonNull Group emptyGroupView, @NonNull ImageView emptyIv,
      @NonNull RecyclerView voicePositionList) {
    this.rootView = rootView;
    this.emptyDescTv = emptyDescTv;
    this.emptyGroupView = emptyGroupView;
    this.emptyIv = emptyIv;
    this.voicePositionList = voicePositionList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWheatPrefaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWheatPrefaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's root, not the parent. The
    // optional attach follows on the next line.
    View root = inflater.inflate(R.layout.view_wheat_preface, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWheatPrefaceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The lookup order decides the report: when emptyIv and voice_position_list are both missing,
    // emptyIv is named because it is checked first.
    missingId: {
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

      id = R.id.voice_position_list;
      RecyclerView voicePositionList = rootView.findViewById(id);
      if (voicePositionList == null) {
        break missingId;
      }

      // The cast comes after all four lookups, so a root of another type fails with
      // ClassCastException only after the id checks pass.
      return new ViewWheatPrefaceBinding((ConstraintLayout) rootView, emptyDescTv, emptyGroupView,
          emptyIv, voicePositionList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
