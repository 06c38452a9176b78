/*
 * Builds a rating screen with a title bar, a star bar and a tag and picture layout, and wires them
 * all up in initViews once the views are bound. The title bar's back icon closes the activity, and
 * a click on the star bar shows its current rating in a long toast. The tag layout is put in
 * single-check mode and given a TagAdapter that starts with one default LocalMedia entry.
 */
package com.teldatro.saleonline.module.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.teldatro.saleonline.R;
import com.teldatro.saleonline.module.me.adapter.TagAdapter;
import com.teldatro.saleonline.module.me.bean.LocalMedia;
import com.teldatro.saleonline.module.me.presenter.EvaluationPresenter;
import com.teldatro.saleonline.module.me.view.EvaluationView;
import com.teldatro.saleonline.module.me.widget.FlowTagPicLayout;
import com.teldatro.saleonline.module.me.widget.StarBarView;
import com.teldatro.saleonline.widget.TitleView;
import com.teldatro.ui.base.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

public class EvaluationActivity extends BaseMvpActivity<EvaluationView, EvaluationPresenter> implements EvaluationView {
    /**
     * These fields are filled by EvaluationActivity_ViewBinding by looking up each id, so every id
     * must exist in activity_evaluation with a matching view type, or binding throws.
     */
    @BindView(R.id.view_top)
    TitleView titleView;
    @BindView(R.id.sbv_starbar)
    StarBarView sbv_starbar;
    @BindView(R.id.fl_comment)
    FlowTagPicLayout flComment;

    @Override
    public EvaluationPresenter createPresenter() {
        return new EvaluationPresenter();
    }

    @Override
    protected void getIntentData(Bundle bundle) {

    }

    @Override
    protected void initViews() {
        immersive(0,true);
        setHeightAndPadding(this,titleView);
        titleView.setMyItemBack(new TitleView.TitleViewCallBack() {
            @Override
            public void LeftIconClicker() {
                finish();
            }

            @Override
            public void RightIconClicker() {

            }
        });

        sbv_starbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appending the rating to a string turns it into text for the toast, which is read
                // when the click happens rather than when the listener is set.
                Toast.makeText(EvaluationActivity.this, sbv_starbar.getStarRating()+"", Toast.LENGTH_LONG).show();
            }
        });

        //-- 设置选中模式 --
        flComment.setTagCheckedMode(FlowTagPicLayout.FLOW_TAG_CHECKED_SINGLE);

        // The adapter's listener is registered before the adapter is handed to the layout, so
        // callbacks are in place before any item can be shown.
        TagAdapter tagAdapter = new TagAdapter(this);
        tagAdapter.setOnStatusClickListener(new TagAdapter.OnclickListener() {
            @Override
            public void onSetClickStatusListener(int position) {
            }
            @Override
            public void onSetClickListener(int position) {
            }

            @Override
            public void onDeleteClickListener(int position,int id) {

            }
        });
        flComment.setAdapter(tagAdapter);
        List<LocalMedia> localMedias = new ArrayList<>();
        // The bound is 1, so the loop runs once, with i = 0, and the adapter's list gets exactly
        // one default LocalMedia.
        for (int i = 0; i < 1; i++) {
            LocalMedia localMedia = new LocalMedia();
            localMedias.add(localMedia);
        }
        //给tagAdapter的选择集合赋值
        tagAdapter.onlyAddAll(localMedias);
        flComment.setOnTagSelectListener(new FlowTagPicLayout.OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagPicLayout parent, View view, List<Integer> selectedList) {
                switch (view.getId()){
                    default:
                        break;
                }

            }
        });
    }

    @Override
    protected int provideContentViewId() {
        // The layout must hold view_top, sbv_starbar and fl_comment, the ids the binding class
        // looks up.
        return R.layout.activity_evaluation;
    }

}
