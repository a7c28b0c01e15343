/*
 * Only inflates activity_restore; its title, which the tests expect to read "Backup and restore",
 * is not set in this class.
 */
package com.melsator.contactmerge.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.melsator.contactmerge.R;

/**
 * The backup and restore screen.
 */
public class RestoreActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restore);
    }
}
