/*
 * Alignment choices, looked up from text by case-insensitive constant name.
 */
package com.zalmevel.file.watermark.constant;

import java.util.Arrays;

@Deprecated
public enum  AlignEnum {
    left,center,right;


    /**
     * Unknown or null input throws IllegalArgumentException instead of returning a default.
     */
    public static AlignEnum getType(String align){
        return Arrays.stream(AlignEnum.values()).filter(alignTemp -> alignTemp.name().equalsIgnoreCase(align))
                .findFirst().orElseThrow(()-> new IllegalArgumentException("not support align"));
    }

}
