/*
 * Base for the Robolectric UI tests: before each test it starts a GuideServer and points the app
 * at it through the guide.api system property, and after each test it stops whichever server is
 * current. Subclasses launch IndexActivity with startIndex and then wait for network answers with
 * idleUntil, which alternates short sleeps with draining the main looper. The remaining helpers
 * read the server's data file, find list rows and their texts, and send synthetic touches.
 */
package com.sollavio.shoppingguide;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sollavio.shoppingguide.ui.activity.IndexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Clock;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import guideserver.GuideServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app on the stand-in guide server, started on a free loopback port for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected GuideServer server;
    protected ActivityController<IndexActivity> controller;

    @Before
    public void startServer() {
        server = new GuideServer("stubs/guideserver/data.json", Clock.systemDefaultZone());
        // The port returned by start is kept only in guide.api; restart reads it back from there
        // to reuse the same address.
        System.setProperty("guide.api", "http://127.0.0.1:" + server.start(0) + "/");
    }

    @After
    public void stopServer() {
        // Stops whichever server the field holds now, since restart swaps in a new one.
        server.stop();
    }

    /** Serves that data from the same port, through target/data.json. */
    protected void restart(JsonObject data) throws IOException {
        // Overwrites target/data.json, so the target directory must exist; the new server then
        // reads the edited JSON.
        Files.write(Paths.get("target/data.json"), data.toString().getBytes("UTF-8"));
        // The old server must stop before the new one can bind the same port.
        server.stop();
        server = new GuideServer("target/data.json", Clock.systemDefaultZone());
        // Reusing the port keeps the URL the running app already uses valid.
        server.start(URI.create(System.getProperty("guide.api")).getPort());
    }

    /** Runs the main looper until the condition holds (the server answers on rx's io thread). */
    public static void idleUntil(BooleanSupplier condition) {
        // The condition is tested before the time limit, so a condition that already holds returns
        // at once without draining the looper.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Drains the main looper after each 5ms nap so work posted from other threads runs
            // before the next check.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets pending answers arrive for a while. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Reuses the idleUntil loop and its 10-second limit, so waits near or past 10 seconds can
        // trip its timeout assert.
        idleUntil(() -> System.currentTimeMillis() >= end);
    }

    protected IndexActivity startIndex() {
        // setup() drives the activity through create, start, resume and visible; the controller is
        // kept for later lifecycle steps.
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        return controller.get();
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE prunes its whole subtree, so texts under GONE or INVISIBLE
        // parents are left out; ancestors above the starting view are not checked.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and TextView subclasses such as Button count too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth-first, parent before children, in child-index order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The server's data file. */
    protected static JsonObject data() throws IOException {
        // Always reads the stubs file, not the file restart writes, so edits passed to restart are
        // not seen here.
        return new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/guideserver/data.json")), "UTF-8")).getAsJsonObject();
    }

    /** The item view at a list position, scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        // The scroll takes effect on the next layout, and findViewHolderForAdapterPosition returns
        // null until the looper has run it.
        list.scrollToPosition(position);
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View view, int id) {
        // Throws NullPointerException if no view has that id and ClassCastException if the view is
        // not a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A finger down at fromY, moved to toY in ten steps (not lifted). */
    protected static void drag(View view, int fromY, int toY) {
        // Down at x 50 and time 0; event times step by 100ms, so the ten moves span 1000ms. From
        // 10 to 410 the moves go 50, 90, … 410.
        touch(view, MotionEvent.ACTION_DOWN, fromY, 0);
        for (int i = 1; i <= 10; i++) {
            // Multiplying before dividing keeps the integer steps even: (410 - 10) * 3 / 10 = 120,
            // giving 130 for the third step.
            touch(view, MotionEvent.ACTION_MOVE, fromY + (toY - fromY) * i / 10, 100 * i);
        }
    }

    protected static void touch(View view, int action, int y, long time) {
        // Down time 0 and meta state 0; x stays at 50, so every gesture is vertical.
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, 50, y, 0));
    }
}
