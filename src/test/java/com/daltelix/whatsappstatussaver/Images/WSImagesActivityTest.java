/*
 * Robolectric test of the per-type screens. After a scan, the images screen lays out one grid cell
 * per image with its picture loaded. The video and gif screens are checked only to build and to
 * set a single content view.
 */
package com.daltelix.whatsappstatussaver.Images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daltelix.whatsappstatussaver.Gifs.WSGifsActivity;
import com.daltelix.whatsappstatussaver.Manager.WSMediaManager;
import com.daltelix.whatsappstatussaver.R;
import com.daltelix.whatsappstatussaver.StatusFiles;
import com.daltelix.whatsappstatussaver.Videos.WSVideosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WSImagesActivityTest {

    @Test
    public void olderScreensOpenAndImagesShowTheScannedImages() throws Exception {
        StatusFiles.add("a.jpg");
        StatusFiles.add("b.jpg");
        StatusFiles.add("c.mp4");
        // The scan runs first, so the shared manager holds two images and one video before the
        // screen is built.
        WSMediaManager.getSharedInstance().getStatus();

        WSImagesActivity images = Robolectric.buildActivity(WSImagesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = images.findViewById(R.id.images_tile_view);
        assertEquals(2, grid.getChildCount());
        // Equal tops put both cells in one row, so the grid has at least two columns.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
        // A non-null drawable shows that the picture was loaded into the cell once the looper was
        // idled.
        assertNotNull(((ImageView) grid.getChildAt(0).findViewById(R.id.item_image_view)).getDrawable());

        ViewGroup videos = Robolectric.buildActivity(WSVideosActivity.class).setup().get().findViewById(android.R.id.content);
        assertEquals(1, videos.getChildCount());
        ViewGroup gifs = Robolectric.buildActivity(WSGifsActivity.class).setup().get().findViewById(android.R.id.content);
        assertEquals(1, gifs.getChildCount());
    }
}
