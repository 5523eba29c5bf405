package com.ibm.pip.util;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

/**
 * Add tool of PACs
 * 
 * 
 */

public class PacsTools {



	/**
	 * for get each cyclecode
	 */
	public static String getCycValues(MsgObject mo, String StartNode,
			String EndNode, String CycNode, String CycEndNode, int strLength) {

		String rmrinfStr = mo.toString();
		if (rmrinfStr != null) {

			// Removing the prefixes lets "<com:Ustrd>" match "<Ustrd>". The removal is plain text,
			// so it also applies inside element values.
			rmrinfStr = rmrinfStr.replace("com1:", "");
			rmrinfStr = rmrinfStr.replace("com:", "");

			// These attributes are removed so an element that carries them reduces to the bare tag
			// that CycNode names.
			rmrinfStr = rmrinfStr
					.replace(
							" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:nil=\"true\"",
							"");
			rmrinfStr = rmrinfStr
					.replace(
							" xmlns:swif=\"urn:fundtech/scl/SWIFT\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"",
							"");

		}
		String CycValues = "";

		if (-1 != rmrinfStr.indexOf(StartNode)
				&& -1 != rmrinfStr.indexOf(EndNode)) {
			// The section keeps StartNode but stops before the first EndNode. EndNode must first
			// occur after StartNode, or substring throws.
			rmrinfStr = rmrinfStr.substring(rmrinfStr.indexOf(StartNode),
					rmrinfStr.indexOf(EndNode));
		} else {
			return CycValues;
		}

		int length = 0;
		// split takes CycNode as a regular expression, while the replace below takes it literally.
		// Pieces minus one counts the occurrences, since the section normally has text after the
		// last one.
		if (rmrinfStr.split(CycNode).length == 0) {
			Log.getInstance().stdDebug(StartNode + " is not Cyc Node!");
		} else {
			length = rmrinfStr.split(CycNode).length - 1;
		}
		String rmtinfStrs[] = new String[length];

		for (int i = 0; i < length; i++) {
			// Both searches run on what is left after the previous element, so each pass takes the
			// next open and close pair. A CycNode without its CycEndNode makes substring throw.
			int beginStr = rmrinfStr.indexOf(CycNode);
			int endStr = rmrinfStr.indexOf(CycEndNode);

			rmtinfStrs[i] = rmrinfStr.substring(beginStr, endStr).replace(
					CycNode, "");

			// This drops the element just read, so the next pass finds the following one.
			rmrinfStr = rmrinfStr.substring(endStr + CycEndNode.length());

			CycValues = CycValues + rmtinfStrs[i];

		}

		// The cut counts characters of the joined text, not elements.
		if (CycValues != null && CycValues.length() > strLength) {
			CycValues = CycValues.substring(0, strLength);
		}
		return CycValues;
	}
	
	/**
	 * Same walk as getCycValues, but returns one entry per element. strLength is not applied.
	 * Returns null when StartNode or EndNode is absent, and an empty array when there are no
	 * elements.
	 */
	public static String[] getFxCycValues(MsgObject mo, String StartNode,
			String EndNode, String CycNode, String CycEndNode, int strLength) {

		String rmrinfStr = mo.toString();
		if (rmrinfStr != null) {

			rmrinfStr = rmrinfStr.replace("com1:", "");
			rmrinfStr = rmrinfStr.replace("com:", "");

			rmrinfStr = rmrinfStr
					.replace(
							" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:nil=\"true\"",
							"");
			rmrinfStr = rmrinfStr
					.replace(
							" xmlns:swif=\"urn:fundtech/scl/SWIFT\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"",
							"");

		}
		String[] rmtinfStrs = null;
		if (-1 != rmrinfStr.indexOf(StartNode)
				&& -1 != rmrinfStr.indexOf(EndNode)) {
			rmrinfStr = rmrinfStr.substring(rmrinfStr.indexOf(StartNode),
					rmrinfStr.indexOf(EndNode));
		} else {
			return rmtinfStrs;
		}

		int length = 0;
		if (rmrinfStr.split(CycNode).length == 0) {
			Log.getInstance().stdDebug(StartNode + " is not Cyc Node!");
		} else {
			length = rmrinfStr.split(CycNode).length - 1;
		}
		rmtinfStrs = new String[length];

		for (int i = 0; i < length; i++) {
			int beginStr = rmrinfStr.indexOf(CycNode);
			int endStr = rmrinfStr.indexOf(CycEndNode);

			rmtinfStrs[i] = rmrinfStr.substring(beginStr, endStr).replace(
					CycNode, "");

			rmrinfStr = rmrinfStr.substring(endStr + CycEndNode.length());

		}
		for(int j=0;j<length;j++){
			if(rmtinfStrs[j]==null) rmtinfStrs[j]="";
		}
		return rmtinfStrs;
	}
	


	/**
	 * Like getCycValues, but an element whose text contains "LESS OUR CHG:" adds nothing to the
	 * result.
	 */
	public static String newFXgetCycValues(MsgObject mo, String StartNode,
			String EndNode, String CycNode, String CycEndNode, int strLength) {
		String rmrinfStr = mo.toString();
		if (rmrinfStr != null) {

			rmrinfStr = rmrinfStr.replace("com1:", "");
			rmrinfStr = rmrinfStr.replace("com:", "");

			rmrinfStr = rmrinfStr
					.replace(
							" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:nil=\"true\"",
							"");
			rmrinfStr = rmrinfStr
					.replace(
							" xmlns:swif=\"urn:fundtech/scl/SWIFT\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"",
							"");

		}
		String CycValues = "";

		// if parent node exist
		if (-1 != rmrinfStr.indexOf(StartNode)
				&& -1 != rmrinfStr.indexOf(EndNode)) {
			rmrinfStr = rmrinfStr.substring(rmrinfStr.indexOf(StartNode),
					rmrinfStr.indexOf(EndNode));
		} else {
			return CycValues;
		}

		int length = 0;
		if (rmrinfStr.split(CycNode).length == 0) {
			Log.getInstance().stdDebug(StartNode + " is not Cyc Node!");
		} else {
			length = rmrinfStr.split(CycNode).length - 1;
		}
		String rmtinfStrs[] = new String[length];

		for (int i = 0; i < length; i++) {
			int beginStr = rmrinfStr.indexOf(CycNode);
			int endStr = rmrinfStr.indexOf(CycEndNode);

			rmtinfStrs[i] = rmrinfStr.substring(beginStr, endStr).replace(
					CycNode, "");
			
			if (-1 != rmtinfStrs[i].indexOf("LESS OUR CHG:")) {
				rmtinfStrs[i] = "";
			}
			rmrinfStr = rmrinfStr.substring(endStr + CycEndNode.length());

			CycValues = CycValues + rmtinfStrs[i];

		}

		if (CycValues != null && CycValues.length() > strLength) {
			CycValues = CycValues.substring(0, strLength);
		}
		return CycValues;
	}


	/**
	 * Each element's text is followed by a space, so the result ends with a space. strLength is
	 * not applied here.
	 */
	public static String newFX202getCycValues(MsgObject mo, String StartNode,
			String EndNode, String CycNode, String CycEndNode, int strLength) {
		String rmrinfStr = mo.toString();
		if (rmrinfStr != null) {

			rmrinfStr = rmrinfStr.replace("com1:", "");
			rmrinfStr = rmrinfStr.replace("com:", "");

			rmrinfStr = rmrinfStr
					.replace(
							" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:nil=\"true\"",
							"");
			rmrinfStr = rmrinfStr
					.replace(
							" xmlns:swif=\"urn:fundtech/scl/SWIFT\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"",
							"");

		}
		String CycValues = "";

		// if parent node exist
		if (-1 != rmrinfStr.indexOf(StartNode)
				&& -1 != rmrinfStr.indexOf(EndNode)) {
			rmrinfStr = rmrinfStr.substring(rmrinfStr.indexOf(StartNode),
					rmrinfStr.indexOf(EndNode));
		} else {
			return CycValues;
		}

		int length = 0;
		if (rmrinfStr.split(CycNode).length == 0) {
			Log.getInstance().stdDebug(StartNode + " is not Cyc Node!");
		} else {
			length = rmrinfStr.split(CycNode).length - 1;
		}
		String rmtinfStrs[] = new String[length];

		for (int i = 0; i < length; i++) {
			int beginStr = rmrinfStr.indexOf(CycNode);
			int endStr = rmrinfStr.indexOf(CycEndNode);

			rmtinfStrs[i] = rmrinfStr.substring(beginStr, endStr).replace(
					CycNode, "").concat(" ");

			rmrinfStr = rmrinfStr.substring(endStr + CycEndNode.length());

			CycValues = CycValues + rmtinfStrs[i];

		}

		return CycValues;
	}

	/**
	 * Like getCycValues, but only inside UndrlygCstmrCdtTrf when that element is present,
	 * otherwise in the whole message. The swif namespace text is not removed here.
	 */
	public static String get202covCycValues(MsgObject mo, String StartNode,
			String EndNode, String CycNode, String CycEndNode, int strLength) {
		String rmrinfStr = mo.toString();
		// get real message.
		if (-1 != rmrinfStr.indexOf("<UndrlygCstmrCdtTrf>")
				&& -1 != rmrinfStr.indexOf("</UndrlygCstmrCdtTrf>")) {
			rmrinfStr = rmrinfStr.substring(rmrinfStr
					.indexOf("<UndrlygCstmrCdtTrf>"), rmrinfStr
					.indexOf("</UndrlygCstmrCdtTrf>"));
		}

		if (rmrinfStr != null) {

			rmrinfStr = rmrinfStr.replace("com1:", "");
			rmrinfStr = rmrinfStr.replace("com:", "");

			rmrinfStr = rmrinfStr
					.replace(
							" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:nil=\"true\"",
							"");

		}

		String CycValues = "";

		// if parent node exist
		if (-1 != rmrinfStr.indexOf(StartNode)
				&& -1 != rmrinfStr.indexOf(EndNode)) {
			rmrinfStr = rmrinfStr.substring(rmrinfStr.indexOf(StartNode),
					rmrinfStr.indexOf(EndNode));
		} else {
			return CycValues;
		}

		int length = 0;
		if (rmrinfStr.split(CycNode).length == 0) {
			Log.getInstance().stdDebug(StartNode + " is not Cyc Node!");
		} else {
			length = rmrinfStr.split(CycNode).length - 1;
		}
		String rmtinfStrs[] = new String[length];

		for (int i = 0; i < length; i++) {
			int beginStr = rmrinfStr.indexOf(CycNode);
			int endStr = rmrinfStr.indexOf(CycEndNode);

			rmtinfStrs[i] = rmrinfStr.substring(beginStr, endStr).replace(
					CycNode, "");

			rmrinfStr = rmrinfStr.substring(endStr + CycEndNode.length());

			CycValues = CycValues + rmtinfStrs[i];

		}

		if (CycValues != null && CycValues.length() > strLength) {
			CycValues = CycValues.substring(0, strLength);
		}
		return CycValues;
	}
	
	/**
	 * For each element, joins the Issr text and the Id text, each followed by a space.
	 * "<Issr>X</Issr><Id>123</Id>" gives "X 123 ".
	 */
	public static String get50FCycValues(MsgObject mo, String StartNode,
			String EndNode, String CycNode, String CycEndNode, int strLength) {

		String rmrinfStr = mo.toString();
		if (rmrinfStr != null) {

			rmrinfStr = rmrinfStr.replace("com1:", "");
			rmrinfStr = rmrinfStr.replace("com:", "");

			rmrinfStr = rmrinfStr
					.replace(
							" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:nil=\"true\"",
							"");
		}
		String CycValues = "";

		if (-1 != rmrinfStr.indexOf(StartNode)
				&& -1 != rmrinfStr.indexOf(EndNode)) {
			rmrinfStr = rmrinfStr.substring(rmrinfStr.indexOf(StartNode),
					rmrinfStr.indexOf(EndNode));
		} else {
			return CycValues;
		}

		int length = 0;
		if (rmrinfStr.split(CycNode).length == 0) {
			Log.getInstance().stdDebug(StartNode + " is not Cyc Node!");
		} else {
			length = rmrinfStr.split(CycNode).length - 1;
		}
		String rmtinfStrs[] = new String[length];

		for (int i = 0; i < length; i++) {
			int beginStr = rmrinfStr.indexOf(CycNode);
			int endStr = rmrinfStr.indexOf(CycEndNode);

			rmtinfStrs[i] = rmrinfStr.substring(beginStr, endStr).replace(
					CycNode, "");

			String strIssr = "";
			if (-1 != rmtinfStrs[i].indexOf("<Issr>")
					&& -1 != rmtinfStrs[i].indexOf("</Issr>")) {
				int beginIssr = rmtinfStrs[i].indexOf("<Issr>");
				int endIssr = rmtinfStrs[i].indexOf("</Issr>");
				strIssr = rmtinfStrs[i].substring(
						beginIssr + new String("<Issr>").length(), endIssr)
						.concat(" ");
			}
			// Without a complete Id the raw element text, tags included, is kept, and the Issr
			// text is dropped.
			if (-1 != rmtinfStrs[i].indexOf("<Id>")
					&& -1 != rmtinfStrs[i].indexOf("</Id>")) {
				int beginId = rmtinfStrs[i].indexOf("<Id>");
				int endId = rmtinfStrs[i].indexOf("</Id>");
				rmtinfStrs[i] = strIssr
						+ rmtinfStrs[i].substring(
								beginId + new String("<Id>").length(), endId)
								.concat(" ");
			}

			rmrinfStr = rmrinfStr.substring(endStr + CycEndNode.length());

			CycValues = CycValues + rmtinfStrs[i];

		}

		if (CycValues != null && CycValues.length() > strLength) {
			CycValues = CycValues.substring(0, strLength);
		}
		return CycValues;
	}

	/**
	 * Combines the UndrlygCstmrCdtTrf narrowing of get202covCycValues with the Issr and Id joining
	 * of get50FCycValues.
	 */
	public static String get202cov50FCycValues(MsgObject mo, String StartNode,
			String EndNode, String CycNode, String CycEndNode, int strLength) {
		String rmrinfStr = mo.toString();
		// get real message.
		if (-1 != rmrinfStr.indexOf("<UndrlygCstmrCdtTrf>")
				&& -1 != rmrinfStr.indexOf("</UndrlygCstmrCdtTrf>")) {
			rmrinfStr = rmrinfStr.substring(rmrinfStr
					.indexOf("<UndrlygCstmrCdtTrf>"), rmrinfStr
					.indexOf("</UndrlygCstmrCdtTrf>"));
		}

		if (rmrinfStr != null) {

			rmrinfStr = rmrinfStr.replace("com1:", "");
			rmrinfStr = rmrinfStr.replace("com:", "");

			rmrinfStr = rmrinfStr
					.replace(
							" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:nil=\"true\"",
							"");

		}
		String CycValues = "";

		if (-1 != rmrinfStr.indexOf(StartNode)
				&& -1 != rmrinfStr.indexOf(EndNode)) {
			rmrinfStr = rmrinfStr.substring(rmrinfStr.indexOf(StartNode),
					rmrinfStr.indexOf(EndNode));
		} else {
			return CycValues;
		}

		int length = 0;
		if (rmrinfStr.split(CycNode).length == 0) {
			Log.getInstance().stdDebug(StartNode + " is not Cyc Node!");
		} else {
			length = rmrinfStr.split(CycNode).length - 1;
		}
		String rmtinfStrs[] = new String[length];

		for (int i = 0; i < length; i++) {
			int beginStr = rmrinfStr.indexOf(CycNode);
			int endStr = rmrinfStr.indexOf(CycEndNode);

			rmtinfStrs[i] = rmrinfStr.substring(beginStr, endStr).replace(
					CycNode, "");

			String strIssr = "";
			if (-1 != rmtinfStrs[i].indexOf("<Issr>")
					&& -1 != rmtinfStrs[i].indexOf("</Issr>")) {
				int beginIssr = rmtinfStrs[i].indexOf("<Issr>");
				int endIssr = rmtinfStrs[i].indexOf("</Issr>");
				strIssr = rmtinfStrs[i].substring(
						beginIssr + new String("<Issr>").length(), endIssr)
						.concat(" ");
			}
			if (-1 != rmtinfStrs[i].indexOf("<Id>")
					&& -1 != rmtinfStrs[i].indexOf("</Id>")) {
				int beginId = rmtinfStrs[i].indexOf("<Id>");
				int endId = rmtinfStrs[i].indexOf("</Id>");
				rmtinfStrs[i] = strIssr
						+ rmtinfStrs[i].substring(
								beginId + new String("<Id>").length(), endId)
								.concat(" ");
			}

			rmrinfStr = rmrinfStr.substring(endStr + CycEndNode.length());

			CycValues = CycValues + rmtinfStrs[i];

		}

		if (CycValues != null && CycValues.length() > strLength) {
			CycValues = CycValues.substring(0, strLength);
		}
		return CycValues;
	}


}
