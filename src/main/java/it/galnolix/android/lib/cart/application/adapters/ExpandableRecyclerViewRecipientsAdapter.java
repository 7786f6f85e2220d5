/*
 * RecyclerView version of the recipient picker. Each group is bound as a master row with a title
 * and an arrow, and expanding a group adds one child row per recipient to the anchor layout
 * inherited from the base adapter. Child rows carry their ria as a tag and toggle it in a
 * selection set on click; the operator's ria is preselected and its row is locked checked. An
 * optional TextView receives the number of selected recipients other than the operator and plays a
 * shake animation on every change. The base adapter's data holds GroupItem objects, which getGroup
 * casts back.
 */
package it.galnolix.android.lib.cart.application.adapters;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import it.galnolix.android.lib.base.R;
import it.galnolix.android.lib.base.application.recyclerview.ExpandableRecyclerViewBaseAdapter;
import it.galnolix.android.lib.base.application.recyclerview.RecyclerViewBaseAdapter;
import it.galnolix.android.lib.cart.application.interfaces.RecipientInterface;
import it.galnolix.android.lib.photo.utils.PhotoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Work with RecyclerView
 */
public class ExpandableRecyclerViewRecipientsAdapter extends ExpandableRecyclerViewBaseAdapter implements View.OnClickListener {
	/**
	 * Selected ria values in ascending order with duplicates dropped; getSelectedRecipients
	 * returns this same set.
	 */
	private final Set<Integer> mSelectedRecipients = new TreeSet<>();
	private int mOperatorRia;
    /**
     * Optional label for the selection count; while it is null, clicks update only the set.
     */
    private TextView mTextViewSelected;
	public void setTextViewSelected(TextView textViewSelected) {
		this.mTextViewSelected = textViewSelected;
	}
	public TextView getTextViewSelected() {
		return mTextViewSelected;
	}

	public ExpandableRecyclerViewRecipientsAdapter(Context context, int operatorRia, int layoutId, int childLayoutId) {
		super(context, layoutId, childLayoutId);
		// The operator is always in the set, which is why the displayed count subtracts one.
		mSelectedRecipients.add(operatorRia);
		mOperatorRia = operatorRia;
	}

	/**
	 * Inner classes
	 */
	public class MasterViewHolder extends ExpandableRecyclerViewBaseAdapter.MasterViewHolder {
		public TextView textView;
		public ImageView imageView;

		public MasterViewHolder(View itemView) {
			super(itemView);
			imageView = itemView.findViewById(R.id.base_group_icon);
			textView = itemView.findViewById(R.id.base_group_title);

		}
	}

	public class ChildViewHolder extends ExpandableRecyclerViewBaseAdapter.ChildViewHolder {
		public CheckBox recipientCheckBox;
		public TextView textView;

		public ChildViewHolder(View itemView) {
			super(itemView);
			recipientCheckBox = itemView.findViewById(R.id.base_recipient_check);
			textView = itemView.findViewById(R.id.base_recipient);
		}
	}
	
	public static class GroupItem {
		private String title = "Senza nome";
		private List<RecipientInterface> items = new ArrayList<>();

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public List<RecipientInterface> getItems() {
			return items;
		}

		public void addItem(RecipientInterface item) {
			items.add(item);
		}
	}

	@Override
	public void onClick(View v) {
		CheckBox checkBox = v.findViewById(R.id.base_recipient_check);
		// performClick flips the checkbox before isChecked is read, so the set follows the new
		// state.
		checkBox.performClick();
		int ria = (int) v.getTag(R.id.base_recipient_check_tag);
		if (checkBox.isChecked())
			mSelectedRecipients.add(ria);
		else
			mSelectedRecipients.remove(ria);
        if(mTextViewSelected != null) {
            // Operator plus two chosen recipients gives a set size of 3 and the label "(2)".
            mTextViewSelected.setText(String.format("(%s)", getSelectedRecipients().size()-1)); // operator excluded
            Animation shake = AnimationUtils.loadAnimation(mContext, R.anim.base_shake);
            mTextViewSelected.startAnimation(shake);
        }
	}

	// get the right object type
	public GroupItem getGroup(int position) {
		// The cast throws ClassCastException if the base data holds anything other than this
		// class's GroupItem.
		return (GroupItem)mData.get(position);
	}
	@Override
	public void onBindViewHolder(RecyclerViewBaseAdapter.RecyclerViewBaseViewHolder holder, int position) {
		// The base binding runs first; the cast then relies on makeViewHolder, which always
		// returns this class's MasterViewHolder.
		super.onBindViewHolder(holder, position);
		ExpandableRecyclerViewRecipientsAdapter.MasterViewHolder master = (ExpandableRecyclerViewRecipientsAdapter.MasterViewHolder)holder;
		// set the imageView
		PhotoUtils phUtils = PhotoUtils.getInstance(mContext);
		int resIcon;
		boolean mutate = true;
		// Only the position reported by getCurrentExpandedGroup gets the up arrow.
		if(position == getCurrentExpandedGroup())
			resIcon = R.drawable.base_ic_arrow_up;
		else
			resIcon = R.drawable.base_ic_arrow_down;
		phUtils.setResImageToImageView(master.imageView,resIcon, mutate);

		// set the text
		GroupItem item = getGroup(position);
		master.textView.setText(item.getTitle());
	}

	@Override
	protected void expand(int position) {
		// The base expand runs first, and the child rows are then built from the group that
		// getSelectedItem returns.
		super.expand(position);
		for (RecipientInterface recipient : ((GroupItem)getSelectedItem()).getItems()) {
			// A fresh holder is created for each recipient and appended to mllAnchor; the cast
			// relies on the makeChildViewHolder(View) override below producing ChildViewHolder.
			ChildViewHolder holder = (ChildViewHolder) makeChildViewHolder();
			mllAnchor.addView(holder.itemView);
			int recipientRia = recipient.getRia();
			// The tag is how onClick recovers the recipient's ria from the tapped row.
			holder.itemView.setTag(R.id.base_recipient_check_tag, recipientRia);
			
			// Non-operator rows start from the current selection, so collapsing and re-expanding a
			// group keeps earlier picks.
			if(recipientRia != mOperatorRia) {
				holder.recipientCheckBox.setChecked(mSelectedRecipients.contains(recipientRia));
				holder.recipientCheckBox.setEnabled(true);
				holder.itemView.setOnClickListener(this);
			} else {
				holder.recipientCheckBox.setChecked(true);
				holder.recipientCheckBox.setEnabled(false);
				holder.itemView.setOnClickListener(null);
			}

			holder.textView.setText(recipient.getName()+" "+recipient.getSurname());
		}
	}

	@Override
	protected RecyclerViewBaseAdapter.RecyclerViewBaseViewHolder makeViewHolder(View view) {
		// Only the itemView of the base-built holder is kept; it is wrapped in MasterViewHolder so
		// the cast in onBindViewHolder succeeds.
		RecyclerView.ViewHolder holder = super.makeViewHolder(view);
		return new ExpandableRecyclerViewRecipientsAdapter.MasterViewHolder(holder.itemView);
	}

	@Override
	protected RecyclerViewBaseAdapter.RecyclerViewBaseViewHolder makeChildViewHolder(View view) {
		return new ExpandableRecyclerViewRecipientsAdapter.ChildViewHolder(view);
	}

	public Set<Integer> getSelectedRecipients() {
		return mSelectedRecipients;
	}

}
