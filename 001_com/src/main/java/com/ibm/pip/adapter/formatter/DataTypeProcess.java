package com.ibm.pip.adapter.formatter;

import com.ibm.pip.adapter.formatter.para.FParameter;
import com.ibm.pip.framework.cache.ICacheManager;
import com.ibm.pip.framework.cache.vo.ExtensionMsg;
import com.ibm.pip.framework.cache.vo.FieldProperty;
import com.ibm.pip.framework.cache.vo.MessageStructure;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.GroupRecord;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.framework.security.EsbSecurityFactory;
import com.ibm.pip.framework.security.IEsbSecurity;
import com.ibm.pip.util.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Data type processing for the STR, XML and MO formatters,
 * together with some helper functions for the formatters.
 *
 */

public class DataTypeProcess {

	/**
	 * Source of the member field lists of groups and forms, looked up by metaId.
	 */
	private ICacheManager cache = null;

	/**
	 * The constructor
	 *
	 * @throws EsbException
	 */
	public DataTypeProcess() throws EsbException {

		// The cache manager must be registered in ConfigManager under "CacheManager.Instance"
		// before construction. Otherwise the constructor fails with E000A401, so cache is never
		// null afterwards.
		cache = (ICacheManager) ConfigManager.getInstance()
				.get("CacheManager.Instance");
		if (null == cache) {
			throw new EsbException("E000A401");
		}
		// The component settings sit under the formatter's name, "Formatter", unless a
		// byte-MO formatter handed DataProcUtil its own prefix.
		if (DataProcUtil.para == null) {
			FParameter para = new FParameter();
			para.setPrefix("Formatter");
			DataProcUtil.setPara(para);
		}
	}

	/**
	 * reteieve all the node information to the memory
	 *
	 * @param mo  The MsgObject
	 * @param xmlMsgObj   The IXMLMsgObject
	 * @param fieldlist   The List
	 * @param hashmap    The hashMap
	 * @param para       The string of parameter
	 * @param dataProcPara   The DataProcParameter to get the parameters needed
	 * @throws EsbException
	 */
	public void retrieveIXMLMsgObjectNode(MsgObject mo,IXMLMsgObject xmlMsgObj, List<FieldProperty> fieldlist,
			HashMap<String, Object> hashmap, String para, DataProcParameter dataProcPara, String encoding)
			throws EsbException {
		Log.getInstance().bizDebug("DataTypeProcess.retrieveIXMLMsgObjectNode() start!",mo);
		BaseVO basevo = null;
		int s = fieldlist.size();
		for (int i = 0; i < s; i++) {
			basevo = DataProcUtil.getBaseVO(mo, fieldlist.get(i));
			if (null == basevo) {
				continue;
			}

			String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
			String targetFieldName = getTargetFieldName(basevo.getField(),dataProcPara);
			// Fields without an original name are skipped on read. The write loops test the target
			// name instead.
			if ((null == originalFieldName) || ("".equals(originalFieldName.trim()))) {
				continue;
			}

			if (Log.getInstance().isBizDebugEnabled()) {
				Log.getInstance().bizDebug("", mo);
				Log.getInstance().bizDebug("当前处理 field："+basevo.getField().toString()+"\n md："+basevo.getMd().toString(),mo);
				Log.getInstance().bizDebug("当前处理 originalFieldName："+originalFieldName+" targetFieldName："+targetFieldName+
					"\n props："+basevo.getAttrs().toString(),mo);
			}

			// 如果类型是G或F，不处理，由各自的调用方法处理。
			if (!basevo.getMd().type.equalsIgnoreCase("G")
				&&!basevo.getMd().type.equalsIgnoreCase("F") ) {
					retrieveIXMLMsgObjectCommonNode(mo, xmlMsgObj, hashmap, basevo, para, dataProcPara, encoding);
			}

			Log.getInstance().bizDebug(" value: [" + basevo.getValue() + "]",mo);
		}
		Log.getInstance().bizDebug("DataTypeProcess.retrieveIXMLMsgObjectNode() exit!",mo);
	}

	/**
	 * Get the element value and store the value into the map
	 *
	 * @param mo  The MsgObject
	 * @param xmlMsgObj   The IXMLMsgObject
	 * @param hashmap    The hashMap
	 * @param basevo    The BaseVO object
	 * @param para       The string of parameter
	 * @param dataProcPara   The DataProcParameter to get the parameters needed
	 * @throws EsbException
	 */
	private void retrieveIXMLMsgObjectCommonNode(MsgObject mo, IXMLMsgObject xmlMsgObj,
							HashMap<String, Object> hashmap, BaseVO basevo, String para, DataProcParameter dataProcPara, String encoding)throws EsbException {
		String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
		String targetFieldName = getTargetFieldName(basevo.getField(),
				dataProcPara);
		String value = null;
		value = xmlMsgObj.readNode(para,originalFieldName,dataProcPara);
		basevo.setValue(value);
		// 自定义扩展的部分的固定长度数据处理
		try {
			readDataExt(mo, basevo, new byte[0], 0); // basevo.value的值会被更新到处理后的值
		} catch (EsbException ex) {
			// Logged here and rethrown so the caller still aborts.
			Log.getInstance().stdError(ex);
			throw ex;
		}
		if (basevo.getValue() == null) {
			DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo, dataProcPara,
					encoding);
		}
		// A separate test, not an else, because nullCheckAndFill above may have supplied a default
		// that must still be mapped and stored.
		if (basevo.getValue() != null) {
			DataProcUtil.notNullMappingAndFill(mo, basevo, dataProcPara,
					encoding);

			hashmap.put(originalFieldName, basevo); // hashMap中保存原始字段名与字段的对应关系
			hashmap.put(targetFieldName, basevo); // hashMap中也可以保存目标字段名与字段的对应关系
		}
	}

	/**
	 * reteieve all the node information to the memory
	 *
	 * @param mo  The MsgObject
	 * @param fieldlist   The List
	 * @param hashmap    The hashMap
	 * @param para       The string of parameter
	 * @param dataProcPara   The DataProcParameter to get the parameters needed
	 * @throws EsbException
	 */
	public void retrieveMONode(MsgObject mo, List<FieldProperty> fieldlist,
			HashMap<String, Object> hashmap, String para,
			DataProcParameter dataProcPara, String encoding) throws EsbException {
		Log.getInstance().bizDebug("DataTypeProcess.retrieveMONode() start!",mo);
		BaseVO basevo = null;
		int s = fieldlist.size();
		for (int i = 0; i < s; i++) {
			basevo = DataProcUtil.getBaseVO(mo, fieldlist.get(i));
			if (null == basevo) {
				continue;
			}

			String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
			String targetFieldName = getTargetFieldName(basevo.getField(),dataProcPara);
			if ((null == originalFieldName) || ("".equals(originalFieldName.trim()))) {
				continue;
			}

			if (Log.getInstance().isBizDebugEnabled()) {
				Log.getInstance().bizDebug("", mo);
				Log.getInstance().bizDebug("当前处理 field："+basevo.getField().toString()+"\n md："+basevo.getMd().toString(),mo);
				Log.getInstance().bizDebug("当前处理 originalFieldName："+originalFieldName+" targetFieldName："+targetFieldName+
					"\n props："+basevo.getAttrs().toString(),mo);
			}

			// 如果类型是G，处理Group
			if (basevo.getMd().type.equalsIgnoreCase("G")) {
				retrieveMOGroupNode(mo, hashmap, basevo, para, dataProcPara,encoding);


// 如果类型是F，处理Form
			} else if (basevo.getMd().type.equalsIgnoreCase("F")) {

				retrieveMOFormNode(mo, hashmap, basevo, para, dataProcPara, encoding);


				// 不是G类型的普通字段处理
			} else {
				retrieveMOCommonNode(mo, hashmap, basevo, para, dataProcPara,encoding);
			}
			Log.getInstance().bizDebug(" value: [" + basevo.getValue() + "]",mo);
		}
		Log.getInstance().bizDebug("DataTypeProcess.retrieveMONode() exit!",mo);
	}

	/**
	 * FORM节点的处理，读取FORM的值后按其子字段解析
	 * @param mo
	 * @param hashmap
	 * @param basevo
	 * @param para
	 * @param dataProcPara
	 * @param encoding
	 * @throws EsbException
	 */
	private void retrieveMOFormNode(MsgObject mo,
			HashMap<String, Object> hashmap, BaseVO basevo, String para,
			DataProcParameter dataProcPara, String encoding)
			throws EsbException {
		// 获取读取字段值的原始字段名称
		String originalFieldName = getOriginalFieldName(basevo.getField(),dataProcPara);
		String targetFieldName = getTargetFieldName(basevo.getField(),dataProcPara);
		String value = null;
		// The form is read as one value and only then split into its members.
		value = DataProcUtil.getFormValueFromMo(mo, originalFieldName, para, dataProcPara);
		if (null != value) {
			basevo.setValue(value);
		} else {
			// 空值检查与填充
			DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo, dataProcPara,
					encoding);
			value = basevo.getValue();
		}
		if (null != value) {

			basevo.setValue(value);

			DataProcUtil.notNullMappingAndFill(mo, basevo, dataProcPara,
					encoding);

			hashmap.put(originalFieldName, basevo); // hashMap中保存原始字段名与字段的对应关系
			hashmap.put(targetFieldName, basevo); // hashMap中也可以保存目标字段名与字段的对应关系
			// 从缓存读取FORM的所有字段，并按这些字段解析FORM的值
			byte[] val = null;
			try {
				val = value.getBytes(encoding);
			} catch (IOException ioe) {
				Log.getInstance().bizError(ioe,mo);
				throw new EsbException("E000A999", ioe);
			}
			// The value is encoded with the message encoding. The bytes
			// are parsed from offset 0 against the form's member list, and members are added to
			// the same hashmap.
			ArrayList<FieldProperty> templist = cache.getMetaGroupData(basevo.getMd().metaId);
				retrieveData(mo, templist, hashmap, val, 0, dataProcPara, encoding);
		}
	}

	/**
	 * G类型的处理，从MsgObject中取出组记录并逐条处理
	 *
	 * @param mo  The MsgObject
	 * @param hashmap    The hashMap
	 * @param basevo    The BaseVO object
	 * @param para       The string of parameter
	 * @param dataProcPara   The DataProcParameter to get the parameters needed
	 * @throws EsbException
	 */
	private void retrieveMOGroupNode(MsgObject mo,
			HashMap<String, Object> hashmap, BaseVO basevo, String para,
			DataProcParameter dataProcPara, String encoding)
			throws EsbException {
		// 获取读取字段值的原始字段名称
		String originalFieldName = getOriginalFieldName(basevo.getField(),dataProcPara);
		String targetFieldName = getTargetFieldName(basevo.getField(),dataProcPara);

		ArrayList<GroupRecord> list = null;
		// para selects the MsgObject section. Any other value leaves list null, so only the
		// request lookup below is tried.
		if (para.equalsIgnoreCase("EXT_ATTRIBUTES")) { // EXT_ATTRIBUTES
			list = mo.getExtAttributeGroupArray(originalFieldName);
		} else if (para.equalsIgnoreCase("BODY_REQ")) {
			list = mo.getRequestGroupArray(originalFieldName);
		} else if (para.equalsIgnoreCase("BODY_RSP")) {
			list = mo.getResponseGroupArray(originalFieldName);
		}

// 如果找不到，则到REQ中再找一次
		if (null == list || list.size() <= 0) {
			// Missing or empty records in the chosen section fall back to the request section,
			// even when para is "BODY_RSP".
			list = mo.getRequestGroupArray(originalFieldName);
		}

// list中无记录且空类型为2时，按维数生成空记录
		if ((null == list || list.size() <= 0)
				&& basevo.getField().nullType
						.equalsIgnoreCase("2")) {
			// nullType "2" stands in fieldDim empty records named after the group, so that the
			// members get their defaults. fieldDim 3 gives three empty records.
			list = new ArrayList<GroupRecord>();
			for (int i = 0; i < basevo.getField().fieldDim; i++) {
				GroupRecord gr = new GroupRecord();
				gr.setName(originalFieldName);
				list.add(gr);
			}
		}
// 按照配置的字段的数量，进行简单的处理，这里扫描的个数只能是全扫描或者不扫描
		if (basevo.getField().fieldDim > 0) {
			// With a fixed dimension, records are taken all or not at all. Two records against
			// fieldDim 3 are dropped, and the group gets only null-check handling.
			if (null == list || list.size() != (basevo.getField().fieldDim)) {
// 空值检查与填充
				DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo,
						dataProcPara, encoding);
				return;
			}
		} else if (basevo.getField().fieldDim == 0) {
			if (null == list || list.size() <= 0) {
// 空值检查与填充
				DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo,
						dataProcPara, encoding);
				return;
			}
		}

		// Each call removes one record from the front of list, so the loop runs once per record
		// and dim ends one past the count. Three records leave dim 4, which is stored as 3.
		int dim = 1;
		while (list.size() > 0) {
			retrieveMOGroupNodeExt(mo, hashmap, basevo, list, dim, dataProcPara, encoding);
			dim++;
		}
		dim--;
// 保存实际读入的记录数
		hashmap.put(originalFieldName + "#COUNT#", Integer.valueOf(dim));
		hashmap.put(targetFieldName + "#COUNT#", Integer.valueOf(dim));
// 将G字段放在了HASHMAP中
		hashmap.put(originalFieldName, basevo);
		hashmap.put(targetFieldName, basevo);
	}

	/**
	 * G类型的处理，处理一条组记录
	 *
	 * @param mo  The MsgObject
	 * @param hashmap    The hashMap
	 * @param basevo    The BaseVO object
	 * @param list  The ArrayList<GroupRecord>
	 * @param dim       The current Group dim
	 * @param dataProcPara   The DataProcParameter to get the parameters needed
	 * @throws EsbException
	 */
	private void retrieveMOGroupNodeExt(MsgObject mo,
			HashMap<String, Object> hashmap, BaseVO basevo,
			ArrayList<GroupRecord> list, int dim,
			DataProcParameter dataProcPara, String encoding)
			throws EsbException {
// 获取读取字段值的原始字段名称
		String originalFieldName = getOriginalFieldName(basevo.getField(),dataProcPara);
		String targetFieldName = getTargetFieldName(basevo.getField(),dataProcPara);

// 调用方只在list非空时调用，这里取出第一条记录
		GroupRecord gr = list.remove(0);

		// Member definitions are looked up by the group's metaId for each record.
		ArrayList<FieldProperty> templist = cache.getMetaGroupData(basevo.getMd().metaId);
		BaseVO tempBasevo = null;
// 按照实际读取的数据做统计,(而不是按照定义做检查和累加)
		int grouplength = 0;
		int s = templist.size();
		for (int j = 0; j < s; j++) {
			tempBasevo = DataProcUtil.getBaseVO(mo, templist.get(j));
			if (null == tempBasevo) {
				continue;
			}

// 获取读取字段值的原始字段名称
			String tempOriginalFieldName = getOriginalFieldName(tempBasevo.getField(),dataProcPara);
			String tempTargetFieldName = getTargetFieldName(tempBasevo.getField(),dataProcPara);
			if ((null == tempOriginalFieldName)	|| ("".equals(tempOriginalFieldName.trim()))) {
				continue;
			}

			if (Log.getInstance().isBizDebugEnabled()) {
				Log.getInstance().bizDebug("    当前处理Group内部 field："+tempBasevo.getField().toString()+"\n md："+tempBasevo.getMd().toString(),mo);
				Log.getInstance().bizDebug("    当前处理Group内部 tempOriginalFieldName："+tempOriginalFieldName+" tempTargetFieldName："+tempTargetFieldName+
					"\n props："+tempBasevo.getAttrs().toString(),mo);
			}
			// 这里没有对G类型的处理

// 按字段名称从组记录中取值
			tempBasevo.setValue(gr.getValue(tempOriginalFieldName));
			// Null-check runs on every member, with the prefix "group#dim#" so that filled
			// defaults belong to this record.
			DataProcUtil.nullCheckAndFill(mo, originalFieldName+ "#" + dim + "#", hashmap, tempBasevo, dataProcPara, encoding);
			if (tempBasevo.getValue() != null) {
				DataProcUtil.notNullMappingAndFill(mo, tempBasevo, dataProcPara,encoding);

				// Sums the defined lengths of members that have a value. actualLength is
				// overwritten for each record, so after the loop it holds the last record's sum.
				grouplength += tempBasevo.getMd().length;

				// Each member is stored under all four combinations of original and target names
				// for group and member, keyed "group#dim#member" with dim starting at 1. Writers
				// can therefore look up by target names alone.
				hashmap.put(originalFieldName + "#" + dim + "#" + tempOriginalFieldName, tempBasevo);
				hashmap.put(originalFieldName + "#" + dim + "#" + tempTargetFieldName, tempBasevo);
				hashmap.put(targetFieldName + "#" + dim + "#" + tempOriginalFieldName, tempBasevo);
				hashmap.put(targetFieldName + "#" + dim + "#" + tempTargetFieldName, tempBasevo);
			}
			Log.getInstance().bizDebug("    value: ["+ tempBasevo.getValue() + "]",mo);
		}
		basevo.getMd().actualLength = grouplength;
	}

	/**
	 * 常规类型处理
	 *
	 * @param mo  The MsgObject
	 * @param hashmap    The hashMap
	 * @param basevo    The BaseVO object
	 * @param para       The string of parameter
	 * @param dataProcPara   The DataProcParameter to get the parameters needed
	 * @throws EsbException
	 */
	private void retrieveMOCommonNode(MsgObject mo,
			HashMap<String, Object> hashmap, BaseVO basevo, String para,
			DataProcParameter dataProcPara, String encoding)
			throws EsbException {
		// 获取读取字段值的原始字段名称
		String originalFieldName = getOriginalFieldName(basevo.getField(),
				dataProcPara);
		String targetFieldName = getTargetFieldName(basevo.getField(),
				dataProcPara);
		String value = null;
		Object temp = null;
		if (temp != null) {
			basevo.setValue((String) temp);
		} else {
			// A null result gets null-check handling, which may supply a default that is then
			// mapped and stored below.
			value = DataProcUtil.getValueFromMo(mo, originalFieldName, para,
					dataProcPara);
			if (null != value) {
				basevo.setValue(value);
			} else {
				// 空值检查与填充
				DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo,
						dataProcPara, encoding);
			}
		}
		if (basevo.getValue() != null) {
			DataProcUtil.notNullMappingAndFill(mo, basevo, dataProcPara,
					encoding);

			hashmap.put(originalFieldName, basevo); // hashMap中保存原始字段名与字段的对应关系
			hashmap.put(targetFieldName, basevo); // hashMap中也可以保存目标字段名与字段的对应关系
		}
	}

	/**
	 * replace all the node name in memory
	 *
	 * @param mo  The MsgObject
	 * @param fieldlist   The List
	 * @param hashmap    The hashMap
	 * @param dataProcPara   The DataProcParameter to get the parameters needed
	 */
	public HashMap<String, Object> replaceKeyName(MsgObject mo,
			List<FieldProperty> fieldlist, HashMap<String, Object> hashmap,
			DataProcParameter dataProcPara) {
		// Builds a new map holding only the fields in fieldlist, each under both names. Entries
		// are removed from the input map, so what remains there are keys no field claimed.
		HashMap<String, Object> resultMap = new HashMap<String, Object>();
		BaseVO basevo = null;
		int s = fieldlist.size();
		for (int i = 0; i < s; i++) {
			Object temp = fieldlist.get(i);
			if (null == temp) {
				continue;
			}

			FieldProperty field = (FieldProperty) temp;
			String originalName = getOriginalFieldName(field, dataProcPara);
			String targetName = getTargetFieldName(field, dataProcPara);
			if ((null == originalName) || ("".equals(originalName))
					|| targetName == null) {
				continue;
			}

			// A field absent from the input map is stored as null under both names. The empty-name
			// test above does not trim, unlike the other loops.
			basevo = (BaseVO) hashmap.remove(originalName);
			resultMap.put(originalName, basevo);
			resultMap.put(targetName, basevo);

			Log.getInstance().bizDebug(
					"字段名称，从" + originalName + "替换为" + targetName, mo);
		}
		return resultMap;
	}

	/**
	 * reteieve all the node information from the reply byte array
	 *
	 * @param mo  The MsgObject
	 * @param fieldlist   The List
	 * @param hashmap    The hashMap
	 * @param reply       The byte array of the reply
	 * @param currentPos  The current pos
	 * @param dataProcPara   The DataProcParameter to get the parameters needed
	 * @return currentPos  The current pos after process
	 * @throws EsbException
	 */
	public int retrieveData(MsgObject mo, List<FieldProperty> fieldlist,
			HashMap<String, Object> hashmap, byte[] reply, int currentPos,
			DataProcParameter dataProcPara, String encoding)
			throws EsbException {
		Log.getInstance().bizDebug("DataTypeProcess.retrieveData() start!",mo);
		// A null reply returns the starting position unchanged and leaves hashmap untouched.
		if (null == reply) {
// reply为空时，这里不作任何处理直接返回
			return currentPos;
		}

		// Each call starts its own cursor with no bitmap, so bits set while parsing a form do not
		// carry back to the caller. Only currentPos is returned.
		Position position = new Position();
		position.currentPos = currentPos;
		position.optionalHeader = null;

		BaseVO basevo = null;
		int s = fieldlist.size();
		for (int i = 0; i < s; i++) {
			basevo = DataProcUtil.getBaseVO(mo, fieldlist.get(i));
			if (null == basevo) {
				continue;
			}

			String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
			String targetFieldName = getTargetFieldName(basevo.getField(),dataProcPara);
			if ((null == originalFieldName) || ("".equals(originalFieldName.trim()))) {
				continue;
			}

			if (Log.getInstance().isBizDebugEnabled()) {
				Log.getInstance().bizDebug("", mo);
				Log.getInstance().bizDebug("当前处理 field："+basevo.getField().toString()+"\n md："+basevo.getMd().toString(),mo);
				Log.getInstance().bizDebug("当前处理 originalFieldName："+originalFieldName+" targetFieldName："+targetFieldName+
					"\n props："+basevo.getAttrs().toString(),mo);
			}

			// Group类型的单独处理
			if (basevo.getMd().type.equalsIgnoreCase("G")) {
				retrieveGroupData(mo, hashmap, basevo, reply, encoding, dataProcPara, position);
				// 不是G类型的普通字段处理
			} else {
				retrieveCommonData(mo, hashmap, basevo, reply, encoding, dataProcPara, position);
			}
			Log.getInstance().bizDebug(" value: [" + basevo.getValue() + "]",mo);

			// The bitmap governs only fields listed after the B field, because optionalHeader is
			// set here, after that field has been read. Fields before it see a null header and are
			// always read. A later B field replaces whatever bits were left.
			if (basevo.getField().contType.equalsIgnoreCase("B")) {
				initialBitMapPara(basevo.getValue(), position); // 根据位图字段的值，转换成1,0串，存入optionalHeader
			}
		}
		Log.getInstance().bizDebug("DataTypeProcess.retrieveData() exit!",mo);
		return position.currentPos;
	}

	/**
	 * 读取组数据。
	 * 如果字段受位图控制，只读取位图中启用的记录；
	 * 维数为0时读取到reply结束；否则按维数读取全部记录。
	 *
	 * @param mo  The MsgObject
	 * @param hashmap    The hashMap
	 * @param basevo    The BaseVO object
	 * @param reply       The byte array of the reply
	 * @param dataProcPara   The DataProcParameter to get the parameters needed
	 * @param position   The position object
	 * @throws EsbException
	 */
	public void retrieveGroupData(MsgObject mo, HashMap<String, Object> hashmap,
			BaseVO basevo, byte[] reply, String encoding, DataProcParameter dataProcPara, Position position) throws EsbException{
		// A negative dimension reads nothing and stores no "#COUNT#" entry, so the write methods
		// later see a count of 0 for this group.
		if (basevo.getField().fieldDim < 0) {
			return;
		}

		// 获取读取字段值的原始字段名称
		String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
		String targetFieldName = getTargetFieldName(basevo.getField(),dataProcPara);

		int currentDim = 1;
		// A bitmap-controlled group takes the next fieldDim bits off the shared header, one per
		// record, and reads only records whose bit is "1". substring throws
		// StringIndexOutOfBoundsException when fewer than fieldDim bits remain.
		if (basevo.getField().isMap == FieldProperty.BITMAP_RIGHT && position.optionalHeader != null) {

			String tempOptionalHeader = position.optionalHeader.substring(0,basevo.getField().fieldDim);
			position.optionalHeader = position.optionalHeader.substring(basevo.getField().fieldDim);

// 根据optionalHeader逐条判断记录是否启用，启用的记录读取到hashmap中。
			while (currentDim <= basevo.getField().fieldDim) {
				String temp = tempOptionalHeader.substring(0, 1);
				tempOptionalHeader = tempOptionalHeader.substring(1);
				if ("0".equalsIgnoreCase(temp)) {
					// 当前这条记录不读取
				} else if ("1".equalsIgnoreCase(temp)) {
					retrieveGroupDataExt(mo, hashmap, basevo, reply, currentDim, encoding, dataProcPara, position);
				}
				currentDim++;
			}
		} else {
// 这里，不知道group 一共有多少条记录，一直读取到reply结束
			if (basevo.getField().fieldDim == 0) {
				currentDim = 1;
				// Dimension 0 means the record count is unknown. Records are read until currentPos
				// reaches the end of reply, so each record has to move the position forward for
				// this loop to end.
				while (reply.length > position.currentPos) {
					retrieveGroupDataExt(mo, hashmap, basevo, reply, currentDim, encoding, dataProcPara, position);
					currentDim++;
				}
			} else {
// 按照配置的字段的数量，全部扫描
				for (currentDim = 1; currentDim <= basevo.getField().fieldDim; currentDim++) {
					retrieveGroupDataExt(mo, hashmap, basevo, reply, currentDim, encoding, dataProcPara, position);
				}
			}
		}

		// currentDim ends one past the last record index, so for fieldDim 3 the loops leave 4 and
		// "#COUNT#" gets 3. In the bitmap branch the stored count is always fieldDim, whatever the
		// bits say. Records whose bit was "0" simply have no "name#n#field" entries.
		currentDim--;
		hashmap.put(originalFieldName + "#COUNT#", Integer.valueOf(currentDim));
		// 这里需要保存实际读入的记录数
		hashmap.put(targetFieldName + "#COUNT#", Integer.valueOf(currentDim));
		// 将G字段放在了HASHMAP中
		hashmap.put(originalFieldName, basevo);
		hashmap.put(targetFieldName, basevo);
	}

	/**
	 * G类型的处理，读取一条组记录
	 *
	 * @param mo  The MsgObject
	 * @param hashmap    The hashMap
	 * @param basevo    The BaseVO object
	 * @param reply       The byte array of the reply
	 * @param currentDim  The current Group dim
	 * @param dataProcPara   The DataProcParameter to get the parameters needed
	 * @param position   The position object
	 * @throws EsbException
	 */
	private void retrieveGroupDataExt(MsgObject mo,
			HashMap<String, Object> hashmap, BaseVO basevo, byte[] reply,
			int currentDim, String encoding, DataProcParameter dataProcPara, Position position)
			throws EsbException {
		// 从缓存读取group的所有字段
		List<FieldProperty> list = cache.getMetaGroupData(basevo.getMd().metaId);

// 获取读取字段值的原始字段名称
		String originalFieldName = getOriginalFieldName(basevo.getField(),dataProcPara);
		String targetFieldName = getTargetFieldName(basevo.getField(),dataProcPara);

// 遍历
		BaseVO tempbasevo = null;
		int grouplength = 0;
		int s = list.size();
		for (int j = 0; j < s; j++) {
			tempbasevo = DataProcUtil.getBaseVO(mo, list.get(j));
			if (null == tempbasevo) {
				continue;
			}

// 获取读取字段值的原始字段名称
			String tempOriginalFieldName = getOriginalFieldName(tempbasevo.getField(), dataProcPara);
			String tempTargetFieldName = getTargetFieldName(tempbasevo.getField(),dataProcPara);
			if ((null == tempOriginalFieldName)	|| ("".equals(tempOriginalFieldName.trim()))) {
				continue;
			}

			if (Log.getInstance().isBizDebugEnabled()) {
				Log.getInstance().bizDebug("    当前处理Group内部 field："+tempbasevo.getField().toString()+"\n md："+tempbasevo.getMd().toString(),mo);
				Log.getInstance().bizDebug("    当前处理Group内部 tempOriginalFieldName："+tempOriginalFieldName+" tempTargetFieldName："+tempTargetFieldName+
					"\n props："+tempbasevo.getAttrs().toString(),mo);
			}

			int tempCurrentPos = readDataExt(mo, tempbasevo, reply,position.currentPos);
// 读取位置未前进时，按空值处理
			if (tempCurrentPos == position.currentPos) {
// 空值检查与填充
				DataProcUtil.nullCheckAndFill(mo, "", hashmap, tempbasevo,
						dataProcPara, encoding);
			} else {
				if (tempCurrentPos < position.currentPos) {
					Log.getInstance().bizError("Unknown Err: nextCurrentPos < currentPos!",mo);
					throw new EsbException("E000A999");
				}

				if (tempbasevo.getValue() != null) {
					DataProcUtil.notNullMappingAndFill(mo, tempbasevo, dataProcPara,encoding);


					grouplength += tempbasevo.getMd().length;

					hashmap.put(originalFieldName + "#" + currentDim + "#" + tempOriginalFieldName, tempbasevo);

					hashmap.put(originalFieldName + "#" + currentDim + "#" + tempTargetFieldName, tempbasevo);

					hashmap.put(targetFieldName + "#" + currentDim + "#" + tempOriginalFieldName, tempbasevo);

					hashmap.put(targetFieldName + "#" + currentDim + "#" + tempTargetFieldName, tempbasevo);
				}
			}
			Log.getInstance().bizDebug("    value: [" + tempbasevo.getValue() + "]",mo);

			position.currentPos = tempCurrentPos;
		}
		basevo.getMd().actualLength = grouplength;
	}

	/**
	 * 常规类型处理
	 *
	 * @param mo  The MsgObject
	 * @param hashmap    The hashMap
	 * @param basevo    The BaseVO object
	 * @param reply       The byte array of the reply
	 * @param dataProcPara   The DataProcParameter to get the parameters needed
	 * @param position   The position object
	 * @throws EsbException
	 */
	private void retrieveCommonData(MsgObject mo,
			HashMap<String, Object> hashmap, BaseVO basevo, byte[] reply,
			String encoding, DataProcParameter dataProcPara, Position position) throws EsbException {
		// A bitmap-controlled field consumes one bit whether or not it is read. A "0", or any
		// character other than "1", leaves the value unset and puts nothing in the map.
		if (basevo.getField().isMap == FieldProperty.BITMAP_RIGHT && position.optionalHeader != null) {
			String tempOptionalHeader = position.optionalHeader.substring(0, 1);
			position.optionalHeader = position.optionalHeader.substring(1);
			if ("0".equalsIgnoreCase(tempOptionalHeader)) {
				return; // 当前这条记录不读取
			} else if ("1".equalsIgnoreCase(tempOptionalHeader)) {

				retrieveCommonDataExt(mo, hashmap, basevo, reply, encoding, dataProcPara, position);
			}
		} else {

			retrieveCommonDataExt(mo, hashmap, basevo, reply, encoding, dataProcPara, position);
		}
	}

	private void retrieveCommonDataExt(MsgObject mo,HashMap<String, Object> hashmap, BaseVO basevo, byte[] reply, String encoding,
								DataProcParameter dataProcPara, Position position) throws EsbException {
// 获取读取字段值的原始字段名称
		String originalFieldName = getOriginalFieldName(basevo.getField(),dataProcPara);
		String targetFieldName = getTargetFieldName(basevo.getField(),dataProcPara);

		int tempCurrentPos = position.currentPos;
		// Any exception from reading counts as "nothing read". The position stays where it was, so
		// the null-check and default fill below apply instead of failing the message.
		// retrieveGroupDataExt does not catch, so the same error in a group member aborts the
		// read.
		try {
			tempCurrentPos = readDataExt(mo, basevo, reply,position.currentPos);
		} catch (Exception ex) {
			tempCurrentPos = position.currentPos;
		}
		// An unmoved position means the field was absent or empty. A position that moved backwards
		// is treated as corrupt data and fails with E000A999.
		if (tempCurrentPos == position.currentPos) {
// 空值检查与填充
			DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo, dataProcPara,encoding);
		} else {
			if (tempCurrentPos < position.currentPos) {
				Log.getInstance().bizError("Unknown Err: nextCurrentPos < currentPos!",mo);
				throw new EsbException("E000A999");
			}

			if (basevo.getValue() != null) {
// 累计参与MAC校验的数据
				updateMacData4Requester(mo, hashmap, basevo);

				// This runs after the MAC data was taken, so mapping never changes the bytes that
				// entered the MAC buffer.
				DataProcUtil.notNullMappingAndFill(mo, basevo, dataProcPara,encoding);

				hashmap.put(originalFieldName, basevo); // hashMap中保存原始字段名与字段的对应关系
				hashmap.put(targetFieldName, basevo);
			}
		}
		// The position advances even when the value came back null, so the next field starts after
		// whatever bytes this one consumed.
		position.currentPos = tempCurrentPos;
	}

	/**
	 * Appends this field's bytes to a MAC buffer kept in hashmap under "ESB_MAC_DATA_4_CHECK",
	 * with the next free offset under "ESB_MAC_DATA_4_CHECK_POS". Both keys are always written
	 * together, so a present buffer implies a present offset. The buffer is fixed at 512 bytes. A
	 * field that would pass the end throws inside the try and is logged, and the offset stays
	 * unchanged, so that field is left out of the MAC data.
	 */
	private void updateMacData4Requester(MsgObject mo,HashMap<String, Object> hashmap, BaseVO basevo) {
		if (null != basevo && null != basevo.getField() && null != basevo.getMd()) {
			if (basevo.getField().needMac) {
				Log.getInstance().bizDebug("hashmap is null?" + hashmap,mo);
				byte[] macdata = (byte[]) hashmap.get("ESB_MAC_DATA_4_CHECK");
				int currentpos = 0;
				if (null == macdata) {
					macdata = new byte[512];
				} else {
					currentpos = ((Integer) hashmap.get("ESB_MAC_DATA_4_CHECK_POS")).intValue();
				}

				try {
					byte[] temp = null;
					if ("C".equals(basevo.getMd().type) || "N".equals(basevo.getMd().type) ||
						"B".equals(basevo.getMd().type) || "_C".equals(basevo.getMd().type)
						|| "_N".equals(basevo.getMd().type) || "SDC".equals(basevo.getMd().type)) {
						temp = basevo.getVal();
					} else if ("LV".equals(basevo.getMd().type) || "LLV".equals(basevo.getMd().type)
							|| "LLNV".equals(basevo.getMd().type) || "SDLV".equals(basevo.getMd().type)
							|| "AMTLV".equals(basevo.getMd().type)) {
						// Length-prefixed types contribute their value text encoded as GB18030
						// rather than getVal(), whatever the message encoding argument says.
						temp = basevo.getValue().getBytes("GB18030");
					}else {
						temp = basevo.getVal();
					}

					System.arraycopy(temp, 0, macdata, currentpos, temp.length);
					currentpos += temp.length;
				} catch (Exception e) {
					Log.getInstance().bizError(e,mo);
						}

				hashmap.put("ESB_MAC_DATA_4_CHECK", macdata);
				hashmap.put("ESB_MAC_DATA_4_CHECK_POS",new Integer(currentpos));
			}
		}
	}

	/**
	 * read the header information
	 *
	 * @param value    The String of value
	 * @param position   The position object
	 */
	private void initialBitMapPara(String value, Position position) { // 1.将值转换成相应的0，1串
		// Each character of value is read as one hex digit and expanded to exactly four bits, so
		// "8001" becomes "1000000000000001". A character that is not a hex digit throws
		// NumberFormatException. A null value throws before any bit is built.
		StringBuffer sb = new StringBuffer();

		int valuelength = value.length();
		for (int b = 0; b < valuelength; b++) {

			String bit = Integer.toBinaryString(Integer.valueOf(value.substring(b,b + 1), 16).intValue()); // 二进制数暂时没有前导0

			// Integer.toBinaryString drops leading zeros, so hex 3 gives "11". The loop below pads
			// it to "0011" so that every hex digit yields four flags.
			int bitlength = bit.length();
			if (bitlength < 4) {
				for (int n = 0; n < (4 - bitlength); n++) {
					bit = "0" + bit; // 补0
				}
			}
			sb.append(bit);
		}
		// Only the second half of the bits is kept as enable flags, so the sixteen bits of "8001"
		// leave "00000001". Bits are later taken from the left in field-list order: one per
		// bitmap-controlled field and fieldDim per bitmap-controlled group.
		position.optionalHeader = sb.toString();
		// 只保留后一半的位
		position.optionalHeader = position.optionalHeader.substring(position.optionalHeader.length() / 2);
	}

	/**
	 * Message type 0 reads request names and writes response names, and type 1 reverses them. Any
	 * other type yields null, which makes every loop in this class skip every field.
	 */
	private String getTargetFieldName(FieldProperty field,
			DataProcParameter dataProcPara) {
		if (dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_REQ) {
			return field.res_field_name;
		} else if (dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_RESP) {
			return field.req_field_name;
		}
		return null;
	}

	/**
	 * Mirror of getTargetFieldName: request name for type 0, response name for type 1, otherwise
	 * null.
	 */
	private String getOriginalFieldName(FieldProperty field,
			DataProcParameter dataProcPara) {
		if (dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_REQ) {
			return field.req_field_name;
		} else if (dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_RESP) {
			return field.res_field_name;
		}
		return null;
	}

	/**
	 * Type 0 uses the request flag and type 1 the response flag. Any other type answers false. The
	 * three methods below follow the same rule.
	 */
	public boolean needMac(ExtensionMsg extMsg, DataProcParameter dataProcPara) {
		if (dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_REQ) {
			return extMsg.req_ext_needMac;
		} else if (dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_RESP) {
			return extMsg.res_ext_needMac;
		}
		return false;
	}

	public boolean needPin(ExtensionMsg extMsg, DataProcParameter dataProcPara) {
		if (dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_REQ) {
			return extMsg.req_ext_needPin;
		} else if (dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_RESP) {
			return extMsg.res_ext_needPin;
		}
		return false;
	}

	public boolean needMac(MessageStructure ms, DataProcParameter dataProcPara) {
		if (dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_REQ) {
			return ms.req_field_needMac;
		} else if (dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_RESP) {
			return ms.res_field_needMac;
		}
		return false;
	}

	public boolean needPin(MessageStructure ms, DataProcParameter dataProcPara) {
		if (dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_REQ) {
			return ms.req_field_needPin;
		} else if (dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_RESP) {
			return ms.res_field_needPin;
		}
		return false;
	}

	//
	//
	// -------------------------------------------------------------------------------------
	// WRITE
	// 将数据写入BUFFER
	/**
	 * write the information to byte array output stream
	 *
	 * @param mo  The MsgObject
	 * @param fieldlist   The List
	 * @param hashmap    The hashMap
	 * @param preOut       The byte array output stream
	 * @param dataProcPara   The DataProcParameter to get the parameters needed
	 * @throws EsbException
	 */
	public void writeData(MsgObject mo, List<FieldProperty> fieldlist,
			HashMap<String, Object> hashmap, DataOutputStream preOut,
			DataProcParameter dataProcPara, String encoding)
			throws EsbException {
		Log.getInstance().bizDebug("DataTypeProcess.writeData() start!",mo);
		BaseVO basevo = null;
		int s = fieldlist.size();
		for (int i = 0; i < s; i++) {
			basevo = DataProcUtil.getBaseVO(mo, fieldlist.get(i));
			if (null == basevo) {
				continue;
			}

			String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
			String targetFieldName = getTargetFieldName(basevo.getField(),dataProcPara);
			// Skipped only when there is no target name. A field with a target name but no
			// original name still writes its default.
			if ((null == targetFieldName) || ("".equalsIgnoreCase(targetFieldName.trim()))) {
				continue;
			}

// 普通字段直接写出，G和F类型单独处理
			if (!basevo.getMd().type.equalsIgnoreCase("G")
				&&!basevo.getMd().type.equalsIgnoreCase("F") ) {
					writeCommonData(mo, hashmap, basevo, preOut, dataProcPara, encoding);
			} else if (basevo.getMd().type.equalsIgnoreCase("G")) { // Group类型的单独处理
				writeGroupData(mo, hashmap, basevo, preOut, dataProcPara, encoding);
			} else if (basevo.getMd().type.equalsIgnoreCase("F")) { // FORM类型的单独处理
				// Form members are written recursively to the same stream, at the form's place in
				// the field order.
				List<FieldProperty> formfieldlist = cache.getMetaGroupData(basevo.getMd().metaId);
				// 遍历
				writeData(mo, formfieldlist, hashmap, preOut, dataProcPara, encoding);
			}

			if (Log.getInstance().isBizDebugEnabled()) {
				if (null != basevo.getValue()) {
					Log.getInstance().bizDebug("",mo);
					Log.getInstance().bizDebug("当前处理 field："+basevo.getField().toString()+"\n md："+basevo.getMd().toString(),mo);
					Log.getInstance().bizDebug("当前处理 originalFieldName："+originalFieldName+" targetFieldName："+targetFieldName+
						"\n props："+basevo.getAttrs().toString(),mo);
					Log.getInstance().bizDebug(" value: [" + basevo.getValue() + "]",mo);
				}
			}
		}
		Log.getInstance().bizDebug("DataTypeProcess.writeData() exit!",mo);
	}

	private void writeGroupData(MsgObject mo,HashMap<String, Object> hashmap, BaseVO basevo,
						DataOutputStream preOut, DataProcParameter dataProcPara, String encoding) throws EsbException {
		// 从缓存读取group的所有字段
		List<FieldProperty> templist = cache.getMetaGroupData(basevo.getMd().metaId);
// 获取读取字段值的原始字段名称
		String originalFieldName = getOriginalFieldName(basevo.getField(),dataProcPara);
		String targetFieldName = getTargetFieldName(basevo.getField(),dataProcPara);

		int count = 0;
		// The record count is the one stored on read under "target#COUNT#". Without it, count
		// stays 0 and the group writes nothing.
		Object obj = hashmap.get(targetFieldName+ "#COUNT#");
		if (null != obj) {
			count = ((Integer) obj).intValue();
		}

		for (int k = 1; k <= count; k++) {
			BaseVO tempBasevo = null;
			int s = templist.size();
			for (int j = 0; j < s; j++) {
				tempBasevo = DataProcUtil.getBaseVO(mo, templist.get(j));
				if (null == tempBasevo) {
					continue;
				}

				// 获取读取字段值的原始字段名称
				String tempOriginalFieldName = getOriginalFieldName(tempBasevo.getField(), dataProcPara);
				String tempTargetFieldName = getTargetFieldName(tempBasevo.getField(),dataProcPara);
				if ((null == tempTargetFieldName)|| "".equalsIgnoreCase(tempTargetFieldName.trim())) {
					continue;
				}

// 寻找该Group中字段对应的值
				if (originalFieldName != null && tempOriginalFieldName != null&& !"".equals(originalFieldName.trim())&& !"".equals(tempOriginalFieldName.trim())) {
					// 获取hashmap中的值
					Object temp = hashmap.get(targetFieldName + "#" + k + "#"+ tempTargetFieldName);
					// 只有非空的情况才会更新
					if (temp != null) {
						// 放入basevo中
						tempBasevo.setValue(((BaseVO) temp).getValue());
						// 放入数据
						DataProcUtil.notNullMappingAndFill(mo, tempBasevo,dataProcPara, encoding);
						writeDataExt(mo, preOut, tempBasevo, hashmap, tempOriginalFieldName, tempTargetFieldName);
					}
				} else {
					// 获取hashmap中的值
					Object temp = hashmap.get(targetFieldName + "#" + k + "#"+ tempTargetFieldName);
					if (temp != null) {
						tempBasevo.setValue(((BaseVO) temp).getValue());
					} else {
// 空值检查与填充
						DataProcUtil.nullCheckAndFill(mo, targetFieldName+ "#" + k + "#", hashmap, tempBasevo,
								dataProcPara, encoding);
						if (tempBasevo.getValue() != null) {
							hashmap.put(targetFieldName + "#" + k + "#"+ tempTargetFieldName, tempBasevo);
						}
					}
					DataProcUtil.notNullMappingAndFill(mo, tempBasevo,dataProcPara, encoding);
					writeDataExt(mo, preOut, tempBasevo, hashmap, tempOriginalFieldName,tempTargetFieldName);
				}
			}
		}
	}

	private void writeCommonData(MsgObject mo,	HashMap<String, Object> hashmap, BaseVO basevo,DataOutputStream preOut, DataProcParameter dataProcPara, String encoding) throws EsbException {
// 获取读取字段值的原始字段名称
		String originalFieldName = getOriginalFieldName(basevo.getField(),dataProcPara);
		String targetFieldName = getTargetFieldName(basevo.getField(),dataProcPara);
		// With an original name, only values found in the map are written, and absent fields
		// produce no bytes. Without one, the field is always written, using a default from
		// nullCheckAndFill when the map has none. That default is also set as a request parameter.
		if (originalFieldName != null && !"".equals(originalFieldName.trim())) {
			Object temp = hashmap.get(targetFieldName);
			// 只有非空的情况才会更新
			if (temp != null) {
				basevo.setValue(((BaseVO) temp).getValue());
				DataProcUtil.notNullMappingAndFill(mo, basevo, dataProcPara,encoding);
				writeDataExt(mo, preOut, basevo, hashmap, originalFieldName,targetFieldName);
			}
		} else {
			Object temp = hashmap.get(targetFieldName);
			if (temp != null) {
				basevo.setValue(((BaseVO) temp).getValue());
			} else {
// 空值检查与填充
				DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo,dataProcPara, encoding);
					if (basevo.getValue() != null) {
					mo.setRequestParameter(targetFieldName, basevo.getValue());
					hashmap.put(targetFieldName, basevo);
				}
			}
			DataProcUtil.notNullMappingAndFill(mo, basevo, dataProcPara,encoding);
			writeDataExt(mo, preOut, basevo, hashmap, originalFieldName, targetFieldName);
		}
	}

	/**
	 * Follows the same lookup rules as writeCommonData but only fills getVal() and writes to no
	 * stream. A missing stored value sets the value to null so that callers skip the field. para
	 * is not read.
	 */
	private void writeCommonBaseVOVal(MsgObject mo, HashMap<String, Object> hashmap, BaseVO basevo, String para, DataProcParameter dataProcPara, String encoding) throws EsbException {
// 获取读取字段值的原始字段名称
		String originalFieldName = getOriginalFieldName(basevo.getField(),dataProcPara);
		String targetFieldName = getTargetFieldName(basevo.getField(),dataProcPara);
		if (originalFieldName != null && !"".equals(originalFieldName.trim())) {
			Object temp = hashmap.get(targetFieldName);
// 只有非空的情况才会更新
			if (temp != null) {
				basevo.setValue(((BaseVO) temp).getValue());
				DataProcUtil.notNullMappingAndFill(mo, basevo, dataProcPara,encoding);
				DataProcUtil.writeValueToByte(mo, basevo);
			} else {
				basevo.setValue(null);
			}
		} else {
			Object temp = hashmap.get(targetFieldName);
			if (temp != null) {
				basevo.setValue(((BaseVO) temp).getValue());
			} else {
// 空值检查与填充
				DataProcUtil
						.nullCheckAndFill(mo, "", hashmap, basevo, dataProcPara,
								encoding);
				if (basevo.getValue() != null) {
					hashmap.put(targetFieldName, basevo);
				}
			}
			DataProcUtil.notNullMappingAndFill(mo, basevo, dataProcPara, encoding);
			DataProcUtil.writeValueToByte(mo, basevo);
		}
	}

	/**
	 * write all the xml node element information to memory WriteXMLObject
	 *
	 * @param mo  The MsgObject
	 * @param xmlMsgObj   The WriteXMLObject
	 * @param fieldlist   The List
	 * @param hashmap    The hashMap
	 * @param dataProcPara   The DataProcParameter to get the parameters needed
	 * @throws EsbException
	 */
	public void writeIXMLMsgObjectNode(MsgObject mo, IXMLMsgObject xmlMsgObj,List<FieldProperty> fieldlist, HashMap<String, Object> hashmap,
									String para, DataProcParameter dataProcPara, String encoding) throws EsbException {
		Log.getInstance().bizDebug("DataTypeProcess.writeXMLNode() start!",mo);
		BaseVO basevo = null;
		int s = fieldlist.size();
		for (int i = 0; i < s; i++) {
			basevo = DataProcUtil.getBaseVO(mo, fieldlist.get(i));
			if (null == basevo) {
				continue;
			}
			String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
			String targetFieldName = getTargetFieldName(basevo.getField(),dataProcPara);
			if ((null == targetFieldName) || ("".equalsIgnoreCase(targetFieldName.trim()))) {
				continue;
			}

			if (Log.getInstance().isBizDebugEnabled()) {
				Log.getInstance().bizDebug("",mo);
				Log.getInstance().bizDebug("当前处理 field："+basevo.getField().toString()+"\n md："+basevo.getMd().toString(),mo);
				Log.getInstance().bizDebug("当前处理 originalFieldName："+originalFieldName+" targetFieldName："+targetFieldName+
				"\n props："+basevo.getAttrs().toString(),mo);
			}

// 如果类型是G或F，不处理，由各自的调用方法处理。
			if ((!basevo.getMd().type.equalsIgnoreCase("G"))&&
				(!basevo.getMd().type.equalsIgnoreCase("F"))) {
					writeCommonBaseVOVal(mo, hashmap, basevo, para,dataProcPara, encoding);
					// Null or blank values produce no XML node. G and F fields are left to other
					// calls.
					if (basevo != null && basevo.getValue() != null &&!basevo.getValue().trim().equals("")) {
					xmlMsgObj.writeNode(para, targetFieldName, basevo.getValue());
				}
			}

			if (Log.getInstance().isBizDebugEnabled()) {
				if (null != basevo.getValue()) {
					Log.getInstance().bizDebug("",mo);
					Log.getInstance().bizDebug("当前处理 field："+basevo.getField().toString()+" md："+basevo.getMd().toString(),mo);
					Log.getInstance().bizDebug(" value: [" + basevo.getValue()+ "]",mo);
				}
			}
		}
		Log.getInstance().bizDebug("DataTypeProcess.writeXMLNode() exit!",mo);
	}

	/**
	 * write all the node element information to memory MessageObject
	 *
	 * @param mo  The MsgObject
	 * @param fieldlist   The List
	 * @param hashmap    The hashMap
	 * @param dataProcPara   The DataProcParameter to get the parameters needed
	 * @throws EsbException
	 */
	public void writeMONode(MsgObject mo, List<FieldProperty> fieldlist,
			HashMap<String, Object> hashmap, String para,
			DataProcParameter dataProcPara, String encoding) throws EsbException {
		Log.getInstance().bizDebug("DataTypeProcess.writeMONode() start!",mo);
		BaseVO basevo = null;
		int s = fieldlist.size();
		for (int i = 0; i < s; i++) {
			basevo = DataProcUtil.getBaseVO(mo, fieldlist.get(i));
			if (null == basevo) {
				continue;
			}

			String targetFieldName = getTargetFieldName(basevo.getField(),dataProcPara);
			if ((null == targetFieldName) || ("".equalsIgnoreCase(targetFieldName.trim()))) {
				continue;
			}

// 如果类型是G，处理Group
			if (basevo.getMd().type.equalsIgnoreCase("G")) {
				writeMOGroupNode(mo, hashmap, basevo, para, dataProcPara, encoding);
			} else if (basevo.getMd().type.equalsIgnoreCase("F")) {
			// 如果类型是F，处理
				writeMOFormNode(mo, hashmap, basevo, para, dataProcPara, encoding);
			} else {
// 不是G类型的普通字段处理
				writeMOCommonNode(mo, hashmap, basevo, para, dataProcPara,
						encoding);
			}
			if (Log.getInstance().isBizDebugEnabled()) {
				if (null != basevo.getValue()) {
					Log.getInstance().bizDebug("",mo);
					Log.getInstance().bizDebug("当前处理 field："+basevo.getField().toString()+" md："+basevo.getMd().toString(),mo);
					Log.getInstance().bizDebug(" value: ["+ basevo.getValue() + "]",mo);
				}
			}
		}
		Log.getInstance().bizDebug("DataTypeProcess.writeMONode() exit!",mo);
	}

	/**
	 * deal the form node process.<BR>
	 * request values missing from the map are added before the form is written.
	 *
	 * @param mo  The MsgObject
	 * @param hashmap    The hashMap
	 * @param basevo    The BaseVO object
	 * @param para       The string of parameter
	 * @param dataProcPara   The DataProcParameter to get the parameters needed
	 * @throws EsbException
	 */
	private void writeMOFormNode(MsgObject mo, HashMap<String, Object> hashmap,
			BaseVO basevo, String para, DataProcParameter dataProcPara,
			String encoding) throws EsbException {
		// Request parameters not already in hashmap are added as BaseVOs with null field and md,
		// so the form can draw on them. Existing entries win. An exception on one entry, such as a
		// null key or value, drops only that entry.
		Iterator<Map.Entry<String, String>> it = mo.getRequestHashMap1()
				.entrySet().iterator();
		String 	key = null;
    	String value = null;
		while (it.hasNext()) {
			try {
				Map.Entry<String, String> pairs = it.next();
				key = pairs.getKey().toString();
				value = pairs.getValue().toString();
				if (!hashmap.containsKey(key)) {
					Log.getInstance().bizDebug("Add request key-value to construct teller form " + key + ":" + value,mo);
					hashmap.put(key, new BaseVO(null, null, value));
				}
			}catch(Exception e){

			}
		}

		// 获取读取字段值的原始字段名称
		String originalFieldName = getOriginalFieldName(basevo.getField(),
				dataProcPara);
		String targetFieldName = getTargetFieldName(basevo.getField(),
				dataProcPara);
		if (originalFieldName != null && !"".equals(originalFieldName.trim())) {
			Object temp = hashmap.get(targetFieldName);
			// 只有非空的情况才会更新
			if (temp != null) {
				basevo.setValue(((BaseVO) temp).getValue());
				DataProcUtil.notNullMappingAndFill(mo, basevo, dataProcPara,
						encoding);
			} else {
				// Resets only the local reference, which makes the check below skip writing.
				basevo = null;
			}
		} else {
			Object temp = hashmap.get(targetFieldName);
			if (temp != null) {
				basevo.setValue(((BaseVO) temp).getValue());
			} else {
				// 空值检查与填充
				DataProcUtil
						.nullCheckAndFill(mo, "", hashmap, basevo, dataProcPara,
								encoding);

				if (basevo.getValue() != null) {
					hashmap.put(targetFieldName, basevo);
				}
			}
			DataProcUtil.notNullMappingAndFill(mo, basevo, dataProcPara,
					encoding);
		}

		if ((basevo != null) && (basevo.getValue() != null)) {
			Properties props = new Properties();
			props.put("ID", targetFieldName);
			// Only "BODY_RSP" writes the form, as a "FORM" response parameter whose ID is the
			// target name. Other para values compute the value but write nothing.
			if (para.equalsIgnoreCase("BODY_RSP")) {
				mo.setResponseParameter("FORM", basevo.getValue(), props);
			}
			props.clear();
		}
	}

	/**
	 * deal the Group set process.<BR>
	 * write the group data to messageObject.
	 *
	 * @param mo  The MsgObject
	 * @param hashmap    The hashMap
	 * @param basevo    The BaseVO object
	 * @param para       The string of parameter
	 * @param dataProcPara   The DataProcParameter to get the parameters needed
	 * @throws EsbException
	 */
	public void writeMOGroupNode(MsgObject mo, HashMap<String, Object> hashmap,
			BaseVO basevo, String para, DataProcParameter dataProcPara,
			String encoding) throws EsbException {
		List<FieldProperty> fieldList = cache.getMetaGroupData(basevo.getMd().metaId);

		// 获取读取字段值的原始字段名称
		String originalFieldName = getOriginalFieldName(basevo.getField(),
				dataProcPara);
		if ((null == originalFieldName) || ("".equals(originalFieldName.trim()))) {
			return;
		}

		// 获取组写入字段的名称
		String targetFieldName = getTargetFieldName(basevo.getField(),
				dataProcPara);
		if ((null == targetFieldName) || ("".equalsIgnoreCase(targetFieldName.trim()))) {
			return;
		}

		int loop = 0;
		Object obj = hashmap.get(targetFieldName + "#COUNT#");
		if (null != obj) {
			loop = ((Integer) obj).intValue();
		}
		// Without stored records there is only null-check handling, and nothing is set on mo.
		if (loop <= 0) {
// 空值检查与填充
			DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo, dataProcPara, encoding);
			return;
		}
		// With a fixed dimension the stored count must match exactly, otherwise E000A999 is
		// thrown. Dimension 0 accepts any count.
		if (loop != basevo.getField().fieldDim && basevo.getField().fieldDim > 0) {
			Log.getInstance().bizError("要求写出的数据与定义不符!",mo);
			throw new EsbException("E000A999",
					"-要求写出的数据与定义不符!");
		}

		ArrayList<GroupRecord> tempList = new ArrayList<GroupRecord>();
		for (int i = 0; i < loop; i++) {
			GroupRecord grRecord = prepareMOGroupNodeExt(mo, hashmap, basevo,
					(i + 1), fieldList, dataProcPara, encoding);
			// Records with no values are dropped. Three stored records with an empty second one
			// are set as two records.
			if (grRecord.getValueSize() > 0) {
				tempList.add(grRecord);
			}
		}
		if (tempList.size() <= 0) {
			return;
		}

		// Any other para value discards the prepared records.
		if (para.equalsIgnoreCase("EXT_ATTRIBUTES")) { // EXT_ATTRIBUTES
			mo.setExtAttributeGroupArray(targetFieldName, tempList);
		} else if (para.equalsIgnoreCase("BODY_REQ")) {
			mo.setRequestGroupArrayParameters(targetFieldName, tempList);
		} else if (para.equalsIgnoreCase("BODY_RSP")) {
			mo.setResponseGroupArray(targetFieldName, tempList);
		}
	}

	/**
	 * Builds one record for the 1-based currentDim, keyed by member target names. Values are
	 * looked up under "group#dim#member" target keys.
	 */
	private GroupRecord prepareMOGroupNodeExt(MsgObject mo,
				HashMap<String, Object> hashmap, BaseVO basevo, int currentDim,
				List<FieldProperty> fieldList, DataProcParameter dataProcPara, String encoding) throws EsbException {
		String targetFieldName = getTargetFieldName(basevo.getField(),dataProcPara);
		BaseVO tempBaseVO = null;
		GroupRecord tempGrRecord = new GroupRecord();
		int s = fieldList.size();
		for (int k = 0; k < s; k++) {
			tempBaseVO = DataProcUtil.getBaseVO(mo, fieldList.get(k));
			if (null == tempBaseVO) {
				continue;
			}

// 获取读取字段值的原始字段名称
			String tempOriginalFieldName = getOriginalFieldName(tempBaseVO.getField(), dataProcPara);
			String tempTargetFieldName = getTargetFieldName(tempBaseVO.getField(), dataProcPara);
			if ((null == tempTargetFieldName)|| "".equalsIgnoreCase(tempTargetFieldName.trim())) {
				continue;
			}

			if (tempOriginalFieldName != null&& !"".equals(tempOriginalFieldName.trim())) {
// 寻找该Group中字段对应的值
				Object temp = hashmap.get(targetFieldName + "#" + currentDim+ "#" + tempTargetFieldName);
// 只有非空的情况才会更新
				if (temp != null) {
					tempBaseVO.setValue(((BaseVO) temp).getValue());
					DataProcUtil.notNullMappingAndFill(mo, tempBaseVO,
							dataProcPara, encoding);

					tempGrRecord.setValue(tempTargetFieldName,tempBaseVO.getValue());
				}
			} else {
				Object temp = hashmap.get(targetFieldName + "#" + currentDim+ "#" + tempTargetFieldName);
				if (null != temp) {
					tempBaseVO.setValue(((BaseVO) temp).getValue());
				} else {
// 空值检查与填充
					DataProcUtil.nullCheckAndFill(mo, targetFieldName+ "#" + currentDim + "#", hashmap,tempBaseVO, dataProcPara, encoding);
					if (tempBaseVO.getValue() != null) {
						hashmap.put(targetFieldName + "#" + currentDim + "#"+ tempTargetFieldName, tempBaseVO);
					}
				}
				DataProcUtil.notNullMappingAndFill(mo, tempBaseVO,dataProcPara, encoding);
				if (tempBaseVO.getValue() != null) {
					tempGrRecord.setValue(tempTargetFieldName,tempBaseVO.getValue());
				}
			}
		}
		return tempGrRecord;
	}

	/**
	 * set the mo node values.
	 *
	 * @param mo  The MsgObject
	 * @param hashmap    The hashMap
	 * @param basevo    The BaseVO object
	 * @param para       The string of parameter
	 * @param dataProcPara   The DataProcParameter to get the parameters needed
	 * @throws EsbException
	 */
	public void writeMOCommonNode(MsgObject mo,
			HashMap<String, Object> hashmap, BaseVO basevo, String para,
			DataProcParameter dataProcPara, String encoding)
			throws EsbException {
		// 获取读取字段值的原始字段名称
		String originalFieldName = getOriginalFieldName(basevo.getField(),
				dataProcPara);
		String targetFieldName = getTargetFieldName(basevo.getField(),
				dataProcPara);
		if (originalFieldName != null && !"".equals(originalFieldName.trim())) {
			Object temp = hashmap.get(targetFieldName);
			// 只有非空的情况才会更新
			if (temp != null) {
				basevo.setValue(((BaseVO) temp).getValue());
				DataProcUtil.notNullMappingAndFill(mo, basevo, dataProcPara,
						encoding);
			} else {
				basevo = null;
			}
		} else {
			Object temp = hashmap.get(targetFieldName);
			if (temp != null) {
				basevo.setValue(((BaseVO) temp).getValue());
			} else {
				// 空值检查与填充
				DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo,
						dataProcPara, encoding);

				if (basevo.getValue() != null) {
					hashmap.put(targetFieldName, basevo);
				}
			}
			DataProcUtil.notNullMappingAndFill(mo, basevo, dataProcPara,
					encoding);
		}
		// Null or blank values are not set on mo. With an original name and nothing stored, basevo
		// is null here and nothing is set.
		if (basevo != null && basevo.getValue() != null
				&& !basevo.getValue().trim().equals("")) {
			if (para.equalsIgnoreCase("EXT_ATTRIBUTES")) { // EXT_ATTRIBUTES
				mo.setCurrentExtAttribute(targetFieldName, basevo.getValue());
			} else if (para.equalsIgnoreCase("BODY_REQ")) {
				mo.setRequestParameter(targetFieldName, basevo.getValue());
			} else if (para.equalsIgnoreCase("BODY_RSP")) {
				mo.setResponseParameter(targetFieldName, basevo.getValue());
			}
		}
	}

	/**
	 * convert the value to bytes and write them to the output stream.<BR>
	 * also collects the MAC data.
	 *
	 * @param mo  The MsgObject
	 * @param preOut       The data output stream
	 * @param basevo    The BaseVO object
	 * @param hashmap    The hashMap
	 * @param orginalName   The original field name
	 * @param targetFieldName   The target field name
	 * @throws EsbException
	 */
	private void writeDataExt(MsgObject mo, DataOutputStream preOut,	BaseVO basevo, HashMap<String, Object> hashmap, String orginalName, String targetFieldName) throws EsbException {
		// writeValueToByte builds getVal() from the value. A null getVal() writes nothing and adds
		// nothing to the MAC data.
		DataProcUtil.writeValueToByte(mo, basevo);

		try {
			if (basevo.getVal() != null) {
				// Only when the original name is null, not merely blank, is the value also copied
				// into the response parameters.
				if ((orginalName == null)&&(targetFieldName != null)&& !"".equals(targetFieldName.trim())) {
					mo.setResponseParameter(targetFieldName, basevo.getValue());
				}
				preOut.write(basevo.getVal());
				updateMacData4Provider(mo, hashmap, basevo);
			}
		} catch (IOException ioe) {
			Log.getInstance().bizError(ioe,mo);
			// Stream failures surface as E000A325 with the IOException as cause.
			throw new EsbException("E000A325", ioe);
		}
	}

	/**
	 * Uses the same buffer keys, 512-byte limit and log-and-skip on overflow as
	 * updateMacData4Requester. It differs only in which bytes each type contributes.
	 */
	private void updateMacData4Provider(MsgObject mo, HashMap<String, Object> hashmap, BaseVO basevo) {
		if (null != basevo && null != basevo.getField() && null != basevo.getMd()) {
			if (basevo.getField().needMac) {
				byte[] macdata = (byte[]) hashmap.get("ESB_MAC_DATA_4_CHECK");
				int currentpos = 0;
				if (null == macdata) {
					macdata = new byte[512];
				} else {
					currentpos = ((Integer) hashmap.get("ESB_MAC_DATA_4_CHECK_POS")).intValue();
				}

				byte[] temp = null;
				try {
					if ("C".equals(basevo.getMd().type)|| "N".equals(basevo.getMd().type)
						|| "B".equals(basevo.getMd().type)) {
						temp = basevo.getVal();
					} else if ("_C".equals(basevo.getMd().type)|| "_N".equals(basevo.getMd().type)
					|| "_A".equals(basevo.getMd().type)|| "SDC".equals(basevo.getMd().type)) {
						// For "_C", "_N", "_A" and "SDC", all bytes but the last are copied into
						// an array of full length. The MAC data therefore gets the value with its
						// final byte as zero: for 5 bytes, bytes 0 to 3 and then a 0. An empty
						// getVal() makes arraycopy throw, which is logged and skips the field.
						byte[] tmp = basevo.getVal();
						temp = new byte[tmp.length];
						System.arraycopy(tmp, 0, temp, 0, tmp.length - 1);
					} else if ("LV".equals(basevo.getMd().type)|| "LLV".equals(basevo.getMd().type)
					|| "LLNV".equals(basevo.getMd().type)|| "SDLV".equals(basevo.getMd().type)) {
						// These types use the text as GB18030. "AMTLV", which the requester side
						// treats the same way, falls through to getVal() here.
						temp = basevo.getValue().getBytes("GB18030");
					} else {
						temp = basevo.getVal();
					}

					System.arraycopy(temp, 0, macdata, currentpos, temp.length);

					currentpos += temp.length;
				} catch (Exception e) {
					Log.getInstance().bizError(e,mo);
				}

				hashmap.put("ESB_MAC_DATA_4_CHECK", macdata);
				hashmap.put("ESB_MAC_DATA_4_CHECK_POS",new Integer(currentpos));
			}
		}
	}

	private int readDataExt(MsgObject mo, BaseVO basevo, byte[] reply,
							int currentPos) throws EsbException {
		// 根据FieldProperty定义从reply读入数据并存入相应的baseVO
		return DataProcUtil.readValueFromByte(mo, basevo, reply, currentPos);
	}

	// 单据处理全局位置参数，为了应对在处理过程中对offset和optionalHeader的操作
	public class Position {
		/**
		 * Shared, mutable cursor passed by reference through the read methods, so a nested group
		 * read advances the same position the caller sees.
		 */
		public int currentPos;// reply扫描的当前位置
		/**
		 * Null until a bitmap field has been read. Bits are removed from its front as fields and
		 * records consume them.
		 */
		public String optionalHeader;// 每条记录的启用情况
	}

	//
	//
	// -------------------------------------------------------------------------------------
	// CBOD MessageObject写入处理
	/**
	 * write all the node information from memory to the MessageObject
	 *
	 * @param mo  The MsgObject
	 * @param fieldlist   The List
	 * @param hashmap    The hashMap
	 * @param para       The string of parameter
	 * @param dataProcPara   The DataProcParameter to get the parameters needed
	 * @throws EsbException
	 */
	public void writeCBODMONode(MsgObject mo, List<FieldProperty> fieldlist,
			HashMap<String, Object> hashmap, String para,
			DataProcParameter dataProcPara, String encoding) throws EsbException {
		Log.getInstance().bizDebug("DataTypeProcess.writeCBODMONode() start!",mo);

		BaseVO basevo = null;
		int s = fieldlist.size();
		for (int i = 0; i < s; i++) {
			basevo = DataProcUtil.getBaseVO(mo, fieldlist.get(i));
			if (null == basevo) {
				continue;
			}
			// 获取写入字段的名称
			String targetFieldName = getTargetFieldName(basevo.getField(),dataProcPara);
			if ((null == targetFieldName) || ("".equalsIgnoreCase(targetFieldName.trim()))) {
				continue;
			}

			if (Log.getInstance().isBizDebugEnabled()) {
				Log.getInstance().bizDebug("",mo);
				Log.getInstance().bizDebug("当前处理 field："+basevo.getField().toString()+" md："+basevo.getMd().toString(),mo);
			}
// 如果类型是G，处理Group
			if (basevo.getMd().type.equalsIgnoreCase("G")) {
				writeCBODMOGroupNode(mo, hashmap, basevo, dataProcPara, para);
			} else {
// 不是G类型的普通字段处理
				writeCBODMOCommonNode(mo, hashmap, basevo, para, dataProcPara,encoding);
			}
			Log.getInstance().bizDebug(" value: ["+ basevo.getValue() + "]",mo);
		}
		Log.getInstance().bizDebug("DataTypeProcess.writeMONode() exit!",mo);
	}

	/**
	 * deal the Group set process.<BR>
	 * write the group records stored in the map to messageObject.
	 *
	 * @param mo  The MsgObject
	 * @param hashmap    The hashMap
	 * @param basevo    The BaseVO object
	 * @param dataProcPara   The DataProcParameter to get the parameters needed
	 * @param para       The string of parameter
	 * @throws EsbException
	 */
	private void writeCBODMOGroupNode(MsgObject mo, HashMap<String, Object> hashmap,BaseVO basevo, DataProcParameter dataProcPara, String para) throws EsbException {
		// 获取读取字段值的原始字段名称
		String originalFieldName = getOriginalFieldName(basevo.getField(),dataProcPara);
		if (originalFieldName == null || "".equals(originalFieldName.trim())) {
			return;
		}

		// Expects the entry under the original group name to be an ArrayList of GroupRecord. A
		// BaseVO stored there throws ClassCastException.
		ArrayList<GroupRecord> list = (ArrayList<GroupRecord>) hashmap.get(originalFieldName);
		if (null == list || list.size() <= 0) {
			return;
		}
// 获取组写入字段的名称
		String targetFieldName = getTargetFieldName(basevo.getField(),dataProcPara);

		if (para.equalsIgnoreCase("EXT_ATTRIBUTES")) { // EXT_ATTRIBUTES
			mo.setExtAttributeGroupArray(targetFieldName, list);
		} else if (para.equalsIgnoreCase("BODY_REQ")) {
			mo.setRequestGroupArrayParameters(targetFieldName, list);
		} else if (para.equalsIgnoreCase("BODY_RSP")) {
			mo.setResponseGroupArray(targetFieldName, list);
		}
	}

	/**
	 * set the mo node value process.<BR>
	 * write the value stored in the map to messageObject.
	 *
	 * @param mo  The MsgObject
	 * @param hashmap    The hashMap
	 * @param basevo    The BaseVO object
	 * @param para       The string of parameter
	 * @param dataProcPara   The DataProcParameter to get the parameters needed
	 * @throws EsbException
	 */
	private void writeCBODMOCommonNode(MsgObject mo,
			HashMap<String, Object> hashmap, BaseVO basevo, String para,
			DataProcParameter dataProcPara, String encoding)
			throws EsbException {
		// 获取读取字段值的原始字段名称
		String originalFieldName = getOriginalFieldName(basevo.getField(),
				dataProcPara);
		if (originalFieldName != null && !"".equals(originalFieldName.trim())) {
			// basevo is replaced by the stored entry, so the target name below comes from that
			// entry's field. No entry means nothing is written. Without an original name, the
			// configured field is filled and written even when its value stays null.
			basevo = (BaseVO) hashmap.get(originalFieldName);
		} else {
			// 空值检查与填充
			DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo, dataProcPara,
					encoding);
		}

		if (basevo != null) {
			String targetFieldName = getTargetFieldName(basevo.getField(),
					dataProcPara);
			if (para.equalsIgnoreCase("EXT_ATTRIBUTES")) { // EXT_ATTRIBUTES
				mo.setCurrentExtAttribute(targetFieldName, basevo.getValue());
			} else if (para.equalsIgnoreCase("BODY_REQ")) {
				mo.setRequestParameter(targetFieldName, basevo.getValue());
			} else if (para.equalsIgnoreCase("BODY_RSP")) {
				mo.setResponseParameter(targetFieldName, basevo.getValue());
			}
		}
	}

	//
	//
	// -------------------------------------------------------------------------------------
	// T-Pin处理
	/**
	 * PIN转加密处理，处理所有需要转加密的字段
	 *
	 * @param mo  The MsgObject
	 * @param fieldlist   The List
	 * @param para       The string of parameter
	 * @param dataProcPara   The DataProcParameter to get the parameters needed
	 * @throws EsbException
	 */
	public void transPinMONode(MsgObject mo, List<FieldProperty> fieldlist,String para, DataProcParameter dataProcPara, String encoding) throws EsbException {
		Log.getInstance().bizDebug("DataTypeProcess.transPinMONode() start!",mo);
		BaseVO basevo = null;
		int s = fieldlist.size();
		for (int i = 0; i < s; i++) {
			basevo = DataProcUtil.getBaseVO(mo, fieldlist.get(i));
			if (null == basevo) {
				continue;
			}

			// Only fields flagged needEncrypt are re-encrypted, and group fields are skipped
			// below.
			if (!basevo.getField().needEncrypt) {
				continue;
			}
			String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
			if ((null == originalFieldName) || ("".equals(originalFieldName.trim()))) {
				continue;
			}

			if (Log.getInstance().isBizDebugEnabled()) {
				Log.getInstance().bizDebug("",mo);
				Log.getInstance().bizDebug("当前处理 field："+basevo.getField().toString()+"\n md："+basevo.getMd().toString(),mo);
				Log.getInstance().bizDebug("当前处理 originalFieldName："+originalFieldName+"\n props："+basevo.getAttrs().toString(),mo);
			}

// 如果类型不是G，进行PIN转加密处理
			if (!basevo.getMd().type.equalsIgnoreCase("G")) {
				transPinMOCommonNode(mo, basevo, para, dataProcPara, encoding);
			}
// 重置
			basevo = DataProcUtil.getBaseVO(mo, fieldlist.get(i));
		}
		Log.getInstance().bizDebug("DataTypeProcess.retrieveMONode() exit!",mo);
	}

	/**
	 * set the mo node value process.<BR>
	 * PIN-BLOCK转加密.
	 *
	 * @param mo  The MsgObject
	 * @param basevo    The baseVO of node
	 * @param para       The string of parameter
	 * @param dataProcPara   The DataProcParameter to get the parameters needed
	 * @throws EsbException
	 */
	private void transPinMOCommonNode(MsgObject mo,BaseVO basevo, String para, DataProcParameter dataProcPara, String encoding) throws EsbException {
		//PIN BLOCK转加密的情况的处理
		IEsbSecurity ies = EsbSecurityFactory.getSecurityInstance(); // 获取PIN加密组件实例
		// The PIN component is required. A null instance fails with E000A501 before any field is
		// read.
		if (ies == null) {
			Log.getInstance().bizDebug("加载IEsbSecurity失败",mo);
			throw new EsbException("E000A501", "加载IEsbSecurity失败");
		}
	// 获取读取字段值的原始字段名称
		String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
		String value = null;
		value = DataProcUtil.getValueFromMo(mo, originalFieldName, para,dataProcPara);

		String t_key_label = DataProcUtil.getValueFromMo(mo,"T_KEY_LABEL", para, dataProcPara);
		Log.getInstance().bizDebug("处理转加密: T-KEY-LABEL:" + t_key_label,mo);
		String keyLabel = mo.getReqExtAttribute("KEY_LABEL");
		Log.getInstance().bizDebug("处理转加密: KEY-LABEL:" + keyLabel,mo);
		// defaultValue is read as a comma-separated list of one or two field names holding account
		// numbers. Each name is looked up in mo and, when that gives nothing, used literally as
		// the account number: "ACCT" with no such field passes "ACCT" itself.
		String accounts = basevo.getField().defaultValue;
		Log.getInstance().bizDebug("处理转加密: ACCOUNTS:" + accounts,mo);
		String[] account = accounts.split(",");
		if (account.length == 1) {
			Log.getInstance().bizDebug("处理转加密: 单账号模式",mo);
			String accountNo = DataProcUtil.getValueFromMo(mo, account[0],para, dataProcPara);
			if (accountNo == null || "".equals(accountNo.trim())) {
				accountNo = account[0];
			}
			Log.getInstance().bizDebug("处理转加密: ACCOUNTNO:" + accountNo,mo);
			// A missing PIN value leaves the field untouched without error.
			if (value != null && accountNo != null) {
				try {
					// The PIN block is always logged as "***", both before and after conversion.
					Log.getInstance().bizDebug("处理转加密: T-KEY-LABEL:"+ t_key_label+ " KEY-LABEL:" + keyLabel+ " PINBLOCK:***"+ " ACCOUNT:" + accountNo,mo);
					// Single-account mode passes the same number as both account arguments.
					value = ies.transEncodedPin(mo, t_key_label,keyLabel, value, accountNo, accountNo);
					Log.getInstance().bizDebug("处理转加密成功: New PINBLOCK:***",mo);
				} catch (EsbException esbEx) {
					throw esbEx;
				} catch (Exception e) {
					// EsbExceptions pass through unchanged. Anything else becomes E000A508 without
					// its cause.
					throw new EsbException("E000A508","生成新的pinblock失败");
				}
				DataProcUtil.writeValueToMo(mo, originalFieldName, value, para);
				Log.getInstance().bizDebug(" value: [***]",mo);
			}
		} else if (account.length == 2) {
			Log.getInstance().bizDebug("处理转加密: 双账号模式",mo);
			String accountNo1 = DataProcUtil.getValueFromMo(mo, account[0],para, dataProcPara);
			if (accountNo1 == null || "".equals(accountNo1.trim())) {
				accountNo1 = account[0];
			}
			String accountNo2 = DataProcUtil.getValueFromMo(mo, account[1],para, dataProcPara);
			if (accountNo2 == null || "".equals(accountNo2.trim())) {
				accountNo2 = account[1];
			}
			Log.getInstance().bizDebug("处理转加密: ACCOUNTNO1:" + accountNo1+ " ACCOUNTNO2:" + accountNo2,mo);
			if (value != null && accountNo1 != null && accountNo2 != null) {
				try {
					Log.getInstance().bizDebug("处理转加密: T-KEY-LABEL:"+ t_key_label+ " KEY-LABEL:" + keyLabel+ " PINBLOCK:***"+ " ACCOUNT1:" + accountNo1+ " ACCOUNT2:" + accountNo2,mo);
					value = ies.transEncodedPin(mo, t_key_label, keyLabel, value,accountNo1, accountNo2);
					Log.getInstance().bizDebug("处理转加密成功: New PINBLOCK:***",mo);
				} catch(EsbException esbEx){
					throw esbEx;
				} catch (Exception e) {
					throw new EsbException("E000A508","生成新的pinblock失败");
				}
				DataProcUtil.writeValueToMo(mo, originalFieldName, value, para);
				Log.getInstance().bizDebug(" value: [***]",mo);
			}
		} else {
			Log.getInstance().bizDebug("处理转加密: 账号模式不存在",mo);
			// More than two names in defaultValue fails with E000A504.
			throw new EsbException("E000A504", "转加密规则定义错误");
		}
	}

	//
	//
	// -------------------------------------------------------------------------------------
	// 分段写出的处理

	/**
	 * write the information to the segment output streams
	 *
	 * @param mo  The MsgObject
	 * @param fieldlist   The List
	 * @param hashmap    The hashMap
	 * @param preOut       The output stream for fields before the first group
	 * @param arrgroupDataOut   The output streams of the group records
	 * @param nextOut       The output stream for fields after the first group
	 * @param dataProcPara   The DataProcParameter to get the parameters needed
	 * @param encoding       The string of character encoding
	 * @param maxRecords     The max group records per segment, 0 for no limit
	 * @param arrgroupByteOut   The byte buffers of the group records
	 * @throws EsbException
	 */
	public void writeData(MsgObject mo, List<FieldProperty> fieldlist,HashMap<String, Object> hashmap, DataOutputStream preOut,
					ArrayList<DataOutputStream> arrgroupDataOut, DataOutputStream nextOut, DataProcParameter dataProcPara, String encoding,
					int maxRecords, ArrayList<ByteArrayOutputStream> arrgroupByteOut) throws EsbException {
		Log.getInstance().bizDebug("DataTypeProcess.writeData() start!",mo);
		BaseVO basevo = null;
		// Common fields go to preOut until the first group or form is met, and to nextOut
		// afterwards. A form's members are handled by a recursive call that starts with preGroup
		// true again, so members before a group inside the form still go to preOut.
		boolean preGroup = true;
		int s = fieldlist.size();
		for (int i = 0; i < s; i++) {
			basevo = DataProcUtil.getBaseVO(mo, fieldlist.get(i));
			if (null == basevo) {
				continue;
			}

			String originalFieldName = getOriginalFieldName(basevo.getField(),dataProcPara);
			String targetFieldName = getTargetFieldName(basevo.getField(),dataProcPara);
			if ((null == targetFieldName)|| ("".equalsIgnoreCase(targetFieldName.trim()))) {
				continue;
			}

			if (Log.getInstance().isBizDebugEnabled()) {
				Log.getInstance().bizDebug("", mo);
				Log.getInstance().bizDebug("当前处理 field："+basevo.getField().toString()+"\n md："+basevo.getMd().toString(),mo);
				Log.getInstance().bizDebug("当前处理 originalFieldName："+originalFieldName+" targetFieldName："+targetFieldName+"\n props："+basevo.getAttrs().toString(),mo);
			}

// 如果类型是G或F，由各自的方法处理。
			if (basevo.getMd().type.equalsIgnoreCase("G")) {
				// Group类型的单独处理
				writeGroupData(mo, hashmap, basevo, arrgroupDataOut, dataProcPara,encoding, maxRecords, arrgroupByteOut);
				preGroup = false;
			} else if (basevo.getMd().type.equalsIgnoreCase("F")) {
				// FORM类型的单独处理
				List<FieldProperty> formfieldlist = cache.getMetaGroupData(basevo.getMd().metaId);
// 遍历
				writeData(mo, formfieldlist, hashmap, preOut,arrgroupDataOut, nextOut, dataProcPara, encoding,maxRecords, arrgroupByteOut);
				preGroup = false;
			} else if (preGroup){
				writeCommonData(mo, hashmap, basevo, preOut, dataProcPara,encoding);
			} else {
				writeCommonData(mo, hashmap, basevo, nextOut, dataProcPara,encoding);
			}

			Log.getInstance().bizDebug(" value: ["+ basevo.getValue() + "]",mo);
		}
		Log.getInstance().bizDebug("DataTypeProcess.writeData() exit!",mo);
	}

	/**
	 * write the group records, splitting them into new streams
	 * every maxRecords records when maxRecords is set.
	 *
	 * @param mo  The MsgObject
	 * @param hashmap    The hashMap
	 * @param basevo    The BaseVO object
	 * @param arrgroupDataOut   The output streams of the group records
	 * @param dataProcPara   The DataProcParameter to get the parameters needed
	 * @param maxRecords     The max group records per segment, 0 for no limit
	 * @param arrgroupByteOut   The byte buffers of the group records
	 */
	private void writeGroupData(MsgObject mo,HashMap<String, Object> hashmap, BaseVO basevo, ArrayList<DataOutputStream> arrgroupDataOut,
		DataProcParameter dataProcPara, String encoding, int maxRecords, ArrayList<ByteArrayOutputStream> arrgroupByteOut) throws EsbException {
// 从缓存读取group的所有字段
		List<FieldProperty> templist = cache.getMetaGroupData(basevo.getMd().metaId);

// 获取读取字段值的原始字段名称
		String originalFieldName = getOriginalFieldName(basevo.getField(),dataProcPara);
		String targetFieldName = getTargetFieldName(basevo.getField(),dataProcPara);
		int count = 0;
		Object obj = hashmap.get(targetFieldName + "#COUNT#");
		if (null != obj) {
			count = ((Integer) obj).intValue();
		}
		ByteArrayOutputStream tmpByteArr = null;
		DataOutputStream tmpOut = null;
		int s = 0;
		// A group with records opens a new stream at the end of both lists. arrgroupByteOut and
		// arrgroupDataOut are kept the same length, so index size()-1 names the matching pair.
		if (count != 0) {
				arrgroupByteOut.add(new ByteArrayOutputStream());
				arrgroupDataOut.add(new DataOutputStream(arrgroupByteOut.get(arrgroupByteOut.size() - 1)));
				tmpOut = arrgroupDataOut.get(arrgroupByteOut.size() - 1);
		}
		// With maxRecords 2 and 5 records, records 1-2 go to the first stream, 3-4 to a second and
		// 5 to a third. A new stream starts whenever k exceeds m*maxRecords.
		if (maxRecords != 0 && maxRecords < count) {
			int m = 1;
			for (int k = 1; k <= count; k++) {
				if (k > (m * maxRecords)) {
					tmpByteArr = new ByteArrayOutputStream();
					arrgroupByteOut.add(tmpByteArr);
					tmpOut = new DataOutputStream(tmpByteArr);
					arrgroupDataOut.add(tmpOut);
					m++;
				}
				BaseVO tempBasevo = null;
				s = templist.size();
				for (int j = 0; j < s; j++) {
					tempBasevo = DataProcUtil.getBaseVO(mo, templist.get(j));
					if (null == tempBasevo) {
						continue;
					}

// 获取读取字段值的原始字段名称
					String tempOriginalFieldName = getOriginalFieldName(tempBasevo.getField(),dataProcPara);
					String tempTargetFieldName = getTargetFieldName(tempBasevo.getField(),dataProcPara);
					if ((null == tempTargetFieldName)||"".equalsIgnoreCase(tempTargetFieldName.trim())) {
						continue;
					}
					if (originalFieldName != null&& tempOriginalFieldName != null&& !"".equals(originalFieldName.trim())&&!"".equals(tempOriginalFieldName.trim())) {
// 寻找该Group中字段对应的值
// 获取hashmap中的值
						Object temp = hashmap.get(targetFieldName+ "#"+ k + "#" + tempTargetFieldName);
// 只有非空的情况才会更新
						if (temp != null) {
// 放入basevo中
							tempBasevo.setValue(((BaseVO) temp).getValue());
// 放入数据
							DataProcUtil.notNullMappingAndFill(mo, tempBasevo,dataProcPara, encoding);
							writeDataExt(mo, tmpOut, tempBasevo, hashmap, tempOriginalFieldName, tempTargetFieldName);
						}
					} else {
// 获取hashmap中的值
						Object temp = hashmap.get(targetFieldName+ "#"+ k + "#"+ tempTargetFieldName);
						if (temp != null) {
							tempBasevo.setValue(((BaseVO) temp).getValue());
						} else {
// 空值检查与填充
							DataProcUtil.nullCheckAndFill(mo, targetFieldName+ "#"+ k + "#", hashmap, tempBasevo, dataProcPara,encoding);
							if (tempBasevo.getValue() != null) {
								hashmap.put(targetFieldName + "#"+ k + "#"+ tempTargetFieldName, tempBasevo);
							}
						}
						DataProcUtil.notNullMappingAndFill(mo, tempBasevo,dataProcPara, encoding);
						writeDataExt(mo, tmpOut, tempBasevo, hashmap, tempOriginalFieldName, tempTargetFieldName);
					}
				}
			}
			return;
		} else {
			// maxRecords 0, or any value not below count, writes every record without splitting.
			for (int k = 1; k <= count; k++) {
				BaseVO tempBasevo = null;
				s = templist.size();
				for (int j = 0; j < s; j++) {
					tempBasevo = DataProcUtil.getBaseVO(mo, templist.get(j));
					if (null == tempBasevo) {
						continue;
					}

// 获取读取字段值的原始字段名称
					String tempOriginalFieldName = getOriginalFieldName(tempBasevo.getField(),dataProcPara);
					String tempTargetFieldName = getTargetFieldName(tempBasevo.getField(),dataProcPara);
					if ((null == tempTargetFieldName)||"".equalsIgnoreCase(tempTargetFieldName.trim())) {
						continue;
					}

					if (originalFieldName != null
							&& tempOriginalFieldName != null
							&& !"".equals(originalFieldName.trim())
							&& !"".equals(tempOriginalFieldName.trim())) {
// 寻找该Group中字段对应的值
// 获取hashmap中的值
						Object temp = hashmap.get(targetFieldName + "#" + k
								+ "#" + tempTargetFieldName);
// 只有非空的情况才会更新
						if (temp != null) {
// 放入basevo中
							tempBasevo.setValue(((BaseVO) temp).getValue());
// 放入数据
							DataProcUtil.notNullMappingAndFill(mo, tempBasevo,
									dataProcPara, encoding);
							writeDataExt(mo, tmpOut, tempBasevo, hashmap,
									tempOriginalFieldName, tempTargetFieldName);
						}
					} else {
// 获取hashmap中的值
						Object temp = hashmap.get(targetFieldName + "#" + k
								+ "#" + tempTargetFieldName);
						if (temp != null) {
							tempBasevo.setValue(((BaseVO) temp).getValue());
						} else {
// 空值检查与填充
							DataProcUtil.nullCheckAndFill(mo, targetFieldName+ "#" + k
											+ "#", hashmap, tempBasevo,
									dataProcPara, encoding);
							if (tempBasevo.getValue() != null) {
								hashmap.put(targetFieldName + "#" + k + "#"+ tempTargetFieldName, tempBasevo);
							}
						}
						DataProcUtil.notNullMappingAndFill(mo, tempBasevo,dataProcPara, encoding);
						writeDataExt(mo, tmpOut, tempBasevo, hashmap, tempOriginalFieldName, tempTargetFieldName);
					}
				}
			}
		}
	}
}
