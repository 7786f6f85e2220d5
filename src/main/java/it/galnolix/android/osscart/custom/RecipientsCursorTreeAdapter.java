/*
 * Shows an expandable list of recipient groups and their users, with checkboxes for picking who
 * receives a diary entry. Group rows come from the group cursor, and each group's children come
 * from a content-provider query. Selections live in two id sets, one of users and one of groups,
 * that outlive view recycling. Tapping a user row toggles that user, while checking a group adds
 * or removes all its users at once and redraws the list. The active user is added at construction
 * and cannot be unchecked, so each change reports the selection size minus one, with the group
 * position or -1 for a single user.
 */
package it.galnolix.android.osscart.custom;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SimpleCursorTreeAdapter;
import android.widget.TextView;

import it.galnolix.android.osscart.OssCartContext;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.provider.OssDatabase;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

public class RecipientsCursorTreeAdapter extends SimpleCursorTreeAdapter implements View.OnClickListener{

    private final Context mContext;
    /**
     * Selected user ids (ria); it holds the active user from construction, and neither click path
     * in this class removes it.
     */
    private final Set<Integer> mSelectedRecipients;
    /**
     * Ids of groups whose checkbox is ticked; only the group checkbox listener changes this set.
     */
    private final Set<Integer> mSelectedCges;

    private final OnRecipientsChanged mOnDiaryRecipientsChanged;

    public interface OnRecipientsChanged{
        /**
         * nRecipents excludes the active user; groupPosition is -1 when a single user row changed.
         */
        void onDiaryRecipientsChanged(int nRecipents, int groupPosition);
    }

    public RecipientsCursorTreeAdapter(Context context, OnRecipientsChanged onDiaryRecipientsChanged) {
        super(context, null,
                R.layout.row_diary_profile, R.layout.row_diary_profile, new String[] {"profile"}, new int[] {  R.id.id_diary_profile },
                R.layout.row_diary_recipient, R.layout.row_diary_recipient, new String[] {"name"}, new int[] { R.id.id_diary_recipient });

        mContext = context;
        mSelectedRecipients = new TreeSet<>();
        mOnDiaryRecipientsChanged = onDiaryRecipientsChanged;
        mSelectedRecipients.add(OssCartContext.getInstance().getActiveUser().mRia);

        mSelectedCges = new TreeSet<>();
    }

    @Override
    public void onClick(View view) {

        // performClick toggles the checkbox, so its new state decides whether the user is added or
        // removed.
        CheckBox cbcheck = view.findViewById(R.id.id_diary_recipient_check);
        cbcheck.performClick();

        // User id stored on the row by bindChildView.
        int checkRia = (int) view.getTag(R.id.id_tag_diary_recipient_check);

        if (cbcheck.isChecked()){
            mSelectedRecipients.add(checkRia);
        }else{
            mSelectedRecipients.remove(checkRia);
        }

        // Minus one leaves out the active user, who stays in the set.
        if (mOnDiaryRecipientsChanged != null)
            mOnDiaryRecipientsChanged.onDiaryRecipientsChanged(mSelectedRecipients.size() - 1, -1);
    }

    public Set<Integer> getSelectedRecipients() {
        return mSelectedRecipients;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        View view = super.getGroupView(groupPosition, isExpanded, convertView, parent);

        // Set after super has bound the view; the group checkbox listener reads it at click time
        // to report which group changed.
        view.setTag(R.id.id_tag_diary_recipient_check_position, groupPosition);

        return view;
    }

    @Override
    protected void bindChildView(View view, Context context, Cursor cursor, boolean isLastChild) {

        // Indexes follow the getChildrenCursor projection: 1 is ria, 2 is the joined surname and
        // name.
        int ria = cursor.getInt(1);
        view.setTag(R.id.id_tag_diary_recipient_check, ria);

        TextView tvRecipient = view.findViewById(R.id.id_diary_recipient);
        tvRecipient.setText(cursor.getString(2));

        CheckBox cbcheck = view.findViewById(R.id.id_diary_recipient_check);
        // Other users mirror the selection set and respond to taps. The active user's row is
        // forced checked and disabled and has no click listener, so it stays selected.
        if (ria != OssCartContext.getInstance().getActiveUser().mRia){

            cbcheck.setChecked(mSelectedRecipients.contains(ria));
            cbcheck.setEnabled(true);

            view.setOnClickListener(this);
        }else{
            cbcheck.setChecked(true);
            cbcheck.setEnabled(false);

            view.setOnClickListener(null);
        }
    }

    @Override
    protected void bindGroupView(final View view, Context context, Cursor cursor, boolean isExpanded) {

        int cgeId = cursor.getInt(1);
        view.setTag(R.id.id_tag_diary_recipient_cge, cgeId);

        CheckBox cbCheck = view.findViewById(R.id.id_diary_profile_check);
        // The old listener is dropped first, because setChecked on a recycled view would otherwise
        // fire it and add or remove members as if the user had ticked the box.
        cbCheck.setOnCheckedChangeListener(null);
        cbCheck.setChecked(mSelectedCges.contains(cgeId));
        cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The group id comes from the view tag set at the start of bindGroupView.
                int cgeCheckId = (int) view.getTag(R.id.id_tag_diary_recipient_cge);
                Set<Integer> cgeRecipients = fetchDiaryGroupRecipients(cgeCheckId);
                for (Integer recipientId: cgeRecipients) {
                    if (isChecked){
                        mSelectedRecipients.add(recipientId);
                    }else if (recipientId != OssCartContext.getInstance().getActiveUser().mRia){
                        mSelectedRecipients.remove(recipientId);
                    }
                }
                if (isChecked){
                    mSelectedCges.add(cgeCheckId);
                }else{
                    mSelectedCges.remove(cgeCheckId);
                }

                int groupPosition = (int) view.getTag(R.id.id_tag_diary_recipient_check_position);

                if (mOnDiaryRecipientsChanged != null)
                    mOnDiaryRecipientsChanged.onDiaryRecipientsChanged(mSelectedRecipients.size() - 1, groupPosition);

                // Rebinds visible rows so child checkboxes show the updated selection set.
                notifyDataSetChanged();
            }
        });
        super.bindGroupView(view, context, cursor, isExpanded);
    }

    /**
     * Returns the ria of every user whose cge equals groupId, or null when the query returns no
     * cursor.
     */
    private Set<Integer> fetchDiaryGroupRecipients(long groupId){
        String selection = "cge=" + groupId;
        Cursor c = mContext.getContentResolver().query(OssDatabase.Users.CONTENT_URI,new String[] {"_id", "ria"}, selection, null,null);
        if (c != null){
            Set<Integer> diaryRecipients = new HashSet<Integer>(c.getCount());
            while(c.moveToNext()){
                diaryRecipients.add(c.getInt(1));
            }
            c.close();
            return diaryRecipients;
        }else{
            return null;
        }
    }

    @Override
    protected Cursor getChildrenCursor(Cursor groupCursor) {

        // Children are the users sharing the group's cge value, sorted by surname then name. The
        // name column is built in SQL as the surname, a space, then the name.
        int cgeId = groupCursor.getInt(groupCursor.getColumnIndex("cge"));

        String selection = "cge=" + cgeId;

        return mContext.getContentResolver().query(OssDatabase.Users.CONTENT_URI,
                new String[] {"_id", "ria", "surname || ' ' || name AS name"}, selection, null,
                "surname ASC,name ASC");
    }
}
