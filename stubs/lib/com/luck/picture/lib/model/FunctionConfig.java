/* Stand-in for PictureSelector's FunctionConfig: the picker's selection modes. */
package com.luck.picture.lib.model;

public class FunctionConfig {

    public static final int SELECT_MODE_MULTIPLE = 1;
    public static final int SELECT_MODE_SINGLE = 2;
}
