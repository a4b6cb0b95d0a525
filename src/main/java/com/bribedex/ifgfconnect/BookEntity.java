/*
 * Plain holder that pairs an image resource id and a title resource id with a book identifier
 * string.
 */
package com.bribedex.ifgfconnect;

public class BookEntity {

    public int imageResId;
    public int titleResId;
    public String bookID;

    public BookEntity(int resId, int titleId, String id) {

        imageResId = resId;
        titleResId = titleId;
        bookID = id;
    }
}
