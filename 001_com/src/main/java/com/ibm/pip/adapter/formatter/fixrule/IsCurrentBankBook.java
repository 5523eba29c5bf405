/*
 * Resolves exactly one rule argument through DataProcUtil.ruleParser and compares it
 * case-insensitively with "B". A match gives "TRUE" and anything else gives "FALSE". Null content,
 * a null map or a null parser result returns null, and the null parser result is logged first.
 */
package com.ibm.pip.adapter.formatter.fixrule;

import com.ibm.pip.adapter.formatter.DataProcUtil;
import com.ibm.pip.adapter.formatter.IFixRule;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.PublicPrint;
import com.ibm.pip.util.log.Log;

import java.util.HashMap;

public class IsCurrentBankBook
  implements IFixRule
{
  public IsCurrentBankBook()
  {
  }

  @Override
  public String excute(String ruleJopBeanName, HashMap<String, Object> hs, String Content) throws EsbException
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
      Log.getInstance().stdError(" ISCRD(content)规则-按规则提取出的数据为null,content=" + 
        Content);

      return null;
    }

    // Any argument count other than one prints the pieces and raises EsbException.
    if (temp.length != 1) {
      Log.getInstance().stdError(" ISCRD(content)规则-按规则提取出的数据不满足格式要求");

      PublicPrint.printStringArray(temp);
      throw new EsbException("E000A322", " ISCRD(content)规则-按规则提取出的数据不满足格式要求");
    }

    temp[0] = DataProcUtil.ruleParser(ruleJopBeanName, hs, temp[0]);

    if (temp[0] == null) {
      Log.getInstance().stdError(" ISCRD(content)规则-规则分析器提取出的数据为null");

      return null;
    }
    // The value is not trimmed, so "b" matches but "B " does not.
    if ("B".equalsIgnoreCase(temp[0])) {
      return "TRUE";
    }
    return "FALSE";
  }
}
