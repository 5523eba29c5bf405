/*
 * Runs an interactive console that forwards operator commands to a running adapter over IBM MQ and
 * prints each reply. main parses an XML configuration into the shared root element and merges
 * constants from property files and a parameter database into the shared properties map. It then
 * resolves the ConfigDaemon settings through getProperty, which applies ${name} substitution and
 * decryption. Next it connects to the queue manager, retrying once with a backup host name. Each
 * typed line is put on the command queue under a fixed correlation id, and main blocks until a
 * reply with that id arrives on the result queue.
 */
package com.ibm.pip.framework.config;

import com.ibm.mq.MQEnvironment;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;
import com.ibm.mq.constants.CMQC;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.ProtectedConfigUtil;
import com.ibm.pip.util.log.Log;
import com.ibm.pip.util.paramter.ParameterUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * All members are static, so the parsed document, the merged constants and the certificate flag
 * are shared by every method.
 */
public class MIConfigMonitor { 
    
    /**
     * Holds the command list split by the last help call; it is reassigned each time help receives
     * a non-blank list and is otherwise left as it was.
     */
    private static String[] commands = null;
    /**
     * Document element of the parsed XML configuration; it stays null until main parses the file,
     * and while it is null getChildByName returns null for every name.
     */
    private static Element root = null;
    /**
     * Merged constants keyed by name, filled by loadPropertyFromFile and loadPropertyFromDB; a
     * later load of the same key overwrites the earlier value, and getProperty reads this map to
     * resolve ${name} references.
     */
    private static Properties properties = new Properties();
    
    /**
     * Prints the fixed command menu, then adds optional sections named in the comma-separated
     * commandList. Entries are compared case-insensitively but are not trimmed, so "pmk,vt" adds
     * both sections while "pmk, vt" adds only the PMK one.
     */
    public static void help(String commandList) { 
        System.out.println("========= HELP MESSAGE ==========");
        System.out.println(""); 
    		System.out.println("=== COMMON COMMAND ==============");
        System.out.println("BYE         \t\t: Exit from this monitor.");
        System.out.println("EXIT        \t\t: Exit from this monitor.");
        System.out.println("HELP        \t\t: Display this help menu.");
        System.out.println("STOP        \t\t: Stop adapter gracefully.");
    		System.out.println("CHECKSTATUS \t\t: Check adapter status.");
        System.out.println("CHECKDAEMONSTATUS   : Check adapter daemon status.");
        System.out.println(""); 
    		System.out.println("=== REFRESH CACHE COMMAND ======="); 
        System.out.println("REFRESHCACHE        : Refresh all cache items as default.");
        
      	System.out.println("");  
        System.out.println("=== REFERSH CONFIGURE COMMAND ==="); 
        System.out.println("REFRESHCONFIGURE|ALL    : Refresh all configure items.");
        System.out.println("REFRESHCONFIGURE|[component_name]|ALL    : Refresh component configure items.");
      	System.out.println(""); 
      	// A null or blank list skips the optional sections entirely.
      	if(null != commandList && !"".equals(commandList.trim())){
      	    commands = commandList.split("," );
      	    int j = commands.length;
      	    // Unknown entries are ignored, and a duplicate entry prints its section again.
      	    for(int i = 0; i < j; i++){
    		        if("PMK".equalsIgnoreCase(commands[i])){
    		  	      System.out.println("=== RESET PIN/MAC KEY COMMAND ==="); 
    		  	      System.out.println("RESETPMK            : Reset Encryption.");
    		    	    System.out.println(""); 
    		        }else if("VT".equalsIgnoreCase(commands[i])){
    		  	      System.out.println("=== VIRTUALTELLER COMMAND ==="); 
    		    	    System.out.println("REFRESHVT           : Refresh Virtual Teller (CBOD use only).");
    		    	    System.out.println("CHECKVT             : Check Virtual Teller Info (CBOD use only).");
    		  		    System.out.println(""); 
    		        }
    	      }
      	}
        System.out.println(""); 
      	System.out.println("Adapter monitor is working ...");
    } 
    
    /**
     * Resolves a dotted configuration path to its final value: it reads the element text, replaces
     * a whole-value ${name} reference from properties, then passes the result through
     * checkEncryptionProperty. Example: element text " ${MQ_PORT} " with MQ_PORT=1414 in
     * properties gives "1414".
     */
    private static String getProperty(String name){
    	String key = getValueFromNode(name); //null when the node is missing or has no child nodes
      // Returning here also keeps null away from checkEncryptionProperty, which calls startsWith
      // on its argument.
      if(key == null){
      	return null;
      }
    	String value = key;
    	if (null != key && key.trim().length() > 0) {
    	    String keyTemp = key.trim();
    	    // Only a value that is a single reference from start to end is substituted; text such
    	    // as "a${X}" or "${X}b" passes through unchanged.
    	    if (keyTemp.startsWith("${") && keyTemp.endsWith("}")) {
    		keyTemp = keyTemp.substring(2, keyTemp.length() - 1);
    		try {
    		    String pValue = (String) properties.get(keyTemp);
    		    // An unresolved reference is logged when a log instance exists, and the raw
    		    // "${name}" text is kept as the value rather than null.
    		    if (pValue == null) {
					throw new EsbException(new StringBuilder(" Can't find property [")
							.append(keyTemp).append("] ").toString());
    		    }
    		    value = pValue;
    		} catch (EsbException e) {
    		    if(Log.getInstance() != null){
    	        Log.getInstance().sysError(e);
    	      }
    		}
    	    }
    	}
    	
    	return checkEncryptionProperty(value);
    }      
    
    /**
     * Makes the certificate path lookup happen at most once per JVM, even when that lookup finds
     * nothing.
     */
    private static boolean certificateLoaded = false;
    
    /**
     * Hands values that start with ENCRYPTED to ProtectedConfigUtil, prefix included, and returns
     * every other value as given.
     */
    private static String checkEncryptionProperty(String key){
    	String value = key;
    	if(!value.startsWith("ENCRYPTED")){
    		return value;
    	}
    	if(!certificateLoaded){
    		// The flag is set before the lookup because getProperty on the next line calls back
    		// into this method; if the key file setting were itself encrypted, setting the flag
    		// first stops the recursion after one level.
    		certificateLoaded = true;
    		String cerFile = getProperty("Common.SecretKeyFile");
    		if(cerFile == null){
    			// Falls back to a SecretKeyFile constant from the property files or the database
    			// when getProperty returns null for Common.SecretKeyFile.
    			cerFile = (String)properties.get("SecretKeyFile");
    		}
    		if(cerFile != null){
    			ProtectedConfigUtil.setCertificatePath(cerFile);
    			System.out.println(new StringBuilder("=Load Certificate File [")
						.append(cerFile).append("] successfully.").toString());
    		}
    	}
    	value = ProtectedConfigUtil.checkEncryptionProperty(value);
    	return value;
    }
    
    /**
     * Returns the value of the node's first child, which for an element like <Port>1414</Port> is
     * the text "1414"; a missing element or an empty one such as <Port/> gives null.
     */
    private static String getValueFromNode(String name){
        Node nd = getChildByName(name);
        String rs = null;
        if((null != nd) && nd.getFirstChild() != null){//existed
       		 rs = nd.getFirstChild().getNodeValue();
        }
        return rs;
    }

    /**
     * Walks down from root one dotted segment at a time, taking the first child whose node name
     * equals the segment exactly, with case counting. Example: "ConfigDaemon.Port" selects root's
     * first ConfigDaemon child, then that element's first Port child.
     */
    private static Node getChildByName(String name){
    	Node nd = root;
	    String[] nameStructure = name.split("\\."); 
	    for(int k = 0; k < nameStructure.length; k++){
	    	NodeList temp = null;
	        // Once a segment has failed to match, nd is null, so the next segment gets no child
	        // list and the method returns null.
	        if(nd != null){
	            temp = nd.getChildNodes();
	        }
	        if(temp == null){
	        	return null;
	        }
	        for(int i = 0 ;i < temp.getLength() ; i++){
	        	String tempName = temp.item(i).getNodeName();
	        	if(tempName.equals(nameStructure[k])){
	        		nd = temp.item(i);
	        		break;
	        	}else{
	        		// Each non-matching sibling clears nd, so a loop that finds no match leaves
	        		// the result null; the break on a match stops later siblings from clearing it
	        		// again.
	        		nd = null;
	        	}   
	        }
	    }
	    return nd;
    }
    
    /**
     * Builds the properties map in a fixed order: the constant definition file, the common
     * constant file, the COMMON database rows, the system database rows, then the definition file
     * again. The first exception makes it return false, keeping whatever was merged up to that
     * point.
     */
    private static boolean loadProperties(){
    	ParameterUtil paraUtil = new ParameterUtil();
    	String strKey = null;
    	try{
    		// File paths are read as raw element text with getValueFromNode, so ${name} references
    		// and ENCRYPTED values are not resolved for them.
    		strKey = getValueFromNode("Common.ConstantDefinitionFile");
    		if(null != strKey && !"".equals(strKey.trim())){
    			loadPropertyFromFile(strKey);
    		}
    		
    		strKey = getValueFromNode("Common.ConstantCommonFile");
    		if(null != strKey && !"".equals(strKey.trim())){
    			loadPropertyFromFile(strKey);
    		}
    		
    		// These go through getProperty, so they may refer to constants from the two files
    		// loaded above.
    		String strInstId = getProperty("Adapter.INSTID");
    		String strSysId = getProperty("Adapter.SYSID");
    		
    		String dbsdrv = getProperty("DBPool.Driver");
        String dbsurl = getProperty("DBPool.DBURL");
        String dbsuid = getProperty("DBPool.User");
        String dbspwd = getProperty("DBPool.PWD");
    		
    		System.out.println(new StringBuilder("===========Instance ID [Adapter.INSTID=").append(strInstId)
					.append("]").toString());
    		System.out.println(new StringBuilder("=============System ID [Adapter.SYSID=").append(strSysId)
					.append("]").toString());
    		// The database is queried only when the driver, URL, user, password, instance id
    		// and system id all resolved.
    		if(dbsdrv != null && dbsurl != null && dbsuid != null && dbspwd != null
    			&& strInstId != null && strSysId != null){
    			paraUtil.initConnection(dbsuid, dbspwd, dbsdrv, dbsurl);  
    			loadPropertyFromDB(paraUtil, strInstId, "COMMON");
    			// Loaded after the COMMON rows, so a system-specific parameter overrides a COMMON
    			// one with the same code.
    			loadPropertyFromDB(paraUtil, strInstId, strSysId);
    		}
    		
    		// Reloading the definition file last lets its entries take precedence over database
    		// parameters with the same key.
    		strKey = getValueFromNode("Common.ConstantDefinitionFile");
    		if(null != strKey && !"".equals(strKey.trim())){
    			loadPropertyFromFile(strKey);
    		}
    		
    		return true;
    	}catch(Exception e){
    		// strKey still holds the last file path read, so a failure in the database step
    		// reports the common constant file path.
    		System.out.println(new StringBuilder("load Parameter failed : ").append(strKey)
					.toString());
    		return false;
    	}finally{
    		// Runs on success and on failure alike, including when no connection was opened
    		// because a database setting did not resolve.
    		paraUtil.releaseConnection();
    	}
    }
    /**
     * Loads one properties file and merges every key into the shared map, printing "Add" for new
     * keys and "Replace" for keys already present. A missing or unreadable file throws, which
     * aborts the rest of loadProperties.
     */
    private static void loadPropertyFromFile(String strFile) throws Exception{
    	File propertyFile = new File(strFile);
		Properties temp = new Properties();
		FileInputStream in = new FileInputStream(propertyFile);
		try{
			temp.load(in);
		}finally{
			// Closing in finally releases the file handle even when load fails on malformed input.
			in.close();
		}
		Iterator<Object> iter = temp.keySet().iterator();
		System.out.println(new StringBuilder("==load param from file [")
				.append(propertyFile.getAbsolutePath()).append("] ")
				.toString());
		while(iter.hasNext()){
			String key = (String)iter.next();
			if(properties.containsKey(key)){
				System.out.println(new StringBuilder("=====Replace parameter [")
						.append(key).append("=").append(temp.getProperty(key))
						.append("]").toString());
			}else{
				System.out.println(new StringBuilder("=========Add parameter [")
						.append(key).append("=").append(temp.getProperty(key))
						.append("]").toString());
			}
			properties.put(key, temp.get(key));
		}
    }
    
    /**
     * Merges the rows from ParametersQuery, using each row's param_cd as key and param_val as
     * value; a null or empty result changes nothing and prints nothing. Later rows overwrite
     * earlier rows with the same code, and a row with a null code or value makes put throw,
     * because Properties rejects nulls.
     */
    private static void loadPropertyFromDB(ParameterUtil paraUtil, String strInstId, String strSysId) throws Exception {
    	List<Map> list = paraUtil.ParametersQuery(strInstId, strSysId);
    	if(null == list || list.size() <= 0){
    		return;
    	}
		System.out.println(new StringBuilder("====load param from DB [INSTID = ")
				.append(strInstId).append(", SYSID=").append(strSysId)
				.append("] ").toString());
    	for(int k = 0; k < list.size(); k++){
    		if(properties.containsKey(list.get(k).get("param_cd"))){
				System.out.println(new StringBuilder("=====Replace parameter [")
						.append(list.get(k).get("param_cd")).append("=")
						.append(list.get(k).get("param_val")).append("]")
						.toString());
    		}else{
				System.out.println(new StringBuilder("=========Add parameter [")
						.append(list.get(k).get("param_cd")).append("=")
						.append(list.get(k).get("param_val")).append("]")
						.toString());
    			
    		}
			properties.put(list.get(k).get("param_cd"), list.get(k).get("param_val"));
    	}
    }
    
    /**
     * Replaces the shared map with a fresh one loaded from constantFilePath, discarding every
     * constant merged earlier; a null or blank path leaves the map as it is and returns true.
     */
    private static boolean loadProperties(Node node, String constantFilePath){
        try{
	    	if(constantFilePath != null && !"".equals(constantFilePath.trim())){
	    		File propertyFile = new File(constantFilePath);
	    		// The new map is assigned before loading, so a failed load leaves properties empty
	    		// or partly filled and returns false.
	    		properties = new Properties();
	    		properties.load(new FileInputStream(propertyFile));
	    	}
        	return true;
        }catch(Exception e){
        	System.out.println(new StringBuilder("loadconstantfile failed : ").append(constantFilePath)
					.toString());
        	if(Log.getInstance() != null){
    	        Log.getInstance().sysError(new StringBuilder("loadconstantfile failed : ")
						.append(constantFilePath).toString());
    	    }
        	return false;
        }
    }
    
    /**
     * Takes the configuration path from the first argument, then sets up the MQ connection and
     * runs the command loop until a stop command, BYE, EXIT or end of input.
     */
    public static void main(String[] args) { 
        boolean running = true;
        MQQueueManager queueManager = null;
        MQQueue commandQueue = null;
        MQQueue resultQueue = null;
        MQGetMessageOptions gmo = null;
        MQPutMessageOptions pmo = null;     
        String correlationId = null;
        String configFileName = null;
        String configType = "XML";
        String commandList = null;
        
        try{
      	    // With no arguments args[0] throws, and the catch picks the default path for the
      	    // configured type, ./config/config.xml for XML.
      	    configFileName = args[0];
        }catch(Exception e){
      	    if("PROP".equals(configType))
   						configFileName = "./config/config.properties";	 
      	    else if("XML".equals(configType))
      		  		configFileName = "./config/config.xml";	 
        }
        // Reads the ConfigDaemon keys from a flat properties file, using the dotted names as
        // literal keys with no ${name} substitution or decryption.
        if("PROP".equals(configType)){ //using properties file
	        Properties cache = new Properties();
	        try {
	            FileInputStream istream = new FileInputStream(configFileName);
	            cache.load(istream);
	            istream.close();
	        } catch (Exception e) {
	            System.out.println("Can't load adapter configure file.");
	            return;
	        }
	        
	        try {
	            // Port and CCSID must be numeric strings; a missing or non-numeric value throws
	            // and moves on to the backup attempt.
	            MQEnvironment.hostname = (String)cache.get("ConfigDaemon.HostName");
	            MQEnvironment.port = Integer.parseInt((String)cache.get("ConfigDaemon.Port"));
	            MQEnvironment.channel = (String)cache.get("ConfigDaemon.Channel");
	            MQEnvironment.CCSID = Integer.parseInt((String)cache.get("ConfigDaemon.CCSID"));
	            MQEnvironment.properties.put("transport", "MQSeries");
	            
	            String qm = (String)cache.get("ConfigDaemon.QueueManager");
	            String cq = (String)cache.get("ConfigDaemon.CommandQueue");
	            String rq = (String)cache.get("ConfigDaemon.ResultQueue");
	            correlationId = (String)cache.get("ConfigDaemon.CorrelationId");
	            // A blank correlation id is rejected because each command is paired with its reply
	            // only by this id.
	            if(correlationId == null || "".equals(correlationId.trim())){
	            	throw new Exception(new StringBuilder("correlationId illegal : ").append(correlationId)
							.toString());
	            }
	            commandList = (String)cache.get("ConfigDaemon.CommandList");
	            queueManager = new MQQueueManager(qm);
	            
	            // 16: open for output, 1: open for input (queue default)
	            commandQueue= queueManager.accessQueue(cq, CMQC.MQOO_OUTPUT);
	            resultQueue= queueManager.accessQueue(rq, CMQC.MQOO_INPUT_AS_Q_DEF);
	            pmo = new MQPutMessageOptions();
	            gmo = new MQGetMessageOptions();
	            // wait without limit for a reply matching the correlation id
	            gmo.options = CMQC.MQGMO_WAIT;
	            gmo.waitInterval = -1;
	            // Only the correlation id is matched, so any reply carrying the configured id
	            // satisfies the get.
	            gmo.matchOptions = CMQC.MQMO_MATCH_CORREL_ID;
	        } catch (Exception ex) {
	        	    // Any failure in the primary attempt, such as a bad port or an unreachable
	        	    // host, leads to a second attempt that differs only in using
	        	    // ConfigDaemon.HostNameBackup; a second failure ends main.
	        	    ex.printStackTrace();
	            System.err.println(ex);
	            try {
			            MQEnvironment.hostname = (String)cache.get("ConfigDaemon.HostNameBackup");
			            MQEnvironment.port = Integer.parseInt((String)cache.get("ConfigDaemon.Port"));
			            MQEnvironment.channel = (String)cache.get("ConfigDaemon.Channel");
			            MQEnvironment.CCSID = Integer.parseInt((String)cache.get("ConfigDaemon.CCSID"));
			            MQEnvironment.properties.put("transport", "MQSeries");
			            
			            String qm = (String)cache.get("ConfigDaemon.QueueManager");
			            String cq = (String)cache.get("ConfigDaemon.CommandQueue");
			            String rq = (String)cache.get("ConfigDaemon.ResultQueue");
			            correlationId = (String)cache.get("ConfigDaemon.CorrelationId");
			            if(correlationId == null || "".equals(correlationId.trim())){
			            		throw new Exception(new StringBuilder("correlationId illegal : ")
								.append(correlationId).toString());
			            }
			            commandList = (String)cache.get("ConfigDaemon.CommandList");
			            queueManager = new MQQueueManager(qm);
			            
			            commandQueue= queueManager.accessQueue(cq, CMQC.MQOO_OUTPUT);
			            resultQueue= queueManager.accessQueue(rq, CMQC.MQOO_INPUT_AS_Q_DEF);               
		             pmo = new MQPutMessageOptions();
		             gmo = new MQGetMessageOptions();
		             gmo.options = CMQC.MQGMO_WAIT;
		             gmo.waitInterval = -1;
		             gmo.matchOptions = CMQC.MQMO_MATCH_CORREL_ID;
	            } catch (Exception exp) {
	            		exp.printStackTrace();
		            System.err.println(exp);
		            System.err.println("Can't access command queue / result queue.");
		            return;
	            }
	        }
        }else if("XML".equals(configType)){
        	try {
            DOMParser parser = new DOMParser();
            parser.parse(configFileName);
            Document document = parser.getDocument();
            // root must be set before loadProperties and getProperty run, because every lookup
            // starts from it.
            root = document.getDocumentElement();
            // Connection setup continues whatever this returns and resolves the daemon settings
            // from the constants merged so far.
            loadProperties();
            try {
	              // Each setting goes through getProperty, so it may be a ${name} reference or an
	              // ENCRYPTED value.
	              MQEnvironment.hostname = getProperty("ConfigDaemon.HostName");
	              // A missing Port element makes getProperty return null and parseInt throw, which
	              // sends control to the backup attempt below.
	              MQEnvironment.port = Integer.parseInt(getProperty("ConfigDaemon.Port"));
	              MQEnvironment.channel = getProperty("ConfigDaemon.Channel");
	              MQEnvironment.CCSID = Integer.parseInt(getProperty("ConfigDaemon.CCSID"));
	              MQEnvironment.properties.put("transport", "MQSeries");            
	              
	              String qm = getProperty("ConfigDaemon.QueueManager");
	              String cq = getProperty("ConfigDaemon.CommandQueue");
	              String rq = getProperty("ConfigDaemon.ResultQueue");
	              correlationId = getProperty("ConfigDaemon.CorrelationId");
	              if(correlationId == null || "".equals(correlationId.trim())){
	              	throw new Exception(new StringBuilder("correlationId illegal : ")
								.append(correlationId).toString());
	              }
	              commandList = getProperty("ConfigDaemon.CommandList");
	              queueManager = new MQQueueManager(qm);
	              
	              commandQueue= queueManager.accessQueue(cq, CMQC.MQOO_OUTPUT);
	              resultQueue= queueManager.accessQueue(rq, CMQC.MQOO_INPUT_AS_Q_DEF);
	              pmo = new MQPutMessageOptions();
	              gmo = new MQGetMessageOptions();
	              gmo.options = CMQC.MQGMO_WAIT;
	              gmo.waitInterval = -1;
	              gmo.matchOptions = CMQC.MQMO_MATCH_CORREL_ID;
	          } catch (Exception ex) {
	            ex.printStackTrace();
	            System.err.println(ex);
	            try {
		            // Repeats the primary steps with HostNameBackup; if this attempt also fails,
		            // main returns before the menu is shown.
		            MQEnvironment.hostname = getProperty("ConfigDaemon.HostNameBackup");
		            MQEnvironment.port = Integer.parseInt(getProperty("ConfigDaemon.Port"));
		            MQEnvironment.channel = getProperty("ConfigDaemon.Channel");
		            MQEnvironment.CCSID = Integer.parseInt(getProperty("ConfigDaemon.CCSID"));
		            MQEnvironment.properties.put("transport", "MQSeries");
		            
		            String qm = getProperty("ConfigDaemon.QueueManager");
		            String cq = getProperty("ConfigDaemon.CommandQueue");
		            String rq = getProperty("ConfigDaemon.ResultQueue");
		            correlationId = getProperty("ConfigDaemon.CorrelationId");
		            if(correlationId == null || "".equals(correlationId.trim())){
		            	throw new Exception(new StringBuilder("correlationId illegal : ")
								.append(correlationId).toString());
		            }
		            commandList = getProperty("ConfigDaemon.CommandList");
		            queueManager = new MQQueueManager(qm);
		            
		            commandQueue= queueManager.accessQueue(cq, CMQC.MQOO_OUTPUT);
		            resultQueue= queueManager.accessQueue(rq, CMQC.MQOO_INPUT_AS_Q_DEF);               
		            pmo = new MQPutMessageOptions();
		            gmo = new MQGetMessageOptions();
		            gmo.options = CMQC.MQGMO_WAIT;
		            gmo.waitInterval = -1;
		            gmo.matchOptions = CMQC.MQMO_MATCH_CORREL_ID;
	          } catch (Exception exp) {
	        	  exp.printStackTrace();
	              System.err.println(exp);
	              System.err.println("Can't access command queue / result queue.");
	              return;
	          }
	          }
        	} catch (Exception e) {
            // Reached when the XML file is missing or cannot be parsed; main ends without
            // connecting.
            System.out.println("Can't load adapter configure file.");
            return;
        	}
        }
        // Show help message
        help(commandList);
        // Each pass reads one line from standard input and normalizes it. It answers local
        // commands directly and sends everything else to the adapter, then waits for the reply.
        while (running) {
        	StringBuffer commands = new StringBuffer(); 
        	char inByte = ' ';
    	    System.out.print(">");
    	    try {
    	        // Reads byte by byte up to '\n' or end of input, casting each byte to char on its
    	        // own, so the input is handled as single-byte characters.
    	        int readByte = System.in.read();
    	        while (readByte != -1 && readByte != '\n') {
    	            commands.append((char)readByte);
    	            readByte = System.in.read();
    	        } ;
    	        // At end of input the loop stops after this pass, but a final line without '\n' is
    	        // still processed and sent.
    	        if (readByte == -1) running = false;
    	    } catch (Exception e) { }
    	    String command = commands.toString();
          if (System.getProperty("line.separator").length() == 2 && command.endsWith("\r")) {
              /* two-character line separator: drop the trailing '\r' */
              command = command.substring(0, command.length() - 1);
    	    }
           
          // Blank lines are skipped without sending anything.
          if (command == null || command.trim().equals("")) { // 返回空行
              continue;
          }
          
    			// Only the text up to and including the first '|' is uppercased, so arguments keep
    			// their case. Example: "refreshconfigure|compA|all" becomes
    			// "REFRESHCONFIGURE|compA|all".
    			int firstIndex = command.indexOf("|");
    			if(firstIndex == -1){
    				command = command.toUpperCase();
    			}else{
    				String temp1 = command.substring(0, firstIndex + 1);
    				command = temp1.toUpperCase().concat(command.substring(firstIndex + 1));
    			}
          // These commands are still sent below; clearing running only ends the loop after their
          // reply has been read.
          if ("STOP".equals(command))
              running = false;
          if ("SHUTDOWN".equals(command))
              running = false;
          if ("SIGNSHUTDOWN".equals(command))
             running = false;
          // Matched after the partial uppercasing, so "refreshconstant|NEEDFORWARDFLAG" ends the
          // session while "refreshconstant|needforwardflag" does not.
          if(command.startsWith("REFRESHCONSTANT|NEEDFORWARDFLAG")){
        	  running = false;
          }
          
          
          // BYE and EXIT leave at once without sending anything to the adapter.
          if("BYE".equals(command) || "EXIT".equals(command)) break;
          // HELP is answered locally and never sent.
          if ("HELP".equals(command)) {
              help(commandList);
              continue;
          }
          
        	try {
	            MQMessage commandMessage = new MQMessage();
	            MQMessage resultMessage = new MQMessage();
	            
	            // writeBytes writes the low byte of each char, so the command goes out as
	            // single-byte characters.
	            commandMessage.writeBytes(command);
	            // Every command carries the same configured correlation id, converted to bytes
	            // with the platform default charset.
	            commandMessage.correlationId = correlationId.getBytes();
	            commandQueue.put(commandMessage, pmo);
	            
	            resultMessage.correlationId = commandMessage.correlationId;
	            // gmo matches on the correlation id only, so the copied message id does not narrow
	            // the get.
	            resultMessage.messageId = commandMessage.messageId;                  
	            // Blocks with no time limit until a message with this correlation id is on the
	            // result queue.
	            resultQueue.get(resultMessage, gmo);
	            byte[] resultBytes = new byte[resultMessage.getMessageLength()];
	            resultMessage.readFully(resultBytes);
	            // The reply body is decoded as UTF-8 whatever encoding fields the message carries.
	            System.out.println(new String(resultBytes, "UTF-8"));
	            commandMessage.clearMessage();
	            resultMessage.clearMessage();
          } catch (Exception ex) {
	             // A failed put or get is reported and the loop goes on to the next command on the
	             // same, unreopened connection.
	             System.out.println("IO Error during put / get message from command / result queue.");                       
          }
        }

          //MQ 的连接要关闭
          try {
              // Runs after the loop ends for any reason; close failures are swallowed by the empty
              // catch.
              commandQueue.close();
              resultQueue.close();
              queueManager.disconnect();
              queueManager.close();
          }catch(Exception e){}
    }   
}
