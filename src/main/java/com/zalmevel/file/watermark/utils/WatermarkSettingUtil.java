/*
 * Supplies the default list of fields a text watermark can insert, each with an id, a display name
 * and a placeholder. getDefaultTextWatermarkFields builds nine entries in a fixed order, from user
 * name through division to date and time. It reads the ids from TextFieldEnum and the names
 * through getFiledLabel. The list and its entries are rebuilt on every call, so changing a
 * returned list does not affect later calls.
 */
package com.zalmevel.file.watermark.utils;

import com.zalmevel.common.i18n.label.SystemEnv;
import com.zalmevel.file.watermark.constant.TextFieldEnum;
import com.zalmevel.file.watermark.entity.TextWatermarkFieldEntity;

import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

public class WatermarkSettingUtil {

    /**
     * 获取文字水印的默认水印字段
     *
     * @return 文字水印默认字段
     */
    @ApiOperation(value = "获取文字水印的默认水印字段")
    public static List<TextWatermarkFieldEntity> getDefaultTextWatermarkFields() {
        // The double-brace form makes the result an anonymous ArrayList subclass whose instance
        // initializer runs the adds; it behaves as an ArrayList, but its class is not ArrayList
        // itself.
        return new ArrayList<TextWatermarkFieldEntity>() {{
            /**
             * 用户名称
             */
            TextWatermarkFieldEntity textWatermarkFieldEntity = new TextWatermarkFieldEntity();
            textWatermarkFieldEntity.setId(TextFieldEnum.USER_NAME.id);
            textWatermarkFieldEntity.setName(getFiledLabel(TextFieldEnum.USER_NAME));
            // The placeholder wraps the field's own id in braces, so an id of 5 gives "{5}" and
            // the placeholder and id always match.
            textWatermarkFieldEntity.setPlaceHolder("{" + TextFieldEnum.USER_NAME.id + "}");
            // Position in the list is the add order, so moving a block changes the order callers
            // see.
            add(textWatermarkFieldEntity);
            /**
             * 用户编号
             */
            textWatermarkFieldEntity = new TextWatermarkFieldEntity();
            textWatermarkFieldEntity.setId(TextFieldEnum.USER_NUMBER.id);
            textWatermarkFieldEntity.setName(getFiledLabel(TextFieldEnum.USER_NUMBER));
            textWatermarkFieldEntity.setPlaceHolder("{" + TextFieldEnum.USER_NUMBER.id + "}");
            add(textWatermarkFieldEntity);
            /**
             * 手机号码
             */
            textWatermarkFieldEntity = new TextWatermarkFieldEntity();
            textWatermarkFieldEntity.setId(TextFieldEnum.PHONE_NUMBER.id);
            textWatermarkFieldEntity.setName(getFiledLabel(TextFieldEnum.PHONE_NUMBER));
            textWatermarkFieldEntity.setPlaceHolder("{" + TextFieldEnum.PHONE_NUMBER.id + "}");
            add(textWatermarkFieldEntity);
            /**
             * 电子邮箱
             */
            textWatermarkFieldEntity = new TextWatermarkFieldEntity();
            textWatermarkFieldEntity.setId(TextFieldEnum.EMAIL.id);
            textWatermarkFieldEntity.setName(getFiledLabel(TextFieldEnum.EMAIL));
            textWatermarkFieldEntity.setPlaceHolder("{" + TextFieldEnum.EMAIL.id + "}");
            add(textWatermarkFieldEntity);
            /**
             * 员工ID
             */
            textWatermarkFieldEntity = new TextWatermarkFieldEntity();
            textWatermarkFieldEntity.setId(TextFieldEnum.EMPLOYEE_ID.id);
            textWatermarkFieldEntity.setName(getFiledLabel(TextFieldEnum.EMPLOYEE_ID));
            textWatermarkFieldEntity.setPlaceHolder("{" + TextFieldEnum.EMPLOYEE_ID.id + "}");
            add(textWatermarkFieldEntity);
            /**
             * 部门信息
             */
            textWatermarkFieldEntity = new TextWatermarkFieldEntity();
            textWatermarkFieldEntity.setId(TextFieldEnum.DEPARTMENT.id);
            textWatermarkFieldEntity.setName(getFiledLabel(TextFieldEnum.DEPARTMENT));
            textWatermarkFieldEntity.setPlaceHolder("{" + TextFieldEnum.DEPARTMENT.id + "}");
            add(textWatermarkFieldEntity);
            /**
             * 分部信息
             */
            textWatermarkFieldEntity = new TextWatermarkFieldEntity();
            textWatermarkFieldEntity.setId(TextFieldEnum.DIVISION.id);
            textWatermarkFieldEntity.setName(getFiledLabel(TextFieldEnum.DIVISION));
            textWatermarkFieldEntity.setPlaceHolder("{" + TextFieldEnum.DIVISION.id + "}");
            add(textWatermarkFieldEntity);
            /**
             * 日期
             */
            textWatermarkFieldEntity = new TextWatermarkFieldEntity();
            textWatermarkFieldEntity.setId(TextFieldEnum.DATE.id);
            textWatermarkFieldEntity.setName(getFiledLabel(TextFieldEnum.DATE));
            textWatermarkFieldEntity.setPlaceHolder("{" + TextFieldEnum.DATE.id + "}");
            add(textWatermarkFieldEntity);
            /**
             * 时间
             */
            textWatermarkFieldEntity = new TextWatermarkFieldEntity();
            textWatermarkFieldEntity.setId(TextFieldEnum.TIME.id);
            textWatermarkFieldEntity.setName(getFiledLabel(TextFieldEnum.TIME));
            textWatermarkFieldEntity.setPlaceHolder("{" + TextFieldEnum.TIME.id + "}");
            add(textWatermarkFieldEntity);
        }};
    }

    private static String getFiledLabel(TextFieldEnum textFieldEnum) {
        // The name is looked up by the enum's label id, converted to long, with its desc passed
        // alongside; a null label id throws NullPointerException when longValue is called.
        return SystemEnv.getHtmlLabelName(textFieldEnum.getLabelId().longValue(), textFieldEnum.getDesc());
    }
}
