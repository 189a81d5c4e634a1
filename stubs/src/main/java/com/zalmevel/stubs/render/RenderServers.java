/* Stand-ins for the WPS conversion server and the Foxit file-online server (POST /papi/fileOnline/format): renderers are
 * not rebuilt, so both store the file behind downloadUrl as it is and answer a one-hour link to the stored copy. */
package com.zalmevel.stubs.render;

import com.zalmevel.common.base.entity.result.WeaResult;
import com.zalmevel.eteams.file.client.file.FileCapabilityParam;
import com.zalmevel.eteams.file.client.file.FileCapabilityResult;
import com.zalmevel.eteams.file.client.remote.OfficialFileConvertService;
import com.zalmevel.file.ud.manager.FileCommonStorageManager;
import com.zalmevel.teams.security.context.TenantContext;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class RenderServers implements OfficialFileConvertService {

    @Autowired
    private FileCommonStorageManager fileCommonStorageManager;

    @Override
    public WeaResult<FileCapabilityResult> capabilityFile(FileCapabilityParam param) {
        Map<String, Object> other = param.getOtherParams();
        FileCapabilityResult result = new FileCapabilityResult();
        result.setTargetUrl(store((String) other.get("downloadUrl"), (String) other.get("tenantKey"), (String) other.get("fileName")));
        return WeaResult.success(result);
    }

    @PostMapping("/papi/fileOnline/format")
    public Map<String, Object> fileOnlineFormat(@RequestBody Map<String, Object> param) {
        String url = store((String) param.get("downloadUrl"), TenantContext.getCurrentTenantKey(), (String) param.get("fileName"));
        return Map.of("status", true, "data", Map.of("url", url));
    }

    private String store(String downloadUrl, String tenantKey, String fileName) {
        try (InputStream in = new URL(downloadUrl).openStream()) {
            String url = fileCommonStorageManager.uploadFile(IOUtils.toByteArray(in), tenantKey);
            return fileCommonStorageManager.generatePreSignedUrl(tenantKey, url, new Date(System.currentTimeMillis() + 60 * 60 * 1000L), fileName);
        } catch (IOException e) {
            throw new IllegalStateException("cannot fetch " + downloadUrl, e);
        }
    }
}
