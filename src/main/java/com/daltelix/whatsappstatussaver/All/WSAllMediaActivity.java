/*
 * Shows the shared media manager's file list as a two-column grid of tiles and lets the user
 * either open one item or pick several to save. Each time the screen resumes it reloads the list
 * from the manager's singleton, and the click handlers index that same list by adapter position,
 * so the two must stay in step. A non-empty selection turns taps from opening into toggling; a
 * long press starts or extends it, and Back clears it before the screen can close. The download
 * button hands the selection to the manager's copy routine, and its three-way callback reports the
 * result as a toast.
 */
package com.daltelix.whatsappstatussaver.All;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.daltelix.whatsappstatussaver.Base.WSBaseActivity;
import com.daltelix.whatsappstatussaver.Manager.WSMediaManager;
import com.daltelix.whatsappstatussaver.R;

import java.io.File;
import java.util.ArrayList;

public class WSAllMediaActivity extends WSBaseActivity
{
  private RecyclerView imagesTileView;
  private WSAllMediaAdapter adapter;
  private ImageView downloadBtn;
  /**
   * Files chosen for saving. The same list object is passed to the adapter, so its contents drive
   * both tap behavior and the checkmarks, and being non-empty is what puts the screen into
   * selection mode.
   */
  private ArrayList<File> selectedItems = new ArrayList<>();
  private AdView mAdView;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_wsallmedia);
    bindViews();
    setTitle();
    prepareAdapter();
    prepareAd();
    handleClicks();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    reloadTileView();
  }

  @Override
  public void onBackPressed()
  {
    // Back first leaves selection mode: clearing the list and rebinding hides every checkmark, and
    // the activity closes only when nothing is selected.
    if (selectedItems.size() > 0)
    {
      selectedItems.clear();
      adapter.setSelectedItems(selectedItems);
      adapter.notifyDataSetChanged();
    }
    else
    {
      super.onBackPressed();
    }
  }

  private void bindViews()
  {
    imagesTileView = findViewById(R.id.images_tile_view);
    downloadBtn = findViewById(R.id.download_btn);
    mAdView = findViewById(R.id.adView);
  }

  private void prepareAd()
  {
    AdRequest adRequest = new AdRequest.Builder().build();
    mAdView.loadAd(adRequest);
  }

  private void setTitle()
  {
    String title = "Videos & Images";
    // The combined label stays when the list type matches none of the three cases.
    switch (WSMediaManager.getSharedInstance().getListType())
    {
      case IMAGE:
        title = "Images";
        break;
      case VIDEO:
        title = "Videos";
        break;
      case GIF:
        title = "GIFs";
        break;
    }
    setTitle(title);
  }

  private void prepareAdapter()
  {
    // The adapter is created once, and its file list stays empty until onResume calls
    // reloadTileView.
    if (adapter == null)
    {
      adapter = new WSAllMediaAdapter(this);
    }
    // Two columns with vertical scrolling; the adapter sets each tile's height to half the parent
    // width to match this span.
    GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
    imagesTileView.setLayoutManager(layoutManager);
    imagesTileView.setHasFixedSize(true);
    imagesTileView.setAdapter(adapter);
  }

  private void reloadTileView()
  {
    // This runs on every resume, so the grid picks up the manager's list again after the user
    // returns from the item screen.
    adapter.setFilesList(WSMediaManager.getSharedInstance().getFileList());
    adapter.notifyDataSetChanged();
  }

  private void navigateToMediaItemActivity()
  {
    Intent intent = new Intent(this, WSMediaItemActivity.class);
    startActivity(intent);
  }

  private void handleClicks()
  {
    imagesTileView.addOnItemTouchListener(new WSRecyclerItemTouchListener(this, imagesTileView, new WSRecyclerItemTouchListener.OnItemClickListener()
    {
      @Override
      public void onItemClick(View view, int position)
      {
        // The position indexes the manager's list directly, which assumes it still matches what
        // the adapter last drew.
        File file = WSMediaManager.getSharedInstance().getFileList().get(position);
        // With a selection active, a tap toggles the file: with [a] selected, tapping b gives [a,
        // b], and tapping a then gives [b]. Removing the last file ends selection mode.
        if (selectedItems.size() > 0)
        {
          if (selectedItems.contains(file))
          {
            selectedItems.remove(file);
          }
          else
          {
            selectedItems.add(file);
          }
          adapter.setSelectedItems(selectedItems);
          adapter.notifyDataSetChanged();
        }
        else
        {
          // Otherwise the tapped file becomes the manager's current file, which
          // WSMediaItemActivity reads to choose its starting page.
          WSMediaManager.getSharedInstance().setCurrentFile(file);
          navigateToMediaItemActivity();
        }
      }

      @Override
      public void onLongItemClick(View view, int position)
      {
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        File file = WSMediaManager.getSharedInstance().getFileList().get(position);
        // A long press only adds, so repeating it on a tile that is already selected changes
        // nothing beyond the haptic feedback.
        if (!selectedItems.contains(file))
        {
          selectedItems.add(file);
        }
        adapter.setSelectedItems(selectedItems);
        adapter.notifyDataSetChanged();
      }
    }));

    downloadBtn.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // With nothing selected the button does nothing; after copying, the selection is left as
        // it was.
        if (selectedItems.size() > 0)
        {
          WSMediaManager.getSharedInstance().copyFiles(selectedItems, WSAllMediaActivity.this, new WSMediaManager.WSFileSaverCallback()
          {
            @Override
            public void didSaveAllFiles()
            {
              Toast.makeText(WSAllMediaActivity.this, getString(R.string.saving_success), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failedToSaveFiles()
            {
              Toast.makeText(WSAllMediaActivity.this, getString(R.string.saving_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failedToSaveSomeFiles()
            {
              Toast.makeText(WSAllMediaActivity.this, getString(R.string.some_failed), Toast.LENGTH_SHORT).show();
            }
          });
        }

      }
    });
  }
}
