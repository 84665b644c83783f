/*
 * Animates a view's properties in batches. Each setScaleX or setScaleY call reads the property's
 * current value, queues a PendingOp with its start value and delta, and posts updateRunner to the
 * view. All calls made before that run share one ValueAnimator. startPendingOps moves the queue
 * into a PropertyBatch that batches keys by that animator. On every frame, ListenerAdapter writes
 * start plus delta times the animated fraction for each op. A new request for a running property
 * takes it from the older batch, and that animator is cancelled once it has nothing left.
 */
package com.raltaria.view;

import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.raltaria.view.wrapper.ViewPropertyValues;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

class ViewPropertyAnimatorImpl extends ViewPropertyAnimatorBase {
    /**
     * Held weakly so a pending animation does not keep the view alive; every use checks for null.
     */
    private final WeakReference<View> viewRef;
    private final ViewPropertyValues viewValues;

    /**
     * Each has* flag records whether its option was set. startPendingOps applies only flagged
     * options and reads them when a batch starts, not when ops are queued.
     */
    private boolean hasDuration = false;
    private long startDelay = 0;
    private boolean hasStartDelay = false;
    private boolean hasInterpolator = false;
    private long duration;
    private Interpolator interpolator;
    private Animator.AnimatorListener listener = null;
    private ListenerAdapter listenerAdapter = new ListenerAdapter();
    /**
     * Requests queued since the last run; startPendingOps drains them.
     */
    ArrayList<PendingOp> pendingOps = new ArrayList<>();
    private Runnable updateRunner = new Runnable() {
        @Override
        public void run() {
            startPendingOps();
        }
    };
    /**
     * Maps each running animator to the properties it still owns; onAnimationEnd removes the
     * entry.
     */
    private HashMap<Animator, PropertyBatch> batches = new HashMap<>();

    ViewPropertyAnimatorImpl(View view) {
        viewRef = new WeakReference<View>(view);
        viewValues = ViewPropertyValues.wrap(view);
    }

    /**
     * Property ids are single bits so they can be OR-ed into a batch mask; an unknown id reads as
     * 0.
     */
    private float getPropertyValue(int property) {
        float value = 0.0F;
        switch (property) {
            case 1:
                value = this.viewValues.getTranslationX();
                break;
            case 2:
                value = this.viewValues.getTranslationY();
                break;
            case 4:
                value = this.viewValues.getScaleX();
                break;
            case 8:
                value = this.viewValues.getScaleY();
                break;
            case 16:
                value = this.viewValues.getRotation();
                break;
            case 32:
                value = this.viewValues.getRotationX();
                break;
            case 64:
                value = this.viewValues.getRotationY();
                break;
            case 128:
                value = this.viewValues.getX();
                break;
            case 256:
                value = this.viewValues.getY();
                break;
            case 512:
                value = this.viewValues.getAlpha();
                break;
        }
        return value;
    }

    /**
     * Turns a target into a delta: scaleX at 1.0 with target 1.5 queues start 1.0 and delta 0.5.
     */
    private void animatePropertyTo(int property, float value) {
        float propertyValue = getPropertyValue(property);
        addPropertyOp(property, propertyValue, value - propertyValue);
    }

    // A running animation that is left with no properties once this one is taken over gets cancelled.
    private void addPropertyOp(int property, float startValue, float delta) {
        // The search stops at the first batch left empty. cancel is called after the loop, since
        // it leads to onAnimationEnd removing that entry from batches.
        Animator animatorToCancel = null;
        if (this.batches.size() > 0) {
            for (Animator animator : this.batches.keySet()) {
                PropertyBatch propertyBatch = this.batches.get(animator);
                if (propertyBatch.removeProperty(property) && propertyBatch.propertyMask == 0) {
                    animatorToCancel = animator;
                    break;
                }
            }
            if (animatorToCancel != null) {
                animatorToCancel.cancel();
            }
        }
        this.pendingOps.add(new PendingOp(property, startValue, delta));
        View view = this.viewRef.get();
        if (view != null) {
            // Removing before posting keeps at most one queued run, so several calls in the same
            // pass land in one animator.
            view.removeCallbacks(this.updateRunner);
            view.post(this.updateRunner);
        }
    }

    private void startPendingOps() {
        int mask = 0;
        // Only the animated fraction is read, so the animator's own value range does not matter.
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f);
        // Working on a copy and clearing the queue sends later requests to the next batch; the
        // copy becomes this batch's own op list.
        ArrayList arrayList = (ArrayList) this.pendingOps.clone();
        this.pendingOps.clear();
        int size = arrayList.size();
        // The mask is the OR of every op's property: scaleX (4) and scaleY (8) give 12.
        for (int i = 0; i < size; i++) {
            mask |= ((PendingOp) arrayList.get(i)).property;
        }
        this.batches.put(animator, new PropertyBatch(mask, arrayList));
        animator.addUpdateListener(this.listenerAdapter);
        animator.addListener(this.listenerAdapter);
        if (this.hasStartDelay) {
            animator.setStartDelay(this.startDelay);
        }
        if (this.hasDuration) {
            animator.setDuration(this.duration);
        }
        if (this.hasInterpolator) {
            animator.setInterpolator(this.interpolator);
        }
        animator.start();
    }

    /**
     * Unknown ids are ignored.
     */
    private void setPropertyValue(int property, float value) {
        switch (property) {
            case 1:
                this.viewValues.setTranslationX(value);
                return;
            case 2:
                this.viewValues.setTranslationY(value);
                return;
            case 4:
                this.viewValues.setScaleX(value);
                return;
            case 8:
                this.viewValues.setScaleY(value);
                return;
            case 16:
                this.viewValues.setRotation(value);
                return;
            case 32:
                this.viewValues.setRotationX(value);
                return;
            case 64:
                this.viewValues.setRotationY(value);
                return;
            case 128:
                this.viewValues.setX(value);
                return;
            case 256:
                this.viewValues.setY(value);
                return;
            case 512:
                this.viewValues.setAlpha(value);
                return;
            default:
                return;
        }
    }

    @Override
    public ViewPropertyAnimatorBase setScaleX(float value) {
        animatePropertyTo(4, value);
        return this;
    }

    /**
     * Zero is accepted; a negative value throws.
     */
    @Override
    public ViewPropertyAnimatorBase setDuration(long duration) {
        if (duration < 0) {
            throw new IllegalArgumentException("Animators cannot have negative duration: " + duration);
        }
        this.hasDuration = true;
        this.duration = duration;
        return this;
    }

    /**
     * Iterates over a copy of batches because each cancel ends its animator and onAnimationEnd
     * removes it from the map. Queued ops and any posted run are dropped as well.
     */
    @Override
    public void cancel() {
        if (this.batches.size() > 0) {
            for (Animator animator : (Set<Animator>) ((HashMap) this.batches.clone()).keySet()) {
                animator.cancel();
            }
        }
        this.pendingOps.clear();
        View view = this.viewRef.get();
        if (view != null) {
            view.removeCallbacks(this.updateRunner);
        }
    }

    @Override
    public ViewPropertyAnimatorBase setScaleY(float value) {
        animatePropertyTo(8, value);
        return this;
    }

    /**
     * Starts the queued ops now instead of waiting for the posted run.
     */
    @Override
    public void start() {
        startPendingOps();
    }

    private static class PendingOp {
        int property;
        float startValue;
        float delta;

        PendingOp(int property, float startValue, float delta) {
            this.property = property;
            this.startValue = startValue;
            this.delta = delta;
        }
    }

    /**
     * propertyMask mirrors which properties ops still holds, and removeProperty keeps the two in
     * step.
     */
    private static class PropertyBatch {
        int propertyMask;
        ArrayList<PendingOp> ops;

        PropertyBatch(int propertyMask, ArrayList<PendingOp> ops) {
            this.propertyMask = propertyMask;
            this.ops = ops;
        }

        boolean removeProperty(int property) {
            boolean removed = false;
            // Checking the mask bit first lets batches without the property skip the scan; only
            // the first matching op is removed. For example, mask 12 minus property 4 leaves ~4 &
            // 12 = 8.
            if ((this.propertyMask & property) != 0 && this.ops != null) {
                int size = this.ops.size();
                for (int i = 0; i < size; i++) {
                    if (((PendingOp) this.ops.get(i)).property == property) {
                        this.ops.remove(i);
                        this.propertyMask = ~property & this.propertyMask;
                        removed = true;
                        break;
                    }
                }
            }
            return removed;
        }
    }

    /**
     * One instance is registered on every animator as both update and lifecycle listener, and it
     * looks up that animator's batch in batches.
     */
    private class ListenerAdapter implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
        private ListenerAdapter() {
        }

        @Override
        public void onAnimationStart(Animator animator) {
            if (ViewPropertyAnimatorImpl.this.listener != null) {
                ViewPropertyAnimatorImpl.this.listener.onAnimationStart(animator);
            }
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // An op with start 1.0 and delta 0.5 at fraction 0.4 sets 1.2.
            float fraction = valueAnimator.getAnimatedFraction();
            PropertyBatch propertyBatch = ViewPropertyAnimatorImpl.this.batches.get(valueAnimator);
            // 511 covers every property bit except alpha (512)
            if ((propertyBatch.propertyMask & 511) != 0) {
                View view = ViewPropertyAnimatorImpl.this.viewRef.get();
                if (view != null) {
                    view.invalidate();
                }
            }
            ArrayList arrayList = propertyBatch.ops;
            if (arrayList != null) {
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    PendingOp pendingOp = (PendingOp) arrayList.get(i);
                    ViewPropertyAnimatorImpl.this.setPropertyValue(pendingOp.property, pendingOp.startValue + (pendingOp.delta * fraction));
                }
            }
            View view2 = ViewPropertyAnimatorImpl.this.viewRef.get();
            if (view2 != null) {
                view2.invalidate();
            }
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            if (ViewPropertyAnimatorImpl.this.listener != null) {
                ViewPropertyAnimatorImpl.this.listener.onAnimationEnd(animator);
            }
            // The listener is cleared once no batch is running, so it does not outlive the
            // animations it was set for.
            ViewPropertyAnimatorImpl.this.batches.remove(animator);
            if (ViewPropertyAnimatorImpl.this.batches.isEmpty()) {
                ViewPropertyAnimatorImpl.this.listener = null;
            }
        }

        /**
         * Only forwards the event; the batch is dropped in onAnimationEnd, which the animator
         * calls after cancel.
         */
        @Override
        public void onAnimationCancel(Animator animator) {
            if (ViewPropertyAnimatorImpl.this.listener != null) {
                ViewPropertyAnimatorImpl.this.listener.onAnimationCancel(animator);
            }
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
            if (ViewPropertyAnimatorImpl.this.listener != null) {
                ViewPropertyAnimatorImpl.this.listener.onAnimationRepeat(animator);
            }
        }
    }
}
