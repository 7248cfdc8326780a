package barcode.pdf417;

import barcode.common.BitGrid;

import barcode.core.CodeFormat;
import barcode.core.CodeWriter;
import barcode.core.EncodeOption;

import barcode.pdf417.encoder.CompactionMode;
import barcode.pdf417.encoder.Pdf417Dimensions;
import barcode.pdf417.encoder.Pdf417Encoder;

import com.google.zxing.WriterException;

import java.nio.charset.Charset;
import java.util.Map;

public final class Pdf417Writer implements CodeWriter {

    private static final int DEFAULT_MARGIN = 30;

    private static final int DEFAULT_ERROR_CORRECTION_LEVEL = 2;

    @Override
    public BitGrid encode(String contents, CodeFormat format, int width, int height, Map<EncodeOption,?> hints)
            throws WriterException {
        if (format != CodeFormat.PDF_417) {
            throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
        }

        Pdf417Encoder encoder = new Pdf417Encoder();
        int margin = DEFAULT_MARGIN;
        int errorCorrectionLevel = DEFAULT_ERROR_CORRECTION_LEVEL;

        if (hints != null) {
            if (hints.containsKey(EncodeOption.PDF417_COMPACT)) {
                // Hint values are read through toString, so strings and boxed values both work.
                encoder.setCompact(Boolean.valueOf(hints.get(EncodeOption.PDF417_COMPACT).toString()));
            }

            if (hints.containsKey(EncodeOption.PDF417_COMPACTION)) {
                // An unknown mode name makes valueOf throw IllegalArgumentException.
                encoder.setCompaction(CompactionMode.valueOf(hints.get(EncodeOption.PDF417_COMPACTION).toString()));
            }

            if (hints.containsKey(EncodeOption.PDF417_DIMENSIONS)) {
                Pdf417Dimensions dimensions =
                        (Pdf417Dimensions) hints.get(EncodeOption.PDF417_DIMENSIONS);
                // This hint must be a Pdf417Dimensions, or the cast throws.
                encoder.setDimensions(dimensions.getMaxColumns(), dimensions.getMinColumns(), dimensions.getMaxRows(), dimensions.getMinRows());
            }

            if (hints.containsKey(EncodeOption.MARGIN)) {
                margin = Integer.parseInt(hints.get(EncodeOption.MARGIN).toString());
            }

            if (hints.containsKey(EncodeOption.ERROR_CORRECTION)) {
                errorCorrectionLevel = Integer.parseInt(hints.get(EncodeOption.ERROR_CORRECTION).toString());
            }

            if (hints.containsKey(EncodeOption.CHARACTER_SET)) {
                String characterSetName = hints.get(EncodeOption.CHARACTER_SET).toString();
                encoder.setEncoding(Charset.forName(characterSetName));
            }
        }

        return encodeLowLevel(encoder, contents, errorCorrectionLevel, width, height, margin);
    }

    
    public static BitGrid encodeLowLevel(Pdf417Encoder encoder,
                                                 String contents,
                                                 int errorCorrectionLevel,
                                                 int width,
                                                 int height,
                                                 int margin) throws WriterException {
        encoder.generate(contents, errorCorrectionLevel);

        // Each row is drawn 4 modules high for every module of width.
        byte[][] originalScale = encoder.getBarcodeMatrix().getScaledMatrix(1, 4);

        // Rotate when the requested area and the symbol differ in orientation
        boolean rotated = false;
        // Rotate when exactly one of the two is taller than wide, for example a tall area with a
        // wide symbol.
        if ((height > width) ^ (originalScale[0].length < originalScale.length)) {
            originalScale = rotateMatrix(originalScale);
            rotated = true;
        }

        // Integer division: a 400-wide area and a 100-wide symbol give 4. Taking the smaller of
        // the two axes keeps the aspect ratio.
        int scaleX = width / originalScale[0].length;
        int scaleY = height / originalScale.length;
        int scale = Math.min(scaleX, scaleY);

        // At scale 1 or less the unscaled matrix is used, even if it is larger than the requested
        // size. Otherwise the matrix is rebuilt at the new scale and rotated again if needed.
        if (scale > 1) {
            byte[][] scaledMatrix =
                    encoder.getBarcodeMatrix().getScaledMatrix(scale, scale * 4);
            if (rotated) {
                scaledMatrix = rotateMatrix(scaledMatrix);
            }
            return buildMatrix(scaledMatrix, margin);
        }
        return buildMatrix(originalScale, margin);
    }

    public static BitGrid buildMatrix(byte[][] pdf417Codewords, int margin) {
        BitGrid matrix =
                new BitGrid(pdf417Codewords[0].length + 2 * margin,
                                 pdf417Codewords.length + 2 * margin);
        matrix.clear();

        int startX = margin;
        // Rows fill from the bottom up. With margin 30 and 10 rows the height is 70, so the first
        // row lands at y 39.
        int startY = matrix.getHeight() - margin - 1;

        // Here x counts rows and y counts columns.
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
        // Turns the matrix 90 degrees clockwise, so the result's width and height are swapped.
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
