/*
 * Tests the 上新 grid on the today page against the guide server's data. start opens the index and
 * waits until the grid holds today's goods plus two rows: a header at position 0 and a footer
 * after the goods. refresh serves changed data through restart and then pulls the grid, so tests
 * edit the parsed data and check that the grid follows. page and grid look up the views afresh
 * through fragment tags, and goods picks the rows that the server's first page is expected to
 * hold.
 */
package com.sollavio.shoppingguide;

import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dataoke.shoppingguide.app538929.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sollavio.shoppingguide.ui.activity.IndexActivity;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The 上新 grid, the today pager's first page. */
public class NewsArrivalTest extends AppTestBase {

    /**
     * Set by start or by the server-down test, and read by page to reach the fragments.
     */
    private IndexActivity activity;

    @Test
    public void gridShowsTodaysArrivalsInTwoSpacedColumns() throws IOException {
        RecyclerView grid = start();
        JsonObject goods = goods(data(), 0).get(0);
        // Row 0 is the header banner, so goods start at row 1; rows 1 and 2 sit side by side.
        View first = row(grid, 1), second = row(grid, 2);
        assertEquals(goods.get("title").getAsString(), text(first, R.id.item_snap_recycler_tv_goods_name));
        assertEquals(goods.get("price").getAsDouble(), Double.parseDouble(text(first, R.id.item_snap_recycler_tv_goods_price)), 0);
        ImageView image = (ImageView) first.findViewById(R.id.item_snap_recycler_image_goods_pic);
        idleUntil(() -> image.getDrawable() != null);
        // 8 dp in px, at density 2 that is 16; it is both the left margin and the gap between the
        // two columns.
        int space = Math.round(8 * grid.getResources().getDisplayMetrics().density);
        assertEquals(space, first.getLeft());
        assertEquals(space, second.getLeft() - first.getRight());
    }

    @Test
    public void headerLoopsSeveralBannersWithDotsNotOneAndKeepsThemForNone() throws IOException {
        ConvenientBanner<?> banner = (ConvenientBanner<?>) row(start(), 0).findViewById(R.id.banner_header_xbtj);
        JsonObject data = data();
        JsonArray banners = data.getAsJsonObject("banners").getAsJsonArray("xbtj");
        // The banner's second child holds one child per banner, so the wait ends when that count
        // matches the data.
        idleUntil(() -> ((ViewGroup) banner.getChildAt(1)).getChildCount() == banners.size());
        assertTrue(banner.isCanLoop());
        idleUntil(() -> ((ImageView) banner.findViewById(R.id.img_banner_xbtj)).getDrawable() != null);
        // With one banner fewer, the test expects the banner to stop looping while still showing
        // an image.
        banners.remove(1);
        refresh(data);
        idleUntil(() -> !banner.isCanLoop() && banner.findViewById(R.id.img_banner_xbtj) != null);
        View shown = banner.findViewById(R.id.img_banner_xbtj);
        // After another is removed, the same image view must stay in place.
        banners.remove(0);
        refresh(data);
        idleFor(500);
        assertSame(shown, banner.findViewById(R.id.img_banner_xbtj));
    }

    @Test
    public void footerAddsYesterdaysArrivals() throws IOException {
        RecyclerView grid = start();
        int today = goods(data(), 0).size();
        List<JsonObject> yesterday = goods(data(), 1);
        // The footer follows today's goods at position today + 1, and its button loads yesterday's
        // goods.
        row(grid, today + 1).findViewById(R.id.item_xbtj_btn_load_yesterday).performClick();
        idleUntil(() -> grid.getAdapter().getItemCount() == today + yesterday.size() + 2);
        // Yesterday's first goods take the footer's old position, right after today's.
        assertEquals(yesterday.get(0).get("title").getAsString(), text(row(grid, today + 1), R.id.item_snap_recycler_tv_goods_name));
        // once; a pull to refresh starts from today's again
        row(grid, today + yesterday.size() + 1).findViewById(R.id.item_xbtj_btn_load_yesterday).performClick();
        idleFor(300);
        // A second click on the moved footer must add nothing.
        assertEquals(today + yesterday.size() + 2, grid.getAdapter().getItemCount());
        row(grid, 0);
        refresh(data());
        // After the refresh only today's goods and the two extra rows remain.
        assertEquals(today + 2, grid.getAdapter().getItemCount());
    }

    @Test
    public void pullToRefreshReloadsTheTodayHeaderAndTheGrid() throws IOException {
        RecyclerView grid = start();
        TextView hotSearch = (TextView) activity.findViewById(R.id.tv_title_today_hot_search_desc);
        JsonObject data = data();
        data.addProperty("hot_search", "新" + data.get("hot_search").getAsString());
        JsonObject first = goods(data, 0).get(0);
        first.addProperty("title", "新" + first.get("title").getAsString());
        refresh(data);
        idleUntil(() -> hotSearch.getText().toString().equals(data.get("hot_search").getAsString()));
        assertEquals(first.get("title").getAsString(), text(row(grid, 1), R.id.item_snap_recycler_tv_goods_name));
    }

    @Test
    public void floatCounterFollowsScrollingAndBackToTopReturns() throws IOException {
        RecyclerView grid = start();
        // -1 selects the today page itself, which holds the float counter.
        View today = page(-1);
        drag(grid, 100, -1500);
        GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();
        assertTrue(today.findViewById(R.id.linear_float_btn_num).isShown());
        // The counter shows the last visible adapter position; with the header at 0 that is also
        // the number of goods up to it, so position 7 shows 7.
        assertEquals(String.valueOf(layout.findLastVisibleItemPosition()), text(today, R.id.tv_float_btn_num_current));
        assertEquals(String.valueOf(goods(data(), 0).size()), text(today, R.id.tv_float_btn_num_total));
        // Releasing the drag replaces the counter with the back-to-top button.
        touch(grid, MotionEvent.ACTION_UP, -1500, 3000);
        idleFor(100);
        View toTop = today.findViewById(R.id.linear_float_btn_to_top);
        assertTrue(toTop.isShown());
        toTop.performClick();
        idleFor(100);
        assertEquals(0, layout.findFirstVisibleItemPosition());
    }

    @Test
    public void serverDownShowsTheErrorLayoutAndReloadFillsTheGrid() throws IOException {
        // With the server down, the grid page loads into its error layout.
        server.stop();
        activity = startIndex();
        View error = page(0).findViewById(R.id.linear_error_reload);
        idleUntil(error::isShown);
        restart(data());
        error.findViewById(R.id.btn_error_reload).performClick();
        int today = goods(data(), 0).size();
        // Reload must fill the grid and show the header banner image; grid() is looked up inside
        // the wait so it follows the current view.
        idleUntil(() -> grid().getAdapter().getItemCount() == today + 2 && grid().findViewById(R.id.img_banner_xbtj) != null);
        assertFalse(error.isShown());
    }

    private RecyclerView start() throws IOException {
        activity = startIndex();
        int today = goods(data(), 0).size();
        idleUntil(() -> grid().getAdapter().getItemCount() == today + 2);
        return grid();
    }

    /** The today page (-1), or its 上新 page. */
    private View page(int index) {
        // Fragments are found by the tag form android:switcher:<pager id>:<item id> that
        // FragmentPagerAdapter gives them; the inner 上新 page is expected under item id
        // Long.MIN_VALUE.
        Fragment today = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_index + ":0");
        return index < 0 ? today.getView()
                : today.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + Long.MIN_VALUE).getView();
    }

    private RecyclerView grid() {
        // Looked up on each call, so it follows whichever view the 上新 fragment currently has.
        return (RecyclerView) page(0).findViewById(R.id.swipe_target);
    }

    /** Serves the data and pulls the grid down until its refresh ends. */
    private void refresh(JsonObject data) throws IOException {
        restart(data);
        // The grid's parent is the pull-to-refresh layout.
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) grid().getParent();
        // A 400 px downward drag from y 10, released with time 3000, must start a refresh; the
        // wait then lasts until the refresh ends.
        drag(swipe, 10, 410);
        touch(swipe, MotionEvent.ACTION_UP, 410, 3000);
        assertTrue(swipe.isRefreshing());
        idleUntil(() -> !swipe.isRefreshing());
    }

    /** The goods of a day on the server's first page of 20. */
    private static List<JsonObject> goods(JsonObject data, int day) {
        List<JsonObject> goods = new ArrayList<>();
        for (Object item : data.getAsJsonArray("goods")) {
            // Only the first 20 goods of a day count, as on the server's first page: with 25 day-0
            // goods, rows 1 to 20 hold the first 20.
            if (((JsonObject) item).get("day").getAsInt() == day && goods.size() < 20) {
                goods.add((JsonObject) item);
            }
        }
        return goods;
    }
}
