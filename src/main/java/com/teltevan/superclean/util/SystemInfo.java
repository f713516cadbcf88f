/*
 * Reads device figures: RAM from ActivityManager or /proc/meminfo, storage totals from StatFs, and
 * the screen diagonal from display metrics. It also reads battery capacity by reflection and the
 * CPU's maximum frequency and core count from sysfs. Each method is static and stands alone. Most
 * failures come back as 0, null or the string "0" instead of as exceptions.
 */
package com.teltevan.superclean.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.Display;

import com.teltevan.superclean.model.SDCardInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

public class SystemInfo {
	
	public static long getAvailableMemory(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return mi.availMem;
	}
	
	/**
	 * Returns figures only for removable, mounted external storage, otherwise null. total counts
	 * all blocks, and free counts only the blocks available to apps. Example: 1,000,000 blocks of
	 * 4096 bytes give a total of 4,096,000,000.
	 */
	public static SDCardInfo getExternalStorageInfo() {
		boolean sdCardExist = Environment.isExternalStorageRemovable()
				&& (Environment.getExternalStorageState()
						.equals(Environment.MEDIA_MOUNTED));
		if (sdCardExist) {
			File pathFile = Environment.getExternalStorageDirectory();
		    try {
		    	StatFs statfs = new StatFs(pathFile.getPath());
		    	long blockCount = statfs.getBlockCount();
		    	long blockSize = statfs.getBlockSize();
		    	long availCount = statfs.getAvailableBlocks();
				long freeCount = statfs.getFreeBlocks();
		    	SDCardInfo info = new SDCardInfo();
		    	info.total = blockCount * blockSize;
		    	info.free = availCount * blockSize;

		    	return info;
		    }catch (IllegalArgumentException e){
		     
		    }
		}
		return null;
	}
	
	/**
	 * Diagonal in inches from pixel size over density. Example: 1080x1920 at 400 dpi both ways
	 * gives 2.7 and 4.8 inches, and sqrt(7.29 + 23.04) ≈ 5.507. ROUND_UP makes that 5.6 before the
	 * unit suffix is added.
	 */
	public static String getScreenSize(Display display){
		DisplayMetrics dm = new DisplayMetrics();
		// getRealMetrics includes the system bar areas, which getMetrics leaves out.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			display.getRealMetrics(dm);
			} else {
				display.getMetrics(dm);
			}
		
		double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
		double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
		double screenInches = Math.sqrt(x + y);
		
		BigDecimal bg = new BigDecimal(screenInches);  
		return bg.setScale(1, BigDecimal.ROUND_UP) + "寸";
	}
	
	public static long getTotalMemory(Context context) {
		long total = 0;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(mi);
			total = mi.totalMem;
		}else{
			total = readMemInfoTotal();
		}
		return total;
	}
	
	/**
	 * Unlike the external storage method, this never returns null; a StatFs failure propagates to
	 * the caller.
	 */
	public static SDCardInfo getDataStorageInfo() {
		SDCardInfo info = null;
		File dataDir = Environment.getDataDirectory();
		StatFs statfs = new StatFs(dataDir.getPath());
		long blockSize = statfs.getBlockSize();
		long blockCount = statfs.getBlockCount();
		long availCount = statfs.getAvailableBlocks();
		info = new SDCardInfo();
		info.total = blockCount * blockSize;
		info.free = availCount * blockSize;
		return info;
	}
	
	/**
	 * Reaches an internal platform class by reflection. Any failure, such as the class being
	 * absent, is printed and gives 0.
	 */
	public static double getBatteryCapacity(Context context) {
		double capacity = 0;
		Object powerProfile = null;
		try {
			String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";
			powerProfile = Class.forName(POWER_PROFILE_CLASS)
					.getConstructor(Context.class).newInstance(context);
			capacity = (Double) Class
					.forName(POWER_PROFILE_CLASS)
					.getMethod("getBatteryCapacity")
					.invoke(powerProfile, new Object[] {});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return capacity;
	}
	
	/**
	 * The result is in bytes. The first line of /proc/meminfo has the form "MemTotal: 2048000 kB",
	 * so splitting on whitespace puts the kB figure in array[1]. The final multiply by 1024 turns
	 * 2048000 into 2,097,152,000.
	 */
	public static long readMemInfoTotal(){
		long total = 0;
		try {
			FileReader fr = new FileReader("/proc/meminfo");
			BufferedReader reader = new BufferedReader(
					fr, 8192);

			String meminfo = reader.readLine();
			String[] array = meminfo.split("\\s+");
			total = Integer.parseInt(array[1]);
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// If the split parse failed, the fallback keeps only the digit characters of the same line
		// (codes 48 to 57) and parses them as one number.
		if (total == 0) {
			try {
				String meminfo = FileUtils.readFirstLine(new File("/proc/meminfo"));
				if (meminfo == null) {
					return 0;
				}
				StringBuffer sb = new StringBuffer();
				char[] meminfoCharArr = meminfo.toCharArray();
				for (char c : meminfoCharArr) {
					if (c > 47 && c < 58) {
						sb.append(c);
					}
				}
				if (sb == null) {
					return 0;
				}
				total = Long.parseLong(sb.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		total = total * 1024;
		return total;
	}
	
	/**
	 * Reads cpu0's maximum frequency by running cat and returns it as text in the kernel's own
	 * unit; an IOException gives "0".
	 */
	public static String getCpuMaxFreq() {
		String result = "";
		ProcessBuilder cmd;
		Process process = null;
		try {
		String[] args = { "/system/bin/cat",
		"/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq" };
		cmd = new ProcessBuilder(args);
		process = cmd.start();
		InputStream in = process.getInputStream();
		byte[] re = new byte[24];
		while (in.read(re) != -1) {
		result = result + new String(re);
		}
		in.close();
		} catch (IOException ex) {
			ex.printStackTrace();
			result = "0";
		} finally {
			// Ends the child and closes its streams, after a read error too.
			if (process != null) {
				process.destroy();
			}
		}
		// trim also strips the zero bytes left at the end of the 24-byte buffer.
		return result.trim();
	}
	
	/**
	 * Accepts "cpu" followed only by digits: cpu0 and cpu12 pass, cpufreq and cpuidle do not, and
	 * a bare "cpu" also passes.
	 */
	private static final FileFilter CPU_DIR_FILTER = new FileFilter() {
	    @Override public boolean accept(File file) {
	        
	        String path = file.getName();
	        if (path.startsWith("cpu")) {
	            for (int i = 3; i < path.length(); i++) {
	                if (path.charAt(i) < '0' || path.charAt(i) > '9') {
	                    return false;
	                }
	            }
	            return true;
	        }
	        return false;
	    }
	};
	
	/**
	 * Counts the matching folders under sysfs. API 10 and older always report 1. A missing or
	 * unreadable folder makes listFiles return null, and the caught NullPointerException gives 0.
	 */
	public static int getCpuCoreCount() {
		int cpuCoreNum = 0;
		if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1){
			return 1;
		}else{
			 try{
				 return new File("/sys/devices/system/cpu/").listFiles(CPU_DIR_FILTER).length;
			 }catch(SecurityException e){
				  return cpuCoreNum;
			 }catch (NullPointerException e) {
				  return cpuCoreNum;
			 }
		}
	}
}
