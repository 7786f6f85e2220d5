/*
 * Guard decorator that throws ParseFailure for null or empty data before delegating, so the
 * wrapped parser can assume a non-empty string.
 */
package it.galnolix.android.lib.notifications.usecases;

public class ThrowingParamParser<TParams extends ParsedParams> implements ParamParser<TParams> {
    private final ParamParser<TParams> wrapped;

    public ThrowingParamParser(ParamParser<TParams> wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public TParams parseParams(String data) {
        // Whitespace-only data such as " " passes this check.
        if (data == null || data.equals("")) {
            throw new ParseFailure("Parameter is null or empty");
        }

        return wrapped.parseParams(data);
    }
}
