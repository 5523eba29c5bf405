/*
 * Reads and writes file-information rows through named iBatis statements under a class-level
 * Spring @Transactional. Every method follows the same pattern: it runs its statement once, and on
 * DataAccessException calls CustomerContextHolder.setCustomerType("dataSourceB") and runs the same
 * statement once more. None of the methods sets the holder back afterwards. If the retry also
 * fails, the query methods and saveFileInfomation log and rethrow. The update methods, including
 * updateFileInfoById, only log, so callers continue as if the write had happened.
 */
package com.ibm.pip.lccommon.db;

import com.ibm.pip.lccommon.db.i.IFileIncomingDao;
import com.ibm.pip.lccommon.entity.LocalInfoFileInfoEntity;
import com.ibm.pip.lccommon.entity.PipLocalInComingInfoEntity;
import com.ibm.pip.util.CustomerContextHolder;
import com.ibm.pip.util.log.Log;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;
import org.springframework.transaction.annotation.Transactional;

@Transactional
public class FileIncomingDao extends SqlMapClientDaoSupport implements IFileIncomingDao {

	@Override
	@SuppressWarnings("unchecked")
	public List<LocalInfoFileInfoEntity> getThemBySII(String interfaceid, String filestatus) {
		// The entity only carries the interface id and status as query parameters. The retry
		// reuses the same object.
		LocalInfoFileInfoEntity info = new LocalInfoFileInfoEntity();
		try {
			info.setFilestatus(filestatus);
			info.setInterfaceid(interfaceid);
			return getSqlMapClientTemplate().queryForList("info.getThemBySII",info);

		} catch (DataAccessException e) {
			try {
				// Switches the holder to "dataSourceB" before retrying, so the second attempt goes
				// through whatever that setting selects.
				CustomerContextHolder.setCustomerType("dataSourceB");
				return getSqlMapClientTemplate().queryForList("info.getThemBySII",info);
			} catch (DataAccessException ex) {
				Log.getInstance().stdError(ex);
				throw ex;
			}
		}

	}

	@Override
	@SuppressWarnings("unchecked")
	public List<LocalInfoFileInfoEntity> getThemBySIII( String interfaceid,
	 String filestatus ) {
		LocalInfoFileInfoEntity info = new LocalInfoFileInfoEntity();
		try {
			info.setFilestatus(filestatus);
			info.setInterfaceid(interfaceid);
			return getSqlMapClientTemplate().queryForList("info.getThemBySIII", info);

		} catch (DataAccessException e) {
			try {
				CustomerContextHolder.setCustomerType("dataSourceB");
				return getSqlMapClientTemplate().queryForList("info.getThemBySIII",info);
			} catch (DataAccessException ex) {
				Log.getInstance().stdError(ex);
				throw ex;
			}
		}

	}

	@Override
	public void updateItStatusById( String pipfileid,  String filestatus){
		// Only the status and id are set. The comments field keeps the entity's default when
		// passed to the statement that also updates comments.
		LocalInfoFileInfoEntity info = new LocalInfoFileInfoEntity();
		try {
			info.setFilestatus(filestatus);
			info.setPipfileid(pipfileid);
			 getSqlMapClientTemplate().update("info.updateByFileStatusAndCommentsWherePipfileId", info);
		} catch (DataAccessException e) {
			// A second failure is only logged: OutGoiingSanning calls this after a file is sent
			// and must still move that file to its sent folder.
			try {
				CustomerContextHolder.setCustomerType("dataSourceB");
				getSqlMapClientTemplate().update("info.updateByFileStatusAndCommentsWherePipfileId", info);
			} catch (DataAccessException ex) {
				Log.getInstance().stdError(ex);
			}
		}
	}

	
	@Override
	public void saveFileInfomation (PipLocalInComingInfoEntity entity){
		try {

		     getSqlMapClientTemplate().insert("pipincoming.savePipLocalInComingInfo", entity);

		} catch (DataAccessException ex) {
			try {
				CustomerContextHolder.setCustomerType("dataSourceB");
				getSqlMapClientTemplate().insert("pipincoming.savePipLocalInComingInfo", entity);
			} catch (DataAccessException e) {
				Log.getInstance().stdError(e);
				throw e;
			}
		}
	}
	
	@Override
	public void updateFileInfoById( PipLocalInComingInfoEntity entity) {
			  
			try {

				 // Runs the "pipincoming.saveFileInfo" statement through insert().
				 // upFileInfoSubByFileId runs the same statement through update(). Here a second
				 // failure is only logged.
				 getSqlMapClientTemplate().insert("pipincoming.saveFileInfo",entity);

			} catch (DataAccessException e) {
				try {
					CustomerContextHolder.setCustomerType("dataSourceB");
					getSqlMapClientTemplate().insert("pipincoming.saveFileInfo",entity);
				} catch (DataAccessException ex) {
					Log.getInstance().stdError(ex);
				}
				
			}
		
	}
	@Override
	@SuppressWarnings("unchecked")
	public String getPipFileId(String fileId, String interfacename) {
		// The map keys originalfileid and interfacename are the parameter names the statement
		// reads. If no row matches, queryForObject returns null.
		Map<String, String> paramMap = new HashMap<String, String>();
		
		try {
			paramMap.put("originalfileid", fileId);
			paramMap.put("interfacename", interfacename);
			return (String) getSqlMapClientTemplate()
			.queryForObject("info.getPipFileId", paramMap);
			
		} catch (DataAccessException e) {
			try {
				CustomerContextHolder.setCustomerType("dataSourceB");
				return (String) getSqlMapClientTemplate()
				.queryForObject("info.getPipFileId", paramMap);
			} catch (DataAccessException ex) {
				Log.getInstance().stdError(ex);
				throw ex;
			}
		}
		
	}

	@Override
	public String getPipFileIdbyorigFName(String origfname) {
		// Appends '%' to the name, so "abc" is passed to the statement as "abc%".
		origfname = origfname+'%';
		try {
			return (String) getSqlMapClientTemplate()
					.queryForObject("info.getPipFileIdbyorigFName", origfname);
		} catch (DataAccessException e) {
			try {
				CustomerContextHolder.setCustomerType("dataSourceB");
				return (String) getSqlMapClientTemplate()
				.queryForObject("info.getPipFileIdbyorigFName", origfname);
			} catch (DataAccessException ex) {
				Log.getInstance().stdError(ex);
				throw ex;
			}
		
		}

	}

	@Override
	public LocalInfoFileInfoEntity getOrigFileNameAndOrignalfileNameByFileId(
			String pipfileid) {
		try {
			return (LocalInfoFileInfoEntity) getSqlMapClientTemplate()
					.queryForObject("info.getOrigFileNameAndOrignalfileNameByFileId", pipfileid);
		} catch (DataAccessException e) {
			try {
				CustomerContextHolder.setCustomerType("dataSourceB");
				return (LocalInfoFileInfoEntity) getSqlMapClientTemplate()
				.queryForObject("info.getOrigFileNameAndOrignalfileNameByFileId", pipfileid);
			} catch (DataAccessException ex) {
				Log.getInstance().stdError(ex);
				throw ex;
			}
		}
		
	}

	public void updateFileStatusByFileId(String pipfileid, String status){
		// Keys filestatus and pipfileid are the statement's parameter names.
		HashMap<String,String> hash = new HashMap<String,String>();
		hash.put("filestatus", status);
		hash.put("pipfileid", pipfileid);
		try {
			getSqlMapClientTemplate().update("info.updateFileStatusByFileId",hash);
		} catch (DataAccessException e) {
			try {
				CustomerContextHolder.setCustomerType("dataSourceB");
				getSqlMapClientTemplate().update("info.updateFileStatusByFileId",hash);
			} catch (DataAccessException ex) {
				Log.getInstance().stdError(ex);
		}
	}
		
	}
	
	/**
	 * Failures after the retry are only logged, so the caller is not told that the row was left
	 * unchanged.
	 */
	public void upFileInfoSubByFileId( PipLocalInComingInfoEntity fileInfo){
		try {
			getSqlMapClientTemplate().update("pipincoming.saveFileInfo", fileInfo);
		} catch (DataAccessException e) {
			try {
				CustomerContextHolder.setCustomerType("dataSourceB");
				getSqlMapClientTemplate().update("pipincoming.saveFileInfo", fileInfo);
			} catch (DataAccessException ex) {
				Log.getInstance().stdError(ex);
			}
			
		}
	}

	/**
	 * Although SQLException is declared, the body raises none. A DataAccessException on the retry
	 * is logged and not rethrown.
	 */
	public void updateFilerecnums( String nums, String fileid) throws SQLException {
		HashMap<String,String> hash = new HashMap<String,String>();
		hash.put("filerecnums", nums);
		hash.put("fileid", fileid);
		try {
			getSqlMapClientTemplate().update("info.updateFilerecnums",hash);
		} catch (DataAccessException e) {
			try {
				CustomerContextHolder.setCustomerType("dataSourceB");
				getSqlMapClientTemplate().update("info.updateFilerecnums",hash);
			} catch (DataAccessException ex) {
				Log.getInstance().stdError(ex);
			}

	}
	}

	@Override
	public LocalInfoFileInfoEntity getFileSthInfo( String pipfileid) throws SQLException {
		try {
			return (LocalInfoFileInfoEntity) getSqlMapClientTemplate().queryForObject("info.getFileSthInfo",pipfileid);
		} catch (DataAccessException e) {
			try {
				CustomerContextHolder.setCustomerType("dataSourceB");
				return (LocalInfoFileInfoEntity) getSqlMapClientTemplate().queryForObject("info.getFileSthInfo",pipfileid);
			} catch (DataAccessException ex) {
				Log.getInstance().stdError(ex);
				throw ex;
			}
		}

	}




	}
