/*
 * Loads an image URL into an ImageView through Glide in three forms: unchanged, center-cropped
 * with rounded corners, or circle-cropped with a default placeholder. Every entry first checks
 * that the context can still be used and silently returns if it cannot. All three turn off Glide's
 * load animation, so the image appears at once.
 */
package com.galravex.rtc.view.util

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.galravex.lib.util.deviceutils.GMSizeUtils
import com.galravex.rtc.view.R

object GlideUtils{
    fun setImageView(context: Context, imgUrlPath: String, imageView: ImageView) {
        // Glide rejects loads started with a destroyed Activity, so the request is skipped
        // instead.
        if (!isValidContextForGlide(context)) {
            return
        }
        Glide.with(context)
            .load(imgUrlPath)
            .dontAnimate() //不使用加载动画
            .into(imageView)
    }

    fun setCornersImageView(
        context: Context,
        imgUrlPath: String,
        imgView: ImageView,
        cornersSize: Float
    ) {
        if (!isValidContextForGlide(context)) {
            return
        }
        // CenterCrop runs before RoundedCorners, so the corners are cut from the already cropped
        // bitmap. cornersSize is in dp and converted to pixels first.
        val mBitmapTransform = MultiTransformation(
            CenterCrop(),
            RoundedCorners(
                GMSizeUtils.dp2px(
                    cornersSize
                )
            )
        )
        Glide.with(context).load(imgUrlPath)
            .apply(RequestOptions.bitmapTransform(mBitmapTransform))
            .dontAnimate().into(imgView)
    }

    /**
     * 设置圆形图片
     */
    fun setRoundImageView(context: Context, imgUrlPath: String, imageView: ImageView) {
        if (!isValidContextForGlide(context)) {
            return
        }
        // The default icon stays visible until the URL loads, and it is also cut into a circle.
        Glide.with(context)
            .load(imgUrlPath)
            .apply(RequestOptions.bitmapTransform(CircleCrop()).placeholder(R.mipmap.ic_default_icon)
                .dontAnimate()) //不使用加载动画
            .into(imageView)
    }

    /**
     * Context 是否可以给 Glide 使用
     */
    private fun isValidContextForGlide(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        // Only an Activity is checked for lifecycle state. An application or service context
        // always passes.
        if (context is Activity) {
            if (context.isDestroyed || context.isFinishing) {
                return false
            }
        }
        return true
    }
}
