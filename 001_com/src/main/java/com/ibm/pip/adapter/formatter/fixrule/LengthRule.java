/*
 * Resolves the whole content as one expression through DataProcUtil.ruleParser, without splitting
 * it into arguments. It returns the character count of the result as a decimal string.
 */
package com.ibm.pip.adapter.formatter.fixrule;

import com.ibm.pip.adapter.formatter.DataProcUtil;
import com.ibm.pip.adapter.formatter.IFixRule;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.util.HashMap;

public class LengthRule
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

    Content = DataProcUtil.ruleParser(ruleJopBeanName, hs, Content);
    if (Content == null)
    {
      Log.getInstance().stdError(" L(content)规则-规则分析器提取出的数据为null");

      return null;
    }
    // A resolved value "abc" gives "3", and an empty value gives "0".
    return String.valueOf(Content.length());
  }
}
