/*
 * This listener watches touches on a source view. Once a drag leaves the view's bounds, widened by
 * the touch slop, it hands the rest of the gesture to a popup's drop-down list, so the finger can
 * move straight into the list. While it is idle, a press posts two delayed runnables, and release
 * or cancel removes them. While forwarding, each event is translated into the list's coordinates
 * and passed to it until the list stops consuming or the gesture ends. Subclasses supply the popup
 * and decide in onForwardingStarted whether forwarding begins.
 */
package app.widget;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.menu.ShowablePopup;

public abstract class ForwardingTouchListener implements View.OnTouchListener, View.OnAttachStateChangeListener {

    /**
     * The source is made long-clickable and watched for detach. The second delay is the midpoint
     * of the tap and long-press timeouts. For example, 100 ms and 400 ms give 250 ms, which is
     * shorter than the platform long-press timeout.
     */
    public ForwardingTouchListener(View source) {
        tmpLocation = new int[2];
        this.source = source;
        source.setLongClickable(true);
        source.addOnAttachStateChangeListener((View.OnAttachStateChangeListener)this);
        int tapTimeout = ViewConfiguration.getTapTimeout();
        int longPressTimeout = ViewConfiguration.getLongPressTimeout();
        touchSlop = (float)ViewConfiguration.get(source.getContext()).getScaledTouchSlop();
        this.tapTimeout = tapTimeout;
        this.longPressTimeout = (tapTimeout + longPressTimeout) / 2;
    }

    /**
     * Either runnable may still be null if no press has happened yet, so each one is removed only
     * when it exists.
     */
    public final void cancelPending() {
        View source = this.source;
        if (longPressRunnable != null)
            source.removeCallbacks((Runnable)longPressRunnable);

        if (pendingPressRunnable != null)
            source.removeCallbacks(pendingPressRunnable);

    }

    public abstract ShowablePopup getPopup();

    /**
     * Always returns true, so in onTouch the forwarding branch ends with forwarding off after the
     * popup is dismissed.
     */
    public boolean dismissPopup() {
        ShowablePopup popup = getPopup();
        if (popup != null && popup.isShowing())
            popup.dismiss();

        return true;
    }

    public abstract boolean onForwardingStarted();

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean forwarding = this.forwarding;
        View source = this.source;

        boolean handled2;

        if (forwarding) {
            ShowablePopup popup = getPopup();
            if (popup != null && popup.isShowing()) {
                DropDownList list = (DropDownList) popup.getListView();
                if (list != null && list.isShown()) {
                    // Translate the event from the source view's coordinates into the list's
                    MotionEvent forwarded = MotionEvent.obtainNoHistory(event);
                    int[] location = tmpLocation;
                    source.getLocationOnScreen(location);
                    // Adding the source's screen position and then subtracting the list's turns
                    // source-local coordinates into list-local ones. For example, a touch at (10,
                    // 5) in a source at (100, 200), over a list at (80, 240), becomes (30, -35).
                    forwarded.offsetLocation(location[0], location[1]);
                    list.getLocationOnScreen(location);
                    forwarded.offsetLocation(-location[0], -location[1]);
                    boolean consumed = list.onForwardedEvent(forwarded, activePointerId);
                    // The copy came from obtainNoHistory, so it is recycled at once. The original
                    // event still belongs to the caller.
                    forwarded.recycle();
                    int action = event.getActionMasked();
                    // Forwarding goes on only while the list consumes the event and the action is
                    // neither up (1) nor cancel (3). Otherwise the popup is dismissed below.
                    if (consumed && action != 1 && action != 3) {
                        this.forwarding = true;
                        return true;
                    }
                }
            }

            handled2 = !dismissPopup();
        }
        else {
            handled2 = false;
            // A disabled source never starts forwarding and never posts the runnables.
            if (source.isEnabled()) {
                switch (event.getActionMasked()) {
                case 0: // '\0'
                    // The first pointer is remembered, so later moves follow that finger even if
                    // other fingers touch down.
                    activePointerId = event.getPointerId(0);
                    if (pendingPressRunnable == null)
                        pendingPressRunnable = new ForwardingRunnable(this, 0);

                    // The runnables are created once and reused, and each press posts them again.
                    source.postDelayed(pendingPressRunnable, tapTimeout);

                    if (longPressRunnable == null)
                        longPressRunnable = new ForwardingRunnable(this, 1);
                    source.postDelayed(longPressRunnable, longPressTimeout);
                    break;

                case 1: // '\001'
                case 3: // '\003'
                    cancelPending();
                    break;

                case 2: // '\002'
                    // findPointerIndex returns -1 once the tracked pointer is gone, and then the
                    // move is ignored.
                    int activePointerIndex = event.findPointerIndex(activePointerId);
                    if (activePointerIndex >= 0) {
                        float x = event.getX(activePointerIndex);
                        float y = event.getY(activePointerIndex);
                        float threshold = touchSlop;
                        // Moving outside the view's bounds, widened by the touch slop, starts forwarding
                        if (!(x >= -threshold) || !(y >= -threshold)
                                || !(x < source.getRight() - source.getLeft() + threshold)
                                || !(y < source.getBottom() - source.getTop() + threshold)) {
                            cancelPending();
                            // Stops parent views from taking over the gesture once it is leaving
                            // the source.
                            source.getParent().requestDisallowInterceptTouchEvent(true);
                            if (onForwardingStarted()) {
                                handled2 = true;
                            }
                        }
                    }
                    break;
                }
            }
            // When forwarding starts, a cancel event (action 3) stamped with the current time is
            // sent to the source, so it drops its own pressed and click handling for this gesture.
            if (handled2) {
                long now = SystemClock.uptimeMillis();
                MotionEvent motionevent = MotionEvent.obtain(
                    now,
                    now,
                    3,
                    0.0F,
                    0.0F,
                    0
                );
                source.onTouchEvent(motionevent);
                motionevent.recycle();
            }
        }
        this.forwarding = handled2;
        // Returns true when forwarding was on at entry or has just begun, so the event that ends
        // forwarding is still consumed.
        return handled2 || forwarding;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {}

    @Override
    public final void onViewDetachedFromWindow(View v) {
        forwarding = false;
        // -1 marks that no pointer is being tracked after detach.
        activePointerId = -1;
        Runnable runnable = pendingPressRunnable;
        if (runnable != null) {
            source.removeCallbacks((Runnable)runnable);
            return;
        }
    }

    public final View source;
    public final float touchSlop;
    public final int tapTimeout;
    public final int longPressTimeout;
    /**
     * The id of the pointer that began the gesture, used to find its index in later move events.
     */
    public int activePointerId;
    /**
     * One reused two-element buffer for screen locations, filled again for the source and then for
     * the list on each forwarded event.
     */
    public final int tmpLocation[];
    public ForwardingRunnable pendingPressRunnable;
    public ForwardingRunnable longPressRunnable;
    /**
     * Carries the forwarding state from one onTouch call to the next, and is cleared on detach.
     */
    public boolean forwarding;
}
