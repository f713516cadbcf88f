/*
 * Checks that the launcher screen shows memory and internal storage figures that come from the
 * host. Before launching, it uses Robolectric shadows to set the ActivityManager's memory info and
 * to register block counts with StatFs, then reads every visible text on the screen.
 */
package com.teltevan.superclean.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;

import com.teltevan.superclean.Host;
import com.teltevan.superclean.util.FormatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherShowsMemoryAndStorageFromTheHost() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 3L << 30 is 3 × 1,073,741,824 bytes, which is expected to show as 3.00GB; 8L << 30 shows
        // as 8.00GB.
        memory.availMem = 3L << 30;
        memory.totalMem = 8L << 30;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // The arguments are the total, free and available block counts, and the screen is expected
        // to use available (250), not free (400).
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 250);

        // Stubs are registered before launch, so they are in place when setup runs the activity's
        // creation.
        String shown = Host.texts(Host.launch().getWindow().getDecorView());

        assertTrue(shown, shown.contains("内存：3.00GB / 8.00GB"));
        // StatFs here has blocks of 4096 bytes: 250 available of 1000.
        assertTrue(shown, shown.contains("内部存储：" + FormatUtils.formatSize(250 * 4096L) + " / " + FormatUtils.formatSize(1000 * 4096L)));
    }
}
