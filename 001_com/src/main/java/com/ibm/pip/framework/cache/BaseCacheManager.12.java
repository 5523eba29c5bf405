package com.ibm.pip.framework.cache;

import com.ibm.pip.framework.cache.dbi.IDBPool;
import com.ibm.pip.framework.cache.vo.Office;
import com.ibm.pip.framework.cache.vo.ServExceptionHis;
import com.ibm.pip.framework.cache.vo.ServTraceIn;
import com.ibm.pip.framework.cache.vo.ServTraceOut;
import com.ibm.pip.framework.cache.vo.ServTraceSub;
import com.ibm.pip.framework.cache.vo.SoftEncrypt;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.util.log.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;

/**
 * Both interfaces are implemented here. Caches are filled on first use rather than preloaded,
 * apart from the card BIN list.
 */
public class BaseCacheManager implements ICacheManager, IConfigurable
{
    /**
     * This list is static, so every instance shares it. initNmgCard only appends to it and never
     * clears it, so calling it twice leaves every BIN in the list twice.
     */
    public static List<String> NmgCardList = new ArrayList<String>();

    /**
     * This map is shared by getOfficeByOfficeId and getOfficeByInstitueId, so it is keyed by
     * office ids and institue ids alike.
     */
    protected Hashtable<String, Office> office = new Hashtable<String, Office>();

    /**
     * 从SOA_ACT_BIN_INFO加载ACT_TYPE为8的卡BIN列表
     */
    public boolean initNmgCard()
    {
    	Log.getInstance().stdDebug("BaseCacheManager initNmgCard entry");
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

    	String sql = "select ACT_BIN from SOA_ACT_BIN_INFO where ACT_TYPE='8'";

        try
        {
            conn = dbpool.getConnection();
            // With no connection the method returns false and leaves the list as it was.
            if(conn == null) return false;
            pstmt = conn.prepareStatement(sql);
            Log.getInstance().stdDebug("initNmgCard sql is " + sql);
            rs = pstmt.executeQuery();

            // Rows are added as they are read. If an exception stops the loop, the rows already
            // added stay in the list while the method returns false.
            while(rs.next())
            {
                NmgCardList.add( rs.getString(1) );
            }
            Log.getInstance().stdDebug("BaseCacheManager initNmgCard exit");
            return true;
        }
        catch(SQLException sqle)
        {
            Log.getInstance().stdError("数据库操作失败，isNmgCard error ");
            Log.getInstance().stdError(sqle);
            dbpool.removeConnection(conn);
            return false;
        }
        catch (Exception ex)
        {
            Log.getInstance().stdError("initNmgCard error ");
            Log.getInstance().stdError(ex);
            dbpool.removeConnection(conn);
            return false;
        }
        finally
        {
            if(conn != null)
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
                { }
            }
            if (pstmt != null)
            {
                try
                {
                    pstmt.close();
                }
                catch (Exception e)
                { }
            }
        }
    }

    protected IDBPool dbpool;
    protected String servTimeOutListFlag; //为该服务ID或ALL时强制从数据库重新读取
    private Hashtable<String, Integer> servTimeOutList = new Hashtable<String, Integer>(); //缓存主体健值对
    public static final String SERV_TIMEOUT_SQL = "select serv_timeout from SOA_SERV_LIST where serv_id = ?";



    /**
     * A timeout is read from the database when servID matches servTimeOutListFlag, when the flag
     * is ALL, or when servID is not cached yet. Otherwise the cached value is returned. servID
     * must not be null, because equalsIgnoreCase is called on it.
     */
    @Override
    public Integer getServTimeOut(String servID)
    {
        Integer servTimeOut = null;

        if(servID.equalsIgnoreCase(servTimeOutListFlag)  ||  "ALL".equalsIgnoreCase(servTimeOutListFlag) || (!servTimeOutList.containsKey(servID)))
        {
            servTimeOut = retrieveservTimeOut(servID);
            // A Hashtable rejects null values, so a miss is not cached. A servID with no row is
            // queried again on every call.
            if (servTimeOut != null)
            {
                servTimeOutList.put(servID, servTimeOut);
            }
        }
        else
        {
            servTimeOut = servTimeOutList.get(servID);
        }

        return servTimeOut;
    }

    /**
     * 在数据库里retrieveservTimeOut
     */
    private Integer retrieveservTimeOut(String servID)
    {
        // Returns null when there is no connection, no matching row, or any exception. A
        // successful read is the only case that gives a value.
        Integer servTimeOut = null;
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try
        {
            conn = dbpool.getConnection();
            if(conn == null) return servTimeOut;
            pstmt = conn.prepareStatement(SERV_TIMEOUT_SQL);
            pstmt.setString(1, servID);

            rs = pstmt.executeQuery();
            if(rs != null && rs.next())
            {
                // getInt turns a SQL NULL serv_timeout into 0, so a row with an empty timeout
                // returns 0, not null.
                int iservtimeout = rs.getInt("serv_timeout");
                servTimeOut = new Integer(iservtimeout);
            }
            else
            {
                Log.getInstance().stdInfo("retrieveservTimeOut fail，servTimeOut="+servTimeOut);
            }
        }
        catch(SQLException sqle)
        {
            Log.getInstance().stdError("数据库操作失败，retrieveservTimeOut servID=" + servID);
            Log.getInstance().stdError(sqle);
            dbpool.removeConnection(conn);
        }
        catch (Exception ex)
        {
            Log.getInstance().stdError("retrieveservTimeOut, servID(" + servID + ") error: ");
            Log.getInstance().stdError(ex);
            dbpool.removeConnection(conn);
        }
        finally
        {
            if(conn != null)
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
                { }
            }
            if (pstmt != null)
            {
                try
                {
                    pstmt.close();
                }
                catch (Exception e)
                { }
            }
        }
        return servTimeOut;
    }

    /**
     * 应用系统秘钥管理
     */
    @Override
    public SoftEncrypt getSoftKeyBySysID(String SysID) 
    {
        SoftEncrypt sfe = null;

        return sfe;
    }

    @Override
    public boolean storeServExceptionHis( ServExceptionHis vo ) {
        return true;

    }

    // 进出口报文管理
    @Override
    public boolean storeServTraceIn(ServTraceIn vo) {
        // Returns false on a null vo, a missing connection, a negative update count or any
        // exception. It returns true only after the commit has run.
        Log.getInstance().stdDebug("BaseCacheManager storeServTraceIn entry");
        if( vo == null ) {
            Log.getInstance().stdError( "storeServTraceIn error: ServTraceIn vo is null." );
            return false;
        }
        Connection conn = null;
        PreparedStatement pstmt = null;
        try {
            conn = dbpool.getConnection();
            if ( conn == null ) {
                Log.getInstance().stdError( "storeServTraceIn error: get DB Connection error." );
                return false;
            }
            pstmt = conn.prepareStatement( "insert into SOA_SERV_TRACE_IN( SERVICE_SN, ADAPTER_NAME, SYSID, INSTID, MSG_BLOB, EXPIRY, MSGID, CORRELID, QUEUE_MANAGER, QUEUE, ESB_DATE)     VALUES     (        ?,         ?,         ?,         ?,         ?,         ?,         ?,         ?,         ?,         ?,         ? )" );
            pstmt.setString( 1, vo.getServSN() );
            pstmt.setString( 2, vo.getAdapter_name() );
            pstmt.setString( 3, vo.getSysID() );
            pstmt.setString( 4, vo.getInstID() );
            pstmt.setString( 5, vo.getMsg() );
            pstmt.setInt( 6, vo.getExpiry() );
            pstmt.setString( 7, vo.getMsgID() );
            pstmt.setString( 8, vo.getCorrelID() );
            pstmt.setString( 9, vo.getQueue_mgr() );
            pstmt.setString( 10, vo.getQueue() );
            // ESB_DATE is set from the JVM clock at insert time, not from any field of vo.
            pstmt.setTimestamp( 11, new Timestamp(Calendar.getInstance().getTime().getTime()) );
            // executeUpdate returns the row count, normally 1 here. Only a negative count is
            // treated as failure, and that path rolls back first.
            if ( pstmt.executeUpdate() < 0 ) {
                conn.rollback();
                Log.getInstance().stdError( "storeServTraceIn error: Store SOA_SERV_TRACE_IN data failed." );
                return false;
            }
            // In JDBC, commit() throws while auto-commit is on. So auto-commit is switched off for
            // the commit, and the connection's earlier mode is restored before it goes back to the
            // pool.
            boolean tmp = conn.getAutoCommit();
            conn.setAutoCommit( false );
            conn.commit();
            conn.setAutoCommit(tmp);
            Log.getInstance().stdDebug("BaseCacheManager storeServTraceIn has been executed Successful.");
        } catch(SQLException sqle) {
            Log.getInstance().stdError("数据库操作失败，storeServTraceIn error ");
            Log.getInstance().stdError(sqle);
            dbpool.removeConnection( conn );
            return false;
        } catch ( Exception e ) {
            Log.getInstance().stdError("storeServTraceIn error ");
            Log.getInstance().stdError(e);
            dbpool.removeConnection( conn );
            return false;
        } finally {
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
                { }
            }
        }
        Log.getInstance().stdDebug("BaseCacheManager storeServTraceIn exit");
        return true;
    }

    @Override
    public boolean storeServTraceOut( ServTraceOut vo ) {

        Log.getInstance().stdDebug("BaseCacheManager storeServTraceOut entry");
        if( vo == null ) {
            Log.getInstance().stdError( "storeServTraceOut error: ServTraceOut vo is null." );
            return false;
        }
        Connection conn = null;
        PreparedStatement pstmt = null;
        try {
            conn = dbpool.getConnection();
            if ( conn == null ) {
                Log.getInstance().stdError( "storeServTraceOut error: get DB Connection error." );
                return false;
            }
            pstmt = conn.prepareStatement( "insert into SOA_SERV_TRACE_OUT( SERVICE_SN, ADAPTER_NAME, SYSID, INSTID, MSG_BLOB, EXPIRY, MSGID, CORRELID, QUEUE_MANAGER, QUEUE, ESB_DATE)     VALUES     (        ?,         ?,         ?,         ?,         ?,         ?,         ?,         ?,         ?,         ?,         ? )" );
            pstmt.setString(1, vo.getServSN());
            pstmt.setString(2, vo.getAdapter_name());
            pstmt.setString(3, vo.getSysID());
            pstmt.setString(4, vo.getInstID());
            pstmt.setString(5, vo.getMsg());
            pstmt.setInt( 6, vo.getExpiry() );
            pstmt.setString(7, vo.getMsgID());
            pstmt.setString(8, vo.getCorrelID());
            pstmt.setString(9, vo.getQueue_mgr());
            pstmt.setString(10, vo.getQueue());
            pstmt.setTimestamp( 11, new Timestamp(Calendar.getInstance().getTime().getTime()) );
            if ( pstmt.executeUpdate() < 0 ) {
                conn.rollback();
                Log.getInstance().stdError( "storeServTraceOut error: Store SOA_SERV_TRACE_OUT data failed." );
                return false;
            }
            conn.commit();
            Log.getInstance().stdDebug("BaseCacheManager storeServTraceOut has been executed Successful.");
        } catch(SQLException sqle) {
            Log.getInstance().stdError("数据库操作失败，storeServTraceOut error ");
            Log.getInstance().stdError(sqle);
            dbpool.removeConnection( conn );
            return false;
        } catch ( Exception e ) {
            Log.getInstance().stdError("storeServTraceOut error ");
            Log.getInstance().stdError(e);
            dbpool.removeConnection( conn );
            return false;
        } finally {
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
                { }
            }
        }
        Log.getInstance().stdDebug("BaseCacheManager storeServTraceOut exit");
        return true;

    }

    @Override
    public boolean storeServTraceSub( ServTraceSub vo ) {
        return true;
    }

    // 机构管理
    @Override
    public synchronized Office getOfficeByOfficeId(String officeid) {

        // A null id returns null and caches nothing.
        Log.getInstance().stdDebug("CacheManager-getOfficeByOfficeId-Entry");
        if ( officeid == null ) {
            Log.getInstance().stdError( "The input parameter officeid is null" );
            return null;
        }

        Office o = new Office();
        // The check and the put run under the instance lock, so concurrent callers query each id
        // at most once. A cached office is returned as is, not copied.
        if( office.containsKey( officeid ) ) {
            o = office.get( officeid );
        } else {
            o = queryOfficeByOfficeid( officeid );

            office.put( officeid, o );
        }

        Log.getInstance().stdDebug("CacheManager-getOfficeByOfficeId-exit");
        return o;
    }

    // 机构管理
    @Override
    public synchronized Office getOfficeByInstitueId(String institueid) {

        // A null id returns null and caches nothing. Lookups share the office map with
        // getOfficeByOfficeId, so an institue id equal to an office id returns the entry cached
        // first under that key.
        Log.getInstance().stdDebug("CacheManager-getOfficeByInstitueId -Entry");
        if( institueid == null ) {
            Log.getInstance().stdError( "The input parameter institueid is null" );
            return null;

        }
        Office o = new Office();
        if( office .containsKey( institueid ) ) {
            o = office.get( institueid );

        } else {
            o = queryOfficeByInstitueid( institueid );
            office.put( institueid, o );
        }

        Log.getInstance().stdDebug("CacheManager-getOfficeByInstitueId-exit");
        return o;
    }

    private Office queryOfficeByOfficeid(String officeid) {
        Office o = null;
        return o;
    }

    private Office queryOfficeByInstitueid(String institueid) {
    	Office o = null;
        return o;
    }
}
