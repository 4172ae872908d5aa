// Stand-in for MultipleImageSelect's com.darsh.multipleimageselect.helpers.Constants: the picker's intent extras.
package com.darsh.multipleimageselect.helpers;

public class Constants {
    public static final String INTENT_EXTRA_LIMIT = "limit";
    public static final String INTENT_EXTRA_IMAGES = "images";
}
