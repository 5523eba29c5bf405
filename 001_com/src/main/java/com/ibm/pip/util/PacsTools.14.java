package com.ibm.pip.util;

import com.ibm.pip.adapter.formatter.IDataFormatter;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.connection.client.DataBean;
import com.ibm.pip.framework.handler.BaseEasHandlerUtil;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.lccommon.entity.Pacs002Entity;
import com.ibm.pip.util.log.Log;
import com.swift.prowidesoftware.swift.model.SwiftBlock3;
import com.swift.prowidesoftware.swift.model.SwiftBlock5;
import com.swift.prowidesoftware.swift.model.SwiftMessage;
import java.util.Date;

/**
 * Static helpers that copy SWIFT FIN header and trailer fields into a MsgObject, plus building the
 * pacs.002 ACK/NACK reply.
 */
public class PacsTools {
	
	/**
	 * Null and "" both become "", and any other value is returned unchanged, untrimmed.
	 */
	public static String changeNull2Space(String str) {
		String returnStr = ""; 
		if(str != null && !"".equals(str)) {
			returnStr = str;
		}
		return returnStr;
	}
	
	/**
	 * Block 1 and block 2 are read at fixed character offsets, so a short block throws. The catch
	 * below only logs it, and sendMo is returned holding whatever was set before the failure.
	 */
	public static MsgObject parserSWIFTHeadertoPacs(SwiftMessage sm, MsgObject sendMo, String singleRecord){
		try{
			String block1Str = sm.getBlock1().getValue();//块1
			sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/BasicHeaderBlock/Sign", "1");//块1 标识
			String applicationIdentifier_one = block1Str.substring(0, 1);
			sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/BasicHeaderBlock/ApplicationIdentifier", applicationIdentifier_one);//块1 应用标识符
			String APDU_one = block1Str.substring(1, 3);
			sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/BasicHeaderBlock/APDU", APDU_one);//块1 服务标识符
			// Eleven-character BIC taken from the 12-character address by skipping the character
			// at index 11. For example, "BANKBEBBAXXX" at offsets 3 to 15 gives "BANKBEBB" +
			// "XXX".
			String BICFI_one = block1Str.substring(3, 11) + block1Str.substring(12, 15);
			String block2Str = sm.getBlock2().getValue();
			// The message type is read before the input/output branch because the block 1 BIC path
			// depends on it. Types other than 103, 202, 204, 900 and 910 get no PMT_MSG BIC.
			String msgType_two = block2Str.substring(1, 4);
			//块1 逻辑终端地址
			if("103".equalsIgnoreCase(msgType_two)){
				sendMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/InstdAgt/FinInstnId/BICFI", BICFI_one);
			}else if("202".equalsIgnoreCase(msgType_two)){
				sendMo.setRequestParameter("PMT_MSG/Document/FICdtTrf/GrpHdr/InstdAgt/FinInstnId/BICFI", BICFI_one);
			}else if("204".equalsIgnoreCase(msgType_two)){
				sendMo.setRequestParameter("PMT_MSG/Document/FIDrctDbt/GrpHdr/InstdAgt/FinInstnId/BICFI", BICFI_one);
			}else if("900".equalsIgnoreCase(msgType_two) || "910".equalsIgnoreCase(msgType_two)){
				sendMo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/GrpHdr/MsgRcpt/OrgId/Id/AnyBIC", BICFI_one);
			}
			String sessionNumber_one = block1Str.substring(15, 19);
			sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/BasicHeaderBlock/SessionNumber", sessionNumber_one);//块1 会话号
			String sequenceNumber_one = block1Str.substring(19, 25);
			sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/BasicHeaderBlock/SequenceNumber", sequenceNumber_one);//块1 顺序号
			
			String dataBlockSign_two = block2Str.substring(0, 1);
			
			if("I".equalsIgnoreCase(dataBlockSign_two)){//输入消息
				sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/InputMessageApplicationHeaderBlock/Sign", "2");//块2 标识
				sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/InputMessageApplicationHeaderBlock/InputDataBlockSign", dataBlockSign_two);//块2 输入/输出标识
				sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/InputMessageApplicationHeaderBlock/MessageType", msgType_two);//块2 消息类型
				// Same skip as block 1: characters 4 to 12 plus 13 to 16, dropping index 12.
				String BICFI_two = block2Str.substring(4, 12) + block2Str.substring(13, 16);
				sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/InputMessageApplicationHeaderBlock/BICFI", BICFI_two);//块2 SWIFT地址
				// This read needs at least 17 characters. The two fields after it are optional and
				// guarded by length.
				String sttlmPrty_two = block2Str.substring(16, 17);
				sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/InputMessageApplicationHeaderBlock/SttlmPrty", sttlmPrty_two);//块2 优先级
				if(block2Str.length() >= 18){
					String transferMonitoring_two = block2Str.substring(17, 18);//块2 转账监控
					sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/InputMessageApplicationHeaderBlock/TransferMonitoring", transferMonitoring_two);
				}
				if(block2Str.length() >= 21){
					String obsolescencePeriod_two = block2Str.substring(18, 21);//块2 过期期限
					sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/InputMessageApplicationHeaderBlock/ObsolescencePeriod", obsolescencePeriod_two);
				}
			}else if("O".equalsIgnoreCase(dataBlockSign_two)){//输出消息
				sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/OutputMessageApplicationHeaderBlock/Sign", "2");//块2 标识
				sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/OutputMessageApplicationHeaderBlock/OutputDataBlockSign", dataBlockSign_two);//块2 输入/输出标识
				msgType_two = block2Str.substring(1, 4);
				sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/OutputMessageApplicationHeaderBlock/MessageType", msgType_two);//块2 消息类型
				String inputTime_two = block2Str.substring(4, 8);
				sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/OutputMessageApplicationHeaderBlock/InputTime", inputTime_two);//块2 发送时间
				// 28-character MIR at characters 8 to 36. The sender BIC below is cut from inside
				// it.
				String MIR_two = block2Str.substring(8, 36);
				sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/OutputMessageApplicationHeaderBlock/MIR", MIR_two);//块2 消息输入参考
				// Characters 14 to 22 plus 23 to 26 of block 2, dropping index 22.
				String BICFI_two = block2Str.substring(14, 22) + block2Str.substring(23, 26);
				// The output time (10 characters) and the priority end at index 47, so an output
				// block 2 must have at least 47 characters.
				String outputTime_two = block2Str.substring(36, 46);
				String priority_two = block2Str.substring(46, 47);
				if("103".equalsIgnoreCase(msgType_two)){
					sendMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/InstgAgt/FinInstnId/BICFI", BICFI_two);
					sendMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/CreDtTm", outputTime_two);
					sendMo.setRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/SttlmPrty", priority_two);
				}else if("202".equalsIgnoreCase(msgType_two)){
					sendMo.setRequestParameter("PMT_MSG/Document/FICdtTrf/GrpHdr/InstgAgt/FinInstnId/BICFI", BICFI_two);
					sendMo.setRequestParameter("PMT_MSG/Document/FICdtTrf/GrpHdr/CreDtTm", outputTime_two);
					sendMo.setRequestParameter("PMT_MSG/Document/FICdtTrf/CdtTrfTxInf/SttlmPrty", priority_two);
				}else if("204".equalsIgnoreCase(msgType_two)){
					sendMo.setRequestParameter("PMT_MSG/Document/FIDrctDbt/GrpHdr/InstgAgt/FinInstnId/BICFI", BICFI_two);
					sendMo.setRequestParameter("PMT_MSG/Document/FIDrctDbt/GrpHdr/CreDtTm", outputTime_two);
					sendMo.setRequestParameter("PMT_MSG/Document/FIDrctDbt/CdtInstr/DrctDbtTxInf/SttlmPrty", priority_two);
				}else if("900".equalsIgnoreCase(msgType_two) || "910".equalsIgnoreCase(msgType_two)){
					// For 900 and 910 the sender BIC and priority go under EXT-MSG, not under the
					// PMT_MSG document.
					sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/OutputMessageApplicationHeaderBlock/AnyBIC", BICFI_two);//块2 发送方地址
					sendMo.setRequestParameter("PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/GrpHdr/CreDtTm", outputTime_two);//块2 发送时间
					sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/OutputMessageApplicationHeaderBlock/SttlmPrty", priority_two);//块2 优先级
				}
			}
			
			SwiftBlock3 block3 = sm.getBlock3();//块3
			if(block3!=null){
			    sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/UserHeaderBlock/Sign", "3");
			    // Raw block 3 text comes from singleRecord, not from sm. It needs both "{3:" and
			    // "{4:" in that order, otherwise substring throws. Only CRLF pairs are removed.
			    String block3Str = singleRecord.substring(singleRecord.indexOf("{3:"), singleRecord.indexOf("{4:")).replaceAll("\r\n", "");
			    sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/UserHeaderBlock/AllInf", block3Str);
			    String f103 = block3.getTagValue("103");
			    if(f103!=null){
			        sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/UserHeaderBlock/FINSign", f103);//标签103：服务标识
			    }
			    String f113 = block3.getTagValue("113");
			    if(f113!=null){
			        sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/UserHeaderBlock/BANKINGPRIORITY", f113);//标签113：银行优先级
			    }
			    String f108 = block3.getTagValue("108");
			    if(f108!=null){
			        sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/UserHeaderBlock/MUR", f108);//标签108：消息用户参考（MUR）
	            }
			    String f119 = block3.getTagValue("119");
			    if(f119!=null){
			        sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/UserHeaderBlock/ValidationFlag", f119);//标签119：校验标志
	            }
			}
			
			SwiftBlock5 block5 = sm.getBlock5();//块5
			if(block5!=null){
			    sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/TrailerBlock/Sign", "5");
			    // Everything from "{5:" to the end of singleRecord. If block 5 was parsed but the
			    // marker is missing, indexOf gives -1 and substring throws.
			    String block5Str = singleRecord.substring(singleRecord.indexOf("{5:")).replaceAll("\r\n", "");
			    sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/TrailerBlock/Info", block5Str);
			    String MAC = block5.getTagValue("MAC");
			    if(MAC!=null){
			        sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/TrailerBlock/MAC", MAC);//Message Authentication Code，消息认证码
			    }
			    String ENC = block5.getTagValue("ENC");
			    if(ENC!=null){
			        sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/TrailerBlock/ENC", ENC);//ENCrypted，加密标识
			    }
			    String CHK = block5.getTagValue("CHK");
			    if(CHK!=null){
			        sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/TrailerBlock/CHK", CHK);//标签为：CheckSum，校验和
			    }
			    String TNG = block5.getTagValue("TNG");
			    if(TNG!=null){
			        sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/TrailerBlock/TNG", TNG);//标签为：Training，测试消息
			    }
			    String PDE = block5.getTagValue("PDE");
			    if(PDE!=null){
			        sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/TrailerBlock/PDE", PDE);//标签为：Possible Duplicate Emission
			    }
			    String SYS = block5.getTagValue("SYS");
			    if(SYS!=null){
			        sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/TrailerBlock/SYS", SYS);//标签为：System
			    }
			    String PDM = block5.getTagValue("PDM");
			    if(PDM!=null){
			        sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/TrailerBlock/PDM", PDM);//标签为：Possible Duplicate Message
			    }
			    String DLM = block5.getTagValue("DLM");
			    if(DLM!=null){
			        sendMo.setRequestParameter("EXT-MSG/ExternalSysFields/TrailerBlock/DLM", DLM);//标签为：Delayed Message
			    }
			}
		}catch (Exception e){
			Log.getInstance().stdError("parser swift message header failure!" + e);
			e.printStackTrace();
		}
		return sendMo;
	}
	
    // PACS ACK/NACK response generation
    public void generateACKNACKResponse(final ServiceRequest servRequest) {
        final MsgObject mo = servRequest.getMo();

        try {

            DataBean databean=null;

            Pacs002Entity pacs002=null;

            Log.getInstance().stdDebug(mo);

            String pacstype = validatePacsType(mo);

            pacs002 = new Pacs002Entity(mo,pacstype);

            // FLAG is compared case-insensitively. NS and NF give ACTC without sending. RS sends
            // and then gives ACTC. RF gives RJCT. Any other value leaves the status unset by this
            // method.
            String flag = mo.getReqExtAttribute("FLAG");

            if ("NS".equalsIgnoreCase(flag) || "NF".equalsIgnoreCase(flag)) {
                pacs002.setTxsts("ACTC");
            }
            else if ("RS".equalsIgnoreCase(flag)) {

                // The request is replaced by the formatted bytes, and the output cache entry is
                // added, before the pacs.002 is generated. A later exception therefore leaves
                // these in place without a response.
                databean = BaseEasHandlerUtil.formatMoToBytes(servRequest, (IDataFormatter) ConfigManager.getInstance().get("Formatter.Instance"));

                servRequest.setRequest(databean.getSendMsg());

                //Add output cache
                CommonUtils.addOutputCache(servRequest,servRequest.getMo().getReqExtAttribute("INTERFACEID") );

                pacs002.setTxsts("ACTC");
            }
            else if ("RF".equalsIgnoreCase(flag)){
                pacs002.setTxsts("RJCT");
            }

            String pas002 = generatePacs002(pacs002);
            
            // The request node is reset only after pacs002 has been built from mo, so the response
            // is written into a cleared request.
            mo.resetRequestNode(); //Reset Request Node
            mo.setXmlToResponse("PMT_MSG", pas002);

        }
        catch(Exception e) {
            // On any failure the exception is only logged. No response XML is set and nothing is
            // rethrown.
            Log.getInstance().stdDebug(mo);
            Log.getInstance().stdError(e);
        }
    }

	public static void main(String[] args) throws Exception{
        System.out.println(date2PacsDateString(new Date()));

    }
}
