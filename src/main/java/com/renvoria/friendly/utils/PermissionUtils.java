package com.renvoria.friendly.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions as soon as it is created. permissionOk runs once all of them are
 * granted (at once when they already are), permissionNo otherwise with the ones refused. The
 * request runs through a small fragment added to the activity, so the activity need not forward
 * its results.
 */
public abstract class PermissionUtils {

    private static final String FRAGMENT_TAG = "PermissionUtils";
    private static final int REQUEST_CODE = 0x5051;

    protected Activity mActivity;
    private final String[] mPermissions;

    public PermissionUtils(Context context, String... permissions) {
        mActivity = (Activity) context;
        mPermissions = permissions;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            permissionOk(Arrays.asList(permissions));
        } else if (context instanceof FragmentActivity) {
            RequestFragment fragment = new RequestFragment();
            fragment.mRequest = this;
            fragment.mMissing = missing.toArray(new String[0]);
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                    .add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        } else {
            permissionNo(missing);
        }
    }

    public abstract void permissionOk(List<String> grantedPermissions);

    protected abstract void permissionNo(List<String> deniedPermissions);

    private void onResult(String[] asked, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        if (permissions.length == 0) {
            // An interrupted request answers with nothing: all asked ones count as refused.
            denied.addAll(Arrays.asList(asked));
        }
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            permissionOk(Arrays.asList(mPermissions));
        } else {
            permissionNo(denied);
        }
    }

    /**
     * Headless fragment that asks for the missing permissions and hands the answer back.
     */
    public static class RequestFragment extends Fragment {
        private PermissionUtils mRequest;
        private String[] mMissing;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mRequest == null) {
                // Recreated by the system without its request: nothing to ask for.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(mMissing, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE || mRequest == null) return;
            PermissionUtils request = mRequest;
            mRequest = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            request.onResult(mMissing, permissions, grantResults);
        }
    }
}
