package it.galnolix.android.osscart.application.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.application.fragments.OssConfBeaconFragment;

public class ConfBeaconActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conf_beacon_activity);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, OssConfBeaconFragment.newInstance())
                    .commitNow();
        }
    }
}
