/*
 * Feeds an animated expandable list with groups of recipients, where each child row shows a
 * checkbox and the recipient's name and surname. Groups arrive through setData as GroupItem
 * objects, each holding its recipients, and getRealChildView binds one row per recipient. Tapping
 * a row toggles that recipient's ria in a selection set shared by every row and exposed by
 * getSelectedRecipients. The operator's ria is put in the set at construction, and its row is
 * drawn checked and disabled with no click listener. The caller records the open group with
 * setCurrentExpandedGroup, which getGroupView reads to choose an up or down arrow.
 */
package it.galnolix.android.lib.cart.application.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import it.galnolix.android.lib.base.R;
import it.galnolix.android.lib.base.widgets.AnimatedExpandableListView;
import it.galnolix.android.lib.cart.application.interfaces.RecipientInterface;
import it.galnolix.android.lib.photo.utils.PhotoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ExpandableRecipientsAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter implements View.OnClickListener {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<GroupItem> mData = new ArrayList<GroupItem>();
	/**
	 * Selected ria values. A TreeSet drops duplicates and iterates in ascending order, and
	 * getSelectedRecipients hands out this same set, so changes made by callers show up in rows
	 * bound later.
	 */
	private final Set<Integer> mSelectedRecipients;
	/**
	 * -1 matches no group position, so until the caller sets a group every group shows the down
	 * arrow.
	 */
	private int mCurrentExpandedGroup = -1;
	private int mOperatorRia;

	public RecipientInterface getChild(int groupPosition, int childPosition) {
		return mData.get(groupPosition).getItems().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// A child's id is its index within its own group.
		return childPosition;
	}

	@Override
	public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
								 View convertView, ViewGroup parent) {

		RecipientInterface recipient = getChild(groupPosition, childPosition);

		if (convertView == null) {
			// The list passes back reused rows, so both branches below reset the checkbox state,
			// its enabled flag and the click listener instead of relying on the freshly inflated
			// defaults.
			convertView = mInflater.inflate(R.layout.base_row_recipient, null);
		}

		int recipientRia = recipient.getRia();
		// The ria is stored on the row itself so onClick can tell which recipient was tapped
		// without knowing group or child positions.
		convertView.setTag(R.id.base_recipient_check_tag, recipientRia);
		CheckBox checkBox = convertView.findViewById(R.id.base_recipient_check);
		// Rows other than the operator's mirror the selection set; the operator's row is forced
		// checked and cannot be tapped.
		if(recipientRia != mOperatorRia) {
			checkBox.setChecked(mSelectedRecipients.contains(recipientRia));
			checkBox.setEnabled(true);
			convertView.setOnClickListener(this);
		} else {
			checkBox.setChecked(true);
			checkBox.setEnabled(false);
			convertView.setOnClickListener(null);
		}

		TextView textView = convertView.findViewById(R.id.base_recipient);
		textView.setText(recipient.getName()+" "+recipient.getSurname());

		return convertView;
	}

	@Override
	public void onClick(View v) {
		CheckBox checkBox = v.findViewById(R.id.base_recipient_check);
		// performClick toggles the checkbox first, so isChecked below reads the new state; for
		// example an unchecked row becomes checked and its ria is added to the set.
		checkBox.performClick();
		int ria = (int) v.getTag(R.id.base_recipient_check_tag);
		if (checkBox.isChecked())
			mSelectedRecipients.add(ria);
		else
			mSelectedRecipients.remove(ria);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public int getRealChildrenCount(int groupPosition) {
		return mData.get(groupPosition).getItems().size();
	}

	@Override
	public GroupItem getGroup(int groupPosition) {
		return mData.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getGroupCount() {
		return mData.size();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		GroupItem item = getGroup(groupPosition);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.base_row_recipient_group, null);
		}

		// Set graphics
		PhotoUtils phUtils = PhotoUtils.getInstance(mContext);
		ImageView imageView = convertView.findViewById(R.id.base_group_icon);
		boolean mutate = true;
		int resIcon;
		// Only the group whose position equals the stored value gets the up arrow; with group 2
		// recorded, groups 0, 1 and 3 show the down arrow. Nothing in this class changes the
		// stored value when a group opens, so the caller must set it.
		if(groupPosition == getCurrentExpandedGroup())
			resIcon = R.drawable.base_ic_arrow_up;
		else
			resIcon = R.drawable.base_ic_arrow_down;

		phUtils.setResImageToImageView(imageView, resIcon, mutate);

		TextView textView = convertView.findViewById(R.id.base_group_title);
		textView.setText(item.getTitle());
		return convertView;
	}

	public int getCurrentExpandedGroup() {
		return mCurrentExpandedGroup;
	}

	public void setCurrentExpandedGroup(int currentExpandedGroup) {
		this.mCurrentExpandedGroup = currentExpandedGroup;
	}

	public ExpandableRecipientsAdapter(Context context, int operatorRia) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		// The set is created here and never replaced, so references obtained from
		// getSelectedRecipients stay valid.
		mSelectedRecipients = new TreeSet<>();
		mOperatorRia = operatorRia;
		// Preselecting the operator means the set is never empty at start and the operator stays
		// selected.
		mSelectedRecipients.add(mOperatorRia);
	}

	public void setData(List<GroupItem> data) {
		// The caller's list is kept as is, not copied, so a later clear() empties that same list.
		mData = data;
		notifyDataSetChanged();
	}

	public void clear() {
		mData.clear();
		notifyDataSetChanged();
	}

	public Set<Integer> getSelectedRecipients() {
		return mSelectedRecipients;
	}

	/**
	 * Inner classes
	 */
	public static class GroupItem {
		/**
		 * Default title for a group whose setTitle is never called.
		 */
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
}
