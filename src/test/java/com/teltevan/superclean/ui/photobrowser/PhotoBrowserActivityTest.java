/*
 * Checks the photo browser on three solid-colour PNGs handed to PhotoBrowserActivity.start with a
 * starting index. The first test reads the page indicator, pages forward, and checks the loaded
 * picture's colour. The second recreates the activity and checks that its page still shows the
 * right picture. It then clears the static list that start fills, to stand for a new process, and
 * expects a browser restored from saved state to finish.
 */
package com.teltevan.superclean.ui.photobrowser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.teltevan.superclean.Host;
import com.teltevan.superclean.model.DirChildInfo;
import com.teltevan.tniz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes Bitmap compression, decoding and getPixel work on real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoBrowserActivityTest {

    private static List<DirChildInfo> pictures() throws Exception {
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        List<DirChildInfo> items = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            // Each picture is 40×30 and filled with one colour, so pixel (0,0) identifies it: p0
            // red, p1 green, p2 blue.
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            File file = new File(Environment.getExternalStorageDirectory(), "p" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the decoded pixel equals the colour written.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            DirChildInfo info = new DirChildInfo();
            info.setFile(file);
            items.add(info);
        }
        return items;
    }

    private static ImageView page(PhotoBrowserActivity browser, int position) {
        ViewPager pager = browser.findViewById(R.id.view_pager);
        // instantiateItem returns the fragment for that position, and the test takes its photo
        // view.
        return ((PhotoFragment) pager.getAdapter().instantiateItem(pager, position)).getView()
                .findViewById(R.id.photo_view);
    }

    @Test
    public void pagesThroughFilesAndShowsTheirPictures() throws Exception {
        Activity main = Host.launch();
        // Start index 1 is the second picture, so the 1-based indicator reads "2/3".
        PhotoBrowserActivity.start(main, pictures(), 1);
        final PhotoBrowserActivity browser = Host.next(main);
        assertEquals("2/3", Host.texts(browser.findViewById(R.id.page_indicator)).trim());

        ViewPager pager = browser.findViewById(R.id.view_pager);
        // Moving to index 2 should update the indicator to "3/3" and show the blue picture.
        pager.setCurrentItem(2);
        Host.idle();
        assertEquals("3/3", Host.texts(browser.findViewById(R.id.page_indicator)).trim());

        final ImageView shown = page(browser, 2);
        // The picture loads asynchronously, so the test waits for a bitmap drawable before reading
        // pixels.
        Host.waitFor(() -> shown.getDrawable() instanceof BitmapDrawable);
        assertEquals(Color.BLUE, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void aRecreatedBrowserShowsItsPictureAndOneInANewProcessCloses() throws Exception {
        Activity main = Host.launch();
        PhotoBrowserActivity.start(main, pictures(), 1);
        // The started intent is taken so the browser can be built under a controller that supports
        // recreate and saved state.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<PhotoBrowserActivity> browser = Robolectric.buildActivity(PhotoBrowserActivity.class, intent).setup();
        browser.recreate();
        final ImageView shown = page(browser.get(), 1);
        Host.waitFor(() -> shown.getDrawable() instanceof BitmapDrawable);
        // After recreation, page 1 still shows the green picture.
        assertEquals(Color.GREEN, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(0, 0));

        Bundle state = new Bundle();
        browser.saveInstanceState(state);
        // A new process: the list handed over by start is gone.
        PhotoBrowserActivity.items = null;
        // With the list gone, a browser built from the saved state is expected to finish itself.
        assertTrue(Robolectric.buildActivity(PhotoBrowserActivity.class, intent).setup(state).get().isFinishing());
    }
}
