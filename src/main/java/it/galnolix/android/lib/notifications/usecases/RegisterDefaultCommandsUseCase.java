/*
 * Registers the app's standard remote commands under fixed names and offers shortcuts that trigger
 * some of them locally. Every command except the forced exception is wrapped so that its failures
 * come back as a stack-trace string. Commands that carry data mostly get parsers that reject null
 * or empty input before parsing. The do* methods bypass the gateway and call the shared service
 * directly, so they only work after the matching register method has run on an initialized
 * NotificationContext.
 */
package it.galnolix.android.lib.notifications.usecases;

import android.content.Context;

import it.galnolix.android.lib.notifications.commands.MailAssistanceCommand;
import it.galnolix.android.lib.notifications.commands.TeamViewerAssistanceCommand;
import it.galnolix.android.lib.notifications.utils.AssistanceZipProvider;

public class RegisterDefaultCommandsUseCase {

    /**
     * Registration helper; all of its calls reach the same static service.
     */
    private final CommandUseCase commands = new CommandUseCase();

    /**
     * Parameter types filled by the parsers below; all of them except FeatureSwitchParam keep the
     * raw string unchanged.
     */
    public static class TextParam extends ParsedParams { public String text; }
    public static class QueryParam extends ParsedParams { public String query; }
    public static class ConfigParam extends ParsedParams { public String configKey; }
    public static class SetSyncTypeParam extends ParsedParams { public String syncType; }
    public static class FileUploadParam extends ParsedParams { public String path; }
    /**
     * Filled by splitting "<feature>:<value>" in registerFeatureSwitch.
     */
    public static class FeatureSwitchParam extends ParsedParams { public String feature; public boolean enabled; }

    /**
     * Registered with NoParams, so any data, even null, is accepted and ignored.
     */
    public void registerReset(CommandHandler<NoParams> handler){
        commands.registerNonThrowingCommandHandler("FIRE_RESET", handler);
    }

    public void registerSync(CommandHandler<NoParams> handler){
        commands.registerNonThrowingCommandHandler("FIRE_SYNC", handler);
    }

    public void registerAssistanceMail(CommandHandler<NoParams> handler){
        commands.registerNonThrowingCommandHandler("FIRE_ASSISTANCE_MAIL", handler);
    }
    /**
     * Convenience overload that builds the stock mail command from the given context and
     * providers.
     */
    public void registerAssistanceMail(Context context, AssistanceZipProvider zipProvider, MailAssistanceCommand.MailDataProvider mailDataProvider){
        registerAssistanceMail(new MailAssistanceCommand(context, zipProvider, mailDataProvider));
    }

    public void registerAssistanceTeamviewer(CommandHandler<NoParams> handler){
        commands.registerNonThrowingCommandHandler("FIRE_ASSISTANCE_TW", handler);
    }
    /**
     * Convenience overload that builds the stock remote-assistance command from the context.
     */
    public void registerAssistanceTeamviewer(Context context){
        registerAssistanceTeamviewer(new TeamViewerAssistanceCommand(context));
    }

    public void registerAssistanceFirebase(CommandHandler<FirebaseAssistanceParams> handler){
        // This parser has no null check, so the null sent by doFirebaseAssistance() reaches the
        // handler as a null message with isUserInitiated false.
        commands.registerNonThrowingCommandHandler("FIRE_ASSISTANCE_FIREBASE", handler, new FirebaseAssistanceParamsParser());
    }

    public void registerFeatureSwitch(CommandHandler<FeatureSwitchParam> handler) {
        // The wrapper rejects null or empty data first; for example, "dark_mode:enabled" gives
        // feature "dark_mode" and enabled true.
        commands.registerNonThrowingCommandHandler("FIRE_FEATURE_FLAG", handler, getThrowingParamParser(data -> {
            FeatureSwitchParam parsedParam = new FeatureSwitchParam();
            // split drops trailing empty parts, so "dark_mode" or "dark_mode:" yields one element
            // and dataSplit[1] throws, which handleCommand reports as INVALID_PARAMETERS. For
            // "a:true:x", everything after the second part is ignored.
            String[] dataSplit = data.split(":");
            parsedParam.feature = dataSplit[0];
            String enabledString = dataSplit[1];
            // Matching is exact and case-sensitive, so "True" falls through to the failure branch.
            if (enabledString.equals("true") || enabledString.equals("enabled")) {
                parsedParam.enabled = true;
            } else if (enabledString.equals("false") || enabledString.equals("disabled")) {
                parsedParam.enabled = false;
            } else {
                // handleCommand catches this, logs it and returns INVALID_PARAMETERS.
                throw new ParseFailure("Invalid data for command: FIRE_FEATURE_FLAG. Received data: " + data + " The correct format for this command is <feature_name>:<value> where value can be one of the following: true, enabled, false, disabled");
            }
            return parsedParam;
        }));
    }

    public void registerFileUpload(CommandHandler<FileUploadParam> handler) {
        // The path is passed through unchanged; only null or empty data is rejected.
        commands.registerNonThrowingCommandHandler("FIRE_UPLOAD_FILE", handler, getThrowingParamParser(data -> {
            FileUploadParam param = new FileUploadParam();
            param.path = data;
            return param;
        }));
    }

    public void registerSetSyncType(CommandHandler<SetSyncTypeParam> handler) {
        commands.registerNonThrowingCommandHandler("FIRE_SET_SYNC_TYPE", handler, getThrowingParamParser(data -> {
            SetSyncTypeParam param = new SetSyncTypeParam();
            param.syncType = data;
            return param;
        }));
    }

    /**
     * Each database gets two command names, a raw and a plain variant. Both go to the same
     * handler, each with its own parser instance.
     */
    public void registerRawQueryMainDb(CommandHandler<QueryParam> handler) {
        commands.registerNonThrowingCommandHandler("FIRE_RAW_QUERY_MAIN_DB", handler, getQueryParser());
        commands.registerNonThrowingCommandHandler("FIRE_QUERY_MAIN_DB", handler, getQueryParser());
    }

    public void registerRawQueryAuthDb(CommandHandler<QueryParam> handler) {
        commands.registerNonThrowingCommandHandler("FIRE_RAW_QUERY_AUTH", handler, getQueryParser());
        commands.registerNonThrowingCommandHandler("FIRE_QUERY_AUTH", handler, getQueryParser());
    }

    public void registerRawQueryScalesDb(CommandHandler<QueryParam> handler) {
        commands.registerNonThrowingCommandHandler("FIRE_RAW_QUERY_SCALES", handler, getQueryParser());
        commands.registerNonThrowingCommandHandler("FIRE_QUERY_SCALES", handler, getQueryParser());
    }

    public void registerRawQueryMealsDb(CommandHandler<QueryParam> handler) {
        commands.registerNonThrowingCommandHandler("FIRE_RAW_QUERY_MEALS", handler, getQueryParser());
        commands.registerNonThrowingCommandHandler("FIRE_QUERY_MEALS", handler, getQueryParser());
    }

    public void registerConfigKey(CommandHandler<ConfigParam> handler) {
        commands.registerNonThrowingCommandHandler("FIRE_CONFIG_KEY", handler, getThrowingParamParser(data -> {
            ConfigParam param = new ConfigParam();
            param.configKey = data;
            return param;
        }));
    }

    public void registerRefreshLayout(CommandHandler<NoParams> handler) {
        commands.registerNonThrowingCommandHandler("FIRE_REFRESH_LAYOUT", handler);
    }

    public void registerNotifyUpdate(CommandHandler<TextParam> handler) {
        commands.registerNonThrowingCommandHandler("FIRE_NOTIFY_UPDATE", handler, getTextParser());
    }

    public void registerLogout(CommandHandler<NoParams> handler) {
        commands.registerNonThrowingCommandHandler("FIRE_LOGOUT", handler);
    }

    public void registerForceException(CommandHandler<TextParam> handler) {
        // Registered without the non-throwing wrapper, so the handler's exception leaves
        // handleCommand and reaches whatever delivered the command.
        commands.registerCommandHandler("FIRE_FORCE_EXCEPTION", handler, getTextParser());
    }

    public void registerForceException() {
        // The default handler throws FirebaseForcedException carrying the received text; empty
        // text is already rejected by the text parser.
        registerForceException(params -> { throw new FirebaseForcedException(params.commandParams.text); });
    }

    private ParamParser<QueryParam> getQueryParser() {
        return getThrowingParamParser(data -> {
            QueryParam queryParam = new QueryParam();
            queryParam.query = data;
            return queryParam;
        });
    }

    private ParamParser<TextParam> getTextParser() {
        return getThrowingParamParser(data -> {
            TextParam param = new TextParam();
            param.text = data;
            return param;
        });
    }

    /**
     * Wrapping puts the shared null-or-empty check in front of each inline parser.
     */
    private<T extends ParsedParams> ParamParser<T> getThrowingParamParser(ParamParser<T> wrapped){
        return new ThrowingParamParser<>(wrapped);
    }

    public void doMailAssistance(){
        // Null data is accepted because this command parses with NoParams; the returned result
        // string is discarded.
        NotificationContext.service.handleCommand("FIRE_ASSISTANCE_MAIL", null);
    }

    public void doTeamviewerAssistance(){
        // Same as the mail shortcut: null data, result ignored.
        NotificationContext.service.handleCommand("FIRE_ASSISTANCE_TW", null);
    }

    public void doFirebaseAssistance(){
        // With null data, the parser yields a null message and isUserInitiated false.
        NotificationContext.service.handleCommand("FIRE_ASSISTANCE_FIREBASE", null);
    }

    /**
     * Returns the handler's result, or a status or stack-trace string when something fails.
     */
    public String doFirebaseAssistance(String message, boolean isUserInitiated){
        // Null becomes "" so the prefix never produces "userInitiated|null". The prefix equals
        // USER_INITIATED_MARKER, so ("hi", true) is sent as "userInitiated|hi" and parsed back to
        // message "hi" with true. A message that already starts with the marker is read as
        // user-initiated even when the flag is false.
        if(message == null) message = "";
        if(isUserInitiated) message = "userInitiated|" + message;
        return NotificationContext.service.handleCommand("FIRE_ASSISTANCE_FIREBASE", message);
    }
}
