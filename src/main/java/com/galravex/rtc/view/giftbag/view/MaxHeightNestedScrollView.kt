package com.galravex.rtc.view.giftbag.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * Scrolls the gift conditions. The maximum height is set by the layout
 * (app:layout_constraintHeight_max with app:layout_constrainedHeight in dialog_rtc_gift_bag).
 */
class MaxHeightNestedScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NestedScrollView(context, attrs)
