package com.mivoza.josemauricio.controleremotoskyDirectvBeta;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

/**
 * Sends one click for a short tap, and repeated clicks while the view is held down.
 */
public class RepeatTouchListener implements View.OnTouchListener {
    private Handler handler = new Handler();

    private int initialDelay;
    private final int repeatInterval;
    private View pressedView;  // will be set to view when we get a touch down so we can reset it to not pressed when we get a touch up

    private long lastTouchTime;
    private boolean repeated;  // true once the repeat has clicked during the current press

    private final View.OnClickListener clickListener;

    private Runnable repeatRunnable = new Runnable() {
        public void run () {
            // The next run is posted before the click, so the interval is measured from the start
            // of this run.
            handler.postDelayed(this, repeatInterval);
            repeated = true;
            clickListener.onClick(pressedView);
        }
    };

    public RepeatTouchListener(int initialDelay, int repeatInterval, View.OnClickListener clickListener) {
        if (clickListener == null) {
            throw new IllegalArgumentException("null runnable");
        }
        // Zero is allowed. A repeatInterval of 0 reposts the runnable at once on every run.
        if (initialDelay < 0 || repeatInterval < 0) {
            throw new IllegalArgumentException("negative interval");
        }
        this.initialDelay = initialDelay;
        this.repeatInterval = repeatInterval;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // Actions other than DOWN, UP and CANCEL are not consumed.
        switch(motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // ensure we are not already repeating
                handler.removeCallbacks(repeatRunnable);
                handler.postDelayed(repeatRunnable, initialDelay);
                repeated = false;
                pressedView = view;
                pressedView.setPressed(true);
                // return true so that we receive the touch events
                Calendar cal = Calendar.getInstance();
                lastTouchTime = cal.getTimeInMillis();
                return true;

            case MotionEvent.ACTION_UP:
                cal = Calendar.getInstance();
                // A release within 500 ms counts as a tap and clicks once, unless the repeat has
                // already clicked.
                if (!repeated && cal.getTimeInMillis() - lastTouchTime < 500){
                    if (clickListener != null) {
                        clickListener.onClick(view);
                    }
                }
            // ACTION_UP falls through to this cleanup on purpose, since it has no break.
            case MotionEvent.ACTION_CANCEL:
                // always be sure to remove the pending actions when finished
                handler.removeCallbacks(repeatRunnable);
                // Relies on an earlier ACTION_DOWN having set pressedView.
                pressedView.setPressed(false);
                pressedView = null;
                return true;

        }
        return false;
    }
}
