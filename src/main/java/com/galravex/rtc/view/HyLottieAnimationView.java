/*
 * Extends the Lottie view to load images from the lottie/ assets folder and to hold a repeat mode,
 * a repeat count and a progress range that are applied when loadLocal plays an asset. The repeat
 * setters only store their values, so they must be called before loadLocal to take effect.
 * loadLocal parses the asset synchronously and passes it to playAnimation, which sets the
 * composition, applies the stored range again and starts playback.
 */
package com.galravex.rtc.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.RawRes;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieDrawable.RepeatMode;
import com.airbnb.lottie.LottieResult;

public class HyLottieAnimationView extends LottieAnimationView {



    public HyLottieAnimationView(Context context) {
        super(context);
        // IMAGE_FOLDER is read here, so changing it later affects only views created afterwards.
        setImageAssetsFolder(IMAGE_FOLDER);
    }

    public HyLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageAssetsFolder(IMAGE_FOLDER);
    }

    public HyLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageAssetsFolder(IMAGE_FOLDER);
    }

    //动画图片素材存放路径
    public static String IMAGE_FOLDER = "lottie/";

    private int placeHolder;

    private int mode = LottieDrawable.RESTART;
    /**
     * By default the animation loops forever.
     */
    private int count = LottieDrawable.INFINITE;
    /**
     * Kept here as well as passed to super so that playAnimation can apply the range again after a
     * new composition is set.
     */
    private float minProgress = 0.0f;
    private float maxProgress = 1.0f;

    private static final String TAG = "HyLottieAnimationView --- >";

    public void setPlaceHolder(@RawRes int placeHolder) {
        this.placeHolder = placeHolder;
    }

    public void setLottieRepeatMode(@RepeatMode int mode) {
        this.mode = mode;
    }

    public void setLottieRepeatCount(int count) {
        this.count = count;
    }

    @Override
    public void setMinProgress(float minProgress) {
        this.minProgress = minProgress;
        super.setMinProgress(minProgress);
    }

    @Override
    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
        super.setMaxProgress(maxProgress);
    }



    public void loadLocal(String assetName) {
        // Runs on the calling thread. If loading fails, the result carries no value and
        // playAnimation returns without changing the view.
        LottieResult<LottieComposition> result = LottieCompositionFactory.fromAssetSync(getContext(), assetName);
        setRepeatMode(mode);
        setRepeatCount(count);
        playAnimation(result.getValue());
    }

    public void playAnimation(LottieComposition composition) {
        if(composition == null){
            return;
        }
        setComposition(composition);
        // The range set through setMinProgress / setMaxProgress applies from here.
        setMinAndMaxProgress(minProgress, maxProgress);
        playAnimation();
    }
}
