/*
 * Builds the app's bottom-sheet share menus and the poster images shared from them, on top of the
 * UMeng social share SDK. One shared instance holds the state of whichever sheet was opened last:
 * the dialog, its recycler, the item list and the platform list that runs in parallel with it, and
 * the poster pager with its adapter. Each show method overwrites that state. The show methods
 * first fill shareItems, then inflate a layout, point shareRecycler at its list and call a setup
 * method. The setup method's click handler dispatches on the tapped item's label to copying,
 * reporting, night mode, posters, saving, deleting, collecting or a platform share. Platform
 * shares log statistics, post a ShareEvent and pass SDK callbacks through shareCallback to the
 * listener given to setShareListener.
 */
package app.channel;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import tracker.ArticleTracker;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.DensityUtils2;
import com.dravator.basic.common.utils.ClickUtils2;
import com.dravator.basic.common.utils.QrCodeUtils;
import com.dravator.basic.common.utils.DialogUtils;
import com.dravator.basic.common.utils.ColorUtils;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.utils.CountFormatUtils;
import com.dravator.basic.common.utils.Md5Utils;
import com.dravator.basic.common.utils.PosterBlurTransformation;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.common.utils.ViewBitmapUtils;
import com.dravator.basic.common.widget.RangeBar;
import com.dravator.basic.core.R;
import com.dravator.basic.core.js.SharePlatformMapper;
import com.dravator.basic.core.widget.indicator.CircleNavigator;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.ChangeTextSizeEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.others.SharePosterBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.utils.AppFeatureConfig;
import com.dravator.basic.dao.utils.ImageLoadUtils;
import com.dravator.basic.dao.utils.SiteConfigHelper;
import com.dravator.basic.dao.utils.StatisticsParamUtils;
import com.dravator.basic.dao.utils.TimeFormatUtils;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerDecoration;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;

import app.adapter.DefaultPosterAdapter;
import app.adapter.ShareAdapter;
import app.adapter.SmallPosterAdapter;
import app.adapter.Variant09PosterAdapter;
import app.adapter.Variant40PosterAdapter;
import app.adapter.Variant41PosterAdapter;
import app.adapter.Variant42PosterAdapter;
import app.adapter.Variant58PosterAdapter;
import app.adapter.Variant66PosterAdapter;

import dialog.CommonDialog;
import event.ShareEvent;
import adapter.BaseListAdapter;
import listclick.OnAdapterItemClickListener;
import stats.ArticleStatParams;
import theme.NightModeStore;
import theme.NightModeSwitcher;
import user.UserManager;

/**
 * Apart from getInstance nothing here synchronizes, and every public field can be replaced from
 * outside. The methods create dialogs and views, so they are called on the main thread, and each
 * new sheet reuses the fields of the previous one.
 */
public class ShareManager {
    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully built
     * object to other threads.
     */
    public static volatile ShareManager instance;

    /**
     * The sheet shown most recently; every show method replaces it, and the cancel, dismiss and
     * share paths close whatever it currently points to.
     */
    public BottomSheetDialog shareDialog;
    public RecyclerView shareRecycler;
    /**
     * Set only by showShareDialog, showPosterShareDialog and showCopySheet; useGridLayout,
     * isCollectAllowed and the collect branch read it, so other sheets see whatever value the last
     * of those calls left behind.
     */
    public ShareInfo shareInfo;
    public ClipboardManager clipboardManager;
    public ClipData clipData;
    /**
     * Read only by the variant 66 save and share branches; while it is null those branches capture
     * nothing from it.
     */
    public ConstraintLayout posterLayout;
    /**
     * Assigned by buildPosterView; findPosterView, the save-image branch and the thumbnail click
     * in showPosterShareDialog depend on it pointing at the poster sheet's pager.
     */
    public ViewPager2 posterPager;
    public BaseMultiItemQuickAdapter posterAdapter;

    /**
     * Index-parallel to the string and icon arrays that the item builders read, so entry i gives
     * the platform of the i-th resource row before any filtering.
     */
    public List<SHARE_MEDIA> platforms = new ArrayList<>();
    /**
     * Becomes true when a share with a non-null id is tracked; the dismiss handlers then call
     * onShareDismissed once and clear it, and every item click clears it first.
     */
    public boolean isReport = false;
    /**
     * The adapter is given this list, so the position passed to a click handler indexes straight
     * into it; every builder replaces it with a new list.
     */
    public ArrayList<ShareItem> shareItems;

    /**
     * Concatenates the poster type and every ShareInfo field that affects the drawn poster; null
     * fields appear as the text null. The result is hashed into the cache file name, so changing
     * any of these fields, or the poster type, gives a new file. For example, the type 3 and type
     * 2 cover posters of the same article get different files.
     */
    public static String posterKey(SharePosterBean bean) {
        ShareInfo info = bean.getShareInfo();
        return bean.getPosterType() + info.getId() + info.getPubTime() + info.getShareUrl() + info.getShareTitle()
                + info.getSharePic() + info.getShareSummary() + info.getSharePoster() + info.getmListPattern()
                + info.getCoverImg() + info.getCoverImg_s() + info.getRemoveDetailParamShareUrl();
    }

    /**
     * Receives collect taps, with the current info.getIsCollect value, and the dismissal of a
     * sheet after a tracked share.
     */
    public interface ShareActionListener {
        void onCollectChanged(int collectState);

        void onShareDismissed();
    }

    /**
     * Called by the delete item; the manager does not close the sheet after calling it, so the
     * implementation decides about dismissal.
     */
    public interface DeleteListener {
        void onDelete();
    }

    /**
     * Called from renderPoster after the poster bitmap has been written to a file and its path
     * stored on the bean.
     */
    public interface PosterSaveListener {
        void onPosterReady(SharePosterBean bean);
    }

    /**
     * Passed to every ShareAction built here. It reads shareListener at callback time, so a
     * listener set after the share starts still receives later events, and events are dropped
     * while it is null.
     */
    public UMShareListener shareCallback = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            if (shareListener != null) {
                shareListener.onStart(platform);
            }
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (shareListener != null) {
                shareListener.onResult(platform);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable throwable) {
            if (shareListener != null) {
                shareListener.onError(platform, throwable);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (shareListener != null) {
                shareListener.onCancel(platform);
            }
        }
    };
    public UMShareListener shareListener;
    public ShareActionListener actionListener;

    /**
     * Lazy double-checked creation: the unsynchronized first check avoids taking the lock once the
     * instance exists, and the second check inside the lock stops two threads from both creating
     * one.
     */
    public static ShareManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }

    /**
     * Opens the full-screen poster sheet: a pager of poster designs for info above a three-column
     * row of share targets. Tapping a target shares the visible page as an image, because the
     * recycler is set up with compactStyle true.
     */
    public void showPosterSheet(Activity activity, ShareInfo info) {
        // The reference is read back at once, so sheetActivity is the passed activity for the
        // whole call and must not be null.
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        Activity sheetActivity = activityRef.get();
        // An empty configured WeChat app id hides the two WeChat entries below.
        boolean noWechat = TextUtils.isEmpty(com.dravator.basic.common.utils.AppConfigUtils.getValue("WECHAT_APPID"));
        platforms.clear();
        platforms.add(SHARE_MEDIA.WEIXIN);
        platforms.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        platforms.add(SHARE_MEDIA.MORE);
        // Both resource arrays must list their rows in the same order as the three platforms just
        // added, because the loop pairs them by index.
        String[] texts = sheetActivity.getResources().getStringArray(R.array.share_texts_poster);
        TypedArray icons = sheetActivity.getResources().obtainTypedArray(R.array.share_icons_poster);
        shareItems = new ArrayList<>();
        for (int index = 0; index < texts.length; index++) {
            // Because && binds tighter than ||, rows 0 and 1 are kept only when a WeChat id
            // exists, and every other row is always kept. With no id and three rows, only row 2
            // (MORE) remains.
            if (index != 0 && index != 1 || !noWechat) {
                ShareItem item = new ShareItem();
                item.setIconRes(icons.getResourceId(index, 0));
                item.setLabel(texts[index]);
                item.setPlatform(platforms.get(index));
                shareItems.add(item);
            }
        }
        // TypedArray instances are pooled and must be recycled after use; the icons were already
        // copied into the items as resource ids.
        icons.recycle();
        // The removal waits until after the loop because the loop reads platforms by resource
        // index; removing earlier would shift MORE into slot 0 and pair rows with the wrong
        // platform.
        if (noWechat) {
            platforms.remove(SHARE_MEDIA.WEIXIN);
            platforms.remove(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
        // The layout must be built first because the share recycler is found inside it; building
        // it also replaces posterPager and posterAdapter.
        View contentView = buildPosterView(sheetActivity, info);
        shareRecycler = contentView.findViewById(R.id.share_container_recycler);
        // With compactStyle true the list uses a three-column grid, and its clicks share the
        // current poster as an image instead of a link.
        setupShareRecycler(sheetActivity, info, true, false, null);
        int style = R.style.Theme_Dialog_BottomSheet;
        shareDialog = new BottomSheetDialog(sheetActivity, style);
        DialogUtils.getInstance().setupWindow(shareDialog.getWindow());
        shareDialog.setContentView(contentView);
        // Clears the background of the library's sheet container so that only the inflated
        // layout's own drawing shows.
        shareDialog.getDelegate().findViewById(R.id.design_bottom_sheet)
                .setBackgroundColor(sheetActivity.getResources().getColor(R.color.transparent));
        // setContentView places contentView inside the library's sheet frame, so its parent is the
        // view that carries the BottomSheetBehavior.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) contentView.getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // A peek height equal to the screen height, together with the forced expanded state below,
        // keeps the sheet fully open instead of stopping halfway.
        behavior.setPeekHeight(DensityUtils2.getScreenHeight(sheetActivity));
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Keep the sheet expanded while it is being dragged.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
        shareDialog.show();
    }

    /**
     * Inflates the poster sheet layout and fills its pager with one page per available poster
     * design. It picks a site-specific adapter and attaches a dot indicator when there is more
     * than one page, then returns the root for the caller to place in a dialog.
     */
    public final View buildPosterView(Activity activity, ShareInfo info) {
        View root = activity.getLayoutInflater().inflate(R.layout.bottom_poster_share, null);
        posterPager = root.findViewById(R.id.view_page_share);
        // The checks run in order and the first match wins, so a build that reports several
        // variants gets the adapter of the earliest one tested.
        if (SiteConfigHelper.isVariant58()) {
            posterAdapter = new Variant58PosterAdapter(root.getContext());
        } else if (SiteConfigHelper.isVariant66()) {
            posterAdapter = new Variant66PosterAdapter(root.getContext());
        } else if (SiteConfigHelper.isVariant40() || SiteConfigHelper.isVariant45()) {
            posterAdapter = new Variant40PosterAdapter(root.getContext());
        } else if (SiteConfigHelper.isVariant41()) {
            posterAdapter = new Variant41PosterAdapter(root.getContext());
        } else if (SiteConfigHelper.isVariant09()) {
            posterAdapter = new Variant09PosterAdapter(root.getContext());
        } else if (SiteConfigHelper.isVariant42()) {
            posterAdapter = new Variant42PosterAdapter(root.getContext());
        } else {
            posterAdapter = new DefaultPosterAdapter(root.getContext());
        }
        // A tap on any child view of any page just closes the sheet.
        posterAdapter.setOnItemChildClickListener((adapter, view, position) -> onPosterItemClick(adapter, view, position));
        List<SharePosterBean> beans = new ArrayList<>();
        // Page order depends on the variant. Variant 58 gives cover (type 2) then poster (type 1).
        // Variants 40, 41 and 45 use addPosterBeans. The rest give poster then cover, and a field
        // that is empty adds no page.
        if (SiteConfigHelper.isVariant58()) {
            if (!CountFormatUtils.isEmpty(info.getCoverImg())) {
                SharePosterBean coverBean = new SharePosterBean();
                coverBean.setShareInfo(info);
                coverBean.setPosterType(2);
                beans.add(coverBean);
            }
            if (!CountFormatUtils.isEmpty(info.getSharePoster())) {
                SharePosterBean posterBean = new SharePosterBean();
                posterBean.setShareInfo(info);
                posterBean.setPosterType(1);
                beans.add(posterBean);
            }
        } else if (SiteConfigHelper.isVariant41() || SiteConfigHelper.isVariant40() || SiteConfigHelper.isVariant45()) {
            addPosterBeans(info, beans);
        } else {
            if (!CountFormatUtils.isEmpty(info.getSharePoster())) {
                SharePosterBean posterBean = new SharePosterBean();
                posterBean.setShareInfo(info);
                posterBean.setPosterType(1);
                beans.add(posterBean);
            }
            if (!CountFormatUtils.isEmpty(info.getCoverImg())) {
                SharePosterBean coverBean = new SharePosterBean();
                coverBean.setShareInfo(info);
                coverBean.setPosterType(2);
                beans.add(coverBean);
            }
        }
        // The list is set before the adapter is attached, so the pager lays out its pages from the
        // start.
        posterAdapter.setList(beans);
        posterPager.setAdapter(posterAdapter);
        // ViewPager2 keeps its pages in an internal RecyclerView that is its only child; the
        // instanceof check leaves the pager unchanged if that is not the case.
        View pagerChild = posterPager.getChildAt(0);
        if (pagerChild instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) pagerChild;
            recyclerView.setClipToPadding(false);
            Context pagerContext = posterPager.getContext();
            // Turning off clipToPadding lets neighbouring pages draw into the 12 dp side padding,
            // while the bottom padding keeps the page clear of the controls below.
            recyclerView.setPadding((int) DensityUtils.dp2px(pagerContext, 12.0f), 0,
                    (int) DensityUtils.dp2px(pagerContext, 12.0f),
                    (int) DensityUtils.dp2px(pagerContext, 12.0f));
            // A transparent 12 dp divider separates adjacent pages without a visible line.
            recyclerView.addItemDecoration(new DividerDecoration.Builder(pagerContext)
                    .sizeResId(R.dimen.dimen12).colorResId(R.color.transparent).build());
        }
        MagicIndicator indicator = root.findViewById(R.id.share_magic_indicator);
        posterPager.setVisibility(View.VISIBLE);
        // With one page or none, the indicator keeps the layout's default visibility and no
        // navigator is created.
        if (beans.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
            CircleNavigator navigator = new CircleNavigator(indicator.getContext());
            navigator.setCircleCount(beans.size());
            navigator.setRadius((int) DensityUtils.dp2px(indicator.getContext(), 4.0f));
            navigator.setCircleColor(ContextCompat.getColor(indicator.getContext(), R.color.login_register_bg));
            navigator.setUnSelectColor(ContextCompat.getColor(indicator.getContext(), R.color.white_p40));
            indicator.setNavigator(navigator);
            IndicatorHelper.bind(indicator, posterPager);
        }
        return root;
    }

    /**
     * Ignores which page or child was clicked and only dismisses the current sheet.
     */
    public final void onPosterItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
        dismissShareSheet();
    }

    /**
     * Appends up to three beans from two fields. A cover image adds type 3 and then type 2, and a
     * share poster adds type 1. Cover and poster together give [3, 2, 1], cover alone gives [3,
     * 2], and neither leaves beans unchanged.
     */
    public static void addPosterBeans(ShareInfo info, List<SharePosterBean> beans) {
        if (!CountFormatUtils.isEmpty(info.getCoverImg())) {
            SharePosterBean coverBean = new SharePosterBean();
            coverBean.setShareInfo(info);
            coverBean.setPosterType(3);
            beans.add(coverBean);
        }
        if (!CountFormatUtils.isEmpty(info.getCoverImg())) {
            SharePosterBean coverBean = new SharePosterBean();
            coverBean.setShareInfo(info);
            coverBean.setPosterType(2);
            beans.add(coverBean);
        }
        if (!CountFormatUtils.isEmpty(info.getSharePoster())) {
            SharePosterBean posterBean = new SharePosterBean();
            posterBean.setShareInfo(info);
            posterBean.setPosterType(1);
            beans.add(posterBean);
        }
    }

    /**
     * Fills the large poster layout held in view with the title, publish date, QR code and the
     * poster image on a blurred copy of itself. Once the main image load ends, whether it succeeds
     * or fails, renderPoster captures view into the cache file.
     */
    public final void bindBigPoster(Activity activity, View view, SharePosterBean bean, PosterSaveListener listener) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // A white rounded panel, 12 dp radius, drawn behind the bottom section of the poster.
        background.setCornerRadius(DensityUtils.dpToPx(12.0f));
        view.findViewById(R.id.layout_bottom).setBackground(background);
        ShareInfo info = bean.getShareInfo();
        ((ImageView) view.findViewById(R.id.app_img)).setImageResource(R.mipmap.icon);
        ImageView posterImage = view.findViewById(R.id.poster_img);
        String posterUrl = info.getSharePoster();
        ((TextView) view.findViewById(R.id.poster_title)).setText(info.getShareTitle());
        View bgView = view.findViewById(R.id.v_poster_bg);
        TextView yearText = view.findViewById(R.id.tv_poster_time_year);
        TextView monthText = view.findViewById(R.id.tv_poster_time_month);
        TextView dayText = view.findViewById(R.id.tv_poster_time_day);
        // With no publish time the year, month and day labels keep their layout defaults;
        // otherwise only the date part in year-month-day form is parsed.
        if (!TextUtils.isEmpty(info.getPubTime())) {
            Date date = TimeFormatUtils.parseDate(info.getPubTime(), "yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // MONTH is zero-based, hence the +1. Month 7 and day 5 are displayed as "07" and "05".
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            yearText.setText(String.valueOf(year));
            monthText.setText(twoDigits(month));
            dayText.setText(twoDigits(day));
        }
        ImageView qrCode = view.findViewById(R.id.er_img);
        Bitmap qrBitmap;
        // A bitmap already carried by info takes precedence; otherwise a 160 dp square code is
        // generated from the share url without its detail parameters and with no centre logo.
        if (info.getBitmap() != null) {
            qrBitmap = info.getBitmap();
        } else {
            qrBitmap = QrCodeUtils.createQrCode(activity, info.getRemoveDetailParamShareUrl(), SizeUtils.dp2px(160.0f),
                    SizeUtils.dp2px(160.0f), null, null, true);
        }
        qrCode.setImageBitmap(qrBitmap);
        // The blurred copy is only preloaded, and the listener copies the finished drawable onto
        // the background view; the capture is not tied to this load, so it may finish before or
        // after renderPoster.
        RequestOptions blurOptions = RequestOptions.bitmapTransform(new PosterBlurTransformation(posterUrl, 0.25f));
        Glide.with(activity).load(posterUrl).apply(blurOptions).priority(Priority.IMMEDIATE)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        bgView.setBackground(resource);
                        return false;
                    }
                }).preload();
        // Both outcomes call renderPoster, so a poster with a failed image is still captured,
        // showing the placeholder. Returning false lets Glide go on to set the result or error on
        // posterImage.
        Glide.with(activity).load(posterUrl).priority(Priority.IMMEDIATE).placeholder(R.drawable.vc_default_image_4_3)
                .diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        ShareManager.renderPoster(view, activity, listener, bean);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        ShareManager.renderPoster(view, activity, listener, bean);
                        return false;
                    }
                }).into(posterImage);
    }

    /**
     * Fills the square poster layout with a slogan asset, cover image, title, theme background,
     * logo-centred QR code and the time block. The cover load's completion triggers renderPoster,
     * as in bindBigPoster.
     */
    public final void bindSquarePoster(Activity activity, View view, SharePosterBean bean, PosterSaveListener listener) {
        ShareInfo info = bean.getShareInfo();
        // List pattern 8 adds a 20 dp bottom margin to the poster panel.
        if (info.getmListPattern() == 8) {
            View posterLayout = view.findViewById(R.id.cl_poster);
            ConstraintLayout.LayoutParams params =
                    (ConstraintLayout.LayoutParams) posterLayout.getLayoutParams();
            params.bottomMargin = SizeUtils.dp2px(20.0f);
            posterLayout.setLayoutParams(params);
        }
        ImageLoadUtils.loadAssetImage((ImageView) view.findViewById(R.id.iv_slogan),
                "icon_pzh_slogan_black.png");
        ImageView posterImage = view.findViewById(R.id.poster_img);
        // The small cover url is preferred, and the full cover is used when it is empty.
        String posterUrl = info.getCoverImg_s();
        if (TextUtils.isEmpty(posterUrl)) {
            posterUrl = info.getCoverImg();
        }
        Glide.with(activity).asDrawable().load(posterUrl).priority(Priority.IMMEDIATE)
                .placeholder(R.drawable.vc_default_image_4_3)
                .diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        ShareManager.renderPoster(view, activity, listener, bean);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        ShareManager.renderPoster(view, activity, listener, bean);
                        return false;
                    }
                }).into(posterImage);
        ((TextView) view.findViewById(R.id.poster_title)).setText(info.getShareTitle());
        ((ImageView) view.findViewById(R.id.view_full_screen))
                .setImageResource(ColorUtils.getDrawableRes(activity, "icon_aq_poster_bg"));
        ImageView qrCode = view.findViewById(R.id.er_img);
        // The site's QR logo is decoded on every call but used only when no QR bitmap came with
        // info.
        Bitmap centerLogo = BitmapFactory.decodeResource(activity.getResources(),
                ColorUtils.getQrLogoRes(activity));
        Bitmap qrBitmap;
        if (info.getBitmap() != null) {
            qrBitmap = info.getBitmap();
        } else {
            qrBitmap = QrCodeUtils.createQrCode(activity, info.getRemoveDetailParamShareUrl(), SizeUtils.dp2px(160.0f),
                    SizeUtils.dp2px(160.0f), centerLogo, null, true);
        }
        qrCode.setImageBitmap(qrBitmap);
        View timeLayout = view.findViewById(R.id.ll_time);
        String pubTime = info.getPubTime();
        if (!TextUtils.isEmpty(pubTime)) {
            timeLayout.setVisibility(View.VISIBLE);
            try {
                // Expects "YYYY-MM-DD hh:mm…", which gives "YYYY/MM", "DD" and "hh:mm". A value
                // without a time part still sets the date labels and leaves the time label empty.
                String[] segments = pubTime.split(" ");
                String[] dateParts = segments[0].split("-");
                TextView monthText = view.findViewById(R.id.tv_month);
                TextView dayText = view.findViewById(R.id.tv_day);
                TextView hourText = view.findViewById(R.id.tv_time);
                monthText.setText(dateParts[0] + "/" + dateParts[1]);
                dayText.setText(dateParts[2]);
                if (segments.length > 1) {
                    String[] timeParts = segments[1].split(":");
                    hourText.setText(timeParts[0] + ":" + timeParts[1]);
                } else {
                    hourText.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // INVISIBLE keeps the time block's space in the square layout, unlike bindCoverPoster,
            // which collapses it with GONE.
            timeLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Like bindSquarePoster but with the white slogan, a fit-centred cover, and a blurred cover
     * laid behind both the poster background and the outer container. A missing publish time
     * removes the time block from the layout.
     */
    public final void bindCoverPoster(Activity activity, View view, SharePosterBean bean, PosterSaveListener listener) {
        ShareInfo info = bean.getShareInfo();
        if (info.getmListPattern() == 8) {
            View posterLayout = view.findViewById(R.id.cl_poster);
            ConstraintLayout.LayoutParams params =
                    (ConstraintLayout.LayoutParams) posterLayout.getLayoutParams();
            params.bottomMargin = SizeUtils.dp2px(20.0f);
            posterLayout.setLayoutParams(params);
        }
        ImageLoadUtils.loadAssetImage((ImageView) view.findViewById(R.id.iv_slogan),
                "icon_pzh_slogan_white.png");
        ImageView posterImage = view.findViewById(R.id.poster_img);
        String posterUrl = info.getCoverImg_s();
        if (TextUtils.isEmpty(posterUrl)) {
            posterUrl = info.getCoverImg();
        }
        View blurView = view.findViewById(R.id.v_poster_bg);
        View containerView = view.findViewById(R.id.cl_container);
        RequestOptions blurOptions = RequestOptions.bitmapTransform(new PosterBlurTransformation(posterUrl, 0.25f));
        // The same blurred drawable is set on two views, so the container and the poster
        // background show one image.
        Glide.with(activity).load(posterUrl).priority(Priority.IMMEDIATE).apply(blurOptions)
                .diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        blurView.setBackground(resource);
                        containerView.setBackground(resource);
                        return false;
                    }
                }).preload();
        // fitCenter scales the whole cover to fit the image view without cropping.
        Glide.with(activity).asDrawable().load(posterUrl).priority(Priority.IMMEDIATE).fitCenter()
                .placeholder(R.drawable.vc_default_image_4_3).diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        ShareManager.renderPoster(view, activity, listener, bean);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        ShareManager.renderPoster(view, activity, listener, bean);
                        return false;
                    }
                }).into(posterImage);
        ((TextView) view.findViewById(R.id.poster_title)).setText(info.getShareTitle());
        ImageView qrCode = view.findViewById(R.id.er_img);
        Bitmap centerLogo = BitmapFactory.decodeResource(activity.getResources(),
                ColorUtils.getQrLogoRes(activity));
        Bitmap qrBitmap;
        if (info.getBitmap() != null) {
            qrBitmap = info.getBitmap();
        } else {
            qrBitmap = QrCodeUtils.createQrCode(activity, info.getRemoveDetailParamShareUrl(), SizeUtils.dp2px(160.0f),
                    SizeUtils.dp2px(160.0f), centerLogo, null, true);
        }
        qrCode.setImageBitmap(qrBitmap);
        View timeLayout = view.findViewById(R.id.ll_time);
        String pubTime = info.getPubTime();
        if (!TextUtils.isEmpty(pubTime)) {
            timeLayout.setVisibility(View.VISIBLE);
            try {
                String[] segments = pubTime.split(" ");
                String[] dateParts = segments[0].split("-");
                TextView monthText = view.findViewById(R.id.tv_month);
                TextView dayText = view.findViewById(R.id.tv_day);
                TextView hourText = view.findViewById(R.id.tv_time);
                monthText.setText(dateParts[0] + "/" + dateParts[1]);
                dayText.setText(dateParts[2]);
                if (segments.length > 1) {
                    String[] timeParts = segments[1].split(":");
                    hourText.setText(timeParts[0] + ":" + timeParts[1]);
                } else {
                    hourText.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            timeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a bitmap prepared in info.getBitmap() in the local-life layout with a close button and
     * a three-column target row. The recycler is set up with compactStyle true, so targets share a
     * captured image.
     */
    public void showPosterOnlySheet(Activity activity, ShareInfo info) {
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        Activity sheetActivity = activityRef.get();
        boolean noWechat = TextUtils.isEmpty(com.dravator.basic.common.utils.AppConfigUtils.getValue("WECHAT_APPID"));
        platforms.clear();
        platforms.add(SHARE_MEDIA.WEIXIN);
        platforms.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        platforms.add(SHARE_MEDIA.MORE);
        String[] texts = sheetActivity.getResources().getStringArray(R.array.share_texts_poster);
        TypedArray icons = sheetActivity.getResources().obtainTypedArray(R.array.share_icons_poster);
        shareItems = new ArrayList<>();
        for (int index = 0; index < texts.length; index++) {
            // Same filter as in showPosterSheet: rows 0 and 1 need a WeChat id. Here the platform
            // list is left unchanged after the loop.
            if (index != 0 && index != 1 || !noWechat) {
                ShareItem item = new ShareItem();
                item.setIconRes(icons.getResourceId(index, 0));
                item.setLabel(texts[index]);
                item.setPlatform(platforms.get(index));
                shareItems.add(item);
            }
        }
        icons.recycle();
        View contentView = sheetActivity.getLayoutInflater()
                .inflate(R.layout.bottom_poster_share_local_life, null);
        ((ImageView) contentView.findViewById(R.id.poster_img)).setImageBitmap(info.getBitmap());
        ImageView closeButton = contentView.findViewById(R.id.poster_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
            }
        });
        shareRecycler = contentView.findViewById(R.id.share_container_recycler);
        setupShareRecycler(sheetActivity, info, true, false, null);
        int style = R.style.Theme_Dialog_BottomSheet;
        shareDialog = new BottomSheetDialog(sheetActivity, style);
        DialogUtils.getInstance().setupWindow(shareDialog.getWindow());
        shareDialog.setContentView(contentView);
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) contentView.getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setPeekHeight(DensityUtils2.getScreenHeight(sheetActivity));
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
        shareDialog.show();
    }

    /**
     * Local-life variant with a fourth target, the Weibo entry. Its share row is set up with
     * compactStyle false, so it becomes a horizontal list or a five-column grid and clicks share
     * links, not images.
     */
    public void showLocalLifePosterSheet(Activity activity, ShareInfo info) {
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        Activity sheetActivity = activityRef.get();
        boolean noWechat = TextUtils.isEmpty(com.dravator.basic.common.utils.AppConfigUtils.getValue("WECHAT_APPID"));
        boolean noSina = TextUtils.isEmpty(com.dravator.basic.common.utils.AppConfigUtils.getValue("WEIBO_APPKEY"));
        platforms.clear();
        platforms.add(SHARE_MEDIA.WEIXIN);
        platforms.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        platforms.add(SHARE_MEDIA.SINA);
        platforms.add(SHARE_MEDIA.MORE);
        String[] texts = sheetActivity.getResources().getStringArray(R.array.share_texts_poster_local_life);
        TypedArray icons = sheetActivity.getResources().obtainTypedArray(R.array.share_icons_poster_local_life);
        shareItems = new ArrayList<>();
        // With no WeChat id but a Weibo key and four rows, rows 2 and 3 (SINA and MORE) are kept;
        // with neither configured only row 3 survives.
        for (int index = 0; index < texts.length; index++) {
            // The first two entries need a WeChat app id, the third a Weibo app key.
            if (index != 0 && index != 1 ? index != 2 || !noSina : !noWechat) {
                ShareItem item = new ShareItem();
                item.setIconRes(icons.getResourceId(index, 0));
                item.setLabel(texts[index]);
                item.setPlatform(platforms.get(index));
                shareItems.add(item);
            }
        }
        icons.recycle();
        View contentView = sheetActivity.getLayoutInflater()
                .inflate(R.layout.bottom_poster_share_local_life, null);
        ((ImageView) contentView.findViewById(R.id.poster_img)).setImageBitmap(info.getBitmap());
        ImageView closeButton = contentView.findViewById(R.id.poster_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
            }
        });
        shareRecycler = contentView.findViewById(R.id.share_container_recycler);
        setupShareRecycler(sheetActivity, info, false, false, null);
        int style = R.style.Theme_Dialog_BottomSheet;
        shareDialog = new BottomSheetDialog(sheetActivity, style);
        DialogUtils.getInstance().setupWindow(shareDialog.getWindow());
        shareDialog.setContentView(contentView);
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) contentView.getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setPeekHeight(DensityUtils2.getScreenHeight(sheetActivity));
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
        shareDialog.show();
    }

    /**
     * Opens a reduced sheet whose targets come from buildPlatformItems with likes, posters and
     * delete all disallowed. Clicks go to onCopyItemClick instead of the general dispatcher, and a
     * null info opens nothing.
     */
    public void showCopySheet(Activity activity, ShareInfo info) {
        if (info == null) {
            return;
        }
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        Activity sheetActivity = activityRef.get();
        // Stored before the items are built, because the collect and grid checks inside
        // buildPlatformItems read this field.
        shareInfo = info;
        buildPlatformItems(sheetActivity, false, false, false, info);
        View contentView = sheetActivity.getLayoutInflater()
                .inflate(R.layout.bottom_share, null);
        // The font-size row, range bar and font label are hidden; the divider stays only for
        // variant 41.
        contentView.findViewById(R.id.ll_tv_size).setVisibility(View.GONE);
        contentView.findViewById(R.id.rangeBar).setVisibility(View.GONE);
        if (!SiteConfigHelper.isVariant41()) {
            contentView.findViewById(R.id.divider).setVisibility(View.GONE);
        }
        contentView.findViewById(R.id.tv_change_font).setVisibility(View.GONE);
        contentView.findViewById(R.id.share_cancel)
                .setOnClickListener(view -> onCopyCancel(view));
        shareRecycler = contentView.findViewById(R.id.share_container_recycler);
        // Uses a horizontal list wired to onCopyItemClick, not setupShareRecycler.
        setupCopyRecycler(sheetActivity, info);
        int style = R.style.Theme_Dialog_BottomSheet;
        shareDialog = new BottomSheetDialog(sheetActivity, style);
        DialogUtils.getInstance().setupWindow(shareDialog.getWindow());
        shareDialog.setContentView(contentView);
        shareDialog.getWindow().findViewById(R.id.design_bottom_sheet)
                .setBackgroundResource(R.color.transparent);
        shareDialog.show();
        // The dismiss listener is attached after show(); it acts only if a tracked share set
        // isReport.
        shareDialog.setOnDismissListener(dlg -> onCopyDismiss(dlg));
    }

    public final void onCopyCancel(View view) {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    /**
     * Notifies the action listener only once per tracked share, then clears the flag so that a
     * later plain dismissal stays silent.
     */
    public final void onCopyDismiss(DialogInterface dlg) {
        if (actionListener != null && isReport) {
            actionListener.onShareDismissed();
            isReport = false;
        }
    }

    /**
     * Handles a tap in the copy sheet. The copy label puts the share url on the clipboard, logs a
     * copy and closes the sheet. Any other item sends a UMImage built from the share url, with the
     * share picture as thumbnail, to that item's platform, then tracks it and closes the sheet.
     */
    public final void onCopyItemClick(Activity activity, ShareInfo info, WeakReference<Activity> activityRef, int position, Object item, View view) {
        isReport = false;
        // The item is matched by its literal label text, not by platform, so the resource label
        // must match this string exactly, apart from letter case.
        if (shareItems.get(position).label
                .equalsIgnoreCase("复制链接")) {
            clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipData = ClipData.newPlainText("text", info.shareUrl);
            clipboardManager.setPrimaryClip(clipData);
            ToastUtils2.show(activity.getString(R.string.copied));
            trackCopy(info);
            dismissShareSheet();
        } else {
            SHARE_MEDIA platform = shareItems.get(position).getPlatform();
            UMImage image = new UMImage(activity, info.getShareUrl());
            image.setThumb(new UMImage(activity, info.getSharePic()));
            new ShareAction(activityRef.get()).withMedia(image).setPlatform(platform)
                    .setCallback(shareCallback).share();
            trackShare(activity, info, platform);
            postShareEvent(activity, info, platform);
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
        }
    }

    /**
     * Builds a horizontal list in adapter style 1 over shareItems; the click lambda captures this
     * activity and info, so taps act on the values from the time the sheet was opened.
     */
    public final void setupCopyRecycler(Activity activity, ShareInfo info) {
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        Activity current = activityRef.get();
        LinearLayoutManager layoutManager = new LinearLayoutManager(current);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shareRecycler.setLayoutManager(layoutManager);
        ShareAdapter adapter = new ShareAdapter(current);
        adapter.setStyle(1);
        adapter.setData(false, shareItems);
        shareRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener((position, item, view) -> onCopyItemClick(current, info, activityRef, position, item, view));
    }

    /**
     * Sends the copy-link statistic with the standard share parameters; a null info logs nothing.
     */
    public void trackCopy(ShareInfo info) {
        if (info != null) {
            HashMap<String, String> params = StatisticsParamUtils.buildShareParams(info);
            AppStatisticUtils.getInstance().onCopyLink(params);
        }
    }

    /**
     * Builds items from numeric ids in the given order: 1 WEIXIN, 2 WEIXIN_CIRCLE, 3 QQ, 4
     * WEIXIN_FAVORITE, 5 QZONE and 6 SINA. The report item always comes last. For example, ids [1,
     * 3] give WEIXIN, QQ and report, and platforms then holds just WEIXIN and QQ.
     */
    public final void buildItemsByIds(Activity activity, List<Integer> ids) {
        if (platforms.size() > 0) {
            platforms.clear();
        }
        shareItems = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            ShareItem item = new ShareItem();
            // ids.get(i) is a boxed Integer; == against an int literal unboxes it, so a null id
            // would throw.
            if (ids.get(i) == 1) {
                item.setPlatform(SHARE_MEDIA.WEIXIN);
                item.setLabel("微信");
                item.setIconRes(R.drawable.ic_share_wechat);
                platforms.add(SHARE_MEDIA.WEIXIN);
            } else if (ids.get(i) == 2) {
                item.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                item.setLabel("朋友圈");
                item.setIconRes(R.drawable.ic_share_wxcircle);
                platforms.add(SHARE_MEDIA.WEIXIN_CIRCLE);
            } else if (ids.get(i) == 3) {
                item.setPlatform(SHARE_MEDIA.QQ);
                item.setLabel("QQ");
                item.setIconRes(R.drawable.ic_share_qq);
                platforms.add(SHARE_MEDIA.QQ);
            } else if (ids.get(i) == 4) {
                item.setPlatform(SHARE_MEDIA.WEIXIN_FAVORITE);
                item.setLabel("微信收藏");
                item.setIconRes(R.drawable.ic_share_wechat_like);
                platforms.add(SHARE_MEDIA.WEIXIN_FAVORITE);
            } else if (ids.get(i) == 5) {
                item.setPlatform(SHARE_MEDIA.QZONE);
                item.setLabel("QQ空间");
                item.setIconRes(R.drawable.ic_share_qzone);
                platforms.add(SHARE_MEDIA.QZONE);
            } else if (ids.get(i) == 6) {
                item.setPlatform(SHARE_MEDIA.SINA);
                item.setLabel("微博");
                item.setIconRes(R.drawable.ic_share_sina);
                platforms.add(SHARE_MEDIA.SINA);
            }
            shareItems.add(item);
        }
        // The report entry is appended after all ids with platform MORE; onShareItemClick
        // recognises it by its label.
        ShareItem reportItem = new ShareItem();
        reportItem.setPlatform(SHARE_MEDIA.MORE);
        reportItem.setLabel("举报");
        reportItem.setIconRes(R.drawable.ic_share_report);
        shareItems.add(reportItem);
    }

    /**
     * Builds the main sheet's items from the share_texts and share_icons arrays. It drops rows
     * whose platform has no configured key and rows whose feature is turned off by the flags or by
     * info. It also swaps in the collect icon and the day or night label and icon that match the
     * current state.
     */
    public final void buildPlatformItems(Activity activity, boolean allowLike, boolean allowPoster,
                                         boolean allowDelete, ShareInfo info) {
        if (!platforms.isEmpty()) {
            platforms.clear();
        }
        // A missing QQ id removes both QQ rows, a missing WeChat id removes all three WeChat rows,
        // and a missing Weibo key removes the Weibo row.
        boolean noQQ = TextUtils.isEmpty(com.dravator.basic.common.utils.AppConfigUtils.getValue("QQ_APPID"));
        boolean noWechat = TextUtils.isEmpty(com.dravator.basic.common.utils.AppConfigUtils.getValue("WECHAT_APPID"));
        boolean noSina = TextUtils.isEmpty(com.dravator.basic.common.utils.AppConfigUtils.getValue("WEIBO_APPKEY"));
        // Twelve entries, paired by index with the resource rows; the MORE slots belong to
        // non-platform rows such as copy, poster or report, which the click handler tells apart by
        // label.
        platforms.add(SHARE_MEDIA.WEIXIN);
        platforms.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        platforms.add(SHARE_MEDIA.MORE);
        platforms.add(SHARE_MEDIA.MORE);
        platforms.add(SHARE_MEDIA.QQ);
        platforms.add(SHARE_MEDIA.QZONE);
        platforms.add(SHARE_MEDIA.SINA);
        platforms.add(SHARE_MEDIA.WEIXIN_FAVORITE);
        platforms.add(SHARE_MEDIA.MORE);
        platforms.add(SHARE_MEDIA.MORE);
        platforms.add(SHARE_MEDIA.MORE);
        platforms.add(SHARE_MEDIA.MORE);
        Resources resources = activity.getResources();
        String[] texts = resources.getStringArray(R.array.share_texts);
        TypedArray icons = resources.obtainTypedArray(R.array.share_icons);
        shareItems = new ArrayList<>();
        // The checks run in order and skip the row at the first match; because the loop index
        // keeps counting across skipped rows, the icon and platform read below still belong to the
        // same resource row.
        for (int index = 0; index < texts.length; index++) {
            String label = texts[index];
            if (noQQ && (TextUtils.equals(label, resources.getString(R.string.qq))
                    || TextUtils.equals(label, resources.getString(R.string.qq_zone)))) {
                continue;
            }
            if (noWechat && (TextUtils.equals(label, resources.getString(R.string.wx_circle))
                    || TextUtils.equals(label, resources.getString(R.string.wechat))
                    || TextUtils.equals(label, resources.getString(R.string.wechat_like)))) {
                continue;
            }
            if (noSina && TextUtils.equals(label, resources.getString(R.string.sina))) {
                continue;
            }
            if (!allowLike && TextUtils.equals(label, resources.getString(R.string.wechat_like))) {
                continue;
            }
            if (!allowPoster && TextUtils.equals(label, resources.getString(R.string.share_poster))) {
                continue;
            }
            // The collect row stays only when the grid layout applies or collecting is allowed for
            // this content.
            if (!useGridLayout() && TextUtils.equals(label, resources.getString(R.string.collect))
                    && !isCollectAllowed()) {
                continue;
            }
            if (!allowDelete && TextUtils.equals(label, resources.getString(R.string.share_del))) {
                continue;
            }
            // The report row is hidden when info asks for it or when there is no content id to
            // report.
            if (info.hideReport || TextUtils.isEmpty(info.id)) {
                if (TextUtils.equals(label, resources.getString(R.string.share_report))) {
                    continue;
                }
            }
            ShareItem item = new ShareItem();
            item.setIconRes(icons.getResourceId(index, 0));
            item.setLabel(label);
            // A resource array longer than the twelve platforms above would throw here, so new
            // rows need a matching platform entry.
            item.setPlatform(platforms.get(index));
            if ((useGridLayout() || isCollectAllowed())
                    && TextUtils.equals(label, resources.getString(R.string.collect))) {
                // An isCollect of 0 gives the outline icon and any other value the filled one.
                item.setIconRes(info.isCollect == 0
                        ? R.drawable.ic_share_un_collect
                        : R.drawable.ic_share_collect);
            }
            if (TextUtils.equals(label, resources.getString(R.string.share_del))) {
                // Type 2 marks the delete row in the item.
                item.setType(2);
            }
            // In night mode the row is relabelled and re-iconed to offer day mode, and the other
            // way round; the click handler accepts either label.
            if (TextUtils.equals(label, resources.getString(R.string.string_night_mode))) {
                if (NightModeStore.isNightMode(activity)) {
                    item.setLabel(activity.getString(R.string.string_day_mode));
                    item.setIconRes(R.drawable.ic_day_mode);
                } else {
                    item.setLabel(activity.getString(R.string.string_night_mode));
                    item.setIconRes(R.drawable.ic_night_mode);
                }
            }
            shareItems.add(item);
        }
        icons.recycle();
    }

    /**
     * Opens the standard sheet with the font-size controls and likes enabled.
     */
    public void showShareSheet(final Activity activity, ShareInfo info) {
        showShareSheetWithMode(activity, info, true);
    }

    public void showShareSheetWithMode(final Activity activity, ShareInfo info, boolean likeFeature) {
        showShare(activity, info, likeFeature, true);
    }

    /**
     * A fast repeated tap is ignored. Variant 41 gets the poster-thumbnail sheet and every other
     * variant the standard one, both with copy allowed and delete off.
     */
    public void showShare(Activity activity, ShareInfo info, boolean likeFeature,
                          boolean collectFeature) {
        if (ClickUtils2.isFastClick()) {
            return;
        }
        if (SiteConfigHelper.isVariant41()) {
            showPosterShareDialog(activity, info, likeFeature, collectFeature, null, true, false);
        } else {
            showShareDialog(activity, info, likeFeature, collectFeature, null, true, false);
        }
    }

    /**
     * Opens the standard share sheet. likeFeature decides whether the font-size controls show, and
     * the remaining flags decide which rows and click actions exist. A null info opens nothing.
     */
    public void showShareDialog(Activity activity, ShareInfo info, boolean likeFeature,
                                boolean collectFeature, DeleteListener deleteListener,
                                boolean copyFeature, boolean deleteFeature) {
        if (info == null) {
            return;
        }
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        Activity sheetActivity = activityRef.get();
        // The poster row needs both the global feature flag and isPosterEligible.
        boolean posterEligible = AppFeatureConfig.isAlwaysAllowed() && isPosterEligible(info);
        this.shareInfo = info;
        // collectFeature is passed as allowLike, so it decides whether the wechat_like row
        // survives.
        buildPlatformItems(sheetActivity, collectFeature, posterEligible, deleteFeature, info);
        View contentView = sheetActivity.getLayoutInflater()
                .inflate(R.layout.bottom_share, null);
        bindMiniProgramInfo(contentView, info);
        if (!likeFeature) {
            contentView.findViewById(R.id.ll_tv_size).setVisibility(View.GONE);
            contentView.findViewById(R.id.rangeBar).setVisibility(View.GONE);
            if (!SiteConfigHelper.isVariant41()) {
                contentView.findViewById(R.id.divider).setVisibility(View.GONE);
            }
            contentView.findViewById(R.id.tv_change_font).setVisibility(View.GONE);
        } else {
            RangeBar rangeBar = contentView.findViewById(R.id.rangeBar);
            // The stored size runs from 1 to 4 with a default of 2, and the bar index is one
            // lower, so the default places the thumb at index 1.
            int wordSize = SpUtils.getInt(sheetActivity, "WORD_SIZE", 2);
            rangeBar.setThumbIndices(wordSize - 1);
            rangeBar.setOnRangeBarChangeListener((bar, value) -> onTextSizeChanged(sheetActivity, bar, value));
        }
        contentView.findViewById(R.id.share_cancel)
                .setOnClickListener(view -> onShareCancel(view));
        shareRecycler = contentView.findViewById(R.id.share_container_recycler);
        setupShareRecycler(sheetActivity, info, false, copyFeature, deleteListener);
        int style = R.style.Theme_Dialog_BottomSheet;
        shareDialog = new BottomSheetDialog(sheetActivity, style);
        DialogUtils.getInstance().setupWindow(shareDialog.getWindow());
        shareDialog.setContentView(contentView);
        shareDialog.getWindow().findViewById(R.id.design_bottom_sheet)
                .setBackgroundResource(R.color.transparent);
        shareDialog.show();
        // Dismissing fires onShareDismissed only after a tracked share, through isReport.
        shareDialog.setOnDismissListener(dlg -> onShareDismiss(dlg));
    }

    /**
     * Variant 41's sheet: the share targets plus a row of small poster thumbnails that are
     * rendered into cached images on first use. Tapping a thumbnail opens the full poster sheet on
     * the matching page. A null info opens nothing.
     */
    public void showPosterShareDialog(Activity activity, ShareInfo info, boolean likeFeature,
                                      boolean collectFeature, DeleteListener deleteListener,
                                      boolean copyFeature, boolean deleteFeature) {
        if (info == null) {
            return;
        }
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        Activity sheetActivity = activityRef.get();
        if (AppFeatureConfig.isAlwaysAllowed()) {
            isPosterEligible(info);
        }
        this.shareInfo = info;
        // allowPoster is false here because the thumbnail row replaces the poster item.
        buildPlatformItems(sheetActivity, collectFeature, false, deleteFeature, info);
        View contentView = sheetActivity.getLayoutInflater()
                .inflate(R.layout.pzh_bottom_share, null);
        // A tap on this view outside the panel closes the sheet.
        contentView.findViewById(R.id.layout_invisible_view).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissShareSheet();
                    }
                });
        bindMiniProgramInfo(contentView, info);
        if (!likeFeature) {
            contentView.findViewById(R.id.ll_tv_size).setVisibility(View.GONE);
            contentView.findViewById(R.id.rangeBar).setVisibility(View.GONE);
            contentView.findViewById(R.id.tv_change_font).setVisibility(View.GONE);
        } else {
            RangeBar rangeBar = contentView.findViewById(R.id.rangeBar);
            int wordSize = SpUtils.getInt(sheetActivity, "WORD_SIZE", 2);
            rangeBar.setThumbIndices(wordSize - 1);
            rangeBar.setOnRangeBarChangeListener((bar, value) -> onPosterTextSizeChanged(sheetActivity, bar, value));
        }
        contentView.findViewById(R.id.share_cancel)
                .setOnClickListener(view -> onPosterCancel(view));
        shareRecycler = contentView.findViewById(R.id.share_container_recycler);
        setupShareRecycler(sheetActivity, info, false, copyFeature, deleteListener);
        List<SharePosterBean> beans = new ArrayList<>();
        // Thumbnails use the same cover-then-poster order as addPosterBeans: types 3, 2 and 1.
        addPosterBeans(info, beans);
        View squareContainer = contentView.findViewById(R.id.layout_share_poster_small_image);
        // With no cover and no poster the whole thumbnail section is hidden.
        if (!beans.isEmpty()) {
            squareContainer.setVisibility(View.VISIBLE);
        } else {
            squareContainer.setVisibility(View.GONE);
        }
        // Three layouts inside the sheet serve as templates: a bean is drawn into one of them and
        // captured by renderPoster, and the thumbnail adapter shows the saved file.
        View bigContainer = contentView.findViewById(R.id.view_small_share_small_big);
        View coverContainer = contentView.findViewById(R.id.view_small_share_small);
        View squareSmallContainer = contentView.findViewById(R.id.view_small_share_small_3);
        SmallPosterAdapter pzhAdapter = new SmallPosterAdapter();
        pzhAdapter.setList(beans);
        // Each saved capture refreshes the whole thumbnail list so that the new path shows.
        PosterSaveListener listener = new PosterSaveListener() {
            @Override
            public void onPosterReady(SharePosterBean bean) {
                pzhAdapter.notifyDataSetChanged();
            }
        };
        boolean needRefresh = false;
        // For each bean the md5 of posterKey names a png in the private screenshots directory; an
        // existing file is used directly, and a missing one starts a render that saves it under
        // the same name.
        for (SharePosterBean bean : beans) {
            String md5 = Md5Utils.md5(posterKey(bean));
            // getDir creates the app-private directory when needed and returns it.
            File cacheDir = sheetActivity.getDir("screenshots", Context.MODE_PRIVATE);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            // The directory is handed to FileCleaner before each lookup, with 20 passed and its
            // callbacks ignored.
            trimDirectory(sheetActivity, cacheDir);
            File cacheFile = new File(cacheDir, md5 + ".png");
            // Beans of one template type share a container, so a second bean of the same type
            // draws over the first.
            if (!cacheFile.exists()) {
                if (bean.isBig()) {
                    bindBigPoster(sheetActivity, bigContainer, bean, listener);
                } else if (bean.getItemType() == 3) {
                    bindCoverPoster(sheetActivity, squareSmallContainer, bean, listener);
                } else {
                    bindSquarePoster(sheetActivity, coverContainer, bean, listener);
                }
            } else {
                bean.setPath(cacheFile.getAbsolutePath());
                needRefresh = true;
            }
        }
        // One refresh covers every cache hit found in the loop.
        if (needRefresh) {
            pzhAdapter.notifyDataSetChanged();
        }
        RecyclerView posterRecycler = contentView.findViewById(R.id.pzh_share_poster_rv);
        // The guard stops a second spacing decoration from doubling the 20 dp gaps if this
        // recycler already has one.
        if (posterRecycler.getItemDecorationCount() == 0) {
            posterRecycler.addItemDecoration(new DividerDecoration.Builder(sheetActivity)
                    .sizeResId(R.dimen.dimen20).showFirstDivider().showLastDivider().colorResId(R.color.transparent)
                    .build());
        }
        posterRecycler.setAdapter(pzhAdapter);
        // Closes this sheet, opens the full poster sheet and moves its pager to the tapped
        // position without animation. For variant 41, the only variant showShare sends here,
        // buildPosterView also uses addPosterBeans, so the positions match.
        pzhAdapter.setOnItemClickListener(new OnAdapterItemClickListener() {
            @Override
            public void onItemClick(BaseListAdapter<?, ?> adapter, View view, int position) {
                dismissShareSheet();
                showPosterSheet(sheetActivity, info);
                if (posterPager != null && position < posterPager.getAdapter().getItemCount()) {
                    posterPager.setCurrentItem(position, false);
                }
            }
        });
        int style = R.style.Theme_Dialog_BottomSheet;
        shareDialog = new BottomSheetDialog(sheetActivity, style);
        DialogUtils.getInstance().setupWindow(shareDialog.getWindow());
        shareDialog.setContentView(contentView);
        shareDialog.getWindow().findViewById(R.id.design_bottom_sheet)
                .setBackgroundResource(R.color.transparent);
        // Skipping the collapsed state makes a downward drag hide the sheet instead of stopping at
        // the peek height.
        BottomSheetBehavior<FrameLayout> behavior = shareDialog.getBehavior();
        if (behavior != null) {
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        shareDialog.show();
        shareDialog.setOnDismissListener(dlg -> onPosterDismiss(dlg));
    }

    // Captures the poster view shortly after its image loads and caches it as a file.
    public static void renderPoster(View view, Activity activity, PosterSaveListener listener, SharePosterBean bean) {
        // The capture is posted to the view's queue to run at least 50 ms later, not inside the
        // Glide callback, and it happens only if the capture returns a bitmap.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                PosterCapture helper = PosterCapture.INSTANCE;
                Bitmap bitmap = helper.capture(view);
                if (bitmap != null) {
                    // The same key-to-md5 naming as the lookup in showPosterShareDialog, so the
                    // next sheet finds this file.
                    String md5 = Md5Utils.md5(posterKey(bean));
                    String path = helper.saveToFile(activity, bitmap, md5);
                    if (path != null) {
                        bean.setPath(path);
                        listener.onPosterReady(bean);
                    }
                    // The bitmap is recycled whether or not the save worked; afterwards only the
                    // file path refers to the poster.
                    bitmap.recycle();
                }
            }
        }, 50L);
    }

    /**
     * Passes the cache directory and the number 20 to FileCleaner with callbacks that discard
     * every result and message.
     */
    public static void trimDirectory(Activity activity, File cacheDir) {
        FileCleaner.cleanupOldFiles(activity.getApplicationContext(), cacheDir, 20,
                new FileCleaner.CleanupCallback() {
                    @Override
                    public void onResult(File dir, int deleted, int failed) {
                    }

                    @Override
                    public void onMessage(File dir, String message, Throwable throwable) {
                    }
                });
    }

    public final void onPosterCancel(View view) {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    /**
     * Same behaviour as onTextSizeChanged: it stores the size and posts ChangeTextSizeEvent for
     * open screens to react to.
     */
    public final void onPosterTextSizeChanged(Activity activity, RangeBar rangeBar, int thumbIndex) {
        saveTextSize(activity, thumbIndex);
        EventBus.getDefault().post(new ChangeTextSizeEvent());
    }

    /**
     * Same rule as onShareDismiss: the listener is called only when a tracked share set isReport.
     */
    public final void onPosterDismiss(DialogInterface dlg) {
        if (actionListener != null && isReport) {
            actionListener.onShareDismissed();
            isReport = false;
        }
    }

    public final void onShareCancel(View view) {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    public final void onShareDismiss(DialogInterface dlg) {
        if (actionListener != null && isReport) {
            actionListener.onShareDismissed();
            isReport = false;
        }
    }

    /**
     * The event is posted even when saveTextSize ignored an out-of-range index.
     */
    public final void onTextSizeChanged(Activity activity, RangeBar rangeBar, int thumbIndex) {
        saveTextSize(activity, thumbIndex);
        EventBus.getDefault().post(new ChangeTextSizeEvent());
    }

    /**
     * Maps thumb index 0 to 3 onto stored sizes 1 to 4; any other index leaves the stored value
     * unchanged. For example, index 2 stores 3, which the sheets read back as thumb index 2.
     */
    public final void saveTextSize(Activity activity, int thumbIndex) {
        switch (thumbIndex) {
            case 0:
                SpUtils.putInt(activity, "WORD_SIZE", 1);
                break;
            case 1:
                SpUtils.putInt(activity, "WORD_SIZE", 2);
                break;
            case 2:
                SpUtils.putInt(activity, "WORD_SIZE", 3);
                break;
            case 3:
                SpUtils.putInt(activity, "WORD_SIZE", 4);
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches a tap in the main sheet by the item's label, testing copy, report, day or night
     * mode, poster, save image, delete and collect in that order, and returns at the first match.
     * Any other item is a platform share, which runs directly or after a confirmation dialog.
     * gridStyle is the sheet's compactStyle and later selects image sharing.
     */
    public final void onShareItemClick(ShareInfo info, boolean copyFeature, Activity activity,
                                       DeleteListener deleteListener, boolean gridStyle, int position,
                                       Object item, View view) {
        isReport = false;
        // The url is extended before any branch runs, so the copied link and shared pages carry
        // the shareAppId parameter, and info keeps the change.
        appendAppId(info);
        String label = shareItems.get(position).label;
        // With copying disabled only a toast appears; either way the sheet closes.
        if (TextUtils.equals(label, "复制链接")) {
            if (copyFeature) {
                clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipData = ClipData.newPlainText("text", info.shareUrl);
                clipboardManager.setPrimaryClip(clipData);
                ToastUtils2.show(activity.getString(R.string.copied));
                trackCopy(info);
                if (shareListener != null) {
                    // The share listener receives a MORE result for a copy, as it would for a
                    // completed share.
                    shareListener.onResult(SHARE_MEDIA.MORE);
                }
            } else {
                ToastUtils2.show(activity.getString(R.string.copy_not_allow));
            }
            dismissShareSheet();
            return;
        }
        // A logged-in user is routed to the report screen with the content's ids, title and type;
        // otherwise the login screen opens and the sheet stays open.
        if (TextUtils.equals(label, "举报")) {
            if (UserManager.getInstance().isLogin()) {
                ARouter.getInstance().build("/main/LiveReportActivity")
                        .withString("mediaId", info.getMediaId())
                        .withString("title", info.getShareTitle())
                        .withString("contentId", info.getId())
                        .withInt("contentType", info.getType())
                        .navigation();
                dismissShareSheet();
            } else {
                NewsJumpHelper.openLogin(activity);
            }
            return;
        }
        // Flips the stored night-mode state, applies the new mode and closes the sheet.
        if (TextUtils.equals(label, activity.getString(R.string.string_day_mode))
                || TextUtils.equals(label, activity.getString(R.string.string_night_mode))) {
            boolean nightMode = NightModeStore.isNightMode(activity);
            NightModeSwitcher.switchMode(activity, !nightMode);
            NightModeStore.setNightMode(activity, !nightMode);
            dismissShareSheet();
            return;
        }
        // Type 1004 content asks its own callback for a poster image. Content that already carries
        // a bitmap shows it directly. Everything else opens the poster pager sheet.
        if (shareItems.get(position).label
                .equalsIgnoreCase("分享海报")) {
            dismissShareSheet();
            if (info.getType() == 1004) {
                if (info.getLocalLifePostImageCallback() != null) {
                    info.getLocalLifePostImageCallback().getPostImage();
                }
            } else if (info.getBitmap() != null) {
                showPosterOnlySheet(activity, info);
            } else {
                showPosterSheet(activity, info);
            }
            return;
        }
        // Saving prefers a bitmap carried by info. Without one it captures the variant 66 layout
        // when no pager exists, or the pager's current page, which is the only case that also logs
        // a save statistic.
        if (shareItems.get(position).label
                .equalsIgnoreCase("保存图片")) {
            if (info.getType() == 1004) {
                ViewBitmapUtils.saveImagePng(activity, info.getBitmap());
            } else if (info.bitmap != null) {
                ViewBitmapUtils.saveImagePng(activity, info.bitmap);
            } else if (posterPager == null || posterAdapter == null) {
                if (SiteConfigHelper.isVariant66() && posterLayout != null) {
                    ViewBitmapUtils.saveImagePng(activity,
                            ViewBitmapUtils.roundCorners(ViewBitmapUtils.captureView(posterLayout), 8));
                }
            } else {
                savePosterToGallery();
                HashMap<String, String> params = StatisticsParamUtils.buildShareParams(info);
                params.put("SHARE_PLATFORM_CN", "保存图片");
                AppStatisticUtils.getInstance().onShare(params);
            }
            dismissShareSheet();
            return;
        }
        // Delete neither closes the sheet nor tracks anything; the listener owns what follows.
        if (activity.getString(R.string.share_del)
                .equalsIgnoreCase(shareItems.get(position).label)) {
            if (deleteListener != null) {
                deleteListener.onDelete();
            }
            return;
        }
        if (shareItems.get(position).label
                .equalsIgnoreCase(activity.getResources()
                        .getString(R.string.main_collection))) {
            if (actionListener != null) {
                // && binds before ||, so this reads as (subscription with check state 3) or
                // article or collect allowed; when none holds, the tap only closes the sheet.
                if (NewsItemBean.isSubscribe(shareInfo.getType())
                        && shareInfo.getMediaCheckState() == 3
                        || NewsItemBean.isArticle(shareInfo.getType())
                        || isCollectAllowed()) {
                    actionListener.onCollectChanged(info.getIsCollect());
                }
            } else {
                // Without an action listener a collect tap only shows the not-supported toast.
                ToastUtils2.show(activity.getResources()
                        .getString(R.string.not_support_collect));
            }
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
            return;
        }
        // When the leave-app alert is turned off the share starts at once; otherwise the user
        // first confirms leaving for the named app.
        if (!AppFeatureConfig.isOtherAppSkipAlertShown()) {
            shareByPlatform(position, activity, info, gridStyle);
            return;
        }
        String appName;
        SHARE_MEDIA platform = shareItems.get(position).getPlatform();
        // QQ and QZONE name one app, the three WeChat platforms another, and any other platform
        // gets an empty name in the message.
        switch (platform) {
            case QZONE:
            case QQ:
                appName = "QQ";
                break;
            case SINA:
                appName = "微博";
                break;
            case WEIXIN:
            case WEIXIN_CIRCLE:
            case WEIXIN_FAVORITE:
                appName = "微信";
                break;
            default:
                appName = "";
                break;
        }
        // On confirmation, ConfirmShareListener receives this manager and the same position,
        // activity, info and style it needs to continue the share.
        new CommonDialog.Builder(activity)
                .setNegativeText(activity.getString(R.string.cancel))
                .setNegativeSize(16)
                .setNegativeColor(R.color.black_40)
                .setPositiveText("允许")
                .setPositiveSize(16)
                .setPositiveColor(R.color.color_theme_blue)
                .setMessage(String.format("即将离开%s，打开\"%s\"", activity.getString(R.string.app_name), appName))
                .setMessageSize(16)
                .setMessagePadding(SizeUtils.dp2px(10.0f), SizeUtils.dp2px(25.0f),
                        SizeUtils.dp2px(10.0f), SizeUtils.dp2px(25.0f))
                .setListener(new ConfirmShareListener(this, position, activity, info, gridStyle))
                .build()
                .showDialog();
    }

    /**
     * Shares info to the platform of the tapped item. posterMode sends a captured poster image,
     * type 1000 sends plain text, and everything else sends a web page or, for WEIXIN with a
     * mini-program id, a mini program. The sheet closes afterwards.
     */
    public final void shareByPlatform(int position, Activity activity, ShareInfo info, boolean posterMode) {
        SHARE_MEDIA platform = shareItems.get(position).getPlatform();
        // The install check only shows a toast; the share below runs in any case.
        checkAppInstalled(activity, platform);
        // Only content with an id is tracked and flagged for the dismiss callback; the ShareEvent
        // is posted for any non-null info.
        if (info != null && info.id != null) {
            isReport = true;
            trackShare(activity, info, platform);
        }
        postShareEvent(activity, info, platform);
        if (posterMode) {
            Bitmap posterBitmap = info != null ? info.bitmap : null;
            if (posterBitmap == null) {
                // Capture order: variant 66's poster layout, then the pager's current page cropped
                // to the size of its cl_poster view, with 8 px rounded corners either way.
                if (SiteConfigHelper.isVariant66() && posterLayout != null) {
                    posterBitmap = ViewBitmapUtils.roundCorners(ViewBitmapUtils.captureView(posterLayout), 8);
                } else if (findPosterView() != null) {
                    View posterView = findPosterView();
                    View squareView = posterView.findViewById(R.id.cl_poster);
                    if (squareView != null) {
                        posterBitmap = ViewBitmapUtils.roundCorners(ViewBitmapUtils.captureViewWithSize(posterView,
                                squareView.getWidth(), squareView.getHeight()), 8);
                    } else {
                        posterBitmap = ViewBitmapUtils.roundCorners(ViewBitmapUtils.captureView(posterView), 8);
                    }
                }
            }
            UMImage image = new UMImage(activity, posterBitmap);
            // The image serves as its own thumbnail.
            image.setThumb(image);
            new ShareAction(activity).withMedia(image).setPlatform(platform).setCallback(shareCallback)
                    .share();
        } else if (info.getType() == 1000) {
            new ShareAction(activity).setPlatform(platform).withText(info.getShareTitle())
                    .setCallback(shareCallback).share();
        } else {
            UMImage thumb;
            if (!TextUtils.isEmpty(info.sharePic)) {
                thumb = new UMImage(activity, info.sharePic);
            } else {
                String appLogo = AppThemeInstance.getInstance().getLogo();
                if (TextUtils.isEmpty(appLogo)) {
                    Bitmap defaultLogo = BitmapFactory.decodeResource(activity.getResources(),
                            ColorUtils.getAppLogoRes(activity));
                    thumb = new UMImage(activity, defaultLogo);
                } else {
                    thumb = new UMImage(activity, appLogo);
                }
                // Without a share picture, the logo shared from list position 0 has its
                // transparent pixels painted white; if the logo cannot be turned into a bitmap the
                // original stays.
                if (position == 0) {
                    Bitmap whiteLogo = whiteBackground(thumb.asBitmap());
                    if (whiteLogo != null) {
                        thumb = new UMImage(activity, whiteLogo);
                    }
                }
            }
            // A mini-program share needs both the WEIXIN platform and a non-empty minId; otherwise
            // the same title, thumbnail and intro go out as a web link.
            if (platform == SHARE_MEDIA.WEIXIN && !TextUtils.isEmpty(info.minId)) {
                UMMin miniProgram = new UMMin(info.shareUrl);
                miniProgram.setThumb(thumb);
                miniProgram.setTitle(info.getShareTitle());
                miniProgram.setDescription(shareIntro(activity, info));
                miniProgram.setPath(info.minPath);
                // minType 1 or 2 switches the SDK's global mini-program mode through static Config
                // calls, and any other value leaves the mode unchanged.
                if (TextUtils.equals("1", info.minType)) {
                    Config.setMiniTest();
                } else if (TextUtils.equals("2", info.minType)) {
                    Config.setMiniPreView();
                }
                miniProgram.setUserName(info.minId);
                new ShareAction(activity).withMedia(miniProgram).setPlatform(platform)
                        .setCallback(shareCallback).share();
            } else {
                UMWeb webShare = new UMWeb(info.shareUrl);
                webShare.setThumb(thumb);
                webShare.setTitle(info.getShareTitle());
                webShare.setDescription(shareIntro(activity, info));
                new ShareAction(activity).withMedia(webShare).setPlatform(platform)
                        .setCallback(shareCallback).share();
            }
        }
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    /**
     * Pads single digits, turning 7 into 07; values from 10 upwards are returned unchanged.
     */
    public final String twoDigits(int value) {
        return value > 9 ? String.valueOf(value) : "0" + value;
    }

    /**
     * Maps an aspect ratio string to a list pattern code: 2:1 gives 2, 16:9 gives 10, 4:1 gives 7
     * and 3:2 gives 1; any other string gives 20. The switch on a String throws on null, so ratio
     * must be set.
     */
    public final int ratioToCode(String ratio) {
        switch (ratio) {
            case "2:1":
                return 2;
            case "16:9":
                return 10;
            case "4:1":
                return 7;
            case "3:2":
                return 1;
            default:
                return 20;
        }
    }

    /**
     * True when info carries a bitmap. Otherwise it needs at least one image, a type in {1, 2, 4
     * to 10, 53, 1004} other than 5, and an allowed list pattern: pattern 4 is never allowed, and
     * pattern 8 only on variants 40 and 45. For example, type 6 with pattern 8 on another variant
     * fails even with a cover.
     */
    public boolean isPosterEligible(ShareInfo info) {
        boolean hasImage = !(TextUtils.isEmpty(info.getCoverImg())
                && TextUtils.isEmpty(info.getSharePoster()));
        boolean hasAspectRatio = info.getType() == 1 || info.getType() == 2
                || info.getType() >= 4 && info.getType() <= 10
                || info.getType() == 1004
                || info.getType() == 53;
        boolean patternOk = !(!SiteConfigHelper.isVariant40()
                && !SiteConfigHelper.isVariant45()
                && info.getmListPattern() == 8
                || info.getmListPattern() == 4);
        boolean patternCheck = hasAspectRatio && patternOk;
        boolean typeNotFive = info.getType() != 5;
        boolean hasBitmap = info.getBitmap() != null;
        return hasImage && patternCheck && typeNotFive || hasBitmap;
    }

    /**
     * Only variant 11 content of type 6 allows collecting, and only while shareInfo is set.
     */
    public final boolean isCollectAllowed() {
        return SiteConfigHelper.isVariant11()
                && shareInfo != null
                && shareInfo.getType() == 6;
    }

    /**
     * The grid is used for type 4 with pattern 5, for any pattern 8, and for types 13 and 18; it
     * depends on shareInfo, not on the info passed to the show method.
     */
    public final boolean useGridLayout() {
        if (shareInfo == null) {
            return false;
        }
        return shareInfo.getType() == 4 && shareInfo.getmListPattern() == 5
                || shareInfo.getmListPattern() == 8
                || shareInfo.getType() == 13
                || shareInfo.getType() == 18;
    }

    /**
     * Standard sheet without font controls, with the wechat_like row kept and the caller's copy
     * and delete flags.
     */
    public void showShareWithDelete(Activity activity, ShareInfo info, DeleteListener deleteListener,
                                    boolean copyFeature, boolean deleteFeature) {
        showShareDialog(activity, info, false, true, deleteListener, copyFeature, deleteFeature);
    }

    /**
     * Standard sheet without font controls, likes or delete, with copying allowed.
     */
    public void showSimpleShare(Activity activity, ShareInfo info) {
        showShareDialog(activity, info, false, false, null, true, false);
    }

    public void dismissShareSheet() {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    /**
     * Shows only the platforms listed by id plus the report item, with the font controls hidden. A
     * null info opens nothing.
     */
    public void showShareWithItems(Activity activity, ShareInfo info, List<Integer> ids) {
        if (info == null) {
            return;
        }
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        Activity sheetActivity = activityRef.get();
        buildItemsByIds(sheetActivity, ids);
        View contentView = sheetActivity.getLayoutInflater()
                .inflate(R.layout.bottom_share, null);
        contentView.findViewById(R.id.ll_tv_size).setVisibility(View.GONE);
        contentView.findViewById(R.id.rangeBar).setVisibility(View.GONE);
        if (!SiteConfigHelper.isVariant41()) {
            contentView.findViewById(R.id.divider).setVisibility(View.GONE);
        }
        contentView.findViewById(R.id.tv_change_font).setVisibility(View.GONE);
        contentView.findViewById(R.id.share_cancel)
                .setOnClickListener(view -> onSheetCancel(view));
        shareRecycler = contentView.findViewById(R.id.share_container_recycler);
        setupShareRecycler(sheetActivity, info, false, false, null);
        int style = R.style.Theme_Dialog_BottomSheet;
        shareDialog = new BottomSheetDialog(sheetActivity, style);
        DialogUtils.getInstance().setupWindow(shareDialog.getWindow());
        shareDialog.setContentView(contentView);
        shareDialog.getDelegate().findViewById(R.id.design_bottom_sheet)
                .setBackgroundColor(sheetActivity.getResources().getColor(R.color.transparent));
        shareDialog.show();
    }

    public final void onSheetCancel(View view) {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    /**
     * Chooses the layout and adapter style for shareRecycler and wires clicks to onShareItemClick.
     * compactStyle gives a three-column grid, otherwise useGridLayout gives five columns,
     * otherwise a horizontal list is used. The adapter style is 3 for the grid case, else 2 if
     * compact, else 1.
     */
    public final void setupShareRecycler(Activity activity, ShareInfo info, boolean compactStyle,
                                         boolean copyFeature, DeleteListener deleteListener) {
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        Activity sheetActivity = activityRef.get();
        if (compactStyle) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(sheetActivity, 3);
            shareRecycler.setLayoutManager(gridLayoutManager);
        } else if (useGridLayout()) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(sheetActivity, 5);
            shareRecycler.setLayoutManager(gridLayoutManager);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(sheetActivity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            shareRecycler.setLayoutManager(layoutManager);
        }
        ShareAdapter adapter = new ShareAdapter(sheetActivity);
        if (useGridLayout()) {
            adapter.setStyle(3);
        } else {
            adapter.setStyle(compactStyle ? 2 : 1);
        }
        adapter.setData(false, shareItems);
        shareRecycler.setAdapter(adapter);
        // compactStyle is passed on as the click's gridStyle, which shareByPlatform treats as
        // poster mode.
        adapter.setOnItemClickListener((position, item, view) -> onShareItemClick(info, copyFeature, sheetActivity,
                deleteListener, compactStyle, position, item, view));
    }

    /**
     * Logs the share twice: once through ArticleTracker with the article fields, and once as a
     * statistics event whose parameters gain the platform's tag, display name and numeric type. A
     * null info logs nothing.
     */
    public final void trackShare(Context context, ShareInfo info, SHARE_MEDIA platform) {
        if (info != null) {
            ArticleStatParams articleParams = new ArticleStatParams();
            articleParams.setId(info.getId());
            articleParams.setTitle(info.getShareTitle());
            articleParams.setUrl(info.getShareUrl());
            articleParams.setPublishTime(info.getPubTime());
            articleParams.setChannelId(info.getChannelId());
            articleParams.setCoverImage(info.getSharePic());
            ArticleTracker.getInstance().recordShare(articleParams);
            HashMap<String, String> params = StatisticsParamUtils.buildShareParams(info);
            params.put("share_platform", platformTag(platform));
            params.put("SHARE_PLATFORM_CN", platformName(context, platform));
            params.put("SHARE_PLATFORM_INT_TYPE", platformType(platform) + "");
            AppStatisticUtils.getInstance().onShare(params);
        }
    }

    /**
     * Only the five listed platforms have display names; WEIXIN_FAVORITE, MORE and the rest give
     * an empty string.
     */
    public static String platformName(Context context, SHARE_MEDIA media) {
        switch (media) {
            case QZONE:
                return context.getString(R.string.tencent_qzone);
            case SINA:
                return context.getString(R.string.sina);
            case QQ:
                return context.getString(R.string.tencent_qq);
            case WEIXIN_CIRCLE:
                return context.getString(R.string.weixin_cricle);
            case WEIXIN:
                return context.getString(R.string.weixin);
            default:
                return "";
        }
    }

    /**
     * QZONE is not listed, so it is logged as OTHER although it has a display name.
     */
    public static String platformTag(SHARE_MEDIA media) {
        switch (media) {
            case QQ:
                return "QQ";
            case WEIXIN:
                return "WEIXIN";
            case WEIXIN_CIRCLE:
                return "WEIXIN_CIRCLE";
            case SINA:
                return "SINA";
            default:
                return "OTHER";
        }
    }

    /**
     * WEIXIN 1, WEIXIN_CIRCLE 2, QQ 3, SINA 4; every other platform, QZONE included, is 0.
     */
    public static int platformType(SHARE_MEDIA media) {
        switch (media) {
            case QQ:
                return 3;
            case WEIXIN:
                return 1;
            case WEIXIN_CIRCLE:
                return 2;
            case SINA:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Saves the pager's current poster to the gallery as a PNG; nothing happens when no page view
     * can be found.
     */
    public final void savePosterToGallery() {
        View pagerItemView = findPosterView();
        if (pagerItemView != null) {
            View squareView = pagerItemView.findViewById(R.id.cl_poster);
            if (squareView != null) {
                ViewBitmapUtils.saveImagePng(pagerItemView.getContext(), ViewBitmapUtils.captureView(squareView));
            } else {
                ViewBitmapUtils.saveViewAsImage(pagerItemView);
            }
        }
    }

    /**
     * Returns the cl_poster view of the page the pager shows now, or null when there is no pager,
     * no layout manager or no laid-out view at that position.
     */
    public final View findPosterView() {
        if (posterPager == null) {
            return null;
        }
        // ViewPager2's only child is its internal RecyclerView, so the cast holds for a pager
        // built by buildPosterView.
        RecyclerView recyclerView = (RecyclerView) posterPager.getChildAt(0);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return null;
        }
        View itemAtPosition = layoutManager.findViewByPosition(posterPager.getCurrentItem());
        if (itemAtPosition == null) {
            return null;
        }
        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(itemAtPosition);
        return viewHolder == null ? null
                : viewHolder.itemView.findViewById(R.id.cl_poster);
    }

    /**
     * Shares info directly to a given platform without going through shareItems. info must be
     * non-null, since info.bitmap is read. Unlike shareByPlatform, a carried bitmap is compressed
     * before sending, and logo whitening depends on the platform being WEIXIN instead of on the
     * list position.
     */
    public void shareToPlatform(Activity activity, ShareInfo info, SHARE_MEDIA platform) {
        checkAppInstalled(activity, platform);
        if (info != null && info.id != null) {
            isReport = true;
            trackShare(activity, info, platform);
        }
        postShareEvent(activity, info, platform);
        // A carried bitmap takes priority over every other kind of content, including the text
        // share of type 1000.
        if (info.bitmap != null) {
            UMImage thumb = new UMImage(activity, ViewBitmapUtils.compressBitmap(info.bitmap));
            thumb.setThumb(thumb);
            new ShareAction(activity).withMedia(thumb).setPlatform(platform).setCallback(shareCallback)
                    .share();
        } else if (info.getType() == 1000) {
            new ShareAction(activity).setPlatform(platform).withText(info.getShareTitle())
                    .setCallback(shareCallback).share();
        } else {
            UMImage thumb;
            if (!TextUtils.isEmpty(info.sharePic)) {
                thumb = new UMImage(activity, info.sharePic);
            } else {
                String appLogo = AppThemeInstance.getInstance().getLogo();
                if (TextUtils.isEmpty(appLogo)) {
                    Bitmap defaultLogo = BitmapFactory.decodeResource(activity.getResources(),
                            ColorUtils.getAppLogoRes(activity));
                    thumb = new UMImage(activity, defaultLogo);
                } else {
                    thumb = new UMImage(activity, appLogo);
                }
                if (platform == SHARE_MEDIA.WEIXIN) {
                    Bitmap whiteLogo = whiteBackground(thumb.asBitmap());
                    if (whiteLogo != null) {
                        thumb = new UMImage(activity, whiteLogo);
                    }
                }
            }
            if (platform == SHARE_MEDIA.WEIXIN && !TextUtils.isEmpty(info.minId)) {
                UMMin miniProgram = new UMMin(info.shareUrl);
                miniProgram.setThumb(thumb);
                miniProgram.setTitle(info.getShareTitle());
                miniProgram.setDescription(shareIntro(activity, info));
                miniProgram.setPath(info.minPath);
                if (TextUtils.equals("1", info.minType)) {
                    Config.setMiniTest();
                } else if (TextUtils.equals("2", info.minType)) {
                    Config.setMiniPreView();
                }
                miniProgram.setUserName(info.minId);
                new ShareAction(activity).withMedia(miniProgram).setPlatform(platform)
                        .setCallback(shareCallback).share();
            } else {
                UMWeb webShare = new UMWeb(info.shareUrl);
                webShare.setThumb(thumb);
                webShare.setTitle(info.getShareTitle());
                webShare.setDescription(shareIntro(activity, info));
                new ShareAction(activity).withMedia(webShare).setPlatform(platform)
                        .setCallback(shareCallback).share();
            }
        }
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    /**
     * Always sends a web link. The thumbnail is the share picture, else the theme logo url, else
     * the app logo resource. The share is logged and a ShareEvent posted after it starts, without
     * touching isReport or closing any sheet.
     */
    public void shareWebLink(Activity activity, ShareInfo info, SHARE_MEDIA platform) {
        UMImage thumb;
        if (!TextUtils.isEmpty(info.sharePic)) {
            thumb = new UMImage(activity, info.sharePic);
        } else {
            String appLogo = AppThemeInstance.getInstance().getLogo();
            if (TextUtils.isEmpty(appLogo)) {
                thumb = new UMImage(activity, ColorUtils.getAppLogoRes(activity));
            } else {
                thumb = new UMImage(activity, appLogo);
            }
        }
        UMWeb webShare = new UMWeb(info.shareUrl);
        webShare.setThumb(thumb);
        webShare.setTitle(info.getShareTitle());
        webShare.setDescription(shareIntro(activity, info));
        new ShareAction(activity).withMedia(webShare).setPlatform(platform)
                .setCallback(shareCallback).share();
        trackShare(activity, info, platform);
        postShareEvent(activity, info, platform);
    }

    /**
     * Builds a minimal ShareInfo from raw fields and opens the poster sheet for it. An empty
     * publish time becomes the current date formatted by DurationUtils, and ratio becomes the list
     * pattern through ratioToCode.
     */
    public void shareFromRaw(String shareUrl, String title, String pubTime, String coverUrl,
                             String ratio, Activity activity) {
        ShareInfo info = new ShareInfo();
        info.setShareUrl(shareUrl);
        info.setCoverImg(coverUrl);
        info.setShareTitle(title);
        info.setPubTime(CountFormatUtils.isEmpty(pubTime)
                ? DurationUtils.formatDate(new Date())
                : pubTime);
        info.setmListPattern(ratioToCode(ratio));
        showPosterSheet(activity, info);
    }

    /**
     * Picks the text shown under a shared link. Variant 09 always uses the app-name template.
     * Otherwise the first non-empty of summary and default description is used, cut to 50
     * characters. Variants 16 and 58 get a single space when both are empty, and everything else
     * falls back to the template.
     */
    public String shareIntro(Activity activity, ShareInfo info) {
        if (SiteConfigHelper.isVariant09()) {
            return activity.getString(R.string.share_intro_template,
                    activity.getString(R.string.app_name));
        } else {
            String content = info.getShareSummary();
            String defaultContent = AppThemeInstance.getInstance().getDefaultShareDesc();
            if (!TextUtils.isEmpty(content)) {
                // A summary of 80 characters becomes its first 50; one of 50 or fewer is returned
                // unchanged.
                return content.length() > 50 ? content.substring(0, 50) : content;
            } else if (!TextUtils.isEmpty(defaultContent)) {
                return defaultContent.length() > 50 ? defaultContent.substring(0, 50) : defaultContent;
            } else if (SiteConfigHelper.isVariant16() || SiteConfigHelper.isVariant58()) {
                return " ";
            } else {
                return activity.getString(R.string.share_intro_template,
                        activity.getString(R.string.app_name));
            }
        }
    }

    // Replaces fully transparent pixels with opaque white.
    public static Bitmap whiteBackground(Bitmap original) {
        // A null or recycled source gives null, and callers then keep their original thumbnail.
        if (original == null || original.isRecycled()) {
            return null;
        }
        int width = original.getWidth();
        int height = original.getHeight();
        // Copies every pixel into an int array, width times height entries, so large images cost
        // that much memory for the duration of the call.
        int[] pixels = new int[width * height];
        original.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int idx = 0; idx < pixels.length; ++idx) {
            if (Color.alpha(pixels[idx]) == 0) {
                // Only alpha 0 is replaced, so semi-transparent edges keep their colour.
                pixels[idx] = Color.WHITE;
            }
        }
        // Returns a new ARGB_8888 bitmap; the original bitmap is not modified.
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    // Adds the shareAppId query parameter to the share url if it is not there yet.
    public final void appendAppId(ShareInfo info) {
        // A url without a question mark gets ?shareAppId= plus the site id, and one that already
        // has a query gets &shareAppId= instead. A url that already contains the parameter name,
        // or an empty url, is left unchanged.
        if (info != null && !TextUtils.isEmpty(info.getShareUrl())
                && !info.getShareUrl().contains("shareAppId")) {
            String url = info.getShareUrl();
            String separator = url.contains("?") ? "&" : "?";
            String appendedUrl = String.format("%s%s%s=%s", url, separator,
                    "shareAppId", AppThemeInstance.getInstance().getSiteId());
            info.setShareUrl(appendedUrl);
        }
    }

    /**
     * Sends bitmap as an image that is its own thumbnail, with no tracking, ShareEvent or sheet
     * dismissal.
     */
    public void shareBitmap(Activity activity, Bitmap bitmap, SHARE_MEDIA platform) {
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        UMImage thumb = new UMImage(activityRef.get(), bitmap);
        thumb.setThumb(thumb);
        new ShareAction(activityRef.get()).withMedia(thumb).setPlatform(platform)
                .setCallback(shareCallback).share();
    }

    /**
     * When the skip flag is off, shows a toast if the app for a WeChat or QQ target is not
     * installed; it returns nothing and other platforms are not checked.
     */
    public final void checkAppInstalled(Activity activity, SHARE_MEDIA platform) {
        if (DensityUtils.skipInstallCheck()) {
            return;
        }
        if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            if (!DensityUtils.isAppInstalled(activity, "com.tencent.mm")) {
                ToastUtils2.show(activity.getString(R.string.check_we_chat));
                return;
            }
        }
        if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) {
            if (!DensityUtils.isAppInstalled(activity, "com.tencent.mobileqq")) {
                ToastUtils2.show(activity.getString(R.string.check_qq));
            }
        }
    }

    /**
     * Stored for shareCallback to forward SDK events to; passing null silences them.
     */
    public void setShareListener(UMShareListener listener) {
        this.shareListener = listener;
    }

    /**
     * Without an action listener, collect taps only show a toast and dismissals report nothing.
     */
    public void setActionListener(ShareActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Posts the platform's mapped name on the default EventBus; a null info posts nothing.
     */
    public final void postShareEvent(Context context, ShareInfo info, SHARE_MEDIA platform) {
        if (info == null) {
            return;
        }
        String platformName = SharePlatformMapper.Companion.getPlatformName(platform);
        EventBus.getDefault().post(new ShareEvent(platformName));
    }

    /**
     * For type 55 content, shows the mini-program header with its icon, the share title and the
     * introduction. An empty introduction hides both the text and its tag, and other types leave
     * the header as the layout defines it.
     */
    public void bindMiniProgramInfo(View parent, ShareInfo info) {
        if (info.type == 55) {
            View container = parent.findViewById(R.id.share_miniprogram_info);
            container.setVisibility(View.VISIBLE);
            ImageView logo = container.findViewById(R.id.ivLogo);
            Glide.with(logo).load(info.miniIcon).into(logo);
            TextView nameView = container.findViewById(R.id.tvName);
            nameView.setText(info.shareTitle);
            TextView descView = container.findViewById(R.id.tvInfo);
            View tagView = container.findViewById(R.id.tvTag);
            if (TextUtils.isEmpty(info.miniIntroduction)) {
                descView.setVisibility(View.GONE);
                tagView.setVisibility(View.GONE);
            } else {
                descView.setText(info.miniIntroduction);
            }
        }
    }

    /**
     * One row of a share sheet. It is an inner class, so each item keeps a reference to the
     * manager. The click handlers identify an item by its label, so the label text decides the
     * action taken.
     */
    public class ShareItem {
        public int iconRes;
        public String label;
        public com.umeng.socialize.bean.SHARE_MEDIA platform;
        /**
         * Set to 2 for the delete row; otherwise it stays 0.
         */
        public int type;

        public int getIconRes() {
            return iconRes;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public com.umeng.socialize.bean.SHARE_MEDIA getPlatform() {
            return platform;
        }

        public void setPlatform(com.umeng.socialize.bean.SHARE_MEDIA platform) {
            this.platform = platform;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

}
