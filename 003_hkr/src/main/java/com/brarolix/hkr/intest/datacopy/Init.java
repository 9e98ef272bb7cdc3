/*
 * Once the Spring context has refreshed, prints a startup message and both injected Redis cache
 * beans, so you can see which instances were wired.
 */
package com.brarolix.hkr.intest.datacopy;

import com.brarolix.hkr.util.redis.HkrRedisCache;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Service;

@Service
public class Init implements ApplicationListener<ContextRefreshedEvent>{

	@Autowired
	@Qualifier("koraCacheKeyType")
	private HkrRedisCache cacheWrite;

	@Autowired
	@Qualifier("hkrRedisCacheSpringImpl")
	private HkrRedisCache cacheRead;

	/**
	 * ContextRefreshedEvent fires on every refresh of the context, so this output repeats if the
	 * context is refreshed again.
	 */
	public void onApplicationEvent(ContextRefreshedEvent event) {
		System.out.println("容器初始化 Bean 完毕");
		System.out.println("koraCache->"+cacheRead);
		System.out.println("restTemplate->"+cacheWrite);
	}
}
