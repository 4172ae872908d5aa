// Stand-in for TakePhoto 4.0.x's com.jph.takephoto.app.TakePhotoImpl: hands the images picked for RC_PICK_MULTIPLE on to its listener.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;

import com.darsh.multipleimageselect.helpers.Constants;
import com.darsh.multipleimageselect.models.Image;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.uitl.TConstant;

import java.util.ArrayList;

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
        ArrayList<Image> picked = data.getParcelableArrayListExtra(Constants.INTENT_EXTRA_IMAGES);
        ArrayList<TImage> images = new ArrayList<>();
        if (picked != null) {
            for (Image image : picked) {
                images.add(new TImage(image.path));
            }
        }
        listener.takeSuccess(new TResult(images));
    }
}
