package com.zalmevel.common.component.form.item;

/** Stand-in for the platform's form field types. */
public enum WeaFormItemType {
    BROWSER, CHECKBOX, COLORPICKER, CUSTOM, INPUT, RADIO, SELECT, SWITCH
}
