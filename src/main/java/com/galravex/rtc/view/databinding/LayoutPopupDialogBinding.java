/*
 * Binds a popup dialog layout with a tips TextView, left and right TextViews and a divider-like
 * View under a FrameLayout root. inflate creates the view tree and hands it to bind, which
 * resolves the four children in order and throws a NullPointerException naming the first absent
 * one. Callers read the public fields to set text and handlers; the binding itself holds no state
 * besides these final references.
 */
package com.galravex.rtc.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galravex.rtc.view.R;

public final class LayoutPopupDialogBinding implements ViewBinding {
  /**
   * getRoot returns this so a dialog can use it as its content view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvPopupDialogTips;

  @NonNull
  public final TextView txPopupDialogLeft;

  @NonNull
  public final TextView txPopupDialogRight;

  /**
   * Declared as plain View, so any view type under this id binds without a cast.
   */
  @NonNull
  public final View vPswLoginLine;

  private LayoutPopupDialogBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvPopupDialogTips, @NonNull TextView txPopupDialogLeft,
      @NonNull TextView txPopupDialogRight, @NonNull View vPswLoginLine) {
    this.rootView = rootView;
    this.tvPopupDialogTips = tvPopupDialogTips;
    this.txPopupDialogLeft = txPopupDialogLeft;
    this.txPopupDialogRight = txPopupDialogRight;
    this.vPswLoginLine = vPswLoginLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the branch below attaches it and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_popup_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order is tips, left, right, then the line; with left and the line both missing, the
      // message names only left.
      TextView tvPopupDialogTips = (TextView) rootView.findViewById(R.id.tv_popup_dialog_tips);
      if (tvPopupDialogTips == null) {
        id = R.id.tv_popup_dialog_tips;
        break missingId;
      }

      TextView txPopupDialogLeft = (TextView) rootView.findViewById(R.id.tx_popup_dialog_left);
      if (txPopupDialogLeft == null) {
        id = R.id.tx_popup_dialog_left;
        break missingId;
      }

      TextView txPopupDialogRight = (TextView) rootView.findViewById(R.id.tx_popup_dialog_right);
      if (txPopupDialogRight == null) {
        id = R.id.tx_popup_dialog_right;
        break missingId;
      }

      // No cast, so the only way this step fails is a missing view.
      View vPswLoginLine = rootView.findViewById(R.id.v_psw_login_line);
      if (vPswLoginLine == null) {
        id = R.id.v_psw_login_line;
        break missingId;
      }

      // The root must be a FrameLayout; a different root type throws ClassCastException.
      return new LayoutPopupDialogBinding((FrameLayout) rootView, tvPopupDialogTips,
          txPopupDialogLeft, txPopupDialogRight, vPswLoginLine);
    }
    // Converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
