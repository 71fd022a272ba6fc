package com.fensano.videos.floattube;

import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app tests: the API stand-in runs, the app starts from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startApiStandIn() {
        // This runs once per test class; after the first successful start, start() returns at
        // once.
        ApiStandIn.start();
    }

    protected MainActivity startApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds; network answers arrive from real threads. */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        // There is a 30 second deadline. Each round runs posted main-looper work, then sleeps 20
        // ms so network threads can deliver.
        long end = System.currentTimeMillis() + 30000;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception thrown by the condition fails the test at once, labelled with what was
            // awaited.
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }

    /** The app's HTTP calls: those of okhttputils' one client. */
    protected static Dispatcher calls() throws Exception {
        // This reads OkHttpUtils' private static CLIENT field by reflection, so it depends on that
        // field's name.
        Field client = OkHttpUtils.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        return ((OkHttpClient) client.get(null)).dispatcher();
    }

    /** Waits until every request in flight has been answered on the main thread. */
    protected static void answered() throws Exception {
        final Dispatcher requests = calls();
        waitFor("the answers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return requests.runningCallsCount() == 0;
            }
        });
        // Callbacks posted to the main looper after the last call finished still have to be run.
        idle();
    }

    /** Calls made from now on wait until the returned gate opens. */
    protected static CountDownLatch holdCalls() throws Exception {
        final CountDownLatch gate = new CountDownLatch(1);
        Field executor = Dispatcher.class.getDeclaredField("executorService");
        executor.setAccessible(true);
        // Replaces the dispatcher's executor. Core size 0 with a SynchronousQueue gives each call
        // its own thread, and that thread blocks in beforeExecute until the gate opens. Calls
        // already running are not held, and an interrupt lets a held call through.
        executor.set(calls(), new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>()) {
            @Override
            protected void beforeExecute(Thread thread, Runnable call) {
                try {
                    gate.await();
                } catch (InterruptedException ignored) {
                }
            }
        });
        return gate;
    }

    protected static void waitForItems(String what, final RecyclerView list, final int count) {
        waitFor(what, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The check uses at least count, so extra items also pass. A missing adapter
                // counts as not ready.
                return list.getAdapter() != null && list.getAdapter().getItemCount() >= count;
            }
        });
    }

    /** Lays a list out at a test size so its rows are bound. */
    protected static void layOut(View view) {
        // The sizes are exact 1080 by 1920 pixels, so the layout manager binds rows that fit that
        // area.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Selects a bottom navigation entry, as a tap does. */
    protected static void showTab(MainActivity activity, int itemId) {
        ((BottomNavigationView) activity.findViewById(R.id.main_navigation)).setSelectedItemId(itemId);
        idle();
    }

    /** The topmost screen of that type in a tab (0 Home .. 3 More). */
    protected static <T extends Fragment> T screen(MainActivity activity, int tab, Class<T> type) {
        // Tab containers are tagged "tab0" to "tab3". The search runs from the end, so the most
        // recently added screen of that type wins.
        List<Fragment> all = activity.getSupportFragmentManager().findFragmentByTag("tab" + tab)
                .getChildFragmentManager().getFragments();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (type.isInstance(all.get(i))) {
                return type.cast(all.get(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in tab " + tab);
    }

    /** The bound row at that adapter position, scrolled to. */
    protected static View row(RecyclerView list, int position) {
        // The first layout gives the list a size so it can scroll. The second binds the target
        // row; without it the view holder is null.
        layOut(list);
        list.scrollToPosition(position);
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void tap(RecyclerView list, int position) {
        row(list, position).performClick();
        idle();
    }
}
