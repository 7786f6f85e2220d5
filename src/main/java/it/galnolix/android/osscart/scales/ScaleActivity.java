/*
 * Shows the scale primary-detail layout and keeps the action bar title matched to the selected
 * scale. While the activity is resumed it listens for selection changes and registers itself with
 * the media gateway, and it undoes both in onPause. Activity results are passed on to that
 * gateway.
 */
package it.galnolix.android.osscart.scales;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import it.galnolix.android.lib.scales.AndroidMediaGateway;
import it.galnolix.android.lib.scales.ScaleContext;
import it.galnolix.android.lib.scales.data.FilledScaleEntity;
import it.galnolix.android.lib.scales.model.ScaleSelectionUseCase;
import it.galnolix.android.lib.scales.model.SelectedScale;
import it.galnolix.android.osscart.R;

public class ScaleActivity extends AppCompatActivity {

    /**
     * Kept in a field so that onPause removes the same instance that onResume added.
     */
    private ScaleSelectionUseCase.ScaleSelectedListener onScaleSelectedChanged = new ScaleSelectionUseCase.ScaleSelectedListener() {
        @Override
        public void onScaleSelected(FilledScaleEntity selectedScale) {
            // Selections are raised on the background queue; the action bar is changed on the UI
            // thread.
            runOnUiThread(() -> updateTitle());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.osscart_primary_detail_scale_activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on resume, because the selection may have changed while the activity was
        // paused and not listening.
        updateTitle();

        //listen for scale selection
        new ScaleSelectionUseCase().selectionEvent().add(onScaleSelectedChanged);
        // Media answers start the camera or the gallery from this activity.
        if (ScaleContext.mediaGateway instanceof AndroidMediaGateway)
            ((AndroidMediaGateway) ScaleContext.mediaGateway).setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        //remove listener when activity is paused
        new ScaleSelectionUseCase().selectionEvent().remove(onScaleSelectedChanged);
        // Clears the reference so the media gateway does not start the camera or gallery from a
        // paused activity.
        if (ScaleContext.mediaGateway instanceof AndroidMediaGateway)
            ((AndroidMediaGateway) ScaleContext.mediaGateway).setCurrentActivity(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the camera or gallery come back here and go to the gateway, which handles
        // the request codes.
        if (ScaleContext.mediaGateway instanceof AndroidMediaGateway)
            ((AndroidMediaGateway) ScaleContext.mediaGateway).onActivityResult(requestCode, resultCode, data);
    }

    private void updateTitle() {
        SelectedScale selectedScale = new ScaleSelectionUseCase().getSelectedScale();

        // With no selection, a placeholder title is shown and the subtitle is cleared.
        if ( selectedScale == null) {
            getSupportActionBar().setTitle(R.string.scale_activity_no_scale_selected);
            getSupportActionBar().setSubtitle("");
        }
        else {
            // The title reads "name - description" and the subtitle shows the owner's name and
            // surname.
            getSupportActionBar().setTitle(selectedScale.name + " - " + selectedScale.description);
            getSupportActionBar().setSubtitle(selectedScale.ownerName + " " + selectedScale.ownerSurname);
        }
    }
}
