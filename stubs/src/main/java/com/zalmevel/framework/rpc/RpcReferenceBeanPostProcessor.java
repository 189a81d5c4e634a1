/* Stand-in for the RPC framework's client side: each @RpcReference field gets a proxy to the local bean of its
 * interface, looked up at first call (the bean whose class carries @Qualifier(group), else the single/@Primary one). */
package com.zalmevel.framework.rpc;

import com.zalmevel.framework.rpc.annotation.RpcReference;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.stereotype.Component;
import org.springframework.util.ReflectionUtils;

@Component
public class RpcReferenceBeanPostProcessor implements BeanPostProcessor, BeanFactoryAware {

    private ListableBeanFactory beanFactory;

    @Override
    public void setBeanFactory(BeanFactory beanFactory) {
        this.beanFactory = (ListableBeanFactory) beanFactory;
    }

    @Override
    public Object postProcessBeforeInitialization(Object bean, String beanName) {
        ReflectionUtils.doWithFields(bean.getClass(), field -> {
            ReflectionUtils.makeAccessible(field);
            ReflectionUtils.setField(field, bean, proxy(field.getType(), field.getAnnotation(RpcReference.class).group()));
        }, field -> field.isAnnotationPresent(RpcReference.class));
        return bean;
    }

    private Object proxy(Class<?> type, String group) {
        AtomicReference<Object> target = new AtomicReference<>();
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            try {
                return method.invoke(target.updateAndGet(t -> t != null ? t : lookup(type, group)), args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        });
    }

    private Object lookup(Class<?> type, String group) {
        for (String name : beanFactory.getBeanNamesForType(type)) {
            Qualifier qualifier = beanFactory.findAnnotationOnBean(name, Qualifier.class);
            if (qualifier != null && qualifier.value().equals(group)) {
                return beanFactory.getBean(name);
            }
        }
        return beanFactory.getBean(type);
    }
}
