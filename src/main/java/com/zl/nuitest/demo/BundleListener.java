/*
 * Callback contract that hands a Bundle to whoever implements onBundle.
 */
package com.zl.nuitest.demo;

import android.os.Bundle;

public interface BundleListener {
    void onBundle(Bundle bundle);
}
