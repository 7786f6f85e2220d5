/*
 * Hosts the primary_detail_scale_activity layout and registers itself with the shared media
 * gateway while resumed. onResume makes it the gateway's current activity, onPause clears that to
 * null, and onActivityResult forwards results to the gateway. All of this happens only when
 * ScaleContext.mediaGateway is an AndroidMediaGateway; otherwise registration is skipped with an
 * info log.
 */
package it.galnolix.android.lib.scales.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import it.galnolix.android.lib.scales.AndroidMediaGateway;
import it.galnolix.android.lib.scales.R;
import it.galnolix.android.lib.scales.ScaleContext;

import java.util.function.Consumer;

public class PrimaryDetailScaleActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_detail_scale_activity);
    }

    @Override
    protected void onResume(){
        super.onResume();
        registerOnMediaGateway();
    }

    protected void registerOnMediaGateway(){
        // Protected so subclasses can change or extend registration, since onResume and onPause go
        // through these overridable methods.
        doOnAndroidMediaGateway(mediaGateway -> mediaGateway.setCurrentActivity(this));
    }

    protected void unregisterOnMediaGateway(){
        doOnAndroidMediaGateway(mediaGateway -> mediaGateway.setCurrentActivity(null));
    }

    private void doOnAndroidMediaGateway(Consumer<AndroidMediaGateway> consumer){
        if (ScaleContext.mediaGateway == null || !(ScaleContext.mediaGateway instanceof AndroidMediaGateway)) {
            ScaleContext.logger.logInfo("The media gateway is not set or is not of type AndroidMediaGateway. This activity will not work correctly for images (i) type anwers");
            return;
        }
        consumer.accept((AndroidMediaGateway)ScaleContext.mediaGateway);
    }
    @Override
    protected void onPause(){
        super.onPause();
        // Clearing on pause means the gateway holds this activity only between onResume and
        // onPause.
        unregisterOnMediaGateway();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ScaleContext.mediaGateway instanceof AndroidMediaGateway)
            ((AndroidMediaGateway)ScaleContext.mediaGateway).onActivityResult(requestCode, resultCode, data);
    }
}
