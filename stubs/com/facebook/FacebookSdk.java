// Stand-in for the Facebook SDK's FacebookSdk (Facebook login cannot work here).
package com.facebook;

public final class FacebookSdk {
    /** The SDK's request codes take the 100 values from its default offset 0xface. */
    private static final int REQUEST_CODE_OFFSET = 0xface;

    private FacebookSdk() {
    }

    public static boolean isFacebookRequestCode(int requestCode) {
        // The offset is fixed here; the SDK lets it be changed with setCallbackRequestCodeOffset.
        return requestCode >= REQUEST_CODE_OFFSET && requestCode < REQUEST_CODE_OFFSET + 100;
    }
}
