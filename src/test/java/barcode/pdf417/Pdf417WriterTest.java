/*
 * Checks Pdf417Writer against zxing's PDF417 reader. A wide area gives a wider symbol that decodes
 * back to the input, and a tall area gives a symbol taller than wide. The MARGIN hint leaves an
 * equal blank frame on every side, and any format other than PDF_417 is rejected. The bitmap
 * helper from QrWriterTest turns the matrix into an image the reader accepts.
 */
package barcode.pdf417;

import static app.qrcode.QrWriterTest.bitmap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.PDF417Reader;

import java.util.Map;

import org.junit.Test;

public class Pdf417WriterTest {
    @Test
    public void encodesTextThatReadsBack() throws Exception {
        BitMatrix m = new Pdf417Writer().encode("VIP-12345", BarcodeFormat.PDF_417, 400, 200);
        assertTrue(m.getWidth() > m.getHeight());
        assertEquals("VIP-12345", new PDF417Reader().decode(bitmap(m)).getText());
    }

    @Test
    public void tallAreaRotatesAndMarginFrames() throws Exception {
        Pdf417Writer w = new Pdf417Writer();
        BitMatrix tall = w.encode("VIP-12345", BarcodeFormat.PDF_417, 200, 400, Map.of(EncodeHintType.MARGIN, 5));
        assertTrue(tall.getHeight() > tall.getWidth());
        int[] box = tall.getEnclosingRectangle();
        // With MARGIN 5, the dark modules begin 5 in from the left and top. The enclosing box is
        // the full size less 2 × 5 on each axis.
        assertEquals(5, box[0]);
        assertEquals(5, box[1]);
        assertEquals(tall.getWidth() - 10, box[2]);
        assertEquals(tall.getHeight() - 10, box[3]);
        assertThrows(IllegalArgumentException.class, () -> w.encode("x", BarcodeFormat.QR_CODE, 10, 10));
    }
}
