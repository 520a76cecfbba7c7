/*
 * Dialog for choosing a card background, either from server templates or from the user's own
 * image. The constructor builds the UI and wires listeners, then asks the design REST service for
 * template categories. When that succeeds, it picks the first category, loads the first page and
 * fills the category spinner. Choosing another category resets the list and reloads it. Subclasses
 * receive the chosen template through onBgItemClick or take over through selectBgImg. show opens
 * the window at 80% of the screen size.
 */
package com.renvoria.friendly.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvoria.friendly.R;
import com.renvoria.friendly.adapter.TemplateAdapter;
import com.renvoria.friendly.adapter.TemplateTypeAdapter;
import com.renvoria.friendly.models.TempTypeList;
import com.renvoria.friendly.models.TemplateList;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.Utils;
import com.renvoria.friendly.views.PullRefreshListView;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public abstract class EditCardBgDialog {
    private NiftyDialogBuilder dialogBuilder;
    private Activity mContext;
    private Spinner cateSpinner;
    private PullRefreshListView prListView;
    /**
     * The category id sent with every page request starts as "0". It stays that way until
     * categories arrive, and keeps that value if the list comes back empty.
     */
    private String temp_type_id ="0";
    /**
     * The backing list is shared by bgAdapter and by executeDefaultOperation, which merges each
     * loaded page into it.
     */
    private List<TemplateList.Item> dataList = new ArrayList<>();
    private TemplateAdapter bgAdapter;

    public EditCardBgDialog(Activity context) {
        mContext = context;
        // The dialog's content comes from dialog_card_list_item, so the views below are looked up
        // from the builder itself.
        dialogBuilder = new NiftyDialogBuilder(context, null, null,
                R.layout.dialog_card_list_item, null, Effectstype.RotateLeft, null, null, true);
        prListView = (PullRefreshListView) dialogBuilder.findViewById(R.id.prListView);
        cateSpinner = (Spinner) dialogBuilder.findViewById(R.id.cateSpinner);
        ImageView addImg = (ImageView) dialogBuilder.findViewById(R.id.addImg);
        TextView tvChange = (TextView) dialogBuilder.findViewById(R.id.tv_change);

        addImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The add icon and the change text behave the same way: they hand off to
                // selectBgImg, then close the dialog.
                selectBgImg();
                dialogBuilder.dismiss();
            }
        });

        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectBgImg();
                dialogBuilder.dismiss();
            }
        });

        // This empty listener is replaced on the first page load.
        dialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        bgAdapter = new TemplateAdapter(mContext, R.layout.list_template_item, dataList);
        prListView.setAdapter(bgAdapter);
        prListView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes before the callback, so the subclass acts with the picker
                // already gone.
                dialogBuilder.dismiss();
                onBgItemClick(bgAdapter.getItem(position));
            }
        });
        prListView.setPullRefreshListener(new PullRefreshListView.PullRefreshListener() {
            @Override
            public void onLoadData(int page, int pageSize) {
                // Each page asks for 10 items of the current temp_type_id, so a category change
                // applies to the next load.
                Call<TemplateList> call = RestClient.getSingleton().getDesignService().getTemplateList(10, page, temp_type_id);
                call.enqueue(new BaseCallback<TemplateList>(mContext, false) {
                    @Override
                    public void onSuccess(TemplateList response) {
                        // A successful page is passed, along with dataList, to
                        // executeDefaultOperation.
                        prListView.executeDefaultOperation(dataList, response.getList());
                    }

                    @Override
                    public void onFailed(TemplateList response) {
                        super.onFailed(response);
                        // Both kinds of failure end the list's refresh state so it does not stay
                        // loading.
                        prListView.refreshComplete();
                    }

                    @Override
                    public void onFailure(Call<TemplateList> call, Throwable t) {
                        super.onFailure(call, t);
                        prListView.refreshComplete();
                    }
                });
                // Cancel the pending page request when the dialog goes away
                dialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The check skips cancelling a call that is already cancelled.
                        if (!call.isCanceled()) {
                            call.cancel();
                        }
                    }
                });

            }
        });
        Call<TempTypeList> call1 = RestClient.getSingleton().getDesignService().getTempTypeList();
        call1.enqueue(new BaseCallback<TempTypeList>(context) {
            @Override
            public void onSuccess(final TempTypeList response) {
                if (!response.getList().isEmpty()) {
                    // The first category becomes the default before the first load.
                    temp_type_id = response.getList().get(0).getId();
                }
                // The first page is requested here, after temp_type_id is set.
                prListView.autoRefreshData();
                TemplateTypeAdapter adapter = new TemplateTypeAdapter(mContext, response.getList());
                cateSpinner.setAdapter(adapter);
                cateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Scrolling back to the top keeps the old position from carrying over into
                        // the new category's list.
                        prListView.getListView().setSelection(0);
                        // The position indexes the same response list that fed the spinner
                        // adapter, so entries line up one to one.
                        temp_type_id = response.getList().get(position).getId();
                        prListView.autoRefreshData();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
        });
    }

    public abstract void onBgItemClick(TemplateList.Item item);

    public abstract void selectBgImg();

    public void show(){
        showDialog(dialogBuilder);
    }

    private void showDialog(NiftyDialogBuilder dialogBuilder) {
        WindowManager.LayoutParams wlpLogin = new WindowManager.LayoutParams();
        // Copying the current attributes means only the width and height below change.
        wlpLogin.copyFrom(dialogBuilder.getWindow().getAttributes());
        // On a 1080x2340 screen, for example, this gives 864 by 1872 pixels.
        wlpLogin.width = (int) (Utils.getScreenWidth(mContext)*0.8);
        wlpLogin.height = (int)(Utils.getScreenHeight(mContext)*0.8);
        dialogBuilder.show();
        // The sizes are applied after show() so they act on the window as it is displayed.
        dialogBuilder.getWindow().setAttributes(wlpLogin);
    }
}
