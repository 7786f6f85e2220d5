/*
 * Static registry that the service code reads its collaborators from. serviceGateway and resource
 * have no default and must be assigned before ServiceUseCase runs. The other entries come with
 * replaceable defaults.
 */
package it.galnolix.android.lib.services;

public class ServiceContext {

    public static ServiceGateway serviceGateway;
    public static ServiceResources resource;

    public static TimeProvider time = new DefaultTimeProvider();
    public static LocaleProvider locale = new DefaultLocaleProvider();
    /**
     * The default logger writes info and warnings to standard output, and errors with their stack
     * trace to standard error.
     */
    public static Logger logger = new Logger() {

        @Override
        public void logInfo(String log) {
            System.out.println("INFO - " + log);
        }

        @Override
        public void logWarn(String log) {
            System.out.println("WARN - " + log);
        }

        @Override
        public void logError(String log, Throwable error) {
            System.err.println("ERROR - " + log);
            error.printStackTrace();
        }
    };
    public static SelectionGateway selectionGateway = new InMemorySelectionGateway();

}
