package com.landalia.plugincommonbase;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Base of the plug-in screens: the click listener that subclasses extend with super.onClick.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Does nothing, so subclasses may always call super.onClick.
     */
    @Override
    public void onClick(View v) {
    }
}
