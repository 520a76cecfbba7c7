/*
 * Runs a paged network search for cards or groups, chosen by the searchType extra and starting
 * from the KEYWORD extra. The load-more helper calls loadEvent.loadMore with a page number, which
 * starts searchEvent or searchGroup. Their callbacks hand results back through the helper's
 * loadSuccess or loadFailure, and loadEvent's matching methods update the adapter, the footer and
 * the empty view. Page 1 clears the old results and calls cancelCall, and each request is added to
 * mCalls. Pressing the keyboard's search key replaces mKeyWord and runs the helper again.
 */
package com.renvoria.friendly.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.renvoria.friendly.R;
import com.renvoria.friendly.adapter.SearchGroupAdapter;
import com.renvoria.friendly.adapter.SearchNetAdapter;
import com.renvoria.friendly.databinding.ActivitySearchBinding;
import com.renvoria.friendly.models.CardSearchBean;
import com.renvoria.friendly.models.SearchGroupModel;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.RRecViewLoadMoreUtil;

import java.util.List;

import retrofit2.Call;

public class SearchNetActivity extends BaseActivity {
    ActivitySearchBinding mBinding;
    private SearchNetAdapter mSearchAdapter;
    private SearchGroupAdapter mSearchGroupAdapter;
    private View footView;
    private RRecViewLoadMoreUtil recViewLoadMoreUtil;
    private String mKeyWord;
    private View emptyView;
    private int searchType = 0;

    public static final String KEYWORD = "KEYWORD";
    public static int TYPE_CARD = 0;
    public static int TYPE_GROUP = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String keyword = getIntent().getStringExtra(KEYWORD);
        // Without a keyword it returns before setContentView, so no layout or adapter is set up.
        if(TextUtils.isEmpty(keyword)){
            return;
        }
        mKeyWord = keyword;
        searchType = getIntent().getIntExtra("searchType",TYPE_CARD);
        // Reuses the same search layout as SearchActivity.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_search);
        footView = getLayoutInflater().inflate(R.layout.xlistview_footer, null);
        emptyView = getLayoutInflater().inflate(R.layout.xlistview_empty, null);
        if(searchType == TYPE_CARD){
            mSearchAdapter = new SearchNetAdapter();
            mSearchAdapter.setOnSearchItemClickListener(itemClickEvent);
            mSearchAdapter.addFooterView(footView);
            // The empty view is added as a second footer at index 2. Visibility then switches
            // between it and the loading footer.
            mSearchAdapter.addFooterView(emptyView,2);
            mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            mBinding.recyclerView.setAdapter(mSearchAdapter);
        }else{
            mSearchGroupAdapter = new SearchGroupAdapter();
            mSearchGroupAdapter.setOnSearchItemClickListener(new SearchGroupAdapter.ItemSearchClickEvent() {
                @Override
                public void onClickEvent(SearchGroupModel.ListBean item) {
                    Intent intent = new Intent(context, GroupInfoActivity.class);
                    intent.putExtra("intent_id", item.getGroupbind_id());
                    intent.putExtra("group_no", item.getGroupbind_no());
                    intent.putExtra("intent_type", 3);
                    startActivity(intent);
                }
            });
            mSearchGroupAdapter.addFooterView(footView);
            mSearchGroupAdapter.addFooterView(emptyView,2);
            mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            mBinding.recyclerView.setAdapter(mSearchGroupAdapter);
        }
        // loadEvent is registered before excute, so the helper's callbacks reach this activity.
        recViewLoadMoreUtil = new RRecViewLoadMoreUtil(mBinding.recyclerView);
        recViewLoadMoreUtil.setOnRecLoadEvent(loadEvent);
        recViewLoadMoreUtil.excute();
        // Prefills the box with the incoming keyword and places the cursor at its end.
        mBinding.searchEdit.setText(keyword);
        mBinding.searchEdit.setSelection(keyword.length());
        mBinding.searchEdit.setOnEditorActionListener(editSearchEvent);
    }

    /**
     * 加载更多事件
     */
    private RRecViewLoadMoreUtil.RecLoadEvent loadEvent = new RRecViewLoadMoreUtil.RecLoadEvent() {
        @Override
        public void loadMore(int nextPage) {
            // Page 1 means a fresh search: the old results are cleared and the loading footer is
            // shown before the new request.
            if (nextPage == 1) {
                if(searchType == TYPE_CARD){
                    mSearchAdapter.clearDatas();
                }else{
                    mSearchGroupAdapter.clearDatas();
                }
                footView.setVisibility(View.VISIBLE);
                cancelCall();
            }
            if(searchType == TYPE_CARD){
                searchEvent(mKeyWord, nextPage);
            }else{
                searchGroup(mKeyWord,nextPage);
            }
            // The empty view stays hidden while a request is running.
            emptyView.setVisibility(View.GONE);
        }

        @Override
        public void loadSuccess(Object result, boolean isLoadMore) {
            if(searchType == TYPE_CARD){
                // Appends the page to the active adapter, whose type follows searchType.
                mSearchAdapter.addData((List) result);
                mSearchAdapter.notifyDataSetChanged();
            }else{
                mSearchGroupAdapter.addData((List) result);
                mSearchGroupAdapter.notifyDataSetChanged();
            }
            closeInput();
            // While more pages remain, the loading footer shows. Once paging ends, the footer
            // hides and the empty view shows.
            footView.setVisibility(isLoadMore ? View.VISIBLE : View.GONE);
            emptyView.setVisibility(isLoadMore ? View.GONE : View.VISIBLE);
        }

        @Override
        public void loadFailure() {
            // On failure, the loading footer hides and the empty view shows.
            footView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * edit搜索事件
     */
    private TextView.OnEditorActionListener editSearchEvent = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                String text = v.getText().toString().trim();
                if(TextUtils.isEmpty(text)){
                    return false;
                }

                // Stores the new keyword, which loadMore reads, then runs the helper again.
                mKeyWord = text;
                recViewLoadMoreUtil.excute();
                return true;
            }
            return false;
        }
    };

    /**
     * 搜索名片
     */
    private void searchEvent(String keyword, final int page){
        Call<CardSearchBean> call = RestClient.getSingleton().getCardService().getCardSearchDatas(keyword, page);
        call.enqueue(new BaseCallback<CardSearchBean>(SearchNetActivity.this, false) {
            @Override
            public void onSuccess(CardSearchBean result) {
                // A null body or a page_count of 0 is handled as a failure and shows the empty
                // view.
                if(result == null || result.getPage_count() == 0){
                    recViewLoadMoreUtil.loadFailure();
                }else{
                    recViewLoadMoreUtil.loadSuccess(result.getPage_count(), result.getPage_size(), result.getCard_list());
                }
            }

            @Override
            public void onFailure(Call<CardSearchBean> call, Throwable t) {
                recViewLoadMoreUtil.loadFailure();
            }
        });
        // Stored in the inherited mCalls list.
        mCalls.add(call);
    }

    /**
     * 查询群组
     */
    private void searchGroup(String keyword, final int page){
        // The page size is fixed at 10, and the same 10 goes to loadSuccess along with the
        // returned list's size. For example, 4 items give (4, 10, list) and 10 items give (10, 10,
        // list).
        Call<SearchGroupModel> call = RestClient.getSingleton().getChatGroupService().searchGroup(page,10,keyword);
        call.enqueue(new BaseCallback<SearchGroupModel>(SearchNetActivity.this, false) {
            @Override
            public void onSuccess(SearchGroupModel result) {
                if(result == null || result.getList().size() == 0){
                    recViewLoadMoreUtil.loadFailure();
                }else{
                    recViewLoadMoreUtil.loadSuccess(result.getList().size(), 10, result.getList());
                }
            }

            @Override
            public void onFailure(Call<SearchGroupModel> call, Throwable t) {
                recViewLoadMoreUtil.loadFailure();
            }
        });
        // Stored in mCalls, the same list that searchEvent uses.
        mCalls.add(call);
    }

    /**
     * adapter 点击事件
     */
    private SearchNetAdapter.ItemSearchClickEvent itemClickEvent = new SearchNetAdapter.ItemSearchClickEvent() {
        @Override
        public void onClickEvent(CardSearchBean.CardSearchListBean item) {
            lookCard(item);
        }
    };

    private void lookCard(CardSearchBean.CardSearchListBean item) {
        Intent i = new Intent(SearchNetActivity.this, CardDetailActivity.class);
        i.putExtra("addType", "13");
        i.putExtra("type", "TYPE_EXCHANGE");
        i.putExtra("cid", item.getFcard_id());
        startActivity(i);
    }

    /**
     * Hides the keyboard only when a focused view supplies a window token.
     */
    private void closeInput() {
        InputMethodManager inputMethodManager
                = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected boolean questFinish() {
        return true;
    }
}
