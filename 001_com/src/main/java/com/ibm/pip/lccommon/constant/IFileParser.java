package com.ibm.pip.lccommon.constant;

import com.ibm.pip.framework.exception.EsbException;

/**
 * 文件解析接口类
 */
public interface IFileParser {

    /**
     * This holds the same string as FILEPARSER_INSTANCE, so the two names are interchangeable
     * wherever the value serves as a key. Changing either literal makes them refer to different
     * entries. Interface fields are implicitly public static final compile-time constants, so
     * callers have the literal compiled in and must be rebuilt after a change.
     */
    public static final String G3FILEPARSER_INSTANCE = "FileParser.Instance";
    /** 文件解析类接口实例标识 */
    public static final String FILEPARSER_INSTANCE = "FileParser.Instance";

    /** RTGS文件解析类接口实例标识 */
    public static final String RTGSFILEPARSER_INSTANCE = "RTGSFileParser.Instance";

    /** SKN文件解析类接口实例标识 */
    public static final String SKNFILEPARSER_INSTANCE = "SKNFileParser.Instance";

    /** CITAD文件解析类接口实例标识 */
    public static final String CITADFILEPARSER_INSTANCE = "CitadFileParser.Instance";

    /** DE文件解析类接口实例标识 */
    public static final String DEFILEPARSER_INSTANCE = "DEFileParser.Instance";

    /** FXYCS文件解析类接口实例标识 */
    public static final String FXYCSFILEPARSER_INSTANCE = "FXYCSFileParser.Instance";

    /** IBG文件解析类接口实例标识 */
    public static final String IBGFILEPARSER_INSTANCE = "IBGFileParser.Instance";

    /** BG文件解析类接口实例标识 */
    public static final String BGFILEPARSER_INSTANCE = "BGFileParser.Instance";

    /**
     * 获取错误标志
     *
     * @param strErrMsgInfo 从MQ上读取到错误信息
     * @return 以SUCCESS_PARSER开头，表示对指定的错误信息解析成功，否则解析失败
     */
    public String getErrorFlag(String strErrMsgInfo) throws EsbException;

    /**
     * 获取错误ID
     *
     * @param strErrMsgInfo 从MQ上读取到错误信息
     */
    public String getErrorID(String strErrMsgInfo) throws EsbException;

    /**
     * 获取错误值
     *
     * @param strErrMsgInfo 从MQ上读取到错误信息
     */
    public String[] getErrorCotent(String strErrMsgInfo) throws EsbException;

    /**
     * 获取文件ID作为获取文件命名的依据
     *
     * @param strFileInfo 从MQ上读取到的文件信息
     */
    public String getFileId(String strFileInfo) throws EsbException;

    /**
     * 获取文件内容
     *
     * @param strFileInfo 从MQ上读取到的文件信息
     */
    public String[] getFileContent(String strFileInfo) throws EsbException;

    /**
     * 文件头校验
     *
     * @param strFileHead 文件头内容
     * @return true 为校验成功，false 为校验失败
     */
    public boolean validateFileHeader(String strFileHead) throws EsbException;

    /**
     * 文件尾校验
     *
     * @param strFileFoot 文件尾内容
     * @return true 为校验成功，false 为校验失败
     */
    public boolean validateFileFooter(String strFileFoot)
            throws EsbException;

}
