/*
 * Crash handler for uncaught exceptions. It logs the thread name and message, shows a toast from a
 * new looper thread, calls App.finishActivity, and then passes the exception on to the handler
 * that was the default when this object was built. getSingleton creates at most one instance,
 * using double-checked locking on a volatile field.
 */
package com.renvoria.friendly.utils;

import android.os.Looper;
import android.widget.Toast;

import com.renvoria.friendly.activity.App;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;

public class UnCeHandler implements Thread.UncaughtExceptionHandler {
    private WeakReference<App> mApplication;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    // 单例模式
    private volatile static UnCeHandler INSTANCE;

    public UnCeHandler(App application) {
        mApplication = new WeakReference<>(application);
        // The previous default handler is captured here, and every crash ends by delegating to it
        // after this handler's own steps.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * The application argument is used only when the instance is first created; later calls return
     * the existing instance and ignore it.
     */
    public static UnCeHandler getSingleton(App application) {
        if (INSTANCE == null) {
            synchronized (UnCeHandler.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UnCeHandler(application);
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Logger.e("error!!!--->" + Thread.currentThread().getName() + "<-->" + ex.getMessage());
        handleException(ex);
        mApplication.get().finishActivity();
        mDefaultHandler.uncaughtException(thread, ex);
    }

    private boolean handleException(Throwable ex) {
        if (ex == null)
            return false;
        // Toast needs a Looper, so a new thread prepares one and loops. The crash path does not
        // wait for this thread before it calls the default handler.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Toast.makeText(mApplication.get().getApplicationContext(),
                        "很抱歉,程序出现异常,即将退出.", Toast.LENGTH_SHORT).show();
                Looper.loop();
            }
        }.start();
        // Returns false on both paths, and uncaughtException ignores the result.
        return false;
    }
}
