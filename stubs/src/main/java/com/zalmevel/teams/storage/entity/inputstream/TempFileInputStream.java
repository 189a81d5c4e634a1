package com.zalmevel.teams.storage.entity.inputstream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Stand-in for the platform's temp-file stream: reads a temporary file and deletes it on close. */
public class TempFileInputStream extends FileInputStream {

    /** The file read (project code reads this field to reopen the same file). */
    private final String path;

    public TempFileInputStream(File file) throws FileNotFoundException {
        super(file);
        this.path = file.getPath();
    }

    @Override
    public void close() throws IOException {
        try {
            super.close();
        } finally {
            Files.deleteIfExists(Paths.get(path));
        }
    }
}
