// Stand-in for TakePhoto 4.0.x's com.jph.takephoto.uitl.IntentUtils: the intent for MultipleImageSelect's album picker.
package com.jph.takephoto.uitl;

import android.content.Intent;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.helpers.Constants;
import com.jph.takephoto.model.TContextWrap;

public class IntentUtils {
    public static Intent getPickMultipleIntent(TContextWrap contextWrap, int limit) {
        return new Intent(contextWrap.getActivity(), AlbumSelectActivity.class)
                .putExtra(Constants.INTENT_EXTRA_LIMIT, limit);
    }
}
