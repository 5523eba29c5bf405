/*
 * Holds a byte buffer with a recorded length and adds static helpers to append bytes to a file,
 * copy a slice out of an array, zero a range and copy one array into another at an offset. Every
 * constructor falls back to a fresh zero-filled 1 KB buffer when its arguments are invalid instead
 * of throwing. The main method shows bitmap-driven field extraction: set bits of a 4-byte bitmap
 * pick the fixed-length fields that are present, and present fields are laid out back to back.
 */
package com.ibm.pip.util;

import com.ibm.pip.util.log.Log;

import java.io.FileOutputStream;
import java.io.IOException;

public class ByteArray {
	//缓存默认最大8KB
    public static final int BUFFER_SIZE_MAX = 8 * 1024;
    //缓存默认大小1KB
    public static final int BUFFER_SIZE_DEFAULT = 1 * 1024;
    //缓存当前大小
    private int length = 0;
    //缓存当前内容
    private byte[] value = null;
    
    public ByteArray() {
        this.length = ByteArray.BUFFER_SIZE_DEFAULT;
        this.value = new byte[ByteArray.BUFFER_SIZE_DEFAULT];
    }

    /**
     * A non-empty array is kept by reference, not copied, so changes made through either reference
     * are seen by both.
     */
    public ByteArray(byte[] values) {
        if (values == null || values.length <= 0) { //缓存为null或缓存为空
            this.length = ByteArray.BUFFER_SIZE_DEFAULT;
            this.value = new byte[ByteArray.BUFFER_SIZE_DEFAULT];
        } else {
            this.length = values.length;
            this.value = values;
        }
    }

    public ByteArray(int length) {
        this.length = length;
        if (length <= 0) { //长度非法时使用默认大小
            this.length = ByteArray.BUFFER_SIZE_DEFAULT;
            this.value = new byte[BUFFER_SIZE_DEFAULT];
        } else {
            this.value = new byte[this.length];
        }
    }

    /**
     * Copies the first length bytes. A null or empty array, a length that is not positive, or a
     * length longer than the array gives the zero-filled 1 KB default instead of an error.
     */
    public ByteArray(byte[] values, int length) {
        if (values == null || values.length <= 0 || length <= 0 || values.length < length) {
            this.length = ByteArray.BUFFER_SIZE_DEFAULT;
            this.value = new byte[BUFFER_SIZE_DEFAULT];
        } else {
            this.length = length;
            this.value = new byte[this.length];
            for (int i = 0; i < this.length; i++) {
                this.value[i] = values[i];
            }
        }
    }

    /**
     * Copies values[offset] through values[offset+length-1]; for example, offset 2 and length 3 on
     * a 6-byte array take indexes 2, 3 and 4. Any out-of-range input gives the zero-filled 1 KB
     * default.
     */
    public ByteArray(byte[] values, int offset, int length) {
        if (values == null || values.length <= 0 || 
                length <= 0 || offset < 0 || values.length < (offset + length)) {
            this.length = ByteArray.BUFFER_SIZE_DEFAULT;
            this.value = new byte[ByteArray.BUFFER_SIZE_DEFAULT];
        } else {
            this.length = length;
            this.value = new byte[this.length];
            for (int i = 0; i < this.length; i++) {
                this.value[i] = values[i + offset];
            }
        }
    }
    
    public byte[] getValue() {
        return value;
    }
    
    public int getLength() {
        return length;
    }

    @Override
    public String toString() {
        // The whole value array is formatted, which for the default buffer is the full 1 KB even
        // if nothing was written to it.
        return PublicPrint.formatBinaryString(this.value, 16);
    }
    
    /**
     * Byte数组写入本地文件 <br>
     *     Step 1. 将byte数组写入文件
     * @param bytes byte数据
     * @param fileName 文件名称
     */
    public static void writeToBytes(byte[] bytes, String fileName) {
    	/*
    	 * Step 1. 将byte数组写入文件
    	 */
    	FileOutputStream fos = null;
    	try {
    		// The second argument opens the file in append mode, so each call adds to the end of
    		// an existing file. Failures are only logged, and a failing close is ignored.
    		fos = new FileOutputStream(fileName, true);
    		fos.write(bytes);
    		fos.flush();
    	} catch (Exception e) {
    		Log.getInstance().stdError(e);
    	} finally {
    		try {
    			if (fos != null) {
    				fos.close();
    			}
			} catch (IOException e) {
			}
    	}
    }

    /**
     * 截取字节数组子串 <br>
     * @param source 字节数组
     * @param point 截取开始位置
     * @param length 截取子串长度
     * @return 截取后的子串
     */
    public static byte[] readFromBytes(byte[] source, int point, int length) {
    	byte[] result = null;
        
        // A length of zero or less leaves result null, so callers get null rather than an empty
        // array. Indexes past the end of source throw ArrayIndexOutOfBoundsException.
        if (length > 0) {
            result = new byte[length];
        }
        for (int i = 0; i < length; i++) {
            result[i] = source[point++];
        }
        
        return result;
    }

    /**
     * 将字节数组指定区间清零 <br>
     * @param source 字节数组
     * @param point 清零开始位置
     * @param length 清零长度
     */
    public static void clearBytes(byte[] source, int point, int length) {
        // Zeroes source[point] through source[point+length-1] in place.
        for (int i = 0; i < length; i++) {
            source[point++] = 0;
        }
    }
    
    /**
     * source中的字节写到target字节中 <br>
     * @param source 字节数组
     * @param target  字节数组
     * @param point 开始位置
     */
    public static void writeToBytes(byte[] source, byte[] target, int point) {
    	// All of source is copied, so target needs at least point + source.length bytes.
    	for (int i = 0; i < source.length; i++) {
            target[point++] = source[i];
        }
    }

    public static void main(String[] args) {
    	byte[] cbodReqByte = "                            ..801010101002..66E66054A9DDC742>  TCCB0030 ..801010101A01002CM00030000001801010101002....14....                   220090417........                            ..801010101002..66E66054A9DDC742>".getBytes();
    	byte[] bCbodBitMap = new byte[4];
        bCbodBitMap[0] = 0x08;
        bCbodBitMap[1] = 0x04;
        bCbodBitMap[2] = 0x00;
        bCbodBitMap[3] = 0x00;
        
        String sCbodBitMap = "";
        // Each bitmap byte becomes 8 binary digits, left-padded with zeros; 0x08 and 0x04 give
        // 00001000 and 00000100, so bits 4 and 13 of the 32 are set.
        for(int i = 0 ; i < 4 ; i++){
          String tmp = Integer.toBinaryString(bCbodBitMap[i]);
          while(tmp.length() < 8){
            tmp = "0"+tmp;
          }
          sCbodBitMap += tmp;
        }
        
        System.out.println( sCbodBitMap);
        //second,judge and arrange values
        int[] optimalFieldLenArray = new int[]{12,12,20,20,12,19,129,8,4,4,7,1,32,16,3,8,2,2,4};
        int[] optimalFieldPosArray = new int[32];
        int iNowPos = 0;
        // Present fields are placed back to back in bitmap order, and absent ones are marked -1.
        // Here bit 4 starts at 0 with length 12, so bit 13 starts at 12 with length 16.
        for(int i = 0 ; i < 32 ; i++){
          if(sCbodBitMap.charAt(i) == '1'){
            optimalFieldPosArray[i] = iNowPos;
            iNowPos += optimalFieldLenArray[i];
          }else{
            optimalFieldPosArray[i] = -1;
          }
        }
        
        for(int i = 0 ; i < 32 ; i++){
          if(optimalFieldPosArray[i] != -1){
            
            String tmp = new String(readFromBytes(cbodReqByte,optimalFieldPosArray[i],optimalFieldLenArray[i]));
            System.out.println("i="+i+" 32+i="+(32+i)+"  value=["+tmp+"]");
          }
        }
        
    }
}
