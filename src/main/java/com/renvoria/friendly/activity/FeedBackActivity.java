/*
 * Checks the typed text first and shows a prompt for an empty one; otherwise one tap builds a new
 * request through RestClient's user service, and its success callback shows the server's message
 * and closes the screen.
 */
package com.renvoria.friendly.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.renvoria.friendly.R;
import com.renvoria.friendly.databinding.ActivityFeedbackBinding;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.PostFeedback;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;

import retrofit2.Call;

/**
 * Sends the text the user writes as feedback (UserService.feedback) and closes once it is sent.
 */
public class FeedBackActivity extends BaseActivity {

    private ActivityFeedbackBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_feedback);
        mBinding.btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getViewText and isEmpty come from BaseActivity; an empty text returns here, so
                // no request is built for it.
                String content = getViewText(mBinding.etContent);
                if (isEmpty(content)) {
                    showToast(R.string.please_input_content);
                    return;
                }
                Call<BaseModel> call = RestClient.getSingleton().getUserService().feedback(new PostFeedback(content));
                call.enqueue(new BaseCallback<BaseModel>(FeedBackActivity.this) {
                    @Override
                    public void onSuccess(BaseModel result) {
                        // The toast text is the message in the server's response body; this
                        // activity finishes only from this callback.
                        showToast(result.getResponse().getMessage());
                        finish();
                    }
                });
                // The call goes into the inherited mCalls list with the activity's other requests.
                mCalls.add(call);
            }
        });
    }

    @Override
    protected boolean questFinish() {
        return true;
    }
}
