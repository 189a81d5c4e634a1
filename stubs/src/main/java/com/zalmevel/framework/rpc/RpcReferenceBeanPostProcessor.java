package com.zalmevel.framework.rpc;

import com.zalmevel.framework.rpc.annotation.RpcReference;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.stereotype.Component;
import org.springframework.util.ReflectionUtils;

/**
 * Stand-in for the RPC framework's client side: every @RpcReference field gets a proxy that, at its first call,
 * looks up the local bean serving the field's interface. With several such beans, the one whose class carries
 * {@code @Qualifier(<group>)} wins, otherwise the usual single/@Primary bean.
 */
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
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return "RpcReference(" + type.getName() + ", group=" + group + ")";
                }
            }
            try {
                return method.invoke(target.updateAndGet(t -> t != null ? t : lookup(type, group)), args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        });
    }

    private Object lookup(Class<?> type, String group) {
        String[] names = beanFactory.getBeanNamesForType(type);
        if (names.length > 1 && !group.isEmpty()) {
            for (String name : names) {
                Qualifier qualifier = beanFactory.findAnnotationOnBean(name, Qualifier.class);
                if (qualifier != null && group.equals(qualifier.value())) {
                    return beanFactory.getBean(name);
                }
            }
        }
        try {
            return beanFactory.getBean(type);
        } catch (BeansException e) {
            throw new IllegalStateException("No RPC server for @RpcReference " + type.getName()
                    + (group.isEmpty() ? "" : " (group " + group + ")") + " in this application: " + e.getMessage(), e);
        }
    }
}
