/*
 * Settings screen whose exit button logs the user out by clearing the saved login fields before
 * the activity closes.
 */
package com.melveza.poker.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melveza.poker.R;
import com.melveza.poker.httputil.BaseActivity;
import com.melveza.poker.utils.SharedUtils;

/**
 * 设置界面：退出登录
 */
public class Setting_activity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        ((TextView) findViewById(R.id.title)).setText(R.string.setting);
        findViewById(R.id.zhuce_back_tv).setOnClickListener(this);
        findViewById(R.id.setting_exit_btn).setOnClickListener(this);
    }

    /**
     * Both the back view and the exit button finish the activity; only the exit button clears the
     * session first.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.setting_exit_btn) {
            SharedUtils sharedUtils = SharedUtils.getSharedUtils();
            // islogin becomes false and the session strings become empty, the same value
            // SharedUtils.getData returns for keys never saved.
            sharedUtils.setBooloean(this, "islogin", false);
            sharedUtils.setData(this, "token", "");
            sharedUtils.setData(this, "uid", "");
            sharedUtils.setData(this, "usersig", "");
            sharedUtils.setData(this, "headimg", "");
        }
        finish();
    }
}
