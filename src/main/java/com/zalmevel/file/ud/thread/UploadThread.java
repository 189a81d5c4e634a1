/*
 * Declares an empty class with no fields or methods.
 */
package com.zalmevel.file.ud.thread;

public class UploadThread{

}
