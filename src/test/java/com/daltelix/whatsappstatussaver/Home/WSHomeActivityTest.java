/*
 * Robolectric tests of the home screen's four tiles. Their titles show per-type counts from a scan
 * of the statuses folder, and the scan runs again on resume. Each tile's download button either
 * toasts that there is nothing to save, or asks for confirmation in an AlertDialog and then copies
 * every file of that type. Answers are simulated by clicking the dialog's buttons and idling the
 * main looper so that the save and its toast run.
 */
package com.daltelix.whatsappstatussaver.Home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.daltelix.whatsappstatussaver.R;
import com.daltelix.whatsappstatussaver.StatusFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WSHomeActivityTest {

    @Test
    public void tilesCountTheStatusesOnEachResume() throws Exception {
        File jpg = StatusFiles.add("a.jpg");
        File mp4 = StatusFiles.add("b.mp4");
        File gif = StatusFiles.add("c.gif");
        // The scan ignores the .txt file, so All Media counts 3, not 4.
        StatusFiles.add("d.txt");
        ActivityController<WSHomeActivity> controller = Robolectric.buildActivity(WSHomeActivity.class).setup();

        // The All Media title has a space before the count and the others do not; each assertion
        // pins its exact format.
        assertEquals("All Media (3)", title(controller.get(), R.id.all_media_tile));
        assertEquals("Images(1)", title(controller.get(), R.id.images_tile));
        assertEquals("Videos(1)", title(controller.get(), R.id.videos_tile));
        assertEquals("Gifs(1)", title(controller.get(), R.id.gif_tile));

        jpg.delete();
        mp4.delete();
        gif.delete();
        // The counts fall to 0 after pause and resume, so the tiles scan again on each resume
        // instead of keeping the first result.
        controller.pause().resume();
        assertEquals("All Media (0)", title(controller.get(), R.id.all_media_tile));
        assertEquals("Images(0)", title(controller.get(), R.id.images_tile));
    }

    @Test
    public void downloadButtonSavesTheTypeAfterYes() throws Exception {
        File source = StatusFiles.add("x.jpg");
        WSHomeActivity home = Robolectric.buildActivity(WSHomeActivity.class).setup().get();

        // There are no gifs, so the gifs tile toasts instead of opening a dialog.
        download(home, R.id.gif_tile);
        assertEquals("No files to download!!", ShadowToast.getTextOfLatestToast());

        AlertDialog dialog = download(home, R.id.images_tile);
        assertEquals("You are going to download all image whatsapp statuses. Do you want to continue?",
                shadowOf(dialog).getMessage().toString());
        // Declining the dialog saves nothing.
        answer(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(StatusFiles.saved("x.jpg").exists());

        answer(download(home, R.id.images_tile), DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals("x.jpg".getBytes(), Files.readAllBytes(StatusFiles.saved("x.jpg").toPath()));
        assertEquals(home.getString(R.string.saving_success), ShadowToast.getTextOfLatestToast());

        // The source is deleted but no rescan has run since setup, so the list still holds x.jpg,
        // its copy fails, and the failure toast is shown.
        source.delete();
        answer(download(home, R.id.all_media_tile), DialogInterface.BUTTON_POSITIVE);
        assertEquals(home.getString(R.string.saving_failed), ShadowToast.getTextOfLatestToast());
    }

    private static String title(WSHomeActivity home, int tileId) {
        return ((TextView) home.findViewById(tileId).findViewById(R.id.item_title)).getText().toString();
    }

    private static AlertDialog download(WSHomeActivity home, int tileId) {
        home.findViewById(tileId).findViewById(R.id.download_btn).performClick();
        // Returns the latest dialog shown; the gifs tile opens none, so its result is not used.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void answer(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling lets the work started by the button, the save and its toast, run before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
