/*
 * Starts the Bmob client and its switch and splash queries, then swaps a tab's fragment into
 * fragment_container whenever the tab RadioGroup changes.
 */
package com.client.clientpintu03;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.landalia.pluginbasedb.bmobdb.utils.BmobUtils;
import com.landalia.plugincommonbase.BaseActivity;
import com.landalia.pluginmain.about.AboutFragment;

/**
 * Launcher: starts the plug-ins, then hosts the long picture screen and the About tab.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initBmob goes first, because queries made before it fail.
        BmobUtils.initBmob(this);
        BmobUtils.quarySwicthFuction(this);
        BmobUtils.querySplashStatements(this);
        ((RadioGroup) findViewById(R.id.tabs)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each change builds a new fragment, so returning to the montage tab starts it
                // afresh.
                showFragment(checkedId == R.id.tab_about ? new AboutFragment() : new PinTuLongFragment());
            }
        });
        // On recreation the fragment manager restores the shown fragment, so one is added only on
        // a fresh start.
        if (savedInstanceState == null) {
            showFragment(new PinTuLongFragment());
        }
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
