// Stand-in for TakePhoto 4.0.x's com.jph.takephoto.uitl.TConstant: request codes.
package com.jph.takephoto.uitl;

public class TConstant {
    public static final int RC_PICK_MULTIPLE = 1008;
}
