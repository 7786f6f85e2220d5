/*
 * Spinner cursor adapter that inflates one layout for the selected item and another for dropdown
 * rows, both without attaching to the parent. The second constructor uses a single layout for
 * both.
 */
package it.galnolix.android.osscart.custom;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;

@Deprecated
public class SpinnerSimpleCursorAdapter extends SimpleCursorAdapter {
  private final LayoutInflater mLayoutInflater;

  private final int mSelectedRowLayout;
  private final int mDrowDownRowsLayout;

  public SpinnerSimpleCursorAdapter(Context context, int selectedRowLayout, int dropDownRowsLayout, String[] from, int[] to) {
    // The base class gets the dropdown layout, but newView is overridden, so the selected-row
    // layout is what appears in the closed spinner.
    super(context, dropDownRowsLayout, null, from, to, 0);

    mLayoutInflater = LayoutInflater.from(context);

    mSelectedRowLayout = selectedRowLayout;
    mDrowDownRowsLayout = dropDownRowsLayout;
  }

  public SpinnerSimpleCursorAdapter(Context context, int dropDownRowsLayout, Cursor cursor, String[] from, int[] to) {
    super(context, dropDownRowsLayout, cursor, from, to, 0);

    mLayoutInflater = LayoutInflater.from(context);

    mSelectedRowLayout = dropDownRowsLayout;
    mDrowDownRowsLayout = dropDownRowsLayout;
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent) {
    // Not attached to parent, as the spinner adds the returned view itself.
    return mLayoutInflater.inflate(mSelectedRowLayout, parent, false);
  }

  @Override
  public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
    return mLayoutInflater.inflate(mDrowDownRowsLayout, parent, false);
  }
}
