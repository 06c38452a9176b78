/*
 * Search screen that shows saved search terms as tags and starts a search from typed text or from
 * a tapped tag. History is read from RecordsDao on an IO thread, at most DEFAULT_RECORD_NUMBER
 * entries. The result arrives on the main thread, where it replaces recordList and refreshes the
 * tag adapter. The DAO's change callback runs that read again, so the list is reloaded whenever
 * the DAO reports a change. What searchType says decides whether the find section is shown and
 * whether a search opens the in-shop result screen.
 */
package com.teldatro.saleonline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.teldatro.saleonline.R;
import com.teldatro.saleonline.db.RecordsDao;
import com.teldatro.saleonline.module.goods.activity.SearchInShopResultActivity;
import com.teldatro.saleonline.presenter.SearchPresenter;
import com.teldatro.saleonline.widget.flowlayout.FlowLayout;
import com.teldatro.saleonline.widget.flowlayout.TagAdapter;
import com.teldatro.saleonline.widget.flowlayout.TagFlowLayout;
import com.teldatro.ui.base.BaseMvpActivity;
import com.teldatro.ui.base.mvp.presenter.MvpPresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseMvpActivity{

    /**
     * The largest number of history entries requested from the DAO on each read.
     */
    private final int DEFAULT_RECORD_NUMBER = 10;
    private RecordsDao mRecordsDao;
    //搜索的历史记录list
    private List<String> recordList = new ArrayList<>();
    //自定义适配器
    private TagAdapter mRecordsAdapter;
    //历史记录查询的订阅, 销毁时取消
    private CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * From the "searchType" extra, and -1 if the extra is missing. 1001 hides the find section and
     * opens in-shop results. 1002 shows the find section. With any other value, search taps open
     * nothing.
     */
    private int type;

    @Override
    public MvpPresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_search;
    }

    @BindView(R.id.ll_head)
    LinearLayout headLl;
    @BindView(R.id.tfl_history)
    TagFlowLayout historyTFL;
    @BindView(R.id.edt_search_goods)
    EditText searchEdt;
    @BindView(R.id.img_clear)
    ImageView clearAllRecords;

    @BindView(R.id.rl_history_content)
    RelativeLayout historyContentRl;
    @BindView(R.id.img_more)
    ImageView moreImg;
    @BindView(R.id.tv_search)
    TextView searchTv;
    @BindView(R.id.ll_find)
    LinearLayout findLl;

    @Override
    protected void getIntentData(Bundle paramBundle) {
        type = paramBundle.getInt("searchType", -1);
    }

    @Override
    protected void initViews() {
        immersive(0, true);
        setHeightAndPadding(this, headLl);
        // One DAO per activity, closed again in onDestroy.
        mRecordsDao = new RecordsDao(this, "007");
        // Starts the history read before the adapter exists. The result is delivered through the
        // main thread, so it is handled only after initViews has finished; the null check on the
        // adapter covers this.
        initData();
        // Each record becomes a TextView inflated from tv_serach_history. Passing the flow layout
        // as parent with attach set to false gives the view its layout params without adding it.
        mRecordsAdapter = new TagAdapter<String>(recordList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView typeLabel = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.tv_serach_history, historyTFL, false);
                typeLabel.setText(s);
                return typeLabel;
            }
        };
        initFindContent();
        historyTFL.setAdapter(mRecordsAdapter);
        addEvents();
    }

    private void initFindContent(){
        // Only 1001 and 1002 change the find section. Any other type leaves it as the layout
        // defines it.
        switch (type) {
            case 1001:
                findLl.setVisibility(View.GONE);
                break;
            case 1002:
                findLl.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    private void addEvents() {
        //搜索记录的监听
        historyTFL.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(View view, int position, FlowLayout parent) {
                // Putting the tapped term in the box and moving the cursor to its end keeps the
                // box in step with the search. A tapped tag is not saved again, because only the
                // search button calls addRecords.
                searchEdt.setText("");
                searchEdt.setText(recordList.get(position));
                searchEdt.setSelection(searchEdt.length());
                Bundle bundle = new Bundle();
                bundle.putString("searchContent", recordList.get(position));
                IntentEvent(bundle);
            }
        });

        //是否换行来改变更多显示
        historyTFL.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every layout pass. The more icon is shown only while the flow layout is
                // limited and its tags overflow that limit.
                boolean isOverFlow = historyTFL.isOverFlow();
                boolean isLimit = historyTFL.isLimit();
                if (isLimit&&isOverFlow) {
                    moreImg.setVisibility(View.VISIBLE);
                }else {
                    moreImg.setVisibility(View.GONE);
                }
            }
        });
        moreImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lifts the limit and lays out the tags again so that every row is shown. On the
                // next layout pass isLimit is false, which hides the icon.
                historyTFL.setLimit(false);
                mRecordsAdapter.notifyDataChanged();
            }
        });
        clearAllRecords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The limit is restored for whatever history appears later. The tags on screen
                // change only through the DAO's change callback registered below.
                historyTFL.setLimit(true);
                mRecordsDao.deleteUsernameAllRecords();
            }
        });

        //查询
        searchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text is ignored. TextUtils.isEmpty checks only the length, so text of only
                // spaces, such as " ", is saved and searched.
                String content = searchEdt.getText().toString();
                if(!TextUtils.isEmpty(content)){
                    mRecordsDao.addRecords(content);
                    Bundle bundle = new Bundle();
                    bundle.putString("searchContent", content);
                    IntentEvent(bundle);
                }
            }
        });

        // Each change runs initData again, and each run adds one more disposable to mDisposables
        // until onDestroy disposes them all.
        mRecordsDao.setNotifyDataChanged(new RecordsDao.NotifyDataChanged() {
            @Override
            public void notifyDataChanged() {
                initData();
            }
        });
    }

    public void IntentEvent(Bundle bundle) {
        switch (type) {
            case 1001:
                // Opens the in-shop results with request code 8. onActivityResult does no handling
                // beyond super.
                readyGoForResult(SearchInShopResultActivity.class, 8, bundle);
                break;
            default:

                break;
        }
    }

    private void initData() {
        mDisposables.add(Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> e) throws Exception {
                // Emits one list and never completes. An exception thrown while reading is passed
                // by Observable.create to the error consumer below.
                e.onNext(mRecordsDao.getRecordsByNumber(DEFAULT_RECORD_NUMBER));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> strings) throws Exception {
                        // The old list is cleared and then replaced by the DAO's list. Which
                        // container is shown depends on the new list: three records make it
                        // visible, while zero records or null hide it.
                        recordList.clear();
                        recordList = strings;
                        if(recordList == null || recordList.size() == 0){
                            historyContentRl.setVisibility(View.GONE);
                        }else {
                            historyContentRl.setVisibility(View.VISIBLE);
                        }
                        if(mRecordsAdapter != null){
                            mRecordsAdapter.setData(recordList);
                            mRecordsAdapter.notifyDataChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed read leaves the shown history as it was.
                        throwable.printStackTrace();
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        // Drops a pending history result, closes the database and drops the change callback before
        // the activity is destroyed.
        mDisposables.dispose();
        mRecordsDao.closeDatabase();
        mRecordsDao.removeNotifyDataChanged();
        super.onDestroy();
    }
}
