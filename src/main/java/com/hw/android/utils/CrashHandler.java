/*
 * Catches exceptions that no thread handled. It shows a short message on a helper thread, waits
 * three seconds, records package and Build details, writes a crash log file, and then passes the
 * exception to the default handler that was installed before. init must run first, because it
 * fills context and installs this handler. collectDeviceInfo must run before saveCrashLog, because
 * the log starts with the deviceInfo map.
 */
package com.hw.android.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;

public final class CrashHandler
    implements UncaughtExceptionHandler
{
    /**
     * Handler that was installed before init replaced it. uncaughtException ends by delegating to
     * it, so the platform's usual crash handling still runs.
     */
    private UncaughtExceptionHandler defaultHandler;
    
    /**
     * Application context set by init; CrashNotifier reads it for the toast and collectDeviceInfo
     * reads it for package data.
     */
    Context context;
    
    /**
     * Keys are versionName, versionCode and Build field names, and values are their string forms;
     * collecting again overwrites the same keys.
     */
    private Map deviceInfo = new HashMap();
    
    /**
     * Month, day, hour, minute and second with no separators, used only in the log file name.
     */
    private DateFormat dateFormat = new SimpleDateFormat("MMddHHmmss");
    
    /**
     * Returns the file name even when external storage is not mounted and nothing is written.
     * Returns null if building the name or writing the file threw.
     */
    private String saveCrashLog(Throwable ex)
    {
        StringBuffer sb = new StringBuffer();
        
        for (Iterator i = deviceInfo.entrySet().iterator(); i.hasNext();)
        {
            Entry e = (Entry) i.next();
            String key = (String) e.getKey();
            String value = (String) e.getValue();
            
            sb.append(key + "=" + value + "\n");
        }
        
        StringWriter back = new StringWriter();
        PrintWriter pw = new PrintWriter(back);
        
        ex.printStackTrace(pw);
        
        // After the top-level trace, adds a separate trace for each cause in the chain.
        for (Throwable t = ex.getCause(); t != null; t = t.getCause())
        {
            t.printStackTrace(pw);
        }
        
        pw.close();
        sb.append(back.toString());
        
        String fileName = null;
        
        try
        {
            Random r = new Random();
            // A random suffix from 0 to 999 keeps two logs written in the same second from sharing
            // a name, giving a name shaped like Crash-<MMddHHmmss>-42.log.
            long suffix = r.nextInt(1000);
            String time = dateFormat.format(new Date());
            
            fileName =
                "Crash-" + time + "-" + String.valueOf(suffix) + ".log";
            
            if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED))
            {
                String path =
                    AppUtils.getAppFolder() + "/crash/";
                
                File dir = new File(path);
                
                // mkdirs creates the whole crash folder path the first time a log is written.
                if (!dir.exists())
                {
                    dir.mkdirs();
                }
                
                FileOutputStream fos =
                    new FileOutputStream(path + fileName);
                
                // getBytes encodes with the platform default charset.
                fos.write(sb.toString().getBytes());
                fos.close();
            }
        }
        catch (Exception e)
        {
            Logger.log("CrashHandler",
                "an error occured while writing file...",
                e);
            
            fileName = null;
            
        }
        
        return fileName;
    }
    
    public final void init()
    {
        // App.instance must already exist when init is called.
        context = App.instance.getApplicationContext();
        
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
    
    @Override
    public final void uncaughtException(Thread thread, Throwable ex)
    {
        String message;
        
        // Uses exact class comparison, so a subclass of WrapperException takes the else branch.
        // For a plain wrapper, the user sees the wrapped exception's message.
        if (ex.getClass() == WrapperException.class)
        {
            message = ex.getCause().getMessage();
        }
        else
        {
            message = ex.getMessage();
            
            ex.printStackTrace();
        }
        
        new CrashNotifier(this, message).start();
        
        try
        {
            // Gives the notifier thread about three seconds to show the message before logging and
            // delegating, since the default handler may end the process.
            Thread.sleep(3000);
        }
        catch (InterruptedException e)
        {
        }
        
        collectDeviceInfo(context);
        
        saveCrashLog(ex);
        
        defaultHandler.uncaughtException(thread, ex);
    }
    
    private void collectDeviceInfo(Context ctx)
    {
        try
        {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi =
                pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            
            if (pi != null)
            {
                String versionName =
                    pi.versionName == null ? "null" : pi.versionName;
                String versionCode = String.valueOf(pi.versionCode);
                
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        }
        catch (NameNotFoundException e)
        {
            Logger.log("CrashHandler",
                "an error occured when collect package info",
                e);
        }
        
        Field[] fields = Build.class.getDeclaredFields();
        
        for (Field f : fields)
        {
            try
            {
                // Build's fields are read with get(null). A field whose read fails or whose value
                // is null throws; that field is logged and skipped, and the loop goes on with the
                // rest.
                f.setAccessible(true);
                
                deviceInfo.put(f.getName(), f.get(null).toString());
                
                Logger.log("CrashHandler", f.getName() + ":" + f.get(null));
            }
            catch (Exception e)
            {
                Logger.log("CrashHandler",
                    "an error occured when collect crash info",
                    e);
            }
        }
    }
}
