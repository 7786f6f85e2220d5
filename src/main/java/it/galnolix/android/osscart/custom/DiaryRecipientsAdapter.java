/*
 * Two-level checklist of diary recipients grouped by profile name, in which the user ticks single
 * recipients or whole groups. The current selection is kept as a set of ria values. The
 * constructor indexes recipients by ria and builds a view model of groups, each holding child
 * entries that carry only a ria. Every group shares the adapter's selection set, so a group's
 * ticked state is recomputed from it on each bind. Recipients passed as forced start selected,
 * show a disabled ticked box and are never removed. Each check change updates the set, refreshes
 * the list and notifies the listeners.
 */
package it.galnolix.android.osscart.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import it.galnolix.android.lib.cart.application.interfaces.RecipientInterface;
import it.galnolix.android.osscart.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DiaryRecipientsAdapter extends BaseExpandableListAdapter {

  private List<RecipientInterface> allRecipients;
  /**
   * Used when binding child rows. If two recipients share a ria, the later one replaces the
   * earlier here, while both still get their own child entry.
   */
  private Map<Integer, RecipientInterface> recipientsByRia;
  /**
   * Live selection. This same instance is handed to every group model and returned by
   * getSelectedRias, so every holder sees changes at once.
   */
  private Set<Integer> selectedRias = new HashSet<Integer>();
  /**
   * Filled by copying the constructor argument, so later changes to the caller's set do not reach
   * it.
   */
  private Set<Integer> forceChecked = new HashSet<Integer>();

  private OnSelectionChangedListener onSelectionChangedListener = null;
  private OnGroupSelectionChangedListener onGroupSelectionChangedListener = null;

  private List<DataViewModel> viewModel;

  public DiaryRecipientsAdapter(List<RecipientInterface> allRecipients, Set<Integer> forceChecked) {
    this.allRecipients = allRecipients;
    this.forceChecked.addAll(forceChecked);
    // Seeding the selection with the forced values makes them start ticked.
    this.selectedRias.addAll(this.forceChecked);

    this.recipientsByRia = new LinkedHashMap<Integer, RecipientInterface>();
    for (RecipientInterface recipient : allRecipients) {
      recipientsByRia.put(recipient.getRia(), recipient);
    }

    buildViewModel();
  }

  /**
   * Counts every forced ria value, including any that matches no recipient in the list.
   */
  public int getForcedChildCount(){
    return forceChecked.size();
  }

  private void buildViewModel() {

    viewModel = new ArrayList<DataViewModel>();

    Map<String, DataViewModel> groupsMap = new LinkedHashMap<String, DataViewModel>();

    for (RecipientInterface recipient : allRecipients) {
      String profileName = recipient.getProfileName();
      // The LinkedHashMap keeps groups in the order each profile name is first seen. For example,
      // profiles B, A, B yield group B with two children, then group A with one.
      if (!groupsMap.containsKey(profileName)) {
        DataViewModel group = new DataViewModel(selectedRias);
        group.groupName = profileName;
        groupsMap.put(profileName, group);
      }
      DataViewModel groupData = groupsMap.get(profileName);
      ChildDataViewModel childData = new ChildDataViewModel();
      childData.ria = recipient.getRia();
      groupData.rias.add(childData);
    }

    viewModel.addAll(groupsMap.values());
  }

  @Override
  public int getGroupCount() {
    return viewModel.size();
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    return viewModel.get(groupPosition).rias.size();
  }

  @Override
  public Object getGroup(int groupPosition) {
    return viewModel.get(groupPosition);
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    return viewModel.get(groupPosition).rias.get(childPosition);
  }

  @Override
  public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    // Packs both positions into one id. For example, group 2, child 5 gives 20005. Ids stay
    // distinct only while each group holds fewer than 10000 children.
    return groupPosition * 10000 + childPosition;
  }

  @Override
  public boolean hasStableIds() {
    // Ids derive only from positions, which stay fixed because the view model is built just once,
    // in the constructor.
    return true;
  }

  @Override
  public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

    final View retval;
    final GroupViewHolder tag;

    // A row is inflated and its views cached in a holder only when no recycled view is offered;
    // recycled rows reuse the holder stored as their tag.
    if (convertView == null) {
      Context context = parent.getContext();
      LayoutInflater inflater = LayoutInflater.from(context);
      retval = inflater.inflate(R.layout.row_diary_profile, parent, false);
      tag = new GroupViewHolder(retval);
      retval.setTag(tag);
    } else {
      retval = convertView;
      tag = (GroupViewHolder) convertView.getTag();
    }

    final DataViewModel data = viewModel.get(groupPosition);

    String groupName = data.groupName;

    tag.text.setText(groupName);

    // Detaching the listener before setChecked keeps a recycled row from firing the previous
    // group's callback while its state is restored.
    tag.checkbox.setOnCheckedChangeListener(null);
    // A group shows ticked only when every child's ria is selected, so one unticked child clears
    // it.
    tag.checkbox.setChecked(data.isChecked());
    tag.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Selection listeners are notified inside onGroupChecked, before the group listener runs.
        onGroupChecked(isChecked, data);
        raiseOnGroupSelectionChangedEvent(groupPosition, isChecked);
      }
    });

    return retval;
  }

  /**
   * The new state applies to each child except forced ones. Unticking a group with a forced member
   * therefore leaves that member selected, and the group shows unticked after the refresh.
   */
  private void onGroupChecked(boolean isChecked, DataViewModel data) {
    for (ChildDataViewModel childData : data.rias) {
      updateChildCheck(isChecked, childData);
    }
    // The refresh rebinds rows, so both group and child boxes reflect the new selection.
    notifyDataSetChanged();
    raiseSelectionChangedEvent();
  }

  private void onChildChanged(boolean isChecked, ChildDataViewModel childData){
    updateChildCheck(isChecked, childData);
    notifyDataSetChanged();
    raiseSelectionChangedEvent();
  }

  private void updateChildCheck(boolean isChecked, ChildDataViewModel childData) {
    // Forced ria values are never added or removed here, which keeps them selected whatever group
    // or row actions occur.
    if (forceChecked.contains(childData.ria)) return;

    if (isChecked) {
      selectedRias.add(childData.ria);
    } else {
      selectedRias.remove(childData.ria);
    }
  }

  @Override
  public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

    final View retval;
    final ChildViewHolder tag;

    if (convertView == null) {
      Context context = parent.getContext();
      LayoutInflater inflater = LayoutInflater.from(context);
      retval = inflater.inflate(R.layout.row_diary_recipient, parent, false);
      tag = new ChildViewHolder(retval);
      retval.setTag(tag);
    } else {
      retval = convertView;
      tag = (ChildViewHolder) convertView.getTag();
    }

    final ChildDataViewModel data = viewModel.get(groupPosition).rias.get(childPosition);
    RecipientInterface recipient = recipientsByRia.get(data.ria);
    tag.text.setText(recipient.getSurname() + " " + recipient.getName());

    tag.checkbox.setOnCheckedChangeListener(null);
    // Forced recipients get a disabled, always-ticked box and no row click handler, so nothing in
    // the list can deselect them.
    boolean checkboxReadonly = forceChecked.contains(data.ria);
    tag.checkbox.setEnabled(!checkboxReadonly);
    if (checkboxReadonly) {
      tag.checkbox.setChecked(true);
      tag.checkbox.setOnCheckedChangeListener(null);
      retval.setOnClickListener(null);
    } else {
      tag.checkbox.setChecked(selectedRias.contains(data.ria));
      tag.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          onChildChanged(isChecked, data);
        }
      });
      // A click anywhere on the row toggles the box, which then goes through the same listener as
      // a direct tap.
      retval.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          tag.checkbox.performClick();
        }
      });

    }

    return retval;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }

  private void raiseSelectionChangedEvent() {
    if (onSelectionChangedListener != null) {
      onSelectionChangedListener.selectionChanged(selectedRias);
    }
  }

  private void raiseOnGroupSelectionChangedEvent(int groupPosition, boolean isChecked){
    if (onGroupSelectionChangedListener != null){
      onGroupSelectionChangedListener.groupSelectionChanged(groupPosition, isChecked);
    }
  }

  public static interface OnSelectionChangedListener {
    void selectionChanged(Set<Integer> selectedRias);
  }

  public static interface OnGroupSelectionChangedListener {
    void groupSelectionChanged(int groupPosition, boolean isChecked);
  }

  /**
   * Returns the live set, not a copy. Callers see later changes, and any change they make alters
   * the adapter's selection.
   */
  public Set<Integer> getSelectedRias() {
    return selectedRias;
  }

  public void setOnSelectionChangedListener(OnSelectionChangedListener onSelectionChangedListener) {
    this.onSelectionChangedListener = onSelectionChangedListener;
  }

  public void setOnGroupSelectionChangedListener(OnGroupSelectionChangedListener onGroupSelectionChangedListener) {
    this.onGroupSelectionChangedListener = onGroupSelectionChangedListener;
  }

  private static class DataViewModel {
    private String groupName;
    private List<ChildDataViewModel> rias = new ArrayList<ChildDataViewModel>();
    private Set<Integer> selectedRias;

    public DataViewModel(Set<Integer> selectedRias) {
      this.selectedRias = selectedRias;
    }

    /**
     * Returns true for a group with no children; groups built from recipients always have at least
     * one.
     */
    public boolean isChecked() {
      for (ChildDataViewModel data : rias) {
        if (!selectedRias.contains(data.ria)) {
          return false;
        }
      }
      return true;
    }

  }

  private static class ChildDataViewModel {
    private int ria;
  }

  private static class GroupViewHolder {
    private View root;
    private TextView text;
    private CheckBox checkbox;

    private GroupViewHolder(View v){
      root = v;
      text = v.findViewById(R.id.id_diary_profile);
      checkbox = v.findViewById(R.id.id_diary_profile_check);
    }
  }

  private static class ChildViewHolder {
    private View root;
    private TextView text;
    private CheckBox checkbox;

    private ChildViewHolder(View v){
      root = v;
      text = v.findViewById(R.id.id_diary_recipient);
      checkbox = v.findViewById(R.id.id_diary_recipient_check);
    }
  }
}
