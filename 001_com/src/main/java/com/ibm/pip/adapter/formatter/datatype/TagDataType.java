package com.ibm.pip.adapter.formatter.datatype;

import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.adapter.formatter.IDataType;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.ByteBufferUtil;
import com.ibm.pip.util.StringUtil;
import com.ibm.pip.util.log.Log;

import java.io.UnsupportedEncodingException;

public class TagDataType implements IDataType {
    /**
     * Protected, so subclasses can use the charset chosen in the constructor.
     */
    protected String encoding = null;

    public TagDataType() throws EsbException {
        encoding =
            (String)ConfigManager.getInstance().get("Formatter.Encoding");
        if (encoding == null)
            encoding = "GB18030";
    }

    public int getValueLength(BaseVO basevo) throws EsbException {
        try {
            return basevo.getValue().getBytes(encoding).length;
        } catch (UnsupportedEncodingException nfe) {
            Log.getInstance().stdError(nfe);
            throw new EsbException("E000A326", nfe);
        }
    }

    public void checkDataFormat(BaseVO basevo){
    }


    public void writeValueToByte(MsgObject mo, BaseVO basevo) throws EsbException {
      if(basevo==null){
        return;
      }
      if(basevo.getValue()==null){
        return;
      }
      // When this one field has 43 up to LENGTH characters, it is sent as a 64-byte record with
      // a packed-decimal section instead of plain text; shorter values are sent as plain text.
      if("INM-PAGE-STA-KEY".equals(basevo.getField().req_field_name)&&basevo.getValue().length()>=43&&basevo.getValue().length()<LENGTH){
        basevo.setVal(getComp3Value(basevo.getValue()));
        return;
      }
      byte[] val = null;
      try {
     val=basevo.getValue().getBytes(encoding);
      } catch (UnsupportedEncodingException nfe) {
        Log.getInstance().stdError(nfe);
        throw new EsbException("E000A326", nfe);
      }
      basevo.setVal(val);
    }

    public int readValueFromByte(MsgObject mo, BaseVO basevo, byte[] reply, int currentPos) throws EsbException {
        if (basevo == null || basevo.getMd() == null || reply == null) return currentPos;
        String value = "";
        byte[] DataVal = null;
        try{
            DataVal = new byte[basevo.getMd().length];
            int s=basevo.getMd().length;
            for (int i = 0; i < s; i++)
                DataVal[i] = reply[currentPos++];
                DataVal = ByteBufferUtil.byteReplace(DataVal, (byte)0x00,
                (byte)0x20);
            value = new String(DataVal, encoding);
        } catch (UnsupportedEncodingException nfe) {
            Log.getInstance().stdError(nfe);
            throw new EsbException("E000A326", nfe);
        }

        basevo.setVal(DataVal);
        basevo.setValue(value);
        return currentPos;
    }
    /**
     * Builds the block in order: characters 0 to 27, then characters 28 to 34 packed into four
     * bytes, then characters 35 to 42. Each piece starts right after the previous one, so
     * single-byte text fills bytes 0 to 39 and leaves 40 to 63 as spaces. Characters from index 43
     * on are dropped. The text pieces use the platform default charset, not the configured
     * encoding.
     */
    private byte[] getComp3Value(String value){
      byte[] val=getNewBytes();
      byte[] tempbytes=value.substring(0,28).getBytes();
      System.arraycopy(tempbytes,0,val,0,tempbytes.length);
      byte[] comp3bytes=getComp3Bytes(value.substring(28,35));
      System.arraycopy(comp3bytes,0,val,tempbytes.length,comp3bytes.length);
       byte[] tempbytes1=value.substring(35,43).getBytes();
        System.arraycopy(tempbytes1,0,val,tempbytes.length+comp3bytes.length,tempbytes1.length);
      return val;
    }
    // Packs decimal digits into nibbles, followed by a 0xC sign nibble.
    private byte[] getComp3Bytes(String value){
      if(value==null){
        return null;
      }
      StringBuffer sb=new StringBuffer();
      for(int i=0;i<value.length();i++){
        // Each character must be a decimal digit, or Integer.parseInt throws
        // NumberFormatException. Each digit becomes four bits, so 5 becomes "0101".
        int tempvalue=Integer.parseInt(String.valueOf(value.charAt(i)));
      sb.append(StringUtil.fillZeroLeft(Integer.toBinaryString(tempvalue),4));
      }
      // Appends the sign nibble "1100". Seven digits give 28 bits, plus these 4 make 32, which the
      // loop cuts into (7+1)/2 = 4 bytes. Example: "1234567" packs to 0x12 0x34 0x56 0x7C.
      sb.append(Integer.toBinaryString(12));
      String temp=sb.toString();
      byte[] val=new byte[(value.length()+1)/2];
      for(int i=0,j=0;i<temp.length();j++){
       String str=temp.substring(i,i+8);
       val[j]=Short.valueOf(str,2).byteValue();
       i+=8;
      }
      return val;
    }

    private byte[] getNewBytes(){
    // Each byte starts as 0x20, so any byte that getComp3Value does not overwrite stays a space.
    byte[] val=new byte[LENGTH];
    for(int i=0;i<val.length;i++){
      val[i]=(byte)0x20;
    }
    return val;
  }
  private static final int LENGTH=64;
}
