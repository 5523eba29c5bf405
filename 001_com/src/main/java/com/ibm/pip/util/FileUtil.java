/*
 * Static helpers that move whole files to and from memory as bytes, text or hex strings, create
 * files and directories, and copy one file to another. The read and write helpers log I/O failures
 * through Log and return null or nothing instead of throwing, so callers must check read results
 * for null. copy is the one method that throws: it rejects a bad source or destination before any
 * byte moves. The hex helpers chain the byte helpers through StringUtil conversions.
 */
package com.ibm.pip.util;

import com.ibm.pip.util.log.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class FileUtil
{
	/**
	 * Returns whatever StringUtil.byteToHex makes of the bytes from readFile2Bytes. Those bytes
	 * are null when the path is null or the file cannot be opened or read.
	 */
	public static String readFile2HexString(String filepath)
	{
		return StringUtil.byteToHex(readFile2Bytes(filepath));
	}
	/**
	 * Converts the hex text to bytes with StringUtil.hexTobyte and hands them to the byte-array
	 * writeFile, which creates the file or overwrites it.
	 */
	public static void writeHexstring2File(String filepath, String hexString)
	{
		writeFile(filepath, StringUtil.hexTobyte(hexString));
	}

	public static String readFile2String(String filepath)
	{
		if (filepath == null)
		{
			return null;
		}
		File file = new File(filepath);
		String result = null;

		try
		{
			FileInputStream fis = new FileInputStream(file);
			try
			{
				// The buffer is sized from available() and filled by one read call. The bytes are
				// decoded with the platform default charset.
				byte[] arr = new byte[fis.available()];
				fis.read(arr);
				result = new String(arr);
			}
			finally
			{
				// Closing in finally releases the stream even when the read throws; the exception
				// is then logged by the catches below.
				fis.close();
			}
		}
		catch (FileNotFoundException e)
		{
			Log.getInstance().stdError(e);
		}
		catch (IOException e)
		{
			Log.getInstance().stdError(e);
		}
		return result;
	}
	
	
	/**
	 * Read a file as byte array
	 * 
	 * @param filepath
	 * @return
	 */
	public static byte[] readFile2Bytes(String filepath)
	{
		if (filepath == null)
		{
			return null;
		}
		File file = new File(filepath);
		try
		{
			FileInputStream fis = new FileInputStream(file);
			try
			{
				byte[] arr = new byte[fis.available()];
				fis.read(arr);
				return arr;
			}
			finally
			{
				fis.close();
			}
		}
		catch (FileNotFoundException e)
		{
			Log.getInstance().stdError(e);
		}
		catch (IOException e)
		{
			Log.getInstance().stdError(e);
		}
		// Reached only after an exception has been logged.
		return null;
	}

	
	public static void createDir(String filePath)
	{
		if (filePath == null)
		{
			return;
		}
		File myFilePath = new File(filePath);
		if (!myFilePath.exists())
		{
			// mkdir creates only the last path element; if a parent is missing it returns false,
			// and that result is ignored.
			myFilePath.mkdir();
		}
	}

	/**
	 * An existing path, whether file or directory, returns true without creating anything. A
	 * creation failure is logged and gives false.
	 */
	public static synchronized boolean createFile(String filePath)
	{
		if (filePath == null)
		{
			return false;
		}
		try
		{
			File myFilePath = new File(filePath);
			if (myFilePath.exists())
			{
				return true;
			}
			return myFilePath.createNewFile();
		}
		catch (Exception ex)
		{
			Log.getInstance().stdError(ex);
			return false;
		}
	}

	public static void writeFile(String filePath, String content)
	{
		if (filePath == null || content == null)
		{
			return;
		}
		try
		{
			File myFilePath = new File(filePath);
			if (!myFilePath.exists())
			{
				myFilePath.createNewFile();
			}
			// FileWriter truncates an existing file, so the content replaces it. println adds a
			// line separator after the content.
			FileWriter resultFile = new FileWriter(myFilePath);
			PrintWriter myFile = new PrintWriter(resultFile);
			myFile.println(content);
			resultFile.close();
		}
		catch (Exception ex)
		{
			Log.getInstance().stdError(ex);
		}
	}

	/**
	 * Write byte array into file
	 * 
	 * @param filePath
	 * @param content
	 */
	public static void writeFile(String filePath, byte[] content)
	{
		// There is no null check here. A null path makes the File constructor throw
		// NullPointerException, which the catches below do not cover.
		File file = new File(filePath);
		try
		{
			// FileOutputStream below creates or truncates the file either way, so the result of
			// createNewFile does not matter.
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			try
			{
				fos.write(content);
				fos.flush();
			}
			finally
			{
				fos.close();
			}
		}
		catch (FileNotFoundException e)
		{
			Log.getInstance().stdError(e);
		}
		catch (IOException e)
		{
			Log.getInstance().stdError(e);
		}
	}

	public static void copy(String sourcePath, String destPath)
			throws Exception
	{
		File sourceFile = new File(sourcePath);
		File destFile = new File(destPath);
		FileInputStream source = null;
		FileOutputStream dest = null;
		// Every check runs before a stream is opened. A missing destination passes them and is
		// created by FileOutputStream.
		if (!sourceFile.exists() || (!sourceFile.isFile()))
		{
			throw new IOException("no such source file:" + sourcePath);
		}
		if (!sourceFile.canRead())
		{
			throw new IOException("sourcefile is unreadable:" + sourcePath);
		}
		if (destFile.exists())
		{
			if (!destFile.isFile())
			{
				throw new IOException("destination is not a file:" + destPath);
			}
			if (!destFile.canWrite())
			{
				throw new IOException("destination file is unwritable:"
						+ destPath);
			}

		}

		try
		{
			source = new FileInputStream(sourceFile);
			dest = new FileOutputStream(destFile);
			// Copies in 4196-byte chunks and writes only bytes_read bytes of each, so the last
			// partial chunk adds no stale buffer data.
			byte[] buffer = new byte[4196];
			int bytes_read;
			while (true)
			{
				bytes_read = source.read(buffer);
				if (bytes_read == -1)
				{
					break;
				}
				dest.write(buffer, 0, bytes_read);
			}
		}
		finally
		{
			// Each stream closes in its own try, so a failure closing the source still lets the
			// destination close.
			if (source != null)
			{
				try
				{
					source.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			if (dest != null)
			{
				try
				{
					dest.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		// Runs only after the copy loop finishes without throwing; the destination takes the
		// source's modification time.
		long timestamp = sourceFile.lastModified();
		destFile.setLastModified(timestamp);

	}

}
