/*
 * Collects the cache component's constants: full property keys under the CacheManager and
 * XSLFormatter prefixes, code values for load mode and driver type, and fixed check-result
 * messages. Keys beginning with a dot are suffixes shaped to follow a pool name such as
 * DEFAULT_DBPOOL_NAME, giving for example "CacheManager.DBPool.DEFAULT.DBURL". The mode and driver
 * codes overlap, since ACTIVE_MODE and DRIVER_JDBC are both "1", so a value only has meaning
 * against the key it was read from. DB_URL1, USER1 and PWD1 repeat DB_URL, USER and PWD with a 1
 * suffix.
 */
package com.ibm.pip.framework.cache;

/** 
 *   概要描述：缓存系统常量类
 *     
 */
public class CacheConstants
{
	/**
	 * 代码串的默认键值
	 */
	public static final String CODESTRING_DEFAULT_KEY = "*";
	
	/**
	 * 刷新缓存，所有
	 */
	public static final String REFRESH_ALL = "ALL";
	
	/**
	 * 数据库主机
	 */
	public final static String HOST = "CacheManager.Host";
	
	/**
	 * 缓存的加载方式
	 */
	public static final String LOAD_MODE = "CacheManager.LoadMode";
	
	/**
	 * 延迟缓存加载方式
	 */
	public static final String LAZY_MODE = "0";
	
	/**
	 * 激活缓存加载方式
	 */
	public static final String ACTIVE_MODE = "1";
	
	/**
	 * 通过JDBC
	 */
	public static final String DRIVER_JDBC = "1";

	/**
	 * 通过DataSource
	 */
	public static final String DRIVER_DATASOURCE = "2";
	
	/**
	 * DBPool接口的已发布实例
	 */
	public static final String DBPOOL_INSTANCE = "DBPool.Instance";
	
	/**
	 * 名称前缀Data Base Connection Pool
	 */
	public static final String DBPOOL_NAME = "CacheManager.DBPool.";
	
	/**
	 * 默认的数据库连接池的名称
	 */
	public static final String DEFAULT_DBPOOL_NAME = "CacheManager.DBPool.DEFAULT";
	
	/**
	 * 数据库连接池连接对象
	 */
	public static final String DATA_SOURCE = ".DataSource";
	
	/**
	 * JNDI的Context
	 */
	public static final String CTX_FACROTY = ".CtxFactory";
	
	/**
	 * JNDI的Context名
	 */
	public static final String CTX_NAME = ".CtxName";
	
	/**
	 * 数据库驱动
	 */
	public static final String DRIVER = ".Driver";
	
	/**
	 * 数据库驱动类型
	 */
	public static final String DRIVER_TYPE = ".DriverType";
	
	/**
	 * 数据库连接字符串
	 */
	public static final String DB_URL = ".DBURL";
	
	/**
	 * 数据库连接用户名
	 */
	public static final String USER = ".User";
	
	/**
	 * 数据库连接密码
	 * TODO 密码安全
	 */
	public static final String PWD = ".PWD";
	
	/**
	 * 数据库连接字符串
	 */
	public static final String DB_URL1 = ".DBURL1";
	
	/**
	 * 数据库连接用户名
	 */
	public static final String USER1 = ".User1";
	
	/**
	 * 数据库连接密码
	 */
	public static final String PWD1 = ".PWD1";
	
	/**
	 * 数据库连接池SEQUENCE使用方式
	 */
	public static final String SEQUENCE = ".SEQUENCE";
	
	/**
	 * 数据库连接池数量
	 */
	public static final String MAX_CON = ".MaxNum";
	
	/**
	 * 数据库连接池初始化连接数
	 */
	public static final String INIT_CON = ".InitNum";
	
	/**
	 * 测试数据库连接数的表
	 */
	public static final String TEST_TABLE_NAME = ".TestTableName";
	
	/**
	 * DOM解析XML默认编码格式
	 */
	public static final String DefaulXMLEncoding = "UTF-8";
	
	/**
	 * XML路径分析类名属性配置
	 */
	public static final String XMLPATH_CLZNAME = "XSLFormatter.ClassName";
	
	/**
	 * Property key under the same XSLFormatter prefix as XMLPATH_CLZNAME; the two differ only in
	 * the last segment, Instance versus ClassName.
	 */
	public static final String XMLPATH_INSTANCE = "XSLFormatter.Instance";
	
	/**
	 * XML用户自定义的参数路径文件位置
	 */
	public static final String XMLPATH_CUSTOMXMLUIDPATH  = "XSLFormatter.CustomXMLUIDPath";
	
	/**
	 * XML文件的路径地址
	 */
	public static final String XMLPATH_ESBXMLUIDPATH  = "XSLFormatter.EsbXMLUIDPath";
	
	/**
	 * 客户自定义XSL文件存放目录
	 */
	public static final String XSLDIR_CUSTOMXSLDIR = "XSLFormatter.CustomXSLDir";
	
	/**
	 * XSL文件存放的目录
	 */
	public static final String XSLDIR_ESBXSLDIR = "XSLFormatter.ESBXSLDir";
	
	/**
	 * XSL模板文件的后缀名
	 */
	public static final String XSLDIR_XSLPOSTFIX = "XSLFormatter.XSLPostfix";
	
	/**
	 * ESBXSLFILES
	 */
	public static final String ESBXSLFILES = "XSLFormatter.ESBXSLFILES";
	
	
	/**
	 * CustomXSLFILES
	 */
	public static final String CustomXSLFILES = "XSLFormatter.CustomXSLFILES";
	
	/**
	 * 系统配置数据库缓存组件运行检查结果说明
	 */
	public static final String CACHE_CHECK_SUCCESS = "数据库缓存组件运行良好";
	/**
	 * Failure message paired with CACHE_CHECK_SUCCESS; it reports that the database cache
	 * component may have problems because no database connection is available.
	 */
	public static final String CACHE_CHECK_ERROR = "数据库缓存组件存在潜在问题，数据库连接不可用";
	
	/**
	 * 系统配置数据库连接池组件运行检查结果说明
	 */
	public static final String DBPOOL_CHECK_SUCCESS = "数据库连接池组件运行良好";
	/**
	 * Failure counterpart of DBPOOL_CHECK_SUCCESS, reporting that the connection pool component
	 * may have problems and its connections are unavailable.
	 */
	public static final String DBPOOL_CHECK_ERROR = "数据库连接池组件存在潜在问题，数据库连接不可用";
}
