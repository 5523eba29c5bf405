/*
 * Shifts the decimal point of a number and left-pads the result with zeros. The split content
 * needs four pieces: a direction, a number of places, the number and a target length. The first
 * three are resolved through DataProcUtil.ruleParser, while the length is used as written.
 */
package com.ibm.pip.adapter.formatter.fixrule;

import com.ibm.pip.adapter.formatter.DataProcUtil;
import com.ibm.pip.adapter.formatter.IFixRule;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.math.BigDecimal;
import java.util.HashMap;

public class MovePointLengthRule
  implements IFixRule
{
  @Override
  public String excute(String ruleJopBeanName, HashMap<String, Object> hs, String Content)
    throws EsbException
  {
    String retstr = "";
    String tempstr = "";

    if ((Content == null) || (hs == null)) {
      return null;
    }

    if (ruleJopBeanName == null) {
      ruleJopBeanName = "";
    }
    String[] temp = DataProcUtil.splitFixRuleString(Content);
    if (temp == null)
    {
      Log.getInstance().stdError(" RI(Content,N)规则-按规则提取出的数据为null,content=" + 
        Content);

      return null;
    }

    // Indexes 0 to 3 are read, so fewer than four pieces raises ArrayIndexOutOfBoundsException.
    for (int i = 0; i < 3; i++) {
      temp[i] = DataProcUtil.ruleParser(ruleJopBeanName, hs, temp[i]);

      if (temp[i] == null) {
        Log.getInstance().stdError(" CUT(content,N1,N2)规则-规则分析器提取出的数据为null");

        return null;
      }
    }

    if (temp[2] != null) {
      BigDecimal bg = new BigDecimal(temp[2].trim());

      // A direction other than right or left, in any case, leaves retstr empty, so the result is
      // zeros only.
      if (temp[0].equalsIgnoreCase("right")) {
        // For "right", 2, "1.5" and length 6, the value 1.5 becomes "150" and pads to "000150".
        // "left", 2, "150" gives "1.50", which pads to "001.50".
        retstr = bg.movePointRight(Integer.valueOf(temp[1]).intValue()).toString();
      }
      else if (temp[0].equalsIgnoreCase("left"))
      {
        retstr = bg.movePointLeft(Integer.valueOf(temp[1]).intValue()).toString();
      }

    }

    // left-pad with zeros up to the requested length
    int i = Integer.valueOf(temp[3]).intValue() - retstr.length();
    // When retstr already reaches the target length, the loop does not run and nothing is cut off.
    for (int j = 0; j < i; j++) {
      tempstr = "0" + tempstr;
    }
    return tempstr + retstr;
  }

  /**
   * Prints five zeros, built by the same prepending loop as the padding.
   */
  public static void main(String[] args)
  {
    String tempstr = "";
    for (int i = 0; i < 5; i++) {
      tempstr = "0" + tempstr;
    }
    System.out.println(tempstr);
  }
}
