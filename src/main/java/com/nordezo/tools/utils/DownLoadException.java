/*
 * Declares a checked exception that adds nothing to Exception.
 */
package com.nordezo.tools.utils;

public class DownLoadException extends Exception {
}
