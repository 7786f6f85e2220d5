package it.galnolix.android.lib.cart.application.loaders;

import it.galnolix.android.lib.base.application.loaders.BaseLoader;
import it.galnolix.android.lib.cart.model.builders.DiaryEntryDataBuilder;

import java.util.List;

/**
 * Loader to manage diary entries.
 */

public class DiaryEntriesLoader extends BaseLoader {

    /**
     * Tells the application the time selected, for manage the time interval.
     */
    private long mDaySelectedInMillis;

    /**
     * Identifier to retrieve prescription typologies.
     */
    private int mAna;

    /**
     * Identifier of the group to which prescription typologies refer.
     */
    private int mProfileRel;

    /**
     * Constructor that defines only ana prescription type.
     *
     * @param ana prescription type identifier.
     */
    public DiaryEntriesLoader(int ana) {
        mDaySelectedInMillis = System.currentTimeMillis();
        mProfileRel = -1;
        // Values of 0 or less are stored as -1, which loadInBackground treats as unset.
        mAna = ana <= 0 ? -1 : ana;

    }

    /**
     * Constructor that defines both ana and guest group.
     *
     * @param profileRel  guest group.
     * @param ana         ana of prescription type.
     */
    public DiaryEntriesLoader(int profileRel, int ana) {
        mDaySelectedInMillis = System.currentTimeMillis();
        mProfileRel = -1;
        mProfileRel = profileRel <= 0 ? -1 : profileRel;
        mAna = ana <= 0 ? -1 : ana;
    }

    /**
     * Constructor that defines ana and group and the selected day.
     *
     * @param daySelectedInMillis time selected.
     * @param profileRel          guest group.
     * @param ana                 ana of prescription type.
     */
    public DiaryEntriesLoader(long daySelectedInMillis, int profileRel, int ana) {
        mDaySelectedInMillis = System.currentTimeMillis();
        mProfileRel = -1;
        mDaySelectedInMillis = daySelectedInMillis;
        mProfileRel = profileRel <= 0 ? -1 : profileRel;
        mAna = ana <= 0 ? -1 : ana;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Object> loadInBackground() {
        // Selection order: ana with profileRel, then ana alone, then by day. The day is used only
        // when ana is unset. For example, (0, 5) gives ana 5 and profileRel -1, so
        // getDiaryEntriesByAnaWithoutRels(5) is called. For (day, 3, 0), the day query runs with
        // profileRel 3.
        if (mAna != -1 && mProfileRel != -1) {
            return (List<Object>) (List<?>) DiaryEntryDataBuilder.getInstance().getDiaryEntriesByAnaAndRel(mAna, mProfileRel);
        } else if (mAna != -1) {
            return (List<Object>) (List<?>) DiaryEntryDataBuilder.getInstance().getDiaryEntriesByAnaWithoutRels(mAna);
        } else {
            return (List<Object>) (List<?>) DiaryEntryDataBuilder.getInstance().getDiaryEntriesByDay(mDaySelectedInMillis, mProfileRel);
        }
    }
}
