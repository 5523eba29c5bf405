/*
 * Central table of string and numeric constants for the HTTP connection code. It holds the
 * configuration property names that HttpParameter.initCfgData looks up and the default values it
 * falls back to. It also holds the header names and the CRLF terminator that HttpHeader uses to
 * write and parse header lines, plus HTTP method names and pairs of status code and reason phrase.
 * Nothing here holds state and every member is a compile-time constant, so changing a value
 * changes the configuration key or header text expected by every user of this class.
 */
package com.ibm.pip.framework.connection.para.http;

/**
 * Http相关常量属性配置文件
 * 
 */
public class HttpConstants {

	/*
	 * Configuration information
	 */
	public final static String CLASSNAME = "CLASS_NAME";
	/** URI分割"/" */
	public final static String URI_SPLIT = "/";

	/*
	 * Basic Connection information
	 */
	public final static String CRLF = "\r\n";
	/**
	 * Configuration key for the server host; its text is identical to HTTP_HEADER_HOST, so the two
	 * compare equal as strings even though one names a config property and the other a header.
	 */
	public final static String HOST = "Host";
	public final static String IP = "Ip";
	/**
	 * Shares the value "Port" with SERVER_PORT, so client and server settings are read under the
	 * same property name; initCfgData parses the configured text with Integer.parseInt.
	 */
	public final static String PORT = "Port";
	/** URI of the HTTP request */
	public final static String ABS_PATH = "AbsPath";
	/**
	 * Key whose configured value is stored unchanged in HttpParameter.urlString.
	 */
	public final static String URL = "UrlString";
	/**
	 * Keys for the connect and read timeouts; the configured text must be a whole number of
	 * milliseconds, because initCfgData parses it with no fallback on bad input.
	 */
	public final static String CONNECT_TIME_OUT = "ConnectTimeOut";
	public final static String READ_TIME_OUT = "ReadTimeOut";
	/** Assistance information */
	public final static String CONTEXT_ENCODING = "ContextEncoding";
	/**
	 * Key for the request method; when no value is configured, HttpParameter keeps its field
	 * default of GET.
	 */
	public final static String METHOD = "Method";

	/*
	 * IO information
	 */
	/** ReaderBuffer实例名称 */
	public final static String READ_BUFFER_NAME = "ReaderBuffer";
	/** WriterBuffer实例名称 */
	public final static String WRITE_BUFFER_NAME = "WriterBuffer";

	/*
	 * Server information
	 */
	/** 并发进程数目 */
	public final static String SERVER_PROC_NUM = "ProcNum";
	/** 服务正常使用的端口 */
	public final static String SERVER_PORT = "Port";
	/** 服务名称 */
	public final static String SERVER_NAME = "Name";

	/*
	 * Request Method
	 */
	/** GET 方式请求 */
	public final static String HTTP_METHOD_GET = "GET";
	/** POST 方式请求 */
	public final static String HTTP_METHOD_POST = "POST";
	/** HEAD 方式请求 */
	public final static String HTTP_METHOD_HEAD = "HEAD";
	/** PUT 方式请求 */
	public final static String HTTP_METHOD_PUT = "PUT";
	/** DELETE 方式请求 */
	public final static String HTTP_METHOD_DELETE = "DELETE";
	/** TRACE 方式请求 */
	public final static String HTTP_METHOD_TRACE = "TRACE";
	/** CONNECT 方式请求 */
	public final static String HTTP_METHOD_CONNECT = "CONNECT";
	/** OPTIONS 方式请求 */
	public final static String HTTP_METHOD_OPTIONS = "OPTIONS";
	/** Socket连接超时的时间 */
	public final static int DEFAULT_CONNECT_TIME_OUT = 3000;
	/**
	 * Read timeout default in milliseconds; HttpParameter initialises its connectTimeout and
	 * readTimeout fields to the same 3000.
	 */
	public final static int DEFAULT_READ_TIME_OUT = 3000;
	/**
	 * 这里规定了是否启用缓存，默认是不启用的
	 */
	public final static boolean DEFAULT_USE_CACHES = false;
	/** Http版本 */
	public final static String DEFAULT_HTTP_VERSION = "HTTP/1.1";

	/** 请求方式 */
	public final static String DEFAULT_REQUEST_METHOD = HTTP_METHOD_GET;
	/** 默认并发进程数目 */
	public final static int DEFAULT_PROC_NUM = 10;

	/*
	 * request header
	 */
	/** 请求和响应的指令 */
	public final static String HTTP_HEADER_CACHE_CONTROL = "Cache-Control";
	/** 创建消息日期 */
	public final static String HTTP_HEADER_DATE = "Date";
	/** 连接后，是否断开 */
	public final static String HTTP_HEADER_CONNECTION = "Connection";
	/** 设置文档类型以及版本等 */
	public final static String HTTP_HEADER_ACCEPT = "Accept";
	/** 设置字符集，防止乱码 */
	public final static String HTTP_HEADER_ACCEPT_CHARSET = "Accept-Charset";
	/** 设置Web程序可接受的文档编码 */
	public final static String HTTP_HEADER_ACCEPT_ENCODING = "Accept-Encoding";
	/** 设置接受数据的语言 */
	public final static String HTTP_HEADER_ACCEPT_LANGUAGE = "Accept-Language";
	/** 用来指明用户名和密码 */
	public final static String HTTP_HEADER_AUTHORIZATION = "Authorization";
	/** 服务器地址 */
	public final static String HTTP_HEADER_HOST = "Host";
	/** 用来告知服务端，客户端所用浏览器名称和版本 */
	public final static String HTTP_HEADER_USER_AGENT = "User-Agent";

	/*
	 * response header
	 */
	/** 指示要被定位的文档 */
	public final static String HTTP_HEADER_LOCATION = "Location";
	/** 服务器信息，如WinNT,win98 */
	public final static String HTTP_HEADER_SERVER = "Server";
	/** 服务器发送的认证请求 */
	public final static String HTTP_HEADER_WWW_AUTHENTICATE = "WWW-Authenticate";

	/*
	 * body header
	 */
	/** 响应结果返回的压缩方法 */
	public final static String HTTP_HEADER_CONTENT_ENCODING = "Content-Encoding";
	/** 响应结果的语言 */
	public final static String HTTP_HEADER_CONTENT_LANGUAGE = "Content-Language";
	/** 主体的字节数 */
	public final static String HTTP_HEADER_CONTENT_LENGTH = "Content-Length";
	/** 主体的媒体格式类型 */
	public final static String HTTP_HEADER_CONTENT_TYPE = "Content-Type";
	/** 文档的最后改动时间 */
	public final static String HTTP_HEADER_LAST_MODIFIED = "Last-Modified";
	/** 规定文档的截至时间 */
	public final static String HTTP_HEADER_EXPIRES = "Expires";

	/*
	 * http status
	 */
	/** 请求被成功处理 */
	public final static String HTTP_STATUS_CODE_OK = "200";
	/**
	 * Status codes are kept as strings, each followed by its reason phrase, so a status line can
	 * be built by plain concatenation, for example "HTTP/1.1" + " " + "200" + " " + "OK".
	 */
	public final static String HTTP_STATUS_REASON_OK = "OK";
	/** 请求参数有误 */
	public final static String HTTP_STATUS_CODE_BAD_REQUEST = "400";
	public final static String HTTP_STATUS_REASON_BAD_REQUEST = "Bad Request";
	/** 该请求需要用户验证，并在WWW-Authenticate头中发送适当的认证信息 */
	public final static String HTTP_STATUS_CODE_UNAUTHORIZED = "401";
	/**
	 * 401 is the status that goes together with the WWW-Authenticate response header defined
	 * above.
	 */
	public final static String HTTP_STATUS_REASON_UNAUTHORIZED = "Unauthorized";
	/** 服务器拒绝响应 */
	public final static String HTTP_STATUS_CODE_FORBIDDEN = "403";
	public final static String HTTP_STATUS_REASON_FORBIDDEN = "Forbidden";
	/** 没有找到对应的资源 */
	public final static String HTTP_STATUS_CODE_NOT_FOUND = "404";
	public final static String HTTP_STATUS_REASON_NOT_FOUND = "Not Found";
	/** 服务器出错 */
	public final static String HTTP_STATUS_CODE_INTERNAL_SERVER_ERROR = "500";
	public final static String HTTP_STATUS_REASON_INTERNAL_SERVER_ERROR = "Internal Server Error";
	/** 目前服务器无法处理请求，这个状态是临时的，并将在一配置的延迟后恢复。 */
	public final static String HTTP_STATUS_CODE_SERVER_UNAVAILABLE = "503";
	public final static String HTTP_STATUS_REASON_SERVER_UNAVAILABLE = "Server Unavailable";

	/** 使用长连接 */
	public static final String HEADER_CONNECTION_KEEP_ALIVE = "keep-alive";

	/*
	 * ssl require
	 */
	// 字段含义都一样，只是xml中出现的属性名
	public static final String HTTPS_AUTH_KEY_FILE = "AuthKeyFile";
	/**
	 * Password for the key file named by AuthKeyFile; initCfgData copies it as text and applies no
	 * default.
	 */
	public static final String HTTPS_AUTH_KEY_PWD = "AuthKeyPwd";
	public static final String HTTPS_AUTH_KEY_ALIAS_PWD = "AuthKeyAliasPwd";
	/**
	 * When this key has no value, initCfgData falls back to DEFAULT_AUTH_ALGORITHMS_SUNX509.
	 */
	public static final String HTTPS_AUTH_ALGORITHMS = "Algorithms";
	/**
	 * When this key has no value, initCfgData uses DEFAULT_SSL_VERSION_V3, whose text is "TLS".
	 */
	public static final String HTTPS_SSL_VERSION = "SslVersion";
	/**
	 * When this key has no value, initCfgData uses DEFAULT_KEY_STORE_TYPE, "JKS".
	 */
	public static final String HTTPS_KEY_STORE_TYPE = "KeyStoreType";

	/**
	 * These three defaults are applied only when the matching SSL key yields no configured value,
	 * and they are applied whether or not SSL is in use.
	 */
	public static final String DEFAULT_AUTH_ALGORITHMS_SUNX509 = "SunX509";
	public static final String DEFAULT_SSL_VERSION_V3 = "TLS";
	public static final String DEFAULT_KEY_STORE_TYPE = "JKS";

	/** 证书地址 */
	public static final String CERT_PATH = "CertPath";
	/** 密钥地址 */
	public static final String PRIVATEKEY_PATH = "privateKeyPath";

	/**
	 * Key for a list of service URLs in one setting; initCfgData splits the text on ';', so "a;b"
	 * becomes two entries.
	 */
	public static final String SERV_URLS = "servUrl";

	/** 心跳端口 */
	public static final String HEART_PORT = "HeartPort";
	/** 心跳地址 */
	public static final String HEART_PATH = "HeartPath";

	/**
	 * The forwarding keys are dotted names and are read into forwardmessagetype and
	 * forwardorginalCon.
	 */
	public static final String FORWARD_MESSAGE_TYPE = "Forward.MessageType";
	public static final String FORWARD_ORGINAL_CON = "Forward.OrginalCon";

	/**
	 * Keys for the message type, source and target of a service request, copied as text into
	 * messageType, orginalCon and targetCon.
	 */
	public static final String MESSAGE_TYPE = "ServiceRequest.MessageType";
	public static final String ORGINAL_CON = "ServiceRequest.OrginalCon";
	public static final String TARGET_CON = "ServiceRequest.TargetCon";

	// 接收报文实例
	public static final String MSGRECEIVEBUFFERINSTANCE = "MSGRECEIVEBUFFERINSTANCE";
	// 发送报文实例
	public static final String MSGSENDEBUFFERINSTANCE = "MSGSENDBUFFERINSTANCE";

	// 速率控制器参数
	public static final String PERMITS = "PERMITS";
	/**
	 * Key for the SSL type string; HttpParameter stores it in ssltype without checking it.
	 */
	public static final String SSL_TYPE = "SslType"; // ssl类型
}
