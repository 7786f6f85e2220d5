package it.galnolix.android.osscart.application;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import it.galnolix.android.lib.auth.model.CredentialsEntityBuilder;
import it.galnolix.android.lib.auth.model.RiaOperator;
import it.galnolix.android.lib.auth.model.Session;
import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager;
import it.galnolix.android.lib.base.application.events.BaseEvent;
import it.galnolix.android.lib.base.license.LicenseError;
import it.galnolix.android.lib.base.services.ServicesManager;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.beacons.core.BeaconObject;
import it.galnolix.android.lib.cart.application.activities.CartLoginActivity;
import it.galnolix.android.lib.beacons.core.events.BeaconEnteredEvent;
import it.galnolix.android.lib.beacons.core.events.BeaconExitedEvent;
import it.galnolix.android.lib.beacons.core.exceptions.UserBeaconNotFoundException;
import it.galnolix.android.lib.configuration.uis.CurrentActivity;
import it.galnolix.android.osscart.ExitDialog;
import it.galnolix.android.osscart.OssApplication;
import it.galnolix.android.osscart.OssCartContext;
import it.galnolix.android.osscart.OssCartPreferences;
import it.galnolix.android.osscart.OssCartUser;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.application.activities.LoginActivity;
import it.galnolix.android.osscart.application.activities.PasswordChangeActivity;
import it.galnolix.android.osscart.application.events.CredentialsExpiredEvent;
import it.galnolix.android.osscart.application.events.ResetLayoutEvent;
import it.galnolix.android.osscart.application.events.SyncFinishedEvent;
import it.galnolix.android.osscart.application.events.SyncProgressBarEvent;
import it.galnolix.android.osscart.application.fragments.dialogs.ExpiredCredentialsDialog;
import it.galnolix.android.osscart.beacon.OssBeaconManager;
import it.galnolix.android.osscart.configuration.OssConfigurationContext;
import it.galnolix.android.osscart.utils.OssCartInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Classe base per tutte le activities presenti nel pacchetto.
 * Prima di creare questa Activity, si verifica che nell'oggetto di tipo {@link OssCartContext} ci sia
 * almeno un utente loggato; in caso contrario si ritorna alla LoginActivity.
 */
@Deprecated
public abstract class BaseActivity extends FragmentActivity implements
		TabHost.OnTabChangeListener,
		SyncProgressBarEvent.ProgressBarListener,
		BeaconEnteredEvent.BeaconEnteredEventInterface,
		BeaconExitedEvent.BeaconExitedEventInterface,
		SyncFinishedEvent.SyncFinishedEventListener,
		ResetLayoutEvent.ResetLayoutInterface,
		CredentialsExpiredEvent.CredentialsExpiredEventListener,
		ExpiredCredentialsDialog.OnExpiredCredentialsListener{

	/**
	 * Limited to BaseActivity subclasses.
	 */
	protected static final <T extends BaseActivity> Intent createIntent(Context context, Class<T> cls){
		return new Intent(context,cls);
	}

	private static LogManager sLog;

	private TabHost mTabHost;
	private int mGoOutTabIndex;

	static final public String BASE_USER_TAB_TAG = "tab_user_";
	static final private String FRAG_TAG_INFO = "fragment_info";
	static final public String FRAG_TAG_EXIT = "fragment_exit";

	//View relative all'utente
	private TextView mLastSyncTextView;
	private TextView mAutoSyncTextView;
	private ImageView mIconWarningAutoSync;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		CurrentActivity.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// sLog is static and is reassigned on every onCreate. onResume and onPause rely on it
		// being set here.
		sLog = LogManager.getInstance();

		sLog.logEvent("onCreate " + getClass().getName(), LogManager.LOG_LEVEL_DEBUG);

		// With no logged user, the activity goes to login and finishes without calling
		// setContentView, so the sync views are never looked up. PasswordChangeActivity is exempt
		// from this check.
		if(!OssCartContext.getInstance().isSomeoneLogged() && !isPreLoginActivity()){

			//Non sono loggato
			sLog.logEvent("OssCartContext was lost! Starting LoginActivity...", LogManager.LOG_LEVEL_WARN);
			startLoginActivity();
			finish();

		}
		else{

			// requestWindowFeature must run before content is set, so it comes before
			// setContentView.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
			setContentView(R.layout.tab_host_layout);

		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		sLog.logEvent("onResume " + getClass().getName(), LogManager.LOG_LEVEL_DEBUG);

		// Each resume reselects the tab of the active user.
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		if(mTabHost!=null)
			mTabHost.setCurrentTab(OssCartContext.getInstance().getActiveUserIndex());

		// Uses the sync views found in setContentView. PasswordChangeActivity shows none of the
		// sync information.
		if(!isPreLoginActivity()) {
			//Aggiornamento del tempo di ultimo sync effettuato
			updateSyncTime();
			mLastSyncTextView.setVisibility(View.VISIBLE);
			updateAutoSync();

		} else {
			mLastSyncTextView.setVisibility(View.GONE);
			mAutoSyncTextView.setVisibility(View.GONE);
			mIconWarningAutoSync.setVisibility(View.GONE);
		}


	}

	@Override
	protected void onPause() {

		super.onPause();
		sLog.logEvent("onPause " + getClass().getName() + (isFinishing() ? " (finishing)" : ""), LogManager.LOG_LEVEL_DEBUG);

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		new ToolbarHandler().onCreateOptionsMenu(getMenuInflater(),menu);
		
		if(OssConfigurationContext.gateway.isBundle()){
			MenuItem sincItem = menu.findItem(R.id.id_menu_sync);
			if(sincItem!=null){
				sincItem.setEnabled(false);
				sincItem.setVisible(false);
			}
		}
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		new ToolbarHandler().onPrepareOptionsMenu(menu);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The super call is passed as a lambda so ToolbarHandler can fall back to default menu
		// handling.
		return new ToolbarHandler().onOptionMenuSelected(this,item,superItem -> super.onOptionsItemSelected(superItem));
	}

	/**
	 * Every layout is nested inside the id_layout_base container of activity_base. The sync views
	 * belong to activity_base, so they are found whichever layout a subclass passes.
	 */
	@Override
	public void setContentView(int layoutResID) {
		// Mi faccio inflatare il layout superiore con le info utente
		super.setContentView(R.layout.activity_base);
		// Aggiungo il layout alla activity_base (elemento layout_base)
		ViewGroup layoutBase = (ViewGroup) findViewById(R.id.id_layout_base);
		getLayoutInflater().inflate(layoutResID, layoutBase,true);

		mLastSyncTextView = (TextView) findViewById(R.id.id_appl_last_sync);
		mAutoSyncTextView = (TextView) findViewById(R.id.id_is_auto_sync);
		mIconWarningAutoSync = (ImageView) findViewById(R.id.id_warning_image);
	}

	@Override
	public void onTabChanged(String tabName) {
		// Tab tags are BASE_USER_TAB_TAG plus an index. For example, "tab_user_2" gives 2. A tag
		// in any other form throws NumberFormatException.
		int index = Integer.parseInt(tabName.replace(BASE_USER_TAB_TAG, ""));

		OssCartContext.getInstance().selectUser(index);

		//Con le tab di riferimento definisco il client attivo
		RiaOperator activeClient = MultipleRiaOperatorSessionManager.getInstance().getLoggedOperatorsList().get(index);
		MultipleRiaOperatorSessionManager.getInstance().setActiveLoggedOperator(activeClient);
	}

	/**
	 * 
	 * @param layout_id layout_id della activity
	 * @return ritorna la view associata alla activity
	 */
	protected View prepareTabHost(int layout_id) {

		mTabHost = (TabHost)findViewById(android.R.id.tabhost);

		// Without a tabhost the process is killed and null is returned.
		if(mTabHost==null){

			//ERRORE MOLTO GRAVE
			sLog.logEvent("BOOOOOOM!", new RuntimeException("TabHost cannot be null!"), LogManager.LOG_LEVEL_ERROR);

			//Soluzione drastica!
			startActivity(new Intent(BaseActivity.this,LoginActivity.class));
			android.os.Process.killProcess(android.os.Process.myPid());

			return null;

		}		

		// setup() is required before adding tabs to a TabHost that was not created by a
		// TabActivity.
		mTabHost.setup();

		//Pulizia preventiva
		mTabHost.clearAllTabs();

		//Punto al reale completo layout creato con layout_id
		View v = getLayoutInflater().inflate(layout_id, mTabHost.getTabContentView(), true);

		List<OssCartUser> users = OssCartContext.getInstance().getLoggedUsers();
		final int USERS_COUNT = users.size();

		String tabId = BASE_USER_TAB_TAG;

		//Utilizzo il riferimento al layout aggiunto per la tab
		int content_id = v.getId();

		// One tab per logged user. The i in the tag matches the list position that onTabChanged
		// reads back.
		for(int i=0;i<USERS_COUNT ;i++){
			OssCartUser user = users.get(i);
			String tag = tabId + i;

			TabHost.TabSpec tabspec = mTabHost.newTabSpec(tag).setIndicator(createTabView(i, user)).setContent(content_id);
			mTabHost.addTab(tabspec);

		}

		// The current tab is set before the listener is registered, so this initial selection does
		// not call onTabChanged.
		mTabHost.setCurrentTab(OssCartContext.getInstance().getActiveUserIndex());

		mTabHost.setOnTabChangedListener(this);

		// Rendo visibile la tab corrente
		View tab = mTabHost.getCurrentView();
		if (tab != null)
			tab.setVisibility(View.VISIBLE);

		return v;
	}

	protected View createTabView(int index,OssCartUser user){
		LayoutInflater inflater = getLayoutInflater();
		LinearLayout parent = new LinearLayout(this);
		View v = inflater.inflate(R.layout.tab_user_layout, parent,false);

		TextView tv = (TextView)v.findViewById(R.id.id_tab_user);
		tv.setText(user.toString());
		
		// imposto di fianco al nome dell'utente la prima icona presente
		Drawable[] drawables = tv.getCompoundDrawables();//0left, 1top, 2right, 3bottom
		// Only the first non-null compound drawable is kept. It moves to the left position with
		// level equal to the user index, and the other positions are cleared.
		for (int count = 0 ; count < drawables.length ; count++) {
			Drawable drawTemp = drawables[count];
			if (drawTemp != null){
				//setto il livello dell'immagine in base all'indice dell'utente
				drawTemp.setLevel(index);
				tv.setCompoundDrawables(drawTemp, null, null, null);
				break;
			}
		}

		return v;
	}

	/**
	 * Utilizzato per far ritornare l'applicazione al login screen e quindi
	 * permettere il cambio utente o aggiungerne uno nuovo
	 */
	protected void startLoginActivity() {

		Intent intent = new Intent(this,LoginActivity.class);
		// An existing LoginActivity in the task is reused, and the activities above it are
		// removed.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The login screen stays up even if other operators are still logged.
		intent.putExtra(CartLoginActivity.TAG_FORCE_LOGIN_ACTIVITY, true);
		startActivity(intent);
	}
	
	@Deprecated
	protected void showExitDialog() {

		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(ExitDialog.newInstance(),FRAG_TAG_EXIT);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.commit();
	}

	/**
	 * Imposta il tempo di ultimo sync effettuato
	 */
	protected void updateSyncTime() {

		mLastSyncTextView.setText(OssCartInfo.getLastSync(this));
		mLastSyncTextView.setTextColor(OssCartInfo.getLastSyncDescrColor(this));
		// The right-hand icon appears only when a reset is not safe. A resource id of 0 means no
		// drawable.
		mLastSyncTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, OssCartInfo.isResetSafe(this) ? 0 : OssCartInfo.getUncommittedDataRes(this), 0);

	}

	protected void updateAutoSync() {

		if(OssCartPreferences.getInstance().isAutoSyncActive()){
			mAutoSyncTextView.setVisibility(View.GONE);
			mIconWarningAutoSync.setVisibility(View.GONE);
		} else {
			mIconWarningAutoSync.setVisibility(View.VISIBLE);
			mAutoSyncTextView.setVisibility(View.VISIBLE);
			mAutoSyncTextView.setTextColor(getResources().getColor(R.color.orange700));
		}

	}

	private boolean isPreLoginActivity(){
		return PasswordChangeActivity.class.equals(getClass());
	}

	@Override
	public void onStart() {
		super.onStart();
		// Events arrive only between onStart and onStop. Sticky events are delivered again on each
		// registration.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	/* ***************************************************************************************************************
	 * *************************************[ GESTIONE EVENTBUS ]*****************************************************
	 * ***************************************************************************************************************/
	
	@Override
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onMessageEvent(BaseEvent event){

		// Each event is handled at most once per activity class. It is marked after handling, so a
		// sticky event redelivered on a later onStart is skipped for classes already updated. Both
		// SyncProgressBarEvent types are handled the same way.
		if(event.shouldClassBeUpdated(getClass())){

			if (event instanceof SyncProgressBarEvent) {

				updateProgressBarVisibility();

			} else if (event instanceof ResetLayoutEvent) {

				resetLayout();

			}  else if (event instanceof it.galnolix.android.lib.base.application.events.SyncProgressBarEvent) {

				updateProgressBarVisibility();

			} else if (event instanceof SyncFinishedEvent){

				onSyncFinished();

			} else if (event instanceof BeaconEnteredEvent) {

				onBeaconEntered(((BeaconEnteredEvent) event).getBeacon());

			} else if (event instanceof BeaconExitedEvent) {

				onBeaconExited(((BeaconExitedEvent) event).getBeacon());

			} else if (event instanceof CredentialsExpiredEvent) {

				onCredentialsExpiredEvent();

			}

			event.setClassAsUpdated(getClass());
		}
	}

	@Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
	public void onMaximumLicense(LicenseError.LicenseErrorEvent event) {
		LicenseError.showErrorMessage(this);
	}

	@Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
	public void onMaximumLicense(LicenseError.LicenseWarnEvent event) {
		LicenseError.showWarnMessage(this);
	}

	/* ***************************************************************************************************************
	 * ***********************************************[ CREDENTIALS ]*************************************************
	 * ***************************************************************************************************************/

	@Override
	public void onCredentialsExpiredEvent() {

		// mando un dialog spiegando che le credenziali sono scadute
		OssCartUser operator = OssCartContext.getInstance().getActiveUser();

		//salvo la conferma della scadenza in pending della creazione del builder
		CredentialsEntityBuilder.getInstance(OssApplication.getContext()).setExpireCredentials(operator.mRia);

		// The expiry is recorded before the dialog is shown, whatever the user then chooses.
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(ExpiredCredentialsDialog.newInstance(), ExpiredCredentialsDialog.TAG);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.commit();

	}

	/**
	 * Click sul bottone positivo del dialog per le credenziali scadute
	 */
	@Override
	public void onExpireCredentialsPositiveClick() {

		// conferma della cancellazione delle credenziali
		OssCartContext context = OssCartContext.getInstance();
		// Forgets the active user, in both stores, before returning to login.
		context.forgetUser(context.getActiveUserIndex());
		MultipleRiaOperatorSessionManager.getInstance().logout();
		startLoginActivity();
		
	}

	/* ***************************************************************************************************************
	 * ******************************************[ GESTIONE EVENTBUS INTERFACES ]*************************************
	 * ***************************************************************************************************************/

	@Override
	public void resetLayout() {
		updateSyncTime();
	}

	@Override
	public void onSyncFinished() {
		updateSyncTime();
	}

	@Override
	public void updateProgressBarVisibility() {
		setProgressBarIndeterminateVisibility(ServicesManager.getInstance().areServicesInProgress());
	}

	@Override
	public void onBeaconEntered(BeaconObject beacon) {
			
		try {

			// A beacon with no mapped user throws UserBeaconNotFoundException, and the whole
			// handler then does nothing.
			String userName = OssBeaconManager.getInstance().getUsernameFromBeacon(beacon);
			MultipleRiaOperatorSessionManager.getInstance().resumeOperator(userName);
			
			// cerco il tab dell'utente da attivare
			View view = searchTabUser(userName);
			
			// The operator is resumed even if no tab matches.
			if (view != null) {
				// Nascondo l'icona del tab
				view.setEnabled(true);
				ImageView image = (ImageView) view.findViewById(R.id.id_tab_icon);
				image.setVisibility(View.INVISIBLE);
			}
			
			// aggiorno la visibilita' dell'overlay
			updateNoActiveUserFragmentVisibility();
			
		} catch (UserBeaconNotFoundException e) {
			// non effettuo nessuna azione
		}

	}

	@Override
	public void onBeaconExited(BeaconObject beacon) {
		try {
			
			String username = OssBeaconManager.getInstance().getUsernameFromBeacon(beacon);
			
			MultipleRiaOperatorSessionManager.getInstance().suspendOperator(username);
			
			// cerco il tab dell'utente da disattivare
			View view = searchTabUser(username);
			
			if (view != null) {
				// If the exited user's tab is the last one (mGoOutTabIndex, set by searchTabUser
				// to index + 1, equals the tab count), the first tab is clicked. Otherwise the tab
				// after the exited user's one is clicked. With 3 tabs and the user at index 2, 3 == 3
				// selects tab 0.
				view.setEnabled(false);
				// Mostro l'icona del tab
				ImageView image = (ImageView) view.findViewById(R.id.id_tab_icon);
				image.setVisibility(View.VISIBLE);
				
				// controllo se a capo ho un altro tab
				if (mGoOutTabIndex == mTabHost.getTabWidget().getChildCount())
					mTabHost.getTabWidget().getChildAt(0).performClick(); // clicko sull'inizio
				else
					mTabHost.getTabWidget().getChildAt(mGoOutTabIndex).performClick();
			}
			
			// aggiorno la visibilita' dell'overlay
			updateNoActiveUserFragmentVisibility();
			
		} catch (UserBeaconNotFoundException e) {
			// non effettuo nessuna azione
		}

	}

	/**
	 * Ricerca la view del tab appartenente all'utente
	 * 
	 * @param username
	 * 				dell'utente da cercare
	 * @return la view del tab dell'utente, oppure null se non trovata
	 */
	@Deprecated
	private View searchTabUser(String username) {
		
		// Matches on tab text containing the operator's first and last name, and the first match
		// wins. As a side effect, it stores the matched index + 1 in mGoOutTabIndex for
		// onBeaconExited.
		if (mTabHost != null) {
			
			for (int count = 0 ; count < mTabHost.getTabWidget().getChildCount() ; count++) {
				
				TextView textView = (TextView) mTabHost.getTabWidget().getChildTabViewAt(count).findViewById(R.id.id_tab_user);
				
				String textFromView = textView.getText().toString();
				
				Session lastOperatorFound = MultipleRiaOperatorSessionManager.getInstance().getSession(username);
				
				if (textFromView.contains(lastOperatorFound.getOperator().getFirstname()) && 
						textFromView.contains(lastOperatorFound.getOperator().getLastname())) {
				
					mGoOutTabIndex = count + 1;
					return mTabHost.getTabWidget().getChildTabViewAt(count);
				}
			}
			
		}
		
		return null;
	}

	/**
	 * Recupera la view per la segnalazione dell'utilizzo di un utente tramite i beacon.
	 *
	 * @return la view dell'overlay, oppure null
	 */
	protected abstract View setNoActiveUsersFoundView();

	/**
	 * Aggiorna la visibilita' dell'overlay per la scelta degli utenti quando
	 * si ha l'abilitazione all'uso dei beacon
	 */
	protected void updateNoActiveUserFragmentVisibility() {
		
		// The overlay is touched only when beacons can be used.
		if (OssBeaconManager.canUseBeacons()) {
			// Ricerco l'overlay con le immagini degli utenti
			View view = setNoActiveUsersFoundView();
			if (view != null) {
				
				// If any logged operator is available, the overlay is hidden and the action bar
				// shown. If none is, including an empty list, the overlay is shown and the action
				// bar hidden.
				for (RiaOperator operator : MultipleRiaOperatorSessionManager.getInstance().getLoggedOperatorsList()) {
					if (operator.isAvailable()) {
						view.setVisibility(View.GONE);
						if (getActionBar() != null)
							getActionBar().show();
						return;
					}
				}
					
				view.setVisibility(View.VISIBLE);
				if (getActionBar() != null)
					getActionBar().hide();
			}
		}
	}
}
