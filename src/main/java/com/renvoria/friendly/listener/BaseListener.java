/*
 * Groups single-method callback interfaces, each of which delivers one result typed as a String,
 * boolean, int or any Object.
 */
package com.renvoria.friendly.listener;

public class BaseListener {

    public interface OnStringListener {

        void onResult(String data);
    }

    public interface OnBoolListener {

        void onResult(boolean flag);
    }

    public interface OnIntListener {

        void onResult(int flag);
    }

    public interface OnObjectListener {

        void onResult(Object data);
    }

}
