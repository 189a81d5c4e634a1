/*
 * Turns raw watermark-configuration operation-log rows into display-ready rows for the log viewer.
 * fileWmConfigLogProcessing tags each main row with a localized operation-type name and a fixed
 * "click to view" description. fileWmConfigDetailLogProcessing turns each row's detailcontexts
 * entries into localized change strings, sorts them by a per-field order and stores them under
 * valueschanges. The private helpers resolve watermark types, position keys, text-content fields
 * and image file ids into readable values, and file names come from the remote file client. Both
 * entry points change the given rows in place and return the same list, with null replaced by an
 * empty list.
 */
package com.zalmevel.file.watermark.log.render;

import com.google.common.collect.Maps;
import com.zalmevel.common.component.form.item.WeaFormOption;
import com.zalmevel.common.elog.annotation.ElogMethod;
import com.zalmevel.common.i18n.label.SystemEnv;
import com.zalmevel.common.i18n.tool.util.I18nLanguageUtil;
import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.eteams.file.client.remote.FileClientService;
import com.zalmevel.file.watermark.client.TextContentFieldClient;
import com.zalmevel.file.watermark.constant.TextFieldEnum;
import com.zalmevel.file.watermark.constant.WatermarkType;
import com.zalmevel.file.watermark.constant.log.FileWmLogFieldEnum;
import com.zalmevel.file.watermark.constant.log.FileWmLogOperateTypeEnum;
import com.zalmevel.file.watermark.entity.log.FileWmLogDetailCustom;
import com.zalmevel.file.watermark.entity.log.FileWmLogOrderParam;
import com.zalmevel.file.watermark.log.FileWmLogProxy;
import com.zalmevel.file.watermark.utils.FileWmLogUtils;
import com.zalmevel.file.watermark.utils.GsonUtils;
import com.zalmevel.file.watermark.utils.WatermarkUtils;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import com.zalmevel.teams.security.context.TenantContext;
import com.zalmevel.teams.security.context.UserContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 文档水印日志详情渲染
 */
@Component
@Deprecated
public class FileWmLogRender {

    private static final Logger logger = LoggerFactory.getLogger(FileWmLogRender.class);

        /**
         * Used only by processTextContent to render stored text content, with field ids replaced
         * by their localized labels.
         */
        @Autowired
    private TextContentFieldClient textContentFieldClient;

    /**
     * Remote file service, called once per non-blank file id in getFileName to look up the stored
     * file name.
     */
    @RpcReference
    private FileClientService fileClientService;

    /**
     * Supplies a module-specific step that each detail entry passes through after its value is
     * built.
     */
    @Autowired
    private FileWmLogProxy fileWmLogProxy;


    /**
     * 水印配置主表日志
     * @param list 原始日志数据
     * @return 组装后的日志数据
     */
    @ElogMethod(value = "fileWmConfigLogProcessing")
    public Object fileWmConfigLogProcessing(List<Map> list){

        // The user may be absent from the context; the log line then prints -1 as the employee id.
        SimpleEmployee user = UserContext.getCurrentUser();
        String tenantKey = TenantContext.getCurrentTenantKey();
        logger.info("\n >>>>>>>>>>>>>>>>>> doc watermark config log processing param -> userId : {},tenantKey : {}",
                Optional.ofNullable(user).map(SimpleEmployee::getEmployeeId).orElse(-1L),
                tenantKey);

        // A null input becomes an empty list, so the method never returns null.
        list = Optional.ofNullable(list).orElse(new ArrayList<>());

        list.forEach(map->{

            //获取操作类型
            Object operatetypeObj = map.get("operatetype");
            // operatetype must be a String or absent; a missing value becomes "" before the enum
            // lookup.
            String originOperateType = Optional.ofNullable(operatetypeObj).
                    map(String.class::cast).orElse("");
            FileWmLogOperateTypeEnum fileWmLogOperateTypeEnum = FileWmLogOperateTypeEnum.get(originOperateType);
            // The enum's label id is looked up, with the enum's name as fallback text when no
            // translation exists.
            String operateTypeName = SystemEnv.getHtmlLabelName(fileWmLogOperateTypeEnum.getLabelId(),
                    fileWmLogOperateTypeEnum.getName());

            //操作类型名称
            map.put("operatetypename",operateTypeName);

            //操作描述-点击查看
            map.put("operatedesc",SystemEnv.getHtmlLabelName(156222L,"点击查看"));
        });

        // The returned object is the caller's list, with two keys added to each map.
        return list;
    }


    /**
     * 水印配置详情
     * @param list  原始日志数据
     * @return 组装后的日志数据
     */
    @ElogMethod(value = "fileWmConfigDetailLogProcessing")
    public Object fileWmConfigDetailLogProcessing(List<Map> list){

        SimpleEmployee user = UserContext.getCurrentUser();
        Long userId = Optional.ofNullable(user).map(SimpleEmployee::getEmployeeId).orElse(null);
        // Without a current user, language id 7 is used for the on/off labels.
        int languageId = userId != null ? I18nLanguageUtil.getLangId(userId) : 7;

        // The on and off labels are resolved once per call and shared by every toggle field in
        // every row.
        String openStr = SystemEnv.getHtmlLabelName(116779L, languageId,"开启");
        String closeStr = SystemEnv.getHtmlLabelName(116780L, languageId,"关闭");

        list = Optional.ofNullable(list).orElse(new ArrayList<>());


        // Null rows are skipped but not removed, so they remain in the returned list without
        // valueschanges.
        list.stream().filter(Objects::nonNull)
                .forEach(map->{

                    //获取主类型名称，关联的模块  -》（主题/方案/应用 ..）
                    Map<String,Object> maininfoMap = Optional.ofNullable(map.get("maininfo")).map(Map.class::cast)
                            .orElse(Maps.newHashMapWithExpectedSize(0));
                    // A missing maininfo or modulename yields "", which is passed to
                    // WatermarkUtils.getModule.
                    String moduleStr = Optional.ofNullable(maininfoMap.get("modulename")).map(String.class::cast).orElse("");
                    //获取枚举类
                    EntityType module = WatermarkUtils.getModule(moduleStr);

                    String currentModuleStr;

                    // The module key handed to the proxy is "" when getModule returns null,
                    // document when it returns doc, and otherwise the module's own enum name.
                    if (module == null) {
                        currentModuleStr = "";
                    }else if(module == EntityType.doc) {
                        //文档默认是-》文档模块
                        currentModuleStr = EntityType.document.name();
                    }else {
                        currentModuleStr  = module.name();
                    }

                    //日志详情列表
                    List<Map> detailContextList = (List<Map>)map.get("detailcontexts");
                    // A row without detailcontexts gets an empty valueschanges list.
                    detailContextList = Optional.ofNullable(detailContextList).orElse(new ArrayList<>());

                    // Each detail entry becomes a FileWmLogOrderParam holding a key, a sort order
                    // and a display value. The stream sorts them by order and keeps only the
                    // values. Entries with equal order stay in their input order, because sorted
                    // is stable on this ordered stream.
                    List<String> changeValueList = detailContextList.stream()
                            //组装属于自己的实体类
                            .map(tempMap->{
                                //组装器
                                FileWmLogOrderParam fileWmLogOrderParam = new FileWmLogOrderParam();

                                //日志实际值
                                String value = Objects.toString(tempMap.get("newvalue"),"");
                                //日志字段名称
                                String fieldName = Objects.toString(tempMap.get("fieldname"),"");
                                //日志字段描述
                                String fieldDesc = Objects.toString(tempMap.get("fielddesc"),"");
                                //日志新增值
                                String newValue = Objects.toString(tempMap.get("newvalue"),"");
                                //日志修改前的值
                                String oldValue = Objects.toString(tempMap.get("oldvalue"),"");

                                // The field-name lookup drives both the label and the switch
                                // below.
                                FileWmLogFieldEnum fileWmLogFieldEnum = FileWmLogFieldEnum.get(fieldName);
                                String htmlLabelName = SystemEnv.getHtmlLabelName(fileWmLogFieldEnum.getLabelId(),fileWmLogFieldEnum.getLabelName());
                                // When isBlank yields no label, orElse falls back to the entry's
                                // own fielddesc text.
                                htmlLabelName = (String) WatermarkUtils.isBlank(htmlLabelName).orElse(fieldDesc);

                                // Every display value starts with the label in full-width brackets
                                // followed by a full-width colon, for example "【Label】：", and each
                                // case appends to or replaces it.
                                String changeValue = "【" + htmlLabelName + "】：" ;

                                //设置key
                                fileWmLogOrderParam.setKey(fileWmLogFieldEnum.getKey());

                                //拼装变更日志
                                switch (fileWmLogFieldEnum) {
                                    case name:
                                        //水印名称
                                        changeValue = FileWmLogUtils.commonReplace(oldValue, newValue, changeValue);

                                        //order赋值
                                        fileWmLogOrderParam.setOrder(0D);
                                        break;
                                    // The raw old and new values are parsed into WatermarkType and
                                    // then localized by watermarkTypeToI18n.
                                    case type:

                                        WatermarkType oldType = WatermarkType.getType(oldValue);
                                        WatermarkType newType = WatermarkType.getType(newValue);

                                        String oldTypeValue = watermarkTypeToI18n(oldType);
                                        String newTypeValue = watermarkTypeToI18n(newType);

                                        //如若原方案设置无内容，直接设置对应值即可
                                        if (oldType == WatermarkType.NONE) {
                                            changeValue += FileWmLogUtils.addSquareBracket(newTypeValue);
                                        } else {
                                            String rangHtmlLabelName = SystemEnv.getHtmlLabelName(135174L, "由#{0}修改为#{1}");
                                            rangHtmlLabelName = rangHtmlLabelName.replace("#{0}", FileWmLogUtils.addSquareBracket(oldTypeValue));
                                            rangHtmlLabelName = rangHtmlLabelName.replace("#{1}", FileWmLogUtils.addSquareBracket(newTypeValue));
                                            changeValue += rangHtmlLabelName;
                                        }

                                        //order赋值
                                        fileWmLogOrderParam.setOrder(1D);
                                        break;
                                    case size:
                                        //字体大小
                                        changeValue = FileWmLogUtils.commonReplace(oldValue, newValue, changeValue);

                                        //order赋值
                                        fileWmLogOrderParam.setOrder(2D);
                                        break;
                                    // Colour is not rendered as text. Instead the prefix, the type
                                    // tag "color" and both raw values are serialized to JSON, and
                                    // that JSON string becomes the entry's value.
                                    case color:

                                        FileWmLogDetailCustom colorLogDetailCustom = new FileWmLogDetailCustom();
                                        colorLogDetailCustom.setTitle(changeValue);
                                        colorLogDetailCustom.setType("color");

                                        colorLogDetailCustom.setNewValue(newValue);
                                        colorLogDetailCustom.setOldValue(oldValue);

                                        changeValue = GsonUtils.toJsonStr(colorLogDetailCustom);

                                        //order赋值
                                        fileWmLogOrderParam.setOrder(3D);
                                        break;
                                    case opacity:
                                        //透明度
                                        changeValue = FileWmLogUtils.commonReplace(oldValue, newValue, changeValue);

                                        //order赋值
                                        fileWmLogOrderParam.setOrder(4D);
                                        break;
                                    // Toggle fields (tiled, washout, tilt, view, download, print,
                                    // status) go through assembleValue, which is given only the
                                    // new value and the shared on/off labels.
                                    case tiled:
                                        changeValue = FileWmLogUtils.assembleValue(changeValue,newValue,openStr,closeStr);

                                        //order赋值
                                        fileWmLogOrderParam.setOrder(3D);
                                        break;
                                    // Position values are option ids. Both are mapped to their
                                    // option content before comparison, and an id with no matching
                                    // option becomes "".
                                    case position:
                                        //根据前端的key，获取位置
                                        String oldPos = processPosition(oldValue);
                                        String newPos = processPosition(newValue);

                                        changeValue = FileWmLogUtils.commonReplace(oldPos, newPos, changeValue);

                                        fileWmLogOrderParam.setOrder(4D);

                                        break;
                                    case width:
                                        //水印宽度
                                        changeValue = FileWmLogUtils.commonReplace(oldValue, newValue, changeValue);

                                        //order赋值
                                        fileWmLogOrderParam.setOrder(5D);
                                        break;
                                    case height:
                                        //水印高度
                                        changeValue = FileWmLogUtils.commonReplace(oldValue, newValue, changeValue);

                                        //order赋值
                                        fileWmLogOrderParam.setOrder(6D);
                                        break;
                                    case scale:
                                        //原比例
                                        changeValue = FileWmLogUtils.commonReplace(oldValue, newValue, changeValue);

                                        //order赋值
                                        fileWmLogOrderParam.setOrder(7D);
                                        break;
                                    case washout:
                                        changeValue = FileWmLogUtils.assembleValue(changeValue,newValue,openStr,closeStr);
                                        fileWmLogOrderParam.setOrder(8D);
                                        break;
                                    case tilt:
                                        changeValue = FileWmLogUtils.assembleValue(changeValue,newValue,openStr,closeStr);

                                        fileWmLogOrderParam.setOrder(7D);
                                        break;
                                    // For text content, oldrealvalue and newrealvalue hold the
                                    // comma-separated field ids that processTextContent needs to
                                    // render each side.
                                    case textContent:
                                        //文本内容，按字段解析后再比较
                                        String oldRealvalueStr = Objects.toString(tempMap.get("oldrealvalue"), "");
                                        String newRealvalueStr = Objects.toString(tempMap.get("newrealvalue"), "");

                                        // oldValue and newValue are reassigned here, so the proxy
                                        // below receives the rendered text rather than the stored
                                        // raw content.
                                        oldValue = processTextContent(oldValue, oldRealvalueStr);
                                        newValue = processTextContent(newValue, newRealvalueStr);

                                        changeValue = FileWmLogUtils.commonReplace(oldValue, newValue, changeValue);
                                        fileWmLogOrderParam.setOrder(8D);
                                        break;
                                    case view:
                                        changeValue = FileWmLogUtils.assembleValue(changeValue, newValue, openStr, closeStr);
                                        fileWmLogOrderParam.setOrder(9D);
                                        break;
                                    case download:
                                        changeValue = FileWmLogUtils.assembleValue(changeValue, newValue, openStr, closeStr);
                                        fileWmLogOrderParam.setOrder(10D);
                                        break;
                                    case print:
                                        changeValue = FileWmLogUtils.assembleValue(changeValue, newValue, openStr, closeStr);
                                        fileWmLogOrderParam.setOrder(11D);
                                        break;
                                    case status:
                                        changeValue = FileWmLogUtils.assembleValue(changeValue,newValue,openStr,closeStr);

                                        fileWmLogOrderParam.setOrder(12D);
                                        break;
                                    // The image change keeps preview URLs as values and file names
                                    // as keys, in the same JSON shape as colour with the type tag
                                    // "image". Each non-blank id costs one remote lookup.
                                    case fileId:
                                        String oldImageUrl = getImageUrl(oldValue);
                                        String newImageUrl = getImageUrl(newValue);
                                        String oldFileName = getFileName(oldValue);
                                        String newFileName = getFileName(newValue);

                                        FileWmLogDetailCustom fileIdLogDetailCustom = new FileWmLogDetailCustom();
                                        fileIdLogDetailCustom.setTitle(changeValue);
                                        fileIdLogDetailCustom.setType("image");

                                        fileIdLogDetailCustom.setNewValue(newImageUrl);
                                        fileIdLogDetailCustom.setOldValue(oldImageUrl);


                                        fileIdLogDetailCustom.setOldKey(oldFileName);
                                        fileIdLogDetailCustom.setNewKey(newFileName);

                                        changeValue = GsonUtils.toJsonStr(fileIdLogDetailCustom);

                                        //order赋值
                                        fileWmLogOrderParam.setOrder(14D);
                                        break;
                                    // An unmatched field keeps only the label prefix as its value
                                    // and gets no order from this switch.
                                    default:
                                        logger.warn("\n >>>>>>>>>>>>>>> file watermark log field is not match");
                                }

                                // The value is set before the module proxy runs. The proxy's
                                // consumer therefore sees the finished value and the possibly
                                // rewritten new and old values, and may adjust the param before it
                                // is sorted.
                                fileWmLogOrderParam.setValue(changeValue);

                                //按模块对日志字段做额外处理
                                 fileWmLogProxy.processLogField(currentModuleStr)
                                        .apply(newValue,oldValue)
                                        .accept(fileWmLogOrderParam);

                                return fileWmLogOrderParam;

                            })
                            //进行排序
                            .sorted(Comparator.comparing(FileWmLogOrderParam::getOrder))
                            //获取组装好的值
                            .map(FileWmLogOrderParam::getValue)
                            .collect(Collectors.toList());

                    // Replaces any existing valueschanges entry on the row with the sorted list of
                    // display strings.
                    map.put("valueschanges",changeValueList);

                });

        return list;
    }

    /**
     * Only TEXT and IMAGE get a localized name, each falling back to the type's cname. NONE, null
     * and any other type render as "".
     */
    private String watermarkTypeToI18n(WatermarkType watermarkType){

        String result;

        if(watermarkType == WatermarkType.TEXT){
            result = SystemEnv.getHtmlLabelName(104664L,watermarkType.getCname());
        }else if(watermarkType == WatermarkType.IMAGE){
            result = SystemEnv.getHtmlLabelName(130000L,watermarkType.getCname());
        }else{
            result = "";
        }

        return result;
    }

    /**
     * 通过位置的key,获取对应的内容
     */
    private String processPosition(String posKey) {
        // The option list is fetched on each call and searched linearly. The first option whose id
        // equals posKey wins, and a null or unknown key gives "".
        List<WeaFormOption> positionList = WatermarkUtils.getPositionList();

        final String result = positionList.stream()
                .filter((weaFormOption) -> weaFormOption.getId().equals(posKey))
                .map(WeaFormOption::getContent)
                .findFirst().orElse("");
        return result;
    }

    /**
     * 如何处理文本内容的日志
     */
    private String processTextContent(String textContent, String textField) {
        // Blank inputs are normalized to "" before splitting and rendering.
        textField = (String) WatermarkUtils.isBlank(textField).orElse("");
        textContent = (String) WatermarkUtils.isBlank(textContent).orElse("");

        // Splitting on commas turns "a,b" into [a, b]; an empty string still yields a one-element
        // list holding "".
        String[] splitStr = textField.split(",");

        List<String> fieldList = Arrays.stream(splitStr).collect(Collectors.toList());
        // The client gets the content, the field ids and an id-to-label map. Its HTML output is
        // then passed through WatermarkUtils.processText to produce the logged string.
        String textWithHtml = textContentFieldClient.getText(textContent, fieldList, getTextFieldMap());
        String finalTextContent = WatermarkUtils.processText(textWithHtml);

        return finalTextContent;
    }


    /**
     * 文本内容字段
     */
    private Map<String,String> getTextFieldMap(){

        // The id-to-label map is rebuilt on every call. If two TextFieldEnum constants share an
        // id, the merge function keeps the later constant's label.
        TextFieldEnum[] values = TextFieldEnum.values();
        return Arrays.stream(values)
                .collect(Collectors.toMap(TextFieldEnum::getId,this::getTextFieldLabel,
                        (a,b)-> b));

    }

    /**
     * Resolves the constant's label id, with its description as fallback text.
     */
    private String getTextFieldLabel(TextFieldEnum textFieldEnum){
        return SystemEnv.getHtmlLabelName(textFieldEnum.getLabelId(),
                textFieldEnum.getDesc());
    }


    /**
     * Builds a relative preview request that asks for a redirect to the image. For fileId 42 this
     * gives the path ending in "?type=redirect&imgFormat=image&fileId=42"; a blank id gives "".
     */
    private String getImageUrl(String fileId){
        String result;
        if(StringUtils.isBlank(fileId)){
            result = "";
        }else{
            result = "/api/file/preview?" +
                    //文件类型
                    "type=redirect&" +
                    //图片格式
                    "imgFormat=image&"+
                    "fileId=" + fileId;
        }

        return result;
    }

    /**
     * A non-blank id must be numeric, because Long.valueOf throws NumberFormatException otherwise.
     * When the file service returns no file, the name is "".
     */
    private String getFileName(String fileId){
        String fileName = "";
        if(StringUtils.isBlank(fileId)){
            fileName = "";
        }else{
            Long fileIdLong = Long.valueOf(fileId);
            FileObj fileObj = fileClientService.get(fileIdLong);
            fileName = Optional.ofNullable(fileObj)
                    .map(FileObj::getName)
                    .orElse("");
        }
        return fileName;
    }
}
