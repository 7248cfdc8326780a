/*
 * Renders text as a PDF417 barcode in a zxing BitMatrix. encode turns optional hints into encoder
 * settings plus margin and error-correction values. encodeLowLevel then builds the symbol, rotates
 * it if its orientation differs from the requested area, and picks the largest whole scale that
 * fits. buildMatrix draws the resulting rows inside a blank border.
 */
package barcode.pdf417;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.EncodeHintType;

import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.pdf417.encoder.Dimensions;
import com.google.zxing.pdf417.encoder.PDF417;

import com.google.zxing.WriterException;

import java.nio.charset.Charset;
import java.util.Map;

public final class Pdf417Writer implements Writer {

    /**
     * Blank modules added on each side when no MARGIN hint is given.
     */
    private static final int DEFAULT_MARGIN = 30;

    private static final int DEFAULT_ERROR_CORRECTION_LEVEL = 2;

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType,?> hints)
            throws WriterException {
        if (format != BarcodeFormat.PDF_417) {
            throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
        }

        PDF417 encoder = new PDF417();
        int margin = DEFAULT_MARGIN;
        int errorCorrectionLevel = DEFAULT_ERROR_CORRECTION_LEVEL;

        // Each hint is read through toString(), so strings and boxed values both work; a malformed
        // MARGIN or ERROR_CORRECTION throws NumberFormatException, an unknown COMPACTION name
        // throws IllegalArgumentException, and a PDF417_COMPACT value other than "true" (ignoring
        // case) turns compact mode off.
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
                encoder.setCompact(Boolean.valueOf(hints.get(EncodeHintType.PDF417_COMPACT).toString()));
            }

            if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
                encoder.setCompaction(Compaction.valueOf(hints.get(EncodeHintType.PDF417_COMPACTION).toString()));
            }

            if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
                Dimensions dimensions =
                        (Dimensions) hints.get(EncodeHintType.PDF417_DIMENSIONS);
                // This hint must be a Dimensions, or the cast throws.
                encoder.setDimensions(dimensions.getMaxCols(), dimensions.getMinCols(), dimensions.getMaxRows(), dimensions.getMinRows());
            }

            if (hints.containsKey(EncodeHintType.MARGIN)) {
                margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
            }

            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                errorCorrectionLevel = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }

            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                String characterSetName = hints.get(EncodeHintType.CHARACTER_SET).toString();
                encoder.setEncoding(Charset.forName(characterSetName));
            }
        }

        return encodeLowLevel(encoder, contents, errorCorrectionLevel, width, height, margin);
    }

    
    public static BitMatrix encodeLowLevel(PDF417 encoder,
                                                 String contents,
                                                 int errorCorrectionLevel,
                                                 int width,
                                                 int height,
                                                 int margin) throws WriterException {
        encoder.generateBarcodeLogic(contents, errorCorrectionLevel);

        // Unit scale, with each module one column wide and four rows tall; used to judge
        // orientation and how much scaling fits.
        byte[][] originalScale = encoder.getBarcodeMatrix().getScaledMatrix(1, 4);

        // Rotate when the requested area and the symbol differ in orientation
        boolean rotated = false;
        // XOR is true only when the request is portrait and the symbol landscape, or the reverse;
        // e.g. a 200x100 request with a symbol 40 wide and 100 tall rotates it to 100 wide and 40
        // tall.
        if ((height > width) ^ (originalScale[0].length < originalScale.length)) {
            originalScale = rotateMatrix(originalScale);
            rotated = true;
        }

        // Integer division keeps the scale whole: in the example, 200/100 = 2 and 100/40 = 2, so
        // scale is 2.
        int scaleX = width / originalScale[0].length;
        int scaleY = height / originalScale.length;
        int scale = Math.min(scaleX, scaleY);

        // At scale 1 or less the unit matrix is used as is, so the result can be larger than the
        // requested width and height.
        if (scale > 1) {
            // Rebuilt from the encoder rather than from the rotated copy, so it must be rotated
            // again to match the orientation chosen above.
            byte[][] scaledMatrix =
                    encoder.getBarcodeMatrix().getScaledMatrix(scale, scale * 4);
            if (rotated) {
                scaledMatrix = rotateMatrix(scaledMatrix);
            }
            return buildMatrix(scaledMatrix, margin);
        }
        return buildMatrix(originalScale, margin);
    }

    public static BitMatrix buildMatrix(byte[][] pdf417Codewords, int margin) {
        BitMatrix matrix =
                new BitMatrix(pdf417Codewords[0].length + 2 * margin,
                                 pdf417Codewords.length + 2 * margin);
        matrix.clear();

        int startX = margin;
        // Drawing starts at the bottom row inside the margin and moves up, so input row 0 ends at
        // the bottom; with 3 rows and margin 2 the height is 7 and the rows land at y = 4, 3, 2.
        int startY = matrix.getHeight() - margin - 1;

        // Here x walks the input rows and y the columns, the reverse of the BitMatrix coordinates
        // they feed.
        for (int x = 0; x < pdf417Codewords.length; x++) {
            byte[] codewords = pdf417Codewords[x];
            for (int y = 0; y < pdf417Codewords[0].length; y++) {
                if (codewords[y] == 1) {
                    matrix.set(y + startX, startY);
                }
            }
            startY--;
        }

        return matrix;
    }

    public static byte[][] rotateMatrix(byte[][] matrix) {
        // Rotates 90 degrees clockwise: a rows-by-cols input becomes cols-by-rows, and cell (x, y)
        // moves to (y, rows - 1 - x), so in a 2x3 input cell (0, 0) lands at (0, 1).
        byte[][] rotatedMatrix = new byte[matrix[0].length][matrix.length];
        for (int x = 0; x < matrix.length; x++) {
            int offset = matrix.length - x - 1;
            for (int y = 0; y < matrix[0].length; y++) {
                rotatedMatrix[y][offset] = matrix[x][y];
            }
        }
        return rotatedMatrix;
    }

}
