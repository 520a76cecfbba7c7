/*
 * Shows the signed-in user's profile. onCreate binds the layout, requests the member info over
 * REST and shows a highlight guide over the edit button. A successful response is cached in
 * preferencesManager, given a "+" prefix on the mobile number, bound to the layout and used to
 * fill in sex, age and avatar. Tapping edit opens EditProfileActivity with request code 1. When it
 * returns result code 2, the returned JSON profile is either reloaded from the server or merged
 * and shown locally, depending on its avatar value.
 */
package com.renvoria.friendly.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.renvoria.friendly.activity.App;
import com.renvoria.friendly.R;
import com.renvoria.friendly.databinding.ActivityProfileBinding;
import com.renvoria.friendly.models.UserProfile;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.ImageLoadHelper;
import com.renvoria.friendly.utils.Utils;
import com.renvoria.friendly.views.HightLightView;
import com.jaydenxiao.guider.HighLightGuideView;

import retrofit2.Call;

public class ProfileActivity extends BaseActivity {
    private ActivityProfileBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_profile);
        // loadProfile is asynchronous, so the guide is shown at once while the binding still holds
        // no profile.
        loadProfile();
        HighLightGuideView.builder(this)
                .addHighLightGuidView(binding.editBtn, new HightLightView(context, R.string.guide_profile_edit).getBitmap())
                .setHighLightStyle(0).show();

    }

    private void loadProfile() {
        Call<UserProfile> result = RestClient.getSingleton().getUserService().getMemberInfo();
        // Only onSuccess is overridden here; a failed request is handled entirely by BaseCallback.
        result.enqueue(new BaseCallback<UserProfile>(ProfileActivity.this) {
            @Override
            public void onSuccess(UserProfile model) {
                // The caches are written before the mobile number gets its prefix, so the stored
                // JSON keeps the number as the server sent it.
                preferencesManager.setUserProfile(model.toJson());
                preferencesManager.setIntegral(model.getIntegral());
                preferencesManager.setAllowCardNum(model.getAllowCard());
                preferencesManager.setAvatar(model.getAvatar());
                Utils.log(model.toString());
                // The prefix is added only when it is missing: "123" becomes "+123", and "+123"
                // stays as it is.
                if (!model.getMobile().startsWith("+")) {
                    model.setMobile("+" + model.getMobile());
                }
                binding.setProfile(model);
                setSex(model.getSex());
                setAge(model.getAge());
                ImageLoadHelper.getSingleton().loadCircleAvatar(context, binding.headImg, model.getAvatar());
            }
        });
        // Kept in the inherited mCalls list together with the activity's other in-flight calls.
        mCalls.add(result);
    }

    /**
     * Tag "1" shows the man string and "0" the woman string; a null, empty or other tag leaves the
     * current text unchanged.
     */
    private void setSex(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            if (tag.equals("1")) {
                binding.dataLayout.sexView.setText(R.string.man);
            } else if (tag.equals("0")) {
                binding.dataLayout.sexView.setText(R.string.woman);
            }
        }
    }

    /**
     * The age is a 1-based index into R.array.age_group. With a 4-entry array, tag 1 shows entry 0
     * and tag 4 shows entry 3, while 0 or 5 clear the text.
     */
    private void setAge(int tag) {
        if (tag != 0) {
            String[] ageGroup = getResources().getStringArray(R.array.age_group);
            if (tag <= ageGroup.length) {
                binding.dataLayout.tvAge.setText(ageGroup[tag - 1]);
            } else
                binding.dataLayout.tvAge.setText("");
        } else
            binding.dataLayout.tvAge.setText("");
    }

    /**
     * Public and takes a View, which is the signature a layout click handler needs.
     */
    public void editClick(View view) {
        edit();
    }

    private void edit() {
        Intent intent = new Intent();
        intent.setClass(context, EditProfileActivity.class);
        // Request code 1 is the one onActivityResult checks for.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Only result code 2 is handled, and its "profile" extra is read as JSON; any
                // other result is ignored.
                if (resultCode == 2) {
                    String profile = data.getStringExtra("profile");
                    Utils.log(profile);
                    UserProfile model = App.getJson().fromJson(profile, UserProfile.class);
                    // A non-empty avatar that does not contain "Avator" triggers a full reload
                    // from the server; otherwise the returned profile is shown without a request.
                    if (!TextUtils.isEmpty(model.getAvatar()) && !model.getAvatar().contains("Avator"))
                        loadProfile();
                    else {
                        if (binding.getProfile() != null) {
                            // The mobile number comes from the bound profile, which already has
                            // the "+" prefix, and integral comes from preferences, so both keep
                            // the values from the last server load.
                            model.setMobile(binding.getProfile().getMobile());
                        }
                        model.setIntegral(ProfileActivity.this.preferencesManager.getIntegral());
                        setSex(model.getSex());
                        setAge(model.getAge());
                        binding.setProfile(model);
                        // Stores the raw JSON string as received, not the merged model.
                        preferencesManager.setUserProfile(profile);
                    }
                }
                break;
        }
    }

    @Override
    protected boolean questFinish() {
        return true;
    }
}
