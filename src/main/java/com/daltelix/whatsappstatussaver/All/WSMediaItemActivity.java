/*
 * Full-screen pager over the manager's file list that opens at the current file and can save the
 * page being shown. It builds the pager adapter in infinite mode and converts between list index
 * and pager position with an offset of one, both when choosing the start page and when reading the
 * visible page for download. Saving wraps the single file in a list and uses the same copy routine
 * and callback toasts as the grid screen. The title follows the manager's list type, as on the
 * grid screen.
 */
package com.daltelix.whatsappstatussaver.All;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.daltelix.whatsappstatussaver.Base.WSBaseActivity;
import com.daltelix.whatsappstatussaver.Manager.WSMediaManager;
import com.daltelix.whatsappstatussaver.R;

import java.io.File;
import java.util.ArrayList;

public class WSMediaItemActivity extends WSBaseActivity
{
  LoopingViewPager viewPager;
  WSMediaItemPagerAdapter pagerAdapter;
  ImageView downloadImg;
  private AdView mAdView;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_wsmediaitem);
    bindViews();
    setTitle();
    prepareAd();
    setupAdapter();
    setOnClickListeners();
  }

  private void bindViews()
  {
    viewPager = findViewById(R.id.looping_view_pager);
    downloadImg = findViewById(R.id.download_btn);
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

  private void setupAdapter()
  {
    ArrayList<File> filesList = WSMediaManager.getSharedInstance().getFileList();
    // The true argument turns on looping, and the code below treats each pager position as the
    // list index plus one.
    pagerAdapter = new WSMediaItemPagerAdapter(this, filesList, true);
    viewPager.setAdapter(pagerAdapter);
    // Maps a list index to a pager position: list index 0 becomes item 1, and index 3 becomes 4.
    // If the current file is not in the list, indexOf returns -1 and the pager starts at 0.
    int index = filesList.indexOf(WSMediaManager.getSharedInstance().getCurrentFile()) + 1;
    viewPager.setCurrentItem(index);
  }

  private void setOnClickListeners()
  {
    downloadImg.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // Reverses the offset used in setupAdapter, so pager item 4 maps to list index 3, and then
        // reads the file from the manager's list.
        int index = viewPager.getCurrentItem() - 1;
        File file = WSMediaManager.getSharedInstance().getFileList().get(index);

        // Saving is skipped only if the list holds null at this index.
        if (file != null)
        {
          // copyFiles takes a list, so the single file is wrapped in a new one-element list.
          ArrayList<File> fileArrayList = new ArrayList<>();
          fileArrayList.add(file);
          WSMediaManager.getSharedInstance().copyFiles(fileArrayList, WSMediaItemActivity.this,
                  new WSMediaManager.WSFileSaverCallback()
                  {
                    @Override
                    public void didSaveAllFiles()
                    {
                      Toast.makeText(WSMediaItemActivity.this, getString(R.string.saving_success), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void failedToSaveFiles()
                    {
                      Toast.makeText(WSMediaItemActivity.this, getString(R.string.saving_failed), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void failedToSaveSomeFiles()
                    {
                      Toast.makeText(WSMediaItemActivity.this, getString(R.string.some_failed), Toast.LENGTH_SHORT).show();
                    }
                  });
        }
      }
    });
  }

}
