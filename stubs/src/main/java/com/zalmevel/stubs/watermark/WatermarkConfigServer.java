/* Stand-in for the watermark configuration server: each tenant/module's watermarks (one per partner) and partner in
 * memory, changes answered with a WatermarkLog; the preview draws the text on a stored PNG and answers its link. */
package com.zalmevel.stubs.watermark;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.bean.copier.CopyOptions;
import cn.hutool.core.util.ObjectUtil;
import com.zalmevel.common.distribution.genid.IdGenerator;
import com.zalmevel.eteams.file.client.constant.CodeMsgEnum;
import com.zalmevel.file.ud.manager.FileCommonStorageManager;
import com.zalmevel.file.watermark.client.dubbo.WatermarkConfigClient;
import com.zalmevel.file.watermark.constant.WatermarkPartnerType;
import com.zalmevel.file.watermark.entity.*;
import com.zalmevel.file.watermark.rpcservice.RemoteWmConfigService;
import com.zalmevel.file.watermark.rpcservice.RemoteWmPartnerService;
import com.zalmevel.file.watermark.utils.ValidatedUtils;
import com.zalmevel.file.watermark.utils.WatermarkUtils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WatermarkConfigServer implements RemoteWmConfigService, WatermarkConfigClient, RemoteWmPartnerService {

    /** watermark id -> watermark */
    private final Map<Long, WatermarkEntity> watermarks = new ConcurrentHashMap<>();
    /** content id -> watermark id */
    private final Map<Long, Long> contentOwners = new ConcurrentHashMap<>();
    /** tenant|module -> partner code */
    private final Map<String, Integer> partners = new ConcurrentHashMap<>();

    @Autowired
    private FileCommonStorageManager fileCommonStorageManager;

    @Override
    public synchronized WatermarkDto saveWatermarkConfig(WatermarkParam param) {
        WatermarkPartnerType partner = partnerOf(param.getPartnerType());
        WatermarkEntity entity = watermarks.values().stream()
                .filter(w -> Objects.equals(w.getTenantKey(), param.getTenantKey()) && Objects.equals(w.getModule(), param.getModule())
                        && w.getPartnerType() == partner.getPartnerType())
                .findFirst().orElse(null);
        WatermarkEntity old = ObjectUtil.cloneByStream(entity);
        Date now = new Date();
        if (entity == null) {
            entity = new WatermarkEntity();
            entity.setId(IdGenerator.generate());
            entity.setTenantKey(param.getTenantKey());
            entity.setModule(param.getModule());
            entity.setCreator(param.getEmployeeId());
            entity.setCreateTime(now);
            entity.setDeleteType(0);
            entity.setPartnerType(partner.getPartnerType());
            entity.setOpen(false);
            WatermarkApplyTo applyTo = new WatermarkApplyTo();
            applyTo.setId(IdGenerator.generate());
            applyTo.setView(false);
            applyTo.setPrint(false);
            applyTo.setDownload(false);
            entity.setWatermarkApplyTo(applyTo);
            WatermarkContentEntity content = new WatermarkContentEntity();
            content.setId(IdGenerator.generate());
            content.setTenantKey(param.getTenantKey());
            content.setCreateTime(now);
            content.setDeleteType(0);
            entity.setWatermarkContent(content);
            watermarks.put(entity.getId(), entity);
            contentOwners.put(content.getId(), entity.getId());
        }
        entity.setUpdateTime(now);
        WatermarkContentEntity content = entity.getWatermarkContent();
        BeanUtil.copyProperties(param, content, CopyOptions.create().setIgnoreNullValue(true)
                .setIgnoreProperties("tenantKey", "partnerType"));
        if (param.getTextFieldList() != null) {
            content.setTextField(String.join(",", param.getTextFieldList()));
        }
        content.setUpdateTime(now);
        if (param.getOpen() != null) {
            entity.setOpen(param.getOpen());
        }
        BeanUtil.copyProperties(param, entity.getWatermarkApplyTo(), CopyOptions.create().setIgnoreNullValue(true)
                .setIgnoreProperties("tenantKey"));

        WatermarkDto dto = new WatermarkDto();
        dto.setId(entity.getId());
        dto.setName(content.getName());
        dto.setType(content.getType());
        dto.setOpen(entity.getOpen());
        dto.setView(entity.getWatermarkApplyTo().getView());
        dto.setPrint(entity.getWatermarkApplyTo().getPrint());
        dto.setDownload(entity.getWatermarkApplyTo().getDownload());
        dto.setModule(entity.getModule());
        dto.setPartnerType(partner.getName());
        dto.setWatermarkContent(toDto(entity));
        dto.setWatermarkLog(log(old, entity));
        return dto;
    }

    @Override
    public WatermarkContentDto getWatermarkConfigContent(Long wmId) {
        WatermarkEntity entity = wmId == null ? null : watermarks.get(wmId);
        return entity == null ? null : toDto(entity);
    }

    @Override
    public List<WatermarkContentEntity> getBatchWatermarkConfigContent(List<Long> watermarkIdList) {
        return watermarkIdList.stream().map(watermarks::get).filter(Objects::nonNull)
                .map(w -> ObjectUtil.cloneByStream(w.getWatermarkContent())).collect(Collectors.toList());
    }

    @Override
    public synchronized WatermarkContentDto updateFileWmContent(WatermarkContentParam param) {
        WatermarkEntity entity = find(null, param.getId());
        WatermarkEntity old = ObjectUtil.cloneByStream(entity);
        WatermarkContentEntity content = entity.getWatermarkContent();
        BeanUtil.copyProperties(param, content, CopyOptions.create().setIgnoreNullValue(true)
                .setIgnoreProperties("id", "tenantKey", "textField"));
        if (param.getTextField() != null) {
            content.setTextField(String.join(",", param.getTextField()));
        }
        content.setUpdateTime(new Date());
        entity.setUpdateTime(content.getUpdateTime());
        WatermarkContentDto dto = toDto(entity);
        dto.setWatermarkLog(log(old, entity));
        return dto;
    }

    @Override
    public WatermarkContentParam updateWatermarkConfigContent(WatermarkContentParam param) {
        updateFileWmContent(param);
        return param;
    }

    @Override
    public synchronized FileWmEnableStatusDto updateEnableStatus(WatermarkEnableStatusParam param) {
        WatermarkEntity entity = find(param.getWatermarkId(), param.getWatermarkContentId());
        WatermarkEntity old = ObjectUtil.cloneByStream(entity);
        entity.setOpen(param.getOpen());
        entity.setUpdateTime(new Date());
        FileWmEnableStatusDto dto = new FileWmEnableStatusDto();
        dto.setWatermarkId(entity.getId());
        dto.setOpen(entity.getOpen());
        dto.setModule(entity.getModule());
        dto.setTenantKey(entity.getTenantKey());
        dto.setWatermarkLog(log(old, entity));
        return dto;
    }

    @Override
    public WatermarkEnableStatusParam saveEnableStatus(WatermarkEnableStatusParam param) {
        updateEnableStatus(param);
        return param;
    }

    /** A flag not sent counts as false. */
    @Override
    public synchronized FileWmApplyToDto updateApplyTo(WatermarkApplyToParam param) {
        WatermarkEntity entity = find(param.getWatermarkId(), param.getWatermarkContentId());
        WatermarkEntity old = ObjectUtil.cloneByStream(entity);
        WatermarkApplyTo applyTo = entity.getWatermarkApplyTo();
        applyTo.setView(Boolean.TRUE.equals(param.getView()));
        applyTo.setPrint(Boolean.TRUE.equals(param.getPrint()));
        applyTo.setDownload(Boolean.TRUE.equals(param.getDownload()));
        applyTo.setUpdateTime(new Date());
        FileWmApplyToDto dto = new FileWmApplyToDto();
        dto.setWatermarkId(entity.getId());
        dto.setView(applyTo.getView());
        dto.setPrint(applyTo.getPrint());
        dto.setDownload(applyTo.getDownload());
        dto.setModule(entity.getModule());
        dto.setTenantKey(entity.getTenantKey());
        dto.setEmployeeId(param.getEmployeeId());
        dto.setWatermarkLog(log(old, entity));
        return dto;
    }

    @Override
    public WatermarkApplyToParam saveApplyTo(WatermarkApplyToParam param) {
        updateApplyTo(param);
        return param;
    }

    @Override
    public void deleteWatermarkConfig(WatermarkDeleteParam param) {
        param.getIdList().stream().map(Long::valueOf).map(watermarks::get)
                .filter(w -> w != null && Objects.equals(w.getTenantKey(), param.getTenantKey()))
                .forEach(w -> {
                    watermarks.remove(w.getId());
                    contentOwners.remove(w.getWatermarkContent().getId());
                });
    }

    @Override
    public WatermarkPreviewDto previewWatermark(WatermarkPreviewParam param) {
        WatermarkContentParam content = param.getWatermarkContentParam();
        String text = StringUtils.defaultIfBlank(content.getTextContent(), StringUtils.defaultString(content.getName()));
        BufferedImage image = new BufferedImage(300, 150, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.GRAY);
        g.drawString(text, 20, 75);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String url = fileCommonStorageManager.uploadFile(out.toByteArray(), param.getTenantKey());
        WatermarkPreviewDto dto = new WatermarkPreviewDto();
        dto.setLoadLink(fileCommonStorageManager.generatePreSignedUrl(param.getTenantKey(), url,
                new Date(System.currentTimeMillis() + 3600_000L), "preview.png"));
        dto.setFileType(param.getFileType());
        return dto;
    }

    @Override
    public WatermarkEntity getWatermarkConfigById(Long watermarkId, String tenantKey, String module) {
        WatermarkEntity entity = watermarkId == null ? null : watermarks.get(watermarkId);
        return entity != null && Objects.equals(entity.getTenantKey(), tenantKey) && Objects.equals(entity.getModule(), module)
                ? ObjectUtil.cloneByStream(entity) : null;
    }

    /** No caller pages watermarks, and the platform's Page is a bare type here. */
    @Override
    public WatermarkPageDto getWatermarkConfigList(WatermarkPageParam param) {
        throw new UnsupportedOperationException("watermark paging is not part of this stand-in");
    }

    @Override
    public WatermarkPartnerDto saveWatermarkPartner(WatermarkPartnerParam param) {
        partners.put(param.getTenantKey() + "|" + param.getModule(), partnerOf(param.getPartnerType()).getPartnerType());
        return getWatermarkPartner(param);
    }

    @Override
    public WatermarkPartnerDto getWatermarkPartner(WatermarkPartnerParam param) {
        WatermarkPartnerDto dto = new WatermarkPartnerDto();
        dto.setPartnerType(partners.getOrDefault(param.getTenantKey() + "|" + param.getModule(), WatermarkPartnerType.LOCAL.getPartnerType()));
        dto.setModule(param.getModule());
        dto.setTenantKey(param.getTenantKey());
        return dto;
    }

    private static WatermarkPartnerType partnerOf(String name) {
        WatermarkPartnerType type = WatermarkPartnerType.getByName(name);
        ValidatedUtils.state(type != WatermarkPartnerType.NONE, CodeMsgEnum.CODE_20034);
        return type;
    }

    /** By watermark id, else by content id (a content id also finds its watermark). */
    private WatermarkEntity find(Long watermarkId, Long contentId) {
        Long id = watermarkId != null ? watermarkId : contentOwners.getOrDefault(contentId, contentId);
        WatermarkEntity entity = id == null ? null : watermarks.get(id);
        ValidatedUtils.state(entity != null, CodeMsgEnum.CODE_20026);
        return entity;
    }

    private static WatermarkContentDto toDto(WatermarkEntity entity) {
        WatermarkContentDto dto = new WatermarkContentDto();
        BeanUtil.copyProperties(entity.getWatermarkContent(), dto, "textField");
        dto.setTextField(WatermarkUtils.getTextFieldList(entity.getWatermarkContent().getTextField()));
        dto.setModule(entity.getModule());
        return dto;
    }

    private static WatermarkLog log(WatermarkEntity old, WatermarkEntity current) {
        WatermarkLog log = new WatermarkLog();
        log.setOldWatermarkEntity(old);
        log.setCurrentWatermarkEntity(ObjectUtil.cloneByStream(current));
        log.setTenantKey(current.getTenantKey());
        log.setModule(current.getModule());
        return log;
    }
}
