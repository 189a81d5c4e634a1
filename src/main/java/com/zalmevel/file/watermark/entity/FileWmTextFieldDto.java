/*
 * One text-watermark field as shown to the front end: labels, type ("default"/"custom"), the
 * "{ename}" placeholder and, for custom fields, the owning object.
 */
package com.zalmevel.file.watermark.entity;

@Deprecated
public class FileWmTextFieldDto {
    // 中文名称
    private String cname;
    // 英文名称
    private String ename;
    // 字段类型 default/custom
    private String type;
    // 占位符
    private String placeHolder;
    // 关联对象id
    private Long objectId;

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPlaceHolder() {
        return placeHolder;
    }

    public void setPlaceHolder(String placeHolder) {
        this.placeHolder = placeHolder;
    }

    public Long getObjectId() {
        return objectId;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }
}
