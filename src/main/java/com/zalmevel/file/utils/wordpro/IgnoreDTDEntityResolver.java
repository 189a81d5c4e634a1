/*
 * Resolves every entity to an empty input source, whatever its public or system id, so parsing
 * fetches no external content.
 */
package com.zalmevel.file.utils.wordpro;

import java.io.StringReader;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 忽略DTD及外部实体，不做任何加载
 */
public class IgnoreDTDEntityResolver implements EntityResolver {

    @Override
    public InputSource resolveEntity(String publicId, String systemId) {
        return new InputSource(new StringReader(""));
    }
}
