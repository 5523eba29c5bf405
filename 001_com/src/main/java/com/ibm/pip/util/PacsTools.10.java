package com.ibm.pip.util;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;
import com.swift.prowidesoftware.swift.model.SwiftMessage;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

public class PacsTools {

    /**
     * 获取指定节点下其他节点循环值
     *
     * @param mo
     * @param StartNode
     * @param EndNode
     * @param CycNode
     * @param CycEndNode
     * @param strLength
     * @return
     */
    public static String newBOJ2IncominggetCycValues(MsgObject mo, String StartNode, String EndNode, String CycNode, String CycEndNode, int strLength) {
        String rmrinfStr = mo.toString();
        if (rmrinfStr != null) {
            // The prefixes and xsi attributes are stripped so that the plain node names passed in
            // match the serialized text.
            rmrinfStr = rmrinfStr.replace("com1:", "");
            rmrinfStr = rmrinfStr.replace("com:", "");
            rmrinfStr = rmrinfStr.replace(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:nil=\"true\"", "");
            rmrinfStr = rmrinfStr.replace(" xmlns:swif=\"urn:fundtech/scl/SWIFT\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"", "");
        }
        String CycValues = "";
        if (-1 != rmrinfStr.indexOf(StartNode) && -1 != rmrinfStr.indexOf(EndNode)) {
            // This keeps the text from the first StartNode up to, but not including, the first
            // EndNode. Only cycle values inside that range are collected.
            rmrinfStr = rmrinfStr.substring(rmrinfStr.indexOf(StartNode), rmrinfStr.indexOf(EndNode));
            int length = 0;
            // split treats CycNode as a regular expression, while the indexOf calls below match it
            // literally. For example, "<v>a</v><v>b</v>" split on "<v>" gives ["", "a</v>",
            // "b</v>"], so length is 3 - 1 = 2 occurrences. With no match the array has one
            // element, so length becomes 0 and the loop never runs.
            if ((rmrinfStr.split(CycNode)).length == 0) {

                Log.getInstance().stdDebug(StartNode + " is not Cyc Node!");
            } else {
                length = rmrinfStr.split(CycNode).length - 1;
            }
            String rmtinfStrs[] = new String[length];
            for (int i = 0; i < length; i++) {
                // Each pass takes the first CycNode..CycEndNode pair of the remaining text. Line
                // 60 then cuts that pair off, so the next pass finds the following pair. The cut
                // must come after this read.
                int beginStr = rmrinfStr.indexOf(CycNode);
                int endStr = rmrinfStr.indexOf(CycEndNode);
                // The slice keeps everything between the markers with every CycNode text removed.
                // The values are concatenated with no separator.
                rmtinfStrs[i] = rmrinfStr.substring(beginStr, endStr).replace(CycNode, "");
                rmrinfStr = rmrinfStr.substring(endStr + CycEndNode.length());
                CycValues += rmtinfStrs[i];
            }
            // The result is cut to at most strLength characters. For example, with strLength 140 a
            // 200-character result keeps its first 140.
            if (CycValues != null && CycValues.length() > strLength) {
                CycValues = CycValues.substring(0, strLength);
            }
            return CycValues;
        }
        return CycValues;
    }

    /**
     * 获取指定节点下其他节点循环值
     *
     * @param mo
     * @param StartNode
     * @param EndNode
     * @param CycNode
     * @param CycEndNode
     * @param strLength
     * @return
     */
    public static String newFXIncominggetCycValues(MsgObject mo, String StartNode, String EndNode, String CycNode, String CycEndNode, int strLength) {
        String rmrinfStr = mo.toString();
        if (rmrinfStr != null) {
            rmrinfStr = rmrinfStr.replace("com1:", "");
            rmrinfStr = rmrinfStr.replace("com:", "");
            rmrinfStr = rmrinfStr.replace(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:nil=\"true\"", "");
            rmrinfStr = rmrinfStr.replace(" xmlns:swif=\"urn:fundtech/scl/SWIFT\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"", "");
        }
        String CycValues = "";
        if (-1 != rmrinfStr.indexOf(StartNode) && -1 != rmrinfStr.indexOf(EndNode)) {
            rmrinfStr = rmrinfStr.substring(rmrinfStr.indexOf(StartNode), rmrinfStr.indexOf(EndNode));
            int length = 0;
            if ((rmrinfStr.split(CycNode)).length == 0) {

                Log.getInstance().stdDebug(StartNode + " is not Cyc Node!");
            } else {
                length = rmrinfStr.split(CycNode).length - 1;
            }
            String rmtinfStrs[] = new String[length];
            for (int i = 0; i < length; i++) {
                int beginStr = rmrinfStr.indexOf(CycNode);
                int endStr = rmrinfStr.indexOf(CycEndNode);
                // The first value is still sliced and consumed, so the loop advances. Line 108
                // then blanks it, so only the second and later occurrences reach the result.
                rmtinfStrs[i] = rmrinfStr.substring(beginStr, endStr).replace(CycNode, "");

                //去掉首次取到的值
                if (i == 0) {
                    rmtinfStrs[i] = "";
                }

                rmrinfStr = rmrinfStr.substring(endStr + CycEndNode.length());
                CycValues += rmtinfStrs[i];
            }
            if (CycValues != null && CycValues.length() > strLength) {
                CycValues = CycValues.substring(0, strLength);
            }
            return CycValues;
        }
        return CycValues;
    }

    /**
     * 获取指定节点下其他节点循环值，先去除 UndrlygCstmrCdtTrf 节点的内容
     *
     * @param mo
     * @param StartNode
     * @param EndNode
     * @param CycNode
     * @param CycEndNode
     * @param strLength
     * @return
     */
    public static String newBOJ2IncominggetSeqACycValues(MsgObject mo, String StartNode, String EndNode, String CycNode, String CycEndNode, int strLength) {
        String rmrinfStr = mo.toString();

        if (rmrinfStr != null) {
            rmrinfStr = rmrinfStr.replace("com1:", "");
            rmrinfStr = rmrinfStr.replace("com:", "");
            rmrinfStr = rmrinfStr.replace(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:nil=\"true\"", "");
            rmrinfStr = rmrinfStr.replace(" xmlns:swif=\"urn:fundtech/scl/SWIFT\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"", "");
            // This removes the text from "<UndrlygCstmrCdtTrf>" up to its closing tag, which
            // itself stays. replace removes every identical copy of that text, so CycNode values
            // inside the block are never collected.
            if (-1 != rmrinfStr.indexOf("<UndrlygCstmrCdtTrf>") && -1 != rmrinfStr.indexOf("</UndrlygCstmrCdtTrf>")) {
                String delStr = rmrinfStr.substring(rmrinfStr.indexOf("<UndrlygCstmrCdtTrf>"), rmrinfStr.indexOf("</UndrlygCstmrCdtTrf>"));
                rmrinfStr = rmrinfStr.replace(delStr, "");
            }
        }
        String CycValues = "";
        if (-1 != rmrinfStr.indexOf(StartNode) && -1 != rmrinfStr.indexOf(EndNode)) {
            rmrinfStr = rmrinfStr.substring(rmrinfStr.indexOf(StartNode), rmrinfStr.indexOf(EndNode));
            int length = 0;
            if ((rmrinfStr.split(CycNode)).length == 0) {

                Log.getInstance().stdDebug(StartNode + " is not Cyc Node!");
            } else {
                length = rmrinfStr.split(CycNode).length - 1;
            }
            String rmtinfStrs[] = new String[length];
            for (int i = 0; i < length; i++) {
                int beginStr = rmrinfStr.indexOf(CycNode);
                int endStr = rmrinfStr.indexOf(CycEndNode);
                rmtinfStrs[i] = rmrinfStr.substring(beginStr, endStr).replace(CycNode, "");
                rmrinfStr = rmrinfStr.substring(endStr + CycEndNode.length());
                CycValues += rmtinfStrs[i];
            }
            if (CycValues != null && CycValues.length() > strLength) {
                CycValues = CycValues.substring(0, strLength);
            }
            return CycValues;
        }
        return CycValues;
    }

    /*
     * 去除msg通过xpath过滤排除节点外的特殊字符
     */
    public static MsgObject filtratePacsEspecialChar(String pacsType, String filtrateStr, MsgObject mo) {

        // Any other pacsType leaves mo untouched. The same instance is always returned.
        if ("pacs_008".equals(pacsType)) {
            CommonUtils.filtratePacsEspecialChar008Sequence(mo, filtrateStr);
        } else if ("pacs_009".equals(pacsType)) {
            CommonUtils.filtratePacsEspecialChar009Sequence(mo, filtrateStr);
        }

        return mo;
    }

    /*
     * 从SOAP报文去提取pacs，并去除过滤
     */
    public static String soap2NewFXPacs(String soapText, String nodePath) throws EsbException {
        //去除pacs008命名空间
        soapText = soapText.replace(" xmlns=\"urn:iso:std:iso:20022:tech:xsd:pacs.008.001.02\"", "");
        //去除pacs009命名空间
        soapText = soapText.replace(" xmlns=\"urn:iso:std:iso:20022:tech:xsd:pacs.009.001.02\"", "");
        //去除xsi:nil属性
        soapText = soapText.replace(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:nil=\"true\"", "");

        String xml = null;
        try {
            SAXReader read = new SAXReader();
            //不解析外部实体
            try {
                read.setFeature("http://xml.org/sax/features/external-general-entities", false);
                read.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                read.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            } catch (SAXException e) {
                e.printStackTrace();
            }
            Document doc = read.read(new ByteArrayInputStream(soapText.getBytes()));
            //SAXReader读取SOAP报文，获取nodePath节点
            xml = doc.selectSingleNode(nodePath).asXML();
        } catch (DocumentException e) {
            Log.getInstance().stdDebug("从soap报文去提取pacs008失败!");
            throw new EsbException("ECOMM003", "从soap报文去提取pacs008失败!");
        }

        return xml;
    }

    /**
     * 去除soap中pacs不必要节点 例如：icNoAutFlg、chrgBrBkCd
     *
     * @param soapText
     * @param nodePath 要删除的节点
     * @return
     * @throws EsbException
     */
    public static String removeNode4FxPcas(String soapText, String nodePath) throws EsbException {
        //替换节点需要的临时变量removeNode
        String removeNode = "";
        try {
            SAXReader read = new SAXReader();
            //不解析外部实体
            try {
                read.setFeature("http://xml.org/sax/features/external-general-entities", false);
                read.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                read.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            } catch (SAXException e) {
                e.printStackTrace();
            }
            Document doc = read.read(new ByteArrayInputStream(soapText.getBytes()));
            if (doc.selectSingleNode(nodePath) != null && !"".equals(nodePath)) {
                removeNode = doc.selectSingleNode(nodePath).asXML();
                // Removal is textual: asXML() plus a newline must match the original text exactly.
                // If the serialized form differs, for example in attribute quoting or spacing,
                // soapText is returned unchanged. Every identical copy is removed.
                soapText = soapText.replace(removeNode.concat("\n"), "");
            } else {
                Log.getInstance().stdDebug("nodePath:" + nodePath + "不存在！！！");
            }
        } catch (DocumentException e) {
            Log.getInstance().stdDebug("从soap报文去提取pacs008失败!");
            throw new EsbException("ECOMM003", "从soap报文去提取pacs008失败!");
        }

        return soapText;
    }

    /**
     * 将字符串替换成指定的字符串
     *
     * @param oldStr     原始字符串
     * @param startStr   开始替换位置字符串
     * @param endString  结束替换位置字符串
     * @param replaceStr 替换成的字符串
     * @return 替换后的新字符串
     */
    public static String replaceXMLStr(String oldStr, String startStr, String endString, String replaceStr) {
        StringBuffer newStr = new StringBuffer();
        String firstStr = "";
        String sndStr = "";
        String thirdStr = "";
        // Both markers are searched from the start of oldStr. The span runs from the first
        // startStr through the end of the first endString, and that span is swapped for
        // replaceStr. For example, "a<x>1</x>b" with "<x>", "</x>" and "Z" gives "aZb".
        if (-1 != oldStr.indexOf(startStr) && -1 != oldStr.indexOf(endString)) {
            int begin = oldStr.indexOf(startStr);
            int end = oldStr.indexOf(endString) + endString.length();
            firstStr = oldStr.substring(0, begin);
            sndStr = oldStr.substring(begin, end);
            thirdStr = oldStr.substring(end, oldStr.length());
            sndStr = replaceStr;
            newStr.append(firstStr).append(sndStr).append(thirdStr);
            return newStr.toString();
        }
        Log.getInstance().stdDebug("请求替换的字符串未找到!!");
        return oldStr;
    }

    /**
     * 将获取字符串的中间字符串
     *
     * @param oldStr     原始字符串
     * @param startStr   开始位置字符串
     * @param endString  结束位置字符串
     * @return 截取的字符串，未找到时返回原始字符串
     */
    public static String getXMLStr(String oldStr, String startStr, String endString) {

        String newStr = "";
        // The returned span includes both markers. When either marker is missing, the whole oldStr
        // is returned, not an empty string.
        if (-1 != oldStr.indexOf(startStr) && -1 != oldStr.indexOf(endString)) {
            int begin = oldStr.indexOf(startStr);
            int end = oldStr.indexOf(endString) + endString.length();
            newStr = oldStr.substring(begin, end);
            return newStr;
        }
        Log.getInstance().stdDebug("请求获取的字符串未找到!!");
        return oldStr;
    }

    /**
     * 将原始MO内的节点内容填充到新的目标MO中
     *
     * @param xmlMap   映射表
     * @param sourceMo 原始MO
     * @param newMo    目标MO(仅赋值部分节点)
     * @return
     */
    public static MsgObject changeXMLNode(File xmlMap, MsgObject sourceMo, MsgObject newMo) {
        BufferedReader br = null;
        String[] mapPath;
        try {
            br = new BufferedReader(new FileReader(xmlMap));
        } catch (FileNotFoundException e) {

            e.printStackTrace();
        }
        StringBuffer singleRecord = new StringBuffer();
        String line = null;
        try {
            while ((line = br.readLine()) != null) {
                // Each map line is "targetPath,sourcePath" and must contain a comma. Null or empty
                // source values are skipped, so the existing target value is kept.
                mapPath = line.split(",");

                if ((sourceMo.getRequestParameter(mapPath[1]) != null && !"".equals(sourceMo.getRequestParameter(mapPath[1])))) {
                    newMo.setRequestParameter(mapPath[0], sourceMo.getRequestParameter(mapPath[1]));
                } else {
                    Log.getInstance().stdDebug("原始MO中不存在" + mapPath[1] + "节点！！！");
                    continue;
                }
            }

        } catch (IOException e) {

            e.printStackTrace();
        }
        try {
            br.close();
        } catch (IOException e) {

            e.printStackTrace();
        }

        return newMo;

    }

    public static String deleteEmptyNode(String msg) {
        msg = EmptyNodeOperation.process(msg, null);
        return msg;
    }

    public static String deleteEmptyNode(String msg, String[] notRemove) {
        msg = EmptyNodeOperation.process(msg, notRemove);
        return msg;
    }

    /**
     * <b>function:</b> 格式化字符串XML
     *
     * @param str，输入的字符串
     * @return 格式化后的字符串
     * @throws Exception
     */
    public static String formatStr2Xml(String str) throws Exception {
        //格式化，遇到标签换行
        Document document = null;
        SAXReader read = new SAXReader();
        //不解析外部实体
        read.setFeature("http://xml.org/sax/features/external-general-entities", false);
        read.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        read.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        document = read.read(new StringReader(str)); // 将字符串转为XML
        OutputFormat format = OutputFormat.createPrettyPrint();
        // The output goes to a StringWriter, so this encoding only sets the XML declaration and
        // does not change any bytes.
        format.setEncoding("UTF-8"); // 设置XML文件的编码格式
        StringWriter writer = new StringWriter(); // 返回的字符串
        XMLWriter xmlWriter = new XMLWriter(writer, format);
        xmlWriter.write(document);
        xmlWriter.close();
        return writer.toString();
    }

    /**
     * 将swift tip_ack/nak转换为dispatch入BOJ时候的报文结构
     *
     * @param sm
     * @param newMo
     * @param singleRecord
     * @return
     */
    public static MsgObject swiftToTip012_019(SwiftMessage sm, MsgObject newMo, String singleRecord) {
        newMo.setRequestParameter("PMT_MSG/Document/ExternalSysFields/MessageContentsInformation/MessageContents", singleRecord);
        // The block 2 value begins with a one-character direction flag followed by the three-digit
        // message type. substring(1, 4) takes those three digits; for example, "I103..." gives
        // "103".
        newMo.setRequestParameter("PMT_MSG/Document/ExternalSysFields/MessageContentsInformation/MessageType", sm.getBlock2().getBlockValue().substring(1, 4));
        // Tag 108 is read from block 4, not block 3.
        newMo.setRequestParameter("PMT_MSG/Document/ExternalSysFields/MessageContentsInformation/MessageUserReference", sm.getBlock4().getTagValue("108"));
        return newMo;
    }

    /**
     * 将swift ack/nak转换为dispatch入BOJ时候的报文结构
     *
     * @param sm
     * @param newMo
     * @param singleRecord
     * @return
     */
    public static MsgObject swiftToAck_Nak(SwiftMessage sm, MsgObject newMo, String singleRecord) {
        newMo.setRequestParameter("PMT_MSG/Document/ExternalSysFields/SWITechlgyRespInf/MessageContents", singleRecord);
        // Both values here also come from block 4.
        newMo.setRequestParameter("PMT_MSG/Document/ExternalSysFields/SWITechlgyRespInf/MessageType", sm.getBlock4().getTagValue("451"));
        newMo.setRequestParameter("PMT_MSG/Document/ExternalSysFields/SWITechlgyRespInf/MessageUserReference", sm.getBlock4().getTagValue("108"));
        return newMo;
    }

    /**
     * 从SWIFT内提取节点内容填充到新的目标MO中，并对特殊tag做额外映射
     *
     * @param xmlMap   swift tag和xml节点path映射表
     * @param sm       原始SWIFT
     * @param newMo    目标MO(仅赋值部分节点)
     * @return
     */
    public static MsgObject swift2XMLNode(File xmlMap, SwiftMessage sm, MsgObject newMo) {
        BufferedReader br = null;
        String[] mapPath;
        try {
            br = new BufferedReader(new FileReader(xmlMap));
        } catch (FileNotFoundException e) {

            e.printStackTrace();
        }
        StringBuffer singleRecord = new StringBuffer();
        String line = null;
        try {
            while ((line = br.readLine()) != null) {
                // Here the order is "swiftTag,xmlPath", the reverse of the map used by
                // changeXMLNode.
                mapPath = line.split(",");
                if ((sm.getBlock4().getTagValue(mapPath[0]) != null && !"".equals(sm.getBlock4().getTagValue(mapPath[0])))) {
                    newMo.setRequestParameter(mapPath[1], sm.getBlock4().getTagValue(mapPath[0]));
                    //针对一些特殊场景的特殊处理
                    newMo = mappingStags(sm, newMo, mapPath);
                } else {
                    Log.getInstance().stdDebug("原始SWIFT中不存在" + mapPath[0] + "节点！！！");
                    continue;
                }
            }

        } catch (IOException e) {

            e.printStackTrace();
        }
        try {
            br.close();
        } catch (IOException e) {

            e.printStackTrace();
        }

        return newMo;

    }

    /**
     * 从SWIFT内提取节点内容填充到新的目标MO中
     *
     * @param xmlMap   swift tag和xml节点path映射表
     * @param sm       原始SWIFT
     * @param newMo    目标MO(仅赋值部分节点)
     * @return
     */
    public static MsgObject swiftToXMLNode(File xmlMap, SwiftMessage sm, MsgObject newMo) {
        BufferedReader br = null;
        String[] mapPath;
        try {
            br = new BufferedReader(new FileReader(xmlMap));
        } catch (FileNotFoundException e) {

            e.printStackTrace();
        }
        StringBuffer singleRecord = new StringBuffer();
        String line = null;
        try {
            while ((line = br.readLine()) != null) {
                mapPath = line.split(",");
                // The same map format as swift2XMLNode, but with no extra mapping step.
                if ((sm.getBlock4().getTagValue(mapPath[0]) != null && !"".equals(sm.getBlock4().getTagValue(mapPath[0])))) {
                    newMo.setRequestParameter(mapPath[1], sm.getBlock4().getTagValue(mapPath[0]));
                } else {
                    Log.getInstance().stdDebug("原始SWIFT中不存在" + mapPath[0] + "节点！！！");
                    continue;
                }
            }

        } catch (IOException e) {

            e.printStackTrace();
        }
        try {
            br.close();
        } catch (IOException e) {

            e.printStackTrace();
        }

        return newMo;
    }
}
