/*
 * Font choices for watermark text. Each pairs a font family name with a display label, and most
 * labels are in Chinese.
 */
package com.zalmevel.file.watermark.constant;

@Deprecated
public enum FontEnum {

    /**
     * The first value is the family name returned by getFamilyName; the second is the label
     * returned by getDesc.
     */
    MICROSOFT_YA_HEI("Microsoft Yahei","微软雅黑"),
    MONOSPACE("monospace","monospace"),
    FANTASY("fantasy","fantasy"),
    CURSIVE("cursive","cursive"),
    SANS_SERIF("sans-serif","sans-serif"),
    SERIF("serif","serif"),
    YOU_YUAN("YouYuan","幼圆"),
    LI_SU("LiSu","隶书"),
    KAI_TI("KaiTi","楷体"),
    FANG_SONG("FangSong","仿宋"),
    N_SIM_SUN("NSimSun","新宋体"),
    SIM_HEI("SimHei","黑体"),
    SIM_SUN("SimSun","宋体"),
    ST_ZHONG_SONG("STZhongsong","华文中宋"),
    ST_LI_TI("STLiti","华文隶书"),
    ST_HU_PO("STHupo","华文琥珀"),
    ST_KAI_TI("STKaiti","华文楷体"),
    ST_FANG_SONG("STFangsong","华文仿宋"),
    FZ_YAO_TI("FZYaoti","方正姚体"),
    FZ_SHU_TI("FZShuTi","方正舒体"),
    ST_CAI_YUN("STCaiyun","华文彩云"),
    ST_XING_KAI("STXingkai","华文行楷"),
    VERDANA("Verdana","Verdana")
    ;

    private final String familyName;

    private final String desc;

    /**
     * The name parameter is stored in familyName. This enum has no lookup method, so callers match
     * on getFamilyName or on the constant itself.
     */
    FontEnum(String name, String desc) {
        this.familyName = name;
        this.desc = desc;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getDesc() {
        return desc;
    }
}
