/*
 * Shows a guest's detail information as a RecyclerView list of mixed rows. Each RowType item
 * reports an int row type, onCreateViewHolder maps that type to one layout and holder class, and
 * onBindViewHolder hands the item to the holder through the Bindable interface. Every holder casts
 * the item to the one GuestDetailInfoViewModel class it expects, so an item's row type and its
 * class must agree. Optional text is shown or hidden by populateTextView. The text-and-notes pairs
 * of several rows are joined by description into one styled line.
 */
package it.galnolix.android.lib.cart.application.adapters;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import it.galnolix.android.lib.base.widgets.TitleValueView;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.viewmodel.GuestDetailInfoViewModel;
import it.galnolix.android.lib.cart.viewmodel.RowType;

import java.util.List;

public class DetailInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied. The adapter itself never calls a notify method, so changes
     * made to this list after construction only appear once its owner notifies the adapter.
     */
    private List<RowType> items;

    public DetailInfoAdapter(List<RowType> items) {
        this.items = items;
    }

    /**
     * Types are checked in a fixed chain. Any value not matched, including RowType.VIEW_SEPARATOR
     * and unknown types, falls through to the default separator layout, whose holder binds
     * nothing.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Row
        if(viewType == RowType.VIEW_ITEM) {
            // attachToRoot is false because RecyclerView attaches the returned item view itself;
            // passing parent still lets the layout params resolve.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_detail_info_row, parent, false);
            return new RowViewHolder(view);
        } else // Aid
            if(viewType == RowType.AID_ITEM) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_detail_aid_row, parent, false);
                return new AidRowViewHolder(view);
            } else // Title Separator
                if(viewType == RowType.VIEW_TITLE) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_detail_title_row, parent, false);
                    return new TitleRowViewHolder(view);
                } else  // Phone
                    if(viewType == RowType.PHONE_ITEM) {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_detail_phone_row, parent, false);
                        return new PhoneRowViewHolder(view);
                    } else  // Mtp
                        if(viewType == RowType.MTP_ITEM) {
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_detail_mtp_row, parent, false);
                            return new MtpRowViewHolder(view);
                        } else // Incontinence
                            if(viewType == RowType.INCONTINENCE_ITEM) {
                                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_detail_incontinence_row, parent, false);
                                return new IncontinenceRowViewHolder(view);
                            } else {
                                // Default separator
                                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_detail_info_default_separator, parent, false);
                                return new SeparatorViewHolder(view);
                            }
    }

    /**
     * Separator rows return before the cast. Other types that fell through to the separator layout
     * still reach bind on a SeparatorViewHolder, whose bind is empty.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Separator do nothing
        if(getItemViewType(position) == RowType.VIEW_SEPARATOR)
            return;

        ((Bindable)holder).bind(items.get(position));
    }

    /**
     * The type comes straight from the item, so onCreateViewHolder and onBindViewHolder see the
     * same int for a position.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getRowType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Common entry point that lets onBindViewHolder bind any holder without knowing its class.
     * Each implementation casts model to its own view model type and throws ClassCastException on
     * a mismatch.
     */
    public interface Bindable {
        public void bind(Object model);
    }

    /**
     * Holds up to four plain text fields. Each field whose value is null is hidden, so a row may
     * show anywhere from none to all four.
     */
    public static class RowViewHolder extends RecyclerView.ViewHolder implements Bindable {
        private TextView firstField;
        private TextView secondField;
        private TextView thirdField;
        private TextView fourthField;

        public RowViewHolder(View itemView) {
            super(itemView);

            firstField = itemView.findViewById(R.id.fragment_detail_info_row_first_field);
            secondField = itemView.findViewById(R.id.fragment_detail_info_row_second_field);
            thirdField = itemView.findViewById(R.id.fragment_detail_info_row_third_field);
            fourthField = itemView.findViewById(R.id.fragment_detail_info_row_fourth_field);
        }

        @Override
        public void bind(Object model) {
            GuestDetailInfoViewModel.DetailInfoViewModel detailInfoViewModel = (GuestDetailInfoViewModel.DetailInfoViewModel)model;

            populateTextView(detailInfoViewModel.getFirstField(), firstField);
            populateTextView(detailInfoViewModel.getSecondField(), secondField);
            populateTextView(detailInfoViewModel.getThirdField(), thirdField);
            populateTextView(detailInfoViewModel.getFourthField(), fourthField);
        }
    }

    /**
     * Date, code and inventory number go to TitleValueView widgets. Description and notes are
     * merged into one line with a bold title by description.
     */
    public static class AidRowViewHolder extends RecyclerView.ViewHolder implements Bindable {
        private TitleValueView date;
        private TitleValueView code;
        private TitleValueView inventoryNumber;
        private TextView description;

        public AidRowViewHolder(View itemView) {
            super(itemView);

            date = itemView.findViewById(R.id.fragment_detail_aid_row_date);
            code = itemView.findViewById(R.id.fragment_detail_aid_row_code);
            inventoryNumber = itemView.findViewById(R.id.fragment_detail_aid_row_inventory_number);
            description = itemView.findViewById(R.id.fragment_detail_aid_row_descr);
        }

        @Override
        public void bind(Object model) {
            GuestDetailInfoViewModel.AidViewModel aidViewModel = (GuestDetailInfoViewModel.AidViewModel)model;

            date.setValue(aidViewModel.getDate());
            code.setValue(aidViewModel.getCode());
            inventoryNumber.setValue(aidViewModel.getInventoryNumber());
            description.setText(description(aidViewModel.getDescription(), aidViewModel.getNotes()));
        }
    }

    public static class TitleRowViewHolder extends RecyclerView.ViewHolder implements Bindable {
        private TextView title;

        public TitleRowViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.fragment_detail_title_row_title);
        }

        @Override
        public void bind(Object model) {
            GuestDetailInfoViewModel.TitleViewModel titleViewModel = (GuestDetailInfoViewModel.TitleViewModel)model;

            title.setText(titleViewModel.getTitle());
        }
    }

    /**
     * Holder for the default separator layout. Its bind is empty, and onBindViewHolder skips
     * VIEW_SEPARATOR before reaching it, so the layout stays as inflated.
     */
    public static class SeparatorViewHolder extends RecyclerView.ViewHolder implements Bindable {
        public SeparatorViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Object model) {}
    }

    /**
     * The contact name becomes the bold title of the description line, with the notes after it.
     */
    private class PhoneRowViewHolder extends RecyclerView.ViewHolder implements Bindable {
        private TitleValueView number;
        private TitleValueView relationship;
        private TextView description;

        public PhoneRowViewHolder(View itemView) {
            super(itemView);

            number = itemView.findViewById(R.id.fragment_detail_phone_row_number);
            relationship = itemView.findViewById(R.id.fragment_detail_phone_row_relationship);
            description = itemView.findViewById(R.id.fragment_detail_phone_row_description);
        }

        @Override
        public void bind(Object model) {
            GuestDetailInfoViewModel.PhoneViewModel phoneViewModel = (GuestDetailInfoViewModel.PhoneViewModel)model;

            number.setValue(phoneViewModel.getNumber());
            relationship.setValue(phoneViewModel.getRelationship());
            description.setText(description(phoneViewModel.getName(), phoneViewModel.getNotes()));
        }
    }

    /**
     * Passes null as the second part, so the description line is only the bold getMtp text, or
     * empty when that text is null or empty.
     */
    private class MtpRowViewHolder extends RecyclerView.ViewHolder implements Bindable {
        private TitleValueView date;
        private TextView description;

        public MtpRowViewHolder(View itemView) {
            super(itemView);

            date = itemView.findViewById(R.id.fragment_detail_mtp_row_date);
            description = itemView.findViewById(R.id.fragment_detail_mtp_row_description);
        }

        @Override
        public void bind(Object model) {
            GuestDetailInfoViewModel.MtpViewModel mtpViewModel = (GuestDetailInfoViewModel.MtpViewModel)model;

            date.setValue(mtpViewModel.getDate());
            description.setText(description(mtpViewModel.getMtp(), null));
        }
    }

    private class IncontinenceRowViewHolder extends RecyclerView.ViewHolder implements Bindable {
        private TitleValueView date;
        private TextView description;

        public IncontinenceRowViewHolder(View itemView) {
            super(itemView);

            date = itemView.findViewById(R.id.fragment_detail_incontinence_row_date);
            description = itemView.findViewById(R.id.fragment_detail_incontinence_row_description);
        }

        @Override
        public void bind(Object model) {
            GuestDetailInfoViewModel.IncontinenceViewModel incontinenceViewModel = (GuestDetailInfoViewModel.IncontinenceViewModel)model;

            date.setValue(incontinenceViewModel.getDate());
            description.setText(description(incontinenceViewModel.getDescription(), incontinenceViewModel.getNotes()));
        }
    }

    /**
     * Holders are recycled, so the VISIBLE branch is needed to undo a GONE set for an earlier
     * item. Only null hides the view; an empty value leaves it visible but blank.
     */
    private static void populateTextView(CharSequence value, TextView textView) {
        if(value == null)
            textView.setVisibility(View.GONE);
        else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(value);
        }
    }

    /**
     * Builds "title - notes" with only the title in bold. For example, "Walker" and "on loan" give
     * "Walker - on loan" with the bold span over characters 0 to 6. With an empty title the result
     * is just the notes, unstyled and without the dash. With both empty it is an empty builder.
     */
    private static SpannableStringBuilder description(String firstCharSequence, String secondCharSequence) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        // Title
        if(!nullOrEmpty(firstCharSequence)) {
            spannableStringBuilder.append(firstCharSequence);
            // Offsets start at 0 because the builder is new and the title is the first text
            // appended. EXCLUSIVE_EXCLUSIVE keeps text appended later, such as the dash and notes,
            // out of the bold span.
            spannableStringBuilder.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    0,
                    firstCharSequence.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Has description?
        if(!nullOrEmpty(secondCharSequence)) {
            // The dash is added only when a title precedes it, so notes alone never begin with " -
            // ".
            if(!nullOrEmpty(firstCharSequence))
                spannableStringBuilder.append(" - ");
            spannableStringBuilder.append(secondCharSequence);
        }

        return spannableStringBuilder;
    }

    /**
     * Whitespace-only strings count as not empty and are shown as they are.
     */
    private static boolean nullOrEmpty(String string) {
        return string == null || string.equals("");
    }
}
