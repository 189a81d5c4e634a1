/*
 * Uploads a CSS and a JS static resource for tenant01, fetches both through their download links,
 * deletes them in one batch, and checks that both links then answer 404. The CSS resource has an
 * allPath, so it is looked up under visitstatic/<env>/doc/css. The JS resource has only a
 * filePath, so it is looked up in the i18n folder for the same env. A second test checks that a
 * map of 21 resources is refused.
 */
package com.zalmevel.file.ud.lifecycle;

import com.zalmevel.eteams.file.client.param.ResourceUploadParam;
import com.zalmevel.file.AppTestBase;
import com.zalmevel.file.ud.api.WeaDeleteFileService;
import com.zalmevel.file.ud.dto.staticresource.FileStoStaticResourceDLParam;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

/** Static resources go to visitstatic/<env>/<module>/<allPath> or the i18n folder, are served there and deleted. */
class StaticResourceTest extends AppTestBase {

    @Autowired
    WeaDeleteFileService weaDeleteFileService;
    @Value("${weaver.env}")
    String env;

    @Test
    void uploadedResourceIsServedUntilDeleted() throws Exception {
        FileStoStaticResourceDLParam css = resource("a.css", "css", null);
        // With allPath null and filePath "lang/zh.js", the file is fetched from
        // static/public/resource/i18n/<env>/lang instead of a module folder.
        FileStoStaticResourceDLParam js = resource("zh.js", null, "lang/zh.js");
        Map<ResourceUploadParam, byte[]> resources = new HashMap<>();
        resources.put(css, "body{}".getBytes());
        resources.put(js, "var zh;".getBytes());
        fileUploadService.uploadStaticResource("tenant01", resources);

        // The lookup folder joins visitstatic, the env, the module "doc" and the allPath "css".
        String cssLink = fileDownloadService.downloadStatic("visitstatic/" + env + "/doc/css", "a.css", "app").getLoadUrl();
        String jsLink = fileDownloadService.downloadStatic("static/public/resource/i18n/" + env + "/lang", "zh.js", "app").getLoadUrl();
        assertThat(fetch(cssLink)).isEqualTo("body{}");
        assertThat(fetch(jsLink)).isEqualTo("var zh;");

        // A fully successful batch delete is expected to return an empty data list.
        assertThat(weaDeleteFileService.batchDlStaticResource(Arrays.asList(css, js), "tenant01").getData()).isEmpty();
        assertThatThrownBy(() -> fetch(cssLink)).hasMessageContaining("404");
        assertThatThrownBy(() -> fetch(jsLink)).hasMessageContaining("404");
    }

    @Test
    void moreThanTwentyResourcesAreRejected() {
        Map<ResourceUploadParam, byte[]> resources = new HashMap<>();
        // Creates 21 entries with distinct names, one more than the 20 that the refusal message
        // mentions.
        for (int i = 0; i < 21; i++) {
            resources.put(resource(i + ".css", "css", null), new byte[]{1});
        }
        assertThatThrownBy(() -> fileUploadService.uploadStaticResource("tenant01", resources)).hasMessageContaining("20");
    }

    private static FileStoStaticResourceDLParam resource(String name, String allPath, String filePath) {
        FileStoStaticResourceDLParam param = new FileStoStaticResourceDLParam();
        param.setName(name);
        param.setModule("doc");
        param.setAllPath(allPath);
        param.setFilePath(filePath);
        return param;
    }
}
