/*
 * Shows saved-status images in a two-column grid. The adapter is created and attached once in
 * onCreate. On every resume it is given the shared manager's current image list and told to
 * redraw, so the grid shows that list each time the screen comes back.
 */
package com.daltelix.whatsappstatussaver.Images;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.daltelix.whatsappstatussaver.Base.WSBaseActivity;
import com.daltelix.whatsappstatussaver.Manager.WSMediaManager;
import com.daltelix.whatsappstatussaver.R;

public class WSImagesActivity extends WSBaseActivity {

    private RecyclerView imagesTileView;

    private WSImagesAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wsimages);

        bindViews();
        prepareAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();

        reloadTileView();
    }

    private void bindViews() {
        imagesTileView = findViewById(R.id.images_tile_view);
    }

    private void prepareAdapter() {
        // The null check keeps a single adapter if this setup ever runs again.
        if (adapter == null) {
            adapter = new WSImagesAdapter(this);
        }

        GridLayoutManager layoutManager;
        layoutManager=new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        imagesTileView.setLayoutManager(layoutManager);
        // This tells RecyclerView that adapter changes do not change its own size, so it can skip
        // re-measuring itself.
        imagesTileView.setHasFixedSize(true);

        imagesTileView.setAdapter(adapter);
    }

    private void reloadTileView() {
        adapter.setFilesList(WSMediaManager.getSharedInstance().getImages());
        // The notify call is required because setFilesList only swaps the list reference and tells
        // the RecyclerView nothing.
        adapter.notifyDataSetChanged();
    }
}
