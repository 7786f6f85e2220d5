package it.galnolix.android.lib.cart.utils;

import it.galnolix.android.lib.base.infrastructure.greendao.BaseDaoSessionManager;

import org.greenrobot.greendao.AbstractDaoSession;

/**
 * Class containing utility data structures and methods shared by application clients
 */
public class ApplicationCartContract {
  private static ApplicationCartContract sInstance = null;

  private final BaseDaoSessionManager mDaoSessionManager;

  /**
   * Constructor. It's private because this class is a single instance one.
   *
   * @param daoSessionManager Object containing the DAO Session Manager for the access to the database
   */
  private ApplicationCartContract(BaseDaoSessionManager daoSessionManager) {
    mDaoSessionManager = daoSessionManager;
  }

  /**
   * Create the class singleton instance.
   *
   * @param daoSessionManager Object containing the DAO Session Manager for the access to the database
   * @return instance of this class
   */
  public static ApplicationCartContract newInstance(BaseDaoSessionManager daoSessionManager) throws IllegalArgumentException {
    if (daoSessionManager == null) {
      throw new IllegalArgumentException("daoSession param cannot be null!");
    }
    // Once an instance exists, later calls keep it and ignore their argument, which is only
    // checked for null.
    if (sInstance == null) {
      sInstance = new ApplicationCartContract(daoSessionManager);
    }
    return sInstance;
  }

  /**
   * Return the class singleton instance.
   *
   * @return instance of this class
   */
  public static ApplicationCartContract getInstance() throws IllegalArgumentException {
    // Throws until newInstance has run, and throws again after deleteSingletonInstance.
    if (sInstance == null) {
      throw new IllegalArgumentException("ApplicationCartContract not set!");
    }
    return sInstance;
  }

  /**
   * Returns the session taken from the manager, not the manager itself.
   */
  public AbstractDaoSession getDaoSession() throws IllegalArgumentException {
    if (mDaoSessionManager == null) {
      throw new IllegalArgumentException("DAO SessionManager not set!");
    }
    return mDaoSessionManager.getSession();
  }

  /***
   * Delete the static instance of the class.
   */
  public void deleteSingletonInstance() {
    // Clears only the static reference. Callers still holding the old instance can keep using it.
    sInstance = null;
  }
}
