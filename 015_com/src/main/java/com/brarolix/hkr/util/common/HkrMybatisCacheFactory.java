/*
 * Keeps the Spring ApplicationContext in a static field once Spring calls setApplicationContext,
 * so code that Spring does not create can reach the CacheCrud bean through static methods.
 */
package com.brarolix.hkr.util.common;

import com.brarolix.hkr.util.mybatis.CacheCrud;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class HkrMybatisCacheFactory implements ApplicationContextAware {

    private static ApplicationContext applicationContext;

    @Override
    public synchronized void setApplicationContext(ApplicationContext applicationContext)
            throws BeansException {
        HkrMybatisCacheFactory.applicationContext = applicationContext;
    }

    public static CacheCrud getCacheInstance() {
        return applicationContext.getBean(CacheCrud.class);
    }

    public static CacheCrud getCacheInstanceByName() {
        // Looks the bean up by the name "hkrMybatisCache" and casts it; like getCacheInstance, it
        // throws NullPointerException if it is called before the context is set.
        return (CacheCrud) applicationContext.getBean("hkrMybatisCache");
    }

}
