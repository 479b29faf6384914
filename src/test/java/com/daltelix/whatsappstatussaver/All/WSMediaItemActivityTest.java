/*
 * Robolectric tests of the full-screen viewer. After a scan of the combined list, the manager's
 * current file is set and the viewer is built, which opens its looping pager on that file. The
 * looping adapter adds one page before the first item and one after the last, so pager item = list
 * index + 1, and the tests convert between the two. Pages are found by scroll position, because
 * neighbouring pages are also children of the pager.
 */
package com.daltelix.whatsappstatussaver.All;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.daltelix.whatsappstatussaver.Manager.WSMediaManager;
import com.daltelix.whatsappstatussaver.R;
import com.daltelix.whatsappstatussaver.StatusFiles;
import com.daltelix.whatsappstatussaver.Utils.WSConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WSMediaItemActivityTest {

    private final WSMediaManager manager = WSMediaManager.getSharedInstance();
    private ArrayList<File> files;

    @Before
    public void scan() throws Exception {
        StatusFiles.add("a.jpg");
        StatusFiles.add("b.mp4");
        StatusFiles.add("c.gif");
        manager.getStatus();
        manager.setListType(WSConstants.WSListType.ALL);
        files = manager.getFileList();
    }

    @Test
    public void opensAtTheFilePlaysAndSavesIt() throws Exception {
        // Picks index 1 unless that is the .jpg, in which case index 2; the chosen item is then
        // expected to play as video/mp4.
        int video = files.get(1).getName().endsWith(".jpg") ? 2 : 1;
        WSMediaItemActivity viewer = open(files.get(video));

        // With three items the pager has five pages, so list index 1 shows as pager item 2.
        assertEquals(video + 1, viewer.viewPager.getCurrentItem());
        View page = shownPage(viewer.viewPager);
        // A video page hides the zoomable view and shows a plain image with a play button; an
        // image page is the reverse, as checked further down.
        assertEquals(View.GONE, page.findViewById(R.id.zoomable_view).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.img_view).getVisibility());
        page.findViewById(R.id.play_btn).performClick();
        Intent play = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        // Play hands the file to another app as an ACTION_VIEW intent with a file URI and the
        // video/mp4 type.
        assertEquals(Uri.fromFile(files.get(video)), play.getData());
        assertEquals("video/mp4", play.getType());

        viewer.downloadImg.performClick();
        String name = files.get(video).getName();
        assertArrayEquals(name.getBytes(), Files.readAllBytes(StatusFiles.saved(name).toPath()));
        assertEquals(viewer.getString(R.string.saving_success), ShadowToast.getTextOfLatestToast());

        // Jumps without animation to the first image's page; the +1 skips the leading extra page.
        viewer.viewPager.setCurrentItem(files.indexOf(manager.getImages().get(0)) + 1, false);
        settle();
        page = shownPage(viewer.viewPager);
        assertEquals(View.VISIBLE, page.findViewById(R.id.zoomable_view).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.play_btn).getVisibility());
    }

    @Test
    public void swipingPastTheLastItemLoopsToTheFirst() throws Exception {
        WSMediaItemActivity viewer = open(files.get(2));

        // Pager item 4 is the trailing extra page, which shows list item 0 again; once the scroll
        // goes idle the pager moves to (4 - 1 + 3) % 3 + 1 = 1, that item's real page.
        viewer.viewPager.setCurrentItem(4, true);
        // No screen draws here, so the frames that run the page animation are drawn by hand.
        for (int frame = 0; frame < 60; frame++) {
            // computeScroll advances the scroller by one frame; 60 frames of 16 ms give about a
            // second for the animation to end and the state to go idle.
            viewer.viewPager.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertEquals(1, viewer.viewPager.getCurrentItem());

        // Download saves the page now on screen, list item 0, which shows the loop landed on the
        // right file.
        viewer.downloadImg.performClick();
        assertEquals(viewer.getString(R.string.saving_success), ShadowToast.getTextOfLatestToast());
        assertTrue(StatusFiles.saved(files.get(0).getName()).exists());
    }

    private WSMediaItemActivity open(File file) {
        manager.setCurrentFile(file);
        WSMediaItemActivity viewer = Robolectric.buildActivity(WSMediaItemActivity.class).setup().get();
        settle();
        return viewer;
    }

    /** The page under the pager's scroll position, which is the one on screen. */
    private static View shownPage(LoopingViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page whose left edge equals scrollX is the one lined up with the viewport.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page on screen");
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
