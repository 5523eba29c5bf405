/*
 * Handles a multi-entry amount field whose entries sit back to back in the message, each normally
 * closed by '*', while the BaseVO holds them as one newline-joined string. Writing splits the text
 * on newlines, fills exactly fieldDim entries, applies the comma and terminator rules of a single
 * amount, and stores the concatenated bytes. Reading walks up to fieldDim entries from currentPos,
 * also watching for a '{' that ends the walk early, then stores the joined text and its re-encoded
 * bytes. No format check is applied in either direction.
 */
package com.ibm.pip.adapter.formatter.datatype;

import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.adapter.formatter.DateTypeUtil;
import com.ibm.pip.adapter.formatter.IDataType;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

import java.io.UnsupportedEncodingException;

public class Amt3DataType implements IDataType {
	/**
	 * Charset from the Formatter.Encoding setting; the constructor falls back to GB18030 when it
	 * is absent.
	 */
	private String encoding =
		(String) ConfigManager.getInstance().get("Formatter.Encoding");

	/**
	 * Constructor
	 * @throws EsbException
	 */
	public Amt3DataType() throws EsbException {
		if (encoding == null) {
			encoding = "GB18030";
		}
	}
	public int getValueLength(BaseVO basevo) throws EsbException {
		try {
			// Counts the bytes of the whole joined value, newlines included, in the configured
			// charset.
			return basevo.getValue().getBytes(encoding).length;
		} catch (UnsupportedEncodingException nfe) {
			Log.getInstance().stdError(nfe);
			throw new EsbException(
				"E000A326",
				nfe);
		}
	}
	/**
	 * No format check is done for this type.
	 */
	public void checkDataFormat(BaseVO basevo) throws EsbException {
	}
	/**
	 * put real value into byte array, one "*"-terminated entry per dimension.
	 * if real value is null, it is treated as an empty string.
	 * @param mo -message object
	 * @param basevo -base value object
	 * @throws EsbException
	 */
	public void writeValueToByte(MsgObject mo, BaseVO basevo)

		throws EsbException {

		if (basevo == null)
			return;
		// A null value is replaced by an empty string in the value object itself, so each entry is
		// then written as a bare '*'.
		if (basevo.getValue() == null)
			basevo.setValue("");
		byte[] val = null;
		byte[] vals = new byte[0];
		int fieldDim = basevo.getField().fieldDim;

		try {
			String value = basevo.getValue();
			// Lines beyond fieldDim are ignored and missing ones become empty, e.g. fieldDim 3 and
			// "1.5\n2" write "1,5*2**" when each entry fits the field length.
			String[] valueCls = value.split("\n");
			String tempValue = null;
			for(int i = 0; i<fieldDim; i++){
				
				if(i<=valueCls.length - 1){
					tempValue = valueCls[i];
				}else{
					tempValue = "";
				}

				tempValue = tempValue.replaceAll("\\.","\\,");

				val = tempValue.getBytes(encoding);
				Log.getInstance().bizDebug("value length=" + val.length,mo);
				Log.getInstance().bizDebug(
					"field length=" + basevo.getMd().length,mo);
				// As for a single amount, '*' is appended only when the entry fits the field
				// length and does not already end with '*'; the empty test covers the case where
				// lastIndexOf and length() - 1 are both -1.
				if (val.length <= basevo.getMd().length) {
	
					if (tempValue.length() == 0) {
	
						val =
							DateTypeUtil.bytesAdd(val, "*".getBytes(encoding));
					} else if (tempValue.lastIndexOf("*")
						!= tempValue.length() - 1) {
						val =
							DateTypeUtil.bytesAdd(val, "*".getBytes(encoding));
					}
				}
				
				// Entries are appended back to back with no padding to the field length.
				vals = DateTypeUtil.bytesAdd(vals, val);
			}
		} catch (Exception nfe) {
			throw new EsbException("E000A326", "", nfe);
		}
		basevo.setVal(vals);
	}

	/**
	 * Convert bytes from byte array to real value
	 * @param MsgObject,BaseValueObject,byte[] reply,currentPos
	 * @return new currentPos
	 * @throws EsbException
	 */
	public int readValueFromByte(
		MsgObject mo,
		BaseVO basevo,
		byte[] reply,
		int currentPos)
		throws EsbException {
		if ((basevo != null)
			&& (basevo.getMd() != null)
			&& (reply != null)) {

			String value = "";
			byte[] DataVal = null;
			int fieldDim = basevo.getField().fieldDim;
			
			try {
				StringBuffer strBuf = new StringBuffer();
				for(int i = 0 ; i < fieldDim; i++){
					
					// Each pass searches from the current cursor, so every entry starts where the
					// previous one ended.
					int star =
					DateTypeUtil.indexInside(
					reply,
					"*".getBytes(),
					currentPos,
					true);
					
					int tag = 
					DateTypeUtil.indexInside(
					reply,
					"{".getBytes(),
					currentPos,
					false);

					star = star - currentPos;
					// A missing '{' counts as infinitely far; otherwise its offset includes the
					// '{' itself, e.g. currentPos 0, '*' at 2 and '{' at 4 give star 2 and tag 5.
					tag = (tag < 0) ? Integer.MAX_VALUE : tag+1 - currentPos;
					
					Log.getInstance().bizDebug("star position="+star,mo);
					Log.getInstance().bizDebug("tag position="+tag,mo);
					Log.getInstance().bizDebug("meta position="+basevo.getMd().length,mo);
					
					// When the '*' comes first, the entry is cut as for a single amount: up to the
					// '*' when its offset is below the field length or equals length + 1, else a
					// whole field length.
					if(tag > star){
						
						if ((star >= 0)&&((star < basevo.getMd().length)||(star == basevo.getMd().length+1))) {
							
							DataVal =
							DateTypeUtil.readFromBytes(
							reply,
							currentPos,
							star - 1);
							currentPos = currentPos + star;
						} else {
							DataVal =
							DateTypeUtil.readFromBytes(
							reply,
							currentPos,
							basevo.getMd().length);
							currentPos = currentPos + basevo.getMd().length;
						}
						if(DataVal != null){
							if (DataVal[DataVal.length - 1] == '*') {
							
								DataVal =
								DateTypeUtil.readFromBytes(
								DataVal,
								0,
								DataVal.length - 1);
							}
							DataVal = DateTypeUtil.byteReplace(DataVal,(byte)0x00,(byte)0x20);
							value = new String(DataVal, encoding);
				
							value = value.replaceAll("\\,", "\\.");

							// Each entry but the last is followed by a newline, so a full walk
							// yields fieldDim lines.
							if(i==fieldDim-1){
								strBuf.append(value);
							}else{
								strBuf.append(value+"\n");
							}
						}else{
							// A null slice still adds an empty entry, keeping the line count
							// aligned with fieldDim.
							value = "";
							if(i==fieldDim-1){
								strBuf.append(value);
							}else{
								strBuf.append(value+"\n");
							}
						}
					
					}else{
						
						// When the '{' is not after the '*', the entry runs up to the '{' offset
						// under the same length rules.
						if ((tag >= 0)&&((tag < basevo.getMd().length)||(tag == basevo.getMd().length+1))) {
							DataVal =
							DateTypeUtil.readFromBytes(
							reply,
							currentPos,
							tag - 1);
							currentPos = currentPos + tag;
						} else {
							DataVal =
							DateTypeUtil.readFromBytes(
							reply,
							currentPos,
							basevo.getMd().length);
							currentPos = currentPos + basevo.getMd().length;
						}
				
						if (DataVal != null){
							if (DataVal[DataVal.length - 1] == '*') {
							
								DataVal =
								DateTypeUtil.readFromBytes(
								DataVal,
								0,
								DataVal.length - 1);
							}
							DataVal = DateTypeUtil.byteReplace(DataVal,(byte)0x00,(byte)0x20);
							value = new String(DataVal, encoding);
				
							value = value.replaceAll("\\,", "\\.");
							
							strBuf.append(value);
						}else{
							value = "";
							strBuf.append(value);
						}
						
						// Reaching a '{' ends the walk: later entries are not read and no trailing
						// newline is added, so the joined text can hold fewer than fieldDim lines.
						break;
					}					
				}
				
				value = strBuf.toString();
				// The stored bytes are the joined text re-encoded, not the raw message bytes, so
				// they hold '.' and newlines where the message had ',' and '*'.
				DataVal = value.getBytes(encoding);
				
			} catch (Exception nfe) {
				throw new EsbException("E000A326", "", nfe);
			}
			
			basevo.setVal(DataVal);
			basevo.setValue(value);
			return currentPos;
			
		} else
			return currentPos;
	}
	
}
