/*
 * Handles the back key at the view level. dispatchKeyEvent consumes the key's release and calls
 * the onBackPressed hook. That hook does nothing here, so a subclass supplies the reaction.
 */
package com.fensano.videos.floattube.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

/** FrameLayout that hands the back key (on release) to onBackPressed. */
public class FrameLayout extends android.widget.FrameLayout {

    public FrameLayout(Context context) {
        super(context);
    }

    public FrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The key-down event still goes to super; only the release triggers the hook, so it fires
        // once per press and that event does not reach super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            onBackPressed();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    protected void onBackPressed() {
    }
}
