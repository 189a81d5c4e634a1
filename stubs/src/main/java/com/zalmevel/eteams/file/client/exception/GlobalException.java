/** Stand-in for the platform's generic file-service exception carrying a numeric code. */
package com.zalmevel.eteams.file.client.exception;

public class GlobalException extends RuntimeException {
    private Integer code = 500;

    public GlobalException(String message, Throwable cause) {
        super(message, cause);
    }

    public Integer code() {
        return code;
    }
}
