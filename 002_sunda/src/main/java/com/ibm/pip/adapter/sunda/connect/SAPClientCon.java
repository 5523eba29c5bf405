/*
 * Bridges the integration framework to SAP remote function calls. execute parses the JSON request
 * bytes from the DataBean, reads Operation, Head and Itmes under REQUEST.REQUEST_DATA, and
 * dispatches on Operation to one builder method per SAP function. Each builder fetches a
 * JCoFunction from RfcManager, copies head and item fields into import parameters, structures and
 * table rows, runs the call, and returns MESSAGE and TYPE from the SAP return data. execute then
 * writes a status code and the JSON-serialized result back into the same DataBean; the instance
 * keeps no state between calls.
 */
package com.ibm.pip.adapter.sunda.connect;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.ibm.pip.adapter.sunda.utils.sap.RfcManager;
import com.ibm.pip.framework.connection.client.DataBean;
import com.ibm.pip.framework.connection.client.IClientCon;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;
import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoParameterList;
import com.sap.conn.jco.JCoStructure;
import com.sap.conn.jco.JCoTable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * @ClassName: SAPClientCon
 * @Description:  客户端连接
 *
 */
public class SAPClientCon implements IClientCon{

	// 发送消息成功
	public final static int STATUS_SUCCESS = 0;

	// 发送消息失败
	public final static int STATUS_FAIL_SENDMSG = 1;

	// 接收消息失败
	public final static int STATUS_FAIL_RECEIVEMSG = 2;

	// 其他失败
	public final static int STATUS_FAIL = -1;

	/**
	 * Keeps no state; the prefix argument is not stored, so every call to execute works only from
	 * its DataBean.
	 */
	public SAPClientCon(String prefix){}

	@Override
	public void execute(MsgObject mo, DataBean databean) {

		// The byte array is decoded with the platform default charset, and parsing happens outside
		// the try block, so malformed JSON or a missing REQUEST or REQUEST_DATA key throws
		// straight to the caller and no receive info is set.
		String message = new String(databean.getSendMsg());
		Map messageMap = JSON.parseObject(message, Map.class);
		Map request_data = (Map)((Map)messageMap.get("REQUEST")).get("REQUEST_DATA");

		// A null or absent Operation makes the switch below throw NullPointerException, which the
		// catch turns into status 1.
		String operation = (String) request_data.get("Operation");

		// Head and the item maps are passed on as raw types; the builders read them as String
		// maps, so their values are used as strings.
		Map head = (Map) request_data.get("Head");

		// The list holds the elements under "Itmes" when it is an array, else the raw value itself.
		// The RFC methods read their per-item fields from it.
		List items = new ArrayList<>();
		// When Itmes is absent the list holds a single null, so a builder that reads items.get(0)
		// fails with NullPointerException and execute reports status 1.
		Object itmes = request_data.get("Itmes");
		if (itmes instanceof List) {
			items.addAll((List) itmes);
		} else {
			items.add(itmes);
		}

		// Final codes match the STATUS constants: 0 after a builder returns, 2 for an unknown
		// operation, 1 for any non-EsbException failure, and the initial -1 is kept when a builder
		// throws EsbException before retValue is set.
		int retValue= -1;
		Map<String, Object> result = null;
		try {
			switch (operation) {
				case "Z_POST_MIGO_CREATE"://移库过账
					// The double cast through a raw Map converts the builder's Map<String, String>
					// into Map<String, Object> without a copy.
					result = (Map<String, Object>) (Map) Z_POST_MIGO_CREATE(head,items);
					retValue= 0;
					break;
				case "Z_POS_SO_CREATE"://销售
					result = (Map<String, Object>) (Map) Z_POS_SO_CREATE(head,items);
					retValue= 0;
					break;
				case "Z_POS_DO_CREATE2"://移库申请
					result = (Map<String, Object>) (Map) Z_POS_DO_CREATE2(head,items);
					retValue= 0;
					break;
				case "Z_POS_DO_POST_CREATE2"://移库入库
					result = (Map<String, Object>) (Map) Z_POS_DO_POST_CREATE2(head,items);
					retValue= 0;
					break;
				case "Z_POS_MB1A_CREATE2"://采购赠送 生产入库  生产退料  内(不)部领料 报损
					result = (Map<String, Object>) (Map) Z_POS_MB1A_CREATE2(head,items);
					retValue= 0;
					break;
				case "Z_POS_PO_CREATE"://采购订单
					result = (Map<String, Object>) (Map) Z_POS_PO_CREATE(head,items);
					retValue= 0;
					break;
				case "Z_POS_MBST_CREATE"://取消将采购赠送 生产入库  生产退料  内(不)部领料 报损
					result = (Map<String, Object>) (Map) Z_POS_MBST_CREATE(head,items);
					retValue= 0;
					break;
				default:
					retValue= 2;
					// Thrown inside the same try, so the catch below logs it; because it is an
					// EsbException, retValue stays 2 and result stays null.
					throw new EsbException("ReqPostService error maptype = " + operation);
			}
		}catch (Exception e){
			// EsbException keeps whatever code was already set (2 for unknown operation, -1 from a
			// builder); every other exception becomes 1.
			if(!(e instanceof EsbException)){
				retValue = 1;
			}
			Log.getInstance().stdError("SAPClientCon error ", e);
		}

		// On any failure result is still null, so the serialized null goes back with the error
		// code; on success the bytes are a JSON object holding MESSAGE and TYPE.
		databean.setReceiveMsgInfo(retValue, JSON.toJSONBytes(result, new SerializerFeature[0])
		);

	}

	/**
	 * Always returns false, whatever the state of the SAP connection.
	 */
	@Override
	/* 判断当前连接是否为有效连接
	 * (non-Javadoc)
	 * @see com.ibm.pip.framework.connection.client.IClientCon#isValid()
	 */
	public boolean isValid() {
		return false;
	}

	/**
	 * Empty, as are the receive handler, refresh and close; errors raised while executing are
	 * reported only through the status code set in execute.
	 */
	@Override
	/* 处理发送消息过程中的异常
	 * (non-Javadoc)
	 * @see com.ibm.pip.framework.connection.client.IClientCon#handleSendMsgException(com.ibm.pip.framework.connection.client.DataBean, java.lang.Exception)
	 */
	public void handleSendMsgException(DataBean databean, Exception ex) {

	}
	@Override
	/* 处理接收消息过程中的异常
	 * (non-Javadoc)
	 * @see com.ibm.pip.framework.connection.client.IClientCon#handleReceiveMsgException(com.ibm.pip.framework.connection.client.DataBean, java.lang.Exception)
	 */
	public void handleReceiveMsgException(DataBean databean, Exception ex) {

	}

	@Override
	/*
	 * (non-Javadoc)
	 * @see com.ibm.pip.framework.connection.client.IClientCon#refresh()
	 */
	public void refresh() throws EsbException {

	}

	@Override
	/*
	 * (non-Javadoc)
	 * @see com.ibm.pip.framework.connection.client.IClientCon#close()
	 */
	public void close() {


	}

	/**
	 * Header values other than I_VBELN come from the first item, so items must hold at least one
	 * entry. Each item produces one row in ITAB and a matching row in ITAB2 at the same index;
	 * ITAB2 also carries the colour number. A recorddate like yyyy-MM-dd is sent as yyyyMMdd by
	 * stripping dashes, and a null date stays null.
	 */
	public Map<String, String> Z_POS_DO_CREATE2(Map<String, String> head,List<Map<String, String>> items) throws EsbException {
		JCoFunction function = RfcManager.getInstance().getFunction("Z_POS_DO_CREATE2");

		JCoParameterList jcoParameterList = function.getImportParameterList();
		jcoParameterList.setValue("I_VBELN", head.get("ebeln"));
		jcoParameterList.setValue("ZTYPE", "M");
		jcoParameterList.setValue("LGORT", items.get(0).get("lgort"));
		jcoParameterList.setValue("ZTEXT", items.get(0).get("hremark"));//生产工单号
		jcoParameterList.setValue("VERUR", items.get(0).get("carid"));//唛头
		jcoParameterList.setValue("LIFEX", items.get(0).get("customid"));
		jcoParameterList.setValue("BUDAT", items.get(0).get("recorddate") != null ? items.get(0).get("recorddate").replace("-","") : null);
		JCoParameterList tables = function.getTableParameterList();

		for (int i = 0; i < items.size(); i++) {
			// appendRow adds a row, and setRow(i) points the cursor at it; this keeps row i
			// aligned with item i only while the table starts empty.
			tables.getTable("ITAB").appendRow();
			tables.getTable("ITAB").setRow(i);
			tables.getTable("ITAB").setValue("REF_DOC", items.get(i).get("ebeln"));
			tables.getTable("ITAB").setValue("REF_ITEM", items.get(i).get("rowitem"));
			tables.getTable("ITAB").setValue("DLV_QTY", items.get(i).get("menge"));
			tables.getTable("ITAB").setValue("SALES_UNIT", items.get(i).get("unit"));

			tables.getTable("ITAB2").appendRow();
			tables.getTable("ITAB2").setRow(i);
			tables.getTable("ITAB2").setValue("REF_DOC", items.get(i).get("ebeln"));
			tables.getTable("ITAB2").setValue("REF_ITEM", items.get(i).get("rowitem"));
			tables.getTable("ITAB2").setValue("DLV_QTY", items.get(i).get("menge"));
			tables.getTable("ITAB2").setValue("SALES_UNIT", items.get(i).get("unit"));
			tables.getTable("ITAB2").setValue("KANNR", items.get(i).get("colourno"));
		}
		RfcManager.getInstance().execute(function);
		Map<String, String> result = new HashMap<String, String>();
		// Only one row of ET_RET is read, at the table's current cursor, so a call that returns
		// several messages passes just one MESSAGE and TYPE back.
		result.put("MESSAGE",(String)function.getTableParameterList().getTable("ET_RET").getValue("MESSAGE"));
		result.put("TYPE",(String)function.getTableParameterList().getTable("ET_RET").getValue("TYPE"));
		return result;
	}

	/**
	 * Static and driven entirely by items: the first item supplies the delivery number, storage
	 * location, bill of lading, seal number and posting date, and each item adds one IT_LIPS row
	 * keyed by its own sapid and rowitem.
	 */
	public static Map<String, String> Z_POS_DO_POST_CREATE2(Map<String, String> head,List<Map<String, String>> items) throws EsbException {
		JCoFunction function = RfcManager.getInstance().getFunction("Z_POS_DO_POST_CREATE2");
		JCoParameterList jcoParameterList = function.getImportParameterList();
		jcoParameterList.setValue("D_VBELN", items.get(0).get("sapid"));
		jcoParameterList.setValue("LGORT", items.get(0).get("lgort"));//入库位置
		jcoParameterList.setValue("BOLNR", items.get(0).get("encasementid"));//提单
		jcoParameterList.setValue("TRAID", items.get(0).get("containerid"));//铅封号
		jcoParameterList.setValue("BUDAT", items.get(0).get("recorddate") != null ? items.get(0).get("recorddate").replace("-","") : null);

		JCoParameterList tables = function.getTableParameterList();

		for (int i = 0; i < items.size(); i++) {
			tables.getTable("IT_LIPS").appendRow();
			tables.getTable("IT_LIPS").setRow(i);
			tables.getTable("IT_LIPS").setValue("VBELN", items.get(i).get("sapid"));//申请单号
			tables.getTable("IT_LIPS").setValue("POSNR", items.get(i).get("rowitem"));//行号
			tables.getTable("IT_LIPS").setValue("LFIMG", items.get(i).get("menge"));//数量
			tables.getTable("IT_LIPS").setValue("MEINS", items.get(i).get("unit"));//单位
		}
		RfcManager.getInstance().execute(function);
		Map<String, String> result = new HashMap<String, String>();
		result.put("MESSAGE",(String)function.getTableParameterList().getTable("ET_RET").getValue("MESSAGE"));
		result.put("TYPE",(String)function.getTableParameterList().getTable("ET_RET").getValue("TYPE"));
		return result;
	}

	/**
	 * Unlike the delivery builders, header values come from head, including the posting date.
	 * Every item becomes one IT_MSEG row with material, quantity taken from labst, unit, storage
	 * location and plant.
	 */
	public Map<String, String> Z_POS_MB1A_CREATE2(Map<String, String> head,List<Map<String, String>> items) throws EsbException {
		JCoFunction function = RfcManager.getInstance().getFunction("Z_POS_MB1A_CREATE2");
		JCoParameterList jcoParameterList = function.getImportParameterList();
		jcoParameterList.setValue("BWART", head.get("outstocktype"));//移动类型
		jcoParameterList.setValue("KOSTL", head.get("centerid"));//成本中心(接收方)
		jcoParameterList.setValue("BKTXT", head.get("costid"));//成本编号
		jcoParameterList.setValue("ZID", head.get("zid"));
		jcoParameterList.setValue("XBLNR", head.get("oanumber"));
		jcoParameterList.setValue("BUDAT", head.get("recorddate") != null ? head.get("recorddate").replace("-","") : null);
		JCoParameterList tables = function.getTableParameterList();

		for (int i = 0; i < items.size(); i++) {
			tables.getTable("IT_MSEG").appendRow();
			tables.getTable("IT_MSEG").setRow(i);
			tables.getTable("IT_MSEG").setValue("ZEILE", items.get(i).get("rowitem"));
			tables.getTable("IT_MSEG").setValue("MATNR", items.get(i).get("matnr"));//物料编码
			tables.getTable("IT_MSEG").setValue("ERFMG", items.get(i).get("labst"));//数量
			tables.getTable("IT_MSEG").setValue("ERFME", items.get(i).get("unit"));//单位

			tables.getTable("IT_MSEG").setValue("LGORT", items.get(i).get("lgort"));
			tables.getTable("IT_MSEG").setValue("WERKS", items.get(i).get("werks"));

			// The header remark is copied into every row's item text, and only when it is
			// non-empty, so a blank remark leaves SGTXT at its default.
			if (!(head.get("remark") == null || head.get("remark").isEmpty())) {
				tables.getTable("IT_MSEG").setValue("SGTXT", head.get("remark"));//物料凭证文本
			}

			// 行上未指定成本中心时使用表头的成本中心
			if(items.get(i).get("center")==null || items.get(i).get("center").isEmpty()){
				// The header cost centre is sent both as the KOSTL import parameter and as the
				// fallback for each row, so a row can name its own cost centre while others
				// inherit the header one.
				tables.getTable("IT_MSEG").setValue("KOSTL", head.get("centerid"));
			}else{
				tables.getTable("IT_MSEG").setValue("KOSTL", items.get(i).get("center"));
			}

		}
		RfcManager.getInstance().execute(function);
		Map<String, String> result = new HashMap<String, String>();
		result.put("MESSAGE",(String)function.getTableParameterList().getTable("ET_RET").getValue("MESSAGE"));
		result.put("TYPE",(String)function.getTableParameterList().getTable("ET_RET").getValue("TYPE"));
		return result;
	}

	/**
	 * Sends only the header ZID, the material document number from offsapid and the posting date,
	 * and fills no table rows, so the items list is not read.
	 */
	public Map<String, String> Z_POS_MBST_CREATE(Map<String, String> head,List<Map<String, String>> items) throws EsbException {

		JCoFunction function = RfcManager.getInstance().getFunction("Z_POS_MBST_CREATE");
		JCoParameterList jcoParameterList = function.getImportParameterList();
		jcoParameterList.setValue("ZID", head.get("zid"));
		jcoParameterList.setValue("MBLNR", head.get("offsapid"));//物料凭证号
		jcoParameterList.setValue("BUDAT", head.get("recorddate") != null ? head.get("recorddate").replace("-","") : null);

		RfcManager.getInstance().execute(function);
		Map<String, String> result = new HashMap<String, String>();
		result.put("MESSAGE",(String)function.getTableParameterList().getTable("ET_RET").getValue("MESSAGE"));
		result.put("TYPE",(String)function.getTableParameterList().getTable("ET_RET").getValue("TYPE"));
		return result;
	}



	/**
	 * The delivery number comes from head.traid and the bill of lading from head.bolnr; each item
	 * adds an IT_LIPS row whose quantity comes from ordernum and whose remark goes to
	 * SPE_LIFEXPOS2.
	 */
	public Map<String, String> Z_POST_MIGO_CREATE(Map<String, String> head, List<Map<String, String>> items) throws EsbException {

		JCoFunction function = RfcManager.getInstance().getFunction("Z_POST_MIGO_CREATE");
		function.getImportParameterList().setValue("DELIV_NUM", head.get("traid"));
		function.getImportParameterList().setValue("FRBNR", head.get("bolnr"));//提单号
		function.getImportParameterList().setValue("BKTXT", head.get("posid"));
		function.getImportParameterList().setValue("ZID", head.get("zid"));
		function.getImportParameterList().setValue("BUDAT", head.get("recorddate") != null ? head.get("recorddate").replace("-", "") : null);
		// The table handle is fetched once and reused, and appendRow followed by setRow(i) keeps
		// row i matched to item i while the table starts empty.
		JCoTable table = function.getTableParameterList().getTable("IT_LIPS");
		for (int i = 0; i < items.size(); i++) {
			table.appendRow();
			table.setRow(i);
			table.setValue("POSNR", items.get(i).get("rowitem"));//行号
			table.setValue("VBELN", items.get(i).get("vbeln"));
			table.setValue("LFIMG", items.get(i).get("ordernum"));//数量
			table.setValue("SPE_LIFEXPOS2",items.get(i).get("remark"));
			table.setValue("MEINS", items.get(i).get("unit"));//单位
			table.setValue("LGORT", items.get(i).get("lgort"));
		}
		RfcManager.getInstance().execute(function);
		Map<String, String> result = new HashMap<String, String>();
		result.put("MESSAGE",(String)function.getTableParameterList().getTable("ET_RET").getValue("MESSAGE"));
		result.put("TYPE",(String)function.getTableParameterList().getTable("ET_RET").getValue("TYPE"));
		return result;
	}


	public  Map<String, String> Z_POS_PO_CREATE(Map<String, String> head,List<Map<String, String>> items) throws EsbException {
		JCoFunction function = RfcManager.getInstance().getFunction("Z_POS_PO_CREATE");
		// IT_EKKO is an import structure rather than a table, so it holds exactly one purchase
		// order header per call.
		JCoStructure st = (JCoStructure) function.getImportParameterList().getValue("IT_EKKO");
		st.setValue("PO_NUMBER", head.get("ebeln"));//PO
		// ERDAT and ERZET take the adapter's current clock, not any value from the request, each
		// formatted from its own new Date.
		st.setValue("ERDAT",new SimpleDateFormat("yyyyMMdd").format(new Date()));
		st.setValue("ERZET",new SimpleDateFormat("HHmmss").format(new Date()));//时分秒
		st.setValue("COMP_CODE", head.get("bukrs"));
		st.setValue("DOC_TYPE", head.get("bsart"));

		st.setValue("VENDOR_NO", head.get("vendor"));//供应商
		// For doc type ZU01 the supplying plant is head.llief and VENDOR is blank; for any other
		// type the plant is head.werks and llief becomes VENDOR.
		if("ZU01".equals(head.get("bsart"))){//转厂单：主供货方赋值给供货工厂
			st.setValue("SUPPL_PLNT", head.get("llief"));
			st.setValue("VENDOR", "");
		}else{
			st.setValue("SUPPL_PLNT", head.get("werks"));
			st.setValue("VENDOR", head.get("llief"));
		}
		st.setValue("CURRENCY", head.get("tranpricecurrency"));
		// The creation date comes from the first item's bedat, so items must be non-empty here.
		st.setValue("CREAT_DATE", items.get(0).get("bedat") != null ? items.get(0).get("bedat").replace("-","") : null);
		st.setValue("PURCH_ORG", head.get("ekorg"));//采购组织
		st.setValue("PUR_GROUP", head.get("ekgrp"));//采购组
		st.setValue("COND_VALUE", head.get("tranprice"));

		JCoTable table = function.getTableParameterList().getTable("IT_EKPO");
		for (int i = 0; i < items.size(); i++) {
			table.appendRow();
			table.setRow(i);
			table.setValue("PO_ITEM", items.get(i).get("lponr"));//行号
			table.setValue("MATERIAL", items.get(i).get("emant"));//物料
			// ITEM_CAT is set to U only for ZU01, so other order types leave it at the table
			// default.
			if("ZU01".equals(head.get("bsart"))){//转厂单的行项目类别为 U
				table.setValue("ITEM_CAT", "U");
			}
			table.setValue("SHORT_TEXT", items.get(i).get("txz01"));//物料描述
			table.setValue("PLANT", items.get(i).get("werks"));//工厂
			table.setValue("QUANTITY", items.get(i).get("menge"));//数量
			table.setValue("MATL_GROUP", items.get(i).get("matkl"));//物料组
			table.setValue("PO_UNIT", items.get(i).get("meins"));//单位
			table.setValue("NET_PRICE", items.get(i).get("netpr"));//净价
			// Delivery dates lose their dashes, yyyy-MM-dd becoming yyyyMMdd, while a null aedat
			// is sent as null.
			table.setValue("DELIVERY_DATE", items.get(i).get("aedat") != null ? items.get(i).get("aedat").replace("-","") : null);
		}

		RfcManager.getInstance().execute(function);
		Map<String, String> result = new HashMap<String, String>();
		result.put("MESSAGE",(String)function.getTableParameterList().getTable("ET_RET").getValue("MESSAGE"));
		result.put("TYPE",(String)function.getTableParameterList().getTable("ET_RET").getValue("TYPE"));
		return result;
	}



	/**
	 * 添加销售通知单
	 *
	 * @param orderHead
	 * @param orderitemal
	 * @throws EsbException
	 */
	public static Map<String, String> Z_POS_SO_CREATE(Map<String, String> orderHead,
													  List<Map<String, String>> orderitemal) throws EsbException {
		Map<String, String> result=null;

		JCoFunction function = RfcManager.getInstance().getFunction("Z_POS_SO_CREATE");
		int i = 0;
		JCoParameterList params = function.getImportParameterList();

		// Header timestamp goes into the I_ZTSTORE2_12 structure, while the sales header itself is
		// the single row of IT_VBAK below.
		JCoStructure st = (JCoStructure) params.getValue("I_ZTSTORE2_12");
		// 主表数值
		st.setValue("POSID", orderHead.get("salesorderid"));

		// A missing or non-numeric flag throws NumberFormatException here, before any SAP call,
		// and execute reports status 1.
		int flag = Integer.valueOf(orderHead.get("flag"));
		// flag 1 selects operatortimein, any other value operatortimeout, and operatedatetime is
		// used when the chosen one is null.
		String operatordate = flag == 1 ? orderHead.get("operatortimein") : orderHead.get("operatortimeout");
		operatordate = operatordate == null ? orderHead.get("operatedatetime") : operatordate;
		// The value must contain a space: the text before it is parsed by the Date(String)
		// constructor and the text after it becomes ERZET, so a date with no time part throws
		// ArrayIndexOutOfBoundsException.
		st.setValue("ERDAT", new Date(operatordate.split(" ")[0]));
		st.setValue("ERZET", operatordate.split(" ")[1]);// 时分秒

		// 获取表的信息
		JCoTable table = function.getTableParameterList().getTable("IT_VBAK");
		table.appendRow();
		table.setRow(0);
		// The order type comes from the first item, while the S002 check below reads ordertype
		// from the head.
		table.setValue("AUART", orderitemal.get(0).get("ordertype"));//销售订单类型
		table.setValue("VKORG", orderHead.get("vkorg"));//销售组织
		table.setValue("VTWEG", orderHead.get("vtweg"));//分销渠道
		table.setValue("SPART", orderHead.get("spart"));//产品组
		// The customer number is upper-cased, and a null becomes an empty string.
		table.setValue("KUNNR", orderHead.get("customerid") != null?orderHead.get("customerid").toUpperCase():"");//购货方
		table.setValue("KUNNR2", orderHead.get("orderresponsible"));//订单责任人
		table.setValue("BSTKD_C",orderHead.get("salesorderid"));//销售单号
		table.setValue("BSTKD_E",orderHead.get("pinumber"));//PI号

		table.setValue("DZTERM", orderHead.get("paycondition"));//支付条件

		table.setValue("IHREZ", orderHead.get("paymethod"));//支付方式

		table.setValue("BNAME", orderHead.get("operator"));//制单人员
		table.setValue("NAME2", orderHead.get("inputvipname"));
		table.setValue("KONDA", orderHead.get("inputvipdegree"));
		table.setValue("WAERK", orderHead.get("currency"));//货币单位
		table.setValue("MTLAUR", orderHead.get("nwdbs"));
		if(orderHead.get("littlestock") != null && !orderHead.get("littlestock").isEmpty()){
			table.setValue("ABRVW", orderHead.get("littlestock"));
		}
		table.setValue("AUGRU", orderHead.get("orderreason") != null ? orderHead.get("orderreason") : "");//订单原因
		// saledate is parsed by the Date(String) constructor and re-formatted as yyyyMMdd; a null
		// saledate sends an empty string.
		table.setValue("AUDAT", orderHead.get("saledate") != null ? new SimpleDateFormat("yyyyMMdd").format(new Date(orderHead.get("saledate"))) : "");
		if ("S002".equals(orderHead.get("ordertype"))) {
			table.setValue("PRSDT",orderHead.get("referencesaledate"));//参考销售日期
		}

		table = function.getTableParameterList().getTable("IT_VBAP");
		// The counter i, starting at 0 and advanced at the end of each pass, keeps the IT_VBAP
		// cursor on the row just appended.
		for (Map<String, String> orderitem : orderitemal) {// 商品数值
			table.appendRow();
			table.setRow(i);
			String orderitemType = orderitem.get("orderitemtype");
			// A null or empty netprice becomes 0; with HALF_EVEN, 12.345 becomes 12.34 and 12.355
			// becomes 12.36 before being sent as a double.
			BigDecimal totalmoney = (orderitem.get("netprice") == null || orderitem.get("netprice").isEmpty()) ? new BigDecimal(0):new BigDecimal(orderitem.get("netprice"));
			// sap中必须精确到分，保留两位小数
			totalmoney = totalmoney.setScale(2, RoundingMode.HALF_EVEN);
			table.setValue("NETWR", totalmoney.doubleValue());//总价值
			table.setValue("POSNR", orderitem.get("salesorderitem"));//序号
			table.setValue("MATNR", orderitem.get("materialnumber"));//商品编码
			table.setValue("VRKME", orderitem.get("meins"));//销售单位
			table.setValue("KDMAT", orderitem.get("oldmaterialnumber"));
			table.setValue("WERKS", orderHead.get("werks"));//工厂
			table.setValue("VKAUS", orderitem.get("vkaus"));


			// The head remarks and item remark are joined with two spaces; a null on either side
			// appears as the text null through string concatenation.
			String temp = orderHead.get("remarks") + "  " + orderitem.get("remark");
			table.setValue("SHORT_TEXT", temp);//备注信息

			table.setValue("PSTYV", orderitemType);

			//增值税
			if(1==flag){
				table.setValue("KSCHA2", "ZMWS");
			}
			else{
				table.setValue("KSCHA2", "MWSI");
			}

			//增值税率
			table.setValue("COND_VALUE2",
					orderitem.get("tax") != null && !orderitem.get("tax").isEmpty() ? (new Double(orderitem.get("tax")) * 10) : 0d);

			// For head order types ZSO7 and ZSO8 the total amount becomes ZPR1 with a fixed
			// quantity of 1, and none of the price-unit fields below are set.
			if( ("ZSO7".equals(orderHead.get("ordertype")) || "ZSO8".equals(orderHead.get("ordertype"))) ) {
				table.setValue("ZPR1", orderitem.get("totalamount"));
				// 数量固定传1
				table.setValue("KWMENG", 1);
			}else {


				table.setValue("KWMENG", orderitem.get("salesquantity"));

				// Item types ZANN and ZRAN get no ZPR2 condition; every other item type sends
				// realprice under ZPR2.
				if("ZANN".equals(orderitem.get("orderitemtype")) || "ZRAN".equals(orderitem.get("orderitemtype"))){

				} else {
					table.setValue("KSCHA1", "ZPR2");
					table.setValue("COND_VALUE", orderitem.get("realprice"));
				}

				String ztjtjcurr = orderitem.get("ztjtjcurr");
				String ztjtjcurrcount = orderitem.get("ztjtjcurrcount");
				String ztjtjmeins = orderitem.get("ztjtjmeins");

				// 未给出条件币种时从 pricemeins 拆分出条件币种、相对数量和单位
				if(ztjtjcurr == null || ztjtjcurr.isEmpty()){
					// pricemeins must be present and contain a slash, else split or the index [1]
					// throws and the whole call fails with status 1.
					String pricemeins = orderitem.get("pricemeins");

					//按照 / 拆分出来
					String[] pricemeinss = pricemeins.split("/");

					ztjtjcurr = pricemeinss[0];
					// The part after the slash is split into single characters (split("") gives no
					// leading empty string since Java 8, so scanning starts at index 0). Characters
					// that parse as a number go to the relative quantity until the first other
					// character that is not a dot. A dot is added to the unit text but does not end
					// the number, and everything after the stop goes to the unit.
					String[] pricemeinsses = pricemeinss[1].split("");

					boolean isnumber = true;
					StringBuffer meinscount = new StringBuffer();
					StringBuffer meins = new StringBuffer();
					// For CNY/100KG the currency is CNY; the characters 1, 0 and 0 parse as
					// numbers and form 100, then K stops the count and K and G form the unit KG.
					for (int j = 0; j < pricemeinsses.length; j++) {
						String mychar = pricemeinsses[j];
						if (isnumber) {
							try {
								Double.parseDouble(mychar);
								meinscount.append(mychar);
							} catch (Exception e) {
								meins.append(mychar);
								if (!".".equals(mychar)) {
									isnumber = false;
								}
							}
						} else {
							meins.append(mychar);
						}
					}

					//计算相对数量
					ztjtjcurrcount = meinscount.toString();

					// When ztjtjcurr was given, the supplied count and unit are sent as they are,
					// without checking whether they are present.
					ztjtjmeins = meins.toString();
				}

				table.setValue("CURRENCY", ztjtjcurr);

				table.setValue("COND_P_UNT", ztjtjcurrcount);

				table.setValue("COND_UNIT", ztjtjmeins);

			}
			// Incremented only after the row is complete, so the next appendRow and setRow(i)
			// point at the next fresh row.
			i++;
		}


		RfcManager.getInstance().execute(function);
		// This function answers through the U_RETURN export structure rather than an ET_RET table,
		// so exactly one MESSAGE and TYPE are returned.
		JCoStructure jco = (JCoStructure)function.getExportParameterList().getValue("U_RETURN");

		result = new HashMap<String, String>();
		result.put("MESSAGE",(String)jco.getValue("MESSAGE"));
		result.put("TYPE",(String)jco.getValue("TYPE"));


		return result;
	}


}
