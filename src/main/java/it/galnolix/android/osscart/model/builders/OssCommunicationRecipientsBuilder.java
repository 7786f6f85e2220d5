/*
 * Builds the recipient list for communications from the operators in the auth database. Two
 * sources are combined: the diary groups linked to each operator, read from the cart database, and
 * the description of each operator's profile code. Group entries come first and profile entries
 * after, each block sorted by profile name and then surname. An operator can appear several times,
 * once per matching group relation and once for a mapped profile. The class is not a singleton and
 * keeps no state.
 */
package it.galnolix.android.osscart.model.builders;

import it.galnolix.android.lib.auth.infrastructure.greendao.entities.OperatorEntity;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.cart.application.interfaces.RecipientInterface;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.DiaryGroupEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.DiaryGroupEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.DiaryGroupRelEntity;
import it.galnolix.android.lib.cart.model.data.RecipientData;
import it.galnolix.android.osscart.OssApplication;
import it.galnolix.android.osscart.infrastructure.greendao.OssAuthDaoSessionManager;
import it.galnolix.android.osscart.infrastructure.greendao.OssCartDaoSessionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class OssCommunicationRecipientsBuilder {

    public List<RecipientInterface> getAllRecipients() {
        List<OperatorEntity> operatorList = OssAuthDaoSessionManager.getInstance(
                OssApplication.getContext()).getSession().getOperatorEntityDao().queryBuilder().list();

        List<RecipientInterface> recipients = new ArrayList<>(operatorList.size());
        // Both helpers share one operator list, so operators are read only once per call.
        List<RecipientInterface> profilesRecipients = getOperatorProfiles(operatorList);
        List<RecipientInterface> groupsRecipients = getOperatorGroups(operatorList);

        // Each block is sorted on its own before being appended, so no profile entry can move
        // ahead of a group entry.
        orderByProfileName(groupsRecipients);
        recipients.addAll(groupsRecipients);
        orderByProfileName(profilesRecipients);
        recipients.addAll(profilesRecipients);

        return recipients;
    }

    private void orderByProfileName(List<RecipientInterface> recipients) {
        Collections.sort(recipients, new NameComparator());
    }

    private List<RecipientInterface> getOperatorGroups(List<OperatorEntity> operatorEntityList) {
        List<RecipientInterface> result = new ArrayList<>();
        // Every relation row is read, and then one group query runs per row.
        List<DiaryGroupRelEntity> diaryGroupRelList = OssCartDaoSessionManager.getInstance().
                getSession().getDiaryGroupRelEntityDao().queryBuilder().list();

        for (DiaryGroupRelEntity groupRel : diaryGroupRelList) {
            DiaryGroupEntity groupEntity = OssCartDaoSessionManager.getInstance().
                    getSession().getDiaryGroupEntityDao().queryBuilder().where(DiaryGroupEntityDao.Properties.Ats.
                    eq(groupRel.getAts_group())).unique();
            // greenDAO's unique() returns null when no group has that Ats, so a relation pointing
            // at a missing group is skipped; more than one match makes unique() throw.
            if (groupEntity == null)
                continue;

            for (OperatorEntity operator : operatorEntityList) {
                // The operator's ria is unboxed, so it must be non-null; the group's description
                // becomes the recipient's profile name.
                if (operator.getRia().intValue() == groupRel.getRia()) {
                    RecipientData operatorData = new RecipientData();
                    operatorData.setRia(operator.getRia());
                    operatorData.setProfileName(groupEntity.getDescr());
                    operatorData.setName(operator.getFirstname());
                    operatorData.setSurname(operator.getLastname());
                    result.add(operatorData);
                }
            }
        }

        return result;
    }

    private List<RecipientInterface> getOperatorProfiles(List<OperatorEntity> operatorEntityList) {
        Map<Integer, String> profiles = DiaryProfileRelDataBuilder.getInstance().getProfileDescriptions();

        List<RecipientInterface> recipients = new ArrayList<>();
        for (OperatorEntity operator : operatorEntityList) {

            // cge can be null or missing from the profileDiaryRel table
            if (operator.getCge() == null)
                continue;
            int operatorCge = operator.getCge();

            // A profile code with no description in the map is logged as a warning, and that
            // operator gets no profile entry.
            if (!profiles.containsKey(operatorCge)) {
                LogManager.getInstance().logEvent("OSSTAB-65: found a profile not mapped in " +
                        "profileDiaryRel: " + operatorCge, LogManager.LOG_LEVEL_WARN);
                continue;
            }
            String profileName = profiles.get(operatorCge);

            RecipientData operatorData = new RecipientData();
            operatorData.setRia(operator.getRia());
            operatorData.setProfileName(profileName);
            operatorData.setName(operator.getFirstname());
            operatorData.setSurname(operator.getLastname());

            recipients.add(operatorData);
        }
        return recipients;
    }

    /**
     * Orders by profile name, then surname; first names are never compared. For example, two
     * recipients with profile "A" and surnames "B" and "C" tie on profile, so the surname
     * comparison is negative and "B" comes first. Both strings must be non-null, and recipients
     * equal on both keys keep their order because Collections.sort is stable.
     */
    private static class NameComparator implements Comparator<RecipientInterface> {
        @Override
        public int compare(RecipientInterface lhs, RecipientInterface rhs) {
            int profileOrdering = lhs.getProfileName().compareTo(rhs.getProfileName()); // first order: by profile name
            if (profileOrdering != 0) {
                return profileOrdering;
            }

            int surnameOrdering = lhs.getSurname().compareTo(rhs.getSurname()); // second order: by surname
            return surnameOrdering;
        }
    }
}
