/*
 * A reusable tile view that inflates its own layout into itself, shows a settable title, and
 * forwards taps on its background and on its download button to one optional listener. Every
 * constructor runs the same inflate, bind and wire sequence, so the child views exist before any
 * setter is called.
 */
package com.daltelix.whatsappstatussaver.Home;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltelix.whatsappstatussaver.R;

public class WSGenericItem extends RelativeLayout{

    private Context context;
    private TextView titleTV;
    private View bgView;
    private ImageView dwldBtn;

    private WSGenericItemListener itemListener;

    public WSGenericItem(Context context) {
        super(context);
        this.context = context;

        inflateBarItems();
    }

    public WSGenericItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        inflateBarItems();
    }

    public WSGenericItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        inflateBarItems();
    }

    /**
     * The order matters: views must be bound before listeners are attached, because
     * setClickListeners uses bgView and dwldBtn.
     */
    private void inflateBarItems() {

        // Inflating with this as the root attaches the layout's children directly to the tile, so
        // the findViewById calls in bindViews search them.
        inflate(context, R.layout.item_generic_tyle, this);
        bindViews();
        setClickListeners();
    }

    private void bindViews() {
        titleTV = findViewById(R.id.item_title);
        bgView = findViewById(R.id.bg_view);
        dwldBtn = findViewById(R.id.download_btn);
    }

    void setTitleText(String title) {
        titleTV.setText(title);
    }

    public void setItemListener(WSGenericItemListener itemListener) {
        this.itemListener = itemListener;
    }

    private void setClickListeners() {

        bgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, not when it is wired, so
                // setItemListener may be called after construction; with no listener set, taps are
                // ignored.
                if (itemListener != null) {
                    itemListener.didSelectItem();
                }
            }
        });

        dwldBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.didSelectDownloadBtn();
                }
            }
        });
    }



    /**
     * Callbacks a host implements to react to the two tap targets; it is package-private, so only
     * classes in this package can implement it.
     */
    interface WSGenericItemListener{
        void didSelectItem();
        void didSelectDownloadBtn();
    }
}
