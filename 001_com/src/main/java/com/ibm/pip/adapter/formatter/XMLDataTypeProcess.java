/*
 * Moves field values between a MsgObject, an XML message object or a fixed-layout byte buffer and
 * a flat HashMap keyed by field name, driven by FieldProperty lists that come from the cache
 * manager. The retrieve methods fill the map from a source and the write methods read it back to
 * build a target. The direction in DataProcParameter, request or response, decides which of a
 * field's two names is the source name and which is the target name. Simple fields are stored
 * under both names, while a group is stored as one BaseVO per member under "group#n#member" plus a
 * "group#COUNT#" Integer. Byte parsing shares a Position cursor and an optional bitmap that
 * decides which later fields are present. Fields flagged for MAC add their bytes to a buffer kept
 * in the same map.
 */
package com.ibm.pip.adapter.formatter;

import com.ibm.pip.adapter.formatter.para.FParameter;
import com.ibm.pip.adapter.formatter.datatype.DecimalUtil;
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
 * Holds no per-message state of its own; everything that changes while a message is processed
 * lives in the hashmap, MsgObject and Position objects passed in.
 */
public class XMLDataTypeProcess {
	/**
	 * Metadata source: getMetaGroupData(metaId) gives the member FieldProperty list of a group or
	 * form field. It is set once in the constructor and is never null afterwards.
	 */
	private ICacheManager cache = null;

	/**
	 * Fails with E000A401 when the configuration has no CacheManager.Instance entry, so no
	 * instance can exist without a cache.
	 */
	public XMLDataTypeProcess() throws EsbException {
		cache = (ICacheManager) ConfigManager.getInstance().get(
		        "CacheManager.Instance");
		if (cache == null) {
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
	 * Reads fields from an XML message object into hashmap, looking each one up by its source
	 * name. Groups go through retrieveXMLGroupNode and every other type except "F" goes through
	 * retrieveIXMLMsgObjectCommonNode. "F" fields are passed over on this path and are never read
	 * from XML.
	 */
	public void retrieveIXMLMsgObjectNode(MsgObject mo, IXMLMsgObject xmlMsgObj,
	        List<FieldProperty> fieldlist, HashMap<String, Object> hashmap, String para,
	        DataProcParameter dataProcPara, String encoding) throws EsbException {
		Log.getInstance().bizDebug("FedDataTypeProcess.retrieveIXMLMsgObjectNode() start!", mo);

		BaseVO basevo = null;
		int s = fieldlist.size();
		for (int i = 0; i < s; i++) {
			basevo = DataProcUtil.getBaseVO(mo, fieldlist.get(i));
			if (basevo == null) {
				continue;
			}

			String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
			String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
			// A null or blank source name means the field is not read in this direction, so it is
			// skipped. This covers every field when the message type is neither request nor
			// response, because both name lookups then return null.
			if (originalFieldName == null || "".equals(originalFieldName.trim())) {
				continue;
			}
			// The guard keeps the string building for field, metadata and attributes from running
			// when business debug is off.
			if (Log.getInstance().isBizDebugEnabled()) {
				Log.getInstance().bizDebug("", mo);
				Log.getInstance().bizDebug(
				        "当前处理 field：" + basevo.getField().toString() + "\n md："
				                + basevo.getMd().toString(), mo);
				Log.getInstance().bizDebug(
				        "当前处理 originalFieldName：" + originalFieldName + " targetFieldName："
				                + targetFieldName + "\n props：" + basevo.getAttrs().toString(), mo);
			}

			// Types compare case-insensitively, so "g" is treated as a group as well.
			if (basevo.getMd().type.equalsIgnoreCase("G")) {
				retrieveXMLGroupNode(mo, xmlMsgObj, hashmap, basevo, para, dataProcPara, encoding);
			} else if (!basevo.getMd().type.equalsIgnoreCase("F")) {
				retrieveIXMLMsgObjectCommonNode(mo, xmlMsgObj, hashmap, basevo, para, dataProcPara,
				        encoding);
			}

			Log.getInstance().bizDebug(" value: [" + basevo.getValue() + "]", mo);
		}

		Log.getInstance().bizDebug("FedDataTypeProcess.retrieveIXMLMsgObjectNode() exit!", mo);
	}

	/**
	 * Reads one simple field from XML by its source name. A missing node becomes an empty string
	 * before type formatting, so the field is still formatted, mapped and stored under both names
	 * unless formatting returns null.
	 */
	private void retrieveIXMLMsgObjectCommonNode(MsgObject mo, IXMLMsgObject xmlMsgObj,
	        HashMap<String, Object> hashmap, BaseVO basevo, String para,
	        DataProcParameter dataProcPara, String encoding) throws EsbException {

		String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
		String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);

		String value = null;
		value = xmlMsgObj.readNode(para, originalFieldName, dataProcPara);

		if (value == null) {
			Log.getInstance().bizDebug(originalFieldName + "`s value is null", mo);
			value = "";
		}
		// Formats the bytes of the platform default charset, not the encoding argument. A result
		// that differs from what the BaseVO held before is only logged and then replaces it.
		value = DecimalUtil.formatValueByType(mo, basevo, value.getBytes());
		if (!value.equals(basevo.getValue())) {
			Log.getInstance().bizDebug("value is not equals basevo.getvalue", mo);
		}
		basevo.setValue(value);
		if (basevo.getValue() != null) {
			DataProcUtil.notNullMappingAndFill(mo, basevo, dataProcPara, encoding);
			hashmap.put(originalFieldName, basevo);
			hashmap.put(targetFieldName, basevo);
		}
	}

	/**
	 * Reads fields from a MsgObject into hashmap, dispatching on metadata type: "G" fields go to
	 * the group reader, "F" fields to the form reader, and all others are read as single values.
	 * Unlike the XML variant, forms are handled here and their content is parsed again as bytes.
	 * para is passed down to each helper and names the MO section in the group reader.
	 */
	public void retrieveMONode(MsgObject mo, List<FieldProperty> fieldlist,
	        HashMap<String, Object> hashmap, String para, DataProcParameter dataProcPara,
	        String encoding) throws EsbException {
		Log.getInstance().bizDebug("FedDataTypeProcess.retrieveMONode() start!", mo);

		BaseVO basevo = null;
		int s = fieldlist.size();
		for (int i = 0; i < s; i++) {
			basevo = DataProcUtil.getBaseVO(mo, fieldlist.get(i));
			if (basevo == null) {
				continue;
			}

			String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
			String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
			if (originalFieldName == null || "".equals(originalFieldName.trim())) {
				continue;
			}
			if (Log.getInstance().isBizDebugEnabled()) {
				Log.getInstance().bizDebug("", mo);
				Log.getInstance().bizDebug(
				        "当前处理 field：" + basevo.getField().toString() + "\n md："
				                + basevo.getMd().toString(), mo);
				Log.getInstance().bizDebug(
				        "当前处理 originalFieldName：" + originalFieldName + " targetFieldName："
				                + targetFieldName + "\n props：" + basevo.getAttrs().toString(), mo);
			}

			if (basevo.getMd().type.equalsIgnoreCase("G")) {
				retrieveMOGroupNode(mo, hashmap, basevo, para, dataProcPara, encoding);
			} else if (basevo.getMd().type.equalsIgnoreCase("F")) {
				retrieveMOFormNode(mo, hashmap, basevo, para, dataProcPara, encoding);
			} else {
				retrieveMOCommonNode(mo, hashmap, basevo, para, dataProcPara, encoding);
			}

			Log.getInstance().bizDebug(" value: [" + basevo.getValue() + "]", mo);
		}

		Log.getInstance().bizDebug("FedDataTypeProcess.retrieveMONode() exit!", mo);
	}

	/**
	 * Stores the form's whole string under both names first, then stores its members under their
	 * own names through retrieveData. Both the raw form and its parts end up in the map.
	 */
	private void retrieveMOFormNode(MsgObject mo, HashMap<String, Object> hashmap, BaseVO basevo,
	        String para, DataProcParameter dataProcPara, String encoding) throws EsbException {

		String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
		String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);

		String value = null;
		// A null form value goes through null-fill, and a default it fills is parsed as well.
		value = DataProcUtil.getFormValueFromMo(mo, originalFieldName, para, dataProcPara);
		if (value != null) {
			basevo.setValue(value);
		} else {
			DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo, dataProcPara,
			        encoding);
			value = basevo.getValue();
		}

		if (value != null) {
			basevo.setValue(value);

			DataProcUtil.notNullMappingAndFill(mo, basevo, dataProcPara, encoding);
			hashmap.put(originalFieldName, basevo);
			hashmap.put(targetFieldName, basevo);

			// The form value is re-parsed as a fixed-layout record from offset 0 using the form's
			// member metadata, and the member values land in the same hashmap, in the message encoding.
			byte[] val = null;
			// An unknown encoding name surfaces here as an IOException and is rethrown as E000A999
			// after logging.
			try {
				val = value.getBytes(encoding);
			} catch (IOException ioe) {
				Log.getInstance().bizError(ioe, mo);
				throw new EsbException("E000A999", ioe);
			}
			// The end position returned by retrieveData is not used, so bytes left after the last
			// member are not checked.
			List<FieldProperty> templist = cache.getMetaGroupData(basevo.getMd().metaId);
			retrieveData(mo, templist, hashmap, val, 0, dataProcPara, encoding);
		}

	}

	/**
	 * Copies a repeating group from the MO into hashmap. If the record count breaks the fieldDim
	 * rules, the group is treated as absent: it goes to null-fill and gets no #COUNT# entry. A
	 * positive fieldDim needs exactly that many records, and a fieldDim of 0 needs at least one.
	 */
	private void retrieveMOGroupNode(MsgObject mo, HashMap<String, Object> hashmap, BaseVO basevo,
	        String para, DataProcParameter dataProcPara, String encoding) throws EsbException {

		String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
		String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);

		ArrayList<GroupRecord> list = null;
		if (para.equalsIgnoreCase("EXT_ATTRIBUTES")) {
			list = mo.getExtAttributeGroupArray(originalFieldName);
		}
		else if (para.equalsIgnoreCase("BODY_REQ")) {
			list = mo.getRequestGroupArray(originalFieldName);
		}
		else if (para.equalsIgnoreCase("BODY_RSP")) {
			list = mo.getResponseGroupArray(originalFieldName);
		}

		// An empty list from the chosen section, or a para other than the three names, falls back
		// to the response group array.
		if (list == null || list.size() <= 0) {
			list = mo.getResponseGroupArray(originalFieldName);
		}

		// With nullType "2", a missing group is replaced by fieldDim empty records, so each member
		// goes through its own null-fill. For example, fieldDim 3 gives three empty records that
		// pass the size check below. With fieldDim 0 the list stays empty and the whole group goes
		// to null-fill.
		if ((list == null || list.size() <= 0) && basevo.getField().nullType.equalsIgnoreCase("2")) {
			list = new ArrayList<GroupRecord>();
			for (int i = 0; i < basevo.getField().fieldDim; i++) {
				GroupRecord gr = new GroupRecord();
				gr.setName(originalFieldName);
				list.add(gr);
			}
		}

		if (basevo.getField().fieldDim > 0) {
			if (list == null || list.size() != basevo.getField().fieldDim) {
				DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo,
				        dataProcPara, encoding);
				return;
			}
		} else if (basevo.getField().fieldDim == 0) {
			if (list == null || list.size() <= 0) {
				DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo,
				        dataProcPara, encoding);
				return;
			}
		}

		// retrieveMOGroupNodeExt removes one record per call, so the loop ends once the list is
		// drained. dim runs one past the record count and is then stepped back: two records leave
		// dim at 3, and 2 is stored as the count.
		int dim = 1;
		while (list.size() > 0) {
			retrieveMOGroupNodeExt(mo, hashmap, basevo, list, dim, dataProcPara, encoding);

			dim++;
		}
		dim--;

		// The count goes under both names because the write side looks it up by the target name,
		// as in "LIST#COUNT#".
		hashmap.put(originalFieldName + "#COUNT#", dim);
		hashmap.put(targetFieldName + "#COUNT#", dim);
		hashmap.put(originalFieldName, basevo);
		hashmap.put(targetFieldName, basevo);
	}

	/**
	 * Removes the first record from list and maps each group member into hashmap for the 1-based
	 * index dim. Each member takes its value from the record by source name, then goes through
	 * null-fill with prefix "group#dim#" and then mapping. It is stored under all four
	 * combinations of group and member source and target names, even when its value stays null.
	 */
	public void retrieveMOGroupNodeExt(MsgObject mo, HashMap<String, Object> hashmap,
	        BaseVO basevo, ArrayList<GroupRecord> list, int dim, DataProcParameter dataProcPara,
	        String encoding) throws EsbException {

		String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
		String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);

		GroupRecord gr = list.remove(0);

		ArrayList<FieldProperty> templist = cache.getMetaGroupData(basevo.getMd().metaId);


		BaseVO tempBasevo = null;
		int grouplength = 0;

		int s = templist.size();
		for (int j = 0; j < s; j++) {
			tempBasevo = DataProcUtil.getBaseVO(mo, templist.get(j));

			if (tempBasevo == null) {
				continue;
			}

			String tempOriginalFieldName = getOriginalFieldName(tempBasevo.getField(), dataProcPara);
			String tempTargetFieldName = getTargetFieldName(tempBasevo.getField(), dataProcPara);
			if (tempOriginalFieldName == null || "".equals(tempOriginalFieldName.trim())) {
				continue;
			}
			if (Log.getInstance().isBizDebugEnabled()) {
				Log.getInstance().bizDebug(
				        "    当前处理Group内部 field：" + tempBasevo.getField().toString() + "\n md："
				                + tempBasevo.getMd().toString(), mo);
				Log.getInstance().bizDebug(
				        "    当前处理Group内部 tempOriginalFieldName：" + tempOriginalFieldName
				                + " tempTargetFieldName：" + tempTargetFieldName + "\n props："
				                + tempBasevo.getAttrs().toString(), mo);
			}

			// A member missing from the record gives null here and is left to null-fill, which
			// receives the record prefix, for example "LIST#2#" for the second record.
			tempBasevo.setValue(gr.getValue(tempOriginalFieldName));

			DataProcUtil.nullCheckAndFill(mo, originalFieldName + "#" + dim
			        + "#", hashmap, tempBasevo, dataProcPara, encoding);

			DataProcUtil.notNullMappingAndFill(mo, tempBasevo, dataProcPara, encoding);

			// Adds the defined length, not the length of the actual value; the total replaces the
			// group metadata's actualLength for every record read.
			grouplength = grouplength + tempBasevo.getMd().length;
			hashmap.put(originalFieldName + "#" + dim + "#"
			        + tempOriginalFieldName, tempBasevo);
			hashmap.put(originalFieldName + "#" + dim + "#"
			        + tempTargetFieldName, tempBasevo);
			hashmap.put(targetFieldName + "#" + dim + "#"
			        + tempOriginalFieldName, tempBasevo);
			hashmap.put(targetFieldName + "#" + dim + "#"
			        + tempTargetFieldName, tempBasevo);

			Log.getInstance().bizDebug("    value: [" + tempBasevo.getValue() + "]", mo);
		}
		basevo.getMd().actualLength = grouplength;
	}

	/**
	 * Takes a single value from the MO by source name through getValueFromMo. A null result goes
	 * to null-fill instead, and the field is mapped and stored under both names only when a value
	 * results.
	 */
	private void retrieveMOCommonNode(MsgObject mo, HashMap<String, Object> hashmap, BaseVO basevo,
	        String para, DataProcParameter dataProcPara, String encoding) throws EsbException {

		String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
		String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);

		String value = null;
		Object temp = null;
		if (temp != null) {
			basevo.setValue((String) temp);
		} else {
			value = DataProcUtil.getValueFromMo(mo, originalFieldName, para, dataProcPara);
			if (value != null) {
				basevo.setValue(value);
			} else {
				DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo,
				        dataProcPara, encoding);
			}
		}

		if (basevo.getValue() != null) {
			DataProcUtil.notNullMappingAndFill(mo, basevo, dataProcPara, encoding);
			hashmap.put(originalFieldName, basevo);
			hashmap.put(targetFieldName, basevo);
		}

	}

	/**
	 * Builds a new map that holds only the fields of fieldlist, each under both its source and
	 * target names, and removes those entries from the input map. A field absent from the input
	 * still gets both keys, with a null value. Group counts and member keys are not carried over.
	 * Fields with a null target name, or a null or empty source name, remain only in the input
	 * map.
	 */
	public HashMap<String, Object> replaceKeyName(MsgObject mo, List<FieldProperty> fieldlist,
	        HashMap<String, Object> hashmap, DataProcParameter dataProcPara) {
		HashMap<String, Object> resultMap = new HashMap<String, Object>();

		BaseVO basevo = null;
		FieldProperty field = null;

		Object temp = null;
		int s = fieldlist.size();
		for (int i = 0; i < s; i++) {
			temp = fieldlist.get(i);
			if (temp == null) {
				continue;
			}
			field = (FieldProperty) temp;

			String originalName = getOriginalFieldName(field, dataProcPara);
			String targetName = getTargetFieldName(field, dataProcPara);

			if (originalName != null && !"".equals(originalName)) {
				if (targetName != null) {
					basevo = (BaseVO) hashmap.remove(originalName);
					resultMap.put(originalName, basevo);
					resultMap.put(targetName, basevo);
					Log.getInstance().bizDebug(
					        "字段名称，从" + originalName + "替换为" + targetName, mo);
				}
			}
		}

		return resultMap;
	}

	/**
	 * Parses fieldlist from reply starting at currentPos and returns the offset after the last
	 * field read. A null reply returns currentPos unchanged and maps nothing. Position carries the
	 * cursor and the optional-field bitmap from field to field, so a bitmap field must come before
	 * the fields it controls in fieldlist.
	 */
	public int retrieveData(MsgObject mo, List<FieldProperty> fieldlist,
	        HashMap<String, Object> hashmap, byte[] reply, int currentPos,
	        DataProcParameter dataProcPara, String encoding) throws EsbException {
		Log.getInstance().bizDebug("FedDataTypeProcess.retrieveData() start!", mo);

		if (reply == null) {
			return currentPos;
		}

		// The bitmap starts as null, so fields before the first "B" field are always read
		// regardless of their isMap setting.
		Position position = new Position();
		position.currentPos = currentPos;
		position.optionalHeader = null;

		BaseVO basevo = null;
		int s = fieldlist.size();
		for (int i = 0; i < s; i++) {
			basevo = DataProcUtil.getBaseVO(mo, fieldlist.get(i));
			if (basevo == null) {
				continue;
			}

			String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
			String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
			if (originalFieldName == null || "".equals(originalFieldName.trim())) {
				continue;
			}
			if (Log.getInstance().isBizDebugEnabled()) {
				Log.getInstance().bizDebug("", mo);
				Log.getInstance().bizDebug(
				        "当前处理 field：" + basevo.getField().toString() + "\n md："
				                + basevo.getMd().toString(), mo);
				Log.getInstance().bizDebug(
				        "当前处理 originalFieldName：" + originalFieldName + " targetFieldName："
				                + targetFieldName + "\n props：" + basevo.getAttrs().toString(), mo);
			}

			if (basevo.getMd().type.equalsIgnoreCase("G")) {
				retrieveGroupData(mo, hashmap, basevo, reply, encoding, dataProcPara, position);
			} else {
				retrieveCommonData(mo, hashmap, basevo, reply, encoding, dataProcPara, position);
			}

			Log.getInstance().bizDebug(" value: [" + basevo.getValue() + "]", mo);

			// A field with contType "B" turns its value, just read, into presence bits for the
			// bitmap-controlled fields after it. A null or non-hex value throws here.
			if (basevo.getField().contType.equalsIgnoreCase("B")) {
				initialBitMapPara(basevo.getValue(), position);
			}
		}

		Log.getInstance().bizDebug("FedDataTypeProcess.retrieveData() exit!", mo);

		return position.currentPos;
	}

	/**
	 * Reads a repeating group from bytes in one of three ways. If the field is bitmap-controlled
	 * and a bitmap exists, the next fieldDim bits decide which record slots are read. If fieldDim
	 * is 0, records are read until reply is used up. Otherwise exactly fieldDim records are read.
	 * A negative fieldDim reads and stores nothing.
	 */
	public void retrieveGroupData(MsgObject mo, HashMap<String, Object> hashmap, BaseVO basevo,
	        byte[] reply, String encoding, DataProcParameter dataProcPara, Position position)
	        throws EsbException {
		if (basevo.getField().fieldDim >= 0) {
			String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
			String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);

			int currentDim = 1;
			// Consumes fieldDim bits for the whole group at once, so the bitmap must hold at least
			// that many. For example, fieldDim 3 with bits "101..." reads records 1 and 3, skips
			// slot 2, and leaves "..." for later fields.
			if (basevo.getField().isMap == FieldProperty.BITMAP_RIGHT && position.optionalHeader != null) {
				String tempOptionalHeader = position.optionalHeader.substring(0,
				        basevo.getField().fieldDim);
				position.optionalHeader = position.optionalHeader
				        .substring(basevo.getField().fieldDim);

				String temp;
				for (; currentDim <= basevo.getField().fieldDim; currentDim++) {
					temp = tempOptionalHeader.substring(0, 1);
					tempOptionalHeader = tempOptionalHeader.substring(1);
					if ("0".equalsIgnoreCase(temp)) {
						continue;
					} else if ("1".equalsIgnoreCase(temp)) {
						retrieveGroupDataExt(mo, hashmap, basevo, reply, currentDim, encoding,
						        dataProcPara, position);
					}
				}
			} else if (basevo.getField().fieldDim == 0) {
				currentDim = 1;
				// Reads one record after another while bytes remain; the number of records is
				// however many are read before the cursor reaches reply.length.
				while (reply.length > position.currentPos) {
					retrieveGroupDataExt(mo, hashmap, basevo, reply, currentDim, encoding,
					        dataProcPara, position);
					currentDim++;
				}
			} else {
				for (; currentDim <= basevo.getField().fieldDim; currentDim++) {
					retrieveGroupDataExt(mo, hashmap, basevo, reply, currentDim, encoding,
					        dataProcPara, position);
				}
			}
			// In the bitmap case the stored count is fieldDim even when slots were skipped, so
			// "101" stores 3 while slot 2 has no member keys. In the read-to-end case the count is
			// the number of records read.
			currentDim--;

			hashmap.put(originalFieldName + "#COUNT#", currentDim);
			hashmap.put(targetFieldName + "#COUNT#", currentDim);
			hashmap.put(originalFieldName, basevo);
			hashmap.put(targetFieldName, basevo);
		}
	}

	/**
	 * Reads one group record at the cursor, member by member, and stores each member read under
	 * the four group and member name combinations for index currentDim. A member whose read leaves
	 * the cursor unchanged is treated as absent: it is null-filled but not stored, and its length
	 * is not counted. A cursor that moves backward aborts with E000A999. Unlike
	 * retrieveCommonDataExt, read exceptions are not caught here.
	 */
	private void retrieveGroupDataExt(MsgObject mo, HashMap<String, Object> hashmap, BaseVO basevo,
	        byte[] reply, int currentDim, String encoding, DataProcParameter dataProcPara,
	        Position position) throws EsbException {
		List<FieldProperty> list = cache.getMetaGroupData(basevo.getMd().metaId);
		String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
		String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);

		BaseVO tempbasevo = null;
		int grouplength = 0;

		int s = list.size();
		for (int j = 0; j < s; j++) {
			tempbasevo = DataProcUtil.getBaseVO(mo, list.get(j));
			if (tempbasevo == null) {
				continue;
			}

			String tempOriginalFieldName = getOriginalFieldName(tempbasevo.getField(), dataProcPara);
			String tempTargetFieldName = getTargetFieldName(tempbasevo.getField(), dataProcPara);
			if (tempOriginalFieldName == null || "".equals(tempOriginalFieldName.trim())) {
				continue;
			}
			if (Log.getInstance().isBizDebugEnabled()) {
				Log.getInstance().bizDebug(
				        "    当前处理Group内部 field：" + tempbasevo.getField().toString() + "\n md："
				                + tempbasevo.getMd().toString(), mo);
				Log.getInstance().bizDebug(
				        "    当前处理Group内部 tempOriginalFieldName：" + tempOriginalFieldName
				                + " tempTargetFieldName：" + tempTargetFieldName + "\n props："
				                + tempbasevo.getAttrs().toString(), mo);
			}


			int tempCurrentPos = readDataExt(mo, tempbasevo, reply, position.currentPos);
			if (tempCurrentPos == position.currentPos) {
				DataProcUtil.nullCheckAndFill(mo, "", hashmap, tempbasevo, dataProcPara,
				        encoding);
			} else if (tempCurrentPos < position.currentPos) {
				Log.getInstance().bizError("Unknown Err: nextCurrentPos < currentPos!", mo);
				throw new EsbException("E000A999");
			} else {
				if (tempbasevo.getValue() != null) {
					DataProcUtil.notNullMappingAndFill(mo, tempbasevo, dataProcPara, encoding);
	
					grouplength = grouplength + tempbasevo.getMd().length;
					hashmap.put(originalFieldName + "#" + currentDim
					        + "#" + tempOriginalFieldName, tempbasevo);
					hashmap.put(originalFieldName + "#" + currentDim
					        + "#" + tempTargetFieldName, tempbasevo);
					hashmap.put(targetFieldName + "#" + currentDim
					        + "#" + tempOriginalFieldName, tempbasevo);
					hashmap.put(targetFieldName + "#" + currentDim
					        + "#" + tempTargetFieldName, tempbasevo);
				}
			}
			Log.getInstance().bizDebug("    value: [" + tempbasevo.getValue() + "]", mo);

			// The cursor is updated after every member; for an absent member the new position
			// equals the old one.
			position.currentPos = tempCurrentPos;
		}
		basevo.getMd().actualLength = grouplength;
	}

	/**
	 * A bitmap-controlled field consumes exactly one bit. "0" leaves the field unread and
	 * unmapped, "1" reads it, and any other character also leaves it unread. Without a bitmap, or
	 * for fields not marked BITMAP_RIGHT, the field is always read.
	 */
	private void retrieveCommonData(MsgObject mo, HashMap<String, Object> hashmap, BaseVO basevo,
	        byte[] reply, String encoding, DataProcParameter dataProcPara, Position position)
	        throws EsbException {
		if (basevo.getField().isMap == FieldProperty.BITMAP_RIGHT && position.optionalHeader != null) {
			String tempOptionalHeader = position.optionalHeader.substring(0, 1);
			position.optionalHeader = position.optionalHeader.substring(1);

			if ("0".equalsIgnoreCase(tempOptionalHeader)) {
				return;
			} else if ("1".equalsIgnoreCase(tempOptionalHeader)) {
				retrieveCommonDataExt(mo, hashmap, basevo, reply, encoding, dataProcPara, position);
			}
		} else {
			retrieveCommonDataExt(mo, hashmap, basevo, reply, encoding, dataProcPara, position);
		}
	}

	/**
	 * Reads one simple field at the cursor. Any exception from the read is swallowed and treated
	 * as zero bytes consumed, so the field goes to null-fill instead of failing the message. A
	 * backward move aborts with E000A999. A value that is read is added to the MAC buffer before
	 * notNullMappingAndFill runs, then stored under both names.
	 */
	private void retrieveCommonDataExt(MsgObject mo, HashMap<String, Object> hashmap,
	        BaseVO basevo, byte[] reply, String encoding, DataProcParameter dataProcPara,
	        Position position) throws EsbException {
		String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
		String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);

		int tempCurrentPos = position.currentPos;
		try {
			tempCurrentPos = readDataExt(mo, basevo, reply, position.currentPos);
		} catch (Exception ex) {
			tempCurrentPos = position.currentPos;
		}

		if (tempCurrentPos == position.currentPos) {
			DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo, dataProcPara, encoding);
		} else if (tempCurrentPos < position.currentPos) {
			Log.getInstance().bizError("Unknown Err: nextCurrentPos < currentPos!", mo);
			throw new EsbException("E000A999");
		} else {
			if (basevo.getValue() != null) {
				updateMacData4Requester(mo, hashmap, basevo);
				DataProcUtil.notNullMappingAndFill(mo, basevo, dataProcPara, encoding);
				hashmap.put(originalFieldName, basevo);
				hashmap.put(targetFieldName, basevo);
			}
		}

		// Set in every non-throwing case. After a skipped or failed read this is the old position,
		// so the next field starts at the same offset.
		position.currentPos = tempCurrentPos;
	}

	/**
	 * For needMac fields, appends the field's bytes to a 512-byte buffer kept in hashmap under
	 * "ESB_MAC_DATA_4_CHECK", with the next free offset under "ESB_MAC_DATA_4_CHECK_POS". Types
	 * "LV", "LLV", "LLNV", "SDLV" and "AMTLV" add their string value encoded in GB18030. All other
	 * types add the bytes returned by getVal.
	 */
	private void updateMacData4Requester(MsgObject mo, HashMap<String, Object> hashmap,
	        BaseVO basevo) {
		if (basevo == null || basevo.getField() == null || basevo.getMd() == null) {
			return;
		}

		if (basevo.getField().needMac) {
			Log.getInstance().bizDebug(
			        "hashmap is null?" + hashmap, mo);
			// In this class the buffer and its offset are always put together, so a buffer found
			// here has an offset entry as well.
			byte[] macdata = (byte[]) hashmap.get("ESB_MAC_DATA_4_CHECK");
			int currentpos = 0;
			// The first needMac field creates the buffer at offset 0, and later ones continue from
			// the stored offset. For example, after a 6-byte field and a 10-byte field the offset
			// is 16.
			if (macdata == null) {
				macdata = new byte[512];
			} else {
				currentpos = ((Integer) hashmap.get("ESB_MAC_DATA_4_CHECK_POS")).intValue();
			}
			try {
				byte[] temp = null;
				if ("C".equals(basevo.getMd().type)
				        || "N".equals(basevo.getMd().type)
				        || "B".equals(basevo.getMd().type)
				        || "_C".equals(basevo.getMd().type)
				        || "_N".equals(basevo.getMd().type)
				        || "SDC".equals(basevo.getMd().type)) {
					temp = basevo.getVal();
				} else if ("LV".equals(basevo.getMd().type)
				        || "LLV".equals(basevo.getMd().type)
				        || "LLNV".equals(basevo.getMd().type)
				        || "SDLV".equals(basevo.getMd().type)
				        || "AMTLV".equals(basevo.getMd().type)) {
					temp = basevo.getValue().getBytes("GB18030");
				} else {
					temp = basevo.getVal();
				}
				System.arraycopy(temp, 0, macdata, currentpos, temp.length);
				currentpos = currentpos + temp.length;
			} catch (Exception e) {
				Log.getInstance().bizError(e, mo);
			}
			hashmap.put("ESB_MAC_DATA_4_CHECK", macdata);
			hashmap.put("ESB_MAC_DATA_4_CHECK_POS", new Integer(currentpos));
		}
	}

	// Expands the hex bitmap to bits and keeps the second half as the optional-field header.
	private void initialBitMapPara(String value, Position position) {
		// Each hex digit becomes four bits, padded on the left by the loop below, so "A3" gives
		// "1010" then "0011". For "80C0" the full string is "1000000011000000" and the half kept
		// is "11000000".
		StringBuffer sb = new StringBuffer();
		String bit;
		int valuelength = value.length();
		for (int b = 0; b < valuelength; b++) {
			bit = Integer.toBinaryString(Integer.valueOf(value.substring(b, b + 1), 16).intValue());
			int bitlength = bit.length();
			if (bitlength < 4) {
				for (int n = 0; n < 4 - bitlength; n++) {
					bit = "0" + bit;
				}
			}
			sb.append(bit);
		}
		position.optionalHeader = sb.toString();
		position.optionalHeader = position.optionalHeader.substring(position.optionalHeader
		        .length() / 2);
	}

	/**
	 * For a request the target is the response-side name, and for a response it is the
	 * request-side name. Any other message type yields null, as getOriginalFieldName does, so
	 * every field is skipped by the loops that check these names.
	 */
	private String getTargetFieldName(FieldProperty field, DataProcParameter dataProcPara) {
		if (dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_REQ) {
			return field.res_field_name;
		} else if (dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_RESP) {
			return field.req_field_name;
		} else {
			return null;
		}
	}

	/**
	 * The name a field is read under: req_field_name for requests and res_field_name for
	 * responses.
	 */
	private String getOriginalFieldName(FieldProperty field, DataProcParameter dataProcPara) {
		if (dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_REQ) {
			return field.req_field_name;
		} else if (dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_RESP) {
			return field.res_field_name;
		} else {
			return null;
		}
	}

	/**
	 * Picks the request-side or response-side MAC flag of the extension message according to
	 * direction; any other message type returns false.
	 */
	public boolean needMac(ExtensionMsg extMsg, DataProcParameter dataProcPara) {
		if (dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_REQ) {
			return extMsg.req_ext_needMac;
		} else if (dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_RESP) {
			return extMsg.res_ext_needMac;
		} else {
			return false;
		}
	}

	/**
	 * Same direction choice as needMac, applied to the extension message's PIN flags.
	 */
	public boolean needPin(ExtensionMsg extMsg, DataProcParameter dataProcPara) {
		if (dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_REQ) {
			return extMsg.req_ext_needPin;
		} else if (dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_RESP) {
			return extMsg.res_ext_needPin;
		} else {
			return false;
		}
	}

	/**
	 * Direction choice of the MAC flag at the message-structure level rather than the extension
	 * level.
	 */
	public boolean needMac(MessageStructure ms, DataProcParameter dataProcPara) {
		if (dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_REQ) {
			return ms.req_field_needMac;
		} else if (dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_RESP) {
			return ms.res_field_needMac;
		} else {
			return false;
		}
	}

	/**
	 * Direction choice of the PIN flag at the message-structure level; other message types return
	 * false.
	 */
	public boolean needPin(MessageStructure ms, DataProcParameter dataProcPara) {
		if (dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_REQ) {
			return ms.req_field_needPin;
		} else if (dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_RESP) {
			return ms.res_field_needPin;
		} else {
			return false;
		}
	}

	/**
	 * Writes fieldlist from hashmap into preOut in list order, looking each value up under its
	 * target name. Groups are written record by record, and a form is expanded in place into its
	 * member list on the same stream. Fields with a null or blank target name produce no bytes.
	 */
	public void writeData(MsgObject mo, List<FieldProperty> fieldlist, HashMap<String, Object> hashmap,
	        DataOutputStream preOut, DataProcParameter dataProcPara, String encoding)
	        throws EsbException {
		Log.getInstance().bizDebug("FedDataTypeProcess.writeData() start!", mo);

		BaseVO basevo = null;
		int s = fieldlist.size();
		for (int i = 0; i < s; i++) {

			basevo = DataProcUtil.getBaseVO(mo, fieldlist.get(i));
			if (basevo == null) {
				continue;
			}

			String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
			String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);

			if (targetFieldName == null || "".equalsIgnoreCase(targetFieldName.trim())) {
				continue;
			}

			if (basevo.getMd().type.equalsIgnoreCase("G")) {
				writeGroupData(mo, hashmap, basevo, preOut, dataProcPara, encoding);
			} else if (basevo.getMd().type.equalsIgnoreCase("F")) {
				List<FieldProperty> formfieldlist = cache.getMetaGroupData(basevo.getMd().metaId);
				writeData(mo, formfieldlist, hashmap, preOut, dataProcPara, encoding);
			} else {
				writeCommonData(mo, hashmap, basevo, preOut, dataProcPara, encoding);
			}

			if (Log.getInstance().isBizDebugEnabled()) {
				if (basevo.getValue() != null) {
					Log.getInstance().bizDebug("", mo);
					Log.getInstance().bizDebug(
					        "当前处理 field：" + basevo.getField().toString() + "\n md："
					                + basevo.getMd().toString(), mo);
					Log.getInstance().bizDebug(
					        "当前处理 originalFieldName：" + originalFieldName + " targetFieldName："
					                + targetFieldName + "\n props：" + basevo.getAttrs().toString(), mo);
					Log.getInstance().bizDebug(" value: [" + basevo.getValue() + "]", mo);
				}
			}
		}

		Log.getInstance().bizDebug("FedDataTypeProcess.writeData() exit!", mo);
	}

	/**
	 * Writes the number of records given by "target#COUNT#", or none when that key is missing.
	 * Each record is written as its members in metadata order, looked up under
	 * "target#k#memberTarget". If both the group and the member have source names, a member is
	 * written only when present. Otherwise a missing member is null-filled, stored back under its
	 * record key when filled, and passed to writeDataExt, which writes only if encoding produced
	 * bytes.
	 */
	private void writeGroupData(MsgObject mo, HashMap<String, Object> hashmap, BaseVO basevo,
	        DataOutputStream preOut, DataProcParameter dataProcPara, String encoding)
	        throws EsbException {
		List<FieldProperty> templist = cache.getMetaGroupData(basevo.getMd().metaId);
		String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
		String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);

		int count = 0;

		Object obj = hashmap.get(targetFieldName + "#COUNT#");
		if (obj != null) {
			count = ((Integer) obj).intValue();
		}


		for (int k = 1; k <= count; k++) {
			BaseVO tempBasevo = null;
			int s = templist.size();
			for (int j = 0; j < s; j++) {
				tempBasevo = DataProcUtil.getBaseVO(mo, templist.get(j));
				if (tempBasevo == null) {
					continue;
				}

				String tempOriginalFieldName = getOriginalFieldName(tempBasevo.getField(), dataProcPara);
				String tempTargetFieldName = getTargetFieldName(tempBasevo.getField(), dataProcPara);
				if (tempTargetFieldName == null || "".equalsIgnoreCase(tempTargetFieldName.trim())) {
					continue;
				}

				// Retrieve methods skip fields without a source name, so such a member is never in
				// the map from reading and goes to the fill branch.
				if (originalFieldName != null && tempOriginalFieldName != null
				        && !"".equals(originalFieldName.trim()) && !"".equals(tempOriginalFieldName.trim())) {
					Object temp = hashmap.get(targetFieldName + "#" + k
					        + "#" + tempTargetFieldName);
					if (temp != null) {
						tempBasevo.setValue(((BaseVO) temp).getValue());
						DataProcUtil.notNullMappingAndFill(mo, tempBasevo, dataProcPara, encoding);

						writeDataExt(mo, preOut, tempBasevo, hashmap, tempOriginalFieldName,
						        tempTargetFieldName);
					}
				} else {
					Object temp = hashmap.get(targetFieldName + "#" + k
					        + "#" + tempTargetFieldName);
					if (temp != null) {
						tempBasevo.setValue(((BaseVO) temp).getValue());
					} else {
						// Filled values are stored under the record key, so later lookups of the
						// same key find them as present values.
						DataProcUtil.nullCheckAndFill(mo, targetFieldName + "#"
						        + k + "#", hashmap, tempBasevo, dataProcPara, encoding);
						if (tempBasevo.getValue() != null) {
							hashmap.put(targetFieldName + "#" + k
							        + "#" + tempTargetFieldName, tempBasevo);
						}
					}
					DataProcUtil.notNullMappingAndFill(mo, tempBasevo, dataProcPara, encoding);

					writeDataExt(mo, preOut, tempBasevo, hashmap, tempOriginalFieldName,
					        tempTargetFieldName);
				}
			}
		}
	}

	/**
	 * Uses the same present-or-fill rule as a group member. With a source name, the field is
	 * written only when hashmap has it under its target name. Without one, the field is
	 * null-filled, and a filled value is also set as a request parameter on the MO and stored
	 * under the target name before writing.
	 */
	private void writeCommonData(MsgObject mo, HashMap<String, Object> hashmap, BaseVO basevo,
	        DataOutputStream preOut, DataProcParameter dataProcPara, String encoding)
	        throws EsbException {
		String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
		String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);

		if (originalFieldName != null && !"".equals(originalFieldName.trim())) {
			Object temp = hashmap.get(targetFieldName);
			if (temp != null) {
				basevo.setValue(((BaseVO) temp).getValue());

				DataProcUtil.notNullMappingAndFill(mo, basevo, dataProcPara, encoding);

				writeDataExt(mo, preOut, basevo, hashmap, originalFieldName, targetFieldName);
			}
		} else {
			Object temp = hashmap.get(targetFieldName);
			if (temp != null) {
				basevo.setValue(((BaseVO) temp).getValue());
			} else {
				DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo, dataProcPara,
				        encoding);
				if (basevo.getValue() != null) {
					mo.setRequestParameter(targetFieldName, basevo.getValue());
					hashmap.put(targetFieldName, basevo);
				}
			}

			DataProcUtil.notNullMappingAndFill(mo, basevo, dataProcPara, encoding);

			writeDataExt(mo, preOut, basevo, hashmap, originalFieldName, targetFieldName);
		}
	}

	/**
	 * Resolves and encodes one field's value into the BaseVO without writing it to any stream; the
	 * XML writer then takes the string value from it. With a source name but no map entry, the
	 * value is set to null, so writeIXMLMsgObjectNode writes no node for it.
	 */
	private void writeCommonBaseVOVal(MsgObject mo, HashMap<String, Object> hashmap, BaseVO basevo,
	        String para, DataProcParameter dataProcPara, String encoding) throws EsbException {
		String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
		String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);

		if (originalFieldName != null && !"".equals(originalFieldName.trim())) {
			Object temp = hashmap.get(targetFieldName);
			if (temp != null) {
				basevo.setValue(((BaseVO) temp).getValue());

				DataProcUtil.notNullMappingAndFill(mo, basevo, dataProcPara, encoding);

				DataProcUtil.writeValueToByte(mo, basevo);
			} else {
				basevo.setValue(null);
			}
		} else {
			Object temp = hashmap.get(targetFieldName);
			if (temp != null) {
				basevo.setValue(((BaseVO) temp).getValue());
			} else {
				DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo, dataProcPara,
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
	 * Writes simple fields from hashmap into the XML object under their target names, in the
	 * section named by para. "G" and "F" fields are passed over without output. A value that is
	 * null or only whitespace produces no node.
	 */
	public void writeIXMLMsgObjectNode(MsgObject mo, IXMLMsgObject xmlMsgObj,
	        List<FieldProperty> fieldlist, HashMap<String, Object> hashmap, String para,
	        DataProcParameter dataProcPara, String encoding) throws EsbException {
		Log.getInstance().bizDebug("FedDataTypeProcess.writeXMLNode() start!", mo);

		BaseVO basevo = null;
		int s = fieldlist.size();
		for (int i = 0; i < s; i++) {
			basevo = DataProcUtil.getBaseVO(mo, fieldlist.get(i));
			if (basevo == null) {
				continue;
			}

			String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
			String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
			if (targetFieldName == null || "".equalsIgnoreCase(targetFieldName.trim())) {
				continue;
			}
			if (Log.getInstance().isBizDebugEnabled()) {
				Log.getInstance().bizDebug("", mo);
				Log.getInstance().bizDebug(
				        "当前处理 field：" + basevo.getField().toString() + "\n md："
				                + basevo.getMd().toString(), mo);
				Log.getInstance().bizDebug(
				        "当前处理 originalFieldName：" + originalFieldName + " targetFieldName："
				                + targetFieldName + "\n props：" + basevo.getAttrs().toString(), mo);
			}

			if (basevo.getMd().type.equalsIgnoreCase("G")) {
			} else if (basevo.getMd().type.equalsIgnoreCase("F")) {
			} else {

				writeCommonBaseVOVal(mo, hashmap, basevo, para, dataProcPara, encoding);

				if (basevo != null && basevo.getValue() != null
				        && !basevo.getValue().trim().equals("")) {
					xmlMsgObj.writeNode(para, targetFieldName, basevo.getValue());
				}
			}

			if (Log.getInstance().isBizDebugEnabled()) {
				if (basevo.getValue() != null) {
					Log.getInstance().bizDebug("", mo);
					Log.getInstance().bizDebug(
					        "当前处理 field：" + basevo.getField().toString() + " md："
					                + basevo.getMd().toString(), mo);
					Log.getInstance().bizDebug(" value: [" + basevo.getValue() + "]", mo);
				}
			}
		}

		Log.getInstance().bizDebug("FedDataTypeProcess.writeXMLNode() exit!", mo);
	}

	/**
	 * Writes fields from hashmap into the MO, sending groups, forms and simple fields to their own
	 * helpers. para selects the MO section in each helper.
	 */
	public void writeMONode(MsgObject mo, List<FieldProperty> fieldlist,
	        HashMap<String, Object> hashmap, String para, DataProcParameter dataProcPara,
	        String encoding) throws EsbException {
		Log.getInstance().bizDebug("FedDataTypeProcess.writeMONode() start!", mo);

		BaseVO basevo = null;
		int s = fieldlist.size();
		for (int i = 0; i < s; i++) {
			basevo = DataProcUtil.getBaseVO(mo, fieldlist.get(i));
			if (basevo == null) {
				continue;
			}

			String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
			if (targetFieldName == null || "".equalsIgnoreCase(targetFieldName.trim())) {
				continue;
			}
			if (basevo.getMd().type.equalsIgnoreCase("G")) {
				writeMOGroupNode(mo, hashmap, basevo, para, dataProcPara, encoding);
			} else if (basevo.getMd().type.equalsIgnoreCase("F")) {
				writeMOFormNode(mo, hashmap, basevo, para, dataProcPara, encoding);
			} else {

				writeMOCommonNode(mo, hashmap, basevo, para, dataProcPara, encoding);
			}

			if (Log.getInstance().isBizDebugEnabled()) {
				if (basevo.getValue() != null) {
					Log.getInstance().bizDebug("", mo);
					Log.getInstance().bizDebug(
					        "当前处理 field：" + basevo.getField().toString() + " md："
					                + basevo.getMd().toString(), mo);
					Log.getInstance().bizDebug(" value: [" + basevo.getValue() + "]", mo);
				}
			}
		}

		Log.getInstance().bizDebug("FedDataTypeProcess.writeMONode() exit!", mo);
	}

	/**
	 * Builds the form value for the response. Each request parameter of the MO is first copied
	 * into hashmap under its own key as a value-only BaseVO, unless the key is already there. The
	 * form value is then resolved like a simple field. It is set as the response parameter "FORM",
	 * with property ID set to the target name, only when para is "BODY_RSP".
	 */
	private void writeMOFormNode(MsgObject mo, HashMap<String, Object> hashmap, BaseVO basevo,
	        String para, DataProcParameter dataProcPara, String encoding) throws EsbException {
		Iterator<Map.Entry<String, String>> it = mo.getRequestHashMap1().entrySet().iterator();
		String key = null;
		String value = null;
		while (it.hasNext()) {
			try {
				Map.Entry<String, String> pairs = it.next();
				key = pairs.getKey().toString();
				value = pairs.getValue().toString();
				if (!hashmap.containsKey(key)) {
					Log.getInstance().bizDebug("Add request key-value to construct teller form " + key + ":" + value, mo);
					hashmap.put(key, new BaseVO(null, null, value));
				}
			} catch (Exception e) {
			}
		}

		String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
		String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
		if (originalFieldName != null && !"".equals(originalFieldName.trim())) {
			Object temp = hashmap.get(targetFieldName);
			if (temp != null) {
				basevo.setValue(((BaseVO) temp).getValue());
				DataProcUtil.notNullMappingAndFill(mo, basevo, dataProcPara, encoding);
			} else {
				// With no value under the target name, dropping basevo makes the check below skip
				// the output.
				basevo = null;
			}
		} else {
			Object temp = hashmap.get(targetFieldName);
			if (temp != null) {
				basevo.setValue(((BaseVO) temp).getValue());
			} else {
				DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo, dataProcPara,
				        encoding);
				if (basevo.getValue() != null) {
					hashmap.put(targetFieldName, basevo);
				}
			}

			DataProcUtil.notNullMappingAndFill(mo, basevo, dataProcPara, encoding);
		}
		if (basevo != null && basevo.getValue() != null) {
			Properties props = new Properties();
			props.put("ID", targetFieldName);
			// Only the response section takes a form; for any other para the resolved value is
			// discarded.
			if (para.equalsIgnoreCase("BODY_RSP")) {
				mo.setResponseParameter("FORM", basevo.getValue(), props);
			}
			props.clear();
		}
	}

	/**
	 * Rebuilds a repeating group on the MO from hashmap. The record count comes from
	 * "target#COUNT#". A zero or missing count sends the group to null-fill and stops. A count
	 * that differs from a positive fieldDim aborts with E000A999. Each record becomes a
	 * GroupRecord keyed by member target names, and the list is set on the section named by para
	 * only when it is not empty.
	 */
	public void writeMOGroupNode(MsgObject mo, HashMap<String, Object> hashmap, BaseVO basevo,
	        String para, DataProcParameter dataProcPara, String encoding) throws EsbException {

		List<FieldProperty> fieldList = cache.getMetaGroupData(basevo.getMd().metaId);
		String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
		// Groups without a source name are never written here, unlike simple fields, which have a
		// fill branch.
		if (originalFieldName == null || "".equals(originalFieldName.trim())) {
			return;
		}
		String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);

		if (targetFieldName != null && !"".equalsIgnoreCase(targetFieldName.trim())) {
			int loop = 0;

			Object obj = hashmap.get(targetFieldName + "#COUNT#");
			if (obj != null) {
				loop = ((Integer) obj).intValue();
			}

			if (loop <= 0) {
				DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo, dataProcPara,
				        encoding);
				return;
			} else {
				// For example, fieldDim 2 with a count of 3 fails, while fieldDim 0 accepts any
				// positive count.
				if (loop != basevo.getField().fieldDim && basevo.getField().fieldDim > 0) {
					Log.getInstance().bizError("要求写出的数据与定义不符!", mo);
					throw new EsbException("E000A999", "-要求写出的数据与定义不符!");
				}
			}

			ArrayList<GroupRecord> tempList = new ArrayList<GroupRecord>();
			for (int i = 0; i < loop; i++) {
				GroupRecord grRecord = prepareMOGroupNodeExt(mo, hashmap, basevo, i + 1, fieldList,
				        dataProcPara, encoding);
				// Records without any member values are dropped, so the written array can be
				// shorter than the count.
				if (grRecord.getValueSize() > 0) {
					tempList.add(grRecord);
				}
			}

			if (tempList.size() > 0) {
				if (para.equalsIgnoreCase("EXT_ATTRIBUTES")) {
					mo.setExtAttributeGroupArray(targetFieldName, tempList);
				} else if (para.equalsIgnoreCase("BODY_REQ")) {
					mo.setRequestGroupArrayParameters(targetFieldName, tempList);
				} else if (para.equalsIgnoreCase("BODY_RSP")) {
					mo.setResponseGroupArray(targetFieldName, tempList);
				}
			}
		}
	}

	/**
	 * Collects record currentDim (1-based) of the group into a GroupRecord keyed by member target
	 * names, using the same present-or-fill rule as writeGroupData. Members with a source name but
	 * no entry are left out. Filled values are stored back under "target#currentDim#member".
	 */
	private GroupRecord prepareMOGroupNodeExt(MsgObject mo, HashMap<String, Object> hashmap,
	        BaseVO basevo, int currentDim, List<FieldProperty> fieldList,
	        DataProcParameter dataProcPara, String encoding) throws EsbException {
		String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
		BaseVO tempBaseVO = null;
		GroupRecord tempGrRecord = new GroupRecord();
		int s = fieldList.size();
		for (int k = 0; k < s; k++) {
			tempBaseVO = DataProcUtil.getBaseVO(mo, fieldList.get(k));
			if (tempBaseVO == null) {
				continue;
			}

			String tempOriginalFieldName = getOriginalFieldName(tempBaseVO.getField(), dataProcPara);
			String tempTargetFieldName = getTargetFieldName(tempBaseVO.getField(), dataProcPara);
			if (tempTargetFieldName == null || "".equalsIgnoreCase(tempTargetFieldName.trim())) {
				continue;
			}
			if (tempOriginalFieldName != null && !"".equals(tempOriginalFieldName.trim())) {
				Object temp = hashmap.get(targetFieldName + "#" + currentDim
				        + "#" + tempTargetFieldName);
				if (temp != null) {
					tempBaseVO.setValue(((BaseVO) temp).getValue());

					DataProcUtil.notNullMappingAndFill(mo, tempBaseVO, dataProcPara, encoding);

					tempGrRecord.setValue(tempTargetFieldName, tempBaseVO.getValue());
				}
			} else {
				Object temp = hashmap.get(targetFieldName + "#" + currentDim
				        + "#" + tempTargetFieldName);
				if (temp != null) {
					tempBaseVO.setValue(((BaseVO) temp).getValue());
				} else {
					DataProcUtil.nullCheckAndFill(mo, targetFieldName + "#"
					        + currentDim + "#", hashmap, tempBaseVO, dataProcPara, encoding);
					if (tempBaseVO.getValue() != null) {
						hashmap.put(targetFieldName + "#" + currentDim
						        + "#" + tempTargetFieldName, tempBaseVO);
					}
				}
				DataProcUtil.notNullMappingAndFill(mo, tempBaseVO, dataProcPara, encoding);

				if (tempBaseVO.getValue() != null) {
					tempGrRecord.setValue(tempTargetFieldName, tempBaseVO.getValue());
				}
			}
		}
		return tempGrRecord;
	}

	/**
	 * Resolves a simple field the same way writeMOFormNode does and writes it under its target
	 * name to the ext attributes, the request or the response, according to para. A null or blank
	 * value is not written, and any other para writes nothing.
	 */
	public void writeMOCommonNode(MsgObject mo, HashMap<String, Object> hashmap, BaseVO basevo,
	        String para, DataProcParameter dataProcPara, String encoding) throws EsbException {
		String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
		String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
		if (originalFieldName != null && !"".equals(originalFieldName.trim())) {
			Object temp = hashmap.get(targetFieldName);
			if (temp != null) {
				basevo.setValue(((BaseVO) temp).getValue());
				DataProcUtil.notNullMappingAndFill(mo, basevo, dataProcPara, encoding);
			} else {
				basevo = null;
			}
		} else {
			Object temp = hashmap.get(targetFieldName);
			if (temp != null) {
				basevo.setValue(((BaseVO) temp).getValue());
			} else {
				DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo, dataProcPara,
				        encoding);
				if (basevo.getValue() != null) {
					hashmap.put(targetFieldName, basevo);
				}
			}

			DataProcUtil.notNullMappingAndFill(mo, basevo, dataProcPara, encoding);
		}

		if (basevo == null || basevo.getValue() == null || "".equals(basevo.getValue().trim())) {
			return;
		}
		if (para.equalsIgnoreCase("EXT_ATTRIBUTES")) {
			mo.setCurrentExtAttribute(targetFieldName, basevo.getValue());
		} else if (para.equalsIgnoreCase("BODY_REQ")) {
			mo.setRequestParameter(targetFieldName, basevo.getValue());
		} else if (para.equalsIgnoreCase("BODY_RSP")) {
			mo.setResponseParameter(targetFieldName, basevo.getValue());
		}

	}

	/**
	 * Encodes basevo into its byte form, then writes those bytes to preOut and adds them to the
	 * MAC buffer. A field with no source name also has its value set as a response parameter on
	 * the MO. Nothing is written when encoding leaves getVal null, and stream errors become
	 * E000A325.
	 */
	private void writeDataExt(MsgObject mo, DataOutputStream preOut, BaseVO basevo,
	        HashMap<String, Object> hashmap, String orginalName, String targetFieldName)
	        throws EsbException {
		DataProcUtil.writeValueToByte(mo, basevo);
		try {
			if (basevo.getVal() != null) {
				if (orginalName == null && targetFieldName != null
				        && !"".equals(targetFieldName.trim())) {
					mo.setResponseParameter(targetFieldName, basevo.getValue());
				}
				// MAC data is added only after the write succeeds, so a failed write adds nothing
				// to the buffer.
				preOut.write(basevo.getVal());
				updateMacData4Provider(mo, hashmap, basevo);
			}
		} catch (IOException ioe) {
			Log.getInstance().bizError(ioe, mo);
			throw new EsbException("E000A325", ioe);
		}
	}

	/**
	 * Write-side counterpart of updateMacData4Requester, using the same hashmap keys and the same
	 * 512-byte limit, so one map used for both reading and writing collects into a single buffer.
	 * "C", "N" and "B" add raw bytes, and the LV types other than "AMTLV" add GB18030 text.
	 * "AMTLV" and unlisted types add raw bytes.
	 */
	private void updateMacData4Provider(MsgObject mo, HashMap<String, Object> hashmap,
	        BaseVO basevo) {
		if (basevo == null || basevo.getField() == null || basevo.getMd() == null) {
			return;
		}

		if (basevo.getField().needMac) {
			byte[] macdata = (byte[]) hashmap.get("ESB_MAC_DATA_4_CHECK");
			int currentpos = 0;
			if (macdata == null) {
				macdata = new byte[512];
			} else {
				currentpos = ((Integer) hashmap.get("ESB_MAC_DATA_4_CHECK_POS")).intValue();
			}
			byte[] temp = null;
			try {
				if ("C".equals(basevo.getMd().type)
				        || "N".equals(basevo.getMd().type)
				        || "B".equals(basevo.getMd().type)) {
					temp = basevo.getVal();
				} else if ("_C".equals(basevo.getMd().type)
				        || "_N".equals(basevo.getMd().type)
				        || "_A".equals(basevo.getMd().type)
				        || "SDC".equals(basevo.getMd().type)) {
					// Copies all but the last byte into an array of the same length. A 5-byte
					// value therefore adds its first 4 bytes followed by a zero byte and still
					// moves the offset by 5.
					byte[] tmp = basevo.getVal();
					temp = new byte[tmp.length];
					System.arraycopy(tmp, 0, temp, 0, tmp.length - 1);
				} else if ("LV".equals(basevo.getMd().type)
				        || "LLV".equals(basevo.getMd().type)
				        || "LLNV".equals(basevo.getMd().type)
				        || "SDLV".equals(basevo.getMd().type)) {
					temp = basevo.getValue().getBytes("GB18030");

				} else {
					temp = basevo.getVal();
				}
				System.arraycopy(temp, 0, macdata, currentpos, temp.length);
				currentpos = currentpos + temp.length;
			} catch (Exception e) {
				Log.getInstance().bizError(e, mo);
			}
			hashmap.put("ESB_MAC_DATA_4_CHECK", macdata);
			hashmap.put("ESB_MAC_DATA_4_CHECK_POS", new Integer(currentpos));
		}
	}

	/**
	 * Returns the offset after the value. The retrieve code treats an unchanged offset as an
	 * absent field and a smaller one as an error.
	 */
	private int readDataExt(MsgObject mo, BaseVO basevo, byte[] reply, int currentPos)
	        throws EsbException {
		return DataProcUtil.readValueFromByte(mo, basevo, reply, currentPos);
	}

	/**
	 * Mutable cursor shared by the byte-parsing methods during one retrieveData call. currentPos
	 * is the next byte offset in reply, and optionalHeader holds the unread bits of the current
	 * bitmap; it is null until a bitmap field has been read.
	 */
	public class Position {
		public int currentPos;
		public String optionalHeader;
	}

	/**
	 * Writes fields from hashmap into the MO section named by para. Groups are expected in hashmap
	 * as ready-made GroupRecord lists under the group's source name, not as the "#n#" keys used
	 * elsewhere. Simple fields take the BaseVO stored under their source name.
	 */
	public void writeCBODMONode(MsgObject mo, List<FieldProperty> fieldlist,
	        HashMap<String, Object> hashmap, String para, DataProcParameter dataProcPara,
	        String encoding) throws EsbException {
		Log.getInstance().bizDebug("FedDataTypeProcess.writeCBODMONode() start!", mo);

		BaseVO basevo = null;
		int s = fieldlist.size();
		for (int i = 0; i < s; i++) {
			basevo = DataProcUtil.getBaseVO(mo, fieldlist.get(i));
			if (basevo == null) {
				continue;
			}

			String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
			if (targetFieldName == null || "".equalsIgnoreCase(targetFieldName.trim())) {
				continue;
			}
			if (Log.getInstance().isBizDebugEnabled()) {
				Log.getInstance().bizDebug("", mo);
				Log.getInstance().bizDebug(
				        "当前处理 field：" + basevo.getField().toString() + " md："
				                + basevo.getMd().toString(), mo);
			}

			if (basevo.getMd().type.equalsIgnoreCase("G")) {
				writeCBODMOGroupNode(mo, hashmap, basevo, dataProcPara, para);
			} else {
				writeCBODMOCommonNode(mo, hashmap, basevo, para, dataProcPara, encoding);
			}
			Log.getInstance().bizDebug(" value: [" + basevo.getValue() + "]", mo);
		}

		Log.getInstance().bizDebug("FedDataTypeProcess.writeMONode() exit!", mo);
	}

	private void writeCBODMOGroupNode(MsgObject mo, HashMap<String, Object> hashmap,
	        BaseVO basevo, DataProcParameter dataProcPara, String para) throws EsbException {
		String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
		if (originalFieldName == null || "".equals(originalFieldName.trim())) {
			return;
		}

		// The entry under the source name must be an ArrayList of GroupRecord; an empty or missing
		// list writes nothing.
		ArrayList<GroupRecord> list = (ArrayList<GroupRecord>) hashmap.get(originalFieldName);

		if (list != null && list.size() > 0) {
			String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);

			if (para.equalsIgnoreCase("EXT_ATTRIBUTES")) {
				mo.setExtAttributeGroupArray(targetFieldName, list);
			} else if (para.equalsIgnoreCase("BODY_REQ")) {
				mo.setRequestGroupArrayParameters(targetFieldName, list);
			} else if (para.equalsIgnoreCase("BODY_RSP")) {
				mo.setResponseGroupArray(targetFieldName, list);
			}
		}
	}

	/**
	 * With a source name, the BaseVO stored under that name replaces basevo, and that BaseVO's own
	 * field supplies the target name; a missing entry writes nothing. Without a source name,
	 * basevo is null-filled and written. A null value is still passed to the MO setter.
	 */
	private void writeCBODMOCommonNode(MsgObject mo, HashMap<String, Object> hashmap,
	        BaseVO basevo, String para, DataProcParameter dataProcPara, String encoding)
	        throws EsbException {
		String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);

		if (originalFieldName != null && !"".equals(originalFieldName.trim())) {
			basevo = (BaseVO) hashmap.get(originalFieldName);
		} else {
			DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo, dataProcPara,
			        encoding);
		}

		if (basevo != null) {
			String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
			if (para.equalsIgnoreCase("EXT_ATTRIBUTES")) {
				mo.setCurrentExtAttribute(targetFieldName, basevo.getValue());
			} else if (para.equalsIgnoreCase("BODY_REQ")) {
				mo.setRequestParameter(targetFieldName, basevo.getValue());
			} else if (para.equalsIgnoreCase("BODY_RSP")) {
				mo.setResponseParameter(targetFieldName, basevo.getValue());
			}
		}
	}

	/**
	 * Re-encrypts PIN blocks in place on the MO for fields flagged needEncrypt, reading and
	 * writing each one under its source name in the section named by para. Group fields are passed
	 * over, and only simple fields reach transPinMOCommonNode.
	 */
	public void transPinMONode(MsgObject mo, List<FieldProperty> fieldlist, String para,
	        DataProcParameter dataProcPara, String encoding) throws EsbException {
		Log.getInstance().bizDebug("FedDataTypeProcess.transPinMONode() start!", mo);

		BaseVO basevo = null;
		int s = fieldlist.size();
		for (int i = 0; i < s; i++) {
			basevo = DataProcUtil.getBaseVO(mo, fieldlist.get(i));
			if (basevo == null) {
				continue;
			} else if (!basevo.getField().needEncrypt) {
				continue;
			}

			String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
			if (originalFieldName == null || "".equals(originalFieldName.trim())) {
				continue;
			}
			if (Log.getInstance().isBizDebugEnabled()) {
				Log.getInstance().bizDebug("", mo);
				Log.getInstance().bizDebug(
				        "当前处理 field：" + basevo.getField().toString() + "\n md："
				                + basevo.getMd().toString(), mo);
				Log.getInstance().bizDebug(
				        "当前处理 originalFieldName：" + originalFieldName + "\n props："
				                + basevo.getAttrs().toString(), mo);
			}

			if (basevo.getMd().type.equalsIgnoreCase("G")) {
			} else {
				transPinMOCommonNode(mo, basevo, para, dataProcPara, encoding);
			}

			basevo = DataProcUtil.getBaseVO(mo, fieldlist.get(i));
		}

		Log.getInstance().bizDebug("FedDataTypeProcess.retrieveMONode() exit!", mo);
	}

	/**
	 * Reads the PIN block under the field's source name, sends it through
	 * IEsbSecurity.transEncodedPin with two key labels and the account numbers, and writes the
	 * result back under the same name. The field's defaultValue names one or two comma-separated
	 * account fields. A null PIN block skips the call and the write-back. A missing security
	 * instance fails with E000A501.
	 */
	private void transPinMOCommonNode(MsgObject mo, BaseVO basevo, String para,
	        DataProcParameter dataProcPara, String encoding) throws EsbException {
		IEsbSecurity ies = EsbSecurityFactory.getSecurityInstance();
		if (ies == null) {
			Log.getInstance().bizDebug("加载IEsbSecurity失败", mo);
			throw new EsbException("E000A501", "加载IEsbSecurity失败");
		}

		String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);

		String value = null;
		value = DataProcUtil.getValueFromMo(mo, originalFieldName, para, dataProcPara);

		// One label is read from a message field named T_KEY_LABEL and the other from the request
		// ext attribute KEY_LABEL; both are passed on as they are, null included.
		String t_key_label = DataProcUtil.getValueFromMo(mo, "T_KEY_LABEL", para, dataProcPara);
		Log.getInstance().bizDebug("处理转加密: T-KEY-LABEL:" + t_key_label, mo);
		String keyLabel = mo.getReqExtAttribute("KEY_LABEL");
		Log.getInstance().bizDebug("处理转加密: KEY-LABEL:" + keyLabel, mo);

		// defaultValue lists account field names, for example "PAY_ACCT" for one account or
		// "PAY_ACCT,RCV_ACCT" for two. The number of parts after splitting on "," picks the mode,
		// and three or more fail with E000A504.
		String accounts = basevo.getField().defaultValue;
		Log.getInstance().bizDebug("处理转加密: ACCOUNTS:" + accounts, mo);
		String[] account = accounts.split(",");
		if (account.length == 1) {
			Log.getInstance().bizDebug("处理转加密: 单账号模式", mo);
			String accountNo = DataProcUtil.getValueFromMo(mo, account[0], para, dataProcPara);
			// An account field missing from the MO falls back to the literal name, so defaultValue
			// can also carry a fixed account number directly.
			if (accountNo == null || "".equals(accountNo.trim())) {
				accountNo = account[0];
			}
			Log.getInstance().bizDebug("处理转加密: ACCOUNTNO:" + accountNo, mo);

			if ((value != null) && (accountNo != null)) {

				try {
					Log.getInstance().bizDebug(
					        "处理转加密: T-KEY-LABEL:" + t_key_label + " KEY-LABEL:" + keyLabel
					                + " PINBLOCK:******" + " ACCOUNT:" + accountNo, mo);
					// Single-account mode passes the same account number as both account
					// arguments.
					value = ies.transEncodedPin(mo, t_key_label, keyLabel, value, accountNo,
					        accountNo);
					Log.getInstance().bizDebug("处理转加密成功: New PINBLOCK:******", mo);
				} catch (EsbException esbEx) {
					throw esbEx;
				} catch (Exception e) {
					throw new EsbException("E000A508", "生成新的pinblock失败");
				}
				DataProcUtil.writeValueToMo(mo, originalFieldName, value, para);
				// Only a mask is logged, here and in the messages above, so the PIN block stays
				// out of the debug log.
				Log.getInstance().bizDebug(" value: [******]", mo);
			}
		} else if (account.length == 2) {
			Log.getInstance().bizDebug("处理转加密: 双账号模式", mo);
			String accountNo1 = DataProcUtil.getValueFromMo(mo, account[0], para, dataProcPara);
			if (accountNo1 == null || "".equals(accountNo1.trim())) {
				accountNo1 = account[0];
			}

			String accountNo2 = DataProcUtil.getValueFromMo(mo, account[1], para, dataProcPara);
			if (accountNo2 == null || "".equals(accountNo2.trim())) {
				accountNo2 = account[1];
			}
			Log.getInstance().bizDebug(
			        "处理转加密: ACCOUNTNO1:" + accountNo1 + " ACCOUNTNO2:" + accountNo2, mo);

			if ((value != null) && (accountNo1 != null) && (accountNo2 != null)) {
				try {
					Log.getInstance().bizDebug(
					        "处理转加密: T-KEY-LABEL:" + t_key_label + " KEY-LABEL:" + keyLabel
					                + " PINBLOCK:******" + " ACCOUNT1:" + accountNo1
					                + " ACCOUNT2:" + accountNo2, mo);
					value = ies.transEncodedPin(mo, t_key_label, keyLabel, value, accountNo1,
					        accountNo2);
					Log.getInstance().bizDebug("处理转加密成功: New PINBLOCK:******", mo);
				} catch (EsbException esbEx) {
					throw esbEx;
				} catch (Exception e) {
					throw new EsbException("E000A508", "生成新的pinblock失败");
				}
				DataProcUtil.writeValueToMo(mo, originalFieldName, value, para);
				Log.getInstance().bizDebug(" value: [******]", mo);
			}
		} else {
			Log.getInstance().bizDebug("处理转加密: 账号模式不存在", mo);
			throw new EsbException("E000A504", "转加密规则定义错误");
		}
	}

	/**
	 * Variant that splits the output three ways. Common fields before the first group or form go
	 * to preOut. Each group gets one or more streams appended to arrgroupDataOut, with their byte
	 * buffers in arrgroupByteOut. Common fields after that go to nextOut. A form recurses with
	 * preGroup starting at true again, so its leading common fields go to preOut even after an
	 * earlier group.
	 */
	public void writeData(MsgObject mo, List<FieldProperty> fieldlist, HashMap<String, Object> hashmap,
	        DataOutputStream preOut, ArrayList<DataOutputStream> arrgroupDataOut,
	        DataOutputStream nextOut, DataProcParameter dataProcPara, String encoding,
	        int maxRecords, ArrayList<ByteArrayOutputStream> arrgroupByteOut) throws EsbException {
		Log.getInstance().bizDebug("FedDataTypeProcess.writeData() start!", mo);

		BaseVO basevo = null;
		// Once false it stays false, so every later simple field at this level goes to nextOut.
		boolean preGroup = true;
		int s = fieldlist.size();
		for (int i = 0; i < s; i++) {

			basevo = DataProcUtil.getBaseVO(mo, fieldlist.get(i));
			if (basevo == null) {
				continue;
			}

			String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
			String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);

			if (targetFieldName == null || "".equalsIgnoreCase(targetFieldName.trim())) {
				continue;
			}

			if (Log.getInstance().isBizDebugEnabled()) {
				Log.getInstance().bizDebug("", mo);
				Log.getInstance().bizDebug(
				        "当前处理 field：" + basevo.getField().toString() + "\n md："
				                + basevo.getMd().toString(), mo);
				Log.getInstance().bizDebug(
				        "当前处理 originalFieldName：" + originalFieldName + " targetFieldName："
				                + targetFieldName + "\n props：" + basevo.getAttrs().toString(), mo);
			}

			if (basevo.getMd().type.equalsIgnoreCase("G")) {
				writeGroupData(mo, hashmap, basevo, arrgroupDataOut, dataProcPara, encoding,
				        maxRecords, arrgroupByteOut);
				preGroup = false;
			} else if (basevo.getMd().type.equalsIgnoreCase("F")) {
				List<FieldProperty> formfieldlist = cache.getMetaGroupData(basevo.getMd().metaId);
				writeData(mo, formfieldlist, hashmap, preOut, arrgroupDataOut, nextOut, dataProcPara,
				        encoding, maxRecords, arrgroupByteOut);
				preGroup = false;
			} else if (preGroup) {
				writeCommonData(mo, hashmap, basevo, preOut, dataProcPara, encoding);
			} else {
				writeCommonData(mo, hashmap, basevo, nextOut, dataProcPara, encoding);
			}

			Log.getInstance().bizDebug(" value: [" + basevo.getValue() + "]", mo);
		}

		Log.getInstance().bizDebug("FedDataTypeProcess.writeData() exit!", mo);
	}

	/**
	 * Writes the group's records from hashmap, with the count taken from "target#COUNT#", using
	 * the same present-or-fill member rules as the single-stream writeGroupData. A non-zero count
	 * opens a new stream pair for this group. When maxRecords is non-zero and below the count,
	 * another pair is opened every maxRecords records.
	 */
	private void writeGroupData(MsgObject mo, HashMap<String, Object> hashmap, BaseVO basevo,
	        ArrayList<DataOutputStream> arrgroupDataOut, DataProcParameter dataProcPara,
	        String encoding, int maxRecords, ArrayList<ByteArrayOutputStream> arrgroupByteOut)
	        throws EsbException {
		List<FieldProperty> templist = cache.getMetaGroupData(basevo.getMd().metaId);

		String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
		String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
		int count = 0;

		Object obj = hashmap.get(targetFieldName + "#COUNT#");
		if (obj != null) {
			count = ((Integer) obj).intValue();
		}


		ByteArrayOutputStream tmpByteArr = null;
		DataOutputStream tmpOut = null;
		// A zero count opens no stream, and the loops below do not run. tmpOut is picked by the
		// size of the byte list, so it is the stream just added only if both lists had the same
		// length on entry.
		if (count != 0) {
			arrgroupByteOut.add(new ByteArrayOutputStream());
			arrgroupDataOut.add(new DataOutputStream(arrgroupByteOut.get(arrgroupByteOut.size() - 1)));
			tmpOut = arrgroupDataOut.get(arrgroupByteOut.size() - 1);
		}

		// For example, maxRecords 10 with a count of 25 sends records 1-10 to the first stream. At
		// k 11 (11 > 10) a second stream is opened for 11-20, and at k 21 (21 > 20) a third for
		// 21-25. With a count not above maxRecords, all records share one stream.
		if (maxRecords != 0 && maxRecords < count) {
			int m = 1;
			for (int k = 1; k <= count; k++) {
				if (k > m * maxRecords) {
					tmpByteArr = new ByteArrayOutputStream();
					arrgroupByteOut.add(tmpByteArr);
					tmpOut = new DataOutputStream(tmpByteArr);
					arrgroupDataOut.add(tmpOut);
					m++;
				}

				BaseVO tempBasevo = null;
				int s = templist.size();
				for (int j = 0; j < s; j++) {
					tempBasevo = DataProcUtil.getBaseVO(mo, templist.get(j));
					if (tempBasevo == null) {
						continue;
					}

					String tempOriginalFieldName = getOriginalFieldName(tempBasevo.getField(), dataProcPara);
					String tempTargetFieldName = getTargetFieldName(tempBasevo.getField(), dataProcPara);
					if (tempTargetFieldName == null
					        || "".equalsIgnoreCase(tempTargetFieldName.trim())) {
						continue;
					}

					if (originalFieldName != null && tempOriginalFieldName != null
					        && !"".equals(originalFieldName.trim())
					        && !"".equals(tempOriginalFieldName.trim())) {
						Object temp = hashmap.get(targetFieldName + "#" + k
						        + "#" + tempTargetFieldName);
						if (temp != null) {
							tempBasevo.setValue(((BaseVO) temp).getValue());
							DataProcUtil.notNullMappingAndFill(mo, tempBasevo, dataProcPara, encoding);

							writeDataExt(mo, tmpOut, tempBasevo, hashmap, tempOriginalFieldName,
							        tempTargetFieldName);
						}
					} else {
						Object temp = hashmap.get(targetFieldName + "#" + k
						        + "#" + tempTargetFieldName);
						if (temp != null) {
							tempBasevo.setValue(((BaseVO) temp).getValue());
						} else {
							DataProcUtil.nullCheckAndFill(mo, targetFieldName + "#"
							        + k + "#", hashmap, tempBasevo, dataProcPara, encoding);
							if (tempBasevo.getValue() != null) {
								hashmap.put(targetFieldName + "#" + k
								        + "#" + tempTargetFieldName, tempBasevo);
							}
						}
						DataProcUtil.notNullMappingAndFill(mo, tempBasevo, dataProcPara, encoding);

						writeDataExt(mo, tmpOut, tempBasevo, hashmap, tempOriginalFieldName,
						        tempTargetFieldName);
					}
				}
			}
		} else {
			for (int k = 1; k <= count; k++) {
				BaseVO tempBasevo = null;
				int s = templist.size();
				for (int j = 0; j < s; j++) {
					tempBasevo = DataProcUtil.getBaseVO(mo, templist.get(j));
					if (tempBasevo == null) {
						continue;
					}

					String tempOriginalFieldName = getOriginalFieldName(tempBasevo.getField(), dataProcPara);
					String tempTargetFieldName = getTargetFieldName(tempBasevo.getField(), dataProcPara);
					if (tempTargetFieldName == null
					        || "".equalsIgnoreCase(tempTargetFieldName.trim())) {
						continue;
					}
					if (originalFieldName != null && tempOriginalFieldName != null
					        && !"".equals(originalFieldName.trim())
					        && !"".equals(tempOriginalFieldName.trim())) {
						Object temp = hashmap.get(targetFieldName + "#" + k
						        + "#" + tempTargetFieldName);
						if (temp != null) {
							tempBasevo.setValue(((BaseVO) temp).getValue());
							DataProcUtil.notNullMappingAndFill(mo, tempBasevo, dataProcPara, encoding);

							// Without splitting, records go to the stream added above for this
							// group.
							writeDataExt(mo, tmpOut, tempBasevo, hashmap,
							        tempOriginalFieldName, tempTargetFieldName);
						}
					} else {
						Object temp = hashmap.get(targetFieldName + "#" + k
						        + "#" + tempTargetFieldName);
						if (temp != null) {
							tempBasevo.setValue(((BaseVO) temp).getValue());
						} else {
							DataProcUtil.nullCheckAndFill(mo, targetFieldName + "#"
							        + k + "#", hashmap, tempBasevo, dataProcPara, encoding);
							if (tempBasevo.getValue() != null) {
								hashmap.put(targetFieldName + "#" + k
								        + "#" + tempTargetFieldName, tempBasevo);
							}
						}
						DataProcUtil.notNullMappingAndFill(mo, tempBasevo, dataProcPara, encoding);

						writeDataExt(mo, tmpOut, tempBasevo, hashmap,
						        tempOriginalFieldName, tempTargetFieldName);
					}
				}
			}
		}
	}

	/**
	 * Checks a raw value against the field definition. A byte length, in the platform default
	 * charset, that differs from the metadata length is only logged with the field's request name.
	 * Types "N", "D3" and "D6" go through DataProcUtil.checkDataFormat on the BaseVO, and its
	 * exceptions propagate. A null value returns without any checks.
	 */
	private void validateDateLength(MsgObject mo, BaseVO basevo, String dataValue, String para,
	        String encoding) throws EsbException {
		if (dataValue == null) {
			return;
		}

		byte[] darry = dataValue.getBytes();

		if (basevo.getMd().length != darry.length) {
			Log.getInstance().stdError(
			        "Error data length,fieldname:[",
			        basevo.getField().req_field_name + "]");
		}

		if (basevo.getMd().type.equalsIgnoreCase("N")) {
			DataProcUtil.checkDataFormat(mo, basevo);
		} else if (basevo.getMd().type.equalsIgnoreCase("D3")) {
			DataProcUtil.checkDataFormat(mo, basevo);
		} else if (basevo.getMd().type.equalsIgnoreCase("D6")) {
			DataProcUtil.checkDataFormat(mo, basevo);
		}
	}

	/**
	 * XML counterpart of retrieveMOGroupNode. Its only source is the request group array under the
	 * source name, with no response fallback. The padding with empty records for nullType "2", the
	 * fieldDim size rules, the draining loop and the count storage match the MO version.
	 */
	private void retrieveXMLGroupNode(MsgObject mo, IXMLMsgObject xmlMsgObj,
	        HashMap<String, Object> hashmap, BaseVO basevo, String para,
	        DataProcParameter dataProcPara, String encoding) throws EsbException {

		String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
		String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);

		// Any IXMLMsgObject that is not an XMLMsgObjectProcess fails here with ClassCastException.
		XMLMsgObjectProcess fmo = (XMLMsgObjectProcess) xmlMsgObj;
		ArrayList<GroupRecord> list = fmo.getRequestGroupArray(originalFieldName);

		if ((list == null || list.size() <= 0) && basevo.getField().nullType.equalsIgnoreCase("2")) {
			list = new ArrayList<GroupRecord>();
			for (int i = 0; i < basevo.getField().fieldDim; i++) {
				GroupRecord gr = new GroupRecord();
				gr.setName(originalFieldName);
				list.add(gr);
			}
		}

		if (basevo.getField().fieldDim > 0) {
			if (list == null || list.size() != basevo.getField().fieldDim) {
				DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo,
				        dataProcPara, encoding);
				return;
			}
		} else if (basevo.getField().fieldDim == 0) {
			if (list == null || list.size() <= 0) {
				DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo,
				        dataProcPara, encoding);
				return;
			}
		}

		int dim = 1;
		while (list.size() > 0) {
			retrieveXMLGroupNodeExt(mo, hashmap, basevo, list, dim, dataProcPara, encoding);

			dim++;
		}
		dim--;

		hashmap.put(originalFieldName + "#COUNT#", dim);
		hashmap.put(targetFieldName + "#COUNT#", dim);
		hashmap.put(originalFieldName, basevo);
		hashmap.put(targetFieldName, basevo);
	}

	/**
	 * Same per-record mapping as retrieveMOGroupNodeExt, except that a member still null after
	 * null-fill is neither mapped nor stored. Only stored members add their defined length to the
	 * group's actualLength.
	 */
	public void retrieveXMLGroupNodeExt(MsgObject mo, HashMap<String, Object> hashmap,
	        BaseVO basevo, ArrayList<GroupRecord> list, int dim, DataProcParameter dataProcPara,
	        String encoding) throws EsbException {
		String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
		String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);

		GroupRecord gr = list.remove(0);

		ArrayList<FieldProperty> templist = cache.getMetaGroupData(basevo.getMd().metaId);


		BaseVO tempBasevo = null;
		int grouplength = 0;

		int s = templist.size();
		for (int j = 0; j < s; j++) {
			tempBasevo = DataProcUtil.getBaseVO(mo, templist.get(j));

			if (tempBasevo == null) {
				continue;
			}

			String tempOriginalFieldName = getOriginalFieldName(tempBasevo.getField(), dataProcPara);
			String tempTargetFieldName = getTargetFieldName(tempBasevo.getField(), dataProcPara);
			if (tempOriginalFieldName == null || "".equals(tempOriginalFieldName.trim())) {
				continue;
			}
			if (Log.getInstance().isBizDebugEnabled()) {
				Log.getInstance().bizDebug(
				        "    当前处理Group内部 field：" + tempBasevo.getField().toString() + "\n md："
				                + tempBasevo.getMd().toString(), mo);
				Log.getInstance().bizDebug(
				        "    当前处理Group内部 tempOriginalFieldName：" + tempOriginalFieldName
				                + " tempTargetFieldName：" + tempTargetFieldName + "\n props："
				                + tempBasevo.getAttrs().toString(), mo);
			}

			tempBasevo.setValue(gr.getValue(tempOriginalFieldName));

			DataProcUtil.nullCheckAndFill(mo, originalFieldName + "#" + dim
			        + "#", hashmap, tempBasevo, dataProcPara, encoding);

			if (tempBasevo.getValue() != null) {

				DataProcUtil.notNullMappingAndFill(mo, tempBasevo, dataProcPara, encoding);

				grouplength = grouplength + tempBasevo.getMd().length;
				hashmap.put(originalFieldName + "#" + dim + "#"
				        + tempOriginalFieldName, tempBasevo);
				hashmap.put(originalFieldName + "#" + dim + "#"
				        + tempTargetFieldName, tempBasevo);
				hashmap.put(targetFieldName + "#" + dim + "#"
				        + tempOriginalFieldName, tempBasevo);
				hashmap.put(targetFieldName + "#" + dim + "#"
				        + tempTargetFieldName, tempBasevo);
			}

			Log.getInstance().bizDebug("    value: [" + tempBasevo.getValue() + "]", mo);
		}
		basevo.getMd().actualLength = grouplength;
	}

}
