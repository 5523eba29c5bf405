package com.ibm.pip.lccommon.constant;

/**
 * This class is used to define interface contants variable
 */

public interface Constant {
	/**
	 * Every class declared in this interface is implicitly public and static, including this empty
	 * one. The status codes below are Strings, so compare them by content with equals(). Each is a
	 * compile-time constant copied into the classes that use it, so changing a value means
	 * rebuilding those classes too.
	 */
	class Other {}

	/**
	 * PIP ready. 
	 *      PIP 报文处理状态定义
	 */
	class PacsMessage {
		/** GPP 处理成功 */
		public static final String PROCESS_SUCCESS = "00";
		/** GPP 处理失败*/
		public static final String PROCESS_FAILURE = "01";
		/** PIP 到达报文重复率查找成功 */
		public static final String FIND_REPEAT_SUCCESS = "02";
		/** PIP 处理成功  包含 无重复报文 以及有重复报文，后续是否 collection3  */
		public static final String PERSON_PROCESS_SUCCESS = "03";
		/**  PIP 发送名单库  报文从属关系不存在*/
		public static final String REPORT_REPEAT = "04";
		/**  PIP 发送名单库  报文从属关系不存在*/
		public static final String PERSON_JOIN = "05";
		
		/**  PIP 到达报文查重数据来源失败 */
		public static final String FIND_REPEAT_FAILURE = "06";
		/**  PIP 到达报文发送后置程序异常 */
		public static final String SEND_GPP_AFTER_FAILURE = "07";
	}

	/** PIP FILE Info state **/
	class FileInfo {
		/**  0.代报文文件初始 */
		public static final String WAIT_PROCESS = "00";
		/**  1.代申请名单库 */
		public static final String WAIT_APPLY = "01";
		/**  2.代名单库，申请名单结果失败 */
		public static final String PERSON_APPLY_FAILURE = "02";
		/**  10.PIP报文文件开始解析 */
		public static final String PROCESSING = "10";
		/**  20.PIP文件生成 全部写入记录成功 */
		public static final String RECORD_ALL_PROCESS_SUCCESS = "20";
		/**   21.PIP文件生成 部分写入成功 */
		public static final String RECORD_PART_PROCESS_SUCCESS = "21";
		/**  30.PIP文件生成 全部写入记录失败 , */
		public static final String RECORD_ALL_PROCESS_FAILURE = "30";
		/**  31.收到文件头校验失败 */
		public static final String FILE_HEADER_VALIDATE_FAILURE = "31";
		/**   32.收到文件尾校验失败 */
		public static final String FILE_FOOTER_VALIDATE_FAILURE = "32";
		/**  33.文件解析失败 */
		public static final String FILE_PARSER_FAILURE = "33";
		/**   34.其他原因 */
		public static final String OTHER_ERROR = "34";
		/**  40.生成文件成功 */
		public static final String GENERATOR_FILE_SUCCESS = "40";
		/**   41.黑名单文件已经下载 */
		public static final String FILE_DOWNLOADED = "41";
		/**  42.黑名单成功向PIP,发送文件 */
		public static final String FILE_SEND_SUCCESS = "42";
		/**   43.黑名单向PIP,发送文件失败 */
		public static final String FILE_SEND_FAILURE = "43";
	}

	/** In Data Table Status */
	class InComingRecordStatus {
		/**  00  初始*/
		public static final String WAIT_PROCESS = "00";
		/**   01  解析附加数据失败 		*/
		public static final String PARSER_FAILURE = "01";
		/**   05  响应CINS报文收发器附加失败 */
		public static final String SENDER_FAILURE = "05";
		/**  06 数据写入成功,但对方接收回执数据失败 */
		public static final String SEND_SUCCESS_WAIT_RECEIPT = "06";
		/**   10 处理成功 */
		public static final String TIP_PROCESS_SUCCESS = "10";
		/**   08 数据接收成功,但对方写入数据失败, */
		public static final String SENDER_PROCESS_FAILURE = "08";
		/**  09 发送成功,10分钟内接收不回执  */
		public static final String SENDER_AFTER_NORECEIPT_WARN = "09";

		/**   14  回执报文至CINS失败 */
		public static final String RECEIPT_SEND_FAILURE = "14";
		/** 15 回执报文至CINS成功*/
		public static final String RECEIPT_SEND_SUCCESS = "15";

	}

	/** InComingDataDetail Detail Table Status */
	class InComingRecordDetail {
		/**  0.初始*/
		public static final String WATT_PROCESS = "00";
		/**  1.ftp下载出错重试失败 */
		public static final String VALIDATE_FAILURE = "01";
		/**  2.boj report校验失败 - 步骤2之前 */
		public static final String PARSER_FAILURE = "02";
		/**  3.boj report解析成产 */
		public static final String SEND_BEFORE_PROCESS_FAILURE = "03";
		/**  4.发送数据至名单库 */
		public static final String SENDER_FAILURE = "04";
		/** 5.解析名单库返回数据 */
		public static final String SEND_AFTER_FAILURE = "05";
		/** boj report解析错误- 步骤2 */
		public static final String ORTHER_FAILURE = "09";
		/**  10. 处理成功 */
		public static final String PIP_PROCESS_SUCCESS = "10";
		/**
		 * These two are not status codes like the two-digit values above. Any check that treats
		 * every constant of this class as a possible detail status must leave them out.
		 */
		public static final String BOJNET_SER_ID = "Adapter.BOJNETP8_QUESERID";
		public static final String BOJNET_INTERFACEID = "BOJNET";
	}

	/** OutGoingRecordDetail ready table Status  */
	class OutGoingRecordStatus {
		/**  00  初始*/
		public static final String WAIT_PROCESS = "00";
		/**  01  解析GPP数据失败 */
		public static final String PARSER_FAILURE = "01";
		/**  02  解析GPP数据成功 */
		public static final String PARSER_SUCCESS = "02";
		/**  03  打包GPP数据失败 */
		public static final String PACKAGE_FAILURE = "03";
		/**  04  打包GPP数据成功,等待发送GPP报文 */
		public static final String PACKAGE_SUCCESS_WAIT = "04";
		/**   05   发送GPP失败 */
		public static final String SENDER_FAILURE = "05";
		/**  06   发送GPP成功，等待GPP返回消息*/
		public static final String SEND_SUCCESS_WAIT = "06";

		/**  07   发送GPP成功,处理中  */
		public static final String PROCESSING = "07";
			/**  10   收到LC系统receive */
		public static final String LC_RECEIVE_SUCCESS = "10";
		/**  11   LC系统业务处理成功accept/upload   */
		public static final String LC_BIZ_SUCCESS = "11";
		/**  12   LC系统处理业务时异常。 */
		public static final String LC_BIZ_FAIL = "12";
		/**  08   lc 收到后拒绝  refuse, 结束处理 */
		public static final String LC_REFUSE = "08";
		/**  13   lc 收到重复 repeat, 结束处理 */
		public static final String MSG_REPEAT = "13";
		/**  15   作废 一次处理完，结束  */
		public static final String FINISHED = "15";
		
		/**        chips   16 已存入 */
		public static final String LC_CHIPS_STORED = "16";
		/**        chips   17 已释放 */
		public static final String LC_CHIPS_RELEASED = "17";
		/**        chips   18 已删除  */
		public static final String LC_CHIPS_DELETED = "18";
		/**        chips   19   已过期 */
		public static final String LC_CHIPS_EXPIRED = "19";
		/**        chips   20   钝化 */
		public static final String LC_CHIPS_INACTIVE = "20";
		/**        chips   21   撤销 */
		public static final String LC_CHIPS_CANCELLED= "21";		
	}
	
	
	/** OutGoing DataDetail Table Status */
	class OutGoingRecordDetail {
		/**  00  初始*/
		public static final String WATT_PROCESS = "00";
		/**  01  CINS 校验失败 */
		public static final String VALIDATE_FAILURE = "01";
		/**  02  CINS 解析失败 */
		public static final String PARSER_FAILURE = "02";
		/**  03  CINS  发送前未处理或处理失败  */
		public static final String SEND_BEFORE_PROCESS_FAILURE = "03";
		/**  04  发送失败  */
		public static final String SENDER_FAILURE = "04";
		/**  05  Asynchronous 接收失败 */
		public static final String SEND_AFTER_FAILURE = "05";
		/**  09 CINS 发送消息失败 */
		public static final String ORTHER_FAILURE = "09";
		/**  10 处理成功 */
		public static final String PIP_PROCESS_SUCCESS = "10";
		
		/**  06 生成文件失败 */
		public static final String GENERATOR_FILE_FAILURE = "06";
		/** 13 T字段为负 */
		public static final String  T_ACK = "13";
		/**
		 * Codes in this class are not declared in numeric order: 06 comes after 10, and 11 comes
		 * last. Look through the whole class before picking a new value.
		 */
		public static final String  B_ACK = "14";

		/**
		 * The string "15" also means FINISHED in OutGoingRecordStatus and RECEIPT_SEND_SUCCESS in
		 * InComingRecordStatus. A code only has meaning together with the status table it was read
		 * for.
		 */
		public static final String NACK = "15";

		/** 16  pip交易生成文件后，查询对应的文件盘生成状态的，如果是30，写为16 */
		public static final String PIP_IBG_NACHA_AND_TRANS_GENERATED = "16";

		/**  Collect文件pip自己生成 */
		public static final String PIP_GENERATOR_FILE_SUCCESS = "11";
		
		/** 读FXYCS信息时使用的过滤字符串，内容为全角平假名等字符*/
		static class FiltrateStr{
			/**
			 * This is a single bracketed character class, so it matches one character at a time.
			 * The Java literal \\\\ becomes \\ in the string, which the regex reads as one literal
			 * backslash, and a-z covers only lowercase ASCII. FiltrateStr has no access modifier,
			 * so only classes in com.ibm.pip.lccommon.constant can reach this field.
			 */
			public static final String FXYCS_FILTRATE = "[~`|\\\\a-z{}\u3042\u304b\u3055\u305f\u306a\u306f\u307e\u3084\u3089\u308f\u3044\u304d\u3057\u3061\u306b\u3072\u307f\u3044\u308a\u3043\u3046\u304f\u3059\u3064\u306c\u3075\u3080\u3086\u308b\u3046\u3048\u3051\u305b\u3066\u306d\u3078\u3081\u3047\u308c\u3048\u304a\u3053\u305d\u3068\u306e\u307b\u3082\u3088\u308d\u3092\u3093\u3041\u3085\u3049\u3063\u3045\u3090\u3091\u308e\u3087\u3083]";
		}
	}

}
