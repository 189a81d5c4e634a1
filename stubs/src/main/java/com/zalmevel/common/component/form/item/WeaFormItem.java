package com.zalmevel.common.component.form.item;

import java.util.List;
import java.util.Map;

import lombok.Data;

/** Stand-in for the platform's form field. */
@Data
public class WeaFormItem {

    private WeaFormItemType itemType;
    private boolean visible = true;
    private boolean disable;
    private boolean required;
    private String value;
    private List<WeaFormOption> options;
    private Map<String, Object> otherParams;

    public WeaFormItem(WeaFormItemType itemType) {
        this.itemType = itemType;
    }
}
