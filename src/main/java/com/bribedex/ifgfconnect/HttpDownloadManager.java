/*
 * Empty class with no fields or methods.
 */
package com.bribedex.ifgfconnect;

public class HttpDownloadManager {
}
