/*
 * Checks QrWriter by decoding its output with the ZXing reader and by inspecting module positions
 * for a given size and margin. It also lists the inputs the writer refuses.
 */
package app.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Map;

import org.junit.Test;

public class QrWriterTest {
  public static BinaryBitmap bitmap(BitMatrix m) {
    int[] px = new int[m.getWidth() * m.getHeight()];
    for (int y = 0; y < m.getHeight(); y++)
      for (int x = 0; x < m.getWidth(); x++) px[y * m.getWidth() + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
    return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(m.getWidth(), m.getHeight(), px)));
  }

  @Test
  public void encodesTextThatReadsBack() throws Exception {
    BitMatrix m = new QrWriter().encode("VIP-12345", BarcodeFormat.QR_CODE, 200, 200);
    assertEquals(200, m.getWidth());
    assertEquals("VIP-12345", new QRCodeReader().decode(bitmap(m)).getText());
  }

  @Test
  public void sizeFollowsQuietZoneAndScale() throws Exception {
    QrWriter w = new QrWriter();
    // Version 1 has 21 modules; zero size gives the minimum, the quiet zone of 4 on each side.
    BitMatrix min = w.encode("x", BarcodeFormat.QR_CODE, 0, 0);
    assertEquals(29, min.getWidth());
    assertFalse(min.get(3, 3));
    // (3,3) is the last quiet-zone pixel, and (4,4) is the first module of the top-left finder
    // pattern, which is dark.
    assertTrue(min.get(4, 4));
    // Without a margin, 42 pixels are 21 modules scaled by 2, so (0,0) and (1,1) fall in the same
    // dark module.
    BitMatrix bare = w.encode("x", BarcodeFormat.QR_CODE, 42, 42, Map.of(EncodeHintType.MARGIN, 0));
    assertEquals(42, bare.getWidth());
    assertTrue(bare.get(0, 0) && bare.get(1, 1));
  }

  @Test
  public void rejectsBadInput() {
    QrWriter w = new QrWriter();
    // Empty text, a format other than QR_CODE, a negative width and an unknown error-correction
    // level each throw IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> w.encode("", BarcodeFormat.QR_CODE, 10, 10));
    assertThrows(IllegalArgumentException.class, () -> w.encode("x", BarcodeFormat.PDF_417, 10, 10));
    assertThrows(IllegalArgumentException.class, () -> w.encode("x", BarcodeFormat.QR_CODE, -1, 10));
    assertThrows(IllegalArgumentException.class,
        () -> w.encode("x", BarcodeFormat.QR_CODE, 10, 10, Map.of(EncodeHintType.ERROR_CORRECTION, "Z")));
  }
}
