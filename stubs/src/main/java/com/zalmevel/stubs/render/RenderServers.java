package com.zalmevel.stubs.render;

import com.zalmevel.common.base.entity.result.WeaResult;
import com.zalmevel.eteams.file.client.file.FileCapabilityParam;
import com.zalmevel.eteams.file.client.file.FileCapabilityResult;
import com.zalmevel.eteams.file.client.remote.OfficialFileConvertService;
import com.zalmevel.file.ud.manager.FileCommonStorageManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-ins for the WPS conversion server (OfficialFileConvertService.capabilityFile) and the Foxit file-online
 * server (POST /papi/fileOnline/format). Both are renderers and are not rebuilt: they store the file behind the
 * request's downloadUrl as it is, through the project's upload, and answer a one-hour link to the stored copy.
 */
@RestController
public class RenderServers implements OfficialFileConvertService {

    @Autowired
    private FileCommonStorageManager fileCommonStorageManager;
    @Value("${stubs.tenant-key}")
    private String defaultTenantKey;

    @Override
    public WeaResult<FileCapabilityResult> capabilityFile(FileCapabilityParam param) {
        Map<String, Object> other = param.getOtherParams();
        FileCapabilityResult result = new FileCapabilityResult();
        result.setTargetUrl(store((String) other.get("downloadUrl"), (String) other.get("tenantKey"), (String) other.get("fileName")));
        return WeaResult.success(result);
    }

    @PostMapping("/papi/fileOnline/format")
    public Map<String, Object> fileOnlineFormat(@RequestBody Map<String, Object> param) {
        String url = store((String) param.get("downloadUrl"), defaultTenantKey, (String) param.get("fileName"));
        Map<String, Object> reply = new HashMap<>();
        reply.put("status", true);
        reply.put("data", Collections.singletonMap("url", url));
        return reply;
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
