/*
 * Callbacks that the host activity implements for news; NewsFrag and NewsEditContentDialog cast
 * the activity to this type and report selection, deletion, creation and update through it.
 */
package it.galnolix.android.osscart.osscommunication.news;

import android.view.View;

import it.galnolix.android.osscart.info.NewsInfo;

public interface OnNewsListener {
	
	public NewsInfo onNewsSetRead(int ria, NewsInfo info);
	
	public NewsInfo onNewsSetUnread(int ria, NewsInfo info);
	
	public void onNewsDelete(NewsInfo info);
	
	public void onNewsSelected(View v, NewsInfo info);
	
	public void onNewsUpdate(NewsInfo info);
	
	public void onNewsCreate(NewsInfo info);
}
