/*
 * Base for the deprecated Foxit form-component builders, each handling one watermark type. When
 * the container finishes building a subclass bean, init records its registered type in a static
 * map shared by all instances, mapping the type to the subclass's class name.
 * FoxitFrontCompManager reads this map to pick a builder, so lookups depend on the beans having
 * been initialised first.
 */
package com.zalmevel.file.watermark.manager.wmfrontcomp.foxit;

import com.google.common.collect.Maps;
import com.zalmevel.common.component.form.item.WeaFormItem;
import com.zalmevel.common.component.form.layout.WeaFormLayout;
import com.zalmevel.file.watermark.constant.WatermarkType;
import com.zalmevel.file.watermark.entity.WatermarkFrontCompParam;
import com.zalmevel.file.watermark.manager.wmfrontcomp.FrontCompProcess;

import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;

/**
 * Front Component Abstract Class
 * 抽象前端组件类
 *
 */
@Deprecated
public abstract class FoxitFrontCompProcess implements FrontCompProcess {
    
    /**
     * 类名 构成的 map(key:水印构建类型， value:构造该类型的类名)
     */
    public final static Map<String, String> foxitFrontCompProcessServiceMap = Maps.newConcurrentMap();
    
    /**
     * 将bean的className放入map
     */
    @PostConstruct
    private void init(){
        // The existence check uses the resolved type's ename while the put uses the raw register
        // value. The builders here return getEname, so both keys agree, and the first builder
        // registered for a type keeps its entry.
        String frontType = register();
        WatermarkType type = WatermarkType.getType(frontType);
        boolean isExist = foxitFrontCompProcessServiceMap.containsKey(type.getEname());
        if (StringUtils.isNotBlank(frontType) && !isExist) {
            foxitFrontCompProcessServiceMap.put(frontType, this.getClass().getName());
        }
    }
    
    /**
     * 注册水印类型
     * @return String  水印类型
     */
    @Deprecated
    public abstract String register();
    
    /**
     * 初始化组件属性
     *
     * @param watermarkFrontCompParam 参数
     * @return {@link Map }<{@link String }, {@link WeaFormItem }>
     */
    @Override
    @Deprecated
    public abstract Map<String, WeaFormItem> initFormItem(WatermarkFrontCompParam watermarkFrontCompParam);

    /**
     * 初始化布局
     *
     * @param watermarkFrontCompParam 参数
     * @return list
     */
    @Override
    @Deprecated
    public abstract List<List<WeaFormLayout>> initLayout(WatermarkFrontCompParam watermarkFrontCompParam);
}
