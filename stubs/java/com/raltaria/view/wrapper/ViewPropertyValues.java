/*
 * Library join: the renamed NineOldAndroids AnimatorProxy; each property goes through the served
 * com.nineoldandroids.view.ViewHelper.
 */
package com.raltaria.view.wrapper;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public final class ViewPropertyValues {
    private final View view;

    private ViewPropertyValues(View view) {
        this.view = view;
    }

    /**
     * Builds a new wrapper on each call, whereas NineOldAndroids' AnimatorProxy.wrap keeps one
     * proxy per view.
     */
    public static ViewPropertyValues wrap(View view) {
        return new ViewPropertyValues(view);
    }

    public float getTranslationX() { return ViewHelper.getTranslationX(view); }

    public void setTranslationX(float value) { ViewHelper.setTranslationX(view, value); }

    public float getTranslationY() { return ViewHelper.getTranslationY(view); }

    public void setTranslationY(float value) { ViewHelper.setTranslationY(view, value); }

    public float getScaleX() { return ViewHelper.getScaleX(view); }

    public void setScaleX(float value) { ViewHelper.setScaleX(view, value); }

    public float getScaleY() { return ViewHelper.getScaleY(view); }

    public void setScaleY(float value) { ViewHelper.setScaleY(view, value); }

    public float getRotation() { return ViewHelper.getRotation(view); }

    public void setRotation(float value) { ViewHelper.setRotation(view, value); }

    public float getRotationX() { return ViewHelper.getRotationX(view); }

    public void setRotationX(float value) { ViewHelper.setRotationX(view, value); }

    public float getRotationY() { return ViewHelper.getRotationY(view); }

    public void setRotationY(float value) { ViewHelper.setRotationY(view, value); }

    public float getX() { return ViewHelper.getX(view); }

    public void setX(float value) { ViewHelper.setX(view, value); }

    public float getY() { return ViewHelper.getY(view); }

    public void setY(float value) { ViewHelper.setY(view, value); }

    public float getAlpha() { return ViewHelper.getAlpha(view); }

    public void setAlpha(float value) { ViewHelper.setAlpha(view, value); }
}
