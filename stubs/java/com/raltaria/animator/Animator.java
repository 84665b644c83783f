/*
 * Library join: the renamed NineOldAndroids Animator that com.raltaria.view.ViewPropertyAnimatorImpl is written
 * against. The animation work is the served com.nineoldandroids:library (see ValueAnimator).
 */
package com.raltaria.animator;

public interface Animator {

    void cancel();

    interface AnimatorListener {
        void onAnimationStart(Animator animator);

        void onAnimationEnd(Animator animator);

        void onAnimationCancel(Animator animator);

        void onAnimationRepeat(Animator animator);
    }
}
