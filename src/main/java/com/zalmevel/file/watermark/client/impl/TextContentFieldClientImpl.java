/*
 * Builds text watermark strings and keeps the catalogue of placeholder fields that such text may
 * use. Watermark configs are fetched by id over RPC, getDefaultTextFieldValue collects the current
 * employee's values under fixed keys, and getText swaps each "{field}" placeholder in the
 * configured text for the matching value. getAllTextFieldFront offers ten built-in fields, but a
 * module-specific remote service may replace them with its own list. Custom fields are saved in
 * two steps: metadata rows first get fresh ids and timestamps, then link rows tie each metadata id
 * to an object and tenant.
 */
package com.zalmevel.file.watermark.client.impl;

import com.zalmevel.common.cache.tablecache.impl.ComInfoCache;
import com.zalmevel.common.distribution.genid.IdGenerator;
import com.zalmevel.common.hrm.cache.HrmDepartmentComInfo;
import com.zalmevel.common.hrm.cache.HrmEmployeeComInfo;
import com.zalmevel.common.hrm.util.HrmCommonUtil;
import com.zalmevel.common.hrm.util.HrmDepartmentUtil;
import com.zalmevel.common.i18n.label.SystemEnv;
import com.zalmevel.eteams.file.client.constant.CodeMsgEnum;
import com.zalmevel.file.watermark.client.TextContentFieldClient;
import com.zalmevel.file.watermark.constant.TextFieldEnum;
import com.zalmevel.file.watermark.constant.textfield.TextFieldTypeEnum;
import com.zalmevel.file.watermark.dao.FileWatermarkTextFieldDao;
import com.zalmevel.file.watermark.entity.FileWmTextFieldDto;
import com.zalmevel.file.watermark.entity.FreshWatermarkTextFieldParam;
import com.zalmevel.file.watermark.entity.RemoteWatermarkDto;
import com.zalmevel.file.watermark.entity.WatermarkContentDto;
import com.zalmevel.file.watermark.entity.rpc.RemoteFileWmTextFieldParam;
import com.zalmevel.file.watermark.entity.textfield.FileWmTextField;
import com.zalmevel.file.watermark.entity.textfield.FileWmTextFieldMetadata;
import com.zalmevel.file.watermark.entity.textfield.FileWmTextFieldParam;
import com.zalmevel.file.watermark.manager.wminstance.RemoteFileWatermarkManager;
import com.zalmevel.file.watermark.rpcservice.RemoteWatermarkService;
import com.zalmevel.file.watermark.rpcservice.RemoteWmConfigService;
import com.zalmevel.file.watermark.utils.DateUtils;
import com.zalmevel.file.watermark.utils.GsonUtils;
import com.zalmevel.file.watermark.utils.ValidatedUtils;
import com.zalmevel.file.watermark.utils.WatermarkUtils;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.teams.api.remote.RemotePassportService;
import com.zalmevel.teams.core.entity.IdEntity;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.department.SimpleDepartment;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 文本水印的字段内容获取
 *
 */
@Service("file_TextContentFieldClientImpl")
@Deprecated
public class TextContentFieldClientImpl implements TextContentFieldClient {

    private static final Logger logger = LoggerFactory.getLogger(TextContentFieldClientImpl.class);

    /**
     * RPC source of watermark config content, read by getTextField, getTextContent and the
     * id-based getText.
     */
    @RpcReference
    private RemoteWmConfigService watermarkConfigService;

    @Autowired
    private HrmCommonUtil hrmCommonUtil;

    /**
     * Supplies the employee's custom login parameters, from which only the "loginName" entry is
     * used.
     */
    @RpcReference
    private RemotePassportService remotePassportService;

    /**
     * Cache that serves both the employee and department records looked up by id in
     * getDefaultTextFieldValue.
     */
    @Autowired
    private ComInfoCache comInfoCache;

    /**
     * Resolves, by module name, the RemoteWatermarkService that may override the built-in text
     * fields.
     */
    @Autowired
    private RemoteFileWatermarkManager remoteFileWatermarkManager;

    /**
     * Persists custom field metadata rows and the link rows that attach them to an object; also
     * reads those links back.
     */
    @Autowired
    private FileWatermarkTextFieldDao fileWatermarkTextFieldDao;

    /**
     * 获取文本字段
     * @param watermarkId
     * @return
     */
    @Override
    public List<String> getTextField(Long watermarkId){
        // A null id is rejected with CODE_20026 before any remote call is made.
        ValidatedUtils.state(watermarkId != null, CodeMsgEnum.CODE_20026);
        WatermarkContentDto watermarkContentDto = watermarkConfigService.getWatermarkConfigContent(watermarkId);
        // A missing config becomes an empty DTO, so this returns that DTO's default field list
        // instead of throwing.
        watermarkContentDto = Optional.ofNullable(watermarkContentDto).orElse(new WatermarkContentDto());
        return watermarkContentDto.getTextField();
    }


    /**
     * 获取文本字段的默认参数
     * @param tenantKey
     * @param employeeId
     * @return
     */
    @Override
    public Map<String, String> getDefaultTextFieldValue(String tenantKey,Long employeeId) {
        Map<String, String> fieldValueMap = new HashMap<>();
        // A blank tenant or null employee gives an empty map, so getText will replace every listed
        // placeholder with "".
        if(StringUtils.isBlank(tenantKey)){
            return fieldValueMap;
        }
        if(employeeId == null){
            return fieldValueMap;
        }
        // Every lookup runs before the first put, so when any lookup throws, the catch logs it and
        // the caller usually gets an empty map.
        try{
            SimpleEmployee currentUser = hrmCommonUtil.getSimpleEmployee(employeeId);
            Map<String, String> customLoginParamMap = remotePassportService.getCustomLoginParams(tenantKey, employeeId);
            logger.info(">>>>>>current loginName param is {}", GsonUtils.toJsonStr(customLoginParamMap));
            // The employee's cached record provides the sub-company, whose name fills the
            // "division" key.
            HrmEmployeeComInfo hrmEmployeeComInfo = (HrmEmployeeComInfo) comInfoCache.getCacheById(HrmEmployeeComInfo.class, employeeId);
            HrmDepartmentComInfo subCompanyInfo = hrmEmployeeComInfo.findSubcompanyInfo();
            logger.info(">>>>>>current subCompany param is {}", GsonUtils.toJsonStr(subCompanyInfo));
            String subCompanyName = Optional.ofNullable(subCompanyInfo).map(HrmDepartmentComInfo::getName).orElse("");
            // The department id falls back to 0 when the employee or its department is missing,
            // and that id is then looked up in the cache.
            Long departmentId = Optional.ofNullable(currentUser).map(SimpleEmployee::getDepartment).map(IdEntity::getId).orElse(0L);
            HrmDepartmentComInfo hrmDepartmentComInfo = (HrmDepartmentComInfo) comInfoCache.getCacheById(HrmDepartmentComInfo.class, departmentId);
            // Only a department whose type is not a sub-company supplies a department name;
            // otherwise "department" stays "".
            boolean isSubCompany = HrmDepartmentUtil.isSubcompany(hrmDepartmentComInfo.getType());
            String departmentName = "";
            if(!isSubCompany){
                departmentName = Optional.ofNullable(currentUser.getDepartment()).map(SimpleDepartment::getName).orElse("");
            }
            // Gives "" when the login params map is null or has no "loginName" entry.
            String loginName = Optional.ofNullable(customLoginParamMap).map(paramMap -> paramMap.get("loginName")).orElse("");
            // These keys must match the field names listed in the watermark config, because
            // getText looks values up by those exact names.
            fieldValueMap.put("userName", currentUser.getName());
            fieldValueMap.put("userNumber", currentUser.getJobNum());
            fieldValueMap.put("phoneNumber", currentUser.getMobile());
            fieldValueMap.put("email", currentUser.getEmail());
            fieldValueMap.put("employeeId", String.valueOf(currentUser.getEmployeeId()));
            fieldValueMap.put("loginName", loginName);
            fieldValueMap.put("department", departmentName);
            fieldValueMap.put("division", subCompanyName);
            // A single Date feeds both formats, so "date" and "time" describe the same instant.
            Date date = new Date();
            fieldValueMap.put("date", DateUtils.format(date, "yyyy-MM-dd"));
            fieldValueMap.put("time", DateUtils.format(date, "HH:mm:ss"));
        }catch (Exception e){
            logger.error(">>>>>> get default text field value is failed:",e);
        }
        return fieldValueMap;
    }

    /**
     * 获取文本内容
     * @param watermarkId
     * @return
     */
    @Override
    public String getTextContent(Long watermarkId) {
        // Unlike getTextField, a null config is not defaulted here, and the type must equal "text"
        // exactly or the check fails with CODE_20027.
        ValidatedUtils.state(watermarkId != null, CodeMsgEnum.CODE_20026);
        WatermarkContentDto watermarkContentDto = watermarkConfigService.getWatermarkConfigContent(watermarkId);
        String type = watermarkContentDto.getType();
        logger.info(">>>>>>current type : {}", type);
        ValidatedUtils.state("text".equals(type), CodeMsgEnum.CODE_20027);
        return watermarkContentDto.getTextContent();
    }

    /**
     * 完整的文本水印内容
     * @param watermarkId
     * @param fieldValueMap
     * @return
     */
    @Override
    public String getText(Long watermarkId, Map<String, String> fieldValueMap){
        ValidatedUtils.state(watermarkId != null, CodeMsgEnum.CODE_20026);
        // Loads the configured text and its field list, then delegates substitution to the
        // overload below.
        WatermarkContentDto watermarkContentDto = watermarkConfigService.getWatermarkConfigContent(watermarkId);
        String textContent = watermarkContentDto.getTextContent();
        List<String> textField = watermarkContentDto.getTextField();
        return this.getText(textContent, textField, fieldValueMap);

    }

    @Override
    public String getText(String textContent, List<String> textField, Map<String, String> fieldValueMap){
        // Content is returned unchanged when it is blank or no fields are listed. Example: "Secret
        // {userName} {date}" with fields [userName, date] and map {userName: "u01"} becomes
        // "Secret u01 " because the absent date value turns into "".
        if(StringUtils.isNotBlank(textContent) && CollectionUtils.isNotEmpty(textField)){
            // A null map is treated as empty, so every listed placeholder is removed.
            Map<String, String> finalFieldValueMap = Optional.ofNullable(fieldValueMap).orElse(new HashMap<>());
            for(String fieldStr : textField){
                String value = Optional.ofNullable(finalFieldValueMap.get(fieldStr)).orElse("");
                // String.replace swaps every literal occurrence without regex; placeholders for
                // names not in textField stay in the text.
                textContent = textContent.replace("{"+fieldStr+"}", value);
            }
        }
        return textContent;
    }

    @Override
    public List<FileWmTextFieldDto> getAllTextFieldFront(FileWmTextFieldParam fileWmTextFieldParam){
        String moduleStr = fileWmTextFieldParam.getModule();
        String tenantKey = fileWmTextFieldParam.getTenantKey();
        Long objectId = fileWmTextFieldParam.getObjectId();
        // The module string must map to an EntityType, or the call fails with CODE_20107.
        EntityType module = WatermarkUtils.getModule(moduleStr);
        ValidatedUtils.state(module != null, CodeMsgEnum.CODE_20107);
        // The ten built-in fields are converted and tagged with the module so the remote service
        // receives them as its defaults.
        List<FileWmTextFieldDto> defaultFiledDtoList = this.getDefaultFiled();
        List<FileWmTextField> defaultFieldList = this.convertTextFieldDto(moduleStr).apply(defaultFiledDtoList);

        // The remote instance is chosen by the EntityType's enum name, not by the raw module
        // string.
        RemoteWatermarkService watermarkInstance = remoteFileWatermarkManager.getWatermarkInstance(module.name());
        RemoteFileWmTextFieldParam remoteFileWmTextFieldParam = new RemoteFileWmTextFieldParam();
        remoteFileWmTextFieldParam.setObjectId(objectId);
        remoteFileWmTextFieldParam.setModule(moduleStr);
        remoteFileWmTextFieldParam.setTenantKey(tenantKey);
        remoteFileWmTextFieldParam.setDefaultTextFieldList(defaultFieldList);
        remoteFileWmTextFieldParam.setEmployee(fileWmTextFieldParam.getEmployee());
        RemoteWatermarkDto remoteTextFieldDto = watermarkInstance.getTextField(remoteFileWmTextFieldParam);
        // A null reply is treated as an empty DTO, which means no customization.
        remoteTextFieldDto = Optional.ofNullable(remoteTextFieldDto).orElse(new RemoteWatermarkDto());
        boolean customField = Optional.ofNullable(remoteTextFieldDto.getCustomField()).orElse(false);
        // Only when the remote side reports customField true does its list fully replace the
        // defaults; an empty or null list then yields no fields at all.
        if(customField){
            List<FileWmTextField> customFieldList = Optional.ofNullable(remoteTextFieldDto.getTextFieldList()).orElse(new ArrayList<>());
            defaultFiledDtoList = this.convertTextField().apply(customFieldList);
        }
        return defaultFiledDtoList;
    }

    @Override
    public List<FileWmTextField> queryCustomTextFieldList(FileWmTextFieldParam fileWmTextFieldParam) {
        Long objectId = fileWmTextFieldParam.getObjectId();
        String tenantKey = fileWmTextFieldParam.getTenantKey();
        List<FileWmTextField> wmTextFieldList = null;
        try{
            // DAO failures are logged and swallowed, so the caller gets an empty list, the same as
            // when no fields exist.
            wmTextFieldList = fileWatermarkTextFieldDao.queryTextField(objectId,tenantKey);
        }catch(Exception e){
            logger.error("\n >>>>>>>>>>>> query file watermark text field failed",e);
        }
        wmTextFieldList = Optional.ofNullable(wmTextFieldList).orElse(new ArrayList<>());
        return wmTextFieldList;
    }

    @Override
    public List<FileWmTextField> addCustomFileWmTextFiled(FileWmTextField fileWmTextField, List<FileWmTextFieldMetadata> fileWmTextFieldMetaDataList){
        // A null field leaves objectId null, which makes the guard below return an empty list
        // without writing anything.
        fileWmTextField = Optional.ofNullable(fileWmTextField).orElse(new FileWmTextField());
        Long objectId = fileWmTextField.getObjectId();
        String tenantKey = fileWmTextField.getTenantKey();
        fileWmTextFieldMetaDataList = Optional.ofNullable(fileWmTextFieldMetaDataList).orElse(new ArrayList<>());
        if(objectId == null || fileWmTextFieldMetaDataList.isEmpty()){
            return new ArrayList<>();
        }
        // assembleMetadata must run first: it assigns each metadata id that convertTextField then
        // copies into the link row's textFieldId.
        fileWmTextFieldMetaDataList = this.assembleMetadata(fileWmTextFieldMetaDataList).get();
        // Metadata is inserted before the link rows that point to it; the returned list holds the
        // link rows, not the metadata.
        fileWatermarkTextFieldDao.insertTextFieldMetadata(fileWmTextFieldMetaDataList);
        List<FileWmTextField> fileWmTextFieldList = this.convertTextField(objectId, tenantKey).apply(fileWmTextFieldMetaDataList);
        if(!fileWmTextFieldList.isEmpty()){
            fileWatermarkTextFieldDao.insertTextField(fileWmTextFieldList);
        }
        return fileWmTextFieldList;
    }



    @Override
    public List<FileWmTextFieldMetadata> addCustomFileWmTextFiledMetadata(List<FileWmTextFieldMetadata> fileWmTextFieldMetaDataList) {
        // Same as addCustomFileWmTextFiled but stores only metadata; the input objects come back
        // with ids and timestamps filled in.
        fileWmTextFieldMetaDataList = Optional.ofNullable(fileWmTextFieldMetaDataList).orElse(new ArrayList<>());
        if(fileWmTextFieldMetaDataList.isEmpty()){
            return new ArrayList<>();
        }
        fileWmTextFieldMetaDataList = this.assembleMetadata(fileWmTextFieldMetaDataList).get();
        fileWatermarkTextFieldDao.insertTextFieldMetadata(fileWmTextFieldMetaDataList);
        return fileWmTextFieldMetaDataList;
    }

    @Override
    public List<FileWmTextFieldDto> showField(FreshWatermarkTextFieldParam watermarkTextFieldParam) {
        // Always returns a new empty list, whatever the parameter.
        return new ArrayList<>();
    }


    /**
     * Work is deferred until get() is called. peek mutates each element in place, so the caller's
     * objects gain a fresh id, deleteType 0, and equal create and update times; collect keeps the
     * input order despite the parallel stream.
     */
    private Supplier<List<FileWmTextFieldMetadata>> assembleMetadata(List<FileWmTextFieldMetadata> fileWmTextFieldMetadataList){
        return () -> {
            List<FileWmTextFieldMetadata> currentList = Optional.ofNullable(fileWmTextFieldMetadataList).orElse(new ArrayList<>());
            currentList = currentList.parallelStream()
                    .peek(fileWmTextFieldMetadata -> {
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
     * 获取默认的参数
     * @return
     */
    private List<FileWmTextFieldDto> getDefaultFiled(){
        // Each built-in field gets a localized cname, ename set to the enum id, type "default",
        // and placeholder "{id}", the same form getText replaces. The order in the returned list
        // is the order shown to the front end.
        FileWmTextFieldDto usernameParam = new FileWmTextFieldDto();
        usernameParam.setCname(this.getFiledLabel(TextFieldEnum.USER_NAME));
        usernameParam.setEname(TextFieldEnum.USER_NAME.id);
        usernameParam.setType("default");
        usernameParam.setPlaceHolder("{" + TextFieldEnum.USER_NAME.id + "}");
        FileWmTextFieldDto userNumberParam = new FileWmTextFieldDto();
        userNumberParam.setCname(this.getFiledLabel(TextFieldEnum.USER_NUMBER));
        userNumberParam.setEname(TextFieldEnum.USER_NUMBER.id);
        userNumberParam.setType("default");
        userNumberParam.setPlaceHolder("{" + TextFieldEnum.USER_NUMBER.id + "}");
        FileWmTextFieldDto phoneNumParam = new FileWmTextFieldDto();
        phoneNumParam.setCname(this.getFiledLabel(TextFieldEnum.PHONE_NUMBER));
        phoneNumParam.setEname(TextFieldEnum.PHONE_NUMBER.id);
        phoneNumParam.setType("default");
        phoneNumParam.setPlaceHolder("{" + TextFieldEnum.PHONE_NUMBER.id + "}");
        FileWmTextFieldDto emailParam = new FileWmTextFieldDto();
        emailParam.setCname(this.getFiledLabel(TextFieldEnum.EMAIL));
        emailParam.setEname(TextFieldEnum.EMAIL.id);
        emailParam.setType("default");
        emailParam.setPlaceHolder("{" + TextFieldEnum.EMAIL.id + "}");
        FileWmTextFieldDto employeeIdParam = new FileWmTextFieldDto();
        employeeIdParam.setCname(this.getFiledLabel(TextFieldEnum.EMPLOYEE_ID));
        employeeIdParam.setEname(TextFieldEnum.EMPLOYEE_ID.id);
        employeeIdParam.setType("default");
        employeeIdParam.setPlaceHolder("{" + TextFieldEnum.EMPLOYEE_ID.id + "}");
        FileWmTextFieldDto loginNameParam = new FileWmTextFieldDto();
        loginNameParam.setCname(this.getFiledLabel(TextFieldEnum.LOGIN_NAME));
        loginNameParam.setEname(TextFieldEnum.LOGIN_NAME.id);
        loginNameParam.setType("default");
        loginNameParam.setPlaceHolder("{" + TextFieldEnum.LOGIN_NAME.id + "}");
        FileWmTextFieldDto departmentParam = new FileWmTextFieldDto();
        departmentParam.setCname(this.getFiledLabel(TextFieldEnum.DEPARTMENT));
        departmentParam.setEname(TextFieldEnum.DEPARTMENT.id);
        departmentParam.setType("default");
        departmentParam.setPlaceHolder("{" + TextFieldEnum.DEPARTMENT.id + "}");
        FileWmTextFieldDto divisionParam = new FileWmTextFieldDto();
        divisionParam.setCname(this.getFiledLabel(TextFieldEnum.DIVISION));
        divisionParam.setEname(TextFieldEnum.DIVISION.id);
        divisionParam.setType("default");
        divisionParam.setPlaceHolder("{" + TextFieldEnum.DIVISION.id + "}");
        FileWmTextFieldDto dateParam = new FileWmTextFieldDto();
        dateParam.setCname(this.getFiledLabel(TextFieldEnum.DATE));
        dateParam.setEname(TextFieldEnum.DATE.id);
        dateParam.setType("default");
        dateParam.setPlaceHolder("{" + TextFieldEnum.DATE.id + "}");
        FileWmTextFieldDto timeParam = new FileWmTextFieldDto();
        timeParam.setCname(this.getFiledLabel(TextFieldEnum.TIME));
        timeParam.setEname(TextFieldEnum.TIME.id);
        timeParam.setType("default");
        timeParam.setPlaceHolder("{" + TextFieldEnum.TIME.id + "}");
        // Arrays.asList gives a fixed-size list; getAllTextFieldFront returns it as is when no
        // custom fields apply.
        return Arrays.asList(usernameParam, userNumberParam, phoneNumParam, emailParam, employeeIdParam, loginNameParam, departmentParam, divisionParam, dateParam, timeParam);
    }



    /**
     * Looks the label up through SystemEnv by the enum's label id, passing the enum's description
     * as the second argument.
     */
    private String getFiledLabel(TextFieldEnum textFieldEnum){
        return SystemEnv.getHtmlLabelName(textFieldEnum.getLabelId(), textFieldEnum.getDesc());
    }


    /**
     * Maps each DTO's string type to TextFieldTypeEnum and stores that enum's code, for example
     * "default" becomes the code of the matching constant.
     */
    private Function<List<FileWmTextFieldDto>, List<FileWmTextField>> convertTextFieldDto(String module){
        return (watermarkTextFieldDtoList -> {
            watermarkTextFieldDtoList = Optional.ofNullable(watermarkTextFieldDtoList).orElse(new ArrayList<>());
            return watermarkTextFieldDtoList.parallelStream().map(watermarkTextFieldDto -> {
                String type = watermarkTextFieldDto.getType();
                TextFieldTypeEnum textFieldTypeEnum = TextFieldTypeEnum.get(type);
                FileWmTextField fileWmTextField = new FileWmTextField();
                fileWmTextField.setModule(module);
                fileWmTextField.setEname(watermarkTextFieldDto.getEname());
                fileWmTextField.setCname(watermarkTextFieldDto.getCname());
                fileWmTextField.setType(textFieldTypeEnum.getCode());
                return fileWmTextField;
            }).collect(Collectors.toList());
        });
    }

    /**
     * The reverse mapping: the integer type code goes back to its type string, and a cname is
     * re-localized only when a labelId is present. An ename of "project" gives placeholder
     * "{project}", while a blank ename leaves "{}".
     */
    private Function<List<FileWmTextField>, List<FileWmTextFieldDto>> convertTextField(){
        return (watermarkTextFieldList -> {
            watermarkTextFieldList = Optional.ofNullable(watermarkTextFieldList).orElse(new ArrayList<>());
            return watermarkTextFieldList.parallelStream().map(watermarkTextField -> {
                Integer type = watermarkTextField.getType();
                TextFieldTypeEnum textFieldTypeEnum = TextFieldTypeEnum.getByCode(type);
                String cname = watermarkTextField.getCname();
                String ename = watermarkTextField.getEname();
                Long labelId = watermarkTextField.getLabelId();
                Long objectId = watermarkTextField.getObjectId();
                if(labelId != null){
                    cname = SystemEnv.getHtmlLabelName(labelId, cname);
                }
                String placeHolder = "{}";
                if(StringUtils.isNotBlank(ename)){
                    placeHolder = "{" + ename + "}";
                }
                FileWmTextFieldDto fileWmTextFieldDto = new FileWmTextFieldDto();
                fileWmTextFieldDto.setCname(cname);
                fileWmTextFieldDto.setEname(ename);
                fileWmTextFieldDto.setObjectId(objectId);
                fileWmTextFieldDto.setPlaceHolder(placeHolder);
                fileWmTextFieldDto.setType(textFieldTypeEnum.getType());
                return fileWmTextFieldDto;
            }).collect(Collectors.toList());
        });
    }


    /**
     * Builds one link row per metadata row, each with its own generated id. The textFieldId is the
     * metadata id, objectId and tenantKey come from the caller, and deleteType is 0; type, cname
     * and ename are copied across.
     */
    private Function<List<FileWmTextFieldMetadata>, List<FileWmTextField>> convertTextField(Long objectId, String tenantKey){
        return (fileWmTextFieldMetadataList -> {
            fileWmTextFieldMetadataList = Optional.ofNullable(fileWmTextFieldMetadataList).orElse(new ArrayList<>());
            return fileWmTextFieldMetadataList.parallelStream().map(fileWmTextFieldMetadata -> {
                Long textFieldId = fileWmTextFieldMetadata.getId();
                String ename = fileWmTextFieldMetadata.getEname();
                Integer type = fileWmTextFieldMetadata.getType();
                String cname = fileWmTextFieldMetadata.getCname();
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
        });
    }

}
