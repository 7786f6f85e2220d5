/*
 * Finds which diary profiles the logged operator may use. getOperatorCge looks up the operator by
 * the active ria and returns their cge. That value selects one profile relation row. The row's
 * parent profile and its '*'-separated child profiles are collected into a list of integers.
 */
package it.galnolix.android.lib.cart.model.builders;

import it.galnolix.android.lib.base.model.builders.BaseBuilder;
import it.galnolix.android.lib.cart.CartContext;
import it.galnolix.android.lib.cart.OperatorRepository;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.DiaryProfileRelEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.DiaryProfileRelEntity;
import it.galnolix.android.lib.cart.utils.ApplicationCartContract;
import it.galnolix.android.lib.cart.utils.CartUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

public class DiaryBaseDataBuilder extends BaseBuilder {

    /**
     * Protected, so instances come only from subclasses. Each instance binds the DAO session
     * current when it is created.
     */
    protected DiaryBaseDataBuilder() {
        super();
        ApplicationCartContract dataInterface = ApplicationCartContract.getInstance();
        mDaoSession = dataInterface.getDaoSession();
    }


    /*
      Parent profile plus the '*'-separated child profiles related to the logged operator's cge
     */
    public List<Integer> getDiaryAvailableProfileRelsForUser() {
        List<Integer> cgeList = new ArrayList<>();
        Integer operatorCge = getOperatorCge();
        if (operatorCge != null) {

            Class<?> relsEntityClass = getDaoEntity(DiaryProfileRelEntity.class);
            // The entity class is passed through getDaoEntity before the DAO is looked up in the
            // session.
            AbstractDao<DiaryProfileRelEntity, Long> diaryProfileRelEntityDao = (AbstractDao<DiaryProfileRelEntity, Long>) mDaoSession.getDao(getDaoEntity(relsEntityClass));
            QueryBuilder<DiaryProfileRelEntity> profileRelsEntityQueryBuilder = diaryProfileRelEntityDao.queryBuilder();
            Property _cge_property = getProperty(relsEntityClass, DiaryProfileRelEntityDao.Properties.Cge_profile);
            profileRelsEntityQueryBuilder.where(_cge_property.eq(operatorCge));
            // At most one relation row may share a cge, because unique() throws on several
            // matches. If no row matches, the list stays empty.
            DiaryProfileRelEntity profileRelEntity = profileRelsEntityQueryBuilder.unique();
            if (profileRelEntity != null) {
                Integer parCge = profileRelEntity.getRel_parent_profile();
                cgeList.add(parCge);
                String childCges = profileRelEntity.getRel_child_profile();
                if (childCges != null) {
                    // The limit of -1 keeps empty pieces, and every piece that fails to parse is
                    // skipped. For example, "3*x*7*" yields 3 and 7 after the parent profile.
                    String[] split = childCges.split("\\*", -1);
                    if (split.length > 0) {
                        for (String childCge : split) {
                            int cge;
                            try {
                                cge = Integer.parseInt(childCge);
                                cgeList.add(cge);
                            } catch (NumberFormatException ignored) {
                            }
                        }
                    }
                }
            }
        }
        return cgeList;
    }


    /**
     * Returns -1 when no operator matches the active logged ria, so the caller then searches for a
     * relation with cge -1.
     */
    protected Integer getOperatorCge() {
        OperatorRepository operatorRepository = CartContext.operatorRepository;

        CartUtils cartUtils = CartUtils.getInstance();
        OperatorRepository.Operator operator =
                operatorRepository.getOperatorByRia(cartUtils.getActiveLoggedOperatorRia());

        if (operator == null) {
            return -1;
        }
        return operator.cge;

    }

}
