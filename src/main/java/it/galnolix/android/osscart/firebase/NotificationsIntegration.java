/*
 * Wires the app into the shared notification library: integrate sets the static logger, gateway
 * and token repository on NotificationContext, initializes it, registers one handler per remote
 * command, then starts fetching the push token asynchronously. Handlers run app actions such as
 * raw SQL on one of four databases, saving the config key, recording an app update, reset, sync,
 * logout, and setting sync preferences or feature flags; each returns null when done or a short
 * code string when it refuses. The private helpers build the providers for device and app info,
 * for the assistance mail text, and for the file list packed into the assistance zip.
 */
package it.galnolix.android.osscart.firebase;

import android.content.Context;

import it.galnolix.android.lib.auth.infrastructure.AuthenticatorPreferences;
import it.galnolix.android.lib.auth.service.MultipleRiaOperatorSessionManager;
import it.galnolix.android.lib.base.util.AppsManager;
import it.galnolix.android.lib.base.util.BaseUtils;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.base.util.PreferencesManager;
import it.galnolix.android.lib.base.util.TimestampManager;
import it.galnolix.android.lib.cart.utils.CartUtils;
import it.galnolix.android.lib.notifications.commands.MailAssistanceCommand;
import it.galnolix.android.lib.notifications.firebase.FirebaseAssistanceCommand;
import it.galnolix.android.lib.notifications.firebase.FirebaseNotificationGateway;
import it.galnolix.android.lib.notifications.firebase.SynchronizerTokenRepository;
import it.galnolix.android.lib.notifications.usecases.CommandHandler;
import it.galnolix.android.lib.notifications.usecases.Logger;
import it.galnolix.android.lib.notifications.usecases.NoParams;
import it.galnolix.android.lib.notifications.usecases.NotificationContext;
import it.galnolix.android.lib.notifications.usecases.NotificationParams;
import it.galnolix.android.lib.notifications.usecases.RegisterDefaultCommandsUseCase;
import it.galnolix.android.lib.notifications.usecases.TokenUseCase;
import it.galnolix.android.lib.notifications.utils.AndroidZipDataProvider;
import it.galnolix.android.lib.notifications.utils.AppInfoProvider;
import it.galnolix.android.lib.notifications.utils.AssistanceZipProvider;
import it.galnolix.android.lib.notifications.utils.ZipDataProvider;
import it.galnolix.android.osscart.OssCartContext;
import it.galnolix.android.osscart.OssCartPreferences;
import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.UrlContext;
import it.galnolix.android.osscart.infrastructure.greendao.OssAuthDaoSessionManager;
import it.galnolix.android.osscart.infrastructure.greendao.OssCartBeaconsDaoSessionManager;
import it.galnolix.android.osscart.infrastructure.greendao.OssCartDaoSessionManager;
import it.galnolix.android.osscart.meal.MealIntegration;
import it.galnolix.android.osscart.scales.ScaleLibraryIntegration;
import it.galnolix.android.osscart.services.OssResetWork;
import it.galnolix.android.osscart.services.OssSyncWork;
import it.galnolix.sync.SyncMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NotificationsIntegration
{
    /**
     * Shared log sink; the Logger installed in integrate forwards every message here.
     */
    private static LogManager sLog = LogManager.getInstance();
    /**
     * Used by the handlers and providers long after integrate returns, so it is held for the
     * object's lifetime.
     */
    Context context;

    public NotificationsIntegration(Context context)
    {
        this.context = context;
    }

    public void integrate()
    {
        // Installed first so the later steps, including the error path of the zip provider, can
        // log through NotificationContext.logger; every message gets the "Notifications - "
        // prefix.
        NotificationContext.logger =
                new Logger()
                {
                    @Override
                    public void logInfo(String text)
                    {
                        sLog.logEvent("Notifications - " + text, LogManager.LOG_LEVEL_INFO);
                    }

                    @Override
                    public void logError(String text, Throwable ex)
                    {
                        sLog.logEvent("Notifications - " + text, ex, LogManager.LOG_LEVEL_ERROR);
                    }

                    @Override
                    public void logError(String text)
                    {
                        sLog.logEvent("Notifications - " + text, LogManager.LOG_LEVEL_ERROR);
                    }
                };
        var infoProvider = getInfoProvider();
        var assistanceZipProvider = getAssistanceZipProvider(infoProvider);
        // The base URL is passed as a method reference: UrlContext.urls is read now, but
        // getSyncBaseUrl is called each time the repository asks, so a URL changed later on that
        // object is seen.
        var synchronizerTokenRepository = new SynchronizerTokenRepository(UrlContext.urls::getSyncBaseUrl, infoProvider);
        // One repository instance serves both as the gateway's token store and as the context's
        // token repository.
        NotificationContext.notificationGateway = new FirebaseNotificationGateway(synchronizerTokenRepository);
        NotificationContext.tokenRepository = synchronizerTokenRepository;

        // Runs only after the logger, gateway and token repository above have been assigned.
        NotificationContext.initialize();

        var supportedCommands = new RegisterDefaultCommandsUseCase();
        // The Firebase and mail assistance commands share one zip provider, so both pack the same
        // set of files.
        supportedCommands.registerAssistanceFirebase(new FirebaseAssistanceCommand(assistanceZipProvider, infoProvider));
        supportedCommands.registerForceException();
        supportedCommands.registerAssistanceTeamviewer(context);
        supportedCommands.registerAssistanceMail(context, assistanceZipProvider, getMailData());

        supportedCommands.registerRawQueryAuthDb(
                new CommandHandler<RegisterDefaultCommandsUseCase.QueryParam>()
                {
                    @Override
                    public String execute(NotificationParams<RegisterDefaultCommandsUseCase.QueryParam> commandParams)
                    {
                        // execSQL runs the statement without returning rows, so nothing is
                        // reported back and the handler returns null; an SQL error propagates out
                        // of execute.
                        OssAuthDaoSessionManager.getInstance(context).getDaoMaster().getDatabase().execSQL(commandParams.commandParams.query);
                        return null;
                    }
                });

        supportedCommands.registerRawQueryScalesDb(
                new CommandHandler<RegisterDefaultCommandsUseCase.QueryParam>()
                {
                    @Override
                    public String execute(NotificationParams<RegisterDefaultCommandsUseCase.QueryParam> commandParams)
                    {
                        // Delegates to the scale integration, which owns that database; the result
                        // is likewise null.
                        ScaleLibraryIntegration.queryDb(commandParams.commandParams.query);
                        return null;
                    }
                });

        supportedCommands.registerRawQueryMainDb(
                new CommandHandler<RegisterDefaultCommandsUseCase.QueryParam>()
                {
                    @Override
                    public String execute(NotificationParams<RegisterDefaultCommandsUseCase.QueryParam> commandParams)
                    {
                        // The main database session is obtained without a context, unlike the auth
                        // one above.
                        OssCartDaoSessionManager.getInstance().getDaoMaster().getDatabase().execSQL(commandParams.commandParams.query);
                        return null;
                    }
                });

        supportedCommands.registerRawQueryMealsDb(
                new CommandHandler<RegisterDefaultCommandsUseCase.QueryParam>()
                {
                    @Override
                    public String execute(NotificationParams<RegisterDefaultCommandsUseCase.QueryParam> commandParams)
                    {
                        MealIntegration.queryDb(commandParams.commandParams.query);
                        return null;
                    }
                });

        supportedCommands.registerConfigKey(
                new CommandHandler<RegisterDefaultCommandsUseCase.ConfigParam>()
                {
                    @Override
                    public String execute(NotificationParams<RegisterDefaultCommandsUseCase.ConfigParam> commandParams)
                    {
                        // The key saved here is what getConfigKey in getInfoProvider returns from
                        // then on.
                        AuthenticatorPreferences.getInstance().saveConfigKey(commandParams.commandParams.configKey);
                        return null;
                    }
                });

        supportedCommands.registerNotifyUpdate(
                new CommandHandler<RegisterDefaultCommandsUseCase.TextParam>()
                {
                    @Override
                    public String execute(NotificationParams<RegisterDefaultCommandsUseCase.TextParam> commandParams)
                    {
                        // The text must be a decimal integer; anything else makes parseInt throw
                        // NumberFormatException before either preference is written.
                        int versionCode = Integer.parseInt(commandParams.commandParams.text);
                        PreferencesManager.getInstance().setNewAppVersionCode(versionCode);
                        // The URL is stored as the fixed value "GP" rather than taken from the
                        // command.
                        PreferencesManager.getInstance().setNewAppVersionUrl("GP");
                        return null;
                    }
                });

        supportedCommands.registerReset(
                new CommandHandler<NoParams>()
                {
                    @Override
                    public String execute(NotificationParams<NoParams> commandParams)
                    {
                        // Reset and sync both require an active operator; without one they only
                        // log and answer USER_NOT_LOGGED_IN, enqueuing no work.
                        if (CartUtils.getInstance().isActiveOperatorAvailable())
                        {
                            OssResetWork.enqueueResetWork(context, OssResetWork.class);
                            return null;
                        }
                        else
                        {
                            sLog.logEvent("FIREBASE: UTENTE NON LOGGATO PER POTER ESEGUIRE IL RESET", LogManager.LOG_LEVEL_INFO);
                            return "USER_NOT_LOGGED_IN";
                        }
                    }
                });

        supportedCommands.registerSync(
                new CommandHandler<NoParams>()
                {
                    @Override
                    public String execute(NotificationParams<NoParams> commandParams)
                    {
                        if (CartUtils.getInstance().isActiveOperatorAvailable())
                        {
                            OssSyncWork.start(context, false);
                            return null;
                        }
                        else
                        {
                            sLog.logEvent("FIREBASE: UTENTE NON LOGGATO PER POTER ESEGUIRE LA SYNC", LogManager.LOG_LEVEL_INFO);
                            return "USER_NOT_LOGGED_IN";
                        }
                    }
                });

        supportedCommands.registerSetSyncType(
                new CommandHandler<RegisterDefaultCommandsUseCase.SetSyncTypeParam>()
                {
                    @Override
                    public String execute(NotificationParams<RegisterDefaultCommandsUseCase.SetSyncTypeParam> commandParams)
                    {
                        // Matches the enum names through toString, so the comparison is
                        // case-sensitive; a null syncType matches no branch and yields
                        // UNKNOWN_SYNC_TYPE.
                        if (SyncMode.RECOVERY.toString().equals(commandParams.commandParams.syncType))
                        {
                            // Recovery is the only branch that sets both the meal recovery flag
                            // and the general recovery flag.
                            OssCartPreferences.getInstance().setMealSyncRecovery(true);
                            OssCartPreferences.getInstance().saveRecoveryNeeded(true);
                            sLog.logEvent("FIREBASE: FORZATE LE PREFERENCES PER UNA SYNC DI RECOVERY", LogManager.LOG_LEVEL_INFO);

                        }
                        else if (SyncMode.FAST_TWO_WAY.toString().equals(commandParams.commandParams.syncType))
                        {
                            OssCartPreferences.getInstance().saveRecoveryNeeded(false);
                            // Fast and slow both clear the recovery flag and differ only in the
                            // last slow-or-recovery timestamp: the current time for fast, -1 for
                            // slow.
                            OssCartPreferences.getInstance().saveLastSlowOrRecoverySync(TimestampManager.getCurrentTimeInMillis());
                            sLog.logEvent("FIREBASE: FORZATE LE PREFERENCES PER UNA SYNC VELOCE", LogManager.LOG_LEVEL_INFO);
                        }
                        else if (SyncMode.SLOW_TWO_WAY.toString().equals(commandParams.commandParams.syncType))
                        {
                            OssCartPreferences.getInstance().saveRecoveryNeeded(false);
                            OssCartPreferences.getInstance().saveLastSlowOrRecoverySync(-1L);
                            sLog.logEvent("FIREBASE: FORZATE LE PREFERENCES PER UNA SYNC LENTA", LogManager.LOG_LEVEL_INFO);
                        }
                        else
                        {
                            sLog.logEvent("FIREBASE: TIPO DI SYNC NON RICONOSCIUTA", LogManager.LOG_LEVEL_ERROR);
                            return "UNKNOWN_SYNC_TYPE";
                        }
                        // Reached only by the three recognised sync types.
                        return null;
                    }
                });

        supportedCommands.registerLogout(
                new CommandHandler<NoParams>()
                {
                    @Override
                    public String execute(NotificationParams<NoParams> commandParams)
                    {
                        OssCartContext cartContext = OssCartContext.getInstance();
                        // Forgets the active user entry before ending the operator session.
                        cartContext.forgetUser(cartContext.getActiveUserIndex());
                        MultipleRiaOperatorSessionManager.getInstance().logout();
                        return null;
                    }
                });

        // Stores the value exactly as sent; the flag name is not checked against any list.
        supportedCommands.registerFeatureSwitch((params) -> {

            var flag = params.commandParams.feature;
            var value = params.commandParams.enabled;

            PreferencesManager.getInstance().setFeatureFlag(flag, value);

            return null;
        });

        // Token retrieval starts last, after every command has been registered.
        var tokenUseCase = new TokenUseCase();
        tokenUseCase.retrieveAsync();
    }

    private MailAssistanceCommand.MailDataProvider getMailData()
    {
        // App name and version are read once here, so the subject and body use the values current
        // when integrate ran.
        String appName = context.getString(R.string.app_name);
        String version = AppsManager.getInstance(context).getThisAppVersionName();
        return new MailAssistanceCommand.MailDataProvider()
        {
            @Override
            public String getMail()
            {
                return context.getString(R.string.base_app_owner_email);
            }

            @Override
            public String getSubject()
            {
                // Each call adds a freshly generated random string, so two mails in a row get
                // different subjects.
                return context.getString(R.string.base_assistance_default_subject, appName, version, BaseUtils.generateRandomString(5, true, true));
            }

            @Override
            public String getHtmlBody()
            {
                // These defaults stay when the operator lookup throws IllegalArgumentException;
                // the two lookups are caught separately, so the name can be filled while the
                // username is not. Other exception types are not caught.
                String operator = "Non disponibile.";
                String username = "Non disponibile.";
                try
                {
                    operator = MultipleRiaOperatorSessionManager.getInstance().getActiveLoggedOperator().getCompleteName();
                }
                catch (IllegalArgumentException e)
                {

                }

                try
                {
                    username = MultipleRiaOperatorSessionManager.getInstance().getActiveLoggedOperator().getCredentials().getUsername();
                }
                catch (IllegalArgumentException e)
                {

                }
                return context.getString(R.string.base_assistance_default_body_html, appName, version, operator, username);
            }

            @Override
            public String getApplicationChooserTitle()
            {
                return context.getString(R.string.base_assistance_application_chooser_title);
            }
        };
    }

    private AssistanceZipProvider getAssistanceZipProvider(AppInfoProvider infoProvider)
    {
        return new AssistanceZipProvider(infoProvider, getZipDataProvider());
    }

    private ZipDataProvider getZipDataProvider()
    {
        return new AndroidZipDataProvider(context)
        {
            @Override
            public List<File> getFiles()
            {
                // Built anew on each call from log files, preference files, then database paths;
                // getDatabasePath returns where the database would be, whether or not the file
                // exists.
                var dataFiles = new ArrayList<File>();
                dataFiles.addAll(LogManager.getInstance().getLogFiles());
                dataFiles.addAll(PreferencesManager.getInstance().getPreferenceFiles());
                dataFiles.add(context.getDatabasePath("osscart.db"));
                dataFiles.add(context.getDatabasePath(OssAuthDaoSessionManager.getInstance(context).getDatabaseName()));
                dataFiles.add(context.getDatabasePath(OssCartBeaconsDaoSessionManager.getInstance().getDatabaseName()));

                try
                {
                    // A failure here is only logged, and the list is returned without the meals
                    // entry.
                    dataFiles.add(context.getDatabasePath("meals"));
                }
                catch (Throwable throwable)
                {
                    NotificationContext.logger.logError("Failed to get meals db", throwable);
                }

                return dataFiles;
            }
        };
    }

    private AppInfoProvider getInfoProvider()
    {
        // Each value is read at call time, so a config key saved later by the config-key command
        // is picked up here.
        return new AppInfoProvider()
        {
            @Override
            public String getDeviceId()
            {
                return AppsManager.getInstance(context).getDeviceId();
            }

            @Override
            public String getConfigKey()
            {
                return AuthenticatorPreferences.getInstance().getConfigKey();
            }

            @Override
            public String getAppName()
            {
                // Fixed name, independent of the app_name resource used in the assistance mails.
                return "OsscartTab";
            }
        };
    }
}
