/*
 * Runs an asynchronous map POI keyword search limited to the city code given at launch, and lists
 * the results page by page in a RecyclerView with the keyword highlighted. A keyboard search
 * action resets the cached query, page and end flag, then requests page 1. Each load-more request
 * increments the page and reuses the cached query. onPoiSearched turns each PoiItem into an
 * AddressModel, appends it, and marks the list's end once a later page comes back empty. Tapping
 * an item's child view posts the address and coordinates on EventBus and closes the screen.
 */
package com.talbebex.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.dynamic.adapter.AddressAdapter;
import com.talbebex.dynamic.model.AddressModel;
import com.talbebex.net.RequestState;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SearchNearbyActivity extends BaseActivity implements TextWatcher, TextView.OnEditorActionListener, PoiSearch.OnPoiSearchListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * The city code travels as the "city_code" extra, which afterBind reads back into mCityCode.
     */
    public static void launch(Activity context, String cityCode) {
        Intent intent = new Intent(context, SearchNearbyActivity.class);
        intent.putExtra("city_code", cityCode);
        context.startActivity(intent);
    }

    private String mCityCode;
    private String mKeyWords;
    /**
     * There are 20 results per request. Paging starts at 1 and is reset to 1 by every new keyword
     * search.
     */
    private int pageSize = 20;
    private int currentPage= 1;
    /**
     * isBottom becomes true when a page returns nothing after results were shown. It then stops
     * further load-more until the next keyword search clears it.
     */
    private RequestState mState = new RequestState();

    @Bind(R.id.rl_search_root)
    RelativeLayout rlSearchRoot;
    @Bind(R.id.tv_address_tip)
    TextView mTvAddressTip;
    @Bind(R.id.et_search)
    EditText mEtSearch;
    @Bind(R.id.iv_clean)
    ImageView mIvClean;
    @Bind(R.id.rv_nearby_location)
    RecyclerView mRvNearbyLocation;
    private AddressAdapter mAdapter;
    @Override
    public int getContentId() {
        return R.layout.activity_nearby;
    }

    @Override
    public void afterBind() {
        // This is null if the activity was started without the extra, and it is passed as-is into
        // the query.
        mCityCode = getIntent().getStringExtra("city_code");
        mEtSearch.addTextChangedListener(this);
        mEtSearch.setOnEditorActionListener(this);
        mEtSearch.setHint(R.string.dynamic_search_hint);

        // set root layout margin top
        RelativeLayout.LayoutParams llLayoutParams = (RelativeLayout.LayoutParams) rlSearchRoot.getLayoutParams();

        // The search row's top margin is set to the stored status bar height, and other margins
        // are zeroed.
        int marginTop = AppConstance.STATUS_BAR_HEIGHT;
        llLayoutParams.setMargins(0, marginTop, 0, 0);
        rlSearchRoot.setLayoutParams(llLayoutParams);

        LinearLayoutManager  layoutManager = new LinearLayoutManager(this);
        mAdapter = new AddressAdapter(R.layout.item_address_layout);
        mAdapter.setOnLoadMoreListener(this,mRvNearbyLocation);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setLoadMoreView();
        mRvNearbyLocation.setLayoutManager(layoutManager);
        mRvNearbyLocation.setAdapter(mAdapter);

    }

    @OnClick({R.id.tv_cancel, R.id.iv_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_clean:
                // Clearing the text fires onTextChanged, which hides the clear icon.
                mEtSearch.setText("");
                mTvAddressTip.setVisibility(View.GONE);
                DisplayUtil.openSoftInput(this, mEtSearch);
                // Nulling the cached query and search object makes the next search() build new
                // ones. mKeyWords and currentPage keep their old values until the next editor
                // search action.
                mAdapter.setNewData(null);
                mQuery = null;
                mPoiSearch = null;
                break;
        }
    }

    /**
     * These are cached across pages, so load-more reuses the same keyword and city. Setting them
     * to null forces search() to rebuild them.
     */
    private PoiSearch.Query mQuery = null;
    private PoiSearch  mPoiSearch = null;

    private void search() {

        if(mQuery == null){
            // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，
            // 第三个参数表示poi搜索区域（空字符串代表全国）
            mQuery = new PoiSearch.Query(mKeyWords, "", mCityCode);
        }
        // Only the page number and size change between calls on a cached query.
        mQuery.setPageNum(currentPage);
        mQuery.setPageSize(pageSize);
        if(mPoiSearch == null){
            // 第一个参数表示上下文，第二个参数表示查询条件
            mPoiSearch = new PoiSearch(SearchNearbyActivity.this, mQuery);
        }
        // 设置监听回调
        mPoiSearch.setOnPoiSearchListener(this);
        // Results arrive later in onPoiSearched.
        mPoiSearch.searchPOIAsyn();
    }
    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {

        // This runs on every callback, including load-more pages for which no wait dialog was
        // shown.
        closeWaitDialog();
        // 1000 is handled as success. Any other code shows a failure toast and ends load-more.
        if(i == 1000){

            if(poiResult != null){
                ArrayList<PoiItem> pois = poiResult.getPois();
                // Three outcomes follow. A non-empty page is appended. An empty page after
                // existing items marks the end. An empty first page shows the empty view and hides
                // the tip.
                if(pois != null && pois.size() > 0){

                    mTvAddressTip.setVisibility(View.VISIBLE);
                    for (PoiItem poiItem : pois){

                        AddressModel addressModel = new AddressModel();
                        String cityName = poiItem.getCityName();//市
                        String adName = poiItem.getAdName();//区
                        String title = poiItem.getTitle();//标题
                        String snippet = poiItem.getSnippet();

                        String addressDetial = cityName + adName + snippet;
                        LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                        // Without a point, latitude and longitude stay unset, so the posted event
                        // can carry nulls.
                        if(latLonPoint != null){

                            double latitude = latLonPoint.getLatitude();
                            double longitude = latLonPoint.getLongitude();

                            addressModel.setLatitude(String.valueOf(latitude));
                            addressModel.setLongitude(String.valueOf(longitude));
                        }

                        // Title and detail go through keyword highlighting. An empty title gives a
                        // null address.
                        addressModel.setAddress(setAddress(title));
                        addressModel.setCityName(cityName);
                        addressModel.setAddressDetial(setAddress(addressDetial) );

                        mAdapter.addData(addressModel);


                    }

                    // Marking this page complete lets the adapter request the next one when the
                    // list is scrolled to the bottom.
                    mAdapter.loadMoreComplete();

                }else if(mAdapter.getItemCount() > 0){

                    mState.isBottom = true;
                    mAdapter.loadMoreEnd();

                }else{

                    mTvAddressTip.setVisibility(View.GONE);
                    mAdapter.setEmptyView(R.layout.empty_address_layout);
                }
            }

        }else{
            showShortToast(getString(R.string.get_location_info_fail));
            mAdapter.loadMoreEnd();
        }
    }

    /**
     * 把地址中带有关键字的赋予颜色
     *
     * @param address
     * @return
     */
    private SpannableString setAddress(String address) {

        SpannableString ss = null;
        // This reads mKeyWords, not the field's current text, so later pages keep the searched
        // keyword even if the field is edited. Empty keywords or an empty address returns null.
        String keyWords = mKeyWords;

        if (!(TextUtils.isEmpty(keyWords) || TextUtils.isEmpty(address))) {

            // Only the first match is colored. For example, the address "North Road 5" with
            // keyword "Road" gives start 6 and end 10, which colors characters 6 to 9. With no
            // match, start is -1 and the text is returned uncolored.
            int start = address.indexOf(keyWords);
            int end = start + keyWords.length();

            ss = new SpannableString(address);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.main_tab_color));
            if (start >= 0) {
                ss.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
        return ss;
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onLoadMoreRequested() {

        // Once the end is reached, load-more is switched off instead of issuing another request.
        if(mState.isBottom){

            mAdapter.setEnableLoadMore(false);
        }else{

            mAdapter.setEnableLoadMore(true);
            // The page is advanced before the request, so the first load-more asks for page 2.
            currentPage ++;
            search();
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        if(adapter != null && view != null){

            AddressModel addressModel = (AddressModel) adapter.getItem(position);
            if(addressModel != null){

                // The city name and the stored address text are joined with a space for the event.
                String address = addressModel.getCityName() + " " + addressModel.getAddress();
                String latitude = addressModel.getLatitude();
                String longitude = addressModel.getLongitude();

                HashMap<String,String> params = new HashMap<>();
                // The "action" key lets EventBus subscribers of HashMap tell this event apart.
                params.put("action", "action_search_location_click");
                params.put("address", address);
                params.put("latitude", latitude);
                params.put("longitude", longitude);
                EventBus.getDefault().post(params);
                finish();
            }

        }

        // The method returns false whether or not an item was handled.
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The clear icon follows the field's length. INVISIBLE keeps its layout space when the
        // field is empty.
        if( mEtSearch.getText().length() > 0){
            mIvClean.setVisibility(View.VISIBLE);
        }else{
            mIvClean.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handle = false;
        // Only the keyboard's search action is handled. Other actions return false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            // The trimmed keyword is kept in mKeyWords, which both the query and highlighting in
            // setAddress use.
            mKeyWords = mEtSearch.getText().toString().trim();
            if(!(TextUtils.isEmpty(mKeyWords))){

                mQuery = null;
                mPoiSearch = null;
                currentPage = 1;
                mState.isBottom = false;
                // Old results are cleared before page 1 arrives, so new items aren't appended to a
                // previous search.
                mAdapter.setNewData(null);

                DisplayUtil.hiddenKeyboard(SearchNearbyActivity.this);
                search();
                // The dialog is shown after the asynchronous call is issued, and onPoiSearched
                // closes it.
                showWaitDialog();

            }else{
                showShortToast("请输入要搜索的内容");
            }
            // The action counts as handled even when the input was empty and only a toast was
            // shown.
            handle = true;
        }
        return handle;


    }
}
