/*
 * Implements a conditional fixed rule. The content is split into arguments by
 * DataProcUtil.splitFixRuleString, and the first argument is resolved by DataProcUtil.ruleParser
 * against hs. Its text then picks which remaining argument is resolved and returned. Only the
 * chosen branch goes through the parser, so the other argument is never resolved.
 */
package com.ibm.pip.adapter.formatter.fixrule;

import com.ibm.pip.adapter.formatter.DataProcUtil;
import com.ibm.pip.adapter.formatter.IFixRule;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.PublicPrint;
import com.ibm.pip.util.log.Log;

import java.util.HashMap;

public class IfRule
  implements IFixRule
{
  @Override
  public String excute(String ruleJopBeanName, HashMap<String, Object> hs, String Content)
    throws EsbException
  {
    if ((Content == null) || (hs == null))
      return null;

    // A null bean name becomes an empty string, so the parser always receives a string.
    if (ruleJopBeanName == null) {
      ruleJopBeanName = "";
    }

    String[] temp = DataProcUtil.splitFixRuleString(Content);

    if (temp == null)
    {
      Log.getInstance().stdError(" IF('TRUE/FALSE', value1, value2)规则-按规则提取出的数据为null,content=" + 
        Content);

      return null;
    }

    temp[0] = DataProcUtil.ruleParser(ruleJopBeanName, hs, temp[0]);
    if (temp[0] == null)
    {
      Log.getInstance().stdError(" IF('TRUE/FALSE', value1, value2规则-规则分析器提取出的数据为null");

      return null;
    }

    // The condition is trimmed and compared ignoring case, so " true " selects this branch. Text
    // that is neither TRUE nor FALSE ends at the exception at the bottom.
    if ("TRUE".equalsIgnoreCase(temp[0].trim())) {
      // The argument count is checked only after the condition is resolved. This branch accepts an
      // optional third argument that it never resolves.
      if ((temp.length != 2) && (temp.length != 3)) {
        Log.getInstance().stdError(" IF('TRUE/FALSE', value1[, value2])规则-按规则提取出的数据不满足格式要求");

        PublicPrint.printStringArray(temp);
        throw new EsbException("E000A322", " IF('TRUE/FALSE', value1[, value2])规则-按规则提取出的数据不满足格式要求");
      }

      temp[1] = DataProcUtil.ruleParser(ruleJopBeanName, hs, temp[1]);
      if (temp[1] == null)
      {
        Log.getInstance().stdError(" IF('TRUE/FALSE', value1[, value2])规则-规则分析器提取出的数据为null");

        return null;
      }
      return temp[1];
    }
    if ("FALSE".equalsIgnoreCase(temp[0].trim())) {
      // With only two arguments, a FALSE condition yields an empty string instead of an error.
      if (temp.length == 2) {
        return "";
      }
      if (temp.length != 3) {
        Log.getInstance().stdError(" IF('TRUE/FALSE', value1[, value2])规则-按规则提取出的数据不满足格式要求");

        PublicPrint.printStringArray(temp);
        throw new EsbException("E000A322", " IF('TRUE/FALSE', value1[, value2])规则-按规则提取出的数据不满足格式要求");
      }

      temp[2] = DataProcUtil.ruleParser(ruleJopBeanName, hs, temp[2]);
      if (temp[2] == null)
      {
        Log.getInstance().stdError(" IF('TRUE/FALSE', value[1, value2])规则-规则分析器提取出的数据为null");

        return null;
      }
      return temp[2];
    }
    throw new EsbException("E000A322", " IF('TRUE/FALSE', value1[, value2])规则第一个参数返回值必须是'TURE'或者'FALSE'");
  }
}
