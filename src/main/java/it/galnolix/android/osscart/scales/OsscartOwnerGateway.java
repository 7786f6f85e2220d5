/*
 * Supplies scale owners from the operator data in the auth database and tracks which operator is
 * current. getById maps a numeric id to an OperatorEntity, falling back to a placeholder owner
 * when no row matches. The current owner is rebuilt from the active logged-in operator whenever an
 * OperatorSelectedEvent arrives. If no event has arrived yet, getCurrent rebuilds it on demand.
 */
package it.galnolix.android.osscart.scales;

import android.content.Context;

import it.galnolix.android.lib.auth.infrastructure.greendao.dao.DaoSession;
import it.galnolix.android.lib.auth.infrastructure.greendao.dao.OperatorEntityDao;
import it.galnolix.android.lib.auth.infrastructure.greendao.entities.OperatorEntity;
import it.galnolix.android.lib.auth.model.RiaOperator;
import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager;
import it.galnolix.android.lib.cart.application.events.OperatorSelectedEvent;
import it.galnolix.android.lib.scales.BaseOwnerGateway;
import it.galnolix.android.lib.scales.ScaleContext;
import it.galnolix.android.lib.scales.data.OwnerEntity;
import it.galnolix.android.osscart.infrastructure.greendao.OssAuthDaoSessionManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OsscartOwnerGateway extends BaseOwnerGateway {
    private final DaoSession session;

    public OsscartOwnerGateway(Context context){
        session = OssAuthDaoSessionManager.getInstance(context).getSession();
        // Registering delivers any sticky OperatorSelectedEvent already posted, so
        // onOperatorChanged can run during construction.
        EventBus.getDefault().register(this);
    }

    @Override
    public OwnerEntity getById(String id) {

        // The id must parse as an int, otherwise parseInt throws NumberFormatException. unique()
        // returns null when no operator has that ria.
        OperatorEntity res = session.getOperatorEntityDao().queryBuilder()
                .where(OperatorEntityDao.Properties.Ria.eq( Integer.parseInt(id))).unique();
        if(res==null){
            ScaleContext.logger.logInfo("No operator found with ria: " + id);
            OwnerEntity rv = new OwnerEntity();
            rv.id = id;
            rv.name = "Operatore Sconosciuto";
            rv.surname = "";
            return rv;
        }
        OwnerEntity rv = new OwnerEntity();
        rv.id = id;
        rv.name = res.getFirstname();
        rv.surname = res.getLastname();
        return rv;
    }

    /** Nothing posts OperatorSelectedEvent after a plain login, so fall back to the active operator. */
    @Override
    public OwnerEntity getCurrent() {
        if (super.getCurrent() == null && MultipleRiaOperatorSessionManager.getInstance().getActiveLoggedOperator() != null)
            onOperatorChanged(null);
        return super.getCurrent();
    }

    @Subscribe(sticky = true)
    public void onOperatorChanged(OperatorSelectedEvent e) {
        ScaleContext.logger.logInfo("Operator changed");
        // Requires an active logged operator. A null result throws NullPointerException at the
        // getRia call below.
        RiaOperator activeOperator = MultipleRiaOperatorSessionManager.getInstance().getActiveLoggedOperator();
        OwnerEntity curr = new OwnerEntity();
        ScaleContext.logger.logInfo("New operator: " + activeOperator.getRia());
        // The ria is stored as a string id, the same form getById parses back with
        // Integer.parseInt.
        curr.id = "" + activeOperator.getRia();
        curr.name = activeOperator.getFirstname();
        curr.surname = activeOperator.getLastname();
        setCurrent(curr);
    }
}
