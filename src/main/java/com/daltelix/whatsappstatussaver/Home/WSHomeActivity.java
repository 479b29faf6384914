/*
 * Home screen with four tiles (all media, images, videos, gifs) labelled with counts from the
 * shared media manager, plus a banner ad. Tapping a tile stores the chosen list type on the
 * manager and opens the all-media screen. Tapping a tile's download button asks for confirmation,
 * then has the manager copy that category's files and reports the outcome in a toast. On each
 * resume the activity registers itself as the manager's listener, requests the status, and
 * relabels the tiles when didFetchStatus arrives.
 */
package com.daltelix.whatsappstatussaver.Home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.daltelix.whatsappstatussaver.All.WSAllMediaActivity;
import com.daltelix.whatsappstatussaver.Base.WSBaseActivity;
import com.daltelix.whatsappstatussaver.Manager.WSMediaManager;
import com.daltelix.whatsappstatussaver.R;
import com.daltelix.whatsappstatussaver.Utils.WSConstants;

import java.io.File;
import java.util.ArrayList;

public class WSHomeActivity extends WSBaseActivity implements WSMediaManager.WSMediaManagerListener{

    private AdView mAdView;

    private WSGenericItem allMedia, images, videos, gifs;
    private WSMediaManager mediaManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wshome);

        // The singleton is shared with the other screens, so the list type set here stays on it
        // for whichever screen reads it next.
        mediaManager = WSMediaManager.getSharedInstance();

        // Ads are initialized here, before prepareAd loads the banner at the end of onCreate.
        MobileAds.initialize(this, WSConstants.ADMOB_APPID);

        bindViews();
        // Labels use whatever lists the manager holds at this moment and are only refreshed by
        // didFetchStatus.
        customizeTiles();
        setOnClickListeners();
        prepareAd();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The listener is registered before the status request, so that request's didFetchStatus
        // callback reaches this activity.
        mediaManager.setMediaManagerListener(this);
        mediaManager.getStatus();
    }

    private void bindViews() {
        allMedia = findViewById(R.id.all_media_tile);
        images = findViewById(R.id.images_tile);
        videos = findViewById(R.id.videos_tile);
        gifs = findViewById(R.id.gif_tile);

        mAdView = findViewById(R.id.adView);
    }

    private void prepareAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void customizeTiles() {
        // Example: with 3 entries in getAllFiles() the tile reads "All Media (3)"; the other three
        // labels have no space before the parenthesis, for example "Images(3)".
        allMedia.setTitleText("All Media (" + mediaManager.getAllFiles().size() + ")");
        images.setTitleText("Images(" + mediaManager.getImages().size() + ")");
        videos.setTitleText("Videos(" + mediaManager.getVideos().size() + ")");
        gifs.setTitleText("Gifs(" + mediaManager.getGifs().size() + ")");
    }

    private void setOnClickListeners() {
        allMedia.setItemListener(new WSGenericItem.WSGenericItemListener() {
            @Override
            public void didSelectItem() {
                // The type is stored on the shared manager before the screen starts, so it is
                // already set when that screen opens.
                mediaManager.setListType(WSConstants.WSListType.ALL);
                navigateToAllMediaActivity();
            }

            @Override
            public void didSelectDownloadBtn() {
                showConfirmationDialog(WSConstants.WSListType.ALL);
            }
        });

        images.setItemListener(new WSGenericItem.WSGenericItemListener() {
            @Override
            public void didSelectItem() {
                mediaManager.setListType(WSConstants.WSListType.IMAGE);
                navigateToAllMediaActivity();
            }

            @Override
            public void didSelectDownloadBtn() {
                showConfirmationDialog(WSConstants.WSListType.IMAGE);
            }
        });

        videos.setItemListener(new WSGenericItem.WSGenericItemListener() {
            @Override
            public void didSelectItem() {
                mediaManager.setListType(WSConstants.WSListType.VIDEO);
                navigateToAllMediaActivity();
            }

            @Override
            public void didSelectDownloadBtn() {
                showConfirmationDialog(WSConstants.WSListType.VIDEO);
            }
        });

        gifs.setItemListener(new WSGenericItem.WSGenericItemListener() {
            @Override
            public void didSelectItem() {
                mediaManager.setListType(WSConstants.WSListType.GIF);
                navigateToAllMediaActivity();
            }

            @Override
            public void didSelectDownloadBtn() {
                showConfirmationDialog(WSConstants.WSListType.GIF);
            }
        });
    }

    private void showConfirmationDialog(WSConstants.WSListType listType) {
        // The defaults cover ALL; the switch only replaces the message and the list for GIF, VIDEO
        // and IMAGE.
        String message = "You are going to download all whatsapp statuses. Do you want to continue?";
        ArrayList<File> finalFiles = WSMediaManager.getSharedInstance().getAllFiles();

        switch (listType) {

            case GIF:
                message = "You are going to download all gif whatsapp statuses. Do you want to continue?";
                finalFiles = WSMediaManager.getSharedInstance().getGifs();
                break;
            case VIDEO:
                message = "You are going to download all video whatsapp statuses. Do you want to continue?";
                finalFiles = WSMediaManager.getSharedInstance().getVideos();
                break;
            case IMAGE:
                message = "You are going to download all image whatsapp statuses. Do you want to continue?";
                finalFiles = WSMediaManager.getSharedInstance().getImages();
                break;
        }

        // An empty list shows a toast instead of a dialog. Example: tapping the GIF download
        // button with zero gifs shows "No files to download!!".
        if (finalFiles.size() > 0) {

            // The list is copied into a final local so the anonymous listener can capture it.
            final ArrayList<File> finalFiles1 = finalFiles;
            // One listener serves both buttons; which tells them apart, and only the positive
            // button starts saving.
            DialogInterface.OnClickListener confirmationClick = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        saveFiles(finalFiles1);
                    }
                }
            };

            new AlertDialog.Builder(this)
                    .setMessage(message)
                    .setPositiveButton("Yes", confirmationClick)
                    .setNegativeButton("No", confirmationClick)
                    .show();
        } else {
            Toast.makeText(WSHomeActivity.this, "No files to download!!", Toast.LENGTH_SHORT).show();
        }
    }

    private void saveFiles(ArrayList<File> finalFiles) {
        // Each callback shows one toast, one for each outcome the manager reports: all files
        // saved, saving failed, or only some files failed.
        mediaManager.copyFiles(finalFiles, this, new WSMediaManager.WSFileSaverCallback() {
            @Override
            public void didSaveAllFiles() {
                Toast.makeText(WSHomeActivity.this, getString(R.string.saving_success), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failedToSaveFiles() {
                Toast.makeText(WSHomeActivity.this, getString(R.string.saving_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failedToSaveSomeFiles() {
                Toast.makeText(WSHomeActivity.this, getString(R.string.some_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void navigateToAllMediaActivity() {
        Intent allMediaIntent = new Intent(this, WSAllMediaActivity.class);
        startActivity(allMediaIntent);
    }

    //============================ EVENTS ================================//

    @Override
    public void didFetchStatus() {
        // Recomputes the tile counts from the manager's lists once it reports the fetched status.
        customizeTiles();
    }
}
