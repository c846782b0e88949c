/*
 * Centre marker view that moves between a pin, a spinning refresh icon and an address bubble.
 * startLoading sets state 2 and spins the icon. setAddressName with text ends the spin, and the
 * spin's end listener plays a short up-and-down bounce. After the bounce, if state is still 2 and
 * the bounce was not cancelled, the pin is hidden and the address bubble fades in. showPin sets
 * state 1, ends the spin and hides the bubble, animated when it is visible. The flag fields carry
 * state between these animation callbacks, and each constructor builds the views and animations
 * through initView.
 */
package com.braleno.taxipassenger.ui.fragment.mainmap;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.braleno.taxipassenger.R;

public class MapCenterPlaceView extends LinearLayout {
    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;
    public Animation hideAnimation;
    public FrameLayout fl_address_name;
    public ImageView iv_refresh;
    public ImageView iv_pin;
    public ImageView iv_Location;
    public AnimatorSet bounceSet;
    public TextView tv_address_name;
    public Animation tvFadeInAnimation;
    public ObjectAnimator rotateAnimator;
    public Context context;
    // 1 = pin shown, 2 = loading
    public int state;
    /**
     * rotationCancelled is set by the cancel callback, and rotationRepeated by the repeat callback
     * or by setAddressName; the rotation's end listener reads both and then clears them.
     */
    public boolean rotationCancelled;
    public boolean rotationRepeated;
    /**
     * True from the start to the end of hideAnimation; hideAddressAnimated ignores calls
     * meanwhile.
     */
    public boolean isHiding;

    public MapCenterPlaceView(Context context) {
        super(context);
        // The animations are nulled before initView so that the null checks in initAnimations
        // create them; all three constructors repeat this setup.
        fadeInAnimation = null;
        tvFadeInAnimation = null;
        hideAnimation = null;
        state = 0;
        rotationCancelled = false;
        rotationRepeated = false;
        isHiding = false;
        this.context = context;
        initView(context);
    }

    public MapCenterPlaceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        fadeInAnimation = null;
        tvFadeInAnimation = null;
        hideAnimation = null;
        state = 0;
        rotationCancelled = false;
        rotationRepeated = false;
        isHiding = false;
        this.context = context;
        initView(context);
    }

    public MapCenterPlaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fadeInAnimation = null;
        tvFadeInAnimation = null;
        hideAnimation = null;
        state = 0;
        rotationCancelled = false;
        rotationRepeated = false;
        isHiding = false;
        this.context = context;
        initView(context);
    }

    public void showPin() {
        // state becomes 1 before the rotation is ended. A bounce that the end listener may start
        // therefore cannot bring up the address bubble, since the bounce's end listener needs
        // state 2.
        state = 1;
        // Clearing the view animations drops any fill-after effect, so the visibilities set next
        // show as given.
        iv_refresh.setAnimation(null);
        iv_pin.setAnimation(null);
        iv_refresh.setVisibility(View.INVISIBLE);
        iv_pin.setVisibility(View.VISIBLE);
        if (getFl_address_name().getVisibility() == View.VISIBLE) {
            hideAddressAnimated();
        } else {
            // While the hide animation runs, its end listener makes the bubble invisible, so the
            // bubble is left alone here.
            if (!isHiding) {
                getFl_address_name().setAnimation(null);
                getFl_address_name().setVisibility(View.INVISIBLE);
            }
        }
        rotateAnimator.end();
        fadeInAnimation.cancel();
    }

    public void startLoading() {
        state = 2;
        showLoadingIcon();
    }

    /**
     * Resets the views to the pin without changing state or stopping any animator.
     */
    public void clearAnimations() {
        iv_refresh.setAnimation(null);
        iv_pin.setAnimation(null);
        getFl_address_name().setAnimation(null);
        getFl_address_name().setVisibility(View.INVISIBLE);
        iv_refresh.setVisibility(View.INVISIBLE);
        iv_pin.setVisibility(View.VISIBLE);
    }

    public FrameLayout getFl_address_name() {
        return fl_address_name;
    }

    public TextView getTv_address_name() {
        return tv_address_name;
    }

    public void showLoadingIcon() {
        // The rotation runs iv_refresh from its current rotation to 360 degrees.
        rotateAnimator.start();
        iv_refresh.setVisibility(View.VISIBLE);
        iv_pin.setVisibility(View.GONE);
    }

    public void setAddressName(String name) {
        // Null or empty names are ignored, so the loading icon keeps spinning.
        if (!TextUtils.isEmpty(name)) {
            getTv_address_name().setText(name);
            rotationCancelled = false;
            rotationRepeated = true;
            // rotationRepeated is set to true first, so ending the rotation here makes its end
            // listener start the bounce. The bounce then opens the bubble if state is still 2.
            rotateAnimator.end();
        }
    }

    public void hideAddressAnimated() {
        // Calls made during a running hide are ignored, so the hide is not restarted.
        if (isHiding) {
            return;
        }
        // The bubble frame plays the loaded hide animation while its text fades out over 100 ms.
        getFl_address_name().startAnimation(hideAnimation);
        getTv_address_name().startAnimation(fadeOutAnimation);
    }

    public void startAddressFadeIn() {
        getFl_address_name().startAnimation(fadeInAnimation);
        getTv_address_name().startAnimation(tvFadeInAnimation);
    }

    public final void initAnimations() {
        // Each run takes 600 ms, and one repeat gives two runs, 1200 ms in all, unless the
        // rotation is ended early. The repeat callback sets rotationRepeated.
        rotateAnimator = ObjectAnimator.ofFloat(iv_refresh, "Rotation", 360.0f).setDuration(600L);
        rotateAnimator.setRepeatCount(1);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The bounce plays only after the rotation has repeated or setAddressName has run,
                // and never after a cancel. Example: a loading run left to finish repeats once, so
                // the bounce plays even if no address was set.
                if (rotationRepeated && !rotationCancelled) {
                    bounceSet.start();
                }
                // The flags are cleared and the pin restored on every end, so the next loading run
                // starts fresh.
                rotationCancelled = false;
                rotationRepeated = false;
                iv_refresh.setAnimation(null);
                iv_pin.setAnimation(null);
                iv_refresh.setVisibility(View.INVISIBLE);
                iv_pin.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                rotationCancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                rotationRepeated = true;
            }

            @Override
            public void onAnimationPause(Animator animation) {
                super.onAnimationPause(animation);
            }

            @Override
            public void onAnimationResume(Animator animation) {
                super.onAnimationResume(animation);
            }
        });
        if (null == fadeInAnimation) {
            fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.map_center_fade_in);
            fadeInAnimation.setFillAfter(true);
        }
        // The bounce offsets use translationY as it is now, during construction; later changes to
        // translationY are not picked up.
        bounceSet = createBounceSet();
        if (null == tvFadeInAnimation) {
            tvFadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
            tvFadeInAnimation.setDuration(300L);
            tvFadeInAnimation.setFillAfter(true);
        }
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.map_center_hide);
        hideAnimation.setFillAfter(true);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                isHiding = false;
                getFl_address_name().setAnimation(null);
                getFl_address_name().setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationStart(Animation animation) {
                isHiding = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(100L);
        fadeOutAnimation.setFillAfter(true);
    }

    public AnimatorSet createBounceSet() {
        // The view moves up 10 dp over 300 ms, decelerating, then back down over 150 ms,
        // accelerating, for 450 ms in all.
        ObjectAnimator up = ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), getTranslationY() - dpToPx(context.getApplicationContext(), 10.0f));
        up.setInterpolator(new DecelerateInterpolator());
        up.setDuration(300L);
        up.setRepeatMode(ValueAnimator.RESTART);
        ObjectAnimator down = ObjectAnimator.ofFloat(this, "translationY", getTranslationY() - dpToPx(context.getApplicationContext(), 10.0f), getTranslationY());
        down.setInterpolator(new AccelerateInterpolator());
        down.setDuration(150L);
        down.setRepeatMode(ValueAnimator.RESTART);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(up).before(down);
        // A one-element array gives the anonymous listener a flag it can change; each bounce set
        // has its own.
        final boolean[] cancelled = {false};
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Only a bounce that finished uncancelled while state is still 2 swaps the pin for
                // the address bubble and fades the bubble in.
                if (!cancelled[0] && state == 2) {
                    iv_pin.setAnimation(null);
                    iv_pin.setVisibility(View.INVISIBLE);
                    getFl_address_name().setVisibility(View.VISIBLE);
                    startAddressFadeIn();
                }
                cancelled[0] = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                cancelled[0] = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }
        });
        return animatorSet;
    }

    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated without a root, then added with wrap-content params.
        View view = inflater.inflate(R.layout.map_center_place_bubble, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(view, params);
        iv_Location = view.findViewById(R.id.iv_Location);
        iv_refresh = view.findViewById(R.id.iv_refresh);
        iv_pin = view.findViewById(R.id.iv_pin);
        tv_address_name = view.findViewById(R.id.tv_address_name);
        fl_address_name = view.findViewById(R.id.fl_address_name);
        // The animations are built after the views are found, because the rotation targets
        // iv_refresh.
        initAnimations();
    }

    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: for 10 dp
        // at density 2.625, 26.25 + 0.5 = 26.75, which gives 26.
        return (int) (dpValue * scale + 0.5f);
    }

}
