/*
 * Hosts four tab fragments in R.id.container and switches between them from a RadioGroup tab bar.
 * Each tab's fragment is created the first time its tab is chosen and is kept in a field. After
 * that it is hidden and shown rather than replaced, and mContent always points at the fragment on
 * screen. Before normal dispatch, every touch event is passed to the listeners registered through
 * registerMyOnTouchListener. getScreenDensity shows device and display details in a toast.
 */
package com.teldatro.saleonline.activity;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.teldatro.saleonline.R;
import com.teldatro.saleonline.fragment.FineFragment;
import com.teldatro.saleonline.fragment.GrassFragment;
import com.teldatro.saleonline.fragment.HomeFragment;
import com.teldatro.saleonline.module.me.MyFragment;
import com.teldatro.saleonline.oss.OssUtils;
import com.teldatro.ui.base.ToolbarActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends ToolbarActivity {

    @BindView(R.id.activity_chooser_tabbar_group)
    RadioGroup mTabBarGroup;


    private List<Integer> mListImageId;
    /**
     * Called in the order they were registered. The same listener registered twice is called
     * twice, and the capacity of 10 only sizes the list, it is not a limit.
     */
    private ArrayList<MyOnTouchListener> onTouchListeners = new ArrayList<>(10);
    /**
     * The fragment that is currently visible. switchContent hides it, so it has to be set by
     * addFirstFragment before the first tab switch.
     */
    public Fragment mContent;
    /**
     * Each tab field stays null until its tab is first chosen, or until a restored instance is
     * picked up in addFirstFragment.
     */
    private HomeFragment homeFragment;
    private GrassFragment grassFragment;
    private FineFragment fineFragment;
    private MyFragment myFragment;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initViews() {
        immersive(0, false);
        init();
        OssUtils.startOss(this);
    }

    /**
     * Order matters. The first button is checked before the listener is set, so no switch fires
     * yet. addFirstFragment then adds the home tab directly, or takes back the restored tabs.
     */
    public void init() {
        setDrawableWidthAndHeight();
        initTabBarState();
        addFirstFragment();
    }

    public void setDrawableWidthAndHeight() {
        // The drawable at index i is used for tab child i, so the group must not have more than
        // four children, or mListImageId.get(i) throws.
        mListImageId = new ArrayList<>();
        mListImageId.add(R.drawable.tabbar_selector_home);
        mListImageId.add(R.drawable.tabbar_selector_grass);
        mListImageId.add(R.drawable.tabbar_selector_fine);
        mListImageId.add(R.drawable.tabbar_selector_me);

        for (int i = 0; i < mTabBarGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) mTabBarGroup.getChildAt(i);
            if (i == 0) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
            // setCompoundDrawables draws a drawable at the bounds it already has. Each icon is
            // therefore given a dp_20 square here, unlike setCompoundDrawablesWithIntrinsicBounds,
            // which would use the icon's own size.
            int width = getResources().getDimensionPixelOffset(R.dimen.dp_20);
            int height = getResources().getDimensionPixelOffset(R.dimen.dp_20);
            Drawable drawable = getResources().getDrawable(mListImageId.get(i));
            drawable.setBounds(0, 0, width, height);
            radioButton.setCompoundDrawables(null, drawable, null, null);
        }
    }


    /**
     * Gives the selected text colour only to the child whose id matches viewId and the normal
     * colour to every other child. It is called only from the checked-change listener, so until
     * the first switch the buttons keep the text colour set in the layout.
     */
    public void setTabBarStatus(int viewId) {
        for (int i = 0; i < mTabBarGroup.getChildCount(); i++) {
            RadioButton tempRadioButton = (RadioButton) mTabBarGroup.getChildAt(i);
            if (tempRadioButton.getId() == viewId) {
                setTabColor(true, tempRadioButton);
            } else {
                setTabColor(false, tempRadioButton);
            }
        }
    }

    private void setTabColor(boolean isSelected, RadioButton radioButton) {
        if (isSelected) {
            radioButton.setTextColor(getResources().getColor(R.color.colorTabBarSelectText));
        } else {
            radioButton.setTextColor(getResources().getColor(R.color.colorTabBarText));
        }
    }


    private void initTabBarState() {
        mTabBarGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int viewId) {
                // Each case creates its fragment if needed, shows it, then recolours the tabs.
                // Only the home and me cases call immersive, with different flags, and any other
                // id is ignored.
                switch (viewId) {
                    case R.id.activity_chooser_page_home:
                        immersive(0, false);

                        if (homeFragment == null) {
                            homeFragment = new HomeFragment();
                        }
                        switchContent(homeFragment);
                        setTabBarStatus(viewId);

                        break;
                    case R.id.activity_chooser_page_grass:
                        if (grassFragment == null) {
                            grassFragment = new GrassFragment();
                        }
                        switchContent(grassFragment);
                        setTabBarStatus(viewId);
                        break;
                    case R.id.activity_chooser_page_fine:
                        if (fineFragment == null) {
                            fineFragment = new FineFragment();
                        }
                        switchContent(fineFragment);
                        setTabBarStatus(viewId);
                        break;
                    case R.id.activity_chooser_page_me:
                        immersive(0, true);
                        if (myFragment == null) {
                            myFragment = new MyFragment();
                        }
                        switchContent(myFragment);
                        setTabBarStatus(viewId);
                        break;
                }
            }
        });
    }


    /**
     * Added directly rather than through switchContent, because there is no current fragment to
     * hide yet. Storing homeFragment lets the home tab reuse it. After a recreate the fragment
     * manager has put the tabs back: they are reused, and the one not hidden is the current one.
     */
    private void addFirstFragment() {
        // After a recreate, the fragment manager already holds the restored tab fragments. They
        // are matched by type so that the tab fields reuse them instead of adding copies.
        // Fragments of any other type hit continue and can never become mContent.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                homeFragment = (HomeFragment) fragment;
            } else if (fragment instanceof GrassFragment) {
                grassFragment = (GrassFragment) fragment;
            } else if (fragment instanceof FineFragment) {
                fineFragment = (FineFragment) fragment;
            } else if (fragment instanceof MyFragment) {
                myFragment = (MyFragment) fragment;
            } else {
                continue;
            }
            if (!fragment.isHidden()) {
                mContent = fragment;
            }
        }
        // On a fresh start nothing was restored, so the home tab is added and made current.
        // commitAllowingStateLoss does not throw if the state has already been saved, but in that
        // case the transaction may be lost.
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, homeFragment).commitAllowingStateLoss();
            mContent = homeFragment;
        }
    }

    /**
     * Does nothing if to is already current. Otherwise it hides the current fragment and either
     * adds to (first visit) or shows it (later visits). Example: from home, the first tap on grass
     * hides home and adds grass; tapping home again hides grass and shows home.
     */
    public void switchContent(Fragment to) {
        if (mContent != to) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) {
                transaction.hide(mContent).add(R.id.container, to).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(mContent).show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
            }
            // Updated at once, even though the commit is carried out later, so a quick second
            // switch hides the right fragment.
            mContent = to;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listeners' return values are ignored. The event always goes on to normal dispatch,
        // so a listener cannot consume it.
        for (MyOnTouchListener listener : onTouchListeners) {
            listener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 在分发事件时，将事件给每一个注册了的监听者
     *
     */
    public interface MyOnTouchListener {
        boolean onTouch(MotionEvent ev);
    }

    public void registerMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        onTouchListeners.add(myOnTouchListener);
    }

    /**
     * Removes the first entry equal to the listener, if there is one.
     */
    public void unregisterMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        onTouchListeners.remove(myOnTouchListener);
    }


    /**
     * 获取分辨率等
     **/
    public void getScreenDensity() {
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕信息
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        float density = dm.density;
        int densityDpi = dm.densityDpi;
        String mMobile = "手机型号: " + Build.MODEL + ",\n" +//手机型号
                "SDK版本:" + Build.VERSION.SDK + "," + "\n" +//Android系统sdk版本
                "系统版本:" + Build.VERSION.RELEASE + "\n" + //Android系统版本
                "屏幕宽度（像素）: " + screenWidth + "\n" +
                "屏幕高度（像素）: " + screenHeight + "\n" +
                "屏幕密度:  " + density + "\n" +
                "屏幕密度DPI: " + densityDpi;
        Toast.makeText(HomeActivity.this, mMobile, Toast.LENGTH_LONG).show();
    }

}
