/*
 * Provides a search screen in one of three modes, picked by the PAGE_TYPE extra, with card mode as
 * the default. OCR mode filters a cached list of scanned cards locally as the user types. Coupon
 * mode sends the keyword to the coupon service when the keyboard's search key is pressed, and
 * loads further pages as the list scrolls. Card mode filters local friends through FriendManager
 * and adds two footer rows that open SearchNetActivity for a network card or group search. keyWord
 * is shared between the input listeners and the code that uses it, and child results of RESULT_OK
 * are passed on to the caller through setResult.
 */
package com.renvoria.friendly.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import chat.xmpp.manager.FriendManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvoria.friendly.R;
import com.renvoria.friendly.adapter.CouponAdapter;
import com.renvoria.friendly.adapter.SearchAdapter;
import com.renvoria.friendly.adapter.SearchOcrListAdapter;
import com.renvoria.friendly.databinding.ActivitySearchBinding;
import com.renvoria.friendly.models.CardFriend;
import com.renvoria.friendly.models.CouponModel;
import com.renvoria.friendly.models.OcrListModel;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.Utils;
import com.renvoria.friendly.utils.Var;
import com.google.gson.Gson;
import com.lorvalia.pro.corelib.helper.ACache;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    ActivitySearchBinding mBinding;

    private SearchAdapter mSearchAdapter;
    private CouponAdapter mCouponAdapter;
    private View footView;
    private View groupSearchView;
    private TextView foot_tv_search;
    private TextView tvGroup;
    /**
     * Last trimmed query. The card-mode text watcher and the coupon-mode editor action write it;
     * netSearchEvent and getCouponList read it.
     */
    private String keyWord;
    /**
     * Resolved once here and written into the font tag that highlights the query in both footer
     * rows.
     */
    private int searchTvColor;
    /**
     * Kept so initOcrSearch can remove its previous watcher when it runs again after a refresh.
     * Without this, an old watcher bound to the old adapter and list would keep firing.
     */
    private TextWatcher mOcrWatcher;


    /**
     * Intent extra key for the mode; when it is missing, the screen opens in card mode.
     */
    public static final String PAGE_TYPE = "PAGE_TYPE";
    public static final int PAGE_TYPE_CARD = 1;
    public static final int PAGE_TYPE_OCR = 2;
    public static final int PAGE_TYPE_COUPON = 3;

    /**
     * Request codes that onActivityResult uses to tell the coupon detail result apart from the OCR
     * edit result.
     */
    private static final int REQUEST_CODE_COLLECT = 13;
    private static final int REQUEST_REFRESH = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_search);

        searchTvColor = getResources().getColor(R.color.colorPrimary);

        mBinding.searchEdit.requestFocus();
        // Pull-to-refresh is off in every mode; only coupon mode uses load-more.
        mBinding.refreshLayout.setEnableRefresh(false);
        int pageType = getIntent().getIntExtra(PAGE_TYPE, PAGE_TYPE_CARD);
        if (pageType == PAGE_TYPE_OCR) {
           initOcrSearch();

        }else if (pageType == PAGE_TYPE_COUPON) {
            mBinding.refreshLayout.setRefreshFooter(new ClassicsFooter(context));
            // Asks for couponPage, which a non-empty response advances to the page after the one
            // just loaded.
            mBinding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    getCouponList(couponPage);
                }
            });
            // Load-more does not fire while the results do not fill the screen, so a short first
            // page does not trigger a second request on its own.
            mBinding.refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
            mCouponAdapter = new CouponAdapter(true, R.layout.item_coupon);
            mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            mBinding.recyclerView.setAdapter(mCouponAdapter);
            mCouponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(SearchActivity.this.context, CouponDetailActivity.class);
                    // Assumes every coupon item in the adapter is Serializable, since it is put
                    // into the intent extra as one.
                    intent.putExtra("coupon", (Serializable) adapter.getData().get(position));
                    intent.putExtra("page_type",2);
                    SearchActivity.this.startActivityForResult(intent, REQUEST_CODE_COLLECT);
                }
            });
            // Coupon search runs only on the keyboard's search action, not on each keystroke.
            mBinding.searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            mBinding.searchEdit.setOnEditorActionListener(mActionListener);
        } else {
            mSearchAdapter = new SearchAdapter(SearchActivity.this);
            mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            mBinding.recyclerView.setAdapter(mSearchAdapter);
            // Both footers are inflated from the same layout and share netSearchEvent, which tells
            // them apart by identity. They are attached only on the first non-empty input.
            footView = getLayoutInflater().inflate(R.layout.footer_search_layout, null);
            footView.setOnClickListener(netSearchEvent);
            foot_tv_search = (TextView) footView.findViewById(R.id.search_tv_net);
            groupSearchView = getLayoutInflater().inflate(R.layout.footer_search_layout, null);
            groupSearchView.setOnClickListener(netSearchEvent);
            tvGroup = (TextView) groupSearchView.findViewById(R.id.search_tv_net);

            mBinding.searchEdit.addTextChangedListener(onSearchWatchEvent);

        }
    }

    private void initOcrSearch() {
        // When the cache entry is absent or empty, no adapter or watcher is installed, so typing
        // in OCR mode shows nothing.
        String ocrJson = ACache.get(context).getAsString("ACACHE_OCR_CARDS");
        if (!TextUtils.isEmpty(ocrJson)) {
            OcrListModel ocrListModel = new Gson().fromJson(ocrJson, OcrListModel.class);
            if (ocrListModel != null) {
                final List<OcrListModel.ListBean.SubBean> subBeans = new ArrayList<>();
                for (OcrListModel.ListBean listBean : ocrListModel.getList()) {
                    // Groups whose id is "-1" are skipped, and the remaining groups' entries are
                    // flattened into subBeans. The watcher captures this list, so it stays fixed
                    // until initOcrSearch runs again.
                    if (!"-1".equals(listBean.getId())) {
                        subBeans.addAll(listBean.getSub());
                    }
                }

                // Starts with no data, so the list stays empty until the user types.
                final SearchOcrListAdapter searchOcrListAdapter = new SearchOcrListAdapter(R.layout.item_ocr_list, null);
                mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                mBinding.recyclerView.setAdapter(searchOcrListAdapter);
                searchOcrListAdapter.setOnItemClickListener(new SearchOcrListAdapter.OnItemClickListener() {
                    @Override
                    public void onClick(OcrListModel.ListBean.SubBean bean) {
                        Intent intent = new Intent();
                        intent.setClass(context, OCRRecognizeActivity.class);
                        intent.putExtra("ocr_id", bean.getOcr_id());
                        // Uses REQUEST_REFRESH so that a RESULT_OK reply reloads the cache and
                        // re-runs the filter.
                        startActivityForResult(intent, REQUEST_REFRESH);
                    }
                });
                if (mOcrWatcher != null) {
                    mBinding.searchEdit.removeTextChangedListener(mOcrWatcher);
                }
                mBinding.searchEdit.addTextChangedListener(mOcrWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // An entry matches if any name_list item, its name or its company contains
                        // the query, ignoring case. For example, "ab" matches a name of "Abc".
                        // Each entry is added at most once, and the order of subBeans is kept.
                        if(!TextUtils.isEmpty(s)){
                            List<OcrListModel.ListBean.SubBean> newList = new ArrayList<>();
                            for (OcrListModel.ListBean.SubBean listBean : subBeans) {
                                OcrListModel.ListBean.SubBean bean = searchForAllName(listBean,s);
                                if( bean != null){
                                    newList.add(bean);
                                }else {
                                    if((listBean.getName() != null && listBean.getName().toLowerCase().contains(s.toString().toLowerCase()))
                                            || ((listBean.getCompany() != null) && listBean.getCompany().toLowerCase().contains(s.toString().toLowerCase()))){
                                        newList.add(listBean);
                                    }
                                }
                            }
                            searchOcrListAdapter.setNewData(newList);
                        }else{
                            // Clearing the text empties the list instead of showing every entry.
                            searchOcrListAdapter.setNewData(null);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }
        }
    }

    /**
     * Returns listBean on the first name_list item that contains s, ignoring case; otherwise
     * returns null. Both sides are lowercased again on each item.
     */
    private OcrListModel.ListBean.SubBean searchForAllName(OcrListModel.ListBean.SubBean listBean, CharSequence s) {
        List<String> nameList = listBean.getName_list();
        for (int i = 0; i < nameList.size(); i++) {
            if(nameList.get(i).toLowerCase().contains(s.toString().toLowerCase())){
                return listBean;
            }
        }

        return null;
    }

    /**
     * 搜索卡片
     */
    private View.OnClickListener netSearchEvent = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Carries keyWord forward. The group footer selects TYPE_GROUP, and any other view
            // selects TYPE_CARD.
            Intent i = new Intent(SearchActivity.this, SearchNetActivity.class);
            i.putExtra("KEYWORD", keyWord);
            if (v == groupSearchView) {
                i.putExtra("searchType", SearchNetActivity.TYPE_GROUP);
            } else {
                i.putExtra("searchType", SearchNetActivity.TYPE_CARD);
            }
            SearchActivity.this.startActivity(i);
        }
    };

    /**
     * editText 搜索
     */
    private TextWatcher onSearchWatchEvent = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Trimmed first, so input made only of spaces counts as empty and hides both footers.
            String str = charSequence.toString().trim();
            if (TextUtils.isEmpty(str)) {
                keyWord = "";
                footView.setVisibility(View.GONE);
                groupSearchView.setVisibility(View.GONE);
                mSearchAdapter.clearDatas();
            } else {
                keyWord = str;
                // A footer count of zero means this is the first non-empty input, so both footers
                // are attached once. After that only their visibility changes.
                if (mSearchAdapter.getFooterLayoutCount() == 0) {
                    mSearchAdapter.addFooterView(footView);
                    mSearchAdapter.addFooterView(groupSearchView);
                }
                footView.setVisibility(View.VISIBLE);

                // The query is HTML-escaped before being wrapped, so characters such as < in the
                // input show as typed instead of being parsed by Html.fromHtml. The markup is then
                // inserted into the string resource as a format argument.
                String colorStr = "<font color=\"" + searchTvColor + "\">" + TextUtils.htmlEncode(str) + "</font>";
                String content = getResources().getString(R.string.search_card, colorStr);

                Spanned txt = Html.fromHtml(content);
                foot_tv_search.setText(txt);

                groupSearchView.setVisibility(View.VISIBLE);
                String groupStr = getResources().getString(R.string.search_group, colorStr);
                Spanned html = Html.fromHtml(groupStr);
                tvGroup.setText(html);

                // Runs a local friend search on every change and replaces the adapter's data with
                // the result.
                ArrayList<CardFriend> searchFriends = FriendManager.getInstance().searchFriends(str);
                mSearchAdapter.setDatas(searchFriends);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    /**
     * Next coupon page to load. It is set to page + 1 after a non-empty response, and a failed
     * load leaves it unchanged, so a retry asks for the same page.
     */
    int couponPage;
    private TextView.OnEditorActionListener mActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                String text = v.getText().toString().trim();
                if(TextUtils.isEmpty(text)){
                    // Returning false for empty text leaves the action to default handling;
                    // returning true below consumes it.
                    return false;
                }
                keyWord = text;
                // Every new keyword starts again from page 1.
                getCouponList(1);
                return true;
            }
            return false;
        }
    };

    private void getCouponList(final int page) {
        RestClient.getSingleton().getOtherService(Var.API_COUPON).couponSearch(page,Utils.getJsonRequestBody("key", keyWord))
                .enqueue(new BaseCallback<CouponModel>(context, page == 1) {
                    @Override
                    public void onSuccess(CouponModel result) {
                        // Page 1 replaces the data and resets the no-more-data state, so a new
                        // keyword can page again. Later pages append to the list.
                        if (page == 1) {
                            mCouponAdapter.setNewData(result.getList());
                            mBinding.refreshLayout.resetNoMoreData();
                        } else {
                            mCouponAdapter.addData(result.getList());
                        }
                        // For example, if page 1 returns 10 items, couponPage becomes 2 and the
                        // next load-more asks for page 2. If a later page returns 0 items,
                        // load-more ends with no more data.
                        if(result.getList().size() > 0){
                            couponPage = page + 1;
                            mBinding.refreshLayout.finishLoadMore();
                        }else{
                            mBinding.refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onFailAll() {
                        super.onFailAll();
                        // Finishes load-more with false so the footer leaves its loading state;
                        // couponPage is not advanced.
                        mBinding.refreshLayout.finishLoadMore(false);
                    }
                });
    }

    @Override
    protected boolean questFinish() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_REFRESH && resultCode == RESULT_OK){
            // After an OCR card is edited, fetches page 1 of the group list, overwrites the cache
            // and rebuilds the adapter and watcher. It then sets the text again so the new watcher
            // filters the fresh list.
            RestClient.getSingleton().getMainService().getOcrGroupList(1).enqueue(new BaseCallback<OcrListModel>(context, true) {
                @Override
                public void onSuccess(OcrListModel result) {
                    ACache.get(context).put("ACACHE_OCR_CARDS", new Gson().toJson(result));
                    initOcrSearch();
                    mBinding.searchEdit.setText(mBinding.searchEdit.getText().toString().trim());
                    setResult(RESULT_OK);
                }
            });
        }else if (requestCode == REQUEST_CODE_COLLECT && resultCode == RESULT_OK) {
            // Passes the coupon detail's RESULT_OK on to this screen's caller.
            setResult(RESULT_OK);
        }
    }
}
