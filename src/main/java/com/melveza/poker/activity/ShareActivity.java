/*
 * Opens the system chooser for a plain-text share made of the app name and API.BaseURL, then
 * finishes at once so no screen of its own stays open.
 */
package com.melveza.poker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melveza.poker.R;
import com.melveza.poker.api.API;

/**
 * 分享：打开系统分享面板后关闭
 */
public class ShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " " + API.BaseURL);
        startActivity(Intent.createChooser(share, "分享到"));
        finish();
    }
}
