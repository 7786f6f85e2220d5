/*
 * Registers command handlers with the shared service in NotificationContext, optionally wrapping
 * them so that a failure is returned as a stack-trace string. The calls go straight to that static
 * service, so NotificationContext.initialize must have run first; until then the service field is
 * still null.
 */
package it.galnolix.android.lib.notifications.usecases;

@SuppressWarnings("WeakerAccess")
public class CommandUseCase {
    public void registerCommandHandler(String commandName, CommandHandler<NoParams> handler){
        // Handlers without parameters get a parser that ignores the data and returns a new
        // NoParams, so even null data is accepted.
        registerCommandHandler(commandName, handler, data -> new NoParams());
    }

    public <TParams extends ParsedParams> void registerCommandHandler(String commandName, CommandHandler<TParams> handler, ParamParser<TParams> parser) {
        NotificationContext.service.addHandler(commandName, handler, parser);
    }

    public void registerNonThrowingCommandHandler(String commandName, CommandHandler<NoParams> handler){
        registerCommandHandler(commandName, new NonThrowingCommandHandler<>(handler));
    }

    public <TParams extends ParsedParams> void registerNonThrowingCommandHandler(String commandName, CommandHandler<TParams> handler, ParamParser<TParams> parser) {
        NotificationContext.service.addHandler(commandName, new NonThrowingCommandHandler<>(handler), parser);
    }
}
