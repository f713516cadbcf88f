/*
 * Turns files and folders into DirChildInfo entries for a file browser, and supplies file helpers.
 * listDirChildren and listDirChildrenFromPaths share one recipe for each entry. Folders get counts
 * of their visible children, a folder icon and an optional label from translateDirName. APK files
 * are parsed through ApkInfoLoader for their icon and app name. Other files get an icon and MIME
 * type from applyFileTypeInfo, chosen by suffix. Both return a list sorted with the caller's
 * comparator; the remaining methods measure, copy, delete and read files and ask the media scanner
 * to pick up a path.
 */
package com.teltevan.superclean.util;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;

import com.teltevan.superclean.model.ApkBean;
import com.teltevan.superclean.model.DirChildInfo;
import com.teltevan.tniz.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileUtils {
	
	/**
	 * Recurses into subfolders and adds the byte length of each file. Example: a folder holding
	 * files of 10 and 20 bytes plus a subfolder with one 5-byte file gives 35. An empty folder
	 * gives the length reported for the folder itself.
	 */
	public static long computeSize(File file){
		long length = 0;
		// A plain file, or a path that does not exist, takes the else branch; length() is 0 for a
		// missing path.
		if(file.isDirectory()){
			File[] children = file.listFiles();
			// listFiles returns null for an unreadable folder or on an I/O error, and the size
			// then stays 0.
			if(children == null){
				
			}else{
				if(children.length > 0){
					for(int i=0; i<children.length; i++){
						if(children[i].isDirectory()){
							length += computeSize(children[i]);
						}else{
							length += children[i].length();
						}
					}
				}else{
					length = file.length();
				}
			}
		}else{
			length = file.length();
		}
		return length;
	}
	
	/**
	 * Maps a fixed set of exact, case-sensitive folder names to display labels; any other name
	 * returns null, so callers may store a null description.
	 */
	private static String translateDirName(String dirName){
		String dirDesc = null;
		if(dirName.equals("Android")){
			dirDesc = "系统目录";
		}else if(dirName.equals("Tencent")){
			dirDesc = "腾讯";
		}else if(dirName.equals("backup")){
			dirDesc = "系统备份";
		}else if(dirName.equals("douyu")){
			dirDesc = "斗鱼";
		}else if(dirName.equals("DCIM")){
			dirDesc = "相册";
		}else if(dirName.equals("360")){
			dirDesc = "360软件";
		}else if(dirName.equals("QQBrowser")){
			dirDesc = "QQ浏览器";
		}else if(dirName.equals("Download")){
			dirDesc = "下载目录";
		}else if(dirName.equals("baidu")){
			dirDesc = "百度";
		}else if(dirName.equals("youku")){
			dirDesc = "优酷";
		}else if(dirName.equals("pp")){
			dirDesc = "PP助手";
		}else if(dirName.equals("Sounds")){
			dirDesc = "音频";
		}else if(dirName.equals("backups")){
			dirDesc = "备份";
		}else if(dirName.equals("amap")){
			dirDesc = "高德地图";
		}else if(dirName.equals("Tudou")){
			dirDesc = "土豆视频";
		}else if(dirName.equals("qqmusic")){
			dirDesc = "QQ音乐";
		}else if(dirName.equals("douyin")){
			dirDesc = "抖音";
		}else if(dirName.equals("huawei")){
			dirDesc = "华为";
		}else if(dirName.equals("Music")){
			dirDesc = "音乐";
		}else if(dirName.equals("alipay")){
			dirDesc = "支付宝";
		}else if(dirName.equals("sina")){
			dirDesc = "新浪";
		}else if(dirName.equals("Music")){
			dirDesc = "音乐";
		}
		return dirDesc;
	}
	
	/**
	 * A null directory or a failed listing returns an empty list without sorting. The comparator
	 * is raw and must accept DirChildInfo elements.
	 */
	public static List<DirChildInfo> listDirChildren(final Context context, File dir,
			Comparator comparator, boolean showDirDesc){
		
		List<DirChildInfo> childList = new ArrayList<>();
		if(dir != null){
			// NonHiddenFilter looks only at dir itself; hidden children are dropped by the check
			// for each entry below.
			File[] children = dir.listFiles(new NonHiddenFilter());
			if(children != null){
				
				for (int i = 0; i < children.length; i++) {
		        	// File.isHidden is true for a name starting with a dot, so dot-files and
		        	// dot-folders never appear.
		        	if(!children[i].isHidden()){
		        		DirChildInfo dirChildInfo = new DirChildInfo();
		            	dirChildInfo.setFile(children[i]);
		            	
		            	if(children[i].isDirectory()){
		            		
		            		// Reads one level below each child folder, so each child folder costs
		            		// one extra directory listing.
		            		File[] grandChildren = children[i].listFiles();
		            		int dirCount = 0;
		                	int fileCount = 0;
		            		// Only visible entries are counted. dirSize and fileSize hold entry
		            		// counts, not bytes. An unreadable folder counts none.
		            		for(int j = 0; grandChildren != null && j < grandChildren.length; j++){
		            			if(!grandChildren[j].isHidden()){
		            				if(grandChildren[j].isDirectory()){
		                    			dirCount++;
		                    		}else{
		                    			fileCount++;
		                    		}
		            			}
		            		}
		            		dirChildInfo.setDirSize(dirCount);
		            		dirChildInfo.setFileSize(fileCount);
		            		dirChildInfo.setIcon(R.mipmap.icon_dir);
		            		if(showDirDesc){
		            			// The label is looked up by the folder's bare name, not its path.
		            			dirChildInfo.setDirDesc(translateDirName(dirChildInfo.getFile().getName()));
		            		}
		            		
		            	}else{
							// Each APK is fully parsed through PackageManager, icon included; only
							// the icon, the app name and the package MIME type are kept.
							if(dirChildInfo.getFile().getName().endsWith(".apk")){
								ApkBean apkBean = ApkInfoLoader.createApkBean(context, dirChildInfo.getFile().getPath());
								// Falls back to the generic APK icon resource when the archive
								// gave no icon.
								dirChildInfo.setIcon(apkBean.getIcon() == null ? R.mipmap.icon_file_type_apk : apkBean.getIcon());
							  	dirChildInfo.setFileDesc(apkBean.getAppName());
						  		dirChildInfo.setFileType("application/vnd.android.package-archive");
							}else{
								applyFileTypeInfo(dirChildInfo);
							}
		            	}
		            	childList.add(dirChildInfo);
		        	}
				}
				// Collections.sort is stable, so entries that the comparator ranks equal keep
				// their listing order.
				Collections.sort(childList, comparator);
			}
		}
		return childList;
	}
	
	/**
	 * Applies the same steps for each entry as listDirChildren to a list of paths, which may come
	 * from different folders. Paths that do not exist or are hidden are dropped silently. A null
	 * list yields an empty list.
	 */
	public static List<DirChildInfo> listDirChildrenFromPaths(final Context context,
			List<String> fileList, Comparator comparator, boolean showDirDesc){
		
		List<DirChildInfo> childList = new ArrayList<>();
		if(fileList != null){
			// The order of fileList is not kept; the final sort decides it.
			for(int i = 0; i < fileList.size(); i++){
				File file = new File(fileList.get(i));
				if (file != null && file.exists() && !file.isHidden()) {
					DirChildInfo dirChildInfo = new DirChildInfo();
					dirChildInfo.setFile(file);
					
					if(file.isDirectory()){
						
						File[] grandChildren = file.listFiles();
						int dirCount = 0;
						int fileCount = 0;
						for(int j = 0; grandChildren != null && j < grandChildren.length; j++){
							if(!grandChildren[j].isHidden()){
								if(grandChildren[j].isDirectory()){
									dirCount++;
								}else{
									fileCount++;
								}
							}
						}
						dirChildInfo.setDirSize(dirCount);
						dirChildInfo.setFileSize(fileCount);
						dirChildInfo.setIcon(R.mipmap.icon_dir);
						if(showDirDesc){
							dirChildInfo.setDirDesc(translateDirName(dirChildInfo.getFile().getName()));
						}		            		
					}else{
						if(dirChildInfo.getFile().getName().endsWith(".apk")){
							ApkBean apkBean = ApkInfoLoader.createApkBean(context, dirChildInfo.getFile().getPath());
							dirChildInfo.setIcon(apkBean.getIcon() == null ? R.mipmap.icon_file_type_apk : apkBean.getIcon());
							dirChildInfo.setFileDesc(apkBean.getAppName());
							dirChildInfo.setFileType("application/vnd.android.package-archive");
						}else{
							applyFileTypeInfo(dirChildInfo);
						}
					}
					childList.add(dirChildInfo);
				}
			}
			
			Collections.sort(childList, comparator);
		}
		return childList;
	}
	
	/**
	 * Asks the media store to pick up a changed file. Any exception is swallowed, so the caller
	 * gets no signal of failure.
	 */
	public static void scanMediaFile(final Context context, String fullPath){
		try {
			// From KitKat on, the path itself is scanned and, once that is done, the resulting URI
			// is broadcast. Earlier versions get a mount broadcast for the parent folder instead;
			// for example, /sdcard/a/b.jpg causes a rescan of /sdcard/a.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
	    		MediaScannerConnection.scanFile(context, new String[]{fullPath}, null,
	    		new MediaScannerConnection.OnScanCompletedListener() {
	        		@Override
	        		public void onScanCompleted(String path, Uri uri) {
	            		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
	            		mediaScanIntent.setData(uri);
	            		context.sendBroadcast(mediaScanIntent);
	        		}
	    		});
	    	}else{
	    		File file = new File(fullPath);
	    		String parentFolder = file.getParent();
	    		file = new File(parentFolder);
            	context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
            		     Uri.fromFile(file.getAbsoluteFile())));
	    	}
		} catch (Exception e) {	}
	}
	
	/**
	 * Suffix tests are case-sensitive and run top to bottom, and the first match wins, so a name
	 * ending in .mov or .m4v gets the video type and icon. Images get a MIME type but no icon from
	 * here. An unmatched name, including an upper-case suffix such as .MP3, gets the unknown icon
	 * and no MIME type.
	 */
	public static void applyFileTypeInfo(DirChildInfo fileInfo){
		File path = fileInfo.getFile();
		if (path.getName().endsWith(".txt")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_txt);
			fileInfo.setFileType("text/plain");
		} else if (path.getName().endsWith(".xml")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_xml);
			fileInfo.setFileType("text/xml");
		} else if (path.getName().endsWith(".doc")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_doc);
			fileInfo.setFileType("application/msword");
		} else if (path.getName().endsWith(".docx")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_docx);
			fileInfo.setFileType("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
		} else if (path.getName().endsWith(".xls")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_xls);
			fileInfo.setFileType("application/vnd.ms-excel");
		} else if (path.getName().endsWith(".xlsx")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_xlsx);
			fileInfo.setFileType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
		} else if (path.getName().endsWith(".html")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_html);
			fileInfo.setFileType("text/html");
		} else if (path.getName().endsWith(".htm")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_html);
			fileInfo.setFileType("text/html");
		} else if (path.getName().endsWith(".pps")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_pps);
			fileInfo.setFileType("application/vnd.ms-powerpoint");
		} else if (path.getName().endsWith(".ppt")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_ppt);
			fileInfo.setFileType("application/vnd.ms-powerpoint");
		} else if (path.getName().endsWith(".pptx")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_pptx);
			fileInfo.setFileType("application/vnd.openxmlformats-officedocument.presentationml.presentation");
		} else if (path.getName().endsWith(".pdf")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_pdf);
			fileInfo.setFileType("application/pdf");
		} else if (path.getName().endsWith(".wps")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_wps);
			fileInfo.setFileType("application/vnd.ms-works");
		} else if (path.getName().endsWith(".3gp")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_video);
			fileInfo.setFileType("video/*");
		} else if (path.getName().endsWith(".asf")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_video);
			fileInfo.setFileType("video/*");
		} else if (path.getName().endsWith(".avi")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_video);
			fileInfo.setFileType("video/*");
		} else if (path.getName().endsWith(".m4u")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_video);
			fileInfo.setFileType("video/*");
		} else if (path.getName().endsWith(".m4v")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_video);
			fileInfo.setFileType("video/*");
		} else if (path.getName().endsWith(".mov")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_video);
			fileInfo.setFileType("video/*");
		} else if (path.getName().endsWith(".mp4")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_video);
			fileInfo.setFileType("video/*");
		} else if (path.getName().endsWith(".mpe")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_video);
			fileInfo.setFileType("video/*");
		} else if (path.getName().endsWith(".mpeg")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_video);
			fileInfo.setFileType("video/*");
		} else if (path.getName().endsWith(".mpg")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_video);
			fileInfo.setFileType("video/*");
		} else if (path.getName().endsWith(".mpg4")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_video);
			fileInfo.setFileType("video/*");
		} else if (path.getName().endsWith(".mpga")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_video);
			fileInfo.setFileType("video/*");
		} else if (path.getName().endsWith(".m3u")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_audio);
			fileInfo.setFileType("audio/*");
		} else if (path.getName().endsWith(".m4a")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_audio);
			fileInfo.setFileType("audio/*");
		} else if (path.getName().endsWith(".m4b")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_audio);
			fileInfo.setFileType("audio/*");
		} else if (path.getName().endsWith(".m4u")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_audio);
			fileInfo.setFileType("audio/*");
		} else if (path.getName().endsWith(".m4v")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_audio);
			fileInfo.setFileType("audio/*");
		} else if (path.getName().endsWith(".mov")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_audio);
			fileInfo.setFileType("audio/*");
		} else if (path.getName().endsWith(".m4p")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_audio);
			fileInfo.setFileType("audio/*");
		} else if (path.getName().endsWith(".mp2")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_audio);
			fileInfo.setFileType("audio/*");
		} else if (path.getName().endsWith(".mp3")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_audio);
			fileInfo.setFileType("audio/*");
		} else if (path.getName().endsWith(".ogg")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_audio);
			fileInfo.setFileType("audio/*");
		} else if (path.getName().endsWith(".rmvb")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_video);
			fileInfo.setFileType("video/*");
		} else if (path.getName().endsWith(".wav")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_audio);
			fileInfo.setFileType("audio/*");
		} else if (path.getName().endsWith(".wmv")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_video);
			fileInfo.setFileType("video/*");
		}else if (path.getName().endsWith(".gtar")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_zip);
			fileInfo.setFileType("application/x-gtar");
		}else if (path.getName().endsWith(".gz")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_zip);
			fileInfo.setFileType("application/x-gzip");
		}else if (path.getName().endsWith(".tar")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_zip);
			fileInfo.setFileType("application/x-tar");
		}else if (path.getName().endsWith(".tgz")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_zip);
			fileInfo.setFileType("application/x-compressed");
		}else if (path.getName().endsWith(".z")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_zip);
			fileInfo.setFileType("application/x-compress");
		}else if (path.getName().endsWith(".rar")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_zip);
			fileInfo.setFileType("application/x-rar-compressed");
		}else if (path.getName().endsWith(".7z")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_zip);
			fileInfo.setFileType("application/x-7z-compressed");
		}else if (path.getName().endsWith(".zip")) {
			fileInfo.setIcon(R.mipmap.icon_file_type_zip);
			fileInfo.setFileType("application/x-zip-compressed");
		}else if (path.getName().endsWith(".png")) {
			fileInfo.setFileType("image/*");
		}else if (path.getName().endsWith(".webp")) {
			fileInfo.setFileType("image/*");
		}else if (path.getName().endsWith(".jpeg")) {
			fileInfo.setFileType("image/*");
		}else if (path.getName().endsWith(".jpg")) {
			fileInfo.setFileType("image/*");
		}else if (path.getName().endsWith(".gif")) {
			fileInfo.setFileType("image/*");
		}else if (path.getName().endsWith(".bmp")) {
			fileInfo.setFileType("image/*");
		}else {
			fileInfo.setIcon(R.mipmap.icon_file_type_unknown);
		}
	}
	
	/**
	 * Copies a directory to dest/<its name>, or a file into dest. mkdir creates one level only, so
	 * dest must already exist. A directory whose listing fails is not copied at all, not even as
	 * an empty folder. The first file that fails to copy ends the copy with its IOException.
	 */
	public static void copyRecursively(File src, File dest) throws IOException {
		if(src.isDirectory()){
			File[] children = src.listFiles();
			if(children != null){
				// Subfolders recurse with newDir as their destination, so each level exists before
				// its contents are copied into it.
				File newDir = new File(dest, src.getName());
				if(!newDir.exists()){
					// The result of mkdir is ignored; if it fails, the first copyFile below fails
					// with an IOException.
					newDir.mkdir();
				}
				for(int i=0; i<children.length; i++){
					if(children[i].isDirectory()){
						copyRecursively(children[i], newDir);
					}else{
						copyFile(children[i], newDir);
					}
				}
			}
		}else{
			copyFile(src, dest);
		}
	}
	
	/**
	 * Returns null for an empty file and throws IOException if the file cannot be opened. The file
	 * is closed before returning.
	 */
	public static String readFirstLine(File infoFile) throws IOException {
		FileInputStream fin = new FileInputStream(infoFile); 
		// Closing the reader also closes fin, so fin needs no separate close.
		try (BufferedReader br = new BufferedReader(new InputStreamReader(fin))) {
			return br.readLine();
		}
    }
	
	/**
	 * Writes src into dest under the same name. Existing content is replaced because
	 * FileOutputStream truncates. Errors are printed and thrown on, so the caller can tell
	 * whether the copy succeeded.
	 */
	public static void copyFile(File src, File dest) throws IOException {
		// Both start null so that finally can tell which channels were actually opened.
		FileChannel inChannel = null;
		FileChannel outChannel = null;
		// The target keeps the name of src inside dest, so dest must be a folder.
		File newFile = new File(dest, src.getName());
		try {
			if(!newFile.exists()){
				newFile.createNewFile();
			}
			// The target is created before the source is opened. If src cannot be opened, a new
			// target is left behind empty, and an existing one keeps its old content.
			inChannel = new FileInputStream(src).getChannel();
		    outChannel = new FileOutputStream(newFile).getChannel();
		    inChannel.transferTo(0, inChannel.size(), outChannel);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
		    // Closing a channel also closes its stream. A close error is printed, not thrown, so
		    // it cannot replace the exception being rethrown.
		    try {
		        if (inChannel != null) {
		            inChannel.close();
		        }
		        if (outChannel != null) {
		            outChannel.close();
		        }
		    } catch (IOException e) {
		        e.printStackTrace();
		    }
		}
	}
	
	/**
	 * Deletes children before their folder because File.delete removes only empty directories. A
	 * null or missing file does nothing, and a folder whose listing fails is left untouched.
	 * Failed deletes are ignored without notice.
	 */
	public static void deleteRecursively(File file){
		if(file != null && file.exists()){
			if(file.isDirectory()){
				File[] children = file.listFiles();
				if(children != null){
					for(int i=0; i<children.length; i++){
						deleteRecursively(children[i]);
					}
					file.delete();
				}
			}else{
				file.delete();
			}
		}
	}
	
	/**
	 * Filters by the folder being listed: a hidden dir rejects every name, and a visible one
	 * accepts all names.
	 */
	static class NonHiddenFilter implements FilenameFilter{
		@Override
		public boolean accept(File dir, String name) {
			return !dir.isHidden();
		}
		
	}

}
