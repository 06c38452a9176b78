/*
 * Hosts two pages in R.id.frame and swaps between them: index 0 shows NewRecommendFragment and
 * index 1 shows FocusFragment. Each page is created once and then reused. Both pages get this
 * fragment as their click callback, so a tab tapped inside either page leads back to switchItem.
 * initialize opens on the recommend page.
 */
package com.teldatro.saleonline.fragment;

import androidx.fragment.app.FragmentTransaction;

import com.teldatro.saleonline.R;
import com.teldatro.saleonline.presenter.HomePresenter;
import com.teldatro.saleonline.view.HomeView;
import com.teldatro.ui.base.BaseMvpFragment;

public class HomeFragment extends BaseMvpFragment<HomeView, HomePresenter> implements HomeView, NewRecommendFragment.RecommendFragmentCallBack, FocusFragment.FocusFragmentCallBack {
    FragmentTransaction transaction;
    private NewRecommendFragment recommendFragment;
    private FocusFragment focusFragment;


    @Override
    protected int provideLayoutResourceID() {
        return R.layout.fragment_home;
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    protected boolean forceFetchData() {
        return false;
    }

    @Override
    protected void fetchData() {

    }

    @Override
    protected void initialize() {
        switchItem(0);

   }

    /**
      * 根据点击的index来切换对应的Item页面
       * @param index 0：推荐，1：关注
     */
    public  void switchItem(int index) {
        // Uses the activity's fragment manager. Any index other than 0 or 1 begins a transaction
        // that is never committed, so the shown page stays the same.
        transaction = getActivity().getSupportFragmentManager().beginTransaction();
        switch (index) {
            case 0:
                if (recommendFragment==null){
                    recommendFragment = new NewRecommendFragment();
                }
                // replace removes the current page from the frame, and commitAllowingStateLoss
                // does not throw if the state has already been saved.
                transaction.replace(R.id.frame, recommendFragment ).commitAllowingStateLoss();
                recommendFragment.setMyItemBack(this);
                break;
            case 1:
                if (focusFragment ==null){
                    focusFragment = new FocusFragment();
                }
                transaction.replace(R.id.frame, focusFragment).commitAllowingStateLoss();
                focusFragment.setMyItemBack(this);
                break;
        }
    }

    @Override
    public void FocusClicker() {         //监听FocusFragment Item的改变
        switchItem(1);
    }

    @Override
    public void CommendClick() {
        switchItem(0);                       //监听CommendFragment Item的改变
    }
}
