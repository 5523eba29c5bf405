/*
 * Calls SAPClientCon directly instead of over HTTP, then reads the recorded function call to check
 * how head and item fields become SAP fields. Z_POS_PO_CREATE and Z_POS_MB1A_CREATE2 are called on
 * an instance built with "SAP", while Z_POS_SO_CREATE is called statically. The shared adapter is
 * started first, only once per JVM.
 */
package com.ibm.pip.adapter.sunda.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.pip.adapter.sunda.SundaTestAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The public Z_POS_PO_CREATE and Z_POS_SO_CREATE calls and the item rules SAPClientCon
 * applies before a call, checked in the SAP stand-in's record.
 */
public class SAPClientConTest {

	@BeforeClass
	public static void start() throws Exception {
		SundaTestAdapter.start();
	}

	private static Map<String, String> map(String... kv) {
		// Takes keys and values in turn; an odd count throws, and a repeated key keeps its last
		// value.
		Map<String, String> m = new HashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1]);
		}
		return m;
	}

	@Test
	public void purchaseOrderIsCreated() throws Exception {
		List<Map<String, String>> items = new ArrayList<Map<String, String>>();
		items.add(map("lponr", "10", "emant", "MAT-1", "menge", "3", "meins", "PC", "netpr", "9.5", "bedat", "2026-12-01"));
		Map<String, String> result = new SAPClientCon("SAP").Z_POS_PO_CREATE(
				map("ebeln", "4500000017", "bsart", "ZU01", "llief", "W200", "werks", "W100"), items);
		assertEquals("S", result.get("TYPE"));
		assertTrue(result.get("MESSAGE"), result.get("MESSAGE").contains("PO_NUMBER=4500000017"));
		String call = SundaTestAdapter.lastCall("Z_POS_PO_CREATE");
		// llief W200 is recorded as SUPPL_PLNT with VENDOR empty, bedat 2026-12-01 as
		// CREAT_DATE=20261201, and bsart ZU01 comes with ITEM_CAT=U.
		assertTrue(call, call.contains("SUPPL_PLNT=W200, VENDOR=,"));
		assertTrue(call, call.contains("CREAT_DATE=20261201"));
		assertTrue(call, call.contains("ITEM_CAT=U"));
	}

	private static Map<String, String> soHead(String ordertype) {
		// operatortimein 2026/12/17 10:11:12 is split into ERDAT=20261217 and ERZET=10:11:12;
		// between the sales-order tests only ordertype changes.
		return map("salesorderid", "SO-1", "flag", "1", "operatortimein", "2026/12/17 10:11:12",
				"customerid", "c042", "ordertype", ordertype, "werks", "W100", "remarks", "r");
	}

	@Test
	public void salesOrderSplitsThePriceUnit() throws Exception {
		List<Map<String, String>> items = new ArrayList<Map<String, String>>();
		items.add(map("salesorderitem", "10", "netprice", "12.345", "pricemeins", "CNY/100KG", "realprice", "7",
				"salesquantity", "4", "remark", "x"));
		Map<String, String> result = SAPClientCon.Z_POS_SO_CREATE(soHead("ZSO1"), items);
		assertEquals("S", result.get("TYPE"));
		String call = SundaTestAdapter.lastCall("Z_POS_SO_CREATE");
		assertTrue(call, call.contains("{POSID=SO-1, ERDAT=20261217, ERZET=10:11:12}"));
		// customerid c042 is recorded upper-cased as C042, and netprice 12.345 as NETWR=12.34.
		assertTrue(call, call.contains("KUNNR=C042"));
		assertTrue(call, call.contains("NETWR=12.34,"));
		assertTrue(call, call.contains("KSCHA2=ZMWS"));
		// pricemeins CNY/100KG is split at the slash into CURRENCY=CNY, and the part after it into
		// COND_P_UNT=100 and COND_UNIT=KG, with realprice 7 as COND_VALUE under ZPR2.
		assertTrue(call, call.contains("KSCHA1=ZPR2, COND_VALUE=7, CURRENCY=CNY, COND_P_UNT=100, COND_UNIT=KG}"));
	}

	@Test
	public void salesOrderOfTypeZSO7SendsTheTotalAsOneUnit() throws Exception {
		List<Map<String, String>> items = new ArrayList<Map<String, String>>();
		items.add(map("salesorderitem", "10", "totalamount", "99", "salesquantity", "4", "pricemeins", "CNY/1PC"));
		SAPClientCon.Z_POS_SO_CREATE(soHead("ZSO7"), items);
		String call = SundaTestAdapter.lastCall("Z_POS_SO_CREATE");
		// For ZSO7 the totalamount 99 goes to ZPR1 with KWMENG=1 even though salesquantity is 4,
		// and the condition fields stay empty.
		assertTrue(call, call.contains("ZPR1=99, KWMENG=1, KSCHA1=, COND_VALUE=, CURRENCY=,"));
	}

	@Test
	public void goodsMovementTakesTheHeadCostCenterWhereTheItemHasNone() throws Exception {
		List<Map<String, String>> items = new ArrayList<Map<String, String>>();
		items.add(map("rowitem", "1", "matnr", "M1", "center", ""));
		items.add(map("rowitem", "2", "matnr", "M2", "center", "C200"));
		Map<String, String> result = new SAPClientCon("SAP").Z_POS_MB1A_CREATE2(
				map("outstocktype", "201", "centerid", "C100", "remark", ""), items);
		assertEquals("S", result.get("TYPE"));
		String call = SundaTestAdapter.lastCall("Z_POS_MB1A_CREATE2");
		// The first item's empty center takes the head's centerid C100, while the second item
		// keeps its own C200.
		assertTrue(call, call.contains("MATNR=M1, ERFMG=, ERFME=, LGORT=, WERKS=, SGTXT=, KOSTL=C100}"));
		assertTrue(call, call.contains("MATNR=M2, ERFMG=, ERFME=, LGORT=, WERKS=, SGTXT=, KOSTL=C200}"));

		new SAPClientCon("SAP").Z_POS_MB1A_CREATE2(map("outstocktype", "201", "centerid", "C100", "remark", "loss"), items);
		call = SundaTestAdapter.lastCall("Z_POS_MB1A_CREATE2");
		// A non-empty head remark fills SGTXT on both items, so neither is left with an empty
		// text.
		assertTrue(call, call.contains("SGTXT=loss, KOSTL=C100}"));
		assertFalse(call, call.contains("SGTXT=,"));
	}
}
