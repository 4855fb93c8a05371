/*
 * Drives the today fragment's category pages against the server: each test starts IndexActivity,
 * clicks a category tab, waits for the grid to fill and compares what it shows with data.json. Tab
 * index is category + 1, since one tab comes before the categories; the grid puts an image header
 * and an order bar before the goods, so goods i sits at position i + 2. Pages are found by the
 * FragmentPagerAdapter tags of the outer vp_index pager and the inner viewpager. The index field
 * set by open ties page lookups and filled() to the last category chosen.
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
import com.dataoke.shoppingguide.app538929.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sollavio.shoppingguide.ui.activity.IndexActivity;
import com.sollavio.shoppingguide.ui.widget.tablayout.CustomTabLayout;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A category page of the today pager: the category's goods under its image and order bar. */
public class CategoryPageTest extends AppTestBase {

    private IndexActivity activity;
    /**
     * The tab and inner-pager position of the open category, one more than the category's index in
     * data.json.
     */
    private int index;

    @Test
    public void gridShowsTheCategorysGoodsAfterTheLoadingLayout() throws IOException {
        start();
        // Checked before filled() waits, so the loading layout must show right after the tab
        // click.
        View loading = page(index).findViewById(R.id.linear_loading);
        assertTrue(loading.isShown());
        RecyclerView grid = filled();
        assertFalse(loading.isShown());
        // Position 2 is the first goods row, after the header and the order bar.
        assertEquals(goods(data(), 0).get(0).get("title").getAsString(), title(grid, 2));
    }

    @Test
    public void headerShowsTheImageOrHidesItWithoutOneAndTheOrderBar() throws IOException {
        start();
        RecyclerView grid = filled();
        ImageView image = (ImageView) row(grid, 0).findViewById(R.id.image_category_list_header1);
        // The header image loads asynchronously, so the test waits for a drawable.
        idleUntil(() -> image.isShown() && image.getDrawable() != null);
        assertTrue(row(grid, 1).findViewById(R.id.item_order_view_today_category).isShown());
        JsonArray categories = data().getAsJsonArray("categories");
        // Opens each category whose image is empty; if several match, the last one opened stays in
        // index for filled() and row() below.
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getAsJsonObject().get("image").getAsString().isEmpty()) {
                open(i);
            }
        }
        RecyclerView plain = filled();
        // Without an image, the header's image view is GONE rather than left empty.
        assertEquals(View.GONE, row(plain, 0).findViewById(R.id.image_category_list_header1).getVisibility());
        // its top can still be pulled
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) plain.getParent();
        // A 400px downward pull from near the top, released 3 seconds in; drag leaves the finger
        // down, so the UP is sent separately.
        drag(swipe, 10, 410);
        touch(swipe, MotionEvent.ACTION_UP, 410, 3000);
        // Checked straight after release, before the looper runs the reload.
        assertTrue(swipe.isRefreshing());
    }

    @Test
    public void orderBarReloadsTheGoodsInTheChosenOrder() throws IOException {
        start();
        RecyclerView grid = filled();
        ((ViewGroup) row(grid, 1).findViewById(R.id.item_order_view_today_category)).getChildAt(2).performClick();
        View loading = page(index).findViewById(R.id.linear_loading);
        idleUntil(() -> !loading.isShown());
        List<JsonObject> goods = goods(data(), 0);
        // List.sort is stable, so goods of equal price keep data order, and the test expects that
        // same tie order.
        goods.sort(Comparator.comparingDouble(g -> g.get("price").getAsDouble()));
        for (int i = 0; i < goods.size(); i++) {
            // i + 2 skips the two header rows.
            assertEquals(goods.get(i).get("title").getAsString(), title(grid, i + 2));
        }
        // the pinned bar shows the same order, and its 综合 reloads in that order
        ViewGroup listBar = (ViewGroup) row(grid, 1).findViewById(R.id.item_order_view_today_category);
        // A second order bar outside the grid; matching text colours child by child mean both bars
        // show the same choice.
        ViewGroup pinned = (ViewGroup) page(index).findViewById(R.id.order_view_today_category);
        // Only the first four children are compared, so each bar must have at least four.
        for (int i = 0; i < 4; i++) {
            assertEquals(((TextView) listBar.getChildAt(i)).getCurrentTextColor(), ((TextView) pinned.getChildAt(i)).getCurrentTextColor());
        }
        // Child 0 of the pinned bar, which the next assertions expect to restore data order.
        pinned.getChildAt(0).performClick();
        // Reloading from the pinned bar shows the loading layout again, unlike pull to refresh.
        assertTrue(loading.isShown());
        idleUntil(() -> !loading.isShown());
        assertEquals(goods(data(), 0).get(0).get("title").getAsString(), title(grid, 2));
        assertEquals(((TextView) listBar.getChildAt(0)).getCurrentTextColor(), ((TextView) pinned.getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void pullToRefreshReloadsWithoutTheLoadingLayoutAndEnds() throws IOException {
        start();
        RecyclerView grid = filled();
        JsonObject data = data();
        // goods(data, 0) returns the JsonObject held inside data, so the rename is part of what
        // restart serves.
        JsonObject first = goods(data, 0).get(0);
        first.addProperty("title", "新" + first.get("title").getAsString());
        // The new server serves the renamed title from the same port; the page does not reload
        // until the pull.
        restart(data);
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) grid.getParent();
        drag(swipe, 10, 410);
        touch(swipe, MotionEvent.ACTION_UP, 410, 3000);
        assertTrue(swipe.isRefreshing());
        // Pull to refresh must not show the full-page loading layout.
        assertFalse(page(index).findViewById(R.id.linear_loading).isShown());
        idleUntil(() -> !swipe.isRefreshing());
        assertEquals(first.get("title").getAsString(), title(grid, 2));
    }

    @Test
    public void floatCounterFollowsScrollingAndBackToTopReturns() throws IOException {
        start();
        RecyclerView grid = filled();
        // page(-1) is the today fragment itself, which holds the float counter and the back-to-top
        // button.
        View today = page(-1);
        // Drags upward 1600px from y 100, scrolling the grid toward later goods; the finger stays
        // down.
        drag(grid, 100, -1500);
        GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();
        assertTrue(today.findViewById(R.id.linear_float_btn_num).isShown());
        // the last goods in view, counted from 1 without the two header rows
        assertEquals(String.valueOf(layout.findLastVisibleItemPosition() - 1), text(today, R.id.tv_float_btn_num_current));
        // The total is at most 20, since goods() keeps only the first page.
        assertEquals(String.valueOf(goods(data(), 0).size()), text(today, R.id.tv_float_btn_num_total));
        // Lifting the finger ends the gesture before the back-to-top button is checked.
        touch(grid, MotionEvent.ACTION_UP, -1500, 3000);
        idleFor(100);
        View toTop = today.findViewById(R.id.linear_float_btn_to_top);
        assertTrue(toTop.isShown());
        toTop.performClick();
        idleFor(100);
        // Back at the top, position 0, the header, is first visible.
        assertEquals(0, layout.findFirstVisibleItemPosition());
    }

    @Test
    public void serverDownShowsTheErrorLayoutAndItsButtonRetries() throws IOException {
        activity = startIndex();
        // Waits for the tabs while the server is still up, since their count comes from the
        // categories.
        tabs();
        // Stopping after the tabs load makes only the category page's request fail.
        server.stop();
        open(0);
        View error = page(index).findViewById(R.id.linear_error_reload);
        idleUntil(error::isShown);
        // Same data on the same port, so the retry can succeed.
        restart(data());
        error.findViewById(R.id.btn_error_reload).performClick();
        // Blocks until the retry fills the grid.
        filled();
        assertFalse(error.isShown());
    }

    private void start() throws IOException {
        activity = startIndex();
        open(0);
    }

    private void open(int category) throws IOException {
        CustomTabLayout tabs = tabs();
        // Set before the click so later lookups target this category.
        index = category + 1;
        tabs.getTabView(index).performClick();
    }

    private CustomTabLayout tabs() throws IOException {
        CustomTabLayout tabs = (CustomTabLayout) page(-1).findViewById(R.id.custom_smart_text_tab);
        // One more than the category count, for the tab before the categories.
        int count = data().getAsJsonArray("categories").size() + 1;
        idleUntil(() -> tabs.getTabCount() == count);
        return tabs;
    }

    /** Waits for the chosen category's goods in its grid. */
    private RecyclerView filled() throws IOException {
        RecyclerView grid = (RecyclerView) page(index).findViewById(R.id.swipe_target);
        // Goods plus the two header rows; any other count keeps waiting until the timeout.
        int count = goods(data(), index - 1).size() + 2;
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == count);
        return grid;
    }

    /** The today page, or a page of its pager. */
    private View page(int index) {
        // FragmentPagerAdapter's tag for position 0 of vp_index, the today fragment.
        Fragment today = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_index + ":0");
        // A negative index returns the today fragment's view; otherwise the inner page at that
        // position, which must already exist or this throws NullPointerException.
        return index < 0 ? today.getView()
                : today.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index).getView();
    }

    private static String title(RecyclerView grid, int position) {
        return text(row(grid, position), R.id.item_snap_recycler_tv_goods_name);
    }

    /** The goods of the category at that index, on the server's first page of 20. */
    private static List<JsonObject> goods(JsonObject data, int category) {
        // Goods belong to a category by matching cid, and the first 20 matches in data order form
        // its first page.
        int cid = data.getAsJsonArray("categories").get(category).getAsJsonObject().get("cid").getAsInt();
        List<JsonObject> goods = new ArrayList<>();
        for (Object item : data.getAsJsonArray("goods")) {
            // Stops adding after 20 but keeps scanning the rest.
            if (((JsonObject) item).get("cid").getAsInt() == cid && goods.size() < 20) {
                goods.add((JsonObject) item);
            }
        }
        return goods;
    }
}
