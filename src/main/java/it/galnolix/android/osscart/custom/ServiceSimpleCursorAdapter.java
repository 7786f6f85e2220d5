/*
 * Shows service rows from a cursor in list item views and keeps one cached ServiceInfo per service
 * id. The cache is emptied on each swapCursor, which also resolves column positions, so bindView
 * depends on cursors arriving through swapCursor. bindView sets each row's enabled state, status
 * background, icons, time, description, people and notes. executeOnAllDone walks every cursor
 * position, caching rows not yet seen, and hands the services eligible for "all done" to a
 * consumer. registerAllDone uses it to mark those services done and notify a listener, while
 * getServiceThatCanBeAutomaticallyDoneCount only counts them.
 */
package it.galnolix.android.osscart.custom;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import it.galnolix.android.lib.base.util.BaseUtils;
import it.galnolix.android.lib.cart.model.builders.ServiceTypeDataBuilder;
import it.galnolix.android.lib.cart.model.data.ServiceTypeData;
import it.galnolix.android.osscart.OssCartContext;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.info.ServiceInfo;
import it.galnolix.android.osscart.ossservices.OnServiceListener;
import it.galnolix.android.osscart.provider.OssDatabase;
import it.galnolix.android.osscart.utils.OssFormatter;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public class ServiceSimpleCursorAdapter extends SimpleCursorAdapter {
  /**
   * When true, a row whose service is not from today also shows its short date next to the time.
   */
  private final boolean mIsSensitiveToChangeOfDays;
  /**
   * When true, every row is enabled regardless of the active user, and status backgrounds use the
   * unselected drawables instead of selectors.
   */
  private final boolean mIsCallous;

  /**
   * Keyed by the _id column value and filled lazily by bindView and executeOnAllDone.
   */
  private final Map<Long, ServiceInfo> mServicesInfoMap = new HashMap<>();

  /**
   * Column indexes resolved in swapCursor; getColumnIndex gives -1 for an absent column, so
   * optional columns are checked for >= 0 before reading, while _id is read unchecked.
   */
  private int mColumnIdPos;
  private int mColumnDescrPos;
  private int mColumnTimePos;
  private int mColumnCodifiedResultCode;
  private int mColumnRiaNamePos;
  private int mColumnRiaSurnamePos;
  private int mColumnRia1NamePos;
  private int mColumnRia1SurnamePos;

  public ServiceSimpleCursorAdapter(Context context, int layout, boolean isCallous, boolean isSensitiveToChangeOfDays) {
    // No cursor and empty from/to arrays, so the base class maps no columns and all binding
    // happens in bindView.
    super(context, layout, null, new String[]{}, new int[]{}, 0);

    this.mIsCallous = isCallous;
    this.mIsSensitiveToChangeOfDays = isSensitiveToChangeOfDays;
  }

  @Override
  public Cursor swapCursor(Cursor cur) {
    // Cleared first so no ServiceInfo built from a previous cursor is reused, even when the new
    // cursor is null.
    mServicesInfoMap.clear();
    if (cur != null) {
      mColumnIdPos = cur.getColumnIndex("_id");
      mColumnDescrPos = cur.getColumnIndex("descr");
      mColumnTimePos = cur.getColumnIndex("time");
      mColumnCodifiedResultCode = cur.getColumnIndex("codified_result_code");
      mColumnRiaNamePos = cur.getColumnIndex("ria_name");
      mColumnRiaSurnamePos = cur.getColumnIndex("ria_surname");
      mColumnRia1NamePos = cur.getColumnIndex("ria1_name");
      mColumnRia1SurnamePos = cur.getColumnIndex("ria1_surname");
    }
    return super.swapCursor(cur);
  }

  @Override
  public void bindView(View view, Context context, Cursor cursor) {
    // The cached info is built from the cursor only the first time this id is seen; later binds
    // reuse it without rereading the row.
    long serviceId = cursor.getLong(mColumnIdPos);
    ServiceInfo serviceInfo = getServiceInfo(serviceId);
    if (serviceInfo == null) {
      serviceInfo = new ServiceInfo(cursor, mColumnIdPos);
      mServicesInfoMap.put(serviceId, serviceInfo);
    }

    // The active user's id is checked only when the adapter is not in callous mode.
    boolean userCanEdit = mIsCallous || serviceInfo.canUserEdit(OssCartContext.getInstance().getActiveUser().mRia);
    view.setEnabled(userCanEdit);

    // Statuses other than these three leave the background untouched.
    switch (serviceInfo.mStatus) {
      case OssDatabase.Services.STATUS_DONE:
        view.setBackgroundResource(!mIsCallous
            ? R.drawable.list_selector_service_status_done
            : R.drawable.service_status_done_unselected
        );
        break;
      case OssDatabase.Services.STATUS_UNDONE:
        view.setBackgroundResource(!mIsCallous
            ? R.drawable.list_selector_service_status_undone
            : R.drawable.service_status_undone_unselected
        );
        break;
      case OssDatabase.Services.STATUS_TODO:
        view.setBackgroundResource(!mIsCallous
            ? R.drawable.apptheme_list_selector_holo_light
            : android.R.color.transparent
        );
        break;
    }

    // Padding is set again after the background because setting a background drawable can replace
    // the view's padding with the drawable's own.
    int padding = (int)context.getResources().getDimension(R.dimen.white_space_micro);
    view.setPadding(padding, padding, padding, padding);

    OssFormatter f = OssFormatter.getInstance(context);
    ImageView categoryView = view.findViewById(R.id.id_service_cat);
    if (categoryView != null)
      categoryView.setImageResource(serviceInfo.isPlanned() ? R.drawable.ic_ui_planned_service : R.drawable.ic_ui_spot_service);

    ImageView usersNumbView = view.findViewById(R.id.id_service_users_numb);
    if (usersNumbView != null)
      usersNumbView.setImageResource(serviceInfo.isMultiUser() ? R.drawable.ic_ui_double_user : R.drawable.ic_ui_single_user);

    TextView time = view.findViewById(R.id.id_service_time);
    TextView date = view.findViewById(R.id.id_service_date);
    // Both views and a time column are required. With day sensitivity on, a service from yesterday
    // shows time plus short date; a service from today shows only the time.
    if (time != null && date != null && mColumnTimePos >= 0) {
      time.setText(f.formatTime(serviceInfo.mTime));
      if (mIsSensitiveToChangeOfDays && !DateUtils.isToday(serviceInfo.mTime)) {
        date.setText(f.formatVeryShortDate(serviceInfo.mTime));
        date.setVisibility(View.VISIBLE);
      }
      else
        date.setVisibility(View.GONE);
    }

    //DESCR (usata anche in caso di risultato codificato)
    TextView descr = view.findViewById(R.id.id_service_descr);
    if (descr != null && mColumnDescrPos >= 0) {
      String descrText = cursor.getString(mColumnDescrPos);

      // Without a codified result the text joins the description with the result count and two
      // results; with one, the code is read from its column, falling back to the bare description
      // if that column is missing.
      if (!serviceInfo.hasCodifiedResult())
        descr.setText(f.formatServiceDescrAndResults(descrText, serviceInfo.mResultsNumb, serviceInfo.mResult1, serviceInfo.mResult2));
      else if (serviceInfo.hasCodifiedResult()) {
        if (mColumnCodifiedResultCode >= 0) {
          String codifiedResultCode = cursor.getString(mColumnCodifiedResultCode);
          descr.setText(f.formatServiceDescrAndCodifiedResult(descrText, codifiedResultCode));
        }
        else
          descr.setText(descrText);
      }
      else
        descr.setText(descrText);
    }

    CharSequence userText;
    TextView user = view.findViewById(R.id.id_service_user);
    if (user != null) {
      String ria1Name = null;
      String ria1Surname = null;

      String riaName = null;
      String riaSurname = null;

      if (mColumnRiaNamePos >= 0)
        riaName = cursor.getString(mColumnRiaNamePos);

      if (mColumnRiaSurnamePos >= 0)
        riaSurname = cursor.getString(mColumnRiaSurnamePos);

      // The second person is shown only when the user count is not 1 and the service is not
      // undone; otherwise one person is formatted, passing true on screens that are not large.
      if (serviceInfo.mUsersNumb != 1
          && serviceInfo.mStatus != OssDatabase.Services.STATUS_UNDONE) {
        if (mColumnRia1NamePos >= 0)
          ria1Name = cursor.getString(mColumnRia1NamePos);

        if (mColumnRia1SurnamePos >= 0)
          ria1Surname = cursor.getString(mColumnRia1SurnamePos);

        userText = f.formatUsers(riaName, riaSurname, ria1Name, ria1Surname);
      }
      else
        userText = !BaseUtils.isLargeScreen() ? f.formatPerson(riaName, riaSurname, true) : f.formatPerson(riaName, riaSurname);

      user.setText(userText);
    }

    TextView notes = view.findViewById(R.id.id_service_notes);
    if (notes != null) {
      // Null or empty notes hide the view.
      if (TextUtils.isEmpty(serviceInfo.mNotes))
        notes.setVisibility(View.GONE);
      else {
        notes.setText(serviceInfo.mNotes);
        notes.setVisibility(View.VISIBLE);
      }
    }

    TextView undoneNotes = view.findViewById(R.id.id_service_undone_notes);
    if (undoneNotes != null) {
      if (TextUtils.isEmpty(serviceInfo.mUndoneNotes))
        undoneNotes.setVisibility(View.GONE);
      else {
        undoneNotes.setText(serviceInfo.mUndoneNotes);
        undoneNotes.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Returns null for a service id not yet bound or scanned since the last swapCursor.
   */
  public final ServiceInfo getServiceInfo(long serviceId) {
    return mServicesInfoMap.get(serviceId);
  }

  /**
   * Changes the status only on the cached object and leaves persistence to the listener; returns
   * how many services were marked.
   */
  public final int registerAllDone(final OnServiceListener onServiceListener) {
    return executeOnAllDone(serviceInfo -> {
      serviceInfo.mStatus = OssDatabase.Services.STATUS_DONE;
      onServiceListener.onServiceUpdate(serviceInfo);
    });
  }

  /**
   * Runs the same eligibility check with a no-op consumer, so the count matches what
   * registerAllDone would mark.
   */
  public int getServiceThatCanBeAutomaticallyDoneCount() {
    return executeOnAllDone(serviceInfo -> {/*nothing to do*/});
  }

  private int executeOnAllDone(final Consumer<ServiceInfo> consumer)     {
    int count = 0;
    // Built once per call and shared by every row's check.
    final Map<Integer, Boolean> idToServiceAllDoneSupport = getServiceAllDoneSupport();
    int entries = getCount();
    for (int position = 0; position < entries; position++) {
      // getItemId returns the _id at this position, matching the cache key.
      ServiceInfo serviceInfo = getServiceInfo(getItemId(position));

      //Se è la prima volta che vedo questo servizio lo aggiungo
      if (serviceInfo == null) {
        final Cursor cursor = getCursor();
        // Moves the adapter's own cursor to build info for rows never bound.
        cursor.moveToPosition(position);

        serviceInfo = new ServiceInfo(cursor, mColumnIdPos);
        mServicesInfoMap.put(serviceInfo.mId, serviceInfo);
      }

      final int ria = OssCartContext.getInstance().getActiveUser().mRia;
      // Eligible only if the active user can edit the service but does not own it, no results are
      // recorded, its time is not in the future, and its type allows "all done".
      if (serviceInfo.canUserEdit(ria)
          && !serviceInfo.belongsToUser(ria)
          && serviceInfo.mResultsNumb == 0
          && serviceInfo.mTime <= System.currentTimeMillis()
          && supportAllDone(serviceInfo, idToServiceAllDoneSupport)) {
        consumer.accept(serviceInfo);
        count++;
      }
    }
    return count;
  }

  private boolean supportAllDone(final ServiceInfo serviceInfo, Map<Integer, Boolean> idToServiceAllDoneSupport) {
    // Service types missing from the map count as supporting "all done".
    final Boolean supportsAllDone = idToServiceAllDoneSupport.get(serviceInfo.mAts);
    if (supportsAllDone == null) {
      return true;
    }
    return supportsAllDone;
  }

  private Map<Integer, Boolean> getServiceAllDoneSupport() {
    // Keyed by type ats; a null support flag becomes true, and for duplicate ats the first entry
    // wins.
    return ServiceTypeDataBuilder.getInstance()
        .getAll()
        .stream()
        .collect(
            Collectors.toMap(
                ServiceTypeData::getAts,
                serviceTypeData -> serviceTypeData.getSupportAllDone() == null ? true : serviceTypeData.getSupportAllDone(),
                (v1, v2) -> v1
            )
        );
  }
}
