/*
 * Shows the main layout with nothing else set up, so every behaviour comes from that layout.
 */
package com.ixdavex.fage.module.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdavex.fage.R;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
    }
}
