/*
 * Data for one news feed row: title, subtitle, icon bitmap and an opened flag.
 */
package com.bribedex.ifgfconnect;

import android.graphics.Bitmap;

public class NewsFeedItemClass {
    String title;
    String subtTitle;
    Bitmap newsIcon ;
    boolean opened;

}
