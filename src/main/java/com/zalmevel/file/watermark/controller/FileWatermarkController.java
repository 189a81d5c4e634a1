/*
 * Exposes one POST endpoint. The validated PdfWatermarkParam is stamped with the current user and
 * passed to PdfWatermarkService, and the FileObj it returns is wrapped, with its id, in a success
 * WeaResult. Any exception inside the try becomes a failure WeaResult rather than an HTTP error.
 */
package com.zalmevel.file.watermark.controller;

import com.zalmevel.common.base.entity.result.WeaResult;
import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.file.watermark.entity.param.PdfWatermarkParam;
import com.zalmevel.file.watermark.sdk.service.PdfWatermarkService;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import com.zalmevel.teams.security.context.UserContext;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 文件水印
 */
@RestController
@RequestMapping("/api/file/sdk/watermark")
public class FileWatermarkController {
    private static final Logger logger = LoggerFactory.getLogger(FileWatermarkController.class);

    @Autowired
    private PdfWatermarkService pdfWatermarkService;

    @PostMapping("/addWatermarkHomeAndOther")
    public WeaResult<?> addWatermarkHomeAndOther(@Valid @RequestBody PdfWatermarkParam pdfWatermarkParam) {
        logger.info(">>>>>>>>>>>>>>>>>>FileWatermarkController.addWatermarkHomeAndOther --START pdfWatermarkParam {}", pdfWatermarkParam);
        WeaResult<?> result;
        try {
            // Replaces any employee sent in the body with the logged-in user; a user of another
            // type throws ClassCastException, which is caught below.
            pdfWatermarkParam.setEmployee((SimpleEmployee) (Object) UserContext.getCurrentUser());
            FileObj fileObj  = pdfWatermarkService.addWatermarkHomeAndOtherPages(pdfWatermarkParam);
            Map<String, Object> data = new HashMap<>();
            // The id is sent as text, e.g. 42 becomes "42".
            data.put("fileId",fileObj.getId()+"");
            data.put("fileObj",fileObj);
            result = WeaResult.success(data);
        } catch (Exception e) {
            // An exception with no message gets a fixed fallback text.
            String errMSg = Optional.ofNullable(e.getMessage()).orElse("addWatermarkHomeAndOther error");
            result = WeaResult.fail(errMSg, false);
            logger.error(">>>>>>>>>>>>>>>>>>FileWatermarkController.addWatermarkHomeAndOther --ERROR:", e);
        }
        logger.info(">>>>>>>>>>>>>>>>>>FileWatermarkController.addWatermarkHomeAndOther --RESULT {}", result);
        return result;
    }
}
