/*
 * Draws small PNGs with known black and white layouts, writes them under external storage and
 * indexes them through Host, so that the album screens can find them. Two tests open a screen from
 * the launcher, wait for a row that shows a count and a size, and follow a click into the photo
 * browser. Three tests call SimilarImageGrouper directly to check how it groups images and which
 * position it picks as the best. Pictures with the same across flag share a layout whatever their
 * side length, while a left-half picture and a top-half picture differ.
 */
package com.teltevan.superclean.ui.media.album;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.view.View;

import com.teltevan.superclean.Host;
import com.teltevan.superclean.common.Constants;
import com.teltevan.superclean.model.LocalMedia;
import com.teltevan.superclean.model.LocalMediaGroup;
import com.teltevan.superclean.ui.photobrowser.PhotoBrowserActivity;
import com.teltevan.superclean.util.FormatUtils;
import com.teltevan.superclean.util.SimilarImageGrouper;
import com.teltevan.tniz.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumActivityTest {
    /**
     * The application context that the direct grouper calls need.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void host() {
        // Runs before each test, so the rows that index inserts land in the provider that the
        // screens and the grouper query.
        Host.mediaStore();
    }

    /** A white square PNG of side px, black on its left half (top half when across) and in the given rectangles. */
    private static File png(String path, int px, boolean across, Rect... black) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(px, px, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        // A new Paint fills in opaque black by default, which gives the black half.
        new Canvas(bitmap).drawRect(0, 0, across ? px : px / 2, across ? px / 2 : px, new Paint());
        for (Rect rect : black) {
            new Canvas(bitmap).drawRect(rect, new Paint());
        }
        // try-with-resources closes the stream, so the PNG is complete on disk before it is
        // indexed.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Indexes the file as an image and gives it as the screen would, with the given size. */
    private static LocalMedia media(File file, long size) {
        // media_type 1 is MediaStore's image type, so the file is listed as an image.
        long id = Host.index(file, "mime_type", "image/png", "media_type", 1);
        // The object carries the given size rather than the file's length, which lets the grouper
        // tests choose sizes.
        return new LocalMedia(id, file.getPath(), 0, "image/png", 0, 0, size);
    }

    @Test
    public void albumsShowEachFolderCountAndOpenInTheBrowser() throws Exception {
        File a = png("DCIM/Camera/a.png", 16, false);
        File b = png("DCIM/Camera/b.png", 16, true);
        File c = png("Pictures/Screenshots/c.png", 16, false);
        for (File file : new File[]{a, b, c}) {
            // The size argument is unused here; the expected row texts use file lengths, which
            // match the _size that Host.index records.
            media(file, 0);
        }
        // Starts the launcher, taps its album entry and starts the screen that the tap opened.
        Activity screen = Host.open("相册");
        final View root = screen.getWindow().getDecorView();
        // a and b share DCIM/Camera, so they form one camera row of 2; c sits alone under
        // Pictures/Screenshots.
        final String camera = "相机（2张，" + FormatUtils.formatSize(a.length() + b.length()) + "）";
        // Loading runs on background threads, so the test idles until the row appears.
        Host.waitFor(() -> Host.find(root, camera) != null);
        assertNotNull(Host.find(root, "截图（1张，" + FormatUtils.formatSize(c.length()) + "）"));

        Host.click(root, camera);
        Activity browser = Host.next(screen);
        // The browser is expected to open on the first of the folder's two images.
        assertEquals("1/2", Host.texts(browser.findViewById(R.id.page_indicator)).trim());
    }

    @Test
    public void similarPhotosGroupTheNearIdenticalOnesAndOpenAtTheLargest() throws Exception {
        // small and large share the left-half layout at 16 and 64 px, while other has the top-half
        // layout.
        File small = png("DCIM/Camera/small.png", 16, false);
        File large = png("DCIM/Camera/large.png", 64, false);
        File other = png("DCIM/Camera/other.png", 32, true);
        for (File file : new File[]{small, large, other}) {
            media(file, 0);
        }
        Activity screen = Host.open("相似图片");
        final View root = screen.getWindow().getDecorView();
        // The group is expected to be labelled after large.png and to count both files with their
        // combined length.
        final String group = "large.png（2张，" + FormatUtils.formatSize(small.length() + large.length()) + "）";
        Host.waitFor(() -> Host.find(root, group) != null);
        assertFalse(Host.texts(root).contains("other.png"));

        Host.click(root, group);
        // The started intent's KEY_POSITION indexes PhotoBrowserActivity.items, and it has to
        // point at large.
        int position = shadowOf(screen).getNextStartedActivity().getIntExtra(Constants.KEY_POSITION, -1);
        assertEquals(large.getPath(), ((LocalMedia) PhotoBrowserActivity.items.get(position)).getPath());
    }

    @Test
    public void wellPositionIsTheLargestMatchNotTheLastLarger() throws Exception {
        List<LocalMedia> images = new ArrayList<>();
        // 10240, 30720 and 20480 bytes: index 2 is also larger than index 0, but the largest is
        // index 1, which is the expected well position.
        long[] sizes = {10 << 10, 30 << 10, 20 << 10};
        for (int i = 0; i < sizes.length; i++) {
            images.add(media(png("DCIM/s" + i + ".png", 16, false), sizes[i]));
        }
        // All three are identical left-half pictures, so they form a single group of 3.
        LocalMediaGroup group = SimilarImageGrouper.groupSimilarImages(app, images).get(0);
        assertEquals(3, group.getLocalMediaList().size());
        assertEquals(30 << 10, group.getLocalMediaList().get(group.getWellPosition()).getSize());
    }

    @Test
    public void picturesWhoseGridsDifferOnlyInCell32AreGrouped() throws Exception {
        List<LocalMedia> images = new ArrayList<>();
        // A 64 px side makes each cell of an 8x8 grid 8 px wide, so the rectangle below fills
        // exactly one cell.
        images.add(media(png("DCIM/g0.png", 64, false), 1));
        // Cell 32 of the 8x8 grid is column 4 of row 0: white in the first picture, black here.
        images.add(media(png("DCIM/g1.png", 64, false, new Rect(32, 0, 40, 8)), 1));
        // One group means that a difference in a single cell still counts as similar.
        assertEquals(1, SimilarImageGrouper.groupSimilarImages(app, images).size());
    }

    @Test
    public void anImageWithoutThumbnailLeavesTheNextOnesApart() throws Exception {
        List<LocalMedia> images = new ArrayList<>();
        // gone.png is indexed but never written, so no thumbnail can be made for it.
        images.add(media(new File(Environment.getExternalStorageDirectory(), "gone.png"), 1));
        images.add(media(png("a.png", 16, false), 1));
        images.add(media(png("b.png", 16, true), 1));
        // a and b have different layouts, so the expected result is three groups, one per image.
        assertEquals(3, SimilarImageGrouper.groupSimilarImages(app, images).size());
    }
}
