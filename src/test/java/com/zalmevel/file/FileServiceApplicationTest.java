/*
 * Uses the shared context of AppTestBase to check two things. Every class under src/main/java
 * whose source carries a Spring stereotype or Mapper annotation must have a bean, found by class
 * name or by type. The request mappings must include each listed watermark path. Classes are found
 * by scanning source text, not the classpath.
 */
package com.zalmevel.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.web.servlet.mvc.method.RequestMappingInfo;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

import static org.assertj.core.api.Assertions.assertThat;

/** Starts the program from its start class: every bean of the three parts is created, the watermark endpoints are mapped. */
class FileServiceApplicationTest extends AppTestBase {

    @Autowired
    private ApplicationContext context;

    @Autowired
    private RequestMappingHandlerMapping handlerMapping;

    @Test
    void everyBeanOfThePartsIsCreated() throws IOException {
        // A class passes if a bean has its full class name as its name, or if any bean has its
        // type. A class that cannot be loaded stops the test with IllegalStateException.
        List<String> missing = beanClasses().stream()
                .filter(name -> !context.containsBean(name) && context.getBeanNamesForType(load(name)).length == 0)
                .collect(Collectors.toList());
        assertThat(missing).isEmpty();
    }

    @Test
    void watermarkEndpointsAreMapped() {
        // The patterns of every handler method are pooled, so each path only needs some controller
        // to map it, whatever the HTTP method.
        Set<String> patterns = handlerMapping.getHandlerMethods().keySet().stream()
                .map(RequestMappingInfo::getPatternValues).flatMap(Set::stream).collect(Collectors.toSet());
        assertThat(patterns).contains(
                "/api/{apiModule}/watermarkConfig/save",
                "/api/{apiModule}/watermarkContent/{id}",
                "/api/{apiModule}/wps/watermarkContent/{id}",
                "/api/{apiModule}/foxit/watermarkContent/{id}",
                "/api/{apiModule}/watermarkPartner/query",
                "/api/{apiModule}/watermarkFront/text",
                "/api/{apiModule}/textWatermark/field",
                "/api/file/sdk/watermark/addWatermarkHomeAndOther");
    }

    /** Classes of src/main/java annotated as Spring beans. */
    private static List<String> beanClasses() throws IOException {
        List<String> names = new ArrayList<>();
        // This is a relative path, so the test must run with the module root as its working
        // directory.
        Path root = Paths.get("src/main/java");
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".java")).collect(Collectors.toList())) {
                String source = new String(Files.readAllBytes(file));
                // (?s) lets .* cross lines. The annotation must open a line right after a newline,
                // and \b accepts @Service("...") but not a longer name such as @ServiceX.
                if (source.matches("(?s).*\\n@(Component|Service|Repository|Controller|RestController|Configuration|Mapper)\\b.*")) {
                    String relative = root.relativize(file).toString();
                    // Drops .java (5 characters) and turns separators into dots, so
                    // com/zalmevel/a/B.java gives com.zalmevel.a.B; this fits top-level classes
                    // named after their file.
                    names.add(relative.substring(0, relative.length() - 5).replace(File.separatorChar, '.'));
                }
            }
        }
        return names;
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
