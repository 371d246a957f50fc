/*
 * Binds the dialog_rtc_gift_bag layout to eleven typed fields: the ConstraintLayout root and ten
 * children, among them a RecyclerView, a nested ConstraintLayout and two app-defined views,
 * RTCGiftConditionView and MaxHeightNestedScrollView. inflate builds the tree and passes its root
 * to bind, which looks up the children by id in the fixed order of the fields. The first id that
 * yields no view ends the lookups and is reported by name in a NullPointerException; otherwise the
 * constructor stores every view once in final fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galravex.rtc.view.R;
import com.galravex.rtc.view.giftbag.view.MaxHeightNestedScrollView;
import com.galravex.rtc.view.giftbag.view.RTCGiftConditionView;

public final class DialogRtcGiftBagBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivGiftClose;

    @NonNull
    public final ImageView ivGiftContentBg;

    @NonNull
    public final RecyclerView rvGiftContentData;

    @NonNull
    public final TextView tvBoxHint;

    @NonNull
    public final TextView tvGiftHint;

    @NonNull
    public final TextView tvGiftReceive;

    @NonNull
    public final TextView tvGiftTitle;

    @NonNull
    public final RTCGiftConditionView viewGiftCondition;

    @NonNull
    public final ConstraintLayout viewGiftContent;

    @NonNull
    public final MaxHeightNestedScrollView viewGiftScroll;

    /**
     * Takes every child already checked non-null, in the same order bind looks them up; no further
     * checks are made here.
     */
    private DialogRtcGiftBagBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivGiftClose, @NonNull ImageView ivGiftContentBg,
            @NonNull RecyclerView rvGiftContentData, @NonNull TextView tvBoxHint,
            @NonNull TextView tvGiftHint, @NonNull TextView tvGiftReceive,
            @NonNull TextView tvGiftTitle, @NonNull RTCGiftConditionView viewGiftCondition,
            @NonNull ConstraintLayout viewGiftContent,
            @NonNull MaxHeightNestedScrollView viewGiftScroll) {
        this.rootView = rootView;
        this.ivGiftClose = ivGiftClose;
        this.ivGiftContentBg = ivGiftContentBg;
        this.rvGiftContentData = rvGiftContentData;
        this.tvBoxHint = tvBoxHint;
        this.tvGiftHint = tvGiftHint;
        this.tvGiftReceive = tvGiftReceive;
        this.tvGiftTitle = tvGiftTitle;
        this.viewGiftCondition = viewGiftCondition;
        this.viewGiftContent = viewGiftContent;
        this.viewGiftScroll = viewGiftScroll;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRtcGiftBagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRtcGiftBagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while forcing attach to false lets the root take layout params from the
        // parent without the inflater attaching it; attachment happens only through addView below.
        View root = inflater.inflate(R.layout.dialog_rtc_gift_bag, parent, false);
        // A true flag with a null parent throws NullPointerException at addView, so callers that
        // attach must pass a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRtcGiftBagBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error message.
        int id;
        // Lookups follow the field order; for example, if iv_gift_close and iv_gift_content_bg
        // resolve but rv_gift_content_data does not, the break leaves id at
        // R.id.rv_gift_content_data and the exception names that resource.
        missingId: {
            id = R.id.iv_gift_close;
            ImageView ivGiftClose = rootView.findViewById(id);
            if (ivGiftClose == null) {
                break missingId;
            }

            id = R.id.iv_gift_content_bg;
            ImageView ivGiftContentBg = rootView.findViewById(id);
            if (ivGiftContentBg == null) {
                break missingId;
            }

            id = R.id.rv_gift_content_data;
            // findViewById is generic, so the assignment casts the found view; a view with this id
            // but another class throws ClassCastException rather than breaking out.
            RecyclerView rvGiftContentData = rootView.findViewById(id);
            if (rvGiftContentData == null) {
                break missingId;
            }

            id = R.id.tv_box_hint;
            TextView tvBoxHint = rootView.findViewById(id);
            if (tvBoxHint == null) {
                break missingId;
            }

            id = R.id.tv_gift_hint;
            TextView tvGiftHint = rootView.findViewById(id);
            if (tvGiftHint == null) {
                break missingId;
            }

            id = R.id.tv_gift_receive;
            TextView tvGiftReceive = rootView.findViewById(id);
            if (tvGiftReceive == null) {
                break missingId;
            }

            id = R.id.tv_gift_title;
            TextView tvGiftTitle = rootView.findViewById(id);
            if (tvGiftTitle == null) {
                break missingId;
            }

            id = R.id.view_gift_condition;
            RTCGiftConditionView viewGiftCondition = rootView.findViewById(id);
            if (viewGiftCondition == null) {
                break missingId;
            }

            // viewGiftContent is a child ConstraintLayout under the root, found by its own id, and
            // is distinct from rootView.
            id = R.id.view_gift_content;
            ConstraintLayout viewGiftContent = rootView.findViewById(id);
            if (viewGiftContent == null) {
                break missingId;
            }

            id = R.id.view_gift_scroll;
            MaxHeightNestedScrollView viewGiftScroll = rootView.findViewById(id);
            if (viewGiftScroll == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout; binding a tree whose root has another type
            // throws ClassCastException before any field is set.
            return new DialogRtcGiftBagBinding((ConstraintLayout) rootView, ivGiftClose,
                    ivGiftContentBg, rvGiftContentData, tvBoxHint, tvGiftHint, tvGiftReceive,
                    tvGiftTitle, viewGiftCondition, viewGiftContent, viewGiftScroll);
        }
        // Reached only through a break, so id holds the one lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
