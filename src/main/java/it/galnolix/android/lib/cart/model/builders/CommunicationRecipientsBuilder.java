/*
 * Lists everyone who can receive a communication, as RecipientData. Each operator appears once
 * with their own profile. Then, for every diary group relation, the group is found by its ats and
 * each operator with the relation's ria is added again, with the group description as profile
 * name. For example, an operator in two groups appears three times.
 */
package it.galnolix.android.lib.cart.model.builders;

import it.galnolix.android.lib.cart.application.interfaces.RecipientInterface;
import it.galnolix.android.lib.cart.infrastructure.BaseRecipientBuilder;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.DiaryGroupEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.DiaryGroupEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.DiaryGroupRelEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.OperatorEntity;
import it.galnolix.android.lib.cart.model.data.RecipientData;
import it.galnolix.android.lib.cart.utils.ApplicationCartContract;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

public class CommunicationRecipientsBuilder extends BaseRecipientBuilder {

    /**
     * Takes the DAO session from the application contract at construction, so each new instance
     * uses the session current at that moment.
     */
    public CommunicationRecipientsBuilder() {
        super();
        mDaoSession = ApplicationCartContract.getInstance().getDaoSession();
    }

    @Override
    public List<RecipientInterface> getAllRecipients() {
        Class<?> entityClass = getDaoEntity(OperatorEntity.class);
        AbstractDao<OperatorEntity, Long> operatorEntityDao = (AbstractDao<OperatorEntity, Long>) mDaoSession.getDao(entityClass);
        QueryBuilder<OperatorEntity> operatorEntityQueryBuilder = operatorEntityDao.queryBuilder();
        List<OperatorEntity> operatorList = operatorEntityQueryBuilder.list();
        List<RecipientInterface> recipientList = new ArrayList<>(operatorList.size());
        for (OperatorEntity operator : operatorList) {
            recipientList.add(fillRecipientData(operator));
        }

        // each operator belonging to a diary group is also listed once per group, with the group as profile
        entityClass = getDaoEntity(DiaryGroupRelEntity.class);
        AbstractDao<DiaryGroupRelEntity, Long> diaryUsersGroupsRelEntityDao = (AbstractDao<DiaryGroupRelEntity, Long>) mDaoSession.getDao(entityClass);
        QueryBuilder<DiaryGroupRelEntity> userGroupRelQueryBuilder = diaryUsersGroupsRelEntityDao.queryBuilder();
        List<DiaryGroupRelEntity> usersGroupsRel = userGroupRelQueryBuilder.list();
        for (DiaryGroupRelEntity userGroupRel : usersGroupsRel) {
            // Each relation must point to exactly one group. unique() throws on several matches,
            // and a relation whose group is missing is skipped.
            entityClass = getDaoEntity(DiaryGroupEntity.class);
            AbstractDao<DiaryGroupEntity, Long> diaryUsersGroupEntityDao = (AbstractDao<DiaryGroupEntity, Long>) mDaoSession.getDao(entityClass);
            Property usersGroupAts = getProperty(entityClass, DiaryGroupEntityDao.Properties.Ats);
            QueryBuilder<DiaryGroupEntity> userGroupsQueryBuilder = diaryUsersGroupEntityDao.queryBuilder();
            // Matches the relation's ats_group against the group's Ats column.
            userGroupsQueryBuilder.where(usersGroupAts.eq(userGroupRel.getAts_group()));
            DiaryGroupEntity userGroup = userGroupsQueryBuilder.unique();
            if (userGroup == null) {
                continue;
            }
            // Scans the whole operator list for each relation; every operator whose ria equals the
            // relation's ria is added again.
            for (OperatorEntity operator : operatorList) {
                int ria = userGroupRel.getRia();
                if (operator.getRia() == ria) {
                    // Only ria, profile, name and surname are filled because fillRecipientData
                    // reads just those four fields.
                    OperatorEntity recipientOperatorEntity = new OperatorEntity();
                    recipientOperatorEntity.setRia(operator.getRia());
                    recipientOperatorEntity.setProfile(userGroup.getDescr());
                    recipientOperatorEntity.setName(operator.getName());
                    recipientOperatorEntity.setSurname(operator.getSurname());
                    recipientList.add(fillRecipientData(recipientOperatorEntity));
                }
            }
        }
        return recipientList;
    }


    protected RecipientData fillRecipientData(OperatorEntity operatorEntity) {
        RecipientData recipientData = new RecipientData();
        recipientData.setRia(operatorEntity.getRia());
        recipientData.setProfileName(operatorEntity.getProfile());
        recipientData.setName(operatorEntity.getName());
        recipientData.setSurname(operatorEntity.getSurname());
        return recipientData;
    }
}
