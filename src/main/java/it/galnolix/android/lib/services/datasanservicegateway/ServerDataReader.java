/*
 * Parses a JSON array of objects into ServerService entries with Android's streaming JsonReader,
 * one entry per object in array order. Known keys fill the matching field, and orNull turns a JSON
 * null into a null field. Unknown keys are skipped. An IOException while reading is logged and
 * replaced by DataParseException.
 */
package it.galnolix.android.lib.services.datasanservicegateway;

import android.util.JsonReader;
import android.util.JsonToken;

import it.galnolix.android.lib.services.ServiceContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ServerDataReader {

    public List<ServerService> readData(InputStream inputStream) {
        List<ServerService> result = new ArrayList<>();
        try {
            // InputStreamReader without a charset decodes with the platform default; the stream is
            // not closed here, only the caller's disconnect releases the connection.
            JsonReader reader = new JsonReader(new InputStreamReader(inputStream));

            // The top level must be an array whose elements are objects.
            reader.beginArray();
            for (; reader.hasNext(); ) {

                ServerService serverService = new ServerService();

                reader.beginObject();
                for (; reader.hasNext(); ) {
                    // If a key repeats within one object, its last value wins.
                    switch (reader.nextName()) {
                        case "descr":
                            serverService.descr = orNull(reader, JsonReader::nextString);
                            break;
                        // The JSON key is "resultsNumb", while the field is named resultNumb.
                        case "resultsNumb":
                            serverService.resultNumb = orNull(reader, JsonReader::nextInt);
                            break;
                        case "codifiedResult":
                            serverService.codifiedResult = orNull(reader, JsonReader::nextInt);
                            break;
                        case "result1":
                            serverService.result1 = orNull(reader, JsonReader::nextDouble);
                            break;
                        case "result2":
                            serverService.result2 = orNull(reader, JsonReader::nextDouble);
                            break;
                        case "timeExp":
                            serverService.timeExp = orNull(reader, JsonReader::nextLong);
                            break;
                        case "timeDone":
                            serverService.timeDone = orNull(reader, JsonReader::nextLong);
                            break;
                        case "ria":
                            serverService.ria = orNull(reader, JsonReader::nextLong);
                            break;
                        case "ria1":
                            serverService.ria1 = orNull(reader, JsonReader::nextLong);
                            break;
                        case "status":
                            serverService.status = orNull(reader, JsonReader::nextInt);
                            break;
                        case "ana":
                            serverService.ana = orNull(reader, JsonReader::nextLong);
                            break;
                        default:
                            // Unknown keys have their whole value consumed, nested content
                            // included, so the reader stays on the next name.
                            reader.skipValue();
                            break;
                    }
                }
                reader.endObject();

                result.add(serverService);
            }
            reader.endArray();
        } catch (IOException e) {
            ServiceContext.logger.logError("Failed to parse server data", e);
            throw new DataParseException();
        }

        return result;
    }

    /**
     * Lets orNull take JsonReader methods such as nextString, which throw IOException, something a
     * plain Function cannot do.
     */
    private interface ReaderNext<T> {
        T next(JsonReader reader) throws IOException;
    }

    /**
     * Peeks first: a JSON null is consumed and yields null, and anything else is read by the given
     * method. Example: "ria": null leaves ria null, while "ria": 42 sets it to 42.
     */
    private <T> T orNull(JsonReader reader, ReaderNext<T> next) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        } else {
            return next.next(reader);
        }
    }

}
