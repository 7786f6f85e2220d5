/*
 * Decorator that runs another handler and turns any throwable into a logged error plus a returned
 * stack-trace string. Callers of handleCommand then get text back instead of an exception.
 */
package it.galnolix.android.lib.notifications.usecases;

import java.io.PrintWriter;
import java.io.StringWriter;

public class NonThrowingCommandHandler<TParams extends ParsedParams> implements CommandHandler<TParams> {
    private final CommandHandler<TParams> handler;

    public NonThrowingCommandHandler(CommandHandler<TParams> handler) {
        this.handler = handler;
    }

    @Override
    public String execute(NotificationParams<TParams> params) {
        try {
            return handler.execute(params);
        } catch (Throwable t) {
            // Catching Throwable also catches Errors, and the printed trace becomes the command's
            // result.
            NotificationContext.logger.logError("Failed to execute command: " + params.commandName, t);
            StringWriter stringWriter = new StringWriter();
            t.printStackTrace(new PrintWriter(stringWriter));
            return stringWriter.toString();
        }
    }
}
