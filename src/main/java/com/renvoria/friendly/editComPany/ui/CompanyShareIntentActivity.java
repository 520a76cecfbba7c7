/*
 * Receives content shared from other apps and routes it into the company editor. onCreate takes a
 * stream Uri, turned into a file path, and a text extra, and closes at once if it has neither. It
 * then makes sure the user has at least one card, using the cached card list first and asking the
 * server only when that list is empty, before building a card-selection dialog. Confirming a card
 * starts EditCompanyActivity with the card id, text and image path. Whatever that screen returns,
 * this activity finishes, and it shows a success toast only for result code 3.
 */
package com.renvoria.friendly.editComPany.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvoria.friendly.R;
import com.renvoria.friendly.activity.BaseActivity;
import com.renvoria.friendly.dialog.SelectCardDialog;
import com.renvoria.friendly.manager.CardManager;
import com.renvoria.friendly.models.CardList;
import com.renvoria.friendly.models.CardProfileDetail;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.ToastUtils;
import com.renvoria.friendly.utils.Utils;

import java.util.List;

import retrofit2.Call;

public class CompanyShareIntentActivity extends BaseActivity {
    private String imgPath;
    private String youTobeLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_share_intent);
        Bundle bundle = getIntent().getExtras();
        // The shared image arrives as a content or file Uri under EXTRA_STREAM; it is turned into
        // a file path so the editor can compress it from disk.
        Uri uri = bundle != null ? (Uri) bundle.getParcelable(Intent.EXTRA_STREAM) : null;
        if (uri != null) {
            imgPath = Utils.getRealFilePath(uri);
        }
        if (bundle != null) {
            youTobeLink = bundle.getString(Intent.EXTRA_TEXT);
            // Either the text or the image alone is enough to continue; an intent carrying neither
            // has nothing to edit.
            if (TextUtils.isEmpty(youTobeLink) && TextUtils.isEmpty(imgPath)) {
                finish();
            } else {
                clickAcceptIsHadCard();
            }
        } else {
            finish();
        }
    }

    private void clickAcceptIsHadCard() {
        List<CardProfileDetail> cardList = CardManager.getInstance(this).getMyCardList().getList();
        // A non-empty cached list skips the network round trip; an empty or null list falls
        // through to a fresh fetch.
        if (cardList != null && cardList.size() != 0) {
            clickAccept();
        } else {
            // The fetched list replaces the cache before it is checked, so a second share finds
            // the cards already stored.
            Call<CardList> call = RestClient.getSingleton().getCardService().getCardList();
            call.enqueue(new BaseCallback<CardList>(this) {
                @Override
                public void onSuccess(CardList model) {
                    CardManager.getInstance(CompanyShareIntentActivity.this)
                            .saveOrUpdateMyCardList(model.getList());
                    preferencesManager.setUpdate(false);
                    // If the server also has no cards, there is no cid to edit, so the user is
                    // told to add a card and the screen closes.
                    if (model.getList() == null || model.getList().size() == 0) {
                        ToastUtils.showToast(getString(R.string.toast_error_add_card_first));
                        finish();
                    } else {
                        clickAccept();
                    }
                }
            });
            mCalls.add(call);
        }
    }

    private void clickAccept() {
        SelectCardDialog dialog = new SelectCardDialog(this) {

            @Override
            public void clickConfirm(String cid) {
                Intent intent = new Intent(CompanyShareIntentActivity.this, EditCompanyActivity.class);
                intent.putExtra(EditCompanyActivity.CID, cid);
                intent.putExtra(EditCompanyActivity.YOUTOBELINK, youTobeLink);
                intent.putExtra(EditCompanyActivity.IMG_PATH, imgPath);
                startActivityForResult(intent, 1);
            }

            @Override
            protected void clickCancel() {
                super.clickCancel();
                finish();
            }
        };
        dialog.setCancelBtnString(getString(R.string.contact_sel_cancel));
        dialog.setConfirmBtnString(getString(R.string.prompt_select_edit));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 3 is what EditCompanyActivity sets after a successful save; any other result,
        // including a back press, closes without a toast.
        if (requestCode == 1 && resultCode == 3) {
            ToastUtils.showToast("編輯成功!");
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected boolean questFinish() {
        return true;
    }
}
