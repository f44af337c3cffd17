package com.quarezo.mediumlarge.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.fragments.AdminSignup;

public class AdminActivity extends AppCompatActivity {
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.admin_dashboard);

        if (savedInstanceState == null) {
            AdminSignup signup = new AdminSignup();
            // only on first creation: after recreation the restored signup fragment is kept, so only
            // one remains.
            getSupportFragmentManager().beginTransaction().replace(R.id.adminframe_dashboard, signup).commit();
        }
    }
}
