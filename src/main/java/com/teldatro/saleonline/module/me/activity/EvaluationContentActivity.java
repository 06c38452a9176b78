/*
 * Shows one submitted evaluation for a single goods item of an order. getIntentData reads the
 * ORDERID and GOODSID ints from the bundle, and initViews passes them to the presenter's
 * getEvaluation request. The presenter answers through showEvaluation, which fills in the order
 * number, the picture, the goods name and the text, and builds a horizontal list from the score
 * and a grid from the evaluation's attachments. The caller must put both ints in the bundle, as
 * EvaluationListActivity does.
 */
package com.teldatro.saleonline.module.me.activity;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.teldatro.saleonline.R;
import com.teldatro.saleonline.module.me.adapter.EvaluationPicAdapter;
import com.teldatro.saleonline.module.me.adapter.ScoresAdapter;
import com.teldatro.saleonline.module.me.bean.EvContentBean;
import com.teldatro.saleonline.module.me.presenter.EvContentPresenter;
import com.teldatro.saleonline.module.me.view.EvaluationContentView;
import com.teldatro.saleonline.widget.TitleView;
import com.teldatro.ui.base.BaseMvpActivity;
import com.teldatro.utils.glide.GlideUtils;

public class EvaluationContentActivity extends BaseMvpActivity<EvaluationContentView,EvContentPresenter> implements EvaluationContentView {
    @BindView(R.id.view_top)
    TitleView viewTop;
    @BindView(R.id.order_num)
    TextView orderNum;
    @BindView(R.id.order_address)
    TextView orderAddress;
    @BindView(R.id.picUrl)
    ImageView picUrl;
    @BindView(R.id.goodsName)
    TextView goodsName;
    @BindView(R.id.recycle_heart)
    RecyclerView recycleHeart;
    @BindView(R.id.comment_content)
    TextView commentContent;
    /**
     * Both ids stay 0 if the bundle lacks their keys, since Bundle.getInt returns 0 for an absent
     * key.
     */
    private int orderId;
    private int goodsId;
    /**
     * The fields from here down hold state from the most recent showEvaluation call.
     */
    private EvContentBean evContentBean;
    private int scores;
    private ScoresAdapter scoresAdapter;
    private LinearLayoutManager layoutManager;
    private EvaluationPicAdapter evaluationPicAdapter;
    @BindView(R.id.gridview)
    GridView mGridView;

    @Override
    public EvContentPresenter createPresenter() {
        return new EvContentPresenter();
    }

    @Override
    protected void getIntentData(Bundle bundle) {
        // The key names must match what EvaluationListActivity puts in the bundle before it starts
        // this screen.
        orderId = bundle.getInt("ORDERID");
        goodsId = bundle.getInt("GOODSID");
    }

    @Override
    protected void initViews() {
        immersive(0,true);
        setHeightAndPadding(this,viewTop);
        // The request needs orderId and goodsId from getIntentData. Its result comes back through
        // showEvaluation, which fills the views. orderAddress is never set on this screen.
        getPresenter().getEvaluation(this,orderId,goodsId);

        viewTop.setMyItemBack(new TitleView.TitleViewCallBack() {
            @Override
            public void LeftIconClicker() {
                finish();
            }

            @Override
            public void RightIconClicker() {

            }
        });

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_evaluation_content;
    }


    @Override
    public void showEvaluation(EvContentBean evContentBean) {
        this.evContentBean = evContentBean;
        // The order serial number is shown after a fixed label.
        orderNum.setText("订单号:"+evContentBean.getOrderSn());
        // GlideUtils is given the picture address and the ImageView that should show it.
        GlideUtils.create(this,evContentBean.getPicUrl(),picUrl);
        goodsName.setText(evContentBean.getGoodsName());
        commentContent.setText(evContentBean.getEvaluation());
        // The score is kept in a field and passed straight to ScoresAdapter, which builds the row
        // from it.
        scores = evContentBean.getScores();
        // A new adapter and layout manager are built on every call, so a repeated result replaces
        // the row instead of adding to it.
        scoresAdapter = new ScoresAdapter(this,scores);
        layoutManager = new LinearLayoutManager(this);
        // Horizontal orientation lays the score items side by side in one row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleHeart.setLayoutManager(layoutManager);
        recycleHeart.setAdapter(scoresAdapter);

        // The grid's adapter is replaced in the same way, using the attachment list carried by
        // this result.
        evaluationPicAdapter = new EvaluationPicAdapter(this,evContentBean.getEvaluationAttaches());
        mGridView.setAdapter(evaluationPicAdapter);
    }

    @Override
    public void evaluationFailure(String message) {

    }

    @Override
    public void evaluationSuccessError(String message) {

    }
}
