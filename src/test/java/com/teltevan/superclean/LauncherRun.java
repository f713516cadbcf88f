package com.teltevan.superclean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: builds the launcher activity that the manifest names, as the host does, and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class LauncherRun {
    @Test
    public void run() throws Exception {
        System.out.println(Host.texts(Host.launch().getWindow().getDecorView()));
    }
}
