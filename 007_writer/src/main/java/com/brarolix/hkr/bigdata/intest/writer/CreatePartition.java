/*
 * Makes sure a pt=<value> partition exists on the data_db11_reach table, using one ODPS client
 * shared by every instance. The client is built on the first call and kept in a static field, so
 * later calls go straight to creating the partition.
 */
package com.brarolix.hkr.bigdata.intest.writer;

import com.aliyun.odps.Odps;
import com.aliyun.odps.OdpsException;
import com.aliyun.odps.PartitionSpec;
import com.aliyun.odps.Table;
import com.aliyun.odps.account.Account;
import com.aliyun.odps.account.AliyunAccount;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CreatePartition {

	private final static Logger logger = LoggerFactory.getLogger(CreatePartition.class);
	/**
	 * Stays null until the first createPartitons call builds it; after that every instance reuses
	 * it.
	 */
	private static Odps odps = null;
	
	public void createPartitons(String partition) throws OdpsException {
		
		if(null == odps) {
			Account account = new AliyunAccount("YOUR_ACCESS_ID", "YOUR_ACCESS_KEY");
	        odps = new Odps(account);
	        odps.setDefaultProject("hkrgo_car_db11");
	        odps.setEndpoint("http://service.odps.aliyun.com/api");
	    }
		Table odpstable = odps.tables().get("data_db11_reach");
        // Null or empty input only logs at debug level. The true flag makes createPartition do
        // nothing if the partition already exists, so repeated calls with the same value do not
        // fail.
        if(null != partition && !"" .equals(partition)) {
		    odpstable.createPartition(new PartitionSpec("pt="+partition),true);
        }else {
        	logger.debug("insert partition is null , not partition insert into");
        }
		

	}
}
