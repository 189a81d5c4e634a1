package com.zalmevel.common.component.form.item;

import lombok.Data;

/** Stand-in for the platform's select option. */
@Data
public class WeaFormOption {

    private String id;
    private String content;
}
