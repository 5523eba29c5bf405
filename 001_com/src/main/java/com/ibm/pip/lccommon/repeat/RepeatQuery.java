/*
 * Checks whether an incoming message has already been stored, so the caller can treat it as a
 * duplicate. Most methods parse the MsgObject into an entity of their kind, copy either one
 * identifier (strict mode) or a group of business fields (loose mode) into an empty query entity,
 * and pass that entity to a CommonDao lookup. A non-empty result means true. The pacs variants
 * build the entity straight from the MsgObject, the Fed and Internet variants first convert
 * mo.toString() through BanceTools, and the SEPA and FPS variants read only the MID request
 * attribute. No state is kept between calls.
 */
package com.ibm.pip.lccommon.repeat;

import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.lccommon.db.CommonDao;
import com.ibm.pip.lccommon.entity.FedRequestMessageEntity;
import com.ibm.pip.lccommon.entity.InternetRequestMessageEntity;
import com.ibm.pip.lccommon.entity.PacsMessage003Entity;
import com.ibm.pip.lccommon.entity.PacsMessage009Entity;
import com.ibm.pip.lccommon.entity.PacsMessageEntity;
import com.ibm.pip.util.BanceTools;
import com.ibm.pip.util.CustomerContextHolder;
import com.ibm.pip.util.log.Log;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * All methods are static and take isStrict as a Boolean that is unboxed on entry, so passing null
 * throws NullPointerException before any query runs.
 */
public class RepeatQuery {
	
	
	/**
	 * 查找是否重复<br>
	 * 这个方法是用来去重多种同类报文的，根据报文主体不同，报文的业务元素映射机制不同，所以具体看报文拆解类实现即可
	 * @param mo
	 * @param isStrict	判断方式，true：严格判断，把instrID相同的报文都视为重复，false：宽松判断，把收款人，金额，日期相同的视为重复
	 * @return	是否存在重复报文
	 * @throws EsbException
	 */
	public static Boolean findRepeat(MsgObject mo, Boolean isStrict) throws EsbException {
		if (mo == null) {
			throw new EsbException("MsgObject不能为空! ");
		}
		// Only the fields copied into queryentity below are used from this parsed entity; which
		// message elements feed them is decided inside the PacsMessageEntity constructor.
		PacsMessageEntity messageEntity = new PacsMessageEntity(mo, null);
		// Strict mode treats any stored row with the same cls_sn as a duplicate, so a second
		// message reusing that identifier is flagged whatever its other fields are.
		if (isStrict) {
			String instrId = messageEntity.getCls_sn();
			PacsMessageEntity queryentity = new PacsMessageEntity();
			queryentity.setCls_sn(instrId);
			List<PacsMessageEntity> list = null;
			try {
				// SQL failures are logged and rethrown as EsbException, so callers of the pacs
				// variants only need to handle that one checked exception.
				list = CommonDao.getInstance().loadPacsMessageByProperty(queryentity);
			} catch (SQLException e) {
				Log.getInstance().stdError(e);
				throw new EsbException("查询重复报文失败! " + e.getMessage());
			}
			// Any stored match, one or many, yields true; a null list from the DAO is handled the
			// same as an empty one and yields false.
			if (list != null && list.size() > 0) {
				return true;
			} else {
				return false;
			}
		} else {
			// The incoming ben_name is placed in the query's rem_name field, so stored rows are
			// compared on rem_name, amount and valuedate together.
			PacsMessageEntity queryentity = new PacsMessageEntity();
			queryentity.setRem_name(messageEntity.getBen_name());
			queryentity.setAmount(messageEntity.getAmount());
			queryentity.setValuedate(messageEntity.getValuedate());
			List<PacsMessageEntity> list = null;
			try {
				list = CommonDao.getInstance().loadPacsMessageByProperty(queryentity);
			} catch (SQLException e) {
				Log.getInstance().stdError(e);
				throw new EsbException("查询重复报文失败! " + e.getMessage());
			}
			if (list != null && list.size() > 0) {
				return true;
			} else {
				return false;
			}
		}
	}
	
	/**
	 * 查找是否重复(pacs.003)<br>
	 * 这个方法是用来去重多种同类报文的，根据报文主体不同，报文的业务元素映射机制不同，所以具体看报文拆解类实现即可
	 * @param mo
	 * @param isStrict	判断方式，true：严格判断，把instrID相同的报文都视为重复，false：宽松判断，把收款人，金额，日期相同的视为重复
	 * @return	是否存在重复报文
	 * @throws EsbException
	 */
	public static Boolean findRepeatPacs003(MsgObject mo, Boolean isStrict) throws EsbException {
		if (mo == null) {
			throw new EsbException("MsgObject不能为空! ");
		}
		// The message is parsed as pacs.003, but both branches query the same store as findRepeat,
		// through loadPacsMessageByProperty with a plain PacsMessageEntity.
		PacsMessage003Entity messageEntity = new PacsMessage003Entity(mo, null);
		if (isStrict) {
			String instrId = messageEntity.getCls_sn();
			PacsMessageEntity queryentity = new PacsMessageEntity();
			queryentity.setCls_sn(instrId);
			List<PacsMessageEntity> list = null;
			try {
				list = CommonDao.getInstance().loadPacsMessageByProperty(queryentity);
			} catch (SQLException e) {
				Log.getInstance().stdError(e);
				throw new EsbException("查询重复报文失败! " + e.getMessage());
			}
			if (list != null && list.size() > 0) {
				return true;
			} else {
				return false;
			}
		} else {
			PacsMessageEntity queryentity = new PacsMessageEntity();
			// As in findRepeat, the parsed ben_name is matched against stored rem_name, together
			// with amount and valuedate.
			queryentity.setRem_name(messageEntity.getBen_name());
			queryentity.setAmount(messageEntity.getAmount());
			queryentity.setValuedate(messageEntity.getValuedate());
			List<PacsMessageEntity> list = null;
			try {
				list = CommonDao.getInstance().loadPacsMessageByProperty(queryentity);
			} catch (SQLException e) {
				Log.getInstance().stdError(e);
				throw new EsbException("查询重复报文失败! " + e.getMessage());
			}
			if (list != null && list.size() > 0) {
				return true;
			} else {
				return false;
			}
		}
	}
	
	/**
	 * 查找是否重复(pacs.009)<br>
	 * 这个方法是用来去重多种同类报文的，根据报文主体不同，报文的业务元素映射机制不同，所以具体看报文拆解类实现即可
	 * @param mo
	 * @param isStrict	判断方式，true：严格判断，把instrID相同的报文都视为重复，false：宽松判断，把收款人，金额，日期相同的视为重复
	 * @return	是否存在重复报文
	 * @throws EsbException
	 */
	public static Boolean findFxycsRepeat(MsgObject mo, Boolean isStrict) throws EsbException {
		if (mo == null) {
			throw new EsbException("MsgObject不能为空! ");
		}
		// Here both the parsed message and the query use PacsMessage009Entity, and lookups go
		// through loadPacsMessage009ByProperty instead of the pacs method used above.
		PacsMessage009Entity messageEntity = new PacsMessage009Entity(mo, null);
		if (isStrict) {
			String instrId = messageEntity.getCls_sn();
			PacsMessage009Entity queryentity = new PacsMessage009Entity();
			queryentity.setCls_sn(instrId);
			List<PacsMessage009Entity> list = null;
			try {
				list = CommonDao.getInstance().loadPacsMessage009ByProperty(queryentity);
			} catch (SQLException e) {
				Log.getInstance().stdError(e);
				throw new EsbException("查询重复报文失败! " + e.getMessage());
			}
			if (list != null && list.size() > 0) {
				return true;
			} else {
				return false;
			}
		} else {
			PacsMessage009Entity queryentity = new PacsMessage009Entity();
			queryentity.setRem_name(messageEntity.getBen_name());
			queryentity.setAmount(messageEntity.getAmount());
			queryentity.setValuedate(messageEntity.getValuedate());
			List<PacsMessage009Entity> list = null;
			try {
				list = CommonDao.getInstance().loadPacsMessage009ByProperty(queryentity);
			} catch (SQLException e) {
				Log.getInstance().stdError(e);
				throw new EsbException("查询重复报文失败! " + e.getMessage());
			}
			if (list != null && list.size() > 0) {
				return true;
			} else {
				return false;
			}
		}
	}
	
	/**
	 * 查询俄派挂账表，是否有重复报文
	 * 
	 * @param mo
	 * @param isStrict true：判断MESSAGEID重复  false：判断单号，收款人账户，金额相同
	 * @return true：有重复    false:没有重复
	 * @throws SQLException
	 * @throws EsbException
	 */
	public static Boolean findRepeatDe(MsgObject mo, Boolean isStrict) throws SQLException, EsbException {
		if (mo == null) {
			throw new EsbException("MsgObject不能为空! ");
		}
		FedRequestMessageEntity messageEntity = null;
		if (isStrict) {
			try {
				// The text is converted by soap2Fed and then parsed; a DocumentException or
				// IOException from either step becomes EsbException. An SQLException from the
				// lookup below is not caught and reaches the caller as declared.
				String text = BanceTools.soap2Fed(mo.toString());
				messageEntity = BanceTools.generateFedRequestMessageEntity(text);
			} catch (DocumentException | IOException e) {
				Log.getInstance().stdError(e);
				throw new EsbException("解析报文失败! " + e.getMessage());
			}
			// Strict mode matches on service_sn alone.
			String fedMessageid = messageEntity.getService_sn();
			FedRequestMessageEntity queryentity = new FedRequestMessageEntity();
			queryentity.setService_sn(fedMessageid);
			List<FedRequestMessageEntity> list = CommonDao.getInstance().loadFedMessageByProperty(queryentity);
			if (list != null && list.size() > 0) {
				return true;
			} else {
				return false;
			}
		} else {
			try {
				String text = BanceTools.soap2Fed(mo.toString());
				messageEntity = BanceTools.generateFedRequestMessageEntity(text);
			} catch (DocumentException | IOException e) {
				Log.getInstance().stdError(e);
				throw new EsbException("解析报文失败! " + e.getMessage());
			}
			// Loose mode matches beneficiary account, beneficiary amount and bizno together.
			FedRequestMessageEntity queryentity = new FedRequestMessageEntity();
			queryentity.setBenificiaryAccount(messageEntity.getBenificiaryAccount());
			queryentity.setBenificiaryAmount(messageEntity.getBenificiaryAmount());
			queryentity.setBizno(messageEntity.getBizno());
			List<FedRequestMessageEntity> list = CommonDao.getInstance().loadFedMessageByProperty(queryentity);
			if (list != null && list.size() > 0) {
				return true;
			} else {
				return false;
			}
		}
	}
	
	/**
	 * 查询网银挂账表，是否有重复报文
	 * 
	 * @param mo
	 * @param isStrict true：判断请求编号重复  false：判断银行代码，收款人账户，金额相同
	 * @return true：有重复    false:没有重复
	 * @throws SQLException
	 * @throws EsbException
	 */
	public static Boolean findRepeatDeInternet(MsgObject mo, Boolean isStrict) throws SQLException, EsbException {
		if (mo == null) {
			throw new EsbException("MsgObject不能为空! ");
		}
		InternetRequestMessageEntity messageEntity = null;
		if (isStrict) {
			try {
				// This method follows the same flow as findRepeatDe but uses the Internet
				// conversion and entity; strict mode matches requestId only.
				String text = BanceTools.soap2Internet(mo.toString());
				messageEntity = BanceTools.generateInternetRequestMessageEntity(text);
			} catch (DocumentException | IOException e) {
				Log.getInstance().stdError(e);
				throw new EsbException("解析报文失败! " + e.getMessage());
			}
			String internetMessageid = messageEntity.getRequestId();
			InternetRequestMessageEntity queryentity = new InternetRequestMessageEntity();
			queryentity.setRequestId(internetMessageid);
			List<InternetRequestMessageEntity> list = CommonDao.getInstance().loadInternetMessageByProperty(queryentity);
			if (list != null && list.size() > 0) {
				return true;
			} else {
				return false;
			}
		} else {
			try {
				String text = BanceTools.soap2Internet(mo.toString());
				messageEntity = BanceTools.generateInternetRequestMessageEntity(text);
			} catch (DocumentException | IOException e) {
				Log.getInstance().stdError(e);
				throw new EsbException("解析报文失败! " + e.getMessage());
			}
			// Loose mode matches beneficiary account, beneficiary amount and bankCode together; an
			// SQLException again propagates unwrapped.
			InternetRequestMessageEntity queryentity = new InternetRequestMessageEntity();
			queryentity.setBenificiaryAccount(messageEntity.getBenificiaryAccount());
			queryentity.setBenificiaryAmount(messageEntity.getBenificiaryAmount());
			queryentity.setBankCode(messageEntity.getBankCode());
			List<InternetRequestMessageEntity> list = CommonDao.getInstance().loadInternetMessageByProperty(queryentity);
			if (list != null && list.size() > 0) {
				return true;
			} else {
				return false;
			}
		}
	}
	
	/**
	 * 查找是否重复<br>
	 * 这个方法是用来去重多种同类报文的，根据报文主体不同，报文的业务元素映射机制不同，所以具体看报文拆解类实现即可
	 * @param mo
	 * @param isStrict	判断方式，true：严格判断:MID相同视为重复，false：不判断，直接视为不重复
	 * @return	是否存在MID相同的重复报文
	 * @throws EsbException
	 */
	public static Boolean findRepeatSEPA(MsgObject mo, Boolean isStrict) throws EsbException {
		// mo is only read in strict mode, so with isStrict false the result is false even for a
		// null mo, while with isStrict true a null mo throws NullPointerException when MID is
		// read.
		if (isStrict) {
			// MID comes from the request extension attributes and is matched against the stored
			// gpp_mid field.
			String mid = mo.getReqExtAttribute("MID");
			
			PacsMessageEntity queryentity = new PacsMessageEntity();
			queryentity.setGpp_mid(mid);
			List<PacsMessageEntity> list = null;
			try {
				// The first lookup runs under whatever customer type CustomerContextHolder
				// currently holds; the second lookup runs only when this one finds nothing.
				list = CommonDao.getInstance().loadPacsMessageByProperty(queryentity);
				// 如果A库没有找到，就找B库的
				if (list == null || list.size() == 0) {
					// The context holder is set to "dataSourceB" for the same query, then put back. A
					// hit in either lookup counts as a duplicate.
					String customerType = CustomerContextHolder.getCustomerType();
					CustomerContextHolder.setCustomerType("dataSourceB");
					// The try/finally restores the saved type even when the second query throws,
					// so the holder is never left on dataSourceB after the method ends.
					try {
						list = CommonDao.getInstance().loadPacsMessageByProperty(queryentity);
					} finally {
						CustomerContextHolder.setCustomerType(customerType);
					}
				}
			} catch (SQLException e) {
				// An SQLException from either lookup lands here; by then the customer type has
				// already been restored.
				Log.getInstance().stdError(e);
				throw new EsbException("查询重复报文失败! " + e.getMessage());
			}
			if (list != null && list.size() > 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	
	/**
	 * 查找是否重复<br>
	 * 这个方法是用来去重多种同类报文的，根据报文主体不同，报文的业务元素映射机制不同，所以具体看报文拆解类实现即可
	 * @param mo
	 * @param isStrict	判断方式，true：严格判断:MID相同视为重复，false：不判断，直接视为不重复
	 * @return	是否存在MID相同的重复报文
	 * @throws EsbException
	 */
	public static Boolean findRepeatFPS(MsgObject mo, Boolean isStrict) throws EsbException {
		// This is the strict part of findRepeatSEPA with a single lookup under the current
		// customer type; non-strict mode again skips the check and reports no duplicate.
		if (isStrict) {
			String mid = mo.getReqExtAttribute("MID");
			
			PacsMessageEntity queryentity = new PacsMessageEntity();
			queryentity.setGpp_mid(mid);
			List<PacsMessageEntity> list = null;
			try {
				list = CommonDao.getInstance().loadPacsMessageByProperty(queryentity);
			} catch (SQLException e) {
				Log.getInstance().stdError(e);
				throw new EsbException("查询重复报文失败! " + e.getMessage());
			}
			if (list != null && list.size() > 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

}
