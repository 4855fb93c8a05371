/*
 * Tests the fourth index page of flash-sale rounds against a guide server whose clock reads the
 * mutable field now, so each test chooses the time the page sees. openPage restarts the server on
 * that clock, opens the page and then moves now. assertRows rebuilds the expected rows from
 * data.json, using goods and at to compute each round's start and end from base, and compares them
 * with rows bound by the list's own adapter. Frames are paused, so run and waitFor move the main
 * looper's clock, and count-downs tick only as a test advances it.
 */
package com.sollavio.shoppingguide;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app538929.R;
import com.google.gson.*;
import com.sollavio.shoppingguide.adapter.*;
import com.sollavio.shoppingguide.model.EveryRushGoodsBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.*;
import java.net.URI;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.function.BooleanSupplier;

import guideserver.GuideServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class EveryRushPageTest extends AppTestBase {

    /**
     * Truncated to the minute, so each round's start (base plus whole minutes) formats to an exact
     * HH:mm.
     */
    private final Instant base = Instant.now().truncatedTo(ChronoUnit.MINUTES);
    /**
     * The server clock's reading; tests move it forward along with looper time, and goods and
     * assertRows read it for the expected rows.
     */
    private Instant now = base;

    /** The page, on a server whose clock starts at base and then stands minutes later. */
    private View openPage(long minutes) {
        // Frames then come only as run moves the clock, so the count-downs keep to it.
        ShadowChoreographer.setPaused(true);
        // The shared server is replaced by one on the same data whose clock reads the field now at
        // each call, so later changes to now reach it.
        server.stop();
        server = new GuideServer("stubs/guideserver/data.json", new Clock() {
            public ZoneId getZone() { return ZoneId.systemDefault(); }
            public Clock withZone(ZoneId zone) { return this; }
            public Instant instant() { return now; }
        });
        // Started on the port of the guide.api base that the app calls.
        server.start(URI.create(System.getProperty("guide.api")).getPort());
        // Moved only after start, so the server starts at base and every later request sees base
        // plus minutes.
        now = base.plus(Duration.ofMinutes(minutes));
        ViewPager pager = startIndex().findViewById(R.id.vp_index);
        // Item 3 is the fourth index tab.
        pager.setCurrentItem(3);
        run(500);
        // The page's view comes from item 3 of the child fragment adapter, the fragment just
        // shown.
        return ((BaseChildFragmentAdapter) pager.getAdapter()).getItem(3).getView();
    }

    /**
     * Advances the paused main looper's clock by millis and runs every task due in that span.
     */
    private static void run(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Each check first runs 16 ms, about one frame, because with frames paused nothing moves
     * unless time is advanced.
     */
    private static void waitFor(BooleanSupplier condition) {
        idleUntil(() -> {
            run(16);
            return condition.getAsBoolean();
        });
    }

    /** Waits for the rows, then half a second: count-downs are a second down. */
    private void assertRows(boolean running, RecyclerView list) throws IOException {
        // Rows count as loaded once the adapter holds as many items as goods expects at the
        // current now.
        int count = goods(running).size();
        waitFor(() -> list.getAdapter().getItemCount() == count);
        run(500);
        // Expected values are taken at now plus one second; for a round ending 3725 s after that,
        // the text is 距结束 01:02:05.
        now = now.plusSeconds(1);
        List<List<String>> rows = new ArrayList<>(), shown = new ArrayList<>();
        // Goods are read again at the moved now, so a round that has just ended drops out of the
        // expected rows.
        for (JsonObject g : goods(running)) {
            String round = DateTimeFormatter.ofPattern("HH:mm").format(at(g, 0).atZone(ZoneId.systemDefault()));
            long s = Duration.between(now, at(g, 1)).getSeconds();
            rows.add(List.of(g.get("title").getAsString(), round + " 场", running
                    ? String.format(Locale.CHINA, "距结束 %02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60) : round + " 开抢"));
            // Each position gets a fresh holder of view type 0, bound at the index of the goods
            // being checked; its first three texts are the title, the round and the status.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, shown.size());
            shown.add(texts(holder.itemView).subList(0, 3));
        }
        assertEquals(rows, shown);
    }

    private List<JsonObject> goods(boolean running) throws IOException {
        List<JsonObject> goods = new ArrayList<>();
        try (FileReader in = new FileReader("stubs/guideserver/data.json")) {
            for (JsonElement e : new JsonParser().parse(in).getAsJsonObject().getAsJsonArray("goods")) {
                goods.add(e.getAsJsonObject());
            }
        }
        // In progress means start at or before now and end after now; upcoming means start after
        // now. A round with start_min 30 and rush_min 60 is in progress from base plus 30 until
        // just before base plus 90 minutes.
        goods.removeIf(g -> running ? at(g, 0).isAfter(now) || !at(g, 1).isAfter(now) : !at(g, 0).isAfter(now));
        // In-progress goods are ordered by end, soonest first; upcoming goods by start.
        goods.sort(Comparator.comparing(g -> at(g, running ? 1 : 0)));
        return goods;
    }

    /**
     * end is 0 for a round's start and 1 for its end: base plus start_min minutes, plus rush_min
     * when end is 1.
     */
    private Instant at(JsonObject g, int end) {
        return base.plus(Duration.ofMinutes(g.get("start_min").getAsLong() + end * g.get("rush_min").getAsLong()));
    }

    private static void assertTab(View page, int selected) {
        assertEquals(selected, ((ViewPager) page.findViewById(R.id.vp_every_rushing)).getCurrentItem());
        // Per tab: its base layout, icon and title, then the icon drawable for the normal state
        // and for the selected state.
        int[][] tabs = {{R.id.linear_rushing_base, R.id.iv_rushing_icon, R.id.tv_rushing_title, R.drawable.icon_every_tab_top_hot_normal,
                R.drawable.icon_every_tab_top_hot_selected}, {R.id.linear_to_rush_base, R.id.iv_to_rush_icon, R.id.tv_to_rush_title,
                R.drawable.icon_every_tab_top_watch_normal, R.drawable.icon_every_tab_top_watch_selected}};
        // Indexed by whether a tab is selected: height in dp, background shape and title colour.
        int[][] looks = {{35, R.drawable.shape_radius_top_right_left_normal, R.color.color_tab_every_top_normal},
                {40, R.drawable.shape_radius_top_right_left_selected, R.color.color_tab_every_top_selected}};
        for (int i = 0; i < 2; i++) {
            int on = i == selected ? 1 : 0;
            View tab = page.findViewById(tabs[i][0]);
            TextView title = page.findViewById(tabs[i][2]);
            // Heights are dp scaled by density and rounded: at density 2 a selected tab is 80 px
            // and a normal one 70 px.
            assertEquals(Math.round(looks[on][0] * tab.getResources().getDisplayMetrics().density), tab.getLayoutParams().height);
            assertEquals(looks[on][1], shadowOf(tab.getBackground()).getCreatedFromResId());
            assertEquals(tabs[i][3 + on], shadowOf(page.findViewById(tabs[i][1]).getBackground()).getCreatedFromResId());
            assertEquals(tab.getResources().getColor(looks[on][2]), title.getCurrentTextColor());
        }
    }

    @Test
    public void bannerAndHeaderTabsFollowThePage() {
        View page = openPage(0);
        ImageView banner = page.findViewById(R.id.iv_every_rushing_banner);
        waitFor(() -> banner.getDrawable() != null);
        assertTab(page, 0);
        // Clicking the upcoming header turns the inner pager, and turning the pager back must turn
        // the header look back too.
        page.findViewById(R.id.linear_to_rush_base).performClick();
        run(500);
        assertTab(page, 1);
        ((ViewPager) page.findViewById(R.id.vp_every_rushing)).setCurrentItem(0);
        run(500);
        assertTab(page, 0);
    }

    @Test
    public void inProgressGoodsCountDownToTheirEnd() throws IOException {
        RecyclerView list = openPage(0).findViewById(R.id.swipe_target);
        assertRows(true, list);
        run(1500);
        // now follows the extra looper time so the server's clock and the app's count-downs stay
        // level.
        now = now.plusSeconds(1);
        // With assertRows' half second, two seconds further down.
        assertRows(true, list);
        // closing the page ends its count-downs
        EveryRushGoodsBean first = ((RecHalfFareIngListAdapter1120) list.getAdapter()).getItem(0);
        // countTime is read before the activity is destroyed; two more seconds of looper time must
        // leave it unchanged.
        long left = first.getCountTime();
        controller.pause().stop().destroy();
        run(2000);
        assertEquals(left, first.getCountTime());
    }

    @Test
    public void withNoGoodsInProgressThePageTurnsToUpcoming() {
        // 10000 minutes past base, where the test expects no round to be in progress.
        View page = openPage(10000);
        waitFor(() -> ((ViewPager) page.findViewById(R.id.vp_every_rushing)).getCurrentItem() == 1);
        assertTab(page, 1);
    }

    @Test
    public void tappingAnInProgressGoodsOpensItsLink() throws IOException {
        View page = openPage(0);
        RecyclerView list = page.findViewById(R.id.swipe_target);
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        Intent[] opened = new Intent[1];
        // The started activity is captured inside the wait, because getNextStartedActivity removes
        // it from the queue.
        waitFor(() -> (opened[0] = shadowOf((Activity) page.getContext()).getNextStartedActivity()) != null);
        // The expected link is the guide.api base followed by the first in-progress goods' url
        // without its leading character.
        assertEquals(System.getProperty("guide.api") + goods(true).get(0).get("url").getAsString().substring(1), opened[0].getDataString());
    }

    @Test
    public void upcomingListAndItsBanner() throws IOException {
        View page = openPage(0);
        assertRows(false, page.findViewById(R.id.recycler_every_ready));
        View banner = page.findViewById(R.id.banner_every_ready);
        waitFor(() -> {
            ImageView image = banner.findViewById(R.id.img_every_rush_banner);
            return image != null && image.getDrawable() != null;
        });
    }

    /**
     * Jumps to a position, then smooth-scrolls by dy, letting each step settle for 500 ms.
     */
    private static void scroll(RecyclerView list, int position, int dy) {
        list.scrollToPosition(position);
        run(500);
        list.smoothScrollBy(0, dy);
        run(500);
    }

    private static void pull(View page) {
        // Down at y 250, moved to 450 and released at x 100: a 200 px downward drag, every event
        // with time 0.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            page.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, action == MotionEvent.ACTION_DOWN ? 250 : 450, 0));
        }
    }

    @Test
    public void pullToRefreshAtTheTopReloadsTheShownTab() throws IOException {
        SwipeToLoadLayout page = (SwipeToLoadLayout) openPage(0);
        RecyclerView ing = page.findViewById(R.id.swipe_target);
        waitFor(() -> ing.getChildCount() > 0);
        // Back at the top of the in-progress list, the layout must allow a pull to refresh.
        scroll(ing, 0, -10);
        assertTrue(page.isRefreshEnabled());
        // 31 minutes later the set of rounds in progress can differ, so the rows checked after the
        // pull reflect the reload rather than the first load.
        now = now.plus(Duration.ofMinutes(31));
        pull(page);
        assertRows(true, ing);
        page.findViewById(R.id.linear_to_rush_base).performClick();
        run(500);
        ViewPager pager = page.findViewById(R.id.vp_every_rushing);
        pager.computeScroll(); // the frame that ends the page turn
        pull(page);
        RecyclerView ready = page.findViewById(R.id.recycler_every_ready);
        assertRows(false, ready);
        // scrolled down, the upcoming list takes a downward drag
        scroll(ready, 3, 10);
        // The offset before the drag; if the list takes the drag itself, it scrolls back up below
        // this.
        int offset = ready.computeVerticalScrollOffset();
        // A point 10 px into the upcoming list, in the page's coordinates by way of the pager's
        // top.
        int y = ready.getTop() + pager.getTop() + 10;
        drag(page, y, y + 150);
        touch(page, MotionEvent.ACTION_UP, y + 150, 2000);
        // The downward drag must scroll the list up rather than start a refresh.
        assertFalse(page.isRefreshing());
        assertTrue(ready.computeVerticalScrollOffset() < offset);
        // Scrolled away from its top, the in-progress list turns pull to refresh off.
        scroll(ing, 2, 10);
        assertFalse(page.isRefreshEnabled());
    }
}
