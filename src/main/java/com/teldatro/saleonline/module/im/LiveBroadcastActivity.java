/*
 * Shows a live video room. On start it reads the room from the intent and asks the presenter for
 * the stream, the room's goods and the first page of chat comments. Results come back through the
 * LiveBroadcastView callbacks below. Comments are sent as typed text from a ChatDailog, or as
 * images that are first uploaded to OSS, with the returned object key posted as the comment. A
 * successful post reloads the first page, and pulling the chat list down asks for more. Images
 * delivered by EventBus go through the same upload path, so the activity registers in initViews
 * and unregisters in onDestroy.
 */
package com.teldatro.saleonline.module.im;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.oblaria.gallery.GalleryManager;
import cn.oblaria.gallery.model.PhotoInfo;

import com.pritabex.adapter.BaseDxRecyclerViewAdapter;
import com.pritabex.adapter.delegate.SingleItem;
import com.pritabex.adapter.viewholder.BaseRecyclerViewHolder;
import com.teldatro.lib_oss.OssCreateManager;
import com.teldatro.lib_oss.OssService;
import com.teldatro.saleonline.R;
import com.teldatro.saleonline.activity.HomeActivity;
import com.teldatro.saleonline.bean.VideoListBean;
import com.teldatro.saleonline.event.ImageEvent;
import com.teldatro.saleonline.module.goods.activity.AllGoodsActivity;
import com.teldatro.saleonline.module.goods.model.GoodsBean;
import com.teldatro.saleonline.module.im.adapter.ChatRecordAdapter;
import com.teldatro.saleonline.module.im.model.ChatRecordBean;
import com.teldatro.saleonline.module.im.model.VideoBean;
import com.teldatro.saleonline.module.im.p.LiveBroadcastPresenter;
import com.teldatro.saleonline.module.im.v.LiveBroadcastView;
import com.teldatro.saleonline.utils.CameraUtils;
import com.teldatro.saleonline.widget.ChatDailog;
import com.teldatro.ui.base.BaseMvpActivity;
import com.teldatro.utils.CommonUtils;
import com.teldatro.utils.IntentUtils;
import com.teldatro.utils.glide.GalleryUtils;
import com.teldatro.utils.glide.GlideUtils;
import com.teldatro.videoplayer.library.FastVideoPlayer;
import com.teldatro.videoplayer.library.listener.FastVideoPlayerScreenListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc:直播Activity
 */
public class LiveBroadcastActivity extends BaseMvpActivity<LiveBroadcastView, LiveBroadcastPresenter> implements LiveBroadcastView {

    private static final String TAG = "LiveBroadcastActivity";
    @BindView(R.id.ay_live_chat_rv)
    RecyclerView mChatRv;
    @BindView(R.id.ay_live_goods_rv)
    RecyclerView mGoodsRv;
    @BindView(R.id.video_player)
    FastVideoPlayer videoPlayer;

    @BindView(R.id.linear_bottom)
    LinearLayout linearBottom;
    @BindView(R.id.edt_input)
    TextView editInput;
    @BindView(R.id.img_send)
    ImageView imgSend;
    @BindView(R.id.chat_smart_refresh)
    SmartRefreshLayout chatRefresh;


    private ChatRecordAdapter mAdapter;
    private BaseDxRecyclerViewAdapter<GoodsBean> mGoodsAdapter;

    /**
     * Starting value until getIntentData overwrites it with the passed room's id, which the goods,
     * comment and posting calls use.
     */
    private Integer mVideoId = 20;

    private VideoListBean.RecordsBean recordsBean;
    ChatDailog dailog;

    @Override
    public LiveBroadcastPresenter createPresenter() {
        return new LiveBroadcastPresenter();
    }

    @Override
    protected void getIntentData(Bundle intent) {
        // Needs a Serializable "videoInfo" extra; if it is absent, recordsBean is null and the
        // getId call throws.
        recordsBean = (VideoListBean.RecordsBean) intent.getSerializable("videoInfo");
        mVideoId = recordsBean.getId();

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_live_broadcast;
    }

    @Override
    protected void initViews() {
        immersive(0,true);
        // EventBus throws when one subscriber registers twice, so registration is guarded.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Only pull-down is used on the chat list, and it loads comments (see addEvents), so
        // load-more at the bottom is turned off.
        chatRefresh.setEnableLoadmore(false);
        // Each product row shows its thumbnail, its name and its price formatted through the
        // goods_price string; the list scrolls horizontally.
        mGoodsAdapter = new BaseDxRecyclerViewAdapter<GoodsBean>(mContext, R.layout.item_live_broadcast_goods, new SingleItem<GoodsBean>() {
            @Override
            public void bindData(BaseRecyclerViewHolder holder, GoodsBean item, int position) {
                GlideUtils.create(LiveBroadcastActivity.this, item.getThumbUrl(), holder.getView(R.id.item_live_goods_img_iv));
                holder.setText(R.id.item_live_goods_name_tv, item.getName());
                holder.setText(R.id.item_live_goods_price_tv, getString(R.string.goods_price, String.valueOf(item.getPrice())));
            }
        });
        mGoodsRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mGoodsRv.setAdapter(mGoodsAdapter);

        //聊天记录
        mAdapter = new ChatRecordAdapter(this, new ChatRecordAdapter.OnImageViewListener() {

            @Override
            public void onImageClick(String imagePath) {
                IntentUtils.goToViewImage(imagePath,false);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mChatRv.setLayoutManager(manager);
        mChatRv.setAdapter(mAdapter);


        // The three requests are started before the player is set up; their answers arrive later
        // through playVideo, getGoodsSuccess and the comment callbacks.
        getPresenter().playVideo(this, recordsBean.getId(), 0);
        getPresenter().getGoodsList(this, mVideoId);
        loadComments(true);

        videoPlayer.setScaleType("fitXY");
        videoPlayer.setLive(true);
        // recordsBean.getStatusVo() must not be null here, because its collected flag is read
        // directly.
        videoPlayer.setWindowStatus(recordsBean.getIsLive(),"店小二",recordsBean.getStatusVo().isIsCollected());

        addEvents();
    }

    private void addEvents() {
        videoPlayer.setScreenListener(new FastVideoPlayerScreenListener() {
            @Override
            public void onFullScreen() {

            }

            @Override
            public void onSmallScreen() {

            }
        });
        videoPlayer.setMyItemBack(new FastVideoPlayer.FastVideoCallBack() {
            @Override
            public void onPhoneClick() {
                CommonUtils.showToast(LiveBroadcastActivity.this,"phone");
            }

            @Override
            public void onHomeClick() {
                // Opens HomeActivity and finishes this room.
                readyGoThenKill(HomeActivity.class);
            }

            @Override
            public void onCodeClick() {

            }

            @Override
            public void onSellorClick() {
                readyGo(AllGoodsActivity.class);
            }

            @Override
            public void onCollectClick() {

            }

            @Override
            public void onShareClick() {

            }

            @Override
            public void LeftIconClicker() {

            }
        });
        // A pull-down asks for comments with isRefresh false; getCommentsLoad adds that result to
        // the existing list instead of replacing it.
        chatRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadComments(false);
            }
        });
    }

    private void openAlbum() {
        // Lets the user pick up to 9 photos and uploads their paths; a failed pick does nothing.
        GalleryUtils.showGalleryMuti(9, new GalleryManager.OnHandlerResultCallback() {
            @Override
            public void onHandlerSuccess(int requestCode, boolean isOriginal, List<PhotoInfo> list) {
                List<String> pathList=new ArrayList<>();
                for (PhotoInfo info:list
                ) {
                    pathList.add(info.getPhotoPath());
                }
                uploadOss(pathList);
            }

            @Override
            public void onHandlerFailure(int requestCode, String errorMsg) {
            }
        });
    }

    /**
     * Each path is uploaded separately, so several images produce several comments and a reload
     * after each successful post; a failed upload is only logged.
     */
    public void uploadOss(List<String> imgPath){
        for (String path : imgPath) {
            Log.d(TAG, "onActivityResult: "+path);
            OssCreateManager.getInstance().getOssService().upSingleLoadFile(path, new OssService.SingleUploadCallback() {
                @Override
                public void onStart() {
                    Log.d(TAG, "onStart: ");
                }

                @Override
                public void onSuccess(String objkey) {
                    Log.d(TAG, "onSuccess: "+objkey);
                    // The uploaded object key becomes the comment content; the last argument is 1
                    // here and 0 for typed text in initDailog.
                    getPresenter().addComment(LiveBroadcastActivity.this,objkey,mVideoId,"",1);
                }

                @Override
                public void onFail(String message) {
                    Log.d(TAG, "onFail: ");
                }
            });
        }

    }
    private void loadComments(boolean isRefresh) {
        getPresenter().getComments(this, mVideoId, isRefresh);
    }

    /**
     * The input box opens ChatDailog in text mode and the plus button opens it in image mode; the
     * send button here only shows a toast.
     */
    @OnClick({R.id.edt_input, R.id.img_send,R.id.img_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edt_input:
                initDailog(false);
                dailog.show(getSupportFragmentManager(), "dialog");

                break;
            case R.id.img_send:
                Toast.makeText(this, "输入内容为空", Toast.LENGTH_LONG).show();
                break;
            case R.id.img_add:
                initDailog(true);
                dailog.show(getSupportFragmentManager(), "dialog");
                break;
        }
    }

    //对获取的聊天记录数据升序排列
    private List<ChatRecordBean> sort(List<ChatRecordBean> mList) {
        // Sorts the given list in place and returns that same list, lowest id first.
        // Integer.compare avoids the overflow that subtracting ids could cause. Example: ids 7, 3,
        // 5 become 3, 5, 7.
        Collections.sort(mList, new Comparator<ChatRecordBean>() {
            @Override
            public int compare(ChatRecordBean o1, ChatRecordBean o2) {
                return Integer.compare(o1.getId(), o2.getId());
            }
        });
        return mList;
    }

    private void initDailog(boolean isImage) {
        //true表示获取相片,false表示获取文字
        dailog = new ChatDailog("", "说点什么", isImage, new ChatDailog.SendBackListener() {
            @Override
            public void sendBack(String sendContent) {
                // dailog is the field, which points at this dialog because every open creates a
                // new one and assigns it before show.
                dailog.dismiss();
                getPresenter().addComment(LiveBroadcastActivity.this, sendContent, mVideoId,"",0);
                Toast.makeText(LiveBroadcastActivity.this, "消息已发送", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCameraClick() {
                CameraUtils.openCamera(LiveBroadcastActivity.this);
            }

            @Override
            public void onAlbumClick() {
                openAlbum();
            }

            @Override
            public void onDestroy(String content) {
            }

        });
    }

    /**
     * Runs on the main thread. Only type 1001 is handled, by uploading its single image path as a
     * one-item list; other types and null events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ImageEvent event) {
        if (event != null) {
            switch (event.getType()) {
                case 1001:
                    List<String> path=new ArrayList<>();
                    path.add(event.getImagePath());
                       uploadOss(path);
                    break;
            }
        }
    }
    private void close(){
    }
    /**
     * Replaces the whole list with the sorted page, then scrolls to the last item, which has the
     * highest id after sorting.
     */
    @Override
    public void getCommentsRefresh(List<ChatRecordBean> mList) {
        mAdapter.clearList();
        mAdapter.setList(sort(mList));
        mChatRv.scrollToPosition(mAdapter.getItemCount()-1);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCommentsLoad(List<ChatRecordBean> mList) {
        // The pull-down indicator is stopped in both the success and the failure callback.
        chatRefresh.finishRefresh();
        // currentSize is read before adding so that the count of new items can be found. Example:
        // with 20 shown and 10 loaded, the list holds 30 and the view scrolls to position 30 − 20
        // = 10, 400 px from the top.
        int currentSize = mAdapter.getList().size();
        mAdapter.addList(sort(mList));
        LinearLayoutManager manager = (LinearLayoutManager) mChatRv.getLayoutManager();
        manager.scrollToPositionWithOffset(mAdapter.getList().size() - currentSize, 400);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCommentsFail() {
        chatRefresh.finishRefresh();
        CommonUtils.showToast(mContext,getString(R.string.live_chat_refresh_error));
    }

    @Override
    public void playVideo(VideoBean mVideoBean) {
        videoPlayer.setTitle(mVideoBean.getName());
        videoPlayer.setUrl(mVideoBean.getUrls());
        videoPlayer.play();
    }

    @Override
    public void playVideoFail() {
        // When no stream is available, the room's thumbnail is loaded into the player's cover
        // image instead.
        GlideUtils.create(this,recordsBean.getThumbUrl(),videoPlayer.getCoverImage());
        CommonUtils.showToast(this,"视频获取失败");
    }

    @Override
    public void getGoodsSuccess(List<GoodsBean> goodsBeanList) {
        mGoodsAdapter.updata(goodsBeanList);
    }

    /**
     * A successful post reloads the first page, so the new comment shows up in the refreshed,
     * sorted list.
     */
    @Override
    public void addCommentSuccess() {
        loadComments(true);
    }

    /**
     * Configuration changes and the pause, resume and destroy calls below are passed on to the
     * player, each after a null check on the player field.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoPlayer != null) {
            videoPlayer.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoPlayer != null) {
            videoPlayer.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            videoPlayer.onDestroy();
        }
        // Pairs with the guarded registration in initViews, so the destroyed activity no longer
        // receives image events.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // ToolbarActivity would close the room on back; onBackPressed lets the player have it first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The player handles the back press first, and the activity closes only when the player
        // returns false.
        if (videoPlayer != null && videoPlayer.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }


}
