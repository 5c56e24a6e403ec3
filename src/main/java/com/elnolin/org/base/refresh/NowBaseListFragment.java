package com.elnolin.org.base.refresh;

import com.elnolin.org.base.circle.util.CcStringUtil;
import com.elnolin.org.base.http.HttpUtils;

/**
 * List page that loads its rows itself: NewBaseListFragment prepares each request (page or
 * lastId, request kind, dialog) and this posts getParam() to getUrl(), reading a list of
 * getObjClz() (HttpUtils, Mode.List) into the prepared handler.
 */
public abstract class NowBaseListFragment<T> extends NewBaseListFragment<T> {

    public NowBaseListFragment() {
        super();
    }

    public abstract String getUrl();

    /** Alternating names and values; read after page or lastId is set for the request. */
    public abstract Object[] getParam();

    protected abstract Class getObjClz();

    @Override
    public void getThreadType(int types, boolean isShow) {
        url = getUrl();
        super.getThreadType(types, isShow);
        if (!isTest && CcStringUtil.checkNotEmpty(url) && adapter != null) {
            params = getParam();
            new HttpUtils().setUrl(url).setParams(params).setMode(HttpUtils.Mode.List).setClass(getObjClz()).post(httpHandler);
        }
    }
}
