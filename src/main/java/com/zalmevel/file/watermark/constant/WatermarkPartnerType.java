/*
 * Identifies the watermark providers (local, WPS and Foxit) by name, numeric code and plug key,
 * with NONE holding code -1. Lookups by int, by Integer or by constant name all fall back to NONE,
 * and getThirdPartnerList returns the non-local providers.
 */
package com.zalmevel.file.watermark.constant;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

@Deprecated
public enum  WatermarkPartnerType {
    LOCAL("local", 0,"local"),
    WPS("wps", 1,"wpsFilePlug_preview"),
    FOXIT("foxit", 2,"fuxinLightRead_preview"),
    NONE("", -1,"")
    ;

    private final String name;
    private final Integer partnerType;

    private final String plugKey;

    WatermarkPartnerType(String name, Integer partnerType,String plugKey) {
        this.name = name;
        this.partnerType = partnerType;
        this.plugKey = plugKey;
    }

    public String getPlugKey() {
        return plugKey;
    }

    public String getName() {
        return name;
    }

    /**
     * Unboxes the Integer code; every declared constant holds a non-null code, so this does not
     * fail.
     */
    public int getPartnerType() {
        return partnerType;
    }

    public Integer getPartnerTypeInteger() {
        return partnerType;
    }

    /**
     * Compares primitive codes. For example, 2 gives FOXIT and 5 gives NONE, and -1 also gives
     * NONE since NONE carries that code.
     */
    public static WatermarkPartnerType getType(int partnerType){
        WatermarkPartnerType[] values = WatermarkPartnerType.values();
        return Arrays.stream(values)
                .filter(watermarkFileType -> watermarkFileType.getPartnerType() ==partnerType)
                .findFirst().orElse
                        (NONE);
    }

    /**
     * Objects.equals means a null argument matches no constant and returns NONE instead of failing
     * on unboxing.
     */
    public static WatermarkPartnerType getTypeInteger(Integer partnerType){
        WatermarkPartnerType[] values = WatermarkPartnerType.values();
        return Arrays.stream(values)
                .filter(watermarkFileType -> Objects.equals(watermarkFileType.getPartnerTypeInteger(),partnerType))
                .findFirst().orElse
                        (NONE);
    }

    /**
     * Matches constant names such as WPS, ignoring case, so "wps" or "Wps" both give WPS. Unknown
     * or null input gives NONE.
     */
    public static WatermarkPartnerType getByName(String partnerName){
        WatermarkPartnerType[] values = WatermarkPartnerType.values();
        return Arrays.stream(values)
                .filter(watermarkFileType -> watermarkFileType.name().equalsIgnoreCase(partnerName))
                .findFirst().orElse
                        (NONE);
    }

    /**
     * True only for code 0, the LOCAL code.
     */
    public static boolean isLocal(int partnerType){
        return LOCAL.getPartnerType()==partnerType;
    }

    /**
     * Builds a new list on each call, keeping declaration order, which gives WPS then FOXIT.
     */
    public static List<WatermarkPartnerType> getThirdPartnerList(){
        WatermarkPartnerType[] values = WatermarkPartnerType.values();
        return Arrays.stream(values)
                .filter(watermarkFileType -> watermarkFileType != LOCAL)
                .filter(watermarkFileType -> watermarkFileType !=NONE).collect(Collectors.toList());
    }
}
