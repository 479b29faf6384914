/*
 * Page adapter for the looping pager that shows each file either as a still frame with a play
 * button or as a zoomable image. Every page inflates the same layout, which holds all three views,
 * and bindView switches their visibility based on the file's suffix. Tapping play hands the file
 * to an external viewer through an ACTION_VIEW intent.
 */
package com.daltelix.whatsappstatussaver.All;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.asksira.loopingviewpager.LoopingPagerAdapter;
import com.bumptech.glide.Glide;
import com.daltelix.whatsappstatussaver.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.io.File;
import java.util.ArrayList;

public class WSMediaItemPagerAdapter extends LoopingPagerAdapter<File>
{
  public WSMediaItemPagerAdapter(Context context, ArrayList<File> itemList, boolean isInfinite)
  {
    super(context, itemList, isInfinite);
  }

  @Override
  protected View inflateView(int viewType, int position)
  {
    // The layout is inflated without a parent, so the layout params on its XML root are not
    // applied.
    return LayoutInflater.from(context).inflate(R.layout.item_wspageritem, null);
  }

  @Override
  protected void bindView(View convertView, final int listPosition, int viewType)
  {
    // listPosition is used directly as an index into itemList, not as a pager position.
    final File currentFile = itemList.get(listPosition);
    final ImageView imageView = convertView.findViewById(R.id.img_view);
    final ImageView playButton = convertView.findViewById(R.id.play_btn);
    final ImageViewTouch zoomableView = convertView.findViewById(R.id.zoomable_view);
    // Same suffix test as the grid: .mp4 and .gif files get a still frame in the plain ImageView
    // plus the play button, and the zoom view is hidden.
    if (currentFile.getAbsolutePath().endsWith(".mp4") || currentFile.getAbsolutePath().endsWith(".gif"))
    {
      playButton.setVisibility(View.VISIBLE);
      zoomableView.setVisibility(View.GONE);
      imageView.setVisibility(View.VISIBLE);
      Glide.with(context)
              .asBitmap()
              .load(Uri.fromFile(currentFile))
              .into(imageView);

      playButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(currentFile));
          // setDataAndType replaces the data set by the constructor and adds a MIME type; the type
          // is video/mp4 even for .gif files.
          intent.setDataAndType(Uri.fromFile(currentFile), "video/mp4");
          context.startActivity(intent);
        }
      });
    }
    else
    {
      // Still images go to the zoomable view, with the plain view and the play button hidden,
      // because a reused page may have shown a video before.
      imageView.setVisibility(View.GONE);
      zoomableView.setVisibility(View.VISIBLE);
      playButton.setVisibility(View.GONE);
      Glide.with(context)
              .load(Uri.fromFile(currentFile))
              .into(zoomableView);
    }
  }

  @Override
  protected int getItemViewType(int listPosition)
  {
    return super.getItemViewType(listPosition);
  }
}
