/*
 * Wraps either a running process or an ApplicationInfo and resolves the app's details through the
 * application context's PackageManager. The process constructor leaves appInfo null until
 * loadAppInfo looks it up by process name, while the ApplicationInfo constructor sets it at once.
 * The label is fetched lazily and cached; checked starts true, and memory size, summary, system
 * flag and permission kinds are filled in by callers.
 */
package com.ralbelio.cleanmasternew.model;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ralbelio.cleanmasternew.utils.AppFunction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RunningAppInfo implements Serializable {

   private String summary;
   private boolean checked = true;
   private boolean system;
   private List<AppFunction.PermissionKind> permissionKinds = new ArrayList<>();
   private ActivityManager.RunningAppProcessInfo processInfo;
   private PackageManager packageManager;
   private ApplicationInfo appInfo = null;
   public long memorySize;

   /**
    * Looks the package up only while appInfo is null. A failed lookup, such as a process name like
    * "com.x:remote" that is no package name, or a null processInfo after the no-argument
    * constructor, is swallowed and leaves appInfo null, so isInstalled returns false.
    */
   public void loadAppInfo() {
       if (this.appInfo == null) {
           try {
               String packageName =  this.processInfo.processName;
               this.appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
           } catch (Exception ignored) {}
       }
   }

   public ApplicationInfo getAppInfo() {
       return appInfo;
   }

   public List<AppFunction.PermissionKind> getPermissionKinds() {
       return permissionKinds;
   }

   public long getMemorySize() {
       return memorySize;
   }

   private String label = null;
   /**
    * Needs appInfo set: it throws NullPointerException before a successful loadAppInfo, so check
    * isInstalled first.
    */
   public String getPackageName() {
       return this.appInfo.packageName;
   }

    public String getLabel() {
        // Cached after the first success. While appInfo or packageManager is null, the exception
        // is swallowed and null is returned, and the next call tries again.
        if (label == null) {
            try {
                this.label = this.appInfo.loadLabel(packageManager).toString();
            } catch (Exception ignored) {}
        }
        return label;
    }

    public String getSummary() {
        return summary;
    }

    public boolean isSystem() {
        return system;
    }

    public boolean isChecked() {
        return checked;
    }

   public boolean isInstalled() {
       return this.appInfo != null;
   }

    public void setSystem(boolean system) {
        this.system = system;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setPermissionKinds(List<AppFunction.PermissionKind> permissionKinds) {
        this.permissionKinds = permissionKinds;
    }

    public void setMemorySize(long memorySize) {
        this.memorySize = memorySize;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public RunningAppInfo() {
    }

    public RunningAppInfo(Context context, ActivityManager.RunningAppProcessInfo processInfo) {
       this.processInfo = processInfo;
       this.packageManager = context.getApplicationContext().getPackageManager();
   }

    public RunningAppInfo(Context context, ApplicationInfo applicationInfo) {
       this.appInfo = applicationInfo;
       this.packageManager = context.getApplicationContext().getPackageManager();
   }
}
