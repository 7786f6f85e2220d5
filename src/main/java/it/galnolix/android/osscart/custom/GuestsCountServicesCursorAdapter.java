/*
 * Guest list adapter that adds a completion icon to rows whose tot_services column is positive.
 * For those rows it fetches the service types for the current user and the turn given by the
 * cursor's column 9. It then counts the guest's to-do services, keyed by column 1, within today's
 * span of that turn. Any to-do service shows the uncompleted icon, and none shows the green
 * completed one. Other rows hide the icon but keep its space.
 */
package it.galnolix.android.osscart.custom;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;

import it.galnolix.android.lib.base.util.TimestampManager;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.model.builders.ServiceDataBuilder;
import it.galnolix.android.osscart.model.builders.ServiceTypesProfilesRelDataBuilder;
import it.galnolix.android.osscart.model.builders.TimePeriodsBuilder;
import it.galnolix.android.osscart.model.data.TimePeriodData;

import java.util.Set;

public class GuestsCountServicesCursorAdapter extends GuestsCursorAdapter {

  private int mColumnTotServices;

  public GuestsCountServicesCursorAdapter(Context context, int layout, String[] from, int[] to, int columnIndex) {
    super(context, layout, from, to, columnIndex);
  }

  @Override
  public Cursor swapCursor(Cursor cursor, boolean createIndexer) {
    if (cursor != null) {
      // Set before the base swap so the position matches the new cursor by the time rows are
      // bound; -1 when the column is absent.
      mColumnTotServices = cursor.getColumnIndex("tot_services");
    }
    return super.swapCursor(cursor, createIndexer);
  }

  @Override
  public void bindView(View view, Context context, Cursor cursor) {
    super.bindView(view, context, cursor);

    ImageView servicesView = view.findViewById(R.id.id_guest_completed_services);

    if (servicesView != null) {

      boolean areServicesMonitored = false;
      if (mColumnTotServices >= 0 && cursor.getInt(mColumnTotServices) > 0) {
        areServicesMonitored = true;
      }

      if (areServicesMonitored) {

        Set<Integer> atss = ServiceTypesProfilesRelDataBuilder.getInstance().getServiceTypesAtsForUser();

        TimePeriodData turn = TimePeriodsBuilder.getInstance().getTurnById(cursor.getLong(9));
        long today = TimestampManager.getCurrentDayInMillis();
        // Window bounds add the turn's from and to offsets to the start of today. For example, a
        // turn from 25200000 to 50400000 ms covers 07:00 to 14:00 of the current day.
        long tot = ServiceDataBuilder.getInstance().getTodoServicesByAna(cursor.getInt(1), atss, today + turn.getFromTime(), today + turn.getToTime());

        servicesView.setImageResource(tot > 0 ? R.drawable.ic_ui_uncompleted : R.drawable.ic_ui_completed_green);
        servicesView.setVisibility(View.VISIBLE);
      } else {
        servicesView.setImageDrawable(null);
        // INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or not it
        // shows.
        servicesView.setVisibility(View.INVISIBLE);
      }
    }
  }
}
