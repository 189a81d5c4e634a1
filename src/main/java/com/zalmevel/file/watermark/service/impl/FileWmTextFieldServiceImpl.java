/*
 * Stores watermark text field metadata, and the per-object text field rows that point to it,
 * through FileWatermarkTextFieldDao; it also reads those rows back by object and tenant. Inserting
 * stamps each metadata item with a generated id, delete type 0 and create and update times, then
 * writes the metadata. Each item then becomes a FileWmTextField whose textFieldId is that new
 * metadata id, so assembly must come before conversion. The helpers return a Supplier and a
 * Function that the insert methods call at once. Null or empty inputs end in empty lists with no
 * DAO writes.
 */
package com.zalmevel.file.watermark.service.impl;

import com.zalmevel.common.distribution.genid.IdGenerator;
import com.zalmevel.file.watermark.dao.FileWatermarkTextFieldDao;
import com.zalmevel.file.watermark.entity.FreshWatermarkTextFieldParam;
import com.zalmevel.file.watermark.entity.textfield.FileWmTextField;
import com.zalmevel.file.watermark.entity.textfield.FileWmTextFieldMetadata;
import com.zalmevel.file.watermark.service.FileWmTextFieldService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Deprecated
@Service
public class FileWmTextFieldServiceImpl implements FileWmTextFieldService {
    private static final Logger logger = LoggerFactory.getLogger(FileWmTextFieldServiceImpl.class);
    @Autowired
    private FileWatermarkTextFieldDao fileWatermarkTextFieldDao;


    @Override
    public List<FileWmTextField> queryTextFieldList(FreshWatermarkTextFieldParam watermarkTextFieldParam) {
        // Read directly from the parameter, so the parameter must not be null here.
        Long objectId = watermarkTextFieldParam.getObjectId();
        String tenantKey = watermarkTextFieldParam.getTenantKey();
        List<FileWmTextField> wmTextFieldList = null;
        // A DAO exception is logged and treated like no result, so the caller gets an empty list
        // whether the query fails or finds nothing.
        try {
            wmTextFieldList = fileWatermarkTextFieldDao.queryTextField(objectId, tenantKey);
        } catch (Exception e) {
            logger.error("\n >>>>>>>>>>>> query file watermark text field failed" ,e);
        }

        wmTextFieldList = Optional.ofNullable(wmTextFieldList).orElse(new ArrayList<>());

        return wmTextFieldList;
    }

    @Override
    public List<FileWmTextField> insertFileWmTextFiled(FileWmTextField fileWmTextField,
                                                       List<FileWmTextFieldMetadata> fileWmTextFieldMetaDataList) {

        // A null field is replaced by an empty FileWmTextField so that the getters below can be
        // called.
        fileWmTextField = Optional.ofNullable(fileWmTextField).orElse(new FileWmTextField());
        Long objectId = fileWmTextField.getObjectId();
        String tenantKey = fileWmTextField.getTenantKey();
        fileWmTextFieldMetaDataList = Optional.ofNullable(fileWmTextFieldMetaDataList).orElse(new ArrayList<>());
        // Nothing is written unless an objectId is given and there is at least one metadata item.
        if (objectId == null || fileWmTextFieldMetaDataList.isEmpty()) {
            return new ArrayList<>();
        }
        // 装配元数据
        fileWmTextFieldMetaDataList = assembleMetadata(fileWmTextFieldMetaDataList).get();
        fileWatermarkTextFieldDao.insertTextFieldMetadata(fileWmTextFieldMetaDataList);
        // 转换字段
        List<FileWmTextField> fileWmTextFieldList = convertTextField(objectId, tenantKey)
                .apply(fileWmTextFieldMetaDataList);
        // Skips the DAO call when there are no rows to insert.
        if (!fileWmTextFieldList.isEmpty()) {
            fileWatermarkTextFieldDao.insertTextField(fileWmTextFieldList);
        }
        return fileWmTextFieldList;
    }

    @Override
    public List<FileWmTextFieldMetadata> insertFileWmTextFiledMetadata(List<FileWmTextFieldMetadata> fileWmTextFieldMetaDataList) {
        // Does the same stamping and metadata insert as insertFileWmTextFiled but creates no
        // per-object field rows.
        fileWmTextFieldMetaDataList = Optional.ofNullable(fileWmTextFieldMetaDataList).orElse(new ArrayList<>());
        if (fileWmTextFieldMetaDataList.isEmpty()) {
            return new ArrayList<>();
        }
        // 装配元数据
        fileWmTextFieldMetaDataList = assembleMetadata(fileWmTextFieldMetaDataList).get();
        fileWatermarkTextFieldDao.insertTextFieldMetadata(fileWmTextFieldMetaDataList);
        return fileWmTextFieldMetaDataList;
    }

    /**
     * description: 将调用方传入的数据包装成完整的元数据,例如创建时间、更新时间等
     *
     * @param fileWmTextFieldMetadataList: fileWmTextFieldMetadataList
     * @return: java.util.function.Supplier<java.util.List < com.zalmevel.file.watermark.entity.textfield.FileWmTextFieldMetadata>>
     */
    private Supplier<List<FileWmTextFieldMetadata>> assembleMetadata(List<FileWmTextFieldMetadata> fileWmTextFieldMetadataList) {
        // The work runs only when get() is called; both callers call it right away.
        return () -> {
            List<FileWmTextFieldMetadata> currentList =
                    Optional.ofNullable(fileWmTextFieldMetadataList).orElse(new ArrayList<>());
            // peek sets the fields on the caller's own objects, so items in the original list
            // carry the new ids too. Each item gets its own id and its own Date, and collect keeps
            // encounter order even on this parallel stream.
            currentList = currentList.parallelStream().peek(fileWmTextFieldMetadata -> {
                long id = IdGenerator.generate();
                Date currentDate = new Date();
                fileWmTextFieldMetadata.setId(id);
                fileWmTextFieldMetadata.setDeleteType(0);
                fileWmTextFieldMetadata.setCreateTime(currentDate);
                fileWmTextFieldMetadata.setUpdateTime(currentDate);
            }).collect(Collectors.toList());

            return currentList;
        };
    }

    /**
     * Builds one field row per metadata item. Three items give three rows, each with a fresh id
     * and the given objectId and tenantKey, linked to its item through textFieldId and copying the
     * item's type, cname and ename.
     */
    private Function<List<FileWmTextFieldMetadata>, List<FileWmTextField>> convertTextField(Long objectId, String tenantKey) {
        return fileWmTextFieldMetadataList -> {
            fileWmTextFieldMetadataList = Optional.ofNullable(fileWmTextFieldMetadataList).orElse(new ArrayList<>());
            return fileWmTextFieldMetadataList.parallelStream().map(fileWmTextFieldMetadata -> {
                Long textFieldId = fileWmTextFieldMetadata.getId();
                String ename = fileWmTextFieldMetadata.getEname();
                Integer type = fileWmTextFieldMetadata.getType();
                String cname = fileWmTextFieldMetadata.getCname();

                // Creation and update times share one Date per row.
                Date currentDate = new Date();
                long id = IdGenerator.generate();
                FileWmTextField fileWmTextField = new FileWmTextField();
                fileWmTextField.setId(id);
                fileWmTextField.setObjectId(objectId);
                fileWmTextField.setTextFieldId(textFieldId);
                fileWmTextField.setDeleteType(0);
                fileWmTextField.setTenantKey(tenantKey);
                fileWmTextField.setCreateTime(currentDate);
                fileWmTextField.setUpdateTime(currentDate);
                fileWmTextField.setType(type);
                fileWmTextField.setCname(cname);
                fileWmTextField.setEname(ename);

                return fileWmTextField;
            }).collect(Collectors.toList());
        };
    }
}
