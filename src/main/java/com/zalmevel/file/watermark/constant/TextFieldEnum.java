/*
 * Dynamic fields a text watermark can show about the current operator, date and time. Each has a
 * string id, a Chinese description and a numeric label id.
 */
package com.zalmevel.file.watermark.constant;

public enum TextFieldEnum {

    USER_NAME("userName","当前操作者姓名",130162L),
    USER_NUMBER("userNumber","当前操作者工号",130163L ),
    PHONE_NUMBER("phoneNumber","当前操作者手机",130164L),
    EMAIL("email","当前操作者邮箱",130165L),
    EMPLOYEE_ID("employeeId","当前操作者人员ID",130166L),
    LOGIN_NAME("loginName","当前操作者登录名",130167L),
    DEPARTMENT("department","当前操作者部门",130168L),
    DIVISION("division","当前操作者分部",130169L),
    DATE("date","当前日期",130170L),
    TIME("time","当前时间",130171L)
    ;

    public final String desc;

    public final String id;
    public final Long labelId;

    /**
     * Arguments come in id, desc, labelId order, which differs from the field declaration order.
     * The fields are public final, so they can be read directly as well as through the getters.
     */
    TextFieldEnum(String id,String desc,Long labelId) {
        this.id = id;
        this.desc = desc;
        this.labelId = labelId;
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public Long getLabelId() {
        return labelId;
    }
}
