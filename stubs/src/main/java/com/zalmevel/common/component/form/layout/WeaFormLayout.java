package com.zalmevel.common.component.form.layout;

import java.util.Map;

import lombok.Data;

/** Stand-in for the platform's form layout row. */
@Data
public class WeaFormLayout {

    private String id;
    private String label;
    private String labelSpan;
    private String[] items;
    private boolean hide;
    private String helpTip;
    private String helpTipPostion;
    private Map<String, Object> helpTipProps;
    private Map<String, Object> cascadeRulesOuter;

    public WeaFormLayout(String id, String label, String[] items) {
        this(id, label, null, items);
    }

    public WeaFormLayout(String id, String label, String labelSpan, String[] items) {
        this.id = id;
        this.label = label;
        this.labelSpan = labelSpan;
        this.items = items;
    }
}
