/*
 * Carries the outcome of a storage rule match: the storage kind, the matched rule entity, the
 * storage configuration, file storage details and a free-form extension map. Its helpers read
 * through the nested rule and configuration objects with Optional, so a missing part yields null
 * instead of throwing. Its two comparison methods treat a null part as FileStorage.NONE or as an
 * empty StorageConfigInfo.
 */
package com.zalmevel.file.ud.storage.match;

import com.google.common.collect.Maps;
import com.zalmevel.eteams.file.client.param.storage.info.FileStorageInfo;
import com.zalmevel.eteams.file.client.param.storage.rule.StoRuleConfigEntity;
import com.zalmevel.teams.storage.constant.FileStorage;
import com.zalmevel.teams.storage.entity.StorageConfigInfo;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public class StoRuleMatchDto implements Serializable {

    private static final long serialVersionUID = -616332545059618666L;

    private FileStorage fileStorage;
    private StoRuleConfigEntity stoRuleConfigEntity;
    private StorageConfigInfo storageConfigInfo;
    private FileStorageInfo fileStorageInfo;
    private Map<String, Object> extMap;

    /**
     * Replaces any existing map with a new empty one, dropping earlier entries, and returns it so
     * the caller can fill it in place.
     */
    public Map<String, Object> initExtMap(){
        this.extMap = Maps.newHashMapWithExpectedSize(0);
        return this.extMap;
    }

    public void setStorageAbsolutePath(String storageAbsolutePath){
        // Creates a configuration when none exists yet; otherwise it changes the existing object
        // in place, so any other holder of that reference also sees the new path.
        final StorageConfigInfo currentStorageConfigInfo = Optional.ofNullable(this.storageConfigInfo).orElse(new StorageConfigInfo());
        currentStorageConfigInfo.setStorageAbsolutePath(storageAbsolutePath);
        this.storageConfigInfo = currentStorageConfigInfo;
    }

    public String getStorageAbsolutePath(){
        // Returns null when either the configuration or its path is missing.
        return Optional.ofNullable(this.storageConfigInfo).map(StorageConfigInfo::getStorageAbsolutePath).orElse(null);
    }

    public Long getRuleVersionId(){
        // Returns null when no rule entity is set, and also when the entity has no latest version
        // id.
        return Optional.ofNullable(this.stoRuleConfigEntity).map(StoRuleConfigEntity::getLatestVersionId).orElse(null);
    }

    /**
     * Takes a StoRuleMatchDto rather than an Object, so it overloads equals; a call to
     * equals(Object), such as one made by a hash-based collection, gets the inherited identity
     * check instead. A match needs the same storage enum constant and equal storage
     * configurations, and a null argument is compared as a fresh empty instance.
     */
    public boolean equals(StoRuleMatchDto stoRuleMatchDto){
        stoRuleMatchDto = Optional.ofNullable(stoRuleMatchDto).orElse(new StoRuleMatchDto());
        final FileStorage currentFileStorage = Optional.ofNullable(stoRuleMatchDto.getFileStorage()).orElse(FileStorage.NONE);
        final FileStorage fileStorage = Optional.ofNullable(this.fileStorage).orElse(FileStorage.NONE);
        final StorageConfigInfo currentStorageConfigInfo =
            Optional.ofNullable(stoRuleMatchDto.getStorageConfigInfo()).orElse(new StorageConfigInfo());
        final StorageConfigInfo storageConfigInfo = Optional.ofNullable(this.storageConfigInfo).orElse(new StorageConfigInfo());
        return currentFileStorage == fileStorage && currentStorageConfigInfo.equals(storageConfigInfo);
    }

    public boolean equalStorage(StoRuleMatchDto stoRuleMatchDto){
        stoRuleMatchDto = Optional.ofNullable(stoRuleMatchDto).orElse(new StoRuleMatchDto());
        final FileStorage currentFileStorage = Optional.ofNullable(stoRuleMatchDto.getFileStorage()).orElse(FileStorage.NONE);
        final FileStorage fileStorage = Optional.ofNullable(this.fileStorage).orElse(FileStorage.NONE);

        // Compares only storage keys and ignores the configuration; Objects.equals makes two null
        // keys count as equal.
        return Objects.equals(currentFileStorage.getStorageKey(), fileStorage.getStorageKey());
    }

    public FileStorage getFileStorage() {
        return this.fileStorage;
    }

    public StoRuleConfigEntity getStoRuleConfigEntity() {
        return this.stoRuleConfigEntity;
    }

    public StorageConfigInfo getStorageConfigInfo() {
        return this.storageConfigInfo;
    }

    public FileStorageInfo getFileStorageInfo() {
        return this.fileStorageInfo;
    }

    public Map<String, Object> getExtMap() {
        return this.extMap;
    }

    public void setFileStorage(final FileStorage fileStorage) {
        this.fileStorage = fileStorage;
    }

    public void setStoRuleConfigEntity(final StoRuleConfigEntity stoRuleConfigEntity) {
        this.stoRuleConfigEntity = stoRuleConfigEntity;
    }

    public void setStorageConfigInfo(final StorageConfigInfo storageConfigInfo) {
        this.storageConfigInfo = storageConfigInfo;
    }

    public void setFileStorageInfo(final FileStorageInfo fileStorageInfo) {
        this.fileStorageInfo = fileStorageInfo;
    }

    public void setExtMap(final Map<String, Object> extMap) {
        this.extMap = extMap;
    }
}
