/** Stand-in for the platform's HTTP client of the file-online server (base from stubs.file-online.base-url). */
package com.zalmevel.eteams.file.client.utils;

import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.web.reactive.function.client.WebClient;

import reactor.core.publisher.Mono;

public class FileWebClient {
    private static final WebClient CLIENT = WebClient.create();

    public static <T> Mono<T> postJsonData(String path, String base, Consumer<HttpHeaders> headers, String json,
                                           ParameterizedTypeReference<T> type) {
        String url = StringUtils.removeEnd(StringUtils.defaultIfBlank(base, FileClientSettings.fileOnlineBaseUrl), "/") + path;
        return CLIENT.post().uri(url).headers(headers).contentType(MediaType.APPLICATION_JSON)
                .bodyValue(json).retrieve().bodyToMono(type);
    }
}
