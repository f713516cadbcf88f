/*
 * Builds ApkBean records, either from an APK archive on disk or from an already installed package.
 * createApkBean parses the archive with PackageManager and loads its icon and label. It then
 * compares the archive's version code with any installed copy to pick a state label.
 * createApkBeanFromPackage works from a PackageInfo and drops system apps. The two lookups of
 * installed packages turn every failure into false or 0.
 */
package com.teltevan.superclean.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.teltevan.superclean.model.ApkBean;

import java.io.File;

public class ApkInfoLoader {
	
	public static ApkBean createApkBean(final
			Context context, String archiveFile){
		
		// File and size are set before parsing, so an archive that cannot be parsed still yields a
		// bean carrying them.
		ApkBean mApkBean = new ApkBean();
		
		File apkFile = new File(archiveFile);
		mApkBean.setApkFile(apkFile);
		mApkBean.setSize(apkFile.length());

		PackageManager pm = context.getPackageManager();
		
		// Returns null when the archive cannot be parsed; version, package name, icon and label
		// are then left unset.
		PackageInfo packageInfo = pm.getPackageArchiveInfo(archiveFile, PackageManager.GET_ACTIVITIES);
		
		if (packageInfo != null) {
			final ApplicationInfo appInfo = packageInfo.applicationInfo;
			
			mApkBean.setVersionName(packageInfo.versionName);
			mApkBean.setVersionCode(packageInfo.versionCode);
			
			mApkBean.setPkgName(packageInfo.packageName);
			
			// loadIcon and loadLabel read resources from these paths, so they must point at the
			// archive rather than at an install location.
			appInfo.sourceDir = archiveFile;
			appInfo.publicSourceDir = archiveFile;
			
			try {
				try {
					mApkBean.setIcon(appInfo.loadIcon(pm));
				} catch (OutOfMemoryError e) {
					System.gc();
					
					System.runFinalization();
					
					try {
						mApkBean.setIcon(appInfo.loadIcon(pm));
					} catch (OutOfMemoryError e2) {

					}
				}
				
				mApkBean.setAppName(appInfo.loadLabel(pm).toString());
			} catch (Exception e) {

			}
		}

		// Every branch selects the bean. Example: installed code 5 and archive code 7 take the
		// third label; installed 7 and archive 7 take the second; no installed copy gives 0 and
		// the first label.
		int versionCode = getInstalledVersionCode(context, mApkBean.getPkgName());
		if (versionCode == 0) {
			mApkBean.setState("未安装");
			mApkBean.setSelected(true);
		} else {
			if (versionCode >= mApkBean.getVersionCode()) {
				mApkBean.setState("已安装");
				mApkBean.setSelected(true);
			} else {
				mApkBean.setState("新版");
				mApkBean.setSelected(true);
			}
		}
		return mApkBean;
	}
	
	public static ApkBean createApkBeanFromPackage(PackageManager pm, PackageInfo packageInfo){
		if (pm != null && packageInfo != null) {

			final ApplicationInfo appInfo = packageInfo.applicationInfo;
			String pkgName = packageInfo.packageName;
			
			boolean isSystemApp = (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
			
			// Only non-system packages yield a bean; system apps and null arguments fall through
			// to null.
			if (!isSystemApp) {
				String appName = null;
				Drawable icon = null;
				
				// A failure while loading the icon also skips loading the label
				try {
					try {
						icon = appInfo.loadIcon(pm);
					} catch (OutOfMemoryError e) {
						System.gc();
						
						System.runFinalization();
						
						try {
							icon = appInfo.loadIcon(pm);
						} catch (OutOfMemoryError e2) {
						}
					}
					
					try {
						appName = appInfo.loadLabel(pm).toString();
					} catch (Exception e) {
						
					}
				} catch (Exception e) {
					icon = null;
				}
				
				String sourceDir = appInfo.sourceDir;
				String versionName = packageInfo.versionName;
				int versionCode = packageInfo.versionCode;
				
				File apkFile = new File(sourceDir);
				long size = 0;
				// size stays 0 when the source file is missing.
				if(apkFile != null && apkFile.exists()){
					size = apkFile.length();
				}
				
				return new ApkBean(pkgName, sourceDir, appName, versionCode, versionName, size, icon);
			}
		}
		return null;
	}
	
	public static boolean isPackageInstalled(Context context, String pkgName) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(pkgName, 0);
			return packageInfo != null;
		} catch (Exception e) {
			return false;
		}
	}

	public static int getInstalledVersionCode(Context context, String pkgName) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(pkgName, 0);
			return packageInfo != null ? packageInfo.versionCode : 0;
		} catch (Exception e) {
			return 0;
		}
	}

}
