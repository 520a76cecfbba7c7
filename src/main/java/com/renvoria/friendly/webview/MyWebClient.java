/*
 * Empty subclass of WebChromeClient that adds no behaviour of its own.
 */
package com.renvoria.friendly.webview;

import android.webkit.WebChromeClient;

class MyWebClient extends WebChromeClient {

}
