/*
 * Converts message fields between raw bytes and a message object by handing each step to pluggable
 * handlers for data type, fill type, length count, bit map, ESB header and fix rule. Handlers are
 * named in configuration under the adapter parameter prefix, created once by reflection and kept
 * in the static tables. A caller builds a BaseVO for each field with getBaseVO, settles empty
 * values with one of the null-handling methods (each of which except checkNullValue ends in
 * fillValue), then checks the format and reads or writes through the data type handler.
 * processLength fills length fields after the other values are in the context map. ruleParser
 * evaluates configured expressions of the form Func(args) through fix rule handlers, and setPara
 * must run before any handler lookup because every lookup builds its configuration key from para's
 * prefix.
 */
package com.ibm.pip.adapter.formatter;

import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.adapter.formatter.DataProcParameter;
import com.ibm.pip.adapter.formatter.IBitMapCount;
import com.ibm.pip.adapter.formatter.IDataType;
import com.ibm.pip.adapter.formatter.IEsbServiceHeader;
import com.ibm.pip.adapter.formatter.IFillType;
import com.ibm.pip.adapter.formatter.IFixRule;
import com.ibm.pip.adapter.formatter.ILengthCount;
import com.ibm.pip.adapter.formatter.para.FParameter;
import com.ibm.pip.framework.cache.ICacheManager;
import com.ibm.pip.framework.cache.vo.ExtensionMsg;
import com.ibm.pip.framework.cache.vo.FieldProperty;
import com.ibm.pip.framework.cache.vo.MessageStructure;
import com.ibm.pip.framework.cache.vo.MetaData;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * 字节到MO 和 MO到字节工具类，统一桥接了很多FORMER的接口定义，同是封装了接口的具体实例化过程
 */

public class DataProcUtil {
    /**
     * Put in front of the error messages the handler lookups log when a handler class cannot be
     * made.
     */
    private static final String LOG_PREFIX = "DataProcUtil";

    /** 实现类DataType的扩展名和实现类名对应的Hash集合 **/
    protected static Hashtable<String, Object> dataTypeMapping = new Hashtable<String, Object>();

    /** 计算报文长度的接口类型实现类的Hash集合 **/
    protected static Hashtable<String, Object> lengthCountMapping = new Hashtable<String, Object>();

    /** 数据填充方式的接口类型实现类的Hash集合 **/
    protected static Hashtable<String, Object> fillTypeMapping = new Hashtable<String, Object>();

    /** 填充位图数值接口类型的Hash集合 **/
    protected static Hashtable<String, Object> bitMapCountMapping = new Hashtable<String, Object>();

    /** 实现ESB服务头组装接口类型的Hash集合 **/
    protected static Hashtable<String, Object> esbServiceOrgMapping = new Hashtable<String, Object>();

    /** 实现ESB固定规则处理接口类型的Hash集合 **/
    protected static Hashtable<String, Object> fixRuleMapping = new Hashtable<String, Object>();

    /** 适配器的参数 **/
    public static FParameter para;

    /**
	 * 过程 : DataProcUtil.refresh <br>
	 * 输入 : 无 <br>
	 * 输出 : 无 <br>
	 * 作用 : 清空缓存 <br>
	 * 备注 : 刷新所有之前已经加载到缓存中的FORMATTER模块的定义
	 * @exception EsbException
	 */
    public static void refresh() throws EsbException {
        // Only empties the six handler caches; nothing is reloaded here, so each handler is
        // created again from configuration on its next lookup. para is left as it is.
        dataTypeMapping.clear();
        lengthCountMapping.clear();
        fillTypeMapping.clear();
        bitMapCountMapping.clear();
        esbServiceOrgMapping.clear();
        fixRuleMapping.clear();
    }

    /**
	 * 过程 : DataProcUtil.setPara <br>
	 * 输入 : 适配器的参数
	 * @param para
	 * @return 无 <br>
	 * 输出 : 无 <br>
	 * 作用 : 设置适配器的参数 <br>
	 * 备注 : 无
	 */
    public static void setPara(FParameter para) {
        // Must be called before any handler lookup, because every getXxxInstance method reads
        // para.getPrefix() to build its configuration key.
        DataProcUtil.para = para;
    }

    /**
	 * 过程 : DataProcUtil.getBaseVO <br>
	 * 输入 : 消息对象
	 * @param mo
	 * FILED属性
	 * @param obj
	 * @return BASEVO对象 <br>
	 * @throws EsbException
	 * 输出 : 无 <br>
	 * 作用 : 根据字段属性及其元数据构造BASEVO对象 <br>
	 * 备注 : 无
	 */
    public static BaseVO getBaseVO(MsgObject mo, FieldProperty obj) throws EsbException {
        // A null field gives null, the same result as a field without metadata, so callers must
        // test for null and skip the field.
        if (obj == null) return null;
        // 从CacheManager中获取当前字段的元数据
        ICacheManager cache = (ICacheManager) ConfigManager.getInstance().get("CacheManager.Instance");
        // The cache manager is fetched from ConfigManager under "CacheManager.Instance" on every
        // call; if none is registered, the call throws E000A401.
        if (cache == null) throw new EsbException("E000A401");
        FieldProperty field = obj;
        // Metadata is looked up by the field's metaId.
        MetaData md = cache.getMetaData(field.metaId);
        // Missing metadata is logged against the message and returns null instead of throwing, so
        // one badly defined field does not stop the message.
        if (md == null) {
            Log.getInstance().bizError("", mo);
            Log.getInstance().bizError("当前处理 field：" + field.toString(), mo);
            Log.getInstance().bizError("The field has no meta data!", mo);
            // 事件记录忽略,继续处理下一个值
            return null;
        }
        // The new BaseVO holds only the field definition and its metadata; the value is set later
        // by the read or mapping steps.
        return new BaseVO(field, md);
    }

    /**
     * As getBaseVO, for the tag formatters: the same field and metadata in a BaseTagVO.
     */
    public static BaseTagVO getBaseTagVO(MsgObject mo, FieldProperty obj) throws EsbException {
        // A null from getBaseVO (null field or no metadata) is passed straight back to the caller.
        BaseVO basevo = getBaseVO(mo, obj);
        if (basevo == null) return null;
        // Only the field and metadata are carried into the tag object, using the same pair that
        // getBaseVO resolved.
        return new BaseTagVO(basevo.getField(), basevo.getMd());
    }

    /**
	 * 过程 : DataProcUtil.checkNullValue <br>
	 * 输入 : 消息对象
	 * @param mo
	 * BASEVO对象
	 * @param basevo
	 * @throws EsbException
	 * 输出 : 无 <br>
	 * 作用 : 空值检查及默认值处理 <br>
	 * 备注 : 无
	 */
    public static void checkNullValue(MsgObject mo, BaseVO basevo) throws EsbException {
        // 处理空
        if ((basevo.getValue() == null || basevo.getValue().equals(""))) {
            // 必填检查
            if (!basevo.getField().nullType.equalsIgnoreCase("0")) {
                // Only a null or "" value gets here. For nullType "1" (required), both null and ""
                // are rejected: the field, metadata and value are logged, then E000A323 is thrown.
                // nullType "0" skips every check, and values other than "0", "1", "2" and "4"
                // leave the value unchanged.
                if (basevo.getField().nullType.equalsIgnoreCase("1")) {
                    // The log line holds the field and metadata definitions, so the failing
                    // configuration can be found from the log.
                    Log.getInstance().bizError(" field-" + basevo.getField().toString() + "\n metadate-" + basevo.getMd().toString() + "\n value-" + basevo.getValue() + "", mo);
                    // Thrown after logging; this method has no outer catch, so the exception
                    // reaches the caller unchanged.
                    throw new EsbException("E000A323");
                } else if (basevo.getField().nullType.equalsIgnoreCase("2")) {
                    // A null default becomes "" so that setValue never gets null. This writes into
                    // the FieldProperty object itself, so the change stays on that object for
                    // later messages.
                    if (basevo.getField().defaultValue == null) basevo.getField().defaultValue = "";
                    // 需要加解密的字段重置值
                    if (basevo.getField().needEncrypt) {
                        // Fields flagged needEncrypt get "" instead of the configured default.
                        basevo.setValue("");
                    } else {
                        // nullType "2": the empty value is replaced by the literal default.
                        // Example: defaultValue "000" turns an empty value into "000".
                        basevo.setValue(basevo.getField().defaultValue);
                    }
                } else if (basevo.getField().nullType.equalsIgnoreCase("4")) {
                    // 置空
                    basevo.setValue("");
                }
            }
        }
    }

    /**
	 * 过程 : DataProcUtil.fillValue <br>
	 * 输入 : 消息对象
	 * @param mo
	 * BASEVO对象
	 * @param basevo
	 * 字符集
	 * @param encoding
	 * @return <br>
	 * @throws EsbException
	 * 输出 : 无 <br>
	 * 作用 : 填充处理 <br>
	 * 备注 : 无
	 */
    public static void fillValue(MsgObject mo, BaseVO basevo, String encoding) throws EsbException {
        // Every exit either returns normally or throws EsbException: handler errors are logged and
        // rethrown, and any other exception is logged and wrapped as E000A999. A metadata length
        // of zero or less returns at once with no filling.
        try {
            // 如果字段没有备置位，则跳过不处理
            if (basevo.getMd().length <= 0) return;
            // 根据fillType得到具体的填充策略类
            IFillType ifilltype = getFillTypeInstance(basevo.getField().fillType);
            // An unknown fillType, or one whose class could not be made, becomes E000A315 with the
            // type appended.
            if (ifilltype == null) {
                throw new EsbException("E000A315", "-" + basevo.getField().fillType);
            }
            // The handler works on basevo for the given encoding and returns nothing, so the
            // filled result is whatever it leaves in basevo.
            ifilltype.fillValue(basevo, encoding);
            return;
        } catch (EsbException esbEx) {
            // The log line names the field and metadata before the same exception is passed on, so
            // callers up the chain see the original code.
            Log.getInstance().bizError("处理失败 field：" + basevo.getField().toString() + "\n md：" + basevo.getMd().toString(), mo);
            throw esbEx;
        } catch (Exception ex) {
            // Any non-EsbException, such as a NullPointerException from a missing field property,
            // is logged and wrapped as E000A999 with the cause kept.
            Log.getInstance().bizError("处理失败 field：" + basevo.getField().toString() + "\n md：" + basevo.getMd().toString(), mo);
            // Wrapping keeps the method's contract of throwing only EsbException.
            throw new EsbException("E000A999", ex);
        }
    }

    /**
	 * 过程 : DataProcUtil.nullCheckAndFill <br>
	 * 输入 : 消息对象
	 * @param mo
	 * 字段前缀（SDK内部变量）
	 * @param preFix
	 * 上下文HASHMAP
	 * @param hashmap
	 * BASEVO对象
	 * @param basevo
	 * 数据处理参数
	 * @param dataProcPara
	 * 字符集
	 * @param encoding
	 * @return <br>
	 * @throws EsbException
	 * 输出 : 无 <br>
	 * 作用 : 空值处理并填充，字段值非空时直接返回 <br>
	 * 备注 : 无
	 */
    public static void nullCheckAndFill(MsgObject mo, String preFix, HashMap<String, Object> hashmap, BaseVO basevo, DataProcParameter dataProcPara, String encoding) throws EsbException {
        // A value that is neither null nor "" returns before fillValue, so this method never fills
        // values that are already present. Only empty values go through the checks and then the
        // fill.
        try {
            // 非空值不处理
            if (basevo.getValue() != null && !basevo.getValue().equals("")) return;
            // 必填检查
            if (!basevo.getField().nullType.equalsIgnoreCase("0")) {
                // Unlike checkNullValue, a required field (nullType "1") fails here only when the
                // value is null; an empty string passes on to fillValue.
                if (basevo.getField().nullType.equalsIgnoreCase("1")) {
                    // E000A323 goes through the catch below, so the field is logged before it
                    // reaches the caller.
                    if (basevo.getValue() == null) throw new EsbException("E000A323");
                } else if (basevo.getField().nullType.equalsIgnoreCase("2")) {
                    // Same default handling as checkNullValue: a null default becomes "" on the
                    // FieldProperty itself.
                    if (basevo.getField().defaultValue == null) {
                        basevo.getField().defaultValue = "";
                    }
                    // 需要加解密的字段重置值
                    if (basevo.getField().needEncrypt) {
                        // Encrypted fields get "" rather than the default.
                        basevo.setValue("");
                    } else {
                        // The literal default replaces the empty value.
                        basevo.setValue(basevo.getField().defaultValue);
                    }
                } else if (basevo.getField().nullType.equalsIgnoreCase("4")) {
                    // The four alternatives differ only in service type and message type, and all
                    // require MESSAGE_WRITE. So the rule in defaultValue is evaluated when writing
                    // a request or a response on either side, and on a read the value stays empty.
                    if (dataProcPara.getServiceType() == DataProcParameter.SERVICE_TYPE_REQUESTER && dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_REQ && dataProcPara.getMessageOpr() == DataProcParameter.MESSAGE_WRITE || dataProcPara.getServiceType() == DataProcParameter.SERVICE_TYPE_REQUESTER && dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_RESP && dataProcPara.getMessageOpr() == DataProcParameter.MESSAGE_WRITE || dataProcPara.getServiceType() == DataProcParameter.SERVICE_TYPE_PROVIDER && dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_REQ && dataProcPara.getMessageOpr() == DataProcParameter.MESSAGE_WRITE || dataProcPara.getServiceType() == DataProcParameter.SERVICE_TYPE_PROVIDER && dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_RESP && dataProcPara.getMessageOpr() == DataProcParameter.MESSAGE_WRITE) {
                        // defaultValue is parsed as a rule against the context map. Example:
                        // "Length(Value(RCU))" gives function "Length" with argument "Value(RCU)".
                        // A plain text default with no parentheses comes back unchanged.
                        String str = ruleParser(preFix, hashmap, basevo.getField().defaultValue);
                        // ruleParser returns null only for a null default or a null context map;
                        // both end as E000A322.
                        if (str == null) throw new EsbException("E000A322");
                        // The computed value replaces the empty value before filling.
                        basevo.setValue(str);
                    }
                }
            }
            // Reached by every empty value that did not throw, including nullType "0" and nullType
            // "4" on a read, so those are filled from an empty value.
            fillValue(mo, basevo, encoding);
            // The return only ends the method; everything the steps produced is held in basevo.
            return;
        } catch (EsbException esbEx) {
            // Same logging and rethrow pattern as fillValue.
            Log.getInstance().bizError("处理失败 field：" + basevo.getField().toString() + "\n md：" + basevo.getMd().toString(), mo);
            throw esbEx;
        } catch (Exception ex) {
            // Any other exception is wrapped as E000A999.
            Log.getInstance().bizError("处理失败 field：" + basevo.getField().toString() + "\n md：" + basevo.getMd().toString(), mo);
            throw new EsbException("E000A999", ex);
        }
    }

    /**
	 * 过程 : DataProcUtil.fillAndRuleFix <br>
	 * 输入 : 消息对象
	 * @param mo
	 * 字段前缀（SDK内部变量）
	 * @param preFix
	 * 上下文HASHMAP
	 * @param hashmap
	 * BASEVO对象
	 * @param basevo
	 * 数据处理参数
	 * @param dataProcPara
	 * 字符集
	 * @param encoding
	 * @return <br>
	 * @throws EsbException
	 * 输出 : 无 <br>
	 * 作用 : 填充处理，并且能实现派生规则类的处理，字段值非空时直接返回 <br>
	 * 备注 : 无
	 */
    public static void fillAndRuleFix(MsgObject mo, String preFix, HashMap<String, Object> hashmap, BaseVO basevo, DataProcParameter dataProcPara, String encoding) throws EsbException {
        // Same steps as nullCheckAndFill, except that nullType "4" evaluates its rule whatever the
        // service type, message type and direction are.
        try {
            // 非空值不处理
            if (basevo.getValue() != null && !basevo.getValue().equals("")) return;
            // 必填检查
            if (!basevo.getField().nullType.equalsIgnoreCase("0")) {
                // As in nullCheckAndFill, only a null value is rejected for a required field; ""
                // goes on to be filled.
                if (basevo.getField().nullType.equalsIgnoreCase("1")) {
                    // E000A323 is logged by the catch below before it reaches the caller.
                    if (basevo.getValue() == null) throw new EsbException("E000A323");
                } else if (basevo.getField().nullType.equalsIgnoreCase("2")) {
                    // A null default becomes "" on the field definition itself.
                    if (basevo.getField().defaultValue == null) {
                        basevo.getField().defaultValue = "";
                    }
                    // 需要加解密的字段重置值
                    if (basevo.getField().needEncrypt) {
                        // Encrypted fields get "".
                        basevo.setValue("");
                    } else {
                        // The literal default fills the empty value.
                        basevo.setValue(basevo.getField().defaultValue);
                    }
                } else if (basevo.getField().nullType.equalsIgnoreCase("4")) {

                    // The rule runs on reads as well as writes; for example,
                    // "Sum(Length(Value(A)),Length(Value(B)))" is handed to the "Sum" handler with
                    // the comma-separated inner text.
                    String str = ruleParser(preFix, hashmap, basevo.getField().defaultValue);
                    // A null rule result (null default or null map) becomes E000A322.
                    if (str == null) throw new EsbException("E000A322");
                    // The rule result replaces the empty value.
                    basevo.setValue(str);

                }
            }
            // Every empty value that gets here is filled, as in nullCheckAndFill.
            fillValue(mo, basevo, encoding);
            // Results are held in basevo; nothing is returned.
            return;
        } catch (EsbException esbEx) {
            // Logged and rethrown unchanged.
            Log.getInstance().bizError("处理失败 field：" + basevo.getField().toString() + "\n md：" + basevo.getMd().toString(), mo);
            throw esbEx;
        } catch (Exception ex) {
            // Other exceptions are wrapped as E000A999.
            Log.getInstance().bizError("处理失败 field：" + basevo.getField().toString() + "\n md：" + basevo.getMd().toString(), mo);
            throw new EsbException("E000A999", ex);
        }
    }

    /**
	 * 过程 : DataProcUtil.notNullMappingAndFill <br>
	 * 输入 : 消息对象
	 * @param mo
	 * BASEVO对象
	 * @param basevo
	 * 数据处理参数
	 * @param dataProcPara
	 * 字符集
	 * @param encoding
	 * @return <br>
	 * @throws EsbException
	 * 输出 : 无 <br>
	 * 作用 : 不判断是否为空，直接映射并填充 <br>
	 * 备注 : 无
	 */
    public static void notNullMappingAndFill(MsgObject mo, BaseVO basevo, DataProcParameter dataProcPara, String encoding) throws EsbException {
        // Runs whether or not the value is empty. Only nullType "5" triggers value mapping; every
        // other nullType goes straight to fillValue.
        try {
            // For nullType "5", defaultValue is not a default: it is the mapping identifier passed
            // to the cache lookups below.
            if (basevo.getField().nullType.equalsIgnoreCase("5")) {
                // The cache manager is needed only for mapping, so it is fetched inside this
                // branch.
                ICacheManager cache = (ICacheManager) ConfigManager.getInstance().get("CacheManager.Instance");
                if (cache == null) {
                    // No registered cache manager gives E000A401.
                    throw new EsbException("E000A401");
                }
                // The application system id is read from configuration key "Adapter.SYSID"; it
                // scopes both mapping lookups.
                String appSysID = (String) ConfigManager.getInstance().get("Adapter.SYSID");
                if (appSysID == null) {
                    // A missing system id gives E000A002 with "-Lack appSysID".
                    throw new EsbException("E000A002", "-Lack appSysID");
                }
                // Chosen when a requester writes a request or a provider writes a response, which
                // is the outbound direction for either side.
                if (dataProcPara.getServiceType() == DataProcParameter.SERVICE_TYPE_REQUESTER && dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_REQ && dataProcPara.getMessageOpr() == DataProcParameter.MESSAGE_WRITE || dataProcPara.getServiceType() == DataProcParameter.SERVICE_TYPE_PROVIDER && dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_RESP && dataProcPara.getMessageOpr() == DataProcParameter.MESSAGE_WRITE) {
                    // 请求报文 要配内转外
                    // 进行配置值或映射值的处理
                    String temp = cache.getEsbBizValue(basevo.getField().defaultValue, appSysID, basevo.getValue());
                    // A value with no mapping entry (a null from the cache) gives E000A324 instead
                    // of passing through unmapped.
                    if (temp == null) throw new EsbException("E000A324");
                    // The mapped outbound value replaces the original before filling.
                    basevo.setValue(temp);
                } else if (dataProcPara.getServiceType() == DataProcParameter.SERVICE_TYPE_REQUESTER && dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_RESP && dataProcPara.getMessageOpr() == DataProcParameter.MESSAGE_READ || dataProcPara.getServiceType() == DataProcParameter.SERVICE_TYPE_PROVIDER && dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_REQ && dataProcPara.getMessageOpr() == DataProcParameter.MESSAGE_READ) {
                    // 外转内映射
                    String temp = cache.getAppSysBizValue(basevo.getField().defaultValue, appSysID, basevo.getValue());
                    // An unmapped inbound value also gives E000A324.
                    if (temp == null) throw new EsbException("E000A324");
                    // The mapped inbound value replaces the original.
                    basevo.setValue(temp);
                }
            }
            // Fill runs for every field that reaches this point, mapped or not.
            fillValue(mo, basevo, encoding);
            return;
        } catch (EsbException esbEx) {
            // Logged and rethrown unchanged.
            Log.getInstance().bizError("处理失败 field：" + basevo.getField().toString() + "\n md：" + basevo.getMd().toString(), mo);
            throw esbEx;
        } catch (Exception ex) {
            // Other exceptions are wrapped as E000A999.
            Log.getInstance().bizError("处理失败 field：" + basevo.getField().toString() + "\n md：" + basevo.getMd().toString(), mo);
            throw new EsbException("E000A999", ex);
        }
    }

    /**
	 * 过程 : DataProcUtil.checkDataFormat <br>
	 * 输入 : 消息对象
	 * @param mo
	 * BASEVO对象
	 * @param basevo
	 * @return <br>
	 * @throws EsbException
	 * 输出 : 无 <br>
	 * 作用 : 对该字段基于元数据定义值格式检查（业务值） <br>
	 * 备注 : 无
	 */
    public static void checkDataFormat(MsgObject mo, BaseVO basevo) throws EsbException {
        // The data type handler is chosen by the metadata type, not the field; the same lookup is
        // used by getValueLength, writeValueToByte and readValueFromByte.
        try {
            // 根据元数据类型得到具体的数据类型处理类
            IDataType idatetype = getDataTypeInstance(basevo.getMd().type);
            // An unknown metadata type, or one whose handler class could not be made, gives
            // E000A317 with the type appended.
            if (idatetype == null) {
                throw new EsbException("E000A317", "-" + basevo.getMd().type);
            }
            // The handler decides what counts as a valid value and signals failure by throwing;
            // returning normally means the value passed.
            idatetype.checkDataFormat(basevo);
            return;
        } catch (EsbException esbEx) {
            // Logged and rethrown unchanged.
            Log.getInstance().bizError("处理失败 field：" + basevo.getField().toString() + "\n md：" + basevo.getMd().toString(), mo);
            throw esbEx;
        } catch (Exception ex) {
            // Other exceptions are wrapped as E000A999.
            Log.getInstance().bizError("处理失败 field：" + basevo.getField().toString() + "\n md：" + basevo.getMd().toString(), mo);
            throw new EsbException("E000A999", ex);
        }
    }

    /**
	 * 过程 : DataProcUtil.getValueLength <br>
	 * 输入 : 消息对象
	 * @param mo
	 * BASEVO对象
	 * @param basevo
	 * @return int 字段长度<br>
	 * @throws EsbException
	 * 输出 : 无 <br>
	 * 作用 : 获取当前字段的值长度 <br>
	 * 备注 : 注意提前把字段值填充到BASEVO对象中
	 */
    public static int getValueLength(MsgObject mo, BaseVO basevo) throws EsbException {
        // The value must already be in basevo; the length comes from the data type handler, so it
        // can differ by type (for example bytes rather than characters, depending on the handler).
        try {
            // 根据元数据类型得到具体的数据类型处理类
            IDataType idatetype = getDataTypeInstance(basevo.getMd().type);
            // An unknown metadata type gives E000A317.
            if (idatetype == null) {
                throw new EsbException("E000A317", "-" + basevo.getMd().type);
            }
            // The handler's result is returned unchanged.
            return idatetype.getValueLength(basevo);
        } catch (EsbException esbEx) {
            // Logged and rethrown unchanged.
            Log.getInstance().bizError("处理失败 field：" + basevo.getField().toString() + "\n md：" + basevo.getMd().toString(), mo);
            throw esbEx;
        } catch (Exception ex) {
            // Other exceptions are wrapped as E000A999.
            Log.getInstance().bizError("处理失败 field：" + basevo.getField().toString() + "\n md：" + basevo.getMd().toString(), mo);
            throw new EsbException("E000A999", ex);
        }
    }

    /**
	 * 过程 : DataProcUtil.writeValueToByte <br>
	 * 输入 : 消息对象
	 * @param mo
	 * BASEVO对象
	 * @param basevo
	 * @return <br>
	 * @throws EsbException
	 * 输出 : 无 <br>
	 * 作用 : 根据metadata(MD)对象转换字段值（业务值） <br>
	 * 备注 : 注意提前把字段值填充到BASEVO对象中
	 */
    public static void writeValueToByte(MsgObject mo, BaseVO basevo) throws EsbException {
        // The value must be in basevo first; the handler writes it for the message using the
        // metadata type.
        try {
            // 根据元数据类型得到具体的数据类型处理类
            IDataType idatetype = getDataTypeInstance(basevo.getMd().type);
            // An unknown metadata type gives E000A317.
            if (idatetype == null) {
                throw new EsbException("E000A317", "-" + basevo.getMd().type);
            }
            // Whatever the handler produces is kept by the handler, basevo or mo; this method
            // returns nothing.
            idatetype.writeValueToByte(mo, basevo);
            return;
        } catch (EsbException esbEx) {
            // Logged and rethrown unchanged.
            Log.getInstance().bizError("处理失败 field：" + basevo.getField().toString() + "\n md：" + basevo.getMd().toString(), mo);
            throw esbEx;
        } catch (Exception ex) {
            // Other exceptions are wrapped as E000A999.
            Log.getInstance().bizError("处理失败 field：" + basevo.getField().toString() + "\n md：" + basevo.getMd().toString(), mo);
            throw new EsbException("E000A999", ex);
        }
    }

    /**
	 * 过程 : DataProcUtil.readValueFromByte <br>
	 * 输入 : 消息对象
	 * @param mo
	 * BASEVO对象
	 * @param basevo
	 * 字节数组
	 * @param reply
	 * 当前游标
	 * @param currentPos
	 * @return 处理后游标位置<br>
	 * @throws EsbException
	 * 输出 : 无 <br>
	 * 作用 : 转换metaData字段值 <br>
	 * 备注 : 无
	 */
    public static int readValueFromByte(MsgObject mo, BaseVO basevo, byte[] reply, int currentPos) throws EsbException {
        // Reads one field from reply, starting at currentPos, through the data type handler.
        try {
            // 根据元数据类型得到具体的数据类型处理类
            IDataType idatetype = getDataTypeInstance(basevo.getMd().type);
            // An unknown metadata type gives E000A317, and the cursor is not moved.
            if (idatetype == null) {
                throw new EsbException("E000A317", "-" + basevo.getMd().type);
            }
            // The handler returns the position after the bytes it used; the caller must pass this
            // value to the next field's read, so fields have to be read in message order.
            currentPos = idatetype.readValueFromByte(mo, basevo, reply, currentPos);
            return currentPos;
        } catch (EsbException esbEx) {
            // Logged and rethrown unchanged.
            Log.getInstance().bizError("处理失败 field：" + basevo.getField().toString() + "\n md：" + basevo.getMd().toString(), mo);
            throw esbEx;
        } catch (Exception ex) {
            // Other exceptions, such as reading past the end of reply, are wrapped as E000A999.
            Log.getInstance().bizError("处理失败 field：" + basevo.getField().toString() + "\n md：" + basevo.getMd().toString(), mo);
            throw new EsbException("E000A999", ex);
        }
    }

    /**
	 * 过程 : DataProcUtil.countLength <br>
	 * 输入 : 消息对象
	 * @param mo
	 * BASEVO对象
	 * @param basevo
	 * FIELD列表
	 * @param list
	 * 上下文HASHTABLE
	 * @param hashmap
	 * FIELD列表游标
	 * @param pos
	 * bodyLength
	 * @param bodyLength
	 * 进制
	 * @param type
	 * @return 长度<br>
	 * @throws EsbException
	 * 输出 : 无 <br>
	 * 作用 : 计算长度字段的值 <br>
	 * 备注 : 无
	 */
    public static String countLength(MsgObject mo, BaseVO basevo, List<FieldProperty> list, HashMap<String, Object> hashmap, int pos, int bodyLength, String type) throws EsbException {
        try {
            // 根据lengthContType得到具体的长度计算类
            ILengthCount ilengthcount = getLengthCountInstance(basevo.getField().lengthContType);
            if (ilengthcount == null) {
                // An unknown lengthContType gives E000A311 with the type appended.
                throw new EsbException("E000A311", "-" + basevo.getField().lengthContType);
            }
            // The handler gets the whole field list, the context map, the length field's index
            // pos, bodyLength and the radix string ("16" or "10" from processLength) and returns
            // the length as text.
            return ilengthcount.countLength(mo, list, hashmap, pos, bodyLength, type);
        } catch (EsbException esbEx) {
            Log.getInstance().bizError("处理失败 field：" + basevo.getField().toString() + "\n md：" + basevo.getMd().toString(), mo);
            // Logged and rethrown unchanged.
            throw esbEx;
        } catch (Exception ex) {
            Log.getInstance().bizError("处理失败 field：" + basevo.getField().toString() + "\n md：" + basevo.getMd().toString(), mo);
            // Other exceptions are wrapped as E000A999.
            throw new EsbException("E000A999", ex);
        }
    }

    /**
	 * 过程 : DataProcUtil.processBitMap <br>
	 * 输入 : 消息对象
	 * @param mo
	 * 上下文HASHMAP
	 * @param hashmap
	 * 系统编号
	 * @param appSysID
	 * @throws EsbException
	 * 输出 : 无 <br>
	 * 作用 : 处理位图 <br>
	 * 备注 : 无
	 */
    public static void processBitMap(MsgObject mo, HashMap<String, Object> hashmap, String appSysID) throws EsbException {
        // The handler is chosen per application system: appSysID "01" gives key "S01", read from
        // configuration as prefix + ".BitMapCount.S01". A null appSysID gives "Snull".
        String key = "S" + appSysID;
        IBitMapCount ibitmapcount = getBitMapCountInstance(key);
        if (ibitmapcount == null) {
            // A missing handler is logged and becomes E000A313; there is no outer catch, so
            // handler exceptions pass through unchanged.
            Log.getInstance().bizError("processBitMap error -" + key, mo);
            throw new EsbException("E000A313", "-" + key);
        }
        // The handler works on mo and the context map; it returns nothing.
        ibitmapcount.processBitMap(mo, hashmap);
    }

    /**
	 * 过程 : DataProcUtil.ruleParser <br>
	 * 输入 : 字段前缀
	 * @param preFix
	 * 上下文HASHMAP
	 * @param hashmap
	 * 处理内容
	 * @param content
	 * @return 处理结果 <br>
	 * @throws EsbException
	 * 输出 : 无 <br>
	 * 作用 : 用以算法处理 <br>
	 * 备注 : 无
	 */
    public static String ruleParser(String preFix, HashMap<String, Object> hashmap, String content) throws EsbException {
        // A null content or map gives null, which the fill methods turn into E000A322. A null
        // prefix is treated as "".
        if (content == null || hashmap == null) return null;
        if (preFix == null) preFix = "";
        // 设置分隔符
        char ch1 = '(';
        char ch2 = ')';
        // The rule must be empty of parentheses, or balanced and ending in ')'; anything else
        // gives E000A322.
        if (!checkRuleString(content, ch1, ch2)) {
            Log.getInstance().stdError("-can not split error rule content:" + content);
            throw new EsbException("E000A322", "-can not split error rule content:" + content);
        }
        // front is the first '(' and back is the last ')', so nested calls stay inside the outer
        // argument text.
        int front = content.indexOf(ch1);
        int back = content.lastIndexOf(ch2);
        String func = "";
        // A function is split off only when '(' is not the first character and the last ')' ends
        // the string. Example: "Length(Value(RCU))" gives func "Length" and content "Value(RCU)".
        // "(abc)" has front 0 and is returned as it is.
        if (front > 0 && back == content.length() - 1 && front < back) {
            func = content.substring(0, front);
            content = content.substring(front + 1, back);
        }
        // Without a function name, the content is returned as a literal.
        IFixRule ifixrule = null;
        if (func != null && func.length() > 0) {
            // 找出所用到的函数规则
            ifixrule = getFixRuleInstance(func);
            // A name with no configured fix rule class gives E000A321 with the name appended.
            if (ifixrule == null) {
                Log.getInstance().stdError("-" + func);
                throw new EsbException("E000A321", "-" + func);
            }
            // Only the outermost function is evaluated here; the inner text, such as "Value(RCU)",
            // is passed whole to the handler, together with the prefix and the map.
            content = ifixrule.excute(preFix, hashmap, content);
        }
        return content;
    }

    // 检查括号是否配对，且以右括号结尾
    private static boolean checkRuleString(String content, char ch1, char ch2) {
        // Text with no parentheses at all is accepted as a literal.
        if ((content.indexOf(ch1) < 0) && (content.indexOf(ch2) < 0)) return true;
        // With any parenthesis present, the last ')' must be the final character. Example:
        // "Cut(x)y" fails here, and so does text with '(' but no ')', since lastIndexOf gives -1.
        if (content.lastIndexOf(ch2) != content.length() - 1) return false;
        // Walk the characters, keeping the current nesting depth.
        char[] ch = content.toCharArray();
        int gap = 0;
        // The depth goes up on '(' and down on ')'.
        for (int i = 0; i < ch.length; i++) {
            if (ch[i] == ch1) gap++;
            if (ch[i] == ch2) gap--;
            // A negative depth means a ')' came before its matching '(', as in "a(b))": 1, 0, -1.
            if (gap < 0) {
                return false;
            }
        }
        // A depth left above zero means an unclosed '(', which is rejected.
        if (gap == 0)
            return true;
        else
            return false;
    }

    /**
     * Splits argument text at top-level commas and keeps commas inside parentheses. Example:
     * "Cut(Value(CBOD),2,4),SD,Value(RCU),CM" gives "Cut(Value(CBOD),2,4)", "SD", "Value(RCU)" and
     * "CM".
     */
    public static String[] splitFixRuleString(String content) throws EsbException {
        // 设置分隔符
        char ch1 = '(';
        char ch2 = ')';
        char ch3 = ',';
        // proContent is what is still to split; each pass removes one argument and its comma.
        String proContent = content;
        // Empty arguments are kept: "a,,b" gives "a", "" and "b". A trailing comma in "a," leaves
        // an empty remainder, which ends the loop, so no empty last argument is added.
        List<String> list = new ArrayList<String>();
        // null or "" content never enters the loop and ends with null, not an empty array.
        while (proContent != null && proContent.length() > 0) {
            // 计算逗号所在位置
            int index1 = proContent.indexOf(ch3);
            // With no comma left, the rest is the last argument, whatever parentheses it holds.
            if (index1 < 0) {
                // The whole remainder is added as it is.
                list.add(proContent);
                // Nothing is left to split.
                break;
            }
            // 计算第一个括号所在位置
            int index2 = proContent.indexOf(ch1);
            // 无括号
            if (index2 < 0) {
                // No parentheses remain, so the text before the comma is a plain argument.
                list.add(proContent.substring(0, index1));
                // Move past the comma.
                proContent = proContent.substring(index1 + 1);
                // Go on with the next argument.
                continue;
            } else if (index1 < index2) { // 逗号在括号之前
                // The comma comes before any '(', so the argument before it is plain.
                list.add(proContent.substring(0, index1));
                // Move past the comma.
                proContent = proContent.substring(index1 + 1);
                // Go on with the next argument.
                continue;
            } else if (index1 > index2) { // 逗号在括号之后
                // The first comma is inside a parenthesised group, so the argument runs to just
                // after that group's closing ')'. In the example above, this is index 20 for
                // "Cut(Value(CBOD),2,4)".
                index1 = getFirstSplit(proContent, ch1, ch2);
                // -1 means the group never closes, so the text cannot be split; E000A322 is
                // thrown.
                if (index1 == -1) {
                    Log.getInstance().stdError("-can not split error rule content:" + proContent);
                    throw new EsbException("E000A322", "-can not split error rule content:" + proContent);
                }
                // Add the whole group, including everything nested in it.
                list.add(proContent.substring(0, index1));
                // The group ends the string, so it was the last argument.
                if (index1 == proContent.length()) break;
                // The character after a group must be a comma. "Cut(Value(CBOD),2,4)SD,..." has
                // 'S' there and gives E000A322.
                if (proContent.charAt(index1) != ch3) {
                    Log.getInstance().stdError("-can not split error rule content:" + proContent);
                    throw new EsbException("E000A322", "-can not split error rule content:" + proContent);
                }
                // Move past the comma after the group.
                proContent = proContent.substring(index1 + 1);
                // Go on with the next argument.
                continue;
            }
        }
        // Copy the list into an array in order.
        if (list.size() > 0) {
            // One slot for each argument found.
            String[] result = new String[list.size()];
            // The list size is read once, before the loop.
            for (int i = 0, s = list.size(); i < s; i++) {
                result[i] = list.get(i);
            }
            // At least one argument was found.
            return result;
        }
        // No arguments at all gives null, so callers must test for it.
        return null;
    }

    // 返回第一个完整括号对之后的位置，找不到时返回-1
    private static int getFirstSplit(String content, char ch1, char ch2) {
        // judge stays false until the first '(' is seen, so a depth of zero before any group opens
        // does not end the search.
        boolean judge = false;
        // Scan from the start of the remaining text.
        char[] ch = content.toCharArray();
        // Current nesting depth.
        int gap = 0;
        // Stops at the first point where an opened group is closed again.
        for (int i = 0; i < ch.length; i++) {
            if (ch[i] == ch1) {
                gap++;
                judge = true;
            }
            if (ch[i] == ch2) gap--;
            // Returns the index just past the ')' that closes the first group. For "Value(RCU),CM"
            // the depth reaches 0 at index 9, so 10 is returned.
            if (judge && gap == 0) return i + 1;
        }
        // A group that never closes gives -1.
        return -1;
    }

    /**
	 * 过程 : DataProcUtil.processLength <br>
	 * 输入 : 消息对象
	 * @param mo
	 * 字段列表
	 * @param list
	 * 上下文HASHMAP
	 * @param hashmap
	 * 长度
	 * @param bodyLength
	 * @return <br>
	 * @throws EsbException
	 * 输出 : 无 <br>
	 * 作用 : 计算报文长度 <br>
	 * 备注 : 无
	 */
    public static void processLength(MsgObject mo, List<FieldProperty> list, HashMap<String, Object> hashmap, int bodyLength) throws EsbException {
        // basevo is declared outside the try so the catch blocks can log the field that failed.
        BaseVO basevo = null;
        // All exceptions leave as EsbException.
        try {
            // Holds the computed length text for each length field.
            String length = "";
            // Loops over the whole field list; only fields whose contType is "L" are length fields
            // and are computed.
            for (int i = 0, s = list.size(); i < s; i++) {
                // Null entries in the list are skipped.
                Object obj = list.get(i);
                if (obj != null) {
                    // Field definition of the current entry.
                    FieldProperty fieldTemp = (FieldProperty) obj;
                    // Only length fields are computed.
                    if (fieldTemp.contType.equalsIgnoreCase("L")) {
                        // The length field's BaseVO must already be in the context map under its
                        // req_field_name. A missing entry causes a NullPointerException, which is
                        // wrapped as E000A999.
                        basevo = (BaseVO) hashmap.get(fieldTemp.req_field_name);
                        // Binary metadata types B, BL and BH get radix "16", numeric types N, _N
                        // and PBN get "10"; the handler gets the list index i so it can find the
                        // fields this length covers.
                        if (basevo.getMd().type.equalsIgnoreCase("B") || basevo.getMd().type.equalsIgnoreCase("BL") || basevo.getMd().type.equalsIgnoreCase("BH")) {
                            // Binary length, computed with radix "16".
                            length = countLength(mo, basevo, list, hashmap, i, bodyLength, "16");
                        } else if (basevo.getMd().type.equalsIgnoreCase("N") || basevo.getMd().type.equalsIgnoreCase("_N") || basevo.getMd().type.equalsIgnoreCase("PBN")) {
                            // Decimal length, computed with radix "10".
                            length = countLength(mo, basevo, list, hashmap, i, bodyLength, "10");
                        }
                        // The computed text becomes the length field's value.
                        basevo.setValue(length);
                        // The computed length is logged at debug level for each length field.
                        Log.getInstance().bizDebug("计算获得的报文长度:" + basevo.getValue(), mo);
                        // The same object is put back under the same key, so later steps read the
                        // new length from the map.
                        hashmap.put(fieldTemp.req_field_name, basevo);
                    }
                }
            }
            // The results are in the context map.
            return;
        } catch (EsbException esbEx) {
            // basevo is null if the failure came before the first length field, so nothing about a
            // field is logged then.
            if (basevo != null) {
                Log.getInstance().bizError("处理失败 field：" + basevo.getField().toString() + "\n md：" + basevo.getMd().toString(), mo);
            }
            // Rethrown unchanged.
            throw esbEx;
        } catch (Exception ex) {
            // Same null test before logging.
            if (basevo != null) {
                Log.getInstance().bizError("处理失败 field：" + basevo.getField().toString() + "\n md：" + basevo.getMd().toString(), mo);
            }
            // Other exceptions are wrapped as E000A999.
            throw new EsbException("E000A999", ex);
        }
    }

    /**
	 * 过程 : DataProcUtil.getDataTypeInstance <br>
	 * 输入 : 数据类型标识
	 * @param key
	 * @return 数据类型处理类<br>
	 * @throws EsbException
	 * 输出 : 无 <br>
	 * 作用 : 根据数据类型，获取相应的处理类 <br>
	 * 备注 : 无
	 */
    /**
     * The data type handler for key, for callers outside this class.
     */
    public static IDataType PgetDataTypeInstance(String key) throws EsbException {
        // Public entry to the cached data type lookup for other formatter classes.
        return getDataTypeInstance(key);
    }

    /**
     * Looks in the cache first; on a miss it creates the handler from configuration and caches it.
     */
    private static IDataType getDataTypeInstance(String key) throws EsbException {
        // The handler to return.
        IDataType dataType = null;
        // Keys are the metadata type strings.
        if (!dataTypeMapping.containsKey(key)) {
            // Configuration key is prefix + ".DataType." + key; for example, prefix "FMT" with key
            // "N" reads "FMT.DataType.N". para must be set first, because this line is outside the
            // try.
            String className = (String) ConfigManager.getInstance().get(para.getPrefix() + ".DataType." + key);
            // Failures while creating the handler are caught below.
            try {
                // The class must have a public no-argument constructor. A missing configuration
                // entry, an unknown class, or a class that does not implement IDataType is caught
                // below and gives null.
                Object instance = Class.forName(className).newInstance();
                if (instance != null) {
                    // The cast comes before the put, so a class of the wrong type is never cached.
                    dataType = (IDataType) instance;
                    // 放入到缓存中
                    dataTypeMapping.put(key, instance);
                } else
                    return null;
                // The new handler is returned after it is cached.
                return dataType;
            } catch (Exception ex) {
                // Failed lookups are logged and not cached, so every later call tries the
                // configuration again and logs again.
                Log.getInstance().stdError(LOG_PREFIX + "缺少DataType的定义: " + key + ":" + ex);
                // The full exception is logged too.
                Log.getInstance().stdError(ex);
                // The caller turns null into its own error code (E000A317 for data types).
                return null;
            }
        } else {
            // Cached handlers are shared by all callers and all messages.
            dataType = (IDataType) dataTypeMapping.get(key);
            // Returns the shared handler.
            return dataType;
        }
    }

    /**
	 * 过程 : DataProcUtil.getFillTypeInstance <br>
	 * 输入 : 填充类型标识
	 * @param key
	 * @return 填充类型处理类<br>
	 * @throws EsbException
	 * 输出 : 无 <br>
	 * 作用 : 根据填充类型，获取相应的处理类 <br>
	 * 备注 : 无
	 */
    private static IFillType getFillTypeInstance(String key) throws EsbException {
        // Same cache-through pattern as getDataTypeInstance, for fill handlers keyed by the
        // field's fillType.
        IFillType fillType = null;
        if (!fillTypeMapping.containsKey(key)) {
            // Configuration key is prefix + ".FillType." + key.
            String className = (String) ConfigManager.getInstance().get(para.getPrefix() + ".FillType." + key);
            try {
                // Creation failures give null, which fillValue turns into E000A315.
                Object instance = Class.forName(className).newInstance();
                if (instance != null) {
                    fillType = (IFillType) instance;
                    // 放入到缓存中
                    fillTypeMapping.put(key, instance);
                } else
                    return null;
                // The new handler is returned after it is cached.
                return fillType;
            } catch (Exception ex) {
                // Logged and not cached, so the lookup is tried again on the next call.
                Log.getInstance().stdError(LOG_PREFIX + "缺少FillType的定义: " + key + ":" + ex);
                Log.getInstance().stdError(ex);
                return null;
            }
        } else {
            // Cached handler.
            fillType = (IFillType) fillTypeMapping.get(key);
            return fillType;
        }
    }

    /**
	 * 过程 : DataProcUtil.getLengthCountInstance <br>
	 * 输入 : 计算类型标识
	 * @param key
	 * @return 计算处理类<br>
	 * @throws EsbException
	 * 输出 : 无 <br>
	 * 作用 : 根据计算类型，获取相应的处理类 <br>
	 * 备注 : 无
	 */
    private static ILengthCount getLengthCountInstance(String key) throws EsbException {
        // Same pattern, for length handlers keyed by lengthContType.
        ILengthCount lengthcount = null;
        if (!lengthCountMapping.containsKey(key)) {
            // Configuration key is prefix + ".LengthCount." + key.
            String className = (String) ConfigManager.getInstance().get(para.getPrefix() + ".LengthCount." + key);
            try {
                // Creation failures give null, which countLength turns into E000A311.
                Object instance = Class.forName(className).newInstance();
                if (instance != null) {
                    lengthcount = (ILengthCount) instance;
                    // 放入到缓存中
                    lengthCountMapping.put(key, instance);
                } else
                    return null;
                // The new handler is returned after it is cached.
                return lengthcount;
            } catch (Exception ex) {
                // Logged and not cached.
                Log.getInstance().stdError(LOG_PREFIX + "缺少LengthCount的定义: " + key + ":" + ex);
                Log.getInstance().stdError(ex);
                return null;
            }
        } else {
            // Cached handler.
            lengthcount = (ILengthCount) lengthCountMapping.get(key);
            return lengthcount;
        }
    }

    /**
	 * 过程 : DataProcUtil.getEsbServiceOrgInstance <br>
	 * 输入 : ESB头标识
	 * @param key
	 * @return ESB头组装处理类<br>
	 * @throws EsbException
	 * 输出 : 无 <br>
	 * 作用 : 根据ESB头类型，获取相应的处理类<br>
	 * 备注 : 无
	 */
    private static IEsbServiceHeader getEsbServiceOrgInstance(String key) throws EsbException {
        // Same pattern, for ESB header handlers keyed by "S" + appSysID.
        IEsbServiceHeader esbserviceorg = null;
        if (!esbServiceOrgMapping.containsKey(key)) {
            // Configuration key is prefix + ".ESBServiceOrg." + key.
            String className = (String) ConfigManager.getInstance().get(para.getPrefix() + ".ESBServiceOrg." + key);
            try {
                // Creation failures give null, which the callers turn into E000A319.
                Object instance = Class.forName(className).newInstance();
                if (instance != null) {
                    esbserviceorg = (IEsbServiceHeader) instance;
                    // 放入到缓存中
                    esbServiceOrgMapping.put(key, instance);
                } else
                    return null;
                // The new handler is returned after it is cached.
                return esbserviceorg;
            } catch (Exception ex) {
                // Logged and not cached.
                Log.getInstance().stdError(LOG_PREFIX + "缺少EsbServiceOrg的定义: " + key + ":" + ex);
                Log.getInstance().stdError(ex);
                return null;
            }
        } else {
            // One handler is cached per application system key.
            esbserviceorg = (IEsbServiceHeader) esbServiceOrgMapping.get(key);
            return esbserviceorg;
        }
    }

    /**
	 * 过程 : DataProcUtil.getBitMapCountInstance <br>
	 * 输入 : 位图标识
	 * @param key
	 * @return 位图计算处理类<br>
	 * @throws EsbException
	 * 输出 : 无 <br>
	 * 作用 : 根据位图类型，获取相应的处理类 <br>
	 * 备注 : 无
	 */
    private static IBitMapCount getBitMapCountInstance(String key) throws EsbException {
        // Same pattern, for bit map handlers keyed by "S" + appSysID.
        IBitMapCount bitmapcount = null;
        if (!bitMapCountMapping.containsKey(key)) {
            // Configuration key is prefix + ".BitMapCount." + key.
            String className = (String) ConfigManager.getInstance().get(para.getPrefix() + ".BitMapCount." + key);
            try {
                // Creation failures give null, which processBitMap turns into E000A313.
                Object instance = Class.forName(className).newInstance();
                if (instance != null) {
                    bitmapcount = (IBitMapCount) instance;
                    // 放入到缓存中
                    bitMapCountMapping.put(key, instance);
                } else
                    return null;
                // The new handler is returned after it is cached.
                return bitmapcount;
            } catch (Exception ex) {
                // Logged and not cached.
                Log.getInstance().stdError(LOG_PREFIX + "缺少BitMapCount的定义: " + key + ":" + ex);
                Log.getInstance().stdError(ex);
                return null;
            }
        } else {
            // Cached handler.
            bitmapcount = (IBitMapCount) bitMapCountMapping.get(key);
            return bitmapcount;
        }
    }

    /**
	 * 过程 : DataProcUtil.getFixRuleInstance <br>
	 * 输入 : 固定算法标识
	 * @param key
	 * @return 固定类算法处理类<br>
	 * @throws EsbException
	 * 输出 : 无 <br>
	 * 作用 : 根据固定算法类型，获取相应的处理类 <br>
	 * 备注 : 无
	 */
    private static IFixRule getFixRuleInstance(String key) throws EsbException {
        // Same pattern, for rule functions keyed by the function name that ruleParser splits off,
        // such as "Length".
        IFixRule fixRule = null;
        if (!fixRuleMapping.containsKey(key)) {
            // Configuration key is prefix + ".FixRule." + function name.
            String className = (String) ConfigManager.getInstance().get(para.getPrefix() + ".FixRule." + key);
            try {
                // Creation failures give null, which ruleParser turns into E000A321.
                Object instance = Class.forName(className).newInstance();
                if (instance != null) {
                    fixRule = (IFixRule) instance;
                    // 放入到缓存中
                    fixRuleMapping.put(key, instance);
                } else
                    return null;
                // The new handler is returned after it is cached.
                return fixRule;
            } catch (Exception ex) {
                // Logged and not cached.
                Log.getInstance().stdError(LOG_PREFIX + "缺少FixRule的定义: " + key + ":" + ex);
                Log.getInstance().stdError(ex);
                return null;
            }
        } else {
            // Cached rule handler.
            fixRule = (IFixRule) fixRuleMapping.get(key);
            return fixRule;
        }
    }

    /**
	 * 过程 : DataProcUtil.getFieldPropertyList <br>
	 * 输入 : ExtensionMsg
	 * @param extMsg ExtensionMsg
	 * @param messageType int 0Request,1Response
	 * @return List<br>
	 * @throws EsbException
	 * 输出 : 无 <br>
	 * 作用 : 获取交易扩展字段的FieldProperty定义列表 0Request,1Response<br>
	 */
    public static List<FieldProperty> getFieldPropertyList(ExtensionMsg extMsg, int messageType) throws EsbException {
        // A null extension definition gives E000A404, and the message type is logged.
        if (extMsg == null) {
            Log.getInstance().stdError("Current messageType value is " + messageType);
            throw new EsbException("E000A404", "extMsg is null.");
        }
        // Request messages use req_ext. A null list is an error, not an empty result.
        if (messageType == DataProcParameter.MESSAGE_TYPE_REQ) {
            if (extMsg.req_ext == null) {
                Log.getInstance().stdError("Current messageType value is " + messageType);
                throw new EsbException("E000A404", "extMsg.req_ext is null.");
            }
            // The list is returned directly.
            return extMsg.req_ext;
        } else if (messageType == DataProcParameter.MESSAGE_TYPE_RESP) {
            // Response messages use res_ext, with the same null rule.
            if (extMsg.res_ext == null) {
                Log.getInstance().stdError("Current messageType value is " + messageType);
                throw new EsbException("E000A404", "extMsg.res_ext is null.");
            }
            // Response extension fields.
            return extMsg.res_ext;
        } else {
            // Any other message type gives E000A404.
            Log.getInstance().stdError("Current messageType value is " + messageType);
            throw new EsbException("E000A404", "Current messageType value is " + messageType);
        }
    }

    /**
	 * 过程 : DataProcUtil.orgEsbService <br>
	 * 输入 : 消息对象mo
	 * @param mo HashMap
	 * @param hashmap String
	 * @param appSysID String
	 * @param cityCode<br>void
	 * @throws EsbException
	 * 输出 : 无 <br>
	 * 作用 : 目前主要是给ESB中间件构造ESB头 <br>
	 */
    public static void orgEsbService(MsgObject mo, HashMap<String, Object> hashmap, String appSysID, String cityCode) throws EsbException {
        // Uses the same "S" + appSysID key as processBitMap, but in the ESB header handler table.
        String key = "S" + appSysID;
        IEsbServiceHeader iesbserviceorg = getEsbServiceOrgInstance(key);
        if (iesbserviceorg == null) {
            // A missing handler is logged and becomes E000A319.
            Log.getInstance().bizError("orgEsbService error -" + key, mo);
            throw new EsbException("E000A319", "-" + key);
        }
        // The handler builds the header using mo, the context map, the system id and cityCode.
        iesbserviceorg.orgEsbService(mo, hashmap, appSysID, cityCode);
    }

    /**
	 * 过程 : DataProcUtil.getReqServID <br>
	 * 输入 : 消息对象mo
	 * @param mo HashMap
	 * @param hashmap String
	 * @param appSysID<br>String
	 * @throws EsbException
	 * 输出 : 无 <br>
	 * 作用 : 组装ESB要求的请求包申请的SERVID <br>
	 */
    public static String getReqServID(MsgObject mo, HashMap<String, Object> hashmap, String appSysID) throws EsbException {
        // Same handler lookup as orgEsbService; the service id is computed from mo and the context
        // map.
        String key = "S" + appSysID;
        IEsbServiceHeader iesbserviceorg = getEsbServiceOrgInstance(key);
        if (iesbserviceorg == null) {
            // A missing handler gives E000A319.
            Log.getInstance().bizError("getReqServID error -" + key, mo);
            throw new EsbException("E000A319", "-" + key);
        }
        // The handler's result is returned unchanged.
        return iesbserviceorg.getReqServID(mo, hashmap, appSysID);
    }

    /**
	 * 过程 : DataProcUtil.getReqServID <br>
	 * 输入 : 消息对象mo
	 * @param mo String
	 * @param appSysID <br>String
	 * @throws EsbException
	 * 输出 : 无 <br>
	 * 作用 : 根据msgobject组装ESB要求的返回请求包申请的SERVID <br>
	 */
    public static String getReqServID(MsgObject mo, String appSysID) throws EsbException {
        // Overload that gives the handler only the message object, with no context map.
        String key = "S" + appSysID;
        IEsbServiceHeader iesbserviceorg = getEsbServiceOrgInstance(key);
        if (iesbserviceorg == null) {
            // A missing handler gives E000A319.
            Log.getInstance().bizError("getReqServID error -" + key, mo);
            throw new EsbException("E000A319", "-" + key);
        }
        // The handler's result is returned unchanged.
        return iesbserviceorg.getReqServID(mo);
    }

    /**
	 * 过程 : DataProcUtil.getValueFromMo <br>
	 * 输入 : 消息对象mo
	 * @param mo String
	 * @param key String
	 * @param para DataProcParameter <br>String
	 * 输出 : 无 <br>
	 * 作用 : 基于消息对象中取出字段值 <br>
	 */
    public static String getValueFromMo(MsgObject mo, String key, String para, DataProcParameter dataProcPara) {
        // The para argument names the section to read ("EXT_ATTRIBUTES", "BODY_REQ" or
        // "BODY_RSP"); it hides the static para field here.
        String value = null;
        // Reading a request, on either side: the request areas are tried, each with a fallback to
        // the other.
        if (dataProcPara.getServiceType() == DataProcParameter.SERVICE_TYPE_REQUESTER && dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_REQ && dataProcPara.getMessageOpr() == DataProcParameter.MESSAGE_READ || dataProcPara.getServiceType() == DataProcParameter.SERVICE_TYPE_PROVIDER && dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_REQ && dataProcPara.getMessageOpr() == DataProcParameter.MESSAGE_READ) {
            // An extension attribute comes first, then the request body.
            if (para.equals("EXT_ATTRIBUTES")) {
                // First try the request extension attribute.
                value = mo.getReqExtAttribute(key);
                // Fall back to the request body.
                if (value == null) {
                    value = mo.getRequestParameter(key);
                }
            } else if (para.equals("BODY_REQ")) {
                // For a request body read, the body comes first and the extension attribute is the
                // fallback.
                value = mo.getRequestParameter(key);
                // Fall back to the request extension attribute.
                if (value == null) {
                    value = mo.getReqExtAttribute(key);
                }
            }
        } else if (dataProcPara.getServiceType() == DataProcParameter.SERVICE_TYPE_REQUESTER && dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_RESP && dataProcPara.getMessageOpr() == DataProcParameter.MESSAGE_READ || dataProcPara.getServiceType() == DataProcParameter.SERVICE_TYPE_PROVIDER && dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_RESP && dataProcPara.getMessageOpr() == DataProcParameter.MESSAGE_READ) {
            // Reading a response: the current extension attribute, then the response body, then
            // the request body, so values can come from the original request.
            if (para.equals("EXT_ATTRIBUTES")) {
                // First try the current extension attribute.
                value = mo.getCurrentExtAttribute(key);
                // Then the response body.
                if (value == null) {
                    value = mo.getResponseParameter(key);
                }
                // Then the request body.
                if (value == null) {
                    value = mo.getRequestParameter(key);
                }
            } else if (para.equals("BODY_RSP")) {
                // For a response body read, the order is response body, request body, then current
                // extension attribute.
                value = mo.getResponseParameter(key);
                // Fall back to the request body.
                if (value == null) {
                    value = mo.getRequestParameter(key);
                }
                // Last, the current extension attribute.
                if (value == null) {
                    value = mo.getCurrentExtAttribute(key);
                }
            }
        }
        // Writes, other section names, or no value anywhere all give null.
        return value;
    }

    /**
     * Looks up a value only when a requester reads a response section "BODY_RSP"; every other case
     * gives null.
     */
    public static String getFormValueFromMo(MsgObject mo, String key, String para, DataProcParameter dataProcPara) {
        String value = null;
        // The only direction handled.
        if ((dataProcPara.getServiceType() == DataProcParameter.SERVICE_TYPE_REQUESTER && dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_RESP && dataProcPara.getMessageOpr() == DataProcParameter.MESSAGE_READ)) {
            if (para.equals("BODY_RSP")) {
                // The attribute set used to select the entry.
                java.util.Properties attrs = new java.util.Properties();
                // Selects the response entry under "FORM" whose "ID" attribute equals key.
                attrs.put("ID", key);
                // Value of the matching FORM entry.
                value = mo.getResponseParameterByAttrs("FORM", attrs);
                attrs.clear();
            }
        }
        // null when nothing matched or the direction or section did not apply.
        return value;
    }

    /**
	 * 过程 : DataProcUtil.writeValueToMo <br>
	 * 输入 : 消息对象mo
	 * @param mo String
	 * @param key String
	 * @param value String
	 * @param para <br>void
	 * 输出 : 无 <br>
	 * 作用 : 将字段值写入消息对象 <br>
	 */
    public static void writeValueToMo(MsgObject mo, String key, String value, String para) {
        // Writes go by section name only, with no direction check. "EXT_ATTRIBUTES" writes the
        // current extension attribute, and any other section name is ignored without an error.
        if (para.equals("EXT_ATTRIBUTES")) {
            // The value goes to the current extension attribute.
            mo.setCurrentExtAttribute(key, value);
        } else if (para.equals("BODY_REQ")) {
            // The value goes into the request body.
            mo.setRequestParameter(key, value);
        } else if (para.equals("BODY_RSP")) {
            // The value goes into the response body.
            mo.setResponseParameter(key, value);
        }
    }

    /**
	 * 过程 : DataProcUtil.getFieldPropertyList <br>
	 * 输入 : MessageStructure
	 * @param ms MessageStructure
	 * @param messageType int 0Request,1Response
	 * @return List
	 * @throws EsbException
	 * 输出 : 无 <br>
	 * 作用 : 获取交易体的全数字段的FieldProperty定义列表 0Request,1Response<br>
	 */
    public static List<FieldProperty> getFieldPropertyList(MessageStructure ms, int messageType) throws EsbException {
        // A null structure gives E000A405, and the message type is logged.
        if (ms == null) {
            Log.getInstance().stdError("Current messageType value is " + messageType);
            throw new EsbException("E000A405", "-Current messageType value is " + messageType);
        }
        // Requests use reqTotalFields and responses resTotalFields; a null list is an error, not
        // an empty result.
        if (messageType == DataProcParameter.MESSAGE_TYPE_REQ) {
            if (ms.reqTotalFields == null) {
                Log.getInstance().stdError("Current messageType value is " + messageType);
                throw new EsbException("E000A405", "-Current messageType value is " + messageType);
            }
            // The full request field list.
            return ms.reqTotalFields;
        } else if (messageType == DataProcParameter.MESSAGE_TYPE_RESP) {
            if (ms.resTotalFields == null) {
                Log.getInstance().stdError("Current messageType value is " + messageType);
                throw new EsbException("E000A405", "-Current messageType value is " + messageType);
            }
            // The full response field list.
            return ms.resTotalFields;
        } else {
            // Any other message type gives E000A405.
            Log.getInstance().stdError("Current messageType value is " + messageType);
            throw new EsbException("E000A405", "-Current messageType value is " + messageType);
        }
    }

    /**
	 * 过程 : DataProcUtil.getFieldPropertyListID <br>
	 * 输入 : MessageStructure
	 * @param ms MessageStructure
	 * @param messageType int 0Request,1Response
	 * @return int
	 * @throws EsbException
	 * 输出 : 无 <br>
	 * 作用 : 获取交易体的全数字段的FieldProperty定义列表ID 0Request,1Response<br>
	 */
    public static int getFieldPropertyListID(MessageStructure ms, int messageType) throws EsbException {
        // Same message type selection as getFieldPropertyList, but returns the request or response
        // message id.
        if (ms == null) {
            Log.getInstance().stdError("Current messageType value is " + messageType);
            throw new EsbException("E000A405", "-Current messageType value is " + messageType);
        }
        if (messageType == DataProcParameter.MESSAGE_TYPE_REQ) {
            // Request message id.
            return ms.reqMsgId;
        } else if (messageType == DataProcParameter.MESSAGE_TYPE_RESP) {
            // Response message id.
            return ms.resMsgId;
        } else {
            // Any other message type gives E000A405.
            Log.getInstance().stdError("Current messageType value is " + messageType);
            throw new EsbException("E000A405", "-Current messageType value is " + messageType);
        }
    }

    /**
     * Runs ruleParser on three sample expressions against a context of three values, printing each
     * result.
     */
    public static void main(String[] args) throws EsbException {
        // Context map keyed by field name, as ruleParser expects.
        java.util.HashMap<String, Object> hashmap = new java.util.HashMap<String, Object>();
        // The three-argument BaseVO holds only a value, with no field or metadata.
        hashmap.put("CBOD", new BaseVO(null, null, "asdcdf"));
        hashmap.put("RCU", new BaseVO(null, null, "1234"));
        hashmap.put("SDCM", new BaseVO(null, null, "123456"));
        // An empty prefix, the same as ruleParser uses for null.
        String preFix = "";
        String result = "";
        // Outer function "Sum", whose argument text is the three Length(...) calls; ruleParser
        // hands that text whole to the Sum handler.
        result = DataProcUtil.ruleParser(preFix, hashmap, "Sum(Length(Value(CBOD)),Length(Value(RCU)),Length(Value(SDCM)))");
        // Prints the first result.
        System.out.println("最终的结果:" + result);
        // This one passes checkRuleString (balanced, ends in ')'), but its argument text has "SD"
        // right after a group and a doubled comma; splitFixRuleString rejects such text with
        // E000A322.
        result = DataProcUtil.ruleParser(preFix, hashmap, "CatString(Cut(Value(CBOD),2,4)SD,,Value(RCU),CM)");
        // Prints the second result.
        System.out.println("最终的结果:" + result);
        // The same expression with well-formed arguments, which split into "Cut(Value(CBOD),2,4)",
        // "SD", "Value(RCU)" and "CM".
        result = DataProcUtil.ruleParser(preFix, hashmap, "CatString(Cut(Value(CBOD),2,4),SD,Value(RCU),CM)");
        // Prints the third result.
        System.out.println("最终的结果:" + result);
    }
}
