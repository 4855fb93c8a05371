/*
 * Starts IndexActivity through the test base and, for each title in index_tab_name, moves the
 * index pager to that page without animation, calls idleFor(1500), and prints the title with the
 * texts of that page's fragment view. It then draws the whole window root into a bitmap and saves
 * it as target/page-N.png, where N is the page index.
 */
package com.sollavio.shoppingguide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dataoke.shoppingguide.app538929.R;
import com.sollavio.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.sollavio.shoppingguide.ui.activity.IndexActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start (README): IndexActivity on the stand-in server; prints what each of the four
 * pages shows and writes a screenshot of each to target/page-N.png. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class Start extends AppTestBase {

    @Test
    public void start() throws IOException {
        IndexActivity activity = startIndex();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_index);
        String[] titles = activity.getResources().getStringArray(R.array.index_tab_name);
        for (int page = 0; page < titles.length; page++) {
            pager.setCurrentItem(page, false);
            idleFor(1500);
            View root = root(activity);
            // The texts come from the page's own fragment view, but the screenshot is taken from
            // the window root, so it also includes whatever surrounds the pager.
            View shown = ((BaseChildFragmentAdapter) pager.getAdapter()).getItem(page).getView();
            System.out.println("== page " + page + " " + titles[page] + ": " + texts(shown));
            // The NATIVE graphics mode on the class is what makes root.draw render real pixels
            // here. createBitmap throws if the root has not been laid out to a non-zero width and
            // height.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The target folder must already exist, or FileOutputStream throws and the run stops
            // at that page.
            try (FileOutputStream out = new FileOutputStream("target/page-" + page + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
