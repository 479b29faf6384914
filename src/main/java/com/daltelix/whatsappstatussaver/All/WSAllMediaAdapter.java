/*
 * Grid adapter that draws a thumbnail for each file and marks the files that are selected. The
 * activity pushes in both the file list and the selection list through setters and then calls
 * notifyDataSetChanged itself, and the adapter keeps those list references rather than copies.
 * Each tile's height is derived from the parent's measured width.
 */
package com.daltelix.whatsappstatussaver.All;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daltelix.whatsappstatussaver.R;

import java.io.File;
import java.util.ArrayList;

public class WSAllMediaAdapter extends RecyclerView.Adapter<WSAllMediaAdapter.WSStatusViewHolder>
{
  /**
   * Starts empty, so getItemCount returns 0 before the first setFilesList call.
   */
  ArrayList<File> filesList = new ArrayList<>();
  Context context;
  ArrayList<File> selectedItems = new ArrayList<>();

  public WSAllMediaAdapter(Context context)
  {
    this.context = context;
  }

  public void setFilesList(ArrayList<File> filesList)
  {
    this.filesList = filesList;
  }

  public void setSelectedItems(ArrayList<File> selectedItems)
  {
    this.selectedItems = selectedItems;
  }

  @Override
  public WSStatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wsmedia_tile, parent, false);
    GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
    // The height is half the RecyclerView's measured width, matching the two-column span: a
    // 1080-pixel-wide parent gives 540-pixel-tall tiles.
    layoutParams.height = parent.getMeasuredWidth() / 2;
    view.setLayoutParams(layoutParams);
    return new WSStatusViewHolder(view);
  }

  @Override
  public void onBindViewHolder(WSStatusViewHolder holder, int position)
  {
    File file = filesList.get(position);
    // Videos and GIFs are recognized by a case-sensitive path suffix only. They get the play
    // overlay and are loaded with asBitmap, so the tile shows a single still frame.
    if (file.getAbsolutePath().endsWith(".mp4") || file.getAbsolutePath().endsWith(".gif"))
    {
      holder.playIcon.setVisibility(View.VISIBLE);
      Glide.with(context)
              .asBitmap()
              .load(Uri.fromFile(file))
              .into(holder.imageViewImageMedia);
    }
    else
    {
      holder.playIcon.setVisibility(View.GONE);
      Glide.with(context)
              .load(Uri.fromFile(file))
              .into(holder.imageViewImageMedia);
    }

    // Selection is tested with File equality, which compares paths. Visibility is set on every
    // bind because a recycled holder may still carry an earlier state.
    if (selectedItems.size() > 0 && selectedItems.contains(file))
    {
      holder.selectionImg.setVisibility(View.VISIBLE);
    }
    else
    {
      holder.selectionImg.setVisibility(View.GONE);
    }
  }

  @Override
  public int getItemCount()
  {
    return filesList.size();
  }

  public static class WSStatusViewHolder extends RecyclerView.ViewHolder
  {
    ImageView imageViewImageMedia;
    ImageView playIcon;
    ImageView selectionImg;

    public WSStatusViewHolder(View view)
    {
      super(view);
      imageViewImageMedia = view.findViewById(R.id.item_image_view);
      playIcon = view.findViewById(R.id.play_icon);
      selectionImg = view.findViewById(R.id.selection_img);
    }
  }
}
