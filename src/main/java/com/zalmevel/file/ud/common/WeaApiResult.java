/*
 * Carries a uniform API reply: a numeric code, a message, a success flag, an optional payload and
 * an optional list of error entries. Static success and fail factories fill these fields; the
 * success ones keep the defaults taken from ApiCodeEnum.SUCCESS with status true, while every fail
 * factory passes status false explicitly. The protected constructors are reached through the
 * factories or subclasses, and the two public ones let callers set status directly.
 */
package com.zalmevel.file.ud.common;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class WeaApiResult<T> implements Serializable {

    /**
     * 返回状态码定义
     */
    private int code = ApiCodeEnum.SUCCESS.getCode();
    /**
     * 提示信息
     */
    private String msg = ApiCodeEnum.SUCCESS.getMsg();
    /**
     * 执行结果状态
     */
    private boolean status = true;
    /**
     * 返回结果
     */
    private T data;
    /**
     * 返回错误信息
     */
    private List<Map<String, Object>> errorInfos;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    protected WeaApiResult() {

    }

    protected WeaApiResult(T data) {
        this.data = data;
    }

    /**
     * Leaves status at its default true; success(data, message) uses it to keep the success code
     * while replacing the message.
     */
    protected WeaApiResult(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    protected WeaApiResult(int code, String msg, T data, List<Map<String, Object>> errorInfos) {
        this.code = code;
        this.msg = msg;
        this.data = data;
        this.errorInfos = errorInfos;
    }

    public WeaApiResult(int code, String msg, T data, boolean status) {
        this.code = code;
        this.msg = msg;
        this.data = data;
        this.status = status;
    }

    public WeaApiResult(int code, String msg, T data, boolean status, List<Map<String, Object>> errorInfos) {
        this.code = code;
        this.msg = msg;
        this.data = data;
        this.status = status;
        this.errorInfos = errorInfos;
    }

    /**
     * 操作成功
     *
     * @return
     */
    public static <T> WeaApiResult<T> success() {
        return new WeaApiResult<>();
    }

    /**
     * 操作成功
     *
     * @param data
     * @param <T>
     * @return
     */
    public static <T> WeaApiResult<T> success(T data) {
        return new WeaApiResult<>(data);
    }

    /**
     * 操作成功
     *
     * @param data
     * @param message 返回消息
     * @param <T>
     * @return
     */
    public static <T> WeaApiResult<T> success(T data, String message) {
        // Only the message changes; passing null for message gives a null msg rather than the
        // default success text.
        return new WeaApiResult<>(ApiCodeEnum.SUCCESS.getCode(), message, data);
    }

    /**
     * 操作成功，附带错误信息
     *
     * @param data
     * @param message 返回消息
     * @param errorInfos 报错信息
     * @param <T>
     * @return
     */
    public static <T> WeaApiResult<T> success(T data, String message, List<Map<String, Object>> errorInfos) {
        // Allows a successful reply that still carries error entries: status stays true and the
        // success code is kept alongside the supplied errorInfos.
        return new WeaApiResult<>(ApiCodeEnum.SUCCESS.getCode(), message, data, errorInfos);
    }

    /**
     * 失败
     *
     * @return
     */
    public static <T> WeaApiResult<T> fail() {
        return new WeaApiResult<>(ApiCodeEnum.ERROR.getCode(), ApiCodeEnum.ERROR.getMsg(), null, false);
    }

    /**
     * 失败
     *
     * @param apiCodeEnum apiCodeEnum
     * @param <T>
     * @return
     */
    public static <T> WeaApiResult<T> fail(ApiCodeEnum apiCodeEnum) {
        // Copies both code and message from the given enum; a null apiCodeEnum throws
        // NullPointerException here.
        return new WeaApiResult<>(apiCodeEnum.getCode(), apiCodeEnum.getMsg(), null, false);
    }

    /**
     * 失败
     *
     * @param msg 失败描述
     * @param <T>
     * @return
     */
    public static <T> WeaApiResult<T> fail(String msg) {
        return new WeaApiResult<>(ApiCodeEnum.ERROR.getCode(), msg, null, false);
    }

    /**
     * 失败
     *
     * @param code
     * @param msg  失败描述
     * @param <T>
     * @return
     */
    public static <T> WeaApiResult<T> fail(int code, String msg) {
        return new WeaApiResult<>(code, msg, null, false);
    }

    /**
     * 失败
     *
     * @param code
     * @param msg        失败描述
     * @param errorInfos 错误信息
     * @param <T>
     * @return
     */
    public static <T> WeaApiResult<T> fail(int code, String msg, List<Map<String, Object>> errorInfos) {
        return new WeaApiResult<>(code, msg, null, false, errorInfos);
    }

    /**
     * 失败
     *
     * @param code
     * @param msg  失败描述
     * @param data
     * @param <T>
     * @return
     */
    public static <T> WeaApiResult<T> fail(int code, String msg, T data) {
        // The only failure factory that keeps a payload; data is returned alongside status false.
        return new WeaApiResult<>(code, msg, data, false);
    }

    public List<Map<String, Object>> getErrorInfos() {
        return errorInfos;
    }

    public void setErrorInfos(List<Map<String, Object>> errorInfos) {
        this.errorInfos = errorInfos;
    }
}
