package app.qrcode;

import a8.a_2;
import a8.c_2;
import a8.e_2;

import com.google.zxing.WriterException;

import d8.b_2;

import java.util.Map;

import m8.f_2;

public final class QrWriter implements e_2 {

  // Scales the code's module matrix up to the requested size and centres it, keeping the quiet zone.
  public static b_2 renderResult(f_2 code, int width, int height, int quietZone) {
    m8.b_2 input = code.a();
    if (input == null) {
      throw new IllegalStateException();
    }
    int inputWidth = input.e();
    int inputHeight = input.d();
    // The quiet zone is added on both sides, so each dimension grows by twice its width.
    int qrWidth = inputWidth + (quietZone << 1);
    int qrHeight = inputHeight + (quietZone << 1);
    // The output is never smaller than the code plus its quiet zone, so a requested size of 0
    // gives the minimum size.
    int outputWidth = Math.max(width, qrWidth);
    int outputHeight = Math.max(height, qrHeight);

    // Whole-number scale only, so every module keeps the same pixel size. For example, 21 modules
    // with a quiet zone of 4 give 29, and a width of 200 gives a scale of 6.
    int multiple = Math.min(outputWidth / qrWidth, outputHeight / qrHeight);

    // Leftover space is split evenly around the modules and includes the scaled quiet zone. In the
    // example above, (200 - 126) / 2 = 37.
    int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
    int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

    b_2 output = new b_2(outputWidth, outputHeight);

    for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
      for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
        if (input.b(inputX, inputY) == 1) {
          output.i(outputX, outputY, multiple, multiple);
        }
      }
    }

    return output;
  }

  @Override
  public b_2 a(String contents,
                                    a_2 format,
                                    int width, int height,
                                    Map<c_2, ?> hints) throws WriterException {

    if (contents.isEmpty()) {
      throw new IllegalArgumentException("Found empty contents");
    }

    if (format != a_2.QR_CODE) {
      throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
    }

    // Zero is accepted and means the minimum size.
    if (width < 0 || height < 0) {
      throw new IllegalArgumentException("Requested dimensions are too small: " + width + 'x' +
              height);
    }

    l8.a_2 errorCorrectionLevel = l8.a_2.L;
    int quietZone = 4;
    if (hints != null) {
      if (hints.containsKey(c_2.ERROR_CORRECTION)) {
        // The hint's text must match a level name, or valueOf throws.
        errorCorrectionLevel = l8.a_2.valueOf(hints.get(c_2.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(c_2.MARGIN)) {
        quietZone = Integer.parseInt(hints.get(c_2.MARGIN).toString());
      }
    }

    f_2 code = m8.c_2.n(contents, errorCorrectionLevel, hints);
    b_2 result = renderResult(code, width, height, quietZone);
    return result;
  }
}
