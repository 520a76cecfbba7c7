/*
 * Checks that the user owns at least one card, and if not, offers to start creating one.
 * isHadCardDialog reads the card list held by CardManager. When that list is null or empty, it
 * shows a confirm/cancel prompt and returns false. Confirming opens TemplateActivity with the
 * stored user profile. When the list has entries, it returns true and shows nothing.
 */
package com.renvoria.friendly.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvoria.friendly.R;
import com.renvoria.friendly.activity.TemplateActivity;
import com.renvoria.friendly.manager.CardManager;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.CardProfileDetail;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

import java.util.List;

public class CommonDialog {
    public static boolean isHadCardDialog(final Activity context) {
        List<CardProfileDetail> cardProfileDetails = CardManager.getInstance(context).getMyCardList().getList();
        // A null list and an empty list both count as having no card.
        if (cardProfileDetails == null || cardProfileDetails.size() == 0) {
            final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(context, context.getString(R.string.prompt_title),
                    context.getString(R.string.prompt_no_card_exchange), null, R.mipmap.ic_app_logo_blue, Effectstype.RotateBottom, context.getString(R.string.prompt_confirm),
                    context.getString(R.string.prompt_cancel), true);
            dialogBuilder.setButton1Click(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(context, TemplateActivity.class);
                    // The profile passed under the "profile" key comes from PreferencesManager as
                    // the click happens, not from when the dialog was built.
                    intent.putExtra("profile", PreferencesManager.getInstance(context).getUserProfile());
                    context.startActivity(intent);
                    // Dismissing after startActivity keeps the prompt from staying behind the new
                    // screen when the user returns.
                    dialogBuilder.dismiss();
                }
            });
            dialogBuilder.setButton2Click(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogBuilder.dismiss();
                }
            });
            dialogBuilder.show();

            // show() does not wait for the user, so false comes back at once and the caller should
            // stop its own flow. What happens next depends on the button that is clicked later.
            return false;
        }

        return true;
    }
}
