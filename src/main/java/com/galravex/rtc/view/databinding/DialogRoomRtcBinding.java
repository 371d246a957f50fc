/*
 * Gives typed access to the dialog_room_rtc layout: a ConstraintLayout root with three TextViews
 * and two plain Views. The static inflate methods create the tree and delegate to bind, which can
 * also be used on a view tree inflated elsewhere. bind resolves the five ids one by one and fails
 * fast on the first absent view, so a binding never holds a null field.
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

public final class DialogRoomRtcBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView dialogLeftText;

    @NonNull
    public final TextView dialogRightText;

    @NonNull
    public final TextView dialogTitle;

    @NonNull
    public final View dialogViewHorLine;

    @NonNull
    public final View dialogViewVerLine;

    private DialogRoomRtcBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView dialogLeftText, @NonNull TextView dialogRightText,
            @NonNull TextView dialogTitle, @NonNull View dialogViewHorLine,
            @NonNull View dialogViewVerLine) {
        this.rootView = rootView;
        this.dialogLeftText = dialogLeftText;
        this.dialogRightText = dialogRightText;
        this.dialogTitle = dialogTitle;
        this.dialogViewHorLine = dialogViewHorLine;
        this.dialogViewVerLine = dialogViewVerLine;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRoomRtcBinding inflate(@NonNull LayoutInflater inflater) {
        // Short form for inflating without a parent: the root gets no layout params from a parent
        // and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRoomRtcBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not handed to the inflater; the flag is applied by the explicit
        // addView that follows.
        View root = inflater.inflate(R.layout.dialog_room_rtc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRoomRtcBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error message.
        int id;
        // A labeled block instead of nested ifs keeps a single throw site after the block for all
        // five lookups.
        missingId: {
            id = R.id.dialog_left_text;
            TextView dialogLeftText = rootView.findViewById(id);
            if (dialogLeftText == null) {
                break missingId;
            }

            id = R.id.dialog_right_text;
            TextView dialogRightText = rootView.findViewById(id);
            if (dialogRightText == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            TextView dialogTitle = rootView.findViewById(id);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.dialog_view_hor_line;
            View dialogViewHorLine = rootView.findViewById(id);
            if (dialogViewHorLine == null) {
                break missingId;
            }

            id = R.id.dialog_view_ver_line;
            View dialogViewVerLine = rootView.findViewById(id);
            if (dialogViewVerLine == null) {
                break missingId;
            }

            // Each local is assigned and non-null here, since any null broke out of the labeled
            // block.
            return new DialogRoomRtcBinding((ConstraintLayout) rootView, dialogLeftText,
                    dialogRightText, dialogTitle, dialogViewHorLine, dialogViewVerLine);
        }
        // getResourceName gives the full package:type/entry name of the id, so the message names
        // the missing view instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
