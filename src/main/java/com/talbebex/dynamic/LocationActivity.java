/*
 * Lets the user pick a place near the current position and reports the pick over EventBus. After
 * binding, it requests location, storage and phone-state permissions. On grant it starts an AMap
 * high-accuracy fix, and the fix's city code and coordinates drive a POI search within 2000 around
 * that point, fetched page by page. Each result page becomes AddressModel rows appended to the
 * adapter, and reaching the list end raises currentPage and searches again until an empty page
 * marks the bottom. Tapping a row posts an "action_location_click" map with address and
 * coordinates and finishes the screen; a posted "action_search_location_click" map also finishes
 * it.
 */
package com.talbebex.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.dynamic.adapter.AddressAdapter;
import com.talbebex.dynamic.dialog.TowLineDialog;
import com.talbebex.dynamic.model.AddressModel;
import com.talbebex.net.RequestState;
import com.talbebex.utils.IntentUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发动态-添加位置
 */
public class LocationActivity extends BaseActivity implements AMapLocationListener,
        PoiSearch.OnPoiSearchListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseActivity.PermissionListener {

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.rv_location_list)
    RecyclerView mRvLocationList;
    @Bind(R.id.btn_back)
    TextView mBtnBack;

    private AMapLocationClient mAMapLocationClient;//声明AMapLocationClient类对象
    private String mCityCode;
    private double mLatitude;
    private double mLongitude;
    /**
     * Page size and 1-based page number for the POI search. currentPage only grows, by one per
     * load-more request.
     */
    private int pageSize = 20;
    private int currentPage = 1;

    private AddressAdapter mAdapter;
    /**
     * Its isBottom flag is set once an empty page follows earlier results, and it then stops
     * further load-more searches.
     */
    private RequestState mState = new RequestState();

    /**
     * Query, search and bound are built on the first searchBound call and reused. Later pages
     * therefore keep the first fix's city code and centre, and only the page number changes.
     */
    private PoiSearch.Query mQuery = null;// Poi查询条件类
    private PoiSearch mPoiSearch = null;
    private PoiSearch.SearchBound mSearchBound = null;

    /**
     * Requested together with request code 0. permissionSuccess starts location, and
     * permissionFile shows the settings dialog.
     */
    protected String[] needPermissions = new String[]{
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE"
    };

    public static void launch(Activity context) {
        context.startActivity(new Intent(context, LocationActivity.class));
    }

    @Override
    public int getContentId() {
        return R.layout.activity_location;
    }

    @Override
    public void afterBind() {
        // Registered here and unregistered in onDestroy, so onEventMainThread receives posted maps
        // while the screen exists.
        EventBus.getDefault().register(this);
        mBtnBack.setBackgroundResource(0);
        mBtnBack.setText(getString(R.string.cancel));
        mTitle.setText(getString(R.string.dynamic_location));

        // Location starts only from permissionSuccess, not directly here; the list below is set up
        // either way.
        checkPermissions(needPermissions, 0, this);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mAdapter = new AddressAdapter(R.layout.item_address_layout);
        // Reaching the list end calls onLoadMoreRequested, and row child clicks go to
        // onItemChildClick.
        mAdapter.setOnLoadMoreListener(this, mRvLocationList);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setLoadMoreView();

        mRvLocationList.setLayoutManager(layoutManager);
        mRvLocationList.setAdapter(mAdapter);
    }

    private void initLocation() {
        // The wait dialog stays up until onPoiSearched or a failed fix closes it.
        showWaitDialog();
        mAMapLocationClient = new AMapLocationClient(this);//初始化定位
        mAMapLocationClient.setLocationOption(getDefaultOption());
        mAMapLocationClient.setLocationListener(this);//设置定位回调监听
        mAMapLocationClient.startLocation();//启动定位
    }

    @OnClick({R.id.search_layout, R.id.btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_layout:
                // mCityCode is still null when no fix has arrived yet, and it is passed on as is.
                SearchNearbyActivity.launch(LocationActivity.this, mCityCode);
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * 显示缺少权限Dialog
     */
    private void showMissingPermissionDialog() {
        TowLineDialog dialog = new TowLineDialog();
        dialog.setFirTxt(getString(R.string.location_service));
        dialog.setSecTxt(getString(R.string.location_service_tips));
        dialog.setSureTxt(getString(R.string.go_setting));
        dialog.setOnItemClickListener(new TowLineDialog.OnItemClickListener() {
            @Override
            public void sureClick() {
                IntentUtils.toDetailSetting(LocationActivity.this);
            }

            // Cancel does nothing, so the screen stays open with no location results.
            @Override
            public void cancleClick() {

            }
        });
        dialog.show(getFragmentManager(), "miss_permission_dialog");
    }

    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//不设置gps优先
        mOption.setHttpTimeOut(30000);//网络请求超时时间30秒
        mOption.setNeedAddress(true);//返回逆地理地址信息
        mOption.setOnceLocation(true);//单次定位
        mOption.setOnceLocationLatest(false);//不等待wifi刷新
        // This protocol setting is made on the class, not on mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//网络请求协议使用HTTP
        mOption.setSensorEnable(false);//不使用传感器
        mOption.setWifiScan(true); //开启wifi扫描
        mOption.setLocationCacheEnable(true); //使用缓存定位
        return mOption;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error code of 0 counts as success, and the stored city code and coordinates feed
        // searchBound. Any other code closes the wait dialog and shows a toast, with no retry.
        if (aMapLocation.getErrorCode() == 0) {
            mCityCode = aMapLocation.getCityCode();
            mLatitude = aMapLocation.getLatitude();
            mLongitude = aMapLocation.getLongitude();
            searchBound();
        } else {
            //定位失败
            closeWaitDialog();
            showShortToast(getString(R.string.get_location_fail));
        }
    }

    private void searchBound() {
        if (mQuery == null) {
            // The keyword and type are empty and only the city code is given, so results are
            // limited by the bound set below.
            mQuery = new PoiSearch.Query("", "", mCityCode);
        }
        // Page fields are set on every call. For example, after two load-more requests this
        // searches page 3 with 20 items per page.
        mQuery.setPageSize(pageSize);
        mQuery.setPageNum(currentPage);
        if (mPoiSearch == null) {
            mPoiSearch = new PoiSearch(this, mQuery);
        }
        if (mSearchBound == null) {
            // A circle of radius 2000 centred on the stored fix, built once, so it does not move
            // if the fix fields change later.
            mSearchBound = new PoiSearch.SearchBound(new LatLonPoint(mLatitude, mLongitude), 2000);
        }
        mPoiSearch.setBound(mSearchBound);
        mPoiSearch.setOnPoiSearchListener(this);//设置数据返回的监听器
        // Asynchronous; the result arrives in onPoiSearched.
        mPoiSearch.searchPOIAsyn();//开始搜索
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Closed on every result, success or not, which ends the dialog opened in initLocation.
        closeWaitDialog();
        // 1000 is the success code checked here. A null poiResult with that code adds nothing and
        // leaves the load-more state unchanged.
        if (rCode == 1000) {// 搜索成功
            if (poiResult != null) {
                ArrayList<PoiItem> pois = poiResult.getPois();
                if (pois != null && pois.size() > 0) {
                    for (PoiItem poi : pois) {
                        AddressModel model = new AddressModel();

                        String city = poi.getCityName();
                        String area = poi.getAdName();
                        String mainAddr = poi.getTitle();
                        String detailAddr = poi.getSnippet();
                        // City, district and snippet are joined with no separator into the one
                        // detail string shown for the row.
                        String detialAddrStr = city + area + detailAddr;

                        LatLonPoint point = poi.getLatLonPoint();
                        // Coordinates are set only when the POI has a point. Otherwise the model's
                        // latitude and longitude stay unset and are posted that way on click.
                        if (point != null) {
                            double latitude = point.getLatitude();
                            double longitude = point.getLongitude();
                            model.setLatitude(String.valueOf(latitude));
                            model.setLongitude(String.valueOf(longitude));
                        }

                        model.setAddress(new SpannableString(mainAddr));
                        model.setCityName(city);
                        model.setAddressDetial(new SpannableString(detialAddrStr));
                        mAdapter.addData(model);
                    }
                    // Rows are appended, never replaced, so each page extends the list, and load
                    // more is re-armed for the next page.
                    mAdapter.loadMoreComplete();
                } else {
                    // An empty page after earlier rows marks the bottom, so onLoadMoreRequested
                    // stops searching. An empty first page shows the empty layout instead.
                    if (mAdapter.getItemCount() > 0) {
                        mState.isBottom = true;
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.setEmptyView(R.layout.empty_address_layout);
                    }
                }
            }
        } else {
            // On failure the load-more footer is ended, but isBottom stays false.
            showShortToast(getString(R.string.get_location_info_fail));
            mAdapter.loadMoreEnd();
        }
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    /**
     * 上拉加载监听
     */
    @Override
    public void onLoadMoreRequested() {
        // Example: after page 1 returned rows, this moves to page 2 and searches again. Once
        // isBottom is set, load more is disabled instead.
        if (!mState.isBottom) {
            mAdapter.setEnableLoadMore(true);
            currentPage = currentPage + 1;
            searchBound();
        } else {
            mAdapter.setEnableLoadMore(false);
        }
    }

    /**
     * 列表点击事件
     */
    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter != null && view != null) {
            AddressModel model = (AddressModel) adapter.getItem(position);
            if (model != null) {
                // The posted address is the city name, a space, then the POI title. The
                // coordinates are the strings stored in onPoiSearched.
                String address = model.getCityName() + " " + model.getAddress();
                String latitude = model.getLatitude();
                String longitude = model.getLongitude();
                HashMap<String, String> event = new HashMap<>();
                event.put("action", "action_location_click");
                event.put("address", address);
                event.put("latitude", latitude);
                event.put("longitude", longitude);
                // Receivers match on the action value. The screen finishes right after posting.
                EventBus.getDefault().post(event);
                finish();
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The client exists only after permission was granted and initLocation ran, hence the null
        // check.
        if (mAMapLocationClient != null) {
            mAMapLocationClient.onDestroy();
            mAMapLocationClient = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> event) {
        if (event != null) {
            String action = event.get("action");
            if (!TextUtils.isEmpty(action)) {
                // Only this action finishes the screen; maps with any other or empty action are
                // ignored, including this screen's own "action_location_click".
                if (TextUtils.equals(action, "action_search_location_click")) {
                    finish();
                }
            }
        }
    }

    @Override
    public void permissionSuccess(int requestCode) {
        // Location starts only after the requested permissions are granted.
        initLocation();
    }

    @Override
    public void permissionFile(int requestCode, String permission) {
        // Called with the denied permission, and the settings dialog is shown whichever permission
        // it is.
        showMissingPermissionDialog();
    }
}
