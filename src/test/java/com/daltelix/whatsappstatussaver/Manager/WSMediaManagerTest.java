/*
 * Robolectric tests of the shared media manager. One checks which files a scan of the statuses
 * folder keeps and how they split by type. The other checks which of the three save callbacks
 * copyFiles fires for each mix of present and missing sources. The manager is one shared instance,
 * so each test sets up the state it asserts.
 */
package com.daltelix.whatsappstatussaver.Manager;

import static org.junit.Assert.assertEquals;

import com.daltelix.whatsappstatussaver.StatusFiles;
import com.daltelix.whatsappstatussaver.Utils.WSConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WSMediaManagerTest {

    private final WSMediaManager manager = WSMediaManager.getSharedInstance();

    @Test
    public void scanTakesDirectChildrenByCaseSensitiveExtension() throws Exception {
        File jpg = StatusFiles.add("a.jpg");
        File mp4 = StatusFiles.add("b.mp4");
        File gif = StatusFiles.add("c.gif");
        // The upper-case extension, the .txt and the file in a subfolder are all left out, so only
        // three of the six files count.
        StatusFiles.add("d.JPG");
        StatusFiles.add("e.txt");
        StatusFiles.add("sub/f.jpg");

        manager.getStatus();

        assertEquals(3, manager.getAllFiles().size());
        assertEquals(Arrays.asList(jpg), manager.getImages());
        assertEquals(Arrays.asList(mp4), manager.getVideos());
        assertEquals(Arrays.asList(gif), manager.getGifs());
        manager.setListType(WSConstants.WSListType.VIDEO);
        // Once the list type is VIDEO, getFileList returns the videos.
        assertEquals(manager.getVideos(), manager.getFileList());
    }

    @Test
    public void copyFilesReportsAllNoneOrSome() throws Exception {
        File ok = StatusFiles.add("ok.jpg");
        // This file is never written, so any copy of it fails.
        File missing = new File(ok.getParentFile(), "missing.jpg");

        assertEquals("all", copy(ok, ok));
        assertEquals("none", copy(missing, missing));
        assertEquals("some", copy(ok, missing));
        assertEquals("some", copy(missing, ok));
        // An empty list fires no callback at all.
        assertEquals("", copy());
    }

    private String copy(File... files) {
        // Records which callbacks fire, in order; the result is read straight after the call, so
        // the callbacks must run before copyFiles returns.
        final StringBuilder fired = new StringBuilder();
        manager.copyFiles(new ArrayList<>(Arrays.asList(files)), RuntimeEnvironment.getApplication(), new WSMediaManager.WSFileSaverCallback() {
            @Override
            public void didSaveAllFiles() {
                fired.append("all");
            }

            @Override
            public void failedToSaveFiles() {
                fired.append("none");
            }

            @Override
            public void failedToSaveSomeFiles() {
                fired.append("some");
            }
        });
        return fired.toString();
    }
}
