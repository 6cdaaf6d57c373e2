/*
 * Wraps an HttpURLConnection to turn a failed HTTP response into a readable message, and
 * disconnects the connection when closed. getErrorMessage returns null for a 2xx status; otherwise
 * it combines the URL, the status code and every line of the error stream. Because the class is
 * Closeable, try-with-resources can release the connection once the message is read.
 */
package app.network2;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import lottie.util.LottieLog;

public final class HttpErrorReader implements Closeable {

    public final HttpURLConnection connection;

    public HttpErrorReader(HttpURLConnection connection) {
        this.connection = connection;
    }

    /** Returns null for a 2xx response, otherwise a message with the status code and the error body. */
    public String getErrorMessage() {
        try {
            int responseCode = connection.getResponseCode();
            if ((responseCode / 100) == 2) {
                return null;
            }
        } catch (IOException ignored) {
        }
        // If the first status read throws, the code carries on as for a failure. A throw here goes
        // to the outer catch, which logs once and returns the exception message.
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("Unable to fetch ").append(connection.getURL()).append(". Failed with ").append(connection.getResponseCode()).append("\n");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
            StringBuilder error = new StringBuilder();
            try {
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    error.append(readLine).append('\n');
                }
            } finally {
                // Errors on close are swallowed, so they cannot replace the message already read.
                try {
                    bufferedReader.close();
                } catch (Exception ignored) {
                }
            }
            return sb.append(error.toString()).toString();
        } catch (IOException e) {
            LottieLog.warnOnceWithThrowable("get error failed ", e);
            return e.getMessage();
        }
    }

    @Override
    public void close() {
        connection.disconnect();
    }

}
