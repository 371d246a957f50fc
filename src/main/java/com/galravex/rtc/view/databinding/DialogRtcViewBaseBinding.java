/*
 * Maps the dialog_rtc_view_base layout onto a LinearLayout root and five children: one plain View
 * and four TextViews. The static inflate pair builds the tree and delegates to bind, which checks
 * each child id in turn and throws a NullPointerException naming the first one not found, so a
 * built binding holds all five views.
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

public final class DialogRtcViewBaseBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View lineMiddle;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvMsg;

    @NonNull
    public final TextView tvOk;

    /**
     * Field names follow the ids: lineMiddle and titleTv match their ids as written, while
     * snake-case ids such as tv_cancel become camel-case fields.
     */
    private DialogRtcViewBaseBinding(@NonNull LinearLayout rootView, @NonNull View lineMiddle,
            @NonNull TextView titleTv, @NonNull TextView tvCancel, @NonNull TextView tvMsg,
            @NonNull TextView tvOk) {
        this.rootView = rootView;
        this.lineMiddle = lineMiddle;
        this.titleTv = titleTv;
        this.tvCancel = tvCancel;
        this.tvMsg = tvMsg;
        this.tvOk = tvOk;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRtcViewBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRtcViewBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is made with the parent's layout params but left detached; attachment, if asked
        // for, is done by the addView below.
        View root = inflater.inflate(R.layout.dialog_rtc_view_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRtcViewBaseBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error message.
        int id;
        // Order matters only for which id is reported: if several views are absent, the message
        // names the first in this sequence, e.g. lineMiddle before tv_ok.
        missingId: {
            id = R.id.lineMiddle;
            View lineMiddle = rootView.findViewById(id);
            if (lineMiddle == null) {
                break missingId;
            }

            id = R.id.titleTv;
            TextView titleTv = rootView.findViewById(id);
            if (titleTv == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_msg;
            TextView tvMsg = rootView.findViewById(id);
            if (tvMsg == null) {
                break missingId;
            }

            id = R.id.tv_ok;
            TextView tvOk = rootView.findViewById(id);
            if (tvOk == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; a root of another type throws
            // ClassCastException.
            return new DialogRtcViewBaseBinding((LinearLayout) rootView, lineMiddle, titleTv,
                    tvCancel, tvMsg, tvOk);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
