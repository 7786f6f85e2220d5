package it.galnolix.android.lib.base.util;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.filesmanager.FilesystemManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Implementazione del Logger, singleton dove possibile.
 * <p>
 * Esempio d'utilizzo base (in Application):
 * LogManager.getInstance(
 *      LogManager.DEFAULT_LOG_SETTINGS,
 *      this.getApplicationContext()
 * ).startLogging();
 * </p>
 */
public class LogManager {
    /**
     * Cartella dove vengono messi i log
     */
    public static final String LOGS_DIRNAME = "logs";
    // Tags per il logging: il tag base seguito dal nome del servizio interessato: NFC, SQLite,
    // Services, ecc...
    // Identificativo generico per tutte le classi dell'applicazione
    public static final String LOG_DEFAULT_TAG_LOG = "galnolix_log";
    // Default number and size of log files to be kept
    public static final int LOG_DEFAULT_FILE_NUMB = 8;
    /**
     * Unit is kilobytes: logcat's -r takes the rotation size in KB, and writeLogToDisk multiplies
     * by 1024, so 1024 gives 1,048,576 bytes per file.
     */
    public static final int LOG_DEFAULT_FILE_SIZE = 1024; //1 MB
    // Global logging flags
    // Uses standard android logging
    public static final int LOG_METHOD_LOGCAT = 1;
    // Bypasses standard logging in order to be able to log on file process-by-process
    public static final int LOG_METHOD_BYPASS_LOGCAT = 2;
    // Default logging method
    public static int logMethod = LOG_METHOD_BYPASS_LOGCAT;
    // Logging levels, allow us to state what kind of logging we really are
    // interested in throwing a log to the user
    public static final int LOG_LEVEL_DEBUG = 0;
    public static final int LOG_LEVEL_INFO = 1;
    public static final int LOG_LEVEL_WARN = 2;
    public static final int LOG_LEVEL_ERROR = 3;
    public static final LogSettings DEFAULT_LOG_SETTINGS = new LogSettings("galnolix_logs", LOG_DEFAULT_TAG_LOG, true);
    private final boolean mSaveIntoInternalStorage;
    private final String mLogFilename;
    private final String mManualLogFilename;
    private final String mTagLog;
    private final String mTagLogService;
    private final String mTagLogSQLite;
    private final String mTagLogNfc;
    private final FilesystemManager mFilesystemManager;
    protected static LogManager mLogManagerInstance = null;
    private String mPackageName;
    private int mNumberOfLogFiles = 0;
    private int mSizeOfEachLogFile = 0;
    private FileHandler mFileHandler;
    private Logger mLogger;
    private SimpleDateFormat mLogFileFormatter;

    /**
     * The null checks cover settings, context, appName and tag. For DEFAULT_LOG_SETTINGS the files
     * are "galnolix_logs.log" and "galnolix_logs_manual.log", and the tags are "galnolix_log",
     * "galnolix_logServices", "galnolix_logSQLite" and "galnolix_logNFC".
     */
    protected LogManager(LogSettings logSettings, Context context) throws IllegalArgumentException {
        if (logSettings == null || context == null || logSettings.getAppName() == null || logSettings.getTagLog() == null) {
            throw new IllegalArgumentException("Campi non possono essere null");
        }

        mSaveIntoInternalStorage = logSettings.getSaveIntoInternalStorage();
        mLogFilename = logSettings.getAppName() + ".log";
        mManualLogFilename = logSettings.getAppName() + "_manual.log";
        mPackageName = context.getPackageName();
        mTagLog = logSettings.getTagLog();
        mTagLogService = mTagLog + "Services";
        mTagLogSQLite = mTagLog + "SQLite";
        mTagLogNfc = mTagLog + "NFC";
        mFilesystemManager = FilesystemManager.getInstance(context);
    }

    public static LogManager getInstance() {
        // With no instance yet, the default settings and the application object are used.
        if (mLogManagerInstance == null) {
            return getInstance(DEFAULT_LOG_SETTINGS, BaseApplication.getInstance());
        } else {
            return mLogManagerInstance;
        }
    }

    public static LogManager getInstance(LogSettings logSettings, Context context)
            throws IllegalArgumentException {
        // The first call wins: later settings and contexts are ignored while an instance exists.
        if (mLogManagerInstance == null) {
            mLogManagerInstance = new LogManager(logSettings, context);
        }
        return mLogManagerInstance;
    }

    /**
     * Non usare nuova istanza, ma usa una già in uso dal chiamante (da usare nel caso in cui
     * un'istanza sia stata inizializzata specificatamente per determinato tipo di log)
     */
    public static void setIstance(LogManager instance) {
        // Replaces the shared instance for every caller. Passing null makes the next getInstance
        // build a new one.
        mLogManagerInstance = instance;
    }

    public static int getLogMethod() {
        return logMethod;
    }

    /**
     * Restituisce la directory dei log su disco, all'interno del filesystem
     *
     * @return La directory dei log
     */
    public File getLogsDirectory() {
        File appbaseLogsFolder;
        // Internal storage when requested, otherwise external storage with a fallback to internal
        // when it is unavailable.
        if (mSaveIntoInternalStorage) {
            appbaseLogsFolder = mFilesystemManager.getInternalBaseDir();
        } else {
            try {
                appbaseLogsFolder = mFilesystemManager.getExternalBaseDir();
            } catch (FileNotFoundException e) {
                // Logga la causa
                Log.w(mTagLog, "Non è stato possibile scrivere i log nella memoria esterna", e);
                // Scrivi i log nella memoria interna
                Log.w(mTagLog, "Scrivo i log nella memoria interna");
                appbaseLogsFolder = mFilesystemManager.getInternalBaseDir();
            }
        }

        File logFolder = mFilesystemManager.getSubdirectory(appbaseLogsFolder, LOGS_DIRNAME);
        // The directory is created on every call, so callers can rely on it existing.
        FilesystemManager.createDirectoryIfNotExists(logFolder);
        return logFolder;
    }

    /**
     * Comincia la traccia dei log in un processo separato utilizzando il logcat
     */
    public void startLogging() {
        // Comando di rotazione da far partire (fatto al momento dell'avvio)
        String logCmd = this.getLogCommand(LOG_DEFAULT_FILE_NUMB, LOG_DEFAULT_FILE_SIZE);
        if (logCmd != null) {
            try {
                Runtime.getRuntime().exec(logCmd);
            } catch (IOException e) {
                // A failed start is reported only to Logcat. The file settings above are already
                // stored.
                Log.e(LOG_DEFAULT_TAG_LOG, "LogDump error", e);
            }
        }
    }

    /**
     * Genera un comando da far eseguire da {@link Runtime} per
     * far partire il comando shell logcat. Memorizza anche i parametri relativi alla
     * rotazione dei file di log. Se il flag "detailed_log" è abilitato, aggiunge il filtro
     * *:I, altrimenti *:S.
     *
     * @return il comando logcat da eseguire
     */
    @Deprecated
    public String getLogCommand(int numbOfLogFiles, int sizeOfEachLogFile)
            throws IllegalArgumentException {
        // Stored before validation. A zero argument leaves writeLogToDisk disabled even though the
        // exception is thrown.
        mNumberOfLogFiles = numbOfLogFiles;
        mSizeOfEachLogFile = sizeOfEachLogFile;

        if (numbOfLogFiles == 0 ||
                sizeOfEachLogFile == 0) {
            throw new IllegalArgumentException("Numero di file di log e loro dimensione non possono essere 0");
        }
        // Costruisci qual è il file su cui loggare
        File logFile = new File(getLogsDirectory(), mLogFilename);

        // Costruisci il logFilter
        String logFilter;
        try {
            // Any failure reading the flag, including an uninitialised PreferencesManager,
            // silences all other tags.
            logFilter = PreferencesManager.getInstance().isFeatureFlagEnabled("detailed_log") ? "*:I" : "*:S";
        } catch (Throwable throwable) {
            logFilter = "*:S";
        }

        // AndroidRuntime and ActivityManager log errors only, the four app tags log from debug,
        // everything else follows logFilter. With defaults: "logcat -v time -f
        // <dir>/galnolix_logs.log -n 8 -r 1024 AndroidRuntime:E ActivityManager:E galnolix_log:D
        // galnolix_logServices:D galnolix_logSQLite:D galnolix_logNFC:D *:S".
        return String.format(Locale.US,
                "logcat -v time -f %1$s -n %2$d -r %3$d " +
                        "AndroidRuntime:E " +
                        "ActivityManager:E " +
                        "%4$s:D " +
                        "%5$s:D " +
                        "%6$s:D " +
                        "%7$s:D " +
                        logFilter,
                logFile.getAbsolutePath(),
                numbOfLogFiles,
                sizeOfEachLogFile,
                mTagLog,
                mTagLogService,
                mTagLogSQLite,
                mTagLogNfc
        );
    }

    /**
     * Recupera una lista di tutti i file all'interno della cartella dei log
     *
     * @return la lista dei file, anche vuota
     */
    public ArrayList<File> getLogFiles() {
        ArrayList<File> result = new ArrayList<>();
        try {
            // A missing directory yields the empty list created above.
            result = FilesystemManager.listFiles(getLogsDirectory());
        } catch (FileNotFoundException e) {
            // Ignorabile, result è una lista vuota
        }

        return result;
    }

    /**
     * Logga tutti i contenuti di un bundle
     *
     * @param bundle Il bundle da loggare
     */
    public void logBundleContent(Bundle bundle, int logLevel) {
        if (bundle != null) {
            for (String k : bundle.keySet()) {
                // Null values are logged as "[non definito]", one entry per key at the given
                // level.
                Object v = bundle.get(k);
                String s = String.format("BUNDLE CONTENT Key: %s - Value: %s (%s)",
                        k,
                        v != null ? v.toString() : "[non definito]",
                        v != null ? v.getClass().getName() : "[non definito]");
                logEvent(s, logLevel);
            }
        }
    }

    /**
     * Logga un evento con un certo livello di gravità
     *
     * @param msg      Messaggio
     * @param logLevel Livello di gravità (LOG_DEBUG <= logLevel <= LOG_ERROR)
     */
    public void logEvent(String msg, int logLevel) {
        this.logEvent(msg, null, logLevel);
    }

    /**
     * Logga un evento con un certo livello di gravità
     *
     * @param msg      Messaggio
     * @param logLevel Livello di gravità (LOG_DEBUG <= logLevel <= LOG_ERROR)
     * @param tr       @{@link Throwable}
     */
    public void logEvent(String msg, Throwable tr, int logLevel) {
        logEvent(mTagLog, msg, tr, logLevel);
    }

    /**
     * Specifico per i Services, vedi {@link LogManager#logEvent(String, int)}}
     *
     * @param msg      messaggio
     * @param logLevel livello gravità del log (LOG_DEBUG <= logLevel <= LOG_ERROR)
     */
    public void logServicesEvent(String msg, int logLevel) {
        this.logServicesEvent(msg, null, logLevel);
    }

    /**
     * Specifico per i Services, vedi {@link LogManager#logEvent(String, Throwable, int)}}
     *
     * @param msg      messaggio
     * @param logLevel livello gravità del log  (LOG_DEBUG <= logLevel <= LOG_ERROR)
     * @param tr       @{@link Throwable}
     */
    public void logServicesEvent(String msg, Throwable tr, int logLevel) {
        logEvent(mTagLogService, msg, tr, logLevel);
    }

    /**
     * Specifico per i SQLite, vedi {@link LogManager#logEvent(String, int)}
     *
     * @param msg      messaggio
     * @param logLevel livello gravità del log (LOG_DEBUG <= logLevel <= LOG_ERROR)
     */
    public void logSQLiteEvent(String msg, int logLevel) {
        this.logSQLiteEvent(msg, null, logLevel);
    }

    /**
     * Specifico per i SQLite, vedi {@link LogManager#logEvent(String, Throwable, int)}
     *
     * @param msg      messaggio
     * @param logLevel livello gravità del log  (LOG_DEBUG <= logLevel <= LOG_ERROR)
     * @param tr       @{@link Throwable}
     */
    public void logSQLiteEvent(String msg, Throwable tr, int logLevel) {
        logEvent(mTagLogSQLite, msg, tr, logLevel);
    }

    /**
     * Specifico per l'NFC, vedi {@link LogManager#logEvent(String, int)}
     *
     * @param msg      messaggio
     * @param logLevel livello gravità del log (LOG_DEBUG <= logLevel <= LOG_ERROR)
     */
    public void logNfcEvent(String msg, int logLevel) {
        this.logNfcEvent(msg, null, logLevel);
    }

    /**
     * Specifico per l'NFC, vedi {@link LogManager#logEvent(String, Throwable, int)}
     *
     * @param msg      messaggio
     * @param logLevel livello gravità del log  (LOG_DEBUG <= logLevel <= LOG_ERROR)
     * @param tr       @{@link Throwable}
     */
    public void logNfcEvent(String msg, Throwable tr, int logLevel) {
        logEvent(mTagLogNfc, msg, tr, logLevel);
    }

    // Endpoint di scrittura con il Log
    private void logEvent(String tag, String msg, Throwable tr, int logLevel) {
        // Levels outside 0..3 write nothing to Logcat or to the file.
        switch (logLevel) {
            case LOG_LEVEL_DEBUG:
                Log.d(tag, msg, tr);
                // DEBUG maps to Level.ALL, as java.util.logging has no DEBUG level.
                writeLogToDisk(tag, msg, tr, Level.ALL, "DEBUG");
                break;
            case LOG_LEVEL_INFO:
                Log.i(tag, msg, tr);
                writeLogToDisk(tag, msg, tr, Level.INFO, "INFO");
                break;
            case LOG_LEVEL_WARN:
                Log.w(tag, msg, tr);
                writeLogToDisk(tag, msg, tr, Level.WARNING, "WARNING");
                break;
            case LOG_LEVEL_ERROR:
                Log.e(tag, msg, tr);
                writeLogToDisk(tag, msg, tr, Level.SEVERE, "ERROR");
                break;
        }

        // Android's Log drops the stack trace for UnknownHostException, so here the class name and
        // each frame are written one line at a time.
        if (tr instanceof UnknownHostException) {
            Log.e(tag, tr.getClass().getName());
            for (StackTraceElement el : tr.getStackTrace()) {
                Log.e(tag, el.toString());
                writeLogToDisk(tag, el.toString(), null, Level.SEVERE, "ERROR");
            }
        }
    }

    /**
     * Cancella l'istanza in uso (nel caso dove il singleton non può essere utilizzato)
     */
    public void deleteSingletonInstance() {
        // Clears the shared static reference, not just this object. The next getInstance creates a
        // fresh instance.
        mLogManagerInstance = null;
    }

    /**
     * Scrive un messaggio su un file di log sul disco
     *
     * @param tr i dettagli eventuali dell'eccezione, se presenti, viene eseguito il printStackTrace
     */
    public synchronized void writeLogToDisk(String tagLog, String msg, Throwable tr, Level level, String logType) {
        // The file is written only when the global logMethod is LOG_METHOD_BYPASS_LOGCAT. Logcat
        // output in logEvent happens either way.
        if (logMethod != LOG_METHOD_BYPASS_LOGCAT) {
            return;
        }

        // Both values are only non-zero after getLogCommand (normally via startLogging) has run,
        // so until then nothing reaches the file.
        if (mNumberOfLogFiles == 0 || mSizeOfEachLogFile == 0) {
            return;
        }
        File logDir = getLogsDirectory();
        String logFilename = mManualLogFilename.replace(".log", "") + ".log";
        try {

            // The handler is built once per instance on the first write. If construction throws,
            // it stays null and the next call tries again.
            if (mFileHandler == null) {
                mLogFileFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                // Size is converted from KB to bytes: 1024 KB * 1024 = 1,048,576 bytes, kept over
                // mNumberOfLogFiles files, appending to existing content. The pattern has no %g,
                // so with more than one file FileHandler adds ".N" and locks with ".lck". These
                // are the names deleteOldLogs removes.
                mFileHandler = new FileHandler(logDir.getAbsolutePath() + "/" + logFilename, mSizeOfEachLogFile * 1024, mNumberOfLogFiles, true);
                // The formatter emits the bare message, so the timestamp, package and leading
                // newline must all be inside the message text built below.
                mFileHandler.setFormatter(new Formatter() {
                    @Override
                    public String format(LogRecord record) {
                        return record.getMessage();
                    }
                });
            }

            if (mLogger == null) {
                mLogger = Logger.getLogger(logFilename);
                mLogger.addHandler(mFileHandler);
            }

            // With a throwable, the file gets the stack trace text in place of msg. The caller's
            // own text reaches only Logcat.
            if (tr != null) {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                tr.printStackTrace(pw);
                msg = sw.toString();
            }

            // Layout: newline, formatted timestamp, epoch milliseconds, package name, then "<type>
            // - <message>".
            String logMessage = String.format("\n%s %s %s - %s %s",
                    mLogFileFormatter.format(new Date()),
                    Calendar.getInstance().getTimeInMillis(),
                    this.mPackageName,
                    logType,
                    msg);

            LogRecord logRecord = new LogRecord(level, logMessage);
            logRecord.setLoggerName(logFilename);

            // The record goes straight to the handler, so the Logger's level plays no part.
            mFileHandler.publish(logRecord);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Null until the first successful disk write.
     */
    public FileHandler getCurrentFileHandler() {
        return mFileHandler;
    }


    /**
     * Cancella i file di log (e i relativi lock) con il nome base indicato
     */
    public void deleteOldLogs(String logFilename) {
        // Takes the base name without extension. For "galnolix_logs" this covers e.g.
        // "galnolix_logs.log.3" and "galnolix_logs_manual.log.3.lck", generations 0 to 9.
        ArrayList<String> logFiles = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            logFiles.add(logFilename + ".log");
            logFiles.add(logFilename + ".log." + i);
            logFiles.add(logFilename + ".log." + i + ".lck");
            logFiles.add(logFilename + "_manual.log");
            logFiles.add(logFilename + "_manual.log." + i);
            logFiles.add(logFilename + "_manual.log." + i + ".lck");
        }
        for (String fileName : logFiles) {
            // Uses the shared instance's directory, not this one's. Missing files and any delete
            // failure are ignored, so the repeated unnumbered names do no harm.
            File file = FilesystemManager.getInstance(BaseApplication.getInstance()).getFile(LogManager.getInstance().getLogsDirectory(), fileName);
            try {
                FilesystemManager.deleteFile(file);
            } catch (Exception ignored){

            }
        }
    }

    /**
     * Configurazioni per il logger utilizzato
     */
    public static class LogSettings {
        /**
         * No checks here: the LogManager constructor rejects a null appName or tagLog.
         */
        private String appName;
        private String tagLog;
        private boolean saveIntoInternalStorage;

        public LogSettings(String appName, String tagLog, boolean saveIntoInternalStorage) {
            this.appName = appName;
            this.tagLog = tagLog;
            this.saveIntoInternalStorage = saveIntoInternalStorage;
        }

        public String getAppName() {
            return appName;
        }

        public String getTagLog() {
            return tagLog;
        }

        public boolean getSaveIntoInternalStorage() {
            return saveIntoInternalStorage;
        }
    }
}
