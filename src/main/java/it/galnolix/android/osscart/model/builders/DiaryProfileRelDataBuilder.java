/*
 * Works out which diary profiles an operator may see and looks up relation values for profile
 * codes. A cge profile code is mapped to a row that holds a parent rel and a '*'-separated list of
 * child rels. For the current user, that parent and those child rels are merged with the rels of
 * diary entries that name the user's ria as a recipient. The merged set then selects the profile
 * rows that are offered, after an "all profiles" default entry. Several lookups first clear the
 * shared session so that they read current rows.
 */
package it.galnolix.android.osscart.model.builders;

import it.galnolix.android.lib.auth.infrastructure.greendao.entities.OperatorEntity;
import it.galnolix.android.lib.auth.model.builders.OperatorDataBuilder;
import it.galnolix.android.lib.base.infrastructure.DataNotFoundException;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.DaoSession;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.DiaryEntryEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.DiaryProfileRelEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.DiaryEntryEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.DiaryProfileRelEntity;
import it.galnolix.android.osscart.OssCartContext;
import it.galnolix.android.osscart.infrastructure.greendao.OssCartDaoSessionManager;
import it.galnolix.android.osscart.model.data.DiaryProfileRelData;
import it.galnolix.android.osscart.utils.OssCartUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DiaryProfileRelDataBuilder {

    private static DiaryProfileRelDataBuilder sInstance;
    /**
     * This session is captured once in the constructor, and every query in this class uses it.
     */
    private DaoSession mDaoSession;

    private DiaryProfileRelDataBuilder() {
        mDaoSession = OssCartDaoSessionManager.getInstance().getSession();
    }

    public static DiaryProfileRelDataBuilder getInstance() {
        if (sInstance == null) {
            sInstance = new DiaryProfileRelDataBuilder();
        }
        return sInstance;
    }

    /**
     * Maps each profile cge to its description; if two rows share a cge, the row read later
     * overwrites the earlier one.
     */
    public Map<Integer, String> getProfileDescriptions() {
        List<DiaryProfileRelEntity> relProfiles = mDaoSession.getDiaryProfileRelEntityDao().queryBuilder().list();
        Map<Integer, String> profilesMap = new HashMap<>();
        for (DiaryProfileRelEntity relEntity : relProfiles) {
            profilesMap.put(relEntity.getCge_profile(), relEntity.getProfile_descr());
        }

        return profilesMap;
    }

    /**
     * Returns the "TUTTI" default entry first, followed by each profile row whose parent rel is
     * among the current user's allowed rels or the rels of diary entries addressed to that user.
     */
    public List<DiaryProfileRelData> getAllAvailableProfilesForUser() {
        List<DiaryProfileRelData> allowedProfilesForUser = new ArrayList<>();

        // Add default to all profiles.
        DiaryProfileRelData defaultProfileRelData = addDefaultItem();
        allowedProfilesForUser.add(defaultProfileRelData);

        List<Integer> diaryAvailableProfileRelsForCurrentUser =
                getDiaryAvailableProfileRelsForCurrentUser();
        // The LIKE pattern wraps the ria in literal asterisks, so ria 42 matches a recipients
        // value such as "*17*42*" but not "*142*".
        String loggedOpRiaSearchText = "%*" + OssCartContext.getInstance().getActiveUser().mRia + "*%";
        List<DiaryEntryEntity> diaryEntryEntities = mDaoSession
                .getDiaryEntryEntityDao()
                .queryBuilder()
                .whereOr(DiaryEntryEntityDao.Properties.Recipients_read.like(loggedOpRiaSearchText),
                        DiaryEntryEntityDao.Properties.Recipients_unread.like(loggedOpRiaSearchText))
                .list();
        // Duplicate rels from many entries collapse in the set before they are appended, which
        // keeps the IN list short.
        Set<Integer> profileRels = new HashSet<>();
        for (DiaryEntryEntity entity : diaryEntryEntities) {
            profileRels.add(entity.getRel());
        }
        for (Integer profileRel : profileRels) {
            diaryAvailableProfileRelsForCurrentUser.add(profileRel);
        }

        List<DiaryProfileRelEntity> entities =
                mDaoSession.getDiaryProfileRelEntityDao()
                        .queryBuilder()
                        .where(DiaryProfileRelEntityDao.Properties.Rel_parent_profile.in(diaryAvailableProfileRelsForCurrentUser))
                        .list();

        for (DiaryProfileRelEntity entity : entities) {
            allowedProfilesForUser.add(fillData(entity));
        }

        return allowedProfilesForUser;
    }

    /**
     * Returns Diary available profiles for the currently logged in operator.
     *
     * @return List of available profileRels for current loggedin user. The first element is
     * the parent profileRel with which they're associated.
     */
    public List<Integer> getDiaryAvailableProfileRelsForCurrentUser() {
        long ria = OssCartUtils.getInstance().getActiveLoggedOperatorRia();
        return getDiaryAvailableProfileRelsForUser(ria);
    }

    /**
     * Returns Diary available profiles for any user RIA.
     *
     * @param ria the RIA of the user
     * @return List of available profileRels for the user. The first element is
     * the parent profileRel with which they're associated.
     */
    public List<Integer> getDiaryAvailableProfileRelsForUser(long ria) {
        // Clearing the session drops cached entities, so the lookups below read the rows as they
        // are in the database now.
        mDaoSession.clear();
        List<Integer> availableProfileRels = new ArrayList<>();

        // The ria is narrowed to int for this lookup, so only values within int range keep their
        // meaning.
        OperatorEntity operatorEntity = OperatorDataBuilder.getInstance().getOperatorByRia((int) ria);
        // An unknown operator is logged as a warning and gives an empty list.
        if (operatorEntity == null) {
            LogManager.getInstance().logEvent("Operator not found for ria: " + ria, LogManager.LOG_LEVEL_WARN);
            return new ArrayList<>();
        }
        int opProfile = operatorEntity.getCge();

        DiaryProfileRelEntity relEntity = null;
        // unique() throws if several rows share the cge; that failure, like any other, is logged
        // and leaves relEntity null, so the result is an empty list.
        try {
            relEntity = mDaoSession.getDiaryProfileRelEntityDao()
                    .queryBuilder()
                    .where(DiaryProfileRelEntityDao.Properties.Cge_profile.eq(opProfile))
                    .unique();
        } catch (Throwable e) {
            LogManager.getInstance().logEvent("Failed to load diary profile rel for cge: " + opProfile + " for ria: " + ria, e, LogManager.LOG_LEVEL_ERROR);
        }

        if (relEntity != null) {
            // The parent rel always goes first, which the javadoc above relies on.
            availableProfileRels.add(relEntity.getRel_parent_profile());
            String childRels = relEntity.getRel_child_profile();
            if (childRels != null) {
                // The limit -1 keeps empty pieces, so "*3*5*" splits into "", "3", "5" and ""; the
                // empty pieces fail Integer.valueOf and are skipped, which adds 3 and 5.
                String[] split = childRels.split("\\*", -1);
                if (split.length > 0) {
                    for (String rel_child_profile : split) {
                        try {
                            availableProfileRels.add(Integer.valueOf(rel_child_profile));
                        } catch (NumberFormatException e) {
                            //NOOP
                        }
                    }
                }
            }
        }

        return availableProfileRels;
    }

    /**
     * The same lookup as hasRelForProfileCge, except that a missing row raises
     * DataNotFoundException instead of returning false.
     */
    public int getRelForProfileCge(int profileCge) throws DataNotFoundException {
        Integer rel = findRelForProfileCge(profileCge);
        if (rel == null) {
            throw new DataNotFoundException("Profilo REL inesistente con cge: " + profileCge);
        }
        return rel;
    }

    public boolean hasRelForProfileCge(int profileCge) {
        Integer rel = findRelForProfileCge(profileCge);
        return (rel != null);
    }

    /**
     * Returns the parent rel of the row for this cge, or null when there is no row, when several
     * rows match, or when the query fails.
     */
    private Integer findRelForProfileCge(int profileCge) {
        mDaoSession.clear();
        DiaryProfileRelEntity relEntity = null;
        try {
            relEntity = mDaoSession.getDiaryProfileRelEntityDao()
                    .queryBuilder()
                    .where(DiaryProfileRelEntityDao.Properties.Cge_profile.eq(profileCge))
                    .unique();
        } catch (Throwable e) {
            LogManager.getInstance().logEvent("Failed to load diary profile rel for cge: " + profileCge, e, LogManager.LOG_LEVEL_ERROR);
        }

        return (relEntity != null) ? relEntity.getRel_parent_profile() : null;
    }

    /**
     * Builds the all-profiles entry with cge 0 and parent rel 0; fillData never produces a parent
     * rel of 0, so this entry stays distinct from the profile rows.
     */
    private DiaryProfileRelData addDefaultItem() {
        DiaryProfileRelData item = new DiaryProfileRelData();

        item.setCgeProfile(0);
        item.setRelParentProfile(0);
        item.setRelChildProfile("");
        item.setProfileCode("TUTTI");
        item.setProfileDescr("Tutti i profili");

        return item;
    }

    private DiaryProfileRelData fillData(DiaryProfileRelEntity entity) {
        DiaryProfileRelData data = new DiaryProfileRelData();

        data.setCgeProfile(entity.getCge_profile());
        // A parent rel of zero or less is stored as -1, so a row with 0 becomes -1.
        data.setRelParentProfile(entity.getRel_parent_profile() > 0 ? entity.getRel_parent_profile() : -1);
        data.setRelChildProfile(entity.getRel_child_profile());
        data.setProfileCode(entity.getProfile_code());
        data.setProfileDescr(entity.getProfile_descr());

        return data;
    }

    /**
     * Nulls the shared instance, so the next getInstance call constructs a new builder, which
     * captures the session the manager provides at that time.
     */
    @Deprecated
    public static void tempDeleteSingleton() {
        sInstance = null;
    }
}
