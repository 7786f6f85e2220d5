/*
 * Background loader that supplies the beacon list filters. It builds exactly one filter, keyed
 * USER and shown with a black-tinted person icon, so each load returns a one-element list.
 */
package it.galnolix.android.osscart.beacon.loaders;

import android.content.Context;
import android.graphics.drawable.Drawable;

import it.galnolix.android.lib.beacons.configuration.beans.BeaconFilterObject;
import it.galnolix.android.lib.base.application.loaders.BaseLoader;
import it.galnolix.android.lib.photo.utils.PhotoUtils;
import it.galnolix.android.osscart.OssApplication;
import it.galnolix.android.osscart.R;

import java.util.ArrayList;
import java.util.List;

public class OssFilterLoader extends BaseLoader {

    /**
     * The same string that OssBeaconManager and OssAssociatedItemLoader compare associated item
     * types against.
     */
    public static final String TYPE_USERS = "USER";
    public static final String TYPE_ROOMS = "ROOM";

    public OssFilterLoader(Context context) {
        super(context);
    }

    @Override
    public List<Object> loadInBackground() {
        List<Object> filtersList = new ArrayList<>();

        // The icon is recolored on each load and is not cached between loads.
        Drawable userIcon = PhotoUtils.getInstance(OssApplication.getContext()).colorizeResImage(
                R.drawable.auth_ic_person_enabled,
                false,
                R.color.black);
        String label = "Utenti";
        BeaconFilterObject userFilter = new BeaconFilterObject();
        userFilter.setLabel(label);
        userFilter.setKey(TYPE_USERS);
        userFilter.setIcon(userIcon);
        filtersList.add(userFilter);

        return filtersList;
    }
}
