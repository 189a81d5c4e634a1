package com.zalmevel.common.component.form;

import com.zalmevel.common.component.form.item.WeaFormItem;
import com.zalmevel.common.component.form.layout.WeaFormLayout;

import java.util.List;
import java.util.Map;

import lombok.Data;

/** Stand-in for the platform's UI form model: items by key, layout rows and initial data. */
@Data
public class WeaForm {

    private Map<String, WeaFormItem> items;
    private List<List<WeaFormLayout>> layout;
    private Map<String, Object> data;

    public WeaForm(List<List<WeaFormLayout>> layout) {
        this.layout = layout;
    }
}
