/*
 * Drives FileActions cut and copy on real folders under the simulated external storage, from an
 * opened file-manager activity. The first test cuts a sibling whose name starts like the target,
 * along with the target itself and its child. The second moves a deep folder whole to the root.
 * The third uses `clashing` so that one entry cannot be pasted, and checks that it stays in place
 * while the rest are pasted and a failure toast shows. Each test waits on the latest toast text,
 * since the operations finish asynchronously.
 */
package com.teltevan.superclean.ui.media.file.fileops;

import android.os.Environment;

import com.teltevan.superclean.Host;
import com.teltevan.superclean.model.DirChildInfo;
import com.teltevan.superclean.ui.media.file.AllFileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FileActionsTest {

    @Test
    public void cutMovesAFolderWhosePathOnlyStartsLikeTheTargetAndLeavesTheTargetAndItsInside() throws Exception {
        // "ab" begins with the same characters as "a", so a plain string-prefix test would wrongly
        // treat ab as inside a.
        File a = new File(Environment.getExternalStorageDirectory(), "a");
        File ab = new File(Environment.getExternalStorageDirectory(), "ab");
        new File(a, "in").mkdirs();
        ab.mkdirs();
        List<DirChildInfo> files = new ArrayList<>();
        for (File file : new File[]{new File(ab, "f.txt"), new File(a, "in/g.txt")}) {
            try (FileWriter out = new FileWriter(file)) {
                out.write("data");
            }
        }
        // The list holds ab first, then the target a itself, then a folder already inside it.
        for (File dir : new File[]{ab, a, new File(a, "in")}) {
            DirChildInfo info = new DirChildInfo();
            info.setFile(dir);
            files.add(info);
        }
        AllFileActivity activity = Host.open("文件管理");

        // Completion is known only from the "剪切完成" toast.
        new FileActions(activity).cutFiles(files, a.getAbsolutePath());
        Host.waitFor(() -> "剪切完成".equals(ShadowToast.getTextOfLatestToast()));

        // Length 4 matches the four bytes "data", so ab's content arrived under a.
        assertEquals(4, new File(a, "ab/f.txt").length());
        assertFalse(ab.exists());
        assertEquals(4, new File(a, "in/g.txt").length());
        // The target was not moved into itself.
        assertFalse(new File(a, "a").exists());
    }

    @Test
    public void cutMovesAFolderTwoLevelsDownIntoTheStorageRootWhole() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // The folder is two levels below the root, with a subfolder holding one file.
        File deep = new File(root, "Box/inner/deep");
        new File(deep, "sub").mkdirs();
        try (FileWriter out = new FileWriter(new File(deep, "sub/h.txt"))) {
            out.write("data");
        }
        DirChildInfo info = new DirChildInfo();
        info.setFile(deep);
        AllFileActivity activity = Host.open("文件管理");

        new FileActions(activity).cutFiles(Collections.singletonList(info), root.getAbsolutePath());
        Host.waitFor(() -> "剪切完成".equals(ShadowToast.getTextOfLatestToast()));

        // The folder lands at the root under its own name, with its whole subtree.
        assertEquals(4, new File(root, "deep/sub/h.txt").length());
        assertFalse(deep.exists());
    }

    /** Box holds a.txt and b.txt; the target folder holds a folder named a.txt, so a.txt can't be written there. */
    private static List<DirChildInfo> clashing(File target) throws Exception {
        File box = new File(Environment.getExternalStorageDirectory(), "Box");
        box.mkdirs();
        // mkdirs on the clashing folder also creates the target folder itself.
        new File(target, "a.txt").mkdirs();
        List<DirChildInfo> files = new ArrayList<>();
        // Each run rewrites the Box files, so the helper can be called again after a cut.
        for (String name : new String[]{"a.txt", "b.txt"}) {
            try (FileWriter out = new FileWriter(new File(box, name))) {
                out.write("data");
            }
            DirChildInfo info = new DirChildInfo();
            info.setFile(new File(box, name));
            files.add(info);
        }
        return files;
    }

    @Test
    public void anEntryThatFailsToPasteIsKeptTheRestGoOnAndTheFailureIsShown() throws Exception {
        File target = new File(Environment.getExternalStorageDirectory(), "Target");
        AllFileActivity activity = Host.open("文件管理");

        // a.txt cannot be written over the folder of that name, while b.txt can.
        new FileActions(activity).cutFiles(clashing(target), target.getAbsolutePath());
        Host.waitFor(() -> "剪切失败".equals(ShadowToast.getTextOfLatestToast()));
        // The entry that failed is still in Box with its content.
        assertEquals(4, new File(Environment.getExternalStorageDirectory(), "Box/a.txt").length());
        assertEquals(4, new File(target, "b.txt").length());

        // Removing the pasted b.txt gives the copy run the same starting point as the cut run.
        new File(target, "b.txt").delete();
        new FileActions(activity).copyFiles(clashing(target), target.getAbsolutePath());
        Host.waitFor(() -> "复制失败".equals(ShadowToast.getTextOfLatestToast()));
        // Copy also pastes b.txt despite the failed a.txt.
        assertEquals(4, new File(target, "b.txt").length());
    }
}
