package app.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Static entry points that only forward to SinkSourceFactory and SinkSourceImpl. The behaviour,
 * null handling and exceptions all come from those classes, and nothing is wrapped or caught here.
 */
public final class SinkSourceKt {
    public static final Sink createBlackholeSink() {
        return SinkSourceFactory.createBlackholeSink();
    }

    public static final BufferedSink buffer(Sink sink) {
        return SinkSourceFactory.buffer(sink);
    }

    public static final BufferedSource bufferSource(Source source) {
        return SinkSourceFactory.bufferSource(source);
    }

    public static final boolean isSocketAssertionError(AssertionError assertionError) {
        return SinkSourceImpl.isSocketAssertionError(assertionError);
    }

    /**
     * The append flag is passed through unchanged. A FileNotFoundException from the delegate
     * reaches the caller as is.
     */
    public static final Sink openFileSink(File file, boolean append) throws FileNotFoundException {
        return SinkSourceImpl.openFileSink(file, append);
    }

    public static final Sink streamSink(OutputStream outputStream) {
        return SinkSourceImpl.streamSink(outputStream);
    }

    /**
     * The socket variants declare IOException because the delegate can fail while obtaining the
     * socket's streams.
     */
    public static final Sink socketSink(Socket socket) throws IOException {
        return SinkSourceImpl.socketSink(socket);
    }

    // Variant taking a mask of defaulted arguments.
    public static Sink openFileSinkDefault(File file, boolean append, int mask, Object marker) throws FileNotFoundException {
        return SinkSourceImpl.openFileSinkDefault(file, append, mask, marker);
    }

    public static final Source openFileSource(File file) throws FileNotFoundException {
        return SinkSourceImpl.openFileSource(file);
    }

    public static final Source streamSource(InputStream inputStream) {
        return SinkSourceImpl.streamSource(inputStream);
    }

    public static final Source socketSource(Socket socket) throws IOException {
        return SinkSourceImpl.socketSource(socket);
    }
}
