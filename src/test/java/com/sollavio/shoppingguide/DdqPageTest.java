/*
 * Tests the third page of the vp_index pager, an IndexDdqListFragment, against a server whose
 * clock is fixed half an hour into a round chosen from data.json. The round string both sets the
 * server's time, parsed as a local time today, and is compared with the round the fragment
 * reports. The list has one banner row before the goods, so goods i is at position i + 1. Rows are
 * built straight from the adapter rather than taken from the RecyclerView's own layout.
 */
package com.sollavio.shoppingguide;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app538929.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sollavio.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.sollavio.shoppingguide.ui.fragment.IndexDdqListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URI;
import java.nio.file.Files;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import guideserver.GuideServer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The 咚咚抢 page of IndexActivity: the banner and goods rows of the round in progress. */
public class DdqPageTest extends AppTestBase {

    /**
     * Default data file; roundWithNoGoodsShowsTheEmptyLayout writes an edited copy instead.
     */
    private static final String DATA = "stubs/guideserver/data.json";

    /**
     * Holds that edited copy and deletes it after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private IndexDdqListFragment fragment;
    private RecyclerView recycler;

    @Test
    public void roundRowsShowImageTitleCouponPriceAndSales() throws IOException {
        // Entry 1 of data.json's rounds; round strings must parse as LocalTime for restart.
        String round = round(1);
        // This class's restart, not the inherited one, so the clock is fixed as well.
        restart(DATA, round);
        open();
        assertEquals(round, fragment.getRushBuyRound().getRound_show());
        List<JsonObject> goods = goods(round);
        // One more than the goods, for the banner row.
        assertEquals(goods.size() + 1, recycler.getAdapter().getItemCount());
        Set<Integer> flags = new HashSet<>();
        for (int i = 0; i < goods.size(); i++) {
            JsonObject g = goods.get(i);
            // i + 1 skips the banner row.
            View row = row(i + 1);
            assertEquals(g.get("title").getAsString(), text(row, R.id.item_snap_recycler_tv_goods_name));
            // Expected with trailing zeros removed by plain().
            assertEquals(plain(g, "price"), text(row, R.id.item_snap_recycler_tv_goods_price));
            assertEquals(plain(g, "coupon_value"), text(row, R.id.item_snap_recycler_tv_goods_coupon));
            assertEquals(g.get("sell_num").getAsString(), text(row, R.id.item_snap_recycler_tv_sale_num));
            int isNew = g.get("is_new").getAsInt();
            flags.add(isNew);
            // The test expects is_new 0 to show the new flag and the coupon1 background, and any
            // other value to hide the flag.
            assertEquals(isNew == 0 ? View.VISIBLE : View.GONE, row.findViewById(R.id.item_snap_recycler_linear_new_flag).getVisibility());
            assertEquals(isNew == 0 ? R.drawable.shape_gradient_goods_item_bac_coupon1 : R.drawable.shape_gradient_goods_item_bac_coupon,
                    shadowOf(row.findViewById(R.id.item_recycler_linear_coupon_bac).getBackground()).getCreatedFromResId());
        }
        // Both branches must run, so the round's goods need at least two different is_new values.
        assertEquals(2, flags.size());
        // Uses the holder from the RecyclerView's own layout and waits for its image to finish
        // loading.
        ImageView image = (ImageView) recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_snap_recycler_image_goods_pic);
        idleUntil(() -> image.getDrawable() != null);
    }

    @Test
    public void roundBannerHeadsTheList() throws IOException {
        // No restart here, so the server from startServer, on the system clock, is used.
        open();
        ViewGroup banner = (ViewGroup) recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.banner_ddq_header);
        // The banner's first child is taken as its pager; its page count must equal the ddq
        // banners in data.json.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        assertEquals(data().getAsJsonObject("banners").getAsJsonArray("ddq").size(), pages.getAdapter().getCount());
        ImageView image = (ImageView) pages.getChildAt(0).findViewById(R.id.img_ddq_banner);
        idleUntil(() -> image.getDrawable() != null);
    }

    @Test
    public void pullToRefreshReloadsAndEndsRefreshing() throws IOException {
        restart(DATA, round(1));
        open();
        String next = round(2);
        // Moves the server to the next round before the refresh, so the refreshed data differ from
        // the loaded data.
        restart(DATA, next);
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) view(R.id.swipeToLoadLayout);
        // Starts the refresh in code instead of by a drag.
        swipe.setRefreshing(true);
        // Checked at once: a refresh must not bring back the loading layout.
        assertEquals(View.GONE, view(R.id.linear_loading).getVisibility());
        idleUntil(() -> !swipe.isRefreshing());
        assertEquals(next, fragment.getRushBuyRound().getRound_show());
        // row(1) binds a fresh holder, so this reads the adapter's new data even before the list
        // lays out again.
        assertEquals(goods(next).get(0).get("title").getAsString(), text(row(1), R.id.item_snap_recycler_tv_goods_name));
    }

    @Test
    public void roundWithNoGoodsShowsTheEmptyLayout() throws IOException {
        String round = round(1);
        JsonObject data = data();
        // Iterator.remove deletes from the JsonArray while walking it, without a
        // ConcurrentModificationException.
        for (Iterator<JsonElement> goods = data.getAsJsonArray("goods").iterator(); goods.hasNext(); ) {
            if (round.equals(goods.next().getAsJsonObject().get("round").getAsString())) {
                goods.remove();
            }
        }
        // Written to the temporary folder, so the stubs file stays untouched.
        File file = tmp.newFile("data.json");
        Files.write(file.toPath(), data.toString().getBytes(UTF_8));
        // The clock still sits inside the round, but the server now has no goods for it.
        restart(file.getPath(), round);
        open();
        assertEquals(View.VISIBLE, view(R.id.relative_empty_base).getVisibility());
        // Only the banner row remains.
        assertEquals(1, recycler.getAdapter().getItemCount());
    }

    @Test
    public void serverDownShowsErrorAndItsButtonRetries() throws IOException {
        // Stopped before the activity starts, so the first load fails.
        server.stop();
        open();
        View error = view(R.id.linear_error_reload);
        idleUntil(() -> error.getVisibility() == View.VISIBLE);
        // Reopens the same port, with the fixed clock, before retrying.
        restart(DATA, round(1));
        error.findViewById(R.id.btn_error_reload).performClick();
        idleUntil(() -> error.getVisibility() == View.GONE);
        // round(1) rereads data.json on each call.
        assertEquals(round(1), fragment.getRushBuyRound().getRound_show());
        assertEquals(goods(round(1)).size() + 1, recycler.getAdapter().getItemCount());
    }

    /** Opens the 咚咚抢 page and waits for its first load. */
    private void open() {
        ViewPager index = (ViewPager) startIndex().findViewById(R.id.vp_index);
        // Position 2 selects the page under test.
        index.setCurrentItem(2);
        // The fragment comes from the adapter's getItem(2), and its view is read next, so that
        // fragment must already have a view.
        fragment = (IndexDdqListFragment) ((BaseChildFragmentAdapter) index.getAdapter()).getItem(2);
        recycler = (RecyclerView) view(R.id.swipe_target);
        // The first load is over once the loading layout is GONE, whether it succeeded or failed.
        idleUntil(() -> view(R.id.linear_loading).getVisibility() == View.GONE);
    }

    private View view(int id) {
        return fragment.getView().findViewById(id);
    }

    /** The row at an adapter position, made and bound by the list's adapter. */
    private View row(int position) {
        RecyclerView.Adapter adapter = recycler.getAdapter();
        // createViewHolder and bindViewHolder run the adapter's own code, so rows beyond the
        // visible area can be checked without scrolling.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String plain(JsonObject goods, String name) {
        // A BigDecimal built from the string keeps its digits exactly: "10.00" gives "10" and
        // "19.90" gives "19.9".
        return new BigDecimal(goods.get(name).getAsString()).stripTrailingZeros().toPlainString();
    }

    /** The round's goods in data.json, in data order. */
    private static List<JsonObject> goods(String round) throws IOException {
        List<JsonObject> goods = new ArrayList<>();
        data().getAsJsonArray("goods").forEach(g -> goods.add(g.getAsJsonObject()));
        // Keeps goods whose round matches exactly, in data order.
        goods.removeIf(g -> !round.equals(g.get("round").getAsString()));
        return goods;
    }

    private static String round(int i) throws IOException {
        // Each call rereads data.json.
        return data().getAsJsonArray("rounds").get(i).getAsString();
    }

    /** Restarts the server on its port, its clock stopped 30 minutes into the round. */
    private void restart(String dataPath, String round) {
        // The fixed instant is today's date at the round's time plus 30 minutes in the system
        // zone; a round of 10:00 gives 10:30 today.
        ZoneId zone = ZoneId.systemDefault();
        server.stop();
        server = new GuideServer(dataPath, Clock.fixed(LocalDate.now().atTime(LocalTime.parse(round).plusMinutes(30)).atZone(zone).toInstant(), zone));
        // Same port as before, so the app's guide.api address stays valid.
        server.start(URI.create(System.getProperty("guide.api")).getPort());
    }
}
