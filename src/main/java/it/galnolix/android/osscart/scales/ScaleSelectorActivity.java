/*
 * Screen that lists scales and lets the user add one from the action bar. While the screen is
 * resumed it listens for two library events. Choosing a scale opens ScaleActivity. Choosing a
 * scale definition re-checks whether the add item is enabled, using
 * ScaleUseCase.canCreateScaleForSelectedDef(). Tapping the add item hands off to the
 * ScaleCreationUseCase created in onCreate.
 */
package it.galnolix.android.osscart.scales;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import it.galnolix.android.lib.scales.data.FilledScaleEntity;
import it.galnolix.android.lib.scales.model.ScaleCreationUseCase;
import it.galnolix.android.lib.scales.model.ScaleDefinitionSelectionUseCase;
import it.galnolix.android.lib.scales.model.ScaleSelectionUseCase;
import it.galnolix.android.lib.scales.model.ScaleUseCase;
import it.galnolix.android.osscart.R;

public class ScaleSelectorActivity extends AppCompatActivity {

    private MenuItem addScaleMenuItem;

    private ScaleCreationUseCase scaleCreationUseCase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scale_selector_activity);

        // Created from this activity in onCreate, before any menu tap can reach
        // onOptionsItemSelected.
        scaleCreationUseCase = ScaleCreationUseCase.create(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportActionBar().setTitle(R.string.act_home_scales);
        getMenuInflater().inflate(R.menu.activity_scale_types_menu, menu);
        // Kept in a field so the enabled state can be refreshed later, when a definition selection
        // arrives.
        addScaleMenuItem = menu.findItem(R.id.id_menu_add_scale);
        updateAddScaleButton();
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The null check covers a definition event that arrives before onCreateOptionsMenu has stored
     * the menu item.
     */
    private void updateAddScaleButton() {
        if(addScaleMenuItem != null)
            addScaleMenuItem.setEnabled(new ScaleUseCase().canCreateScaleForSelectedDef());
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == R.id.id_menu_add_scale) {
            scaleCreationUseCase.beginScaleCreation();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are added here and removed in onPause, so they fire only while this screen is
        // in the foreground. Removal passes the same listener field objects, which are assigned
        // when the activity is constructed.
        new ScaleSelectionUseCase().selectionEvent().add(onScaleSelected);
        new ScaleDefinitionSelectionUseCase().addSelectionListener(onScaleDefSelected);
    }

    @Override
    protected void onPause() {
        super.onPause();
        new ScaleSelectionUseCase().selectionEvent().remove(onScaleSelected);
        new ScaleDefinitionSelectionUseCase().removeSelectionListener(onScaleDefSelected);
    }

    private ScaleSelectionUseCase.ScaleSelectedListener onScaleSelected = new ScaleSelectionUseCase.ScaleSelectedListener() {
        @Override
        public void onScaleSelected(FilledScaleEntity selectedScale) {
            startActivity(new Intent(ScaleSelectorActivity.this, ScaleActivity.class));
        }
    };

    private ScaleDefinitionSelectionUseCase.ScaleDefinitionSelectionListener onScaleDefSelected = new ScaleDefinitionSelectionUseCase.ScaleDefinitionSelectionListener() {
        @Override
        public void onScaleDefinitionSelected() {
            // Menu items are changed on the main thread. runOnUiThread runs the update at once
            // when already on that thread and posts it otherwise.
            runOnUiThread(() -> updateAddScaleButton());
        }
    };
}
