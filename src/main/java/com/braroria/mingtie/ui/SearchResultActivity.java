package com.braroria.mingtie.ui;

import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.base.BaseFragmentActivity;

/**
 * A host that YunPimCardListAdapter accepts for opening a card; nothing starts it and it sends no
 * request.
 */
public class SearchResultActivity extends BaseFragmentActivity {

    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity responseEntity) {
    }
}
