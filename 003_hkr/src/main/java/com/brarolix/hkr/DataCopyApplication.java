/*
 * Starts the Spring Boot application. Bean definitions from kora-redis.xml on the classpath are
 * loaded alongside the auto-configured beans.
 */
package com.brarolix.hkr;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.ImportResource;

@SpringBootApplication
@ImportResource({"classpath:kora-redis.xml"})
public class DataCopyApplication {
	
	public static void main(String[] args) throws Exception {
		SpringApplication.run(DataCopyApplication.class, args);
	}
}
