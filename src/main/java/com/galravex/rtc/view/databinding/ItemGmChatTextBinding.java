/*
 * Binds the chat text row layout: inflate creates the tree, bind finds its one TextView, and the
 * binding exposes it next to the ConstraintLayout root. When the TextView is missing, bind throws
 * a NullPointerException naming its id instead of returning a partial binding.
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

public final class ItemGmChatTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvChatText;

  private ItemGmChatTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvChatText) {
    this.rootView = rootView;
    this.tvChatText = tvChatText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGmChatTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGmChatTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so attaching happens only through addView below; a null parent with
    // attachToParent true fails there with NullPointerException.
    View root = inflater.inflate(R.layout.item_gm_chat_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGmChatTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A successful lookup returns from inside the block, so the code after it runs only after a
    // break, and id is then definitely assigned.
    missingId: {
      TextView tvChatText = (TextView) rootView.findViewById(R.id.tv_chat_text);
      if (tvChatText == null) {
        id = R.id.tv_chat_text;
        break missingId;
      }

      // Casting requires the layout's root to be a ConstraintLayout.
      return new ItemGmChatTextBinding((ConstraintLayout) rootView, tvChatText);
    }
    // Resolves the id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
