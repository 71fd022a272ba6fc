package com.fensano.videos.floattube;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startsOnHomeWithContent() {
        MainActivity activity = startApp();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.lv_discovery_list);
        waitForItems("home genres", list, 2);
    }
}
