/*
 * Shows a paged, refreshable list of shops that can be narrowed by four filters: category, floor,
 * area and a two-choice select type. initOtherView creates the four presenters, the popup menu
 * with its tag cloud, and the filter bar taken from the host activity; getData then asks the
 * presenters for the filter options, which arrive through the _get_shop_*_list callbacks and
 * replace listType1..3. Tapping a filter tab fills the popup with that list's names, and picking
 * an entry stores its id as a string, retitles the tab and requests page 1 again. getData needs
 * initOtherView to have run first, since it uses the presenters created there, and list replies
 * come back through _get_shop_list.
 */
package com.elnolin.org.shop.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import com.elnolin.org.R;
import com.elnolin.org.base.model.pub.PubModel;
import com.elnolin.org.base.refresh.NewBaseListFragment;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.mine.TagCloudView2;
import com.elnolin.org.shop.adapter.ShopAdapter2;
import com.elnolin.org.shop.view.FilterView;
import com.elnolin.org.shop.view.PopMenu;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import qqkj.qqkj_data_library.data.popc.entity.shop.ShopInfo;
import qqkj.qqkj_data_library.data.popc.entity.shop_area.ShopAreaInfo;
import qqkj.qqkj_data_library.data.popc.entity.shop_category.ShopCategoryInfo;
import qqkj.qqkj_data_library.data.popc.entity.shop_floor.ShopFloorInfo;
import qqkj.qqkj_data_library.data.popc.view.shop.ViewPopcShopAreaInterface;
import qqkj.qqkj_data_library.data.popc.view.shop.ViewPopcShopCategoryInterface;
import qqkj.qqkj_data_library.data.popc.view.shop.ViewPopcShopFloorInterface;
import qqkj.qqkj_data_library.data.popc.view.shop.ViewPopcShopListInterface;
import qqkj.qqkj_data_library.data.presenter.shop.area.PresenterPopcShopAreaImpl;
import qqkj.qqkj_data_library.data.presenter.shop.area.PresenterShopAreaInterface;
import qqkj.qqkj_data_library.data.presenter.shop.category.PresenterPopcShopCategoryImpl;
import qqkj.qqkj_data_library.data.presenter.shop.category.PresenterShopCategoryInterface;
import qqkj.qqkj_data_library.data.presenter.shop.floor.PresenterPopcShopFloorImpl;
import qqkj.qqkj_data_library.data.presenter.shop.floor.PresenterShopFloorInterface;
import qqkj.qqkj_data_library.data.presenter.shop.list.PresenterPopcShopListImpl;
import qqkj.qqkj_data_library.data.presenter.shop.list.PresenterShopListInterface;

/**
 * Acts as the view for all four presenters: each is constructed with this fragment and reports
 * back through the matching callback below.
 */
public class ShopListFragment extends NewBaseListFragment<ShopInfo> implements ViewPopcShopCategoryInterface, ViewPopcShopFloorInterface, ViewPopcShopAreaInterface, ViewPopcShopListInterface {


    @Override
    protected void hasBundle(Bundle bundle) {
        super.hasBundle(bundle);
        // Sets the key back to its initial value after the base class has read the bundle.
        lastUpdateShopTypeTime = "lastUpdateShopTypeTime0";
    }

    /**
     * Takes no arguments, so every page created this way starts with all four filters at "0".
     */
    public static ShopListFragment newInstance() {
        ShopListFragment mInstance = new ShopListFragment();

        return mInstance;
    }

    @Override
    public boolean getShowTitle() {
        return false;
    }

    @Override
    public boolean getShowImageNone() {
        return false;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.activity_shop_content;
    }

    @Override
    public ListType getListType() {
        return ListType.RecylerView;
    }

    /**
     * The filter bar is looked up in the host activity's layout, not this fragment's, so the host
     * must contain a view with id filterView; otherwise filterView1 is null and the listener calls
     * on it below throw.
     */
    FilterView filterView1;
    PopMenu popMenu;
    TagCloudView2 tagCloudView2;

    @Override
    protected void initOtherView() {
        refreshLayout.setEnableNestedScroll(true);
        // Both pull-to-refresh and load-more are enabled, and each sends the current filters to
        // the list presenter, whose reply reaches _get_shop_list.
        setListViewBoth(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more passes the stored page, refresh the first page, both with the four current
                // filter ids. Integer.parseInt throws if any id is not numeric.
                _presenter_shop_list._get_shop_select_list_load(page,Integer.parseInt(areaId),Integer.parseInt(categoryId),Integer.parseInt(floorId),Integer.parseInt(selectType));
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always asks for page 1.
                _presenter_shop_list._get_shop_select_list_refresh(1,Integer.parseInt(areaId),Integer.parseInt(categoryId),Integer.parseInt(floorId),Integer.parseInt(selectType));

            }
        });


        // These must exist before getData calls getFilterData, which uses the first three.
        _presenter_shop_category = new PresenterPopcShopCategoryImpl(this);
        _presenter_shop_floor = new PresenterPopcShopFloorImpl(this);
        _presenter_shop_area = new PresenterPopcShopAreaImpl(this);
        _presenter_shop_list = new PresenterPopcShopListImpl(this);

        popMenu = new PopMenu(baseContext);
        // The tag cloud belongs to the popup, so the listeners below act on the popup's content.
        tagCloudView2 = popMenu.getTagCloudView();
        filterView1 = (FilterView) getActivity().findViewById((R.id.filterView));


        // A tap on the cloud view itself closes the popup without changing any filter.
        tagCloudView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popMenu.dismiss();
            }
        });


        // codePosition is the tab the popup was opened for (0 category, 1 floor, 2 area, 3 select
        // type) and position indexes that tab's list. Each case stores the chosen id as a string,
        // shows its name on the tab and remembers the index so the next opening highlights it.
        tagCloudView2.setOnTagClickListener2(new TagCloudView2.OnTagClickListener() {
            @Override
            public void onTagClick(View view, int codePosition, int position) {
                switch (codePosition) {
                    case 0:
                        // Category, floor and area ids are Integer and are turned into strings
                        // with + ""; the select-type id is already a String.
                        Integer categoryIds = listType1.get(position).getCateId();
                        if (!categoryIds.equals(categoryId)) {
                            categoryId = categoryIds + "";
                            filterView1.setTitles(listType1.get(position).getCateName(), codePosition);
                            selectType1 = position;
                        }
                        break;
                    case 1:
                        Integer floorIds = listType2.get(position).getId();
                        if (!floorIds.equals(floorId)) {
                            floorId = floorIds + "";
                            filterView1.setTitles(listType2.get(position).getName(), codePosition);
                            selectType2 = position;
                        }
                        break;
                    case 2:
                        Integer sortIds = listType3.get(position).getId();
                        if (!sortIds.equals(areaId)) {
                            areaId = sortIds + "";
                            filterView1.setTitles(listType3.get(position).getName(), codePosition);
                            selectType3 = position;
                        }
                        break;
                    case 3:
                        String selectTypes = listType4.get(position).getId();
                        if (!selectTypes.equals(selectType)) {
                            selectType = selectTypes;
                            filterView1.setTitles(listType4.get(position).getName(), codePosition);
                            selectType4 = position;
                        }
                        break;
                }

                // Unlike the menu-item path below, the refresh is requested before the popup
                // closes; either way page 1 is reloaded even when the stored id ends up unchanged.
                _presenter_shop_list._get_shop_select_list_refresh(1,Integer.parseInt(areaId),Integer.parseInt(categoryId),Integer.parseInt(floorId),Integer.parseInt(selectType));
                popMenu.dismiss();
            }
        });


        // Closing the popup by any route collapses the filter bar and clears isOpone, keeping the
        // flag in step with whether the popup is shown.
        popMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (filterView1 != null) {
                    filterView1.hide();
                    isOpone = false;
                }
            }
        });


        // Tapping a tab rebuilds listTypeData1 from that tab's list and hands it to the popup with
        // the remembered index. The shared list is cleared first, so names from the previously
        // opened tab are dropped.
        filterView1.setOnFilterClickListener(new FilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(final int position) {
                listTypeData1.clear();
                switch (position) {
                    case 0:
                        filterView1.show(position);
                        for (int i = 0; i < listType1.size(); i++) {
                            listTypeData1.add(listType1.get(i).getCateName());
                        }
                        popMenu.setTags(listTypeData1, selectType1);
                        break;
                    case 1:
                        filterView1.show(1);
                        for (int i = 0; i < listType2.size(); i++) {
                            listTypeData1.add(listType2.get(i).getName());
                        }
                        popMenu.setTags(listTypeData1, selectType2);
                        break;
                    case 2:
                        filterView1.show(2);
                        for (int i = 0; i < listType3.size(); i++) {
                            listTypeData1.add(listType3.get(i).getName());
                        }
                        popMenu.setTags(listTypeData1, selectType3);
                        break;
                    case 3:
                        filterView1.show(3);
                        for (int i = 0; i < listType4.size(); i++) {
                            listTypeData1.add(listType4.get(i).getName());
                        }
                        popMenu.setTags(listTypeData1, selectType4);
                        break;
                }

                // isOpone makes the tab bar a toggle: while the popup is open, a tap on any tab
                // closes it instead of switching. Example: tap tab 1, the floors show and isOpone
                // becomes true; tap tab 2, the tags are replaced with areas but the popup is
                // dismissed and onDismiss resets the flag.
                if (isOpone) {
                    popMenu.dismiss();
                } else {
                    // The popup opens below the filter bar, at the screen width held by
                    // commomUtil.
                    popMenu.showDownPopupWindow(filterView1, commomUtil.screenWidth, 1, position);
                    isOpone = true;
                }
            }
        });


        // Second selection path, from the menu items. It updates the ids, titles and
        // selectType1..4, so the remembered highlight follows the active filter. The popup is
        // dismissed before the refresh is requested.
        popMenu.setOnItemClickLister(new PopMenu.OnPopMunuItemClick() {
            @Override
            public void click(View v, int codePosition, int position) {
                switch (codePosition) {
                    case 0:
                        Integer categoryIds = listType1.get(position).getCateId();
                        if (!categoryIds.equals(categoryId)) {
                            categoryId = categoryIds + "";
                            filterView1.setTitles(listType1.get(position).getCateName(), codePosition);
                            selectType1 = position;
                        }
                        break;
                    case 1:
                        Integer floorIds = listType2.get(position).getId();
                        if (!floorIds.equals(floorId)) {
                            floorId = floorIds + "";
                            filterView1.setTitles(listType2.get(position).getName(), codePosition);
                            selectType2 = position;
                        }
                        break;
                    case 2:
                        Integer sortIds = listType3.get(position).getId();
                        if (!sortIds.equals(areaId)) {
                            areaId = sortIds + "";
                            filterView1.setTitles(listType3.get(position).getName(), codePosition);
                            selectType3 = position;
                        }
                        break;
                    case 3:
                        String selectTypes = listType4.get(position).getId();
                        if (!selectTypes.equals(selectType)) {
                            selectType = selectTypes;
                            filterView1.setTitles(listType4.get(position).getName(), codePosition);
                            selectType4 = position;
                        }
                        break;
                }
                popMenu.dismiss();
                _presenter_shop_list._get_shop_select_list_refresh(1,Integer.parseInt(areaId),Integer.parseInt(categoryId),Integer.parseInt(floorId),Integer.parseInt(selectType));
            }
        });


    }

    /**
     * Starts at 1, so a load-more before any reply asks for the first page.
     */
    int page = 1;


    @Override
    public void getData() {
        super.getData();
        // The filter options are reloaded every time this fragment's getData runs.
        checkFilter();
    }

    //自定义的Adapter
    @Override
    protected SuperAdapter getListAdapter() {
        // The adapter is built over the base class's mData list.
        ShopAdapter2 mAdapter = new ShopAdapter2(baseContext, mData);
        return mAdapter;
    }

    private void checkFilter() {
        getFilterData();
    }


    /**
     * Scratch list of display names for the popup, refilled on every tab tap.
     */
    ArrayList<String> listTypeData1 = new ArrayList<>();
    /**
     * Index of the last chosen entry in each of listType1..4, passed to the popup as the
     * highlighted tag; 0 is the entry placed at the front of each list.
     */
    int selectType1 = 0;
    int selectType2 = 0;
    int selectType3 = 0;
    int selectType4 = 0;

    /**
     * True while the popup is shown: set when it opens, cleared in onDismiss.
     */
    Boolean isOpone = false;
    /**
     * Current filter ids as strings, all starting at "0", the id of the leading entry in every
     * list; each request parses them to int.
     */
    String categoryId = "0";
    String floorId = "0";
    String areaId = "0";
    String selectType = "0";

    //获取店铺分类
    String shopType1Url = "http://api.mall.example/api/store/getStorecategorys";
    String shopType1 = "shopCatType";
    String shopType2 = "shopArea";
    String shopType3 = "shopFloor";
    String shopType4 = "shopSelect";
    String lastUpdateShopTypeTime = "lastUpdateShopTypeTime0";

    PresenterShopCategoryInterface _presenter_shop_category;
    PresenterShopFloorInterface _presenter_shop_floor;
    PresenterShopAreaInterface _presenter_shop_area;
    PresenterShopListInterface _presenter_shop_list;

    /**
     * Filter option lists, indexed by the tag positions the popup reports. The first three are
     * replaced by the presenter callbacks; the fourth is filled locally.
     */
    List<ShopCategoryInfo> listType1 = new ArrayList<>();
    List<ShopFloorInfo> listType2 = new ArrayList<>();
    List<ShopAreaInfo> listType3 = new ArrayList<>();
    List<PubModel> listType4 = new ArrayList<>();

    Long lastUpdateTime = 0l;

    private void getFilterData() {

        // Cleared before the requests go out, so until a reply arrives the matching tab opens an
        // empty popup.
        listType1.clear();
        listType2.clear();
        listType3.clear();
        listType4.clear();

        // Replies come back through the callbacks below; each fills only its own list, so their
        // order does not matter.
        _presenter_shop_category._get_shop_category_list();
        _presenter_shop_floor._get_shop_floor_list();
        _presenter_shop_area._get_shop_area_list();

        // The select-type choices are fixed: two entries with ids "0" and "1", which keeps
        // selectType parseable as an int.
        listType4.add(0, new PubModel("全部", "0"));
        listType4.add(1, new PubModel("有优惠券", "1"));
    }


    @Override
    public void _get_shop_area_list(boolean _result, @NotNull ArrayList<ShopAreaInfo> _list, @NotNull String _error) {
        // On failure the list stays as getFilterData cleared it, leaving the area tab empty. On
        // success the returned list itself becomes listType3 and gets an entry with id 0 at index
        // 0, matching the areaId start value "0"; popup positions count that entry, so position 1
        // is the first returned area.
        if (_result) {
            listType3 = _list;
            ShopAreaInfo shopAreaInfo = new ShopAreaInfo();
            shopAreaInfo.setId(0);
            shopAreaInfo.setName("全部区域");
            listType3.add(0,shopAreaInfo);
        }
    }

    @Override
    public void _get_shop_category_list(boolean _result, @NotNull ArrayList<ShopCategoryInfo> _list, @NotNull String _error) {
        // Same pattern as the area callback, with category id 0 put first.
        if (_result) {
            listType1 = _list;
            ShopCategoryInfo shopCategoryInfo = new ShopCategoryInfo();
            shopCategoryInfo.setCateId(0);
            shopCategoryInfo.setCateName("全部类型");
            listType1.add(0,shopCategoryInfo);
        }
    }

    @Override
    public void _get_shop_floor_list(boolean _result, @NotNull ArrayList<ShopFloorInfo> _list, @NotNull String _error) {
        // Same pattern again, with floor id 0 put first.
        if (_result) {
            listType2 = _list;
            ShopFloorInfo shopFloorInfo = new ShopFloorInfo();
            shopFloorInfo.setId(0);
            shopFloorInfo.setName("全部楼层");
            listType2.add(0,shopFloorInfo);
        }
    }

    @Override
    public void _get_shop_list(boolean _result, @NotNull ArrayList<ShopInfo> _list, int _type, @NotNull String _error, int _page) {
        // The page is stored before the base class handles the result. Load-more sends it back
        // unchanged.
        page = _page;
        callHttpBack(_list, _type, _result);
    }

}
