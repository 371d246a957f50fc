package com.galravex.rtc.view

import android.widget.PopupWindow

/**
 * Base of the SDK's pop windows: a plain PopupWindow; the subclass sets its content view, size and
 * animation.
 */
open class BasePopWindow : PopupWindow()
