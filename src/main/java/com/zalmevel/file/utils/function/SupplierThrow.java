/*
 * Functional supplier whose get may throw any checked exception.
 */
package com.zalmevel.file.utils.function;

/**
 * 异常捕获转换接口
 */
@FunctionalInterface
public interface SupplierThrow<T> {

    T get() throws Exception;
    
}
