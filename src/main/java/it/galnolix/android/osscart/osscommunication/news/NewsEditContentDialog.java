/*
 * Specialises the shared communication edit dialog for news. The factory builds an instance of
 * this subclass through the base class, and the host activity is captured as the news listener on
 * attach. The base class's create and update hooks pass the info on to that listener as NewsInfo,
 * and the title uses the news string resource.
 */
package it.galnolix.android.osscart.osscommunication.news;

import android.app.Activity;
import android.content.Context;

import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.info.CommunicationInfo;
import it.galnolix.android.osscart.info.NewsInfo;
import it.galnolix.android.osscart.osscommunication.CommunicationEditContentDialog;

@Deprecated
public class NewsEditContentDialog extends CommunicationEditContentDialog  {

	private OnNewsListener mOnNewsListener;	
	
	
	public static NewsEditContentDialog newInstance(Context context, NewsInfo info) {
		
		return CommunicationEditContentDialog.newInstance(context, NewsEditContentDialog.class, info);
	}
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
        try {
        	mOnNewsListener = (OnNewsListener) activity;
        } catch (ClassCastException e) {
        }
	}


	@Override
	protected void onCommunicationCreate(CommunicationInfo info) {
		
		// The cast requires the received info to be a NewsInfo, as the one given to newInstance
		// is; any other CommunicationInfo subtype would throw ClassCastException here.
		mOnNewsListener.onNewsCreate((NewsInfo) info);
	}

	
	@Override
	protected void onCommunicationUpdate(CommunicationInfo info) {

		mOnNewsListener.onNewsUpdate((NewsInfo) info);
	}

	
	@Override
	protected String getDialogTitle(long date) {
		
		// The date is passed as the format argument of the title string.
		return getString(R.string.comm_dialog_title_news, date);
	}

}
