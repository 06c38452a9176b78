/*
 * Shows a list of pictures full screen in a swipeable pager, where each picture is either a local
 * file path or a remote URL. Each picture can be edited, signed, saved or shared. initViews reads
 * the intent extras into picBos and fills in missing sizes. It then builds either dot indicators
 * or a text counter and attaches ImageDetailPagerAdapter, whose pages register their
 * ImageViewHolder in viewHolders by position. Page selection, the edit, sign, save and share
 * actions, and WorkCircleDownloadEvent progress all look up the current page through
 * mPager.getCurrentItem() or latestSelect and that map. Leaving the screen goes through
 * finishWithAnim, which returns the possibly updated picBos to the caller.
 */
package quavador.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.oblaria.gallery.GalleryManager;
import cn.oblaria.gallery.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.teldatro.common.Constants;
import com.teldatro.dialog.ListNoTitleDialog;
import com.teldatro.dialog.SignatureDialog;
import com.teldatro.event.WorkCircleDownloadEvent;
import com.teldatro.framework.photoview.PhotoViewAttacher;
import com.teldatro.framework.progressbar.DonutProgress;
import com.teldatro.lib_common.R;
import com.teldatro.lib_common.R2;
import com.teldatro.model.imagedetail.PicBo;
import com.teldatro.service.DownloadOriginImageService;
import com.teldatro.ui.base.ToolbarActivity;
import com.teldatro.utils.BitmapUtils;
import com.teldatro.utils.CommonUtils;
import com.teldatro.utils.FileUtils;
import com.teldatro.utils.ListUtils;
import com.teldatro.utils.ScreenUtils;
import com.teldatro.utils.ServiceUtils;
import com.teldatro.utils.StringUtils;
import com.teldatro.utils.glide.GalleryUtils;
import com.teldatro.widget.CircleProgressDialog;
import com.teldatro.widget.DragPhotoView;
import com.teldatro.widget.HackyViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageDetailViewActivity extends ToolbarActivity {
    /**
     * Substrings that mark a URL as served by the object-storage host; such URLs are treated as
     * having a downloadable origin and get Constants.Oss.OSS_AUTO_IMAGE appended when loaded as a
     * preview.
     */
    private final static String OSS_SIGN = "oss-cn-hangzhou";
    private final static String OSS_SIGN_TWO = "aliyuncs";
    /**
     * Scale bounds shared by both image views: the subsampling view is clamped to 1..12, and the
     * photo view gets 1, 6.5 and 12 as its three scale levels.
     */
    private final static float MIN_ZOOM_LEVEL = 1f;
    private final static float MED_ZOOM_LEVEL = 6.5f;
    private final static float MAX_ZOOM_LEVEL = 12.0f;
    @BindView(R2.id.root_view)
    RelativeLayout mRootView;
    @BindView(R2.id.pager)
    HackyViewPager mPager;
    @BindView(R2.id.back)
    ImageView mBack;
    @BindView(R2.id.counter)
    TextView mCounter;
    @BindView(R2.id.id_ll_indicator)
    LinearLayout mIndicatorLayout;
    @BindView(R2.id.edit_iv)
    ImageView editIv;
    @BindView(R2.id.share_iv)
    ImageView shareIv;
    @BindView(R2.id.ll_right_container)
    LinearLayout rightContainerLayout;
    private CircleProgressDialog circleProgressDialog;
    private int screenWidth;
    private int screenHeight;
    /**
     * Lower-case constant-like names aside, picBos is the single source of truth for page count
     * and per-page path, URL and size; it is replaced wholesale by initPageSetting and
     * initImagePath and returned as the activity result.
     */
    private int playHeight;
    private List<PicBo> picBos = new ArrayList<>();
    /**
     * Above this many pictures a "n/total" counter is shown instead of one dot per picture.
     */
    private static final int MAX_INDICATOR_COUNT = 10;
    /**
     * Starting page taken from the intent, used for the initial indicator, counter text and pager
     * position.
     */
    private int index = 0;
    /**
     * Selects local mode: pages load picBo.getPath() directly, edit and signature buttons are
     * shown, and download, origin and remote-only long press are hidden.
     */
    private boolean localImage = false;
    /**
     * Holders of the pages the pager currently has instantiated, keyed by page position; added in
     * instantiateItem and removed in destroyItem, so a lookup returns null for pages not alive.
     */
    private SparseArray<ImageViewHolder> viewHolders = new SparseArray<>();
    private List<DonutProgress> indicatorList = new ArrayList<>();
    private boolean hasLongClick = false;
    private boolean needRightEdit = false;
    // 从别的地方传递过来的普通文本形式的图片路径
    private List<String> imagePaths = new ArrayList<>();
    private ListNoTitleDialog mListNoTitleDialog;
    private Bitmap mCurrentBitmap = null;
    /**
     * Share targets to exclude; only sizes 0, 1 and 2 map to a ShareUtils call in shareImage.
     */
    private List<Integer> mNeedlessShareList = new ArrayList<>();
    // 记录上次选中的页
    private int latestSelect = -1;
    /**
     * Set to the first position the adapter instantiates and then to each selected page.
     */
    private int lastSelect = -1;

    @Override
    protected int provideContentViewId() {
        // requestWindowFeature only has effect before content is added to the window, so the
        // full-screen setup runs while the layout id is being supplied.
        setFullScreen();
        return R.layout.activity_image_detail_view;
    }

    private void initPageSetting() {
        // Reads every launch option; picBos may arrive as a serialized list, and is rebuilt from
        // plain path strings by initImagePath when IMAGE_URL is given.
        localImage = getIntent().getBooleanExtra(Constants.IMAGE.LOCAL_IMAGE, false);
        picBos = (List<PicBo>) getIntent().getExtras().getSerializable(Constants.IMAGE.IMAGE_DETAIL_VIEWS);
        index = getIntent().getIntExtra(Constants.IMAGE.CURRENT_INDEX, 0);
        imagePaths = getIntent().getExtras().getStringArrayList(Constants.IMAGE.IMAGE_URL);
        hasLongClick = getIntent().getExtras().getBoolean(Constants.IMAGE.HAS_LONG_CLICK_EVENT, false);
        mNeedlessShareList = getIntent().getIntegerArrayListExtra(Constants.IMAGE.NEEDLESS_SHARE_LIST);
        needRightEdit = getIntent().getBooleanExtra(Constants.IMAGE.TRANSIT_BOOLEAN, false);
    }

    private void initScreenSize() {
        screenHeight = ScreenUtils.getScreenHeight(this);
        screenWidth = ScreenUtils.getScreenWidth(this);
    }

    private void initImagePath() {
        // Each string becomes a PicBo carrying the localImage flag, replacing any list from
        // IMAGE_DETAIL_VIEWS; sizes are filled later by fixImageInfo.
        picBos = new ArrayList<>();
        for (final String urlTemp : imagePaths) {
            PicBo picBo = new PicBo(urlTemp, localImage);
            picBos.add(picBo);
        }
    }

    // 如果没有获取到，给定图片的默认高宽
    private void fixImageInfo() {
        // A picture needs measuring when either dimension is null or 0; the decoded size is used
        // if both parts are non-zero, otherwise the screen size is assigned so later height
        // arithmetic never divides by zero.
        for (PicBo picBo : picBos) {
            if (picBo.getHeight() == null || picBo.getHeight() == 0 || picBo.getWidth() == null || picBo.getWidth() == 0) {
                // getPath() is measured even for remote pictures; when that gives no usable size
                // the screen size fallback applies.
                int[] widthAndHeight = BitmapUtils.getImageWidthHeight(picBo.getPath());
                if (widthAndHeight == null || widthAndHeight.length < 2 || widthAndHeight[0] == 0 || widthAndHeight[1] == 0) {
                    picBo.setHeight(screenHeight);
                    picBo.setWidth(screenWidth);
                } else {
                    picBo.setWidth(widthAndHeight[0]);
                    picBo.setHeight(widthAndHeight[1]);
                }
            }
        }
    }

    protected void addEvents() {
        editIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editImage();
            }
        });
        shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage();
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnim();
            }
        });
        // The listener is added after setCurrentItem(index) in initViews, so the initial page is
        // not reported here; its indicator and counter are set during setup instead.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Dot mode: fill the newly selected dot and clear the previously selected one,
                // tracked by latestSelect; with more than MAX_INDICATOR_COUNT pictures no dots
                // exist and the counter text is updated instead.
                if (!ListUtils.isEmpty(indicatorList)) {
                    indicatorList.get(position).setProgress(100);
                    if (latestSelect != -1 && latestSelect != position) {
                        indicatorList.get(latestSelect).setProgress(0);
                    }
                } else {
                    // 修改底部指示器
                    mCounter.setText((position + 1) + "/" + picBos.size());
                }
                latestSelect = position;
                // Pages are only loaded when selected (or when created as the current page), so a
                // page kept alive offscreen gets its image the first time it becomes current.
                if (viewHolders.get(position) != null) {
                    loadImage(position, viewHolders.get(position));
                }
                lastSelect = position;
                if (needRightEdit) {
                    rightContainerLayout.setVisibility(View.VISIBLE);
                } else {
                    rightContainerLayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initViews() {
        // Order matters: settings must be read before picBos is rebuilt, and the screen size must
        // be known before fixImageInfo uses it as a fallback size.
        initPageSetting();
        initScreenSize();
        initProgressDialog();
        if (!ListUtils.isEmpty(imagePaths)) {
            initImagePath();
        }
        fixImageInfo();
        // Example: 12 pictures starting at index 2 show "3/12"; 5 pictures get five dots with the
        // third filled. A single picture gets neither dots nor counter text.
        if (picBos.size() > MAX_INDICATOR_COUNT) {
            mCounter.setVisibility(View.VISIBLE);
            mCounter.setText((index + 1) + "/" + picBos.size());
        } else {
            initIndicator();
        }
        // Seeds the "previous page" so the first swipe clears the starting dot.
        latestSelect = index;
        // Keeps up to 12 pages on each side of the current one instantiated, so their holders stay
        // in viewHolders while swiping nearby.
        mPager.setOffscreenPageLimit(12);
        mPager.setAdapter(new ImageDetailPagerAdapter());
        mPager.setCurrentItem(index);
        // The dialog's item order comes from R.array.handover_image_action and must match the
        // switch in listClickListener.
        mListNoTitleDialog = new ListNoTitleDialog(this, Arrays.asList(getResources().getStringArray(R.array.handover_image_action)));
        mListNoTitleDialog.setListDialogItemListener(listClickListener);
        if (needRightEdit) {
            rightContainerLayout.setVisibility(View.VISIBLE);
        } else {
            rightContainerLayout.setVisibility(View.GONE);
        }
        addEvents();
    }

    private void initProgressDialog() {
        circleProgressDialog = new CircleProgressDialog(this);
    }

    private void setFullScreen() {
        Window window = getWindow();
        // 去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Builds one 30x30 ring per picture with 3px margins, only when there are at least two
     * pictures, filling the ring at the starting index to 100.
     */
    private void initIndicator() {
        if (!ListUtils.isEmpty(picBos)) {
            if (picBos.size() > 1) {
                for (int i = 0; i < picBos.size(); i++) {
                    DonutProgress progress = new DonutProgress(this);
                    ViewGroup.MarginLayoutParams para = new ViewGroup.MarginLayoutParams(30, 30);
                    para.setMargins(3, 3, 3, 3);
                    progress.setLayoutParams(para);
                    progress.setProgress(0);
                    progress.setShowText(false);
                    progress.setFinishedStrokeWidth(12);
                    progress.setUnfinishedStrokeWidth(12);
                    progress.setFinishedStrokeColor(getResources().getColor(R.color.message_orange));
                    if (i == index) {
                        progress.setProgress(100);
                    }
                    mIndicatorLayout.addView(progress);
                    indicatorList.add(progress);
                }
            }
        }
    }

    /**
     * Chooses a source and a view for one page. Local pages use the file path. Remote pages use
     * the downloaded origin file when one exists, otherwise the URL, with the OSS suffix added for
     * storage URLs. The picture is then sized to screen width and shown either in the photo view
     * or, if very tall, in the subsampling view.
     */
    private void loadImage(final int position, final ImageViewHolder viewHolder) {
        String path = "";
        // Height scaled to screen width, equal to height * screenWidth / width. Example: 1000x3000
        // on a 1080-wide screen gives 3000 / 92.59 * 100, about 3240.
        float imageHeight = picBos.get(position).getHeight() / (picBos.get(position).getWidth() * 100.0f / screenWidth) * 100;
        if (localImage) {
            viewHolder.mOrigin.setVisibility(View.GONE);
            viewHolder.mDownload.setVisibility(View.GONE);
            path = picBos.get(position).getPath();
        } else {
            boolean filesExists = false;
            // The origin check runs for pictures flagged isOrigin == 1 and for any storage URL;
            // the origin button is shown only when that check finds no local file.
            if ((picBos.get(position).getIsOrigin() != null && picBos.get(position).getIsOrigin() == 1) || picBos.get(position).getUrl().contains(OSS_SIGN) || picBos.get(position).getUrl().contains(OSS_SIGN_TWO)) {
                path = isOriginExist(picBos.get(position).getUrl());
                if (!StringUtils.isEmpty(path)) {
                    filesExists = true;
                    viewHolder.mOrigin.setVisibility(View.GONE);
                } else {
                    viewHolder.mOrigin.setVisibility(View.VISIBLE);
                }
            }
            if (!filesExists) {
                if (picBos.get(position).getUrl().contains(OSS_SIGN) || picBos.get(position).getUrl().contains(OSS_SIGN_TWO)) {
                    path = picBos.get(position).getUrl() + Constants.Oss.OSS_AUTO_IMAGE;
                } else {
                    path = picBos.get(position).getUrl();
                }
            }
        }

        // 设置画廊的高度
        if (!isOverSize(screenHeight, (int) imageHeight)) {
            viewHolder.mImg.setVisibility(View.VISIBLE);
            viewHolder.scaleImageView.setVisibility(View.GONE);
            RequestOptions requestOptions = new RequestOptions()
                    .override(screenWidth, (int) imageHeight)
                    .placeholder(R.drawable.nopicture)
                    .error(R.drawable.nopicture)
                    .signature(new ObjectKey(System.currentTimeMillis()));
            Glide.with(ImageDetailViewActivity.this).applyDefaultRequestOptions(requestOptions)
                    .load(path).into(viewHolder.mImg);
        } else {
            viewHolder.mImg.setVisibility(View.GONE);
            viewHolder.scaleImageView.setVisibility(View.VISIBLE);
            if (localImage) {
                // The subsampling view reads local files itself; remote pictures are first fetched
                // as a bitmap by Glide and then handed over.
                viewHolder.scaleImageView.setImage(ImageSource.uri(path));
            } else {
                Glide.with(this).asBitmap().load(path)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@androidx.annotation.NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                viewHolder.scaleImageView.setImage(ImageSource.bitmap(resource));
                            }
                        });
            }
        }
    }

    /**
     * Opens the editor on a file: the local path, the downloaded origin if flagged and present, or
     * else a Glide-fetched bitmap saved with isEdit true so saveImageToFile returns the new file's
     * path. The edited result goes to a fresh file from FileUtils.genEditFile.
     */
    private void editImage() {
        if (localImage) {
            File editFile = FileUtils.genEditFile();
            openImageEdit(picBos.get(mPager.getCurrentItem()).getPath(), editFile.getAbsolutePath());
        } else {
            if (picBos.get(mPager.getCurrentItem()).getIsOrigin() != null && picBos.get(mPager.getCurrentItem()).getIsOrigin() == 1 && !StringUtils.isEmpty(isOriginExist(picBos.get(mPager.getCurrentItem()).getUrl()))) {
                File editFile = FileUtils.genEditFile();
                openImageEdit(isOriginExist(picBos.get(mPager.getCurrentItem()).getUrl()), editFile.getAbsolutePath());
            } else {
                Glide.with(this).asBitmap().load(picBos.get(mPager.getCurrentItem()).getUrl())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@androidx.annotation.NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                File editFile = FileUtils.genEditFile();
                                String path = ImageDetailViewActivity.this.saveImageToFile(resource, true);
                                openImageEdit(path, editFile.getAbsolutePath());
                            }
                        });
            }
        }
    }

    /**
     * Same source selection as editImage, but hands the file to the signature dialog instead of
     * the gallery editor.
     */
    private void signImage() {
        if (localImage) {
            File editFile = FileUtils.genEditFile();
            openSignaturePad(picBos.get(mPager.getCurrentItem()).getPath(), editFile.getAbsolutePath());
        } else {
            if (picBos.get(mPager.getCurrentItem()).getIsOrigin() != null && picBos.get(mPager.getCurrentItem()).getIsOrigin() == 1 && !StringUtils.isEmpty(isOriginExist(picBos.get(mPager.getCurrentItem()).getUrl()))) {
                File editFile = FileUtils.genEditFile();
                openSignaturePad(isOriginExist(picBos.get(mPager.getCurrentItem()).getUrl()), editFile.getAbsolutePath());
            } else {
                Glide.with(this).asBitmap().load(picBos.get(mPager.getCurrentItem()).getUrl())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@androidx.annotation.NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                File editFile = FileUtils.genEditFile();
                                String path = ImageDetailViewActivity.this.saveImageToFile(resource, true);
                                openSignaturePad(path, editFile.getAbsolutePath());
                            }
                        });
            }
        }
    }

    /**
     * When signing finishes the bitmap is written to a new file. In local mode the current
     * picture's path is replaced with it and the page's photo view is reloaded; in remote mode
     * only a toast reports where it was saved.
     */
    private void openSignaturePad(String source, String outFile) {
        SignatureDialog signatureDialog = new SignatureDialog(this, new SignatureDialog.OnFinishSignature() {
            @Override
            public void onFinishSignatureListener(Bitmap bitmap, SignatureDialog signatureDialog) {
                String path = saveImageToFile(bitmap, true);
                if (StringUtils.isEmpty(path)) {
                    // saveImageToFile has shown the failure; the picture keeps its path.
                } else if (localImage) {
                    // latestSelect is the page that was selected when signing ended, and its
                    // holder is looked up again in viewHolders.
                    picBos.get(latestSelect).setPath(path);
                    RequestOptions requestOptions = new RequestOptions()
                            .placeholder(R.drawable.nopicture)
                            .error(R.drawable.nopicture)
                            .signature(new ObjectKey(System.currentTimeMillis()));
                    Glide.with(ImageDetailViewActivity.this).applyDefaultRequestOptions(requestOptions)
                            .load(picBos.get(latestSelect).getPath()).into(viewHolders.get(latestSelect).mImg);
                } else {
                    CommonUtils.showToast(ImageDetailViewActivity.this, String.format(ImageDetailViewActivity.this.getString(R.string.handover_save_image_success), path));
                }
                signatureDialog.dismiss();
            }
        }, source);
        signatureDialog.show();
    }

    private void openImageEdit(String sourceFile, String outputFile) {
        GalleryUtils.openImageEdit(sourceFile, outputFile, new GalleryManager.OnHandlerResultCallback() {
            @Override
            public void onHandlerSuccess(int requestCode, boolean picComplete, List<PhotoInfo> photoList) {
                // Only the first returned photo is used. Local pictures take the edited path so
                // finishWithAnim returns it to the caller; remote pictures keep their URL and the
                // toast names the edit folder.
                PhotoInfo photoInfo = photoList.get(0);
                String path = photoInfo.getPhotoPath();
                // 本地的直接更换路径
                if (localImage) {
                    picBos.get(latestSelect).setPath(path);
                    RequestOptions requestOptions = new RequestOptions()
                            .placeholder(R.drawable.nopicture)
                            .error(R.drawable.nopicture)
                            .signature(new ObjectKey(System.currentTimeMillis()));
                    Glide.with(ImageDetailViewActivity.this).applyDefaultRequestOptions(requestOptions)
                            .load(picBos.get(latestSelect).getPath()).into(viewHolders.get(latestSelect).mImg);
                } else {
                    CommonUtils.showToast(ImageDetailViewActivity.this, String.format(ImageDetailViewActivity.this.getString(R.string.handover_save_image_success), FileUtils.EDIT_FOLDER_PATH));
                }
            }

            @Override
            public void onHandlerFailure(int requestCode, String errorMsg) {
            }
        });
    }

    /**
     * Saves the page's picture into the download folder: a downloaded origin file is copied under
     * a timestamp name and added to the album, otherwise the URL is fetched with Glide and written
     * by saveImageToFile.
     */
    private void saveImage(int position) {
        String originPath = isOriginExist(picBos.get(position).getUrl());
        // isOriginExist returns an empty string, never null, when no origin file exists, so
        // isEmpty is enough here.
        if (!originPath.isEmpty()) {
            File file = new File(Constants.IMAGE.PICCENTER_WORKCIRCLE_IMG_DOWNLOAD_PATH);
            if (!file.exists()) {
                // mkdir creates only the last directory level.
                file.mkdir();
            }

            String fileName = System.currentTimeMillis() + ".jpg";
            File bitFile = new File(file, fileName);
            if (FileUtils.copyFile(originPath, bitFile.getPath())) {
                CommonUtils.showToast(this, String.format(this.getString(R.string.handover_save_image_success), file));
                // 刷新相册
                FileUtils.updateAlbum(this, bitFile.getPath());
            } else {
                CommonUtils.showToast(this, this.getString(R.string.handover_save_image_fail));
            }
        } else {
            Glide.with(this).asBitmap().load(picBos.get(position).getUrl())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@androidx.annotation.NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            String path = saveImageToFile(resource, false);
                            if (!StringUtils.isEmpty(path)) {
                                CommonUtils.showToast(ImageDetailViewActivity.this, String.format(ImageDetailViewActivity.this.getString(R.string.handover_save_image_success), path));
                            } else {
                                CommonUtils.showToast(ImageDetailViewActivity.this, ImageDetailViewActivity.this.getString(R.string.handover_save_image_fail));
                            }
                        }
                    });
        }
    }

    /**
     * Puts the current picBos list, including any paths changed by editing or signing, into the
     * result before closing with the zoom animation.
     */
    private void finishWithAnim() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The cast holds for the ArrayList built in this class and for the list read from the
        // intent's serializable extra.
        bundle.putSerializable(Constants.IMAGE.IMAGE_DETAIL_VIEWS, (Serializable) picBos);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }

    @Override
    public boolean onNavigationClick() {
        finishWithAnim();
        return false;
    }

    /**
     * Views of one pager page plus the picture it shows; zoomIn records which way the next double
     * tap scales the photo view.
     */
    class ImageViewHolder {
        PicBo picBo;
        DragPhotoView mImg;
        ImageView mDownload;
        TextView mOrigin;
        TextView mEdit;
        SimpleDraweeView draweeView;
        TextView mSignature;
        SubsamplingScaleImageView scaleImageView;
        /**
         * Starts true so the first double tap zooms in.
         */
        boolean zoomIn = true;

        public ImageViewHolder(View view) {
            mImg = view.findViewById(R.id.pager_item_handover_image);

            mDownload = view.findViewById(R.id.pager_item_download);
            mOrigin = view.findViewById(R.id.pager_item_handover_origin);
            mEdit = view.findViewById(R.id.pager_item_edit);
            draweeView = view.findViewById(R.id.pager_item_handover_large_image);
            scaleImageView = view.findViewById(R.id.pager_item_handover_huge_image);
            scaleImageView.setMaxScale(MAX_ZOOM_LEVEL);
            scaleImageView.setMinScale(MIN_ZOOM_LEVEL);
            mSignature = view.findViewById(R.id.pager_item_signature);
        }
    }

    /**
     * Inflates one page per entry of picBos, wires its buttons and gestures, and records its
     * holder in viewHolders until the pager destroys it.
     */
    class ImageDetailPagerAdapter extends PagerAdapter {

        LayoutInflater layoutInflater = null;
        private RelativeLayout.LayoutParams mVideoViewLps;

        ImageDetailPagerAdapter() {
            layoutInflater = LayoutInflater.from(ImageDetailViewActivity.this);
        }

        @Override
        public int getCount() {
            return picBos.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Keeps viewHolders limited to live pages so later lookups never reach a detached
            // view.
            viewHolders.remove(position);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            if (lastSelect == -1) {
                lastSelect = position;
            }
            View view = layoutInflater.inflate(R.layout.item_image_detail_view, null);
            final ImageViewHolder viewHolder = new ImageViewHolder(view);
            viewHolder.picBo = picBos.get(position);
            // Only the page that is current at creation loads right away; neighbours wait for
            // onPageSelected.
            if (position == mPager.getCurrentItem()) {
                loadImage(position, viewHolder);
            }

            viewHolder.mEdit.setVisibility(localImage ? View.VISIBLE : View.GONE);
            viewHolder.mEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editImage();
                }
            });
            viewHolder.mSignature.setVisibility(localImage ? View.VISIBLE : View.GONE);
            viewHolder.mSignature.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    signImage();
                }
            });
            if (!localImage) {
                viewHolder.mDownload.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mDownload.setVisibility(View.GONE);
            }
            viewHolder.mDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveImage(mPager.getCurrentItem());
                }
            });
            // Long press on the tall-image view opens the action dialog for remote pictures and
            // always consumes the event.
            viewHolder.scaleImageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!localImage) {
                        mListNoTitleDialog.showAtLocation();
                    }
                    return true;
                }
            });
            viewHolder.scaleImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWithAnim();
                }
            });
            if (hasLongClick) {
                // Registered only when HAS_LONG_CLICK_EVENT was passed. For remote pictures, when
                // the view reports no ongoing touch, the drawing cache is kept in mCurrentBitmap
                // for sharing before the dialog opens.
                viewHolder.mImg.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!localImage && !viewHolder.mImg.isTouchEvent()) {
                            mCurrentBitmap = viewHolder.mImg.getDrawingCache();
                        }
                        mListNoTitleDialog.showAtLocation();
                        return false;
                    }
                });
            }

            // Dragging the photo out of its bounds, tapping it, and a confirmed single tap all
            // close the screen.
            viewHolder.mImg.setOnExitListener(new DragPhotoView.OnExitListener() {
                @Override
                public void onExit(DragPhotoView imageView, float x, float y, float w, float h) {
                    finishWithAnim();
                }
            });
            viewHolder.mImg.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finishWithAnim();
                }
            });

            viewHolder.mImg.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    finishWithAnim();
                    return false;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // Alternates between a fixed 6x zoom and the 1x minimum around the tap point;
                    // returning false leaves the event to other handlers.
                    if (viewHolder.zoomIn) {
                        viewHolder.mImg.setScale(6.0f, e.getX(), e.getY(), true);
                    } else {
                        viewHolder.mImg.setScale(MIN_ZOOM_LEVEL, e.getX(), e.getY(), true);
                    }
                    viewHolder.zoomIn = !viewHolder.zoomIn;
                    return false;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {
                    return false;
                }
            });
            viewHolder.mImg.setScaleLevels(MIN_ZOOM_LEVEL, MED_ZOOM_LEVEL, MAX_ZOOM_LEVEL);

            viewHolder.mOrigin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String originUrl;
                    // Storage URLs are downloaded as they are; other URLs get their
                    // "handoverBookAttach" segment swapped for "originImg". The last path segment
                    // is passed as the file name, and progress comes back through
                    // onEventMainThread.
                    if (picBos.get(position).getUrl().contains(OSS_SIGN) || picBos.get(position).getUrl().contains(OSS_SIGN_TWO)) {
                        originUrl = picBos.get(position).getUrl();
                    } else {
                        originUrl = picBos.get(position).getUrl().replace("handoverBookAttach", "originImg");
                    }
                    viewHolder.mOrigin.setVisibility(View.GONE);
                    Intent intent = new Intent(ImageDetailViewActivity.this, DownloadOriginImageService.class);
                    intent.putExtra(Constants.IMAGE.IMAGE_URL, originUrl);
                    String[] arrays = originUrl.split("/");
                    intent.putExtra(Constants.IMAGE.FILE_NAME, arrays[arrays.length - 1]);
                    ServiceUtils.startService(ImageDetailViewActivity.this, intent);

                }
            });

            container.addView(view);

            // The holder is registered after the view is added so onPageSelected and the event
            // handler can reach this page's views.
            viewHolders.put(position, viewHolder);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handlerMessage(Message msg) {

    }

    /**
     * Receives origin download progress on the main thread. Only type 0 events whose file name
     * matches the last URL segment of the current page are handled, so progress for other pages is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final WorkCircleDownloadEvent event) {
        if (event == null) return;
        if (event.getType() == 0) {
            final ImageViewHolder viewHolder = viewHolders.get(mPager.getCurrentItem());
            String[] split = picBos.get(mPager.getCurrentItem()).getUrl().split("/");
            String fileName = split[split.length - 1];
            if (fileName.equals(event.getFileName())) {
                int progress = event.getDownloadProgress();
                // Progress 0..99 shows a percentage on the origin button; -1 reports failure; 100
                // with isDone reloads the page from the saved file using the same size rule as
                // loadImage.
                if (progress != 100 && progress >= 0) {
                    viewHolder.mOrigin.setVisibility(View.VISIBLE);
                    viewHolder.mOrigin.setText(String.format(getString(R.string.handover_downloading_percent), progress + ""));
                } else if (progress == -1) {
                    CommonUtils.showToast(this, getString(R.string.handover_download_image_fail));
                } else if (progress == 100 && event.isDone()) {
                    viewHolder.mOrigin.setVisibility(View.GONE);
                    float imageHeight = picBos.get(mPager.getCurrentItem()).getHeight() / (picBos.get(mPager.getCurrentItem()).getWidth() * 100.0f / screenWidth) * 100;
                    // 设置画廊的高度
                    if (!isOverSize(screenHeight, (int) imageHeight)) {
                        viewHolder.mImg.setVisibility(View.VISIBLE);
                        viewHolder.scaleImageView.setVisibility(View.GONE);
                        RequestOptions requestOptions = new RequestOptions()
                                .override(screenWidth, (int) imageHeight)
                                .placeholder(R.drawable.nopicture)
                                .error(R.drawable.nopicture)
                                .signature(new ObjectKey(System.currentTimeMillis()));
                        Glide.with(ImageDetailViewActivity.this).applyDefaultRequestOptions(requestOptions)
                                .load(event.getSavedFilePath()).into(viewHolder.mImg);
                    } else {
                        viewHolder.mImg.setVisibility(View.GONE);
                        viewHolder.scaleImageView.setVisibility(View.VISIBLE);
                        if (localImage) {
                            viewHolder.scaleImageView.setImage(ImageSource.uri(event.getSavedFilePath()));
                        } else {
                            Glide.with(this).asBitmap().load(event.getSavedFilePath())
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@androidx.annotation.NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                            viewHolder.scaleImageView.setImage(ImageSource.bitmap(resource));
                                        }
                                    });
                        }
                    }
                }
            }
        }

    }

    /**
     * Returns the path of an already downloaded origin file, named by the URL's last segment
     * inside an Origin folder on external storage, or an empty string when no such file exists.
     */
    private String isOriginExist(String url) {
        String[] arrays = url.split("/");
        String originPath = Environment.getExternalStorageDirectory() + "/Teldatro/Origin/" + arrays[arrays.length - 1];
        File file = new File(originPath);
        if (file.exists()) {
            return originPath;
        }
        return "";
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 under a millisecond timestamp name and adds it to
     * the album. It returns the file path when isEdit is true and the folder path otherwise. On
     * any exception it shows the failure toast and returns an empty string, which callers check
     * with isEmpty.
     */
    public String saveImageToFile(Bitmap resource, boolean isEdit) {
        File file = new File(Constants.IMAGE.PICCENTER_WORKCIRCLE_IMG_DOWNLOAD_PATH);
        if (!file.exists()) {
            file.mkdir();
        }

        String fileName = System.currentTimeMillis() + ".jpg";
        File bitFile = new File(file, fileName);
        // try-with-resources closes the stream on both the normal and the exception path.
        try (FileOutputStream fos = new FileOutputStream(bitFile)) {
            resource.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // 刷新相册
            FileUtils.updateAlbum(this, bitFile.getPath());
            if (isEdit) {
                return bitFile.getPath();
            }
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showToast(this, getString(R.string.handover_save_image_fail));
        }
        return "";
    }

    /**
     * Shares the current photo view's drawing cache. If reading it throws, the bitmap from an
     * earlier long press or share is used. One or two excluded targets from mNeedlessShareList are
     * passed through.
     */
    private void shareImage() {
        try {
            mCurrentBitmap = viewHolders.get(mPager.getCurrentItem()).mImg.getDrawingCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ListUtils.isEmpty(mNeedlessShareList)) {
            com.teldatro.lib_share.ShareUtils.shareImage(this, mCurrentBitmap);
        } else if (mNeedlessShareList.size() == 1) {
            com.teldatro.lib_share.ShareUtils.shareImage(this, mCurrentBitmap, mNeedlessShareList.get(0));
        } else if (mNeedlessShareList.size() == 2) {
            com.teldatro.lib_share.ShareUtils.shareImage(this, mCurrentBitmap, mNeedlessShareList.get(0), mNeedlessShareList.get(1));
        }
    }

    /**
     * True only when the scaled height exceeds twice the screen height; exactly double still
     * counts as normal size.
     */
    private boolean isOverSize(int max, int now) {
        if ((max * 2) < now) {
            return true;
        }
        return false;
    }

    private ListNoTitleDialog.OnListDialogItemListener listClickListener = new ListNoTitleDialog.OnListDialogItemListener() {
        @Override
        public void onItemClick(int position) {
            // Positions follow R.array.handover_image_action: 0 edit, 1 save, 2 sign, 3 share; any
            // other position does nothing.
            switch (position) {
                case 0:
                    editImage();
                    break;
                case 1:
                    saveImage(mPager.getCurrentItem());
                    break;
                case 2:
                    signImage();
                    break;
                case 3:
                    shareImage();
                    break;
                default:
                    break;
            }
        }
    };
}
