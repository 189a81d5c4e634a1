/*
 * Spring advice for controllers under com.zalmevel.file.watermark that turns a thrown
 * WatermarkException into a CommonResult body. Highest precedence lets it take the exception ahead
 * of other advice.
 */
package com.zalmevel.file.watermark.exception;

import com.zalmevel.file.watermark.entity.CommonResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@Order(Ordered.HIGHEST_PRECEDENCE)
@ControllerAdvice("com.zalmevel.file.watermark")
@Deprecated
public class WatermarkExceptionHandler {

    private static final Logger logger = LoggerFactory.getLogger(WatermarkExceptionHandler.class);

    /**
     * Responds with HTTP 200 even on failure, so clients must check the failure code inside
     * CommonResult, taken from e.code(). The full stack trace is logged at error level.
     */
    @ExceptionHandler(WatermarkException.class)
    @ResponseStatus(HttpStatus.OK)
    @ResponseBody
    public CommonResult<?> exceptionHandler(WatermarkException e) {
        CommonResult<Object> commonResult = new CommonResult<>();
        commonResult.fail(e.code(), e.getMessage() != null ? e.getMessage() : e.message());
        logger.error(">>>>>> occur watermark error", e);
        return commonResult;
    }
}
