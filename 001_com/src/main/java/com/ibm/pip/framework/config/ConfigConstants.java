/*
 * Constants for the configuration component: default config file paths, Chinese adapter message
 * texts, configuration keys, command names with their separator, cache target names, and keys
 * under the ConfigDaemon prefix. Implementing the interface, as ConfigCommand does, lets a class
 * use these names unqualified. Interface fields are implicitly public, static and final, so every
 * name here is a compile-time constant.
 */
package com.ibm.pip.framework.config;

public interface ConfigConstants
{
    /**
     * These paths are relative, so they resolve against the process working directory.
     */
    static final String DEFAULT_CONFIG_FILE_NAME_PROP = "./config/config.properties";

    static final String DEFAULT_CONFIG_FILE_NAME_XML = "./config/config.xml";

    /**
     * The messages all begin with the same bracketed adapter-message tag; this one says the
     * adapter is running normally.
     */
    static final String MSG_START_INFO = "[适配器消息] 适配器已经正常运行。";

    /**
     * This message and the other messages about a single component end in a colon: an ASCII ": "
     * in some and a full-width "：" in others.
     */
    static final String MSG_ERROR_COMPONENT = "[适配器消息] 此组件启动失败: ";

    static final String MSG_ERROR_COMPENSATE = "[适配器消息] 此组件的补偿启动动作失败: ";

    static final String MSG_INFO_COMPENSATE = "[适配器消息] 此组件的补偿启动动作执行完毕: ";

    /**
     * Says the adapter failed to start and asks for the configuration items to be checked.
     */
    static final String MSG_START_ERROR = "[适配器消息] 适配器启动失败，请检查各配置项是否设置正确。";

    static final String MSG_STATUS_INFO = "[适配器消息] 此守护型组件运行正常：";

    static final String MSG_STATUS_ERROR = "[适配器消息] 此守护型组件不在运行状态：";

    static final String MSG_COMPONENT_LOAD = "[适配器消息] 此组件启动正常: ";

    static final String MSG_COMPONENT_RELEASE = "[适配器消息] 此组件正常释放: ";

    static final String MSG_DAEMON_START = "[适配器消息] 此守护线程启动正常: ";

    static final String MSG_DAEMON_STOP = "[适配器消息] 此守护线程已经被正常停止：";

    static final String MSG_DAEMON_STOP_EXCEPTION = "[适配器消息] 此守护线程不能被正常停止：";

    static final String MSG_STOP = "[适配器消息] 适配器已经正常退出。";

    /**
     * Results of the refresh commands: success or failure for configuration, constants, instances
     * and cache.
     */
    static final String MSG_REFRESH_CONFIGURE_SUCCESS = "[适配器消息] 动态更新此组件配置项成功：";

    static final String MSG_REFRESH_CONSTANT_SUCCESS = "[适配器消息] 动态更新此常量配置项成功：";

    static final String MSG_REFRESH_CONFIGURE_FAIL = "[适配器消息] 动态更新此组件配置项失败：";

    static final String MSG_REFRESH_CONFIGURE_FATAL = "[适配器消息] 读取适配器配置文件失败！";

    static final String MSG_REFRESH_INSTANCE_INFO = "[适配器消息] 动态更新组件的实例成功。";

    static final String MSG_COMMAND = "[适配器消息] 适配器收到如下命令：";

    static final String MSG_COMMAND_ERROR = "[适配器消息] 命令执行失败：错误的命令格式。";

    static final String MSG_REFRESH_INSTANCE_ERROR = "[适配器消息] 动态更新组件实例发生异常。";

    static final String MSG_REFRESH_CACHE_INFO = "[适配器消息] 动态更新缓存信息成功。";

    /**
     * Says the cached data may now disagree with the database and advises restarting the adapter.
     */
    static final String MSG_REFRESH_CACHE_ERROR = "[适配器消息] 动态更新缓存信息发生失败，缓存数据可能与数据库不一致，建议重启适配器。";

    static final String MSG_REFRESH_CACHE_MISSING = "[适配器消息] 系统中没有运行的动态缓存组件，更新缓存信息失败。";

    /**
     * Reports a startup failure because a required component is missing.
     */
    static final String MSG_REQUIRED_ITEMS_MISSING = "[适配器消息] 适配器启动失败，缺少必须的组件：";

    /**
     * Result texts for the virtual teller, key reset, business open and stop, and fingerprint
     * update commands. Business open and stop have success texts only.
     */
    static final String MSG_REFRESH_VIRTUALTELLER_SUCCESS = "[适配器消息] 动态更新虚拟柜员配置成功。";

    static final String MSG_REFRESH_VIRTUALTELLER_FAIL = "[适配器消息] 动态更新虚拟柜员配置失败。";

    static final String MSG_CHECK_VIRTUALTELLER_SUCCESS = "[适配器消息] 检查虚拟柜员配置成功。";

    static final String MSG_CHECK_VIRTUALTELLER_FAIL = "[适配器消息] 检查虚拟柜员配置失败。";

    static final String MSG_RESET_PINMACKEY_SUCCESS = "[适配器消息] 手动重置密钥命令执行成功。";

    static final String MSG_RESET_PINMACKEY_FAIL = "[适配器消息] 手动重置密钥命令执行失败。";

    static final String MSG_BIZ_OPEN_SUCCESS = "[适配器消息] 交易开启命令执行成功。";

    static final String MSG_BIZ_STOP_SUCCESS = "[适配器消息] 交易暂停受理命令执行成功。";

    static final String MSG_UPDATE_FINGER_CODE_SUCCESS = "[适配器消息] 手动更新指纹特征码命令执行成功。";

    static final String MSG_UPDATE_FINGER_CODE_FAIL = "[适配器消息] 手动更新指纹特征码命令执行失败。";

    /**
     * Configuration keys under the Common prefix, in the same dotted form as the other keys here.
     */
    static final String COMMON_LOAD_SEQUENCE = "Common.LoadSequence";

    static final String COMMON_CONSTANT_COMMON_FILE = "Common.ConstantCommonFile";

    static final String COMMON_CONSTANT_DEFINITION_FILE = "Common.ConstantDefinitionFile";

    /**
     * An attribute name rather than a dotted configuration key.
     */
    static final String CONFIG_ATTRIBUTE_SERVICE_TYPE = "srvtype";

    /**
     * Command names, all upper case and free of the separator, so each can stand as the first
     * segment of a ConfigCommand string.
     */
    static final String COMMAND_STOP = "STOP";

    static final String COMMAND_STOP_RECEIVE = "STOPRECEIVE";

    static final String COMMAND_START_RECEIVE = "STARTRECEIVE";

    static final String COMMAND_SHUTDOWN = "SHUTDOWN";

    static final String COMMAND_SIGN_SHUTDOWN = "SIGNSHUTDOWN";

    static final String COMMAND_BIZ_STOP = "BIZSTOP";

    static final String COMMAND_BIZ_OPEN = "BIZOPEN";

    static final String COMMAND_CHECK_STATUS = "CHECKSTATUS";

    static final String COMMAND_CHECK_DAEMON_STATUS = "CHECKDAEMONSTATUS";

    static final String COMMAND_REFRESH_CONFIGURE = "REFRESHCONFIGURE";

    static final String COMMAND_REFRESH_CONSTANT = "REFRESHCONSTANT";

    static final String COMMAND_REFRESH_INSTANCE = "REFRESHINSTANCE";

    static final String COMMAND_REFRESH_CACHE = "REFRESHCACHE";

    /**
     * The command text is shorter than the constant name: COMMAND_REFRESH_VIRTUALTELLER is just
     * "REFRESHVT".
     */
    static final String COMMAND_REFRESH_VIRTUALTELLER = "REFRESHVT";

    static final String COMMAND_CHECK_VIRTUALTELLER = "CHECKVT";

    static final String COMMAND_RESET_PMK = "RESETPMK";

    /**
     * ConfigCommand splits and rebuilds command strings on this separator. It passes the separator
     * to String.indexOf, which matches it literally, so no regex escaping is involved.
     */
    static final String COMMAND_SPLIT = "|";

    /**
     * Has the same value as COMMAND_CACHE_ALL, so string comparisons cannot tell the two apart.
     */
    static final String COMMAND_ALL = "ALL";

    /**
     * ConfigCommand uses this value when it gets no input text, and prints it in toString when the
     * command is null.
     */
    static final String COMMAND_UNKNOWN = "UNKNOWN";

    static final String COMMAND_CACHE_ALL = "ALL";

    /**
     * Further names in the COMMAND_CACHE_ group, which shares "ALL" with COMMAND_ALL.
     */
    static final String COMMAND_CACHE_METADATA = "METADATA";

    static final String COMMAND_CACHE_MSGSTRUCTURE = "MSGSTRUCTURE";

    static final String COMMAND_CACHE_EXTMSG = "EXTMSG";

    static final String COMMAND_FINGER_UPDATE = "FINGERUPDATE";

    /**
     * Reply texts saying that the adapter has no such component, or that the component is not
     * configurable and cannot be refreshed. Both ask for the monitoring client and server
     * component settings to be checked for a match.
     */
    static final String ERROR_COMPONENT_NAME = "本适配器没有此组件，请检查监控客户端与服务器组件的配置是否一致";

    static final String COMPONENT_CAN_NOT_REFRESH = "此组件不是可配置组件，不能刷新，请检查监控客户端与服务器组件的配置是否一致";

    /**
     * These two are component names, not configuration keys or commands.
     */
    static final String COMPONENT_ERRORMONITORSTACK = "ErrorMonitorStack";

    static final String DAEMON_MONITOR = "MonitorDaemon";

    /**
     * Keys under the ConfigDaemon prefix for the host, port, channel, CCSID, queue manager,
     * command and result queues, correlation id, and command list.
     */
    static final String CONFIGDAEMON_HOST_NAME = "ConfigDaemon.HostName";

    static final String CONFIGDAEMON_PORT = "ConfigDaemon.Port";

    static final String CONFIGDAEMON_CHANNEL = "ConfigDaemon.Channel";

    static final String CONFIGDAEMON_CCSID = "ConfigDaemon.CCSID";

    static final String CONFIGDAEMON_QUEUE_MANAGER = "ConfigDaemon.QueueManager";

    static final String CONFIGDAEMON_QUEUE_COMMAND = "ConfigDaemon.CommandQueue";

    static final String CONFIGDAEMON_QUEUE_RESULT = "ConfigDaemon.ResultQueue";

    static final String CONFIGDAEMON_CORRELATION_ID = "ConfigDaemon.CorrelationId";

    static final String CONFIGDAEMON_COMMAND_LIST = "ConfigDaemon.CommandList";

    /**
     * Retry count, retry interval and message-get timeout settings; these constants do not fix
     * their units.
     */
    static final String CONFIGDAEMON_CONMQTRYCOUNT = "ConfigDaemon.ConnectMQTryCount";

    static final String CONFIGDAEMON_CONMQTRYINTERVAL = "ConfigDaemon.ConnectMQTryInterval";

    static final String CONFIGDAEMON_GETMQMSGTIMEOUT = "ConfigDaemon.GetMQMessageTimeout";
}
