/*
 * Compresses and decompresses byte arrays in memory, with zip/unZip using the ZLIB format via
 * JZlib and zipFile/unZipFile using GZIP via java.util.zip. Each pair shares a layout: zip
 * reserves offset leading bytes that unZip skips with the same offset, and zipFile writes an
 * uncompressed header before the GZIP body that unZipFile skips when given the header length as
 * offset. IO failures are printed and rethrown wrapped in EsbException.
 */
package com.ibm.pip.util;

import com.ibm.pip.framework.exception.EsbException;
import com.jcraft.jzlib.ZInputStream;
import com.jcraft.jzlib.ZOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 压缩/解压缩
 * 
 */
public class ZipUtil
{
	/** 默认的缓冲区大小 */
	private static int DEFAULT_BUFFER_SIZE = 5000;

	/**
	 * 使用ZLIB算法压缩，结果放在以偏移量为起始地址的数组中
	 * 
	 * @param object 需要压缩的数据
	 * @param offset 结果数组中压缩数据前预留的字节数
	 */
	public static byte[] zip(byte[] object, int offset) throws EsbException
	{
		// 检查需要压缩的数据是否为空,为空抛出异常
		if (object == null)
		{
			// Null input is rejected up front with a coded EsbException instead of failing inside
			// the stream.
			throw new EsbException("E000A323", ": Unzip data is null.");
		}
		byte[] data = null;
		// 定义压缩输出流
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// 将压缩算法压缩等级定为最高
		ZOutputStream zOut = new ZOutputStream(out, 9);
		// 定义数据输出流
		DataOutputStream objOut = new DataOutputStream(zOut);
		try
		{
			objOut.write(object);
			objOut.flush();
			// 关闭压缩流以写出全部压缩数据
			zOut.close();
			// Only read after zOut.close(), because closing writes the final deflate block and
			// trailer; reading earlier would give truncated data.
			data = out.toByteArray();
			// 将头和报文体放在以偏移量为起始地址的同一个数组中
			if (data != null)
			{
				// The leading offset bytes are left zero for the caller to fill; for example 100
				// compressed bytes with offset 8 give a 108-byte array with the data at indexes 8
				// to 107.
				byte[] dataOffset = new byte[data.length + offset];
				System.arraycopy(data, 0, dataOffset, offset, data.length);
				return dataOffset;
			}
		} catch (IOException e)
		{
			e.printStackTrace();
			throw new EsbException("Zip Error ", e);
		} finally
		{
			try
			{
				if (out != null)
				{
					// 关闭输出流
					out.close();
					out = null;
				}
			} catch (IOException e)
			{
				e.printStackTrace();
				throw new EsbException("Zip Error ", e);
			}

			zOut = null;
			objOut = null;
		}
		return data;
	}

	/**
	 * 使用ZIP(GZIP)算法压文件
	 * 
	 * @param fileHeader 不压缩的文件头，可为空
	 * @param fileBody 需要压缩的文件体
	 */
	public static byte[] zipFile(byte[] fileHeader, byte[] fileBody) throws EsbException
	{
		// 检查需要压缩的数据是否为空,为空抛出异常
		if (fileBody == null)
		{
			throw new EsbException("E000A323", ": Unzip data is null.");
		}
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		//压缩流
		GZIPOutputStream fzout = null;
		byte[] result = null;
		try
		{
			if (fileHeader != null)
			{
				// The header is copied raw ahead of the compressed stream, so the result is header
				// bytes followed by a complete GZIP stream.
				bo.write(fileHeader);
			}
			if (fileBody != null)
			{

				// Built inside the try so that a failure writing the GZIP header is wrapped in
				// EsbException like the other errors.
				fzout = new GZIPOutputStream(bo);
				fzout.write(fileBody);
				// finish后才有完整数据
				fzout.finish();

				// Taken after finish(), which writes the GZIP trailer; closing the stream here is
				// left to the finally block.
				result = bo.toByteArray();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			throw new EsbException("Zip Error ", e);
		} finally
		{
			try
			{
				if (fzout != null)
				{
					// 关闭输出流
					fzout.close();
					fzout = null;
				}
				if (bo != null)
				{
					// 关闭输出流
					bo.close();
					bo = null;
				}
			} catch (IOException e1)
			{
				e1.printStackTrace();
				throw new EsbException("Zip Error ", e1);
			}

		}

		return result;
	}

	/**
	 * 使用默认的缓冲区大小解压缩.
	 * 
	 * @param object 压缩数据
	 * @param offset 压缩数据在数组中的起始位置
	 */
	public static byte[] unZip(byte[] object, int offset) throws EsbException
	{
		return unZip(object, offset, DEFAULT_BUFFER_SIZE);
	}

	/**
	 * 使用指定的缓冲区大小解压缩，缓冲区大小为0时使用默认值.
	 * 
	 * @param object 压缩数据
	 * @param offset 压缩数据在数组中的起始位置
	 * @param bufferSize 缓冲区大小
	 */
	public static byte[] unZip(byte[] object, int offset, int bufferSize) throws EsbException
	{
		// 检查需要解压的数据是否为空,为空抛出异常
		if (object == null)
		{
			throw new EsbException("E000A323", ": zip data is null.");
		}
		// 必须的指定缓冲区的大小
		int bs = bufferSize == 0 ? DEFAULT_BUFFER_SIZE : bufferSize;
		// 根据偏移量和需要解压数据的大小，定义资源数组
		ByteArrayInputStream in = new ByteArrayInputStream(object, offset, object.length - offset);
		// 定义压缩输入流
		ZInputStream zin = new ZInputStream(in);
		ByteArrayOutputStream baout = new ByteArrayOutputStream();
		// 根据资源数组和压缩输入流读出 文件数据
		try
		{
			byte[] result = null;
			byte[] tmpBuffer = null;
			int tmpLength = 0;
			while (true)
			{
				// Each pass reads into a fresh buffer of bs bytes, and only the tmpLength bytes
				// actually read are appended, so a short read never copies stale bytes.
				tmpBuffer = new byte[bs];
				tmpLength = zin.read(tmpBuffer); // 返回值是实际读入tmpBuffer的字节数
				// A negative count means the compressed stream is exhausted; everything collected
				// so far becomes the result.
				if (tmpLength < 0)
				{
					if (baout != null)
					{
						result = baout.toByteArray();
					}
					break;
				}
				baout.write(tmpBuffer, 0, tmpLength);
			}
			return result;
		} catch (Exception e)
		{
			e.printStackTrace();
			throw new EsbException("UnZip Error ", e);
		} finally
		{
			try
			{
				if (in != null)
				{
					// 关闭输入流
					in.close();
					in = null;
				}
				// 关闭输入流
				if (zin != null)
				{
					zin.close();
					zin = null;
				}
				if (baout != null)
				{
					// 关闭输出流
					baout.close();
					baout = null;
				}
			} catch (IOException e)
			{
				e.printStackTrace();
				throw new EsbException("UnZip Error ", e);
			}
		}
	}

	/**
	 * 使用默认的缓冲区大小解压GZIP数据.
	 * 
	 * @param object 压缩数据
	 * @param offset 压缩数据在数组中的起始位置
	 */
	public static byte[] unZipFile(byte[] object, int offset) throws EsbException
	{
		return unZipFile(object, offset, DEFAULT_BUFFER_SIZE);
	}

	/**
	 * 使用指定的缓冲区大小解压GZIP数据，缓冲区大小为0时使用默认值.
	 * 
	 * @param object 压缩数据
	 * @param offset 压缩数据在数组中的起始位置
	 * @param bufferSize 缓冲区大小
	 */
	public static byte[] unZipFile(byte[] object, int offset, int bufferSize) throws EsbException
	{
		// 检查需要解压的数据是否为空,为空抛出异常
		if (object == null)
		{
			throw new EsbException("E000A323", ": zip data is null.");
		}
		// 必须的指定缓冲区的大小
		int bs = bufferSize == 0 ? DEFAULT_BUFFER_SIZE : bufferSize;
		GZIPInputStream zin = null;
		// Offset should equal the header length given to zipFile, for example 16 for a 16-byte
		// header, so the stream starts at the GZIP magic bytes.
		ByteArrayInputStream in = new ByteArrayInputStream(object, offset, object.length - offset);
		ByteArrayOutputStream baout = new ByteArrayOutputStream();
		// 根据资源数组和压缩输入流读出 文件数据
		try
		{
			byte[] result = null;
			byte[] tmpBuffer = null;
			int tmpLength = 0;
			// The constructor reads the GZIP header at once, so this sits inside the try and a bad
			// header surfaces as an EsbException.
			zin = new GZIPInputStream(in);
			while (true)
			{
				tmpBuffer = new byte[bs];
				tmpLength = zin.read(tmpBuffer);
				if (tmpLength < 0)
				{
					if (baout != null)
					{
						result = baout.toByteArray();
					}
					break;
				}
				// Chunks are appended in read order, so the output equals the original body
				// however many passes it takes.
				baout.write(tmpBuffer, 0, tmpLength);
			}
			return result;
		} catch (Exception e)
		{
			e.printStackTrace();
			throw new EsbException("UnZip Error ", e);
		} finally
		{
			try
			{
				if (in != null)
				{
					// 关闭输入流
					in.close();
					in = null;
				}
				// 关闭输入流
				if (zin != null)
				{
					zin.close();
					zin = null;
				}
				if (baout != null)
				{
					// 关闭输出流
					baout.close();
					baout = null;
				}
			} catch (IOException e)
			{
				e.printStackTrace();
				throw new EsbException("UnZip Error ", e);
			}
		}
	}

}
