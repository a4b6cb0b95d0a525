/*
 * Shared request codes for startActivityForResult and on-device storage paths; the request codes
 * are all distinct, so onActivityResult can tell the results apart.
 */
package com.bribedex.ifgfconnect;

import android.os.Environment;

public class Constants
{

    public static  final int REQUEST_CODE_LOGIN_PROCESS_RESULT=1;
    public static  final int REQUEST_CODE_SIGN_UP_LOCAL_USER_RESULT=2;
    public static  final int REQUEST_CODE_LOGINNREAD_PROCESS_RESULT=3;
    public static  final int REQUEST_CODE_PDF_RENDERER_RESULT=30;
    public static final  int REQUEST_CODE_WEBVIEWER_RESULT=31;
    public static final  int REQUEST_CODE_EPUBFOLIO_RESULT=33;
    public static final int REQUEST_CODE_EPUBREADER_RESULT=32;
    /**
     * Built once at class load from the external storage root; the PDF, HTML and EPUB folders and
     * the settings file all sit under this base.
     */
    public static  final String FILE_PATH_BASE= Environment.getExternalStorageDirectory()+"/IFGFC";
    public static  final String FILE_PATH_PDF= FILE_PATH_BASE+"/PDF";
    public static  final String FILE_PATH_HTMLS= FILE_PATH_BASE+"/HTMLS";
    public static  final String FILE_PATH_EPUBS= FILE_PATH_BASE+"/EPUBS";
    public static  final String FILE_PATH_LOCAL_SETTINGS= FILE_PATH_BASE+"/ifgfc.dat";
}
