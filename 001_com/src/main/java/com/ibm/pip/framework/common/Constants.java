/*
 * Shared string keys for configuration lookups. The instance and adapter keys are built when the
 * class loads by joining a prefix and a suffix with the "." separator; for example, CACHE_INSTANCE
 * becomes "CacheManager.Instance".
 */
package com.ibm.pip.framework.common;

public class Constants
{
    // 类名关键字
    public static final String CLASSNAME = "CLASS_NAME";

    // 后缀名关键字：类名
    public static final String KEY_SUFFIX_CLASSNAME = "ClassName";

    // 后缀名关键字：实例
    public static final String KEY_SUFFIX_INSTANCE = "Instance";

    // 项名分割关键字
    public static final String KEY_SPLIT = ".";

    // 外部文件系统的缺省编码
    public static final String ENCODING_DEFAULT = "UTF-8";

    public static final String CACHE_INSTANCE = "CacheManager" + KEY_SPLIT
        + KEY_SUFFIX_INSTANCE;

    /**
     * Evaluates to "DataBuffer.Instance" by the same joining rule.
     */
    public static final String DATA_BUFFER_INSTANCE = "DataBuffer"
        + KEY_SPLIT + KEY_SUFFIX_INSTANCE;

    // 总行优化特殊字段处理
    public static final String KEY_SPECIAL_KEYS = "Adapter" + KEY_SPLIT
        + "SpecialKeys";

    // 股金收据打印16点阵字符集转换
    public static final String ADAPTER_PRINT16 = "Adapter" + KEY_SPLIT
        + "Print16";
}
