/*
 * Resolves every rule argument through DataProcUtil.ruleParser, passes it through
 * CommonUtil.removeLeftZero and parses it as an int. It then divides the first value by each later
 * one in turn, using integer division. A single argument comes back as its own int value.
 */
package com.ibm.pip.adapter.formatter.fixrule;

import com.ibm.pip.adapter.formatter.DataProcUtil;
import com.ibm.pip.adapter.formatter.IFixRule;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.CommonUtil;
import com.ibm.pip.util.log.Log;

import java.util.HashMap;

public class ModRule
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
      Log.getInstance().stdError(" MOD(N1,N2,N3,...,Nn)规则-按规则提取出的数据为null,content=" + 
        Content);

      return null;
    }

    int s = temp.length;

    for (int i = 0; i < s; i++) {
      temp[i] = DataProcUtil.ruleParser(ruleJopBeanName, hs, temp[i]);
      if (temp[i] == null)
      {
        Log.getInstance().stdError(" MOD(N1,N2,N3,...,Nn)规则-规则分析器提取出的数据为null");

        return null;
      }

    }

    int mod = 0;
    int tempMod = 1;
    // i is declared outside the try so the catch can name the failing argument; it stays 0 when
    // the first value does not parse.
    int i = 0;
    try {
      mod = Integer.valueOf(CommonUtil.removeLeftZero(temp[0])).intValue();
      for (i = 1; i < temp.length; i++) {
        tempMod = Integer.valueOf(CommonUtil.removeLeftZero(temp[i])).intValue();
        // A zero divisor throws EsbException inside the try. The catch below logs again and wraps
        // it in a second EsbException with the same code.
        if (tempMod == 0) {
          Log.getInstance().stdError(" MOD(N1,N2,N3,...,Nn)规则-按规则提取出的数据不是数字,错误部分为" + 
            temp[i]);

          throw new EsbException("E000A322", " MOD(N1,N2,N3,...,Nn)规则-按规则提取出的数据不是数字,错误部分为" + 
            temp[i]);
        }
        // Division truncates: values 100, 3 and 2 give 100 / 3 = 33, then 33 / 2 = 16.
        mod /= tempMod;
      }
    } catch (Exception ex) {
      Log.getInstance().stdError(" MOD(N1,N2,N3,...,Nn)规则-按规则提取出的数据不是数字,错误部分为" + 
        temp[i]);

      throw new EsbException("E000A322", " MOD(N1,N2,N3,...,Nn)规则-按规则提取出的数据不是数字,错误部分为" + 
        temp[i], ex);
    }

    return String.valueOf(mod);
  }
}
