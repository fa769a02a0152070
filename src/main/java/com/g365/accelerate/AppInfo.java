/*
 * Plain holder for one app as the cleaner sees it: icon, label, a package or process name, a
 * memory figure, and three flags read by the list rows and the kill thread. The flags are boxed
 * Boolean and start as null, so code that unboxes them, as AppListAdapter.getView and KillTask do,
 * needs them set first; ProcessManager.getKillableApps sets all three for each candidate it
 * builds.
 */
package com.g365.accelerate;

import android.graphics.drawable.Drawable;

public final class AppInfo {  
    private Drawable icon;  
    private String appName;  
    private Boolean checkedBox;//是否选中消灭
    private String packageName;//包名
    /**
     * Memory in kilobytes as summed from private dirty pages; readers multiply by 1024 to get
     * bytes.
     */
    private int memSize;
    private String memoryItem;
    private Boolean selected;//是否被点击
    private Boolean system;//是否系统
  
    public AppInfo(){  
          
    }  
      
    public AppInfo(Drawable icon, String appName) {  
        super();  
        this.icon = icon;  
        this.appName = appName;  
    }  

	
    public final Drawable getIcon(){
    	return icon;
    }
    
   public final void setMemSize(final int mem){  	
	  this.memSize =  mem;    
   }      
  
    public final Boolean getCheckedBox() {  
        return checkedBox;  
    }  
  
    public final void setCheckedBox(Boolean checkedBox) {  
        this.checkedBox = checkedBox;  
    }  
      
    public final String getAppName() {  
        return appName;  
    }  
  
    public final void setIcon(Drawable icon) {  
        this.icon = icon;  
    }

   
	public final Boolean getSelected() {
		return selected;
	}

	public final void setSelected(Boolean isSelected) {
		this.selected = isSelected;
	} 
	
	public final String getPackageName() {  
        return packageName;  
    }  
  
    public final void setPackageName(String packageName) {  
        this.packageName = packageName;  
    }
  
    public final Boolean getSystem() {  
        return system;  
    }  
  
    public final void setSystem(Boolean isSystem) {  
        this.system = isSystem;  
    }
    
    public final int getMemSize() {  
        return memSize;  
    }  
  
   
    public final void setAppName(String appName) {  
        this.appName = appName;  
    }  
      
	@Override
	public final String toString() {
		return "AppInfo [icon=" + icon + ", appName=" + appName
				+ ", checkedBox=" + checkedBox + ", packageName=" + packageName
				+ ", memSize=" + memSize + ", memoryItem=" + memoryItem
				+ ", isSelected=" + selected + ", isSystem=" + system + "]";
	}  

}
