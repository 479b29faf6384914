/*
 * Shows the GIF screen by inflating its layout after the base activity's own setup, and adds no
 * state or behaviour.
 */
package com.daltelix.whatsappstatussaver.Gifs;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.daltelix.whatsappstatussaver.Base.WSBaseActivity;
import com.daltelix.whatsappstatussaver.R;

public class WSGifsActivity extends WSBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wsgifs);
    }
}
