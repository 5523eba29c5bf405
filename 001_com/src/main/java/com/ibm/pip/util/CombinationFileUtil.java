package com.ibm.pip.util;

import com.ibm.pip.util.log.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.StringTokenizer;

/**  
 * 类名：CombinationFileUtil<br>
 * 包名：com.ibm.pip.util  <br>
 * 功能说明：<br>用于合并文件的工具类
 */
public class CombinationFileUtil {
	
	String srcDirectory = null;//分割文件所在目录
	
	String[] separatedFiles;//产生文件列表
	
	String[][] separatedFilesAndSize;//存放待合并文件的文件名和大小
	
	int FileNum = 0;//文件个数
	//合并完成后的文件名字
	String fileRealName = "Com.sql";
	
	/**
	 * 构造函数
	 */
	public CombinationFileUtil() {
		this.srcDirectory = "c:\\ngcbs_sub_serv_control\\";
	}
	
	/**
	 *  函数名称：getRealName <br>
	 *  功能说明：通过分割的小文件的名字得到文件原名 <br>
	 * @param sFileName
	 * @return String文件原名
	 */
	private String getRealName(String sFileName){
		// Keeps the first two dot-separated tokens, e.g. "data.sql.003" gives "data.sql"; a name
		// without a dot throws NoSuchElementException.
		StringTokenizer st = new StringTokenizer(sFileName, ".");
		return (st.nextToken()+"."+st.nextToken());
	}//end getRealName().	
	
	/**
	 *  函数名称：getFileSize <br>
	 *  功能说明：得到每个待合并的文件的字节大小 <br>
	 * @param FileName 文件名
	 * @return long
	 */
	private long getFileSize(String FileName){
		// Paths are joined by plain concatenation, so srcDirectory must end with a separator.
		FileName = srcDirectory + FileName;
		File file = new File(FileName);
		return file.length();
	}//end getFileSize().
	
	/**
	 *  函数名称：getFileAttribute <br>
	 *  功能说明：得到当前目录下面的所有文件列表，按照名字长度、再按字母顺序升序排列 <br>
	 * @param drictory文件目录
	 */
	private void getFileAttribute(String drictory){
		File file = new File(drictory);
		separatedFiles  = new String[file.list().length];
		separatedFiles  = file.list();//获得分割文件列表

		separatedFilesAndSize = new String[separatedFiles.length][2];
		
		// The sorted order is the order in which pieces are appended: shorter names first, so that
		// "a.sql.2" comes before "a.sql.10".
		Arrays.sort(separatedFiles, new Comparator<String>() {
			public int compare(String a, String b) {
				return a.length() != b.length() ? a.length() - b.length() : a.compareTo(b);
			}
		});
		
		FileNum = separatedFiles.length;
		
		for(int i = 0; i < FileNum; i++){
			separatedFilesAndSize[i][0] = separatedFiles[i];
			separatedFilesAndSize[i][1] = String.valueOf(getFileSize( separatedFiles[i] ));
		}//end for
		// The output name comes from the last sorted piece; an empty directory gives FileNum 0 and
		// index -1, which throws.
		this.fileRealName = getRealName(separatedFiles[FileNum-1]);
	}//end getFileAttribute.
	
	/**
	 *  函数名称：CombFile <br>
	 *  功能说明：合并文件函数 <br>
	 * @return  boolean
	 */
	private boolean  CombFile(){
		FileOutputStream fout = null;
		FileInputStream fis = null;

		try{
			//要合并后的文件名
			fout = (new FileOutputStream(srcDirectory + this.fileRealName));
			long alreadyWrite = 0;
			
			int len = 0;
			byte[] bt ; bt = new byte[1024];
			for(int i=0; i < FileNum; i++){
				System.out.println("当前处理: " + srcDirectory + this.separatedFilesAndSize[i][0]);
				fis = new FileInputStream(srcDirectory + this.separatedFilesAndSize[i][0]);//通过输入流读取小文件
				// read returns -1 at end of stream; only the first len bytes of the buffer are
				// written.
				while((len = fis.read(bt))>0){//在长度大于0情况下，累加写操作
					System.out.println("当前处理: " + srcDirectory + this.separatedFilesAndSize[i][0]);
					fout.write(bt, 0, len);
					bt = new byte[1024];
				}//end while()
				fis.close();
				// Adds the size recorded at listing time, not the bytes actually copied.
				alreadyWrite += Long.parseLong( separatedFilesAndSize[i][1]);
				
				System.out.println("当前处理: " + alreadyWrite);
			}//end for()
			fout.close();
		}catch(Exception e){
			// Any failure returns false and leaves the partly written output file on disk.
			Log.getInstance().stdError(e);	
			try{
				if(fout != null){
					fout.close();
				}
				if(fis != null){
					fis.close();
				}
			}catch(Exception f){
				Log.getInstance().stdError(f);	
			}
			return false;
		}
		return true;
	}//end  CombFile().
		
	public static void main(String[] args) {
		
		CombinationFileUtil combination = new CombinationFileUtil();
		// The pieces' folder (ending with a separator) may be given as the argument.
		if (args.length > 0) combination.srcDirectory = args[0];
		combination.getFileAttribute(combination.srcDirectory);
		System.exit(combination.CombFile() ? 0 : 1);
	}
}
