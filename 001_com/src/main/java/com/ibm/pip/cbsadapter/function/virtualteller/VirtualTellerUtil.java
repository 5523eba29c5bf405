/*
 * Produces the next string in a sequence by incrementing its last letter or digit within its own
 * class (A-Z, 0-9, a-z) and carrying leftwards on wrap, like an odometer whose positions keep
 * their class. Other characters stay unchanged and are passed over by the carry. main prints fifty
 * successors starting from "0Aa".
 */
package com.ibm.pip.cbsadapter.function.virtualteller;

public class VirtualTellerUtil {


    private static final String charUpperSequence = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String charLowerSequence = "abcdefghijklmnopqrstuvwxyz";
    private static final String numSequence = "0123456789";

    private static final String charLowerType = "2";
    private static final String charUpperType = "1";

    private static final String numType = "0";

    /**
     * Classifies only ASCII letters and digits: "1" upper case, "0" digit, "2" lower case, ""
     * anything else.
     */
    private static String type(char ch) {

        if (charUpperSequence.indexOf(ch)>=0)

            return charUpperType;

        else if(numSequence.indexOf(ch)>=0)

            return numType;

        else if(charLowerSequence.indexOf(ch)>=0)

            return charLowerType;

        else

            return "";

    }
    //按字符类型从末位逐位进位，返回下一个字符串
    public static String nextstring(String str) {

        int length = str.length();

        char[] ch = str.toCharArray();

        // j walks leftwards from the last character and moves only on a wrap or a skipped
        // character; i caps the turns at the string length, so the loop stops at the first
        // non-wrapping increment or once every position wraps.
        for (int i = 0, j = length - 1; i < length && j >= 0; i++) {

            if (type(ch[j]).equalsIgnoreCase(charUpperType)) {

                if (ch[j] != 'Z') {

                    int pos = charUpperSequence.indexOf(ch[j]);

                    ch[j] = charUpperSequence.toCharArray()[pos + 1];

                    break;

                } else {

                    // Wrap and carry: "0Az" becomes "0Ba", and "0Zz" becomes "1Aa".
                    ch[j] = 'A';

                    j--;

                    continue;

                }

            } else if(type(ch[j]).equalsIgnoreCase(numType)) {

                if (ch[j] != '9') {

                    int pos = numSequence.indexOf(ch[j]);

                    ch[j] = numSequence.toCharArray()[pos + 1];

                    break;

                } else {

                    // When every position wraps the result restarts, e.g. "9Zz" becomes "0Aa"; an
                    // empty string is returned unchanged.
                    ch[j] = '0';

                    j--;

                    continue;

                }

            } else if(type(ch[j]).equalsIgnoreCase(charLowerType)) {

                if (ch[j] != 'z') {

                    int pos = charLowerSequence.indexOf(ch[j]);

                    ch[j] = charLowerSequence.toCharArray()[pos + 1];

                    break;

                } else {

                    ch[j] = 'a';

                    j--;

                    continue;

                }

            } else {

                // Characters of no class are skipped, so "A-9" becomes "B-0".
                j--;

                continue; }

        }

        return new String(ch);

    }
    //测试
    public static void main (String[] argv) throws Exception{

        // Starting from "0Aa", the printed run begins "0Ab", "0Ac" and reaches "0Ba" after "0Az".
        String str = "0Aa";
        for (int i = 0; i < 50; i++) {

            String temp = VirtualTellerUtil.nextstring(str);

            System.out.println(temp);

            str = temp;

        }

    }
}
