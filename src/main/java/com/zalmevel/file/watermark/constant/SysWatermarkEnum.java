/*
 * Describes the keys of the flat system watermark configuration, a map of string settings keyed by
 * configKey, and turns such a map into a WatermarkContentEntity. isSysWatermarkOpen reads only the
 * on/off flag, while convertWMContent fills every content field with defaults for absent keys and
 * hands text placeholders to the nested SysTextFieldEnum, which rewrites $HRM_ markers into the
 * {id} form of TextFieldEnum. isSame compares two entities field by field, so a freshly converted
 * entity can be checked against a stored one.
 */
package com.zalmevel.file.watermark.constant;

import com.google.gson.Gson;
import com.zalmevel.file.watermark.entity.WatermarkContentEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 系统水印配置信息
 */
public enum SysWatermarkEnum {

    WM_USE("wmUse","是否开启水印"),
    WM_USE_MOBILE("wmUseMobile","开启移动端水印"),
    WM_CLASSIFY("wmClassify","水印类型"),
    WM_NO_TRANSPARENT("wmNoTransparent","水印不透明度"),
    WM_ROTATE("wmRotate","水印逆时针旋转角度"),
    WM_WIDTH("wmWidth","水印宽度"),
    WM_HEIGHT("wmHeight","水印高度"),
    WM_FIELDS("wmFields","水印内容"),
    WM_TEXT("wmText","文字水印内容"),
    WM_IMG("wmImg","图片水印内容"),
    NONE("","");

    /**
     * Used only to log image JSON parse failures in convertWMContent.
     */
    private final static Logger logger = LoggerFactory.getLogger(SysWatermarkEnum.class);

    /**
     * Key looked up in the configuration map; configName is a display label.
     */
    private final String configKey;
    private final String configName;

    SysWatermarkEnum(String configKey, String configName){
        this.configKey = configKey;
        this.configName = configName;
    }

    public String getConfigKey() {
        return configKey;
    }

    public String getConfigName() {
        return configName;
    }

    public static boolean isSysWatermarkOpen(Map<String,String> waterMarkConfigMap){
        // A null map counts as empty, so missing configuration reads as closed.
        waterMarkConfigMap = Optional.ofNullable(waterMarkConfigMap).orElse(new HashMap<>());
        String wmUse = waterMarkConfigMap.get(WM_USE.getConfigKey());
        // Only the exact string "1" opens it; "true", "0" or " 1" with a space all return false.
        return StringUtils.isNotBlank(wmUse) && "1".equals(wmUse);
    }

    /**
     * 系统水印配置转换为统一水印content对象
     */
    public static WatermarkContentEntity convertWMContent(Map<String,String> waterMarkConfigMap){
        // Starts an undeleted entity with a fixed default name and the current time for both
        // timestamps.
        WatermarkContentEntity watermarkContent = new WatermarkContentEntity();
        watermarkContent.setName("默认水印");
        watermarkContent.setDeleteType(0);
        watermarkContent.setCreateTime(new Date());
        watermarkContent.setUpdateTime(new Date());
        waterMarkConfigMap = Optional.ofNullable(waterMarkConfigMap).orElse(new HashMap<>());
        // Defaults apply only when a key is absent: type text, 100 by 100 size, no rotation and
        // opacity 100; an empty string is kept as is.
        String wmClassify = Optional.ofNullable(waterMarkConfigMap.get(WM_CLASSIFY.getConfigKey())).orElse("text");
        String wmHeight = Optional.ofNullable(waterMarkConfigMap.get(WM_HEIGHT.getConfigKey())).orElse("100");
        String wmWidth = Optional.ofNullable(waterMarkConfigMap.get(WM_WIDTH.getConfigKey())).orElse("100");
        String wmRotate = Optional.ofNullable(waterMarkConfigMap.get(WM_ROTATE.getConfigKey())).orElse("0");
        String wmNoTransparent = Optional.ofNullable(waterMarkConfigMap.get(WM_NO_TRANSPARENT.getConfigKey())).orElse("100");
        // Any type other than text, ignoring case, takes the image branch, even an unrecognised
        // value.
        if("text".equalsIgnoreCase(wmClassify)){
            String textContent = Optional.ofNullable(waterMarkConfigMap.get(WM_TEXT.getConfigKey())).orElse("");
            // The field list must be read from the raw text before it is rewritten, because
            // afterwards no $HRM_ markers remain and the list would come out empty.
            String textField = SysTextFieldEnum.getTextField(textContent);
            textContent = SysTextFieldEnum.getTextContent(textContent);
            watermarkContent.setTextContent(textContent);
            watermarkContent.setTextField(textField);
        }else{
            // The image setting is a JSON array of file maps; an empty setting parses to null and
            // becomes an empty list.
            String fileJsonStr = Optional.ofNullable(waterMarkConfigMap.get(WM_IMG.getConfigKey())).orElse("");
            Gson gson = new Gson();
            List<Map<String,Object>> imgFileList = new ArrayList<>();
            try{
                imgFileList = gson.fromJson(fileJsonStr, List.class);
                imgFileList = Optional.ofNullable(imgFileList).orElse(new ArrayList<>());
            }catch (Exception e){
                // On malformed JSON the list stays empty, so setFileId is never called.
                logger.error(">>>>>> system image watermark fileId json parse failed:",e);
            }
            if(!imgFileList.isEmpty()){
                Map<String,Object> fileMap = imgFileList.get(0);
                // Only the first file is used; Gson reads JSON numbers as Double, which
                // MapUtils.getLong converts, so [{"fileid":42}] yields 42 and a missing fileid key
                // gives -1.
                Long fileId = Optional.ofNullable(MapUtils.getLong(fileMap,"fileid")).orElse(-1L);
                watermarkContent.setFileId(fileId);
            }
        }
        // The raw classify value is stored, so an unknown type reaches the entity unchanged.
        watermarkContent.setType(wmClassify);
        // Integer.parseInt throws NumberFormatException for a present but blank or non-numeric
        // value such as "100px", since defaults cover only missing keys.
        watermarkContent.setHeight(Integer.parseInt(wmHeight));
        watermarkContent.setWidth(Integer.parseInt(wmWidth));
        watermarkContent.setRotation(Integer.parseInt(wmRotate));
        watermarkContent.setOpacity(Integer.parseInt(wmNoTransparent));
        return watermarkContent;
    }

    /**
     * 判断 旧水印content 和 新水印content 是否一致
     */
    public static boolean isSame(WatermarkContentEntity oldWMContent, WatermarkContentEntity freshWMContent) {
        // Two nulls are equal; exactly one null is not.
        if(oldWMContent == null && freshWMContent == null){
            return true;
        }

        if(!((oldWMContent != null && freshWMContent != null))){
            return false;
        }

        // Only the old side's deleteType and type get defaults, so a null fresh value there never
        // equals a defaulted old value; text fields and fileIds default on both sides, so null
        // and "" match either way.
        Integer oldDeleteType = Optional.ofNullable(oldWMContent.getDeleteType()).orElse(0);
        String oldType = Optional.ofNullable(oldWMContent.getType()).orElse("text");
        String oldTextContent = Optional.ofNullable(oldWMContent.getTextContent()).orElse("");
        String oldTextField = Optional.ofNullable(oldWMContent.getTextField()).orElse("");
        Long oldFileId = Optional.ofNullable(oldWMContent.getFileId()).orElse(-1L);
        // Both fileIds default to -1, so two entities without a file compare equal on that field.
        Long freshFileId = Optional.ofNullable(freshWMContent.getFileId()).orElse(-1L);
        return oldDeleteType.equals(freshWMContent.getDeleteType()) && oldType.equals(freshWMContent.getType())
                && oldWMContent.getHeight() == freshWMContent.getHeight()
                && oldWMContent.getWidth() == freshWMContent.getWidth()
                && oldWMContent.getRotation() == freshWMContent.getRotation()
                && oldWMContent.getOpacity() == freshWMContent.getOpacity()
                && oldTextContent.equals(Optional.ofNullable(freshWMContent.getTextContent()).orElse(""))
                && oldTextField.equals(Optional.ofNullable(freshWMContent.getTextField()).orElse(""))
                && oldFileId.equals(freshFileId);

    }

    /**
     * Maps each system text placeholder id, written with a leading $, to the TextFieldEnum field
     * it stands for.
     */
    public enum SysTextFieldEnum {
        NAME ("HRM_Name","当前操作者姓名",TextFieldEnum.USER_NAME),
        NUM ("HRM_Num","当前操作者编号",TextFieldEnum.USER_NUMBER),
        MOBILE ("HRM_Mobile","当前操作者移动电话",TextFieldEnum.PHONE_NUMBER),
        EMAIL ("HRM_Email","当前操作者电子邮件",TextFieldEnum.EMAIL),
        LOGIN_ID ("HRM_LoginId","当前操作者登录名",TextFieldEnum.LOGIN_NAME),
        DEPARTMENT ("HRM_Department","当前操作者部门",TextFieldEnum.DEPARTMENT),
        SECOND_DEPARTMENT("HRM_SecondDepartment","当前操作者分部",TextFieldEnum.DIVISION),
        CURRENT_DATE ("HRM_CurrentDate","当前日期",TextFieldEnum.DATE),
        CURRENT_TIME ("HRM_CurrentTime","当前时间",TextFieldEnum.TIME);

        public final String desc;
        public final String id;
        public final TextFieldEnum textFieldEnum;

        SysTextFieldEnum(String id,String desc , TextFieldEnum textFieldEnum){
            this.id = id;
            this.desc = desc;
            this.textFieldEnum = textFieldEnum;
        }
        public String getDesc(){
            return this.desc;
        }

        public String getId() {
            return id;
        }

        public TextFieldEnum getTextFieldEnum() {
            return textFieldEnum;
        }

        /**
         * Joins the TextFieldEnum ids of every placeholder found, in declaration order rather than
         * text order and once per constant; e.g. "$HRM_CurrentDate $HRM_Name" gives
         * "userName,date", and null or no match gives an empty string.
         */
        public static String getTextField(String textContent){
            textContent = Optional.ofNullable(textContent).orElse("");
            SysTextFieldEnum[] values = SysTextFieldEnum.values();
            String finalTextContent = textContent;
            return Arrays.stream(values).filter(textField-> finalTextContent.contains("$" + textField.getId())).map(textField->textField.getTextFieldEnum().getId()).collect(Collectors.joining(","));
        }

        /**
         * Replaces each $id with {fieldId} constant by constant; e.g. "By $HRM_Name" becomes "By
         * {userName}", text without markers comes back unchanged and null comes back empty.
         */
        public static String getTextContent(String textContent){
            textContent = Optional.ofNullable(textContent).orElse("");
            SysTextFieldEnum[] values = SysTextFieldEnum.values();
            for (SysTextFieldEnum value : values) {
                textContent = textContent.replace("$" + value.id, "{" + value.getTextFieldEnum().id + "}");
            }
            return textContent;
        }
    }
}
