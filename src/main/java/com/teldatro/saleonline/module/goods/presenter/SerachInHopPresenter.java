/*
 * Sends the search screen's requests through SaleApi and reports search and cart results to the
 * attached ISearchInShopView. Its cart methods make the same requests as those in
 * AllGoodsPresenter. Add, delete and quantity changes report nothing to the view, while the search
 * reply and the cart list are parsed with Gson into BaseIsErrorData wrappers. No fields are kept,
 * so each call stands alone.
 */
package com.teldatro.saleonline.module.goods.presenter;

import com.oblaria.okhttplib.okhttp.HttpCycleContext;
import com.google.gson.reflect.TypeToken;
import com.teldatro.api.OnResponseCallback;
import com.teldatro.saleonline.api.sale.SaleApi;
import com.teldatro.saleonline.api.sale.SaleParamSet;
import com.teldatro.saleonline.bean.BaseIsErrorData;
import com.teldatro.saleonline.bean.SearchResBean;
import com.teldatro.saleonline.module.goods.model.ShopCartModel;
import com.teldatro.saleonline.module.goods.view.ISearchInShopView;
import com.teldatro.ui.base.mvp.presenter.BaseMvpPresenter;
import com.teldatro.utils.GsonUtils;

public class SerachInHopPresenter extends BaseMvpPresenter<ISearchInShopView> {
    
    
    
    
    /**
     * Nothing to set up; the presenter has no fields.
     */
    @Override
    public void initialize() {
    
    }
    
    
    /**
     * Searches by name. pageNumber selects the page, and isFresh is handed back unchanged with the
     * result.
     */
    public void doSearchGoods(HttpCycleContext httpCycleContext, int pageNumber, String searchName, int videoId, boolean isFresh) {
        // Fixed values -1, 20 and -1 fill the three trailing positions of
        // SaleParamSet.searchGoods, where getGoodsList passes categoryId, videoId and isPromote.
        SaleApi.getInstance().searchGoods(SaleParamSet.searchGoods(httpCycleContext, searchName, pageNumber, -1, 20, -1), new OnResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    BaseIsErrorData<SearchResBean> baseResponse = GsonUtils.fromJson(data, new TypeToken<BaseIsErrorData<SearchResBean>>() {
                    }.getType());
                    if (!baseResponse.isIsError()) {
                        // The view gets the whole getGoods() object, not only its records as in
                        // getGoodsList, and gets null on an error reply.
                        getView().getSearchResult(baseResponse.getData().getGoods(), isFresh);
                    } else {
                        getView().getSearchResult(null, isFresh);
                    }
                } catch (Exception e) {
                    // Parse or null failures are logged and reach the view as an error (null).
                    e.printStackTrace();
                    // The check keeps a null view from throwing a second exception inside this
                    // catch block.
                    if (getView() != null)
                        getView().getSearchResult(null, isFresh);
                }
            }
    
            // Server error codes and transport failures only reach the base callback, so the view
            // gets no getSearchResult call for them.
            @Override
            protected void onSuccessError(String errorCode, String errorMsg) {
                super.onSuccessError(errorCode, errorMsg);
            }
    
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
            }
        });
    }
    
    /**
     * Makes the same request as AllGoodsPresenter.addToShopCart. The raw callback types the reply
     * as Object, and nothing reaches the view.
     */
    public void addToShopCart(HttpCycleContext httpCycleContext, int goodsId, int quantity) {
        SaleApi.getInstance().addToShopCart(SaleParamSet.addToShopCart(httpCycleContext, goodsId, quantity), new OnResponseCallback() {
            @Override
            protected void onSuccess(Object data) {
                super.onSuccess(data);
            }
    
            @Override
            protected void onSuccessError(String errorCode, String errorMsg) {
                super.onSuccessError(errorCode, errorMsg);
            }
    
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
            }
        });
    }
    
    
    /**
     * Fetches a page of the cart. isShowdialog is passed back to the view unchanged along with the
     * records.
     */
    public void getShopCartList(HttpCycleContext httpCycleContext, int pageIndex,int pageSize,boolean isShowdialog) {
        SaleApi.getInstance().getShopCartList(SaleParamSet.getShopCartList(httpCycleContext, pageIndex, pageSize), new OnResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                // The parse sits outside the try, so a parse exception is not caught here.
                BaseIsErrorData<ShopCartModel> shopCartlist = GsonUtils.fromJson(data, new TypeToken<BaseIsErrorData<ShopCartModel>>() {
                }.getType());
                try {
                    // An error reply, or one that reads as nothing, gives the view null, as in
                    // AllGoodsPresenter.
                    getView().getShopCartList(shopCartlist == null || shopCartlist.isIsError() ? null : shopCartlist.getData().getRecords(), isShowdialog);
                } catch (Exception e) {
                    // Catches failures from reading the data and its records, for example a reply
                    // with no data, as well as exceptions thrown by the view call.
                    e.printStackTrace();
                }
            }
    
            @Override
            protected void onSuccessError(String errorCode, String errorMsg) {
                super.onSuccessError(errorCode, errorMsg);
            }
    
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
            }
        });
    
    }
    
    /**
     * goodsIds goes unchanged into SaleParamSet.deleteGoods. Each override only calls super, so
     * the removal is not confirmed to the view.
     */
    public void deleteGoods(HttpCycleContext httpCycleContext, String goodsIds) {
        SaleApi.getInstance().deleteGoodsFormCart(SaleParamSet.deleteGoods(httpCycleContext, goodsIds), new OnResponseCallback() {
        
            @Override
            protected void onSuccess(Object data) {
                super.onSuccess(data);
            }
        
            @Override
            protected void onSuccessError(String errorCode, String errorMsg) {
                super.onSuccessError(errorCode, errorMsg);
            }
        
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
            }
        });
    }
    
    /**
     * Sets a cart item's quantity. As with the other cart changes, the view must call
     * getShopCartList again to see the new value.
     */
    public void setGoodsQuantity(HttpCycleContext httpCycleContext, int goodsId, int quantity) {
        SaleApi.getInstance().setGoodQuantity(SaleParamSet.setGoodsQuantity(httpCycleContext, goodsId, quantity), new OnResponseCallback() {
        
            @Override
            protected void onSuccess(Object data) {
                super.onSuccess(data);
            }
        
            @Override
            protected void onSuccessError(String errorCode, String errorMsg) {
                super.onSuccessError(errorCode, errorMsg);
            }
        
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
            }
        });
    }
}
