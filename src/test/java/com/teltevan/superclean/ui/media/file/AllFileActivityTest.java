/*
 * Drives the file manager from the launcher over a small tree under external storage. It checks
 * list order and counts, opening a file, copying two files, cutting a folder and deleting a file,
 * then backs out of the screen. The helpers find rows by their text, use showsInOrder to wait for
 * the listing that loads in the background, and use done to wait for each operation's completion
 * toast. Each step builds on the files the earlier steps left in work and Download.
 */
package com.teltevan.superclean.ui.media.file;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teltevan.superclean.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AllFileActivityTest {
    private static final File ROOT = Environment.getExternalStorageDirectory();
    /**
     * Set once the screen is open; row, open and showsInOrder all read it.
     */
    private View screen;

    private static File file(String path) throws Exception {
        File file = new File(ROOT, path);
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file)) {
            // Each file holds its own path, so no file is empty.
            out.write(path);
        }
        return file;
    }

    // The list row that shows this name.
    private View row(String name) {
        View view = Host.find(screen, name);
        // Climbs from the name's text view up to the RecyclerView's direct child, which is the row
        // that takes clicks.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Waits for the name, clicks its row, then waits until the folder's contents show in the given
     * order.
     */
    private void open(String name, String... shown) throws Exception {
        showsInOrder(name);
        row(name).performClick();
        showsInOrder(shown);
    }

    private void showsInOrder(String... names) throws Exception {
        Host.waitFor(() -> {
            String texts = Host.texts(screen);
            // Each search starts just past the previous match, so the names must appear in this
            // order; the trailing newline makes a name match only at the end of one text.
            for (int i = 0, at = 0; i < names.length; i++, at++) {
                if ((at = texts.indexOf(names[i] + "\n", at)) < 0) return false;
            }
            return true;
        });
    }

    private void done(String toast) throws Exception {
        // Waits until the latest toast shows this text, which marks the operation as finished.
        Host.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void browsesOpensCopiesCutsAndDeletesFromTheLauncher() throws Exception {
        file("Download/x.txt");
        file("Download/y.pdf");
        file("Download/pics/p.txt");
        new File(ROOT, "work").mkdirs();
        file("b.txt");
        file("a.mp3");

        AllFileActivity activity = Host.open("文件管理");
        screen = activity.getWindow().getDecorView();
        // Folders are expected before files, each sorted by name, so b.txt comes after a.mp3
        // although it was written first.
        showsInOrder("Download", "work", "a.mp3", "b.txt");
        // Download holds x.txt, y.pdf and the folder pics: 2 files and 1 folder.
        assertTrue(Host.texts(screen).contains("文件：2，文件夹：1  （下载目录）"));
        assertTrue(Host.texts(screen).contains("文件：0，文件夹：0\n"));

        row("b.txt").performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // .txt resolves to text/plain, and the data is a content URI rather than a file path.
        assertEquals("text/plain", view.getType());
        assertEquals("content", view.getData().getScheme());

        // Copy two files of Download into work.
        open("Download", "pics", "x.txt", "y.pdf");
        assertTrue(Host.texts(screen).contains(new File(ROOT, "Download").getAbsolutePath()));
        assertTrue(Host.texts(screen).contains("文件：1，文件夹：0\n"));
        // The long click selects x.txt, so the plain click on y.pdf adds it to the selection
        // instead of opening it.
        row("x.txt").performLongClick();
        Host.idle();
        row("y.pdf").performClick();
        Host.click(screen, "复制");
        Host.click(screen, "返回");
        open("work");
        Host.click(screen, "粘贴");
        done("复制完成");
        showsInOrder("x.txt", "y.pdf");
        // Copying leaves both sources in Download.
        assertTrue(new File(ROOT, "work/x.txt").exists() && new File(ROOT, "Download/x.txt").exists());
        assertTrue(new File(ROOT, "work/y.pdf").exists() && new File(ROOT, "Download/y.pdf").exists());

        // Cut the folder pics from Download into work.
        Host.click(screen, "返回");
        open("Download", "pics");
        row("pics").performLongClick();
        Host.idle();
        Host.click(screen, "剪切");
        Host.click(screen, "返回");
        open("work");
        Host.click(screen, "粘贴");
        done("剪切完成");
        showsInOrder("pics", "x.txt", "y.pdf");
        assertTrue(new File(ROOT, "work/pics/p.txt").exists());
        // Cutting removes the folder from Download once it has been moved.
        assertFalse(new File(ROOT, "Download/pics").exists());

        // Delete a file, once confirmed.
        row("x.txt").performLongClick();
        Host.idle();
        Host.click(screen, "删除");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        done("删除完成");
        Host.waitFor(() -> Host.find(screen, "x.txt") == null);
        assertFalse(new File(ROOT, "work/x.txt").exists());
        // Only the copy in work is deleted; the file in Download stays.
        assertTrue(new File(ROOT, "Download/x.txt").exists());

        Host.click(screen, "返回");
        showsInOrder("Download", "work");
        Host.click(screen, "返回");
        // Back at the root folder, the back button finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
