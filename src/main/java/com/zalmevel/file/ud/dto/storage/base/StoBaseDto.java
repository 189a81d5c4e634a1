/*
 * Result-side holder with a file resource and a free-form extension map, plus a typed reader that
 * turns stored map values into Boolean, String, Integer, Long, Double or Character with fixed
 * defaults. Callers either set a map or call buildExtMap and fill the returned map, then read
 * entries back with getValueFromExtMap.
 */
package com.zalmevel.file.ud.dto.storage.base;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Optional;

import org.springframework.core.io.Resource;

public class StoBaseDto {

    /**
     * 逻辑数据 - 文件资源
     */
    private Resource fileResource;

    /**
     * 逻辑数据 - 扩展属性
     */
    private Map<String, Object> extMap;

    /**
     * Replaces any existing map with a new empty one, dropping earlier entries; the returned
     * reference is the field itself, so puts on it are what getValueFromExtMap later reads.
     */
    public Map<String, Object> buildExtMap() {
        extMap = Maps.newHashMapWithExpectedSize(0);
        return extMap;
    }

    public <T> T getValueFromExtMap(String paramKey, Class<T> clazz) {
        // A null map is read as empty, so every key then falls through to the type's default
        // rather than failing.
        Map<String, Object> currentMap = Optional.ofNullable(getExtMap()).orElse(Maps.newHashMapWithExpectedSize(0));
        Optional<Object> paramValueOp = Optional.ofNullable(currentMap.get(paramKey));
        Object result;
        // Boolean accepts true, the numbers 1 or 1L, and the exact strings "true" or "1"; for
        // example "TRUE", 2 or a Double 1.0 all give false, and a missing key also gives false.
        if (clazz == Boolean.class) {
            result = paramValueOp.map(valueObj -> {
                boolean value;
                if (valueObj instanceof Boolean) {
                    value = (boolean) valueObj;
                } else if (valueObj instanceof Integer) {
                    value = (int) valueObj == 1;
                } else if (valueObj instanceof Long) {
                    value = (long) valueObj == 1L;
                } else if (valueObj instanceof String) {
                    value = valueObj.equals("true") || valueObj.equals("1");
                } else {
                    value = false;
                }
                return value;
            }).orElse(false);
        } else if (clazz == String.class) {
            // Any non-string value is turned into text with String.valueOf, so 42 gives "42"; a
            // missing key gives an empty string, not null.
            result = paramValueOp.map(valueObj -> {
                String value;
                if (valueObj instanceof String) {
                    value = (String) valueObj;
                } else {
                    value = String.valueOf(valueObj);
                }
                return value;
            }).orElse("");
        } else if (clazz == Integer.class) {
            result = paramValueOp.map(valueObj -> {
                Integer value;
                if (valueObj instanceof Integer) {
                    value = (Integer) valueObj;
                } else if (valueObj instanceof String) {
                    // Strings are parsed, so "12" gives 12 but "abc" throws NumberFormatException;
                    // a Long 12L is not an Integer and gives null. Long and Double below follow
                    // the same rule.
                    value = Integer.valueOf((String) valueObj);
                } else {
                    value = null;
                }
                return value;
            }).orElse(null);
        } else if (clazz == Long.class) {
            result = paramValueOp.map(valueObj -> {
                Long value;
                if (valueObj instanceof Long) {
                    value = (Long) valueObj;
                } else if (valueObj instanceof String) {
                    value = Long.valueOf((String) valueObj);
                } else {
                    value = null;
                }
                return value;
            }).orElse(null);
        } else if (clazz == Double.class) {
            result = paramValueOp.map(valueObj -> {
                Double value;
                if (valueObj instanceof Double) {
                    value = (Double) valueObj;
                } else if (valueObj instanceof String) {
                    value = Double.valueOf((String) valueObj);
                } else {
                    value = null;
                }
                return value;
            }).orElse(null);
        } else if (clazz == Character.class) {
            result = paramValueOp.map(valueObj -> {
                Character value;
                if (valueObj instanceof Character) {
                    value = (char)valueObj;
                } else {
                    value = null;
                }
                return value;
            }).orElse(null);
        } else {
            // Any other class is a plain cast, so a value of a different type throws
            // ClassCastException, and a missing key gives null.
            result = Optional.ofNullable(currentMap.get(paramKey)).map(clazz::cast).orElse(null);
        }
        return (T) result;
    }

    public Resource getFileResource() {
        return this.fileResource;
    }

    public Map<String, Object> getExtMap() {
        return this.extMap;
    }

    public void setFileResource(final Resource fileResource) {
        this.fileResource = fileResource;
    }

    public void setExtMap(final Map<String, Object> extMap) {
        this.extMap = extMap;
    }

}
