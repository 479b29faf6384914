/*
 * A screen that extends the shared base activity and only sets its video layout; everything else
 * is inherited.
 */
package com.daltelix.whatsappstatussaver.Videos;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.daltelix.whatsappstatussaver.Base.WSBaseActivity;
import com.daltelix.whatsappstatussaver.R;

public class WSVideosActivity extends WSBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wsvideos);
    }

}
