/*
 * Runs named iBATIS statements through Spring's SqlMapClientTemplate to write, update and look up
 * many kinds of rows: payment messages, file and record details, incoming and outgoing record
 * caches, Fedwire, CHIPS, ACH, Check21 and queue-depth records. Most methods follow one shape.
 * They run the statement once, and on a Spring DataAccessException they set the
 * CustomerContextHolder type to "dataSourceB" and run the same statement again with the same
 * parameter object, logging and rethrowing if that second try fails too. The class never sets that
 * type back, so it stays at dataSourceB for whatever reads it afterwards. Code outside Spring
 * reaches the managed bean through the static getInstance, which caches it.
 */
package com.ibm.pip.lccommon.db;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.spring.EsbSpring;
import com.ibm.pip.lccommon.db.i.ICommonDao;
import com.ibm.pip.lccommon.entity.AchPackageEntity;
import com.ibm.pip.lccommon.entity.AchRecordCacheEntity;
import com.ibm.pip.lccommon.entity.BanceLookUpMessageEntity;
import com.ibm.pip.lccommon.entity.BancePostingMessageEntity;
import com.ibm.pip.lccommon.entity.CheckRecordCacheEntity;
import com.ibm.pip.lccommon.entity.ChipsAckNakRecordEntity;
import com.ibm.pip.lccommon.entity.ChipsRecordCacheEntity;
import com.ibm.pip.lccommon.entity.ChipsServicesRecordEntity;
import com.ibm.pip.lccommon.entity.ClearanceConfiguration;
import com.ibm.pip.lccommon.entity.CustomMessageEntity;
import com.ibm.pip.lccommon.entity.DEFileInComingRecordEntity;
import com.ibm.pip.lccommon.entity.FedRequestMessageEntity;
import com.ibm.pip.lccommon.entity.FedwireAckNakRecordEntity;
import com.ibm.pip.lccommon.entity.FedwireRecordCacheEntity;
import com.ibm.pip.lccommon.entity.FedwireReportRecordEntity;
import com.ibm.pip.lccommon.entity.FileBizRecordEntity;
import com.ibm.pip.lccommon.entity.FileInComingRecordEntity;
import com.ibm.pip.lccommon.entity.InternetRequestMessageEntity;
import com.ibm.pip.lccommon.entity.LocalInfoFileInfoEntity;
import com.ibm.pip.lccommon.entity.OutGoingErrorHistoryEntity;
import com.ibm.pip.lccommon.entity.OutGoingRecordCacheEntity;
import com.ibm.pip.lccommon.entity.PacsMessage003Entity;
import com.ibm.pip.lccommon.entity.PacsMessage004Entity;
import com.ibm.pip.lccommon.entity.PacsMessage0094FXYCSEntity;
import com.ibm.pip.lccommon.entity.PacsMessage009Entity;
import com.ibm.pip.lccommon.entity.PacsMessage010Entity;
import com.ibm.pip.lccommon.entity.PacsMessage4FXYCSEntity;
import com.ibm.pip.lccommon.entity.PacsMessageEntity;
import com.ibm.pip.lccommon.entity.PipEmzcheckRecordCacheEntity;
import com.ibm.pip.lccommon.entity.PipInComingErrorHistoryEntity;
import com.ibm.pip.lccommon.entity.PipLocalInfFileSubEntity;
import com.ibm.pip.lccommon.entity.PipRtgsBank;
import com.ibm.pip.lccommon.entity.Pipincomingrecord;
import com.ibm.pip.lccommon.entity.QDepthEntity;
import com.ibm.pip.lccommon.entity.QDepthReqEntity;
import com.ibm.pip.lccommon.entity.ReceiptMsgEntity;
import com.ibm.pip.lccommon.entity.SwiftMessageEntity;
import com.ibm.pip.util.CustomerContextHolder;
import com.ibm.pip.util.log.Log;
import com.prowidesoftware.swift.io.parser.SwiftParser;
import com.prowidesoftware.swift.model.SwiftBlock2;
import com.prowidesoftware.swift.model.SwiftBlock3;
import com.prowidesoftware.swift.model.SwiftBlock4;
import com.prowidesoftware.swift.model.SwiftMessage;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * REQUIRED means each public method called through a Spring proxy joins the caller's transaction,
 * or starts one if there is none. By Spring's default rollback rule, only unchecked exceptions
 * such as DataAccessException mark that transaction for rollback. The checked SQLException, which
 * some methods here throw, does not do so by default. A DataAccessException that is caught and
 * retried inside a method never reaches the proxy.
 */
@Transactional(propagation = Propagation.REQUIRED)
public class CommonDao extends SqlMapClientDaoSupport implements ICommonDao
{

	/**
	 * Spring context wrapper taken from ConfigManager on the first getInstance call and kept for
	 * later calls. It is static, so every instance of the class shares it.
	 */
	private static EsbSpring spring;
	
	/**
	 * Bean named commondao, looked up once by getInstance and returned on every later call. It
	 * stays null until the first lookup succeeds.
	 */
	private static ICommonDao commonDao;

	/**
	 * Returns the ClearanceConfiguration row for an interface id, or null when no row matches,
	 * since iBATIS queryForObject yields null for an empty result. More than one matching row
	 * makes queryForObject fail, which sends the call down the dataSourceB retry path.
	 */
	@Override
	public ClearanceConfiguration getBranchidByInterfaceId(String interfaceid) throws SQLException 
	{
		try
		{
			return (ClearanceConfiguration) this.getSqlMapClientTemplate().queryForObject("clearcfg.getBankIdByInterfaceId", interfaceid);
		}
		catch(DataAccessException e)
		{
            try
			{
			    // Every retry in this class starts by switching the holder to dataSourceB. The
			    // switch stays in place when the method returns, whether the retry succeeded or
			    // failed.
			    CustomerContextHolder.setCustomerType("dataSourceB");
		        return (ClearanceConfiguration) this.getSqlMapClientTemplate().queryForObject("clearcfg.getBankIdByInterfaceId", interfaceid);
			}
			catch(DataAccessException dbE)
			{
			    dbE.printStackTrace();
				Log.getInstance().stdError(e);
		        throw e;
			}
		}
	}
	
	/**
	 * Reads the interface's outgoing sequence through its own mapped statement. The value comes
	 * back inside a ClearanceConfiguration, the same type the bank-id lookup returns, or as null
	 * when no row matches.
	 */
	@Override
	public ClearanceConfiguration getOutgoingSeqByInterfaceId(String interfaceid) throws SQLException 
	{
		try
		{
			return (ClearanceConfiguration) this.getSqlMapClientTemplate().queryForObject("clearcfg.getOutgoingSeqByInterfaceId", interfaceid);
		}
		catch(DataAccessException e)
		{
            try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
		        return (ClearanceConfiguration) this.getSqlMapClientTemplate().queryForObject("clearcfg.getOutgoingSeqByInterfaceId", interfaceid);
			}
			catch(DataAccessException dbE)
			{
			    dbE.printStackTrace();
				Log.getInstance().stdError(e);
		        throw e;
			}
		}
	}
		/**
		 * Stores the outgoing sequence as a string. If the retry on dataSourceB also fails, the
		 * error is logged and rethrown.
		 */
		@Override
		public void updateOutgoingSeqByInterfaceId(String interfaceid, String outgoingseq) throws SQLException 
		{
			
			// The map is created before the try so the catch block can reuse it. The retry puts
			// the same two keys again, which leaves its contents unchanged.
			Map<String, Object> paramMap = new HashMap<String, Object>();
			try
			{
			    paramMap.put("interfaceid", interfaceid);
			    paramMap.put("outgoingseq", outgoingseq);
				// The keys interfaceid and outgoingseq must match the parameter names in
				// clearcfg.updateOutgoingSeqByInterfaceId. The affected-row count is dropped, so
				// an interface id with no row changes nothing and raises no error.
				this.getSqlMapClientTemplate().update("clearcfg.updateOutgoingSeqByInterfaceId", paramMap);
			}
			catch(DataAccessException e)
			{
				 try
				 {
				     CustomerContextHolder.setCustomerType("dataSourceB");
				     paramMap.put("interfaceid", interfaceid);
				     paramMap.put("outgoingseq", outgoingseq);
				     this.getSqlMapClientTemplate().update("clearcfg.updateOutgoingSeqByInterfaceId", paramMap);
				 }
				 catch(DataAccessException dbE)
	            {
	                dbE.printStackTrace();
	                Log.getInstance().stdError(e);
	                throw dbE;
	            }
			}
		}
	
	/**
	 * InstrId is passed as a bare String, not in a map, so the mapped statement receives it as its
	 * single parameter. The result is null when no pacs row carries that instruction id.
	 */
	@Override
	public PacsMessageEntity getTxIdbyInstrId(String InstrId)
			throws SQLException
	{
		try
		{
			return (PacsMessageEntity) this.getSqlMapClientTemplate().queryForObject("pacs.getTxIdbyInstrId", InstrId);
		}
		catch(DataAccessException e)
		{
            try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
		        return (PacsMessageEntity) this.getSqlMapClientTemplate().queryForObject("pacs.getTxIdbyInstrId", InstrId);
			}
			catch(DataAccessException dbE)
			{
			    dbE.printStackTrace();
				Log.getInstance().stdError(e);
		        throw e;
			}
		}
	}
	
	/**
	 * Works like getTxIdbyInstrId but reads the pacs009 namespace and casts the result to
	 * PacsMessage009Entity. A mapping that returns another type would fail here with
	 * ClassCastException, which the catch does not handle.
	 */
	@Override
	public PacsMessage009Entity getPacs009TxIdbyInstrId(String InstrId) throws SQLException 
	{
		try
		{
			return (PacsMessage009Entity) this.getSqlMapClientTemplate().queryForObject("pacs009.getPacs009TxIdbyInstrId", InstrId);
		}
		catch(DataAccessException e)
		{
            try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
		        return (PacsMessage009Entity) this.getSqlMapClientTemplate().queryForObject("pacs009.getPacs009TxIdbyInstrId", InstrId);
			}
			catch(DataAccessException dbE)
			{
			    dbE.printStackTrace();
				Log.getInstance().stdError(e);
		        throw e;
			}
		}
	}
	
	/**
	 * The entity must not be null: getExtent1 is called before any database work, and a
	 * NullPointerException is not caught by the DataAccessException handler. A null extent1
	 * selects outrecordcache.insertRecordCache, and any other value selects the
	 * insertOutgoingRecordCache statement that insertOutGoingRecordCacheWithExtent always uses.
	 */
	@Override
	public void insertOutGoingRecordCache(OutGoingRecordCacheEntity entity) throws SQLException 
	{
		try
		{
			if(entity.getExtent1()==null){
				this.getSqlMapClientTemplate().insert("outrecordcache.insertRecordCache", entity);
			}
			else
			{
				this.getSqlMapClientTemplate().insert("outrecordcache.insertOutgoingRecordCache", entity);
			}
		}
		catch(DataAccessException e)
		{
			String errCode = e.getMessage();
			// ORA-00001 is Oracle's unique-constraint violation. When the exception message
			// contains it, the method throws a checked SQLException at once and skips the
			// dataSourceB retry, so a duplicate key is reported to the caller directly. Every
			// other failure falls through to the retry.
			if(errCode.contains("ORA-00001"))  /*primary key may not be unique*/
			{
				throw new SQLException(e);
			}
			try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                // The retry repeats the same extent1 test, so both attempts use the same statement
                // for a given entity.
                if(entity.getExtent1()==null){
    				this.getSqlMapClientTemplate().insert("outrecordcache.insertRecordCache", entity);
    			}
    			else
    			{
    				this.getSqlMapClientTemplate().insert("outrecordcache.insertOutgoingRecordCache", entity);
    			}
            }
            catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                // A failed retry is wrapped in a checked SQLException. Most other methods here
                // rethrow the unchecked DataAccessException instead.
                throw new SQLException(dbE);
            }
		}
	}
	/**
	 * Always uses insertOutgoingRecordCache, whatever extent1 holds. It has no ORA-00001 check, so
	 * a duplicate key is also retried on dataSourceB, and a second failure reaches the caller as
	 * SQLException.
	 */
	@Override
	public void insertOutGoingRecordCacheWithExtent(
			OutGoingRecordCacheEntity entity) throws SQLException {
		try
		{
			this.getSqlMapClientTemplate().insert("outrecordcache.insertOutgoingRecordCache", entity);
		}
		catch(DataAccessException e)
		{
			try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().insert("outrecordcache.insertOutgoingRecordCache", entity);
            }
            catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw new SQLException(dbE);
            }
		}
	}
	
	/**
	 * Writes through outrecordcache.insertFXYCSRecordCache. Unlike the other outgoing-cache
	 * inserts, it rethrows the retry's DataAccessException unwrapped.
	 */
	@Override
	public void insertFXYCSOutGoingRecordCache(
			OutGoingRecordCacheEntity entity) throws SQLException {
		try
		{
			this.getSqlMapClientTemplate().insert("outrecordcache.insertFXYCSRecordCache", entity);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().insert("outrecordcache.insertFXYCSRecordCache", entity);
            }
            catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}

	/**
	 * The whole entity is the parameter object, so the mapped statement decides which of its
	 * properties filter the rows. The result is an empty list, not null, when nothing matches.
	 */
	@Override
	public List<PacsMessageEntity> loadPacsMessageByProperty(
			PacsMessageEntity entity) throws SQLException
	{
		try
		{
			return this.getSqlMapClientTemplate().queryForList("pacs.loadPacsMessageByProperty", entity);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                return this.getSqlMapClientTemplate().queryForList("pacs.loadPacsMessageByProperty", entity);
            }
            catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}

	/**
	 * Same filtering-by-entity approach as loadPacsMessageByProperty, applied to the pacs009
	 * namespace. It returns PacsMessage009Entity rows, or an empty list.
	 */
	@Override
	public List<PacsMessage009Entity> loadPacsMessage009ByProperty(
			PacsMessage009Entity entity) throws SQLException
	{
		try
		{
			return this.getSqlMapClientTemplate().queryForList("pacs009.loadPacsMessageByProperty", entity);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                return this.getSqlMapClientTemplate().queryForList("pacs009.loadPacsMessageByProperty", entity);
            }
            catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}
	
	/**
	 * A failed retry is logged as fixed text with the exception appended, not as a stack trace.
	 * The DataAccessException from that retry is then rethrown.
	 */
	@Override
	public void saveSwiftMessage(SwiftMessageEntity entity) throws SQLException
	{
		try
		{
			this.getSqlMapClientTemplate().insert("swift.insertMessage", entity);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().insert("swift.insertMessage", entity);
            }
            catch(DataAccessException dbE)
            {
                Log.getInstance().stdError("swift.insertMessage failure!"+dbE);
                throw dbE;
            }
		}
	}
	/**
	 * This is the first of several insertPacsMessage overloads. Java picks among them at compile
	 * time by the static type of the entity, and each writes to its own statement namespace.
	 */
	@Override
	public void insertPacsMessage(PacsMessageEntity entity) throws SQLException
	{
		try
		{
			this.getSqlMapClientTemplate().insert("pacs.insertMessage", entity);
		}
		catch(DataAccessException e)
		{
			String errInfo = EsbException.getTrace(e);
			// The check runs on the text from EsbException.getTrace rather than on getMessage, so
			// ORA-00001 found anywhere in that text stops the retry. The original
			// DataAccessException is rethrown unwrapped.
			if(errInfo.contains("ORA-00001"))
			{
				throw e;
			}
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().insert("pacs.insertMessage", entity);
            }
            catch(DataAccessException dbE)
            {
                Log.getInstance().stdError("pacs.insertMessage failure!"+dbE);
                throw dbE;
            }
		}
	}
	
	/**
	 * The CustomMessageEntity overload writes through custom.insertMessage. It has no
	 * duplicate-key check, so every failure, ORA-00001 included, is retried once on dataSourceB.
	 */
	@Override
	public void insertPacsMessage(CustomMessageEntity entity) throws SQLException
	{
		try
		{
			this.getSqlMapClientTemplate().insert("custom.insertMessage", entity);
		}
		catch(DataAccessException e)
		{
            try
            {	
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().insert("custom.insertMessage", entity);
            }
            catch(DataAccessException dbE)
            {
                Log.getInstance().stdError("custom.insertMessage failure!"+dbE);
                throw dbE;
            }
		}
	}
	
	/**
	 * The PacsMessage009Entity overload. Like the custom-message overload, it retries every
	 * failure without looking for a duplicate key.
	 */
	@Override
	public void insertPacsMessage(PacsMessage009Entity entity) throws SQLException
	{
		try
		{
			this.getSqlMapClientTemplate().insert("pacs009.insertMessage", entity);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().insert("pacs009.insertMessage", entity);
            }
            catch(DataAccessException dbE)
            {
                Log.getInstance().stdError("pacs009.insertMessage failure!"+dbE);
                throw dbE;
            }
		}
	}
	
	/**
	 * The PacsMessage003Entity overload. It shares the ORA-00001 shortcut of the PacsMessageEntity
	 * overload, so a duplicate key propagates at once, while other failures get one retry.
	 */
	@Override
	public void insertPacsMessage(PacsMessage003Entity entity)
			throws SQLException
	{
		try
		{
			this.getSqlMapClientTemplate().insert("pacs003.insertMessage", entity);
		}
		catch(DataAccessException e)
		{
			String errInfo = EsbException.getTrace(e);
			// Same getTrace-based duplicate-key test as the PacsMessageEntity overload. The
			// rethrown exception is the original unchecked one.
			if(errInfo.contains("ORA-00001"))
			{
				throw e;
			}
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().insert("pacs003.insertMessage", entity);
            }
            catch(DataAccessException dbE)
            {
                Log.getInstance().stdError("pacs.insertMessage failure!"+dbE);
                throw dbE;
            }
		}
	}

	/**
	 * The PacsMessage010Entity overload writes through pacs010.insertMessage, with one retry for
	 * any failure.
	 */
	@Override
	public void insertPacsMessage(PacsMessage010Entity entity)
			throws SQLException 
	{
		try
		{
			this.getSqlMapClientTemplate().insert("pacs010.insertMessage", entity);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().insert("pacs010.insertMessage", entity);
            }
            catch(DataAccessException dbE)
            {
                Log.getInstance().stdError("pacs.insertMessage failure!"+dbE);
                throw dbE;
            }
		}
		
	}
	
	/**
	 * Inserts a PacsMessage0094FXYCSEntity through FXpacs009.insertMessage. It has no
	 * duplicate-key shortcut, so any failure gets one retry on dataSourceB.
	 */
	@Override
	public void insertPacsMessage4FXYCS(PacsMessage0094FXYCSEntity entity) throws SQLException
	{
		try
		{
			this.getSqlMapClientTemplate().insert("FXpacs009.insertMessage", entity);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().insert("FXpacs009.insertMessage", entity);
            }
            catch(DataAccessException dbE)
            {
                Log.getInstance().stdError("FXpacs009.insertMessage failure!"+e);
                throw e;
            }
		}
	
		
	}

	/**
	 * Inserts a PacsMessage4FXYCSEntity through FXpacs.insertMessage. When the retry fails, that
	 * second exception is logged and rethrown.
	 */
	@Override
	public void insertPacsMessage4FXYCS(PacsMessage4FXYCSEntity entity) throws SQLException
	{
		try
		{
			this.getSqlMapClientTemplate().insert("FXpacs.insertMessage", entity);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().insert("FXpacs.insertMessage", entity);
            }
            catch(DataAccessException dbE)
            {
                Log.getInstance().stdError("FXpacs.insertMessage failure!"+dbE);
                throw dbE;
            }
		}
		
	}
	
	/**
	 * The entity carries both the new values and the record id that picks the row; which
	 * properties are read is set by the mapped update. The affected-row count is dropped, so a
	 * record id with no row goes unnoticed.
	 */
	@Override
	public void updateRecordByGppMessageidAndGppMessageStatusWherePipRecordId(
			FileInComingRecordEntity data) throws SQLException
	{
		try
		{
			this.getSqlMapClientTemplate().update("record.updateRecordByGppMessageidAndGppMessageStatusWherePipRecordId", data);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().update("record.updateRecordByGppMessageidAndGppMessageStatusWherePipRecordId", data);
            }
            catch(DataAccessException dbE)
            {
                Log.getInstance().stdError("record.updateRecord failure!"+dbE);
                throw dbE;
            }
		}
		
	}
	
	/**
	 * Inserts a file-record detail row through record.insertRecord. It has no duplicate-key check,
	 * so a duplicate is retried on dataSourceB like any other failure.
	 */
	@Override
	public void insertRecordDetail(FileInComingRecordEntity data) throws SQLException 
	{
		try
		{
			this.getSqlMapClientTemplate().insert("record.insertRecord", data);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().insert("record.insertRecord", data);
            }
            catch(DataAccessException dbE)
            {
                Log.getInstance().stdError("record.insertRecord"+dbE);
                throw dbE;
            }
		}
	}
	
	/**
	 * Inserts a Fedwire record-cache row. Both outcomes reach the caller as a checked
	 * SQLException: an ORA-00001 duplicate at once, and any other failure after the dataSourceB
	 * retry.
	 */
	@Override
	public void insertTradeRecord(FedwireRecordCacheEntity entity) throws SQLException
	{
		try
		{
			this.getSqlMapClientTemplate().insert("fedwireRecordCache.insertFedwireRecordCache", entity);
		}catch(DataAccessException e)
		{
			String errCode = e.getMessage();
			// The duplicate-key test reads getMessage here, not the fuller getTrace text used by
			// insertPacsMessage.
			if(errCode.contains("ORA-00001"))  /*primary key may not be unique*/
			{
				throw new SQLException(e);
			}
			try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().insert("fedwireRecordCache.insertFedwireRecordCache", entity);
            }catch (DataAccessException dbE){
            	dbE.printStackTrace();
                Log.getInstance().stdError("fedwireRecordCache.insertFedwireRecordCache"+dbE);
                // The retry failure is printed, logged with the statement name as prefix, and
                // wrapped, so callers only need to catch SQLException for data-access errors.
                throw new SQLException(dbE);
            }
		}
	}
	
	/**
	 * Inserts a Fedwire ACK/NAK cache row, using the same duplicate-key shortcut and SQLException
	 * wrapping as insertTradeRecord.
	 */
	@Override
	public void insertFedwireAckNakRecord(FedwireAckNakRecordEntity entity) throws SQLException
	{
		try
		{
			this.getSqlMapClientTemplate().insert("fedwireAckNakRecordCache.insertFedwireAckNakRecordCache", entity);
		}catch(DataAccessException e)
		{
			String errCode = e.getMessage();
			if(errCode.contains("ORA-00001"))  /*primary key may not be unique*/
			{
				throw new SQLException(e);
			}
			try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().insert("fedwireAckNakRecordCache.insertFedwireAckNakRecordCache", entity);
            }catch (DataAccessException dbE){
            	dbE.printStackTrace();
                Log.getInstance().stdError("fedwireAckNakRecordCache.insertFedwireAckNakRecordCache"+dbE);
                throw new SQLException(dbE);
            }
		}
	}
	
	/**
	 * Inserts a Fedwire report cache row. A duplicate key is reported immediately as SQLException,
	 * and other failures get one dataSourceB retry before being wrapped.
	 */
	@Override
	public void insertFedwireReportRecord(FedwireReportRecordEntity entity) throws SQLException
	{
		try
		{
			this.getSqlMapClientTemplate().insert("fedwireReportRecordCache.insertFedwireReportRecordCache", entity);
		}catch(DataAccessException e)
		{
			String errCode = e.getMessage();
			if(errCode.contains("ORA-00001"))  /*primary key may not be unique*/
			{
				throw new SQLException(e);
			}
			try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().insert("fedwireReportRecordCache.insertFedwireReportRecordCache", entity);
            }catch (DataAccessException dbE){
            	dbE.printStackTrace();
                Log.getInstance().stdError("fedwireReportRecordCache.insertFedwireReportRecordCache"+dbE);
                throw new SQLException(dbE);
            }
		}
	}
	
	/**
	 * Updates file status and comments for the pipfileid held in the entity. The update count is
	 * ignored, and a failed retry rethrows the unchecked DataAccessException.
	 */
	@Override
	public void updateByFileStatusAndCommentsWherePipfileId(
			LocalInfoFileInfoEntity entity) throws SQLException
	{
		try
		{
			
			this.getSqlMapClientTemplate().update("info.updateByFileStatusAndCommentsWherePipfileId", entity);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().update("info.updateByFileStatusAndCommentsWherePipfileId", entity);
            }
            catch(DataAccessException dbE)
            {
                Log.getInstance().stdError("updateByFileStatusAndCommentsWherePipfileId failure!"+dbE);
                throw dbE;
            }
		}
	}
	
	/**
	 * Stores one incoming-error history row through error.insertErrorHistory. It has no
	 * duplicate-key shortcut, so any failure is retried.
	 */
	@Override
	public void insertErrorHistory(PipInComingErrorHistoryEntity entity) throws SQLException
	{
		try
		{
			this.getSqlMapClientTemplate().insert("error.insertErrorHistory", entity);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().insert("error.insertErrorHistory", entity);
            }catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}
	
	
	/**
	 * The outgoing-side twin of insertErrorHistory. It writes through the outgoingerror namespace
	 * with the same retry and rethrow behaviour.
	 */
	@Override
	public void insertOutGoingErrorHistory( OutGoingErrorHistoryEntity entity ) throws SQLException
	{
		try
		{
			this.getSqlMapClientTemplate().insert("outgoingerror.insertErrorHistory", entity);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().insert("outgoingerror.insertErrorHistory", entity);
            }catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}
	
	/**
	 * Returns the stored record count for a file as an Integer, which is null when the file id has
	 * no row. A caller that unboxes the result to int must check for null first.
	 */
	@Override
	public Integer loadFileInfoFilerecNumsByFileId(String fileId) throws SQLException 
	{
		try
		{
			return (Integer)this.getSqlMapClientTemplate().queryForObject("info.loadFilerecNumsByFileId", fileId);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                return (Integer)this.getSqlMapClientTemplate().queryForObject("info.loadFilerecNumsByFileId", fileId);
            }catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}
		
	/**
	 * Returns the original file name for a file id as a String, or null when the id is unknown.
	 */
	@Override
	public String loadOrigFileNameByFileId(String fileId) throws SQLException 
	{
		try
		{
			return (String) this.getSqlMapClientTemplate().queryForObject("info.loadOrigFileNameByFileId", fileId);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                return (String) this.getSqlMapClientTemplate().queryForObject("info.loadOrigFileNameByFileId", fileId);
            }catch(DataAccessException dbE)
            {
                e.printStackTrace();
                Log.getInstance().stdError(e);
                throw e;
            }
		}
	}
	
	/**
	 * The map is built before the try so the retry can reuse it. Both of its keys, originalfileid
	 * and interfacename, are put again on retry with the same values.
	 */
	@Override
	public String loadOrigFileNameByOriginalFileId(String fileId, String interfacename) throws SQLException 
	{
		
		// A map is used because the mapped statement needs two named parameters, whereas
		// single-value lookups here pass a bare String.
		Map<String, String> paramMap = new HashMap<String, String>();
		try
		{
		    paramMap.put("originalfileid", fileId);
		    paramMap.put("interfacename", interfacename);
			return (String) this.getSqlMapClientTemplate().queryForObject("info.loadOrigFileNameByOriginalFileId", paramMap);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                paramMap.put("originalfileid", fileId);
                paramMap.put("interfacename", interfacename);
                return (String) this.getSqlMapClientTemplate().queryForObject("info.loadOrigFileNameByOriginalFileId", paramMap);
            }catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}
	
	/**
	 * Looks up the interface id recorded for an original file id, returning null when no row
	 * matches.
	 */
	@Override
	public String loadInterfaceIdByOriginalFileId(String fileId) throws SQLException 
	{
		try
		{
			return (String) this.getSqlMapClientTemplate().queryForObject("info.loadInterfaceIdByOriginalFileId", fileId);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                return (String) this.getSqlMapClientTemplate().queryForObject("info.loadInterfaceIdByOriginalFileId", fileId);
            }catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}	
		
	/**
	 * Returns the whole LocalInfoFileInfoEntity matched by file name through
	 * info.loadFileByFileName, not just a name. It returns null when no file matches.
	 */
	@Override
	public LocalInfoFileInfoEntity loadFileNameByFileName(String filename)
			throws SQLException
	{
		try
		{
			return (LocalInfoFileInfoEntity) this.getSqlMapClientTemplate()
					.queryForObject("info.loadFileByFileName", filename);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                  return (LocalInfoFileInfoEntity) this.getSqlMapClientTemplate()
    					.queryForObject("info.loadFileByFileName", filename);
            }catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}
	
	@Override
	public String getFileInOutTypeByOrgFileName(String orgfilename)
			throws SQLException
	{
		// A '%' character is appended before the try, so the first attempt and the retry query
		// with the same text; for example "PAY0115" becomes "PAY0115%". A null argument becomes
		// the text "null%" through string concatenation.
		orgfilename = orgfilename+'%';
		try
		{
		    return (String) this.getSqlMapClientTemplate().queryForObject("info.getFileInOutTypeByOrgFileName", orgfilename);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                return (String) this.getSqlMapClientTemplate().queryForObject("info.getFileInOutTypeByOrgFileName", orgfilename);
            }catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}
	
	/**
	 * Takes the same two parameters, under the same keys, as loadOrigFileNameByOriginalFileId, but
	 * runs the in/out-type statement. The result is a String, or null.
	 */
	@Override
	public String getFileInOutTypeByOrgFileRef(String fileId, String interfacename) throws SQLException 
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		try
		{
		    paramMap.put("originalfileid", fileId);
		    paramMap.put("interfacename", interfacename);
			return (String) this.getSqlMapClientTemplate().queryForObject("info.getFileInOutTypeByOrgFileRef", paramMap);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                paramMap.put("originalfileid", fileId);
                paramMap.put("interfacename", interfacename);
                return (String) this.getSqlMapClientTemplate().queryForObject("info.getFileInOutTypeByOrgFileRef", paramMap);
            }catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}
	
	/**
	 * Single-key map with piprecordid, filled before the try so both attempts share it.
	 */
	@Override
	public FileInComingRecordEntity loadByFileRecordId(String piprecordid)
			throws SQLException
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		// The key name must match the mapped statement's parameter. A null id is still put into
		// the map and passed on.
		paramMap.put("piprecordid",piprecordid);
		try
		{
			return (FileInComingRecordEntity) this.getSqlMapClientTemplate()
					.queryForObject("record.loadByFileRecordId", paramMap);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                return (FileInComingRecordEntity) this.getSqlMapClientTemplate()
                        .queryForObject("record.loadByFileRecordId", paramMap);
            }catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}
	
	/**
	 * Returns every record of one file, keyed by pipfileid. The list is empty when the file has no
	 * records.
	 */
	@Override
	public List<FileInComingRecordEntity> loadByPipfileId(String pipfileid)
			throws SQLException
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("pipfileid",pipfileid);
		try
		{
			return this.getSqlMapClientTemplate()
					.queryForList("record.loadByPipfileId", paramMap);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                return this.getSqlMapClientTemplate()
                        .queryForList("record.loadByPipfileId", paramMap);
            }catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}
	
	/**
	 * Despite the name, the selection is by the keys localInterfaceid and status, and the list
	 * holds every matching outgoing cache row.
	 */
	@Override
	public List<OutGoingRecordCacheEntity> getAllRecordByType
	         (String localInterfaceid, String status)throws SQLException
	{
		
		Map<String, String> paramMap = new HashMap<String, String>();
		try
		{
		    paramMap.put("localInterfaceid",localInterfaceid);
		    paramMap.put("status", status);
			return this.getSqlMapClientTemplate()
					.queryForList("outrecordcache.getAllRecordByType", paramMap);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                return this.getSqlMapClientTemplate()
                        .queryForList("outrecordcache.getAllRecordByType", paramMap);
            }catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}

	/**
	 * Finds outgoing cache rows for one interface and MUR value. The result can hold several rows,
	 * so callers cannot assume one original message per MUR.
	 */
	@Override
	public List<OutGoingRecordCacheEntity> getOrignialContentAndMIDByMUR(
			String localInterfaceid, String mur) throws SQLException
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		try
		{
		    paramMap.put("localInterfaceid",localInterfaceid);
		    paramMap.put("mur", mur);
			return this.getSqlMapClientTemplate()
					.queryForList("outrecordcache.getOrignialContentAndMIDByMUR", paramMap);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                return this.getSqlMapClientTemplate()
                        .queryForList("outrecordcache.getOrignialContentAndMIDByMUR", paramMap);
            }catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}

	/**
	 * Same keys as getOrignialContentAndMIDByMUR, passed to the statement that returns message
	 * status instead of content.
	 */
	@Override
	public List<OutGoingRecordCacheEntity> getOrignialMsgStatusByMUR(
			String localInterfaceid, String mur) throws SQLException {
		Map<String, String> paramMap = new HashMap<String, String>();
		try
		{
		    paramMap.put("localInterfaceid",localInterfaceid);
		    paramMap.put("mur", mur);
			return this.getSqlMapClientTemplate()
					.queryForList("outrecordcache.getOrignialMsgStatusByMUR", paramMap);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                return this.getSqlMapClientTemplate()
                        .queryForList("outrecordcache.getOrignialMsgStatusByMUR", paramMap);
            }catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}

	/**
	 * Sets the status of outgoing cache rows matching one interface and MUR. The count of rows
	 * changed is not returned.
	 */
	@Override
	public void updateStatusByMURAndInterfaceId(String localInterfaceid,String mur, String status) throws SQLException
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		try
		{
		    paramMap.put("localInterfaceid",localInterfaceid);
		    paramMap.put("mur", mur);
		    paramMap.put("status", status);
			// The mur value is passed under key mur to a statement named for a GPP message id. The
			// statement's parameter names, not the method or statement name, decide what matches.
			this.getSqlMapClientTemplate().update("outrecordcache.updateStatusByGppMessageIdAndInterfaceId",
					paramMap);
					
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().update("outrecordcache.updateStatusByGppMessageIdAndInterfaceId",
    					paramMap);
            }catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}
	
	/**
	 * Same shape as updateStatusByMURAndInterfaceId, but the rows are picked by piprecordid
	 * instead of mur.
	 */
	@Override
	public void updateStatusByPipRecordIdAndInterfaceId(
			String localInterfaceid, String piprecordid, String status)
			throws SQLException
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		try
		{
		    paramMap.put("localInterfaceid",localInterfaceid);
		    paramMap.put("piprecordid", piprecordid);
		    paramMap.put("status", status);
			this.getSqlMapClientTemplate().update("outrecordcache.updateStatusByPipRecordIdAndInterfaceId",
					paramMap);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().update("outrecordcache.updateStatusByPipRecordIdAndInterfaceId",
    					paramMap);
            }catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}
	
    /**
     * Writes status, a status qualifier, error text and output content for one outgoing record in
     * a single update. All six values are strings and any of them may be null.
     */
    @Override
    public void updateStatusByType(String localinterfaceid,String errorInfo,
    		                   String status, String statusif,
    		                   String piprecordid, String outputcontent)throws SQLException
    {

        Map<String, String> paramMap = new HashMap<String, String>();
        try
        {
            // This method uses the lower-case key localinterfaceid, while the other outrecordcache
            // methods use localInterfaceid. Map keys are case-sensitive, so each key must match
            // its own statement's parameter name.
            paramMap.put("localinterfaceid", localinterfaceid);
            paramMap.put("errorInfo", errorInfo);
            paramMap.put("status",status);
            paramMap.put("statusif",statusif);
            paramMap.put("piprecordid", piprecordid);
            paramMap.put("outputcontent", outputcontent);
            this.getSqlMapClientTemplate().update("outrecordcache.updateStatusByType", paramMap);
        }
        catch(DataAccessException e)
        {
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().update("outrecordcache.updateStatusByType", paramMap);
            }
            catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
        }
    
    }
	
	/**
	 * Each element is meant to be one result row as a column-to-value map. The generic type is not
	 * checked at runtime, so the mapped result class must really produce maps.
	 */
	@Override
	public List<Map<String,String>> loadFileIdByDateAndInterface( String filedatetime, 
			                                   String interfaceid ) throws SQLException 
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		try
		{
		    paramMap.put("filedatetime", filedatetime);
		    paramMap.put("interfaceid", interfaceid);
			return this.getSqlMapClientTemplate().queryForList("info.loadFileIdByDateAndInterface",paramMap);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                return this.getSqlMapClientTemplate().queryForList("info.loadFileIdByDateAndInterface",paramMap);
            }catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}
	
	/**
	 * Returns the incoming record whose GPP message id matches, or null when none does. More than
	 * one match makes queryForObject fail and triggers the retry.
	 */
	@Override
	public FileInComingRecordEntity loadRecordByGppmessageId(
			String gppmessageid) throws SQLException
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		try
		{
		    paramMap.put("gppmessageid", gppmessageid);
			return (FileInComingRecordEntity)
					this.getSqlMapClientTemplate().queryForObject("record.loadRecordByGppmessageId",paramMap);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                return (FileInComingRecordEntity)
    					this.getSqlMapClientTemplate().queryForObject("record.loadRecordByGppmessageId",paramMap);
            }catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}

	/**
	 * Same single-result lookup as loadRecordByGppmessageId, keyed by instrId.
	 */
	@Override
	public FileInComingRecordEntity loadRecordByInstrId(String instrId)
			throws SQLException
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		try
		{
		    paramMap.put("instrId", instrId);
			return (FileInComingRecordEntity) this.getSqlMapClientTemplate()
					.queryForObject("record.loadRecordByInstrId", paramMap);
		}
		catch(DataAccessException e)
		{
		    try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                return (FileInComingRecordEntity) this.getSqlMapClientTemplate()
    					.queryForObject("record.loadRecordByInstrId", paramMap);
            }catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}

	/**
	 * Counts records in the record namespace with a given status.
	 */
	@Override
	public Integer recordCountByStatusWherePiprecordId(final String pipstatus,
			final String piprecordId) throws SQLException
	{
		Map<String, String> param = new HashMap<String, String>();
		
		try
		{
		    param.put("pipstatus", pipstatus);
		    // The record id is passed under the key pipfileid, the name the mapped statement
		    // reads. Renaming the key without changing the mapping would leave that parameter
		    // unset.
		    param.put("pipfileid", piprecordId);
			return (Integer)this.getSqlMapClientTemplate().queryForObject("record.recordCountByStatusWherePiprecordId", param);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                return (Integer)this.getSqlMapClientTemplate().queryForObject("record.recordCountByStatusWherePiprecordId", param);
            }catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}
	
	/**
	 * Uses the same pipstatus/pipfileid keys as recordCountByStatusWherePiprecordId, but counts in
	 * the inRecordCache namespace.
	 */
	@Override
	public Integer recordCountByStatusAndPiprecordId(final String pipstatus,
			final String piprecordId) throws SQLException
	{
		Map<String, String> param = new HashMap<String, String>();
		try
		{
		    param.put("pipstatus", pipstatus);
		    param.put("pipfileid", piprecordId);
			return (Integer)this.getSqlMapClientTemplate().queryForObject
					("inRecordCache.recordCountByStatusAndPiprecordId", param);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                return (Integer)this.getSqlMapClientTemplate().queryForObject
    					("inRecordCache.recordCountByStatusAndPiprecordId", param);
            }catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}
	/**
	 * Returns the count of records for a sender reference and interface as an Integer. It may be
	 * null if the statement yields no row.
	 */
	@Override
	public Integer recordCountByRefNoAndInterfaceid(final String senderrefno,
			final String interfaceid) throws SQLException
	{
		Map<String, String> param = new HashMap<String, String>();
		try
		{
		    param.put("senderrefno", senderrefno);
		    param.put("interfaceid", interfaceid);
			return (Integer)this.getSqlMapClientTemplate().queryForObject("record.recordCountByRefNoAndInterfaceid", param);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                return (Integer)this.getSqlMapClientTemplate().queryForObject("record.recordCountByRefNoAndInterfaceid", param);
            }catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}

	/**
	 * Sets the PIP status of one file record. A Map<String,Object> is used, although both values
	 * are strings.
	 */
	@Override
	public void updateRecordByPIPSTATUSWherePipRecordId(
			String piprecordid, String pipstatus) throws SQLException
	{
		
		Map<String, Object> paramMap = new HashMap<String, Object>();
		try
		{
		    paramMap.put("piprecordid", piprecordid);
		    paramMap.put("pipstatus", pipstatus);
			this.getSqlMapClientTemplate().update("record.updateRecordByPIPSTATUSWherePipRecordId", paramMap);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().update("record.updateRecordByPIPSTATUSWherePipRecordId", paramMap);
            }catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}
	
	/**
	 * Updates file-record status by message id and interface. Compare updateRecordStatusByMID,
	 * which runs the same-named update in the inRecordCache namespace instead of record.
	 */
	@Override
	public void updateRecordStatusByMIDAndInterfaceId(String mid,
			String pipstatus, String interfaceId) throws SQLException 
    {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		try
		{
		    paramMap.put("mid", mid);
		    paramMap.put("pipstatus", pipstatus);
		    paramMap.put("interfaceId", interfaceId);
			this.getSqlMapClientTemplate().update("record.updateStatusByMIDAndInterfaceId", paramMap);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().update("record.updateStatusByMIDAndInterfaceId", paramMap);
            }catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}

	/**
	 * Returns a single String column for a GPP message id, or null when no record carries it.
	 */
	@Override
	public String loadByGppMessageId(String mid) throws SQLException
	{
		try
		{
			return (String) this.getSqlMapClientTemplate().queryForObject("record.loadByGppMessageId", mid);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                return (String) this.getSqlMapClientTemplate().queryForObject("record.loadByGppMessageId", mid);
            }catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}
	
	/**
	 * Writes status, output text, interface and error text for one incoming-cache record in one
	 * update. The five keys must match the mapped statement's parameter names exactly.
	 */
	@Override
	public void updateRecordStatusWherePipRecordId(String piprecordid,
			 String pipstatus, 
			 String outputInfo,
			 String interfaceId,
			 String errorInfo) throws SQLException
	{
		
		Map<String, Object> paramMap = new HashMap<String, Object>();
		try
		{
		    paramMap.put("piprecordid", piprecordid);
		    paramMap.put("pipstatus", pipstatus);
		    paramMap.put("outputInfo", outputInfo);
		    paramMap.put("interfaceId", interfaceId);
		    paramMap.put("errorInfo", errorInfo);
			this.getSqlMapClientTemplate().update("inRecordCache.updateStatusByRecordIdAndInterfaceId", paramMap);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().update("inRecordCache.updateStatusByRecordIdAndInterfaceId", paramMap);
            }catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}
	
	/**
	 * Targets inRecordCache rather than the record namespace used by
	 * updateRecordStatusByMIDAndInterfaceId, even though both take mid, pipstatus and interfaceId.
	 */
	@Override
	public void updateRecordStatusByMID(String mid, 
			 				   String pipstatus, 
			 				   String interfaceId) throws SQLException
	{
		Map<String, Object> paramMap = new HashMap<String, Object>();
		try
		{
		    paramMap.put("mid", mid);
		    paramMap.put("pipstatus", pipstatus);
		    paramMap.put("interfaceId", interfaceId);
			this.getSqlMapClientTemplate().update("inRecordCache.updateStatusByMIDAndInterfaceId", paramMap);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().update("inRecordCache.updateStatusByMIDAndInterfaceId", paramMap);
            }catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}

	/**
	 * The entity's populated properties drive the update. Which ones are used and which one
	 * selects the row are set by the mapped statement info.updateByProperty.
	 */
	@Override
	public void updateFileInfoByProperty(LocalInfoFileInfoEntity entity)
			throws SQLException
	{
		try
		{
			this.getSqlMapClientTemplate().update("info.updateByProperty", entity);
		}
		catch(DataAccessException e)
		{
		    try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().update("info.updateByProperty", entity);
            }catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}	
	}

	/**
	 * Updates file info selected by the file id inside the entity, via info.updateByFileId.
	 */
	@Override
	public void updateFileInfoByFileId(LocalInfoFileInfoEntity entity) 
	                  throws SQLException 
	{
		try
		{
			this.getSqlMapClientTemplate().update("info.updateByFileId", entity);
		}
		catch(DataAccessException e)
		{
		    try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().update("info.updateByFileId", entity);
            }catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}

	/**
	 * Sets the status of one pacs message identified by its serial number.
	 */
	@Override
	public void updatePacsStatus(String pipsn, String status)
			throws SQLException
	{
		Map<String, Object> paramMap = new HashMap<String, Object>();
		try
		{
		    // The key is pip_sn, with an underscore, unlike the camel-case parameter name. It must
		    // match the mapped statement.
		    paramMap.put("pip_sn", pipsn);
		    paramMap.put("status", status);
			this.getSqlMapClientTemplate().update("pacs.updatePacsStatus", paramMap);
		}
		catch(DataAccessException e)
		{
		    try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().update("pacs.updatePacsStatus", paramMap);
            }catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}

	/**
	 * Updates the pacs row from the whole entity, using the statement
	 * updatePacsStatusAndCommentsWherePipfileId. The entity must hold every value that statement
	 * reads.
	 */
	@Override
	public void updatePacsStatusAndGPPid(PacsMessageEntity entity)
			throws SQLException
	{
		try
		{
			this.getSqlMapClientTemplate().update("pacs.updatePacsStatusAndCommentsWherePipfileId", entity);
		}
		catch(DataAccessException e)
		{
		    try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().update("pacs.updatePacsStatusAndCommentsWherePipfileId", entity);
            }catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}
	
    /**
     * Static entry point for code that does not get the DAO injected. It is lazy: the first
     * successful call fills both static fields, and later calls return the cached bean without
     * touching ConfigManager or Spring again.
     */
    public static ICommonDao getInstance() throws EsbException
    {
        try
        {
            if (spring == null)
            {
                // The Spring wrapper is stored in ConfigManager under the key ESBSpring.Instance.
                // A missing entry would leave spring null and fail on the next line with
                // NullPointerException.
                spring = (EsbSpring) ConfigManager.getInstance().get(
                        "ESBSpring.Instance");
            }
            if(commonDao == null)
            {
                // The bean name commondao must exist in the Spring configuration. The cast assumes
                // that bean implements ICommonDao.
                commonDao = (ICommonDao)spring.getBean("commondao");
            }
        }
        catch (EsbException e)
        {
            Log.getInstance().stdError("CommonDao getInstance failure!");
            // Only EsbException is caught and rewrapped. A ClassCastException or
            // NullPointerException from the lookup passes through unchanged.
            throw new EsbException(e);
        }
        return commonDao;
    }

	/**
	 * Updates a DE file record from the entity through
	 * deRecord.updateDeRecordByEntityWherePipRecordId. The record id inside the entity selects the
	 * row.
	 */
	@Override
	public void updateDeRecordByEntityWherePipRecordId( DEFileInComingRecordEntity  entity)
			throws SQLException
	{
		try
		{
			this.getSqlMapClientTemplate().update("deRecord.updateDeRecordByEntityWherePipRecordId", entity);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().update("deRecord.updateDeRecordByEntityWherePipRecordId", entity);
            }
            catch(DataAccessException dbE)
            {
                Log.getInstance().stdError("deRecord.updateRecord failure!"+dbE);
                throw dbE;
            }
		}
	}

	/**
	 * If the retry on dataSourceB also fails, the error is logged and rethrown.
	 */
	@Override
	public void insertDeRecordDetail(DEFileInComingRecordEntity entity) throws SQLException
	{
		try
		{
			// This is the DE counterpart of insertRecordDetail and writes to the deRecord
			// namespace instead of record.
			this.getSqlMapClientTemplate().insert("deRecord.insertRecord", entity);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().insert("deRecord.insertRecord", entity);
            }
            catch(DataAccessException dbE)
            {
                Log.getInstance().stdError("derecord.insertRecord"+dbE); 
                throw dbE;
            }
		}
	}
	
	@Override
	public void updateDeRecordById(String piprecordid, String pipstatus)
			throws SQLException
	{
		try
		{
		    Map<String, Object> mpa= new HashMap<String, Object>();
		    mpa.put("PIPRecordID", piprecordid);
		    mpa.put("PIPStatus", pipstatus);
		}
		catch(DataAccessException e)
		{
                Log.getInstance().stdError("deRecord.updateRecord failure!"+e);
                throw e;
		}
	
	}
	
	/**
	 * Inserts a posting message entity with one dataSourceB retry. A retry failure is logged and
	 * rethrown.
	 */
	@Override
	public void insertBancePostingMessage(BancePostingMessageEntity entity)
			throws SQLException 
	{
		try
		{
			this.getSqlMapClientTemplate().insert("bancePosting.insertMessage", entity);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().insert("bancePosting.insertMessage", entity);
            }
            catch(DataAccessException dbE)
            {
                Log.getInstance().stdError("bancePosting.insertMessage failure!"+dbE);
                throw dbE;
            }
		}
		
	}

	/**
	 * If the retry on dataSourceB also fails, the error is logged and rethrown.
	 */
	@Override
	public void insertBanceLookUpMessage(BanceLookUpMessageEntity entity)
			throws SQLException 
	{
		try
		{
			// Writes the look-up message through banceLookUp.insertMessage. It has no
			// duplicate-key shortcut.
			this.getSqlMapClientTemplate().insert("banceLookUp.insertMessage", entity);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().insert("banceLookUp.insertMessage", entity);
            }
            catch(DataAccessException dbE)
            {
                Log.getInstance().stdError("banceLookUp.insertMessage failure!"+dbE);
                throw dbE;
            }
		}
	}

	/**
	 * The entity's id selects the look-up row to update. The row count is dropped.
	 */
	@Override
	public void updateBanceLookUpMessageById(
			BanceLookUpMessageEntity entity) throws SQLException
	{
		try
		{
			this.getSqlMapClientTemplate().update("banceLookUp.updateRecordById", entity);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().update("banceLookUp.updateRecordById", entity);
            }
            catch(DataAccessException dbE)
            {
                Log.getInstance().stdError("banceLookUp.updateRecord failure!"+dbE);
                throw dbE;
            }
		}	
	}
	
	/**
	 * The posting counterpart of updateBanceLookUpMessageById, run in the bancePosting namespace.
	 */
	@Override
	public void updateRecordById(BancePostingMessageEntity entity)
			throws SQLException 
	{
		try
		{
			this.getSqlMapClientTemplate().update("bancePosting.updateRecordById", entity);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().update("bancePosting.updateRecordById", entity);
            }
            catch(DataAccessException dbE)
            {
                Log.getInstance().stdError("bancePosting.updateRecord failure!"+dbE);
                throw dbE;
            }
		}	
	}

	/**
	 * Filters Fed request messages by the properties of the given entity. It returns an empty list
	 * when none match.
	 */
	@Override
	public List<FedRequestMessageEntity> loadFedMessageByProperty( FedRequestMessageEntity entity) throws SQLException 
	{
		try
		{
			return this.getSqlMapClientTemplate().queryForList("fed.loadFedMessageByProperty", entity);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                return this.getSqlMapClientTemplate().queryForList("fed.loadFedMessageByProperty", entity);
            }
            catch(DataAccessException dbE)
            {
                e.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}

	/**
	 * Inserts one Fed request message with one retry. A failure of both attempts is logged and
	 * rethrown.
	 */
	@Override
	public void insertFedMessage(FedRequestMessageEntity fedentity)
			throws SQLException
	{
		try
		{
			this.getSqlMapClientTemplate().insert("fed.insertMessage", fedentity);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().insert("fed.insertMessage", fedentity);
            }
            catch(DataAccessException dbE)
            {
                Log.getInstance().stdError("fed.insertMessage failure!"+dbE);
                throw dbE;
            }
		}	
	}	
	
	/**
	 * Like loadFedMessageByProperty, but for Internet request messages.
	 */
	@Override
	public List<InternetRequestMessageEntity> loadInternetMessageByProperty( InternetRequestMessageEntity entity) throws SQLException 
	{
		try
		{
			return this.getSqlMapClientTemplate().queryForList("internet.loadInternetMessageByProperty", entity);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                return this.getSqlMapClientTemplate().queryForList("internet.loadInternetMessageByProperty", entity);
            }
            catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}

	/**
	 * Inserts an Internet request message through internet.insertMessage, with the same
	 * single-retry behaviour.
	 */
	@Override
	public void insertInternetMessage(InternetRequestMessageEntity internetentity)
				throws SQLException
		{
			try
			{
				this.getSqlMapClientTemplate().insert("internet.insertMessage", internetentity);
			}
			catch(DataAccessException e)
			{
	            try
	            {
	                CustomerContextHolder.setCustomerType("dataSourceB");
	                this.getSqlMapClientTemplate().insert("internet.insertMessage", internetentity);
	            }
	            catch(DataAccessException dbE)
	            {
	                Log.getInstance().stdError("internet.insertMessage failure!"+dbE);
	                throw dbE;
	            }
			}	
		}	
	
	/**
	 * Writes a PacsMessage004Entity through pacs004.insertMessage. It has no duplicate-key check,
	 * so every failure is retried once.
	 */
	@Override
	public void insertPacsMessage4(PacsMessage004Entity entity)
			throws SQLException
	{
		try
		{
			this.getSqlMapClientTemplate().insert("pacs004.insertMessage", entity);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().insert("pacs004.insertMessage", entity);
            }
            catch(DataAccessException dbE)
            {
                Log.getInstance().stdError("internet.insertMessage failure!"+dbE);
                throw dbE;
            }
		}	
	}
	
	/**
	 * Inserts a sub-file row for a parent file. A failure on both data sources is logged and
	 * rethrown.
	 */
	@Override
	public void insertChildFile(PipLocalInfFileSubEntity childFile)	throws SQLException
	{
		try
		{
			this.getSqlMapClientTemplate().insert("child.insertFileSub", childFile);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().insert("child.insertFileSub", childFile);
            }
            catch (DataAccessException bdE)
            {
                Log.getInstance().stdError("child.insertFileSub failure!" + bdE);
                throw bdE;
            }
		}	
	}	
	
	/**
	 * Updates the record count stored on a sub-file row. The entity identifies the sub-file by its
	 * subfileid property.
	 */
	@Override
	public void updateFileRecNumsBySubFileid(PipLocalInfFileSubEntity entity)
			throws SQLException
	{
		try
		{
			this.getSqlMapClientTemplate().update("child.updateFileRecNumsBySubFileid", entity);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().update("child.updateFileRecNumsBySubFileid", entity);
            }
            catch (DataAccessException bdE)
            {
                Log.getInstance().stdError("child.insertFileSub failure!" + bdE);
                throw bdE;
            }
		}	
	}	

	/**
	 * Returns the record sum the mapped statement computes for the given sub-file entity, as an
	 * Integer that may be null.
	 */
	@Override
	public Integer subFileRecordSum(PipLocalInfFileSubEntity entity) throws SQLException 
	{
		try
		{
			return (Integer)this.getSqlMapClientTemplate().queryForObject("child.countRecordSum", entity);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
            	return (Integer)this.getSqlMapClientTemplate().queryForObject("child.countRecordSum", entity);
            }catch (DataAccessException bdE)
            {
                Log.getInstance().stdError("child.insertFileSub failure!" + bdE);
                throw bdE;
            }
		}	
	}	
	
	/**
	 * Returns the parent pipfileid of a sub-file as a String, or null when the sub-file is
	 * unknown.
	 */
	@Override
	public String getParentFileIdBySubFileId(PipLocalInfFileSubEntity entity) throws SQLException 
	{
		try
		{
			return (String)this.getSqlMapClientTemplate().queryForObject("child.getParentPipfileidBySubFileId", entity);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
            	return (String)this.getSqlMapClientTemplate().queryForObject("child.getParentPipfileidBySubFileId", entity);
            }catch (DataAccessException bdE)
            {
                Log.getInstance().stdError("child.insertFileSub failure!" + bdE);
                throw bdE;
            }
		}	
	}
	
	/**
	 * Looks up a stored SWIFT message by its field 20 value, the message's reference field. A raw
	 * Map holds the single key fild20 and is built before the try so both attempts share it.
	 */
	@Override
	public String getSwiftMessageBy20(String fild20) throws SQLException 
	{
		Map map = new HashMap();
		map.put("fild20", fild20);
		try
		{
			return (String)this.getSqlMapClientTemplate().queryForObject("swift.getSwiftMessageBy20", map);
		}
		catch(DataAccessException e)
		{
            try
            {
            	CustomerContextHolder.setCustomerType("dataSourceB");
            	return (String)this.getSqlMapClientTemplate().queryForObject("swift.getSwiftMessageBy20", map);
            }catch (DataAccessException bdE)
            {
                Log.getInstance().stdError("child.insertFileSub failure!" + bdE);
                throw bdE;
            }
		}	
	}
	
	/**
	 * Looks up an RTGS member bank by BIC. The member id is put under the key bic, and the result
	 * is null when no member matches.
	 */
	@Override
	public PipRtgsBank getRtgsMemberd(String memberId) throws SQLException 
	{
		Map map = new HashMap();
		map.put("bic", memberId);
		try
		{
			return (PipRtgsBank)this.getSqlMapClientTemplate().queryForObject("swift.getRtgsMemberd", map);
		}
		catch(DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
            	return (PipRtgsBank)this.getSqlMapClientTemplate().queryForObject("swift.getRtgsMemberd", map);
            }catch (DataAccessException bdE)
            {
                Log.getInstance().stdError("child.insertFileSub failure!" + bdE);
                throw bdE;
            }
		}	
	}
	
	/**
	 * Updates only the comments of the pacs row keyed by the entity's pipfileid property, via
	 * pacs.updatePacsCommentsWherePipfileId.
	 */
	@Override
	public void updatePacsCommentsWherePipfileId(PacsMessageEntity entity)
			throws SQLException 
	{
		try
		{
			this.getSqlMapClientTemplate().update("pacs.updatePacsCommentsWherePipfileId", entity);
		}
		catch(DataAccessException e)
		{
            try
            {
            	CustomerContextHolder.setCustomerType("dataSourceB");
            	this.getSqlMapClientTemplate().update("pacs.updatePacsCommentsWherePipfileId", entity);
            }catch (DataAccessException bdE)
            {
                Log.getInstance().stdError("child.insertFileSub failure!" + bdE);
                throw bdE;
            }
		}	
	}
	
	/**
	 * Passes the whole PacsMessageEntity as the filter to pacs.queryPscsClsn and returns the
	 * matching rows, or an empty list.
	 */
	@Override
	public List<PacsMessageEntity> queryPscsClsn(PacsMessageEntity pacs)
			throws SQLException 
	{
		try
		{
			return this.getSqlMapClientTemplate().queryForList("pacs.queryPscsClsn", pacs);
		}
		catch(DataAccessException e)
		{
            try
            {
            	CustomerContextHolder.setCustomerType("dataSourceB");
            	return this.getSqlMapClientTemplate().queryForList("pacs.queryPscsClsn", pacs);
            }catch (DataAccessException bdE)
            {
                Log.getInstance().stdError("child.insertFileSub failure!" + bdE);
                throw bdE;
            }
		}	
	}

	/**
	 * Parses a raw SWIFT FIN text into a Pipincomingrecord and inserts it into the incoming cache.
	 * Message type, BICs, references, MUR, value date, currency and amount are all taken from the
	 * message blocks. Any exception in the work below, parsing slips included, surfaces as
	 * SQLException.
	 */
	@Override
	public void insertInComingRecordDetail(String incomingStr,
			String recordId, String bankid, Date transDate, String MID)
			throws SQLException
			{
		// The entity is filled field by field below and inserted only after every value has been
		// derived.
		Pipincomingrecord entity = new Pipincomingrecord();

		// The parser is built from the whole incoming text, and message() does the actual parsing.
		SwiftParser sp = new SwiftParser(incomingStr);
		SwiftMessage sm = null;
		// If parsing throws IOException, the error is only printed and sm stays null. The
		// sm.getBlock1() call below then throws NullPointerException, which the outer catch turns
		// into SQLException, so no row is inserted.
		try {
			sm = sp.message();
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		// Everything from block extraction to the insert runs inside this try, so index errors,
		// null blocks and number-format errors all end in the SQLException at the bottom.
		try {
			String value = null;
			String block1Str = sm.getBlock1().getValue();
			SwiftBlock2 block2 = sm.getBlock2();
			SwiftBlock4 block4 = sm.getBlock4();
			String msgType = null;
			String receiveBIC = null;
			String sendBIC = null;
			// A message with a basic header (block 1) but no application header (block 2) is
			// handled as a TARGET2 system ACK or NAK. Its type comes from tag 451 in block 4, and
			// no sender BIC is set.
			if (block2 == null && block1Str != null) {

				Log.getInstance().bizDebug(" Response Msg Type : TGTACK or TGTNAK", "1111");

				// This reads the 11-character BIC from the block 1 logical-terminal address,
				// skipping the terminal code at index 11. Example: "F01AAAABBCCXDDD0000000000"
				// gives "AAAABBCC" plus "DDD", which makes "AAAABBCCDDD".
				receiveBIC = block1Str.substring(3, 11) + block1Str.substring(12, 15);
				String tag451Value = block4.getTagValue("451");
				// In tag 451, "0" means accepted and gives TGTACK, and "1" means rejected and
				// gives TGTNAK. Any other value, or a missing tag, leaves msgType null.
				if ("0".equals(tag451Value)) {
					msgType = "TGTACK";// RESPONSE_ACK
				} else if ("1".equals(tag451Value)) {
					msgType = "TGTNAK";// RESPONSE_NACK
				}
			} else if (block2 != null && block1Str != null) {
				// With both headers present, the message type and both BICs come from fixed
				// positions in the block 2 value.
				String block2Str = sm.getBlock2().getValue();
				// Characters 1 to 3 of block 2 hold the MT number, which is prefixed with TGT. For
				// example, "O1031200230115AAAABBCCXDDD..." gives "103", so the type is "TGT103".
				msgType = "TGT".concat(block2Str.substring(1, 4));

				receiveBIC = block1Str.substring(3, 11) + block1Str.substring(12, 15);
				// This assumes the output-header layout, with direction (1), MT (3), input time
				// (4) and date (6), so the sender address starts at index 14. In the example
				// above, "AAAABBCC" plus "DDD" gives "AAAABBCCDDD". A shorter block 2 throws
				// StringIndexOutOfBoundsException.
				sendBIC = block2Str.substring(14, 22) + block2Str.substring(23, 26);
			}

			// Tag 20 becomes the instruction id and tag 21 the end-to-end id. Either one is null
			// when block 4 lacks that tag.
			String instrid = block4.getTagValue("20");
			String endtoendid = block4.getTagValue("21");

			// Block 3 is optional and may be null. Every use below checks for that first.
			SwiftBlock3 block3 = sm.getBlock3();

			String murValue = null;
			// For these four customer and bank transfer types, the MUR is read from block 3. Every
			// other type, ACK and NAK included, reads tag 108 from block 4 instead.
			if ("TGT103".equals(msgType) || "TGT202".equals(msgType) || "TGT900".equals(msgType)
					|| "TGT910".equals(msgType)) {
				if (block3 != null) {
					// The MUR is null when block 3 exists but has no tag 108.
					murValue = block3.getTagValue("108");
				}

				if ("TGT202".equals(msgType) && block3 != null) {
					// Any value in tag 119 of block 3, not a particular one, turns TGT202 into
					// TGT202COV. This runs after the MUR was read, so the MUR still comes from
					// block 3.
					String tag119Value = block3.getTagValue("119");
					// tag 119
					if (tag119Value != null) {
						msgType = "TGT202COV";// For IS202 || ASSIGNMENT (IDENTIFIES COVER PAYMENT)
					}
				}

			} else {
				// This is the else branch for non-payment types, where the MUR is read from block
				// 4 tag 108.
				murValue = block4.getTagValue("108");
			}

			// Tag 32A packs the value date (YYMMDD), the ISO currency (3 letters) and the amount,
			// with a comma as the decimal mark.
			String tag32AValue = block4.getTagValue("32A");
			String valueDate = null;
			String transcurrency = null;
			String amount = null;

			// Values shorter than 9 characters, or a missing tag, leave valueDate, currency and
			// amount null, and no amount is set on the entity.
			if (tag32AValue != null && tag32AValue.length() >= 9) {
				value = tag32AValue
						.substring(0, 6);
				// The century is fixed at 20. For example, "230115EUR1234,56" gives value "230115"
				// and valueDate "2023-01-15".
				valueDate = "20" + value.substring(0, 2) + "-" + value.substring(2, 4) + "-" + value.substring(4, 6);
				// Characters 6 to 8 hold the currency, "EUR" in the same example.
				transcurrency = tag32AValue.substring(6, 9);
				// The rest is the amount with its decimal comma replaced, so "1234,56" becomes
				// "1234.56". A 32A value of exactly 9 characters leaves an empty string here, and
				// new BigDecimal then throws NumberFormatException, which ends as SQLException.
				amount = tag32AValue.substring(9).replaceAll(",", ".");

			}

			// The record id, bank code, message id and transaction date come from the caller. The
			// interface id is fixed as TARGET2.
			entity.setPipRecordId(recordId);
			entity.setBankCode(bankid);
			entity.setInterfaceID("TARGET2");
			entity.setMsgType(msgType);
			entity.setInstrid(instrid);
			entity.setEndtoendid(endtoendid);
			entity.setMur(murValue);
			entity.setMessageid(MID);
			// New incoming rows start with PIP status "00".
			entity.setPipStatus("00");
			entity.setTransDate(transDate);

			entity.setSenderBankId(sendBIC);
			entity.setReceiverBankID(receiveBIC);
			entity.setTransCurrency(transcurrency);
			// The amount is set only when 32A yielded one, so the entity's own default applies
			// otherwise.
			if (amount != null) {
				entity.setTransAmount(new BigDecimal(amount));
			}
			entity.setValueDate(valueDate);
			// The full original FIN text is stored with the parsed fields.
			entity.setOrignialInfo(incomingStr);

			try {
				// The insert gets the usual single dataSourceB retry. A failed retry's
				// DataAccessException is caught by the outer catch below and rethrown wrapped as
				// SQLException.
				this.getSqlMapClientTemplate().insert("inRecordCache.incomingRecordCache", entity);
			} catch (DataAccessException e) {
			    try
			    {
			        CustomerContextHolder.setCustomerType("dataSourceB");
	                this.getSqlMapClientTemplate().insert("inRecordCache.incomingRecordCache", entity);
			    }catch (DataAccessException bdE)
                {
                    Log.getInstance().stdError("child.insertFileSub failure!" + bdE);
                    throw bdE;
                }
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			// Every failure, parse, index, number or database, is printed, logged and wrapped in a
			// checked SQLException with the original as cause.
			throw new SQLException(e);
		}
	}

	/**
	 * This overload takes an already-built entity and does no parsing. Unlike the text-parsing
	 * overload, it rethrows a failed retry as the unchecked DataAccessException.
	 */
	@Override
	public void insertInComingRecordDetail(Pipincomingrecord entity)
			throws SQLException
	{
			try {
				this.getSqlMapClientTemplate().insert("inRecordCache.incomingRecordCache", entity);
			} catch (DataAccessException e) {
			    try
			    {
			        CustomerContextHolder.setCustomerType("dataSourceB");
	                this.getSqlMapClientTemplate().insert("inRecordCache.incomingRecordCache", entity);
			    }
			    catch (DataAccessException dbE) {
			            dbE.printStackTrace();
                    Log.getInstance().stdError("inRecordCache.incomingRecordCache" + dbE);
                    throw dbE;
                }
			}

	}
	
	/**
	 * Counts outgoing cache rows for an interface and message id.
	 */
	@Override
	public int getCountByMID(String interfaceid, String MID) throws SQLException 
	{
		
		Map<String, String> paramMap = new HashMap<String, String>();
		try
		{
		    paramMap.put("interfaceId", interfaceid);
		    paramMap.put("messageid", MID);
			// The Integer result is unboxed to int, so the mapped statement must always return a
			// value. A null would raise NullPointerException, which is not caught here.
			return (Integer) this.getSqlMapClientTemplate().queryForObject("outrecordcache.getCountByMID", paramMap);
		}
		catch(DataAccessException e)
		{
		    try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                return (Integer) this.getSqlMapClientTemplate().queryForObject("outrecordcache.getCountByMID", paramMap);
            }catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}	
	}

	/**
	 * Returns the outgoing cache rows matching an interface and message id, as an empty list when
	 * none match. It uses the same interfaceId/messageid keys as getCountByMID.
	 */
	@Override
	public List<OutGoingRecordCacheEntity> getMsgStatusByMID(String interfaceid,
			String MID) throws SQLException {
		Map<String, String> paramMap = new HashMap<String, String>();
		try
		{
		    paramMap.put("interfaceId", interfaceid);
		    paramMap.put("messageid", MID);
			return this.getSqlMapClientTemplate().queryForList("outrecordcache.getMsgStatusByMID",paramMap );
		}catch (DataAccessException e) {
            try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
	            return this.getSqlMapClientTemplate().queryForList("outrecordcache.getMsgStatusByMID",paramMap );
			}catch (DataAccessException dbE) {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
        }
	}
	
	/**
	 * Follows the same unboxing rule as getCountByMID, but counts rows in the incoming cache
	 * namespace.
	 */
	@Override
	public int getInComingCountByMID(String interfaceid, String MID) throws SQLException 
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		try
        {
            paramMap.put("interfaceId", interfaceid);
            paramMap.put("messageid", MID);
            return (Integer) this.getSqlMapClientTemplate().queryForObject("inRecordCache.getInComingCountByMID", paramMap);
        }
        catch(DataAccessException e)
        {
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                return (Integer) this.getSqlMapClientTemplate().queryForObject("inRecordCache.getInComingCountByMID", paramMap);
            }catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
        }	
	}
	
	/**
	 * Loads incoming records still waiting for a receipt as of the given date string, passed under
	 * the key currentdate. The date format is whatever the mapped statement expects.
	 */
	@Override
	public List<Pipincomingrecord> processNoReceiptExp(String currentDate) throws SQLException 
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		try
		{
		    paramMap.put("currentdate", currentDate);
			return this.getSqlMapClientTemplate().queryForList("inRecordCache.loadRecordNoReceipt",paramMap);
		}
		catch (DataAccessException e)
		{
            try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
			    return this.getSqlMapClientTemplate().queryForList("inRecordCache.loadRecordNoReceipt",paramMap);
			}
			catch (DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
        }
	}

	/**
	 * Stores a new retry count for one incoming cache record.
	 */
	@Override
	public void updateResendCount(String pipRecordId, int resendcount)
			throws SQLException
	{
		Map<String, Object> paramMap = new HashMap<String, Object>();
		try
		{
		    paramMap.put("piprecordid", pipRecordId);
		    // The count goes in as a boxed Integer in a Map<String,Object>, so 3 is passed as
		    // Integer 3. The Fedwire and CHIPS resend updates pass it as the string "3" instead.
		    paramMap.put("retrycount", resendcount);
			this.getSqlMapClientTemplate().update("inRecordCache.updateRetryCountByPipRecordId", paramMap);
		}
		catch(DataAccessException e)
		{
            try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
	            this.getSqlMapClientTemplate().update("inRecordCache.updateRetryCountByPipRecordId", paramMap);
			}catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}		
	}

	/**
	 * Loads record-namespace rows lacking a receipt, with no parameter at all. The selection
	 * criteria live entirely in record.getRecordsNoReceipt.
	 */
	@Override
	public List<FileInComingRecordEntity> processNoReceiptException()
			throws SQLException
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		try
		{
			// The single-argument queryForList sends no parameter object.
			return this.getSqlMapClientTemplate().queryForList("record.getRecordsNoReceipt");
		}
		catch (DataAccessException e)
		{
            try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
			    return this.getSqlMapClientTemplate().queryForList("record.getRecordsNoReceipt");
			}catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
        }
	}

	/**
	 * Returns incoming cache rows for one record id, selected by the piprecordid key. The list is
	 * empty when none match.
	 */
	@Override
	public List<Pipincomingrecord> getOutputInfoByPipRecordId(
			String pipRecordId) throws SQLException
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		try
		{
		    paramMap.put("piprecordid", pipRecordId);
			return this.getSqlMapClientTemplate().queryForList("inRecordCache.getOutputInfoByPipRecordId",paramMap);
		}catch (DataAccessException e)
		{
            try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
		        return this.getSqlMapClientTemplate().queryForList("inRecordCache.getOutputInfoByPipRecordId",paramMap);
			}
			catch (DataAccessException dbE) {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
        }
	}

	/**
	 * Despite the name, this runs record.updateResendCountByPipRecordId, with the count boxed as
	 * Integer under the key retrycount.
	 */
	@Override
	public void updateRetryCount(String piprecordid, int resendcount)
			throws SQLException
	{
		Map<String, Object> paramMap = new HashMap<String, Object>();
		try
		{
		    paramMap.put("piprecordid", piprecordid);
		    paramMap.put("retrycount", resendcount);
			this.getSqlMapClientTemplate().update("record.updateResendCountByPipRecordId",paramMap);
		}
		catch(DataAccessException e)
		{
            try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
	            this.getSqlMapClientTemplate().update("record.updateResendCountByPipRecordId",paramMap);
			}catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}

	/**
	 * Builds the receipt entity from the four arguments before the try, so the first attempt and
	 * the retry insert the same object.
	 */
	@Override
	public void insertReceiptRecordCache(String tipMid, Date date,
			String origMid, String receiptContent) throws SQLException
	{
		// TIP message id, creation time, original message id and receipt content are the only
		// fields set here. Any others keep the entity's defaults.
		ReceiptMsgEntity entity = new ReceiptMsgEntity();
		entity.setTipMid(tipMid);
		entity.setCreateDateTime(date);
		entity.setOrigMid(origMid);
		entity.setAcknowledgementContent(receiptContent);
		try
		{
			this.getSqlMapClientTemplate().insert("receiptCache.insertReceiptRecordCache",entity);
		}
		catch(DataAccessException e)
		{
            try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
			    this.getSqlMapClientTemplate().insert("receiptCache.insertReceiptRecordCache",entity);
			}
			catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError("receiptCache.insertReceiptRecordCache" + dbE);
                throw dbE;
            }
		}
	}

	/**
	 * Inserts a file business record with one dataSourceB retry. A failure on both sources is
	 * logged with the statement name and rethrown.
	 */
	@Override
	public void insertFileBizRecordCache(FileBizRecordEntity entity)
			throws SQLException {
		try
		{
			this.getSqlMapClientTemplate().insert("fileBizRecord.insertFileBizRecordCache",entity);
		}
		catch(DataAccessException e)
		{
            try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
			    this.getSqlMapClientTemplate().insert("fileBizRecord.insertFileBizRecordCache",entity);
			}
			catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError("fileBizRecord.insertFileBizRecordCache" + dbE);
                throw dbE;
            }
		}

	}

	/**
	 * Finds outgoing rows for a file control date and serial number.
	 */
	@Override
	public List<OutGoingRecordCacheEntity> getMesgTypeAndMidOfOutgoingRecord(
			String fileCtrDate, String origFileSerNo) throws SQLException {
		
		Map<String, Object> paramMap = new HashMap<String, Object>();
		try
		{
		    paramMap.put("fileCtrDate", fileCtrDate);
		    // The original file serial number is stored under the key fileSerialNo, the name the
		    // mapped statement reads.
		    paramMap.put("fileSerialNo", origFileSerNo);
			return this.getSqlMapClientTemplate().queryForList("outrecordcache.getMesgTypeAndMidOfOutgoingRecord",paramMap);
		}catch(DataAccessException e)
		{
            try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
				return this.getSqlMapClientTemplate().queryForList("outrecordcache.getMesgTypeAndMidOfOutgoingRecord",paramMap);
			}
			catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}

	/**
	 * Narrows getMesgTypeAndMidOfOutgoingRecord to one instruction, adding origInstrId under the
	 * key instrid. A list is still returned.
	 */
	@Override
	public List<OutGoingRecordCacheEntity> getSingleMesgTypeAndMidOfOutgoingRecord(
			String fileCtrDate, String origFileSerNo, String origInstrId)
			throws SQLException {

		Map<String, Object> paramMap = new HashMap<String, Object>();
		try
		{
			paramMap.put("fileCtrDate", fileCtrDate);
		    paramMap.put("fileSerialNo", origFileSerNo);
		    paramMap.put("instrid", origInstrId);
			return this.getSqlMapClientTemplate().queryForList("outrecordcache.getSingleMesgTypeAndMidOfOutgoingRecord",paramMap);
		}catch(DataAccessException e)
		{
            try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
				return this.getSqlMapClientTemplate().queryForList("outrecordcache.getSingleMesgTypeAndMidOfOutgoingRecord",paramMap);
			}
			catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}

	/**
	 * Takes the same keys as getMesgTypeAndMidOfOutgoingRecord, but runs the MQ variant of the
	 * statement.
	 */
	@Override
	public List<OutGoingRecordCacheEntity> getMesgTypeAndMidOfOutgoingRecordMQ(
			String fileCtrDate, String origFileserNo) throws SQLException {
		
		Map<String, Object> paramMap = new HashMap<String, Object>();
		try
		{
		    paramMap.put("fileCtrDate", fileCtrDate);
		    paramMap.put("fileSerialNo", origFileserNo);
			return this.getSqlMapClientTemplate().queryForList("outrecordcache.getMesgTypeAndMidOfOutgoingRecordMQ",paramMap);
		}
		catch(DataAccessException e)
		{
            try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
				return this.getSqlMapClientTemplate().queryForList("outrecordcache.getMesgTypeAndMidOfOutgoingRecordMQ",paramMap);
			}
			catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}

	/**
	 * This method is synchronized on the bean instance, so concurrent calls to it run one at a
	 * time. The other methods of the class are not serialized with it.
	 */
	@Override
	public synchronized LocalInfoFileInfoEntity getOrigFileNameAndOrignalfileNameByFileId(String pipfileid)
			throws SQLException 
	{
		try
		{
			return (LocalInfoFileInfoEntity)this.getSqlMapClientTemplate().queryForObject("info.getOrigFileNameAndOrignalfileNameByFileId",pipfileid);
		}catch (DataAccessException e)
		{
            try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
				return (LocalInfoFileInfoEntity)this.getSqlMapClientTemplate().queryForObject("info.getOrigFileNameAndOrignalfileNameByFileId",pipfileid);
			}
			catch (DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError("info.getOrigFileNameAndOrignalfileNameByFileId" +dbE);
                throw dbE;
            }
        }
	}

	/**
	 * The output file id is passed as a bare String. The result lists every outgoing row linked to
	 * that file, or is empty.
	 */
	@Override
	public List<OutGoingRecordCacheEntity> getTypeAndMidAndPackageid(
			String outputfileid) throws SQLException 
	{
		try
		{
		return this.getSqlMapClientTemplate().queryForList("outrecordcache.getTypeAndMidAndPackageid",outputfileid);
		}
		catch (DataAccessException e)
		{
            try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
			    return this.getSqlMapClientTemplate().queryForList("outrecordcache.getTypeAndMidAndPackageid",outputfileid);
			}
			catch (DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError("outrecordcache.getTypeAndMidAndPackageid" +dbE);
                throw dbE;
            }
        }
	}

	/**
	 * Declares no checked exception, so a failure on both data sources reaches the caller only as
	 * an unchecked DataAccessException.
	 */
	@Override
	public void updateOutCacheSetOutputfileidByRecordId(String piprecordid,
			String outputfileid) 
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		try
		{
		    paramMap.put("piprecordid", piprecordid);
		    paramMap.put("outputfileid", outputfileid);
			this.getSqlMapClientTemplate().update("outrecordcache.updateOutCacheSetOutputfileidByRecordId", paramMap);
		}
		catch (DataAccessException e)
		{
		    try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
	            this.getSqlMapClientTemplate().update("outrecordcache.updateOutCacheSetOutputfileidByRecordId", paramMap);
			}
			catch (DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError("outrecordcache.updateOutCacheSetOutputfileidByRecordId" +dbE);
                throw dbE;
            }
		}
	}

	/**
	 * Runs inRecordCache.sequenceMIDofA with no parameter and returns its single value as a
	 * String. If the first attempt fails, the value comes from dataSourceB instead.
	 */
	@Override
	public String getMIDSequenceANo() throws SQLException 
	{
		try
		{
		    return (String)this.getSqlMapClientTemplate().queryForObject("inRecordCache.sequenceMIDofA");
		}
		catch (DataAccessException e)
		{
            try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
			    return (String)this.getSqlMapClientTemplate().queryForObject("inRecordCache.sequenceMIDofA");
			}
			catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError("inRecordCache.sequenceMIDofA" +dbE);
                throw dbE;
            }
        }
	}

	/**
	 * This is the B twin of getMIDSequenceANo and reads inRecordCache.sequenceMIDofB.
	 */
	@Override
	public String getMIDSequenceBNo() throws SQLException
	{
		try
		{
		    return (String)this.getSqlMapClientTemplate().queryForObject("inRecordCache.sequenceMIDofB");
		}
		catch (DataAccessException e)
		{
            try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
			    return (String)this.getSqlMapClientTemplate().queryForObject("inRecordCache.sequenceMIDofB");
			}
			catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError("inRecordCache.sequenceMIDofB" +dbE);
                throw dbE;
            }
        }
	}

	/**
	 * Sets the status of one Fedwire cache record picked by interface and record id. The key names
	 * are interfaceid and piprecordid.
	 */
	@Override
	public void updateStatusByInterfaceIdAndRecordId(String interfaceid,
			String piprecordid, String status) throws SQLException {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		try
		{
		    paramMap.put("interfaceid", interfaceid);
		    paramMap.put("piprecordid", piprecordid);
		    paramMap.put("status", status);
			this.getSqlMapClientTemplate().update("fedwireRecordCache.updateStatusByInterfaceIdAndRecordId", paramMap);
		}
		catch (DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().update("fedwireRecordCache.updateStatusByInterfaceIdAndRecordId", paramMap);
            }
            catch (DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError("outrecordcache.updateOutCacheSetOutputfileidByRecordId" +dbE);
                throw dbE;
            }
		}
		
	}
	
	/**
	 * Stores the outgoing message text and status together for one Fedwire cache record, so both
	 * change in the same update statement.
	 */
	@Override
	public void updateStatusAndOutMsgByPiprecordid(String outmsg, String piprecordid, String status)
			throws SQLException
	{
		Map<String, Object> paramMap = new HashMap<String, Object>();
		try
		{
		    paramMap.put("outmsg", outmsg);
		    paramMap.put("piprecordid", piprecordid);
		    paramMap.put("status", status);
			this.getSqlMapClientTemplate().update("fedwireRecordCache.updateStatusAndOutMsgByPiprecordid", paramMap);
		}
		catch (DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().update("fedwireRecordCache.updateStatusAndOutMsgByPiprecordid", paramMap);
            }
            catch (DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError("outrecordcache.updateOutCacheSetOutputfileidByRecordId" +dbE);
                throw dbE;
            }
		}
		
	}
	
	/**
	 * Performs the report-cache counterpart of updateStatusAndOutMsgByPiprecordid, with the row
	 * picked by the key recordid instead of piprecordid.
	 */
	@Override
	public void updateStatusAndOutMsgByRecordid(String outmsg, String recordid,
			String status) throws SQLException 
	{
		Map<String, Object> paramMap = new HashMap<String, Object>();
		try
		{
		    paramMap.put("outmsg", outmsg);
		    paramMap.put("recordid", recordid);
		    paramMap.put("status", status);
			this.getSqlMapClientTemplate().update("fedwireReportRecordCache.updateStatusAndOutMsgByRecordid", paramMap);
		}
		catch (DataAccessException e)
		{
            try
            {
                CustomerContextHolder.setCustomerType("dataSourceB");
                this.getSqlMapClientTemplate().update("fedwireReportRecordCache.updateStatusAndOutMsgByRecordid", paramMap);
            }
            catch (DataAccessException dbE)
            {
                dbE.printStackTrace();
                throw dbE;
            }
		}
		
	}

	/**
	 * Selects original outgoing Fedwire messages by cycle date and URC, under the keys cycledt and
	 * urc. Several rows can match.
	 */
	@Override
	public List<FedwireRecordCacheEntity> getOrignialOutMsgByCycleDtAndURC(
			String cycleDt, String urc) throws SQLException {
		Map<String, String> paramMap = new HashMap<String, String>();
		try
		{
		    paramMap.put("cycledt", cycleDt);
		    paramMap.put("urc", urc);
			return this.getSqlMapClientTemplate().queryForList("fedwireRecordCache.getOrignialOutMsgByCycleDtAndURC",paramMap);
		}
		catch (DataAccessException e)
		{
            try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
			    return this.getSqlMapClientTemplate().queryForList("fedwireRecordCache.getOrignialOutMsgByCycleDtAndURC",paramMap);
			}
			catch (DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}

	/**
	 * Uses the same cycledt/urc keys as getOrignialOutMsgByCycleDtAndURC, but reads the report
	 * cache.
	 */
	@Override
	public List<FedwireReportRecordEntity> getOrignialRequestByCycleDtAndURC(
			String cycleDt, String urc) throws SQLException {
		Map<String, String> paramMap = new HashMap<String, String>();
		try
		{
		    paramMap.put("cycledt", cycleDt);
		    paramMap.put("urc", urc);
			return this.getSqlMapClientTemplate().queryForList("fedwireReportRecordCache.getOrignialRequestByCycleDtAndURC",paramMap);
		}
		catch (DataAccessException e)
		{
            try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
			    return this.getSqlMapClientTemplate().queryForList("fedwireReportRecordCache.getOrignialRequestByCycleDtAndURC",paramMap);
			}
			catch (DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}

	/**
	 * Sets the status of every Fedwire cache row matching the cycle date and URC. The number of
	 * rows changed is not reported.
	 */
	@Override
	public void updateOrignialOutMsgStatusByCycleDtAndURC(String cycleDt,
			String urc, String status) throws SQLException {
		Map<String, String> paramMap = new HashMap<String, String>();
		try
		{
		    paramMap.put("cycledt", cycleDt);
		    paramMap.put("urc", urc);
		    paramMap.put("status", status);
			this.getSqlMapClientTemplate().update("fedwireRecordCache.updateOrignialOutMsgStatusByCycleDtAndURC",paramMap);
		}
		catch (DataAccessException e)
		{
            try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
			    this.getSqlMapClientTemplate().update("fedwireRecordCache.updateOrignialOutMsgStatusByCycleDtAndURC",paramMap);
			}
			catch (DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}

	}

	/**
	 * Applies the report-cache version of updateOrignialOutMsgStatusByCycleDtAndURC, with the same
	 * three keys.
	 */
	@Override
	public void updateOrignialRequestStatusByCycleDtAndURC(String cycleDt,
			String urc, String status) throws SQLException 
	{	
		Map<String, String> paramMap = new HashMap<String, String>();
		try
		{
		    paramMap.put("cycledt", cycleDt);
		    paramMap.put("urc", urc);
		    paramMap.put("status", status);
			this.getSqlMapClientTemplate().update("fedwireReportRecordCache.updateOrignialRequestStatusByCycleDtAndURC",paramMap);
		}
		catch (DataAccessException e)
		{
            try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
			    this.getSqlMapClientTemplate().update("fedwireReportRecordCache.updateOrignialRequestStatusByCycleDtAndURC",paramMap);
			}
			catch (DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
		
	}

	/**
	 * Looks up report rows by actual cycle date, endpoint id and sequence number.
	 */
	@Override
	public List<FedwireReportRecordEntity> getOrignialOutMsgByCycleDtAndEndpointIdAndSeq(String cycleDt, String endpointId, int sequence)
			throws SQLException
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		try
		{
		    paramMap.put("actualcycledt", cycleDt);
		    paramMap.put("endpointid", endpointId);
		    // The map holds only strings, so the int sequence is converted first; 42 is passed as
		    // "42".
		    paramMap.put("sequence", String.valueOf(sequence));
			return this.getSqlMapClientTemplate().queryForList("fedwireReportRecordCache.getOrignialOutMsgByCycleDtAndEndpointIdAndSeq",paramMap);
		}
		catch (DataAccessException e)
		{
            try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
			    return this.getSqlMapClientTemplate().queryForList("fedwireReportRecordCache.getOrignialOutMsgByCycleDtAndEndpointIdAndSeq",paramMap);
			}
			catch (DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}

	/**
	 * Links a Fedwire ACK/NAK record to its original and stores the outgoing message in one
	 * update.
	 */
	@Override
	public void updateOrignialRecordIdAndMidAndOutMsgByRecordId(String recordid,
			String originalrecordid, String originalmsgid, String outmsg) throws SQLException
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		try
		{
		    paramMap.put("recordid", recordid);
		    // The ACK/NAK record's own id goes under recordid, while the original record id and
		    // message id go under piprecordid and origmid.
		    paramMap.put("piprecordid", originalrecordid);
		    paramMap.put("origmid", originalmsgid);
		    paramMap.put("outmsg", outmsg);
			this.getSqlMapClientTemplate().update("fedwireAckNakRecordCache.updateOrignialRecordIdAndMidAndOutMsgByRecordId",paramMap);
		}
		catch (DataAccessException e)
		{
            try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
			    this.getSqlMapClientTemplate().update("fedwireAckNakRecordCache.updateOrignialRecordIdAndMidAndOutMsgByRecordId",paramMap);
			}
			catch (DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
		
	}

	/**
	 * The acknowledgement flag arrives as a String under the key ackgenerated, and the record id
	 * under recordid.
	 */
	@Override
	public void updateAckGeneratedByRecordId(String piprecordid, String num)
			throws SQLException 
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		try
		{
		    paramMap.put("recordid", piprecordid);
		    paramMap.put("ackgenerated", num);
			this.getSqlMapClientTemplate().update("fedwireReportRecordCache.updateAckGeneratedByRecordId",paramMap);
		}
		catch (DataAccessException e)
		{
            try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
	            this.getSqlMapClientTemplate().update("fedwireReportRecordCache.updateAckGeneratedByRecordId",paramMap);
			}
			catch (DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}

	/**
	 * Returns Fedwire cache rows for one message id, under the key mid. The list is empty if none
	 * match.
	 */
	@Override
	public List<FedwireRecordCacheEntity> getFedwireMsgRecordByMID(String MID)
			throws SQLException {
		Map<String, String> paramMap = new HashMap<String, String>();
		try
		{
		    paramMap.put("mid", MID);
			return this.getSqlMapClientTemplate().queryForList("fedwireRecordCache.getFedwireMsgRecordByMID",paramMap);
		}
		catch(DataAccessException e)
		{
            try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
	            return this.getSqlMapClientTemplate().queryForList("fedwireRecordCache.getFedwireMsgRecordByMID",paramMap);
			}
			catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}

	/**
	 * This is the report-cache counterpart of getFedwireMsgRecordByMID.
	 */
	@Override
	public List<FedwireReportRecordEntity> getFedwireRequestRecordByMID(
			String MID) throws SQLException {
		Map<String, String> paramMap = new HashMap<String, String>();
		try
		{
		    paramMap.put("mid", MID);
			return this.getSqlMapClientTemplate().queryForList("fedwireReportRecordCache.getFedwireRequestRecordByMID",paramMap);
		}
		catch(DataAccessException e)
		{
            try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
			    return this.getSqlMapClientTemplate().queryForList("fedwireReportRecordCache.getFedwireRequestRecordByMID",paramMap);
			}
			catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}

	/**
	 * This is the ACK/NAK-cache counterpart of getFedwireMsgRecordByMID, using the same mid key.
	 */
	@Override
	public List<FedwireAckNakRecordEntity> getFedwireAckNakRecordByMID(
			String MID) throws SQLException
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		try
		{
		    paramMap.put("mid", MID);
			return this.getSqlMapClientTemplate().queryForList("fedwireAckNakRecordCache.getFedwireAckNakRecordByMID",paramMap);
		}
		catch(DataAccessException e)
		{
            try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
	            return this.getSqlMapClientTemplate().queryForList("fedwireAckNakRecordCache.getFedwireAckNakRecordByMID",paramMap);
			}
			catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}

	/**
	 * Updates the Fedwire cache status by message id and interface, under the keys mid, pipstatus
	 * and interfaceId.
	 */
	@Override
	public void updateFedwireRecordStatusByMID( String mid,
			String pipstatus, String interfaceId) throws SQLException
	{
		Map<String, Object> paramMap = new HashMap<String, Object>();
		try
		{
		    paramMap.put("mid", mid);
		    paramMap.put("pipstatus", pipstatus);
		    paramMap.put("interfaceId", interfaceId);
			this.getSqlMapClientTemplate().update("fedwireRecordCache.updateStatusByMesgIdAndInterfaceId", paramMap);
		}
		catch(DataAccessException e)
		{
            try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
	            this.getSqlMapClientTemplate().update("fedwireRecordCache.updateStatusByMesgIdAndInterfaceId", paramMap);
			}
			catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}

	/**
	 * The report-cache status update is selected by message id alone. It has no interface key.
	 */
	@Override
	public void updateFedwireReportStatusByMesgId(String mid,
			String pipstatus) throws SQLException {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		try
		{
		    paramMap.put("mid", mid);
		    paramMap.put("pipstatus", pipstatus);
			this.getSqlMapClientTemplate().update("fedwireReportRecordCache.updateFedwireReportStatusByMesgId", paramMap);
		}
		catch(DataAccessException e)
		{
            try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
	            this.getSqlMapClientTemplate().update("fedwireReportRecordCache.updateFedwireReportStatusByMesgId", paramMap);
			}catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
		
	}

	/**
	 * Writes status and status qualifier for one Fedwire cache record, keyed by piprecordid.
	 */
	@Override
	public void updateFedwireRecordStatusByRecordId(String status,
			String statusif, String piprecordid) throws SQLException {
		Map<String, String> paramMap = new HashMap<String, String>();
		try
		{
		    paramMap.put("status", status);
		    paramMap.put("statusif", statusif);
		    paramMap.put("piprecordid", piprecordid);
			this.getSqlMapClientTemplate().update("fedwireRecordCache.updateStatusByRecordId", paramMap);
		}
		catch(DataAccessException e)
		{
            try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
	            this.getSqlMapClientTemplate().update("fedwireRecordCache.updateStatusByRecordId", paramMap);
			}
			catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}

	/**
	 * Writes the same three keys as updateFedwireRecordStatusByRecordId, against the report cache.
	 */
	@Override
	public void updateFedwireReportStatusByRecordId(String status,
			String statusif, String piprecordid) throws SQLException {
		Map<String, String> paramMap = new HashMap<String, String>();
		try
		{
		    paramMap.put("status", status);
		    paramMap.put("statusif", statusif);
		    paramMap.put("piprecordid", piprecordid);
			this.getSqlMapClientTemplate().update("fedwireReportRecordCache.updateStatusByRecordId", paramMap);
		}
		catch(DataAccessException e)
		{
            try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
	            this.getSqlMapClientTemplate().update("fedwireReportRecordCache.updateStatusByRecordId", paramMap);
			}
			catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
		
	}

	/**
	 * Writes the same three keys again, against the ACK/NAK cache.
	 */
	@Override
	public void updateFedwireAckNakStatusByRecordId(String status,
			String statusif, String piprecordid) throws SQLException {
		Map<String, String> paramMap = new HashMap<String, String>();
		try
		{
		    paramMap.put("status", status);
		    paramMap.put("statusif", statusif);
		    paramMap.put("piprecordid", piprecordid);
			this.getSqlMapClientTemplate().update("fedwireAckNakRecordCache.updateStatusByRecordId", paramMap);
		}
		catch(DataAccessException e)
		{
            try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
	            this.getSqlMapClientTemplate().update("fedwireAckNakRecordCache.updateStatusByRecordId", paramMap);
			}
			catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}
	
	
	/**
	 * Loads emzcheck records still waiting for a receipt as of the given date, passed under
	 * currentdate.
	 */
	@Override
	public List<PipEmzcheckRecordCacheEntity> emzcheckProcessNoReceiptExp(String date) throws SQLException
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		try
		{
			paramMap.put("currentdate", date);
		    return this.getSqlMapClientTemplate().queryForList("emzcheckrecord.loadRecordNoReceipt", paramMap);
		} catch(DataAccessException e) {
		    try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
			    return this.getSqlMapClientTemplate().queryForList("emzcheckrecord.loadRecordNoReceipt", paramMap);
			}
			catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}

	/**
	 * Records the resend count of one emzcheck record.
	 */
	@Override
	public void emzcheckUpdateResendCount(String pipRecordId, int resendCount) throws SQLException
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		try
		{
		    paramMap.put("piprecordid", pipRecordId);
		    // The count is stored as a string under the key extent2, not retrycount; 5 is passed
		    // as "5".
		    paramMap.put("extent2", Integer.toString(resendCount));
			this.getSqlMapClientTemplate().update("emzcheckrecord.emzcheckUpdateResendCount",paramMap);
		}
		catch(DataAccessException e)
		{
		    try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
			    this.getSqlMapClientTemplate().update("emzcheckrecord.emzcheckUpdateResendCount",paramMap);
			}
			catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
		
	}

	/**
	 * Returns the next emzcheck message-id sequence value as a String. This method declares no
	 * checked exception.
	 */
	public String getEmzChkMIDSequenceA()
	{
		try
		{
		    return (String)this.getSqlMapClientTemplate().queryForObject("emzcheckrecord.getEmzChkMIDSequenceA");
		}
		catch (DataAccessException e)
		{
            try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
			    return (String)this.getSqlMapClientTemplate().queryForObject("emzcheckrecord.getEmzChkMIDSequenceA");
			}
			catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
        }
	}
	
	
	/**
	 * Loads Fedwire cache records lacking a receipt as of the date string under currentdate.
	 */
	@Override
	public List<FedwireRecordCacheEntity> fedwireRecordProcessNoReceiptExp(String date) throws SQLException
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		
		try
		{
			paramMap.put("currentdate", date);
		    return this.getSqlMapClientTemplate().queryForList("fedwireRecordCache.loadRecordNoReceipt", paramMap);
		} catch(DataAccessException e) {
		    try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
			    return this.getSqlMapClientTemplate().queryForList("fedwireRecordCache.loadRecordNoReceipt", paramMap);
			}
			catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}

	/**
	 * Sets the resend count of one Fedwire cache record.
	 */
	@Override
	public void fedwireRecordUpdateResendCount(String pipRecordId, int resendCount) throws SQLException
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		try
		{
		    paramMap.put("piprecordid", pipRecordId);
		    // Integer.toString turns, for example, 2 into "2", which goes under the key
		    // retrycount.
		    paramMap.put("retrycount", Integer.toString(resendCount));
			this.getSqlMapClientTemplate().update("fedwireRecordCache.fedwireRecordUpdateResendCount",paramMap);
		}
		catch(DataAccessException e)
		{
		    try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
			    this.getSqlMapClientTemplate().update("fedwireRecordCache.fedwireRecordUpdateResendCount",paramMap);
			}
			catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
		
	}
	
	/**
	 * Performs the report-cache version of the no-receipt load, with the same currentdate key.
	 */
	@Override
	public List<FedwireReportRecordEntity> fedwireReportProcessNoReceiptExp(String date) throws SQLException
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		
		try
		{
			paramMap.put("currentdate", date);
		    return this.getSqlMapClientTemplate().queryForList("fedwireReportRecordCache.loadRecordNoReceipt", paramMap);
		} catch(DataAccessException e) {
		    try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
			    return this.getSqlMapClientTemplate().queryForList("fedwireReportRecordCache.loadRecordNoReceipt", paramMap);
			}
			catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}
	
	/**
	 * The report record is picked by the key recordid, not piprecordid, and the count is passed as
	 * a string.
	 */
	@Override
	public void fedwireReportUpdateResendCount(String recordId, int resendCount) throws SQLException
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		try
		{
		    paramMap.put("recordid", recordId);
		    paramMap.put("retrycount", Integer.toString(resendCount));
			this.getSqlMapClientTemplate().update("fedwireReportRecordCache.fedwireReportUpdateResendCount",paramMap);
		}
		catch(DataAccessException e)
		{
		    try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
			    this.getSqlMapClientTemplate().update("fedwireReportRecordCache.fedwireReportUpdateResendCount",paramMap);
			}
			catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
		
	}
	/**
	 * Loads CHIPS cache records lacking a receipt as of the given date.
	 */
	@Override
	public List<ChipsRecordCacheEntity> chipsRecordProcessNoReceiptExp(String date) throws SQLException 
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		
		try
		{
			paramMap.put("currentdate", date);
		    return this.getSqlMapClientTemplate().queryForList("chipsrecordcache.loadRecordNoReceipt", paramMap);
		} catch(DataAccessException e) {
		    try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
			    return this.getSqlMapClientTemplate().queryForList("chipsrecordcache.loadRecordNoReceipt", paramMap);
			} catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}
	/**
	 * Stores a CHIPS cache record's resend count as a string under retrycount, keyed by
	 * piprecordid.
	 */
	@Override
	public void chipsRecordUpdateResendCount(String pipRecordId, int resendCount) throws SQLException 
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		try
		{
		    paramMap.put("piprecordid", pipRecordId);
		    paramMap.put("retrycount", Integer.toString(resendCount));
			this.getSqlMapClientTemplate().update("chipsrecordcache.chipsRecordUpdateResendCount",paramMap);
		}
		catch(DataAccessException e)
		{
		    try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
			    this.getSqlMapClientTemplate().update("chipsrecordcache.chipsRecordUpdateResendCount",paramMap);
			}
			catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
		
	}
	/**
	 * Loads CHIPS services records lacking a receipt as of the given date.
	 */
	@Override
	public List<ChipsServicesRecordEntity> chipsServicesProcessNoReceiptExp(String date) throws SQLException 
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		
		try
		{
			paramMap.put("currentdate", date);
		    return this.getSqlMapClientTemplate().queryForList("chipsservicesrecord.loadRecordNoReceipt", paramMap);
		} catch(DataAccessException e) {
		    try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
			    return this.getSqlMapClientTemplate().queryForList("chipsservicesrecord.loadRecordNoReceipt", paramMap);
			} catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}
	/**
	 * Uses the same string-count convention as chipsRecordUpdateResendCount, in the
	 * chipsservicesrecord namespace.
	 */
	@Override
	public void chipsServicesUpdateResendCount(String pipRecordId, int resendCount) throws SQLException 
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		try
		{
		    paramMap.put("piprecordid", pipRecordId);
		    paramMap.put("retrycount", Integer.toString(resendCount));
			this.getSqlMapClientTemplate().update("chipsservicesrecord.chipsServicesUpdateResendCount",paramMap);
		}
		catch(DataAccessException e)
		{
		    try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
			    this.getSqlMapClientTemplate().update("chipsservicesrecord.chipsServicesUpdateResendCount",paramMap);
			} catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	
	}
	
	/**
	 * Loads CHIPS ACK/NAK records lacking a receipt as of the given date.
	 */
	@Override
	public List<ChipsAckNakRecordEntity> chipsAckNakProcessNoReceiptExp(String date) throws SQLException 
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		
		try
		{
			paramMap.put("currentdate", date);
		    return this.getSqlMapClientTemplate().queryForList("chipsacknakrecord.loadRecordNoReceipt", paramMap);
		} catch(DataAccessException e) {
		    try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
			    return this.getSqlMapClientTemplate().queryForList("chipsacknakrecord.loadRecordNoReceipt", paramMap);
			} catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
	}

	/**
	 * The ACK/NAK record is picked by recordid, and the count is passed as a string under
	 * retrycount.
	 */
	@Override
	public void chipsAckNakUpdateResendCount(String recordId, int resendCount) throws SQLException 
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		try
		{
		    paramMap.put("recordid", recordId);
		    paramMap.put("retrycount", Integer.toString(resendCount));
			this.getSqlMapClientTemplate().update("chipsacknakrecord.chipsAckNakUpdateResendCount",paramMap);
		}
		catch(DataAccessException e)
		{
		    try
			{
			    CustomerContextHolder.setCustomerType("dataSourceB");
			    this.getSqlMapClientTemplate().update("chipsacknakrecord.chipsAckNakUpdateResendCount",paramMap);
			}
			catch(DataAccessException dbE)
            {
                dbE.printStackTrace();
                Log.getInstance().stdError(dbE);
                throw dbE;
            }
		}
		
	}
	
	/**
	 * Inserts an ACH package row. It has no duplicate-key shortcut, so a duplicate is retried on
	 * dataSourceB before the error is rethrown.
	 */
	@Override
	public void insertAchPackageRecordCache(AchPackageEntity entity) throws SQLException 
	{
		try
		{
			this.getSqlMapClientTemplate().insert("achPackageRecord.insertAchPackageRecordCache", entity);
		}
		catch (DataAccessException e) {
			try {
				CustomerContextHolder.setCustomerType("dataSourceB");
				this.getSqlMapClientTemplate().insert("achPackageRecord.insertAchPackageRecordCache", entity);
			} catch (DataAccessException dbE) {
				Log.getInstance().stdError("achPackageRecord.insertAchPackageRecordCache" + dbE);
				throw dbE;
			}
		}
	}

	/**
	 * Inserts one ACH record-cache row with the single-retry pattern.
	 */
	@Override
	public void insertAchRecordCache(AchRecordCacheEntity entity) throws SQLException {
		try
		{
			this.getSqlMapClientTemplate().insert("achRecordCache.insertAchRecordCache", entity);
		}
		catch (DataAccessException e) {
			try {
				CustomerContextHolder.setCustomerType("dataSourceB");
				this.getSqlMapClientTemplate().insert("achRecordCache.insertAchRecordCache", entity);
			} catch (DataAccessException dbE) {
				Log.getInstance().stdError("achRecordCache.insertAchRecordCache" + dbE);
				throw dbE;
			}
		}
	}
	
	/**
	 * Passes the record id under the key recordid and the status under status to
	 * achRecordCache.updateRecordStatusByPipRecordId.
	 */
	@Override
	public void updateRecordStatusByPipRecordId(String piprecordid, String status) throws SQLException
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		try {
			paramMap.put("recordid", piprecordid);
			paramMap.put("status", status);
			this.getSqlMapClientTemplate().update("achRecordCache.updateRecordStatusByPipRecordId", paramMap);
		} catch(DataAccessException e) {
			try {
				CustomerContextHolder.setCustomerType("dataSourceB");
				this.getSqlMapClientTemplate().update("achRecordCache.updateRecordStatusByPipRecordId", paramMap);
			} catch(DataAccessException dbE) {
				Log.getInstance().stdError("achRecordCache.insertAchRecordCache" + dbE);
				throw dbE;
			}
		}
	}

	/**
	 * Writes creation date, creation time, status and output message for one ACH record in one
	 * update. All five values are strings.
	 */
	@Override
	public void updateRecordDetialByPipRecordId(String piprecordid, String credt, String cretm, String status, String outputmsg) throws SQLException {
		Map<String, String> paramMap = new HashMap<String, String>();
		try
		{
			paramMap.put("recordid", piprecordid);
			paramMap.put("credt", credt);
			paramMap.put("cretm", cretm);
			paramMap.put("status", status);
			paramMap.put("outputmsg", outputmsg);
			this.getSqlMapClientTemplate().update("achRecordCache.updateRecordDetialByPipRecordId", paramMap);
		} catch(DataAccessException e) {
			try {
				CustomerContextHolder.setCustomerType("dataSourceB");
				this.getSqlMapClientTemplate().update("achRecordCache.updateRecordDetialByPipRecordId", paramMap);
			} catch(DataAccessException dbE) {
				Log.getInstance().stdError("achRecordCache.insertAchRecordCache" + dbE);
				throw dbE;
			}
		}
	}

	/**
	 * Stores an output message on the ACH package row with the given package id.
	 */
	@Override
	public void updatePackageRecordDetialByPackageId(String packageid, String outputmsg) throws SQLException {
		Map<String, String> paramMap = new HashMap<String, String>();
		try
		{
			paramMap.put("packageid", packageid);
			paramMap.put("outputmsg", outputmsg);
			this.getSqlMapClientTemplate().update("achPackageRecord.updatePackageRecordDetialByPackageId", paramMap);
		} catch(DataAccessException e) {
			try {
				CustomerContextHolder.setCustomerType("dataSourceB");
				this.getSqlMapClientTemplate().update("achPackageRecord.updatePackageRecordDetialByPackageId", paramMap);
			} catch(DataAccessException dbE) {
				Log.getInstance().stdError("achRecordCache.insertAchRecordCache" + dbE);
				throw dbE;
			}
		}
	}
	/**
	 * Inserts a Check21 record-cache row with the single-retry pattern, logging the statement name
	 * on final failure.
	 */
	@Override
	public void insertCheck21RecordCache(CheckRecordCacheEntity entity) throws SQLException 
	{
		try
		{
			this.getSqlMapClientTemplate().insert("checkTradeRecordCache.insertCheckRecordCache", entity);
		}
		catch (DataAccessException e) {
			try {
				CustomerContextHolder.setCustomerType("dataSourceB");
				this.getSqlMapClientTemplate().insert("checkTradeRecordCache.insertCheckRecordCache", entity);
			} catch (DataAccessException dbE) {
				Log.getInstance().stdError("checkTradeRecordCache.insertCheckRecordCache" + dbE);
				throw dbE;
			}
		}
	}
	
	/**
	 * Mirrors updateRecordDetialByPipRecordId with the same five keys, but in the
	 * checkTradeRecordCache namespace.
	 */
	@Override
	public void updateCHECK21RecordDetialByPipRecordId(String piprecordid, String credt, String cretm, String status, String outputmsg) throws SQLException {
		Map<String, String> paramMap = new HashMap<String, String>();
		try
		{
			paramMap.put("recordid", piprecordid);
			paramMap.put("credt", credt);
			paramMap.put("cretm", cretm);
			paramMap.put("status", status);
			paramMap.put("outputmsg", outputmsg);
			this.getSqlMapClientTemplate().update("checkTradeRecordCache.updateRecordDetialByPipRecordId", paramMap);
		} catch(DataAccessException e) {
			try {
				CustomerContextHolder.setCustomerType("dataSourceB");
				this.getSqlMapClientTemplate().update("checkTradeRecordCache.updateRecordDetialByPipRecordId", paramMap);
			} catch(DataAccessException dbE) {
				Log.getInstance().stdError(dbE);
				throw dbE;
			}
		}
	}

	/**
	 * Updates Check21 record status from the whole entity. The record id and status come from its
	 * properties.
	 */
	@Override
	public void updateCHECK21RecordStatusByPipRecordId(
			CheckRecordCacheEntity entity) throws SQLException {
		try
		{
			this.getSqlMapClientTemplate().update("checkTradeRecordCache.updateCHECK21RecordStatusByPipRecordId", entity);
		} catch(DataAccessException e) {
			try {
				CustomerContextHolder.setCustomerType("dataSourceB");
				this.getSqlMapClientTemplate().update("checkTradeRecordCache.updateCHECK21RecordStatusByPipRecordId", entity);
			} catch(DataAccessException dbE) {
				Log.getInstance().stdError(dbE);
				throw dbE;
			}
		}
	}
	
	

	/**
	 * Inserts a queue-depth request row. A failure on both data sources is logged and rethrown.
	 */
	@Override
	public void insertQDepthReqRecordCache(QDepthReqEntity entity) throws SQLException 
	{
		try
		{
			this.getSqlMapClientTemplate().insert("qDepthReqRecordCache.insertQDepthReqRecordCache", entity);
		}
		catch (DataAccessException e) {
			try {
				CustomerContextHolder.setCustomerType("dataSourceB");
				this.getSqlMapClientTemplate().insert("qDepthReqRecordCache.insertQDepthReqRecordCache", entity);
			} catch (DataAccessException dbE) {
				Log.getInstance().stdError("qDepthReqRecordCache.insertQDepthReqRecordCache" + dbE);
				throw dbE;
			}
		}
	}
	
	/**
	 * Sets the status of one queue-depth request, selected by piprecordid.
	 */
	@Override
	public void updateQDepthReqRecordStatusByRecordId(String piprecordid, String status) throws SQLException
	{
		Map<String, String> paramMap = new HashMap<String, String>();
		try
		{
			paramMap.put("piprecordid", piprecordid);
			paramMap.put("status", status);
			this.getSqlMapClientTemplate().update("qDepthReqRecordCache.updateStatusByRecordId", paramMap);
		}
		catch(DataAccessException e)
		{
			try
			{
				CustomerContextHolder.setCustomerType("dataSourceB");
				this.getSqlMapClientTemplate().update("qDepthReqRecordCache.updateStatusByRecordId", paramMap);
			}
			catch(DataAccessException dbE)
			{
				Log.getInstance().stdError("qDepthReqRecordCache.updateStatusByRecordId" + dbE);
				throw dbE;
			}
		}
	}

	/**
	 * Inserts a queue-depth result row with the same single-retry behaviour as
	 * insertQDepthReqRecordCache.
	 */
	@Override
	public void insertQDepthRecordCache(QDepthEntity entity) throws SQLException 
	{
		try
		{
			this.getSqlMapClientTemplate().insert("qDepthRecordCache.insertQDepthRecordCache", entity);
		}
		catch(DataAccessException e)
		{
			try
			{
				CustomerContextHolder.setCustomerType("dataSourceB");
				this.getSqlMapClientTemplate().insert("qDepthRecordCache.insertQDepthRecordCache", entity);
			}
			catch(DataAccessException dbE)
			{
				Log.getInstance().stdError("qDepthRecordCache.insertQDepthRecordCache" + dbE);
				throw dbE;
			}
		}
	}
	
}
