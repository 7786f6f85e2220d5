/*
 * Shows one news item read-only in an alert dialog. The factory puts the NewsInfo into the
 * fragment arguments, onAttach reads it back, and onCreateDialog fills the text view and the dated
 * title from it and adds a close button that dismisses the dialog.
 */
package it.galnolix.android.osscart.osscommunication.news;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.info.NewsInfo;

@Deprecated
public class NewsViewContentDialog extends DialogFragment {

	private static final String EXTRA_NEWS_INFO = "it.galnolix.android.osscart.EXTRA_NEWS_INFO";
	
	
	private NewsInfo mNewsInfo;

	
	
	public static NewsViewContentDialog newInstance(NewsInfo info) {
		
		Bundle args = new Bundle(1);
		args.putSerializable(EXTRA_NEWS_INFO, info);
		NewsViewContentDialog dialog = new NewsViewContentDialog();
		dialog.setArguments(args);
		
		return dialog;
	}
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// The info is read from the arguments on each attach, so it is restored when the framework
		// recreates the fragment.
		mNewsInfo = (NewsInfo) getArguments().getSerializable(EXTRA_NEWS_INFO);
	}


	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		Activity activity = getActivity();
		// The temporary FrameLayout only provides layout parameters for the inflated root, which
		// is not attached to it.
		View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_note_view, new FrameLayout(activity), false);
		((TextView) layout.findViewById(R.id.id_note_text)).setText(mNewsInfo.mText);
		
		return new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.DialogAppThemeHolo))
			.setIcon(R.drawable.ic_dialog_communications)
			.setTitle(getString(R.string.comm_dialog_title_news, mNewsInfo.mDate))
			.setView(layout)
			.setNeutralButton(R.string.base_dialog_btn_close, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					dialog.dismiss();
				}
			})
			.create();
	}

}
