/*
 * Subtracts the second of exactly two rule arguments from the first. Each argument is resolved
 * through DataProcUtil.ruleParser and parsed as an int, and the difference is returned as a
 * decimal string.
 */
package com.ibm.pip.adapter.formatter.fixrule;

import com.ibm.pip.adapter.formatter.DataProcUtil;
import com.ibm.pip.adapter.formatter.IFixRule;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.PublicPrint;
import com.ibm.pip.util.log.Log;

import java.util.HashMap;

public class MinusRule
  implements IFixRule
{
  @Override
  public String excute(String ruleJopBeanName, HashMap<String, Object> hs, String Content)
    throws EsbException
  {
    if ((Content == null) || (hs == null)) {
      return null;
    }
    if (ruleJopBeanName == null) {
      ruleJopBeanName = "";
    }
    String[] temp = DataProcUtil.splitFixRuleString(Content);

    if (temp == null)
    {
      Log.getInstance().stdError(" MINUS(N1,N2)规则-按规则提取出的数据为null,content=" + 
        Content);

      return null;
    }

    // The count is checked before resolving, so a wrong number of arguments raises EsbException
    // even where the parser would have returned null.
    if (temp.length != 2) {
      Log.getInstance().stdError(" MINUS(N1,N2)规则-按规则提取出的数据不满足格式要求");

      PublicPrint.printStringArray(temp);
      throw new EsbException("E000A322", " MINUS(N1,N2)规则-按规则提取出的数据不满足格式要求");
    }

    for (int i = 0; i < temp.length; i++) {
      temp[i] = DataProcUtil.ruleParser(ruleJopBeanName, hs, temp[i]);

      if (temp[i] == null) {
        Log.getInstance().stdError(" MINUS(N1,N2)规则-规则分析器提取出的数据为null");

        return null;
      }
    }

    int num1 = 0;
    int num2 = 0;
    try
    {
      // Both values must be plain integers, so "12.5" or " 7" fails here. The pieces are printed
      // before the wrapping EsbException is raised.
      num1 = Integer.valueOf(temp[0]);
      num2 = Integer.valueOf(temp[1]);
    } catch (Exception ex) {
      Log.getInstance().stdError(" MINUS(N1,N2)规则-按规则提取出的数据不是数字");

      PublicPrint.printStringArray(temp);
      throw new EsbException("E000A322", " MINUS(N1,N2)规则-按规则提取出的数据不是数字", 
        ex);
    }

    // Resolved values "10" and "3" give "7", and "3" minus "10" gives "-7".
    return String.valueOf(num1 - num2);
  }
}
