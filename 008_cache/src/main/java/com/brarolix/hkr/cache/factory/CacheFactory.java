/*
 * Keeps the Spring application context in a static field so that code Spring does not create can
 * still look up beans. Spring calls setApplicationContext while it builds this component, and the
 * static getters resolve beans by type or by name through that stored context. Any lookup made
 * before that injection finds a null context and fails.
 */
package com.brarolix.hkr.cache.factory;

import com.brarolix.hkr.cache.mybatis.MyBatisCacheOperator;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 工厂类，负责获取所有操作实例
 *
 */
@Component
public class CacheFactory implements ApplicationContextAware {

    private static ApplicationContext applicationContext = null;

    @Override
    public synchronized void setApplicationContext(ApplicationContext applicationContext) {
        CacheFactory.applicationContext = applicationContext;
    }

    public static Object getComponent(Class clazz) {
        return applicationContext.getBean(clazz);
    }

    public static Object getComponent(String beanName) {
        return applicationContext.getBean(beanName);
    }

    /**
     * The cast holds because the lookup is by the MyBatisCacheOperator type itself.
     */
    public static MyBatisCacheOperator getMyBatisL2CacheInstance(){
        return (MyBatisCacheOperator) CacheFactory.getComponent(MyBatisCacheOperator.class);
    }

}
