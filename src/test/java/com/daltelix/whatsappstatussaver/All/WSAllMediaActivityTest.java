/*
 * Robolectric tests that reach the media grid the way a user does. The home screen is built over
 * three statuses, a tile's background is clicked, and the grid activity is launched from the
 * intent home started. Synthetic touches on grid children then drive taps and long presses through
 * the grid's item touch listener. The main looper is advanced by hand between steps, since posted
 * work and gesture timeouts only run when it is idled.
 */
package com.daltelix.whatsappstatussaver.All;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.daltelix.whatsappstatussaver.Home.WSHomeActivity;
import com.daltelix.whatsappstatussaver.Manager.WSMediaManager;
import com.daltelix.whatsappstatussaver.R;
import com.daltelix.whatsappstatussaver.StatusFiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WSAllMediaActivityTest {

    private WSHomeActivity home;

    @Before
    public void openHome() throws Exception {
        // With write access granted, the base activity's permission request does not fire while
        // the screens are built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // One file of each type gives the Images grid one item and the combined grid three; the
        // tests read the order from the manager's list instead of assuming it.
        StatusFiles.add("a.jpg");
        StatusFiles.add("b.mp4");
        StatusFiles.add("c.gif");
        home = Robolectric.buildActivity(WSHomeActivity.class).setup().get();
    }

    @Test
    public void tileOpensGridOfItsTypeAndTapOpensViewer() {
        WSAllMediaActivity images = openGrid(R.id.images_tile);
        assertEquals("Images", images.getTitle().toString());
        assertEquals(1, grid(images).getChildCount());
        assertEquals(View.GONE, grid(images).getChildAt(0).findViewById(R.id.play_icon).getVisibility());

        WSAllMediaActivity all = openGrid(R.id.all_media_tile);
        assertEquals("Videos & Images", all.getTitle().toString());
        assertEquals(3, grid(all).getChildCount());
        for (int position = 0; position < 3; position++) {
            // Only the .jpg lacks the play badge; the .mp4 and the .gif both show it, so two of
            // the three cells are playable.
            boolean playable = !file(position).getName().endsWith(".jpg");
            assertEquals(playable ? View.VISIBLE : View.GONE, grid(all).getChildAt(position).findViewById(R.id.play_icon).getVisibility());
        }

        // A 50 ms hold is a tap, so this opens the viewer and makes the tapped item the manager's
        // current file.
        touch(grid(all), 2, 50);
        assertEquals(WSMediaItemActivity.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
        assertEquals(file(2), WSMediaManager.getSharedInstance().getCurrentFile());
    }

    @Test
    public void longPressSelectsTapsToggleAndDownloadSavesSelection() throws Exception {
        WSAllMediaActivity all = openGrid(R.id.all_media_tile);
        RecyclerView grid = grid(all);
        all.findViewById(R.id.download_btn).performClick();
        // With nothing selected, download saves nothing, and not even the save folder is created.
        assertFalse(StatusFiles.saved(file(0).getName()).getParentFile().exists());

        // A 1000 ms hold outlasts the long-press timeout, so item 0 is selected and the viewer
        // does not open.
        touch(grid, 0, 1000);
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.selection_img).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.selection_img).getVisibility());
        assertNull(shadowOf(all).getNextStartedActivity());
        // Once a selection exists, a tap toggles an item instead of opening it: item 1 joins and
        // item 0 leaves, so only item 1 stays selected.
        touch(grid, 1, 50);
        touch(grid, 0, 50);
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.selection_img).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.selection_img).getVisibility());

        all.findViewById(R.id.download_btn).performClick();
        // The saved bytes equal the file name because StatusFiles.add writes each status with its
        // own name as content.
        assertArrayEquals(file(1).getName().getBytes(), Files.readAllBytes(StatusFiles.saved(file(1).getName()).toPath()));
        assertFalse(StatusFiles.saved(file(0).getName()).exists());
        assertEquals(all.getString(R.string.saving_success), ShadowToast.getTextOfLatestToast());

        // The first back press only clears the selection and keeps the screen open; the second one
        // finishes it.
        all.onBackPressed();
        settle();
        assertFalse(all.isFinishing());
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.selection_img).getVisibility());
        all.onBackPressed();
        assertTrue(all.isFinishing());
    }

    private WSAllMediaActivity openGrid(int tileId) {
        // Each tile's click target is its bg_view child, not the tile view itself.
        home.findViewById(tileId).findViewById(R.id.bg_view).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(WSAllMediaActivity.class.getName(), intent.getComponent().getClassName());
        // The grid is built from the intent home started, so what that intent carries decides
        // which files the grid lists and which title it shows.
        WSAllMediaActivity grid = Robolectric.buildActivity(WSAllMediaActivity.class, intent).setup().get();
        settle();
        return grid;
    }

    private static RecyclerView grid(WSAllMediaActivity activity) {
        return activity.findViewById(R.id.images_tile_view);
    }

    private static File file(int position) {
        return WSMediaManager.getSharedInstance().getFileList().get(position);
    }

    private static void touch(RecyclerView grid, int position, long holdMillis) {
        View child = grid.getChildAt(position);
        // The touch lands on the child's centre in the RecyclerView's coordinates, so
        // findChildViewUnder resolves to that child.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        // Down and up share one down time, and the looper runs for holdMillis between them, so the
        // detector's tap and long-press timers see exactly that hold length.
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    private static void settle() {
        // Runs main-looper work that is due within the next 100 ms, such as posted layout and
        // gesture callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
