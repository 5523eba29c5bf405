/*
 * Multiplies any number of rule arguments. Each piece from DataProcUtil.splitFixRuleString is
 * resolved through DataProcUtil.ruleParser, and only after all of them resolve are they parsed as
 * int and multiplied.
 */
package com.ibm.pip.adapter.formatter.fixrule;

import com.ibm.pip.adapter.formatter.DataProcUtil;
import com.ibm.pip.adapter.formatter.IFixRule;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.util.HashMap;

public class MULRule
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
      Log.getInstance().stdError(" MUL(N1,N2,N3,...,Nn)规则-按规则提取出的数据为null,content=" + 
        Content);

      return null;
    }

    int s = temp.length;

    // Every argument is resolved before any is parsed, so a null from the parser returns null even
    // if another value is not numeric.
    for (int i = 0; i < s; i++) {
      temp[i] = DataProcUtil.ruleParser(ruleJopBeanName, hs, temp[i]);
      if (temp[i] == null)
      {
        Log.getInstance().stdError(" MUL(N1,N2,N3,...,Nn)规则-规则分析器提取出的数据为null");

        return null;
      }
    }

    // Starting at 1 means an empty argument list gives "1", and values 2, 3 and 4 give "24".
    // Products past the int range wrap around, as Java int arithmetic does.
    int mul = 1;

    int i = 0; for (s = temp.length; i < s; i++)
      try {
        // Integer.valueOf rejects decimals and surrounding spaces. The failure is wrapped in an
        // EsbException that names the offending piece.
        mul *= Integer.valueOf(temp[i]).intValue();
      } catch (Exception ex) {
        Log.getInstance().stdError(" MUL(N1,N2,N3,...,Nn)规则-按规则提取出的数据不是数字,错误部分为" + 
          temp[i]);

        throw new EsbException("E000A322", " MUL(N1,N2,N3,...,Nn)规则-按规则提取出的数据不是数字,错误部分为" + 
          temp[i], ex);
      }

    return String.valueOf(mul);
  }
}
