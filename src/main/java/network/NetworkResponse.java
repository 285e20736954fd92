/*
 * Wraps an open HTTP connection so callers can get a failure description and later disconnect it
 * through close.
 */
package network;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import com.airbnb.lottie.utils.Logger;

public class NetworkResponse implements Closeable {
    public final HttpURLConnection connection;

    public NetworkResponse(HttpURLConnection connection) {
        this.connection = connection;
    }

    /**
     * Returns null for any 2xx code (code / 100 == 2). Any other code gives a message with the
     * URL, the status and the error body; for example 404 / 100 is 4, so it counts as a failure.
     */
    public String getErrorMessage() {
        boolean isSuccess = false;

        // If reading the code fails, isSuccess stays false. If the second read below then fails,
        // the exception's message is returned instead.
        try {
            isSuccess = connection.getResponseCode() / 100 == 2;
        } catch (IOException e) {
            // Counts as an unsuccessful response.
        }

        try {
            return isSuccess ? null : ("Unable to fetch " + connection.getURL() + ". Failed with " + connection.getResponseCode() + "\n" + readErrorStream(connection));
        } catch (IOException e) {
            Logger.error("get error failed ", e);
            return e.getMessage();
        }
    }

    @Override
    public void close() {
        connection.disconnect();
    }

    /**
     * Returns "" when the connection has no error stream. Otherwise each line is appended with a
     * trailing newline, and the reader is closed even if reading fails.
     */
    public final String readErrorStream(HttpURLConnection connection) throws IOException {
        InputStream errorStream = connection.getErrorStream();
        if (errorStream == null) {
            return "";
        }
        BufferedReader reader =
                new BufferedReader(new InputStreamReader(errorStream));
        StringBuilder builder = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
        } finally {
            try {
                reader.close();
            } catch (Exception ignored) {
            }
        }
        return builder.toString();
    }
}
