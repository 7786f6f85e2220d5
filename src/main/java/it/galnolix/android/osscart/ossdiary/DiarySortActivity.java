package it.galnolix.android.osscart.ossdiary;

import android.view.View;
import android.widget.ImageView;

import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.application.BaseActivity;
import it.galnolix.android.osscart.provider.OssDatabase.DiaryEntries.DiarySortOrder;

/**
 * Subclasses must call initSortActivity before any click, because onClick dereferences all four
 * indicator views.
 */
public abstract class DiarySortActivity extends BaseActivity implements View.OnClickListener {

  protected ImageView mSortDateImageView;       // per data
  protected ImageView mSortProfileImageView;    // per profilo
  protected ImageView mSortAuthorImageView;    // per autore
  protected ImageView mSortGuestImageView;    // per nome dell'ospite

  protected boolean mIsSortOrderAsc;    // true = ascending
  protected DiarySortOrder mSortOrder;


  protected abstract DiaryEntriesFragmentInterface getDiaryEntriesFragment();

  @Override
  public void onClick(View v) {

    // All indicators are hidden first, so only the chosen column's indicator ends up visible. An
    // unknown id leaves all of them hidden, yet the fragment is still notified with the unchanged
    // order.
    mSortDateImageView.setVisibility(View.INVISIBLE);
    mSortProfileImageView.setVisibility(View.INVISIBLE);
    mSortAuthorImageView.setVisibility(View.INVISIBLE);
    mSortGuestImageView.setVisibility(View.INVISIBLE);

    // The header label and its indicator image map to the same column, because both are registered
    // as click targets.
    switch(v.getId()) {
      case R.id.id_diary_time:
      case R.id.id_sort_diary_time:
          updateSortStatus(DiarySortOrder.DIARY_TIME, mSortDateImageView);
          break;
      case R.id.id_diary_profile:
      case R.id.id_sort_diary_profile:
        updateSortStatus(DiarySortOrder.DIARY_PROFILE, mSortProfileImageView);
        break;

      case R.id.id_diary_author:
      case R.id.id_sort_diary_author:
        updateSortStatus(DiarySortOrder.DIARY_AUTHOR, mSortAuthorImageView);
        break;

      case R.id.id_guest_name:
      case R.id.id_sort_guest_name:
        updateSortStatus(DiarySortOrder.GUEST_NAME, mSortGuestImageView);
        break;

      default:
        break;
    }

    DiaryEntriesFragmentInterface fragment = getDiaryEntriesFragment();
    // With no fragment, the sort state and indicator still change, but nobody is notified.
    if(null!=fragment) fragment.onSortOrderChanged(mSortOrder, mIsSortOrderAsc);
  }

  public void initSortActivity(View headerView) {

    headerView.findViewById(R.id.id_diary_time).setOnClickListener(this);
    headerView.findViewById(R.id.id_diary_profile).setOnClickListener(this);
    headerView.findViewById(R.id.id_diary_author).setOnClickListener(this);
    headerView.findViewById(R.id.id_guest_name).setOnClickListener(this);

    mSortDateImageView = headerView.findViewById(R.id.id_sort_diary_time);
    mSortProfileImageView = headerView.findViewById(R.id.id_sort_diary_profile);
    mSortAuthorImageView = headerView.findViewById(R.id.id_sort_diary_author);
    mSortGuestImageView = headerView.findViewById(R.id.id_sort_guest_name);

    mSortDateImageView.setOnClickListener(this);
    mSortProfileImageView.setOnClickListener(this);
    mSortAuthorImageView.setOnClickListener(this);
    mSortGuestImageView.setOnClickListener(this);

    // The initial state is date ascending, with its indicator shown to match.
    mIsSortOrderAsc = true;
    mSortOrder = DiarySortOrder.DIARY_TIME;
    mSortDateImageView.setImageResource(R.drawable.ic_ui_order_asc);
    mSortDateImageView.setVisibility(View.VISIBLE);
  }

  /**
   * Se la nuova tipologia di sort {@link DiarySortOrder} è diversa da quella impostata
   * la imposta con ordinamento ascending, altrimenti inverte il verso dell'ordinamento.
   * @param newSortOrder    la tipologia di colonna selezionato
   * @param viewIndicator   la vista da evidenziare per la variazione degli stati
   */
  private void updateSortStatus(DiarySortOrder newSortOrder, ImageView viewIndicator) {

    // A different column resets to ascending, and the same column toggles direction. Example: date
    // asc, click date gives date desc, then click author gives author asc.
    if(mSortOrder!=newSortOrder) { // new SEED
      mSortOrder = newSortOrder;
      mIsSortOrderAsc = true;
    } else {
      mIsSortOrderAsc = !mIsSortOrderAsc;
    }

    viewIndicator.setImageResource(mIsSortOrderAsc
      ? R.drawable.ic_ui_order_asc
      : R.drawable.ic_ui_order_desc);
    viewIndicator.setVisibility(View.VISIBLE);
  }

}
