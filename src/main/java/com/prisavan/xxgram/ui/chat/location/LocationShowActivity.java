/*
 * Displays a received location from its intent extras and closes on the back button; initData
 * loads nothing.
 */
package com.prisavan.xxgram.ui.chat.location;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;

/**
 * Shows a received location: place, address and coordinates under a map placeholder (no map
 * service). Extras: title, address, latitude, longitude.
 */
public class LocationShowActivity extends BaseActivity {

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_location_show);
    }

    /**
     * Missing latitude or longitude extras default to 0.0, so with both missing "0.0, 0.0" is
     * shown.
     */
    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.txt_location_name)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.txt_address)).setText(getIntent().getStringExtra("address"));
        ((TextView) findViewById(R.id.txt_location_point)).setText(getIntent().getDoubleExtra("latitude", 0d)
                + ", " + getIntent().getDoubleExtra("longitude", 0d));
        // Only iv_left gets this listener, so the single finish() in onClick serves it.
        findViewById(R.id.iv_left).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
