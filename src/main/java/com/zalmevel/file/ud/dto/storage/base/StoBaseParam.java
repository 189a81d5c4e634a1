/*
 * Base parameter for storage operations. It carries who and where (module, tenant, employee), the
 * file itself (resource, size, name, storage URL), the storage chain key, the matched storage rule
 * and a free-form extension map. The chosen FileStorage is not a field of its own but is kept
 * inside the StoRuleMatchDto, which setFileStorage creates on demand and getFileStorage reads with
 * NONE as fallback. Extension values are put into the map from buildExtParamMap or setExtParamMap
 * and read back with getValueFromExtMap, which converts them to the requested type.
 */
package com.zalmevel.file.ud.dto.storage.base;

import com.google.common.collect.Maps;
import com.zalmevel.eteams.file.client.annotation.GsonExcludeField;
import com.zalmevel.file.ud.storage.match.StoRuleMatchDto;
import com.zalmevel.teams.storage.constant.FileStorage;

import java.util.Map;
import java.util.Optional;

import org.springframework.core.io.Resource;

public class StoBaseParam {

    /**
     * 系统来源
     */
    private String module;

    /**
     * 租户key
     */
    private String tenantKey;

    /**
     * 员工ID
     */
    private Long employeeId;

    /**
     * 逻辑数据 - 文件资源
     */
    private Resource fileResource;

    /**
     * 文件大小
     */
    private Long filesize;

    /**
     * 文件名
     */
    private String filename;

    /**
     * 文件存储地址
     */
    private String storageUrl;

    /**
     * 存储链路key参数
     */
    private String storageChainKey;

    /**
     * 存储规则信息
     */
    @GsonExcludeField
    private StoRuleMatchDto stoRuleMatchDto;

    /**
     * 扩展参数
     */
    private Map<String, Object> extParamMap;

    public void setFileStorage(FileStorage fileStorage) {
        // A null argument is stored as FileStorage.NONE, so getFileStorage cannot tell an explicit
        // NONE from a null passed in.
        FileStorage currentFileStorage = Optional.ofNullable(fileStorage).orElse(FileStorage.NONE);
        // An existing rule object is modified in place, so any other holder of the same
        // StoRuleMatchDto sees the new storage; only when none is set is a fresh one created.
        StoRuleMatchDto currentStoRuleMatchDto = Optional.ofNullable(stoRuleMatchDto).orElse(new StoRuleMatchDto());
        currentStoRuleMatchDto.setFileStorage(currentFileStorage);
        this.setStoRuleMatchDto(currentStoRuleMatchDto);
    }

    /**
     * 获取文件存储规则
     *
     * @return 存储规则
     */
    public FileStorage getFileStorage() {
        // Gives NONE both when no rule object is set and when the rule object holds no storage.
        return Optional.ofNullable(this.getStoRuleMatchDto()).map(StoRuleMatchDto::getFileStorage).orElse(FileStorage.NONE);
    }

    public Map<String, Object> buildExtParamMap() {
        // Overwrites any map already set, including one passed to setExtParamMap, with a new empty
        // map, and returns that same field reference for the caller to fill.
        extParamMap = Maps.newHashMapWithExpectedSize(0);
        return extParamMap;
    }

    public <T> T getValueFromExtMap(String paramKey, Class<T> clazz) {
        // Reads extParamMap; a null map counts as empty, so every lookup returns the type default
        // below.
        Map<String, Object> currentMap = Optional.ofNullable(getExtParamMap()).orElse(Maps.newHashMapWithExpectedSize(0));
        Optional<Object> paramValueOp = Optional.ofNullable(currentMap.get(paramKey));
        Object result;
        // Conversion depends on the requested class: Boolean is true only for true, 1, 1L, "true"
        // or "1", and false otherwise or when absent; String uses String.valueOf and defaults to
        // an empty string.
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
            // Integer, Long and Double take either the exact boxed type or a parsable string, so
            // "7" gives 7 and "x" throws NumberFormatException; any other type, such as an Integer
            // asked for as Long, gives null.
            result = paramValueOp.map(valueObj -> {
                Integer value;
                if (valueObj instanceof Integer) {
                    value = (Integer) valueObj;
                } else if (valueObj instanceof String) {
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
            // Character takes only a stored Character; a one-letter string such as "a" gives null.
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
            // Other classes are cast directly, throwing ClassCastException on a mismatch and
            // giving null when absent.
            result = Optional.ofNullable(currentMap.get(paramKey)).map(clazz::cast).orElse(null);
        }
        return (T) result;
    }

    public String getModule() {
        return module;
    }

    public String getTenantKey() {
        return tenantKey;
    }

    public Long getEmployeeId() {
        return employeeId;
    }

    public Resource getFileResource() {
        return fileResource;
    }

    public Long getFilesize() {
        return filesize;
    }

    public String getFilename() {
        return filename;
    }

    public String getStorageUrl() {
        return storageUrl;
    }

    public String getStorageChainKey() {
        return storageChainKey;
    }

    public StoRuleMatchDto getStoRuleMatchDto() {
        return this.stoRuleMatchDto;
    }

    public Map<String, Object> getExtParamMap() {
        return extParamMap;
    }

    public void setModule(final String module) {
        this.module = module;
    }

    public void setTenantKey(final String tenantKey) {
        this.tenantKey = tenantKey;
    }

    public void setEmployeeId(final Long employeeId) {
        this.employeeId = employeeId;
    }

    public void setFileResource(final Resource fileResource) {
        this.fileResource = fileResource;
    }

    public void setFilesize(Long filesize) {
        this.filesize = filesize;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setStorageUrl(String storageUrl) {
        this.storageUrl = storageUrl;
    }

    public void setStorageChainKey(String storageChainKey) {
        this.storageChainKey = storageChainKey;
    }

    /**
     * Replacing the rule object also replaces the storage that getFileStorage reports.
     */
    public void setStoRuleMatchDto(final StoRuleMatchDto stoRuleMatchDto) {
        this.stoRuleMatchDto = stoRuleMatchDto;
    }

    public void setExtParamMap(final Map<String, Object> extParamMap) {
        this.extParamMap = extParamMap;
    }

}
