/*
 * Builds and reads an XML message as a DOM tree with a res root that holds a header node and a
 * body node, and copies message-object fields into it. The no-argument constructor creates an
 * empty res/header/body skeleton. The byte-array constructor parses existing XML and finds the
 * same nodes, falling back to the parse root for body values. Header values go through
 * setChildValueByName, while body values and list groups are added under the body node. The
 * retrieveMO methods walk field lists and a value map, unformat amounts and rates, and write body
 * values or groups through setListParameter, setGroupArray and the recursive addGroup2Node;
 * write2Bytes serializes the current tree.
 */
package com.ibm.pip.adapter.formatter;

import com.ibm.pip.adapter.formatter.datatype.DecimalUtil;
import com.ibm.pip.framework.cache.vo.FieldProperty;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.DomNodeOperation;
import com.ibm.pip.framework.messageobject.domparser.GroupRecord;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xerces.parsers.DOMParser;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Every instance method works on document, headNode and dataNode, which one of the two
 * constructors must set first.
 */
public class XMLMsgObjectProcess implements IXMLMsgObject
{
    public static int initSR = 0; // SR
    public static int initSP = 1; // SP

    /**
     * Name of the built document element, and of the child looked up under the wrapper element
     * when parsing.
     */
    private static String ROOT = "res";
    public static String HEAD = "header";
    public static String DATA = "body";
    public static String LIST = "list";
    /**
     * Element and attribute names used by the three-argument addDataParameter, which stores the
     * key in an attribute instead of using it as the element name.
     */
    private static String DATA_NODE_NAME = "VAL";
    private static String DATA_NODE_ATTR_NAME = "name";
    private static String DATA_NODE_ATTR_NOTE = "note";

    /**
     * Used only by the byte-array constructor; its parsed document becomes document in paser.
     */
    private DOMParser parser = new DOMParser();
    private Document document;

    private DocumentBuilder builder = null;
    private Element root;
    /**
     * These stay null after parsing input that has no res element; the header accessors then pass
     * a null headNode to DomNodeOperation.
     */
    private Node headNode = null;
    private Node dataNode = null;
    /**
     * Replaced on each setListParameter call by the newest list element.
     */
    private Node listNode = null;

    public XMLMsgObjectProcess() throws Exception
    {
        init();
    }

    public XMLMsgObjectProcess(byte[] bytesinput) throws Exception
    {
        // Bytes are always decoded as UTF-8, whatever encoding a declaration names.
        String input = new String(bytesinput, "UTF-8");
        // Removes a leading XML declaration so the text can be wrapped. For example, <?xml
        // version="1.0"?><res>..</res> becomes <res>..</res> and then <XML><res>..</res></XML>.
        input = input.replaceFirst("^\\s*<\\?xml[^>]*\\?>", "");
    	// The wrapper makes the parsed root a synthetic XML element, so input with several
    	// top-level elements still forms one document.
    	input = "<XML>" + input + "</XML>";
        ByteArrayInputStream bais = new ByteArrayInputStream(input.getBytes("UTF-8"));
        InputSource ins = new InputSource(bais);
        ins.setEncoding("UTF-8");
        parser.parse(ins);
        bais.close();
        ins = null;
        // document is still null at this point, so paser takes it from the parser.
        paser();
    }

    /**
     * Builds a fresh document whose element is res, with empty header and body children, and
     * records both nodes for the accessors.
     */
    private void init() throws Exception
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        builder = factory.newDocumentBuilder();
        DOMImplementation impl = builder.getDOMImplementation();
        document = impl.createDocument(null, ROOT, null);
        root = document.getDocumentElement();
        headNode = DomNodeOperation.addChildValueByName(document, root, "", HEAD);
        dataNode = DomNodeOperation.addChildValueByName(document, root, "", DATA);

    }

    /**
     * Looks for res under the wrapper root and then header and body inside it. When res or body is
     * missing, body lookups use the wrapper root, so top-level elements of the input act as body
     * fields.
     */
    private void paser() throws Exception
    {
        if (document == null)
            document = parser.getDocument();
        root = document.getDocumentElement();
        if (root != null)
        {
            Node resNode = DomNodeOperation.getChildByName(root, ROOT);
            if (resNode != null)
            {
                headNode = DomNodeOperation.getChildByName(resNode, HEAD);
                dataNode = DomNodeOperation.getChildByName(resNode, DATA);
            }
            if (dataNode == null)
                dataNode = root;
        }
    }

    /**
     * Serializes the whole document with 2-space indenting, line width 65 and UTF-8. For a parsed
     * instance the output still contains the XML wrapper element. A new serializer is built on
     * each call, so it can be called again after the tree changes.
     */
    public byte[] write2Bytes() throws Exception
    {
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        OutputFormat format = new OutputFormat(document);
        format.setLineWidth(65);
        format.setIndenting(true);
        format.setEncoding("UTF-8"); 
        format.setIndent(2);

        XMLSerializer serializer = new XMLSerializer(os, format);
        serializer.serialize(document);

        byte[] outbytes = os.toByteArray();
        format = null;
        os.close();

        return outbytes;

    }

    public void setHeadParameter(String key, String val)
    {
        DomNodeOperation.setChildValueByName(document, headNode, val, key, true);
    }

    public String getHeadParameter(String key)
    {
        return DomNodeOperation.getChildValueByName(headNode, key);
    }

    /**
     * Removes the child that getChildByName returns, if any; an absent key does nothing.
     */
    public void removeHeadParameter(String key)
    {
        Node no = DomNodeOperation.getChildByName(headNode, key);
        if (no != null)
            headNode.removeChild(no);
    }

    /**
     * Same lookup-and-remove as for the header, applied to the body node.
     */
    public void removeDataPrameter(String key)
    {
        Node no = DomNodeOperation.getChildByName(dataNode, key);
        if (no != null)
            dataNode.removeChild(no);
    }

    public void addDataParameter(String key, String val)
    {
        DomNodeOperation.addChildValueByName(document, dataNode, val, key);
    }

    /**
     * Writes an element named VAL whose name and note attributes hold key and note. Properties
     * rejects null, so a null key or note throws NullPointerException.
     */
    public void addDataParameter(String key, String val, String note)
    {
        Properties attrs = new Properties();
        attrs.put(DATA_NODE_ATTR_NAME, key);
        attrs.put(DATA_NODE_ATTR_NOTE, note);
        DomNodeOperation.addChildValueByName(document, dataNode, val, DATA_NODE_NAME, attrs);
    }

    /**
     * Keys that getMultiayerArr splits into more than one part are resolved layer by layer from
     * the body node. Single-part keys read a direct child.
     */
    public String getDataParameter(String key)
    {
        String nameArr[] = DomNodeOperation.getMultiayerArr(key);
        if (nameArr.length>1)
            return DomNodeOperation.getMultilayerChildValueByName(dataNode, key);
        return DomNodeOperation.getChildValueByName(dataNode, key);
    }

    /**
     * Collects one string per same-named body child, in list order. An element without children
     * adds "", and only the value of its first child node is taken.
     */
    public List<String> getDataParameters(String key)
    {
        List<Node> nodes = DomNodeOperation.getChildListByName(dataNode, key);
        List<String> li = new ArrayList<String>();
        for (int i = 0; i < nodes.size(); i++ )
        {
            Node child = nodes.get(i).getFirstChild();
            li.add(child == null ? "" : child.getNodeValue());
        }
        return li;
    }
    
    	

	/**
	 * Section names are compared case-insensitively against header and body; any other section is
	 * ignored without error.
	 */
	@Override
	public void writeNode(String para,String key,String val) {
		if(HEAD.equalsIgnoreCase(para))
			setHeadParameter(key,val);
		else if(DATA.equalsIgnoreCase(para))
			addDataParameter(key,val);
	}
	
	 /**
	  * dataProcPara is not read, and an unknown section returns null.
	  */
	 @Override
	public String readNode(String para,String key,DataProcParameter dataProcPara) {
		if(HEAD.equalsIgnoreCase(para))
			return getHeadParameter(key);
		else if(DATA.equalsIgnoreCase(para))
			 return getDataParameter(key);
		 else
			 return null;
	}
	
	/**
	 * Ignores para and dataProcPara and always reads from the body node.
	 */
	public List<String> readNodes(String para,String key,DataProcParameter dataProcPara){
		return getDataParameters(key);
	}

    /**
     * Each call adds a new list element under body, so two calls give two sibling list elements.
     * If adding returns null, the records are appended directly to body.
     */
    public void setListParameter(String key, ArrayList<Object> values)
    {
    	
        listNode = DomNodeOperation.addChildValueByName(document, dataNode, "", LIST);
        if(listNode==null)
        	listNode = dataNode;
    	
        setGroupArray(document, (Element) listNode, key, values);
    }

    /**
     * Each item in values must be a GroupRecord, or the cast throws ClassCastException. Each
     * record becomes one element named key, filled by addGroup2Node and appended to node in list
     * order.
     */
    public static void setGroupArray(Document document, Node node, String key, ArrayList<Object> values)
    {
       
        Element gelement = null;
        
        int s = values.size();
        for (int i = 0; i < s; i++ )
        {
        	gelement = document.createElement(key);

            GroupRecord gr = (GroupRecord) values.get(i);
            addGroup2Node(document, gelement, gr);
            node.appendChild(gelement);
        	gelement = null;
        }
    }

    /**
     * Type S fields become child elements holding their string value and are skipped when the sub
     * key or value is null. Type GA fields hold a list of GroupRecord, each turned into an element
     * named by the record's name and filled recursively. Fields of any other type are not written.
     */
    private static void addGroup2Node(Document document, Element gelement, GroupRecord gr)
    {
        
        for (int i = 0; i < gr.getValueSize(); i++ )
        {
            String fType = gr.getFieldType(i);
            if ("S".equalsIgnoreCase(fType))
            {
                String subKey = gr.getSubKey(i);
                String value = ((String) gr.getFieldValue(i));
                if (subKey != null && value != null)
                {
                    DomNodeOperation.addChildValueByName(document, gelement, value, subKey);
                }
            }
            else if ("GA".equalsIgnoreCase(fType))
            {
                ArrayList<GroupRecord> al = (ArrayList<GroupRecord>) gr.getFieldValue(i);
                for (int j = 0; j < al.size(); j++ )
                {
                    GroupRecord subgr = al.get(j);

                    // getElementsByTagName counts same-named descendants at any depth under
                    // gelement, not only direct children.
                    NodeList nl = gelement.getElementsByTagName(subgr.getName());

                    Element subElement = document.createElement(subgr.getName());
                    
                    // loop_num numbers same-named sub groups starting at 1
                    subElement.setAttribute("p_type", "G");
                    subElement.setAttribute("loop_num", String.valueOf(nl.getLength() + 1));
                    
                    // Record attributes are set after p_type and loop_num, so a record attribute
                    // with either name overwrites them.
                    Iterator<Map.Entry<Object, Object>> it = subgr.getAttributes().entrySet().iterator();
                    while (it.hasNext())
                    {
                    	try{
	                        Map.Entry<Object, Object> pairs = it.next();
	                        subElement.setAttribute(pairs.getKey().toString(), pairs.getValue().toString()); 
                    	}catch (Exception e) {
                    		
						}
                    }
                    
                    addGroup2Node(document, subElement, subgr);
                   
                    // Appending inside the loop lets the next same-named sub group's count include
                    // this one. For example, the second sibling named X gets loop_num 2.
                    gelement.appendChild(subElement);
                }
            }
        }
    }

    /**
     * Returns null after printing the stack trace if serialization throws.
     */
    @Override
    public String toString()
    {
        try
        {
            return new String(write2Bytes());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    public ArrayList<GroupRecord> getRequestGroupArray(String key)
    {
        return DomNodeOperation.getGroupArray(dataNode, key);
    }

    // ===============================从MessageObject读取参数===============================
    public void retrieveMOXmlHeadNode(HashMap<String, Object> hashmap, MsgObject mo, List<FieldProperty> headFiledList)
    {
        // For each header field, fields for which getBaseVO returns null are skipped. A field with
        // no entry in hashmap under its request name is written as "", and otherwise the map's
        // BaseVO value is written under that name.
        Log.getInstance().bizDebug("unformat----retrieveMOXmlHeadNode----start", mo);
        String responseStatus = mo.getServiceResponse("status");// 应答类型
        try
        {
            for (FieldProperty p : headFiledList)
            {
                BaseVO basevo = DataProcUtil.getBaseVO(mo, p);
                if (basevo == null)
                {
                    continue;
                }
                Object o = hashmap.get(basevo.getField().req_field_name);
                if (o == null)
                {
                    this.setHeadParameter(basevo.getField().req_field_name, "");// 没有值就赋空串
                    continue;
                }
                basevo = (BaseVO) o;
                this.setHeadParameter(basevo.getField().req_field_name, basevo.getValue());
                
            }
            "COMPLETE".equalsIgnoreCase(responseStatus);
        }
        catch (EsbException e)
        {
            // An exception from getBaseVO ends the loop. Header values already written stay in
            // place.
            Log.getInstance().bizError(e, mo);
        }
        Log.getInstance().bizDebug("unformat----retrieveMOXmlHeadNode----end", mo);
    }

    /**
     * 把MO的请求字段和BODY字段写入BODY节点
     */
    public void retrieveMOXmlBodyNode(HashMap<String, Object> hashmap, MsgObject mo, List<FieldProperty> bodyFiledList)
                    throws EsbException
    {
        Log.getInstance().bizDebug("unformat----retrieveMOXmlBodyNode----start", mo);
        HashMap<String, String> reqHashmap = mo.getRequestHashMap();
        Iterator<Map.Entry<String, String>> reqIter = reqHashmap.entrySet().iterator();
        while (reqIter.hasNext())
        {
            Map.Entry<String, String> entry = reqIter.next();
            String key = entry.getKey();
            // Only non-blank values go through unformatAmountAndRate, keyed by the request key;
            // null or whitespace-only values are written as they are.
            String val = entry.getValue();
            //格式化
			if (val != null && !"".equals(val.trim()))
				val = DecimalUtil.unformatAmountAndRate(key, val);
            addDataParameter(key, val);
        }
        
        BaseVO basevom = null;
        for (FieldProperty f : bodyFiledList)
        {
            BaseVO basevo = DataProcUtil.getBaseVO(mo, f);
            if (basevo == null)
                continue;
          
            // GROUP单独处理
            if (basevo.getMd().type.equalsIgnoreCase("G"))
            {
                // A group field is expanded from its count and indexed entries in hashmap instead
                // of being written as one value.
                String gReq = basevo.getField().req_field_name;
                retrieveMOGroupXMLBodyNode(hashmap, mo,gReq);
                continue;
            }
            
            basevom = (BaseVO) hashmap.get(basevo.getField().req_field_name);
            
            if (basevom != null)
            {
            	// Unformatting is keyed by the field's response name, while the element is named
            	// by the value's request name.
            	String temp=DecimalUtil.unformatAmountAndRate(basevo.getField().res_field_name,basevom.getValue());
            	addDataParameter(basevom.getField().req_field_name,temp);
            }else {
            	// Missing body values are written as two spaces, whereas the header path writes
            	// "".
            	addDataParameter(basevo.getField().req_field_name,"  ");
			}
        }
        Log.getInstance().bizDebug("unformat----retrieveMOXmlBodyNode----end", mo);
    }
    
    
    /**
     * Builds count records for group gReq. Record i takes every BaseVO in hashmap whose key is
     * gReq#i#<its own request name> and stores its unformatted value under that name. All records
     * are then written as one list through setListParameter.
     */
    private void retrieveMOGroupXMLBodyNode(HashMap<String, Object> hashmap, MsgObject mo, String gReq) throws EsbException
    {
        Log.getInstance().bizDebug(" FedXMLMsgObjectProcess ----retrieveMOGroupXMLBodyNode-----start", mo);

        // 在报文中一个GROUP的所有字段格式为GROUPNAM#COUNT#，如IOIFCDP1#COUNT#=1
        // 字段格式为GROUPNAME+“#”+GROUPNUM(1,2,3..)+“#”+SUBFIELDNAME ，如IOIFCDP1#1#IOACNO1
        ArrayList<Object> ag = new ArrayList();// 存放一个ARRAY循环
        // 得到记录个数总数
        Integer count = (Integer) hashmap.get(gReq + "#COUNT#");
        Log.getInstance().bizDebug("count:" + count, mo);
        // Without a gReq#COUNT# entry nothing is written for the group, and a non-Integer entry
        // there throws ClassCastException.
        if (count == null)
            return;
        // for循环每个记录，copy子字段到GroupRecord
        for (int i = 1; i <= count; i++ )
        {
            GroupRecord gr = new GroupRecord();
            // The whole map is scanned once per record, so work grows with count times map size.
            Iterator<Map.Entry<String, Object>> iter = hashmap.entrySet().iterator();
            gr.setName(gReq);
            while (iter.hasNext())
            {
                Map.Entry<String, Object> entry = iter.next();
                String key = entry.getKey();
                Object bvo = entry.getValue();
                
                // 只取BASEVO的值，其他对象不处理
                if (!(bvo instanceof BaseVO))
                    continue;

                // For example, with gReq G and i 2, a BaseVO for field A matches only under key
                // G#2#A.
                String s = gReq + "#" + i + "#" + ((BaseVO) bvo).getField().req_field_name;
                // BASEVO的KEY为GROUPNAME+“#”+GROUPNUM(1,2,3..)+“#”+SUBFIELDNAME
                if (key.equals(s))
                {
                    String k = ((BaseVO) bvo).getField().req_field_name;
                    // A null value becomes "" before unformatting.
                    String v = ((BaseVO) bvo).getValue()==null?"":((BaseVO)bvo).getValue();
                    v = DecimalUtil.unformatAmountAndRate(((BaseVO)bvo).getField().res_field_name,v);
					
                    gr.setValue(k, v);
                }
            }
            ag.add(gr);
        }

        // 最后设置
        this.setListParameter(gReq, ag);

        Log.getInstance().bizDebug(" FedXMLMsgObjectProcess ----retrieveMOGroupXMLBodyNode-----end", mo);
    }
    /**
     * map转成文本
     */
    private void retrieveMOXmlBodyNode(MsgObject mo) throws EsbException
    {
    	// 把请求HASHMAP写入BODY节点
        HashMap<String, String> hashmap = mo.getRequestHashMap();
        // Writes request entries unformatted, then each response group record's fields. GA fields
        // become list elements and all other fields become body values.
        Iterator<Map.Entry<String, String>> iter = hashmap.entrySet().iterator();	//遍历
        while (iter.hasNext())
        {
            Map.Entry<String, String> entry = iter.next();
            String key = entry.getKey();
            String val = entry.getValue();
            addDataParameter(key, val);
        }
        // 读取RESPONSE的GROUP相关字段,组结构
        ArrayList<GroupRecord> respGroup = mo.getResponseAsGroupRecord();
        for (GroupRecord rec : respGroup)
        {
            for (int i = 0; i < rec.getValueSize(); i++ )
            {
                // 如果不是GA
                if (!"GA".equals(rec.getFieldType(rec.getSubKey(i))))
                    addDataParameter(rec.getSubKey(i), rec.getValue(i));
                else
                    this.setListParameter(rec.getSubKey(i), rec.getSubGroups(i));
            }

        }
    }
    /**
     * Demonstration that builds a message, prints it, reparses the printed bytes, reads the values
     * back and removes one header and one body value.
     */
    public static void main(String[] args) throws Exception
    {
        XMLMsgObjectProcess tmo = new XMLMsgObjectProcess();
        System.out.println((new String(tmo.write2Bytes())));

        System.out.println("=======>1");
        tmo.setHeadParameter("NAMESPACE", "MAINHOST");
        tmo.setHeadParameter("TRCODE", "HB3131");
        tmo.setHeadParameter("FILE", "acnolist");
        System.out.println((new String(tmo.write2Bytes())));
        System.out.println(tmo.getHeadParameter("NAMESPACE"));
        System.out.println(tmo.getHeadParameter("TRCODE"));
        System.out.println(tmo.getHeadParameter("FILE"));

        System.out.println("=======>2");
        tmo.addDataParameter("PP0330", "062001");

        tmo.addDataParameter("PP0320", "062101");
        tmo.addDataParameter("PP0601", "01012");
        tmo.addDataParameter("PP060C", "k");

        tmo.addDataParameter("PP0040", "14000.00", "\u5e94\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u606f");

        System.out.println((new String(tmo.write2Bytes())));
        System.out.println(tmo.getDataParameter("PP0040"));
        System.out.println(tmo.getDataParameter("PP060C"));
        System.out.println(tmo.getDataParameter("PP0601"));
        System.out.println(tmo.getDataParameter("PP0320"));
        System.out.println(tmo.getDataParameter("PP0330"));

        System.out.println("=======>3");
        byte[] msg = tmo.write2Bytes();
        System.out.println((new String(msg)));
        // Reparsing goes through the wrapper path, so the values are read from res/body inside the
        // XML wrapper.
        XMLMsgObjectProcess tmos = new XMLMsgObjectProcess(msg);
        System.out.println(tmos.getDataParameter("PP0040"));
        System.out.println(tmos.getDataParameter("PP060C"));
        System.out.println(tmos.getDataParameter("PP0601"));
        System.out.println(tmos.getDataParameter("PP0320"));
        System.out.println(tmos.getDataParameter("PP0330"));
        System.out.println((new String(tmos.write2Bytes())));

        System.out.println("=======>4");
        System.out.println((new String(tmo.write2Bytes())));
        tmo.removeHeadParameter("FILE");
        tmo.removeDataPrameter("PP0330");
        System.out.println((new String(tmo.write2Bytes())));
    }

}
