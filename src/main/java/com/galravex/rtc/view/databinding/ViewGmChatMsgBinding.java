/*
 * Binds the view_gm_chat_msg layout by looking up one ImageView and one RecyclerView under a
 * ConstraintLayout root. Both inflate paths end in bind, so an instance exists only when both
 * children were found.
 */
package com.galravex.rtc.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galravex.rtc.view.R;

public final class ViewGmChatMsgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivChatBack;

  @NonNull
  public final RecyclerView rvChatMsg;

  private ViewGmChatMsgBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivChatBack,
      @NonNull RecyclerView rvChatMsg) {
    this.rootView = rootView;
    this.ivChatBack = ivChatBack;
    this.rvChatMsg = rvChatMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGmChatMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGmChatMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. The manual addView below keeps root as the
    // layout's own view rather than the parent.
    View root = inflater.inflate(R.layout.view_gm_chat_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGmChatMsgBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The lookups run in field order, so if both ids are missing the error reports iv_chat_back.
    missingId: {
      id = R.id.iv_chat_back;
      ImageView ivChatBack = rootView.findViewById(id);
      if (ivChatBack == null) {
        break missingId;
      }

      id = R.id.rv_chat_msg;
      RecyclerView rvChatMsg = rootView.findViewById(id);
      if (rvChatMsg == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A root of another type therefore passes
      // the id checks and then fails here with ClassCastException.
      return new ViewGmChatMsgBinding((ConstraintLayout) rootView, ivChatBack, rvChatMsg);
    }
    // getResourceName turns the int id back into a readable package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
