package it.galnolix.android.osscart.application.activities;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import it.galnolix.android.lib.base.application.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TempPermissionsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        checkAppPermissions(getRequiredPermissions());
    }

    static String[] getRequiredPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);

        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);

        if (Build.VERSION.SDK_INT <= 28) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (Build.VERSION.SDK_INT >= 33) {
            permissions.add(Manifest.permission.POST_NOTIFICATIONS);
        }

        return permissions.toArray(new String[0]);
    }

    @Override
    public void permissionsGranted() {
        super.permissionsGranted();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public View getParentView() {
        return null;
    }
}
