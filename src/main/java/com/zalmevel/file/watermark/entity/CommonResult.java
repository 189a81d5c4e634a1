/*
 * Mutable generic response envelope whose fluent methods each return this, so calls like
 * newInstance().code(1).message(m) chain on one object. The success variants set code 200 and
 * status true and clear notification. The fail variants set status false and a code (500 unless
 * one is given), and also clear notification.
 */
package com.zalmevel.file.watermark.entity;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

/**
 * NON_NULL drops a null code, message, notification or data from the JSON; status is a primitive
 * and is always written.
 */
@JsonSerialize
@JsonInclude(JsonInclude.Include.NON_NULL)
@Deprecated
public class CommonResult<T> implements Serializable {
    private static final long serialVersionUID = -3071263693733766212L;

    /**
     * Null until code(), setCode or a success or fail call sets it.
     */
    private Integer code;
    private boolean status;
    private String message;
    private String notification;
    private T data;

    public static CommonResult newInstance() {
        return new CommonResult<>();
    }

    public CommonResult code(Integer code) {
        this.code = code;
        return this;
    }

    public CommonResult status(boolean status) {
        this.status = status;
        return this;
    }

    public CommonResult message(String message) {
        this.message = message;
        return this;
    }

    public CommonResult notification(String notification) {
        this.notification = notification;
        return this;
    }

    public CommonResult data(T data) {
        this.data = data;
        return this;
    }

    public CommonResult success(T data) {
        this.code = 200;
        this.message = "successful";
        this.data = data;
        this.status = true;
        this.notification = null;
        return this;
    }

    public CommonResult success(T data, String message) {
        this.code = 200;
        this.message = message;
        this.data = data;
        this.status = true;
        this.notification = null;
        return this;
    }

    /**
     * Same effect as success(T), but returns CommonResult<T>, keeping the type parameter for the
     * caller.
     */
    public CommonResult<T> getSuccess(T data) {
        this.code = 200;
        this.message = "successful";
        this.data = data;
        this.status = true;
        this.notification = null;
        return this;
    }

    /**
     * Delegates with null data, so any data set earlier is cleared and then left out of the JSON.
     */
    public CommonResult success() {
        return this.success(null);
    }

    /**
     * Leaves data untouched: after success(x) then fail("e"), data still holds x while status is
     * false.
     */
    public CommonResult fail(String message) {
        this.code = 500;
        this.message = message;
        this.status = false;
        this.notification = null;
        return this;
    }

    public CommonResult fail(Integer code, String message) {
        this.code = code;
        this.message = message;
        this.status = false;
        this.notification = null;
        return this;
    }

    /**
     * Uses the fixed message "failed" with code 500.
     */
    public CommonResult fail() {
        return this.fail("failed");
    }


    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }


}
