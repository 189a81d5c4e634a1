/** Stand-in for the platform's image-file record (id = file id). */
package com.zalmevel.eteams.file.client.file;

import java.io.Serializable;

import lombok.Data;

@Data
public class ImageFile implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String url;
    private Long size;
}
