/*
 * Groups stateless static helpers for formatting and parsing dates, padding or cutting strings to
 * a fixed width, creating directories and files and reading or writing whole files, and slicing,
 * searching and growing byte arrays. The only fields are the fill and remove type constants that
 * byteFill and charFill compare against. The file methods chain: writeFile calls createFile, which
 * calls createDir. All three are static synchronized, so they share the class lock and re-enter it
 * on nested calls. The file helpers catch their exceptions and report failure by returning false
 * or null.
 */
package com.ibm.pip.adapter.formatter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.PrintWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * 功能说明：位处理工具类
 */
public class DateTypeUtil {
   
    /**
     * Fill types tell byteFill and charFill which side to pad when the input is shorter than the
     * target; any other value makes them return null in that case.
     */
    public static final int FILL_TYPE_LEFT = 1;
    public static final int FILL_TYPE_RIGHT = 2;
    
    /**
     * Remove types tell the same methods which side to cut when the input is longer; their values
     * differ from the fill types, so each argument must come from its own pair.
     */
    public static final int REMOVE_TYPE_LEFT = 3;
    public static final int REMOVE_TYPE_RIGHT = 4;

    /** 按指定格式获取日期字符串 */
    public static final String getDateString(Date date, String format) {
        // A new SimpleDateFormat is built on every call, so no formatter instance is shared
        // between threads; an invalid pattern throws IllegalArgumentException.
        SimpleDateFormat dateFmt = new SimpleDateFormat(format);

        return dateFmt.format(date);
    }

    /** 截取startbyte到endbyte之间的字节（含两端） */
    public static final byte[] bytesInside(byte[] souce, int startbyte, int endbyte) {
        // Returns null unless 0 <= startbyte < endbyte; an endbyte past the array end is not
        // checked here and makes arraycopy throw IndexOutOfBoundsException.
        if ((startbyte >= endbyte) || (startbyte < 0) || (endbyte <= 0)) {
            return null;
        }
        // Both ends are inclusive: startbyte 2 and endbyte 5 give 5 - 2 + 1 = 4 bytes, indexes 2
        // to 5.
        byte[] bytesInside = new byte[endbyte - startbyte + 1];
        System.arraycopy(souce, startbyte, bytesInside, 0, bytesInside.length);

        return bytesInside;
    }

    /** 去掉前position个字节 */
    public static final byte[] removeBytes(byte[] souce, int position) {
        // Only a positive position gives a result, and 0 or below returns null; for a 10-byte
        // array and position 3 the copy holds the 7 bytes from index 3, while a position past the
        // length gives a negative size and throws.
        if (position > 0) {
            byte[] bytes = new byte[souce.length - position];
            System.arraycopy(souce, position, bytes, 0, bytes.length);

            return bytes;
        }
        return null;
    }

    /**
     * 方法说明：字符串日期转换到日期
     */
    public static final Date getDate(String strDate, String format) {
        if (strDate == null) {
            return null;
        }

        // Only ParseException is caught, so a null or malformed pattern still throws;
        // DateFormat.parse(String) reads from the start of the text and may leave trailing
        // characters unread.
        try {
            SimpleDateFormat dateFmt = new SimpleDateFormat(format);
            return dateFmt.parse(strDate);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 方法说明：字符串日期转换到日期
     */
    public static final Date pacsMsgDate2Date(String datestr) {
        // The catch also covers anything getDate throws, so every failure comes back as null.
        try {
            if (DateTypeUtil.isEmptyString(datestr)) {
                return null;
            } else {
                // Every T becomes a space, turning the ISO-style date-time separator into the one
                // the pattern expects; text after the seconds, such as fractional seconds or a
                // zone, is left unparsed rather than rejected.
                datestr = datestr.replace("T", " ");
                String format = "yyyy-MM-dd HH:mm:ss";
                return DateTypeUtil.getDate(datestr, format);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 方法说明：传入一串字符，对传入字符进行截正和填充
     */
    public static final String byteFill(String src, byte fillVal, int fillType, int removeType, int totallength) {
        if (src == null)
            src = "";

        // j compares the target with the String length in chars, not encoded bytes, so a
        // multi-byte character still counts as one.
        int j = totallength - src.length();

        if (j == 0) {
            return src;
        } else if (j > 0) {
            // Example: src "12", totallength 5 and fillVal the byte for '0' give j = 3, and the
            // result is "000" + "12" = "00012".
            if (fillType == FILL_TYPE_LEFT) {
                // 左侧填充
                byte[] prefix = new byte[j];
                Arrays.fill(prefix, fillVal);

                // new String(byte[]) decodes the fill bytes with the platform default charset, so
                // the padding character depends on that charset.
                src = new String(prefix) + src;
                return src;
            } else if (fillType == FILL_TYPE_RIGHT) {
                byte[] prefix = new byte[j];
                Arrays.fill(prefix, fillVal);

                src += new String(prefix);
                return src;
            }
        } else if (j < 0) {
            // Here j is negative and -j is the excess: cutting "123456" to totallength 4 drops 2
            // chars on the left for "3456", while REMOVE_TYPE_RIGHT keeps the first 4 for "1234".
            if (removeType == REMOVE_TYPE_LEFT) {
                return src.substring(-j, src.length());
            } else if (removeType == REMOVE_TYPE_RIGHT) {
                return src.substring(0, totallength);
            }
        }

        // Reached when the fill or remove type matches neither constant for the direction needed.
        return null;
    }

    /** 获得文件分隔符 */
    public static final String getFileSeparator() {
        return System.getProperty("file.separator");
    }

    /**
     * 方法说明：创建目录
     */
    public static final synchronized boolean createDir(String dirPath) {
        // A null path fails, and the empty path counts as success without touching the disk.
        if (dirPath == null) {
            return false;
        } else if ("".equalsIgnoreCase(dirPath)) {
            return true;
        } else {
            try {
                File myDirPath = new File(dirPath);
                // exists() is true for any existing path, a regular file included, which also
                // returns true; mkdirs creates missing parent directories as well.
                if (myDirPath.exists())
                    return true;
                else
                    return myDirPath.mkdirs();
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        }
    }

    /**
     * 方法说明：创建文件，如果上层目录没有，就先创建
     */
    public static final synchronized boolean createFile(String dirPath, String fileName) {
        if (dirPath == null || fileName == null) // 为空
        {
            return false;
        }

        String dir = null;
        // Paths are joined by plain concatenation, so dirPath must already end with a separator. A
        // separator in fileName at an index above 0 splits off a subdirectory: with "/" as
        // separator, dirPath "out/" and fileName "a/b.txt" create "out/a/" and then "out/a/b.txt".
        // A separator at index 0 is not treated as a subdirectory.
        int i = fileName.lastIndexOf(DateTypeUtil.getFileSeparator());
        if (i > 0) {
            dir = fileName.substring(0, i);
        }

        if ((DateTypeUtil.isEmptyString(dir))) {
            if (!DateTypeUtil.createDir(dirPath)) {
                return false;
            }
        } else {
            if (!DateTypeUtil.createDir(dirPath + dir + DateTypeUtil.getFileSeparator())) {
                return false;
            }
        }

        try {
            File myFilePath = new File(dirPath + fileName);
            // An existing file is kept as it is; writeFile then truncates it.
            if (myFilePath.exists()) {
                return true;
            } else {
                return myFilePath.createNewFile();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * 方法说明：写字符串到文件
     */
    public static final synchronized boolean writeFile(String dirPath, String fileName, String content) {
        if (dirPath == null || fileName == null || content == null) // 为空
            return false;

        FileWriter resultFile = null;
        PrintWriter myFile = null;
        try {
            if (!DateTypeUtil.createFile(dirPath, fileName)) {
                return false;
            }
            File myFilePath = new File(dirPath + fileName);
            // FileWriter without the append flag truncates the file and encodes with the platform
            // default charset.
            resultFile = new FileWriter(myFilePath);
            myFile = new PrintWriter(resultFile, true); //自动刷新 
            // println adds the platform line separator after content, so the written file always
            // ends with one.
            myFile.println(content);
            myFile.flush();
            // The finally block closes both writers again on every path, failures included.
            myFile.close();
            resultFile.close();
            return true;
        } catch (Exception ex) {
            System.err.println(ex);
            return false;
        } finally {
            if (myFile != null) {
                try {
                    myFile.close();
                } catch (Exception e1) {
                    System.err.println(e1);
                }
            }

            if (resultFile != null) {
                try {
                    resultFile.close();
                } catch (Exception e1) {
                    System.err.println(e1);
                }
            }
        }
    }

    /**
     * 方法说明：从文件读取为bytes[]
     */
    public static final byte[] readFileToBytes(String filepath) {
        InputStream fi = null;
        if (filepath == null) // 为空
            return null;
        try {
            File myFilePath = new File(filepath);
            if (myFilePath.exists()) {
                fi = new FileInputStream(myFilePath);
                // The buffer is sized from available() and filled by a single read call; a missing
                // file returns null rather than throwing.
                byte[] b = new byte[fi.available()];
                fi.read(b);
                return b;
            }

            return null;
        } catch (Exception ex) {
            System.err.println(ex);
            return null;
        } finally {
            if (fi != null) {
                try {
                    fi.close();
                } catch (Exception e1) {
                    System.err.println(e1);
                }
            }
        }
    }

    /**
     * 方法说明：从文件读取为字符串
     */
    public static final String readFileToString(String filePath) {
        try {
            byte[] b = readFileToBytes(filePath);

            if (b == null) {
                return null;
            }

            // The bytes are decoded with the platform default charset.
            return new String(b);
        } catch (Exception ex) {
            System.err.println(ex);
            return null;
        }
    }

    /**
     * 方法说明：获得系统当前日期字符串
     */
    public static final synchronized String getCurrDateString(String format) {
        // Because it is synchronized, this method shares the class lock with the file helpers.
        Date date = Calendar.getInstance().getTime();
        // 生成SimpleDateFormat类的实例，并指定日期格式
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(date);
    }

    /**
     * 方法说明：判断属性串是否为空
     */
    public static final Boolean isEmptyString(String str) {
        // trim() makes whitespace-only text count as empty; the result is a boxed Boolean.
        if (str == null || "".equals(str.trim())) {
            return true;
        } else {
            return false;
        }
    }

    /** 用指定字符填充或截取字符串到指定长度 */
    public static final String charFill(String src, char fillChar, int fillType, int removeType, int totallength) {
        if (src == null)
            src = "";

        // Same rules as byteFill, but the pad is a char used as is, with no charset decoding: "7"
        // with fill char ' ', FILL_TYPE_RIGHT and totallength 3 gives "7" followed by two spaces.
        int j = totallength - src.length();

        if (j == 0) {
            return src;
        } else if (j > 0) {
            if (fillType == FILL_TYPE_LEFT) {
                // 左侧填充
                char[] prefix = new char[j];
                Arrays.fill(prefix, fillChar);
                src = new String(prefix) + src;
                return src;
            } else if (fillType == FILL_TYPE_RIGHT) {
                char[] prefix = new char[j];
                Arrays.fill(prefix, fillChar);

                src += new String(prefix);
                return src;
            }
        } else if (j < 0) {
            if (removeType == REMOVE_TYPE_LEFT) {
                return src.substring(-j, src.length());
            } else if (removeType == REMOVE_TYPE_RIGHT) {
                return src.substring(0, totallength);
            }
        }
        return null;
    }
    
    /**
     * 方法说明：去掉左侧的0
     */
    public static final String removeLeftZero(String str) {
        if (str == null) {
            return str;
        }

        // Surrounding whitespace is trimmed first, then leading '0' chars are dropped while more
        // than one char remains, so "000" becomes "0", "0012" becomes "12" and "00.5" becomes
        // ".5".
        String rtnStr = str.trim();

        boolean b = true;
        while (b) {
            if (rtnStr.length() <= 1) {
                b = false;
            } else {
                String tmp = rtnStr.substring(0, 1);
                if (tmp.equals("0")) {
                    rtnStr = rtnStr.substring(1, rtnStr.length());
                } else {
                    b = false;
                }
            }
        }

        return rtnStr;
    }

    /**
     * 方法说明：判断是否是合法的金额格式
     */
    public static final boolean isAmtNumber(String amt, int dotNum) {
        if (amt == null) {
            return false;
        }

        if ((amt == null) || "".equals(amt.trim())) {
            return false;
        }

        // With dotNum 0 or below only unsigned digits pass; amt is trimmed only for the emptiness
        // test, so surrounding spaces make the match fail.
        if (dotNum <= 0) {// 整数
            return amt.matches("^[0-9]*$");
        } else {
            // The dot is optional and \d* may be empty, so for dotNum 2 "12.34", "1234", "12" and
            // "-.50" all pass while "12.3" fails, because the last dotNum chars must be digits.
            return amt.matches("^[+-]?\\d*\\.?\\d{" + dotNum + "}$"); 
        }
    }
    
    /**
     * Useage:字节替换
     */
    public static final byte[] byteReplace(byte[] bytes, byte fromValue, byte toValue) {
        // The array is changed in place and the same reference is returned.
        int j = bytes.length;

        for (int i = 0; i < j; i++) {
            if (bytes[i] == fromValue) {
                bytes[i] = toValue;
            }
        }

        return bytes;
    }
    
    /**
     * Useage: 字节数组扩展
     */
    public static final byte[] bytesAdd(byte[] bytes, byte[] addBytes) {
        // grow returns a new array, so callers must keep the return value; the array passed in is
        // left unchanged.
        int off = bytes.length;
        int length = addBytes.length;

        bytes = grow(bytes, length);
        System.arraycopy(addBytes, 0, bytes, off, length);

        return bytes;
    }

    /** 数组增长 */
    public static final byte[] grow(byte[] src, int size) {
        // The extra size slots are zero bytes.
        byte[] tmp = new byte[src.length + size];

        System.arraycopy(src, 0, tmp, 0, src.length);
        return tmp;
    }

    /**
     * 获取一个byte[]中,和目标byte[]数组匹配后,指定位置数组的位置.
     * 
     * @param souce
     *            要匹配的数组
     * @param match
     *            匹配的目标
     * @param isEndMatch
     *            是否是取匹配的集合的结尾位置.true 为取目标匹配集合的结尾的位置, false 为取目标匹配集合的起始的位置
     * 
     * @return 如果没有匹配的目标,返回-1.
     */
    public static final int indexInside(byte[] souce, byte[] match, boolean isEndMatch) {
        int indexInside = -1;

        try {
            // A naive scan: each position whose byte equals match[0] is checked against the rest
            // of match, and a mismatch resets the result to -1 before moving to the next position,
            // so after the loop the result is always -1.
            for (int i = 0; i < souce.length; i++) {
                // An empty match or a null souce throws inside the try, which is caught and
                // printed, giving -1.
                if (souce[i] == match[0]) {
                    indexInside = i;

                    if (match.length > 1) {
                        for (int k = 1; k < match.length; k++) {
                            if (i + k >= souce.length || souce[i + k] != match[k]) {
                                indexInside = -1;
                                break;
                            }
                            // For souce "ABCD" and match "BC" the match spans indexes 1 and 2:
                            // isEndMatch gives 3, the index just past it, and otherwise the result
                            // is 0, the index just before it.
                            if (k == (match.length - 1)) {
                                if (isEndMatch) {
                                    return (i + k) + 1;
                                } else {
                                    return indexInside - 1;
                                }
                            }
                        }
                    } else {
                        if (isEndMatch) {
                            return indexInside + 1;
                        } else {
                            return indexInside - 1;
                        }
                    }
                }
            }

            return indexInside;
        } catch (Exception e) {
            System.err.println(e);
        }

        return indexInside;
    }

    /**
     * 获取一个byte[]中,和目标byte[]数组匹配后,指定位置数组的位置.
     * 
     * @param souce
     *            要匹配的数组
     * @param match
     *            匹配的目标
     * @param beginpos
     *            从第beginpos位置开始匹配
     * @param isEndMatch
     *            是否是取匹配的集合的结尾位置.true 为取目标匹配集合的结尾的位置, false 为取目标匹配集合的起始的位置
     * 
     * @return 如果没有匹配的目标,返回-1.
     */
    public static final int indexInside(byte[] souce, byte[] match, int beginpos, boolean isEndMatch) {
        int indexInside = -1;

        // The range check runs before the try, so a null souce throws NullPointerException here
        // instead of yielding -1.
        if ((beginpos < 0) || (beginpos > (souce.length - 1))) {
            return indexInside;
        }

        try {
            // Matching works as in the three-argument overload but starts at beginpos; returned
            // positions are absolute indexes in souce, not offsets from beginpos.
            for (int i = beginpos; i < souce.length; i++) {
                if (souce[i] == match[0]) {
                    indexInside = i;

                    if (match.length > 1) {
                        for (int k = 1; k < match.length; k++) {
                            if (i + k >= souce.length || souce[i + k] != match[k]) {
                                indexInside = -1;
                                break;
                            }

                            if (k == (match.length - 1)) {
                                if (isEndMatch) {
                                    return (i + k) + 1;
                                } else {
                                    return indexInside - 1;
                                }
                            }
                        }
                    } else {
                        if (isEndMatch) {
                            return indexInside + 1;
                        } else {
                            return indexInside - 1;
                        }
                    }
                }
            }

            return indexInside;
        } catch (Exception e) {
            System.err.println(e);
        }

        return indexInside;
    }
    
    /** 从byte[]数之内拿出部分数组 */
    public static final byte[] readFromBytes(byte[] source, int point, int length) {
        // Strict: returns null unless point lies inside the array and length is positive and fits,
        // so a 10-byte source with point 8 and length 3 gives null.
        if (point < 0 || source.length <= point) {
            return null;
        }

        if (length <= 0 || source.length < (point + length)) {
            return null;
        }

        byte[] result = new byte[length];
        System.arraycopy(source, point, result, 0, length);
        return result;
    }
    
    /** 从byte[]数之内拿出部分数组 */
    public static final byte[] readFromBytesChar(byte[] source, int point, int length) {
        if (point < 0 || source.length <= point) {
            return null;
        }

        if (length < 0) {
            return null;
        }
        
        // Lenient: a length running past the end is clamped, so a 10-byte source with point 8 and
        // length 5 yields the 2 bytes at indexes 8 and 9.
        if (source.length < (point + length)) {
            length = source.length - point;
        }
        
        // A zero length skips the copy and returns "".getBytes() instead of null.
        if (length == 0) {
            return "".getBytes();
        }

        byte[] result = new byte[length];
        System.arraycopy(source, point, result, 0, length);
        return result;
    }
}
