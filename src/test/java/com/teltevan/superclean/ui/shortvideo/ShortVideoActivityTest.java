/*
 * Checks short-video cleaning. Files under two apps' cache folders are listed per app with their
 * count and size. Cleaning with confirmation deletes exactly those files and leaves a .tmp in the
 * same cache folder. `file` makes files of a given size in kilobytes with setLength.
 */
package com.teltevan.superclean.ui.shortvideo;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.teltevan.superclean.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoActivityTest {

    private static File file(String path, int kilobytes) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // A shift by 10 multiplies by 1024, so 5 gives 5120 bytes.
            raf.setLength(kilobytes << 10);
        }
        return file;
    }

    @Test
    public void listsEachAppsCachedVideosAndCleansExactlyThoseFiles() throws Exception {
        String douyin = "Android/data/com.ss.android.ugc.aweme/cache/video/cache/";
        String kuaishou = "Android/data/com.smile.gifmaker/cache/";
        // b has no extension but is still expected as a video; c.mp4 sits one subfolder down.
        File[] videos = {file(douyin + "a.mp4", 1), file(douyin + "b", 2), file(kuaishou + "v/c.mp4", 5)};
        // The 7 KB .tmp must be neither counted nor deleted.
        File notVideo = file(kuaishou + "d.tmp", 7);

        Activity screen = Host.open("短视频清理");
        final View root = screen.getWindow().getDecorView();
        Host.waitFor(() -> Host.find(root, "快手") != null);
        String shown = Host.texts(root);
        // The first app shows 2 videos of 1 + 2 = 3 KB, the second shows 1 video of 5 KB.
        assertTrue(shown, shown.contains("抖音\n2个视频 共3.0KB\n已选3.0KB\n快手\n1个视频 共5.0KB\n已选5.0KB\n"));

        // The button total is 3 + 5 = 8 KB.
        Host.click(root, "清理 8.00KB");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> Host.find(root, "已清理 8.00KB") != null);

        for (File video : videos) {
            assertFalse(video.getPath(), video.exists());
        }
        assertTrue(notVideo.exists());
        shown = Host.texts(root);
        // After cleaning, both app rows are gone and nothing is selected.
        assertTrue(shown, !shown.contains("抖音") && !shown.contains("快手") && shown.contains("未选择清理项"));
    }
}
