package com.cylavik.im.gallery.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cylavik.im.gallery.R;
import com.cylavik.im.gallery.view.SystemBarTintManager;

/**
 * The picker's screens: the status bar in the picker's colour (tintManager changes it).
 */
public class ImageBaseActivity extends AppCompatActivity {
    protected SystemBarTintManager tintManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintResource(R.color.status_bar);
    }
}
