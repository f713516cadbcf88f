/*
 * Checks the big-file screen: 30 MB and 50 MB files are listed largest first, and a 10 MB file is
 * left out. Deleting the checked 30 MB file removes it from disk, from the list and title, and
 * from a freshly opened screen. `file` sizes each file with RandomAccessFile.setLength and indexes
 * it, so no data is written.
 */
package com.teltevan.superclean.ui.media.file;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.teltevan.superclean.Host;
import com.teltevan.tniz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BigFileActivityTest {

    private static File file(String name, long megabytes) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // A shift by 20 multiplies by 1,048,576, so 30 gives 31,457,280 bytes.
            raf.setLength(megabytes << 20);
        }
        Host.index(file);
        return file;
    }

    @Test
    public void listsFilesOver20MbLargestFirstAndDeletesTheCheckedOne() throws Exception {
        Host.mediaStore();
        File middle = file("middle.bin", 30);
        file("large.bin", 50);
        file("small.bin", 10);

        Activity screen = Host.open("大文件");
        final View root = screen.getWindow().getDecorView();
        // The list fills asynchronously, so the order checks wait until a listed file is on
        // screen.
        Host.waitFor(() -> Host.find(root, "middle.bin") != null);
        String listed = Host.texts(root);
        // large.bin must be present and come before middle.bin in the screen text.
        assertTrue(listed, listed.indexOf("large.bin") >= 0 && listed.indexOf("large.bin") < listed.indexOf("middle.bin"));
        assertFalse(listed, listed.contains("small.bin"));

        ((View) Host.find(root, "middle.bin").getParent().getParent()).findViewById(R.id.layout_check).performClick();
        // The delete button is found by its label, which carries the checked total, here the 30 MB
        // file alone.
        Host.click(root, "删除 30.00MB");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the confirmed deletion and the list refresh run before the assertions.
        Host.idle();

        assertFalse(middle.exists());
        String shown = Host.texts(root);
        assertTrue(shown, shown.contains("large.bin") && !shown.contains("middle.bin"));
        // The title now counts only the remaining 50 MB file.
        assertTrue(shown, shown.contains("大文件（1个，50.00MB）"));

        // A second open checks that the deletion also holds for what the screen loads afresh, not
        // just the in-memory list.
        final View again = Host.open("大文件").getWindow().getDecorView();
        Host.waitFor(() -> Host.find(again, "large.bin") != null);
        assertFalse(Host.texts(again), Host.texts(again).contains("middle.bin"));
    }
}
