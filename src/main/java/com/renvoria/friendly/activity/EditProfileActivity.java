/*
 * Edits the signed-in user's profile, read as JSON from PreferencesManager and bound to the
 * layout. Phone and fax are kept as "area-number" strings, split into two fields on load and
 * rejoined by getSaveProfile; age is stored as a 1-based index into R.array.age_group. A new
 * avatar picked through CropPhotoUtils is held as base64 and sent only when one was chosen.
 * saveClick posts the rebuilt profile, stores it locally and returns it as JSON under "profile"
 * with result code 2, while Back compares the edited and loaded profiles and asks before leaving
 * with changes.
 */
package com.renvoria.friendly.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.renvoria.friendly.R;
import com.renvoria.friendly.databinding.ActivityEditProfileBinding;
import com.renvoria.friendly.dialog.HabitDialog;
import com.renvoria.friendly.dialog.SaveRemindDialog;
import com.renvoria.friendly.dialog.SelectAreaDialog;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.UserProfile;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.CropPhotoUtils;
import com.renvoria.friendly.utils.ImageLoadHelper;
import com.renvoria.friendly.utils.Utils;
import com.sahooz.library.Country;
import com.sahooz.library.PickActivity;

import java.io.File;

import retrofit2.Call;

public class EditProfileActivity extends BaseActivity {

    private ActivityEditProfileBinding binding;
    /**
     * Profile as loaded; it supplies uid and mobile for saving and is the baseline onBackPressed
     * compares against.
     */
    private UserProfile mProfile;

    @Override
    protected boolean questFinish() {
        return true;
    }

    /**
     * Stays null until a new avatar is cropped; null means the avatar is left out of the save
     * request.
     */
    private String imgBase64;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_profile);
        mProfile = App.getJson().fromJson(PreferencesManager.getInstance(context).getUserProfile(),UserProfile.class);
        binding.setProfile(mProfile);
        //    电话号码  区号-电话号码
        String tel_phone = mProfile.getTel_phone();
        // A limit of 2 splits only at the first "-", e.g. "+1-555-0100" gives area "+1" and number
        // "555-0100"; with no dash the saved area preference is used, and a lone value containing
        // "+" leaves the number field empty.
        String[] split = tel_phone.split("-", 2);
        if (split.length>1){
            binding.dataLayout.areaCode.setText(split[0]);
            binding.dataLayout.telEdit.setText(split[1]);
        }else {
            binding.dataLayout.areaCode.setText(preferencesManager.getUserPhoneArea());
            if (!split[0].contains("+"))
            binding.dataLayout.telEdit.setText(split[0]);
        }

        //    传真
        String fax = mProfile.getFax();
        // Fax follows the same split rules as the phone number above.
        String[] splits = fax.split("-", 2);
        if (splits.length>1){
            binding.dataLayout.faxAreaCode.setText(splits[0]);
            binding.dataLayout.faxEdit.setText(splits[1]);
        }else {
            binding.dataLayout.faxAreaCode.setText(preferencesManager.getUserPhoneArea());
            if (!splits[0].contains("+"))
                binding.dataLayout.faxEdit.setText(splits[0]);
        }

        // "1" checks the man button and "0" the woman button; any other value leaves both
        // unchecked and getSaveProfile then sends "".
        if (mProfile.getSex().equals("1")){
            binding.dataLayout.manBtn.setChecked(true);
        }else if (mProfile.getSex().equals("0")){
            binding.dataLayout.womanBtn.setChecked(true);
        }
        // the saved age group stays unless another one is picked
        age = mProfile.getAge();
        // Stored age 3 shows age_group[2]; 0 or a value past the array's end shows an empty field,
        // yet age keeps the stored number and is saved unchanged.
        age_group = getResources().getStringArray(R.array.age_group);
        //age_group年龄
        if (mProfile.getAge()!=0){
            if (mProfile.getAge() <= age_group.length){
                binding.dataLayout.birthdayEdit.setText(age_group[mProfile.getAge()-1]);
            }else {
                binding.dataLayout.birthdayEdit.setText("");
            }
        }else {
            binding.dataLayout.birthdayEdit.setText("");
        }

        binding.dataLayout.birthdayEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context,R.style.dialogStyle).setTitle(R.string.age_group).setItems(R.array.age_group, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        binding.dataLayout.birthdayEdit.setText(age_group[which]);
                        // which is 0-based, so adding 1 keeps the same 1-based scheme used when
                        // loading.
                        age = (which+1);
                    }
                }).show();
            }
        });

        binding.dataLayout.habitEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HabitDialog is given the current text and writes the chosen text back into the
                // field.
                new HabitDialog(context,binding.dataLayout.habitEdit.getText().toString()){
                    @Override
                    public void selectedCallback(String text) {
                        binding.dataLayout.habitEdit.setText(text);
                    }
                };
            }
        });
        ImageLoadHelper.getSingleton().loadImageAvatar(this, binding.headImg, mProfile.getAvatar());
    }

    /**
     * Created on the first avatar tap; onActivityResult and onRequestPermissionsResult forward to
     * it.
     */
    private CropPhotoUtils mCropPhotoUtils;

    public void headLayoutClick(View v){
        mCropPhotoUtils = new CropPhotoUtils(this,1,1,200,200) {
            @Override
            public void bitmapResultCallback(int type, File file) {
                // The cropped file is decoded within 200x200, encoded to base64 for saving and
                // shown as the preview.
                Bitmap bitmap = Utils.getBitmapFromFile(file, 200, 200);
                imgBase64 = Utils.bitmaptoString(bitmap);
                binding.headImg.setImageBitmap(bitmap);
            }
        };
        mCropPhotoUtils.showDialog();
    }

    /**
     * Builds a fresh UserProfile from the form, copying only uid and mobile from the loaded
     * profile.
     */
    private UserProfile getSaveProfile(){
        UserProfile profile = new UserProfile();
        profile.setUid(mProfile.getUid());
        profile.setMobile(mProfile.getMobile());
        profile.setUname(binding.dataLayout.unameEdit.getText().toString());
        profile.setReal_name(binding.dataLayout.nameEdit.getText().toString());
        profile.setEnglish_name(binding.dataLayout.enNameEdit.getText().toString());
        profile.setComp_address(binding.dataLayout.compAddEdit.getText().toString());
        profile.setCompany_uri(binding.dataLayout.comUrlEdit.getText().toString());
        profile.setEmail(binding.dataLayout.emailEdit.getText().toString());
        profile.setHabit(binding.dataLayout.habitEdit.getText().toString());
        if (!(imgBase64==null)){
            profile.setAvatar(imgBase64);
        }
        profile.setPosition(binding.dataLayout.positionEdit.getText().toString());
        // 区号-电话号码
        String areaCode = binding.dataLayout.telEdit.getText().toString();
        if (TextUtils.isEmpty(areaCode)){
            profile.setTel_phone("");
        }else {
            profile.setTel_phone(binding.dataLayout.areaCode.getText().toString()+"-"+areaCode);
        }
        // 区号-传真号码
        String fax = binding.dataLayout.faxEdit.getText().toString();
        if (!TextUtils.isEmpty(fax)){
            profile.setFax(binding.dataLayout.faxAreaCode.getText().toString()+"-"+fax);
        }else {
            profile.setFax("");
        }
        profile.setCompany(binding.dataLayout.companyEdit.getText().toString());
        String sex = "";
        // Neither button checked leaves sex as "".
        if (binding.dataLayout.manBtn.isChecked()){
            sex = "1";
        }else if (binding.dataLayout.womanBtn.isChecked()){
            sex = "0";
        }
        profile.setSex(sex);
        profile.setAge(age);
        return profile;
    }

    public void saveClick(View v){
        UserProfile profile = getSaveProfile();
        Call<BaseModel> call = RestClient.getSingleton().getUserService().saveProfile(profile);
        call.enqueue(new BaseCallback<BaseModel>(this){

            @Override
            public void onSuccess(BaseModel response) {
                Utils.toast(context, getString(R.string.toast_save_succeed));
                preferencesManager.setName(profile.getReal_name());
                 // The request went without an avatar when none was picked, so the bound profile's
                 // avatar is copied back before the profile is stored and returned.
                 if (imgBase64 == null){
                 profile.setAvatar(binding.getProfile().getAvatar());
                 }
                Intent intent = new Intent();
                intent.putExtra("profile",App.getJson().toJson(profile));
                preferencesManager.setUserProfile(profile.toJson());
                // Result code 2 with the profile JSON under "profile" is what the caller receives.
                setResult(2,intent);
                finish();
            }
        });
        mCalls.add(call);
    }

    private int age;
    private String[] age_group;


    /**
     * The tapped view's id picks the target: the areaCode view sets the phone area, any other view
     * the fax area; "other" opens PickActivity with 1231 for phone or 1232 for fax.
     */
    public void clickAreaCode(View v) {
        new SelectAreaDialog(context) {
            @Override
            public void setViewText(String area) {
                if (v.getId() == R.id.areaCode) {
                    binding.dataLayout.areaCode.setText(area);
                } else {
                    binding.dataLayout.faxAreaCode.setText(area);
                }
            }

            @Override
            public void clickOther() {
                if(v.getId() == R.id.areaCode){
                    startActivityForResult(new Intent(getApplicationContext(), PickActivity.class), 1231);
                }else {
                    startActivityForResult(new Intent(getApplicationContext(), PickActivity.class), 1232);
                }
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1231 && resultCode == RESULT_OK){
            Country country = Country.fromJson(data.getStringExtra("country"));
            // The picked country's code is shown with a "+" prefix, matching the area format split
            // on load.
            binding.dataLayout.areaCode.setText("+" + country.code);
        }else if(requestCode == 1232 && resultCode == RESULT_OK){
            Country country = Country.fromJson(data.getStringExtra("country"));
            binding.dataLayout.faxAreaCode.setText("+" + country.code);
        }else {
            // Any other result belongs to the avatar crop flow, forwarded only once the helper
            // exists.
            if (mCropPhotoUtils != null) {
                mCropPhotoUtils.resultCallback(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mCropPhotoUtils.permissinCallback(requestCode,permissions,grantResults);
    }

    @Override
    public void onBackPressed() {
        // Compares the toString of a freshly built profile with the loaded one; any difference
        // opens SaveRemindDialog, whose confirm runs saveClick(null), which closes the screen on
        // success, otherwise Back proceeds normally.
        UserProfile profile = getSaveProfile();
        String profileStr = profile.toString();
        String profileOldStr = mProfile.toString();
        if(!profileStr.equals(profileOldStr)){
            new SaveRemindDialog(this) {
                @Override
                public void clickConfirm() {
                    saveClick(null);
                }
            };
        }else {
            super.onBackPressed();
        }
    }
}
