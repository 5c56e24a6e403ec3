/*
 * Shows the user's own coupons of one kind in a pull-to-refresh list, with a row of three filter
 * buttons inflated above it. A filter click stores a state string, recolours the buttons and asks
 * the presenter for a fresh list. Pull-to-refresh does the same request, and load-more reuses the
 * stored state with the page field. The presenter answers through _get_coupon_list, which saves
 * the page it reports and passes the list to the base class's callHttpBack.
 */
package com.elnolin.org.coupon.minecoupon.mineticketfragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.refresh.NewBaseListFragment;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.coupon.fragmentmaincoupn.fragment.ticketfragment.adapter.TicketListFragmentAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import qqkj.qqkj_data_library.base.network.http.HttpRequestInterface;
import qqkj.qqkj_data_library.data.popc.entity.coupon.CouponInfo;
import qqkj.qqkj_data_library.data.popc.view.coupon.ViewPopcCouponInterface;
import qqkj.qqkj_data_library.data.presenter.coupon.PresenterCouponInterface;
import qqkj.qqkj_data_library.data.presenter.coupon.PresenterPopcCouponImpl;

public class MineTicketListFragment extends NewBaseListFragment<CouponInfo> implements View.OnClickListener, ViewPopcCouponInterface {

    /**
     * Created in initOtherView, and every request in this class goes through it.
     */
    private PresenterCouponInterface _presenter;
    private TextView default_coupon_select_button1;
    private TextView default_coupon_select_button2;
    private TextView default_coupon_select_button3;
    private ArrayList<TextView> textViews = new ArrayList<>();
    LinearLayout title;
    /**
     * Only load-more sends this value; each _get_coupon_list callback replaces it with the _page
     * it reports.
     */
    private int page = 1;
    /**
     * Filter value sent with every request; "0" is also the value the first button sets, so the
     * default matches the first button.
     */
    private String state = "0";

    @Override
    protected void initOtherView() {
        refreshLayout.setEnableNestedScroll(true);
        // The listeners read _presenter only when they fire, not when they are registered, so it
        // can be assigned after this call.
        setListViewBoth(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                _presenter._get_my_coupon_list_load(page, "3", state);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh takes its page number from HttpRequestInterface rather than from the
                // page field, which only load-more uses.
                _presenter._get_my_coupon_list_refresh(HttpRequestInterface.Companion.get_POPC_PAGE_NO(), "3", state);
            }
        });
        _presenter = new PresenterPopcCouponImpl(this);
    }

    @Override
    public boolean getShowTitle() {
        return false;
    }

    @Override
    protected void initTop() {
        super.initTop();
        viewStubTop.setLayoutResource(R.layout.default_coupon_select_title);
        title = (LinearLayout) viewStubTop.inflate();
        // AutoUtils.auto rescales the inflated button row for the screen.
        AutoUtils.auto(title);
        default_coupon_select_button1 = (TextView) title.findViewById(R.id.default_coupon_select_button1);
        default_coupon_select_button2 = (TextView) title.findViewById(R.id.default_coupon_select_button2);
        default_coupon_select_button3 = (TextView) title.findViewById(R.id.default_coupon_select_button3);
        default_coupon_select_button1.setOnClickListener(this);
        default_coupon_select_button2.setOnClickListener(this);
        default_coupon_select_button3.setOnClickListener(this);
        // The order of textViews is the index order setButtonBg uses: 0, 1 and 2 for the first,
        // second and third button.
        textViews.add(default_coupon_select_button1);
        textViews.add(default_coupon_select_button2);
        textViews.add(default_coupon_select_button3);
    }

    @Override
    protected SuperAdapter getListAdapter() {
        return new TicketListFragmentAdapter(getContext(), mData);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.default_coupon_select_button1:
                state = "0";
                setButtonBg(0);
                break;
            case R.id.default_coupon_select_button2:
                state = "2";
                setButtonBg(1);
                break;
            case R.id.default_coupon_select_button3:
                state = "3";
                setButtonBg(2);
                break;
        }
        // This runs after the switch on every click, so the list reloads with the new state from
        // the HttpRequestInterface page; only the three buttons have this listener.
        _presenter._get_my_coupon_list_refresh(HttpRequestInterface.Companion.get_POPC_PAGE_NO(), "3", state);
    }

    // highlights the selected filter button and greys out the rest
    public void setButtonBg(int num) {
        // Loops over whatever textViews holds, so nothing happens before initTop fills it, and a
        // num outside 0–2 leaves all three grey. Example: num 1 makes the second button white on
        // red and the other two black on grey.
        for (int i = 0; i < textViews.size(); i++) {
            if (i == num) {
                textViews.get(i).setTextColor(getResources().getColor(R.color.white));
                textViews.get(i).setBackgroundResource(R.drawable.round_button_vouvher_red);
            } else {
                textViews.get(i).setTextColor(getResources().getColor(R.color.black));
                textViews.get(i).setBackgroundResource(R.drawable.round_button_vouvher_grey);
            }
        }
    }


    @Override
    public void _get_coupon_list(boolean _result, @NotNull ArrayList<CouponInfo> _list, int _type, @NotNull String _error, int _page) {
        // Stored so the next load-more asks for the page the presenter reported; a callback with
        // _page 2 makes the next onLoadMore request page 2.
        page = _page;
        callHttpBack(_list, _type, _result);
    }

    @Override
    public void _insert_coupon_info(boolean _result, @NotNull String _error) {

    }
}
