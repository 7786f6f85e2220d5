/*
 * Extends the service row adapter with guest details. It resolves the guest name, surname and bed
 * columns when a cursor is swapped in, lets the parent bind the row first, then fills the bed and
 * name views. The bed is shown only when no community center is configured, and OssFormatter
 * formats the name in one of two ways depending on screen size.
 */
package it.galnolix.android.osscart.custom;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import it.galnolix.android.lib.base.util.BaseUtils;
import it.galnolix.android.osscart.OssCartPreferences;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.utils.OssFormatter;

/**
 * Adattatore per le prestazioni con tutti i dati del guest
 */
public class ServiceFullSimpleCursorAdapter extends ServiceSimpleCursorAdapter {

    private int mColumnGuestNamePos;
    private int mColumnGuestSurnamePos;
    private int mColumnGuestBedPos;

    public ServiceFullSimpleCursorAdapter(Context context, int layout, boolean isCallous, boolean isSensitiveToChangeOfDays) {
        super(context, layout, isCallous, isSensitiveToChangeOfDays);
    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        // Indexes are read before delegating to the parent swap; each is -1 when its column is
        // missing.
        if (cursor != null){
            mColumnGuestNamePos = cursor.getColumnIndex("guest_name");
            mColumnGuestSurnamePos = cursor.getColumnIndex("guest_surname");
            mColumnGuestBedPos = cursor.getColumnIndex("guest_bed_descr");
        }
        return super.swapCursor(cursor);
    }

    @Override
    public void bindView(View view, final Context context, Cursor cursor) {
        // The parent binds the shared service fields first; this class only adds the guest views
        // on top.
        super.bindView(view, context, cursor);

        TextView viewGuestBed = view.findViewById(R.id.id_guest_bed);
        if (viewGuestBed != null && mColumnGuestBedPos>=0){
            // With a community center configured, the bed view is hidden with GONE instead of
            // filled.
            if (!OssCartPreferences.getInstance().isCommunityCenterConfigured()) {
                viewGuestBed.setText(cursor.getString(mColumnGuestBedPos));
                viewGuestBed.setVisibility(View.VISIBLE);
            }else{
                viewGuestBed.setVisibility(View.GONE);
            }
        }

        OssFormatter ossFormatter = OssFormatter.getInstance(context);

        TextView viewGuestName = view.findViewById(R.id.id_guest_name);
        if (viewGuestName != null && mColumnGuestNamePos>=0){
            String name = cursor.getString(mColumnGuestNamePos);
            String surname = cursor.getString(mColumnGuestSurnamePos);
            // Name and surname come from the same row; large screens use the two-argument
            // formatPerson, others pass true as a third argument.
            viewGuestName.setText(BaseUtils.isLargeScreen() ? ossFormatter.formatPerson(name,surname) : ossFormatter.formatPerson(name, surname, true));
        }
    }
}
