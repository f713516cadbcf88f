/*
 * Checks that each launcher category lists exactly its kind of file, using one shared set of files
 * indexed into the simulated media store. `file` writes each file under external storage, with its
 * own path as content, and indexes it with any column name/value pairs given. `lists` opens a
 * category, waits until the expected names and the count in the title appear, then checks every
 * name in ALL for presence or absence. The audio and video rows differ only in their media_type
 * and duration columns.
 */
package com.teltevan.superclean.ui.media.file;

import android.os.Environment;
import android.view.View;

import com.teltevan.superclean.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AllFileCategoryTest {
    /**
     * Every file the test creates, so `lists` can also check absence; a file created but left out
     * here is never checked as absent.
     */
    private static final String[] ALL = {"a.pdf", "b.txt", "c.zip", "long.mp3", "short.mp3", "v.mp4", "still.mp4", "d.bin"};

    private static void file(String path, Object... columns) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file)) {
            out.write(path);
        }
        Host.index(file, columns);
    }

    // The entry's list shows these files and no other of ALL, their count in the title.
    private static void lists(String entry, String... names) throws Exception {
        View screen = Host.open(entry).getWindow().getDecorView();
        Host.waitFor(() -> {
            String texts = Host.texts(screen);
            for (String name : names) {
                // Requiring a newline after the name means the name must end a text line, not just
                // occur inside one.
                if (!texts.contains(name + "\n")) return false;
            }
            // The title carries the listed count after a full-width parenthesis, e.g. "文档（2个，"
            // when two documents are expected.
            return texts.contains(entry + "（" + names.length + "个，");
        });
        for (String name : ALL) {
            // The message names both entry and file, so a failure shows which category showed or
            // hid which file.
            assertEquals(entry + ": " + name, Arrays.asList(names).contains(name), Host.find(screen, name) != null);
        }
    }

    @Test
    public void eachLauncherCategoryListsJustItsKindOfFile() throws Exception {
        Host.mediaStore();
        file("a.pdf");
        file("b.txt");
        file("c.zip");
        // The audio category must keep the 1000 duration and drop the 300 one; the video category
        // must keep 5000 and drop 0.
        file("long.mp3", "media_type", 2, "duration", 1000);
        file("short.mp3", "media_type", 2, "duration", 300);
        file("v.mp4", "media_type", 3, "duration", 5000);
        file("still.mp4", "media_type", 3, "duration", 0);
        // Only the file under Download is expected in the 下载 category.
        file("Download/d.bin");

        lists("文档", "a.pdf", "b.txt");
        lists("压缩包", "c.zip");
        lists("音频", "long.mp3");
        lists("视频", "v.mp4");
        lists("下载", "d.bin");
    }
}
