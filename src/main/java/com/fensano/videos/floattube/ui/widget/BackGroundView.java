/*
 * A frame layout that, when its onBackPressed is called, sends PlayBackService an intent carrying
 * a fixed action string. What happens next is decided by the service, not by this view.
 */
package com.fensano.videos.floattube.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.fensano.videos.floattube.lib.widget.FrameLayout;
import com.fensano.videos.floattube.streamservice.PlayBackService;

public class BackGroundView extends FrameLayout {

    public BackGroundView(Context context) {
        super(context);
    }

    public BackGroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackGroundView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public BackGroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void onBackPressed() {
        turnMini();
    }

    private void turnMini() {
        Intent intent = new Intent(getContext(), PlayBackService.class);
        // The service only reacts if this string matches an action it handles. startService
        // delivers the intent to the running service, or starts the service first.
        intent.setAction("com.ytfloat.stream.music.service.action.SAVEENERGY");
        getContext().startService(intent);
    }
}
