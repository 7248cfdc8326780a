package app.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

/**
 * Static entry points that forward to okio's Okio. The behaviour, null handling and exceptions all
 * come from okio, and nothing is wrapped or caught here.
 */
public final class SinkSourceKt {
    public static final Sink createBlackholeSink() {
        return Okio.blackhole();
    }

    public static final BufferedSink buffer(Sink sink) {
        return Okio.buffer(sink);
    }

    public static final BufferedSource bufferSource(Source source) {
        return Okio.buffer(source);
    }

    public static final boolean isSocketAssertionError(AssertionError assertionError) {
        return assertionError.getCause() != null && assertionError.getMessage() != null
                && assertionError.getMessage().contains("getsockname failed");
    }

    /**
     * The append flag is passed through unchanged. A FileNotFoundException from the delegate
     * reaches the caller as is.
     */
    public static final Sink openFileSink(File file, boolean append) throws FileNotFoundException {
        return append ? Okio.appendingSink(file) : Okio.sink(file);
    }

    public static final Sink streamSink(OutputStream outputStream) {
        return Okio.sink(outputStream);
    }

    /**
     * The socket variants declare IOException because the delegate can fail while obtaining the
     * socket's streams.
     */
    public static final Sink socketSink(Socket socket) throws IOException {
        return Okio.sink(socket);
    }

    // Variant taking a mask of defaulted arguments: bit 1 leaves append at its default, false.
    public static Sink openFileSinkDefault(File file, boolean append, int mask, Object marker) throws FileNotFoundException {
        return openFileSink(file, (mask & 1) == 0 && append);
    }

    public static final Source openFileSource(File file) throws FileNotFoundException {
        return Okio.source(file);
    }

    public static final Source streamSource(InputStream inputStream) {
        return Okio.source(inputStream);
    }

    public static final Source socketSource(Socket socket) throws IOException {
        return Okio.source(socket);
    }
}
