/*
 * Holds app-wide settings and storage paths. Most paths are built once, when the class loads, from
 * the external storage root, and no directories are created here. The two text-size fields start
 * at 20 and are recomputed from the screen's metrics when updateTextSize is called.
 */
package com.nordetix.pipvideo.constants;

import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import com.nordetix.pipvideo.imagespick.MyApplication;

import java.io.File;

public class AppConfig {
    public static boolean enabled = true;
    public static String alertRateKey = "IS_ALERDAY_RATE";
    public static int textSize=20;
    /**
     * Copies textSize at class load and keeps that value until updateTextSize writes both fields
     * again.
     */
    public static float textSizeScale=textSize;
    public static boolean debugMode = false;
    public final static String cameraCacheDir = Environment.getExternalStorageDirectory().toString()
            + "/photocollage/.camera";
    public final static String appDir = Environment.getExternalStorageDirectory() + "/PipVideo";
    public  final static String pipVideoDir = Environment.getExternalStorageDirectory() + "/PipVideo/";
    public  final static String stickerDir = pipVideoDir + ".sticker/";
    public  final static String databaseFile = pipVideoDir + "databaseFile.db4o";
    public  final static String fontsDir = pipVideoDir + ".fonts/";
    /**
     * Sits one level deeper than pipVideoDir, so it ends in "/PipVideo/PipVideo/".
     */
    public  final static String pipVideoProjectDir = pipVideoDir + "PipVideo/";
    public  final static String backgroundsDir = pipVideoDir + ".backgrounds/";
    public  final static String tempDir = pipVideoDir + ".temp/";
    public  final static String pipZipDir = pipVideoDir + "pipzip/";
    public  final static String pipVideosDir = pipVideoDir + "pipvideos/";
    public  final static String downloadDir = appDir + "/download/";
    /**
     * Builds the path only and never creates the directory; any exception is logged and the method
     * then returns null.
     */
    public static  final  String getTempDir(Context context){
        String tempDir=null;
        try
        {
            File specDir=new File(
                    Environment.getExternalStorageDirectory().getAbsolutePath()+"/photocollage/"+
                            context.getPackageName() + "/temp/");
            tempDir=specDir.getAbsolutePath();
        }
        catch (Exception e)
        {  Log.e("getCameraTempDir", "error", e);
        }
        return tempDir;
    }
    public static void updateTextSize(){
        DisplayMetrics displayMetrics = MyApplication.getInstance().getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels;
        float density = displayMetrics.density;
        // height*5*3 is integer arithmetic, and the division by density gives a float. For
        // example, 1920 px at density 3.0 gives 28800/3/1920 = 5.0, floored to 5, times 4 = 20. At
        // 1280 px and density 2.0 it gives 5.0 as well, so the result is also 20.
        textSize = (int)(Math.floor(height*5*3/density/1920.0f))*4;
        // Keeps the float copy in step with the newly computed integer size.
        textSizeScale=textSize;
        Log.e("Constants"+height*5*3/density/1920.0f,"..."+textSizeScale);
    }

}
