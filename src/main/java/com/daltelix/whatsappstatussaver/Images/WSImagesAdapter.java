/*
 * Grid adapter that decodes each image file into a bitmap for its cell. setFilesList replaces the
 * whole list and callers must notify afterwards. Each cell's height is set to half the parent's
 * measured width.
 */
package com.daltelix.whatsappstatussaver.Images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daltelix.whatsappstatussaver.R;

import java.io.File;
import java.util.ArrayList;

public class WSImagesAdapter extends RecyclerView.Adapter<WSImagesAdapter.WSImageItemViewHolder>{

    /**
     * The list starts empty, so getItemCount returns 0 until setFilesList is called.
     */
    private ArrayList<File> filesList = new ArrayList<>();
    private Context context;

    public WSImagesAdapter(Context context) {
        this.context = context;
    }

    public void setFilesList(ArrayList<File> filesList) {
        this.filesList = filesList;
    }

    @NonNull
    @Override
    public WSImageItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wsimage, parent, false);
        // The cast expects GridLayoutManager layout params, which holds when the RecyclerView uses
        // the grid manager that WSImagesActivity sets.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) v.getLayoutParams();
        // Example: a parent 1080 pixels wide gives cells 540 pixels tall, which makes them square
        // in the two-column grid.
        params.height = parent.getMeasuredWidth() / 2;
        v.setLayoutParams(params);
        return new WSImageItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull WSImageItemViewHolder holder, int position) {
        // The file is decoded each time a cell is bound; if BitmapFactory cannot decode it,
        // decodeFile returns null and the image view ends up empty.
        Bitmap myBitmap = BitmapFactory.decodeFile(filesList.get(position).getAbsolutePath());
        holder.itemImageView.setImageBitmap(myBitmap);
    }

    @Override
    public int getItemCount() {
        return filesList.size();
    }

    class WSImageItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView itemImageView;

        WSImageItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemImageView = itemView.findViewById(R.id.item_image_view);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
