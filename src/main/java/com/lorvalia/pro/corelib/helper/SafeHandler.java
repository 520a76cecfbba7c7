/*
 * A Handler base class that keeps only a weak reference to its target object. It passes messages
 * to handlerMessageAction only while that object has not been garbage-collected, and silently
 * drops them afterwards.
 */
package com.lorvalia.pro.corelib.helper;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class SafeHandler<T> extends Handler {

    WeakReference<T> mObj;

    public SafeHandler(T obj) {
        mObj = new WeakReference<>(obj);
    }

    public T getObj(){
        return mObj.get();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (!isObjectExist())
            return;

        handlerMessageAction(msg);
    }

    public boolean isObjectExist() {
        return mObj != null && mObj.get() != null;
    }

    public abstract void handlerMessageAction(Message msg);
}
