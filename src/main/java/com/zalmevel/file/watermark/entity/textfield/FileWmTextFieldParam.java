/*
 * Query for the text fields offered in a module, with the asking employee.
 */
package com.zalmevel.file.watermark.entity.textfield;

import com.zalmevel.file.watermark.entity.FreshWatermarkTextFieldParam;
import com.zalmevel.teams.domain.user.SimpleEmployee;

@Deprecated
public class FileWmTextFieldParam extends FreshWatermarkTextFieldParam {

    private static final long serialVersionUID = -1902739472315806420L;

    // 当前员工
    private SimpleEmployee employee;

    public SimpleEmployee getEmployee() {
        return employee;
    }

    public void setEmployee(SimpleEmployee employee) {
        this.employee = employee;
    }
}
