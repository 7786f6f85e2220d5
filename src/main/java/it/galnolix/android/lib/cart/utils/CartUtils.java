/*
 * Answers questions about the operator logged in through MultipleRiaOperatorSessionManager: its
 * ria, usr, profiles and diary profile relation. It also offers small checks on message recipients
 * and service status. The operator queries start at getActiveLoggedOperator.
 * isActiveOperatorAvailable, activeOperatorHasProfiles and hasActiveOperatorProfileRel turn the
 * failures they handle into false, for callers that must not throw.
 */
package it.galnolix.android.lib.cart.utils;

import android.text.TextUtils;

import it.galnolix.android.lib.auth.model.RiaOperator;
import it.galnolix.android.lib.auth.model.builders.OperatorDataBuilder;
import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager;
import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.base.util.BaseUtils;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.cart.CartContext;
import it.galnolix.android.lib.cart.OperatorRepository;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.model.builders.DiaryProfileRelDataBuilder;
import it.galnolix.android.lib.cart.model.data.ServicesData;
import it.galnolix.android.lib.cart.model.data.Status;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CartUtils extends BaseUtils {


    protected static CartUtils mInstance;

    public static CartUtils getInstance() {
        if (mInstance == null)
            mInstance = new CartUtils();
        return mInstance;
    }

    /**
     * Exceptions from getActiveLoggedOperator propagate to the caller.
     */
    public int getActiveLoggedOperatorRia() {
        return getActiveLoggedOperator().getRia();
    }

    /**
     * The ria is read outside the try, so a missing active operator still throws. Only failures in
     * the usr lookup are logged at warn level and turned into -1.
     */
    public int getLoggedOperatorUsr() {

        final int ria = getActiveLoggedOperatorRia();

        try {
            return OperatorDataBuilder.getInstance().getOperatorByRia(ria).getUsr();
        } catch (Exception e) {
            LogManager.getInstance().logEvent("Tentavo di recuperare l'usr per il ria: " + ria, e, LogManager.LOG_LEVEL_WARN);
        }

        return -1;
    }

    /**
     * The IP and OSS profile ids are read from integer resources.
     */
    public boolean isActiveLoggedOperatorIP() {
        return activeOperatorHasProfiles(BaseApplication.getInstance().getResources().getInteger(R.integer.base_cge_profile_ip));
    }

    public boolean isActiveLoggedOperatorAnOss() {
        return activeOperatorHasProfiles(BaseApplication.getInstance().getResources().getInteger(R.integer.base_cge_profile_oss));
    }

    /**
     * Returns true at the first id found among the operator's profiles. No ids gives false, and
     * any exception gives false after a warning log.
     */
    private boolean activeOperatorHasProfiles(final int... profileIds) {
        try {
            final Collection<Integer> profiles = getActiveLoggedOperator().getProfiles();
            for (int p : profileIds) { //Ciclo
                if (profiles.contains(p)) { //Se lo contiene, torno true
                    return true;
                }
            }

        } catch (Exception e) {
            LogManager.getInstance().logEvent("Nessun operatore attivo??? Oh Cavolo!", LogManager.LOG_LEVEL_WARN);

        }
        return false;
    }

    public RiaOperator getActiveLoggedOperator() {
        return MultipleRiaOperatorSessionManager.getInstance().getActiveLoggedOperator();
    }
    
    /**
     * Only IllegalArgumentException yields an empty list; other exceptions propagate.
     */
    public Collection<Integer> getActiveLoggedOperatorProfiles() {
        try {
            return getActiveLoggedOperator().getProfiles();
        } catch (IllegalArgumentException e) {
            return Collections.emptyList();
        }
    }

    /**
     * The operator counts as available when getActiveLoggedOperator does not throw
     * IllegalArgumentException; other exceptions still propagate.
     */
    public boolean isActiveOperatorAvailable() {
        try {
            getActiveLoggedOperator();
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Throws NullPointerException when the ria has no operator in the repository or its cge is
     * null, since cge is unboxed into an int.
     */
    public int getActiveOperatorProfileRel() throws NullPointerException {
        final int activeOpRia = getActiveLoggedOperatorRia();
        final int activeOpCge = CartContext.operatorRepository.getOperatorByRia(activeOpRia).cge;
        return DiaryProfileRelDataBuilder.getInstance().getRelForProfileCge(activeOpCge);
    }

    /**
     * Checks in short-circuit order, so each lookup runs only once the step before has passed: an
     * active operator, then an operator for the ria, a non-null cge other than -1, and finally
     * whether a relation exists for that cge.
     */
    public boolean hasActiveOperatorProfileRel() {

        if (!isActiveOperatorAvailable())
            return false;

        final int activeOpRia = getActiveLoggedOperatorRia();
        final OperatorRepository.Operator activeOp = CartContext.operatorRepository.getOperatorByRia(activeOpRia);

        return activeOp != null && activeOp.cge != null && !activeOp.cge.equals(-1)
                && DiaryProfileRelDataBuilder.getInstance().hasRelForProfileCge(activeOp.cge);
    }

    /**
     * Removes the first element from the caller's list before joining, so the list must be
     * modifiable and is one shorter afterwards. [3, 5, 8] gives "3,5,8", and an empty list gives
     * "".
     */
    public String getFormattedStringFromList(final List<Integer> list) {
        final StringBuilder sb = new StringBuilder();

        if (list.size() > 0) {
            sb.append(list.remove(0));

            for (Integer value : list) {
                sb.append(",").append(value);
            }
        }

        return sb.toString();
    }

    /**
     * recipientsUnread holds ria ids each wrapped in '*'; "*4*12*" matches ria 12 and ria 4.
     */
    public boolean isUnread(final String recipientsUnread, final int ria) {
        // The stars on both sides keep ria 1 from matching inside "*12*".
        return !TextUtils.isEmpty(recipientsUnread) && recipientsUnread.contains("*" + ria + "*");
    }

    public boolean isSend(final String recipientsUnread, final String recipientsRead) {
        // Counts as sent once either recipient string is non-empty.
        return !TextUtils.isEmpty(recipientsUnread) || !TextUtils.isEmpty(recipientsRead);
    }

    public boolean isNew(final String key) {
        // A null or empty key counts as new.
        return TextUtils.isEmpty(key);
    }

    public boolean isServiceStatusTodo(final ServicesData service) {
        // The null checks come first because getStatus can return null, and comparing it with ==
        // would unbox it.
        return null != service && null != service.getStatus() && service.getStatus() == Status.TODO;
    }

    public static String decodeStatus(int serviceStatus) {
        // Any code other than the three known statuses gives "undefined".
        switch (serviceStatus) {
            case Status.UNDONE:
                return "undone";
            case Status.DONE:
                return "done";
            case Status.TODO:
                return "todo";

        }
        return "undefined";
    }


}
