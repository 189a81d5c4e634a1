/*
 * Fallback check that answers true to all three questions, so every default upload check runs when
 * this implementation is the one in use.
 */
package com.zalmevel.file.ud.check;

import org.springframework.stereotype.Component;

@Component
public class DefaultCustomUploadCheck implements CustomUploadCheck {
    @Override
    public boolean checkUploadSize() {
        return true;
    }

    @Override
    public boolean checkTenantSpace() {
        return true;
    }

    @Override
    public boolean checkFileFormat() {
        return true;
    }
}
