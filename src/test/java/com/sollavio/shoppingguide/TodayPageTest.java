/*
 * Robolectric tests of the first index page (the today page). Expected values come from
 * stubs/guideserver/data.json, and restart(data) hands an edited copy of that JSON to the test
 * base's server. Each test starts IndexActivity and calls today(), which waits until the inner
 * pager holds one page for 上新 plus one per category. The tests then act on views by id and compare
 * what they show, or the intent they start, with the JSON. Two tests stop or restart the server to
 * cover the error-reload path and pages that follow reordered categories. Small static helpers
 * read JSON, find typed views, drag, press back and run an animation to its end.
 */
package com.sollavio.shoppingguide;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.widget.*;

import com.dataoke.shoppingguide.app538929.R;
import com.google.gson.*;
import com.sollavio.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.sollavio.shoppingguide.presenter.fpresenter.TodayNewsPresenter;
import com.sollavio.shoppingguide.ui.activity.*;
import com.sollavio.shoppingguide.ui.fragment.*;
import com.sollavio.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.sollavio.shoppingguide.ui.widget.tablayout.CustomTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.nio.file.*;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class TodayPageTest extends AppTestBase {

    /**
     * Parsed again for each test, because JUnit makes a new instance per test method, so one
     * test's edits to data never reach another. The path is resolved against the working
     * directory.
     */
    private final JsonObject data = new JsonParser().parse(
            new String(Files.readAllBytes(Paths.get("stubs/guideserver/data.json")), UTF_8)).getAsJsonObject();
    /**
     * This is the same JsonArray object that sits inside data, so cats.remove(0) also changes
     * data. After data.add("categories", ...) replaces that member, cats no longer tracks it.
     */
    private final JsonArray cats = data.getAsJsonArray("categories");

    /**
     * Needed only to declare the IOException that the field initialiser for data can throw.
     */
    public TodayPageTest() throws IOException {
    }

    /**
     * A missing key makes get return null, so this throws a NullPointerException rather than
     * returning null.
     */
    private static String get(JsonElement item, String key) {
        return item.getAsJsonObject().get(key).getAsString();
    }

    /**
     * The unchecked cast lets callers assign the result to any View subtype. A wrong type fails
     * with ClassCastException at the assignment, and an unknown id gives null.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        return (T) root.findViewById(id);
    }

    /**
     * Page 0 of the index pager is the today page. The tests read getView() and child fragments
     * from the returned object, so it must be the instance the pager shows.
     */
    private static IndexTodayNewsFragment fragment(IndexActivity activity) {
        ViewPager index = find(root(activity), R.id.vp_index);
        return (IndexTodayNewsFragment) ((BaseChildFragmentAdapter) index.getAdapter()).getItem(0);
    }

    /** The today page, once 上新 and the categories fill its pager. */
    private View today(IndexActivity activity) {
        // The view is captured first, then the wait runs until the pager count equals the number
        // of categories plus one. For example, 5 categories end the wait at 6 pages.
        View today = fragment(activity).getView();
        idleUntil(() -> ((ViewPager) find(today, R.id.viewpager)).getAdapter().getCount() == cats.size() + 1);
        return today;
    }

    /** Runs the grid's animation to its end, as its frames would. */
    private static void endAnimation(View grid) {
        // The first getTransformation call, at now, starts the animation's clock. The second, 1000
        // ms later, takes it past its end, as drawn frames would. An animation longer than 1000 ms
        // would not finish this way.
        long now = SystemClock.uptimeMillis();
        grid.getAnimation().getTransformation(now, new Transformation());
        grid.getAnimation().getTransformation(now + 1000, new Transformation());
    }

    private static void drag(View view, float x, float y, float dx, float dy) {
        // Sends four events: down at (x, y), then moves to half and to the full offset, then up at
        // the full offset. part is 0, 0.5, 1, 1 for i = 0 to 3, and event times step by 50 ms.
        // With x = 50 and dx = -50, the x values are 50, 25, 0, 0.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            float part = Math.min(i, 2) / 2f;
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, actions[i], x + dx * part, y + dy * part, 0));
        }
    }

    private static void back(IndexActivity activity) {
        // Sends both down and up, because Activity only turns the back key into onBackPressed on
        // key up after it has seen the key down.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            activity.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        }
    }

    @Test
    public void headerShowsServerLogoTextAndBannersOpeningTheirLinks() {
        IndexActivity activity = startIndex();
        View today = today(activity);
        TextView hotSearch = find(today, R.id.tv_title_today_hot_search_desc);
        ImageView logo = find(today, R.id.image_title_today_logo);
        // The header text and logo load asynchronously, so the test waits for both before
        // asserting.
        idleUntil(() -> hotSearch.length() > 0 && logo.getDrawable() != null);
        assertEquals(data.get("hot_search").getAsString(), hotSearch.getText().toString());
        String api = System.getProperty("guide.api");
        String[] keys = {"today_new", "ad", "double11"};
        // Each row pairs a banner's id with the id of the image inside each of its pages, in the
        // same order as keys.
        int[][] ids = {{R.id.banner_today_new, R.id.img_new_banner}, {R.id.banner_today_ad, R.id.img_new_ad_banner},
                {R.id.banner_today_double_eleven, R.id.img_new_double_eleven_banner}};
        for (int b = 0; b < keys.length; b++) {
            ViewGroup banner = find(today, ids[b][0]);
            assertEquals(View.VISIBLE, banner.getVisibility());
            // Sets are used so that the duplicate pages of a looping banner count once, and so
            // that order does not matter.
            Set<String> links = new HashSet<>();
            Set<String> opened = new HashSet<>();
            // Each link loses its first character and is appended to the guide.api property, which
            // gives the full URL that a click should open.
            data.getAsJsonObject("banners").getAsJsonArray(keys[b]).forEach(item -> links.add(api + get(item, "link").substring(1)));
            // each page held (a looping banner holds neighbours too) opens its item's link
            ViewGroup pages = (ViewGroup) banner.getChildAt(0);
            for (int c = 0; c < pages.getChildCount(); c++) {
                ImageView image = find(pages.getChildAt(c), ids[b][1]);
                idleUntil(() -> image.getDrawable() != null);
                image.performClick();
                // getNextStartedActivity removes the intent it returns, so each click is read
                // exactly once.
                opened.add(shadowOf(activity).getNextStartedActivity().getDataString());
            }
            // Equality needs every item of the banner to be among the held pages. A ViewPager's
            // default offscreen limit of 1 holds the current page plus one page on each side.
            assertEquals(links, opened);
        }
    }

    @Test
    public void tabsShowNewThenEachCategoryAndSwitchPages() {
        View today = today(startIndex());
        ViewPager pager = find(today, R.id.viewpager);
        BaseChildFragmentAdapter pages = (BaseChildFragmentAdapter) pager.getAdapter();
        CustomTabLayout tabs = find(today, R.id.custom_smart_text_tab);
        // 上新 takes tab and page 0, so category i sits at index i + 1, and its page carries that
        // category's cid in its arguments.
        assertEquals("上新", tabs.getTabView(0).getText().toString());
        assertTrue(pages.getItem(0) instanceof IndexTodayNewsArrivalFragment);
        for (int i = 0; i < cats.size(); i++) {
            assertEquals(get(cats.get(i), "name"), tabs.getTabView(i + 1).getText().toString());
            assertTrue(pages.getItem(i + 1) instanceof IndexTodayCategoryFragment);
            assertEquals(get(cats.get(i), "cid"), pages.getItem(i + 1).getArguments().getString("cid"));
        }
        // to pages seen before too (a page two away has lost its view)
        for (int tab : new int[]{3, 0, 3, 0}) {
            tabs.getTabView(tab).performClick();
            assertEquals(tab, pager.getCurrentItem());
        }
        // Drags from 10 px inside the right edge to 10 px from the left edge (dx = 20 - width).
        // This leftward swipe moves the pager from page 0 to page 1.
        drag(pager, pager.getWidth() - 10, 10, 20 - pager.getWidth(), 0);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void dropDownSwitchesPagesAndClosesByArrowCloseAreaAndBack() {
        IndexActivity activity = startIndex();
        View today = today(activity);
        View deploy = find(today, R.id.linear_today_deploy);
        View pop = find(today, R.id.layout_today_pop);
        GridView grid = find(today, R.id.grid_today_deploy_pop);
        deploy.performClick();
        assertTrue(pop.isShown());
        assertNotNull(find(today, R.id.img_today_deploy).getAnimation());
        assertNotNull(grid.getAnimation());
        // The grid lists 上新 first, so grid position page shows cats[page - 1] and maps to pager
        // page page. With 5 categories, position 4 is the fourth category and the pager goes to
        // page 4.
        int page = cats.size() - 1;
        assertEquals(get(cats.get(page - 1), "name"), grid.getItemAtPosition(page));
        // No view is passed, only the position and the id.
        grid.performItemClick(null, page, page);
        // The pop is checked as hidden only after the grid animation has been run to its end.
        endAnimation(grid);
        assertEquals(page, ((ViewPager) find(today, R.id.viewpager)).getCurrentItem());
        assertFalse(pop.isShown());
        // Three ways to close the pop: tapping the arrow area again, tapping the close area, and,
        // for null, the back key.
        for (View closer : new View[]{deploy, find(today, R.id.view_pop_close), null}) {
            deploy.performClick();
            assertTrue(pop.isShown());
            if (closer != null) {
                closer.performClick();
            } else {
                back(activity);
            }
            endAnimation(grid);
            assertFalse(pop.isShown());
        }
        // Each back press inside the loop only closed the pop. With the pop closed, back finishes
        // the activity.
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void titleSearchAreaOpensSearch() {
        IndexActivity activity = startIndex();
        today(activity).findViewById(R.id.linear_title_search_rec).performClick();
        // Only the target class is checked; extras are not.
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void floatAdShowsServerImageDragsAndCloses() {
        View today = today(startIndex());
        View floatView = find(today, R.id.drag_float_view_index_ad);
        ImageView image = find(today, R.id.image_float_index_ad);
        idleUntil(() -> floatView.getVisibility() == View.VISIBLE && image.getDrawable() != null);
        // A drag from (50, 50) by (-50, -40) must move the float view by exactly that translation.
        drag(floatView, 50, 50, -50, -40);
        assertEquals(-50, floatView.getTranslationX(), 0.01);
        assertEquals(-40, floatView.getTranslationY(), 0.01);
        find(today, R.id.linear_float_close).performClick();
        assertEquals(View.GONE, floatView.getVisibility());
    }

    @Test
    public void pushOpensTheNamedCategoryOnce() {
        // The second-to-last category is pushed, and its pager page is index + 1 because 上新 holds
        // page 0. With 5 categories that is cats[3] on page 4.
        int index = cats.size() - 2;
        Intent push = new Intent().putExtra(IndexActivity.EXTRA_PUSH_CATEGORY_ID, get(cats.get(index), "cid"));
        // Built directly with the push intent, rather than through startIndex, so the extra is
        // present when the activity is created.
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, push).setup().get();
        ViewPager pager = find(today(activity), R.id.viewpager);
        idleUntil(() -> pager.getCurrentItem() == index + 1);
        pager.setCurrentItem(0);
        // The static list is kept so the test can tell when the refresh has replaced it.
        Object loaded = TodayNewsPresenter.todayClassifyList;
        // a pull-to-refresh of 上新 loads the categories again
        ((IndexTodayNewsArrivalFragment) fragment(activity).getChildFragmentManager().getFragments().get(0)).onRefresh();
        // A new list object, compared by reference, marks the reload. The pager staying on 0
        // afterwards shows that the push was not applied a second time.
        idleUntil(() -> TodayNewsPresenter.todayClassifyList != loaded);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void effectsWebViewIsTransparentWithTheFragmentsChromeClient() {
        WebView web = find(today(startIndex()), R.id.web_wg_index_effects);
        // 0 is a fully transparent ARGB colour.
        assertEquals(0, shadowOf(web).getBackgroundColor());
        // Compared by class name so the nested class never has to be reachable from the test.
        assertEquals(IndexTodayNewsFragment.class.getName() + "$EffectsChromeClient", shadowOf(web).getWebChromeClient().getClass().getName());
    }

    /** The server comes back with no ad banner items, so that banner stays hidden. */
    @Test
    public void serverDownShowsErrorAndReloadFillsThePage() throws IOException {
        // The server is stopped before the activity starts, so the first load fails and the error
        // layout appears.
        server.stop();
        IndexActivity activity = startIndex();
        View error = fragment(activity).getErrorReloadLayout();
        idleUntil(() -> error.getVisibility() == View.VISIBLE);
        // The edit must come before restart so that the reload serves the edited data.
        data.getAsJsonObject("banners").add("ad", new JsonArray());
        restart(data);
        error.findViewById(R.id.btn_error_reload).performClick();
        View today = today(activity);
        idleUntil(() -> today.findViewById(R.id.banner_today_new).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.GONE, today.findViewById(R.id.banner_today_ad).getVisibility());
        // the same tap fills the 上新 grid with its banner, and brings the float ad
        View arrival = fragment(activity).getChildFragmentManager().getFragments().get(0).getView();
        RecyclerView grid = find(arrival, R.id.swipe_target);
        // Waits for three results of the one reload, which can arrive in any order.
        idleUntil(() -> grid.getAdapter().getItemCount() > 2 && today.findViewById(R.id.img_banner_xbtj) != null
                && find(today, R.id.drag_float_view_index_ad).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, find(arrival, R.id.linear_error_reload).getVisibility());
    }

    @Test
    public void pagesFollowTheirCategoriesWhenTheServersChange() throws IOException {
        IndexActivity activity = startIndex();
        View today = today(activity);
        // Drops the first category and reverses the rest. With categories A to E, the new order is
        // E, D, C, B.
        cats.remove(0);
        JsonArray changed = new JsonArray();
        for (int i = cats.size() - 1; i >= 0; i--) {
            changed.add(cats.get(i));
        }
        // Replaces the member in data, which restart then sends to the server.
        data.add("categories", changed);
        restart(data);
        IndexTodayNewsFragment page = fragment(activity);
        ((IndexTodayNewsArrivalFragment) page.getChildFragmentManager().getFragments().get(0)).onRefresh();
        CustomTabLayout tabs = find(today, R.id.custom_smart_text_tab);
        // The tab count changing to the new categories plus one is the signal that the refresh has
        // arrived.
        idleUntil(() -> tabs.getTabCount() == changed.size() + 1);
        for (int i = 0; i < changed.size(); i++) {
            assertEquals(get(changed.get(i), "name"), tabs.getTabView(i + 1).getText().toString());
            tabs.getTabView(i + 1).performClick();
            // The shown page is the child fragment whose user-visible hint is set and that is not
            // detached. get() throws if there is none.
            Fragment shown = page.getChildFragmentManager().getFragments().stream()
                    .filter(f -> f.getUserVisibleHint() && !f.isDetached()).findFirst().get();
            // A matching cid shows that each page followed its category rather than keeping its
            // old position.
            assertEquals(get(changed.get(i), "cid"), shown.getArguments().getString("cid"));
        }
    }
}
