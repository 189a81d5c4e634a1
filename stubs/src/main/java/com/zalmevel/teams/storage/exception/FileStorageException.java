package com.zalmevel.teams.storage.exception;

/** Stand-in for the platform's storage failure. */
public class FileStorageException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public FileStorageException(String message, Throwable cause) {
        super(message, cause);
    }
}
