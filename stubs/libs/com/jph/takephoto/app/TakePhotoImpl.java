// Stand-in for TakePhoto 4.0.x's com.jph.takephoto.app.TakePhotoImpl: tells its listener whether the pick for RC_PICK_MULTIPLE succeeded.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;

import com.jph.takephoto.model.TResult;
import com.jph.takephoto.uitl.TConstant;

public class TakePhotoImpl implements TakePhoto {
    private final TakeResultListener listener;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != TConstant.RC_PICK_MULTIPLE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.takeCancel();
            return;
        }
        listener.takeSuccess(new TResult());
    }
}
