package it.galnolix.android.osscart.utils;

import android.content.ContentProviderClient;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.widget.PopupMenu;

import it.galnolix.android.lib.auth.model.builders.OperatorDataBuilder;
import it.galnolix.android.lib.base.infrastructure.DataNotFoundException;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.osscart.OssCartContext;
import it.galnolix.android.osscart.OssCartUser;
import it.galnolix.android.osscart.model.builders.DiaryProfileRelDataBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;

public class OssCartUtils {

    private static OssCartUtils mInstance;

    /**
     * Sentinel value meaning "not set".
     */
    public static final int NOT_SET = -1;

    private OssCartUtils() {

    }

    /**
     * Creates (if it doesn't exists) and returns the single instance of this class.
     *
     * @return OssCartUtils instance
     */
    public static OssCartUtils getInstance() {

        if (mInstance == null) {
            mInstance = new OssCartUtils();
        }

        return mInstance;
    }

    /**
     * @return the RIA of the currently logged operator
     */
    public int getActiveLoggedOperatorRia() throws IllegalArgumentException {

        OssCartUser activeUser = getActiveLoggedOperator();
        return activeUser.mRia;
    }

    /**
     * @return the list of Profiles of the currently logged operator
     */
    public Collection<Integer> getActiveLoggedOperatorProfiles() throws IllegalArgumentException {

        OssCartUser activeUser = getActiveLoggedOperator();
        return activeUser.mProfiles;
    }

    /**
     * Gets active user.
     *
     * @throws IllegalArgumentException if no operator is currently logged
     * @return Return the active user.
     */
    public OssCartUser getActiveLoggedOperator() throws IllegalArgumentException {

        // Throws instead of returning null, so callers of the Ria/Profiles getters never see a
        // null user.
        OssCartUser activeUser = OssCartContext.getInstance().getActiveUser();
        if (activeUser == null) {
            throw new IllegalArgumentException("Nessun operatore loggato");
        }

        return activeUser;
    }

    public int getActiveOperatorProfileRel() throws IllegalArgumentException, DataNotFoundException {

        OperatorDataBuilder operatorBuilder = OperatorDataBuilder.getInstance();
        // Resolves the operator's profile code from their Ria, then looks up the diary-profile
        // relation for it. Missing data surfaces as DataNotFoundException.
        int operatorProfile = operatorBuilder.getCgeFor(getActiveLoggedOperatorRia());

        DiaryProfileRelDataBuilder dpReldBUilder = DiaryProfileRelDataBuilder.getInstance();
        return dpReldBUilder.getRelForProfileCge(operatorProfile);
    }

    /**
     * Retrieves whether the logged operator has a diary-profile-rel.
     */
    public boolean hasActiveOperatorProfileRel() {

        // Any failure, including no logged operator, is logged at DEBUG and reported as false.
        try {
            OperatorDataBuilder operatorBuilder = OperatorDataBuilder.getInstance();
            int operatorProfile = operatorBuilder.getCgeFor(getActiveLoggedOperatorRia());

            DiaryProfileRelDataBuilder dpReldBUilder = DiaryProfileRelDataBuilder.getInstance();
            return dpReldBUilder.hasRelForProfileCge(operatorProfile);
        } catch (Throwable e) {

            LogManager.getInstance().logEvent("Failed to check if active operator has profile rel", e, Log.DEBUG);
            return false;
        }
    }

    /**
     * Make a String formatted in this way: "first,second,...,last".
     *
     * @param list the list from which you want to get the string
     * @return the formatted string
     */
    public String getFormattedStringFromList(List<Integer> list) {

        String str = "";

        int array_len = list.size();
        // Example: [3, 5, 8] gives "3,5,8". An empty list gives "".
        if (array_len > 0) {
            str += String.valueOf(list.get(0));
            for (Integer elem : list.subList(1, array_len)) {
                str += "," + elem;
            }
        }

        return str;
    }

    /**
     * Shows the icon associated with items in the <b>popupMenu</b>.
     *
     * @param popupMenu popup menu
     */
    public static void showIcon(PopupMenu popupMenu) {

        try {
            // PopupMenu has no public API to force icons. This reflects into its mPopup helper and
            // calls setForceShowIcon(true).
            for (Field field : popupMenu.getClass().getDeclaredFields()) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    Method method = Class.forName(menuPopupHelper.getClass().getName()).getMethod("setForceShowIcon", boolean.class);
                    method.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the content provider associated with tab pages.
     *
     * @param context context to execute context procedures
     */
    public static void closeContentProvider(Context context) {

        // Shuts down the tab provider instance living in this process.
        ContentProviderClient cpc = context.getContentResolver().acquireContentProviderClient("it.galnolix.android.osscart.tab.provider");
        cpc.getLocalContentProvider().shutdown();
        // ContentProviderClient.close() exists from API 24. Older versions use release().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cpc.close();
        } else {
            cpc.release();
        }
    }
}
