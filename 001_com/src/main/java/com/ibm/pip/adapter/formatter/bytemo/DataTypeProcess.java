/*
 * Converts field values between a shared HashMap and three message forms: raw byte buffers, the
 * request, response and extension areas of a MsgObject, and an IXMLMsgObject. Every pass walks a
 * FieldProperty list, builds a BaseVO per entry through DataProcUtil, picks an original and a
 * target name by message direction, and dispatches on the metadata type: "G" groups, "F" forms,
 * and everything else as a plain field. Read passes (retrieve*) store each BaseVO under both
 * names, store group members under keys of the form name#row#member, and store the row count under
 * name#COUNT#. Write passes look values up by target name and then emit bytes to
 * DataOutputStreams, set MsgObject parameters or write XML nodes, so they rely on keys that a read
 * pass or replaceKeyName put in the map. Byte parsing moves a Position cursor and bitmap string
 * shared by the fields of one retrieveData call, and fields flagged needMac have their bytes
 * appended to the map entry ESB_MAC_DATA_4_CHECK.
 */
package com.ibm.pip.adapter.formatter.bytemo;

import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.adapter.formatter.DataProcParameter;
import com.ibm.pip.adapter.formatter.DataProcUtil;
import com.ibm.pip.adapter.formatter.IXMLMsgObject;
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
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 处理一般类型的 cache data field
 */
public class DataTypeProcess {

  /**
   * Formatter parameters. Only the one-argument constructor also hands them to
   * DataProcUtil.setPara; setPara below stores them on this instance only.
   */
  private FParameter para;

  /**
   * Source of member field lists: getMetaGroupData(metaId) returns the members of a group or form,
   * and every group, form and recursive write path depends on it.
   */
  private ICacheManager cache = null;

  /**
   * Leaves para null. The lookup key "CacheManager.Instance" must be registered in ConfigManager
   * before construction, or E000A401 is thrown and no instance exists.
   */
  public DataTypeProcess() throws EsbException {
    cache =
        (ICacheManager) ConfigManager.getInstance()
            .get("CacheManager.Instance");
    if (null == cache) {
      // 因ICacheManager实现类未加载或加载有问题，没取到值
      throw new EsbException("E000A401");
    }
  }

  public DataTypeProcess(FParameter para) throws EsbException {
    cache =
        (ICacheManager) ConfigManager.getInstance()
            .get("CacheManager.Instance");
    if (null == cache) {
      // 因ICacheManager实现类未加载或加载有问题，没取到值
      throw new EsbException("E000A401");
    }
    // The parameters are set locally and also passed to the static DataProcUtil.setPara, so
    // DataProcUtil helpers called later see this parameter set too.
    this.para = para;
    DataProcUtil.setPara(para);
  }

  /**
   * Replaces only the local field; it does not call DataProcUtil.setPara, so DataProcUtil keeps
   * whatever was set earlier.
   */
  public void setPara(FParameter para) {
    this.para = para;
  }

  public FParameter getPara() {
    return para;
  }

  /**
   * 从XML报文对象中读取字段值并放入 hashmap 中
   * 
   * @param mo
   * @param xmlMsgObj
   * @param fieldlist
   * @param hashmap
   * @param para
   * @param dataProcPara
   * @param encoding
   * @throws EsbException
   */
  public void retrieveIXMLMsgObjectNode(MsgObject mo,
      IXMLMsgObject xmlMsgObj, List<FieldProperty> fieldlist,
      HashMap<String, Object> hashmap, String para,
      DataProcParameter dataProcPara, String encoding) throws EsbException {
    Log.getInstance().bizDebug(
        "DataTypeProcess.retrieveIXMLMsgObjectNode() start!", mo);
    BaseVO basevo = null;
    // The list is indexed by position, so fields are processed in list order. Null BaseVOs and
    // fields with no original name for the current direction are skipped before any lookup.
    int s = fieldlist.size();
    for (int i = 0; i < s; i++) {
      basevo = DataProcUtil.getBaseVO(mo, fieldlist.get(i));
      if (basevo == null)
        continue;
      // For a request the original name is req_field_name and the target is res_field_name; for a
      // response they swap. For any other message type both are null and every field is skipped.
      String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
      String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
      if (originalFieldName == null
        || "".equals(originalFieldName.trim())) {
        continue; // 如果交易码没有对该字段的定义，则跳过该字段
      }
      if (Log.getInstance().isBizDebugEnabled()) {
        Log.getInstance().bizDebug("", mo);
        Log.getInstance().bizDebug(
            "当前处理 field：" + basevo.getField().toString() + "\n"
                + " md：" + basevo.getMd().toString(), mo);
        Log.getInstance().bizDebug(
            "当前处理 originalFieldName：" + originalFieldName
                + " targetFieldName：" + targetFieldName + "\n"
                + " props：" + basevo.getAttrs().toString(), mo);
      }

      // GROUP 和 FORM 字段不在这里处理
      if (!basevo.getMd().type.equalsIgnoreCase("G")
        && !basevo.getMd().type.equalsIgnoreCase("F")) {
        // In the XML pass only plain fields are read; group and form fields leave no hashmap entry
        // and no #COUNT# key.
        retrieveIXMLMsgObjectCommonNode(mo, xmlMsgObj, hashmap, basevo,
          para, dataProcPara, encoding);
      }
      Log.getInstance()
          .bizDebug(" value: [" + basevo.getValue() + "]", mo);
    }
    Log.getInstance().bizDebug("DataTypeProcess.retrieveIXMLMsgObjectNode() exit!", mo);
    return;
  }
  /**
   * Reads one plain field from the XML object by its original name, in the section named by para,
   * then runs it through readDataExt, default filling and mapping before storing it under both
   * names.
   */
  private void retrieveIXMLMsgObjectCommonNode(MsgObject mo, IXMLMsgObject xmlMsgObj,
      HashMap<String, Object> hashmap, BaseVO basevo, String para,
      DataProcParameter dataProcPara, String encoding) throws EsbException {
    String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
    String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
    String value = null;
    value = xmlMsgObj.readNode(para, originalFieldName,
      dataProcPara);
    basevo.setValue(value);
    try {
      // readDataExt is given an empty buffer and offset 0, and its returned position is ignored.
      // Any EsbException it throws is logged and rethrown, which ends the whole XML pass for the
      // remaining fields.
      readDataExt(mo, basevo, new byte[0], 0);
    } catch (EsbException ex) {
      Log.getInstance().stdError(ex);
      throw ex;
    }

    // A null read value is offered to nullCheckAndFill with an empty key prefix; the next check
    // then decides, on the possibly filled value, whether the field is stored at all.
    if (null == basevo.getValue()) {
      // 空值检查并填充
      DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo, dataProcPara,
        encoding);
    }
    if (null != basevo.getValue()) {
      DataProcUtil.notNullMappingAndFill(mo, basevo, dataProcPara, encoding);
      // The same BaseVO object goes under both names, so later writers can find it by either
      // direction's name. Equal names simply overwrite one entry with the same object.
      hashmap.put(originalFieldName, basevo);
      hashmap.put(targetFieldName, basevo);
    }

    return;
  }

  /**
   * 将MO 中的数据提取到 hashmap 中
   * 
   * @param mo
   * @param fieldlist
   * @param hashmap
   * @param para
   * @param dataProcPara
   * @param encoding
   * @throws EsbException
   */
  public void retrieveMONode(MsgObject mo, List<FieldProperty> fieldlist,
      HashMap<String, Object> hashmap, String para,
      DataProcParameter dataProcPara, String encoding) throws EsbException {
    Log.getInstance().bizDebug("DataTypeProcess.retrieveMONode() start!", mo);
    BaseVO basevo = null;
    int s = fieldlist.size();
    // Unlike the XML pass, the MsgObject pass also handles groups and forms, each through its own
    // helper, with the same skip rules for null BaseVOs and unnamed fields.
    for (int i = 0; i < s; i++) {
      basevo = DataProcUtil.getBaseVO(mo, fieldlist.get(i));
      if (basevo == null)
        continue;
      String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
      String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
      if (originalFieldName == null || "".equals(originalFieldName.trim())) {
        continue; // 如果交易码没有对该字段的定义，则跳过该字段
      }
      if (Log.getInstance().isBizDebugEnabled()) {
        Log.getInstance().bizDebug("", mo);
        Log.getInstance().bizDebug(
            "当前处理 field：" + basevo.getField().toString() + "\n"
                + " md：" + basevo.getMd().toString(), mo);
        Log.getInstance().bizDebug(
            "当前处理 originalFieldName：" + originalFieldName
                + " targetFieldName：" + targetFieldName + "\n"
                + " props：" + basevo.getAttrs().toString(), mo);
      }

      // The type code is compared ignoring case, so "g" and "f" dispatch the same as "G" and "F".
      if (basevo.getMd().type.equalsIgnoreCase("G")) {
        retrieveMOGroupNode(mo, hashmap, basevo, para, dataProcPara, encoding);
      } else if (basevo.getMd().type.equalsIgnoreCase("F")) {
        retrieveMOFormNode(mo, hashmap, basevo, para, dataProcPara, encoding);
      } else {
        retrieveMOCommonNode(mo, hashmap, basevo, para, dataProcPara,
          encoding);
      }
      Log.getInstance()
          .bizDebug(" value: [" + basevo.getValue() + "]", mo);
    }
    Log.getInstance().bizDebug("DataTypeProcess.retrieveMONode() exit!", mo);
    return;
  }

  /**
   * Reads a form field as one string from the MsgObject, falling back to nullCheckAndFill when
   * absent. A non-null form string is stored under both names and then split into its member
   * fields by parsing it as bytes.
   */
  private void retrieveMOFormNode(MsgObject mo, HashMap<String, Object> hashmap,
      BaseVO basevo, String para, DataProcParameter dataProcPara,
      String encoding) throws EsbException {
    String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
    String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
    String value = null;
    // getFormValueFromMo looks the form up by original name in the section named by para; a null
    // result sends the field to default filling instead.
    value = DataProcUtil.getFormValueFromMo(mo, originalFieldName, para,
      dataProcPara);
    if (null != value) {
      basevo.setValue(value);
    } else {
      // 空值检查并填充
      DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo, dataProcPara,
        encoding);
      value = basevo.getValue();
    }

    // Reached only when a value was found or filled. Charset.forName throws an unchecked exception
    // if encoding is not a known charset name.
    if (null != value) {
      basevo.setValue(value);
      DataProcUtil.notNullMappingAndFill(mo, basevo, dataProcPara, encoding);
      hashmap.put(originalFieldName, basevo);
      hashmap.put(targetFieldName, basevo);
      // 这里需要调用 retrieveData 将表单中的数据解析到 hashmap
      byte[] val = value.getBytes(Charset.forName(encoding));
      // The form value is re-parsed as bytes from offset 0, using the message encoding.
      // The form's member fields are filled into the same hashmap.
      ArrayList<FieldProperty> templist =
          cache.getMetaGroupData(basevo.getMd().metaId);
      // retrieveData gets its own Position starting at 0, so bitmap state from the outer message
      // does not carry into the form. Its returned end position is ignored, and bytes left after
      // the last member are not checked.
      retrieveData(mo, templist, hashmap, val, 0, dataProcPara, encoding);

    }

    return;
  }

  /**
   * Collects the GroupRecord rows of a group from the MsgObject, checks the row count against
   * fieldDim, and stores each row's members under indexed keys plus the row count.
   */
  private void retrieveMOGroupNode(MsgObject mo, HashMap<String, Object> hashmap,
      BaseVO basevo, String para, DataProcParameter dataProcPara,
      String encoding) throws EsbException {
    ArrayList<GroupRecord> list = null;
    String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
    String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
    // para picks the section; any value other than EXT_ATTRIBUTES, BODY_REQ or BODY_RSP leaves
    // list null, and the next step then reads from the request.
    if (para.equalsIgnoreCase("EXT_ATTRIBUTES")) {
      list = mo.getExtAttributeGroupArray(originalFieldName);
    } else if (para.equalsIgnoreCase("BODY_REQ")) {
      list = mo.getRequestGroupArray(originalFieldName);
    } else if (para.equalsIgnoreCase("BODY_RSP")) {
      list = mo.getResponseGroupArray(originalFieldName);
    }
    // 如果para 中没有对应的属性，则从REQUEST中取一下
    if (null == list || list.size() <= 0) {
      // This fallback runs whenever the chosen section had no rows, including when para was
      // BODY_RSP, so request rows can stand in for missing response rows.
      list = mo.getRequestGroupArray(originalFieldName);
    }
    // nullType 为 2 时，按维数生成空记录
    if ((null == list || list.size() <= 0) && basevo.getField().nullType.equalsIgnoreCase("2")) {
      list = new ArrayList<GroupRecord>();
      for (int i = 0; i < basevo.getField().fieldDim; i++) {
        GroupRecord gr = new GroupRecord();
        gr.setName(originalFieldName);
        list.add(gr);
      }
    }
    // A positive fieldDim demands an exact row count. With fieldDim 3 and two rows the whole group
    // is treated as missing: only nullCheckAndFill runs on the group BaseVO, and no #COUNT# or
    // member keys are stored.
    if (basevo.getField().fieldDim > 0) {
      if (null == list || list.size() != basevo.getField().fieldDim) {
        // 空值检查并填充
        DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo, dataProcPara,
          encoding);
        return;
      }
    } else if (basevo.getField().fieldDim == 0) {
      // fieldDim 0 means any non-zero number of rows is accepted; an absent or empty list falls
      // back to default filling.
      if (null == list || list.size() <= 0) {
        // 空值检查并填充
        DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo, dataProcPara,
          encoding);
        return;
      }
    }
    int dim = 1; // 数组的内部维，从1开始
    // Each call removes the head record, so the loop ends when the list is empty. dim is
    // post-incremented, so three rows are read as rows 1, 2 and 3 and dim ends at 4.
    while (list.size() > 0) {
      retrieveMOGroupNodeExt(mo, hashmap, basevo, list, dim++,
        dataProcPara, encoding);
    }
    // Undoes the final post-increment: three rows leave dim at 4, and it becomes 3, the count
    // stored below.
    dim--;

    // Writers find the row count through targetFieldName + "#COUNT#", so both spellings are
    // stored. The group BaseVO itself is stored under the plain names.
    hashmap.put(originalFieldName + "#COUNT#", dim);
    hashmap.put(targetFieldName + "#COUNT#", dim);
    hashmap.put(originalFieldName, basevo);
    hashmap.put(targetFieldName, basevo);
    return;
  }

  /**
   * Reads one row: it removes the first record from list, so callers depend on the list shrinking,
   * and fills each member from that record. The row number dim becomes part of the member keys.
   */
  private void retrieveMOGroupNodeExt(MsgObject mo,
      HashMap<String, Object> hashmap, BaseVO basevo, ArrayList<GroupRecord> list,
      int dim, DataProcParameter dataProcPara, String encoding)
      throws EsbException {
    BaseVO tempBasevo = null;
    String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
    String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
    GroupRecord gr = list.remove(0);
    // The member list comes from the cache by the group's metaId and is read again for every row.
    ArrayList<FieldProperty> templist =
        cache.getMetaGroupData(basevo.getMd().metaId);
    String tempOriginalFieldName = null;
    String tempTargetFieldName = null;
    int grouplength = 0;
    // Members with no BaseVO or no original name are skipped, so such members get no key in that
    // row.
    int s = templist.size();
    for (int j = 0; j < s; j++) {
      tempBasevo = DataProcUtil.getBaseVO(mo, templist.get(j));
      if (null == tempBasevo)
        continue;
      tempOriginalFieldName = getOriginalFieldName(tempBasevo.getField(), dataProcPara);
      tempTargetFieldName = getTargetFieldName(tempBasevo.getField(), dataProcPara);
      if (null == tempOriginalFieldName || "".equals(tempOriginalFieldName.trim()))
        continue; // 如果交易码没有对该字段的定义，则跳过该字段

      if (Log.getInstance().isBizDebugEnabled()) {
        Log.getInstance().bizDebug(
            "    当前处理Group内部 field：" + tempBasevo.getField().toString()
                + "\n" + " md：" + tempBasevo.getMd().toString(), mo);
        Log.getInstance().bizDebug(
            "    当前处理Group内部 tempOriginalFieldName："
                + tempOriginalFieldName + " tempTargetFieldName："
                + tempTargetFieldName + "\n" + " props："
                + tempBasevo.getAttrs().toString(), mo);
      }
      // 数组内部字段放入hashmap中，字段名加#dim#
      tempBasevo.setValue(gr.getValue(tempOriginalFieldName));

      // 空值检查并填充
      DataProcUtil.nullCheckAndFill(mo, originalFieldName + "#" + dim
        + "#", hashmap, tempBasevo, dataProcPara, encoding);

      // Only non-null members are mapped and stored. Keys combine both group names with both
      // member names, for example group ACCT/ACC, member NO/NUM and row 2 give ACCT#2#NO,
      // ACCT#2#NUM, ACC#2#NO and ACC#2#NUM.
      if (null != tempBasevo.getValue()) {
        DataProcUtil.notNullMappingAndFill(mo, tempBasevo, dataProcPara,
          encoding);
        // Sums the declared md.length of the members that have a value in this row.
        grouplength += tempBasevo.getMd().length;
        hashmap.put(originalFieldName + "#" + dim + "#"
          + tempOriginalFieldName, tempBasevo);
        hashmap.put(originalFieldName + "#" + dim + "#"
          + tempTargetFieldName, tempBasevo);
        hashmap.put(targetFieldName + "#" + dim + "#"
          + tempOriginalFieldName, tempBasevo);
        hashmap.put(targetFieldName + "#" + dim + "#"
          + tempTargetFieldName, tempBasevo);

      }
      Log.getInstance().bizDebug(
          "    value: [" + tempBasevo.getValue() + "]", mo);
    }
    // Set once per row, so after all rows the group's actualLength holds the sum for the last row
    // read.
    basevo.getMd().actualLength = grouplength;
  }

  /**
   * Reads a plain field from the MsgObject section named by para, by its original name, filling a
   * default when absent, then maps and stores it under both names.
   */
  private void retrieveMOCommonNode(MsgObject mo,
      HashMap<String, Object> hashmap, BaseVO basevo, String para,
      DataProcParameter dataProcPara, String encoding) throws EsbException {
    String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
    String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
    String value = null;
    Object temp = null;
    if (null != temp) {
      basevo.setValue((String) temp);
    } else {
      // getValueFromMo returns null when the field is absent; that null is what sends the field
      // into nullCheckAndFill below.
      value =
          DataProcUtil.getValueFromMo(mo, originalFieldName, para,
            dataProcPara);
      if (null != value) {
        basevo.setValue(value);
      } else {
        // 空值检查并填充
        DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo, dataProcPara,
          encoding);
      }
    }
    // Filled defaults are treated like read values: they are mapped and stored, so writers cannot
    // tell them apart.
    if (null != basevo.getValue()) {
      DataProcUtil.notNullMappingAndFill(mo, basevo, dataProcPara, encoding);
      hashmap.put(originalFieldName, basevo);
      hashmap.put(targetFieldName, basevo);
    }

    return;
  }

  /**
   * 属性名称替换 初始属性名称为从记录此次交易的req_field_name,res_field_name中取出来的 经过该方法后属性名应由此处处理的请求,应答方向 决定
   * 
   * @param mo
   * @param fieldlist
   * @param hashmap
   * @param dataProcPara
   * @return 替换后的 hashmap
   */
  public HashMap<String, Object> replaceKeyName(MsgObject mo,
      List<FieldProperty> fieldlist, HashMap<String, Object> hashmap,
      DataProcParameter dataProcPara) {

    // 做hashmap字段替换的工作
    HashMap<String, Object> resultMap = new HashMap<String, Object>();

    // Builds a fresh map holding only the fields in fieldlist. Entries not listed, such as #COUNT#
    // counts and row-member keys, are left behind in the input map and are not copied.
    BaseVO basevo = null;
    int s = fieldlist.size();
    for (int i = 0; i < s; i++) {
      Object temp = fieldlist.get(i);
      if (temp == null) {
        continue;
      }
      FieldProperty field = (FieldProperty) temp;
      // 交易码的域为空时，跳过该字段
      String originalName = getOriginalFieldName(field, dataProcPara);
      String targetName = getTargetFieldName(field, dataProcPara);
      // The original name is checked against "" without trimming, so a name of spaces is not
      // skipped here as it is in the read passes. A null target also skips the field.
      if (originalName == null || "".equals(originalName)
        || targetName == null) {
        continue;
      }

      // Removes the entry from the input map, so the caller's map shrinks. If no entry exists
      // under the original name, null is put under both names in the result.
      basevo = (BaseVO) hashmap.remove(originalName);
      resultMap.put(originalName, basevo);
      resultMap.put(targetName, basevo);
      Log.getInstance().bizDebug(
          "字段名称，从" + originalName + "替换为" + targetName, mo);
    }

    return resultMap;
  }

  /**
   * Parses fields from reply starting at currentPos and returns the position after the last one
   * read, so callers can chain calls over one buffer. A null reply returns currentPos unchanged
   * and reads nothing.
   */
  public int retrieveData(MsgObject mo, List<FieldProperty> fieldlist,
      HashMap<String, Object> hashmap, byte[] reply, int currentPos,
      DataProcParameter dataProcPara, String encoding) throws EsbException {
    Log.getInstance().bizDebug("DataTypeProcess.retrieveData() start!", mo);
    if (null == reply) {
      return currentPos;
    }

    // A new Position per call: the cursor and the bitmap string are shared only by fields parsed
    // in this call, and optionalHeader starts null so fields before any bitmap field are always
    // read.
    Position position = new Position();
    position.currentPos = currentPos;
    position.optionalHeader = null;
    BaseVO basevo = null;
    int s = fieldlist.size();
    // Groups are parsed by retrieveGroupData; forms and every other type go through
    // retrieveCommonData, so a form is read as a single value here.
    for (int i = 0; i < s; i++) {
      basevo = DataProcUtil.getBaseVO(mo, fieldlist.get(i));
      if (null == basevo)
        continue;
      String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
      String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
      if (null == originalFieldName
        || "".equals(originalFieldName.trim())) {
        continue; // 如果交易码没有对该字段的定义，则跳过该字段
      }

      if (Log.getInstance().isBizDebugEnabled()) {
        Log.getInstance().bizDebug("", mo);
        Log.getInstance().bizDebug(
            "当前处理 field：" + basevo.getField().toString() + "\n"
                + " md：" + basevo.getMd().toString(), mo);
        Log.getInstance().bizDebug(
            "当前处理 originalFieldName：" + originalFieldName
                + " targetFieldName：" + targetFieldName + "\n"
                + " props：" + basevo.getAttrs().toString(), mo);
      }
      if (basevo.getMd().type.equalsIgnoreCase("G")) {
        retrieveGroupData(mo, hashmap, basevo, reply, encoding,
          dataProcPara, position);
      } else {
        retrieveCommonData(mo, hashmap, basevo, reply, encoding,
          dataProcPara, position);
      }

      Log.getInstance()
          .bizDebug(" value: [" + basevo.getValue() + "]", mo);

      // A field with contType "B" is a bitmap. Its parsed value becomes the bit string that fields
      // later in the list with isMap set to BITMAP_RIGHT consume to decide whether they are
      // present.
      if (basevo.getField().contType.equalsIgnoreCase("B")) { // BITMAP
        initialBitMapPara(basevo.getValue(), position);
      }
    }
    Log.getInstance().bizDebug("DataTypeProcess.retrieveData() exit!", mo);
    return position.currentPos;
  }

  /**
   * 处理DIM>=0 的数组字段，DIM=0表示按照不固定长度解析
   * 
   * @param mo
   * @param hashmap
   * @param basevo
   * @param reply
   * @param encoding
   * @param dataProcPara
   * @param position
   * @throws EsbException
   */
  public void retrieveGroupData(MsgObject mo, HashMap<String, Object> hashmap,
      BaseVO basevo, byte[] reply, String encoding,
      DataProcParameter dataProcPara, Position position) throws EsbException {

    // Any group with fieldDim of 0 or more is parsed; a negative fieldDim stores nothing, not even
    // a count.
    if (basevo.getField().fieldDim >= 0) { // DIM>=0
      String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
      String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
      int currentDim = 1; // 数组的内部维，从1开始
      // The bitmap check comes first, so a bitmap-governed group uses the bitmap even when
      // fieldDim is 0; with fieldDim 0 it takes no bits and reads no rows.
      if (basevo.getField().isMap == FieldProperty.BITMAP_RIGHT && null != position.optionalHeader) {

        // Takes fieldDim bits for this group's rows and removes them from the shared header, so
        // later fields see only the remaining bits. The header must hold at least fieldDim bits or
        // substring throws.
        String tempOptionalHeader =
            position.optionalHeader.substring(0, basevo.getField().fieldDim);
        position.optionalHeader =
            position.optionalHeader.substring(basevo.getField().fieldDim);

        // bit-map
        // 每一位对应一个域，为0表示该域不存在
        while (currentDim <= basevo.getField().fieldDim) {
          // Bits are consumed left to right, one per row. Only "1" reads a row; a "0" row takes no
          // bytes and gets no keys.
          String temp = tempOptionalHeader.substring(0, 1);
          tempOptionalHeader = tempOptionalHeader.substring(1);
          // The row number still advances for skipped rows. With fieldDim 4 and bits "1010", rows
          // 1 and 3 are read, and #COUNT# is stored as 4.
          if (("1").equalsIgnoreCase(temp)) {
            retrieveGroupDataExt(mo, hashmap, basevo, reply, currentDim,
              encoding, dataProcPara, position);
          }
          currentDim++;
        }

      } else if (basevo.getField().fieldDim == 0) { // 非固定长度数组
        currentDim = 1;
        // Records are read until the cursor reaches the end of reply. So an open-ended array must
        // be the last data in the buffer. A record that consumes no bytes ends the loop and is not
        // counted.
        while (reply.length > position.currentPos) {
          int startPos = position.currentPos;
          retrieveGroupDataExt(mo, hashmap, basevo, reply, currentDim,
            encoding, dataProcPara, position);
          if (position.currentPos == startPos) {
            break;
          }
          currentDim++;
        }

      } else { // 固定长度数组
        // A negative fieldDim cannot reach here, so this branch is the positive fixed case:
        // exactly fieldDim rows are read in sequence whatever bytes they contain.
        currentDim = 1;
        while (currentDim <= basevo.getField().fieldDim) {
          retrieveGroupDataExt(mo, hashmap, basevo, reply, currentDim,
            encoding, dataProcPara, position);
          currentDim++;
        }
      }
      // Each loop leaves currentDim one past the last row. In open-ended mode the break comes
      // before the increment, so two consuming rows followed by an empty one give 3, then 2 here.
      currentDim--;

      // Count and group BaseVO are stored under both names, matching the keys written by the
      // MsgObject read pass.
      hashmap.put(originalFieldName + "#COUNT#", currentDim);
      hashmap.put(targetFieldName + "#COUNT#", currentDim);
      hashmap.put(originalFieldName, basevo);
      hashmap.put(targetFieldName, basevo);
    }
    return;
  }

  /**
   * Reads one row of members from reply at the shared cursor. Each member's position change
   * decides whether it was absent, read, or an error, and the cursor always ends at the last
   * returned position.
   */
  private void retrieveGroupDataExt(MsgObject mo,
      HashMap<String, Object> hashmap, BaseVO basevo, byte[] reply,
      int currentDim, String encoding, DataProcParameter dataProcPara,
      Position position) throws EsbException {
    // Members come from the cache by the group's metaId and are fetched again for every row.
    List<FieldProperty> list = cache.getMetaGroupData(basevo.getMd().metaId);
    String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
    String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
    BaseVO tempbasevo = null;
    String tempOriginalFieldName = null;
    String tempTargetFieldName = null;
    // grouplength sums md.length only for members that actually produced a value, and is written
    // to the group's actualLength at the end.
    int grouplength = 0;
    int s = list.size();
    for (int j = 0; j < s; j++) {
      tempbasevo =
          DataProcUtil.getBaseVO(mo, list.get(j));
      if (null == tempbasevo) // 防止空指针
        continue;
      tempOriginalFieldName = getOriginalFieldName(tempbasevo.getField(), dataProcPara);
      tempTargetFieldName = getTargetFieldName(tempbasevo.getField(), dataProcPara);

      if (null == tempOriginalFieldName
        || "".equals(tempOriginalFieldName.trim()))
        continue; // 如果交易码没有对该字段的定义，则跳过该字段

      if (Log.getInstance().isBizDebugEnabled()) {
        Log.getInstance().bizDebug(
            "    当前处理Group内部 field：" + tempbasevo.getField().toString()
                + "\n" + " md：" + tempbasevo.getMd().toString(), mo);
        Log.getInstance().bizDebug(
            "    当前处理Group内部 tempOriginalFieldName："
                + tempOriginalFieldName + " tempTargetFieldName："
                + tempTargetFieldName + "\n" + " props："
                + tempbasevo.getAttrs().toString(), mo);
      }

      // 数组内部字段放入hashmap中，字段名加#dim#
      int tempCurrentPos =
          readDataExt(mo, tempbasevo, reply, position.currentPos);

      // An unchanged position means no bytes were consumed. The member is offered to
      // nullCheckAndFill with an empty prefix, unlike the MsgObject path, and nothing is stored
      // under a row key.
      if (tempCurrentPos == position.currentPos) { // 未提取到数据
        DataProcUtil.nullCheckAndFill(mo, "", hashmap, tempbasevo,
          dataProcPara, encoding);
      } else if (tempCurrentPos < position.currentPos) {
        Log.getInstance().bizError(
            "Unknown Err: nextCurrentPos < currentPos!", mo);
        throw new EsbException("E000A999");
      } else { // 提取到数据
        // Member keys combine both group names with both member names and the row number, the same
        // layout the MsgObject group reader uses, so writers work the same for both sources.
        if (tempbasevo.getValue() != null) {
          DataProcUtil.notNullMappingAndFill(mo, tempbasevo, dataProcPara, encoding);
          grouplength += tempbasevo.getMd().length;
          hashmap.put(originalFieldName + "#" + currentDim + "#"
            + tempOriginalFieldName, tempbasevo);
          hashmap.put(originalFieldName + "#" + currentDim + "#"
            + tempTargetFieldName, tempbasevo);
          hashmap.put(targetFieldName + "#" + currentDim + "#"
            + tempOriginalFieldName, tempbasevo);
          hashmap.put(targetFieldName + "#" + currentDim + "#"
            + tempTargetFieldName, tempbasevo);
        }
      }

      Log.getInstance().bizDebug(
          "    value: [" + tempbasevo.getValue() + "]", mo);
      // The cursor moves even in the no-data case, where tempCurrentPos equals it. An exception
      // from readDataExt is not caught here and ends the whole parse.
      position.currentPos = tempCurrentPos;
    }
    basevo.getMd().actualLength = grouplength;
    return;
  }

  /**
   * 处理非数组字段，有位图时按位图判断该域是否存在
   * 
   * @param mo
   * @param hashmap
   * @param basevo
   * @param reply
   * @param encoding
   * @param dataProcPara
   * @param position
   * @throws EsbException
   */
  private void retrieveCommonData(MsgObject mo,
      HashMap<String, Object> hashmap, BaseVO basevo, byte[] reply,
      String encoding, DataProcParameter dataProcPara, Position position) throws EsbException {
    // Without a bitmap header, or for fields not governed by it, the field is always read.
    if (basevo.getField().isMap == FieldProperty.BITMAP_RIGHT && null != position.optionalHeader) {
      // One bit per governed field is taken from the front of the shared header, so the order of
      // governed fields in the list must match the bit order.
      String tempOptionalHeader = position.optionalHeader.substring(0, 1);
      position.optionalHeader = position.optionalHeader.substring(1);

      // bit-map，为0表示该域不存在
      if (("0").equalsIgnoreCase(tempOptionalHeader)) {
        return;
      } else if (("1").equalsIgnoreCase(tempOptionalHeader)) {
        // A "0" bit returns before any read or default filling, so an absent bitmap field gets no
        // hashmap entry and no default.
        retrieveCommonDataExt(mo, hashmap, basevo, reply, encoding,
          dataProcPara, position);
      }

    } else {
      retrieveCommonDataExt(mo, hashmap, basevo, reply, encoding,
        dataProcPara, position);
    }
    return;
  }

  /**
   * Reads one plain field at the cursor. A value that consumes bytes is added to MAC data, mapped
   * and stored; a field that consumes nothing is default-filled; a backward move throws E000A999.
   */
  private void retrieveCommonDataExt(MsgObject mo,
      HashMap<String, Object> hashmap, BaseVO basevo, byte[] reply,
      String encoding, DataProcParameter dataProcPara, Position position) throws EsbException {
    int nextCurrentPos = 0;
    String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
    String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
    nextCurrentPos = position.currentPos;
    try {
      nextCurrentPos = readDataExt(mo, basevo, reply, position.currentPos);
    } catch (Exception ex) {
      // Any exception from the byte read is treated as no data: the cursor stays put and the field
      // goes to default filling, so a bad field does not stop the parse.
      nextCurrentPos = position.currentPos;
    }
    if (nextCurrentPos == position.currentPos) { // 未提取到数据
      DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo, dataProcPara, encoding);
    } else if (nextCurrentPos < position.currentPos) {
      Log.getInstance().bizError(
          "Unknown Err: nextCurrentPos < currentPos!", mo);
      throw new EsbException("E000A999");
    } else { // 提取到数据
      // The MAC update runs before notNullMappingAndFill, so MAC data is built from the value as
      // read from the buffer, not from the mapped value.
      if (basevo.getValue() != null) {
        // 需要更新MAC计算数据
        updateMacData4Requester(mo, hashmap, basevo);
        DataProcUtil.notNullMappingAndFill(mo, basevo, dataProcPara, encoding);
        hashmap.put(originalFieldName, basevo);
        hashmap.put(targetFieldName, basevo);
      }
    }
    // The cursor is set even when nothing was read, where it equals the old value.
    position.currentPos = nextCurrentPos;
    return;
  }

  // 需要更新MAC计算数据
  private void updateMacData4Requester(MsgObject mo,
      HashMap<String, Object> hashmap, BaseVO basevo) {
    // Appends this field's bytes to a 512-byte MAC buffer kept in the hashmap, with the next write
    // offset under ESB_MAC_DATA_4_CHECK_POS. The first needMac field creates the buffer at offset
    // 0.
    if (null != basevo) {
      if (null != basevo.getField() && null != basevo.getMd()) {
        if (basevo.getField().needMac) {
          Log.getInstance().bizDebug(
              "hashmap is null?" + hashmap, mo);
          byte[] macdata = (byte[]) hashmap.get("ESB_MAC_DATA_4_CHECK");
          int currentpos = 0;

          // Fields appended in order: an 8-byte field then a 12-byte field move the offset from 0
          // to 8 to 20.
          if (null == macdata) {
            macdata = new byte[512];
          } else {
            currentpos = ((Integer) hashmap
                .get("ESB_MAC_DATA_4_CHECK_POS")).intValue();
          }

          try {
            byte[] temp = null;
            // Fixed-format types, and any unlisted type, use the raw bytes from getVal; the
            // length-value types below use the GB18030 encoding of the string value instead.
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

            // If the bytes would pass the 512-byte end, arraycopy throws. The catch logs it, the
            // offset is not advanced, and the buffer is still put back below.
            System.arraycopy(temp, 0, macdata, currentpos,
              temp.length);
            currentpos += temp.length;
          } catch (Exception e) {
            Log.getInstance().bizError(e, mo);
          }

          hashmap.put("ESB_MAC_DATA_4_CHECK", macdata);
          hashmap.put("ESB_MAC_DATA_4_CHECK_POS", new Integer(
            currentpos));
        }
      }
    }
    return;
  }

  /**
   * Mutable parse state passed among the helpers of one retrieveData call, so each helper can
   * advance it without returning it.
   */
  public class Position {
    /**
     * Next byte offset to read in the reply buffer; it only moves forward, and a backward move
     * throws E000A999 in the readers.
     */
    public int currentPos;

    /**
     * Remaining bitmap bits as a string of '0' and '1', consumed from the left; null means no
     * bitmap has been seen in this call.
     */
    public String optionalHeader;
  }

  /**
   * Turns a hex bitmap value into a bit string and keeps only its second half. For example "C0A0"
   * becomes "1100000010100000", and the last 8 characters "10100000" are kept. A non-hex character
   * makes Integer.valueOf throw NumberFormatException.
   */
  private void initialBitMapPara(String value, Position position) {
    StringBuffer sb = new StringBuffer();
    int valuelength = value.length();
    for (int b = 0; b < valuelength; b++) {
      // Each hex digit becomes its binary form, which for values below 8 is shorter than 4 digits,
      // so it is padded: 2 gives "10", padded to "0010".
      String bit =
          Integer.toBinaryString(Integer.valueOf(
            value.substring(b, b + 1), 16).intValue());
      int bitlength = bit.length();
      // 不足4位的，高位补0
      if (bitlength < 4) {
        for (int n = 0; n < 4 - bitlength; n++) {
          bit = "0" + bit;
        }
      }
      sb.append(bit);
    }
    position.optionalHeader = sb.toString();
    // Integer division: a 16-bit string keeps bits 8 to 15, and for an odd length the longer half
    // is kept.
    position.optionalHeader =
        position.optionalHeader.substring(position.optionalHeader.length() / 2);
  }

  /**
   * For a request the target is the response name; for a response it is the request name. Any
   * other message type gives null, which write passes treat as an undefined field.
   */
  private String getTargetFieldName(FieldProperty field, DataProcParameter dataProcPara) {
    if (dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_REQ) {
      return field.res_field_name;
    } else if (dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_RESP) {
      return field.req_field_name;
    }
    return null;
  }

  /**
   * The name a field has in the incoming direction; null for message types other than request and
   * response.
   */
  private String getOriginalFieldName(FieldProperty field, DataProcParameter dataProcPara) {
    if (dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_REQ) {
      return field.req_field_name;
    } else if (dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_RESP) {
      return field.res_field_name;
    }
    return null;
  }
  
  /**
   * 判断该扩展是否需要MAC
   * 
   * @param extMsg
   * @param dataProcPara
   * @return
   */
  public boolean needMac(ExtensionMsg extMsg, DataProcParameter dataProcPara) {
    // Any message type other than request or response gives false.
    if (dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_REQ) {
      return extMsg.req_ext_needMac;
    } else if (dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_RESP) {
      return extMsg.res_ext_needMac;
    }
    return false;
  }

  /**
   * 判断该扩展是否需要PIN
   * 
   * @param extMsg
   * @param dataProcPara
   * @return
   */
  public boolean needPin(ExtensionMsg extMsg, DataProcParameter dataProcPara) {
    // Any message type other than request or response gives false.
    if (dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_REQ) {
      return extMsg.req_ext_needPin;
    } else if (dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_RESP) {
      return extMsg.res_ext_needPin;
    }
    return false;
  }

  /**
   * 判断该字段是否需要MAC，请求与响应有各有不同
   * @param ms
   * @param dataProcPara
   * @return
   */
  public boolean needMac(MessageStructure ms, DataProcParameter dataProcPara) {
    // Any message type other than request or response gives false.
    if (dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_REQ) {
        return ms.req_field_needMac;
    } else if (dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_RESP) {
        return ms.res_field_needMac;
    }
    return false;
}

 /**
     * 判断该字段是否需要PIN
     * 
     * @param ms
     * @param dataProcPara
     * @return
     */
    public boolean needPin(MessageStructure ms, DataProcParameter dataProcPara) {
        // Any message type other than request or response gives false.
        if (dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_REQ) {
            return ms.req_field_needPin;
        } else if (dataProcPara.getMessageType() == DataProcParameter.MESSAGE_TYPE_RESP) {
            return ms.res_field_needPin;
        }
        return false;
    }

    public void writeData(MsgObject mo, List<FieldProperty> fieldlist,
            HashMap<String, Object> hashmap, DataOutputStream preOut,
            DataProcParameter dataProcPara, String encoding) throws EsbException {
        Log.getInstance().bizDebug("DataTypeProcess.writeData() start!", mo);
        BaseVO basevo = null;
        int s = fieldlist.size();
        // Fields are written in list order into the one stream, so the list order is the byte
        // layout. Fields without a target name are skipped.
        for (int i = 0; i < s; i++) {
            basevo = DataProcUtil.getBaseVO(mo, fieldlist.get(i));
            if (basevo == null)
                continue;
            String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
            String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
            if (targetFieldName == null
                    || "".equalsIgnoreCase(targetFieldName.trim())) {
                continue; // 如果交易码没有对该字段的定义，则跳过该字段
            }

            if (basevo.getMd().type.equalsIgnoreCase("G")) {
                writeGroupData(mo, hashmap, basevo, preOut, dataProcPara,
                        encoding);
            } else if (basevo.getMd().type.equalsIgnoreCase("F")) {
                // A form is written inline: its member list is written recursively into the same
                // stream with no form-level wrapper or length.
                List<FieldProperty> formfieldlist =
                        cache.getMetaGroupData(basevo.getMd().metaId);
                writeData(mo, formfieldlist, hashmap, preOut, dataProcPara,
                        encoding);
            } else {
                writeCommonData(mo, hashmap, basevo, preOut, dataProcPara,
                        encoding);
            }

            if (Log.getInstance().isBizDebugEnabled() && basevo.getValue() != null) {
                Log.getInstance().bizDebug("", mo);
                Log.getInstance().bizDebug(
                        "当前处理 field：" + basevo.getField().toString() + "\n"
                                + " md：" + basevo.getMd().toString(), mo);
                Log.getInstance().bizDebug(
                        "当前处理 originalFieldName：" + originalFieldName
                                + " targetFieldName：" + targetFieldName + "\n"
                                + " props：" + basevo.getAttrs().toString(), mo);
                Log.getInstance().bizDebug(
                        " value: [" + basevo.getValue() + "]", mo);
            }
        }
        Log.getInstance().bizDebug("DataTypeProcess.writeData() exit!", mo);
        return;
    }

    /**
     * Writes count rows of a group, count coming from targetFieldName#COUNT#; no count entry means
     * no rows. Each row writes its members in member-list order.
     */
    private void writeGroupData(MsgObject mo,
            HashMap<String, Object> hashmap, BaseVO basevo,
            DataOutputStream preOut, DataProcParameter dataProcPara,
            String encoding) throws EsbException {
        List<FieldProperty> templist =
                cache.getMetaGroupData(basevo.getMd().metaId);
        String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
        String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
        int count = 0;
        Object obj = hashmap.get(targetFieldName + "#COUNT#");
        if (null != obj) {
            count = ((Integer) obj).intValue();
        }
        for (int k = 1; k <= count; k++) { // 数组每一行
            BaseVO tempBasevo = null;
            String tempOriginalFieldName = null;
            String tempTargetFieldName = null;
            int s = templist.size();
            for (int j = 0; j < s; j++) {
                tempBasevo =
                        DataProcUtil.getBaseVO(mo, templist.get(j));
                if (null == tempBasevo)
                    continue;
                tempOriginalFieldName = getOriginalFieldName(tempBasevo.getField(), dataProcPara);
                tempTargetFieldName = getTargetFieldName(tempBasevo.getField(), dataProcPara);

                if (tempTargetFieldName == null
                        || "".equalsIgnoreCase(tempTargetFieldName.trim())) {
                    continue;
                }
                // When both the group and the member have an original name, a member is written
                // only if its row key exists in the map. Missing members write nothing, which
                // shortens the row.
                if (null != originalFieldName && null != tempOriginalFieldName
                        && !"".equals(originalFieldName.trim())
                        && !"".equals(tempOriginalFieldName.trim())) {

                    // cache->target
                    Object temp =
                            hashmap.get(targetFieldName + "#" + k + "#"
                                    + tempTargetFieldName);
                    if (null != temp) {
                        tempBasevo.setValue(((BaseVO) temp).getValue());
                        DataProcUtil.notNullMappingAndFill(mo, tempBasevo, dataProcPara,
                                encoding);

                        writeDataExt(mo, preOut, tempBasevo,
                                hashmap, tempOriginalFieldName,
                                tempTargetFieldName);
                    }

                } else {
                    // cache->target
                    Object temp =
                            hashmap.get(targetFieldName + "#" + k + "#"
                                    + tempTargetFieldName);
                    // Members with no original name exist only on the output side: their value
                    // comes from the map or from nullCheckAndFill with prefix target#row#, and a
                    // filled value is cached under its row key.
                    if (null != temp) {
                        tempBasevo.setValue(((BaseVO) temp).getValue());
                    } else {
                        DataProcUtil.nullCheckAndFill(mo, targetFieldName + "#" + k
                                + "#", hashmap, tempBasevo, dataProcPara,
                                encoding);
                        if (null != tempBasevo.getValue()) {
                            hashmap.put(targetFieldName + "#" + k
                                    + "#" + tempTargetFieldName,
                                    tempBasevo);
                        }
                    }

                    DataProcUtil.notNullMappingAndFill(mo, tempBasevo, dataProcPara,
                            encoding);
                    // Always called in this branch; writeDataExt writes only when the member has
                    // bytes after conversion.
                    writeDataExt(mo, preOut, tempBasevo, hashmap,
                            tempOriginalFieldName, tempTargetFieldName);
                }
            }
        }
        return;
    }

    /**
     * Writes one plain field. A field with an original name is written only if the map has it
     * under the target name; a field without one is default-filled when missing, and the filled
     * value is also set as a request parameter.
     */
    private void writeCommonData(MsgObject mo,
            HashMap<String, Object> hashmap, BaseVO basevo,
            DataOutputStream preOut, DataProcParameter dataProcPara,
            String encoding) throws EsbException {
        String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
        String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);

        if (null != originalFieldName && !"".equals(originalFieldName.trim())) {

            // cache->target
            Object temp =
                    hashmap.get(targetFieldName);
            // The found BaseVO's value is copied into this field's BaseVO, so this field's own
            // metadata decides mapping and byte format, not the source's.
            if (null != temp) {
                basevo.setValue(((BaseVO) temp).getValue());
                DataProcUtil.notNullMappingAndFill(mo, basevo, dataProcPara,
                        encoding);

                writeDataExt(mo, preOut, basevo, hashmap,
                        originalFieldName, targetFieldName);
            }

        } else {
            // cache->target
            Object temp =
                    hashmap.get(targetFieldName);
            if (null != temp) {
                basevo.setValue(((BaseVO) temp).getValue());
            } else {
                DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo, dataProcPara,
                        encoding);
                if (null != basevo.getValue()) {
                    // A default for an output-only field is also recorded in the MsgObject request
                    // and cached under the target name, so later lookups find it.
                    mo.setRequestParameter(targetFieldName, basevo.getValue());
                    hashmap.put(targetFieldName, basevo);
                }
            }

            DataProcUtil.notNullMappingAndFill(mo, basevo, dataProcPara, encoding);
            writeDataExt(mo, preOut, basevo, hashmap, originalFieldName,
                    targetFieldName);
        }
        return;
    }

    /**
     * Resolves a plain field's value like writeCommonData but, instead of writing to a stream,
     * only converts it to bytes on the BaseVO; the XML writer then reads getValue.
     */
    private void writeCommonBaseVOVal(MsgObject mo,
            HashMap<String, Object> hashmap, BaseVO basevo, String para,
            DataProcParameter dataProcPara, String encoding) throws EsbException {
        String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
        String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);

        if (null != originalFieldName && !"".equals(originalFieldName.trim())) {

            // cache->target
            Object temp =
                    hashmap.get(targetFieldName);
            if (null != temp) {
                basevo.setValue(((BaseVO) temp).getValue());
                DataProcUtil.notNullMappingAndFill(mo, basevo, dataProcPara,
                        encoding);
                DataProcUtil.writeValueToByte(mo, basevo);
            } else { // null
                // A field with an original name that is missing from the map ends with a null
                // value, which keeps the XML writer from writing its node.
                basevo.setValue(null);
            }
        } else {
            // cache->target
            Object temp =
                    hashmap.get(targetFieldName);
            if (null != temp) {
                basevo.setValue(((BaseVO) temp).getValue());
            } else {
                DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo, dataProcPara,
                        encoding);
                if (null != basevo.getValue()) {
                    hashmap.put(targetFieldName, basevo);
                }
            }

            DataProcUtil.notNullMappingAndFill(mo, basevo, dataProcPara, encoding);
            DataProcUtil.writeValueToByte(mo, basevo);
        }
        return;
    }


    public void writeIXMLMsgObjectNode(MsgObject mo,
            IXMLMsgObject xmlMsgObj, List<FieldProperty> fieldlist,
            HashMap<String, Object> hashmap, String para,
            DataProcParameter dataProcPara, String encoding) throws EsbException {
        Log.getInstance().bizDebug(
                "DataTypeProcess.writeXMLNode() start!", mo);
        BaseVO basevo = null;
        int s = fieldlist.size();
        for (int i = 0; i < s; i++) {
            basevo = DataProcUtil.getBaseVO(mo, fieldlist.get(i));
            if (basevo == null)
                continue;
            String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
            String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
            if (targetFieldName == null
                    || "".equalsIgnoreCase(targetFieldName.trim())) {
                continue; // 如果交易码没有对该字段的定义，则跳过该字段
            }
            if (Log.getInstance().isBizDebugEnabled()) {
                Log.getInstance().bizDebug("", mo);
                Log.getInstance().bizDebug(
                        "当前处理 field：" + basevo.getField().toString() + "\n"
                                + " md：" + basevo.getMd().toString(), mo);
                Log.getInstance().bizDebug(
                        "当前处理 originalFieldName：" + originalFieldName
                                + " targetFieldName：" + targetFieldName + "\n"
                                + " props：" + basevo.getAttrs().toString(), mo);
            }

            // Groups and forms are not written to XML.
            if (!basevo.getMd().type.equalsIgnoreCase("G")
                    && !basevo.getMd().type.equalsIgnoreCase("F")) {
                writeCommonBaseVOVal(mo, hashmap, basevo, para, dataProcPara,
                        encoding);
                // 数据为空时不写节点
                if (basevo != null && basevo.getValue() != null
                        && !basevo.getValue().trim().equals("")) {
                    // Nodes are written under the target name in the section named by para; blank
                    // values were filtered out just above.
                    xmlMsgObj.writeNode(para, targetFieldName, basevo.getValue());
                }
            }

            if (Log.getInstance().isBizDebugEnabled() && basevo.getValue() != null) {
                Log.getInstance().bizDebug("", mo);
                Log.getInstance().bizDebug(
                        "当前处理 field：" + basevo.getField().toString() + " md："
                                + basevo.getMd().toString(), mo);
                Log.getInstance().bizDebug(
                        " value: [" + basevo.getValue() + "]", mo);
            }
        }
        Log.getInstance().bizDebug("DataTypeProcess.writeXMLNode() exit!",
                mo);
        return;

    }

    /**
     * 将hashmap的数据设置到MO中
     * 
     * @param mo
     * @param fieldlist
     * @param hashmap
     * @param para
     * @param dataProcPara
     * @param encoding
     * @throws EsbException
     */
    public void writeMONode(MsgObject mo, List<FieldProperty> fieldlist,
            HashMap<String, Object> hashmap, String para,
            DataProcParameter dataProcPara, String encoding) throws EsbException {
        Log.getInstance().bizDebug("DataTypeProcess.writeMONode() start!", mo);
        BaseVO basevo = null;
        int s = fieldlist.size();

        for (int i = 0; i < s; i++) {
            basevo = DataProcUtil.getBaseVO(mo, fieldlist.get(i));
            if (basevo == null)
                continue;
            String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
            if (targetFieldName == null
                    || "".equalsIgnoreCase(targetFieldName.trim())) {
                continue; // 如果交易码没有对该字段的定义，则跳过该字段
            }

            // Dispatch matches the MsgObject read pass: groups and forms have their own writers,
            // and everything else is written as a plain parameter.
            if (basevo.getMd().type.equalsIgnoreCase("G")) {
                writeMOGroupNode(mo, hashmap, basevo, para, dataProcPara,
                        encoding);
            } else if (basevo.getMd().type.equalsIgnoreCase("F")) {
                writeMOFormNode(mo, hashmap, basevo, para, dataProcPara,
                        encoding);
            } else {
                writeMOCommonNode(mo, hashmap, basevo, para, dataProcPara,
                        encoding);
            }

            if (Log.getInstance().isBizDebugEnabled() && basevo.getValue() != null) {
                Log.getInstance().bizDebug("", mo);
                Log.getInstance().bizDebug(
                        "当前处理 field：" + basevo.getField().toString() + " md："
                                + basevo.getMd().toString(), mo);
                Log.getInstance().bizDebug(
                        " value: [" + basevo.getValue() + "]", mo);
            }
        }

        Log.getInstance().bizDebug("DataTypeProcess.writeMONode() exit!", mo);
        return;
    }

    /**
     * Writes a form field as one string response parameter. Before resolving it, every request
     * key-value of the MsgObject is copied into the map so that form building can see request
     * values.
     */
    private void writeMOFormNode(MsgObject mo,
            HashMap<String, Object> hashmap, BaseVO basevo,
            String para, DataProcParameter dataProcPara, String encoding) throws EsbException {
        // 将请求中的原始键值补充到hashmap
        Iterator<Map.Entry<String, String>> it = mo.getRequestHashMap1().entrySet().iterator();
        // Existing keys are not overwritten. Each copied value is wrapped in a BaseVO with null
        // field and metadata.
        String key = null;
        String value = null;
        while (it.hasNext()) {
            // Any exception for one entry, such as a null key or value failing toString, is
            // ignored and the loop moves on.
            try
            {   
                Map.Entry<String, String> pairs = it.next();
                key=pairs.getKey().toString();
                value=pairs.getValue().toString();
                // 已存在的key不覆盖
                if(!hashmap.containsKey(key)) {
                    Log.getInstance().bizDebug("Add request key-value to construct teller form "+key+":"+value, mo);
                    hashmap.put(key,new BaseVO(null, null, value));
                }
            }
            catch (Exception e) {}
        }
        String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
        String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
        // A form with an original name and no value in the map is dropped by setting basevo to
        // null, so nothing is written.
        if (null != originalFieldName && !"".equals(originalFieldName.trim())) {

            // cache->target
            Object temp =
                    hashmap.get(targetFieldName);
            if (null != temp) {
                basevo.setValue(((BaseVO) temp).getValue());
                DataProcUtil.notNullMappingAndFill(mo, basevo, dataProcPara,
                        encoding);
            } else
                basevo = null;
        } else {
            // cache->target
            Object temp =
                    hashmap.get(targetFieldName);
            if (null != temp) {
                basevo.setValue(((BaseVO) temp).getValue());
            } else {
                DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo, dataProcPara,
                        encoding);
                if (null != basevo.getValue()) {
                    hashmap.put(targetFieldName, basevo);
                }
            }

            DataProcUtil.notNullMappingAndFill(mo, basevo, dataProcPara, encoding);
        }

        // Only BODY_RSP writes anything: the form string goes in as a FORM response parameter with
        // property ID set to the target name. Other para values resolve the value but write
        // nothing.
        if (basevo != null && basevo.getValue() != null) {
            Properties props = new Properties();
            props.put("ID", targetFieldName);
            if (para.equalsIgnoreCase("BODY_RSP")) {
                mo.setResponseParameter("FORM", basevo.getValue(), props);
            }
            props.clear();
        }

        return;
    }

    /**
     * Writes a group from the map into the MsgObject as a list of GroupRecords, one per row, in
     * the section named by para. A group with no original name writes nothing.
     */
    public void writeMOGroupNode(MsgObject mo,
            HashMap<String, Object> hashmap, BaseVO basevo,
            String para, DataProcParameter dataProcPara, String encoding) throws EsbException {
        List<FieldProperty> fieldList = cache.getMetaGroupData(basevo.getMd().metaId);
        String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
        if (null == originalFieldName || "".equals(originalFieldName.trim())) {
        } else {

            // cache->target
            String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
            if (targetFieldName == null
                    || "".equalsIgnoreCase(targetFieldName.trim())) {
                return; // 如果交易码没有对该字段的定义，则跳过该字段
            }

            // The row count comes from targetFieldName#COUNT#; no entry gives 0, which sends the
            // group to default filling instead.
            int loop = 0;
            Object obj =
                    hashmap.get(targetFieldName + "#COUNT#");
            if (null != obj) {
                loop = ((Integer) obj).intValue();
            }

            if (loop <= 0) {
                // 空值检查并填充
                DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo, dataProcPara,
                        encoding);
            } else {
                // The count must equal fieldDim unless fieldDim is 0 or less. With fieldDim 3 and
                // count 2 it throws E000A999; with fieldDim 0 any positive count is accepted.
                if (loop == basevo.getField().fieldDim
                        || basevo.getField().fieldDim <= 0) {
                    ArrayList<GroupRecord> tempList = new ArrayList<GroupRecord>();
                    // Rows are numbered from 1 to match the #row# keys. Rows that come back empty
                    // are dropped, so the list written can be shorter than count.
                    for (int i = 0; i < loop; i++) {
                        GroupRecord grRecord =
                                prepareMOGroupNodeExt(mo, hashmap, basevo, i + 1,
                                        fieldList, dataProcPara,
                                        encoding);
                        if (grRecord.getValueSize() > 0) {
                            tempList.add(grRecord);
                        }
                    }
                    // An empty list writes nothing, and para values other than the three handled
                    // also write nothing.
                    if (tempList.size() > 0) {
                        if (para
                                .equalsIgnoreCase("EXT_ATTRIBUTES")) {
                            mo.setExtAttributeGroupArray(targetFieldName,
                                    tempList);
                        } else if (para
                                .equalsIgnoreCase("BODY_REQ")) {
                            mo.setRequestGroupArrayParameters(targetFieldName,
                                    tempList);
                        } else if (para
                                .equalsIgnoreCase("BODY_RSP")) {
                            mo.setResponseGroupArray(targetFieldName,
                                    tempList);
                        }
                    }
                } else {
                  Log.getInstance().bizError("要求写出的数据与定义不符!", mo);
                  throw new EsbException("E000A999", "-要求写出的数据与定义不符!");
                }
            }
        }
        return;
    }

    /**
     * Builds one GroupRecord for row currentDim, keyed by each member's target name, from keys
     * targetFieldName#row#member in the map.
     */
    private GroupRecord prepareMOGroupNodeExt(MsgObject mo,
            HashMap<String, Object> hashmap, BaseVO basevo, int currentDim,
            List<FieldProperty> fieldList, DataProcParameter dataProcPara,
            String encoding) throws EsbException {
        String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
        BaseVO tempBaseVO = null;
        String tempOriginalFieldName = null;
        String tempTargetFieldName = null;
        GroupRecord tempGrRecord = new GroupRecord();
        int s = fieldList.size();
        for (int k = 0; k < s; k++) {
            tempBaseVO =
                    DataProcUtil.getBaseVO(mo, fieldList.get(k));
            if (null == tempBaseVO)
                continue;
            tempOriginalFieldName = getOriginalFieldName(tempBaseVO.getField(), dataProcPara);
            tempTargetFieldName = getTargetFieldName(tempBaseVO.getField(), dataProcPara);
            if (tempTargetFieldName == null
                    || "".equalsIgnoreCase(tempTargetFieldName.trim())) {
                continue;
            }

            // A member with an original name is set only when its row key exists; otherwise the
            // record lacks that member.
            if (null != tempOriginalFieldName
                    && !"".equals(tempOriginalFieldName.trim())) {
                // cache->target
                Object temp =
                        hashmap.get(targetFieldName + "#" + currentDim
                                + "#" + tempTargetFieldName);
                if (null != temp) {
                    tempBaseVO.setValue(((BaseVO) temp).getValue());
                    DataProcUtil.notNullMappingAndFill(mo, tempBaseVO, dataProcPara,
                            encoding);
                    tempGrRecord.setValue(tempTargetFieldName,
                            tempBaseVO.getValue());
                }
            } else {
                // cache->target
                Object temp =
                        hashmap.get(targetFieldName + "#" + currentDim
                                + "#" + tempTargetFieldName);
                if (null != temp) {
                    tempBaseVO.setValue(((BaseVO) temp).getValue());
                } else {
                    // An output-only member is default-filled with prefix target#row#, and a
                    // filled value is cached under its row key so later passes reuse it.
                    DataProcUtil.nullCheckAndFill(mo, targetFieldName + "#" + currentDim
                            + "#", hashmap, tempBaseVO, dataProcPara,
                            encoding);
                    if (null != tempBaseVO.getValue()) {
                        hashmap.put(targetFieldName + "#"
                                + currentDim + "#"
                                + tempTargetFieldName, tempBaseVO);
                    }
                }

                DataProcUtil.notNullMappingAndFill(mo, tempBaseVO, dataProcPara,
                        encoding);

                if (null != tempBaseVO.getValue()) {
                    tempGrRecord.setValue(tempTargetFieldName,
                            tempBaseVO.getValue());
                }
            }
        }

        // An empty record tells the caller the row had no values, and it is not written.
        return tempGrRecord;
    }

    /**
     * Writes a plain field to the MsgObject section named by para under its target name. A field
     * with an original name is written only if found in the map; an output-only field may be
     * default-filled.
     */
    public void writeMOCommonNode(MsgObject mo,
            HashMap<String, Object> hashmap, BaseVO basevo,
            String para, DataProcParameter dataProcPara, String encoding) throws EsbException {
        String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
        // cache->target
        String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
        if (null != originalFieldName && !"".equals(originalFieldName.trim())) {
            // cache->target
            Object temp =
                    hashmap.get(targetFieldName);
            // A missing field with an original name sets basevo to null, which skips the write
            // below.
            if (null != temp) {
                basevo.setValue(((BaseVO) temp).getValue());
                DataProcUtil.notNullMappingAndFill(mo, basevo, dataProcPara,
                        encoding);
            } else
                basevo = null;
        } else {
            // cache->target
            Object temp =
                    hashmap.get(targetFieldName);
            if (null != temp) {
                basevo.setValue(((BaseVO) temp).getValue());
            } else {
                DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo, dataProcPara,
                        encoding);
                if (null != basevo.getValue()) {
                    hashmap.put(targetFieldName, basevo);
                }
            }

            DataProcUtil.notNullMappingAndFill(mo, basevo, dataProcPara, encoding);
        }

        if (basevo != null && basevo.getValue() != null) {
            // Blank values, including all-space strings, are not written.
            if (basevo.getValue().trim().equals("")) {
                // 值为空，不设置
            } else {
                if (para.equalsIgnoreCase("EXT_ATTRIBUTES")) {
                    mo.setCurrentExtAttribute(targetFieldName, basevo.getValue());
                } else if (para.equalsIgnoreCase("BODY_REQ")) {
                    mo.setRequestParameter(targetFieldName, basevo.getValue());
                } else if (para.equalsIgnoreCase("BODY_RSP")) {
                    mo.setResponseParameter(targetFieldName, basevo.getValue());
                }
            }

        }
        return;
    }

    /**
     * 写入数据域，同时更新MAC域的计算数据
     * 
     * @param mo
     * @param preOut
     * @param basevo
     * @param hashmap
     * @param orginalName
     * @param targetFieldName
     * @throws EsbException
     */
    private void writeDataExt(MsgObject mo, DataOutputStream preOut,
            BaseVO basevo, HashMap<String, Object> hashmap,
            String orginalName, String targetFieldName) throws EsbException {
        // Converts the value to bytes first; only a non-null byte form is written to the stream.
        DataProcUtil.writeValueToByte(mo, basevo);
        try {
            if (basevo.getVal() != null) {
                // 原始字段名为空时，同时写入响应参数
                if (orginalName == null) {
                    // Only a null original name, not an empty one, also mirrors the value into the
                    // response parameters under the target name.
                    if (targetFieldName != null
                            && !"".equals(targetFieldName.trim())) {
                        mo.setResponseParameter(targetFieldName, basevo
                                .getValue());
                    }
                }
                // Bytes are written before the MAC update, so a failed write throws E000A325 and
                // adds nothing to the MAC buffer.
                preOut.write(basevo.getVal());

                // 需要更新MAC计算数据
                updateMacData4Provider(mo, hashmap, basevo);
            }

        } catch (IOException ioe) {
            Log.getInstance().bizError(ioe, mo);
            throw new EsbException("E000A325", ioe);
        }
        return;
    }

    // 需要更新MAC计算数据
    private void updateMacData4Provider(MsgObject mo,
            HashMap<String, Object> hashmap, BaseVO basevo) {
        // Appends this field's written bytes to the 512-byte MAC buffer in the map, like the
        // reading side, but the per-type choice of bytes differs.
        if (null != basevo) {
            if (null != basevo.getField() && null != basevo.getMd()) {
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
                        if ("C".equals(basevo.getMd().type)
                                || "N".equals(basevo.getMd().type)
                                || "B".equals(basevo.getMd().type)) {
                            temp = basevo.getVal();
                        } else if ("_C".equals(basevo.getMd().type)
                                || "_N".equals(basevo.getMd().type)
                                || "_A".equals(basevo.getMd().type)
                                || "SDC".equals(basevo.getMd().type)) {
                            // For these types the last byte is not copied and stays 0: 6 bytes
                            // from getVal give the first 5 copied and a 0 sixth byte, and all 6
                            // are appended.
                            byte[] tmp = basevo.getVal();
                            temp = new byte[tmp.length];
                            System.arraycopy(tmp, 0, temp, 0, tmp.length - 1);
                        }else if("LV".equals(basevo.getMd().type)
                                || "LLV".equals(basevo.getMd().type)
                                || "LLNV".equals(basevo.getMd().type)
                                || "SDLV".equals(basevo.getMd().type)){
                            // AMTLV is not listed here, unlike the reading side, so it falls to
                            // the raw getVal bytes below.
                            temp = basevo.getValue().getBytes("GB18030");
                        } else {
                            temp = basevo.getVal();
                        }

                        // Going past the buffer end throws inside the try; the error is logged and
                        // the offset is not advanced.
                        System.arraycopy(temp, 0, macdata, currentpos, temp.length);
                        currentpos += temp.length;
                    } catch (Exception e) {
                        Log.getInstance().bizError(e, mo);
                    }

                    hashmap.put("ESB_MAC_DATA_4_CHECK", macdata);
                    hashmap.put("ESB_MAC_DATA_4_CHECK_POS", new Integer(currentpos));
                }
            }
        }
        return;
    }


    /**
     * Returns the position after the field, which callers compare with the start position: equal
     * means nothing was read, less means error.
     */
    private int readDataExt(MsgObject mo, BaseVO basevo, byte[] reply,
        int currentPos) throws EsbException {
        return DataProcUtil.readValueFromByte(mo, basevo, reply, currentPos);

    }

    /**
     * 大平台端CBOD字段写响应方法
     * 
     * @param mo
     * @param fieldlist
     * @param hashmap
     * @param para
     * @param dataProcPara
     * @param encoding
     * @throws EsbException
     */
    public void writeCBODMONode(MsgObject mo,
            List<FieldProperty> fieldlist, HashMap<String, Object> hashmap,
            String para, DataProcParameter  dataProcPara, String encoding)
            throws EsbException {
        Log
            .getInstance()
            .bizDebug("DataTypeProcess.writeCBODMONode() start!", mo);
        BaseVO basevo = null;
        int s = fieldlist.size();
        // Unlike writeMONode, forms are not handled separately and go through the common writer.
        for (int i = 0; i < s; i++) {
            basevo = DataProcUtil.getBaseVO(mo, fieldlist.get(i));
            if (basevo == null)
                continue;
            String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
            if (targetFieldName == null
                || "".equalsIgnoreCase(targetFieldName.trim())) {
                continue; // 如果交易码没有对该字段的定义，则跳过该字段
            }
            if (Log.getInstance().isBizDebugEnabled()) {
                Log.getInstance().bizDebug("", mo);
                Log.getInstance().bizDebug(
                    "当前处理 field：" + basevo.getField().toString()
                        + " md：" + basevo.getMd().toString(), mo);
            }

            // Only groups get the list writer; every other type is written as a single parameter.
            if (basevo.getMd().type
                .equalsIgnoreCase("G")) {
                writeCBODMOGroupNode(mo, hashmap, basevo, dataProcPara, para);
            } else {
                writeCBODMOCommonNode(mo, hashmap, basevo, para, dataProcPara,
                    encoding);
            }
            Log.getInstance().bizDebug(
                " value: [" + basevo.getValue() + "]", mo);
        }

        Log.getInstance().bizDebug("DataTypeProcess.writeMONode() exit!", mo);
        return;
    }

    private void writeCBODMOGroupNode(MsgObject mo,
        HashMap<String, Object> hashmap, BaseVO basevo,
        DataProcParameter dataProcPara, String para) throws EsbException {
        // A group with no original name writes nothing.
        String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
        if (null == originalFieldName || "".equals(originalFieldName.trim())) {
        } else {
            // cache->target
            ArrayList<GroupRecord> list =
                (ArrayList<GroupRecord>) hashmap.get(originalFieldName);
            // The entry under the original name must be a list of GroupRecords, not a BaseVO,
            // because of the cast above. The list is written as-is, with no fieldDim check.
            if (null != list && list.size() > 0) {
                String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
              if (para
                    .equalsIgnoreCase("EXT_ATTRIBUTES")) {
                    mo.setExtAttributeGroupArray(targetFieldName, list);
                } else if (para.equalsIgnoreCase("BODY_REQ")) {
                    mo.setRequestGroupArrayParameters(targetFieldName, list);
                } else if (para.equalsIgnoreCase("BODY_RSP")) {
                    mo.setResponseGroupArray(targetFieldName, list);
                }
            }

        }
        return;
    }

    private void writeCBODMOCommonNode(MsgObject mo,
        HashMap<String, Object> hashmap, BaseVO basevo, String para,
        DataProcParameter dataProcPara, String encoding) throws EsbException {
        // With an original name, the BaseVO is replaced by the map entry, which may be null; then
        // nothing is written.
        String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
        if (null == originalFieldName || "".equals(originalFieldName.trim())) {
        } else {
            // target->cache
            basevo = (BaseVO) hashmap.get(originalFieldName);
        }

        // Only output-only fields are default-filled, on the BaseVO built from the field list.
        if (null == originalFieldName || "".equals(originalFieldName.trim())) {
            DataProcUtil.nullCheckAndFill(mo, "", hashmap, basevo, dataProcPara,
                encoding);
        }
        // The target name is taken from the found BaseVO's field. A null or blank value is still
        // passed to the setter, unlike writeMOCommonNode.
        if (null != basevo) {

            // cache->target
            String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
            if (para.equalsIgnoreCase("EXT_ATTRIBUTES")) {
                mo.setCurrentExtAttribute(targetFieldName, basevo.getValue());
            } else if (para.equalsIgnoreCase("BODY_REQ")) {
                mo.setRequestParameter(targetFieldName, basevo.getValue());
            } else if (para.equalsIgnoreCase("BODY_RSP")) {
                mo.setResponseParameter(targetFieldName, basevo.getValue());
            }
        }
        return;
    }

    public void transPinMONode(MsgObject mo,
            List<FieldProperty> fieldlist, String para,
            DataProcParameter dataProcPara, String encoding) throws EsbException {
        Log.getInstance()
                .bizDebug("DataTypeProcess.transPinMONode() start!", mo);
        BaseVO basevo = null;
        int s = fieldlist.size();
        for (int i = 0; i < s; i++) {
            basevo = DataProcUtil.getBaseVO(mo, fieldlist.get(i));
            if (basevo == null)
                continue;
            // Only fields flagged needEncrypt are re-encrypted. Groups are skipped below, so only
            // plain fields are handled.
            if (!basevo.getField().needEncrypt) {
                continue; // 如果该字段不需要转加密，则跳过
            }
            String originalFieldName =
                    getOriginalFieldName(basevo.getField(), dataProcPara);
            if (null == originalFieldName
                    || "".equals(originalFieldName.trim())) {
                continue; // 如果交易码没有对该字段的定义，则跳过该字段
            }

            if (Log.getInstance().isBizDebugEnabled()) {
                Log.getInstance().bizDebug("", mo);
                Log.getInstance().bizDebug(
                        "当前处理 field：" + basevo.getField().toString() + "\n"
                                + " md：" + basevo.getMd().toString(), mo);
                Log.getInstance().bizDebug(
                        "当前处理 originalFieldName：" + originalFieldName + "\n"
                                + " props：" + basevo.getAttrs().toString(), mo);
            }

            if (!basevo.getMd().type
                    .equalsIgnoreCase("G")) {
                transPinMOCommonNode(mo, basevo, para, dataProcPara, encoding);
            }
            basevo = DataProcUtil.getBaseVO(mo, fieldlist.get(i));
        }

        Log.getInstance().bizDebug("DataTypeProcess.retrieveMONode() exit!",
                mo);
        return;
    }

    private void transPinMOCommonNode(MsgObject mo, BaseVO basevo,
            String para, DataProcParameter dataProcPara, String encoding) throws EsbException {
        // Fails with E000A501 before any field value is read if no security instance is available.
        IEsbSecurity ies = EsbSecurityFactory.getSecurityInstance();
        if (null == ies) {
            Log.getInstance().bizDebug("加载IEsbSecurity失败", mo);
            throw new EsbException("E000A501", "加载IEsbSecurity失败");
        }
        String originalFieldName =
                getOriginalFieldName(basevo.getField(), dataProcPara);
        String value = null;
        value =
                DataProcUtil.getValueFromMo(mo, originalFieldName, para,
                        dataProcPara);

        // The key labels come from two places: T_KEY_LABEL from the message section named by para,
        // and KEY_LABEL from the request extension attributes.
        String t_key_label =
                DataProcUtil.getValueFromMo(mo, "T_KEY_LABEL",
                        para, dataProcPara);
        Log.getInstance().bizDebug("处理转加密: T-KEY-LABEL:" + t_key_label,
                mo);
        String keyLabel = mo.getReqExtAttribute("KEY_LABEL");
        Log.getInstance().bizDebug("处理转加密: KEY-LABEL:" + keyLabel, mo);

        // The field's defaultValue holds one or two account field names separated by commas.
        // Java's split drops trailing empty strings, so "A," means single-account mode, while
        // "A,,B" gives three parts and fails with E000A504.
        String accounts = basevo.getField().defaultValue;
        Log.getInstance().bizDebug("处理转加密: ACCOUNTS:" + accounts, mo);

        String[] account = accounts.split(",");
        if (account.length == 1) {
            Log.getInstance().bizDebug("处理转加密: 单账号模式", mo);

            // 获取帐号
            String accountNo =
                    DataProcUtil.getValueFromMo(mo, account[0], para,
                            dataProcPara);
            // An account name that has no value in the message is used as the account string
            // itself, so a literal account can be put in defaultValue.
            if (accountNo == null || "".equals(accountNo.trim())) {
                accountNo = account[0];
            }
            Log.getInstance().bizDebug("处理转加密: ACCOUNTNO:" + accountNo, mo);
            if (value != null && accountNo != null) {
                // 增加转加密的处理
                try {
                    Log.getInstance().bizDebug(
                            "处理转加密: T-KEY-LABEL:" + t_key_label
                                    + " KEY-LABEL:" + keyLabel
                                    + " ACCOUNT:" + accountNo, mo);
                    // In single-account mode the same account is passed as both account arguments.
                    value =
                            ies.transEncodedPin(mo, t_key_label, keyLabel,
                                    value, accountNo, accountNo);
                    Log.getInstance().bizDebug(
                            "处理转加密成功", mo);

                } catch (EsbException esbEx) {
                    throw esbEx;
                } catch (Exception e) {
                    // Any non-Esb exception becomes E000A508; Esb exceptions pass through
                    // unchanged.
                    throw new EsbException("E000A508", "生成新的pinblock失败");
                }

                // 加密成功后，放入到mo中
                DataProcUtil.writeValueToMo(mo, originalFieldName, value, para);

                Log.getInstance().bizDebug(" value: [******]", mo);
            }
        } else if (account.length == 2) {
            // Two names resolve separately. For example "ACC1,ACC2" with only ACC1 present uses
            // ACC1's value and the literal "ACC2".
            Log.getInstance().bizDebug("处理转加密: 双账号模式", mo);
            // 获取帐号1
            String accountNo1 =
                    DataProcUtil.getValueFromMo(mo, account[0], para,
                            dataProcPara);
            if (accountNo1 == null || "".equals(accountNo1.trim())) {
                accountNo1 = account[0];
            }

            // 获取帐号2
            String accountNo2 =
                    DataProcUtil.getValueFromMo(mo, account[1], para,
                            dataProcPara);
            if (accountNo2 == null || "".equals(accountNo2.trim())) {
                accountNo2 = account[1];
            }
            Log.getInstance().bizDebug(
                    "处理转加密: ACCOUNTNO1:" + accountNo1 + " ACCOUNTNO2:"
                            + accountNo2, mo);
            // A null PIN value leaves the field untouched and writes nothing back.
            if (value != null && accountNo1 != null && accountNo2 != null) {
                // 增加转加密的处理
                try {
                    Log.getInstance().bizDebug(
                            "处理转加密: T-KEY-LABEL:" + t_key_label
                                    + " KEY-LABEL:" + keyLabel
                                    + " ACCOUNT1:" + accountNo1
                                    + " ACCOUNT2:" + accountNo2, mo);
                    value =
                            ies.transEncodedPin(mo, t_key_label, keyLabel,
                                    value, accountNo1, accountNo2);
                    Log.getInstance().bizDebug(
                            "处理转加密成功", mo);

                } catch (EsbException esbEx) {
                    throw esbEx;
                } catch (Exception e) {
                    throw new EsbException("E000A508", "生成新的pinblock失败");
                }

                // 加密成功后，放入到mo中
                DataProcUtil.writeValueToMo(mo, originalFieldName, value, para);

                Log.getInstance().bizDebug(" value: [******]", mo);
            }
        } else {
            Log.getInstance().bizDebug("处理转加密: 账号模式不存在", mo);
            // Zero or three or more account names are a definition error.
            throw new EsbException("E000A504", "转加密规则定义错误");
        }

        return;
    }


    /*
     * 数组或表单之前的一般字段写入preOut，之后的一般字段写入nextOut，
     * 数组数据写入arrgroupDataOut，maxRecords不为0时按maxRecords分段
     */
    public void writeData(MsgObject mo,
            List<FieldProperty> fieldlist, HashMap<String, Object> hashmap,
            DataOutputStream preOut,
            ArrayList<DataOutputStream> arrgroupDataOut,
            DataOutputStream nextOut,
            DataProcParameter dataProcPara, String encoding,
            int maxRecords,ArrayList<ByteArrayOutputStream> arrgroupByteOut)
            throws EsbException {
        Log.getInstance().bizDebug("DataTypeProcess.writeData() start!", mo);
        BaseVO basevo = null;
        // Turns false after the first group or form and never back, so every plain field after it,
        // including fields after a later group, goes to nextOut.
        boolean preGroup = true;
        int s = fieldlist.size();
        for (int i = 0; i < s; i++) {
            basevo = DataProcUtil.getBaseVO(mo, fieldlist.get(i));
            if (basevo == null)
                continue;
            String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
            String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
            if (targetFieldName == null
                    || "".equalsIgnoreCase(targetFieldName.trim())) {
                continue; // 如果交易码没有对该字段的定义，则跳过该字段
            }

            if (Log.getInstance().isBizDebugEnabled()) {
                Log.getInstance().bizDebug("", mo);
                Log.getInstance().bizDebug(
                        "当前处理 field：" + basevo.getField().toString() + "\n"
                                + " md：" + basevo.getMd().toString(), mo);
                Log.getInstance().bizDebug(
                        "当前处理 originalFieldName：" + originalFieldName
                                + " targetFieldName：" + targetFieldName + "\n"
                                + " props：" + basevo.getAttrs().toString(), mo);
            }

            // Each group appends at least one new stream to the list, so a caller gets one or more
            // streams per group in list order.
            if (basevo.getMd().type.equalsIgnoreCase("G")) {
                writeGroupData(mo, hashmap, basevo,
                        arrgroupDataOut, dataProcPara, encoding, maxRecords,arrgroupByteOut);
                preGroup = false;
            } else if (basevo.getMd().type.equalsIgnoreCase("F")) {
                // The recursive call starts with its own preGroup set to true, so the form's
                // leading plain fields go to preOut even when a group came earlier in the outer
                // list.
                List<FieldProperty> formfieldlist =
                        cache.getMetaGroupData(basevo.getMd().metaId);
                writeData(mo, formfieldlist, hashmap, preOut,
                        arrgroupDataOut, nextOut, dataProcPara,
                        encoding, maxRecords,arrgroupByteOut);
                preGroup=false;
            } else {
                if (preGroup) {
                    writeCommonData(mo, hashmap, basevo, preOut,
                            dataProcPara, encoding);
                } else {
                    writeCommonData(mo, hashmap, basevo, nextOut,
                            dataProcPara, encoding);
                }
            }

            Log.getInstance().bizDebug(
                    " value: [" + basevo.getValue() + "]", mo);
        }
        Log.getInstance().bizDebug("DataTypeProcess.writeData() exit!", mo);
        return;
    }

    private void writeGroupData(MsgObject mo,
            HashMap<String, Object> hashmap, BaseVO basevo,
            ArrayList<DataOutputStream> arrgroupDataOut,
            DataProcParameter dataProcPara, String encoding,
            int maxRecords, ArrayList<ByteArrayOutputStream> arrgroupByteOut) throws EsbException {
        List<FieldProperty> templist =
                cache.getMetaGroupData(basevo.getMd().metaId);
        String originalFieldName = getOriginalFieldName(basevo.getField(), dataProcPara);
        String targetFieldName = getTargetFieldName(basevo.getField(), dataProcPara);
        int count = 0;
        // The count comes from targetFieldName#COUNT#; a missing count gives 0 rows.
        Object obj = hashmap.get(targetFieldName + "#COUNT#");
        if (null != obj) {
            count = ((Integer) obj).intValue();
        }
        ByteArrayOutputStream tmpByteArr = null;
        DataOutputStream tmpOut = null;
        // With count 0 no stream is added and tmpOut stays null, and the loops below write
        // nothing. The index assumes both lists have the same length on entry.
        if(count !=0){
            arrgroupByteOut.add(new ByteArrayOutputStream());
            arrgroupDataOut.add(new DataOutputStream(arrgroupByteOut.get(arrgroupByteOut.size()-1)));
            tmpOut = arrgroupDataOut.get(arrgroupByteOut.size()-1);
        }
        // Splitting happens only when maxRecords is non-zero and below the row count; otherwise
        // all rows go to the single stream opened above.
        if(maxRecords!=0 && maxRecords < count) { // 需要分段的情况
            int m = 1;   // 首个分段已使用tmpOut，其后的分段放入新申请的输出流中
            for (int k = 1; k <= count; k++) { // 数组每一行
                // A new stream starts when the row passes a full segment. With count 7 and
                // maxRecords 3, rows 1 to 3 go to the first stream, 4 to 6 to a second and 7 to a
                // third.
                if(k>m*maxRecords){
                    tmpByteArr = new ByteArrayOutputStream();
                    arrgroupByteOut.add(tmpByteArr);
                    tmpOut = new DataOutputStream(tmpByteArr);
                    arrgroupDataOut.add(tmpOut);
                    m++;
                }
                BaseVO tempBasevo = null;
                String tempOriginalFieldName = null;
                String tempTargetFieldName = null;
                int s = templist.size();
                for (int j = 0; j < s; j++) {
                    tempBasevo =
                            DataProcUtil.getBaseVO(mo, templist.get(j));
                    if (null == tempBasevo)
                        continue;
                    tempOriginalFieldName = getOriginalFieldName(tempBasevo.getField(), dataProcPara);
                    tempTargetFieldName = getTargetFieldName(tempBasevo.getField(), dataProcPara);

                    if (tempTargetFieldName == null
                            || "".equalsIgnoreCase(tempTargetFieldName.trim())) {
                        continue;
                    }
                    // Same member rule as the unsplit path: with original names, only members
                    // present in the map are written; output-only members may be default-filled
                    // and cached under their row key.
                    if (null != originalFieldName && null != tempOriginalFieldName
                            && !"".equals(originalFieldName.trim())
                            && !"".equals(tempOriginalFieldName.trim())) {

                        // cache->target
                        Object temp =
                                hashmap.get(targetFieldName + "#" + k + "#"
                                        + tempTargetFieldName);
                        if (null != temp) {
                            tempBasevo.setValue(((BaseVO) temp).getValue());
                            DataProcUtil.notNullMappingAndFill(mo, tempBasevo, dataProcPara,
                                    encoding);

                            writeDataExt(mo, tmpOut, tempBasevo,
                                    hashmap, tempOriginalFieldName,
                                    tempTargetFieldName);
                        }

                    } else {
                        // cache->target
                        Object temp =
                                hashmap.get(targetFieldName + "#" + k + "#"
                                        + tempTargetFieldName);
                        if (null != temp) {
                            tempBasevo.setValue(((BaseVO) temp).getValue());
                        } else {
                            DataProcUtil.nullCheckAndFill(mo, targetFieldName + "#" + k
                                    + "#", hashmap, tempBasevo, dataProcPara,
                                    encoding);
                            if (null != tempBasevo.getValue()) {
                                hashmap.put(targetFieldName + "#" + k
                                        + "#" + tempTargetFieldName,
                                        tempBasevo);
                            }
                        }

                        DataProcUtil.notNullMappingAndFill(mo, tempBasevo, dataProcPara,
                                encoding);
                        writeDataExt(mo, tmpOut, tempBasevo, hashmap,
                                tempOriginalFieldName, tempTargetFieldName);
                    }
                }
            }
            // Returns here so rows are not written a second time by the unsplit loop below.
            return;
        }
        // Without splitting, every row is written to the stream opened above for this group.
        for (int k = 1; k <= count; k++) { // 数组每一行
            BaseVO tempBasevo = null;
            String tempOriginalFieldName = null;
            String tempTargetFieldName = null;
            int s = templist.size();
            for (int j = 0; j < s; j++) {
                tempBasevo =
                        DataProcUtil.getBaseVO(mo, templist.get(j));
                if (null == tempBasevo)
                    continue;
                tempOriginalFieldName = getOriginalFieldName(tempBasevo.getField(), dataProcPara);
                tempTargetFieldName = getTargetFieldName(tempBasevo.getField(), dataProcPara);

                if (tempTargetFieldName == null
                        || "".equalsIgnoreCase(tempTargetFieldName.trim())) {
                    continue;
                }
                // A member is written only if present when both names exist. Output-only members
                // are filled and cached, then passed to writeDataExt, which writes only non-null
                // bytes.
                if (null != originalFieldName && null != tempOriginalFieldName
                        && !"".equals(originalFieldName.trim())
                        && !"".equals(tempOriginalFieldName.trim())) {

                    // cache->target
                    Object temp =
                            hashmap.get(targetFieldName + "#" + k + "#"
                                    + tempTargetFieldName);
                    if (null != temp) {
                        tempBasevo.setValue(((BaseVO) temp).getValue());
                        DataProcUtil.notNullMappingAndFill(mo, tempBasevo, dataProcPara,
                                encoding);

                        writeDataExt(mo, tmpOut, tempBasevo,
                                hashmap, tempOriginalFieldName,
                                tempTargetFieldName);
                    }

                } else {
                    // cache->target
                    Object temp =
                            hashmap.get(targetFieldName + "#" + k + "#"
                                    + tempTargetFieldName);
                    if (null != temp) {
                        tempBasevo.setValue(((BaseVO) temp).getValue());
                    } else {
                        DataProcUtil.nullCheckAndFill(mo, targetFieldName + "#" + k
                                + "#", hashmap, tempBasevo, dataProcPara,
                                encoding);
                        if (null != tempBasevo.getValue()) {
                            hashmap.put(targetFieldName + "#" + k
                                    + "#" + tempTargetFieldName,
                                    tempBasevo);
                        }
                    }

                    DataProcUtil.notNullMappingAndFill(mo, tempBasevo, dataProcPara,
                            encoding);
                    writeDataExt(mo, tmpOut, tempBasevo, hashmap,
                            tempOriginalFieldName, tempTargetFieldName);
                }
            }
        }
        return;
    }
}
