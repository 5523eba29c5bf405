/*
 * Plain holder for an admin card record. The single constructor sets all its public fields, and
 * callers read or change them directly because there are no accessors.
 */
package com.ibm.pip.framework.cache.vo;

/**
 * The struct of this class describe the admin card.
 *
 */
public class AdminCard {

	public String cardNo;
	public String offset;
	public String pvkA;
	public String pvkB;
	public String track2;
	public String track3;
	public String useFlag;
	public String crtDt;

	public AdminCard(String cardNo, String offset, String pvkA, String pvkB,
			String track2, String track3, String useFlag, String crtDt) {
		this.cardNo = cardNo;
		this.offset = offset;
		this.pvkA = pvkA;
		this.pvkB = pvkB;
		this.track2 = track2;
		this.track3 = track3;
		this.useFlag = useFlag;
		this.crtDt = crtDt;
	}

	/**
	 * Prints all eight fields as |name=value pairs inside AdminCard{...}; nulls print as null.
	 */
	public String toString() {
		StringBuffer msg = new StringBuffer("AdminCard{");
		msg.append("|cardNo=" + cardNo).append("|offset=" + offset)
				.append("|pvkA=" + pvkA).append("|pvkB=" + pvkB)
				.append("|track2=" + track2).append("|track3=" + track3)
				.append("|useFlag=" + useFlag).append("|crtDt=" + crtDt);
		msg.append("}");
		return msg.toString();
	}
}
