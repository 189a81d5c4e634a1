/*
 * Builds time-limited download links and streams for stored files. Most entry points fetch a
 * FileObj through FileRpc, then pass its url, tenant key and name into the getLoadUrl chain. That
 * chain strips the url up to e9path_, defaults and checks the expiry, and asks
 * FileCommonStorageManager for a pre-signed url. Temporary files take another path:
 * storeOnDownload matches a storage rule for the url and tenant key, then runs the download
 * process chain to get an InputStream. Every expiry is computed from the clock at call time.
 */
package com.zalmevel.file.ud.api.impl;

import com.zalmevel.eteams.file.client.file.FileData;
import com.zalmevel.eteams.file.client.file.FileEditTempVersion;
import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.eteams.file.client.param.result.FileWeaResult;
import com.zalmevel.eteams.file.client.remote.ThirdEncryptionOrDecryption;
import com.zalmevel.file.ud.api.FileDownloadService;
import com.zalmevel.file.ud.dto.FileOpInfoDto;
import com.zalmevel.file.ud.dto.FileOpParam;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessDto;
import com.zalmevel.file.ud.dto.storage.process.FileStoProcessParam;
import com.zalmevel.file.ud.manager.FileCommonStorageManager;
import com.zalmevel.file.ud.manager.impl.FileCommonStorageManagerImpl;
import com.zalmevel.file.ud.rpc.FileRpc;
import com.zalmevel.file.ud.rpc.storage.match.FileStoRuleMatchClient;
import com.zalmevel.file.ud.storage.chain.process.FileStoDownloadProcess;
import com.zalmevel.file.ud.storage.match.StoRuleMatchDto;
import com.zalmevel.file.ud.storage.match.StoRuleMatchParam;
import com.zalmevel.file.ud.utils.WeaUserUtil;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.framework.util.JsonUtil;
import com.zalmevel.multipath.utils.WeaMultipathConfigUtil;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import com.zalmevel.teams.storage.constant.FileStorage;
import com.zalmevel.teams.storage.utils.StorageUtils;

import java.io.InputStream;
import java.util.Date;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FileDownloadServiceImpl implements FileDownloadService{

    private final static Logger logger = LoggerFactory.getLogger(FileDownloadServiceImpl.class);
    
	@Autowired
	private FileRpc fileRpc;

    @Autowired
    private FileCommonStorageManager fileCommonStorageManager;

    @RpcReference
    private ThirdEncryptionOrDecryption thirdEncryptionOrDecryption;

    @RpcReference
    private FileStoRuleMatchClient fileStoRuleMatchClient;

    @Autowired
    private WeaUserUtil weaUserUtil;

    @Autowired
    private FileStoDownloadProcess fileStoDownloadProcess;
	
	/**
	 * Marker inside a stored url: only the part after its first occurrence is used as the path,
	 * and the tenant key is dropped for such urls.
	 */
	private static final String e9UrlKey = "e9path_";
	
	@Override
	public FileData downloadFile(Long fileId) {
		FileObj fileObj = fileRpc.getFileObjById(fileId);
		FileData fileData = new FileData();
		fileData.setFileObj(fileObj);
		// Only the FileObj and a load link are set; the link comes from the three-argument
		// getLoadUrl and expires six minutes from now.
		fileData.setLoadUrl(getLoadUrl(fileObj.getUrl(),fileObj.getTenantKey(),fileObj.getName()));
		return fileData;
	}

    @Override
    public String calculateMD5(Long fileId) {
        FileData fileData = this.downloadFile(fileId);
        InputStream inputStream = fileData.getInputStream();
		// The digest is computed from whatever stream FileData supplies for a FileData built from
		// the FileObj and load url.
		String md5Hex = StorageUtils.calculateMD5(inputStream);
		return md5Hex;
    }

    @Override
    public FileData downloadFileLazy(Long fileId) {
		FileObj fileObj = fileRpc.getFileObjById(fileId);
		FileData fileData = new FileData();
		fileData.setFileObj(fileObj);
		// Produces the same FileData as downloadFile: the FileObj plus a six-minute link.
		fileData.setLoadUrl(getLoadUrl(fileObj.getUrl(),fileObj.getTenantKey(),fileObj.getName()));
		return fileData;
    }

	@Override
	public String getDownloadUrl(String url,String tenantKey,String fileName){
        // Same link as the download methods: six-minute expiry, e9path_ handling, download flag
        // false and no storage override.
        return getLoadUrl(url, tenantKey, fileName);
    }

	@Override
	public String getDownloadUrlNoThirdEncrypt(String url,String tenantKey,String fileName){
        // e9 路径取 e9path_ 后的部分，且不带租户key
		if (StringUtils.isNotBlank(url) && url.contains(e9UrlKey)) {
			url = StringUtils.substringAfter(url, e9UrlKey);
            tenantKey = StringUtils.EMPTY;
		}
		// Unlike getLoadUrl, this calls the four-argument generatePreSignedUrl and skips
		// checkExpiration. The tenant key must be non-null unless the url holds e9path_, because
		// toLowerCase is called on it.
		return fileCommonStorageManager.generatePreSignedUrl(tenantKey.toLowerCase(), url, new Date(new Date().getTime() + 60 * 1000 * 6L), fileName);
	}

	@Override
	public FileData downloadStatic(String filePath,String fileName,String appId){
        Map<String, Object> map = fileRpc.getResourceLoadLink(filePath, fileName, appId);
		FileData fileData = new FileData();
		// A null map leaves the load url unset. The loadLink value goes through obj2String, so a
		// non-String value becomes JSON text.
		if (map != null) {
            String loadLink = obj2String(map.get("loadLink"));
			fileData.setLoadUrl(loadLink);
		}
		return fileData;
	}

    @Override
	public FileData downloadTmpVersionFile(Long fileId, Integer version) {
		FileObj fileObj = fileRpc.getFileObjById(fileId);
		FileEditTempVersion fileEditTempVersion = fileRpc.getFileEditTempVersion(fileId, version);
		// Keeps the main file's metadata, such as its name, but swaps in the temp version's url,
		// size and tenant key. The link therefore points at that version's content under the main
		// file's name.
		fileObj.setUrl(fileEditTempVersion.getFileUrl());
		fileObj.setSize(fileEditTempVersion.getFileSize());
		fileObj.setTenantKey(fileEditTempVersion.getTenantKey());
		FileData fileData = new FileData();
		fileData.setFileObj(fileObj);
		fileData.setLoadUrl(getLoadUrl(fileObj.getUrl(), fileObj.getTenantKey(), fileObj.getName()));
		return fileData;
	}

	private String getLoadUrl(String url,String tenantKey,String fileName){
		// 60 * 1000 * 6L is 360000 ms, six minutes; the download flag is false.
		return getLoadUrl(url, tenantKey, fileName, new Date(new Date().getTime() + 60 * 1000 * 6L), false);
	}

	private String getLoadUrl(String url, String tenantKey, String filename, Date expiration, Boolean download) {
        // Passes null as the FileStorage, so no storage override reaches the manager.
        return getLoadUrl(url, tenantKey, filename, expiration, download, null);
    }

    private String getLoadUrl(String url, String tenantKey, String filename, Date expiration, Boolean download, FileStorage fileStorage) {
		// A null download flag is treated as false.
		boolean currentDownload = Optional.ofNullable(download).orElse(false);
		if (StringUtils.isNotBlank(url) && url.contains(e9UrlKey)) {
			// For example, 'x/e9path_a/b.doc' becomes 'a/b.doc', and the tenant key becomes empty,
			// so the lowercase call below yields an empty string.
			url = StringUtils.substringAfter(url, e9UrlKey);
			tenantKey = StringUtils.EMPTY;
		}
		if (expiration == null) {
			// A null expiration falls back to 60 * 1000 * 30L, which is 1800000 ms, thirty
			// minutes.
			expiration = new Date(new Date().getTime() + 60 * 1000 * 30L);
		}
		// Rejects a past expiration with IllegalArgumentException before the manager is called.
		checkExpiration(expiration);
		return fileCommonStorageManager.generatePreSignedUrl(tenantKey.toLowerCase(), url, expiration, filename, currentDownload, fileStorage);
	}

	/**
	 * Null stays null and Strings pass through; any other object is serialized to JSON by
	 * JsonUtil, so a Map becomes its JSON text.
	 */
	public static String obj2String(Object obj) {
		if (obj == null) {
			return null;
		}
		if (obj instanceof String) {
			return String.valueOf(obj);
		} else {
			return JsonUtil.toJsonString(obj);
		}
	}

	@Override
	public FileData downloadFileCross(Long fileId) {
		// Same as downloadFile, except the FileObj comes from getFileObjByIdCross.
		FileObj fileObj = fileRpc.getFileObjByIdCross(fileId);
		FileData fileData = new FileData();
		fileData.setFileObj(fileObj);
		fileData.setLoadUrl(getLoadUrl(fileObj.getUrl(),fileObj.getTenantKey(),fileObj.getName()));
		return fileData;
	}

	@Override
	public InputStream getTempFileStream(String tmpFileName) {
		if (StringUtils.isBlank(tmpFileName)) {
			throw  new RuntimeException("url is blank,please check url!");
		}

		// Splits at the last slash: 'a/b/c.tmp' gives tenant key 'a/b' and url 'c.tmp'. With no
		// slash, lastIndexOf is -1, so substring(0, -1) below throws
		// StringIndexOutOfBoundsException.
		String weaUrl = tmpFileName.substring(tmpFileName.lastIndexOf("/") + 1);
		String tenantKey = tmpFileName.substring(0, tmpFileName.lastIndexOf("/"));
		return storeOnDownload(tenantKey, weaUrl);
	}

	@Override
	public FileOpInfoDto getTempFileUrl(FileOpParam fileOpParam) {
		if (fileOpParam == null) {
			throw new RuntimeException("FileOpParam is null, please check");
		}
		Long fileId = fileOpParam.getFileId();
		if (fileId== null || fileId < 1) {
			throw new RuntimeException("fileId is null or < 1, please check, fileId=" + fileId);
		}
		FileObj fileObj = fileRpc.getFileObjById(fileId);
		Long expireTime = fileOpParam.getExpireTime();
		// A missing or non-positive expireTime becomes 1800 seconds. The value is in seconds and
		// multiplied by 1000 below, so 600 gives a ten-minute link.
		if (expireTime == null || expireTime < 1) {
			expireTime = 1800L;
		}
		String name = fileOpParam.getFilename();
		if (StringUtils.isBlank(name)) {
			// A blank requested filename falls back to the stored file name.
			name = fileObj.getName();
		}
		Date expiration = new Date(new Date().getTime() + expireTime * 1000);

		//绝对本地存储路径链接
		FileStorage fileStorage = null;
		// Only an explicit TRUE forces LOCAL_STORE; null or false leaves the storage null.
		if (fileOpParam.getLocalLink() != null && fileOpParam.getLocalLink()) {
			fileStorage = FileStorage.LOCAL_STORE;
		}


		String loadUrl = getLoadUrl(fileObj.getUrl(), fileObj.getTenantKey(), name, expiration, false, fileStorage);

		FileOpInfoDto fileOpInfoDto = new FileOpInfoDto();
		//如果是本地存储则需要剪切掉url前面部分
		if(loadUrl.contains("/papi/file/local/download/")) {
			String multipathUrl = loadUrl.substring(loadUrl.indexOf("//") + 2);
			loadUrl = multipathUrl.substring(multipathUrl.indexOf("/"));
			String backUrl = WeaMultipathConfigUtil.getBackUrl();
			if (StringUtils.isNotBlank(backUrl)) {
				loadUrl = backUrl + loadUrl;
			}
			fileOpInfoDto.setLocalStore(true);
			//绝对路径附加协议以及IP，端口
			String host = fileOpParam.getLocalHost();
			if (StringUtils.isNotBlank(host)) {
				loadUrl = host + loadUrl;
			}
		}
		fileOpInfoDto.setDownloadUrl(loadUrl);
		return fileOpInfoDto;
	}

	/**
	 * 获取本地存储根目录，例如：/tenantKey/appId
	 * @return
	 */
	private StoRuleMatchDto getLocalRootPath() {
		// Matches the default storage rule for the tenant and employee id of the default public
		// employee.
		SimpleEmployee defaultPublic = weaUserUtil.getDefaultPublic();
		StoRuleMatchParam stoRuleMatchParam = (StoRuleMatchParam)new StoRuleMatchParam.MatchBuilder()
				.extDefaultRule(true)
				.setTenantKey(defaultPublic.getTenantKey())
				.setEmployeeId(defaultPublic.getEmployeeId())
				.build();
		StoRuleMatchDto storRule = fileStoRuleMatchClient.match(stoRuleMatchParam);
		return storRule;
	}

	/**
	 * 去除相对路径中的租户Key以及appId，仅保留剩余的文件地址路径，例如：tenantKey/appId/file1 -> file1
	 * @param relativePath
	 * @return
	 */
	private String getPreStr(String relativePath) {
		// Removes the first two slash-terminated segments. A path with fewer than two slashes is
		// returned unchanged, so 'a/file1' stays 'a/file1'.
		String preStr = relativePath.replaceFirst("^[^/]+/[^/]+/", "");
		return preStr;
	}

	private InputStream storeOnDownload(String tenantKey, String url) {
		StoRuleMatchParam stoRuleMatchParam = (StoRuleMatchParam)new StoRuleMatchParam.ExactMatchBuilder()
				.setStorageUrl(url)
				.setTenantKey(tenantKey)
				.build();
		// Looks up the rule by the exact storage url and tenant key.
		StoRuleMatchDto match = fileStoRuleMatchClient.exactMatch(stoRuleMatchParam);

		//如果对象存储是fastdfs特殊处理获取文件的原始路径（规则引擎之前）
		if (Objects.equals(match.getFileStorage().getStorageKey(), FileStorage.FASTDFS_STORE.getStorageKey())) {
			// Joins the tenant key with the url after processEndPointSlash, then splits on
			// 'FASTDFS'. Only a split into exactly two parts replaces the url, with the second
			// part passed through filterBeginBackwardSlashes; otherwise the url is unchanged.
			String[] urlStr = (tenantKey + StorageUtils.processEndPointSlash(url)).split("FASTDFS");
			if (urlStr.length == 2) {
				url = StorageUtils.filterBeginBackwardSlashes(urlStr[1]);
			}
		}

		FileStoProcessParam fileStoProcessParam = (FileStoProcessParam)new FileStoProcessParam.DownloadBuilder(match)
				.setStorageUrl(url)
				.build();
		FileWeaResult<FileStoProcessDto> processResult = fileStoDownloadProcess.doProcess(fileStoProcessParam);
		// getStoProcessDto unwraps the chain result, and the stream is taken from its OssFilePo.
		FileStoProcessDto stoProcessDto = FileCommonStorageManagerImpl.getStoProcessDto(processResult);
		return stoProcessDto.getOssFilePo().getInputStream();
	}

	/**
	 * 校验过期时间
	 * @param expiration 过期时间
	 */
	private void checkExpiration(Date expiration) {
		Date now = new Date();
		// An expiration equal to now passes; only a strictly earlier time is rejected.
		boolean flag = expiration.before(now);
		if (!flag) {
			return;
		}
		throw new IllegalArgumentException("The expiration time cannot be earlier than the current time,please check!, expiration=" + expiration);
	}

}
