package com.renvoria.friendly.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.renvoria.friendly.manager.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Base for the app's fragments, in the manner of BaseActivity: it inflates the subclass's layout,
 * keeps the host activity and the preference manager, and cancels queued Retrofit calls on
 * destroy. Subclasses bind their views in onViewCreated.
 */
public abstract class BaseFragment extends Fragment {
    public Activity mActivity;

    public PreferencesManager preferencesManager;//preference 管理器
    protected List<Call> mCalls = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        preferencesManager = PreferencesManager.getInstance(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getContentViewLayoutId(), container, false);
    }

    /**
     * Layout inflated as the fragment's view.
     */
    protected abstract int getContentViewLayoutId();

    public void startActivity(Class cls) {
        startActivity(new Intent(mActivity, cls));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelCall();
    }

    protected void cancelCall() {
        for (Call call : mCalls) {
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
        }
    }
}
