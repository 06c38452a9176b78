/*
 * Sends the goods screen's network requests through SaleApi, each built by the matching
 * SaleParamSet method, and reports results to the attached IAllGoodsView. Category, goods-page and
 * cart-list replies arrive as JSON strings. Gson parses them into BaseIsErrorData wrappers, and
 * when the isError flag is false their data goes to the view. Cart changes (add, delete, quantity)
 * are sent without reporting back. No state is kept between calls, so requests can be made in any
 * order, and a caller that needs current cart data after a change must ask for the list again.
 */
package com.teldatro.saleonline.module.goods.presenter;

import android.app.Activity;

import com.oblaria.okhttplib.okhttp.HttpCycleContext;
import com.google.gson.reflect.TypeToken;
import com.teldatro.api.OnResponseCallback;
import com.teldatro.saleonline.R;
import com.teldatro.saleonline.api.sale.SaleApi;
import com.teldatro.saleonline.api.sale.SaleParamSet;
import com.teldatro.saleonline.bean.BaseIsErrorData;
import com.teldatro.saleonline.bean.SearchResBean;
import com.teldatro.saleonline.module.goods.model.GoodsCatgoryBean;
import com.teldatro.saleonline.module.goods.model.GoodsCatgoryListBean;
import com.teldatro.saleonline.module.goods.model.ShopCartModel;
import com.teldatro.saleonline.module.goods.view.IAllGoodsView;
import com.teldatro.ui.base.mvp.presenter.BaseMvpPresenter;
import com.teldatro.utils.GsonUtils;

public class AllGoodsPresenter extends BaseMvpPresenter<IAllGoodsView> {
    
    
    
    /**
     * Fetches the categories for videoId and gives the view a menu list whose first entry is an
     * added home category.
     */
    public  void getCategoryList(Activity activity,HttpCycleContext httpCycleContext,int videoId){
        SaleApi.getInstance().getGoodsCatgoryList(SaleParamSet.getCatgoryList(httpCycleContext,videoId), new OnResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    // The anonymous TypeToken keeps the generic argument, so Gson builds a
                    // GoodsCatgoryListBean inside the wrapper instead of a plain map.
                    BaseIsErrorData<GoodsCatgoryListBean>baseResponse = GsonUtils.fromJson(data, new TypeToken<BaseIsErrorData<GoodsCatgoryListBean>>() {}.getType());
                    // When isError is true the view gets no call at all, whereas getGoodsList
                    // passes null in that case.
                    if (!baseResponse.isIsError()){
                        // The added entry takes its videoId from the first server record and its
                        // name from goods_home. With an empty records list, get(0) throws, the
                        // catch below logs it, and the view receives nothing.
                        GoodsCatgoryBean goodsMenuBean=new GoodsCatgoryBean(baseResponse.getData().getRecords().get(0).getVideoId(),activity.getString(R.string.goods_home));
                       // Inserting at index 0 shifts the server categories by one. For example,
                       // records [A, B] become [home, A, B], so menu position 0 is the home entry
                       // and position n is server record n-1.
                       baseResponse.getData().getRecords().add(0,goodsMenuBean);
                        getView().getGoodsMenu(baseResponse.getData().getRecords());
                    
                    }
                    
                }catch (Exception e){
                    // Parse errors, missing data fields and exceptions thrown by the view all end
                    // here after being logged, and the view is not called.
                    e.printStackTrace();
                }
    
            }
    
            // This override and onFailure only defer to the base callback, so the view is not told
            // about error codes or failures.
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
     * Loads one page of goods. The search text is empty, so pageNumber, categoryId, videoId and
     * isPromote select the goods. isfresh is not used here; it is handed back unchanged with the
     * result.
     */
    public void getGoodsList(HttpCycleContext httpCycleContext, int pageNumber, int categoryId, int videoId,int isPromote,boolean isfresh) {
     
        SaleApi.getInstance().searchGoods(SaleParamSet.searchGoods(httpCycleContext,"",pageNumber,categoryId,videoId,isPromote),new OnResponseCallback<String>(){
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                try {
    
                    BaseIsErrorData<SearchResBean>baseResponse = GsonUtils.fromJson(data, new TypeToken<BaseIsErrorData<SearchResBean>>() {}.getType());
                    if (!baseResponse.isIsError()){
                        // The view gets the record list taken from getGoods(); an error reply
                        // gives it null with the same isfresh flag.
                        getView().getGoodsDetailList(baseResponse.getData().getGoods().getRecords(),isfresh);
                    
                    }else {
                        getView().getGoodsDetailList(null,isfresh);
                    }
                }catch (Exception e){
                    // A parse failure or a missing data or goods field is logged here, and the
                    // view gets no call for this page.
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
     * Uses a raw OnResponseCallback, so the reply is typed as Object. Every override only calls
     * super, so the outcome is not passed to the view.
     */
    public  void  addToShopCart(HttpCycleContext httpCycleContext,int goodsId,int quantity){
        SaleApi.getInstance().addToShopCart(SaleParamSet.addToShopCart(httpCycleContext,goodsId,quantity),new OnResponseCallback(){
            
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
     * Fetches a page of the cart. isShow is only handed back to the view, with the records or with
     * null on an error reply.
     */
    public void getShopCartList(HttpCycleContext httpCycleContext, int pageIndex,int pageSize, boolean isShow) {
        SaleApi.getInstance().getShopCartList(SaleParamSet.getShopCartList(httpCycleContext,pageIndex,pageSize), new OnResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    BaseIsErrorData<ShopCartModel>baseResponse = GsonUtils.fromJson(data, new TypeToken<BaseIsErrorData<ShopCartModel>>() {}.getType());
                    if (!baseResponse.isIsError()){
                        getView().getShopCartList(baseResponse.getData().getRecords(), isShow);
                    }else {
                        getView().getShopCartList(null, isShow);
                    }
                    
                }catch (Exception e){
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
     * goodsIds is one String passed unchanged to SaleParamSet.deleteGoods. As with addToShopCart,
     * the view is not told the result.
     */
    public  void deleteGoods(HttpCycleContext httpCycleContext,String goodsIds){
        SaleApi.getInstance().deleteGoodsFormCart(SaleParamSet.deleteGoods(httpCycleContext,goodsIds),new OnResponseCallback(){
            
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
     * Sets the quantity for one goods id. The result is handled only by the base callback, so the
     * view must fetch the cart list again to see it.
     */
    public  void  setGoodsQuantity(HttpCycleContext httpCycleContext,int goodsId ,int quantity){
        SaleApi.getInstance().setGoodQuantity(SaleParamSet.setGoodsQuantity(httpCycleContext,goodsId,quantity),new OnResponseCallback(){
            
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
     * Nothing is set up here, since the presenter holds no fields.
     */
    @Override
    public void initialize() {
    
    }
    
}
