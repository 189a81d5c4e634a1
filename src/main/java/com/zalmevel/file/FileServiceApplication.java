package com.zalmevel.file;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.FullyQualifiedAnnotationBeanNameGenerator;

/**
 * Starts the file service: the upload/download SDK (com.zalmevel.file.ud), the file utilities
 * (com.zalmevel.file.utils) and watermarking (com.zalmevel.file.watermark), with the platform
 * stand-ins of stubs/.
 * Beans are named by their fully-qualified class name: the storage strategies, chains,
 * upload checks and watermark registries look themselves up by {@code getClass().getName()}.
 */
@SpringBootApplication(scanBasePackages = "com.zalmevel", nameGenerator = FullyQualifiedAnnotationBeanNameGenerator.class)
public class FileServiceApplication {

    public static void main(String[] args) {
        SpringApplication.run(FileServiceApplication.class, args);
    }
}
