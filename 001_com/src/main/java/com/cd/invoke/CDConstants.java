/*
 * Holds the fixed strings used to build file-transfer process scripts: OS type tags, &-prefixed
 * placeholder tokens, data type, code page and compression option templates, and guarded command
 * steps for Unix and Windows hosts. Each template embeds tokens such as &srcfile or &destfile, so
 * a caller must replace every token with a real value before the text can be used.
 */
package com.cd.invoke;

public class CDConstants {
	
	//操作系统类型
	public static final String UNIX = "unix";
	public static final String WINDOWS = "win";
	
	//上传传递参数
	public static final String SNODE = "&snode"; //被增强的侧代理
	public static final String SOURCEFILE = "&srcfile"; //源文件
	public static final String DESTFILE = "&destfile";  //目标文件
	public static final String COMPRESS = "&compress"; //压缩
	public static final String CHECKPOINT = "&ckpt";   //断点重传
	public static final String RENAME = "&rename";     //重命名
	public static final String RENSRCFILE = "&rensrcfile";  //改下载后的文件名
	public static final String MODIFIEDFILENAME = "&modifiedname";   //修改后的文件名
	public static final String RUNTASKNODE = "&runtasknode"; //执行命令中的代理
	public static final String DELFILE = "&delfile"; //删除源文件
	
	
	public static final String OLDFILE = "&oldfile";
	public static final String NEWFILE = "&newfile";
	public static final String AIMFILE = "&aimfile";
	
	//转码
	public static final String UNIX_TRANS_CODE_TRUE = "sysopts=\":datatype=&transtype:codepage=(&code1,&code2)\"";
	//不转码
	public static final String UNIX_TRANS_CODE_FALSE = "sysopts=\":datatype=&transtype:xlate=no\"";
	//转码
	public static final String WIN_TRANS_CODE_TRUE = "sysopts=\"datatype(&transtype) codepage(&code1,&code2)\"";
	//不转码
	public static final String WIN_TRANS_CODE_FALSE = "sysopts=\"datatype(&transtype) xlate(no)\"";
	//压缩
	public static final String COMPRESS_CODE = "compress &comp";
	
	//过程文件重命名
	public static final String UNIX_RENAME_CODE = "if (step01=0) then \r\n"
													+ "renamestep run task &tasknode (pgm=unix) sysopts=\"mv &tempfile &destfile\" \r\n"
													+ " eif";
	/**
	 * Each step template is an if...eif block, so its command runs only when the step01 condition
	 * holds; its lines are joined with \r\n, and the Windows variants wrap the command in cmd(...)
	 * while the Unix ones pass it straight to sysopts.
	 */
	public static final String UNIX_MOVE_CODE = "if (step01=0) then \r\n"
													+ "movestep run task &tasknode (pgm=unix) sysopts=\"mv &srcfile &movefile\" \r\n"
													+ " eif";
	public static final String UNIX_RENAME_SRCFILE = "if (step01=0) then \r\n"
			+ "rensrc run task snode (pgm=unix) sysopts=\"rename &oldfile &newfile &srcfile\" \r\n"
			+ " eif";
	public static final String WIN_RENAME_CODE = "if (step01=0) then\r\n" +
												"rentemp RUN TASK &tasknode (PGM=WINNT) SYSOPTS=\"cmd(move &tempfile &destfile)\" \r\n" +
												"eif";
	public static final String WIN_RENAME_SRCFILE = "if (step01=0) then \r\n" +
			"rensrc RUN TASK snode (PGM=WINNT) SYSOPTS=\"cmd(ren &oldfile &newfile)\" \r\n" +
			"eif";
	
	/**
	 * Unlike the rename and move steps, the delete steps take the name of their guard step from
	 * the &undstep token rather than fixing it to step01.
	 */
	public static final String UNIX_DEL_FILE_CODE = "if (&undstep=0) then \r\n" +
													"delsrc run task snode (PGM=unix) \r\n" +
													"SYSOPTS=\"rm &srcfile\" \r\n" +
													"eif";
	
	public static final String WIN_DEL_FILE_CODE = "if (&undstep=0) then \r\n" +
													"delsrc run task snode (PGM=WINNT) \r\n" +
													"SYSOPTS=\"cmd(del &srcfile)\" \r\n" +
													"eif";
	
	
	
	//上传还是下载
	public static final String DIRECTION_PUT = "put";
	public static final String DIRECTION_GET = "get";
	
	
}
