/*
 * Exposes one InfluxDB client bean, connected with the URL, user name and password bound into
 * TSDBProperties. InfluxDBOperator injects it and names the database on each call.
 */
package com.brarolix.hkr.tsdb.config;

import org.influxdb.InfluxDB;
import org.influxdb.InfluxDBFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties({TSDBProperties.class})
public class TSDBConfig {

	@Autowired
	private TSDBProperties tsdbProperties;
	
	@Bean
	public InfluxDB influxDB() {
        return InfluxDBFactory.connect(tsdbProperties.getUrl(), tsdbProperties.getUserName(), tsdbProperties.getPassword());
    }
}
