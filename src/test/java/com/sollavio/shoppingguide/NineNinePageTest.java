/*
 * Tests the second index page, whose two tabs each hold a goods list of one tag, against the guide
 * server's data.json. open selects the page, fills page, pager, tabs and tags, and waits for the
 * first list to load, and every test starts with it. expected filters data.json by tag and can
 * sort the result, while titles binds every adapter row, so each check compares titles in display
 * order. restart serves a given data file on the guide.api port, which lets tests change the data
 * or bring a stopped server back.
 */
package com.sollavio.shoppingguide;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app538929.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sollavio.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.sollavio.shoppingguide.ui.activity.IndexActivity;
import com.sollavio.shoppingguide.ui.widget.tablayout.CustomTabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import guideserver.GuideServer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The 九块九 page of IndexActivity: two tabs of 9.9 goods lists. */
public class NineNinePageTest extends AppTestBase {

    /**
     * The server's data file; tests write changed copies into tmp instead of editing it.
     */
    private static final String DATA = "stubs/guideserver/data.json";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private View page;
    private ViewPager pager;
    private CustomTabLayout tabs;
    /**
     * Tab titles from R.array.nine_nine_tab_name; each also names the tag whose goods its list
     * shows.
     */
    private String[] tags;

    @Test
    public void tabsTitledFromTheArraySwitchTheLists() {
        open();
        assertEquals(2, tabs.getTabCount());
        for (int i = 0; i < tags.length; i++) {
            assertEquals(tags[i], tabs.getTabView(i).getText().toString());
        }
        tabs.getTabView(1).performClick();
        // 50 ms lets the tab click reach the pager, and later the pager change reach the tabs.
        idleFor(50);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getTabView(1).isSelected());
        pager.setCurrentItem(0);
        idleFor(50);
        assertTrue(tabs.getTabView(0).isSelected());
    }

    @Test
    public void eachListShowsTheGoodsOfItsTag() throws IOException {
        open();
        tabs.getTabView(1).performClick();
        // The second list shows its loading layout once its tab is chosen and hides it when its
        // goods arrive.
        View loading = list(1).findViewById(R.id.linear_loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        idleUntil(() -> loading.getVisibility() == View.GONE);
        for (int i = 0; i < tags.length; i++) {
            assertEquals(expected(tags[i], null), titles(list(i)));
        }
    }

    @Test
    public void orderBarReordersTheList() throws IOException {
        open();
        // Highest sell_num first; List.sort is stable, so ties keep data order. The order bar's
        // second child selects this order.
        List<String> sales = expected(tags[0], Comparator.comparingInt(g -> -g.get("sell_num").getAsInt()));
        ((ViewGroup) list(0).findViewById(R.id.order_view_nine_nine_list)).getChildAt(1).performClick();
        idleUntil(() -> titles(list(0)).equals(sales));
    }

    @Test
    public void pullToRefreshReloadsAndEndsRefreshing() throws IOException {
        open();
        JsonObject data = data();
        List<String> left = expected(tags[0], null);
        // The first title is removed from the expected list and, together with every goods of that
        // title, from the served data.
        String first = left.remove(0);
        for (Iterator<JsonElement> goods = data.getAsJsonArray("goods").iterator(); goods.hasNext(); ) {
            if (first.equals(goods.next().getAsJsonObject().get("title").getAsString())) {
                goods.remove();
            }
        }
        File file = tmp.newFile("data.json");
        Files.write(file.toPath(), data.toString().getBytes(UTF_8));
        restart(file.getPath());
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) list(0).findViewById(R.id.swipeToLoadLayout);
        // The refresh is started directly, and the full-page loading layout must stay hidden
        // during it.
        swipe.setRefreshing(true);
        assertEquals(View.GONE, list(0).findViewById(R.id.linear_loading).getVisibility());
        idleUntil(() -> !swipe.isRefreshing());
        assertEquals(left, titles(list(0)));
    }

    @Test
    public void floatButtonCountsAndGoesBackToTop() throws IOException {
        open();
        RecyclerView recycler = (RecyclerView) list(0).findViewById(R.id.swipe_target);
        GridLayoutManager layout = (GridLayoutManager) recycler.getLayoutManager();
        View button = page.findViewById(R.id.relative_float_btn);
        View toTop = page.findViewById(R.id.linear_float_btn_to_top);
        int total = expected(tags[0], null).size();
        // Scrolled to the last goods, so the counter's current value equals the total.
        recycler.scrollToPosition(total - 1);
        idleFor(50);
        touch(recycler, MotionEvent.ACTION_DOWN, 100);
        touch(recycler, MotionEvent.ACTION_MOVE, 200);
        // While moving: the last goods in view, counted from 1 / goods count instead of back-to-top.
        assertEquals(Arrays.asList(String.valueOf(total), String.valueOf(total)), texts(button));
        // Cancelling the touch ends the move: the number hides and back-to-top shows.
        touch(recycler, MotionEvent.ACTION_CANCEL, 200);
        assertEquals(View.GONE, page.findViewById(R.id.linear_float_btn_num).getVisibility());
        assertEquals(View.VISIBLE, toTop.getVisibility());
        toTop.performClick();
        idleFor(50);
        assertEquals(0, layout.findFirstVisibleItemPosition());
        // At the top the whole float button is gone.
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void serverDownShowsErrorAndItsButtonRetries() throws IOException {
        server.stop();
        open();
        View error = list(0).findViewById(R.id.linear_error_reload);
        idleUntil(() -> error.getVisibility() == View.VISIBLE);
        restart(DATA);
        error.findViewById(R.id.btn_error_reload).performClick();
        idleUntil(() -> error.getVisibility() == View.GONE);
        assertEquals(expected(tags[0], null), titles(list(0)));
    }

    /** Opens the 九块九 page; its first list loads at the start. */
    private void open() {
        IndexActivity activity = startIndex();
        ViewPager index = (ViewPager) activity.findViewById(R.id.vp_index);
        index.setCurrentItem(1);
        page = ((BaseChildFragmentAdapter) index.getAdapter()).getItem(1).getView();
        pager = (ViewPager) page.findViewById(R.id.viewpager);
        tabs = (CustomTabLayout) page.findViewById(R.id.custom_smart_text_tab);
        tags = activity.getResources().getStringArray(R.array.nine_nine_tab_name);
        // The first list loads when the page opens, and open returns only after its loading layout
        // is gone.
        idleUntil(() -> list(0).findViewById(R.id.linear_loading).getVisibility() == View.GONE);
    }

    /**
     * i is the tab index in the inner pager's adapter.
     */
    private View list(int i) {
        return ((BaseChildFragmentAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /** The titles of a list's rows, each made and bound by its adapter. */
    private static List<String> titles(View list) {
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.swipe_target);
        RecyclerView.Adapter adapter = recycler.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row is made with its own view type and bound at its position, as the list would
            // do, so rows off screen are included.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView.findViewById(R.id.item_snap_recycler_tv_goods_name)).getText().toString());
        }
        return titles;
    }

    /** The titles of the tag's goods in data.json, in data order or the given one. */
    private static List<String> expected(String tag, Comparator<JsonObject> order) throws IOException {
        List<JsonObject> goods = new ArrayList<>();
        data().getAsJsonArray("goods").forEach(g -> goods.add(g.getAsJsonObject()));
        goods.removeIf(g -> !tag.equals(g.get("tag").getAsString()));
        // (x, y) -> 0 makes the stable sort leave the data order as it is.
        goods.sort(order != null ? order : (x, y) -> 0);
        List<String> titles = new ArrayList<>();
        goods.forEach(g -> titles.add(g.get("title").getAsString()));
        return titles;
    }

    private static void touch(View view, int action, int y) {
        // Event time is the current uptime; the touch is at x 100.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 100, y, 0));
    }

    private void restart(String dataPath) {
        server.stop();
        // This server runs on the system clock.
        server = new GuideServer(dataPath, Clock.systemDefaultZone());
        server.start(URI.create(System.getProperty("guide.api")).getPort());
    }
}
