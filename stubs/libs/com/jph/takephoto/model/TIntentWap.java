// Stand-in for TakePhoto 4.0.x's com.jph.takephoto.model.TIntentWap: an intent and its request code.
package com.jph.takephoto.model;

import android.content.Intent;

public class TIntentWap {
    private final Intent intent;
    private final int requestCode;

    public TIntentWap(Intent intent, int requestCode) {
        this.intent = intent;
        this.requestCode = requestCode;
    }

    public Intent getIntent() {
        return intent;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
