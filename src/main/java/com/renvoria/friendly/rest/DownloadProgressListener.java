/*
 * Reports bytes read, total content length and whether reading has finished.
 */
package com.renvoria.friendly.rest;

public interface DownloadProgressListener {
    void progress(long bytesRead, long contentLength, boolean done);
}
