/*
 * Collects bytes into a growable buffer and supplies static helpers for byte arrays: growing,
 * padding strings, in-place replacement, substring search, concatenation and pulling element text
 * out of an XML-like message. An instance wraps its byte array in a ByteBuffer, and the put
 * methods write at the buffer position, storing shorts and ints in little-endian order. getValue
 * returns the whole backing array, including unwritten zeros. Message extraction runs bytesReqest,
 * then bytesInside, then bytesAllInside, with indexInside doing every search and returning the
 * index just before or just after a match.
 */
package com.ibm.pip.util;

import com.ibm.pip.util.log.Log;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**字节流操作的一些简便封装
 * @see 此类实现类用于封装字节流相关操作
 */
public class ByteBufferUtil {

    //缓存默认大小：512个字节
    public static final int BUFFER_SIZE_DEFAULT =     1 * 512;

    //[私有实例变量]: 缓存当前当前缓存写入位置
    private int offset = 0;
    //[私有实例变量]: 缓存默认最大大小
    private int length = 0;
    //ByteBuffer变量
    private ByteBuffer w_buff = null;
    
    //[私有实例变量]: 缓存当前内容
    private byte[] buffer = null;
    
    /**创建默认字节流
     * @see  默认512个首节
     */
    public ByteBufferUtil() {
      this.offset = 0;
      this.length = BUFFER_SIZE_DEFAULT;
      this.buffer = new byte[BUFFER_SIZE_DEFAULT];
      this.w_buff = ByteBuffer.wrap(this.buffer);
    }

    /**创建自定义长度字节流
     * @param length =自定义字节流长度
     */
    public ByteBufferUtil(int length) {
      this.offset = 0;
      this.length = length;
      // A length of zero gives an empty array, so the first short written triggers a 512-byte
      // grow.
      if (length >= 0) {
        this.buffer = new byte[length];
      } else {
        this.buffer = new byte[BUFFER_SIZE_DEFAULT];
      }
      this.w_buff = ByteBuffer.wrap(this.buffer);
    }
    
    public void putValue(short value) {
      // Only the short writer grows the buffer. With fewer than 2 bytes left it adds 512 bytes,
      // rewraps the new array and restores the saved position, because a fresh wrap starts at
      // position 0 and would overwrite earlier data.
      if (w_buff.remaining() < 2) {
        int pos = w_buff.position();
        this.buffer = grow(buffer, BUFFER_SIZE_DEFAULT);
        w_buff = ByteBuffer.wrap(this.buffer);
        w_buff.position(pos);
      }
      // ByteBuffer writes big-endian, so reversing first stores the low byte first; 0x1234 is
      // written as 0x34 then 0x12.
      w_buff.putShort(Short.reverseBytes(value));
      this.offset++;
    }
    
    public void putValue(int value) {
      // There is no capacity check here: with fewer than 4 bytes left, ByteBuffer throws
      // BufferOverflowException.
      w_buff.putInt(Integer.reverseBytes(value));
      this.offset++;
    }
    
    public void putValue(byte[] value) {
      w_buff.put(value);
      this.offset += value.length;
    }
    
    public void putValue(byte value) {
        w_buff.put(value);
        this.offset++;
    }

    public byte[] getValue() {
        // Returns the backing array itself, including any bytes past the write position; after a
        // grow this is the new, larger array.
        return w_buff.array();
    }
    
    /******************************************** 
     *    模块: 字节数组扩容方法<br>
     *    功能: 对源字节数组进行扩容<br>
     *    参数: <br>
     *        @param src: 源字节数组 <br>
     *        @param size: 扩容的长度 <br>
     *    返回: 扩容后的数组 <br>
     ********************************************/
    public static byte[] grow(byte[] src, int size) {
        // The extra size bytes at the end stay zero, and the source array is left unchanged.
        byte[] tmp = new byte[src.length + size];
        System.arraycopy(src, 0, tmp, 0, src.length);
        return tmp;
    }
    
    /**对字符串进行填充
     * @param value -- 原字符串
     * @param fillType -- 向左还是向右填充(LEFT_FILL/RIGHT_FILL)
     * @param val -- 被填充字节
     * @param fillLength -- 填充长度
     */
    public static final String bytesFill(String value, int fillType, byte val, int fillLength) {
      // A negative fillLength throws NegativeArraySizeException, and the fill bytes are decoded
      // with the platform default charset. For example, ("AAA", RIGHT_FILL, 'Z', 5) gives
      // "AAAZZZZZ".
      byte[] prefix = new byte[fillLength]; // 填充的字节序列

      Arrays.fill(prefix, val);
      // 根据填充类型决定
      if (fillType == LEFT_FILL) {
        return new String(prefix) + value;
      } else if (fillType == RIGHT_FILL){
        return value + new String(prefix);
      } else {
        // fillType values other than LEFT_FILL and RIGHT_FILL end up here and return value
        // unchanged.
        return value;
      }
    }
    
    /**对字符串进行填充
     * @param value -- 原字符串
     * @param fillType -- 向左还是向右填充(LEFT_FILL/RIGHT_FILL)
     * @param val -- 被填充字符
     * @param fillLength -- 填充长度
     */
    public static final String bytesFill(String value, int fillType, char val, int fillLength) {
      // This works like the byte version, but the fill characters are used directly, with no
      // charset decoding.
      char[] prefix = new char[fillLength]; // 填充的字节序列
      Arrays.fill(prefix, val);
      // 根据填充类型决定
      if (fillType == LEFT_FILL) {
        return new String(prefix) + value;
      } else if (fillType == RIGHT_FILL){
        return value + new String(prefix);
      } else {
        return value;
      }
    }
    
    /**字符替换
     * @param bytes 原字符串
     * @param replaceBytes 替换目标字符串
     * @param start 待替换起始位置
     * @param length 替换长度
     * @return 替换后的字节流
     */
    public static final byte[] bytesReplace(final byte[] bytes, 
        final byte[] replaceBytes, int start, int length) throws Exception {
      // The lengths must match exactly. The copy then overwrites bytes in place and returns the
      // same array, so the caller's array is changed.
      if (replaceBytes.length != length) {
        throw new IndexOutOfBoundsException("[Error Replace Bytes]" +
            "[Expected Length: " + length + "]" + 
            "[Actual Length: " + length + "]" +
            "[Actual Length: " + replaceBytes.length + "]");
      }
      System.arraycopy(replaceBytes, 0, bytes, start, length);
      return bytes;
    }
    
    /**查找指定字节并进行替换
     * @param bytes -- 字节数组
     * @param fromValue -- 被替换的字节
     * @param toValue -- 替换值
     * @return 替换后的字节数组
     */
    public static final byte[] byteReplace(byte[] bytes, byte fromValue, byte toValue) {
      // Replaces every occurrence in place and returns the same array it was given.
      int j = bytes.length;
      for (int i = 0; i < j; i++) {
        if (bytes[i] == fromValue) {
          bytes[i] = toValue;
        }
      }
      return bytes;
    }
    
    /**判断字节流中是否包含目标字节串 <br>
     * @param bytes -- 字节流
     * @param includeBytes -- 目标字节串
     * @return true -- 包含, false -- 不包含
     */
    public static final boolean bytesInclude(byte[] bytes, byte[] includeBytes) {

      int s = bytes.length;
      
      // The bound s - includeBytes.length + 1 keeps i + k inside bytes; for 5 bytes and a 2-byte
      // pattern, start indexes 0 to 3 are tried.
      for (int i = 0; i < s - includeBytes.length + 1;) {
        if (bytes[i] == includeBytes[0]) {
          int m = includeBytes.length;
          if (m == 1) {
            return true;
          }
          // The scan stops at the first mismatch and resumes from the next start index, so
          // overlapping candidates are still checked.
          for (int k = 1; k < m; k++) {
            if (bytes[i+k] != includeBytes[k]) {
              break;
            }
            if( k == m - 1) {
              
              return true;
            }
          }
        }
        i++;
      }
        
      return false;
    }
    
    /**字节数组合并操作
     * @param bytes -- 字节数组
     * @param addBytes -- 待追加的字节数组
     * @return 合并后的新字节数组
     */
    public static final byte[] bytesAdd(byte[] bytes, byte[] addBytes) {
      // grow returns a new array, so only the returned array holds the combined bytes and the
      // caller's original keeps its old length.
      int off = bytes.length;
      int length = addBytes.length;
      bytes = grow(bytes, length);
      System.arraycopy(addBytes,0,bytes,off,length);
      return bytes;
    }
    
    /**获取报文体,去除分割符
     * @param souce -- 原字节数组
     * @param star -- 起始标签
     * @param end -- 结束标签
     * @return
     */
    public static final byte[] bytesReqest(byte[] souce, byte[] star,byte[] end) {
      // A null source or end gives null, and a missing start or end tag found by bytesInside also
      // gives null.
      if (souce == null || end == null) {
        return null;
      }
      String start = ">";
      String ends = "<";
      // For " <request>...</request> " this is everything between the two tags, with the tags
      // themselves excluded.
      byte[] tsouce = bytesInside(souce, star, end);
      if (tsouce == null) {
        return null;
      }
      // With '>' as start and '<' as end, bytesAllInside keeps only the text of elements written
      // as <x>text</x>. It returns a 2 KB array that is zero-filled after that text.
      byte[] redata = bytesAllInside(tsouce, start.getBytes(), ends.getBytes());
      // The index before the first zero byte marks the end of the collected text. It is -1 when
      // there is no zero byte or when the first zero is at index 0, and in both cases the whole
      // array is returned.
      int i = indexInside(redata, new byte[]{0}, false);
      if (i == -1) {
        return redata;
      }
      byte[] bytesReqest = new byte[i + 1];
      System.arraycopy(redata, 0, bytesReqest, 0, bytesReqest.length);
      return bytesReqest;
    }
    
    /**获取报文体内所有字节
     * @param souce -- 原字节数组
     * @param star -- 起始字符
     * @param end -- 结束字符
     * @return
     */
    public static final byte[] bytesAllInside(byte[] souce, byte[] star,byte[] end) {
      // Both return paths hand back this 2 KB array; text that does not fit ends the scan when put
      // overflows.
      ByteBuffer b = ByteBuffer.allocate(2 * 1024);
      // Scanning starts right after the first '<'; without one, nothing is collected.
      int ai = indexInside(souce,"<".getBytes(),true);
      if (ai == -1) {
        return b.array();
      }
      byte[] tsouce = new byte[souce.length - ai];
      System.arraycopy(souce, ai, tsouce, 0, tsouce.length);
      int bi = 0;
      int bk = indexInside(tsouce, end, false);
      int ak = 0;
      // Each pass looks at the next end byte and the next start byte in what is left. Text between
      // them is kept only when the byte before the start is not '/' (not a self-closing tag) and
      // the byte after the end is '/' (a closing tag). For example, "a>v</a>" gives ai 2, bk 2, bi
      // 0 and ak 4, so "v" is kept.
      while (bk != -1) {
        ai = indexInside(tsouce, star, true);
        bi = indexInside(tsouce, star, false);
        ak = indexInside(tsouce, end, true);
        byte[] temp = null;
        // bk >= ai requires at least one byte between the start byte and the following end byte,
        // so empty content is skipped.
        if (bk >= ai && ai > -1) {
          temp = new byte[bk - ai + 1];
          if(!(tsouce[bi]==("/".getBytes() )[0])){
            if(tsouce[ak]==("/".getBytes() )[0]){
              System.arraycopy(tsouce, ai, temp, 0, temp.length);
              try {
                b.put(temp);
              } catch (BufferOverflowException e) {
                break;
              }
            }
          }
        }
        // The remainder restarts just after the end byte used in this pass, so each iteration
        // moves forward, and the loop ends when no end byte is left.
        temp = new byte[tsouce.length - ak];
        System.arraycopy(tsouce, ak, temp, 0, temp.length);
        tsouce = temp;
        bk = indexInside(tsouce, end, false);
      }
      return b.array();
    }
    
    /**获取报文体位置
     * @param souce -- 原字节数组
     * @param star -- 起始字符
     * @param end -- 结束字符
     * @return
     */
    public static final byte[] bytesInside(byte[] souce, byte[] star,byte[] end) {
      // startbyte is the index after the start tag and endbyte the index before the end tag, and
      // the copy covers both inclusively. In "x<r>ab</r>", startbyte is 4 and endbyte is 5, giving
      // "ab". A missing tag, tags out of order, or content shorter than two bytes gives null.
      int startbyte = indexInside(souce, star, true);
      int endbyte = indexInside(souce, end, false);
      if (startbyte >= endbyte || startbyte <= 0 || endbyte <= 0) {
        return null;
      } else {
        byte[] bytesInside = new byte[endbyte - startbyte + 1];
        System.arraycopy( souce , startbyte , bytesInside,0,bytesInside.length);
        return bytesInside;
      }
    }
    
    /**
     * 获取匹配字节数组的位置
     * @param souce
     * @param match
     * @param isEndMatch true：返回匹配结束后的位置，false：返回匹配开始前的位置
     * @return
     */
    public static final int indexInside(byte[] souce, byte[] match,boolean isEndMatch) {
      int indexInside = -1;
      try {
        // For example, searching "ab<cd" for "<" returns 3 with isEndMatch and 1 without. A match
        // starting at index 0 returns -1 without isEndMatch, the same value as no match.
        for (int i = 0 ; i < souce.length ; i ++) {
          if (souce[i] == match[0]) {
            indexInside = i;
            if(match.length > 1) {
              for (int k = 1; k < match.length; k ++) {
                if (i+k < souce.length && souce[i+k] == match[k]) {
                  if (k == match.length -1) {
                    if(isEndMatch) {
                      return i + k + 1;
                    }
                    return indexInside - 1;
                  }
                  continue;
                }
                // A partial match resets the result to -1 and scanning resumes at the next index,
                // so -1 at the end means no full match was found.
                indexInside = -1;
                break;
              }
            } else {
              if(isEndMatch) {
                return indexInside + 1;
              }
              return indexInside - 1;
            }
          }
        }
        return indexInside;
      } catch (Exception e) {
        // An exception, such as one from an empty match array or a null source, is logged, and -1
        // is returned.
        Log.getInstance().stdError("ByteBufferUtil:indexInside -> 解析字节流失败");
        Log.getInstance().stdError(e);
      }
      return indexInside;
     
    }

    /**
     * String输出方法<br>
     *         已经存储的内容输出为格式化字节流字符串。<br>
     * @return 格式化字节流字符串。<br>
     */
    @Override
    public String toString() {
    	// Formats the whole backing array, including bytes that were never written.
    	return PublicPrint.formatBinaryString(this.w_buff.array(), 16);
    }
    
    /**
     * 只保留可见ASCII字符(0x20~0x7E)
     */ 
    public static byte[] removeMacUselessData(byte[] src, int Mac_LL) {
        // Only the first Mac_LL bytes of src are examined. Bytes are signed, so values 0x80 and
        // above are negative and always dropped.
        byte[] temp = new byte[Mac_LL];
        int curr = 0;
        for (int i = 0; i < Mac_LL; i ++) {
            if (src[i]>=0x20 && src[i]<=0x7E) {
                temp[curr++] = src[i];
            }
        }
        // The result is trimmed to the kept count; for {0x41, 0x0A, 0x42} with Mac_LL 3 it is
        // {0x41, 0x42}.
        byte[] ret = new byte[curr];
        System.arraycopy(temp, 0, ret, 0, curr);
        return ret;
    }
    
    /** String左侧填充字符constanct变量 */
    public static final int LEFT_FILL = 0;
    /** String右侧填充字符constanct变量 */
    public static final int RIGHT_FILL = 1;
    
    /**
     * main方法仅用作单元测试!!!
     */
    public static void main(String[] args) {
      // Prints "AAAZZZZZ".
      System.out.println(bytesFill("AAA", RIGHT_FILL, (byte) 'Z', 5));
      String request = " <request>"
        + "            <CRD-NO>6223110300000408   </CRD-NO>"
        + "            <STRT-DT/>" + "            <END-DT/>"
        + "            <FUN-CODE>1</FUN-CODE>"
        + "            <CURR-COD>01</CURR-COD>"
        + "            <CURR-IDEN>0</CURR-IDEN>"
        + "            <CNSPN-ACCT-NO>0</CNSPN-ACCT-NO>"
        + "            <PSWD/>   </request> ";
      byte[] requestbyes = null;
      try {
        // Extracts the text of each <x>value</x> element inside <request>, concatenated with no
        // separators; self-closing elements contribute nothing.
        requestbyes =  ByteBufferUtil.bytesReqest(request.getBytes(),
            "<request>".getBytes(), "</request>".getBytes());
        System.out.println(new String(removeMacUselessData(requestbyes,requestbyes.length)));
        System.out.println(new String(requestbyes).length());
      } catch (Exception e) {
      }
    }
    
}
