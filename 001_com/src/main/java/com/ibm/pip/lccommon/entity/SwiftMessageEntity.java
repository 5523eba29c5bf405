package com.ibm.pip.lccommon.entity;

import com.ibm.pip.util.CommonUtils;
import com.prowidesoftware.swift.io.ConversionService;
import com.prowidesoftware.swift.io.IConversionService;
import com.prowidesoftware.swift.model.SwiftBlock4;
import com.prowidesoftware.swift.model.SwiftMessage;
import com.prowidesoftware.swift.model.Tag;
import com.prowidesoftware.swift.model.field.Field32A;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Flat record of one SWIFT message: generated ID, direction, type, field 20, the FIN text, and
 * amount, currency and value date taken from field 32A.
 */
public class SwiftMessageEntity {
	IConversionService conversionService=new ConversionService();
	   private String swid;
	   private String messagetype;
	   private String iotype;
	   private BigDecimal amount;
	   private Date valuedate;
	   private String currency;
	   private String field20;
	   private String swiftmessage;

	   public SwiftMessageEntity(){
		   
	   }
	   /**
	    * Block 2 is read without a null check, so the message must carry it. Every call generates
	    * a new swid, so two entities built from the same message get different IDs.
	    */
	   public SwiftMessageEntity(SwiftMessage msg ){
		   swid=CommonUtils.generateUniqueString();
		   // "I" when block 2 is an input block, otherwise "O".
		   iotype=msg.getBlock2().isInput()?"I":"O";
		   messagetype=msg.getType();
		   //field 20
		   SwiftBlock4 sb4=msg.getBlock4();
		   if(sb4!=null){
			   Tag field20=sb4.getTagByName("20");
			   if(field20!=null){
				   this.field20=field20.getValue();
			   }
		   }
		   //swift message
		   swiftmessage=conversionService.getFIN(msg);
		   // Amount, currency and value date stay null when block 4 is absent or tag 32A is
		   // missing or empty.
		   String f32a=sb4!=null?sb4.getTagValue("32A"):null;
		   if(f32a!=null&&!"".equals(f32a)){
			   // In 32A, component 1 is read as the date, component 2 as the currency and
			   // component 3 as the amount.
			   Field32A f=new Field32A(f32a);
			   amount=new BigDecimal(f.getComponent3AsBigDecimal().toString());
			   currency=f.getComponent2AsCurrency().getCurrencyCode();
			   valuedate=f.getComponent1AsCalendar().getTime();
		   }
	   }
	public void setField20(String field20) {
		this.field20 = field20;
	}
	/**
	 * @return the field20
	 */
	public String getField20() {
		return field20;
	}
	/**
	 * @return the swid
	 */
	public String getSwid() {
		return swid;
	}
	/**
	 * @param swid the swid to set
	 */
	public void setSwid(String swid) {
		this.swid = swid;
	}
	/**
	 * @return the messagetype
	 */
	public String getMessagetype() {
		return messagetype;
	}
	/**
	 * @param messagetype the messagetype to set
	 */
	public void setMessagetype(String messagetype) {
		this.messagetype = messagetype;
	}
	/**
	 * @return the iotype
	 */
	public String getIotype() {
		return iotype;
	}
	/**
	 * @param iotype the iotype to set
	 */
	public void setIotype(String iotype) {
		this.iotype = iotype;
	}
	/**
	 * @return the amount
	 */
	public BigDecimal getAmount() {
		return amount;
	}
	/**
	 * @param amount the amount to set
	 */
	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}
	/**
	 * @return the valuedate
	 */
	public Date getValuedate() {
		return valuedate;
	}
	/**
	 * @param valuedate the valuedate to set
	 */
	public void setValuedate(Date valuedate) {
		this.valuedate = valuedate;
	}
	/**
	 * @return the currency
	 */
	public String getCurrency() {
		return currency;
	}
	/**
	 * @param currency the currency to set
	 */
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	/**
	 * @return the swiftmessage
	 */
	public String getSwiftmessage() {
		return swiftmessage;
	}
	/**
	 * @param swiftmessage the swiftmessage to set
	 */
	public void setSwiftmessage(String swiftmessage) {
		this.swiftmessage = swiftmessage;
	}
	/**
	 * @return the message
	 */
	public SwiftMessage getSwiftMessage() {
		// Parses the stored FIN text again on every call. The result reflects the current
		// swiftmessage value, including one set through setSwiftmessage, and is a new object each
		// time.
		return conversionService.getMessageFromFIN(getSwiftmessage());
	}
	
}
