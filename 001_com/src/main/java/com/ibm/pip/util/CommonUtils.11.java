package com.ibm.pip.util;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.lccommon.constant.Pacs009Constant;
import com.ibm.pip.lccommon.db.CommonDao;
import com.ibm.pip.lccommon.entity.PipRtgsBank;
import java.sql.SQLException;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils extends StringUtil {
	
	/**
	 * Replaces the characters matched by the regular expression in the pacs.009 message fields.
	 * @param mo MsgObject
	 * @param regEx Regular Expression
	 * @return MsgObject
	 */
	public static MsgObject filtratePacsEspecialChar009Sequence(MsgObject mo, String regEx) {
		// Every filtered field is written back in upper case, because StringFilter upper-cases
		// before matching. The message is changed in place, and the same object is returned.
		String rem_agt_bank = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_BIC);
		setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_BIC, StringFilter(rem_agt_bank, regEx));
		
		String rem_agt_bank_nm = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_Nm);
		setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_Nm, StringFilter(rem_agt_bank_nm, regEx));
		
		String cls_sn = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_PmtId_InstrId);
        setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_PmtId_InstrId, StringFilter(cls_sn, regEx));
        
        String ben_name = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Cdtr_Nm);
		setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Cdtr_Nm, StringFilter(ben_name, regEx));
		
		String ben_act = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAcct_Id_IBAN);
		// The Othr account id is filtered only when the IBAN is null or empty. When both are
		// present, only the IBAN is cleaned.
		if(ben_act != null && !"".equals(ben_act)) {
			setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAcct_Id_IBAN, StringFilter(ben_act, regEx));
		}
		else {
			ben_act = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAcct_Id_Othr_Id);
			setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAcct_Id_Othr_Id, StringFilter(ben_act, regEx));
		}
		
        String ben_addr = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Cdtr_PstlAdr_AdrLine);
		setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Cdtr_PstlAdr_AdrLine, StringFilter(ben_addr, regEx));
		
		String rem_name = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Dbtr_Nm);
		setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Dbtr_Nm, StringFilter(rem_name, regEx));
		
		String rem_act = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAcct_Id_IBAN);
		if(rem_act != null && !"".equals(rem_act)) {
			setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAcct_Id_IBAN, StringFilter(rem_act, regEx));
		}
		else {
			rem_act = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAcct_Id_Othr_Id);
			setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAcct_Id_Othr_Id, StringFilter(rem_act, regEx));
		}
		
        String rem_addr = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Dbtr_PstlAdr_AdrLine);
		setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Dbtr_PstlAdr_AdrLine, StringFilter(rem_addr, regEx));
		
        //Filter InstdAgt FinInstnId_BIC
		String ben_bank = "";
		// The group-header InstdAgt value wins. The CdtrAgt field is filtered only when InstdAgt
		// is null or empty, so with both present CdtrAgt keeps its raw text. The same rule holds
		// for the MmbId, Nm and InstgAgt/DbtrAgt pairs below.
		if(!"".equals(mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC)) 
				&& mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC) != null) {
			ben_bank = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC);
			setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC, StringFilter(ben_bank, regEx));
		}
		else {
			ben_bank = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_BIC);
			setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_BIC, StringFilter(ben_bank, regEx));
		}
		
		String benbankCode = "";
		if(!"".equals(mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId)) 
				&& mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId) != null) {
			benbankCode = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId);
			setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId, StringFilter(benbankCode, regEx));
		}
		else {
			benbankCode = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAgt_ClrSysMmbId_MmbId);
			setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAgt_ClrSysMmbId_MmbId, StringFilter(benbankCode, regEx));
		}
		
		//Filter InstdAgt FinInstnId_Nm
		String ben_bank_nm = "";
		if(!"".equals(mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm)) && mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm) != null) {
			ben_bank_nm = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm);
			setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm, StringFilter(ben_bank_nm, regEx));
		}
		else {
			ben_bank_nm = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_Nm);
			setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_Nm, StringFilter(ben_bank_nm, regEx));
		}
		
		// There is no fallback here. The DbtrAgt BIC is always filtered on its own.
		String rem_bank = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_BIC);
		setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_BIC, StringFilter(rem_bank, regEx));
		
		//Filter InstgAgt FinInstnId_Nm
		String rem_bank_nm = "";
		if(!"".equals(mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm)) 
				&& mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm) != null) {
			rem_bank_nm = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm);
			setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm, StringFilter(rem_bank_nm, regEx));
		}
		else {
			rem_bank_nm = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_Nm);
			setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_Nm, StringFilter(rem_bank_nm, regEx));
		}
		String rembankCode = "";
		if(!"".equals(mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId)) 
				&& mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId) != null) {
			rembankCode = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId);
			setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId, StringFilter(rembankCode, regEx));
		}
		else {
			rembankCode = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_MmbId);
			setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_MmbId, StringFilter(rembankCode, regEx));
		}
		
        String gpp_mid = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_MsgId);
        setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_MsgId, StringFilter(gpp_mid, regEx));
        
        String remark_to_ben = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_RmtInf_Ustrd);
        setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_RmtInf_Ustrd, StringFilter(remark_to_ben, regEx));
        
        
        String ben_agt_bank = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_BIC);
		setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_BIC, StringFilter(ben_agt_bank, regEx));
		
		String ben_agt_bank_nm = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_Nm);
		setRequestParameterByFiltrate(mo, Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_Nm, StringFilter(ben_agt_bank_nm, regEx));
		
        // Absent fields are left absent. StringFilter turns them into "", and
        // setRequestParameterByFiltrate does not write "".
        return mo;
	}
	
	/**
	 * Upper-cases the text, then replaces each regex match with one space. A match of several
	 * characters becomes a single space. Null or the text "null" gives "".
	 */
	public static String StringFilter(String str, String regEx) {
		String dest = "";
		if (str == null || "null".equals(str)) {
			str = "";} 
		// Upper-casing happens before matching, so the pattern must target upper-case characters.
		// A lower-case-only class would never match.
		str = str.toUpperCase();
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		// Each match becomes a space rather than being removed, so a non-empty input never comes
		// back empty.
		dest = m.replaceAll(" ");
		return dest;
	}
	
	 /**
	  * Renders bytes as lower-case hex, two digits per byte. Null gives null, and an empty array
	  * gives "".
	  */
	 public static String byteToHexString(byte[] bPart){
		    if (bPart == null) {
		      return null;
		    }
		    StringBuffer hexString = new StringBuffer();
		    for (int i = 0; i < bPart.length; i++) {
		      // Masking with 0xFF stops sign extension. Byte -1 becomes "ff", not "ffffffff".
		      String strHex = Integer.toHexString(bPart[i] & 0xFF);
		      // Pads single digits so each byte keeps a fixed width. For example, 0x0A gives "a",
		      // which is written as "0a".
		      if (strHex.length() == 1)
		        hexString = hexString.append("0");
		      hexString = hexString.append(strHex);
		    }
		    return hexString.toString();
		  }

	/**
	 * Null, "" and the text "null" are skipped, so any existing value for the key is kept rather
	 * than cleared.
	 */
	public static void setRequestParameter(MsgObject mo, String key, String value) {
		if (value != null && !"".equals(value) && !"null".equals(value))
			mo.setRequestParameter(key, value);
	}

	/**
	 * Same skip rule as setRequestParameter. The Properties object is passed on to the
	 * three-argument setter.
	 */
	public static void setRequestParameterByAmount(MsgObject mo, String key, String value, Properties pro) {
		if (value != null && !"".equals(value) && !"null".equals(value))
			mo.setRequestParameter(key, value, pro);
	}

	/**
	 * Same skip rule. Because of it, a filtered value of "" never overwrites the message.
	 */
	public static void setRequestParameterByFiltrate(MsgObject mo, String key, String value) {
		if (value != null && !"".equals(value) && !"null".equals(value))
			mo.setRequestParameter(key, value);
	}

	/**
	 * Looks up the PipRtgsBank for a member id through the CommonDao singleton.
	 */
	public static PipRtgsBank getRtgsMemberd(String memberId) throws EsbException {
		try {
			return CommonDao.getInstance().getRtgsMemberd(memberId);
		} catch (SQLException e) {
			// Any SQLException becomes an EsbException with code ECOMM005. Callers see only that
			// code and message.
			throw new EsbException("ECOMM005", "query PipRtgsBank failure!");
		}
	}

	/**
	 * Splits an eight-character yyyyMMdd string into year (0-4), month (4-6) and day (6-8).
	 */
	public static void main(String[] args) {
		String date = "20120812";
		System.out.println(date.substring(0, 4));
		System.out.println(date.substring(4, 6));
		System.out.println(date.substring(6, 8));
		System.out.println(CommonUtils.generateUniqueString());
	}

	/**
	 * Null and "" both give null. A whitespace-only string gives "", not null.
	 */
	public static String trim(String value) {
		if(value == null || "".equals(value)) return null;
		return value.trim();
	}
}
