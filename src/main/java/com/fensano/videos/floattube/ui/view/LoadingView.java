/*
 * Indeterminate spinner shown and hidden with a 200 ms alpha fade; each call cancels any fade
 * still running.
 */
package com.fensano.videos.floattube.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/** Indeterminate progress indicator that fades in and out. */
public class LoadingView extends ProgressBar {
    private static final int DURATION = 200;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void smoothToShow() {
        // Cancelling drops a pending hide, whose end action would otherwise set GONE after this
        // show.
        animate().cancel();
        setVisibility(View.VISIBLE);
        animate().alpha(1f).setDuration(DURATION);
    }

    public void smoothToHide() {
        animate().cancel();
        // The view turns GONE only when the fade finishes; a cancelled fade leaves it visible at
        // its current alpha.
        animate().alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.GONE);
            }
        });
    }
}
