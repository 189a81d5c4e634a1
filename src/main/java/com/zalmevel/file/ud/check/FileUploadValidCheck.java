/*
 * Contract for validating an employee's upload and re-upload requests. The methods return nothing,
 * so an implementation rejects a request by throwing.
 */
package com.zalmevel.file.ud.check;

import com.zalmevel.eteams.file.client.param.RemoteReUploadParam;
import com.zalmevel.eteams.file.client.param.RemoteUploadParam;
import com.zalmevel.teams.domain.user.SimpleEmployee;

/**
 * 上传附件校验
 **/
public interface FileUploadValidCheck {



    void fileUploadCheck(SimpleEmployee employee, RemoteUploadParam remoteUploadParam);

    void fileReUploadCheck(SimpleEmployee employee, RemoteReUploadParam remoteReUploadParam);


}
