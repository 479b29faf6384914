/*
 * Shows a full-screen launch layout for one second, then opens the home screen and finishes
 * itself, so Back does not return here.
 */
package com.daltelix.whatsappstatussaver.Splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.daltelix.whatsappstatussaver.Home.WSHomeActivity;
import com.daltelix.whatsappstatussaver.R;

public class WSSplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_wssplash);

        prepareRunnable();
    }

    private void prepareRunnable() {
        // Created on the main thread, so showHome runs there after 1000 ms.
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                showHome();
            }
        };

        handler.postDelayed(r, 1000);
    }

    private void showHome() {
        Intent intent = new Intent(this, WSHomeActivity.class);
        startActivity(intent);
        finish();
    }
}
