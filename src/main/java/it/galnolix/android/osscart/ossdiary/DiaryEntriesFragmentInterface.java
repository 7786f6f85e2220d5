/*
 * A diary-entry list fragment exposes this contract so its container can push guest, sort, day,
 * zone and profile changes, force a reload, and close any open action mode.
 */
package it.galnolix.android.osscart.ossdiary;

import it.galnolix.android.osscart.info.GuestInfo;
import it.galnolix.android.osscart.provider.OssDatabase;

public interface DiaryEntriesFragmentInterface {

    public void onGuestSelected(GuestInfo guestInfo);

    public void onSortOrderChanged(OssDatabase.DiaryEntries.DiarySortOrder sortOrder, boolean isAscSortOrder);

    public void onDayChanged(long dayInMillis);

    public void onTZoneChanged(int tZoneId);
    
    public void onProfileFilterChanged(int profileId);
    
    public void requery();

    public void dismissActionMode();

}
