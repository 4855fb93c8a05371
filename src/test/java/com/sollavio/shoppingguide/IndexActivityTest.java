/*
 * Opens the index activity and checks its tab bar and today header: four tabs with fixed titles,
 * and a hot search text equal to hot_search in the data the guide server serves.
 */
package com.sollavio.shoppingguide;

import android.widget.TextView;

import com.dataoke.shoppingguide.app538929.R;
import com.google.gson.JsonParser;
import com.sollavio.shoppingguide.ui.activity.IndexActivity;
import com.sollavio.shoppingguide.ui.widget.tablayout.CustomTabLayout;

import org.junit.Test;

import java.io.FileReader;
import java.io.IOException;

import static org.junit.Assert.assertEquals;

public class IndexActivityTest extends AppTestBase {

    @Test
    public void startShowsFourPagesAndTheServersHotSearch() throws IOException {
        IndexActivity activity = startIndex();
        CustomTabLayout tabs = (CustomTabLayout) activity.findViewById(R.id.tab_index);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"今日", "九块九", "咚咚抢", "限时抢"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabView(i).getText().toString());
        }
        TextView hotSearch = (TextView) activity.findViewById(R.id.tv_title_today_hot_search_desc);
        // The hot search text comes from the server after start, so the check waits until it is
        // non-empty before comparing.
        idleUntil(() -> hotSearch.getText().length() > 0);
        try (FileReader data = new FileReader("stubs/guideserver/data.json")) {
            assertEquals(new JsonParser().parse(data).getAsJsonObject().get("hot_search").getAsString(),
                    hotSearch.getText().toString());
        }
    }
}
