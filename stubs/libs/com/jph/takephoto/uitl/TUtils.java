// Stand-in for TakePhoto 4.0.x's com.jph.takephoto.uitl.TUtils: starts a wrapped intent for a result.
package com.jph.takephoto.uitl;

import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TIntentWap;

public class TUtils {
    public static void startActivityForResult(TContextWrap contextWrap, TIntentWap intentWap) {
        contextWrap.getActivity().startActivityForResult(intentWap.getIntent(), intentWap.getRequestCode());
    }
}
