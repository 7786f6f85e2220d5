/*
 * Supplies selector titles, icons and owner text from the library's own resources. Strings are
 * resolved through the stored context on each call, while icons are returned as drawable resource
 * ids for the caller to load.
 */
package it.galnolix.android.lib.scales;

import android.content.Context;

public class DefaultScaleResources implements ScaleResources {
    private Context context;

    public DefaultScaleResources(Context context) {
        // Keeps the context exactly as given, so an activity passed here stays referenced for the
        // life of this object.
        this.context = context;
    }

    @Override
    public String getGuestSelectionTitle() {
        return context.getString(R.string.scale_creation_person_selector_title);
    }

    @Override
    public int getGuestSelectionIcon() {
        return R.drawable.scale_creation_person_selector_icon;
    }

    @Override
    public String getSpotSelectionTitle() {
        return context.getString(R.string.scale_creation_spot_selector_title);
    }

    @Override
    public int getSpotSelectionIcon() {
        return R.drawable.scale_creation_spot_selector_icon;
    }

    @Override
    public String getOwnerText() {
        return context.getResources().getString(R.string.scale_owner_text);
    }
}
