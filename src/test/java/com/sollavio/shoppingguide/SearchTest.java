/*
 * Tests the search activity as the today page's search area starts it. open captures that intent
 * once per test and builds a set-up activity from it on each call. page picks a search fragment's
 * view by its place in the fragment list, words reads the expected words from data.json, and
 * assertOpens waits for the next started activity and checks its kw and scope query parameters.
 * The tests cover hot and category words, related words, history kept in AppPrefs across
 * activities, the all-search page, the clipboard check on start and the back arrow.
 */
package com.sollavio.shoppingguide;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.dataoke.shoppingguide.app538929.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sollavio.shoppingguide.cache.prefs.AppPrefs;
import com.sollavio.shoppingguide.ui.activity.SearchActivity;
import com.sollavio.shoppingguide.ui.fragment.search.AllSearchFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTestBase {

    /**
     * Cached by open after its first call, so later opens reuse it without starting another index
     * activity.
     */
    private Intent intent;

    @Test
    public void hotAndCategoryWordsAndTagSearch() {
        SearchActivity a = open().get();
        View p = page(a, 0);
        ViewGroup category = (ViewGroup) p.findViewById(R.id.flowlayout_search_category);
        idleUntil(() -> category.getChildCount() > 0);
        // Hot and category chips must show the data's words in data order.
        assertEquals(words("hot_words"), texts(p.findViewById(R.id.flowlayout_search_hot)));
        assertEquals(words("category_words"), texts(category));
        category.getChildAt(1).performClick();
        // Category chips search in scope dtk.
        assertOpens(a, words("category_words").get(1), "dtk");
    }

    @Test
    public void relatedWordsAndClearButton() {
        SearchActivity a = open().get();
        View p = page(a, 0);
        EditText box = (EditText) p.findViewById(R.id.edt_search_keyword);
        View layout = p.findViewById(R.id.layout_search_word_relative);
        ListView list = (ListView) p.findViewById(R.id.list_relative_search_word);
        box.setText("耳机");
        idleUntil(() -> list.getChildCount() > 0);
        List<String> shown = texts(layout);
        // Expected: words containing 耳机 from hot words, category words and goods titles, in that
        // order, without repeats and at most 10.
        assertEquals(Stream.of("hot_words", "category_words", "goods").flatMap(k -> words(k).stream())
                .filter(w -> w.contains("耳机")).distinct().limit(10).toList(), shown);
        // Picking row 2 searches its word and hides the related list.
        list.performItemClick(null, 2, 2);
        assertOpens(a, shown.get(2), "dtk");
        assertEquals(View.GONE, layout.getVisibility());
        // emptied before the answer comes
        box.setText("坚果");
        box.setText("");
        // Half a second lets any late answer for 坚果 arrive, and the list must still stay hidden.
        idleFor(500);
        assertEquals(View.GONE, layout.getVisibility());
        box.setText("卫衣");
        // An ACTION_UP at the box's right edge, x width - 1, is taken as the clear-button touch.
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, box.getWidth() - 1, 5, 0));
        assertEquals("", box.getText().toString());
    }

    @Test
    public void searchKeepsHistoryAndOpensResults() {
        SearchActivity a = open().get();
        View p = page(a, 0);
        EditText box = (EditText) p.findViewById(R.id.edt_search_keyword);
        View icon = p.findViewById(R.id.linear_right_icon_search);
        box.setText("保温杯");
        icon.performClick();
        assertOpens(a, "保温杯", "dtk");
        // the related words of the text, answered after its search, stay hidden
        idleFor(300);
        assertEquals(View.GONE, p.findViewById(R.id.layout_search_word_relative).getVisibility());
        box.setText("坚果");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertOpens(a, "坚果", "dtk");
        // Padded input searches the trimmed word and does not add a second history entry.
        box.setText(" 保温杯 ");
        icon.performClick();
        assertOpens(a, "保温杯", "dtk");
        // Newest first without repeats: searching 保温杯, 坚果, 保温杯 gives 保温杯, 坚果.
        List<String> history = asList("保温杯", "坚果");
        assertEquals(history, texts(p.findViewById(R.id.flowlayout_search_history)));
        // A blank keyword starts nothing and leaves the history unchanged.
        box.setText("  ");
        icon.performClick();
        idleFor(300);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(history, AppPrefs.getSearchHistory(a));
        // History is kept in AppPrefs, so a new activity shows the same list.
        assertEquals(history, texts(page(open().get(), 0).findViewById(R.id.flowlayout_search_history)));
    }

    @Test
    public void historyHiddenClearedAndReloadedOnResume() {
        ActivityController<SearchActivity> first = open();
        View p = page(first.get(), 0);
        View history = p.findViewById(R.id.linear_history_list);
        // Hidden at first; the entry checked later comes from the second activity's search.
        assertEquals(View.GONE, history.getVisibility());
        first.pause().stop();
        SearchActivity second = open().get();
        ((EditText) page(second, 0).findViewById(R.id.edt_search_keyword)).setText("卫衣");
        page(second, 0).findViewById(R.id.linear_right_icon_search).performClick();
        assertOpens(second, "卫衣", "dtk");
        // Resuming the first activity reloads the history that the second one saved.
        first.restart().resume();
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(asList("卫衣"), texts(p.findViewById(R.id.flowlayout_search_history)));
        p.findViewById(R.id.linear_clear_history).performClick();
        assertEquals(View.GONE, history.getVisibility());
    }

    @Test
    public void allSearchTypedOrAppliedKeyword() {
        SearchActivity a = open().get();
        ((ViewPager) a.findViewById(R.id.vp_search)).setCurrentItem(1);
        idleFor(100);
        View p = page(a, 1);
        EditText box = (EditText) p.findViewById(R.id.edt_search_keyword);
        box.setText("保温杯");
        p.findViewById(R.id.linear_right_icon_search_all).performClick();
        // The all-search page's icon searches in scope all.
        assertOpens(a, "保温杯", "all");
        // Fragment 1 in the manager is the all-search page.
        AllSearchFragment all = (AllSearchFragment) a.getSupportFragmentManager().getFragments().get(1);
        all.applyKeyword("牛肉干");
        assertEquals("牛肉干", box.getText().toString());
        assertOpens(a, "牛肉干", "all");
        // An empty keyword leaves the box as it was.
        all.applyKeyword("");
        assertEquals("牛肉干", box.getText().toString());
    }

    @Test
    public void clipboardCheckOnStart() {
        Context app = RuntimeEnvironment.getApplication();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The saved keyword matches the clip, and this open must complete normally; so must the
        // open after the clip is cleared.
        AppPrefs.saveClipboardKeyword(app, "保温杯");
        clipboard.setPrimaryClip(ClipData.newPlainText("", "保温杯"));
        open();
        clipboard.clearPrimaryClip();
        open();
        // new text: the keyword dialog, stopped by its hidden colour literal
        clipboard.setPrimaryClip(ClipData.newPlainText("", "坚果"));
        Throwable e = assertThrows(StringIndexOutOfBoundsException.class, this::open);
        assertTrue(Stream.of(e.getStackTrace()).anyMatch(f -> f.getMethodName().equals("showKeywordDialog")));
        // The saved keyword is still the earlier one after the new clip is seen.
        assertEquals("保温杯", AppPrefs.getClipboardKeyword(app));
    }

    @Test
    public void backArrowHidesKeyboardAndFinishes() {
        // Runs once on each page: 0 is the search page and 1 the all-search page.
        for (int i = 0; i < 2; i++) {
            SearchActivity a = open().get();
            View p = page(a, i);
            InputMethodManager keyboard = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.showSoftInput(p.findViewById(R.id.edt_search_keyword), 0);
            p.findViewById(R.id.linear_left_back).performClick();
            assertFalse(shadowOf(keyboard).isSoftInputVisible());
            assertTrue(a.isFinishing());
        }
    }

    /** As the today page's search area opens it. */
    private ActivityController<SearchActivity> open() {
        // The intent comes from clicking the today page's search area and is read from the index
        // activity's started activities.
        if (intent == null) {
            Activity index = startIndex();
            index.findViewById(R.id.linear_title_search_rec).performClick();
            intent = shadowOf(index).getNextStartedActivity();
        }
        // setup takes the new activity through create, start and resume.
        return Robolectric.buildActivity(SearchActivity.class, intent).setup();
    }

    private static View page(SearchActivity a, int i) {
        return a.getSupportFragmentManager().getFragments().get(i).getView();
    }

    private static void assertOpens(Activity a, String keyword, String scope) {
        Intent[] next = new Intent[1];
        // The intent is captured inside the wait, because getNextStartedActivity removes it from
        // the queue.
        idleUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(keyword, next[0].getData().getQueryParameter("kw"));
        assertEquals(scope, next[0].getData().getQueryParameter("scope"));
    }

    private static List<String> words(String key) {
        List<String> words = new ArrayList<>();
        try (FileReader data = new FileReader("stubs/guideserver/data.json")) {
            for (JsonElement e : new JsonParser().parse(data).getAsJsonObject().getAsJsonArray(key)) {
                // Goods entries are objects and are read by title; word lists hold plain strings.
                words.add(e.isJsonObject() ? e.getAsJsonObject().get("title").getAsString() : e.getAsString());
            }
        } catch (Exception e) {
            // Failures become AssertionError, which is unchecked, so words can be called inside
            // stream lambdas.
            throw new AssertionError(e);
        }
        return words;
    }
}
