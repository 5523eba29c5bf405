package com.ibm.pip.util.log;

/**
 *  日志组件 常量定义
 */
public interface LogConstants {
	
	/**
	 * Instance 配置标记
	 */
	public static final String LOG_INSTANCE = ".Instance";
	
	/**
	 * 日志初始化配置文件 配置标记
	 */
	public static final String LOG_CONFIGURE_FILE = ".ConfigureFile";
	
	/**
	 * 日志记录器名称 配置标记
	 */
	public static final String LOG_LOGGER = ".Logger";
	
	/**
	 * 日志记录文件名 配置标记
	 */
	public static final String LOG_LIBRARY_FILE = ".LibraryFile";
	
	/**
	 * 日志记录器编码 配置标记
	 */
	public static final String LOG_LIBRARY_ENCODING = ".Encoding";
	
	/**
	 * NoPara日志记录器日志文件大小 配置标记的后缀
	 */
	public static final String LOG_LIBRARY_NOPARA_FILESIZE = ".NoPara.FileSize";
	
	/**
	 * NoPara日志记录器日志文件索引 配置标记的后缀
	 */
	public static final String LOG_LIBRARY_NOPARA_BACKUPINDEX = ".NoPara.BackupIndex";
	
	/**
	 * 适配器层系统级日志记录器名称 配置标记
	 */
	public static final String LOG_SYS_LOGGER = ".AdapterSysLogger";
	
	/**
	 * 性能日志记录器名称 配置标记
	 */
	public static final String LOG_PERFORMANCE_LOGGER = ".PerformanceLogger";
	
	/**
	 * 分类记录业务日志记录器名称 配置标记
	 */
	public static final String LOG_RECORD_LOGGER = ".RecordLogger";
	
	/**
	 * DaeMon日志记录器名称 配置标记后缀
	 */
	public static final String LOG_DAEMON_LOGGER = ".DaemonLogger";
	
	/**
	 * 自定义日志记录器名称 配置标记
	 */
	public static final String LOG_BIZ_LOGGER = ".BizLogger";
	
	/**
	 * 多日志记录器策略 配置标记
	 */
	public static final String LOG_TYPE = ".LogType";
	
	/**
	 * 分隔符
	 */
	public static final String MESSAGE_SPLIT = "||";

	/**
	 * 正常状态描述信息
	 */
	public static final String CHECK_SUCCESS = "Log(日志组件)运行良好";
	
	/**
	 * 异常状态描述信息
	 */
	public static final String CHECK_ERROR = "Log(日志组件)状态存在问题，内部实例变量为null";
	
	/**
	 * 未定义错误描述
	 */
	public static final String MSG_UNDEFINED = "Undefined ErrorDesc";
	
	/**
	 * 重复初始化 错误描述信息
	 */
	public static final String LOG_INIT_EXIST_ERRDESC = "Failed to init Log component: Should not initiate Log component more than one time.";
	
	/**
	 * 配置项未正确获取 错误描述信息
	 */
	public static final String LOG_INIT_NOTREADY_ERRDESC = "Failed to init Log component: Can't get configuration items properly.";
	
	/**
	 * 普通交易 Log类型
	 */
	public static final int TYPE_COMMON = 99;
	
	/**
	 * 登录交易 Log类型
	 */
	public static final int TYPE_SIGNIN = 98;
	
	/**
	 * 快速通道交易 Log类型
	 */
	public static final int TYPE_FASTCHANNEL = 97;
	
	/**
	 * 普通交易 日志操作类别
	 */
	public static final String TYPE_COMMON_DESC = "CommonTrans";
	
	/**
	 * 登录交易 日志操作类别
	 */
	public static final String TYPE_SIGNIN_DESC = "SignInTrans";
	
	/**
	 * 快速通道交易 日志操作类别
	 */
	public static final String TYPE_FASTCHANNEL_DESC = "FastChannelTrans";
	
	/**
	 * 缺省方式
	 */
	public static final int TYPE_TRANS_DEFAULT = 0;
	
	/**
	 * 按Branch分类
	 */
	public static final int TYPE_TRANS_BRANCHID = 1;
	
	/**
	 * 按Service分类
	 */
	public static final int TYPE_TRANS_SERVICEID = 2;
	
	/**
	 * 按Teller分类
	 */
	public static final int TYPE_TRANS_TELLERID = 3;
	
	/**
	 * 按CmtNo分类
	 */
	public static final int TYPE_TRANS_CMTNO = 9;
	
	/**
	 * BEPS Service值
	 */
	public static final String TYPE_TRANS_BEPS_TYPE = "1";
	
	/**
	 * HVPS Service值
	 */
	public static final String TYPE_TRSNS_HVPS_TYPE = ",0,2,";

	/**
	 * HVPS 日志操作类别
	 */

	public static final String TYPE_TRANS_HVPS_DESC = "HVPS";

	/**
	 * BEPS 日志操作类别
	 */

	public static final String TYPE_TRANS_BEPS_DESC = "BEPS";

	/**
	 * 缺省方式 日志操作类别
	 */
	public static final String TYPE_TRANS_DEFAULT_DESC = "Default";
	
	/**
	 * Branch 日志操作类别
	 */
	public static final String TYPE_TRANS_BRANCHID_DESC = "BranchID";
	
	/**
	 * Service 日志操作类别
	 */
	public static final String TYPE_TRANS_SERVICEID_DESC = "ServiceID";
	
	/**
	 * Teller 日志操作类别
	 */
	public static final String TYPE_TRANS_TELLERID_DESC = "TellerID";
	
	/**
	 * TMKCmt 日志操作类别
	 */
	public static final String TYPE_TRANS_CMTNO_DESC = "CmtNo";
	
	/**
	 * PMKCmt 日志操作类别
	 */
	public static final String TYPE_TRANS_RESETPMK_DESC = "ResetPMK";
}
