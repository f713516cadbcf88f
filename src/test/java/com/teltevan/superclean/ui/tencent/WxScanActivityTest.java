/*
 * Checks WeChat cleaning under a fixed account folder. It checks scanned sizes per category, opens
 * the moments media category, and reads each cell's size and play badge. It then deletes the
 * one-week group and checks that the scan screen total drops. `file` writes files in kilobytes
 * with a backdated modification time.
 */
package com.teltevan.superclean.ui.tencent;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.teltevan.superclean.Host;
import com.teltevan.tniz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WxScanActivityTest {
    private static final String ACCOUNT = "tencent/MicroMsg/0123456789abcdef0123456789abcdef/";

    private static File file(String path, int kb, int daysOld) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // kb × 1024 zero bytes, so 3 gives 3072 and shows as 3.0KB.
            out.write(new byte[kb * 1024]);
        }
        file.setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysOld));
        return file;
    }

    private static List<String> lines(Activity activity) {
        return Arrays.asList(Host.texts(activity.getWindow().getDecorView()).split("\n"));
    }

    /** Size text to play badge shown, for each grid cell on screen. */
    private static void badges(View view, Map<String, Boolean> out) {
        // Walks the view tree; a visible cell maps its size text to whether its play icon is
        // visible, and hidden cells are skipped. Two cells with equal size text keep only the
        // last.
        if (view.getId() == R.id.content && view.getVisibility() == View.VISIBLE) {
            out.put(((TextView) view.findViewById(R.id.size)).getText().toString(), view.findViewById(R.id.play).getVisibility() == View.VISIBLE);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                badges(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void scansWeChatCategoriesAndDeletesASelectedSnsGroup() throws Exception {
        // The only file under a week old, 2 KB; it is the one to be deleted.
        File fresh = file(ACCOUNT + "sns/a1/snsb_new", 2, 1);
        // Moments files total 2 + 3 + 4 + 100 = 109 KB, video 6 + 2 = 8, image 9, voice 10,
        // download 11.
        File[] kept = {file(ACCOUNT + "sns/a1/snsb_old", 3, 400), file(ACCOUNT + "sns/b2/sight_old", 4, 400),
                file(ACCOUNT + "sns/temp/fedcba9876543210fedcba9876543210", 100, 400),
                file(ACCOUNT + "video/v.mp4", 6, 2), file(ACCOUNT + "video/v.jpg", 2, 2),
                file(ACCOUNT + "image2/ab/cd/i.jpg", 9, 3), file(ACCOUNT + "voice2/ab/m.amr", 10, 4),
                file("tencent/MicroMsg/Download/doc.pdf", 11, 5)};

        final Activity scan = Host.open("微信清理");
        Host.waitFor(() -> lines(scan).contains("扫描完成"));
        assertTrue(lines(scan).toString(), lines(scan).containsAll(Arrays.asList("109.00KB", "8.00KB", "9.00KB", "10.00KB", "11.00KB")));

        Host.click(scan.getWindow().getDecorView(), "朋友圈图片和视频");
        Activity clear = Host.next(scan);
        Map<String, Boolean> badges = new HashMap<>();
        badges(clear.findViewById(R.id.expandable_list), badges);
        Map<String, Boolean> expected = new HashMap<>();
        expected.put("3.0KB", false);
        expected.put("4.0KB", true);
        expected.put("100.0KB", true);
        // Three cells are expected, 3.0KB without a play badge and 4.0KB and 100.0KB with one; no
        // 2.0KB cell is among them.
        assertEquals(expected, badges);

        ((View) Host.find(clear.findViewById(R.id.expandable_list), "一周内").getParent()).findViewById(R.id.check_layout).performClick();
        Host.idle();
        final Button clean = clear.findViewById(R.id.clean_button);
        // Checking 一周内 selects only the 2 KB file.
        Host.click(clean, "清理 2.00KB");
        Host.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        Host.waitFor(() -> clean.getText().toString().equals("未选择清理项"));
        assertFalse(fresh.exists());
        for (File file : kept) {
            assertTrue(file.getPath(), file.exists());
        }

        Host.click(clear.getWindow().getDecorView(), "返回");
        Host.returnTo(scan, clear);
        // The moments total drops from 109 to 107 KB.
        assertTrue(lines(scan).toString(), lines(scan).contains("107.00KB"));
    }
}
