/*
 * Fills the rows of a RecyclerView with service records: status and planned icons, operator-count
 * icon, times, guest, operators, results, notes and motivations. onBindViewHolder takes the item
 * from mData and asks ServiceDataEnableHandler whether the row is enabled. That one answer picks a
 * single colour resource, which tints the icons and colours every text field. Operator names come
 * from the shared CartContext.operatorRepository through getOperatorName. Views missing from the
 * layout stay null and most are skipped, but mOperNumbIcon is used directly, so any layout given
 * must contain id_operators_numb.
 */
package it.galnolix.android.lib.cart.application.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.base.application.recyclerview.RecyclerViewBaseAdapter;
import it.galnolix.android.lib.base.util.TimestampManager;
import it.galnolix.android.lib.cart.CartContext;
import it.galnolix.android.lib.cart.OperatorRepository;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.model.data.ServicesData;
import it.galnolix.android.lib.cart.model.data.Status;
import it.galnolix.android.lib.cart.utils.CartFormatter;
import it.galnolix.android.lib.cart.utils.CartUtils;
import it.galnolix.android.lib.photo.utils.PhotoUtils;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class ServicesAdapter extends RecyclerViewBaseAdapter {
    /**
     * mIconColor holds a colour resource id and mTextColor the resolved colour value; both are
     * overwritten on every bind, so they only ever describe the row bound last.
     */
    protected int mIconColor;
    protected int mTextColor;

    public ServicesAdapter(final int resLayout, final ArrayList<ServicesData> data) {
        super();
        this.mResLayout = resLayout;
        // A null list becomes an empty one, so later reads of mData always find a list; a non-null
        // list is stored by reference, not copied.
        this.mData = (data == null) ? new ArrayList<ServicesData>(0) : data;
    }

    public ServicesAdapter(final int resLayout) {
        this(resLayout, (ArrayList<ServicesData>) null);
    }

    /**
     * The cast assumes mData holds only ServicesData, and an out-of-range position throws from the
     * list.
     */
    public ServicesData getItemAt(int position) {
        return (ServicesData) this.mData.get(position);
    }

    @Override
    protected RecyclerViewBaseViewHolder makeViewHolder(View v) {
        return new ServicesViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerViewBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final ServicesViewHolder casted = (ServicesViewHolder) holder;
        final ServicesData item = (ServicesData) mData.get(position);

        // Returning early leaves the recycled row showing whatever the previous item bound into
        // it.
        if (item == null)
            return;

        final boolean enableItem = this.isItemEnable(item);
        casted.itemView.setEnabled(enableItem);

        if (casted.mStatusIcon != null) {
            switch (item.getStatus()) {
                case Status.DONE:
                    casted.mStatusIcon.setImageResource(R.drawable.cart_ic_check_circle);
                    break;
                case Status.TODO:
                    casted.mStatusIcon.setImageResource(R.drawable.cart_ic_remove_circle);
                    break;
                case Status.UNDONE:
                    casted.mStatusIcon.setImageResource(R.drawable.cart_ic_undone_circle);
                    break;
            }
        }

        // Enabled rows use the primary text colour and disabled rows the disabled colour;
        // everything below reuses this choice.
        mIconColor = (enableItem) ? R.color.base_primary_text : R.color.base_disabled;

        final PhotoUtils photoUtils = PhotoUtils.getInstance(casted.itemView.getContext());
        final Drawable plannedIconDrawable = photoUtils.colorizeResMutateImage(
                (item.isPlanned()) ? R.drawable.cart_ic_service_planned : R.drawable.cart_ic_done_all, true, mIconColor);
        photoUtils.setDrawableToImageView(casted.mPlannedIcon, plannedIconDrawable);


        // Only a users number of exactly 2 shows the people icon; null, 1 or any other value shows
        // the single-person icon.
        final Drawable operatorsNumbIconDrawable = photoUtils.colorizeResMutateImage(
                (item.getUsersNumb() != null && item.getUsersNumb() == 2) ? R.drawable.cart_ic_people : R.drawable.base_ic_person, true, mIconColor);

        casted.mOperNumbIcon.setImageDrawable(operatorsNumbIconDrawable);

        // The resource id is resolved through the application instance rather than the row's
        // context.
        mTextColor = ContextCompat.getColor(BaseApplication.getInstance(), mIconColor);


        if (casted.mGuestName != null) {
            casted.mGuestName.setText(item.getGuestCompleteName());
            casted.mGuestName.setTextColor(mTextColor);
        }
        if (casted.mHour != null) {
            // A done time of -1 means the service is not done yet, so the expected time is shown
            // instead.
            if (item.getTimeDone() == -1)
                casted.mHour.setText(TimestampManager.decodeTimestamp(item.getTimeExp(), "HH:mm"));
            else
                casted.mHour.setText(TimestampManager.decodeTimestamp(item.getTimeDone(), "HH:mm"));
            casted.mHour.setTextColor(mTextColor);
        }

        if (casted.mDate != null) {
            if (item.getTimeDone() == -1)
                casted.mDate.setText(TimestampManager.decodeTimestamp(item.getTimeExp(), "dd/MM"));
            else
                casted.mDate.setText(TimestampManager.decodeTimestamp(item.getTimeDone(), "dd/MM"));
            casted.mDate.setTextColor(mTextColor);
        }

        if (casted.mServiceType != null) {
            casted.mServiceType.setText(item.getDescr());
            casted.mServiceType.setTextColor(mTextColor);
        }

        if (casted.mOperatorsName != null) {
            // Names are shown only for a ria above 0. ria1 may be null, which yields an empty
            // Name. A null users number is passed on as -1. A blank formatted result hides the
            // view rather than leaving an empty line.
            if (item.getRia() != null && item.getRia() > 0) {
                final Name operatorName1 = getOperatorName(item.getRia());
                final Name operatorName2 = getOperatorName(item.getRia1());
                final int usersNumb = (item.getUsersNumb()==null)?-1:item.getUsersNumb();
                final CharSequence operators = CartFormatter.getInstance().formatOperators(usersNumb, operatorName1.name, operatorName1.surname, operatorName2.name, operatorName2.surname);
                if (StringUtils.isBlank(operators)) {
                    casted.mOperatorsName.setVisibility(View.GONE);
                } else {
                    casted.mOperatorsName.setVisibility(View.VISIBLE);
                    casted.mOperatorsName.setText(operators);
                    casted.mOperatorsName.setTextColor(mTextColor);
                }
            } else {
                casted.mOperatorsName.setVisibility(View.GONE);
            }

        }

        if (casted.mResults != null) {
            final CharSequence results = CartFormatter.getInstance().getServiceResults(item.getResultsNumb(), item.getResult1(), item.getResult2(), item.getCodifiedResult());
            casted.mResults.setText(results);
            casted.mResults.setTextColor(mTextColor);

        }

        if (casted.mNotes != null) {
            casted.mNotes.setTextColor(mTextColor);
            final String notes = item.getNotes();
            if (notes == null || notes.isEmpty()) {
                casted.mNotes.setVisibility(View.GONE);
            } else {
                casted.mNotes.setVisibility(View.VISIBLE);
                // With a pipe, only the first two parts are shown. "a|b" gives "Note: a (b)", and
                // "a|b|c" gives the same text. Limit -1 keeps "a|" as ["a", ""], so temp[1] exists
                // and the text is "Note: a ()".
                if (item.getNotes().contains("|")) {
                    // keep trailing empty parts so that both fields are always present
                    final String[] temp = item.getNotes().split("\\|", -1);
                    casted.mNotes.setText(String.format("Note: %s (%s)", temp[0], temp[1]));
                } else {
                    casted.mNotes.setText(String.format("Note: %s", item.getNotes()));
                }
            }
        }

        if (casted.mMotivations != null) {
            final String motivations = item.getUndoneNotes();
            casted.mMotivations.setTextColor(mTextColor);

            if (motivations == null || motivations.isEmpty()) {
                casted.mMotivations.setVisibility(View.GONE);
            } else {
                casted.mMotivations.setVisibility(View.VISIBLE);
                casted.mMotivations.setText(String.format("Motivazioni: %s", motivations));
            }
        }

    }

    private boolean isItemEnable(ServicesData item) {
        // A new handler is built on every bind, using the CartUtils singleton for the logged
        // operator.
        return (new ServiceDataEnableHandler(item, CartUtils.getInstance())).isEnabled();
    }


    public static class ServiceDataEnableHandler {
        private CartUtils cartUtils;
        private ServicesData servicesData;

        public ServiceDataEnableHandler(final ServicesData servicesData, final CartUtils cartUtils) {
            this.cartUtils = cartUtils;
            this.servicesData = servicesData;
        }

        /**
         * No ria means enabled, and a null users number means disabled. Any users number other
         * than 1 means enabled. With exactly 1, the ria must equal the logged operator's ria. For
         * example, ria 7 with logged operator 7 gives true, and with logged operator 9 gives
         * false.
         */
        public boolean isEnabled() {
            if (this.servicesData.getRia() == null) return true;
            // without a users number the service is disabled
            if (this.servicesData.getUsersNumb() == null) return false;
            if (this.servicesData.getUsersNumb() != 1) return true;
            // single operator: enabled only for the logged operator
            return this.servicesData.getRia().intValue() == this.cartUtils.getActiveLoggedOperatorRia();
        }

    }


    /**
     * Scans mData in order and returns the index of the first service with the same _id. A null
     * argument or no match gives -1.
     */
    public int getPositionSelectedItem(ServicesData selectedService) {
        if (selectedService != null) {
            int cont = 0;
            for (ServicesData service : (ArrayList<ServicesData>) mData) {
                if (service.get_id() == selectedService.get_id()) {
                    return cont;
                }
                cont++;
            }
        }
        return -1;
    }


    /**
     * Get informations about operator and his name and surname
     *
     * @param ria Operator's ria
     * @return Operator's informations
     */
    protected Name getOperatorName(final Integer ria) {
        // A null ria or an unknown operator both give a Name with null fields, which callers pass
        // on to the formatter unchanged.
        if (ria == null) {
            return new Name();
        }
        final OperatorRepository.Operator operator = CartContext.operatorRepository.getOperatorByRia(ria);
        if (operator == null) {
            return new Name();
        }
        final Name name = new Name();
        name.name = operator.name;
        name.surname = operator.surname;
        return name;
    }

    /**
     * Holds the two name parts taken from a repository operator.
     */
    public static class Name {
        public String name;
        public String surname;
    }

    public class ServicesViewHolder extends RecyclerViewBaseViewHolder {

        public ImageView mStatusIcon;
        public ImageView mPlannedIcon;
        public ImageView mOperNumbIcon;

        public TextView mGuestName;
        public TextView mHour;
        public TextView mDate;
        public TextView mServiceType;
        public TextView mOperatorsName;
        public TextView mResults;
        public TextView mNotes;
        public TextView mMotivations;

        /**
         * Any id absent from the inflated layout leaves its field null, which is why
         * onBindViewHolder checks most fields before use.
         */
        public ServicesViewHolder(View itemView) {
            super(itemView);
            this.mStatusIcon = itemView.findViewById(R.id.id_status);
            this.mPlannedIcon = itemView.findViewById(R.id.id_prescription_planned_status);
            this.mOperNumbIcon = itemView.findViewById(R.id.id_operators_numb);
            this.mGuestName = itemView.findViewById(R.id.id_guest);
            this.mHour = itemView.findViewById(R.id.id_time);
            this.mServiceType = itemView.findViewById(R.id.id_service_type);
            this.mOperatorsName = itemView.findViewById(R.id.id_operators);
            this.mResults = itemView.findViewById(R.id.id_results);
            this.mNotes = itemView.findViewById(R.id.id_notes);
            this.mDate = itemView.findViewById(R.id.id_date);
            this.mMotivations = itemView.findViewById(R.id.id_motivations);
        }
    }

}
