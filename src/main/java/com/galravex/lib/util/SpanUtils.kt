package com.galravex.lib.util

import android.graphics.Canvas
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.ReplacementSpan
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.galravex.lib.SDKContextHolder

/**
 * Builds styled text. Each append starts a new piece, and the set calls style everything from
 * that piece's start to the end (spaces and images appended after it included).
 */
class SpanUtils {

    private val builder = SpannableStringBuilder()
    private var start = 0

    fun append(text: CharSequence): SpanUtils {
        start = builder.length
        builder.append(text)
        return this
    }

    /**
     * A blank [size] pixels wide.
     */
    fun appendSpace(size: Int): SpanUtils {
        return appendMark(SpaceSpan(size))
    }

    /**
     * A drawable of the SDK's context; [align] is an ImageSpan alignment (2 = centre).
     */
    fun appendImage(@DrawableRes resourceId: Int, align: Int): SpanUtils {
        return appendMark(ImageSpan(SDKContextHolder.getContext(), resourceId, align))
    }

    fun setForegroundColor(@ColorInt color: Int): SpanUtils {
        return setSpans(ForegroundColorSpan(color))
    }

    fun setClickSpan(clickSpan: ClickableSpan): SpanUtils {
        return setSpans(clickSpan)
    }

    fun setSpans(vararg spans: Any): SpanUtils {
        for (span in spans) {
            builder.setSpan(span, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return this
    }

    fun create(): SpannableStringBuilder {
        return builder
    }

    private fun appendMark(span: Any): SpanUtils {
        builder.append(" ")
        builder.setSpan(span, builder.length - 1, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    /**
     * Takes [width] pixels and draws nothing.
     */
    private class SpaceSpan(private val width: Int) : ReplacementSpan() {

        override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
            return width
        }

        override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        }
    }
}
