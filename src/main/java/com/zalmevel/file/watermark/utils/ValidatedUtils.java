/*
 * Runs Bean Validation on objects and Spring binding results and turns failures into a
 * WatermarkException. validate and validateAll check the given groups, and validateProperty checks
 * one property in the Default group. All three pass the violations to buildValidationResult, which
 * throws with every message joined. The state overloads throw when a condition is false, and
 * checkBindingResult throws code 400 with a translated message.
 */
package com.zalmevel.file.watermark.utils;

import com.zalmevel.eteams.file.client.constant.CodeMsgEnum;
import com.zalmevel.file.watermark.constant.language.WmMultilingualEnum;
import com.zalmevel.file.watermark.entity.FieldErrorInfoDto;
import com.zalmevel.file.watermark.exception.WatermarkException;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;
import javax.validation.groups.Default;

import org.hibernate.validator.HibernateValidator;
import org.springframework.validation.BindingResult;

@Deprecated
@SuppressWarnings("all")
public class ValidatedUtils {

    /**
     * Shared by validateAll and validateProperty; it is built once from the default provider and
     * reports every violation.
     */
    private static final Validator validator;

    static {
        ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
        validator = factory.getValidator();
    }

    private ValidatedUtils() {

    }

    /**
     * 对象验证，遇到第一个错误即停止
     */
    public static <T> void validate(T t, Class<?>... clazz) {
        // A fresh Hibernate validator with failFast stops at the first violation, so the exception
        // carries one message, unlike validateAll.
        Validator validator = Validation.byProvider(HibernateValidator.class).configure().failFast(true).buildValidatorFactory().getValidator();
        Set<ConstraintViolation<T>> validateSet = validator.validate(t, clazz);
        buildValidationResult(validateSet);
    }

    /**
     * 带分组验证
     */
    public static <T> void validateAll(T t, Class<?>... clazz) {
        Set<ConstraintViolation<T>> validateSet = validator.validate(t, clazz);
        buildValidationResult(validateSet);
    }

    public static <T> void buildValidationResult(Set<ConstraintViolation<T>> validateSet) {
        // A null or empty set returns normally; otherwise each message is followed by a blank
        // line, in the set's iteration order.
        validateSet = Optional.ofNullable(validateSet).orElse(new HashSet<>());
        if (!validateSet.isEmpty()) {
            StringBuilder validateErrorStr = new StringBuilder();
            for (ConstraintViolation<T> validation : validateSet) {
                validateErrorStr.append(validation.getMessage()).append("\n\n");
            }
            throw new WatermarkException(validateErrorStr.toString());
        }
    }

    /**
     * 单一属性验证逻辑
     */
    public static <T> void validateProperty(T obj, String propertyName) {
        Set<ConstraintViolation<T>> validateSet = validator.validateProperty(obj, propertyName, Default.class);
        buildValidationResult(validateSet);
    }

    public static void state(boolean state, CodeMsgEnum codeMsgEnum) {
        if (!state) {
            // A null code enum falls back to CODE_NONE, so a false state throws in every case.
            if (codeMsgEnum != null) {
                throw new WatermarkException(codeMsgEnum);
            } else {
                throw new WatermarkException(CodeMsgEnum.CODE_NONE);
            }
        }
    }

    public static void state(boolean state, int code, String message) {
        if (!state) {
            throw new WatermarkException(Integer.valueOf(code), message);
        }
    }

    public static void checkBindingResult(BindingResult bindingResult) {
        if (bindingResult.hasErrors()) {
            List<FieldErrorInfoDto> fieldErrorInfos = bindingResult.getFieldErrors().stream().map(fieldError -> new FieldErrorInfoDto(fieldError.getField(), fieldError.getRejectedValue(), fieldError.getDefaultMessage())).collect(Collectors.toList());
            // Only the first field error's message is sent, after lookup through
            // WmMultilingualEnum.getI18nLanguage, and the code is fixed at 400.
            String i18nLanguage = WmMultilingualEnum.getI18nLanguage(fieldErrorInfos.get(0).getMessage());
            throw new WatermarkException(Integer.valueOf(400), i18nLanguage);
        }
    }

}
