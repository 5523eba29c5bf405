/*
 * Keeps a pool of JDBC connections for one configuration prefix, opened either through
 * DriverManager or through a DataSource found by a JNDI lookup. The prefixed constructor reads its
 * settings with loadProperties. createPool then registers the driver or looks up the DataSource
 * and opens the initial connections. getConnection hands out an idle connection and marks it busy,
 * and releaseConnection clears that flag. All connections live in the shared connections Vector of
 * PooledConnection wrappers; a null Vector means the pool is closed, and getConnection rebuilds it
 * in that case.
 */
package com.ibm.pip.framework.cache.dbi;

import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * This Class class implements the actual connection pool for SQL connections
 * to the database
*/
public class ConnectionPool implements IConfigurable,  IDBPool{
    private String jdbcDriver = "";
    private String factory = "";//在使用配置文件配置driver_type为2时该参数生效
    private String name="";//在使用配置文件配置driver_type为2时该参数生效
    private String dbDriverType = "1";//1代表JDBC直接连接数据库   2代表标准Java对象从DataSource中获取datasource对象作为数据库连接池     默认为1
    private String dbUrl = "";
    private String username = "";
    private String password = "";
    /**
     * Backup URL and credentials, read by newConnection only in JDBC mode and only after the first
     * attempt throws SQLException; loadProperties still requires DBURL1 in both driver modes.
     */
    private String dbUrl1 = "";
    private String username1 = "";
    private String password1 = "";
    /**
     * An empty value means testConnection only resets auto-commit; otherwise it runs a count query
     * on this table to check a connection before handing it out.
     */
    private String testTable = "";
    private int initConnections = 10;
    /**
     * Number of connections getFreeConnection tries to add when none is idle; it is set only
     * through the setter, never from configuration.
     */
    private int incrementalConnections = 1;
    /**
     * Upper bound checked by createConnections. newConnection may lower it to the driver's own
     * limit, and a value of 0 also makes getConnection skip its retry.
     */
    private int maxConnections = 50;
    /**
     * Assigned by createPool only in DataSource mode; it stays null in JDBC mode.
     */
    private DataSource ds = null;
    /**
     * Holds PooledConnection entries. It is null until createPool runs and again after
     * closeConnectionPool, and most public methods check for that before use.
     */
    private Vector connections = null;
    private String prefix = null;

    /**
     * 构造函数
     * @param prefix String
     * @throws Exception
     */
    public ConnectionPool(String prefix) throws Exception{
        // prefix must be set before loadProperties runs, because every configuration key is built
        // as prefix plus a suffix such as .DBURL.
        this.prefix = prefix;
        loadProperties();
        createPool();
        // createPool logs and skips individual connection failures, so an empty pool is detected
        // here; with InitNum 0 an empty pool is expected and accepted.
        if(connections.size() == 0 && initConnections != 0){
            throw new EsbException("E000A407" ,"无法创建数据库连接");
        }
    }
    
    /**
     * 初始化配置参数
     * @throws Exception
     */
    private void loadProperties() throws EsbException{
        Log.getInstance().sysInfo("初始化数据库连接");

        dbDriverType = (String) ConfigManager.getInstance().get(prefix + ".DriverType");
        // A missing or blank DriverType falls back to "1", and any unrecognised value is logged
        // and then also replaced by "1".
        if(dbDriverType==null||"".equals(dbDriverType.trim())){
        	dbDriverType = "1"; 
            Log.getInstance().sysInfo("    使用默认数据库驱动类型");
        }
        
        if("1".equals(dbDriverType.trim())){
        	Log.getInstance().sysInfo("    数据库驱动类型: " + dbDriverType+" JDBC DRIVER");
        }else if("2".equals(dbDriverType.trim())){
        	Log.getInstance().sysInfo("    数据库驱动类型: " + dbDriverType+" DATASOURCE DRIVER");
        }else{
        	Log.getInstance().sysInfo("    数据库驱动类型: " + dbDriverType+" UNKNOWN DRIVER");
        	dbDriverType = "1"; 
            Log.getInstance().sysInfo("    使用默认数据库驱动类型");
            Log.getInstance().sysInfo("    数据库驱动类型: " + dbDriverType+" JDBC DRIVER");
        }

        //jdbcDriver
        jdbcDriver = (String) ConfigManager.getInstance().get(prefix + ".Driver");
        // The driver class is mandatory only in JDBC mode, while CtxFactory and CtxName below are
        // mandatory only in DataSource mode.
        if(jdbcDriver != null && !"".equals(jdbcDriver.trim())){
            Log.getInstance().sysInfo("    JDBC驱动参数: " + jdbcDriver);
        }else{
        	if("1".equals(dbDriverType.trim())){
        		throw new EsbException("E000A407" , "缺少JDBC驱动参数");
        	}else{
                Log.getInstance().sysInfo("    JDBC驱动参数: 未配置" + jdbcDriver);
        	}        
        }    
        
        //factory
        factory = (String) ConfigManager.getInstance().get(prefix + ".CtxFactory");
        if(factory != null && !"".equals(factory.trim())){
            Log.getInstance().sysInfo("    CTX_Factory: " + factory);
        }else{
             if("2".equals(dbDriverType.trim())){
                 throw new EsbException("E000A407" , "缺少DATASOURCE驱动参数");
             }else{	
                 Log.getInstance().sysInfo("    CTX_Factory: 未配置");
             }            
        }    
        
        //name
        name = (String) ConfigManager.getInstance().get(prefix + ".CtxName");
        if(name != null && !"".equals(name.trim())){
            Log.getInstance().sysInfo("    CTX_Name: " + name);
        }else{
             if("2".equals(dbDriverType.trim())){
                 throw new EsbException("E000A407" , "缺少DATASOURCE驱动名称");
             }else{	
                 Log.getInstance().sysInfo("    CTX_Name: 未配置");
             }            
        }    
        
        //dbUrl
        dbUrl = (String) ConfigManager.getInstance().get(prefix + ".DBURL");
        // DBURL is required in both modes; in DataSource mode createPool uses it as the JNDI
        // provider URL.
        if(dbUrl != null && !"".equals(dbUrl.trim())){
            Log.getInstance().sysInfo("    数据库连接参数: " + dbUrl);
        }else{
            throw new EsbException("E000A407" , "缺少数据库连接参数");
        }
        
        //username
        username = (String) ConfigManager.getInstance().get(prefix + ".User");
        // User and password may be empty, and a password is only ever logged in masked form.
        if(username != null && !"".equals(username.trim())){
            Log.getInstance().sysInfo("    数据库用户: " + username);
        }else{
            Log.getInstance().sysInfo("    数据库用户: 未配置" );
        }
        
        //password
        password = (String) ConfigManager.getInstance().get(prefix + ".PWD");
        if(password != null && !"".equals(password.trim())){
            Log.getInstance().sysInfo("    数据库密码: ******");
        }else{
            Log.getInstance().sysInfo("    数据库密码: 未配置" );
        }
        
        //dbUrl1
        dbUrl1 = (String) ConfigManager.getInstance().get(prefix + ".DBURL1");
        if(dbUrl1 != null && !"".equals(dbUrl1.trim())){
            Log.getInstance().sysInfo("    数据库连接参数: " + dbUrl1);
        }else{
            throw new EsbException("E000A407" , "缺少数据库连接参数");
        }
        
        //username1
        username1 = (String) ConfigManager.getInstance().get(prefix + ".User1");
        if(username1 != null && !"".equals(username1.trim())){
            Log.getInstance().sysInfo("    数据库用户: " + username1);
        }else{
            Log.getInstance().sysInfo("    数据库用户: 未配置" );
        }
        
        //password1
        password1 = (String) ConfigManager.getInstance().get(prefix + ".PWD1");
        if(password1 != null && !"".equals(password1.trim())){
            Log.getInstance().sysInfo("    数据库密码: ******");
        }else{
            Log.getInstance().sysInfo("    数据库密码: 未配置" );
        }        
//testTable
        testTable = (String) ConfigManager.getInstance().get(prefix + ".TestTableName");
        if(testTable != null && !"".equals(testTable.trim())){
            Log.getInstance().sysInfo("    数据库测试表: " + testTable);
        }else{
        	testTable = "";
            Log.getInstance().sysInfo("    数据库测试表: 未配置" );
        }
        
        //initConnections
        String initNum = (String)ConfigManager.getInstance().get(prefix + ".InitNum");
        // Integer.parseInt throws NumberFormatException on a non-numeric value, and that unchecked
        // exception propagates out of the constructor.
        if(initNum != null){
            initConnections = Integer.parseInt(initNum);
        }
        // Negative values are clamped, so InitNum -3 gives 0 initial connections; MaxNum is
        // treated the same way below.
        if(initConnections < 0){
            initConnections = 0;
        }
        Log.getInstance().sysInfo("    数据库初始连接数: " + initConnections);
        
        //maxConnections
        String maxNum = (String)ConfigManager.getInstance().get(prefix + ".MaxNum");
        if(maxNum != null){
            maxConnections = Integer.parseInt(maxNum);
        }
        if(maxConnections < 0){
            maxConnections = 0;
        }
        Log.getInstance().sysInfo("    数据库最大连接数: " + maxConnections);
        
        // Checked after clamping: InitNum 10 with MaxNum 5 fails here, while InitNum 0 with MaxNum
        // 0 passes.
        if(initConnections > maxConnections){
            throw new EsbException("E000A407" , "初始连接数不能大于最大连接数");
        }    
    }

    /**
     * @param jdbcDriver String
     * @param dbUrl String
     * @param username String
     * @param password String
     */
    public ConnectionPool(String jdbcDriver, String dbUrl,
                                  String username, String password) {
        // Builds a pool with no configuration read: the driver type stays "1", the backup URL
        // stays empty and no connection is opened, so createPool or getConnection must run before
        // use.
        this.jdbcDriver = jdbcDriver;
        this.dbUrl = dbUrl;
        this.username = username;
        this.password = password;
    }
    
    public String getTestTable(){
    	return this.testTable;
    }
    public void setTestTable(String testTable){
    	this.testTable = testTable;
    }

    public int getInitConnections(){
        return initConnections;
    }
    /**
     * Takes effect only on a later createPool; the comparison with maxConnections made in
     * loadProperties is not repeated here.
     */
    public void setInitConnections(int initConnections){
        this.initConnections = initConnections;
    }
    public int getIncrementalConnections(){
        return incrementalConnections;
    }
    public void setIncrementalConnections(int incrementalConnections){
        this.incrementalConnections = incrementalConnections;
    }

    public int getMaxConnections(){
        return maxConnections;
    }
    public void setMaxConnections(int maxConnections){
        this.maxConnections = maxConnections;
    }
    
    //Sleep for the given number of milliseconds.
    private void wait(int mSeconds){
        // Overloads Object.wait with an int parameter. The interrupt flag is restored so callers
        // can still see an interruption that ended the sleep early.
        try{
            Thread.sleep(mSeconds);
        }
        catch(InterruptedException e){
            Thread.currentThread().interrupt();
        }
    }


    /**
     * Refresh the collection of open connections in this Connection-Pool
     */
    public synchronized void refreshConnections()throws Exception{
        if(connections == null){
            Log.getInstance().stdWarn(" 连接池不存在，无法刷新 !");
            return;
        }
        PooledConnection pooledConn = null;
        Enumeration enu = connections.elements();
        while(enu.hasMoreElements()){
            pooledConn = (PooledConnection) enu.nextElement();
            // A busy entry gets a single 5-second pause and is then replaced whether or not it was
            // released in the meantime.
            if(pooledConn.isBusy()){
                //Wait until connection is finished
                wait(5000);
            }
            closeConnection(pooledConn.getConn());
            // An exception from newConnection leaves this method at once, so entries after this
            // one are not refreshed.
            pooledConn.setConn(newConnection());
            pooledConn.setBusy(false);
        }
    }


    /**
     * Close all the connections. Use with caution: Be sure no connections in the
     * connection pool are in used before calling this method.
     */
    @Override
    public synchronized void closeConnectionPool(){
        if(connections == null){
            Log.getInstance().stdWarn(" 连接池不存在，无法关闭 !");
            return;
        }
        PooledConnection pooledConn = null;
        Enumeration enu = connections.elements();
        while(enu.hasMoreElements()){
            pooledConn = (PooledConnection) enu.nextElement();
            if(pooledConn.isBusy()){
                //Wait until connection is finished
                wait(5000);
            }
            closeConnection(pooledConn.getConn());
        }
        // Setting the field to null marks the pool as closed: getConnection will rebuild it
        // through createPool, and checkStatus reports it as unavailable.
        connections.removeAllElements();
        connections = null;
    }

    /**
     * Close a connection and remove it from the connection pool
     * @param conn Connection
     */
    @Override
    public synchronized void removeConnection(Connection conn) {
        if(conn == null){
            return;
        }
        
        if(connections == null){
            Log.getInstance().stdWarn("连接池不存在，无法返回此连接到连接池中 !");
            return;
        }
        
        PooledConnection pooledConn = null;
        Enumeration enmu = connections.elements();
        while(enmu.hasMoreElements()){
            pooledConn = (PooledConnection) enmu.nextElement();
            // Matching is by reference identity, so only the exact Connection object handed out by
            // getConnection is found.
            if(conn == pooledConn.getConn()){
                closeConnection(pooledConn.getConn());
                connections.removeElement(pooledConn);
            }
        }
    }

    private void closeConnection(Connection conn){
        // A SQLException on close is logged and swallowed, so callers that loop over the pool go
        // on to the next entry.
        try {
            conn.close();
        }
        catch (SQLException e) {
            Log.getInstance().stdError(" 关闭数据库连接出错： ");
            Log.getInstance().stdError(e);
        }
    }

    private Connection newConnection() throws Exception{
        Connection conn = null;
        try {
        	if("1".equals(dbDriverType)){
                conn = DriverManager.getConnection(dbUrl, username, password);
        	}else if("2".equals(dbDriverType)){
        		// With no DataSource, conn stays null and no SQLException is raised.
        		if(ds != null)
        		    conn = ds.getConnection();
        	}else{
                conn = DriverManager.getConnection(dbUrl, username, password);
        	}
        }
        catch (SQLException e) {
        	// In JDBC mode the second attempt uses DBURL1, User1 and PWD1. In DataSource mode the
        	// same DataSource is simply asked once more. If both attempts fail, only the first
        	// exception is logged and then rethrown.
        	try {
        		//尝试连接备用数据库
            	if("1".equals(dbDriverType)){
                    conn = DriverManager.getConnection(dbUrl1, username1, password1);
            	}else if("2".equals(dbDriverType)){
            		if(ds != null)
            		    conn = ds.getConnection();
            	}else{
                    conn = DriverManager.getConnection(dbUrl1, username1, password1);
            	}        	
            }
        	catch (SQLException ex) {
        		//连接主数据库和备用数据库都失败
        		Log.getInstance().stdError("数据库不可用!");
        		Log.getInstance().stdError(e);
        		throw e;
            }
        }
        // The driver limit is read only while the pool is empty, which covers the first connection
        // createConnections adds. For example, a configured 50 with a driver limit of 20 becomes
        // 20, and a limit of 0 or 80 leaves 50.
        if(connections.size() == 0){
            DatabaseMetaData metadata = conn.getMetaData();
            int driverMaxConnections = metadata.getMaxConnections();
            //The maxConnections number we got from jdbc is 0, that means there is
            //not limited connection number in jdbc.
            //A positive driver limit caps our own configured maximum.
            if(driverMaxConnections > 0 && this.maxConnections > driverMaxConnections)
                this.maxConnections = driverMaxConnections;
        }
        return conn;
    }

    /**
     *
     * @param numConnections int
     * @throws Exception
     */
    private void createConnections(int numConnections) throws Exception{
        // Stops early once the pool holds maxConnections entries; a pool of 50 with maxConnections
        // 50 gains none. A failed connection is logged and skipped, so fewer than numConnections
        // may be added without error.
        for(int x = 0; x < numConnections; x++){
            // Is this an "unlimited" (-1) number of connections?
            if(this.maxConnections >= 0 && this.connections.size() >= this.maxConnections){
                break;
            }
            try{
                // Exceptions other than SQLException from newConnection are not caught here and
                // end the loop by propagating to the caller.
                connections.addElement(new PooledConnection(newConnection()));
            }
            catch(SQLException e){
                Log.getInstance().stdError( " 创建数据库连接失败！ ");
                Log.getInstance().stdError(e);
                continue;
            }
            Log.getInstance().stdInfo( " 数据库连接己创建完毕 ");
        }
    }

    /**
     * Create initial connections for the pool. Normally, you should prefer to
     * use getConnection() which creates connections "on the fly" if no existing
     * connection is available
     * @throws EsbException
     */
    public synchronized void createPool() throws EsbException{
        try {
            // If the pool is already created, then do nothing.
            if (connections != null){
                return;
            }else{
            	// The driver class named in the Driver setting is loaded and instantiated, and
            	// registering it lets the later DriverManager.getConnection calls in newConnection
            	// find it.
            	if("1".equals(dbDriverType)){
                    // Load the passed-in driver.
                    Driver driver = (Driver) Class.forName(jdbcDriver).newInstance();
                    DriverManager.registerDriver(driver);
            	}else if("2".equals(dbDriverType)){
            		//第1步：上下文相关初始化
            		Context ctx=null;
            		 //把java.naming.factory.initial和java.naming.provider.url配置信息放入hashtable中
                    Hashtable<String, String> ht = new Hashtable<String, String>();
                    // In DataSource mode DBURL serves as the JNDI provider URL and CtxName is the
                    // name looked up.
                    ht.put(Context.INITIAL_CONTEXT_FACTORY, factory);
                    ht.put(Context.PROVIDER_URL, dbUrl); 
                    ctx=new InitialContext(ht);
                    //第2步：获得Datasource 
                    try{
                        ds = (DataSource) ctx.lookup(name);
                    }finally{
                        // The context is closed whether or not the lookup succeeds.
                        ctx.close();
                    }
            	}else{
                    // Load the passed-in driver.
                    Driver driver = (Driver) Class.forName(jdbcDriver).newInstance();
                    DriverManager.registerDriver(driver);
            	}
            }
            // The Vector must exist before createConnections runs, because both createConnections
            // and newConnection read its size.
            connections = new Vector();
            createConnections(initConnections);
            Log.getInstance().stdInfo("数据库连接池创建成功!");
        }
        catch (Exception ex) {
        	Log.getInstance().stdError("数据库连接池创建失败!");
        	Log.getInstance().stdError(ex);
        	// Any failure, including a missing driver class or a failed lookup, is wrapped with
        	// code E000A408; if createConnections threw, connections is already a non-null Vector
        	// at this point.
        	throw new EsbException("E000A408" , ex);
        }
    }

    /**
     * Return a PooledConnection back to the free connection pool
     * @param conn Connection
     */
    @Override
    public void releaseConnection(Connection conn) {
        // The method does not lock the pool object. It copies the field into a local first, so a
        // concurrent close that nulls the field cannot make the loop fail, and it locks only the
        // Vector while searching.
        Vector conns = connections;
        if(conns == null){
            Log.getInstance().stdWarn("连接池不存在，无法返回此连接到连接池中 !");
            return;
        }
        synchronized(conns){
            PooledConnection pooledConn = null;
            Enumeration enmu = conns.elements();
            while(enmu.hasMoreElements()){
                pooledConn = (PooledConnection) enmu.nextElement();
                // Identity match; an unknown connection is ignored silently, and a matched
                // connection stays open for reuse.
                if(conn == pooledConn.getConn()){
                    pooledConn.setBusy(false);
                    break;
                }
            }
        }
    }

    /**
     * Returns false and closes the connection if setting auto-commit or the count query throws. A
     * Statement is created only when a test table is configured. Forcing auto-commit to true also
     * undoes a false value left by the previous borrower.
     */
    private boolean testConnection(Connection conn){
    	Statement sta = null;
    	try{
    		if(this.testTable.equals("")){
        		conn.setAutoCommit(true);
    		}else{
        		conn.setAutoCommit(true);
        		sta=conn.createStatement();
	    		// The table name is concatenated straight into the SQL text, so it must be a plain
	    		// table identifier taken from configuration.
	    		sta.execute("select count(*) from " + this.testTable);
    		}
    	}catch(SQLException e){
    		closeConnection(conn);
    		return false;
    	}finally{
    		if(sta != null){
    			try {
					sta.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
    		}
    	}
    	return true;
    }

    /**
     * Find a free connection in the pool
     * @return Connection
     * @throws Exception
     */
    private Connection findFreeConnection()throws Exception{
        // Takes the first idle entry in Vector order, marks it busy and validates it, replacing a
        // failed connection in the same entry. Returns null when every entry is busy, when the
        // pool is empty, or when that replacement fails; in the last case the entry is removed
        // from the pool.
        Connection conn = null;
        PooledConnection pooledConn = null;
        Enumeration enu = connections.elements();
        while(enu.hasMoreElements()){
            pooledConn = (PooledConnection) enu.nextElement();
            if(!pooledConn.isBusy()){
                conn = pooledConn.getConn();
                pooledConn.setBusy(true);
                if(!testConnection(conn)){
                    // If connection is not good, try to recreate it
                    try{
                        conn = newConnection();
                    }
                    catch(Exception e){
                        Log.getInstance().stdError( " 创建数据库连接失败！ ");
                        Log.getInstance().stdError(e);
                        connections.removeElement(pooledConn);
                        pooledConn = null;
                        return (null);
                    }
                    pooledConn.setConn(conn);
                }
                break;
            }
        }
        return conn;
    }

    /**
     * Get a connection from the free pooled connections. If there is not free
     * connection, creates an incremental number of connections and retrieves
     * one of them.
     * @return Connection
     * @throws Exception
     */
    private Connection getFreeConnection() throws Exception {
        // Get a connection that is already open
        Connection conn = findFreeConnection();
        // With the default incrementalConnections of 1, a scan that finds nothing adds at most one
        // connection, or none if maxConnections is reached, and then scans again.
        if (conn == null) {
            // If there is no connection available, create new ones
            createConnections(incrementalConnections);
            // Try again to find an open one.
            conn = findFreeConnection();
            if (conn == null){
                return null;
            }
        }
        return conn;
    }

    /**
     * Get a free connection from the connection pool
     * @return Connection
     */
    @Override
    public synchronized Connection getConnection(){
        //check in case the connection pool is not initialized
        if(connections == null){
            // A createPool failure is only logged. If connections is still null, the lookup below
            // throws and the catch closes the pool, so null is returned.
            try{
                createPool();
            }
            catch(Exception e){
                Log.getInstance().stdError(e);
            }
        }
        Connection conn = null;
        try {

            conn = getFreeConnection();
            // Only one retry, 250 ms later. If it also finds nothing, null is returned and the
            // pool stays as it is, since its connections are in use. With maxConnections 0 there is
            // no retry and null comes back at once.
            while(conn == null && maxConnections!=0){
                // The sleep happens while this object's lock is held, so other synchronized calls
                // such as removeConnection wait as well; releaseConnection locks only the Vector
                // and can still proceed.
                wait(250);
                conn = getFreeConnection();//retry
                if(conn == null){
                    Log.getInstance().stdError("无法获得一个可用的数据库连接");
                    break;
                }
            }
        }
        catch (Exception e) {
            Log.getInstance().stdError(e);
            // Any exception while finding or creating connections closes the whole pool, which
            // pauses 5 seconds for each busy entry; the next getConnection rebuilds it.
            closeConnectionPool();
        }
        return conn;
    }

    /**
     * For test only
     * @param args String[]
     */
    public static void main(String[] args)
    {
        // Builds a pool from explicit driver settings without reading configuration, then creates
        // it and borrows one connection without releasing it.
        ConnectionPool pool = new ConnectionPool(
                "com.microsoft.sqlserver.jdbc.SQLServerDriver",
                "jdbc:sqlserver://localhost:1433;databaseName=pubs","sa","<password>");
        try
        {
            pool.createPool();
            pool.getConnection();

        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void refresh() throws EsbException {
        // The order matters: closing sets connections to null, and that is what lets createPool
        // build a new pool instead of returning early.
        this.closeConnectionPool();
        this.loadProperties();
        this.createPool();
    }
    
    @Override
    public void release() {
        this.closeConnectionPool();
    }

    @Override
    public void compensate() throws EsbException {
    }

    @Override
    public IStatus checkStatus() {
        IStatus status = null;
        StringBuffer sb = new StringBuffer();
        // A null Vector is the only failure condition. The count reported as available is every
        // pooled entry, busy or not.
        if( null == this.connections ){
            sb.append("数据库连接池组件存在潜在问题，数据库连接不可用");
            status = new BasicStatus(false, sb.toString(), 
                    "E000A408", 
                    Log.getInstance().generate("E000A408"));
        }else{
            sb.append("数据库连接池组件运行良好");
            sb.append( "最大连接数为:[" + this.maxConnections +"]；" );
            sb.append( "当前可用连接数为:[" + this.connections.size() +"]" );
            status = new BasicStatus(true, sb.toString());
        }
        
        return status;
    }
}
