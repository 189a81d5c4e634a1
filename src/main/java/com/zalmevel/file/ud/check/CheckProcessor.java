/*
 * Picks at most one custom upload-check bean and asks it whether each default upload check should
 * run. When no custom bean is available, every answer is true. The upload validator calls these
 * three methods before the matching default check and skips that check when the answer is false.
 */
package com.zalmevel.file.ud.check;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CheckProcessor {
    private static final Logger logger = LoggerFactory.getLogger(CheckProcessor.class);

    @Autowired
    private final Map<String, CustomUploadCheck> checkMap = new ConcurrentHashMap<>(16);


    public CheckProcessor(Map<String, CustomUploadCheck> checkMap) {
        this.checkMap.putAll(checkMap);
    }

    public boolean checkUploadSize() {
        CustomUploadCheck customUploadCheck = findCustomUploadCheck();
        if (customUploadCheck == null) {
            return true;
        }
        return customUploadCheck.checkUploadSize();
    }

    public boolean checkTenantSpace() {
        CustomUploadCheck customUploadCheck = findCustomUploadCheck();
        if (customUploadCheck == null) {
            return true;
        }
        return customUploadCheck.checkTenantSpace();
    }

    public boolean checkFileFormat() {
        CustomUploadCheck customUploadCheck = findCustomUploadCheck();
        if (customUploadCheck == null) {
            return true;
        }
        return customUploadCheck.checkFileFormat();
    }

    /**
     * Skips the entry keyed by the default implementation's class name and returns the first other
     * entry. With several custom beans, the one chosen depends on the map's iteration order. Null
     * means only the default is registered, or nothing is.
     */
    private CustomUploadCheck findCustomUploadCheck() {
        if (checkMap.size() == 0) {
            return null;
        }
        for (Map.Entry<String, CustomUploadCheck> entry : checkMap.entrySet()) {
            logger.info("----->>> {}", entry.getKey());
            if (Objects.equals(entry.getKey(), "com.zalmevel.file.ud.check.DefaultCustomUploadCheck")) {
                continue;
            }
            return entry.getValue();
        }
        return null;
    }
}
