/*
 * Link handling for a TextView that also passes plain taps upward: the superclass handles touches
 * on links, and a finger lift it does not consume becomes performClick on the TextView's parent
 * ViewGroup.
 */
package com.galravex.rtc.view.chat.utils;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

public class MyLinkedMovementMethod extends LinkMovementMethod {

    private static MyLinkedMovementMethod sInstance;

    private long lastClickTime;
    private static final long CLICK_DELAY = 500;

    /**
     * Creation is unsynchronized, so calls from two threads at once could each build an instance;
     * on one thread every call returns the same object.
     */
    public static MyLinkedMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new MyLinkedMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

        boolean res = super.onTouchEvent(widget, buffer, event);
        // A touch not consumed by a link is passed on as a click on the parent
        if (!res) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    ViewParent p = widget.getParent();
                    if (p instanceof ViewGroup) {
                        ((ViewGroup) p).performClick();
                    }
                    break;
            }
        }
        // res is returned unchanged, so forwarding a click to the parent never marks the event as
        // consumed.
        return res;
    }
}
