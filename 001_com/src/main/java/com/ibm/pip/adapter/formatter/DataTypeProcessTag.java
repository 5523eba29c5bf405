/*
 * Moves field values between a message object (MsgObject) and byte, tag and XML forms, using field
 * lists taken from the cache manager. Every method picks names by message direction: for a request
 * the original name is req_field_name and the target is res_field_name, and for a response the two
 * are swapped. Writers look values up in a shared HashMap under plain target names, under
 * "name#k#sub" for group records (with the record count under "name#COUNT#"), or under
 * "name:metaId" for tag fields. They fill defaults through DataProcUtil.nullCheckAndFill and apply
 * mappings through notNullMappingAndFill, then emit bytes to a DataOutputStream or set the value
 * on the MsgObject section named by para (EXT_ATTRIBUTES, BODY_REQ or BODY_RSP). Readers walk a
 * tag buffer forward, sharing the read offset through a Position object, and store what they read
 * in the same map under both names.
 */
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
 * Holds no per-message state of its own: the only field is the cache manager, and values travel
 * through the MsgObject and the HashMap each method receives.
 */
public class DataTypeProcessTag  {
	
	/**
	 * Supplies the sub-field lists for group ("G"), form ("F") and AAB types through
	 * getMetaGroupData(metaId); set once in the constructor.
	 */
	private ICacheManager cache = null;
	
	/**
	 * Fails with E000A401 when no cache manager is registered under CacheManager.Instance, so a
	 * constructed instance always has a non-null cache.
	 */
	public DataTypeProcessTag() throws EsbException {
        cache = (ICacheManager) ConfigManager.getInstance().get("CacheManager.Instance");
        if (cache == null) {
            throw new EsbException("E000A401");
        }
		// The component settings sit under the formatter's name, "Formatter", unless a
		// byte-MO formatter handed DataProcUtil its own prefix.
		if (DataProcUtil.para == null) {
			// DataProcUtil.para is static, so whichever instance sets it first fixes the prefix
			// for every later caller in the process.
			FParameter para = new FParameter();
			para.setPrefix("Formatter");
			DataProcUtil.setPara(para);
		}
    }
	
//  更改字段名称  输入 source为输出项    输出 result正常按顺序为输出项
	public HashMap<String, Object> replaceKeyName(MsgObject mo, List<FieldProperty> fieldlist, HashMap<String, Object> hashmap, DataProcParameter dataProcPara) {
		HashMap<String, Object> resultMap = new HashMap<String, Object>();
		BaseVO basevo = null;
		FieldProperty field;
		String originalName;
		String targetName;
		for (int i = 0, s = fieldlist.size(); i<s; i++)
		{
			Object temp = fieldlist.get(i);
			if(null!=temp)
			{
				field = (FieldProperty)temp;
				originalName = getOriginalFieldName(field, dataProcPara);
				targetName = getTargetFieldName(field, dataProcPara);
				// Skips fields with no original name and fields whose direction yields no target;
				// an empty target name still passes this check.
				if(originalName != null && !"".equals(originalName) && targetName != null)
				{
					// remove returns null when the original name is absent, so both keys then map
					// to null instead of being left out.
					basevo = (BaseVO) hashmap.remove(originalName);
					resultMap.put(originalName, basevo);
					resultMap.put(targetName, basevo);
					Log.getInstance().bizDebug("字段名称，从"+originalName+"替换为"+targetName,mo);
				}
			}
		}
		return resultMap;
	}
	
	/**
	 * For a request the target is the response-side name, and for a response it is the
	 * request-side name; any other message type gives null, which the write loops treat as a field
	 * to skip.
	 */
	private String getTargetFieldName(FieldProperty field, DataProcParameter dataProcPara) {
		
		if(dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_REQ)
			return field.res_field_name;
		else if(dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_RESP)
			return field.req_field_name;
	
		return null;
	
	}
	
	/**
	 * Mirror of getTargetFieldName. A null or blank original name marks a field with no source
	 * value; the writers then try a stored value or fall back to nullCheckAndFill.
	 */
	private String getOriginalFieldName(FieldProperty field, DataProcParameter dataProcPara) {
		
		if(dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_REQ)
			return field.req_field_name;
		else if(dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_RESP)
			return field.res_field_name;
			
		return null;
		
	}

	/**
	 * Picks the request or response MAC flag of the extension settings. All four need* methods use
	 * this direction choice and return false for any other message type.
	 */
	public boolean needMac(ExtensionMsg extMsg, DataProcParameter dataProcPara) {
		if(dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_REQ)
			return extMsg.req_ext_needMac;
		else if(dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_RESP)
			return extMsg.res_ext_needMac;
			
		return false;
	}
	
	public boolean needPin(ExtensionMsg extMsg, DataProcParameter dataProcPara) {
		if(dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_REQ)
			return extMsg.req_ext_needPin;
		else if(dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_RESP)
			return extMsg.res_ext_needPin;
			
		return false;
	}
	
	/**
	 * Same direction choice as the ExtensionMsg overload, but reads the per-structure field flags.
	 */
	public boolean needMac(MessageStructure ms, DataProcParameter dataProcPara) {
		if(dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_REQ)
			return ms.req_field_needMac;
		else if(dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_RESP)
			return ms.res_field_needMac;
			
		return false;
	}
	
	public boolean needPin(MessageStructure ms, DataProcParameter dataProcPara) {
		if(dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_REQ)
			return ms.req_field_needPin;
		else if(dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_RESP)
			return ms.res_field_needPin;
			
		return false;
	}
	
 	

	/**
	 * @param mo
	 * @param fieldlist
	 * @param hashmap
	 * @param preOut
	 * @param dataProcPara
	 * @param encoding
	 * @throws EsbException
	 */
	public void writeData(MsgObject mo,List<FieldProperty> fieldlist, HashMap<String, Object> hashmap, 
			DataOutputStream preOut, DataProcParameter dataProcPara, String encoding) throws EsbException {	
		// Serialises the listed fields in order into preOut. Group fields expand per record, form
		// fields recurse into their own sub-field list on the same stream, and plain fields go
		// through writeCommonData. A field whose target name is null or blank writes nothing.
		Log.getInstance().bizDebug("DataTypeProcess.writeData() start!", mo);
		BaseVO basevo = null;
		for (int i = 0, s = fieldlist.size(); i<s; i++) {
			// getBaseVO can return null for a list entry; such entries are passed over.
			basevo = DataProcUtil.getBaseVO(mo, fieldlist.get(i));
			if(basevo!=null) {
				String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
				String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
				if(targetFieldName == null || "".equalsIgnoreCase(targetFieldName.trim())){
					continue;
				}
				if(basevo.getMd().type.equalsIgnoreCase("G"))		{
					writeGroupData(mo,hashmap,basevo, preOut, dataProcPara, encoding);
				}
				else if(basevo.getMd().type.equalsIgnoreCase("F"))		{
					List<FieldProperty> formfieldlist = cache.getMetaGroupData(basevo.getMd().metaId);
					// The recursion shares hashmap and preOut, so a form's sub-fields land inline
					// at this point of the byte stream.
					writeData(mo, formfieldlist, hashmap, preOut, dataProcPara, encoding);
				}
				else {
					writeCommonData(mo,hashmap,basevo, preOut, dataProcPara, encoding);
				}
				// Logged after writing, so the value shown is the one left after default filling
				// and mapping.
				if(Log.getInstance().isBizDebugEnabled()) {
					if (basevo.getValue()!=null) {
						Log.getInstance().bizDebug("",mo);
						Log.getInstance().bizDebug("当前处理 field："+ basevo.getField().toString()
							+ "\n md："+ basevo.getMd().toString(), mo);
						Log.getInstance().bizDebug("当前处理 originalFieldName："+ originalFieldName 
							+" targetFieldName："+ targetFieldName
							+ "\n props："+ basevo.getAttrs().toString(), mo);
						Log.getInstance().bizDebug(" value: ["+basevo.getValue()+"]",mo);
					}
				}
			}
		}
		Log.getInstance().bizDebug("DataTypeProcess.writeData() exit!", mo);
	}

	/**
	 * Writes count records of the group, where count is the Integer stored under target +
	 * "#COUNT#" and is 0 when absent, so a group with no count entry writes nothing. Record k's
	 * sub-field values are looked up under keys such as "LIST#2#AMT" for group target LIST, record
	 * 2 and sub-field target AMT.
	 */
	private void writeGroupData(MsgObject mo,HashMap<String, Object> hashmap,
		BaseVO basevo, DataOutputStream preOut, DataProcParameter dataProcPara, String encoding) throws EsbException {
		BaseVO tempBasevo;
		
		List<FieldProperty> templist = cache.getMetaGroupData(basevo.getMd().metaId);
		String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
		String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
		
		int count = 0;
		Object obj = hashmap.get(targetFieldName + "#COUNT#");
		if(obj!=null)
			count = ((Integer)obj).intValue();
		
		int s,j;
		// Records are numbered from 1, matching prepareMOGroupNodeExt, which is called with 1 + i.
		for (int k = 1; k <= count; k++) {
			tempBasevo = null;
			s = templist.size();
			for (j = 0; j < s; j++) {
				tempBasevo = DataProcUtil.getBaseVO(mo, templist.get(j));
				if (tempBasevo != null) {
					String tempOriginalFieldName = getOriginalFieldName(tempBasevo.getField(), dataProcPara);
					String tempTargetFieldName = getTargetFieldName(tempBasevo.getField(), dataProcPara);
					if(tempTargetFieldName == null || "".equalsIgnoreCase(tempTargetFieldName.trim())){
						continue;
					}
					// If either the group or the sub-field lacks a source name, the sub-field
					// always writes: a stored value is used if present, otherwise nullCheckAndFill
					// supplies one, which is saved back under the record key when it is not null.
					if (originalFieldName == null || tempOriginalFieldName == null || "".equals(originalFieldName.trim()) || "".equals(tempOriginalFieldName.trim())) {
						Object temp = hashmap.get(targetFieldName + "#" + k + "#" + tempTargetFieldName);
						if (temp != null) {
							tempBasevo.setValue(((BaseVO) temp).getValue());
						}
						else {
							DataProcUtil.nullCheckAndFill(mo, targetFieldName + "#" + k +"#", hashmap, tempBasevo, dataProcPara, encoding);
							if (tempBasevo.getValue() != null) {
								hashmap.put(targetFieldName + "#" + k + "#" + tempTargetFieldName, tempBasevo);
							}
						}
						// Mapping runs on the final value whether it was found in the map or
						// filled in.
						DataProcUtil.notNullMappingAndFill(mo, tempBasevo,  dataProcPara, encoding);
						writeDataExt(mo, preOut, tempBasevo, hashmap,tempOriginalFieldName,tempTargetFieldName);
					}
					else {
						Object temp = hashmap.get(targetFieldName + "#" + k + "#" + tempTargetFieldName);
						if (temp != null) {
							tempBasevo.setValue(((BaseVO) temp).getValue());
							DataProcUtil.notNullMappingAndFill(mo, tempBasevo, dataProcPara, encoding);
							writeDataExt(mo, preOut, tempBasevo,hashmap,tempOriginalFieldName,tempTargetFieldName);
						}
					}
				}
			}
		}
	}	

	/**
	 * Resolves a plain field keyed by its target name, with the same rules as a group sub-field.
	 * In the default branch a filled value is also set as a request parameter on the MsgObject, so
	 * later steps that read the request see it.
	 */
	private void writeCommonData(MsgObject mo,HashMap<String, Object> hashmap,
		BaseVO basevo, DataOutputStream preOut, DataProcParameter dataProcPara, String encoding) throws EsbException {
		
		String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
		String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
		
		if (originalFieldName == null || "".equals(originalFieldName.trim())) {
			Object temp = hashmap.get(targetFieldName);
			if (temp != null) {
				basevo.setValue(((BaseVO) temp).getValue());
			}
			else {
				DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo, dataProcPara, encoding);
				if (basevo.getValue() != null) {
					mo.setRequestParameter(targetFieldName, basevo.getValue());
					hashmap.put(targetFieldName, basevo);
				}
			}
			DataProcUtil.notNullMappingAndFill(mo, basevo,  dataProcPara, encoding);
			writeDataExt(mo, preOut, basevo, hashmap,originalFieldName,targetFieldName);
		}
		else {
			Object temp = hashmap.get(targetFieldName);
			if (temp != null) {
				basevo.setValue(((BaseVO) temp).getValue());
				DataProcUtil.notNullMappingAndFill(mo, basevo, dataProcPara, encoding);
				writeDataExt(mo, preOut, basevo, hashmap,originalFieldName,targetFieldName);
			}
		}
	}
		
	
	
	/**
	 * Resolves a plain field like writeCommonData but only encodes it with writeValueToByte
	 * instead of writing to a stream; para is not read here. With a source name and no map entry
	 * the value is set to null, so the caller writes no node.
	 */
	private void writeCommonBaseVOVal(MsgObject mo,HashMap<String, Object> hashmap,
			BaseVO basevo, String para, DataProcParameter dataProcPara, String encoding) throws EsbException {
		
		String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
		String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
		
		if (originalFieldName == null || "".equals(originalFieldName.trim())) {
			Object temp = hashmap.get(targetFieldName);
			if (temp != null) {
				basevo.setValue(((BaseVO) temp).getValue());
			}
			else {
				DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo, dataProcPara, encoding);
				if (basevo.getValue() != null) {
					hashmap.put(targetFieldName, basevo);
				}
			}
			DataProcUtil.notNullMappingAndFill(mo, basevo,  dataProcPara, encoding);
			DataProcUtil.writeValueToByte(mo, basevo);
		}
		else {
			Object temp = hashmap.get(targetFieldName);
			if (temp != null) {
				basevo.setValue(((BaseVO) temp).getValue());
				DataProcUtil.notNullMappingAndFill(mo, basevo, dataProcPara, encoding);
				DataProcUtil.writeValueToByte(mo, basevo);
			}else{
				basevo.setValue(null);
			}
		}
	}
	
	/**
	 * Writes each plain field (neither G nor F) as a node of xmlMsgObj in section para under its
	 * target name; group and form fields produce no node. A node is written only when the resolved
	 * value is non-blank, so null or whitespace-only values are left out.
	 */
	public void writeIXMLMsgObjectNode(MsgObject mo,IXMLMsgObject xmlMsgObj,List<FieldProperty> fieldlist, HashMap<String, Object> hashmap, 
			String para, DataProcParameter dataProcPara, String encoding) throws EsbException {
		Log.getInstance().bizDebug("DataTypeProcess.writeXMLNode() start!", mo);
		BaseVO basevo = null;
		for (int i = 0, s = fieldlist.size(); i<s; i++) {
			basevo = DataProcUtil.getBaseVO(mo, fieldlist.get(i));
			if (basevo != null) {
				String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
				String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
				if(targetFieldName == null || "".equalsIgnoreCase(targetFieldName.trim())){
					continue;
				}
				if(Log.getInstance().isBizDebugEnabled()) {
					Log.getInstance().bizDebug("",mo);
					Log.getInstance().bizDebug("当前处理 field："+ basevo.getField().toString()
						+ "\n md："+ basevo.getMd().toString(), mo);
					Log.getInstance().bizDebug("当前处理 originalFieldName："+ originalFieldName 
						+" targetFieldName："+ targetFieldName
						+ "\n props："+ basevo.getAttrs().toString(), mo);
				}
				if(!basevo.getMd().type.equalsIgnoreCase("G") 
					&& !basevo.getMd().type.equalsIgnoreCase("F"))		{
					writeCommonBaseVOVal(mo,hashmap,basevo,para, dataProcPara, encoding);
					if(basevo!=null && basevo.getValue()!=null && !basevo.getValue().trim().equals("")){
						xmlMsgObj.writeNode(para, targetFieldName, basevo.getValue());
					}
				}
				if(Log.getInstance().isBizDebugEnabled()) {
					if (basevo.getValue()!=null) {
						Log.getInstance().bizDebug("",mo);
						Log.getInstance().bizDebug("当前处理 field："+ basevo.getField().toString()
							+" md："+ basevo.getMd().toString(), mo);
						Log.getInstance().bizDebug(" value: ["+basevo.getValue()+"]",mo);
					}
				}
			}
		}
		Log.getInstance().bizDebug("DataTypeProcess.writeXMLNode() exit!", mo);
	}	

	
	/**
	 * Resolves a tag field under "target:metaId", for example "AMT:1203", so one name can occur
	 * under several tag ids. A filled default is stored under both the bare name and the keyed
	 * name. With a source name but no map entry, the VO is dropped and writeValueToMo sets
	 * nothing.
	 */
	public void writeMOTagNode(MsgObject mo,HashMap<String, Object> hashmap,
			BaseTagVO basetagvo,  String para, DataProcParameter dataProcPara, String encoding) throws EsbException {
			String originalFieldName = getOriginalFieldName(basetagvo.getField(), dataProcPara);
			String targetFieldName = getTargetFieldName(basetagvo.getField(), dataProcPara);
			String fieldId = String.valueOf(basetagvo.getField().metaId);
			
			if (originalFieldName == null || "".equals(originalFieldName.trim())) {
				Object temp = hashmap.get(targetFieldName + ":" + fieldId);
				if (temp != null) {
					basetagvo.setValue(((BaseTagVO) temp).getValue());
				}
				else {
					DataProcUtil.nullCheckAndFill(mo, "", hashmap, basetagvo, dataProcPara, encoding);
					if (basetagvo.getValue() != null) {
						hashmap.put(targetFieldName, basetagvo);
						hashmap.put(targetFieldName + ":" + fieldId, basetagvo);
					}
				}
				DataProcUtil.notNullMappingAndFill(mo, basetagvo,  dataProcPara, encoding);
			}
			else {
				Object temp = hashmap.get(targetFieldName + ":" + fieldId);
				if (temp != null) {
					basetagvo.setValue(((BaseTagVO) temp).getValue());
					DataProcUtil.notNullMappingAndFill(mo, basetagvo, dataProcPara, encoding);
				}else{
					basetagvo =null;
				}
			}
			writeValueToMo(mo, para, basetagvo,targetFieldName);
	}
	
	/**
	 * Works like writeMOCommonNode but appends to an existing non-empty value instead of replacing
	 * it. Example: an existing request parameter "A" plus a new value "B" stores "A\r\nB", and the
	 * VO is updated to the joined text as well.
	 */
	private void writeMOInsertCNode(MsgObject mo,HashMap<String, Object> hashmap,
			BaseVO basevo, String para, DataProcParameter dataProcPara, String encoding) throws EsbException {
		
		String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
		String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
		
		
		if (originalFieldName == null || "".equals(originalFieldName.trim())) {
			Object temp = hashmap.get(targetFieldName);
			if (temp != null) {
				basevo.setValue(((BaseVO) temp).getValue());
			}
			else {
				DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo, dataProcPara, encoding);
				if (basevo.getValue() != null) {
					hashmap.put(targetFieldName, basevo);
				}
			}
			DataProcUtil.notNullMappingAndFill(mo, basevo,  dataProcPara, encoding);
		}
		else {
			Object temp = hashmap.get(targetFieldName);
			if (temp != null) {
				basevo.setValue(((BaseVO) temp).getValue());
				DataProcUtil.notNullMappingAndFill(mo, basevo, dataProcPara, encoding);
			}else{
				basevo =null;
			}
		}
		
		// Blank values are skipped so they never add an empty line to the joined text.
		if(basevo!=null && basevo.getValue()!=null && !basevo.getValue().trim().equals("")){
			if(para.equalsIgnoreCase("EXT_ATTRIBUTES")){
				
				String temp = mo.getCurrentExtAttribute(targetFieldName);
				if(temp!=null && !"".equals(temp)){
						temp = temp + "\r\n" + basevo.getValue();
					basevo.setValue(temp);
				}
				mo.setCurrentExtAttribute(targetFieldName, basevo.getValue());
			}
			else if(para.equalsIgnoreCase("BODY_REQ")){
				String temp = mo.getRequestParameter(targetFieldName);
				if(temp!=null && !"".equals(temp)){
					temp = temp + "\r\n" + basevo.getValue();
					basevo.setValue(temp);
				}
				mo.setRequestParameter(targetFieldName, basevo.getValue());
			}
			else if(para.equalsIgnoreCase("BODY_RSP")){
				String temp = mo.getResponseParameter(targetFieldName);
				if(temp!=null && !"".equals(temp)){
					temp = temp + "\r\n" + basevo.getValue();
					basevo.setValue(temp);
				}
				mo.setResponseParameter(targetFieldName, basevo.getValue());
			}
		}
	}
	
	/**
	 * First copies every request key-value pair from getRequestHashMap1 into hashmap as BaseVOs
	 * with no field or metadata, without replacing existing keys. The field then resolves as in
	 * writeMOCommonNode, and a value is set only when para is BODY_RSP, as a FORM response
	 * parameter with an ID property equal to the target name.
	 */
	private void writeMOFormNode(MsgObject mo,HashMap<String, Object> hashmap,
			BaseVO basevo, String para, DataProcParameter dataProcPara, String encoding) throws EsbException {
		Iterator<Map.Entry<String, String>> it = mo.getRequestHashMap1().entrySet().iterator();
		String key = null;
		String value = null;
		while (it.hasNext()) {
			try
			{
				Map.Entry<String, String> pairs = it.next();
				key = pairs.getKey().toString();
				value = pairs.getValue().toString();
				// Existing entries win, so values already mapped for this message are not
				// overwritten by raw request data.
				if( !hashmap.containsKey(key)) {
					Log.getInstance().bizDebug("Add request key-value to construct teller form "+key+":"+value,mo);
				hashmap.put(key, new BaseVO(null,null, value));
			}
			}catch(Exception e)// 捕获因发生类型转换异常出现的异常
			{
				// A null key or value makes toString throw, and that pair is then skipped.
				continue;
			}
		}
		
		String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
		String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
		if (originalFieldName == null || "".equals(originalFieldName.trim())) {
			Object temp = hashmap.get(targetFieldName);
			if (temp != null) {
				basevo.setValue(((BaseVO) temp).getValue());
			}
			else {
				DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo, dataProcPara, encoding);
				if (basevo.getValue() != null) {
					hashmap.put(targetFieldName, basevo);
				}
			}
			DataProcUtil.notNullMappingAndFill(mo, basevo,  dataProcPara, encoding);
		}
		else {
			Object temp = hashmap.get(targetFieldName);
			if (temp != null) {
				basevo.setValue(((BaseVO) temp).getValue());
				DataProcUtil.notNullMappingAndFill(mo, basevo, dataProcPara, encoding);
			}else{
				basevo =null;
			}
		}
		
		if(basevo!=null && basevo.getValue()!=null){
				Properties props = new Properties();
				props.put("ID", targetFieldName);
			if(para.equalsIgnoreCase("BODY_RSP")){
				mo.setResponseParameter("FORM", basevo.getValue(),props);
			}
				props.clear();
		}
	}
	
		
	public void writeMOGroupNode(MsgObject mo,HashMap<String, Object> hashmap,
		BaseVO basevo, String para, DataProcParameter dataProcPara, String encoding) throws EsbException {
		
		List<FieldProperty> fieldList = cache.getMetaGroupData(basevo.getMd().metaId);
		String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
		if (originalFieldName != null && !"".equals(originalFieldName.trim())) {
			String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
			if(targetFieldName == null || "".equalsIgnoreCase(targetFieldName.trim())){
				return;
			}
			
			int loop = 0;
			Object obj = hashmap.get(targetFieldName + "#COUNT#");
			if(obj!=null)
				loop = ((Integer)obj).intValue();
			
			if (loop <= 0) {// 没有record
				DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo, dataProcPara, encoding);
				return;
			}
					// A positive fieldDim fixes the record count: fieldDim 3 with a count of 2
					// throws E000A999, while a fieldDim of 0 or less accepts any count.
					if (loop != basevo.getField().fieldDim && basevo.getField().fieldDim > 0) {
						Log.getInstance().bizError("要求写出的数据与定义不符!",mo);
				throw new EsbException("E000A999", "-要求写出的数据与定义不符!");
			}
			
			ArrayList<GroupRecord> tempList = new ArrayList<GroupRecord>();
			for (int i = 0; i < loop; i++) {
				GroupRecord grRecord = prepareMOGroupNodeExt(mo,
					hashmap, basevo, 1 + i, fieldList, dataProcPara, encoding);
				// Records with no values are dropped, so the array can be shorter than loop.
				if (grRecord.getValueSize() > 0) {
					tempList.add(grRecord);
				}
			}
			// No array is set when every record came out empty; an unknown para also sets nothing.
			if(tempList.size()>0)
			{
				if (para.equalsIgnoreCase("EXT_ATTRIBUTES")) {
					mo.setExtAttributeGroupArray(targetFieldName, tempList);
				}
				else if (para.equalsIgnoreCase("BODY_REQ")) {
					mo.setRequestGroupArrayParameters(targetFieldName, tempList);
				}
				else if (para.equalsIgnoreCase("BODY_RSP")) {
					mo.setResponseGroupArray(targetFieldName, tempList);
				}
			}
		}
	}	

	/**
	 * Fills one GroupRecord for the 1-based record currentDim, keyed by sub-field target name.
	 * Sub-fields with a source name are copied only when present in the map. Those without one
	 * take a stored value or a default from nullCheckAndFill, which is saved under
	 * "target#dim#sub" when not null.
	 */
	private GroupRecord prepareMOGroupNodeExt(MsgObject mo, HashMap<String, Object> hashmap,
			BaseVO basevo, int currentDim, List<FieldProperty> fieldList, DataProcParameter dataProcPara, String encoding) throws EsbException {
		String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
		BaseVO tempBaseVO = null;
		GroupRecord tempGrRecord = new GroupRecord();
		for (int k = 0, s = fieldList.size(); k<s; k++) {
			tempBaseVO = DataProcUtil.getBaseVO(mo,fieldList.get(k));
			if (tempBaseVO != null) {
				String tempOriginalFieldName = getOriginalFieldName(tempBaseVO.getField(), dataProcPara);
				String tempTargetFieldName = getTargetFieldName(tempBaseVO.getField(), dataProcPara);
				if(tempTargetFieldName == null || "".equalsIgnoreCase(tempTargetFieldName.trim())){
					continue;
				}
				boolean containTempV = tempOriginalFieldName != null && !"".equals(tempOriginalFieldName.trim());
				if (containTempV) {
					Object temp = hashmap.get(targetFieldName + "#" + currentDim
						+ "#" + tempTargetFieldName);
					if (temp != null) {
						tempBaseVO.setValue(((BaseVO) temp).getValue());
						DataProcUtil.notNullMappingAndFill(mo, tempBaseVO,dataProcPara, encoding);
						tempGrRecord.setValue(tempTargetFieldName, tempBaseVO.getValue());
					}
				} else {
					Object temp = hashmap.get(targetFieldName + "#" + currentDim
						+ "#" + tempTargetFieldName);
					if (temp != null) {
						tempBaseVO.setValue(((BaseVO) temp).getValue());
					}
					else {
						DataProcUtil.nullCheckAndFill(mo, targetFieldName + "#" + currentDim +"#", 
							hashmap, tempBaseVO, dataProcPara, encoding);
						if (tempBaseVO.getValue() != null) {
							hashmap.put(targetFieldName + "#" + currentDim + "#" 
								+ tempTargetFieldName, tempBaseVO);
						}
					}
					DataProcUtil.notNullMappingAndFill(mo, tempBaseVO,dataProcPara, encoding);
					// A sub-field that resolves to null is left out of the record rather than
					// stored as null.
					if (tempBaseVO.getValue() != null) {
						tempGrRecord.setValue(tempTargetFieldName, tempBaseVO.getValue());
					}
				}
			}
		}
		return tempGrRecord;
	}
	
	/**
	 * Resolves a plain field as in writeCommonData and sets the non-blank result in the section
	 * para names, replacing any earlier value there. An unknown para sets nothing.
	 */
	public void writeMOCommonNode(MsgObject mo,HashMap<String, Object> hashmap,
			BaseVO basevo, String para, DataProcParameter dataProcPara, String encoding) throws EsbException {
				
				String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
				String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
				
				if (originalFieldName == null || "".equals(originalFieldName.trim())) {
					Object temp = hashmap.get(targetFieldName);
					if (temp != null) {
						basevo.setValue(((BaseVO) temp).getValue());
					}
					else {
						DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo, dataProcPara, encoding);
						if (basevo.getValue() != null) {
							hashmap.put(targetFieldName, basevo);
						}
					}
					DataProcUtil.notNullMappingAndFill(mo, basevo,  dataProcPara, encoding);
				}
				else {
					Object temp = hashmap.get(targetFieldName);
					if (temp != null) {
						basevo.setValue(((BaseVO) temp).getValue());
						DataProcUtil.notNullMappingAndFill(mo, basevo, dataProcPara, encoding);
					}else{
						basevo =null;
					}
				}
				
				if(basevo!=null && basevo.getValue()!=null && !basevo.getValue().trim().equals("")){
					if(para.equalsIgnoreCase("EXT_ATTRIBUTES"))
						mo.setCurrentExtAttribute(targetFieldName, basevo.getValue());
					else if(para.equalsIgnoreCase("BODY_REQ"))
						mo.setRequestParameter(targetFieldName, basevo.getValue());
					else if(para.equalsIgnoreCase("BODY_RSP"))
						mo.setResponseParameter(targetFieldName, basevo.getValue());
				}
	}
	
	
	/**
	 * @param mo
	 * @param preOut
	 * @param basevo
	 * @param hashmap
	 * @param orginalName
	 * @param targetFieldName
	 * @throws EsbException
	 */
	private void writeDataExt(MsgObject mo, DataOutputStream preOut,BaseVO basevo,HashMap<String, Object> hashmap,String orginalName,String targetFieldName) throws EsbException {
		// Encodes the VO to bytes and appends them to preOut only when encoding produced bytes
		// (getVal not null). When orginalName is null (a blank one does not count) and the target
		// is non-blank, the value is also published as a response parameter. An IOException from
		// the stream becomes E000A325.
		DataProcUtil.writeValueToByte(mo, basevo);
		try {
			if (basevo.getVal() != null) {
				if(orginalName == null && targetFieldName != null && !"".equals(targetFieldName.trim()))
					mo.setResponseParameter(targetFieldName,basevo.getValue());
				preOut.write(basevo.getVal());
				// MAC data is appended after the write and in the same order, so the MAC buffer
				// follows the output layout field by field.
				updateMacData4Provider(mo, hashmap, basevo);
			}	
		}
		catch (IOException ioe) {
			Log.getInstance().bizError(ioe,mo);
			throw new EsbException("E000A325", ioe);
		}
	}
	
	/**
	 * Collects the bytes of needMac fields into a 512-byte buffer kept in hashmap under
	 * ESB_MAC_DATA_4_CHECK, with the fill position under ESB_MAC_DATA_4_CHECK_POS. The first MAC
	 * field allocates the buffer at position 0, and later ones append after the stored position.
	 * Example: fields of 6 and 10 bytes leave the position at 16.
	 */
	private void updateMacData4Provider(MsgObject mo, HashMap<String, Object> hashmap, BaseVO basevo) {
		
		if(basevo == null || basevo.getField() == null || basevo.getMd() == null) {
			return;
		}
		if(basevo.getField().needMac) {
			byte[] macdata = (byte[])hashmap.get("ESB_MAC_DATA_4_CHECK");
			int currentpos = 0;
			if(macdata == null) {
				macdata =new byte[512];
			}
			else {
				currentpos = ((Integer)hashmap.get("ESB_MAC_DATA_4_CHECK_POS")).intValue();
			}
			byte[] temp = null;
			try {
				// C, N and B types contribute their encoded bytes unchanged.
				if ("C".equals(basevo.getMd().type)
					|| "N".equals(basevo.getMd().type)
					|| "B".equals(basevo.getMd().type)) {
					temp = basevo.getVal();
				}
				else if ("_C".equals(basevo.getMd().type)
					|| "_N".equals(basevo.getMd().type)
					|| "_A".equals(basevo.getMd().type)
					|| "SDC".equals(basevo.getMd().type)) {
					byte[] tmp = basevo.getVal();
					temp = new byte[tmp.length];
					System.arraycopy(tmp, 0, temp, 0, tmp.length - 1);
				}
				else if ("LV".equals(basevo.getMd().type)
					|| "LLV".equals(basevo.getMd().type)
					|| "LLNV".equals(basevo.getMd().type) || "SDLV".equals(basevo.getMd().type)) {
					// Length-prefixed types (LV, LLV, LLNV, SDLV) contribute the value text
					// re-encoded in GB18030 rather than the encoded field bytes.
					temp = basevo.getValue().getBytes("GB18030");
				}
				else {
					temp = basevo.getVal();
				}
				
				// A copy that would run past byte 512 throws; the exception is logged below and
				// currentpos is not advanced for that field.
				System.arraycopy(temp,0,macdata,currentpos,temp.length);
				currentpos += temp.length;
			}
			catch (Exception e) {
				Log.getInstance().bizError(e,mo);
			}
			// Stored even when this field failed, so the buffer and position stay paired for the
			// next MAC field.
			hashmap.put("ESB_MAC_DATA_4_CHECK", macdata);
			hashmap.put("ESB_MAC_DATA_4_CHECK_POS", new Integer(currentpos));
		}
	}	

	/**
	 * @param mo 
	 * @param basevo
	 * @param reply
	 * @param currentPos
	 * return nextCurrentPos
	 * @throws EsbException
	 */
	public int readOneVoData(MsgObject mo,BaseVO basevo, byte[] reply, int currentPos) throws EsbException {
		// Returns the offset after the field; callers compare it with currentPos to tell whether
		// anything was read.
		return DataProcUtil.readValueFromByte(mo, basevo, reply, currentPos);
	}
	
	/**
	 * Tag-VO counterpart of readOneVoData, used by the retrieve helpers below.
	 */
	private int readDataTagExt(MsgObject mo,
			BaseTagVO basetagvo, byte[] reply, int currentPos) throws EsbException {
			return DataProcUtil.readValueFromByte(mo, basetagvo, reply, currentPos);
	}
	
	/**
	 * Mutable cursor handed between the tag-retrieve helpers so each can advance the shared read
	 * offset in place.
	 */
	public class Position {
		/**
		 * Byte offset into the reply buffer of the next field to read.
		 */
		public int currentPos;
		public String optionalHeader; //可选标记
	}
	

	
	/**
	 * @param mo
	 * @param fieldlist
	 * @param hashmap
	 * @param para
	 * @throws EsbException
	 */
	public void writeCBODMONode(MsgObject mo, List<FieldProperty> fieldlist, HashMap<String, Object> hashmap, String para, DataProcParameter dataProcPara, String encoding)  throws EsbException {
		// Copies already-parsed values from hashmap into section para of the MsgObject. Groups are
		// taken as ready-made GroupRecord lists, other fields as single values. Unlike
		// writeMOCommonNode, values are looked up by original name and set without a blank check.
		Log.getInstance().bizDebug("DataTypeProcess.writeCBODMONode() start!", mo);
		BaseVO basevo = null;
		for (int i = 0, s = fieldlist.size(); i<s; i++) {
			basevo = DataProcUtil.getBaseVO(mo, fieldlist.get(i));
			if(basevo!=null) {
				String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
				if(targetFieldName == null || "".equalsIgnoreCase(targetFieldName.trim())){
					continue;
				}

				if(Log.getInstance().isBizDebugEnabled()) {
					Log.getInstance().bizDebug("",mo);
					Log.getInstance().bizDebug("当前处理 field："+ basevo.getField().toString()
						+" md："+ basevo.getMd().toString(), mo);
				}
				if(basevo.getMd().type.equalsIgnoreCase("G") )	{
					writeCBODMOGroupNode(mo, hashmap, basevo, dataProcPara, para);
				}
				else {
					writeCBODMOCommonNode(mo, hashmap, basevo, para, dataProcPara, encoding);
				}
				// Logs the VO held by this loop; writeCBODMOCommonNode may switch to a VO taken
				// from the map, so the logged value can differ from the one set.
				Log.getInstance().bizDebug(" value: ["+basevo.getValue()+"]",mo);
			}
		}
		Log.getInstance().bizDebug("DataTypeProcess.writeMONode() exit!", mo);
	}
	
	/**
	 * Expects an ArrayList<GroupRecord> under the group's original name. A missing or empty list
	 * sets nothing, and a value of any other type fails the cast.
	 */
	private void writeCBODMOGroupNode(MsgObject mo, HashMap<String, Object> hashmap, BaseVO basevo, DataProcParameter dataProcPara, String para) throws EsbException {

		String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
		if (originalFieldName == null || "".equals(originalFieldName.trim())) {
			return;
		}
			ArrayList<GroupRecord> list = (ArrayList<GroupRecord>)hashmap.get(originalFieldName);
			if(list!=null && list.size()>0)
			{
				String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
				if (para.equalsIgnoreCase("EXT_ATTRIBUTES")) {
					mo.setExtAttributeGroupArray(targetFieldName, list);
				}
				else if (para.equalsIgnoreCase("BODY_REQ")) {
					mo.setRequestGroupArrayParameters(targetFieldName, list);
				}
				else if (para.equalsIgnoreCase("BODY_RSP")) {
					mo.setResponseGroupArray(targetFieldName, list);
				}
			}		
	}
	
	
	private void writeCBODMOCommonNode(MsgObject mo, HashMap<String, 
			Object> hashmap, BaseVO basevo, String para, DataProcParameter dataProcPara, String encoding) 
				throws EsbException {

		// With no source name the field's own VO is default-filled. Otherwise the VO stored under
		// the original name replaces it, and a missing entry means nothing is set. A null value is
		// passed to the MsgObject as it is.
		String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
		if (originalFieldName == null || "".equals(originalFieldName.trim())) {
			DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo, dataProcPara, encoding);
		} else {
			basevo = (BaseVO) hashmap.get(originalFieldName);
		}

		if(basevo!=null) {
			String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
			if (para.equalsIgnoreCase("EXT_ATTRIBUTES")) {
				mo.setCurrentExtAttribute(targetFieldName, basevo.getValue());
			}
			else if (para.equalsIgnoreCase("BODY_REQ")) {
				mo.setRequestParameter(targetFieldName, basevo.getValue());
			}
			else if (para.equalsIgnoreCase("BODY_RSP")) {
				mo.setResponseParameter(targetFieldName, basevo.getValue());
			}
		}
	}
	

	/**
	 * @param mo
	 * @param fieldlist
	 * @param para
	 * @throws EsbException
	 */
	public void transPinMONode(MsgObject mo, List<FieldProperty> fieldlist,String para, DataProcParameter dataProcPara, String encoding)  throws EsbException {
		// Re-encrypts PIN blocks in place: for each needEncrypt field with a source name and a
		// non-group type, transPinMOCommonNode reads the value from the MsgObject, translates it
		// and writes it back under the same name.
		Log.getInstance().bizDebug("DataTypeProcess.transPinMONode() start!", mo);
		BaseVO basevo = null;
		for (int i = 0, s = fieldlist.size(); i<s; i++) {
			basevo = DataProcUtil.getBaseVO(mo, fieldlist.get(i));
			if (basevo != null && basevo.getField().needEncrypt) {
				String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
			
				if (originalFieldName != null && !"".equals(originalFieldName.trim())) {
					if(Log.getInstance().isBizDebugEnabled()) {
						Log.getInstance().bizDebug("",mo);
						Log.getInstance().bizDebug("当前处理 field："+ basevo.getField().toString()
							+ "\n md："+ basevo.getMd().toString(), mo);
						Log.getInstance().bizDebug("当前处理 originalFieldName："+ originalFieldName 
							+ "\n props："+ basevo.getAttrs().toString(), mo);
					}
					if(!basevo.getMd().type.equalsIgnoreCase("G") )	{
						transPinMOCommonNode(mo, basevo, para, dataProcPara, encoding);
					}
					basevo = DataProcUtil.getBaseVO(mo, fieldlist.get(i));
				}
			}
		}
		Log.getInstance().bizDebug("DataTypeProcess.retrieveMONode() exit!", mo);
	}
	
	private void transPinMOCommonNode(MsgObject mo, BaseVO basevo, String para, DataProcParameter dataProcPara, String encoding) 
			throws EsbException {
		// Fails with E000A501 when no security implementation is available.
		IEsbSecurity ies = EsbSecurityFactory.getSecurityInstance();
		if (ies == null){
			Log.getInstance().bizDebug("加载IEsbSecurity失败",mo);
			throw new EsbException("E000A501", "加载IEsbSecurity失败");
		}
		String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
		String value = null;
		
		// The PIN block comes from the field's original name in section para, the source key label
		// from the message's T_KEY_LABEL field, and the target label from the request extension
		// attribute KEY_LABEL.
		value = DataProcUtil.getValueFromMo(mo, originalFieldName,para,dataProcPara);
		String t_key_label = DataProcUtil.getValueFromMo(mo, "T_KEY_LABEL",para,dataProcPara);
		Log.getInstance().bizDebug("处理转加密: T-KEY-LABEL:"+ t_key_label, mo);

		String keyLabel = mo.getReqExtAttribute("KEY_LABEL");
		Log.getInstance().bizDebug("处理转加密: KEY-LABEL:"+ keyLabel, mo);
		
		// The field's defaultValue lists one or two account references separated by commas, for
		// example "PAY_ACCT" or "PAY_ACCT,RCV_ACCT"; three or more parts throw E000A504.
		String accounts = basevo.getField().defaultValue;
		Log.getInstance().bizDebug("处理转加密: ACCOUNTS:"+ accounts, mo);
		String account[] = accounts.split(",");
		if(account.length == 1){
			Log.getInstance().bizDebug("处理转加密: 单账号模式",mo);
			// Each reference is first looked up as a field name; when that yields null or blank,
			// the reference text itself is used as the account number.
			String accountNo = DataProcUtil.getValueFromMo(mo, account[0], para, dataProcPara);
			if(accountNo == null || "".equals(accountNo.trim())){
				accountNo = account[0];
			}
			Log.getInstance().bizDebug("处理转加密: ACCOUNTNO:"+accountNo,mo);
			// When the PIN value is null, nothing is translated and the field keeps its current
			// value.
			if(value!=null && accountNo!=null) {
				try {
					Log.getInstance().bizDebug("处理转加密: T-KEY-LABEL:" +t_key_label+" KEY-LABEL:"+keyLabel+" PINBLOCK:***"+" ACCOUNT:"+accountNo ,mo);
					// Single-account mode passes the same account as both account arguments.
					value = ies.transEncodedPin(mo,t_key_label,keyLabel,value, accountNo, accountNo);
					Log.getInstance().bizDebug("处理转加密成功: New PINBLOCK:***",mo);
				}catch (EsbException esbEx){
					throw esbEx;
				}catch (Exception e){
					throw new EsbException("E000A508","生成新的pinblock失败");
				}
				DataProcUtil.writeValueToMo(mo, originalFieldName, value, para);
				// Only a masked placeholder is logged; the PIN block itself is not written to the
				// log here.
				Log.getInstance().bizDebug(" value: [***]",mo);
			}
		}else if(account.length == 2){
			Log.getInstance().bizDebug("处理转加密: 双账号模式",mo);
			String accountNo1 = DataProcUtil.getValueFromMo(mo, account[0], para, dataProcPara);
			if(accountNo1 == null || "".equals(accountNo1.trim())){
				accountNo1 = account[0];
			}
			String accountNo2 = DataProcUtil.getValueFromMo(mo, account[1], para, dataProcPara);
			if(accountNo2 == null || "".equals(accountNo2.trim())){
				accountNo2 = account[1];
			}
			Log.getInstance().bizDebug("处理转加密: ACCOUNTNO1:"+accountNo1+" ACCOUNTNO2:"+accountNo2,mo);
			if(value!=null && accountNo1!=null && accountNo2!=null) {
				try {							
					Log.getInstance().bizDebug("处理转加密: T-KEY-LABEL:" +t_key_label+" KEY-LABEL:"+keyLabel+" PINBLOCK:***" +" ACCOUNT1:"+accountNo1+" ACCOUNT2:"+accountNo2,mo);
					value = ies.transEncodedPin(mo,t_key_label,keyLabel,value, accountNo1, accountNo2);
					Log.getInstance().bizDebug("处理转加密成功: New PINBLOCK:***",mo);
				}catch (EsbException esbEx){
					throw esbEx;
				}catch (Exception e){
					throw new EsbException("E000A508","生成新的pinblock失败");
				}
				DataProcUtil.writeValueToMo(mo, originalFieldName, value, para);
				Log.getInstance().bizDebug(" value: [***]",mo);
			}
		}else{
			Log.getInstance().bizDebug("处理转加密: 账号模式不存在",mo);
			throw new EsbException("E000A504","转加密规则定义错误");
		}
	}
	
	
    //组域  重载   begin
	public void writeData(MsgObject mo,List<FieldProperty> fieldlist, HashMap<String, Object> hashmap, 
			DataOutputStream preOut, ArrayList<DataOutputStream> arrgroupDataOut, 
			DataOutputStream nextOut, DataProcParameter dataProcPara, String encoding,
			int maxRecords, ArrayList<ByteArrayOutputStream> arrgroupByteOut) throws EsbException {	
		// Variant that splits output around groups. Plain fields before the first group or form go
		// to preOut and later ones to nextOut, while each group's records go to byte streams
		// appended to arrgroupDataOut and arrgroupByteOut in chunks of maxRecords. preGroup never
		// returns to true within one call, but a form recurses with its own flag, so its leading
		// plain fields still go to preOut.
		Log.getInstance().bizDebug("DataTypeProcess.writeData() start!", mo);
		BaseVO basevo = null;
		boolean preGroup = true;
		for (int i = 0, s = fieldlist.size(); i<s; i++) {
			basevo = DataProcUtil.getBaseVO(mo, fieldlist.get(i));
			if(basevo!=null) {
				String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
				String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
				if(targetFieldName == null || "".equalsIgnoreCase(targetFieldName.trim())){
					continue;
				}
				if(Log.getInstance().isBizDebugEnabled()) {
					Log.getInstance().bizDebug("",mo);
					Log.getInstance().bizDebug("当前处理 field："+ basevo.getField().toString()
							+ "\n md："+ basevo.getMd().toString(), mo);
						Log.getInstance().bizDebug("当前处理 originalFieldName："+ originalFieldName 
							+" targetFieldName："+ targetFieldName
							+ "\n props："+ basevo.getAttrs().toString(), mo);
				}
						if(basevo.getMd().type.equalsIgnoreCase("G"))		{
					writeGroupData(mo,hashmap,basevo, arrgroupDataOut, dataProcPara, encoding,maxRecords,arrgroupByteOut);
					preGroup = false;
				    }
				else if(basevo.getMd().type.equalsIgnoreCase("F"))		{
					List<FieldProperty> formfieldlist = cache.getMetaGroupData(basevo.getMd().metaId);
					writeData(mo, formfieldlist, hashmap, preOut, arrgroupDataOut, 
							nextOut, dataProcPara, encoding,maxRecords,arrgroupByteOut);
					preGroup = false;
				}
				else {
					if(preGroup) {
						writeCommonData(mo,hashmap,basevo, preOut, dataProcPara, encoding);
					}
					else {
						writeCommonData(mo,hashmap,basevo, nextOut, dataProcPara, encoding);						
					}
				}
				Log.getInstance().bizDebug(" value: ["+basevo.getValue()+"]",mo);
			}
		}
		Log.getInstance().bizDebug("DataTypeProcess.writeData() exit!", mo);
	}

	/**
	 * Writes a group's records into byte streams appended to the two parallel lists, starting a
	 * new stream for each chunk of maxRecords. Example: count 25 and maxRecords 10 give streams
	 * for records 1-10, 11-20 and 21-25. With maxRecords 0, or a count not above it, all records
	 * share one stream; a count of 0 appends no stream.
	 */
	private void writeGroupData(MsgObject mo,HashMap<String, Object> hashmap,
		BaseVO basevo, ArrayList<DataOutputStream> arrgroupDataOut, DataProcParameter dataProcPara, String encoding,
	int maxRecords, ArrayList<ByteArrayOutputStream> arrgroupByteOut) throws EsbException {
		BaseVO tempBasevo;
		
		List<FieldProperty> templist = cache.getMetaGroupData(basevo.getMd().metaId);
		String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
		String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
		
		int count = 0;
		Object obj = hashmap.get(targetFieldName + "#COUNT#");
		if(obj!=null)
			count = ((Integer)obj).intValue();
		
		ByteArrayOutputStream tmpByteArr = null;
		DataOutputStream tmpOut = null;
		if(count != 0){
			//预置第一个ByteArrayOutputStream
			arrgroupByteOut.add(new ByteArrayOutputStream());		
			arrgroupDataOut.add(new DataOutputStream(arrgroupByteOut.get(arrgroupByteOut.size()-1)));		
			// Indexes arrgroupDataOut by the byte list's size, which relies on both lists having
			// equal lengths on entry.
			tmpOut = arrgroupDataOut.get(arrgroupByteOut.size()-1);	
		}
			
		int s,j;
		// Chunking applies only when maxRecords is set and smaller than count.
		if(maxRecords != 0 && maxRecords < count ){
			int m = 1;
			for (int k = 1; k <= count; k++) {
				// Record k opens a new stream once it passes the current chunk end m*maxRecords.
				// With maxRecords 10, k=11 passes 10 and sets m to 2, and the next break comes at
				// k=21.
				if(k>m*maxRecords){
					//创建新ByteArrayOutputStream
					tmpByteArr = new ByteArrayOutputStream();	
					arrgroupByteOut.add(tmpByteArr);
		
					tmpOut = new DataOutputStream(tmpByteArr);
						arrgroupDataOut.add(tmpOut);
					m++;
				}
				tempBasevo = null;
				s = templist.size();
				for (j = 0; j < s; j++) {
					tempBasevo = DataProcUtil.getBaseVO(mo, templist.get(j));
					if (tempBasevo != null) {
						String tempOriginalFieldName = getOriginalFieldName(tempBasevo.getField(), dataProcPara);
						String tempTargetFieldName = getTargetFieldName(tempBasevo.getField(), dataProcPara);
						if(tempTargetFieldName == null || "".equalsIgnoreCase(tempTargetFieldName.trim())){
							continue;
						}
						// Values resolve exactly as in the single-stream writeGroupData; only the
						// target stream tmpOut differs.
						if (originalFieldName == null || tempOriginalFieldName == null || "".equals(originalFieldName.trim()) || "".equals(tempOriginalFieldName.trim())) {
							Object temp = hashmap.get(targetFieldName + "#" + k + "#" + tempTargetFieldName);
							if (temp != null) {
								tempBasevo.setValue(((BaseVO) temp).getValue());
							}
							else {
								DataProcUtil.nullCheckAndFill(mo, targetFieldName + "#" + k +"#", hashmap, tempBasevo, dataProcPara, encoding);
								if (tempBasevo.getValue() != null) {
									hashmap.put(targetFieldName + "#" + k + "#" + tempTargetFieldName, tempBasevo);
								}
							}
							DataProcUtil.notNullMappingAndFill(mo, tempBasevo,  dataProcPara, encoding);
							writeDataExt(mo, tmpOut, tempBasevo,hashmap,tempOriginalFieldName,tempTargetFieldName);
						}
						else {
							Object temp = hashmap.get(targetFieldName + "#" + k + "#" + tempTargetFieldName);
							if (temp != null) {
								tempBasevo.setValue(((BaseVO) temp).getValue());
								DataProcUtil.notNullMappingAndFill(mo, tempBasevo, dataProcPara, encoding);
								writeDataExt(mo, tmpOut, tempBasevo,hashmap,tempOriginalFieldName,tempTargetFieldName);
							}
						}
					}
				}
			}
		}
		else{
			// In this branch every record is written to tmpOut, the stream added above for this group.
			for (int k = 1; k <= count; k++) {
				tempBasevo = null;
				s = templist.size();
				for (j = 0; j < s; j++) {
					tempBasevo = DataProcUtil.getBaseVO(mo, templist.get(j));
					if (tempBasevo != null) {
						String tempOriginalFieldName = getOriginalFieldName(tempBasevo.getField(), dataProcPara);
						String tempTargetFieldName = getTargetFieldName(tempBasevo.getField(), dataProcPara);
						if(tempTargetFieldName == null || "".equalsIgnoreCase(tempTargetFieldName.trim())){
							continue;
						}
						if (originalFieldName == null || tempOriginalFieldName == null || "".equals(originalFieldName.trim()) || "".equals(tempOriginalFieldName.trim())) {
							Object temp = hashmap.get(targetFieldName + "#" + k + "#" + tempTargetFieldName);
							if (temp != null) {
								tempBasevo.setValue(((BaseVO) temp).getValue());
							}
							else {
								DataProcUtil.nullCheckAndFill(mo, targetFieldName + "#" + k +"#", hashmap, tempBasevo, dataProcPara, encoding);
								if (tempBasevo.getValue() != null) {
									hashmap.put(targetFieldName + "#" + k + "#" + tempTargetFieldName, tempBasevo);
								}
							}
							DataProcUtil.notNullMappingAndFill(mo, tempBasevo,  dataProcPara, encoding);
							writeDataExt(mo, tmpOut, tempBasevo,hashmap,tempOriginalFieldName,tempTargetFieldName);
						}
						else {
							Object temp = hashmap.get(targetFieldName + "#" + k + "#" + tempTargetFieldName);
							if (temp != null) {
								tempBasevo.setValue(((BaseVO) temp).getValue());
								DataProcUtil.notNullMappingAndFill(mo, tempBasevo, dataProcPara, encoding);
								writeDataExt(mo, tmpOut, tempBasevo,hashmap,tempOriginalFieldName,tempTargetFieldName);
							}
						}
					}
				}
			}			
		}
	}
	//组域  重载   end 
	
	public void splitReq(MsgObject mo,byte[] reply, ArrayList<byte[]> tagreqList , DataProcParameter dataProcPara, String delimiter, String encoding) throws EsbException{
	  	// Cuts reply at each occurrence of the delimiter's first byte and adds the pieces to
	  	// tagreqList, ending with the piece after the last cut. pos stops on the delimiter, so
	  	// each piece after the first begins with it: with "|", bytes "AB|C" give "AB" and "|C".
	  	// The delimiter is turned into bytes with the platform default charset, encoding is not
	  	// read, and an empty reply yields one empty piece.
	  	int pos = 0;
	  	int length=0;
	  	byte[] limiter = delimiter.getBytes();
	  	byte[] singtagreq =null;
	  	for(int i=0;i<reply.length;i++){
	  		if(limiter[0] == reply[i]){
	  			length =i-pos;
	  			singtagreq = new byte[length];
	  			for(int j =0,s = length;j<s;j++){
	  				singtagreq[j]=reply[pos++];
	  			}
	  			tagreqList.add(singtagreq);  		
	  		}
	  		// length counts the bytes since the last cut, so after the loop it sizes the final
	  		// piece.
	  		length =i+1-pos;
	  	}
	  	singtagreq = new byte[length];
	  	for(int j =0,s = length;j<s;j++){
  				singtagreq[j]=reply[pos++];
  		}
	  	tagreqList.add(singtagreq);  		
	  }
	
	/**
	 * Parses tag fields from reply starting at currentPos and returns the offset after the last
	 * read; a null reply returns currentPos untouched. Fields without a source name are skipped,
	 * AAB fields go to retrieveAABProcess, and the rest read one value each through
	 * retrieveCommonDataTagExt.
	 */
	public int retrieveDataSingTag(MsgObject mo, ArrayList<FieldProperty> fieldlist, HashMap<String, Object> hashmap, 
			 byte[] reply, int currentPos, DataProcParameter dataProcPara, String encoding) throws EsbException {
		Log.getInstance().bizDebug("DataTypeProcess.retrieveData() start!", mo);
		if(reply == null) {
			return currentPos;
		}
		Position position = new Position();
		position.currentPos = currentPos;
		position.optionalHeader = null;
		BaseTagVO basetagvo = null;
		for (int i = 0, s = fieldlist.size(); i<s; i++) {
			basetagvo = DataProcUtil.getBaseTagVO(mo, fieldlist.get(i));
			if(basetagvo!=null) {
				String originalFieldName = getOriginalFieldName(basetagvo.getField(), dataProcPara);
				String targetFieldName = getTargetFieldName(basetagvo.getField(), dataProcPara);
				
				if (originalFieldName == null || "".equals(originalFieldName.trim())) {
					continue;
				}
				if(Log.getInstance().isBizDebugEnabled()) {
					Log.getInstance().bizDebug("",mo);
					Log.getInstance().bizDebug("当前处理 field："+ basetagvo.getField().toString()
						+ "\n md："+ basetagvo.getMd().toString(), mo);
					Log.getInstance().bizDebug("当前处理 originalFieldName："+ originalFieldName 
						+" targetFieldName："+ targetFieldName
						+ "\n props："+ basetagvo.getAttrs().toString(), mo);
				}
				if(basetagvo.getMd().type.equalsIgnoreCase("AAB"))		{
					retrieveAABProcess(mo,hashmap,basetagvo,reply, encoding, dataProcPara, position);
				}
				else {
					retrieveCommonDataTagExt(mo,hashmap,basetagvo,reply, encoding, dataProcPara, position);
				}
				Log.getInstance().bizDebug(" value: ["+basetagvo.getValue()+"]",mo);
			}
		}
		Log.getInstance().bizDebug("DataTypeProcess.retrieveData() exit!", mo);
		return position.currentPos;
	}
	/**
	 * Tries the AAB's candidate headers in order, reading each from the current offset, and the
	 * first one whose value equals its configured defaultValue has its own sub-fields read, after
	 * which the search stops. A candidate that does not advance the offset throws E000A999 inside
	 * retrieveAABDataTagExt, which ends the search.
	 */
	private void retrieveAABProcess(MsgObject mo,HashMap<String, Object> hashmap,
			BaseTagVO basetagvo, byte[] reply, String encoding, DataProcParameter dataProcPara, Position position) throws EsbException {
		List<FieldProperty> list = cache.getMetaGroupData(basetagvo.getMd().metaId);
		BaseTagVO tempbasevo = null;
		for (int j = 0, s = list.size(); j<s; j++) {
			tempbasevo = DataProcUtil.getBaseTagVO(mo, list.get(j));
			if (tempbasevo != null) {
				retrieveAABDataTagExt(mo,hashmap,tempbasevo,reply,encoding, dataProcPara, position);
				if (tempbasevo.getValue().equals(tempbasevo.getField().defaultValue)) {
					retrieveAABDataTag(mo,hashmap,tempbasevo,reply,encoding, dataProcPara, position);
					break;
				}
			}
		}
	}
	/**
	 * Reads the selected header's sub-fields in sequence, moving position forward after each. A
	 * sub-field that consumes no bytes is default-filled and stored under both "original:metaId"
	 * and "target:metaId"; a read one is stored only when its value is not null.
	 */
	private void retrieveAABDataTag(MsgObject mo,HashMap<String, Object> hashmap,
			BaseTagVO basetagvo,
			byte[] reply, String encoding, DataProcParameter dataProcPara, Position position) throws EsbException {
		
		List<FieldProperty> list = cache.getMetaGroupData(basetagvo.getMd().metaId);
		BaseTagVO tempbasevo = null;
		for (int j = 0, s = list.size(); j<s; j++) {
			tempbasevo = DataProcUtil.getBaseTagVO(mo, list .get(j));
			if (tempbasevo != null) {
				String tempOriginalFieldName = getOriginalFieldName(tempbasevo.getField(), dataProcPara);
				String tempTargetFieldName = getTargetFieldName(tempbasevo.getField(), dataProcPara);
				if(tempOriginalFieldName == null || "".equals(tempOriginalFieldName.trim())){
					continue;
				}
				if(Log.getInstance().isBizDebugEnabled()) {
											Log.getInstance().bizDebug("    " + "当前处理Group内部 field："+ tempbasevo.getField().toString()
							+ "\n md："+ tempbasevo.getMd().toString(), mo);
					Log.getInstance().bizDebug("    " + "当前处理Group内部 tempOriginalFieldName："+ tempOriginalFieldName
						+" tempTargetFieldName："+ tempTargetFieldName
						+ "\n props："+ tempbasevo.getAttrs().toString(), mo);
				}
				// Unlike the common reader, an exception from the read is not caught here and ends
				// the whole parse.
				int tempCurrentPos = readDataTagExt(mo,tempbasevo, reply, position.currentPos);
				if (tempCurrentPos == position.currentPos) {
					DataProcUtil.nullCheckAndFill(mo,"", hashmap, tempbasevo,dataProcPara, encoding);
					String currentDim = String.valueOf(tempbasevo.getField().metaId);
					hashmap.put(tempOriginalFieldName +":"+ currentDim, tempbasevo);
					hashmap.put(tempTargetFieldName + ":" + currentDim, tempbasevo);
				} else {
					// An offset that moves backwards is rejected with E000A999.
					if (tempCurrentPos < position.currentPos) {
						Log.getInstance().bizError("Unknown Err: nextCurrentPos < currentPos!",mo);
						throw new EsbException("E000A999");
					}else if(tempbasevo.getValue() != null ){
						DataProcUtil.notNullMappingAndFill(mo,tempbasevo, dataProcPara, encoding);
						String currentDim = String.valueOf(tempbasevo.getField().metaId);
						hashmap.put(tempOriginalFieldName + ":" + currentDim, tempbasevo);
						hashmap.put(tempTargetFieldName + ":" + currentDim, tempbasevo);
					}
				}
				Log.getInstance().bizDebug("    value: ["+tempbasevo.getValue()+"]",mo);
				position.currentPos = tempCurrentPos;
			}
		}
	}
	/**
	 * Reads one AAB candidate header. An exception while reading counts as no progress, which here
	 * is an error (E000A999), so a candidate must always be present at the offset.
	 */
	private void retrieveAABDataTagExt(MsgObject mo,HashMap<String, Object> hashmap, BaseTagVO basetagvo,
			byte[] reply,String encoding, DataProcParameter dataProcPara, Position position) throws EsbException {
		String originalFieldName = getOriginalFieldName(basetagvo.getField(), dataProcPara);
		String targetFieldName = getTargetFieldName(basetagvo.getField(), dataProcPara);
		int tempCurrentPos = position.currentPos;
		try {
			tempCurrentPos = readDataTagExt(mo,basetagvo, reply,position.currentPos);
		}
		catch (Exception ex) {
			tempCurrentPos = position.currentPos;
		}
		if (tempCurrentPos == position.currentPos) {
			Log.getInstance().bizError("Unknown Err: AAB head nextCurrentPos = currentPos!",mo);
			throw new EsbException("E000A999");
		} else {
			if (tempCurrentPos < position.currentPos) {
				Log.getInstance().bizError("Unknown Err: nextCurrentPos < currentPos!",mo);
				throw new EsbException("E000A999");
			}else if(basetagvo.getValue() != null ){
				DataProcUtil.notNullMappingAndFill(mo,basetagvo, dataProcPara, encoding);
				String currentDim = String.valueOf(basetagvo.getField().metaId);
				hashmap.put(originalFieldName + ":" + currentDim, basetagvo);
				hashmap.put(targetFieldName + ":" + currentDim, basetagvo);
			}
		}
		position.currentPos = position.currentPos;
	}
	/**
	 * Reads one tag field and advances position. A read that throws or consumes nothing leaves the
	 * offset in place and default-fills the field, so optional tags may be absent from the input.
	 * A successful non-null read is mapped and stored under both names with the metaId, e.g.
	 * "AMT:1203".
	 */
	private void retrieveCommonDataTagExt(MsgObject mo,HashMap<String, Object> hashmap,BaseTagVO basetagvo,
			byte[] reply,String encoding, DataProcParameter dataProcPara, Position position) throws EsbException {
		
		String originalFieldName = getOriginalFieldName(basetagvo.getField(), dataProcPara);
		String targetFieldName = getTargetFieldName(basetagvo.getField(), dataProcPara);
		int tempCurrentPos = position.currentPos;
		try {
			tempCurrentPos = readDataTagExt(mo,basetagvo, reply,position.currentPos);
		}
		catch (Exception ex) {
			tempCurrentPos = position.currentPos;
		}
				
		
		
		if (tempCurrentPos == position.currentPos) {
			// No put is made here for the default-filled VO, unlike the AAB sub-field reader.
			DataProcUtil.nullCheckAndFill(mo,"", hashmap, basetagvo, dataProcPara, encoding);
		}else{
			if (tempCurrentPos < position.currentPos) {
				Log.getInstance().bizError("Unknown Err: nextCurrentPos < currentPos!",mo);
				throw new EsbException("E000A999");
			}else if(basetagvo.getValue() != null ){
				DataProcUtil.notNullMappingAndFill(mo,basetagvo, dataProcPara, encoding);
				String fieldId = String.valueOf(basetagvo.getField().metaId);
				hashmap.put(originalFieldName + ":" + fieldId, basetagvo);
				hashmap.put(targetFieldName + ":" + fieldId, basetagvo);
			}
		}				
		position.currentPos = tempCurrentPos;
	}
	
	
	/**
	 * @param mo
	 * @param fieldlist
	 * @param hashmap
	 * @param para
	 * @throws EsbException
	 */
	public void writeTagMONode(MsgObject mo,ArrayList<FieldProperty> fieldlist, HashMap<String, Object> hashmap, String para, DataProcParameter dataProcPara, String encoding)  throws EsbException {
		// Writes tag fields from hashmap into section para of the MsgObject; AAB fields go to
		// writeMOAABTagProcess and others to writeMOTagNode. Fields with a null or blank target
		// name are skipped.
		Log.getInstance().bizDebug("DataTypeProcess.writeTagMONode() start!", mo);
		BaseTagVO basetagvo = null;
		for (int i = 0, s = fieldlist.size(); i<s; i++) {
			basetagvo = DataProcUtil.getBaseTagVO(mo, fieldlist.get(i));
			if(basetagvo!=null) {
				String targetFieldName = getTargetFieldName(basetagvo.getField(), dataProcPara);
				if(targetFieldName == null || "".equalsIgnoreCase(targetFieldName.trim())){
					continue;
				}
				if(basetagvo.getMd().type.equalsIgnoreCase("AAB"))		{
					writeMOAABTagProcess(mo, hashmap, basetagvo, para, dataProcPara, encoding);
				}
				else {
					writeMOTagNode(mo, hashmap, basetagvo, para, dataProcPara, encoding);
				}
				// The loop's VO had its value replaced through setValue inside writeMOTagNode, so
				// the log shows the resolved value.
				if(Log.getInstance().isBizDebugEnabled()) {
					if (basetagvo.getValue()!=null) {
						Log.getInstance().bizDebug("",mo);
						Log.getInstance().bizDebug("当前处理 field："+ basetagvo.getField().toString()
							+" md："+ basetagvo.getMd().toString(), mo);
						Log.getInstance().bizDebug(" value: ["+basetagvo.getValue()+"]",mo);
					}
				}
			}
		}
		Log.getInstance().bizDebug("DataTypeProcess.writeTagMONode() exit!", mo);
	}
	/**
	 * Visits every candidate header of the AAB; only headers found in hashmap under
	 * "target:metaId" go on to write their sub-fields.
	 */
	private void writeMOAABTagProcess(MsgObject mo,HashMap<String, Object> hashmap, BaseTagVO basetagvo, String para, DataProcParameter dataProcPara, String encoding) throws EsbException {
		List<FieldProperty> list = cache.getMetaGroupData(basetagvo.getMd().metaId);
		BaseTagVO temptagVo = null;
		for (int j = 0, s = list.size(); j<s; j++) {
			temptagVo = DataProcUtil.getBaseTagVO(mo, list.get(j));
			if (temptagVo != null) {
				writeMOAABTagNode(mo, hashmap, temptagVo, para, dataProcPara, encoding);
			}
		}
	}
	/**
	 * For a header that is present, writes each of its sub-fields. With a source name the value
	 * must be in the map under "target:metaId" or nothing is written; without one it is taken from
	 * the map or default-filled. Only a null target name is skipped here, so an empty one still
	 * reaches writeValueToMo.
	 */
	private void writeMOAABTagNode(MsgObject mo,HashMap<String, Object> hashmap, BaseTagVO basetagvo,String para, DataProcParameter dataProcPara, String encoding) throws EsbException {
		
		String FieldName = getTargetFieldName(basetagvo.getField(), dataProcPara);
		String Id = String.valueOf(basetagvo.getField().metaId);
		Object tempOj = hashmap.get(FieldName + ":" +Id);
		if(tempOj!=null)
		{
			BaseTagVO tempVo = (BaseTagVO)tempOj;
			List<FieldProperty> list = cache.getMetaGroupData(tempVo.getMd().metaId);
			BaseTagVO temptagVo = null;
			for (int j = 0, s = list.size(); j<s; j++) {
				temptagVo = DataProcUtil.getBaseTagVO(mo, list.get(j));
				if (temptagVo != null) {
					String originalFieldName = getOriginalFieldName(temptagVo.getField(), dataProcPara);
					String targetFieldName = getTargetFieldName(temptagVo.getField(), dataProcPara);
					String fieldId = String.valueOf(temptagVo.getField().metaId);
					if (targetFieldName == null) {
						continue;
					}
					if (originalFieldName != null && !"".equals(originalFieldName.trim())) {
						Object temp = hashmap.get(targetFieldName + ":" + fieldId);
						if (temp != null) {
							temptagVo.setValue(((BaseTagVO) temp).getValue());
							DataProcUtil.notNullMappingAndFill(mo, temptagVo, dataProcPara, encoding);
						}else{
							temptagVo = null;
						}
					}
					else {
						Object temp = hashmap.get(targetFieldName + ":" + fieldId);
						if (temp != null) {
							temptagVo.setValue(((BaseTagVO) temp).getValue());
						}
						else {
							DataProcUtil.nullCheckAndFill(mo, "", hashmap, temptagVo, dataProcPara, encoding);
							if (temptagVo.getValue() != null) {
								hashmap.put(targetFieldName, temptagVo);
							}
						}
						DataProcUtil.notNullMappingAndFill(mo, temptagVo,  dataProcPara, encoding);
					}
					writeValueToMo(mo, para, temptagVo,targetFieldName);
				}
			}
		}
	}
	
	/**
	 * Sets a tag value in the section para names, skipping null or blank values. A numeric bracket
	 * suffix switches to append mode: "MEMO[2]" becomes "MEMO" and the value is added to any
	 * existing one with CRLF through setinsertValueToMo. Non-numeric brackets are logged and the
	 * name is used unchanged.
	 */
	private void writeValueToMo(MsgObject mo, String para, BaseTagVO temptagVo,String targetFieldName) {
		String temppara = para;
		if(targetFieldName.contains("[") && targetFieldName.contains("]")){
			int start = targetFieldName.indexOf("[");
			int end = targetFieldName.indexOf("]");
			// index between the brackets, e.g. FIELD[2]
			String pos = targetFieldName.substring(start + 1, end);
			try{
				// The index is parsed only to check that it is numeric; its value does not pick a
				// position.
				Integer.parseInt(pos);
				targetFieldName = targetFieldName.substring(0, start);
				para = "INSERT_MO";
			}catch(NumberFormatException e){
				Log.getInstance().bizDebug("targetFieldName`s [ ] not have numbuer", mo);
			}
		}
		if(temptagVo!=null && temptagVo.getValue()!=null && !temptagVo.getValue().trim().equals("")){
			if(para.equalsIgnoreCase("EXT_ATTRIBUTES"))
				mo.setCurrentExtAttribute(targetFieldName, temptagVo.getValue());
			else if(para.equalsIgnoreCase("BODY_REQ"))
				mo.setRequestParameter(targetFieldName, temptagVo.getValue());
			else if(para.equalsIgnoreCase("BODY_RSP"))
				mo.setResponseParameter(targetFieldName, temptagVo.getValue());
			else if(para.equalsIgnoreCase("INSERT_MO")){
				// The caller's section is restored before appending, since para was overwritten
				// with INSERT_MO above.
				para = temppara;
				setinsertValueToMo(mo, para, temptagVo, targetFieldName);
			}
		}
		para = temppara;
	}
	
	/**
	 * Appends to the current value in the chosen section with CRLF when one exists, and otherwise
	 * sets the value; the VO is updated to the joined text as well. An unknown section sets
	 * nothing.
	 */
	private void setinsertValueToMo(MsgObject mo, String para, BaseTagVO basevo,String targetFieldName){
		if(para.equalsIgnoreCase("EXT_ATTRIBUTES")){
			String temp = mo.getCurrentExtAttribute(targetFieldName);
			if(temp!=null && !"".equals(temp)){
					temp = temp + "\r\n" + basevo.getValue();
				basevo.setValue(temp);
			}
			mo.setCurrentExtAttribute(targetFieldName, basevo.getValue());
		}
		else if(para.equalsIgnoreCase("BODY_REQ")){
			String temp = mo.getRequestParameter(targetFieldName);
			if(temp!=null && !"".equals(temp)){
				temp = temp + "\r\n" + basevo.getValue();
				basevo.setValue(temp);
			}
			mo.setRequestParameter(targetFieldName, basevo.getValue());
		}
		else if(para.equalsIgnoreCase("BODY_RSP")){
			String temp = mo.getResponseParameter(targetFieldName);
			if(temp!=null && !"".equals(temp)){
				temp = temp + "\r\n" + basevo.getValue();
				basevo.setValue(temp);
			}
			mo.setResponseParameter(targetFieldName, basevo.getValue());
		}
	}
	
	
}
