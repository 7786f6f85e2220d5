/*
 * Edit-dialog configuration UI whose environment comes from build resource flags rather than from
 * user input. The bundle flag wins, then the senex flag, and Sira is used when neither flag is
 * set.
 */
package it.galnolix.android.osscart.configuration;

import android.content.Context;

import it.galnolix.android.lib.configuration.Environment;
import it.galnolix.android.lib.configuration.uis.editdialog.EditDialogUi;
import it.galnolix.android.osscart.R;

public class OsscartEditDialogConfiguration extends EditDialogUi {
    private Context context;

    public OsscartEditDialogConfiguration(Context context) {
        super(context);
        // Keeps the application context rather than the context passed in, so this object does not
        // hold on to an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    protected Environment getEnvironment() {
        if(this.context.getResources().getBoolean(R.bool.is_bundle_version)) return Environment.Bundle;
        if(this.context.getResources().getBoolean(R.bool.is_senex_version)) return Environment.Senex;
        return Environment.Sira;
    }
}
