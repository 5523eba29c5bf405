package com.ibm.pip.framework.cache;

import com.ibm.pip.framework.cache.dbi.IDBPool;
import com.ibm.pip.framework.cache.vo.ActBinInfo;
import com.ibm.pip.framework.cache.vo.AppInfo;
import com.ibm.pip.framework.cache.vo.FieldProperty;
import com.ibm.pip.framework.cache.vo.LeadAuthVo;
import com.ibm.pip.framework.cache.vo.MetaData;
import com.ibm.pip.framework.cache.vo.TellerIbsOpAcctNo;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.txn.EsbTxnFee;
import com.ibm.pip.framework.txn.EsbTxnFeeruls;
import com.ibm.pip.util.log.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Cache manager backed by the pooled database. Each query borrows its own connection from dbpool
 * and hands it back in finally, so one method may hold two pooled connections at once.
 */
public class BaseCacheManager implements ICacheManager, IConfigurable
{
	/**
	 * Shared by every instance and public. It holds only BINs already confirmed as type '8' in
	 * SOA_ACT_BIN_INFO, and entries are added but never removed.
	 */
	public static List NmgCardList = new ArrayList();

    /**
     * When this equals "ALL" (ignoring case), getTxnFee skips its cache and reloads from the
     * database on every call.
     */
    protected String actBinListFlag;
    private Hashtable htAppList = new Hashtable();
    protected IDBPool dbpool;

    /** (non-Javadoc)
     * @see com.ibm.pip.framework.cache.ICacheManager#isNmgCard(java.lang.String)
     */
    public boolean isNmgCard(String accBin)
    {
        Log.getInstance().stdDebug("BaseCacheManager isNmgCard entry");
        boolean result = false;

        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try
        {
        	 // A cached hit answers without touching the pool.
        	 if(NmgCardList.contains(accBin))
             {
            	 Log.getInstance().bizDebug("isNmgCard this card num not contains in the list", null);
                 return true;
             }
        	Log.getInstance().stdDebug("isNmgCard LIST.SIZE = "+NmgCardList.size());
            conn = dbpool.getConnection();
            if (conn == null)
            {
                return false;
            }
            pstmt = conn.prepareStatement("select ACT_BIN from SOA_ACT_BIN_INFO "
                    + "where ACT_BIN=? and ACT_TYPE='8'");
            
            pstmt.setString(1, accBin);
            rs = pstmt.executeQuery();
            if (rs.next())
            {
                // Stores the value read from the table rather than the argument, so later contains
                // checks match the stored form.
                NmgCardList.add(rs.getString(1));
                return true;
            }

        }
        catch (SQLException sqle)
        {
            Log.getInstance().stdError("数据库操作失败，isNmgCard error ");
            Log.getInstance().stdError(sqle);
            dbpool.removeConnection(conn);
            return false;
        }
        catch (Exception ex)
        {
            Log.getInstance().stdError("isNmgCard error ");
            Log.getInstance().stdError(ex);
            dbpool.removeConnection(conn);
            return false;
        }
        finally
        {
            if (conn != null)
            {
                dbpool.releaseConnection(conn);
            }
            if (rs != null)
            {
                try
                {
                    rs.close();
                }
                catch (Exception e)
                {}
            }
            if (pstmt != null)
            {
                try
                {
                    pstmt.close();
                }
                catch (Exception e)
                {}
            }

        }

        Log.getInstance().stdDebug("BaseCacheManager isNmgCard exit");
        // Reached only when the query found no row, so this is always false.
        return result;

    }

    /**
     * Keyed by requestsysid, txnflg and feetyp, each trimmed and joined with no separator. For
     * example, "A01", "1" and "2" give "A0112".
     */
    private Hashtable txnfeeHashtable = new Hashtable();
    /* (non-Javadoc)
     * @see com.ibm.pip.framework.cache.ICacheManager#getTxnFee(java.lang.String, java.lang.String, java.lang.String)
     */
    public EsbTxnFee getTxnFee(String requestsysid, String txnflg, String feetyp)
    {
    	Log.getInstance().stdDebug("CacheManager-getActBin-Entry");
        EsbTxnFee txnfee = null;
        if(requestsysid == null || txnflg == null || feetyp ==null)
        	return txnfee;
        String key = requestsysid.trim() + txnflg.trim() + feetyp.trim();
        // The cache is bypassed when the flag is "ALL" or the key is absent. Otherwise a
        // previously loaded entry is returned without checking the database.
        if("ALL".equalsIgnoreCase(actBinListFlag) || !txnfeeHashtable.containsKey(key))
        {
        	if(!retrieveTxnFee(requestsysid, txnflg, feetyp))
        		return null;
        	txnfee = (EsbTxnFee)txnfeeHashtable.get(key);
            Log.getInstance().stdDebug("CacheManager getTxnFee from DB!");
        }
        else
        {
            txnfee = (EsbTxnFee)txnfeeHashtable.get(key);
            Log.getInstance().stdDebug("CacheManager getTxnFee from Cache!");
        }
        Log.getInstance().stdDebug("CacheManager-getTxnFee-successful");
        return txnfee;
    }
    /* (non-Javadoc)
     * @see com.ibm.pip.framework.cache.ICacheManager#retrieveTxnFee(java.lang.String, java.lang.String, java.lang.String)
     */
    public boolean retrieveTxnFee(String requestsysid, String txnflg, String feetyp)
    {
    	Log.getInstance().stdDebug("BaseCacheManager retrieveActBin entry");

        Connection conn = null;
        PreparedStatement pstmt = null;
        PreparedStatement psmtruls = null;
        ResultSet rs = null;

        try
        {
            conn = dbpool.getConnection();
            if (conn == null)
            {
                return false;
            }
    
            if (Log.getInstance().isDebugEnabled())
            {
                Log.getInstance().stdDebug(
                        "executeQuery retrieveTxnFee sql = select REQUESTID, TXNFLG, FEETYP, FEESEQ, FEEFLG, CONSFEE,CONSRATE,CONSRATE1, MAXFEEAMT, MIXFEEAMT, REFTXNMAXAMT, REFTXNMINAMT from SOA_TXN_FEE where REQUESTID = ? and txnflg = ? and feetyp = ?");
            }
    
            pstmt = conn.prepareStatement("select REQUESTID, TXNFLG, FEETYP, FEESEQ, FEEFLG, CONSFEE,CONSRATE,CONSRATE1, MAXFEEAMT, MIXFEEAMT, REFTXNMAXAMT, REFTXNMINAMT from SOA_TXN_FEE where REQUESTID = ? and txnflg = ? and feetyp = ?");
            if (Log.getInstance().isDebugEnabled())
            {            
                Log.getInstance().stdDebug("in retrieveTxnFee requestsysid="+requestsysid);
                Log.getInstance().stdDebug("in retrieveTxnFee txnflg="+txnflg);
                Log.getInstance().stdDebug("in retrieveTxnFee feetyp="+feetyp);
            }
            // The query binds the untrimmed arguments, but the cache key below uses trimmed ones.
            // Values with surrounding spaces are therefore looked up as given and stored under the
            // trimmed key.
            pstmt.setString(1, requestsysid);
            pstmt.setString(2, txnflg);
            pstmt.setString(3, feetyp);
    
            rs = pstmt.executeQuery();
            while(rs != null && rs.next())
            {
                EsbTxnFee txnfee = new EsbTxnFee();
                
                txnfee.setRequestid(rs.getString("requestid"));
                txnfee.setTxnflg(rs.getString("txnflg"));
                txnfee.setFeetyp(rs.getString("feetyp"));
                txnfee.setFeeseq(rs.getInt("feeseq"));
                txnfee.setFeeflg(rs.getString("feeflg"));
                txnfee.setConsfee(rs.getBigDecimal("consfee"));
                txnfee.setConsrate(rs.getString("consrate"));
                txnfee.setConsrate1(rs.getString("consrate1"));
                txnfee.setMaxfeeamt(rs.getBigDecimal("maxfeeamt"));
                txnfee.setMixfeeamt(rs.getBigDecimal("mixfeeamt"));
                txnfee.setReftxnmaxamt(rs.getBigDecimal("reftxnmaxamt"));
                txnfee.setReftxnminamt(rs.getBigDecimal("reftxnminamt"));
                
                // Borrows a second pooled connection per row while this one is still held. The
                // same rule list is fetched for every row, because it depends only on the three
                // keys.
                List efrList = retrieveTxnFeeRuls(requestsysid, txnflg, feetyp);
                // A null result means the rule lookup failed. The fee is still cached, just
                // without rules. An empty list means no rules exist.
                if(efrList!=null)
                	txnfee.setEsbTxnFeeruls(efrList);
                
                // Every row maps to the same key, so when several rows match, the last one read
                // wins.
                txnfeeHashtable.put(requestsysid.trim() + txnflg.trim() + feetyp.trim(), txnfee);
            }
            
        }
        catch (SQLException sqle)
        {
            Log.getInstance().stdError(
                    "数据库操作失败，retrieveTxnFee" + " requestsysid=" + requestsysid
                            + " txnflg=" + txnflg + " feetyp=" + feetyp);
            Log.getInstance().stdError(sqle);
            dbpool.removeConnection(conn);
            return false;
        }
        catch (Exception ex)
        {
            Log.getInstance().stdError(
                    "retrieveTxnFee error, requestsysid=" + requestsysid
                            + " txnflg=" + txnflg + " feetyp=" + feetyp);
            Log.getInstance().stdError(ex);
            dbpool.removeConnection(conn);
            return false;
        }
        finally
        {
            if (conn != null)
            {
                dbpool.releaseConnection(conn);
            }
            if (rs != null)
            {
                try
                {
                    rs.close();
                }
                catch (Exception e)
                {}
            }
            if (pstmt != null)
            {
                try
                {
                    pstmt.close();
                }
                catch (Exception e)
                {}
            }
            if (psmtruls != null)
            {
                try
                {
                	psmtruls.close();
                }
                catch (Exception e)
                {}
            }
    
        }
    
        Log.getInstance().stdDebug("BaseCacheManager retrieveActBin exit");
        return true;
    }
    
    /**
     * Returns a list with one entry per SOA_TXN_FEERULS row, which is empty when none match.
     * Returns null when no connection is available or the query fails.
     */
    private List retrieveTxnFeeRuls(String requestsysid, String txnflg, String feetyp)
     {
     	Log.getInstance().stdDebug("BaseCacheManager retrieveTxnFeeRuls entry");
     
         Connection conn = null;
         PreparedStatement psmtruls = null;
         ResultSet rs = null;
     
         ArrayList efrList = null;
         try
         {
             conn = dbpool.getConnection();
             if (conn == null)
             {
                 return null;
             }
     
             if (Log.getInstance().isDebugEnabled())
             {
                 Log.getInstance().stdDebug(
                         "executeQuery retrieveTxnFeeRuls sql = select SN, REQUESTID, TXNFLG, FEETYP, SFEE, EFEE, RATE, CFEE from SOA_TXN_FEERULS where REQUESTID = ? and txnflg = ? and feetyp = ?");
             }
     
             psmtruls = conn.prepareStatement("select SN, REQUESTID, TXNFLG, FEETYP, SFEE, EFEE, RATE, CFEE from SOA_TXN_FEERULS where REQUESTID = ? and txnflg = ? and feetyp = ?");
             psmtruls.setString(1, requestsysid);
             psmtruls.setString(2, txnflg);
             psmtruls.setString(3, feetyp);
             rs = psmtruls.executeQuery();
             // Created only after the query succeeds, so a failure before this point returns null
             // rather than an empty list.
             efrList = new ArrayList();
             while(rs != null && rs.next())
             {
                 EsbTxnFeeruls txnfeeruls = new EsbTxnFeeruls();
                 txnfeeruls.setSn(rs.getInt("sn"));
                 txnfeeruls.setSfee(rs.getBigDecimal("SFEE"));
                 txnfeeruls.setEfee(rs.getBigDecimal("EFEE"));
                 txnfeeruls.setRate(rs.getString("rate"));
                 txnfeeruls.setCfee(rs.getBigDecimal("cfee"));
                 
                 efrList.add(txnfeeruls);
             }
             
         }
         catch (SQLException sqle)
         {
             Log.getInstance().stdError(
                     "数据库操作失败，retrieveTxnFeeRuls" + " requestsysid=" + requestsysid
                             + " txnflg=" + txnflg + " feetyp=" + feetyp);
             Log.getInstance().stdError(sqle);
             dbpool.removeConnection(conn);
             return null;
         }
         catch (Exception ex)
         {
             Log.getInstance().stdError(
                     "retrieveTxnFeeRuls error, requestsysid=" + requestsysid
                             + " txnflg=" + txnflg + " feetyp=" + feetyp);
             Log.getInstance().stdError(ex);
             dbpool.removeConnection(conn);
             return null;
         }
         finally
         {
             if (conn != null)
             {
                 dbpool.releaseConnection(conn);
             }
             if (rs != null)
             {
                 try
                 {
                     rs.close();
                 }
                 catch (Exception e)
                 {}
             }
             if (psmtruls != null)
             {
                 try
                 {
                 	psmtruls.close();
                 }
                 catch (Exception e)
                 {}
             }
     
         }
     
         Log.getInstance().stdDebug("BaseCacheManager retrieveActBin exit");
         return efrList;
     }

	
    /**
     * @see com.ibm.pip.framework.cache.ICacheManager#storeLeadAuth(com.ibm.pip.framework.cache.vo.LeadAuthVo)
     */
	public boolean storeLeadAuth(LeadAuthVo leadauth)
	{
		Log.getInstance().stdDebug("BaseCacheManager storeLeadAuth entry");

		Connection conn = null;
		PreparedStatement pstmt = null;

		try
		{
			conn = dbpool.getConnection();
			if (conn == null)
			{
				return false;
			}

			PreparedStatement delStmt = conn.prepareStatement("delete from ESB_LEAD_AUTH where TELLERID = ?");
			try
			{
				// A null leadauth throws here and is reported as a false return.
				delStmt.setString(1, leadauth.getTellerID());
				delStmt.execute();
			}
			finally
			{
				delStmt.close();
			}
			// The delete is committed on its own before the insert. If the insert then fails, the
			// teller is left with no row at all.
			conn.commit();

			pstmt = conn.prepareStatement(
					"insert into ESB_LEAD_AUTH(TELLERID, SPVA, SPVB) values (?, ?, ?)");
			pstmt.setString(1, leadauth.getTellerID());
			pstmt.setString(2, leadauth.getSpvA());
			pstmt.setString(3, leadauth.getSpvB());
			if (pstmt.executeUpdate() < 0)
			{
				conn.rollback();
				Log.getInstance().stdError("storeLeadAuth error: Store ESB_LEAD_AUTH data failed.");
			}
			else
			{
				conn.commit();
				Log.getInstance().stdDebug("storeIBSadSnMapping : Store ESB_LEAD_AUTH data successfully.");
			}
		}
		catch (SQLException sqle)
		{
			Log.getInstance().stdError("数据库操作失败，storeLeadAuth error ");
			Log.getInstance().stdError(sqle);
			dbpool.removeConnection(conn);
			return false;
		}
		catch (Exception ex)
		{
			Log.getInstance().stdError("storeLeadAuth error ");
			Log.getInstance().stdError(ex);
			dbpool.removeConnection(conn);
			return false;
		}
		finally
		{
			if (conn != null)
			{
				dbpool.releaseConnection(conn);
			}
			if (pstmt != null)
			{
				try
				{
					pstmt.close();
				}
				catch (Exception e)
				{}
			}

		}

		Log.getInstance().stdDebug("BaseCacheManager storeLeadAuth entry");
		return true;
	}    
    
    /**
     * @see com.ibm.pip.framework.cache.ICacheManager#getLeadAuth(java.lang.String)
     */
    public LeadAuthVo getLeadAuth(String tellerid)
    {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        LeadAuthVo leadauth      = null;

        try
        {
            conn = dbpool.getConnection();
            if (conn == null)
            {
                return leadauth;
            }
            pstmt = conn.prepareStatement(
            		"select TELLERID, SPVA, SPVB from ESB_LEAD_AUTH where TELLERID = ?");
            pstmt.setString(1, tellerid);
            rs = pstmt.executeQuery();
            if(Log.getInstance().isDebugEnabled())
            {
                Log.getInstance().stdDebug("\n从数据库取得管理员卡信息：getLeadAuth\n SQL=(select TELLERID, SPVA, SPVB from ESB_LEAD_AUTH where TELLERID = ?)\n tellerid='"+tellerid);
            }
            // Only the first matching row is read. The delete, however, removes every row for this
            // teller.
            if(rs != null &&rs.next())
            {
            	leadauth = new LeadAuthVo();
            	leadauth.setTellerID(rs.getString("TELLERID"));
				leadauth.setSpvA(rs.getString("SPVA"));
				leadauth.setSpvB(rs.getString("SPVB"));
                
				String sql = "delete from ESB_LEAD_AUTH where TELLERID = ?";
				
				if (Log.getInstance().isDebugEnabled()){
					Log.getInstance().stdDebug("in getLeadAuth "+" delete sql = "+sql);
				}
				
				PreparedStatement delStmt = conn.prepareStatement(sql);
				try
				{
					delStmt.setString(1, tellerid);
					delStmt.execute();
				}
				finally
				{
					delStmt.close();
				}
				// If the delete or commit throws, the catch blocks do not clear leadauth. The
				// values already read are still returned.
				conn.commit();
            }
        }
        catch (SQLException sqle)
        {
            Log.getInstance().stdError(
                    "数据库操作失败，getLeadAuth" + " tellerid=" + tellerid);
            Log.getInstance().stdError(sqle);
            dbpool.removeConnection(conn);
        }
        catch (Exception ex)
        {
            Log.getInstance().stdError(
                    "getLeadAuth, tellerid(" + tellerid + ") error: "
                    );
            Log.getInstance().stdError(ex);
            dbpool.removeConnection(conn);
        }
        finally
        {
            if (conn != null) {
                dbpool.releaseConnection(conn);
            }
            if (rs != null)
            {
                try
                {
                	rs.close();
                }
                catch (Exception e)
                {
                }
            }
            if (pstmt != null)
            {
                try
                {
                	pstmt.close();
                }
                catch (Exception e)
                {
                }
            }
        }
        return leadauth;
    }    
    
	public static void main(String[] args)
	{
		try{

		BaseCacheManager cm = new BaseCacheManager(1);
		System.out.println("test");
			Connection con = null;
			System.out.println("test");
			MetaData md = cm.retrieveMetaData(0);
			ArrayList fields = new ArrayList();
			if (con != null)
			{
				System.out.println("Connection = " + con);
			}
			if (md != null)
			{
				System.out.println(md.toString());
			}
			int s = fields.size();
			for (int i = 0; i < s; i++)
			{
				FieldProperty field = (FieldProperty) fields.get(i);
				System.out.println(field.toString());
			}
			cm.retrieveAppList();
			System.out.println(cm.htAppList.size());
			AppInfo ai = cm.getAppInfo("0011");
			System.out.println(ai.getGenMacRule());
		}catch(Exception e){
			System.out.println(e);
		}

	}
    
	public boolean storeTIOpAcctNo(TellerIbsOpAcctNo tiono)
    {
	    return true;
    }

	public TellerIbsOpAcctNo queryTIOpAcctNo(String teller_id)
    {
	    return null;
    }    
    /**
     * judge accNo is inner acctNo or not
     */
    public boolean judgeInnerAcctNo(String accNo)
    {
        Log.getInstance().stdDebug("BaseCacheManager judgeInnerAcctNo entry");
		boolean isInner=false;
		String accPin = null;
		ActBinInfo actBinInfo = null;
		if(accNo.length()>=19)
		{
			accPin = accNo.substring(0, 3);
			actBinInfo=this.getAccountInfo(accPin,"2");
			// The number counts as inner only when the matching row's ACT_FLAG is "1", ignoring
			// case. A missing row or a null flag both give false.
			if(actBinInfo!=null && actBinInfo.getActFlag()!=null && actBinInfo.getActFlag().equalsIgnoreCase("1"))
			{
				isInner=true;
			}
				
		}
		else
		{
			accPin = accNo.substring(0, 8);
			actBinInfo=this.getAccountInfo(accPin,"1");
			if(actBinInfo!=null && actBinInfo.getActFlag()!=null && actBinInfo.getActFlag().equalsIgnoreCase("1"))
			{
				isInner=true;			
			}
		}
        Log.getInstance().stdDebug("BaseCacheManager judgeInnerAcctNo exit");
		return isInner;
    }
    
    /**
     * get account info
     * @param accPin 账户PIN值
     * @param actType 账户分类
     * @return ActBinInfo 账户对象
     */
    private ActBinInfo getAccountInfo(String accPin,String actType)
    {
        Log.getInstance().stdDebug("BaseCacheManager getAccountInfo entry");

		if(accPin == null)
		{
			Log.getInstance().stdError("getAccountInfo error: accPin is wrong.");
			return null;
		}
		
        Connection conn = null;
		PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try
        {
            conn = dbpool.getConnection();
            if (conn == null)
            {
                return null;
            }
			pstmt = conn.prepareStatement("select ACT_BIN,ACT_TYPE,ACT_FLAG,CITY_CODE,BRANCH_ID,IBS_ORG,CUP_ORG,REM from SOA_ACT_BIN_INFO where ACT_BIN=? and ACT_TYPE=?");
			pstmt.setString(1, accPin);
			pstmt.setString(2, actType);
            rs = pstmt.executeQuery();
            
			if (rs != null && rs.next())
			{
                // Constructor arguments follow the select column order: ACT_BIN, ACT_TYPE,
                // ACT_FLAG, CITY_CODE, BRANCH_ID, IBS_ORG, CUP_ORG, REM.
                ActBinInfo actBinInfo = new ActBinInfo(rs.getString(1),rs.getString(2),rs.getString(3),rs.getString(4),rs.getString(5),
                                                        rs.getString(6),rs.getString(7),rs.getString(8));
		        return actBinInfo;
			}
            // Reached only when no row matched.
            Log.getInstance().stdInfo("getAccountInfo fail,accPin="+accPin+",actType="+actType);
        }
        catch (SQLException sqle)
        {
            Log.getInstance().stdError("数据库操作失败，getAccountInfo error,accPin="+accPin+",actType="+actType);
            Log.getInstance().stdError(sqle);
            dbpool.removeConnection(conn);
            return null;
        }
        catch (Exception ex)
        {
            Log.getInstance().stdError("getAccountInfo error,accPin="+accPin+",actType="+actType);
            Log.getInstance().stdError(ex);
            dbpool.removeConnection(conn);
            return null;
        }
        finally
        {
            if (conn != null)
            {
                dbpool.releaseConnection(conn);
            }
            if (rs != null)
            {
                try
                {
                    rs.close();
                }
                catch (Exception e)
                {}
            }
            if (pstmt != null)
            {
                try
                {
                    pstmt.close();
                }
                catch (Exception e)
                {}
            }

        }
        Log.getInstance().stdDebug("BaseCacheManager getAccountInfo exit");
        return null;
   
    }
}
