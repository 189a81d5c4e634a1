package com.zalmevel.teams.storage.utils;

import java.io.InputStream;

import org.apache.commons.io.IOUtils;

import lombok.Data;

/** Stand-in for the platform's handle of a downloaded object: its content stream. */
@Data
public class OSSFilePo {

    private InputStream inputStream;

    public void close() {
        IOUtils.closeQuietly(inputStream);
    }
}
