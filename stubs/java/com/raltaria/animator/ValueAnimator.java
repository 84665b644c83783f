/*
 * Library join: the renamed NineOldAndroids ValueAnimator, a com.nineoldandroids.animation.ValueAnimator whose
 * listeners are handed this object, as com.raltaria.view.ViewPropertyAnimatorImpl expects.
 */
package com.raltaria.animator;

public class ValueAnimator extends com.nineoldandroids.animation.ValueAnimator implements Animator {

    public static ValueAnimator ofFloat(float... values) {
        ValueAnimator animator = new ValueAnimator();
        animator.setFloatValues(values);
        return animator;
    }

    public void addUpdateListener(final AnimatorUpdateListener listener) {
        addUpdateListener(new com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
                listener.onAnimationUpdate(ValueAnimator.this);
            }
        });
    }

    public void addListener(final Animator.AnimatorListener listener) {
        addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
                listener.onAnimationStart(ValueAnimator.this);
            }

            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                listener.onAnimationEnd(ValueAnimator.this);
            }

            @Override
            public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
                listener.onAnimationCancel(ValueAnimator.this);
            }

            @Override
            public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
                listener.onAnimationRepeat(ValueAnimator.this);
            }
        });
    }

    public interface AnimatorUpdateListener {
        void onAnimationUpdate(ValueAnimator animator);
    }
}
