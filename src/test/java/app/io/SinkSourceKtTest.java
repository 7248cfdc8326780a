/*
 * Checks SinkSourceKt's file helpers by writing to, appending to and reading back a temporary
 * file. It also checks the helper that tells socket assertion errors apart.
 */
package app.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SinkSourceKtTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private static void write(okio.Sink sink, String text) throws IOException {
        // Closing the buffered sink flushes the text into the file before it is read.
        try (BufferedSink out = SinkSourceKt.buffer(sink)) {
            out.writeUtf8(text);
        }
    }

    private static String read(File f) throws IOException {
        return SinkSourceKt.bufferSource(SinkSourceKt.openFileSource(f)).readUtf8();
    }

    @Test
    public void filesAreWrittenAppendedAndRead() throws IOException {
        File f = tmp.newFile();
        write(SinkSourceKt.openFileSink(f, false), "ab");
        // true appends after the earlier text, while false replaces it.
        write(SinkSourceKt.openFileSink(f, true), "cd");
        assertEquals("abcd", read(f));
        // Mask bit 1 means append was not given, so it falls back to false and the file is replaced.
        write(SinkSourceKt.openFileSinkDefault(f, true, 1, null), "x");
        assertEquals("x", read(f));
        // Mask 0 keeps the given append value true, so y is added after x.
        write(SinkSourceKt.openFileSinkDefault(f, true, 0, null), "y");
        assertEquals("xy", read(f));
    }

    @Test
    public void socketAssertionNeedsCauseAndMessage() {
        // Only an AssertionError that has both this message and a cause counts, and dropping
        // either gives false.
        assertTrue(SinkSourceKt.isSocketAssertionError(new AssertionError("getsockname failed", new Exception())));
        assertFalse(SinkSourceKt.isSocketAssertionError(new AssertionError("getsockname failed")));
        assertFalse(SinkSourceKt.isSocketAssertionError(new AssertionError("other", new Exception())));
    }
}
