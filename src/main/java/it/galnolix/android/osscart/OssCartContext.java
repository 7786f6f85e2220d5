/*
 * Holds the logged users in a process-wide singleton, in login order, with indexes of the active
 * and the previous user, where -1 means none. selectUser moves the active index, points
 * NotificationCounterRepository at the user's mRia and notifies registered listeners. forgetUser
 * removes a user and keeps both indexes pointing at the same users. The five-user limit is exposed
 * only through canLogMoreUsers, which callers check before addUser.
 */
package it.galnolix.android.osscart;

import it.galnolix.android.lib.auth.model.Credentials;
import it.galnolix.android.osscart.notificationcounter.NotificationCounterRepository;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@Deprecated
public class OssCartContext implements Serializable
{
	public interface UserChangedListener {
		void onActiveUserChanged(OssCartUser activeUser);
	}
	
	private static OssCartContext sInstance;
	private static final long serialVersionUID = 8714803639538464513L;
	private final static int MAX_LOGGED_USER = 5;

	private List<UserChangedListener> userChangedListeners = new ArrayList<>();
	
	private final LinkedList<OssCartUser> mLoggedUsers = new LinkedList<>();
	private int mActiveUserIndex = -1;
	private int mPreviousUserIndex = -1;
	

	public boolean mIsUserPasswordValid;
	public boolean mIsUserAuthorized;

	private OssCartContext() {
		mIsUserPasswordValid = false;
		mIsUserAuthorized = false;
	}

	/**
	 * Users already present by equals() are rejected and return false; otherwise offerLast on a
	 * LinkedList always succeeds.
	 */
	public boolean addUser(OssCartUser user) {
		
		boolean added = false;
		
		if (!mLoggedUsers.contains(user)) {
			added = mLoggedUsers.offerLast(user);
		}
		
		return added;
	}
	
	/**
	 * An out-of-range index returns null and changes nothing. The previous index takes the old
	 * active one even when the same index is chosen again, e.g. selecting 2 then 0 leaves active 0
	 * and previous 2.
	 */
	public OssCartUser selectUser(int index) {
		OssCartUser activeUser = null;
		
		if (index >= 0 && index < mLoggedUsers.size()) {
			mPreviousUserIndex = mActiveUserIndex;
			mActiveUserIndex = index;
			
			activeUser = mLoggedUsers.get(mActiveUserIndex);
		} 
		
		if (activeUser != null) {
			NotificationCounterRepository.getDefault().setOperator(activeUser.mRia);
			raiseUserChanged(activeUser);
		}
		
		return activeUser;
	}

	public void addUserChangedListener(UserChangedListener listener) {
		userChangedListeners.add(listener);
	}

	public void removeUserChangedListener(UserChangedListener listener) {
		userChangedListeners.remove(listener);
	}

	public void raiseUserChanged(OssCartUser activeUser) {
		// Iterates a copy, so a listener may add or remove listeners while being notified.
		for (UserChangedListener listener : new ArrayList<>(userChangedListeners)) {
			listener.onActiveUserChanged(activeUser);
		}
	}
	
	@Deprecated
	public OssCartUser getActiveUser() {
		if (mActiveUserIndex >= 0)
			return mLoggedUsers.get(mActiveUserIndex);
		else
			return null;
	}
	
	public OssCartUser getPreviousUser() {
		if (mPreviousUserIndex >= 0)
			return mLoggedUsers.get(mPreviousUserIndex);
		
		else
			return null;
	}
	
	public int getActiveUserIndex() {
		return mActiveUserIndex;
	}
	
	public int getPreviousUserIndex() {
		return mPreviousUserIndex;
	}
	
	/**
	 * Returns the internal list itself; changes made through it bypass the index bookkeeping.
	 */
	public List<OssCartUser> getLoggedUsers() {
		return mLoggedUsers;
	}
	
	@Deprecated
	public OssCartUser forgetUser(int index) {
		
		OssCartUser forgottedUser = null;
		
		if (index >= 0 && index < mLoggedUsers.size()) {
			OssCartUser activeUser = getActiveUser();
			
			forgottedUser = mLoggedUsers.remove(index);
			
			if (activeUser != null && activeUser.equals(forgottedUser)) {
				// When the removed user was active, the first remaining user becomes active. An
				// empty list just clears the indices, without any event.
				mActiveUserIndex = -1;
				mPreviousUserIndex = -1;
				if (!mLoggedUsers.isEmpty())
					selectUser(0);
				else
					mActiveUserIndex = -1;
				
			} else {
				// Removal shifts later positions, e.g. an active user at 3 moves to 2 after index
				// 1 is removed. A -1 here leaves no active user.
				int newActiveUserIndex = mLoggedUsers.indexOf(activeUser);
				// For example, removing index 1 with previous at 3 moves previous to 2; removing
				// the previous user itself clears it.
				if (mPreviousUserIndex == index)
					mPreviousUserIndex = -1;
				else if (mPreviousUserIndex > index)
					mPreviousUserIndex--;
				mActiveUserIndex = newActiveUserIndex;
			}
		}
		
		return forgottedUser;
	}
	
	public void resetLoggedUsers() {
		mLoggedUsers.clear();
		mActiveUserIndex = -1;
		mPreviousUserIndex = -1;
	}
	
	public boolean isSomeoneLogged() {
		return mLoggedUsers.size() > 0;
	}
	
	public boolean canLogMoreUsers() {
		return mLoggedUsers.size() < MAX_LOGGED_USER;
	}
	
	public boolean canLogOffMoreUsers() {
		return mLoggedUsers.size() > 1;
	}

	public static OssCartContext getInstance() {
		if (sInstance == null) {
			sInstance = new OssCartContext();
		}
		return sInstance;
	}
	
	/**
	 * user must be non-null; its fields are read directly.
	 */
	public Credentials getUserCredentials(OssCartUser user) {
		return new Credentials(user.mUsername, user.mPassword);
	}
}
