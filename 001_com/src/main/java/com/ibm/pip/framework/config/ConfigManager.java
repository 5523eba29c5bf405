/*
 * Boots an adapter process from one configuration file and then serves runtime commands against
 * the components it built. The file is read either as Java properties or as an XML tree. init
 * loads the file, adds a shutdown hook, reads the ordered component list from Common.LoadSequence,
 * and merges constants from files and, if configured, a database. It then creates each component
 * by class name, starts the thread-based ones as daemon threads and calls compensate on each
 * configurable one. Lookups go through getValueProperty, which caches resolved values, expands
 * ${name} placeholders and decrypts values marked ENCRYPTED. execute maps text commands to stop,
 * receiver restart, config, constant, instance and cache refreshes.
 */
package com.ibm.pip.framework.config;

import com.ibm.pip.adapter.formatter.IDataFormatter;
import com.ibm.pip.cbsadapter.function.virtualteller.VirtualTellerManager;
import com.ibm.pip.framework.cache.ICacheManager;
import com.ibm.pip.framework.common.AbstractMultiThread;
import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.connection.server.mq.BaseMQMsgReceive;
import com.ibm.pip.framework.connection.server.mqpool.BaseMQMsgReceivePool;
import com.ibm.pip.framework.errorhandler.ErrorMonitorStack;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.handler.BaseEasHandler;
import com.ibm.pip.framework.monitordaemon.MonitorDaemonParameter;
import com.ibm.pip.util.ProtectedConfigUtil;
import com.ibm.pip.util.log.Log;
import com.ibm.pip.util.paramter.ParameterUtil;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The constructor stores each new object in IBMConfigManager, and getInstance returns that object
 * until stop sets it to null. The sequence list, the instances map and the property cache are
 * shared by startup, every command and every lookup.
 */
public class ConfigManager implements ConfigConstants {
	/**
	 * 配置管理的实现方法 1.XML：采用DOMParser读取XML配置文件 2.PROP：采用java.util.Properties来读取
	 */
	private String configType = "PROP";

	/**
	 * One parser serves the first XML load and every later XML reload; stop sets it to null, so a
	 * stopped object cannot parse again.
	 */
	private DOMParser parser;

	/**
	 * XML文档
	 */
	private Document document;

	/**
	 * XML文档根节点
	 */
	private Element root;

	/**
	 * 配置文件管理实例
	 */
	private static ConfigManager IBMConfigManager = null;

	/**
	 * type must be "PROP" or "XML"; with any other value loadConfigurations fails and init returns
	 * false. Constructing a second object replaces the static instance that getInstance returns.
	 */
	protected ConfigManager(String type) {
		parser = new DOMParser();
		IBMConfigManager = this;
		configType = type;
	}

	/**
	 * 运行标识
	 */
	protected boolean running = true;

	/**
	 * 配置文件的缓存
	 */
	private Properties cache = new Properties();

	/**
	 * 配置项对应的配置实例
	 */
	private Properties instances = new Properties();

	/**
	 * 存放计算获得的配置值，不需要没次运算过程都进行一次计算
	 */
	private Hashtable<String, String> property = new Hashtable<String, String>();

	/**
	 * 组件启动的顺序: 补偿启动的顺序也是这个顺序
	 */
	private ArrayList<String> sequence = new ArrayList<String>();

	/**
	 * 配置文件名
	 */
	private String configFileName = null;
	/**
	 * 关闭进程钩子
	 */
	private ConfigShutdownHook hook = new ConfigShutdownHook();

	/**
	 * 存放rule路由实例
	 */
	private Properties ruleInstances = new Properties();
	/**
	 * 表示从文件中读取的参数
	 */
	private static Properties properties = new Properties();

	/**
	 * 装载配置文件
	 * 
	 * @param configFileName
	 * @return
	 */
	private boolean loadConfigurations(String configFileName) {
		// PROP mode keeps the whole file in cache as flat keys. XML mode keeps the DOM root, and
		// dotted keys are later resolved as element paths from it.
		if ("PROP".equals(configType)) {
			FileInputStream istream = null;
			try {
				istream = new FileInputStream(configFileName);
				cache.load(istream);
				// FileInputStream.close has no effect the second time, so the close in finally is
				// harmless. If the open failed, istream is null, and that close throws into the
				// empty catch.
				istream.close();
			} catch (Exception e) {
				log("ERROR", "loadConfigurations fail : " + configFileName);
				return false;
			} finally {
				try {
					istream.close();
				} catch (Exception e) {
				}
				;
			}
		} else if ("XML".equals(configType)) {
			try {
				// DOMParser.parse takes the argument as a system identifier, so a plain file path
				// or a URI both work here.
				parser.parse(configFileName);
				document = parser.getDocument();
				root = document.getDocumentElement();
			} catch (Exception e) {
				log("ERROR", "loadConfigurations fail : " + configFileName);
				return false;
			}
		} else {
			// Any other configType is refused here, before init registers the shutdown hook.
			log("ERROR", "loadConfigurations fail : " + configType);
			return false;
		}

		return true;
	}

	/**
	 * 配置文件中，提取组件启动和初始化的顺序
	 */
	private boolean generateSequence() {
		// Splits on each comma, trims every item and skips empty ones; for example " A, ,B,C "
		// yields A, B, C. A name listed twice is added twice, and its second instance replaces the
		// first under the same key. loadInstances, startDaemons and executeCompensate walk this
		// list forwards, while stop and stopReceive walk it backwards.
		String items = getValueProperty("Common.LoadSequence");
		if (items != null) {
			String item = null;
			while (items.indexOf(",") >= 0) {
				item = items.substring(0, items.indexOf(",")).trim();
				if (item != null && item.length() > 0) {
					sequence.add(item);
				}
				items = items.substring(items.indexOf(",") + 1);
			}
			item = items.trim();
			if (item != null && item.length() > 0) {
				sequence.add(item);
			}
		}
		// 加载常量等参数
		return loadProperties();
	}

	/**
	 * Fills the static properties map in up to three passes, and a later pass overwrites earlier
	 * keys. First comes the common constant file, or the definition file if no common file is set.
	 * Next come database rows for system COMMON and then for the configured system id. Last, the
	 * definition file is read again, so its values beat the database.
	 */
	private boolean loadProperties() {
		ParameterUtil paraUtil = new ParameterUtil();
		String strKey = null;
		try {
			// Common.ConstantCommonFile传入1个参数文件，文件内容采用properties格式
			strKey = getValueProperty("Common.ConstantCommonFile");
			// A value that is blank after trimming counts as unset, so the definition file is used
			// instead.
			if ((strKey != null) && (!"".equals(strKey.trim()))) {
				loadPropertyFromFile(strKey);
			} else {
				// 传入1个参数文件
				strKey = getValueProperty("Common.ConstantDefinitionFile");
				if ((strKey != null) && (!"".equals(strKey.trim()))) {
					loadPropertyFromFile(strKey);
				}
			}
			// 从数据库中加载参数
			// 实例
			String strInstId = getValueProperty("Adapter.INSTID");
			// 系统参数
			String strSysId = getValueProperty("Adapter.SYSID");
			String dbsdrv = getValueProperty("DBPool.Driver");
			String dbsurl = getValueProperty("DBPool.DBURL");
			String dbsuid = getValueProperty("DBPool.User");
			String dbspwd = getValueProperty("DBPool.PWD");
			// Each dotted key falls back to a flat name read from the same config source, not from
			// the constants map. For example, Adapter.INSTID falls back to INSTID, which in XML
			// mode is a direct child of the root.
			if (strInstId == null) {
				strInstId = getValueProperty("INSTID");
			}
			if (strSysId == null) {
				strSysId = getValueProperty("SYSID");
			}

			if (dbsdrv == null) {
				dbsdrv = getValueProperty("DBPOOL_DRIVER");
			}
			if (dbsurl == null) {
				dbsurl = getValueProperty("DBPOOL_DBURL");
			}
			if (dbsuid == null) {
				dbsuid = getValueProperty("DBPOOL_USER");
			}
			if (dbspwd == null) {
				dbspwd = getValueProperty("DBPOOL_PWD");
			}
			log("INFO", "===========Instance ID [Adapter.INSTID="
					+ strInstId + "]");
			log("INFO", "=============System ID [Adapter.SYSID="
					+ strSysId + "]");
			// 数据连接池信息不完整，不从数据库中读取信息
			if ((dbsdrv == null) || (dbsurl == null) || (dbsuid == null)
					|| (dbspwd == null) || strInstId == null
					|| strSysId == null)
				;
			else {
				// Reached only when all six values are present. One connection then serves both
				// queries and is released in the finally block.
				paraUtil.initConnection(dbsuid, dbspwd, dbsdrv, dbsurl);
				// COMMON rows load first, so a parameter present in both sets ends with the
				// system-specific value.
				loadPropertyFromDB(paraUtil, strInstId, "COMMON");
				loadPropertyFromDB(paraUtil, strInstId, strSysId);

			}
			// 再次加载常量定义文件
			strKey = getValueProperty("Common.ConstantDefinitionFile");
			if ((strKey != null) && (!"".equals(strKey.trim()))) {
				loadPropertyFromFile(strKey);
			}
		} catch (Exception e) {
			// Any exception, including a missing constant file or a failed query, makes init stop.
			// strKey holds the last file key value assigned, which is not always the step that
			// failed.
			log("ERROR", "load Parameter failed : " + strKey);
			log("ERROR", e.getMessage());
			e.printStackTrace();
			log("ERROR", e);
			return false;
		} finally {
			// Runs on success and failure alike, even when initConnection was never reached.
			paraUtil.releaseConnection();
		}
		return true;
	}

	/**
	 * 获取配置文件中依次的对应的组件引用，并存放在HashMap中
	 * 
	 * @return
	 */
	private boolean loadInstances() {
		// Creates one object per sequence name and stores it under "name.Instance", taking the
		// class from name.ClassName. ErrorMonitorStack is taken from its own getInstance instead.
		// The first failure logs and returns false, leaving earlier instances in the map for
		// init's call to stop to release.
		String instanceName = null;
		String className = null;
		String attribute = null;
		Object instance = null;
		int s = sequence.size();
		for(int i=0;i<s;i++){
			String name = sequence.get(i);
			try {
				log("INFO","load config node : " + name);
				// srvtype is only logged here; the lookup also caches it in property under
				// "name.srvtype".
				attribute = getAttributeProperty(name, "srvtype");
				log("INFO","load config node srvtype : " + (attribute!=null?attribute:""));
				className = getValueProperty(name + "." + "ClassName");
				log("INFO","load config node class : " + className);

				instanceName = name + "." + "Instance";
				// The name is compared exactly, so ErrorMonitorStack needs no ClassName entry.
				if("ErrorMonitorStack".equals(name)){
					instance=ErrorMonitorStack.getInstance();
				}else{
					//尝试读取字符串型的构造函数
					Constructor<?> constructor = null;
					try {
						// A constructor taking the component name is preferred, so the component
						// receives the name under which its config entries are stored. Any failure
						// here, including a null className, leaves constructor null, and the
						// no-arg attempt below then raises the error that is reported.
						constructor = Class.forName(className).getConstructor(new Class[] {String.class});
					}catch(Exception e1) {
					}
					if (constructor != null) {
						instance = constructor.newInstance(new Object[] {name});
					}else {
						// Class.newInstance needs an accessible no-arg constructor; its exceptions
						// fall into the outer catch and end the load.
						instance = Class.forName(className).newInstance();
					}
				}
				
				// The key format "name.Instance" is what get, the status checks and the refresh
				// commands search for.
				instances.put(instanceName, instance);
				// Only IConfigurable components are registered with the shutdown hook that init
				// installed.
				if (instance instanceof IConfigurable) {
					hook.registerComponent((IConfigurable) instance);
				}
				String infoMessage = "[" + "适配器消息" + "] " + "此组件启动正常" + ": " + name;
				log("INFO", infoMessage);
			} catch (Exception ex) {
				log("ERROR", "[" + "适配器消息" + "] " + "此组件启动失败" + ": " + name);
				log("ERROR", "[" + "适配器消息" + "] "
						+ "适配器启动失败，请检查各配置项是否设置正确。");
				log("ERROR", ex);
				return false;
			}
		}
		return true;
	}

	/**
	 * 依次启动后台进程
	 * 
	 * @return
	 */
	private boolean startDaemons() {
		// Starts each AbstractMultiThread instance, in sequence order, on a new daemon thread.
		// setThread is called before start, so the object holds its thread from the first moment
		// it runs. Daemon threads do not keep the JVM alive, which is why main waits on running.
		// This method always returns true.
		String instanceName;
		Object instance;
		int s = sequence.size();
		for(int i=0;i<s;i++){
			String name = sequence.get(i);
			instanceName = name + "." + "Instance";
			instance = instances.get(instanceName);
			if (instance != null && instance instanceof AbstractMultiThread) {
				AbstractMultiThread daemon = (AbstractMultiThread) instance;
				Thread thread = new Thread(daemon);
				daemon.setThread(thread);
				thread.setDaemon(true);
				thread.start();
				hook.registerDaemon(daemon);
				String infoMessage = "[" + "适配器消息" + "] " + "此守护线程启动正常" + ": "
						+ name;
				log("INFO", infoMessage);
			}
		}
		return true;
	}

	/**
	 * 执行补偿信息
	 * 
	 * @return
	 */
	private boolean executeCompensate() {
		// Runs after all daemons are up and calls compensate on each IConfigurable in load order.
		// The first EsbException ends the pass and makes init call stop. Other runtime exceptions
		// are not caught here and leave init.
		String instanceName = null;
		Object instance = null;
		int s = sequence.size();
		for(int i=0;i<s;i++){
			String name = sequence.get(i);
			instanceName = name + "." + "Instance";
			instance = instances.get(instanceName);
			if (instance != null && instance instanceof IConfigurable) {
				try {
					((IConfigurable) instance).compensate();
				} catch (EsbException e) {
					log("ERROR", "[" + "适配器消息" + "] "
							+ "此组件的补偿启动动作失败" + ": " + name);
					log("ERROR", "[" + "适配器消息" + "] "
							+ "适配器启动失败，请检查各配置项是否设置正确。");
					log("ERROR", e);
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * 适配器的启动入口方法，对属性进行初始化，根据配置文件中对属性的配置情况来加载对象的实例，组件加载后如果失败，调用
	 * stop()释放已建立的组件，并返回启动失败的状态信息
	 * 
	 * @param configFileName
	 * @return
	 */
	protected boolean init(String configFileName) {
		// The order of steps is fixed: file, shutdown hook, sequence and constants, instances,
		// daemons, compensation, then status report. A failure before any instance exists only
		// returns false. A later failure calls stop, which releases what was built and clears the
		// static instance.
		log("INFO", "Adapter init ......");

		// load configurations
		if (!loadConfigurations(configFileName)) {
			return false;
		}
		log("INFO", "loadConfigurations succeed!");
		Runtime.getRuntime().addShutdownHook(hook);
		log("INFO", "addShutdownHook succeed!");
		// generate sequence
		if (!generateSequence()) {
			return false;
		}
		log("INFO", "generateSequence succeed!");
		// load instances
		if (!loadInstances()) {
			stop();
			return false;
		}
		log("INFO", "loadInstances succeed!");
		// start daemons
		if (!startDaemons()) {
			stop();
			return false;
		}
		log("INFO", "startDaemons succeed!");
		// execute compensate
		if (!executeCompensate()) {
			stop();
			return false;
		}
		log("INFO", "executeCompensate succeed!");
		// The file name is saved only after full success; the refresh commands reread this path.
		this.configFileName = configFileName;
		// The status of every configurable component is logged once at startup, in the form that
		// CHECKSTATUS returns.
		ConfigCommandResult result = checkStatus();
		log("INFO", result.toBytes());
		log("INFO", "Adapter init succeed.");
		return true;
	}

	/**
	 * 触发启动后台进程动作
	 * 
	 * @return
	 */
	private ConfigCommandResult startReceive() {
		// Collects one line per component it acts on, and each line is also written to the system
		// log when a Log exists.
		ConfigCommandResult result = new ConfigCommandResult();
		String instanceName;
		Object instance;
		int s = sequence.size();
		for(int i=0;i<s;i++){
			String name = sequence.get(i);
			instanceName = name + "." + "Instance";
			instance = instances.get(instanceName);
			// Only names with no live instance are rebuilt, i.e. those removed by STOPRECEIVE.
			// They are created with the constructor taking the component name, so that they read
			// their own config node. Only receivers and receiver pools are stored back and started,
			// while other new objects are dropped. A failure replaces result with just the error
			// lines, and the loop goes on with the next name.
			if (instance == null) {
				try {
					String className = getValueProperty(name + "."
							+ "ClassName");
					// The class name is printed to stdout as well as being used below.
					System.out.println(className);
					// For ErrorMonitorStack nothing is created, so instance stays null and neither
					// branch below stores or starts it, although the started line is still added.
					if ("ErrorMonitorStack".equals(name)) {
					} else {
						// This needs a public constructor taking a String; without one, the catch
						// below reports the component as failed.
						instance = Class.forName(className).getConstructor(String.class).newInstance(name);
					}
							

					String infoMessage = "[" + "适配器消息" + "] "
							+ "此组件启动正常" + ": " + name;
					result.add(infoMessage);
					if (Log.getInstance() != null) {
						Log.getInstance().sysInfo(infoMessage);
					}
					// Receivers get the same daemon-thread start as in startDaemons, plus
					// registration with the shutdown hook.
					if (instance != null
							&& (instance instanceof BaseMQMsgReceive)) {

						instances.put(instanceName, instance);
						if (instance instanceof IConfigurable) {
							hook.registerComponent((IConfigurable) instance);
						}
						AbstractMultiThread daemon = (AbstractMultiThread) instance;
				        Thread thread = new Thread(daemon);
				        daemon.setThread(thread);
				        thread.setDaemon(true);
				        thread.start();
				        hook.registerDaemon(daemon);

						infoMessage = "[" + "适配器消息" + "] "
								+ "此守护线程启动正常" + ": " + name;
						result.add(infoMessage);
						if (Log.getInstance() != null) {
							Log.getInstance().sysInfo(infoMessage);
						}
					} else if (instance != null
							&& (instance instanceof BaseMQMsgReceivePool)) {
						// Pools get no thread here. Like init's last step, they get compensate,
						// and its EsbException lands in the catch below.
						instances.put(instanceName, instance);
						if (instance instanceof IConfigurable) {
							hook.registerComponent((IConfigurable) instance);
							((IConfigurable) instance).compensate();
						}

						infoMessage = "[" + "适配器消息" + "] "
								+ "此守护线程启动正常" + ": " + name;
						result.add(infoMessage);
						if (Log.getInstance() != null) {
							Log.getInstance().sysInfo(infoMessage);
						}
					}
				} catch (Exception ex) {
					result = new ConfigCommandResult();
					result.add("[" + "适配器消息" + "] " + "此组件启动失败"
							+ ": " + name);
					result.add("[" + "适配器消息" + "] "
							+ "适配器启动失败，请检查各配置项是否设置正确。");
					if (Log.getInstance() != null) {
						Log.getInstance().sysError(
								"[" + "适配器消息" + "] "
										+ "适配器启动失败，请检查各配置项是否设置正确。");
						Log.getInstance().sysError(ex);
					}
				}
			}
		}
		return result;
	}

	/**
	 * 触发停止后台进程动作
	 * 
	 * @return
	 */
	private ConfigCommandResult stopReceive() {
		ConfigCommandResult result = new ConfigCommandResult();
		String instanceName;
		Object instance;
		// Counts down from the end, so receivers are handled in reverse load order.
		for(int count=sequence.size();count>0;count--){
			String name = sequence.get(count-1);
			instanceName = name + "." + "Instance";
			instance = instances.get(instanceName);
			// Only receivers are removed from instances, for STARTRECEIVE to rebuild: BaseMQMsgReceive
			// threads are stopped and BaseMQMsgReceivePool components are released.
			if (instance instanceof BaseMQMsgReceive || instance instanceof BaseMQMsgReceivePool)
				instances.remove(instanceName);
			if (instance != null && (instance instanceof BaseMQMsgReceive)) {

				// The stop ladder: ask to stop if running, pause 50 ms, interrupt, pause 50 ms
				// again, then report whether the status reached 0.
				AbstractMultiThread thread = (AbstractMultiThread) instance;
				// 状态2为运行中，0为已停止
				if (2 == thread.getStatus()) {
					thread.askStop();
				}
				if (thread.getStatus() != 0) {
					try {
						// join on the current thread can never see that thread end, so join(50)
						// acts as a 50 ms pause.
						Thread.currentThread().join(50);
					} catch (Exception e) {
					}
					if (thread.getStatus() != 0) {
						thread.interruptThread();
						if (thread.getStatus() == 0) {
							printStopDaemonInfo(name, result, true);
							;
						} else {
							try {
								Thread.currentThread().join(50);
							} catch (Exception e) {
							}
							if (thread.getStatus() == 0) {
								printStopDaemonInfo(name, result, true);
							} else {
								printStopDaemonInfo(name, result, false);
							}
						}
					} else {
						printStopDaemonInfo(name, result, true);
					}
				} else {
					printStopDaemonInfo(name, result, true);
				}
			} else if (instance != null
					&& (instance instanceof BaseMQMsgReceivePool)) {
				if (instance != null && instance instanceof IConfigurable) {
					((IConfigurable) instance).release();
					String infoMessage = "[" + "适配器消息" + "] "
							+ "此组件正常释放" + ": " + name;
					result.add(infoMessage);
					printStopDaemonInfo(name, result, true);

				}
			}
		}

		return result;
	}

	/**
	 * 停止其他线程 停止后台进程
	 * 
	 * @return
	 */
	private ConfigCommandResult stop() {
		// Works in two reverse passes. First every AbstractMultiThread gets its stop attempt, then
		// every IConfigurable is released, so all threads are asked to stop before any release.
		// Afterwards all shared state is cleared, the shutdown hook is removed and running goes
		// false.
		ConfigCommandResult result = new ConfigCommandResult();

		String instanceName;
		Object instance;
		for(int count=sequence.size();count>0;count--){
			String name = sequence.get(count-1);
			instanceName = name + "." + "Instance";
			instance = instances.get(instanceName);
			if (instance != null && instance instanceof AbstractMultiThread) {
				AbstractMultiThread thread = (AbstractMultiThread) instance;
				// 状态2为运行中，0为已停止
				if (2 == thread.getStatus()) {
					thread.askStop();
				}
				if (thread.getStatus() != 0) {
					try {
						Thread.currentThread().join(50);
					} catch (Exception e) {
					}
					if (thread.getStatus() != 0) {
						// MonitorDaemon is never interrupted. The caller waits QTimeout seconds
						// instead, for example 30 gives a 30,000 ms pause, and then reports the
						// status.
						if (name.equals("MonitorDaemon")) {
							MonitorDaemonParameter p = null;
							try {
								p = MonitorDaemonParameter.getInstance();
								Thread.currentThread().join(
										p.getQTimeout() * 1000);
							} catch (Exception e) {
								// If the parameter or the wait fails, the daemon is reported as
								// not stopped, and continue moves on to the next name.
								printStopDaemonInfo(name, result, false);							
								continue;
							}
							if (thread.getStatus() != 0) {
								printStopDaemonInfo(name, result, false);
							} else {
								printStopDaemonInfo(name, result, true);								
							}
						} else {
							// Other daemons are interrupted after the first 50 ms pause and
							// checked once at once and once more after another pause.
							thread.interruptThread();
							if (thread.getStatus() == 0) {
								printStopDaemonInfo(name, result, true);
							} else {
								try {
									Thread.currentThread().join(50);
								} catch (Exception e) {
								}
								if (thread.getStatus() == 0) {
									printStopDaemonInfo(name, result, true);
								} else {
									printStopDaemonInfo(name, result, false);
								}
							}
						}
					} else {
						printStopDaemonInfo(name, result, true);
					}
				} else {
					printStopDaemonInfo(name, result, true);
				}
			    
			}			
			
	    }
		
		//关闭系统启动部分启动的组件
		for(int count=sequence.size();count>0;count--){
			String name = sequence.get(count-1);
			instanceName = name + "." + "Instance";
			instance = instances.get(instanceName);
			if (instance != null && instance instanceof IConfigurable) {
				((IConfigurable) instance).release();
				String infoMessage = "[" + "适配器消息" + "] "
						+ "此组件正常释放" + ": " + name;
				result.add(infoMessage);
				log("INFO", infoMessage);
			}

		}
		// Once cleared, lookups return nothing, getInstance throws, and this object cannot load
		// its file again.
		cache.clear();
		instances.clear();
		ruleInstances.clear();
		configFileName = null;
		parser = null;
		document = null;
		root = null;
		IBMConfigManager = null;
		// init registered this same hook object, so removal needs the reference before it is set
		// to null.
		Runtime.getRuntime().removeShutdownHook(hook);
		hook = null;
		// main polls this flag and calls System.exit once it turns false.
		running = false;
		result.add("[" + "适配器消息" + "] " + "适配器已经正常退出。");
		log("INFO", "[" + "适配器消息" + "] " + "适配器已经正常退出。");
		return result;
	}

	/**
	 * flag picks the stopped message or the could-not-stop message; the line goes both into the
	 * result and into the INFO log.
	 */
	private void printStopDaemonInfo(String name, ConfigCommandResult result,
			boolean flag) {
		String infoMessage = null;
		if (flag) {
			infoMessage = "[" + "适配器消息" + "] " + "此守护线程已经被正常停止："
					+ name;
		} else {
			infoMessage = "[" + "适配器消息" + "] " + "此守护线程不能被正常停止："
					+ name;
		}
		result.add(infoMessage);		
		log("INFO", infoMessage);
	}

	/**
	 * 检查各守护型组件运行是否正常
	 * 
	 * @return
	 */
	private ConfigCommandResult checkDaemonStatus() {
		// Reports only instances that are AbstractMultiThread and whose isDaemon returns true. The
		// order follows Properties key iteration, which is hash order, not the load sequence.
		ConfigCommandResult result = new ConfigCommandResult();

		String componentName = null;
		String element = null;
		Object component = null;
		String infoMessage = null;
		Iterator<Object> components = instances.keySet().iterator();
		while (components.hasNext()) {
			element = (String) components.next();
			if (element != null) {
				component = instances.get(element);
				if (component instanceof AbstractMultiThread
						&& ((AbstractMultiThread) component).isDaemon()) {
					// The component name is the key without its suffix; for example
					// "Receiver.Instance" gives "Receiver".
					componentName = element.substring(0, element
							.indexOf(".Instance"));
					if (2 == ((AbstractMultiThread) component)
							.getStatus()) {
						infoMessage = "[" + "适配器消息" + "] "
								+ "此守护型组件运行正常" + "：" + componentName;
					} else {
						infoMessage = "[" + "适配器消息" + "] "
								+ "此守护型组件不在运行状态" + "：" + componentName;
					}
					result.add(infoMessage);
					log("INFO", infoMessage);
				}
			}
		}

		return result;
	}

	/**
	 * 检查各组件运行是否正常
	 * 
	 * @return
	 */
	private ConfigCommandResult checkStatus() {
		// Asks every IConfigurable for its status. An EsbException or a null answer becomes a
		// failed BasicStatus reading "Status unknown". Healthy components print only their detail;
		// failed ones print code|message|detail.
		ConfigCommandResult result = new ConfigCommandResult();

		IConfigurable iconfig;
		String componentName = null;
		String element = null;
		Object component = null;
		String infoMessage = null;
		IStatus istatus = null;
		Iterator<Object> components = instances.keySet().iterator();
		while (components.hasNext()) {
			element = (String) components.next();
			if (element != null) {
				component = instances.get(element);
				if (component instanceof IConfigurable) {
					iconfig = (IConfigurable) component;
					componentName = element.substring(0, element
							.indexOf(".Instance"));
					infoMessage = null;
					istatus = null;
					if (Log.getInstance() != null) {
						Log.getInstance().sysInfo(
								componentName + " checkStatus Begin");
					}
					try {
						istatus = iconfig.checkStatus();
					} catch (EsbException e3) {
						istatus = new BasicStatus(false, componentName, "",
								"Status unknown");
					}
					if (istatus == null) {
						istatus = new BasicStatus(false, componentName, "",
								"Status unknown");
					}
					if (istatus.getStatus()) {
						infoMessage = componentName + " : "
								+ istatus.getDetail();
					} else {
						infoMessage = componentName + " : "
								+ istatus.getErrCode() + "|"
								+ istatus.getErrMsg() + "|"
								+ istatus.getDetail();
					}
					result.add(infoMessage);
					log("INFO", infoMessage);
					log("INFO", componentName + " checkStatus End");
				}
			}
		}

		return result;
	}

	/**
	 * 重新加载配置信息
	 * 
	 * @return
	 */
	private ConfigCommandResult _refreshConfigureAll() {
		// Clears the resolved-value cache first, so later lookups resolve again against the source
		// that refreshConfigure has just reloaded. Each failed refresh is reported and the loop
		// carries on.
		ConfigCommandResult result = new ConfigCommandResult();
		IConfigurable iconfig;
		String componentName = null;
		property.clear();
		String element = null;
		Object component = null;
		Iterator<Object> components = instances.keySet().iterator();
		while (components.hasNext()) {
			element = (String) components.next();
			if (element != null) {
				component = instances.get(element);
				if (component instanceof IConfigurable) {
					componentName = element.substring(0, element
							.indexOf(".Instance"));
					try {
						iconfig = (IConfigurable) component;
						iconfig.refresh();
						result.add("[" + "适配器消息" + "] "
								+ "动态更新此组件配置项成功：" + componentName);
						log("INFO", "[" + "适配器消息" + "] "
								+ "动态更新此组件配置项成功：" + componentName);
					} catch (EsbException ae) {
						result.add("[" + "适配器消息" + "] "
								+ "动态更新此组件配置项失败：" + componentName);
						log("ERROR", "[" + "适配器消息" + "] "
								+ "动态更新此组件配置项失败：" + componentName);
					}
				}
			}
		}

		return result;
	}

	/**
	 * 重新加载配置信息中单一配置项
	 * 
	 * @return
	 */
	private ConfigCommandResult _refreshConfigureComponentAll(String component) {
		// A null name yields the format error instead of a lookup on "null.Instance".
		if (component == null) {
			return errorCommand();
		}
		ConfigCommandResult result = new ConfigCommandResult();
		property.clear();
		String key = component + "." + "Instance";
		// An unknown or non-configurable component gives an empty result, to which execute only
		// appends its closing line.
		if (instances.get(key) != null) {
			IConfigurable iconfig;
			Object instance = instances.get(key);
			if (instance instanceof IConfigurable) {
				try {
					iconfig = (IConfigurable) instance;
					iconfig.refresh();
					result.add("[" + "适配器消息" + "] " + "动态更新此组件配置项成功："
							+ component);
					log("INFO", "[" + "适配器消息" + "] "
							+ "动态更新此组件配置项成功：" + component);
				} catch (EsbException ae) {
					result.add("[" + "适配器消息" + "] " + "动态更新此组件配置项失败："
							+ component);
					log("ERROR", "[" + "适配器消息" + "] "
							+ "动态更新此组件配置项失败：" + component);
					log("ERROR", ae);
				}
			}
		}

		return result;
	}

	/**
	 * 重新加载配置信息中单一配置项
	 * 
	 * @return
	 */
	private ConfigCommandResult _refreshConfigureComponentKeyValue(
			String component, String key, String value) {
		// The key must already exist in the source. The value goes into the resolved cache and the
		// in-memory source as given, with no ${} expansion or decryption. The file is never
		// written, so the next reload brings the file value back.
		if (component == null || key == null || value == null) {
			return errorCommand();
		}
		if (!containsKey(component + "." + key)) {
			return errorCommand();
		}
		ConfigCommandResult result = new ConfigCommandResult();
		property.put(component + "." + key, value);
		put(component + "." + key, value);
		result.add("[" + "适配器消息" + "] " + "动态更新此组件配置项成功："
				+ component + "." + key);
		log("INFO", "[" + "适配器消息" + "] " + "动态更新此组件配置项成功："
				+ component + "." + key);
		return result;
	}

	/**
	 * 重新加载配置信息中单一配置项
	 * 
	 * @return
	 */
	private ConfigCommandResult _refreshConfigureComponentKey(
			String component, String key) {
		// Only the cached resolved value is dropped, so the next lookup reads the key again from
		// the source.
		if (component == null || key == null) {
			return errorCommand();
		}
		if (!containsKey(component + "." + key)) {
			return errorCommand();
		}
		ConfigCommandResult result = new ConfigCommandResult();
		property.remove(component + "." + key);
		result.add("[" + "适配器消息" + "] " + "动态更新此组件配置项成功："
				+ component + "." + key);
		log("INFO", "[" + "适配器消息" + "] " + "动态更新此组件配置项成功："
				+ component + "." + key);
		return result;
	}

	/**
	 * 刷新配置文件信息
	 * 
	 * @return
	 */
	private synchronized boolean refreshAdapterConfigure() {
		// Synchronized reload of the file saved by init. In PROP mode a failed read keeps the old
		// cache, because the swap below is reached only after a full load. In XML mode a failed
		// parse restores the previous root. Any other configType skips the reload. In every case
		// that reaches the end, the cache is cleared and all constants are reloaded, which rereads
		// the files and the database.
		Element tempRoot = root;
		if ("PROP".equals(configType)) {
			Properties newCache = new Properties();
			FileInputStream istream = null;
			try {
				istream = new FileInputStream(configFileName);
				newCache.load(istream);
				istream.close();
				// A load that failed never reaches this swap, so cache keeps its old values; the
				// old map is emptied only after it is replaced.
				Properties tempCache = cache;
				cache = newCache;
				tempCache.clear();
				tempCache = null;
			} catch (Exception e) {
				log("ERROR", "[" + "适配器消息" + "] " + "读取适配器配置文件失败！");
				log("ERROR", e);
				return false;
			} finally {
				try {
					istream.close();
				} catch (Exception e) {
				}
				;
			}
		} else if ("XML".equals(configType)) {
			try {
				parser.parse(configFileName);
				document = parser.getDocument();
				Element newroot = document.getDocumentElement();
				root = newroot;
			} catch (Exception e) {
				log("ERROR", "[" + "适配器消息" + "] " + "读取适配器配置文件失败！");
				log("ERROR", e);
				root = tempRoot;
				return false;
			}
		}
		property.clear();
		return loadProperties();
	}

	/**
	 * 动态加载常量配置信息
	 * 
	 * @return
	 */
	private ConfigCommandResult refreshConstant(Vector<String> parameters) {
		// Exactly two parameters, key then value, are accepted; any other count gives the format
		// error.
		if (parameters.size() == 2) {
			return _refreshConstantKey(parameters.get(0), parameters.get(1));
		} else {
			return errorCommand();
		}
	}

	/**
	 * 重新加载常量配置信息中单一配置项
	 * 
	 * @return
	 */
	private ConfigCommandResult _refreshConstantKey(String key, String value) {
		if (key == null || value == null) {
			return errorCommand();
		}

		ConfigCommandResult result = new ConfigCommandResult();
		// Goes straight into the resolved cache, so get and getValueProperty return it without
		// reading the source. The static constants map is untouched, so ${key} placeholders still
		// expand to the old constant. The next property.clear from any refresh drops this value.
		property.put(key, value);

		result.add("[" + "适配器消息" + "] " + "动态更新此常量配置项成功："
				+ key + "[" + value + "]");
		log("INFO", "[" + "适配器消息" + "] " + "动态更新此常量配置项成功："
				+ key + "[" + value + "]");
		return result;
	}

	/**
	 * 动态加载配置信息
	 * 
	 * @return
	 */
	private ConfigCommandResult refreshConfigure(Vector<String> parameters) {
		// Every form first reloads the file and constants, even when the parameters turn out to be
		// malformed. [ALL] refreshes every component, [comp, ALL] refreshes one component, [comp,
		// key] drops one cached value, and [comp, key, value] sets one value. For example,
		// [Receiver, Timeout, 30] sets Receiver.Timeout to 30.
		ConfigCommandResult result = new ConfigCommandResult();
		if (!refreshAdapterConfigure()) {
			result.add("[" + "适配器消息" + "] " + "读取适配器配置文件失败！");
			return result;
		}

		if (parameters.size() == 1 && "ALL".equals(parameters.get(0))) {
			return _refreshConfigureAll();
		} else if (parameters.size() == 2) {
			if ("ALL".equals(parameters.get(1)) == true) {
				return _refreshConfigureComponentAll(parameters.get(0));
			} else {
				return _refreshConfigureComponentKey(parameters.get(0),
						parameters.get(1));
			}
		} else if (parameters.size() == 3) {
			return _refreshConfigureComponentKeyValue(parameters.get(0),
					parameters.get(1), parameters.get(2));
		} else {
			return errorCommand();
		}
	}

	/**
	 * 立即替换组件的实例，组件的ClassName需已在配置中存在
	 * 
	 * @return
	 */
	private ConfigCommandResult refreshInstance(Vector<String> parameters) {
		// Needs exactly [component, className] and an existing component.ClassName key in the
		// source. The new object is made with the no-arg constructor, not the name constructor
		// used at startup.
		if (parameters.size() != 2 || parameters.get(0) == null
				|| parameters.get(1) == null
				|| !containsKey(parameters.get(0) + "." + "ClassName")) {
			return errorCommand();
		}
		ConfigCommandResult result = new ConfigCommandResult();
		try {
			String component = parameters.get(0);
			String className = parameters.get(1);
			// The ClassName is written to the source first, so later lookups return the new class
			// name even if the instance below fails to build.
			put(component + "." + "ClassName", className);
			// Only the stored reference changes here: no thread is started, compensate is not
			// called and the hook is not updated.
			instances.put(component + "." + "Instance", Class.forName(
					className).newInstance());
			result.add("[" + "适配器消息" + "] "
					+ "动态更新组件的实例成功。");
			log("INFO", "[" + "适配器消息" + "] "
					+ "动态更新组件的实例成功。");
		} catch (Exception e) {
			result.add("[" + "适配器消息" + "] "
					+ "动态更新组件实例发生异常。");
			log("ERROR", "[" + "适配器消息" + "] "
					+ "动态更新组件实例发生异常。");
			log("ERROR", e);
		}
		return result;
	}

	/**
	 * 缓存刷新
	 * 
	 * @return
	 */
	private ConfigCommandResult refreshCache(Vector<String> parameters) {
		// Reloads the config first, then uses the first ICacheManager found in instances, in hash
		// order if there are several. With no parameters it refreshes everything for
		// Adapter.SYSID. Otherwise it takes a pair: [ALL, system], [METADATA, integer id],
		// [EXTMSG, value] or [MSGSTRUCTURE, "a,b"]. Any other shape gives the format error.
		ConfigCommandResult result = new ConfigCommandResult();
		if (!refreshAdapterConfigure()) {
			result.add("[" + "适配器消息" + "] "
					+ "读取适配器配置文件失败！");
			return result;
		}
		String command = null;
		String value = null;
		ICacheManager cacheManager = null;
		String element = null;
		Object component = null;
		Iterator<Object> components = instances.keySet().iterator();
		while (components.hasNext()) {
			element = (String) components.next();
			if (element == null) {
				continue;
			}
			component = instances.get(element);
			if (component instanceof ICacheManager) {
				cacheManager = (ICacheManager) component;
				break;
			}
		}
		if (cacheManager == null) {
			result.add("[" + "适配器消息" + "] "
					+ "系统中没有运行的动态缓存组件，更新缓存信息失败。");
			log("INFO", "[" + "适配器消息" + "] "
					+ "系统中没有运行的动态缓存组件，更新缓存信息失败。");
			return result;
		}
		if (parameters.size() == 0) {

		} else if (parameters.size() == 2 && parameters.get(0) != null
				&& parameters.get(1) != null) {
			command = parameters.get(0);
			value = parameters.get(1);
			if (command.equals("ALL") || command.equals("METADATA")
					|| command.equals("MSGSTRUCTURE") || command.equals("EXTMSG")) {
			} else {
				return errorCommand();
			}
		} else {
			return errorCommand();
		}

		boolean outcome = false;

		// Without a SYSID value, outcome stays false and the failure message is returned. An
		// EsbException is also counted as failure.
		if (command == null) {
			String appSysID = (String) get("Adapter.SYSID");
			try {
				if (appSysID != null) {
					cacheManager.refreshAll(appSysID);
					outcome = true;
				}
			} catch (EsbException ex) {

			}
		} else if (command.equals("ALL")) {
			try {
				cacheManager.refreshAll(value);
				outcome = true;
			} catch (EsbException ex) {
			}
		} else if (command.equals("METADATA")) {
			try {
				// A non-numeric id, or any exception from refreshMetaData, is turned into the
				// format error rather than the cache failure message.
				int id = Integer.parseInt(value);
				outcome = cacheManager.refreshMetaData(id);
			} catch (Exception ex) {
				return errorCommand();
			}
		} else if (command.equals("EXTMSG")) {
			outcome = cacheManager.refreshExtMsg(value);
		} else if (command.equals("MSGSTRUCTURE")) {
			// Only the first two comma parts are used; for example "X,Y,Z" calls
			// refreshMsgStructure(X, Y), while "X" gives one part and the failure message.
			String[] temp = value.split(",");
			if (temp.length < 2 || temp[0] == null || temp[1] == null) {

			} else {
				outcome = cacheManager.refreshMsgStructure(temp[0], temp[1]);
			}
		}
		if (outcome) {
			result.add("[" + "适配器消息" + "] "
					+ "动态更新缓存信息成功。");
			log("INFO", "[" + "适配器消息" + "] "
					+ "动态更新缓存信息成功。");
		} else {
			result.add("[" + "适配器消息" + "] "
					+ "动态更新缓存信息发生失败，缓存数据可能与数据库不一致，建议重启适配器。");
			log("ERROR", "[" + "适配器消息" + "] "
					+ "动态更新缓存信息发生失败，缓存数据可能与数据库不一致，建议重启适配器。");
		}
		return result;
	}

	/**
	 * 执行命令错误显示
	 * 
	 * @return
	 */
	private ConfigCommandResult errorCommand() {
		// Builds a fresh one-line result. Callers return it directly, and execute still appends
		// its closing line to it.
		ConfigCommandResult result = new ConfigCommandResult();
		result.add("[" + "适配器消息" + "] " + "命令执行失败：错误的命令格式。");
		log("ERROR", "[" + "适配器消息" + "] "
				+ "命令执行失败：错误的命令格式。");
		return result;
	}

	/**
	 * 执行适配器命令
	 * 
	 * @param commands
	 * @return
	 */
	public ConfigCommandResult execute(ConfigCommand commands) {
		// Dispatches on the exact command string; only FINGERUPDATE is matched ignoring case.
		// Every branch sets result, and the closing line is appended to whatever comes back, error
		// results included.
		log("INFO", "com.ibm.adapter.config.ConfigManager.execute()" + " - "
				+ "begin");
		if (commands == null) {
			return errorCommand();
		}
		ConfigCommandResult result = null;
		String command = commands.getCommand();
		log("INFO", "[" + "适配器消息" + "] "
				+ "适配器收到如下命令：" + commands.toString());
		if ("REFRESHVT".equals(command)) {
			result = new ConfigCommandResult();
			VirtualTellerManager virtualtellermanager = (VirtualTellerManager) get("VirtualTellerManager.Instance");
			ICacheManager cache = (ICacheManager) get("CacheManager.Instance");
			// Both components must be loaded; if either is missing, the command fails without
			// touching the other.
			if (virtualtellermanager != null && cache != null) {
				try {
					cache.refreshVT();
					virtualtellermanager.refresh();
					result.add("[" + "适配器消息" + "] "
							+ "动态更新虚拟柜员配置成功。");
				} catch (Exception ex) {
					System.err.println(ex);
					result.add("[" + "适配器消息" + "] "
							+ "动态更新虚拟柜员配置失败。" + ex.getMessage());
				}
			} else {
				result.add("[" + "适配器消息" + "] "
						+ "动态更新虚拟柜员配置失败。");

			}
		} else if ("CHECKVT".equals(command)) {
			result = new ConfigCommandResult();
			VirtualTellerManager virtualtellermanager = (VirtualTellerManager) get("VirtualTellerManager.Instance");
			if (virtualtellermanager == null) {
				result.add("[" + "适配器消息" + "] "
						+ "检查虚拟柜员配置失败。");
			} else {
				try {
					String vtinfo = virtualtellermanager.checkVT();
					result.add(vtinfo);
					result.add("[" + "适配器消息" + "] "
							+ "检查虚拟柜员配置成功。");
				} catch (Exception ex) {
					System.err.println(ex);
					result.add("[" + "适配器消息" + "] "
							+ "检查虚拟柜员配置失败。" + ex.getMessage());
				}
			}
		} else if ("RESETPMK".equals(command)) {
			result = new ConfigCommandResult();
			IDataFormatter dataFormatter = (IDataFormatter) get("Formatter.Instance");
			if (dataFormatter == null) {
				result.add("[" + "适配器消息" + "] "
						+ "手动重置密钥命令执行失败。");
			} else {
				try {
					dataFormatter.execSignInMsg();
					result.add("[" + "适配器消息" + "] "
							+ "手动重置密钥命令执行成功。");
				} catch (Exception ex) {
					System.err.println(ex);
					result.add("[" + "适配器消息" + "] "
							+ "手动重置密钥命令执行失败。" + ex.getMessage());					
				}
			}
		} else if ("FINGERUPDATE".equalsIgnoreCase(command)) {
			result = new ConfigCommandResult();
			IDataFormatter dataFormatter = (IDataFormatter) get("Formatter.Instance");
			if (dataFormatter == null) {
				result.add("[" + "适配器消息" + "] "
						+ "手动更新指纹特征码命令执行失败。");
			} else {
				try {
					dataFormatter.execUpdateFingerCode();
					result.add("[" + "适配器消息" + "] "
							+ "手动更新指纹特征码命令执行成功。");
				} catch (Exception ex) {
					System.err.println(ex);
					result.add("[" + "适配器消息" + "] "
							+ "手动更新指纹特征码命令执行失败。" + ex.getMessage());					
				}
			}
		} else if ("STOP".equals(command) || "SHUTDOWN".equals(command) || "SIGNSHUTDOWN".equals(command)) {
			// All three shutdown commands run the same full stop; after it running is false, and
			// main exits the process.
			result = stop();
		} else if ("STOPRECEIVE".equals(command)) {
			result = stopReceive();
		} else if ("STARTRECEIVE".equals(command)) {
			result = startReceive();
		} else if ("CHECKDAEMONSTATUS".equals(command)) {
			result = checkDaemonStatus();
		} else if ("CHECKSTATUS".equals(command)) {
			result = checkStatus();
		} else if ("REFRESHCONSTANT".equals(command)) {
			result = refreshConstant(commands.getParameters());
		} else if ("REFRESHCONFIGURE".equals(command)) {
			result = refreshConfigure(commands.getParameters());
		} else if ("REFRESHINSTANCE".equals(command)) {
			result = refreshInstance(commands.getParameters());
		} else if ("REFRESHCACHE".equals(command)) {
			result = refreshCache(commands.getParameters());
		} else if ("BIZOPEN".equals(command)) {
			result = new ConfigCommandResult();
			// BIZOPEN and BIZSTOP only flip a static flag on BaseEasHandler; no component is
			// started, stopped or released.
			BaseEasHandler.setProcessStatus(true);
			result.add("[" + "适配器消息" + "] "
					+ "交易开启命令执行成功。");
		} else if ("BIZSTOP".equals(command)) {
			result = new ConfigCommandResult();
			BaseEasHandler.setProcessStatus(false);
			result.add("[" + "适配器消息" + "] "
					+ "交易暂停受理命令执行成功。");
		} else {
			result = errorCommand();
		}

		result.add("命令" + "\"" + commands.toString() + "\"" + "处理结束.");
		log("INFO", "com.ibm.adapter.config.ConfigManager.execute()" + " - "
				+ "end");

		return result;
	}

	/**
	 * 为获取进程内对象提供统一方法
	 * 
	 * @param key
	 *            key不为null，这个key可以是配置使用的key，或者instances内放的组件。配置使用的key是字符串，如果是组件
	 *            需要公开组件的有效key
	 * @return
	 */
	public synchronized Object get(Object key) {
		// Keys ending in ".Instance" return the stored component. Other strings return the
		// resolved config value, or the static constant of the same name when that value is null
		// or empty. For example, get("LogFile") with no LogFile config entry returns the LogFile
		// constant. A key of any other type gives null.
		if (key == null) {
			return null;
		} else if (key instanceof String) {
			String instanceName = (String) key;
			if (instanceName.endsWith(".Instance")) {
				return instances.get(key);
			} else {
				String value = getValueProperty(instanceName);
				if (value == null || "".equals(value)) {
					value = properties.getProperty(instanceName);
				}
				return value;
			}
		} else {
			return null;
		}
	}


	/**
	 * 获取配置管理实例
	 * 
	 * @return
	 * @throws EsbException
	 */
	public static ConfigManager getInstance() throws EsbException {
		// Throws until a ConfigManager has been constructed, and again once stop has cleared it.
		if (IBMConfigManager == null) {
			throw new EsbException("E000A001", "-Lack ConfigManager");
		}
		return IBMConfigManager;
	}

	/**
	 * 触发各组件的健康检查
	 */
	public synchronized HashMap<String, IStatus> healthCheck() {
		// Like checkStatus but keyed by component name. An EsbException becomes a failed status
		// built from its message and return code. A null status returned by a component is stored
		// as null.
		HashMap<String, IStatus> result = new HashMap<String, IStatus>();

		String componentName = null;
		String element = null;
		Object component = null;
		Iterator<Object> components = instances.keySet().iterator();
		while (components.hasNext()) {
			element = (String) components.next();
			if (element != null) {
				component = instances.get(element);
				if (component instanceof IConfigurable) {
					componentName = element.substring(0, element
							.indexOf(".Instance"));
					IConfigurable configurableCom = (IConfigurable) component;
					IStatus status = null;
					try {
						status = configurableCom.checkStatus();
					} catch (EsbException ae1) {
						status = new BasicStatus(false, ae1.getMessage(), ae1
								.getReturnCode(), ae1.getMessage());
					}
					result.put(componentName, status);
				}
			}
		}

		return result;

	}

	/**
	 * 刷新缓存数据库
	 * 
	 * @return
	 */
	public synchronized IStatus refreshDB() {
		// Returns null when no CacheManager instance is loaded; otherwise it calls refreshAll with
		// a null system id.
		ICacheManager cache = (ICacheManager) get("CacheManager.Instance");
		if (cache == null) {
			return null;
		}

		IStatus status = null;
		try {
			cache.refreshAll(null);
			status = new BasicStatus(true);
		} catch (EsbException ae) {
			status = new BasicStatus(false, null, null, ae.toString());
		}

		return status;
	}

	/**
	 * 调用缓存刷新接口，刷新数据库特定业务码
	 * 
	 * @param KeyNames
	 *            业务代码数组
	 * @return
	 */
	public synchronized HashMap<String, IStatus> refreshBizCode(
			ArrayList<String> KeyNames) {
		ICacheManager cache = (ICacheManager) get("CacheManager.Instance");
		if (cache == null) {
			return null;
		}
		HashMap<String, IStatus> result = new HashMap<String, IStatus>();
		// A null or empty list refreshes all business codes once, and the status is stored under
		// the key "ALL".
		if (KeyNames == null || KeyNames.size() == 0) {
			IStatus status = null;
			try {
				cache.refreshBizCode(null);
				status = new BasicStatus(true);
			} catch (EsbException ae) {
				status = new BasicStatus(false, null, null, ae.toString());
			}
			result.put("ALL", status);
			return result;
		}
		IStatus status = null;
		String name = null;
		int s = KeyNames.size();
		// Each code is refreshed on its own, and any exception only marks that code as failed. A
		// code listed twice keeps the status from its last attempt.
		for (int i = 0; i < s; i++) {
			status = null;
			name = KeyNames.get(i);
			try {
				cache.refreshBizCode(name);
				status = new BasicStatus(true);
			} 
			catch (Exception e) {
				status = new BasicStatus(false, null, null, e
						.toString());
			}
			result.put(name, status);
		}
		return result;
	}

	/**
	 * 刷新组件配置
	 * 
	 * @param componetNames
	 *            组件名称数组
	 * @return
	 */
	public synchronized HashMap<String, IStatus> refreshComponent(
			ArrayList<String> componetNames) throws Exception {
		// A failed reload is logged with its exception at DEBUG level, and the components are then
		// refreshed against the old source. Constants are not reloaded here, unlike in
		// refreshAdapterConfigure. A null list refreshes every IConfigurable. A list refreshes the
		// named ones: null names are skipped, and unknown or non-configurable names get a failed
		// status.
		property.clear();
		if ("PROP".equals(configType)) {
			Properties newCache = new Properties();
			FileInputStream istream = null;
			try {
			    istream = new FileInputStream(configFileName);
			    newCache.load(istream);
				istream.close();
				Properties tempCache = cache;
				cache = newCache;
				tempCache.clear();
				tempCache = null;
			} catch (Exception e) { 
				log(
						"ERROR",
						"[" + "适配器消息" + "] "
								+ "读取适配器配置文件失败！");
				log("DEBUG", e);
			}
			finally
			{
			try
			{
				istream.close();
				}
			catch(Exception e){}
			}
		} else if ("XML".equals(configType)) {
			try {
			    parser.parse(configFileName);
			    document = parser.getDocument();
				Element newroot = document.getDocumentElement();
				root = newroot;
			} catch (Exception e) { 
				log(
						"ERROR",
						"[" + "适配器消息" + "] "
								+ "读取适配器配置文件失败！");
				log("DEBUG", e);
			}
		}

		HashMap<String, IStatus> result = new HashMap<String, IStatus>();
		IStatus status = null;
		if (componetNames == null) {
			String componentName = null;
			Object component = null;
			Iterator<Object> components = instances.keySet().iterator();
			while (components.hasNext()) {
				String element = (String) components.next();
				if (element != null) {
					component = instances.get(element);
					if (component instanceof IConfigurable) {
						componentName = element.substring(0, element
								.indexOf(".Instance"));
						try {
							IConfigurable configurableCom = (IConfigurable) component;
							configurableCom.refresh();
							status = new BasicStatus(true);
						} catch (EsbException ae) {
							status = new BasicStatus(false, null, null, ae
									.toString());
						}
						result.put(componentName, status);
					}
				}
			}
			return result;
		}
		String componetName = null;
		Object instance = null;
		IConfigurable configurableCom = null;
		String name = null;
		int s = componetNames.size();
		for (int i = 0; i < s; i++) {
			status = null;
			name = componetNames.get(i);
			if (name != null) {
				componetName = name + "." + "Instance";
				instance = instances.get(componetName);
				if (instance == null) {
					status = new BasicStatus(
							false,
							null,
							null,
							"本适配器没有此组件，请检查监控客户端与服务器组件的配置是否一致");
				} else {
					if (instance instanceof IConfigurable) {
						try {
							configurableCom = (IConfigurable) instance;
							configurableCom.refresh();
							status = new BasicStatus(true);
						} catch (EsbException ae) {
							status = new BasicStatus(false, null, null, ae.toString());
						}
					} else {
						status = new BasicStatus(false, null, null,
								"此组件不是可配置组件，不能刷新，请检查监控客户端与服务器组件的配置是否一致");
					}
                }
			    result.put(name, status);
			}
		}
		return result;
	}

	/**
	 * 在ConfigManager中开辟一个区域专门存放rule路由的实例
	 * 
	 * @param name
	 * @param obj
	 */
	public void addRuleInstance(String name, Object obj) {
		// A null object is ignored. With a non-null object, a null name makes Hashtable.put throw.
		// These instances are kept apart from components, so get never returns them, and stop
		// clears them.
		if (obj != null) {
			ruleInstances.put(name, obj);
		}
	}

	/**
	 * 获取rule路由的实例
	 * 
	 * @param name
	 * @return
	 */
	public Object getRuleInstance(String name) {
		// The null guard matters because Hashtable.get throws on a null key.
		if (name == null) {
			return null;
		} else {
			return ruleInstances.get(name);
		}
	}

	/**
	 * 把如${LogFile}形式替换成常量中对应的值
	 * 
	 * @param key
	 * @return
	 */
	private synchronized String getConstantProperty(String key) {
		// Only a value that is wholly ${name} after trimming is replaced; for example "${LogFile}"
		// becomes the LogFile constant, while "dir/${LogFile}" comes back unchanged. A missing
		// constant is logged, and the original text is returned without trimming.
		if (key == null) {
			return null;
		}
		String value = key;

		if (key != null && key.trim().length() > 0) {
			String keyTemp = key.trim();
			if (keyTemp.startsWith("${") && keyTemp.endsWith("}")) {
				keyTemp = keyTemp.substring(2, keyTemp.length() - 1);
				try {
					String pValue = (String) properties.get(keyTemp);

					if (pValue == null) {
						throw new Exception(" Can't find property [" + keyTemp
								+ "]");
					} else
						value = pValue;
				} catch (Exception e) {
					if (Log.getInstance() != null) {
						Log.getInstance().sysError(e);
					}
					e.printStackTrace();
				}
			}
		}

		return value;
	}

	/**
	 * Resolves a key in this order: the property cache, then the source (the PROP map, or an XML
	 * path where "A.B.C" is element C under B under A), then ${} expansion, then decryption. Only
	 * non-blank results are cached, so missing or blank keys are read again on every call and
	 * never reach decryption.
	 */
	private String getValueProperty(String name) {
		if (property.containsKey(name)) {
			return property.get(name);
		} else {
			if ("PROP".equals(configType)) {
				String prop = cache.getProperty(name);
				prop = getConstantProperty(prop);
				if (prop != null && !"".equals(prop.trim())) {
					prop = checkEncryptionProperty(prop);
					property.put(name, prop);
				}

				return prop;
			} else if ("XML".equals(configType)) {
				String rs = getValueFromNode(name);
				rs = getConstantProperty(rs);
				if (rs != null && !"".equals(rs.trim())) {
					rs = checkEncryptionProperty(rs);
					property.put(name, rs);
				}
				return rs;
			}
			return null;
		}
	}

	/**
	 * Returns the first child's value: the text for <Key>v</Key> and null for an empty element.
	 */
	private String getValueFromNode(String name) {
		Node nd = getChildByName(name);
		String rs = null;
		if (nd != null && nd.getFirstChild() != null)
			rs = nd.getFirstChild().getNodeValue();

		return rs;
	}

	/**
	 * Caches like getValueProperty but never decrypts. The cache key is path.attribute, for
	 * example Receiver.srvtype, which in PROP mode is also the property name that is read.
	 */
	private String getAttributeProperty(String nodePath, String attributeName) {
		String name = nodePath + "." + attributeName;
		if (property.containsKey(name)) {
			return property.get(name);
		} else {
			if ("PROP".equals(configType)) {
				String prop = cache.getProperty(name);
				prop = getConstantProperty(prop);
				if (prop != null && !"".equals(prop.trim())) {
					property.put(name, prop);
				}
				return prop;
			} else if ("XML".equals(configType)) {
				Node nd = getChildByName(nodePath);
				if (nd == null) {
					return null;
				}
				String rs = getNodeAttribute(nd, attributeName);
				rs = getConstantProperty(rs);
				if (rs != null && !"".equals(rs.trim())) {
					property.put(name, rs);
				}
				return rs;
			}
			return null;
		}
	}

	/**
	 * An attribute node keeps its text as a child node, so the value is read from that child; a
	 * missing attribute gives null.
	 */
	private String getNodeAttribute(Node nd, String attributeName) {
		String rs = null;
		if (nd != null) {
			Node temp = nd.getAttributes().getNamedItem(attributeName);
			if (temp != null && temp.getFirstChild() != null) {
				rs = temp.getFirstChild().getNodeValue();
			}
		}
		return rs;
	}

	/**
	 * In XML a key counts only if its element has a child node, so an empty element is treated as
	 * absent. Any other configType always reports false.
	 */
	private boolean containsKey(String key) {
		if ("PROP".equals(configType)) {
			return cache.containsKey(key);
		} else if ("XML".equals(configType)) {
			Node nd = getChildByName(key);
			if (nd == null) {
				return false;
			}
			if (nd.getFirstChild() != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Writes to the source only, never to the file or the resolved cache. In XML it walks the
	 * dotted path and creates missing elements; for example put("A.B", "v") with no A adds
	 * <A><B>v</B></A> under the root.
	 */
	private void put(String key, String value) {
		if ("PROP".equals(configType)) {
			cache.put(key, value);
		} else if ("XML".equals(configType)) {
			Node nd = root;
			String[] keyStructure = key.split("\\.");
			for (int k = 0; k < keyStructure.length; k++) {
				Node tempNode = getChildByName(nd, keyStructure[k]);
				if (tempNode == null) {
					Element tempElement = document.createElement(keyStructure[k]);
					if (k == keyStructure.length - 1) {
						tempElement
								.appendChild(document.createTextNode(value));
					}
					nd.appendChild(tempElement);
					nd = tempElement;
				} else {
					nd = tempNode;
					if (k == keyStructure.length - 1) {
						if (nd.getFirstChild() != null) {
							// An existing last node has its first child's value replaced; under
							// DOM rules that changes text only when that child is a text node.
							nd.getFirstChild().setNodeValue(value);
						} else {
							nd.appendChild(document.createTextNode(value));
						}
					}
				}
			}
		}
	}

	/**
	 * Walks a dotted path from the root one level at a time, taking the first child with a
	 * matching name. If a level has no match, nd becomes null and the next level returns null.
	 * With no document loaded, root is null and the result is null.
	 */
	private Node getChildByName(String name) {
		Node nd = root;
		String[] nameStructure = name.split("\\.");		
		for(int k=0;k<nameStructure.length;k++){
			NodeList temp = null;
			if (nd != null) {
				temp = nd.getChildNodes();
			}
			if (temp == null) {
				return null;
			}
			for (int i = 0; i < temp.getLength(); i++) {
				String tempName = temp.item(i).getNodeName();
				if (tempName.equals(nameStructure[k])) {
					nd = temp.item(i);
					break;
				} else {
					nd = null;
				}

			}		
		}
		return nd;
	}

	/**
	 * A single-level lookup used by put, so that put can create the missing element at the level
	 * where the walk stops.
	 */
	private Node getChildByName(Node nd, String name) {
		NodeList temp = null;
		if (nd != null) {
			temp = nd.getChildNodes();
		}
		if (temp == null) {
			return null;
		}
		for (int i = 0; i < temp.getLength(); i++) {
			String tempName = temp.item(i).getNodeName();
			if (tempName.equals(name)) {
				return temp.item(i);
			}

		}
		return null;
	}

	/**
	 * Always runs in XML mode. The file is the first argument, or ./config/config.xml when none is
	 * given. After a successful init, the main thread polls running every two seconds and exits
	 * the JVM once stop sets it false. If init fails, main just returns.
	 */
	public static void main(String[] args) {
		log("INFO", "Adapter is starting ......");
		// 缺省读取XML配置文件

		String configFileName = null;
		String configType = "XML";
		log("INFO", "Using XML config file as default");
		try {
			// An empty args array throws ArrayIndexOutOfBoundsException here, and the catch then
			// picks the default path.
			configFileName = args[0];
		} catch (Exception e) {
			if ("PROP".equals(configType)) {
				configFileName = "./config/config.properties";
			} else if ("XML".equals(configType)) {
				configFileName = "./config/config.xml";
			}
		}
		log("INFO", "XML config file is : " + configFileName);
		ConfigManager configManager = new ConfigManager(configType);
		if (configManager.init(configFileName)) {
			log("INFO", "[" + "适配器消息" + "] " + "适配器已经正常运行。");
			if (Log.getInstance() != null) {
				Log.getInstance().stdInfo(
						"[" + "适配器消息" + "] " + "适配器已经正常运行。");
			}
			for (; configManager.running;) {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
				}
			}
			System.exit(0);
		}
	}

	/**
	 * 启动适配器，启动后不等待运行结束
	 * @param args
	 */
	public static void testmain(String[] args) {
		// Same start as main, but it returns right after init. The daemon threads it starts run
		// only while something else keeps the JVM alive.
		log("INFO", "Adapter is starting ......");
		// 缺省读取XML配置文件

		String configFileName = null;
		String configType = "XML";
		log("INFO", "Using XML config file as default");
		try {
			configFileName = args[0];
		} catch (Exception e) {
			if ("PROP".equals(configType)) {
				configFileName = "./config/config.properties";
			} else if ("XML".equals(configType)) {
				configFileName = "./config/config.xml";
			}
		}
		log("INFO", "XML config file is : " + configFileName);
		ConfigManager configManager = new ConfigManager(configType);
		if (configManager.init(configFileName)) {
			log("INFO", "[" + "适配器消息" + "] " + "适配器已经正常运行。");
			if (Log.getInstance() != null) {
				Log.getInstance().stdInfo(
						"[" + "适配器消息" + "] " + "适配器已经正常运行。");
			}
		}
	}

	/**
	 * 记录日志信息，如果有日志，将信息保存到日志文件，否则输出到控制台
	 * 
	 * @param type
	 * @param msg
	 */
	public static void log(String type, Object msg) {
		// ERROR and INFO go to stdout and to the log. Any other type, such as DEBUG, goes only to
		// the log's debug output. Without a Log, every type is printed to stdout.
		if (Log.getInstance() != null) {
			if ("ERROR".equals(type)) {
				System.out.println(msg);
				Log.getInstance().sysError(msg);
			} else if ("INFO".equals(type)) {
				System.out.println(msg);
				Log.getInstance().sysInfo(msg);
			} else {
				Log.getInstance().sysDebug(msg);
			}
		} else {
			System.out.println(msg);
		}
	}

	/**
	 * Static, so the key file path is looked up at most once per JVM, shared by every
	 * ConfigManager.
	 */
	private static boolean certificateLoaded = false;

	/**
	 * 取得数值，如果是加密信息，则进行解密
	 * 
	 * @param key
	 *            配置值
	 * @return 取出的值，如果进行加密，则对该值进行解密
	 */
	public String checkEncryptionProperty(String key) {
		// The argument must not be null. Values starting with ENCRYPTED are passed to
		// ProtectedConfigUtil. Before the first one, the key file path is set from
		// Common.SecretKeyFile, then from a cached SecretKeyFile, then from the SecretKeyFile
		// constant.
		if (!key.startsWith("ENCRYPTED")) {
			return key;
		} else {
			if (certificateLoaded == false) {
				// The flag is set before the nested lookup, so an encrypted Common.SecretKeyFile
				// does not lead back into this branch, and a path that is never found is not
				// searched for again.
				certificateLoaded = true;
				String cerFile = getValueProperty("Common.SecretKeyFile");
				if (cerFile == null)
					cerFile = property.get("SecretKeyFile");
				if (cerFile == null)
					cerFile = (String) properties.get("SecretKeyFile");
				if (cerFile != null) {
					ProtectedConfigUtil.setCertificatePath(cerFile);
					log("INFO", "=Load Certificate File [" + cerFile
							+ "] successfully.");
				}
			}
			return ProtectedConfigUtil.checkEncryptionProperty(key);
		}
	}

	/**
	 * 从文件中读取参数，并加入静态变量
	 * 
	 * @param strFile
	 *            :文件名，含路径
	 * 
	 */
	private void loadPropertyFromFile(String strFile) throws Exception {
		// A missing file throws FileNotFoundException, which makes loadProperties fail. The stream
		// is closed before merging.
		File propertyFile = new File(strFile);
		Properties temp = new Properties();
		FileInputStream fileStream = new FileInputStream(propertyFile);
		try {
			temp.load(fileStream);
		} finally {
			fileStream.close();
		}
		Iterator iter = temp.keySet().iterator();
		log("INFO",
				"==load param from file [" + propertyFile.getAbsolutePath() + "] ");
		while (iter.hasNext()) {
			String key = (String) iter.next();
			if (properties.containsKey(key)) {
				log("INFO", "=====Replace parameter [" + key + "="
						+ temp.getProperty(key) + "]");
			} else {
				log("INFO", "=========Add parameter [" + key + "="
						+ temp.getProperty(key) + "]");
			}
			// Empty values are logged but not stored, so they never erase a value loaded earlier.
			if (temp.getProperty(key) != null && !"".equals(temp.getProperty(key))){
				properties.put(key, temp.get(key));
			}
		}
	}

	/**
	 * 从数据库中读取参数，并加入静态变量
	 * 
	 * @param strInstId
	 *            :实例号
	 * @param strSysId
	 *            :系统标识
	 * @throws Exception
	 */
	private void loadPropertyFromDB(ParameterUtil paraUtil, String strInstId,
			String strSysId) throws Exception {
		// Each row is a map holding param_cd and param_val. An empty or null list adds nothing and
		// is not logged.
		List list = paraUtil.ParametersQuery(strInstId, strSysId);
		if ((list == null) || (list.size() <= 0))
			return;
		log("INFO",
				"====load param from DB [INSTID = " + strInstId + ", SYSID="
						+ strSysId + "] ");
		for (int k = 0; k < list.size(); k++) {
			// param_cd must not be null, since Hashtable rejects null keys in both containsKey and
			// put.
			if (properties.containsKey(((Map) list.get(k)).get("param_cd"))) {
				log("INFO", "=====Replace parameter ["
						+ ((Map) list.get(k)).get("param_cd") + "="
						+ ((Map) list.get(k)).get("param_val") + "]");
			} else {
				log("INFO", "=========Add parameter ["
						+ ((Map) list.get(k)).get("param_cd") + "="
						+ ((Map) list.get(k)).get("param_val") + "]");
			}
			// As with files, rows whose param_val is null or empty are skipped and leave any
			// earlier value in place.
			if (((Map) list.get(k)).get("param_val") != null&&!"".equals(((Map) list.get(k)).get("param_val"))){
				properties.put(((Map) list.get(k)).get("param_cd"),((Map) list.get(k)).get("param_val"));
			}
			
		}
	}

}
