/*
 * Runs at startup and never stops. Every ten seconds it takes each key matching C05* from Read,
 * copies each value through Write.set, and then uploads all values as one batch. The work flows
 * from Read to Write, with a pass counter kept between passes.
 */
package com.brarolix.hkr.intest.datacopy.service;

import com.brarolix.hkr.intest.datacopy.Read;
import com.brarolix.hkr.intest.datacopy.Write;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.stereotype.Component;

@Component
public class CopyServer implements CommandLineRunner {
    private static final Logger log = LoggerFactory.getLogger(CopyServer.class);
    @Autowired
    private Read<String> read ;

    @Autowired
    private  Write write ;

    int num = 0;

    /**
     * CommandLineRunner runs this on the startup thread, and the loop has no exit, so
     * SpringApplication.run never returns.
     */
    public void run(String... strings) throws Exception {
        while (true){
            log.info("run: {} ci" ,num++);
            init();
            log.info("...");
            log.info("");
            log.info("");
            log.info("");
            log.info("");
            log.info("");
            // Sleeps 10 * 1000 ms = 10 s between passes.
            Thread.currentThread().sleep(10 * 1000);
        }

    }

    /**
     * 功能描述:初始化
     */
    private void init(){
        // Any exception stops the rest of the pass, including the batch upload, and is only
        // logged. The next pass starts over.
        try {
            Set<String> keys =  read.redisKeys("C05*");
            log.info("keys:{},{}",keys.size(),keys.toString());
            for (String key:keys) {
                write.set(key,read.getJsonVal(key));
            }
            // Reads every value again for the batch, so each key is fetched twice per pass.
            write.uploadAliOdpsList(read.getJsonValList(keys));
        }catch (Exception ex){
            log.info("e:{}",ex);
        }
    }


}
