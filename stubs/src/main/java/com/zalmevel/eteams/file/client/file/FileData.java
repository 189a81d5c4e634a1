/** Stand-in for the platform's download result: the stream is fetched lazily from the loadUrl link. */
package com.zalmevel.eteams.file.client.file;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.net.URL;

import lombok.Getter;
import lombok.Setter;
import org.apache.commons.io.IOUtils;

@Getter
@Setter
public class FileData implements Serializable {
    private static final long serialVersionUID = 1L;

    private FileObj fileObj;
    private String loadUrl;
    private transient InputStream inputStream;
    private byte[] data;

    public InputStream getInputStream() {
        if (inputStream == null) {
            try {
                inputStream = data != null ? new ByteArrayInputStream(data) : new URL(loadUrl).openStream();
            } catch (IOException e) {
                throw new UncheckedIOException("cannot open " + loadUrl, e);
            }
        }
        return inputStream;
    }

    public byte[] getData() {
        if (data == null) {
            try (InputStream in = getInputStream()) {
                data = IOUtils.toByteArray(in);
            } catch (IOException e) {
                throw new UncheckedIOException("cannot read " + loadUrl, e);
            } finally {
                inputStream = null;
            }
        }
        return data;
    }

    public void closeStream() {
        IOUtils.closeQuietly(inputStream);
        inputStream = null;
    }
}
