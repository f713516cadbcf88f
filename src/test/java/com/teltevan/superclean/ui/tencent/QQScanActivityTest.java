/*
 * Checks QQ cleaning on files under tencent/ with chosen sizes and ages. The scan screen shows
 * each category's size. Opening the image cache shows age groups, and deleting the oldest group
 * removes only those files. `file` backdates each file by setting its modification time, so the
 * age groups can be tested.
 */
package com.teltevan.superclean.ui.tencent;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.teltevan.superclean.Host;
import com.teltevan.tniz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QQScanActivityTest {
    /**
     * Age groups in display order; only the last is expected to start expanded.
     */
    private static final String[] IMAGE_GROUPS = {"一周内", "一个月内", "三个月内", "半年内", "一年内", "一年以前"};

    private static File file(String path, int size, int daysOld) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "tencent/" + path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        // Setting the modification time `daysOld` days back places the file in an age group.
        file.setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysOld));
        return file;
    }

    private static List<String> lines(Activity activity) {
        return Arrays.asList(Host.texts(activity.getWindow().getDecorView()).split("\n"));
    }

    private static Activity scanned() throws Exception {
        final Activity scan = Host.open("QQ清理");
        Host.waitFor(() -> lines(scan).contains("扫描完成"));
        return scan;
    }

    private static void checkGroup(Activity clear, String group) {
        ((View) Host.find(clear.findViewById(R.id.expandable_list), group).getParent()).findViewById(R.id.check_layout).performClick();
        Host.idle();
    }

    @Test
    public void scansQqFoldersByCategoryAndDeletesTheOldestImages() throws Exception {
        // Image cache totals 100 + 200 + 300 + 400 = 1000 with the old files, and videos total 500
        // + 50 = 550. The remaining categories hold 60, 70 and 80.
        File[] kept = {file("MobileQQ/photo/new.jpg", 100, 1), file("QQ_Images/b.jpg", 200, 100),
                file("MobileQQ/shortvideo/x/v.mp4", 500, 2), file("MobileQQ/shortvideo/x/v.jpg", 50, 200),
                file("QQ_Favorite/e.gif", 60, 3), file("MobileQQ/12345/ptt/a.amr", 70, 40),
                file("QQfile_recv/doc.pdf", 80, 5)};
        // Aged 400 and 500 days, these fall in 一年以前 and total 300 + 400 = 700.
        File[] old = {file("QQ_Images/old/c.jpg", 300, 400), file("MobileQQ/photo/d.jpg", 400, 500)};

        Activity scan = scanned();
        assertTrue(lines(scan).toString(), lines(scan).containsAll(Arrays.asList("1000B", "550B", "60B", "70B", "80B")));

        Host.click(scan.getWindow().getDecorView(), "图片缓存");
        final Activity clear = Host.next(scan);
        ExpandableListView list = clear.findViewById(R.id.expandable_list);
        assertTrue(lines(clear).containsAll(Arrays.asList(IMAGE_GROUPS)));
        for (int i = 0; i < IMAGE_GROUPS.length; i++) {
            // Only index 5, 一年以前, is expanded.
            assertEquals(IMAGE_GROUPS[i], i == 5, list.isGroupExpanded(i));
        }

        checkGroup(clear, "一年以前");
        final Button clean = clear.findViewById(R.id.clean_button);
        assertEquals("清理 700B", clean.getText().toString());
        Host.click(clean, "清理 700B");
        // The confirmation dialog's 删除 button starts the deletion.
        Host.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        // The button reverts to no selection once the deletion is done.
        Host.waitFor(() -> clean.getText().toString().equals("未选择清理项"));
        for (File file : old) {
            assertFalse(file.getPath(), file.exists());
        }
        for (File file : kept) {
            assertTrue(file.getPath(), file.exists());
        }

        Host.click(clear.getWindow().getDecorView(), "返回");
        Host.returnTo(scan, clear);
        // Back on the scan screen, the image cache shows 1000 − 700 = 300.
        assertTrue(lines(scan).toString(), lines(scan).contains("300B"));
    }

    @Test
    public void scanWithoutTencentFolderEndsWithEveryCategoryShowingItsSize() throws Exception {
        Activity scan = scanned();
        assertFalse(lines(scan).toString(), lines(scan).contains("扫描中"));
        // This test creates no files, and five categories are expected at 0B.
        assertEquals(lines(scan).toString(), 5, Collections.frequency(lines(scan), "0B"));
        Host.click(scan.getWindow().getDecorView(), "表情包");
        // A category with nothing in it still opens its screen.
        assertTrue(lines(Host.next(scan)).contains("表情包"));
    }

    @Test
    public void reopenedCategoryStartsWithTheSelectionItWasClosedWith() throws Exception {
        // One image, 300 bytes and 400 days old, falls in 一年以前.
        file("QQ_Images/c.jpg", 300, 400);
        Activity scan = scanned();
        Activity clear = null;
        // Expected button text on each opening: none at first; after checking, a reopen shows 300B
        // still selected; after unchecking, none again.
        for (String expected : new String[]{"未选择清理项", "清理 300B", "未选择清理项"}) {
            if (clear != null) {
                Host.click(clear.getWindow().getDecorView(), "返回");
            }
            Host.click(scan.getWindow().getDecorView(), "图片缓存");
            clear = Host.next(scan);
            assertEquals(expected, ((Button) clear.findViewById(R.id.clean_button)).getText().toString());
            // Checks the group when nothing is selected, unchecks it when it is.
            checkGroup(clear, "一年以前");
        }
    }
}
