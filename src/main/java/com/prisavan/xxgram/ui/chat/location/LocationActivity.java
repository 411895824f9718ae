/*
 * Lets the user send a location without a map. Once fine-location permission is granted,
 * readLocation takes the first cached position it finds among the enabled providers and shows it.
 * txt_right then returns the two typed fields with those coordinates. If permission is refused or
 * no provider has a fix, latitude and longitude stay 0.0 and "0.0, 0.0" is shown.
 */
package com.prisavan.xxgram.ui.chat.location;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.prisavan.xxgram.R;
import com.prisavan.xxgram.base.BaseActivity;

/**
 * Picks the location to send. No map service: the map is a placeholder, the point is the
 * device's last known position, and the user names the place and its address, then confirms
 * with txt_right. Returns title, detail, imagepath (no map picture: empty), latitude, longitude.
 */
public class LocationActivity extends BaseActivity {
    private static final String[] PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    private EditText et_location_name;
    private EditText et_location_address;
    private TextView txt_location_point;
    /**
     * Written only by readLocation and read when the result is built.
     */
    private double latitude;
    private double longitude;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_location);
    }

    @Override
    protected void initView() {
        et_location_name = findViewById(R.id.et_location_name);
        et_location_address = findViewById(R.id.et_location_address);
        txt_location_point = findViewById(R.id.txt_location_point);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.txt_right).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (checkPermission(PERMISSIONS)) {
            readLocation();
        } else {
            // Request code 100; the callback below checks only the first grant result, because
            // only one permission is asked for.
            ActivityCompat.requestPermissions(this, PERMISSIONS, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied or cancelled request (empty grantResults) reads nothing, so the coordinates
        // stay 0.0.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            readLocation();
        }
    }

    @SuppressWarnings("MissingPermission")
    private void readLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // getProviders(true) lists only enabled providers. The loop stops at the first one with a
        // cached fix, so provider order decides which position wins.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                break;
            }
        }
        // e.g. 52.5 and 13.4 show "52.5, 13.4".
        txt_location_point.setText(latitude + ", " + longitude);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.txt_right:
                Intent intent = new Intent();
                intent.putExtra("title", et_location_name.getText().toString());
                intent.putExtra("detail", et_location_address.getText().toString());
                intent.putExtra("imagepath", "");
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                // Only this path sets RESULT_OK; iv_left finishes without a result.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
