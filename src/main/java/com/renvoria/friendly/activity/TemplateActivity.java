/*
 * Lets the user choose a card template, filtered by template type, and opens EditActivity with the
 * chosen one. PullRefreshListView calls loadData with an index and page size; loadData fetches
 * templates for the current temp_type_id and merges them into tempList, which TemplateAdapter also
 * shows. A type-list request fills the category spinner, and picking a type changes temp_type_id
 * and triggers a new automatic refresh. Both kinds of request are kept in mCalls. When the
 * ADD_COPY extra is 1, the editor is started for a result, and a saved card closes this screen
 * with RESULT_CODE.
 */
package com.renvoria.friendly.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.renvoria.friendly.R;
import com.renvoria.friendly.adapter.TemplateAdapter;
import com.renvoria.friendly.adapter.TemplateTypeAdapter;
import com.renvoria.friendly.databinding.ActivityTemplateBinding;
import com.renvoria.friendly.manager.CardManager;
import com.renvoria.friendly.models.TempTypeList;
import com.renvoria.friendly.models.TemplateList;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.ToastUtils;
import com.renvoria.friendly.views.PullRefreshListView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class TemplateActivity extends BaseActivity {
    /**
     * Intent extra key; a value of 1 makes item clicks start the editor for a result instead of
     * plainly.
     */
    public static final String CARD_ADD_COPY_LINK_STRING = "ADD_COPY";
    /**
     * Read in onCreate after initView, but it is only used inside the item click handler, which
     * runs later.
     */
    private int CARD_ADD_COPY_LINK_INT;
    public static final int REQUEST_CODE = 12345;
    public static final int RESULT_CODE = 54321;

    private ActivityTemplateBinding mBinding;
    private TemplateAdapter adapter = null;
    /**
     * Shared with TemplateAdapter; item clicks index into it by position, so it must match what
     * the list displays.
     */
    private List<TemplateList.Item> tempList = new ArrayList<>();
    /**
     * Type filter sent with every template page request; it stays "0" until the type list supplies
     * an id.
     */
    private String temp_type_id = "0";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(TemplateActivity.this, R.layout.activity_template);
        initView();
        CARD_ADD_COPY_LINK_INT = getIntent().getIntExtra(CARD_ADD_COPY_LINK_STRING, 0);
    }

    private void initView() {

        adapter = new TemplateAdapter(context, R.layout.list_template_item, tempList);
        mBinding.prListView.setAdapter(adapter);
        mBinding.prListView.setPullRefreshListener(new PullRefreshListView.PullRefreshListener() {
            @Override
            public void onLoadData(int index, int pageSize) {
                loadData(index, pageSize);
            }
        });

        mBinding.prListView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //判断卡片数量
                if (CardManager.getInstance(context).getMyCardList().getList().size() < preferencesManager.getAllowCardNum()) {
                    // Reached only while the user's own cards number fewer than the allowed count.
                    // The extras pass the template number, type 0 and the large image URL to the
                    // editor.
                    Intent intent = new Intent();
                    intent.setClass(context, EditActivity.class);
                    intent.putExtra("no", tempList.get(position).getNo());
                    intent.putExtra("type", 0);
                    intent.putExtra("imgUrl", tempList.get(position).getTemplate_big_image());
                    // Result mode goes through REQUEST_CODE so onActivityResult can react to a
                    // save.
                    if (CARD_ADD_COPY_LINK_INT == 1) {
                        startActivityForResult(intent, REQUEST_CODE);
                    } else {
                        startActivity(intent);
                    }
                } else {
                    // At or above the allowed card count, only a toast is shown.
                    ToastUtils.showToast(getString(R.string.profile_card_num_limit));
                }
            }
        });

        // The template list is first loaded only after the types arrive. With no types the id
        // stays "0".
        Call<TempTypeList> tempTypeList = RestClient.getSingleton().getDesignService().getTempTypeList();
        tempTypeList.enqueue(new BaseCallback<TempTypeList>(TemplateActivity.this, false) {
            @Override
            public void onSuccess(TempTypeList response) {
                if (!response.getList().isEmpty()) {
                    TemplateActivity.this.temp_type_id = response.getList().get(0).getId();
                }
                // Starts the first template load through the pull-refresh listener, which calls
                // loadData.
                mBinding.prListView.autoRefreshData();
                mBinding.llSpinner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps on the wrapper row open the spinner's drop-down.
                        mBinding.cateSpinner.performClick();
                    }
                });
                //为控制条件赋值
                final TemplateTypeAdapter mTypeAdapter = new TemplateTypeAdapter(context, response.getList());
                mBinding.cateSpinner.setAdapter(mTypeAdapter);
                mBinding.cateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Changing the type updates the label, scrolls to the top, stores the new
                        // id and refreshes, so loadData sends the new filter.
                        mBinding.tvSpinner.setText(response.getList().get(position).getTemp_type_name());
                        mBinding.prListView.getListView().setSelection(0);
                        temp_type_id = response.getList().get(position).getId();
                        mBinding.prListView.autoRefreshData();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
        });
        // Kept in mCalls along with this screen's other requests.
        this.mCalls.add(tempTypeList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a saved card (EditActivity returns 2 after its save) for REQUEST_CODE closes this
        // screen, and RESULT_CODE is then passed back.
        if (requestCode == REQUEST_CODE && resultCode == 2) {
            setResult(RESULT_CODE);
            finish();
        }
    }

    /**
     * The service takes pageSize before index, the reverse of this method's parameter order.
     */
    private void loadData(int index, int pageSize) {
        Call<TemplateList> templateList = RestClient.getSingleton().getDesignService().getTemplateList(pageSize, index, this.temp_type_id);
        templateList.enqueue(new BaseCallback<TemplateList>(TemplateActivity.this, false) {
            @Override
            public void onSuccess(TemplateList response) {
                // executeDefaultOperation merges the new page into tempList and ends the list's
                // loading state.
                mBinding.prListView.executeDefaultOperation(tempList, response.getList());
            }

            @Override
            public void onFailed(TemplateList response) {
                super.onFailed(response);
                // Ends the refresh state when the server reports a failure, so the list does not
                // stay stuck loading.
                mBinding.prListView.refreshComplete();
            }

            @Override
            public void onFailure(Call<TemplateList> call, Throwable t) {
                super.onFailure(call, t);
                // Same for transport failures, where no response arrives.
                mBinding.prListView.refreshComplete();
            }
        });
        this.mCalls.add(templateList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Glide requests are paused only when the context is neither finishing nor destroyed.
        if (this.context != null && !this.context.isFinishing() && !this.context.isDestroyed()) {
            Glide.with(this.context).pauseRequests();
        }
    }

    @Override
    protected boolean questFinish() {
        return true;
    }
}
