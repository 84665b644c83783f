/*
 * Library join: the renamed NineOldAndroids ViewPropertyAnimator. animate(View) hands out one
 * ViewPropertyAnimatorImpl (the project's copy, built on the served com.nineoldandroids:library) per view.
 */
package com.raltaria.view;

import android.view.View;

import java.util.WeakHashMap;

public abstract class ViewPropertyAnimatorBase {
    private static final WeakHashMap<View, ViewPropertyAnimatorBase> ANIMATORS = new WeakHashMap<View, ViewPropertyAnimatorBase>();

    public static ViewPropertyAnimatorBase animate(View view) {
        ViewPropertyAnimatorBase animator = ANIMATORS.get(view);
        if (animator == null) {
            animator = new ViewPropertyAnimatorImpl(view);
            ANIMATORS.put(view, animator);
        }
        return animator;
    }

    public abstract ViewPropertyAnimatorBase setScaleX(float value);

    public abstract ViewPropertyAnimatorBase setScaleY(float value);

    public abstract ViewPropertyAnimatorBase setDuration(long duration);

    public abstract void cancel();

    public abstract void start();
}
