/*
 * Carries the options for locking a PDF: two permission switches, an owner password, a user
 * password, and whether the result is stored as a temporary file. Lombok generates the getters and
 * setters.
 */
package com.zalmevel.file.utils.entity.params;

import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FileLockParams {


    @ApiModelProperty("是否允许编辑")
    private boolean canModify;
    @ApiModelProperty("是否允许复制")
    private boolean canExtractContent;
    @ApiModelProperty("文档所有者密码（文档编辑密码）")
    private String ownerPassword;
    @ApiModelProperty("用户密码（文档查看密码）")
    private String userPassword;
    @ApiModelProperty("处理后文件是否是临时文件，若为临时文件24小时后自动删除")
    private boolean resultTempFile;

    /**
     * Builds a JSON-like string for logging in which both passwords always appear as six
     * asterisks, so their values never reach a log line, even when they are null.
     */
    @Override
    public String toString() {
        // 密码不输出明文
        StringBuilder sb = new StringBuilder("{");
        sb.append("\"canModify\":").append(canModify);
        sb.append(",\"canExtractContent\":").append(canExtractContent);
        sb.append(",\"ownerPassword\":\"").append("******").append('"');
        sb.append(",\"userPassword\":\"").append("******").append('"');
        sb.append(",\"resultTempFile\":").append(resultTempFile);
        sb.append('}');
        return sb.toString();
    }
}
