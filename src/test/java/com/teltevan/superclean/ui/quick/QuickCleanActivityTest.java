/*
 * Checks quick clean. `scanned` rebuilds a storage root holding an installed app's two cache
 * files, a log file, a .tmp and an .apk, 950 bytes in all. It opens the screen and waits for the
 * scan summary. Tests read the screen as text lines to check category rows and sizes, toggle rows
 * or whole categories, clean, and then check which files are gone from disk. ROOT is shared by
 * every test and emptied at the start of each scan.
 */
package com.teltevan.superclean.ui.quick;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;

import com.teltevan.superclean.Host;
import com.teltevan.superclean.util.FileUtils;
import com.teltevan.tniz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// Tall enough for all eight rows.
@Config(qualifiers = "h1000dp")
public class QuickCleanActivityTest {
    // ScanTask reads the storage root once, when its class loads: every test here uses the same one.
    private static final File ROOT = new File(System.getProperty("java.io.tmpdir"), "quick-clean-storage");
    /**
     * apk, tmp and others are set by each `scanned` call for the disk checks; others holds the two
     * cache files and the log.
     */
    private File apk;
    private File tmp;
    private File[] others;

    private static File file(String path, int size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file holds `size` zero bytes, so its length is exactly `size`.
            out.write(new byte[size]);
        }
        return file;
    }

    private static List<String> lines(Activity activity) {
        // One list entry per text line of the whole window.
        return Arrays.asList(Host.texts(activity.getWindow().getDecorView()).split("\n"));
    }

    private static void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // The label becomes the row title shown for the app, e.g. 小游戏.
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = "/data/app/" + label + ".apk";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * An installed app (not a system one) with cache files, a log folder, a .tmp and an .apk, and
     * installed apps whose data folder is a plain file, which lists as null; scanned.
     */
    private Activity scanned(String... unlisted) throws Exception {
        // Old files from a previous test would change the 950-byte total, so the root is emptied
        // first.
        FileUtils.deleteRecursively(ROOT);
        ROOT.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(ROOT.toPath());
        install("com.example.game", "小游戏");
        for (String packageName : unlisted) {
            install(packageName, packageName);
            // The package's data folder is created as a 10-byte plain file. The summary still
            // reads 950B, so it adds nothing to the scanned total.
            file("Android/data/" + packageName, 10);
        }
        // App cache is 300 + 200 = 500 bytes, log plus tmp is 100 + 50 = 150, and the apk is 300,
        // for 950 in all.
        others = new File[]{file("Android/data/com.example.game/cache/a.dat", 300),
                file("Android/data/com.example.game/cache/img/b.dat", 200), file("log/run.txt", 100)};
        tmp = file("x.tmp", 50);
        apk = file("old.apk", 300);
        final Activity scan = Host.open("快速清理");
        Host.waitFor(() -> lines(scan).contains("扫描完成，发现 950B"));
        return scan;
    }

    /**
     * Finds the row by its text, goes up two parents to the row, and clicks its check control.
     * Rows start checked, so this unchecks.
     */
    private static void check(Activity activity, String row) {
        ((View) Host.find(activity.findViewById(R.id.data_list), row).getParent().getParent()).findViewById(R.id.check).performClick();
        Host.idle();
    }

    /**
     * Clicks the clean button by its label and waits until the freed amount appears.
     */
    private static void clean(final Activity scan, String button, String freed) throws Exception {
        Host.click(scan.findViewById(R.id.clean_button), button);
        Host.waitFor(() -> lines(scan).contains(freed));
    }

    @Test
    public void listsJunkByCategoryAndCleansItFromDisk() throws Exception {
        Activity scan = scanned();
        // Lines from index 1 give, per category, its title, its total, then each app or file with
        // its size, ending with the clean button.
        assertEquals(Arrays.asList("快速清理", "扫描完成，发现 950B", "垃圾缓存", "500B", "小游戏", "500B",
                "无用安装包", "300B", "old.apk", "未安装", "300B", "碎片日志文件", "150B", "run.txt", "100B",
                "x.tmp", "50B", "清理 950B"), lines(scan).subList(1, 19));

        clean(scan, "清理 950B", "已清理 950B");
        for (File file : Arrays.asList(others[0], others[1], others[2], tmp, apk)) {
            assertFalse(file.getPath(), file.exists());
        }
        // After cleaning, each category shows 0B and the button shows no selection.
        assertEquals(Arrays.asList("垃圾缓存", "0B", "无用安装包", "0B", "碎片日志文件", "0B", "未选择清理项"), lines(scan).subList(3, 10));
    }

    @Test
    public void unselectedItemsAndCategoriesStayOnDisk() throws Exception {
        Activity scan = scanned();
        // Unchecking x.tmp (50) and the installer category (300) leaves 950 − 50 − 300 = 600 to
        // clean.
        check(scan, "x.tmp");
        check(scan, "无用安装包");
        clean(scan, "清理 600B", "已清理 600B");
        assertTrue(tmp.exists());
        assertTrue(apk.exists());
        for (File file : others) {
            assertFalse(file.getPath(), file.exists());
        }
        // The unchecked items stay listed after cleaning.
        assertTrue(lines(scan).toString(), lines(scan).containsAll(Arrays.asList("old.apk", "x.tmp", "未选择清理项")));
    }

    @Test
    public void anAppWhoseDataFolderCannotBeListedIsPassedOver() throws Exception {
        // The app whose data folder is a plain file must not stop the scan, which still completes
        // and lists 小游戏.
        assertTrue(lines(scanned("com.example.notes")).contains("小游戏"));
    }
}
