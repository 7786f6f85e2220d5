/*
 * Dispatches an incoming command name and raw parameter string. It looks up the handler and parser
 * registered under that name, parses the string, and runs the handler on the result. addHandler
 * fills both maps together, so a name found in one is always in the other. Unknown names and parse
 * failures return fixed status strings, but exceptions from the handler itself are not caught
 * here; only wrapped handlers turn them into text.
 */
package it.galnolix.android.lib.notifications.usecases;

import java.util.HashMap;
import java.util.Map;

public class NotificationService {

    private final Map<String, CommandHandler<?>> handlers = new HashMap<>();
    private final Map<String, ParamParser<?>> parsers = new HashMap<>();

    public<TParams extends ParsedParams> void addHandler(String commandName, CommandHandler<TParams> handler, ParamParser<TParams> parser){
        // Registering a name again replaces both its earlier handler and its earlier parser.
        handlers.put(commandName, handler);
        parsers.put(commandName, parser);
    }

    public int getHandlerSize(){
        return handlers.size();
    }

    public String handleCommand(String firebaseCommand, String firebaseParams) {
        NotificationContext.logger.logInfo("Handling command: " + firebaseCommand + " params: " + firebaseParams);

        CommandHandler<?> handler = handlers.get(firebaseCommand);
        if(handler == null){
            NotificationContext.logger.logInfo("No command handler registered for command: " + firebaseCommand);
            return "COMMAND_NOT_SUPPORTED";
        }

        ParamParser<?> parser = parsers.get(firebaseCommand);

        ParsedParams parsedParams;
        try {
            parsedParams = parser.parseParams(firebaseParams);
        } catch (Throwable t) {
            // Any throwable from the parser ends up here, including ParseFailure from
            // ThrowingParamParser and index errors from split-based parsers.
            NotificationContext.logger.logError("Failed to parse params from string: '" + firebaseParams + "' for command: " + firebaseCommand, t);
            return "INVALID_PARAMETERS";
        }

        // I know the type are going to match, just not in compile time I cannot know they do
        NotificationParams<ParsedParams> anonyParams = new NotificationParams<>();
        anonyParams.commandName = firebaseCommand;
        anonyParams.commandParams = parsedParams;

        //noinspection unchecked
        return ((CommandHandler<ParsedParams>) handler).execute(anonyParams);
    }
}
