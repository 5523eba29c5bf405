/*
 * Builds a DBCP connection pool whose settings come from ConfigManager, under keys that share the
 * prefix passed to the constructor. Configuration runs in the constructor, so a new instance is
 * ready to hand out connections. A configuration error becomes an IllegalStateException instead of
 * a half-set pool.
 */
package com.ibm.pip.lccommon.db;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import org.apache.commons.dbcp.BasicDataSource;

public class DataSourceHelper extends BasicDataSource {
	
	private String dbprefix;
	
	public DataSourceHelper(String dbprefix){
		
		this.dbprefix = dbprefix;
		init();
	}
	
	/**
	 * For the prefix "db", this reads db.Driver, db.DBURL, db.User, db.PWD, db.MaxNum and
	 * db.InitNum. MaxNum and InitNum are converted through toString, so a value that is not a
	 * number throws NumberFormatException, which the catch below does not handle.
	 */
	private void init(){
		
		Log.getInstance().stdDebug("DataSourceHelper init...!");
		
		try {
			
			ConfigManager cm = ConfigManager.getInstance();
			
			String driver = (String) cm.get(dbprefix + ".Driver");	
			String url = (String) cm.get(dbprefix + ".DBURL");
			String user = (String) cm.get(dbprefix + ".User");
			String pwd = (String) cm.get(dbprefix + ".PWD");
			
			Integer max = Integer.valueOf(cm.get(dbprefix + ".MaxNum").toString());
			Integer initnum = Integer.valueOf(cm.get(dbprefix + ".InitNum").toString());
			
			
			
			this.setDriverClassName(driver);				
			this.setUrl(url);				
			this.setUsername(user);
			this.setPassword(pwd);
			this.setMaxActive(max);
			this.setInitialSize(initnum);
			// Connections are validated when borrowed. A driver class name containing "DB2"
			// (case-sensitive) gets the SYSIBM.SYSDUMMY1 query, and any other driver is queried
			// against DUAL.
			this.setTestOnBorrow(true);
			if(driver.contains("DB2"))
				this.setValidationQuery("SELECT * FROM SYSIBM.SYSDUMMY1");
			else
				this.setValidationQuery("SELECT * FROM DUAL");
			
		} catch (EsbException esbe) {
			
			// The constructor does not return a partly configured pool.
			Log.getInstance().stdError("get DataSource Failure! ");
			Log.getInstance().stdError(esbe);
			throw new IllegalStateException("get DataSource Failure! ", esbe);
		}
		
		Log.getInstance().stdDebug("DataSourceHelper init end...!");
		
	}

}
