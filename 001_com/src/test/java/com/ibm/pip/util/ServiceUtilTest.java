/*
 * Checks that ServiceUtil.speRequestPageControl copies a message's start key, end key and
 * direction ext attributes into a single record of the INM-PAGE-CTL group.
 */
package com.ibm.pip.util;

import static org.junit.Assert.assertEquals;

import com.ibm.pip.framework.messageobject.domparser.GroupRecord;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;

import java.util.ArrayList;

import org.junit.Test;

/**
 * The page control of a request: its three page attributes become the INM-PAGE-CTL group.
 */
public class ServiceUtilTest {

	@Test
	public void requestPageAttributesBecomeThePageControlGroup() throws Exception {
		MsgObject mo = new MsgObject(0);
		mo.setReqExtAttribute("INM-PAGE-STA-KEY", "K0001");
		mo.setReqExtAttribute("INM-PAGE-END-KEY", "K0020");
		mo.setReqExtAttribute("INM-PAGE-UP-DOWN", "D");
		ServiceUtil.speRequestPageControl(mo);
		ArrayList<GroupRecord> control = mo.getExtAttributeGroupArray("INM-PAGE-CTL");
		// A missing group counts as size zero, so the test fails on the count rather than with a
		// NullPointerException.
		assertEquals(1, control == null ? 0 : control.size());
		assertEquals("K0001", control.get(0).getValue("INM-PAGE-STA-KEY"));
		assertEquals("K0020", control.get(0).getValue("INM-PAGE-END-KEY"));
		assertEquals("D", control.get(0).getValue("INM-PAGE-UP-DOWN"));
	}
}
