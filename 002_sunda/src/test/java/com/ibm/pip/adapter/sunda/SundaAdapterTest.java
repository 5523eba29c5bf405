/*
 * Posts JSON requests to the shared adapter's Sunda HTTP receiver and checks the TYPE and MESSAGE
 * of the JSON answer, then uses lastCall to check how the request fields were mapped onto the
 * recorded SAP call.
 */
package com.ibm.pip.adapter.sunda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A POS document sent to the running adapter is posted to SAP and answered with MESSAGE and
 * TYPE; an unknown Operation gets the handler's failure reply.
 */
public class SundaAdapterTest {

	@BeforeClass
	public static void start() throws Exception {
		SundaTestAdapter.start();
	}

	private static String request(String operation, String head, String item) {
		// Builds REQUEST.REQUEST_DATA from Operation, Head and the item key spelled Itmes; head
		// and item go in as raw JSON, so item may be a single object or an array.
		return "{\"REQUEST\":{\"REQUEST_DATA\":{\"Operation\":\"" + operation + "\",\"Head\":" + head
				+ ",\"Itmes\":" + item + "}}}";
	}

	@Test
	public void postsADocumentAndAnswersTheStandInsResult() throws Exception {
		String reply = SundaTestAdapter.post(request("Z_POS_DO_POST_CREATE2", "{}",
				"{\"sapid\":\"8000012\",\"rowitem\":\"10\",\"menge\":\"5\",\"unit\":\"PC\",\"lgort\":\"1001\",\"recorddate\":\"2026-12-17\"}"));
		JSONObject answer = JSON.parseObject(reply);
		assertEquals("S", answer.getString("TYPE"));
		assertTrue(answer.getString("MESSAGE"), answer.getString("MESSAGE").contains("D_VBELN=8000012"));
		String call = SundaTestAdapter.lastCall("Z_POS_DO_POST_CREATE2");
		// The dashed recorddate 2026-12-17 is recorded as BUDAT=20261217, and sapid, rowitem,
		// menge and unit become VBELN, POSNR, LFIMG and MEINS.
		assertTrue(call, call.contains("BUDAT=20261217"));
		assertTrue(call, call.contains("{VBELN=8000012, POSNR=10, LFIMG=5, MEINS=PC}"));

		reply = SundaTestAdapter.post(request("Z_POS_MBST_CREATE", "{\"zid\":\"7\",\"offsapid\":\"\"}", "{}"));
		// A Z_POS_MBST_CREATE head with an empty offsapid is answered with TYPE E.
		assertEquals("E", JSON.parseObject(reply).getString("TYPE"));
	}

	@Test
	public void purchaseOrderRequestSendsEveryItemOfTheArray() throws Exception {
		String reply = SundaTestAdapter.post(request("Z_POS_PO_CREATE", "{\"ebeln\":\"4500000018\",\"bsart\":\"NB\"}",
				"[{\"lponr\":\"10\",\"emant\":\"MAT-1\",\"aedat\":\"2027-01-05\"},{\"lponr\":\"20\",\"emant\":\"MAT-2\",\"aedat\":\"2027-02-10\"}]"));
		JSONObject answer = JSON.parseObject(reply);
		assertEquals("S", answer.getString("TYPE"));
		// Both array items reach the call: IT_EKPO holds 2 rows, and each aedat loses its dashes
		// in DELIVERY_DATE.
		assertTrue(answer.getString("MESSAGE"), answer.getString("MESSAGE").contains("PO_NUMBER=4500000018, IT_EKPO 2 rows"));
		String call = SundaTestAdapter.lastCall("Z_POS_PO_CREATE");
		assertTrue(call, call.contains("DELIVERY_DATE=20270105}, {PO_ITEM=20"));
		assertTrue(call, call.contains("DELIVERY_DATE=20270210}"));
	}

	@Test
	public void salesOrderRequestCallsTheSalesOrderFunction() throws Exception {
		String reply = SundaTestAdapter.post(request("Z_POS_SO_CREATE",
				"{\"salesorderid\":\"SO-2\",\"flag\":\"1\",\"operatortimein\":\"2026/12/17 10:11:12\"}",
				"{\"salesorderitem\":\"10\",\"pricemeins\":\"CNY/1PC\",\"salesquantity\":\"2\"}"));
		JSONObject answer = JSON.parseObject(reply);
		assertEquals("S", answer.getString("TYPE"));
		assertTrue(answer.getString("MESSAGE"), answer.getString("MESSAGE").contains("Z_POS_SO_CREATE accepted I_ZTSTORE2_12.POSID=SO-2"));
	}

	@Test
	public void unknownOperationGetsTheFailureReply() throws Exception {
		String body = request("Z_NOT_THERE", "{}", "{}");
		String reply = SundaTestAdapter.post(body);
		// For an Operation that no case handles, the reply body is the request body unchanged.
		assertEquals(body, reply);
	}
}
