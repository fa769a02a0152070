/*
 * Gathers apps that can be cleaned and starts a cleaning run. getKillableApps matches installed
 * non-system apps against running processes, drops this app and whitelisted ones, and measures
 * each match's private dirty memory. scanApps fills appInfos through SystemInfo, counts the
 * checked entries into taskCount, then starts KillTask with a CompleteHandler. appInfos,
 * taskCount, freedMemText and delayMinutes on this object are the state those three share.
 */
package com.g365.accelerate;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.g365.accelerate.util.SystemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ProcessManager {  
	/**
	 * One single-entry map per running package, from package name to its process info; rebuilt by
	 * each getKillableApps call.
	 */
	private List runningProcesses;  
	/**
	 * Kept across calls: getKillableApps adds to this same list and returns it.
	 */
	private List<AppInfo> candidates = new ArrayList<AppInfo>();//需要结束的进程列表  
	ActivityManager activityManager;//activity管理对象    
	private PackageManager packageManager;  
	//手机上安装应用的列表  
	private List<PackageInfo> installedPackages;  
	SystemInfo appLoader;
	/**
	 * Set by scanApps and walked by KillTask; it is the list that gets cleaned.
	 */
	List<AppInfo> appInfos;
	 Context context;
	 /**
	  * Shared counters: scanApps raises taskCount, KillTask writes freedMemText and delayMinutes,
	  * and CompleteHandler reads them all and resets taskCount.
	  */
	 int taskCount = 0;
	 String freedMemText;
	 int delayMinutes;
	  
	public ProcessManager(Context context){  
		appLoader=new SystemInfo(context);
	    this.context = context;
	    this.activityManager = (ActivityManager) context  
	                        .getSystemService(Context.ACTIVITY_SERVICE); 
	    packageManager = context.getApplicationContext().getPackageManager();  
	 }  	
	
	/**
	 * Returns user-installed apps only, this app left out. The icon and label are loaded for every
	 * package before the system filter is applied.
	 */
	public final List<AppInfo> getInstalledApps() {  
	       List<AppInfo> appList = new ArrayList<AppInfo>();  
	        
	       //获取手机上安装应用程序  	    
	       installedPackages = context  
	                .getPackageManager().getInstalledPackages(0);  
	      
	       //把应用程序信息放到实体类中  
	       for (int i = 0; i < installedPackages.size(); i++) {  
	           PackageInfo pack = installedPackages.get(i);  
	           AppInfo app = new AppInfo();  
	           //获取应用程序的图片  
	           app.setIcon(pack.applicationInfo.loadIcon(context  
	                    .getPackageManager()));  
	           //获取应用程序名字  
	           app.setAppName(pack.applicationInfo.loadLabel(  
	                    context.getPackageManager()).toString());  
	   
	           //获取应用程序包名  
	           app.setPackageName(pack.packageName);  
	  
	           //必须挑出非系统程序，本应用除外  
	           if ((pack.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !pack.packageName.equals(context.getPackageName())) {  
	                appList.add(app);  
	           }  	
	       }  		
	        return appList;  
	    }  
	 //获取可结束的进程列表  
	 public final List<AppInfo> getKillableApps(Context context) {  	 
	       //获取正在运行进程的列表  
	       runningProcesses = new ArrayList();  
	       //得到已安装应用的列表  
	       List installApplications = packageManager  
	                                      .getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);  
	       //得到正在运行的进程  
	       List process = activityManager  
	                                       .getRunningAppProcesses();  
	       
	       // A process hosting several packages adds one entry per package, so two packages in one
	       // process give two entries.
	       for (Iterator i = process.iterator(); i.hasNext();) {  
	           ActivityManager.RunningAppProcessInfo p = (ActivityManager.RunningAppProcessInfo) i.next();  
	           String[] pkgList = p.pkgList;  
	           int len = pkgList.length;  
	           
	           //把正在运行的程序放在runningProcesses中  
	           for (int j = 0; j < len; ++j) {  
	                Map map = new HashMap();  
	                map.put(pkgList[j], p);  
	                runningProcesses.add(map);  
	           }  	
	       }  	
	       
	       // GET_UNINSTALLED_PACKAGES also returns apps that were removed but kept their data.
	       for (Iterator i = installApplications.iterator(); i.hasNext();) {  
	           ApplicationInfo info = (ApplicationInfo) i.next();  
	           //候选数量达到运行进程数时退出循环  
	           // Stops the scan once the candidate count reaches the number of running entries.
	           // For example, 12 entries and 12 candidates end it.
	           if (candidates.size() >= runningProcesses.size())  
	                break;  	
	           
	           //如果不是系统进程  
	           if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {  
	                // Looks for a running entry keyed by the app's process name, not its package
	                // name; an app whose process name matches no running package name is not
	                // found.
	                for (int j = 0; j < runningProcesses.size(); ++j) {  
	                    if (((Map) runningProcesses.get(j))  
	                                    .containsKey(info.processName)) { 
	                    	        	
	                    	// This app ends the inner search, so it never becomes a candidate.
	                    	if (info.packageName.equals(context.getPackageName())) {  
	                            break;  
	                    	}                     	
	                    	// The whitelist table is read again for each matched app.
	                    	List<AppInfo> whiteList = SystemInfo.loadAppsFromTable(context, "setting_white");
	                        boolean isinwhite = false;
		                    for (int i1 = whiteList.size()-1; i1 >= 0; i1--) {
		                    	if(whiteList.get(i1).getPackageName().equals(info.packageName)){
		                    		isinwhite = true;
		                    		break;
		                    	}
		                    }
		                    // continue resumes the inner loop at the next running entry, leaving
		                    // the whitelisted app out.
		                    if(isinwhite){
		                    	continue;
		                    }
	                        	AppInfo ai = new AppInfo();  
		                        if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
		                        	
		                        	ai.setSystem(false);
		                        	ai.setCheckedBox(true);
	                        	} else {  
	                        		ai.setSystem(true);
	                        		ai.setCheckedBox(false);
	                            }  
	                        	ai.setIcon(info.loadIcon(packageManager));  
	                        	ai.setAppName(info.loadLabel(packageManager).toString());
	                        	ai.setSelected(false);
	                        	// The process name is stored as the package name, and KillTask and
	                        	// AppListAdapter use this value as the package name.
	                        	ai.setPackageName(info.processName);  
		                        //获取进程编号  		                        
	                            int pid = ((ActivityManager.RunningAppProcessInfo) ((Map) runningProcesses  
	                                     .get(j)).get(info.processName)).pid;  
	                            
	                            
	                            int pids[] = new int[1];  
	                            pids[0] = pid;
	                          
	                            // The result holds one entry per pid passed, so the loop below
	                            // sums a single entry here.
	                            android.os.Debug.MemoryInfo[] memoryInfoArray = activityManager.getProcessMemoryInfo(pids);  
	                            int memSize = 0;                   
	                            for (android.os.Debug.MemoryInfo memoryInfo : memoryInfoArray) {  
	                               //计算出进程需要使用内存的大小   
	                            	memSize += memoryInfo.getTotalPrivateDirty();  
	                            }  
	                            // Total private dirty memory in kilobytes, e.g. 10240 for a
	                            // process holding 10 MB.
	                            ai.setMemSize(memSize);
	                            candidates.add(ai);
	                        // Stops at the first matching entry, so each app is added at most once
	                        // per call.
	                        break;  
	                    }
	                } 	   
	           }  	    
	       }
	      
	        return candidates;
	    }   
	  
	/**
	 * synchronized keeps two callers from updating taskCount and appInfos at once; KillTask itself
	 * runs outside that lock.
	 */
	synchronized public final void scanApps(Context context) {
	    appInfos = appLoader.getNonWhitelistedApps(this);

		// Counts checked entries up front; CompleteHandler shows this number and resets it.
		for (int i = 0; i < appInfos.size(); i++) {
			if (appInfos.get(i).getCheckedBox())
				taskCount++;
		}
		// The Handler is created on the calling thread, which needs a Looper; the toast later
		// appears on that thread.
		CompleteHandler handler = new CompleteHandler(this, context);
		new KillTask(this, context, handler).start();
	}
    
}
