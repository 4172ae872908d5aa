package com.Valvibex.info.ui.photopicker;

import androidx.appcompat.app.AppCompatActivity;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;

/**
 * 选图页面的基类：子类在 onActivityResult 里把结果交给 getTakePhoto()，这里不再转交
 */
public class TakePhotoActivity extends AppCompatActivity implements TakePhoto.TakeResultListener {

    private TakePhoto takePhoto;

    /**
     * Created on first use and reused afterwards. Results come back through the three callbacks
     * below, which do nothing unless overridden.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }
}
