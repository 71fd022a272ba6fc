/* The README's start command: opens MainActivity with the API stand-in, prints the Home tab's screens and writes PNGs under target/. */
package com.fensano.videos.floattube;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode lets draw() produce real pixels for the PNGs; the qualifiers fix a 360x640
 * dp screen at xxhdpi (3x), which is 1080x1920 px.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity activity = startApp();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.lv_discovery_list);
        // One genre row is enough before the pictures are checked.
        waitForItems("the Home tab's genres", list, 1);
        waitFor("the genre pictures", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Picasso hands its results over in delayed batches, so the clock must move on.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // Needs at least one laid-out row, and every visible picture in the list must be
                // loaded.
                return list.getChildCount() > 0 && loaded(list);
            }
        });
        show(activity.getWindow().getDecorView(), "start-screen");

        ((TabLayout) activity.findViewById(R.id.sm_trending_list)).getTabAt(1).select();
        // The chart tab selected above reuses the same list, which must now hold at least two
        // rows.
        waitForItems("the chart from the API stand-in", list, 2);
        show(activity.getWindow().getDecorView(), "start-chart");
    }

    /** True when every shown picture of the list's rows is a loaded one (Picasso's drawable). */
    private static boolean loaded(View view) {
        // A visible ImageView counts as loaded only when its drawable's class is named
        // PicassoDrawable, so an image with no drawable or a placeholder drawable returns false.
        if (view instanceof ImageView && view.isShown()) {
            return ((ImageView) view).getDrawable() != null
                    && ((ImageView) view).getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        }
        // A group is loaded when all of its children are; hidden images, non-image views and empty
        // groups count as true.
        boolean all = true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all &= loaded(((ViewGroup) view).getChildAt(i));
            }
        }
        return all;
    }

    /** Prints the shown texts in reading order (a list row on one line) and writes target/NAME.png. */
    private static void show(View root, String name) throws Exception {
        // Moves the clock on one second so that pending work is drawn before the capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<Object[]> spots = new ArrayList<>();
        collect(root, spots);
        StringBuilder out = new StringBuilder("== " + name + " ==");
        // Holds the y of the last printed spot: a spot at the same y is joined with " | ", any
        // other starts a new line; MIN_VALUE makes the first spot start on a new line.
        int y = Integer.MIN_VALUE;
        for (Object[] spot : sorted(spots)) {
            // Spots whose top is at or below the root's height lie off screen and are not printed.
            if ((Integer) spot[0] < root.getHeight()) {
                out.append((Integer) spot[0] == y ? " | " : "\n").append(spot[2]);
                y = (Integer) spot[0];
            }
        }
        // The whole root view is drawn into a bitmap of its own size and saved as a lossless PNG
        // under target/, relative to the working directory.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        OutputStream png = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        png.close();
        System.out.println(out + "\n(screenshot " + bitmap.getWidth() + "x" + bitmap.getHeight() + ": " + file + ")\n");
    }

    /** Sorts {y, x, text} spots top to bottom, then left to right. */
    private static List<Object[]> sorted(List<Object[]> spots) {
        // Sorts the list in place and returns it, ordering by y and then by x; subtracting the
        // values works for screen coordinates.
        Collections.sort(spots, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                int dy = (Integer) a[0] - (Integer) b[0];
                return dy != 0 ? dy : (Integer) a[1] - (Integer) b[1];
            }
        });
        return spots;
    }

    private static void collect(View view, List<Object[]> spots) {
        // A hidden view and all of its children are skipped.
        if (!view.isShown()) {
            return;
        }
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        // A group that is a direct child of a RecyclerView is one row: its texts are gathered on
        // their own, sorted, joined with " · " and added as one spot at the row's position, or as
        // "(row)" when the row has no text.
        if (view.getParent() instanceof RecyclerView && view instanceof ViewGroup) {
            List<Object[]> row = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), row);
            }
            StringBuilder texts = new StringBuilder();
            for (Object[] spot : sorted(row)) {
                texts.append(texts.length() > 0 ? " · " : "").append(spot[2]);
            }
            spots.add(new Object[] {xy[1], xy[0], texts.length() > 0 ? texts.toString() : "(row)"});
        } else if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            spots.add(new Object[] {xy[1], xy[0], ((TextView) view).getText().toString().trim().replace('\n', ' ')});
        } else if (view instanceof ViewGroup) {
            // Other groups are searched further down; any other view adds nothing.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), spots);
            }
        }
    }
}
