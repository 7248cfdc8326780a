// Stand-in for the Facebook SDK's CallbackManager (Facebook login cannot work here): no Facebook request is ever pending.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    /** True when the result answered a pending Facebook request. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            // Always false here; the SDK's manager returns true for the request codes it has
            // registered callbacks for.
            return (requestCode, resultCode, data) -> false;
        }
    }
}
